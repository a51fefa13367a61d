/*
 * Album folder screen that shows a grid bound to a FolderAdapter over the static contentList of
 * image buckets.
 */
package com.mivetia.ixmelin.activitys;

import android.os.Bundle;
import android.widget.GridView;

import com.mivetia.ixmelin.adapter.FolderAdapter;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.photoupload.ImageBucket;

import ixmelin.ixmelin.R;

import java.util.List;

/**
 * 相册页
 */
public class FolderActivity extends BaseActivity {

    //文件夹图片列表
    public static List<ImageBucket> contentList;
    private GridView gridfodler;
    private FolderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        finds();
        initData();
        initView();
        initListener();
    }

    private void finds(){
        gridfodler = (GridView) findViewById(R.id.gv_folder);
    }
    private void initData(){}
    private void initView(){
        // Reads the static contentList once, when the adapter is built, so whoever opens this
        // screen has to fill that list first.
        adapter = new FolderAdapter(this, contentList);
        gridfodler.setAdapter(adapter);
    }
    private void initListener(){}
}
