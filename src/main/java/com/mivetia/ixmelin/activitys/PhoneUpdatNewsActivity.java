/*
 * Lets a logged-in user bind a new mobile number in two server round trips: request an SMS code
 * for the entered number, then submit that code for checking. Taps on the code label and the next
 * button first pass local checks in testNuber and testCode, which store the phone and code fields
 * that sendCode and jungonCode then sign and send. Both requests post the same form fields (t,
 * data, pt, ver) through one Volley queue, with a progress dialog shown before sending and
 * dismissed in every callback. A successful send starts a 60-second countdown on the code label,
 * and a successful check saves the number and finishes with RESULT_OK.
 */
package com.mivetia.ixmelin.activitys;

import android.app.AlertDialog;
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
import com.mivetia.ixmelin.bean.BindModleRetru;
import com.mivetia.ixmelin.bean.UpdataJuCodeLast;
import com.mivetia.ixmelin.bean.UpdataJuCodeLastRture;
import com.mivetia.ixmelin.bean.UpdataPhoneLast;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.JuguePhone;
import com.mivetia.ixmelin.utils.MD5Utils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 换绑手机
 *
 */
public class PhoneUpdatNewsActivity extends BaseActivity {

	/**
	 * Code-request label, which also shows the countdown and stays disabled while it runs.
	 */
	private TextView tvFcode;
	/**
	 * Enabled only while the code field holds at least one character; the text watcher in
	 * IntiListener sets this.
	 */
	private Button btnNext;

	// 标识
	private String urlPt = "android";
	private String urltsend = "sendbindcodemsg";
	private String urltJunde = "bindmobile";

	/* 发送短信 */
	private EditText edPhone;
	private EditText edCode;
	/**
	 * Created in initDate and stopped in onDestroy; both requests go through it.
	 */
	private RequestQueue queue;

	/* 存储到本地 */
	private SharedPreferences sharedPreferences;
	/**
	 * Receives the new mobile number on success, while sharedPreferences supplies the account id
	 * and the logged-in flag.
	 */
	private SharedPreferences userPreFerences;

	/**
	 * Set only when testNuber passes, so the verify step signs and sends the last number that
	 * passed, even if the field was edited after the code was sent.
	 */
	private String phone;
	private String code;
	private AlertDialog dialog;
	private ImageButton ibtnBank;

	/* 本地标识 */
	private static final int REQUEST_PHONE_CODE = 24;
	private static final int WHAT_NEWS_AUTO_RUN = 1;
	private static final int DELAY_TIME = 1000;
	/**
	 * Seconds left before another code can be requested; it is reset to 60 when the countdown
	 * ends.
	 */
	private int time = 60;

	/* 网络标识 */
	private String updataLastCode = "checkupdatemobilecodemsg2";
	/**
	 * Values of the "t" form field: the first selects code checking, the second selects code
	 * sending.
	 */
	private String updataLastSend = "sendupdatemobilecodemsg";

