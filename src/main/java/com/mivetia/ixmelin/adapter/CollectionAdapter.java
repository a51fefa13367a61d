/*
 * Binds a list of posts (TwitterTetrunData) to one of three row layouts, chosen by image count:
 * one image, an article or a video; exactly two images; or three or more in a grid. It also turns
 * taps in a row into like, recommend, follow, favorite, unfavorite and delete requests. getView
 * inflates or reuses a row and fills its holder in four passes: reset, data, view and listeners.
 * It then hides the interactive parts of deleted posts, while rows still being sent show local
 * data instead. A tap first changes listData and the widgets at once, then queues a Volley request
 * on a queue shared by every instance. Several response handlers read the shared fields tuijian,
 * gzhu or shcang, so these must be set before the request is built. Link taps in post text open
 * topics or user pages, or are handed to a TuijianListener.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mivetia.ixmelin.activitys.ArticleinfoDataActivity;
import com.mivetia.ixmelin.activitys.ImagePagerActivity;
import com.mivetia.ixmelin.activitys.OtherIndexActivity;
import com.mivetia.ixmelin.activitys.ThemeAreaDataActivity;
import com.mivetia.ixmelin.activitys.TuijianRetrun;
import com.mivetia.ixmelin.bean.ThemeAeraDataRetrun;
import com.mivetia.ixmelin.bean.TwitterAttachMents;
import com.mivetia.ixmelin.bean.TwitterContentInfoData;
import com.mivetia.ixmelin.bean.TwitterImg;
import com.mivetia.ixmelin.bean.TwitterPropertyInfoData;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.photoupload.ImageItem;
import com.mivetia.ixmelin.sqlitedata.UserImageDbUtilts;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.MImageViewMatrix;
import com.mivetia.ixmelin.ui.NoScrollGridView;
import com.mivetia.ixmelin.ui.TextViewFixTouchConsume;
import com.mivetia.ixmelin.utils.BitmapUtil;
import com.mivetia.ixmelin.utils.DataUstils;
import com.mivetia.ixmelin.utils.DensityUtil;
import com.mivetia.ixmelin.utils.EmojiUtils;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowHintDialog.DialogHintOnClickListener;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;
import com.mivetia.ixmelin.vidio.IjkVideoView;

import ixmelin.ixmelin.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are addressed by their index in listData, which is the caller's own list object; the
 * adapter changes counts and flags in it and removes entries from it, so the caller and the
 * adapter see the same state.
 */
public class CollectionAdapter extends BaseAdapter {
	/*数据*/
	private List<TwitterTetrunData>listData;
	/*上下文*/
	private Activity context;
	 /**
	  * After construction this always refers to sharedQueue; every request built in this class is
	  * added here.
	  */
	 private RequestQueue queue ;
	 /**
	  * Static, so the first constructor builds a single Volley queue from the application context
	  * and every later instance reuses it instead of creating its own.
	  */
	 private static RequestQueue sharedQueue;
		/*初始化设置图片加载控制类*/
	   ImageLoader loader ;
	   /*登录获取的用户信息*/
	   private SharedPreferences userPreferences;
		/*登录获取的信息*/
		private SharedPreferences preferences;
		/*登录凭证*/
		private String st;
		/**
		 * Id of the logged-in user. It is sent with every request and compared with post authors
		 * to hide the follow button on the user's own posts and to offer delete in the popup.
		 */
		private int userId;
		
		/*关注item的点击监听事件*/
		private FollowItemOnClickListener listener;
		/**
		 * Like the click listener, this is created on the first bind and then shared by the follow
		 * CheckBox of every row.
		 */
		private FollowItemOnCheccheListener cheListener;
		/*点击item的相关运动*/
		private TuijianListener tuijianListener;
		
		/*点赞url*/
		private String setgood = "twitter/setgood?";
		/*取消点赞url*/
		private String setBad ="twitter/setbad?";
		/*推荐*/
		private String recommand ="twitter/recommand?";
		/*取消关注*/
		private String unfollow = "twitter/unfollow?";
		/*关注*/
		private String addfollow = "twitter/addfollow?";
		/*收藏*/
		private String favorite = "twitter/favorite?";
		/*取消收藏*/
		private String unfavorite = "twitter/unfavorite?";
		/*删除喵窝中的微博*/
		private String deltwitter = "twitter/deltwitter?";
		
		/*设置该微博的相关状态0代表推荐，1代表点赞，2代表取消点赞*/
		private int tuijian = 0;
		/*该微博发布者的关注状态0代表关注，1代表取消关注；收藏状态0代表收藏，1代表取消收藏*/
		private int gzhu = 0,shcang = 0;
		
		
		
		/*确认该页面是否是从首页传过来的数据，true代表是从首页传过来的*/
		private boolean isIndex = true;
		/*显示的宽度*/
		float width;
		
		
		/*初始化用户数据库*/
		private UserImageDbUtilts userImageDbUtilts;
		/*获取话题的信息*/
		private String gettopicinfo = "topic/gettopicinfo?";
		
