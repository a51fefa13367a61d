/*
 * Exercises the comments, likes and recommends tabs under a post's text screen. Each test logs in,
 * opens a post card from the feed, and reaches the sort menu and reply box through popup, which
 * returns the content of the newest PopupWindow the application recorded. Here openFromHome
 * returns the Intent the feed fired rather than a launched screen, so one Intent can be launched
 * twice to get two separate post screens.
 */
package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.card;
import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mivetia.ixmelin.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ixmelin.ixmelin.R;

/**
 * 动态正文下面的评论、赞、推荐三页：排序按每条动态各自记，回复框里 @ 的人只写一次，屏幕转过来不崩。
 */
@RunWith(RobolectricTestRunner.class)
public class DynaTabsTest {

    /**
     * Every test here talks to the server, so it is started before each test and stopped after
     * each.
     */
    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    /** 第一条动态的评论改按热度排后，再打开一条动态，它的评论照样能改按热度排 */
    @Test
    public void theNextPostOpenedCanAlsoSortItsCommentsByHeat() throws Exception {
        Intent open = openFromHome("周末一起打排位，来的留言");
        Activity first = launch(open);
        assertTrue(drainUntil(first, "我来！"));
        first.findViewById(R.id.rl_dyna_pxuan).performClick();
        popup().findViewById(R.id.pupup_dyna_item_redu).performClick();
        assertTrue(drainUntil(first, "热度排序"));

        // Launching the same Intent again gives a second screen, which must start back on time
        // sort, so the first screen's heat choice is not carried over, and must still switch to
        // heat.
        Activity second = launch(open);
        assertTrue(drainUntil(second, "我来！", "时间排序"));
        second.findViewById(R.id.rl_dyna_pxuan).performClick();
        popup().findViewById(R.id.pupup_dyna_item_redu).performClick();
        assertTrue(drainUntil(second, "热度排序"));
    }

    /** 回复一条评论时点 @ 图标选了人，回复框里是“@名字 ”，名字不再多写一遍 */
    @Test
    public void aUserPickedWithTheAtIconOfAReplyIsWrittenOnce() throws Exception {
        Activity post = launch(openFromHome("周末一起打排位，来的留言"));
        assertTrue(drainUntil(post, "我来！"));
        // Screens.row finds the list row showing that comment, and the reply button is taken from
        // that row only.
        row((ListView) post.findViewById(R.id.lv_fgdyna_comment), "我来！")
                .findViewById(R.id.btn_comm_follow_plun).performClick();
        View input = popup();
        EditText box = (EditText) input.findViewById(R.id.ed_dyna_send_conten);
        // The @ icon leads into Screens.pick, and afterwards the box must hold one @ with the
        // picked name and a trailing space, with no repeated name.
        input.findViewById(R.id.iv_dyna_srun_call).performClick();
        Screens.pick(post, "yese_2002");
        assertEquals("@yese_2002 ", box.getText().toString());
    }

    /** 看过谁赞过、谁推荐过之后把手机横过来：动态正文照常显示评论 */
    @Test
    public void thePostTurnedAfterItsLikesAndRecommendsWereOpenedStillShowsItsComments() throws Exception {
        // Built through a controller instead of launch so the same screen can be recreated later,
        // as a rotation would, keeping its Intent.
        ActivityController<DynamicTextActivity> controller = Robolectric.buildActivity(DynamicTextActivity.class,
                openFromHome("周末一起打排位，来的留言")).setup();
        Activity post = controller.get();
        assertTrue(drainUntil(post, "我来！"));
        // Opening the likes tab and then the recommends tab comes before the recreate, so the
        // rebuilt screen starts from those tabs having been shown.
        post.findViewById(R.id.rl_dyna_tab_zan).performClick();
        assertTrue(drainUntil(post, "fengzhizi"));
        post.findViewById(R.id.rl_dyna_tab_tjian).performClick();
        // The recommends tab gives no text to wait for, so Screens.idle(500) only lets pending
        // work run before recreating.
        Screens.idle(500);

        Activity turned = controller.recreate().get();
        // The recreated screen must still list the comment and show the comment count of 2.
        assertTrue(drainUntil(turned, "我来！", "评论（2）"));
    }

    @Test
    public void thePostsCommentsAreFetchedWithTheSessionOnlyOverHttps() throws Exception {
        // Waits until the comments are shown, so the comment requests have been sent before the
        // session check looks at them.
        assertTrue(drainUntil(launch(openFromHome("周末一起打排位，来的留言")), "我来！"));
        Screens.assertSessionOnlyOverHttps();
    }

    /** 登录后在首页点开含这段文字的动态，返回打开动态正文的 Intent */
    private static Intent openFromHome(String text) throws Exception {
        // Logs in and waits for the card text, so the feed list has been filled before the card is
        // looked up.
        Activity main = Screens.main("yunduan01", "abc12345");
        assertTrue(drainUntil(main, text));
        card((RecyclerView) main.findViewById(R.id.lv_index_lvData), text).performClick();
        Intent next = nextStarted();
        // Fails early if the card started anything other than DynamicTextActivity.
        assertEquals(DynamicTextActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static View popup() {
        // Reads the newest PopupWindow the application recorded, which is the menu or box that the
        // click just before opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
