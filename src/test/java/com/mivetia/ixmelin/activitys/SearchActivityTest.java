/*
 * Exercises the search screen against the StandIn server while signed in through Screens.main. The
 * first test covers post search and user search, opening a user's page, and the search history
 * list. That includes deleting a history entry and re-running one by tapping it. The other tests
 * check that a new search leaves no earlier results behind when the server is down, when the next
 * page is still loading, and when no users match. One also checks that the session travels only
 * over HTTPS and stays out of the log. Every search goes through the private type helper, which
 * fills in and submits the keyword dialog.
 */
package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.idle;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.texts;
import static com.mivetia.ixmelin.Screens.toasted;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.TestActivity.LoadingFooter;
import com.mivetia.ixmelin.TestActivity.RecyclerViewStateUtils;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 搜索：按关键字找动态和用户，点用户到他的主页；搜过的词留在搜索历史里，点一条再搜，可以删掉。
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void searchingFindsPostsAndUsersAndKeepsTheWordsInTheHistory() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        // The search entry sits in a popup opened from the community title bar; its item has to be
        // clicked to start SearchActivity.
        main.findViewById(R.id.rl_hand_frag_comm_secher).performClick(); // 社区标题栏的搜索图标，弹出的“搜索”
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pupup_follow_item_shcang).performClick();
        Intent search = nextStarted();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        Activity screen = launch(search);
        type(screen, "地图");
        assertTrue(drainUntil(screen, "新地图太好玩了，推荐大家试试", "写了一篇做地图的入门"));
        // A post without the keyword must be absent, so the list holds only matches.
        assertFalse(texts(screen.findViewById(R.id.ryc_search_tweter)).contains("今晚开黑有人吗"));

        // Switches to the user tab first, so the next search looks for users instead of posts.
        screen.findViewById(R.id.rl_munit_tab_user).performClick();
        type(screen, "yese");
        assertTrue(drainUntil(screen, "yese_2002"));
        RecyclerView users = (RecyclerView) screen.findViewById(R.id.ryc_search_user);
        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent other = nextStarted();
        assertEquals(OtherIndexActivity.class.getName(), other.getComponent().getClassName());
        // The extra otgerUserId must carry the tapped user's id, 30002 here.
        assertEquals(30002, other.getIntExtra("otgerUserId", 0));

        // Launching the same intent again gives a new screen, so the history shown must have
        // outlived the first one.
        Activity again = launch(search);
        ListView history = (ListView) again.findViewById(R.id.lv_ibtn_search);
        assertTrue(drainUntil(again, "搜索历史"));
        // Each history row adds its word and its delete label, with the newest word first: yese
        // was searched after the map word.
        assertEquals(Arrays.asList("yese", "删除", "地图", "删除"), texts(history));
        history.getChildAt(0).findViewById(R.id.tv_search_history_item_delete).performClick();
        // The idle lets the deletion reach the list before its rows are read again.
        idle(100);
        assertEquals(Arrays.asList("地图", "删除"), texts(history));
        // Tapping a row re-runs that word's search; the check on a further new screen shows this
        // does not add a second entry for the same word.
        history.getChildAt(0).performClick();
        assertTrue(drainUntil(again, "新地图太好玩了，推荐大家试试"));
        assertEquals(Arrays.asList("地图", "删除"), texts(launch(search).findViewById(R.id.lv_ibtn_search)));
        type(again, "没有这样的动态");
        // A word with no matches must show the empty-result text and clear the earlier posts.
        assertTrue(drainUntil(again, "无结果"));
        assertFalse(texts(again.findViewById(R.id.ryc_search_tweter)).contains("写了一篇做地图的入门"));
    }

    @Test
    public void aNewSearchThatCannotReachTheServerLeavesNoOldPostsToTap() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        main.findViewById(R.id.rl_hand_frag_comm_secher).performClick(); // 社区标题栏的搜索图标，弹出的“搜索”
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pupup_follow_item_shcang).performClick();
        Activity screen = launch(nextStarted());
        type(screen, "地图");
        assertTrue(drainUntil(screen, "新地图太好玩了，推荐大家试试"));
        // Stopping the server after one successful search makes the next request fail.
        StandIn.stop();
        type(screen, "开黑");
        assertTrue(toasted("数据访问失败"));
        // The failed search must also drop the old posts, so none is left to tap.
        assertFalse(texts(screen.findViewById(R.id.ryc_search_tweter)).contains("新地图太好玩了，推荐大家试试"));
    }

    @Test
    public void aNewSearchWhileTheNextPageIsLoadingShowsTheNewWordsPosts() throws Exception {
        // Ten extra posts by user 30003 give the map word more results, passed with a third value
        // of 11 up to 20.
        for (int i = 1; i <= 10; i++) {
            StandIn.state().addPost(30003, "地图攻略" + i, 10 + i);
        }
        Activity main = Screens.main("yunduan01", "abc12345");
        Activity screen = launch(new Intent(main, SearchActivity.class));
        type(screen, "地图");
        assertTrue(drainUntil(screen, "地图攻略1"));
        RecyclerView posts = (RecyclerView) screen.findViewById(R.id.ryc_search_tweter);
        // 拉到底、下一页正在加载时的底部
        RecyclerViewStateUtils.setFooterViewState(screen, posts, 10, LoadingFooter.State.Loading, null);
        // The new search is typed while the footer is in its loading state; its results must win
        // over that pending page.
        type(screen, "开黑");
        assertTrue(drainUntil(screen, "今晚开黑有人吗"));
        // No post from the earlier word may remain once the new word's results arrive.
        assertFalse(texts(posts).contains("地图攻略1"));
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
        // Waits for the no-users view, then idles further so a late result from the earlier search
        // would have time to show.
        assertTrue(until(() -> screen.findViewById(R.id.tv_seatch_user_nor).isShown()));
        idle(200);
        assertFalse(texts(users).contains("yese_2002"));
    }

    @Test
    public void aUserSearchSendsTheSessionOnlyOverHttpsAndKeepsItOutOfTheLog() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        Activity screen = launch(new Intent(main, SearchActivity.class));
        screen.findViewById(R.id.rl_munit_tab_user).performClick();
        type(screen, "yese");
        assertTrue(drainUntil(screen, "yese_2002"));
        // Both checks run only after a result has arrived, so at least one user search request has
        // been made.
        Screens.assertSessionOnlyOverHttps();
        Screens.assertSessionNotLogged();
    }

    /** 点搜索框，在弹出的框里输入关键字，点搜索 */
    private static void type(Activity screen, String keywords) throws InterruptedException {
        // Tapping the search field opens a dialog, which ShadowDialog.getLatestDialog then picks
        // as the one just shown.
        screen.findViewById(R.id.tv_ibtn_search_conten).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_ibtn_search_conten)).setText(keywords);
        dialog.findViewById(R.id.btn_ibtn_search_send).performClick();
        // The idle before returning lets the search start before callers read the screen.
        idle(100);
    }
}
