/*
 * Backs a photo-picker grid. The first cell opens the camera, and each later cell shows one
 * dataList image loaded by Glide, so grid position p maps to dataList index p-1. When showCheck is
 * on, each image cell has a checkbox whose state comes from isChecked, which subclasses may
 * override. Every checkbox change, including one caused by tapping the area around it, is reported
 * to the OnItemClickListener with the dataList index.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.mivetia.ixmelin.photoupload.ImageItem;

import ixmelin.ixmelin.R;

import java.util.ArrayList;

/**
 * 选图网格：第0格是拍照，后面每格一张相册图片，右上角的勾选框显示它是否在已选列表里。
 * 勾选框变化时回调OnItemClickListener，position是图片在dataList里的下标（网格位置减1）。
 */
public class SelectGridViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ImageItem> dataList;
    /**
     * Read only by the default isChecked, which runs only when showCheck is true.
     */
    private ArrayList<ImageItem> selectedDataList;
    /**
     * When false, image cells hide the checkbox area and no checkbox listener is bound.
     */
    private boolean showCheck;
    private OnItemClickListener mOnItemClickListener;

    /**
     * @param dataList         网格里的图片
     * @param selectedDataList 已选的图片（如Bimp.tempSelectBitmap），勾选框按它显示
     */
    public SelectGridViewAdapter(Context context, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedDataList) {
        this(context, dataList, selectedDataList, true);
    }

    /**
     * Package-private. Subclasses here use it to pass a null selected list and to choose
     * showCheck.
     */
    SelectGridViewAdapter(Context context, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedDataList, boolean showCheck) {
        this.context = context;
        this.dataList = dataList;
        this.selectedDataList = selectedDataList;
        this.showCheck = showCheck;
    }

    @Override
    public int getCount() {
        // Adds one cell for the camera at position 0, so 5 images give 6 cells. With a null list,
        // only the camera cell shows.
        return dataList == null ? 1 : dataList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The camera cell has no item, so callers get null at position 0.
        return position == 0 ? null : dataList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.plugin_camera_select_imageview, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            viewHolder.rlche = (RelativeLayout) convertView.findViewById(R.id.rl_selet_item_che);
            viewHolder.cheche = (CheckBox) convertView.findViewById(R.id.che_selet_item);
            viewHolder.imageCamer = (ImageView) convertView.findViewById(R.id.image_camar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The camera cell hides the image and the checkbox explicitly, because a recycled view may
        // come from an image cell.
        if (position == 0) {
            // 拍照
            viewHolder.rlche.setVisibility(View.GONE);
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.imageCamer.setVisibility(View.VISIBLE);
            return convertView;
        }
        // Undoes the camera branch, for a view that was the camera cell before.
        viewHolder.imageView.setVisibility(View.VISIBLE);
        viewHolder.imageCamer.setVisibility(View.GONE);
        ImageItem item = dataList.get(position - 1);
        // The application context keeps the load independent of the screen's lifecycle. The
        // placeholder shows until the image file is decoded.
        Glide.with(context.getApplicationContext()).load(item.getImagePath()).placeholder(R.drawable.test_map_tow).into(viewHolder.imageView);
        if (!showCheck) {
            viewHolder.rlche.setVisibility(View.GONE);
            return convertView;
        }
        // Made visible again because a recycled view may come from the camera cell or from a cell
        // where it was hidden.
        viewHolder.rlche.setVisibility(View.VISIBLE);
        // 复用的格子先去掉旧监听再设勾选状态，免得显示时触发回调
        viewHolder.cheche.setOnCheckedChangeListener(null);
        viewHolder.cheche.setChecked(isChecked(item));
        // The checkbox's tag holds the dataList index, and the callback reads it from there. For
        // example, grid position 3 stores 2.
        viewHolder.cheche.setTag(position - 1);
        viewHolder.cheche.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(buttonView, (int) buttonView.getTag(), isChecked);
                }
            }
        });
        // Tapping the area around the checkbox toggles it, which fires the change listener above,
        // so both kinds of tap are reported the same way.
        viewHolder.rlche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.cheche.setChecked(!viewHolder.cheche.isChecked());
            }
        });
        return convertView;
    }

    /**
     * 这张图是否已选
     */
    boolean isChecked(ImageItem item) {
        // Uses contains, so an item counts as selected when an equal ImageItem is in the list.
        // Subclasses that pass a null list either override this or turn showCheck off.
        return selectedDataList.contains(item);
    }

    /**
     * Can be set after binding, because each change callback reads this field when the change
     * happens.
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    /**
     * Holds the cell's views, looked up once per inflated cell and stored in its tag.
     */
    private class ViewHolder {
        public ImageView imageView;
        public CheckBox cheche;
        public RelativeLayout rlche;
        public ImageView imageCamer;
    }

    public interface OnItemClickListener {
        /**
         * 回调函数
         * @param view 点击的checkbox
         * @param postion 图片在dataList里的位置
         * @param isChecked 是否选中
         */
        void onItemClick(CompoundButton view, int postion, boolean isChecked);
    }
}
