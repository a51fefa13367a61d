/*
 * Offers ways to recover the password of one account. It reads a bit-mask flag and a username from
 * the launching Intent, disables the phone and mail buttons whose bits are missing, and shows the
 * username. onCreate must run finds first, since initView and initListener use the view fields,
 * and initDate must run before initView, which reads flag and username. One shared listener sends
 * the username on to the phone or mail screen, opens the manual screen without it, or closes the
 * page.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.myapplication.BaseActivity;

import ixmelin.ixmelin.R;

/**
 * Achieve the class return to the user password
 * 
 */
public class BackTypeAcitivity extends BaseActivity {

	private ImageButton ibtnTypeBank;
	private Button btnPhoen;
	private Button btnMail;
	private TextView btnMan;
	private TextView tvAccout;
	/**
	 * Bit mask taken from the Intent extra flag. Bit 2 enables the phone button and bit 4 enables
	 * the mail button; it defaults to 1 when the extra is absent.
	 */
	private int flag;
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_type);
		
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

	/**
	 * Find view
	 */
	private void finds() {
		btnPhoen = (Button) findViewById(R.id.btn_backtype_phone);
		btnMail = (Button) findViewById(R.id.btn_backtype_amil);
		btnMan = (TextView) findViewById(R.id.btn_backtype_man);
		ibtnTypeBank = (ImageButton) findViewById(R.id.ibtn_backtype_bank);
		tvAccout = (TextView) findViewById(R.id.tv_back_type_straccout);

	}

	/**
	 * to get the flag and username from the intent
	 */
	private void initDate() {
		flag = getIntent().getIntExtra("flag", 1);
		// May be null when the extra is absent; it is forwarded unchanged to the phone and mail
		// screens.
		username = getIntent().getStringExtra("username");

	}

	/**
	 * Dont open the relevant way not to point
	 */
	private void initView() {
		// Example: flag 6 (binary 110) passes both tests and leaves both buttons enabled, flag 2
		// disables only mail, and the default 1 disables both.
		if ((flag & 2) == 2) {

		} else {
			Log.i("oye", flag + "");
			btnPhoen.setEnabled(false);
		}
		if ((flag & 4) == 4) {

		} else {
			btnMail.setEnabled(false);
		}
		tvAccout.setText(username);
	}

	/**
	 * Intiator Listiener
	 */
	private void initListener() {
		BackTupeOnListener listener = new BackTupeOnListener();
		btnPhoen.setOnClickListener(listener);
		btnMail.setOnClickListener(listener);
		btnMan.setOnClickListener(listener);
		ibtnTypeBank.setOnClickListener(listener);
	}

	/**
	 * intent to the Activity
	 * 
	 */
	private class BackTupeOnListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent;
			// Disabled buttons deliver no clicks, so the phone and mail cases only run when their
			// flag bits were set.
			switch (v.getId()) {
			case R.id.btn_backtype_phone:
				intent = new Intent(BackTypeAcitivity.this,
						BackPwdPhoneActivity.class);
				intent.putExtra("username", username);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_next_in,
						R.anim.activity_next_out);
				break;
			case R.id.btn_backtype_amil:
				Intent intentMail = new Intent(BackTypeAcitivity.this,
						BackMailActivity.class);
				intentMail.putExtra("username", username);
				startActivity(intentMail);
				overridePendingTransition(R.anim.activity_next_in,
						R.anim.activity_next_out);
				break;
			// The manual route starts its screen without passing the username.
			case R.id.btn_backtype_man:
				intent = new Intent(BackTypeAcitivity.this,
						BackPwdPumpActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_next_in,
						R.anim.activity_next_out);
				break;
			case R.id.ibtn_backtype_bank:
				finish();
				overridePendingTransition(R.anim.activity_exit_show,
						R.anim.activity_exit);
				break;

			}
		}

	}

	/**
	 * Listen to return key
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled, so a held key does not finish the page again
		// on repeats; the event is still passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.activity_exit_show,
					R.anim.activity_exit);
		}
		return super.onKeyDown(keyCode, event);
	}
}
