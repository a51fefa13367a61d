package com.mivetia.ixmelin.fragments;

import android.support.v4.app.Fragment;

/**
 * 能处理返回键的Fragment：显示时把自己告诉宿主Activity，宿主在返回键按下时先调用它的onBackPressed()，
 * 返回true表示已经处理，宿主就不再退出。
 */
public abstract class BackHandledFragment extends Fragment {

    /**
     * 返回键按下时调用
     *
     * @return true 表示已处理，宿主不再处理
     */
    public abstract boolean onBackPressed();

    @Override
    public void onStart() {
        super.onStart();
        // 显示时登记为当前处理返回键的Fragment
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(this);
        }
    }

    /**
     * 宿主Activity实现：记住当前处理返回键的Fragment
     */
    public interface BackHandledInterface {
        void setSelectedFragment(BackHandledFragment selectedFragment);
    }
}
