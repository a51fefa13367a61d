/*
 * Hosts a RecordPersonalFragmentStart as a child fragment inside the fl_framgent_td container and
 * forwards this fragment's own arguments to it; onViewCreated does the view lookup and then adds
 * the child.
 */
package com.mivetia.ixmelin.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivetia.ixmelin.activitys.MainActivity;

import ixmelin.ixmelin.R;

public class TDFragment extends Fragment {
    private FrameLayout flTd;
    private View view;
    private MainActivity activity;
    private int questid;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.fragment_td, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        finds();
        initDate();
        initListener();
    }

    private void finds() {
        flTd = (FrameLayout) view.findViewById(R.id.fl_framgent_start);
    }


    private void initDate() {
        Bundle bundle = getArguments(); // 获取参数
        RecordPersonalFragmentStart personaFragment = new RecordPersonalFragmentStart();
        FragmentManager fm = getChildFragmentManager();
        // After recreation the child manager restores the earlier child into the container, and
        // adding another would stack a second copy; the instance built above is then just dropped.
        if (fm.findFragmentById(R.id.fl_framgent_td) != null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        // Passes the same arguments Bundle through; if none were set, the child gets null as well.
        personaFragment.setArguments(bundle);// 参数传递
        ft.add(R.id.fl_framgent_td, personaFragment);
        ft.show(personaFragment);
        ft.commit();
    }




    private void initListener() {
        }
    }
