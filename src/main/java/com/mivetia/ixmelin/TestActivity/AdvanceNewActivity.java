/*
 * Screen that shows three fragment pages in a ViewPager under a tab bar, fetches a
 * recommended-user list once on creation, and can follow all of those users in one request.
 * onCreate binds the views and reads the saved account id and session string from shared
 * preferences. It then builds one Volley queue and image loader that all three fragments share,
 * sends the list request and wires the listeners. A successful response goes whole to every
 * fragment and is kept in listData, which the follow-all request later reads. Tab clicks and page
 * swipes both update the same three "current" tab fields, and leaving either finishes the screen
 * or restarts the main screen, depending on the Flag extra.
 */
package com.mivetia.ixmelin.TestActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.mivetia.ixmelin.activitys.MainActivity;
import com.mivetia.ixmelin.activitys.TuijianRetrun;
import com.mivetia.ixmelin.adapter.CommunityVpagerAdapter;
import com.mivetia.ixmelin.bean.GetreclistBean;
import com.mivetia.ixmelin.bean.GetreclistReturn;
import com.mivetia.ixmelin.fragments.AdvanceAuthorFragment;
import com.mivetia.ixmelin.fragments.AdvanceBeautyFragment;
import com.mivetia.ixmelin.fragments.AdvanceFriendsFragment;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.ui.RotateLoading;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 高级界面
 */
public class AdvanceNewActivity extends BaseActivity {
    private  ImageButton  ibtnBank;
    /**
     * tvCrrur, lineCrrur and rlCrrur point at the highlighted tab's text, underline and container,
     * and both listeners swap all three together on every tab change.
     */
    private  TextView tvTabAuthor,tvTabBeauty,tvTabFriend,tvCrrur;
    private View lineTabAuthor,lineTabBeauty,lineTabFriend,lineCrrur;
    private RelativeLayout rlTabAuthor,rlTabBeauty,rlTabFriend,rlCrrur, rlLoding;
    private Button btnGzAll;
    /**
     * Holds the recommended users from the last successful response and stays null until then, so
     * follow-all does nothing before the list arrives.
     */
    private List<GetreclistBean> listData;

    private RotateLoading rtlLoding;
    private ViewPager vpAdvance;
    /*****适配器管理********/
    private CommunityVpagerAdapter commAdapter;
    private List<Fragment> fragmentList;
    private AdvanceFriendsFragment friendsFragment;
    private AdvanceBeautyFragment beautyFragment;
    private AdvanceAuthorFragment authorFragment;

    /*****网络******/
    private RequestQueue queue;
    private ImageLoader loader;
    /*********sp文件******/
    private SharedPreferences preferences;
    /**
     * Account id from preferences, or -1 when none is stored; it goes into every request URL.
     */
    private int userId;
    /**
     * Session string from preferences, or empty when none is stored; it passes through
     * StringUtils.toST before it goes into a URL.
     */
    private String st;

    /**********赋值信息*************/
    private String getreclist="user/getreclist?";
    private String addfollow="twitter/addfollow?";
    private String unfollow="twitter/unfollow?";
    private String addfollows="user/addfollows?";

