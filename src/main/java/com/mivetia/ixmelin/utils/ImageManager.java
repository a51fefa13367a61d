package com.mivetia.ixmelin.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 头像等网络图片的显示
 */
public class ImageManager {

    private final Context context;

    public ImageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 把 url 的图片显示到 imageView；url 为空时清空图片
     */
    public void display(ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
