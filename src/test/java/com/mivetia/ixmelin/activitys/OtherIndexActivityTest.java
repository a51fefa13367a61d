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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;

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
 * 他人主页：从动态卡片上的名字按 id 或（@某人时）按名字打开，显示他的动态和人数；点动态的话题标签进话题区；关注、确认后取消关注；他的关注和粉丝列表。
 */
@RunWith(RobolectricTestRunner.class)
public class OtherIndexActivityTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void anotherUsersPageShowsHisPostsFollowsHimAndListsHisFollowingsAndFans() throws Exception {
        State server = StandIn.state();
        Activity main = Screens.main("yunduan01", "abc12345");
        assertTrue(drainUntil(main, "今晚开黑有人吗"));
        // card finds the home RecyclerView item that holds this post text; the click goes to the
        // author name on that card.
        card((RecyclerView) main.findViewById(R.id.lv_index_lvData), "新地图太好玩了，推荐大家试试")
                .findViewById(R.id.tv_comm_follow_nekname).performClick(); // 首页动态卡片上作者的名字
        Intent byId = nextStarted();
        // The extra key is read as spelled. 30003 is the post's author, and the default 0 would
        // mean the extra is missing.
        assertEquals(30003, byId.getIntExtra("otgerUserId", 0));
        Activity page = launch(byId);
        assertTrue(drainUntil(page, "fengzhizi", "写了一篇做地图的入门", "关注"));
        ListView posts = ((PullToRefreshListView) page.findViewById(R.id.lv_munity_lvData)).getRefreshableView();
        assertTrue(shown(posts).contains("新地图太好玩了，推荐大家试试"));
        // Selecting the first position after the headers brings the first post row on screen, and
        // the idle lets the list lay it out before Screens.row searches the visible children.
        posts.setSelection(posts.getHeaderViewsCount());
        idle(20);
        Screens.row(posts, "新地图太好玩了，推荐大家试试").findViewById(R.id.rl_index_area).performClick(); // 帖子的话题标签
        Intent topic = nextStarted();
        assertEquals(ThemeAreaDataActivity.class.getName(), topic.getComponent().getClassName());
        assertTrue(drainUntil(launch(topic), "地图推荐", "新地图太好玩了，推荐大家试试"));
        // Before the follow, the page shows 0 fans and 1 followed user.
        assertEquals("0", text(page, R.id.tv_other_index_fsnber));
        assertEquals("1", text(page, R.id.tv_other_index_gznber));
        page.findViewById(R.id.btn_other_index_guanz).performClick();
        assertTrue(toasted("关注成功"));
        assertEquals("已关注", text(page, R.id.btn_other_index_guanz));
        assertTrue(server.following(30001, 30003));

        page.findViewById(R.id.rl_other_index_fensi).performClick();
        Intent lists = nextStarted();
        // Tapping the fans area passes index 1, and the ViewPager must open on that page and not
        // on page 0.
        assertEquals(1, lists.getIntExtra("index", 0));
        Activity people = launch(lists);
        ViewPager pages = (ViewPager) people.findViewById(R.id.vpager_other_fans);
        assertEquals(1, pages.getCurrentItem());
        // 他的粉丝（刚关注的我）和他关注的人（我）两页
        assertTrue(until(() -> Collections.frequency(texts(pages), "yunduan01") == 2));

        page.findViewById(R.id.btn_other_index_guanz).performClick();
        // Unfollowing asks for confirmation first, and only the positive button of the latest
        // alert sends the request. The wait then polls until the button text is back to "关注".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(until(() -> "关注".equals(text(page, R.id.btn_other_index_guanz))));
        assertFalse(server.following(30001, 30003));

        // 正文里的 @某人 链接按名字打开
        Intent byName = new Intent(RuntimeEnvironment.getApplication(), OtherIndexActivity.class);
        // A page opened only by name, without an id, must still load the user and show the follow
        // state from the account's own follows.
        Activity named = launch(byName.putExtra("otherUserName", "yese_2002"));
        assertTrue(drainUntil(named, "yese_2002", "已关注", "@yunduan01 周末的比赛你来吗"));
        List<String> his = shown(((PullToRefreshListView) named.findViewById(R.id.lv_munity_lvData))
                .getRefreshableView());
        assertTrue(his.containsAll(Arrays.asList("今晚开黑有人吗", "@yunduan01 周末的比赛你来吗", "版本更新说明")));
        // The other author's post must be absent, which proves this list holds only this user's
        // posts.
        assertFalse(his.contains("新地图太好玩了，推荐大家试试"));
    }

    /** 点列表里他的资料头部（动态之上）：不开任何动态，页面照常 */
    @Test
    public void tappingTheProfileHeaderAboveHisPostsOpensNoPost() throws Exception {
        Screens.login("yunduan01", "abc12345");
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), OtherIndexActivity.class);
        Activity page = launch(byId.putExtra("otgerUserId", 30003));
        assertTrue(drainUntil(page, "fengzhizi", "写了一篇做地图的入门"));
        ListView posts = ((PullToRefreshListView) page.findViewById(R.id.lv_munity_lvData)).getRefreshableView();
        // Headers fill positions 0 to count-1, and the profile header is the last of them. For
        // example, with 2 headers and first visible position 0, at is 1 and the header is child 1.
        int at = posts.getHeaderViewsCount() - 1;
        View header = posts.getChildAt(at - posts.getFirstVisiblePosition());
        assertEquals("fengzhizi", ((TextView) header.findViewById(R.id.tv_other_index_name)).getText().toString());
        // This imitates a tap on the header row, passing the position and id the ListView itself
        // would report.
        posts.performItemClick(header, at, posts.getItemIdAtPosition(at));
        idle(500);
        // After the idle, no activity start may be pending and the page must still be open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    /** 列表从上到下滚一遍显示过的文字（有重复） */
    private static List<String> shown(ListView list) throws InterruptedException {
        // Each position is selected in turn so that it scrolls into view, and after a short idle
        // the texts of all visible rows are added. A list of 5 items gives 5 snapshots, so a text
        // that stays visible across several selections is added several times.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            idle(20);
            shown.addAll(texts(list));
        }
        return shown;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
