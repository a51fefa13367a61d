/*
 * Takes the six-digit verification code for binding a phone number, checks it locally, and posts
 * it with the account session to the server through Volley. initData must run before any click,
 * because sendCode reads the phone from the Intent and the account id and ST from the account
 * preferences, and it uses the request queue that initData creates. The response callback chooses
 * the next screen. On code 0 the phone is saved to the user preferences and MainActivity opens. On
 * -3 the stored login flag is cleared and the login screen replaces the task, and other failures
 * show a dialog.
 */
package com.mivetia.ixmelin.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.bean.BindModleRetru;
import com.mivetia.ixmelin.bean.ModleCodeQuest;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Binding phone entered the verification code class
 * 
 */
public class BindCodeActivity extends BaseActivity {

	private ImageButton ibtnCode;
	private Button btnNext;
	private EditText edCode;
	private String phone;
	/**
	 * Holds the text accepted by testCode; sendCode puts it into the request as the validation
	 * code.
	 */
	private String code;
	/**
	 * Created in initData and stopped in onDestroy; every request of this page goes through it.
	 */
	private RequestQueue queue;
	/**
	 * Account preferences that hold the id, the ST and the login flag.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * User preferences where the bound phone number is stored after a successful bind.
	 */
	private SharedPreferences userPreFerences;

