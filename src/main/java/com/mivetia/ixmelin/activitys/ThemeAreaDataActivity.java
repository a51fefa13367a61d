/*
 * Shows one forum section: a header with title, description, fan and activity counts and follow
 * state, and a list tab and an essence tab hosted as fragments in one frame. onCreate runs finds,
 * initDatas, initViews, initSendThemeData and initListener in that order. The section arrives as
 * JSON in the launching intent and is then refreshed from the server, and every network call goes
 * through one Volley queue. fgLast records the visible fragment, and pull-to-refresh uses it to
 * pick which fragment reloads. The follow button toggles the follow state on the server, and the
 * follow screen is then told through its static handler.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.ThemeDataVpagerAdapter;
import com.mivetia.ixmelin.bean.ThemeAeraDataRetrun;
import com.mivetia.ixmelin.bean.ThemeAreaDataReturn;
import com.mivetia.ixmelin.bean.ThemeData;
import com.mivetia.ixmelin.bean.ThemeInfo;
import com.mivetia.ixmelin.fragments.FragmentThemeAll;
import com.mivetia.ixmelin.fragments.FragmentThemeFollw;
import com.mivetia.ixmelin.fragments.FragmentThemeGame;
import com.mivetia.ixmelin.fragments.ThemeDataEssence;
import com.mivetia.ixmelin.fragments.ThemeDataList;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.photoupload.Bimp;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshScrollViewMy;
import com.mivetia.ixmelin.service.SendEstherService;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.List;

/**
 * 版块详细信息展示
 */
public class ThemeAreaDataActivity extends BaseActivity {
    /**
     * 版块标题
     */
    private TextView tvTitle;
    /**
     * 描述
     */
    private TextView tvConten;
    /**
     * 粉丝数统计展示
     */
    private TextView tvFans;
    /**
     * 热度
     */
    private TextView tvHospot;
    /**
     * 责任人
     */
    private TextView tvWiter;

    /**
     * 顶部切换的选项卡布局
     */
    private RelativeLayout rlList, rlEssence;
    /**
     * 区域布局
     */
    private FrameLayout rlayot;
    /**
     * 选项卡及操作文字
     */
    private TextView tvEssence, tvList, tvFollow, tvLog;

    /**
     * 碎片管理
     */
    private FragmentManager fManager;

    /**
     * 列表碎片
     */
    private ThemeDataList themeDataList;
    /**
     * 精华碎片
     */
    private ThemeDataEssence themeDataEssence;
    /**
     * 上次加载碎片
     */
    private Fragment fgLast;

    /**
     * 当前选中的选项卡布局
     */
    private RelativeLayout rlCrrur;
    /**
     * 当前选中的选项卡文字
     */
    private TextView tvCrrur;

    /**
     * 发送按钮
     */
    private Button btnSend;
    /**
     * 发起推特按钮
     */
    private LinearLayout llsend;
    /**
     * 刷新组件
     */
    private PullToRefreshScrollViewMy pScroView;
    /**
     * 存放碎片
     */
    private List<Fragment> fragmentList;
    private FragmentThemeAll fragmentThemeAll;
    private FragmentThemeGame fragmentThemeGame;
    /**
     * 关注的标示
     */
    private int isfloow = 0;
    /**
     * Chooses how the "jstheme" extra is parsed: 0 means a ThemeData object, any other value means
     * a ThemeInfo object.
     */
    private int isflag = 0;

    /**
     * Taken from the "isLog" extra; it only controls whether the log entry text is visible.
     */
    private boolean isLog = false;
    private ImageView ivThmemeHand;

    private ImageButton ibtnBank;
    /**
     * Created in initDatas and shared with both tab fragments, so their requests and this screen's
     * requests are all stopped together in onDestroy.
     */
    private RequestQueue queue;
    private SharedPreferences preferences, userPreferences;
    /**
     * Account id from the account preferences, or -1 when none is stored; it goes into every
     * request URL and both fragments.
     */
    private int userID;
    /**
     * 进入的版块id
     */
    private int topicId;
    /**
     * 发送时候需要的话题主人id
     */
    private int topUserId;
    /**
     * st is the stored session token, "" when absent, and is sent through StringUtils.toST in each
     * URL; the other three strings are relative endpoint paths, each ending in "?" so query
     * parameters can follow directly.
     */
    private String st, addtopicfollow= "topic/addtopicfollow?",deltopicfollow="topic/deltopicfollow?",gettopicinfo="topic/gettopicinfo?";

