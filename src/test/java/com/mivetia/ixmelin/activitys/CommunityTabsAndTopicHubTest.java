/*
 * Checks two community screens: the tab strip of the main screen after moving to the follow tab
 * and then tapping the bottom community button, and the topic hub's sections when no server has
 * been started. Only the first test starts the server, so the shared teardown stops it only when
 * that test set the flag.
 */
package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.mivetia.ixmelin.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ixmelin.ixmelin.R;

/**
 * 社区的标签栏（再点底部“社区”回到首页时只有首页标签亮着）和话题广场的分区（网络不通时不一直“加载中...”）。
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabsAndTopicHubTest {

    /**
     * Set to true only after Screens.startStandIn returns, and stays false in the hub test that
     * runs without a server.
     */
    private boolean standIn;

    @After
    public void stopStandIn() throws Exception {
        if (standIn) {
            Screens.stopStandIn();
        }
    }

    @Test
    public void aTapOnTheCurrentCommunityTabBackToTheIndexLeavesTheFollowTabUnselected() throws Exception {
        Screens.startStandIn();
        standIn = true;
        Activity main = Screens.main("yunduan01", "abc12345");
        assertTrue(drainUntil(main, "今晚开黑有人吗"));
        // Moves to the follow tab, then taps the bottom community button while already on that
        // page; the assertions check the tab strip after this exact sequence.
        main.findViewById(R.id.rl_munit_tab_guanz).performClick();
        main.findViewById(R.id.rl_main_shequ).performClick();

        ImageView follow = (ImageView) main.findViewById(R.id.iv_munit_tab_guanz);
        // getCreatedFromResId reports which drawable resource built the icon, so the icon must
        // come from the unselected follow drawable.
        assertEquals(R.drawable.frag_munit_tab_guanz_false, shadowOf(follow.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, main.findViewById(R.id.line_munit_tab_guanz).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.line_munit_tab_index).getVisibility());
    }

    @Test
    public void withoutNetworkTheTopicHubSectionsStopLoading() throws Exception {
        // No server is started in this test, so every section request the hub makes has nothing to
        // reach.
        Activity hub = Robolectric.setupActivity(TopicActivity.class);
        assertTrue(drainUntil(hub, "热门"));
        // Polls at most 750 times and leaves early once no text in the window is the loading
        // label; the assertion below fails if it never goes away.
        for (int i = 0; i < 750 && texts(hub.getWindow().getDecorView()).contains("加载中..."); i++) {
            Screens.idle(10);
        }
        assertFalse(texts(hub.getWindow().getDecorView()).contains("加载中..."));
    }
}
