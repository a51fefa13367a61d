package com.mivetia.ixmelin.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ixmelin.ixmelin.R;

/**
 * 战绩页 imba 游戏：显示天梯战绩（RecordLadderFragmentStrat），参数原样传下去
 */
public class IbamFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_start, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initDate();
    }

    private void initDate() {
        if (getChildFragmentManager().findFragmentById(R.id.fl_framgent_start) != null) {
            return;
        }
        Bundle bundle = getArguments(); // 获取参数
        RecordLadderFragmentStrat ladderFragment = new RecordLadderFragmentStrat();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ladderFragment.setArguments(bundle);// 参数传递
        ft.add(R.id.fl_framgent_start, ladderFragment);
        ft.commit();
    }
}
