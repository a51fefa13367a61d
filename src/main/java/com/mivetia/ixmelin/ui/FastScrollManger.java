/*
 * LinearLayoutManager whose smoothScrollToPosition builds a LinearSmoothScroller with a higher
 * per-pixel speed and starts it toward the target position.
 */
package com.mivetia.ixmelin.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * smoothScrollToPosition滚得更快的LinearLayoutManager（回到顶部时不用滚很久）
 */
public class FastScrollManger extends LinearLayoutManager {

    public FastScrollManger(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // Returns milliseconds per pixel: at densityDpi 480 this is about 0.0104 ms, so a
            // 2400px jump takes roughly 25 ms.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 默认25ms走一英寸，这里快五倍
                return 5f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
