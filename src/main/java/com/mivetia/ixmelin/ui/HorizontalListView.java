/*
 * RecyclerView that installs a horizontal, non-reversed LinearLayoutManager in its constructor, so
 * it scrolls sideways when declared in XML with no further setup.
 */
package com.mivetia.ixmelin.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 横向滚动的列表
 */
public class HorizontalListView extends RecyclerView {

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
