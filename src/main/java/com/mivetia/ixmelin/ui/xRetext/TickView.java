/*
 * Custom view that draws a round translucent button with centred text and, once started, a white
 * ring that grows clockwise from the top over three seconds. setChecked rebuilds the
 * ValueAnimator: its update callback writes mProgress and invalidates, and onDraw turns mProgress
 * into the arc sweep. The single listener set through addAnimatorListener hears the start and end
 * of each run. Every cancelling path strips the animator's listeners first, so a stopped run
 * reports nothing.
 */
package com.mivetia.ixmelin.ui.xRetext;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 启动广告的“跳过”按钮：setChecked(true)后外圈在3秒内走满一圈，走满时通知TickAnimatorListener，
 * setChecked(false)停下并清空外圈
 */
public class TickView extends View {

    private static final long DURATION_MS = 3000;

    public interface TickAnimatorListener {
        void onAnimationStart(TickView tickView);

        void onAnimationEnd(TickView tickView);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mDefaultSize;
    private final float mRingWidth;
    private TickAnimatorListener mListener;
    private ValueAnimator mAnimator;
    /**
     * Fraction of the ring to draw, from 0 to 1; 0 hides the ring.
     */
    private float mProgress;

    public TickView(Context context) {
        this(context, null);
    }

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDefaultSize = dp(40);
        mRingWidth = dp(2);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * 只保留一个监听，传null去掉监听（走满后不再跳转）
     */
    public void addAnimatorListener(TickAnimatorListener listener) {
        mListener = listener;
    }

    public void setChecked(boolean checked) {
        if (mAnimator != null) {
            // Listeners are removed before cancel because cancelling a ValueAnimator also fires
            // onAnimationEnd, which would otherwise report a finished run for one that was
            // stopped.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        // The reset happens for both true and false, so calling setChecked(true) while a run is
        // going restarts it from an empty ring.
        mProgress = 0;
        invalidate();
        if (!checked) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0, 1);
        mAnimator.setDuration(DURATION_MS);
        // Linear timing keeps the ring speed constant, so after 1.5 s half the circle is drawn.
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationStart(TickView.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationEnd(TickView.this);
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 页面关掉后不再跳转
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no constraint from the parent the view is 40dp square; an exact or at-most size
        // from the parent replaces or caps that default.
        setMeasuredDimension(resolveSize(mDefaultSize, widthMeasureSpec), resolveSize(mDefaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring width is subtracted so the stroke, which is centred on the path, stays inside
        // the view. On a 40dp view with a 2dp ring the radius is 18dp.
        float radius = Math.min(cx, cy) - mRingWidth;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#80000000"));
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        // Shifting the baseline by minus half of ascent plus descent centres the glyph box
        // vertically. With ascent -11 and descent 3, the baseline sits 4 pixels below the centre.
        canvas.drawText("跳过", cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        if (mProgress > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mRingWidth);
            mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // The arc starts at -90 degrees, which is the top, and sweeps clockwise; mProgress
            // 0.25 gives a 90 degree quarter arc.
            canvas.drawArc(mRect, -90, 360 * mProgress, false, mPaint);
        }
    }
}
