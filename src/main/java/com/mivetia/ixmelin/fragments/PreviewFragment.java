/*
 * Shows one image from an ImageItem in a pan-and-zoom view, with a checkbox that mirrors and
 * toggles the item's selected flag. newInstance stores the item and its index in fields, and
 * onCreateView then finds views, loads the bitmap, syncs the checkbox and wires listeners, in that
 * order. Each checkbox change, whether tapped directly or through its surrounding layout, is
 * reported with the index to the registered OnPreClickListener.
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

public class PreviewFragment extends Fragment {


    public ImageItem imageItem;
    private int index;

    private ImageView mImageView;
    private PhotoViewAttacher mAttacher;
    private RelativeLayout rlChec;
    private CheckBox chePut;
    private OnPreClickListener mOnPreClickListener;

    /**
     * Item and index live in plain fields, so both must be set before onCreateView reads them.
     */
    public static PreviewFragment newInstance(ImageItem imageItem,int index){
        PreviewFragment f = new PreviewFragment();
        f.setImageItem(imageItem);
        f.setIndex(index);
        return f;
    }

    private void setImageItem(ImageItem imageItem){
        this.imageItem = imageItem;
    }
    private void setIndex(int index){
        this.index = index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_preview_detail, container,
                false);
        // finds must run first because the other three steps use the views it looks up.
        finds(v);
        initData();
        initView();
        initListener();
        return v;
    }

    private void finds(View v) {
        mImageView = (ImageView) v.findViewById(R.id.image);
        rlChec= (RelativeLayout) v.findViewById(R.id.rl_pre_datl_che);
        chePut = (CheckBox) v.findViewById(R.id.che_pre_datl_item);
    }

    private void initData() {
        Bitmap bitmap = imageItem.getBitmap();
        mImageView.setImageBitmap(bitmap);
        // The attacher wraps mImageView to add zoom and pan handling to the bitmap just set.
        mAttacher = new PhotoViewAttacher(mImageView);
    }

    private void initView() {
        // This runs before initListener attaches the change listener, so setting the initial state
        // does not trigger onItemClick.
        chePut.setChecked(imageItem.isSelected());
    }

    private void initListener() {
        PreviewListener listener = new PreviewListener();
        rlChec.setOnClickListener(listener);
        chePut.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A listener is optional, and changes are dropped when none has been set.
                if (mOnPreClickListener != null) {
                    mOnPreClickListener.onItemClick(buttonView,index,isChecked);
                }
            }
        });
    }

    public void setOnPreClickListener(OnPreClickListener l){
        this.mOnPreClickListener = l;
    }

    public interface OnPreClickListener {
        void onItemClick(CompoundButton buttonView, int index, boolean isChecked);
    }

    /**
     * A tap on the layout around the checkbox is routed here instead of being handled by the
     * checkbox.
     */
    private class PreviewListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_pre_datl_che:
                    // Flipping the state, for example from unchecked to checked, fires
                    // onCheckedChanged with true, so layout taps reach onItemClick the same way
                    // direct taps do.
                    chePut.setChecked(!chePut.isChecked());
                    break;

            }
        }
    }
}
