/*
 * Shows a paged list of the users another user follows, loaded with Volley into a pull-to-refresh
 * list. initStart looks up the views, sends the first request with time 0, and then wires the
 * listeners. Replies go through the callbacks in initTaskSend, which fill listData and call
 * initListdata to update the adapter, the empty header and the pull mode. isUpdata, set by the
 * pull direction, chooses between replacing and appending, and lastTemi holds the time cursor for
 * the next page.
 */
package com.mivetia.ixmelin.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.activitys.OtherIndexActivity;
import com.mivetia.ixmelin.adapter.OtherGuanzPlvAdapter;
import com.mivetia.ixmelin.bean.OtherGuanzRetrun;
import com.mivetia.ixmelin.bean.OtherGuanzUserInfo;
import com.mivetia.ixmelin.pulltorefresh.library.ILoadingLayout;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

public class OtherlistGuanzFragment extends RecordBaseFragment{
		//请求行
		private String getfollows="twitter/getfollows?";
		
		/**
		 * Set by initParent and read by finds, so initParent must run first.
		 */
		private View view;
		/**
		 * 当前用户id
		 */
		private int userId;
		/**
		 * 被查看人ID
		 */
		private String otherUserID;
		/**
		 * 登录用户的s值
		 */
		private String st;
		private RequestQueue queue;
		private ImageLoader loader;
		private Context context;
		/**
		 * 数据适配器
		 */
		private OtherGuanzPlvAdapter adapter;
		/**
		 * 头部view
		 */
		private View headerView;
		/**
		 * 列表View
		 */
		private ListView lv;
		/***
		 * 列表请求回来的数据
		 */
		private List<OtherGuanzUserInfo> listData=new ArrayList<OtherGuanzUserInfo>();
		/**
		 * 用来去判断是不是下拉刷新操作
		 */
		private boolean isUpdata=true;
		/**
		 * 用来控制是不是第一次请求数据
		 */
		private boolean isFrist=true;		
		/**
		 * 用来记录最后一个数据的值
		 */
		private long lastTemi;
		/**
		 * 下拉刷新view
		 */
		private PullToRefreshListView plvData;
		//----------------------加载中动画显示
		private ImageView ivLoding;
		/**
		 * 背景
		 */
		private RelativeLayout rlLoding;

		/**
		 * Used when the system recreates the fragment; the null context it leaves makes initStart
		 * restore the values itself.
		 */
		public OtherlistGuanzFragment() {
		}
		/**
		 * A non-null context passed here makes initStart use these values and skip its restore
		 * branch.
		 */
		public OtherlistGuanzFragment(int userId,String otherUserID,String st,RequestQueue queue,ImageLoader loader,Context context) {
			super();
			this.userId = userId;
			this.otherUserID = otherUserID;
			this.st = st;
			this.queue = queue;
			this.loader = loader;
			this.context = context;
		}

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public View initParent(LayoutInflater inflater, ViewGroup container) {
			// Shares its layout with the fans list, so the view IDs looked up in finds match that
			// layout.
			view=inflater.inflate(R.layout.other_list_fans_fragment, container, false);
			return view;
		}

