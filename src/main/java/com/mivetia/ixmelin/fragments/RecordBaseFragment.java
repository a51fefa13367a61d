package com.mivetia.ixmelin.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 战绩、社区等页面的Fragment基类：子类在initParent里加载布局，在initStart里找控件、取数据、设监听。
 * 每次建视图都先initParent，Activity建好后再initStart。
 */
public abstract class RecordBaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initParent(inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initStart();
    }

    /**
     * 加载并返回页面的布局
     */
    public abstract View initParent(LayoutInflater inflater, ViewGroup container);

    /**
     * 布局加载后初始化：找控件、取数据、设监听
     */
    public abstract void initStart();
}
