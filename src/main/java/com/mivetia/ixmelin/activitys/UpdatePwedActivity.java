/*
 * An Android screen that lets a signed-in account change its password. onCreate binds the three
 * password fields and two buttons, creates a Volley queue, opens the account preferences and then
 * wires one click listener. Pressing OK runs juden, which reads the fields into oldPwd and newPwd
 * and checks them; only when it returns true does recoverYuserPwd pack them with the stored user
 * id and ST token into an UpdateUserPwd, which sendRecover posts as JSON. The response code
 * decides whether the screen closes, forces a new login, or shows the server's message and clears
 * the fields.
 */
package com.mivetia.ixmelin.activitys;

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
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.bean.UpdateUser;
import com.mivetia.ixmelin.bean.UpdateUserPwd;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *修改密码界面
 */
public class UpdatePwedActivity extends BaseActivity {
	/**
	 * 密码输入框,edPwd新密码，edConPwd确认输入的密码, edJpwd旧密码
	 */
	private EditText edConPwd, edJpwd, edPwd;
	// 提交按钮
	private Button btnOk;
	// 返回按钮
	private ImageButton backBlank;
	/**
	 * Created in initDate and stopped in onDestroy; sendRecover adds the password request to it.
	 */
	private RequestQueue queue;
	/**
	 * Sent as the "t" parameter of the request.
	 */
	private String updateuserpwd = "updateuserpwd";
	private SharedPreferences preferences;
	/**
	 * Written by juden and read later by recoverYuserPwd, so juden must run before any request is
	 * built.
	 */
	private String oldPwd, newPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_pwed);
		// The order matters: initDate must run before any click, because recoverYuserPwd reads
		// preferences and sendRecover uses queue; finds must run before initListener, which sets
		// listeners on btnOk and backBlank.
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

	private void finds() {
		edPwd = (EditText) findViewById(R.id.ed_updae_pwd);
		// All three fields share the same filter instance, so each is limited to 30 characters and
		// blocks single typed spaces.
		edPwd.setFilters(new InputFilter[] { filter });
		edConPwd = (EditText) findViewById(R.id.ed_updae_conpwd);
		edConPwd.setFilters(new InputFilter[] { filter });
		edJpwd = (EditText) findViewById(R.id.ed_updae_jpwd);
		edJpwd.setFilters(new InputFilter[] { filter });
		btnOk = (Button) findViewById(R.id.btn_update_ok);
		backBlank = (ImageButton) findViewById(R.id.ibtn_back_bank);
	}

	private void initDate() {
		queue = Volley.newRequestQueue(UpdatePwedActivity.this);
		preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
	}

	private void initView() {

	}

	private void initListener() {
		UpdatePwdListener listener = new UpdatePwdListener();
		btnOk.setOnClickListener(listener);
		backBlank.setOnClickListener(listener);
	}

	public class UpdatePwdListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 修改密码监听
			switch (v.getId()) {
			// Closes the screen with the exit animation and sends nothing.
			case R.id.ibtn_back_bank:
				finish();
				overridePendingTransition(R.anim.activity_exit_show,
						R.anim.activity_exit);
				break;
			case R.id.btn_update_ok:
				// A failed check has already shown its own dialog inside juden, so nothing more is
				// done here.
				boolean isValid=juden();
				if(isValid){
					recoverYuserPwd();
				}
				break;
			}
		}
	}
	/**
	 * 修改密码的网络请求方法
	 */
	private void recoverYuserPwd() {
		//获取ip
		String ip=IPUtils.getIp(UpdatePwedActivity.this);
		UpdateUserPwd userPwd=new UpdateUserPwd();
		// A user id of -1 and an empty ST are used when nothing is stored; they are sent as they
		// are.
		int userId=preferences.getInt(Constants.ACCOUNT_ID, -1);
		String st=preferences.getString(Constants.ACCOUNT_ST, "");
		// When no IP is found, no request is sent and no message is shown.
		if (ip!=null) {
			userPwd.setBusinessID(BaseURL.BUSINESSID);
			userPwd.setBusinessKey(BaseURL.BUSINESSKEY);
			userPwd.setClientIP(ip);
			userPwd.setOldPwd(oldPwd);
			userPwd.setNewPwd(newPwd);
			userPwd.setST(st);
			userPwd.setUserId(userId);
			sendRecover(userPwd);
		}
	}

	/**
	 * 发送请求前的拼接参数
	 */
	private void sendRecover(UpdateUserPwd userPwd) {
		MyApplication application = (MyApplication) getApplication();
		Gson gson = new Gson();
		String json = gson.toJson(userPwd);
		String url = BaseURL.APP_URL;
		Response.Listener<UpdateUser> listener=new Response.Listener<UpdateUser>() {

			@Override
			public void onResponse(UpdateUser response) {
				DialgoPressUtils.dismiss();
				// Code -1, a null response or an empty message all show the server error dialog,
				// even if the code would otherwise be 0.
				if (response!=null&&response.getCode()!=-1&&!TextUtils.isEmpty(response.getMsg())) {
					if (response.getCode()==0) {
						Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
						finish();
						overridePendingTransition(R.anim.activity_exit_show,
								R.anim.activity_exit);
					}else if (response.getCode()==-3) {
						ShowToast.show("登陆异常,请重新的登陆", UpdatePwedActivity.this);
						SharedPreferences.Editor edit =preferences.edit();
						edit.putBoolean(Constants.ACCOUNT_LOG, false);
						edit.commit();
						Intent intent = new Intent(UpdatePwedActivity.this,
								LoginActivity.class);
						// NEW_TASK together with CLEAR_TASK removes this screen and the rest of
						// the task, so back does not return here.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						overridePendingTransition(R.anim.activity_next_in,
								R.anim.activity_next_out);
						}
					else {
						// Any other code shows the server's message and clears all three fields so
						// the user starts again.
						ShowHintDialog dialog=new ShowHintDialog();
						dialog.ShowHint("提示", response.getMsg(), UpdatePwedActivity.this);
						edPwd.setText("");
						edConPwd.setText("");
						edJpwd.setText("");
						}
					}else {
					ShowHintDialog dialog=new ShowHintDialog();
					dialog.ShowHint("提示", "服务器异常", UpdatePwedActivity.this);
				}
			}
		};
		
		Response.ErrorListener errorListener= new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DialgoPressUtils.dismiss();
				// A timeout gets its own message; every other Volley error shares one general
				// message.
				if (error instanceof TimeoutError) {
					ShowToast.show(BaseURL.OUTTIME, UpdatePwedActivity.this);
				} else {
					ShowToast.show(BaseURL.ABNORMAL, UpdatePwedActivity.this);
				}
			}
		};
		// The password data travels as JSON in "data", next to the request type, platform and app
		// version code.
		Map<String, String> map = new HashMap<String, String>();
		map.put("t", updateuserpwd);
		map.put("data", json);
		map.put("pt", "android");
		map.put("ver", application.getVerCode());
		MyCustomRequest<UpdateUser> request = new MyCustomRequest<UpdateUser>(
				Request.Method.POST, url,listener , errorListener,
				UpdateUser.class, map, UpdatePwedActivity.this);
		// 设置请求的SOCKET时间
		request.setRetryPolicy(new DefaultRetryPolicy(5000,1,1f));
		// The retry policy gives a 5000 ms first timeout and one retry; with a multiplier of 1 the
		// retry waits 10000 ms. The progress dialog shown here is dismissed by both listeners.
		DialgoPressUtils.show(this);
		queue.add(request);
	}

	/**
	 * The checks run in a fixed order, and the first one that fails shows a dialog and leaves flag
	 * false. Both passwords must be 6 to 18 characters long with no Chinese characters, and the
	 * confirmation must match exactly. For example, an old password "abc12" has length 5, so it
	 * shows 旧密码验证错误 and clears all three fields, and new "abcdef" with confirmation "abcdeg" shows
	 * the mismatch message.
	 */
	private boolean juden() {
		boolean flag = false;
		String confirmPwd = null;

		newPwd=edPwd.getText().toString();
		confirmPwd=edConPwd.getText().toString();
		oldPwd=edJpwd.getText().toString();

		if (TextUtils.isEmpty(oldPwd)) {
			ShowHintDialog dialog=new ShowHintDialog();
			dialog.ShowHint("提示", "请输入旧密码", this);
		} else if (TextUtils.isEmpty(newPwd)) {
			ShowHintDialog dialog=new ShowHintDialog();
			dialog.ShowHint("提示", "请输入新密码", this);
		} else if (TextUtils.isEmpty(confirmPwd)) {
			ShowHintDialog dialog=new ShowHintDialog();
			dialog.ShowHint("提示", "请确认新密码", this);
		}else if (oldPwd.length()<=18&&oldPwd.length()>=6) {
			// The class matches one character from U+4E00 to U+9FA5, and find succeeds if such a
			// character appears anywhere in the string.
			String regEx = "[\u4e00-\u9fa5]"; // 中文的unicode编码范围
			Pattern pat = Pattern.compile(regEx);
			Matcher mat = pat.matcher(oldPwd);
			if (mat.find()) {
				ShowHintDialog dialog=new ShowHintDialog();
				dialog.ShowHint("提示", "旧密码验证错误", this);
				edJpwd.setText("");
				edPwd.setText("");
				edConPwd.setText("");
			}else if (newPwd.length()<=18&&newPwd.length()>=6) {
					String regEx1 = "[\u4e00-\u9fa5]"; // 中文的unicode编码范围
					Pattern pat1= Pattern.compile(regEx1);
					Matcher mat1 = pat1.matcher(newPwd);
					if (mat1.find()){
						ShowHintDialog dialog=new ShowHintDialog();
						dialog.ShowHint("提示", "新密码不能包含中文", this);
						edPwd.setText("");
						edConPwd.setText("");
					}else{
						if (newPwd.equals(confirmPwd)) {
							flag=true;
						}else {
							ShowHintDialog dialog=new ShowHintDialog();
							dialog.ShowHint("提示", "两次密码不一致，请重新输入", this);
							edPwd.setText("");
							edConPwd.setText("");
						}
					}
				}else {
					ShowHintDialog dialog=new ShowHintDialog();
					dialog.ShowHint("提示", "新密码长度错误", this);
					edPwd.setText("");
					edConPwd.setText("");
					}
			}else{
				ShowHintDialog dialog=new ShowHintDialog();
				dialog.ShowHint("提示", "旧密码验证错误", this);
				edJpwd.setText("");
				edPwd.setText("");
				edConPwd.setText("");
			}
		
				
		return flag;
	}
	/**
	 * 过滤空格和最大输入的长度
	 * */
	private InputFilter filter=new InputFilter() {

		// For example, when a field already holds 30 characters and one more is typed, 30 - 0 + 1
		// = 31, so the insertion is rejected.
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// Only an insertion that is exactly one space or one newline is dropped, so pasted
			// text that contains spaces still gets in. Any edit that would leave more than 30
			// characters is also rejected, which caps each field at 30 characters. Deletions
			// still work because their source is already empty.
			if (source.toString().equals(" ") || source.toString().contentEquals("\n")
					||  dest.length() - (dend - dstart) + (end - start) > 30)
				return "";
			else
				return null;
		}
	};
	/**
	 * Only the first back press (repeat count 0) closes the screen with the exit animation; the
	 * event is then still passed to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.activity_exit_show,
					R.anim.activity_exit);
		}
		return super.onKeyDown(keyCode, event);
	}
}
