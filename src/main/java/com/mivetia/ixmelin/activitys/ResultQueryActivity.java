/*
 * Lists the questions filed under the stored account name. onCreate reads the name from shared
 * preferences and sends one list request. On a non-negative result code it builds a
 * ResultQueryAdapter over the returned list and attaches it to the RecyclerView. The back button
 * finishes the screen, and the request queue is stopped in onDestroy.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.mivetia.ixmelin.adapter.ResultQueryAdapter;
import com.mivetia.ixmelin.bean.QuestionBean;
import com.mivetia.ixmelin.bean.QuestionRetrun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.util.List;

public class ResultQueryActivity extends BaseActivity {

    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    private String st;
    private int userId;
    private RequestQueue queue;
    private RecyclerView recyclerView;
    /**
     * Endpoint path; the query string is appended directly after the "?".
     */
    private String QueryQuestionList = "qswebapi/Android/QueryQuestionList?";
    private List<QuestionBean> listQuestrion;
    /**
     * Empty string when no name is stored, and the request is then sent with an empty UserGame.
     */
    private String username;
    private ResultQueryAdapter adapter;
    private ImageButton ibtnBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_query);
        finds();
        initData();
        initView();
        initSend();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Stops the dispatcher threads so the list request is not processed after the screen
        // closes.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    private void finds(){
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_result_query);
        recyclerView = (RecyclerView) findViewById(R.id.rcy_report_index_data);
    }

    private void initData(){
        queue = Volley.newRequestQueue(this);
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        username = preferences.getString(Constants.ACCOUNT_NAME, "");
    }

    private void initView(){

    }

    private void initListener(){
        ResultQueryListener listener = new ResultQueryListener();
        ibtnBank.setOnClickListener(listener);
    }

    private class ResultQueryListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_result_query:
                    finish();
                    break;
            }
        }
    }

    private void initSend(){

        sendData();
    }

    private void sendData(){
        // beginTime and endTime are sent empty and isFastly is fixed at 2. Uri.encode escapes the
        // name, so "a b" is sent as "a%20b".
        String url = "http://support.example/" + QueryQuestionList + "beginTime=" + "&" + "endTime=" + "&" + "UserGame=" + Uri.encode(username) + "&" + "isFastly=2";
        Response.Listener<QuestionRetrun> listener = new Response.Listener<QuestionRetrun>() {
            @Override
            public void onResponse(QuestionRetrun questionRetrun) {
                // A code of -101 is handled like a null response. For example, -101 shows "请求失败",
                // -1 shows "加载数据失败", and 0 loads the list.
                if (questionRetrun != null && questionRetrun.getCode() != -101) {

                    int code = questionRetrun.getCode();
                    Log.i("oye", questionRetrun.toString());
                    if(code >= 0 ){
                        listQuestrion = questionRetrun.getData();
                        intiList();
                    }else{
                        ShowToast.show("加载数据失败", ResultQueryActivity.this);
                    }
                }else{
                    ShowToast.show("请求失败", ResultQueryActivity.this);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("网络访问失败", ResultQueryActivity.this);
            }
        };

        MyCustomRequest<QuestionRetrun> myCustomRequest = new MyCustomRequest<QuestionRetrun>(url, listener, errorListener,QuestionRetrun.class);
        Log.i("oye", url);
        queue.add(myCustomRequest);
    }

    private void intiList(){
        // Runs on each successful response, replacing any earlier adapter; the LinearLayoutManager
        // defaults to a vertical list.
        adapter = new ResultQueryAdapter(listQuestrion, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置布局器manager
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置适配器
        recyclerView.setAdapter(adapter);

    }
}
