/*
 * Entry screen for users who are not logged in, offering login and registration. One shared
 * listener switches on the clicked view's id to open LoginActivity or RigsterActivity with the
 * same slide-in transition. Umeng page statistics start and stop with the resume and pause
 * callbacks.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.myapplication.BaseActivity;

import ixmelin.ixmelin.R;

/**
 * 未登录时的起始页面：登录、注册
 */
public class StartActivity extends BaseActivity {

    private Button btnLogin;//登录
    private Button btnRigster;//注册

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        btnLogin = (Button) findViewById(R.id.btn_start_login);
        btnRigster = (Button) findViewById(R.id.btn_start_rigster);
        StartClickListener listener = new StartClickListener();
        btnLogin.setOnClickListener(listener);
        btnRigster.setOnClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//页面统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//页面统计
    }

    private class StartClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // This screen does not finish when it opens either target, so pressing back there
            // returns here. Ids other than the two buttons' ids are ignored.
            switch (v.getId()) {
                case R.id.btn_start_login://登录
                    startActivity(new Intent(StartActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
                case R.id.btn_start_rigster://注册
                    startActivity(new Intent(StartActivity.this, RigsterActivity.class));
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
            }
        }
    }
}
