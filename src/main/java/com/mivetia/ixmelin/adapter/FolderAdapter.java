/*
 * Binds each ImageBucket to a row of the album folder list, recycling rows through a ViewHolder
 * kept in the view's tag. The stored list is the same object the caller passed in, so changes to
 * it appear after the next refresh. getItem hands back the bucket itself.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivetia.ixmelin.photoupload.ImageBucket;

import ixmelin.ixmelin.R;

import java.util.List;

/**
 * 相册文件夹列表：每行显示文件夹里第一张图、文件夹名和图片张数。
 * 点哪一行由调用的页面处理（换成这个文件夹的图片）。
 */
public class FolderAdapter extends BaseAdapter {
    private Context context;
    private List<ImageBucket> contentList;

    public FolderAdapter(Context context, List<ImageBucket> contentList) {
        this.context = context;
        this.contentList = contentList;
    }

    @Override
    public int getCount() {
        return contentList == null ? 0 : contentList.size();
    }

    @Override
    public Object getItem(int position) {
        return contentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false);
            holder = new ViewHolder();
            holder.ivCover = (ImageView) convertView.findViewById(R.id.iv_folder_item_cover);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_folder_item_name);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_folder_item_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageBucket bucket = contentList.get(position);
        holder.tvName.setText(bucket.bucketName);
        // The count shown comes from the bucket's count field, not from the size of its imageList.
        holder.tvCount.setText(bucket.count + "张");
        // A null or empty image list clears the cover, so a recycled row does not keep the
        // previous bucket's picture. Otherwise Glide loads the first image's file path using the
        // application context.
        if (bucket.imageList != null && bucket.imageList.size() > 0) {
            Glide.with(context.getApplicationContext()).load(bucket.imageList.get(0).getImagePath()).into(holder.ivCover);
        } else {
            holder.ivCover.setImageDrawable(null);
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView ivCover;
        private TextView tvName;
        private TextView tvCount;
    }
}
