package com.mivetia.ixmelin.RecyclerViewUpdata;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndlessRecyclerOnScrollListenerTest {

    private int pages;

    private final EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            pages++;
        }
    };

    @Test
    public void asksForTheNextPageOnlyWhenStoppedAtTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeaderAndFooterRecyclerViewAdapterTest.TextAdapter inner = new HeaderAndFooterRecyclerViewAdapterTest.TextAdapter(20);
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(new HeaderAndFooterRecyclerViewAdapter(inner));
        HeaderAndFooterRecyclerViewAdapterTest.layOut(rv, 500);

        // 停在列表开头：不加载
        listener.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(0, pages);

        // 滑到最后一条，还在滑动时不加载，停下时加载下一页
        rv.scrollToPosition(19);
        HeaderAndFooterRecyclerViewAdapterTest.layOut(rv, 500);
        listener.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_SETTLING);
        assertEquals(0, pages);
        listener.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, pages);
    }
}
