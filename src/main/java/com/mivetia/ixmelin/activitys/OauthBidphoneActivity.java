/*
 * Lets the user attach a mobile number after a third-party login, in two server steps that both
 * use the account ID and session token saved in shared preferences. Tapping the code text checks
 * the number and posts a send-code request. On success, the code field is enabled and a Handler
 * counts down sixty seconds before another code can be requested. The next button is enabled only
 * while the code field has text; it checks for a six-character code and posts it with the stored
 * number. Success, the skip text, the back button and the back key all open the main screen on a
 * fresh task.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.bean.BindModleQuest;
import com.mivetia.ixmelin.bean.BindModleRetru;
import com.mivetia.ixmelin.bean.ModleCodeQuest;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.JuguePhone;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 三方登录手机号认证
 */
public class OauthBidphoneActivity extends BaseActivity {

	/**
	 * Message ID for one countdown tick; handleMessage reacts to no other value.
	 */
	private static final int WHAT_NEWS_AUTO_RUN = 1;
	/**
	 * Delay between countdown ticks in milliseconds, so the counter drops by one each second.
	 */
	private static final int DELAY_TIME = 1000;
	private ImageButton ibtnBank;
	private TextView tvFacede, tvPass;
	private Button btnNext;
	private EditText edPhone, edCode;
	private SharedPreferences sharedPreferences;
	private RequestQueue queue;
	/**
	 * Value of the "t" form field for the send-code request.
	 */
	private String urltsend = "sendbindcodemsg";
	/**
	 * Value of the "t" form field for the code-check request.
	 */
	private String urltJunde = "bindmobile";
	private SharedPreferences userPreFerences;
	/**
	 * Set only when testCode or testNuber reads the fields, and read later by jungonCode and
	 * sendCode when they build requests.
	 */
	private String code, phone;// 验证码
	/**
	 * Seconds left before a new code may be requested. The Handler resets it to 60 when it reaches
	 * 0.
	 */
	private int time = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oauth_bidphone);
		finds();
		initData();
		initLister();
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

	@Override
	protected void onDestroy() {
		// queue is always created in initData during onCreate, so it exists here.
		queue.stop();
		super.onDestroy();
	}

	private void finds() {
		ibtnBank = (ImageButton) findViewById(R.id.ibtn_oauth_bind_bank);
		tvFacede = (TextView) findViewById(R.id.tv_oauth_bind_fcode);
		btnNext = (Button) findViewById(R.id.btn_oauth_bind_next);
		edPhone = (EditText) findViewById(R.id.ed_oauth_bind_phone);
		tvPass = (TextView) findViewById(R.id.tv_pass);
		edCode = (EditText) findViewById(R.id.ed_oauth_bind_code);
		edCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps next enabled exactly while the code field has at least one character;
				// clearing the field disables it again.
				if (s.length() > 0) {
					btnNext.setEnabled(true);
				} else {
					btnNext.setEnabled(false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void initData() {
		queue = Volley.newRequestQueue(this);
		sharedPreferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME,
				Context.MODE_PRIVATE);
		userPreFerences = getSharedPreferences(Constants.USRT_SP_NAME,
				Context.MODE_PRIVATE);
	}

	private void initLister() {
		// One listener instance serves all four views and branches on the view ID.
		OauthBindListener bindListener = new OauthBindListener();
		ibtnBank.setOnClickListener(bindListener);
		tvFacede.setOnClickListener(bindListener);
		tvPass.setOnClickListener(bindListener);
		btnNext.setOnClickListener(bindListener);
	}

	private class OauthBindListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The main-screen intent is built on every click but used only by the back-button and
			// skip branches.
			Intent intentmain = new Intent(OauthBidphoneActivity.this,
					MainActivity.class);
			intentmain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			switch (v.getId()) {
			case R.id.ibtn_oauth_bind_bank:
				startActivity(intentmain);
				overridePendingTransition(R.anim.activity_next_in,
						R.anim.activity_next_out);
				break;
			case R.id.tv_pass:
				startActivity(intentmain);
				overridePendingTransition(R.anim.activity_next_in,
						R.anim.activity_next_out);
				break;
			case R.id.tv_oauth_bind_fcode:
				// A code is requested only after the number passes validation and has been stored
				// in phone.
				if (testNuber() == true) {
					sendCode();
				}

				break;
			case R.id.btn_oauth_bind_next:
				// The code is checked only if testCode accepts the typed code and stores it in
				// code.
				if (testCode() == true) {
					jungonCode();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 发送验证码
	 */
	private void sendCode() {
		String userIp = IPUtils.getIp(this);
		// Fall back to 10087 and an empty token when no account has been saved.
		int userId = sharedPreferences.getInt(Constants.ACCOUNT_ID, 10087);
		String st = sharedPreferences.getString(Constants.ACCOUNT_ST, "");
		BindModleQuest bindModleQuest = new BindModleQuest();
		// Without an IP, no request is sent and no message is shown.
		if (userIp != null) {
			bindModleQuest.setMobile(phone);
			bindModleQuest.setBusinessKey(BaseURL.BUSINESSKEY);
			bindModleQuest.setBusinessID(BaseURL.BUSINESSID);
			bindModleQuest.setClientIP(userIp);
			bindModleQuest.setUserId(userId);
			bindModleQuest.setST(st);
			sendCodQuest(bindModleQuest);

		}
	}

	private void sendCodQuest(BindModleQuest bindModleQuest) {
		Gson gson = new Gson();
		String strjson = gson.toJson(bindModleQuest);
		MyApplication applica = (MyApplication) getApplication();
		String url = BaseURL.APP_URL;
		Response.Listener<BindModleRetru> listener = new Response.Listener<BindModleRetru>() {

			@Override
			public void onResponse(BindModleRetru bindRetru) {
				DialgoPressUtils.dismiss();
				// A reply counts as usable only if it is non-null, its code is not -1 and its
				// message is non-empty; otherwise a server-error dialog appears, even when the
				// code is 0.
				if (bindRetru != null && bindRetru.getCode() != -1
						&& !TextUtils.isEmpty(bindRetru.getMsg())) {
					if (bindRetru.getCode() == 0) {
						// Code entry opens only once the server confirms the send.
						edCode.setEnabled(true);
						// 验证码获取成功

						tvFacede.setEnabled(false);
						tvFacede.setTextColor(Color.parseColor("#90909c"));
						// The first tick arrives one second later and shows 59.
						handler.sendEmptyMessageDelayed(WHAT_NEWS_AUTO_RUN,
								DELAY_TIME);
					} else {
						ShowHintDialog showHintDialog = new ShowHintDialog();
						showHintDialog.ShowHint("获取失败", bindRetru.getMsg(),
								OauthBidphoneActivity.this);
						// Clearing the box does not reset phone, which keeps its last validated
						// value until testNuber succeeds again.
						edPhone.setText("");
					}
				} else {
					ShowHintDialog showHintDialog = new ShowHintDialog();
					showHintDialog.ShowHint("获取失败", "服务器异常",
							OauthBidphoneActivity.this);
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				DialgoPressUtils.dismiss();
				if (error instanceof TimeoutError) {
					ShowToast.show(BaseURL.OUTTIME,
							OauthBidphoneActivity.this);
				} else {
					ShowToast.show(BaseURL.ABNORMAL,
							OauthBidphoneActivity.this);
				}
			}
		};
		Map<String, String> map = new HashMap<String, String>();
		map.put("t", urltsend);
		map.put("data", strjson);
		map.put("pt", "android");
		map.put("ver", applica.getVerCode());
		MyCustomRequest<BindModleRetru> reuqest = new MyCustomRequest<BindModleRetru>(
				Request.Method.POST, url, listener, errorListener,
				BindModleRetru.class, map, this);
		DialgoPressUtils.show(this);
		queue.add(reuqest);
	}

	/**
	 * 验证码验证
	 */
	private void jungonCode() {
		String userIp = IPUtils.getIp(this);
		if (userIp != null) {
			ModleCodeQuest modleCodeQuest = new ModleCodeQuest();
			// This is the number validated when the code was sent, not whatever the phone box
			// holds now.
			modleCodeQuest.setMobile(phone);
			modleCodeQuest.setBusinessKey(BaseURL.BUSINESSKEY);
			modleCodeQuest.setBusinessID(BaseURL.BUSINESSID);
			modleCodeQuest.setClientIP(userIp);
			int userId = sharedPreferences.getInt(Constants.ACCOUNT_ID, 10087);
			String st = sharedPreferences.getString(Constants.ACCOUNT_ST, "");
			modleCodeQuest.setUserId(userId);
			modleCodeQuest.setST(st);
			// this.code is the verification code read in testCode().
			modleCodeQuest.setValiCode(this.code);// 验证码;
			jungonCodeTask(modleCodeQuest);
		}
	}

	// 验证码验证
	private void jungonCodeTask(ModleCodeQuest modleCodeQuest) {
		Gson gson = new Gson();
		String strjson = gson.toJson(modleCodeQuest);
		MyApplication applica = (MyApplication) getApplication();
		String url = BaseURL.APP_URL;
		// Logs the request URL under the tag "oye".
		Log.i("oye", url);
		Response.Listener<BindModleRetru> listener = new Response.Listener<BindModleRetru>() {

			@Override
			public void onResponse(BindModleRetru bindRetru) {
				DialgoPressUtils.dismiss();
				if (bindRetru != null && bindRetru.getCode() != -1
						&& !TextUtils.isEmpty(bindRetru.getMsg())) {
					// Code 0 means the number was bound, and the main screen replaces the whole
					// task.
					if (bindRetru.getCode() == 0) {
						Intent intentmain = new Intent(
								OauthBidphoneActivity.this, MainActivity.class);
						intentmain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intentmain);
						overridePendingTransition(R.anim.activity_next_in,
								R.anim.activity_next_out);
					} else {
						ShowHintDialog showHintDialog = new ShowHintDialog();
						showHintDialog.ShowHint("验证码错误", bindRetru.getMsg(),
								OauthBidphoneActivity.this);
						// Clearing the field also disables next, through the code field's
						// TextWatcher.
						edCode.setText("");
					}
				} else {
					ShowHintDialog showHintDialog = new ShowHintDialog();
					showHintDialog.ShowHint("错误", "服务器异常",
							OauthBidphoneActivity.this);
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				DialgoPressUtils.dismiss();
				if (error instanceof TimeoutError) {
					ShowToast.show(BaseURL.OUTTIME,
							OauthBidphoneActivity.this);
				} else {
					ShowToast.show(BaseURL.ABNORMAL,
							OauthBidphoneActivity.this);
				}
			}
		};
		Map<String, String> map = new HashMap<String, String>();
		map.put("t", urltJunde);
		map.put("data", strjson);
		map.put("pt", "android");
		map.put("ver", applica.getVerCode());
		MyCustomRequest<BindModleRetru> reuqest = new MyCustomRequest<BindModleRetru>(
				Request.Method.POST, url, listener, errorListener,
				BindModleRetru.class, map, this);
		// 5000 ms timeout with one retry at the same timeout.
		reuqest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		DialgoPressUtils.show(this);
		queue.add(reuqest);
	}

	/**
	 * 判断验证码
	 */
	private boolean testCode() {
		boolean flage = false;
		code = edCode.getText().toString();
		// An empty field shows a prompt and leaves the field as it is.
		if (code.equals("") || code == null) {
			showHint("请输入验证码");
		} else if (code.length() != 6) {
			showHint("请输入6位的验证码");
			edCode.setText("");
		} else {
			flage = true;
		}
		return flage;
	}

	/**
	 * 这里输入手机号来认证
	 */
	private Boolean testNuber() {
		String input = edPhone.getText().toString();
		if (input.equals("") || input == null) {
			showHint("请输入手机号");
			return false;
		}
		// A number that fails JuguePhone.isMobile is cleared and phone is not updated.
		if (JuguePhone.isMobile(input) == false) {
			showHint("手机号输入有误，请输入正确的手机号");
			edPhone.setText("");
			return false;
		}
		// phone is assigned only after both checks pass.
		phone = input;
		return true;
	}

	private void showHint(String strhint) {
		ShowHintDialog showHintDialog = new ShowHintDialog();
		showHintDialog.showHintNoPaset("提示", strhint, this);
	}

	/**
	 * The Handler is created as a field initializer on the thread that constructs the activity, so
	 * ticks run there and may touch the views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_NEWS_AUTO_RUN:
				// Traced from 60: the first tick shows "已发送(59s)". The sixtieth tick brings time
				// to 0, which briefly shows "已发送(0s)" before the text is replaced, time resets to
				// 60 and the button is re-enabled.
				time--;
				tvFacede.setText("已发送(" + time + "s)");
				if (time == 0) {
					time = 60;
					tvFacede.setText("获取验证码");
					tvFacede.setEnabled(true);
					tvFacede.setTextColor(Color.parseColor("#ffffff"));
				} else {
					// Each tick schedules the next one, so the countdown stops only when time
					// reaches 0.
					handler.sendEmptyMessageDelayed(WHAT_NEWS_AUTO_RUN,
							DELAY_TIME);
				}
				break;
			default:
				break;
			}

		};

	};

	/**
	 * The back key leaves for the main screen on a fresh task instead of returning to the previous
	 * activity. The repeat-count check limits this to the first back-key event, and super's result
	 * is still returned.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Intent intentmain = new Intent(this, MainActivity.class);
			intentmain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intentmain);
			overridePendingTransition(R.anim.activity_next_in,
					R.anim.activity_next_out);
		}
		return super.onKeyDown(keyCode, event);
	}

}