    /**
     * Only one of these two is filled by the intent, depending on isflag; themeData is also
     * replaced by a successful info request.
     */
    private ThemeData themeData;
    private ThemeInfo themeInfo;

    private ThemeDataVpagerAdapter themeDataVpagerAdapter;


    /**
     * 统计有关
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(ThemeAreaDataActivity.this);
    }

    /**
     * 统计有关
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(ThemeAreaDataActivity.this);
    }

    @Override
    protected void onDestroy() {
        // The queue is created during onCreate, so it is stopped here, before the activity is torn
        // down, to stop requests whose callbacks touch this activity's views.
        queue.stop();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_area_data);
        // Views must be found first because initDatas already sets the visibility of tvLog, and
        // the later steps fill the other views.
        finds();
        initDatas();
        initViews();
        // Runs after initViews because its response calls setViewsData, which passes the owner's
        // user id to the two fragments created there.
        initSendThemeData();
        initListener();
    }

    //查找控件
    private void finds() {
        rlList = (RelativeLayout) findViewById(R.id.rl_theme_data_list);
        rlEssence = (RelativeLayout) findViewById(R.id.rl_theme_data_essence);
        tvEssence = (TextView) findViewById(R.id.tv_theme_data_essence);
        tvList = (TextView) findViewById(R.id.tv_theme_data_list);
        tvFollow = (TextView) findViewById(R.id.tv_theme_data_follow);
        ivThmemeHand = (ImageView) findViewById(R.id.iv_theme_data_hand);
        tvTitle = (TextView) findViewById(R.id.tv_theme_data_tilte);
        tvConten = (TextView) findViewById(R.id.tv_theme_data_conte);
        tvFans = (TextView) findViewById(R.id.tv_theme_data_fens);
        tvHospot = (TextView) findViewById(R.id.tv_theme_data_hospost);
        tvWiter = (TextView) findViewById(R.id.tv_theme_data_witer);
        rlayot = (FrameLayout) findViewById(R.id.fl_theme_data);
        pScroView = (PullToRefreshScrollViewMy) findViewById(R.id.scrollView_theme_data);
        pScroView.setMode(PullToRefreshBase.Mode.BOTH);
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_theme_data_bank);
        tvLog = (TextView) findViewById(R.id.tv_theme_data_log);
        btnSend = (Button) findViewById(R.id.btn_theme_area_data);
        llsend = (LinearLayout) findViewById(R.id.ll_theme_area_send);
    }

    //初始化数据
    private void initDatas() {

        Intent intent = getIntent();
        // A missing extra gives 0, so the ThemeData parsing path is the default.
        isflag = intent.getIntExtra("istheme", 0);
        isLog = intent.getBooleanExtra("isLog", false);
        String jsTheme = intent.getStringExtra("jstheme");
        Log.i("oye", "///" + jsTheme);
        // With an empty or missing extra nothing is parsed; topicId and topUserId stay 0 and both
        // section objects stay null, so the setters below do nothing until the server replies.
        if (!TextUtils.isEmpty(jsTheme)) {
            if (isflag == 0) {
                themeData = new Gson().fromJson(jsTheme, ThemeData.class);
                topicId = themeData.getTopicInfo().getTopicId();
                topUserId = themeData.getTopicInfo().getUserId();
                Log.i("oye", jsTheme + "//" + themeData.toString());

            } else {

                themeInfo = new Gson().fromJson(jsTheme, ThemeInfo.class);
                topicId = themeInfo.getTopicId();
                topUserId = themeInfo.getUserId();
                Log.i("oye", jsTheme + "//" + themeInfo.toString());
            }
        }
        if (isLog) {
            tvLog.setVisibility(View.VISIBLE);
        } else {
            tvLog.setVisibility(View.GONE);
        }

        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME,
                Context.MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE);

        queue = Volley.newRequestQueue(this);
        // A missing id falls back to -1 and a missing token to "", and the values are sent as they
        // are.
        userID = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");

    }

    //初始化控件数据
    private void initViews() {

        // The list tab starts as the selected tab, which matches the fragment added below, so the
        // first tab click greys out tvList.
        rlCrrur = rlList;
        tvCrrur = tvList;
        //选项卡页面
        themeDataList = new ThemeDataList(userID,st,topicId,queue,this);
        themeDataEssence = new ThemeDataEssence(userID,st,topicId,queue,this);
        // The header is filled from whichever object initDatas parsed; setViewsData also needs the
        // fragments, which is why they are created first.
        if (isflag == 1) {
            setViewsDataList();
        } else {
            setViewsData();
        }
        // Both fragments report the end of a load through these listeners, which stop the
        // pull-to-refresh indicator however the load was started.
        themeDataList.setListener(new ThemeDataList.ThemeDataListener() {
            @Override
            public void onRefreshComplete() {
                pScroView.onRefreshComplete();
            }
        });
        themeDataEssence.setListener(new ThemeDataEssence.ThemeDataEssenceener() {
            @Override
            public void onRefreshComplete() {
                pScroView.onRefreshComplete();
            }
        });
        // fgLast must name the fragment that is actually visible, because switchFragment hides it
        // and the refresh callbacks route on it.
        fgLast = themeDataList;
        // 碎片管理
        fManager = getSupportFragmentManager();
        FragmentTransaction ft = fManager.beginTransaction();
        for (Fragment fragment : fManager.getFragments()) {//系统重建时恢复的旧页面，换成新的
            ft.remove(fragment);
        }
        ft.add(R.id.fl_theme_data, themeDataList);
        ft.show(themeDataList);
        ft.commit();
    }

    private void setViewsDataList() {

        // This header form shows the discussion count and hides the author line, because ThemeInfo
        // carries no user name.
        if (themeInfo != null) {
            tvTitle.setText(themeInfo.getTopicName());
            tvConten.setText(themeInfo.getTopicDesc());
            tvFans.setText("粉丝 : " + themeInfo.getFansCount());
            tvHospot.setText("讨论 : " + themeInfo.getTwitterCount());
            tvWiter.setVisibility(View.GONE);
            tvFollow.setText("关注");
            Glide.with(ThemeAreaDataActivity.this.getApplicationContext())
                    .load(themeInfo.getImageUrl()).placeholder(R.drawable.icon_theme_hand).into
                    (ivThmemeHand);
        }
    }

    //设置数据
    private void setViewsData() {

        if (themeData != null) {
            // Passes the section owner's user id to both fragments before the header is filled.
            if (themeDataList != null) {
                themeDataList.setRemebar(themeData.getUserInfo().getUserId());
            }
            if (themeDataEssence != null) {
                themeDataEssence.setRemebar(themeData.getUserInfo().getUserId());
            }
            tvTitle.setText(themeData.getTopicInfo().getTopicName());
            tvConten.setText(themeData.getTopicInfo().getTopicDesc());
            tvFans.setText("粉丝 : " + themeData.getTopicInfo().getFansCount());
            // This form shows the view count as the second figure, where setViewsDataList shows
            // the discussion count.
            tvHospot.setText("热度 : " + themeData.getViewCount());
            tvWiter.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            // Category id 2 labels the owner as the map's author; any other category labels them
            // as the administrator.
            if (themeData.getTopicCategoryInfo().getCategoryId() == 2) {
                tvWiter.setText("地图作者 : " + themeData.getUserInfo().getUserName());
            } else {
                tvWiter.setText("管理员 : " + themeData.getUserInfo().getUserName());
            }

            // Only the value 1 counts as followed; isfloow is kept in step here so the follow
            // button sends the right request.
            if (themeData.getIsFollowTopic() == 1) {
                isfloow = 1;
                tvFollow.setText("已关注");

            } else {
                isfloow = 0;
                tvFollow.setText("关注");
            }
            Glide.with(ThemeAreaDataActivity.this.getApplicationContext())
                    .load(themeData.getTopicInfo().getImageUrl()).placeholder(R.drawable.icon_theme_hand).into
                    (ivThmemeHand);
        }
    }

    /**
     * 获取版块信息
     */
    private void initSendThemeData() {

        // Fetches the current section data by topicId, so whatever the intent carried is replaced
        // by fresh data.
        String url = "https://api.client.example/api/" + gettopicinfo + "userId=" + userID + "&st="
                + StringUtils.toST(st) + "&topicId=" + topicId;
        Response.Listener<ThemeAeraDataRetrun> listener = new Response.Listener<ThemeAeraDataRetrun>() {
            @Override
            public void onResponse(ThemeAeraDataRetrun themereta) {

                // A non-zero code is ignored without a message; only a network or parse failure
                // reaches the error toast.
                if (themereta.getCode() == 0) {
                    themeData = themereta.getData();
                    // setViewsData is used whatever isflag was, so a successful reply always
                    // repaints the header in the ThemeData form.
                    setViewsData();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("数据访问失败", ThemeAreaDataActivity.this);

            }
        };
        MyCustomRequest<ThemeAeraDataRetrun> request = new MyCustomRequest<ThemeAeraDataRetrun>
                (url, listener, errorListener, ThemeAeraDataRetrun.class);
        queue.add(request);

    }

    /**
     * 各种点击事件
     */
    private ThemeAreaPagerListener pagerlistener = new ThemeAreaPagerListener();
    private ThemeAreaLsitener listener = new ThemeAreaLsitener();

    private void initListener() {

        rlList.setOnClickListener(pagerlistener);
        rlEssence.setOnClickListener(pagerlistener);
        tvWiter.setOnClickListener(listener);
        ibtnBank.setOnClickListener(listener);
        llsend.setOnClickListener(listener);
        btnSend.setOnClickListener(listener);
        tvLog.setOnClickListener(listener);
        tvFollow.setOnClickListener(listener);
        pScroView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {

                // Pull-down reloads whichever fragment fgLast names and falls back to the list
                // fragment for anything else.
                if (fgLast == themeDataList) {
                    themeDataList.shuxin();
                } else if (fgLast == themeDataEssence) {
                    themeDataEssence.shuxin();
                } else {
                    themeDataList.shuxin();
                }
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up loads the next page of the essence fragment only when it is the visible
                // one; otherwise the list fragment loads more.
                if (fgLast == themeDataEssence) {
                    themeDataEssence.add();
                } else {
                    themeDataList.add();
                }
            }
        });

    }


    /**
     * 关注或取消关注
     */
    private void taskFollow() {
        // isfloow picks the endpoint: 0 sends a follow request and 1 sends an unfollow request.
        String doFollow = addtopicfollow;
        if (isfloow == 0) {
            doFollow = addtopicfollow;
        } else {
            doFollow = deltopicfollow;
        }
        final boolean adding = isfloow == 0;
        String url = "https://api.client.example/api/" + doFollow + "userId=" + userID + "&st="
                + StringUtils.toST(st) + "&topicId=" + topicId;
        Response.Listener<ThemeAreaDataReturn> listener = new Response.Listener<ThemeAreaDataReturn>() {
            @Override
            public void onResponse(ThemeAreaDataReturn themeRetrun) {
                // The server's message is shown whatever the code, so a refused request still
                // gives feedback.
                ShowToast.show(themeRetrun.getMessage(), ThemeAreaDataActivity.this);
                // 刷新数据
                if (themeRetrun.getCode() == 0) {
                    // The new state follows the endpoint this request was sent to, not the flag at
                    // reply time.
                    if (adding) {
                        isfloow = 1;
                        tvFollow.setText("已关注");
                    } else {
                        isfloow = 0;
                        tvFollow.setText("关注");
                    }
                    // Only a successful change is passed on to the follow screen.
                    sendHandler();
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("数据访问失败", ThemeAreaDataActivity.this);

            }
        };
        MyCustomRequest<ThemeAreaDataReturn> request = new MyCustomRequest<ThemeAreaDataReturn>(url, listener, errorListener, ThemeAreaDataReturn.class);
        queue.add(request);
    }

    /**
     * 发消息更新关注模块
     */
    private void sendHandler() {

        // The message carries what = FragmentThemeFollw.updata and arg1 = 1; it is dropped when
        // that screen's static handler is null.
        Message msg = new Message();
        msg.what = FragmentThemeFollw.updata;
        msg.arg1 = 1;
        if (FragmentThemeFollw.handler != null) {
            FragmentThemeFollw.handler.sendMessage(msg);
        }
    }

    /**
     * 将当前fragment切换至指定fragment
     *
     * @param from 当前fragment
     * @param to   要显示fragment
     */
    public void switchFragment(Fragment from, Fragment to) {

        // Nothing happens when either fragment is null or the current one is already hidden, and
        // then fgLast is left unchanged.
        if (from != null && to != null) {
            if (!from.isHidden()) {
                FragmentTransaction ft = fManager.beginTransaction();
                // The first switch to a fragment adds it to the frame; later switches only show it
                // again, so each fragment keeps its state.
                if (!to.isAdded()) {
                    ft.hide(from).add(R.id.fl_theme_data, to).commit();
                } else {
                    ft.hide(from).show(to).commit();
                }
                // Updated right away, so the refresh callbacks go to the newly shown fragment.
                fgLast = to;
            }
        }
    }

    /**
     * viewpager监听内部类
     */
    private class MunityOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The old tab is greyed before the new one is highlighted; a position other than 0 or
            // 1 leaves tvCrrur unchanged and no tab highlighted.
            tvCrrur.setTextColor(Color.parseColor("#b3b3ce"));
            switch (position) {
                case 0:
                    tvList.setTextColor(Color.parseColor("#e3b44f"));
                    tvCrrur = tvList;
                    rlCrrur = rlList;
                    break;
                case 1:
                    tvEssence.setTextColor(Color.parseColor("#e3b44f"));
                    tvCrrur = tvEssence;
                    rlCrrur = rlEssence;
                    break;

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 相关的一些点击事件内部类
     */
    private class ThemeAreaLsitener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_theme_data_bank:
                    finish();
                    break;
                case R.id.tv_theme_data_follow:
                    // Both branches make the same call because taskFollow itself reads isfloow to
                    // choose between following and unfollowing.
                    if (isfloow == 0) {
                        taskFollow();
                    } else {
                        taskFollow();
                    }
                    break;
                case R.id.tv_theme_data_witer:
                    Intent intentohter = new Intent(ThemeAreaDataActivity.this, OtherIndexActivity.class);
                    // Opens the profile of the section owner taken from the intent data, not from
                    // the server reply.
                    intentohter.putExtra("otgerUserId", topUserId);
                    startActivity(intentohter);
                    //开启切换动画
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
                case R.id.tv_theme_data_log:
                    Intent intentlog = new Intent(ThemeAreaDataActivity.this, LogUpdataActivity.class);
                    intentlog.putExtra("topicid", topicId);
                    intentlog.putExtra("topUserId", topUserId);
                    startActivity(intentlog);
                    //开启切换动画
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
                case R.id.ll_theme_area_send:
                    // Picture selection is blocked while the service reports that a post is still
                    // being sent.
                    if (!SendEstherService.issend) {
                        Intent intent = new Intent(ThemeAreaDataActivity.this, SelectPictureActivity.class);
                        // The topic id is handed over through a static field on Bimp rather than
                        // through the intent; only the "inlaiy" flag travels as an extra.
                        Bimp.topicId = topicId;
                        intent.putExtra("inlaiy", 1);
                        startActivity(intent);
                        //开启切换动画
                        overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    } else {
                        ShowToast.show("您有一条推特正在发送，不能进行此操作", ThemeAreaDataActivity.this);
                    }
                    break;

            }
        }


    }

    /**
     * 上方选项卡切换点击事件内部类
     */
    private class ThemeAreaPagerListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // tvCrrur always holds the highlighted tab text, so the previous tab is greyed before
            // the tapped tab is highlighted and the fragment is switched.
            tvCrrur.setTextColor(Color.parseColor("#b3b3ce"));

            switch (v.getId()) {
                case R.id.rl_theme_data_list:
                    tvList.setTextColor(Color.parseColor("#e3b44f"));
                    //显示列表碎片界面
                    switchFragment(fgLast, themeDataList);
                    // The current-tab references are updated after switchFragment so the next
                    // click greys the right text.
                    rlCrrur = rlList;
                    tvCrrur = tvList;
                    break;
                case R.id.rl_theme_data_essence:
                    tvEssence.setTextColor(Color.parseColor("#e3b44f"));
                    switchFragment(fgLast, themeDataEssence);
                    rlCrrur = rlEssence;
                    tvCrrur = tvEssence;

                    break;
            }
        }

    }
}
