/*
 * Binds a list of ThemeData entries into rows inflated from theme_follw_item. Each row shows the
 * topic's name, its description, a capped view-count label and the topic image. RecyclerView calls
 * onCreateViewHolder to inflate a row and cache its child views in a ThemeAllHodler, then calls
 * onBindViewHolder to fill that holder for a position. A tap on a row is passed, as the row's
 * position, to the ThemeFragmentListener set from outside; with no listener set, taps do nothing.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.mivetia.ixmelin.bean.ThemeData;

import ixmelin.ixmelin.R;

import java.util.List;

public class RecyclerThemeFollowAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<ThemeData> listData;

    private int userId;

    private String st;

    private RequestQueue queue;

    /**
     * Read at tap time, not at bind time, so a listener set after rows are bound still receives
     * their taps.
     */
    private ThemeFragmentListener themeFragmentListener;

    public void setThemeFragmentListener(ThemeFragmentListener themeFragmentListener) {
        this.themeFragmentListener = themeFragmentListener;
    }

    public RecyclerThemeFollowAdapter(Context mContext, List<ThemeData> listData, int userId, String st, RequestQueue queue) {
        this.mContext = mContext;
        this.userId = userId;
        this.st = st;
        this.queue = queue;
        this.listData = listData;
    }

    public void setListData( List<ThemeData> listData) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.theme_follw_item,parent,false);
        return new ThemeAllHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeAllHodler viewHodler = (ThemeAllHodler) holder;
        View view = viewHodler.getView();
        // The position is stored on the row itself because the click handler reads it back from
        // the view it receives. The tag is rewritten on every bind, so a recycled row reports its
        // new position.
        view.setTag(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (themeFragmentListener != null) {
                    int post = (int)v.getTag();
                    themeFragmentListener.onPasst(post);
                }
            }
        });
        viewHodler.tvTilte.setText(listData.get(position).getTopicInfo().getTopicName());
        viewHodler.tvConten.setText(listData.get(position).getTopicInfo().getTopicDesc());
        // Counts above 9999 are capped in the label: 10000 shows as 9999+, while 9999 is shown in
        // full.
        if (listData.get(position).getViewCount() > 9999) {
            viewHodler.tvHospot.setText("热度 : 9999+");
        } else {
            viewHodler.tvHospot.setText("热度 : " + listData.get(position).getViewCount());
        }

        // The application context ties the image request to the app rather than to the host
        // screen, and the placeholder drawable is shown until the image at the URL loads.
        Glide.with(mContext.getApplicationContext())
                .load(listData.get(position).getTopicInfo().getImageUrl())
                .placeholder(R.drawable.icon_theme_hand)
                .into( viewHodler.ivHand);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return listData == null ? 0 : listData.size();
    }

    /**
     * Looks up the row's image and three text views once per inflated row, so each bind writes to
     * them without searching the view tree again.
     */
    private class ThemeAllHodler extends RecyclerView.ViewHolder{
        private View view;
        private ImageView ivHand;
        private TextView tvTilte;
        private TextView tvConten;
        private TextView tvHospot;

        public ThemeAllHodler(View view) {
            super(view);
            this.view = view;
            ivHand = (ImageView) view.findViewById(R.id.iv_theme_all_hand);
            tvTilte = (TextView) view.findViewById(R.id.tv_theme_all_tilte);
            tvConten = (TextView) view.findViewById(R.id.tv_theme_all_conte);
            tvHospot = (TextView) view.findViewById(R.id.tv_all_hospot);
        }

        public View getView() {
            return view;
        }

    }

    public interface ThemeFragmentListener{
        void onPasst(int position);
    }

}
