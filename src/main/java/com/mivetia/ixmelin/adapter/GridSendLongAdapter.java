/*
 * Shows the pictures held in the shared Bimp.tempSelectBitmap list in a grid and appends an add
 * cell while fewer than nine are held. Cells are recycled through tagged ViewHolders and are drawn
 * either as a picture with a delete button or as the add icon. Deleting marks the entry
 * unselected, takes it out of the shared list, refreshes the grid and then calls the
 * GridSendListener, if one is set.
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

public class GridSendLongAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int selectedPosition = -1;
    private boolean shape;
    private GridSendListener listener;
    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    public GridSendLongAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The extra slot is the add cell. For example, five pictures give six cells, and nine pictures
     * give nine cells with no add cell.
     */
    public int getCount() {
        return (Bimp.tempSelectBitmap.size() != 9) ? (Bimp.tempSelectBitmap.size() + 1) : 9;
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new cell is inflated and its three widgets are cached in the tag. A recycled cell
        // reuses the cached widgets instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gvsend_esther,
                    parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_gvitem_send_esther);
            holder.imageAdd = (ImageView) convertView.findViewById(R.id.iv_gvitem_send_esther_add);
            holder.rlDelet = (RelativeLayout) convertView.findViewById(R.id.rl_send_gv_delt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position equal to the list size is the add cell, unless the grid already holds nine
        // pictures.
        if (position == Bimp.tempSelectBitmap.size() && position != 9) {
            holder.image.setVisibility(View.GONE);
            holder.imageAdd.setVisibility(View.VISIBLE);
            holder.rlDelet.setVisibility(View.GONE);
        } else {
            holder.rlDelet.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.imageAdd.setVisibility(View.GONE);
            holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
        }

        // The listener is rebound on each call so that the removal uses this cell's current
        // position. After notifyDataSetChanged, the remaining cells are bound again with their new
        // positions.
        holder.rlDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bimp.tempSelectBitmap.get(position).setSelected(false);
                Bimp.tempSelectBitmap.remove(position);
                notifyDataSetChanged();
                if (listener != null){
                    listener.onCleck();
                }
            }
        });

        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public ImageView imageAdd;
        public RelativeLayout rlDelet;
    }

    /**
     * Lets the host react after a picture has been removed and the grid refreshed.
     */
    public interface GridSendListener{
        void onCleck();
    }

    public void setListener(GridSendListener gridSendListener){
        listener = gridSendListener;
    }

}
