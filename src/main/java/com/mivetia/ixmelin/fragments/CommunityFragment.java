/*
 * Hosts the community screen: a three-page ViewPager of child feeds (index, follow, hotspot) under
 * a tab strip, plus a header with the user's avatar, nickname and a search popup. The tab
 * highlight is kept in step whether the user taps a tab or swipes, because both paths reset every
 * highlight and then record the selected tab in the shared rlCrrur and tvCrrur fields. The header
 * reads the avatar URL and nickname from SharedPreferences and reloads them when the static
 * avatarHandler receives the avatarComm message. onViewCreated must bind views before building
 * state, the pager and the listeners, because each later step uses what the earlier ones set.
 * onDestroyView stops the Volley queue and clears the static handler so nothing reaches a
 * destroyed view.
 */
package com.mivetia.ixmelin.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.Common.PayType;
import com.mivetia.ixmelin.activitys.AccuActivity;
import com.mivetia.ixmelin.activitys.AdvanceAageActivity;
import com.mivetia.ixmelin.activitys.MainActivity;
import com.mivetia.ixmelin.activitys.MyDongtActivity;
import com.mivetia.ixmelin.activitys.MyGuanzActivity;
import com.mivetia.ixmelin.activitys.MyfensActivity;
import com.mivetia.ixmelin.activitys.MyshoucActivity;
import com.mivetia.ixmelin.activitys.MytuijActivity;
import com.mivetia.ixmelin.activitys.MyzanActivity;
import com.mivetia.ixmelin.activitys.PersinfoActivity;
import com.mivetia.ixmelin.activitys.RechargeActivity;
import com.mivetia.ixmelin.activitys.SearchActivity;
import com.mivetia.ixmelin.activitys.VeronActivity;
import com.mivetia.ixmelin.activitys.myH5OderActivity;
import com.mivetia.ixmelin.adapter.CommunityVpagerAdapter;
import com.mivetia.ixmelin.bean.OtherIndexUserData;
import com.mivetia.ixmelin.bean.OtherIndexUserRetrun;
import com.mivetia.ixmelin.bean.QueryHuobiJineRetrue;
import com.mivetia.ixmelin.bean.UpdateUserAutograp;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.ui.MyInput;
import com.mivetia.ixmelin.utils.DensityUtil;
import com.mivetia.ixmelin.utils.ImageManager;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区
 */

public class CommunityFragment extends Fragment {
    /**
     * Host activity, cast to MainActivity in onCreateView; it is the Context for preferences,
     * requests, toasts, intents and image loading.
     */
    private Activity mainActivity;

    //交互控件
    private TextView tvIndxe, tvFollow, tvHostspot, tvVicinity, tvCrrur;
    /**
     * rlCrrur (with tvCrrur above) always points at the selected tab's container and label; the
     * click handler compares a tapped view against it to choose between refreshing and switching.
     */
    private RelativeLayout rlIndex, rlFollow, rlVicinity, rlHostspot, rlCrrur, rlTitle,rlSecher, rlLoding;
    private ImageView ivSechar,ivFollow, ivVicinity, ivHostspot, ivLoding,ivPoint;
    private View lineIndex, lineGuanz, lineRemen;
    private TextView tvMyCenterName;
    private CircleImageView civHand;
    private ViewPager vpMunity;

    //控件处理
    private CommunityVpagerAdapter commAdapter;
    /**
     * The order of this list sets the pager positions: 0 index, 1 follow, 2 hotspot, which the
     * switch cases in both tab handlers rely on.
     */
    private List<Fragment> fragmentList;

    private CommunityNewFollowFragment fragmentNewFollow;
    private CommunityNewHotspotFragment fragmentNewHostspot;
    private CommunityNewIndexFragment fragmentNewIndex;
    private CommunityTestFragment fragmentTest;

    private Fragment fragmentVicinity;

