/*
 * Calls PayUtils.pay once on the main thread and once from a separate thread. Both times the user
 * must see the failure toast and the balance listener must never fire.
 */
package com.mivetia.ixmelin.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PayUtilsTest {

    @Test
    public void payNeverReportsPaidEvenFromABackgroundThread() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final AtomicInteger balanceUpdates = new AtomicInteger();
        final PayUtils payUtils = new PayUtils(activity);
        payUtils.setPayListenerUpdate(new PayUtils.PayListenerUpdate() {
            @Override
            public void updateYue() {
                balanceUpdates.incrementAndGet();
            }
        });

        payUtils.pay("app_id=1&biz_content={\"total_amount\":\"6.00\"}&sign=x");
        // The main looper is idled so that work posted to it runs before the toast is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // the shop page calls pay from its JavaScript bridge thread
        Thread bridge = new Thread(new Runnable() {
            @Override
            public void run() {
                payUtils.pay("sign");
            }
        });
        bridge.start();
        // join waits for the thread to finish. Anything it posted to the main looper runs only at
        // the idle call that follows.
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Two toasts in total, one per pay call, show that the call from the other thread was not
        // lost.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // updateYue counts balance refreshes, so zero means neither payment was treated as paid.
        assertEquals(0, balanceUpdates.get());
    }
}
