/*
 * Runs the community home feed: on start it restores the last cached page of posts from LitePal,
 * then asks the server for a fresh page and for the pinned post over Volley. Both results fill
 * witterInfos, the one list that RecyclerIndexAdapter renders below a header of entry buttons.
 * Refresh (cmdType 2, time 0) replaces the list and load-more (cmdType 1, time lastTime) appends
 * to it; the isShuxin flag tells the shared response handler which path it is on. The first
 * successful refresh is written back to the cache and fetches an inline advert placed at position
 * 1. Row callbacks open post details, an inline comment box or a popup video player, and a public
 * static Handler takes messages that update like, recommend and balance state in captured row
 * views.
 */
package com.mivetia.ixmelin.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.RecyclerViewUpdata.EndlessRecyclerOnScrollListener;
import com.mivetia.ixmelin.RecyclerViewUpdata.HeaderAndFooterRecyclerViewAdapter;
import com.mivetia.ixmelin.RecyclerViewUpdata.RecyclerViewUtils;
import com.mivetia.ixmelin.RecyclerViewUpdata.VpSwipeRefreshLayout;
import com.mivetia.ixmelin.TestActivity.LoadingFooter;
import com.mivetia.ixmelin.TestActivity.RecyclerViewStateUtils;
import com.mivetia.ixmelin.activitys.ContactsListActivity;
import com.mivetia.ixmelin.activitys.DynamicTextActivity;
import com.mivetia.ixmelin.activitys.GameRormActivity;
import com.mivetia.ixmelin.activitys.LoginActivity;
import com.mivetia.ixmelin.activitys.LongWebActivity;
import com.mivetia.ixmelin.activitys.RechargeActivity;
import com.mivetia.ixmelin.activitys.ReportIndexActivity;
import com.mivetia.ixmelin.activitys.SensationActivity;
import com.mivetia.ixmelin.activitys.SignActivity;
import com.mivetia.ixmelin.activitys.ThemeAreaDataActivity;
import com.mivetia.ixmelin.activitys.TopicActivity;
import com.mivetia.ixmelin.activitys.UcgIndexActivity;
import com.mivetia.ixmelin.adapter.RecyclerIndexAdapter;
import com.mivetia.ixmelin.bean.CommAllReturn;
import com.mivetia.ixmelin.bean.CommentData;
import com.mivetia.ixmelin.bean.ConfAdverRetrun;
import com.mivetia.ixmelin.bean.GameH5Retrun;
import com.mivetia.ixmelin.bean.TwitterTetrunByTime;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.bean.TwitterZhidRetrun;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.photoupload.Vidio;
import com.mivetia.ixmelin.sqlitebean.ConfAdven;
import com.mivetia.ixmelin.sqlitebean.TwitterIndex;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.FastScrollManger;
import com.mivetia.ixmelin.ui.MyInput;
import com.mivetia.ixmelin.ui.RotateLoading;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;
import com.mivetia.ixmelin.vidio.IjkVideoView;
import com.mivetia.ixmelin.vidio.PlayerManager;

import ixmelin.ixmelin.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 *
 * 描    述：社区首页
 */

public class CommunityNewIndexFragment extends RecordBaseFragment {
    /**
     * Root layout returned by initParent; finds reads the refresh layout and list from it, and
     * palyerVidio uses it as the anchor when showing its popup window.
     */
    private View view;
    private String st;// 登录校验码
    private int userId;
    private SQLiteDatabase db;
    private VpSwipeRefreshLayout swipeRefreshLayout; // 刷新
    private Activity mainActivity;
    private View headerView; // 头布局
    private Button btnTbCHongz; // 通宝充值
    private Button btnZhuti; // 主题专区
    private Button btnQiandao; // 签到抽奖
    private Button btnRenwcj; // 任务
    private Button btnReport; // 举报
    private RelativeLayout rlZhid; // 置顶
    private ImageView ivZhid; // 置顶图片
    private TextView tvZhititle; // 置顶标题
    private TextView tvZhitime; // 置顶时间
    private View lineZhid; // 置顶线
    private ImageView ivRenm;// 认证入口
    /**
     * The same list object is handed to RecyclerIndexAdapter, so every add, remove or clear here
     * must be followed by a notify call on the adapter to keep positions in step. Refresh clears
     * and refills it, load-more appends, and the list advert is inserted at index 1.
     */
    private List<TwitterTetrunData> witterInfos = new ArrayList<>();// 动态数据
    /**
     * Time cursor for load-more, sent as the time query value with cmdType 1; it is set from
     * getTime by the first refresh reply and by each non-empty load-more page.
     */
    private long lastTime;
    private long lastId;
    /**
     * The value also becomes the cmdType query parameter, and value 2 additionally triggers the
     * pinned-post request in initTastData.
     */
    private int cypet = 1;// 刷新方式1加载更多 2刷新
    /**
     * Set before each feed request to pick the branch in initTastDataSend's reply: true stops the
     * pull spinner and replaces the list, false updates the footer and appends.
     */
    private boolean isShuxin; // 是否刷新
    /**
     * True until the first successful refresh reply; that reply alone is saved to SQLite, sets
     * both time cursors and requests the list advert.
     */
    private boolean isFristDowd;
    private TwitterTetrunByTime tetrun;
    private RequestQueue queue;// 请求队列
    /**
     * These four row views are captured from the tapped row in plun and itemOnclick just before
     * the detail screen opens, so later handler messages update that same row.
     */
    private CheckBox chTjian;// 推荐控件
    private CheckBox cheZan;// 赞控件
    private TextView tvTjian;// 推荐控件
    private TextView tvZan;// 赞控件
    /**
     * Passed as the isplun extra to the detail screen: itemOnclick sets it true, while plun on a
     * post that already has comments sets it false.
     */
    boolean isplun = true;
    MyInput myInput = null;// 输入发送自定义
    boolean isshow = false;
    boolean issend = false;
    private long fristTime;
    /**
     * Stays 0 here and is passed as tid on every refresh call to initTastData.
     */
    private long fristId = 0;
    private RecyclerView mRecyclerView = null;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private RecyclerIndexAdapter recyclerIndexAdapter;
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    private long flowerCount;
    private PlayerManager player;// 播放器
    private RelativeLayout rlHostrenm;// 主持人认证
    /**
     * Page size sent with every feed request and the unit for list limits: at 140 items (14 pages)
     * a refresh first trims the list to 30, and past 140 load-more shows the end footer instead of
     * requesting.
     */
    private static final int REQUEST_COUNT = 10;
    /**
     * Relative API paths, each ending in '?' so query parameters can be appended straight after
     * the base address.
     */
    private String gettwitter = "twitter/gettwitter?";
    private String toptwitter = "toptwitter/home?";
    private String userInfo = "twitter/getuserinfo?";
    private String Game = "Game/Get?";
    private String getbytime = "twitter/getbytime?";
    LinearLayoutManager liManager;

