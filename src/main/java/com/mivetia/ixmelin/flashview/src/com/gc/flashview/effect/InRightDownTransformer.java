package com.mivetia.ixmelin.flashview.src.com.gc.flashview.effect;

import android.support.v4.view.ViewPager;
import android.view.View;

public class InRightDownTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        int pageHeight = view.getHeight();
        // Off-screen pages get full opacity and no vertical offset back.
        if (position < -1) { // is left of main
            view.setAlpha(1);
            view.setTranslationY(0);
        } else if (position <= 0) { // is side page for left
            // The left page slides up and fades. At -0.5 it moves up by half its height with alpha
            // 0.5.
            view.setTranslationY(pageHeight * position);
            view.setAlpha(1 + position);
        } else if (position <= 1) {// is side page for right
            // The right page sits lower and fades. At 0.5 it is half a height down with alpha 0.5.
            view.setTranslationY(view.getHeight() * position);
            view.setAlpha(1 - position);
        } else { // is right of main
            view.setTranslationY(0);
            view.setAlpha(1);
        }
    }
}
