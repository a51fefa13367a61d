package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.dialog;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.login;
import static com.mivetia.ixmelin.Screens.main;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.returnResult;
import static com.mivetia.ixmelin.Screens.type;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.yygame.ixmelin.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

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
 * 账户安全（侧边栏“账户安全”）：绑定情况一览；QQ、微博、微信的绑定与解绑；绑定邮箱；绑定手机和换绑手机；
 * 修改密码；会话失效时回到登录页。
 */
@RunWith(RobolectricTestRunner.class)
public class AccuActivityTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    /** 登录后从主页侧边栏打开账户安全 */
    private static Activity accountSecurity(String account, String password) throws Exception {
        // Clicks the side-menu entry on the main screen and checks that the started intent targets
        // AccuActivity before launching it, so a wrong target fails here and not in a later step.
        main(account, password).findViewById(R.id.btn_flloy_cebian_acction).performClick();
        Intent accu = nextStarted();
        assertEquals(AccuActivity.class.getName(), accu.getComponent().getClassName());
        return launch(accu);
    }

    /**
     * Reads the current text of the view with the given id; that view must be a TextView, or the
     * cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theOverviewShowsTheBindingsAndTheOpenAccountsLinkAndUnlink() throws Exception {
        Activity accu = accountSecurity("yunduan01", "abc12345");
        // The seeded phone number and mail address are shown masked; QQ starts bound and Weibo
        // unbound.
        assertEquals("138******01", text(accu, R.id.tv_accu_phone));
        assertEquals("y********n@mail.example", text(accu, R.id.tv_accu_mail));
        assertEquals("已绑定", text(accu, R.id.tv_accu_stuqq));
        assertEquals("未绑定", text(accu, R.id.tv_accu_stuweibo));

        accu.findViewById(R.id.rl_accu_weibo).performClick();
        assertTrue(until(() -> "已绑定".equals(text(accu, R.id.tv_accu_stuweibo))));
        assertNotNull(StandIn.state().openIdOf("yunduan01", 2));

        // 微信把授权结果交给 WXEntryActivity，它换来 unionid 后绑定
        accu.findViewById(R.id.rl_accu_wxchat).performClick();
        SendAuth.Resp approved = new SendAuth.Resp();
        approved.code = "071AbCdE";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(approved);
        assertTrue(until(() -> "已绑定".equals(text(accu, R.id.tv_accu_stuweixin))));
        assertEquals("oUnionWx6E2F9A1B3C", StandIn.state().openIdOf("yunduan01", 3));

        accu.findViewById(R.id.rl_accu_qq).performClick();
        // Unbinding asks for confirmation first; only the positive button of the dialog with this
        // message starts the unlink.
        dialog("是否解除绑定QQ").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(until(() -> "未绑定".equals(text(accu, R.id.tv_accu_stuqq))));
        assertNull(StandIn.state().openIdOf("yunduan01", 1));
        // After the unlink the stored open flag must read exactly 4 | 8 = 12; the default of 0
        // makes a missing key fail the check.
        assertEquals(4 | 8, accu.getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE).getInt(Constants.USER_OPENFLAG, 0));
    }

    @Test
    public void aPhoneIsBoundAndThenChanged() throws Exception {
        Activity accu = accountSecurity("muxi_2004", "tree2004");
        // This account has no phone number, so the phone label is hidden and the row leads to
        // binding rather than changing.
        assertEquals(View.GONE, accu.findViewById(R.id.tv_accu_phone).getVisibility());
        accu.findViewById(R.id.rl_accu_phone).performClick();
        Intent started = nextStarted();
        assertEquals(PhoneBindActivity.class.getName(), started.getComponent().getClassName());
        Activity bind = launch(started);
        type(bind, R.id.ed_bind_phone, "13900000011");
        bind.findViewById(R.id.tv_bind_fcode).performClick();
        assertTrue(until(() -> StandIn.state().smsCode("13900000011") != null));
        type(bind, R.id.ed_bind_code, StandIn.state().smsCode("13900000011"));
        bind.findViewById(R.id.btn_bind_next).performClick();
        assertTrue(until(bind::isFinishing));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Delivers the bind screen's result to AccuActivity, which must then show the new number
        // masked.
        returnResult(accu, started, bind);
        assertEquals("139******11", text(accu, R.id.tv_accu_phone));

        // Now that a phone is bound, the same row opens the change flow: the old number is
        // verified first, then the new one.
        accu.findViewById(R.id.rl_accu_phone).performClick();
        started = nextStarted();
        assertEquals(PhoneUpdatLastActivity.class.getName(), started.getComponent().getClassName());
        Activity old = launch(started);
        type(old, R.id.ed_bind_phone, "13900000011");
        old.findViewById(R.id.tv_bind_fcode).performClick();
        assertTrue(until(() -> StandIn.state().smsCode("13900000011") != null));
        type(old, R.id.ed_bind_code, StandIn.state().smsCode("13900000011"));
        old.findViewById(R.id.btn_bind_next).performClick();
        Intent newer = nextStarted();
        assertEquals(PhoneUpdatNewsActivity.class.getName(), newer.getComponent().getClassName());
        Activity news = launch(newer);
        type(news, R.id.ed_bind_phone, "13900000012");
        news.findViewById(R.id.tv_bind_fcode).performClick();
        assertTrue(until(() -> StandIn.state().smsCode("13900000012") != null));
        type(news, R.id.ed_bind_code, StandIn.state().smsCode("13900000012"));
        news.findViewById(R.id.btn_bind_next).performClick();
        assertTrue(until(news::isFinishing));
        // Results flow from the inner screen outwards: the new-number screen returns to the
        // old-number screen, which must then finish, and that screen's result returns to
        // AccuActivity.
        returnResult(old, newer, news);
        assertTrue(old.isFinishing());
        returnResult(accu, started, old);
        assertEquals("139******12", text(accu, R.id.tv_accu_phone));
        assertEquals("13900000012", StandIn.state().profile("muxi_2004", "mobile"));
    }

    @Test
    public void anEmailGetsItsActivationMailAndThePasswordChangesWithTheOldOne() throws Exception {
        Activity accu = accountSecurity("yunduan01", "abc12345");
        accu.findViewById(R.id.rl_accu_mail).performClick();
        Activity mail = launch(nextStarted());
        // An address without an at sign must be rejected with this dialog; finding the dialog is
        // the whole check.
        type(mail, R.id.ed_mail_nuber, "yunduan#mail.example");
        mail.findViewById(R.id.btn_mail_next).performClick();
        assertNotNull(dialog("请输入合法的邮箱地址"));
        type(mail, R.id.ed_mail_nuber, "yd.new@mail.example");
        mail.findViewById(R.id.btn_mail_next).performClick();
        Intent sent = nextStarted();
        assertEquals(MailScussActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("验证激活邮件已发往您的邮箱：yd.new@mail.example", text(launch(sent), R.id.tv_mailsuss_str));
        assertEquals("yunduan01", StandIn.state().activationMailFor("yd.new@mail.example"));

        accu.findViewById(R.id.ll_fllow_cebian_updapwd).performClick();
        Activity password = launch(nextStarted());
        // The old password is off by one digit, so the old-password dialog must appear; all three
        // fields are typed again before the second attempt.
        type(password, R.id.ed_updae_jpwd, "abc12346");
        type(password, R.id.ed_updae_pwd, "xyz98765");
        type(password, R.id.ed_updae_conpwd, "xyz98765");
        password.findViewById(R.id.btn_update_ok).performClick();
        assertNotNull(dialog("旧密码错误"));
        type(password, R.id.ed_updae_jpwd, "abc12345");
        type(password, R.id.ed_updae_pwd, "xyz98765");
        type(password, R.id.ed_updae_conpwd, "xyz98765");
        password.findViewById(R.id.btn_update_ok).performClick();
        assertTrue(until(password::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), login("yunduan01", "xyz98765").getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionSendsTheUserToLoginWithAClearedTask() throws Exception {
        login("yunduan01", "abc12345");
        SharedPreferences session = RuntimeEnvironment.getApplication()
                .getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        session.edit().putString(Constants.ACCOUNT_ST, "expired").commit();
        Activity bind = Robolectric.setupActivity(PhoneBindActivity.class);
        type(bind, R.id.ed_bind_phone, "13900000013");
        bind.findViewById(R.id.tv_bind_fcode).performClick();
        Intent relogin = nextStarted();
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        // The login intent must carry FLAG_ACTIVITY_CLEAR_TASK; masking the flags tests that one
        // bit whatever other flags are set.
        assertTrue((relogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("登陆异常,请重新的登陆", ShadowToast.getTextOfLatestToast());
        // The logged-in flag must now be false; the default of true makes a missing key fail the
        // check.
        assertFalse(session.getBoolean(Constants.ACCOUNT_LOG, true));
        // No SMS code exists for the number, which shows the rejected session stopped the send.
        assertNull(StandIn.state().smsCode("13900000013"));
    }
}
