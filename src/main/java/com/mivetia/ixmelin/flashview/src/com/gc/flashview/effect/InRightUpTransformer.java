package com.mivetia.ixmelin.flashview.src.com.gc.flashview.effect;

import android.support.v4.view.ViewPager;
import android.view.View;

public class InRightUpTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        int pageHeight = view.getHeight();
        // Off-screen pages get full opacity and no vertical offset back.
        if (position < -1) { // is left of main
            view.setAlpha(1);
            view.setTranslationY(0);
        } else if (position <= 0) { // is side page for left
            // The sign is flipped from InRightDown. At -0.5 the left page moves down half its
            // height, with alpha 0.5.
            view.setTranslationY(pageHeight * -position);
            view.setAlpha(1 + position);
        } else if (position <= 1) {// is side page for right
            // The right page sits higher. At 0.5 it is half a height up, with alpha 0.5.
            view.setTranslationY(view.getHeight() * -position);
            view.setAlpha(1 - position);
        } else { // is right of main
            view.setTranslationY(0);
            view.setAlpha(1);
        }
         
    }

}
