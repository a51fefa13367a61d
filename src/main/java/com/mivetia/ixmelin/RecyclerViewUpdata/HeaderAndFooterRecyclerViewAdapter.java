/*
 * Wraps an inner adapter so the list can show one optional header above its items and one optional
 * footer below them. Positions are shifted by the header count on the way in, and the inner
 * adapter's change events are shifted outward through a registered observer, keeping both in step.
 * The header and footer get reserved view types at the bottom of the int range, and plain holders
 * that are never bound.
 */
package com.mivetia.ixmelin.RecyclerViewUpdata;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 给RecyclerView的Adapter加上一个头部View和一个底部View，
 * 位置0是头部（有头部时），最后一个位置是底部（有底部时），中间的位置减去头部数交给内部Adapter。
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Extreme int values are used so they do not clash with the inner adapter's own view types,
     * which are passed through unchanged.
     */
    private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_VIEW = Integer.MIN_VALUE + 1;

    private RecyclerView.Adapter mInnerAdapter;
    private View mHeaderView;
    private View mFooterView;

    /**
     * Forwards inner change notices with the header offset added; for example, with a header, an
     * insert at inner position 0 is reported at outer position 1.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        // A move is reported as a full refresh rather than translated into outer positions.
        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // Without this registration, changes made on the inner adapter would not reach the list.
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    /**
     * 设置头部，已有头部时替换它
     */
    public void setHeaderView(View header) {
        mHeaderView = header;
        // Adding or removing a header shifts every position by one, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    /**
     * 设置底部，已有底部时替换它
     */
    public void setFooterView(View footer) {
        mFooterView = footer;
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return mFooterView;
    }

    public int getHeaderViewsCount() {
        return mHeaderView == null ? 0 : 1;
    }

    public int getFooterViewsCount() {
        return mFooterView == null ? 0 : 1;
    }

    public boolean isHeader(int position) {
        return position < getHeaderViewsCount();
    }

    public boolean isFooter(int position) {
        // Example: a header, 3 inner items and a footer give 5 items, and only position 4 is the
        // footer.
        return mFooterView != null && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + mInnerAdapter.getItemCount() + getFooterViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER_VIEW;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER_VIEW;
        }
        // Subtracting the header count maps an outer position to an inner one; with a header,
        // outer 1 is inner 0.
        return mInnerAdapter.getItemViewType(position - getHeaderViewsCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER_VIEW) {
            RecyclerView.ViewHolder headerHolder = new FixedViewHolder(mHeaderView);
            // The header holder is kept out of recycling, so its single view is not handed to
            // another position.
            headerHolder.setIsRecyclable(false);
            return headerHolder;
        }
        if (viewType == TYPE_FOOTER_VIEW) {
            return new FixedViewHolder(mFooterView);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are set up by whoever supplied them, so binding skips them.
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewsCount());
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
