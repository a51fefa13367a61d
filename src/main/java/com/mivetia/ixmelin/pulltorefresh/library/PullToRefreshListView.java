/*
 * Puts a ListView inside the pull-to-refresh base. The list is built with one non-selectable,
 * empty FrameLayout header. The base's two readiness checks are answered from the list's first and
 * last visible children, so a pull starts only at an edge. setAdapter and setOnItemClickListener
 * pass straight to the inner list, so click positions include that header.
 */
package com.mivetia.ixmelin.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新的ListView。ListView自带一个空的头部，
 * 所以条目的position从1开始（点击事件里要减1），调用方加的头部从第二个开始算。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // Added before any adapter is set; null data and false for isSelectable keep the header
        // from reacting to clicks while it still takes position 0.
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = getRefreshableView();
        // With no children laid out there is nothing to scroll, so a pull may start.
        if (lv.getChildCount() == 0) {
            return true;
        }
        // Ready only when position 0 is the first visible item and its top has not scrolled above
        // the top padding; e.g. a top of -5 with padding 0 means partly scrolled, so no pull.
        return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = getRefreshableView();
        int count = lv.getCount();
        if (lv.getChildCount() == 0) {
            return true;
        }
        View last = lv.getChildAt(lv.getChildCount() - 1);
        // Ready when the last adapter position is visible and its bottom edge fits above the
        // bottom padding.
        return lv.getLastVisiblePosition() >= count - 1
                && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
