/*
 * Runs a lottery-style highlight that jumps around six child views set out in two rows of three.
 * onStart() launches a background thread that posts a step to the UI thread every mDelay
 * milliseconds; each step clears the current child and highlights the next, wrapping from the last
 * back to the first. stop() ends the run after two counted rounds at a chosen position, and
 * closer() ends it early. Detaching the view pauses the run and reattaching resumes it, while a
 * loop that ends normally resets all state.
 */
package com.mivetia.ixmelin.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import ixmelin.ixmelin.R;

public class LotteryView extends RelativeLayout {
	private static final int CHILD_COUNT = 6; // 跳动子view的个数
	/**
	 * 0 while running, 1 once closer() asks to stop, and 2 once the UI thread has cleared the
	 * current highlight, which makes the thread's loop break.
	 */
	private volatile int closeState = 0;
	private View[][] mChildren; // 子view数组
	private volatile int mIndex; // 当前跳动到了哪个子view
	private volatile int mTimes; // 跳动了几轮
	private volatile int mMaxTimes; // 最大跳动轮数
	private volatile int mStopPos; // 停的位置
	/**
	 * 50 ms per step, raised to 150 ms once a counted round has finished, and set back only by
	 * initSetting().
	 */
	private volatile Long mDelay; // 每次跳动延时
	private float mLineSpace;
	private float mColumnSpace;
	private boolean mIsStarted; // 是否已经开始跳动

	/**
	 * Rounds are counted only after stop() switches this on, so a run without stop() keeps going
	 * while mTimes stays 0.
	 */
	private volatile boolean countRounds; // 是否计算跳动轮数
	private OnStartListener mOnStartListener; // 开始跳动监听器
	private volatile LotteryThread mThread; // 正在跳动的线程，界面关掉时为null

	public LotteryView(Context context) {
		super(context);
		initView();
	}

