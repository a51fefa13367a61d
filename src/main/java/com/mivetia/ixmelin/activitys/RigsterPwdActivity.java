/*
 * Collects a username, password, confirmation, real name and ID number for a phone number passed
 * in by the launching Intent, checks them, and posts a signed registration request. When the
 * server answers with code 0, it logs in at once with the same credentials through a second
 * request to the same URL. A login reply with a user id, name and st is saved to shared
 * preferences and opens MainActivity in a fresh task; any other outcome sends the user to
 * LoginActivity. Both requests share one Volley queue created in intiDate and stopped in
 * onDestroy, and one progress dialog that is shown before registration and dismissed by whichever
 * callback ends the chain.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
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
import com.mivetia.ixmelin.bean.AutRegisterbyMobile;
import com.mivetia.ixmelin.bean.LogRequest;
import com.mivetia.ixmelin.bean.LoginTest;
import com.mivetia.ixmelin.bean.SendPwdReturn;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.IDCardUtil;
import com.mivetia.ixmelin.utils.JugueUtils;
import com.mivetia.ixmelin.utils.MD5Utils;
import com.mivetia.ixmelin.utils.ModleIPUtil;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.Map;

public class RigsterPwdActivity extends BaseActivity {
	/**
	 * Code from the "pjCode" Intent extra; it is sent as Code and is also part of the signature.
	 */
	private String pjCode;
	private String phone;
	
	//注册密码
	private Button btnNext;
	private EditText edName;
	private EditText edPwd;
	private EditText edConPwd;
	private TextView tvPhone;
	/**
	 * Request type sent as the "t" form parameter of the registration post.
	 */
	private String authregis="authregisterbymobile";
	private ImageButton ibtnBank;
	/**
	 * idName and idCard are filled by JugueCard on each Next press and read by pwdNext, so
	 * JugueCard must run before pwdNext.
	 */
	private String idName;
	private String idCard;
	private EditText edIdCard;
	private EditText edIdName;
	private SharedPreferences preferences;
	/**
	 * Single queue used for both the registration and the login request.
	 */
	private RequestQueue queue;
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_rigster_pwd);
         
         // Views must be found before intiView writes the phone number and before intiListner
         // attaches click handlers.
         finds();
         intiDate();
         intiView();
         intiListner();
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
		// Stopping the queue halts its dispatcher threads, so no further queued requests are
		// processed once the screen is destroyed.
		if (queue != null) {
			queue.stop();
		}
		super.onDestroy();
	}
    
    private void finds() {
    	btnNext=(Button) findViewById(R.id.btn_rigspwd_next);
    	edName=(EditText) findViewById(R.id.ed_rigspwd_uname);
    	// One shared filter instance serves all three fields; it is a field initializer, so it
    	// already exists when onCreate reaches this line.
    	edName.setFilters(new InputFilter[] {filter});  
    	edPwd=(EditText) findViewById(R.id.ed_rigspwd_pwd);
    	edPwd.setFilters(new InputFilter[] {filter});  
    	edConPwd=(EditText) findViewById(R.id.ed_rigspwd_confpwd);
    	edConPwd.setFilters(new InputFilter[] {filter});  
    	tvPhone=(TextView) findViewById(R.id.tv_rigster_phone);
    	ibtnBank=(ImageButton) findViewById(R.id.ibtn_rigspwd_bank);
    	edIdCard=(EditText) findViewById(R.id.ed_rigspwd_idcard);
    	edIdName=(EditText) findViewById(R.id.ed_rigspwd_idname);
	}
    
    private void intiDate() {
    	Intent intent=getIntent();
    	pjCode=intent.getStringExtra("pjCode");
    	phone=intent.getStringExtra("phone");
    	
    	preferences=getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
    	 // The queue is created here, before any click can reach SendPwd or LoginTask.
    	 queue=Volley.newRequestQueue(RigsterPwdActivity.this);
	}

	private void intiView() {
		tvPhone.setText(phone);
	}
	
	private void intiListner() {
		RigPwdListener listener=new RigPwdListener();
		ibtnBank.setOnClickListener(listener);
		btnNext.setOnClickListener(listener);
	}
	
	private class RigPwdListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ibtn_rigspwd_bank:
				finish();
				overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
				break;
			case R.id.btn_rigspwd_next:
			   // Checks run in order: name, password, confirmation, then ID. Each helper shows its
			   // own hint. A bad name clears only the name field, and a bad password clears only
			   // the password field; a failed confirmation or ID check leaves every field as
			   // typed.
			   if (JugueUtils.jugueName(edName.getText().toString(), RigsterPwdActivity.this)) {
				   if (JugueUtils.juguePwd(edPwd.getText().toString(), RigsterPwdActivity.this)) {
				     if (jugueConPwd(edPwd.getText().toString(), edConPwd.getText().toString())) {
				    	  if(JugueCard()){
			                 pwdNext();
				    	  }
				     }
				}else {
					edPwd.setText("");
				}
			 }else {
				edName.setText("");
			}
				break;

			default:
				break;
			}
		}
	}

	// Rejects spaces and line breaks typed into the input fields
	private InputFilter filter=new InputFilter() {
		
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			  // Only an insertion that is exactly one space or one newline is dropped (returning
			  // "" replaces it with nothing); longer pasted text containing spaces passes, because
			  // null keeps the source unchanged.
			  if (source.toString().equals(" ") || source.toString().contentEquals("\n")) 
			        return ""; 
			    return null; 
		}
	};
	/**
	 * Returns true only when the confirmation is non-empty and equal to the password; otherwise it
	 * shows a dialog explaining which rule failed.
	 */
	private boolean jugueConPwd(String pwd,String conPwd) {
		boolean result=false;
		if (TextUtils.isEmpty(conPwd)) {
			ShowHintDialog showHint = new ShowHintDialog();
            showHint.ShowHint("提示", "确认密码不能为空", RigsterPwdActivity.this);
		}else {
			if (!conPwd.equals(pwd)) {
				ShowHintDialog showHint = new ShowHintDialog();
	            showHint.ShowHint("提示", "两次输入的密码不一致", RigsterPwdActivity.this);
			}else {
				result=true;
			}
		}
		return result;
	}
	
	private void pwdNext() {
		String uName=edName.getText().toString();
		String uPwd=edPwd.getText().toString();
		AutRegisterbyMobile rigster=new AutRegisterbyMobile();
		rigster.setMobile(phone);
		// The bid 36 passed to getSign must match this value, or the signature will not match the
		// fields sent.
		rigster.setBid(36);
		rigster.setCode(pjCode);
		rigster.setIDCard(idCard);
		rigster.setUserName(uName);
		rigster.setPassword(uPwd);
		rigster.setRealName(idName);
		rigster.setSign(getSign(phone,36, pjCode, idCard,uName,uPwd, idName));
		SendPwd(rigster);
	}
	
	/**
	 * Builds the string from the fields in alphabetical key order (Bid, Code, IDCard, Mobile,
	 * Password, RealName, UserName), appends a fixed key, and returns its MD5. For example, bid 36
	 * and code "1234" start the string "Bid=36&Code=1234&IDCard=…". Null arguments are
	 * concatenated as the text "null". Any change to the values set in pwdNext has to be mirrored
	 * here.
	 */
	private String getSign(String phone, int bid,String pjCode,String idCard,
			String uName, String uPwd, String idName) {
		String sing="Bid="+bid+"&Code="+pjCode+"&IDCard="+idCard+"&Mobile="+
				phone+"&Password="+uPwd+"&RealName="+idName+"&UserName="+uName+"&key="+"SIGN_KEY_PLACEHOLDER";
		return MD5Utils.encrypt(sing);
	}
	
	private void SendPwd(AutRegisterbyMobile rigster) {
		 // The whole bean is serialized by Gson and travels as the "data" form parameter.
		 String js = new Gson().toJson(rigster);
		 MyApplication app=(MyApplication) getApplication();
		 String url=BaseURL.APP_URL;
		 Response.Listener<SendPwdReturn> listener=new Response.Listener<SendPwdReturn>() {

			@Override
			public void onResponse(SendPwdReturn sendpwd) {
				if (sendpwd!=null) {
					Log.i("oye", sendpwd.toString());
					// On code 0 the progress dialog is left showing; Login's offline branch or
					// LoginTask's callbacks dismiss it.
					if (sendpwd.getCode()==0) {
						Login();
					}else {
						DialgoPressUtils.dismiss();
						if (sendpwd.getMsg()!=null && !sendpwd.getMsg().equals("")) {
							ShowHintDialog showHint = new ShowHintDialog();
				            showHint.ShowHint("注册失败",sendpwd.getMsg(), RigsterPwdActivity.this);
						}else {
							ShowHintDialog showHint = new ShowHintDialog();
				            showHint.ShowHint("注册失败","服务器异常", RigsterPwdActivity.this);
				            
						}
					}
				}
			}
		};
		Response.ErrorListener errorListener=new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				DialgoPressUtils.dismiss();
				// Timeouts get their own message; every other Volley error shares the generic one.
				if (error instanceof TimeoutError) {
					 ShowToast.show(BaseURL.OUTTIME, RigsterPwdActivity.this);
				    }else {
					 ShowToast.show(BaseURL.ABNORMAL, RigsterPwdActivity.this);
				    }
			}
		};
		Map<String, String> map=new HashMap<String, String>();
	    map.put("t", authregis);
	    map.put("pt", "android");
	    map.put("data", js);
	    map.put("ver", app.getVerCode());
	    MyCustomRequest<SendPwdReturn> reuqest=new MyCustomRequest<SendPwdReturn>(Request.Method.POST, url, listener, errorListener,SendPwdReturn.class, map,RigsterPwdActivity.this);
		  // 5000 ms initial timeout with one retry. With Volley's default backoff multiplier of 1,
		  // the retry's timeout grows to 5000 + 5000 × 1 = 10000 ms.
		  DefaultRetryPolicy policy = new DefaultRetryPolicy(
				5000,
				1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
	    );
	    reuqest.setRetryPolicy(policy);
	    // The dialog is shown before the request is queued, so a fast callback cannot dismiss it
	    // before it appears.
	    DialgoPressUtils.show(RigsterPwdActivity.this);
	    queue.add(reuqest);

	}
	
	 /**
	  * Reuses the text still in the name and password fields, which are the credentials just
	  * registered.
	  */
	 private void Login() {
			String name=edName.getText().toString();
			String pwd=edPwd.getText().toString();
			ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(
					Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectMgr.getActiveNetworkInfo();
				// With no active network, auto-login is skipped: the user gets the success toast
				// and is sent to LoginActivity to sign in manually.
				if (info!=null) {
				String ClientIP=ModleIPUtil.getId(info, RigsterPwdActivity.this );
				LoginTest login=new LoginTest();
				login.setBusinessID(BaseURL.BUSINESSID);
				login.setBusinessKey(BaseURL.BUSINESSKEY);
				login.setClientIP(ClientIP);
				login.setAccount(name);
				login.setPwd(pwd);
				login.setSourceType(1);
				LoginTask(login);
			    }else {
			    	DialgoPressUtils.dismiss();
			    	Toast.makeText(RigsterPwdActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
			    	Intent intent=new Intent(RigsterPwdActivity.this,LoginActivity.class);
					startActivity(intent);
				}
		}
	    
	    private void LoginTask(LoginTest login) {
	    	 String js = new Gson().toJson(login);
	    	 MyApplication app=(MyApplication) getApplication();
			 String url=BaseURL.APP_URL;
	    	 Response.Listener<LogRequest> listener=new Response.Listener<LogRequest>() {

				@Override
				public void onResponse(LogRequest logData) {
					// This callback ends the registration chain, so the dialog is closed before
					// the reply is handled.
					DialgoPressUtils.dismiss();
					if (logData!=null) {
						Log.i("oye", logData.toString());
						saveAccut(logData);
					}
				}
			};
			Response.ErrorListener errorListener=new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					DialgoPressUtils.dismiss();
					if (error instanceof TimeoutError) {
						 ShowToast.show(BaseURL.OUTTIME, RigsterPwdActivity.this);
					    }else {
						 ShowToast.show(BaseURL.ABNORMAL, RigsterPwdActivity.this);
					    }
				}
			};
			// Same endpoint and form layout as registration, with "t" set to login.
			Map<String, String> map=new HashMap<String, String>();
		    map.put("t", "login");
		    map.put("data", js);
		    map.put("pt", "android");
		    map.put("ver", app.getVerCode());
		    MyCustomRequest<LogRequest> request=new MyCustomRequest<LogRequest>(Request.Method.POST, url, listener, errorListener,LogRequest.class, map,RigsterPwdActivity.this);
			  DefaultRetryPolicy policy = new DefaultRetryPolicy(
						5000,
						1,
						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
		    );
		    request.setRetryPolicy(policy);
		    Log.i("oye", url);
		    queue.add(request);
	 }
		
		/**
		 * Stores both values into idName and idCard before any check, so they are updated even
		 * when validation fails. Checks run in order: empty name, empty ID, then ID format through
		 * IDCardUtil. The first failure shows its hint and returns false.
		 */
		public boolean JugueCard() {
			boolean passed=false;
		      idName=edIdName.getText().toString();
			  idCard=edIdCard.getText().toString();
			  if (edIdName.getText().toString().equals("")) {
				showHint("请输入姓名！");
				 return passed;
			  }else  if (edIdCard.getText().toString().equals("")) {
				showHint("请输入身份证！");
				return passed;
			}else  if (!IDCardUtil.isIDCard(edIdCard.getText().toString())) {
				showHint("身份证输入有误，请重新输入！");
				return passed;
			}else {
				passed=true;
				return passed;
			}
		}
		
        private void showHint(String str) {
			ShowHintDialog hint=new ShowHintDialog();
			hint.ShowHint("提示", str, RigsterPwdActivity.this);
		}

		public void saveAccut(LogRequest log) {
    		// Registration has already succeeded at this point. Any missing piece of the login
    		// reply (null data, userId 0, empty name or st) or a non-zero code therefore leads to
    		// LoginActivity with a success toast instead of an error.
    		if (log==null||log.getData()==null||log.getData().getUserId()==0||TextUtils.isEmpty(log.getData().getUserName())||TextUtils.isEmpty(log.getData().getSt())||log.getCode()!=0) {
    			Toast.makeText(RigsterPwdActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
    			Intent intent=new Intent(RigsterPwdActivity.this,LoginActivity.class);
    			startActivity(intent);
    			overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
			}else {
				// The saved session fields, plus the ACCOUNT_LOG flag set to true, are what mark
				// the account as signed in.
				SharedPreferences.Editor edit=preferences.edit();
	    		edit.putInt(Constants.ACCOUNT_ID, log.getData().getUserId());
	    		edit.putString(Constants.ACCOUNT_NAME,log.getData().getUserName());
	    		edit.putString(Constants.ACCOUNT_ST,log.getData().getSt());
	    		edit.putString(Constants.ACCOUNT_KITST,log.getData().getKitSt());
	    		edit.putBoolean(Constants.ACCOUNT_LOG, true);
	    		// commit writes synchronously, so the values are stored before MainActivity is
	    		// started.
	    		edit.commit();
	    		Intent intent= new Intent(RigsterPwdActivity.this, MainActivity.class);
	    		// NEW_TASK together with CLEAR_TASK empties the back stack, so this screen and the
	    		// earlier registration steps cannot be returned to.
	    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    		startActivity(intent);
	    		overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
			}
		 }
    
     public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Acts only on the first back event, not on key repeats. It closes the screen with the
			// same exit animation as the back image button.
			if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
				 this.finish();
				 overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
			}
			return super.onKeyDown(keyCode, event);
		}
}
