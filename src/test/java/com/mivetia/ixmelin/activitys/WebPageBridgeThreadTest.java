package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.idle;
import static com.mivetia.ixmelin.Screens.js;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.toasted;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.fragments.RecordNewH5Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixmelin.ixmelin.R;

/**
 * 网页调应用的 JS 接口是在 WebView 的 JavaBridge 线程上：订单页要微信支付、战绩页加自己为好友时，提示照常弹出。
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageBridgeThreadTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    /** 像真机上的网页那样，在 JavaBridge 线程上调 JS 接口；返回那里抛出的异常 */
    private static Throwable fromBridge(WebView web, String object, String method, Object... args)
            throws InterruptedException {
        final Throwable[] failed = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                js(web, object, method, args);
            } catch (Throwable e) {
                failed[0] = e;
            }
        }, "JavaBridge");
        bridge.start();
        bridge.join();
        return failed[0];
    }

    @Test
    public void theOrderPageAsksForWeixinPayWithoutWeixin() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        Screens.openDrawer(main);
        main.findViewById(R.id.ll_fllow_cebian_myoder).performClick();
        Activity orders = launch(nextStarted());
        WebView web = (WebView) orders.findViewById(R.id.webView_back_pwd);
        assertNull(fromBridge(web, "client", "Weixin", "{\"ret\":0,\"msg\":\"下单成功\",\"data\":{}}"));
        assertTrue(toasted("请先安装微信客户端"));
    }

    @Test
    public void theRecordsPageAddsTheUserHimself() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        main.findViewById(R.id.rl_main_zhanj).performClick();
        idle(100);
        WebView web = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordNewH5Fragment) {
                web = (WebView) f.getView().findViewById(R.id.webView_back_pwd);
            }
        }
        assertNull(fromBridge(web, "otherIndex", "addUser", 30001, "yunduan01"));
        assertTrue(toasted("不可以添加自己为好友"));
    }
}
