/*
 * Draws a spinner of two opposite arcs on one oval while started. start sets the flag, shows the
 * view and invalidates; each onDraw draws both arcs, steps their angles and length, then schedules
 * another frame, so the loop runs until stop clears the flag and the next onDraw returns without
 * drawing or rescheduling.
 */
package com.mivetia.ixmelin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 加载中的转圈：两段相对的圆弧一直旋转，start显示并开始转，stop停下（不再画）
 */
public class RotateLoading extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private boolean isStart;
    /**
     * Kept 180 apart: both advance 10 per frame, mod 360.
     */
    private int topDegree = 10;
    private int bottomDegree = 190;
    private float arc = 10;
    private boolean changeBigger = true;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#548ff2"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics()));
    }

    public boolean isStart() {
        return isStart;
    }

    public void start() {
        isStart = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void stop() {
        isStart = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isStart) {
            return;
        }
        // Inset by the stroke width so the stroke is not clipped at the view edges.
        float inset = mPaint.getStrokeWidth();
        mArcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mArcRect, topDegree, arc, false, mPaint);
        canvas.drawArc(mArcRect, bottomDegree, arc, false, mPaint);

        // 转一步，弧长在10到160度之间来回变化
        topDegree = (topDegree + 10) % 360;
        bottomDegree = (bottomDegree + 10) % 360;
        // The arc grows by 2.5 from 10 until it reaches 160 after 60 frames, then shrinks by 5
        // back to 10 in 30 frames and grows again.
        if (changeBigger) {
            arc += 2.5f;
            changeBigger = arc < 160;
        } else {
            arc -= 5;
            changeBigger = arc <= 10;
        }
        postInvalidateOnAnimation();
    }
}
