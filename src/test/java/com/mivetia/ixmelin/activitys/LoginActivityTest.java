/*
 * Drives the login screen under Robolectric with the StandIn server running. The tests check what
 * the app writes to the account SharedPreferences and which activity it starts next. One test
 * covers refused logins: a wrong password, a too-short name and WeChat on a device without it.
 * Each must leave the login flag unset and start nothing. The other tests follow the open-account
 * paths: a bound QQ account logs straight in, and an unbound Weibo account either registers and
 * binds a phone or links to an existing account. Each step reads the intent the previous click
 * started and launches it to get the next screen.
 */
package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.dialog;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.type;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.http.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 登录页：账号密码被拒绝的几种情况；QQ、微博登录（SDK 替身答应授权）——已绑定的第三方账号直接登录，
 * 没绑定的去第三方注册，注册后绑定手机，或者关联到已有账号。
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    /**
     * The app's account preferences, where the tests read the login flag, the account name and the
     * chat password that a login stores.
     */
    private static SharedPreferences account() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
    }

    @Test
    public void refusedLoginsLeaveTheUserLoggedOut() throws Exception {
        // The dialog is found by its text, so a wrong password must produce exactly the
        // account-or-password error.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.ed_login_name, "yunduan01");
        type(login, R.id.ed_login_pwd, "abc12346");
        login.findViewById(R.id.btn_login_next).performClick();
        assertNotNull(dialog("账号或密码错误"));

        // The password field keeps its earlier value; a two-letter name fails the 4 to 20
        // character length rule instead.
        type(login, R.id.ed_login_name, "yd");
        login.findViewById(R.id.btn_login_next).performClick();
        assertNotNull(dialog("用户名长度为4-20位"));

        login.findViewById(R.id.tv_login_wxchat).performClick(); // 这台机器上没有微信
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        // The default of false means a missing flag also passes, so this only fails if one of the
        // three attempts wrote true; nothing may have been started either.
        assertFalse(account().getBoolean(Constants.ACCOUNT_LOG, false));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aBoundQqAccountLogsInAndAnUnboundWeiboAccountRegistersAndBindsAPhone() throws Exception {
        // The QQ authorization completes at once, and because this open account is bound, the app
        // goes straight to AdvanceAageActivity and stores the account name.
        Robolectric.setupActivity(LoginActivity.class).findViewById(R.id.tv_login_qq).performClick();
        assertEquals(AdvanceAageActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("yunduan01", account().getString(Constants.ACCOUNT_NAME, null));
        // Kept so that the Weibo registration below can be shown to store a different chat
        // password.
        String qqChatPassword = account().getString(Constants.ACCOUNT_KITST, null);
        assertNotNull(qqChatPassword);

        // A fresh login screen; the unbound Weibo account opens the registration screen with
        // opentype 2, the same platform key passed to openIdOf(..., 2).
        Robolectric.setupActivity(LoginActivity.class).findViewById(R.id.tv_login_weibo).performClick();
        Intent oauth = nextStarted();
        assertEquals(OauthRigsterActivity.class.getName(), oauth.getComponent().getClassName());
        assertEquals(2, oauth.getIntExtra("opentype", 0));
        // Registration needs the name, the password twice, a real name and an ID card number.
        Activity register = launch(oauth);
        type(register, R.id.ed_oauth_rigs_uname, "weibo_fan");
        type(register, R.id.ed_oauth_rigs_pwd, "fan12345");
        type(register, R.id.ed_oauth_rigs_confpwd, "fan12345");
        type(register, R.id.ed_rigspwd_idname, "赵敏");
        type(register, R.id.ed_rigspwd_idcard, "440304199001010011");
        register.findViewById(R.id.btn_oauth_rigs_next).performClick();
        Intent bindPhone = nextStarted();
        assertEquals(OauthBidphoneActivity.class.getName(), bindPhone.getComponent().getClassName());
        assertEquals("weibo_fan", account().getString(Constants.ACCOUNT_NAME, null));
        // The default is the QQ password itself, so a missing value returns it and fails the
        // check, just as an unchanged one would.
        assertNotEquals(qqChatPassword, account().getString(Constants.ACCOUNT_KITST, qqChatPassword));
        // The openid carried by the registration intent is now bound to the new account on the
        // server for platform 2.
        assertEquals(oauth.getStringExtra("openid"), StandIn.state().openIdOf("weibo_fan", 2));

        // Skipping starts MainActivity, but the binding screen stays usable, so the same activity
        // goes on to bind a phone.
        Activity bind = launch(bindPhone);
        bind.findViewById(R.id.tv_pass).performClick(); // 跳过
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        type(bind, R.id.ed_oauth_bind_phone, "13900000009");
        // The code is read back from the server state once it exists and typed in as a user would.
        bind.findViewById(R.id.tv_oauth_bind_fcode).performClick();
        assertTrue(until(() -> StandIn.state().smsCode("13900000009") != null));
        type(bind, R.id.ed_oauth_bind_code, StandIn.state().smsCode("13900000009"));
        bind.findViewById(R.id.btn_oauth_bind_next).performClick();
        // Binding ends on MainActivity with FLAG_ACTIVITY_CLEAR_TASK, which drops the login and
        // registration screens from the task, and the server profile now holds the number.
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("13900000009", StandIn.state().profile("weibo_fan", "mobile"));
    }

    @Test
    public void anUnboundOpenAccountLinksToAnExistingAccountWithItsPassword() throws Exception {
        // This starts the same Weibo path, but the link on the registration screen opens the
        // screen for linking an existing account.
        Robolectric.setupActivity(LoginActivity.class).findViewById(R.id.tv_login_weibo).performClick();
        Activity register = launch(nextStarted());
        register.findViewById(R.id.tv_oauth_yiyou).performClick();
        Intent link = nextStarted();
        assertEquals(OauthAccountActivity.class.getName(), link.getComponent().getClassName());
        Activity account = launch(link);
        type(account, R.id.ed_oauth_accout_name, "yese_2002");
        type(account, R.id.ed_oauth_accout_pwd, "night2003");
        account.findViewById(R.id.btn_oauth_accout_next).performClick();
        // A wrong password shows the error toast and must leave the openid unbound for that
        // account.
        assertTrue(until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(StandIn.state().openIdOf("yese_2002", 2));

        // With the right password, linking logs into the existing account, stores its name and
        // chat password, and binds the openid from the linking intent on platform 2.
        type(account, R.id.ed_oauth_accout_pwd, "night2002");
        account.findViewById(R.id.btn_oauth_accout_next).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("yese_2002", account().getString(Constants.ACCOUNT_NAME, null));
        assertNotNull(account().getString(Constants.ACCOUNT_KITST, null));
        assertEquals(link.getStringExtra("openid"), StandIn.state().openIdOf("yese_2002", 2));
    }
}
