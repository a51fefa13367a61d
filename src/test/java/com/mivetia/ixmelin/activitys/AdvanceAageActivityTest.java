package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.login;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.toasted;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mivetia.ixmelin.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ixmelin.ixmelin.R;
import server.StandIn;
import server.State;

/**
 * 推荐关注：第一次登录后点一个推荐的好友、作者就关注他，关注完一栏时那一栏显示暂无数据；没有可推荐的时按钮回到首页；从社区的“推荐”打开时，
 * “关注所有用户”关注全部后关掉页面。
 */
@RunWith(RobolectricTestRunner.class)
public class AdvanceAageActivityTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void recommendedUsersAreFollowedOneByOneOrAllAtOnce() throws Exception {
        State server = StandIn.state();
        server.recommend(30004, 4); // 推荐好友
        Intent advance = login("yunduan01", "abc12345");
        Activity screen = launch(advance);
        // The follow-all button shows the number of recommended users, here 2. The same login
        // intent is kept so that it can be launched again later.
        assertTrue(drainUntil(screen, "关注所有用户(2)"));
        screen.findViewById(R.id.rl_advance_tab_friend).performClick();
        assertTrue(drainUntil(screen, "muxi_2004"));
        RecyclerView friends = (RecyclerView) screen.findViewById(R.id.lv_advance_friend_lvdata);
        friends.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(until(() -> server.following(30001, 30004)));
        // After the only recommended friend is followed, the friend list's empty placeholder must
        // be shown.
        assertTrue(until(() -> screen.findViewById(R.id.rl_advance_friend_errol_oe).isShown()));
        screen.findViewById(R.id.rl_advance_tab_author).performClick();
        assertTrue(drainUntil(screen, "fengzhizi"));
        RecyclerView authors = (RecyclerView) screen.findViewById(R.id.lv_advance_author_lvdata);
        authors.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(until(() -> server.following(30001, 30003)));
        // The author list loses its single row once that author is followed, leaving 0 items.
        assertEquals(0, authors.getAdapter().getItemCount());

        // Launched again after everything is followed, the screen offers the way back home, and
        // the same button then starts MainActivity.
        Activity again = launch(advance);
        assertTrue(drainUntil(again, "回到首页"));
        again.findViewById(R.id.btn_advance_gzall).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        Activity main = Screens.main("yese_2002", "night2002"); // 社区标题栏的搜索图标，弹出的“推荐”
        main.findViewById(R.id.rl_hand_frag_comm_secher).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pupup_follow_item_jubao).performClick();
        Intent fromCommunity = nextStarted();
        // Opened from the community popup, the intent carries Flag 1, which switches the button to
        // following everyone and closing the page.
        assertEquals(1, fromCommunity.getIntExtra("Flag", 0));
        Activity other = launch(fromCommunity);
        assertTrue(drainUntil(other, "关注所有用户(2)"));
        // Checks the follow is absent beforehand, so the later assertion can only pass because of
        // the bulk follow.
        assertFalse(server.following(30002, 30003));
        other.findViewById(R.id.btn_advance_gzall).performClick();
        assertTrue(toasted("关注成功"));
        assertTrue(other.isFinishing());
        assertTrue(server.following(30002, 30003));
    }

    @Test
    public void theRowOfAFollowedFriendCanBeTappedAgainWhenItShowsTheNextFriend() throws Exception {
        StandIn.state().recommend(30003, 4);
        StandIn.state().recommend(30004, 4);
        Activity screen = launch(login("yunduan01", "abc12345"));
        screen.findViewById(R.id.rl_advance_tab_friend).performClick();
        assertTrue(drainUntil(screen, "fengzhizi", "muxi_2004"));
        RecyclerView friends = (RecyclerView) screen.findViewById(R.id.lv_advance_friend_lvdata);
        RecyclerView.ViewHolder row = friends.findViewHolderForAdapterPosition(0);
        row.itemView.performClick();
        // Rebinding position 0 stands in for the list moving the next friend into the row just
        // clicked; that row must be enabled again, so the state left by the click must not survive
        // a rebind.
        friends.getAdapter().bindViewHolder(row, 0); // the list hands the row on to the friend now first
        assertTrue(row.itemView.isEnabled());
    }

    @Test
    public void followingARecommendedUserSendsTheSessionOnlyOverHttps() throws Exception {
        // Recommends the user in category 1, so the user appears in the beauty list instead of the
        // friend list.
        StandIn.state().recommend(30004, 1); // 推荐美女
        Activity screen = launch(login("yunduan01", "abc12345"));
        assertTrue(drainUntil(screen, "关注所有用户(2)"));
        RecyclerView beauties = (RecyclerView) screen.findViewById(R.id.lv_advance_beauty_lvdata);
        assertTrue(until(() -> beauties.findViewHolderForAdapterPosition(0) != null));
        beauties.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(until(() -> StandIn.state().following(30001, 30004)));
        // Following sends the session, and the Screens helper checks it was sent only over HTTPS.
        Screens.assertSessionOnlyOverHttps();
    }
}
