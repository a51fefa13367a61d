/*
 * Backs a grid for picking videos. Cell 0 is a camera cell; every later cell shows one Video
 * loaded by Glide from its path, with a checkbox. Adapter position p maps to videoList index p -
 * 1. Checked states are kept by adapter position, so recycled cells show the right state. Each
 * checkbox change is reported to the optional OnItemClickListener. getVideoThumbnail is a
 * standalone helper that makes a scaled frame from a video file.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.mivetia.ixmelin.bean.VidioData;
import com.mivetia.ixmelin.vidio.Video;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

public class SelectVidioAdapter extends BaseAdapter {
    private List<Video> videoList=new ArrayList<>();
    /**
     * The list getItem reads from; getView and getCount use videoList instead.
     */
    List<VidioData> listImage=new ArrayList<>();
    /**
     * Keyed by adapter position, not video index, so video 0 is stored under key 1.
     */
    private SparseBooleanArray checkedStates=new SparseBooleanArray();
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    public SelectVidioAdapter(Context context,List<Video> listvidio){
        this.context = context;
        this.videoList =listvidio;
    }

    @Override
    public int getCount() {
        if(videoList==null){

        }
        Log.i("oye",(videoList == null ? 0 : videoList.size())+"");
        // One extra cell for the camera entry. With 3 videos there are 4 cells, and cell 2 shows
        // video index 1. A null list still gives the single camera cell.
        return videoList == null ? 1 : videoList.size()+1;
    }
    @Override
    public Object getItem(int position) {
        return listImage.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder=new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.plugin_camera_select_imageview, parent, false);
            viewHolder.imageView=(ImageView)convertView.findViewById(R.id.image_view);
            viewHolder.rlche=(RelativeLayout)convertView.findViewById(R.id.rl_selet_item_che);
            viewHolder.cheche=(CheckBox)convertView.findViewById(R.id.che_selet_item);
            viewHolder.imageCamer=(ImageView)convertView.findViewById(R.id.image_camar);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // The camera cell hides the checkbox and video image. The else branch makes them visible
        // again, because a recycled view may come from cell 0.
        if(position==0){
            viewHolder.rlche.setVisibility(View.GONE);
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.imageCamer.setVisibility(View.VISIBLE);
        }else {
            viewHolder.rlche.setVisibility(View.VISIBLE);
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.imageCamer.setVisibility(View.GONE);
            // The checkbox carries its position, so the change listener records the state for the
            // cell the checkbox currently shows.
            viewHolder.cheche.setTag(position);
            // Clearing the old listener first keeps setChecked, which only restores saved state,
            // from firing the previous cell's listener.
            viewHolder.cheche.setOnCheckedChangeListener(null);
            viewHolder.cheche.setChecked(checkedStates.get(position));
            // The position minus one skips the camera cell.
            Glide.with(context.getApplicationContext()).load(videoList.get(position-1).getPath()).into(viewHolder.imageView);
            viewHolder.cheche.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int posi=(int)buttonView.getTag();
                    checkedStates.put(posi, isChecked);
                    // The reported position is the adapter position, so the receiver finds the
                    // video at posi - 1.
                    if(videoList!=null){
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(buttonView, posi, buttonView.isChecked());
                        }
                    }
                }
            });
            final ViewHolder holder=viewHolder;
            // A tap anywhere on the overlay toggles the checkbox, which runs the change listener
            // above.
            viewHolder.rlche.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.cheche.setChecked(!holder.cheche.isChecked());
                }
            });

        }

        return convertView;
    }
    public void setOnItemClickListener(OnItemClickListener l){
        mOnItemClickListener = l;
    }
    /**
     * The frame is made at the requested kind, then scaled and cropped to width by height.
     * OPTIONS_RECYCLE_INPUT frees the intermediate bitmap. Returns null when no frame can be made
     * from the path.
     */
    public  Bitmap getVideoThumbnail(String videoPath, int width, int height,int kind) {
        Bitmap bitmap = null;
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if(bitmap!=null){
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }
    private class ViewHolder{
        public ImageView imageView;
        public CheckBox cheche;
        public RelativeLayout rlche;
        public ImageView imageCamer;
    }
    /**
     * isChecked is the box's new state, and postion counts the camera cell as 0.
     */
    public interface OnItemClickListener {
        /**
         * 回调函数
         * @param view 点击的checkbox
         * @param postion 位置信息
         * @param isChecked 是否选中
         */
        void onItemClick(CompoundButton view, int postion, boolean isChecked);
    }
}