	/**
	 * Drives the countdown by re-posting WHAT_NEWS_AUTO_RUN to itself every DELAY_TIME ms until
	 * time reaches zero.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_NEWS_AUTO_RUN:
				// Trace: the first tick, one second after a successful send, turns 60 into 59 and
				// shows "已发送(59s)". The sixtieth tick reaches 0, restores the label, and posts
				// nothing more.
				time--;
				tvFcode.setText("已发送(" + time + "s)");
				if (time == 0) {
					time = 60;
					tvFcode.setText("获取验证码");
					tvFcode.setEnabled(true);
					tvFcode.setTextColor(Color.parseColor("#ffffff"));
				} else {
					handler.sendEmptyMessageDelayed(WHAT_NEWS_AUTO_RUN,
							DELAY_TIME);
				}

				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_updat_news);
		// Views are looked up before IntiListener attaches listeners to them. initDate builds the
		// queue and preferences before any click can reach sendCode or jungonCode.
		finds();
		initDate();
		initView();
		IntiListener();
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
		// Drops pending ticks so the handler does not update views after the screen is gone, and
		// stops the queue's dispatching of further requests.
		handler.removeMessages(WHAT_NEWS_AUTO_RUN);
		if (queue != null) {
			queue.stop();
		}
		super.onDestroy();
	}

	private void initView() {

	}

	private void initDate() {
		queue = Volley.newRequestQueue(this);
		sharedPreferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME,
				MODE_PRIVATE);
		userPreFerences = getSharedPreferences(Constants.USRT_SP_NAME,
				MODE_PRIVATE);
	}

	private void finds() {
		tvFcode = (TextView) findViewById(R.id.tv_bind_fcode);
		btnNext = (Button) findViewById(R.id.btn_bind_next);
		edPhone = (EditText) findViewById(R.id.ed_bind_phone);
		edCode = (EditText) findViewById(R.id.ed_bind_code);
		ibtnBank = (ImageButton) findViewById(R.id.ibtn_bind_bank);
	}

	private void IntiListener() {
		PhoneBindClikListener phoneBindClikListener = new PhoneBindClikListener();
		tvFcode.setOnClickListener(phoneBindClikListener);
		btnNext.setOnClickListener(phoneBindClikListener);
		ibtnBank.setOnClickListener(phoneBindClikListener);
		edCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Only checks that the field is not empty here; the six-character rule is enforced
				// in testCode when next is tapped.
				if (s.length() > 0)
					btnNext.setEnabled(true);
				else
					btnNext.setEnabled(false);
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

	/**
	 * 点击事件
	 */
	public class PhoneBindClikListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_bind_fcode:
				if (testNuber()) {
					sendCode();// 发送验证码
				}
				break;
			case R.id.btn_bind_next:
				if (testCode()) {
					jungonCode();
				}
				break;
			// Back arrow: it closes with the exit animation, then falls through to default, which
			// only breaks.
			case R.id.ibtn_bind_bank:
				finish();
				overridePendingTransition(R.anim.activity_exit_show,
						R.anim.activity_exit);
			default:
				break;
			}
		}

	}

	/**
	 * 获取验证码验证手机号
	 */
	private Boolean testNuber() {
		Boolean is = false;
		String input = edPhone.getText().toString();
		// Empty input only shows a hint and keeps the field contents.
		if (input.equals("") || input == null) {
			showHint("请输入手机号");
		} else if (!JuguePhone.isMobile(input)) {
			showHint("手机号输入有误，请输入正确的手机号");
			edPhone.setText("");
		} else {
			phone = input;
			is = true;
		}
		// Returns true only after phone has been stored, which sendCode relies on.
		return is;
	}

	private boolean testCode() {
		boolean is = false;
		code = edCode.getText().toString();
		if (code.equals("") || code == null) {
			showHint("请输入验证码");
		} else if (code.length() != 6) {
			showHint("请输入6位的验证码");
			edCode.setText("");
		} else {
			is = true;
		}
		return is;
	}

	/**
	 * 提示
	 *
	 * @param str 提示内容
	 */
	private void showHint(String str) {
		ShowHintDialog hi = new ShowHintDialog();
		hi.showHintNoPaset("提示", str, this);
	}

	/**
	 * 获取验证码
	 */
	private void sendCode() {
		// Falls back to 10087 when no account id is stored.
		int id = sharedPreferences.getInt(Constants.ACCOUNT_ID, 10087);
		String tokenid = sharedPreferences.getString(Constants.ACCOUNT_ST, "");
		UpdataPhoneLast modleSend = new UpdataPhoneLast();
		modleSend.setMobile(phone);
		// Bid 36 and code type 2 must stay equal to the values passed to getSing, or the signature
		// will not match the body.
		modleSend.setBid(36);
		modleSend.setUserId(id);
		modleSend.setCodeType(2);
		modleSend.setSign(getSing(36, phone, id, 2));
		sendCodQuest(modleSend);
	}

	/**
	 * 下一步，验证验证码
	 */
	private void jungonCode() {
		int id = sharedPreferences.getInt(Constants.ACCOUNT_ID, 10087);
		String tokenid = sharedPreferences.getString(Constants.ACCOUNT_ST, "");
		UpdataJuCodeLast modleCode = new UpdataJuCodeLast();
		modleCode.setBid(36);
		modleCode.setUserId(id);
		modleCode.setMobile(phone);
		modleCode.setValiCode(code);
		// The signature covers the same bid, phone, id and code placed in the body above.
		modleCode.setSign(getSingCode(36, phone, id, code));
		jungonCodeTask(modleCode);

	}

	/**
	 * 提交验证码进行验证
	 *
	 */
	private void jungonCodeTask(UpdataJuCodeLast modleCodeQuest) {
		// The request body goes as a JSON string inside the "data" form field.
		String moleJson = new Gson().toJson(modleCodeQuest);
		MyApplication myApplication = (MyApplication) getApplication();
		String url = BaseURL.APP_URL;
		Response.Listener<UpdataJuCodeLastRture> listener = new Response.Listener<UpdataJuCodeLastRture>() {
			@Override
			public void onResponse(UpdataJuCodeLastRture updataJuCodeLastRture) {
				DialgoPressUtils.dismiss();
				Log.i("oye",String.valueOf(updataJuCodeLastRture));
				// A null body, code -1 or an empty message is all treated as a server error, so a
				// reply with code 0 but no msg still counts as a failure.
				if (updataJuCodeLastRture == null || updataJuCodeLastRture.getCode() == -1
						|| TextUtils.isEmpty(updataJuCodeLastRture.getMsg())) {
					ShowHintDialog showHintDialog = new ShowHintDialog();
					showHintDialog.ShowHint("错误", "服务器异常",
							PhoneUpdatNewsActivity.this);
				} else {
					if (updataJuCodeLastRture.getCode() != 0) {
						// Code -3 clears the logged-in flag and restarts at LoginActivity. The
						// NEW_TASK | CLEAR_TASK flags remove this screen and the rest of the task
						// from the back stack.
						if (updataJuCodeLastRture.getCode() == -3) {
							ShowToast.show("登陆异常,请重新的登陆",
									PhoneUpdatNewsActivity.this);
							SharedPreferences.Editor edit = sharedPreferences.edit();
							edit.putBoolean(Constants.ACCOUNT_LOG, false);
							edit.commit();
							Intent intent = new Intent(
									PhoneUpdatNewsActivity.this,
									LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
							overridePendingTransition(
									R.anim.activity_exit_show,
									R.anim.activity_exit);
						} else {
							ShowHintDialog showHintDialog = new ShowHintDialog();
							showHintDialog.ShowHint("验证码错误",updataJuCodeLastRture.getMsg(),PhoneUpdatNewsActivity.this);
							// Any other non-zero code shows the server message and empties the
							// code field for another attempt.
							edCode.setText("");
						}
					} else {
						// 保存新手机号到本地并返回
						Intent intent = getIntent();
						SharedPreferences.Editor edit = userPreFerences.edit();
						edit.putString(Constants.USER_MOBILE, phone);
						edit.commit();
						// The result is set before finish so the calling screen receives RESULT_OK
						// with the original intent.
						setResult(RESULT_OK, intent);
						Toast.makeText(PhoneUpdatNewsActivity.this,"绑定成功",Toast.LENGTH_SHORT).show();
						PhoneUpdatNewsActivity.this.finish();
						PhoneUpdatNewsActivity.this.overridePendingTransition(
								R.anim.activity_exit_show, R.anim.activity_exit);
					}
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				DialgoPressUtils.dismiss();
				// A Volley TimeoutError gets its own toast; every other failure gets the generic
				// one.
				if (volleyError instanceof TimeoutError) {
					ShowToast.show(BaseURL.OUTTIME, PhoneUpdatNewsActivity.this);
				} else {
					ShowToast.show(BaseURL.ABNORMAL, PhoneUpdatNewsActivity.this);
				}
			}
		};

		Map<String, String> maps = new HashMap<String, String>();
		maps.put("t", updataLastCode);
		maps.put("data", moleJson);
		maps.put("pt", urlPt);
		// The "ver" field carries the app's version code, read from MyApplication.
		maps.put("ver", myApplication.getVerCode());
		MyCustomRequest<UpdataJuCodeLastRture> request = new MyCustomRequest<UpdataJuCodeLastRture>(
				Request.Method.POST, url, listener, errorListener,
				UpdataJuCodeLastRture.class, maps, this);
		// Allows a 5000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry also
		// waits 5000 ms. sendCodQuest keeps Volley's default policy.
		request.setRetryPolicy(new DefaultRetryPolicy(5000,
				1, 1.0f));
		// The dialog is shown before the request is queued, and the success and error callbacks
		// each dismiss it.
		DialgoPressUtils.show(this);
		queue.add(request);
	}

	/**
	 * 请求发送验证码
	 *
	 * @param modleSend 请求参数
	 */
	private void sendCodQuest(UpdataPhoneLast modleSend) {
		String moleJson = new Gson().toJson(modleSend);
		MyApplication myApplication = (MyApplication) getApplication();
		String url = BaseURL.APP_URL;
		Log.i("oye",url);
		Response.Listener<BindModleRetru> listener = new Response.Listener<BindModleRetru>() {
			@Override
			public void onResponse(BindModleRetru bindRetru) {
				DialgoPressUtils.dismiss();
				// Uses the same failure test as the verify callback: null, code -1 or an empty
				// message.
				if (bindRetru == null || bindRetru.getCode() == -1
						|| TextUtils.isEmpty(bindRetru.getMsg())) {
					ShowHintDialog  showHintDialog = new ShowHintDialog();
					showHintDialog.ShowHint("获取失败", "服务器异常",
							PhoneUpdatNewsActivity.this);
				} else {
					if (bindRetru.getCode() != 0) {
						if (bindRetru.getCode() == -3) {
							ShowToast.show("登陆异常,请重新的登陆",
									PhoneUpdatNewsActivity.this);
							SharedPreferences.Editor edit = sharedPreferences.edit();
							edit.putBoolean(Constants.ACCOUNT_LOG, false);
							edit.commit();
							Intent intent = new Intent(
									PhoneUpdatNewsActivity.this,
									LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
							// Unlike the verify path, this redirect uses the forward-navigation
							// animations.
							overridePendingTransition(
									R.anim.activity_next_in,
									R.anim.activity_next_out);
						} else {
							ShowHintDialog showHintDialog = new ShowHintDialog();
							showHintDialog.ShowHint("获取失败", bindRetru.getMsg(),
									PhoneUpdatNewsActivity.this);
							// A failed send clears the phone field, but the phone field in the
							// class keeps the number that was sent.
							edPhone.setText("");
						}

					} else {
						// 验证码已发送，开始倒计时
						edCode.setEnabled(true);
						// The label is disabled and greyed so no second code can be requested
						// until the countdown restores it.
						tvFcode.setEnabled(false);
						tvFcode.setTextColor(Color.parseColor("#90909c"));
						// The first tick is scheduled one second after success, so the label first
						// reads 59s.
						handler.sendEmptyMessageDelayed(WHAT_NEWS_AUTO_RUN,
								DELAY_TIME);
					}
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				DialgoPressUtils.dismiss();
				if (volleyError instanceof TimeoutError) {
					ShowToast.show(BaseURL.OUTTIME, PhoneUpdatNewsActivity.this);
				} else {
					ShowToast.show(BaseURL.ABNORMAL, PhoneUpdatNewsActivity.this);
				}
			}
		};

		Map<String, String> maps = new HashMap<String, String>();
		maps.put("t", updataLastSend);
		maps.put("data", moleJson);
		maps.put("pt", urlPt);
		maps.put("ver", myApplication.getVerCode());
		Log.i("oye",moleJson);
		MyCustomRequest<BindModleRetru> request = new MyCustomRequest<BindModleRetru>(
				Request.Method.POST, url, listener, errorListener,
				BindModleRetru.class, maps, this);
		DialgoPressUtils.show(this);
		queue.add(request);
	}

	/**
	 * 发送验证码请求的签名
	 */
	private String getSing(int bid, String mobile, int userId, int codeType) {
		// Fields are concatenated in alphabetical key order, followed by the fixed key parameter.
		// Example: bid 36, code type 2, mobile 13800000000 and user 5 give
		// "Bid=36&CodeType=2&Mobile=13800000000&UserId=5&key=…", which MD5Utils.encrypt then
		// hashes.
		String s = "Bid=" + bid + "&CodeType=" + codeType + "&Mobile=" + mobile
				+ "&UserId=" + userId + "&key=" + "YOUR_SIGN_KEY";
		return MD5Utils.encrypt(s);

	}

	/**
	 * 验证验证码请求的签名
	 */
	private String getSingCode(int bid, String mobile, int userId,String code) {
		// Same scheme as getSing, but with ValiCode in place of CodeType, e.g.
		// "Bid=36&Mobile=13800000000&UserId=5&ValiCode=123456&key=…".
		String s = "Bid=" + bid + "&Mobile=" + mobile
				+ "&UserId=" + userId + "&ValiCode="+code+"&key=" + "YOUR_SIGN_KEY";
		return MD5Utils.encrypt(s);

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按返回键操作并且不会重复
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.finish();
			overridePendingTransition(R.anim.activity_exit_show,
					R.anim.activity_exit);
		}
		// The event is still passed to the superclass after this screen's own finish.
		return super.onKeyDown(keyCode, event);
	}
}
