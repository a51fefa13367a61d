/*
 * Lists topics grouped by the first letter of their pinyin name. A letter header sits above the
 * first row of each group, and each row shows the topic image, loaded through Volley's
 * ImageLoader, and the topic name. getView takes the row's uppercase initial from
 * getSectionForPosition and the first row with that initial from getPositionForSection. A row
 * shows the header only when both positions agree, which assumes the list is already sorted so
 * that equal initials sit together.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.mivetia.ixmelin.bean.HuatiTopicData;

import ixmelin.ixmelin.R;

import java.util.List;

/**
 * 话题列表的适配器：列表已按拼音首字母（pyName）排好，每组的第一行上面显示这个字母，
 * 每行显示话题图片和话题名（同联系人列表的SortGroupMemberAdapter）
 */
public class HuatiAdapter extends BaseAdapter {
    private List<HuatiTopicData> list;
    private Context mContext;
    private ImageLoader loader;

    public HuatiAdapter(Context mContext, List<HuatiTopicData> list, RequestQueue queue, ImageLoader loader) {
        this.mContext = mContext;
        this.list = list;
        this.loader = loader;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<HuatiTopicData> list) {
        // Replaces the backing list with the one given and redraws. The old list is no longer
        // referenced.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.sort_group_member_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.sort_group_member_catalog);
            viewHolder.ivTopic = (NetworkImageView) view.findViewById(R.id.sort_group_member_hand);
            viewHolder.tvName = (TextView) view.findViewById(R.id.sort_group_member_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        HuatiTopicData data = list.get(position);
        //该行是它首字母的第一行时显示首字母
        if (position == getPositionForSection(getSectionForPosition(position))) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(data.getPyName());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.ivTopic.setImageUrl(data.getImageUrl(), loader);
        viewHolder.tvName.setText(data.getTopicName());
        return view;
    }

    private static class ViewHolder {
        TextView tvLetter;
        NetworkImageView ivTopic;
        TextView tvName;
    }

    //根据ListView的当前位置获取分类的首字母的Char ascii值
    private int getSectionForPosition(int position) {
        // Returns the initial's char code as an int, for example 66 for 'B'. Lowercase names are
        // uppercased first, so 'b' also gives 66.
        return list.get(position).getPyName().toUpperCase().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置，没有时为-1
     */
    public int getPositionForSection(int section) {
        // This is a linear scan from the top, so binding each row takes time proportional to the
        // length of the list.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getPyName();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
