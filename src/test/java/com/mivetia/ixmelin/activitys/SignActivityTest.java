/*
 * Tests the daily sign-in and lottery screen opened from the main page header. Each test enters
 * through openSign, which waits for the zero-day state. Signing in must raise the day count, show
 * the award, record a chest on the server and open the lottery dialog. One draw then brings the
 * stored flower count into line with the server. A make-up day is confirmed through repair, and
 * the expected outcome depends on the day of the month. An account without enough tongbao is
 * refused. A third test checks that the user refresh after a draw goes only over HTTPS.
 */
package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.http.Constants;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 签到抽奖（首页头部“签到抽奖”）：签到记下今天、发每天的奖金和签满 1 天的宝箱、给一次抽奖；抽中的鲜花
 * 回到资料里；补签花 100 通宝补上本月漏签的一天，通宝不够时不补。
 */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    private static Activity openSign(String account, String password) throws Exception {
        Activity main = Screens.main(account, password);
        main.findViewById(R.id.btn_index_qiaodao).performClick();
        Activity sign = launch(nextStarted());
        // Every account used starts with no sign-in yet, so the count text must read zero days
        // before a test goes on.
        assertTrue(drainUntil(sign, "已经签到0天", "签到"));
        return sign;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 补签：确认对话框上点“确定” */
    private static void repair(Activity sign) {
        // The text of the confirmation dialog is checked before its positive button is clicked, so
        // a changed cost message fails here.
        sign.findViewById(R.id.btn_sing_busing).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否消耗100通宝执行补签操作", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void signingInCountsTodayPaysTheAwardsAndGivesOneDrawAndAMakeUpDayCostsTongbao() throws Exception {
        Activity sign = openSign("yunduan01", "abc12345");
        sign.findViewById(R.id.btn_sing_over_nuber).performClick();
        assertTrue(drainUntil(sign, "已经签到1天", "抽奖", "补签"));
        // The award text must read 10 after signing in.
        assertEquals("10", text(sign, R.id.tv_sing_jianj_nuber));
        // The server must record a chest for user 30001 with the second argument 2.
        assertTrue(until(() -> StandIn.state().chestReceived(30001, 2)));

        // 签到后转盘弹出，抽一次；抽中的奖品记到账号上，鲜花数回到资料里
        Dialog lottery = ShadowDialog.getLatestDialog();
        assertTrue(lottery.isShowing());
        TextView chances = (TextView) lottery.findViewById(R.id.tv_sing_dialog_raffle);
        assertEquals("您还有一次抽奖机会", chances.getText().toString());
        lottery.findViewById(R.id.btn_sing_dialog_raffle).performClick();
        SharedPreferences user = RuntimeEnvironment.getApplication()
                .getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE);
        // Waits until the locally stored flower count, read with -1 as the default when absent,
        // equals the server's count for this user.
        assertTrue(until(() -> user.getLong(Constants.USER_FLOWEROUNT, -1) == StandIn.state().flowers(30001)));
        assertEquals("您的抽奖机会已用完", chances.getText().toString());
        assertTrue(StandIn.state().flowers(30001) >= 5 + 2);

        // 补签：本月今天之前漏签的一天（1 号时没有可补的）
        repair(sign);
        // On the 1st of a month there is no earlier day to make up, so the outcome branches on
        // today's date. Later days expect 2 signed days and 120 - 100 = 20 tongbao left; the 1st
        // expects the no-day toast.
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 1) {
            assertTrue(drainUntil(sign, "已经签到2天"));
            assertEquals(120 - 100, StandIn.state().tongbao(30001));
        } else {
            assertTrue(until(() -> "本月没有可以补签的日子".equals(ShadowToast.getTextOfLatestToast())));
        }

        // 再进来：今天已签、已抽
        Activity again = launch(new Intent(sign, SignActivity.class));
        // A fresh screen must show today's sign-in and draw as done, with the sign-in button
        // hidden.
        assertTrue(drainUntil(again, "今日已抽奖", "补签"));
        assertEquals(View.GONE, again.findViewById(R.id.btn_sing_over_nuber).getVisibility());
    }

    @Test
    public void withoutEnoughTongbaoTheMakeUpDayIsRefused() throws Exception {
        Activity sign = openSign("yese_2002", "night2002");
        sign.findViewById(R.id.btn_sing_over_nuber).performClick();
        assertTrue(drainUntil(sign, "已经签到1天", "补签"));
        repair(sign);
        assertTrue(until(() -> "通宝余额不足".equals(ShadowToast.getTextOfLatestToast())));
        // The refusal must leave both the day count and the balance of 0 unchanged.
        assertEquals("已经签到1天", text(sign, R.id.tv_sing_over_nuberg));
        assertEquals(0, StandIn.state().tongbao(30002));
    }

    @Test
    public void theUserRefreshedAfterAWonDrawIsAskedWithTheSessionOnlyOverHttps() throws Exception {
        Activity sign = openSign("yunduan01", "abc12345");
        sign.findViewById(R.id.btn_sing_over_nuber).performClick();
        assertTrue(drainUntil(sign, "已经签到1天", "抽奖"));
        SharedPreferences user = RuntimeEnvironment.getApplication()
                .getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE);
        // Resetting the stored flowers to -1 means the following wait cannot pass on a value
        // written before the draw.
        user.edit().putLong(Constants.USER_FLOWEROUNT, -1).commit();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sing_dialog_raffle).performClick();
        assertTrue(until(() -> user.getLong(Constants.USER_FLOWEROUNT, -1) == StandIn.state().flowers(30001)));
        Screens.assertSessionOnlyOverHttps();
    }
}
