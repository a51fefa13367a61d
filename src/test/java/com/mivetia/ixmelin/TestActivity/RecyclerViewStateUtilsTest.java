/*
 * Checks, under Robolectric, how RecyclerViewStateUtils drives the loading footer of a
 * HeaderAndFooterRecyclerViewAdapter on one RecyclerView whose adapter is swapped partway through.
 * A list shorter than a page is expected to get no footer at all. A full page gets one extra row
 * whose label follows the requested state. The retry listener, counted in retries, must fire for
 * the error state but not once the state becomes TheEnd. footerText reads the shown label back
 * from the footer's views.
 */
package com.mivetia.ixmelin.TestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivetia.ixmelin.RecyclerViewUpdata.HeaderAndFooterRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewStateUtilsTest {

    /**
     * Counts clicks that reach the retry listener; it is an instance field so the anonymous
     * listener can change it.
     */
    private int retries;

    /**
     * Builds an adapter that reports exactly count rows with empty TextView holders, so the
     * page-size checks depend only on that count.
     */
    private static RecyclerView.Adapter items(final int count) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    /**
     * Returns the text of the first TextView child of the footer, or null if it has none; the cast
     * expects the footer view to be a LoadingFooter.
     */
    private static String footerText(HeaderAndFooterRecyclerViewAdapter adapter) {
        LoadingFooter footer = (LoadingFooter) adapter.getFooterView();
        for (int i = 0; i < footer.getChildCount(); i++) {
            if (footer.getChildAt(i) instanceof TextView) {
                return ((TextView) footer.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void footerShowsTheStatesTheFeedsSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));

        // 不满一页：不加底部
        HeaderAndFooterRecyclerViewAdapter shortList = new HeaderAndFooterRecyclerViewAdapter(items(5));
        rv.setAdapter(shortList);
        // With 5 items and a page size of 10 the list is shorter than a page, so the footer must
        // stay null and the state reads back as Normal.
        RecyclerViewStateUtils.setFooterViewState(activity, rv, 10, LoadingFooter.State.Loading, null);
        assertNull(shortList.getFooterView());
        assertEquals(LoadingFooter.State.Normal, RecyclerViewStateUtils.getFooterViewState(rv));

        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(items(10));
        rv.setAdapter(adapter);
        // With 10 items and a page size of 10 the page is full, so a footer row is added and the
        // count becomes 10 + 1 = 11.
        RecyclerViewStateUtils.setFooterViewState(activity, rv, 10, LoadingFooter.State.Loading, null);
        assertEquals(LoadingFooter.State.Loading, RecyclerViewStateUtils.getFooterViewState(rv));
        assertEquals(11, adapter.getItemCount());
        assertEquals("正在加载...", footerText(adapter));

        // 加载完隐藏底部
        RecyclerViewStateUtils.setFooterViewState(rv, LoadingFooter.State.Normal);
        // The two-argument overload changes the state of the footer that already exists; Normal
        // must hide it with GONE rather than remove it.
        assertEquals(View.GONE, adapter.getFooterView().getVisibility());

        RecyclerViewStateUtils.setFooterViewState(activity, rv, 10, LoadingFooter.State.NetWorkError,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retries++;
                    }
                });
        // The error state must make the footer visible again and attach the listener, so one click
        // raises retries from 0 to 1.
        assertEquals(View.VISIBLE, adapter.getFooterView().getVisibility());
        assertEquals("网络不给力，点击重试", footerText(adapter));
        adapter.getFooterView().performClick();
        assertEquals(1, retries);

        // 到底了：点击不再重试
        RecyclerViewStateUtils.setFooterViewState(activity, rv, 10, LoadingFooter.State.TheEnd, null);
        assertEquals(LoadingFooter.State.TheEnd, RecyclerViewStateUtils.getFooterViewState(rv));
        assertEquals("没有更多数据了", footerText(adapter));
        // TheEnd comes with a null listener, so a click must leave retries at 1 and the earlier
        // error listener must no longer fire; the count stays 11, so no second footer is added.
        adapter.getFooterView().performClick();
        assertEquals(1, retries);
        assertEquals(11, adapter.getItemCount());
    }
}
