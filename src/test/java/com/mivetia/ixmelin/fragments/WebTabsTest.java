package com.mivetia.ixmelin.fragments;

import static com.mivetia.ixmelin.Screens.js;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.activitys.AdvertActivity;
import com.mivetia.ixmelin.activitys.HareSendEstherActivity;
import com.mivetia.ixmelin.activitys.LoginActivity;
import com.mivetia.ixmelin.activitys.OtherIndexActivity;
import com.mivetia.ixmelin.activitys.RechargeActivity;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.photoupload.Bimp;

import java.net.URLEncoder;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 战绩和商城两个网页标签：战绩页带上自己的 uid，页面里点人进他的主页、分享到社区带上网页截图；
 * 商城页向应用要登录信息（只给商城自己的页面）、列出商品，买一件时收银台回答未支付、去充值、重新登录；
 * 开关关掉商城时标签是“敬请期待”。
 */
@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    /** 点底部标签，得到它的网页 */
    private static WebView tab(Activity main, int tabId, Class<? extends Fragment> type) throws InterruptedException {
        main.findViewById(tabId).performClick();
        Screens.idle(100);
        // Returns the WebView of the first attached fragment of the requested type. Both fragments
        // use the same view id webView_back_pwd for it.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (WebView) f.getView().findViewById(R.id.webView_back_pwd);
            }
        }
        // Failing with the fragment's name makes a missing tab obvious instead of surfacing later
        // as a NullPointerException.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static String started() throws InterruptedException {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void theRecordsPageOpensAPlayersPageAndSharesAScreenshotToTheCommunity() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        WebView web = tab(main, R.id.rl_main_zhanj, RecordNewH5Fragment.class);
        // The records URL carries the uid 30001, st=1 and the app version as query parameters.
        assertEquals("https://stats.platform.example/web/html5/index?u=30001&st=1&ver=2.4.20",
                shadowOf(web).getLastLoadedUrl());

        js(web, "otherIndex", "gotoOtherIndex", 30002);
        Intent other = nextStarted();
        assertEquals(OtherIndexActivity.class.getName(), other.getComponent().getClassName());
        // The player's id arrives under the extra key otgerUserId, spelled as the app writes it.
        assertEquals(30002, other.getIntExtra("otgerUserId", 0));

        js(web, "otherIndex", "addUser", 30001, "yunduan01");
        assertEquals("不可以添加自己为好友", ShadowToast.getTextOfLatestToast());

        // Bimp.tempH5 is static and lives across tests, so it is emptied first. The size check
        // below then counts only this share.
        Bimp.tempH5.clear();
        js(web, "otherIndex", "share", "https://stats.platform.example/web/html5/index?u=30001");
        Dialog share = Screens.dialogWith("取消");
        assertNotNull(share);
        // Robolectric 的 WebView 没有内核，定不了大小（0x0）；截图前让它像真机一样占满父布局
        View page = (View) web.getParent();
        // Only the right and bottom edges are set; left and top stay 0. This gives the view its
        // parent's width and height, so the screenshot is not empty.
        ReflectionHelpers.setField(View.class, web, "mRight", page.getWidth());
        ReflectionHelpers.setField(View.class, web, "mBottom", page.getHeight());
        share.findViewById(R.id.arena_share_11sehqu).performClick();
        assertEquals(HareSendEstherActivity.class.getName(), started());
        // Exactly one screenshot is queued for the community post.
        assertEquals(1, Bimp.tempH5.size());
    }

    @Test
    public void theShopPageGetsTheSessionOnlyOnTheShopAndLeadsToRechargeAndToLogin() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        WebView web = tab(main, R.id.rl_main_my, ShopcitFragment.class);
        assertEquals("https://wap.shop.example/Android", shadowOf(web).getLastLoadedUrl());
        // Before any page has started loading, getuesr returns null. The session is handed out
        // only after the WebViewClient has seen the shop URL start.
        assertNull(js(web, "client", "getuesr"));
        // 页面开始加载时 WebView 告诉 WebViewClient（Robolectric 的 WebView 不加载，这里替它告诉）
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://wap.shop.example/Android", null);
        SharedPreferences account = main.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        // The answer is a JSON string holding the st token and the user id taken from the saved
        // account.
        JsonObject user = JsonParser.parseString((String) js(web, "client", "getuesr")).getAsJsonObject();
        assertEquals(account.getString(Constants.ACCOUNT_ST, ""), user.get("st").getAsString());
        assertEquals(30001, user.get("userid").getAsInt());
        // 页面的 reloadUser 用 getuesr 写下的 cookie；点“支付宝购买”时页面下单，把结果交给 client.payZfubao
        String cookie = "uid=30001; st=" + URLEncoder.encode(user.get("st").getAsString(), "UTF-8");
        assertTrue(Screens.fetch("http://wap.shop.example/Android", cookie, null).contains("星际远征 能量补给 ￥12"));
        js(web, "client", "payZfubao",
                Screens.fetch("http://wap.shop.example/Android/Buy", cookie, "goodsId=2&channel=1"));
        assertTrue(until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(Arrays.asList(12), StandIn.state().orders(30001));

        js(web, "client", "gopay");
        assertEquals(RechargeActivity.class.getName(), started());
        js(web, "client", "longin");
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // longin restarts the app on the login screen in a cleared task. The saved login flag and
        // account id are wiped, so they read back as their defaults.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertFalse(account.getBoolean(Constants.ACCOUNT_LOG, false));
        assertEquals(-1, account.getInt(Constants.ACCOUNT_ID, -1));
    }

    @Test
    public void whenTheSwitchClosesTheShopItsTabWaits() throws Exception {
        // This only logs in; the main screen is reached later through AdvertActivity.
        Screens.login("yunduan01", "abc12345");
        StandIn.state().openShop(false);
        Robolectric.buildActivity(AdvertActivity.class).setup();
        // AdvertActivity is expected to save the shop switch as showShop in this preference file,
        // and the test waits until that value is false.
        SharedPreferences frist = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.FRIST_APPLOING, Context.MODE_PRIVATE);
        assertTrue(until(() -> !frist.getBoolean("showShop", true)));
        // Launching the intent AdvertActivity started makes the main screen read the saved switch.
        Activity main = launch(nextStarted());
        assertEquals("敬请期待", ((TextView) main.findViewById(R.id.tv_main_my)).getText().toString());
        // The tab shows the waiting label and cannot be clicked.
        assertFalse(main.findViewById(R.id.rl_main_my).isEnabled());
    }
}
