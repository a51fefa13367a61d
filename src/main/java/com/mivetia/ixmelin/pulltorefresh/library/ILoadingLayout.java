/*
 * Setters for a loading header's look: its animation drawable, the texts shown while pulling,
 * refreshing and ready to release, a last-updated label and the typeface.
 */
package com.mivetia.ixmelin.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    //上部 加载更多动画设置
	public void setLoadingDrawable(Drawable drawable);

	public void setPullLabel(CharSequence pullLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setReleaseLabel(CharSequence releaseLabel);

	public void setTextTypeface(Typeface tf);

	public void setLastUpdatedLabel(CharSequence label);

}
