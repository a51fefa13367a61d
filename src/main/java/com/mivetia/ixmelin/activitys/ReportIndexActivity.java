/*
 * Shows ban notices for one game at a time. onCreate fetches the list of game types and
 * automatically selects the first one, which loads that game's report info into the RecyclerView.
 * Picking another game in the dialog runs the same selectGame path and refills the shared list in
 * place. listGameType stays null until the first successful game-type reply and is shared by the
 * adapter and the picker. Two other buttons open the report and result-query screens. All requests
 * use one Volley queue, which is cancelled and stopped in onDestroy.
 */
package com.mivetia.ixmelin.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.ReportIndexAdapter;
import com.mivetia.ixmelin.adapter.ReportPlugAdapter;
import com.mivetia.ixmelin.bean.GameTypeData;
import com.mivetia.ixmelin.bean.GameTypeRetrun;
import com.mivetia.ixmelin.bean.GetReportInfoData;
import com.mivetia.ixmelin.bean.GetReportInfoRetrun;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报首页：按游戏查看封号公示，进入"我要举报"（ProblemActivity）和"处理结果查询"（ResultQueryActivity）。
 */
public class ReportIndexActivity extends BaseActivity {

    private ImageButton ibtnBank;
    private Button btnGame, btnProblem, btnResult;
    private RecyclerView recyclerView;
    private TextView tvNodata;
    private RequestQueue queue;
    /**
     * Both paths are relative and get appended to the support host. GetReportInfo already ends
     * with "?" so the GameType parameter can follow directly.
     */
    private String GetGameTypes = "qswebapi/Android/GetGameTypes";
    private String GetReportInfo = "qswebapi/Android/GetReportInfo?";
    /**
     * Stays null until game types arrive; showGameDialgo checks for that before using it.
     */
    private List<GameTypeData> listGameType;
    /**
     * This same list instance is handed to the adapter, so each reply clears and refills it
     * instead of replacing it.
     */
    private List<GetReportInfoData> listReportInfo = new ArrayList<>();
    private ReportIndexAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_index);
        finds();
        initData();
        initListener();
        // Only the game-type request starts here; the report-info request follows from its reply.
        sendGameTypes();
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
        // Every request is cancelled before the queue stops, so Volley delivers no listener
        // callbacks to this destroyed activity.
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        queue.stop();
        super.onDestroy();
    }

    private void finds() {
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_report_index_bank);
        btnGame = (Button) findViewById(R.id.btn_report_index_game);
        btnProblem = (Button) findViewById(R.id.btn_report_index_problem);
        btnResult = (Button) findViewById(R.id.btn_report_index_result);
        recyclerView = (RecyclerView) findViewById(R.id.rcy_report_index_data);
        tvNodata = (TextView) findViewById(R.id.tv_report_index_nodata);
    }

    private void initData() {
        queue = Volley.newRequestQueue(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initListener() {
        ReportIndexListener listener = new ReportIndexListener();
        ibtnBank.setOnClickListener(listener);
        btnGame.setOnClickListener(listener);
        btnProblem.setOnClickListener(listener);
        btnResult.setOnClickListener(listener);
    }

    /**
     * 游戏类型，取到后显示第一个游戏的封号公示
     */
    private void sendGameTypes() {
        String url = "http://support.example/" + GetGameTypes;
        Response.Listener<GameTypeRetrun> listener = new Response.Listener<GameTypeRetrun>() {
            @Override
            public void onResponse(GameTypeRetrun gameTypeRetrun) {
                // A null reply or code -101 shows the generic 请求失败. Any other negative code shows
                // the server's msg. A non-negative code with an empty list leaves the screen
                // unchanged.
                if (gameTypeRetrun == null || gameTypeRetrun.getCode() == -101) {
                    ShowToast.show("请求失败", ReportIndexActivity.this);
                } else if (gameTypeRetrun.getCode() < 0) {
                    ShowToast.show(gameTypeRetrun.getMsg(), ReportIndexActivity.this);
                } else if (gameTypeRetrun.getData() != null && gameTypeRetrun.getData().size() > 0) {
                    listGameType = gameTypeRetrun.getData();
                    selectGame(listGameType.get(0));
                }
            }
        };
        MyCustomRequest<GameTypeRetrun> request = new MyCustomRequest<>(url, listener, new ReportErrorListener(),
                GameTypeRetrun.class);
        queue.add(request);
    }

    private void selectGame(GameTypeData gameType) {
        // Updates the button label first, then requests that game's notices by its id.
        btnGame.setText("游戏 :      " + gameType.getGameTypeName());
        sendReportInfo(gameType.getId());
    }

    /**
     * 一个游戏的封号公示
     */
    private void sendReportInfo(int gameType) {
        // For a game id of 3, the URL ends with GetReportInfo?GameType=3.
        String url = "http://support.example/" + GetReportInfo + "GameType=" + gameType;
        Response.Listener<GetReportInfoRetrun> listener = new Response.Listener<GetReportInfoRetrun>() {
            @Override
            public void onResponse(GetReportInfoRetrun reportInfoRetrun) {
                // The list is cleared before the reply is checked, so a failed request for a newly
                // picked game empties the list instead of leaving the previous game's notices
                // visible.
                listReportInfo.clear();
                if (reportInfoRetrun == null || reportInfoRetrun.getCode() == -101) {
                    ShowToast.show("请求失败", ReportIndexActivity.this);
                } else if (reportInfoRetrun.getCode() < 0) {
                    ShowToast.show(reportInfoRetrun.getMsg(), ReportIndexActivity.this);
                } else if (reportInfoRetrun.getData() != null) {
                    listReportInfo.addAll(reportInfoRetrun.getData());
                }
                // Runs for every reply branch, so the adapter and the empty-state text always
                // follow the cleared or refilled list.
                intiList();
            }
        };
        MyCustomRequest<GetReportInfoRetrun> request = new MyCustomRequest<>(url, listener, new ReportErrorListener(),
                GetReportInfoRetrun.class);
        queue.add(request);
    }

    private void intiList() {
        // The adapter is created on the first reply and keeps references to listReportInfo and
        // listGameType, so later replies only need notifyDataSetChanged.
        if (adapter == null) {
            adapter = new ReportIndexAdapter(listReportInfo, listGameType, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The no-data text is shown exactly when the list is empty, including after a failed
        // request.
        tvNodata.setVisibility(listReportInfo.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 选择游戏；只有一个游戏时不用选
     */
    private void showGameDialgo() {
        // With no games or only one game there is nothing to choose, so the button does nothing.
        if (listGameType == null || listGameType.size() <= 1) {
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = View.inflate(this, R.layout.dialog_problem_severs_list, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_problem_dialog_list);
        TextView tvTlTle = (TextView) view.findViewById(R.id.tv_problem_dialog_title);
        tvTlTle.setText("选择游戏 :");
        listView.setAdapter(new ReportPlugAdapter(listGameType, this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listGameType because the dialog's adapter was built from that
                // same list.
                selectGame(listGameType.get(position));
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * This screen has no progress dialog, so the listener only distinguishes timeouts from other
     * failures.
     */
    private class ReportErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (volleyError instanceof TimeoutError) {
                ShowToast.show(BaseURL.OUTTIME, ReportIndexActivity.this);
            } else {
                ShowToast.show(BaseURL.ABNORMAL, ReportIndexActivity.this);
            }
        }
    }

    private class ReportIndexListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_report_index_bank:
                    finish();
                    break;
                case R.id.btn_report_index_game:
                    showGameDialgo();
                    break;
                case R.id.btn_report_index_problem:
                    startActivity(new Intent(ReportIndexActivity.this, ProblemActivity.class));
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
                case R.id.btn_report_index_result:
                    startActivity(new Intent(ReportIndexActivity.this, ResultQueryActivity.class));
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
                default:
                    break;
            }
        }
    }
}
