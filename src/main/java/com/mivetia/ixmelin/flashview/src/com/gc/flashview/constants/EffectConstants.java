/*
 * Integer codes for eight page-transition effects, numbered 0 to 7 with no gaps or duplicates;
 * DEFAULT_EFFECT is 2, not 0.
 */
package com.mivetia.ixmelin.flashview.src.com.gc.flashview.constants;

public class EffectConstants {
    public static final int ACCORDTION_EFFECT = 0;
    public static final int CUBE_EFFECT = 1;
    public static final int DEFAULT_EFFECT = 2;
    public static final int DEPTH_PAGE_EFFECT = 3;
    public static final int IN_RIGHT_DOWN_EFFECT = 4;
    public static final int IN_RIGHT_UP_EFFECT=5;
    public static final int ROTATE_EFFECT = 6;
    public static final int ZOOM_OUT_PAGE_EFFECT = 7;
}
