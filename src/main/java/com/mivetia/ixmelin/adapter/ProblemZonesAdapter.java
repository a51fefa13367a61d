/*
 * Shows the room name of each ZoneIdsData in a list, one text row per entry, using the
 * list_item_problem_sever layout.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetia.ixmelin.bean.ZoneIdsData;

import ixmelin.ixmelin.R;

import java.util.List;

/**
 * 分区适配器
 */
public class ProblemZonesAdapter extends BaseAdapter {
    /**
     * A null list is allowed and counts as zero rows.
     */
    private List<ZoneIdsData> listZoneId;
    private Activity activity;

    public ProblemZonesAdapter(List<ZoneIdsData> listZoneId, Activity activity) {
        this.listZoneId = listZoneId;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return listZoneId == null ? 0 : listZoneId.size();
    }

    @Override
    public Object getItem(int position) {
        return listZoneId.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not a value taken from the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;

        // The holder pattern keeps the looked-up TextView in the row's tag; reused rows skip the
        // lookup and only the room name is rebound.
        if (convertView == null) {
            viewHoder = new ViewHoder();
            convertView = View.inflate(activity, R.layout.list_item_problem_sever, null);
            viewHoder.tvData = (TextView) convertView.findViewById(R.id.tv_list_problem_data);

            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }

        viewHoder.tvData.setText(listZoneId.get(position).getRoomName());
        return convertView;
    }

    /**
     * Caches the text view of one row.
     */
    private class ViewHoder {
        private TextView tvData;
    }
}