    /**
     * Read from the launching intent's "Flag" extra; the value 1 makes logGoto only finish this
     * screen, and any other value (default 0) sends the user to MainActivity as a new task.
     */
    private int Flag=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_new);
        // Views must be bound first, because initData sets the pager adapter and the later steps
        // dereference the tab views.
        finds();

        initData();
        // Sets the current tab fields before any listener is attached, so the first click or swipe
        // has a tab to dim.
        initView();
        initTask();
        initListener();
    }

    private void finds() {
        ibtnBank= (ImageButton) findViewById(R.id.ibtn_tab_bank);
        vpAdvance= (ViewPager) findViewById(R.id.vpager_advance);
        tvTabAuthor= (TextView) findViewById(R.id.tv_advance_tab_author);
        tvTabBeauty= (TextView) findViewById(R.id.tv_advance_tab_beauty);
        tvTabFriend= (TextView) findViewById(R.id.tv_advance_tab_friend);
        lineTabAuthor= findViewById(R.id.line_advance_tab_author);
        lineTabBeauty= findViewById(R.id.line_advance_tab_beauty);
        lineTabFriend= findViewById(R.id.line_advance_tab_friend);
        rlTabAuthor= (RelativeLayout) findViewById(R.id.rl_advance_tab_author);
        rlTabBeauty= (RelativeLayout) findViewById(R.id.rl_advance_tab_beauty);
        rlTabFriend= (RelativeLayout) findViewById(R.id.rl_advance_tab_friend);
        rlLoding= (RelativeLayout) findViewById(R.id.rl_advance_loding);
        rtlLoding= (RotateLoading) findViewById(R.id.rtl_advance_loding);
        btnGzAll= (Button) findViewById(R.id.btn_advance_gzall);
    }

    private void initData() {
        preferences=getSharedPreferences(Constants.YYACCOUNT_SP_NAME,MODE_PRIVATE);
        userId=preferences.getInt(Constants.ACCOUNT_ID,-1);
        st=preferences.getString(Constants.ACCOUNT_ST,"");
        queue= Volley.newRequestQueue(this);
        loader=new ImageLoader(queue,MyImageCache.getInstance());

        Flag=getIntent().getIntExtra("Flag",0);
        // All three fragments get the same loader, account id, session and queue, so their
        // requests share one Volley queue and image cache.
        friendsFragment=new AdvanceFriendsFragment(this,loader,userId,st,queue);
        beautyFragment=new AdvanceBeautyFragment(this,loader,userId,st,queue);
        authorFragment=new AdvanceAuthorFragment(this,loader,userId,st,queue);
        FragmentManager fm=getSupportFragmentManager();
        fragmentList=new ArrayList<>();
        // The order added here fixes the page indices: 0 is friends, 1 is beauty and 2 is author,
        // and both tab switches rely on this order.
        fragmentList.add(friendsFragment);
        fragmentList.add(beautyFragment);
        fragmentList.add(authorFragment);
        commAdapter=new CommunityVpagerAdapter(fm,fragmentList);
        vpAdvance.setAdapter(commAdapter);
    }

    private void initView() {
        // The friends tab (page 0) starts as current, to match the pager's initial page.
        tvCrrur=tvTabFriend;
        lineCrrur=lineTabFriend;
        rlCrrur=rlTabFriend;
    }

    private void initTask() {
        sendTaskData();
    }

    private void sendTaskData() {
        // Asks for 20 recommendations for this account.
        String url= "https://api.example/api/"+getreclist+"userId="+userId+"&count=20&st="+ StringUtils.toST(st);
        Response.Listener<GetreclistReturn> listener=new Response.Listener<GetreclistReturn>() {
            @Override
            public void onResponse(GetreclistReturn getreclistReturn) {
                // The spinner is stopped and hidden on every response, before the code is checked.
                rtlLoding.stop();
                rlLoding.setVisibility(View.GONE);
                // A null response or code -101 counts as a server fault, code 0 is success, and
                // any other code shows the server's own message.
                if (getreclistReturn!=null&&getreclistReturn.getCode()!=-101){
                    if (getreclistReturn.getCode()==0){
                        initUI(getreclistReturn);
                    }else {
                        ShowToast.show("请求失败："+getreclistReturn.getMessage(),AdvanceNewActivity.this);
                    }
                }else {
                    ShowToast.show("请求失败：服务器异常",AdvanceNewActivity.this);
                }
            }
        };
        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure only hides the spinner and shows a toast, so listData stays
                // null and follow-all stays inert.
                rtlLoding.stop();
                rlLoding.setVisibility(View.GONE);
                ShowToast.show("网络访问失败",AdvanceNewActivity.this);
            }
        };
        MyCustomRequest<GetreclistReturn> request=new MyCustomRequest<>(url,listener,errorListener,GetreclistReturn.class);
        // The spinner starts just before the request is queued; the request runs asynchronously
        // and one of the listeners above runs later.
        rtlLoding.start();
        queue.add(request);
    }

    private void initUI(GetreclistReturn getreclistReturn) {
        // Keeps the raw list for datagzAll, while each fragment receives the whole response
        // object.
        listData=getreclistReturn.getData();
        // Example: when 20 users are returned, the button label ends in "(20)".
        btnGzAll.setText("关注所有用户("+listData.size()+")");
        friendsFragment.setData(getreclistReturn);
        beautyFragment.setData(getreclistReturn);
        authorFragment.setData(getreclistReturn);
    }

    private void initListener() {
        vpAdvance.setOnPageChangeListener(new MunityOnPageChangeListener());
        MunityOnClilListener listener=new MunityOnClilListener();
        AdvanceListener clickListener=new AdvanceListener();
        rlTabAuthor.setOnClickListener(listener);
        rlTabBeauty.setOnClickListener(listener);
        rlTabFriend.setOnClickListener(listener);
        btnGzAll.setOnClickListener(clickListener);
        ibtnBank.setOnClickListener(clickListener);
    }

    /**一键关注所有用户*/
    private void datagzAll() {
       try {
           String url = "https://api.example/api/" + addfollows + "userId=" + userId + "&st=" + StringUtils.toST(st);
           // Before the list has loaded, the click does nothing and the URL built above is
           // dropped.
           if (listData==null){
               return;
           }
           List<Integer> followids=new ArrayList<>();
           for (int i = 0; i < listData.size(); i++) {
               followids.add(listData.get(i).getUserInfo().getUserId());
           }
           Gson gson=new Gson();
           // Gson serialises the ids as a JSON array such as [12,34], in listData order, for the
           // followids parameter.
           String js=gson.toJson(followids);
           url+="&followids="+URLDecoder.decode(js,"UTF-8");
           sendgzAll(url);
       }catch (UnsupportedEncodingException ue){
           // Only logs the trace, and no request is sent in this case.
           ue.printStackTrace();
       }
    }

    private void sendgzAll(String URL) {
        Response.Listener<TuijianRetrun> listener=new Response.Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun response) {
                // A null response or any non-zero code shows an error toast and keeps the user on
                // this screen.
                if (response == null || response.getCode() != 0) {
                    ShowToast.show(response != null ? "请求失败：" + response.getMessage() : "请求失败：服务器异常", AdvanceNewActivity.this);
                    return;
                }
                ShowToast.show("关注成功",AdvanceNewActivity.this);
                // On success the screen is left through the same exit path that the back button
                // uses.
                logGoto();
            }
        };
        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("网络访问失败",AdvanceNewActivity.this);
            }
        };
        // Unlike the list request, this one shows no spinner.
        MyCustomRequest<TuijianRetrun> request=new MyCustomRequest<>(URL,listener,errorListener,TuijianRetrun.class);
        queue.add(request);
    }

    private class MunityOnClilListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Clicking the tab that is already current does nothing; otherwise the old tab is
            // dimmed before the new one is highlighted.
            if (v!=rlCrrur){
                tvCrrur.setTextColor(Color.parseColor("#545867"));
                lineCrrur.setVisibility(View.GONE);
                switch (v.getId()){
                    case R.id.rl_advance_tab_friend:
                        // Jumps to page 0 without animation; setCurrentItem also fires
                        // onPageSelected when the page changes, which applies the same highlight
                        // again.
                        vpAdvance.setCurrentItem(0,false);
                        tvTabFriend.setTextColor(Color.parseColor("#FFFFFF"));
                        lineTabFriend.setVisibility(View.VISIBLE);
                        rlCrrur=rlTabFriend;
                        tvCrrur=tvTabFriend;
                        lineCrrur=lineTabFriend;
                        break;
                    case R.id.rl_advance_tab_beauty:
                        vpAdvance.setCurrentItem(1,false);
                        tvTabBeauty.setTextColor(Color.parseColor("#FFFFFF"));
                        lineTabBeauty.setVisibility(View.VISIBLE);
                        rlCrrur=rlTabBeauty;
                        tvCrrur=tvTabBeauty;
                        lineCrrur=lineTabBeauty;
                        break;
                    case R.id.rl_advance_tab_author:
                        vpAdvance.setCurrentItem(2,false);
                        tvTabAuthor.setTextColor(Color.parseColor("#FFFFFF"));
                        lineTabAuthor.setVisibility(View.VISIBLE);
                        rlCrrur=rlTabAuthor;
                        tvCrrur=tvTabAuthor;
                        lineCrrur=lineTabAuthor;
                        break;
                }
            }
        }
    }

    private class MunityOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Runs for swipes and for tab clicks alike: it dims whatever tab is current, then
            // highlights the tab for the new page index.
            tvCrrur.setTextColor(Color.parseColor("#545867"));
            lineCrrur.setVisibility(View.GONE);
            // The indices follow the fragmentList order set in initData.
            switch (position){
                case 0:
                    tvTabFriend.setTextColor(Color.parseColor("#FFFFFF"));
                    lineTabFriend.setVisibility(View.VISIBLE);
                    tvCrrur=tvTabFriend;
                    rlCrrur=rlTabFriend;
                    lineCrrur=lineTabFriend;
                    break;
                case 1:
                    tvTabBeauty.setTextColor(Color.parseColor("#FFFFFF"));
                    lineTabBeauty.setVisibility(View.VISIBLE);
                    tvCrrur=tvTabBeauty;
                    rlCrrur=rlTabBeauty;
                    lineCrrur=lineTabBeauty;
                    break;
                case 2:
                    tvTabAuthor.setTextColor(Color.parseColor("#FFFFFF"));
                    lineTabAuthor.setVisibility(View.VISIBLE);
                    tvCrrur=tvTabAuthor;
                    rlCrrur=rlTabAuthor;
                    lineCrrur=lineTabAuthor;
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private class AdvanceListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Back leaves through logGoto, and the follow-all button sends the batch follow
            // request.
            switch (v.getId()){
                case R.id.ibtn_tab_bank:
                    logGoto();
                    break;
                case R.id.btn_advance_next:
                    logGoto();
                    break;
                case R.id.btn_advance_gzall:
                    datagzAll();
                    break;
            }
        }
    }

    private void logGoto() {
        // With Flag 1 only this screen closes; otherwise MainActivity starts with NEW_TASK and
        // CLEAR_TASK, which drops every activity in the current task so back cannot return here.
        if (Flag==1){
            finish();
        }else {
            Intent intent=new Intent(this,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // Applies the slide animation pair to the switch into the main screen.
            overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
        }
    }

}
