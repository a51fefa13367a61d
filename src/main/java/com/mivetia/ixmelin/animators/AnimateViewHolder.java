/*
 * Declares the animation hooks a RecyclerView view holder implements. For both add and remove
 * there is a pre step taking the holder, then an animate step that also receives a
 * ViewPropertyAnimatorListener.
 */
package com.mivetia.ixmelin.animators;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;

public interface AnimateViewHolder {
    void preAnimateRemoveImpl(RecyclerView.ViewHolder holder);

    void animateRemoveImpl(RecyclerView.ViewHolder holder,
	        ViewPropertyAnimatorListener listener);

    void preAnimateAddImpl(RecyclerView.ViewHolder holder);

    void animateAddImpl(RecyclerView.ViewHolder holder,
	        ViewPropertyAnimatorListener listener);
}
