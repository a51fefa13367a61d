/*
 * Shows the private-message tab: a RecyclerView of recent chat partners under a header that holds
 * badge rows and a friend-request row. The list is kept in step with LitePal tables for recent
 * chats, message history, friend requests, pins, shields and cached push counts, all keyed by the
 * account id read from SharedPreferences. Incoming chats, offline batches, friend requests, pin
 * and shield changes, and logout arrive as messages on the static handlerChat. Chat updates are
 * then posted to newsHandler, which edits listData and refreshes the adapter on the fragment's
 * thread. All setup runs once, in onViewCreated.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.RecyclerViewUpdata.HeaderAndFooterRecyclerViewAdapter;
import com.mivetia.ixmelin.RecyclerViewUpdata.RecyclerViewUtils;
import com.mivetia.ixmelin.YYSocial.Andscete02;
import com.mivetia.ixmelin.YYSocial.ClientProto;
import com.mivetia.ixmelin.YYSocial.UsersInfo;
import com.mivetia.ixmelin.YYSocial.YYSocial;
import com.mivetia.ixmelin.activitys.AddUserListActivity;
import com.mivetia.ixmelin.activitys.ChatActivity;
import com.mivetia.ixmelin.activitys.ChatFredderActivity;
import com.mivetia.ixmelin.activitys.CommenAllActivity;
import com.mivetia.ixmelin.activitys.LoginActivity;
import com.mivetia.ixmelin.activitys.MainActivity;
import com.mivetia.ixmelin.activitys.UseratActivity;
import com.mivetia.ixmelin.activitys.UserrecAllActivity;
import com.mivetia.ixmelin.adapter.RecyclerSifaNewsAdapter;
import com.mivetia.ixmelin.bean.GetcountReture;
import com.mivetia.ixmelin.bean.JpushReten;
import com.mivetia.ixmelin.bean.News;
import com.mivetia.ixmelin.bean.UserInfoChat;
import com.mivetia.ixmelin.broadcast.NotificationReceiver;
import com.mivetia.ixmelin.contactlistbean.CharacterParser;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.sqlitebean.IMNews;
import com.mivetia.ixmelin.sqlitebean.JpushData;
import com.mivetia.ixmelin.sqlitebean.LatelyChatUser;
import com.mivetia.ixmelin.sqlitebean.OutTimeBean;
import com.mivetia.ixmelin.sqlitebean.ShieldNews;
import com.mivetia.ixmelin.sqlitebean.TopNews;
import com.mivetia.ixmelin.sqlitebean.UserAdd;
import com.mivetia.ixmelin.sqlitebean.UserAddLayte;
import com.mivetia.ixmelin.utils.ShowHintDialog;

import ixmelin.ixmelin.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * 类描述:私法
 */
public class CommunitySifaFragment extends Fragment {
    /**
     * msg.what for newsHandler: move or refresh one row of listData, whose index travels in
     * msg.obj and whose arg1 says whether the row must be moved to the top.
     */
    private static final int NEWS_HANDLER = 1;
    public static final int CHAT_HANDLER = 2;
    public static final int CHAT_QUERY_RAMBLE = 3;
    /**
     * Static, so it can be reached without a fragment reference. It is created in initData and set
     * back to null in onDestroyView, so any sender has to check it for null first. The public int
     * constants in this group are the msg.what values its switch handles.
     */
    public static Handler handlerChat;
    public static final int CHATFREDDER_CODE = 4;
    public static final int CHAT_TOP = 5;
    public static final int CHAT_SHILE = 6;
    public static final int CHAT_CLER = 7;
    public static final int CHAT_LOGOUT = 9;
    public static final int CHAT_ADDUSER = 10;
    private View view;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private TextView tvFredder;
    private RecyclerView recyclerView;
    private RecyclerSifaNewsAdapter recyclerSifaNewsAdapter;
    private LinearLayoutManager liManager;
    private View headerView;
    private BadgeView badgeAt;
    private BadgeView badgeGood;
    private BadgeView badgeReply;
    private RelativeLayout rlSixin;
    private RelativeLayout rlPlun;
    private RelativeLayout rlZan;
    private RelativeLayout rlItemsixin;
    private RelativeLayout rlItemplun;
    private RelativeLayout rlItemzan;
    private RelativeLayout rlXitnew;
    private Activity mainActivity;
    private RequestQueue queue;
    /**
     * Recent chat partners shown by the adapter. The adapter keeps this same list object, so an
     * edit followed by notifyDataSetChanged shows up without a rebuild. It may be null after
     * initSqLate when the account has no stored rows.
     */
    private List<LatelyChatUser> listData = new ArrayList<>();
    private SQLiteDatabase db;
    /**
     * Account id from SharedPreferences, -1 when none is stored; every database query below
     * filters on it.
     */
    private int userId;
    private String st;
    private String kst;
    private String nikName;
    /**
     * Stored offline time, handed to ClientProto in initSocialClient.
     */
    private int lastOutTime;
    private ImageView ivSixin;
    private ImageView ivPlun;
    private ImageView ivZan;
    private RelativeLayout rladduser;
    private TextView tvaddName;
    private TextView tvaddtime;
    private ImageView ivPont;
    private SharedPreferences preferences;
    /**
     * Pinned and shielded rows for this account, null when none exist; they are reloaded from the
     * database on CHAT_TOP and CHAT_SHILE.
     */
    private List<TopNews> listTop;
    private List<ShieldNews> listShield;
    /**
     * Holds the first-run guide flags, kept apart from the account preferences.
     */
    private SharedPreferences fristPreferences;

    /**
     * No-argument form, used when the system recreates the fragment; mainActivity and queue are
     * then filled in by onViewCreated.
     */
    public CommunitySifaFragment() {

    }

    /**
     * Lets the host pass in its activity and a shared Volley queue; both are only read from
     * onViewCreated on.
     */
    public CommunitySifaFragment(Activity mainActivity, RequestQueue queue) {

        this.mainActivity = mainActivity;
        this.queue = queue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_comm_sifa, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Both are null after recreation through the no-argument constructor. getActivity is
        // attached by now, and a new Volley queue takes the host's place.
        if (mainActivity == null) {
            mainActivity = getActivity();
        }
        if (queue == null) {
            queue = Volley.newRequestQueue(mainActivity);
        }
        // Order matters: finds needs the inflated view, initData sets userId and the preferences,
        // initSqLate queries with userId and fills header views, initView builds the adapter over
        // listData and starts the client with the account fields, and initListener needs the views
        // from finds.
        finds();
        initData();
        initSqLate();
        initView();
        initListener();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking: the same page name opens here and closes in onPause, so each
        // visible span is counted once.
        MobclickAgent.onPageStart("消息");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消息");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued messages and clears the static reference, so messages sent after the view
        // is gone neither touch stale views nor keep this fragment reachable through the anonymous
        // handler.
        if (handlerChat != null) {
            handlerChat.removeCallbacksAndMessages(null);
        }
        handlerChat = null;
    }

