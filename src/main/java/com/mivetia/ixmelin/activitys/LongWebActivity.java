/*
 * In-app browser for the "url" extra, with JavaScript and DOM storage enabled, and the page title
 * shown in the header. The back button, the Back key and the close text all go through goBack or
 * closePage. Back steps through the page history first. When "isconf" is 1, closePage starts the
 * next screen based on the saved login state instead of only finishing.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;

import ixmelin.ixmelin.R;

/**
 * 网页页面：文章里的链接、广告的链接
 */
public class LongWebActivity extends BaseActivity {
    private WebView webLong;
    private ImageButton ibtnBank;//返回
    private TextView tvClose;//关闭
    private TextView tvTitle;//网页标题
    private String url;
    private int isconf;//1:启动页的广告打开的，关闭时自己进入下一个页面 0:普通网页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_web);
        finds();
        initData();
        initView();
        initListener();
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

    private void finds() {
        webLong = (WebView) findViewById(R.id.web_long_web);
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_long_web_bank);
        tvClose = (TextView) findViewById(R.id.tv_long_web_close);
        tvTitle = (TextView) findViewById(R.id.tv_long_web_title);
    }

    private void initData() {
        Intent intent = getIntent();
        // Read once here and loaded by initView; nothing else changes it.
        url = intent.getStringExtra("url");
        isconf = intent.getIntExtra("isconf", 0);
    }

    private void initView() {
        WebSettings webSetting = webLong.getSettings();
        webSetting.setJavaScriptEnabled(true);// 设置Javascript
        webSetting.setDomStorageEnabled(true);// 开启DOM
        // 网页里的链接在本页面打开
        webLong.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load every link itself instead of handing it
                // to another app.
                return false;
            }
        });
        webLong.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each title the page reports overwrites the header, so the header follows the
                // page as the user navigates.
                tvTitle.setText(title);
            }
        });
        webLong.loadUrl(url);
    }

    private void initListener() {
        ibtnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
    }

    /**
     * 网页能返回就返回上一页，否则关闭页面
     */
    private void goBack() {
        if (webLong.canGoBack()) {
            webLong.goBack();
        } else {
            closePage();
        }
    }

    /**
     * 关闭页面；启动页打开的广告页面要按登录状态进入下一个页面
     */
    private void closePage() {
        // For the launch ad, a logged-in user goes to MainActivity, or to AdvanceAageActivity on
        // the first run, and everyone else goes to StartActivity. This is the same first-run check
        // and FRIST_USER_MAIN flag used in LoginActivity.gotoMianAc, so the two must stay in step.
        if (isconf == 1) {
            SharedPreferences preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
            if (preferences.getBoolean(Constants.ACCOUNT_LOG, false)) {
                SharedPreferences fristPreferences = getSharedPreferences(Constants.FRIST_APPLOING, MODE_PRIVATE);
                if (fristPreferences.getBoolean(Constants.FRIST_USER_MAIN, false)) {
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    // 第一次进入app，进入引导页面
                    startActivity(new Intent(this, AdvanceAageActivity.class));
                    SharedPreferences.Editor editor = fristPreferences.edit();
                    editor.putBoolean(Constants.FRIST_USER_MAIN, true);
                    editor.commit();
                }
            } else {
                startActivity(new Intent(this, StartActivity.class));
            }
            finish();
        } else {
            finish();
            overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
        }
    }

    //返回键：网页能返回就返回上一页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 handles only the first key-down of a held key, so holding Back does
        // not step back through several pages. Returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
