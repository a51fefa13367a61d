/*
 * Scroll listener that calls onLoadNextPage once scrolling stops with the last item on screen;
 * subclasses override the empty onLoadNextPage to fetch more.
 */
package com.mivetia.ixmelin.RecyclerViewUpdata;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 滑动停下时最后一个可见条目是列表的最后一条，就调用onLoadNextPage加载下一页
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener
        implements OnListLoadNextPageListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The check runs only when scrolling settles, and only for LinearLayoutManager, which
        // provides findLastVisibleItemPosition.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        // The child-count check keeps an empty list from asking for a next page.
        if (layoutManager.getChildCount() > 0 && lastVisibleItemPosition >= totalItemCount - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    @Override
    public void onLoadNextPage(View view) {
    }
}
