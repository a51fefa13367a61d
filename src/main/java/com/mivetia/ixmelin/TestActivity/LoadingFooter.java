/*
 * Footer view built in code from a small spinner and a gray text label; setState drives the
 * content and visibility of both from a single State value.
 */
package com.mivetia.ixmelin.TestActivity;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * RecyclerView底部的加载更多：Normal不显示，Loading转圈加“正在加载...”，
 * TheEnd“没有更多数据了”，NetWorkError“网络不给力，点击重试”
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State mState = State.Normal;
    private ProgressBar mProgressBar;
    private TextView mTextView;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp converted to pixels for the current screen density; the label gets half of it as
        // left spacing from the spinner.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgressBar);
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.parseColor("#999999"));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setPadding(padding / 2, 0, 0, 0);
        addView(mTextView);
        // Starting in Normal hides the whole footer until a caller changes the state.
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        // Normal uses GONE so the footer takes no space; every other state shows it, and only
        // Loading shows the spinner.
        setVisibility(state == State.Normal ? GONE : VISIBLE);
        mProgressBar.setVisibility(state == State.Loading ? VISIBLE : GONE);
        switch (state) {
            case Loading:
                mTextView.setText("正在加载...");
                break;
            case TheEnd:
                mTextView.setText("没有更多数据了");
                break;
            case NetWorkError:
                mTextView.setText("网络不给力，点击重试");
                break;
            // Normal clears the text, so switching back to it leaves no old message behind.
            default:
                mTextView.setText("");
                break;
        }
    }
}
