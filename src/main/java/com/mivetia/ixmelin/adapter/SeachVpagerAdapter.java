/*
 * Builds the search-results pager by passing the fragment manager and fragment list unchanged to
 * CommunityVpagerAdapter.
 */
package com.mivetia.ixmelin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 搜索结果的帖子、用户两个标签页，和社区的标签页一样
 */
public class SeachVpagerAdapter extends CommunityVpagerAdapter {

    public SeachVpagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
