/*
 * Round avatar view built on Volley's NetworkImageView: the image is center-cropped, and onDraw
 * clips the canvas to the largest circle that fits inside the padding before the normal draw runs.
 * setImageUrl marks the view as network-backed; until then, onLayout skips the parent's layout
 * step so that a locally set image survives.
 */
package com.mivetia.ixmelin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

/**
 * 圆形头像：图片居中裁剪后只画控件中间的圆，可用Volley的ImageLoader加载网络图片
 */
public class CircleImageView extends NetworkImageView {

    private final Path mClipPath = new Path();

    /**
     * False until setImageUrl is first called, and never reset after that.
     */
    private boolean mHasUrl;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void setImageUrl(String url, ImageLoader imageLoader) {
        mHasUrl = true;
        super.setImageUrl(url, imageLoader);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 只显示本地图片（没用setImageUrl）时，不让NetworkImageView在布局时把图片清掉
        if (!mHasUrl) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // One Path is reused on every draw, so it is cleared first; for example, a 100x80 content
        // area gives a circle of radius 40 centred in it.
        mClipPath.reset();
        mClipPath.addCircle(getPaddingLeft() + width / 2, getPaddingTop() + height / 2,
                Math.min(width, height) / 2, Path.Direction.CW);
        // Saving and restoring keeps the circular clip from affecting anything drawn on this
        // canvas after the view.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
