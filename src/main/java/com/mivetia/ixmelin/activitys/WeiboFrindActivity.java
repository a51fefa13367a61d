/*
 * Loads one fixed image into an ImageView through GlideLoadUtils, then checks LitePal for the
 * TwitterFollow row with id 1. If no such row exists, it saves a sample row and shows a toast
 * saying whether the save worked; if the row exists, it only shows a toast and writes nothing.
 */
package com.mivetia.ixmelin.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.sqlitebean.TwitterFollow;
import com.mivetia.ixmelin.utils.GlideLoadUtils;

import ixmelin.ixmelin.R;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class WeiboFrindActivity extends BaseActivity {
    private Button btnHuoqu;
    private ImageView ivHuoqu;
    private  String imageUrl = "http://media.gameapp.example/201706/07/55d3dd8292ce4923bfbaef420d7aaf73-300-225.jpg";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_frind);
        finds();
        initView();
        initData();
        iniListener();

    }

    private void finds() {
       btnHuoqu =  (Button) findViewById(R.id.btn_weibo_firnd);
       ivHuoqu = (ImageView)findViewById(R.id.iv_weibo_firnd);

        GlideLoadUtils glideLoadUtils = GlideLoadUtils.getInstance();
        // Passes the activity, the image URL, the target view and a drawable resource to the
        // shared GlideLoadUtils instance.
        glideLoadUtils.glideLoad(WeiboFrindActivity.this,imageUrl,ivHuoqu,R.drawable.test_map_tow);
    }

    private void initView() {

    }
    private void initData() {
        // Creates or opens the LitePal database before the lookup below.
        Connector.getDatabase();
        // A missing row leads to one insert; an existing row only triggers the toast in updata and
        // is not changed.
        if(find() == null){
            save();
        }else {
            updata();
        }
    }

    private void updata() {
        Toast.makeText(WeiboFrindActivity.this, "更新数据", Toast.LENGTH_SHORT).show();
    }

    private TwitterFollow find() {

        // Looks up the row by primary key 1; DataSupport.find returns null when no row has that
        // id.
        TwitterFollow twitterFollow =  DataSupport.find(TwitterFollow.class,1L);
        if(twitterFollow == null){
            twitterFollow = null;
        }
        return twitterFollow;
    }


    private void save() {
        TwitterFollow twitterFollow = new TwitterFollow();
        twitterFollow.setUserId(1241421);
        twitterFollow.setTwitterData("这是一条新闻内容");
        // save() reports success as a boolean, and that choice picks which toast is shown.
        if(twitterFollow.save()){
            Toast.makeText(WeiboFrindActivity.this, "存储成功", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(WeiboFrindActivity.this, "存储失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void iniListener() {
        btnHuoqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
