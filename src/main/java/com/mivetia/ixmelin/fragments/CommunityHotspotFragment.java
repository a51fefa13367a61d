/*
 * Shows a pull-to-refresh list of hot community posts, fetched ten per page over Volley into the
 * shared list witterInfos, which the adapter also holds. The isshuxin flag makes each response
 * either replace the list (pull down) or append to it (pull up), and indesxid tracks the page. The
 * first successful refresh is cached as JSON in SQLite and read back when a refresh fails. Tapping
 * a row, or the comment action on a row that has comments, fetches the full post and opens
 * DynamicTextActivity. Messages posted to the static handler update the like and recommend
 * controls of the row tapped last.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.mivetia.ixmelin.adapter.HostepAdapter;
import com.mivetia.ixmelin.bean.CommAllReturn;
import com.mivetia.ixmelin.bean.CommentData;
import com.mivetia.ixmelin.bean.TwitterHostepTetrun;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.photoupload.Bimp;
import com.mivetia.ixmelin.pulltorefresh.library.ILoadingLayout;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;
import com.mivetia.ixmelin.sqlitebean.TwitterHotspot;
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
 * 社区首页热门
 */
public class CommunityHotspotFragment extends RecordBaseFragment {
    private View view;
    private Activity mainActivity;
    private SharedPreferences preferences;
    private RequestQueue queue;
    private PullToRefreshListView lvData;
    private HostepAdapter hostepAdapter;
    float x1 = 0;
    float x2 = 0;
    private boolean isShow = true;
    private int titleMenuHeight;
    int userId;
    /**
     * Path of the hot-post list endpoint, appended to the API base URL in initTastData.
     */
    private String shequActon = "twitter/hottwitter?";
    /**
     * Backing list handed to HostepAdapter by reference, so clear, addAll and remove calls here
     * show up after notifyDataSetChanged.
     */
    private List<TwitterTetrunData> witterInfos = new ArrayList<TwitterTetrunData>();
    private String st;
    /**
     * Page index, starting at 1; reset to 1 on pull down and raised by one before each pull-up
     * request.
     */
    private int indesxid = 1;
    /**
     * True while the pending list request is a refresh that replaces witterInfos, false while it
     * loads another page to append.
     */
    private boolean isshuxin;
    /**
     * isplun is passed to DynamicTextActivity; it is true when the detail is opened by a row tap
     * and false when opened through the comment action.
     */
    boolean isshow = false, isplun = true;
    /**
     * Controls of the row tapped last, captured before sendTwit so that handler messages update
     * that row.
     */
    private CheckBox chTjian, cheZan;
    private TextView tvTjian, tvZan;
    private ListView lv;
    AdapterView.OnItemClickListener itemClickListener;
    private TwitterHostepTetrun tetrun;
    /**
     * True until the first successful refresh, whose response is the one written to SQLite.
     */
    private boolean isFristDowd;
    private String gettwitter = "twitter/gettwitter?";
    /**
     * Static so that code outside this instance can post like or recommend updates; arg1 is an
     * index into witterInfos.
     */
    public static Handler handler;
    private SharedPreferences userPreferences;
    MyInput myInput = null;
    /**
     * Placeholder header that listhandeview attaches only while the list is empty.
     */
    private View headerView;
    private SQLiteDatabase db;

