/*
 * Shows a list of topics in a RecyclerView, one row per entry with the topic's name, its view
 * count and its image loaded by Glide. Each row is bound from the shared list by position. Tapping
 * the image or the next arrow opens ThemeAreaDataActivity, passing that topic's info as JSON
 * together with two fixed flags.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mivetia.ixmelin.activitys.ThemeAreaDataActivity;
import com.mivetia.ixmelin.bean.GetbycidData;

import ixmelin.ixmelin.R;

import java.util.List;

public class TopicScrennAdapter extends RecyclerView.Adapter {
    private Activity context;
    /**
     * Kept as the reference passed in, not copied; row count and click handlers read it when they
     * run.
     */
    private List<GetbycidData> listData;

    private RequestQueue queue;
    private int userId;
    private String st;


    public TopicScrennAdapter(Activity context,
                              List<GetbycidData> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // The parent is given so its layout params apply, but attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_topic_screnn, parent, false);
        return new TopicFenlHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicFenlHodler viewHodler = (TopicFenlHodler) holder;
        final GetbycidData getbycidData = listData.get(position);
        viewHodler.tvName.setText(getbycidData.getTopicInfo().getTopicName());
        // Appending "" turns the numeric count into text; passing an int to setText would be taken
        // as a string resource id.
        viewHodler.tvNuber.setText(getbycidData.getViewCount() + "");
        Glide.with(context).load(getbycidData.getTopicInfo().getImageUrl()).placeholder(R.drawable.test_map_tow).into(viewHodler.ivData);
        // The bound position is stored on the view and read back on click, so a recycled row that
        // is rebound opens its new item, not its old one.
        viewHodler.ivData.setTag(R.id.tag_gameid, position);
        viewHodler.ivData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int post = (int) v.getTag(R.id.tag_gameid);
                Intent intent = new Intent(context, ThemeAreaDataActivity.class);
                // The topic info is serialized with Gson so it can travel as a single string
                // extra; istheme is 1 and isLog is false on every tap.
                String jstheme = new Gson().toJson(listData.get(post).getTopicInfo());
                intent.putExtra("istheme", 1);
                intent.putExtra("jstheme", jstheme);
                intent.putExtra("isLog", false);
                context.startActivity(intent);
            }
        });

        viewHodler.ivNext.setTag(R.id.tag_gameid, position);
        // Does the same as tapping the image, so both views open the same screen for the row.
        viewHodler.ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int post = (int) v.getTag(R.id.tag_gameid);
                Intent intent = new Intent(context, ThemeAreaDataActivity.class);
                String jstheme = new Gson().toJson(listData.get(post).getTopicInfo());
                intent.putExtra("istheme", 1);
                intent.putExtra("jstheme", jstheme);
                intent.putExtra("isLog", false);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, showing zero rows.
        return listData == null ? 0 : listData.size();
    }

    /**
     * Looks up the four child views once per inflated row so binding only sets values.
     */
    private class TopicFenlHodler extends RecyclerView.ViewHolder {
        private View view;

        private TextView tvName;//专题的名称
        private TextView tvNuber;//专题的主播数网
        private ImageView ivData;//专题的图片
        private ImageView ivNext;//跳转到专题的详情里面去

        public TopicFenlHodler(View view) {
            super(view);
            this.view = view;
            tvName = (TextView) view.findViewById(R.id.tv_item_topic_name);
            tvNuber = (TextView) view.findViewById(R.id.tv_item_topic_host_nber);
            ivData = (ImageView) view.findViewById(R.id.iv_item_topic_data);
            ivNext = (ImageView) view.findViewById(R.id.iv_item_topic_next);
        }

        public View getView() {
            return view;
        }
    }
}
