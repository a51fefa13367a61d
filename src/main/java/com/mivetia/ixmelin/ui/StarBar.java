/*
 * A five-star rating display. setStarMark clamps the mark to 0..5 and redraws, and onMeasure asks
 * for five 16dp stars with 4dp gaps plus padding. onDraw builds one star path sized to the
 * available height and draws it five times: first in the unlit colour, then in the lit colour
 * clipped to the lit fraction of that star.
 */
package com.mivetia.ixmelin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 五颗星的评分条：setStarMark(0到5，可带小数)，整颗的星全亮，小数部分的那颗亮相应的一截
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private final int mStarSize;
    private final int mSpacing;
    private float mStarMark;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStarSize = dp(16);
        mSpacing = dp(4);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setStarMark(float mark) {
        mStarMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mStarSize * STAR_COUNT + mSpacing * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int height = mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stars shrink to fit when the content height is under mStarSize but never grow past it;
        // the gap stays mSpacing.
        float size = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), mStarSize);
        buildStar(size / 2);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + mSpacing);
            // save/restore undoes this star's translate and clip before the next one.
            canvas.save();
            canvas.translate(left, getPaddingTop());
            mPaint.setColor(Color.parseColor("#DDDDDD"));
            canvas.drawPath(mStarPath, mPaint);
            // The fraction of star i to light. For mark 3.4, stars 0 to 2 get 1 and star 3 gets
            // about 0.4, the left 40% of its width; star 4 gets a negative value and is skipped.
            float lit = Math.min(1, mStarMark - i);
            if (lit > 0) {
                canvas.clipRect(0, 0, size * lit, size);
                mPaint.setColor(Color.parseColor("#F1D66B"));
                canvas.drawPath(mStarPath, mPaint);
            }
            canvas.restore();
        }
    }

    // 外接圆半径为radius的五角星，尖朝上，放在边长2*radius的格子里
    private void buildStar(float radius) {
        mStarPath.reset();
        float inner = radius * 0.382f;
        // Ten points 36 degrees apart starting from the top (-90), alternating the outer radius
        // and the 0.382 inner radius, offset by radius so the star fits the box.
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? radius : inner;
            float x = radius + (float) (r * Math.cos(angle));
            float y = radius + (float) (r * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }
}
