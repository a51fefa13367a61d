/*
 * Sets the header of a RecyclerView through its HeaderAndFooterRecyclerViewAdapter, so callers
 * need not cast the adapter themselves.
 */
package com.mivetia.ixmelin.RecyclerViewUpdata;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给套了HeaderAndFooterRecyclerViewAdapter的RecyclerView设置头部
 */
public class RecyclerViewUtils {

    /**
     * RecyclerView的Adapter不是HeaderAndFooterRecyclerViewAdapter时不做任何事
     */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        // Also returns when the RecyclerView has no adapter, since instanceof is false for null.
        if (!(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).setHeaderView(view);
    }
}
