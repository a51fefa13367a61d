/*
 * Tests the message page's lists against the server data for the first account: mentions, comments
 * received and sent, and likes. It also tests what happens when the session token is rejected and
 * when a mentions refresh fails. open() waits for a row on the message page, clicks it and
 * launches the activity it started. list() takes the ListView out of a PullToRefreshListView. The
 * offline test points the https proxy port at a closed local port so that requests fail, and
 * restores the old value afterwards.
 */
package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.login;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.row;
import static com.mivetia.ixmelin.Screens.texts;
import static com.mivetia.ixmelin.Screens.toasted;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 消息页的列表：@我的动态（点开看正文），评论我的和我发出的评论（回复一条），收到的赞；登录过期时回到登录页。
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void theMessageListsShowMentionsCommentsAndLikesOfMine() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        main.findViewById(R.id.rl_main_sifa).performClick();
        // The mentions screen lists only posts that mention the account, not the account's own
        // posts.
        Activity mentions = open(main, R.id.rl_sifa_my_sixin, UseratActivity.class);
        assertTrue(drainUntil(mentions, "@yunduan01 周末的比赛你来吗"));
        ListView atMe = list(mentions, R.id.lv_userat_all_lvData);
        assertFalse(texts(atMe).contains("今晚开黑有人吗"));
        // Clicking the row starts DynamicTextActivity; the post it opens is read from the static
        // DynamicTextActivity.twitter, and its id must be 6.
        atMe.performItemClick(atMe.getChildAt(1), 1, 0);
        assertEquals(DynamicTextActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(6, DynamicTextActivity.twitter.getTwitterPropertyInfo().getTwitterId());

        Activity comments = open(main, R.id.rl_sifa_my_plun, CommenAllActivity.class);
        // The comments screen starts on received comments, both replies to the account and plain
        // ones; the account's own comment is not among them.
        assertTrue(drainUntil(comments, "回复 @yunduan01:好呀，八点见", "欢迎欢迎"));
        ListView toMe = list(comments, R.id.lv_comm_all_lvData);
        assertFalse(texts(toMe).contains("我来！"));
        // The row's reply button opens an input popup; sending stores the reply on the server as
        // the first comment of post 2, prefixed with the replied user's name.
        row(toMe, "欢迎欢迎").findViewById(R.id.btn_all_item_huifu).performClick();
        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) input.findViewById(R.id.ed_dyna_send_conten)).setText("谢谢");
        input.findViewById(R.id.btn_dyna_srun_send).performClick();
        assertTrue(toasted("评论成功"));
        assertEquals("回复 @fengzhizi:谢谢", StandIn.state().comments(2).get(0));
        // The title opens a popup that switches to the sent list; the same ListView then shows the
        // account's comments, including the new reply, and no longer the received one.
        comments.findViewById(R.id.rl_comm_all_title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pupup_dyna_item_redu).performClick();
        assertTrue(drainUntil(comments, "我发出的", "我来！", "回复 @fengzhizi:谢谢"));
        assertFalse(texts(toMe).contains("欢迎欢迎"));

        // The likes list shows who liked which post.
        Activity likes = open(main, R.id.rl_sifa_my_zan, UserrecAllActivity.class);
        assertTrue(drainUntil(likes, "yese_2002", "赞了这条动态", "第一次发帖"));
    }

    @Test
    public void anExpiredSessionLeadsToTheLoginScreenInANewTask() throws Exception {
        login("yunduan01", "abc12345");
        // Overwriting st with a value the server does not accept makes the screen's first request
        // fail as an expired login.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE)
                .edit().putString(Constants.ACCOUNT_ST, "expired").commit();
        launch(new Intent(RuntimeEnvironment.getApplication(), UseratActivity.class));
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Only the two flags are masked out, so other flags don't matter, but both must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals("登陆异常,请重新的登陆", ShadowToast.getTextOfLatestToast());
        // The default of true makes the check fail unless the app wrote false to the login flag.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(Constants.YYACCOUNT_SP_NAME,
                Context.MODE_PRIVATE).getBoolean(Constants.ACCOUNT_LOG, true));
    }

    @Test
    public void mentionsSavedBeforeShowWhenTheRefreshFails() throws Exception {
        login("yunduan01", "abc12345");
        Intent at = new Intent(RuntimeEnvironment.getApplication(), UseratActivity.class);
        // The first launch loads the mentions while the network works and saves them, so the
        // offline launch has something to show.
        assertTrue(drainUntil(launch(at), "@yunduan01 周末的比赛你来吗"));
        String proxy = System.getProperty("https.proxyPort");
        // Binding port 0 takes a free port; closing it leaves nothing listening there, so
        // connections through that proxy are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort())); // 没有网络
        try {
            Activity again = launch(at);
            assertTrue(toasted("数据访问失败"));
            assertTrue(drainUntil(again, "@yunduan01 周末的比赛你来吗"));
        } finally {
            // Restored in finally so the proxy setting is back even when an assertion fails.
            System.setProperty("https.proxyPort", proxy);
        }
    }

    /** 点消息页顶上的一行（等它显示出来），打开它启动的页面 */
    private static Activity open(Activity main, int item, Class<? extends Activity> screen) throws Exception {
        // Right after the tab click the row may not exist or be visible yet, so the wait checks
        // both before clicking.
        assertTrue(until(() -> main.findViewById(item) != null && main.findViewById(item).isShown()));
        main.findViewById(item).performClick();
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    private static ListView list(Activity screen, int id) {
        // The ListView inside the pull-to-refresh wrapper, which holds the adapter and the rows.
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

}
