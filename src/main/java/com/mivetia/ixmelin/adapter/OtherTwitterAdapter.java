/*
 * Renders a list of posts (TwitterTetrunData) as ListView rows and turns taps on them into HTTP
 * requests. getView picks one of three layouts from the image count and reuses the row's holder
 * from its tag. It then either draws a row flagged isChesend from local data through a showChesend
 * variant, or runs initData, initView and initListener in that order. Shared listeners read the
 * row index from view tags; likes and recommends change listData before their request, and
 * revertTuiZan undoes them on a Volley error. Every request goes through one static Volley queue,
 * and results and navigation go to the host through TuijianListener.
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
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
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
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.MImageViewMatrix;
import com.mivetia.ixmelin.ui.NoScrollGridView;
import com.mivetia.ixmelin.ui.TextViewFixTouchConsume;
import com.mivetia.ixmelin.utils.BitmapUtil;
import com.mivetia.ixmelin.utils.DensityUtil;
import com.mivetia.ixmelin.utils.EmojiUtils;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;
import com.mivetia.ixmelin.vidio.IjkVideoView;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list passed to the constructor is kept by reference, not copied, so the host and this
 * adapter read and write the same post objects. Counts and flags changed here are visible to the
 * host, and changes the host makes show after notifyDataSetChanged.
 */
public class OtherTwitterAdapter extends BaseAdapter {
	private List<TwitterTetrunData> listData;
	private Activity context;
	private TuijianListener tuijianListener;
	private SharedPreferences preferences;
	private SharedPreferences userPreferences;
	private int userId;
	/**
	 * Endpoint paths end in "?" so the request builders can append "userId=..." directly.
	 * initTuiZanDataSend and revertTuiZan also search a full URL for these strings to tell which
	 * action a request was.
	 */
	private String setgood="twitter/setgood?";
	private String setBad="twitter/setbad?";
	private String recommand="twitter/recommand?";
	private RequestQueue queue;
	/**
	 * Static, so every adapter instance shares one Volley queue. It is created from the
	 * application context on first construction, which keeps the queue from holding on to the
	 * Activity passed in.
	 */
	private static RequestQueue sharedQueue;
	private FollowItemOnClickListener listener;
	private FollowItemOnCheccheListener cheListener;
	/**
	 * ImageLoader over the shared queue and the MyImageCache singleton; avatar views load through
	 * it.
	 */
	ImageLoader loader;
	private String unfollow="twitter/unfollow?";
	private String addfollow = "twitter/addfollow?";
	private String favorite="twitter/favorite?";
	private String unfavorite="twitter/unfavorite?";
	private String deltwitter="twitter/deltwitter?";
	/**
	 * Action code handed from checZan and checZanTuijian to initTuiZanData: 0 recommend, 1 like
	 * (setgood), 2 unlike (setbad). The click handler writes it immediately before initTuiZanData
	 * reads it, on the same thread.
	 */
	private int tuijian=0;
	/**
	 * Follow action code: 0 follow, 1 unfollow. initGuanzhuSend copies it into a final local when
	 * the request is built, so the response handler still knows which action was sent if this
	 * field changes before the reply arrives.
	 */
	private int gzhu=0;
	/**
	 * Favorite action code: 0 favorite, 1 unfavorite. initShcangDataSend copies it at request time
	 * for the same reason as gzhu.
	 */
	private int shcang=0;
	/**
	 * ACCOUNT_ST value read once in the constructor and appended, through StringUtils.toST, to
	 * every request URL. A later change in preferences is not seen by an existing adapter.
	 */
	private String st;
	/**
	 * When false, rows never show the follow checkbox and the popup hides its follow button; it is
	 * true until setIsIndex changes it.
	 */
	private boolean isIndex = true;
	private String gettopicinfo = "topic/gettopicinfo?";
	/**
	 * Screen width in pixels, taken once at construction; the two-image rows split it into two
	 * halves.
	 */
	float width;
	Gson gson;
	public OtherTwitterAdapter(List<TwitterTetrunData> listdata, Activity content,
			SharedPreferences pferences,SharedPreferences userPreferences,int uId) {
		listData = listdata;
		context = content;
		this.preferences = pferences;
		this.userPreferences=userPreferences;
		userId= uId;
		st=this.preferences.getString(Constants.ACCOUNT_ST, "");
		WindowManager wm = context.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		// Only the first adapter built creates the queue; later ones reuse it, so queue always
		// points at sharedQueue.
		if (sharedQueue == null) {
			sharedQueue = Volley.newRequestQueue(content.getApplicationContext());
		}
		queue = sharedQueue;
		loader = new ImageLoader(queue, MyImageCache.getInstance());
		gson = new Gson();
	}
	
	public void setIsIndex(boolean isIndex){
		this.isIndex = isIndex;
	}

