/*
 * Shows topics in the game category, first from a per-user cache in the ThemeGame table and then
 * from a server reply that replaces it. initStart binds views, reads the account id and token from
 * shared preferences, shows cached rows, then requests the list with paging key 0. A successful
 * reply clears and refills listDatas, rewrites the cached JSON and notifies the adapter, which is
 * built once and holds the same list. Within this class, data reloads only when initStart runs;
 * there is no message handler for outside refreshes.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.mivetia.ixmelin.adapter.RecyclerThemeGamelAdapter;
import com.mivetia.ixmelin.bean.ThemeData;
import com.mivetia.ixmelin.bean.ThemeRetrun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.sqlitebean.ThemeGame;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * 游戏界面话题
 */
public class FragmentThemeGame extends RecordBaseFragment {
    /**
     * Root view from initParent; finds reads child views from it, so initStart depends on
     * initParent having run first.
     */
    private View view;
    private Activity mainActivity;
    //数据适配器
    private RecyclerThemeGamelAdapter recyclerThemeGameAdapter;
    //页面加载view
    private RecyclerView recyclerView;
    //游戏话题类
    private static int categoryGame = 3;

    //获取话题列表接口
    private String gettopiclist = "topic/gettopiclist";
    //返回数据队列
    private RequestQueue queue;
    //listview尾部加载view
    private View headerView;
    //布局管理器
    private LinearLayoutManager liManager;
    //无数据时加载的页面  暂无网络数据
    private RelativeLayout rlNor;
    //数据库的操作
    private SQLiteDatabase db;
    //获取Sp，用于获取账号信息
    private SharedPreferences preferences;
    //存放用户游戏界面数据列表
    private List<ThemeData> listDatas = new ArrayList<>();
    //用户id
    private int userId;
    //用户token
    private String st;
    //用户Sp
    private SharedPreferences userPreferences;

    //统计界面
    @Override
    public void onResume() {
        super.onResume();
        // 友盟统计页面
        MobclickAgent.onPageStart("游戏专区"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("游戏专区");
    }

    @Override
    public void onDestroy() {
        // Released in onDestroy, not onDestroyView, so a queue survives view recreation and
        // initDate reuses it.
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        super.onDestroy();
    }

    //加载页面布局
    @Override
    public View initParent(LayoutInflater inflater, ViewGroup container) {
        // Passing false returns the inflated layout itself instead of attaching it to container.
        view = inflater.inflate(R.layout.fragment_theme_game, container, false);
        mainActivity = getActivity();
        return view;
    }

    //开始初始化数据
    @Override
    public void initStart() {
        finds(view);
        initDate();
        //获取缓存的数据信息
        //在没有网络的情况下，这里查询是否有缓存的数据
        initSqDate();
        initView();
        initListener();
        // The network refresh runs after initSqDate has built the adapter, so the reply only needs
        // notifyDataSetChanged.
        initUpdata();
    }

    //加载页面布局
    private void finds(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rlv_theme_game_lvData);
        LinearLayout llgame = (LinearLayout) view.findViewById(R.id.ll_theme_game);
        rlNor = (RelativeLayout) view.findViewById(R.id.rl_theme_game_nor);
        //添加底部加载Item
        headerView = mainActivity.getLayoutInflater().inflate(R.layout.nordata_hend_listview, llgame, false);
    }

    //获取用户状态信息
    private void initDate() {
        // Builds a queue only when none survived from an earlier view of this fragment.
        if (queue == null) {
            queue = Volley.newRequestQueue(mainActivity);
        }
        preferences = mainActivity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        // With no stored account, userId falls back to -1 and the token to an empty string, and
        // both are still sent with the request.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        userPreferences = mainActivity.getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE);
    }


    private void initView() {

    }


    private void initListener() {

    }

    //刷新数据
    private void initUpdata() {
        // topicId 0 requests the first page; this class passes no other value.
        initTaskData(0);
    }

    //获取任务数据  游戏话题列表接口
    //userId 用户id
    //st 用户token
    //categoryId 游戏分类
    //topicId 分页主键
    private void initTaskData(long topiconid) {

        // Example: with userId 42 the query becomes categoryId=3&topicId=0&userId=42&st= followed
        // by the StringUtils.toST form of the token.
        String url = "https://api.topics.example/api/" + gettopiclist + "?categoryId=" + categoryGame + "&topicId="
                + topiconid + "&userId=" + userId + "&st=" + StringUtils.toST(st);
        sendTaskData(url);
    }

