package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.idle;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.login;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mivetia.ixmelin.Screens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 启动的两条路：没有账号时闪屏到 StartActivity；像 LoginActivity 那样登录后，第一次到引导页，
 * 再启动时到主页面，侧边栏的名字和首页动态都来自服务器替身的状态。
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void withoutAnAccountTheSplashLeadsToStartActivityAndFromThereToLoginAndRegistration() throws Exception {
        // No login has happened in this test, so the splash must take the no-account path.
        Robolectric.buildActivity(AdvertActivity.class).setup();
        Intent start = nextStarted();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());

        Activity landing = launch(start);
        landing.findViewById(R.id.btn_start_login).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        landing.findViewById(R.id.btn_start_rigster).performClick();
        assertEquals(RigsterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theLoggedInStartShowsTheSeededAccountAndItsPosts() throws Exception {
        // The first login leads to the guide screen, and it also stores the account, so the next
        // splash goes to the main page.
        assertEquals(AdvanceAageActivity.class.getName(), login("yunduan01", "abc12345").getComponent().getClassName());

        Robolectric.buildActivity(AdvertActivity.class).setup();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        Activity home = launch(main);
        // The result of drainUntil is not asserted; the checks on the name and the feed below it
        // do the verifying.
        drainUntil(home, "yunduan01", "今晚开黑有人吗");
        assertEquals("yunduan01", ((TextView) home.findViewById(R.id.tv_flloy_cebian_name)).getText().toString());
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.lv_index_lvData);
        List<String> shown = new ArrayList<>();
        // Scrolling to each position and idling lets the RecyclerView bind rows that start off
        // screen; texts seen more than once do no harm because the check uses containsAll.
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            idle(20);
            shown.addAll(texts(feed));
        }
        // Passing the collected texts as the message prints them when the check fails.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("今晚开黑有人吗", "新地图太好玩了，推荐大家试试",
                "第一次发帖", "版本更新说明")));
    }
}
