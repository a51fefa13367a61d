/*
 * Shows a web page in a WebView with JavaScript, DOM storage, database storage and cache-first
 * loading turned on. The page address is built from a fixed base URL plus u and st query
 * parameters. The back button and the back key step back through the WebView's history and close
 * the screen only when there is nothing left to go back to.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;

import ixmelin.ixmelin.R;

public class WebTestActivity extends BaseActivity {
    private WebView webBack;
    private ImageButton btnBank;
    private SharedPreferences preferences;
    private int userId;
    private String st;
    /**
     * Base address ending in '?'; initView appends the query string to it.
     */
    private String url = "http://record.gameapp.example/web/html5/index?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_test);
        finds();
        initData();
        initView();
        initListener();
    }

    private void finds() {
        webBack = (WebView) findViewById(R.id.webView_back_pwd);
        btnBank = (ImageButton) findViewById(R.id.ibtn_back_pump_bank);
    }

    private void initData() {
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME,
                Context.MODE_PRIVATE);
        // Stored account id, or -1 if none is saved.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
    }

    private void initView() {
        WebSettings webSetting = webBack.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        webSetting.setBlockNetworkImage(true);
        webSetting.setBlockNetworkImage(false);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
        // network only when nothing is cached.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存
        webSetting.setDomStorageEnabled(true);// 开启DOM
        // 开启 database storage API 功能
        webSetting.setAllowFileAccess(true);
        webSetting.setDatabaseEnabled(true);
        // 开启 Application Caches 功能

        webSetting.setAppCacheEnabled(true);

        webSetting.setSaveFormData(false); // disable form data saving
        userId = 340340020;
        // Example: this produces "...index?u=340340020&st=1".
        url = url + "u=" + userId + "&st=" + 1;

        webBack.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets this WebView load every link itself instead of passing it
                // to another app.
                return false;
            }
        });


        webBack.loadUrl(url);

    }

    private void initListener() {
        btnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks back through the page history first and closes the screen only when there
                // is no earlier page.
                if (webBack.canGoBack()) {
                    webBack.goBack();
                } else {
                    WebTestActivity.this.finish();
                }
            }
        });
    }

    //重写onKeyDown事件，当点击返回键时，判断是否可以返回，可以的话webview返回前一个
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webBack.canGoBack()) {
                webBack.goBack();//返回上一页面
                // Consuming the key here stops the superclass from also handling it while there is
                // history to go back through.
                return true;
            } else {
                // With no history the screen finishes, and the key still goes on to the superclass
                // below.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
