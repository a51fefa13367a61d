/*
 * Runs the first step of phone-based password recovery. The user enters a mobile number and asks
 * the server to send a code for the account name received in the launching Intent, then submits
 * the number and the code. Both requests go through one Volley queue as POST forms whose "data"
 * field holds a Gson-serialised bean. A progress dialog is shown before each send and dismissed in
 * both listeners. A successful code check returns a ticket, which is passed with the username to
 * BackRecoverPwdActivity. After a code is sent, a Handler ticks once a second to show a 60-second
 * countdown on the send button and re-enable it at zero.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.bean.CheckRecoveryCode;
import com.mivetia.ixmelin.bean.CheckRecoveryCodeRetren;
import com.mivetia.ixmelin.bean.MobileRquest;
import com.mivetia.ixmelin.bean.SendRecoveryCodemsg;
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

public class BackPwdPhoneActivity extends BaseActivity{
	private EditText edPhone,edCode;
	/**
	 * phone and code are filled only by juguePhone and jugueCode, so they hold what the fields
	 * contained at the last check, not a live copy.
	 */
	private String phone,code;
	private TextView tvFasou;
	private Button btnNext;
	private ImageButton ibtnBank;
	// 接口实现所用全局变量
	private RequestQueue queue;
	private SharedPreferences preferences;
	/**
	 * Value of the "t" form field, which selects the server operation; urlt is sent by VerCode and
	 * checkrecoverycode by HttpNext.
	 */
	private String urlt="sendrecoverycodemsg";
	private String username;
	private String pt="android";
	/**
	 * Seconds left in the countdown. The handler decrements before displaying, so the first tick
	 * shows 59, and the value is reset to 60 when it reaches 0.
	 */
	private  int time=60;
	/**
	 * Message code for the countdown tick; onDestroy removes pending messages with this code so no
	 * tick touches the views after the activity is gone.
	 */
	private final static int WHAT_NEWS_AUTO_RUN = 1;
	private final static int DELAY_TIME = 1000;
	
	private String checkrecoverycode="checkrecoverycode";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_pwd_phone);
		finds();
		initDate();
		initView();
		InitListerner();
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
		// Cancels the pending countdown tick and stops the queue's dispatchers, so queued requests
		// are no longer processed once the screen is destroyed.
		handler.removeMessages(WHAT_NEWS_AUTO_RUN);
		if(queue!=null){
			queue.stop();
		}
		super.onDestroy();
	}
	
	private void finds(){
		edPhone=(EditText) findViewById(R.id.ed_back_phone);
		edCode=(EditText) findViewById(R.id.ed_back_vcode);
		tvFasou=(TextView) findViewById(R.id.btn_back_fcode);
		btnNext=(Button) findViewById(R.id.btn_back_next);
		ibtnBank=(ImageButton) findViewById(R.id.ibtn_back_bank);
	}
	//初始化数据
	private void initDate(){
		queue=Volley.newRequestQueue(this);
		preferences=getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
		// Account name from the launching Intent. It is sent with the code request and forwarded
		// to BackRecoverPwdActivity, and it is null if the extra is missing.
		username=getIntent().getStringExtra("username");
	}
	private void initView(){
		
	}
	
	private void InitListerner(){
		BackpwdPhoneLinster backpwd=new BackpwdPhoneLinster();
		btnNext.setOnClickListener(backpwd);
		tvFasou.setOnClickListener(backpwd);
		ibtnBank.setOnClickListener(backpwd);
		// Next is enabled only while the code field has text. This runs on every edit, so clearing
		// the field disables Next again.
		edCode.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()>0){
					btnNext.setEnabled(true);
				}else{
					btnNext.setEnabled(false);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	public class BackpwdPhoneLinster implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back_fcode:
				// juguePhone must run first because it also stores the field text in phone, which
				// VerCode and Next send. jugueCode does the same for code.
				if(juguePhone()){
					VerCode();
				}
				break;
			case R.id.btn_back_next:
				if(juguePhone()&&jugueCode()){
					Next();
				}
				break;
			case R.id.ibtn_back_bank:
				// The back arrow closes the screen with the same exit animation as the hardware
				// back key.
				BackPwdPhoneActivity.this.finish();
				overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Reads the phone field into phone, then validates it with JuguePhone.isMobile. An empty field
	 * shows a hint, and an invalid number shows a hint and clears the field. Only a valid number
	 * returns true.
	 */
	public boolean juguePhone() {
		boolean jug=false;
		phone=edPhone.getText().toString();
		if(phone!=null&&!phone.equals("")){
			if(JuguePhone.isMobile(phone)){
				jug=true;
			}else{
				ShowHintDialog hint=new ShowHintDialog();
				hint.ShowHint("提示", "手机号码格式不正确", this);
				edPhone.setText("");
			}
		}else{
			ShowHintDialog hint=new ShowHintDialog();
			hint.ShowHint("提示", "请输入手机号码", this);
		}
		return jug;
	}
	/**
	 * Stores the code field in code and returns true only when it is non-empty; the code's
	 * correctness is left to the server.
	 */
	public boolean jugueCode(){
		boolean jug=false;
		code=edCode.getText().toString();
		if(code!=null&&!code.equals("")){
			jug=true;
		}else{
			ShowHintDialog hint=new ShowHintDialog();
			hint.ShowHint("提示", "请输验证码", this);
		}
		return jug;
	}
	// 下一步
	private void Next(){
		// Builds the check request from the phone and code saved by the validators. If
		// IPUtils.getIp returns null, nothing is sent and no message is shown.
		CheckRecoveryCode quest=new CheckRecoveryCode();
		String ip=IPUtils.getIp(this);
		if(ip!=null){
			quest.setBusinessKey(BaseURL.BUSINESSKEY);
			quest.setBusinessID(BaseURL.BUSINESSID);
			quest.setClientIP(ip);
			quest.setMobile(phone);
			quest.setValiCode(code);
			HttpNext(quest);
		}
	}
	private void HttpNext(CheckRecoveryCode quest ){
		Gson gson=new Gson();
		String json=gson.toJson(quest);
		MyApplication mApp=(MyApplication) getApplication();
		String url=BaseURL.APP_URL;
		Response.Listener<CheckRecoveryCodeRetren> listener=new Response.Listener<CheckRecoveryCodeRetren>() {
			@Override
			public void onResponse(CheckRecoveryCodeRetren retren) {
				DialgoPressUtils.dismiss();
				// A null body, code -1 or an empty message counts as a server fault. Otherwise
				// code 0 is success and any other code shows the server's own message. For
				// example, code 3 with a message shows that message, while code 3 with an empty
				// message shows the generic fault.
				if(retren!=null&&retren.getCode()!=-1&&!TextUtils.isEmpty(retren.getMsg())){
					if(retren.getCode()==0){
						Intent in=new Intent(BackPwdPhoneActivity.this, BackRecoverPwdActivity.class);
						in.putExtra("username", username);
						// The ticket from the response is handed to the next screen, which sends
						// it with the new password.
						in.putExtra("ticket", retren.getDate().getTicket());
						startActivity(in);
						overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
					}else{
						ShowHintDialog hint=new ShowHintDialog();
						hint.ShowHint("提示", retren.getMsg(), BackPwdPhoneActivity.this);;
					}
				}else{
					ShowHintDialog hint=new ShowHintDialog();
					hint.ShowHint("提示", "服务器异常", BackPwdPhoneActivity.this);
				}
			}
		};
		Response.ErrorListener erlistener=new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				DialgoPressUtils.dismiss();
				// Timeouts get their own toast text; every other Volley error shares one generic
				// message.
				if (volleyError instanceof TimeoutError) {
					ShowToast.show(BaseURL.OUTTIME, BackPwdPhoneActivity.this);
				}else{
					ShowToast.show(BaseURL.ABNORMAL, BackPwdPhoneActivity.this);
				}
			}
		};
		Map<String, String> map=new HashMap<String, String>();
		map.put("t", checkrecoverycode);
		map.put("data", json);
		map.put("pt", pt);
		map.put("ver", mApp.getVerCode());
		MyCustomRequest<CheckRecoveryCodeRetren> request=new MyCustomRequest<CheckRecoveryCodeRetren>(
				Method.POST, url, listener, erlistener, CheckRecoveryCodeRetren.class, map,this);
		// 5000 ms timeout and one retry. With multiplier 1.0, Volley doubles the timeout for the
		// retry, so the call can wait about 15 s in all before the error listener runs.
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
		// The dialog is shown before queuing so that whichever listener runs has a dialog to
		// dismiss.
		DialgoPressUtils.show(this);
		queue.add(request);
	}
	
	//验证码获取
	private void VerCode(){
		// Same null-IP rule as Next: without an IP, no code request is sent and nothing is shown.
		final String ip=IPUtils.getIp(this);
		if(ip!=null){
			SendRecoveryCodemsg quest=new SendRecoveryCodemsg();
			quest.setMobile(phone);
		    quest.setClientIP(ip);
		    quest.setBusinessID(BaseURL.BUSINESSID);
			quest.setBusinessKey(BaseURL.BUSINESSKEY);
			quest.setAccount(username);
			Gson gson=new Gson();
			MyApplication mApp=(MyApplication) getApplication();
			String url=BaseURL.APP_URL;
			Response.Listener<MobileRquest> listener=new Response.Listener<MobileRquest>() {
				@Override
				public void onResponse(MobileRquest mobileRquest) {
					DialgoPressUtils.dismiss();
					if(mobileRquest!=null&&mobileRquest.getCode()!=-1&&!TextUtils.isEmpty(mobileRquest.getMsg())){
						if(mobileRquest.getCode()==0){
							// On success the code field is enabled, the send button is disabled
							// and greyed, and the first tick is queued one second ahead. The
							// button stays disabled until the countdown ends, so a second request
							// cannot start a second tick chain.
							edCode.setEnabled(true);
							tvFasou.setEnabled(false);
							tvFasou.setTextColor(Color.parseColor("#90909c"));
							handler.sendEmptyMessageDelayed(WHAT_NEWS_AUTO_RUN, DELAY_TIME);
							ShowToast.show("验证码已发送，请注意查收", BackPwdPhoneActivity.this);
						}else{
							ShowHintDialog hint=new ShowHintDialog();
							hint.ShowHint("提示", mobileRquest.getMsg(), BackPwdPhoneActivity.this);;
						}
					}else{
						ShowHintDialog hint=new ShowHintDialog();
						hint.ShowHint("提示", "服务器异常code:", BackPwdPhoneActivity.this);
					}
				}
			};
			Response.ErrorListener erlistener=new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					DialgoPressUtils.dismiss();
					if (volleyError instanceof TimeoutError) {
						ShowToast.show(BaseURL.OUTTIME, BackPwdPhoneActivity.this);
					}else{
						ShowToast.show(BaseURL.ABNORMAL, BackPwdPhoneActivity.this);
					}
				}
			};
			Map<String, String> map=new HashMap<String, String>();
			map.put("t", urlt);
			map.put("data", gson.toJson(quest));
			map.put("pt", pt);
			map.put("ver", mApp.getVerCode());
			MyCustomRequest<MobileRquest> request=new MyCustomRequest<MobileRquest>(
					Method.POST, url, listener, erlistener, MobileRquest.class, map, this);
			request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
			DialgoPressUtils.show(BackPwdPhoneActivity.this);
			queue.add(request);
		}
	}
	
	// 验证码倒计时，每秒刷新一次按钮文字
	private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_NEWS_AUTO_RUN:
                	// Decrement first, then display: from 60 the ticks show 59, 58 and so on down
                	// to 1. The tick that reaches 0 restores the label, colour and enabled state
                	// and resets time for the next send. Any other value re-posts the tick one
                	// second later.
                	time--;
                	tvFasou.setText("已发送("+time+"s)");
                    if (time==0) {
                    	time=60;
                    	tvFasou.setText("获取验证码");
                    	tvFasou.setEnabled(true);
                    	tvFasou.setTextColor(Color.parseColor("#ffffff"));
                    }else{
                    	handler.sendEmptyMessageDelayed(WHAT_NEWS_AUTO_RUN, DELAY_TIME);
                    }
                    break;
            }
        };
    };
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press without auto-repeat finishes the screen with the exit animation. The event
		// still goes to super, whose result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
