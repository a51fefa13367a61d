/*
 * Runs a one-to-one chat screen: it loads the stored conversation with the partner named in the
 * launching Intent, shows new and fetched messages in a pull-to-refresh list, and sends text,
 * camera photos and hold-to-talk voice recordings. Messages reach the list through listData, which
 * the ChatListAdapter reads, and each change is followed by udpataNewsList, which posts to the
 * main-thread handler to rebind and scroll to the end. Server traffic arrives as messages on the
 * static chatHandler and chatSendHandler, and sent or received rows are copied into IMNews rows
 * through LitePal, so later openings and the pull-down can reload them ten at a time. A media send
 * has two phases: sendBendi adds a pending row and keeps it in news, then sendOver completes that
 * same row or sendFail removes it.
 */
package com.mivetia.ixmelin.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.YYSocial.ClientProto;
import com.mivetia.ixmelin.YYSocial.YYSocial;
import com.mivetia.ixmelin.adapter.ChatListAdapter;
import com.mivetia.ixmelin.adapter.RecyclerChatAdapter;
import com.mivetia.ixmelin.bean.ChatSendBean;
import com.mivetia.ixmelin.bean.News;
import com.mivetia.ixmelin.bean.queryHandData;
import com.mivetia.ixmelin.bean.queryHandRetrun;
import com.mivetia.ixmelin.fragments.CommunitySifaFragment;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.photoupload.ImageItem;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;
import com.mivetia.ixmelin.sqlitebean.IMNews;
import com.mivetia.ixmelin.sqlitebean.ShieldNews;
import com.mivetia.ixmelin.ui.RotateLoading;
import com.mivetia.ixmelin.utils.BitmapUtil;
import com.mivetia.ixmelin.utils.ChatSendUtil;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.MP3Recorder;
import com.mivetia.ixmelin.utils.ModleIPUtil;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.UserHandUtil;
import com.mivetia.ixmelin.vidio.IjkVideoView;
import com.mivetia.ixmelin.vidio.PlayerManager;

import ixmelin.ixmelin.R;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 聊天窗口
 *
 */

public class ChatActivity extends BaseActivity {
    //使用手机摄像头拍照Activity的requestCode
    private static final int TAKE_PICTURE = 101;
    /**
     * Request code for the camera permission prompt; onRequestPermissionsResult calls photo under
     * this code when the permission is granted.
     */
    private static final int REQUEST_CAREM_PERMISSIONS = 21;
    /**
     * Partner id of the open chat, set from the Intent in initData and put back to 0 in onDestroy;
     * it is static and public so code outside the activity can read it.
     */
    public static int ChatUid = 0;
    /**
     * The what codes chatHandler switches on: a fetched message batch, one live message, and a
     * clear-and-reload; SQHAND_CODE is the what passed from initUpdataSq to sqHandler.
     */
    public static final int CHAT_QUERY_RAMBLE = 1;
    public static final int CHAT_INFO = 2;
    public static final int SQHAND_CODE = 3;
    public static final int CLER_CODE = 4;
    private Button btnSend;
    private ImageView ivAdd, ivSzhi;
    private PullToRefreshListView plv;
    private EditText edContent;
    /**
     * Every shown row, oldest first; the adapter gets this same list object, so changes appear
     * once udpataNewsList rebinds. The time of index 0 is where the pull-down starts loading older
     * rows.
     */
    private List<News> listData = new ArrayList<>();
    private SharedPreferences preferences, userPreferences;
    /**
     * myUserid comes from the account preferences (-1 when missing) and toUserId from the Intent
     * extra userId (0 when missing); together they scope the stored rows and filter live messages.
     */
    private int myUserid, toUserId;
    private String myUserName, myUserUrl, toUserName, toUserUrl, st;
    private TextView tvUserName;
    private View view;
    /**
     * Blocked users of myUserid, loaded once in initData; null rather than empty when none are
     * stored.
     */
    private List<ShieldNews> listShield;
    private RecyclerChatAdapter recyclerChatAdapter;
    private LinearLayoutManager liManager;
    private ChatListAdapter listAdapter;
    private LinearLayout llPicter, llVidid, llShot;
    private RelativeLayout relativeLayout;
    private KPSwitchPanelLinearLayout mPanelLayout;
    /**
     * Static entry points so code outside the activity can post into the open chat; each onCreate
     * replaces them with handlers bound to the new instance.
     */
    public static Handler chatHandler;
    public static Handler chatSendHandler;
    /**
     * The what values chatSendHandler tests for the three phases of a media send: pending row,
     * finished, failed.
     */
    public static int CODE_BENDI = 1;
    public static int CODE_OVER = 2;
    public static int CODE_FAIL = 3;
    private ImageButton ivBtn;
    private PlayerManager player;
    /**
     * Pending outgoing media row, made by sendBendi and completed in place by sendOver; it stays
     * null until the first sendBendi.
     */
    News news;
    /**
     * True until the first onPlay of a video, so only that first play hides the cover image.
     */
    boolean isfisplay;
    /**
     * Progress ticker of the open video popup; made anew in palyerVidio and cleared on dismiss and
     * in onDestroy.
     */
    Handler handlerviddo;
    /**
     * Set once the player reports prepared; a seek released before that only resets the bar to 0.
     */
    boolean initVidio;
    /**
     * Hold-to-talk button, swapped in for edContent when the voice icon is tapped.
     */
    private Button btnVoiBut;
    private ImageView ivVoice;
    private View rlAdd;
    /**
     * Main-thread refresher behind udpataNewsList. Setting the adapter again, rather than
     * notifying it, redraws every row, and selecting count - 1 scrolls to the newest message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    plv.setAdapter(listAdapter);
                    plv.getRefreshableView().setSelection(listAdapter.getCount() - 1);
                    break;
            }
        }
    };
    /**
     * 网络队列
     */
    private RequestQueue queue;

