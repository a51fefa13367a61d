/*
 * Fragment that shows a pull-to-refresh feed of posts from followed users and keeps it in sync
 * with the server, a LitePal cache and the ShequUdapte service. initStart wires the list, then
 * pulling down requests newer posts from FirstTwitterId (cmdType 1) and pulling up requests older
 * ones from LastTwitterId (cmdType 2). The response callbacks prepend or append to witterInfos,
 * the same list object the adapter displays. The first successful load caches the raw JSON per
 * user, then starts and binds ShequUdapte, and later refreshes push the newest id to it. Tapping a
 * row or its comment action fetches that single post and opens DynamicTextActivity, while a static
 * handler lets other screens toggle recommend and like state on the last captured row.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.activitys.ContactsListActivity;
import com.mivetia.ixmelin.activitys.DynamicTextActivity;
import com.mivetia.ixmelin.activitys.LoginActivity;
import com.mivetia.ixmelin.activitys.MainActivity;
import com.mivetia.ixmelin.adapter.LvCommFollowAdapter;
import com.mivetia.ixmelin.bean.CommAllReturn;
import com.mivetia.ixmelin.bean.CommentData;
import com.mivetia.ixmelin.bean.TwitterTetrun;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.photoupload.Bimp;
import com.mivetia.ixmelin.pulltorefresh.library.ILoadingLayout;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;
import com.mivetia.ixmelin.service.SendEstherService;
import com.mivetia.ixmelin.service.ShequUdapte;
import com.mivetia.ixmelin.sqlitebean.TwitterFollow;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.MyInput;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * initStart passes the view field that initParent assigns to finds, so initParent must have run
 * before initStart.
 */
public class CommunityFollowFragment extends RecordBaseFragment {
    /**
     * Static so other classes can post to it without a fragment reference. Message what 0, 1 and 2
     * carry arg1 as an index into witterInfos and act on the row views last stored in chTjian,
     * cheZan, tvTjian and tvZan. onDestroy clears it.
     */
    public static Handler handler;
    float x1 = 0;
    float x2 = 0;
    private View view;
    private Activity mainActivity;
    private PullToRefreshListView lvData;
    private boolean isShow = true;
    /**
     * Path and the opening '?' of the list endpoint; initTastData appends the query parameters
     * straight after it.
     */
    private String shequActon = "twitter/gettwitters?";
    private String flushuser = "user/flushuser?";
    private RequestQueue queue;
    /**
     * Passed by reference to the adapter through initListt and setAdapter, so any insert or remove
     * here must be followed by notifyDataSetChanged. Index 0 is the newest post.
     */
    private List<TwitterTetrunData> witterInfos = new ArrayList<TwitterTetrunData>();
    private TwitterTetrun tetrun;
    /**
     * Refresh cursor: sent as twitterId on pull-down and also handed to ShequUdapte. It is 0
     * before the first load.
     */
    private long FirstTwitterId = 0;
    /**
     * Load-more cursor: sent as twitterId on pull-up, taken from the last response that brought
     * items.
     */
    private long LastTwitterId;
    private LvCommFollowAdapter followAdapter;
    private ListView lv;
    private int cypet = 1;
    //1下拉刷新
    //2 上拉加载
    private SharedPreferences preferences;
    /**
     * Stays -1 when no account id is stored. It is used in every URL and as the cache key in the
     * TwitterFollow table.
     */
    int userId;
    /**
     * Token read once in initDate and used by sendTwit and showsendComment. initTastData reads its
     * own fresh copy on each request.
     */
    private String st;
    private View headerView;
    private int titleMenuHeight;
    private int indesxid;
    /**
     * True while the latest request was a pull-down, which prepends, and false for a pull-up,
     * which appends. The callbacks read it when the response arrives, not when the request was
     * sent.
     */
    private boolean isShuxin;
    private SQLiteDatabase db;
    /**
     * Stays true until the first successful list response. Only that response sets both cursors,
     * writes the cache and starts the service, and the error path falls back to the cache only
     * while it is still true.
     */
    private boolean isFristDowd;
    /**
     * Holds the last Intent built for ShequUdapte; onDestroy stops the service with it.
     */
    Intent intent;
    /**
     * Set only in conn.onServiceConnected. Callers that find it null bind instead, and the
     * connection then delivers FirstTwitterId.
     */
    private ShequUdapte shequUdapte;
    private SharedPreferences userPreferences;

