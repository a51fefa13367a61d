/*
 * Drives phone registration end to end against the StandIn server, which is started before each
 * test and stopped after it. The single test first types a number the server rejects as already
 * registered. It then types a fresh number, reads the SMS code the server recorded for that
 * number, and submits a wrong code before the right one. The right code opens RigsterPwdActivity
 * showing the phone. Submitting the account form starts MainActivity with
 * FLAG_ACTIVITY_CLEAR_TASK, after which the stored session and the server profile are checked.
 */
package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.dialog;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.type;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.http.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 手机注册：已注册的手机号和错的验证码被拒绝；对的验证码进入设置账号页，注册后自动登录进主页。
 */
@RunWith(RobolectricTestRunner.class)
public class RigsterActivityTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void aPhoneWithItsSmsCodeRegistersAndLogsIn() throws Exception {
        RigsterActivity phone = Robolectric.setupActivity(RigsterActivity.class);
        type(phone, R.id.ed_rigs_phone, "13800000002");
        phone.findViewById(R.id.btn_rigs_fcode).performClick();
        assertNotNull(dialog("该手机号已注册"));

        type(phone, R.id.ed_rigs_phone, "13900000010");
        phone.findViewById(R.id.btn_rigs_fcode).performClick();
        // The code is read from the server state, not from the screen, so the test first waits
        // until the request for this number has reached the server.
        assertTrue(until(() -> StandIn.state().smsCode("13900000010") != null));
        String code = StandIn.state().smsCode("13900000010");
        // Builds a wrong code by changing only the first digit to (digit + 1) mod 10 and keeping
        // the rest. For example, 4821 becomes 5821, and a code starting with 9 wraps round to
        // start with 0.
        type(phone, R.id.ed_rigs_vcode, (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1));
        phone.findViewById(R.id.btn_rigs_next).performClick();
        assertNotNull(dialog("验证码错误"));

        type(phone, R.id.ed_rigs_vcode, code);
        phone.findViewById(R.id.btn_rigs_next).performClick();
        // The account page is not brought up by the click itself; launch(next) builds it from the
        // intent the phone screen started.
        Intent next = nextStarted();
        assertEquals(RigsterPwdActivity.class.getName(), next.getComponent().getClassName());
        Activity account = launch(next);
        assertEquals("13900000010", ((TextView) account.findViewById(R.id.tv_rigster_phone)).getText().toString());
        type(account, R.id.ed_rigspwd_uname, "xinren_10");
        type(account, R.id.ed_rigspwd_pwd, "new12345");
        type(account, R.id.ed_rigspwd_confpwd, "new12345");
        type(account, R.id.ed_rigspwd_idname, "周芷若");
        type(account, R.id.ed_rigspwd_idcard, "310115198002291235");
        account.findViewById(R.id.btn_rigspwd_next).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The clear-task flag takes the registration screens off the back stack under the main
        // page.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        SharedPreferences session = account.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        assertEquals("xinren_10", session.getString(Constants.ACCOUNT_NAME, null));
        assertNotNull(session.getString(Constants.ACCOUNT_KITST, null)); // 聊天登录要用
        // The server profile must tie the new account to the phone number that was verified.
        assertEquals("13900000010", StandIn.state().profile("xinren_10", "mobile"));
    }
}
