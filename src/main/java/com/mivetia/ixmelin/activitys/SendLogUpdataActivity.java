/*
 * Lets the user post a text log entry for one topic. onCreate binds the views, reads the topic id
 * from the launching intent, opens the account preferences and creates a Volley queue, then
 * attaches one shared click listener to the back and send buttons. A send tap first rejects text
 * that is empty once spaces are removed; otherwise sendLog posts a form of user id, converted
 * session token, topic id and content. Its listeners only show a toast, so the screen stays open
 * and the text stays in the box after a send. The queue is stopped in onDestroy.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.bean.SendEstherReturn;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.utils.MyCustomRequestServer;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.Map;

public class SendLogUpdataActivity extends BaseActivity{

    private ImageButton ibtnBank;
    private Button btnSend;
    private EditText edConten;
    private RequestQueue queue;
    /**
     * Filled from the "topicid" extra in initData; when the extra is absent it keeps its default
     * of 0.
     */
    private int topicid;
    private SharedPreferences preferences;
    /**
     * 发送动态日志
     */
    private String addupdatelog="https://api.example/api/topic/addupdatelog";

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
        // queue is only assigned in initData, so this guards teardown of an activity whose setup
        // never reached that step.
        if (queue!=null){
            queue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_log_updata);
        finds();
        initData();
        initViews();
        initListener();
    }
    private void finds(){
        ibtnBank= (ImageButton) findViewById(R.id.ibtn_send_bank);
        btnSend= (Button) findViewById(R.id.btn_send_log_updata);
        edConten= (EditText) findViewById(R.id.ed_send_log_updata);
    }
    private void initData() {
        Intent intent=getIntent();

        preferences =getSharedPreferences(Constants.YYACCOUNT_SP_NAME,MODE_PRIVATE);
        // The field's own current value (0) is the fallback, so a launch without "topicid" posts
        // topicId "0".
        topicid=intent.getIntExtra("topicid",topicid);
        queue= Volley.newRequestQueue(this);
    }

    private void initViews() {

    }

    private void initListener() {
        SendLogListener sendLogListener=new SendLogListener();
        ibtnBank.setOnClickListener(sendLogListener);
        btnSend.setOnClickListener(sendLogListener);
    }
    private void sendLog(){
        String url= addupdatelog;
        MyCustomRequestServer<SendEstherReturn> request;
        Response.Listener<SendEstherReturn> listener=new Response.Listener<SendEstherReturn>() {
            @Override
            public void onResponse(SendEstherReturn sendEstherReturn) {
                // A null body or a null message is reported as a server error before the code is
                // read. Otherwise code 0 means success, and any other code shows the server's
                // message after the prefix.
                if (sendEstherReturn==null||sendEstherReturn.getMessage()==null){
                    ShowToast.show("发送失败：服务器错误",SendLogUpdataActivity.this);
                }else {
                    if (sendEstherReturn.getCode()==0){
                        ShowToast.show("发送成功",SendLogUpdataActivity.this);
                    }else {
                        ShowToast.show("发送失败："+sendEstherReturn.getMessage(),SendLogUpdataActivity.this);
                    }
                }
            }
        };
        Response.ErrorListener errorListener= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(),"发送失败:网络错误",Toast.LENGTH_SHORT).show();
            }
        };
        Class c= SendEstherReturn.class;
        Map<String,String> map = new HashMap<String, String>();
        // Missing account data is still sent: the user id becomes "-1", and StringUtils.toST
        // receives "" for the token.
        map.put("userId", "" + preferences.getInt(Constants.ACCOUNT_ID, -1));
        map.put("st", StringUtils.toST(preferences.getString(Constants.ACCOUNT_ST, "")));
        map.put("topicId", "" + topicid);
        map.put("content", edConten.getText().toString());

        // The map is passed as the POST form parameters. The request is tied to this activity's
        // queue, so stopping the queue in onDestroy also ends any send still waiting.
        request= new MyCustomRequestServer<SendEstherReturn>(Request.Method.POST,url,listener,errorListener
                ,c,map,getApplicationContext());
        queue.add(request);
    }

    private class SendLogListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // One listener serves both buttons and tells them apart by view id; the back button
            // only closes the screen.
            switch (v.getId()){
                case R.id.ibtn_send_bank:
                    finish();
                    break;
                case R.id.btn_send_log_updata:
                    // Only space characters are stripped before the check. "   " becomes "" and
                    // shows the prompt, but a tab or newline still counts as content and is sent.
                    if (edConten.getText()==null||"".equals(edConten.getText().toString().replace(" ",""))){
                        ShowToast.show("请输入日志内容",SendLogUpdataActivity.this);
                    }else {
                        sendLog();
                    }
                    break;
            }
        }
    }
}
