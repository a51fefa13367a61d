/*
 * Feeds a RecyclerView a fixed 31 cells inflated from a game item layout, with an optional header
 * in the first cell. addHeaderView stores the view and rebinds position 0, after which
 * getItemViewType reports the header type there. Under a GridLayoutManager, the span lookup set in
 * onAttachedToRecyclerView stretches the header across the full row. onBindViewHolder writes no
 * data, so every cell shows the content its layout inflates with.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.mivetia.ixmelin.bean.GameH5Data;

import ixmelin.ixmelin.R;

import java.util.List;

public class GameUcgGuanzRlyDataAdapter extends RecyclerView.Adapter {
    /**
     * View type ids; the header type is only returned for position 0, and only once a header view
     * is set.
     */
    private int ITEM_TYPE_NORMAL = 0;
    private int ITEM_TYPE_HEADER = 1;
    private Context mContext;
    private RequestQueue queue;
    private String st;
    private View mHeaderView;
    private List<GameH5Data> listData;
    private int userId;

    public GameUcgGuanzRlyDataAdapter(Context mContext) {
        this.mContext = mContext;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType==ITEM_TYPE_HEADER){
            // mHeaderView is non-null here because getItemViewType only reports the header type
            // when it is set.
            holder = new HandHodler(mHeaderView);
        }else{
            View view = LayoutInflater.from(mContext).inflate(R.layout.game_ugcgz_rlyitem,parent,false);
            holder = new GameHodler(view);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return ITEM_TYPE_HEADER;
        }
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Neither view type writes anything to its views here.
        int type = getItemViewType(position);
        if(type == ITEM_TYPE_HEADER)
        {

        }
    }


    @Override
    public int getItemCount() {
        // The count is fixed at 31 whatever data is held; with a header, that leaves 30 game cells
        // after it.
        return 31;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is only installed if a GridLayoutManager is already set when the adapter
        // is attached. With a span count of 3, the header takes all 3 columns and each other cell
        // takes 1.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (isHeader(position)) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }
    /**
     * Uses the same test as getItemViewType, so the two must change together.
     */
    public boolean isHeader(int position) {
        return mHeaderView != null && position == 0;
    }
    /**
     * 添加头部
     * @param view
     */
    public void addHeaderView(View view) {
        // The header is stored before notifying, so the rebind at position 0 sees the header type.
        // The count stays 31, so the first cell is changed into the header, not inserted.
        mHeaderView = view;
        notifyItemChanged(0);
    }
    /**
     * Keeps only the header's root view; its other fields are never looked up.
     */
    private class HandHodler extends RecyclerView.ViewHolder{
        private View view;
        private  ImageView ivHand;
        private  TextView tvTilte;
        private  TextView tvConten;
        private  Button btnStart;
        public HandHodler(View view) {
            super(view);
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }
    private class GameHodler extends RecyclerView.ViewHolder{
        private View view;
        private  ImageView ivHand;
        private  TextView tvTilte;
        private  TextView tvConten;
        private  Button btnStart;
        public GameHodler(View view) {
            super(view);
            this.view = view;
            // These ids must exist in the inflated layout, otherwise findViewById returns null and
            // the fields stay null.
            ivHand = (ImageView)view.findViewById(R.id.game_room_hand);
            tvTilte = (TextView) view.findViewById(R.id.game_room_name);
            tvConten = (TextView) view.findViewById(R.id.game_room_jianj);
            btnStart=(Button) view.findViewById(R.id.game_room_start);
        }

        public View getView() {
            return view;
        }
    }
}