	/**
	 * Returns 1 for a post with no attachments or at most one image, 2 for exactly two and 3 for
	 * three or more; for example, five images give 3. getView picks its layout and holder class
	 * from this, and initView2 relies on type 2 meaning exactly two images.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = 1;
		if(listData!=null&&listData.get(position)!=null){
			TwitterAttachMents twitterAttachMents=listData.get(position).getAttachments();
			if(twitterAttachMents!=null&&twitterAttachMents.getImgs()!=null&&twitterAttachMents.getImgs().size()>1){
				if(twitterAttachMents.getImgs().size() ==2){
					type=2;
				}else if(twitterAttachMents.getImgs().size() >=3) {
					type=3;
				}
			}
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// ListView requires types from 0 to count − 1. The largest type returned is 3, so the
		// count must be at least 4, even though type 0 never occurs.
		return 4;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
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
	 * Each case inflates its layout only when no recycled view is given. ListView keeps a separate
	 * recycle pool per view type, so a recycled view always belongs to the same type and its tag
	 * can be cast to that type's holder.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommFollowViewHodler viewHodler;
		CommFollowViewHodler2 viewHodler2;
		CommFollowViewHodler3 viewHodler3;
		switch (getItemViewType(position)) {
		case 1:
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_lvcomm_follow,
						null);
				viewHodler = new CommFollowViewHodler();
				convertView.setTag(viewHodler);
				findsView(convertView, viewHodler);
			} else {
				viewHodler = (CommFollowViewHodler) convertView.getTag();
			} 
			// Rows flagged isChesend are disabled and drawn from local data. Returning here skips
			// initData, initView and initListener, so no request-sending listeners are set up in
			// this bind.
			if(listData.get(position).isChesend()){
		    	convertView.setEnabled(false);
		    	showChesend(convertView,viewHodler,position);
		    	return convertView;
		    }
			// Re-enables the row, because a recycled view may have been disabled by an earlier
			// isChesend row.
			convertView.setEnabled(true);
		      // The order matters. initData detaches and resets the follow checkbox before
		      // initListener re-attaches cheListener, and initListener sets the position tags that
		      // the shared listeners read.
		      initData(convertView,viewHodler,position);
		      initView(convertView,viewHodler,position);
		      initListener(convertView,viewHodler,position);
			break;
		case 2:
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.item_lvcomm_follow_two, null);
				viewHodler2 = new CommFollowViewHodler2();
				convertView.setTag(viewHodler2);
				findsViewTwo(convertView, viewHodler2);
			} else {
				viewHodler2 = (CommFollowViewHodler2) convertView.getTag();
			}
			 if(listData.get(position).isChesend()){
			    	convertView.setEnabled(false);
			    	showChesend2(convertView,viewHodler2,position);
			    	return convertView;
			    }
			convertView.setEnabled(true);
		 initData2(convertView,viewHodler2,position);
		 initView2(convertView,viewHodler2,position);
		 initListener2(convertView,viewHodler2,position);
			break;
		case 3:
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.item_lvcomm_follow_thero, null);
				viewHodler3 = new CommFollowViewHodler3();
				convertView.setTag(viewHodler3);
				findsViewThero(convertView, viewHodler3);
			} else {
				viewHodler3 = (CommFollowViewHodler3) convertView.getTag();
			}
			if(listData.get(position).isChesend()){
		    	convertView.setEnabled(false);
		    	showChesend3(convertView,viewHodler3,position);
		    	return convertView;
		    }
			convertView.setEnabled(true);
			initData3(convertView,viewHodler3,position);
			initView3(convertView,viewHodler3,position);
			initListener3(convertView,viewHodler3,position);
			
			break;
		}
		return convertView;
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 * @param viewHodler
	 */
	private void findsView(final View view, final CommFollowViewHodler viewHodler) {
		// Looks up every child once per inflated row and stores it in the holder, so later binds
		// of a recycled row need no findViewById.
		viewHodler.bivData= (ImageView) view.findViewById(R.id.iv_comm_follow_data);
		viewHodler.ivBtnOther=(ImageView) view.findViewById(R.id.btn_comm_follow_other);
		viewHodler.tvTuiName= (TextView) view.findViewById(R.id.tv_comm_follow_tuiname);
		viewHodler.llTuijian= (LinearLayout)view.findViewById(R.id.ll_comm_follow_tjian);
		viewHodler.lineTuijian=view.findViewById(R.id.line_comm_follow_tjian);
		viewHodler.tvNekname= (TextView) view.findViewById(R.id.tv_comm_follow_nekname);
		viewHodler.tvTeam= (TextView) view.findViewById(R.id.tv_comm_follow_team);
		viewHodler.tvTitle= (TextView) view.findViewById(R.id.tv_comm_follow_title);
		viewHodler.tvConten= (TextViewFixTouchConsume) view.findViewById(R.id.tv_comm_follow_conten);
		viewHodler.ivVip= (ImageView) view.findViewById(R.id.iv_comm_follow_vip);
		viewHodler.criIv= (CircleImageView) view.findViewById(R.id.ciriv_comm_follow_hend);
		viewHodler.ivGzhu= (CheckBox) view.findViewById(R.id.btn_comm_follow_guznz);
		viewHodler.tvTuijian= (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
		viewHodler.tvDianz= (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
		viewHodler.tvPingl= (TextView) view.findViewById(R.id.tv_comm_follow_pingl);
		viewHodler.rlTuijian=(RelativeLayout) view.findViewById(R.id.rl_comm_follow_tuiji);
		viewHodler.rlDianz=(RelativeLayout) view.findViewById(R.id.rl_comm_follow_dizan);
		viewHodler.rlPingl=(RelativeLayout) view.findViewById(R.id.rl_comm_follow_pingl);
		viewHodler.ivTuijian=(CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
		viewHodler.ivDianz=(CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);
		viewHodler.ivPingl=(ImageView) view.findViewById(R.id.iv_comm_follow_pingl);
		viewHodler.view=view;
		viewHodler.tvlongTitle=(TextView) view.findViewById(R.id.tv_comm_follow_long_title);
		viewHodler.viewYingy=view.findViewById(R.id.view_comm_follow_yingy);
		viewHodler.ivDataLong=(ImageView) view.findViewById(R.id.iv_comm_follow_data_long);
		viewHodler.ivLong=(ImageView) view.findViewById(R.id.iv_comm_follow_changw);
		viewHodler.rlLongData=(RelativeLayout)view.findViewById(R.id.rl_comm_follow_data_long);
		viewHodler.rlData=(RelativeLayout)view.findViewById(R.id.rl_comm_follow_data);
		viewHodler.ivDongtu=(ImageView) view.findViewById(R.id.iv_comm_follow_dontu);
		viewHodler.rlChePter=(RelativeLayout) view.findViewById(R.id.rl_index_chePiter);
		viewHodler.rlVideo=(RelativeLayout) view.findViewById(R.id.rl_comm_follow_data_video);
		viewHodler.ivPlayer=(ImageView) view.findViewById(R.id.iv_comm_follow_vidio_payler);
		viewHodler.ivVideo=(ImageView) view.findViewById(R.id.iv_comm_follow_data_vidio);
		viewHodler.ijkVideoView=(IjkVideoView) view.findViewById(R.id.ijkv_comm_follow_video);
	}
	/**
	 * The two-image layout has no video, article or single-image views, so only the two matrix
	 * image views and the shared header and action views are cached.
	 */
	private void findsViewTwo(final View view,final CommFollowViewHodler2 viewHodler2){
		viewHodler2.ivDataLift=(MImageViewMatrix) view.findViewById(R.id.iv_comm_follow_lift);
		viewHodler2.ivDataRight= (MImageViewMatrix) view.findViewById(R.id.iv_comm_follow_right);
		viewHodler2.ivBtnOther=(ImageView) view.findViewById(R.id.btn_comm_follow_other);
		viewHodler2.tvTuiName= (TextView) view.findViewById(R.id.tv_comm_follow_tuiname);
		viewHodler2.llTuijian= (LinearLayout)view.findViewById(R.id.ll_comm_follow_tjian);
		viewHodler2.lineTuijian=view.findViewById(R.id.line_comm_follow_tjian);
		viewHodler2.tvNekname= (TextView) view.findViewById(R.id.tv_comm_follow_nekname);
		viewHodler2.tvTeam= (TextView) view.findViewById(R.id.tv_comm_follow_team);
		viewHodler2.tvTitle= (TextView) view.findViewById(R.id.tv_comm_follow_title);
		viewHodler2.tvConten= (TextViewFixTouchConsume) view.findViewById(R.id.tv_comm_follow_conten);
		viewHodler2.ivVip= (ImageView) view.findViewById(R.id.iv_comm_follow_vip);
		viewHodler2.criIv= (CircleImageView) view.findViewById(R.id.ciriv_comm_follow_hend);
		viewHodler2.ivGzhu= (CheckBox) view.findViewById(R.id.btn_comm_follow_guznz);
		viewHodler2.tvTuijian= (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
		viewHodler2.tvDianz= (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
		viewHodler2.tvPingl= (TextView) view.findViewById(R.id.tv_comm_follow_pingl);
		viewHodler2.rlTuijian=(RelativeLayout) view.findViewById(R.id.rl_comm_follow_tuiji);
		viewHodler2.rlDianz=(RelativeLayout) view.findViewById(R.id.rl_comm_follow_dizan);
		viewHodler2.rlPingl=(RelativeLayout) view.findViewById(R.id.rl_comm_follow_pingl);
		viewHodler2.ivTuijian=(CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
		viewHodler2.ivDianz=(CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);
		viewHodler2.ivPingl=(ImageView) view.findViewById(R.id.iv_comm_follow_pingl);
		
	}
	/**
	 * The multi-image layout uses one grid in place of image views; the other cached views match
	 * the other holders.
	 */
	private void findsViewThero(final View view,final CommFollowViewHodler3 viewHodler3){
		viewHodler3.ivBtnOther=(ImageView) view.findViewById(R.id.btn_comm_follow_other);
		viewHodler3.gridView=(NoScrollGridView) view.findViewById(R.id.gv_follow_item);
		viewHodler3.tvTuiName= (TextView) view.findViewById(R.id.tv_comm_follow_tuiname);
		viewHodler3.llTuijian= (LinearLayout)view.findViewById(R.id.ll_comm_follow_tjian);
		viewHodler3.lineTuijian=view.findViewById(R.id.line_comm_follow_tjian);
		viewHodler3.tvNekname= (TextView) view.findViewById(R.id.tv_comm_follow_nekname);
		viewHodler3.tvTeam= (TextView) view.findViewById(R.id.tv_comm_follow_team);
		viewHodler3.tvTitle= (TextView) view.findViewById(R.id.tv_comm_follow_title);
		viewHodler3.tvConten= (TextViewFixTouchConsume) view.findViewById(R.id.tv_comm_follow_conten);
		viewHodler3.ivVip= (ImageView) view.findViewById(R.id.iv_comm_follow_vip);
		viewHodler3.criIv= (CircleImageView) view.findViewById(R.id.ciriv_comm_follow_hend);
		viewHodler3.ivGzhu= (CheckBox) view.findViewById(R.id.btn_comm_follow_guznz);
		viewHodler3.tvTuijian= (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
		viewHodler3.tvDianz= (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
		viewHodler3.tvPingl= (TextView) view.findViewById(R.id.tv_comm_follow_pingl);
		viewHodler3.rlTuijian=(RelativeLayout) view.findViewById(R.id.rl_comm_follow_tuiji);
		viewHodler3.rlDianz=(RelativeLayout) view.findViewById(R.id.rl_comm_follow_dizan);
		viewHodler3.rlPingl=(RelativeLayout) view.findViewById(R.id.rl_comm_follow_pingl);
		viewHodler3.ivTuijian=(CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
		viewHodler3.ivDianz=(CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);
		viewHodler3.ivPingl=(ImageView) view.findViewById(R.id.iv_comm_follow_pingl);
	}
	
	/**
	 * 按宽度缩放图片
	 * @param image
	 * @param w
	 * @return
	 */
	private Bitmap getBitmap(Bitmap image,float w){
		// The scale is target width over source width, applied to both axes so the aspect ratio
		// holds. A 400×300 image with w = 1000 gets scale 2.5 and comes back 1000×750, filtered
		// because the last argument is true.
		float scale = w/image.getWidth();
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(image, 0, 0,
				image.getWidth(), image.getHeight(), matrix, true);
	}
	
	/*
	 * 设置初始化数据
	 */
	private void initData(final View convertView,final CommFollowViewHodler viewHodler,final int position){
		// Fills the header and toggle states of a single-image row. Every branch sets visibility
		// or checked state explicitly, because the holder may come from a recycled row that showed
		// a different post.
		TwitterTetrunData twitterTetrunData=listData.get(position);
		// The recommender line uses only the first name in getRecUserNames and shows only when
		// that name is non-null and not made of spaces alone. A null or empty list, or a name like
		// "  ", hides both the line and its divider.
		if (twitterTetrunData.getRecUserNames()!=null&&twitterTetrunData.getRecUserNames().size()>0) {
			String recUserName=twitterTetrunData.getRecUserNames().get(0);
			if(recUserName!=null&&!"".equals(recUserName.replace(" ", ""))){
				viewHodler.tvTuiName.setText(recUserName);
				viewHodler.llTuijian.setVisibility(View.VISIBLE);
				viewHodler.lineTuijian.setVisibility(View.VISIBLE);
			}else{
				viewHodler.llTuijian.setVisibility(View.GONE);
				viewHodler.lineTuijian.setVisibility(View.GONE);
			}
		}else{
			viewHodler.llTuijian.setVisibility(View.GONE);
			viewHodler.lineTuijian.setVisibility(View.GONE);
		}
		// Only the value 1 counts as true for isVip, isRecommand, isGood and isFollow; any other
		// value is treated as false.
		if (twitterTetrunData.getUserInfo().getIsVip()==1) {
			viewHodler.ivVip.setVisibility(View.VISIBLE);
		}else{
			viewHodler.ivVip.setVisibility(View.GONE);
		}
		if (twitterTetrunData.getIsRecommand()==1) {
			viewHodler.ivTuijian.setChecked(true);
		}else{
			viewHodler.ivTuijian.setChecked(false);
		}
		if (twitterTetrunData.getIsGood()==1) {
			viewHodler.ivDianz.setChecked(true);
		}else{
			viewHodler.ivDianz.setChecked(false);
		}
		// The follow checkbox shows only when isIndex is true, for authors not yet followed and
		// not equal to the current userId; in every other case it is hidden.
		if(isIndex){
			if (twitterTetrunData.getIsFollow()==1) {
				viewHodler.ivGzhu.setVisibility(View.GONE);
			}else{
				if (twitterTetrunData.getUserInfo().getUserId()==userId) {
					viewHodler.ivGzhu.setVisibility(View.GONE);
				}else{
					// The listener is removed before setChecked(false). Otherwise, resetting a
					// recycled checked box would fire FollowItemOnCheccheListener and send an
					// unfollow request for this row. initListener attaches it again afterwards.
					viewHodler.ivGzhu.setOnCheckedChangeListener(null);
					viewHodler.ivGzhu.setChecked(false);
					viewHodler.ivGzhu.setVisibility(View.VISIBLE);
				}
			}
		}else{
			viewHodler.ivGzhu.setVisibility(View.GONE);
		}
		
		viewHodler.ivBtnOther.setVisibility(View.VISIBLE);
		// Name, time and avatar come from getUserInfo. isChesend rows instead use the post's own
		// name and the current user's stored avatar.
		viewHodler.tvNekname.setText(twitterTetrunData.getUserInfo().getUserName());
		viewHodler.tvTeam.setText(twitterTetrunData.getPublishTime());
		// The avatar loads through the adapter's ImageLoader; the same placeholder drawable is
		// used while loading and on failure.
		viewHodler.criIv.setImageUrl(twitterTetrunData.getUserInfo().getAvatar(), loader);
		viewHodler.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
		viewHodler.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
	
	}

	/*
	 * 2张图片设置数据
	 */
	private void initData2(final View convertView,final CommFollowViewHodler2 viewHodler2,final int position){
		// Same header rules as initData, applied to the two-image holder.
		TwitterTetrunData twitterTetrunData=listData.get(position);
		if(twitterTetrunData.getRecUserNames() !=null&&twitterTetrunData.getRecUserNames().size()>0){
			String recUserName=listData.get(position).getRecUserNames().get(0);
			if(recUserName!=null&&!"".equals(recUserName.replace(" ", ""))){
				viewHodler2.tvTuiName.setText(recUserName);
				viewHodler2.llTuijian.setVisibility(View.VISIBLE);
				viewHodler2.lineTuijian.setVisibility(View.VISIBLE);
			}else{
				viewHodler2.llTuijian.setVisibility(View.GONE);
				viewHodler2.lineTuijian.setVisibility(View.GONE);
			}
		}else{
			viewHodler2.llTuijian.setVisibility(View.GONE);
			viewHodler2.lineTuijian.setVisibility(View.GONE);
		}
		if (twitterTetrunData.getUserInfo().getIsVip()==1) {
			viewHodler2.ivVip.setVisibility(View.VISIBLE);
		}else{
			viewHodler2.ivVip.setVisibility(View.GONE);
		}
		
		if (twitterTetrunData.getIsRecommand()==1) {
			viewHodler2.ivTuijian.setChecked(true);
		}else{
			viewHodler2.ivTuijian.setChecked(false);
		}
		if (twitterTetrunData.getIsGood()==1) {
			viewHodler2.ivDianz.setChecked(true);
		}else{
			viewHodler2.ivDianz.setChecked(false);
		}
		if(isIndex){
			if (twitterTetrunData.getIsFollow()==1) {
				viewHodler2.ivGzhu.setVisibility(View.GONE);
			}else{
				if (twitterTetrunData.getUserInfo().getUserId()==userId) {
					viewHodler2.ivGzhu.setVisibility(View.GONE);
				}else{
					viewHodler2.ivGzhu.setOnCheckedChangeListener(null);
					viewHodler2.ivGzhu.setChecked(false);
					viewHodler2.ivGzhu.setVisibility(View.VISIBLE);
				}
			}
		}else{
			viewHodler2.ivGzhu.setVisibility(View.GONE);
		}
		viewHodler2.ivBtnOther.setVisibility(View.VISIBLE);
		viewHodler2.tvNekname.setText(twitterTetrunData.getUserInfo().getUserName());
		viewHodler2.tvTeam.setText(twitterTetrunData.getPublishTime());
		viewHodler2.criIv.setImageUrl(twitterTetrunData.getUserInfo().getAvatar(), loader);
		viewHodler2.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
		viewHodler2.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
		
	}

	/*
	 * 多张图片设置数据
	 */
	private void initData3(final View convertView,final CommFollowViewHodler3 viewHodler3,final int position){
		// Same header rules as initData, applied to the multi-image holder.
		TwitterTetrunData twitterTetrunData=listData.get(position);
		if (twitterTetrunData.getRecUserNames() != null&&twitterTetrunData.getRecUserNames().size()>0) {
			String recUserName=listData.get(position).getRecUserNames().get(0);
			if(recUserName!=null&&!"".equals(recUserName.replace(" ", ""))){
				viewHodler3.tvTuiName.setText(recUserName);
				viewHodler3.llTuijian.setVisibility(View.VISIBLE);
				viewHodler3.lineTuijian.setVisibility(View.VISIBLE);
			}else{
				viewHodler3.llTuijian.setVisibility(View.GONE);
				viewHodler3.lineTuijian.setVisibility(View.GONE);
			}
		}else{
			viewHodler3.llTuijian.setVisibility(View.GONE);
			viewHodler3.lineTuijian.setVisibility(View.GONE);
		}
		if (twitterTetrunData.getUserInfo().getIsVip()==1) {
			viewHodler3.ivVip.setVisibility(View.VISIBLE);
		}else{
			viewHodler3.ivVip.setVisibility(View.GONE);
		}
		if (twitterTetrunData.getIsRecommand()==1) {
			viewHodler3.ivTuijian.setChecked(true);
		}else{
			viewHodler3.ivTuijian.setChecked(false);
		}
		if (twitterTetrunData.getIsGood()==1) {
			viewHodler3.ivDianz.setChecked(true);
		}else{
			viewHodler3.ivDianz.setChecked(false);
		}
		if(isIndex){
			if (twitterTetrunData.getIsFollow()==1) {
				viewHodler3.ivGzhu.setVisibility(View.GONE);
			}else{
				if (twitterTetrunData.getUserInfo().getUserId()==userId) {
					viewHodler3.ivGzhu.setVisibility(View.GONE);
				}else{
					viewHodler3.ivGzhu.setOnCheckedChangeListener(null);
					viewHodler3.ivGzhu.setChecked(false);
					viewHodler3.ivGzhu.setVisibility(View.VISIBLE);
				}
			}
		}else{
			viewHodler3.ivGzhu.setVisibility(View.GONE);
		}
		viewHodler3.ivBtnOther.setVisibility(View.VISIBLE);
		viewHodler3.tvNekname.setText(twitterTetrunData.getUserInfo().getUserName());
		viewHodler3.tvTeam.setText(twitterTetrunData.getPublishTime());
		viewHodler3.criIv.setImageUrl(twitterTetrunData.getUserInfo().getAvatar(), loader);
		viewHodler3.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
		viewHodler3.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
	
	}
	/**
	 * 设置上部view显示和下部分显示
	 * @param convertView
	 * @param viewHodler
	 * @param position
	 */
	private void initView(final View convertView,final CommFollowViewHodler viewHodler,final int position){
		// Fills the text, counters and media area of a single-image row. The title and content are
		// hidden when null or made only of spaces.
		TwitterContentInfoData twitterContentInfoData=listData.get(position).getTwitterContentInfo();
		TwitterPropertyInfoData twitterPropertyInfoData=listData.get(position).getTwitterPropertyInfo();
		if(twitterContentInfoData.getTitle()!=null&&!"".equals(twitterContentInfoData.getTitle().replace(" ", ""))){
			viewHodler.tvTitle.setVisibility(View.VISIBLE);
			viewHodler.tvTitle.setText(twitterContentInfoData.getTitle());
		}else{
			viewHodler.tvTitle.setVisibility(View.GONE);
		}
		if(twitterContentInfoData.getTwitterContent()!=null&&!"".equals(twitterContentInfoData.getTwitterContent().replace(" ", ""))){
			viewHodler.tvConten.setVisibility(View.VISIBLE);
			String s=twitterContentInfoData.getTwitterContent();
				// fuTextInit parses the HTML, restyles links and cuts the text to 150 characters.
				// EmojiUtils then works on the text already set on the view.
				fuTextInit(viewHodler.tvConten,s);
				EmojiUtils.setEmoji(context, viewHodler.tvConten);
		}else{
			viewHodler.tvConten.setVisibility(View.GONE);
		}
		// All counters follow one rule: zero or negative hides the label, above 9999 shows
		// "9999+", otherwise the plain number; for example, 12345 shows "9999+" and 42 shows "42".
		// checZan and checZanTuijian repeat this rule after a tap.
		if(twitterPropertyInfoData.getRecommandCount()<=0){
			viewHodler.tvTuijian.setVisibility(View.GONE);
		}else{
			viewHodler.tvTuijian.setVisibility(View.VISIBLE);
			if(twitterPropertyInfoData.getRecommandCount()>9999){
				viewHodler.tvTuijian.setText("9999+");
			}else{
				viewHodler.tvTuijian.setText(""+twitterPropertyInfoData.getRecommandCount());
			}
			
		}
		if(twitterPropertyInfoData.getCommentCount()<=0){
			viewHodler.tvPingl.setVisibility(View.GONE);
		}else{
			viewHodler.tvPingl.setVisibility(View.VISIBLE);
			if(twitterPropertyInfoData.getCommentCount()>9999){
				viewHodler.tvPingl.setText("9999+");
			}else{
				viewHodler.tvPingl.setText(""+twitterPropertyInfoData.getCommentCount());
			}
		}
		if(twitterPropertyInfoData.getGoodCount()<=0){
			viewHodler.tvDianz.setVisibility(View.GONE);
		}else{
			viewHodler.tvDianz.setVisibility(View.VISIBLE);
			if(twitterPropertyInfoData.getGoodCount()>9999){
				viewHodler.tvDianz.setText("9999+");
			}else{
				viewHodler.tvDianz.setText(""+twitterPropertyInfoData.getGoodCount());
			}
		}
		TwitterAttachMents twitterAttachMents=listData.get(position).getAttachments();
		// The video area is used only when the attachments carry a video, videoInfo exists with
		// videoSource 1, and the video id list is non-empty. In that case the image and article
		// areas are hidden, the player gets the video URL and Glide loads the cover.
		if(twitterAttachMents!=null&&twitterAttachMents.getVideo() !=null&&listData.get(position).getVideoInfo()!=null&&listData.get(position).getVideoInfo().getVideoSource() ==1 &&twitterAttachMents.getVideo().getVideoId().size() >0){
			viewHodler.rlVideo.setVisibility(View.VISIBLE);
			viewHodler.rlData.setVisibility(View.GONE);
			viewHodler.rlLongData.setVisibility(View.GONE);
			viewHodler.ivVideo.setVisibility(View.VISIBLE);
			viewHodler.ivPlayer.setVisibility(View.VISIBLE);
			viewHodler.ijkVideoView.setVideoPath(listData.get(position).getVideoInfo().getVideoUrl());
			// Glide is given the application context, so the load is tied to the application
			// rather than to this Activity's lifecycle.
			Glide.with(context.getApplicationContext()).load(listData.get(position).getVideoInfo().getVideoImg()).asBitmap().placeholder(R.drawable.test_map_tow).into(viewHodler.ivVideo);
		}
		else{
			viewHodler.rlVideo.setVisibility(View.GONE);
			viewHodler.rlData.setVisibility(View.VISIBLE);
			// An article id above zero turns the row into an article card: the long-data area
			// replaces the image area, and rlChePter shows when the post also has images.
			if(twitterAttachMents!=null&&twitterAttachMents.getArticle()!=null&&twitterAttachMents.getArticle().getArticleId()>0){
				viewHodler.rlData.setVisibility(View.GONE);
				viewHodler.rlLongData.setVisibility(View.VISIBLE);
			if(twitterAttachMents!=null&&twitterAttachMents.getImgs()!=null&&twitterAttachMents.getImgs().size()>0){
				viewHodler.rlChePter.setVisibility(View.VISIBLE);
			}else{
				viewHodler.rlChePter.setVisibility(View.GONE);
				
			}
			//设置文章
				if(listData.get(position).getTwitterArticleContentInfo()!=null){
					// The card's title and cover come from getTwitterArticleContentInfo; when that
					// is null, neither is set in this bind.
					viewHodler.tvlongTitle.setText(listData.get(position).getTwitterArticleContentInfo().getTitle());
					Glide.with(context.getApplicationContext()).load(listData.get(position).getTwitterArticleContentInfo().getArticleImg()).asBitmap().placeholder(R.drawable.test_map_tow).into(viewHodler.ivDataLong);
				}
			}
			else{
				viewHodler.rlData.setVisibility(View.VISIBLE);
				viewHodler.rlLongData.setVisibility(View.GONE);
			
			// Plain posts show only the first image, loaded from path2. The ivDongtu badge appears
			// when that path ends in ".gif", a case-sensitive test, so ".GIF" gets no badge.
			// asBitmap makes Glide decode a still image even for a GIF.
			if(twitterAttachMents!=null&&twitterAttachMents.getImgs()!=null&&twitterAttachMents.getImgs().size()>0){
				viewHodler.rlData.setVisibility(View.VISIBLE);
				if(twitterAttachMents.getImgs().get(0). getPath2().endsWith(".gif")){
					viewHodler.ivDongtu.setVisibility(View.VISIBLE);
				}else{
					viewHodler.ivDongtu.setVisibility(View.GONE);
				}
				Glide.with(context.getApplicationContext()).load(twitterAttachMents.getImgs().get(0). getPath2()).asBitmap().placeholder(R.drawable.test_map_tow).into(viewHodler.bivData);
			}else{
				// With no images and no article, the image area is hidden too, leaving a text-only
				// row.
				viewHodler.rlData.setVisibility(View.GONE);
						}
			}
		}
	}
	
	/**
	 * 设置上部view显示和下部分显示
	 * @param convertView
	 * @param viewHodler2
	 * @param position
	 */
	private void initView2(final View convertView,final CommFollowViewHodler2 viewHodler2,final int position){
		// Text and counters follow the same rules as initView; the media area is always two
		// side-by-side images.
		TwitterContentInfoData twitterContentInfoData=listData.get(position).getTwitterContentInfo();
		TwitterPropertyInfoData twitterPropertyInfoData=listData.get(position).getTwitterPropertyInfo();
		if(twitterContentInfoData.getTitle()!=null&&!"".equals(twitterContentInfoData.getTitle().replace(" ", ""))){
			viewHodler2.tvTitle.setVisibility(View.VISIBLE);
			viewHodler2.tvTitle.setText(twitterContentInfoData.getTitle());
		}else{
			viewHodler2.tvTitle.setVisibility(View.GONE);
		}
		if(twitterContentInfoData.getTwitterContent()!=null&&!"".equals(twitterContentInfoData.getTwitterContent().replace(" ", ""))){
			viewHodler2.tvConten.setVisibility(View.VISIBLE);
			String s = twitterContentInfoData.getTwitterContent();
				fuTextInit(viewHodler2.tvConten,s);
				EmojiUtils.setEmoji(context, viewHodler2.tvConten);
		}else{
			viewHodler2.tvConten.setVisibility(View.GONE);
		}
		if(twitterPropertyInfoData.getRecommandCount()<=0){
			viewHodler2.tvTuijian.setVisibility(View.GONE);
		}else{
			viewHodler2.tvTuijian.setVisibility(View.VISIBLE);
			if(twitterPropertyInfoData.getRecommandCount()>9999){
				viewHodler2.tvTuijian.setText("9999+");
			}else{
				viewHodler2.tvTuijian.setText(""+twitterPropertyInfoData.getRecommandCount());
			}
			
		}
		if(twitterPropertyInfoData.getCommentCount()<=0){
			viewHodler2.tvPingl.setVisibility(View.GONE);
		}else{
			viewHodler2.tvPingl.setVisibility(View.VISIBLE);
			if(twitterPropertyInfoData.getCommentCount()>9999){
				viewHodler2.tvPingl.setText("9999+");
			}else{
				viewHodler2.tvPingl.setText(""+twitterPropertyInfoData.getCommentCount());
			}
		}
		if(twitterPropertyInfoData.getGoodCount()<=0){
			viewHodler2.tvDianz.setVisibility(View.GONE);
		}else{
			viewHodler2.tvDianz.setVisibility(View.VISIBLE);
			if(twitterPropertyInfoData.getGoodCount()>9999){
				viewHodler2.tvDianz.setText("9999+");
			}else{
				viewHodler2.tvDianz.setText(""+twitterPropertyInfoData.getGoodCount());
			}
		}
		TwitterAttachMents twitterAttachMents=listData.get(position).getAttachments();
			// A new ImageLoader over the same queue and cache is built on every bind; it shadows
			// the field of the same name.
			ImageLoader loader = new ImageLoader(queue,MyImageCache.getInstance());
			// Each half is the screen width minus a 2dp gap, divided by two. On a 1080-pixel
			// screen where 2dp is 6 pixels, that gives (1080 − 6) / 2 = 537 pixels per image.
			float width2=(width-DensityUtil.dip2px(context, 2))/2;
			viewHodler2.ivDataLift.setBitmapWidth(width2);
			viewHodler2.ivDataRight.setBitmapWidth(width2);
			// Indexes 0 and 1 exist because this method is only reached for type 2, which means
			// exactly two images. The thumbnails use path1, while a tap opens path2.
			viewHodler2.ivDataLift.setImageUrl(twitterAttachMents.getImgs().get(0).getPath1(), loader);
			viewHodler2.ivDataLift.setDefaultImageResId(R.drawable.test_map_tow);
			viewHodler2.ivDataLift.setErrorImageResId(R.drawable.test_map_tow);
			viewHodler2.ivDataRight.setImageUrl(twitterAttachMents.getImgs().get(1).getPath1(), loader);
			viewHodler2.ivDataRight.setDefaultImageResId(R.drawable.test_map_tow);
			viewHodler2.ivDataRight.setErrorImageResId(R.drawable.test_map_tow);
	}
	
	/**
	 * 设置上部view显示和下部分显示
	 * @param convertView
	 * @param viewHodler3
	 * @param position
	 */
	private void initView3(final View convertView,final CommFollowViewHodler3 viewHodler3,final int position){
		// Text and counters follow initView's rules; the media area is a grid holding every image
		// of the post.
		TwitterContentInfoData twitterContentInfoData=listData.get(position).getTwitterContentInfo();
		TwitterPropertyInfoData twitterPropertyInfoData=listData.get(position).getTwitterPropertyInfo();
		if(twitterContentInfoData.getTitle()!=null&&!"".equals(twitterContentInfoData.getTitle().replace(" ", ""))){
			viewHodler3.tvTitle.setVisibility(View.VISIBLE);
			viewHodler3.tvTitle.setText(twitterContentInfoData.getTitle());
		}else{
			viewHodler3.tvTitle.setVisibility(View.GONE);
		}
		if(twitterContentInfoData.getTwitterContent()!=null&&!"".equals(twitterContentInfoData.getTwitterContent().replace(" ", ""))){
			viewHodler3.tvConten.setVisibility(View.VISIBLE);
			String s = twitterContentInfoData.getTwitterContent();
				fuTextInit(viewHodler3.tvConten,s);
				EmojiUtils.setEmoji(context, viewHodler3.tvConten);
		}else{
			viewHodler3.tvConten.setVisibility(View.GONE);
		}
		if(twitterPropertyInfoData.getRecommandCount()<=0){
			viewHodler3.tvTuijian.setVisibility(View.GONE);
		}else{
			viewHodler3.tvTuijian.setVisibility(View.VISIBLE);
			if(twitterPropertyInfoData.getRecommandCount()>9999){
				viewHodler3.tvTuijian.setText("9999+");
			}else{
				viewHodler3.tvTuijian.setText(""+twitterPropertyInfoData.getRecommandCount());
			}
			
		}
		if(twitterPropertyInfoData.getCommentCount()<=0){
			viewHodler3.tvPingl.setVisibility(View.GONE);
		}else{
			viewHodler3.tvPingl.setVisibility(View.VISIBLE);
			if(twitterPropertyInfoData.getCommentCount()>9999){
				viewHodler3.tvPingl.setText("9999+");
			}else{
				viewHodler3.tvPingl.setText(""+twitterPropertyInfoData.getCommentCount());
			}
		}
		if(twitterPropertyInfoData.getGoodCount()<=0){
			viewHodler3.tvDianz.setVisibility(View.GONE);
		}else{
			viewHodler3.tvDianz.setVisibility(View.VISIBLE);
			if(twitterPropertyInfoData.getGoodCount()>9999){
				viewHodler3.tvDianz.setText("9999+");
			}else{
				viewHodler3.tvDianz.setText(""+twitterPropertyInfoData.getGoodCount());
			}
		}
		TwitterAttachMents twitterAttachMents=listData.get(position).getAttachments();
		viewHodler3.gridView.setVisibility(View.VISIBLE);
		List<TwitterImg> imgs=twitterAttachMents.getImgs();
			// Setting the grid's own layout params back calls requestLayout, so the grid measures
			// again for the new image count.
			LayoutParams params = viewHodler3.gridView.getLayoutParams();
			viewHodler3.gridView.setLayoutParams(params);
			// Type 3 implies attachments with at least three images, so imgs is non-null here. A
			// new grid adapter is built from it on every bind.
			NoScrollGridAdapter adapter = new NoScrollGridAdapter(context,imgs);
			viewHodler3.gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
	}
	
	/**
	 * Wires the taps of a single-image row. The click and checked listeners are created once and
	 * shared by all rows; each handler finds its row from the tag set on the tapped view here.
	 */
	private void initListener(final View convertView,final CommFollowViewHodler viewHodler,final int position){
		if(listener==null){
			listener=new FollowItemOnClickListener();
		}
		if(cheListener==null){
			cheListener=new FollowItemOnCheccheListener();
		}
		TwitterAttachMents twitterAttachMents=listData.get(position).getAttachments();
		
		// The image tap opens the pager on a single URL, the first image's path3, at index 0. The
		// list is final so the anonymous listener can capture it.
		if(twitterAttachMents!=null&&twitterAttachMents.getImgs()!=null&&twitterAttachMents.getImgs().size()>0){
			final ArrayList<String> list1=new ArrayList<String>();
			list1.add(twitterAttachMents.getImgs().get(0). getPath3());
			viewHodler.bivData.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					imageBrower(0, list1);
				}
			});
		}
		listener.setPosition(position);
		// Tags must be set on every bind, because a recycled row may have carried another
		// position; the shared listeners cast them back to Integer.
		viewHodler.ivBtnOther.setTag(position);
		viewHodler.rlTuijian.setTag(position);
		viewHodler.rlDianz.setTag(position);
		viewHodler.rlPingl.setTag(position);
		viewHodler.ivGzhu.setTag(position);
		viewHodler.criIv.setTag(position);
		viewHodler.tvNekname.setTag(position);
		viewHodler.rlLongData.setTag(position);
		viewHodler.rlLongData.setOnClickListener(listener);
		viewHodler.tvNekname.setOnClickListener(listener);
		viewHodler.criIv.setOnClickListener(listener);
		viewHodler.ivBtnOther.setOnClickListener(listener);
		viewHodler.rlTuijian.setOnClickListener(listener);
		viewHodler.rlDianz.setOnClickListener(listener);
		viewHodler.rlPingl.setOnClickListener(listener);
		viewHodler.ivGzhu.setOnCheckedChangeListener(cheListener);
		// Returning true consumes every touch, so the checkbox never toggles itself. On ACTION_UP
		// it clicks the parent layout instead, sending the tap through FollowItemOnClickListener,
		// which updates the box, the count and the server together.
		viewHodler.ivTuijian.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					viewHodler.rlTuijian.performClick();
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
				}
				return true;
			}
		});
		//监听播放器
		viewHodler.rlVideo.setTag(position);
		// Tapping the video area only reports the row position to the host through onPalyer; this
		// adapter does not start the player itself.
		viewHodler.rlVideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int post = (Integer) v.getTag();
				if(tuijianListener!=null){
					tuijianListener.onPalyer(post);
				}
			}
		});
	}
	/**
	 * Two-image rows have no article or video area, so only image, header and action listeners are
	 * wired, by the same rules as initListener.
	 */
	private void initListener2(final View convertView,final CommFollowViewHodler2 viewHodler2,final int position){
		if(listener==null){
			listener=new FollowItemOnClickListener();
		}
		if(cheListener==null){
			cheListener=new FollowItemOnCheccheListener();
		}
		TwitterAttachMents twitterAttachMents=listData.get(position).getAttachments();
		// The pager list holds both images' path2 URLs in order, so the left image opens at index
		// 0 and the right at index 1.
		final ArrayList<String> list2=new ArrayList<String>();
		list2.add(twitterAttachMents.getImgs().get(0). getPath2());
		list2.add(twitterAttachMents.getImgs().get(1). getPath2());
		viewHodler2.ivDataLift.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				imageBrower(0, list2);
			}
		});
		viewHodler2.ivDataRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				imageBrower(1, list2);
			}
		});
		viewHodler2.ivBtnOther.setTag(position);
		viewHodler2.rlTuijian.setTag(position);
		viewHodler2.rlDianz.setTag(position);
		viewHodler2.rlPingl.setTag(position);
		viewHodler2.ivGzhu.setTag(position);
		viewHodler2.criIv.setTag(position);
		viewHodler2.tvNekname.setTag(position);
		viewHodler2.tvNekname.setOnClickListener(listener);
		viewHodler2.criIv.setOnClickListener(listener);
		viewHodler2.ivBtnOther.setOnClickListener(listener);
		viewHodler2.rlTuijian.setOnClickListener(listener);
		viewHodler2.rlDianz.setOnClickListener(listener);
		viewHodler2.rlPingl.setOnClickListener(listener);
		viewHodler2.ivGzhu.setOnCheckedChangeListener(cheListener);
		viewHodler2.ivTuijian.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					viewHodler2.rlTuijian.performClick();
					break;
				}
				return true;
			}
		});
		viewHodler2.ivDianz.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					viewHodler2.rlDianz.performClick();
					break;
				}
				return true;
			}
		});
	}
	/**
	 * In multi-image rows the grid opens the pager, and the header and action views use the shared
	 * listeners, as in initListener.
	 */
	private void initListener3(final View convertView,final CommFollowViewHodler3 viewHodler3,final int position){
		if(listener==null){
			listener=new FollowItemOnClickListener();
		}
		if(cheListener==null){
			cheListener=new FollowItemOnCheccheListener();
		}
		TwitterAttachMents twitterAttachMents=listData.get(position).getAttachments();
		final ArrayList<String> list3=new ArrayList<String>();
		// list3 is built from getImgs in the same order that initView3 gives the grid adapter, so
		// a grid item's position is also its index in list3. The handler's position parameter is
		// that grid index, and it shadows the row position.
		for (int i = 0; i < twitterAttachMents.getImgs().size(); i++) {
			list3.add( twitterAttachMents.getImgs().get(i). getPath2());
		}
		viewHodler3.gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				imageBrower(position, list3);
			}
		});
		viewHodler3.ivBtnOther.setTag(position);
		viewHodler3.rlTuijian.setTag(position);
		viewHodler3.rlDianz.setTag(position);
		viewHodler3.rlPingl.setTag(position);
		viewHodler3.ivGzhu.setTag(position);
		viewHodler3.criIv.setTag(position);
		viewHodler3.tvNekname.setTag(position);
		viewHodler3.tvNekname.setOnClickListener(listener);
		viewHodler3.criIv.setOnClickListener(listener);
		viewHodler3.ivBtnOther.setOnClickListener(listener);
		viewHodler3.rlTuijian.setOnClickListener(listener);
		viewHodler3.rlDianz.setOnClickListener(listener);
		viewHodler3.rlPingl.setOnClickListener(listener);
		viewHodler3.ivGzhu.setOnCheckedChangeListener(cheListener);
		viewHodler3.ivTuijian.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					viewHodler3.rlTuijian.performClick();
					break;
				}
				 return true;
			}
		});
		viewHodler3.ivDianz.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					viewHodler3.rlDianz.performClick();
					break;
				}
				 return true;
			}
		});
	}

	/**
	 * Starts the image pager with the URL list as the "image_urls" extra and the start index as
	 * "image_index", then plays the slide-in transition.
	 */
	private void imageBrower(int position, ArrayList<String> list) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", list);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
		
	}
	
	/**
	 * Recommending only goes one way: the method acts only on an unchecked box. It raises the
	 * count, sets isRecommand to 1, redraws the label with the 9999+ rule, checks the box and sets
	 * tuijian to 0 so initTuiZanData sends the recommend call. For example, 9999 becomes 10000 and
	 * shows "9999+". A null or checked box changes nothing, including tuijian.
	 */
	public void checZanTuijian(CheckBox cheView,TextView textView,int pos){
		if (cheView != null&&!cheView.isChecked()) {
				int recount=listData.get(pos).getTwitterPropertyInfo().getRecommandCount();
				recount++;
				listData.get(pos).getTwitterPropertyInfo().setRecommandCount(recount);
				listData.get(pos).setIsRecommand(1);
				if(recount<=0){
					textView.setVisibility(View.GONE);
				}else{
					textView.setVisibility(View.VISIBLE);
					if(recount>9999){
						textView.setText("9999+");
					}else{
						textView.setText(""+recount);
					}
				}
				cheView.setChecked(true);
				tuijian=0;
			}
	}
	/**
	 * Toggles the like locally and records the action in tuijian for initTuiZanData. A checked box
	 * becomes unliked (count minus one, isGood 0, tuijian 2); an unchecked box becomes liked
	 * (count plus one, isGood 1, tuijian 1). For example, a post with 1 like that is unliked drops
	 * to 0 and its label is hidden.
	 */
	public void checZan(CheckBox cheView,TextView textView,int pos1){
		//点赞
		int goodCount = listData.get(pos1).getTwitterPropertyInfo().getGoodCount();
		if (cheView != null) {
			if (cheView.isChecked()) {
				tuijian = 2;
				cheView.setChecked(false);
				goodCount--;
				listData.get(pos1).getTwitterPropertyInfo().setGoodCount(goodCount);
				listData.get(pos1).setIsGood(0);
				if(goodCount<=0){
					textView.setVisibility(View.GONE);
				}else{
					textView.setVisibility(View.VISIBLE);
					if(goodCount>9999){
						textView.setText("9999+");
					}else{
						textView.setText(""+goodCount);
					}
				}
			} else {
				goodCount++;
				listData.get(pos1).getTwitterPropertyInfo().setGoodCount(goodCount);
				listData.get(pos1).setIsGood(1);
				if(goodCount<=0){
					textView.setVisibility(View.GONE);
				}else{
					textView.setVisibility(View.VISIBLE);
					if(goodCount>9999){
						textView.setText("9999+");
					}else{
						textView.setText(""+goodCount);
					}
				}
				tuijian = 1;
				cheView.setChecked(true);
			}
		}
	}
	/**
	 * Plays the like animation once forward and once in reverse; with fillAfter false, the box
	 * returns to its normal look when it ends.
	 */
	private void showAniw(CheckBox cheView){
		Animation anim= AnimationUtils.loadAnimation(context, R.anim.dyna_text_down_zan);
			anim.setFillAfter(false);
			anim.setRepeatCount(1);
			anim.setRepeatMode(Animation.REVERSE);
			cheView.startAnimation(anim);
	}
	/**
	 * Draws a row flagged isChesend from local data. The name comes from the post itself and the
	 * avatar from the USER_IMAGE preference. The VIP badge, toggles, follow box, recommender line,
	 * counters and menu button are all cleared or hidden.
	 */
	private void showChesend(View convertView, CommFollowViewHodler viewHodler, int position) {
		TwitterTetrunData twitterTetrunData = listData.get(position);
		listData.get(position).getListSend();
		viewHodler.ivVip.setVisibility(View.GONE);
		viewHodler.ivTuijian.setChecked(false);
		viewHodler.ivDianz.setChecked(false);
		viewHodler.ivGzhu.setVisibility(View.GONE);
			viewHodler.tvNekname.setText(twitterTetrunData.getUserName());
			viewHodler.tvTeam.setText(twitterTetrunData.getPublishTime());
			viewHodler.llTuijian.setVisibility(View.GONE);
			String url=userPreferences.getString(Constants.USER_IMAGE, "");
			viewHodler.criIv.setImageUrl(url, loader);
			viewHodler.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
			viewHodler.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
		TwitterContentInfoData twitterContentInfoData=listData.get(position).getTwitterContentInfo();
		listData.get(position).getTwitterPropertyInfo();
		if(twitterContentInfoData.getTitle()!=null&&!"".equals(twitterContentInfoData.getTitle().replace(" ", ""))){
			viewHodler.tvTitle.setVisibility(View.VISIBLE);
			viewHodler.tvTitle.setText(twitterContentInfoData.getTitle());
		}else{
			viewHodler.tvTitle.setVisibility(View.GONE);
		}
		// The content goes through Html.fromHtml directly rather than fuTextInit, so these rows
		// get no link restyling and no 150-character cut.
		if(twitterContentInfoData.getTwitterContent()!=null&&!"".equals(twitterContentInfoData.getTwitterContent().replace(" ", ""))){
			viewHodler.tvConten.setVisibility(View.VISIBLE);
			String s;
			if(twitterContentInfoData.getTwitterContent().length()>150){
				s=twitterContentInfoData.getTwitterContent();
			}else{
				s=twitterContentInfoData.getTwitterContent();
			}
			viewHodler.tvConten.setText(Html.fromHtml(s));
		}else{
			viewHodler.tvConten.setVisibility(View.GONE);
		}
			viewHodler.tvTuijian.setVisibility(View.GONE);
			viewHodler.tvPingl.setVisibility(View.GONE);
			viewHodler.tvDianz.setVisibility(View.GONE);
		viewHodler.ivBtnOther.setVisibility(View.GONE);
		TwitterAttachMents twitterAttachMents=listData.get(position).getAttachments();
		// The tap opens the pager on the first image's path5 URL; no image is loaded into bivData
		// here.
		if(twitterAttachMents!=null&&twitterAttachMents.getImgs()!=null&&twitterAttachMents.getImgs().size()>0){
			viewHodler.bivData.setVisibility(View.VISIBLE);
			
			final ArrayList<String> list1=new ArrayList<String>();
			list1.add(twitterAttachMents.getImgs().get(0). getPath5());
			viewHodler.bivData.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					imageBrower(0, list1);
				}
			});
		}else{
			viewHodler.bivData.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Two-image variant. The pictures come as bitmaps from getListSend, passed through
	 * BitmapUtil.toJunxinBitmap into setSendBitmap rather than loaded from URLs, so listSend must
	 * hold at least two items. Taps open the attachments' path5 URLs.
	 */
	private void showChesend2(View convertView, CommFollowViewHodler2 viewHodler2, int position) {
		TwitterTetrunData twitterTetrunData = listData.get(position);
		List<ImageItem> listItem =listData.get(position).getListSend();
		viewHodler2.ivVip.setVisibility(View.GONE);
		viewHodler2.ivTuijian.setChecked(false);
		viewHodler2.ivDianz.setChecked(false);
		viewHodler2.ivGzhu.setVisibility(View.GONE);
		viewHodler2.llTuijian.setVisibility(View.GONE);
		viewHodler2.ivBtnOther.setVisibility(View.GONE);
			viewHodler2.tvNekname.setText(twitterTetrunData.getUserName());
			viewHodler2.tvTeam.setText(twitterTetrunData.getPublishTime());
			String url=userPreferences.getString(Constants.USER_IMAGE, "");
			viewHodler2.criIv.setImageUrl(url, loader);
			viewHodler2.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
			viewHodler2.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
		TwitterContentInfoData twitterContentInfoData=listData.get(position).getTwitterContentInfo();
		listData.get(position).getTwitterPropertyInfo();
		if(twitterContentInfoData.getTitle()!=null&&!"".equals(twitterContentInfoData.getTitle().replace(" ", ""))){
			viewHodler2.tvTitle.setVisibility(View.VISIBLE);
			viewHodler2.tvTitle.setText(twitterContentInfoData.getTitle());
		}else{
			viewHodler2.tvTitle.setVisibility(View.GONE);
		}
		if(twitterContentInfoData.getTwitterContent()!=null&&!"".equals(twitterContentInfoData.getTwitterContent().replace(" ", ""))){
			viewHodler2.tvConten.setVisibility(View.VISIBLE);
			String s;
			if(twitterContentInfoData.getTwitterContent().length()>150){
				s=twitterContentInfoData.getTwitterContent();
			}else{
				s=twitterContentInfoData.getTwitterContent();
			}
			viewHodler2.tvConten.setText(Html.fromHtml(s));
		}else{
			viewHodler2.tvConten.setVisibility(View.GONE);
		}
			viewHodler2.tvTuijian.setVisibility(View.GONE);
			viewHodler2.tvPingl.setVisibility(View.GONE);
			viewHodler2.tvDianz.setVisibility(View.GONE);
		
		TwitterAttachMents twitterAttachMents=listData.get(position).getAttachments();
		viewHodler2.ivDataLift.setVisibility(View.VISIBLE);
		viewHodler2.ivDataRight.setVisibility(View.VISIBLE);
		// Same half-width sizing as initView2, so isChesend rows and loaded two-image rows line
		// up.
		float width2=(width-DensityUtil.dip2px(context, 2))/2;
		viewHodler2.ivDataLift.setBitmapWidth(width2);
		viewHodler2.ivDataRight.setBitmapWidth(width2);
		viewHodler2.ivDataLift.setSendBitmap(BitmapUtil.toJunxinBitmap(listItem.get(0).getBitmap()));
		viewHodler2.ivDataRight.setSendBitmap(BitmapUtil.toJunxinBitmap(listItem.get(1).getBitmap()));

			final ArrayList<String> list2=new ArrayList<String>();
		list2.add(twitterAttachMents.getImgs().get(0). getPath5());
		list2.add(twitterAttachMents.getImgs().get(1). getPath5());
		viewHodler2.ivDataLift.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				imageBrower(0, list2);
			}
		});
		viewHodler2.ivDataRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				imageBrower(1, list2);
			}
		});
	}
	
	/**
	 * Multi-image variant. The grid shows a copy of listSend through NoScrollGridAdapterSend, but
	 * a tap indexes the attachments' path5 URLs by grid position, so the two lists must be in the
	 * same order.
	 */
	private void showChesend3(View convertView, CommFollowViewHodler3 viewHodler3, int position) {
		TwitterTetrunData twitterTetrunData = listData.get(position);
		List<ImageItem> listItem =listData.get(position).getListSend();
		viewHodler3.ivVip.setVisibility(View.GONE);
		viewHodler3.ivTuijian.setChecked(false);
		viewHodler3.ivDianz.setChecked(false);
		viewHodler3.ivGzhu.setVisibility(View.GONE);
		viewHodler3.ivBtnOther.setVisibility(View.GONE);
		viewHodler3.llTuijian.setVisibility(View.GONE);
			viewHodler3.tvNekname.setText(twitterTetrunData.getUserName());
			viewHodler3.tvTeam.setText(twitterTetrunData.getPublishTime());
			String url=userPreferences.getString(Constants.USER_IMAGE, "");
			viewHodler3.criIv.setImageUrl(url, loader);
			viewHodler3.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
			viewHodler3.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
		TwitterContentInfoData twitterContentInfoData=listData.get(position).getTwitterContentInfo();
		listData.get(position).getTwitterPropertyInfo();
		if(twitterContentInfoData.getTitle()!=null&&!"".equals(twitterContentInfoData.getTitle().replace(" ", ""))){
			viewHodler3.tvTitle.setVisibility(View.VISIBLE);
			viewHodler3.tvTitle.setText(twitterContentInfoData.getTitle());
		}else{
			viewHodler3.tvTitle.setVisibility(View.GONE);
		}
		if(twitterContentInfoData.getTwitterContent()!=null&&!"".equals(twitterContentInfoData.getTwitterContent().replace(" ", ""))){
			viewHodler3.tvConten.setVisibility(View.VISIBLE);
			String s;
			if(twitterContentInfoData.getTwitterContent().length()>150){
				s=twitterContentInfoData.getTwitterContent();
			}else{
				s=twitterContentInfoData.getTwitterContent();
			}
			viewHodler3.tvConten.setText(Html.fromHtml(s));
		}else{
			viewHodler3.tvConten.setVisibility(View.GONE);
		}

			viewHodler3.tvTuijian.setVisibility(View.GONE);
			viewHodler3.tvPingl.setVisibility(View.GONE);
			viewHodler3.tvDianz.setVisibility(View.GONE);
		TwitterAttachMents twitterAttachMents=listData.get(position).getAttachments();
		List<ImageItem> imgs=new ArrayList<ImageItem>();
		viewHodler3.gridView.setVisibility(View.VISIBLE);
		
		// Copying listSend into a new list means the grid adapter does not hold the post's own
		// list.
		imgs.addAll(listItem);
			LayoutParams params = viewHodler3.gridView.getLayoutParams();
			viewHodler3.gridView.setLayoutParams(params);
			NoScrollGridAdapterSend adapter = new NoScrollGridAdapterSend(context,imgs);
			viewHodler3.gridView.setAdapter(adapter);
			
			final ArrayList<String> list3=new ArrayList<String>();
			for (int i = 0; i < twitterAttachMents.getImgs().size(); i++) {
				list3.add(twitterAttachMents.getImgs().get(i). getPath5());
			}
			viewHodler3.gridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					imageBrower(position, list3);
				}
			});
		adapter.notifyDataSetChanged();
	}


	/**
	 * 关注
	 * 
	 * @param flag
	 */
	private void initGuanzhuData(final CompoundButton buttonView,final int flag,final int position) {
		// Sends a follow (flag 0) or unfollow (flag 1) request for the row's author, or does
		// nothing when IPUtils.getIp returns null. With flag 0, a non-null button fades out at
		// once, before the server answers; the popup passes null, so it gets no animation.
		String ip = IPUtils.getIp(context);
		if (ip != null) {
			String action = "";
			long followId = listData.get(position).getUserInfo().getUserId();
			action = addfollow;
			switch (flag) {
			case 0:
				action = addfollow;
				//隐藏按钮
				if (buttonView != null) {
					hindView(buttonView);
				}
				break;
			case 1:
				action = unfollow;
				break;
			}
			// The URL is the API base, then the action path, then userId, followId and st; for
			// example, twitter/addfollow?userId=7&followId=42&st=… follows the base.
			String url = "https://api.ixmelin.example/api/" + action+"userId="+userId+"&followId="+followId+"&st="+StringUtils.toST(st);
			initGuanzhuSend(url,position);
		}
	}

	/**
	 * 隐藏关注按钮
	 */
	private void hindView(final CompoundButton buttonView) {
		// The animation alone does not change the view's visibility, so GONE is set when it ends;
		// without that listener the button would be back once the animation finishes.
		Animation anim = AnimationUtils.loadAnimation(context,R.anim.gunz_alpha_hind);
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
	 * 关注、取关访问
	 * 
	 * @param url
	 * @param post
	 */
	private void initGuanzhuSend(String url,final int post) {
		// flag holds the value of gzhu when the request is built. On any non-null response the
		// server message is shown; code 0 sets isFollow to 1 after a follow and 0 after an
		// unfollow, and any other code leaves it unchanged.
		final int flag=gzhu;
		Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
			@Override
			public void onResponse(TuijianRetrun s) {
				if(s!=null){
					ShowToast.show(s.getMessage(), context);
					if(s.getCode()==0&&flag==0){
						listData.get(post).setIsFollow(1);
					}else if(s.getCode()==0){
						listData.get(post).setIsFollow(0);
					}
				}
			}
		};
		ErrorListener errorListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// On a Volley error isFollow was never changed, so notifyDataSetChanged rebinds
				// the rows and initData shows the follow box again, unchecked, from the unchanged
				// flag.
				ShowToast.show("数据访问失败", context);
				notifyDataSetChanged();
			}
		};
		MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(
				url, listener, errorListener, TuijianRetrun.class);
		queue.add(request);
	}

	/**
	 * 推荐、点赞
	 * 
	 * @param flag
	 */
	private void initTuiZanData(int flag,int position) { 
		// Maps tuijian's code to an endpoint (0 recommend, 1 setgood, 2 setbad; any other value
		// keeps setgood) and sends it for this row's twitter id with ClientType=1. Unlike the
		// follow, favorite and delete paths, it does not call IPUtils first.
		long twitterId = listData.get(position).getTwitterPropertyInfo().getTwitterId();
		String action = "";
		action = setgood;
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
		}
		String url = "https://api.ixmelin.example/api/" + action+"userId="+userId+"&ClientType=1&twitterId="+twitterId+"&st="+StringUtils.toST(st);
		initTuiZanDataSend(url,twitterId);
	}

	/**
	 * 推荐、点赞访问
	 * 
	 * @param url
	 * @param tid
	 */
	private void initTuiZanDataSend(final String url, final long tid) {
		// Only a recommend answered with code 0 reaches the host, through gettuijian with the
		// response data. The endpoint is recognised by searching the URL for the recommend path.
		Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
			@Override
			public void onResponse(TuijianRetrun s) {
				if(s.getCode()==0){
					if(url.contains(recommand)){
						if(tuijianListener!=null){
							tuijianListener.gettuijian(s.getData());
						}
					}
				}
			}
		};
		ErrorListener errorListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Only a Volley error undoes the local change; a response with a non-zero code
				// leaves the count and flag as checZan set them. The twitter id, not the row
				// index, is passed, so revertTuiZan finds the post even if rows have moved.
				revertTuiZan(url, tid);
				ShowToast.show("数据访问失败", context);
				
			}
		};
		MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(
				url, listener, errorListener, TuijianRetrun.class);
		queue.add(request);
	}

	/**
	 * 收藏、取消收藏
	 * 
	 * @param flag
	 */
	private void initShcangData(int flag,int position) {
		// Sends favorite (flag 0) or unfavorite (flag 1) for the row's post when IPUtils.getIp is
		// non-null; nothing changes locally before the reply.
		String ip = IPUtils.getIp(context);
		if (ip != null) {
			String action = "";
			long twitterId = listData.get(position).getTwitterPropertyInfo().getTwitterId();
			action = favorite;
			switch (flag) {
			case 0:
				action = favorite;
				break;
			case 1:
				action = unfavorite;
				break;
			}
			String url = "https://api.ixmelin.example/api/" + action+"userId="+userId+"&twitterId="+twitterId+"&st="+StringUtils.toST(st);
			initShcangDataSend(url,position);
		}
	}

	/**
	 * 收藏、取消收藏访问
	 * 
	 * @param url
	 * @param post
	 */
	private void initShcangDataSend(String url,final int post) {
		// isFavorite changes only on code 0, to 1 after a favorite and 0 after an unfavorite, so
		// the popup label that reads it shows only confirmed results. A null response returns
		// without a toast.
		final int flag=shcang;
		Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
			@Override
			public void onResponse(TuijianRetrun s) {
				if(s==null){
					return;
				}
				ShowToast.show(s.getMessage(), context);
				if(s.getCode()==0&&flag==0){
					listData.get(post).setIsFavorite(1);
				}else if(s.getCode()==0){
					listData.get(post).setIsFavorite(0);
				}
			}
		};
		ErrorListener errorListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// On a Volley error only a toast is shown; isFavorite keeps its old value.
				ShowToast.show("数据访问失败", context);
			}
		};
		MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(
				url, listener, errorListener, TuijianRetrun.class);
		queue.add(request);
	}
	/**
	 * 删除
	 */
	private void initDataDelte(int position) {
		// Builds the delete URL for the row's twitter id; nothing is sent when IPUtils.getIp
		// returns null.
		String ip = IPUtils.getIp(context);
		if (ip != null) {
			long twitterId = listData.get(position).getTwitterPropertyInfo().getTwitterId();
			String action =deltwitter;
			String url = "https://api.ixmelin.example/api/" + action+"userId="+userId+"&twitterId="+twitterId+"&st="+StringUtils.toST(st);
			initDataDelteSend(url,position);
		}
	}
	
	/**
	 * 删除访问
	 * 
	 * @param url
	 * @param post
	 */
	private void initDataDelteSend(String url,final int post) {
		// Code -1 stays silent. Any other code shows the server's message, and code 0 also passes
		// the position to the host through updata; listData itself is not changed here.
		Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
			@Override
			public void onResponse(TuijianRetrun s) {
				if(s!=null){
					if(s.getCode()!=-1){
						ShowToast.show(s.getMessage(), context);
						if(s.getCode()==0){
							if(tuijianListener!=null){
								tuijianListener.updata(post);
							}
						}
					}
				}
			}
		};
		ErrorListener errorListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				ShowToast.show("数据访问失败", context);
			}
		};
		MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(
				url, listener, errorListener, TuijianRetrun.class);
		queue.add(request);
	}
	
	
	/**
	 * 显示其他弹窗
	 */
	private void showOther(View v) {
		// Shows the row's action menu under the tapped menu button. measure(0, 0) measures with
		// unspecified sizes, so the popup's width is known before it is shown. The background
		// drawable, together with outside-touchable and focusable, lets a tap outside or Back
		// close it.
		View otherLayot = View.inflate(context, R.layout.popup_follow_item, null);
		final PopupWindow popupWindow = new PopupWindow(otherLayot,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		otherLayot.measure(0, 0);
		int popupWidth = otherLayot.getMeasuredWidth();
		otherLayot.getMeasuredHeight();
		int[] location = new int[2];
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
		v.getLocationOnScreen(location);
		Button btnShcang=(Button) otherLayot.findViewById(R.id.pupup_follow_item_shcang);
		Button btnGzhu=(Button) otherLayot.findViewById(R.id.pupup_follow_item_gzhu);
		Button btnShchu=(Button) otherLayot.findViewById(R.id.pupup_follow_item_shchu);
		Button btnJubao=(Button) otherLayot.findViewById(R.id.pupup_follow_item_jubao);
		Button btnPbi=(Button) otherLayot.findViewById(R.id.pupup_follow_item_pbi);
		// The menu buttons carry the row position taken from the tapped button's tag, and their
		// handlers read it back.
		final int post=(Integer) v.getTag();
		btnShcang.setTag(post);
		btnGzhu.setTag(post);
		btnShchu.setTag(post);
		// The labels come from the current flags: the favorite button's text from isFavorite, and
		// the follow button's text from isFollow.
		if(listData.get(post).getIsFavorite()==1){
			btnShcang.setText("取消收藏");
		}else{
			btnShcang.setText("收藏");
		}
		if(listData.get(post).getIsFollow()==1){
			btnGzhu.setText("已关注");
		}else{
			btnGzhu.setText("关注");
		}
		// For the user's own post only the delete and favorite buttons show. For other posts,
		// favorite, btnPbi and btnJubao show, plus follow when isIndex is true, and delete is
		// hidden.
		if(listData.get(post).getUserInfo().getUserId()==userId){
			btnGzhu.setVisibility(View.GONE);
			btnJubao.setVisibility(View.GONE);
			btnPbi.setVisibility(View.GONE);
			btnShchu.setVisibility(View.VISIBLE);
		}else{
			if(isIndex){
				btnGzhu.setVisibility(View.VISIBLE);
			}else{
				btnGzhu.setVisibility(View.GONE);
			}
			btnPbi.setVisibility(View.VISIBLE);
			btnJubao.setVisibility(View.VISIBLE);
			btnShchu.setVisibility(View.GONE);
		}
		// Delete asks for confirmation through ShowHintDialog. The popup stays open until the user
		// confirms; then it closes and initDataDelte runs.
		btnShchu.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				ShowHintDialog showHintDialog=new ShowHintDialog();
				final int post = (Integer) v.getTag();
				showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
					@Override
					public void onClick() {
						popupWindow.dismiss();
						initDataDelte(post);
					}
				});
				showHintDialog.ShowHint("", "确认删除该微博吗?", context, 1);
			}
		});
		// Follow from the menu flips the current state: isFollow 1 sends an unfollow, any other
		// value a follow. Passing a null button means no fade animation.
		btnGzhu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				int post = (Integer) v.getTag();
				if(listData.get(post).getIsFollow()==1){
					gzhu=1;
					initGuanzhuData(null,gzhu, post);
				}else{
					gzhu=0;
					initGuanzhuData(null, gzhu, post);
				}
			}
		});
		// Favorite from the menu flips the current state the same way, through shcang and
		// initShcangData.
		btnShcang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				int post = (Integer) v.getTag();
				if(listData.get(post).getIsFavorite()==1){
					shcang=1;
					initShcangData(shcang, post);
				}else{
					shcang=0;
					initShcangData(shcang, post);
				}
			}
		});
		// The popup's right edge lines up with the button's right edge, and its top sits 5dp below
		// the button. A button at x = 900 with width 60 and a popup 300 wide gives x = 660.
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,location[0]+ v.getWidth() - popupWidth, location[1] + v.getHeight()+DensityUtil.dip2px(context, 5));
	}
	/**
	 * item点击监听
	 *
	 */
	private class FollowItemOnClickListener implements OnClickListener {
		private int position;
		public void setPosition(int posit){
			this.position = posit;
		}
		@Override
		public void onClick(View v) {
			// Dispatches on the tapped view's id; each case reads the row from the tag that
			// initListener set on that view.
			switch (v.getId()) {
			case R.id.ciriv_comm_follow_hend:
			case R.id.tv_comm_follow_nekname:
				int pos = (Integer) v.getTag();
				Intent intent = new Intent(context,OtherIndexActivity.class);
				// Avatar and name open the author's page, passing the user id from
				// getTwitterPropertyInfo under the "otgerUserId" extra.
				intent.putExtra("otgerUserId", listData.get(pos).getTwitterPropertyInfo().getUserId());
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
				break;
			case R.id.btn_comm_follow_other:
				showOther(v);
				break;
			case R.id.rl_comm_follow_dizan:
				int pos1 = (Integer) v.getTag();
				// The checkbox and counter are found inside the tapped layout, so the right row
				// changes even though the listener is shared. checZan must run first because it
				// sets tuijian, which initTuiZanData reads to choose between like and unlike.
				CheckBox cheView = (CheckBox) v.findViewById(R.id.iv_comm_follow_dizan);
				TextView textView=(TextView) v.findViewById(R.id.tv_comm_follow_dizan);
				checZan(cheView, textView, pos1);
				initTuiZanData(tuijian, pos1);
				showAniw(cheView);
				break;
			case R.id.rl_comm_follow_pingl:
				if (tuijianListener != null) {
					int posPl = (Integer) v.getTag();
					tuijianListener.plun(posPl);
				}
				break;
			case R.id.rl_comm_follow_tuiji:
				int pos2 = (Integer) v.getTag();
				CheckBox tVcheView = (CheckBox) v.findViewById(R.id.iv_comm_follow_tuiji);
				TextView tviewView=(TextView) v.findViewById(R.id.tv_comm_follow_tuiji);
				// An already recommended post only gets a toast; no request is sent to undo a
				// recommend.
				if(tVcheView.isChecked()){
					ShowToast.show("您已推荐", context);
				}else{
					checZanTuijian(tVcheView, tviewView, pos2);
					initTuiZanData(tuijian, pos2);
				}
				break;
			case R.id.rl_comm_follow_data_long:
				int pos3=(Integer) v.getTag();
				Intent intentArticle=new Intent(context,ArticleinfoDataActivity.class);
				// The article page opens only when the post has article content info; its id is
				// passed as "artid".
				if(listData.get(pos3).getTwitterArticleContentInfo()!=null){
					intentArticle.putExtra("artid", listData.get(pos3).getTwitterArticleContentInfo().getArticleId());
					context.startActivity(intentArticle);
					context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
				}
				break;
			}
		}
	}
	/**
	 * Reacts to user toggles of the follow checkbox: checked sends a follow and fades the box out,
	 * unchecked sends an unfollow. initData removes this listener while it resets the box, so
	 * binding a row does not trigger it.
	 */
	private class FollowItemOnCheccheListener implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			int post=(Integer) buttonView.getTag();
			if (isChecked) {
				gzhu = 0;
				initGuanzhuData(buttonView,gzhu, post);
			} else {
				gzhu = 1;
				initGuanzhuData(buttonView, gzhu, post);
			}
		}
	}

	/**
	 * Cached views of a two-image row; it has no video, article or single-image fields.
	 */
	private class CommFollowViewHodler2 {
		private MImageViewMatrix ivDataLift;
		private MImageViewMatrix ivDataRight;
		private ImageView ivBtnOther;
		private TextView tvTuiName;
		private LinearLayout llTuijian;
		private View lineTuijian;
		private CircleImageView criIv;
		private ImageView ivVip;
		private TextView tvNekname;
		private TextView tvTeam;
		private TextView tvTitle;
		private TextViewFixTouchConsume tvConten;
		private TextView tvPingl;
		private TextView tvTuijian;
		private TextView tvDianz;
		private RelativeLayout rlTuijian;
		private CheckBox ivTuijian;
		private RelativeLayout rlPingl;
		private ImageView ivPingl;
		private RelativeLayout rlDianz;
		private CheckBox ivDianz;
		private CheckBox ivGzhu;
	}
	
	/**
	 * Cached views of a multi-image row; a grid takes the place of the image views.
	 */
	private class CommFollowViewHodler3 {
		private NoScrollGridView gridView;
		private ImageView ivBtnOther;
		private TextView tvTuiName;
		private LinearLayout llTuijian;
		private View lineTuijian;
		private CircleImageView criIv;
		private ImageView ivVip;
		private TextView tvNekname;
		private TextView tvTeam;
		private TextView tvTitle;
		private TextViewFixTouchConsume tvConten;
		private TextView tvPingl;
		private TextView tvTuijian;
		private TextView tvDianz;
		private RelativeLayout rlTuijian;
		private CheckBox ivTuijian;
		private RelativeLayout rlPingl;
		private ImageView ivPingl;
		private RelativeLayout rlDianz;
		private CheckBox ivDianz;
		private CheckBox ivGzhu;
		
	}
	/**
	 * Cached views of a single-image row, including the article card, GIF badge and video area
	 * that initView switches between.
	 */
	private class CommFollowViewHodler {
		private ImageView bivData;
		private ImageView ivBtnOther;
		private TextView tvTuiName;
		private LinearLayout llTuijian;
		private View lineTuijian;
		private CircleImageView criIv;
		private ImageView ivVip;
		private TextView tvNekname;
		private TextView tvTeam;
		private TextView tvTitle;
		private TextViewFixTouchConsume	 tvConten;
		private TextView tvPingl;
		private TextView tvTuijian;
		private TextView tvDianz;
		private RelativeLayout rlTuijian;
		private RelativeLayout rlPingl;
		private CheckBox ivTuijian;
		private RelativeLayout rlDianz;
		private ImageView ivPingl;
		private CheckBox ivDianz;
		private CheckBox ivGzhu;
		private View view;
		private TextView tvlongTitle;
		private ImageView ivLong;
		private ImageView ivDataLong;
		private RelativeLayout rlLongData;
		private RelativeLayout rlData;
		private View viewYingy;
		private ImageView ivData;
		private ImageView ivDongtu;
		private RelativeLayout rlChePter;
		private RelativeLayout rlVideo;
		private ImageView ivPlayer;
		private ImageView ivVideo;
		private IjkVideoView ijkVideoView;
		
	}
	/**
	 * tuijian监听器
	 * 
	 * 
	 */
	public interface TuijianListener {
		/**
		 * Called after a recommend request returns code 0, with the data field of the response.
		 */
		public void gettuijian(long recounCount);
		/**
		 * Called with the row position when a row's comment area is tapped.
		 */
		public void plun(int pos);
		/**
		 * Called with the row position after a delete request returns code 0.
		 */
		public void updata(int pos);
		/**
		 * Called with the row position when a row's video area is tapped.
		 */
		public void onPalyer(int pos);
		/**
		 * Called with the href of a link containing "http" that was tapped in post content.
		 */
		public void onGotoUrl(String url);
	}

	/**
	 * The listener may be left unset; every call site checks for null first, so without a listener
	 * those events are dropped.
	 */
	public void setTuijianListener(TuijianListener tuiListener) {
		this.tuijianListener = tuiListener;
	}

	/**
	 * Undoes the local change of a failed like, unlike or recommend on the first post whose
	 * twitter id matches, skipping null entries. A recommend drops the count by one and clears
	 * isRecommand; an unlike (setbad) adds one back and sets isGood; a like takes one away and
	 * clears isGood. For example, a failed like that showed 6 goes back to 5. notifyDataSetChanged
	 * then redraws, even when no post matched.
	 */
	private void revertTuiZan(String url, long tid) {
		for (TwitterTetrunData data : listData) {
			if (data == null || data.getTwitterPropertyInfo() == null
					|| data.getTwitterPropertyInfo().getTwitterId() != tid) {
				continue;
			}
			TwitterPropertyInfoData info = data.getTwitterPropertyInfo();
			if (url.contains(recommand)) {
				info.setRecommandCount(info.getRecommandCount() - 1);
				data.setIsRecommand(0);
			} else if (url.contains(setBad)) {
				info.setGoodCount(info.getGoodCount() + 1);
				data.setIsGood(1);
			} else {
				info.setGoodCount(info.getGoodCount() - 1);
				data.setIsGood(0);
			}
			break;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 转换全文视图
	 * @param tv
	 */
	public void fuTextInit(TextView tv,String srt){
		// Parses the content as HTML, then rebuilds the text so that only links keep spans. Every
		// span is cleared from a copy, and each URLSpan is replaced by a MyURLSpan over the same
		// range, which drops bold and other HTML styling. Text longer than 150 characters is cut
		// to its first 150 plus "...", so 200 characters become 153, and a link crossing the cut
		// is clipped.
		Html.fromHtml(srt);
		tv.setText(Html.fromHtml(srt));
			{
				Spanned spanned1 = Html.fromHtml(srt);
				Spannable sp1 = (Spannable) spanned1;
				tv.setText(sp1);
				// The custom LocalLinkMovementMethod is what makes the link spans respond to taps.
				tv.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod
						.getInstance());
				CharSequence text = tv.getText();
				// Only Spannable text is rebuilt; otherwise the parsed HTML set above stays as it
				// is.
				if (text instanceof Spannable) {
					int end = text.length();
					Spannable sp = (Spannable) tv.getText();
					URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
					SpannableStringBuilder style = new SpannableStringBuilder(text);
					style.clearSpans();// should clear old spans
					for (URLSpan url : urls) {
						MyURLSpan myURLSpan = new MyURLSpan(url.getURL());// 添加链接

						style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if(style.length()>150){
						tv.setText(new SpannableStringBuilder(style.subSequence(0, 150)).append("..."));
					}else{
						tv.setText(style);
					}
				}
			}
	}
	
	/**
	 * 设置超链接文字颜色及去掉下划线
	 * @ClassName: MyURLSpan  
	 *
	 */
	private class MyURLSpan extends ClickableSpan {

		/**
		 * The raw href from the HTML link; onClick decides from it whether the link is handled in
		 * the app or passed to the host.
		 */
		private String mUrl;
		
		MyURLSpan(String url){
			mUrl = url;
		}
		
		@Override
		public void updateDrawState(TextPaint ds) {
		    // Links are drawn without underline and in one fixed color, overriding the TextView's
		    // own link color.
		    ds.setUnderlineText(false); // 去掉下划线
		    ds.setColor(Color.parseColor("#f1d66b"));	    //文字颜色
		}

		@Override
		public void onClick(View widget) {
			((TextView) widget).setHighlightColor(Color.parseColor("#00000000"));
			((TextView) widget).setLinkTextColor(Color.parseColor("#00000000"));
			// An href without "http" anywhere is handled in the app. The part after the first "?"
			// is split on "&" and "=" into a map; pairs without "=" are skipped, and a repeated
			// key keeps its last value. type=1 with a numeric tid loads that topic. Anything else
			// opens a user page from the fourth "/"-separated piece, so "/u/p/123" gives "123",
			// because the leading slash makes an empty first piece.
			String str = mUrl;
			if (!str.contains("http")) {
				String[] strats = str.split("/");
				String[] strs = str.split("\\?");
				Map<String, String> map = new HashMap<String, String>();
				if (strs.length >= 2) {
					String[] strcs = strs[1].split("&");
					for (int i = 0; i < strcs.length; i++) {
						String[] srtvs = strcs[i].split("=");
						if (srtvs.length >= 2) {
							map.put(srtvs[0], srtvs[1]);
						}
					}
				}
				String tname = map.get("type");
				if (tname != null && tname.equals("1")) {
					try {
						// A missing or non-numeric tid throws NumberFormatException, which is only
						// logged; Integer.valueOf(null) also throws it.
						int tid = Integer.valueOf(map.get("tid"));
						initSendThemeData(tid);
					} catch (NumberFormatException e) {
						Log.i("oye", "url" + mUrl);
					}
				} else {
					if (strats.length >= 4) {
						gotoTherIndex(strats[3]);
					} else {
						Log.i("oye", "url" + mUrl);
					}
				}
			} else {
				// Links containing "http" are handed to the host through onGotoUrl instead of
				// being opened here.
				if (tuijianListener != null) {
					tuijianListener.onGotoUrl(mUrl);
				}
			}
		}
	}
	/**
	 * Fetches topic info for topicId, showing a progress dialog before the request is queued. Both
	 * callbacks dismiss it; then code 0 opens the topic screen, and any other code shows a toast.
	 */
	private void initSendThemeData(final int topicId) {
		String url = "https://api.ixmelin.example/api/"+gettopicinfo+"userId="
				+ userId+"&st="+StringUtils.toST(st)+"&topicId="+topicId;
		Response.Listener<ThemeAeraDataRetrun> listener = new Response.Listener<ThemeAeraDataRetrun>() {
			@Override
			public void onResponse(ThemeAeraDataRetrun themereta) {
				DialgoPressUtils.dismiss();
				if (themereta.getCode() == 0) {
					gotoThemeData(themereta);
				} else {
					ShowToast.show("进入话题失败", context);
				}
			}
		};
		ErrorListener errorListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				DialgoPressUtils.dismiss();
				ShowToast.show("数据访问失败", context);
			}
		};
		MyCustomRequest<ThemeAeraDataRetrun> request = new MyCustomRequest<ThemeAeraDataRetrun>(url, listener,
						errorListener, ThemeAeraDataRetrun.class);
		DialgoPressUtils.show(context);
		queue.add(request);
	}
	/**
	 * 进入话题
	 */
	public void gotoThemeData(ThemeAeraDataRetrun themereta) {
		Intent intent = new Intent(context, ThemeAreaDataActivity.class);
		// The topic data travels as a JSON string in the "jstheme" extra, with "istheme" set to 0
		// and "isLog" to false.
		String jstheme = new Gson().toJson(themereta.getData());
		intent.putExtra("istheme", 0);
		intent.putExtra("jstheme", jstheme);
		intent.putExtra("isLog", false);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.activity_next_in,
				R.anim.activity_next_out);
	}
	/**
	 * 进他人首页
	 */
	public void gotoTherIndex(String otgerUserId) {
		// Opens a user page with the link's path piece under "otherUserName", a different extra
		// from the "otgerUserId" used for avatar taps.
		Intent intent = new Intent(context, OtherIndexActivity.class);
		intent.putExtra("otherUserName", otgerUserId);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.activity_next_in,
				R.anim.activity_next_out);
	}
}
