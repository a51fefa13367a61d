/*
 * Binds a third-party login to an existing account. The launching intent supplies the open ID,
 * access token and open type, and the user types an account name and password. Tapping next checks
 * both fields, builds a request bean with the business keys and the client IP, and posts it as
 * JSON through the activity's own Volley queue. A reply code of 0 saves the returned user data to
 * shared preferences and opens the main screen on a fresh task; any other code or a network error
 * only shows a toast.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.mivetia.ixmelin.bean.LogData;
import com.mivetia.ixmelin.bean.LogRequest;
import com.mivetia.ixmelin.bean.OauthAccount;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.JugueUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 三方登录
 */
public class OauthAccountActivity extends BaseActivity {

	private Button btnNext;
	private ImageButton ibtnBank;
	private EditText edName, edPwd;
	/**
	 * Read once from the launching intent in initData and sent unchanged with every bind attempt.
	 */
	private String openId, accessToken;// 参数
	private int openType;
	/**
	 * Created in initData and stopped in onDestroy; every bind request is added to it.
	 */
	private RequestQueue queue;
	/**
	 * Value of the "t" form field that picks the bind operation on the shared app URL.
	 */
	private String oauthopenbind = "oauthopenbind";
	private SharedPreferences preferences;

	/**
	 * finds must run before initListener because the listeners attach to the views it looks up.
	 * The filter field is already set by then, since field initializers run when the activity is
	 * constructed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oauth_account);
		finds();
		initData();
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
		if (queue != null) {
			// Stopping the queue halts its dispatcher threads, so queued requests are not
			// processed after the activity is gone.
			queue.stop();
		}
		super.onDestroy();
	}

	private void finds() {
		edName = (EditText) findViewById(R.id.ed_oauth_accout_name);
		// Both fields share one filter instance, so the 30-character cap and the space/newline
		// rule apply to each.
		edName.setFilters(new InputFilter[] { filter });
		edPwd = (EditText) findViewById(R.id.ed_oauth_accout_pwd);
		edPwd.setFilters(new InputFilter[] { filter });
		ibtnBank = (ImageButton) findViewById(R.id.ibtn_oauth_accout_bank);
		btnNext = (Button) findViewById(R.id.btn_oauth_accout_next);
	}

	private void initData() {
		Intent intent = getIntent();
		openId = intent.getStringExtra("openid");
		accessToken = intent.getStringExtra("acccetoken");
		// opentype falls back to 1 when the extra is absent; a missing openid or token stays null.
		openType = intent.getIntExtra("opentype", 1);
		queue = Volley.newRequestQueue(this);
	}

	private void initListener() {
		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The password is checked only when the name check returns true, and the request
				// goes out only when both pass.
				if (JugueUtils.jugueName(edName.getText().toString(),
						OauthAccountActivity.this)) {
					if (JugueUtils.juguePwd(edPwd.getText().toString(),
							OauthAccountActivity.this)) {
						sendAccountData();
					}
				}
			}
		});

		ibtnBank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.activity_exit_show,
						R.anim.activity_exit);
			}
		});
	}

	/**
	 * Rejects an edit by returning "" or accepts it unchanged by returning null. Only a source
	 * that is exactly one space or exactly one newline is blocked, so longer pasted text that
	 * contains spaces gets through.
	 */
	private InputFilter filter = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			String speChat = " ";
			// This computes the length after the edit: the current length, minus the replaced
			// span, plus the inserted text. For example, with 29 chars and a 2-char insert at the
			// cursor, 29 - 0 + 2 = 31 > 30, so the whole insert is dropped.
			if (source.toString().equals(speChat) || source.toString().contentEquals("\n")
					|| dest.length() - (dend - dstart) + (end - start) > 30) {
				return "";
			}
			return null;
		}
	};

	private void sendAccountData() {
		String userIp = IPUtils.getIp(this);
		// Without an IP, no request is sent and the user sees nothing.
		if (userIp == null) {
			return;
		}
		OauthAccount oauthAccount = new OauthAccount();
		oauthAccount.setBusinessKey(BaseURL.BUSINESSKEY);
		oauthAccount.setBusinessID(BaseURL.BUSINESSID);
		oauthAccount.setClientIP(userIp);
		oauthAccount.setOpenId(openId);
		oauthAccount.setOpenType(openType);
		oauthAccount.setAccessToken(accessToken);
		oauthAccount.setAccount(edName.getText().toString());
		oauthAccount.setPassword(edPwd.getText().toString());
		sendAccountTask(oauthAccount);
	}

	private void sendAccountTask(OauthAccount oauthAccount) {
		Gson gson = new Gson();
		String strjson = gson.toJson(oauthAccount);
		MyApplication applica = (MyApplication) getApplication();
		String url = BaseURL.APP_URL;
		Response.Listener<LogRequest> listener = new Response.Listener<LogRequest>() {

			@Override
			public void onResponse(LogRequest logData) {
				DialgoPressUtils.dismiss();
				// A null reply or code -1 gives a generic failure, any other non-zero code shows
				// the server's message, and only 0 goes on to save the account.
				if (logData == null || logData.getCode() == -1) {
					ShowToast.show("绑定失败", OauthAccountActivity.this);
					return;
				}
				if (logData.getCode() != 0) {
					ShowToast.show(logData.getMsg(), OauthAccountActivity.this);
					return;
				}
				otherSavaAccont(logData.getData());

			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				DialgoPressUtils.dismiss();
				if (error instanceof TimeoutError) {
					ShowToast.show(BaseURL.OUTTIME, OauthAccountActivity.this);
					return;
				}
				ShowToast.show(BaseURL.ABNORMAL, OauthAccountActivity.this);

			}
		};
		Map<String, String> map = new HashMap<String, String>();
		map.put("t", oauthopenbind);
		// The whole bean travels as one JSON string in the "data" form field.
		map.put("data", strjson);
		map.put("pt", "android");
		map.put("ver", applica.getVerCode());
		MyCustomRequest<LogRequest> request = new MyCustomRequest<LogRequest>(
				Request.Method.POST, url, listener, errorListener,
				LogRequest.class, map, this);
		// 5000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry also gets 5000
		// ms, about 10 s in the worst case before the error listener runs.
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		// The progress dialog shows before the request is queued; both the success and error
		// listeners dismiss it.
		DialgoPressUtils.show(this);
		queue.add(request);
	}

	private void otherSavaAccont(LogData data) {
		// An incomplete login is rejected before anything is written. The kit token is not checked
		// and is stored as received.
		if (data.getUserId() == 0 || TextUtils.isEmpty(data.getUserName())
				|| TextUtils.isEmpty(data.getSt())) {
			ShowToast.show("绑定失败", OauthAccountActivity.this);
			return;
		}
		preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(Constants.ACCOUNT_ID, data.getUserId());
		editor.putString(Constants.ACCOUNT_NAME, data.getUserName());
		editor.putString(Constants.ACCOUNT_ST, data.getSt());
		editor.putString(Constants.ACCOUNT_KITST, data.getKitSt());
		editor.putBoolean(Constants.ACCOUNT_LOG, true);
		// commit writes synchronously, so the values are on disk before the main screen starts.
		editor.commit();
		// 返回主页
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TASK with NEW_TASK removes every activity in the task, this one included, so no
		// finish() call is needed.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_next_in,
				R.anim.activity_next_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat count of 0 limits this to the first back-key event, so holding the key does
		// not repeat it. super's result is still returned.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.activity_exit_show,
					R.anim.activity_exit);
		}
		return super.onKeyDown(keyCode, event);
	}

}
