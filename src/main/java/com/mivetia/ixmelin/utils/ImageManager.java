/*
 * Shows remote images in ImageViews that list adapters reuse. The requested URL is kept under
 * R.id.glide_tag, so a late result is shown only if the view still wants it.
 */
package com.mivetia.ixmelin.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import ixmelin.ixmelin.R;

/**
 * 头像等网络图片的显示
 */
public class ImageManager {

    private final Context context;

    public ImageManager(Context context) {
        // Keeping only the application context means this object never holds an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 把 url 的图片显示到 imageView；url 为空时清空图片。
     * 列表的适配器自己也给这些控件 setTag，所以不用 Glide 的控件目标，
     * 只把请求的 url 记在单独的 tag 里，控件被复用后迟到的图片不再显示。
     */
    public void display(final ImageView imageView, final String url) {
        // The tag is set before the empty check, so clearing a view also cancels out any load
        // still pending for its previous URL.
        imageView.setTag(R.id.glide_tag, url);
        if (url == null || url.length() == 0) {
            imageView.setImageDrawable(null);
            return;
        }
        // The old picture is cleared first, so while loading a recycled view shows nothing rather
        // than another row's image.
        imageView.setImageDrawable(null);
        Glide.with(context).load(url).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // The URLs are compared with equals, so a reused view that is reloaded with the
                // same URL still accepts either result.
                if (url.equals(imageView.getTag(R.id.glide_tag))) {
                    imageView.setImageDrawable(resource);
                }
            }

            // On failure the view simply stays blank.
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
            }
        });
    }
}
