/*
 * Builds this screen's pager by passing the fragment manager and fragment list unchanged to
 * CommunityVpagerAdapter.
 */
package com.mivetia.ixmelin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * SensationActivity的两个标签页，和社区的标签页一样
 */
public class SensationVpagerAdapter extends CommunityVpagerAdapter {

    public SensationVpagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
