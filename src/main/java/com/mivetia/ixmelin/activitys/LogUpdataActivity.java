/*
 * Shows a topic's update log as a list. onCreate reads topicid and topUserId from the intent and
 * the signed-in account id from shared preferences, then shows the send button only when the two
 * ids match. It sends one Volley request, and the parsed result fills the list through
 * LogUpdataAdapter. An empty-state layout appears when the request fails or the list is empty. The
 * request queue lives as long as the activity and is stopped in onDestroy.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.LogUpdataAdapter;
import com.mivetia.ixmelin.bean.LogUpdataData;
import com.mivetia.ixmelin.bean.LogUpdataRetrun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.utils.MyCustomRequest;

import ixmelin.ixmelin.R;

import java.util.List;

/**
 * 帖子动态页；
 */
public class LogUpdataActivity extends BaseActivity {

	private ListView lvUpdata;
	/**
	 * Set only from a successful response and null until then, which initNUll treats as empty.
	 */
	private List<LogUpdataData> listData;
	private RelativeLayout rlNull;
	private LogUpdataAdapter logAdapter;
	private Button btnSend;
	private SharedPreferences preferences;
	private int topUserId;
	private int topicid;
	/**
	 * Created in initData and used for the single request; stopped in onDestroy so no further
	 * requests are dispatched once the activity is gone.
	 */
	private RequestQueue queue;
	private String st;
	/**
	 * Path and query prefix that updatainitData appends to the base URL.
	 */
	private String updatelogs = "topic/updatelogs?";
	private SharedPreferences userPreferences;
	private int userID;
	private int pageSize = 50;
	private ImageButton ibtnBank;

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
		// queue is null only if onCreate did not reach initData.
		if (queue != null) {
			queue.stop();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log_updata);
		// Order matters: views must be found before initViews and initLestenler use them, and
		// initData must set the ids and the queue before initViews compares ids and updatainitData
		// sends the request.
		finds();
		initData();
		initViews();
		initLestenler();
		updatainitData();
	}

	private void finds() {
		lvUpdata = (ListView) findViewById(R.id.lv_log_updata);
		rlNull = (RelativeLayout) findViewById(R.id.rl_log_updata_errol);
		btnSend = (Button) findViewById(R.id.btn_updata_log_next);
		ibtnBank = (ImageButton) findViewById(R.id.ibtn_updata_log_bank);
	}

	private void initData() {
		Intent intent = getIntent();
		// A missing extra leaves the id at its field default of 0.
		topUserId = intent.getIntExtra("topUserId", topUserId);
		topicid = intent.getIntExtra("topicid", topicid);
		queue = Volley.newRequestQueue(this);
		preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME,
				Context.MODE_PRIVATE);
		userPreferences = getSharedPreferences(Constants.USRT_SP_NAME,
				Context.MODE_PRIVATE);
		// This is -1 when no account id is stored, so the send button stays hidden in that case
		// unless topUserId is also -1.
		userID = preferences.getInt(Constants.ACCOUNT_ID, -1);
	}

	private void initViews() {
//		不是楼主就隐藏发送按钮
		if(topUserId==userID){
			btnSend.setVisibility(View.VISIBLE);
		}else{
			btnSend.setVisibility(View.GONE);
		}
		// logAdapter is still null at this point; initListData creates and sets it once data
		// arrives.
		lvUpdata.setAdapter(logAdapter);
	}

	private void initLestenler() {
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LogUpdataActivity.this,
						SendLogUpdataActivity.class);
				// Only the topic id is passed to the send screen.
				intent.putExtra("topicid", topicid);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_next_in,
						R.anim.activity_next_out);
			}
		});
		ibtnBank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void updatainitData() {
		// Example: topicid 7 gives .../topic/updatelogs?topicid=7&pageSize=10, since the page size
		// sent is the literal 10.
		String url = "http://api.game.example/api/" + updatelogs + "topicid=" + topicid+"&pageSize="+10;
		Response.Listener<LogUpdataRetrun> listener = 
				new Response.Listener<LogUpdataRetrun>() {
			@Override
			public void onResponse(LogUpdataRetrun response) {
				// A null body, null data or non-zero code leaves both the list and the empty view
				// unchanged.
				if ((response != null) && (response.getData() != null) 
						&& response.getCode() == 0) {
					listData = response.getData();
					initListData();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// With no data loaded, this shows the empty-state layout.
				initNUll();
			}
		};
		MyCustomRequest<LogUpdataRetrun> request = new MyCustomRequest<LogUpdataRetrun>(url, listener, errorListener,
				LogUpdataRetrun.class);
		Log.i("oye", url);
		queue.add(request);
	}

	private void initListData() {
		// The empty view is updated first, so an empty data list still shows the placeholder while
		// the adapter is being set.
		initNUll();
		if (logAdapter != null) {
			logAdapter.notifyDataSetChanged();
		} else {
			// The first load builds the adapter around listData; later loads only notify the
			// existing adapter.
			logAdapter = new LogUpdataAdapter(listData,this);
			lvUpdata.setAdapter(logAdapter);
			logAdapter.notifyDataSetChanged();
		}
	}

	private void initNUll() {
		// Both null and size 0 count as empty.
		if (listData != null && listData.size() > 0) {
			rlNull.setVisibility(View.GONE);
		} else {
			rlNull.setVisibility(View.VISIBLE);
		}
	}
}
