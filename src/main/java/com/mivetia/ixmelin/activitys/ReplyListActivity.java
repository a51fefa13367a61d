/*
 * Lists the replies to one comment and lets the user post a reply. onCreate reads the comment id
 * from the intent and the account id and session string from preferences, then issues a GET for
 * that comment's thread. A response with code 0 replaces listData and binds a new adapter; other
 * codes show the server message or a failure toast. Tapping the footer opens a MyInputReply popup
 * addressed to the first entry of listData, and replies it reports are inserted at the top of the
 * same list. Contact picks started from the popup come back through onActivityResult and are
 * written into the popup's text.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.LvReplyListAdapter;
import com.mivetia.ixmelin.bean.CommentData;
import com.mivetia.ixmelin.bean.CommentReturn;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.MyInput;
import com.mivetia.ixmelin.ui.MyInputReply;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

public class ReplyListActivity extends BaseActivity {
	// 控件
	private ListView lvReplyList;
	// 增加评论的一栏点击后覆盖底部
	private RelativeLayout rlShowHuifu;
	// 返回的按钮
	private ImageButton ivBank;
	// 适配器
	private LvReplyListAdapter adapter;
	// 评论id
	private long commentId;
	private SharedPreferences preferences;
	private RequestQueue queue;
	// 接口路径部分
	private String getTalkComment = "comment/GetTalkComment?";
	// 列表数据
	private List<CommentData> listData = new ArrayList<CommentData>();
	// 用户
	private int userId;
	// 秘钥
	private String st;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_list);
		finds();
		// initData must run first, because the request URL uses commentId, userId and st, and the
		// queue must exist.
		initData();
		initTast();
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

	/**
	 * 绑定控件
	 */
	private void finds() {
		lvReplyList = (ListView) findViewById(R.id.lv_reply_list);
		rlShowHuifu = (RelativeLayout) findViewById(R.id.rl_reply_fooler_btned);
		ivBank = (ImageButton) findViewById(R.id.ibtn_reply_bank);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Falls back to 0 when the caller passes no commentId.
		commentId = getIntent().getLongExtra("commentId", 0);
		queue = Volley.newRequestQueue(this);
		preferences = this.getSharedPreferences(Constants.YYACCOUNT_SP_NAME,
				Context.MODE_PRIVATE);
		userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
		st = preferences.getString(Constants.ACCOUNT_ST, "");
	}

	/**
	 * 解析评论接口网络请求
	 */
	private void initTast() {
		// Example: userId 7 and commentId 42 give
		// ".../comment/GetTalkComment?userId=7&CommentId=42&st=" followed by st as transformed by
		// StringUtils.toST.
		String url = "https://api.i.gamehub.example/api/" + getTalkComment + "userId=" + userId
				+ "&CommentId=" + commentId + "&st=" + StringUtils.toST(st);
		Response.Listener<CommentReturn> listener = new Response.Listener<CommentReturn>() {

			@Override
			public void onResponse(CommentReturn response) {
				DialgoPressUtils.dismiss();
				// A null response or code -1 counts as a failure, code 0 is success, and any other
				// code shows the server's message.
				if (response != null && response.getCode() != -1) {
					if (response.getCode() == 0) {
						// The server list becomes the adapter data; it may be null, which
						// showReply guards against.
						listData = response.getData();
						initDynaList();
					} else {
						ShowToast.show(response.getMessage(),
								ReplyListActivity.this);
					}
				} else {
					ShowToast.show("刷新失败", ReplyListActivity.this);
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DialgoPressUtils.dismiss();
				if (error instanceof TimeoutError) {
					ShowToast.show(BaseURL.OUTTIME, ReplyListActivity.this);
				} else {
					ShowToast.show(BaseURL.ABNORMAL, ReplyListActivity.this);
				}
			}
		};
		// Uses the constructor without a parameter map, so every parameter travels only in the
		// URL.
		MyCustomRequest<CommentReturn> request = new MyCustomRequest<CommentReturn>(
				url, listener, errorListener, CommentReturn.class);
		// 日志中不输出st
		Log.i("oye", getTalkComment + "userId=" + userId + "&CommentId=" + commentId);
		// The progress dialog is shown before queuing, and both callbacks dismiss it.
		DialgoPressUtils.show(this);
		queue.add(request);
	}

	/**
	 * 设置适配器
	 */
	private void initDynaList() {
		adapter = new LvReplyListAdapter(listData, this);
		lvReplyList.setAdapter(adapter);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {

	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		rlShowHuifu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Always replies to the entry at position 0.
				showReply(0);
			}
		});
		ivBank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ReplyListActivity.this.finish();
			}
		});
	}

	private MyInputReply myInput = null;

	/**
	 * 显示回复
	 * 
	 * @param position
	 */
	private void showReply(int position) {
		// 评论尚未加载时无可回复的对象
		if (listData == null || listData.size() <= position) {
			return;
		}
		// Target of the reply: the chosen comment's id, its author's id and its author's name.
		final long recommid = listData.get(position).getCommentId();// 评论ID
		final int recommUserid = listData.get(position).getUserId();// 回覆方使用者ID
		final String recommUserName = listData.get(position).getUserInfo()
				.getUserName();// 回覆方使用者名称

		// The post owner and post id are read from the static DynamicTextActivity.twitter, so that
		// field must hold a value before a reply is opened here.
		myInput = new MyInputReply(this, userId, DynamicTextActivity.twitter
				.getUserInfo().getUserId(), DynamicTextActivity.twitter
				.getTwitterPropertyInfo().getTwitterId(), recommid,
				recommUserid, recommUserName, st);
		myInput.setShowingListener(new MyInput.ShowingListener() {
			@Override
			public void onShowing() {

			}
		});
		myInput.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				// Resets the window alpha to 1, fully opaque, when the popup closes.
				WindowManager.LayoutParams lp = getWindow()
						.getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		myInput.setListener(new MyInputReply.MyInputReplyListener() {
			@Override
			public void onUpdata(CommentData mCommentData) {
				// The new reply goes to the top. The adapter exists at this point, because
				// showReply only gets this far after a load filled listData, and that load built
				// the adapter.
				listData.add(0, mCommentData);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onAtNaeme(EditText edCommconten, int code) {
				Intent intent = new Intent();
				intent.setClass(ReplyListActivity.this,
						ContactsListActivity.class);
				Log.i("oye", "code" + code);
				// The popup chooses the request code; onActivityResult handles codes 1 and 2.
				startActivityForResult(intent, code);

			}
		});
		myInput.showAtLocation((View) findViewById(android.R.id.content),
				Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Code 1 inserts the picked "atname" through setContecon and code 2 through
		// setTextContecon; cancelled results and other codes change nothing.
		case 1:
			if (resultCode == RESULT_OK) {
				String name = data.getStringExtra("atname");
				myInput.setContecon(name);
			}

			break;
		case 2:
			if (resultCode == RESULT_OK) {
				String name = data.getStringExtra("atname");
				myInput.setTextContecon(name);
			}
			break;

		default:
			break;
		}
	}

}
