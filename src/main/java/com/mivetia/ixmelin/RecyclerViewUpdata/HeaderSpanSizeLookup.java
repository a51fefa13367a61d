/*
 * Grid span lookup that lets the wrapped adapter's header and footer positions take the given span
 * count, while every other position takes one span.
 */
package com.mivetia.ixmelin.RecyclerViewUpdata;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private HeaderAndFooterRecyclerViewAdapter adapter;
    private int mSpanSize = 1;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int i) {
        boolean isHeaderOrFooter = adapter.isHeader(i) || adapter.isFooter(i);
        // Example: with spanSize 3, a header position fills a whole row of three columns, and an
        // ordinary item at any other position fills one column.
        return isHeaderOrFooter ? mSpanSize : 1;
    }
}
