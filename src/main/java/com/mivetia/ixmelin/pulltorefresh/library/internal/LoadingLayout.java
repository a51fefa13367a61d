/*
 * Builds the header or footer shown while pulling, entirely in code: a horizontal row with an
 * optional icon and a column holding a main label and an optional last-updated label. The
 * fromStart flag picks the pull-down or pull-up default texts. The owner drives it through
 * pulling, refreshing and reset. pulling switches between the pull and release texts and flips the
 * icon, refreshing starts an endless spin, and reset stops the spin and returns to the pull text.
 * The label setters only store text, which appears on the next of those calls.
 */
package com.mivetia.ixmelin.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetia.ixmelin.pulltorefresh.library.ILoadingLayout;

/**
 * 下拉刷新的头部（上拉加载的底部）：一个加载图标和一行提示文字，下面可有一行上次更新时间
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

    /**
     * Stays hidden until setLoadingDrawable gives it a non-null drawable.
     */
    private final ImageView mImage;
    private final TextView mLabel;
    private final TextView mSubLabel;
    /**
     * Texts for the three states; replacing one does not change mLabel until pulling or refreshing
     * runs again.
     */
    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;

    public LoadingLayout(Context context, boolean fromStart) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp converted to pixels for the screen density.
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        mImage = new ImageView(context);
        mImage.setVisibility(GONE);
        addView(mImage, new LayoutParams(dp(24), dp(24)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        // Left padding spaces the texts away from the icon.
        texts.setPadding(dp(10), 0, 0, 0);
        mLabel = new TextView(context);
        mLabel.setTextColor(Color.parseColor("#999999"));
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        texts.addView(mLabel);
        mSubLabel = new TextView(context);
        mSubLabel.setTextColor(Color.parseColor("#999999"));
        mSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSubLabel.setVisibility(GONE);
        texts.addView(mSubLabel);
        addView(texts);
        if (fromStart) {
            mPullLabel = "下拉刷新";
            mReleaseLabel = "松开刷新";
            mRefreshingLabel = "正在刷新...";
        } else {
            mPullLabel = "上拉加载更多";
            mReleaseLabel = "松开加载更多";
            mRefreshingLabel = "正在加载...";
        }
        // Puts the pull text into mLabel; until this runs the label is empty.
        reset();
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates the result; e.g. 24dp at density 2.0 gives 48px, and
        // 12dp at density 1.5 gives 18px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public CharSequence getLabel() {
        return mLabel.getText();
    }

    /** 拉动中：拉够距离时提示松开，不够时提示继续拉 */
    public void pulling(boolean releaseReady) {
        mLabel.setText(releaseReady ? mReleaseLabel : mPullLabel);
        // The icon turns 180 degrees once release is ready, so an arrow drawable points the other
        // way.
        mImage.setRotation(releaseReady ? 180 : 0);
    }

    /** 刷新中：图标转圈 */
    public void refreshing() {
        mLabel.setText(mRefreshingLabel);
        // Clears any 180-degree flip so the spin starts upright. The animation turns from 0 to 360
        // around the icon's centre every 1000 ms, at even speed and without end, until reset
        // clears it.
        mImage.setRotation(0);
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        mImage.startAnimation(rotate);
    }

    public void reset() {
        // Stops the endless spin from refreshing before showing the pull text again.
        mImage.clearAnimation();
        pulling(false);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        mImage.setImageDrawable(drawable);
        mImage.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        mLabel.setTypeface(tf);
        mSubLabel.setTypeface(tf);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubLabel.setText(label);
        // Null or empty text hides the sub label, so the row shrinks to one line of text.
        mSubLabel.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
