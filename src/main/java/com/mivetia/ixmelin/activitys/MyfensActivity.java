/*
 * Shows the signed-in account's fan list in a pull-to-refresh list, fetched ten entries at a time
 * from the getfans endpoint. A pull-down asks for time 0 and replaces listData, and a pull-up
 * sends the last page's time value and appends. isUpdata, set by the refresh listener, tells the
 * shared response and error callbacks which case they are handling. Successful pull-down responses
 * are cached as JSON in one LitePal row per userId, and that row is read back when a pull-down
 * request fails. initListdata then fixes the refresh mode, the empty-state header and the adapter
 * after every outcome.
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
import com.mivetia.ixmelin.adapter.MyFansPlvAdapter;
import com.mivetia.ixmelin.bean.OtherFansRetrun;
import com.mivetia.ixmelin.bean.OtherFansUserInfo;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.pulltorefresh.library.ILoadingLayout;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;
import com.mivetia.ixmelin.sqlitebean.MyFans;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class MyfensActivity extends BaseActivity {

    private PullToRefreshListView plvData;
    private MyFansPlvAdapter adapter;
    private RequestQueue queue;
    /**
     * Account id from preferences, -1 when none is stored; it also keys the cached row.
     */
    private int userId;
    /**
     * The same id as text, sent as otheruserid so the fans listed belong to this account.
     */
    private String otherUserID;
    /**
     * Read from preferences, empty when absent; it is passed through StringUtils.toST into each
     * request URL and given to the adapter.
     */
    private String st;
    /**
     * Cursor for the next pull-up: the time value returned with the latest successful page.
     */
    private long lastTemi;
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    private ImageLoader loader;
    private ListView lv;
    private View headerView;
    private String getfans = "twitter/getfans?";
    private List<OtherFansUserInfo> listData = new ArrayList<OtherFansUserInfo>();
    /**
     * True while a pull-down result is awaited (replace and cache), false for a pull-up (append).
     */
    private boolean isUpdata = true;
    private ImageButton ibtnBank;
    /**
     * Filled lazily from Connector.getDatabase() before LitePal is first used.
     */
    private SQLiteDatabase db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfens);
        finds();
        // Views are found first because initData sets the mode on plvData, and initView must set
        // lv and headerView before any result is rendered.
        initData();
        initView();
        initLsitener();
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
        // Stopping the queue keeps pending requests from being dispatched once the activity is
        // destroyed.
        if(queue!=null){
            queue.stop();
        }
        super.onDestroy();
    }

    private void finds() {
        plvData = (PullToRefreshListView) findViewById(R.id.lv_myfans_lvData);
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_myfens_bank);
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
        // Starts with pull-down only; listseMOde enables pull-up once a result holds at least ten
        // rows.
        plvData.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * 数据请求
     * @param time
     */
    private void initTaskData(long time){
        // The time parameter is 0 on a pull-down and lastTemi on a pull-up; count=10 matches the
        // ten-row threshold in listseMOde.
        String url = "https://api.sample-host.example/api/"+getfans+"userId="+userId+"&time="+time+"&count=10&otheruserid="+otherUserID+"&st="+ StringUtils.toST(st);
        initTaskSend(url);
    }

    private void initTaskSend(String url){
        Response.Listener<OtherFansRetrun> listener = new Response.Listener<OtherFansRetrun>() {
            @Override
            public void onResponse(OtherFansRetrun otherFansRetrun) {
                // Ended first so the refresh indicator stops on every branch.
                plvData.onRefreshComplete();
                // A null body or code -101 only shows a toast; listData and the screen stay as
                // they were.
                if(otherFansRetrun!=null&&otherFansRetrun.getCode()!=-101){
                    if(otherFansRetrun.getCode()==0&&otherFansRetrun.getData()!=null&&otherFansRetrun.getData().getUserFanForClientInfo()!=null){
                        // Pull-down: the page replaces the list, and the full response is then
                        // written to the cache.
                        if(isUpdata){
                            listData.clear();
                            listData.addAll(otherFansRetrun.getData().getUserFanForClientInfo());
                            lastTemi = otherFansRetrun.getData().getTime();
                            initListdata();
                            saveSqlite(otherFansRetrun);
                        }else{
                            // Pull-up: an empty page leaves the list and cursor alone and shows a
                            // no-more-data toast; otherwise the rows are appended and lastTemi
                            // moves forward.
                            if(otherFansRetrun.getData().getUserFanForClientInfo().size()>0) {
                                listData.addAll(otherFansRetrun.getData().getUserFanForClientInfo());
                                lastTemi = otherFansRetrun.getData().getTime();
                                initListdata();
                            }else{
                                initListdata();
                                ShowToast.show("没有更多数据了",MyfensActivity.this);
                            }
                        }
                    }else{
                        // Other codes keep the current list and show the server's message.
                        initListdata();
                        ShowToast.show(otherFansRetrun.getMessage(),MyfensActivity.this);
                    }
                }else{
                    ShowToast.show("数据获取失败:服务器异常",MyfensActivity.this);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                plvData.onRefreshComplete();
                // Only a pull-down with an existing cached row falls back to it; a failed pull-up
                // keeps the current rows. saveSqlite keeps one row per userId, so the first row is
                // the one to use.
                List<MyFans> myFanss = findSqliteMyFans();
                if(isUpdata&&myFanss!=null){
                    Gson gson = new Gson();
                    String jgson = myFanss.get(0).getUserInfo();
                    OtherFansRetrun otherFansRetrun =  gson.fromJson(jgson,OtherFansRetrun.class);
                    listData.clear();
                    listData.addAll(otherFansRetrun.getData().getUserFanForClientInfo());
                }
                // Always rendered so the header and refresh mode reflect listData after the error.
                initListdata();
                ShowToast.show("数据访问失败",MyfensActivity.this);
            }
        };
        MyCustomRequest<OtherFansRetrun> request = new MyCustomRequest<>(url,listener,errorListener,OtherFansRetrun.class);
        // the session token is left out of the log
        Log.i("oye",url.split("&st=")[0]);
        queue.add(request);
    }

    /**
     * 保存数据到数据库
     * @param otherFansRetrun
     */
    private void saveSqlite(OtherFansRetrun otherFansRetrun){
        // Ensures the LitePal database is open or created before saving.
        if(db==null){
            db = Connector.getDatabase();
        }
        // Updates the existing row for this userId, or inserts one with the response serialized as
        // JSON.
        if(findSqliteMyFans()!=null){
            updataSqliteMyFans(otherFansRetrun);
        }else{
            MyFans myFans = new MyFans();
            myFans.setUserId(userId);
            myFans.setUserInfo(new Gson().toJson(otherFansRetrun));
            myFans.save();
        }
    }

    /**
     * 当目前数据库中已存在该对象时，需要更新当前时间的数据
     * @param otherFansRetrun
     */
    private void updataSqliteMyFans(OtherFansRetrun otherFansRetrun){
        MyFans myFans = new MyFans();
        myFans.setUserInfo(new Gson().toJson(otherFansRetrun));
        // Only userInfo is set on this fresh object, so updateAll changes that column on each row
        // matching userId.
        myFans.updateAll("userId = ?",userId+"");
    }

    /**
     * 根据id查询线性表中是否存在
     * @return
     */
    private List<MyFans> findSqliteMyFans(){
        if(db==null){
            db = Connector.getDatabase();
        }
        List<MyFans> myFanss = DataSupport.where("userId = ?",userId+"").find(MyFans.class);
        // Empty results are turned into null, so callers test only for null.
        if(myFanss==null||myFanss.size()<=0){
            myFanss = null;
        }
        return myFanss;
    }

    /**
     * 解析数据到列表上
     */
    private void initListdata() {
        // Called after every response and error: the mode and empty-state header follow listData's
        // size before the adapter is refreshed.
        listseMOde();
        listhandeview();
        if(isUpdata){
            // Built once from listData and the account values; later calls only notify it of
            // changes.
            if(adapter == null){
                adapter = new MyFansPlvAdapter(MyfensActivity.this,listData,userId,otherUserID,st,queue,loader);
                plvData.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }
        }else{
            // Relies on the adapter already existing: pull-up is enabled only by listseMOde inside
            // an earlier initListdata call, and isUpdata starts true, so that call created the
            // adapter.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置刷新更新模式
     */
    private void listseMOde(){
        // A list shorter than 10 rows disables pull-up. For example, 4 rows gives PULL_FROM_START,
        // while 10 rows gives BOTH.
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
        // The empty-state header is removed when rows exist and two or more headers are present,
        // and added when the list is empty and fewer than two are present. The count check
        // prevents a second copy on repeated empty results: one header leads to an add, and the
        // next empty result finds two and skips.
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
        // Full width with wrapped height, so the empty-state header takes only the height its
        // layout needs.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // Inflated with plvData for its layout parameters but left unattached; listhandeview adds
        // and removes it.
        headerView = getLayoutInflater().inflate(R.layout.nordata_hend_listview,plvData,false);
        headerView.setLayoutParams(layoutParams);
        // lv must be set before the first refresh, since listhandeview reads its header count.
        lv = plvData.getRefreshableView();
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
                // Pull-up continues from lastTemi and marks the result to be appended.
                isUpdata = false;
                initTaskData(lastTemi);
            }
        });

        plvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks do nothing while listData is empty.
                if(listData!=null&&listData.size()>0){
                    Intent intent = new Intent(MyfensActivity.this,OtherIndexActivity.class);
                    // position is reduced by one before indexing listData; the extra key is
                    // spelled "otgerUserId" and must match the receiving side.
                    intent.putExtra("otgerUserId",listData.get(position-1).getUserInfo().getUserId());
                    startActivity(intent);
                }
            }
        });

        ibtnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without setting a result and plays the exit animation, the same as the
                // back key below.
                finish();
                overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first press of back; key auto-repeat is ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
        }
        return super.onKeyDown(keyCode, event);
    }
}
