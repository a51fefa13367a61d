package com.mivetia.ixmelin.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	/**
	 * Calls the 'setEmptyView' method on the Wrapped AdapterView.
	 * Only use this if you know what you're doing! An InputDispatchEvent can
	 * be triggered that isn't desirable and therefore best not used.
	 */
	public void setEmptyView(View emptyView);

	/**
	 * Calls the 'setEmptyViewInternal' method on the Wrapped AdapterView.
	 * Use this method instead of setEmptyView() to be on the safe side
	 * that there will never be an InputDispatchEvent
	 *
	 * E.v. GridView will call 'setEmptyViewInternal' internally when a new 
	 * adapter gets set.
	 */
	public void setEmptyViewInternal(View emptyView);
}