    /**
     * True until the fragment is first shown through onHiddenChanged; the guide check runs only on
     * that first showing.
     */
    private boolean isFirstMain = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {//不在最前端界面显示
            Log.i("oye", "不可见");
        } else if (isFirstMain) {
            isFirstMain = false;
            int lastver = fristPreferences.getInt(Constants.FRIST_VER_SIFA, 0);
            boolean isFritsVer = fristPreferences.getBoolean(Constants.FRIST_SIFA, true);
            initFrist(lastver, isFritsVer);
        }
    }

    /**
     * 首次弹窗
     */
    private void initFrist(int lastver, boolean isFritsVer) {

        // The guide shows only when the installed version code is exactly 55 and differs from the
        // one last stored. Storing the code first makes it show once for that version. Example:
        // stored 0 and installed 55 shows the guide and saves 55; the next check finds 55 equal to
        // 55 and skips it.
        int ver = getAppVersionCode(mainActivity);
        if (ver == 55) {

            if (ver != lastver) {
                SharedPreferences.Editor editor = fristPreferences.edit();
                editor.putInt(Constants.FRIST_VER_SIFA, ver);
                editor.putBoolean(Constants.FRIST_SIFA, false);
                // commit writes synchronously, so the flags are on disk before the popup appears.
                editor.commit();
                showYindao(view);
            }
        }
    }


    /**
     * popuewindow弹出显示
     */
    private void showYindao(View btnPopup) {
        View popupView = mainActivity.getLayoutInflater().inflate(R.layout.popupview_frist_sifa, null);
        // Full-screen window over the whole screen with a transparent background; any tap on its
        // content dismisses it.
        final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        ColorDrawable cd = new ColorDrawable(Color.parseColor("#00000000"));
        window.setBackgroundDrawable(cd);
        window.setOutsideTouchable(true);
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // Placed at x 0, y 10 in the window of the passed view, with no gravity.
        window.showAtLocation(btnPopup, Gravity.NO_GRAVITY, 0, 10);
    }

    /**
     * Returns the installed versionCode, or 0 when versionName is null or empty or the package
     * lookup throws.
     */
    public int getAppVersionCode(Context context) {
        String versionName = "";
        int versioncode = 0;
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

    /**
     * 控件
     */
    private void finds() {
        // 将布局文件转化为View 对象
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.sifa_news_hand, (ViewGroup) view, false);
        // headerView is inflated with the fragment view only for layout params, not attached;
        // initAdatper attaches it to the list through RecyclerViewUtils.setHeaderView.
        rlSixin = (RelativeLayout) headerView.findViewById(R.id.rl_sifa_my_sixin);
        rlPlun = (RelativeLayout) headerView.findViewById(R.id.rl_sifa_my_plun);
        rlZan = (RelativeLayout) headerView.findViewById(R.id.rl_sifa_my_zan);
        rlXitnew = (RelativeLayout) headerView.findViewById(R.id.rl_sifa_my_xitnew_rigth);

        rlItemsixin = (RelativeLayout) headerView.findViewById(R.id.rl_sifa_my_sixin_rigth);
        rlItemplun = (RelativeLayout) headerView.findViewById(R.id.rl_sifa_my_plun_rigth);
        rlItemzan = (RelativeLayout) headerView.findViewById(R.id.rl_sifa_my_zan_rigth);
        ivSixin = (ImageView) headerView.findViewById(R.id.iv_sifa_my_sixin_rigth);
        ivPlun = (ImageView) headerView.findViewById(R.id.iv_sifa_my_plun_rigth);
        ivZan = (ImageView) headerView.findViewById(R.id.tv_sifa_my_zan_rigth);

        // 好友请求
        rladduser = (RelativeLayout) headerView.findViewById(R.id.rl_sifa_my_adduser);
        ivPont = (ImageView) headerView.findViewById(R.id.iv_sifa_pont);
        tvaddName = (TextView) headerView.findViewById(R.id.tv_sifa_my_adduser_name);
        tvaddtime = (TextView) headerView.findViewById(R.id.tv_sifa_my_adduser_time);

        // These two come from the fragment layout itself; every view looked up above lives in the
        // header.
        recyclerView = (RecyclerView) view.findViewById(R.id.lv_sifa_news);
        tvFredder = (TextView) view.findViewById(R.id.tv_hand_frag_comm_fredder);

    }

    /**
     * 数据
     */
    private void initData() {
        // Both preference files are read once here. The account fields then stay fixed for the
        // fragment's life, with userId -1 and empty strings when nothing is stored.
        preferences = getActivity().getSharedPreferences(Constants.YYACCOUNT_SP_NAME, mainActivity.MODE_PRIVATE);
        fristPreferences = getActivity().getSharedPreferences(Constants.FRIST_APPLOING, mainActivity.MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        kst = preferences.getString(Constants.ACCOUNT_KITST, "");
        nikName = preferences.getString(Constants.ACCOUNT_NAME, "");
        // Bound to the looper of the thread running onViewCreated, so each case touches views and
        // listData on that thread.
        handlerChat = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 私信
                    case CHAT_HANDLER:
                        // arg1 1 means msg.obj is a News; any other value means a protocol
                        // ChatInfo. Only the ChatInfo path is checked against the shield list and
                        // can raise a notification.
                        if (msg.arg1 == 1) {
                            News news = (News) msg.obj;
                            udpataNew(news);
                            udpataLatelyChatUser(news);
                        } else {
                            YYSocial.ChatInfo chatInfodata = (YYSocial.ChatInfo) msg.obj;
                            boolean isShield = false;
                            // Messages whose sender is in the shield list skip the list and
                            // history updates and the notification.
                            if (listShield != null && listShield.size() > 0) {
                                for (int i = 0; i < listShield.size(); i++) {
                                    if (chatInfodata.getFromUid() == listShield.get(i).getUserId()) {
                                        isShield = true;
                                        break;
                                    }
                                }
                            }
                            if (!isShield) {
                                udpataNew(chatInfodata);
                                udpataLatelyChatUser(chatInfodata);
                                //发送通知栏
                                showChatNotification(chatInfodata);
                            }
                        }
                        break;
                    case CHAT_ADDUSER:
                        // A friend request: it is stored and shown in the header row.
                        Andscete02.InquiryAddAsFriendGS2C asFriendGS2C = (Andscete02.InquiryAddAsFriendGS2C) msg.obj;
                        saviUser(asFriendGS2C);
                        break;
                    case CHAT_QUERY_RAMBLE:
                        // A batch of messages from the server; see initRambleMes for the order in
                        // which it is applied.
                        YYSocial.RambleMsgS rambleMsgS = (YYSocial.RambleMsgS) msg.obj;
                        initRambleMes(rambleMsgS);
                        break;
                    case CHATFREDDER_CODE:
                        List<UsersInfo> listUsers = new ArrayList<>();
                        // The received user list replaces the cached profiles for this account;
                        // see initUsers.
                        listUsers = (List<UsersInfo>) msg.obj;
                        initUsers(listUsers);
                        break;
                    case CHAT_TOP:
                        if (listTop != null) {
                            listTop.clear();
                        }
                        // The pin table is re-read first, so newsHandler's sort sees the current
                        // pins. msg.obj must hold an Integer peer id. arg1 1 writes pin time 0 and
                        // state 2; otherwise the current time and state 3, and TimeComparator puts
                        // 3 ahead of 2.
                        listTop = findTopNews(userId);
                        int topUserId = (int) msg.obj;
                        if (msg.arg1 == 1) {
                            updataTop(topUserId, 0, 2);
                        } else {
                            updataTop(topUserId, getTime(), 3);
                        }
                        break;
                    case CHAT_SHILE:
                        if (listShield != null) {
                            listShield.clear();
                        }
                        // Reloaded, so later incoming messages are filtered against the new shield
                        // set.
                        listShield = findShieldNews(userId);
                        break;
                    case CHAT_CLER:
                        // Rebuilding the adapter when it is empty also re-attaches the header.
                        if (recyclerSifaNewsAdapter != null && recyclerSifaNewsAdapter.getItemCount() > 0) {
                            recyclerSifaNewsAdapter.notifyDataSetChanged();
                        } else {
                            initAdatper();
                        }
                        break;
                    case CHAT_LOGOUT:
                        // Last case of the switch; it has no break.
                        LogOut();
                }
            }
        };
        // Opening this tab zeroes the chat count in the cached push summary JSON, the value that
        // showChatNotification later reads for its count.
        if (findSqliteJpsh() != null) {
            Gson gson = new Gson();
            GetcountReture connReture = gson.fromJson(findSqliteJpsh().get(0).getJpushStringData(), GetcountReture.class);
            connReture.getData().setChat(0);
            updataSqliteJpsh(connReture);

        }
        // Initial pin and shield lists; both may be null when the tables hold nothing for this
        // account.
        listTop = this.findTopNews(userId);
        listShield = this.findShieldNews(userId);
    }

    /**
     * 保存添加用户信息
     */
    private void saviUser(Andscete02.InquiryAddAsFriendGS2C asFriendGS2C) {
        List<UserInfoChat> latelys = DataSupport.where("MyuserId = ? and UserId = ?", "" + userId, "" + asFriendGS2C.getUserID()).find(UserInfoChat.class);
        if (latelys == null && latelys.size() <= 0) {
            return;
        }
        // The request is copied into a UserAdd row marked unprocessed for this account, mirrored
        // as the latest request, and shown in the header.
        UserAdd userAdd = new UserAdd();
        userAdd.setHas_added(asFriendGS2C.getHasAdded());
        userAdd.setHow_know(asFriendGS2C.getHowKnow());
        userAdd.setMemoForFriend(asFriendGS2C.getMemoForFriend());
        userAdd.setNick_kName(asFriendGS2C.getNickKName());
        userAdd.setPrompt(asFriendGS2C.getPrompt());
        userAdd.setTime_Transaction_Key(asFriendGS2C.getTimeTransactionKey());
        userAdd.setTimestamp(asFriendGS2C.getTimestamp());
        userAdd.setTransaction_Key(asFriendGS2C.getTransactionKey());
        userAdd.setUser_ID(asFriendGS2C.getUserID());
        userAdd.setIsChuli(false);
        userAdd.setMyid(userId);
        // savedataAdddUser keeps one row per account and requester; saveAdduserlaye keeps the
        // header's latest-request row.
        savedataAdddUser(userAdd);
        saveAdduserlaye(userAdd);
        // isNews false shows the red dot; the header text is the requester's nickname followed by
        // a fixed suffix.
        showAdduser(false, userAdd.getNick_kName() + "请求添加您为好友", userAdd.getTimestamp());
    }

    /**
     * 保存
     */
    private void saveAdduserlaye(UserAdd userAdd) {
        UserAddLayte userAddLayte = new UserAddLayte();
        userAddLayte.setMyId(userId);
        // Stored as isNews true, so after a restart initAdduser passes true and the dot stays
        // hidden; only the live call from saviUser shows it.
        userAddLayte.setIsNews(true);
        userAddLayte.setUserName(userAdd.getNick_kName());
        userAddLayte.setNik(userAdd.getNick_kName() + "请求添加您为好友");
        userAddLayte.setTime(userAdd.getTimestamp());
        // Connector.getDatabase opens LitePal's database and creates its tables on first call; the
        // returned handle is used directly only by the raw delete in initUsers.
        if (db == null) {
            db = Connector.getDatabase();
        }
        // updateAll on myId alone rewrites every row of this account, so once one row exists no
        // second row is added.
        if (findUsersAdddUserLate() != null) {
            userAddLayte.updateAll("myId = ? ", "" + userId);
        } else {
            userAddLayte.save();
        }

    }

    /**
     * 查询一条最新的
     */
    private List<UserAddLayte> findUsersAdddUserLate() {
        // Returns null rather than an empty list when nothing matches; callers test for null and
        // then read get(0).
        List<UserAddLayte> latelys;
        if (db == null) {
            db = Connector.getDatabase();
        }
        latelys = DataSupport.where("myId = ? ", "" + userId).find(UserAddLayte.class);
        if (latelys == null || latelys.size() <= 0) {
            latelys = null;
        }
        return latelys;
    }


    /**
     * isNews true hides the dot and false shows it; the row itself is made visible in both cases.
     */
    private void showAdduser(boolean isNews, String nik, long time) {
        Log.i("oye", "showAdduser" + isNews);
        if (isNews) {

            ivPont.setVisibility(View.GONE);
        } else {
            ivPont.setVisibility(View.VISIBLE);
        }
        rladduser.setVisibility(View.VISIBLE);
        tvaddName.setText(nik);
        // Month and day only, in the device time zone. With time 0, used for the no-request case,
        // this shows the epoch date, for example 01-01 at UTC and 12-31 in zones west of it.
        SimpleDateFormat format0 = new SimpleDateFormat("MM-dd");
        tvaddtime.setText(format0.format(Long.valueOf(time)));
    }

    /**
     * 保存
     */
    private void savedataAdddUser(UserAdd userAdd) {

        if (db == null) {
            db = Connector.getDatabase();
        }
        // Upsert keyed on account and requester id: a repeated request from one user overwrites
        // its row instead of adding another.
        if (findUsersAdddUser(userAdd.getUser_ID()) != null) {
            userAdd.updateAll("MyId = ? and User_ID = ?", "" + userId, "" + userAdd.getUser_ID());
        } else {
            userAdd.save();
        }


    }

    /**
     * 好友请求查询
     */
    private List<UserAdd> findUsersAdddUser(long uid) {
        // Null when nothing matches for this account and requester, the found list otherwise.
        List<UserAdd> latelys;
        if (db == null) {
            db = Connector.getDatabase();
        }
        latelys = DataSupport.where("MyId = ? and User_ID = ?", "" + userId, "" + uid).find(UserAdd.class);
        if (latelys == null || latelys.size() <= 0) {
            latelys = null;
        }
        return latelys;

    }

    /**
     * Handles a session taken over elsewhere: it wipes both preference files, tells MainActivity
     * through its static avatarHandler, then shows a dialog whose button restarts at
     * LoginActivity.
     */
    private void LogOut() {
        Activity mainActivity = this.mainActivity;
        SharedPreferences preferences = mainActivity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, mainActivity.MODE_PRIVATE);
        SharedPreferences userpreferences = this.mainActivity.getSharedPreferences(Constants.USRT_SP_NAME, this.mainActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        SharedPreferences.Editor usereditor = userpreferences.edit();
        // The put does not survive clear: SharedPreferences.Editor applies clear first at commit,
        // whatever the call order, so the file ends holding only ACCOUNT_LOG false.
        editor.putBoolean(Constants.ACCOUNT_LOG, false);
        editor.clear();
        editor.commit();
        usereditor.clear();
        usereditor.commit();
        android.os.Message message = new android.os.Message();
        message.what = MainActivity.LOGOUT;
        MainActivity.avatarHandler.sendMessage(message);
        ShowHintDialog showHintDialog = new ShowHintDialog();
        showHintDialog.showHintNoPaset("tit", "您的账号已在别的地方登陆了", mainActivity);
        showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
            @Override
            public void onClick() {
                Intent intentLog = new Intent(mainActivity, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity of the task, so back
                // does not return to the signed-out screens.
                intentLog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentLog);
                mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }
        });

    }

    /**
     * 发送通知*/
    private void showChatNotification(YYSocial.ChatInfo chatInfodata) {
        //判断前台
        ActivityManager mActivityManager = (ActivityManager) mainActivity
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Foreground check: when the process with this hard-coded name is in the foreground, no
        // notification is posted.
        List<ActivityManager.RunningAppProcessInfo> list = mActivityManager
                .getRunningAppProcesses();
        if (list != null && list.size() > 0) {

            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.processName.equals("com.mivetia.yygame.ixmelin") && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return;
                }
            }
        }
        // The count is read from the cached push summary; the clamp below raises the zero case to
        // 1.
        int chatConte = 0;
        // 还没有存过推送计数时（第一条消息）按 0 条算
        if (findSqliteJpsh() != null) {
            Gson gson = new Gson();
            GetcountReture connReture = gson.fromJson(findSqliteJpsh().get(0).getJpushStringData(), GetcountReture.class);
            chatConte = connReture.getData().getChat();
        }

        // Clamp to 1..99: 150 becomes 99, 0 or a negative becomes 1, and 42 stays 42.
        if (chatConte >= 100) {
            chatConte = 99;
        } else if (chatConte <= 0) {
            chatConte = 1;
        }
        // The conversation peer: the sender, or the first recipient when this account sent the
        // message.
        int uid = chatInfodata.getFromUid();
        if (chatInfodata.getFromUid() == userId) {
            uid = chatInfodata.getToUids(0);
        }
        // Default title when the peer has no cached profile; findUsers matches on UserId only.
        String usrName = "新消息";
        if (findUsers(uid) != null && findUsers(uid).size() > 0) {
            usrName = findUsers(uid).get(0).getUserName();
        }
        // Extracts the visible text: split on text, cut the second part at bold, then keep what
        // lies between its first and last single quote. Example: {text:'hi there',bold:0} yields
        // :'hi there', after the cut and then hi there. Content without text, or without two
        // quotes in that part, is shown whole.
        String cote = chatInfodata.getContent().toStringUtf8();
        String[] cotes = cote.split("text");
        String context = chatInfodata.getContent().toStringUtf8();
        if (cotes.length > 1) {
            String[] octes2 = cotes[1].split("bold");
            int index = octes2[0].indexOf("'");
            int last = octes2[0].lastIndexOf("'");
            if (index >= 0 && last > index) {
                context = octes2[0].substring(index + 1, last);
            }
        }

        NotificationManager mNotificationManager = (NotificationManager) mainActivity.getSystemService(
                Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mainActivity);
        mBuilder.setContentTitle(usrName)  // 设置通知栏标题
                .setContentText(context)
                .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL, usrName, uid)) //设置通知栏点击意图
                .setTicker(usrName) //通知首次出现在通知栏，带上升动画效果的
                .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                .setPriority(Notification.PRIORITY_DEFAULT) //设置该通知优先级
                .setAutoCancel(true)//设置这个标志当用户单击面板就可以让通知将自动取消
                .setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setDefaults(Notification.DEFAULT_VIBRATE)//向通知添加声音、闪灯和振动效果的最简单、最一致的方式是使用当前的用户默认设置，使用defaults属性，可以组合
                .setSmallIcon(R.drawable.logo_icon);

        Notification notification = mBuilder.build();
        try {
            // Reflection sets a message count where Notification has an extraNotification field
            // with setMessageCount. Elsewhere the lookup throws, the exception is logged, and the
            // notification is still posted without a count.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, chatConte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fixed id with no tag, so each new chat notification replaces the previous one instead
        // of stacking.
        mNotificationManager.notify(36742, notification);

    }

    /**
     * Broadcast to NotificationReceiver carrying the peer's name and uid. Request code 0 with
     * FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its extras, so a tap acts on the
     * latest message's peer.
     */
    public PendingIntent getDefalutIntent(int flags, String usrName, int uid) {
        Intent intent = new Intent(mainActivity, NotificationReceiver.class);
        intent.putExtra("usrName", usrName);
        intent.putExtra("uid", uid);
        return PendingIntent.getBroadcast(mainActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Changes only the first listData row for this peer: it writes pin time and state, persists
     * them, re-sorts with pinned rows first and refreshes. A peer absent from listData is ignored.
     */
    private void updataTop(int topUserId, long time, int istop) {
        Log.i("istop", "istop::" + istop);
        if (listData != null) {
            for (int i = 0; i < listData.size(); i++) {
                if (topUserId == listData.get(i).getUserId()) {
                    listData.get(i).setTopTime(time);
                    listData.get(i).setIsTop(istop);
                    // updataLateChatUser also sets newsCont to 0 on this same object, so the row's
                    // unread count drops in memory too.
                    updataLateChatUser(listData.get(i));
                    Comparator comp = new TimeComparator();
                    // Collections.sort is stable, so rows with an equal pin state keep their
                    // current order.
                    Collections.sort(listData, comp);
                    if (recyclerSifaNewsAdapter != null && recyclerSifaNewsAdapter.getItemCount() > 0) {
                        recyclerSifaNewsAdapter.notifyDataSetChanged();
                    } else {
                        initAdatper();
                    }
                    return;
                }
            }
        }
    }

    /**
     * 获取系统时间
     */
    private long getTime() {
        Date date = new Date();
        return date.getTime();
    }

    /**
     * Reports cont to MainActivity's handler as a JpushReten with notice type 7; nothing is sent
     * while MainActivity.handler is null.
     */
    private void sendUpdata(int cont) {
        JpushReten jpushReten = new JpushReten();
        jpushReten.setCount(cont);
        jpushReten.setNoticeType(7);
        Message msg = new Message();
        msg.what = MainActivity.contNew;
        msg.obj = jpushReten;
        if (MainActivity.handler != null) {
            MainActivity.handler.sendMessage(msg);
        }

    }

    /**
     * 最近聊天列表
     */
    private void initUsers(List<UsersInfo> listUsers) {
        // Replaces this account's cached profiles: it deletes its UserInfoChat rows, then saves
        // one row per received user.
        CharacterParser characterParser = CharacterParser.getInstance();
        if (db == null) {
            db = Connector.getDatabase();
        }
        // A raw delete through the database handle; the other queries go through DataSupport.
        db.delete("UserInfoChat", "MyuserId = ?", new String[]{"" + userId});
        for (int i = 0; i < listUsers.size(); i++) {
            UserInfoChat userChat = new UserInfoChat();
            UsersInfo userInfo = listUsers.get(i);
            userChat.setBitData(userInfo.getBitData());
            userChat.setHeadPicId(userInfo.getHeadPicId());
            userChat.setHeadPicUrl(userInfo.getHeadPicUrl());
            userChat.setNewsCont(userInfo.getNewsCont());
            // Index letter: 35 is '#', kept when the converted name is empty; otherwise the first
            // character of getSelling's upper-cased result, so a result of abc gives A.
            char inde = 35;
            if (characterParser.getSelling(userInfo.getUserName()).toUpperCase().length() > 0) {
                inde = characterParser.getSelling(userInfo.getUserName()).toUpperCase().charAt(0);
            }
            String str = String.valueOf(inde);
            userChat.setPyUserName(str);
            userChat.setSignature(userInfo.getSignature());
            userChat.setUserId(userInfo.getUserId());
            userChat.setUserName(userInfo.getUserName());
            userChat.setMyuserId(userId);
            saveUsers(userChat);

        }
    }

    /**
     * 保存用户信息个人特征签名
     */
    private void saveUsers(UserInfoChat userInfoChat) {
        Log.i("save", "userInfoChat");
        if (db == null) {
            db = Connector.getDatabase();
        }
        // The rows were just deleted, so this normally inserts; a user listed twice in one batch
        // updates the row saved first.
        if (DataSupport.where("MyuserId = ? and UserId = ?", "" + userId, "" + userInfoChat.getUserId()).find(UserInfoChat.class).size() > 0) {
            updataUsers(userInfoChat);
        } else {
            userInfoChat.save();
        }

    }

    /**
     * 更新信息个人特征签名
     */
    private void updataUsers(UserInfoChat userInfoChat) {
        if (db == null) {
            db = Connector.getDatabase();
        }
        userInfoChat.updateAll("MyuserId = ? and UserId = ?", "" + userId, "" + userInfoChat.getUserId());
    }

    /**
     * 聊天列表查询
     */
    private List<UserInfoChat> findUsers(long uid) {
        List<UserInfoChat> latelys;
        if (db == null) {
            db = Connector.getDatabase();
        }
        // Filters on UserId only, not on MyuserId, and returns null when nothing matches.
        latelys = DataSupport.where("UserId = ?", "" + uid).find(UserInfoChat.class);
        if (latelys == null || latelys.size() <= 0) {
            latelys = null;
        }
        return latelys;
    }


    private void initRambleMes(YYSocial.RambleMsgS rambleMsgS) {
        if (rambleMsgS != null && rambleMsgS.getMsgsCount() > 0) {

            // Walks the batch from the last index down to 0. Each udpataNew posts in that order,
            // so the sender at index 0 is handled last and ends on top.
            for (int i = rambleMsgS.getMsgsCount() - 1; i >= 0; i--) {
                News news = new News();
                YYSocial.RambleMsg rambleMsg = rambleMsgS.getMsgs(i);
                boolean isShield = false;
                if (listShield != null && listShield.size() > 0) {
                    for (int j = 0; j < listShield.size(); j++) {
                        if (rambleMsg.getFromUid() == listShield.get(j).getUserId()) {
                            isShield = true;
                            break;
                        }
                    }
                }
                // Shielded senders are dropped entirely. Each kept message is saved to history
                // under its sender, then drives the same list and recent-chat updates as a live
                // one; formName is the sender id as text.
                if (!isShield) {
                    news.setContent(rambleMsg.getContent().toStringUtf8());
                    news.setToUids(userId);
                    news.setMsgTime(rambleMsg.getMsgTime());
                    news.setFromUid(rambleMsg.getFromUid());
                    news.setFormName("" + rambleMsg.getFromUid());
                    news.setMsgKind(rambleMsg.getMsgKind());
                    updataSqliteNews(news, news.getFromUid());
                    udpataNew(news);
                    udpataLatelyChatUser(news);
                }

            }

        }


    }


    /**
     * 加载最近聊天列表和好友请求
     */
    private void initSqLate() {
        // listData becomes null when nothing is stored; udpataNew creates a list in that case.
        listData = findLateChatUser();
        initAdduser();
    }

    private void initAdduser() {
        List<UserAddLayte> list = findUsersAdddUserLate();
        if (list != null && list.size() > 0) {
            // Only the first stored row is shown; with none, a placeholder text and time 0 appear
            // with the dot hidden.
            showAdduser(list.get(0).isNews(), list.get(0).getNik(), list.get(0).getTime());
        } else {
            showAdduser(true, "暂无好友请求", 0);
        }

    }

    /**
     * 最新好友聊天
     */
    private void udpataLatelyChatUser(News chatInfodata) {
        LatelyChatUser latelyChatUser = new LatelyChatUser();
        // Same peer rule as the ChatInfo overload: this account's own messages are filed under the
        // recipient.
        int uid = chatInfodata.getFromUid();
        if (uid == userId) {
            uid = chatInfodata.getToUids();
        }
        latelyChatUser.setUserId(uid);
        if (findUsers(uid) != null && findUsers(uid).size() > 0) {
            latelyChatUser.setUserName(findUsers(uid).get(0).getUserName());
            latelyChatUser.setSignature(findUsers(uid).get(0).getSignature());
            latelyChatUser.setBitData(findUsers(uid).get(0).getBitData());
        }
        // Same text extraction as in udpataNew. A segment with no pair of single quotes keeps the whole content.
        String[] cotes = chatInfodata.getContent().split("text");
        String coteNow = chatInfodata.getContent();
        if (cotes.length > 1) {
            String[] octes2 = cotes[1].split("bold");
            int index = octes2[0].indexOf("'");
            int last = octes2[0].lastIndexOf("'");
            if (index >= 0 && last > index) {
                coteNow = octes2[0].substring(index + 1, last);
            }
        }
        // Blank text leaves lastNes unset: a value of only spaces becomes empty once the spaces
        // are removed.
        if (coteNow != null && !"".equals(coteNow.replace(" ", ""))) {
            latelyChatUser.setLastNes(coteNow);
        }
        latelyChatUser.setMsgTime(chatInfodata.getMsgTime());
        latelyChatUser.setMyId(userId);
        // Upsert keyed on account and peer; an update also zeroes the stored unread count.
        saveLateChatUser(latelyChatUser);


    }

    /**
     * 最新好友聊天
     */
    private void udpataLatelyChatUser(YYSocial.ChatInfo chatInfodata) {
        LatelyChatUser latelyChatUser = new LatelyChatUser();
        int uid = chatInfodata.getFromUid();
        if (chatInfodata.getFromUid() == userId) {
            uid = chatInfodata.getToUids(0);
        }
        latelyChatUser.setUserId(uid);
        if (findUsers(uid) != null && findUsers(uid).size() > 0) {
            latelyChatUser.setUserName(findUsers(uid).get(0).getUserName());
            latelyChatUser.setSignature(findUsers(uid).get(0).getSignature());
            latelyChatUser.setBitData(findUsers(uid).get(0).getBitData());
        }
        // Same extraction as for a News, plus a fallback for double-quoted text.
        String[] cotes = chatInfodata.getContent().toStringUtf8().split("text");
        String coteNow = chatInfodata.getContent().toStringUtf8();
        Log.i("oye", coteNow);
        try {
            if (cotes.length > 1) {
                String[] octes2 = cotes[1].split("bold");
                int index = octes2[0].indexOf("'");
                int last = octes2[0].lastIndexOf("'");
                // With no single quote both indexes are -1, and substring(0, -1) throws, sending
                // control to the catch; a single quote throws the same way. coteNow then still
                // holds the full content.
                coteNow = octes2[0].substring(index + 1, last);
            }
            if (coteNow != null && !"".equals(coteNow.replace(" ", ""))) {
                latelyChatUser.setLastNes(coteNow);
            }
        } catch (Exception e) {
            // Fallback for double quotes: cut at text= and keep what lies between the first and
            // last double quote. Example: <text="hello"> splits on text into ="hello">, which has
            // no single quote, so here the quotes at 1 and 7 give hello.
            String[] octes2 = cotes[1].split("text=");
            int index = octes2[0].indexOf("\"");
            int last = octes2[0].lastIndexOf("\"");
            if (index >= 0 && last > index) {
                coteNow = octes2[0].substring(index + 1, last);
            }
            if (coteNow != null && !"".equals(coteNow.replace(" ", ""))) {
                latelyChatUser.setLastNes(coteNow);
            }
        }
        latelyChatUser.setMsgTime(chatInfodata.getMsgTime());
        latelyChatUser.setMyId(userId);
        saveLateChatUser(latelyChatUser);


    }

    /**
     * 初始化
     */
    private void initView() {
        // 实例化自定义的Adapter
        initAdatper();

        // Started after the adapter exists, because its onUserInfo callback rebuilds the adapter.
        initSocialClient();
    }

    /**
     * 适配器
     */
    private void initAdatper() {
        // A fresh adapter takes the current listData reference, userId, st and the queue; the
        // wrapper adds header support, and the header is attached again on each rebuild.
        recyclerSifaNewsAdapter = new RecyclerSifaNewsAdapter(mainActivity, listData, userId, st, queue);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(recyclerSifaNewsAdapter);
        liManager = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(liManager);
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        RecyclerViewUtils.setHeaderView(recyclerView, headerView);

    }

    private void initSocialClient() {
        // Static client setup: identity, context, the stored offline time when one exists, and the
        // listener are all set before inti(1) starts it.
        ClientProto.setUserid(userId, kst, nikName);
        ClientProto.setContext(mainActivity);
        if (findOutTimeUser() != null && findOutTimeUser().size() > 0) {
            lastOutTime = findOutTimeUser().get(0).getOutTime();
            Log.i("oye", "lastOutTime::" + lastOutTime);
            ClientProto.setLastOutTime(lastOutTime);
        }
        ClientProto.setLisener(new ClientProto.ChatClientLisener() {
            @Override
            public void onUserInfo(List<UsersInfo> users) {
                // New profile data: rebuilding the adapter redraws every row.
                initAdatper();
            }

            @Override
            public void onChat(Andscete02.TextMsgGS2C chatInfodata) {

            }

            @Override
            public void onSend() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).start();

            }
        });
        ClientProto.inti(1);
    }


    /**
     * 在线
     */
    private void udpataNew(final YYSocial.ChatInfo chatInfodata) {
        // Ids are captured now; the list work runs later on newsHandler's thread.
        final int fromUserId = chatInfodata.getFromUid();
        final int toUserId = chatInfodata.getToUids(0);
        newsHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isNew = true;
                if (listData != null && listData.size() > 0) {
                    //刷新
                    for (int i = 0; i < listData.size(); i++) {
                        if (fromUserId == listData.get(i).getUserId()) {
                            // No unread increment while ChatActivity shows this same peer.
                            if (fromUserId != ChatActivity.ChatUid) {
                                int cont = listData.get(i).getNewsCont();
                                cont += 1;
                                sendUpdata(1);
                                listData.get(i).setNewsCont(cont);
                            }

                            String cote = chatInfodata.getContent().toStringUtf8();
                            String[] cotes = cote.split("text");
                            String coteNow = chatInfodata.getContent().toStringUtf8();
                            try {
                                if (cotes.length > 1) {
                                    String[] octes2 = cotes[1].split("bold");
                                    int index = octes2[0].indexOf("'");
                                    int last = octes2[0].lastIndexOf("'");
                                    coteNow = octes2[0].substring(index + 1, last);
                                }

                            } catch (Exception e) {
                                String[] octes2 = cotes[1].split("text=");
                                int index = octes2[0].indexOf("\"");
                                int last = octes2[0].lastIndexOf("\"");
                                if (index >= 0 && last > index) {
                                    coteNow = octes2[0].substring(index + 1, last);
                                }
                            }
                            if (coteNow != null && !"".equals(coteNow.replace(" ", ""))) {
                                listData.get(i).setLastNes(coteNow);
                            }
                            // arg1 0 asks the handler to move row i to the top.
                            Message message = new Message();
                            message.what = NEWS_HANDLER;
                            message.obj = i;
                            message.arg1 = 0;
                            newsHandler.sendMessageAtFrontOfQueue(message);
                            News news = new News();
                            // History is saved only when this account is the first recipient,
                            // under the peer's id, with the row's name and avatar URL.
                            if (chatInfodata.getToUids(0) == userId) {
                                news.setFromUid(chatInfodata.getFromUid());
                                news.setToUids(chatInfodata.getToUids(0));
                                news.setFormName(listData.get(i).getUserName());
                                news.setMsgKind(chatInfodata.getMsgKind());
                                news.setMsgPwd(chatInfodata.getMsgPwd());
                                news.setMsgTime(chatInfodata.getMsgTime());
                                news.setToWhere(chatInfodata.getToWhere());
                                news.setUrlFormurl(listData.get(i).getHeadPicUrl());
                                news.setContent(chatInfodata.getContent().toStringUtf8());
                                updataSqliteNews(news, listData.get(i).getUserId());
                            }
                            isNew = false;
                            break;

                        } else if (toUserId == listData.get(i).getUserId() && fromUserId == userId) {
                            // This account's own message to a listed peer: the row only moves up,
                            // with no count or history change.
                            Message message = new Message();
                            message.what = NEWS_HANDLER;
                            message.obj = i;
                            message.arg1 = 0;
                            isNew = false;
                            newsHandler.sendMessageAtFrontOfQueue(message);
                            break;
                        }
                    }
                }
                // No row matched: a new row goes in at index 0, named from the sender's cached
                // profile, and arg1 1 tells the handler not to move it. History is saved unless
                // this account sent the message.
                if (isNew) {
                    if (listData == null) {
                        listData = new ArrayList<LatelyChatUser>();
                    }
                    LatelyChatUser latelyChatUser = new LatelyChatUser();
                    latelyChatUser.setUserId(chatInfodata.getFromUid());
                    if (findUsers(chatInfodata.getFromUid()) != null && findUsers(chatInfodata.getFromUid()).size() > 0) {

                        latelyChatUser.setUserName(findUsers(chatInfodata.getFromUid()).get(0).getUserName());
                        latelyChatUser.setSignature(findUsers(chatInfodata.getFromUid()).get(0).getSignature());
                        latelyChatUser.setBitData(findUsers(chatInfodata.getFromUid()).get(0).getBitData());
                    }
                    // 和上面一样只显示 text 里的文字
                    String cote = chatInfodata.getContent().toStringUtf8();
                    String[] cotes = cote.split("text");
                    if (cotes.length > 1) {
                        String[] octes2 = cotes[1].split("bold");
                        int index = octes2[0].indexOf("'");
                        int last = octes2[0].lastIndexOf("'");
                        if (index >= 0 && last > index) {
                            cote = octes2[0].substring(index + 1, last);
                        }
                    }
                    latelyChatUser.setLastNes(cote);
                    latelyChatUser.setMsgTime(chatInfodata.getMsgTime());
                    latelyChatUser.setMyId(userId);
                    listData.add(0, latelyChatUser);
                    Message message = new Message();
                    message.what = NEWS_HANDLER;
                    message.obj = 0;
                    message.arg1 = 1;
                    newsHandler.sendMessageAtFrontOfQueue(message);
                    News news = new News();
                    news.setFromUid(chatInfodata.getFromUid());
                    news.setToUids(chatInfodata.getToUids(0));
                    news.setMsgKind(chatInfodata.getMsgKind());
                    news.setMsgPwd(chatInfodata.getMsgPwd());
                    news.setMsgTime(chatInfodata.getMsgTime());
                    news.setToWhere(chatInfodata.getToWhere());
                    news.setContent(chatInfodata.getContent().toStringUtf8());
                    int uid = chatInfodata.getFromUid();
                    if (userId != chatInfodata.getFromUid()) {
                        updataSqliteNews(news, uid);
                    }
                }
            }
        });

    }

    /**
     * 在线
     */
    private void udpataNew(final News chatInfodata) {
        // Same flow for a News: only the first branch requires a sender other than this account,
        // and a new row keeps the raw content and is filed under the recipient when this account
        // sent it.
        final int fromUserId = chatInfodata.getFromUid();
        final int toUserId = chatInfodata.getToUids();
        newsHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isNew = true;
                if (listData != null && listData.size() > 0) {
                    //刷新
                    for (int i = 0; i < listData.size(); i++) {
                        if (fromUserId == listData.get(i).getUserId() && fromUserId != userId) {
                            String[] cotes = chatInfodata.getContent().split("text");
                            String coteNow = chatInfodata.getContent();
                            if (cotes.length > 1) {
                                String[] octes2 = cotes[1].split("bold");
                                int index = octes2[0].indexOf("'");
                                int last = octes2[0].lastIndexOf("'");
                                if (index >= 0 && last > index) {
                                    coteNow = octes2[0].substring(index + 1, last);
                                }
                            }
                            if (coteNow != null && !"".equals(coteNow.replace(" ", ""))) {
                                listData.get(i).setLastNes(coteNow);
                            }
                            int cont = listData.get(i).getNewsCont();
                            cont += 1;
                            // The unread count rises here without the open-chat check that the
                            // ChatInfo overload makes.
                            sendUpdata(1);
                            listData.get(i).setNewsCont(cont);
                            Message message = new Message();
                            message.what = NEWS_HANDLER;
                            message.obj = i;
                            message.arg1 = 0;
                            newsHandler.sendMessageAtFrontOfQueue(message);
                            News news = new News();
                            if (news.getToUids() == userId) {
                                updataSqliteNews(news, listData.get(i).getUserId());
                            }
                            isNew = false;
                            break;

                        } else if (toUserId == listData.get(i).getUserId() && fromUserId == userId) {
                            Message message = new Message();
                            message.what = NEWS_HANDLER;
                            message.obj = i;
                            message.arg1 = 0;
                            isNew = false;
                            newsHandler.sendMessageAtFrontOfQueue(message);
                            break;
                        }
                    }
                }
                if (isNew) {
                    if (listData == null) {
                        listData = new ArrayList<LatelyChatUser>();
                    }
                    LatelyChatUser latelyChatUser = new LatelyChatUser();
                    latelyChatUser.setMyId(userId);
                    latelyChatUser.setLastNes(chatInfodata.getContent());
                    latelyChatUser.setMsgTime(chatInfodata.getMsgTime());

                    // Own message: the row belongs to the recipient; otherwise it belongs to the
                    // sender.
                    if (fromUserId == userId) {
                        latelyChatUser.setUserId(chatInfodata.getToUids());
                        if (findUsers(chatInfodata.getToUids()) != null && findUsers(chatInfodata.getToUids()).size() > 0) {
                            latelyChatUser.setUserName(findUsers(chatInfodata.getToUids()).get(0).getUserName());
                            latelyChatUser.setSignature(findUsers(chatInfodata.getToUids()).get(0).getSignature());
                            latelyChatUser.setBitData(findUsers(chatInfodata.getToUids()).get(0).getBitData());
                        }

                    } else {
                        latelyChatUser.setUserId(chatInfodata.getFromUid());
                        if (findUsers(chatInfodata.getFromUid()) != null && findUsers(chatInfodata.getFromUid()).size() > 0) {
                            latelyChatUser.setUserName(findUsers(chatInfodata.getFromUid()).get(0).getUserName());
                            latelyChatUser.setSignature(findUsers(chatInfodata.getFromUid()).get(0).getSignature());
                            latelyChatUser.setBitData(findUsers(chatInfodata.getFromUid()).get(0).getBitData());
                        }
                    }

                    listData.add(0, latelyChatUser);
                    Message message = new Message();
                    message.what = NEWS_HANDLER;
                    message.obj = 0;
                    message.arg1 = 1;
                    newsHandler.sendMessageAtFrontOfQueue(message);
                }
            }
        });

    }

    /**
     * Bound to the looper of the thread that constructs the fragment. udpataNew runs its work
     * here so list and adapter changes happen on that thread.
     */
    Handler newsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NEWS_HANDLER:
                    // The index was taken just before the message was sent to the front of the
                    // queue, so listData has not been reordered or shrunk since.
                    int index = (int) msg.obj;
                    // arg1 0 moves the row from index to the top; arg1 1 means it was inserted
                    // there already.
                    LatelyChatUser usersInfos = listData.get(index);
                    if (msg.arg1 == 0) {
                        listData.remove(index);
                        listData.add(0, usersInfos);
                    }
                    // Re-sorted only when pins exist. With a stable sort, pinned rows go first,
                    // and the fresh move-to-top order holds within each pin state.
                    if (listTop != null && listTop.size() > 0) {
                        Comparator comp = new TimeComparator();
                        Collections.sort(listData, comp);
                    }
                    // Empty adapter: rebuild it, which also picks up a listData list created after
                    // the adapter.
                    if (recyclerSifaNewsAdapter != null && recyclerSifaNewsAdapter.getItemCount() > 0) {
                        recyclerSifaNewsAdapter.notifyDataSetChanged();
                    } else {
                        initAdatper();
                    }
                    break;
            }
        }
    };


    /**
     * 保存聊天记录
     */
    private void updataSqliteNews(News news, int chatid) {
        // Copies each News field and adds the account id as uid and the peer id as chatId.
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
        imNews.setUid(userId);
        imNews.setChatId(chatid);
        saveSqlite(imNews);
    }

    /**
     * 保存聊天记录
     */
    private void saveSqlite(IMNews line) {
        Log.i("oye", "saveSqlite" + line.toString());
        if (db == null) {
            db = Connector.getDatabase();
        }

        // Insert with no existence check: each call adds a row.
        line.save();
        Log.i("oye", "save000");
    }

    private void initListener() {
        // One listener for all six clickable views, switching on the view id.
        SifaListener listener = new SifaListener();
        rlSixin.setOnClickListener(listener);
        rlPlun.setOnClickListener(listener);
        rlZan.setOnClickListener(listener);
        rlXitnew.setOnClickListener(listener);
        tvFredder.setOnClickListener(listener);
        rladduser.setOnClickListener(listener);


    }


    private class SifaListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // One Message per click; only a single case sends it, because a Message cannot be sent
            // twice.
            final Message msg = new Message();
            msg.what = MainActivity.sifaUpdata;
            Intent intent;
            switch (v.getId()) {
                case R.id.tv_hand_frag_comm_fredder:
                    intent = new Intent(mainActivity, ChatFredderActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_sifa_my_sixin:
                    intent = new Intent(mainActivity, UseratActivity.class);
                    // Each badge row does three resets before opening its screen: the counter in
                    // MainActivity's shared summary, then its badge, then the stored summary JSON.
                    if (MainActivity.connReture != null) {
                        if (MainActivity.connReture.getData() != null) {
                            MainActivity.connReture.getData().setUserAtCount(0);
                            MainActivity.handler.sendMessage(msg);
                        }
                    }
                    if (badgeAt != null) {

                        showBageView(badgeAt, rlItemsixin, 0);
                    }
                    // The stored summary is parsed, one counter is zeroed, and the JSON is written
                    // back, so the count stays cleared after a restart.
                    if (findSqliteJpsh() != null) {
                        Gson gson = new Gson();
                        GetcountReture connReture = gson.fromJson(findSqliteJpsh().get(0).getJpushStringData(), GetcountReture.class);
                        connReture.getData().setUserAtCount(0);
                        updataSqliteJpsh(connReture);

                    }
                    startActivity(intent);
                    break;
                case R.id.rl_sifa_my_plun:
                    intent = new Intent(mainActivity, CommenAllActivity.class);
                    if (MainActivity.connReture != null) {
                        if (MainActivity.connReture.getData() != null) {
                            MainActivity.connReture.getData().setReplyMeCount(0);
                            MainActivity.handler.sendMessage(msg);
                        }
                    }
                    if (badgeReply != null) {
                        showBageView(badgeReply, rlItemplun, 0);
                    }
                    if (findSqliteJpsh() != null) {
                        Gson gson = new Gson();
                        GetcountReture connReture = gson.fromJson(findSqliteJpsh().get(0).getJpushStringData(), GetcountReture.class);
                        connReture.getData().setReplyMeCount(0);
                        updataSqliteJpsh(connReture);

                    }
                    startActivity(intent);
                    break;
                case R.id.rl_sifa_my_zan:
                    intent = new Intent(mainActivity, UserrecAllActivity.class);
                    if (MainActivity.connReture != null) {
                        if (MainActivity.connReture.getData() != null) {
                            MainActivity.connReture.getData().setGoodFavRecCount(0);
                            MainActivity.handler.sendMessage(msg);
                        }
                    }
                    if (badgeGood != null) {
                        showBageView(badgeGood, rlItemzan, 0);
                    }
                    if (findSqliteJpsh() != null) {
                        Gson gson = new Gson();
                        GetcountReture connReture = gson.fromJson(findSqliteJpsh().get(0).getJpushStringData(), GetcountReture.class);
                        connReture.getData().setGoodFavRecCount(0);
                        updataSqliteJpsh(connReture);

                    }
                    startActivity(intent);
                    break;
                case R.id.rl_sifa_my_adduser:

                    // Marks the latest request as seen: the dot is hidden, placeholder text is
                    // shown and stored, and isNews true is saved, so initAdduser keeps the dot
                    // hidden later.
                    List<UserAddLayte> listAddLayte = findUsersAdddUserLate();
                    if (listAddLayte != null && listAddLayte.size() > 0) {
                        ivPont.setVisibility(View.GONE);
                        tvaddName.setText("暂无新的好友请求");
                        UserAddLayte userAddLayte = listAddLayte.get(0);
                        userAddLayte.setNik("暂无新的好友请求");
                        userAddLayte.setIsNews(true);
                        userAddLayte.updateAll("myId = ? ", "" + userId);
                    }
                    Intent intentAdduser = new Intent(mainActivity, AddUserListActivity.class);
                    startActivity(intentAdduser);
                    break;


                default:
                    break;
            }
        }
    }

    /**
     * 局部刷新
     */
    public void updataXiaoxi(int goodCont, int userAt, int reply) {
        // Badges are created on the first call. Each count is clamped to 99, and anything 0 or
        // below passes 0. Example: 250 shows 99 and -3 shows 0.
        if (badgeGood == null) {
            badgeGood = new BadgeView(mainActivity);
        }
        if (badgeAt == null) {
            badgeAt = new BadgeView(mainActivity);
        }
        if (badgeReply == null) {
            badgeReply = new BadgeView(mainActivity);
        }
        if (goodCont > 0) {
            goodCont = goodCont > 99 ? 99 : goodCont;
            showBageView(badgeGood, rlItemzan, goodCont);
        } else {
            showBageView(badgeGood, rlItemzan, 0);
        }
        if (userAt > 0) {
            userAt = userAt > 99 ? 99 : userAt;
            showBageView(badgeAt, rlItemsixin, userAt);
        } else {
            showBageView(badgeAt, rlItemsixin, 0);
        }
        if (reply > 0) {
            reply = reply > 99 ? 99 : reply;
            showBageView(badgeReply, rlItemplun, reply);
        } else {
            showBageView(badgeReply, rlItemplun, 0);
        }
    }

    public void showBageView(BadgeView badgeView, RelativeLayout rlayot, int cont) {
        // Re-attaches the badge to its row on every call, then sets alignment and count.
        badgeView.setTargetView(rlayot);
        badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        badgeView.setBadgeCount(cont);
    }

    /**
     * 保存最近聊天用户
     */
    private void saveLateChatUser(LatelyChatUser latelyChatUser) {

        if (db == null) {
            db = Connector.getDatabase();
        }
        // Upsert keyed on account and peer id.
        if (findLateChatUser(latelyChatUser.getUserId()) != null) {
            updataLateChatUser(latelyChatUser);
        } else {
            latelyChatUser.save();
        }
    }

    /**
     * 查询/最后一个信息/在线
     */
    private List<LatelyChatUser> findLateChatUser(int uid) {
        // Null instead of an empty list when the account has no row for this peer.
        List<LatelyChatUser> latelys;
        if (db == null) {
            db = Connector.getDatabase();
        }
        latelys = DataSupport.where("MyId = ? and UserId = ?", "" + userId, "" + uid).find(LatelyChatUser.class);
        if (latelys == null || latelys.size() <= 0) {
            latelys = null;
        }
        return latelys;

    }

    /**
     * 查询/最后一个信息/在线
     */
    private List<LatelyChatUser> findLateChatUser() {
        // All rows for this account, in database order, or null.
        List<LatelyChatUser> latelys;
        if (db == null) {
            db = Connector.getDatabase();
        }
        latelys = DataSupport.where("MyId = ?", "" + userId).find(LatelyChatUser.class);
        if (latelys == null || latelys.size() <= 0) {
            latelys = null;
        }
        return latelys;

    }

    /**
     * 更新最近聊天用户，清零未读数
     */
    private void updataLateChatUser(LatelyChatUser latelyChatUser) {
        // Zeroes the unread count on the passed object before writing, so every update through
        // here, pin changes included, clears it.
        latelyChatUser.setNewsCont(0);
        if (db == null) {
            db = Connector.getDatabase();
        }
        Log.i("istop", latelyChatUser.getIsTop() + "");
        latelyChatUser.updateAll("MyId = ? and UserId = ?", "" + userId, "" + latelyChatUser.getUserId());
    }

    /**
     * 查询离线时间
     */
    private List<OutTimeBean> findOutTimeUser() {
        // Null when no offline time is stored; initSocialClient then reads get(0).
        List<OutTimeBean> latelys;
        if (db == null) {
            db = Connector.getDatabase();
        }

        latelys = DataSupport.where("userId = ?", "" + userId).find(OutTimeBean.class);
        if (latelys == null || latelys.size() <= 0) {
            latelys = null;
        }
        return latelys;

    }

    /**
     * 查询离线时间
     */
    private List<OutTimeBean> findUser() {
        // Same query as findOutTimeUser.
        List<OutTimeBean> latelys;
        if (db == null) {
            db = Connector.getDatabase();
        }

        latelys = DataSupport.where("userId = ?", "" + userId).find(OutTimeBean.class);
        if (latelys == null || latelys.size() <= 0) {
            latelys = null;
        }
        return latelys;

    }

    /**
     * 查询置顶
     */
    private List<TopNews> findTopNews(int userId) {
        // The parameter shadows the field; callers pass the field's value.
        List<TopNews> topNewss;
        if (db == null) {
            db = Connector.getDatabase();
        }

        topNewss = DataSupport.where("myUserId = ?", "" + userId).find(TopNews.class);
        if (topNewss == null || topNewss.size() <= 0) {
            topNewss = null;
        }
        return topNewss;
    }

    /**
     * 查询屏蔽
     */
    private List<ShieldNews> findShieldNews(int userId) {
        List<ShieldNews> shieldNewss;
        if (db == null) {
            db = Connector.getDatabase();
        }

        shieldNewss = DataSupport.where("myUserId = ?", "" + userId).find(ShieldNews.class);
        if (shieldNewss == null || shieldNewss.size() <= 0) {
            shieldNewss = null;
        }
        return shieldNewss;
    }

    /**
     * 保存推送
     * <p>
     * 更新推送数据
     */
    private void updataSqliteJpsh(GetcountReture getcountReture) {
        // Overwrites the JSON of every JpushData row for this account. With no row nothing is
        // written, so callers check findSqliteJpsh first.
        JpushData pushData = new JpushData();
        pushData.setUserId(userId);
        pushData.setJpushStringData(new Gson().toJson(getcountReture));
        pushData.updateAll("userId = ?", "" + userId);

    }

    /**
     * 查询推送/最后一个信息
     */
    private List<JpushData> findSqliteJpsh() {
        List<JpushData> jpushDatas;
        if (db == null) {
            db = Connector.getDatabase();
        }
        // Null when the account has no push summary; callers parse get(0).
        jpushDatas = DataSupport.where("userId = ?", "" + userId).find(JpushData.class);
        if (jpushDatas == null || jpushDatas.size() <= 0) {
            jpushDatas = null;
        }
        return jpushDatas;

    }

    /**
     * Orders by pin state only, higher first, so state 3 comes before 2. Equal states compare as
     * 0, and the stable sort keeps their order, so recency within a group comes from the list's
     * prior order.
     */
    public class TimeComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            LatelyChatUser leftUser = (LatelyChatUser) lhs;
            LatelyChatUser rightUser = (LatelyChatUser) rhs;
            // 置顶优先
            return rightUser.getIsTop() > leftUser.getIsTop() ? 1 : (rightUser.getIsTop() == leftUser.getIsTop() ? 0 : -1);
        }
    }

}
