package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.idle;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.texts;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.adapter.CommunityVpagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 搜索用户换一个搜不到的词时不再显示上次的用户；认证红人页的数据没能加载时提示加载失败，点奖励不闪退。
 */
@RunWith(RobolectricTestRunner.class)
public class UserSearchAndCertificationTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void aSearchForUsersThatFindsNoneShowsNoneOfTheLastOnes() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        Activity screen = launch(new Intent(main, SearchActivity.class));
        screen.findViewById(R.id.rl_munit_tab_user).performClick();
        type(screen, "yese");
        assertTrue(drainUntil(screen, "yese_2002"));
        type(screen, "没有这样的用户");
        View users = screen.findViewById(R.id.ryc_search_user);
        assertTrue(until(() -> screen.findViewById(R.id.tv_seatch_user_nor).isShown()));
        idle(200);
        assertFalse(texts(users).contains("yese_2002"));
    }

    @Test
    public void anAwardTappedWhenThePageCouldNotLoadDoesNotCrash() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        main.findViewById(R.id.rl_index_framt_renm).performClick();
        Intent open = nextStarted();
        StandIn.stop(); // 网络断了
        Activity sensation = launch(open);
        assertTrue(until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast())));
        page(sensation, 0).findViewById(R.id.btn_sens_renm_jianl1).performClick();
        page(sensation, 1).findViewById(R.id.btn_sens_renm_jianl1).performClick();
        idle(100);
        assertFalse(sensation.isFinishing());
    }

    /** 标签页 index（0 红人，1 宝贝）的视图 */
    private static View page(Activity sensation, int index) {
        ViewPager pager = (ViewPager) sensation.findViewById(R.id.sens_viewpager);
        return ((CommunityVpagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** 点搜索框，在弹出的框里输入关键字，点搜索 */
    private static void type(Activity screen, String keywords) throws InterruptedException {
        screen.findViewById(R.id.tv_ibtn_search_conten).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_ibtn_search_conten)).setText(keywords);
        dialog.findViewById(R.id.btn_ibtn_search_send).performClick();
        idle(100);
    }
}