    /**
     * Receives the result of a pull-down load from the background thread in initUpdataSq. arg1 0
     * means obj holds older rows, oldest first, and arg2 the position to select; any other arg1
     * means nothing older was found and only the refresh spinner is ended.
     */
    private Handler sqHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SQHAND_CODE) {
                if (msg.arg1 == 0) {
                    // 较早的记录在界面线程里放到最前面，并通知列表
                    listData.addAll(0, (List<News>) msg.obj);
                    listAdapter.notifyDataSetChanged();
                    int poston = msg.arg2;
                    plv.onRefreshComplete();
                    if (listAdapter.getCount() > 0 && listAdapter != null) {
                        Log.i("oye", "posto::" + poston);
                        listAdapter.setTime(0);
                        plv.getRefreshableView().setSelection(poston);
                    } else {
                        plv.setAdapter(listAdapter);
                    }
                } else {
                    plv.onRefreshComplete();
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with the onResume call so each visit is closed for the analytics library.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in view because palyerVidio anchors its popup to it.
        view = getLayoutInflater().inflate(R.layout.activity_chat, null);
        setContentView(view);
        // The order matters: initData makes the request queue and reads both user ids before
        // initHand and initSqLite use them, and initView creates listAdapter. initSqLite only
        // posts the rebind to handler, which runs after onCreate returns, so listAdapter exists by
        // then.
        finds();
        initData();
        initHandler();
        initSqLite();
        initHand();
        initView();
        iniLsterner();
    }

    /**
     * Creates chatSendHandler on the main thread; what 1 adds a pending row, 2 completes it and 3
     * removes it, each with a ChatSendBean in obj.
     */
    private void initHandler() {
        chatSendHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        ChatSendBean chatSendBean = (ChatSendBean) msg.obj;
                        sendBendi(chatSendBean);
                        break;
                    case 2:
                        ChatSendBean chatover = (ChatSendBean) msg.obj;
                        sendOver(chatover);
                        break;
                    case 3:
                        sendFail((ChatSendBean) msg.obj);
                        break;
                }
            }
        };

    }

    /**
     * Second phase of a media send. It rebuilds the kind value as sendBendi did and fills the News
     * object that sendBendi left in news, so the row already on screen changes in place instead of
     * being added twice; it then stores that row and passes it to the community list. news must
     * have been set by sendBendi, and when two sends overlap it holds the later one.
     */
    private void sendOver(ChatSendBean chatover) {

        byte kind = 0x01, csuy = 0x01;
        int type = chatover.getType();
        // Maps the bean type onto the first kind byte: 1 gives 0x02, 2 gives 0x04, 3 gives 0x05,
        // and anything else keeps 0x01.
        switch (type) {
            case 1:
                kind = 0x02;
                break;
            case 2:
                kind = 0x04;
                break;
            case 3:
                kind = 0x05;
                break;
        }

        // The whole bean as JSON becomes the row content; sendFail finds a pending row by
        // comparing against this same JSON.
        final String cont = new Gson().toJson(chatover);
        //发送聊天信息
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call runs on its own thread and sends the fixed text 语音 to toUserId;
                // an IOException is only printed.
                try {
                    ClientProto.chatQueryRambleMsg(toUserId, "语音");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // Only bytes 0 and 1 are set; bytes 2 and 3 stay 0 before ChatSendUtil.byte2int packs the
        // four into msgKind.
        byte[] bekind = new byte[4];
        bekind[0] = kind;
        bekind[1] = csuy;

        news.setFromUid(myUserid);
        news.setToUids(toUserId);
        news.setFormName(myUserName);
        news.setMsgKind(ChatSendUtil.byte2int(bekind));
        // The time is taken again here, so the row shows and stores the moment this phase ran
        // rather than when the pending row appeared.
        news.setMsgTime(getTimeInt());
        news.setUrlFormurl(myUserUrl);
        news.setContent(cont);
        //保存数据库
        updataSqliteNews(news);
        //更新主页
        sendHandler(news);

    }

    /**
     * The file of a message begun by sendBendi could not be sent: its pending row is taken off the
     * list and the user is told.
     */
    private void sendFail(ChatSendBean chatfail) {
        String cont = new Gson().toJson(chatfail);
        // Searches from the newest row backward and removes only the first match, so one failure
        // takes away one pending row even when two rows carry equal JSON.
        for (int i = listData.size() - 1; i >= 0; i--) {
            if (cont.equals(listData.get(i).getContent())) {
                listData.remove(i);
                break;
            }
        }
        udpataNewsList();
        Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * First phase of a media send: builds a row from the bean, keeps it in news for sendOver, and
     * shows it at once; nothing is stored or sent from here.
     */
    private void sendBendi(ChatSendBean chatSendBean) {

        byte kind = 0x01, csuy = 0x01;
        int type = chatSendBean.getType();
        // Same type-to-kind mapping as in sendOver.
        switch (type) {
            case 1:
                kind = 0x02;
                break;
            case 2:
                kind = 0x04;
                break;
            case 3:
                kind = 0x05;
                break;
        }

        news = new News();
        byte[] bekind = new byte[4];
        bekind[0] = kind;
        bekind[1] = csuy;
        String cont = new Gson().toJson(chatSendBean);
        news.setFromUid(myUserid);
        news.setToUids(toUserId);
        news.setFormName(myUserName);
        news.setMsgKind(ChatSendUtil.byte2int(bekind));
        news.setMsgTime(getTimeInt());
        news.setUrlFormurl(myUserUrl);
        news.setContent(cont);
        listData.add(news);
        udpataNewsList();

    }

    /**
     * 发送服务器，获取用户法【头像
     */
    private String queryDataHand = "query";

    /**
     * Only when the Intent brought no usable partner name, and only when IPUtils returns an
     * address, asks the server for the partner's avatar path. The answer arrives later through
     * Volley, so toUserUrl changes only rows built after it; rows already shown keep the old
     * value, and errors are ignored.
     */
    private void initHand() {
        if (toUserName == null || "".equals(toUserName.trim())) {
            String ip = IPUtils.getIp(ChatActivity.this);
            int uid = toUserId;
            if (ip != null) {
                queryHandData data = new queryHandData();
                data.setUserId(uid);
                MyApplication myApplication = (MyApplication) getApplication();
                String js = new Gson().toJson(data);
                String url = "http://api.chat.example/YYAvatar/Api/Action";
                Response.Listener<queryHandRetrun> listener = new Response.Listener<queryHandRetrun>() {
                    @Override
                    public void onResponse(queryHandRetrun queryReturn) {
                        // Code 0 marks success; UserHandUtil.GetPaths combines the UI, UA and V
                        // fields of the returned data into the avatar path.
                        if (queryReturn != null && queryReturn.getCode() == 0) {
                            toUserUrl = UserHandUtil.GetPaths(queryReturn.getData().getUI(),queryReturn.getData().getUA(),queryReturn.getData().getV());
                        }

                    }
                };
                Response.ErrorListener errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                };
                // Form fields of the POST: t names the action, data carries the JSON holding the
                // user id, pt the platform and ver the app version code.
                Map<String, String> map = new HashMap<>();
                map.put("t", queryDataHand);
                map.put("data", js);
                map.put("pt", "android");
                map.put("ver", myApplication.getVerCode());
                MyCustomRequest<queryHandRetrun> request = new MyCustomRequest<queryHandRetrun>(Request.Method.POST, url, listener,
                        errorListener, queryHandRetrun.class, map, this);
                queue.add(request);
            }

        }
    }

    /**
     * Besides binding views, prepares audio: an AudioRecord sized by getMinBufferSize, made only
     * when none exists, and the folder on external storage where record writes its files.
     */
    private void finds() {
        plv = (PullToRefreshListView) findViewById(R.id.chat_follow_lv);
        ivAdd = (ImageView) findViewById(R.id.iv_chat_add);
        edContent = (EditText) findViewById(R.id.et_chat_content);
        btnSend = (Button) findViewById(R.id.btn_chat_send);
        tvUserName = (TextView) findViewById(R.id.tv_chat_name);
        ivSzhi = (ImageView) findViewById(R.id.iv_chat_szhi);
        ivBtn = (ImageButton) findViewById(R.id.ibtn_signd_bank);
        rlAdd = findViewById(R.id.chat_layou_add);
        ivVoice = (ImageView) findViewById(R.id.iv_chat_Voice);
        btnVoiBut = (Button) findViewById(R.id.iv_chat_Voice_buton);
        llPicter = (LinearLayout) findViewById(R.id.ll_chat_picter);
        llVidid = (LinearLayout) findViewById(R.id.ll_chat_vidio);
        llShot = (LinearLayout) findViewById(R.id.ll_chat_shot);

        // sampleRateInHz, channelConfig and audioFormat are declared lower in the class but
        // already hold their values, because field initializers run before onCreate.
        bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        if (audioRecord == null) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz, channelConfig, audioFormat, bufferSize);
        }

        parent = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudiioRecordTest");
        if (!parent.exists()) {
            parent.mkdirs();
        }
    }

    /**
     * Reads who is chatting with whom: own name and avatar from the user preferences, the partner
     * from the Intent extras userId, userName and userHandurl, and own id and the st string from
     * the account preferences. It also loads the block list and creates chatHandler, replacing any
     * handler a previous chat screen left in the static field.
     */
    private void initData() {
        //启动网络队列
        queue = Volley.newRequestQueue(this);

        //获取界面传来的数据
        Intent intent = this.getIntent();
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, MODE_PRIVATE);
        myUserUrl = userPreferences.getString(Constants.USER_IMAGE, "");
        myUserName = userPreferences.getString(Constants.USER_NAME, "");

        toUserId = intent.getIntExtra("userId", 0);
        Log.i("oye", "toUserId" + toUserId);
        ChatUid = toUserId;
        toUserName = intent.getStringExtra("userName");
        toUserUrl = intent.getStringExtra("userHandurl");

        //获取账号信息
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        myUserid = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");

        //获取黑名单
        listShield = findShieldNews(myUserid);

        chatHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // A batch from the server. Each entry becomes a News whose sender name and
                    // avatar are taken from this side when fromUid is myUserid, otherwise from the
                    // partner; inserting at index 0 reverses the order received. The batch is
                    // stored, then appended to the list.
                    case CHAT_QUERY_RAMBLE:
                        List<News> newsList = new ArrayList<>();
                        YYSocial.RambleMsgS rambleMsgS = (YYSocial.RambleMsgS) msg.obj;
                        for (int i = 0; i < rambleMsgS.getMsgsCount(); i++) {
                            News news = new News();
                            if (rambleMsgS.getMsgs(i).getFromUid() == myUserid) {
                                news.setFromUid(rambleMsgS.getMsgs(i).getFromUid());
                                news.setToUids(rambleMsgS.getMsgs(i).getUserId());
                                news.setFormName(myUserName);
                                news.setUrlFormurl(myUserUrl);
                            } else {
                                // In this branch userId becomes the sender and fromUid the
                                // recipient, the reverse of the own-message branch.
                                news.setFromUid(rambleMsgS.getMsgs(i).getUserId());
                                news.setToUids(rambleMsgS.getMsgs(i).getFromUid());
                                news.setFormName(toUserName);
                                news.setUrlFormurl(toUserUrl);
                            }
                            news.setMsgKind(rambleMsgS.getMsgs(i).getMsgKind());
                            // Rows from a batch get msgPwd and toWhere of 0 instead of values from
                            // the server.
                            news.setMsgPwd(0);
                            news.setMsgTime(rambleMsgS.getMsgs(i).getMsgTime());
                            news.setToWhere(0);
                            news.setContent(rambleMsgS.getMsgs(i).getContent().toStringUtf8());
                            newsList.add(0, news);
                        }
                        // Stored before appending, because updataSqlite compares with the last row
                        // of listData, which must still be the one shown before this batch.
                        updataSqlite(newsList);
                        listData.addAll(newsList);
                        udpataNewsList();
                        break;
                    // One live message. It is dropped when the sender is on the block list, and
                    // shown only when its first recipient is myUserid and its sender is toUserId,
                    // so messages for other chats stay off this screen. It is added to the list
                    // but not stored from here.
                    case CHAT_INFO:
                        YYSocial.ChatInfo chatInfodata = (YYSocial.ChatInfo) msg.obj;
                        //判断黑名单
                        boolean senderBlocked = false;
                        if (listShield != null && listShield.size() > 0) {
                            for (int i = 0; i < listShield.size(); i++) {
                                if (chatInfodata.getFromUid() == listShield.get(i).getUserId()) {
                                    senderBlocked = true;
                                    break;
                                }
                            }
                        }
                        if (!senderBlocked) {
                            News news = new News();
                            if (chatInfodata.getToUids(0) == myUserid && chatInfodata.getFromUid() == toUserId) {
                                news.setFromUid(chatInfodata.getFromUid());
                                news.setToUids(chatInfodata.getToUids(0));
                                news.setFormName(toUserName);
                                news.setMsgKind(chatInfodata.getMsgKind());
                                news.setMsgPwd(chatInfodata.getMsgPwd());
                                news.setMsgTime(chatInfodata.getMsgTime());
                                news.setToWhere(chatInfodata.getToWhere());
                                news.setUrlFormurl(toUserUrl);
                                news.setContent(chatInfodata.getContent().toStringUtf8());
                                listData.add(news);
                                SimpleDateFormat sf = new SimpleDateFormat("yyyy MM dd");
                                String s = sf.format(chatInfodata.getMsgTime());
                                udpataNewsList();

                            }
                        }
                        break;
                    // Replaces the shown messages with the stored history (empty once cleared).
                    case CLER_CODE:
                        listData.clear();
                        udpataNewsList();
                        // initSqLite brings back only the ten newest stored rows.
                        initSqLite();
                        break;
                }
            }
        };

    }

    //更新数据库
    private void updataSqlite(List<News> newsList) {
        // Stores a fetched batch, skipping at most its first entry. The loop looks for the first
        // message older than the last shown row, or with the same time and content; on a match
        // starIndex becomes 1 and the loop stops. Example: last shown row at time 500 and batch
        // times 480, 510 give starIndex 1, so only 510 is stored; with an empty listData every
        // entry is stored.
        int starIndex = 0;
        if (listData != null && listData.size() > 0) {
            for (int j = 0; j < newsList.size(); j++) {
                if (newsList.get(j).getMsgTime() < listData.get(listData.size() - 1).getMsgTime()) {
                    starIndex++;
                    break;
                } else {
                    if (newsList.get(j).getMsgTime() == listData.get(listData.size() - 1).getMsgTime()) {
                        if (newsList.get(j).getContent().equals(listData.get(listData.size() - 1).getContent())) {
                            starIndex++;
                            break;
                        }
                    }
                }
            }
        } else {
            starIndex = 0;
        }
        for (int i = starIndex; i < newsList.size(); i++) {
            IMNews imNews = new IMNews();
            News news = newsList.get(i);
            imNews.setFromUid(news.getFromUid());
            imNews.setToUids(news.getToUids());
            imNews.setFormName(news.getFormName());
            imNews.setMsgKind(news.getMsgKind());
            imNews.setMsgPwd(news.getMsgPwd());
            imNews.setMsgTime(news.getMsgTime());
            imNews.setToWhere(news.getToWhere());
            imNews.setUrlFormurl(news.getUrlFormurl());
            imNews.setContent(news.getContent());
            // uid and ChatId tie each row to this account and partner; every query in the class
            // filters on both.
            imNews.setUid(myUserid);
            imNews.setChatId(toUserId);
            saveSqlite(imNews);
        }
    }

    //保存最新的聊天信息
    private void updataSqliteNews(News news) {
        // Copies one shown row into a new IMNews with the same account and partner keys and saves
        // it; used for each message sent from this screen.
        IMNews imNews = new IMNews();
        imNews.setFromUid(news.getFromUid());
        imNews.setToUids(news.getToUids());
        imNews.setFormName(news.getFormName());
        imNews.setMsgKind(news.getMsgKind());
        imNews.setMsgPwd(news.getMsgPwd());
        imNews.setMsgTime(news.getMsgTime());
        imNews.setToWhere(news.getToWhere());
        imNews.setUrlFormurl(news.getUrlFormurl());
        imNews.setContent(news.getContent());
        imNews.setUid(myUserid);
        imNews.setChatId(toUserId);
        saveSqlite(imNews);
    }

    //初始化聊天记录
    private void initSqLite() {
        // findSqliteIMNews gives up to ten rows, newest first, or null; inserting at index 0 turns
        // them oldest first before they are appended. Called from onCreate and after CLER_CODE,
        // both times on a list that is empty or was just cleared.
        List<IMNews> listIm = findSqliteIMNews();
        List<News> newsList = new ArrayList<>();
        if (listIm != null) {
            for (int i = 0; i < listIm.size(); i++) {
                News news = new News();
                IMNews imNews = listIm.get(i);
                news.setFromUid(imNews.getFromUid());
                news.setToUids(imNews.getToUids());
                news.setFormName(imNews.getFormName());
                news.setMsgKind(imNews.getMsgKind());
                news.setMsgPwd(imNews.getMsgPwd());
                news.setMsgTime(imNews.getMsgTime());
                news.setToWhere(imNews.getToWhere());
                news.setUrlFormurl(imNews.getUrlFormurl());
                news.setContent(imNews.getContent());
                newsList.add(0, news);
            }
            listData.addAll(newsList);
            udpataNewsList();

        }

    }

    /**
     * Sets the title and builds the list adapter over listData with myUserid, routing its video
     * play callback to palyerVidio.
     */
    private void initView() {
        tvUserName.setText(toUserName);
        Date date = new Date();
        int nowSeconds = (int) (date.getTime() / 1000);           //转换为时间戳
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd HH:mm:ss ");
        String year = sf.format(date.getTime());
        recyclerChatAdapter = new RecyclerChatAdapter(this, listData, myUserid);
        liManager = new LinearLayoutManager(this);
        listAdapter = new ChatListAdapter(this, listData, myUserid);
        listAdapter.setChatListListener(new ChatListAdapter.ChatListListener() {
            @Override
            public void onPlayer(String s) {
                palyerVidio(s);
            }
        });
        plv.setAdapter(listAdapter);

        //重发
        ClientProto.reSend();

    }

    /**
     * Wires input: the send button follows whether text is present, the pull-down loads older
     * stored rows, clicks go through one ChatOnClickListener that switches on view id, and the
     * hold-to-talk button gets a touch listener.
     */
    private void iniLsterner() {

        edContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    btnSend.setVisibility(View.VISIBLE);
                }
            }
        });

        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text disables send and any text enables it.
                if (charSequence.length() <= 0) {
                    btnSend.setEnabled(false);
                } else {
                    btnSend.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载数据上一个界面
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a background thread; the cutoff is the oldest shown row's time,
                        // or now when the list is empty, and the result reaches the list through
                        // sqHandler.
                        if (listData == null || listData.isEmpty()) {
                            initUpdataSq(getTimeInt());
                        } else {
                            initUpdataSq(listData.get(0).getMsgTime());
                        }
                    }
                }).start();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        ChatOnClickListener onClickListener = new ChatOnClickListener();
        btnSend.setOnClickListener(onClickListener);
        ivAdd.setOnClickListener(onClickListener);
        ivSzhi.setOnClickListener(onClickListener);
        ivBtn.setOnClickListener(onClickListener);
        ivVoice.setOnClickListener(onClickListener);
        llPicter.setOnClickListener(onClickListener);
        llVidid.setOnClickListener(onClickListener);
        llShot.setOnClickListener(onClickListener);
        btnVoiBut.setOnTouchListener(new ButtonListener());
    }

    /**
     * Handles every click target by id; the voice icon swaps the text field for the hold-to-talk
     * button and back, and the add icon toggles the rlAdd panel.
     */
    private class ChatOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ibtn_signd_bank:
                    ChatActivity.this.finish();
                    break;
                case R.id.iv_chat_szhi:
                    showSzhi();
                    break;
                case R.id.iv_chat_Voice:
                    if (edContent.getVisibility() == View.VISIBLE) {
                        edContent.setVisibility(View.GONE);
                        btnVoiBut.setVisibility(View.VISIBLE);
                    } else {
                        edContent.setVisibility(View.VISIBLE);
                        btnVoiBut.setVisibility(View.GONE);
                    }

                    break;
                case R.id.iv_chat_add:
                    if (rlAdd.getVisibility() == View.GONE) {
                        rlAdd.setVisibility(View.VISIBLE);
                    } else {
                        rlAdd.setVisibility(View.GONE);
                    }
                    break;
                case R.id.btn_chat_send:

                    // Text send: the server call runs on its own thread, while the row is shown,
                    // stored and forwarded at once without waiting for it. Its kind bytes are 1
                    // and 1, the same values sendBendi keeps for an unknown type.
                    final String cont = edContent.getText().toString();
                    //发送聊天信息
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ClientProto.chatQueryRambleMsg(toUserId, cont);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    News news = new News();

                    news.setFromUid(myUserid);
                    news.setToUids(toUserId);
                    news.setFormName(myUserName);
                    byte[] bytekids = new byte[4];
                    bytekids[0] = 1;
                    bytekids[1] = 1;
                    news.setMsgKind(ChatSendUtil.byte2int(bytekids));
                    Log.i("oye", getTimeInt() + "int");
                    news.setMsgTime(getTimeInt());
                    news.setUrlFormurl(myUserUrl);
                    news.setContent(cont);
                    listData.add(news);
                    udpataNewsList();
                    // Clearing the field fires the text watcher, which disables send again.
                    edContent.setText("");

                    //保存数据库
                    updataSqliteNews(news);
                    //更新主页
                    sendHandler(news);
                    break;
                case R.id.ll_chat_picter:
                    opemPicter();
                    break;
                case R.id.ll_chat_vidio:
                    opemVidio();
                    break;
                case R.id.ll_chat_shot:
                    opemShot();
                    break;
            }
        }
    }

    /**
     * Picture and video choosing happen in their own activities, started without a result, so
     * nothing comes back here through onActivityResult.
     */
    private void opemPicter() {
        Intent intentPicter = new Intent(this, ChatPicterActivity.class);
        startActivity(intentPicter);
    }

    private void opemVidio() {
        Intent intentVidio = new Intent(this, ChatVidioActivity.class);
        startActivity(intentVidio);
    }

    /**
     * On M and later the camera permission is checked first; only missing permissions are
     * requested, and the answer arrives in onRequestPermissionsResult under
     * REQUEST_CAREM_PERMISSIONS, which calls photo when granted. Older versions open the camera
     * directly.
     */
    private void opemShot() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            String[] permissions = new String[]{
                    Manifest.permission.CAMERA
            };
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            // 判断危险权限是否有未授权的。
            if (mPermissionList.isEmpty()) {//未授权的权限为空，表示所有权限都已授权
                photo();
            } else {//请求权限方法
                String[] permissionsQuset = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
                requestPermissions(permissionsQuset, REQUEST_CAREM_PERMISSIONS);
            }
        } else {
            photo();
        }
    }

    /**
     * Absolute path the camera was asked to write to; onActivityResult falls back to it when the
     * result carries no Uri.
     */
    private String mImagePath;

    /**
     * Opens the camera with EXTRA_OUTPUT pointing to a file in the app's pictures folder named
     * from the current time to the second. Without mounted external storage only a toast is shown.
     */
    public void photo() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) { // 判断是否有SD卡
            // 获取SD卡路径
            String imageFilePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            String timestamp = "/" + formatter.format(new Date()) + ".jpg";
            // 相机拍摄之后存储路径
            File imageFile = new File(imageFilePath, timestamp);
            mImagePath = imageFile.getAbsolutePath();
            Uri imageFileUri = Uri.fromFile(imageFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
            startActivityForResult(intent, TAKE_PICTURE);
        } else {
            Toast.makeText(this, "内存卡不存在！", Toast.LENGTH_LONG).show();
        }
    }

    //拍照返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only TAKE_PICTURE with RESULT_OK is acted on. The image path comes from the returned Uri
        // when there is one, otherwise from mImagePath, and is then handed to
        // ChatSendUtil.getTonken.
        switch (requestCode) {
            case TAKE_PICTURE:
                // 获取相册内文件的路径
                String[] proj = new String[]{MediaStore.Images.Media.DATA};
                if (resultCode == Activity.RESULT_OK) {
                    String imagePath;
                    if (data == null || data.getData() == null) {
                        // 获取相册内文件路径失败，则使用相机拍摄的文件路径
                        imagePath = mImagePath;
                        Uri.parse(mImagePath);
                    } else {
                        // 获取相册内文件路径成功，则使用相册内文件路径
                        Uri uri = data.getData();
                        // The query only checks whether the Uri resolves through the content
                        // resolver; a null cursor sends it through BitmapUtil.getUri first.
                        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                        if (null == cursor) {
                            // 若获取失败，则认为是合法文件路径
                            uri = BitmapUtil.getUri(this, data);
                        } else {
                            cursor.close();
                        }
                        imagePath = BitmapUtil.getFilePathByFileUri(this, uri);
                    }
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImagePath(imagePath);
                    imageItem.setSelected(true);

                    //获取IP
                    ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connectMgr.getActiveNetworkInfo();
                    // 0 when there is no active network; otherwise the address is packed by
                    // ipToInt.
                    int ip = 0;
                    if (info != null) {
                        String ipstr = ModleIPUtil.getId(info, this);
                        ip = ipToInt(ipstr);
                    }
                    // The same path fills both file arguments, with type 1, while a voice
                    // recording passes 2.
                    ChatSendUtil.getTonken(myUserid, ip, imagePath, imagePath, 1);
                }
                break;
        }

    }


    //展示其他功能popd
    private void showOther() {
        View popupView = this.getLayoutInflater().inflate(R.layout.chat_add_other_pup, null);
        final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setOutsideTouchable(true);
        window.showAtLocation(edContent, Gravity.BOTTOM, 0, 10);

    }

    //发送聊天信息
    private void sendHandler(News news) {
        // Forwards a sent row to the community chat list through its static handler with arg1 1;
        // when that handler is null nothing is sent.
        if (CommunitySifaFragment.handlerChat != null) {
            Message message = new Message();
            message.what = CommunitySifaFragment.CHAT_HANDLER;
            message.obj = news;
            message.arg1 = 1;
            CommunitySifaFragment.handlerChat.sendMessage(message);
        }
    }

    //初始化加载更多信息
    private void initUpdataSq(int beforeSeconds) {
        // Loads up to 10 stored messages older than beforeSeconds, in seconds, for the pull-down. An empty
        // result comes back as null from findSqliteIMNews and goes to the else branch.
        List<IMNews> listIm = findSqliteIMNews(beforeSeconds);
        List<News> newsList = new ArrayList<>();
        if (listIm != null) {
            if (listData == null)
                listData = new ArrayList<>();
            for (int i = 0; i < listIm.size(); i++) {
                News news = new News();
                IMNews imNews = listIm.get(i);
                news.setFromUid(imNews.getFromUid());
                news.setToUids(imNews.getToUids());
                news.setFormName(imNews.getFormName());
                news.setMsgKind(imNews.getMsgKind());
                news.setMsgPwd(imNews.getMsgPwd());
                news.setMsgTime(imNews.getMsgTime());
                news.setToWhere(imNews.getToWhere());
                news.setUrlFormurl(imNews.getUrlFormurl());
                news.setContent(imNews.getContent());
                newsList.add(0, news);
            }
            Message message = new Message();
            message.what = SQHAND_CODE;
            message.arg1 = 0;
            message.obj = newsList;
            // The rows loaded here go in front of the old ones (in sqHandler), so selecting size + 1 keeps
            // the row the user was reading near the top. With 10 rows loaded, the list jumps to
            // position 11.
            message.arg2 = listIm.size() + 1;
            sqHandler.sendMessageDelayed(message, 1000);
        } else {
            // Nothing older: arg1 1 only ends the refresh, after the same one-second delay.
            Message message = new Message();
            message.what = SQHAND_CODE;
            message.arg1 = 1;
            sqHandler.sendMessageDelayed(message, 1000);
        }
    }

    private void showSzhi() {
        // Opens the chat settings screen for this pair of ids.
        Intent intent = new Intent(this, ChatSetupActivity.class);
        intent.putExtra("myUserid", myUserid);
        intent.putExtra("toUserId", toUserId);
        startActivity(intent);

    }

    //更新listview
    private void udpataNewsList() {
        // Always goes through handler, which was made on the main thread, so every caller ends in
        // a main-thread rebind; each call costs a full setAdapter.
        Message meg = new Message();
        meg.what = 1;
        handler.sendMessage(meg);
    }


    public String getTimeString() {
        // Current local time as text, to the second.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date());
    }

    //获取时间戳
    @Override
    public int getTimeInt() {
        // Whole seconds since the epoch, truncated from milliseconds, so 1999 ms gives 1; this is
        // the unit of msgTime and of the pull-down cutoff.
        Date date = new Date();
        return (int) (date.getTime() / 1000);           //转换为时间戳
    }

    //聊天信息数据库存储
    private SQLiteDatabase db;

    private void saveSqlite(IMNews line) {
        // The database handle is taken once and kept in db; the row itself is written by LitePal's
        // save.
        if (db == null) {
            db = Connector.getDatabase();
        }
        line.save();
    }

    //获取数据库聊天信息
    private List<IMNews> findSqliteIMNews() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        // Newest first, at most 10 rows for this account and partner; an empty result becomes
        // null, which every caller tests for.
        List<IMNews> IMNewss = DataSupport.where("uid = ?and ChatId = ?", "" + myUserid, "" + toUserId).limit(10).order("MsgTime desc").find(IMNews.class);
        if (IMNewss != null && IMNewss.size() > 0) {

        } else {
            IMNewss = null;
        }

        return IMNewss;

    }

    //获取数据库聊天信息
    private List<IMNews> findSqliteIMNews(int beforeSeconds) {
        if (db == null) {
            db = Connector.getDatabase();
        }
        // Same query with a strict MsgTime < beforeSeconds, so rows at exactly the cutoff time are
        // not loaded again.
        List<IMNews> IMNewss = DataSupport.where("uid = ?and ChatId = ?and MsgTime < ?",
                "" + myUserid, "" + toUserId, "" + beforeSeconds).limit(10).order("MsgTime desc").find(IMNews.class);
        if (IMNewss != null && IMNewss.size() > 0) {

        } else {
            IMNewss = null;
        }

        return IMNewss;

    }


    /**
     * 退出界面重置当前聊天对象
     */

    @Override
    protected void onDestroy() {
        // Resetting ChatUid, clearing the video ticker, releasing the AudioRecord and the
        // adapter's player, and stopping the Volley queue ends the work tied to this activity.
        ChatUid = 0;
        if (handlerviddo != null) {
            handlerviddo.removeCallbacksAndMessages(null);
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        listAdapter.releasePlayer();
        queue.stop();
        super.onDestroy();
    }

    //获取黑名单信息
    private List<ShieldNews> findShieldNews(int myUserid) {
        if (db == null) {
            db = Connector.getDatabase();
        }
        // All block entries owned by myUserid, or null when none exist.
        List<ShieldNews> ShieldNewss = DataSupport.where("myUserId = ?", "" + myUserid).find(ShieldNews.class);
        if (ShieldNewss == null || ShieldNewss.size() <= 0) {
            ShieldNewss = null;
        }
        return ShieldNewss;
    }

    /**
     * Created on the first record call and kept afterwards; stopRecording tests it against null
     * for a release that comes before any recording began.
     */
    private MP3Recorder mRecorder;

    private void startRecord() {
        // On M and later checks the recording and storage permissions; if either is missing both
        // are requested under REQUEST_CODE_SELECT_PERMISSIONS, and recording then starts from the
        // permission result only if the button is still held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            String[] permissions = new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            // 判断危险权限是否有未授权的。
            if (mPermissionList.isEmpty()) {//未授权的权限为空，表示所有权限都已授权
                record();
            } else {//请求权限方法
                requestPermissions(permissions, REQUEST_CODE_SELECT_PERMISSIONS);
            }
        } else {
            record();
        }
    }

    /**
     * Request code for the recording permissions; matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_SELECT_PERMISSIONS = 31;

    public void record() {
        // The recorder and its file in parent are made only when no recorder exists, the file
        // named audiotest_ plus the current milliseconds. The stop listener posts what 1 to
        // handlerSend, which calls sendRecord, so the upload starts from the stop event. A failed
        // start is only printed.
        if (mRecorder == null) {
            Date date = new Date();
            long ttime = date.getTime();
            recordingFile = new File(parent, "audiotest_" + ttime + ".mp3");
            mRecorder = new MP3Recorder(recordingFile);
            mRecorder.setStopListener(new MP3Recorder.StopListener() {
                @Override
                public void onStop() {
                    Log.i("oye", "size::" + recordingFile.length());
                    Message message = new Message();
                    message.what = 1;
                    handlerSend.sendMessage(message);
                }
            });
        }
        try {
            mRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //发送音频信息
    private void sendRecord() {
        //获取IP
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uploads the recorded file: the active network's address is packed by ipToInt, or 0
        // without a network, and getTonken gets the file path twice with type 2.
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        String name = recordingFile.getAbsolutePath();
        Log.i("oye", "sendRecord1");
        int ip = 0;
        if (info != null) {
            String ipstr = ModleIPUtil.getId(info, this);
            ip = ipToInt(ipstr);
        }
        Log.i("oye", "sendRecord3");
        ChatSendUtil.getTonken(myUserid, ip, name, name, 2);

    }

    /**
     * Made with the activity, so it runs on the main thread; it turns the recorder's stop event
     * into a call to sendRecord there.
     */
    private Handler handlerSend = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    sendRecord();
                    break;
            }
        }
    };


    /**
     * Plays url in a full-screen popup. The PlayerManager is made once and reused, so a clip still
     * loaded is stopped first. Tapping the video area pauses or resumes, tapping the rest of the
     * popup dismisses it, and dismissal stops playback and the progress ticker.
     */
    private void palyerVidio(String url) {
        Log.i("oye", "url" + url);
        isfisplay = true;
        initVidio = false;
        if (player == null) {
            player = new PlayerManager(this);
        }
        if (player.isURL()) {
            player.stop();
        }
        View popupView = this.getLayoutInflater().inflate(R.layout.popupview_palyer_vidio, null);
        final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setOutsideTouchable(true);
        IjkVideoView ijkVideoView = (IjkVideoView) popupView.findViewById(R.id.ijkv_comm_follow_video);
        final ImageView imageView = (ImageView) popupView.findViewById(R.id.iv_comm_follow_data_vidio);
        final ImageView imageplayer = (ImageView) popupView.findViewById(R.id.iv_comm_follow_vidio_payler);
        final RelativeLayout relativeLayout = (RelativeLayout) popupView.findViewById(R.id.rl_comm_follow_video);
        final SeekBar progressBar = (SeekBar) popupView.findViewById(R.id.pbar_vidio_payler);
        final RotateLoading rotateLoading = (RotateLoading) popupView.findViewById(R.id.iv_vidio_loding);
        final TextView tvDitime = (TextView) popupView.findViewById(R.id.tv_vidio_dtime);
        final TextView tvTilast = (TextView) popupView.findViewById(R.id.tv_vidio_dtime_laset);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        player.setIjkVideoView(ijkVideoView);
        player.play(url);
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
                if (isfisplay) {
                    imageView.setVisibility(View.GONE);
                }
                Log.i("oye", "onPlay::" + player.getCurrentPosition());
                isfisplay = false;
                rotateLoading.stop();
            }
        });
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Duration and remaining time show in whole seconds, so 95400 ms shows 95.
                tvDitime.setText(player.getDuration() / 1000 + "" + "");
                tvTilast.setText((player.getDuration() - player.getCurrentPosition()) / 1000 + "" + "");
                progressBar.setProgress(0);
                initVidio = true;
            }
        });

        player.start();
        rotateLoading.start();


        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup stops playback and the progress refresh.
                if (player != null)
                    player.stop();
                handlerviddo.removeCallbacksAndMessages(null);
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
                if (initVidio) {
                    // Progress 0 to 100 becomes a fraction rounded to two places and then a
                    // position: 37 on a 200000 ms clip seeks to 74000 ms.
                    double pros = seekBar.getProgress() / 100.0;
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
        handlerviddo = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // The share played is rounded to two places and scaled to 0 to 100: 20000
                        // of 60000 ms is 0.333…, formatted 0.33, giving 33. The message re-posts
                        // itself every 500 ms until the callbacks are removed.
                        double pros = ((double) player.getCurrentPosition()) / player.getDuration();
                        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                        String prosText = decimalFormat.format(pros);
                        pros = Double.valueOf(prosText);
                        int prsin = (int) (pros * 100);
                        progressBar.setProgress(prsin);
                        // Remaining time is refreshed only when the duration is positive.
                        if (player.getDuration() > 0)
                            tvTilast.setText(((player.getDuration() - player.getCurrentPosition()) / 1000) + "");
                        handlerviddo.sendEmptyMessageDelayed(1, 500);
                        break;
                }
            }
        };

        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // Starts the ticker before the popup shows; the window is anchored to the activity's root
        // view.
        handlerviddo.sendEmptyMessageDelayed(1, 500);
        window.showAtLocation(view, Gravity.NO_GRAVITY, 0, 10);

    }

    public static int ipToInt(String strIp) {
        int[] ip = new int[4];
        // 先找到IP地址字符串中.的位置
        int position1 = strIp.indexOf(".");
        int position2 = strIp.indexOf(".", position1 + 1);
        int position3 = strIp.indexOf(".", position2 + 1);
        // 将每个.之间的字符串转换成整型
        ip[0] = Integer.valueOf(strIp.substring(0, position1));
        ip[1] = Integer.valueOf(strIp.substring(position1 + 1, position2));
        ip[2] = Integer.valueOf(strIp.substring(position2 + 1, position3));
        ip[3] = Integer.valueOf(strIp.substring(position3 + 1));
        return (ip[0] << 24) + (ip[1] << 16) + (ip[2] << 8) + ip[3];
    }

    public void stopRecording() {
        // 未开始录音（如尚未授权）时没有录音器
        if (mRecorder != null) {
            mRecorder.stop();
        }
    }

    File recordingFile;
    boolean isRecording = false;
    AudioRecord audioRecord = null;
    File parent = null;
    int bufferSize = 0;
    /**
     * Audio settings passed to getMinBufferSize and to the AudioRecord made in finds.
     */
    int sampleRateInHz = 11025;
    int channelConfig = 3;
    int audioFormat = 2;

    /**
     * Hold-to-talk: pressing starts recording, after any permission check, and lifting stops it.
     * Returning false leaves the event to the button's own handling, which keeps isPressed
     * accurate for onRequestPermissionsResult.
     */
    class ButtonListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (view.getId() == R.id.iv_chat_Voice_buton) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    stopRecording();
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                }
            }
            return false;
        }
    }

    String TAG = "AudioRecord";

    /**
     * For the recording request only the first result, the audio permission, is tested. Granted:
     * recording starts if the button is still held. Refused: the app's system settings page opens
     * and this screen closes. An empty result array, as when the prompt is interrupted, changes
     * nothing. For the camera request a grant opens the camera and a refusal does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        switch (i) {
            case REQUEST_CODE_SELECT_PERMISSIONS:
                if (ints.length == 0) {
                    break;
                }
                if (ints[0] == PackageManager.PERMISSION_GRANTED) {
                    // Recording starts only while the button is still held.
                    if (btnVoiBut.isPressed()) {
                        record();
                    }
                } else {
                    // 创建一个Intent，此处设置开启的Action为设置权限
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);//开启Intent       此处需要申请者自己提示为什么需要开启此权限
                    finish();
                }
                break;
            case REQUEST_CAREM_PERMISSIONS:
                if (ints.length > 0 && ints[0] == PackageManager.PERMISSION_GRANTED) {
                    photo();
                }
                break;
            default:
                super.onRequestPermissionsResult(i, strings, ints);
                break;
        }
    }
}
