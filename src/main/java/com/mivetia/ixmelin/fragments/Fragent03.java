package com.mivetia.ixmelin.fragments;

import android.support.v4.app.Fragment;

/**
 * 主界面的第三个页面位，主界面建了它但从不显示，所以它没有布局。
 */
public class Fragent03 extends Fragment {
}
