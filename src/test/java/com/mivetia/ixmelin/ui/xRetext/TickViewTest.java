/*
 * Checks TickView's end callback on the main looper: a listener added right after setChecked still
 * gets one onAnimationEnd at least 3000 ms of uptime later. After addAnimatorListener(null), a
 * second run ends with no further call.
 */
package com.mivetia.ixmelin.ui.xRetext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TickViewTest {

    /**
     * ends counts onAnimationEnd calls and endedAt keeps the uptime of the last one; both are
     * fields so the anonymous listener can write them.
     */
    private int ends;
    private long endedAt;

    private final TickView.TickAnimatorListener listener = new TickView.TickAnimatorListener() {
        @Override
        public void onAnimationStart(TickView tickView) {
        }

        @Override
        public void onAnimationEnd(TickView tickView) {
            ends++;
            endedAt = SystemClock.uptimeMillis();
        }
    };

    @Test
    public void skipsAfterThreeSecondsUnlessTheListenerIsRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TickView tick = new TickView(activity);
        activity.setContentView(tick);
        // 启动页先setChecked再加监听
        long start = SystemClock.uptimeMillis();
        tick.setChecked(true);
        tick.addAnimatorListener(listener);
        // Idling the main looper is what lets the delayed end run; the elapsed check then compares
        // the uptime recorded at that moment with start.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ends);
        assertTrue(endedAt - start >= 3000);

        // 点了广告：去掉监听，走满也不再跳转
        tick.setChecked(true);
        // Passing null replaces the listener, so ends must stay 1 after the second run.
        tick.addAnimatorListener(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ends);
    }
}
