/*
 * Serves each fragment of a caller-supplied list as one pager page, in list order, through
 * FragmentStatePagerAdapter.
 */
package com.mivetia.ixmelin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 战绩页的竞技场、天梯、星级等标签页：按传入的顺序显示每个Fragment。
 * 切换游戏时战绩页会用新的Fragment列表重新建一个适配器，状态适配器不按位置复用旧的Fragment，
 * 所以新列表里的页面会显示出来。
 */
public class RecodeVpagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList;

    public RecodeVpagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so getItem is never asked for a fragment.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
