/*
 * Shows a FlashView banner filled with one image URL and one title. finds binds the view, and
 * initData then fills the two lists in step and hands both to the banner.
 */
package com.mivetia.ixmelin.activitys;

import android.os.Bundle;

import com.mivetia.ixmelin.flashview.src.com.gc.flashview.FlashView;
import com.mivetia.ixmelin.myapplication.BaseActivity;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMallActivity extends BaseActivity {

    private FlashView flashView;
    private List<String> imagelist=new ArrayList<>();
    private List<String> listTitle=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_mall);
        finds();
        initData();
        initView();
        initListener();
    }

    private void finds() {

        flashView= (FlashView) findViewById(R.id.flash_shopin_mall);

    }

    private void initData() {

        // The title and the image list each get one entry at the same index before they go to the
        // banner together.
        listTitle.add("图片1");
        imagelist.add("http://www.qipaox.com/tupian/200810/20081051924582.jpg");
        // Runs after finds, since flashView is null until it has been bound.
        flashView.setImageUris(imagelist,listTitle);
    }

    private void initView() {

    }

    private void initListener() {

    }
}
