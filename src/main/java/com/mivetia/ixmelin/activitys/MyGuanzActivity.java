/*
 * Shows the signed-in account's follow list in a pull-to-refresh list, fetched ten entries at a
 * time from the getfollows endpoint. A pull-down requests time 0 and replaces listData. A pull-up
 * sends the time value from the last page and appends. The isUpdata flag tells the shared response
 * and error handlers which of the two cases they are serving. Each successful pull-down response
 * is stored as JSON in one LitePal row per userId, and when a pull-down request fails, that row is
 * parsed back to fill the list. After every outcome, initListdata adjusts the refresh mode, the
 * empty-state header and the adapter.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.MyGuanzPlvAdapter;
import com.mivetia.ixmelin.bean.OtherGuanzRetrun;
import com.mivetia.ixmelin.bean.OtherGuanzUserInfo;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.pulltorefresh.library.ILoadingLayout;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;
import com.mivetia.ixmelin.sqlitebean.Myfollow;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class MyGuanzActivity extends BaseActivity {

    private PullToRefreshListView plvData;
    private MyGuanzPlvAdapter adapter;
    private RequestQueue queue;
    /**
     * Account id read from preferences, -1 when none is stored; it is also the key of the cached
     * database row.
     */
    private int userId;
    /**
     * The same id as text, sent as otheruserid so the list requested belongs to this account.
     */
    private String otherUserID;
    /**
     * Read from preferences, empty when absent; it goes through StringUtils.toST into every
     * request URL and is also handed to the adapter.
     */
    private String st;
    /**
     * Paging cursor: the time value from the latest successful page, sent as the time parameter on
     * the next pull-up.
     */
    private long lastTemi;
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    private ImageLoader loader;
    private ListView lv;
    private View headerView;
    /**
     * Path segment ending in '?' so the query parameters can be appended straight after it.
     */
    private String getfollows = "twitter/getfollows?";
    private List<OtherGuanzUserInfo> listData = new ArrayList<OtherGuanzUserInfo>();
    /**
     * True for a pull-down (replace and cache), false for a pull-up (append); the refresh listener
     * sets it before each request, and the callbacks read it when the result arrives.
     */
    private boolean isUpdata = true;
    private ImageButton ibtnBank;
    /**
     * Filled lazily from Connector.getDatabase() before the first LitePal query or save.
     */
    private SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_guanz);
        // The order matters: views must be found before initData sets the mode on plvData, and
        // initView must set lv and headerView before any result is rendered.
        finds();
        initData();
        initView();
        initLsitener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics session for this screen; onPause ends it.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue keeps pending requests from being dispatched after the activity is
        // destroyed.
        if(queue!=null){
            queue.stop();
        }
        super.onDestroy();
    }

    private void finds() {
        plvData = (PullToRefreshListView) findViewById(R.id.lv_myguanz_lvData);
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_myguanz_bank);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME,Context.MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID,-1);
        otherUserID = userId +"";
        st = preferences.getString(Constants.ACCOUNT_ST,"");
        queue = Volley.newRequestQueue(this);
        loader = new ImageLoader(queue, MyImageCache.getInstance());
        // Both directions are allowed until the first result arrives; listseMOde then narrows the
        // mode by list size.
        plvData.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 数据请求
     * @param time
     */
    private void initTaskData(long time){
        // The pull-down passes time 0 and the pull-up passes lastTemi; count=10 is the page size
        // that the checks against 10 in listseMOde and initListdata compare with.
        String url = "https://api.sample-host.example/api/"+getfollows+"userId="+userId+"&time="+time+"&count=10&otheruserid="+otherUserID+"&st="+ StringUtils.toST(st);
        initTaskSend(url);
    }

    private void initTaskSend(String url){
        Response.Listener<OtherGuanzRetrun> listener = new Response.Listener<OtherGuanzRetrun>() {
            @Override
            public void onResponse(OtherGuanzRetrun otherGuanzRetrun) {
                // Stopped first so the refresh indicator ends on every branch below.
                plvData.onRefreshComplete();
                // A null body or code -101 leaves listData and the screen untouched and only shows
                // a toast.
                if(otherGuanzRetrun!=null&&otherGuanzRetrun.getCode()!=-101){
                    if(otherGuanzRetrun.getCode()==0&&otherGuanzRetrun.getData()!=null&&otherGuanzRetrun.getData().getUserFollowForClientInfo()!=null){
                        // Pull-down: the page replaces the list, and after rendering the whole
                        // response is cached for use when a later request fails.
                        if(isUpdata){
                          listData.clear();
                          listData.addAll(otherGuanzRetrun.getData().getUserFollowForClientInfo());
                          lastTemi = otherGuanzRetrun.getData().getTime();
                          initListdata();
                          saveSqlite(otherGuanzRetrun);
                        }else{
                           // Pull-up: an empty page keeps the list and cursor unchanged and shows
                           // a no-more-data toast; a non-empty page is appended and advances
                           // lastTemi.
                           if(otherGuanzRetrun.getData().getUserFollowForClientInfo().size()>0) {
                               listData.addAll(otherGuanzRetrun.getData().getUserFollowForClientInfo());
                               lastTemi = otherGuanzRetrun.getData().getTime();
                               initListdata();
                           }else{
                               initListdata();
                               ShowToast.show("没有更多数据了",MyGuanzActivity.this);
                           }
                        }
                    }else{
                        // Any other code re-renders the current list and shows the server's
                        // message.
                        initListdata();
                        ShowToast.show(otherGuanzRetrun.getMessage(),MyGuanzActivity.this);
                    }
                }else{
                    ShowToast.show("数据获取失败:服务器异常",MyGuanzActivity.this);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                plvData.onRefreshComplete();
                // Falls back to the cache only for a pull-down and only when a row exists; a
                // failed pull-up keeps what is on screen. The first row is used because saveSqlite
                // keeps a single row per userId.
                List<Myfollow> myfollows = findSqliteMyfollow();
                if(isUpdata&&myfollows!=null){
                    Gson gson = new Gson();
                    String jgson = myfollows.get(0).getUserInfo();
                    OtherGuanzRetrun otherGuanzRetrun =  gson.fromJson(jgson,OtherGuanzRetrun.class);
                    listData.clear();
                    listData.addAll(otherGuanzRetrun.getData().getUserFollowForClientInfo());
                }
                // Rendered in every case so the header and refresh mode match whatever listData
                // now holds.
                initListdata();
                ShowToast.show("数据访问失败",MyGuanzActivity.this);
            }
        };

        MyCustomRequest<OtherGuanzRetrun> request = new MyCustomRequest<>(url,listener,errorListener,OtherGuanzRetrun.class);
        // the session token is left out of the log
        Log.i("oye",url.split("&st=")[0]);
        queue.add(request);
    }

    /**
     * 保存数据到数据库
     * @param otherGuanzRetrun
     */
    private void saveSqlite(OtherGuanzRetrun otherGuanzRetrun){
        // Opens or creates the LitePal database before the first save.
        if(db==null){
            db = Connector.getDatabase();
        }
        // Keeps one row per userId: an existing row is updated, otherwise a new row holding the
        // response as JSON is inserted.
        if(findSqliteMyfollow()!=null){
            updataSqliteMyfollow(otherGuanzRetrun);
        }else{
            Myfollow myfollow = new Myfollow();
            myfollow.setUserId(userId);
            myfollow.setUserInfo(new Gson().toJson(otherGuanzRetrun));
            myfollow.save();
        }
    }

    /**
     * 当目前数据库中已存在该对象时，需要更新当前时间的数据
     * @param otherGuanzRetrun
     */
    private void updataSqliteMyfollow(OtherGuanzRetrun otherGuanzRetrun){
        Myfollow myfollow = new Myfollow();
        myfollow.setUserInfo(new Gson().toJson(otherGuanzRetrun));
        // Only userInfo is set on this blank object, so updateAll rewrites that column on each row
        // whose userId matches.
        myfollow.updateAll("userId = ?",userId+"");
    }

    /**
     * 根据id查询线性表中是否存在
     * @return
     */
    private List<Myfollow> findSqliteMyfollow(){
        if(db==null){
            db = Connector.getDatabase();
        }
        List<Myfollow> myfollows = DataSupport.where("userId = ?",userId+"").find(Myfollow.class);
        // An empty result becomes null so callers need only a null check.
        if(myfollows==null||myfollows.size()<=0){
            myfollows = null;
        }
        return myfollows;
    }

    /**
     * 解析数据到列表上
     */
    private void initListdata() {
        // Runs after every response and error: it sets the refresh mode and the empty-state header
        // from listData's size before refreshing the adapter.
        listseMOde();
        listhandeview();
        if(isUpdata){
            // The adapter is built once with listData and the account values; later calls only
            // notify it of changes.
            if(adapter == null){
                adapter = new MyGuanzPlvAdapter(MyGuanzActivity.this,listData,userId,otherUserID,st,queue,loader);
                plvData.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }
            if(listData.size()<10){
                plvData.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }else{
            if(adapter == null){
                adapter = new MyGuanzPlvAdapter(MyGuanzActivity.this,listData,userId,otherUserID,st,queue,loader);
                plvData.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置刷新更新模式
     */
    private void listseMOde(){
        // A list shorter than one page of 10 turns pull-up off. For example, 7 rows gives
        // PULL_FROM_START, while 10 or 20 rows give BOTH.
        if(listData.size()<10){
            plvData.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            plvData.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * 处理空的空间
     */
    private void listhandeview(){
        // The empty-state header is removed once rows exist and the list has two or more headers,
        // and added only when the list is empty and has fewer than two. The count stops it being
        // added twice: an empty result with one header adds it (count 2), and a second empty
        // result then skips.
        if(listData!=null&&listData.size()>0){
            if(lv.getHeaderViewsCount()>=2){
                lv.removeHeaderView(headerView);
            }
        }else{
            if(lv.getHeaderViewsCount()<2){
                lv.addHeaderView(headerView);
            }
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        ILoadingLayout loading = plvData.getLoadingLayoutProxy();
        loading.setLoadingDrawable(getResources().getDrawable(R.drawable.icon_ptorelig_loading));
        lv = plvData.getRefreshableView();
        // Full width and height, so the empty-state header fills the list area.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        // Inflated against plvData for its layout parameters but not attached; listhandeview adds
        // and removes it.
        headerView = getLayoutInflater().inflate(R.layout.nordata_hend_listview,plvData,false);
        headerView.setLayoutParams(layoutParams);
        // lv and headerView are already set before the first refresh starts, since initListdata
        // needs both.
        plvData.firstRefreshing();
    }

    private void initLsitener(){
        plvData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from time 0 and marks the result to replace the list.
                isUpdata = true;
                initTaskData(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up continues from the stored cursor and marks the result to be appended.
                isUpdata = false;
                initTaskData(lastTemi);
            }
        });

        plvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored while listData is empty.
                if(listData!=null&&listData.size()>0) {
                    Intent intent = new Intent(MyGuanzActivity.this, OtherIndexActivity.class);
                    // position is shifted down by one before indexing listData; the extra key is
                    // spelled "otgerUserId" and must match the key the receiving side reads.
                    intent.putExtra("otgerUserId", listData.get(position - 1).getUserInfo().getUserId());
                    startActivity(intent);
                }
            }
        });

        ibtnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK with the launching intent and then plays the exit animation;
                // the back key below does the same.
                android.content.Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first press, not to auto-repeat while the key is
        // held.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            android.content.Intent intent = getIntent();
            setResult(RESULT_OK, intent);
            this.finish();
            overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
        }
        return super.onKeyDown(keyCode, event);
    }
}