    /**
     * Pixel height from a dimension resource; it is the distance the title bar slides up when
     * hidden.
     */
    private int titleMenuHeight;
    /**
     * True while the title bar rests at its normal position; toolbarAnimal checks it so that a
     * repeated hide or show request does not restart the animation.
     */
    private boolean isShow=true;

    /**
     * Baseline and latest Y positions for touchListener; the baseline moves to the current
     * position each time an animation is triggered.
     */
    float mPosY=0;
    float mCurPosY=0;
    /**
     * Account id read in initDate, or -1 when none is stored.
     */
    int userId;
    private String st;
    /**
     * True until the first ACTION_MOVE of a gesture records a baseline; ACTION_UP sets it back for
     * the next gesture.
     */
    private boolean isFrist=true;
    private SharedPreferences preferences,userPreferences;
    private String urlHand;

    private RequestQueue queue;//请求队列

    private SQLiteDatabase db;

    /**
     * Path and start of the query string that taskUser appends to the API base address.
     */
    private String userInfo="twitter/getuserinfo?";

    MyInput myInput=null;

    /**
     * Value of Message.what that avatarHandler reacts to; messages with any other value are
     * ignored.
     */
    public static int avatarComm=10001;

    public static Handler avatarHandler;

    /**
     * Request code for activities started for a result; onActivityResult handles it in case 3.
     */
    public static int STAER_FNAS=3;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        // The cast throws ClassCastException if the host is not MainActivity, so this fragment
        // works only inside that activity.
        mainActivity=(MainActivity)getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: finds binds the views that initDate uses for the header and the
        // current-tab fields, initView needs the pager, and initListener needs both the views and
        // the child fragments that initView creates.
        finds(view);
        initDate();
        initView();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so analytics counts only the
        // time this screen is in the foreground.
        MobclickAgent.onPageStart("社区");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("社区");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue's dispatchers and drops it; initDate builds a fresh queue when the view
        // is created again.
        if (queue!=null){
            queue.stop();
            queue=null;
        }
        // Pending messages are removed before the static reference is cleared, so a message
        // already queued cannot redraw header views of a destroyed view.
        if (avatarHandler!=null){
            avatarHandler.removeCallbacksAndMessages(null);
            avatarHandler=null;
        }
    }

    /**
     * Returns to the first page without a scroll animation, repaints the index tab as selected,
     * and then asks the index child to refresh. fragmentNewIndex is created in initView, so this
     * must only be called after the view exists.
     */
    public void shuxin(){
        if(vpMunity!=null||rlCrrur!=rlIndex){
            vpMunity.setCurrentItem(0,false);
            tvIndxe.setTextColor(Color.parseColor("#ffffff"));
            deleteCheche();
            lineIndex.setVisibility(View.VISIBLE);
            rlCrrur = rlIndex;
            tvCrrur=tvIndxe;
        }
        fragmentNewIndex.shuxin();
    }

    public void  setPointVist(int visite){
        // 0 hides the follow-tab dot; any other value, negatives included, shows it.
        switch (visite){
            case 0:
                ivPoint.setVisibility(View.GONE);
                break;
            default:
                ivPoint.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initView() {
        fragmentNewFollow=new CommunityNewFollowFragment();
        fragmentNewHostspot=new CommunityNewHotspotFragment();
        fragmentNewIndex=new CommunityNewIndexFragment();

        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // host activity.
        FragmentManager fm=getChildFragmentManager();
        fragmentList = new ArrayList<>();
        fragmentList.add(fragmentNewIndex);
        fragmentList.add(fragmentNewFollow);
        fragmentList.add(fragmentNewHostspot);

        commAdapter = new CommunityVpagerAdapter(fm, fragmentList);
        vpMunity.setAdapter(commAdapter);
    }




    private void finds(View view){
        lineIndex=view.findViewById(R.id.line_munit_tab_index);
        lineGuanz=view.findViewById(R.id.line_munit_tab_guanz);
        lineRemen=view.findViewById(R.id.line_munit_tab_remen);
        rlLoding= (RelativeLayout) view.findViewById(R.id.rl_comm_loding);
        ivLoding= (ImageView) view.findViewById(R.id.iv_comm_loding);
        vpMunity=(ViewPager)view.findViewById(R.id.vpager_munity);
        //下标
        rlHostspot=(RelativeLayout)view.findViewById(R.id.rl_munit_tab_remen);
        rlIndex=(RelativeLayout)view.findViewById(R.id.rl_munit_tab_index);
        rlFollow=(RelativeLayout)view.findViewById(R.id.rl_munit_tab_guanz);
        rlVicinity=(RelativeLayout)view.findViewById(R.id.rl_munit_tab_fujin);
        //标题
        tvIndxe=(TextView)view.findViewById(R.id.tv_munit_tab_index);
        tvFollow=(TextView)view.findViewById(R.id.tv_munit_tab_guanz);
        tvHostspot=(TextView)view.findViewById(R.id.tv_munit_tab_remen);
        tvVicinity=(TextView)view.findViewById(R.id.tv_munit_tab_fujin);
        //角标图标
        ivFollow=(ImageView)view.findViewById(R.id.iv_munit_tab_guanz);
        ivHostspot=(ImageView)view.findViewById(R.id.iv_munit_tab_remen);
        ivVicinity=(ImageView)view.findViewById(R.id.iv_munit_tab_fujin);
        //标题
        rlTitle=(RelativeLayout)view.findViewById(R.id.rl_munit_title);
        //标题栏
        tvMyCenterName=(TextView)view.findViewById(R.id.tv_hand_frag_comm_contname);
        civHand=(CircleImageView)view.findViewById(R.id.iv_hand_frag_comm);
        rlSecher=(RelativeLayout)view.findViewById(R.id.rl_hand_frag_comm_secher);
        ivSechar=(ImageView)view.findViewById(R.id.iv_hand_frag_comm_secher);
        ivPoint=(ImageView)view.findViewById(R.id.iv_comm_shequ_point);
    }
    private void initDate() {
        // The index tab starts as current, matching the pager's initial page 0.
        tvCrrur=tvIndxe;
        rlCrrur=rlIndex;
        titleMenuHeight=getResources().getDimensionPixelSize(R.dimen.frag_follow_title_height);
        // One queue per view; onDestroyView stops it and sets it to null.
        queue= Volley.newRequestQueue(mainActivity);

        preferences=mainActivity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME,mainActivity.MODE_PRIVATE);
        // Missing values fall back to -1 for the id and an empty token.
        userId=preferences.getInt(Constants.ACCOUNT_ID, -1);
        st=preferences.getString(Constants.ACCOUNT_ST,"");
        userPreferences=mainActivity.getSharedPreferences(Constants.USRT_SP_NAME,mainActivity.MODE_PRIVATE);
        //获取图片地址
        urlHand=userPreferences.getString(Constants.USER_HAND_URL,"")+"?rand="+userPreferences.getInt(Constants.USER_RANDOM,0);
        //获取昵称
        String userNeme=userPreferences.getString(Constants.USER_NAME,"");
        // The header URL is the stored address plus "?rand=" and a stored number. For example, an
        // address ending "a.png" with number 7 becomes "a.png?rand=7", so the URL changes whenever
        // that number changes. With nothing stored, the result is "?rand=0" and an empty nickname.
        LeadImage(urlHand,userNeme);
        // Static handler so other screens can ask for a refresh; it is reassigned every time the
        // view is created, so messages reach the newest instance, and cleared in onDestroyView.
        // It re-reads avatar URL and nickname from preferences rather than using the values
        // captured above.
        avatarHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what==avatarComm){
                    String urlHand=userPreferences.getString(Constants.USER_HAND_URL,"")+"?rand="+userPreferences.getInt(Constants.USER_RANDOM,0);
                    String userNeme=userPreferences.getString(Constants.USER_NAME,"");
                    LeadImage(urlHand,userNeme);
                }
            }
        };
    }
    public void startAnniu(){
        // Shows the loading overlay and starts its animation; stopAnniu clears both. The calls are
        // not counted, so one stop hides the overlay no matter how many starts came before it.
        Animation anim= AnimationUtils.loadAnimation(mainActivity,R.anim.dyna_frag_loging);
        ivLoding.startAnimation(anim);
        rlLoding.setVisibility(View.VISIBLE);
    }

    public void stopAnniu(){
        ivLoding.clearAnimation();
        rlLoding.setVisibility(View.GONE);
    }

    /**
     * 获取用户信息
     */
    private void taskUser() {
        // Re-reads the token from preferences on each call rather than using the field set in
        // initDate, so a token saved later is still used. The same userId fills both id
        // parameters.
        String st=preferences.getString(Constants.ACCOUNT_ST,"");
        String url= "https://api.community.example/api/"+userInfo+
                "userId="+userId+"&otheruserid="+userId+"&st="+ StringUtils.toST(st);
        taskUserSend(url);
    }

    private void taskUserSend(String url) {
        Response.Listener<OtherIndexUserRetrun> listener=new Response.Listener<OtherIndexUserRetrun>() {
            @Override
            public void onResponse(OtherIndexUserRetrun line) {
                // A null body and code -101 both count as a server failure. Code 0 passes the data
                // on, and any other code shows the server's message after the failure text.
                if (line!=null&&line.getCode()!=-101){
                    if (line.getCode()==0){
                      initUerUI(line.getData());
                    }else{
                        ShowToast.show("请求失败"+line.getMessage(),mainActivity);
                    }
                }else{
                    ShowToast.show("请求失败：服务器异常",mainActivity);
                }
            }
        };
        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("数据访问失败",mainActivity);
            }
        };
        MyCustomRequest<OtherIndexUserRetrun> request=new MyCustomRequest<>(url,listener,errorListener, OtherIndexUserRetrun.class);
        // The token is masked before logging: "...&st=xyz&a=1" logs as "...&st=***&a=1". The
        // pattern stops at the next '&', so later parameters stay readable.
        Log.i("oye",url.replaceAll("&st=[^&]*", "&st=***"));
        queue.add(request);
    }

    private void  UpdataUI(){
        int fansCount = userPreferences.getInt(Constants.USER_FANSNUBER,0);
        int dongtCount=userPreferences.getInt(Constants.USER_DONGTNUBER,0);
        int guanzCount=userPreferences.getInt(Constants.USER_GUANZNUBER,0);
    }

    private void initUerUI(OtherIndexUserData data) {

        //本地保存信息的数据
        savaUserFans(data);
    }

    private void savaUserFans(OtherIndexUserData data) {
        // Copies the follower, following and post counts from the response into the user
        // preferences; commit writes them synchronously before returning.
        SharedPreferences.Editor editor=userPreferences.edit();
        editor.putInt(Constants.USER_FANSNUBER, data.getUserPropertyInfo().getFansCount());
        editor.putInt(Constants.USER_GUANZNUBER, data.getUserPropertyInfo().getFollowCount());
        editor.putInt(Constants.USER_DONGTNUBER, data.getUserPropertyInfo().getTwitterCount());
        editor.commit();
    }

    public void notifyData(int send){
        // Forwarded to the index child, which exists only after initView has run.
        fragmentNewIndex.notifyData(send);
    }

    public void sendUpdata(){
        fragmentNewIndex.sendUpdata();
    }


    private void LeadImage(String urlImage, String userNeme) {
        // A new ImageManager is built for each header load.
        new ImageManager(mainActivity).display(civHand,urlImage);
        tvMyCenterName.setText(userNeme);
    }


    /**
     * 点击事件加载
     */
    private void initListener() {
        vpMunity.setOnPageChangeListener(new MunityOnPageChangeListener());
        // All four tab containers share one listener instance, which tells them apart by view id.
        MunityOnClilListener listener=new MunityOnClilListener();
        rlFollow.setOnClickListener(listener);//跟随的点击事件
        rlSecher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogSarsh(ivSechar);
            }
        });
        rlIndex.setOnClickListener(listener);
        rlVicinity.setOnClickListener(listener);
        rlHostspot.setOnClickListener(listener);

        MunityOnBtnListener listenerbtn=new MunityOnBtnListener();
        civHand.setOnClickListener(listenerbtn);

    }

    private class MunityOnClilListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Tapping the tab that is already selected does not switch pages. It logs an analytics
            // event and asks that tab's child fragment to refresh; a refresh of the follow tab
            // also hides the follow dot.
            if(v==rlCrrur){
                switch (v.getId()){
                    //点击跟随
                    case R.id.rl_munit_tab_guanz:
                        HashMap<String,String> mapgz=new HashMap<>();
                        mapgz.put("type","社区导航");
                        mapgz.put("page","社区关注");
                        MobclickAgent.onEvent(mainActivity, "4", mapgz);
                        if (fragmentNewFollow!=null){
                            fragmentNewFollow.shuxin();
                            ivPoint.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.rl_munit_tab_index:
                        HashMap<String,String> mapsy=new HashMap<>();
                        mapsy.put("type","社区导航");
                        mapsy.put("page","社区首页");
                        MobclickAgent.onEvent(mainActivity, "5", mapsy);
                        if (fragmentNewIndex!=null){
                            fragmentNewIndex.shuxin();
                        }
                        break;
                    case R.id.rl_munit_tab_remen:
                        HashMap<String,String> maprm=new HashMap<>();
                        maprm.put("type","社区导航");
                        maprm.put("page","社区热门");
                        MobclickAgent.onEvent(mainActivity, "6", maprm);
                        if (fragmentNewHostspot!=null){
                            fragmentNewHostspot.shuxin();
                        }
                        break;
                }
            }else{
                // Switching tabs: clear every highlight, grey the old label, then select the new
                // page and style its tab. setCurrentItem also makes ViewPager report the page to
                // onPageSelected, which applies the same styling, so both paths end in the same
                // state. For example, with index selected, tapping follow moves to page 1, turns
                // the follow label white, shows its line and active icon, and sets rlCrrur to
                // rlFollow; a second tap on follow then takes the refresh branch.
                deleteCheche();
                tvCrrur.setTextColor(Color.parseColor("#545867"));
                switch (v.getId()){
                    //点击跟随
                    case R.id.rl_munit_tab_guanz:
                        vpMunity.setCurrentItem(1,false);
                        tvFollow.setTextColor(Color.parseColor("#ffffff"));
                        lineGuanz.setVisibility(View.VISIBLE);
                        ivFollow.setImageResource(R.drawable.frag_munit_tab_guanz_ture);
                        rlCrrur=rlFollow;
                        tvCrrur=tvFollow;
                        break;
                    case R.id.rl_munit_tab_index:
                        vpMunity.setCurrentItem(0,false);
                        tvIndxe.setTextColor(Color.parseColor("#ffffff"));
                        lineIndex.setVisibility(View.VISIBLE);
                        rlCrrur=rlIndex;
                        tvCrrur=tvIndxe;
                        break;
                    case R.id.rl_munit_tab_remen:
                        vpMunity.setCurrentItem(2,false);
                        tvHostspot.setTextColor(Color.parseColor("#ffffff"));
                        lineRemen.setVisibility(View.VISIBLE);
                        ivHostspot.setImageResource(R.drawable.frag_munit_tab_remen_ture);
                        rlCrrur=rlHostspot;
                        tvCrrur=tvHostspot;
                        break;
                }
            }


        }
    }


    /**
     * viewpager事件的回调接口
     */
    private class MunityOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Swipes land here. The previous label is greyed through tvCrrur before tvCrrur is
            // reassigned, so the switch must run after this line. The index tab has no icon, so
            // only its text and line change.
            tvCrrur.setTextColor(Color.parseColor("#545867"));
            deleteCheche();
            switch (position){
                case 0:
                    tvIndxe.setTextColor(Color.parseColor("#ffffff"));
                    lineIndex.setVisibility(View.VISIBLE);
                    tvCrrur=tvIndxe;
                    rlCrrur=rlIndex;
                    break;
                case 1:
                    tvFollow.setTextColor(Color.parseColor("#ffffff"));
                    lineGuanz.setVisibility(View.VISIBLE);
                    ivFollow.setImageResource(R.drawable.frag_munit_tab_guanz_ture);
                    tvCrrur=tvFollow;
                    rlCrrur=rlFollow;
                    break;
                case 2:
                    tvHostspot.setTextColor(Color.parseColor("#ffffff"));
                    lineRemen.setVisibility(View.VISIBLE);
                    ivHostspot.setImageResource(R.drawable.frag_munit_tab_remen_ture);
                    tvCrrur=tvHostspot;
                    rlCrrur=rlHostspot;
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }



    /**
     * 显示搜索弹出框
     */
    private void showDialogSarsh(View v) {
        View otherLayot = View.inflate(mainActivity, R.layout.poput_seash_item, null);//搜索框的弹出框

        final PopupWindow popupWindow = new PopupWindow(otherLayot, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // measure(0,0) uses unspecified size specs, so the layout reports its natural width and
        // height before the popup is shown; the placement below needs that width.
        otherLayot.measure(0,0);
        int popupWidth = otherLayot.getMeasuredWidth();
        int popupHeight = otherLayot.getMeasuredHeight();

        int[] location = new int[2];

        // Together with outside-touchable and focusable, a background lets taps outside the popup
        // dismiss it; focusable also lets the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        v.getLocationOnScreen(location);

        Button btnSeach = (Button) otherLayot.findViewById(R.id.pupup_follow_item_shcang);
        Button btnTuij= (Button) otherLayot.findViewById(R.id.pupup_follow_item_jubao);

        btnSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses the popup first and then opens its screen.
                popupWindow.dismiss();
                Intent intent=new Intent(mainActivity,SearchActivity.class);
                startActivity(intent);
            }
        });

        btnTuij.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent=new Intent(mainActivity,AdvanceAageActivity.class);
                    intent.putExtra("Flag",1);
                startActivity(intent);
            }
        });

        // The popup's right edge lines up with the anchor's right edge, 5dp below the anchor.
        // Example: anchor at x=900 and y=100, 60px wide and 40px tall, popup 300px wide, 5dp equal
        // to 15px: the popup is placed at x=660, y=155.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0]+v.getWidth()-popupWidth, location[1]+v.getHeight()+ DensityUtil.dip2px(mainActivity,5));
    }


    /**
     * Shows or hides the title bar from the vertical drag direction. The first move event of a
     * gesture records the baseline. A finger moving down more than 8px from the baseline shows the
     * bar; moving up more than 25px hides it. After each trigger the baseline moves to the current
     * position.
     */
    View.OnTouchListener touchListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_MOVE:
                    if(isFrist){
                        mPosY=motionEvent.getY();
                        isFrist=false;
                    }
                    mCurPosY=motionEvent.getY();
                    // Example: baseline 100, move to 110 gives 10 > 8, so the bar is shown and the
                    // baseline becomes 110; a move to 80 gives 30 > 25, so the bar is hidden.
                    // Moves of 8px down or 25px up or less do nothing and keep the baseline.
                    if (mCurPosY-mPosY>8){
                        toolbarAnimal(1);
                        mPosY=mCurPosY;
                    }else if(mPosY-mCurPosY>25){
                        toolbarAnimal(0);
                        mPosY=mCurPosY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isFrist=true;
                    break;
            }
            // Returning false leaves the touch unconsumed, so the view underneath still scrolls.
            return false;
        }
    };


    /**
     * 标题栏显示/隐藏动画
     * @param flag 0 隐藏，1 显示
     */
    private  void  toolbarAnimal(int flag){
        // Hiding slides the bar from 0 to minus its height over 300ms; for example, a 120px bar
        // ends at -120. Showing runs the reverse. A flag other than 0 or 1 does nothing.
        if (flag==0&&isShow){//隐藏
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rlTitle,"translationY",0,-titleMenuHeight);
            objectAnimator.setDuration(300).start();
            isShow=false;
        }
        if (flag==1&&!isShow){//显示
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rlTitle,"translationY",-titleMenuHeight,0);
            objectAnimator.setDuration(300).start();
            isShow=true;
        }
    }

    /**
     * menu 点击删除点击效果
     */
    private void deleteCheche(){
        // Resets both tab icons to their inactive images and hides all three underlines; every
        // caller then highlights exactly one tab.
        ivFollow.setImageResource(R.drawable.frag_munit_tab_guanz_false);
        ivHostspot.setImageResource(R.drawable.frag_munit_tab_remen_false);
        ivVicinity.setImageResource(R.drawable.frag_munit_tab_fujin_false);
        lineGuanz.setVisibility(View.GONE);
        lineIndex.setVisibility(View.GONE);
        lineRemen.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == mainActivity.RESULT_OK) {
                    final String nameat = data.getStringExtra("atname");
                    myInput.setContecon(nameat);
                }
                break;
            case 2:
                if (resultCode == mainActivity.RESULT_OK) {
                    final String nameat = data.getStringExtra("atname");
                    myInput.setTextContecon(nameat);
                }
                break;
            // 3 equals STAER_FNAS, the request code used when screens are started for a result.
            case 3:
                UpdataUI();
                break;
        }
    }

    /**
     * 获取用户余额
     */
    private void initTaskYue(int i){
        UpdateUserAutograp bean=new UpdateUserAutograp();
        // The id and token are read again from preferences for each request, and the pay type
        // comes from PayType.TONGBAO.
        int uid=preferences.getInt(Constants.ACCOUNT_ID,-1);
        String ststr=preferences.getString(Constants.ACCOUNT_ST,"");
        Map<String,String> map=new HashMap<>();
        map.put("userId", String.valueOf(uid));
        map.put("payType", String.valueOf(PayType.TONGBAO.getType()));
        map.put("st",ststr);

        sendTaskYue(map,i);
    }

    private void sendTaskYue(Map<String, String> map, int j) {
        String urlYue="http://api.billing.example/App/Query/Query";
        Response.Listener<QueryHuobiJineRetrue> listenerYue=new Response.Listener<QueryHuobiJineRetrue>() {
            @Override
            public void onResponse(QueryHuobiJineRetrue huobiJineRetrue) {
                // A null body, null data or ret of -1 shows the failure toast, and so does any
                // other nonzero ret.
                if (huobiJineRetrue==null||huobiJineRetrue.getData()==null||huobiJineRetrue.getRet()==-1){
                    ShowToast.show("获取通宝余额失败",mainActivity);
                }else if(huobiJineRetrue.getRet()!=0){
                    ShowToast.show("获取通宝余额失败",mainActivity);
                }
            }
        };
        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A timeout shows BaseURL.OUTTIME; every other VolleyError shows BaseURL.ABNORMAL.
                if(volleyError instanceof TimeoutError){
                    ShowToast.show(BaseURL.OUTTIME,mainActivity);
                }else {
                    ShowToast.show(BaseURL.ABNORMAL,mainActivity);
                }
            }
        };

        MyCustomRequest<QueryHuobiJineRetrue> request=new MyCustomRequest<>(
                Request.Method.POST,urlYue,listenerYue,errorListener, QueryHuobiJineRetrue.class,map,mainActivity);
        queue.add(request);
    }


    /**
     * 点击个人中心按钮
     */
    private class MunityOnBtnListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //点击头像
                case R.id.iv_hand_frag_comm:
                    // An avatar tap sends a message whose what is MainActivity.cebhand to
                    // MainActivity's static handler; nothing is sent while that handler is null.
                    if (MainActivity.cebHand != null) {
                        Message message=new Message();
                        message.what=MainActivity.cebhand;
                        MainActivity.cebHand.sendMessage(message);
                    }
                    break;
                case R.id.rl_flloy_cebian_user:
                    Intent intent=new Intent(mainActivity, PersinfoActivity.class);
                    startActivity(intent);
                    mainActivity.overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);//Activity转场动画
                    break;
                case  R.id.rl_flloy_chebian_dongt://我的动态
                    Intent intentdongt=new Intent(mainActivity, MyDongtActivity.class);
                    startActivityForResult(intentdongt, STAER_FNAS);
                    mainActivity.overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);//Activity转场动画
                    break;
                case  R.id.tv_flloy_chebian_dongt://我的动态
                    Intent intentDongt=new Intent(mainActivity, MyDongtActivity.class);
                    startActivityForResult(intentDongt, STAER_FNAS);
                    mainActivity.overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);//Activity转场动画
                    break;
                case  R.id.rl_flloy_chebian_guanz://我的关注
                    Intent intentGuanz=new Intent(mainActivity, MyGuanzActivity.class);
                    startActivityForResult(intentGuanz, STAER_FNAS);
                    mainActivity.overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);//Activity转场动画
                    break;
                case  R.id.rl_flloy_chebian_fans://我的粉丝
                    Intent intentFens=new Intent(mainActivity, MyfensActivity.class);
                    startActivityForResult(intentFens, STAER_FNAS);
                    mainActivity.overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);//Activity转场动画
                    break;
                case R.id.ll_fllow_tongb://通宝充值
                    Intent intenttongb=new Intent(mainActivity, RechargeActivity.class);
                    startActivity(intenttongb);
                    mainActivity.overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);//Activity转场动画
                    break;
                case R.id.ll_fllow_cebian_mysix://我收到的赞
                    Intent intentsix=new Intent(mainActivity, MyzanActivity.class);
                    startActivity(intentsix);
                    mainActivity.overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);//Activity转场动画
                    break;
                case R.id.ll_fllow_cebian_myshouc://我的收藏
                    Intent intentshouc=new Intent(mainActivity, MyshoucActivity.class);
                    startActivity(intentshouc);
                    mainActivity.overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);//Activity转场动画
                    break;
                case R.id.ll_fllow_cebian_myoder://我的订单
                    Intent intentoder=new Intent(mainActivity, myH5OderActivity.class);
                    startActivity(intentoder);
                    mainActivity.overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);//Activity转场动画
                    break;
                case R.id.ll_fllow_cebian_mytuij://我的推荐
                    Intent intenttuij=new Intent(mainActivity, MytuijActivity.class);
                    startActivity(intenttuij);
                    mainActivity.overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);//Activity转场动画
                    break;
                case R.id.btn_flloy_cebian_acction://我的成就
                    Intent intentacco=new Intent(mainActivity, AccuActivity.class);
                    startActivity(intentacco);
                    mainActivity.overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);//Activity转场动画
                    break;
                case R.id.btn_flloy_cebian_vercun://游戏认证
                    Intent intentveron=new Intent(mainActivity, VeronActivity.class);
                    startActivity(intentveron);
                    mainActivity.overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);//Activity转场动画
                    break;
            }
        }

    }





}
