/*
 * Lists topics in a RecyclerView, one cell per GetbycidData showing the topic name, view count and
 * image. Tapping the image converts that entry's topic info to JSON and opens
 * ThemeAreaDataActivity with it. The list passed to the constructor is stored as given, and a null
 * list shows no rows.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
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

public class TopicfenleiAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GetbycidData> listData;
    private boolean isHost = false;

    private RequestQueue queue;
    private int userId;
    private String st;

    public TopicfenleiAdapter(Context context, List<GetbycidData> listData, boolean isHost) {
        this.context = context;
        this.listData = listData;
        this.isHost = isHost;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic_fenlei, parent, false);
        return new TopicFenlHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicFenlHodler viewHodler = (TopicFenlHodler) holder;
        // listData must still contain this position; the caller's list is read directly, so
        // changes to it need a notify call to keep the rows in step.
        GetbycidData getbycidData = listData.get(position);
        viewHodler.tvName.setText(getbycidData.getTopicInfo().getTopicName());
        // Concatenation produces a String, so setText does not treat a numeric count as a resource
        // id.
        viewHodler.tvNuber.setText("" + getbycidData.getViewCount());
        // Glide ties the load to this context, and the placeholder stays until the image arrives.
        Glide.with(context).load(getbycidData.getTopicInfo().getImageUrl()).placeholder(R.drawable.test_map_tow).into(viewHodler.ivData);

        // The position goes into a keyed tag and is read on tap, so the lookup uses the position
        // from the cell's latest bind.
        viewHodler.ivData.setTag(R.id.tag_gameid, position);
        viewHodler.ivData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int post = (int) v.getTag(R.id.tag_gameid);
                Intent intent = new Intent(context, ThemeAreaDataActivity.class);
                Gson gson = new Gson();
                // Gson converts the topic info into a JSON string so it can travel as an intent
                // extra.
                String jstheme = gson.toJson(listData.get(post).getTopicInfo());

                intent.putExtra("istheme", 1);
                intent.putExtra("jstheme", jstheme);
                intent.putExtra("isLog", false);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * Caches the three cell views, found once when the holder is created.
     */
    private class TopicFenlHodler extends RecyclerView.ViewHolder {
        private View view;

        public TopicFenlHodler(View view) {
            super(view);
            this.view = view;
            tvName = (TextView) view.findViewById(R.id.tv_item_topic_name);
            tvNuber = (TextView) view.findViewById(R.id.tv_item_topic_host_nber);
            ivData = (ImageView) view.findViewById(R.id.iv_item_topic_data);
        }

        public View getView() {
            return view;
        }

        private TextView tvName;
        private TextView tvNuber;
        private ImageView ivData;
    }

}
