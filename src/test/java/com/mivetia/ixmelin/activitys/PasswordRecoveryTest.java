package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.dialog;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.login;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.type;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.mivetia.ixmelin.Screens;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 找回密码：登录页“找回密码”输入账号，选找回方式（手机、邮箱按账号绑定的开放，人工申诉总在），
 * 用绑定的手机收短信验证，设新密码后回到登录页，新密码能登录；或者给绑定的邮箱发找回密码邮件，之后回到登录页；
 * 人工申诉是网页表单。
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    /** 登录页的“找回密码”对话框里输入账号，点确定 */
    private static void askFor(LoginActivity login, String account) {
        login.findViewById(R.id.tv_login_backpwd).performClick();
        // The dialog is taken as the latest one shown, so this line must run straight after the
        // click that opens it.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.ed_dialog_uppwd_naber)).setText(account);
        ask.findViewById(R.id.btn_dialog_uppwd_ok).performClick();
    }

    @Test
    public void theBoundPhoneGetsTheCodeAndTheNewPasswordLogsIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        askFor(login, "nobody_here");
        // An unknown account keeps the user on the login screen with a dialog instead of starting
        // the next screen.
        assertNotNull(dialog("该账号不存在"));
        askFor(login, "yese_2002");
        Intent ways = nextStarted();
        assertEquals(BackTypeAcitivity.class.getName(), ways.getComponent().getClassName());
        Activity type = launch(ways);
        assertEquals("yese_2002", ((TextView) type.findViewById(R.id.tv_back_type_straccout)).getText().toString());
        assertFalse(type.findViewById(R.id.btn_backtype_amil).isEnabled()); // 没有绑定邮箱

        type.findViewById(R.id.btn_backtype_man).performClick();
        Activity manual = launch(nextStarted());
        String appeal = shadowOf((WebView) manual.findViewById(R.id.webView_back_pwd)).getLastLoadedUrl();
        assertEquals("https://go.portal.example/?id=4773", appeal);
        // Without a body, fetch returns the appeal page, which must contain a post form. With the
        // account, the contact and a URL-encoded description as the body, the reply must confirm
        // the appeal.
        assertTrue(Screens.fetch(appeal, null, null).contains("<form method=\"post\""));
        assertTrue(Screens.fetch(appeal, null, "account=yese_2002&contact=13800000002&desc="
                + URLEncoder.encode("手机号换了，邮箱也没绑", "UTF-8")).contains("申诉已提交"));

        type.findViewById(R.id.btn_backtype_phone).performClick();
        Activity phone = launch(nextStarted());
        type(phone, R.id.ed_back_phone, "13800000001");
        // A number not bound to the account gets a dialog and no code.
        phone.findViewById(R.id.btn_back_fcode).performClick();
        assertNotNull(dialog("该手机号不是账号绑定的手机号"));
        type(phone, R.id.ed_back_phone, "13800000002");
        phone.findViewById(R.id.btn_back_fcode).performClick();
        assertTrue(until(() -> StandIn.state().smsCode("13800000002") != null));
        type(phone, R.id.ed_back_vcode, StandIn.state().smsCode("13800000002"));
        phone.findViewById(R.id.btn_back_next).performClick();
        Intent reset = nextStarted();
        assertEquals(BackRecoverPwdActivity.class.getName(), reset.getComponent().getClassName());

        Activity password = launch(reset);
        type(password, R.id.ed_recoce_pwd, "dawn2002");
        type(password, R.id.ed_recoce_conpwd, "dawn2002");
        password.findViewById(R.id.btn_recoce_ok).performClick();
        Intent back = nextStarted();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // The bit test is nonzero only when CLEAR_TASK is set, meaning the login screen replaces
        // the whole task and back can't return to the recovery screens.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Screens.login returns the intent started after login, and landing on AdvanceAageActivity
        // shows the new password was accepted.
        assertEquals(AdvanceAageActivity.class.getName(), login("yese_2002", "dawn2002").getComponent().getClassName());
    }

    @Test
    public void theBoundMailGetsTheRecoveryMail() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        askFor(login, "yunduan01");
        Activity type = launch(nextStarted());
        type.findViewById(R.id.btn_backtype_amil).performClick();
        Activity mail = launch(nextStarted());
        type(mail, R.id.ed_backmail_mail, "yunduan@mail");
        mail.findViewById(R.id.btn_backmail_next).performClick();
        // The format check fires before the binding check: a malformed address is refused before
        // the server is asked about the binding.
        assertNotNull(dialog("请输入合法的邮箱地址"));
        type(mail, R.id.ed_backmail_mail, "yese@mail.example");
        mail.findViewById(R.id.btn_backmail_next).performClick();
        assertNotNull(dialog("该邮箱不是账号绑定的邮箱"));
        type(mail, R.id.ed_backmail_mail, "yunduan@mail.example");
        mail.findViewById(R.id.btn_backmail_next).performClick();
        Intent sent = nextStarted();
        assertEquals(MailScussActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("yunduan01", StandIn.state().recoveryMailFor("yunduan@mail.example"));
        assertNull(StandIn.state().recoveryMailFor("yese@mail.example"));

        Activity done = launch(sent);
        // The confirmation text must end with the address the mail was sent to.
        assertTrue(((TextView) done.findViewById(R.id.tv_mailsuss_str)).getText().toString().endsWith("yunduan@mail.example"));
        done.findViewById(R.id.btn_mailsuss_ok).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
