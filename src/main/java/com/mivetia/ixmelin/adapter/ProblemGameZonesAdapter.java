/*
 * Lists game zones by zone name, one TextView row per GameZonesData, using the shared
 * list_item_problem_sever layout.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetia.ixmelin.bean.GameZonesData;

import ixmelin.ixmelin.R;

import java.util.List;

/**
 * 游戏分区
 */
public class ProblemGameZonesAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports an empty list.
     */
    private List<GameZonesData> listGameZones;
    private Activity activity;

    public ProblemGameZonesAdapter(List<GameZonesData> listGameZones, Activity activity) {
        this.listGameZones = listGameZones;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return listGameZones == null ? 0 : listGameZones.size();
    }

    @Override
    public Object getItem(int position) {
        return listGameZones.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids do not follow an entry when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;

        // A new row is inflated only when no recycled view is offered; otherwise the cached holder
        // is reused and only the zone name changes.
        if (convertView == null) {
            viewHoder = new ViewHoder();
            convertView = View.inflate(activity, R.layout.list_item_problem_sever, null);
            viewHoder.tvData = (TextView) convertView.findViewById(R.id.tv_list_problem_data);

            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }

        viewHoder.tvData.setText(listGameZones.get(position).getZoneName());
        return convertView;
    }

    /**
     * Keeps the row's text view for reuse.
     */
    private class ViewHoder {
        private TextView tvData;
    }
}
