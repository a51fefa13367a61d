package com.mivetia.ixmelin.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivetia.ixmelin.YYSocial.ClientProto;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 启动：先用种子账号登录，再像系统一样启动 AdvertActivity，跟着它启动的页面走到主页面，
 * 读侧边栏的名字和首页动态列表里的文字（都来自服务器替身的状态）。
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void startStandIn() throws Exception {
        StandIn.Ports ports = StandIn.start();
        ClientProto.ipnow = "127.0.0.1";
        ClientProto.pontnow = ports.chat;
    }

    @After
    public void stopStandIn() {
        StandIn.stop();
    }

    /** 跑主线程（也给 Volley 的线程真实时间），直到有页面被启动 */
    private static Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        throw new AssertionError("no activity started");
    }

    private static void drainUntil(Activity activity, String... texts) throws InterruptedException {
        for (int i = 0; i < 1500 && !texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList(texts)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }

    @Test
    public void withoutAnAccountTheSplashLeadsToStartActivityAndFromThereToLoginAndRegistration() throws Exception {
        Robolectric.buildActivity(AdvertActivity.class).setup();
        Intent start = nextStarted();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());

        Activity landing = Robolectric.buildActivity(StartActivity.class, start).setup().get();
        landing.findViewById(R.id.btn_start_login).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        landing.findViewById(R.id.btn_start_rigster).performClick();
        assertEquals(RigsterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theLoggedInStartShowsTheSeededAccountAndItsPosts() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.ed_login_name)).setText("yunduan01");
        ((EditText) login.findViewById(R.id.ed_login_pwd)).setText("abc12345");
        login.findViewById(R.id.btn_login_next).performClick();
        assertEquals(AdvanceAageActivity.class.getName(), nextStarted().getComponent().getClassName());

        Robolectric.buildActivity(AdvertActivity.class).setup();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        drainUntil(home, "yunduan01", "今晚开黑有人吗");
        assertEquals("yunduan01", ((TextView) home.findViewById(R.id.tv_flloy_cebian_name)).getText().toString());
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.lv_index_lvData);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            shown.addAll(texts(feed));
        }
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("今晚开黑有人吗", "新地图太好玩了，推荐大家试试",
                "第一次发帖", "版本更新说明")));
    }
}
