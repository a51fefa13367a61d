/*
 * Shows a pull-to-refresh list of comments fetched page by page from a remote API, in one of two
 * modes picked from a popup under the title bar. Pull-down reloads from the start and caches the
 * JSON of the first page in a local LitePal table keyed by user id; pull-up appends the next 20
 * after the last loaded comment id. If a reload fails on the network, the list falls back to that
 * cached page. Tapping a row fetches the full post for that comment and opens DynamicTextActivity,
 * and the adapter's contact-pick requests return through onActivityResult.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.CommAllAdapter;
import com.mivetia.ixmelin.adapter.CommAllAdapter.CommAllListener;
import com.mivetia.ixmelin.bean.CommAllReturn;
import com.mivetia.ixmelin.bean.CommentData;
import com.mivetia.ixmelin.bean.CommentReturn;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.pulltorefresh.library.ILoadingLayout;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;
import com.mivetia.ixmelin.sqlitebean.UserComent;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.DensityUtil;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class CommenAllActivity extends BaseActivity {
	private CommAllAdapter adapter;
	private List<CommentData> listData = new ArrayList<CommentData>();
	private SharedPreferences preferences, userPreferences;
	private String st;
	private int userId,otherUserID;
	private RequestQueue queue;
	private PullToRefreshListView lvData;
	private ImageLoader loader;
	private View headerView;
	private ListView lv;
	/**
	 * Endpoint paths for the two modes; one of them is copied into action and appended to the base
	 * URL with its query parameters.
	 */
	private String getUpLoadReplyMeComment = "comment/GetUpLoadReplyMeComment?", getUpLoadUserComment = "comment/GetUpLoadUserComment?";
	private String gettwitter = "twitter/gettwitter?";
    private SQLiteDatabase db;
	/**
	 * True for a reload that replaces the list and refreshes the cache, false for a pull-up that
	 * appends; it is read when the response arrives, not when the request is sent.
	 */
	private boolean isShuaxin = true;
	/**
	 * Paging cursor sent as commentId: 0 asks for the newest page, otherwise the id of the last
	 * comment already shown.
	 */
	private long lastCommId = 0;
	/**
	 * Current endpoint, switched only by upLoadChe; commentSend compares it against the one in use
	 * when the request was sent.
	 */
	private String action = getUpLoadReplyMeComment;
	private RelativeLayout rlTitle;
	private TextView tvTitle;
	private ImageButton ibtnBank;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commen_all_acitivity);
		finds();
		initData();
		iniTView();
		initTask();
		initListener();

	}

	@Override
	protected void onResume() {
		// Paired with the onPause call so the analytics library can track time spent on this
		// screen.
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
		// Stopping the queue halts its dispatchers so no further queued requests from this screen
		// are processed after it is gone.
		if (queue != null) {
			queue.stop();
		}
		super.onDestroy();
	}
	private void finds() {
		lvData=(PullToRefreshListView) findViewById(R.id.lv_comm_all_lvData);
		ibtnBank=(ImageButton) findViewById(R.id.ibtn_comm_all_bank);
		rlTitle=(RelativeLayout) findViewById(R.id.rl_comm_all_title);
		tvTitle=(TextView) findViewById(R.id.tv_comm_all_title);
	}
	private void initData() {
		preferences = this.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
		userPreferences = this.getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE);
		// -1 when no account is stored; it is still sent as the userId parameter and used as the
		// cache key.
		userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
		st = preferences.getString(Constants.ACCOUNT_ST, "");
		queue = Volley.newRequestQueue(this);
		loader = new ImageLoader(queue, MyImageCache.getInstance());
	}

	/**
	 * True while the mode behind getUpLoadReplyMeComment is selected; showPaixu uses it to
	 * pre-check the radio button and to ignore a reselect of the active mode.
	 */
	private boolean isAllPlun = true;

	private void initTask() {
		lvData.firstRefreshing();
	}
	private void commentSend() {
		// For example, with action at its default, user 7 and cursor 0, this asks
		// comment/GetUpLoadReplyMeComment for userId=7, rowSize=20 and commentId=0 plus the
		// converted st.
		String url = "https://api.ixmelin.example/api/" + action + "userId=" + userId + "&rowSize=20" + "&commentId=" + lastCommId + "&st=" + StringUtils.toST(st);
		// Captured so a late response from the mode the user has since switched away from is
		// dropped instead of mixing two lists.
		final String reqAction = action;
		Listener<CommentReturn> listener = new Listener<CommentReturn>() {

			@Override
			public void onResponse(CommentReturn commentReturn) {
				if (!reqAction.equals(action)) {
					return;
				}
				lvData.onRefreshComplete();
				// Code -1 or no body means failure; code 0 with data is applied; any other code
				// shows the server message. Every path except the -1/null one ends in
				// initDynaList.
				if (commentReturn != null && commentReturn.getCode() != -1) {
					if (commentReturn.getCode() == 0 && commentReturn.getData() != null) {
						if (isShuaxin) {
							listData.clear();
							// Only a reload is cached, so the cache always holds a first page
							// rather than an appended one.
							saveSqlite(commentReturn);
							listData.addAll(commentReturn.getData());
						} else {
							if (commentReturn.getData() != null && commentReturn.getData().size() != 0) {
								listData.addAll(commentReturn.getData());
							} else {
								ShowToast.show("没有更多数据了", CommenAllActivity.this);
							}
						}
					} else {
						ShowToast.show(commentReturn.getMessage(), CommenAllActivity.this);
					}
					initDynaList();
				} else {
					ShowToast.show("请求失败", CommenAllActivity.this);
				}
			}
		};
		ErrorListener errorListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				lvData.onRefreshComplete();
				List<UserComent> twitterUserComents = findSqliteUserComent();
				// The cache is keyed by user id alone, so it holds whichever mode last reloaded
				// successfully; on a failed pull-up the list is left as it is.
				if (isShuaxin && twitterUserComents!=null) {// 刷新失败时读取缓存
					Gson gson = new Gson();
					// Only the first matching row is read; saveSqlite keeps to one row per user by
					// updating instead of inserting once a row exists.
					String jgson = twitterUserComents.get(0).getTwitterData();
					CommentReturn commentReturn = gson.fromJson(jgson, CommentReturn.class);
					listData.clear();
					listData.addAll(commentReturn.getData());
				}
				initDynaList();
				ShowToast.show("网络访问失败", CommenAllActivity.this);
			}
		};
		MyCustomRequest<CommentReturn> request = new MyCustomRequest<CommentReturn>(url, listener, errorListener, CommentReturn.class);
		queue.add(request);
	}
	/**
	 * 保存动态更新数据
	 * @param commentReturn
	 */
	private void saveSqlite(CommentReturn commentReturn){
    	// Opening the database through Connector lets LitePal create its tables before the query
    	// and save below.
    	if (db==null) {
 			db=Connector.getDatabase();
 		}
    	// Updates the existing row for this user, otherwise inserts a new one, which keeps
    	// findSqliteUserComent's get(0) reading the current data.
    	if (findSqliteUserComent()!=null) {
    		updataSqliteUserComent(commentReturn);
		}else {
			UserComent coment=new UserComent();
	    	coment.setUserId(userId);
	    	String twitterData=new Gson().toJson(commentReturn);//将动态解析成字符串
	    	coment.setTwitterData(twitterData);
	    	coment.save();
		}
    }
	/**
	 * 更新数据
	 * @param commentReturn
	 */
	private void updataSqliteUserComent(CommentReturn commentReturn){
		// A fresh object with only twitterData set, so updateAll writes that column into every row
		// whose userId matches.
		UserComent userComent=new UserComent();
		userComent.setTwitterData(new Gson().toJson(commentReturn));
		userComent.updateAll("userId = ?", userId+"");
    }
	/**
	 * 查询数据
	 */
	private List<UserComent> findSqliteUserComent(){
		if (db==null) {
 			db=Connector.getDatabase();
 		}
	    List<UserComent> twitterUserComents=DataSupport.where("userId = ?", userId+"").find(UserComent.class);
		// An empty result becomes null, so callers test for null only and never call get(0) on an
		// empty list.
		if (twitterUserComents!=null && twitterUserComents.size()<=0) {
			twitterUserComents=null;
		}
		return twitterUserComents;
    }
	
	private void initDynaList() {
		listhandeview();
		// The adapter is normally built already in iniTView, so this usually just refreshes the
		// list.
		if (adapter == null) {
			adapter = new CommAllAdapter(listData, this, loader, queue, st, userId);
			lvData.setAdapter(adapter);
			adapter.setListener(new CommAllListener() {

				@Override
				public void onAtname(EditText edcommt, int code) {
					showContenList(code);
				}
			});
		} else {
			adapter.notifyDataSetChanged();
		}
	}


	private void listhandeview() {
		// One header is treated as already present on the inner ListView, so the empty-data header
		// counts as the second. It is added when the list is empty and removed once data arrives,
		// and the count checks stop it being added twice.
		if (listData != null && listData.size() > 0) {
			if (lv.getHeaderViewsCount() >= 2) {
				lv.removeHeaderView(headerView);
			}
		}else{
			if (lv.getHeaderViewsCount()<2) {
				lv.addHeaderView(headerView);
			}
		}
	}
	private void iniTView() {
		// The adapter gets the same listData instance that commentSend fills, so
		// notifyDataSetChanged is enough to show new rows.
		adapter = new CommAllAdapter(listData, this, loader, queue, st, userId);
		lvData.setAdapter(adapter);
		adapter.setListener(new CommAllListener() {

			@Override
			public void onAtname(EditText edcommt, int code) {
				showContenList(code);
			}
		});
		ILoadingLayout loading = lvData.getLoadingLayoutProxy();
		loading.setLoadingDrawable(getResources().getDrawable(R.drawable.icon_ptorelig_loading));
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Inflated against lvData with attachToRoot false, so it is not attached here;
		// listhandeview adds it only when the list is empty.
		headerView = getLayoutInflater().inflate(R.layout.nordata_hend_listview, lvData,false);
		headerView.setLayoutParams(layoutParams);
		lv = lvData.getRefreshableView();
	}
	private void showContenList(int code) {
		Intent intent = new Intent(this, ContactsListActivity.class);
		startActivityForResult(intent, code);
	}
	private class CommenAllOnClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ibtn_comm_all_bank:
				CommenAllActivity.this.finish();
				break;
			case R.id.rl_comm_all_title:
				showPaixu(v);
				break;
			default:
				break;
			}
		}
		
	}
	private void initListener() {
		CommenAllOnClickListener onClickListener=new CommenAllOnClickListener();
		lvData.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				lastCommId = 0;
				isShuaxin = true;
				commentSend();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up paging, for example: if the last shown comment has id 1050, the next
				// request sends commentId=1050 and gets up to 20 more after it.
				if (listData == null || listData.size() <= 0) {
					lastCommId = 0;
				} else {
					lastCommId = listData.get(listData.size() - 1).getCommentId();
				}
				isShuaxin = false;
				commentSend();
			}
		});
		ibtnBank.setOnClickListener(onClickListener);
		rlTitle.setOnClickListener(onClickListener);
		lvData.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list's adapter positions include a header row at 0, so tapping the first
				// comment gives position 1 and index 0 in listData.
				sendTwit(position-1);
			}
		});
	}
	private void showPaixu(View v){
		View otherLayot = View.inflate(this, R.layout.popup_dyna_comm_all, null);
		final PopupWindow popupWindow = new PopupWindow(otherLayot,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Measuring before showing gives the popup's size, which the placement below needs.
		otherLayot.measure(0, 0);
		int popupWidth = otherLayot.getMeasuredWidth();// 获取测量后的宽度
	    int popupHeight =  otherLayot.getMeasuredHeight();// 获取测量后的高度
		int[] location = new int[2];
		// Setting a background drawable is what lets outside touches dismiss the popup together
		// with setOutsideTouchable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		v.getLocationOnScreen(location); // 获取点击的控件的坐标 到location中

		RadioButton cheall = (RadioButton) otherLayot.findViewById(R.id.pupup_dyna_item_time);
		RadioButton chemy = (RadioButton) otherLayot.findViewById(R.id.pupup_dyna_item_redu);
		cheall.setText("所有评论");
		chemy.setText("我发出的");
		RadioGroup radioGroup = (RadioGroup) otherLayot.findViewById(R.id.pupup_dyna_rgche);
		if (isAllPlun) {
			cheall.setChecked(true);
			chemy.setChecked(false);
		} else {
			chemy.setChecked(true);
			cheall.setChecked(false);
		}

		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Selecting the mode that is already active returns without reloading; switching
				// changes the endpoint, resets to a fresh first page and triggers a refresh.
				popupWindow.dismiss();
				switch (checkedId) {
				case R.id.pupup_dyna_item_time:
					if (isAllPlun == false) {
						isAllPlun = true;
						tvTitle.setText("所有评论");
						upLoadChe(isAllPlun);
						isShuaxin = true;
						lastCommId = 0;
						lvData.firstRefreshing();
					} else {
						return;
					}
					break;
				case R.id.pupup_dyna_item_redu:
					if (isAllPlun) {
						isAllPlun = false;
						tvTitle.setText("我发出的");
						isShuaxin = true;
						lastCommId = 0;
						upLoadChe(isAllPlun);
						lvData.firstRefreshing();
					} else {
						return;
					}
					break;
				default:
					break;
				}
			}
		});
		// 设置popupWindow显示的位置，参数依次是参照View，gravity，x坐标，y坐标
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0]+v.getWidth()-popupWidth, location[1]+v.getHeight()+ DensityUtil.dip2px(this, 5));
	
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 1 and 2 come from the adapter via showContenList; the picked name from the atname
		// extra goes to the matching adapter setter.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				String name = data.getStringExtra("atname");
				adapter.setContecon(name);
			}
			break;
		case	2:
			if (resultCode == RESULT_OK) {
				String name = data.getStringExtra("atname");
				adapter.setTextContecon(name);
			}
			break;

		default:
			break;
		}
	}

	// 当点击评论模块的时候去请求动态的详细内容
		private void sendTwit(final int post) {
			// Only the list size is checked, and post is used as an index into listData.
			if (listData!=null && listData.size()>0) {
				String url = "https://api.ixmelin.example/api/" + gettwitter + "userId=" + userId + "&twitterid=" + listData.get(post).getTwitterId() + "&st=" + StringUtils.toST(st);
				Listener<CommAllReturn> listener = new Listener<CommAllReturn>() {

					@Override
					public void onResponse(CommAllReturn commAllReturn) {
						DialgoPressUtils.dismiss();
						// A null reply, code -101 or missing data is treated as a server error
						// before the code is checked for 0.
						if (commAllReturn != null && commAllReturn.getCode()!=-101 && commAllReturn.getData()!=null) {

							if (commAllReturn.getCode() != 0) {
								ShowToast.show("请求失败"+commAllReturn.getMessage(), CommenAllActivity.this);
							}else  if(commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus()==0){
								// The post goes to DynamicTextActivity through its static field
								// rather than the intent, so it must be set before startActivity.
								// A twitterStatus other than 0 means the post is reported as
								// deleted.
								DynamicTextActivity.twitter=commAllReturn.getData();
								Intent intent = new Intent(CommenAllActivity.this, DynamicTextActivity.class);
								intent.putExtra("position", post);
								intent.putExtra("isindex", false);
								startActivity(intent);
							}else {
								ShowToast.show("该动态已被删除", CommenAllActivity.this);
							}
						} else {
							ShowToast.show("服务器异常", CommenAllActivity.this);
						}
					}
				};
				ErrorListener errorListener = new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						DialgoPressUtils.dismiss();
						ShowToast.show("网络访问失败", CommenAllActivity.this);
					}
				};
				MyCustomRequest<CommAllReturn> request = new MyCustomRequest<CommAllReturn>(url, listener, errorListener, CommAllReturn.class);
				// The progress dialog is shown before the request is queued, and each callback
				// dismisses it first.
				DialgoPressUtils.show(this);
				queue.add(request);				
			}
		}
		private void upLoadChe(boolean isAllPlun) {
			// Switches the endpoint that the next commentSend uses; responses still in flight for
			// the old endpoint are then ignored by the reqAction check.
			if (isAllPlun) {
				action = getUpLoadReplyMeComment;
			} else {
				action = getUpLoadUserComment;
			}
		}
}