		@Override
		public void initStart() {
			// The account ID falls back to -1 and st to an empty string when the preferences lack
			// them; the viewed user comes from the activity intent's "otherUserID" extra.
			if(context==null){//系统重建时从Activity取回
				context=getActivity();
				SharedPreferences preferences=context.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
				userId=preferences.getInt(Constants.ACCOUNT_ID, -1);
				st=preferences.getString(Constants.ACCOUNT_ST, "");
				otherUserID=getActivity().getIntent().getStringExtra("otherUserID");
				queue=Volley.newRequestQueue(context);
				loader=new ImageLoader(queue, MyImageCache.getInstance());
			}
			// finds must run first because it sets the overlay views that startAnniu uses during
			// the first request. lv and headerView are set later by initView, before Volley
			// delivers the reply on the main thread.
			finds();
			initData();
			initTaskData(0l);
			initView();
			initLsitener();
		}
		
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart("他的关注");
		}
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("他的关注");
		}
		/**
		 * 初始化选择控件
		 */
		private void finds() {
			plvData=(PullToRefreshListView) view.findViewById(R.id.lv_other_fans_lvData);
			ivLoding=(ImageView) view.findViewById(R.id.iv_dyna_pxuan_loding);
			rlLoding=(RelativeLayout) view.findViewById(R.id.rl_dyna_pxuan_loding);

		}

		/**
		 * 初始化一些数据
		 */
		private void initData() {
			// Starts with both pulls enabled; initListdata narrows it after each reply.
			plvData.setMode(PullToRefreshBase.Mode.BOTH);
		}

		/**
		 * 初始化View
		 */
		private void initView() {
			//---------------------设置不刷新时显示的页
			ILoadingLayout loading= plvData.getLoadingLayoutProxy();
			loading.setLoadingDrawable(getResources().getDrawable(R.drawable.icon_ptorelig_loading));
			AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			// Not attached here; listhandeview attaches it only while listData is empty.
			headerView=((Activity)context).getLayoutInflater().inflate(R.layout.nordata_hend_listview, plvData,false);
			headerView.setLayoutParams(layoutParams);
			lv=plvData.getRefreshableView();
		}

		/**
		 * 初始化监听事件 
		 */
		private void initLsitener() {
			plvData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Time 0 requests the first page, and isUpdata true makes the reply replace
					// listData.
					isUpdata=true;
					initTaskData(0l);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					// lastTemi requests the next page, and isUpdata false makes the reply append
					// to listData.
					isUpdata=false;
					initTaskData(lastTemi);
				}
			});
			plvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Subtracting one maps the tapped row to listData, so position 3 opens entry
					// 2. Taps on an empty list start nothing.
					if(listData!=null&&listData.size()>0){
						Intent intent=new Intent(context,OtherIndexActivity.class);
						intent.putExtra("otgerUserId", listData.get(position-1).getUserInfo().getUserId());
						startActivity(intent);
					}
					
				}
			});
		}

		/**
		 * 获取数据逻辑
		 * @param temi
		 */
		private void initTaskData(long temi) {
			// Ten rows per page. The time cursor is 0 for the first page, and the viewed user ID
			// is URL-encoded.
			String url="https://api.example/api/"+getfollows+"userId="+userId+"&time="+temi+"&count=10&otheruserid="+Uri.encode(otherUserID)+"&st="+StringUtils.toST(st);
			initTaskSend(url);
			// Only the first request shows the overlay animation; later loads rely on the pull
			// indicator.
			if(isFrist){
				startAnniu();
				isFrist=false;
			}
		}
		private void initTaskSend(String url) {
			//接受到数据的监听
			Response.Listener<OtherGuanzRetrun> listener=new Response.Listener<OtherGuanzRetrun>() {

				@Override
				public void onResponse(OtherGuanzRetrun otherGuanzRetrun) {
					// Every reply ends the pull indicator and hides the overlay before the payload
					// is checked.
					plvData.onRefreshComplete();
					stopAnniu();
					// A null reply or code -101 shows a server-failure toast and skips
					// initListdata. Any other code refreshes the list even if nothing was merged.
					if(otherGuanzRetrun!=null&&otherGuanzRetrun.getCode()!=-101){
						if(otherGuanzRetrun.getCode()==0&&otherGuanzRetrun.getData()!=null&&otherGuanzRetrun.getData().getUserFollowForClientInfo()!=null){
							// Example: a refresh returning 10 users with time T sets lastTemi to
							// T, and the next pull-up sends time=T. An empty load-more page leaves
							// lastTemi unchanged.
							if (isUpdata) {
								listData.clear();
								listData.addAll(otherGuanzRetrun.getData().getUserFollowForClientInfo());
								lastTemi=otherGuanzRetrun.getData().getTime();
							} else {
								if(otherGuanzRetrun.getData().getUserFollowForClientInfo().size()>0){
									listData.addAll(otherGuanzRetrun.getData().getUserFollowForClientInfo());
									lastTemi=otherGuanzRetrun.getData().getTime();
								}else{
									ShowToast.show("没有更多数据了",context);
								}
							}
						}else{
							// Covers a non-zero code and code 0 without a row list.
							ShowToast.show(otherGuanzRetrun.getMessage(), context);
						}
						initListdata();
					}else {
						ShowToast.show("数据获取失败:服务器异常", context);
					}
					
				}
			};
			//接受到错误的返回来
			Response.ErrorListener errorListener=new Response.ErrorListener() {
				
				@Override
				public void onErrorResponse(VolleyError error) {
					plvData.onRefreshComplete();
					stopAnniu();
					// Refreshing on failure still lets the empty header appear if no rows were
					// ever loaded.
					initListdata();
					ShowToast.show("数据访问失败",context);
				}
			};
			 // The request parses the reply into OtherGuanzRetrun, and the queue calls one of the
			 // two listeners.
			 MyCustomRequest<OtherGuanzRetrun> request = new MyCustomRequest<OtherGuanzRetrun>(url,listener, errorListener,OtherGuanzRetrun.class);
			queue.add(request);
		}
		
		/**
		 * 获取到数据进行处理
		 */
		private void initListdata() {
			// Pull mode is recomputed after every reply, load-more included. For example, 8 rows
			// give PULL_FROM_START, while 10 give BOTH.
			listseMOde();
			listhandeview();
			if(isUpdata){
				// Created on the first refresh reply from listData, and notified on later ones.
				if(adapter==null){
					adapter=new OtherGuanzPlvAdapter(context, listData, userId, otherUserID, st, queue, loader);
					plvData.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				// For a refresh, fewer than ten rows again switches to pull-down only.
				if(listData.size()<10){
					plvData.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			}else{
				// A load-more that arrives before any adapter exists has nothing to notify.
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
			}
		}
		/**
		 * 检查是不是显示 加载更多和更多模式
		 */
		private void listseMOde() {
			if(listData.size()<10){
				plvData.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}else{
				plvData.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}
		/**
		 * 处理列表的头部
		 */
		private void listhandeview() {
			if(listData!=null&&listData.size()>0){//数据部位null 并且长度大于0表示有数据  需要展示内容
				// Two headers are taken to mean headerView is attached beside one other header.
				// headerView is removed once rows exist and added at most once while the list is
				// empty.
				if(lv.getHeaderViewsCount()>=2){
					lv.removeHeaderView(headerView);
				}
			}else{
				if(lv.getHeaderViewsCount()<2){
					lv.addHeaderView(headerView);
				}
			}
		}
		//----------------------------------------------------------------初始化时的动画方法
		/***
		 * 开启动画
		 */
		public void startAnniu(){
			// 加载动画
			Animation anim = AnimationUtils.loadAnimation(context,	R.anim.dyna_frag_loging);
			// 使用ImageView显示动画
			ivLoding.startAnimation(anim);
			// stopAnniu undoes both steps on the first reply or error.
			rlLoding.setVisibility(RelativeLayout.VISIBLE);
		}
		/**
		 * 停止动画
		 */
		public void stopAnniu(){
			ivLoding.clearAnimation();
			rlLoding.setVisibility(RelativeLayout.GONE);
		}

}
