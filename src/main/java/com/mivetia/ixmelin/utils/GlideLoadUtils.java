/*
 * Stateless singleton that wraps common Glide load calls. Each call is guarded by isAlive, so
 * nothing is started for an Activity that is already destroyed.
 */
package com.mivetia.ixmelin.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

/**
 * Glide 加载图片；页面已关闭时不再加载（Glide 对已销毁的 Activity 会抛异常）
 */
public class GlideLoadUtils {

    private static final GlideLoadUtils instance = new GlideLoadUtils();

    private GlideLoadUtils() {
    }

    public static GlideLoadUtils getInstance() {
        return instance;
    }

    /**
     * 加载中和加载失败时显示 defRes
     */
    public void glideLoad(Context context, String url, ImageView imageView, int defRes) {
        if (isAlive(context)) {
            // defRes serves as both the placeholder and the error image, so a failed load looks
            // the same as one still in progress.
            Glide.with(context).load(url).placeholder(defRes).error(defRes).into(imageView);
        }
    }

    /**
     * 作为静态图加载（GIF 只取第一帧）
     */
    public void glideLoadAsBitmap(Context context, String url, ImageView imageView) {
        if (isAlive(context)) {
            Glide.with(context).load(url).asBitmap().into(imageView);
        }
    }

    /**
     * 加载结果交给 listener（如启动页广告加载失败时直接跳转）
     */
    public void glideLoadListener(Context context, String url, ImageView imageView,
                                  RequestListener<String, GlideDrawable> listener) {
        if (isAlive(context)) {
            // The listener sees success or failure before Glide sets the image, and its return
            // value decides whether Glide still handles the result.
            Glide.with(context).load(url).listener(listener).into(imageView);
        }
    }

    /**
     * 居中裁剪铺满
     */
    public void glideLoadcenter(Context context, String url, ImageView imageView) {
        if (isAlive(context)) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }

    private static boolean isAlive(Context context) {
        // Any non-Activity context, such as the application context, always passes; only a
        // destroyed Activity is rejected.
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }
}
