package com.mivetia.ixmelin.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.myapplication.BaseActivity;

import ixmelin.ixmelin.R;

/**
 * 功能:找回密码---邮箱---填写邮箱界面
 */
public class BackMailActivity extends BaseActivity {
	private ImageButton btnBank;
	private EditText edMail;
	private Button btnNext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_mail);
		finds();
		initData();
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
	//初始化控件
	private void finds(){
		btnBank = (ImageButton) findViewById(R.id.ibtn_backmail_bank);
		edMail = (EditText) findViewById(R.id.ed_backmail_mail);
		btnNext = (Button) findViewById(R.id.btn_backmail_next);
	}
	
	//初始化数据
	private void initData(){
		
	}
	
	private void initView(){
		
	}
	
	private void initListener(){
		BackMailListener listener = new BackMailListener();
		btnBank.setOnClickListener(listener);
		btnNext.setOnClickListener(listener);
	}
	/**
	 * Only the back button is handled here; a click on any other view matches no case and does
	 * nothing.
	 */
	private class BackMailListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.ibtn_backmail_bank:
				finish();
				// The exit animation is set right after finish so it applies to this close.
				overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
				break;
			}
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled, so holding the key does not call finish
		// repeatedly; the event still goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.activity_exit_show,
					R.anim.activity_exit);
		}
		return super.onKeyDown(keyCode, event);
	}
}
