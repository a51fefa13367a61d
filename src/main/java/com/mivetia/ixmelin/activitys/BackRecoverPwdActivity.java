/*
 * Final step of password recovery. It takes the ticket and account name passed from the phone-code
 * screen and checks that the new password is valid and typed twice alike. It then sends both with
 * the ticket as a "recoveryuserpwd" POST through Volley. On success it restarts at LoginActivity
 * in a cleared task; on any failure it shows a hint or toast and stays open so the user can retry.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.bean.RecoverYuserPwd;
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

public class BackRecoverPwdActivity extends BaseActivity{
	private EditText edPwd,edConPwd;
	private Button btnOk;
	private ImageButton ibtnBank;
	// 通用变量
	private SharedPreferences preferences;
	// 接口
	private RequestQueue queue;
	private String urlt="recoveryuserpwd";
	
	/**
	 * Ticket and username come only from the launching Intent and stay null if the extras are
	 * missing; both are sent unchanged with the new password.
	 */
	private String ticket;
	private String username;
	
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_recover_pwd);
		finds();
		initDate();
		initView();
		initListener();
	};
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
		// Stops the queue so pending requests are not processed after the screen is destroyed.
		if(queue!=null){
			queue.stop();
		}
		super.onDestroy();
	}
	private void finds(){
		edPwd=(EditText) findViewById(R.id.ed_recoce_pwd);
		edConPwd=(EditText) findViewById(R.id.ed_recoce_conpwd);
		btnOk=(Button) findViewById(R.id.btn_recoce_ok);
		ibtnBank=(ImageButton) findViewById(R.id.ibtn_recoce_bank);
	}
	//初始化数据
	private void initDate(){
		ticket=getIntent().getStringExtra("ticket");
		username=getIntent().getStringExtra("username");
		queue=Volley.newRequestQueue(this);
		preferences=getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
	}
	private void initView(){
		
	}
	private void initListener(){
		RecoverPwdOnListener onListener =new RecoverPwdOnListener();
		btnOk.setOnClickListener(onListener);
		ibtnBank.setOnClickListener(onListener);
	}
	private class RecoverPwdOnListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_recoce_ok:
				// Validation runs first; recoverYuserPwd is reached only when both fields pass
				// Judeng.
				if(Judeng()){
					recoverYuserPwd();
				}
				break;
			case R.id.ibtn_recoce_bank:
				BackRecoverPwdActivity.this.finish();
				overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
				break;
			default:
				break;
			}
		}
	}
	//设置密码
	private void recoverYuserPwd(){
		String ip=IPUtils.getIp(this);
		RecoverYuserPwd quest=new RecoverYuserPwd();
		// Without an IP the request is skipped, leaving the user on this screen with no message.
		if(ip!=null){
			quest.setAccount(username);;
			quest.setBusinessID(BaseURL.BUSINESSID);
			quest.setBusinessKey(BaseURL.BUSINESSKEY);
			quest.setClientIP(ip);;
			// Only the first field is sent; Judeng has already made sure the confirm field matches
			// it.
			quest.setNewPwd(edPwd.getText().toString());
			quest.setTicket(ticket);
			sendTask(quest);
		}
	}
	
	private void sendTask(RecoverYuserPwd quest){
		Gson gson=new Gson();
		String json=gson.toJson(quest);
		MyApplication mApp=(MyApplication) getApplication();
		String url=BaseURL.APP_URL;
		Response.Listener<UpdateUser> listener=new Response.Listener<UpdateUser>() {
			@Override
			public void onResponse(UpdateUser retren) {
				DialgoPressUtils.dismiss();
				// A null body, code -1 or an empty message gives the generic fault; code 0
				// succeeds, and other codes show the server's message.
				if(retren!=null&&retren.getCode()!=-1&&!TextUtils.isEmpty(retren.getMsg())){
					if(retren.getCode()==0){
						ShowToast.show("设置成功", BackRecoverPwdActivity.this);
						Intent in=new Intent(BackRecoverPwdActivity.this, LoginActivity.class);
						// NEW_TASK with CLEAR_TASK clears the whole task, including both recovery
						// screens, so Back from login cannot return to them.
						in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(in);
						overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
					}else{
						ShowHintDialog hint=new ShowHintDialog();
						hint.ShowHint("提示", retren.getMsg(), BackRecoverPwdActivity.this);;
					}
				}else{
					ShowHintDialog hint=new ShowHintDialog();
					hint.ShowHint("提示", "服务器异常", BackRecoverPwdActivity.this);
				}
			}
		};
		Response.ErrorListener erlistener=new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				DialgoPressUtils.dismiss();
				// Timeouts and other Volley errors only show a toast; the screen stays open for
				// another attempt.
				if (volleyError instanceof TimeoutError) {
					ShowToast.show(BaseURL.OUTTIME, BackRecoverPwdActivity.this);
				}else{
					ShowToast.show(BaseURL.ABNORMAL, BackRecoverPwdActivity.this);
				}
			}
		};
		Map<String, String> map=new HashMap<String, String>();
		map.put("t", urlt);
		map.put("data", json);
		map.put("pt", "android");
		map.put("ver", mApp.getVerCode());
		Log.i("oye", url);
		MyCustomRequest<UpdateUser> request=new MyCustomRequest<UpdateUser>(
				Method.POST, url, listener, erlistener, UpdateUser.class, map, this);
		// 5000 ms timeout with one retry, whose timeout Volley doubles because of the 1.0
		// multiplier.
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
		DialgoPressUtils.show(this);
		queue.add(request);
	}
	// 未使用的输入过滤：拦截空格、换行及超过30个字符的输入
	private InputFilter filter=new InputFilter() {
		
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// Returning "" drops the typed text and null keeps it. The length test counts the text
			// the edit would leave. For example, with 30 characters already present, typing at any
			// offset is refused.
			if(source.toString().equals(" ")||source.toString().contentEquals("\n")||dest.length()-(dend-dstart)+(end-start)>30)
				return "";
			return null;
		}
	};
	// 判断程序
	private boolean Judeng(){
		boolean jug=false;
		String pwd=edPwd.getText().toString();
		String compwd=edConPwd.getText().toString();
		// juguePwd, given this context, decides whether the first password is valid; the confirm
		// field is checked only after it passes. A mismatch clears both fields so the pair must be
		// typed again.
		if(JugueUtils.juguePwd(pwd, this)){
			if(TextUtils.isEmpty(compwd)){
				ShowHintDialog hint=new ShowHintDialog();
				hint.ShowHint("提示", "请输入确认密码", this);
			}else{
				if(edPwd.getText().toString().equals(edConPwd.getText().toString())){
					jug=true;
				}else{
					ShowHintDialog hint=new ShowHintDialog();
					hint.ShowHint("提示", "两次密码输入不一致", this);
					edPwd.setText("");
					edConPwd.setText("");
				}
			}
		}
		return jug;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press without auto-repeat finishes with the exit animation, and the key is still
		// passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
		}
		return super.onKeyDown(keyCode, event);
	}
}
