/*
 * Shows a pull-to-refresh list of recommended users that is fetched from the server with Volley,
 * ten per page. Pulling down resets the time cursor and replaces the list, and pulling up appends
 * the next page using the cursor the server last returned. Each fresh first page is stored as JSON
 * in a LitePal UserZan row keyed by the account id, and it is shown again when a pull-down request
 * fails. All requests and callbacks share listData, isShuaxin and lastTime. A placeholder header
 * row appears while the list is empty, and tapping a row opens that user's page.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.UserrecAllAdapter;
import com.mivetia.ixmelin.bean.UserrecRetrun;
import com.mivetia.ixmelin.bean.UserrecRetrunDat;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.pulltorefresh.library.ILoadingLayout;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;
import com.mivetia.ixmelin.sqlitebean.UserZan;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * 全部推荐用户列表
 */

public class UserrecAllActivity extends BaseActivity {
    private PullToRefreshListView plvData;
    private ImageButton ibtnBank;
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    private int otherUserID;

    private int userId;
    private String st;
    private TextView tvTitle;
    private RequestQueue queue;
    private ImageLoader loader;
    /**
     * Shared list that the adapter displays directly; the callbacks change it in place and then
     * call initDynaList so the adapter picks up the change.
     */
    List<UserrecRetrunDat> listData = new ArrayList<>();
    /**
     * True for a pull-down, which replaces the list and the cache, and false for a pull-up, which
     * appends. The response callbacks read it later, so it reflects the most recent pull when the
     * reply arrives.
     */
    private boolean isShuaxin = true;
    /**
     * Paging cursor sent as the time parameter: 0 asks for the newest page, and each successful
     * reply replaces it with the reply's time.
     */
    private long lastTime = 0;
    private ListView lv;
    private UserrecAllAdapter adapter;
    /**
     * Endpoint fragment that ends in '?', so commentSend appends the query parameters straight
     * after it.
     */
    private String getuserrec = "twitter/getuserrec?";
    /**
     * Placeholder header, attached to the list only while listData is empty (see listhandeview).
     */
    private View headerView;
    /**
     * Held only so Connector.getDatabase() runs before the first LitePal query or save.
     */
    private SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userrec_all);
        // finds must run first because the later steps use plvData and ibtnBank; initData creates
        // the queue and image loader that requests and the adapter need, and initView sets lv,
        // which listhandeview uses.
        finds();
        initData();
        initView();
        initTask();
        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so no further queued requests are processed once the
        // screen is gone.
        if (queue != null) {
            queue.stop();
        }
    }

    private void initTask() {
        plvData.firstRefreshing();

    }

    private void finds() {
        plvData = (PullToRefreshListView) findViewById(R.id.lv_userrec_all_lvData);
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_userrec_all_bank);
    }

    private void initView() {
        ILoadingLayout loading = plvData.getLoadingLayoutProxy();
        loading.setLoadingDrawable(getResources().getDrawable(R.drawable.icon_ptorelig_loading));
        // The header becomes a child of a ListView, so it needs AbsListView layout params: full
        // width, height of its own content.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView = getLayoutInflater().inflate(
                R.layout.nordata_hend_listview, plvData,false);
        headerView.setLayoutParams(layoutParams);
        lv = plvData.getRefreshableView();
    }

    private void initData() {
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME,
                Context.MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME,
                Context.MODE_PRIVATE);
        // A missing account gives userId -1 and an empty st; both values are still sent as they
        // are.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        queue = Volley.newRequestQueue(this);
        // The image loader shares the activity's queue, and both are handed on to the adapter.
        loader = new ImageLoader(queue, MyImageCache.getInstance());

    }

    private void initListener() {
        CommenAllOnClickListener onClickListener = new CommenAllOnClickListener();
        plvData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cursor 0 makes the next request fetch the first page again.
                lastTime = 0;
                isShuaxin = true;
                commentSend();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // lastTime is left as the previous reply set it, so this request continues after
                // the rows already shown.
                isShuaxin = false;
                commentSend();

            }
        });
        ibtnBank.setOnClickListener(onClickListener);
        plvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listData != null && listData.size() > 0) {
                    Intent intent = new Intent(UserrecAllActivity.this, OtherIndexActivity.class);
                    Log.i("oye", "position" + position);
                    // The click position counts one header row ahead of the data (listhandeview
                    // treats one header as always present), so the first user row arrives as
                    // position 1 and maps to listData index 0.
                    intent.putExtra("otgerUserId", listData.get(position - 1).getUserInfo().getUserId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }
            }
        });

    }

    private void commentSend() {
        // Example: userId 5 and lastTime 0 give "...getuserrec?userId=5&count=10&time=0&st="
        // followed by the token from StringUtils.toST.
        String url = "https://api.i.gameapp.example/api/" + getuserrec
                + "userId=" + userId
                + "&count=10"
                + "&time=" + lastTime
                + "&st=" + StringUtils.toST(st);
        Response.Listener<UserrecRetrun> listener = new Response.Listener<UserrecRetrun>() {
            @Override
            public void onResponse(UserrecRetrun userrecRetrun) {
                // The refresh indicator is stopped first, whatever the reply contains.
                plvData.onRefreshComplete();
                // A null reply and code -101 both fall to the generic failure toast; any other
                // non-zero code shows the server's own message.
                if (userrecRetrun != null && userrecRetrun.getCode() != -101) {
                    if (userrecRetrun.getCode() == 0
                            && userrecRetrun.getData() != null
                            && userrecRetrun.getData().getTwitterAts() != null) {
                        if (isShuaxin) {
                            // On pull-down the old rows are dropped and this page is cached before
                            // it is shown.
                            listData.clear();
                            saveSqlite(userrecRetrun);
                            listData.addAll(userrecRetrun.getData().getTwitterAts());

                        } else {
                            // On pull-up an empty page leaves the list unchanged and only shows a
                            // toast.
                            if (userrecRetrun.getData() != null
                                    && userrecRetrun.getData().getTwitterAts().size() != 0) {
                                listData.addAll(userrecRetrun.getData().getTwitterAts());
                            } else {
                                ShowToast.show("没有更多数据了", UserrecAllActivity.this);
                            }

                        }
                        // The cursor advances from every code-0 reply, including an empty page.
                        lastTime = userrecRetrun.getData().getTime();
                    } else {
                        ShowToast.show(userrecRetrun.getMessage(), UserrecAllActivity.this);
                    }
                    // Runs for code-0 replies and server error messages alike, so the header and
                    // adapter stay in step with listData.
                    initDynaList();

                } else {
                    ShowToast.show("请求失败", UserrecAllActivity.this);
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                plvData.onRefreshComplete();
                List<UserZan> twitterUserZans = findSqliteUserZan();
                // Only a failed pull-down falls back to the cached page; a failed pull-up keeps
                // the rows already shown. findSqliteUserZan returns null rather than an empty
                // list, so index 0 exists when it is non-null.
                if (isShuaxin && twitterUserZans != null) {
                    Gson gson = new Gson();
                    String jgson = twitterUserZans.get(0).getTwitterData();
                    UserrecRetrun userrecRetrun = gson.fromJson(jgson, UserrecRetrun.class);
                    listData.clear();
                    listData.addAll(userrecRetrun.getData().getTwitterAts());
                }
                initDynaList();
                ShowToast.show("网络访问失败", UserrecAllActivity.this);
            }
        };

        MyCustomRequest<UserrecRetrun> request = new MyCustomRequest<>(url, listener, errorListener,
                UserrecRetrun.class);
        // Logs the request URL with the st value masked: the regex replaces everything from "&st="
        // up to the next '&'.
        Log.i("oye", url.replaceAll("&st=[^&]*", "&st=***"));
        queue.add(request);
    }


    /**
     * 保存数据库
     *
     * @param userrecRetrun
     */
    private void saveSqlite(UserrecRetrun userrecRetrun) {
        // Makes sure the LitePal database exists, then either rewrites this user's cached row or
        // inserts the first one, so a normal run keeps one cached page per account.
        if (db == null) {
            db = Connector.getDatabase();
        }
        if (findSqliteUserZan() != null) {
            updataSqliteUserZan(userrecRetrun);
        } else {
            UserZan userZan = new UserZan();
            userZan.setUserId(userId);
            userZan.setTwitterData(new Gson().toJson(userrecRetrun));
            userZan.save();
        }

    }

    /**
     * 更新数据库
     *
     * @param userrecRetrun
     */
    private void updataSqliteUserZan(UserrecRetrun userrecRetrun) {
        UserZan userZan = new UserZan();
        userZan.setTwitterData(new Gson().toJson(userrecRetrun));
        // Writes the new JSON to every row whose userId matches; this object is only a carrier for
        // the new value and is not saved as a row of its own.
        userZan.updateAll("userId = ?", "" + userId);
    }

    /**
     * 查找数据库
     *
     * @return
     */
    private List<UserZan> findSqliteUserZan() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        // The user id is passed as a string bind argument to the "userId = ?" condition.
        List<UserZan> twitterUserZans = DataSupport.where("userId = ?", "" + userId).find(UserZan.class);
        // An empty result becomes null, so callers test for a cache with a single null check.
        if (twitterUserZans == null || twitterUserZans.size() <= 0) {
            twitterUserZans = null;
        }

        return twitterUserZans;
    }

    private void initDynaList() {
        listhandeview();
        if (adapter == null) {
            // Created on the first reply or failure and given the shared listData; later calls
            // only notify it.
            adapter = new UserrecAllAdapter(listData, UserrecAllActivity.this, loader, queue, st, userId);
            plvData.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void listhandeview() {
        if (listData != null && listData.size() > 0) {
            // One header is treated as always present, so a count of 2 or more means the
            // placeholder is attached. Example: empty list, count 1, placeholder added, count 2;
            // rows arrive, placeholder removed, count back to 1.
            if (lv.getHeaderViewsCount() >= 2) {
                lv.removeHeaderView(headerView);
            }
        } else {
            if (lv.getHeaderViewsCount() < 2) {
                lv.addHeaderView(headerView);
            }
        }
    }


    /**
     * Shared click handler; the back image button is the only view it handles, and a click closes
     * the screen.
     */
    private class CommenAllOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.ibtn_userrec_all_bank:
                    UserrecAllActivity.this.finish();
                    break;

            }
        }
    }


}
