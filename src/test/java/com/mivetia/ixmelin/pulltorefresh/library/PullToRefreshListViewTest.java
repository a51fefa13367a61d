/*
 * Drives PullToRefreshListView and PullToRefreshScrollView with synthetic touch events and logs
 * the refresh callbacks that fire. drag sends a down event, ten evenly spaced moves and an up
 * event at 120 ms. showList sets an adapter, makes the list the activity's content and idles the
 * looper. The tests cover a refresh started in code before the listener is set, the minimum pull
 * distance, the allowed modes, and where children added to the scroll view end up.
 */
package com.mivetia.ixmelin.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    /**
     * JUnit creates a new instance for each test, so this log starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    private final PullToRefreshBase.OnRefreshListener2<ListView> listener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            calls.add("down");
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            calls.add("up");
        }
    };

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i of 10 covers i tenths of the distance, so a drag from 100 to 500 passes y =
            // 140, 180 and so on up to 500.
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private PullToRefreshListView showList(Activity activity, int items) {
        PullToRefreshListView plv = new PullToRefreshListView(activity);
        List<String> data = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            data.add("item" + i);
        }
        plv.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, data));
        activity.setContentView(plv);
        // Idling runs the posted work, including layout, before any touch event is sent.
        shadowOf(Looper.getMainLooper()).idle();
        return plv;
    }

    @Test
    public void firstRefreshingCallsTheListenerSetAfterItAndCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView plv = showList(activity, 3);
        // 列表自带一个头部，条目position从1开始
        assertEquals(1, plv.getRefreshableView().getHeaderViewsCount());

        plv.setMode(PullToRefreshBase.Mode.BOTH);
        // firstRefreshing runs before the listener exists. After the idle the listener still gets
        // exactly one pull-down call, so the refresh must be delivered on a later looper pass.
        plv.firstRefreshing();
        plv.setOnRefreshListener(listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());
        assertEquals("down", calls.get(0));

        // 刷新中再拉不会重复刷新；完成后头部收回，又能拉
        drag(plv, 100, 500);
        // While that refresh is still in progress, a second pull adds no call.
        assertEquals(1, calls.size());
        plv.onRefreshComplete();
        drag(plv, 100, 500);
        // After onRefreshComplete, the same pull starts a second refresh.
        assertEquals(2, calls.size());
    }

    @Test
    public void pullsRefreshOnlyPastTheHeaderAndInTheAllowedDirections() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView plv = showList(activity, 2);
        plv.setOnRefreshListener(listener);

        // 拉得太短，松手后不刷新
        drag(plv, 100, 120);
        // A 20-pixel drag stays below the refresh threshold.
        assertEquals(0, calls.size());

        // 默认只能下拉
        drag(plv, 400, 0);
        // Dragging up from 400 to 0 does nothing in the default mode.
        assertEquals(0, calls.size());

        plv.setMode(PullToRefreshBase.Mode.BOTH);
        drag(plv, 400, 0);
        // In BOTH mode the same upward drag triggers onPullUpToRefresh.
        assertEquals("[up]", calls.toString());
        // The refresh is completed first so that the next drag is not ignored because a refresh is
        // still running.
        plv.onRefreshComplete();

        plv.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(plv, 100, 500);
        // DISABLED ignores the pull, so the count stays at 1.
        assertEquals(1, calls.size());
    }

    @Test
    public void scrollViewTakesTheChildrenWrittenInIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshScrollView psv = new PullToRefreshScrollView(activity);
        TextView content = new TextView(activity);
        psv.addView(content);
        // addView places the TextView inside the refreshable ScrollView, not in the outer wrapper.
        assertSame(psv.getRefreshableView(), content.getParent());
    }
}
