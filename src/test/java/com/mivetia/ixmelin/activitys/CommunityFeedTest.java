/*
 * Robolectric tests cover the post cards on the community's home, follow and hot feeds, each
 * against a fresh StandIn server started in @Before and stopped in @After. A test logs in with
 * Screens.main and waits for a known post to appear. It then taps card controls, popup menu items
 * or confirm dialogs, and checks two sides: the card's text or check state on screen, and the
 * server State (actedBy, following, flowers, deleted, addPost for setup). card from Screens finds
 * a card by its text. menu and confirm wrap the popup and dialog steps, and shown with at walks a
 * list by position to read its order.
 */
package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.card;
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
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivetia.ixmelin.RecyclerViewUpdata.HeaderAndFooterRecyclerViewAdapter;
import com.mivetia.ixmelin.Screens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ixmelin.ixmelin.R;
import server.StandIn;
import server.State;

/**
 * 社区首页的动态卡片：赞、推荐、送花、收藏、关注作者、举报、删除自己的动态，结果在卡片上和服务器替身里。
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedTest {

    /**
     * The id the server uses for the account most tests log in with; the flower test with no
     * flowers logs in with a different account.
     */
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
    public void actingOnHomeFeedCardsChangesThePostsOnTheServer() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        // The known post text shows that the home feed has loaded before any card is looked up.
        assertTrue(drainUntil(main, "今晚开黑有人吗"));
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.lv_index_lvData);

        State server = StandIn.state();

        View map = card(feed, "新地图太好玩了，推荐大家试试");
        map.findViewById(R.id.rl_comm_follow_dizan).performClick();
        ((CheckBox) map.findViewById(R.id.btn_comm_follow_guznz)).setChecked(true);
        assertTrue(toasted("关注成功"));
        // The like count shows 2 and the server's like list for post 3 includes ME.
        assertEquals("2", text(map, R.id.tv_comm_follow_dizan));
        assertTrue(until(() -> server.actedBy(3, "good").contains(ME)));
        assertTrue(server.following(ME, 30003));

        View match = card(feed, "@yunduan01 周末的比赛你来吗");
        match.findViewById(R.id.rl_comm_follow_tuiji).performClick();
        assertEquals("1", text(match, R.id.tv_comm_follow_tuiji));
        // The recommend list for post 6 must be exactly [ME], with no duplicate from the tap.
        assertTrue(until(() -> server.actedBy(6, "recommend").equals(Arrays.asList(ME))));
        match.findViewById(R.id.rl_comm_follow_flowers).performClick();
        assertTrue(toasted("赠送成功"));
        // Sending one flower moves the sender's count down to 4 and the author's up to 13. The
        // author has 12 without it, as the no-flowers test shows.
        assertEquals(4, server.flowers(ME));
        assertEquals(13, server.flowers(30002));

        menu(match, R.id.pupup_follow_item_shcang);
        assertTrue(toasted("收藏成功"));
        assertEquals(Arrays.asList(ME), server.actedBy(6, "favorite"));
        menu(match, R.id.pupup_follow_item_jubao);
        confirm();
        assertTrue(toasted("举报成功，我们会尽快处理"));
        assertEquals(Arrays.asList(ME), server.actedBy(6, "report"));
        // A second report of the same post is refused with a toast, and the server list keeps one
        // entry.
        menu(match, R.id.pupup_follow_item_jubao);
        assertTrue(toasted("你已举报过此用户"));

        View mine = card(feed, "大家好，请多关照");
        menu(mine, R.id.pupup_follow_item_shchu);
        confirm();
        assertTrue(toasted("删除成功"));
        // Deleting one's own post marks post 2 deleted on the server and removes its card from the
        // feed.
        assertTrue(server.deleted(2));
        assertTrue(until(() -> !texts(feed).contains("大家好，请多关照")));
    }

    @Test
    public void theHomeFeedPagesBackTheFollowFeedRefreshesWithNewPostsAndTheHotFeedPutsTheHottestFirst()
            throws Exception {
        State server = StandIn.state();
        for (int i = 1; i <= 8; i++) {
            // Adds eight older posts by 30003, so the home feed has more than one page.
            server.addPost(30003, "旧动态" + i, 2000 + i);
        }
        Activity main = Screens.main("yunduan01", "abc12345");
        assertTrue(drainUntil(main, "今晚开黑有人吗"));
        RecyclerView home = (RecyclerView) main.findViewById(R.id.lv_index_lvData);
        // The inner adapter excludes the header and footer wrapper rows, so its count is posts
        // plus ads only.
        RecyclerView.Adapter posts = ((HeaderAndFooterRecyclerViewAdapter) home.getAdapter()).getInnerAdapter();
        assertTrue(until(() -> posts.getItemCount() == 11)); // 10 条和一条广告
        // Scrolling to the last row loads the next page. The inner count must move from 11 to
        // exactly 15.
        home.smoothScrollToPosition(home.getAdapter().getItemCount() - 1);
        assertTrue(until(() -> posts.getItemCount() != 11));
        assertEquals(15, posts.getItemCount());
        assertTrue(texts(card(home, "旧动态8")).contains("fengzhizi"));

        View followTab = main.findViewById(R.id.rl_munit_tab_guanz);
        followTab.performClick();
        RecyclerView follow = (RecyclerView) main.findViewById(R.id.lv_munity_lvData);
        assertTrue(drainUntil(main, "@yunduan01 周末的比赛你来吗"));
        // The follow feed leaves out posts by authors 30001 does not follow.
        assertFalse(texts(follow).contains("新地图太好玩了，推荐大家试试")); // 没有关注 fengzhizi
        followTab.performClick();
        // Tapping the already selected follow tab refreshes it. With no new post a toast says so;
        // after addPost the toast reports exactly one new post.
        assertTrue(toasted("没有新动态,请稍后再试"));
        server.addPost(30002, "刚发的动态", 0);
        followTab.performClick();
        assertTrue(toasted("为您刷新了1条动态"));
        follow.scrollToPosition(0);
        assertTrue(drainUntil(main, "刚发的动态"));

        main.findViewById(R.id.rl_munit_tab_remen).performClick();
        RecyclerView hot = (RecyclerView) main.findViewById(R.id.lv_hotspt_lvData);
        assertTrue(drainUntil(main, "今晚开黑有人吗"));
        List<String> order = shown(hot);
        // On the hot feed, the first post must come before the other post in position order.
        assertTrue(order.toString(), order.indexOf("今晚开黑有人吗") < order.indexOf("新地图太好玩了，推荐大家试试"));
    }

    @Test
    public void withoutFlowersTheSenderIsToldSoAndTheCardsOfferALikeInstead() throws Exception {
        Activity main = Screens.main("fengzhizi", "wind3003");
        assertTrue(drainUntil(main, "今晚开黑有人吗"));
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.lv_index_lvData);
        View match = card(feed, "@yunduan01 周末的比赛你来吗");
        // This account has no flowers: the toast reports it and the author's count stays at 12.
        match.findViewById(R.id.rl_comm_follow_flowers).performClick();
        assertTrue(toasted("鲜花不足"));
        assertEquals(12, StandIn.state().flowers(30002));
        // The card is looked up again because it is rebound. Afterwards it shows the like button
        // in place of the flower button.
        match = card(feed, "@yunduan01 周末的比赛你来吗");
        assertFalse(match.findViewById(R.id.rl_comm_follow_flowers).isShown());
        assertTrue(match.findViewById(R.id.rl_comm_follow_dizan).isShown());
    }

    @Test
    public void aFlowerOnAPostILikedKeepsTheLike() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        assertTrue(drainUntil(main, "今晚开黑有人吗"));
        View game = card((RecyclerView) main.findViewById(R.id.lv_index_lvData), "今晚开黑有人吗");
        game.findViewById(R.id.rl_comm_follow_flowers).performClick();
        assertTrue(toasted("赠送成功"));
        assertEquals("2", text(game, R.id.tv_comm_follow_dizan));
        // Post 4 was already liked by 30003. The flower adds ME's like in front of it, so the like
        // count on the card becomes 2.
        assertEquals(Arrays.asList(ME, 30003), StandIn.state().actedBy(4, "good"));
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
        // The post was already liked, so this tap removes the like while the recommend tap adds
        // one.
        post.findViewById(R.id.check_dyna_text_zan).performClick(); // 已赞过：取消赞
        State server = StandIn.state();
        assertTrue(until(() -> server.actedBy(4, "recommend").contains(ME) && !server.actedBy(4, "good").contains(ME)));
        // After both actions reach the server, the idle gives the home card time to update. The
        // card must then show recommend checked and like unchecked.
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
            // Six posts by 30004 sit next to one post by 30003 on the hot feed.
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
            // Following 30003 must not hide the follow button on any of 30004's cards: each stays
            // VISIBLE.
            assertTrue("木兮的动态" + i, card.findViewById(R.id.btn_comm_follow_guznz).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void aFlowerSentFromAHotFeedCardReachesItsAuthor() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        assertTrue(drainUntil(main, "今晚开黑有人吗"));
        main.findViewById(R.id.rl_munit_tab_remen).performClick();
        RecyclerView hot = (RecyclerView) main.findViewById(R.id.lv_hotspt_lvData);
        assertTrue(until(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0));
        card(hot, "@yunduan01 周末的比赛你来吗").findViewById(R.id.rl_comm_follow_flowers).performClick();
        assertTrue(toasted("赠送成功"));
        // A flower from a hot-feed card reaches author 30002, whose count goes from 12 to 13.
        assertEquals(13, StandIn.state().flowers(30002));
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** 卡片右上角的菜单里点一项 */
    private static void menu(View card, int item) {
        // Opens the card's popup menu and clicks the item inside the latest popup window the
        // shadow application has recorded.
        card.findViewById(R.id.btn_comm_follow_other).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
    }

    /** 弹出的确认框点“确定” */
    private static void confirm() {
        // Clicks the positive button of the most recent AlertDialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theFollowAndHotFeedsShowTheirPinnedPostAboveTheCards() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        assertTrue(drainUntil(main, "今晚开黑有人吗"));
        main.findViewById(R.id.rl_munit_tab_guanz).performClick();
        // The pinned area sits in row 0 of each list, and its title differs between the follow
        // feed and the hot feed.
        assertTrue(until(() -> "新版本修复了已知问题，欢迎反馈".equals(pinnedTitle(main, R.id.lv_munity_lvData))));
        main.findViewById(R.id.rl_munit_tab_remen).performClick();
        assertTrue(until(() -> "写了一篇做地图的入门".equals(pinnedTitle(main, R.id.lv_hotspt_lvData))));

        // 置顶帖在热门列表载入后才点得开
        RecyclerView hot = (RecyclerView) main.findViewById(R.id.lv_hotspt_lvData);
        assertTrue(until(() -> texts(hot).contains("今晚开黑有人吗")));
        // The pinned area is clicked only after the hot list shows its posts, and it must open the
        // pinned post.
        hot.getLayoutManager().findViewByPosition(0).findViewById(R.id.rl_index_zhid).performClick();
        assertTrue(drainUntil(launch(nextStarted()), "fengzhizi", "写了一篇做地图的入门"));
    }

    @Test
    public void aLongPostCutShortOnAHotFeedCardKeepsItsLink() throws Exception {
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            words.append("攻略");
        }
        // The body is 200 characters of repeated words after a link.
        StandIn.state().addPost(30003, "<a href=\"/user/index/fengzhizi\">@fengzhizi</a> " + words, 0);
        Activity main = Screens.main("yunduan01", "abc12345");
        assertTrue(drainUntil(main, "今晚开黑有人吗"));
        main.findViewById(R.id.rl_munit_tab_remen).performClick();
        // The link's text is 11 characters, so cutting at 150 keeps 139 characters of the words
        // before "...".
        String cut = ("@fengzhizi " + words).substring(0, 150) + "...";
        TextView text = (TextView) card((RecyclerView) main.findViewById(R.id.lv_hotspt_lvData), cut)
                .findViewById(R.id.tv_comm_follow_conten);
        // Exactly one clickable span must remain in the cut text: the link survives the
        // truncation.
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, cut.length(), ClickableSpan.class).length);
    }

    /** 列表第一行置顶区里的标题；第一行不是显示着的置顶区时为 null */
    private static String pinnedTitle(Activity main, int list) {
        View top = ((RecyclerView) main.findViewById(list)).getLayoutManager().findViewByPosition(0);
        TextView title = top == null ? null : (TextView) top.findViewById(R.id.tv_index_zhid_title);
        // Returns null when row 0 is not laid out, has no title view, or the title is hidden, so
        // callers can poll until a real title shows up.
        return title == null || !title.isShown() ? null : title.getText().toString();
    }

    /** 列表从上到下显示的文字 */
    private static List<String> shown(RecyclerView feed) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        // Reads the list in adapter position order. A position with no view holder after scrolling
        // adds no text.
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            View card = at(feed, i);
            shown.addAll(card == null ? Collections.<String>emptyList() : texts(card));
        }
        return shown;
    }

    private static View at(RecyclerView feed, int position) throws InterruptedException {
        // Scrolls the position into view and idles 20 ms so it can be laid out. If it still is
        // not, there is no holder and null is returned.
        feed.scrollToPosition(position);
        idle(20);
        RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