    /**
     * Inflates with attachToRoot false because the view is returned for the caller to attach; the
     * host activity is kept in mainActivity for the many later calls that need a Context.
     */
    @Override
    public View initParent(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_new_comm_index, container, false);
        mainActivity = getActivity();
        return view;
    }

    /**
     * The order is required: finds locates header views, initData loads userId and st and creates
     * the queue, initSqDate needs userId, initAdapter needs the preferences and header,
     * initListener needs both views and adapter, and the refresh and advert requests need the
     * queue.
     */
    @Override
    public void initStart() {
        finds();
        initData();
        initSqDate();
        initView();
        initAdapter();
        initListener();
        initUpdata(); // 初始化刷新
        sendAdvertisement();
    }

    // 获取服务器广告
    private void sendAdvertisement() {
        // Appends a random rand value from 0 to 99999 so repeated calls use differing URLs and a
        // cached copy is less likely to be returned; the body goes to confAdvertisement and a
        // failure is only logged.
        String url = "https://static.gameportal.example/advSysFiles/AdvSlots/ADV_1372.js";
        Random random = new Random();
        int index = random.nextInt(100000);
        url += "?rand=" + index;
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String line) {
                // 返回结果
                confAdvertisement(line);
                Log.i("oyetit", "cusser");
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("oyetit", "nocusser");
            }
        };
        StringRequest request = new StringRequest(url, listener, errorListener);
        queue.add(request);
    }
    // 解析并缓存广告
    private void confAdvertisement(String advert) {
        advert.split("=");
        // Takes the text from the first '{' through the last '}' inclusive, so a script like x =
        // {...}; yields just the JSON object; a body with no '{' ends the method and nothing is
        // cached.
        int  oindex = advert.indexOf("{");
        int  lindex = advert.lastIndexOf("}") + 1;
        if (oindex == -1 || lindex == -1) {
            return ;
        }
        String srt = advert.substring(oindex, lindex);
        if (srt != null) {
            // Any failure while parsing, saving or walking getData, such as a null data list, is
            // caught and dropped, leaving the earlier cached advert in place.
            try {
                ConfAdverRetrun confAdverRetrun =  new Gson().fromJson(srt, ConfAdverRetrun.class);
                saveSqliteconfAd(confAdverRetrun);
                // 循环下载
                for (int i = 0; i < confAdverRetrun.getData().size(); i++) {
                    Glide.with(mainActivity).load(confAdverRetrun.getData().get(i).getImg())
                            .downloadOnly(720, 1080);
                }
            } catch (Exception e) {
                return ;
            }

        }
    }
    // 查询所有广告信息
    private List<ConfAdven> findSqliteconfAd() {
        // Returns null rather than an empty list when the user has no row; callers test for null
        // to choose between insert and update.
        if (db == null) {
            db = Connector.getDatabase();
        }
        List<ConfAdven> confAdvens = DataSupport
                .where("userId = ?", "" + userId).find(ConfAdven.class);
        if (confAdvens == null || confAdvens.size() <= 0) {
            return null;
        }
        return confAdvens;
    }
    // 保存广告
    private void saveSqliteconfAd(ConfAdverRetrun line) {
        if (db == null) {
            db = Connector.getDatabase();
        }
        // Works as an upsert keyed on userId: when a row exists its JSON is overwritten, otherwise
        // one new row is saved with the serialized advert.
        if (findSqliteconfAd() != null) {
            updataSqliteconfAd(line);
        } else {
            ConfAdven confAdven = new ConfAdven();
            confAdven.setUserId(userId);
            confAdven.setConfAdvenBean(new Gson().toJson(line));
            boolean b = confAdven.save();
            Log.i("oyett", b + "89898787878");
        }
    }
    //更新广告
    private void updataSqliteconfAd(ConfAdverRetrun line) {
        // A fresh instance is used so only the field set on it is written; updateAll changes every
        // row whose userId matches, not a single row.
        ConfAdven confAdven = new ConfAdven();
        confAdven.setConfAdvenBean(new Gson().toJson(line));
        confAdven.updateAll("userId = ?", "" + userId);

    }

    private void finds() {
        // The header is inflated with swipeRefreshLayout only as the parent for layout parameters
        // and attachToRoot false; it is attached to the list later by
        // RecyclerViewUtils.setHeaderView in initAdapter.
        swipeRefreshLayout = (VpSwipeRefreshLayout) view
                .findViewById(R.id.index_follow_swipere);
        mRecyclerView = (RecyclerView) view
                .findViewById(R.id.lv_index_lvData);
        headerView = mainActivity.getLayoutInflater().inflate(
                R.layout.index_hand, swipeRefreshLayout, false);
        btnTbCHongz = (Button) headerView
                .findViewById(R.id.btn_index_tbchongz);
        btnZhuti = (Button) headerView.findViewById(R.id.btn_index_zhuti);
        btnQiandao = (Button) headerView
                .findViewById(R.id.btn_index_qiaodao);
        btnRenwcj = (Button) headerView.findViewById(R.id.btn_index_renwcj);
        btnReport = (Button) headerView.findViewById(R.id.btn_index_report);
        rlZhid = (RelativeLayout) headerView.findViewById(R.id.rl_index_zhid);
        ivZhid = (ImageView) headerView.findViewById(R.id.iv_index_zhid);
        tvZhititle = (TextView) headerView.findViewById(R.id.tv_index_zhid_title);
        tvZhitime = (TextView) headerView.findViewById(R.id.tv_index_zhid_time);
        ivRenm = (ImageView) headerView.findViewById(R.id.iv_index_framt_renm);
        lineZhid = headerView.findViewById(R.id.line_index_zhid);
        rlHostrenm = (RelativeLayout) headerView
                .findViewById(R.id.rl_index_framt_renm); // 主持人认证
    }

    private void initData() {
        // Both flags start true so the first reply takes the refresh path and the first-download
        // branch. The queue is created only once, userId falls back to -1 when no account id is
        // stored, and st is read from the same account preferences.
        isShuxin = true;
        isFristDowd = true;
        if (queue == null)
            queue = Volley.newRequestQueue(mainActivity);
        preferences = mainActivity.getSharedPreferences(
                Constants.YYACCOUNT_SP_NAME, Activity.MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        userPreferences = mainActivity.getSharedPreferences(
                Constants.USRT_SP_NAME, Activity.MODE_PRIVATE);
        flowerCount = userPreferences.getLong(Constants.USER_FLOWEROUNT, 0);// 通宝
        // Messages carry the list position in arg1. what 0 toggles recommend only when the post is
        // not yet recommended, what 1 toggles like only when not liked and what 2 only when liked,
        // so a repeated message does not flip the state back; what 3 carries a Long balance in obj
        // for the adapter.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    // witterInfos.get throws when arg1 is out of range, so the position must still
                    // be valid when the message arrives.
                    if (witterInfos.get(msg.arg1).getIsRecommand() == 0) {
                        if(recyclerIndexAdapter!=null){
                            recyclerIndexAdapter.checZanTuijian(chTjian, tvTjian,
                                    msg.arg1);
                        }
                    }
                }
                if (msg.what == 1) {
                    if (witterInfos.get(msg.arg1).getIsGood() == 0) {
                        if(recyclerIndexAdapter!=null) {
                            recyclerIndexAdapter.checZan(cheZan, tvZan, msg.arg1);
                        }
                    }
                }
                if (msg.what == 2) {
                    if (witterInfos.get(msg.arg1).getIsGood() == 1) {
                        if(recyclerIndexAdapter!=null){
                            recyclerIndexAdapter.checZan(cheZan, tvZan, msg.arg1);
                        }
                    }
                }
                if (msg.what == 3) {
                    flowerCount = (Long) msg.obj;
                    recyclerIndexAdapter.setFlower(flowerCount);
                }
            }
        };
    }

    // 发送动态成功后刷新
    public void notifyData(int send) {
        // Runs the same refresh request as pull-to-refresh, with issend marking that it follows a
        // new post, and then clears the shared Vidio.isSend flag.
        isShuxin = true;
        cypet = 2;
        issend = true;
        fristTime = 0;
        initTastData(fristTime, fristId, cypet);
        Vidio.isSend = false;
    }

    public static Handler handler;

    public void sendUpdata() {
    }

    // 保存动态推荐
    private void saveSqlite(TwitterTetrunByTime line) {
        if (db == null) {
            db = Connector.getDatabase();
        }
        // Same upsert pattern as the advert cache: one TwitterIndex row per userId, overwritten
        // with the page's JSON when it already exists.
        if (findSqliteTwitterIndex() != null) {
            Log.i("oye", "gg");
            updataSqliteTwitterFollow(line);
        } else {
            TwitterIndex twitterIndex = new TwitterIndex();
            twitterIndex.setUserId(userId);
            twitterIndex.setTwitterData(new Gson().toJson(line)); // 首页
            twitterIndex.save();
        }
    }

    // 更新动态推荐
    private void updataSqliteTwitterFollow(TwitterTetrunByTime line) {
        Log.i("oye", "gg" + userId);
        // updateAll writes only the twitterData field set here, to every row matching the current
        // userId.
        TwitterIndex twitterIndex = new TwitterIndex();
        twitterIndex.setTwitterData(new Gson().toJson(line)); // 首页
        twitterIndex.updateAll("userId = ?", "" + userId);
    }

    // 加载数据
    private void initSqDate() {
        // Fills the list from the cached JSON before any network reply so the screen is not blank
        // on start; only the first cached row is read, and the list is left empty when nothing is
        // cached or any level of the decoded object is null.
        List<TwitterIndex> twitterIndexs = findSqliteTwitterIndex();
        if (twitterIndexs != null) {
            Gson gson = new Gson();
            String jgson = twitterIndexs.get(0).getTwitterData(); // 首页
            TwitterTetrunByTime twitterTetrun = gson.fromJson(jgson, TwitterTetrunByTime.class);
            witterInfos.clear();
            if (twitterTetrun != null) {
                if (twitterTetrun.getData() != null) {
                    if (twitterTetrun.getData().getData() != null) {
                        lastId = twitterTetrun.getData().getTime();
                        witterInfos.addAll(twitterTetrun.getData().getData());
                    }
                }
            }

        }

    }

    // 加载动态推荐   头条
    private List<TwitterIndex> findSqliteTwitterIndex() {
        // Returns null instead of an empty list when no row exists for this userId, which
        // saveSqlite and initSqDate both test for.
        if (db == null) {
            db = Connector.getDatabase();
        }
        List<TwitterIndex> twitterIndexs = DataSupport
                .where("userId = ?", "" + userId).find(TwitterIndex.class);
        if (twitterIndexs == null || twitterIndexs.size() <= 0) {
            return null;
        }
        return twitterIndexs;
    }

    private void initView() {

    }

    private void initAdapter() {
        flowerCount = 1;
        // The adapter receives the same witterInfos object, so later list edits only need
        // notifyDataSetChanged. It is wrapped so the header can sit at adapter position 0, which
        // shifts every post down by one position.
        recyclerIndexAdapter = new RecyclerIndexAdapter(mainActivity,
                witterInfos, preferences, userPreferences, userId, flowerCount);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(
                recyclerIndexAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // Kept in liManager because the row lookups in plun and itemOnclick need
        // findFirstVisibleItemPosition.
        liManager = new FastScrollManger(mainActivity);
        mRecyclerView.setLayoutManager(liManager);
        RecyclerViewUtils.setHeaderView(mRecyclerView, headerView);
        recyclerIndexAdapter
                .setTuijianListener(new RecyclerIndexAdapter.TuijianListener() {
                    @Override
                    public void gettuijian(long firstId) {
                    }

                    @Override
                    public void updata(int post) {
                        // Removes the post at the position the adapter reports and redraws the
                        // whole list, so later positions shift down by one.
                        witterInfos.remove(post);
                        if(recyclerIndexAdapter!=null){
                            recyclerIndexAdapter.notifyDataSetChanged();
                        }
                    }

                    // 带任命输入性评论
                    @Override
                    public void plun(int post) {
                        // A post with no comments opens the inline comment box directly; otherwise
                        // the row's like and recommend views are captured and the detail screen
                        // opens with isplun false.
                        if (witterInfos.get(post).getTwitterPropertyInfo().getCommentCount() <= 0) {
                            showsendComment(witterInfos.get(post));
                        } else {
                            // 主要是解决ListView中复用控件的问题
                            View view = mRecyclerView
                                    .getChildAt(post + 1
                                            - liManager
                                            .findFirstVisibleItemPosition());
                            // The lookup gives null when the row is off screen, and then nothing
                            // is opened.
                            if (view != null && view.isEnabled()) {
                                chTjian = (CheckBox) view
                                        .findViewById(R.id.iv_comm_follow_tuiji);
                                cheZan = (CheckBox) view
                                        .findViewById(R.id.iv_comm_follow_dizan);
                                tvTjian = (TextView) view
                                        .findViewById(R.id.tv_comm_follow_tuiji);
                                tvZan = (TextView) view
                                        .findViewById(R.id.tv_comm_follow_dizan);
                                isplun = false;
                                sendTwit(post);
                            }
                        }

                    }

                    @Override
                    public void itemOnclick(int post) {
                        // 主要是解决ListView中复用控件的问题
                        View view = mRecyclerView
                                .getChildAt(post + 1
                                        - liManager
                                        .findFirstVisibleItemPosition());
                        chTjian = (CheckBox) view
                                .findViewById(R.id.iv_comm_follow_tuiji);
                        cheZan = (CheckBox) view
                                .findViewById(R.id.iv_comm_follow_dizan);
                        tvTjian = (TextView) view
                                .findViewById(R.id.tv_comm_follow_tuiji);
                        tvZan = (TextView) view
                                .findViewById(R.id.tv_comm_follow_dizan);
                        isplun = true;
                        sendTwit(post);
                    }

                    @Override
                    public void onThemeclick(int post) {
                        Intent intent = new Intent(mainActivity,
                                ThemeAreaDataActivity.class);
                        // Only the first topic of the post is serialized to JSON and passed as
                        // jstheme, so getTopicInfos must hold at least one entry.
                        String jstheme = new Gson().toJson(witterInfos.get(post)
                                .getTopicInfos().get(0));
                        intent.putExtra("istheme", 1);
                        intent.putExtra("isLog", false);
                        intent.putExtra("jstheme", jstheme);
                        startActivity(intent);
                        mainActivity.overridePendingTransition(
                                R.anim.activity_next_in,
                                R.anim.activity_next_out);
                    }

                    // 播放
                    @Override
                    public void onPalyer(int post) {
                        palyerVidio(post);
                    }

                    // 广告跳转
                    @Override
                    public void onGotoUrl(String url) {
                        // Records analytics event "3" tagged as an advert on the community home
                        // page before opening url in LongWebActivity.
                        HashMap<String, String> mapzq = new HashMap<String, String>();
                        mapzq.put("type", "广告");
                        mapzq.put("page", "社区首页");
                        MobclickAgent.onEvent(mainActivity, "3", mapzq);
                        Intent intent = new Intent(mainActivity, LongWebActivity.class);
                        intent.putExtra("url",url);
                        startActivity(intent);
                    }
                });
    }

    /**
     * isfisplay lets only the first onPlay hide the cover image, initVidio stays false until
     * onPrepared so seeks before the duration is known reset the bar, and handlerviddo holds the
     * current progress poller.
     */
    boolean isfisplay;
    Handler handlerviddo;
    boolean initVidio;

    @Override
    public void onDestroy() {
        // Removes the progress poller's pending messages so no poll runs after destruction, then
        // stops the Volley queue's dispatchers before the base class tears down.
        if (handlerviddo != null) {
            handlerviddo.removeCallbacksAndMessages(null);
        }
        if (queue != null)
            queue.stop();
        super.onDestroy();
    }

    private void palyerVidio(final int post) {

        // One PlayerManager is kept for the fragment and reused; if it already holds a URL it is
        // stopped before the new video starts in a fresh full-screen popup.
        isfisplay = true;
        initVidio = false;
        if (player == null) {
            player = new PlayerManager(mainActivity);
        }
        if (player.isURL()) {
            player.stop();
        }
        View view = mainActivity.getLayoutInflater().inflate(
                R.layout.popupview_palyer_vidio, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#00000000")));
        window.setOutsideTouchable(true);
        IjkVideoView ijkVideoView = (IjkVideoView) view
                .findViewById(R.id.ijkv_comm_follow_video);
        final ImageView imageView = (ImageView) view
                .findViewById(R.id.iv_comm_follow_data_vidio);
        final ImageView imageplayer = (ImageView) view
                .findViewById(R.id.iv_comm_follow_vidio_payler);
        RelativeLayout relativeLayout = (RelativeLayout) view
                .findViewById(R.id.rl_comm_follow_video);
        final SeekBar progressBar = (SeekBar) view
                .findViewById(R.id.pbar_vidio_payler);
        final RotateLoading rotateLoading = (RotateLoading) view
                .findViewById(R.id.iv_vidio_loding);
        final TextView tvDitime = (TextView) view
                .findViewById(R.id.tv_vidio_dtime);
        final TextView tvTilast = (TextView) view
                .findViewById(R.id.tv_vidio_dtime_laset);
        // Tapping the video area toggles playback: pausing also stops the loading spinner and
        // shows the play icon, resuming hides it.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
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
        // The player is bound to this popup's IjkVideoView and given the video URL of the post at
        // position post, without full-screen mode and scaled to fill the view.
        player.setIjkVideoView(ijkVideoView);
        player.play(witterInfos.get(post).getVideoInfo().getVideoUrl());
        player.setFullScreenOnly(false);
        player.setScaleType("fillParent");
        player.playInFullScreen(false);
        player.setPlayerStateListener(new PlayerManager.PlayerStateListener() {
            @Override
            public void onComplete() {
                Log.i("oye", "onComplete");
            }

            @Override
            public void onError() {
                Log.i("oye", "onError");
            }

            @Override
            public void onLoading() {
                rotateLoading.start();
            }

            @Override
            public void onPlay() {
                // The cover image is hidden only on the first onPlay after opening; later resumes
                // only stop the spinner.
                if (isfisplay) {
                    imageView.setVisibility(View.GONE);
                }
                Log.i("oye", "onPlay::" + player.getCurrentPosition());
                isfisplay = false;

                rotateLoading.stop();
            }
        });
        // 准备完成
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Integer division by 1000 drops the fraction: a duration of 185400 shows 185, and
                // the remaining figure is (duration minus position) / 1000. Marking initVidio here
                // enables seeking.
                tvDitime.setText(player.getDuration() / 1000 + "");
                // 剩余时间
                tvTilast.setText(((player.getDuration() - player
                        .getCurrentPosition()) / 1000) + "");
                progressBar.setProgress(0);
                initVidio = true;
            }
        });
        player.start();
        rotateLoading.start();
        // Closing the popup stops playback and removes message 1, which ends the self-repeating
        // progress loop.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() { // 菜单关闭
            @Override
            public void onDismiss() {
                if (player != null) {
                    player.stop();
                }
                if (handlerviddo != null) {
                    handlerviddo.removeMessages(1);
                }
            }
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Example: progress 37 becomes 0.37 after two-decimal formatting, and with a
                // duration of 200000 the seek target is 74000. Before onPrepared the bar snaps
                // back to 0 instead.
                if (initVidio) {
                    double pros = seekBar.getProgress() / (double) 100;
                    // US symbols make the formatted text always use '.', so Double.valueOf can
                    // parse it; a locale with a decimal comma would produce 0,37.
                    DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                    String prosText = decimalFormat.format(pros);
                    pros = Double.valueOf(prosText);
                    int prs = (int) (player.getDuration() * pros);
                    player.seekTo(prs);
                } else {
                    seekBar.setProgress(0);
                }
            }
        });
        // Each run divides position by duration, rounds to two decimals and multiplies by 100 for
        // the bar, e.g. 45000 / 180000 = 0.25 gives 25. The message re-posts itself every 500 ms
        // until message 1 is removed on dismiss or destroy.
        handlerviddo = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        double pros = (double) player.getCurrentPosition()
                                / player.getDuration();
                        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                        String prosText = decimalFormat.format(pros);
                        pros = Double.valueOf(prosText);
                        int prsin = (int) (pros * 100);
                        progressBar.setProgress(prsin);
                        // The remaining time is updated only once the duration is above zero.
                        if (player.getDuration() > 0) {
                            tvTilast.setText(((player.getDuration() - player
                                    .getCurrentPosition()) / 1000) + "");
                        }
                        handlerviddo.sendEmptyMessageDelayed(1, 500);
                        break;
                    default:
                        break;
                }
            }
        };

        // A tap on the popup's root outside the video area closes the window; the video area's own
        // listener handles play and pause.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // The first poll is queued before the popup appears, and the popup is shown at offset (0,
        // 10) in the window of the fragment's root view.
        handlerviddo.sendEmptyMessageDelayed(1, 500);
        window.showAtLocation(this.view, Gravity.NO_GRAVITY, 0, 10);
    }

    // 请求动态数据
    private void sendTwit(final int post) {
        // Fetches the full post before opening its detail screen; the progress dialog is shown
        // just before queueing and dismissed in both callbacks. Code -101 or missing data counts
        // as a server fault, and any other non-zero code shows the server message.
        if (witterInfos != null && witterInfos.size() > 0) {
            String url = "https://api.i.gameportal.example/api/" + gettwitter + "userId=" + userId
                    + "&twitterid="
                    + witterInfos.get(post).getTwitterPropertyInfo().getTwitterId()
                    + "&st=" + StringUtils.toST(st);
            Response.Listener<CommAllReturn> listener = new Response.Listener<CommAllReturn>() {
                @Override
                public void onResponse(CommAllReturn commAllReturn) {
                    DialgoPressUtils.dismiss();

                    if (commAllReturn != null && commAllReturn.getCode() != -101
                            && commAllReturn.getData() != null) {
                        if (commAllReturn.getCode() != 0) {
                            ShowToast.show(
                                    "请求失败"
                                            + commAllReturn
                                            .getMessage(),
                                    mainActivity);
                        } else {
                            // Status 0 opens the detail screen; the post travels through the
                            // static DynamicTextActivity.twitter field rather than the Intent, so
                            // it is set before startActivity. Any other status removes the row.
                            if (commAllReturn.getData()
                                    .getTwitterPropertyInfo()
                                    .getTwitterStatus() == 0) {
                                Intent intent = new Intent(
                                        getActivity(),
                                        DynamicTextActivity.class);
                                DynamicTextActivity.twitter = commAllReturn
                                        .getData();
                                intent.putExtra("position", post);
                                intent.putExtra("isindex",true);//是否是首页
                                intent.putExtra("isplun", isplun);
                                intent.putExtra("isshow", isshow);
                                startActivity(intent);
                                mainActivity.overridePendingTransition(
                                        R.anim.activity_next_in,
                                        R.anim.activity_next_out);
                            } else {
                                // post must still point at the same item, and removing it shifts
                                // every later position down by one.
                                witterInfos.remove(post);
                                recyclerIndexAdapter.notifyDataSetChanged();
                                ShowToast.show(
                                        "该动态已被删除",
                                        mainActivity);
                            }

                        }
                    } else {
                        ShowToast.show("服务器异常", mainActivity);
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DialgoPressUtils.dismiss();
                    ShowToast.show("网络访问失败", mainActivity);
                }
            };
            MyCustomRequest<CommAllReturn> request = new MyCustomRequest<CommAllReturn>(url,
                    listener, errorListener, CommAllReturn.class);
            DialgoPressUtils.show(mainActivity);
            queue.add(request);
        }

    }

    // 请求置顶动态详情
    private void sendTwitZhid(long twiID) {
        // Same request and reply handling as sendTwit for the pinned post by id, but the detail
        // screen opens with position 0 and isindex false, and a non-zero status only redraws the
        // list. Nothing is sent while witterInfos is empty.
        if (witterInfos != null && witterInfos.size() > 0) {
            String url = "https://api.i.gameportal.example/api/" + gettwitter + "userId=" + userId
                    + "&twitterid=" + twiID + "&st=" + StringUtils.toST(st);
            Response.Listener<CommAllReturn> listener = new Response.Listener<CommAllReturn>() {
                @Override
                public void onResponse(CommAllReturn commAllReturn) {
                    // 返回结果
                    DialgoPressUtils.dismiss();
                    if (commAllReturn != null && commAllReturn.getCode() != -101
                            && commAllReturn.getData() != null) {
                        if (commAllReturn.getCode() != 0) {
                            ShowToast.show(
                                    "请求失败"
                                            + commAllReturn
                                            .getMessage(),
                                    mainActivity);
                        } else {
                            if (commAllReturn.getData()
                                    .getTwitterPropertyInfo()
                                    .getTwitterStatus() == 0) {
                                Intent intent = new Intent(
                                        getActivity(),
                                        DynamicTextActivity.class);
                                DynamicTextActivity.twitter = commAllReturn
                                        .getData();
                                intent.putExtra("position", 0);
                                intent.putExtra("isindex",false);
                                intent.putExtra("isplun", isplun);
                                intent.putExtra("isshow", isshow);
                                startActivity(intent);
                                mainActivity.overridePendingTransition(
                                        R.anim.activity_next_in,
                                        R.anim.activity_next_out);
                            } else {
                                recyclerIndexAdapter.notifyDataSetChanged();
                                ShowToast.show(
                                        "该动态已被删除",
                                        mainActivity);
                            }

                        }
                    } else {
                        ShowToast.show("服务器异常", mainActivity);
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DialgoPressUtils.dismiss();
                    ShowToast.show("网络访问失败", mainActivity);
                }
            };
            MyCustomRequest<CommAllReturn> request = new MyCustomRequest<CommAllReturn>(url,
                    listener, errorListener, CommAllReturn.class);
            // The logged URL has its st value replaced with asterisks.
            Log.i("oye", url.replaceAll("&st=[^&]*", "&st=***"));
            DialgoPressUtils.show(mainActivity);
            queue.add(request);
        }

    }

    // 自定义发送评论
    private void showsendComment(final TwitterTetrunData twitter) {
        // The input box is built for the current user, the post author's user id and the post id,
        // together with st.
        myInput = new MyInput(mainActivity, userId, twitter.getUserInfo()
                .getUserId(), twitter.getTwitterPropertyInfo().getTwitterId(),
                st);
        myInput.setShowingListener(new MyInput.ShowingListener() {
            @Override
            public void onShowing() {

            }
        });
        // 菜单关闭后事件
        myInput.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 让背景变成普通颜色
                WindowManager.LayoutParams lp = mainActivity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                mainActivity.getWindow().setAttributes(lp);
            }
        });
        myInput.setListener(new MyInput.MyInputReplyListener() {
            @Override
            public void onUpdata(CommentData commentData) {
                // Adds one to the post's comment count with a floor of 1: a count of 0 becomes 1
                // and 4 becomes 5, then the list redraws to show it.
                int last = 0;
                int current = 0;
                last = twitter.getTwitterPropertyInfo().getCommentCount();
                current = ++last;
                if (current < 1) {
                    current = 1;
                }
                twitter.getTwitterPropertyInfo().setCommentCount(current);
                recyclerIndexAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAtNaeme(EditText edCommconten, int code) {
                // Started from the fragment with the input's request code, so the picked contact
                // comes back to onActivityResult below.
                Intent intent = new Intent(mainActivity, ContactsListActivity.class);
                startActivityForResult(intent, code);
                mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }
        });
        // Shown at the bottom of the activity's content view.
        myInput.showAtLocation((View) mainActivity.findViewById(android.R.id.content),
                Gravity.BOTTOM, 0, 0);
    }

    private void initListener() {
        // One IndexListener instance serves every header entry, and the scroll listener drives
        // both load-more and whether pull-to-refresh is enabled.
        IndexListener indexListener = new IndexListener();
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        ivRenm.setOnClickListener(indexListener);
        btnRenwcj.setOnClickListener(indexListener);
        btnQiandao.setOnClickListener(indexListener);
        btnZhuti.setOnClickListener(indexListener);
        btnTbCHongz.setOnClickListener(indexListener);
        btnReport.setOnClickListener(indexListener);
        rlHostrenm.setOnClickListener(indexListener); // 主持人认证
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh while load-more is in flight is refused and the spinner hidden, so the
                // two reply branches never overlap.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    // At 140 or more items only the first 30 are kept before reloading; for
                    // example 150 items leave indices 0 through 29.
                    if (witterInfos.size() >= REQUEST_COUNT * 14) {
                        witterInfos.subList(REQUEST_COUNT * 3, witterInfos.size()).clear();
                        recyclerIndexAdapter.notifyDataSetChanged();
                    }
                    isShuxin = true;
                    issend = false;
                    cypet = 2;
                    fristTime = 0;
                    initTastData(fristTime, fristId, cypet);
                }
            }
        });
    }

    // 请求游戏大厅数据
    private void sendGameRorm(int pageIndex) {
        // Requests page pageIndex with 40 games per page. On code 0 it records an analytics event
        // and hands the result to GameRormActivity through its static figRturn field, but only
        // while the fragment is still attached.
        String ulr = "https://api.h5.h5portal.example/" + Game + "pageIndex=" + pageIndex + "&pageSize=40&st="
                + StringUtils.toST(st) + "&uid=" + userId;
        Response.Listener<GameH5Retrun> listener = new Response.Listener<GameH5Retrun>() {
            @Override
            public void onResponse(GameH5Retrun ldConfigRturn) {
                DialgoPressUtils.dismiss();
                if (ldConfigRturn.getCode() == 0) {
                    HashMap<String, String> gameMap = new HashMap<String, String>();
                    gameMap.put("type", "游戏大厅");
                    gameMap.put("page", "游戏大厅");
                    MobclickAgent.onEvent(mainActivity, "游戏大厅", gameMap);
                    if (mainActivity != null && isAdded()) {
                        Intent gameIntent = new Intent(mainActivity, GameRormActivity.class);
                        GameRormActivity.figRturn = ldConfigRturn;
                        startActivity(gameIntent);
                        mainActivity.overridePendingTransition(
                                R.anim.activity_next_in, R.anim.activity_next_out);
                    }
                } else {
                    ShowToast.show(ldConfigRturn.getMessage(), mainActivity);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialgoPressUtils.dismiss();
                // Timeouts show BaseURL.OUTTIME and every other failure shows BaseURL.ABNORMAL.
                if (volleyError instanceof TimeoutError) {
                    ShowToast.show(BaseURL.OUTTIME, mainActivity);
                } else {
                    ShowToast.show(BaseURL.ABNORMAL, mainActivity);
                }
            }
        };
        MyCustomRequest<GameH5Retrun> request = new MyCustomRequest<GameH5Retrun>(ulr,
                listener, errorListener, GameH5Retrun.class);
        DialgoPressUtils.show(mainActivity);
        queue.add(request);
    }


    private class IndexListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Dispatches header taps by view id: each case records a MobclickAgent event with type
            // and page labels, then opens the matching screen with the slide transition; the game
            // entry opens UcgIndexActivity without one. Ids with no case do nothing.
            switch (v.getId()) {
                case R.id.btn_index_zhuti:// 主题
                    HashMap<String, String> mapzq = new HashMap<String, String>();
                    mapzq.put("type", "社区首页");
                    mapzq.put("page", "主题专区");
                    MobclickAgent.onEvent(mainActivity, "8", mapzq);
                    Intent intent = new Intent(mainActivity,
                            TopicActivity.class);
                    startActivity(intent);
                    mainActivity.overridePendingTransition(
                            R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
                case R.id.btn_index_tbchongz:// 充值
                    HashMap<String, String> maptb = new HashMap<String, String>();
                    maptb.put("type", "社区首页");
                    maptb.put("page", "通宝充值");
                    MobclickAgent.onEvent(mainActivity, "7", maptb);
                    Intent intentRechar = new Intent(mainActivity,
                            RechargeActivity.class);
                    startActivity(intentRechar);
                    mainActivity.overridePendingTransition(
                            R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
                case R.id.btn_index_qiaodao:// 签到抽奖
                    HashMap<String, String> mapqiand = new HashMap<String, String>();
                    mapqiand.put("type", "社区首页");
                    mapqiand.put("page", "签到抽奖");
                    MobclickAgent.onEvent(mainActivity, "9", mapqiand);
                    Intent intentqiand = new Intent(mainActivity,
                            SignActivity.class);
                    startActivity(intentqiand);
                    mainActivity.overridePendingTransition(
                            R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
                case R.id.btn_index_renwcj://酬宾手游
                    HashMap<String, String> mapqiandao = new HashMap<String, String>();
                    mapqiandao.put("type", "社区首页");
                    mapqiandao.put("page", "游戏大厅");
                    MobclickAgent.onEvent(mainActivity, "10", mapqiandao);
                    Intent intentgame = new Intent(mainActivity, UcgIndexActivity.class);
                    startActivity(intentgame);
                    break;
                case R.id.btn_index_report:// 举报
                    HashMap<String, String> mapreport = new HashMap<String, String>();
                    mapreport.put("type", "社区首页");
                    mapreport.put("page", "举报反馈");
                    MobclickAgent.onEvent(mainActivity, "11", mapreport);
                    Intent intentreport = new Intent(mainActivity,
                            ReportIndexActivity.class);
                    startActivity(intentreport);
                    mainActivity.overridePendingTransition(
                            R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
                case R.id.rl_index_framt_renm:// 认证入口
                    HashMap<String, String> renmreport = new HashMap<String, String>();
                    renmreport.put("type", "社区首页");
                    renmreport.put("page", "认证红人");
                    MobclickAgent.onEvent(mainActivity, "12", renmreport);
                    Intent intentrenm = new Intent(mainActivity,
                            SensationActivity.class);
                    startActivity(intentrenm);
                    mainActivity.overridePendingTransition(
                            R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
            }

        }
    }

    // 更新
    private void initUpdata() {
        // Posted to the refresh layout so it runs after the current message and the spinner
        // appears on first display. If load-more is in flight the spinner is turned on but no
        // request is made; otherwise the same trim-and-refresh as pull-to-refresh runs.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                } else {
                    isShuxin = true;
                    if (witterInfos.size() >= REQUEST_COUNT * 14) {
                        witterInfos.subList(REQUEST_COUNT * 3, witterInfos.size()).clear();
                        recyclerIndexAdapter.notifyDataSetChanged();
                    }
                    issend = false;
                    cypet = 2;
                    fristTime = 0;
                    initTastData(fristTime, fristId, cypet);
                }
            }

        });


    }

    // 刷新
    public void shuxin() {
        // Scrolls to the top before refreshing, so the new page is visible when it replaces the
        // list.
        mRecyclerView.smoothScrollToPosition(0);
        initUpdata();
    }

    private void initTastData(long time, long tid, int ctype) {
        // Builds the by-time query from time, the page size of 10, st and cmdType; a refresh, for
        // example, sends time=0, pageSize=10 and cmdType=2. Refresh (ctype 2) also requests the
        // pinned post, so both replies arrive independently.
        String url;
        int pageSize = REQUEST_COUNT;
        url = "https://api.i.gameportal.example/api/" + getbytime + "userId=" + userId + "&time=" + time
                + "&pageSize=" + pageSize + "&st=" + StringUtils.toST(st) + "&cmdType=" + ctype;
        initTastDataSend(url);
        if (ctype == 2) {
            //刷新时获取置顶动态
            sendZhid();

        }

    }

    private void intiZhid(final TwitterZhidRetrun line) {
        // Shows the pinned row only when the reply holds at least one post, always using the
        // first. createTime in yyyy-MM-dd HH:mm:ss is shown as MM-dd HH:mm, and a parse failure
        // shows fixed fallback text; each reply replaces the click listener with one bound to this
        // reply.
        if (line.getTwitterInfos() != null && line.getTwitterInfos().size() > 0) {
            try {
                rlZhid.setVisibility(View.VISIBLE);
                lineZhid.setVisibility(View.VISIBLE);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = format.parse(line.getTwitterInfos().get(0).getTwitterContentInfo().getCreateTime());
                SimpleDateFormat formatNew = new SimpleDateFormat("MM-dd HH:mm");
                String srttime = formatNew.format(date);
                tvZhitime.setText(srttime);
            } catch (ParseException e) {
                e.printStackTrace();
                tvZhitime.setText("一天前");
            }
            tvZhititle.setText(line.getTwitterInfos().get(0).getTwitterContentInfo().getTwitterContent());
            rlZhid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendTwitZhid(line.getTwitterInfos().get(0).getTwitterContentInfo().getTwitterId());
                }
            });
        } else {
            rlZhid.setVisibility(View.GONE);
            lineZhid.setVisibility(View.GONE);
        }
    }

    // 请求置顶动态
    private void sendZhid() {
        String url;
        // A reply with a non-zero code leaves the pinned row as it was; only a network error hides
        // it.
        url = "https://api.i.gameportal.example/api/" + toptwitter + "userId=" + userId + "&st=" + StringUtils.toST(st);
        Response.Listener<TwitterZhidRetrun> listener = new Response.Listener<TwitterZhidRetrun>() {
            @Override
            public void onResponse(TwitterZhidRetrun line) {
                // 返回结果
                if (line != null && line.getCode() == 0) {
                    intiZhid(line);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                rlZhid.setVisibility(View.GONE);
                lineZhid.setVisibility(View.GONE);
            }
        };
        MyCustomRequest<TwitterZhidRetrun> request = new MyCustomRequest<TwitterZhidRetrun>(url,
                listener, errorListener, TwitterZhidRetrun.class);
        Log.i("oye", url.replaceAll("&st=[^&]*", "&st=***"));
        queue.add(request);

    }

    private void initTastDataSend(final String ulr) {
        Response.Listener<TwitterTetrunByTime> listener = new Response.Listener<TwitterTetrunByTime>() {
            @Override
            public void onResponse(final TwitterTetrunByTime line) {
                // 返回结果
                if (line.getCode() != -101 && line.getCode() != -1000 && line.getCode() != -1001
                        && line.getCode() != -1002 && line.getCode() != -1003) {
                    // Code 0 with a data list is a usable page; other codes or null data end the
                    // spinner with a toast on refresh, or show the retry footer on load-more.
                    if (line.getCode() == 0 && line.getData() != null
                            && line.getData().getData() != null) {
                        tetrun = line;
                        if (isShuxin) {
                            swipeRefreshLayout.setRefreshing(false);
                            // sendListAdver is queued here, but its reply is handled on the main
                            // thread only after this method returns, so the advert is inserted at
                            // index 1 of the page added below.
                            if (isFristDowd) {
                                isFristDowd = false;
                                saveSqlite(line);
                                witterInfos.clear();
                                fristTime = line.getData().getFirstTime();
                                lastTime = line.getData().getTime();
                                sendListAdver();
                            } else {
                                witterInfos.clear();
                                if (line.getData().getData().size() <= 0) {
                                    ShowToast.show("没有新动态,请稍后再试", mainActivity);
                                } else {
                                    if (issend) {
                                        fristTime = line.getData().getFirstTime();
                                    } else {
                                        fristTime = line.getData().getFirstTime();
                                    }
                                }
                            }
                            // The page goes to the front of the just-cleared list, so after a
                            // refresh the list holds exactly this page.
                            witterInfos.addAll(0, line.getData().getData());
                        } else {
                            //  加载过程中隐藏底部
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            if (line.getData().getData().size() > 0) {
                                lastTime = line.getData().getTime();
                                witterInfos.addAll(line.getData().getData());
                            } else {
                                RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT
                                        , LoadingFooter.State.TheEnd, null);
                            }
                        }
                        initListt(witterInfos);
                    } else {
                        if (isShuxin) {
                            swipeRefreshLayout.setRefreshing(false);
                            ShowToast.show("数据访问失败", mainActivity);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT
                                    , LoadingFooter.State.NetWorkError, mFooterClick);
                        }
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    ShowToast.show("登陆异常,请重新的登陆", mainActivity);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Constants.ACCOUNT_LOG, false);
                    editor.commit();
                    Intent intent = new Intent(mainActivity, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainActivity.startActivity(intent);
                    mainActivity.overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);

                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures follow the same split: a toast and hidden spinner on refresh,
                // or a NetWorkError footer whose click retries through mFooterClick on load-more.
                if (isShuxin) {
                    swipeRefreshLayout.setRefreshing(false);
                    ShowToast.show("数据访问失败", mainActivity);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT
                            , LoadingFooter.State.NetWorkError, mFooterClick);
                }
            }
        };
        MyCustomRequest<TwitterTetrunByTime> request = new MyCustomRequest<TwitterTetrunByTime>(ulr,
                listener, errorListener,
                TwitterTetrunByTime.class);
        // The logged URL has its st value replaced with asterisks.
        Log.i("oye", ulr.replaceAll("&st=[^&]*", "&st=***"));
        queue.add(request);

    }
    // 列表广告
    private void sendListAdver() {
        // Same random rand parameter as sendAdvertisement; failures are ignored and the feed shows
        // without an advert.
        String url = "https://static.gameportal.example/advSysFiles/AdvSlots/ADV_1391.js";
        Random random = new Random();
        int index = random.nextInt(100000);
        url += "?rand=" + index;
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                analysisListAdver(response);

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        };
        StringRequest request = new StringRequest(url, listener, errorListener);
        Log.i("oye", url);
        queue.add(request);
    }

    private void analysisListAdver(String linesrt) {


        try {
            // Takes the body's bytes as ISO-8859-1 characters and decodes them as UTF-8, so
            // multibyte text read one byte per character becomes readable again.
            String adaver = new String(linesrt.getBytes("ISO-8859-1"), "UTF-8");
            TwitterTetrunData twitterTetrunData = new TwitterTetrunData();
            adaver.split("=");
            int  oindex = adaver.indexOf("{");
            int lindex = adaver.lastIndexOf("}") + 1;
            if (oindex == -1 || lindex == -1){
                return;
            }
            String srt = adaver.substring(oindex, lindex);
            if (null != srt) {
                // The advert row is built from the first data entry only, with its link, text and
                // image, and marked by setIsAdver(1) for the adapter.
                ConfAdverRetrun confAdverRetrun =  new Gson().fromJson(srt, ConfAdverRetrun.class);
                if (confAdverRetrun != null){
                    if (confAdverRetrun.getData() != null && confAdverRetrun.getData().size() > 0){
                        twitterTetrunData.setIsAdver(1);
                        twitterTetrunData.setAdaverUrl(confAdverRetrun.getData().get(0).getUrl()); // 连接地址
                        twitterTetrunData.setAdaverCont(confAdverRetrun.getData().get(0).getAdTxt()); // 说明
                        twitterTetrunData.setAdaverCont(confAdverRetrun.getData().get(0).getAdTxt()); // 广告正文
                        twitterTetrunData.setImagUrl(confAdverRetrun.getData().get(0).getImg());
                        long idadv = confAdverRetrun.getId();
                        long iddata = confAdverRetrun.getData().get(0).getId();
                        // Index 1 places the advert second in the list; with an empty list add
                        // throws and the catch discards the advert.
                        witterInfos.add(1, twitterTetrunData);
                        if(recyclerIndexAdapter!=null){
                            recyclerIndexAdapter.notifyDataSetChanged();
                            // The display is reported only when the adapter exists and the advert
                            // has been placed in the list.
                            initstatShow(idadv, iddata);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

    }
    // 广告展示统计
    private void initstatShow(long idadv, long iddata) {
        // Reports one advert display with the slot id and item id in the path and a random r
        // value; the reply and any error are ignored.
        Random random = new Random();
        int r = random.nextInt();
        String url = "http://imapi.gameportal.example:7080/Advertisement/statshow/" + idadv + "/" + iddata + "/?r=" + r;
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        };
        StringRequest request = new StringRequest(url, listener, errorListener);
        queue.add(request);

    }

    private void initListt(List<TwitterTetrunData> listData) {
        // Redraws the existing adapter, or builds one when none exists yet.
        if(recyclerIndexAdapter!=null){
            recyclerIndexAdapter.notifyDataSetChanged();
        }else{
            initAdapter();
        }
    }

    private long getLastId() {
        long lasetId;
        // Gives 0 for an empty list, otherwise the twitter id of the last post.
        if (witterInfos == null || witterInfos.size() <= 0) {
            lasetId = 0;
        } else {
            lasetId = witterInfos.get(witterInfos.size() - 1).getTwitterPropertyInfo().getTwitterId();
        }
        return lasetId;
    }

    /**
     * Retry handler for the NetWorkError footer: ignored while a load is running, otherwise it
     * sets the footer to loading and repeats the load-more request from lastTime.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            isShuxin = false;
            cypet = 1;
            initTastData(lastTime, lastId, cypet);
        }
    };
    /**
     * 底加载更多数据
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onLoadNextPage(View view) {
            // Skipped while a load is running. It needs the list scrolled away from its top and no
            // refresh running; up to 140 items it requests the next page, beyond that it only
            // shows the end footer.
            super.onLoadNextPage(view);
            // 加载更多
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            boolean init = swipeRefreshLayout.canChildScrollUp();
            if (init && !swipeRefreshLayout.isRefreshing()) {
                if (witterInfos.size() <= REQUEST_COUNT * 14) {
                    isShuxin = false;
                    RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    cypet = 1;
                    initTastData(lastTime, lastId, cypet);
                } else {
                    //the end
                    RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                }
            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 滚动时暂停图片加载，停止后恢复
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    try {
                        if (mainActivity != null) {
                            Glide.with(mainActivity).resumeRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    try {
                        if (mainActivity != null) {
                            Glide.with(mainActivity).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    try {
                        if (mainActivity != null) {
                            Glide.with(mainActivity).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // An empty list counts as top 0; pull-to-refresh is enabled only while the first
            // child's top is at or below the list's top edge, so it cannot start mid-scroll.
            int topRowVerticalPosition =
                    (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
            swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
        }


    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 自定义键盘输入watch控件
        switch (requestCode) {
            case MyInput.SEND_CONTSTLIST_START:
                if (resultCode == mainActivity.RESULT_OK) {
                    String name = data.getStringExtra("atname");
                    myInput.setContecon(name);
                }
                break;
            case MyInput.SEND_CONTSTLIST_START_TEXT:
                if (resultCode == mainActivity.RESULT_OK) {
                    String name = data.getStringExtra("atname");
                    myInput.setTextContecon(name);
                }
                break;
            default:
        }
    }

}
