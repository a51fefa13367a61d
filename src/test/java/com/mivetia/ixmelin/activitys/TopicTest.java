/*
 * Tests the topic screens against StandIn. Before each test the main field holds a MainActivity,
 * built once login has run, and its first feed item must have appeared. One test walks the topic
 * hub: the hot list, a map category, the game and general sections, and topic search with a follow
 * and a repeated follow. Another enters a topic area through openTopic, follows it, and posts into
 * it through the picture select and send screens. It then checks that the essence tab leaves the
 * new post out. The others check that a tapped post opens for reading, and that these screens send
 * the session only over HTTPS and keep it out of the log.
 */
package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.click;
import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.login;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.texts;
import static com.mivetia.ixmelin.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.service.SendEstherService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 话题：首页的“主题”进话题广场（热门、地图的分类、按分类的列表、搜索和关注），进话题区（关注、最新和精华帖、
 * 在话题里发帖）。
 */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    /**
     * Kept as a controller, not just an activity, so the posting test can deliver a new intent to
     * the same main screen.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
        login("yunduan01", "abc12345");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the main feed, so each test starts after its first load.
        assertTrue(drainUntil(main.get(), "今晚开黑有人吗"));
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void theHubListsHotTopicsCategoriesAndSearchResultsThatCanBeFollowed() throws Exception {
        main.get().findViewById(R.id.btn_index_zhuti).performClick();
        Activity hub = launch(nextStarted());
        see(hub, "热门", "新手交流", "地图推荐", "三国战场", "ORPG类", "对抗类");

        click(hub, "对抗类", R.id.iv_item_topic_map);
        Activity map = launch(nextStarted());
        // Tapping a category in the hub must open the map screen on pager page 1.
        assertEquals(1, ((ViewPager) map.findViewById(R.id.vPager_data)).getCurrentItem());
        see(map, "地图推荐");

        hub.findViewById(R.id.tv_topic_game).performClick();
        see(hub, "游戏专区");
        click(hub, "游戏专区", R.id.rl_item_topic_all);
        Activity games = launch(nextStarted());
        see(games, "游戏专区", "三国战场");
        // The game section lists only game topics, so a general topic must be absent.
        assertFalse(texts(games.getWindow().getDecorView()).contains("新手交流"));

        hub.findViewById(R.id.tv_topic_all).performClick();
        see(hub, "综合专区");
        click(hub, "综合专区", R.id.rl_item_topic_all);
        Activity general = launch(nextStarted());
        see(general, "综合专区", "综合讨论");
        // The general section hides the screening bar.
        assertEquals(View.GONE, general.findViewById(R.id.rl_topic_data_screen).getVisibility());

        hub.findViewById(R.id.rl_topic_seach).performClick();
        Activity search = launch(nextStarted());
        ((EditText) search.findViewById(R.id.tv_ibtn_search_conten)).setText("攻略");
        search.findViewById(R.id.tv_ibtn_search_send).performClick();
        see(search, "三国战场");
        assertFalse(texts(search.getWindow().getDecorView()).contains("新手交流"));
        click(search, "三国战场", R.id.tv_topic_item_seach_guanz);
        assertTrue(toast("关注成功"));
        // A second follow on the same topic must be refused.
        click(search, "三国战场", R.id.tv_topic_item_seach_guanz);
        assertTrue(toast("已经关注过了"));
        ((EditText) search.findViewById(R.id.tv_ibtn_search_conten)).setText("没有这个话题");
        search.findViewById(R.id.tv_ibtn_search_send).performClick();
        assertTrue(toast("没有搜索结果"));
        // A search with no match must clear the earlier results.
        assertFalse(texts(search.getWindow().getDecorView()).contains("三国战场"));
    }

    @Test
    public void inATopicAreaTheUserFollowsItReadsItsLatestAndEssencePostsAndPostsIntoIt() throws Exception {
        Activity area = openTopic("新手交流");
        see(area, "新手交流", "粉丝 : 1", "关注", "今晚开黑有人吗");
        area.findViewById(R.id.tv_theme_data_follow).performClick();
        see(area, "已关注");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        area.findViewById(R.id.ll_theme_area_send).performClick();
        Activity select = launch(nextStarted());
        select.findViewById(R.id.btn_selet_picture_tguo).performClick();
        Activity send = launch(nextStarted());
        ((EditText) send.findViewById(R.id.ed_send_esther_conten)).setText("新人报到，请多关照");
        Screens.bindService(SendEstherService.class);
        send.findViewById(R.id.btn_send_estger_next).performClick();
        // The intent started after sending goes to the existing main activity as a new intent, not
        // to a new instance.
        main.newIntent(nextStarted());
        assertTrue(toast("发送成功"));

        area = openTopic("新手交流");
        see(area, "已关注", "新人报到，请多关照", "今晚开黑有人吗");
        area.findViewById(R.id.rl_theme_data_essence).performClick();
        // Idles in steps of 10, at most 750 times, until the new post has left the list after
        // switching to essence.
        for (int i = 0; i < 750 && texts(area.getWindow().getDecorView()).contains("新人报到，请多关照"); i++) {
            Screens.idle(10);
        }
        see(area, "今晚开黑有人吗");
        assertFalse(texts(area.getWindow().getDecorView()).contains("新人报到，请多关照"));
    }

    @Test
    public void aPostTappedInATopicAreaOpensForReadingNotForCommenting() throws Exception {
        Activity area = openTopic("新手交流");
        see(area, "今晚开黑有人吗");
        ListView posts = (ListView) area.findViewById(R.id.lv_fgdyna_recomm);
        View row = Screens.row(posts, "今晚开黑有人吗");
        posts.performItemClick(row, posts.getPositionForView(row), 0);
        Intent detail = nextStarted();
        assertEquals(DynamicTextActivity.class.getName(), detail.getComponent().getClassName());
        // The extra isplun must be true for a post opened from a topic area.
        assertTrue(detail.getBooleanExtra("isplun", false));
    }

    @Test
    public void theTopicScreensSendTheSessionOnlyOverHttpsAndKeepItOutOfTheLog() throws Exception {
        main.get().findViewById(R.id.btn_index_zhuti).performClick();
        Activity hub = launch(nextStarted());
        see(hub, "对抗类");
        click(hub, "对抗类", R.id.iv_item_topic_map);
        see(launch(nextStarted()), "地图推荐");
        hub.findViewById(R.id.rl_topic_seach).performClick();
        Activity search = launch(nextStarted());
        ((EditText) search.findViewById(R.id.tv_ibtn_search_conten)).setText("攻略");
        search.findViewById(R.id.tv_ibtn_search_send).performClick();
        see(search, "三国战场");

        Activity area = openTopic("新手交流");
        see(area, "今晚开黑有人吗");
        area.findViewById(R.id.rl_theme_data_essence).performClick();
        see(area, "今晚开黑有人吗");
        Screens.assertSessionOnlyOverHttps();
        Screens.assertSessionNotLogged();
    }

    /** 从话题广场的“热门”列表进一个话题区 */
    private Activity openTopic(String name) throws Exception {
        // Starts TopicDataActivity directly with reyId 0 instead of going through the hub, so a
        // test can enter an area without opening main's topic button.
        Intent hub = new Intent(RuntimeEnvironment.getApplication(), TopicDataActivity.class).putExtra("reyId", 0);
        Activity hot = launch(hub);
        see(hot, name);
        click(hot, name, R.id.iv_item_topic_data);
        return launch(nextStarted());
    }

    /** 等到屏幕上显示这些字 */
    private static void see(Activity activity, String... shown) throws InterruptedException {
        // The failure message carries the screen's current texts, so a failed wait shows what was
        // actually on screen.
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), drainUntil(activity, shown));
    }
}
