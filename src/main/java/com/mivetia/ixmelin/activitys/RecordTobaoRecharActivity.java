/*
 * Shows the signed-in user's recharge history. On creation it reads the account id and session
 * string from shared preferences and builds a fixed query: pay type 2, a twenty-year time window
 * and the first page of 20 rows. It posts that query through Volley. A non-empty result list
 * becomes the adapter of the pull-to-refresh list, an empty one only raises a toast, and network
 * failures show a timeout or generic error message. The request queue lives as long as the
 * activity and is stopped in onDestroy, while the back button finishes the screen with an exit
 * animation.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.RecodeTobaoRecharListAdapter;
import com.mivetia.ixmelin.bean.QueryDepositLogsReturn;
import com.mivetia.ixmelin.bean.UpdateUserAutograp;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 淘宝币充值记录
 */
public class RecordTobaoRecharActivity extends BaseActivity {
	/**
	 * Query parameters, filled by initUser right before the request and turned into strings in
	 * initTast.
	 */
	private int userId;
	private int payType;
	private String st;
	private long dtBeg;
	private long dtEnd;
	private int pageIndex;
	private int pageSize;
	/**
	 * Created in initData; it must exist before initTast sends, and it is stopped in onDestroy.
	 */
	private RequestQueue queue;
	private SharedPreferences preferences;
	private RecodeTobaoRecharListAdapter adapter;

	// 控件
	private PullToRefreshListView plvRecordRechar;
	private ImageButton btnBlank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_tobao_rechar);
		// Order matters here: views must be found before initData, because initData already sends
		// the request whose callback writes into plvRecordRechar.
		finds();
		initData();
		initView();
		iniListener();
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
		// Stopping the queue halts its dispatchers, so no further queued requests are run once the
		// screen is gone.
		queue.stop();
		super.onDestroy();
	}

	/**
	 * 绑定控件
	 */
	private void finds() {
		plvRecordRechar = (PullToRefreshListView) findViewById(R.id.plv_record_tobao_rechar);
		btnBlank = (ImageButton) findViewById(R.id.ibtn_record_tobao_rechar_bank);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		queue = Volley.newRequestQueue(this);
		preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME,
				Context.MODE_PRIVATE);
		// Sends the query at once; initTast calls initUser itself, so preferences must already be
		// assigned on the line above.
		initTast();
	}

	/**
	 * 初始化网络请求
	 */
	private void initTast() {
		Map<String, String> map=new HashMap<String,String>();
		// Must run before the map is built, otherwise every parameter would still be its default
		// (0 or null).
		initUser();
		map.put("userId", String.valueOf(userId));
		map.put("payType", String.valueOf(payType));
		map.put("st",st);
		map.put("dtBeg", String.valueOf(dtBeg));
		map.put("dtEnd", String.valueOf(dtEnd));
		map.put("pageIndex", String.valueOf(pageIndex));
		map.put("pageSize", String.valueOf(pageSize));
		sendTast(map);
	}

	/**
	 * 发送请求
	 * 
	 * @param map
	 */
	private void sendTast(Map<String, String> map) {
		String path = "http://api.billing.gamehub.example/App/Query/QueryDepositLogs";
		Response.Listener<QueryDepositLogsReturn> listener = new Response.Listener<QueryDepositLogsReturn>() {
			@Override
			public void onResponse(QueryDepositLogsReturn response) {
				// A null response or null data is ignored without any message to the user.
				if (response != null && response.getData()!=null) {
					// A fresh adapter is built for each successful response, replacing whatever
					// list was shown before.
					if (response.getData().getInfo()!=null&&response.getData().getInfo().size()!=0) {
						adapter = new RecodeTobaoRecharListAdapter(response
								.getData().getInfo(), RecordTobaoRecharActivity.this);
						plvRecordRechar.setAdapter(adapter);
						intaLoder();
					} else {
						Toast.makeText(RecordTobaoRecharActivity.this, "没用充值记录", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				// The error path dismisses the shared progress dialog and picks the message by
				// error type: a TimeoutError gets BaseURL.OUTTIME, every other VolleyError gets
				// BaseURL.ABNORMAL.
				DialgoPressUtils.dismiss();
				if (error instanceof TimeoutError) {
					ShowToast.show(BaseURL.OUTTIME,
							RecordTobaoRecharActivity.this);
				} else {
					ShowToast.show(BaseURL.ABNORMAL, RecordTobaoRecharActivity.this);
				}
			}
		};
		Log.i("öye", path);
		// POST request that carries the parameter map and parses the response body into
		// QueryDepositLogsReturn.
		MyCustomRequest<QueryDepositLogsReturn> request = new MyCustomRequest<QueryDepositLogsReturn>(
				Request.Method.POST, path, listener, errorListener,
				QueryDepositLogsReturn.class, map, this);
		queue.add(request);

	}

	/**
	 * 获取加载布局代理
	 */
	private void intaLoder() {
		plvRecordRechar.getLoadingLayoutProxy();
	}

	/**
	 * 准备账号数据和 请求时间数据
	 */
	private void initUser() {
		new UpdateUserAutograp();
		// Missing account data falls back to id -1 and an empty session string, and the request is
		// still sent with these values.
		int uid = preferences.getInt(Constants.ACCOUNT_ID, -1);
		String ststr = preferences.getString(Constants.ACCOUNT_ST, "");
		userId = uid;
		payType=2;
		st = ststr;
		SimpleDateFormat sdf;
		try {
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Parsed in the device's default time zone, so the epoch milliseconds in dtBeg depend
			// on that zone.
			Date date = sdf.parse("2010-01-01 01:01:01");
			dtBeg = date.getTime();
			// 365 * 20 = 7300 days, times 86,400,000 ms per day = 630,720,000,000 ms, so dtEnd
			// lies twenty 365-day years after dtBeg, with leap days not counted.
			long dtday=365*20;
			long dts=24 * 60 * 60 * 1000;
			long dtcha=dtday*dts;
			dtEnd = dtBeg+dtcha ;
			sdf.format(dtEnd);
			// If parsing throws, these assignments are skipped and pageIndex and pageSize stay 0.
			pageIndex=0;
			pageSize=20;
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 初始化视图
	 */
	private void initView() {

	}

	/**
	 * 设置监听器
	 */
	private void iniListener() {
		RecordListener listener = new RecordListener();
		btnBlank.setOnClickListener(listener);
	}

	/**
	 * 监听器类
	 */
	private class RecordListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Finishes first, then overrides the transition so the exit animation replaces the
			// default one.
			RecordTobaoRecharActivity.this.finish();
			overridePendingTransition(R.anim.activity_exit_show,
					R.anim.activity_exit);
		}
	}
}
