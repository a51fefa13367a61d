/*
 * Chat photo-picker grid that reuses SelectGridViewAdapter with checkboxes on but no selected
 * list. Each checkbox's state comes from the item's own flag.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;

import com.mivetia.ixmelin.photoupload.ImageItem;

import java.util.ArrayList;

/**
 * 聊天发图的选图网格：同SelectGridViewAdapter，第0格拍照；勾选框按图片自己的选中标记（isSelected）显示，
 * 选哪张由聊天选图页记录。
 */
public class SelectGridChatViewAdapter extends SelectGridViewAdapter {

    public SelectGridChatViewAdapter(Context context, ArrayList<ImageItem> dataList) {
        super(context, dataList, null, true);
    }

    @Override
    boolean isChecked(ImageItem item) {
        return item.isSelected();
    }
}
