/*
 * Tests the video and comment controls on feed cards of the community home page. The video test
 * gives the video address an 8000 ms length in ShadowMediaPlayer before login, then taps the
 * player to pause and resume while reading its duration and remaining-seconds labels. The comment
 * tests type into the popup's box, where an @ added at the end starts ContactsListActivity and an
 * edit earlier in the text starts nothing.
 */
package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.card;
import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.toasted;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivetia.ixmelin.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 社区首页动态卡片上的视频和评论：点视频卡片在弹出层里播放（点画面暂停、继续，显示剩余秒数）；
 * 没有评论的动态点评论图标就地写评论（输入 @ 选关注的人），卡片上的评论数变成 1；有评论的进动态正文。
 */
@RunWith(RobolectricTestRunner.class)
public class FeedCardTest {

    /**
     * The same string is given to the server and to ShadowMediaPlayer.addMediaInfo, so the player
     * finds a length for the address the card plays.
     */
    private static final String VIDEO = "http://pic.gamepics.example/upload/twittervideo/1.mp4";

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void aVideoCardPlaysInAPopupThatPausesAndResumesOnATap() throws Exception {
        // Added before login so the new video post is in the feed when the home list loads.
        StandIn.state().addVideo(30003, "新地图实况", VIDEO);
        // Robolectric 的 MediaPlayer 不解码：告诉它这个地址的视频有 8 秒
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(8000, 0));
        Activity main = Screens.main("yunduan01", "abc12345");
        assertTrue(drainUntil(main, "新地图实况"));
        card((RecyclerView) main.findViewById(R.id.lv_index_lvData), "新地图实况")
                .findViewById(R.id.rl_comm_follow_data_video).performClick();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View player = popup.getContentView();
        // 8000 ms shows as 8 total seconds, and the remaining label has to count down to 6 before
        // the first tap, proving playback is running.
        assertTrue(until(() -> "8".equals(text(player, R.id.tv_vidio_dtime))));
        assertTrue(until(() -> "6".equals(text(player, R.id.tv_vidio_dtime_laset))));
        // The first tap pauses: the play icon shows, and after Screens.idle(1500) the remaining
        // label must be unchanged.
        player.findViewById(R.id.rl_comm_follow_video).performClick();
        assertTrue(player.findViewById(R.id.iv_comm_follow_vidio_payler).isShown());
        String paused = text(player, R.id.tv_vidio_dtime_laset);
        Screens.idle(1500);
        assertEquals(paused, text(player, R.id.tv_vidio_dtime_laset));
        // The second tap resumes: the play icon hides, and the remaining seconds must drop below
        // the paused value.
        player.findViewById(R.id.rl_comm_follow_video).performClick();
        assertFalse(player.findViewById(R.id.iv_comm_follow_vidio_payler).isShown());
        assertTrue(until(() -> Integer.parseInt(text(player, R.id.tv_vidio_dtime_laset)) < Integer.parseInt(paused)));
        player.performClick(); // 点画面外面
        // Clicking the player's content view has to dismiss the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void theCommentIconCommentsInPlaceOnAnUncommentedPostAndOpensTheCommentedOne() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        assertTrue(drainUntil(main, "今晚开黑有人吗"));
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.lv_index_lvData);
        // This card has no comments, so its comment icon opens the input popup on the home page
        // instead of the post screen.
        card(feed, "@yunduan01 周末的比赛你来吗").findViewById(R.id.rl_comm_follow_pingl).performClick();

        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText box = (EditText) input.findViewById(R.id.ed_dyna_send_conten);
        // Adding @ after typed text starts ContactsListActivity, and Screens.pick supplies the
        // chosen user, so the box becomes the typed text, @, the name and one space.
        box.append("我来");
        box.append("@");
        Screens.pick(main, "yese_2002");
        assertEquals(ContactsListActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("我来@yese_2002 ", box.getText().toString());
        input.findViewById(R.id.btn_dyna_srun_send).performClick();
        assertTrue(toasted("评论成功"));
        // The server stores the comment without the trailing space, as the first comment of post
        // 6.
        assertEquals("我来@yese_2002", StandIn.state().comments(6).get(0));
        // The card's own comment count is updated to 1 without reopening the feed.
        assertEquals("1", text(card(feed, "@yunduan01 周末的比赛你来吗"), R.id.tv_comm_follow_pingl));

        // This card already has comments, so its comment icon opens DynamicTextActivity instead.
        card(feed, "今晚开黑有人吗").findViewById(R.id.rl_comm_follow_pingl).performClick();
        Intent detail = nextStarted();
        assertEquals(DynamicTextActivity.class.getName(), detail.getComponent().getClassName());
        // The default passed to getBooleanExtra is true, so reading false proves the Intent sets
        // isplun to false.
        assertFalse(detail.getBooleanExtra("isplun", true));
        // The opened post is read from the static DynamicTextActivity.twitter, which must now be
        // post 4.
        assertEquals(4, DynamicTextActivity.twitter.getTwitterPropertyInfo().getTwitterId());
    }

    @Test
    public void aLetterTypedBeforeATrailingAtOpensNoContactList() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        assertTrue(drainUntil(main, "今晚开黑有人吗"));
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.lv_index_lvData);
        card(feed, "@yunduan01 周末的比赛你来吗").findViewById(R.id.rl_comm_follow_pingl).performClick();

        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText box = (EditText) input.findViewById(R.id.ed_dyna_send_conten);
        box.append("@");
        // nextStarted takes the contact list Intent started by the trailing @, so only a later
        // start could be seen below.
        assertEquals(ContactsListActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Inserting at index 0 leaves the @ still at the end; getNextStartedActivity returning
        // null shows no second contact list was started.
        box.getText().insert(0, "我");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