	public LotteryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LotteryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 获取对应属性值
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LotteryView);
		// Indexes 0 and 1 are the first two attributes of the LotteryView styleable; mLineSpace is
		// used as the gap between columns and mColumnSpace as the gap between rows.
		mLineSpace = ta.getDimension(0, 0f);
		mColumnSpace = ta.getDimension(1, 0f);

		ta.recycle();
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		mChildren = new View[2][3];
		initSetting();
	}

	/**
	 * 初始化对应属性值
	 */
	private void initSetting() {
		mTimes = 0;
		mIndex = 0;
		mMaxTimes = Integer.MAX_VALUE;
		mStopPos = 0;
		mDelay = 50L;
		countRounds = false;
		mIsStarted = false;
		closeState = 0;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.i("oye", "ffff");
		int width = r - l - ((int) mLineSpace * 2) - getPaddingLeft() - getPaddingRight();
		int height = b - t - ((int) mColumnSpace * 2) - getPaddingTop() - getPaddingBottom();

		if (getChildCount() != CHILD_COUNT) {
			throw new RuntimeException("子控件必须为" + CHILD_COUNT + "个！");
		}

		mChildren[0][0] = getChildAt(0);
		mChildren[0][1] = getChildAt(1);
		mChildren[0][2] = getChildAt(2);
		// The bottom row takes children 5, 4, 3 from left to right, so child indexes 0 to 5 run
		// around the grid as a ring: right along the top, then back left along the bottom.
		mChildren[1][0] = getChildAt(5);
		mChildren[1][1] = getChildAt(4);
		mChildren[1][2] = getChildAt(3);

		for (int i = 0; i < mChildren.length; i++) {
			Log.i("oye", mChildren.length + "dddd" + i);
			View[] Hview = mChildren[i];
			for (int j = 0; j < Hview.length; j++) {
				View child = Hview[j];
				// Each cell is a third of the width and half the height left after gaps and
				// padding; for a 320 px wide view with a 10 px column gap and no padding, width is
				// 300, so column 1 spans 110 to 210.
				child.layout((j * width / 3 + (int) mLineSpace * j) + getPaddingLeft(),
						(i * height / 2) + ((int) mColumnSpace * i) + getPaddingTop(),
						((j + 1) * width / 3 + (int) mLineSpace * j) + getPaddingLeft(),
						((i + 1) * height / 2) + ((int) mColumnSpace * i) + getPaddingTop());

			}
		}

	}

	/**
	 * 开始跳动
	 */
	private void start() {

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != null) {
				child.setBackgroundResource(R.drawable.icon_sing_dialog_jianp_false);
			}
		}
		mThread = new LotteryThread();
		mThread.start();
	}

	// 初始化数据
	public void intiData() {
		mMaxTimes = Integer.MAX_VALUE;
	}

	/**
	 * 停止跳动
	 * 
	 * @param position 停在的位置
	 */
	public void stop(int position) {
		// The thread loops while mTimes is below 2 or mIndex is below the stop position, so with
		// stop(3) it ends once mTimes is 2 and mIndex is at least 3.
		mMaxTimes = 2;
		mStopPos = position;
		countRounds = true;
	}

	public void closer() {
		closeState = 1;
	}

	public void clerr() {
		clearBg();

	}

	private void clearBg() {

		Log.i("oye", "clearBg");
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != null) {
				child.setBackgroundResource(R.drawable.icon_sing_dialog_jianp_false);
			}
		}
	}

	// 停在哪个位置
	public void setCheCke(int who) {
		getChildAt(who).setBackgroundResource(R.drawable.icon_sing_dialog_jianp_ture);

	}

	/**
	 * 开始跳动
	 */
	public void onStart() {
		if (!mIsStarted) {
			mIsStarted = true;
			start();

			if (mOnStartListener != null) {
				mOnStartListener.onStart();
			}
		}
	}

	public float getLineSpace() {
		return mLineSpace;
	}

	public void setLineSpace(float mLineSpace) {
		this.mLineSpace = mLineSpace;
	}

	public float getColumnSpace() {
		return mColumnSpace;
	}

	public void setColumnSpace(float mColumnSpace) {
		this.mColumnSpace = mColumnSpace;
	}

	public int getMaxTimes() {
		return mMaxTimes;
	}

	public void setMaxTimes(int maxTimes) {
		mMaxTimes = maxTimes;
	}

	public void setOnStartListener(OnStartListener onStartListener) {
		mOnStartListener = onStartListener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 跳动中关掉的，再显示时接着跳
		if (mIsStarted && mThread == null) {
			mThread = new LotteryThread();
			mThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Before each step, the running thread compares itself with mThread and returns when they
		// differ. That skips the final reset, so the state is kept for a later resume.
		mThread = null;
	}

	/**
	 * 开始跳动监听接口
	 */
	public interface OnStartListener {
		public void onStart();
	}

	/**
	 * 跳动线程
	 */
	private class LotteryThread extends Thread {

		@Override
		public void run() {
			while (mTimes < mMaxTimes || mIndex < mStopPos) {
				if (closeState > 1)
					break;
				if (mThread != this)
					return;
				post(new Runnable() {

					@Override
					public void run() {
						if (closeState == 1) {

							closeState += 1;
							getChildAt(mIndex).setBackgroundResource(R.drawable.icon_sing_dialog_jianp_false);
						} else {
							if (mIndex == CHILD_COUNT - 1) {// 一轮跳动结束
								getChildAt(mIndex).setBackgroundResource(R.drawable.icon_sing_dialog_jianp_false);

								mIndex = 0;
								getChildAt(mIndex).setBackgroundResource(R.drawable.icon_sing_dialog_jianp_ture);
								if (countRounds) {
									mTimes++;
								}
							} else {// 正常跳动
								getChildAt(mIndex).setBackgroundResource(R.drawable.icon_sing_dialog_jianp_false);
								getChildAt(++mIndex).setBackgroundResource(R.drawable.icon_sing_dialog_jianp_ture);

							}
						}
					}
				});

				if (mTimes == 1) {
					// 当跳动轮数为1时 增加延时
					mDelay = 150L;
				}
				SystemClock.sleep(mDelay);
			}
			// 设置初始值
			post(new Runnable() {

				@Override
				public void run() {
					initSetting();
				}
			});
		}
	}

}
