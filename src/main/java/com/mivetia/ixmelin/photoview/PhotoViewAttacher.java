/*
 * Shows an ImageView through two matrices: mBaseMatrix fits the drawable centered in the padded
 * view, and mSuppMatrix holds the user's zoom and pan on top of it. Touches feed both
 * ScaleDragDetector (pinch, drag, fling) and the platform GestureDetector (tap, double tap, long
 * press); each change goes into mSuppMatrix and then through checkAndDisplayMatrix, which centers
 * or pins the image, records the touching edge in mScrollEdge and applies the product. onDrag
 * reads mScrollEdge to decide when the parent may take the touch stream.
 */
package com.mivetia.ixmelin.photoview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * 让一个ImageView的图片可以双指缩放、拖动、快速滑动、双击放大：
 * 图片先按控件大小居中完整显示，放大后拖到左右边缘时把横向滑动交还给外面的ViewPager。
 * 单击告诉OnPhotoTapListener（点在图片上的比例位置），长按交给setOnLongClickListener给的监听。
 * 换了图片后调用update()。
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Scales are multiples of the fitted size, since getScale reads only mSuppMatrix; double tap
     * cycles 1 to 1.75 to 3 and back to 1.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;
    private static final int ZOOM_DURATION = 200;

    // 图片的哪一边贴着控件的边
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    public interface OnPhotoTapListener {
        /**
         * x、y为点击处在图片显示区域里的比例位置（0到1，点在图片外时超出这个范围）
         */
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView mImageView;
    private final GestureDetector mScaleDragDetector;
    private final android.view.GestureDetector mGestureDetector;
    private final OverScroller mScroller;
    /**
     * Fit-center placement of the drawable; rebuilt only by updateBaseMatrix.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after mBaseMatrix; scaling is always uniform, so its x scale is
     * the zoom level.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Scratch for the base-times-supp product; getDrawMatrix and getDisplayRect return shared
     * objects overwritten by the next call, so callers must not keep them.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mMatrixValues = new float[9];
    private OnPhotoTapListener mPhotoTapListener;
    private View.OnLongClickListener mLongClickListener;
    private int mScrollEdge = EDGE_BOTH;
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Scroller position at the previous fling frame, so each frame translates only by the
     * difference.
     */
    private int mFlingX;
    private int mFlingY;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        Context context = imageView.getContext();
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // ImageView uses the image matrix only with the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        mScroller = new OverScroller(context);
        mScaleDragDetector = new ScaleDragDetector(context);
        mScaleDragDetector.setOnGestureListener(this);
        mGestureDetector = new android.view.GestureDetector(context,
                new android.view.GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        if (mLongClickListener != null) {
                            mLongClickListener.onLongClick(mImageView);
                        }
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (mPhotoTapListener != null) {
                            RectF rect = getDisplayRect();
                            // Tap position as a fraction of the displayed image: with rect.left
                            // 100 and width 400, a tap at x 300 gives 0.5. Without a usable rect
                            // the view size is used, and Math.max(1, ...) avoids dividing by zero.
                            if (rect != null && rect.width() > 0 && rect.height() > 0) {
                                mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
                                        (e.getY() - rect.top) / rect.height());
                            } else {
                                mPhotoTapListener.onPhotoTap(mImageView, e.getX() / Math.max(1, mImageView.getWidth()),
                                        e.getY() / Math.max(1, mImageView.getHeight()));
                            }
                        }
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        float scale = getScale();
                        // Below 1.75 goes to 1.75, from 1.75 to below 3 goes to 3, and 3 or more
                        // returns to 1, zooming around the tapped point.
                        float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
                        zoomTo(target, e.getX(), e.getY());
                        return true;
                    }
                });
        // The view may not be measured yet; then both sizes are 0, the base stays identity, and
        // onGlobalLayout repeats update once a size is known.
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    /**
     * 图片换了以后重新按控件大小摆放
     */
    public void update() {
        mViewWidth = getImageViewWidth();
        mViewHeight = getImageViewHeight();
        updateBaseMatrix(mImageView.getDrawable());
    }

    @Override
    public void onGlobalLayout() {
        // Only a size change triggers this; a new drawable in a view of unchanged size needs an
        // explicit update() call.
        if (getImageViewWidth() != mViewWidth || getImageViewHeight() != mViewHeight) {
            update();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Without a drawable the touch is not consumed and no detector sees it.
        if (mImageView.getDrawable() == null) {
            return false;
        }
        ViewParent parent = v.getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 先不让ViewPager拦截，拖到边缘时再放开
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a pinch below the fitted size, releasing animates back to 1 around the
                // image center.
                if (getScale() < MIN_SCALE) {
                    RectF rect = getDisplayRect();
                    if (rect != null) {
                        zoomTo(MIN_SCALE, rect.centerX(), rect.centerY());
                    }
                }
                break;
        }
        // The scale-drag detector is called first into a local so it receives every event even
        // when the platform detector consumes it.
        boolean handled = mScaleDragDetector.onTouchEvent(ev);
        return mGestureDetector.onTouchEvent(ev) || handled;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // During a pinch the centroid movement is ignored, so two fingers only zoom.
        if (mScaleDragDetector.isScaling()) {
            return;
        }
        mSuppMatrix.postTranslate(dx, dy);
        // Clamping runs first so mScrollEdge describes the position after this drag.
        checkAndDisplayMatrix();
        ViewParent parent = mImageView.getParent();
        // The parent may intercept when the image fits horizontally, or sits at its left edge
        // while the finger moves right by at least a pixel, or at its right edge while it moves
        // left.
        if (parent != null && (mScrollEdge == EDGE_BOTH
                || (mScrollEdge == EDGE_LEFT && dx >= 1f) || (mScrollEdge == EDGE_RIGHT && dx <= -1f))) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        int viewWidth = getImageViewWidth();
        int viewHeight = getImageViewHeight();
        // Fling runs in scroll offsets past the view's left and top: a 2000-wide rect at left -300
        // in a 1000-wide view gives x 300, range 0 to 1000. An axis not larger than the view gets
        // min equal to max, so it stays put.
        int x = Math.round(-rect.left);
        int y = Math.round(-rect.top);
        int maxX = viewWidth < rect.width() ? Math.round(rect.width() - viewWidth) : x;
        int minX = viewWidth < rect.width() ? 0 : x;
        int maxY = viewHeight < rect.height() ? Math.round(rect.height() - viewHeight) : y;
        int minY = viewHeight < rect.height() ? 0 : y;
        mFlingX = x;
        mFlingY = y;
        if (minX == maxX && minY == maxY) {
            return;
        }
        mScroller.fling(x, y, Math.round(velocityX), Math.round(velocityY), minX, maxX, minY, maxY);
        mImageView.postOnAnimation(new Runnable() {
            @Override
            public void run() {
                // Stops rescheduling once the scroller is done, including after forceFinished on
                // the next ACTION_DOWN.
                if (mScroller.isFinished() || !mScroller.computeScrollOffset()) {
                    return;
                }
                int newX = mScroller.getCurrX();
                int newY = mScroller.getCurrY();
                // A growing scroll offset moves the image the other way, hence old minus new.
                mSuppMatrix.postTranslate(mFlingX - newX, mFlingY - newY);
                checkAndDisplayMatrix();
                mFlingX = newX;
                mFlingY = newY;
                mImageView.postOnAnimation(this);
            }
        });
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Zooming in stops once the scale reaches 3, but one step can pass it: at 2.9 a factor of
        // 1.1 gives 3.19. Zooming out has no lower bound here; ACTION_UP restores 1.
        if (getScale() < MAX_SCALE || scaleFactor < 1f) {
            mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    private float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MSCALE_X];
    }

    private void zoomTo(float scale, final float focusX, final float focusY) {
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale);
        animator.setDuration(ZOOM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame multiplies by animated over current, so the supp scale follows the
                // animated value: frames at 1.3 then 1.6 scale by 1.3 and then 1.6/1.3.
                float delta = (Float) animation.getAnimatedValue() / getScale();
                mSuppMatrix.postScale(delta, delta, focusX, focusY);
                checkAndDisplayMatrix();
            }
        });
        animator.start();
    }

    private int getImageViewWidth() {
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private int getImageViewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }

    // 图片按控件大小居中完整显示
    private void updateBaseMatrix(Drawable drawable) {
        mBaseMatrix.reset();
        // Resetting the supp matrix drops any zoom and pan on every update.
        mSuppMatrix.reset();
        // Drawables without an intrinsic size report -1 and an unmeasured view reports 0; in
        // either case the base stays identity.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getImageViewWidth() > 0 && getImageViewHeight() > 0) {
            // CENTER scales uniformly to fit and centers: a 2000x1000 drawable in a 1000x1000 view
            // becomes 1000x500 with top 250.
            mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getImageViewWidth(), getImageViewHeight()), Matrix.ScaleToFit.CENTER);
        }
        checkAndDisplayMatrix();
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // postConcat applies the supp matrix after the base, so user zoom and pan act in view
        // coordinates.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private RectF getDisplayRect() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * 比控件小的方向居中，比控件大的方向不留空边
     */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float deltaX = 0;
            float deltaY = 0;
            int viewHeight = getImageViewHeight();
            if (rect.height() <= viewHeight) {
                // A 500-tall rect at top 100 in a 1000-tall view gets deltaY 250 - 100 = 150,
                // centering it; a taller rect is only shifted to close a gap at the top or bottom.
                deltaY = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
            int viewWidth = getImageViewWidth();
            // Same rule as vertically, also recording the touching edge: EDGE_BOTH when it fits,
            // EDGE_LEFT or EDGE_RIGHT when one edge is pinned, EDGE_NONE when both sides are off
            // screen.
            if (rect.width() <= viewWidth) {
                deltaX = (viewWidth - rect.width()) / 2 - rect.left;
                mScrollEdge = EDGE_BOTH;
            } else if (rect.left >= 0) {
                deltaX = -rect.left;
                mScrollEdge = EDGE_LEFT;
            } else if (rect.right <= viewWidth) {
                deltaX = viewWidth - rect.right;
                mScrollEdge = EDGE_RIGHT;
            } else {
                mScrollEdge = EDGE_NONE;
            }
            mSuppMatrix.postTranslate(deltaX, deltaY);
        }
        mImageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * 双指缩放和单指拖动、快速滑动的识别
     */
    private static class ScaleDragDetector implements GestureDetector {

        private final ScaleGestureDetector mScaleDetector;
        private final float mTouchSlop;
        private final float mMinimumVelocity;
        private OnGestureListener mListener;
        private VelocityTracker mVelocityTracker;
        private boolean mIsDragging;
        private float mLastTouchX;
        private float mLastTouchY;

        ScaleDragDetector(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            // Centroid movement below this distance since the last reset is not a drag.
            mTouchSlop = configuration.getScaledTouchSlop();
            mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float factor = detector.getScaleFactor();
                    // Non-finite factors are dropped so the matrix never receives NaN or infinity.
                    if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                        return false;
                    }
                    // mListener must be set before events arrive; the attacher sets it right after
                    // construction.
                    mListener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            mListener = listener;
        }

        @Override
        public boolean isScaling() {
            return mScaleDetector.isInProgress();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            mScaleDetector.onTouchEvent(ev);
            // 所有手指的中点，抬起的那根不算
            int skip = ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
            float sumX = 0;
            float sumY = 0;
            int count = 0;
            // Averages all pointers except the one lifting in ACTION_POINTER_UP, so the centroid
            // already reflects the remaining fingers.
            for (int i = 0; i < ev.getPointerCount(); i++) {
                if (i != skip) {
                    sumX += ev.getX(i);
                    sumY += ev.getY(i);
                    count++;
                }
            }
            float x = count > 0 ? sumX / count : ev.getX();
            float y = count > 0 ? sumY / count : ev.getY();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(ev);
                    mLastTouchX = x;
                    mLastTouchY = y;
                    mIsDragging = false;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    // Resetting the last position when a finger joins or leaves keeps the centroid
                    // jump, such as 200 to 100 when one of two fingers at 100 and 300 lifts, from
                    // being reported as a drag.
                    mLastTouchX = x;
                    mLastTouchY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - mLastTouchX;
                    float dy = y - mLastTouchY;
                    if (!mIsDragging) {
                        // Once past the slop it stays a drag until the next ACTION_DOWN; the first
                        // onDrag carries the whole movement since the last reset.
                        mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                    }
                    if (mIsDragging) {
                        mListener.onDrag(dx, dy);
                        mLastTouchX = x;
                        mLastTouchY = y;
                        if (mVelocityTracker != null) {
                            mVelocityTracker.addMovement(ev);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mIsDragging && mVelocityTracker != null) {
                        mVelocityTracker.addMovement(ev);
                        // Units of 1000 give pixels per second, the unit of the minimum fling
                        // velocity.
                        mVelocityTracker.computeCurrentVelocity(1000);
                        float vX = mVelocityTracker.getXVelocity();
                        float vY = mVelocityTracker.getYVelocity();
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity) {
                            // Velocities are negated because the fling scrolls opposite to the
                            // finger.
                            mListener.onFling(mLastTouchX, mLastTouchY, -vX, -vY);
                        }
                    }
                    recycle();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    recycle();
                    break;
            }
            return true;
        }

        private void recycle() {
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }
    }
}
