/*
 * Shows a list of recommended users fetched from the server and lets the signed-in user follow or
 * unfollow each one by tapping its row, or follow them all at once. onCreate runs a fixed
 * sequence: bind views, read the stored account and Flag, set Next visibility, request the list,
 * then wire listeners. The request queue, userId, st and listData are shared by every request
 * method. A Boolean tag on each row's follow icon holds its follow state, and the click handler
 * and response listener both read and flip it. Leaving the screen always goes through logGoto,
 * whose target depends on Flag.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.AdvanceAdapter;
import com.mivetia.ixmelin.bean.RedpeopleData;
import com.mivetia.ixmelin.bean.RedpeopleReturn;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class AdvanceActivity extends BaseActivity{
    private ImageButton ibtnBank;
    private ListView lvData;
    private RequestQueue queue;
    private SharedPreferences preferences;
    private int userId;
    private ImageLoader loader;
    private ImageView ivLoding;
    private RelativeLayout rlLoding;
    private String st;
    /**
     * Stays null until the list request returns code 0. The follow-all and per-row follow actions
     * then read it by position.
     */
    private List<RedpeopleData> listData;
    private AdvanceAdapter advanceAdapter;
    /**
     * Path fragments are appended to the API base URL. Each ends in "?" so the query parameters
     * follow directly.
     */
    private String getredpeople= "user/?";
    private String addfollow= "twitter/addfollow?";
    private String unfollow= "twitter/unfollow?";
    private String addfollows= "user/addfollows?";
    private Button btnNext,btnAll;
    /**
     * Read from the intent extra "Flag" with a default of 0. At 0 the Next button shows and
     * logGoto opens MainActivity. At 1 Next is hidden and logGoto just finishes.
     */
    private int Flag=0;
    private View line;
    private RelativeLayout rlNor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the view fields must be bound before anything else touches them, and
        // initData must create the queue before initTask enqueues the first request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance);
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
        // Stopping the queue halts Volley's dispatchers, so no more queued requests are processed
        // once the screen is gone.
        queue.stop();
        super.onDestroy();
    }

    private void finds(){
        ibtnBank= (ImageButton) findViewById(R.id.ibtn_advance_bank);
        lvData= (ListView) findViewById(R.id.lv_advance);
        rlLoding= (RelativeLayout) findViewById(R.id.rl_search_loding);
        ivLoding= (ImageView) findViewById(R.id.iv_search_loding);
        btnNext= (Button) findViewById(R.id.btn_advance_next);
        btnAll= (Button) findViewById(R.id.btn_advance_all);
        line=findViewById(R.id.line_advance_all);
        rlNor= (RelativeLayout) findViewById(R.id.Rl_advance_nor);
    }
    private void initData(){
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        // With no stored account, userId is -1 and st is an empty string, and both are still sent
        // in every URL.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        queue = Volley.newRequestQueue(this);
        loader = new ImageLoader(queue, MyImageCache.getInstance());
        Flag=getIntent().getIntExtra("Flag",0);
    }
    private void initView(){
        if(Flag==0){
            btnNext.setVisibility(View.VISIBLE);
        }else{
            btnNext.setVisibility(View.GONE);
        }
    }
    private void initTask(){
        sendTaskData();
    }
    private void initListener(){
        AdvanceListener listener=new AdvanceListener();
        ibtnBank.setOnClickListener(listener);
        btnNext.setOnClickListener(listener);
        btnAll.setOnClickListener(listener);
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView ivgz = (ImageView) view.findViewById(R.id.iv__advance_item_gzbtn);
                // Expects a Boolean tag on the follow icon, where true means the row's user is
                // currently followed.
                boolean isguanz = (boolean) ivgz.getTag();
                // A followed user gets flag 0 (unfollow), otherwise flag 1 (follow). The tag is
                // flipped right away, so the response listener reads the newly requested state.
                if (isguanz) {
                    initGuanzhuData(0, position, ivgz, null);
                    ivgz.setTag(!isguanz);
                } else {
                    initGuanzhuData(1, position, ivgz, null);
                    ivgz.setTag(!isguanz);
                }
            }
        });
    }
    private void datagzAll(){
        try {
            String url="https://api.platform.example/api/" + addfollows + "userId="
                    + userId + "&st=" + StringUtils.toST(st);
            List<Integer> followids=new ArrayList<Integer>();
            // Collects the user id of every listed user in list order. This is only reachable
            // while btnAll is visible, which needs a non-empty list.
            for(int i=0;i<listData.size();i++){
                followids.add(listData.get(i).getUserInfo().getUserId());
            }
            Gson gson=new Gson();
            String js=gson.toJson(followids);
            // Gson turns the ids into a JSON array, such as [12,34] for ids 12 and 34. Decoding
            // leaves that text unchanged because it contains no % or + characters.
            url+="&followids="+ URLDecoder.decode(js,"UTF-8");
            sendgzAll(url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    private void sendgzAll(String url){
        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun response) {
                // A null response or any non-zero code shows a failure toast and stays here.
                // Success shows a toast and then leaves through logGoto.
                if (response == null || response.getCode() != 0) {
                    ShowToast.show(response != null ? "请求失败：" + response.getMessage() : "请求失败：服务器异常", AdvanceActivity.this);
                    return;
                }
                ShowToast.show("关注成功",AdvanceActivity.this);
                logGoto();
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("网络访问失败", AdvanceActivity.this);
            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url, listener, errorListener, TuijianRetrun.class);
        // Masks the session value before logging: everything from "st=" up to the next "&" becomes
        // "st=***", so "...&st=abc" logs as "...&st=***".
        Log.i("oye", url.replaceAll("st=[^&]*", "st=***"));
        queue.add(request);
    }
    private void sendTaskData() {
        String url = "https://api.platform.example/api/" + getredpeople + "userId="
                + userId + "&count=20&st=" + StringUtils.toST(st);
        Response.Listener<RedpeopleReturn> listener = new Response.Listener<RedpeopleReturn>() {

            @Override
            public void onResponse(RedpeopleReturn redpeopleReturn) {
                // The loading overlay is hidden first in both listeners, so it disappears whatever
                // the outcome.
                stopAnniu();
                // Code -101 is treated like a null response, as a server error. Any other non-zero
                // code shows the server's own message.
                if (redpeopleReturn == null || redpeopleReturn.getCode() == -101) {
                    ShowToast.show("请求失败：服务器异常", AdvanceActivity.this);
                    return;
                }
                if (redpeopleReturn.getCode() == 0) {
                    // Only a code of 0 replaces listData and rebuilds the list.
                    listData=redpeopleReturn.getData();
                    initUerUI();
                } else {
                    ShowToast.show("请求失败：" + redpeopleReturn.getMessage(), AdvanceActivity.this);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopAnniu();
                ShowToast.show("网络访问失败", AdvanceActivity.this);
            }
        };
        MyCustomRequest<RedpeopleReturn> request = new MyCustomRequest<RedpeopleReturn>(url, listener, errorListener, RedpeopleReturn.class);
        Log.i("oye", url.replaceAll("st=[^&]*", "st=***"));
        // The overlay is shown before the request is enqueued, so it is already visible when
        // either listener hides it.
        startAnniu();
        queue.add(request);
    }
    private void initUerUI() {
        // A null or empty list hides the follow-all button and its divider and shows the rlNor
        // panel instead.
        if(listData!=null&&listData.size()>0) {
            btnAll.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            rlNor.setVisibility(View.GONE);
        }else{
            btnAll.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            rlNor.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every load and is given the shared image loader, queue, userId
        // and st.
        advanceAdapter = new AdvanceAdapter(this,loader,listData,userId,st,queue);
        lvData.setAdapter(advanceAdapter);
        advanceAdapter.notifyDataSetChanged();
    }
    private void initGuanzhuData(int flag,int position,ImageView imageView,RelativeLayout rllayout){
        // The position comes from the tapped row, so it must still index the current listData.
        long followId=listData.get(position).getUserInfo().getUserId();
        String action=addfollow;
        // The icon is switched before the request goes out. Flag 1 shows the followed icon and
        // uses addfollow; any other flag shows the unfollowed icon and uses unfollow.
        if(flag==1){
            action=addfollow;
            imageView.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_ture);
        }else{
            action=unfollow;
            imageView.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_false);
        }
        String url="https://api.platform.example/api/"+action+"userId="+userId+"&followId="+followId+"&st="+StringUtils.toST(st);
        initGuanzhuSend(url,position,imageView,rllayout);
    }
    private void initGuanzhuSend(String url, int post, final ImageView imageView, final RelativeLayout rllayout){
        final Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun response) {
                // This reads the tag that the click handler already flipped, so true means a
                // follow was requested.
                boolean isguanz = (boolean) imageView.getTag();
                if (response == null || response.getCode() != 0) {
                    if(response!=null){
                        ShowToast.show(response.getMessage(), AdvanceActivity.this);
                    }else{
                        ShowToast.show("操作失败", AdvanceActivity.this);
                    }
                    // request failed: revert the follow state shown on the item
                    if (isguanz) {
                        imageView.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_false);
                    } else {
                        imageView.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_ture);
                    }
                    // Flipping the tag back keeps it matching the reverted icon, so the next tap
                    // sends the opposite action again.
                    imageView.setTag(!isguanz);
                } else {
                    // The success text follows the requested state: true means a follow succeeded,
                    // false means an unfollow succeeded.
                    if (isguanz) {
                        ShowToast.show("关注成功", AdvanceActivity.this);
                    } else {
                        ShowToast.show("取消关注成功", AdvanceActivity.this);
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors reuse the response listener with null. That path shows "操作失败" and
                // reverts the icon and tag just as a failed code does.
                listener.onResponse(null);
            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url, listener, errorListener, TuijianRetrun.class);
        Log.i("oye", url.replaceAll("st=[^&]*", "st=***"));
        queue.add(request);
    }
    private void logGoto() {
        if(Flag==1){
            finish();
        }else {
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK removes the existing task's activities, so MainActivity
            // becomes the root and Back cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
        }
    }

    public void startAnniu() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.dyna_frag_loging);
        ivLoding.startAnimation(anim);
        rlLoding.setVisibility(View.VISIBLE);
    }

    public void stopAnniu() {
        ivLoding.clearAnimation();
        rlLoding.setVisibility(View.GONE);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press, with no key repeat, triggers logGoto. The event still passes
        // to super, so the default Back handling runs as well.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            logGoto();
        }
        return super.onKeyDown(keyCode, event);
    }
    private class AdvanceListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The back button and Next both leave through logGoto. The follow-all button sends a
            // single follow request for every listed user.
            switch (v.getId()){
                case R.id.ibtn_advance_bank:
                    logGoto();
                break;
                case R.id.btn_advance_next:
                    logGoto();
                break;
                case R.id.btn_advance_all://一键关注
                    datagzAll();
                break;
            }
        }
    }
}
