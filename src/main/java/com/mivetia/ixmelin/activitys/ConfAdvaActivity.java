/*
 * Ad splash screen that loads the ad image named by the "img" extra and then either routes onward
 * at once or waits on a tick countdown, depending on whether the load succeeds. On a failed load
 * the Glide listener reads the login flag and leaves. On success, initData reads the stored
 * account state and arms the tick view, whose animation end routes the user. initListener then
 * lets a tap on the image open the "url" extra in LongWebActivity, or a tap on the tick view skip
 * ahead. Logged-in users go through gotoMianAc, which shows AdvanceAageActivity once and
 * MainActivity afterwards; everyone else goes to StartActivity.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.ui.xRetext.TickView;
import com.mivetia.ixmelin.utils.GlideLoadUtils;

import ixmelin.ixmelin.R;

/**
 * 广告页等待页面
 */
public class ConfAdvaActivity extends BaseActivity {

    private static final String TAG = "oye";
    /**
     * Counter for the handler's messages 1 and 2; each delivery takes one off, so starting from 4
     * the fourth delivery reaches zero.
     */
    private int max = 4;

    private ImageView ivAdvat;
    private TickView tvTiaog;

    private String url;
    private SharedPreferences preferences;
    private int userId;
    /**
     * Holds the FRIST_USER_MAIN flag; gotoMianAc reads it, so it must be assigned (in the failure
     * callback or in initData) before any route to the main screens.
     */
    private SharedPreferences fristPreferences;
    private SharedPreferences userPreferences;
    /**
     * Login flag from the account preferences; it stays false until an image callback reads it,
     * and the skip tap, the tick end and handler message 3 all branch on it.
     */
    private boolean isLog;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics SDK counts the time this page is in
        // front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conf_adva);

        ivAdvat = (ImageView) findViewById(R.id.iv_conf_adva_url);
        tvTiaog = (TickView) findViewById(R.id.tv_conf_adva_tiaoguo);
        url = getIntent().getStringExtra("url");
        String img = getIntent().getStringExtra("img");
        GlideLoadUtils glideLoadUtils = GlideLoadUtils.getInstance();
        // Nothing is wired until Glide reports back: a failure routes away at once, while a
        // success sets up the countdown and the taps.
        glideLoadUtils.glideLoadListener(this, img, ivAdvat, new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // The preferences are loaded here because initData has not run on this path, and
                // gotoMianAc needs fristPreferences.
                preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
                fristPreferences = getSharedPreferences(Constants.FRIST_APPLOING, MODE_PRIVATE);
                isLog = preferences.getBoolean(Constants.ACCOUNT_LOG, false);
                if (isLog) {
                    gotoMianAc();
                } else {
                    Intent startIntent = new Intent(ConfAdvaActivity.this, StartActivity.class);
                    startActivity(startIntent);
                    finish();
                }
                // Returning false leaves Glide's own failure handling on the target in place.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // initData runs first so isLog is loaded before the taps wired by initListener can
                // read it.
                initData();
                initListener();
                return false;
            }
        });
    }
    private void initListener() {
        ivAdvat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTiaog.addAnimatorListener(null);
                // Opening the ad replaces this screen; finish() keeps the back button from
                // returning to the splash.
                Intent webIntent = new Intent(ConfAdvaActivity.this, LongWebActivity.class);
                webIntent.putExtra("url", url);
                webIntent.putExtra("isconf", 1);// 广告跳转
                startActivity(webIntent);
                finish();
            }
        });
        tvTiaog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLog was set by initData, which ran just before these listeners were attached.
                if (isLog) {
                    gotoMianAc();
                } else {
                    Intent startIntent = new Intent(ConfAdvaActivity.this, StartActivity.class);
                    startActivity(startIntent);
                    finish();
                }
            }
        });
    }

    private void initData() {
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, MODE_PRIVATE);
        fristPreferences = getSharedPreferences(Constants.FRIST_APPLOING, MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        isLog = preferences.getBoolean(Constants.ACCOUNT_LOG, false);
        // The tick view is set checked and given the listener below; when its animation ends, the
        // user is routed the same way as the skip tap.
        tvTiaog.setChecked(true);
        tvTiaog.addAnimatorListener(new TickView.TickAnimatorListener() {
            @Override
            public void onAnimationStart(TickView performanceView) {
            }

            @Override
            public void onAnimationEnd(TickView performanceView) {
                if (isLog) {
                    gotoMianAc();
                } else {
                    Intent startIntent = new Intent(ConfAdvaActivity.this, StartActivity.class);
                    startActivity(startIntent);
                    finish();
                }
            }
        });
    }

    /**
     * Countdown driver in which each message type reposts itself every 1000 ms until max reaches
     * zero. Message 1 ends with the same routing as gotoMianAc and message 2 ends on
     * StartActivity. Message 3 opens the ad page and removes whichever countdown matches isLog.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    max--;
                    if (max <= 0) {
                        // Clamped so a counter already below zero still passes the zero test.
                        // Example: starting from 4, deliveries leave 3, 2, 1 and then 0, routing
                        // away after three reposts.
                        max = 0;
                    }
                    if (max == 0) {
                        boolean isfirstmain = fristPreferences.getBoolean(Constants.FRIST_USER_MAIN, false);
                        if (isfirstmain) {
                            Intent intent = new Intent(ConfAdvaActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(ConfAdvaActivity.this, AdvanceAageActivity.class);
                            startActivity(intent);
                            finish();
                            SharedPreferences.Editor editor = fristPreferences.edit();
                            editor.putBoolean(Constants.FRIST_USER_MAIN, true);
                            editor.commit();
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                case 2:
                    max--;
                    // Unlike case 1 there is no clamp, so this branch only ends when max passes
                    // through exactly zero.
                    if (max == 0) {
                        Intent startIntent = new Intent(ConfAdvaActivity.this, StartActivity.class);
                        startActivity(startIntent);
                        finish();
                    } else {
                        handler.sendEmptyMessageDelayed(2, 1000);
                    }
                    break;
                case 3:
                    //跳转
                    Intent webIntent = new Intent(ConfAdvaActivity.this, LongWebActivity.class);
                    webIntent.putExtra("url", url);
                    webIntent.putExtra("isconf", 1);// 广告跳转
                    startActivity(webIntent);
                    if (isLog) {
                        // Only the message id of the countdown that matches the login state is
                        // removed.
                        handler.removeMessages(1);
                    } else {
                        handler.removeMessages(2);
                    }
                    finish();
                    break;
            }
        }
    };

    /**
     * Routes a logged-in user. The first time, FRIST_USER_MAIN is false, so AdvanceAageActivity is
     * shown and the flag is written; every later call finds it true and opens MainActivity.
     */
    private void gotoMianAc() {
        boolean isfirstmain = fristPreferences.getBoolean(Constants.FRIST_USER_MAIN, false);
        if (isfirstmain) {
            Intent intent = new Intent(ConfAdvaActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(ConfAdvaActivity.this, AdvanceAageActivity.class);
            startActivity(intent);
            finish();
            SharedPreferences.Editor editor = fristPreferences.edit();
            editor.putBoolean(Constants.FRIST_USER_MAIN, true);
            // commit() writes synchronously, so the flag is stored before this method returns even
            // though the activity is already finishing.
            editor.commit();
        }
    }
}
