/*
 * Shows the activity_updata_log layout as defined. onCreate then calls finds, initData, initView
 * and iniListener in that order, and each has an empty body.
 */
package com.mivetia.ixmelin.activitys;

import android.os.Bundle;

import com.mivetia.ixmelin.myapplication.BaseActivity;

import ixmelin.ixmelin.R;

public class UpdataLogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_log);

        finds();
        initData();
        initView();
        iniListener();

    }

    private void finds() {
    }

    private void initData() {
    }

    private void initView() {
    }

    private void iniListener() {

    }
}
