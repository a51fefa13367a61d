/*
 * Shows the bitmaps held in the shared static list Bimp.tempH5 as a grid, one cell per bitmap,
 * each with a delete area. The count and the cells read that list directly, so anything else that
 * changes it shows up on the next refresh. A delete removes the bitmap, redraws the grid and then
 * notifies the optional GridSendListener.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivetia.ixmelin.photoupload.Bimp;

import ixmelin.ixmelin.R;

/**
 * 分享战绩截图到社区时的图片网格：同GridSendEstherAdapter，但显示的是Bimp.tempH5里的截图，
 * 没有添加格；点删除就把那张截图从Bimp.tempH5去掉并回调GridSendListener。
 */
public class GridSendEstherAdapterH5 extends BaseAdapter {
    private LayoutInflater inflater;
    private GridSendListener listener;

    public GridSendEstherAdapterH5(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return Bimp.tempH5.size();
    }

    public Object getItem(int position) {
        return Bimp.tempH5.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gvsend_esther, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_gvitem_send_esther);
            holder.rlDelet = (RelativeLayout) convertView.findViewById(R.id.rl_send_gv_delt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.image.setImageBitmap(Bimp.tempH5.get(position));
        // A new click listener is attached on every bind, so a recycled cell always deletes the
        // position it currently shows.
        holder.rlDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later items move down one index. notifyDataSetChanged rebinds the cells so their
                // captured positions match the list again.
                Bimp.tempH5.remove(position);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onCleck();
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public ImageView image;
        public RelativeLayout rlDelet;
    }

    public interface GridSendListener {
        void onCleck();
    }

    /**
     * The listener is optional. With none set, a delete still removes the bitmap and redraws the
     * grid.
     */
    public void setListener(GridSendListener gridSendListener) {
        listener = gridSendListener;
    }
}
