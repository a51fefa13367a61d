/*
 * Lists QueryInfo prize names as one text row each. A row is inflated only when no recycled view
 * is offered.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetia.ixmelin.bean.QueryInfo;

import ixmelin.ixmelin.R;

import java.util.List;

/**
 * 签到页抽奖弹框里的奖品列表（签到和宝箱的奖品）：每行一个奖品名
 */
public class SingDialogAdapter extends BaseAdapter {
    private List<QueryInfo> listData;
    private Context context;

    public SingDialogAdapter(List<QueryInfo> listData, Context context) {
        this.listData = listData;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows an empty list, and getItem and getView are never called.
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
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row keeps its layout sizes and
            // the list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sing_dialog, parent, false);
        }
        // The view is looked up on every bind, since no holder is kept. The name is always reset,
        // so a recycled row never shows an earlier prize.
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_sing_dialog_item_name);
        tvName.setText(listData.get(position).getItem_name());
        return convertView;
    }
}
