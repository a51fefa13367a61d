package com.mivetia.ixmelin.fragments;

import static com.mivetia.ixmelin.Screens.dialog;
import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.fromBridge;
import static com.mivetia.ixmelin.Screens.idle;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.toasted;
import static com.mivetia.ixmelin.Screens.type;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.activitys.ChatActivity;
import com.mivetia.ixmelin.activitys.ChatSetupActivity;
import com.mivetia.ixmelin.sqlitebean.IMNews;
import com.mivetia.ixmelin.bean.UserInfoChat;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ixmelin.ixmelin.R;
import server.StandIn;
import server.State;

/**
 * 消息页和战绩页：给还不在最近会话里的好友发消息只留下这条记录；屏蔽的人发来的消息不发通知；
 * 战绩页在网页的线程里要分享时弹出分享框。
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndRecordsTabsTest {

    private State state;

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
        state = StandIn.state();
        inForeground(true);
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    /**
     * Sets the importance of the first running-process entry and installs it as the only process.
     * Code that reads getRunningAppProcesses then sees the chosen foreground or cached state.
     */
    private static void inForeground(boolean foreground) {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo app = manager.getRunningAppProcesses().get(0);
        app.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(manager).setProcesses(Collections.singletonList(app));
    }

    private Activity messagesTab() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        main.findViewById(R.id.rl_main_sifa).performClick();
        // Both conditions are required: the news list must be visible and at least one
        // UserInfoChat row must exist for user 30001, so the local chat rows are in place before a
        // test goes on.
        assertTrue(until(() -> main.findViewById(R.id.lv_sifa_news).isShown()
                && !DataSupport.where("MyuserId = ?", "30001").find(UserInfoChat.class).isEmpty()));
        return main;
    }

    @Test
    public void aFirstMessageToAFriendLeavesOnlyThatMessageInTheHistory() throws Exception {
        Activity main = messagesTab();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(main, ChatActivity.class)
                .putExtra("userId", 30002).putExtra("userName", "yese_2002")).setup().get();
        assertTrue(until(() -> state.chatLogins(30001) == 2));
        type(chat, R.id.et_chat_content, "第一次找你");
        chat.findViewById(R.id.btn_chat_send).performClick();
        // The friend was not in the recent conversations before, and the main screen must come to
        // show this friend together with the new message.
        assertTrue(drainUntil(main, "yese_2002", "第一次找你"));
        idle(100);
        // Only the sent message may be stored: no IMNews row for uid 30001 may belong to a chat
        // other than 30002.
        assertTrue(DataSupport.where("uid = ? and ChatId != ?", "30001", "30002").find(IMNews.class).isEmpty());
    }

    @Test
    public void aBlockedSenderGetsNoNotification() throws Exception {
        Activity main = messagesTab();
        // A first message from 30003 is delivered so that a conversation with this sender exists
        // before the sender is blocked.
        state.chatSend(30003, 30001, "你好，加个好友");
        assertTrue(drainUntil(main, "你好，加个好友"));
        Activity settings = launch(new Intent(main, ChatSetupActivity.class).putExtra("myUserid", 30001)
                .putExtra("toUserId", 30003));
        settings.findViewById(R.id.btn_chat_setup_shield).performClick();
        // The positive button confirms the block, after which the settings screen finishes.
        dialog("是否屏蔽该用户").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(until(settings::isFinishing));

        // The app is moved to the background before the second message, so the check cannot pass
        // just because the app was in the foreground.
        inForeground(false);
        state.chatSend(30003, 30001, "再发一条");
        idle(500);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(notifications).getNotification(36742));
    }

    @Test
    public void theRecordsPageAsksToShareFromTheWebViewsThread() throws Exception {
        WebView page = recordsPage(Screens.main("yunduan01", "abc12345"));
        // 真机上网页调 share 是在 WebView 的 JavaBridge 线程上，不在主线程
        assertNull(fromBridge(page, "otherIndex", "share", "https://stats.platform.example/web/html5/index?u=30001"));
        assertNotNull(Screens.dialogWith("取消"));
    }

    @Test
    public void theRecordsPageAddsTheUserHimself() throws Exception {
        WebView page = recordsPage(Screens.main("yunduan01", "abc12345"));
        // Asking to add the logged-in user's own id must be answered with the refusal toast.
        assertNull(fromBridge(page, "otherIndex", "addUser", 30001, "yunduan01"));
        assertTrue(toasted("不可以添加自己为好友"));
    }

    /** 点战绩标签，返回战绩页的 WebView */
    private static WebView recordsPage(Activity main) throws InterruptedException {
        main.findViewById(R.id.rl_main_zhanj).performClick();
        // The idle lets the fragment transaction started by the tab click run before the fragments
        // are listed.
        idle(100);
        WebView web = null;
        // Returns null when no RecordNewH5Fragment is attached. If several are attached, the last
        // one wins.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordNewH5Fragment) {
                web = (WebView) f.getView().findViewById(R.id.webView_back_pwd);
            }
        }
        return web;
    }
}
