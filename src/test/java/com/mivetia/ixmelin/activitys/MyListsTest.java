package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.row;
import static com.mivetia.ixmelin.Screens.texts;
import static com.mivetia.ixmelin.Screens.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixmelin.ixmelin.R;
import server.StandIn;
import server.State;

/**
 * 从侧边栏打开的“我的”列表：我的动态、我关注的人（取消关注）、我的粉丝（回关）、我赞过、收藏过、推荐过的动态。
 */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void myListsShowMyPostsMyPeopleAndThePostsIActedOn() throws Exception {
        State server = StandIn.state();
        Activity main = Screens.main("yunduan01", "abc12345");
        Screens.openDrawer(main);
        Activity posts = open(main, R.id.rl_flloy_chebian_dongt, MyDongtActivity.class);
        assertTrue(drainUntil(posts, "大家好，请多关照"));
        // Another user's post must not appear, which shows the screen lists only the logged-in
        // account's posts.
        assertFalse(texts(posts.getWindow().getDecorView()).contains("今晚开黑有人吗"));

        Activity following = open(main, R.id.rl_flloy_chebian_guanz, MyGuanzActivity.class);
        assertTrue(drainUntil(following, "yese_2002"));
        // Screens.row finds the visible row showing that name; on an already followed user, that
        // row's follow button turns the follow off.
        row(list(following, R.id.lv_myguanz_lvData), "yese_2002").findViewById(R.id.rl_other_fans_item_guanz)
                .performClick();
        assertTrue(toasted("已取消关注"));
        assertFalse(server.following(30001, 30002));

        Activity fans = open(main, R.id.rl_flloy_chebian_fans, MyfensActivity.class);
        assertTrue(drainUntil(fans, "yese_2002", "fengzhizi"));
        // On a fan the account does not follow yet, the same row button follows back, so the
        // server must now record 30001 following 30003.
        row(list(fans, R.id.lv_myfans_lvData), "fengzhizi").findViewById(R.id.rl_other_fans_item_guanz)
                .performClick();
        assertTrue(toasted("关注成功"));
        assertTrue(server.following(30001, 30003));

        Activity acted = open(main, R.id.ll_fllow_cebian_mysix, MyCollectionGoodRecomActivity.class);
        assertTrue(drainUntil(acted, "今晚开黑有人吗", "版本更新说明")); // 点赞和收藏两页
        // The liked and favourite lists sit on one screen as separate pull-to-refresh lists. Each
        // is read on its own, so a post listed under the wrong tab fails the test.
        List<String> liked = texts(list(acted, R.id.lv_myzan_lvData));
        assertTrue(liked.contains("今晚开黑有人吗") && !liked.contains("版本更新说明"));
        List<String> favourites = texts(list(acted, R.id.lv_myshouc_lvData));
        assertTrue(favourites.contains("版本更新说明") && !favourites.contains("今晚开黑有人吗"));
        // The recommended list is checked only after switching to its tab and waiting for its post
        // to appear.
        acted.findViewById(R.id.rl_munit_tab_recom).performClick();
        assertTrue(drainUntil(acted, "新地图太好玩了，推荐大家试试"));
        List<String> recommended = texts(list(acted, R.id.lv_mytuij_lvData));
        assertTrue(recommended.contains("新地图太好玩了，推荐大家试试") && !recommended.contains("版本更新说明"));
    }

    @Test
    public void myListsSendTheSessionOnlyOverHttps() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        // The screen is launched straight from an intent instead of from the drawer, because only
        // the network traffic matters in this test.
        Activity fans = launch(new Intent(main, MyfensActivity.class));
        assertTrue(drainUntil(fans, "fengzhizi"));
        row(list(fans, R.id.lv_myfans_lvData), "fengzhizi").findViewById(R.id.rl_other_fans_item_guanz)
                .performClick();
        assertTrue(toasted("关注成功"));
        Activity acted = launch(new Intent(main, MyCollectionGoodRecomActivity.class));
        assertTrue(drainUntil(acted, "今晚开黑有人吗", "版本更新说明"));
        acted.findViewById(R.id.rl_munit_tab_recom).performClick();
        assertTrue(drainUntil(acted, "新地图太好玩了，推荐大家试试"));
        // This runs after a follow and after the liked, favourite and recommended loads, so those
        // requests are among the ones checked.
        Screens.assertSessionOnlyOverHttps();
    }

    /** 点侧边栏的一行，打开它启动的页面 */
    private static Activity open(Activity main, int item, Class<? extends Activity> screen) throws Exception {
        // The started intent's class is asserted before launching, so a drawer row wired to the
        // wrong screen fails here and not in a later view lookup.
        main.findViewById(item).performClick();
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    private static ListView list(Activity screen, int id) {
        // The id names the pull-to-refresh wrapper; getRefreshableView returns the inner ListView,
        // whose rows hold the texts.
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

}
