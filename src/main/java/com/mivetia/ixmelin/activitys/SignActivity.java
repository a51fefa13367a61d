/*
 * Runs a monthly sign-in screen. It signs the user in or repairs a missed day, draws a day grid
 * with chest milestones, claims chest rewards, and runs a six-slot lottery wheel inside a dialog.
 * onCreate first paints the grid from a per-user JSON snapshot in the local LitePal database, then
 * posts the query action. Each successful query rebuilds the grid and refreshes that snapshot;
 * when the query follows a sign-in, it also claims any chest whose NeedCount equals the sign-in
 * count. Every server call goes through one Volley queue and carries an MD5 sign built from its
 * fields. Responses arrive on the main thread, where they update views and shared fields such as
 * isTodayLcuk, listConfig and dataLcukConfig, while draw availability is mirrored in the
 * rerirr_isluckd preference.
 */
package com.mivetia.ixmelin.activitys;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.SingAvderClerViewAdapter;
import com.mivetia.ixmelin.adapter.SingDialogAdapter;
import com.mivetia.ixmelin.adapter.SingRecyclerViewAdapter;
import com.mivetia.ixmelin.bean.ConfAdverBean;
import com.mivetia.ixmelin.bean.ConfAdverRetrun;
import com.mivetia.ixmelin.bean.ConfigData;
import com.mivetia.ixmelin.bean.LdConfigData;
import com.mivetia.ixmelin.bean.LdConfigRturn;
import com.mivetia.ixmelin.bean.LdluckdrawQuest;
import com.mivetia.ixmelin.bean.LdluckdrawReturn;
import com.mivetia.ixmelin.bean.LdqueryQuest;
import com.mivetia.ixmelin.bean.LdqueryRetrun;
import com.mivetia.ixmelin.bean.LdqueryawardtodayQuest;
import com.mivetia.ixmelin.bean.LdqueryawardtodayReturn;
import com.mivetia.ixmelin.bean.OtherIndexUserRetrun;
import com.mivetia.ixmelin.bean.QueryInfo;
import com.mivetia.ixmelin.bean.QueryawardQuest;
import com.mivetia.ixmelin.bean.QueryawardRetrun;
import com.mivetia.ixmelin.bean.ReceiveQuest;
import com.mivetia.ixmelin.bean.RepairexQuest;
import com.mivetia.ixmelin.bean.RepairexRetrun;
import com.mivetia.ixmelin.bean.RewardData;
import com.mivetia.ixmelin.bean.SingQusert;
import com.mivetia.ixmelin.bean.SingReturen;
import com.mivetia.ixmelin.fragments.CommunityHotspotFragment;
import com.mivetia.ixmelin.fragments.CommunityNewFollowFragment;
import com.mivetia.ixmelin.fragments.CommunityNewIndexFragment;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.sqlitebean.SignBean;
import com.mivetia.ixmelin.ui.FullyGridLayoutManager;
import com.mivetia.ixmelin.ui.LotteryView;
import com.mivetia.ixmelin.utils.DataUstils;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.MD5Utils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * 签到
 */
public class SignActivity extends BaseActivity {
    /**
     * recSing is the seven-column day grid built by initqiPan and initqiPanSqlite; recAvder is the
     * two-column banner grid that initDataAdver fills from the advertisement response.
     */
    private RecyclerView recSing, recAvder;
    private ImageButton ibtnBan;
    private TextView tvJiangj, tvDate, tvQianDay;
    private Button btnSing, btnBuSing, btnLuck, btnNor;
    private SingRecyclerViewAdapter singRecyclerViewAdapter;
    private SingAvderClerViewAdapter singAvderClerViewAdapter;
    /**
     * preferences holds the account id and the session string read by taskUser; userPreferences
     * holds the user name, the flower count and the rerirr_isluckd and rerirr_isqiand flags.
     */
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    /**
     * Read once in initData and defaulting to -1 when no account is stored; it goes into every
     * request body and sign, the cache lookup and the user-info URL.
     */
    private int userId;
    private String userName;
    private RequestQueue queue;
    private Handler handler;
    /**
     * Shown only after a grid pass finds a log dated today.
     */
    private RelativeLayout rlBuSing;

    /**
     * Created in initDialog; the ldconfig, ldqueryawardtoday and ldluckdraw responses write into
     * these wheel views.
     */
    LotteryView mLotteryView;
    Button btnRellite;
    TextView tvRaffle;
    /**
     * Opened lazily by findSqliteSignBean and saveSqliteSignBean; the LitePal calls below do the
     * actual reads and writes.
     */
    private SQLiteDatabase db;


    /**
     * Action names sent in the form field "t" of the POST requests; signin and repairex share one
     * request body and one sign builder, so "t" alone selects sign-in or repair.
     */
    private String query = "query";
    private String repairex = "repairex";
    private String signin = "signin";
    private String receive = "receive";

    private String ldluckdraw = "ldluckdraw";
    private String ldquery = "ldquery";
    /**
     * Path fragment that taskUser prefixes to its query string.
     */
    private String userInfo = "twitter/getuserinfo?";

    private FullyGridLayoutManager fullyGridLayoutManager;


    /**
     * Fixed values sent in request bodies and folded into every sign; changing either one changes
     * each sign computed below.
     */
    private int Bid = 23;
    private int Channel = 1;
    /**
     * Built once by initDialog and reused by every showSingDialog call, so its views and their
     * state persist between openings.
     */
    private Dialog dialog;

    /**
     * One RewardData per day of the current month, cleared and refilled on each grid pass.
     */
    private List<RewardData> listReward = new ArrayList<>();

    //是否抽奖
    private boolean isTodayLcuk = false;
    //是否签到
    private boolean isTodayQian = false;


    /**
     * Wheel order as returned by ldconfig: entry i fills slot i in initLdConfig, and setCheCke and
     * stop receive that same index i.
     */
    private List<LdConfigData> dataLcukConfig = new ArrayList<>();
    /**
     * Configs whose award details feed the dialog list; it is rebuilt on the day-1 pass of each
     * grid build, and only its first two entries are ever queried.
     */
    private List<ConfigData> listConfig = new ArrayList<>();
    /**
     * Accumulates award info from both queryaward responses and is never cleared;
     * initSendQianConfig runs only once per activity, so entries are not added twice.
     */
    private List<QueryInfo> listInfos = new ArrayList<>();
    /**
     * Reset to 1 on each network grid build and increased once per log flagged IsRepair.
     */
    private int indexRepair = 1;
    /**
     * One-time gate for initSendQianConfig; this field is separate from the isFirst parameters of
     * initSend, sendQuert and initqiPan, which shadow it.
     */
    boolean isFirst = true;

    private List<ConfAdverBean> listAdver;

