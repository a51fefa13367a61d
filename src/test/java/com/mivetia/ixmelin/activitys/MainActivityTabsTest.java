/*
 * Exercises the four bottom tabs of the main screen. A tab's page counts as shown when a fragment
 * of its class is visible in the support FragmentManager. The records and shop tabs are reached
 * through web(), which returns the WebView inside the fragment. Their loaded URLs and history are
 * read from Robolectric's WebView shadow. Back-key handling is checked through toast counts and
 * isTaskMovedToBack.
 */
package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.texts;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.fragments.CommunityFragment;
import com.mivetia.ixmelin.fragments.CommunitySifaFragment;
import com.mivetia.ixmelin.fragments.RecordNewH5Fragment;
import com.mivetia.ixmelin.fragments.ShopcitFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 主页面底部的四个标签：切换；再点当前标签刷新它；战绩、商城页里返回键先回网页的上一页；
 * 其他时候返回键按一次提示，1.5 秒内再按一次把应用退到后台。
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    /**
     * Toast of the first back press.
     */
    private static final String HINT = "再按一次退出程序";

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void tabsSwitchAndATapOnTheCurrentTabRefreshesIt() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        assertTrue(drainUntil(main, "今晚开黑有人吗"));
        // Moving to the follow sub-tab (index 1) first lets the test see the second tap on the
        // community tab move back to index 0.
        ViewPager pages = (ViewPager) main.findViewById(R.id.vpager_munity);
        main.findViewById(R.id.rl_munit_tab_guanz).performClick();
        assertEquals(1, pages.getCurrentItem());
        // The post is added after the first load, so seeing it in the list proves the tap on the
        // current tab reloaded it.
        StandIn.state().addPost(30002, "刚发的动态", 0);
        main.findViewById(R.id.rl_main_shequ).performClick();
        assertEquals(0, pages.getCurrentItem());
        assertTrue(until(() -> texts(main.findViewById(R.id.lv_index_lvData)).contains("刚发的动态")));

        main.findViewById(R.id.rl_main_sifa).performClick();
        // Lets the tab switch finish before fragment visibility is checked.
        Screens.idle(50);
        assertTrue(shown(main, CommunitySifaFragment.class));
        assertFalse(shown(main, CommunityFragment.class));

        // A second tap on the records tab reloads its first page, so after a subpage with
        // "&game=2" the last loaded URL is the first page again.
        WebView records = web(main, R.id.rl_main_zhanj, RecordNewH5Fragment.class);
        String page = shadowOf(records).getLastLoadedUrl();
        records.loadUrl(page + "&game=2"); // 页面里点进下一页
        main.findViewById(R.id.rl_main_zhanj).performClick();
        assertEquals(page, shadowOf(records).getLastLoadedUrl());
        assertFalse(shown(main, CommunitySifaFragment.class));

        WebView shop = web(main, R.id.rl_main_my, ShopcitFragment.class);
        assertFalse(shown(main, RecordNewH5Fragment.class));
        // Two history entries make the WebView able to go back, so the back key calls goBack once
        // and the app stays in front.
        shadowOf(shop).pushEntryToHistory(shadowOf(shop).getLastLoadedUrl());
        shadowOf(shop).pushEntryToHistory("http://wap.shop.example/Android/item/1"); // 页面里点进下一页
        main.onBackPressed();
        assertEquals(1, shadowOf(shop).getGoBackInvocations());
        assertFalse(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void backAsksOnceAndASecondBackWithinOneAndAHalfSecondsLeaves() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        main.findViewById(R.id.rl_main_zhanj).performClick();
        Screens.idle(50);
        // Toasts are counted from here, so earlier ones don't affect the checks below.
        int toasts = ShadowToast.shownToastCount();
        main.onBackPressed(); // 战绩页没有上一页
        assertEquals(HINT, ShadowToast.getTextOfLatestToast());
        // With 1600 ms between presses, more than the 1.5 s window, the second press counts as a
        // first one again and shows a second hint, giving toasts + 2.
        Screens.idle(1600); // 按键的间隔用的是真实时间
        main.onBackPressed();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        // The third press follows the second at once, inside 1.5 s, so no toast is added and the
        // task moves to the back.
        main.onBackPressed();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    /** 点底部标签，得到它的网页 */
    private static WebView web(Activity main, int tab, Class<? extends Fragment> type) throws Exception {
        // Taps the tab, waits and asserts that its page is visible, then returns the WebView of
        // the first fragment of that class; it fails with the class name if there is none.
        main.findViewById(tab).performClick();
        Screens.idle(50);
        assertTrue(shown(main, type));
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (WebView) f.getView().findViewById(R.id.webView_back_pwd);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** 这个标签的页面是否显示着 */
    private static boolean shown(Activity main, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // A fragment that is in the manager but not visible returns false here.
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
