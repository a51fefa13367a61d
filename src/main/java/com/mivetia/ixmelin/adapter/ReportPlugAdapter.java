/*
 * Supplies game type names to an AdapterView, one text row per GameTypeData, inflated from
 * list_item_problem_sever. Inflated rows are reused through a holder stored in each view's tag.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetia.ixmelin.bean.GameTypeData;

import ixmelin.ixmelin.R;

import java.util.List;

public class ReportPlugAdapter extends BaseAdapter {

    private List<GameTypeData> listGameTypes;

    private Activity activity;

    public ReportPlugAdapter(List<GameTypeData> listGameTypes, Activity activity) {
        this.listGameTypes = listGameTypes;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return listGameTypes == null ? 0 : listGameTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return listGameTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they follow the list's current order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;
        // A row is inflated and its holder attached only when no recycled view is offered.
        // Otherwise the holder saved in the tag supplies the TextView without another lookup.
        if (convertView == null) {
            viewHoder = new ViewHoder();
            convertView = View.inflate(activity,R.layout.list_item_problem_sever,null);
            viewHoder.tvData = (TextView) convertView.findViewById(R.id.tv_list_problem_data);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }
        viewHoder.tvData.setText(listGameTypes.get(position).getGameTypeName());
        return convertView;
    }

    private class ViewHoder {
        private TextView tvData;
    }

}
