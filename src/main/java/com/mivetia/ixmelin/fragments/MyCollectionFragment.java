/*
 * Shows the signed-in user's saved posts in a pull-to-refresh list, fetched in pages of ten from
 * the getfav endpoint using a time cursor. A pull-down resets the cursor and replaces the list,
 * and caches the whole response as JSON in a LitePal table keyed by userId. A pull-up appends the
 * next page, and a failed pull-down falls back to the cached page. Tapping a row, or the adapter's
 * plun callback, fetches that post's details and opens DynamicTextActivity. The adapter's onPalyer
 * callback plays the post's video in a full-screen popup whose seek bar is polled every 500 ms.
 * The refresh callbacks and the response handlers share the list, the cursor and the isShuaxin
 * flag.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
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
import com.mivetia.ixmelin.adapter.CollectionAdapter;
import com.mivetia.ixmelin.adapter.CollectionAdapter.TuijianListener;
import com.mivetia.ixmelin.adapter.LvCommFollowAdapter;
import com.mivetia.ixmelin.bean.CommAllReturn;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.bean.UseratRetrun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.pulltorefresh.library.ILoadingLayout;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase.Mode;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;
import com.mivetia.ixmelin.sqlitebean.MyCollection;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.RotateLoading;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;
import com.mivetia.ixmelin.vidio.IjkVideoView;
import com.mivetia.ixmelin.vidio.PlayerManager;
import com.mivetia.ixmelin.vidio.PlayerManager.PlayerStateListener;

import ixmelin.ixmelin.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener;

public class MyCollectionFragment extends RecordBaseFragment{

	private View view;
	private Activity activity;
	private PullToRefreshListView plvData;
	private ListView lv;
	private View headerView;

	private SharedPreferences preferences;
	private SharedPreferences userPreferences;
	private int userId;
	private int otherUserID;
	private String st;
	private RequestQueue queue;
	private ImageLoader loader;
	/**
	 * True while the pending list request is a pull-down and false for a pull-up. The response
	 * handler reads it to choose between replacing and appending, and to decide whether to write
	 * the cache.
	 */
	private boolean isShuaxin=true;
	/**
	 * Paging cursor. 0 asks for the newest page, and each non-empty response overwrites it with
	 * the server's time value so the next pull-up continues from there.
	 */
	private long lastTime=0;
	private String getfav = "user/getfav?";
	private String gettwitter = "twitter/gettwitter?";// 获取动态信息
	/**
	 * The same list is handed to the adapter, so every change to it is followed by initTwitterList
	 * or notifyDataSetChanged.
	 */
	private List<TwitterTetrunData> witterInfos = new ArrayList<TwitterTetrunData>();
	private CollectionAdapter followAdapter;
	private LvCommFollowAdapter adapter;
	/**
	 * Created on the first video play and reused for later ones.
	 */
	private PlayerManager player;
	
	@Override
	public View initParent(LayoutInflater inflater, ViewGroup container) {
		view=inflater.inflate(R.layout.fragment_my_collect, container,false);
		activity=getActivity();
		return view;
	}

	@Override
	public void initStart() {
		// finds must run first because initView and initListener use plvData; initData fills
		// queue, userId and st, which every request needs.
		finds();
		initData();
		initView();
		initTask();
		initListener();
	}

	private void initTask() {
		//第一次进入刷新页面
		plvData.firstRefreshing();
	}

	private void finds() {
		plvData = (PullToRefreshListView) view.findViewById(R.id.lv_myshouc_lvData);
	}
	private void initData() {
		//获取本地帐号信息
		preferences=activity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, activity.MODE_PRIVATE);
		userPreferences = activity.getSharedPreferences(Constants.USRT_SP_NAME, activity.MODE_PRIVATE);
		// Falls back to -1 when no account is stored, and st falls back to an empty string.
		userId=preferences.getInt(Constants.ACCOUNT_ID, -1);
		st=preferences.getString(Constants.ACCOUNT_ST, "");
		// Keeps an existing Volley queue if initStart runs again instead of creating a second one.
		if (queue == null) {
			queue= Volley.newRequestQueue(activity);
		}
		loader=new ImageLoader(queue,MyImageCache.getInstance());
	}
	private void initView() {
		// Starts with both directions enabled; listseMOde narrows this after each response.
		plvData.setMode(Mode.BOTH);
		//设置刷新加载图片
		ILoadingLayout loading = plvData.getLoadingLayoutProxy();
		loading.setLoadingDrawable(getResources().getDrawable(R.drawable.icon_ptorelig_loading));
		//创建头部视图
		LayoutParams layoutParams=new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Inflated against plvData for correct layout params but not attached. listhandeview adds
		// it only while the list is empty.
		headerView=activity.getLayoutInflater().inflate(R.layout.nordata_hend_listview, plvData, false);
		headerView.setLayoutParams(layoutParams);
		lv=plvData.getRefreshableView();
	}
	private void initListener() {
		plvData.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isShuaxin=true;
				// Resetting the cursor to 0 makes the request return the newest page.
				lastTime=0;
				//获取动态数据
				taskTwitListData(lastTime);
			}
			
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A pull-up keeps the cursor left by the last response, so the next page follows
				// on.
				isShuaxin=false;
				//获取动态数据
				taskTwitListData(lastTime);
			}
		});
		
		plvData.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Subtracts one because the list view counts one header row ahead of the data
				// rows. The data index is the click position minus one.
				sendTwit(position - 1);
			}
		});

	}
	
	/**
	 * 
	 * Title:taskTwitListData Description:请求获取收藏的动态信息
	 * 
	 * @param lastTime 分页时间,刷新时为0
	 */
	private void taskTwitListData( long lastTime) {
		// The page size of 10 matches the threshold in listseMOde that turns pull-up on or off.
		int count = 10;
		String url = "https://api.service.example/api/" + getfav + "userId=" + userId
				+ "&time=" + lastTime + "&count=" + count + "&st="
				+ StringUtils.toST(st);
		taskTwitListSend(url);
	}
	private void taskTwitListSend(String url) {
		Response.Listener<UseratRetrun> listener = new Response.Listener<UseratRetrun>() {
			@Override
			public void onResponse(UseratRetrun line) {
				// Stops the refresh indicator before any branch, so it ends on every response
				// code.
				plvData.onRefreshComplete() ;
				// These codes are treated as an invalid session. The code clears the stored login
				// flag and restarts at the login screen.
				if (line.getCode() == -101
						|| line.getCode() == -1000
						|| line.getCode() == -1001
						|| line.getCode() == -1002
						|| line.getCode() == -1003) {
					ShowToast.show("登陆异常,请重新的登陆", activity);
					//还原登陆状态
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean(Constants.ACCOUNT_LOG, false);
					editor.commit();
					//跳转到登陆页面
					Intent intent = new Intent(activity, LoginActivity.class);  
					// NEW_TASK together with CLEAR_TASK removes the current task's activities, so
					// back cannot return to this screen.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK); 
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
				}else if(line.getCode() == 0&&line.getData()!=null){
					if (line.getData().getTwitterAts()!=null&&line.getData().getTwitterAts().size()>0) {
						// Only a pull-down replaces the list and refreshes the cache, so the cache
						// always holds one first page.
						if (isShuaxin) {
							witterInfos.clear();
							witterInfos.addAll(line.getData().getTwitterAts());
							//下啦刷新保存本地
							saveSqlite(line);
						}else {
							witterInfos.addAll(line.getData().getTwitterAts());
						}
						// Advances the cursor only when items arrived. An empty page leaves it
						// unchanged.
						lastTime = line.getData().getTime();
						initTwitterList();
					} else {
						// An empty refresh clears stale rows so the empty header appears. An empty
						// pull-up keeps what is already shown.
						if (isShuaxin) {
							witterInfos.clear();
						}
						initTwitterList();
						ShowToast.show("没有更多数据了", activity);
					}
				}else {
					// A non-zero code still calls initTwitterList, which updates the pull mode and
					// the empty header for the current list.
					initTwitterList();
					ShowToast.show("请求失败:" + line.getMessage(), activity);
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				plvData.onRefreshComplete() ;
				//加载本地缓存数据
				List<MyCollection> myCollections = findSqliteMyCollection();
				// Only a pull-down falls back to the cache. For a pull-up the rows already loaded
				// stay, and only the toast is shown.
				if (isShuaxin&&myCollections!=null) {
					Gson gson = new Gson();
					// Reads the first row for this user, which saveSqlite keeps as the only row it
					// creates.
					String jgson = myCollections.get(0).getTwitterData();
					UseratRetrun useratRetrun = gson.fromJson(jgson,UseratRetrun.class);
					witterInfos.clear();
					witterInfos.addAll(useratRetrun.getData().getTwitterAts());
				}
				initTwitterList();
				ShowToast.show("数据访问失败", activity);
			}
		};
		MyCustomRequest<UseratRetrun> request = new MyCustomRequest<UseratRetrun>(url, listener, errorListener,UseratRetrun.class);
		queue.add(request);
	}
	
	
	/**
	 * 本地缓存数据库
	 */
	private SQLiteDatabase db;
	/**
	 * 保存本地存储
	 */
	private void saveSqlite(UseratRetrun line) {
		// Opens the LitePal database once before the first read or write.
		if(db==null)
			db = Connector.getDatabase();
		// Keeps a single row per userId: it updates the row if one exists and inserts one
		// otherwise.
		if (findSqliteMyCollection()!=null) {
			updataSqliteMyCollection(line);
		}else {
			MyCollection myCollection=new MyCollection();
			myCollection.setUserId(userId);
			myCollection.setTwitterData(new Gson().toJson(line));
			myCollection.save();
		}
		
	}
	/**
	 * 修改本地缓存
	 * @param line
	 */
	private void updataSqliteMyCollection(UseratRetrun line) {
		MyCollection myCollection = new MyCollection();
		myCollection.setTwitterData(new Gson().toJson(line));
		// updateAll writes the new JSON into every row whose userId matches.
		myCollection.updateAll("userId = ?",""+userId);
	}
	
	/**
	 * 查找本地数据
	 * @return
	 */
	private List<MyCollection> findSqliteMyCollection() {
		if(db==null)
			db = Connector.getDatabase();
		List<MyCollection> myCollections = DataSupport.where("userId = ?", ""+userId).find(MyCollection.class);
		// An empty result is turned into null, so callers test only for null.
		if (myCollections == null||myCollections.size()<=0) {
			myCollections = null;
		}
		return myCollections;
	}
	
	/**
	 * 创建获取请求数据
	 */
	private void initTwitterList() {
		// 判断是否添加视图
		listseMOde();
		listhandeview();

		// The adapter is created on the first response only; later responses just notify it.
		if (followAdapter == null) {
			followAdapter = new CollectionAdapter(witterInfos, activity,preferences, userPreferences, userId);
			//设置adapter的监听
			followAdapter.setIsIndex(false);
			followAdapter.setTuijianListener(new TuijianListener() {
				
				@Override
				public void onPalyer(int post) {
					palyerVidio(post);
				}
				
				@Override
				public void onGotoUrl(String url) {
					Intent intent = new Intent(activity,LongWebActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
				
				@Override
				public void updata(int post) {
					// Removes the row at the adapter position, then rechecks the empty header
					// before redrawing.
					witterInfos.remove(post);
					listhandeview();
					followAdapter.notifyDataSetChanged();
				}
				
				@Override
				public void plun(int post) {
					 sendTwit(post);
				}
				
				@Override
				public void gettuijian(long firstId) {
				}
			});
			plvData.setAdapter(followAdapter);
		} else  {
			followAdapter.notifyDataSetChanged();
		}
	}

	private void listhandeview() {

		if (witterInfos != null&&witterInfos.size()>0) {

			// The code treats one header as always present, so a count of two or more means the
			// empty-state header is attached.
			if (lv.getHeaderViewsCount() >= 2) {
				lv.removeHeaderView(headerView);
			}
		} else {
			if (lv.getHeaderViewsCount() < 2) {
				lv.addHeaderView(headerView);
			}
		}
	}
	
	private void listseMOde() {
		// Turns pull-up off once fewer than ten items are loaded in total. For example, a first
		// page of 7 items allows only pull-down, while 10 or more allow both directions.
		if(witterInfos.size()<10){
			plvData.setMode(Mode.PULL_FROM_START);
		}else {
			plvData.setMode(Mode.BOTH);
		}
	}

	
	
	/**
	 * 
	 * Title:sendTwit 
	 * Description:单独点击事件  查询twit的详情数据  
	 * @param position void
	 */
	private void sendTwit(final int position) {

		// Does nothing when the list is empty. Otherwise the position must be a valid index into
		// witterInfos.
		if (witterInfos != null&&witterInfos.size()>0) {
			String url = "https://api.service.example/api/" + gettwitter + "userId="
					+ userId + "&twitterid="
					+ witterInfos
							.get(position).getTwitterPropertyInfo()
							.getTwitterId() + "&st=" + StringUtils.toST(st);
			Response.Listener<CommAllReturn> listener = new Response.Listener<CommAllReturn>() {
				@Override
				public void onResponse(CommAllReturn commAllReturn) {
					// Dismisses the progress dialog opened before the request was queued, on both
					// the success and the error path.
					DialgoPressUtils.dismiss();
					// Code -101 or missing data is shown as a server error. Any other non-zero
					// code shows the server's message. Status 0 opens the detail screen, and any
					// other status is reported as deleted.
					if (commAllReturn != null
							&& commAllReturn.getCode() != -101
							&&commAllReturn.getData()!=null) {
						if (commAllReturn.getCode() != 0) {
							//获取请求数据失败
							ShowToast.show("请求失败"+commAllReturn.getMessage(),activity);
						}else if(commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus()==0){
							Intent intent = new Intent(activity,DynamicTextActivity.class);
							// The detail data travels through a static field on
							// DynamicTextActivity, not the intent. Only the position and the
							// isindex flag go in extras.
							DynamicTextActivity.twitter = commAllReturn.getData();
							intent.putExtra("position", position);
							intent.putExtra("isindex", false);
							startActivity(intent);
							activity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
						}else {
							ShowToast.show("该动态已被删除",activity);
						}
					}else {
						ShowToast.show("服务器异常", activity);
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
			MyCustomRequest<CommAllReturn> request = new MyCustomRequest<CommAllReturn>(
					url, listener, errorListener, CommAllReturn.class);
			// The dialog opens before enqueuing, so either listener can close it.
			DialgoPressUtils.show(activity);
			queue.add(request);
		}
	}
	
	/**
	 * 视频播放
	 */
	
	boolean initVidio;
	boolean isfisplay;
	Handler handlerviddo;

	@Override
	public void onDestroy() {
		if (handlerviddo != null) {
			// Removing every pending message stops the self-reposting progress poll from running
			// after the fragment is gone.
			handlerviddo.removeCallbacksAndMessages(null);
		}
		if (queue != null) {
			// Stops this fragment's Volley queue as the fragment is destroyed.
			queue.stop();
		}
		super.onDestroy();
	}

	private void palyerVidio(final int post) {
		// isfisplay marks that the cover image is still shown. initVidio stays false until the
		// player is prepared, which blocks seeking until then.
		isfisplay=true;
		initVidio=false;
		
		if(player==null)
			player = new PlayerManager(activity);
		// Stops any video already loaded before the shared player is bound to the new view.
		if(player.isURL()){
			player.stop();
		}
		
		//创建显示视图
		View view2=activity.getLayoutInflater().inflate(R.layout.popupview_palyer_vidio, null);
		final PopupWindow window=new PopupWindow(view2, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		// A non-null background, here fully transparent, is set together with setOutsideTouchable.
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		window.setOutsideTouchable(true);
		// 设置播放的视图
		IjkVideoView ijkVideoView = (IjkVideoView) view2.findViewById(R.id.ijkv_comm_follow_video);
		final ImageView imageView = (ImageView) view2.findViewById(R.id.iv_comm_follow_data_vidio);
		final ImageView imageplayer=(ImageView) view2.findViewById(R.id.iv_comm_follow_vidio_payler);
		final RelativeLayout relativeLayout=(RelativeLayout) view2.findViewById(R.id.rl_comm_follow_video);
		final SeekBar progressBar = (SeekBar) view2.findViewById(R.id.pbar_vidio_payler);
		final RotateLoading rotateLoading = (RotateLoading) view2.findViewById(R.id.iv_vidio_loding);
		final TextView tvDitime = (TextView) view2.findViewById(R.id.tv_vidio_dtime);
		final TextView tvTilast = (TextView) view2.findViewById(R.id.tv_vidio_dtime_laset);

		// 点击切换播放/暂停
		relativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles play and pause. Pausing also stops the loading spinner and shows the
				// play icon.
				if(player.isPlaying()){
					player.pause();
					rotateLoading.stop();
					imageplayer.setVisibility(View.VISIBLE);
				}else {
					player.start();
					imageplayer.setVisibility(View.GONE);
				}
			}
		});
		
		player.setIjkVideoView(ijkVideoView);
		player.play(witterInfos.get(post).getVideoInfo().getVideoUrl());
		player.setFullScreenOnly(false);
		player.setScaleType("fillParent");
		player.playInFullScreen(false);
		player.setPlayerStateListener(new PlayerStateListener() {

			@Override
			public void onError() {
				Log.i("oye", "onError");
			}

			@Override
			public void onPlay() {
				// Hides the cover image on the first onPlay only. Later onPlay calls, such as
				// after a pause, leave it alone.
				if(isfisplay)
					imageView.setVisibility(View.GONE);
				Log.i("oye", "onPlay::" + player.getCurrentPosition());
				isfisplay=false;
				rotateLoading.stop();
			}

			@Override
			public void onLoading() {
				
				rotateLoading.start();
			}

			@Override
			public void onComplete() {
				Log.i("oye", "onComplete");
			}
		});
		
		// 视频初始化
		player.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer mp) {
				tvDitime.setText(player.getDuration() / 1000 + "");
				tvTilast.setText((player.getDuration()-player.getCurrentPosition())/1000+"");
				progressBar.setProgress(0);
				// From here on, seek-bar drags are turned into seeks.
				initVidio = true;
			}
		});
		// 开始播放
		player.start();
		rotateLoading.start();
		// 销毁播放
		window.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (player != null) {
					player.stop();
				}
				// 停止进度刷新
				if (handlerviddo != null) {
					handlerviddo.removeMessages(1);
				}
			}
		});
		// 进度条监听事件
		progressBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (initVidio) {
					// Maps the bar's 0–100 progress onto the duration. For example, progress 37 on
					// a 200000 ms video gives 0.37 and seekTo(74000).
					double pros = seekBar.getProgress() / 100.0;
					// Locale.US makes the formatted text use a dot, so Double.valueOf can parse it
					// back in any device locale.
					DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
					String prosText = decimalFormat.format(pros);
					pros = Double.valueOf(prosText);
					int prs = (int) (player.getDuration() * pros);
					player.seekTo(prs);
				} else {
					// Before preparation there is no duration to seek into, so the bar snaps back
					// to 0.
					seekBar.setProgress(0);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}
		});

		handlerviddo = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// For example, 45000 ms into a 180000 ms video gives 0.25, so progress 25 and
					// 135 seconds left.
					double pros = (double) player.getCurrentPosition()
							/ player.getDuration();
					DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
					String prosText = decimalFormat.format(pros);
					pros = Double.valueOf(prosText);
					int prsin = (int) (pros * 100.0);
					progressBar.setProgress(prsin);
					if (player.getDuration() > 0) {
						tvTilast.setText(""+(player.getDuration()-player.getCurrentPosition())/1000);
					}
					// Reposts itself every 500 ms until onDismiss or onDestroy removes message 1.
					handlerviddo.sendEmptyMessageDelayed(1, 500);
					break;

				default:
					break;
				}
			}
		};
		// Tapping the popup's root view closes it, and onDismiss then stops playback and polling.
		view2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		handlerviddo.sendEmptyMessageDelayed(1, 500);
		// Polling starts before the popup is shown. The popup is anchored to the fragment's root
		// view.
		window.showAtLocation(view, Gravity.NO_GRAVITY, 0, 10);
	}
}
