/*
 * Tests the influencer certification screen opened from the main page header. The page helper
 * reaches its two pager tabs: index 0 for influencer and 1 for baby. One test opens the screen
 * with the server stopped and taps the award button on both tabs, checking the activity is not
 * finishing. Others check the influencer counts and the disabled apply state, and a baby
 * application that shows as pending on a fresh screen. They also check a certified user claiming
 * an award once with the second claim refused, and that these requests send the session only over
 * HTTPS.
 */
package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.dialogWith;
import static com.mivetia.ixmelin.Screens.idle;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.texts;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.adapter.CommunityVpagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 认证红人（首页头部）：红人页显示自己现在的数据，没达到条件时不能申请；宝贝页可以申请，申请后待审核；
 * 认证了的宝贝每月每件奖励领一次，没认证的领不了。
 */
@RunWith(RobolectricTestRunner.class)
public class SensationActivityTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void anAwardTappedWhenThePageCouldNotLoadDoesNotCrash() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        main.findViewById(R.id.rl_index_framt_renm).performClick();
        Intent open = nextStarted();
        // The server is stopped after the intent is captured but before launch, so every load on
        // the new screen fails.
        StandIn.stop(); // 网络断了
        Activity sensation = launch(open);
        assertTrue(until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast())));
        // The award buttons are tapped on both tabs even though neither page loaded its data.
        page(sensation, 0).findViewById(R.id.btn_sens_renm_jianl1).performClick();
        page(sensation, 1).findViewById(R.id.btn_sens_renm_jianl1).performClick();
        idle(100);
        // An activity that is not finishing shows neither tap closed the screen.
        assertFalse(sensation.isFinishing());
    }

    private static Activity openSensation(String account, String password) throws Exception {
        Activity main = Screens.main(account, password);
        main.findViewById(R.id.rl_index_framt_renm).performClick();
        return launch(nextStarted());
    }

    /** 标签页 index（0 红人，1 宝贝）的视图 */
    private static View page(Activity sensation, int index) {
        ViewPager pager = (ViewPager) sensation.findViewById(R.id.sens_viewpager);
        // Reads the root view of the tab's fragment through the pager's adapter, so the fragment
        // at that index must already have its view created.
        return ((CommunityVpagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static boolean toast(String text) throws InterruptedException {
        // Only the most recent toast is compared, so an earlier toast with the same text does not
        // count once another has replaced it.
        return until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theInfluencerPageShowsMyCountsAndTheBabyApplicationWaitsForReview() throws Exception {
        Activity sensation = openSensation("yunduan01", "abc12345");
        View red = page(sensation, 0);
        assertTrue(until(() -> texts(red).contains("当前粉丝数 : 2")));
        assertTrue(texts(red).containsAll(java.util.Arrays.asList("当前动态数 : 1", "当前关注数 : 1", "认证任务",
                "鲜花x50")));
        // With the counts below the requirement, the disabled apply icon shows and the active one
        // is hidden.
        assertEquals(View.VISIBLE, red.findViewById(R.id.iv_sens_next_false).getVisibility());
        assertEquals(View.GONE, red.findViewById(R.id.iv_sens_next).getVisibility());

        sensation.findViewById(R.id.rl_sens_biby).performClick();
        View baby = page(sensation, 1);
        assertTrue(until(() -> texts(baby).contains("鲜花x20")));
        baby.findViewById(R.id.btn_sens_renm_jianl1).performClick();
        // An uncertified baby cannot claim the award.
        assertTrue(toast("认证后才能领取"));
        baby.findViewById(R.id.iv_sens_next).performClick();
        assertNotNull(dialogWith("申请已提交，请等待审核"));
        // The server must count exactly one application for user 30001.
        assertEquals(1, StandIn.state().starApplied(30001));

        // A new screen must load the pending state from the server, where the pending icon
        // replaces the apply icon.
        View again = page(launch(new Intent(sensation, SensationActivity.class)), 1);
        assertTrue(until(() -> again.findViewById(R.id.iv_sens_next_nor).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, again.findViewById(R.id.iv_sens_next).getVisibility());
    }

    @Test
    public void aCertifiedBabyClaimsEachAwardOnceAMonth() throws Exception {
        Activity sensation = openSensation("yese_2002", "night2002");
        View baby = page(sensation, 1);
        assertTrue(until(() -> texts(baby).contains("本月任务")));
        assertEquals(View.VISIBLE, baby.findViewById(R.id.iv_sens_next_ture).getVisibility());
        baby.findViewById(R.id.btn_sens_renm_jianl1).performClick();
        assertTrue(toast("领取成功"));
        // The expected 12 + 20 adds the 20-flower award to the account's earlier count; the
        // refused second claim must leave that 32 unchanged.
        assertEquals(12 + 20, StandIn.state().flowers(30002));
        baby.findViewById(R.id.btn_sens_renm_jianl1).performClick();
        assertTrue(toast("本月已领取"));
        assertEquals(12 + 20, StandIn.state().flowers(30002));
    }

    @Test
    public void theInfluencerAndBabyPagesSendTheSessionOnlyOverHttps() throws Exception {
        Activity sensation = openSensation("yunduan01", "abc12345");
        View red = page(sensation, 0);
        assertTrue(until(() -> texts(red).contains("当前粉丝数 : 2")));
        sensation.findViewById(R.id.rl_sens_biby).performClick();
        View baby = page(sensation, 1);
        assertTrue(until(() -> texts(baby).contains("鲜花x20")));
        baby.findViewById(R.id.iv_sens_next).performClick();
        assertNotNull(dialogWith("申请已提交，请等待审核"));
        Screens.assertSessionOnlyOverHttps();
    }
}
