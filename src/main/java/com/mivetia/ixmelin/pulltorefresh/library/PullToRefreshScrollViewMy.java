/*
 * Adds nothing to PullToRefreshScrollView: both constructors only pass through, so it behaves
 * exactly like its parent under another class name.
 */
package com.mivetia.ixmelin.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 话题页用的下拉刷新ScrollView
 */
public class PullToRefreshScrollViewMy extends PullToRefreshScrollView {

    public PullToRefreshScrollViewMy(Context context) {
        super(context);
    }

    public PullToRefreshScrollViewMy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
