/*
 * Builds the topic-filter pager by passing the fragment manager and fragment list unchanged to
 * CommunityVpagerAdapter.
 */
package com.mivetia.ixmelin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 专题筛选页按分类的标签页，和社区的标签页一样
 */
public class TopicScrennPageAdapter extends CommunityVpagerAdapter {

    public TopicScrennPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
