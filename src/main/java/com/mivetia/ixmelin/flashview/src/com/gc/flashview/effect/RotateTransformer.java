package com.mivetia.ixmelin.flashview.src.com.gc.flashview.effect;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class RotateTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        // Off-screen pages are not reset, so they keep the scale and rotation from their last
        // visible position.
        if (position < -1) { // is left of main

        } else if (position <= 0) { // is side page for left
            ViewHelper.setScaleX(view, 1 + position);
            ViewHelper.setScaleY(view, 1 + position);
            // One full turn per page width. At -0.25, scale is 0.75 and rotation is -90 degrees.
            ViewHelper.setRotation(view, 360 * (position));
        } else if (position <= 1) {// is side page for right
            ViewHelper.setScaleX(view, 1 - position);
            ViewHelper.setScaleY(view, 1 - position);
            ViewHelper.setRotation(view, 360 * (position));
        } else { // is right of main

        }
    }
}