	/**
	 * Sent as the pt form field.
	 */
	private String urlPt = "android";
	/**
	 * Sent as the t form field of the bind request.
	 */
	private String urltsend = "bindmobile";
	private AlertDialog diolog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_code);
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (queue != null) {
			queue.stop();
		}
	}

	/**
	 * to initiate date
	 */
	private void initData() {
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		queue = Volley.newRequestQueue(this);
		sharedPreferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME,
				Context.MODE_PRIVATE);
		userPreFerences = getSharedPreferences(Constants.USRT_SP_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * to initiate view
	 */
	private void initView() {

	}

	/**
	 * to initiate listener
	 */
	private void initListener() {
		BindCodeListener listener = new BindCodeListener();
		btnNext.setOnClickListener(listener);
		ibtnCode.setOnClickListener(listener);
	}

	/**
	 * find view
	 */
	private void finds() {
		btnNext = (Button) findViewById(R.id.btn_bindcode_next);
		edCode = (EditText) findViewById(R.id.ed_bind_code);
		ibtnCode = (ImageButton) findViewById(R.id.ibtn_bindcode_bank);
	}

	/***
	 * Handles the back and next buttons
	 */

	public class BindCodeListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ibtn_bindcode_bank:
				finish();
				overridePendingTransition(R.anim.activity_exit_show,
						R.anim.activity_exit);
				break;
			case R.id.btn_bindcode_next:
				// The request is only sent after the local check passes, so an empty or
				// wrong-length code never reaches the server.
				if (testCode()) {
					sendCode();
				}
				break;
			}
		}

	}

	/**
	 * Pops up a dialog box class error message
	 * 
	 * @param hint
	 */
	private void showHint(String hint) {

		ShowHintDialog showHintDialog = new ShowHintDialog();
		showHintDialog.showHintNoPaset("提示", hint, this);

	}

	/**
	 * judge the verification is right or not
	 * 
	 * @return
	 */
	private boolean testCode() {
		boolean isCode = false;
		code = edCode.getText().toString();
		// Example: an empty field shows the hint dialog, and 12345 has length 5, so a toast
		// appears and the field is cleared. 123456 passes.
		if (code.equals("") || code == null) {
			showHint("请输入验证码");
		} else if (code.length() != 6) {
			ShowToast.show("请输入6位的验证码", BindCodeActivity.this);
			edCode.setText("");
		} else {
			isCode = true;
		}

		return isCode;
	}

	/**
	 * send verification
	 */
	private void sendCode() {
		String ip = IPUtils.getIp(this);
		// When IPUtils returns null, no request is built and nothing is shown.
		if (ip != null) {
			ModleCodeQuest modleCodeQuest = new ModleCodeQuest();
			modleCodeQuest.setMobile(phone);
			modleCodeQuest.setBusinessKey(BaseURL.BUSINESSKEY);
			modleCodeQuest.setBusinessID(BaseURL.BUSINESSID);
			modleCodeQuest.setClientIP(ip);
			// The id falls back to 10087 when none is stored, and ST falls back to an empty
			// string.
			int ID = sharedPreferences.getInt(Constants.ACCOUNT_ID, 10087);
			String ST = sharedPreferences.getString(Constants.ACCOUNT_ST, "");
			modleCodeQuest.setUserId(ID);
			modleCodeQuest.setST(ST);
			modleCodeQuest.setValiCode(code);
			sendCodeTask(modleCodeQuest);

		}

	}

	/**
	 * posts the verification request to the server
	 * 
	 * @param modleCodeQuest
	 */
	private void sendCodeTask(ModleCodeQuest modleCodeQuest) {
		// Gson serialises the filled request object, and the JSON becomes the data field of the
		// form post.
		String json = new Gson().toJson(modleCodeQuest);
		MyApplication app = (MyApplication) getApplication();
		String url = BaseURL.APP_URL;
		Log.i("oye", url);
		Response.Listener<BindModleRetru> listener = new Response.Listener<BindModleRetru>() {

			@Override
			public void onResponse(BindModleRetru bindModleRetru) {
				// Every response path first dismisses the progress dialog that was shown just
				// before the request was queued.
				DialgoPressUtils.dismiss();
				// A null body, code -1 or an empty message all count as a server error, so the
				// later branches can rely on a non-null body with a message.
				if (bindModleRetru == null || bindModleRetru.getCode() == -1
						|| TextUtils.isEmpty(bindModleRetru.getMsg())) {
					ShowHintDialog hintDialog = new ShowHintDialog();
					hintDialog.ShowHint("错误", "服务器异常", BindCodeActivity.this);
				} else if (bindModleRetru.getCode() == 0) {
					// commit writes synchronously, so the phone is stored before MainActivity
					// starts.
					SharedPreferences.Editor editor = userPreFerences.edit();
					editor.putString(Constants.USER_MOBILE, phone);
					editor.commit();
					Intent intent = new Intent(BindCodeActivity.this,
							MainActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.activity_next_in,
							R.anim.activity_next_out);
				} else {
					if (bindModleRetru.getCode() == -3) {
						ShowToast.show("登陆异常,请重新的登陆", BindCodeActivity.this);
						SharedPreferences.Editor e = sharedPreferences.edit();
						// The account is marked as logged out, and LoginActivity is started with
						// NEW_TASK and CLEAR_TASK, which removes this page and the rest of the
						// back stack.
						e.putBoolean(Constants.ACCOUNT_LOG, false);

						e.commit();
						Intent intent = new Intent(BindCodeActivity.this,
								LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						overridePendingTransition(R.anim.activity_exit_show,
								R.anim.activity_exit);

					} else {

						ShowHintDialog hintDialog = new ShowHintDialog();

						hintDialog.ShowHint("验证码错误", bindModleRetru.getMsg(),
								BindCodeActivity.this);
						// The field is cleared so the user types the code again.
						edCode.setText("");
					}
				}
			}
		};
		Response.ErrorListener error = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				DialgoPressUtils.dismiss();
				// A TimeoutError gets its own message, and all other Volley errors share
				// BaseURL.ABNORMAL.
				if (volleyError instanceof TimeoutError) {
					ShowToast.show(BaseURL.OUTTIME, BindCodeActivity.this);
				} else {
					ShowToast.show(BaseURL.ABNORMAL, BindCodeActivity.this);
				}

			}
		};

		Map<String, String> params = new HashMap<String, String>();
		params.put("t", urltsend);
		params.put("data", json);
		params.put("pt", urlPt);
		// The version code comes from MyApplication, so the form carries the fields t, data, pt
		// and ver.
		params.put("ver", app.getVerCode());

		Log.i("oye", url);
		MyCustomRequest<BindModleRetru> customRequest = new MyCustomRequest<BindModleRetru>(
				Request.Method.POST, url, listener, error,
				BindModleRetru.class, params, this);
		// Volley waits 5000 ms and then retries once; with multiplier 1.0 the retry's timeout
		// grows to 5000 + 5000 × 1.0 = 10000 ms.
		customRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		// The progress dialog is shown before queuing so that both listeners can dismiss it.
		DialgoPressUtils.show(this);
		queue.add(customRequest);

	}

	/**
	 * Listen to return key
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first back-key event, finishing with the exit animation, and still
		// passes the event to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.activity_exit_show,
					R.anim.activity_exit);
		}
		return super.onKeyDown(keyCode, event);
	}
}
