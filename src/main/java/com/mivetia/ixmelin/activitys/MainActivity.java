/*
 * Drives the app's home screen: a bottom bar of four tabs that swaps fragments inside one
 * container, and a left drawer that shows profile counts, a currency balance and a row of up to
 * three games. onCreate binds views, loads stored account values, builds the fragments and
 * handlers, starts the network requests, registers the push alias and only then wires the click
 * listeners, since later steps read fields that earlier steps fill. Volley requests refresh the
 * avatar, profile, follower counts, balance and game list. When a request fails or no client IP is
 * found, the code falls back to JSON copies stored per userId in LitePal tables. Static Handlers
 * let other screens post unread counts, send progress, avatar reloads and drawer-open requests
 * back to this activity. A new intent carrying an unflag value hands the pending post in
 * Bimp.cheTwir to one of three background send services.
 */
package com.mivetia.ixmelin.activitys;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.Common.PayType;
import com.mivetia.ixmelin.YYSocial.YYSocial;
import com.mivetia.ixmelin.adapter.MainVpagerAdapter;
import com.mivetia.ixmelin.bean.GameH5Baen;
import com.mivetia.ixmelin.bean.GameH5ZuijData;
import com.mivetia.ixmelin.bean.GetcountReture;
import com.mivetia.ixmelin.bean.GetcountRtuen;
import com.mivetia.ixmelin.bean.JpushReten;
import com.mivetia.ixmelin.bean.OtherIndexUserData;
import com.mivetia.ixmelin.bean.OtherIndexUserRetrun;
import com.mivetia.ixmelin.bean.QueryData;
import com.mivetia.ixmelin.bean.QueryHuobiJineRetrue;
import com.mivetia.ixmelin.bean.QueryReturn;
import com.mivetia.ixmelin.bean.QueryRuestAccut;
import com.mivetia.ixmelin.bean.RetRetrun;
import com.mivetia.ixmelin.bean.UpdateUserAutograp;
import com.mivetia.ixmelin.bean.queryHandData;
import com.mivetia.ixmelin.bean.queryHandRetrun;
import com.mivetia.ixmelin.broadcast.NetworkConnectChangedReceiver;
import com.mivetia.ixmelin.fragments.BackHandledFragment;
import com.mivetia.ixmelin.fragments.CommunityFragment;
import com.mivetia.ixmelin.fragments.CommunitySifaFragment;
import com.mivetia.ixmelin.fragments.Fragent03;
import com.mivetia.ixmelin.fragments.MyCenterFragent;
import com.mivetia.ixmelin.fragments.RecordNewH5Fragment;
import com.mivetia.ixmelin.fragments.ShopcitFragment;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.photoupload.Bimp;
import com.mivetia.ixmelin.photoupload.Vidio;
import com.mivetia.ixmelin.service.SendEstherService;
import com.mivetia.ixmelin.service.SendLongService;
import com.mivetia.ixmelin.service.SendVidioService;
import com.mivetia.ixmelin.sqlitebean.GameRormItem;
import com.mivetia.ixmelin.sqlitebean.JpushData;
import com.mivetia.ixmelin.sqlitebean.LongData;
import com.mivetia.ixmelin.sqlitebean.UserData;
import com.mivetia.ixmelin.sqlitebean.UserHand;
import com.mivetia.ixmelin.sqlitebean.UserSendWitter;
import com.mivetia.ixmelin.sqlitedata.UserImageDbUtilts;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.updata.UpdateVeron;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.ImageManager;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.NuberUtil;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;
import com.mivetia.ixmelin.utils.UserHandUtil;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * 主页面
 * 
 */
