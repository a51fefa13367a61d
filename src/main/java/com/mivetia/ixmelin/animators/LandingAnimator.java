/*
 * Fills BaseItemAnimator's hooks with alpha and scale animations on each item's view animator.
 * Each animation ends through the base's default listener, so the holder is reported finished.
 */
package com.mivetia.ixmelin.animators;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目像落地一样出现：从1.5倍大、透明缩到原大小并显出来；消失时反过来
 */
public class LandingAnimator extends BaseItemAnimator {

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        // Starts from the normal look that the base's clear sets when the removal is queued, so
        // this class needs no pre-remove hook.
        ViewCompat.animate(holder.itemView)
                .alpha(0)
                .scaleX(1.5f)
                .scaleY(1.5f)
                .setDuration(getRemoveDuration())
                .setInterpolator(mInterpolator)
                .setListener(new DefaultRemoveVpaListener(holder))
                .start();
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // Applied when the addition is queued, so the item stays invisible until
        // runPendingAnimations starts it, possibly after the remove delay.
        view.setAlpha(0);
        view.setScaleX(1.5f);
        view.setScaleY(1.5f);
    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder) {
        // The default add listener is attached here. Without it, the holder would stay in the
        // base's running map.
        ViewCompat.animate(holder.itemView)
                .alpha(1)
                .scaleX(1)
                .scaleY(1)
                .setDuration(getAddDuration())
                .setInterpolator(mInterpolator)
                .setListener(new DefaultAddVpaListener(holder))
                .start();
    }
}
