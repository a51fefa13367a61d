package com.mivetia.ixmelin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 专题详情（ThemeAreaDataActivity）的标签页：按传入的顺序显示每个Fragment
 */
public class ThemeDataVpagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public ThemeDataVpagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
