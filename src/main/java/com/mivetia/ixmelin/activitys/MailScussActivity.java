/*
 * Shows the address a verification mail was sent to and then routes the user onward. onCreate
 * reads the mail and isflag extras and inserts the address in white into an HTML string. The back
 * icon, the OK button and the hardware back key all lead to the same destination. With isflag 1,
 * MainActivity is started on top of this screen. Any other value, including a missing extra,
 * starts LoginActivity in a cleared new task, which removes this screen and the screens beneath
 * it.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.myapplication.BaseActivity;

import ixmelin.ixmelin.R;

/**
 * 显示用户注册的邮箱地址；
 */
public class MailScussActivity extends BaseActivity {

	/**
	 * This may be null if the extra is absent, in which case string concatenation shows the text
	 * null.
	 */
	private String mailstr;
	private TextView tvStr;
	private Button btnOk;
	/**
	 * 1 selects MainActivity as the next screen; the default 0 selects LoginActivity.
	 */
	private int isflag;
	private ImageButton ibtnBank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_scuss);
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

	private void finds() {
		ibtnBank = (ImageButton) findViewById(R.id.ibtn_mailscuss_bank);
		btnOk = (Button) findViewById(R.id.btn_mailsuss_ok);
		tvStr = (TextView) findViewById(R.id.tv_mailsuss_str);
	}

	private void initData() {
		Intent intent = getIntent();
		mailstr = intent.getStringExtra("mail");
		isflag = intent.getIntExtra("isflag", 0);
	}

	private void initView() {
		// Html.fromHtml renders the font tag, so only the address is colored white while the
		// lead-in text keeps the view's own color.
		String srt = "验证激活邮件已发往您的邮箱：" + "<font color='#ffffff'>" + mailstr
				+ "</font>";
		tvStr.setText(Html.fromHtml(srt));
	}

	private void initListener() {
		MailScussListener listener = new MailScussListener();
		btnOk.setOnClickListener(listener);
		ibtnBank.setOnClickListener(listener);
	}

	private class MailScussListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Both cases run the same isflag branch, so a change to one must be mirrored in the
			// other and in onKeyDown.
			switch (v.getId()) {
			case R.id.ibtn_mailscuss_bank:
				if (isflag == 1) {
					Intent intent = new Intent(MailScussActivity.this,
							MainActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.activity_next_in,
							R.anim.activity_next_out);
				} else {
					Intent intentlog = new Intent(MailScussActivity.this,
							LoginActivity.class);
					// CLEAR_TASK takes effect only together with NEW_TASK; combined, they empty
					// the current task before LoginActivity starts.
					intentlog.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intentlog);
					overridePendingTransition(R.anim.activity_next_in,
							R.anim.activity_next_out);
				}
				break;
			case R.id.btn_mailsuss_ok:
				if (isflag == 1) {
					Intent intent = new Intent(MailScussActivity.this,
							MainActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.activity_next_in,
							R.anim.activity_next_out);
				} else {
					Intent intentlog = new Intent(MailScussActivity.this,
							LoginActivity.class);
					intentlog.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intentlog);
					overridePendingTransition(R.anim.activity_next_in,
							R.anim.activity_next_out);
				}
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first key-down event, so holding back does not
		// launch the next screen repeatedly.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (isflag == 1) {
				Intent intent = new Intent(MailScussActivity.this,
						MainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_next_in,
						R.anim.activity_next_out);
			} else {
				Intent intent = new Intent(MailScussActivity.this,
						LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_next_in,
						R.anim.activity_next_out);
			}
		}
		// The key is still passed to the default handling, so the back key's normal effect on this
		// activity follows after the new screen is started.
		return super.onKeyDown(keyCode, event);
	}
}
