/*
 * Runs a keyword search for topics and shows the results in a RecyclerView. A tap on the send
 * button resets the page index to 1 and calls seachData, which checks the input, builds a GET URL
 * with the stored account id and token, and adds a MyCustomRequest to this activity's Volley
 * queue. The response callback clears the list and either fills it through initListView or shows a
 * toast, and the queue is stopped when the activity is destroyed.
 */
package com.mivetia.ixmelin.activitys;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.mivetia.ixmelin.adapter.TopicseachAdapter;
import com.mivetia.ixmelin.bean.TopicSeachRturen;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TopicSeachActivity extends BaseActivity {
    private ImageButton ibtnBank;
    private EditText edContent;
    private TextView btnSeach;
    private RecyclerView recycler;
    private LinearLayoutManager liManager;
    private RequestQueue queue;
    /**
     * A relative endpoint path that seachData places after the API base URL.
     */
    private String srchtopic="search/srchtopic";
    private int userId,carrIndex;
    private SharedPreferences preferences,userPreferences;
    private String st;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_seach);
        finds();
        initData();
        initView();
        initListenr();
    }

    private void finds() {
        ibtnBank=(ImageButton)findViewById(R.id.ibtn_myall_bank);
        edContent=(EditText)findViewById(R.id.tv_ibtn_search_conten);
        btnSeach= (TextView) findViewById(R.id.tv_ibtn_search_send);
        recycler= (RecyclerView) findViewById(R.id.rey_topic_seach);
    }

    private void initData() {
        // The page index starts at 1 and is reset to 1 on every search, so each search asks for
        // the first page only.
        carrIndex=1;
        queue =Volley.newRequestQueue(this);
        preferences=getSharedPreferences(Constants.YYACCOUNT_SP_NAME,MODE_PRIVATE);
        userPreferences=getSharedPreferences(Constants.USRT_SP_NAME,MODE_PRIVATE);
        userId=preferences.getInt(Constants.ACCOUNT_ID,-1);
        st=preferences.getString(Constants.ACCOUNT_ST,"");
    }

    private void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            queue.stop();
        }
    }

    private void initListenr(){
        SeachListner listner=new SeachListner();
        ibtnBank.setOnClickListener(listner);
        btnSeach.setOnClickListener(listner);
    }
    private class SeachListner implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_myall_bank:
                    finish();
                    break;
                case R.id.tv_ibtn_search_send:
                    carrIndex=1;
                    seachData(carrIndex);
                    break;
            }
        }
    }

    private void seachData(int index){
        String input=edContent.getText().toString();
        // Spaces are removed just for this check, so an input made only of spaces counts as empty;
        // the keywords actually sent keep their spaces, encoded.
        if (input != null && !"".equals(input.replace(" ", ""))) {
            String keywords;
            try {
                // The input is URL-encoded so characters such as '&' or '=' in it cannot break the
                // query string; if UTF-8 is unsupported, the raw input is sent instead.
                keywords = URLEncoder.encode(input, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                keywords = input;
            }
            // pageSize=200 together with pageIndex=1 fetches up to 200 results in one request, and
            // the token passes through StringUtils.toST before it is appended.
            String urlStr ="https://api.sample-host.example/api/"
                    + srchtopic
                    + "?userId="
                    + userId
                    + "&keywords="
                    + keywords
                    + "&pageIndex="
                    + index
                    + "&pageSize=200&st="
                    + StringUtils.toST(st);
            // log without the session token
            Log.i("url", urlStr.substring(0, urlStr.indexOf("&st=")));
            Response.Listener<TopicSeachRturen> listener = new Response.Listener<TopicSeachRturen>() {
                @Override
                public void onResponse(TopicSeachRturen topicSeachRturen) {
                    // Old results are removed before each response is handled, so a failed or
                    // empty search never leaves the previous list on screen.
                    recycler.setAdapter(null);
                    // Only code 0 with a non-empty data list counts as a result; a null body, any
                    // other code, or an empty list all show the same "no results" toast.
                    if (topicSeachRturen != null && topicSeachRturen.getCode() == 0) {
                        if(topicSeachRturen.getData() !=null && topicSeachRturen.getData().size() >0){
                            initListView(topicSeachRturen);
                        }else{
                            ShowToast.show("没有搜索结果",TopicSeachActivity.this);
                        }
                    } else {
                        ShowToast.show("没有搜索结果",TopicSeachActivity.this);
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    recycler.setAdapter(null);
                    ShowToast.show("搜索失败，请稍后重试",TopicSeachActivity.this);
                }
            };
            MyCustomRequest<TopicSeachRturen> request = new MyCustomRequest<TopicSeachRturen>(
                    urlStr, listener, errorListener, TopicSeachRturen.class);
            // Allows 5000 ms per attempt, with Volley's default retry count and backoff
            // multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } else {
            ShowToast.show("请输入搜索内容", this);
        }
    }

    private void initListView(TopicSeachRturen seachRturen) {
        // A new adapter and layout manager are created for every result set; the adapter gets the
        // shared queue, account id and token so its rows can send their own requests.
        TopicseachAdapter topicseachAdapter=new TopicseachAdapter(seachRturen.getData(),this,userId,st,queue);
        liManager=new LinearLayoutManager(this);
        recycler.setLayoutManager(liManager);
        recycler.setAdapter(topicseachAdapter);
    }
    private void questReyData(int reyId){

    }
}
