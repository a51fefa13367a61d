/*
 * Shows a list of games that the caller passes in through the static figRturn field, so figRturn
 * must be set before this activity starts. initData copies figRturn's data into listData. initView
 * then gives that list to GameRecyclerViewAdapter, together with the saved account id, the st
 * token and a Volley queue, and the adapter handles the rows. onCreate runs finds, initData,
 * initView and initListener in that order because each step uses views or fields set by the step
 * before. The queue is stopped in onDestroy.
 */
package com.mivetia.ixmelin.activitys;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.GameRecyclerViewAdapter;
import com.mivetia.ixmelin.bean.GameH5Data;
import com.mivetia.ixmelin.bean.GameH5Retrun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏大厅：首页取到的游戏列表（Game/Get 的返回）由 figRturn 带进来。
 * 点"开始"进 H5 游戏并记下最近玩过的游戏，点一行进游戏详情。
 */
public class GameRormActivity extends BaseActivity {

    /**
     * 打开前由调用方放入游戏大厅列表的返回
     */
    public static GameH5Retrun figRturn;

    private ImageButton ibtnBank;
    private RecyclerView rcyGame;
    private SharedPreferences preferences;
    private RequestQueue queue;
    /**
     * Read from the account preferences, with -1 when no account is saved, and passed unchanged to
     * the adapter along with st.
     */
    private int userId;
    private String st;
    /**
     * Filled once in initData and stays empty when figRturn or its data is null, so the adapter
     * gets an empty list rather than null.
     */
    private List<GameH5Data> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rorm);
        finds();
        initData();
        initView();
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
        if (queue != null) {
            // Stopping the queue halts dispatch for any requests the adapter queued on it after
            // the page is gone.
            queue.stop();
        }
        super.onDestroy();
    }

    private void finds() {
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_game_rorm_bank);
        rcyGame = (RecyclerView) findViewById(R.id.rcy_game_rorm);
    }

    private void initData() {
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        queue = Volley.newRequestQueue(this);
        if (figRturn != null && figRturn.getData() != null) {
            listData.addAll(figRturn.getData());
        }
    }

    private void initView() {
        rcyGame.setLayoutManager(new LinearLayoutManager(this));
        rcyGame.setAdapter(new GameRecyclerViewAdapter(this, listData, userId, st, queue));
    }

    private void initListener() {
        ibtnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing uses the exit animation pair instead of the default transition, the same
                // way the other pages here close.
                finish();
                overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
            }
        });
    }
}
