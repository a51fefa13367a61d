/*
 * Shows the logged-in user's recommended posts in a pull-to-refresh list, paging through them by a
 * server time cursor and caching the first page per user in a LitePal table. initStart wires the
 * views, preferences and Volley queue, then starts a refresh. Each pull sends a request whose
 * response either replaces or extends witterInfos, which the adapter shares, and then resets the
 * list mode and the empty-state header. Tapping an item fetches that post's details before opening
 * the detail screen. The adapter's video callback opens a popup player whose progress bar is
 * driven by a Handler polling every 500 ms until the popup closes or the fragment is destroyed.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.mivetia.ixmelin.activitys.DynamicTextActivity;
import com.mivetia.ixmelin.activitys.LoginActivity;
import com.mivetia.ixmelin.activitys.LongWebActivity;
import com.mivetia.ixmelin.adapter.LvCommFollowAdapter;
import com.mivetia.ixmelin.adapter.LvUseratAdapter;
import com.mivetia.ixmelin.bean.CommAllReturn;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.bean.UseratRetrun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.pulltorefresh.library.ILoadingLayout;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;
import com.mivetia.ixmelin.sqlitebean.MyRecommend;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.RotateLoading;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;
import com.mivetia.ixmelin.vidio.IjkVideoView;
import com.mivetia.ixmelin.vidio.PlayerManager;

import ixmelin.ixmelin.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MyRecomFragment extends RecordBaseFragment {

	private View view;
	private Activity activity;

	// 列表布局
	private PullToRefreshListView plvData;

	private View headerView;

	/* 网络请求队列 */
	private RequestQueue queue;

	/* 登录成功后的本地保存的账号 */
	private SharedPreferences preferences;
	/* 用户信息的本地存储 */
	private SharedPreferences userPreferences;

	/* 登录成功的ID */
	private int userId;
	/* 登录成功的ST */
	private String st;

	/**
	 * True while the running request is a pull-down refresh, whose response replaces the list and
	 * is cached; false for a pull-up, whose response is appended. The listeners read it when the
	 * response arrives, so it must be set before the request is sent.
	 */
	private boolean isShuaxin = true;

	/**
	 * Paging cursor sent as the time parameter. Pull-down resets it to 0 for the first page, and
	 * each non-empty response replaces it with the server's returned time, so the next pull-up
	 * continues from there.
	 */
	private long lastTime = 0;
	private ListView lv;

	private String getrec = "user/getrec?";

	// 动态任务列表
	private List<TwitterTetrunData> witterInfos = new ArrayList<>();

	/**
	 * Created on the first response and then reused; it holds the same witterInfos list, so
	 * changes to that list only need notifyDataSetChanged.
	 */
	private LvUseratAdapter followAdapter;

	// 获取动态详情接口
	private String gettwitter = "twitter/gettwitter?";

	private LvCommFollowAdapter adapter;

	private PlayerManager player;
	private ImageLoader loader;

	private int otherUserID;

	@Override
	public View initParent(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_my_recom, container, false);
		activity = getActivity();

		return view;
	}

	@Override
	public void initStart() {

		// Order matters: finds must run before initView and initListener because both use plvData,
		// and initData must run before initTask so the queue, userId and st exist when the first
		// request is built.
		finds();
		initData();
		initView();
		initTask();
		initListener();

	}

	private void initTask() {
		plvData.firstRefreshing();
	}

	private void finds() {

		plvData = (PullToRefreshListView) view.findViewById(R.id.lv_mytuij_lvData);

	}

	private void initData() {
		preferences = activity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, activity.MODE_PRIVATE);
		userPreferences = activity.getSharedPreferences(Constants.USRT_SP_NAME, activity.MODE_PRIVATE);

		// 拿到登录成功后本地保存的ID
		userId = preferences.getInt(Constants.ACCOUNT_ID, -1);

		// 拿到登录成功后本地保存的ST
		st = preferences.getString(Constants.ACCOUNT_ST, "");

		// 初始化网络请求队列
		if (queue == null) {
			// The queue is reused if it already exists, and the image loader below is built on it.
			queue = Volley.newRequestQueue(activity);
		}
		loader = new ImageLoader(queue, MyImageCache.getInstance());

	}

	private void initView() {

		// BOTH is only the starting mode; listseMOde narrows it after each response.
		plvData.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置刷新加载时的图标
		ILoadingLayout loading = plvData.getLoadingLayoutProxy();
		loading.setLoadingDrawable(getResources().getDrawable(R.drawable.icon_ptorelig_loading));

		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		// Inflated with plvData as parent only to get layout params, so it is not attached here;
		// listhandeview adds it as the empty-state header when there are no posts.
		headerView = activity.getLayoutInflater().inflate(R.layout.nordata_hend_listview, plvData, false);
		headerView.setLayoutParams(layoutParams);
		lv = plvData.getRefreshableView();
	}

	/*
	 * 设置监听事件
	 * 
	 */
	private void initListener() {
		plvData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isShuaxin = true;
				lastTime = 0;
				taskTwitListData(lastTime);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isShuaxin = false;
				taskTwitListData(lastTime);
			}
		});

		plvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is offset by one header row, so one is subtracted to index
				// witterInfos.
				sendTwit(position - 1);
			}
		});

	}

	private void taskTwitListData(long lastTime) {

		// Page size of 10; listseMOde uses the same number to decide whether pull-up stays
		// enabled.
		int count = 10;
		// The URL carries userId, the time cursor and the page size, and st is passed through
		// StringUtils.toST before being appended.
		String url = "https://api.gameplatform.example/api/" + getrec + "userId=" + userId + "&time=" + lastTime
				+ "&count=" + count + "&st=" + StringUtils.toST(st);

		taskTwitListSend(url);
	}

	/**
	 * Builds the Volley request for one page. Both listeners end the pull-to-refresh animation
	 * first, then update witterInfos according to isShuaxin and rebuild the list state.
	 */
	private void taskTwitListSend(String url) {

		Response.Listener<UseratRetrun> listener = new Response.Listener<UseratRetrun>() {
			@Override
			public void onResponse(UseratRetrun line) {

				plvData.onRefreshComplete();

				// Each of these codes is handled as an invalid login. The saved logged-in flag is
				// cleared and the login screen is started in a new task that clears the existing
				// one, so Back cannot return here.
				if (line.getCode() == -101 || line.getCode() == -1000 || line.getCode() == -1001
						|| line.getCode() == -1002 || line.getCode() == -1003) {// 登录异常
					ShowToast.show("登陆异常,请重新的登陆", activity);

					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean(Constants.ACCOUNT_LOG, false);
					editor.commit();

					// 转跳登录界面
					final Intent loginIntent = new Intent(activity, LoginActivity.class);
					loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					activity.startActivity(loginIntent);
					activity.overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);

				} else if (line.getCode() == 0 && line.getData() != null) {
					if (line.getData().getTwitterAts() != null && line.getData().getTwitterAts().size() > 0) {
						if (isShuaxin) {// 下拉刷新需要先将数据清除
							witterInfos.clear();
							witterInfos.addAll(line.getData().getTwitterAts());
							// Only pull-down responses are cached, so the cache holds a first page
							// that the error listener can restore.
							saveSqlite(line);
						} else {
							// 上拉加载更多将更多的数据加入
							witterInfos.addAll(line.getData().getTwitterAts());
						}
						initTwitterList();
						// The cursor moves only when posts arrive; an empty page leaves it
						// unchanged, so a later pull-up asks for the same time again.
						lastTime = line.getData().getTime();
					} else {
						// An empty pull-down empties the list so the empty-state header appears;
						// an empty pull-up keeps what is already shown.
						if (isShuaxin) {
							witterInfos.clear();
						}
						initTwitterList();
						ShowToast.show("没有更多数据了", activity);
					}

				} else {
					// Any other code, or code 0 without data, still refreshes the list state
					// before reporting the server message.
					initTwitterList();
					ShowToast.show("请求失败:" + line.getMessage(), activity);
				}

			}

		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				plvData.onRefreshComplete();

				// On network failure during a pull-down, the list is rebuilt from this user's
				// cached JSON, using the first row if several exist; pull-up failures keep the
				// current list.
				List<MyRecommend> myRecommends = findSqliteMyRecommend();
				if (isShuaxin && myRecommends != null) {

					Gson gson = new Gson();
					String jgson = myRecommends.get(0).getTwitterData();
					UseratRetrun useratRetruns = gson.fromJson(jgson, UseratRetrun.class);
					witterInfos.clear();
					witterInfos.addAll(useratRetruns.getData().getTwitterAts());
				}
				initTwitterList();
				ShowToast.show("数据访问失败", activity);
			}
		};

		MyCustomRequest<UseratRetrun> request = new MyCustomRequest<UseratRetrun>(url, listener, errorListener,
				UseratRetrun.class);
		// Logs the URL only up to the st parameter, leaving the st value out of the log.
		Log.i("oye", url.substring(0, url.indexOf("&st=")));
		queue.add(request);
	}

	private SQLiteDatabase db;

	/**
	 * Keeps one cached response per user: an existing row for userId is overwritten, otherwise a
	 * new row is inserted with the userId.
	 */
	private void saveSqlite(UseratRetrun line) {

		// Connector.getDatabase makes LitePal create or open the database before DataSupport
		// queries it.
		if (db == null) {
			db = Connector.getDatabase();
		}
		List<MyRecommend> myRecommends = findSqliteMyRecommend();
		if (myRecommends != null) {
			updataSqliteMyRecommend(line);
		} else {

			MyRecommend myRecommend = new MyRecommend();
			myRecommend.setUserId(userId);// 保存用户登录的ID
			Gson gson = new Gson();
			String jgson = gson.toJson(line);
			myRecommend.setTwitterData(jgson);
			myRecommend.save();

		}

	}

	private void updataSqliteMyRecommend(UseratRetrun line) {
		MyRecommend myRecommend = new MyRecommend();
		Gson gson = new Gson();
		String jgson = gson.toJson(line);
		myRecommend.setTwitterData(jgson);
		// updateAll sets only twitterData, the one field assigned on this new object, on every row
		// whose userId matches.
		myRecommend.updateAll("userId = ?", userId + "");
	}

	private List<MyRecommend> findSqliteMyRecommend() {

		if (db == null) {
			db = Connector.getDatabase();
		}
		List<MyRecommend> myRecommends = DataSupport.where("userId = ?", userId + "").find(MyRecommend.class);

		// An empty result is turned into null, so callers only need to test for null.
		if (myRecommends == null || myRecommends.size() <= 0) {
			myRecommends = null;
		}

		return myRecommends;
	}

	private void initTwitterList() {
		// The mode is set before the header check and the adapter update, since both depend on the
		// current size of witterInfos.
		listseMOde();
		listhandeview();
		if (followAdapter == null) {
			followAdapter = new LvUseratAdapter(plvData, witterInfos, activity, preferences, userPreferences, userId);
			followAdapter.setIsIndex(false);
			followAdapter.setTuijianListener(new LvUseratAdapter.TuijianListener() {

				@Override
				public void gettuijian(long firstId) {

				}

				@Override
				public void updata(int post) {

					// Removing a post may empty the list, so the header check runs before the
					// adapter refresh.
					witterInfos.remove(post);
					listhandeview();
					followAdapter.notifyDataSetChanged();
				}

				@Override
				public void plun(int post) {
					sendTwit(post);
				}

				@Override
				public void onPalyer(int post) {
					palyerVidio(post);
				}

				@Override
				public void onGotoUrl(String url) {
					Intent intent = new Intent(activity, LongWebActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);

				}
			});
			plvData.setAdapter(followAdapter);

		} else {

			followAdapter.notifyDataSetChanged();
		}

	}

	private void listseMOde() {
		// Fewer items than one page of 10 means no further page is expected, so pull-up is turned
		// off. For example, 7 items give PULL_FROM_START, and 10 or more give BOTH.
		if (witterInfos.size() < 10) {
			plvData.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			plvData.setMode(PullToRefreshBase.Mode.BOTH);
		}

	}

	private void listhandeview() {

		if (witterInfos != null && witterInfos.size() > 0) {

			// The refreshable view is counted as already holding one header, so a count of 2 or
			// more means the empty-state header is attached. These checks keep it from being added
			// twice or removed when absent.
			if (lv.getHeaderViewsCount() >= 2) {
				lv.removeHeaderView(headerView);
			}

		} else {
			if (lv.getHeaderViewsCount() < 2) {
				lv.addHeaderView(headerView);
			}
		}

	}

	private void sendTwit(int post) {

		// Does nothing on an empty list; post must be a valid index into witterInfos.
		if (witterInfos != null && witterInfos.size() > 0) {
			String url = "https://api.gameplatform.example/api/" + gettwitter + "userId=" + userId + "&twitterid="
					+ witterInfos.get(post).getTwitterPropertyInfo().getTwitterId() + "&st=" + StringUtils.toST(st);
			Response.Listener<CommAllReturn> listener = new Response.Listener<CommAllReturn>() {
				@Override
				public void onResponse(CommAllReturn commAllReturn) {

					DialgoPressUtils.dismiss();

					// A null body, code -101 or missing data is reported as a server error before
					// the code is checked for success.
					if (commAllReturn == null || commAllReturn.getCode() == -101 || commAllReturn.getData() == null) {
						ShowToast.show("服务器异常", activity);
					} else if (commAllReturn.getCode() == 0) {
						// Status 0 opens the detail screen; any other status is shown as deleted.
						if (commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus() == 0) {

							Intent intent = new Intent(activity, DynamicTextActivity.class);
							// The detail activity receives the post through its static field,
							// which is set before startActivity; only the position and the isindex
							// flag travel in the intent.
							DynamicTextActivity.twitter = commAllReturn.getData();
							intent.putExtra("position", post);
							intent.putExtra("isindex", false);
							startActivity(intent);
							activity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
						} else {
							ShowToast.show("该动态已被删除", activity);
						}

					} else {
						ShowToast.show("请求失败" + commAllReturn.getMessage(), activity);
					}

				}

			};

			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					DialgoPressUtils.dismiss();
					ShowToast.show("网络访问失败", activity);
				}
			};

			MyCustomRequest<CommAllReturn> request = new MyCustomRequest<CommAllReturn>(url, listener, errorListener,
					CommAllReturn.class);
			Log.i("oye", url.substring(0, url.indexOf("&st=")));

			// The progress dialog is shown just before the request is queued, and both listeners
			// dismiss it.
			DialgoPressUtils.show(activity);

			queue.add(request);
		}

	}

	Handler handlerviddo;

	@Override
	public void onDestroy() {
		// Removing every pending message stops the 500 ms progress loop, which otherwise reposts
		// itself. Stopping the queue halts its dispatchers before the fragment is gone.
		if (handlerviddo != null) {
			handlerviddo.removeCallbacksAndMessages(null);
		}
		if (queue != null) {
			queue.stop();
		}
		super.onDestroy();
	}

	/**
	 * True until the first onPlay of the current popup, so the cover image is hidden only once.
	 */
	boolean isfisplay;

	private void palyerVidio(int post) {
		// Both flags are reset for each new video: the cover is hidden again on first play, and
		// seeking waits for onPrepared.
		isfisplay = true;
		initVidio = false;
		// One PlayerManager is kept across popups, and a video still loaded from an earlier popup
		// is stopped first.
		if (player == null) {

			player = new PlayerManager(activity);

		}

		if (player.isURL()) {
			player.stop();
		}

		View popupView = activity.getLayoutInflater().inflate(R.layout.popupview_palyer_vidio, null);
		final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		// The transparent background, focus and outside touch let the popup cover the screen and
		// be dismissed by taps.
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		window.setOutsideTouchable(true);

		final IjkVideoView ijkVideoView = (IjkVideoView) popupView.findViewById(R.id.ijkv_comm_follow_video);
		final ImageView imageView = (ImageView) popupView.findViewById(R.id.iv_comm_follow_data_vidio);
		final ImageView imageplayer = (ImageView) popupView.findViewById(R.id.iv_comm_follow_vidio_payler);
		final RelativeLayout relativeLayout = (RelativeLayout) popupView.findViewById(R.id.rl_comm_follow_video);
		final SeekBar progressBar = (SeekBar) popupView.findViewById(R.id.pbar_vidio_payler);
		final RotateLoading rotateLoading = (RotateLoading) popupView.findViewById(R.id.iv_vidio_loding);
		final TextView tvDitime = (TextView) popupView.findViewById(R.id.tv_vidio_dtime);
		final TextView tvTilast = (TextView) popupView.findViewById(R.id.tv_vidio_dtime_laset);
		// Tapping the video area toggles between pause and play; pausing also stops the loading
		// spinner and shows the play icon.
		relativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (player.isPlaying()) {
					player.pause();

					rotateLoading.stop();
					imageplayer.setVisibility(View.VISIBLE);
				} else {
					player.start();
					imageplayer.setVisibility(View.GONE);
				}
			}
		});
		player.setIjkVideoView(ijkVideoView);
		// post indexes witterInfos directly as given by the adapter callback, with no header
		// offset.
		player.play(witterInfos.get(post).getVideoInfo().getVideoUrl());
		player.setFullScreenOnly(false);
		player.setScaleType("fillParent");
		player.playInFullScreen(false);
		player.setPlayerStateListener(new PlayerManager.PlayerStateListener() {

			@Override
			public void onComplete() {
				Log.i("oye", "onComplete");
			}

			@Override
			public void onError() {
				Log.i("oye", "onError");

			}

			@Override
			public void onLoading() {
				rotateLoading.start();

			}

			@Override
			public void onPlay() {
				if (isfisplay) {
					imageView.setVisibility(View.GONE);
				}
				Log.i("oye", "onPlay::" + player.getCurrentPosition());
				isfisplay = false;
				rotateLoading.stop();
			}
		});

		player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer iMediaPlayer) {
				// Total and remaining times are shown divided by 1000 with integer division; for
				// example, a duration of 125400 shows 125.
				tvDitime.setText((player.getDuration() / 1000) + "");
				tvTilast.setText(((player.getDuration() - player.getCurrentPosition()) / 1000) + "");
				progressBar.setProgress(0);
				initVidio = true;
			}
		});

		player.start();
		rotateLoading.start();

		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (player != null) {
					player.stop();
				}
				if (handlerviddo != null) {
					handlerviddo.removeMessages(1);
				}

			}
		});

		progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (initVidio) {

					// The bar runs from 0 to 100. The fraction is rounded to two decimals with US
					// symbols so Double.valueOf can parse the decimal point, then scaled by the
					// duration. For example, progress 37 with duration 120000 seeks to 44400.
					double pros = seekBar.getProgress() / 100.0;

					DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));// 构造方法的字符格式这里如果小数不足2位,会以0补足.
					String prosText = decimalFormat.format(pros);// format 返回的是字符串
					pros = Double.valueOf(prosText);

					int prs = (int) (player.getDuration() * pros);
					player.seekTo(prs);

				} else {
					// Before onPrepared has run, a drag is undone by resetting the bar to 0.
					seekBar.setProgress(0);
				}
			}
		});
		// Each message 1 updates the bar and the remaining time, then schedules the next one in
		// 500 ms. The loop runs until message 1 is removed on dismiss, or all messages are removed
		// on destroy.
		handlerviddo = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case 1:
					// The played fraction is rounded to two decimals and turned into a bar value
					// from 0 to 100; for example, position 30000 of 120000 gives 0.25 and progress
					// 25.
					double pros = (double) player.getCurrentPosition() / (double) player.getDuration();
					DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));// 构造方法的字符格式这里如果小数不足2位,会以0补足.
					String prosText = decimalFormat.format(pros);// format 返回的是字符串
					pros = Double.valueOf(prosText);
					int prsin = (int) (pros * 100.0);
					progressBar.setProgress(prsin);

					if (player.getDuration() > 0) {
						tvTilast.setText(((player.getDuration() - player.getCurrentPosition()) / 1000) + "");
					}

					handlerviddo.sendEmptyMessageDelayed(1, 500);

					break;
				}
			}
		};
		popupView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

		handlerviddo.sendEmptyMessageDelayed(1, 500);

		// Shown over the fragment's root view at y offset 10; the first progress update was queued
		// just before.
		window.showAtLocation(view, Gravity.NO_GRAVITY, 0, 10);
	}

	/**
	 * Set by onPrepared and reset for each new video; seeking from the bar only happens while it
	 * is true.
	 */
	boolean initVidio;

}
