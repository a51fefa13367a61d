/*
 * Supplies a fixed 31 cells using the sing_regrid_item layout that SingRecyclerViewAdapter also
 * uses for its cells. Each holder inflates that layout once, and every bind passes the cell's
 * position on to initView.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivetia.ixmelin.bean.ThemeData;

import ixmelin.ixmelin.R;

import java.util.List;

public class SingRecyclerViewAdapterbg extends RecyclerView.Adapter {
    private List<Integer> listData;
    private Activity context;
    private int width,heigh;
    /**
     * Stores the screen width and height in pixels taken from the Activity's display metrics.
     */
    public SingRecyclerViewAdapterbg(Activity context, List<Integer> listData) {
        this.context = context;
        this.listData = listData;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        heigh = dm.heightPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sing_regrid_item,viewGroup,false);
        return new SingHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SingHodler viewHodler = (SingHodler) holder;
        View view = viewHodler.getView();
        initView(view,viewHodler,position);
    }

    private void initView(View view, SingHodler viewHodler, int position) {
    }

    @Override
    public int getItemCount() {
        // Fixed count. listData is never read here, so a null or empty list still yields 31 cells.
        return 31;
    }


    /**
     * Keeps the cell root plus the two horizontal strip views, looked up by the same ids the
     * sign-in adapter's holder uses.
     */
    private class SingHodler extends RecyclerView.ViewHolder{
        private View view;

        private View bgHornor,bgHoryes;//背景图
        public SingHodler(View view) {
            super(view);
            this.view = view;
            //背景控件
            bgHoryes = view.findViewById(R.id.bg_sing_item_horit_yes);
            bgHornor = view.findViewById(R.id.bg_sing_item_horit_nor);
        }
        public View getView(){
            return view;
        }
    }

    public void setListData(List<ThemeData> listData) {
    }
}
