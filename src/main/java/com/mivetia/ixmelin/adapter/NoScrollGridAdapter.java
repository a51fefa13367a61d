/*
 * Fills a grid with one image per TwitterImg and loads each through Glide into a newly inflated
 * cell. getView takes path4 when it is non-null and not blank once spaces are removed, and
 * otherwise falls back to path1; a placeholder shows while the image loads.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.mivetia.ixmelin.bean.TwitterImg;

import ixmelin.ixmelin.R;

import java.util.List;

public class NoScrollGridAdapter extends BaseAdapter {

	private List<TwitterImg> imageUrls;
	private Activity context;
	float width;
	private RequestQueue queue;

	public NoScrollGridAdapter(Activity ctx, List<TwitterImg> urls) {
		context = ctx;
		imageUrls = urls;
		WindowManager wm = context.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		queue = Volley.newRequestQueue(context);
		queue.stop();
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty grid.
		return imageUrls == null ? 0 : imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A new cell is inflated on every call instead of reusing convertView.
		view = View.inflate(context, R.layout.item_follow_item_gridview, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_follow_item_grid);
		
		imageUrls.get(position).getPath4();
		String url = "";
		
		if (imageUrls.get(position).getPath4() != null && !"".equals(imageUrls.get(position).getPath4().replace(" ", ""))) {
			url = imageUrls.get(position).getPath4();
		}else {
			url = imageUrls.get(position).getPath1();
		}
		
				// Binding Glide to the application context keeps the load from being tied to the
				// activity's lifecycle.
				Glide.with(context.getApplicationContext())
				.load(url)
				.asBitmap()
				.placeholder(R.drawable.test_map_tow)
				.into(imageView);
		return view;
	}
}