    @Override
    public View initParent(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_comm_hotspot, container, false);
        return view;
    }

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
        super.onResume();
        MobclickAgent.onPageStart("社区首页热门");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("社区首页热门");
    }

    @Override
    public void onDestroyView() {
        // Stopping the queue means requests still waiting are not run after the view is torn down.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroyView();
    }

    private void initView() {
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // Inflated with lvData as parent only to resolve layout params; it is not attached here.
        headerView = mainActivity.getLayoutInflater().inflate(R.layout.nordata_hend_listview, lvData, false);
        headerView.setLayoutParams(layoutParams);
        // Inner ListView, used for header management and for locating row views by position.
        lv = lvData.getRefreshableView();

    }

    private void finds(View lv) {
        lvData = (PullToRefreshListView) lv.findViewById(R.id.lv_renmen_munity_lvData);
    }

    private void initDate() {
        titleMenuHeight = getResources()
                .getDimensionPixelSize(R.dimen.frag_follow_title_height);

        isshuxin = true;
        isFristDowd = true;
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 0 marks the row recommended only if it is not yet; 1 likes it only if not
                // liked; 2 toggles it only if already liked.
                if (msg.what == 0 && witterInfos.get(msg.arg1).getIsRecommand() == 0 && hostepAdapter != null)
                    hostepAdapter.checZanTuijian(chTjian, tvTjian, msg.arg1);
                if (msg.what == 1 && witterInfos.get(msg.arg1).getIsGood() == 0 && hostepAdapter != null)
                    hostepAdapter.checZan(cheZan, tvZan, msg.arg1);
                if (msg.what == 2 && witterInfos.get(msg.arg1).getIsGood() == 1 && hostepAdapter != null)
                    hostepAdapter.checZan(cheZan, tvZan, msg.arg1);
            }
        };
        // BOTH enables pull-down refresh and pull-up loading of the next page.
        lvData.setMode(PullToRefreshBase.Mode.BOTH);
        queue = Volley.newRequestQueue(mainActivity);
        preferences = mainActivity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, mainActivity.MODE_PRIVATE);
        // userId is -1 when no account is stored, and it is sent in URLs unchanged.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        userPreferences = mainActivity.getSharedPreferences(Constants.USRT_SP_NAME, mainActivity.MODE_PRIVATE);
        ILoadingLayout loading = lvData.getLoadingLayoutProxy();
        loading.setLoadingDrawable(getResources().getDrawable(R.drawable.icon_ptorelig_loading));
        indesxid = 1;
        // Starts the first refresh, which later reaches initTastData through the refresh listener.
        lvData.firstRefreshing();

    }

    /**
     * Puts Bimp.cheTwir at the top of the list, then rechecks the empty-list header and redraws.
     */
    public void sendUpdata() {
        if (witterInfos == null) witterInfos = new ArrayList<>();
        witterInfos.add(0, Bimp.cheTwir);
        listhandeview();
        if (hostepAdapter != null)
            hostepAdapter.notifyDataSetChanged();
    }

    /**
     * 社区数据
     */
    private void initTastData(int pageindex) {
        // Reads the session token again from preferences instead of using the st field. For page 3
        // the query ends in pageIndex=3&pageSize=10&st= followed by the value from
        // StringUtils.toST.
        String st = preferences.getString(Constants.ACCOUNT_ST, "");
        int pageSize = 10;
        String url = "https://api.gameclient.example/api/" + shequActon + "userId=" + userId
                + "&pageIndex=" + pageindex + "&pageSize=" + pageSize
                + "&st=" + StringUtils.toST(st);
        initTastDataSend(url);
    }

    private void initTastDataSend(String ulr) {

        Response.Listener<TwitterHostepTetrun> listener = new Response.Listener<TwitterHostepTetrun>() {
            @Override
            public void onResponse(TwitterHostepTetrun line) {
                //停止刷新
                lvData.onRefreshComplete();
                // Codes -101 and -1000 to -1003 mean the login is no longer valid. The else branch
                // clears the login flag and restarts at LoginActivity in a fresh task.
                if (line.getCode() != -101 && line.getCode() != -1000
                        && line.getCode() != -1001 && line.getCode() != -1002
                        && line.getCode() != -1003) {
                    if (line.getCode() == 0
                            && line.getData() != null) {
                        if ((line.getData() != null)) {
                            if (isshuxin) {
                                // The first refresh is cached and replaces the list even when it
                                // is empty. A later refresh with zero items keeps the current list
                                // and returns before initListt, so nothing is redrawn.
                                if (isFristDowd) {//第一次加载时保存到本地
                                    isFristDowd = false;
                                    saveSqlite(line);
                                    tetrun = line;
                                } else {
                                    if (line.getData().size() > 0)
                                        tetrun = line;
                                    else {
                                        ShowToast.show("没有新动态,请稍后再试", mainActivity);
                                        return;
                                    }
                                }
                                witterInfos.clear();
                                witterInfos.addAll(0, line.getData());
                            } else {
                                if (line.getData().size() > 0)
                                    tetrun = line;
                                witterInfos.addAll(line.getData());
                            }
                            initListt(witterInfos);
                            initPlMade();
                        }
                    } else {
                        ShowToast.show("获取失败", mainActivity);
                    }
                } else {
                    ShowToast.show("登陆异常,请重新的登陆", mainActivity);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Constants.ACCOUNT_LOG, false);
                    editor.commit();
                    Intent i = new Intent(mainActivity, LoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainActivity.startActivity(i);
                    mainActivity.overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
                }
            }

        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //停止刷新
                lvData.onRefreshComplete();
                // The finder returns either null or a non-empty list, so get(0) always has a
                // cached row to read.
                List<TwitterHotspot> twitterHotspots = findSqliteTwitterHotspot();
                // Only a failed refresh falls back to the cache; a failed load-more keeps the list
                // as it is.
                if (isshuxin && twitterHotspots != null) {
                    Gson gson = new Gson();
                    String jgson = twitterHotspots.get(0).getTwitterData();
                    TwitterHostepTetrun twitterHostepTetrun = gson.fromJson(jgson, TwitterHostepTetrun.class);
                    witterInfos.clear();
                    witterInfos.addAll(twitterHostepTetrun.getData());
                }
                initListt(witterInfos);
                ShowToast.show("数据访问失败", mainActivity);
            }
        };
        MyCustomRequest<TwitterHostepTetrun> request = new
                MyCustomRequest<TwitterHostepTetrun>(ulr, listener, errorListener, TwitterHostepTetrun.class);
        // The regex replaces the st value, up to the next ampersand, with *** before logging.
        Log.i("oye", ulr.replaceAll("&st=[^&]*", "&st=***"));
        queue.add(request);
    }

    /**
     * One cached row per userId: it is rewritten if one exists, otherwise inserted.
     * Connector.getDatabase makes LitePal create its tables before any query.
     */
    private void saveSqlite(TwitterHostepTetrun line) {
        if (db == null)
            db = Connector.getDatabase();
        if (findSqliteTwitterHotspot() != null)
            updataSqliteTwitterHotspot(line);
        else {
            TwitterHotspot twitterHotspot = new TwitterHotspot();
            twitterHotspot.setUserId(userId);
            Gson gson = new Gson();
            twitterHotspot.setTwitterData(gson.toJson(line));
            twitterHotspot.save();
        }
    }

    private void updataSqliteTwitterHotspot(TwitterHostepTetrun line) {
        TwitterHotspot twitterHotspot = new TwitterHotspot();
        Gson gson = new Gson();
        twitterHotspot.setTwitterData(gson.toJson(line));
        // Rewrites the stored JSON in every row whose userId matches.
        twitterHotspot.updateAll("userId = ?", userId + "");
    }

    private List<TwitterHotspot> findSqliteTwitterHotspot() {
        if (db == null)
            db = Connector.getDatabase();
        List<TwitterHotspot> twitterHotspots = DataSupport.where("userId = ?", userId + "").find(TwitterHotspot.class);
        if (twitterHotspots != null && twitterHotspots.size() > 0)
            return twitterHotspots;
        return null;
    }

    private void initPlMade() {
    }

    /**
     * 列表加载
     */
    private void initListt(List<TwitterTetrunData> listData) {
        // A refresh goes through setAdapter, which creates the adapter on first use. Load-more
        // only notifies, unless no adapter exists yet because no refresh has produced one.
        listhandeview();
        if (isshuxin) {
            setAdapter(listData);
        } else {//已加载
            if (hostepAdapter != null) {
                hostepAdapter.notifyDataSetChanged();
            } else {
                setAdapter(listData);
            }
        }
    }

    /**
     * 无数据时页面加载
     */
    private void listhandeview() {
        // A header count of 2 or more is taken to mean headerView is attached in addition to one
        // other header of the list.
        if (witterInfos != null && witterInfos.size() > 0) {
            if (lv.getHeaderViewsCount() >= 2) {
                lv.removeHeaderView(headerView);
            }
        } else {
            if (lv.getHeaderViewsCount() < 2)
                lv.addHeaderView(headerView);
        }
    }

    /**
     * 适配器加载
     *
     * @param listData
     */
    private void setAdapter(final List<TwitterTetrunData> listData) {
        if (hostepAdapter == null) {
            // The adapter keeps listData, which is witterInfos, so later changes to that list
            // reach it after a notify.
            hostepAdapter = new HostepAdapter(listData, mainActivity, preferences, userPreferences, userId);
            hostepAdapter.setTuijianListener(new HostepAdapter.TuijianListener() {
                public void gettuijian(long userId) {
                }

                public void updata(int post) {
                    // Removes the post at that index from the shared list and drops back to the
                    // empty header if none remain.
                    listData.remove(post);
                    listhandeview();
                    hostepAdapter.notifyDataSetChanged();
                }

                @Override
                public void plun(int post) {
                    ListView lv = lvData.getRefreshableView();
                    // Row views are indexed from the first visible one, and one header comes
                    // before data rows. For post 4 with first visible position 2, child 3 is used.
                    View view = lv.getChildAt(post + 1 - lv.getFirstVisiblePosition());
                    // Posts with comments open the detail screen, but only if their row is on
                    // screen. Posts without comments open the inline comment popup.
                    if (listData.get(post).getTwitterPropertyInfo().getCommentCount() > 0) {
                        if (view != null && view.isEnabled()) {
                            chTjian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
                            cheZan = (CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);
                            tvTjian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
                            tvZan = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
                            isplun = false;
                            sendTwit(post);
                        }
                    } else
                        showsendComment(listData.get(post));
                }

                @Override
                public void onPalyer(int post) {

                }

                @Override
                public void onGotoUrl(String url) {
                }
            });
            lvData.setAdapter(hostepAdapter);
        } else {
            hostepAdapter.notifyDataSetChanged();
        }
    }


    private void showsendComment(TwitterTetrunData twitter) {
        myInput = new MyInput(mainActivity, userId, twitter.getUserInfo().getUserId(), twitter.getTwitterPropertyInfo().getTwitterId(), st);
        myInput.setShowingListener(new MyInput.ShowingListener() {
            @Override
            public void onShowing() {
            }
        });

        myInput.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //添加pop窗口关闭事件,窗口恢复亮度
                WindowManager.LayoutParams lp = mainActivity.getWindow().getAttributes();
                // Restores full window opacity when the popup is dismissed.
                lp.alpha = 1f;
                mainActivity.getWindow().setAttributes(lp);
            }
        });
        myInput.setListener(new MyInput.MyInputReplyListener() {
            @Override
            public void onUpdata(CommentData commentData) {
                // Raises the comment count by one, with a floor of 1: a count of -1 becomes 1
                // rather than 0.
                int last = twitter.getTwitterPropertyInfo().getCommentCount();
                if (++last < 1) last = 1;
                twitter.getTwitterPropertyInfo().setCommentCount(last);
                hostepAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAtNaeme(EditText edCommconten, int code) {
                // The result comes back through onActivityResult with the same request code and is
                // put into the popup's text.
                Intent mIntent = new Intent(mainActivity, ContactsListActivity.class);
                startActivityForResult(mIntent, code);
                mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }
        });
        // Anchored to the activity content view, at the bottom of the screen.
        myInput.showAtLocation((View) mainActivity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    private void initListener() {
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view.isEnabled()) {
                    chTjian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
                    cheZan = (CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);
                    tvTjian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
                    tvZan = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
                    isplun = true;
                    // Subtracts 1 for the header row to get the index into witterInfos.
                    sendTwit(position - 1);
                }
            }
        };
        lvData.setOnItemClickListener(itemClickListener);
        // A local handler that shadows the static field. It runs on the main thread so the delayed
        // "no more data" toast can end the refresh.
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        ShowToast.show("没有更多数据了", mainActivity);
                        // 结束刷新
                        lvData.onRefreshComplete();
                        break;
                }
            }
        };
        lvData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
                //数据刷新
                isshuxin = true;
                lvData.setMode(PullToRefreshBase.Mode.BOTH);
                // Once the list reaches 140 items, a refresh first cuts it to its first 30: with
                // 150 items, indices 30 to 149 are removed.
                if (witterInfos.size() >= 140) {
                    witterInfos.subList(30, witterInfos.size()).clear();
                    hostepAdapter.notifyDataSetChanged();
                }
                indesxid = 1;
                initTastData(indesxid);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
                // Loading more is allowed only up to 140 items. At exactly 140 one more page
                // loads; beyond that, a 1.5 s delay is followed by the "no more data" toast.
                if (witterInfos.size() <= 140) {
                    isshuxin = false;
                    indesxid = indesxid + 1;
                    initTastData(indesxid);
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 等待1.5秒钟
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

    /**
     * Fetches one post by its twitterid and opens its detail screen. The progress dialog shown
     * before queueing is dismissed in both callbacks.
     */
    private void sendTwit(final int post) {
        if (witterInfos == null || witterInfos.size() <= 0)
            return;
        String url = "https://api.gameclient.example/api/" + gettwitter + "userId=" + userId
                + "&twitterid=" + witterInfos.get(post).getTwitterPropertyInfo().getTwitterId()
                + "&st=" + StringUtils.toST(st);
        Response.Listener<CommAllReturn> listener = new Response.Listener<CommAllReturn>() {

            @Override
            public void onResponse(CommAllReturn commAllReturn) {
                DialgoPressUtils.dismiss();
                // A null body, code -101 or missing data are all reported as a server error.
                if (commAllReturn == null
                        || commAllReturn.getCode() == -101
                        || commAllReturn.getData() == null) {
                    ShowToast.show("服务器异常", mainActivity);
                    return;
                }
                if (commAllReturn.getCode() != 0) {
                    ShowToast.show("请求失败" + commAllReturn.getMessage(), mainActivity);
                } else {
                    // Only status 0 opens the detail screen; any other status is reported as a
                    // deleted post.
                    if (commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus() == 0) {
                        Intent intent = new Intent(getActivity(), DynamicTextActivity.class);
                        // The post is handed over through a static field of DynamicTextActivity
                        // rather than as an intent extra.
                        DynamicTextActivity.twitter = commAllReturn.getData();
                        intent.putExtra("position", post);
                        intent.putExtra("isindex", false);
                        intent.putExtra("isplun", isplun);
                        intent.putExtra("isshow", isshow);
                        startActivity(intent);
                        mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    } else {
                        ShowToast.show("该动态已被删除", mainActivity);
                    }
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
        MyCustomRequest<CommAllReturn> request = new MyCustomRequest<CommAllReturn>(url, listener, errorListener, CommAllReturn.class);
        Log.i("oye", url.replaceAll("&st=[^&]*", "&st=***"));
        DialgoPressUtils.show(mainActivity);
        queue.add(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MyInput.SEND_CONTSTLIST_START:
                if (resultCode == Activity.RESULT_OK) {
                    String name = data.getStringExtra("atname");
                    myInput.setContecon(name);
                }
                break;
            case MyInput.SEND_CONTSTLIST_START_TEXT:
                if (resultCode == Activity.RESULT_OK) {
                    String name = data.getStringExtra("atname");
                    myInput.setTextContecon(name);
                }
        }
    }
}
