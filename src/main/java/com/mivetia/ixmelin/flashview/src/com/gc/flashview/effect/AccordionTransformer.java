/*
 * Page transformer that squeezes pages horizontally as they slide. A page within one screen of the
 * center is scaled on X by one minus its distance, pivoting on the edge that faces the center
 * page. Pages farther out are reset to full width with a centered pivot.
 */
package com.mivetia.ixmelin.flashview.src.com.gc.flashview.effect;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class AccordionTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // is left of main
            ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
            ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
            ViewHelper.setScaleX(view, 1);
        } else if (position <= 0) { // is side page for left
            ViewHelper.setPivotX(view, view.getMeasuredWidth());
            ViewHelper.setPivotY(view, 0);
            // At position -0.25 the scale is 0.75, shrinking toward the right edge; at -1 it
            // reaches 0.
            ViewHelper.setScaleX(view, 1 + position);
        } else if (position <= 1) {// is side page for right
            ViewHelper.setPivotX(view, 0);
            ViewHelper.setPivotY(view, 0);
            ViewHelper.setScaleX(view, 1 - position);
        } else { // is right of main
            ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
            ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
            ViewHelper.setScaleX(view, 1);
        }
    }
}