    /**
     * The dialog's award list and the six icon/name pairs of the wheel slots, all found in
     * initDialog.
     */
    ListView lvDataLiwu;
    ImageView ivJian01, ivJian02, ivJian03, ivJian04, ivJian05, ivJian06;
    TextView tvjian01, tvjian02, tvjian03, tvjian04, tvjian05, tvjian06;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initData must run before initSqlite because the cache lookup filters
        // by userId and the grid adapter takes queue. initDialog must run before the requests'
        // responses arrive, because they write into dialog views. Volley delivers responses only
        // after onCreate returns, so those views exist by then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        finds();
        initData();
        initSqlite();
        initSend(false, true);
        sendAdvertisement();
        initView();
        initDialog();
        initLdConfig();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ties the analytics session to resume and pause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatch threads, so no further queued requests are sent
        // once the screen is destroyed.
        if (queue != null) {
            queue.stop();
        }
    }

    private void initSqlite() {
        // Paints the grid from the cached snapshot so something is shown before the network
        // answers; with no row for this user, nothing is drawn until the query response arrives.
        List<SignBean> listSign = findSqliteSignBean();
        if (listSign != null && listSign.size() > 0) {
            String srt = listSign.get(0).getSignBean();
            // The snapshot is the full JSON of the last code-0 query response, written by
            // saveSqliteSignBean.
            SingReturen singReturen = new Gson().fromJson(srt, SingReturen.class);
            initqiPanSqlite(singReturen, true);
        }
    }

    private void finds() {
        ibtnBan = (ImageButton) findViewById(R.id.ibtn_sing_bank);
        recSing = (RecyclerView) findViewById(R.id.rcy_sing_nuber);
        recAvder = (RecyclerView) findViewById(R.id.rcy_sing_adver);
        btnSing = (Button) findViewById(R.id.btn_sing_over_nuber);
        btnBuSing = (Button) findViewById(R.id.btn_sing_busing);
        btnLuck = (Button) findViewById(R.id.btn_sing_over_luck);
        btnNor = (Button) findViewById(R.id.btn_sing_over_nor);
        tvJiangj = (TextView) findViewById(R.id.tv_sing_jianj_nuber);
        tvDate = (TextView) findViewById(R.id.tv_sing_date);
        tvQianDay = (TextView) findViewById(R.id.tv_sing_over_nuberg);
        rlBuSing = (RelativeLayout) findViewById(R.id.rl_sing_busing);
    }

    private void initData() {
        queue = Volley.newRequestQueue(this);
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, MODE_PRIVATE);
        // Falls back to -1 when no account is stored; that value is still sent.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        userName = userPreferences.getString(Constants.USER_NAME, "");
        // The Handler is created on the main thread in onCreate, so handleMessage runs there.
        // Message code 1 reruns the query as after a sign-in (isQian true), which lets the
        // response claim a reached chest; other codes are ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    initSend(true, false);
                }
            }
        };
    }

    /**
     * Builds the query body. isQian is true after a sign-in or repair so that the response claims
     * chests. isFirst is true only from onCreate, so the server balance is written to tvJiangj
     * just once.
     */
    private void initSend(boolean isQian, boolean isFirst) {
        Log.i("oye", "initSend");
        SingQusert singQusert = new SingQusert();
        singQusert.setBid(Bid);
        singQusert.setChannel(Channel);
        singQusert.setUserId(userId);
        singQusert.setSign(getSing(Bid, Channel, userId));
        sendQuert(singQusert, isQian, isFirst);
    }

    /**
     * 发送第一次查询
     *
     * @param singQusert
     * @param isQian
     */
    private void sendQuert(final SingQusert singQusert, final boolean isQian, final boolean isFirst) {
        // The body travels as a JSON string in the form field "data", next to "t", "pt" and "ver".
        String json = new Gson().toJson(singQusert);
        final MyApplication myApp = (MyApplication) getApplication();
        String url = "http://api.gameportal.example/YYAttend/Wap/Action";
        final Response.Listener<SingReturen> listener = new Response.Listener<SingReturen>() {
            @Override
            public void onResponse(SingReturen singReturen) {
                // Only code 0 is acted on; other codes are dropped silently, while transport
                // errors show a toast.
                if (singReturen.getCode() == 0) {
                    Log.i("oye", "singReturen" + singReturen.toString());
                    initqiPan(singReturen, false, isFirst);
                    // Caching happens after the grid is drawn, so the next launch starts from this
                    // latest state.
                    saveSqliteSignBean(singReturen);
                    if (isQian) {
                        // For example, with 7 logs and a config with NeedCount 7 and IsSingle 0,
                        // initReceive claims that config; with 6 logs, nothing is claimed. Every
                        // config with a matching NeedCount and IsSingle not 1 is claimed, one
                        // request each.
                        for (int i1 = 0; i1 < singReturen.getData().getConfig().size(); i1++) {
                            if (singReturen.getData().getLogs().size() == singReturen.getData().getConfig().get(i1).getNeedCount()) {
                                if (singReturen.getData().getConfig().get(i1).getIsSingle() != 1) {
                                    initReceive(singReturen.getData().getConfig().get(i1).getId());
                                }
                            }
                        }
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A timeout shows the timeout text; any other Volley error shows the general
                // failure text.
                if (volleyError instanceof TimeoutError) {
                    ShowToast.show(BaseURL.OUTTIME, SignActivity.this);
                } else {
                    ShowToast.show(BaseURL.ABNORMAL, SignActivity.this);
                }
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("t", query);
        map.put("data", json);
        map.put("pt", "android");
        map.put("ver", myApp.getVerCode());
        MyCustomRequest<SingReturen> request = new MyCustomRequest<SingReturen>(Request.Method.POST, url, listener, errorListener, SingReturen.class, map, this);
        // Sets a 5000 ms timeout with one retry; the backoff multiplier of 1.0 keeps the retry at
        // 5000 ms too.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        queue.add(request);
    }

    /**
     * 请求轮播图片
     */
    private void sendAdvertisement() {
        final String url = "https://static.gameportal.example/advSysFiles/AdvSlots/ADV_1387.js";
        // A random value from 0 to 99999 is appended so that each request URL differs and a cached
        // copy of the script is less likely to be returned.
        int rand = new Random().nextInt(100000);
        final String urls = url + "?rand=" + rand;
        final Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String line) {
                // The response is script text that wraps a JSON object, so the slice runs from the
                // first "{" to the last "}" inclusive. For example, "var a = {"x":1};" yields
                // {"x":1}. Without both braces in that order, nothing happens.
                int index = line.indexOf("{");
                int last = line.lastIndexOf("}") + 1;
                if (index != -1 && last > index) {
                    String srt = line.substring(index, last);
                    if (srt != null) {
                        try {
                            ConfAdverRetrun confAdverRetrun = new Gson().fromJson(srt, ConfAdverRetrun.class);
                            SignActivity.this.initDataAdver(confAdverRetrun);
                        } catch (Exception e) {

                        }

                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        };

        StringRequest request = new StringRequest(urls, listener, errorListener);
        Log.i("oye", urls);
        queue.add(request);
    }

    /**
     * 初始化轮播的数据
     *
     * @param confAdverRetrun
     */
    private void initDataAdver(ConfAdverRetrun confAdverRetrun) {
        // A null result leaves the banner untouched.
        if (confAdverRetrun != null) {
            // Two columns with a zero-width decoration; the decoration is added on every call, and
            // this runs once per banner response.
            fullyGridLayoutManager = new FullyGridLayoutManager(this, 2);
            recAvder.setLayoutManager(fullyGridLayoutManager);
            recAvder.addItemDecoration(new SpacesItemDecoration(0));
            listAdver = confAdverRetrun.getData();
            singAvderClerViewAdapter = new SingAvderClerViewAdapter(this, listAdver, queue);
            recAvder.setAdapter(singAvderClerViewAdapter);
        }

    }

    /**
     * Builds the day grid from a network query response and sets today's button state. It finds
     * today's log, clears or fills listConfig, starts the award-info requests and fills the
     * balance, day count and date labels. isSqlte is passed as false by sendQuert.
     */
    private void initqiPan(SingReturen singReturen, boolean isSqlte, boolean isFirst) {
        // The number of cells equals the days in the current month, for example 31 cells for a
        // 31-day month.
        int max = DataUstils.getCurrentMonthLastDay();
        listReward.clear();
        listConfig.clear();
        indexRepair = 1;
        // The digits between the first "(" and the first ")" of the server time are later parsed
        // as epoch milliseconds. For example, "x(1500000000000)y" yields "1500000000000".
        int frister = singReturen.getData().getTime().indexOf("(");
        int least = singReturen.getData().getTime().indexOf(")");
        String nowTime = singReturen.getData().getTime().substring(frister + 1, least);
        boolean isQianToday = false;
        for (int i = 0; i < singReturen.getData().getLogs().size(); i++) {
            int olgfrister = singReturen.getData().getLogs().get(i).getLogDate().indexOf("(");
            int olgleast = singReturen.getData().getLogs().get(i).getLogDate().indexOf(")");
            String lasetTime = singReturen.getData().getLogs().get(i).getLogDate().substring(olgfrister + 1, olgleast);
            // Once a log matches today, the check stops for later logs; every log is still
            // inspected for the repair count.
            if (!isQianToday) {
                isQianToday = DataUstils.getIsToDay(nowTime, lasetTime);
                if (isQianToday) {
                    //今天签到了
                    isTodayLcuk = userPreferences.getBoolean("rerirr_isluckd", false);
                    if (!isSqlte) {
                        if (isTodayLcuk) {
                            btnSing.setVisibility(View.GONE);
                            btnNor.setVisibility(View.VISIBLE);
                            btnLuck.setVisibility(View.GONE);
                        } else {
                            btnNor.setVisibility(View.GONE);
                            btnSing.setVisibility(View.GONE);
                            btnLuck.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
            //补签次数
            if (singReturen.getData().getLogs().get(i).getIsRepair() == 1) {
                indexRepair += 1;
            }
        }
        // The repair row appears and draw chances are re-queried with false, so the dialog is not
        // opened automatically here.
        if (isQianToday) {
            rlBuSing.setVisibility(View.VISIBLE);
            initLdquery(false);
        }
        // Chests are numbered in the order their days are reached. For example, configs with
        // NeedCount 7 and 15 (IsSingle 0) give day 7 chest 1 and day 15 chest 2. A config whose
        // NeedCount exceeds the month length gets no cell.
        int chest = 1;
        for (int i = 1; i <= max; i++) {
            RewardData rewardData = new RewardData();
            rewardData.setIndex(i);
            for (int j = 0; j < singReturen.getData().getConfig().size(); j++) {
                if (i == singReturen.getData().getConfig().get(j).getNeedCount() && singReturen.getData().getConfig().get(j).getIsSingle() == 0) {
                    rewardData.setChest(chest);
                    chest += 1;
                    rewardData.setConfigData(singReturen.getData().getConfig().get(j));
                }
                // listConfig is built only on the day-1 pass, so each config is examined exactly
                // once. IsSingle 1 configs are always included; chest configs are included only
                // when they match the count reached by today's sign-in.
                if (i == 1) {
                    if (singReturen.getData().getConfig().get(j).getIsSingle() == 1) {
                        listConfig.add(singReturen.getData().getConfig().get(j));

                    } else {
                        // cont is the sign-in count after today's sign-in. For example, 6 logs and
                        // not yet signed today give cont 7, which selects a NeedCount 7 config; if
                        // already signed today with 7 logs, cont stays 7.
                        int cont = singReturen.getData().getLogs().size();
                        if (!isQianToday) {
                            cont += 1;
                        }
                        if (cont == singReturen.getData().getConfig().get(j).getNeedCount()) {
                            listConfig.add(singReturen.getData().getConfig().get(j));
                        }
                    }

                }
            }
            listReward.add(rewardData);
        }
        // Must follow the loop, because it reads the listConfig that the loop just filled.
        initSendQianConfig();
        // The adapter receives the log count, which is the number of days signed so far.
        singRecyclerViewAdapter = new SingRecyclerViewAdapter(this, listReward, singReturen.getData().getLogs().size(), queue);

        recSing.setAdapter(singRecyclerViewAdapter);
        // Only the first load writes the server balance; later refreshes keep the text, which
        // updataJianj increases locally.
        if (isFirst) {
            tvJiangj.setText("" + singReturen.getData().getBalance());
        }
        tvQianDay.setText("已经签到" + singReturen.getData().getLogs().size() + "天");
        // nowTime is parsed as milliseconds and formatted with the default locale and time zone
        // into year, month and day parts.
        Date todayDate = new Date(Long.valueOf(nowTime));
        SimpleDateFormat sfyer = new SimpleDateFormat("yyyy");
        SimpleDateFormat sfmoth = new SimpleDateFormat("MM");
        SimpleDateFormat sfday = new SimpleDateFormat("dd");
        String nowDay = sfyer.format(todayDate) + "年" + sfmoth.format(todayDate) + "月" + sfday.format(todayDate) + "日";
        tvDate.setText(nowDay);
    }

    /**
     * Runs once per activity because the isFirst field is flipped before sending. It fetches award
     * info for listConfig entry 0 and then, if present, entry 1, before the dialog list is shown.
     */
    private void initSendQianConfig() {
        if (listConfig != null && listConfig.size() >= 1 && isFirst) {
            isFirst = false;
            QueryawardQuest queryawardQuest = new QueryawardQuest();
            queryawardQuest.setConfigId(listConfig.get(0).getId());
            queryawardQuest.setChannel(Channel);
            // The JSON body is appended to the URL as is, and the request is sent as a plain GET.
            String url = "http://api.gameportal.example/YYAttend/Wap/Action?t=queryaward&data=";
            String json = new Gson().toJson(queryawardQuest);
            url += json;
            Response.Listener<QueryawardRetrun> listener = new Response.Listener<QueryawardRetrun>() {
                @Override
                public void onResponse(QueryawardRetrun queryawardRetrun) {
                    if (queryawardRetrun.getCode() == 0) {
                        listInfos.addAll(queryawardRetrun.getData().getInfo());
                        // With two or more configs, the second query finishes the list; otherwise
                        // the list is shown now. Errors, and codes other than 0, leave the dialog
                        // list unset.
                        if (listConfig.size() >= 2) {
                            initSendBaoxConfig();
                        } else {
                            initConfigInfoList();
                        }
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            };
            MyCustomRequest<QueryawardRetrun> request = new MyCustomRequest<QueryawardRetrun>(url, listener, errorListener, QueryawardRetrun.class);
            queue.add(request);
        }

    }

    /**
     * Fetches award info for listConfig entry 1, appends it after entry 0's info, and then shows
     * the combined list.
     */
    private void initSendBaoxConfig() {
        if (listConfig != null && listConfig.size() >= 2) {
            QueryawardQuest queryawardQuest = new QueryawardQuest();
            queryawardQuest.setConfigId(listConfig.get(1).getId());
            queryawardQuest.setChannel(Channel);
            String url = "http://api.gameportal.example/YYAttend/Wap/Action?t=queryaward&data=";
            String json = new Gson().toJson(queryawardQuest);
            url += json;
            Response.Listener<QueryawardRetrun> listener = new Response.Listener<QueryawardRetrun>() {
                @Override
                public void onResponse(QueryawardRetrun queryawardRetrun) {
                    if (queryawardRetrun.getCode() == 0) {
                        listInfos.addAll(queryawardRetrun.getData().getInfo());
                        initConfigInfoList();
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            };
            MyCustomRequest<QueryawardRetrun> request = new MyCustomRequest<QueryawardRetrun>(url, listener, errorListener, QueryawardRetrun.class);
            queue.add(request);

        }

    }

    /**
     * Wraps the shared listInfos in a new adapter for the dialog's list view each time it is
     * called.
     */
    private void initConfigInfoList() {
        SingDialogAdapter singDialogAdapter = new SingDialogAdapter(listInfos, this);
        lvDataLiwu.setAdapter(singDialogAdapter);
    }

    private void initView() {
        // Seven columns, so cells wrap every seven days.
        GridLayoutManager mgr = new GridLayoutManager(this, 7);
        recSing.setLayoutManager(mgr);
        recSing.addItemDecoration(new SpacesItemDecoration(0));
    }

    private void initListener() {
        SignListener listener = new SignListener();
        ibtnBan.setOnClickListener(listener);
        btnSing.setOnClickListener(listener);
        btnBuSing.setOnClickListener(listener);
        btnLuck.setOnClickListener(listener);
        btnNor.setOnClickListener(listener);
    }

    /**
     * Handles the main screen's buttons. The back button finishes the activity, sign-in and repair
     * send requests, and the luck and nor buttons open the dialog.
     */
    private class SignListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_sing_bank:
                    finish();
                    break;
                case R.id.btn_sing_over_nuber:
                    // Sign-in reuses the repair request builder with action signin; isqiand true
                    // makes the success path run onQiandSuccess.
                    initRepairex(signin, true);
                    break;
                case R.id.btn_sing_busing:
                    // Repair asks for confirmation first; only the confirm callback sends the
                    // repairex request, with isqiand false.
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                        @Override
                        public void onClick() {
                            initRepairex(repairex, false);
                        }
                    });
                    showHintDialog.showHintShare("是否补签", "是否消耗100通宝执行补签操作", SignActivity.this);
                    break;
                // Both buttons open the same dialog; whether the draw button inside it is enabled
                // depends on the last ldquery or draw outcome.
                case R.id.btn_sing_over_luck:
                    showSingDialog();
                    break;
                case R.id.btn_sing_over_nor:
                    showSingDialog();
                    break;
            }
        }
    }


    /**
     * Applies the same inset on all four sides of each item; with 0, as used here, it adds no gap.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    /**
     * 初始化dialog
     */
    private void initDialog() {
        // Builds the lottery dialog once. It finds the wheel, draw button, label, award list and
        // six slot views, and wires the wheel's start hook, the draw button and the close icon.
        dialog = new Dialog(this, R.style.dialog);
        View layout = View.inflate(this, R.layout.dialog_sing, null);
        mLotteryView = (LotteryView) layout.findViewById(R.id.lottery_view);
        btnRellite = (Button) layout.findViewById(R.id.btn_sing_dialog_raffle);
        tvRaffle = (TextView) layout.findViewById(R.id.tv_sing_dialog_raffle);
        lvDataLiwu = (ListView) layout.findViewById(R.id.lv_dialog_sing_sonl);
        //根据今天的状态设置是否可以抽
        if (isTodayLcuk) {
            btnRellite.setEnabled(false);
            tvRaffle.setText("您的抽奖机会已用完");
        } else {
            btnRellite.setEnabled(true);
            tvRaffle.setText("您还有一次抽奖机会");
        }
        ImageView ivColser = (ImageView) layout.findViewById(R.id.iv_sing_diaolog_closer);
        ivJian01 = (ImageView) layout.findViewById(R.id.iv_dialog_jianp1);
        ivJian02 = (ImageView) layout.findViewById(R.id.iv_dialog_jianp2);
        ivJian03 = (ImageView) layout.findViewById(R.id.iv_dialog_jianp3);
        ivJian04 = (ImageView) layout.findViewById(R.id.iv_dialog_jianp4);
        ivJian05 = (ImageView) layout.findViewById(R.id.iv_dialog_jianp5);
        ivJian06 = (ImageView) layout.findViewById(R.id.iv_dialog_jianp6);
        tvjian01 = (TextView) layout.findViewById(R.id.tv_dialog_jianp1);
        tvjian02 = (TextView) layout.findViewById(R.id.tv_dialog_jianp2);
        tvjian03 = (TextView) layout.findViewById(R.id.tv_dialog_jianp3);
        tvjian04 = (TextView) layout.findViewById(R.id.tv_dialog_jianp4);
        tvjian05 = (TextView) layout.findViewById(R.id.tv_dialog_jianp5);
        tvjian06 = (TextView) layout.findViewById(R.id.tv_dialog_jianp6);
        // The wheel's start hook reinitialises it 10 ms later through postDelayed on the wheel
        // view.
        mLotteryView.setOnStartListener(new LotteryView.OnStartListener() {
            @Override
            public void onStart() {
                mLotteryView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLotteryView.intiData();
                    }
                }, 10);
            }
        });
        btnRellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spin starts immediately and the button is disabled before the request, so a
                // second tap cannot send another draw while one is pending; the response either
                // stops the wheel at the award or closes it.
                mLotteryView.onStart();
                btnRellite.setEnabled(false);
                initLdluckdraw(false);
            }
        });
        ivColser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setContentView(layout);
    }

    /**
     * Marks today's already-won award on the wheel. It is called only from the ldconfig success
     * path, so dataLcukConfig is loaded and the slot indexes match.
     */
    private void initLdqueryawardToday() {
        LdqueryawardtodayQuest ldqueryawardtodayQuest = new LdqueryawardtodayQuest();
        ldqueryawardtodayQuest.setBid(Bid);
        ldqueryawardtodayQuest.setUserId(userId);
        ldqueryawardtodayQuest.setSign(getLdqueryawardSing(Bid, userId));
        String js = new Gson().toJson(ldqueryawardtodayQuest);
        String url = "http://api.gameportal.example/YYAttend/Act/Action?t=ldqueryawardtoday&data=" + js;
        Response.Listener<LdqueryawardtodayReturn> listener = new Response.Listener<LdqueryawardtodayReturn>() {
            @Override
            public void onResponse(LdqueryawardtodayReturn ldqueryawardtodayReturn) {
                if (ldqueryawardtodayReturn != null) {
                    if (ldqueryawardtodayReturn.getCode() == 0) {
                        if (ldqueryawardtodayReturn.getData().getAwards().size() > 0) {
                            for (int i = 0; i < dataLcukConfig.size(); i++) {
                                // Only the first award of today is matched, by id, to a slot
                                // index; with no match the wheel is left unmarked.
                                if (ldqueryawardtodayReturn.getData().getAwards().get(0).getAward_id() == dataLcukConfig.get(i).getAward_id()) {
                                    mLotteryView.setCheCke(i);
                                    break;
                                }
                            }
                        }

                    }
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError instanceof TimeoutError) {
                    ShowToast.show(BaseURL.OUTTIME, SignActivity.this);
                } else {
                    ShowToast.show(BaseURL.ABNORMAL, SignActivity.this);
                }
            }
        };
        MyCustomRequest<LdqueryawardtodayReturn> request = new MyCustomRequest<LdqueryawardtodayReturn>(url, listener,
                errorListener, LdqueryawardtodayReturn.class);
        Log.i("oye", url);
        queue.add(request);
    }

    /**
     * 查找历史数据
     *
     * @return
     */
    private List<SignBean> findSqliteSignBean() {
        // Connector.getDatabase opens LitePal's database, creating its tables if needed; the
        // reference is kept so this runs once.
        if (db == null) {
            db = Connector.getDatabase();
        }
        // userId is passed as a string argument to the LitePal where clause.
        List<SignBean> signBeans = DataSupport.where("userId = ?", userId + "").find(SignBean.class);
        if (signBeans != null && signBeans.size() > 0) {
            return signBeans;
        }
        // Returns null rather than an empty list when no row exists; callers test for null.
        return null;
    }

    /***
     * 保存数据
     */
    private void saveSqliteSignBean(SingReturen singReturen) {
        if (db == null) {
            db = Connector.getDatabase();
        }
        // Keeps one snapshot per user along this path: it updates when any row exists and inserts
        // only when none does.
        if (findSqliteSignBean() != null) {
            updataSqliteSignBean(singReturen);
        } else {
            SignBean signBean = new SignBean();
            signBean.setUserId(userId);
            signBean.setSignBean(new Gson().toJson(singReturen));
            signBean.save();
        }

    }

    /***
     * 更新数据库
     */
    private void updataSqliteSignBean(SingReturen singReturen) {
        // Only the JSON column is set on this template, and updateAll writes it to every row whose
        // userId matches.
        SignBean signBean = new SignBean();
        signBean.setSignBean(new Gson().toJson(singReturen));
        signBean.updateAll("userId = ?", userId + "");
    }

    /**
     * Loads the six-slot wheel configuration, fills the dialog's slot icons and names in list
     * order, and then chains to the today-award lookup.
     */
    private void initLdConfig() {

        String url = "http://api.gameportal.example/YYAttend/Act/Action?t=ldconfig";
        Response.Listener<LdConfigRturn> listener = new Response.Listener<LdConfigRturn>() {
            @Override
            public void onResponse(LdConfigRturn ldConfigRturn) {
                if (ldConfigRturn != null) {
                    if (ldConfigRturn.getCode() == 0) {
                        // The list is replaced as a whole, and its order fixes the slot indexes
                        // used by setCheCke and stop.
                        dataLcukConfig = ldConfigRturn.getData();
                        //数据添加到圆盘中
                        Glide.with(getApplicationContext()).load(ldConfigRturn.getData().get(0).getAward_imgPath()).asBitmap().placeholder(R.drawable.icon_test).into(ivJian01);
                        Glide.with(getApplicationContext()).load(ldConfigRturn.getData().get(1).getAward_imgPath()).asBitmap().placeholder(R.drawable.icon_test).into(ivJian02);
                        Glide.with(getApplicationContext()).load(ldConfigRturn.getData().get(2).getAward_imgPath()).asBitmap().placeholder(R.drawable.icon_test).into(ivJian03);
                        Glide.with(getApplicationContext()).load(ldConfigRturn.getData().get(3).getAward_imgPath()).asBitmap().placeholder(R.drawable.icon_test).into(ivJian04);
                        Glide.with(getApplicationContext()).load(ldConfigRturn.getData().get(4).getAward_imgPath()).asBitmap().placeholder(R.drawable.icon_test).into(ivJian05);
                        Glide.with(getApplicationContext()).load(ldConfigRturn.getData().get(5).getAward_imgPath()).asBitmap().placeholder(R.drawable.icon_test).into(ivJian06);

                        tvjian01.setText(ldConfigRturn.getData().get(0).getAward_name());
                        tvjian02.setText(ldConfigRturn.getData().get(1).getAward_name());
                        tvjian03.setText(ldConfigRturn.getData().get(2).getAward_name());
                        tvjian04.setText(ldConfigRturn.getData().get(3).getAward_name());
                        tvjian05.setText(ldConfigRturn.getData().get(4).getAward_name());
                        tvjian06.setText(ldConfigRturn.getData().get(5).getAward_name());
                        // Chained here so that today's award id is matched against the list just
                        // loaded.
                        initLdqueryawardToday();
                    } else {
                        // A non-zero code shows the server's message.
                        ShowToast.show(ldConfigRturn.getMessage(), SignActivity.this);
                    }

                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError instanceof TimeoutError) {
                    ShowToast.show(BaseURL.OUTTIME, SignActivity.this);
                } else {
                    ShowToast.show(BaseURL.ABNORMAL, SignActivity.this);
                }
            }
        };
        MyCustomRequest<LdConfigRturn> request = new MyCustomRequest<LdConfigRturn>(url, listener,
                errorListener, LdConfigRturn.class);
        queue.add(request);
    }

    /**
     * Asks the server how many draws are left today. isQiand is true only after a sign-in, so that
     * the dialog opens automatically when a draw is available.
     */
    private void initLdquery(boolean isQiand) {
        LdqueryQuest ldqueryQuest = new LdqueryQuest();
        ldqueryQuest.setBid(Bid);
        ldqueryQuest.setUserId(userId);
        ldqueryQuest.setSign(getLdquerySign(Bid, userId));
        sendLdquery(ldqueryQuest, isQiand);
    }

    /**
     * 发送抽奖机会接口
     *
     * @param ldqueryQuest
     */
    private void sendLdquery(LdqueryQuest ldqueryQuest, final boolean isQiand) {
        String json = new Gson().toJson(ldqueryQuest);
        final MyApplication myApp = (MyApplication) getApplication();
        String url = "http://api.gameportal.example/YYAttend/Act/Action";
        final Response.Listener<LdqueryRetrun> listener = new Response.Listener<LdqueryRetrun>() {
            @Override
            public void onResponse(LdqueryRetrun singReturen) {
                if (singReturen != null) {
                    if (singReturen.getCode() == 0) {
                        SharedPreferences.Editor editor = userPreferences.edit();
                        // More than zero times means a draw is available: the flag is cached as
                        // false, the draw button is enabled and the luck button is shown. Zero
                        // means used up: the flag is cached as true, the button is disabled and
                        // the nor button is shown.
                        if (singReturen.getData().getTimes() > 0) {
                            Log.i("oye", singReturen.toString());
                            editor.putBoolean("rerirr_isluckd", false);
                            if (isQiand) {
                                showSingDialog();
                            }
                            btnRellite.setEnabled(true);
                            tvRaffle.setText("您还有一次抽奖机会");
                            isTodayLcuk = false;
                            btnNor.setVisibility(View.GONE);
                            btnSing.setVisibility(View.GONE);
                            btnLuck.setVisibility(View.VISIBLE);
                        } else {
                            isTodayLcuk = true;
                            btnRellite.setEnabled(false);
                            tvRaffle.setText("您的抽奖机会已用完");
                            editor.putBoolean("rerirr_isluckd", true);
                            btnNor.setVisibility(View.VISIBLE);
                            btnSing.setVisibility(View.GONE);
                            btnLuck.setVisibility(View.GONE);
                        }
                        // commit writes synchronously, so the next grid build reads the updated
                        // flag.
                        editor.commit();
                    } else {
                        ShowToast.show(singReturen.getMessage(), SignActivity.this);
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("t", ldquery);
        map.put("data", json);
        map.put("pt", "android");
        map.put("ver", myApp.getVerCode());
        MyCustomRequest<LdqueryRetrun> request = new MyCustomRequest<LdqueryRetrun>(Request.Method.POST, url,
                listener, errorListener, LdqueryRetrun.class, map, this);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        queue.add(request);
    }

    /**
     * 抽大转盘请求数据
     */
    private void initLdluckdraw(boolean isExter) {
        LdluckdrawQuest ldluckdrawQuest = new LdluckdrawQuest();
        ldluckdrawQuest.setBid(Bid);
        ldluckdrawQuest.setUserId(userId);
        ldluckdrawQuest.setUserName(userName);
        ldluckdrawQuest.setIsExtra(isExter);
        ldluckdrawQuest.setSign(getLuckdrawSign(Bid, userId, userName, isExter));
        sendLdluckdraw(ldluckdrawQuest);
    }

    /***
     * 发送抽奖
     *
     * @param ldluckdrawQuest
     */
    private void sendLdluckdraw(LdluckdrawQuest ldluckdrawQuest) {
        // Posts the draw. On code 0 it stops the wheel at the awarded slot, refreshes the flower
        // count and closes the draw. On failure codes it closes the wheel and shows a message. Any
        // non-null answer then re-syncs the chances through ldquery.
        String json = new Gson().toJson(ldluckdrawQuest);
        final MyApplication myApp = (MyApplication) getApplication();
        String url = "http://api.gameportal.example/YYAttend/Act/Action";
        final Response.Listener<LdluckdrawReturn> listener = new Response.Listener<LdluckdrawReturn>() {
            @Override
            public void onResponse(LdluckdrawReturn singReturen) {
                if (singReturen != null) {
                    if (singReturen.getCode() == 0) {
                        if (mLotteryView != null) {
                            for (int i = 0; i < dataLcukConfig.size(); i++) {
                                // The awarded id is looked up in dataLcukConfig; its index is the
                                // slot the wheel stops on, and with no match the wheel is not
                                // stopped here.
                                if (singReturen.getData().getAward().getAward_id() == dataLcukConfig.get(i).getAward_id()) {
                                    mLotteryView.stop(i);
                                    break;
                                }
                            }
                        }
                        // Re-reads the user's flower count, since a draw can change it, and passes
                        // it to the community screens.
                        taskUser();
                        btnRellite.setEnabled(false);
                        tvRaffle.setText("您的抽奖机会已用完");

                    } else {
                        if (mLotteryView != null) {
                            mLotteryView.closer();
                        }
                        // Code -999 gets its own message and the same used-up label text as
                        // sendLdquery's zero-times branch; other codes show the server's message.
                        if (singReturen.getCode() == -999) {
                            tvRaffle.setText("您的抽奖机会已用完");
                            ShowToast.show("您今天已经抽过奖了", SignActivity.this);
                        } else {
                            ShowToast.show(singReturen.getMessage(), SignActivity.this);
                        }

                    }
                    // Re-queries the chances after any server answer, so the buttons and the
                    // cached flag match the server.
                    initLdquery(false);
                } else {
                    // A null body closes the wheel and shows a data error.
                    mLotteryView.closer();
                    ShowToast.show("数据错误", SignActivity.this);
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a transport error the wheel is closed so it does not keep spinning.
                mLotteryView.closer();
                if (volleyError instanceof TimeoutError) {
                    ShowToast.show(BaseURL.OUTTIME, SignActivity.this);
                } else {
                    ShowToast.show(BaseURL.ABNORMAL, SignActivity.this);
                }

            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("t", ldluckdraw);
        map.put("data", json);

        map.put("pt", "android");
        map.put("ver", myApp.getVerCode());
        MyCustomRequest<LdluckdrawReturn> request = new MyCustomRequest<LdluckdrawReturn>(Request.Method.POST, url,
                listener, errorListener, LdluckdrawReturn.class, map, this);
        queue.add(request);
    }

    /**
     * Sends the new flower count to each of the three community fragments whose static handler is
     * set, using message code 3.
     */
    private void sendHandler(long flowerCount) {
        if (CommunityNewFollowFragment.handler != null) {
            // A separate Message is built for each handler, because one Message instance can be
            // queued only once.
            Message message = new Message();
            message.what = 3;
            // The long value is boxed to a Long before it is stored in obj.
            message.obj = flowerCount;
            CommunityNewFollowFragment.handler.sendMessage(message);
        }
        if (CommunityNewIndexFragment.handler != null) {
            Message message = new Message();
            message.what = 3;
            message.obj = flowerCount;
            CommunityNewIndexFragment.handler.sendMessage(message);
        }
        if (CommunityHotspotFragment.handler != null) {
            Message message = new Message();
            message.what = 3;
            message.obj = flowerCount;
            CommunityHotspotFragment.handler.sendMessage(message);
        }
    }

    /**
     * Requests the user's own profile: the same id is sent as userId and otheruserid.
     */
    private void taskUser() {
        // The stored session string, empty if missing, is passed through StringUtils.toST before
        // it is added to the URL.
        String st = preferences.getString(Constants.ACCOUNT_ST, "");
        String url = "https://api.i.gameportal.example/api/" + userInfo + "userId=" + userId + "&otheruserid=" + userId + "&st=" +
                StringUtils.toST(st);
        taskUserSend(url);
    }

    private void taskUserSend(String url) {
        Response.Listener<OtherIndexUserRetrun> listener = new Response.Listener<OtherIndexUserRetrun>() {
            @Override
            public void onResponse(OtherIndexUserRetrun line) {
                // A null body or code -101 is reported as a server error; code 0 stores and
                // broadcasts the count, and any other code shows the server's message.
                if (line != null && line.getCode() != -101) {
                    if (line.getCode() == 0) {
                        SharedPreferences.Editor editor = userPreferences.edit();
                        // The count is saved before the broadcast, so screens created later can
                        // read it from preferences.
                        editor.putLong(Constants.USER_FLOWEROUNT, line.getData().getFlowerCount());
                        editor.commit();
                        sendHandler(line.getData().getFlowerCount());
                    } else {
                        ShowToast.show("请求失败" + line.getMessage(), SignActivity.this);
                    }
                } else {
                    ShowToast.show("请求失败：服务器异常", SignActivity.this);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("数据访问失败", SignActivity.this);
            }
        };
        MyCustomRequest<OtherIndexUserRetrun> request = new MyCustomRequest<OtherIndexUserRetrun>(url, listener,
                errorListener, OtherIndexUserRetrun.class);
        queue.add(request);
    }

    /**
     * Claims the reward of one chest config. The sign uses the keys Bid, Channel, ConfigId and
     * UserId.
     */
    private void initReceive(int configId) {
        ReceiveQuest receiveQuest = new ReceiveQuest();
        receiveQuest.setBid(Bid);
        receiveQuest.setUserId(userId);
        receiveQuest.setConfigId(configId);
        receiveQuest.setChannel(Channel);
        receiveQuest.setSign(getReceiveSign(Bid, userId, configId, Channel));
        sendReceive(receiveQuest);
    }

    /**
     * The result is only logged; the grid is not refreshed by this response.
     */
    private void sendReceive(ReceiveQuest receiveQuest) {
        String json = new Gson().toJson(receiveQuest);
        final MyApplication myApp = (MyApplication) getApplication();
        String url = "http://api.gameportal.example/YYAttend/Wap/Action";
        final Response.Listener<RepairexRetrun> listener = new Response.Listener<RepairexRetrun>() {
            @Override
            public void onResponse(RepairexRetrun singReturen) {
                if (singReturen != null) {
                    Log.i("oye", singReturen.toString());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError instanceof TimeoutError) {
                    ShowToast.show(BaseURL.OUTTIME, SignActivity.this);
                } else {
                    ShowToast.show(BaseURL.ABNORMAL, SignActivity.this);
                }
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("t", receive);
        map.put("data", json);
        Log.i("oye", json);
        map.put("pt", "android");
        map.put("ver", myApp.getVerCode());
        MyCustomRequest<RepairexRetrun> request = new MyCustomRequest<RepairexRetrun>(Request.Method.POST, url,
                listener, errorListener, RepairexRetrun.class, map, this);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        queue.add(request);
    }

    /**
     * 请求补签
     */
    private void initRepairex(final String t, boolean isqiand) {
        // The client IP is part of both the body and the sign; when IPUtils returns null, nothing
        // is sent and no message is shown.
        String cltIP = IPUtils.getIp(this);
        if (cltIP != null) {
            RepairexQuest repairexQuest = new RepairexQuest();
            repairexQuest.setBid(Bid);
            repairexQuest.setChannel(Channel);
            repairexQuest.setUserId(userId);
            repairexQuest.setUserName(userName);
            repairexQuest.setCltIP(cltIP);
            // The device code is the fixed string "android", used in both the body and the sign.
            repairexQuest.setDeviceCode("android");
            repairexQuest.setSign(getRepairesSign(Bid, Channel, userId, userName, cltIP, "android"));
            sendRepairex(repairexQuest, t, isqiand);
        }
    }

    /**
     * Posts either sign-in or repair, as chosen by t. On code 0 it runs the sign-in follow-up when
     * isqiand is true, bumps the balance and then reruns the query with isQian true, which redraws
     * the grid and claims any reached chest.
     */
    private void sendRepairex(RepairexQuest repairexQuest, final String t, final boolean isqiand) {
        String json = new Gson().toJson(repairexQuest);
        final MyApplication myApp = (MyApplication) getApplication();
        String url = "http://api.gameportal.example/YYAttend/Wap/Action";
        final Response.Listener<RepairexRetrun> listener = new Response.Listener<RepairexRetrun>() {
            @Override
            public void onResponse(RepairexRetrun singReturen) {
                if (singReturen != null) {
                    Log.i("oye", singReturen.toString());
                    // updataJianj runs before the re-query, and that re-query passes isFirst
                    // false, so the increased balance text is not overwritten by the server value.
                    if (singReturen.getCode() == 0) {
                        if (isqiand) {
                            onQiandSuccess();
                        }
                        updataJianj(singReturen);
                        //补签成功后刷新数据
                        initSend(true, false);
                    } else {
                        // On a non-zero code, this response's own message is shown.
                        ShowToast.show(singReturen.getMsg(), SignActivity.this);
                    }

                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError instanceof TimeoutError) {
                    ShowToast.show(BaseURL.OUTTIME, SignActivity.this);
                } else {
                    ShowToast.show(BaseURL.ABNORMAL, SignActivity.this);
                }
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("t", t);
        map.put("data", json);

        map.put("pt", "android");
        map.put("ver", myApp.getVerCode());
        MyCustomRequest<RepairexRetrun> request = new MyCustomRequest<RepairexRetrun>(Request.Method.POST, url,
                listener, errorListener, RepairexRetrun.class, map, this);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        queue.add(request);
    }

    /**
     * Adds a returned award to the displayed balance. It takes the first single award with id 1
     * and item type 3 and adds its item count to the number shown in tvJiangj.
     */
    private void updataJianj(RepairexRetrun singReturen) {
        if (singReturen == null || singReturen.getData() == null
                || singReturen.getData().getSingleAward().size() <= 0) {
            return;
        }
        for (int i = 0; i < singReturen.getData().getSingleAward().size(); i++) {
            if (singReturen.getData().getSingleAward().get(i).getId() == 1 && singReturen.getData()
                    .getSingleAward().get(i).getItem_type() == 3) {
                String srtj = tvJiangj.getText().toString();
                // Blank or whitespace-only text counts as 0.
                if (srtj == null || "".equals(srtj.replace(" ", ""))) {
                    srtj = "0";
                }
                // For example, text "120" with an item count of 10 becomes "130"; the method
                // returns after the first matching award.
                int nubjian = Integer.valueOf(srtj);
                nubjian += singReturen.getData().getSingleAward().get(i).getItem_count();
                tvJiangj.setText(nubjian + "");
                return;
            }
        }
    }

    /**
     * Runs after a successful sign-in. It caches that the user signed in and that the draw is
     * unused, shows the luck button and enables the draw, then confirms with the server.
     */
    private void onQiandSuccess() {
        //抽奖次数加1

        SharedPreferences.Editor editor = userPreferences.edit();
        // Both flags are staged in one editor and written by the commit below, after the views are
        // updated.
        editor.putBoolean("rerirr_isqiand", true);
        editor.putBoolean("rerirr_isluckd", false);
        btnSing.setVisibility(View.GONE);
        btnLuck.setVisibility(View.VISIBLE);
        btnNor.setVisibility(View.GONE);
        isTodayLcuk = false;
        btnRellite.setEnabled(true);
        tvRaffle.setText("您还有一次抽奖机会");
        editor.commit();
        // Passes true, so if the server reports a draw left, sendLdquery opens the dialog.
        initLdquery(true);
    }


    /***
     * 加密方式lduqery
     */
    private String getLdquerySign(int bid, int userId) {
        // For Bid 23 and UserId 5, the string hashed is "Bid=23&UserId=5&key=" followed by the
        // key.
        String sing = "Bid=" + bid + "&UserId=" + userId + "&key=YOUR_SIGN_KEY";
        return MD5Utils.encrypt(sing);
    }

    /***
     * 抽大奖机会接口
     */
    private String getLuckdrawSign(int bid, int userId, String userName, boolean isExtra) {
        // The keys appear in ascending alphabetical order (Bid, IsExtra, UserId, UserName), the
        // same pattern as the other sign builders.
        String sing = "Bid=" + bid + "&IsExtra=" + (isExtra ? "True" : "False") + "&UserId=" + userId + "&UserName="
                + userName + "&key=YOUR_SIGN_KEY";
        return MD5Utils.encrypt(sing);
    }

    /**
     * 发放奖励接口
     *
     * @param bid
     * @param userId
     * @return
     */
    private String getReceiveSign(int bid, int userId, int Configid, int channel) {
        // The keys are in alphabetical order: Bid, Channel, ConfigId, UserId, then key.
        String sing = "Bid=" + bid + "&Channel=" + channel + "&ConfigId=" + Configid + "&UserId=" + userId +
                "&key=YOUR_SIGN_KEY";
        return MD5Utils.encrypt(sing);
    }

    /**
     * 抽奖奖励配信息
     *
     * @param bid
     * @param userId
     * @return
     */
    private String getLdqueryawardSing(int bid, int userId) {
        // Builds the same string as getLdquerySign, so equal inputs give the same hash.
        String sing = "Bid=" + bid + "&UserId=" + userId + "&key=YOUR_SIGN_KEY";
        return MD5Utils.encrypt(sing);
    }

    private String getRepairesSign(int bid, int channel, int userId, String userName, String cltIP, String
            deviceCode) {
        // The keys are in alphabetical order: Bid, Channel, CltIP, DeviceCode, UserId, UserName,
        // then key. Sign-in and repair both use this builder.
        String sing = "Bid=" + bid + "&Channel=" + channel + "&CltIP=" + cltIP + "&DeviceCode=" + deviceCode +
                "&UserId=" + userId + "&UserName=" + userName + "&key=YOUR_SIGN_KEY";
        return MD5Utils.encrypt(sing);
    }


    /***
     * 签到的加密方式
     *
     * @param bid
     * @param Channel
     * @return
     */
    private String getSing(int bid, int Channel, int UserId) {
        // For Bid 23, Channel 1 and UserId 5, the string hashed is
        // "Bid=23&Channel=1&UserId=5&key=" followed by the key.
        String sing = "Bid=" + bid + "&Channel=" + Channel + "&UserId=" + UserId + "&key=YOUR_SIGN_KEY";
        return MD5Utils.encrypt(sing);
    }

    private void showSingDialog() {
        // Taps outside do not close the dialog; only the close icon dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        // Showing a dialog for an activity that is finishing can fail with a bad window token, so
        // the show is skipped in that case.
        if (!isFinishing()) {
            dialog.show();
        }

    }

    /**
     * Draws the grid from the cached snapshot. It rebuilds the day cells, the balance, the day
     * count and the date label, but leaves the button state, draw chances and award-info requests
     * to the network response.
     */
    private void initqiPanSqlite(SingReturen singReturen, boolean isSqlte) {
        int max = DataUstils.getCurrentMonthLastDay();
        listReward.clear();
        listConfig.clear();
        indexRepair = 1;
        int frister = singReturen.getData().getTime().indexOf("(");
        int least = singReturen.getData().getTime().indexOf(")");
        String nowTime = singReturen.getData().getTime().substring(frister + 1, least);
        boolean isQianToday = false;
        for (int i = 0; i < singReturen.getData().getLogs().size(); i++) {
            int olgfrister = singReturen.getData().getLogs().get(i).getLogDate().indexOf("(");
            int olgleast = singReturen.getData().getLogs().get(i).getLogDate().indexOf(")");
            String lasetTime = singReturen.getData().getLogs().get(i).getLogDate().substring(olgfrister + 1, olgleast);
        }
        int chest = 1;
        for (int i = 1; i <= max; i++) {
            RewardData rewardData = new RewardData();
            rewardData.setIndex(i);
            for (int j = 0; j < singReturen.getData().getConfig().size(); j++) {
                if (i == singReturen.getData().getConfig().get(j).getNeedCount() && singReturen.getData().getConfig().get(j).getIsSingle() == 0) {
                    rewardData.setChest(chest);
                    chest += 1;
                    rewardData.setConfigData(singReturen.getData().getConfig().get(j));
                }
                if (i == 1) {
                    if (singReturen.getData().getConfig().get(j).getIsSingle() == 1) {
                        listConfig.add(singReturen.getData().getConfig().get(j));

                    } else {
                        int cont = singReturen.getData().getLogs().size() + 1;
                        if (!isQianToday) {
                            cont += 1;
                        }
                        if (cont == singReturen.getData().getConfig().get(j).getNeedCount()) {
                            listConfig.add(singReturen.getData().getConfig().get(j));
                        }
                    }

                }

            }
            listReward.add(rewardData);
        }
        // The adapter takes the cached log count as the number of days signed.
        singRecyclerViewAdapter = new SingRecyclerViewAdapter(this, listReward, singReturen.getData().getLogs().size(), queue);

        recSing.setAdapter(singRecyclerViewAdapter);

        // The balance always comes from the cache here; the first network response then replaces
        // it, because that call passes isFirst true.
        tvJiangj.setText("" + singReturen.getData().getBalance());

        tvQianDay.setText("已经签到" + singReturen.getData().getLogs().size() + "天");

        Date todayDate = new Date(Long.valueOf(nowTime));
        SimpleDateFormat sfyer = new SimpleDateFormat("yyyy");
        SimpleDateFormat sfmoth = new SimpleDateFormat("MM");
        SimpleDateFormat sfday = new SimpleDateFormat("dd");
        String nowDay = sfyer.format(todayDate) + "年" + sfmoth.format(todayDate) + "月" + sfday.format(todayDate) +
                "日";

        tvDate.setText(nowDay);

    }
}
