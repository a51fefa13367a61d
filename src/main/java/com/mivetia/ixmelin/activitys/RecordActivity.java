/*
 * Shows the record screen and holds request builders for a record web service. onCreate sets the
 * layout, then initDate fills fixed userId, userName and ziID values and creates the Volley queue
 * that onDestroy stops. Each task method joins a base path, a controller segment and an action
 * with its query string, taking some action names from the constants below. String responses are
 * logged under the "oye" tag, and network errors show a toast. taskId and taskName parse into
 * QueryByIDRetrun and check its value and code before reporting success.
 */
package com.mivetia.ixmelin.activitys;

import android.os.Bundle;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.bean.QueryByIDRetrun;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

public class RecordActivity extends BaseActivity {

	/**
	 * Created in initDate; onDestroy calls stop on it, so initDate must have run first.
	 */
	private RequestQueue queue;

	/**
	 * Each action name ends in "?" so parameters are appended directly: ACCOUT + "userid=" +
	 * userId gives "QueryInfoByAccount?userid=457422807".
	 */
	private final String ACCOUT = "QueryInfoByAccount?";//验证游戏闻戳的
	private final String ZIUSET = "getUseridByziUserid?";//闻戳id获取sytem的userId
	private final String MAPSCORE = "GetMapScore?";//获取地图的积分
	private final String MAPINFO  = "MapInfo?";//地图-获取地图信息
	/**
	 * Set in initDate and read when building the map score and account lookup URLs.
	 */
	private String userId;
	private String userName;
	private String ziID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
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
		queue.stop();
		super.onDestroy();
	}

	private void finds() {

	}

	private void initDate() {
		// userId goes into the map score and account-by-id URLs, and userName into the
		// account-by-name URL.
		userId = "457422807";//userId
		userName = "player01";//游戏名称
		ziID = "1003673309";//游戏id
		queue = Volley.newRequestQueue(this);
		// The queue is created before initTask, so any request initTask starts can be added to it.
		initTask();
	}

	private void initView() {

	}

	private void initListener() {

	}

	private void initTask() {
		
	}
	
	/**
	 * @name 平台-获取游戏地图战绩版排行信息-合力英雄获取战绩
	 */
	private void taskScore_Hero(){
		// The hero id, user and t parameters are all fixed in this URL.
		String url = "http://record.platform.example/webapi/api/"+"Request/"+"Record_Score_Hero?u=1002941598&heroId=EC45&t=10001";
		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("oye", response);
				
			}
		};
		
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				ShowToast.show("网络错误！", RecordActivity.this);
				
			}
		};
	
		Log.i("oye", url);
		
		// This three-argument constructor sends a GET and hands the body to the listener as a
		// String.
		StringRequest request = new StringRequest(url,listener,errorListener);
		queue.add(request);
	}
	/**
	 * @name 平台-地图-获取地图信息
	 */
	private void taskPlat(){
		// The map id is fixed in the URL, and the response is only logged.
		String url = "http://record.platform.example/webapi/api/"+"PlatMapInfo/"+"MapInfo?mapId=20000941";
		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("oye", response);
				
			}
		};
		
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				ShowToast.show("网络错误！", RecordActivity.this);
				
			}
		};
	
		Log.i("oye", url);
		
		StringRequest request = new StringRequest(url,listener,errorListener);
		queue.add(request);
		
	}
	
	/**
	 * @name 平台-地图-获取地图积分测试
	 */
	private void taskMap(){
		// With initDate's userId the URL ends
		// "PlatMapInfo/GetMapScore?mapId=20009368&userId=457422807".
		String url = "http://record.platform.example/webapi/api/"+"PlatMapInfo/"+MAPSCORE+"mapId=20009368&userId="+userId;
		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("oye", response);
				
			}
		};
		
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				ShowToast.show("网络错误！", RecordActivity.this);
				
			}
		};
	
		Log.i("oye", url);
		
		StringRequest request = new StringRequest(url,listener,errorListener);
		queue.add(request);
	}
	
	/***
	 * 1网络获取全部数据
	 */
	private void taskId(){
		// With initDate's userId this gives ".../YYUserInfo/QueryInfoByAccount?userid=457422807".
		String url = "http://record.platform.example/webapi/api/"+"YYUserInfo/"+ACCOUT+"userid="+userId;// 通过id查询测试
		Response.Listener<QueryByIDRetrun> listener = new Response.Listener<QueryByIDRetrun>() {

			@Override
			public void onResponse(QueryByIDRetrun queryByIDRetrun) {
				Log.i("oye", String.valueOf(queryByIDRetrun));
				// A null response or null value counts as a server error and returns before the
				// code is checked.
				if (queryByIDRetrun ==null||queryByIDRetrun.getValue()==null) {// 返回数据是否为空
					ShowToast.show("服务器出错！", RecordActivity.this);
					return;
				}
				// A non-zero code shows the server's msg when it is non-empty, otherwise a generic
				// server-error toast; only code 0 shows success.
				if (queryByIDRetrun.getCode()!=0) {// 返回状态码
					if(queryByIDRetrun.getMsg()!=null&&!queryByIDRetrun.getMsg().equals("")){
						ShowToast.show(queryByIDRetrun.getMsg(), RecordActivity.this);
					}else{
						ShowToast.show("服务器出错！", RecordActivity.this);
					}
					return;
				}else{
					ShowToast.show("成功！", RecordActivity.this);
				}
			}
		};
		
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				ShowToast.show("网络错误！", RecordActivity.this);
				
			}
		};
		
		Log.i("oye", url);
	}
	/***
	 * 2网络获取全部数据
	 */
	private void taskName(){
		// Same QueryInfoByAccount action as taskId, keyed by username instead:
		// ".../QueryInfoByAccount?username=player01", with the same response checks.
		String url = "http://record.platform.example/webapi/api/"+"YYUserInfo/"+ACCOUT+"username="+userName;//通过游戏名称查询系统id
		Response.Listener<QueryByIDRetrun> listener = new Response.Listener<QueryByIDRetrun>() {

			@Override
			public void onResponse(QueryByIDRetrun queryByIDRetrun) {
				Log.i("oye", String.valueOf(queryByIDRetrun));
				if (queryByIDRetrun ==null||queryByIDRetrun.getValue()==null) {// 返回数据是否为空
					ShowToast.show("服务器出错！", RecordActivity.this);
					return;
				}
				if (queryByIDRetrun.getCode()!=0) {// 返回状态码
					if(queryByIDRetrun.getMsg()!=null&&!queryByIDRetrun.getMsg().equals("")){
						ShowToast.show(queryByIDRetrun.getMsg(), RecordActivity.this);
					}else{
						ShowToast.show("服务器出错！", RecordActivity.this);
					}
					return;
				}else{
					ShowToast.show("成功！", RecordActivity.this);
				}
			}
		};
		
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				ShowToast.show("网络错误！", RecordActivity.this);
				
			}
		};
		
		Log.i("oye", url);
	}
	/***
	 * 3
	 */
	private void taskZiID(){
		// Uses the ZIUSET action with a fixed userid parameter, and its listener only logs the raw
		// string.
		String url = "http://record.platform.example/webapi/api/"+"YYUserInfo/"+ZIUSET+"userid=plplplpl";//闻戳id获得系统id
		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("oye", response);
				
				
			}
		};
		
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				ShowToast.show("网络错误！", RecordActivity.this);
				
			}
		};
		
		Log.i("oye", url);
	}

}
