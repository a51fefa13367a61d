/*
 * Helpers that keep a LoadingFooter as the footer of a HeaderAndFooterRecyclerViewAdapter. The
 * first setter creates the footer when needed, sets its state and tap handling, and scrolls to it.
 * The second setter only updates a footer that is already there, and the getter reads the state
 * back. Each one first checks the RecyclerView's adapter type and returns quietly, or returns
 * Normal, when it is not the wrapper.
 */
package com.mivetia.ixmelin.TestActivity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mivetia.ixmelin.RecyclerViewUpdata.HeaderAndFooterRecyclerViewAdapter;

/**
 * 设置和读取RecyclerView底部LoadingFooter的状态，
 * RecyclerView的Adapter必须是HeaderAndFooterRecyclerViewAdapter
 */
public class RecyclerViewStateUtils {

    /**
     * 设置底部状态，没有底部时加上一个；列表不满一页（少于pageSize条）时不加底部。
     * 只有NetWorkError时errorListener才生效：点击底部重试
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        // A finishing activity is skipped, so no view is created for a screen that is closing.
        if (instance == null || instance.isFinishing()) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter adapter = getAdapter(recyclerView);
        // Example: with pageSize 10 and 7 inner items, the first page was short, so no footer is
        // added and nothing is scrolled.
        if (adapter == null || adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footerView = (LoadingFooter) adapter.getFooterView();
        if (footerView == null) {
            footerView = new LoadingFooter(instance);
            footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            adapter.setFooterView(footerView);
        }
        footerView.setState(state);
        // Tap handling is reset on every call, so a retry listener left from an earlier error does
        // not stay on a Loading or TheEnd footer.
        footerView.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
        footerView.setClickable(state == LoadingFooter.State.NetWorkError);
        // The last outer position is the footer, so scrolling there brings the new state into
        // view.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * 已有底部时才设置它的状态
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        HeaderAndFooterRecyclerViewAdapter adapter = getAdapter(recyclerView);
        if (adapter != null && adapter.getFooterView() instanceof LoadingFooter) {
            ((LoadingFooter) adapter.getFooterView()).setState(state);
        }
    }

    /**
     * 没有底部时为Normal
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        HeaderAndFooterRecyclerViewAdapter adapter = getAdapter(recyclerView);
        if (adapter != null && adapter.getFooterView() instanceof LoadingFooter) {
            return ((LoadingFooter) adapter.getFooterView()).getState();
        }
        return LoadingFooter.State.Normal;
    }

    private static HeaderAndFooterRecyclerViewAdapter getAdapter(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Null when there is no adapter or it is some other type, which lets each caller skip its
        // work.
        return adapter instanceof HeaderAndFooterRecyclerViewAdapter
                ? (HeaderAndFooterRecyclerViewAdapter) adapter : null;
    }
}