		/**
		 * Reads the login token st from pferences, with an empty string when it is absent, and
		 * reads the screen width in pixels once; two-image rows later halve that width. It also
		 * creates the shared queue on first use, an ImageLoader over MyImageCache for avatars, and
		 * the helper that resolves avatar URLs.
		 */
		public CollectionAdapter(List<TwitterTetrunData> listdata, Activity content,
				SharedPreferences pferences,SharedPreferences userPreferences,int userId) {
			this.listData = listdata;
			this.context = content;
			this.preferences = pferences;
			this.userPreferences = userPreferences;
			this.userId = userId;
			this.st = this.preferences.getString(Constants.ACCOUNT_ST, "");
			WindowManager wm = context.getWindowManager();
			this.width = wm.getDefaultDisplay().getWidth();
			// The null check makes queue creation happen once for the class rather than once per
			// adapter.
			if (sharedQueue == null) {
				sharedQueue = Volley.newRequestQueue(content.getApplicationContext());
			}
			queue = sharedQueue;
			loader = new ImageLoader(queue, MyImageCache.getInstance());
		    gson = new Gson();
		    userImageDbUtilts = new UserImageDbUtilts(content);
		   
		}
		/*
		 * 设置数据来自哪里
		 * */
		public void setIsIndex(boolean isIndex) {
			this.isIndex = isIndex;
		}
		/**
		 * Picks the layout by image count. No attachments, a null image list, or 0 or 1 image
		 * gives 1; exactly 2 gives 2; 3 or more gives 3. For example, a post with 5 images is type
		 * 3. Type 0 is never returned.
		 */
		@Override
		public int getItemViewType(int position) {
			int type = 1;
			if(listData != null && listData.get(position) != null ){
				TwitterAttachMents twitterAttachMents = listData.get(position).getAttachments();
				if(twitterAttachMents != null){
					// Types 2 and 3 must match the holders: initView2 and initListener2 read image
					// indices 0 and 1, and initListener3 walks every image, so a post only reaches
					// those paths with enough images.
					if(twitterAttachMents.getImgs() != null && twitterAttachMents.getImgs().size() > 1){
						if(twitterAttachMents.getImgs().size() == 2){
							type = 2;
						}else if(twitterAttachMents.getImgs().size() >= 3){
							type = 3;
						}
					}else{
						type = 1;
					}
				}
			}
			return type;
		}
		/**
		 * Both branches return 4, so the count never changes after the adapter is attached, as
		 * ListView expects. It must stay greater than the largest value getItemViewType returns,
		 * which is 3.
		 */
		@Override
		public int getViewTypeCount() {
			if(listData != null && listData.size() > 0){
				return 4;
			}else{
				return 4;
			}
		}
		@Override
		public int getCount() {
			// A null list counts as empty, so getView is never asked for a position in that case.
			return listData == null ? 0 : listData.size();
		}
		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Each branch inflates its layout only when convertView is null and stores a holder in the
		 * view's tag. A recycled view always arrives with the holder for the same type, because
		 * ListView reuses views by type. The order of the steps matters: the reset pass restores
		 * every visibility a previous post may have changed, the data and view passes fill the
		 * content, the listener pass rebinds positions, and the deleted-post pass runs last so the
		 * earlier steps cannot undo its hiding.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
		    int type = getItemViewType(position);
		     CommFollowViewHodler viewHodler = null;
		     CommFollowViewHodler2 viewHodler2 = null;
		     CommFollowViewHodler3 viewHodler3 = null;
			 switch (type) {
			 case 1:
				 if(convertView == null){
			        	convertView = View.inflate(context, R.layout.item_lvcomm_follow, null);
			        	viewHodler = new CommFollowViewHodler();
			        	/*为视图设置一个标记，供其他函数，设置实现*/
			           convertView.setTag(viewHodler);
			           /*找到该视图中所有能够找到的控键，实现初始化，值得一提的是
			            * 对于值需要导入或者添加的控件以下不会进行实现*/
			           findsView(convertView, viewHodler);
			        } else{
			            // The cast relies on the recycled view having been inflated for type 1;
			            // getItemViewType guarantees that pairing.
			            viewHodler = (CommFollowViewHodler) convertView.getTag();
			        } 
				/*判断是否是发送中的本地数据*/ 
				 if(listData.get(position).isChesend()){
					 	// A row still being sent is disabled and filled by showChesend from local
					 	// data. None of the listeners set up below are attached to it.
					 	convertView.setEnabled(false);
					 	/*显示发送过程中的数据*/
					 	showChesend(convertView, viewHodler, position);
				 }else{
					 	// Re-enabled because this recycled view may last have shown a disabled row
					 	// that was still sending.
					 	convertView.setEnabled(true);
				/*该方法主要实现对该类的数据隐藏状态进行初始化*/
				initClaserStauta(convertView, viewHodler, position);
				/*该方法主要实现对该类进行数据赋值操作，与变量进行关联*/
				initData(convertView, viewHodler, position);
				/*该方法主要实现对该类数据在状态上进行设置*/
				initView(convertView, viewHodler, position);
				/*该方法主要实现对该类功能性设的置，比如删除，设置，评论等等*/
				initListener(convertView, viewHodler, position);
				/*判断此条微博是否被删除*/
				if(listData.get(position).getTwitterPropertyInfo().getTwitterStatus() == 1){
					/*根据该方法实现该微博是否被删除的操作，以及状态的更新*/
					initStauta(convertView, viewHodler, position);
				}
			}
				   break;
		case 2:
				 if(convertView == null){
					 	convertView = View.inflate(context, R.layout.item_lvcomm_follow_two, null);
					 	viewHodler2 = new CommFollowViewHodler2();
					 	
			        	/*为视图设置一个标记，供其他函数，设置实现*/
			        	convertView.setTag(viewHodler2);
			           /*找到该视图中所有能够找到的控键，实现初始化，值得一提的是
			            * 对于值需要导入或者添加的控件以下不会进行实现*/
			        	findsViewTwo(convertView, viewHodler2);
			        } else{
			        	viewHodler2 = (CommFollowViewHodler2) convertView.getTag();
			        }
					 // Same split as for type 1: sending rows use local bitmaps through
					 // showChesend2, and server posts go through the four passes.
					 if(listData.get(position).isChesend()){
						 	convertView.setEnabled(false);
						 	/*显示发送过程中的数据*/
						 	showChesend2(convertView, viewHodler2, position);
					 }else{
						 	convertView.setEnabled(true);
					 /*设置该条数据的隐藏状态*/
					initClaserStauta2(convertView, viewHodler2, position);
					/*对该类进行赋值操作*/
					initData2(convertView, viewHodler2, position);
					/*对该类的状态进行设置*/
					initView2(convertView, viewHodler2, position);
					/*对该类的监听进行设置*/
					initListener2(convertView, viewHodler2, position);
					/*判断此条微博是否被删除*/
					if(listData.get(position).getTwitterPropertyInfo().getTwitterStatus() == 1){
						/*根据该方法实现该微博是否被删除的操作，以及状态的更新*/
						initStauta2(convertView, viewHodler2, position);
					}
					 }
				 break;	
				 case 3:
						if(convertView == null){
							 convertView = View.inflate(context, R.layout.item_lvcomm_follow_thero, null);
							 viewHodler3 = new CommFollowViewHodler3();
							 convertView.setTag(viewHodler3);
							 /*找到该条记录内所有控件*/
							 findsViewThero(convertView, viewHodler3);
						}else{
							 viewHodler3 = (CommFollowViewHodler3) convertView.getTag();
						}
					/*判断是否是本地数据*/ 
					if(listData.get(position).isChesend()){
					 	convertView.setEnabled(false);
					 	/*显示本地数据*/
					 	showChesend3(convertView, viewHodler3, position);
				 }else{
						// The grid layout follows the same order: reset, data, view, listeners,
						// then the deleted-post pass last.
						convertView.setEnabled(true);
						initClaserStauta3(convertView, viewHodler3, position);
						
						/*对所有数据进行赋值操作*/
						initData3(convertView, viewHodler3, position);
						initView3(convertView, viewHodler3, position);
						initListener3(convertView, viewHodler3, position);
						// initStauta3 repeats this status test, so the outer check only saves a
						// call.
						if(listData.get(position).getTwitterPropertyInfo().getTwitterStatus() == 1){
							/*根据该方法实现该微博是否被删除的操作，以及状态的更新*/
							initStauta3(convertView, viewHodler3, position);
						}
					   }
					break;
		
			default:
				break;
			}
		    return convertView;
		}
		/**
		 * 单张图片、长文章、视频条目的控件持有类 */
		 private class CommFollowViewHodler{
			 /**
			  * Each holder field is filled once by findsView when the row is inflated, then reused
			  * for every post the recycled row later shows.
			  */
			 private RelativeLayout llFolley;
			 private TextView tvTitle;
			 private ImageView bivData, ivVip, ivBtnOther, ivPingl,ivData ;
			 private CircleImageView criIv ; 
			 private RelativeLayout rlDianz ,rlData, rlVideo, rlPingl, rlTuijian,rlChePter ,rlLongData;
			 private TextView tvNekname, tvTeam,tvDianz, tvPingl, tvTuijian,tvConten ;
			 private CheckBox ivTuijian ,ivDianz ;
			 private CheckBox ivGzhu; 
			 private LinearLayout llTuijian;
			 private TextView tvTuiName;
			 /*视图条目线*/
			 private View lineTuijian;
			 /*条目删除选择线*/
			 private Button btnDelete;
			 private View lineDelet;
			 private View view;
			 
			 /*音乐标题等相关视图*/
			 private View viewYingy;
			 private TextView tvlongTitle;
			 private ImageView ivDataLong,ivLong,ivDongtu;
			 /*视屏系列*/
			 private ImageView ivPlayer,ivVideo;
			 /**
			  * Only its path is set, in initView; playback is not started here but left to
			  * TuijianListener.onPalyer when rlVideo is tapped.
			  */
			 private IjkVideoView ijkVideoView;
		 }
		 /**
		  * 两张图片系列
		  */
		 private class CommFollowViewHodler2{
			 /**
			  * Filled by findsViewTwo. The two MImageViewMatrix views show images 0 and 1, each
			  * sized to half the screen width in initView2.
			  */
			 private RelativeLayout llFolley;
			 private TextView tvTitle;
			 private MImageViewMatrix ivDataLift, ivDataRight;
			 private ImageView ivVip,ivBtnOther, ivPingl ;
			 private CircleImageView criIv ; 
			 private RelativeLayout rlDianz, rlPingl, rlTuijian;
			 private TextView tvNekname, tvTeam,tvDianz, tvPingl, tvTuijian,tvConten ;
			 private CheckBox ivTuijian ,ivDianz  ;
			 private CheckBox ivGzhu; 
			 private LinearLayout llTuijian;
			 private TextView tvTuiName;
			 /*视图条目线*/
			 private View lineTuijian;
			 /*条目删除选择线*/
			 private Button btnDelete;
			 private View lineDelet;
		 }
		 /**
		  * 多张图片（网格）系列
		  */
		 private class CommFollowViewHodler3{
			 /**
			  * Filled by findsViewThero. Here llTuijian is a RelativeLayout, matching the cast in
			  * findsViewThero, whereas the other two holders use a LinearLayout.
			  */
			 private RelativeLayout llFolley;
			 private TextView tvTitle;
			 private ImageView  ivVip,ivPingl, ivBtnOther ;
			 /*网格视图*/
			 private NoScrollGridView gridView;
			 private CircleImageView criIv ; 
			 private RelativeLayout rlDianz,rlTuijian, rlPingl;
			 private TextView tvNekname, tvTeam,tvDianz, tvPingl, tvTuijian,tvConten ;
			 private CheckBox ivTuijian ,ivDianz  ;
			 private CheckBox ivGzhu; 
			 private RelativeLayout llTuijian;
			 private TextView tvTuiName;
			 /*视图条目线*/
			 private View lineTuijian;
			 /*条目删除选择线*/
			 private Button btnDelete;
			 private View lineDelet;
		 }
		 /**
		  * Looks up each child of the grid layout once per inflated row. The ids are the same as
		  * in the other two layouts, so one switch in FollowItemOnClickListener handles taps from
		  * all three.
		  */
		 private void findsViewThero(View view,CommFollowViewHodler3 viewHodler){
			 viewHodler.llFolley = (RelativeLayout) view.findViewById(R.id.ll_comm_follow);
			 viewHodler.ivBtnOther = (ImageView) view.findViewById(R.id.btn_comm_follow_other);
			 viewHodler.gridView = (NoScrollGridView) view.findViewById(R.id.gv_follow_item);
			 viewHodler.tvTuiName = (TextView) view.findViewById(R.id.tv_comm_follow_tuiname);
			 viewHodler.llTuijian = (RelativeLayout) view.findViewById(R.id.ll_comm_follow_tjian);
			 viewHodler.lineTuijian = view.findViewById(R.id.line_comm_follow_tjian);
			 viewHodler.tvNekname = (TextView) view.findViewById(R.id.tv_comm_follow_nekname);
			 viewHodler.tvTeam = (TextView) view.findViewById(R.id.tv_comm_follow_team);
			 viewHodler.tvTitle = (TextView) view.findViewById(R.id.tv_comm_follow_title);
			 viewHodler.tvConten = (TextView) view.findViewById(R.id.tv_comm_follow_conten);
			 viewHodler.ivVip = (ImageView) view.findViewById(R.id.iv_comm_follow_vip);
			 viewHodler.criIv = (CircleImageView) view.findViewById(R.id.ciriv_comm_follow_hend);
			 viewHodler.ivGzhu = (CheckBox) view.findViewById(R.id.btn_comm_follow_guznz);
			 viewHodler.tvTuijian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
			 viewHodler.tvDianz = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
			 viewHodler.tvPingl = (TextView) view.findViewById(R.id.tv_comm_follow_pingl);
			 viewHodler.rlTuijian = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_tuiji);
			 viewHodler.rlDianz = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_dizan);
			 viewHodler.rlPingl = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_pingl);
			 viewHodler.ivTuijian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
			 viewHodler.ivDianz = (CheckBox)view.findViewById(R.id.iv_comm_follow_dizan);
			 viewHodler.ivPingl = (ImageView) view.findViewById(R.id.iv_comm_follow_pingl);
			 viewHodler.lineDelet = view.findViewById(R.id.line_follow_item_delte_stust);
			 viewHodler.btnDelete = (Button) view.findViewById(R.id.btn_comm_follow_delete);
		 }
		 /**
		  * 功能：查找并初始化当前的文件类表项中的所有控件
		  */
		 private void findsViewTwo(View view,CommFollowViewHodler2 viewHodler){
			 viewHodler.llFolley = (RelativeLayout) view.findViewById(R.id.ll_comm_follow);
			 viewHodler.ivDataLift = (MImageViewMatrix) view.findViewById(R.id.iv_comm_follow_lift);
			 viewHodler.ivDataRight = (MImageViewMatrix) view.findViewById(R.id.iv_comm_follow_right);
			 viewHodler.ivBtnOther = (ImageView) view.findViewById(R.id.btn_comm_follow_other);
			 viewHodler.tvTuiName = (TextView) view.findViewById(R.id.tv_comm_follow_tuiname);
			 viewHodler.llTuijian = (LinearLayout) view.findViewById(R.id.ll_comm_follow_tjian);
			 viewHodler.lineTuijian = view.findViewById(R.id.line_comm_follow_tjian);
			 viewHodler.tvNekname = (TextView) view.findViewById(R.id.tv_comm_follow_nekname);
			 viewHodler.tvTeam = (TextView) view.findViewById(R.id.tv_comm_follow_team);
			 viewHodler.tvTitle = (TextView) view.findViewById(R.id.tv_comm_follow_title);
			 viewHodler.tvConten = (TextView) view.findViewById(R.id.tv_comm_follow_conten);
			 viewHodler.ivVip = (ImageView) view.findViewById(R.id.iv_comm_follow_vip);
			 viewHodler.criIv = (CircleImageView) view.findViewById(R.id.ciriv_comm_follow_hend);
			 viewHodler.ivGzhu = (CheckBox) view.findViewById(R.id.btn_comm_follow_guznz);
			 viewHodler.tvTuijian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
			 viewHodler.tvDianz = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
			 viewHodler.tvPingl = (TextView) view.findViewById(R.id.tv_comm_follow_pingl);
			 viewHodler.rlTuijian = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_tuiji);
			 viewHodler.rlDianz = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_dizan);
			 viewHodler.rlPingl = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_pingl);
			 viewHodler.ivTuijian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
			 viewHodler.ivDianz = (CheckBox)view.findViewById(R.id.iv_comm_follow_dizan);
			 viewHodler.ivPingl = (ImageView) view.findViewById(R.id.iv_comm_follow_pingl);
			 viewHodler.btnDelete = (Button) view.findViewById(R.id.btn_comm_follow_delete);
		 }
		 /**
		  * 功能：查找并关联该条目下的所有视图
		  */
		 private void findsView(View view ,CommFollowViewHodler viewHodler){
			   viewHodler.llFolley = (RelativeLayout) view.findViewById(R.id.ll_comm_follow);
				viewHodler.bivData = (ImageView) view.findViewById(R.id.iv_comm_follow_data);
				viewHodler.ivBtnOther = (ImageView) view.findViewById(R.id.btn_comm_follow_other);
				viewHodler.tvTuiName = (TextView) view.findViewById(R.id.tv_comm_follow_tuiname);
				viewHodler.llTuijian = (LinearLayout) view.findViewById(R.id.ll_comm_follow_tjian);
				viewHodler.lineTuijian = view.findViewById(R.id.line_comm_follow_tjian);
				viewHodler.tvNekname = (TextView) view.findViewById(R.id.tv_comm_follow_nekname);
				viewHodler.tvTeam = (TextView) view.findViewById(R.id.tv_comm_follow_team);
				viewHodler.tvTitle = (TextView) view.findViewById(R.id.tv_comm_follow_title);
				viewHodler.tvConten = (TextView) view.findViewById(R.id.tv_comm_follow_conten);
				viewHodler.ivVip = (ImageView) view.findViewById(R.id.iv_comm_follow_vip);
				viewHodler.criIv = (CircleImageView) view.findViewById(R.id.ciriv_comm_follow_hend);
				viewHodler.ivGzhu = (CheckBox) view.findViewById(R.id.btn_comm_follow_guznz);
				viewHodler.tvTuijian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
				viewHodler.tvDianz = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
				viewHodler.tvPingl = (TextView) view.findViewById(R.id.tv_comm_follow_pingl);
				viewHodler.rlTuijian = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_tuiji);
				viewHodler.rlDianz = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_dizan);
				viewHodler.rlPingl = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_pingl);
				viewHodler.ivTuijian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
				viewHodler.ivDianz = (CheckBox)view.findViewById(R.id.iv_comm_follow_dizan);
				viewHodler.ivPingl = (ImageView) view.findViewById(R.id.iv_comm_follow_pingl);
				viewHodler.lineDelet = view.findViewById(R.id.line_follow_item_delte_stust);
				viewHodler.view = view;
				/*长文章中相关内容*/
				viewHodler.tvlongTitle = (TextView) view.findViewById(R.id.tv_comm_follow_long_title);
				viewHodler.viewYingy = view.findViewById(R.id.view_comm_follow_yingy);
				viewHodler.ivDataLong = (ImageView) view.findViewById(R.id.iv_comm_follow_data_long);
				viewHodler.ivLong = (ImageView) view.findViewById(R.id.iv_comm_follow_changw);
				viewHodler.rlLongData = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_data_long);
				/*显示数据标签*/
				viewHodler.rlData = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_data);
				/*动态图*/
				viewHodler.ivDongtu = (ImageView) view.findViewById(R.id.iv_comm_follow_dontu);
				
				// Chapter marker inside the article block; initView shows it for article posts
				// that also carry images and hides it for article posts without them.
				viewHodler.rlChePter = (RelativeLayout) view.findViewById(R.id.rl_index_chePiter);
				/*视屏系列*/
				viewHodler.rlVideo = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_data_video);
				viewHodler.ivPlayer = (ImageView) view.findViewById(R.id.iv_comm_follow_vidio_payler);
				viewHodler.ivVideo = (ImageView) view.findViewById(R.id.iv_comm_follow_data_vidio);
				viewHodler.ijkVideoView = (IjkVideoView) view.findViewById(R.id.ijkv_comm_follow_video);
				
				viewHodler.btnDelete = (Button) view.findViewById(R.id.btn_comm_follow_delete);
		 }
		 /**
		  * Restores the defaults that a recycled row may have lost to initStauta3. Every view
		  * initStauta3 hides is made visible again, and the delete button and its line are hidden.
		  */
		 private void initClaserStauta3(View convertView,CommFollowViewHodler3 viewHodler,int position){
			 viewHodler.btnDelete.setVisibility(View.GONE);
			 viewHodler.rlDianz.setVisibility(View.VISIBLE);
			 viewHodler.rlPingl.setVisibility(View.VISIBLE);
			 viewHodler.ivGzhu.setVisibility(View.VISIBLE);
			 viewHodler.ivVip.setVisibility(View.VISIBLE);
			 viewHodler.rlTuijian.setVisibility(View.VISIBLE);
			 viewHodler.tvConten.setVisibility(View.VISIBLE);
			 viewHodler.tvTitle.setVisibility(View.VISIBLE);
			 viewHodler.gridView.setVisibility(View.VISIBLE);
			 viewHodler.llFolley.setVisibility(View.VISIBLE);
			 viewHodler.ivBtnOther.setVisibility(View.VISIBLE);
			 viewHodler.lineDelet.setVisibility(View.GONE);
		 }
		 /**
		  * 功能：设置该条目的状态
		  * 方法说明：若该微博已被删除，隐藏互动控件并显示删除提示 */ 
		 private void initStauta3(View convertView,CommFollowViewHodler3 viewHodler,int position){
				if(listData.get(position).getTwitterPropertyInfo().getTwitterStatus() == 1){
					 viewHodler.rlDianz.setVisibility(View.GONE);
					 viewHodler.ivGzhu.setVisibility(View.GONE);
					 viewHodler.ivVip.setVisibility(View.GONE);
					 viewHodler.rlPingl.setVisibility(View.GONE);
					 viewHodler.rlTuijian.setVisibility(View.GONE);
					 viewHodler.tvConten.setVisibility(View.VISIBLE);
					 viewHodler.tvConten.setText("此动态已被删除");
					 viewHodler.tvTitle.setVisibility(View.GONE);
					 viewHodler.gridView.setVisibility(View.GONE);
					 viewHodler.llFolley.setVisibility(View.GONE);
					 viewHodler.btnDelete.setVisibility(View.VISIBLE);
					 viewHodler.ivBtnOther.setVisibility(View.GONE);
					 viewHodler.lineDelet.setVisibility(View.VISIBLE);
				 }
		 }
		 
		 /**
		  * Reverses everything initStauta2 may have changed on a recycled two-image row, including
		  * both image views and the delete button.
		  */
		 private void initClaserStauta2(View convertView,CommFollowViewHodler2 viewHodler,int position){
			 viewHodler.btnDelete.setVisibility(View.GONE);
			 viewHodler.rlDianz.setVisibility(View.VISIBLE);
			 viewHodler.ivGzhu.setVisibility(View.VISIBLE);
			 viewHodler.ivVip.setVisibility(View.VISIBLE);
			 viewHodler.rlPingl.setVisibility(View.VISIBLE);
			 viewHodler.rlTuijian.setVisibility(View.VISIBLE);
			 viewHodler.tvConten.setVisibility(View.VISIBLE);
			 viewHodler.tvTitle.setVisibility(View.VISIBLE);
			 viewHodler.ivDataLift.setVisibility(View.VISIBLE);
			 viewHodler.ivDataRight.setVisibility(View.VISIBLE);
			 viewHodler.llFolley.setVisibility(View.VISIBLE);
			 viewHodler.ivBtnOther.setVisibility(View.VISIBLE);
		 }
		 /**
		  * 功能：设置该条目的状态
		  * 方法说明：若该微博已被删除，隐藏互动控件并显示删除提示 */ 
		 private void initStauta2(View convertView,CommFollowViewHodler2 viewHodler,int position){
				if(listData.get(position).getTwitterPropertyInfo().getTwitterStatus() == 1){
					 viewHodler.rlDianz.setVisibility(View.GONE);
					 viewHodler.ivGzhu.setVisibility(View.GONE);
					 viewHodler.ivVip.setVisibility(View.GONE);
					 viewHodler.rlPingl.setVisibility(View.GONE);
					 viewHodler.rlTuijian.setVisibility(View.GONE);
					 viewHodler.tvConten.setVisibility(View.VISIBLE);
					 viewHodler.tvConten.setText("此动态已被删除");
					 viewHodler.tvTitle.setVisibility(View.GONE);
					 viewHodler.ivDataLift.setVisibility(View.GONE);
					 viewHodler.ivDataRight.setVisibility(View.GONE);
					 viewHodler.llFolley.setVisibility(View.GONE);
					 viewHodler.btnDelete.setVisibility(View.VISIBLE);
					 viewHodler.ivBtnOther.setVisibility(View.GONE);
				 }
		 }
		 /***
		  * 功能：初始化此条目的相关参数
		  * 说明："主要实现了数据与隐藏状态的初始化比如，显示数据，删除状态初始化" */
		 private void initClaserStauta(View convertView,CommFollowViewHodler viewHodler,int position){
			viewHodler.btnDelete.setVisibility(View.GONE);
			viewHodler.rlDianz.setVisibility(View.VISIBLE);
			viewHodler.rlPingl.setVisibility(View.VISIBLE);
			viewHodler.ivGzhu.setVisibility(View.VISIBLE);
			viewHodler.ivVip.setVisibility(View.VISIBLE);
			viewHodler.rlTuijian.setVisibility(View.VISIBLE);
			viewHodler.tvConten.setVisibility(View.VISIBLE);
			viewHodler.tvTitle.setVisibility(View.VISIBLE);
			viewHodler.llFolley.setVisibility(View.VISIBLE);
			viewHodler.bivData.setVisibility(View.VISIBLE);
			viewHodler.ivBtnOther.setVisibility(View.VISIBLE);
			viewHodler.lineDelet.setVisibility(View.GONE);
			if(viewHodler.ivData != null){
				viewHodler.ivData.setVisibility(View.VISIBLE);
			}
		}
		 /**
		  * 功能：设置该条目的状态
		  * 方法说明：若该微博已被删除，隐藏互动控件并显示删除提示 */ 
		 private void initStauta(View convertView,CommFollowViewHodler viewHodler,int position){
				if(listData.get(position).getTwitterPropertyInfo().getTwitterStatus() == 1){
					 viewHodler.rlDianz.setVisibility(View.GONE);
					 viewHodler.rlPingl.setVisibility(View.GONE);
					 viewHodler.ivGzhu.setVisibility(View.GONE);
					 viewHodler.ivVip.setVisibility(View.GONE);
					 viewHodler.rlTuijian.setVisibility(View.GONE);
					 viewHodler.tvConten.setVisibility(View.VISIBLE);
					 viewHodler.tvConten.setText("此动态已被删除");
					 viewHodler.tvTitle.setVisibility(View.GONE);
					 viewHodler.llFolley.setVisibility(View.GONE);
					 viewHodler.bivData.setVisibility(View.GONE);
					 viewHodler.rlLongData.setVisibility(View.GONE);
					 viewHodler.rlData.setVisibility(View.GONE);
					 viewHodler.rlVideo.setVisibility(View.GONE);
					 viewHodler.rlChePter.setVisibility(View.GONE);
					 viewHodler.btnDelete.setVisibility(View.VISIBLE);
					 viewHodler.ivBtnOther.setVisibility(View.GONE);
					 viewHodler.lineDelet.setVisibility(View.VISIBLE);
					 if(viewHodler.ivData != null){
						 viewHodler.ivData.setVisibility(View.GONE);
					 }
				 }
		 }
		 
		 /**
		  * 按指定宽度等比缩放位图
		  * @param image 原图
		  * @param w 目标宽度
		  * @return 缩放后的位图
		  */
		 private Bitmap getBitmap(Bitmap image, float w) {  
              // The factor is the target width over the source width, applied to both axes so the
              // aspect ratio is kept. For example, a 540x300 bitmap with w 1080 gives a factor of
              // 2.0 and a 1080x600 result.
              float be = w /image.getWidth() ;
			 
			 
			 Matrix  matrix = new Matrix();  
	         matrix.postScale(be,be);//长和宽放大缩小的比例 
	         return Bitmap.createBitmap(image,0,0,image.getWidth(),
	        		 image.getHeight(),matrix,true);   
		    
		 }
		/**
		 * Created in the constructor; gotoThemeData builds its own Gson instead of using this one.
		 */
		Gson gson;
		
		  
	    
	   
		/***
		 * 功能：该方法主要实现了对人的推荐人的名字进行隐藏和显示的处理，以及关注的交互按钮的状态处理操作
		 * 说明：判断该文章是否是自己的微博
		 * */
	    private void initData(View convertView,CommFollowViewHodler viewHodler,int position){
	    	// Only the first recommender name is shown; with none, the recommender bar and its
	    	// line are hidden. The follow box appears only when isIndex is true, the author is not
	    	// yet followed and the author is not the current user. For example, isIndex true,
	    	// isFollow 0, author 7 and userId 3 shows it, while the same post by user 3 hides it.
	    	TwitterTetrunData twitterTetrunData = listData.get(position);
		    if(twitterTetrunData.getRecUserNames() != null && twitterTetrunData.getRecUserNames().size() > 0){
		    	String recUserName = listData.get(position).getRecUserNames().get(0);
		    	viewHodler.tvTuiName.setText(recUserName);
				viewHodler.llTuijian.setVisibility(View.VISIBLE);
				viewHodler.lineTuijian.setVisibility(View.VISIBLE);
			  }else{
				viewHodler.llTuijian.setVisibility(View.GONE);
				viewHodler.lineTuijian.setVisibility(View.GONE);
			}
		    if (twitterTetrunData.getUserInfo().getIsVip() == 1) {
		    	viewHodler.ivVip.setVisibility(View.VISIBLE);
			}else{
				viewHodler.ivVip.setVisibility(View.GONE);
			}
		    /*如果该文章被推荐*/
		    if(twitterTetrunData.getIsRecommand()== 1 ){
		    	viewHodler.ivTuijian.setChecked(true);
		    }else{
		    	viewHodler.ivTuijian.setChecked(false);
		    }
		    if(twitterTetrunData.getIsGood()== 1 ){
		    	viewHodler.ivDianz.setChecked(true);
		    }else{
		    	viewHodler.ivDianz.setChecked(false);
		    }
			if(isIndex){
				if(twitterTetrunData.getIsFollow() == 1){
					viewHodler.ivGzhu.setVisibility(View.GONE);
				}else{
					if(twitterTetrunData.getUserInfo().getUserId() == userId){
						viewHodler.ivGzhu.setVisibility(View.GONE);	
					}else{
						viewHodler.ivGzhu.setVisibility(View.VISIBLE);		
					}
					
				}
			}else{
				viewHodler.ivGzhu.setVisibility(View.GONE);
			}
			 viewHodler.ivBtnOther.setVisibility(View.VISIBLE);	
		    viewHodler.tvNekname.setText(twitterTetrunData.getUserInfo().getUserName());
		    viewHodler.tvTeam.setText(twitterTetrunData.getPublishTime());
		    // If the publish time cannot be parsed, time stays 0 and is still passed to the avatar
		    // lookup.
		    long time = 0;
			try {
				time = DataUstils.stringToLong(twitterTetrunData.getTwitterPropertyInfo().getPublishTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		    /*获取用户的头像*/
			String handurl = userImageDbUtilts.dbgetUserHandUurl(twitterTetrunData.getUserInfo().getUserId(),
					twitterTetrunData.getUserInfo().getUserImage(),twitterTetrunData.getUserInfo().getUserImageVer(),
					time);	
			viewHodler.criIv.setImageUrl(handurl, loader);
			viewHodler.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
			viewHodler.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
	 }
	    /**
	     * 多张图片条目的数据赋值
	     * */
	 private void initData3(View convertView,CommFollowViewHodler3 viewHodler,int position){
	    	// Same rules as initData, applied to the grid holder. The three copies of this logic
	    	// must be changed together, or rows will behave differently by image count.
	    	TwitterTetrunData twitterTetrunData = listData.get(position);
		    if(twitterTetrunData.getRecUserNames() != null && twitterTetrunData.getRecUserNames().size() > 0){
		    	String recUserName = listData.get(position).getRecUserNames().get(0);
		    	viewHodler.tvTuiName.setText(recUserName);
				viewHodler.llTuijian.setVisibility(View.VISIBLE);
				viewHodler.lineTuijian.setVisibility(View.VISIBLE);
			  }else{
				viewHodler.llTuijian.setVisibility(View.GONE);
				viewHodler.lineTuijian.setVisibility(View.GONE);
			}
		    if (twitterTetrunData.getUserInfo().getIsVip() == 1) {
		    	viewHodler.ivVip.setVisibility(View.VISIBLE);
			}else{
				viewHodler.ivVip.setVisibility(View.GONE);
			}
		    if(twitterTetrunData.getIsRecommand()== 1 ){
		    	viewHodler.ivTuijian.setChecked(true);
		    }else{
		    	viewHodler.ivTuijian.setChecked(false);
		    }
		    if(twitterTetrunData.getIsGood()== 1 ){
		    	viewHodler.ivDianz.setChecked(true);
		    }else{
		    	viewHodler.ivDianz.setChecked(false);
		    }
			if(isIndex){
				if(twitterTetrunData.getIsFollow() == 1){
					viewHodler.ivGzhu.setVisibility(View.GONE);
				}else{
					if(twitterTetrunData.getUserInfo().getUserId() == userId){
						viewHodler.ivGzhu.setVisibility(View.GONE);		
					}else{
						viewHodler.ivGzhu.setVisibility(View.VISIBLE);		
					}
					
				}
			}else{
				viewHodler.ivGzhu.setVisibility(View.GONE);
			}
			viewHodler.ivBtnOther.setVisibility(View.VISIBLE);
		    viewHodler.tvNekname.setText(twitterTetrunData.getUserInfo().getUserName());
		    viewHodler.tvTeam.setText(twitterTetrunData.getPublishTime());
			long time = 0;
			try {
				time = DataUstils.stringToLong(twitterTetrunData.getTwitterPropertyInfo().getPublishTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			/*获取用户的头像*/
			String handurl = userImageDbUtilts.dbgetUserHandUurl(twitterTetrunData.getUserInfo().getUserId(),
					twitterTetrunData.getUserInfo().getUserImage(),twitterTetrunData.getUserInfo().getUserImageVer(),
					time);
			viewHodler.criIv.setImageUrl(handurl, loader);
			viewHodler.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
			viewHodler.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
	 }
	 /**
      * 显示数据与文本
      */
	 private void initData2(View convertView,CommFollowViewHodler2 viewHodler,int position){
		    // Same rules as initData for the two-image holder: first recommender only, VIP mark
		    // when isVip is 1, and the follow box only for other, unfollowed authors on index
		    // pages.
		    TwitterTetrunData twitterTetrunData = listData.get(position);
		    if(twitterTetrunData.getRecUserNames() != null && twitterTetrunData.getRecUserNames().size() > 0){
		    	String recUserName = listData.get(position).getRecUserNames().get(0);
		    	viewHodler.tvTuiName.setText(recUserName);
				viewHodler.llTuijian.setVisibility(View.VISIBLE);
				viewHodler.lineTuijian.setVisibility(View.VISIBLE);
			  }else{
				viewHodler.llTuijian.setVisibility(View.GONE);
				viewHodler.lineTuijian.setVisibility(View.GONE);
			}
		    if (twitterTetrunData.getUserInfo().getIsVip() == 1) {
		    	viewHodler.ivVip.setVisibility(View.VISIBLE);
			}else{
				viewHodler.ivVip.setVisibility(View.GONE);
			}
		    if(twitterTetrunData.getIsRecommand()== 1 ){
		    	viewHodler.ivTuijian.setChecked(true);
		    }else{
		    	viewHodler.ivTuijian.setChecked(false);
		    }
		    if(twitterTetrunData.getIsGood()== 1 ){
		    	viewHodler.ivDianz.setChecked(true);
		    }else{
		    	viewHodler.ivDianz.setChecked(false);
		    }
			if(isIndex){
				if(twitterTetrunData.getIsFollow() == 1){
					viewHodler.ivGzhu.setVisibility(View.GONE);
				}else{
					if(twitterTetrunData.getUserInfo().getUserId() == userId){
						viewHodler.ivGzhu.setVisibility(View.GONE);	
					}else{
						viewHodler.ivGzhu.setVisibility(View.VISIBLE);		
					}
					
				}
			}else{
				viewHodler.ivGzhu.setVisibility(View.GONE);
			}
			 viewHodler.ivBtnOther.setVisibility(View.VISIBLE);	
		    viewHodler.tvNekname.setText(twitterTetrunData.getUserInfo().getUserName());
		    viewHodler.tvTeam.setText(twitterTetrunData.getPublishTime());
		    long time = 0;
			try {
				time = DataUstils.stringToLong(twitterTetrunData.getTwitterPropertyInfo().getPublishTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			/*获取用户的头像*/
			String handurl = userImageDbUtilts.dbgetUserHandUurl(twitterTetrunData.getUserInfo().getUserId(),
					twitterTetrunData.getUserInfo().getUserImage(),twitterTetrunData.getUserInfo().getUserImageVer(),
					time);	
			viewHodler.criIv.setImageUrl(handurl, loader);
			viewHodler.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
			viewHodler.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
	 }
	    
		 /**
		  * 功能：初始化单个视图内部的相关视图
		  */
		 private void initView(View convertView,CommFollowViewHodler viewHodler,int position){
			   // Title and text are shown only when they contain something other than spaces. For
			   // example, a title of three spaces becomes empty after replace and hides tvTitle.
			   // The text goes through fuTextInit, which turns HTML into spans and cuts it to 150
			   // characters, and EmojiUtils then works on the resulting TextView.
			   TwitterContentInfoData twitterContentInfoData = listData.get(position).getTwitterContentInfo();
			   TwitterPropertyInfoData twitterPropertyInfoData = listData.get(position).getTwitterPropertyInfo();
			   if(twitterContentInfoData.getTitle() != null && !"".equals(twitterContentInfoData.getTitle().replace(" ", ""))){
				   viewHodler.tvTitle.setVisibility(View.VISIBLE);
				   viewHodler.tvTitle.setText(twitterContentInfoData.getTitle());
			   }else{
				   viewHodler.tvTitle.setVisibility(View.GONE);
			   }
			   /*显示文本内容*/
			   if(twitterContentInfoData.getTwitterContent() != null && !"".equals(twitterContentInfoData.getTwitterContent().replace(" ", "")) ){
				    viewHodler.tvConten.setVisibility(View.VISIBLE);
			    	String s = twitterContentInfoData.getTwitterContent();
			    	fuTextInit(viewHodler.tvConten, s);
			    	EmojiUtils.setEmoji(context, viewHodler.tvConten);
				 }else{
					 viewHodler.tvConten.setVisibility(View.GONE);
				 }
			
			// Each counter is hidden at 0 or below and capped for display: 12000 shows "9999+" and
			// 9999 shows "9999". checZan and checZanTuijian apply the same rule when a tap changes
			// a count.
			if(twitterPropertyInfoData.getRecommandCount() <= 0){
				viewHodler.tvTuijian.setVisibility(View.GONE);
		    }else{
		    	viewHodler.tvTuijian.setVisibility(View.VISIBLE);
		    	if(twitterPropertyInfoData.getRecommandCount() > 9999){
		    		viewHodler.tvTuijian.setText("9999+");
		    	}else{
		    		viewHodler.tvTuijian.setText(""+twitterPropertyInfoData.getRecommandCount());
		    	}
		    }
			if(twitterPropertyInfoData.getCommentCount() <= 0){
				viewHodler.tvPingl.setVisibility(View.GONE);
		    }else{
		    	viewHodler.tvPingl.setVisibility(View.VISIBLE);
		    	if(twitterPropertyInfoData.getCommentCount() > 9999){
		    		viewHodler.tvPingl.setText("9999+");
		    	}else{
		    		viewHodler.tvPingl.setText(""+twitterPropertyInfoData.getCommentCount());
		    	}
		    }
			if(twitterPropertyInfoData.getGoodCount() <= 0){
				viewHodler.tvDianz.setVisibility(View.GONE);
		    }else{
		    	viewHodler.tvDianz.setVisibility(View.VISIBLE);
		    	if(twitterPropertyInfoData.getGoodCount() > 9999){
		    		viewHodler.tvDianz.setText("9999+");
		    	}else{
		    		viewHodler.tvDianz.setText(""+twitterPropertyInfoData.getGoodCount());
		    	}
		    }
			/*设置图片以及视屏，文章等显示*/
			TwitterAttachMents twitterAttachMents = listData.get(position).getAttachments();
			if((twitterAttachMents != null && twitterAttachMents.getVideo() != null) 
			&&(listData.get(position).getVideoInfo().getVideoSource() == 1) 
			&&(twitterAttachMents.getVideo().getVideoId().size() > 0)){
				viewHodler.rlVideo.setVisibility(View.VISIBLE);
				viewHodler.rlData.setVisibility(View.GONE);
				viewHodler.rlLongData.setVisibility(View.GONE);
				viewHodler.ivVideo.setVisibility(View.VISIBLE);
				viewHodler.ivPlayer.setVisibility(View.VISIBLE);
				/*设置视频地址*/
				viewHodler.ijkVideoView.setVideoPath(listData.get(position).getVideoInfo().getVideoUrl());
				/*显示视频缩略图*/
				Glide.with(context.getApplicationContext())
				.load(listData.get(position).getVideoInfo().getVideoImg())
				.asBitmap().placeholder(R.drawable.test_map_tow).into(viewHodler.ivVideo);
			}else{
				viewHodler.rlVideo.setVisibility(View.GONE);
				viewHodler.rlData.setVisibility(View.VISIBLE);
				// An article id above 0 replaces the image block with the long-article card. Its
				// title and cover come from getTwitterArticleContentInfo when that is present;
				// otherwise the card keeps whatever a recycled row last showed.
				if(twitterAttachMents != null && twitterAttachMents.getArticle() != null && twitterAttachMents.getArticle().getArticleId() > 0){
					viewHodler.rlData.setVisibility(View.GONE);
					viewHodler.rlLongData.setVisibility(View.VISIBLE);
					
					if(twitterAttachMents != null && twitterAttachMents.getImgs() != null
							&& twitterAttachMents.getImgs().size() > 0){
						viewHodler.rlChePter.setVisibility(View.VISIBLE);
					}else{
						viewHodler.rlChePter.setVisibility(View.GONE);
					}
					
					if(listData.get(position).getTwitterArticleContentInfo() != null){
						viewHodler.tvlongTitle.setText(listData.get(position).getTwitterArticleContentInfo().getTitle());
						Glide.with(context.getApplicationContext())
						.load(listData.get(position).getTwitterArticleContentInfo().getArticleImg())
						.asBitmap().placeholder(R.drawable.test_map_tow).into(viewHodler.ivDataLong);
						
					}
				}else{
					viewHodler.rlData.setVisibility(View.VISIBLE);
					viewHodler.rlLongData.setVisibility(View.GONE);
					/*设置数据的显示*/
					if(twitterAttachMents != null && twitterAttachMents.getImgs() != null
							&& twitterAttachMents.getImgs().size() > 0){
						viewHodler.rlData.setVisibility(View.VISIBLE);
						/*判断是否是动图*/
						if(twitterAttachMents.getImgs().get(0).getPath2().endsWith(".gif")){
							viewHodler.ivDongtu.setVisibility(View.VISIBLE);
						}else{
							viewHodler.ivDongtu.setVisibility(View.GONE);
						}
						Glide.with(context.getApplicationContext())
						.load(twitterAttachMents.getImgs().get(0).getPath2())
						.asBitmap().placeholder(R.drawable.test_map_tow).into(viewHodler.bivData);
					}else{
						// A plain post with no images shows no content block at all, only title
						// and text.
						viewHodler.rlData.setVisibility(View.GONE);
					}
				}
			}
	   }
		 /**
		  * 两张图片系列
		  * */
		 private void initView2(View convertView,CommFollowViewHodler2 viewHodler,int position){
			   TwitterContentInfoData twitterContentInfoData = listData.get(position).getTwitterContentInfo();
			   TwitterPropertyInfoData twitterPropertyInfoData = listData.get(position).getTwitterPropertyInfo();
			   if(twitterContentInfoData.getTitle() != null && !"".equals(twitterContentInfoData.getTitle().replace(" ", ""))){
				   viewHodler.tvTitle.setVisibility(View.VISIBLE);
				   viewHodler.tvTitle.setText(twitterContentInfoData.getTitle());
			   }else{
				   viewHodler.tvTitle.setVisibility(View.GONE);
			   }
			   /*显示文本内容*/
			   if(twitterContentInfoData.getTwitterContent() != null && !"".equals(twitterContentInfoData.getTwitterContent().replace(" ", "")) ){
				    viewHodler.tvConten.setVisibility(View.VISIBLE);
			    	String s = twitterContentInfoData.getTwitterContent();
			    	fuTextInit(viewHodler.tvConten, s);
			    	EmojiUtils.setEmoji(context, viewHodler.tvConten);
				 }else{
					 viewHodler.tvConten.setVisibility(View.GONE);
				 }
			
			if(twitterPropertyInfoData.getRecommandCount() <= 0){
				viewHodler.tvTuijian.setVisibility(View.GONE);
		    }else{
		    	viewHodler.tvTuijian.setVisibility(View.VISIBLE);
		    	if(twitterPropertyInfoData.getRecommandCount() > 9999){
		    		viewHodler.tvTuijian.setText("9999+");
		    	}else{
		    		viewHodler.tvTuijian.setText(""+twitterPropertyInfoData.getRecommandCount());
		    	}
		    }
			if(twitterPropertyInfoData.getCommentCount() <= 0){
				viewHodler.tvPingl.setVisibility(View.GONE);
		    }else{
		    	viewHodler.tvPingl.setVisibility(View.VISIBLE);
		    	if(twitterPropertyInfoData.getCommentCount() > 9999){
		    		viewHodler.tvPingl.setText("9999+");
		    	}else{
		    		viewHodler.tvPingl.setText(""+twitterPropertyInfoData.getCommentCount());
		    	}
		    }
			if(twitterPropertyInfoData.getGoodCount() <= 0){
				viewHodler.tvDianz.setVisibility(View.GONE);
		    }else{
		    	viewHodler.tvDianz.setVisibility(View.VISIBLE);
		    	if(twitterPropertyInfoData.getGoodCount() > 9999){
		    		viewHodler.tvDianz.setText("9999+");
		    	}else{
		    		viewHodler.tvDianz.setText(""+twitterPropertyInfoData.getGoodCount());
		    	}
		    }
			/**数据显示标签*/
			TwitterAttachMents twitterAttachMents = listData.get(position).getAttachments();
			// A new ImageLoader is built for each bind over the same queue and cache; inside this
			// method it shadows the field loader.
			ImageLoader loader = new ImageLoader(queue, MyImageCache.getInstance());
			// Each image gets half of the screen width minus a 2dp gap converted by DensityUtil.
			// For example, if that gap is 6 px on a 1080 px screen, each side gets (1080 - 6) / 2
			// = 537 px.
			float width2 = (width - DensityUtil.dip2px(context, 2)) / 2;
			viewHodler.ivDataLift.setBitmapWidth(width2);
			viewHodler.ivDataRight.setBitmapWidth(width2);
			// Indices 0 and 1 are read without size checks; getItemViewType returns 2 only for
			// exactly two images, so this holder never sees fewer.
			viewHodler.ivDataLift.setImageUrl(twitterAttachMents.getImgs().get(0).getPath1(), loader);
			viewHodler.ivDataLift.setDefaultImageResId(R.drawable.test_map_tow);
			viewHodler.ivDataLift.setErrorImageResId(R.drawable.test_map_tow);
			viewHodler.ivDataRight.setImageUrl(twitterAttachMents.getImgs().get(1).getPath1(), loader);
			viewHodler.ivDataRight.setDefaultImageResId(R.drawable.test_map_tow);
			viewHodler.ivDataRight.setErrorImageResId(R.drawable.test_map_tow);
	   }
		 /**
		  * 多条数据网格视图
		  */
		 private void initView3(View convertView,CommFollowViewHodler3 viewHodler,int position){
			   TwitterContentInfoData twitterContentInfoData = listData.get(position).getTwitterContentInfo();
			   TwitterPropertyInfoData twitterPropertyInfoData = listData.get(position).getTwitterPropertyInfo();
			   if(twitterContentInfoData.getTitle() != null && !"".equals(twitterContentInfoData.getTitle().replace(" ", ""))){
				   viewHodler.tvTitle.setVisibility(View.VISIBLE);
				   viewHodler.tvTitle.setText(twitterContentInfoData.getTitle());
			   }else{
				   viewHodler.tvTitle.setVisibility(View.GONE);
			   }
			   /*显示文本内容*/
			   if(twitterContentInfoData.getTwitterContent() != null && !"".equals(twitterContentInfoData.getTwitterContent().replace(" ", "")) ){
				   viewHodler.tvConten.setVisibility(View.VISIBLE);
			    	String s = twitterContentInfoData.getTwitterContent();
			    	fuTextInit(viewHodler.tvConten, s);
			    	EmojiUtils.setEmoji(context, viewHodler.tvConten);
				 }else{
					 viewHodler.tvConten.setVisibility(View.GONE);
				 }
			
			if(twitterPropertyInfoData.getRecommandCount() <= 0){
				viewHodler.tvTuijian.setVisibility(View.GONE);
		    }else{
		    	viewHodler.tvTuijian.setVisibility(View.VISIBLE);
		    	if(twitterPropertyInfoData.getRecommandCount() > 9999){
		    		viewHodler.tvTuijian.setText("9999+");
		    	}else{
		    		viewHodler.tvTuijian.setText(""+twitterPropertyInfoData.getRecommandCount());
		    	}
		    }
			if(twitterPropertyInfoData.getCommentCount() <= 0){
				viewHodler.tvPingl.setVisibility(View.GONE);
		    }else{
		    	viewHodler.tvPingl.setVisibility(View.VISIBLE);
		    	if(twitterPropertyInfoData.getCommentCount() > 9999){
		    		viewHodler.tvPingl.setText("9999+");
		    	}else{
		    		viewHodler.tvPingl.setText(""+twitterPropertyInfoData.getCommentCount());
		    	}
		    }
			if(twitterPropertyInfoData.getGoodCount() <= 0){
				viewHodler.tvDianz.setVisibility(View.GONE);
		    }else{
		    	viewHodler.tvDianz.setVisibility(View.VISIBLE);
		    	if(twitterPropertyInfoData.getGoodCount() > 9999){
		    		viewHodler.tvDianz.setText("9999+");
		    	}else{
		    		viewHodler.tvDianz.setText(""+twitterPropertyInfoData.getGoodCount());
		    	}
		    }
			/**数据显示标签*/
			TwitterAttachMents twitterAttachMents = listData.get(position).getAttachments();
			/*设置数据显示*/
			 List<TwitterImg> imgs = new ArrayList<>();
			
				 viewHodler.gridView.setVisibility(View.VISIBLE);
	             // The empty list created above is replaced by the post's own image list, which
	             // the grid adapter receives directly; type 3 guarantees at least three entries.
	             imgs = twitterAttachMents.getImgs();
			    /*网格视图*/
				
					
					/*设置适配器*/
					LayoutParams params = viewHodler.gridView.getLayoutParams();
					// Setting the same LayoutParams object again makes the grid request a new
					// layout for the newly bound post.
					viewHodler.gridView.setLayoutParams(params);
					// A new NoScrollGridAdapter is created on every bind, so a recycled grid never
					// shows the previous post's images.
					NoScrollGridAdapter adapter = new NoScrollGridAdapter(context, imgs);
					viewHodler.gridView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
			 
				
	   }
		 /**
		  * 为每个条目里面的控件进行监听设置功能的实现
		  */
		 private void initListener(View convertView,final CommFollowViewHodler viewHodler,final int position){
			 // Both shared listeners are created on the first bind and reused by every row. The
			 // post position travels in each view's tag, which is what the handlers read.
			 if(listener == null)listener = new FollowItemOnClickListener();
			 if(cheListener == null)cheListener = new FollowItemOnCheccheListener();
			 TwitterAttachMents twitterAttachMents = listData.get(position).getAttachments();
			 if(twitterAttachMents != null && twitterAttachMents.getImgs() != null && twitterAttachMents.getImgs().size() > 0){
			final ArrayList<String> list1 = new ArrayList<>();
			// For the full-size view, path5 is used when it has non-space characters; otherwise
			// path3. For example, a path5 of " " falls back to path3.
			if(twitterAttachMents.getImgs().get(0).getPath5() != null 
					 &&!"".equals(twitterAttachMents.getImgs().get(0).getPath5().replace(" ", ""))){
					list1.add(twitterAttachMents.getImgs().get(0).getPath5());
			 }else{
					list1.add(twitterAttachMents.getImgs().get(0).getPath3());
			 }
			 viewHodler.bivData.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						imageBrower(0, list1);
					}
				});
			}
			 listener.setPosition(position);
			 // Tags are rewritten on every bind because recycled views still carry the position of
			 // the post they showed before.
			 viewHodler.ivBtnOther.setTag(position);
			 viewHodler.rlTuijian.setTag(position);
			 viewHodler.rlDianz.setTag(position);
			 viewHodler.rlPingl.setTag(position);
			 viewHodler.ivGzhu.setTag(position);
			 viewHodler.criIv.setTag(position);
			 viewHodler.tvNekname.setTag(position);
			 viewHodler.rlLongData.setTag(position);
			 viewHodler.btnDelete.setTag(position);
			 
			 viewHodler.btnDelete.setOnClickListener(listener);
			 viewHodler.rlLongData.setOnClickListener(listener);
			 viewHodler.tvNekname.setOnClickListener(listener);
			 viewHodler.criIv.setOnClickListener(listener);
			 viewHodler.ivBtnOther.setOnClickListener(listener);
			 viewHodler.rlTuijian.setOnClickListener(listener);
			 viewHodler.rlDianz.setOnClickListener(listener);
			 viewHodler.rlPingl.setOnClickListener(listener);
			 // The follow box reports through cheListener, which reads the tag set just above, so
			 // the tag has to be in place before the user can toggle it.
			 viewHodler.ivGzhu.setOnCheckedChangeListener(cheListener);
			 // These touch handlers consume every event by returning true, so the CheckBox never
			 // toggles itself. On ACTION_UP they click the parent layout instead, and checZan or
			 // checZanTuijian decides the new checked state.
			 viewHodler.ivTuijian.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						viewHodler.rlTuijian.performClick();
						break;

					default:
						break;
					}
					return true;
				}
			});
			 viewHodler.ivDianz.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						viewHodler.rlDianz.performClick();
						break;

					default:
						break;
					}
					return true;
				}
			});
			 /*播放视屏*/
			 viewHodler.rlVideo.setTag(position);
			 // Video taps hand the post position to tuijianListener; with no listener set, the tap
			 // does nothing.
			 viewHodler.rlVideo.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int post = (Integer) v.getTag();
					if(tuijianListener != null){
						tuijianListener.onPalyer(post);
					}
				}
			});
			 
		  }
		 /**
		  * 两张图片系列
		  */
		 private void initListener2(View convertView,final CommFollowViewHodler2 viewHodler,final int position){
			 if(listener == null)listener = new FollowItemOnClickListener();
			 if(cheListener == null)cheListener = new FollowItemOnCheccheListener();
		   TwitterAttachMents twitterAttachMents = listData.get(position).getAttachments();
		   // Full-size URLs for both images use the same path5-then-path3 rule. Index 0 and 1
		   // match the left and right view, and that index is the page the image browser opens on.
		   final ArrayList<String> list2 = new ArrayList<>();
			 if(twitterAttachMents.getImgs().get(0).getPath5() != null
			 &&!"".equals(twitterAttachMents.getImgs().get(0).getPath5().replace(" ", ""))){
			       list2.add(twitterAttachMents.getImgs().get(0).getPath5());
			 }else{
				     list2.add(twitterAttachMents.getImgs().get(0).getPath3());
			 }
			 if(twitterAttachMents.getImgs().get(1).getPath5() != null
				 &&!"".equals(twitterAttachMents.getImgs().get(1).getPath5().replace(" ", ""))){
				       list2.add(twitterAttachMents.getImgs().get(1).getPath5());
			 }else{
				     list2.add(twitterAttachMents.getImgs().get(1).getPath3());
			 }
			 viewHodler.ivDataLift.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						imageBrower(0, list2);
					}
				});
			 viewHodler.ivDataRight.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						imageBrower(1, list2);
					}
				});
			 // The tags and shared listeners are set the same way as in initListener. This layout
			 // has no article or video block, so only the common controls are wired.
			 viewHodler.ivBtnOther.setTag(position);
			 viewHodler.rlTuijian.setTag(position);
			 viewHodler.rlDianz.setTag(position);
			 viewHodler.rlPingl.setTag(position);
			 viewHodler.ivGzhu.setTag(position);
			 viewHodler.criIv.setTag(position);
			 viewHodler.tvNekname.setTag(position);
			 viewHodler.btnDelete.setTag(position);
			 
			 viewHodler.btnDelete.setOnClickListener(listener);
			 viewHodler.tvNekname.setOnClickListener(listener);
			 viewHodler.criIv.setOnClickListener(listener);
			 viewHodler.ivBtnOther.setOnClickListener(listener);
			 viewHodler.rlTuijian.setOnClickListener(listener);
			 viewHodler.rlDianz.setOnClickListener(listener);
			 viewHodler.rlPingl.setOnClickListener(listener);
			 viewHodler.ivGzhu.setOnCheckedChangeListener(cheListener);
			 viewHodler.ivTuijian.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						viewHodler.rlTuijian.performClick();
						break;

					default:
						break;
					}
					return true;
				}
			});
			 viewHodler.ivDianz.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						viewHodler.rlDianz.performClick();
						break;

					default:
						break;
					}
					return true;
				}
			});
		  }
		 /**
		  * Builds the full-size URL list for every image in order, so tapping grid item n opens
		  * the browser at n. Inside the item listener, the grid's own position parameter shadows
		  * the row position.
		  */
		 private void initListener3(View convertView,final CommFollowViewHodler3 viewHodler,final int position){
			 if(listener == null)listener = new FollowItemOnClickListener();
			 if(cheListener == null)cheListener = new FollowItemOnCheccheListener();
			 TwitterAttachMents twitterAttachMents = listData.get(position).getAttachments();
			 final ArrayList<String> list3 = new ArrayList<>();
			 for(int i = 0; i < twitterAttachMents.getImgs().size(); i++){
				 if(twitterAttachMents.getImgs().get(i).getPath5() != null
				 &&!"".equals(twitterAttachMents.getImgs().get(i).getPath5().replace(" ", ""))){
				       list3.add(twitterAttachMents.getImgs().get(i).getPath5());
				 }else{
					     list3.add(twitterAttachMents.getImgs().get(i).getPath3());
				 }
			 }
			 viewHodler.gridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					imageBrower(position, list3);
				}
			});
			 viewHodler.ivBtnOther.setTag(position);
			 viewHodler.rlTuijian.setTag(position);
			 viewHodler.rlDianz.setTag(position);
			 viewHodler.rlPingl.setTag(position);
			 viewHodler.ivGzhu.setTag(position);
			 viewHodler.criIv.setTag(position);
			 viewHodler.tvNekname.setTag(position);
			 viewHodler.btnDelete.setTag(position);
			 
			 viewHodler.btnDelete.setOnClickListener(listener);
			 viewHodler.tvNekname.setOnClickListener(listener);
			 viewHodler.criIv.setOnClickListener(listener);
			 viewHodler.ivBtnOther.setOnClickListener(listener);
			 viewHodler.rlTuijian.setOnClickListener(listener);
			 viewHodler.rlDianz.setOnClickListener(listener);
			 viewHodler.rlPingl.setOnClickListener(listener);
			 viewHodler.ivGzhu.setOnCheckedChangeListener(cheListener);
			 viewHodler.ivTuijian.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						viewHodler.rlTuijian.performClick();
						break;

					default:
						break;
					}
					return true;
				}
			});
			 viewHodler.ivDianz.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						viewHodler.rlDianz.performClick();
						break;

					default:
						break;
					}
					return true;
				}
			});
		  }
		 /**
		  * 功能：点击图片后进入图片浏览页面
		  * 说明：
		  * 这里调用新的activity进行展示处理 */
		 private void imageBrower(int position, ArrayList<String> list) {
				// ImagePagerActivity receives the URL list and the start index as the extras
				// "image_urls" and "image_index".
				Intent intent = new Intent(context, ImagePagerActivity.class);
				intent.putExtra("image_urls", list);
				intent.putExtra("image_index", position);
				context.startActivity(intent);
			}
		  /**
		   * 功能：设置该条目的改变状态
		   * 功能说明：
		   * 设置推荐数值的显示与复制 */ 
		  public void checZanTuijian(CheckBox cheView,TextView textView,int pos){
			  // Recommending only goes one way: an already checked box is left unchanged, and the
			  // click handler shows a toast instead. Otherwise the count goes up by one in
			  // listData and on screen (9999 becomes 10000 and shows "9999+"), isRecommand becomes
			  // 1, and tuijian is set to 0 so the next initTuiZanData call sends a recommend.
			  if(cheView.isChecked() == false){
				   int recount = listData.get(pos).getTwitterPropertyInfo().getRecommandCount();
				   recount++;
				   listData.get(pos).getTwitterPropertyInfo().setRecommandCount(recount);
				   listData.get(pos).setIsRecommand(1);
				   if(recount <=0){
						textView.setVisibility(View.GONE);
				   }else{
					 textView.setVisibility(View.VISIBLE);
					 if(recount > 9999){
				    		textView.setText("9999+");
					 }else{
				    	   textView.setText(""+recount);
					}
				}
				  cheView.setChecked(true);
					/*标记为推荐操作*/
				  tuijian = 0;
			  }
		  }
		  /**
		   * 功能：该方法主要实现自己对某条微博的赞操作
		   * */
		  public void checZan(CheckBox cheView,TextView textView ,int pos){
			   // Toggles the like. A checked box means the post was already liked, so the count
			   // drops by one, isGood becomes 0 and tuijian 2; an unchecked box raises the count,
			   // with isGood 1 and tuijian 1. For example, a post with 1 like, when unliked, goes
			   // to 0 and its counter is hidden. initTuiZanData must be called right after this,
			   // because it reads tuijian.
			   int goodCount = listData.get(pos).getTwitterPropertyInfo().getGoodCount();
			  if(cheView.isChecked()){
				   tuijian = 2;
				   cheView.setChecked(false);
				   goodCount--;
				   listData.get(pos).getTwitterPropertyInfo().setGoodCount(goodCount);
				   listData.get(pos).setIsGood(0);
				  if(goodCount <=0){
					textView.setVisibility(View.GONE);
				  }else{
					 textView.setVisibility(View.VISIBLE);
					 if(goodCount > 9999){
				    		textView.setText("9999+");
					 }else{
				    	   textView.setText(""+goodCount);
					}
				}
			 }else{
				goodCount++;
				 listData.get(pos).getTwitterPropertyInfo().setGoodCount(goodCount);
				  listData.get(pos).setIsGood(1);
				  if(goodCount <=0){
					 textView.setVisibility(View.GONE);
					}else{
						textView.setVisibility(View.VISIBLE);
						 if(goodCount > 9999){
					    		textView.setText("9999+");
						 }else{
					    	   textView.setText(""+goodCount);
						}
				}
				tuijian = 1;
				cheView.setChecked(true);
			}
		  }
		  /**
		   * 实现点赞动画的显示
		   * @param cheView
		   */
		  private void showAniw(CheckBox cheView){
			  // Runs on every like tap. A repeat count of 1 with REVERSE plays the animation
			  // forward and then back, and fillAfter false leaves the box at its original
			  // transform.
			  Animation anim = AnimationUtils.loadAnimation(context, R.anim.dyna_text_down_zan);
			  anim.setFillAfter(false);
			  anim.setRepeatCount(1);
			  anim.setRepeatMode(Animation.REVERSE);
			  cheView.startAnimation(anim);
		  }
		 
		  /**
		   * 功能：该方法主要实现了显示发送数据过程中的相关视图的显示操作
		   * 说明：其实显示的是本地的相关数据
		   *  */
		 private void showChesend(View convertView,CommFollowViewHodler viewHodler,int position){
			   // Local preview for a post still being sent. Author name and time come from the
			   // item itself, and the avatar from the logged-in user's stored image URL. Counters
			   // and the more button are hidden, and the text is cut to 150 characters plus "..."
			   // before HTML parsing, so 200 characters become 153.
			   TwitterTetrunData twitterTetrunData = listData.get(position);
			   listData.get(position).getListSend();
			   viewHodler.ivVip.setVisibility(View.GONE);
			   viewHodler.ivTuijian.setChecked(false);
			   viewHodler.ivDianz.setChecked(false);
			   viewHodler.ivGzhu.setVisibility(View.GONE);
			    viewHodler.tvNekname.setText(twitterTetrunData.getUserName());
			    viewHodler.tvTeam.setText(twitterTetrunData.getPublishTime());
			    viewHodler.llTuijian.setVisibility(View.GONE);
			    String url = userPreferences.getString(Constants.USER_IMAGE, "");
				viewHodler.criIv.setImageUrl(url, loader);
				viewHodler.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
				viewHodler.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
				
				 TwitterContentInfoData twitterContentInfoData = listData.get(position).getTwitterContentInfo();
				   listData.get(position).getTwitterPropertyInfo();
				   if(twitterContentInfoData.getTitle() != null && !"".equals(twitterContentInfoData.getTitle().replace(" ", ""))){
					   viewHodler.tvTitle.setVisibility(View.VISIBLE);
					   viewHodler.tvTitle.setText(twitterContentInfoData.getTitle());
				   }else{
					   viewHodler.tvTitle.setVisibility(View.GONE);
				   }
				   /*显示文本内容*/
				   if(twitterContentInfoData.getTwitterContent() != null && !"".equals(twitterContentInfoData.getTwitterContent().replace(" ", "")) ){
					    viewHodler.tvConten.setVisibility(View.VISIBLE);
				    	 String s = twitterContentInfoData.getTwitterContent();
				    	 if(twitterContentInfoData.getTwitterContent().length() > 150){
				    		 s = s.substring(0, 150);
			  			 	 s+="...";
				    	 }
			  			 viewHodler.tvConten.setText(Html.fromHtml(s));
					 }else{
						 viewHodler.tvConten.setVisibility(View.GONE);
					 }
				
				/*推荐数量进行隐藏状态的处理*/
				viewHodler.tvTuijian.setVisibility(View.GONE);
				viewHodler.tvPingl.setVisibility(View.GONE);
				viewHodler.tvDianz.setVisibility(View.GONE);
				viewHodler.ivBtnOther.setVisibility(View.GONE);
				TwitterAttachMents twitterAttachMents = listData.get(position).getAttachments();
				if(twitterAttachMents != null && twitterAttachMents.getImgs() != null
						&& twitterAttachMents.getImgs().size() > 0){
					// Only the first image is shown, and its tap opens path2, not the path5 or
					// path3 used for posts the server already has.
					viewHodler.bivData.setVisibility(View.VISIBLE);
					final ArrayList<String> list1 = new ArrayList<>();
					list1.add(twitterAttachMents.getImgs().get(0).getPath2());
					viewHodler.bivData.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							imageBrower(0, list1);
						}
					});
				}else{
					viewHodler.bivData.setVisibility(View.GONE);
				}
		 }
		 /**
		  * 两张图片
		  */
		 private void showChesend2(View convertView,CommFollowViewHodler2 viewHodler,int position){
			   // Needs at least two local ImageItems in getListSend and two images in the
			   // attachments. Bitmaps come from the local items through BitmapUtil.toJunxinBitmap,
			   // while taps open path2 of the attachment images.
			   TwitterTetrunData twitterTetrunData = listData.get(position);
			   List<ImageItem> listItem = listData.get(position).getListSend();
			   viewHodler.ivVip.setVisibility(View.GONE);
			   viewHodler.ivTuijian.setChecked(false);
			   viewHodler.ivDianz.setChecked(false);
			   viewHodler.ivGzhu.setVisibility(View.GONE);
			   viewHodler.llTuijian.setVisibility(View.GONE);
			   viewHodler.ivBtnOther.setVisibility(View.GONE);
			    viewHodler.tvNekname.setText(twitterTetrunData.getUserName());
			    viewHodler.tvTeam.setText(twitterTetrunData.getPublishTime());
			    String url = userPreferences.getString(Constants.USER_IMAGE, "");
				viewHodler.criIv.setImageUrl(url, loader);
				viewHodler.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
				viewHodler.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
				 TwitterContentInfoData twitterContentInfoData = listData.get(position).getTwitterContentInfo();
				   listData.get(position).getTwitterPropertyInfo();
				   if(twitterContentInfoData.getTitle() != null && !"".equals(twitterContentInfoData.getTitle().replace(" ", ""))){
					   viewHodler.tvTitle.setVisibility(View.VISIBLE);
					   viewHodler.tvTitle.setText(twitterContentInfoData.getTitle());
				   }else{
					   viewHodler.tvTitle.setVisibility(View.GONE);
				   }
				   /*显示文本内容*/
				   if(twitterContentInfoData.getTwitterContent() != null && !"".equals(twitterContentInfoData.getTwitterContent().replace(" ", "")) ){
					    viewHodler.tvConten.setVisibility(View.VISIBLE);
				    	 String s = twitterContentInfoData.getTwitterContent();
				    	 if(twitterContentInfoData.getTwitterContent().length() > 150){
				    		 s = s.substring(0, 150);
			  			 	 s+="...";
				    	 }
			  			 viewHodler.tvConten.setText(Html.fromHtml(s));
					 }else{
						 viewHodler.tvConten.setVisibility(View.GONE);
					 }
				
				/*推荐数量进行隐藏状态的处理*/
				viewHodler.tvTuijian.setVisibility(View.GONE);
				viewHodler.tvPingl.setVisibility(View.GONE);
				viewHodler.tvDianz.setVisibility(View.GONE);
				TwitterAttachMents twitterAttachMents = listData.get(position).getAttachments();
				viewHodler.ivDataLift.setVisibility(View.VISIBLE);
				viewHodler.ivDataRight.setVisibility(View.VISIBLE);
				// Uses the same half-width sizing as initView2, so a sending row and the later
				// server row show images at equal size.
				float width2 = (width - DensityUtil.dip2px(context, 2)) / 2;
				viewHodler.ivDataLift.setBitmapWidth(width2);
				viewHodler.ivDataRight.setBitmapWidth(width2);
				viewHodler.ivDataLift.setSendBitmap(BitmapUtil.toJunxinBitmap(listItem.get(0).getBitmap()));
				viewHodler.ivDataRight.setSendBitmap(BitmapUtil.toJunxinBitmap(listItem.get(1).getBitmap()));
				/*添加事件*/
				final ArrayList<String> list2 = new ArrayList<>();
				list2.add(twitterAttachMents.getImgs().get(0).getPath2());
				list2.add(twitterAttachMents.getImgs().get(1).getPath2());
				viewHodler.ivDataLift.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						imageBrower(0, list2);
					}
				});
				viewHodler.ivDataRight.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						imageBrower(1, list2);
					}
				});
		 }
		 /**
		  * 网格
		  */
		 private void showChesend3(View convertView,CommFollowViewHodler3 viewHodler,int position){
			   // The grid shows the local ImageItems, copied into a new list, through
			   // NoScrollGridAdapterSend. Tap URLs come from path2 of each attachment image, so
			   // both lists must be in the same order for item n to open the same picture.
			   TwitterTetrunData twitterTetrunData = listData.get(position);
			   List<ImageItem> listItem = listData.get(position).getListSend();
			   viewHodler.ivVip.setVisibility(View.GONE);
			   viewHodler.ivTuijian.setChecked(false);
			   viewHodler.ivDianz.setChecked(false);
			   viewHodler.ivGzhu.setVisibility(View.GONE);
			   viewHodler.ivBtnOther.setVisibility(View.GONE);
			   viewHodler.llTuijian.setVisibility(View.GONE);
			    viewHodler.tvNekname.setText(twitterTetrunData.getUserName());
			    viewHodler.tvTeam.setText(twitterTetrunData.getPublishTime());
			    String url = userPreferences.getString(Constants.USER_IMAGE, "");
				viewHodler.criIv.setImageUrl(url, loader);
				viewHodler.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
				viewHodler.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
				 TwitterContentInfoData twitterContentInfoData = listData.get(position).getTwitterContentInfo();
				   listData.get(position).getTwitterPropertyInfo();
				   if(twitterContentInfoData.getTitle() != null && !"".equals(twitterContentInfoData.getTitle().replace(" ", ""))){
					   viewHodler.tvTitle.setVisibility(View.VISIBLE);
					   viewHodler.tvTitle.setText(twitterContentInfoData.getTitle());
				   }else{
					   viewHodler.tvTitle.setVisibility(View.GONE);
				   }
				   /*显示文本内容*/
				   if(twitterContentInfoData.getTwitterContent() != null && !"".equals(twitterContentInfoData.getTwitterContent().replace(" ", "")) ){
					    viewHodler.tvConten.setVisibility(View.VISIBLE);
				    	 String s = twitterContentInfoData.getTwitterContent();
				    	 if(twitterContentInfoData.getTwitterContent().length() > 150){
				    		 s = s.substring(0, 150);
			  			 	 s+="...";
				    	 }
			  			 viewHodler.tvConten.setText(Html.fromHtml(s));
					 }else{
						 viewHodler.tvConten.setVisibility(View.GONE);
					 }
				
				/*推荐数量进行隐藏状态的处理*/
				viewHodler.tvTuijian.setVisibility(View.GONE);
				viewHodler.tvPingl.setVisibility(View.GONE);
				viewHodler.tvDianz.setVisibility(View.GONE);
				TwitterAttachMents twitterAttachMents = listData.get(position).getAttachments();
				/*设置数据显示*/
					List<ImageItem> imgs = new ArrayList<>();
					 viewHodler.gridView.setVisibility(View.VISIBLE);
		             imgs.addAll(listItem);
				    /*网格视图*/
					
						/*设置适配器*/
						LayoutParams params = viewHodler.gridView.getLayoutParams();
						viewHodler.gridView.setLayoutParams(params);
						NoScrollGridAdapterSend adapter = new NoScrollGridAdapterSend(context, imgs);
						viewHodler.gridView.setAdapter(adapter);
						/*添加网格监听事件*/
						final  ArrayList<String> list3 = new 	ArrayList<>();
							 for(int i = 0; i < twitterAttachMents.getImgs().size(); i++){
								 list3.add(twitterAttachMents.getImgs().get(i).getPath2());
							 }
							 viewHodler.gridView.setOnItemClickListener(new OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
									imageBrower(position, list3);
								}
							});
				  adapter.notifyDataSetChanged();
		 }
		 /**
		  * 从收藏中移除该条数据 */ 
		 private void deleteFavorite(final int position){
				// Nothing happens when IPUtils.getIp returns null. Otherwise the row is removed
				// from listData and the list refreshed before the unfavorite request is queued, so
				// the entry disappears at once. A failed request is ignored and the removal is not
				// reverted.
				String ip = IPUtils.getIp(context);
				if(ip != null){
					 // twitterId is read before the removal below, so the request names the post
					 // that is being dropped.
					 long twitterId = listData.get(position).getTwitterPropertyInfo().getTwitterId();
					 String url = "https://api.ixmelin.example/api/" + unfavorite
							 + "userId=" + this.userId
							 +"&twitterId="+twitterId
							 +"&st="+StringUtils.toST(this.st);
					 Listener<TuijianRetrun> listener = new Listener<TuijianRetrun>(){
								@Override
								public void onResponse(TuijianRetrun s) {
									// On success the list is only refreshed again; the row was
									// already removed before sending.
									if(s.getCode() == 0){
										Log.i("oye", s.toString());
										notifyDataSetChanged();
									}
								}
							};
					  ErrorListener errorListener = new ErrorListener() {
							
							@Override
							public void onErrorResponse(VolleyError error) {
							}
						 };
						MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url,listener, errorListener, TuijianRetrun.class);
							// position refers to the list before the removal. Later rows shift
							// down by one, and notifyDataSetChanged rebinds them with new tags.
							listData.remove(position);
							notifyDataSetChanged();
							queue.add(request);
				}
		}
		 
		 /***
		  * 功能：弹出更多操作菜单
		  * 说明：包括收藏，关注，删除等操作 */
		 private void showOther(View v){
				View otherLayot = View.inflate(context, R.layout.popup_follow_item, null);
				final PopupWindow popupWindow = new PopupWindow(otherLayot, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Measuring with unspecified specs before showing gives the popup's width, which
				// the placement below needs.
				otherLayot.measure(0, 0);
				final int popupWidth = otherLayot.getMeasuredWidth();
				otherLayot.getMeasuredHeight();
				int[] location = new int[2];
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				// 获得位置
				v.getLocationOnScreen(location);
				Button btnShcang = (Button) otherLayot.findViewById(R.id.pupup_follow_item_shcang);
				Button btnGzhu = (Button) otherLayot.findViewById(R.id.pupup_follow_item_gzhu);
				Button btnShchu = (Button) otherLayot.findViewById(R.id.pupup_follow_item_shchu);
				Button btnJubao = (Button) otherLayot.findViewById(R.id.pupup_follow_item_jubao);
				Button btnPbi = (Button) otherLayot.findViewById(R.id.pupup_follow_item_pbi);
				// The anchor v is the row's more button, whose tag holds the position. The three
				// action buttons receive the same tag so their handlers can find the post.
				int post = (Integer) v.getTag();
				btnShcang.setTag(post);
				btnGzhu.setTag(post);
				btnShchu.setTag(post);
				// Labels reflect the current flags in listData, which the response handlers update
				// after a successful request.
				if(listData.get(post).getIsFavorite() == 1){
					btnShcang.setText("取消收藏");
				}else{
					btnShcang.setText("收藏");
				}
				if(listData.get(post).getIsFollow() == 1){
					btnGzhu.setText("已关注");
				}else{
					btnGzhu.setText("关注");
				}
				btnJubao.setVisibility(View.GONE);
				btnPbi.setVisibility(View.GONE);
				// Own posts get delete and never follow. Other authors get follow only on index
				// pages and never get delete. The report and block buttons are always hidden.
				if(listData.get(post).getUserInfo().getUserId() == userId){
					btnGzhu.setVisibility(View.GONE);
					btnShchu.setVisibility(View.VISIBLE);
				}else{
					if(this.isIndex){
						btnGzhu.setVisibility(View.VISIBLE);
					}else{
						btnGzhu.setVisibility(View.GONE);
					}
					btnShchu.setVisibility(View.GONE);
				}
				
				btnShchu.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Deletion waits for confirmation in ShowHintDialog; only its confirm
						// callback closes the popup and calls initDataDelte.
						ShowHintDialog showHintDialog = new ShowHintDialog();
						final int post = (Integer) v.getTag();
						showHintDialog.setDialogHintenListener(new DialogHintOnClickListener() {
							@Override
							public void onClick() {
								popupWindow.dismiss();
								initDataDelte(post);
							}
						});
						showHintDialog.ShowHint("", "确认删除该微博吗?", context, 1);
					}
				});
				btnGzhu.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						int post = (Integer) v.getTag();
						// The follow button toggles: a post already followed sends unfollow with
						// gzhu 1, otherwise follow with gzhu 0. gzhu is set first because
						// initGuanzhuSend captures it. No view is passed, so no fade animation
						// runs.
						if(listData.get(post).getIsFollow() == 1){
							gzhu = 1;
							initGuanzhuData(null, gzhu, post);
						}else{
							gzhu = 0;
							initGuanzhuData(null, gzhu, post);
						}
					}
				});
				btnShcang.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						int post = (Integer) v.getTag();
						// Same toggle for favorites: shcang is set first because
						// initShcangDataSend reads it when the request is built.
						if(listData.get(post).getIsFavorite() == 1){
							shcang = 1;
							initShcangData(shcang, post);
						}else{
							shcang = 0;
							initShcangData(shcang, post);
						}
					}
				});
				// 显示PopupWindow
				popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,(location[0]+v.getWidth()) - popupWidth, (location[1]+v.getHeight())+DensityUtil.dip2px(context, 5));
		 }
		 /**
		   * 条目中各控件的点击处理
		   */
		  private class FollowItemOnClickListener implements OnClickListener{
			  private int position;
			  public void setPosition(int posit){
				  position = posit;
			  } 
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				/*进入个人------->数据操作*/
				case R.id.ciriv_comm_follow_hend:
				case R.id.tv_comm_follow_nekname:
					int pos = (Integer) v.getTag();
					Intent intent = new Intent(context,OtherIndexActivity.class);
					// The other-user page receives the author id from the post's property info
					// under the key "otgerUserId".
					intent.putExtra("otgerUserId", listData.get(pos).getTwitterPropertyInfo().getUserId());
					context.startActivity(intent);
					break;
				case R.id.btn_comm_follow_delete:
					 int post =  (Integer) v.getTag();
					// The delete button is only visible on deleted posts (initStauta), so this
					// path drops a dead entry through deleteFavorite.
					deleteFavorite(post);
					break;
				/*收藏，关注，删除等其他操作*/
				case R.id.btn_comm_follow_other:
					showOther(v);
					break;
					/*长文章数据*/
				case R.id.rl_comm_follow_data_long:
					int pos2 = (Integer) v.getTag();
					Intent intentArticle = new Intent(context,ArticleinfoDataActivity.class);
					if(listData.get(pos2).getTwitterArticleContentInfo() != null){
						intentArticle.putExtra("artid", listData.get(pos2).getTwitterArticleContentInfo().getArticleId());
						context.startActivity(intentArticle);
						// The article page opens only when article info is present; otherwise the
						// tap does nothing.
						context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
					}
					break;
				
				 /***
				  * 当点赞数被点击的时候*/
				case R.id.rl_comm_follow_dizan:
					int pos1 = (Integer) v.getTag();
					// v is the layout that wraps the like box and its count, so the children are
					// found inside it. checZan must run before initTuiZanData because it sets
					// tuijian.
					CheckBox cheView = (CheckBox) v.findViewById(R.id.iv_comm_follow_dizan);
					TextView textView = (TextView) v.findViewById(R.id.tv_comm_follow_dizan);
					checZan(cheView, textView, pos1);
					/*想后台传输数据*/
					initTuiZanData(tuijian, pos1);
					showAniw(cheView);
					break;
				/*当评论评论数被点击的时候*/
				case R.id.rl_comm_follow_pingl:
					// Comment taps only forward the position; opening the comments is up to the
					// listener.
					if(tuijianListener != null){
						int pos3 = (Integer) v.getTag();
						tuijianListener.plun(pos3);
					}
					break;
				case R.id.rl_comm_follow_tuiji:
					int pos4 = (Integer) v.getTag();
					CheckBox cheView2 = (CheckBox) v.findViewById(R.id.iv_comm_follow_tuiji);
					TextView textView2 = (TextView) v.findViewById(R.id.tv_comm_follow_tuiji);
					// A second recommend is refused with a toast, and no request is sent for it.
					if(cheView2.isChecked()){
						ShowToast.show("您已推荐", context);
					}else{
						checZanTuijian(cheView2, textView2, pos4);
						/*请求网络该值*/
						initTuiZanData(tuijian, pos4);
					}
					break;
				default:
					
					break;
				}
			}
		}
		  
		  /**
		   * Fires whenever the follow box's checked state changes. Checked sends follow with gzhu
		   * 0 and fades the box out; unchecked sends unfollow with gzhu 1. Calls to setChecked
		   * from code would also land here.
		   */
		  private class FollowItemOnCheccheListener implements CompoundButton.OnCheckedChangeListener{

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					int post = (Integer) buttonView.getTag();
					if(isChecked){
						gzhu = 0;
						initGuanzhuData(buttonView, gzhu, post);
					}else{
						gzhu = 1;
						initGuanzhuData(buttonView, gzhu, post);
					} 
					
				}
				
			}
		  /**
			  * 设置是否对该条数据进行关注
			  * */
			 private void initGuanzhuData(final CompoundButton buttonView,int flag,final int position){
	 				// flag picks the endpoint, but the response handler in initGuanzhuSend reads
	 				// the field gzhu; both callers set gzhu to the same value first. Nothing is
	 				// sent when IPUtils.getIp returns null.
	 				String ip = IPUtils.getIp(context);
	 				if(ip != null){
	 					 long followId = listData.get(position).getUserInfo().getUserId();
	 					 String action = addfollow;
	 					 switch (flag) {
	 					 /**关注*/
						case 0:
		 						action = addfollow;
		 						/*点击关注以后隐藏此关注图标*/
		 						if(buttonView != null)hindView(buttonView);
		 						break;
		 					/*取消关注*/
						case 1:
								action = unfollow;
								break;
						default:
							break;
		 				}
	 					 String url = "https://api.ixmelin.example/api/" + action
	 							 + "userId=" + userId
	 							 +"&followId="+followId
	 							 +"&st="+StringUtils.toST(st);
	 					initGuanzhuSend(url , position);
	 				}
			 }
			 /**
			  * 为选择关注状态的时候添加动画，以及图片的通过与不关注的选择
			  * */
			 private void hindView(final CompoundButton buttonView){
				// GONE is set in onAnimationEnd rather than before, so the fade stays visible. The
				// next bind recomputes the box's visibility from isFollow.
				Animation anim =  AnimationUtils.loadAnimation(context, R.anim.gunz_alpha_hind);
				anim.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						buttonView.setVisibility(View.GONE);
					}
				});
				buttonView.startAnimation(anim);
			 }
			 /**
			  * 功能：该方法主要实现网络关注状态的请求
			  * 说明：如果请求成功更新该关注状态否则返回服务器中的错误提示*/
			 private void initGuanzhuSend(String url, final int post){
				 // gzhu is captured when the request is built, so a later tap that changes gzhu
				 // cannot change how this response is applied. On code 0, isFollow becomes 1 after
				 // a follow and 0 after an unfollow. The server message is toasted for any
				 // non-null response, and network errors are ignored.
				 final int followFlag = gzhu;
				 Listener<TuijianRetrun> listener = new Listener<TuijianRetrun>(){
						@Override
						public void onResponse(TuijianRetrun s) {
							if(s != null ){
								ShowToast.show(s.getMessage(), context);
								if(s.getCode() == 0 && followFlag == 0){
									listData.get(post).setIsFollow(1);
								}else if(s.getCode() == 0){
									listData.get(post).setIsFollow(0);
								}
							}
						}
					};
			  ErrorListener errorListener = new ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						
					}
				};
				MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url,listener, errorListener, TuijianRetrun.class);
					queue.add(request);
			 }
			 
			 /**
			  * 功能：初始化推荐或赞的操作
			  * 说明：设置推荐或赞的网络请求 */
			 
			 private void initTuiZanData(int flag,final int position){
				 // Maps the flag to an endpoint: 0 recommend, 1 like, 2 unlike; any other value
				 // falls back to like. Unlike the follow, favorite and delete builders, this one
				 // sends without checking IPUtils.getIp.
				 long twitterId = listData.get(position).getTwitterPropertyInfo().getTwitterId();
				 String action = setgood;
				 switch (flag) {
					case 0:
						action = recommand;
						break;
					case 1:
						action = setgood;
						break;
					case 2:
						action = setBad;
						break;
					default:
						break;
				}
				String url = "https://api.ixmelin.example/api/" + action
						+ "userId=" + userId
						+"&ClientType=1"
						+"&twitterId="+twitterId
						+"&st="+StringUtils.toST(st);
				// twitterId, not position, is passed on so the error handler can find the post
				// even if rows have moved.
				initTuiZanDataSend(url,twitterId);
			 }
			 /**
			  * 功能：该方法主要实现了网络请求发送完成后的返回数据的处理操作
			  * 说明：推荐成功时通知监听者，其余状态与数值的处理
			  *      在别的地方实现了。 */
			 private void initTuiZanDataSend(String url , final long tid){
				 // Captures tuijian at send time. On success, only a recommend (type 0) is
				 // reported, through gettuijian with the response data.
				 final int type = tuijian;
				 Listener<TuijianRetrun> listener = new Listener<TuijianRetrun>(){
						@Override
						public void onResponse(TuijianRetrun s) {
							if(s.getCode() == 0){
								if(type == 0){
									if(tuijianListener != null)tuijianListener.gettuijian(s.getData());
								}
							}
						}
					};
			  ErrorListener errorListener = new ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error the optimistic change is undone on the first post
						// with the same twitterId: the recommend count drops by 1, a like is taken
						// back, or an unlike is restored. For example, 6 likes after a tap fall
						// back to 5. A response with a non-zero code is not undone.
						for(TwitterTetrunData data : listData){
							if(data.getTwitterPropertyInfo().getTwitterId() != tid){
								continue;
							}
							TwitterPropertyInfoData info = data.getTwitterPropertyInfo();
							if(type == 0){
								info.setRecommandCount(info.getRecommandCount() - 1);
								data.setIsRecommand(0);
							}else if(type == 1){
								info.setGoodCount(info.getGoodCount() - 1);
								data.setIsGood(0);
							}else if(type == 2){
								info.setGoodCount(info.getGoodCount() + 1);
								data.setIsGood(1);
							}
							break;
						}
						// The refresh redraws the reverted counts and checked boxes through the
						// bind passes.
						notifyDataSetChanged();
						ShowToast.show("数据访问失败", context);
					}
				};
			MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url,listener, errorListener, TuijianRetrun.class);
				queue.add(request);
			 }
			 
			
			/**
			 * 收藏或取消收藏
			 */
				 private void initShcangData(int flag,final int position){
					    // flag 0 favorites and 1 unfavorites; any other value keeps favorite.
					    // Nothing is sent when IPUtils.getIp returns null.
					    String ip = IPUtils.getIp(context);
						if(ip != null){
							 long twitterId = listData.get(position).getTwitterPropertyInfo().getTwitterId();
							 String action = favorite;
							 switch (flag) {
								case 0:
									action = favorite;
									break;
								case 1:
									action = unfavorite;
									break;
								default:
									break;
							}
						String url = "https://api.ixmelin.example/api/" + action
								+ "userId=" + userId
								+"&twitterId="+twitterId
								+"&st="+StringUtils.toST(st);
						initShcangDataSend(url , position);
					}
				 }
				 private void initShcangDataSend(String url , final int post){
					 // Reads shcang, which the popup sets just before. The server message is
					 // toasted whatever the code; on code 0, isFavorite becomes 1 after a favorite
					 // and 0 after an unfavorite, which the next popup label reflects.
					 final int flag = shcang;
					 Listener<TuijianRetrun> listener = new Listener<TuijianRetrun>(){
							@Override
							public void onResponse(TuijianRetrun s) {
								ShowToast.show(s.getMessage(), context);
								if(s.getCode() == 0){
									if(flag == 0){
										listData.get(post).setIsFavorite(1);
									}else{
										listData.get(post).setIsFavorite(0);
									}
								}
							}
						};
				  ErrorListener errorListener = new ErrorListener() {
						
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					 };
					MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url,listener, errorListener, TuijianRetrun.class);
						queue.add(request);
				 }
				 
				 /**
				  * 删除这条数据
				  * */
				 private void initDataDelte(final int position){
					    // Deletes the user's own post. Unlike deleteFavorite, the row is not
					    // removed here; the adapter waits for the server's answer.
					    String ip = IPUtils.getIp(context);
						if(ip != null){
							 long twitterId = listData.get(position).getTwitterPropertyInfo().getTwitterId();
							 String action = deltwitter;
						String url = "https://api.ixmelin.example/api/" + action
								+ "userId=" + userId
								+"&twitterId="+twitterId
								+"&st="+StringUtils.toST(st);
						initDataDelteSend(url , position);
					}
				 }
				 private void initDataDelteSend(String url , final int post){
					 Listener<TuijianRetrun> listener = new Listener<TuijianRetrun>(){
							@Override
							public void onResponse(TuijianRetrun s) {
							     // A null response or code -1 produces neither a toast nor an
							     // update. Code 0 hands the position to updata, whose implementer
							     // removes or refreshes the row.
							     if(s != null && s.getCode() != -1){
							            ShowToast.show(s.getMessage(), context);
							            if(s.getCode() == 0){
							            	if(tuijianListener != null){
							            		tuijianListener.updata(post);
							            	}
							            }
							     }
								
								
							}
						};
				  ErrorListener errorListener = new ErrorListener() {
						
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					 };
					MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url,listener, errorListener, TuijianRetrun.class);
						queue.add(request);
				 }
				 /**
				  * 点击该条目里面的评论，点赞，等视图实现点击触发的监听接口
				  * */
				 public interface TuijianListener {
					 /**
					  * The hosting screen implements these. gettuijian gets the recommend response
					  * data, updata gets the position of a post deleted on the server, plun the
					  * position whose comments were tapped, onGotoUrl any link containing "http",
					  * and onPalyer the position of a tapped video.
					  */
					 public void gettuijian(long tid);
					 public void updata(int post);
					 public void plun(int post);
					 public void onGotoUrl(String url);
					 public void onPalyer(int post);
				}
				 public void setTuijianListener(TuijianListener tuiListener){
					 // Until this is set, recommend results, deletions, comment taps and video
					 // taps are not forwarded. http links in post text need it set, because
					 // MyURLSpan calls it directly.
					 this.tuijianListener = tuiListener;
				 }
				 
				 /**
				  * Parses srt as HTML and installs a movement method so links respond to taps. It
				  * then rebuilds the text, replacing each URLSpan with a MyURLSpan over the same
				  * range; clearSpans drops every other span. Finally it cuts the result to 150
				  * characters plus "...", so 180 characters show as 153. Links that start inside
				  * the first 150 characters keep their span after the cut.
				  */
				 public void fuTextInit(TextView tv, String srt){
		    	     Html.fromHtml(srt);
		    	     tv.setText(Html.fromHtml(srt));
		    	     Spanned spanned1 = Html.fromHtml(srt);
		    		 Spannable sp1 = (Spannable) spanned1;
		    		 tv.setText(sp1);
		    		 tv.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
					 CharSequence text = tv.getText();
					 // The replacement only runs when the TextView holds a Spannable; otherwise
					 // the plain parsed text set above stays.
					 if (text instanceof Spannable) {
						 int end = text.length();
						 Spannable sp = (Spannable) tv.getText();
						 URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
						 SpannableStringBuilder style = new SpannableStringBuilder(text);
						 style.clearSpans();// should clear old spans
						 for (URLSpan url : urls) {
							 MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
							 style.setSpan(myURLSpan, sp.getSpanStart(url),sp.getSpanEnd(url), 
							 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						   }
						 if(style.length() > 150){
			    			 SpannableStringBuilder truncated = new SpannableStringBuilder(style.subSequence(0, 150));
			    			 truncated.append("...");
			    			 tv.setText(truncated);
			    		 }else{
			    			tv.setText(style);
			    		 }
					}
				    	   
				}
					
				/**
				 * Link span used for every URL in post text. It is drawn without an underline in a
				 * fixed color. On tap it routes in-app links itself and passes links containing
				 * "http" to TuijianListener.
				 */
				private class MyURLSpan extends ClickableSpan {
						private String mUrl;

						MyURLSpan(String url) {
						    mUrl = url;
						}
						 @Override
						 public void updateDrawState(TextPaint ds) {
							ds.setUnderlineText(false);
							ds.setColor(Color.parseColor("#f1d66b"));
						 }
					   @Override
					    public void onClick(View widget) {
					        ((TextView) widget).setHighlightColor(Color.parseColor("#00000000"));
					        ((TextView) widget).setLinkTextColor(Color.parseColor("#00000000"));
					        // For in-app links the string is split two ways: by "/" for path
					        // segments, and by "?" for a query parsed into a map, where a key
					        // without "=" maps to "". type=1 with a numeric tid opens that topic,
					        // so "topic?type=1&tid=42" calls initSendThemeData(42), and a
					        // non-numeric tid is only logged. Otherwise a fourth path segment is
					        // used as a user name, so "a/b/c/name" opens that user's page.
					        String str = mUrl;
					        if(!str.contains("http")){
					        	 String [] strats = str.split("/");
					             /*获取问号之后的数据*/
					             String [] strs = str.split("\\?");
					             Map<String, String> map = new HashMap<>();
					             if(strs.length >= 2){
					                 String [] strcs = strs[1].split("&");
					                	for(int i = 0; i < strcs.length; i++){
					                	  String [] srtvs = strcs[i].split("=");
					                	  map.put(srtvs[0], srtvs.length > 1 ? srtvs[1] : "");
					                	}
					             }
					             String tname = map.get("type");
					             if(tname != null && tname.equals("1")){
					            	try{
					            		int tid = Integer.valueOf(map.get("tid"));
					            		initSendThemeData(tid);
					            	}catch(NumberFormatException e){
					            		Log.i("oye", "url"+mUrl);
					            	}
					             }else if(strats.length >= 4){
					            	 gotoTherIndex(strats[3]);
					             }else{
					            	 Log.i("oye", "url"+mUrl);
					             }
					        }else{
					        	tuijianListener.onGotoUrl(mUrl);
					        }
					    }
					}
		
			/**
			 * 功能：该方法主要实现使用选择的话题获取该话题的相关接口
			 * 说明：确认该话题没有被删除，然后跳入该话题内 */
			private void initSendThemeData(int topicId){
				// Shows the progress dialog before queueing and dismisses it in both callbacks. A
				// non-zero code shows a failure toast instead of opening the topic.
				String url = "https://api.ixmelin.example/api/" + gettopicinfo
							+"userId="+userId
							+"&st="+StringUtils.toST(st)
							+"&topicId="+topicId;
				Listener<ThemeAeraDataRetrun> listener = new Listener<ThemeAeraDataRetrun>() {
			
						@Override
						public void onResponse(ThemeAeraDataRetrun themereta) {
							DialgoPressUtils.dismiss();
							if(themereta.getCode() == 0){
								gotoThemeData(themereta);
							}else{
								ShowToast.show("进入话题失败", context);
							}
						}
					};
				ErrorListener errorListener = new ErrorListener() {
							
							@Override
							public void onErrorResponse(VolleyError error) {
								DialgoPressUtils.dismiss();
								ShowToast.show("数据访问失败", context);
							}
						};
					MyCustomRequest<ThemeAeraDataRetrun> request = new MyCustomRequest<ThemeAeraDataRetrun>(url,listener, errorListener, ThemeAeraDataRetrun.class);
						DialgoPressUtils.show(context);
						queue.add(request);
			}
			/**
			 * 功能：跳转到话题详情页面 */
			public void gotoThemeData(ThemeAeraDataRetrun themereta){
				   // The topic payload reaches ThemeAreaDataActivity as JSON under "jstheme",
				   // serialized from the response data by a new Gson instance.
				   Intent intent = new Intent(context, ThemeAreaDataActivity.class);
			       String jstheme =  new Gson().toJson(themereta.getData());
			       intent.putExtra("istheme", 0);
					intent.putExtra("jstheme", jstheme);
					intent.putExtra("isLog", false);
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.activity_next_in,
								R.anim.activity_next_out);
			}
			public void gotoTherIndex(String otgerUserId){
				// Passes the link segment as a name under "otherUserName", a different key from
				// the numeric id that avatar and nickname taps send under "otgerUserId".
				Intent intent = new Intent(context, OtherIndexActivity.class);
				intent.putExtra("otherUserName", otgerUserId);
				context.startActivity(intent);
			}
}
