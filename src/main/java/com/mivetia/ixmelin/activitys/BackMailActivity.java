/*
 * Asks for an email address and, if JugueUtils.isEmail accepts it, posts a "sendrecoverymail"
 * request carrying the account name from the launching intent and that address. The response
 * listener opens MailScussActivity with the address when the server returns code 0, and otherwise
 * shows a hint. Transport errors end in a timeout or general error toast. The queue made in
 * initData is used by each send and stopped in onDestroy.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.os.Bundle;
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
import com.mivetia.ixmelin.bean.MobileRquest;
import com.mivetia.ixmelin.bean.SendRecoveryMail;
import com.mivetia.ixmelin.http.BaseURL;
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
 * 功能:找回密码---邮箱---填写邮箱界面
 */
public class BackMailActivity extends BaseActivity {
	private ImageButton btnBank;
	private EditText edMail;
	private Button btnNext;
	private RequestQueue queue;
	private String username;
	private String mail;
	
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

	@Override
	protected void onDestroy() {
		// No null check is needed here once onCreate has finished, because initData always creates
		// the queue.
		queue.stop();
		super.onDestroy();
	}
	//初始化控件
	private void finds(){
		btnBank = (ImageButton) findViewById(R.id.ibtn_backmail_bank);
		edMail = (EditText) findViewById(R.id.ed_backmail_mail);
		btnNext = (Button) findViewById(R.id.btn_backmail_next);
	}
	
	//初始化数据
	private void initData(){
		queue = Volley.newRequestQueue(this);
		// A missing "username" extra leaves username null, and it is still sent as the account.
		username = getIntent().getStringExtra("username");
	}
	
	private void initView(){
		
	}
	
	private void initListener(){
		BackMailListener listener = new BackMailListener();
		btnBank.setOnClickListener(listener);
		btnNext.setOnClickListener(listener);
	}
	/**
	 * 返回，和下一步：邮箱合法时请服务器给账号绑定的邮箱发找回密码邮件
	 */
	private class BackMailListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.ibtn_backmail_bank:
				finish();
				overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
				break;
			case R.id.btn_backmail_next:
				// Only a valid address is copied into mail, which both the request and the success
				// intent read. An invalid one shows a hint and clears the field.
				if (JugueUtils.isEmail(edMail.getText().toString())) {
					mail = edMail.getText().toString();
					sendRecoveryMail();
				} else {
					ShowHintDialog showHintDialog = new ShowHintDialog();
					showHintDialog.ShowHint("提示", "请输入合法的邮箱地址", BackMailActivity.this);
					edMail.setText("");
				}
				break;
			}
		}
	}

	/**
	 * 发送找回密码邮件；成功后显示邮件已发往的邮箱，确定回到登录页
	 */
	private void sendRecoveryMail() {
		String ip = IPUtils.getIp(this);
		// This returns before the progress dialog is shown, so a missing IP gives no feedback at
		// all.
		if (ip == null) {
			return;
		}
		SendRecoveryMail quest = new SendRecoveryMail();
		quest.setBusinessID(BaseURL.BUSINESSID);
		quest.setBusinessKey(BaseURL.BUSINESSKEY);
		quest.setClientIP(ip);
		quest.setAccount(username);
		quest.setMail(mail);
		MyApplication app = (MyApplication) getApplication();
		Response.Listener<MobileRquest> listener = new Response.Listener<MobileRquest>() {
			@Override
			public void onResponse(MobileRquest mobileRquest) {
				DialgoPressUtils.dismiss();
				// The three cases share one message, so code 0 with an empty msg is treated as a
				// server error.
				if (mobileRquest == null || mobileRquest.getCode() == -1 || TextUtils.isEmpty(mobileRquest.getMsg())) {
					new ShowHintDialog().ShowHint("提示", "服务器异常", BackMailActivity.this);
				} else if (mobileRquest.getCode() == 0) {
					Intent intent = new Intent(BackMailActivity.this, MailScussActivity.class);
					intent.putExtra("mail", mail);
					// isflag 0：确定和返回都回到登录页
					intent.putExtra("isflag", 0);
					// This activity is not finished, so it stays below MailScussActivity in the
					// back stack.
					startActivity(intent);
					overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
				} else {
					new ShowHintDialog().ShowHint("提示", mobileRquest.getMsg(), BackMailActivity.this);
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				DialgoPressUtils.dismiss();
				if (volleyError instanceof TimeoutError) {
					ShowToast.show(BaseURL.OUTTIME, BackMailActivity.this);
				} else {
					ShowToast.show(BaseURL.ABNORMAL, BackMailActivity.this);
				}
			}
		};
		// Same four form fields as the other posts to BaseURL.APP_URL, with the request JSON in
		// "data".
		Map<String, String> param = new HashMap<String, String>();
		param.put("t", "sendrecoverymail");
		param.put("data", new Gson().toJson(quest));
		param.put("pt", "android");
		param.put("ver", app.getVerCode());
		MyCustomRequest<MobileRquest> request = new MyCustomRequest<MobileRquest>(
				Request.Method.POST, BaseURL.APP_URL, listener, errorListener, MobileRquest.class, param, this);
		// 5000 ms first timeout and one retry, for which Volley doubles the timeout to 10000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		DialgoPressUtils.show(this);
		queue.add(request);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A non-repeated back press finishes with the exit animation before super also handles the
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.activity_exit_show,
					R.anim.activity_exit);
		}
		return super.onKeyDown(keyCode, event);
	}
}
