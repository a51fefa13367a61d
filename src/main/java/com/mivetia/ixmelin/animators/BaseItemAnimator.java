/*
 * Queues item removals, additions and moves as RecyclerView reports them, then starts them all in
 * runPendingAnimations. Removals start at once. Moves and additions are delayed by the remove
 * duration when any removal was queued. Queued holders sit in three pending lists. Once started, a
 * holder moves to mRunning with its kind. It leaves mRunning either when its animation ends
 * through a VpaListener or when endAnimation ends it early. Whichever path removes the mRunning
 * entry sends the finished callback, so it is sent once. The all-done callback fires whenever all
 * four collections are empty.
 */
package com.mivetia.ixmelin.animators;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView条目动画的基类：子类只写条目出现、消失的动画（animateAddImpl、animateRemoveImpl，
 * 以及动画前的初始状态preAnimateAddImpl、preAnimateRemoveImpl）；
 * ViewHolder实现了AnimateViewHolder时用它自己的动画。条目挪位置时平移过去，内容变化时不做动画。
 * 消失的动画先放，出现的动画等消失的放完再放。
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    /**
     * Used by subclasses for their add and remove animations. It is protected and not final, so a
     * subclass can replace it.
     */
    protected Interpolator mInterpolator = new DecelerateInterpolator();

    /**
     * Holders reported since the last runPendingAnimations and not yet started.
     */
    private final List<RecyclerView.ViewHolder> mPendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mPendingAdditions = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mPendingMoves = new ArrayList<>();
    // 正在放动画的条目和动画种类
    private final Map<RecyclerView.ViewHolder, Integer> mRunning = new HashMap<>();
    /**
     * Kinds stored in mRunning, so endAnimation knows which finished callback to send.
     */
    private static final int REMOVE = 0;
    private static final int ADD = 1;
    private static final int MOVE = 2;

    /**
     * Hook that sets a view's starting state before its remove animation is queued. It is empty by
     * default.
     */
    protected void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {
    }

    /**
     * Hook that sets the starting look, for example transparent, when the addition is queued. The
     * item then looks that way until its animation starts.
     */
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
    }

    /** 动画结束时要调用DefaultRemoveVpaListener */
    protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    /** 动画结束时要调用DefaultAddVpaListener */
    protected abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ends any earlier animation on this holder, so its finished callback is sent and it
        // leaves the pending lists. clear then resets alpha, scale, translation and rotation
        // before the new starting state is set.
        endAnimation(holder);
        clear(holder.itemView);
        // A holder that implements AnimateViewHolder supplies its own starting state instead of
        // the animator's.
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).preAnimateRemoveImpl(holder);
        } else {
            preAnimateRemoveImpl(holder);
        }
        mPendingRemovals.add(holder);
        // Returning true asks RecyclerView to call runPendingAnimations later.
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        clear(holder.itemView);
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).preAnimateAddImpl(holder);
        } else {
            preAnimateAddImpl(holder);
        }
        mPendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adds any translation left over from an interrupted move, so the item starts from where
        // it is on screen. It is read before endAnimation, which resets translation to zero. For
        // example, fromY 100 with translationY -20 gives 80.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        // With no distance to travel, the move is reported finished at once, and returning false
        // tells RecyclerView there is nothing to run.
        if (fromX == toX && fromY == toY) {
            dispatchMoveFinished(holder);
            return false;
        }
        // 先放回原位置，动画时平移到新位置
        view.setTranslationX(fromX - toX);
        // For example, a move from y 80 to y 200 sets translationY to -120, and
        // runPendingAnimations animates it back to 0.
        view.setTranslationY(fromY - toY);
        mPendingMoves.add(holder);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        // Both holders are reset and reported finished right away. Returning false means
        // runPendingAnimations is not needed for a change.
        endAnimation(oldHolder);
        clear(oldHolder.itemView);
        dispatchChangeFinished(oldHolder, true);
        // A null new holder, or one that is the same object as the old holder, gets no second
        // report.
        if (newHolder != null && newHolder != oldHolder) {
            endAnimation(newHolder);
            clear(newHolder.itemView);
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // Computed before the removal list is cleared. It decides whether moves and additions wait
        // for the removals.
        boolean removals = !mPendingRemovals.isEmpty();
        for (RecyclerView.ViewHolder holder : mPendingRemovals) {
            // Recorded before the animation starts, so endAnimation can finish the holder if it is
            // cancelled before starting.
            mRunning.put(holder, REMOVE);
            // The view's property animator keeps its settings between uses, so a delay left over
            // from an earlier move or add is reset here.
            ViewCompat.animate(holder.itemView).setStartDelay(0);
            if (holder instanceof AnimateViewHolder) {
                ((AnimateViewHolder) holder).animateRemoveImpl(holder, new DefaultRemoveVpaListener(holder));
            } else {
                // The subclass animation must end through DefaultRemoveVpaListener. Otherwise the
                // holder stays in mRunning until endAnimation, and isRunning stays true.
                animateRemoveImpl(holder);
            }
        }
        mPendingRemovals.clear();
        for (final RecyclerView.ViewHolder holder : mPendingMoves) {
            mRunning.put(holder, MOVE);
            final View view = holder.itemView;
            // Animates the offset set in animateMove back to zero, which is the new layout
            // position. It waits for the remove duration when removals are running.
            ViewCompat.animate(view).translationX(0).translationY(0).setDuration(getMoveDuration())
                    .setStartDelay(removals ? getRemoveDuration() : 0)
                    .setListener(new VpaListener(holder) {
                        @Override
                        public void onAnimationStart(View v) {
                            dispatchMoveStarting(holder);
                        }

                        @Override
                        public void onAnimationCancel(View v) {
                            // A cancelled move snaps to its new position. The finished callback is
                            // left to onAnimationEnd or endAnimation, whichever removes the
                            // mRunning entry first.
                            clear(v);
                        }

                        @Override
                        void finish() {
                            dispatchMoveFinished(holder);
                        }
                    }).start();
        }
        mPendingMoves.clear();
        for (RecyclerView.ViewHolder holder : mPendingAdditions) {
            mRunning.put(holder, ADD);
            // Additions wait for removals just as moves do. animateAddImpl then builds its
            // animation on this same view animator, so it keeps this delay.
            ViewCompat.animate(holder.itemView).setStartDelay(removals ? getRemoveDuration() : 0);
            if (holder instanceof AnimateViewHolder) {
                ((AnimateViewHolder) holder).animateAddImpl(holder, new DefaultAddVpaListener(holder));
            } else {
                animateAddImpl(holder);
            }
        }
        mPendingAdditions.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // Cancelling first stops the view's animation. The steps below report the holder finished
        // whether it was still queued or already started.
        ViewCompat.animate(item.itemView).cancel();
        // A holder that was queued but not started is reset to the normal look and reported
        // finished here.
        if (mPendingRemovals.remove(item)) {
            clear(item.itemView);
            dispatchRemoveFinished(item);
        }
        if (mPendingAdditions.remove(item)) {
            clear(item.itemView);
            dispatchAddFinished(item);
        }
        if (mPendingMoves.remove(item)) {
            clear(item.itemView);
            dispatchMoveFinished(item);
        }
        // 还在延时没开始的动画取消时不回调监听，在这里结束
        Integer kind = mRunning.remove(item);
        // The stored kind picks the finished callback. A null means onAnimationEnd already
        // finished the holder.
        if (kind != null) {
            clear(item.itemView);
            if (kind == REMOVE) {
                dispatchRemoveFinished(item);
            } else if (kind == ADD) {
                dispatchAddFinished(item);
            } else {
                dispatchMoveFinished(item);
            }
        }
        // Sends the all-done callback if nothing is left queued or running.
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        // Iterates over copies, because endAnimation removes holders from these collections.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingAdditions)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingMoves)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mRunning.keySet())) {
            endAnimation(holder);
        }
        // Also covers the case where every collection was already empty, so the all-done callback
        // is still sent.
        dispatchFinishedWhenDone();
    }

    @Override
    public boolean isRunning() {
        // Anything queued, or started and not yet finished, counts as running.
        return !mPendingRemovals.isEmpty() || !mPendingAdditions.isEmpty() || !mPendingMoves.isEmpty()
                || !mRunning.isEmpty();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    // 回到正常状态：不透明、原大小、不平移不旋转
    private static void clear(View view) {
        // Resets every property that LandingAnimator animates. A subclass that animates other
        // properties must reset those itself.
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationX(0);
        view.setRotationY(0);
    }

    /**
     * Base for animation listeners. onAnimationEnd runs its body at most once, detaches the
     * listener from the view's animator, and calls finish only if the holder was still in
     * mRunning. A holder already ended by endAnimation is therefore not reported twice.
     */
    private abstract class VpaListener implements ViewPropertyAnimatorListener {
        final RecyclerView.ViewHolder mViewHolder;
        private boolean mDone;

        VpaListener(RecyclerView.ViewHolder holder) {
            mViewHolder = holder;
        }

        abstract void finish();

        @Override
        public void onAnimationEnd(View view) {
            if (mDone) {
                return;
            }
            mDone = true;
            // Detaching stops this listener from firing for a later animation on the same view's
            // reused animator.
            ViewCompat.animate(view).setListener(null);
            if (mRunning.remove(mViewHolder) != null) {
                finish();
            }
            // Checked after every end, so the all-done callback fires when the last animation
            // finishes.
            dispatchFinishedWhenDone();
        }
    }

    /**
     * Listener that subclasses pass to their add animations. It reports the start of the add, and
     * a cancel resets the view to its normal look.
     */
    protected class DefaultAddVpaListener extends VpaListener {

        public DefaultAddVpaListener(RecyclerView.ViewHolder holder) {
            super(holder);
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchAddStarting(mViewHolder);
        }

        @Override
        public void onAnimationCancel(View view) {
            clear(view);
        }

        @Override
        void finish() {
            dispatchAddFinished(mViewHolder);
        }
    }

    /**
     * Listener that subclasses pass to their remove animations. It reports the start of the
     * removal and resets the view before reporting it finished.
     */
    protected class DefaultRemoveVpaListener extends VpaListener {

        public DefaultRemoveVpaListener(RecyclerView.ViewHolder holder) {
            super(holder);
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchRemoveStarting(mViewHolder);
        }

        @Override
        public void onAnimationCancel(View view) {
            clear(view);
        }

        @Override
        void finish() {
            // 回收前恢复原样，复用时不带着消失的样子
            clear(mViewHolder.itemView);
            dispatchRemoveFinished(mViewHolder);
        }
    }
}