public class MainActivity extends BaseActivity implements
        BackHandledFragment.BackHandledInterface {

    /**
     * Log tag for the alias handler; onNewIntent writes the same text as a literal instead of
     * using this constant.
     */
    private static final String TAG = "oye";

    /**
     * Message code that avatarHandler treats as "reload the drawer avatar". It is public so other
     * screens can post it.
     */
    public static final int mainAvatar = 1;
    /**
     * Request code that onRequestPermissionsResult matches; a grant for this code resumes the
     * pending APK download in update.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 22;
    // 定义FragmentManager对象
    private FragmentManager fManager;

    private List<Fragment> fragments = new ArrayList<>();

    // 内容Fragment组件
    private CommunityFragment fragment01;
    /**
     * Held as plain Fragment but cast back to CommunitySifaFragment in the unread-count handler,
     * so it has to stay that type.
     */
    private Fragment fragment02;
    private Fragment fragment03;
    private RecordNewH5Fragment fragment04;
    private Fragment fragment05;
    /**
     * Fragment on screen right now. switchFragment uses it as the "from" side and replaces it
     * after each switch; initViews starts it at fragment01.
     */
    private Fragment fragmentLast;
    private ShopcitFragment shopcitFragment;

    /**
     * Store for first-launch data: the last version that showed the guide popup, and the showShop
     * flag.
     */
    private SharedPreferences fristPreferences;
    private LinearLayout rlLast;
    private DrawerLayout dyawrLayout;
    /**
     * Account store that supplies ACCOUNT_ID and ACCOUNT_ST. queryHand and the -3 handlers also
     * clear ACCOUNT_LOG here.
     */
    private SharedPreferences preferences;
    /**
     * Profile store that saveUser, saveUserHand and savaUserFans fill. avatarHandler reads it back
     * to build the avatar URL.
     */
    private SharedPreferences userPreferences;

    /**
     * One Volley queue for every request in this activity, and it is also handed to fragment02.
     * initData creates it and onDestroy stops it, so no request may be queued before initData
     * runs.
     */
    private RequestQueue queue;

    private ImageView ivSifaPiont;
    private ImageView ivShequPiont;
    //侧边
    private TextView tvTobao;
    private ImageView ivCeHead;

    private TextView tvNberFens;
    private TextView tvNberGuanz;
    private TextView tvNberFongt;
    private TextView tvCeuName;
    private TextView tvCeUsinge;
    private LinearLayout rlDongt;
    private LinearLayout rlGuanz;
    private LinearLayout rlFans;

    private RelativeLayout rlMytuijian;
    private RelativeLayout rlTongb;
    private RelativeLayout rlMyshouc;
    private RelativeLayout rlDianz;
    private RelativeLayout rlUser;
    private RelativeLayout rlMyorder;

    private ImageView ivGameCenten;
    private ImageView ivGameRight;
    private ImageView ivGameLift;
    private  RelativeLayout rlGameCenten;
    private  RelativeLayout rlGameRight;
    private  RelativeLayout rlGameLift;
    private TextView tvGameCenten;
    private TextView tvGameRighy;
    private TextView tvGameLift;
    private TextView tvCeuMygame;
    //
    private View lineIndex;
    private View lineGuanz;
    private View lineRemen;
    private Button btnVercun;
    private Button btnAcction;

    /**
     * Session token read once in initData. Several request builders re-read ACCOUNT_ST into a
     * local instead of using this field.
     */
    private String st;
    /**
     * Account id taken from preferences, or -1 when none is stored. It keys every LitePal query
     * and delete in this class, and it becomes the push alias.
     */
    private int userId;

    private Button rbtnAdd;

    /**
     * Selected tab: 1 community, 2 private messages, 3 record page, 4 shop; it stays 0 until the
     * user taps a tab. onBackPressed reads only 3 and 4.
     */
    private int lastFlag = 0;

    private UpdateVeron update;

    private LinearLayout rlZhanj;
    private LinearLayout rlShequ;
    private LinearLayout rlSifa;
    private LinearLayout rlMy;

    private TextView tvZhanj;
    private TextView tvShequ;
    private TextView tvSifa;
    private TextView tvMy;

    private ImageView ivZhanj;
    private ImageView ivShequ;
    private ImageView ivSifa;
    private ImageView ivMy;
    /**
     * Comes from the "showShop" preference, default true. When it is false the shop tab is shown
     * disabled with "敬请期待", and deleteCheche keeps the disabled icon.
     */
    private boolean isShwoShop;

    /**
     * Path and query prefixes that taskUser and updataServerHandImage append to the API base; both
     * end in "?" so parameters can be added straight after.
     */
    private String userInfo ="twitter/getuserinfo?";

    /**
     * Value sent as the "t" form field by queryHand to pick the server action.
     */
    private String queryDataHand="query";
    private SQLiteDatabase db;
    private String flushuser= "user/flushuser?";
    /**
     * Authorization-code endpoint. SendCode adds st, userId and appId as query parameters.
     */
    private String urlCode="http://openapi.playhub.example:8080/Oauth/AuthorizeCode";

    private  MainVpagerAdapter vpergerAdapter;
    // 后退接口
    private BackHandledFragment mBackHandedFragment;
    //
    /**
     * 按账号查询用户信息接口
     */
    private String queryinfobyaccount="queryinfobyaccount";
    /***
     *
     * 侧滑菜单后跳转刷新
     */
    public static int STAER_FNAS = 3;

    /**
     * Read from USER_RANDOM in initData, default 1002, and written back unchanged by saveUser. The
     * value avatarHandler appends as "rand" therefore stays the same for the life of this
     * activity.
     */
    private int isRan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order below matters. finds binds the views that the handlers and listeners
        // touch. initData must run before initViews, setAlias and initListenr, because it fills
        // userId, queue, the preferences and all the fragment instances they use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        finds();
        cheUpdate();
        initDb();
        initData();
        initViews();
        init();
        setAlias();
        initListenr();

        taskUser();
    }

    /**
     * 	Jpus 初始化调用
     */
    private void init() {
        // Initializes the JPush SDK with the application context. onCreate runs this before
        // setAlias posts the alias message.
        JPushInterface.init(getApplicationContext());
    }
    /**
     * 	Jpus设置参数

     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * 	Jpus设置别名回调标记
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        // Callback for the alias registration. Code 0 does nothing. Code 6002 posts MSG_SET_ALIAS
        // again with the same alias after 1000 ms, so registration is retried once a second for as
        // long as that code keeps coming back. Any other code only builds a log string and stops.
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {

            switch (code) {
                case 0:

                 break;
                case 6002:
                    Message message = new Message();
                    message.obj = alias;
                    message.what = MSG_SET_ALIAS;
                    mHandler.sendMessageDelayed(message, 1000);
                break;

                default:

                    String logs = "Failed with errorCode = " + code;

                break;
            }


        }
    };
    /**
     *
     * 好友请求消息
     */
    public static final int MSG_SET_ADDUSER = 37425;
    /**
     * Codes handled by cebHand. MSG_SET_ADDUSER expects a YYSocial.FriendInfo in msg.obj.
     * MSG_SET_ADDUSER_YES has no case in any handler here.
     */
    public static final int MSG_SET_ADDUSER_QUE = 37426;
    public static final int MSG_SET_ADDUSER_YES = 37427;
    /**
     * Created while the activity is being constructed, on the main thread, so its messages run on
     * the UI looper. Only MSG_SET_ALIAS does work; any other code is just logged.
     */
    public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:

                    Log.d(TAG, "Set alias in handler.");

                // Passes null tags together with the alias. The same callback is reused, so a 6002
                // result loops back into this case.
                JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);

                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
    /**
     * 设置别名为用户id

     */
    private void setAlias(){
        // The alias is the decimal form of userId, for example "1234". With no stored account it
        // is "-1".
        String alias ="" + userId;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /*
       * 侧滑后退接口
       */
    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        // Stores the fragment that myFlishi asks first when back is pressed on tabs 1 and 2; the
        // last fragment to call this wins.
        this.mBackHandedFragment = selectedFragment;

    }

    /**
     * 	初始化图片sqlte教据库；

     */
    private void initDb(){
        // Creates the avatar image database helper and calls its grede method before initData and
        // any avatar save reaches it.
        UserImageDbUtilts userImageDbUtilts=new UserImageDbUtilts(this);
        userImageDbUtilts.grede();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void cheUpdate(){
        // The UpdateVeron instance is kept in a field because onRequestPermissionsResult later
        // calls downLoadApk on this same object.
        update=new UpdateVeron(this);
        update.checkeUpdate();
    }
    /**
     * 	运行时权限申请结果
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Only grantResults[0] is checked, so the first requested permission decides. If
                // it is granted the download goes on; otherwise a dialog offers to open the system
                // settings page for this app.
                if (permissions!=null&&permissions.length>=0&&grantResults.length>0&&grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    update.downLoadApk();
                } else {
                    final ShowHintDialog showHintDialog=new ShowHintDialog();
                    showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                        @Override
                        public void onClick() {
                            // 跳转应用设置界面
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A "package:" URI naming this app makes the details-settings intent
                            // open this app's page rather than a list.
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }

                });
                showHintDialog.ShowHint("开启权限","下载失败，是否前往手动开启读写权限", MainActivity.this, 2);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking; every onResume needs the matching onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the shared Volley queue's dispatchers before the activity goes away. queue is set
        // in initData, so onCreate must have got that far.
        queue.stop();
        super.onDestroy();
    }

    private void initData() {
        // All state reads happen here, before any view or request uses them.
        queue = Volley.newRequestQueue(this);
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, MODE_PRIVATE);
        fristPreferences = getSharedPreferences(Constants.FRIST_APPLOING, MODE_PRIVATE);
        // USER_RANDOM falls back to 1002 here but to 0 in avatarHandler, so the two readers can
        // disagree before saveUser first writes it.
        isRan=userPreferences.getInt(Constants.USER_RANDOM,1002);

        isShwoShop=fristPreferences.getBoolean("showShop",true);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");

        // 实例化fragment组件
        fragment01 = new CommunityFragment();
         // The private-message fragment gets this activity and the shared queue through its
         // constructor; the other fragments use no-argument constructors.
         fragment02 = new CommunitySifaFragment(this,queue);
         fragment03 = new Fragent03();
         fragment04 = new RecordNewH5Fragment();
         fragment05 = new MyCenterFragent();
         shopcitFragment=new ShopcitFragment();

        // Static, so other classes can post to it. cebhand loads the balance, then opens the
        // drawer with a transparent scrim and a shadow. MSG_SET_ADDUSER shows the friend
        // invitation dialog, and MSG_SET_ADDUSER_QUE shows a toast.
        cebHand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case cebhand:
                        // Starts the balance request before the drawer opens; the label is filled
                        // in asynchronously when the response arrives.
                        initTaskYue(1);
                        dyawrLayout.setScrimColor(Color.TRANSPARENT);
                        dyawrLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
                        dyawrLayout.openDrawer(Gravity.LEFT);
                        break;
                    case MSG_SET_ADDUSER:
                        YYSocial.FriendInfo friendInfo = (YYSocial.FriendInfo) msg.obj;
                        ShowHintDialog showHintDialog = new ShowHintDialog();
                        showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                            @Override
                            public void onClick() {
                            }
                        });
                        // The inviter's alias is decoded as UTF-8 and used for both the title and
                        // the body. The confirm listener set above has an empty body.
                        showHintDialog.showZiding(friendInfo.getAlias().toStringUtf8() + "邀请你成为好友",
                                friendInfo.getAlias().toStringUtf8() + "邀请你成为好友",
                                MainActivity.this, "同意", "不同意");
                        break;
                    case MSG_SET_ADDUSER_QUE:
                        Log.i(TAG, "MSG_SET_ADDUSER_QUE");
                        ShowToast.show("您的好友请求已发出", getApplicationContext());
                        break;
                }
            }
        };

        // Static handler for unread counts and send progress. contNew carries a JpushReten in
        // msg.obj; notNew, sendUi and sifaUpdata each change the badges or the feed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == contNew) {
                    JpushReten jpushReten = (JpushReten) msg.obj;
                    // Starts from the cached counts for this user when a row exists, or from an
                    // empty GetcountRtuen when none does, so new pushes add to totals that survive
                    // restarts.
                    if (findSqliteJpsh() == null) {
                        connReture = new GetcountReture();
                        connReture.setData(new GetcountRtuen());
                    } else {
                        connReture = new Gson().fromJson(findSqliteJpsh().get(0).getJpushStringData(),
                                GetcountReture.class);
                    }
                    // 根据推送类型累加未读数
                    switch (jpushReten.getNoticeType()) {
                        case 0:
                            // Twitter count is a long, while the other counters are int.
                            long newTcont = connReture.getData().getTwitterCount() + jpushReten.getCount();
                            connReture.getData().setTwitterCount(newTcont);
                            break;
                        case 1:
                            int newAtcont = connReture.getData().getUserAtCount() + jpushReten.getCount();
                            connReture.getData().setUserAtCount(newAtcont);
                            break;
                        case 2:
                            int newRepcont = connReture.getData().getReplyMeCount() + jpushReten.getCount();
                            connReture.getData().setReplyMeCount(newRepcont);
                            break;
                        case 3:
                            int newGoodcont = connReture.getData().getGoodFavRecCount() + jpushReten.getCount();
                            connReture.getData().setGoodFavRecCount(newGoodcont);
                            break;
                        case 4:
                            int newFavcont = connReture.getData().getGoodFavRecCount() + jpushReten.getCount();
                            connReture.getData().setGoodFavRecCount(newFavcont);
                            break;
                        case 5:
                            int newReccont = connReture.getData().getGoodFavRecCount() + jpushReten.getCount();
                            connReture.getData().setGoodFavRecCount(newReccont);
                            break;
                        case 6:
                            int newFanscont = connReture.getData().getFansCount() + jpushReten.getCount();
                            connReture.getData().setFansCount(newFanscont);
                            break;
                        case 7:
                            int newChatcont = connReture.getData().getChat() + jpushReten.getCount();
                            connReture.getData().setChat(newChatcont);
                            break;
                    }
                    // Saves the new totals before refreshing the badges, so the cache and the
                    // screen show the same numbers.
                    saveSqliteJpsh(connReture);
                    // The community dot only turns on here; notNew is what turns it off.
                    if (connReture.getData().getTwitterCount() > 0 && fragment01 != null) {
                        fragment01.setPointVist(1);
                    }
                    // Recomputes the private-message tab dot from the four non-feed counters.
                    initXiaoxdata();
                    // Passes good/fav/rec, at and reply counts to the private-message fragment.
                    // The chat count only feeds the tab dot.
                    if (fragment02 != null) {
                        ((CommunitySifaFragment) fragment02).updataXiaoxi(connReture.getData().getGoodFavRecCount(),
                                connReture.getData().getUserAtCount(), connReture.getData().getReplyMeCount());
                    }
                }
                // notNew hides the community new-content dot.
                if (msg.what == notNew && fragment01 != null) {
                    fragment01.setPointVist(0);
                }
                // sendUi hands arg1 to the community feed. When arg1 is 0 the stored post drafts
                // for this user are also deleted.
                if (msg.what == sendUi && fragment01 != null) {
                    int send = msg.arg1;
                    fragment01.notifyData(send);
                    if (send == 0) {
                        deleteSqliteUserSendWitter();
                    }
                }
                // sifaUpdata recomputes the message dot from connReture, which an earlier contNew
                // message must have set.
                if (msg.what == sifaUpdata) {
                    initXiaoxdata();
                }
            }
        };

        // 监听网络变化
        final NetworkConnectChangedReceiver mNetworkChangeListener = new NetworkConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(mNetworkChangeListener, filter);

        // Static avatar handler. mainAvatar reloads the drawer head from the stored URL; LOGOUT
        // unregisters the network receiver.
        avatarHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == mainAvatar) {
                    // Takes the stored avatar URL and appends USER_RANDOM as a rand query value
                    // before passing it to LeadImage.
                    String urlHand = userPreferences.getString(Constants.USER_HAND_URL, "") + "?rand="
                            + userPreferences.getInt(Constants.USER_RANDOM, 0);
                    LeadImage(urlHand);
                } else if (msg.what == LOGOUT && mNetworkChangeListener != null) {
                    unregisterReceiver(mNetworkChangeListener);
                }
            }
        };
    }
    /**
     * Bimp发送微博图片
     * */
    public static final int UNSEND=1;
    /**
     * 长篇发送
     * */
    public static final int ARTICLE=2;
    /**
     * 退出登录
     * */
    public static final int LOGOUT=11;
    /**
     * 刷新ui为显示
     * */
    public static final int cebhand=5;

    /**
     * Null until initData runs; senders elsewhere need this activity to have been created first.
     */
    public static Handler cebHand;
    /***
     * 最新消息
     */
    public static int contNew=0;
    public static int notNew=1;
    public static int sendUi=2;
    public static int sifaUpdata = 4;
    /**
     * Running unread totals for this user. The contNew handler loads them from LitePal and saves
     * them back, and initXiaoxdata and the fragment badges read them.
     */
    public static GetcountReture connReture;

    public static  Handler handler;
    public static Handler avatarHandler;
     public static final int VIDIO=3;


    private void initViews() {
         // Fires the avatar and account queries first; both respond asynchronously and touch views
         // that finds has already bound.
         queryHand();
         queryInfobyAccount();

        // 取得FragmentManager 对象
        fManager = getSupportFragmentManager();
        // 开启事务
        FragmentTransaction ft = fManager.beginTransaction();
        // Only the community and private-message fragments are added here. Both are hidden and
        // then community is shown, so the first screen shows community while messages is already
        // attached. The others are added the first time switchFragment reaches them.
        ft.add(R.id.fl_main_tab, fragment01);
        ft.add(R.id.fl_main_tab, fragment02);
        ft.hide(fragment01);
        ft.hide(fragment02);
        ft.show(fragment01);
        // Commits allowing state loss, so the transaction also runs if onCreate follows a state
        // save.
        ft.commitAllowingStateLoss();
        // 设置默认选中事件
        rlLast = rlShequ;
        fragmentLast = fragment01;
        //升级商城
        if (!isShwoShop){
            rlMy.setEnabled(false);
            tvMy.setText("敬请期待");
            tvMy.setTextColor(Color.parseColor("#616468"));
            ivMy.setImageResource(R.drawable.fra_mycen_shop_enblefalse);
        }else {
            rlMy.setEnabled(true);
            tvMy.setText("商城");
            tvMy.setTextColor(Color.parseColor("#548ff2"));
            ivMy.setImageResource(R.drawable.fra_mycen_shop_fasle);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once, on the first focus change. The guide popup is anchored on rbtnAdd, and
        // showAtLocation needs that view attached to a window that already has a token.
        if (isFirstMain) {
            isFirstMain = false;
            // Defaults are version 0 and "first now" true when nothing has been stored yet.
            int lastver = fristPreferences.getInt(Constants.FRIST_VER, 0);
            boolean isFritsVer = fristPreferences.getBoolean(Constants.FRIST_NOW, true);
            initFrist(lastver, isFritsVer);
        }
    }

    private void initFrist(int lastver, boolean isFristNow) {

        // The guide shows only when the installed version code is 57 and differs from the stored
        // one. It then stores 57 and clears FRIST_NOW, so a later launch of the same version skips
        // it.
        int nowVer = getAppVersionCode(MainActivity.this);

        if (nowVer == 57) {
            if (nowVer != lastver) {
                SharedPreferences.Editor editor = fristPreferences.edit();
                editor.putInt(Constants.FRIST_VER, nowVer);
                editor.putBoolean(Constants.FRIST_NOW, false);
                editor.commit();
                showYindao(rbtnAdd);
            }
        }
    }

    private void showYindao(View btnPopup) {
        // Full-screen transparent popup that closes when it is tapped anywhere. Focusable plus
        // outside-touchable with a background drawable lets back and outside touches dismiss it
        // too.
        View popupView = getLayoutInflater().inflate(R.layout.popupview_frist_main_qiandao, null);
        final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setOutsideTouchable(true);

        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.showAtLocation(btnPopup, Gravity.NO_GRAVITY, 0, 10);
    }

    /**
     * Returns the manifest versionCode. It returns 0 when versionName is null or empty, and also
     * when the package lookup throws before the code is read.
     */
    public int getAppVersionCode(Context context) {
        String versionName = "";
        int versioncode =0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            versioncode = pi.versionCode;
            if (versionName == null || versionName.length() <= 0) {
                return 0;
            }
        } catch (Exception e) {
        }
        return versioncode;
    }

    private List<GameRormItem> findSqliteGameRormItem(){

        if (db==null){
            db=Connector.getDatabase();
        }
        // Recent game rows for this user, newest first. Like the other finders, an empty result
        // becomes null, so callers test for null, not for size.
        List<GameRormItem> gameRormItems=DataSupport.where("userId = ?","" + userId).order("time desc" ).find(GameRormItem.class);
        if (gameRormItems==null||gameRormItems.size()<=0){
            gameRormItems=null;
        }
        return gameRormItems;
    }


    /**
     * 存储推送数据缓存
     */
    private void saveSqliteJpsh(GetcountReture getcountReture){
        // Opening the LitePal database once makes sure the tables exist before DataSupport queries
        // them; the same lazy check starts every LitePal helper here.
        if (db==null){
            db=Connector.getDatabase();
        }

        // Upsert keyed by userId: an existing row is overwritten with the new JSON, otherwise a
        // new row is saved. This keeps at most one row per user from this path.
        if (findSqliteJpsh()!=null){
            //更新sqlite
            updataSqliteJpsh(getcountReture);

        }else {
            //存储sqlite
            JpushData pushData = new JpushData();
            pushData.setUserId(userId);
            pushData.setJpushStringData(new Gson().toJson(getcountReture));
            pushData.save();
        }
    }
    /**
     * 更新跟新sqlite
     */
    private void updataSqliteJpsh(GetcountReture getcountReture) {
        // userId is set only so the object is complete; updateAll writes to every row whose userId
        // matches.
        JpushData pushData = new JpushData();
        pushData.setUserId(userId);
        pushData.setJpushStringData(new Gson().toJson(getcountReture));
        pushData.updateAll("userId = ?","" + userId);
    }

    /**
     * 返回用户所有的缓存
     */
    private List<JpushData> findSqliteJpsh() {

        if (db==null){
            db=Connector.getDatabase();
        }

        // Returns null rather than an empty list when this user has no cached row.
        List<JpushData>  jpushDatas=DataSupport.where("userId = ?","" + userId).find(JpushData.class);
        if (jpushDatas==null||jpushDatas.size()<=0){
            jpushDatas=null;
        }
        return jpushDatas;
    }

    /**
     * 删除JPush数据缓存；
     */
    private void deleteSqliteJpsh() {

        if (db==null){
            db=Connector.getDatabase();
        }

        // Deletes every cached push row for this user; the count of deleted rows is kept only in a
        // local.
        int deleteNumber = DataSupport.deleteAll(JpushData.class, "userId = ?",  "" + userId);

    }
    public void initXiaoxdata(){
        // Dot for the private-message tab: the sum of good/fav/rec, at, reply and chat counts,
        // without the feed count. For example 0+1+0+2 = 3 shows the dot, and 0 hides it.
        int sifa=connReture.getData().getGoodFavRecCount()+connReture.getData().getUserAtCount()
                +connReture.getData().getReplyMeCount()+connReture.getData().getChat();
        Log.i("sifa",sifa+":sifa:"+connReture.getData().getChat());
        if(sifa>0){
            // The null checks cover calls made before finds has bound the dot view.
            if (ivSifaPiont!=null){
                ivSifaPiont.setVisibility(View.VISIBLE);
            }
        }else {
            if (ivSifaPiont!=null){
                ivSifaPiont.setVisibility(View.GONE);
            }
        }

    }




    /**
     * Fills the drawer's game row with the user's recent games. A null body, a non-zero code, null
     * data or an empty list all fall back to the hot-games request. A network error only shows a
     * toast and leaves the row as it was.
     */
    private void initLdGamnes(){
        String url= "https://api.h5hub.example/Game/GetRecentList?";
        // st and uid go in the query string without encoding.
        url+="st=" + st + "&uid=" + userId;
        Response.Listener<GameH5Baen> listener= new Response.Listener<GameH5Baen>() {
            @Override
            public void onResponse(GameH5Baen gameH5Baen) {
                if (gameH5Baen!=null){

                    if (gameH5Baen.getCode()==0&&gameH5Baen.getData()!=null){


                        if(gameH5Baen.getData()!=null&&gameH5Baen.getData().size()>0){
                        //填充玩过游戏

                        initCebanGameViews(gameH5Baen,"我玩过的");
                        }else {
                            //获取热门游戏
                            initLdHostGamnes();
                        }

                    }else {
                        initLdHostGamnes();

                    }
                }else {
                    initLdHostGamnes();

                }
            }
        };

        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError instanceof TimeoutError){
                ShowToast.show(BaseURL.OUTTIME,MainActivity.this);
            }else {
                ShowToast.show(BaseURL.ABNORMAL,MainActivity.this);

            }
            }
        };
        MyCustomRequest<GameH5Baen> request=new MyCustomRequest<GameH5Baen>(url,listener, errorListener, GameH5Baen.class);
        queue.add(request);

    }

    /**
     * 加载热门游戏;

     */

    private void initLdHostGamnes() {
        // Asks for the top 3 hot games, which matches the three slots that initCebanGameViews
        // fills.
        String url="http://api.h5hub.example/game/GetHotGames?topN=3";
        Response.Listener<GameH5Baen> listener=new Response.Listener<GameH5Baen>() {
            @Override
            public void onResponse(GameH5Baen gameH5Baen) {
                // Shows the list only on code 0 with non-null data; any other reply leaves the
                // game row untouched.
                if (gameH5Baen!=null&&gameH5Baen.getCode()==0&&gameH5Baen.getData()!=null){

                    initCebanGameViews(gameH5Baen,"热门游戏");
                }
            }
        };
        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError instanceof TimeoutError){
                    ShowToast.show(BaseURL.OUTTIME,MainActivity.this);
                }else {
                    ShowToast.show(BaseURL.ABNORMAL,MainActivity.this);

                }
            }
        };

        MyCustomRequest<GameH5Baen> request=new MyCustomRequest<GameH5Baen>(url,listener, errorListener, GameH5Baen.class);
        queue.add(request);
    }
    private void initCebanGameViews(GameH5Baen gameH5Baen, String title) {
        // Each logo URL is this base + gameId + "_3.jpg?r=" + one random long shared by the whole
        // call. For game 12 that gives ".../12_3.jpg?r=<n>", so each refresh asks for a new URL.
        final String gameUrl="http://pic.picstore.example/WebGameFiles/GameLogo/";
        List<GameH5ZuijData> listGame=gameH5Baen.getData();
        Random r = new Random();
        long rindex =   r.nextLong();
        // The title is set before the empty check; with an empty list it is then hidden, not
        // cleared.
        tvCeuMygame.setText(title);
        // Slots fill in order: index 0 goes to centre, 1 to left, 2 to right. Each block sets
        // visibility for all three, so a list of 2 ends with centre and left visible and right
        // INVISIBLE. Entries beyond the third are ignored.
        if (listGame!=null&&listGame.size()>0){

            if (listGame.size()>0){
                tvCeuMygame.setVisibility(View.VISIBLE);
                rlGameCenten.setVisibility(View.VISIBLE);
                rlGameLift.setVisibility(View.INVISIBLE);
                rlGameRight.setVisibility(View.INVISIBLE);
                final GameH5ZuijData gamaCentnt=listGame.get(0);
                // The id is copied into a final local so the click listener opens the game that
                // was shown when the row was built, not a later list.
                final int gameCententId=gamaCentnt.getGameId();
                String gameImageCentent=gameUrl+  gamaCentnt.getGameId()+"_3.jpg?r="+rindex;
                tvGameCenten.setText(gamaCentnt.getGameName());
                new ImageManager(this).display(ivGameCenten,gameImageCentent);
                ivGameCenten.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, GameH5Activity.class);
                        // Each slot starts GameH5Activity with st, gameid and uid extras, unlike
                        // SendCode, which passes an authorization code instead of st.
                        intent.putExtra("st", st);
                        intent.putExtra("gameid", gameCententId);
                        intent.putExtra("uid", userId);
                        startActivity(intent);
                    }
                });
            }

            if (listGame.size()>1){
                rlGameCenten.setVisibility(View.VISIBLE);
                rlGameLift.setVisibility(View.VISIBLE);
                rlGameRight.setVisibility(View.INVISIBLE);
                final   GameH5ZuijData gamaLift=listGame.get(1);
                final  int gameLiftId=gamaLift.getGameId();
                String gameImageLift=gameUrl + gamaLift.getGameId() + "_3.jpg?r="+rindex;
                tvGameLift.setText(gamaLift.getGameName());
                new ImageManager(this).display(ivGameLift,gameImageLift);
                ivGameLift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(MainActivity.this, GameH5Activity.class);
                        intent.putExtra("st", st);
                        intent.putExtra("gameid", gameLiftId);
                        intent.putExtra("uid", userId);
                        startActivity(intent);
                    }
                });

            }

            if (listGame.size()>2){
                rlGameCenten.setVisibility(View.VISIBLE);
                rlGameLift.setVisibility(View.VISIBLE);
                rlGameRight.setVisibility(View.VISIBLE);
                final    GameH5ZuijData gamaRight=listGame.get(2);
                final   int gameRightId=gamaRight.getGameId();
                String gameImageRight=gameUrl+   gamaRight.getGameId()+"_3.jpg?r="+rindex;
                tvGameRighy.setText(gamaRight.getGameName());
                new ImageManager(this).display(ivGameRight,gameImageRight);
                ivGameRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, GameH5Activity.class);
                        intent.putExtra("st", st);
                        intent.putExtra("gameid", gameRightId);
                        intent.putExtra("uid", userId);
                        startActivity(intent);
                    }
                });

            }
        }else  {
            // Empty list: centre is INVISIBLE but keeps its space, while left and right are GONE.
            tvCeuMygame.setVisibility(View.GONE);
            rlGameCenten.setVisibility(View.INVISIBLE);
            rlGameLift.setVisibility(View.GONE);
            rlGameRight.setVisibility(View.GONE);
        }
    }

    private void finds() {

        // Binds every view used later. It must run before initData, because the handlers made
        // there and the listeners set in initListenr dereference these fields.
        dyawrLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        //
        tvTobao = (TextView) findViewById(R.id.tv_tongb_tye_nuber);
        //
        rlDongt = (LinearLayout) findViewById(R.id.rl_flloy_chebian_dongt);
         rlFans = (LinearLayout) findViewById(R.id.rl_flloy_chebian_fans);
         rlGuanz = (LinearLayout) findViewById(R.id.rl_flloy_chebian_guanz);

        tvNberGuanz = (TextView) findViewById(R.id.tv_flloy_chebian_guanz_nuber);
        tvNberFens = (TextView) findViewById(R.id.tv_flloy_chebian_fans_nuber);
        tvNberFongt = (TextView) findViewById(R.id.tv_flloy_chebian_dongt_nuber);
        //
        tvCeuName = (TextView) findViewById(R.id.tv_flloy_cebian_name);
        tvCeUsinge = (TextView) findViewById(R.id.tv_flloy_cebian_qianm);


        ivGameCenten = (ImageView) findViewById(R.id.iv_ceb_game_centen);
        ivGameLift = (ImageView) findViewById(R.id.iv_ceb_game_lift);
        ivGameRight= (ImageView) findViewById(R.id.iv_ceb_game_right);


        rlGameCenten = (RelativeLayout) findViewById(R.id.rl_ceb_game_centen);
        rlGameLift = (RelativeLayout) findViewById(R.id.rl_ceb_game_lift);
        rlGameRight= (RelativeLayout) findViewById(R.id.rl_ceb_game_right);


        tvGameCenten = (TextView) findViewById(R.id.tv_ceb_game_centen);
        tvGameLift = (TextView) findViewById(R.id.tv_ceb_game_lift);
        tvGameRighy= (TextView) findViewById(R.id.tv_ceb_game_right);
        tvCeuMygame= (TextView) findViewById(R.id.tv_ceb_game_tile);


        //
        ivCeHead = (ImageView) findViewById(R.id.iv_hand_frag_comm_ce);
        //
        btnVercun = (Button) findViewById(R.id.btn_flloy_cebian_vercun);
         btnAcction = (Button) findViewById(R.id.btn_flloy_cebian_acction);
        //
        rlUser = (RelativeLayout) findViewById(R.id.rl_flloy_cebian_user);
         rlMyorder = (RelativeLayout) findViewById(R.id.ll_fllow_cebian_myoder);
         rlMytuijian = (RelativeLayout) findViewById(R.id.ll_fllow_cebian_mytuij);
        rlTongb = (RelativeLayout) findViewById(R.id.ll_fllow_tongb);
         rlDianz = (RelativeLayout) findViewById(R.id.ll_fllow_cebian_mysix);
         rlMyshouc = (RelativeLayout) findViewById(R.id.ll_fllow_cebian_myshouc);

        //
         rlShequ = (LinearLayout) findViewById(R.id.rl_main_shequ);
        rlSifa = (LinearLayout) findViewById(R.id.rl_main_sifa);
        rbtnAdd = (Button) findViewById(R.id.rbtn_main_add);
         rlZhanj = (LinearLayout) findViewById(R.id.rl_main_zhanj);
         rlMy = (LinearLayout) findViewById(R.id.rl_main_my);
        //
        tvShequ = (TextView) findViewById(R.id.tv_main_shequ);
        tvSifa = (TextView) findViewById(R.id.tv_main_sifa);
        tvZhanj = (TextView) findViewById(R.id.tv_main_zhanj);
         tvMy = (TextView) findViewById(R.id.tv_main_my);
         ivShequ = (ImageView) findViewById(R.id.iv_main_shequ);
        ivSifa = (ImageView) findViewById(R.id.iv_main_sifa);
        ivZhanj = (ImageView) findViewById(R.id.iv_main_zhanj);
        ivMy = (ImageView) findViewById(R.id.iv_main_my);
        ivShequPiont= (ImageView) findViewById(R.id.iv_main_shequ_point);
        ivSifaPiont= (ImageView) findViewById(R.id.iv_main_sifa_point);
    }
    private void initListenr() {
        // One tab listener is shared by the four bottom tabs, and one drawer listener by all
        // drawer rows, and both switch on the view id.
        MainChechedChangeListener mainChechedChangeListener = new
                MainChechedChangeListener();
        MunityOnBtnListener listenerbtn = new
                MunityOnBtnListener();

        // 设置切换事件
        rlZhanj.setOnClickListener(mainChechedChangeListener);
        rlSifa.setOnClickListener(mainChechedChangeListener);
        rlShequ.setOnClickListener(mainChechedChangeListener);
        rlMy.setOnClickListener(mainChechedChangeListener);

        //侧边

        btnVercun.setOnClickListener(listenerbtn);
        rlMyshouc.setOnClickListener(listenerbtn);
        rlMytuijian.setOnClickListener(listenerbtn);
        rlTongb.setOnClickListener(listenerbtn);
        rlDianz.setOnClickListener(listenerbtn);
        rlUser.setOnClickListener(listenerbtn);
        rlDongt.setOnClickListener(listenerbtn);
        rlGuanz.setOnClickListener(listenerbtn);
        rlFans.setOnClickListener(listenerbtn);

        btnAcction.setOnClickListener(listenerbtn);
        rlMyorder.setOnClickListener(listenerbtn);

        // 发帖点击事件
         rbtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type","底部导航");
                map.put("page","发帖选择图片");
                // Umeng event "19" with a type/page map; the tab clicks below use events "20" to
                // "23" in the same way.
                MobclickAgent.onEvent(MainActivity.this,"19",map);
                //发帖弹出选项；

                showPupsend(v);
            }
        });

        dyawrLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Reloads the game row each time the drawer finishes opening, so every opening
                // makes at least one request.
                initLdGamnes();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }
    /**
     * 微博发布
     */
    private void sendWeibo(){
        // Vidio.isSend blocks every new post while one is still uploading; sendVidio and sendLong
        // check the same flag.
        if (!Vidio.isSend){
            List<UserSendWitter> userSendWitters=findSqliteUserSendWitter();
            // When an unfinished short post is stored for this user, the dialog offers to resume
            // it (opensava=1) or start over. Starting over deletes the stored draft before the
            // picture picker opens.
            if (userSendWitters!=null){
                final ShowHintDialog showHintDialog=new ShowHintDialog();
                showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                    @Override
                    public void onClick() {
                        Intent intentSend = new Intent(MainActivity.this, SendEstherActivity.class);
                        intentSend.putExtra("opensava",1);
                        // Resets the topic selection before opening an editor, so a new post
                        // doesn't keep a topic chosen for an earlier one.
                        Bimp.topicId = -1;
                        startActivity(intentSend);
                    }
                });

                showHintDialog.setDialogHintOnPancelClickListener(new ShowHintDialog.DialogHintOnPancelClickListener() {
                    @Override
                    public void onPancel() {
                        Intent intentSend = new Intent(MainActivity.this, SelectPictureActivity.class);
                        intentSend.putExtra("opensava",0);
                        intentSend.putExtra("inlaiy",1);
                        deleteSqliteUserSendWitter();
                        Bimp.topicId = -1;
                        startActivity(intentSend);

                    }
                });

                showHintDialog.ShowHint("提示","是否继续编辑草稿",this,2);
            }else {
                Intent intent = new Intent(MainActivity.this, SelectPictureActivity.class);
                intent.putExtra("inlaiy", 1);
                Bimp.topicId = -1;
                startActivity(intent);
            }
        }else {
            ShowToast.show("您有一条动态正在发送，不能进行此操作",this);
        }
    }
    /**
     * 视频发布
     */
    private void sendVidio(){
        // Video posts skip the draft check and go straight to video selection when nothing is
        // uploading.
        if (Vidio.isSend){
            ShowToast.show("您有一条动态正在发送，不能进行此操作",this);
        }else {
            Intent intent = new Intent(MainActivity.this, SelectVidioActivity.class);
            startActivity(intent);
        }
    }
    /**
     * 长篇发布
     */
    private void sendLong(){
            if (Vidio.isSend){
                ShowToast.show("您有一条动态正在发送，不能进行此操作",this);

            }else {
                // Long-post drafts use the same resume/new dialog. The "new" branch opens the
                // editor with opensava=0 without deleting the stored LongData rows.
                List<LongData> longDatas=findSqliteLongData();
                if (longDatas!=null){
                    final ShowHintDialog showHintDialog=new ShowHintDialog();
                    showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(MainActivity.this, SendLongActivity.class);
                            intent.putExtra("opensava",1);
                            startActivity(intent);
                        }
                    });

                    showHintDialog.setDialogHintOnPancelClickListener(new ShowHintDialog.DialogHintOnPancelClickListener() {
                        @Override
                        public void onPancel() {
                            Intent intent = new Intent(MainActivity.this, SendLongActivity.class);
                            intent.putExtra("opensava",0);
                            startActivity(intent);

                        }
                    });

                    showHintDialog.ShowHint("提示","是否继续编辑草稿",this,2);
                }else {
                    Intent intent = new Intent(MainActivity.this, SendLongActivity.class);
                    intent.putExtra("opensava",0);
                    startActivity(intent);
                }
            }

    }

    private void showPupsend(View btnPopup) {
        // Full-screen chooser with three post types and a close button. The short-post button
        // closes the popup after starting its flow, and the long-post and video buttons close it
        // first.
        View popupView = getLayoutInflater().inflate(R.layout.popupview_send_long_text, null);
        final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setOutsideTouchable(true);

        final ImageView ivSendWeibo=(ImageView)popupView.findViewById(R.id.iv_popup_long_text_btnweibo);
        final  ImageView ivSendLong=(ImageView)popupView.findViewById(R.id.iv_popup_long_text_btnlong);
        final  ImageView ivVidio=(ImageView)popupView.findViewById(R.id.iv_popup_long_text_btnvidio);
        final  ImageView  ivColser=(ImageView)popupView.findViewById(R.id.iv_popup_send_long_closer);

        ivSendWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    sendWeibo();
                    window.dismiss();
            }
        });
        ivSendLong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                sendLong();
            }
        });
        ivVidio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                sendVidio();
            }
        });
        ivColser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        window.showAtLocation(btnPopup, Gravity.NO_GRAVITY, 0, 10);

    }
    /**
     * 获取本地草稿
     */
    private List<LongData> findSqliteLongData() {
        if (db==null){
            db=Connector.getDatabase();
        }

        // Returns this user's long-post draft rows, or null when there are none.
        List<LongData> longDatas=DataSupport.where("userId = ?","" + userId).find(LongData.class);
        if (longDatas==null||longDatas.size()<=0){
            longDatas=null;
        }
        return longDatas;

    }
    /**
     * 获取本地草稿
     */
    private List<UserSendWitter> findSqliteUserSendWitter() {
        if (db==null){
            db=Connector.getDatabase();
        }

        // Returns this user's short-post draft rows, or null when there are none; sendWeibo uses
        // null to skip the resume dialog.
        List<UserSendWitter> userSendWitters=DataSupport.where("userId = ?","" + userId).find(UserSendWitter.class);
        if (userSendWitters==null||userSendWitters.size()<=0){
            userSendWitters=null;
        }
            return userSendWitters;

    }
    /**
     * 删除草稿
     */
    private void deleteSqliteUserSendWitter() {

        if (db==null){
            db=Connector.getDatabase();
        }

        // Deletes every stored short-post draft for this user. It is called on "start over" and
        // after a sendUi message with arg1 0.
        int deleteNumber = DataSupport.deleteAll(UserSendWitter.class, "userId = ?",  "" + userId);

    }

    /**
     * Bottom-tab click handler. A different tab resets all icons, records lastFlag, highlights the
     * new icon and swaps fragments. Tapping the current tab again refreshes it instead.
     */
    public class MainChechedChangeListener implements View.OnClickListener {

        /**
         * 点击事件处理
         */
        @Override
        public void onClick(View v) {

            // 判断当前点击按钮是否与上次点击按钮相同 如果不同

            if (v.getId() != rlLast.getId()) {
                // Every icon is reset to its unselected image first, so exactly one tab is
                // highlighted after the switch below.
                deleteCheche();
                // 根据id切换布局中包含的fragment
                switch (v.getId()) {

                    case R.id.rl_main_shequ:
                        lastFlag = 1;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type","底部导航");
                        map.put("page","社区页面");
                        MobclickAgent.onEvent(MainActivity.this,"20",map);
                        // 设置图片选中
                        ivShequ.setImageResource(R.drawable.fra_mycen_shequ_ture);
                        // 显示内容fragment01组件
                        switchFragment(fragmentLast, fragment01);
                        break;

                    case R.id.rl_main_sifa:
                        lastFlag = 2;
                        HashMap<String, String> mapsi = new HashMap<>();
                        mapsi.put("type","底部导航");
                        mapsi.put("page","私信页面");
                        MobclickAgent.onEvent(MainActivity.this,"21",mapsi);

                        // 设置图片选中
                        ivSifa.setImageResource(R.drawable.fra_mycen_sifa_ture);
                        // 显示内容fragment02组件
                        switchFragment(fragmentLast, fragment02);

                        break;
                    case R.id.rl_main_zhanj:
                        lastFlag = 3;
                        HashMap<String, String> mapzj = new HashMap<>();
                        mapzj.put("type","底部导航");
                        mapzj.put("page","战绩页面");
                        MobclickAgent.onEvent(MainActivity.this,"22",mapzj);

                        // 设置图片选中
                        ivZhanj.setImageResource(R.drawable.fra_mycen_my_zhanj_ture);
                        //开启事务
                        fManager.beginTransaction();
                            // The record tab shows fragment04; the transaction opened on the line
                            // above is not used.
                            switchFragment(fragmentLast, fragment04);


                        break;
                    case R.id.rl_main_my:
                        lastFlag = 4;
                        HashMap<String, String> mapgr = new HashMap<>();
                        mapgr.put("type","底部导航");
                        mapgr.put("page","商城");
                        MobclickAgent.onEvent(MainActivity.this,"23",mapgr);

                        // 设置图片选中
                        ivMy.setImageResource(R.drawable.fra_mycen_shop_true);
                        // 显示商城组件
                        switchFragment(fragmentLast, shopcitFragment);
                        break;

                }
                // The cast holds because all four tab containers are LinearLayouts; it must run
                // after the switch so the next tap compares with this tab.
                rlLast = (LinearLayout) v;
            } else {
                // Re-tap on community also hides its dot before refreshing; re-tapping the message
                // tab does nothing.
                switch (v.getId()){
                    case R.id.rl_main_shequ:
                        ivShequPiont.setVisibility(View.GONE);
                       fragment01.shuxin();
                        break;
                    case R.id.rl_main_zhanj:

                        fragment04.shuxin();
                        break;
                    case R.id.rl_main_my:
                        shopcitFragment.shuxin();
                        break;
                }

            }
        }

        /**
         * 切换前默认图片设置
         */
        private void deleteCheche() {
            ivZhanj.setImageResource(R.drawable.fra_mycen_zhanj);
            ivShequ.setImageResource(R.drawable.fra_mycen_shequ_false);
            ivSifa.setImageResource(R.drawable.fra_mycen_sifa_false);
            if (!isShwoShop){
                ivMy.setImageResource(R.drawable.fra_mycen_shop_enblefalse);
            }else {
                ivMy.setImageResource(R.drawable.fra_mycen_shop_fasle);
            }
        }

    }
    /***
     * 切换fragment方法处理
     */

    public void switchFragment(Fragment from, Fragment to) {

        // Does nothing when either side is null or "from" is already hidden, so fragmentLast must
        // be the visible fragment for a switch to happen.
        if (from != null && to != null && !from.isHidden()) {

            FragmentTransaction ft = fManager.beginTransaction();
            // 如果to fragment 没有被添加过
            if (!to.isAdded()) {

                // 隐藏当前fragment
                if (fragment01.isAdded()) {

                    ft.hide(fragment01);
                }

                if (fragment02.isAdded()) {

                    ft.hide(fragment02);
                }
                if (fragment04.isAdded()) {

                    ft.hide(fragment04);
                }
                if (shopcitFragment.isAdded()) {

                    ft.hide(shopcitFragment);
                }

                // 增加to fragment并切换
                ft.add(R.id.fl_main_tab, to);
                ft.show(to).commit();
            } else {
                if (fragment01.isAdded()) {

                    ft.hide(fragment01);
                }

                if (fragment02.isAdded()) {

                    ft.hide(fragment02);
                }
                if (fragment04.isAdded()) {

                    ft.hide(fragment04);
                }
                if (shopcitFragment.isAdded()) {

                    ft.hide(shopcitFragment);
                }
                ft.show(to).commit();
            }
            // Updated only when the switch went through, so a skipped call leaves the previous
            // fragment as "from".
            fragmentLast = to;
        }

    }

    /*
     * 按下返回键处理方式
     */
    @Override
    public void onBackPressed() {
        // On the record and shop tabs, back goes to the fragment's own gobank; on the other tabs
        // it goes to the double-press exit check.
        if (lastFlag == 3) {
            fragment04.gobank();
        } else if (lastFlag == 4) {


           shopcitFragment.gobank();

        } else {

            myFlishi();
        }
    }

    @Override
    public int getTimeInt() {
        Date date = new Date();
        // Seconds since the epoch as an int, for example 1,700,000,000,123 ms becomes
        // 1,700,000,000; the cast overflows once the value passes Integer.MAX_VALUE.
        return (int) (date.getTime() / 1000);
    }



    public void myFlishi() {
        // A registered back-handling fragment gets the first chance, and only if it returns false
        // does the exit check run.
        if ((mBackHandedFragment == null || !mBackHandedFragment.onBackPressed())) {

            // The first press finds firstTime 0, so it always toasts and records the time. A
            // second press within 1500 ms, say at +900 ms, sends the task to the back without
            // finishing the activity.
            if ((System.currentTimeMillis() - firstTime) > 1500) {
                ShowToast.show("再按一次退出程序", MainActivity.this);
                firstTime = System.currentTimeMillis();

            } else {
                this.moveTaskToBack(false);
            }
        }
    }

    /**
     * 静默退出计数
     */
    private long firstTime = 0;

    /**
     * 第一次启动
     */
    private boolean isFirstMain = true;
    /**
     * When the short-post service connects, it receives the pending post in Bimp.cheTwir, and the
     * shared slot is then cleared so it can't be handed over twice.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service){
            sendEstherService = ((SendEstherService.MygBinder) service).getService();
            sendEstherService.setCheTwir(Bimp.cheTwir);
            Bimp.cheTwir = null;
        }


        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Same hand-off for the video service, but Bimp.cheTwir is left set after it.
     */
    ServiceConnection connVidio = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            sendVidioService = ((SendVidioService.MygBinder) service).getService();
            sendVidioService.setCheTwir(Bimp.cheTwir);
        }


        @Override
        public void onServiceDisconnected(ComponentName name) {}
    };

    /**
     * Same hand-off for the long-post service, clearing Bimp.cheTwir afterwards.
     */
    ServiceConnection connLong = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            sendLongService = ((SendLongService.MygBinder) service).getService();
            sendLongService.setCheTwir(Bimp.cheTwir);
            Bimp.cheTwir = null;
        }


        @Override
        public void onServiceDisconnected(ComponentName name) {}
    };
    /**
     * These stay null until the matching connection fires. onNewIntent uses null to choose between
     * binding and a direct hand-off.
     */
    public SendEstherService sendEstherService;
    public SendVidioService sendVidioService;
    public SendLongService sendLongService;

    @Override
    protected void onNewIntent(Intent intent) {
        // unflag 1, 2 and 3 pick the short, long and video send services. Each branch starts the
        // service and then either passes Bimp.cheTwir to the bound instance or binds so the
        // connection passes it on, and then tells the feed to refresh.
        if (intent.getIntExtra("unflag", 0)== 1){
           Intent intentSend
                   =new Intent(this, SendEstherService.class);
            // Starting the service as well as binding it lets it keep running on its own; a second
            // post for a service already bound goes straight to the stored instance.
            startService(intentSend);
               if (sendEstherService != null){
                   sendEstherService.setCheTwir(Bimp.cheTwir);
               }else {
                   bindService(intentSend,conn, Context.BIND_AUTO_CREATE);
               }
            fragment01.sendUpdata();
        }else
            if (intent.getIntExtra("unflag",0)==2){
              Intent intentSend
                     =new Intent(this, SendLongService.class);
                startService(intentSend);
              if (sendLongService != null){
                  sendLongService.setCheTwir(Bimp.cheTwir);
              }else {
                  bindService(intentSend,connLong, Context.BIND_AUTO_CREATE);
              }
                fragment01.sendUpdata();
            }else
                if (intent.getIntExtra("unflag",0)==3){
                    // Log line under the same "oye" tag as mHandler's messages, marking the video
                    // branch.
                    Log.i("oye", "unflagunflagunflag");
                    Intent intentSend
                           =new Intent(this, SendVidioService.class);
                    startService(intentSend);
                    if (sendVidioService != null){
                        sendVidioService.setCheTwir(Bimp.cheTwir);
                    }else {
                        bindService(intentSend,connVidio, Context.BIND_AUTO_CREATE);
                    }
                    fragment01.sendUpdata();
            }

        super.onNewIntent(intent);
    }


    /**
     * Drawer click handler. Each case closes the drawer, starts the target screen and plays the
     * shared slide animation. Profile-count rows use startActivityForResult with STAER_FNAS.
     */
    private class MunityOnBtnListener implements View.OnClickListener {
        private Object coade;

        public MunityOnBtnListener() {

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //我的订单
                case R.id.ll_fllow_cebian_myoder:
                    dyawrLayout.closeDrawers();
                    Intent intentoder = new Intent(MainActivity.this, myH5OderActivity.class);
                    startActivity(intentoder);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);


                    break;
                //个人资料
                case R.id.rl_flloy_cebian_user:
                    dyawrLayout.closeDrawers();
                    Intent intent = new Intent(MainActivity.this, PersinfoActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_next_in,
                            R.anim.activity_next_out);
                    break;

                //我的动态
                case R.id.rl_flloy_chebian_dongt:
                    dyawrLayout.closeDrawers();
                    Intent intentdongt = new Intent(MainActivity.this, MyDongtActivity.class);
                    // Started for a result with request code STAER_FNAS (3), as are the follow and
                    // fans rows.
                    startActivityForResult(intentdongt,STAER_FNAS);
                    overridePendingTransition(R.anim.activity_next_in,
                            R.anim.activity_next_out);
                    break;
                case R.id.tv_flloy_chebian_dongt:
                    dyawrLayout.closeDrawers();
                    Intent intentDongt = new Intent(MainActivity.this, MyDongtActivity.class);
                    startActivityForResult(intentDongt,STAER_FNAS);
                    overridePendingTransition(R.anim.activity_next_in,
                            R.anim.activity_next_out);
                    break;
                //关注

                case R.id.rl_flloy_chebian_guanz:
                    dyawrLayout.closeDrawers();
                    Intent intentGuanz = new Intent(MainActivity.this, MyGuanzActivity.class);
                    startActivityForResult(intentGuanz,STAER_FNAS);
                    overridePendingTransition(R.anim.activity_next_in,
                            R.anim.activity_next_out);

                    break;

                //粉丝
                case R.id.rl_flloy_chebian_fans:
                    dyawrLayout.closeDrawers();
                    Intent intentFens = new Intent(MainActivity.this, MyfensActivity.class);
                    startActivityForResult(intentFens,STAER_FNAS);
                    overridePendingTransition(R.anim.activity_next_in,
                            R.anim.activity_next_out);
                    break;

                case R.id.ll_fllow_cebian_mytuij:
                    dyawrLayout.closeDrawers();
                    // The recommend row and the version button both open VeronActivity.
                    Intent intenttuij = new Intent(MainActivity.this, VeronActivity.class);
                    startActivity(intenttuij);
                    overridePendingTransition(R.anim.activity_next_in,
                            R.anim.activity_next_out);
                    break;

                    //通宝充值
                case R.id.ll_fllow_tongb:
                    dyawrLayout.closeDrawers();
                    Intent intenttongb = new Intent(MainActivity.this, RechargeActivity.class);
                    startActivity(intenttongb);
                    overridePendingTransition(R.anim.activity_next_in,
                            R.anim.activity_next_out);
                    break;


                case R.id.ll_fllow_cebian_mysix:
                    dyawrLayout.closeDrawers();
                    Intent intentsix = new Intent(MainActivity.this, MyCollectionGoodRecomActivity.class);
                    startActivity(intentsix);
                    overridePendingTransition(R.anim.activity_next_in,
                            R.anim.activity_next_out);
                    break;

                //收藏
                case R.id.ll_fllow_cebian_myshouc:
                    dyawrLayout.closeDrawers();
                    // The favourites row and the account button both open AccuActivity.
                    Intent intentshouc = new Intent(MainActivity.this, AccuActivity.class);
                    startActivity(intentshouc);
                    overridePendingTransition(R.anim.activity_next_in,
                            R.anim.activity_next_out);
                    break;

                case R.id.btn_flloy_cebian_vercun:
                    dyawrLayout.closeDrawers();
                    Intent intentveron = new Intent(MainActivity.this, VeronActivity.class);
                    startActivity(intentveron);
                    overridePendingTransition(R.anim.activity_next_in,
                            R.anim.activity_next_out);
                    break;

                case R.id.btn_flloy_cebian_acction:
                    dyawrLayout.closeDrawers();
                    Intent intentacco = new Intent(MainActivity.this, AccuActivity.class);
                    startActivity(intentacco);
                    overridePendingTransition(R.anim.activity_next_in,
                            R.anim.activity_next_out);
                    break;
            }

        }
    }
    /**
     * 	获取授权码并进入游戏
     */
    public void SendCode(){
        // appId is sent as written; st goes through StringUtils.toST before it is added.
        String url=urlCode +"?st=" + StringUtils.toST(st) + "&userId=" + userId+"&appId=YOUR_APP_ID";
        Response.Listener<RetRetrun> listener = new Response.Listener<RetRetrun>() {
            @Override
            public void onResponse(RetRetrun retRetrun) {
                // The progress dialog shown below is dismissed on both the success and the error
                // path before anything else happens.
                DialgoPressUtils.dismiss();

                // Code 0 opens the game screen with the returned code as the "code" extra; a null
                // body or any other code shows a server-error toast.
                if (retRetrun != null && retRetrun.getCode() == 0) {
                    Intent intentgame = new Intent(MainActivity.this, GameH5Activity.class);

                    intentgame.putExtra("code",retRetrun.getData());
                    intentgame.putExtra("uid",userId);
                    startActivity(intentgame);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                } else {

                    ShowToast.show("服务器错误",MainActivity.this);
                }
            }
        };
        Response.ErrorListener  errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialgoPressUtils.dismiss();

                if (volleyError instanceof TimeoutError){
                    ShowToast.show(BaseURL.OUTTIME,MainActivity.this);
                }else {
                    ShowToast.show(BaseURL.ABNORMAL,MainActivity.this);

                }
            }
        };
        MyCustomRequest<RetRetrun> request=new MyCustomRequest<RetRetrun>(url,listener,errorListener,RetRetrun.class);

        DialgoPressUtils.show(this);
        queue.add(request);
    }

    /**
     * 玉璞头像初始化服务器接口

     */
    private void queryHand() {
        // A null IP skips the network and uses the cached avatar JSON for this user. In that case
        // nothing new is written to the cache.
        String ip= IPUtils.getIp(this);
        String st =preferences.getString(Constants.ACCOUNT_ST,"");
        if (ip!=null) {
            queryHandData data=new queryHandData();
            data.setUserId(userId);

            MyApplication myApplication = (MyApplication) getApplication();
            String js = new Gson().toJson(data);
            String url = "https://api.playhub.example/YYAvatar/Api/Action";
            Response.Listener<queryHandRetrun> listener = new Response.Listener<queryHandRetrun>() {
                @Override
                public void onResponse(queryHandRetrun queryReturn) {
                    // A null body, code -1 or an empty message counts as a server failure and
                    // shows a dialog. Code 0 saves the avatar to preferences and to the cache.
                    // Code -3 clears the login flag and restarts at the login screen. Other codes
                    // do nothing.
                    if (queryReturn != null && queryReturn.getCode() != -1&&!TextUtils.isEmpty(queryReturn.getMessage())) {

                        if (queryReturn.getCode() == 0) {
                            saveUserHand(queryReturn);
                            saveSqliteUserHand(queryReturn);
                        } else if (queryReturn.getCode() == -3) {
                            ShowToast.show("登陆异常,请重新的登陆", MainActivity.this);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean(Constants.ACCOUNT_LOG, false);
                            editor.commit();
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes this activity and the rest
                            // of the task, so back can't return to the logged-out home screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_next_in,
                                    R.anim.activity_next_out);


                        }
                    } else {
                        ShowHintDialog showHintDialog=new ShowHintDialog();
                        showHintDialog.ShowHint("提示","服务器异常",MainActivity.this);

                    }
                }
            };


            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On a network error the cached avatar, if any, is applied first, and the
                    // timeout or generic error toast follows.
                    List<UserHand> userHands=findSqliteUserHand();
                    if (userHands!=null){
                        Gson gson=new Gson();
                        String jgson=userHands.get(0).getUserHand();
                        queryHandRetrun ueryHandRetrun=gson.fromJson(jgson,queryHandRetrun.class);

                        saveUserHand(ueryHandRetrun);
                    }

                    if (volleyError instanceof TimeoutError){
                        ShowToast.show(BaseURL.OUTTIME,MainActivity.this);
                    }else {
                        ShowToast.show(BaseURL.ABNORMAL,MainActivity.this);

                    }
                }
            };

            // Form body: t picks the server action, data is the JSON request, pt is the platform,
            // ver is the app version code.
            Map<String ,String > map=new HashMap<>();
            map.put("t",queryDataHand);
            map.put("data",js);
            map.put("pt","android");
            map.put("ver",myApplication.getVerCode());
            MyCustomRequest<queryHandRetrun> request = new MyCustomRequest<queryHandRetrun>(Request.Method.POST,url, listener, errorListener, queryHandRetrun.class,map,this);
            queue.add(request);
        }else {
            List<UserHand> userHands=findSqliteUserHand();
            if (userHands!=null){
                Gson gson=new Gson();
                String jgson=userHands.get(0).getUserHand();
                queryHandRetrun ueryHandRetrun=gson.fromJson(jgson,queryHandRetrun.class);

                saveUserHand(ueryHandRetrun);
            }
        }
    }

    /**
     * 	玉璞头像保存本地；

     */
    private void saveUserHand(queryHandRetrun data) {

          Log.i("oyett",data.toString());
          if (data!=null) {
              SharedPreferences.Editor editor = userPreferences.edit();

              // The stored avatar path is built from the reply's UI, UA and V fields by
              // UserHandUtil and saved under both USER_IMAGE and USER_HAND_URL.
              String handimg = UserHandUtil.GetPaths(data.getData().getUI(), data.getData().getUA(),
                      data.getData().getV());

              editor.putString(Constants.USER_IMAGE, handimg);
              editor.putString(Constants.USER_HAND_URL, handimg);
              editor.commit();
              //保存到sqlite
              UserImageDbUtilts userImageDbUtilts = new UserImageDbUtilts(this);
              long time = System.currentTimeMillis();
              // The same three fields and the current time also go to the image database helper
              // that initDb prepared.
              userImageDbUtilts.addAndupdata(data.getData().getUI(), data.getData().getUA(),
                      data.getData().getV(), time);
              //储存给服务器
              updataServerHandImage();
              //加载到首页侧边
              LeadImage(handimg);

          }
    }

    private void LeadImage(String urlImage) {
        Random random=new Random();
        // Appends rand=0..999999 so each load asks for a different URL; the same image can still
        // be fetched twice if the numbers repeat.
        int r= random.nextInt(1000000);
        String  s= urlImage+"?rand="+r;
        new ImageManager(this).display(ivCeHead,s);
    }

    /**
     * 	头像缓存保存到sqlite；

     */
    private void saveSqliteUserHand(queryHandRetrun  queryReturn){
        if (db==null){
            db=Connector.getDatabase();
        }

        // Upsert keyed by userId, like the push-count cache: a stored row is updated, otherwise a
        // row with userId set is saved.
        if (findSqliteUserHand()!=null){
            //更新sqlite
            updataSqliteUserHand(queryReturn);

        }else {
            //存储sqlite
            UserHand userHand = new UserHand();
            userHand.setUserId(userId);
            userHand.setUserHand(new Gson().toJson(queryReturn));
            userHand.save();
        }
    }
    /**
     * 更新跟新sqlite
     */
    private void updataSqliteUserHand(queryHandRetrun  queryReturn) {
        UserHand userHand = new UserHand();

        // userId is left unset here because updateAll only rewrites the userHand column of rows
        // already matched by userId.
        userHand.setUserHand(new Gson().toJson(queryReturn));
        userHand.updateAll("userId = ?","" + userId);
    }

    /**
     * 返回用户所有的缓存
     */
    private List<UserHand> findSqliteUserHand() {

        if (db==null){
            db=Connector.getDatabase();
        }

        // Returns this user's cached avatar rows, or null when there are none; fallbacks read only
        // element 0.
        List<UserHand>  userHands=DataSupport.where("userId = ?","" + userId).find(UserHand.class);
        if (userHands==null||userHands.size()<=0){
            userHands=null;
        }
        return userHands;
    }

    /**
     * 服务器保存头像

     */
    private void updataServerHandImage(){
        // Fire-and-forget GET whose success and error callbacks are empty, so its result never
        // reaches the UI.
        String url = "https://api.i.playhub.example/api/"+flushuser+"userId="+userId+"&st="+StringUtils.toST(st);
        Response.Listener<String> listener = new Response.Listener<String>() {

            @Override
            public void onResponse(String sajun) {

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

    /**
     * 服务器请求用户信息
     */
    private void taskUser(){
        String st = preferences.getString(Constants.ACCOUNT_ST, "");
        // Asks for the user's own profile by passing userId as both userId and otheruserid.
        String url = "https://api.i.playhub.example/api/" + userInfo + "userId=" + userId + "&otheruserid=" + userId + "&st="+StringUtils.toST(st);
        taskUserSend(url);
    }
    private void taskUserSend(String url) {
        Response.Listener<OtherIndexUserRetrun> listener=new Response.Listener<OtherIndexUserRetrun>() {
            @Override
            public void onResponse(OtherIndexUserRetrun line) {
                // A null body or code -101 shows a server-error toast. Code 0 updates the drawer
                // counts, and any other code shows the server message.
                if (line != null &&line.getCode()!= -101) {
                    if (line.getCode() == 0) {
                        //更新用户数据

                        initUerUI(line.getData());
                    } else {

                        ShowToast.show("请求失败" + line.getMessage(), MainActivity.this);
                    }
                } else {

                    ShowToast.show("请求失败：服务器异常", MainActivity.this);
                }

            }
        };
        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                ShowToast.show("数据访问失败", MainActivity.this);
            }
        };
        MyCustomRequest<OtherIndexUserRetrun> request=new MyCustomRequest<OtherIndexUserRetrun>(url,listener, errorListener, OtherIndexUserRetrun.class);

        queue.add(request);

    }

    /**
     * 服务器请求用户信息
     */
    private void queryInfobyAccount(){
        final String ip= IPUtils.getIp(this);
        String st = preferences.getString(Constants.ACCOUNT_ST, "");
        // With no client IP the request is skipped and only the cached account JSON is applied.
        if (ip!=null){
            QueryRuestAccut accut=new QueryRuestAccut();
            accut.setBusinessID(BaseURL.BUSINESSID);
            accut.setBusinessKey(BaseURL.BUSINESSKEY);
            accut.setUserID(userId);
            accut.setClientIP(ip);
            accut.setST(st);
            accut.setQueryFlag(1);
            MyApplication myApplication= (MyApplication) getApplication();
            String js=new Gson().toJson(accut);
            String url=BaseURL.APP_URL;

            Response.Listener<QueryReturn> listener = new Response.Listener<QueryReturn>() {
                @Override
                public void onResponse(QueryReturn queryReturn) {
                    // Same reply rules as queryHand, except that a code other than 0 or -3 shows
                    // an "认证失败" dialog with the server's message.
                    if (queryReturn != null && queryReturn.getCode() != -1&&!TextUtils.isEmpty(queryReturn.getMessage())) {

                        if (queryReturn.getCode() == 0) {
                            Log.i("url",queryReturn.toString());
                            saveUser(queryReturn);
                            saveSqliteUserData(queryReturn);

                        } else if (queryReturn.getCode() == -3) {
                            ShowToast.show("登陆异常,请重新的登陆", MainActivity.this);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean(Constants.ACCOUNT_LOG, false);
                            editor.commit();
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_next_in,
                                    R.anim.activity_next_out);


                        } else {
                            ShowHintDialog showHintDialog=new ShowHintDialog();
                            showHintDialog.ShowHint("认证失败",queryReturn.getMessage(),MainActivity.this);


                        }
                    } else {
                        ShowHintDialog showHintDialog=new ShowHintDialog();
                        showHintDialog.ShowHint("提示","服务器异常",MainActivity.this);

                    }
                }
            };


            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Dismisses a progress dialog that nothing in this method shows, then restores
                    // the cached account data before the error toast.
                    DialgoPressUtils.dismiss();
                    List<UserData> userDatas=findSqliteUserData();
                    if (userDatas!=null){
                        Gson gson=new Gson();
                        String jgson=userDatas.get(0).getUserData();
                        QueryReturn queryReturn=gson.fromJson(jgson,QueryReturn.class);
                        saveUser(queryReturn);
                    }

                    if (volleyError instanceof TimeoutError){
                        ShowToast.show(BaseURL.OUTTIME,MainActivity.this);
                    }else {
                        ShowToast.show(BaseURL.ABNORMAL,MainActivity.this);

                    }
                }
            };

            Map<String ,String > map=new HashMap<>();
            map.put("t",queryinfobyaccount);
            map.put("data",js);
            map.put("pt","android");
            map.put("ver",myApplication.getVerCode());
            MyCustomRequest<QueryReturn> request = new MyCustomRequest<QueryReturn>(Request.Method.POST,url, listener, errorListener, QueryReturn.class,map,this);
            // 5000 ms initial timeout, one retry and a backoff multiplier of 1.0, so a failed call
            // makes at most two attempts of 5000 ms each.
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
            queue.add(request);
        }else  {
            List<UserData> userDatas=findSqliteUserData();
            if (userDatas!=null){
                Gson gson=new Gson();
                String jgson=userDatas.get(0).getUserData();
                QueryReturn queryReturn=gson.fromJson(jgson,QueryReturn.class);
                saveUser(queryReturn);
            }
        }
    }

    /**
     * 	用户数据恢复缓存；

     */
    private List<UserData> findSqliteUserData(){
        if (db==null){
            db=Connector.getDatabase();
        }
        // Returns this user's cached account rows, or null when there are none.
        List<UserData> userDatas=DataSupport.where("userId = ?","" + userId).find(UserData.class);

        if (userDatas==null||userDatas.size()<=0){
            userDatas=null;
        }
        return userDatas;
    }

    /**
     * 	用户数据缓存保存到sqlite；

     */
    private void saveSqliteUserData(QueryReturn  queryReturn){
        if (db==null){
            db=Connector.getDatabase();
        }

        // Upsert keyed by userId; the update path rewrites only the userData JSON of matching
        // rows.
        if (findSqliteUserData()!=null){

            //更新sqlite
            updataSqliteUserData(queryReturn);

        }else {
            //存储sqlite
            UserData userData = new UserData();
            userData.setUserId(userId);
            userData.setUserData(new Gson().toJson(queryReturn));
            userData.save();

        }
    }
    /**
     * 更新跟新sqlite
     */
    private void updataSqliteUserData(QueryReturn  queryReturn) {
        UserData userData = new UserData();

        userData.setUserData(new Gson().toJson(queryReturn));
        userData.updateAll("userId = ?","" + userId);
    }


    /**
     * 	保存个人信息
     */
    private void saveUser( QueryReturn queryReturn) {
        // A reply with null data shows a server-error dialog and writes nothing. Otherwise the
        // profile fields go to userPreferences in one commit, the drawer name and signature are
        // filled, and the community fragment is told to reload its avatar.
        QueryData quertData = queryReturn.getData();
        if (quertData!=null) {
            SharedPreferences.Editor editor = userPreferences.edit();
            editor.putInt(Constants.USER_ID, quertData.getUserId());

            editor.putString(Constants.USER_NAME, quertData.getUserName());
            editor.putString(Constants.USER_AUTOGRA, quertData.getAutograph());
            editor.putString(Constants.USER_EMAIL, quertData.getEmail());
            editor.putInt(Constants.USER_SEX, quertData.getSex());
            editor.putString(Constants.USER_REALNAME, quertData.getRealName());
            editor.putString(Constants.USER_IDCAERD, quertData.getIdCard());
            editor.putString(Constants.USER_MOBILE, quertData.getMobile());

            // Writes back the USER_RANDOM value read in initData, so this save doesn't change the
            // avatar rand value.
            editor.putInt(Constants.USER_RANDOM, isRan);
            editor.putString(Constants.USER_QQ, quertData.getQQ());
            editor.putInt(Constants.USER_OPENFLAG, quertData.getOpenFlag());
            editor.commit();
            IntiUSerView(quertData);
            Message meg = new Message();
            meg.what = CommunityFragment.avatarComm;
            // The message goes out only when the community fragment's static handler exists.
            if (CommunityFragment.avatarHandler!=null){

                CommunityFragment.avatarHandler.sendMessage(meg);}

        }else {

            ShowHintDialog showHintDialog=new ShowHintDialog();
            showHintDialog.ShowHint("提示","服务器异常",this);

        }

    }

    /**
     * 	个人登陆信息加载
     */
    private void IntiUSerView(QueryData quertData)  {

        tvCeuName.setText(quertData.getUserName());
       // Signatures longer than 30 characters are cut to their first 27 plus "...", so 40
       // characters become 30. A 30-character signature is shown in full.
       if (quertData.getAutograph() != null&&quertData.getAutograph().length()>30) {
           String sing = quertData.getAutograph().substring(0, 27);
           sing+="...";
           tvCeUsinge.setText(sing);
       } else {
           tvCeUsinge.setText(quertData.getAutograph());
       }

    }
    /**
     *
     * 余额初始化网络请求
     */
    private void initTaskYue(int i){
        // The UpdateUserAutograp object is never used. The request is a form map with userId,
        // payType (the TONGBAO type) and st, read fresh from preferences.
        UpdateUserAutograp updatePswbean=new UpdateUserAutograp();

        int uid=preferences.getInt(Constants.ACCOUNT_ID,-1);
        String ststr=preferences.getString(Constants.ACCOUNT_ST,"");
        Map<String ,String> map=new HashMap<>();
        map.put("userId",String.valueOf(uid));
        map.put("payType",String.valueOf(PayType.TONGBAO.getType()));
        map.put("st",ststr);
        sendTaskYue(map, i);

    }

    /**
     * 侧滑粉丝赋值

     */

    private void UpdataUI() {
        int nuberFens = userPreferences.getInt(Constants.USER_FANSNUBER, 0);
        int nuberDont = userPreferences.getInt(Constants.USER_DONGTNUBER, 0);
        int nuberGuaz = userPreferences.getInt(Constants.USER_GUANZNUBER, 0);

        if (nuberFens<0){
            nuberFens=0;
        }
        if (nuberDont<0){
            nuberDont=0;
        }
        if (nuberGuaz<0){
            nuberGuaz=0;
        }


        // NuberUtil.GeshiIneFans formats each count; the values above are first raised to 0 when
        // negative.
        tvNberFens.setText(NuberUtil.GeshiIneFans(nuberFens));
        tvNberGuanz.setText(NuberUtil.GeshiIneFans(nuberGuaz));
        tvNberFongt.setText(NuberUtil.GeshiIneFans(nuberDont));

    }

    private void initUerUI(OtherIndexUserData data){
        // Fills the three drawer counters from the profile reply and then saves them, so later
        // reads of the stored counts match the screen.
        tvNberFens.setText(NuberUtil.GeshiIneFans(data.getUserPropertyInfo().getFansCount()));
        tvNberGuanz.setText(NuberUtil.GeshiIneFans(data.getUserPropertyInfo().getFollowCount()));
        tvNberFongt.setText(NuberUtil.GeshiIneFans(data.getUserPropertyInfo().getTwitterCount()));
        savaUserFans(data);
    }
    /**
     * 粉丝与关注离数保存
     *
     * @param getData
     */
    private void savaUserFans(OtherIndexUserData getData) {


        SharedPreferences.Editor editor = userPreferences.edit();
        // Saves fans, follows and post count as ints and the flower count as a long, all in one
        // commit.
        editor.putInt(Constants.USER_FANSNUBER, getData.getUserPropertyInfo().getFansCount());
        editor.putInt(Constants.USER_GUANZNUBER, getData.getUserPropertyInfo().getFollowCount());
        editor.putInt(Constants.USER_DONGTNUBER, getData.getUserPropertyInfo().getTwitterCount());
        editor.putLong(Constants.USER_FLOWEROUNT, getData.getFlowerCount());

        editor.commit();

    }



    /**
     *
     * 余额请求

     */
    private void sendTaskYue(Map<String ,String> map, final int j){
        // The parameter j is passed in but not read. The POST reply fills the balance label only
        // when data is non-null and ret is 0; ret -1, any other ret or a null body shows the same
        // failure toast.
        String urlYue= "http://api.billing.playhub.example/App/Query/Query";
        Response.Listener<QueryHuobiJineRetrue> listenerYue=new Response.Listener<QueryHuobiJineRetrue>() {
            @Override
            public void onResponse(QueryHuobiJineRetrue huobiJineRetrue) {
                if (huobiJineRetrue!=null&&huobiJineRetrue.getData()!=null) {
                    if (huobiJineRetrue.getRet() != -1) {
                        if (huobiJineRetrue.getRet() == 0) {
                            tvTobao.setText(huobiJineRetrue.getData().getBalance()+"");
                        } else {
                            ShowToast.show("获取通宝余额失败", MainActivity.this);
                        }
                    } else {
                        ShowToast.show("获取通宝余额失败", MainActivity.this);
                    }
                }else {
                    ShowToast.show("获取通宝余额失败", MainActivity.this);

                }
            }
        };
        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (volleyError instanceof TimeoutError){
                    ShowToast.show(BaseURL.OUTTIME,MainActivity.this);
                }else {
                    ShowToast.show(BaseURL.ABNORMAL,MainActivity.this);

                }
            }
        };

        MyCustomRequest<QueryHuobiJineRetrue> request=new MyCustomRequest<QueryHuobiJineRetrue>(Request.Method.POST,urlYue,listenerYue,errorListener,QueryHuobiJineRetrue.class,map,this);

        queue.add(request);


    }
}
