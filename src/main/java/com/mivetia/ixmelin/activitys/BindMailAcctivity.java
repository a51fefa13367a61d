/*
 * Binds an email address to the logged-in account. The Next button checks the address with
 * JugueUtils.isEmail, then bindmail builds a BindMail request from the client IP and the account
 * id and ST kept in the account preferences, and sendBindMail posts it through Volley. The queue
 * and preferences come from initDate, which onCreate runs before the listeners are attached. On
 * success the address goes to MailScussActivity. A -3 code clears the stored login flag and
 * restarts the login screen in a fresh task, and other failures show a dialog.
 */
package com.mivetia.ixmelin.activitys;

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
import com.mivetia.ixmelin.bean.BindMail;
import com.mivetia.ixmelin.bean.UpdateUser;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.JugueUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Binding class between mail
 * 
 */
public class BindMailAcctivity extends BaseActivity {

	private Button btnNext;
	private EditText edMail;
	private ImageButton blank;
	/**
	 * Created in initDate and stopped in onDestroy before the super call.
	 */
	private RequestQueue queue;
	private SharedPreferences sharedPreferences;
	/**
	 * Sent as the t form field of the bind request.
	 */
	private String bindmail = "bindmail";
	/**
	 * Set only after the address passes the email check, and passed to MailScussActivity on
	 * success.
	 */
	private String mail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindmail);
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

	@Override
	protected void onDestroy() {
		if (queue != null) {
			queue.stop();
		}
		super.onDestroy();
	}

	/**
	 * find view
	 */
	private void finds() {
		blank = (ImageButton) findViewById(R.id.ibtn_mail_bank);
		btnNext = (Button) findViewById(R.id.btn_mail_next);
		edMail = (EditText) findViewById(R.id.ed_mail_nuber);
	}

	/**
	 * initiate date
	 */
	private void initDate() {
		queue = Volley.newRequestQueue(this);
		sharedPreferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * initiate view
	 */
	private void initView() {
	}

	/**
	 * initiate listener
	 */
	private void initListener() {
		BindMailOnClickListener listener = new BindMailOnClickListener();
		btnNext.setOnClickListener(listener);
		blank.setOnClickListener(listener);
	}

	/**
	 * Handles the back and next buttons
	 * 
	 */
	private class BindMailOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_mail_next:
				String testEMail = edMail.getText().toString();
				// An invalid address shows a hint and clears the field, so no request is sent.
				if (JugueUtils.isEmail(testEMail)) {
					mail = edMail.getText().toString();
					bindmail();
				} else {
					ShowHintDialog showHintDialog = new ShowHintDialog();
					showHintDialog.ShowHint("提示", "请输入合法的邮箱地址",
							BindMailAcctivity.this);
					edMail.setText("");

				}
				break;
			case R.id.ibtn_mail_bank:
				finish();
				overridePendingTransition(R.anim.activity_exit_show,
						R.anim.activity_exit);
				break;
			}
		}
	}

	/**
	 * encapsulation data
	 */
	private void bindmail() {
		String ip = IPUtils.getIp(this);
		// The id defaults to -1 when none is stored, and ST defaults to an empty string.
		int userID = sharedPreferences.getInt(Constants.ACCOUNT_ID, -1);
		String ST = sharedPreferences.getString(Constants.ACCOUNT_ST, "");
		BindMail bindMail = new BindMail();
		// Nothing is sent when IPUtils returns null.
		if (ip != null) {
			bindMail.setClientIP(ip);
			bindMail.setUserId(userID);
			bindMail.setBusinessID(BaseURL.BUSINESSID);
			bindMail.setBusinessKey(BaseURL.BUSINESSKEY);
			bindMail.setMail(edMail.getText().toString());
			bindMail.setST(ST);
			sendBindMail(bindMail);
		}

	}

	/**
	 * posts the bind mail request to the server
	 */

	private void sendBindMail(BindMail bindMail) {
		
		MyApplication app=(MyApplication) getApplication();
		// Gson serialises the request object, and the JSON is posted as the data form field.
		String json = new Gson().toJson(bindMail);
		String url = BaseURL.APP_URL;
		

		Response.Listener<UpdateUser> listener = new Response.Listener<UpdateUser>() {
			@Override
			public void onResponse(UpdateUser updateUser) {
				// Every response path first dismisses the progress dialog shown just before
				// queuing.
				DialgoPressUtils.dismiss();
				// A null body, code -1 or an empty message all count as a server error, so later
				// branches can rely on a non-null body with a message.
				if (updateUser == null || updateUser.getCode() == -1
						|| TextUtils.isEmpty(updateUser.getMsg())) {
					ShowHintDialog showHintDialog = new ShowHintDialog();
					showHintDialog.ShowHint("认证失败", "服务器异常",
							BindMailAcctivity.this);
				} else if (updateUser.getCode() == 0) {
					// The checked address and an isflag value of 1 travel to MailScussActivity as
					// extras.
					Intent intent = new Intent(BindMailAcctivity.this,
							MailScussActivity.class);
					intent.putExtra("mail", mail);
					intent.putExtra("isflag", 1);
					startActivity(intent);
					overridePendingTransition(R.anim.activity_next_in,
							R.anim.activity_next_out);
				} else {
					if (updateUser.getCode() == -3) {
						ShowToast.show("登陆异常,请重新的登陆", BindMailAcctivity.this);
						SharedPreferences.Editor e = sharedPreferences.edit();
						// commit writes the logged-out flag synchronously before the login screen
						// starts.
						e.putBoolean(Constants.ACCOUNT_LOG, false);
						e.commit();

						Intent intent = new Intent(BindMailAcctivity.this,
								LoginActivity.class);
						// NEW_TASK together with CLEAR_TASK makes LoginActivity the only screen
						// left in the task.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						overridePendingTransition(R.anim.activity_next_in,
								R.anim.activity_next_out);
					} else {
						ShowHintDialog showHintDialog = new ShowHintDialog();
						showHintDialog.ShowHint("认证失败", updateUser.getMsg(),
								BindMailAcctivity.this);

					}
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				DialgoPressUtils.dismiss();
				// A TimeoutError gets its own message, and all other Volley errors share
				// BaseURL.ABNORMAL.
				if (volleyError instanceof TimeoutError) {
					ShowToast.show(BaseURL.OUTTIME, BindMailAcctivity.this);
				} else {
					ShowToast.show(BaseURL.ABNORMAL, BindMailAcctivity.this);
				}

			}
		};
		Log.i("oye", url);
		Map<String, String> param = new HashMap<String, String>();
		param.put("t", bindmail);
		param.put("data", json);
		param.put("pt", "android");
		// The version code comes from MyApplication, so this form carries the same t, data, pt and
		// ver fields as the phone binding request.
		param.put("ver", app.getVerCode());
		Log.i("oye", url);

		MyCustomRequest<UpdateUser> postRequest = new MyCustomRequest<UpdateUser>(
				Request.Method.POST, url, listener, errorListener, UpdateUser.class,
				param, this);
		// Volley waits 5000 ms and retries once; with multiplier 1.0 the retry's timeout becomes
		// 5000 + 5000 × 1.0 = 10000 ms.
		postRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		// The dialog is shown before queuing so that both listeners can dismiss it.
		DialgoPressUtils.show(this);
		queue.add(postRequest);

	}

	/**
	 * Listen to return key
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the page with the exit animation, and the event
		// is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.activity_exit_show,
					R.anim.activity_exit);
		}
		return super.onKeyDown(keyCode, event);
	}

}
