/*
 * ListView that measures with an effectively unbounded AT_MOST height so it grows to fit all its
 * rows. It raises isOnMeasure in onMeasure and lowers it again in the next onLayout.
 */
package com.mivetia.ixmelin.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView里的ListView：高度展开显示全部条目。
 * isOnMeasure在测量时为true，Adapter可据此在测量时少做事
 */
public class ListViewForScrollView extends ListView {

    public boolean isOnMeasure = false;

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isOnMeasure = true;
        // MeasureSpec stores its mode in the top two bits, so the size is shifted right by two to
        // fit in the size field.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
