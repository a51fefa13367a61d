package com.mivetia.ixmelin.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley ImageLoader 共用的内存图片缓存，占可用内存的八分之一
 */
public class MyImageCache implements ImageLoader.ImageCache {

    private static MyImageCache instance;

    private final LruCache<String, Bitmap> cache;

    private MyImageCache() {
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static synchronized MyImageCache getInstance() {
        if (instance == null) {
            instance = new MyImageCache();
        }
        return instance;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
