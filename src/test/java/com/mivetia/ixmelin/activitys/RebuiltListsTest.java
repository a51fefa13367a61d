package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.texts;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.mivetia.ixmelin.Screens;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ixmelin.ixmelin.R;

/**
 * 屏幕转过来（系统重建页面）以后：话题区的帖子列表和他人的关注列表照常显示，不崩、不叠两份。
 */
@RunWith(RobolectricTestRunner.class)
public class RebuiltListsTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    /** 话题区转过来：帖子照常显示，只有一份 */
    @Test
    public void aTopicAreaTurnedShowsItsPostsOnce() throws Exception {
        Screens.main("yunduan01", "abc12345");
        // The topic arrives as a JSON string in the jstheme extra, together with the istheme flag
        // set to 1.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ThemeAreaDataActivity.class)
                .putExtra("istheme", 1)
                .putExtra("jstheme", "{\"TopicId\":2,\"UserId\":30003,\"TopicName\":\"地图推荐\"}");
        ActivityController<ThemeAreaDataActivity> controller =
                Robolectric.buildActivity(ThemeAreaDataActivity.class, open).setup();
        assertTrue(drainUntil(controller.get(), "新地图太好玩了，推荐大家试试"));

        // recreate() rebuilds the activity and get() returns the new instance, so every later
        // check runs on the rebuilt screen and not the old one.
        final Activity turned = controller.recreate().get();
        assertTrue(drainUntil(turned, "新地图太好玩了，推荐大家试试"));
        // The extra idle gives any second, late load time to finish, so a doubled list would be
        // visible before counting.
        Screens.idle(500);
        // Counting exact matches over all texts in the window: 1 means the post neither vanished
        // nor was added twice.
        assertEquals(1, Collections.frequency(texts(turned.getWindow().getDecorView()), "新地图太好玩了，推荐大家试试"));
    }

    /** 话题分类页转过来：这一类的话题照常显示 */
    @Test
    public void aTopicCategoryTurnedStillListsItsTopics() throws Exception {
        Screens.main("yunduan01", "abc12345");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicDataScrennActivity.class).putExtra("reyId", 5);
        ActivityController<TopicDataScrennActivity> controller =
                Robolectric.buildActivity(TopicDataScrennActivity.class, open).setup();
        assertTrue(drainUntil(controller.get(), "新手交流"));

        Activity turned = controller.recreate().get();
        assertTrue(drainUntil(turned, "新手交流"));
    }

    /** 他的关注列表转过来：还是他关注的人 */
    @Test
    public void anotherUsersFollowingsTurnedStillListThem() throws Exception {
        Screens.main("yunduan01", "abc12345");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OtherFansListActivity.class)
                .putExtra("index", 0).putExtra("otherUserID", "30003");
        ActivityController<OtherFansListActivity> controller =
                Robolectric.buildActivity(OtherFansListActivity.class, open).setup();
        assertTrue(drainUntil(controller.get(), "yunduan01"));

        final Activity turned = controller.recreate().get();
        // The view is looked up again on the rebuilt activity, and the search is limited to the
        // pager's pages.
        final ViewPager pages = (ViewPager) turned.findViewById(R.id.vpager_other_fans);
        assertTrue(until(() -> texts(pages).contains("yunduan01")));
    }
}
