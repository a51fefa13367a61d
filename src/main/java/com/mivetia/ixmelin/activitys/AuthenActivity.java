/*
 * Collects a real name and an ID card number, checks them on the device, then posts them to the
 * server as real-name authentication for the saved account. A click on the confirm button runs
 * JugueCard, which copies both fields into name and idCard, and only then calls
 * updateUseraUthinfo, which builds the request from those fields. The response listener decides
 * what happens next: on success it saves the pair to user preferences and returns RESULT_OK to the
 * caller; on a login error it clears the login flag and restarts at LoginActivity; otherwise it
 * shows a hint. Text input is limited by two InputFilters.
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
import com.mivetia.ixmelin.bean.UpdateUseraUthinfo;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.IDCardUtil;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能:实名认证界面
 */
public class AuthenActivity extends BaseActivity {

	private ImageButton auIbtnBlank;
	//姓名和身份证
	private EditText edName;
	private EditText edIDcaer;
	private Button auBtnok;
	/**
	 * Filled by JugueCard on each confirm click and read later by the request builder and by the
	 * success handler that stores them.
	 */
	private String name;
	private String idCard;
	
	/**
	 * preferences supplies the account id and st and holds the login flag; userPreferences
	 * receives the verified name and ID card.
	 */
	private SharedPreferences preferences;
	private SharedPreferences userPreferences;
	private RequestQueue queue;
	/**
	 * Sent as the "t" form field of the authentication post.
	 */
	private String updateuserauthinfo = "updateuserauthinfo";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authen);
		finds();
		initDate();
		initVate();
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
	//初始化控件
	private void finds(){
		auBtnok = (Button) findViewById(R.id.btn_authen_ok);
		auIbtnBlank = (ImageButton) findViewById(R.id.ibtn_autnen_bank);
		edName= (EditText) findViewById(R.id.ed_authen_name);
		edIDcaer = (EditText) findViewById(R.id.ed_authen_idcard);
		// The filter fields are assigned at declaration, before onCreate runs, so they are already
		// non-null here.
		edName.setFilters(new InputFilter[]{nameFilter});
		edIDcaer.setFilters(new InputFilter[]{idCardFilter});
	}
	
	//初始化数据
	private void initDate(){
		 // onDestroy stops this queue only when it is non-null.
		 queue = Volley.newRequestQueue(this);
		preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME,MODE_PRIVATE);
		userPreferences = getSharedPreferences(Constants.USRT_SP_NAME,MODE_PRIVATE);
	}
	
	private void initVate(){
		
	}
	
	//初始化监听
	private void initListener(){
		AuthenOnclickListener auListener = new  AuthenOnclickListener();
		auBtnok.setOnClickListener(auListener);
		auIbtnBlank.setOnClickListener(auListener);
		
	}
	
	public class AuthenOnclickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btn_authen_ok://认证实名
				// JugueCard must run first, since it is what copies the typed text into name and
				// idCard for the request.
				if (JugueCard()){
					updateUseraUthinfo();
				}
				break;
			case R.id.ibtn_autnen_bank:
				finish();
				overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
				break;

			}
		}
		
	}
	
	
	
	/**
	 * 更新用户实名认证
	 * 
	 * 执行条件：用户点击确认按钮且姓名和身份证校验通过
	 */
	private void updateUseraUthinfo() {
		UpdateUseraUthinfo updateUseraUthinfo = new UpdateUseraUthinfo();
		String clientIp = IPUtils.getIp(AuthenActivity.this);
		// With no saved account, userId -1 and an empty st are still sent.
		int userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
		String st = preferences.getString(Constants.ACCOUNT_ST, "");
		// When no client IP is found, nothing is sent and the user sees no message.
		if (clientIp != null) {
			updateUseraUthinfo.setST(st);
			updateUseraUthinfo.setBusinessKey(BaseURL.BUSINESSKEY);
			updateUseraUthinfo.setBusinessID(BaseURL.BUSINESSID);
			updateUseraUthinfo.setUserId(userId);
			updateUseraUthinfo.setClientIP(clientIp);
			updateUseraUthinfo.setReaName(name);
			updateUseraUthinfo.setIDCard(idCard);
			sendUpdateUseraUthinfo(updateUseraUthinfo);
		}
	}
	
	

	/**
	 * Volley_网络请求
	 * 
	 * 提交实名认证信息
	 */
	private void sendUpdateUseraUthinfo(UpdateUseraUthinfo updateUseraUthinfo) {
		MyApplication myApplication = (MyApplication) getApplication();
		Gson gson = new Gson();
		String ueataStr = gson.toJson(updateUseraUthinfo);
		String url = BaseURL.APP_URL;
		Response.Listener<UpdateUser> listener = new Response.Listener<UpdateUser>() {
			@Override
			public void onResponse(UpdateUser updateUser) {
				// The progress dialog shown before queue.add is dismissed first in both listeners,
				// whatever the outcome.
				DialgoPressUtils.dismiss();
				// Null or code -1 gives "服务器异常". A non-empty msg is then required, so code 0 with
				// an empty msg also ends in "服务器异常" and not in success. After that, 0 means
				// success, -3 a login error, and any other code shows the server's msg.
				if (updateUser != null && updateUser.getCode() != -1) {
					if (!TextUtils.isEmpty(updateUser.getMsg())) {
						if (updateUser.getCode() == 0) {// 认证成功
							// The launching intent is reused as the result data, so its own extras
							// go back to the caller together with "authen"=true.
							Intent getI=getIntent();
							SharedPreferences.Editor edit=userPreferences.edit();
							edit.putString(Constants.USER_IDCAERD,idCard);
							edit.putString(Constants.USER_REALNAME,name);
							edit.commit();
							getI.putExtra("authen",true);
							setResult(RESULT_OK,getI);
							AuthenActivity.this.finish();
							overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
						} else {//服务器有限的错误
							if (updateUser.getCode() == -3) {//登陆异常
								ShowToast.show("登陆异常,请重新的登陆", AuthenActivity.this);
								// The login flag is cleared before LoginActivity starts, and the
								// two flags make LoginActivity the only activity in a new task.
								SharedPreferences.Editor edit = preferences.edit();
								edit.putBoolean(Constants.ACCOUNT_LOG,false);
								edit.commit();
								Intent intent = new Intent(AuthenActivity.this,LoginActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
								overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
							}else {//服务器错的不能预料的错误
								ShowHintDialog showHintDialog = new ShowHintDialog();
								showHintDialog.ShowHint("认证失败", updateUser.getMsg(), AuthenActivity.this);
							}
						}
					}else {
						 ShowHintDialog showHintDialog = new ShowHintDialog();
						 showHintDialog.ShowHint("提示", "服务器异常", AuthenActivity.this);
					}
				} else {
					ShowHintDialog showHintDialog = new ShowHintDialog();
					showHintDialog.ShowHint("提示", "服务器异常", AuthenActivity.this);
				}
			}
		};

		// The request object travels as JSON in "data", next to the platform and app version
		// fields.
		Map<String, String> params = new HashMap<String, String>();
		params.put("t", updateuserauthinfo);
		params.put("data", ueataStr);
		params.put("pt", "android");
		params.put("ver", myApplication.getVerCode());

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				DialgoPressUtils.dismiss();
				if (volleyError instanceof TimeoutError) {
					ShowToast.show(BaseURL.OUTTIME, AuthenActivity.this);
				} else {
					ShowToast.show(BaseURL.ABNORMAL, AuthenActivity.this);
				}
			}
		};

		// 这里是post请求
		MyCustomRequest<UpdateUser> request = new MyCustomRequest<UpdateUser>(
				Request.Method.POST, url, listener, errorListener, UpdateUser.class, params, this);
		// 5000 ms timeout with one retry; with a multiplier of 1.0, Volley doubles the timeout to
		// 10000 ms for the retry.
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		DialgoPressUtils.show(this);
		queue.add(request);
	}

	
	
	
	/**
	 * Checks run in order and only the first failure shows a hint. The name is only tested for
	 * being empty, so a name of spaces passes, and the ID card must both be non-empty and pass
	 * IDCardUtil.isIDCard.
	 */
	public  boolean JugueCard(){
		name = edName.getText().toString();
		idCard = edIDcaer.getText().toString();
		boolean isValid = false;
		if (edName.getText().toString().equals("")){
			showHint("请输入姓名！");
		}else if (edIDcaer.getText().toString().equals("")) {
				showHint("请输入身份证！");
			}else if (!IDCardUtil.isIDCard(edIDcaer.getText().toString())){
				showHint("身份证输入有误，请重新输入！");
			}else {
				isValid = true;
			}
		return isValid;
	}
	
	private void showHint(String text){
		ShowHintDialog showHintDialog = new ShowHintDialog();
		showHintDialog.ShowHint("提示", text, AuthenActivity.this);
	}
	
	//使EditText输入框不能输入空格键和换行符
	private InputFilter idCardFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// Returning "" drops the typed text and null keeps it. Input is rejected when it is a
			// single space, a newline, or would leave more than 24 characters, which caps the field
			// at 24 characters.
			if (source.toString().equals(" ")
					|| source.toString().contentEquals("\n")||dest.length()-(dend-dstart)+(end-start)>24)
				return "";
			  return null;
		}
	};
	
	
	//使EditText输入框不能输入换行符
	private InputFilter nameFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// Spaces are allowed in names; only a newline or input that would exceed 24 characters
			// is dropped. With 24 characters present, typing one more gives 24-0+1=25 and is
			// dropped, while replacing a 2-character selection with one gives 24-2+1=23 and is
			// kept.
			if (source.toString().contentEquals("\n")||dest.length()-(dend-dstart)+(end-start)>24)
				return "";
			return null;
		}
	};
	
	
	//返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first, non-repeated back press finishes with the exit animation; the event is still
		// passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.activity_exit_show,
					R.anim.activity_exit);
		}
		return super.onKeyDown(keyCode, event);
		
		
	}
}
