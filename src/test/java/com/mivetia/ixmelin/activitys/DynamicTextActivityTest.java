/*
 * Drives DynamicTextActivity end to end: a post opened from the feed after login has its comments
 * sorted, gets a comment sent and deleted, and has its like and recommend tabs used. Further tests
 * open a comment's reply thread in ReplyListActivity, check row reuse there, open a long article
 * card, and like a post after the server is stopped. Screen results are awaited with drainUntil
 * and until, and server results are read back through StandIn.state(). Unlike the tabs test,
 * openFromHome here launches the post screen and returns it.
 */
package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.card;
import static com.mivetia.ixmelin.Screens.drainUntil;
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
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.ui.xRetext.RichTextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ixmelin.ixmelin.R;
import server.StandIn;
import server.State;

/**
 * 动态正文：从首页打开，评论按时间和按热度排，发评论、删自己的评论，看谁赞过、谁推荐过；评论的对话和回复；长文章。
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicTextActivityTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void aPostFromTheFeedShowsItsCommentsTakesANewOneAndDeletesItAndListsWhoLikedAndRecommended()
            throws Exception {
        Activity post = openFromHome("周末一起打排位，来的留言");
        assertTrue(drainUntil(post, "我来！", "回复 @yunduan01:好呀，八点见", "评论（2）"));
        ListView comments = (ListView) post.findViewById(R.id.lv_fgdyna_comment);
        List<String> byTime = texts(comments);
        // texts flattens the list into one list of strings, so comparing indexOf values compares
        // row positions; on time sort the reply text must come before the first comment.
        assertTrue(byTime.indexOf("回复 @yunduan01:好呀，八点见") < byTime.indexOf("我来！"));

        post.findViewById(R.id.rl_dyna_pxuan).performClick();
        popup().findViewById(R.id.pupup_dyna_item_redu).performClick();
        assertTrue(drainUntil(post, "热度排序"));
        // After switching to heat sort the order must flip, with the first comment above the
        // reply; until keeps polling until it does.
        assertTrue(until(() -> texts(comments).indexOf("我来！") < texts(comments).indexOf("回复 @yunduan01:好呀，八点见")));

        // The footer button opens the input popup, whose box and send button are then used.
        post.findViewById(R.id.rl_dyna_fooler_btned).performClick();
        View input = popup();
        ((EditText) input.findViewById(R.id.ed_dyna_send_conten)).setText("算我一个");
        input.findViewById(R.id.btn_dyna_srun_send).performClick();
        assertTrue(drainUntil(post, "算我一个", "评论（3）"));
        assertTrue(toasted("评论成功"));
        State server = StandIn.state();
        // Post 4 on the server must hold the new text as its first stored comment.
        assertEquals("算我一个", server.comments(4).get(0));

        // Clicking a row opens a dialog whose delete entry is used next.
        comments.performItemClick(comments.getChildAt(0), 0, 0); // 新的在最上面

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dyna_comm_dialog_dete).performClick();
        assertTrue(toasted("删除成功"));
        assertTrue(until(() -> !texts(comments).contains("算我一个")));
        // The server copy is checked only after the list has dropped the text.
        assertFalse(server.comments(4).contains("算我一个"));

        post.findViewById(R.id.rl_dyna_tab_zan).performClick();
        assertTrue(drainUntil(post, "fengzhizi"));
        // Checking the recommend box before opening the recommends tab is what makes that tab's
        // count read one.
        post.findViewById(R.id.check_dyna_text_tjian).performClick();
        post.findViewById(R.id.rl_dyna_tab_tjian).performClick();
        assertTrue(drainUntil(post, "推荐（1）"));
        // The server must list 30001 among those who recommended post 4.
        assertTrue(until(() -> server.actedBy(4, "recommend").contains(30001)));
    }

    @Test
    public void aCommentWithRepliesOpensItsTalkWhereAReplyGoesToTheNewestOne() throws Exception {
        Activity post = openFromHome("周末一起打排位，来的留言");
        assertTrue(drainUntil(post, "我来！"));
        ListView comments = (ListView) post.findViewById(R.id.lv_fgdyna_comment);
        // The look button on the first comment row opens its reply thread; nextStarted only
        // returns the Intent, so launch has to start ReplyListActivity.
        comments.getChildAt(0).findViewById(R.id.btn_comm_follow_chakan).performClick();
        Intent talk = nextStarted();
        assertEquals(ReplyListActivity.class.getName(), talk.getComponent().getClassName());
        Activity replies = launch(talk);
        assertTrue(drainUntil(replies, "我来！", "回复 @yunduan01:好呀，八点见"));

        replies.findViewById(R.id.rl_reply_fooler_btned).performClick();
        View input = popup();
        ((EditText) input.findViewById(R.id.ed_dyna_send_conten)).setText("不见不散");
        input.findViewById(R.id.btn_dyna_srun_send).performClick();
        assertTrue(drainUntil(replies, "回复 @yese_2002:不见不散"));
        List<String> shown = texts(replies.findViewById(R.id.lv_reply_list));
        // The thread's top row must be the original commenter.
        assertEquals(0, shown.indexOf("yunduan01"));
        // The reply is addressed to the most recent replier, and the server stores it as the first
        // comment of post 4.
        assertEquals("回复 @yese_2002:不见不散", StandIn.state().comments(4).get(0));
    }

    @Test
    public void aTalkRowUsedAgainForALaterReplyDropsTheFirstRowsShade() throws Exception {
        Activity post = openFromHome("周末一起打排位，来的留言");
        assertTrue(drainUntil(post, "我来！"));
        ((ListView) post.findViewById(R.id.lv_fgdyna_comment)).getChildAt(0)
                .findViewById(R.id.btn_comm_follow_chakan).performClick();
        Activity replies = launch(nextStarted());
        assertTrue(drainUntil(replies, "我来！", "回复 @yunduan01:好呀，八点见"));
        ListView list = (ListView) replies.findViewById(R.id.lv_reply_list);
        // Row 0 is built fresh and passed back as the convertView for row 1, so row 1 reuses row
        // 0's view; the reused view must not keep row 0's colour background.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertFalse(row.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) row.getBackground()).getColor() == Color.parseColor("#5f5f6e"));
    }

    @Test
    public void aLongArticleOpensFromItsCardWithTitleSubheadTextAndPicture() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        assertTrue(drainUntil(main, "今晚开黑有人吗"));
        RecyclerView home = (RecyclerView) main.findViewById(R.id.lv_index_lvData);
        // The long-article area inside the card opens the article, rather than a click on the card
        // itself.
        card(home, "地图制作入门").findViewById(R.id.rl_comm_follow_data_long).performClick();
        Intent next = nextStarted();
        // The article Intent must carry artid 501; getLongExtra returns 0 when the extra is
        // missing.
        assertEquals(501L, next.getLongExtra("artid", 0));
        Activity article = launch(next);
        assertTrue(drainUntil(article, "地图制作入门", "从零开始做一张地图", "fengzhizi", "第一步：打开编辑器",
                "第二步：放置地形"));
        RichTextView content = (RichTextView) article.findViewById(R.id.ritv_send_long_content);
        assertEquals(3, content.getLastIndex()); // 文字、图片、文字
    }

    @Test
    public void aLikeThatCannotReachTheServerIsTakenBackAndTheUserIsTold() throws Exception {
        Activity post = openFromHome("周末一起打排位，来的留言");
        assertTrue(drainUntil(post, "我来！"));
        CheckBox like = (CheckBox) post.findViewById(R.id.check_dyna_text_zan);
        TextView count = (TextView) post.findViewById(R.id.tv_dyna_tab_zan);
        boolean liked = like.isChecked();
        String shown = count.getText().toString();
        // The server is stopped after the post has loaded, so only the like request fails.
        StandIn.stop();
        like.performClick();
        assertTrue(toasted("数据访问失败"));
        // The check box and the like count must both be back to the values captured before the
        // click.
        assertEquals(liked, like.isChecked());
        assertEquals(shown, count.getText().toString());
    }

    /** 登录后在首页点开含这段文字的动态，返回动态正文 */
    private static Activity openFromHome(String text) throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        assertTrue(drainUntil(main, text));
        card((RecyclerView) main.findViewById(R.id.lv_index_lvData), text).performClick();
        Intent next = nextStarted();
        // Fails early if the card started anything other than DynamicTextActivity.
        assertEquals(DynamicTextActivity.class.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }
}
