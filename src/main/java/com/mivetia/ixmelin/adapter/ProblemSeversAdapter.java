/*
 * Shows the server type name of each SerVerTypesData in a single-text row built from
 * list_item_problem_sever.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetia.ixmelin.bean.SerVerTypesData;

import ixmelin.ixmelin.R;

import java.util.List;

/**
 * 服务类型
 */
public class ProblemSeversAdapter extends BaseAdapter {
    /**
     * Accepted as null; the list then shows no rows because getCount returns 0.
     */
    private List<SerVerTypesData> listSerVerTypes;
    private Activity activity;

    public ProblemSeversAdapter(List<SerVerTypesData> listSerVerTypes, Activity activity) {
        this.listSerVerTypes = listSerVerTypes;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return listSerVerTypes == null ? 0 : listSerVerTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return listSerVerTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself as the id, so ids are not tied to a particular entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;

        // Rows are inflated only when convertView is null; the holder stored as the tag saves the
        // findViewById lookup on reuse, and the text is set again for every position.
        if (convertView == null) {
            viewHoder = new ViewHoder();
            convertView = View.inflate(activity, R.layout.list_item_problem_sever, null);
            viewHoder.tvData = (TextView) convertView.findViewById(R.id.tv_list_problem_data);

            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }

        viewHoder.tvData.setText(listSerVerTypes.get(position).getServerTypeName());
        return convertView;
    }

    /**
     * Caches the only view the row updates.
     */
    private class ViewHoder {
        private TextView tvData;
    }
}
