package com.mivetia.ixmelin.activitys;

import static com.mivetia.ixmelin.Screens.drainUntil;
import static com.mivetia.ixmelin.Screens.launch;
import static com.mivetia.ixmelin.Screens.nextStarted;
import static com.mivetia.ixmelin.Screens.texts;
import static com.mivetia.ixmelin.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.mivetia.ixmelin.Screens;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ixmelin.ixmelin.R;
import server.StandIn;

/**
 * 通宝充值（首页头部“通宝充值”）：余额、选金额、下单；支付宝收银台从不付款，所以余额不变、充值记录里也没有这一笔。
 * 充值记录页：余额，再进通宝充值记录看到到账的充值。
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Before
    public void startStandIn() throws Exception {
        Screens.startStandIn();
    }

    @After
    public void stopStandIn() throws Exception {
        Screens.stopStandIn();
    }

    @Test
    public void aRechargeOrderIsCreatedButNeverPaidAndTheHistoryShowsOnlyDeposits() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        main.findViewById(R.id.btn_index_tbchongz).performClick();
        // The click only starts an intent, so the test launches the started activity itself before
        // checking it.
        Activity recharge = launch(nextStarted());
        assertTrue(drainUntil(recharge, "通宝余额：120通宝"));

        GridView amounts = (GridView) recharge.findViewById(R.id.gv_recharge_menoy);
        // Position 1 is the second preset cell. The expected due text, 30 yuan for 3000 Tongbao,
        // implies 100 Tongbao per yuan.
        amounts.performItemClick(amounts.getChildAt(1), 1, 1);
        assertTrue(drainUntil(recharge, "应付金额：30元（3000通宝）"));
        recharge.findViewById(R.id.btn_recharge_pay).performClick();
        assertTrue(until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(Collections.singletonList(30), StandIn.state().orders(30001));
        assertEquals(120, StandIn.state().tongbao(30001));

        recharge.findViewById(R.id.tv_recharge_record).performClick();
        Activity balance = launch(nextStarted());
        assertTrue(drainUntil(balance, "120通宝"));
        balance.findViewById(R.id.btn_rechar_query_tobao_rechar).performClick();
        Activity history = launch(nextStarted());
        assertTrue(drainUntil(history, "3000", "100"));
        // The history lists deposits of 3000 and 100. No text equal to "30" may appear, so the
        // unpaid order is absent.
        assertFalse(texts(history.getWindow().getDecorView()).contains("30"));
    }

    @Test
    public void aPastedAmountTooLongForANumberIsRefusedWithoutACrash() throws Exception {
        Activity main = Screens.main("yunduan01", "abc12345");
        main.findViewById(R.id.btn_index_tbchongz).performClick();
        Activity recharge = launch(nextStarted());
        assertTrue(drainUntil(recharge, "通宝余额：120通宝"));
        GridView amounts = (GridView) recharge.findViewById(R.id.gv_recharge_menoy);
        // The last adapter position is the other-amount entry that opens the dialog.
        int other = amounts.getAdapter().getCount() - 1;
        amounts.performItemClick(amounts.getChildAt(other), other, other);

        Dialog dialog = Screens.dialogWith("其他金额");
        EditText amount = (EditText) dialog.findViewById(R.id.ed_dialog_other_amount_naber);
        TextView tongbao = (TextView) dialog.findViewById(R.id.tv_dialog_pay_other_tobao);
        amount.setText("12");
        // 12 yuan at 100 Tongbao per yuan gives the 1200 preview.
        assertEquals("1200通宝", tongbao.getText().toString());
        // 粘贴进整串数字
        amount.setText("12345678901");
        // 12345678901 is beyond the int range, and the preview is expected to go blank rather than
        // crash.
        assertEquals("", tongbao.getText().toString());
        dialog.findViewById(R.id.btn_dialog_other_amount_ok).performClick();
        assertTrue(Screens.toasted("请输入正确的金额"));
        assertTrue(dialog.isShowing());
    }
}
