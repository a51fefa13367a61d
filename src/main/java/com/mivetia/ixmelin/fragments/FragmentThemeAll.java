/*
 * Shows the topic list for one fixed category for the logged-in user: a cached copy first, then a
 * fresh copy from the server. initParent inflates the layout and captures the host activity.
 * initStart then finds views, reads the account id and session token from shared preferences, and
 * shows any cached response stored for that user id through LitePal. It then requests the list
 * with topicId 0. A successful response is written back to the cache as JSON and replaces the
 * shown list. A set of login error codes clears the logged-in flag and restarts the app at the
 * login screen. The request queue is stopped when the view is destroyed.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.activitys.LoginActivity;
import com.mivetia.ixmelin.activitys.ThemeAreaDataActivity;
import com.mivetia.ixmelin.adapter.RecyclerThemeAllAdapter;
import com.mivetia.ixmelin.bean.ThemeData;
import com.mivetia.ixmelin.bean.ThemeRetrun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.sqlitebean.ThemeAll;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class FragmentThemeAll extends RecordBaseFragment {

    private View view;
    private View headerView;

    private Activity mainActivity;
    private RecyclerView recyclerView;
    private RecyclerThemeAllAdapter recyclerThemeAllAdapter;

    private RelativeLayout rlNor;

    private RequestQueue queue;
    /**
     * Shared by reference with the adapter, so every update clears and refills this same list.
     */
    private List<ThemeData> listDatas = new ArrayList<>();
    private String gettopiclist = "topic/gettopiclist";
    /**
     * Holds the LitePal database and is opened lazily before the first cache query or save.
     */
    private SQLiteDatabase db;
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    private String st;
    private int userId;
    /**
     * The category id sent with every request; because it is static, every instance shares it.
     */
    private static int categoryAll = 1;
    private LinearLayoutManager liManager;

    /**
     * Must run before initStart, because finds and initDate use both view and mainActivity.
     */
    public View initParent(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_theme_all, container, false);
        mainActivity = getActivity() ;
        return view;
    }

    @Override
    public void initStart() {
        // initDate must come before initSqDate: the cache lookup filters by userId, and the
        // adapter built there receives the queue.
        finds(view);
        initDate();
        initSqDate();
        initView();
        initListener();
        initUpdata();
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("综合专区");
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("综合专区");
    }

    @Override
    public void onDestroyView() {
        // Stopping the queue halts its dispatchers, so no further requests are processed after the
        // views are gone.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroyView();
    }

    private void finds(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rlv_theme_all_lvData);
        LinearLayout llall= (LinearLayout) view.findViewById(R.id.ll_theme_all);
        rlNor = (RelativeLayout) view.findViewById(R.id.rl_theme_all_nor);
        // The parent is passed only to size the header's layout; the header is not attached here.
        headerView = mainActivity.getLayoutInflater().inflate(R.layout.nordata_hend_listview,llall,false);
    }

    private void initDate() {

        queue = Volley.newRequestQueue(mainActivity);
        preferences= mainActivity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME,mainActivity.MODE_PRIVATE);
        // With no stored account, userId is -1 and st is empty, and these values still go into the
        // request and the cache query.
        userId= preferences.getInt(Constants.ACCOUNT_ID,-1);
        st= preferences.getString(Constants.ACCOUNT_ST,"");
        userPreferences=mainActivity.getSharedPreferences(Constants.USRT_SP_NAME,mainActivity.MODE_PRIVATE);

    }

    private void initView() {

    }

    private void initListener() {

    }

    private void initUpdata() {
        initTaskData(0);
    }

    private void initTaskData(long topicId) {
        // For example, topicId 0 and userId 7 give
        // ".../api/topic/gettopiclist?categoryId=1&topicId=0&userId=7&st=" followed by the
        // converted token.
        String url="https://api.gamehub.example/api/"+ gettopiclist +"?categoryId="+categoryAll+"&topicId="+topicId+"&userId="+userId+"&st="+StringUtils.toST(st);
        sendTaskData(url);
    }

    /**
     * 发送请求数据
     */
    private void sendTaskData(String url) {
        Response.Listener<ThemeRetrun> listener = new Response.Listener<ThemeRetrun>() {
            @Override
            public void onResponse(ThemeRetrun response) {

                // These five codes are treated as an invalid session. The logged-in flag is
                // committed synchronously before the login screen starts.
                if(response.getCode()==-101||response.getCode()==-1000||response.getCode()==-1001||response.getCode()==-1002||response.getCode()==-1003){
                    ShowToast.show("登陆异常,请重新的登陆",mainActivity);
                    SharedPreferences.Editor editor= preferences.edit();
                    editor.putBoolean(Constants.ACCOUNT_LOG,false);
                    editor.commit();
                    Intent intent=new Intent(mainActivity,LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every existing activity, so Back
                    // cannot return to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainActivity.startActivity(intent);
                    mainActivity.overridePendingTransition(R.anim.activity_exit_show,R.anim.activity_exit);
                }else if(response.getCode()==0){
                    // The cache is saved before the list is refreshed, so the next start shows
                    // this response.
                    saveSqlite(response);
                    listDatas.clear();
                    // Inserting at index 0 into a list that was just cleared is the same as a
                    // plain replacement.
                    listDatas.addAll(0,response.getData());
                    initListt(listDatas);
                }else{
                    ShowToast.show(response.getMessage(), mainActivity);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ShowToast.show("数据访问失败", mainActivity);
            }
        };
        MyCustomRequest<ThemeRetrun> request = new MyCustomRequest<ThemeRetrun>(url, listener, errorListener, ThemeRetrun.class);
        queue.add(request);
    }

    private void initListt(List<ThemeData> data) {
        listhandeview();
        if (recyclerThemeAllAdapter != null) {
            recyclerThemeAllAdapter.notifyDataSetChanged();
        } else {
            // The adapter receives the shared list, the credentials and the queue. The layout
            // manager is attached only once, together with it.
            recyclerThemeAllAdapter = new RecyclerThemeAllAdapter(mainActivity,listDatas,userId,st,queue);
            recyclerThemeAllAdapter.setThemeFragmentListener(new RecyclerThemeAllAdapter.ThemeFragmentListener() {
                @Override
                public void onPasst(int post) {
                    Intent intent=new Intent(mainActivity, ThemeAreaDataActivity.class);
                    // The tapped item is passed to the next screen as JSON, with istheme set to 0
                    // and isLog set to false.
                    String jstheme=new Gson().toJson(listDatas.get(post));
                    intent.putExtra("istheme",0);
                    intent.putExtra("jstheme",jstheme);
                    intent.putExtra("isLog",false);
                    startActivity(intent);
                    mainActivity.overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
                }
            });
            recyclerView.setAdapter(recyclerThemeAllAdapter);
            liManager = new LinearLayoutManager(mainActivity);
            recyclerView.setLayoutManager(liManager);
        }
    }

    private void listhandeview() {
        if (listDatas != null && listDatas.size() > 0) {
            rlNor.setVisibility(View.GONE);
        } else {
            rlNor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works as an upsert: it updates the existing row for this userId, or inserts one if none
     * exists.
     */
    private  void saveSqlite(ThemeRetrun line){
        if(db==null){
            db= Connector.getDatabase();
        }
        List<ThemeAll> sqlines= findSqliteThemeAll();
        if(sqlines!=null){
            updataSqliteThemeAll(line);
        }else {
            ThemeAll entity=new ThemeAll();
            entity.setUserId(userId);
            String jline=new Gson().toJson(line);
            entity.setTwitterData(jline);
            entity.save();
        }
    }

    /**
     * 将新的获得的数据保存到sqlite里面
     */
    private  void  updataSqliteThemeAll(ThemeRetrun line){
        ThemeAll entity=new ThemeAll();
        String jline=new Gson().toJson(line);
        entity.setTwitterData(jline);
        // LitePal's updateAll writes only the fields set on this object, so only the JSON column
        // changes in rows matching the user.
        entity.updateAll("userId = ?",userId+"");
    }

    /**
     * 从sqlite获取数据
     */
    private void initSqDate() {
        // The cached list is shown before the network reply arrives. initListt runs even without a
        // cache, so the empty view is set and the adapter is created here.
        List<ThemeAll> sqlnews= findSqliteThemeAll();
        if (sqlnews != null) {
            Gson gson = new Gson();
            // Only the first matching row is read; saveSqlite keeps at most one row per user
            // through its update path.
            String jgson = sqlnews.get(0).getTwitterData();
            ThemeRetrun data = gson.fromJson(jgson, ThemeRetrun.class);
            listDatas.clear();
            listDatas.addAll(data.getData());
        }
        initListt(listDatas);
    }

    private List<ThemeAll> findSqliteThemeAll() {
        if(db==null){
            db= Connector.getDatabase();
        }
        List<ThemeAll> sqlnews= DataSupport.where("userId = ?",userId+"").find(ThemeAll.class);
        // An empty result becomes null, so callers need only a null check.
        if(sqlnews==null||sqlnews.size()<=0){
            sqlnews=null;
        }
        return sqlnews;
    }
}
