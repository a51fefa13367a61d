/*
 * Shows the detail page for one post held in the static field twitter, which the launching screen
 * must set before starting this activity; when it is null the page closes at once. onCreate runs
 * finds, initData, initView, initTask and initListener in that order, so views, then intent
 * extras, preferences, the Volley queue and three list fragments, then the post body, media and
 * tab counts, then a first refresh, then listeners. The like, recommend and follow checkboxes
 * change counts locally and send GET requests through the one shared queue, forwarding like and
 * recommend results to CommunityNewIndexFragment.handler. Links in the post body become spans that
 * open a topic, a user page or a web page.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.NoScrollGridAdapter;
import com.mivetia.ixmelin.bean.CommentData;
import com.mivetia.ixmelin.bean.ThemeAeraDataRetrun;
import com.mivetia.ixmelin.bean.TwitterImg;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.fragments.CommunityNewIndexFragment;
import com.mivetia.ixmelin.fragments.DynaCommentFragment;
import com.mivetia.ixmelin.fragments.DynaCommentFragment.DynaCommListener;
import com.mivetia.ixmelin.fragments.DynaFabulousFragment;
import com.mivetia.ixmelin.fragments.DynaRecommendFragment;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.pulltorefresh.library.ILoadingLayout;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase.Mode;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshScrollView;
import com.mivetia.ixmelin.sqlitedata.UserImageDbUtilts;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.MImageViewMatrix;
import com.mivetia.ixmelin.ui.MyInput;
import com.mivetia.ixmelin.ui.MyInput.MyInputReplyListener;
import com.mivetia.ixmelin.ui.MyInput.ShowingListener;
import com.mivetia.ixmelin.ui.NoScrollGridView;
import com.mivetia.ixmelin.ui.RotateLoading;
import com.mivetia.ixmelin.ui.TextViewFixTouchConsume;
import com.mivetia.ixmelin.utils.DataUstils;
import com.mivetia.ixmelin.utils.DensityUtil;
import com.mivetia.ixmelin.utils.EmojiUtils;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;
import com.mivetia.ixmelin.vidio.IjkVideoView;
import com.mivetia.ixmelin.vidio.PlayerManager;
import com.mivetia.ixmelin.vidio.PlayerManager.PlayerStateListener;

import ixmelin.ixmelin.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 动态详情
 */
public class DynamicTextActivity extends BaseActivity {
    /**
     * Screen width in pixels from the default display, read in initData; the single image takes it
     * whole and the two-image row splits it in two.
     */
    private float width;
    /**
     * Badge images; iniTwitter makes at most one of these visible, picked by the author's status
     * id, and never hides any of them.
     */
    private ImageView ivZuozhe;
    private ImageView ivBeiby;
    private ImageView ivorstart;
    private ImageView ivbiggood;
    private ImageView ivSenset;
    private ImageView iv11guanf;
    // 数据
    private RequestQueue queue;
    /**
     * Built on the shared queue and the MyImageCache singleton; the avatar and the one- and
     * two-image views fetch through it.
     */
    private ImageLoader loader;
    /**
     * Action paths appended to the API base in initTuiZanData and initGuanzhuData; each ends in
     * "?" so the query parameters can follow directly.
     */
    private String setgood = "twitter/setgood?";// 点赞
    private String setBad = "twitter/setbad?";// 取消赞
    private String recommand = "twitter/recommand?";// 推荐
    private String unfollow = "twitter/unfollow?";// 取消关注
    private String addfollow = "twitter/addfollow?";// 添加关注
    /**
     * Copied from twitter in initData and handed to all three fragments through setCanser.
     */
    private long twitterId;
    private int gzhu = 0;// 0是添加
    /**
     * Stays -1 when no account id is stored; it is still put into every request URL and compared
     * with the author id.
     */
    private int userID;// 个人userid
    private String userName;
    /**
     * Session token string from preferences, empty when none is stored; it goes through
     * StringUtils.toST into each URL and unchanged to the fragments and MyInput.
     */
    private String st;
    /**
     * The last action chosen in DynCheckelListener: 0 recommend, 1 like, 2 unlike.
     * initTuiZanDataSend copies it into a final local, so a later click cannot change what an
     * earlier response or error handler acts on.
     */
    private int isTuiandzan = 0;
    /**
     * Static, so it is filled in by the launching screen and read and changed here; count and
     * isFollow updates land on that same shared object.
     */
    public static TwitterTetrunData twitter;
    private DynaRecommendFragment fgTjian;
    private DynaFabulousFragment fgZan;
    private DynaCommentFragment fgPlun;
    /**
     * The fragment now shown in fl_dyna_conten; pull-to-refresh and tab clicks compare it by
     * reference against fgPlun, fgTjian and fgZan.
     */
    private Fragment fgLast;
    private FragmentManager fManager;
    private RelativeLayout rlPlun, rlTjian, rlZan;
    private RelativeLayout rlPlun1, rlTjian1, rlZan1;
    /**
     * Message code for handler: it adds one to the comment count and redraws both comment tab
     * labels.
     */
    public static final int PULUN = 1;
    /**
     * Static and replaced by every initData call, so it refers to the most recently created
     * instance of this activity.
     */
    public static Handler handler;
    /**
     * The previously selected tab row, label and underline in each of the two tab strips; inTab
     * resets these before marking the new tab.
     */
    private RelativeLayout rlLast, rlLast1;
    private TextView tvPlun, tvTjian, tvZan;
    private TextView tvPlun1, tvTjian1, tvZan1;
    private View linePlun, lineTjian, lineZan;
    private View linePlun1, lineTjian1, lineZan1;
    private View lineLast, lineLast1;
    private TextView tvLast, tvLast1;
    // 推荐、赞控件
    private CheckBox cheZan, cheTjian;
    // 关注控件
    private CheckBox cheGuzhu;
    // 文字控件
    private TextView tvTwiName;
    private TextView tvTwiTime;
    private TextViewFixTouchConsume tvTwiCont;
    private TextView tvTwiTitle;
    private View viewLine;
    private CircleImageView ivTwiHand;
    private ImageView ivTwiVip, ivFlowers;
    // @某人布局
    private LinearLayout llTwiFird;
    // x2布局
    private LinearLayout llTwitwoData;
    // x3布局
    private NoScrollGridView gvTheroData;
    // 单图图片
    private MImageViewMatrix ivTwiOneData;
    // x2图片
    private MImageViewMatrix ivTwitowLifitData, ivTwitowRightData;
    // 显示@某人
    private TextView tvTwiTuiName;
    private RelativeLayout rlLongData, rlVidio;
    private ImageView ivLongData, ivVidio;
    private TextView tvTitle;
    // 播放器
    private IjkVideoView ijkVideoView;
    private ImageView ivPalyer;
    /**
     * Created on the first video tap and reused by every later popup.
     */
    private PlayerManager player;
    private DynamicListener dynamicListener;
    /**
     * Pull-to-refresh container; its mode decides whether pull-up loading is offered for the
     * current tab.
     */
    private PullToRefreshScrollView pScroView;
    /**
     * When false, like and recommend results are not forwarded to the index fragment's handler.
     */
    private boolean isindex = true;// 是否刷新首页
    private LinearLayout llTab1;
    /**
     * Index of this post in the launching list, sent back as arg1 in every message to
     * CommunityNewIndexFragment.handler.
     */
    private int position;
    private ImageButton ibtnBank;// 返回键
    private View bottLine;
    /**
     * Account preferences give the user id and token; userPreferences gives the user name.
     */
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    /**
     * Drives the scroll view's focusability in initFost; set from the "isplun" extra and forced to
     * true on any click handled by DynaListener.
     */
    private boolean isPlun = true;
    private boolean isshow = false;// 是否显示评论窗口
    /**
     * Bottom bar; a tap on it opens the comment input through showSendPlun.
     */
    private RelativeLayout rlBtned;// 底部布局
    private LinearLayout llfoolerDwod, llfoolerSend;
    private EditText edConten;
    private RelativeLayout rlRoot;

