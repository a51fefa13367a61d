package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.card;
import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.mivetia.ixmelin.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixmelin.ixmelin.R;
import server.StandIn;
import server.State;

/**
 * 动态卡片：在动态正文里推荐又取消赞，首页卡片两样都显示；热门里关注了一位作者，往下翻，别的作者的卡片仍有关注按钮。
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendAndFollowOnCardsTest {

    private static final int ME = 30001;

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void aRecommendAndAnUnlikeTappedTogetherInAPostBothShowOnItsHomeCard() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        assertTrue(drainUntil(main, "周末一起打排位，来的留言"));
        RecyclerView home = (RecyclerView) main.findViewById(R.id.lv_index_lvData);
        card(home, "周末一起打排位，来的留言").performClick();
        Activity post = launch(nextStarted());
        assertTrue(drainUntil(post, "我来！"));
        post.findViewById(R.id.check_dyna_text_tjian).performClick();
        post.findViewById(R.id.check_dyna_text_zan).performClick(); // 已赞过：取消赞
        State server = StandIn.state();
        assertTrue(until(() -> server.actedBy(4, "recommend").contains(ME) && !server.actedBy(4, "good").contains(ME)));
        Screens.idle(500);
        View game = card(home, "周末一起打排位，来的留言");
        assertTrue(((CheckBox) game.findViewById(R.id.iv_comm_follow_tuiji)).isChecked());
        assertFalse(((CheckBox) game.findViewById(R.id.iv_comm_follow_dizan)).isChecked());
    }

    @Test
    public void afterFollowingAnAuthorOnTheHotFeedOtherAuthorsCardsKeepTheirFollowButton() throws Exception {
        State server = StandIn.state();
        server.addPost(30003, "关注我吧", 1);
        for (int i = 1; i <= 6; i++) {
            server.addPost(30004, "木兮的动态" + i, 1 + i);
        }
        Activity main = Screens.main("yunduan01", "abc12345");
        assertTrue(drainUntil(main, "今晚开黑有人吗"));
        main.findViewById(R.id.rl_munit_tab_remen).performClick();
        RecyclerView hot = (RecyclerView) main.findViewById(R.id.lv_hotspt_lvData);
        assertTrue(until(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() >= 10));
        card(hot, "关注我吧").findViewById(R.id.btn_comm_follow_guznz).performClick();
        assertTrue(until(() -> server.following(ME, 30003)));
        Screens.idle(1000);
        for (int i = 1; i <= 6; i++) {
            View card = card(hot, "木兮的动态" + i);
            assertTrue("木兮的动态" + i, card.findViewById(R.id.btn_comm_follow_guznz).getVisibility() == View.VISIBLE);
        }
    }
}
