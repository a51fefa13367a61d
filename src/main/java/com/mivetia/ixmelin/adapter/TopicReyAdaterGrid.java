/*
 * Supplies the cells of a section grid in one of two modes chosen by the constructor. In map mode
 * (isfler true) it shows six hard-coded categories, each icon tagged with a category id from 5 to
 * 10, which a tap sends to TopicDataScrennActivity. In list mode it shows one cell per
 * GetbycidData with its view count, name and a Glide-loaded image, and a tap sends that entry's
 * topic info as JSON to ThemeAreaDataActivity. getView reuses convert views through a holder kept
 * in the view tag. It resets the mode-dependent visibilities on every call because both modes
 * share one cell layout.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mivetia.ixmelin.activitys.ThemeAreaDataActivity;
import com.mivetia.ixmelin.activitys.TopicDataScrennActivity;
import com.mivetia.ixmelin.bean.GetbycidData;

import ixmelin.ixmelin.R;

import java.util.List;

public class TopicReyAdaterGrid extends BaseAdapter {
    private Context mContext;
    /**
     * Map-mode flag; when true the count is fixed at 6 and getView never reads listData.
     */
    private boolean isfler = false;
    private List<GetbycidData> listData;
    private boolean isHost = false;
    /**
     * List-mode constructor; a null list gives a count of 0.
     */
    public TopicReyAdaterGrid(Context context, List<GetbycidData> listData, boolean isHost) {
        mContext = context;
        this.listData = listData;
        isfler = false;
        this.isHost = isHost;
    }

    /**
     * Map-mode constructor; listData stays null here.
     */
    public TopicReyAdaterGrid(Context context, boolean isfler) {
        mContext = context;
        this.isfler = isfler;
    }

    @Override
    public int getCount() {
        // Map mode gives 6 cells; list mode gives the list size, or 0 for a null list, so the grid
        // renders empty.
        return isfler ? 6 : listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TopicReyViewHodler topicReyViewHodler;
        // The first use of a cell inflates it and stores its views in a holder on the view's tag;
        // later calls reuse that holder instead of calling findViewById again.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_topic_rey, null);
            topicReyViewHodler = new TopicReyViewHodler();
            topicReyViewHodler.tvName = (TextView) convertView.findViewById(R.id.tv_item_topic_name);
            topicReyViewHodler.tvHost = (TextView) convertView.findViewById(R.id.tv_item_topic_host_nber);
            topicReyViewHodler.ivData = (ImageView) convertView.findViewById(R.id.iv_item_topic_data);
            topicReyViewHodler.llHost = (LinearLayout) convertView.findViewById(R.id.ll_host);

            topicReyViewHodler.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item_topic_data);
            topicReyViewHodler.rlMap = (LinearLayout) convertView.findViewById(R.id.rl_item_topic_map);
            topicReyViewHodler.ivMap = (ImageView) convertView.findViewById(R.id.iv_item_topic_map);
            convertView.setTag(topicReyViewHodler);
        } else {
            topicReyViewHodler = (TopicReyViewHodler) convertView.getTag();
        }

        // A reused cell may last have shown the other mode, so the list-mode visibility is
        // restored before branching.
        topicReyViewHodler.rlMap.setVisibility(View.GONE);
        topicReyViewHodler.rlItem.setVisibility(View.VISIBLE);

        if (isfler) {
            topicReyViewHodler.rlMap.setVisibility(View.VISIBLE);
            topicReyViewHodler.rlItem.setVisibility(View.GONE);
            // Each map category carries its category id as the tag
            switch (position) {
                case 0:
                    topicReyViewHodler.ivMap.setTag(5);
                    topicReyViewHodler.llHost.setVisibility(View.GONE);
                    topicReyViewHodler.tvName.setText("ORPG类");
                    topicReyViewHodler.ivMap.setImageResource(R.drawable.icon_topic_orpg);
                    break;
                case 1:

                    topicReyViewHodler.ivMap.setTag(6);
                    topicReyViewHodler.llHost.setVisibility(View.GONE);
                    topicReyViewHodler.tvName.setText("对抗类");
                    topicReyViewHodler.ivMap.setImageResource(R.drawable.icon_topic_dk);
                    break;
                case 2:
                    topicReyViewHodler.ivMap.setTag(7);
                    topicReyViewHodler.llHost.setVisibility(View.GONE);
                    topicReyViewHodler.tvName.setText("防守类");
                    topicReyViewHodler.ivMap.setImageResource(R.drawable.icon_topic_fs);
                    break;
                case 3:
                    topicReyViewHodler.ivMap.setTag(8);
                    topicReyViewHodler.llHost.setVisibility(View.GONE);
                    topicReyViewHodler.tvName.setText("生存类");
                    topicReyViewHodler.ivMap.setImageResource(R.drawable.icon_topic_sc);
                    break;
                case 4:
                    topicReyViewHodler.ivMap.setTag(9);
                    topicReyViewHodler.llHost.setVisibility(View.GONE);
                    topicReyViewHodler.tvName.setText("塔防类");
                    topicReyViewHodler.ivMap.setImageResource(R.drawable.icon_topic_tf);
                    break;
                case 5:

                    topicReyViewHodler.ivMap.setTag(10);
                    topicReyViewHodler.llHost.setVisibility(View.GONE);
                    topicReyViewHodler.tvName.setText("休闲类");
                    topicReyViewHodler.ivMap.setImageResource(R.drawable.icon_topic_xx);
                    break;
            }

            // The listener reads the id from the tag at tap time, so the same listener code serves
            // all six cells.
            topicReyViewHodler.ivMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int reyId = (int) v.getTag();
                    Intent intent = new Intent(mContext, TopicDataScrennActivity.class);
                    intent.putExtra("reyId", reyId);
                    intent.putExtra("ishsot", false);
                    mContext.startActivity(intent);
                }
            });

        } else {
            GetbycidData getbycidData = listData.get(position);
            // Concatenation produces a String, so setText takes its text overload; an int argument
            // would be read as a resource id.
            topicReyViewHodler.tvHost.setText("" + getbycidData.getViewCount());
            topicReyViewHodler.tvName.setText(getbycidData.getTopicInfo().getTopicName());
            // Loading through the application context ties the request to the app rather than to
            // one activity; the placeholder shows until the bitmap arrives.
            Glide.with(mContext.getApplicationContext()).load(getbycidData.getTopicInfo().getImageUrl()).asBitmap().placeholder(R.drawable.test_map_tow).into(topicReyViewHodler.ivData);
            // The position is stored under its own tag key and the item is looked up at tap time,
            // so the listener matches the cell's latest bind.
            topicReyViewHodler.ivData.setTag(R.id.tag_gameid, position);
            topicReyViewHodler.ivData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int post = (int) v.getTag(R.id.tag_gameid);
                    Intent intent = new Intent(mContext, ThemeAreaDataActivity.class);
                    Gson gson = new Gson();
                    // Only the topic info is passed on, as a JSON string in an extra, along with
                    // the istheme and isLog flags.
                    String jstheme = gson.toJson(listData.get(post).getTopicInfo());

                    intent.putExtra("istheme", 1);
                    intent.putExtra("jstheme", jstheme);
                    intent.putExtra("isLog", false);
                    mContext.startActivity(intent);
                }
            });

        }
        return convertView;
    }

    /**
     * Plain holder kept in the cell's tag; only one of rlItem and rlMap is visible at a time,
     * depending on the mode.
     */
    public class TopicReyViewHodler {
        private TextView tvName;
        private TextView tvHost;
        private ImageView ivData;
        private LinearLayout llHost;

        private RelativeLayout rlItem;

        private LinearLayout rlMap;
        private ImageView ivMap;
    }
}