    /**
     * When twitter is null, finish() is called and no init step runs, so no method here
     * dereferences the missing post.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_text);
        if (twitter == null) {
            ShowToast.show("数据错误", this);
            finish();
        } else {
            // Order matters: initView needs both the views from finds and the fragments from
            // initData, and initListener attaches its listeners only after initView has set every
            // checkbox, so that setup fires no request.
            finds();
            initData();
            initView();
            initTask();
            initListener();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the analytics library records the time this page is in the
        // foreground.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Opens the comment input only when the "isshow" extra was true.
     */
    private void initShow() {
        if (isshow)
            showSendPlun();
    }

    /**
     * Looks up every view once; every later init step reads these fields, so this must run first.
     */
    private void finds() {
        rlLongData = (RelativeLayout) findViewById(R.id.gv_dyna_thero_long);
        rlVidio = (RelativeLayout) findViewById(R.id.gv_dyna_thero_vidio);
        ijkVideoView = (IjkVideoView) findViewById(R.id.ijkv_comm_follow_video);
        ivPalyer = (ImageView) findViewById(R.id.iv_comm_follow_vidio_payler);
        ivVidio = (ImageView) findViewById(R.id.iv_comm_follow_data_vidio);
        ivLongData = (ImageView) findViewById(R.id.iv_comm_follow_data_long);
        tvTitle = (TextView) findViewById(R.id.tv_comm_follow_long_title);
        tvTwiTuiName = (TextView) findViewById(R.id.tv_dyna_cont_tuiname);
        viewLine = findViewById(R.id.line_dyna_cont);// 横线
        tvTwiName = (TextView) findViewById(R.id.tv_dyna_cont_nekname);
        tvTwiTime = (TextView) findViewById(R.id.tv_dyna_one_temo);
        tvTwiCont = (TextViewFixTouchConsume) findViewById(R.id.tv_dyna_cont_conten);
        tvTwiTitle = (TextView) findViewById(R.id.tv_dyna_cont_title);
        ivTwiHand = (CircleImageView) findViewById(R.id.iv_dyna_cont_hand);
        ivTwiVip = (ImageView) findViewById(R.id.tv_dyna_cont_vip);
        ivSenset = (ImageView) findViewById(R.id.iv_comm_follow_sensat);// 感动
        ivZuozhe = (ImageView) findViewById(R.id.iv_comm_follow_zuozhe);// 作者
        ivBeiby = (ImageView) findViewById(R.id.iv_comm_follow_beiby);// 萌宝
        ivorstart = (ImageView) findViewById(R.id.iv_comm_follow_orstart);// 瞬间
        ivbiggood = (ImageView) findViewById(R.id.iv_comm_follow_biggood);// 新力量
        iv11guanf = (ImageView) findViewById(R.id.iv_comm_follow_11guanf);// 1.1
        ivTwiOneData = (MImageViewMatrix) findViewById(R.id.iv_dyna_one_data);// 单图
        ivTwitowLifitData = (MImageViewMatrix) findViewById(R.id.iv_dyna_two_lift);// 双图左
        ivTwitowRightData = (MImageViewMatrix) findViewById(R.id.iv_dyna_two_right);// 双图右
        cheGuzhu = (CheckBox) findViewById(R.id.btn_dyna_one_guznz);
        llTwiFird = (LinearLayout) findViewById(R.id.ll_dyna_cont_tFrid);
        llTwitwoData = (LinearLayout) findViewById(R.id.ll_dyna_two_data);
        gvTheroData = (NoScrollGridView) findViewById(R.id.gv_dyna_thero_data);
        rlPlun = (RelativeLayout) findViewById(R.id.rl_dyna_tab_plun);
        rlTjian = (RelativeLayout) findViewById(R.id.rl_dyna_tab_tjian);
        rlZan = (RelativeLayout) findViewById(R.id.rl_dyna_tab_zan);
        linePlun = findViewById(R.id.line_dyna_tab_plun);
        lineTjian = findViewById(R.id.line_dyna_tab_tjian);
        lineZan = findViewById(R.id.line_dyna_tab_zan);
        tvPlun = (TextView) findViewById(R.id.tv_dyna_tab_plun);
        tvTjian = (TextView) findViewById(R.id.tv_dyna_tab_tjian);
        tvZan = (TextView) findViewById(R.id.tv_dyna_tab_zan);
        rlPlun1 = (RelativeLayout) findViewById(R.id.rl_dyna_tab_plun1);
        rlTjian1 = (RelativeLayout) findViewById(R.id.rl_dyna_tab_tjian1);
        rlZan1 = (RelativeLayout) findViewById(R.id.rl_dyna_tab_zan1);
        linePlun1 = findViewById(R.id.line_dyna_tab_plun1);
        lineTjian1 = findViewById(R.id.line_dyna_tab_tjian1);
        lineZan1 = findViewById(R.id.line_dyna_tab_zan1);
        tvPlun1 = (TextView) findViewById(R.id.tv_dyna_tab_plun1);
        tvTjian1 = (TextView) findViewById(R.id.tv_dyna_tab_tjian1);
        tvZan1 = (TextView) findViewById(R.id.tv_dyna_tab_zan1);
        pScroView = (PullToRefreshScrollView) findViewById(R.id.scrollView_dyna);
        llTab1 = (LinearLayout) findViewById(R.id.ll_dyna_tab1);
        cheZan = (CheckBox) findViewById(R.id.check_dyna_text_zan);
        cheTjian = (CheckBox) findViewById(R.id.check_dyna_text_tjian);
        rlBtned = (RelativeLayout) findViewById(R.id.rl_dyna_fooler_btned);
        llfoolerDwod = (LinearLayout) findViewById(R.id.ll_dyna_fooler_dwon);
        llfoolerSend = (LinearLayout) findViewById(R.id.ll_dyna_fooler_send);
        edConten = (EditText) findViewById(R.id.ed_dyna_send_conten);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_dyna_root);
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_more_bank);
        bottLine = findViewById(R.id.line_dyna_bolwo);// 底部线
        // llTab1 becomes the scroll view's sticky header; the second copy of the tab strip (the
        // fields ending in 1) is kept in step by inTab.
        pScroView.setStickyView(llTab1);// 滚动监听
        // BOTH allows pull-down refresh and pull-up load; the recommend and like tabs later switch
        // to PULL_FROM_START, since only the comment fragment has a load-more call here.
        pScroView.setMode(Mode.BOTH);// 底部、顶部
    }

    /**
     * Reads the launch extras with defaults: position 0, isplun true, isshow false, isindex true.
     */
    private void initData() {
        fgPlun = new DynaCommentFragment(this);
        fgTjian = new DynaRecommendFragment(this);
        fgZan = new DynaFabulousFragment(this);
        Intent intent = getIntent();
        // Echoed back to the index screen so it can update the matching row.
        position = intent.getIntExtra("position", 0);
        isPlun = intent.getBooleanExtra("isplun", true);
        isshow = intent.getBooleanExtra("isshow", false);
        isindex = intent.getBooleanExtra("isindex", true);
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, MODE_PRIVATE);
        // A missing account gives userID -1 and token ""; nothing stops the page from loading in
        // that state.
        userID = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        userName = userPreferences.getString(Constants.USER_NAME, "");
        // One queue for this activity, the image loader and all three fragments, so every request
        // here shares its dispatch threads.
        queue = Volley.newRequestQueue(this);
        loader = new ImageLoader(queue, MyImageCache.getInstance());
        WindowManager wm = this.getWindowManager();
        // Display.getWidth gives whole pixels; keeping the value as a float lets initTwitterView2
        // divide it without truncation.
        width = wm.getDefaultDisplay().getWidth();
        // Needs getTwitterPropertyInfo() to be non-null; onCreate only checks twitter itself.
        twitterId = twitter.getTwitterPropertyInfo().getTwitterId();
        // Created on the main thread, so handleMessage runs there and may update the tab labels
        // directly.
        handler = new Handler() {

            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case PULUN:
                        // Example: a count of 4 becomes 5 and both comment tabs then read "评论（5）".
                        twitter.getTwitterPropertyInfo().setCommentCount(twitter.getTwitterPropertyInfo().getCommentCount() + 1);
                        initPulin();
                        break;
                }
            }
        };
        // Must follow the queue, user id, name and token assignments above, because setCanser
        // copies them into each fragment.
        initFragmetn();
    }

    private void initFragmetn() {
        // One listener shared by all three fragments; whichever one finishes loading ends the
        // pull-to-refresh spinner, and onUpdataPunlic does nothing.
        DynaCommListener dynaCommListener = new DynaCommListener() {
            @Override
            public void onUpdataPunlic() {

            }

            @Override
            public void onRefreshComplete() {
                pScroView.onRefreshComplete();
            }
        };
        // Each fragment gets the same user, token, queue and post id, so all three lists load for
        // this post.
        fgPlun.setCanser(userID, userName, st, queue, twitterId);
        fgTjian.setCanser(userID, userName, st, queue, twitterId);
        fgZan.setCanser(userID, userName, st, queue, twitterId);
        fgPlun.setListener(dynaCommListener);
        fgTjian.setListener(dynaCommListener);
        fgZan.setListener(dynaCommListener);
    }

    private void initView() {
        // 评论
        rlLast = rlPlun;
        // The comment tab starts as the selected tab in both strips, matching fgPlun being the
        // first fragment shown.
        rlLast1 = rlPlun1;
        tvLast = tvPlun;
        tvLast1 = tvPlun1;
        lineLast = linePlun;
        lineLast1 = linePlun1;
        // Fills the header, body and media before any fragment is attached.
        iniTwitter();
        fManager = getSupportFragmentManager();
        // Only fgPlun is added now; switchFragment adds the recommend and like fragments the first
        // time their tabs are chosen.
        FragmentTransaction ft = fManager.beginTransaction();
        ft.add(R.id.fl_dyna_conten, fgPlun);
        ft.show(fgPlun);
        ft.commit();
        // Must match the fragment just shown, since refresh and tab clicks branch on fgLast.
        fgLast = fgPlun;
        // 刷新加载图标
        ILoadingLayout loading = pScroView.getLoadingLayoutProxy();
        loading.setLoadingDrawable(getResources().getDrawable(R.drawable.icon_ptorelig_loading));
        // Draws the initial comment, recommend and like counts on both tab strips.
        initPulin();
        initTjian();
        initDiZan();
        initFost();
    }

    /**
     * With isPlun false the scroll view cannot take focus, in touch mode or otherwise; any
     * DynaListener click turns it back on.
     */
    public void initFost() {
        pScroView.setFocusable(isPlun);
        pScroView.setFocusableInTouchMode(isPlun);
    }

    /**
     * 初始化点赞数量
     */
    private void initDiZan() {
        // Counts above zero are shown in brackets, for example goodCount 3 gives "赞（3）"; zero or a
        // negative count gives the bare label. Both strips are written.
        if (twitter.getTwitterPropertyInfo().getGoodCount() > 0) {
            tvZan.setText("赞（" + twitter.getTwitterPropertyInfo().getGoodCount() + "）");
            tvZan1.setText("赞（" + twitter.getTwitterPropertyInfo().getGoodCount() + "）");
        } else {
            tvZan.setText("赞");
            tvZan1.setText("赞");
        }
    }

    /**
     * 初始化推荐数量
     */
    private void initTjian() {
        // Same rule as initDiZan for the recommend count, for example 12 gives "推荐（12）".
        if (twitter.getTwitterPropertyInfo().getRecommandCount() > 0) {
            tvTjian.setText("推荐（" + twitter.getTwitterPropertyInfo().getRecommandCount() + "）");
            tvTjian1.setText("推荐（" + twitter.getTwitterPropertyInfo().getRecommandCount() + "）");
        } else {
            tvTjian.setText("推荐");
            tvTjian1.setText("推荐");
        }
    }

    /**
     * 初始化评论数量
     */
    private void initPulin() {
        // Same rule for comments; handler, the MyInput callback and onCreate all call this after
        // changing or reading the count.
        if (twitter.getTwitterPropertyInfo().getCommentCount() > 0) {
            tvPlun.setText("评论（" + twitter.getTwitterPropertyInfo().getCommentCount() + "）");
            tvPlun1.setText("评论（" + twitter.getTwitterPropertyInfo().getCommentCount() + "）");
        } else {
            tvPlun.setText("评论");
            tvPlun1.setText("评论");
        }
    }

    /**
     * 图片、图文控件
     */
    private void iniTwitter() {
        // Fills the author header, title, HTML body, checkbox states and avatar, then hands the
        // media area to initTwitterChe.
        if (twitter != null) {
            // 显示或隐藏@某人
            if (twitter.getRecUserNames() != null && twitter.getRecUserNames().size() > 0) {
                // Only the first recommended user name is shown, however many the list holds.
                String recUserName = twitter.getRecUserNames().get(0);
                tvTwiTuiName.setText(recUserName);
                llTwiFird.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
            } else {
                viewLine.setVisibility(View.GONE);
                llTwiFird.setVisibility(View.GONE);
            }
            // Status ids outside 70001 to 70006 match no case, and each badge keeps the visibility
            // set in the layout.
            switch (twitter.getUserInfo().getStatusId()) {
                case 70001:// 萌宝
                    ivBeiby.setVisibility(View.VISIBLE);
                    break;
                case 70002:// 作者
                    ivZuozhe.setVisibility(View.VISIBLE);
                    break;
                case 70003:// 瞬间
                    ivorstart.setVisibility(View.VISIBLE);
                    break;
                case 70004:// 新力量
                    ivbiggood.setVisibility(View.VISIBLE);
                    break;
                case 70005:// 感动
                    ivSenset.setVisibility(View.VISIBLE);
                    break;
                case 70006:
                    iv11guanf.setVisibility(View.VISIBLE);
                    break;
            }
            // Only the value 1 shows the VIP mark; any other value hides it.
            if (twitter.getUserInfo().getIsVip() == 1) {
                ivTwiVip.setVisibility(View.VISIBLE);
            } else {
                ivTwiVip.setVisibility(View.GONE);
            }
            // The follow box is hidden when the user already follows the author or when the post
            // is the user's own, and shown in every other case.
            if (twitter.getIsFollow() == 1) {
                // 已关注状态
                cheGuzhu.setVisibility(View.GONE);
            } else {
                if (userID == twitter.getUserInfo().getUserId()) {
                    cheGuzhu.setVisibility(View.GONE);
                } else {
                    // 显示关注
                    cheGuzhu.setVisibility(View.VISIBLE);
                }
            }
            // 微文标题
            if (twitter.getTwitterContentInfo().getTitle() != null && !"".equals(twitter.getTwitterContentInfo().getTitle().replace(" ", ""))) {
                // A title made only of spaces counts as empty, because all spaces are removed
                // before comparing with ""; tabs and line breaks are not removed.
                tvTwiTitle.setVisibility(View.VISIBLE);
                tvTwiTitle.setText(twitter.getTwitterContentInfo().getTitle());
            } else {
                tvTwiTitle.setVisibility(View.GONE);
            }
            // Same emptiness rule for the body. fuTextInit converts the HTML and builds link spans
            // first, then EmojiUtils.setEmoji works on the resulting text.
            if (twitter.getTwitterContentInfo().getTwitterContent() != null && !"".equals(twitter.getTwitterContentInfo().getTwitterContent().replace(" ", ""))) {
                tvTwiCont.setVisibility(View.VISIBLE);
                String s = twitter.getTwitterContentInfo().getTwitterContent();
                fuTextInit(tvTwiCont, s);
                EmojiUtils.setEmoji(this, tvTwiCont);
            } else {
                tvTwiCont.setVisibility(View.GONE);
            }
            // 判断推荐点赞
            if (twitter.getIsGood() == 1) {
                // No checked-change listener is attached yet at this point, so restoring the saved
                // state sends no request.
                cheZan.setChecked(true);
            } else {
                cheZan.setChecked(false);
            }
            // A recommended post shows the box checked, disabled and hidden; there is no
            // un-recommend path.
            if (twitter.getIsRecommand() == 1) {
                cheTjian.setChecked(true);
                cheTjian.setEnabled(false);
                cheTjian.setVisibility(View.GONE);
            } else {
                cheTjian.setChecked(false);
            }
            tvTwiName.setText(twitter.getUserInfo().getUserName());
            // The header time is the post's display string; the property info's publish time is
            // parsed separately below for the avatar lookup.
            tvTwiTime.setText(twitter.getPublishTime());
            UserImageDbUtilts userImageDbUtilts = new UserImageDbUtilts(this);
            // Stays 0 when the date string does not parse; the stack trace is printed and 0 is
            // still passed on.
            long time = 0;
            try {
                time = DataUstils.stringToLong(twitter.getTwitterPropertyInfo().getPublishTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // UserImageDbUtilts picks the avatar URL from the user id, image, image version and
            // the parsed time.
            String handurl = userImageDbUtilts.dbgetUserHandUurl(twitter.getUserInfo().getUserId(), twitter.getUserInfo().getUserImage(), twitter.getUserInfo().getUserImageVer(), time);
            ivTwiHand.setImageUrl(handurl, loader);
            // The same default drawable is shown while loading and on a failed load.
            ivTwiHand.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
            ivTwiHand.setErrorImageResId(R.drawable.frag_munit_itme_hand);
            // Must run after the checks above only because it draws the media area; it reads
            // twitter alone.
            initTwitterChe();
        }
    }

    /**
     * Picks one media layout in priority order: video, long article, two images, three or more
     * images, otherwise the single-image view. bottLine depends only on there being at least one
     * image.
     */
    private void initTwitterChe() {
        // 图片
        if (twitter.getAttachments() != null && twitter.getAttachments().getImgs() != null && twitter.getAttachments().getImgs().size() >= 1) {
            // Shown whenever any image exists, even when a video or article takes the media area.
            bottLine.setVisibility(View.VISIBLE);
        } else {
            bottLine.setVisibility(View.GONE);
        }
        // 视频
        if (twitter.getAttachments() != null && twitter.getAttachments().getVideo() != null && twitter.getAttachments().getVideo().getVideoId().size() > 0 && twitter.getVideoInfo().getVideoSource() == 1) {
            // The video layout needs at least one video id and a video source of exactly 1; a
            // video from any other source falls through to the article and image checks.
            rlVidio.setVisibility(View.VISIBLE);
            rlLongData.setVisibility(View.GONE);
            ivTwiOneData.setVisibility(View.GONE);
            llTwitwoData.setVisibility(View.GONE);
            gvTheroData.setVisibility(View.GONE);
            initTwitterViewVidio();
            // 长文
        } else if (twitter.getAttachments() != null && twitter.getAttachments().getArticle() != null && twitter.getAttachments().getArticle().getArticleId() > 0) {
            // Chosen when there is no playable video and the article id is above 0.
            rlVidio.setVisibility(View.GONE);
            rlLongData.setVisibility(View.VISIBLE);
            ivTwiOneData.setVisibility(View.GONE);
            llTwitwoData.setVisibility(View.GONE);
            gvTheroData.setVisibility(View.GONE);
            initTwitterViewLong();
        } else if (twitter.getAttachments() != null && twitter.getAttachments().getImgs() != null && twitter.getAttachments().getImgs().size() > 1) {
            // 是x2张图片
            if (twitter.getAttachments().getImgs().size() == 2) {
                // Exactly two images use the side-by-side row.
                rlVidio.setVisibility(View.GONE);
                rlLongData.setVisibility(View.GONE);
                ivTwiOneData.setVisibility(View.GONE);
                llTwitwoData.setVisibility(View.VISIBLE);
                gvTheroData.setVisibility(View.GONE);
                initTwitterView2();
            } else if (twitter.getAttachments().getImgs().size() >= 3) {
                // 是多图
                rlVidio.setVisibility(View.GONE);
                // Three or more images use the grid.
                rlLongData.setVisibility(View.GONE);
                ivTwiOneData.setVisibility(View.GONE);
                llTwitwoData.setVisibility(View.GONE);
                gvTheroData.setVisibility(View.VISIBLE);
                initTwitterView3();
            }
        } else {
            // Covers zero, one or missing images; initTwitterView1 hides the view itself when no
            // image exists.
            rlVidio.setVisibility(View.GONE);
            rlLongData.setVisibility(View.GONE);
            ivTwiOneData.setVisibility(View.VISIBLE);
            llTwitwoData.setVisibility(View.GONE);
            gvTheroData.setVisibility(View.GONE);
            initTwitterView1();
        }
    }

    /**
     * Glide is given the application context, so the load follows the application's lifecycle
     * rather than this activity's; the placeholder shows until the bitmap arrives.
     */
    private void initTwitterViewLong() {
        tvTitle.setText(twitter.getTwitterArticleContentInfo().getTitle());
        Glide.with(getApplicationContext()).load(twitter.getTwitterArticleContentInfo().getArticleImg()).asBitmap().placeholder(R.drawable.test_map_tow).into(ivLongData);
    }

    /**
     * Loads the video cover into the tile; the player itself only starts from palyerVidio.
     */
    private void initTwitterViewVidio() {
        Glide.with(getApplicationContext()).load(twitter.getVideoInfo().getVideoImg()).asBitmap().placeholder(R.drawable.test_map_tow).into(ivVidio);
    }

    /**
     * 单图片配置
     */
    private void initTwitterView1() {
        // 单图
        if (twitter.getAttachments() != null && twitter.getAttachments().getImgs() != null && twitter.getAttachments().getImgs().size() > 0) {
            // The single image shows getPath2 while the viewer list gets getPath5 of the same
            // picture.
            ivTwiOneData.setVisibility(View.VISIBLE);
            ivTwiOneData.setBitmapWidth(width);
            // setBitmapWidth is given the full screen width before the URL is set.
            ivTwiOneData.setImageUrl(twitter.getAttachments().getImgs().get(0).getPath2(), loader);
            ivTwiOneData.setDefaultImageResId(R.drawable.test_map_one);
            ivTwiOneData.setErrorImageResId(R.drawable.test_map_one);
            // 点击事件
            final ArrayList<String> list1 = new ArrayList<String>();
            // A one-element list, so the click always opens the viewer at index 0.
            list1.add(twitter.getAttachments().getImgs().get(0).getPath5());
            ivTwiOneData.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageBrower(0, list1);
                }
            });
        } else {
            ivTwiOneData.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化x2图片
     */
    private void initTwitterView2() {
        // Example: with width 1080 and dip2px returning 4, each half is (1080 - 4) / 2 = 538
        // pixels, leaving a 2 dp gap between the pictures.
        float width2 = (width - DensityUtil.dip2px(this, 2)) / 2;
        ivTwitowLifitData.setBitmapWidth(width2);
        ivTwitowRightData.setBitmapWidth(width2);
        // Both halves show getPath1 of their picture.
        ivTwitowLifitData.setImageUrl(twitter.getAttachments().getImgs().get(0).getPath1(), loader);
        ivTwitowLifitData.setDefaultImageResId(R.drawable.test_map_tow);
        ivTwitowLifitData.setErrorImageResId(R.drawable.test_map_tow);
        ivTwitowRightData.setImageUrl(twitter.getAttachments().getImgs().get(1).getPath1(), loader);
        ivTwitowRightData.setDefaultImageResId(R.drawable.test_map_tow);
        ivTwitowRightData.setErrorImageResId(R.drawable.test_map_tow);
        // 点击事件
        final ArrayList<String> list2 = new ArrayList<String>();
        // The list order matches the two views, so the left click opens index 0 and the right
        // click opens index 1.
        list2.add(twitter.getAttachments().getImgs().get(0).getPath5());
        list2.add(twitter.getAttachments().getImgs().get(1).getPath5());
        ivTwitowLifitData.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                imageBrower(0, list2);
            }
        });
        ivTwitowRightData.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                imageBrower(1, list2);
            }
        });
    }

    private void initTwitterView3() {
        // Filled below in the same order the adapter uses, so the grid position equals the index
        // in the viewer.
        final ArrayList<String> list3 = new ArrayList<String>();
        gvTheroData.setVisibility(View.VISIBLE);
        List<TwitterImg> imgs = twitter.getAttachments().getImgs();
        ViewGroup.LayoutParams params = gvTheroData.getLayoutParams();
        gvTheroData.setLayoutParams(params);
        // The adapter receives the list object itself from the attachments, not a copy made here.
        NoScrollGridAdapter adapter = new NoScrollGridAdapter(this, imgs);
        gvTheroData.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Collects getPath5 of every image for the full-screen viewer.
        for (int i = 0; i < twitter.getAttachments().getImgs().size(); i++) {
            list3.add(twitter.getAttachments().getImgs().get(i).getPath5());
        }
        gvTheroData.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the tapped grid position, passed straight as the start index.
                imageBrower(arg2, list3);
            }
        });
    }

    /**
     * Starts the scroll view's first refresh; this runs before initListener sets the refresh
     * listener.
     */
    private void initTask() {
        pScroView.firstRefreshing();
    }

    private void initListener() {
        // One click listener and one checked-change listener serve every view below; they branch
        // on the view id.
        DynaListener listener = new DynaListener();
        DynCheckelListener checkelListener = new DynCheckelListener();
        rlPlun.setOnClickListener(listener);
        rlTjian.setOnClickListener(listener);
        rlZan.setOnClickListener(listener);
        rlPlun1.setOnClickListener(listener);
        rlTjian1.setOnClickListener(listener);
        rlZan1.setOnClickListener(listener);
        rlBtned.setOnClickListener(listener);
        ibtnBank.setOnClickListener(listener);
        ivTwiHand.setOnClickListener(listener);
        tvTwiName.setOnClickListener(listener);
        cheZan.setOnCheckedChangeListener(checkelListener);
        cheTjian.setOnCheckedChangeListener(checkelListener);
        cheGuzhu.setOnCheckedChangeListener(checkelListener);
        // Pull-down reloads whichever tab is showing; the final else falls back to comments when
        // fgLast matches none of the three.
        pScroView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
                if (fgLast == fgPlun) {
                    fgPlun.updataData();
                } else if (fgLast == fgTjian) {
                    fgTjian.updataListData();
                } else if (fgLast == fgZan) {
                    fgZan.updataListData();
                } else {
                    fgPlun.updataData();
                }
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up only loads more comments; on the other tabs the mode is PULL_FROM_START.
                if (fgLast == fgPlun) {
                    fgPlun.addData();
                }
            }
        });
        // 长文点击事件
        rlLongData.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentArticle = new Intent(DynamicTextActivity.this, ArticleinfoDataActivity.class);
                // The article page opens only when article info exists; its id goes under the
                // "artid" extra.
                if (twitter.getTwitterArticleContentInfo() != null) {
                    intentArticle.putExtra("artid", twitter.getTwitterArticleContentInfo().getArticleId());
                    startActivity(intentArticle);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }
            }
        });
        // A tap on the video tile opens the playback popup.
        rlVidio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                palyerVidio();
            }
        });
    }

    /**
     * Opens a full-screen popup with its own IjkVideoView (this local hides the field of the same
     * name) and drives it through the shared PlayerManager. isfisplay marks the first onPlay so
     * the cover hides once; initVidio stays false until onPrepared, and seeks before then reset
     * the bar to 0.
     */
    private void palyerVidio() {
        isfisplay = true;
        initVidio = false;
        // The player is created once; if it still holds a URL from an earlier popup it is stopped
        // before the new view is attached.
        if (player == null) player = new PlayerManager(this);
        if (player.isURL()) {
            player.stop();
        }
        // Inflated with a null parent, so the popup's own size arguments decide the layout.
        View popupView = getLayoutInflater().inflate(R.layout.popupview_palyer_vidio, null);
        final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key events, so the back key dismisses it and the dismiss
        // listener below stops playback.
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setOutsideTouchable(true);
        // These views belong to the popup layout, not to the activity, even where names match
        // fields.
        IjkVideoView ijkVideoView = (IjkVideoView) popupView.findViewById(R.id.ijkv_comm_follow_video);
        final ImageView ivVidio = (ImageView) popupView.findViewById(R.id.iv_comm_follow_data_vidio);
        final ImageView imageplayer = (ImageView) popupView.findViewById(R.id.iv_comm_follow_vidio_payler);
        RelativeLayout relativeLayout = (RelativeLayout) popupView.findViewById(R.id.rl_comm_follow_video);
        final SeekBar progressBar = (SeekBar) popupView.findViewById(R.id.pbar_vidio_payler);
        final RotateLoading rotateLoading = (RotateLoading) popupView.findViewById(R.id.iv_vidio_loding);
        final TextView tvDitime = (TextView) popupView.findViewById(R.id.tv_vidio_dtime);
        final TextView tvTilast = (TextView) popupView.findViewById(R.id.tv_vidio_dtime_laset);
        // Tapping the video area toggles play and pause; the play icon is visible only while
        // paused.
        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    player.pause();
                    rotateLoading.stop();
                    imageplayer.setVisibility(View.VISIBLE);
                } else {
                    player.start();
                    imageplayer.setVisibility(View.GONE);
                }
            }
        });
        // The view must be attached before play(URL) and start() are called.
        player.setIjkVideoView(ijkVideoView);
        player.play(twitter.getVideoInfo().getVideoUrl());
        player.setFullScreenOnly(false);
        player.setScaleType("fillParent");
        player.playInFullScreen(false);
        // Only onLoading and onPlay touch the UI; errors and completion are just logged.
        player.setPlayerStateListener(new PlayerStateListener() {

            @Override
            public void onError() {
                Log.i("oye", "onError");
            }

            @Override
            public void onComplete() {
                Log.i("oye", "onComplete");
            }

            @Override
            public void onLoading() {
                rotateLoading.start();
            }

            @Override
            public void onPlay() {
                // True only until the first onPlay, so the cover image is hidden once and later
                // resumes leave it alone.
                if (isfisplay) {
                    ivVidio.setVisibility(View.GONE);
                }
                Log.i("oye", "onPlay::" + player.getCurrentPosition());
                isfisplay = false;
                rotateLoading.stop();
            }
        });
        // 加载完
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Both labels show whole seconds: the total duration and the time left, each in
                // milliseconds divided by 1000.
                tvDitime.setText(player.getDuration() / 1000 + "");
                tvTilast.setText((player.getDuration() - player.getCurrentPosition()) / (1000) + "");
                progressBar.setProgress(0);
                // From here on, releasing the seek bar seeks instead of snapping back to 0.
                initVidio = true;
            }
        });

        // start() and the spinner begin right away; onPlay stops the spinner once frames arrive.
        player.start();
        rotateLoading.start();
        // Dismissing stops the player and removes pending ticks, which ends the self-rescheduling
        // progress loop.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (player != null) player.stop();
                if (handlerviddo != null) {
                    handlerviddo.removeMessages(1);
                }
            }
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Before preparation the bar is pushed back to 0, since the duration is not yet
                // known.
                if (initVidio) {
                    // Treats the progress as a percentage out of 100, for example 37 becomes 0.37.
                    double pros = seekBar.getProgress() / 100.0;
                    // Locale.US fixes the decimal separator to "." so Double.valueOf can read the
                    // formatted text on every device locale.
                    DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                    String prosText = decimalFormat.format(pros);
                    pros = Double.valueOf(prosText);
                    // Example: 0.37 of a 200000 ms video seeks to 74000 ms.
                    int pr = (int) (player.getDuration() * pros);
                    player.seekTo(pr);
                } else {
                    seekBar.setProgress(0);
                }
            }
        });
        // A new handler for each popup; it ticks every 500 ms while the popup is open.
        handlerviddo = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Example: position 30000 ms of 120000 ms gives 0.25, which is rounded to
                        // two places and becomes progress 25.
                        double pros = (double) player.getCurrentPosition() / (double) player.getDuration();
                        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                        String prosText = decimalFormat.format(pros);
                        pros = Double.valueOf(prosText);
                        int prsin;
                        prsin = (int) ((pros * 100));
                        progressBar.setProgress(prsin);
                        // The remaining-time label is updated only once the duration is known to
                        // be above 0.
                        if (player.getDuration() > 0) {
                            tvTilast.setText((player.getDuration() - player.getCurrentPosition()) / (1000) + "");
                        }
                        // Reschedules itself; removeMessages(1) on dismiss or
                        // removeCallbacksAndMessages in onDestroy stops it.
                        handlerviddo.sendEmptyMessageDelayed(1, 500);
                        break;
                }
            }
        };
        // Tapping anywhere on the popup outside the video area closes it; the video area has its
        // own click listener.
        popupView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // The first progress tick comes 500 ms after the popup opens.
        handlerviddo.sendEmptyMessageDelayed(1, 500);
        // tvTitle supplies only the window token; with NO_GRAVITY the popup sits 10 px from the
        // top.
        window.showAtLocation(tvTitle, Gravity.NO_GRAVITY, 0, 10);
    }

    /**
     * Replaced by each palyerVidio call; the dismiss listener and onDestroy clear its messages.
     */
    Handler handlerviddo;
    /**
     * Becomes true in onPrepared; the seek bar reads it.
     */
    boolean initVidio;
    /**
     * Set true on each open and cleared by the first onPlay.
     */
    boolean isfisplay;

    @Override
    protected void onDestroy() {
        // Removes any pending progress ticks so none runs after the activity is gone.
        if (handlerviddo != null) {
            handlerviddo.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    // 推荐、赞
    private void initDianzan(int isTuiandzan) {
        // Counts change locally before the request is sent. 0 adds a recommend, 1 adds a like, 2
        // removes a like. When the request fails on the network, the error listener in
        // initTuiZanDataSend undoes the count and the box and tells the user.
        if (isTuiandzan == 0) {

            // Example: a recommend count of 9 becomes 10 and the tabs read "推荐（10）".
            int i = twitter.getTwitterPropertyInfo().getRecommandCount();
            i++;
            twitter.getTwitterPropertyInfo().setRecommandCount(i);
            initTjian();
        } else if (isTuiandzan == 1) {
            int i = twitter.getTwitterPropertyInfo().getGoodCount();
            i++;
            twitter.getTwitterPropertyInfo().setGoodCount(i);
            initDiZan();
        } else if (isTuiandzan == 2) {
            // Example: unliking at a count of 1 leaves 0, and the tabs go back to the bare "赞".
            int i = twitter.getTwitterPropertyInfo().getGoodCount();
            i--;
            twitter.getTwitterPropertyInfo().setGoodCount(i);
            initDiZan();
        }
    }

    /**
     * Null until showSendPlun runs; onActivityResult calls into it, so request codes 1 and 2
     * assume the input has been opened first.
     */
    MyInput myInput = null;

    // 发布评论
    private void showSendPlun() {
        // A new input window for every call, bound to the current user, the author, this post and
        // the token.
        myInput = new MyInput(this, userID, twitter.getUserInfo().getUserId(), twitter.getTwitterPropertyInfo().getTwitterId(), st);
        myInput.setShowingListener(new ShowingListener() {
            @Override
            public void onShowing() {
            }
        });
        // On dismiss the window alpha is set back to 1, fully opaque.
        myInput.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // getAttributes is changed and written back with setAttributes so the window
                // applies the new alpha.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        myInput.setListener(new MyInputReplyListener() {

            @Override
            public void onUpdata(CommentData commentData) {
                // A posted comment is added to the comment list and counted the same way as a
                // PULUN message.
                fgPlun.addCommData(commentData);
                twitter.getTwitterPropertyInfo().setCommentCount(twitter.getTwitterPropertyInfo().getCommentCount() + 1);
                initPulin();
            }

            @Override
            public void onAtNaeme(EditText edCommconten, int code) {
                // The request code comes from MyInput, and onActivityResult sends the chosen name
                // back into the input.
                Intent intent = new Intent(DynamicTextActivity.this, ContactsListActivity.class);
                startActivityForResult(intent, code);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

            }
        });
        // Shown at the bottom of the activity's content root.
        myInput.showAtLocation((View) this.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 点赞<br>
     * 推荐
     */
    private void initTuiZanData(int flag) {
        // Flag 0 sends recommand, 1 setgood and 2 setBad; any other value keeps the setgood
        // default.
        long twitterId = twitter.getTwitterPropertyInfo().getTwitterId();
        String action = setgood;
        switch (flag) {
            case 0:
                action = recommand;
                break;
            case 1:
                action = setgood;
                break;
            case 2:
                action = setBad;
                break;
        }
        // Example: action "twitter/setgood?", userId 5 and twitterId 77 give a path ending in
        // "twitter/setgood?userId=5&ClientType=1&twitterId=77&st=" plus the converted token.
        // ClientType is always 1.
        String url = "https://api.sample-host.example/api/" + action + "userId=" + userID + "&ClientType=" + 1 + "&twitterId=" + twitterId + "&st=" + StringUtils.toST(st);
        initTuiZanDataSend(url, twitterId);
    }

    private void initTuiZanDataSend(String url, final long tid) {
        // Freezes the current action so both listeners below act on the action this request was
        // sent for.
        final int flag = isTuiandzan;
        Listener<TuijianRetrun> listener = new Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun tuijianRetrun) {
                // The index screen is notified only when this page was opened from the index
                // (isindex) and the server answered with code 0, with the flag this request was
                // sent with.
                if (isindex && tuijianRetrun != null && tuijianRetrun.getCode() == 0) {
                    // Forwarded only when this page came from the index (isindex) and the server
                    // answered code 0.
                    Message message = new Message();
                    if (flag == 0) {// 推荐
                        // what mirrors the flag; recommend carries the response data, while like
                        // and unlike carry true and false.
                        message.what = 0;
                        message.arg1 = position;
                        message.obj = tuijianRetrun.getData();
                        CommunityNewIndexFragment.handler.sendMessage(message);
                    } else if (flag == 1) {// 点赞
                        message.what = 1;
                        message.arg1 = position;
                        message.obj = true;
                        CommunityNewIndexFragment.handler.sendMessage(message);
                    } else if (flag == 2) {// 取消
                        message.what = 2;
                        message.arg1 = position;
                        message.obj = false;
                        CommunityNewIndexFragment.handler.sendMessage(message);
                    }
                }
            }
        };
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed recommend takes one back off the recommend count.
                if (flag == 0) {
                    twitter.getTwitterPropertyInfo().setRecommandCount(twitter.getTwitterPropertyInfo().getRecommandCount() - 1);
                    initTjian();
                } else {
                    // For the like box, a failed like (flag 1) subtracts one and a failed unlike
                    // (flag 2) adds one, so the count returns to its value before the click.
                    twitter.getTwitterPropertyInfo().setGoodCount(twitter.getTwitterPropertyInfo().getGoodCount() + (flag == 2 ? 1 : -1));
                    initDiZan();
                }
                // The recommend box belongs to flag 0; flags 1 and 2 both use the like box.
                CheckBox box = flag == 0 ? cheTjian : cheZan;
                // The listener is removed before setChecked so restoring the box sends no second
                // request, then a fresh listener is attached.
                box.setOnCheckedChangeListener(null);
                // Only a failed unlike leaves the box checked; after a failed like or recommend it
                // is unchecked, enabled and visible so the user can try again.
                box.setChecked(flag == 2);
                box.setEnabled(true);
                box.setVisibility(View.VISIBLE);
                box.setOnCheckedChangeListener(new DynCheckelListener());
                ShowToast.show("数据访问失败", DynamicTextActivity.this);
            }
        };
        // MyCustomRequest parses the response into TuijianRetrun; the request reuses the shared
        // queue.
        Request<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url, listener, errorListener, TuijianRetrun.class);
        queue.add(request);
    }

    /**
     * 关注
     */
    private void initGuanzhuData(int flag) {
        // When IPUtils.getIp returns null nothing is sent, and the checkbox stays as the user left
        // it.
        String ip = IPUtils.getIp(this);
        if (ip != null) {
            // The author of the post is the user being followed or unfollowed.
            long followId = twitter.getUserInfo().getUserId();
            String action = addfollow;
            switch (flag) {
                case 0:// 添加
                    // Adding a follow hides the box and starts the fade in hindView before any
                    // response arrives.
                    cheGuzhu.setVisibility(View.GONE);
                    if (cheGuzhu != null)
                        hindView(cheGuzhu);
                    break;
                case 1:// 取消
                    action = unfollow;
                    break;
            }
            // Built like the like URL but with followId and without ClientType.
            String url = "https://api.sample-host.example/api/" + action + "userId=" + userID + "&followId=" + followId + "&st=" + StringUtils.toST(st);
            initGuanzhuSend(url, flag);
        }
    }

    /**
     * Plays the fade animation on the button and sets it GONE when the animation ends.
     */
    private void hindView(final CompoundButton buttonView) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.gunz_alpha_hind);
        anim.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                buttonView.setVisibility(View.GONE);
            }
        });
        buttonView.startAnimation(anim);
    }

    /**
     * On code 0 the shared post's isFollow is set to 1 for an add and 0 for a removal; a failed
     * request changes nothing here.
     */
    private void initGuanzhuSend(String url, final int flag) {
        Listener<TuijianRetrun> listener = new Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun tuijian) {
                if (tuijian != null) {
                    // A response with code 0 updates isFollow on the shared twitter object from
                    // this request's flag. The toast appears only on the add branch.
                    if (flag == 0) {
                        ShowToast.show(tuijian.getMessage(), DynamicTextActivity.this);
                        if (tuijian.getCode() == 0) twitter.setIsFollow(1);
                    } else if (tuijian.getCode() == 0) {
                        twitter.setIsFollow(0);
                    }
                }
            }
        };
        // The error listener does nothing, so a failed follow request leaves the box hidden and
        // isFollow unchanged.
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
        Request<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url, listener, errorListener, TuijianRetrun.class);
        queue.add(request);
    }

    /**
     * Callback type for like and recommend changes, stored by set() in dynamicListener.
     */
    public interface DynamicListener {
        void onDzan(int position, boolean istui);

        void onTjian(int position, long twiterid);
    }

    /**
     * Acts only when both fragments exist and from is showing; otherwise nothing changes and
     * fgLast keeps its value.
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (from != null && to != null && !from.isHidden()) {
            FragmentTransaction ft = fManager.beginTransaction();
            // The first switch to a fragment adds it to the container; later switches only hide
            // and show.
            if (!to.isAdded()) {
                ft.hide(from).add(R.id.fl_dyna_conten, to).commit();
            } else {
                ft.hide(from).show(to).commit();
            }
            // Updated together with the transaction so refresh and tab clicks dispatch to the
            // fragment being shown.
            fgLast = to;
        }
    }

    /**
     * The tab strip exists twice, once in llTab1 (passed to setStickyView) and once in the rows with
     * suffix 1. Both copies are recoloured together so they always show the same selected tab.
     */
    private void inTab(TextView tvNew, TextView tvNew1, View lineNew, View lineNew1) {
        // The old tab in both strips gets the plain text colour and loses its underline before the
        // new tab is marked.
        tvLast.setTextColor(Color.parseColor("#ffffff"));
        lineLast.setVisibility(View.GONE);
        tvLast1.setTextColor(Color.parseColor("#ffffff"));
        lineLast1.setVisibility(View.GONE);
        tvNew.setTextColor(Color.parseColor("#548ff2"));
        lineNew.setVisibility(View.VISIBLE);
        tvNew1.setTextColor(Color.parseColor("#548ff2"));
        lineNew1.setVisibility(View.VISIBLE);
        // Remembered so the next call can reset this tab without scanning all three.
        tvLast = tvNew;
        lineLast = lineNew;
        tvLast1 = tvNew1;
        lineLast1 = lineNew1;
    }

    /**
     * The viewer receives the URL list as "image_urls" and the start index as "image_index".
     */
    private void imageBrower(int position, ArrayList<String> list) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", list);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Handles the tab rows in both strips, the bottom bar, the back button, the avatar and the
     * author name.
     */
    private class DynaListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Every click turns focusability back on first, including the back button.
            isPlun = true;
            initFost();
            switch (v.getId()) {
                case R.id.ibtn_more_bank: // 返回键
                    finish();
                    break;
                case R.id.rl_dyna_tab_tjian:// 推荐
                case R.id.rl_dyna_tab_tjian1:
                    inTab(tvTjian, tvTjian1, lineTjian, lineTjian1);
                    // Tapping the tab that is already showing reloads its list instead of
                    // switching.
                    if (fgLast == fgTjian) {
                        fgTjian.updataListData();
                    } else {
                        switchFragment(fgLast, fgTjian);
                    }
                    // The recommend and like tabs allow only pull-down refresh.
                    pScroView.setMode(Mode.PULL_FROM_START);
                    break;
                case R.id.rl_dyna_tab_zan:// 赞
                case R.id.rl_dyna_tab_zan1:
                    inTab(tvZan, tvZan1, lineZan, lineZan1);
                    if (fgLast == fgZan) {
                        fgZan.updataListData();
                    } else {
                        switchFragment(fgLast, fgZan);
                    }
                    pScroView.setMode(Mode.PULL_FROM_START);
                    break;
                case R.id.rl_dyna_tab_plun:// 评论
                case R.id.rl_dyna_tab_plun1:
                    inTab(tvPlun, tvPlun1, linePlun, linePlun1);
                    if (fgLast == fgPlun) {
                        fgPlun.updataData();
                    } else {
                        switchFragment(fgLast, fgPlun);
                    }
                    // The comment tab brings back pull-up loading.
                    pScroView.setMode(Mode.BOTH);
                    break;
                // The bottom bar opens a fresh comment input each time.
                case R.id.rl_dyna_fooler_btned:
                    showSendPlun();
                    break;
                case R.id.tv_dyna_cont_nekname:
                case R.id.iv_dyna_cont_hand:
                    // 跳转到他人首页
                    Intent intent = new Intent(DynamicTextActivity.this, OtherIndexActivity.class);
                    // Sends the author's numeric id under "otgerUserId"; links in the body use
                    // gotoTherIndex, which sends a name under "otherUserName".
                    intent.putExtra("otgerUserId", twitter.getTwitterPropertyInfo().getUserId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
            }
        }
    }

    /**
     * Every change logs an analytics event first, then changes the count locally with initDianzan
     * and only after that sends the request, so the tab label moves before the server answers.
     */
    private class DynCheckelListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Switches on the id of the checkbox that changed, since one listener serves all three
            // boxes.
            switch (buttonView.getId()) {
                case R.id.check_dyna_text_zan:// 赞
                    if (isChecked) {
                        HashMap<String, String> mapdz = new HashMap<String, String>();
                        mapdz.put("type", "动态正文");
                        mapdz.put("page", "null");
                        MobclickAgent.onEvent(DynamicTextActivity.this, "15", mapdz);
                        Animation anim = AnimationUtils.loadAnimation(DynamicTextActivity.this, R.anim.dyna_text_down_zan);
                        // fillAfter false lets the view return to its normal state after the
                        // animation.
                        anim.setFillAfter(false);
                        isTuiandzan = 1;
                        // One repeat in REVERSE mode plays the animation forward and then back.
                        anim.setRepeatCount(1);
                        anim.setRepeatMode(Animation.REVERSE);
                        cheZan.startAnimation(anim);
                        // The count changes before the request; initTuiZanDataSend undoes it only
                        // on a network error.
                        initDianzan(isTuiandzan);
                        initTuiZanData(isTuiandzan);
                    } else {
                        HashMap<String, String> mapzq = new HashMap<String, String>();
                        mapzq.put("type", "动态正文");
                        mapzq.put("page", "null");
                        MobclickAgent.onEvent(DynamicTextActivity.this, "16", mapzq);
                        isTuiandzan = 2;
                        initDianzan(isTuiandzan);
                        initTuiZanData(isTuiandzan);
                    }
                    break;
                case R.id.check_dyna_text_tjian:// 推荐
                    if (isChecked) {
                        HashMap<String, String> mapgz = new HashMap<String, String>();
                        mapgz.put("type", "动态正文");
                        mapgz.put("page", "null");
                        MobclickAgent.onEvent(DynamicTextActivity.this, "14", mapgz);
                        // The box is disabled and hidden at once, so it can never be unchecked and
                        // no un-recommend path exists.
                        buttonView.setEnabled(false);
                        buttonView.setVisibility(View.GONE);
                        // The success toast is shown before the server has answered.
                        ShowToast.show("推荐成功", DynamicTextActivity.this);
                        isTuiandzan = 0;
                        initDianzan(0);
                        initTuiZanData(isTuiandzan);
                    }
                    break;
                case R.id.btn_dyna_one_guznz:// 关注
                    if (isChecked) {
                        HashMap<String, String> mapdz = new HashMap<String, String>();
                        mapdz.put("type", "动态正文");
                        mapdz.put("page", "null");
                        MobclickAgent.onEvent(DynamicTextActivity.this, "17", mapdz);
                        // Flag 0 follows the author; flag 1, when the box is cleared, unfollows.
                        initGuanzhuData(0);
                    } else {
                        HashMap<String, String> mapdz = new HashMap<String, String>();
                        mapdz.put("type", "动态正文");
                        mapdz.put("page", "null");
                        MobclickAgent.onEvent(DynamicTextActivity.this, "18", mapdz);
                        initGuanzhuData(1);
                    }
                    break;
            }
        }
    }

    /**
     * Stores the callback; it is not read in the lines shown here.
     */
    public void set(DynamicListener dynamicListener) {
        this.dynamicListener = dynamicListener;
    }


    // 内容
    public void fuTextInit(TextView tv, String srt) {
        // Parses the HTML, swaps every URLSpan for a MyURLSpan over the same range, keeps at most
        // 500 characters and adds a press listener that recolours the links.
        final TextView tvtemp = tv;
        Html.fromHtml(srt);
        tv.setText(Html.fromHtml(srt));
        Spanned spanned1 = Html.fromHtml(srt);
        Spannable sp1 = (Spannable) spanned1;
        tv.setText(sp1);
        // This movement method is what lets the clickable spans receive taps inside the text view.
        tv.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        // The text is Spannable after the setText above, so this branch normally runs.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv.getText();
            // URL spans are read from the text before clearSpans wipes the copy below.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();// should clear old spans
            // Only URL spans are rebuilt; every other span from the HTML, such as bold or colour,
            // is dropped by clearSpans.
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Example: a 620-character body keeps its first 500 characters; subSequence of a
            // SpannableStringBuilder keeps the spans inside that range.
            if (style.length() > 500) {
                CharSequence st = style.subSequence(0, 500);
                tv.setText(st);
            } else {
                tv.setText(style);
            }
            // The touch listener is set on the view, so it covers every tap on the body, not only
            // taps on links.
            tv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, final MotionEvent event) {
                    // On each press the link colour and the highlight colour change.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Log.i("oye", "tttttt");
                        tvtemp.setLinkTextColor(Color.parseColor("#00000000"));
                        tvtemp.setHighlightColor(Color.parseColor("#ff0000"));
                    }
                    // Returning false leaves the touch to the movement method, so link clicks
                    // still work.
                    return false;
                }
            });
        }
    }


    /**
     * Clickable span carrying the link target; clicks choose between a topic, a user page and a
     * web page.
     */
    private class MyURLSpan extends ClickableSpan {
        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void updateDrawState(final TextPaint ds) {
            // Links are drawn without underline in a fixed colour.
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#f1d66b"));
        }

        @Override
        public void onClick(final View widget) {
            ((TextView) widget).setHighlightColor(Color.parseColor("#00000000"));
            ((TextView) widget).setLinkTextColor(Color.parseColor("#00000000"));
            // The target keeps its original form, including any query.
            String str = mUrl;
            // A target containing "http" anywhere opens in LongWebActivity; every other target is
            // routed inside the app.
            if (!str.contains("http")) {
                // Splits the whole string on "/"; example "app/u/p/alice" gives four parts and
                // strats[3] is "alice". With "app/u/p/alice?type=2" the query stays in that part,
                // giving "alice?type=2".
                String[] strats = str.split("/");
                // 其他
                String[] strs = str.split("\\?");
                // Filled only when the target has text after its first "?".
                Map<String, String> map = new HashMap<String, String>();
                if (strs.length >= 2) {
                    // Query pairs are split on "&" and then on "=". A pair without an "=" and
                    // text after it is skipped. When a key repeats, the last value wins in the map.
                    String[] strcs = strs[1].split("&");
                    for (int i = 0; i < strcs.length; i++) {
                        String[] srtvs = strcs[i].split("=");
                        if (srtvs.length >= 2) {
                            map.put(srtvs[0], srtvs[1]);
                        }
                    }
                }
                // A missing type, like any type other than "1", takes the user-page path.
                String tname = map.get("type");
                // A type of "1" marks a topic link; a tid that does not parse as an int is only logged.
                // Any other type, or no query at all, falls back to the user-name path segment.
                if (tname != null && tname.equals("1")) {
                    // 话题
                    int tid;
                    try {
                        // A missing tid makes Integer.valueOf(null) throw NumberFormatException
                        // too, so that case is logged and ignored as well.
                        tid = Integer.valueOf(map.get("tid"));
                    } catch (NumberFormatException e) {
                        Log.i("oye", "url" + mUrl);
                        return;
                    }
                    // Starts the topic lookup; navigation waits for the response.
                    initSendThemeData(tid);
                } else {
                    // Fewer than four "/" parts means no user segment, so the tap only logs.
                    if (strats.length >= 4) {
                        gotoTherIndex(strats[3]);
                    } else {
                        Log.i("oye", "url" + mUrl);
                    }
                }
            } else {// 连接
                // The whole original target is passed as the "url" extra.
                Intent intent = new Intent(DynamicTextActivity.this, LongWebActivity.class);
                intent.putExtra("url", mUrl);
                startActivity(intent);
            }
        }
    }

    /**
     * Path for the topic lookup, joined to the API base like the other actions.
     */
    private String gettopicinfo = "topic/gettopicinfo?";

    /**
     * 话题
     *
     * @param topicId
     */
    private void initSendThemeData(int topicId) {
        // Unlike the like URL this one carries no ClientType; the topic id goes last.
        String url = "https://api.sample-host.example/api/" + gettopicinfo + "userId=" + userID + "&st=" + StringUtils.toST(st) + "&topicId=" + topicId;
        Listener<ThemeAeraDataRetrun> listener = new Listener<ThemeAeraDataRetrun>() {
            @Override
            public void onResponse(ThemeAeraDataRetrun themereta) {
                // Both listeners close the progress dialog shown before the request was queued.
                DialgoPressUtils.dismiss();
                // Only code 0 opens the topic page; any other code shows a failure toast.
                if (themereta.getCode() == 0) {
                    gotoThemeData(themereta);
                } else {
                    ShowToast.show("进入话题失败", DynamicTextActivity.this);
                }
            }
        };
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialgoPressUtils.dismiss();
                ShowToast.show("数据访问失败", DynamicTextActivity.this);
            }
        };
        Request<ThemeAeraDataRetrun> request = new MyCustomRequest<ThemeAeraDataRetrun>(url, listener, errorListener, ThemeAeraDataRetrun.class);
        // The dialog is shown before queueing, so a response cannot try to close it before it
        // exists.
        DialgoPressUtils.show(this);
        // The log line masks the token, replacing everything after "&st=" up to the next "&".
        Log.i("oye", url.replaceAll("&st=[^&]*", "&st=***"));
        queue.add(request);
    }

    /**
     * 跳转到话题
     *
     * @param themereta
     */
    public void gotoThemeData(final ThemeAeraDataRetrun themereta) {
        // Serialises the topic data with Gson into "jstheme" and passes istheme 0 and isLog false
        // alongside it.
        Intent intent = new Intent(this, ThemeAreaDataActivity.class);
        Gson gson = new Gson();
        String jstheme = gson.toJson(themereta.getData());
        intent.putExtra("istheme", 0);
        intent.putExtra("jstheme", jstheme);
        intent.putExtra("isLog", false);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Codes 1 and 2 are the request codes MyInput passes to onAtNaeme; any other code is
        // ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A result other than RESULT_OK, such as a cancel, leaves the input untouched.
                if (resultCode == RESULT_OK) {
                    String name = data.getStringExtra("atname");
                    myInput.setContecon(name);
                }
                break;
            case 2:// 在动态正文显示
                // Code 2 uses setTextContecon instead of setContecon, with the same "atname"
                // extra.
                if (resultCode == RESULT_OK) {
                    String name = data.getStringExtra("atname");
                    myInput.setTextContecon(name);
                }
        }
    }

    /**
     * 跳转到其他人首页
     */
    public void gotoTherIndex(String otgerUserId) {
        // Despite the parameter name, link spans pass the user path segment, and it is sent under
        // "otherUserName".
        Intent intent = new Intent(this, OtherIndexActivity.class);
        intent.putExtra("otherUserName", otgerUserId);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }
}
