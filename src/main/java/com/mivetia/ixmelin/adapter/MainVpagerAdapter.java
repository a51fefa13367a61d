/*
 * Builds the main screen's pager by passing the fragment manager and fragment list unchanged to
 * CommunityVpagerAdapter, adding no behaviour of its own.
 */
package com.mivetia.ixmelin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 主界面（MainActivity）的页面，和社区的标签页一样
 */
public class MainVpagerAdapter extends CommunityVpagerAdapter {

    public MainVpagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
