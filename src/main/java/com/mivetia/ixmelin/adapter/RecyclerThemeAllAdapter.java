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

public class RecyclerThemeAllAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ThemeData> listData;
    private int userId;
    private String st;
    private RequestQueue queue;
    private ThemeFragmentListener themeFragmentListener;

    public void setThemeFragmentListener(ThemeFragmentListener themeFragmentListener) {
        this.themeFragmentListener = themeFragmentListener;
    }

    public RecyclerThemeAllAdapter(Context context, List<ThemeData> listData, int userId, String st, RequestQueue queue) {
        mContext = context;
        this.userId = userId;
        this.st = st;
        this.queue = queue;
        this.listData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.theme_all_item, parent, false);
        return new ThemeAllHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ThemeAllHodler viewHodler = (ThemeAllHodler) holder;
        View view = viewHodler.getView();
        view.setTag(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (themeFragmentListener != null) {
                    int post = (int) v.getTag();
                    themeFragmentListener.onPasst(post);
                }
            }
        });
        viewHodler.tvTilte.setText(listData.get(position).getTopicInfo().getTopicName());
        viewHodler.tvConten.setText(listData.get(position).getTopicInfo().getTopicDesc());
        if (listData.get(position).getViewCount() > 9999) {
            viewHodler.tvHospot.setText("热度 : 9999+");
        } else {
            viewHodler.tvHospot.setText("热度 : " + listData.get(position).getViewCount());
        }
        Glide.with(mContext.getApplicationContext()).load(listData.get(position).getTopicInfo().getImageUrl()).placeholder(R.drawable.icon_theme_hand).into(viewHodler.ivHand);
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    private class ThemeAllHodler extends RecyclerView.ViewHolder {
        private View view;
        private TextView tvTilte, tvConten, tvHospot;
        private ImageView ivHand;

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

    public interface ThemeFragmentListener {
        void onPasst(int position);
    }
}
