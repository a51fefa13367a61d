/*
 * Shows a web page in an embedded WebView with JavaScript and zoom enabled. The back button or
 * back key steps through the page history before closing the screen.
 */
package com.mivetia.ixmelin.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.myapplication.BaseActivity;

import ixmelin.ixmelin.R;

public class BackPwdPumpActivity extends BaseActivity{
	private WebView webBack;
	private ImageButton btnBank;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_pwd_pump);
		finds();
		initDate();
		initView();
		initListener();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void finds(){
		webBack=(WebView) findViewById(R.id.webView_back_pwd);
		btnBank=(ImageButton) findViewById(R.id.ibtn_back_pump_bank);
		
	}
	private void initDate(){
		
	}
	private void initView(){
		WebSettings settings = webBack.getSettings();
		settings.setJavaScriptEnabled(true);

		webBack.getSettings().setSupportZoom(true);
		webBack.getSettings().setBuiltInZoomControls(true);
		// A wide viewport with overview mode loads the page zoomed out to fit the screen width,
		// and SINGLE_COLUMN reflows text into the view's width.
		webBack.getSettings().setUseWideViewPort(true);
		webBack.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webBack.getSettings().setLoadWithOverviewMode(true);

		webBack.loadUrl("https://go.portal.example/?id=4773");
	}
	private void initListener(){
		btnBank.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Web history is walked first; the screen closes only once there is no
						// earlier page.
						if (webBack.canGoBack()) {
							webBack.goBack();
						} else {
							finish();
						}
					}
				});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key is consumed when going back in the page. Otherwise the screen finishes and
			// the key is still passed to super.
			if (webBack.canGoBack()) {
				webBack.goBack();
				return true;
			}else{
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
