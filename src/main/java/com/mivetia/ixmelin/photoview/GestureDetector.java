/*
 * Touch contract: MotionEvents go in, gestures go out to an OnGestureListener, and scaling state
 * is exposed.
 */
package com.mivetia.ixmelin.photoview;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean isScaling();

    boolean onTouchEvent(MotionEvent ev);

    void setOnGestureListener(OnGestureListener listener);
}
