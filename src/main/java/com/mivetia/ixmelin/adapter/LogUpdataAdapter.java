/*
 * Binds log entries to list rows, filling a time, a title and a content text view from each
 * LogUpdataData. Rows are recycled: a new view is inflated only when the list supplies none, and
 * its ViewHolder is kept in the tag so later binds skip the view lookups.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetia.ixmelin.bean.LogUpdataData;

import ixmelin.ixmelin.R;

import java.util.List;

/**
 * 帖子动态（更新日志）列表：每行显示时间、标题和内容
 */
public class LogUpdataAdapter extends BaseAdapter {
    private List<LogUpdataData> listData;
    private Context context;

    public LogUpdataAdapter(List<LogUpdataData> listData, Context context) {
        this.listData = listData;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing. getItem and getView still expect a
        // non-null list for any position they receive.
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_log_updata, parent, false);
            holder = new ViewHolder();
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_log_updata_item_time);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_log_updata_item_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_log_updata_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three fields are set on every bind, so a recycled row never keeps text from an
        // earlier entry.
        LogUpdataData data = listData.get(position);
        holder.tvTime.setText(data.getCreateTime());
        holder.tvTitle.setText(data.getLogTitle());
        holder.tvContent.setText(data.getLogContent());
        return convertView;
    }

    private class ViewHolder {
        private TextView tvTime;
        private TextView tvTitle;
        private TextView tvContent;
    }
}
