/*
 * Shows each drawable resource id in a list as one image row, reusing recycled rows.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ixmelin.ixmelin.R;

import java.util.List;

/**
 * 游戏中心首页的资讯列表：每行一张图，列表里是图片的资源id
 */
public class UcgIndexNewsAdapter extends BaseAdapter {
    private Activity context;
    /**
     * Each entry is passed straight to setImageResource, so it must be a valid drawable id.
     */
    private List<Integer> listData;

    public UcgIndexNewsAdapter(Activity context, List<Integer> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root must itself be an ImageView, because the bound view is cast
        // directly to one. A recycled row is reused as it is.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ucg_index_news, parent, false);
        }
        ((ImageView) convertView).setImageResource(listData.get(position));
        return convertView;
    }
}