    boolean isshow = false;

    /**
     * Views of the row last tapped or opened for comments. The static handler toggles these, so
     * they must belong to the row whose index arrives in arg1.
     */
    private CheckBox chTjian;
    private CheckBox cheZan;
    private TextView tvTjian;
    private TextView tvZan;
    private ImageView ivSechar;


    /**
     * Passed to DynamicTextActivity as "isplun": true when opened by a row tap, false when opened
     * through the comment action on a post that already has comments.
     */
    boolean isplun = true;

    /**
     * 输入框的对象
     */
    MyInput myInput = null;




    /**
     * Inflates without attaching to container and keeps the root so finds can look up the list.
     */
    @Override
    public View initParent(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_comm_follow, container, false);
        return view;
    }

    /**
     * The order matters. finds sets lvData, which initDate uses for setMode and firstRefreshing,
     * initView takes the inner ListView from lvData, and initListener registers the click and
     * refresh listeners.
     */
    @Override
    public void initStart() {
        mainActivity = getActivity();
        finds(view);
        initDate();
        initView();
        initListener();
    }

    @Override
    public void onResume() {
        // Paired with onPageEnd in onPause under the same page name, so the analytics agent can
        // time each visit.
        super.onResume();
        MobclickAgent.onPageStart("社区首页关注");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("社区首页关注");
    }

    @Override
    public void onDestroyView() {
        // Stops the queue's dispatchers so queued list or detail requests are not processed after
        // the fragment's views are gone.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroyView();
    }

    private void initView() {
        // AbsListView layout params are used because the header is added to a ListView, which
        // expects that params type on its headers.
        ViewGroup.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The empty-state header is inflated with lvData as the parent only to resolve layout
        // attributes. listhandeview adds or removes it later.
        headerView = mainActivity.getLayoutInflater().inflate(R.layout.nordata_hend_listview,lvData,false);
        headerView.setLayoutParams(layoutParams);
        lv = lvData.getRefreshableView();

    }

    private void finds(View view) {
        lvData = (PullToRefreshListView) view.findViewById(R.id.lv_munity_lvData);

    }

    private void initDate() {
        titleMenuHeight = getResources().getDimensionPixelSize(R.dimen.frag_follow_title_height);
        isShuxin = true;
        isFristDowd = true;
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0){
                    // arg1 must be a valid index or get throws. For example, what 1 with arg1 3
                    // toggles the like box only when item 3 has isGood 0, and what 2 toggles it
                    // only when isGood is 1.
                    if (witterInfos.get(msg.arg1).getIsRecommand() == 0){
                        // For a recommend, obj must hold a Long (the new first id); the cast
                        // unboxes it into the refresh cursor.
                        FirstTwitterId = (long)msg.obj;
                        if (followAdapter != null){
                            followAdapter.checZanTuijian(chTjian , tvTjian , msg.arg1);
                        }
                    }
                }
                if (msg.what == 1){
                    if (witterInfos.get(msg.arg1).getIsGood() == 0){
                        if (followAdapter != null){
                            followAdapter.checZan(cheZan , tvZan , msg.arg1);
                        }
                    }
                }
               if (msg.what == 2){
                   if (witterInfos.get(msg.arg1).getIsGood() == 1){
                       if (followAdapter != null){
                           followAdapter.checZan(cheZan , tvZan , msg.arg1);
                       }
                   }
               }

            }
        };
        // BOTH enables pull-down refresh and pull-up load-more. shuxin narrows it to pull-down
        // only and onPullDownToRefresh restores it.
        this.lvData.setMode(PullToRefreshBase.Mode.BOTH);
        this.queue = Volley.newRequestQueue(mainActivity);
        preferences = mainActivity.getSharedPreferences(
                Constants.YYACCOUNT_SP_NAME, mainActivity.MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        userPreferences = mainActivity.getSharedPreferences(
                Constants.USRT_SP_NAME, mainActivity.MODE_PRIVATE);
          ILoadingLayout loading = lvData.getLoadingLayoutProxy();
        loading.setLoadingDrawable(getResources().getDrawable(R.drawable.icon_ptorelig_loading));
        // Starting from 0 makes the first refresh ask for the newest page. firstRefreshing then
        // starts that first refresh.
        FirstTwitterId = 0;
        lvData.firstRefreshing();

    }
    public void startAnniu(){
      AnimationUtils.loadAnimation(mainActivity , R.anim.dyna_frag_loging);
    }
    public void sendUpdata(){
        // Inserts a post the user is sending (held in Bimp.cheTwir) at the top before the server
        // confirms it. notifyData later keeps it or removes index 0.
        if (Bimp.cheTwir != null){
            if (witterInfos == null){
                witterInfos = new ArrayList<>();
            }
            witterInfos.add(0,Bimp.cheTwir);
            listhandeview();
            if (followAdapter != null){
                followAdapter.notifyDataSetChanged();
            }

        }
    }
    public void shuxin(){
        lvData.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lvData.setRefreshing(false);
    }
    public void notifyData(int send){
        // Clears the service's sending flag. send 0 means the post was accepted, and any other
        // value drops the placeholder inserted by sendUpdata.
        SendEstherService.issend = false;
        if (send == 0){

            // The accepted post sits at index 0, so its id becomes the new refresh cursor. This
            // assumes sendUpdata inserted it and nothing was prepended since.
            FirstTwitterId = witterInfos.get(0).getTwitterContentInfo().getTwitterId();

            if (shequUdapte != null){
                shequUdapte.setFirstID(FirstTwitterId);
            }else{
                intent = new Intent(mainActivity , ShequUdapte.class);
                mainActivity.bindService(intent , conn ,Context.BIND_AUTO_CREATE);
            }
        }else{
            witterInfos.remove(0);
        }

        listhandeview();
         // followAdapter must already exist here, which holds once a list response has gone
         // through setAdapter.
         followAdapter.notifyDataSetChanged();


    }
    /**
     * 拼凑socket路径
     * @param tid  开始Id
     * @param ctype  1.刷新 2.加载更多
     */
    private void initTastData(long tid, int ctype) {
        // Builds a GET URL with a fixed page size of 10. For example, tid 0 and ctype 1 give
        // "…gettwitters?userId=…&twitterId=0&count=10&cmdType=1&st=…", with st passed through
        // StringUtils.toST.
        String st = preferences.getString(Constants.ACCOUNT_ST, "");
        long twitterId = tid;
        int count = 10;
        int cmdType = ctype;
        String url = "https://api.community.example/api/" + shequActon + "userId=" + userId
                + "&twitterId=" + twitterId + "&count=" + count + "&cmdType="
                + cmdType + "&st=" + StringUtils.toST(st);
        initTastDataSend(url);

    }


    private void initTastDataSend(String ulr){

        // MyCustomRequest parses the body into TwitterTetrun; Volley delivers both callbacks on
        // the main thread, so they can touch views directly.
        Response.Listener<TwitterTetrun> listener = new Response.Listener<TwitterTetrun>() {
            @Override
            public void onResponse(TwitterTetrun line) {
                // Stops the refresh indicator first so it ends on every outcome, including the
                // logout branch.
                lvData.onRefreshComplete();
                // These codes are treated as a lost session. The stored login flag is set to false
                // and LoginActivity opens in a cleared task, so back cannot return to this screen.
                if (line.getCode() == -101 || line.getCode() == -1000 ||line.getCode() == -1001 || line.getCode() == -1002
                        || line.getCode() == -1003){

                    ShowToast.show("登陆异常,请重新的登陆" , mainActivity);
                    SharedPreferences.Editor  editor = preferences.edit();
                    editor.putBoolean(Constants.ACCOUNT_LOG,false);
                    editor.commit();
                    Intent  intent = new Intent(mainActivity, LoginActivity.class);
                    intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TASK | intent.FLAG_ACTIVITY_NEW_TASK);
                    mainActivity.startActivity(intent);
                    mainActivity.overridePendingTransition(R.anim.activity_exit_show,
                            R.anim.activity_exit);
                    return;
                }
                // A response counts as success only with code 0 and a non-null data object and
                // post list.
                if(line.getCode() == 0 && line.getData() != null && line.getData().getTwitterInfos() != null) {
                    if (isShuxin){
                        // First load: both cursors come from the response and the JSON is cached.
                        // The service is started so it keeps running apart from this binding, then
                        // bound so conn can pass it FirstTwitterId.
                        if (isFristDowd){
                            isFristDowd = false;
                            tetrun = line;
                            FirstTwitterId = line.getData().getFirstTwitterId();
                            LastTwitterId = line.getData().getLastTwitterId();
                            saveSqlite(line);

                            //首次更新识别
                            intent = new Intent(mainActivity ,ShequUdapte.class);
                            mainActivity.startService(intent);
                            mainActivity.bindService(intent , conn , Context.BIND_AUTO_CREATE);
                        }else{
                            // A later refresh moves only the head cursor and tells MainActivity
                            // notNew. An empty result returns early, leaving the list and adapter
                            // as they are.
                            if (line.getData().getTwitterInfos().size() > 0){
                                tetrun = line;
                                FirstTwitterId = line.getData().getFirstTwitterId();
                                if (shequUdapte != null){
                                    shequUdapte.setFirstID(FirstTwitterId);
                                }else{
                                    intent = new Intent(mainActivity ,ShequUdapte.class);
                                    mainActivity.bindService(intent , conn , Context.BIND_AUTO_CREATE);
                                }

                                ShowToast.show("为您刷新了" + line.getData().getTwitterInfos().size() +
                                        "条动态" , mainActivity);
                                Message  msg = new Message();
                                msg.what = MainActivity.notNew;
                                MainActivity.handler.sendMessage(msg);

                            }else{
                                ShowToast.show("没有新动态,请稍后再试" , mainActivity);
                                Message  msg = new Message();
                                msg.what = MainActivity.notNew;
                                MainActivity.handler.sendMessage(msg);
                                return;
                            }

                        }
                        // Keeps server order at the top. For example, [A, B] with a response [X,
                        // Y] becomes [X, Y, A, B].
                        witterInfos.addAll(0, line.getData().getTwitterInfos());
                    }else{
                        // Load-more moves LastTwitterId only when items arrived, then appends them
                        // at the end.
                        if (line.getData().getTwitterInfos().size() > 0){
                            tetrun = line;
                            LastTwitterId = line.getData().getLastTwitterId();
                        }
                        witterInfos.addAll(line.getData().getTwitterInfos());
                    }
                    // Updates the empty-state header and the adapter for both the prepend and the
                    // append case.
                    initListt(witterInfos);
                    initPlMade();
                }else{
                    ShowToast.show("获取失败" , mainActivity);
                }
            }
        };


        Response.ErrorListener  errorListener  = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                lvData.onRefreshComplete();
                // On a failed first load the cached snapshot replaces the list. get(0) cannot fail
                // because findSqliteTwitterFollow returns null instead of an empty list. initListt
                // still runs on later failures, so the current list stays shown.
                List<TwitterFollow> twitterFollows = findSqliteTwitterFollow();
                if (isShuxin && isFristDowd && twitterFollows != null){
                    Gson  gson = new Gson();
                    String jgson = twitterFollows.get(0).getTwitterData();
                    TwitterTetrun  twitterTetrun = gson.fromJson(jgson,TwitterTetrun.class);
                    witterInfos.clear();
                    witterInfos.addAll(twitterTetrun.getData().getTwitterInfos());

                }
                initListt(witterInfos);
                ShowToast.show("数据访问失败" , mainActivity);

            }
        };
        // The request carries the same parameters as any earlier one, so each pull sends a new
        // request.
        MyCustomRequest<TwitterTetrun> request =
                new MyCustomRequest<TwitterTetrun>(ulr, listener, errorListener, TwitterTetrun.class);
        queue.add(request);
    }

    /**
     * 向数据库中添加
     */
    private void saveSqlite(TwitterTetrun  line){
        // Opening the LitePal database first makes it create its tables before the lookup and save
        // below.
        if (db == null){
            db = Connector.getDatabase();
        }
        // Keeps one cached snapshot per userId: an existing row is overwritten, otherwise one is
        // inserted.
        if (findSqliteTwitterFollow() != null){
            updataSqliteTwitterFollow(line);
        }else{
            TwitterFollow twitterFollow =  new TwitterFollow();
            twitterFollow.setUserId(userId);
            twitterFollow.setTwitterData(new Gson().toJson(line));
            twitterFollow.save();
        }

    }


    /**
     * 更新数据库
     * @param line
     */
    private void updataSqliteTwitterFollow(TwitterTetrun  line){
        // The new object sets only the JSON column, and updateAll writes it into every row whose
        // userId matches.
        TwitterFollow twitterFollow = new TwitterFollow();
        twitterFollow.setTwitterData( new Gson().toJson(line));
        twitterFollow.updateAll("userId = ?" , ""+userId);

    }


    /**
     * 查询数据库
     */
    private List<TwitterFollow> findSqliteTwitterFollow(){
        if (db == null){
            db = Connector.getDatabase();
        }
        // Matches on userId as a string, the same key saveSqlite writes.
        List<TwitterFollow> twitterFollows = DataSupport.where("userId = ?" , ""+userId).find(TwitterFollow.class);
        // Returns null rather than an empty list, so callers need only a null check.
        if(twitterFollows != null&& twitterFollows.size() > 0){
            return twitterFollows;
        }

        return  null;
    }

    private void initPlMade() {

    }


    private void initListt(List<TwitterTetrunData> listData) {
       // On refresh setAdapter creates the adapter or just notifies it. On load-more the adapter
       // is notified, or created if none exists yet.
       listhandeview();
            if (isShuxin){
                setAdapter(listData);
            }else{
                if (followAdapter != null){
                    followAdapter.notifyDataSetChanged();
                }else{
                    setAdapter(listData);
                }
            }

    }

    private void listhandeview(){
        // The header check treats one header as already present, so the empty-state header is the
        // second one. With 1 header and an empty list it is added, and with 2 headers and posts it
        // is removed.
        if (witterInfos != null && witterInfos.size() > 0){
            if (lv.getHeaderViewsCount() >= 2){
                lv.removeHeaderView(headerView);
            }

        }else{
            if (lv.getHeaderViewsCount() < 2){
                lv.addHeaderView(headerView);
            }
        }
    }



    private void setAdapter(final List<TwitterTetrunData> listData){
        // Created once, around the list passed in, which is witterInfos. Later calls only notify
        // it.
        if (followAdapter == null) {
            followAdapter = new LvCommFollowAdapter(listData, mainActivity, preferences,
                    userPreferences, userId);
            followAdapter.setTuijianListener(new LvCommFollowAdapter.TuijianListener() {
                @Override
                public void gettuijian(long firstId) {
                    //动态推荐
                    FirstTwitterId = firstId;
                    if (shequUdapte != null){
                        shequUdapte.setFirstID(FirstTwitterId);
                    }else{
                        intent = new Intent(mainActivity , ShequUdapte.class);
                        mainActivity.bindService(intent , conn ,Context.BIND_AUTO_CREATE);
                    }
                }

                @Override
                public void updata(int post) {
                    // listData is witterInfos, so removing here removes the post from the feed
                    // itself.
                    listData.remove(post);
                    listhandeview();
                    followAdapter.notifyDataSetChanged();
                }

                @Override
                public void plun(int post) {
                    ListView lv = lvData.getRefreshableView();

                     // Converts the data index to a visible child index, with one header offset.
                     // For example, post 5 with first visible position 3 gives child 3. The result
                     // is null when the row is off screen, and then nothing happens.
                     View view = lv.getChildAt(post + 1 - lv.getFirstVisiblePosition());
                    // A post with no comments opens the comment input directly. Otherwise the
                    // detail screen opens with isplun false.
                    if (listData.get(post).getTwitterPropertyInfo().getCommentCount() <= 0){
                        showsendComment(listData.get(post));
                    }else{
                        if (view != null && view.isEnabled()){
                            chTjian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
                            cheZan = (CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);
                            tvTjian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
                            tvZan = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
                            isplun = false;
                            sendTwit(post);
                        }
                    }

                }
            });
            lvData.setAdapter(followAdapter);
        }else{
            followAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Shared by every bindService call here. On connect it takes the service from the binder and
     * pushes the current FirstTwitterId, so a bind made with an older id still delivers the latest
     * value.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            shequUdapte = ((ShequUdapte.MsgBinder)service).getService();
            shequUdapte.setFirstID(FirstTwitterId);

        }
    };

    private void showsendComment(final TwitterTetrunData twitter){
        // The input popup receives the commenter id, the post author's id, the post id and the
        // token.
        myInput = new MyInput(
                mainActivity, userId,
                twitter.getUserInfo().getUserId(),
                  twitter.
                        getTwitterPropertyInfo()
                        .getTwitterId(),
                st);
        myInput.setShowingListener(new MyInput.ShowingListener() {
            @Override
            public void onShowing() {
            }
        });
        myInput.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Sets window alpha back to 1 when the popup closes.
                WindowManager.LayoutParams lp = mainActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mainActivity.getWindow().setAttributes(lp);
            }
        });
        myInput.setListener(new MyInput.MyInputReplyListener() {
            @Override
            public void onUpdata(CommentData commentData) {
                // Increments the local comment count with a floor of 1. For example, 0 becomes 1
                // and -3 also becomes 1. The adapter then redraws the row.
                int last = twitter.getTwitterPropertyInfo().getCommentCount();
                if (++last < 1)
                    last = 1;
                twitter.getTwitterPropertyInfo()
                        .setCommentCount(last);
                followAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAtNaeme(EditText edCommconten, int code) {
                // Opens the contact picker with the request code chosen by the input;
                // onActivityResult routes the chosen name back to myInput.
                Intent intent = new Intent(mainActivity,
                        ContactsListActivity.class);
                startActivityForResult(intent, code);
                mainActivity.overridePendingTransition(
                        R.anim.activity_next_in,
                        R.anim.activity_next_out);
            }
        });
        // Anchors the popup to the bottom of the activity's content view.
        myInput.showAtLocation((View) mainActivity.findViewById(android.R.id.content) , Gravity.BOTTOM ,0,0);
    }

    AdapterView.OnItemClickListener itemClickListener;

    private void initListener() {
         itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            // Position 1 is the first post because of the header offset, so position - 1 is the
            // data index. The row views are stored for the static handler.
            if (view.isEnabled()){
                chTjian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
                cheZan = (CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);
                tvTjian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
                tvZan = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
                isplun = true;
                sendTwit(position - 1);
            }

            }
        };
        lvData.setOnItemClickListener(itemClickListener);
        // Local handler, separate from the static field. what 1 shows a toast and ends the refresh
        // indicator for the capped load-more case.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        ShowToast.show("没有更多数据了" , mainActivity);
                        lvData.onRefreshComplete();
                        break;
                    default:
                        break;
                }
            }
        };
        lvData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isShuxin = true;
                lvData.setMode(PullToRefreshBase.Mode.BOTH);
                // Keeps the list bounded. With 140 or more items only the first 30 remain. For
                // example, 150 items lose indices 30 to 149.
                if (witterInfos.size() >= 140){
                    witterInfos.subList(30, witterInfos.size()).clear();
                    followAdapter.notifyDataSetChanged();
                }

                cypet = 1;
                initTastData(FirstTwitterId, cypet);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载更多
                 if (witterInfos.size() <= 140){
                     isShuxin = false;
                     cypet = 2;
                     initTastData(LastTwitterId , cypet);
                 }else{
                     new Thread(new Runnable() {
                         @Override
                         public void run() {
                             try {
                                 Thread.sleep(1500);
                                 Message message = new Message();
                                 message.what = 1;
                                 handler.sendMessage(message);
                             } catch (InterruptedException e) {
                                 e.printStackTrace();
                             }

                         }
                     }).start();
                 }
            }

        });
    }


    private String gettwitter = "twitter/gettwitter?";

    /**
     * post must be a valid index in witterInfos. A progress dialog is shown before the request,
     * and both callbacks dismiss it.
     */
    private void sendTwit(final int post){
        if (witterInfos != null && witterInfos.size() > 0) {

            String url = "https://api.community.example/api/" + gettwitter + "userId=" + userId + "&twitterid="
                    + witterInfos.get(post).getTwitterPropertyInfo().getTwitterId() + "&st=" + StringUtils.toST(st);
            Response.Listener<CommAllReturn> listener = new Response.Listener<CommAllReturn>() {
                @Override
                public void onResponse(CommAllReturn commAllReturn) {
                    DialgoPressUtils.dismiss();
                    // Unlike the list request, -101 here counts as a server error, not a logout.
                    if (commAllReturn != null && commAllReturn.getCode() != -101){
                        if (commAllReturn.getData() != null){

                            if (commAllReturn.getCode() == 0) {
                                // Only status 0 opens the detail screen. The fetched post goes
                                // through the static DynamicTextActivity.twitter field and the
                                // list index through extras.
                                if (commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus() == 0){
                                    Intent intent = new Intent(getActivity(),
                                            DynamicTextActivity.class);
                                    DynamicTextActivity.twitter = commAllReturn.getData();
                                    intent.putExtra("position", post);
                                    intent.putExtra("isindex", true);
                                    intent.putExtra("isplun" , isplun);
                                    intent.putExtra("isshow" , isshow);
                                    startActivity(intent);
                                    mainActivity.overridePendingTransition(
                                            R.anim.activity_next_in,
                                            R.anim.activity_next_out);
                                }else{
                                    ShowToast.show("该动态已被删除", mainActivity);
                                }
                            } else {
                                ShowToast.show("请求失败" + commAllReturn.getMessage(), mainActivity);
                            }
                        }else{
                            ShowToast.show("服务器异常", mainActivity);
                        }
                    }else{
                        ShowToast.show("服务器异常" , mainActivity);
                    }

                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DialgoPressUtils.dismiss();
                    ShowToast.show("网络访问失败", mainActivity);
                }
            };
            MyCustomRequest<CommAllReturn> request =
                    new MyCustomRequest<CommAllReturn>(url, listener, errorListener, CommAllReturn.class);
            DialgoPressUtils.show(mainActivity);
            queue.add(request);
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes come from MyInput, and the picked name arrives in the "atname" extra.
        // myInput was set by showsendComment before the picker opened.
        switch (requestCode) {
            case MyInput.SEND_CONTSTLIST_START:
                if (mainActivity.RESULT_OK == resultCode) {
                    String name = data.getStringExtra("atname");
                    myInput.setContecon(name);
                }
                break;case MyInput.SEND_CONTSTLIST_START_TEXT:
                if (mainActivity.RESULT_OK == resultCode) {
                    String name = data.getStringExtra("atname");
                    myInput.setTextContecon(name);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending messages and drops the static reference so it no longer points into this
        // fragment.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Unbinds only when a connection was made, then stops the service with the last Intent
        // built for it.
        if (shequUdapte != null && mainActivity != null){
            mainActivity.unbindService(conn);
            shequUdapte = null;
        }
        if (intent != null && mainActivity != null){
            mainActivity.stopService(intent);
        }
    }

}
