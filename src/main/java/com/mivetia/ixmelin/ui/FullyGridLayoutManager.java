/*
 * GridLayoutManager that reports no vertical scrolling, so the RecyclerView passes vertical drags
 * on to an enclosing scroll container.
 */
package com.mivetia.ixmelin.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在ScrollView里的RecyclerView用的网格：RecyclerView高度随内容展开，自己不竖向滚动，交给外面的ScrollView
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
