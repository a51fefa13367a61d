/*
 * Reuses MyCollectionGoodRecomActivity's screen and, once it is built, clicks its collection tab
 * so the page opens on collected items.
 */
package com.mivetia.ixmelin.activitys;

import android.os.Bundle;

import ixmelin.ixmelin.R;

/**
 * 我的收藏：就是 MyCollectionGoodRecomActivity 的"收藏"页
 */
public class MyshoucActivity extends MyCollectionGoodRecomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.rl_munit_tab_colle).performClick();
    }
}
