/*
 * Shows one image of a picture preview with a checkbox marking it selected, and reports each check
 * change with the image's index to an OnPreClickListener. newInstance stores the ImageItem and
 * index both in fields and in the argument bundle, so onCreate can rebuild them after the system
 * recreates the fragment. onCreateView binds the bitmap, then the saved selection, then the
 * listeners.
 */
package com.mivetia.ixmelin.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivetia.ixmelin.photoupload.ImageItem;
import com.mivetia.ixmelin.photoview.PhotoViewAttacher;

import ixmelin.ixmelin.R;

public class PreviewChatFragment extends Fragment{
	
	private ImageView mImageView;
	private RelativeLayout rlChec;
	private CheckBox chePut;

	private int index;

	private OnPreClickListener mOnPreClickListener;
	
	public ImageItem imageItem;
	
	
	private PhotoViewAttacher mAttacher;			
	
	/**
	 * The arguments carry only the path and index, so a recreated fragment gets a new ImageItem
	 * holding just that path.
	 */
	public static PreviewChatFragment newInstance(ImageItem imageItem, int index) {
		PreviewChatFragment f = new PreviewChatFragment();
		f.setImageItem(imageItem);
		f.setIndex(index);
		Bundle args = new Bundle();//系统重建时由此找回图片
		args.putString("imagePath", imageItem.getImagePath());
		args.putInt("index", index);
		f.setArguments(args);
		return f;
	}
	
	private void setImageItem(ImageItem imageItem) {
		this.imageItem = imageItem;
	}
	
	private void setIndex(int index) {
		this.index = index;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		// A null imageItem here means the fragment was recreated rather than built by newInstance.
		if (imageItem == null) {
			imageItem = new ImageItem();
			imageItem.setImagePath(getArguments().getString("imagePath"));
			index = getArguments().getInt("index");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_preview_detail_chat, container, false);
		finds(v);
		initData();
		initView();
		initListener();
		return v;
	}
	
	/**
	 * 初始化
	 * @param v
	 */
	private void finds(View v){
		mImageView = (ImageView) v.findViewById(R.id.image);
		rlChec=(RelativeLayout) v.findViewById(R.id.rl_pre_datl_che);
		chePut=(CheckBox) v.findViewById(R.id.che_pre_datl_item);
	}
	
	/***
	 * 初始化view 的数据
	 */
	private void initData(){
		Bitmap bitmap=imageItem.getBitmap();
		mImageView.setImageBitmap(bitmap);
		// The attacher is created only after the bitmap is set on the view.
		mAttacher = new PhotoViewAttacher(mImageView);
	}
	
	/***
	 * 初始化选中
	 */
	private void initView(){
		// Set before initListener registers the change listener, so this initial value is not
		// reported to mOnPreClickListener.
		chePut.setChecked(imageItem.isSelected());
	}
	
	private void initListener() {
		PreviewListener listener=new PreviewListener();
		rlChec.setOnClickListener(listener);
		chePut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// With no listener registered, check changes stay local to the checkbox.
				if (mOnPreClickListener != null) {
					mOnPreClickListener.onItemClick(buttonView, index, isChecked);
				}
			}
		});
	}
	
	public void setOnPreClickListener(OnPreClickListener l) {
		this.mOnPreClickListener = l;
	}

	public interface OnPreClickListener {
		public void onItemClick(CompoundButton buttonView, int index, boolean isChecked);
	}
	 
	private class PreviewListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_pre_datl_che:
				// Tapping the surrounding layout flips the checkbox. That fires onCheckedChanged,
				// so both tap targets report changes the same way.
				chePut.setChecked(!chePut.isChecked());
				break;
			}
		}
		
	}
}
