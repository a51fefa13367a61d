/*
 * Shows the first bitmap in Bimp.tempH5 in a single image view, with two buttons that both just
 * close the screen.
 */
package com.mivetia.ixmelin.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.photoupload.Bimp;

import ixmelin.ixmelin.R;

public class PreviewActivityH5 extends BaseActivity {

    private ImageView ivPreview;
    private Button btnNext;
    private ImageButton iBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before finds looks up the views, and initData and initListener
        // depend on those lookups.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_activity_h5);
        finds();
        initData();
        initListener();
    }
    private void finds(){
        iBtn = (ImageButton) findViewById(R.id.ibtn_more_bank);
        ivPreview = (ImageView) findViewById(R.id.vpf_preview_image);
        btnNext = (Button) findViewById(R.id.btn_selet_picture_next);
    }
    private void initData(){

        // Bimp.tempH5 needs at least one entry; only index 0 is ever shown.
        ivPreview.setImageBitmap(Bimp.tempH5.get(0));
    }
    private void initListener(){
        // Both buttons close the screen without setting a result, so the caller sees no data
        // either way.
        iBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewActivityH5.this.finish();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PreviewActivityH5.this.finish();
            }
        });
    }
}
