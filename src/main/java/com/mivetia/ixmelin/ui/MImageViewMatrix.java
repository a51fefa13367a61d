/*
 * NetworkImageView for feed pictures sized from code: once setBitmapWidth gives a positive width,
 * onMeasure ignores the parent's specs and picks a height from the drawable's aspect ratio, capped
 * at a square. A bitmap from setSendBitmap blocks the parent's onLayout, and setImageUrl clears it
 * so that network loading runs again.
 */
package com.mivetia.ixmelin.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

/**
 * 动态里的图片：setBitmapWidth给定宽度后，高按图片比例算（最高和宽一样），图片居中裁剪铺满；
 * 网络图片用setImageUrl，发送中的本地图片用setSendBitmap
 */
public class MImageViewMatrix extends NetworkImageView {

    /**
     * Zero or below means the view is measured normally.
     */
    private float mBitmapWidth;

    private Bitmap mSendBitmap;

    public MImageViewMatrix(Context context) {
        this(context, null);
    }

    public MImageViewMatrix(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBitmapWidth(float bitmapWidth) {
        mBitmapWidth = bitmapWidth;
        requestLayout();
    }

    public void setSendBitmap(Bitmap bitmap) {
        mSendBitmap = bitmap;
        setImageBitmap(bitmap);
    }

    @Override
    public void setImageUrl(String url, ImageLoader imageLoader) {
        mSendBitmap = null;
        super.setImageUrl(url, imageLoader);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // While a local bitmap is shown, skipping NetworkImageView's layout keeps its layout-time
        // image loading from replacing that bitmap.
        if (mSendBitmap != null) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 图片比例变了，高也要重新算
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mBitmapWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = (int) mBitmapWidth;
        int height = width;
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Multiplying before dividing keeps int precision: width 300 with a 400x200 image
            // gives 150, while a 400x800 image gives 600, which is capped to 300.
            height = Math.min(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        }
        setMeasuredDimension(width, height);
    }
}
