/*
 * Single-image picker grid for long posts. It is SelectGridViewAdapter with no selected list and
 * showCheck false, so image cells bind no checkbox.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;

import com.mivetia.ixmelin.photoupload.ImageItem;

import java.util.ArrayList;

/**
 * 长文插图的选图网格：同SelectGridViewAdapter，第0格拍照；一次只插一张，点图片就选中返回，所以格子上没有勾选框。
 */
public class SelectGridViewLongSendAdapter extends SelectGridViewAdapter {

    public SelectGridViewLongSendAdapter(Context context, ArrayList<ImageItem> dataList) {
        super(context, dataList, null, false);
    }
}
