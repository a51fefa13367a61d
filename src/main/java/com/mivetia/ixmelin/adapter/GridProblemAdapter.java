/*
 * Drives a grid of up to three picked photos kept in the static Bimp.probleBitmaps list, plus an
 * add tile while fewer than three are picked. Each photo tile has a delete area that removes its
 * entry from that shared list, refreshes the grid and then notifies the registered
 * GridSendListener.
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

public class GridProblemAdapter  extends BaseAdapter{
    private LayoutInflater inflater;
    /**
     * Starts at -1 and is only stored and returned for callers; getView does not read it.
     */
    private int selectedPosition = -1;
    private boolean shape;

    public GridProblemAdapter(Context context){
        inflater = LayoutInflater.from(context);
    }
    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    public int getCount() {
        // Size 0 gives 1 tile (the add tile), 2 gives 3 tiles (two photos and the add tile), and 3
        // gives 3 tiles with no add tile.
        return (Bimp.probleBitmaps.size() !=3)?(Bimp.probleBitmaps.size() + 1):3;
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gvsend_esther, parent,false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_gvitem_send_esther);
            holder.imageAdd = (ImageView) convertView.findViewById(R.id.iv_gvitem_send_esther_add);
            holder.rlDelet = (RelativeLayout) convertView.findViewById(R.id.rl_send_gv_delt);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The tile just past the last photo is the add tile. With three photos, position 3 is
        // never requested because the count stops at 3.
        if(position ==Bimp.probleBitmaps.size() && position != 3) {
            holder.image.setVisibility(View.GONE);
            holder.imageAdd.setVisibility(View.VISIBLE);
            holder.rlDelet.setVisibility(View.GONE);
        }else{
            holder.rlDelet.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.imageAdd.setVisibility(View.GONE);
            holder.image.setImageBitmap(Bimp.probleBitmaps.get(position).getBitmap());
        }
        // The listener is set on every bind so that it captures this tile's position; on the add
        // tile, the delete area is hidden.
        holder.rlDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removed entry's selected flag is cleared before it leaves the list. The
                // refresh that follows recounts the tiles, so going from three photos to two
                // brings the add tile back.
                Bimp.probleBitmaps.get(position).setSelected(false);
                Bimp.probleBitmaps.remove(position);
                notifyDataSetChanged();
                if (listener!=null){
                    listener.onCleck();
                }
            }
        });
        return convertView;
    }


    public class ViewHolder {
        public RelativeLayout rlDelet;
        public ImageView imageAdd;
        public ImageView image;
    }

    public void setListener(GridSendListener gridSendListener){
        listener=gridSendListener;
    }
    /**
     * Stays null until setListener is called; while it is null, deletions are not reported.
     */
    private GridSendListener listener;
    public interface GridSendListener{
        public void onCleck();
    }


}
