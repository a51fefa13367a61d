/*
 * Shows the activity_test_longtext layout on top of BaseActivity and adds no behaviour of its own.
 */
package com.mivetia.ixmelin.TestActivity.testHtmlLong;

import android.os.Bundle;

import com.mivetia.ixmelin.myapplication.BaseActivity;

import ixmelin.ixmelin.R;

public class TestLongtextActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_longtext);
    }
}
