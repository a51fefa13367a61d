/*
 * Puts a ScrollView inside the pull-to-refresh base and can pin one descendant view at the visible
 * top while content scrolls past it. The inner ScrollView re-runs stickView after every scroll
 * change and every layout, so the pinned offset follows both scrolling and size changes.
 * setStickyView also runs it at once. Pull readiness comes from the scroll offset: zero for the
 * start, at or past the last scrollable pixel for the end.
 */
package com.mivetia.ixmelin.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 下拉刷新的ScrollView，布局里写在它里面的内容放进ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    /**
     * View pinned by stickView; null turns pinning off.
     */
    private View mStickyView;

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                stickView();
            }

            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);
                stickView();
            }
        };
    }

    /**
     * 滚动监听：stickyView是滚动内容里的一条（如标签栏），内容滚过它时它停在顶部不随内容滚走
     */
    public void setStickyView(View stickyView) {
        mStickyView = stickyView;
        if (stickyView != null) {
            // Raised in Z so the shifted view draws above siblings that scroll under it.
            stickyView.setTranslationZ(1);
        }
        stickView();
    }

    private void stickView() {
        if (mStickyView == null) {
            return;
        }
        ScrollView scrollView = getRefreshableView();
        // stickyView在滚动内容里的上边位置（getTop不含平移）；stickyView不在内容里时不处理
        int top = 0;
        View view = mStickyView;
        // Adds up getTop along the parent chain up to the ScrollView, giving the view's offset
        // inside the scroll content. If the chain reaches a non-View parent first, the view is not
        // inside this ScrollView and nothing changes.
        while (view != scrollView) {
            top += view.getTop();
            if (!(view.getParent() instanceof View)) {
                return;
            }
            view = (View) view.getParent();
        }
        // Shifts the view down by how far the scroll has gone past its top. E.g. top 300 and
        // scrollY 450 give a translation of 150, which holds it at the visible top; any scrollY
        // below 300 gives 0.
        mStickyView.setTranslationY(Math.max(0, scrollView.getScrollY() - top));
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        if (scrollView.getChildCount() == 0) {
            return true;
        }
        // The last scroll offset is the child height minus the viewport height. E.g. content 2000
        // and viewport 800 make it ready at scrollY 1200 or more. Content shorter than the
        // viewport gives a negative limit, so it is always ready.
        return scrollView.getScrollY() >= scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
    }
}
