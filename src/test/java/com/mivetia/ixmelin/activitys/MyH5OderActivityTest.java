package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.fromBridge;
import static com.mivetia.ixmelin.Screens.js;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.toasted;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.http.Constants;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 我的订单（侧边栏）：订单网页向应用要登录信息，列出充值下的（未支付的）订单，用支付宝付款时收银台回答未支付，
 * 页面关掉订单页。
 */
@RunWith(RobolectricTestRunner.class)
public class MyH5OderActivityTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void theOrderPageGetsTheSessionAndItsPaymentStaysUnpaid() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        main.findViewById(R.id.btn_index_tbchongz).performClick(); // 充值 3000 通宝，收银台回答未支付
        Activity recharge = launch(nextStarted());
        GridView amounts = (GridView) recharge.findViewById(R.id.gv_recharge_menoy);
        // Position 1 is the second amount tile, and the order it creates is the one the page must
        // later list as 3000通宝 ￥30.
        amounts.performItemClick(amounts.getChildAt(1), 1, 1);
        recharge.findViewById(R.id.btn_recharge_pay).performClick();
        assertTrue(until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        // The toast is cleared here so that the later wait for the same "支付失败" text can only pass
        // on a new toast from the web page's payment, not on the one from the recharge screen.
        ShadowToast.reset();
        Screens.openDrawer(main);
        main.findViewById(R.id.ll_fllow_cebian_myoder).performClick();
        Activity orders = launch(nextStarted());
        WebView web = (WebView) orders.findViewById(R.id.webView_back_pwd);
        assertEquals("https://m.store.example/Android/Home/Order?entry=1", shadowOf(web).getLastLoadedUrl());

        // js calls the bridge object "client" as the page script would, and the returned string is
        // parsed as JSON. Its userid and st must match the logged-in account and the session kept
        // in the account preferences.
        JsonObject user = JsonParser.parseString((String) js(web, "client", "getuesr")).getAsJsonObject();
        assertEquals(30001, user.get("userid").getAsInt());
        assertEquals(main.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE)
                .getString(Constants.ACCOUNT_ST, ""), user.get("st").getAsString());
        // 页面的 reloadUser 用 getuesr 写下的 cookie
        String page = Screens.fetch(shadowOf(web).getLastLoadedUrl(), "uid=" + user.get("userid").getAsInt()
                + "; st=" + URLEncoder.encode(user.get("st").getAsString(), "UTF-8"), null);
        // For userid 30001 the cookie header is "uid=30001; st=" followed by st URL-encoded as
        // UTF-8, so characters such as ";" or "=" in st can't split the header. The page must list
        // the recharge order as unpaid and must not show the empty-list text.
        assertTrue(page, page.contains("3000通宝 ￥30 支付宝") && page.contains("未支付"));
        assertFalse(page.contains("暂无订单"));

        js(web, "client", "payZfubao", "{\"ret\":0,\"msg\":\"下单成功\",\"data\":{\"signStr\":"
                + "\"out_trade_no=\\\"S1001\\\"&total_fee=\\\"12\\\"&sign=\\\"0f\\\"\"}}");
        assertTrue(until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        js(web, "client", "finishorder");
        // "finishorder" must finish the activity at once; it is checked without idling.
        assertTrue(orders.isFinishing());
    }

    @Test
    public void theOrderPageAsksForWeixinPayWithoutWeixin() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        Screens.openDrawer(main);
        main.findViewById(R.id.ll_fllow_cebian_myoder).performClick();
        Activity orders = launch(nextStarted());
        WebView web = (WebView) orders.findViewById(R.id.webView_back_pwd);
        // fromBridge returns the bridge method's own result. With no Weixin client installed in
        // the test environment, the call returns null and only shows the install hint.
        assertNull(fromBridge(web, "client", "Weixin", "{\"ret\":0,\"msg\":\"下单成功\",\"data\":{}}"));
        assertTrue(toasted("请先安装微信客户端"));
    }
}
