/*
 * Shows the Tongbao recharge home screen, loads the account's balance and routes its buttons.
 * onCreate binds the views, creates a Volley queue and opens the account preferences, then posts a
 * balance query with the stored user id, the Tongbao pay type and the st value. A response with
 * data writes the balance into tvTobao. A failure hides the progress dialog and toasts a timeout
 * or general error message. One click listener handles back, recharge and the Tongbao record
 * screen, and onDestroy stops the queue.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.Common.PayType;
import com.mivetia.ixmelin.bean.QueryHuobiJineRetrue;
import com.mivetia.ixmelin.bean.UpdateUserAutograp;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe 充值首页Activity
 */
public class RechrgeQuerysActivity extends BaseActivity {

	/**
	 * @param ibtnBank 返回
	 * @param btnRachar 充值到游戏
	 * @param btnTobaoRachar  查询通宝充值充值记录
	 * @param queue 全局网络请求队列
	 * @param preferences 游戏偏好设置
	 * @param tvTobao 通宝余额
	 */
	private ImageButton ibtnBank;
	/**
	 * btnRachar opens the recharge screen and closes this one; btnTobaoRachar opens the Tongbao
	 * record screen and keeps this one underneath.
	 */
	private Button btnRachar,btnTobaoRachar;
	/**
	 * Created in initDate and stopped in onDestroy, so onDestroy relies on onCreate having reached
	 * initDate.
	 */
	private RequestQueue queue;
	private SharedPreferences preferences;
	private TextView tvTobao;//通宝
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_query);
		// finds runs first because the query started in initDate writes into tvTobao, and
		// initListener attaches to the buttons bound here.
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
		// Halts the dispatcher threads of the queue this activity created in initDate.
		queue.stop();
		super.onDestroy();
	}
	private void finds() {
		ibtnBank=(ImageButton) findViewById(R.id.ibtn_rechar_query_bank);
		btnRachar=(Button) findViewById(R.id.btn_rechar_query_amount);
		btnTobaoRachar=(Button) findViewById(R.id.btn_rechar_query_tobao_rechar);
		tvTobao=(TextView) findViewById(R.id.tv_recharge_query_tobao);
	}



	private void initDate() {
		queue=Volley.newRequestQueue(this);
		preferences=getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
		initTask();
	}
	/**
	 * 网络连接得到 返回数据
	 * @func
	 */
	private void initTask() {
		
		new UpdateUserAutograp();
		// Without stored values the query still goes out, with userId "-1" from the fallback.
		int uid = preferences.getInt(Constants.ACCOUNT_ID, -1);
		String ststr = preferences.getString(Constants.ACCOUNT_ST, "");
		
		Map<String, String> map = new HashMap<>();
		map.put("userId", String.valueOf(uid));
		// Sent as the decimal string of PayType.TONGBAO's type code.
		map.put("payType", String.valueOf(PayType.TONGBAO.getType()));
		map.put("st", ststr);
		sendTask(map);
		
	}
	
	private void sendTask(Map<String, String> map){
		String url = "http://api.billing.platform.example/App/Query/Query";
		Response.Listener<QueryHuobiJineRetrue> listener = new Response.Listener<QueryHuobiJineRetrue>() {

			@Override
			public void onResponse(QueryHuobiJineRetrue huobiJineRetrue) {
				// A null body or null data leaves the text as it was; a balance of 120 is shown as
				// "120通宝".
				if (huobiJineRetrue != null && huobiJineRetrue.getData() != null) {
					
					tvTobao.setText(huobiJineRetrue.getData().getBalance()+"通宝");
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				DialgoPressUtils.dismiss();
				// Timeouts get the BaseURL.OUTTIME message, and every other VolleyError gets
				// BaseURL.ABNORMAL.
				if (volleyError instanceof TimeoutError) {
					// 超时
					ShowToast.show(BaseURL.OUTTIME, RechrgeQuerysActivity.this);
					
				} else {
					// 出错
					ShowToast.show(BaseURL.ABNORMAL, RechrgeQuerysActivity.this);
					
				}
			
			}
		};
		
		// The request is given the parameter map and QueryHuobiJineRetrue.class, and the listener
		// receives the response as a QueryHuobiJineRetrue.
		MyCustomRequest<QueryHuobiJineRetrue> request = new MyCustomRequest<QueryHuobiJineRetrue>(Request.Method.POST, url, listener, errorListener, QueryHuobiJineRetrue.class, map, this);
		queue.add(request);
	}
	
	/**
	 * 控件的赋值工作
	 * 初始化数据
	 * @func
	 */
	private void initView() {
		
	}
	/**
	 * 设置监听器
	 * @func
	 */
	private void initListener() {
		// One shared instance serves all three buttons and tells them apart by view id.
		RechargeQueryListnener listnener=new RechargeQueryListnener();
		ibtnBank.setOnClickListener(listnener);
		btnRachar.setOnClickListener(listnener);
		btnTobaoRachar.setOnClickListener(listnener);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, with repeat count 0, finishes with the exit animation; the
		// event is still passed on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 *@name 各个控件的监听事件的统一管理
	 *
	 *
	 */
	private class RechargeQueryListnener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				
				case R.id.ibtn_rechar_query_bank:
					finish();
					overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
					break;
				case R.id.btn_rechar_query_amount:
					Intent intent=new Intent(RechrgeQuerysActivity.this,RechargeActivity.class);
					startActivity(intent);
					// Closing here means back from the recharge screen does not return to this
					// one, unlike the record button below.
					finish();
					break;
				case R.id.btn_rechar_query_tobao_rechar:
					Intent intentRecord=new Intent(RechrgeQuerysActivity.this,RecordTobaoRecharActivity.class);
					startActivity(intentRecord);
					break;
				default:
					break;
			
			}
		}
	}
}
