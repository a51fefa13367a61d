/*
 * Supplies an AdapterView with one row per deposit log entry. getView inflates a row or reuses a
 * recycled one, keeps its text views in a ViewHodler stored as the row's tag, and fills in the
 * deposit time and quantity for that position.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetia.ixmelin.bean.QueryDepositLogsInfo;

import ixmelin.ixmelin.R;

import java.text.SimpleDateFormat;
import java.util.List;

//淘宝兑换记录适配器
public class RecodeTobaoRecharListAdapter extends BaseAdapter{

    private List<QueryDepositLogsInfo> listDate;
    private Context context;
    public RecodeTobaoRecharListAdapter(List<QueryDepositLogsInfo> listDate, Context context){
        super();
        this.listDate = listDate;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is ever requested.
        return listDate==null?0:listDate.size();
    }

    @Override
    public Object getItem(int position) {
        return listDate.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id belongs to a slot, not to a particular log
        // entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        // Only a fresh row pays for inflation and findViewById; a recycled row gets its views back
        // from the tag set below.
        if (convertView==null){
            viewHodler = new ViewHodler();
            convertView = View.inflate(context, R.layout.item_grid_recharge,null);
            viewHodler.tvTime = (TextView)convertView.findViewById(R.id.tv_item_lv_recode_tobao_time);
            viewHodler.tvNuber = (TextView)convertView.findViewById(R.id.tv_item_lv_recode_tobao_nuber);
            viewHodler.tvStuste = (TextView)convertView.findViewById(R.id.tv_item_lv_recode_tobao_stuste);
            convertView.setTag(viewHodler);
        }else {
            viewHodler = (ViewHodler)convertView.getTag();
        }
        QueryDepositLogsInfo info = listDate.get(position);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The deposit time is formatted as milliseconds since the epoch in the device's time zone;
        // a value of 0 shows as 1970-01-01 00:00:00 where that zone is UTC.
        viewHodler.tvTime.setText(sdf.format(Long.valueOf(info.getDepositTime())));
        // Appending "" makes setText take a String rather than treat a number as a resource id.
        viewHodler.tvNuber.setText(info.getDepositQty() + "");
        return convertView;
    }

    private class ViewHodler{
        private TextView tvTime;
        private TextView tvNuber;
        private TextView tvStuste;
    }
}
