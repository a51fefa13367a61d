/*
 * Fills a grid with the bitmaps that each ImageItem of an outgoing post already holds in memory,
 * one cell per item. Cells are reused when the grid offers a recycled view.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivetia.ixmelin.photoupload.ImageItem;

import ixmelin.ixmelin.R;

import java.util.List;

/**
 * 正在发送的帖子的图片网格：同NoScrollGridAdapter，但图片还在本机，显示的是ImageItem里的图。
 */
public class NoScrollGridAdapterSend extends BaseAdapter {

	private List<ImageItem> imageItems;
	private Activity context;

	public NoScrollGridAdapterSend(Activity ctx, List<ImageItem> items) {
		context = ctx;
		imageItems = items;
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells, so the grid never asks getItem or getView for a
		// position.
		return imageItems == null ? 0 : imageItems.size();
	}

	@Override
	public Object getItem(int position) {
		return imageItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// A cell is inflated only when no recycled cell is offered.
			view = View.inflate(context, R.layout.item_follow_item_gridview, null);
		}
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_follow_item_grid);
		// The bitmap is set on every bind, so a recycled cell shows this position's picture and
		// not the one it showed before.
		imageView.setImageBitmap(imageItems.get(position).getBitmap());
		return view;
	}
}