    //从服务器进行数据的请求
    private void sendTaskData(String url) {
        Response.Listener<ThemeRetrun> listener = new Response.Listener<ThemeRetrun>() {
            @Override
            public void onResponse(ThemeRetrun themeRetrun) {
                // Any of these five codes logs the user out: the stored logged-in flag is set to
                // false, then the login screen opens in a cleared task.
                if (themeRetrun.getCode() == -101 || themeRetrun.getCode() == -1000 || themeRetrun.getCode() == -1001 || themeRetrun.getCode() == -1002 || themeRetrun.getCode() == -1003) {
                    //登陆异常
                    ShowToast.show("登陆异常,请重新的登陆", mainActivity);
                    SharedPreferences.Editor edi = preferences.edit();
                    edi.putBoolean(Constants.ACCOUNT_LOG, false);
                    // commit writes synchronously, so the flag is stored before LoginActivity
                    // starts.
                    edi.commit();
                    Intent intent = new Intent(mainActivity, LoginActivity.class);
                    //清空任务栈后打开登录页
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainActivity.startActivity(intent);
                    //退出动画
                    mainActivity.overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
                } else if (themeRetrun.getCode() == 0) {
                    //这里清空列表数据，因为是刷新数据  所以直接清空数据
                    listDatas.clear();
                    // Inserting at index 0 into the just-cleared list is the same as appending;
                    // rows keep the order of the server's data array.
                    listDatas.addAll(0, themeRetrun.getData());
                    //初始化 保存到数据库的 数据
                    saveSqlite(themeRetrun);
                    // The cache is written before the list is redrawn and stores the whole
                    // response, not only the data list.
                    initListt(listDatas);
                } else {
                    //提示其他错误信息
                    ShowToast.show(themeRetrun.getMessage(), mainActivity);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures only show a toast; rows already on screen, cached or earlier, stay as
                // they are.
                ShowToast.show("数据访问失败", mainActivity);
            }
        };
        // ThemeRetrun.class tells the request what type to parse into; Volley calls the listeners
        // back on the main thread.
        MyCustomRequest<ThemeRetrun> request = new MyCustomRequest<>(url, listener, errorListener, ThemeRetrun.class);
        Log.i("oye", gettopiclist);
        queue.add(request);
    }

    //开始加载组装列表，先判断是否有数据
    private void initListt(List<ThemeData> data) {
        // Empty-view visibility is updated on every call, including the first one from initSqDate
        // when there is no cache.
        listhandeview();
        //通知数据改变，进行数据刷新
        if (recyclerThemeGameAdapter != null) {
            // The adapter holds the same listDatas object, so notifying is enough after it is
            // cleared and refilled.
            recyclerThemeGameAdapter.notifyDataSetChanged();
        } else {
            recyclerThemeGameAdapter = new RecyclerThemeGamelAdapter(mainActivity, listDatas, userId, st, queue);
            //适配器的点击监听事件
            recyclerThemeGameAdapter.setThemeFragmentListener(new RecyclerThemeGamelAdapter.ThemeFragmentListener() {
                @Override
                public void onPasst(int post) {
                    Intent intent = new Intent(mainActivity, ThemeAreaDataActivity.class);
                    // post is the adapter position and indexes listDatas directly; the row is
                    // passed to the next screen as JSON.
                    String jstheme = new Gson().toJson(listDatas.get(post));
                    intent.putExtra("istheme", 0);
                    intent.putExtra("isLog", false);
                    intent.putExtra("jstheme", jstheme);
                    startActivity(intent);
                    mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }
            });
            //添加到Page页面
            recyclerView.setAdapter(recyclerThemeGameAdapter);
            //添加布局管理
            liManager = new LinearLayoutManager(mainActivity);
            recyclerView.setLayoutManager(liManager);
        }
    }

    //根据是否有数据，显示或隐藏无数据视图
    private void listhandeview() {
        // listDatas is initialised at declaration, so in practice rlNor shows exactly when there
        // are zero rows.
        if (listDatas != null && listDatas.size() > 0) {
            rlNor.setVisibility(View.GONE);
        } else {
            rlNor.setVisibility(View.VISIBLE);
        }
    }

    //保存到数据中
    private void saveSqlite(ThemeRetrun line) {
        // Connector.getDatabase opens the LitePal database, creating tables if needed, before the
        // ThemeGame model is queried.
        if (db == null) {
            db = Connector.getDatabase();
        }
        // One cache row per userId: an existing row is overwritten, otherwise a new one is
        // inserted.
        if (findSqliteThemeGame() != null) {
            updataSqliteThemeGame(line);
        } else {
            ThemeGame themeGame = new ThemeGame();
            themeGame.setUserId(userId);
            Gson gson = new Gson();
            String josnLines = gson.toJson(line);
            themeGame.setTwitterData(josnLines);
            themeGame.save();
        }
    }

    //修改数据库
    private void updataSqliteThemeGame(ThemeRetrun line) {

        ThemeGame themeGame = new ThemeGame();
        Gson gson = new Gson();
        String josnLines = gson.toJson(line);
        themeGame.setTwitterData(josnLines);
        // Rewrites the stored JSON on every row whose userId matches; the id is passed as a string
        // because the where arguments are strings.
        themeGame.updateAll("userId = ?", "" + userId);
    }

    //解析数据库缓存的数据并显示
    private void initSqDate() {
        List<ThemeGame> themeGames = findSqliteThemeGame();
        if (themeGames != null) {
            Gson gson = new Gson();
            // Only the first matching row is read; it holds the full ThemeRetrun JSON written by
            // saveSqlite.
            String jgson = themeGames.get(0).getTwitterData();
            ThemeRetrun themeRetrun = gson.fromJson(jgson, ThemeRetrun.class);
            listDatas.clear();
            listDatas.addAll(themeRetrun.getData());
        }
        // Called even without a cache so the adapter is created and the empty view shown before
        // the network reply arrives.
        initListt(listDatas);
    }

    //用于从数据库进行搜索数据
    private List<ThemeGame> findSqliteThemeGame() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        // Rows for the current userId; an empty result becomes null so callers test only for null.
        List<ThemeGame> ThemeGames = DataSupport.where("userId = ?", "" + userId).find(ThemeGame.class);
        if (ThemeGames == null || ThemeGames.size() <= 0) {
            ThemeGames = null;
        }
        return ThemeGames;
    }
}
