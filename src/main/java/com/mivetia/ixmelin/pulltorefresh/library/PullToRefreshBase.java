/*
 * Vertical LinearLayout holding a header LoadingLayout, the refreshable view and a footer
 * LoadingLayout; onLayout puts the header above the top edge and the footer below the bottom, and
 * a pull is shown by scrolling the container itself, negative scrollY for the header and positive
 * for the footer. onInterceptTouchEvent decides when a vertical move at an edge becomes a pull,
 * onTouchEvent then feeds pullEvent, and releasing with the layout fully shown calls
 * startRefreshing. While mRefreshing is true both touch methods return false, until
 * onRefreshComplete scrolls back to 0.
 */
package com.mivetia.ixmelin.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivetia.ixmelin.pulltorefresh.library.internal.LoadingLayout;

/**
 * 下拉刷新、上拉加载的容器：里面的可刷新View（ListView、ScrollView）铺满整个控件，
 * 头部在它上方、底部在它下方，拉动时整个容器跟着手指滚动把头部或底部拉出来，
 * 拉够头部（底部）的高度松手就进入刷新，通知OnRefreshListener2，刷新完调用onRefreshComplete收回。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    // 手指移动距离和头部移动距离之比
    private static final float FRICTION = 2.0f;
    private static final int SMOOTH_SCROLL_DURATION_MS = 200;

    public enum Mode {
        /** 不能拉 */
        DISABLED,
        /** 只能下拉刷新 */
        PULL_FROM_START,
        /** 只能上拉加载 */
        PULL_FROM_END,
        /** 两个方向都能拉 */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        /** 从顶部拉下松手后 */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** 从底部拉上松手后 */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Directions the user may pull; mCurrentMode is the one chosen for the current pull or
     * refresh.
     */
    private Mode mMode = Mode.PULL_FROM_START;
    // 正在拉或正在刷新的方向
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mRefreshing;
    /**
     * True from the move that starts a pull until ACTION_UP or ACTION_CANCEL.
     */
    private boolean mIsBeingDragged;
    /**
     * Whether the pull has reached the header or footer height; the layout is told only when this
     * changes.
     */
    private boolean mReleaseReady;
    /**
     * Y where the current pull began; reset when the drag is recognized so the touch slop is not
     * counted.
     */
    private float mInitialMotionY;
    private float mLastMotionX;
    private float mLastMotionY;
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        // Called from this constructor, so the implementing subclass's own fields are not yet
        // initialized when it runs.
        mRefreshableView = createRefreshableView(context, attrs);
        // 可刷新View不带容器的id（findViewById找到的是容器），也不随容器在布局里的隐藏
        mRefreshableView.setId(View.NO_ID);
        mRefreshableView.setVisibility(View.VISIBLE);
        // super.addView bypasses the override below, which forwards children into the refreshable
        // view; the order is header, view, footer.
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 创建里面的可刷新View，attrs是布局里写在容器上的属性 */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可刷新View已在顶部，可以下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 可刷新View已在底部，可以上拉 */
    protected abstract boolean isReadyForPullEnd();

    /**
     * 布局里写在容器中的子View交给可刷新View（ScrollView的内容）
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children declared in XML go into the refreshable view; a refreshable view that is not a
        // ViewGroup rejects them.
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /** 头部和底部一起设置的代理 */
    public ILoadingLayout getLoadingLayoutProxy() {
        // A new proxy on each call; it holds no state and forwards every setter to both layouts.
        return new ILoadingLayout() {
            @Override
            public void setLoadingDrawable(Drawable drawable) {
                mHeaderLayout.setLoadingDrawable(drawable);
                // 同一个Drawable不能同时在两个View上转
                Drawable.ConstantState state = drawable == null ? null : drawable.getConstantState();
                mFooterLayout.setLoadingDrawable(state == null ? drawable : state.newDrawable().mutate());
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                mHeaderLayout.setPullLabel(pullLabel);
                mFooterLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                mHeaderLayout.setRefreshingLabel(refreshingLabel);
                mFooterLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                mHeaderLayout.setReleaseLabel(releaseLabel);
                mFooterLayout.setReleaseLabel(releaseLabel);
            }

            @Override
            public void setTextTypeface(Typeface tf) {
                mHeaderLayout.setTextTypeface(tf);
                mFooterLayout.setTextTypeface(tf);
            }

            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeaderLayout.setLastUpdatedLabel(label);
                mFooterLayout.setLastUpdatedLabel(label);
            }
        };
    }

    /**
     * 进入时的第一次刷新：显示头部在刷新，随后通知onPullDownToRefresh
     * （通知是post出去的，所以之后才设置的监听也能收到）
     */
    public void firstRefreshing() {
        // Always uses the header, whatever mMode says.
        startRefreshing(Mode.PULL_FROM_START, true);
    }

    /**
     * 从代码开始刷新：doScroll为true时随后通知监听（post），为false时立刻通知
     */
    public void setRefreshing(boolean doScroll) {
        // Header when mMode allows pulling from the start, otherwise the footer, including for
        // DISABLED.
        startRefreshing(mMode.permitsPullFromStart() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END, doScroll);
    }

    /** 刷新完成，收回头部（底部） */
    public void onRefreshComplete() {
        // A second call, or one with no refresh running, does nothing.
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
        smoothScrollTo(0);
    }

    private void startRefreshing(Mode from, boolean post) {
        // A refresh already running makes this a no-op, so the listener is not called twice.
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        // Clears any pull in progress so onLayout and the touch methods start from a clean state.
        mIsBeingDragged = false;
        mReleaseReady = false;
        mCurrentMode = from;
        (from == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout).refreshing();
        // Before the first measure the header height is 0 and this scroll does nothing; onLayout
        // scrolls into place later.
        smoothScrollTo(refreshingScrollY());
        if (post) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // onRefreshComplete may run before this posted call; then the listener is
                    // skipped.
                    if (mRefreshing) {
                        callRefreshListener();
                    }
                }
            });
        } else {
            callRefreshListener();
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener == null) {
            return;
        }
        if (mCurrentMode == Mode.PULL_FROM_START) {
            mOnRefreshListener.onPullDownToRefresh(this);
        } else {
            mOnRefreshListener.onPullUpToRefresh(this);
        }
    }

    // 刷新时容器停在的位置：头部（底部）正好全露出来
    private int refreshingScrollY() {
        if (!mRefreshing) {
            return 0;
        }
        // The header is laid out at negative y, so it shows at scrollY of minus its height; the
        // footer at plus its height.
        return mCurrentMode == Mode.PULL_FROM_START ? -mHeaderLayout.getMeasuredHeight()
                : mFooterLayout.getMeasuredHeight();
    }

    private void smoothScrollTo(int y) {
        // Only one animator runs; a new target cancels the old one.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        // Already in place: no new animator, and the cancelled one stays in the field.
        if (getScrollY() == y) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The refreshable view is measured with the parent's specs, its size resolved into the
        // container's size, and then remeasured exactly so it fills the container.
        measureChild(mRefreshableView, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(mRefreshableView.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(mRefreshableView.getMeasuredHeight(), heightMeasureSpec);
        // 可刷新View铺满容器
        mRefreshableView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // Header and footer get an unspecified height so they take their natural height.
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderLayout.measure(widthSpec, heightSpec);
        mFooterLayout.measure(widthSpec, heightSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Header and footer lie outside the container's bounds and are seen only by scrolling it.
        mHeaderLayout.layout(0, -mHeaderLayout.getMeasuredHeight(), width, 0);
        mRefreshableView.layout(0, 0, width, height);
        mFooterLayout.layout(0, height, width, height + mFooterLayout.getMeasuredHeight());
        // 布局前就开始的刷新，量出头部高度后才能把头部露出来
        if (mRefreshing && !mIsBeingDragged && (mScrollAnimator == null || !mScrollAnimator.isRunning())) {
            scrollTo(0, refreshingScrollY());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh no pull starts and touches go to the refreshable view.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a pull is recognized every later event is intercepted.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = mInitialMotionY = ev.getY();
                mLastMotionX = ev.getX();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = ev.getY() - mLastMotionY;
                float absDiff = Math.abs(diff);
                // mLastMotionY is not updated on moves before a pull, so distance counts from the
                // down point: down at y 100, a move to 120 with x changing by 5 and slop 16 gives
                // 20 > 16 and 20 > 5, a pull down if the view is at its top.
                if (absDiff > mTouchSlop && absDiff > Math.abs(ev.getX() - mLastMotionX)) {
                    if (diff > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        mCurrentMode = Mode.PULL_FROM_START;
                        mIsBeingDragged = true;
                    } else if (diff < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        mCurrentMode = Mode.PULL_FROM_END;
                        mIsBeingDragged = true;
                    }
                    if (mIsBeingDragged) {
                        // Restarting from here keeps the header from jumping by the slop distance.
                        mInitialMotionY = mLastMotionY = ev.getY();
                        mReleaseReady = false;
                    }
                }
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 子View没接的按下（比如空列表）也从这里开始判断拉动
                mLastMotionY = mInitialMotionY = ev.getY();
                mLastMotionX = ev.getX();
                // Returning true keeps the rest of the gesture coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    // Reuses the intercept logic to detect the start of a pull on events the child
                    // did not take.
                    return onInterceptTouchEvent(ev);
                }
                mLastMotionY = ev.getY();
                pullEvent();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Refresh starts only on UP with the layout fully shown; CANCEL or a short
                    // pull retracts.
                    if (mReleaseReady && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefreshing(mCurrentMode, false);
                    } else {
                        mReleaseReady = false;
                        mHeaderLayout.reset();
                        mFooterLayout.reset();
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void pullEvent() {
        // diff is negative when the finger moves down: pulling down 300 px gives -300 and scroll
        // -150 after friction; moving back past the start is cut off at 0 by min (max for the
        // footer).
        float diff = mInitialMotionY - mLastMotionY;
        int scroll;
        LoadingLayout layout;
        if (mCurrentMode == Mode.PULL_FROM_START) {
            scroll = Math.round(Math.min(diff, 0) / FRICTION);
            layout = mHeaderLayout;
        } else {
            scroll = Math.round(Math.max(diff, 0) / FRICTION);
            layout = mFooterLayout;
        }
        scrollTo(0, scroll);
        // scroll != 0 keeps an unmeasured zero-height layout from counting as ready; with a 120 px
        // header, the -150 above is ready.
        boolean releaseReady = scroll != 0 && Math.abs(scroll) >= layout.getMeasuredHeight();
        if (releaseReady != mReleaseReady) {
            mReleaseReady = releaseReady;
            layout.pulling(releaseReady);
        }
    }
}
