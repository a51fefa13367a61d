/*
 * Displays the video player screen: onCreate inflates its layout and nothing else, so the
 * IjkVideoView field is never assigned.
 */
package com.mivetia.ixmelin.activitys;

import android.os.Bundle;

import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.vidio.IjkVideoView;

import ixmelin.ixmelin.R;

public class PlaeyerVidioActivity extends BaseActivity {

    private IjkVideoView ijkVideoView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plaeyer_vidio);
    }

}
