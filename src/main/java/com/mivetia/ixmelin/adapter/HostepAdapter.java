/*
 * Feeds a list view with feed posts drawn in three row layouts: one layout for none or one
 * attached image (which also covers video and article cards), one for exactly two images, and one
 * grid for three or more. getView recycles each row through a view-holder kept in the row's tag. A
 * row that the user is still sending (isChesend) is drawn from local bitmaps by the showChesend
 * variants. Any other row is drawn by the initData, initView and initListener passes, in that
 * order. Taps on like, recommend, follow, favorite and delete change the list item first and then
 * queue Volley GET requests on one shared queue. The fields tuijian, gzhu and shcang carry the
 * chosen action code from the click handlers to the URL builders. Results the host must act on go
 * out through TuijianListener.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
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
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;
import com.mivetia.ixmelin.vidio.IjkVideoView;

import ixmelin.ixmelin.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostepAdapter extends BaseAdapter {
	private List<TwitterTetrunData> listData;
	private FollowItemOnClickListener listener;
	private FollowItemOnCheccheListener cheListener;
	/**
	 * Each endpoint fragment ends with '?' so the query string can be appended straight after it.
	 * The response callbacks also test url.contains(...) against these fields to tell which action
	 * a reply belongs to, so each fragment must stay distinct from the others.
	 */
	private String setgood = "twitter/setgood?";
	private String setBad = "twitter/setbad?";
	private String recommand = "twitter/recommand?";
	private String unfollow = "twitter/unfollow?";
	private String addfollow = "twitter/addfollow?";
	private String favorite = "twitter/favorite?";
	private String unfavorite = "twitter/unfavorite?";
	private String deltwitter = "twitter/deltwitter?";
	/**
	 * Action code read by initTuiZanData: 0 sends recommand, 1 sends setgood, 2 sends setBad. The
	 * like and recommend handlers set it before they build the request.
	 */
	private int tuijian = 0;
	/**
	 * Follow action code passed to initGuanzhuData: 0 means addfollow, 1 means unfollow.
	 */
	private int gzhu = 0;
	/**
	 * Favorite action code: 0 means favorite, 1 means unfavorite. initShcangDataSend copies it
	 * when the request is queued.
	 */
	private int shcang = 0;
	private RequestQueue queue;
	/**
	 * Session token read once in the constructor. It goes through StringUtils.toST into the st
	 * parameter of every request URL, so a token that changes later is not picked up by an adapter
	 * that already exists.
	 */
	private String st;
	private Activity context;
	private SharedPreferences preferences;
	private SharedPreferences userPreferences;
	ImageLoader loader;
	Gson gson;
	/**
	 * When false, the inline follow checkbox and the follow button in the popup are hidden on
	 * every row. It defaults to true until setIsIndex is called.
	 */
	private boolean isIndex = true;
	private UserImageDbUtilts userImageDbUtilts;
	/**
	 * Id of the signed-in user. It is compared with each post's author id to hide follow controls
	 * on the user's own posts and to offer delete only there. It is also sent as userId in every
	 * request.
	 */
	private int userId;
	private String gettopicinfo = "topic/gettopicinfo?";

	/**
	 * The constructor caches the screen width in pixels for image sizing and reads the st token
	 * from preferences. It attaches an ImageLoader, backed by the MyImageCache singleton, to the
	 * process-wide request queue. The list is kept by reference, so the caller can change it and
	 * then call notifyDataSetChanged.
	 */
	public HostepAdapter(List<TwitterTetrunData> listdata, Activity content,
			SharedPreferences pferences, SharedPreferences userPreferences,
			int userId) {
		this.listData = listdata;
		this.context = content;
		this.preferences = pferences;
		this.userPreferences = userPreferences;
		this.userId = userId;
		st = preferences.getString(Constants.ACCOUNT_ST, "");
		WindowManager wm = context.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		queue = getSharedQueue(content);
		loader = new ImageLoader(queue, MyImageCache.getInstance());
		gson = new Gson();
		userImageDbUtilts = new UserImageDbUtilts(content);
	}

	/**
	 * One Volley queue shared by every instance of this adapter, so each new list screen reuses
	 * the same worker threads instead of starting its own.
	 */
	private static RequestQueue sharedQueue;

	/**
	 * Creates the queue lazily on the application context, so the static field keeps no Activity
	 * alive. The method is synchronized so that two adapters built at the same moment cannot
	 * create two queues.
	 */
	private static synchronized RequestQueue getSharedQueue(Activity content) {
		if (sharedQueue == null) {
			sharedQueue = Volley.newRequestQueue(content.getApplicationContext());
		}
		return sharedQueue;
	}

	public void setIsIndex(boolean isIndex) {
		this.isIndex = isIndex;
	}

	/**
	 * Picks the row layout from the image count. For example, 2 images give type 2, 5 images give
	 * type 3, and 0 or 1 image gives type 1. A null item, null attachments or a null image list
	 * also fall back to type 1, which is the layout that can show video and article cards.
	 */
	public int getItemViewType(int position) {
		int type = 1;
		if (listData != null && listData.get(position) != null) {
			TwitterAttachMents mentsAttachMents = listData.get(position)
					.getAttachments();
			if (mentsAttachMents != null) {
				if (mentsAttachMents.getImgs() != null) {
					if (mentsAttachMents.getImgs().size() > 1) {
						if (mentsAttachMents.getImgs().size() == 2) {
							type = 2;
						} else if (mentsAttachMents.getImgs().size() >= 3) {
							type = 3;
						}
					} else {
						type = 1;
					}
				}

			}
		}

		return type;
	}

	/**
	 * The framework requires every type to lie in 0..count-1. A count of 4 admits the values 1 to
	 * 3 returned above; no row has type 0.
	 */
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the view shows no rows instead of failing.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so ids move when items are inserted or removed above a
		// row.
		return position;
	}

	/**
	 * The framework hands back a convertView only from rows of the same view type, so casting the
	 * stored tag to the matching holder class is sound. Newly inflated rows bind their child views
	 * once through findsView*. A row that is still being sent is disabled and drawn without
	 * listeners. Any other row is filled with data first and wired with listeners afterwards, so
	 * setting checked states during binding does not reach the shared listeners.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommFollowViewHodler viewHodler = null;
		CommFollowViewHodler2 viewHodler2 = null;
		CommFollowViewHodler3 viewHodler3 = null;
		switch (getItemViewType(position)) {
		case 1:
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.item_lvcomm_follow, null);
				viewHodler = new CommFollowViewHodler();
				convertView.setTag(viewHodler);
				findsView(convertView, viewHodler);
			} else {
				viewHodler = (CommFollowViewHodler) convertView.getTag();
			}
			// isChesend marks a post the user has just submitted. It is drawn from local bitmaps,
			// and its counters and menu are hidden until the server version replaces it.
			if (listData.get(position).isChesend() == true) {
				convertView.setEnabled(false);
				showChesend(convertView, viewHodler, position);

			} else {
				convertView.setEnabled(true);
				initData(convertView, viewHodler, position);
				initView(convertView, viewHodler, position);
				initListener(convertView, viewHodler, position);
			}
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
			if (listData.get(position).isChesend() == true) {
				convertView.setEnabled(false);
				showChesend2(convertView, viewHodler2, position);
			} else {
				convertView.setEnabled(true);
				initData2(convertView, viewHodler2, position);
				initView2(convertView, viewHodler2, position);
				initListener2(convertView, viewHodler2, position);
			}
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
			if (listData.get(position).isChesend() == true) {
				convertView.setEnabled(false);
				showChesend3(convertView, viewHodler3, position);
			} else {
				convertView.setEnabled(true);
				initData3(convertView, viewHodler3, position);
				initView3(convertView, viewHodler3, position);
				initListener3(convertView, viewHodler3, position);
			}
			break;
		}

		return convertView;
	}

	/**
	 * Binds the single-image layout's child views into the holder once for each inflated row. This
	 * layout also holds the article card, the video card with its IjkVideoView, and the GIF badge,
	 * which the other two layouts do not have.
	 */
	private void findsView(View view, CommFollowViewHodler viewHodler) {
		viewHodler.bivData = ((MImageViewMatrix) view
				.findViewById(R.id.iv_comm_follow_data));
		viewHodler.ivBtnOther = ((ImageView) view
				.findViewById(R.id.btn_comm_follow_other));
		viewHodler.tvTuiName = (TextView) view
				.findViewById(R.id.tv_comm_follow_tuiname);
		viewHodler.llTuijian = (LinearLayout) view
				.findViewById(R.id.ll_comm_follow_tjian);
		viewHodler.lineTuijian = view.findViewById(R.id.line_comm_follow_tjian);
		viewHodler.tvNekname = ((TextView) view
				.findViewById(R.id.tv_comm_follow_nekname));
		viewHodler.tvTeam = ((TextView) view
				.findViewById(R.id.tv_comm_follow_team));
		viewHodler.tvTitle = (TextView) view
				.findViewById(R.id.tv_comm_follow_title);
		viewHodler.tvConten = (TextViewFixTouchConsume) view
				.findViewById(R.id.tv_comm_follow_conten);
		viewHodler.ivVip = (ImageView) view
				.findViewById(R.id.iv_comm_follow_vip);
		viewHodler.criIv = (CircleImageView) view
				.findViewById(R.id.ciriv_comm_follow_hend);
		viewHodler.ivGzhu = (CheckBox) view
				.findViewById(R.id.btn_comm_follow_guznz);
		viewHodler.tvTuijian = ((TextView) view
				.findViewById(R.id.tv_comm_follow_tuiji));
		viewHodler.tvDianz = ((TextView) view
				.findViewById(R.id.tv_comm_follow_dizan));
		viewHodler.tvPingl = ((TextView) view
				.findViewById(R.id.tv_comm_follow_pingl));
		viewHodler.rlTuijian = (RelativeLayout) view
				.findViewById(R.id.rl_comm_follow_tuiji);
		viewHodler.rlDianz = (RelativeLayout) view
				.findViewById(R.id.rl_comm_follow_dizan);
		viewHodler.rlPingl = (RelativeLayout) view
				.findViewById(R.id.rl_comm_follow_pingl);
		viewHodler.ivTuijian = (CheckBox) view
				.findViewById(R.id.iv_comm_follow_tuiji);
		viewHodler.ivDianz = (CheckBox) view
				.findViewById(R.id.iv_comm_follow_dizan);
		viewHodler.ivPingl = (ImageView) view
				.findViewById(R.id.iv_comm_follow_pingl);
		viewHodler.tvlongTitle = (TextView) view
				.findViewById(R.id.tv_comm_follow_long_title);
		viewHodler.ivDataLong = (ImageView) view
				.findViewById(R.id.iv_comm_follow_data_long);
		viewHodler.rlLongData = (RelativeLayout) view
				.findViewById(R.id.rl_comm_follow_data_long);
		viewHodler.rlData = (RelativeLayout) view
				.findViewById(R.id.rl_comm_follow_data);
		viewHodler.ivDongtu = (ImageView) view
				.findViewById(R.id.iv_comm_follow_dontu);
		viewHodler.rlChePter = (RelativeLayout) view
				.findViewById(R.id.rl_index_chePiter);
		viewHodler.rlVideo = (RelativeLayout) view
				.findViewById(R.id.rl_comm_follow_data_video);
		viewHodler.ivPlayer = (ImageView) view
				.findViewById(R.id.iv_comm_follow_vidio_payler);
		viewHodler.ivVideo = (ImageView) view
				.findViewById(R.id.iv_comm_follow_data_vidio);
		viewHodler.ijkVideoView = (IjkVideoView) view
				.findViewById(R.id.ijkv_comm_follow_video);
	}

	/**
	 * Binds the two-image layout into its holder. The shared controls reuse the same ids as the
	 * other layouts, so the click listener can tell them apart by id whatever the layout.
	 */
	private void findsViewTwo(View view, CommFollowViewHodler2 viewHodler2) {
		viewHodler2.ivDataLift = ((MImageViewMatrix) view
				.findViewById(R.id.iv_comm_follow_lift));
		viewHodler2.ivDataRight = ((MImageViewMatrix) view
				.findViewById(R.id.iv_comm_follow_right));
		viewHodler2.ivBtnOther = ((ImageView) view
				.findViewById(R.id.btn_comm_follow_other));
		viewHodler2.tvTuiName = (TextView) view
				.findViewById(R.id.tv_comm_follow_tuiname);
		viewHodler2.llTuijian = (LinearLayout) view
				.findViewById(R.id.ll_comm_follow_tjian);
		viewHodler2.lineTuijian = view.findViewById(R.id.line_comm_follow_tjian);
		viewHodler2.tvNekname = ((TextView) view
				.findViewById(R.id.tv_comm_follow_nekname));
		viewHodler2.tvTeam = ((TextView) view
				.findViewById(R.id.tv_comm_follow_team));
		viewHodler2.tvTitle = (TextView) view
				.findViewById(R.id.tv_comm_follow_title);
		viewHodler2.tvConten = (TextViewFixTouchConsume) view
				.findViewById(R.id.tv_comm_follow_conten);
		viewHodler2.ivVip = (ImageView) view
				.findViewById(R.id.iv_comm_follow_vip);
		viewHodler2.criIv = (CircleImageView) view
				.findViewById(R.id.ciriv_comm_follow_hend);
		viewHodler2.ivGzhu = (CheckBox) view
				.findViewById(R.id.btn_comm_follow_guznz);
		viewHodler2.tvTuijian = ((TextView) view
				.findViewById(R.id.tv_comm_follow_tuiji));
		viewHodler2.tvDianz = ((TextView) view
				.findViewById(R.id.tv_comm_follow_dizan));
		viewHodler2.tvPingl = ((TextView) view
				.findViewById(R.id.tv_comm_follow_pingl));
		viewHodler2.rlTuijian = (RelativeLayout) view
				.findViewById(R.id.rl_comm_follow_tuiji);
		viewHodler2.rlDianz = (RelativeLayout) view
				.findViewById(R.id.rl_comm_follow_dizan);
		viewHodler2.rlPingl = (RelativeLayout) view
				.findViewById(R.id.rl_comm_follow_pingl);
		viewHodler2.ivTuijian = (CheckBox) view
				.findViewById(R.id.iv_comm_follow_tuiji);
		viewHodler2.ivDianz = (CheckBox) view
				.findViewById(R.id.iv_comm_follow_dizan);
		viewHodler2.ivPingl = (ImageView) view
				.findViewById(R.id.iv_comm_follow_pingl);
	}

	/**
	 * Binds the grid layout into its holder. The NoScrollGridView takes the place of the fixed
	 * image views of the other two layouts.
	 */
	private void findsViewThero(View view, CommFollowViewHodler3 viewHodler3) {
		viewHodler3.ivBtnOther = ((ImageView) view
				.findViewById(R.id.btn_comm_follow_other));
		viewHodler3.gridView = ((NoScrollGridView) view
				.findViewById(R.id.gv_follow_item));
		viewHodler3.tvTuiName = (TextView) view
				.findViewById(R.id.tv_comm_follow_tuiname);
		viewHodler3.llTuijian = (LinearLayout) view
				.findViewById(R.id.ll_comm_follow_tjian);
		viewHodler3.lineTuijian = view.findViewById(R.id.line_comm_follow_tjian);
		viewHodler3.tvNekname = ((TextView) view
				.findViewById(R.id.tv_comm_follow_nekname));
		viewHodler3.tvTeam = ((TextView) view
				.findViewById(R.id.tv_comm_follow_team));
		viewHodler3.tvTitle = (TextView) view
				.findViewById(R.id.tv_comm_follow_title);
		viewHodler3.tvConten = (TextViewFixTouchConsume) view
				.findViewById(R.id.tv_comm_follow_conten);
		viewHodler3.ivVip = (ImageView) view
				.findViewById(R.id.iv_comm_follow_vip);
		viewHodler3.criIv = (CircleImageView) view
				.findViewById(R.id.ciriv_comm_follow_hend);
		viewHodler3.ivGzhu = (CheckBox) view
				.findViewById(R.id.btn_comm_follow_guznz);
		viewHodler3.tvTuijian = ((TextView) view
				.findViewById(R.id.tv_comm_follow_tuiji));
		viewHodler3.tvDianz = ((TextView) view
				.findViewById(R.id.tv_comm_follow_dizan));
		viewHodler3.tvPingl = ((TextView) view
				.findViewById(R.id.tv_comm_follow_pingl));
		viewHodler3.rlTuijian = (RelativeLayout) view
				.findViewById(R.id.rl_comm_follow_tuiji);
		viewHodler3.rlDianz = (RelativeLayout) view
				.findViewById(R.id.rl_comm_follow_dizan);
		viewHodler3.rlPingl = (RelativeLayout) view
				.findViewById(R.id.rl_comm_follow_pingl);
		viewHodler3.ivTuijian = (CheckBox) view
				.findViewById(R.id.iv_comm_follow_tuiji);
		viewHodler3.ivDianz = (CheckBox) view
				.findViewById(R.id.iv_comm_follow_dizan);
		viewHodler3.ivPingl = (ImageView) view
				.findViewById(R.id.iv_comm_follow_pingl);
	}

	/**
	 * Screen width in pixels taken in the constructor. It is the base for the image widths given
	 * to MImageViewMatrix.
	 */
	float width;

	/**
	 * Scales the image uniformly so that its width becomes w. For example, a 540x300 bitmap with w
	 * = 1080 gets factor 2.0 and comes out 1080x600. The source bitmap is left in place.
	 */
	private Bitmap getBitmap(Bitmap image, float w) {
		float be = w / (float) image.getWidth();
		Matrix matrix = new Matrix();
		matrix.postScale(be, be);
		return Bitmap.createBitmap(image, 0, 0, image.getWidth(),
				image.getHeight(), matrix, true);

	}

	/**
	 * Fills the parts of a single-image row that come from the author and the user's own state:
	 * recommender line, VIP badge, recommend and like checks, follow button, name, time and
	 * avatar. The recommender line is shown only when the first name in getRecUserNames is
	 * non-blank once spaces are removed. A null list, an empty list, or " " all hide both the line
	 * and its separator.
	 */
	private void initData(View convertView, CommFollowViewHodler viewHodler,
			int position) {
		TwitterTetrunData twitterTetrunData = listData.get(position);
		if (listData.get(position).getRecUserNames() != null) {
			if (listData.get(position).getRecUserNames().size() > 0) {
				String tuijianString = listData.get(position).getRecUserNames()
						.get(0);
				if (tuijianString == null
						|| "".equals(tuijianString.replace(" ", ""))) {
					viewHodler.llTuijian.setVisibility(View.GONE);
					viewHodler.lineTuijian.setVisibility(View.GONE);
				} else {
					viewHodler.tvTuiName.setText(tuijianString);
					viewHodler.llTuijian.setVisibility(View.VISIBLE);
					viewHodler.lineTuijian.setVisibility(View.VISIBLE);
				}

			} else {
				viewHodler.llTuijian.setVisibility(View.GONE);
				viewHodler.lineTuijian.setVisibility(View.GONE);
			}
		} else {
			viewHodler.llTuijian.setVisibility(View.GONE);
			viewHodler.lineTuijian.setVisibility(View.GONE);
		}

		// getUserInfo must be non-null for every non-pending post, because it is dereferenced here
		// without a check.
		if (twitterTetrunData.getUserInfo().getIsVip() == 1) {
			viewHodler.ivVip.setVisibility(View.VISIBLE);
		} else {
			viewHodler.ivVip.setVisibility(View.GONE);
		}
		if (twitterTetrunData.getIsRecommand() == 1) {
			viewHodler.ivTuijian.setChecked(true);
		} else {
			viewHodler.ivTuijian.setChecked(false);
		}
		if (twitterTetrunData.getIsGood() == 1) {
			viewHodler.ivDianz.setChecked(true);
		} else {
			viewHodler.ivDianz.setChecked(false);
		}
		// The follow checkbox shows only on index-style lists, for posts whose author is not
		// already followed and is not the current user.
		if (isIndex) {
			if (twitterTetrunData.getIsFollow() == 1) {
				viewHodler.ivGzhu.setVisibility(View.GONE);
			} else if ((twitterTetrunData.getUserInfo().getUserId() == userId)) {
				viewHodler.ivGzhu.setVisibility(View.GONE);
			} else {
				// The shared follow listener is detached before the box is reset. Otherwise,
				// resetting a recycled row that was left checked would fire an unfollow request
				// for whatever post that row now shows.
				viewHodler.ivGzhu.setOnCheckedChangeListener(null);
				viewHodler.ivGzhu.setChecked(false);
				if (viewHodler.ivGzhu.isChecked()) {
					viewHodler.ivGzhu.setVisibility(View.GONE);
				} else {
					viewHodler.ivGzhu.setVisibility(View.VISIBLE);
				}
			}
		} else {
			viewHodler.ivGzhu.setVisibility(View.GONE);
		}
		viewHodler.ivBtnOther.setVisibility(View.VISIBLE);

		viewHodler.tvNekname.setText(twitterTetrunData.getUserInfo()
				.getUserName());
		viewHodler.tvTeam
				.setText(twitterTetrunData.getPublishTime());

		// Publish time parsed to a long. It stays 0 if parsing fails and is passed with the
		// author's id, image and image version to the local avatar store, which returns the URL to
		// load.
		long time = 0;
		try {
			time = DataUstils.stringToLong(twitterTetrunData
					.getTwitterPropertyInfo().getPublishTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String handurl = userImageDbUtilts.dbgetUserHandUurl(
				twitterTetrunData.getUserInfo().getUserId(),
				twitterTetrunData.getUserInfo().getUserImage(), twitterTetrunData.getUserInfo().getUserImageVer(), time);
		// The loader draws the default and error drawables set on the next lines while the avatar
		// downloads or when it cannot be fetched.
		viewHodler.criIv.setImageUrl(handurl, loader);
		viewHodler.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
		viewHodler.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
	}

	/**
	 * Same author and state binding as initData, applied to the two-image holder. The rules for
	 * the recommender line, follow button and avatar are identical.
	 */
	private void initData2(View convertView, CommFollowViewHodler2 viewHodler2,
			int position) {
		TwitterTetrunData twitterTetrunData = listData.get(position);
		if (listData.get(position).getRecUserNames() != null) {
			if (listData.get(position).getRecUserNames().size() > 0) {
				String tuijianString = listData.get(position).getRecUserNames()
						.get(0);
				if (tuijianString == null
						|| "".equals(tuijianString.replace(" ", ""))) {
					viewHodler2.llTuijian.setVisibility(View.GONE);
					viewHodler2.lineTuijian.setVisibility(View.GONE);
				} else {
					viewHodler2.tvTuiName.setText(tuijianString);
					viewHodler2.llTuijian.setVisibility(View.VISIBLE);
					viewHodler2.lineTuijian.setVisibility(View.VISIBLE);
				}

			} else {
				viewHodler2.llTuijian.setVisibility(View.GONE);
				viewHodler2.lineTuijian.setVisibility(View.GONE);
			}
		} else {
			viewHodler2.llTuijian.setVisibility(View.GONE);
			viewHodler2.lineTuijian.setVisibility(View.GONE);
		}

		if (twitterTetrunData.getUserInfo().getIsVip() == 1) {
			viewHodler2.ivVip.setVisibility(View.VISIBLE);
		} else {
			viewHodler2.ivVip.setVisibility(View.GONE);
		}
		if (twitterTetrunData.getIsRecommand() == 1) {
			viewHodler2.ivTuijian.setChecked(true);
		} else {
			viewHodler2.ivTuijian.setChecked(false);
		}
		if (twitterTetrunData.getIsGood() == 1) {
			viewHodler2.ivDianz.setChecked(true);
		} else {
			viewHodler2.ivDianz.setChecked(false);
		}
		if (isIndex) {
			if (twitterTetrunData.getIsFollow() == 1) {
				viewHodler2.ivGzhu.setVisibility(View.GONE);
			} else if ((twitterTetrunData.getUserInfo().getUserId() == userId)) {
				viewHodler2.ivGzhu.setVisibility(View.GONE);
			} else {
				viewHodler2.ivGzhu.setOnCheckedChangeListener(null);
				viewHodler2.ivGzhu.setChecked(false);
				if (viewHodler2.ivGzhu.isChecked()) {
					viewHodler2.ivGzhu.setVisibility(View.GONE);
				} else {
					viewHodler2.ivGzhu.setVisibility(View.VISIBLE);
				}
			}
		} else {
			viewHodler2.ivGzhu.setVisibility(View.GONE);
		}
		viewHodler2.ivBtnOther.setVisibility(View.VISIBLE);

		viewHodler2.tvNekname.setText(twitterTetrunData.getUserInfo()
				.getUserName());
		viewHodler2.tvTeam
				.setText(twitterTetrunData.getPublishTime());

		// A ParseException is only printed, and the avatar lookup then goes ahead with time 0.
		long time = 0;
		try {
			time = DataUstils.stringToLong(twitterTetrunData
					.getTwitterPropertyInfo().getPublishTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String handurl = userImageDbUtilts.dbgetUserHandUurl(
				twitterTetrunData.getUserInfo().getUserId(),
				twitterTetrunData.getUserInfo().getUserImage(), twitterTetrunData.getUserInfo().getUserImageVer(), time);
		viewHodler2.criIv.setImageUrl(handurl, loader);
		viewHodler2.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
		viewHodler2.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
	}

	/**
	 * Same author and state binding as initData, applied to the grid holder.
	 */
	private void initData3(View convertView, CommFollowViewHodler3 viewHodler3,
			int position) {
		TwitterTetrunData twitterTetrunData = listData.get(position);
		if (listData.get(position).getRecUserNames() != null) {
			if (listData.get(position).getRecUserNames().size() > 0) {
				String tuijianString = listData.get(position).getRecUserNames()
						.get(0);
				if (tuijianString == null
						|| "".equals(tuijianString.replace(" ", ""))) {
					viewHodler3.llTuijian.setVisibility(View.GONE);
					viewHodler3.lineTuijian.setVisibility(View.GONE);
				} else {
					viewHodler3.tvTuiName.setText(tuijianString);
					viewHodler3.llTuijian.setVisibility(View.VISIBLE);
					viewHodler3.lineTuijian.setVisibility(View.VISIBLE);
				}

			} else {
				viewHodler3.llTuijian.setVisibility(View.GONE);
				viewHodler3.lineTuijian.setVisibility(View.GONE);
			}
		} else {
			viewHodler3.llTuijian.setVisibility(View.GONE);
			viewHodler3.lineTuijian.setVisibility(View.GONE);
		}

		if (twitterTetrunData.getUserInfo().getIsVip() == 1) {
			viewHodler3.ivVip.setVisibility(View.VISIBLE);
		} else {
			viewHodler3.ivVip.setVisibility(View.GONE);
		}
		if (twitterTetrunData.getIsRecommand() == 1) {
			viewHodler3.ivTuijian.setChecked(true);
		} else {
			viewHodler3.ivTuijian.setChecked(false);
		}
		if (twitterTetrunData.getIsGood() == 1) {
			viewHodler3.ivDianz.setChecked(true);
		} else {
			viewHodler3.ivDianz.setChecked(false);
		}
		if (isIndex) {
			if (twitterTetrunData.getIsFollow() == 1) {
				viewHodler3.ivGzhu.setVisibility(View.GONE);
			} else if ((twitterTetrunData.getUserInfo().getUserId() == userId)) {
				viewHodler3.ivGzhu.setVisibility(View.GONE);
			} else {
				viewHodler3.ivGzhu.setOnCheckedChangeListener(null);
				viewHodler3.ivGzhu.setChecked(false);
				if (viewHodler3.ivGzhu.isChecked()) {
					viewHodler3.ivGzhu.setVisibility(View.GONE);
				} else {
					viewHodler3.ivGzhu.setVisibility(View.VISIBLE);
				}
			}
		} else {
			viewHodler3.ivGzhu.setVisibility(View.GONE);
		}
		viewHodler3.ivBtnOther.setVisibility(View.VISIBLE);

		viewHodler3.tvNekname.setText(twitterTetrunData.getUserInfo()
				.getUserName());
		viewHodler3.tvTeam
				.setText(twitterTetrunData.getPublishTime());

		long time = 0;
		try {
			time = DataUstils.stringToLong(twitterTetrunData
					.getTwitterPropertyInfo().getPublishTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String handurl = userImageDbUtilts.dbgetUserHandUurl(
				twitterTetrunData.getUserInfo().getUserId(),
				twitterTetrunData.getUserInfo().getUserImage(), twitterTetrunData.getUserInfo().getUserImageVer(), time);
		viewHodler3.criIv.setImageUrl(handurl, loader);
		viewHodler3.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
		viewHodler3.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
	}

	/**
	 * Draws the content of a single-image row. Title and text are hidden when blank after removing
	 * spaces, and text goes through fuTextInit and then the emoji pass. Each counter is hidden at
	 * zero or below and capped for display. For example, 42 shows "42" and 12345 shows "9999+".
	 * Then one media card is chosen: video when available, otherwise an article card, otherwise
	 * the first image, otherwise nothing.
	 */
	private void initView(View convertView, CommFollowViewHodler viewHodler,
			int position) {
		TwitterContentInfoData twitterContentInfoData = listData.get(position)
				.getTwitterContentInfo();
		TwitterPropertyInfoData twitterPropertyInfoData = listData.get(position)
				.getTwitterPropertyInfo();
		if (twitterContentInfoData.getTitle() == null
				|| "".equals(twitterContentInfoData.getTitle().replace(" ", ""))) {
			viewHodler.tvTitle.setVisibility(View.GONE);
		} else {
			viewHodler.tvTitle.setVisibility(View.VISIBLE);
			viewHodler.tvTitle.setText(twitterContentInfoData.getTitle());
		}
		if (twitterContentInfoData.getTwitterContent() == null || "".equals(twitterContentInfoData.getTwitterContent().replace(" ", ""))) {
			viewHodler.tvConten.setVisibility(View.GONE);
		} else {
			viewHodler.tvConten.setVisibility(View.VISIBLE);
			String s = twitterContentInfoData.getTwitterContent();
			fuTextInit(viewHodler.tvConten, s);
			EmojiUtils.setEmoji(context, viewHodler.tvConten);
		}
		if (twitterPropertyInfoData.getRecommandCount() <= 0) {
			viewHodler.tvTuijian.setVisibility(View.GONE);
		} else {
			viewHodler.tvTuijian.setVisibility(View.VISIBLE);
			if (twitterPropertyInfoData.getRecommandCount() > 9999) {
				viewHodler.tvTuijian.setText("9999+");
			} else {
				viewHodler.tvTuijian.setText("" + twitterPropertyInfoData.getRecommandCount());
			}
		}
		if (twitterPropertyInfoData.getCommentCount() <= 0) {
			viewHodler.tvPingl.setVisibility(View.GONE);
		} else {
			viewHodler.tvPingl.setVisibility(View.VISIBLE);
			if (twitterPropertyInfoData.getCommentCount() > 9999) {
				viewHodler.tvPingl.setText("9999+");
			} else {
				viewHodler.tvPingl.setText("" + twitterPropertyInfoData.getCommentCount());
			}
		}
		if (twitterPropertyInfoData.getGoodCount() <= 0) {
			viewHodler.tvDianz.setVisibility(View.GONE);
		} else {
			viewHodler.tvDianz.setVisibility(View.VISIBLE);
			if (twitterPropertyInfoData.getGoodCount() > 9999) {
				viewHodler.tvDianz.setText("9999+");
			} else {
				viewHodler.tvDianz.setText("" + twitterPropertyInfoData.getGoodCount());
			}
		}
		TwitterAttachMents twitterAttachMents = listData.get(position)
				.getAttachments();
		// The video card needs attachments with a video, a non-empty video id list, and videoInfo
		// with source 1. getVideoInfo is dereferenced whenever a video attachment exists, so it
		// must be present in that case. The player only receives the path here; playback starts
		// when the host handles onPalyer.
		if (twitterAttachMents != null && twitterAttachMents.getVideo() != null
				&& listData.get(position).getVideoInfo().getVideoSource() == 1
				&& twitterAttachMents.getVideo().getVideoId().size() > 0) {
			viewHodler.rlVideo.setVisibility(View.VISIBLE);
			viewHodler.rlData.setVisibility(View.GONE);
			viewHodler.rlLongData.setVisibility(View.GONE);
			viewHodler.ivVideo.setVisibility(View.VISIBLE);
			viewHodler.ivPlayer.setVisibility(View.VISIBLE);
			viewHodler.ijkVideoView.setVideoPath(listData.get(position)
					.getVideoInfo().getVideoUrl());
			Glide.with(context.getApplicationContext())
					.load(listData.get(position).getVideoInfo()
							.getVideoImg()).asBitmap()
					.placeholder(R.drawable.test_map_tow)
					.into(viewHodler.ivVideo);
		} else {
			viewHodler.rlVideo.setVisibility(View.GONE);
			viewHodler.rlData.setVisibility(View.VISIBLE);
			// A positive article id switches to the long article card. The extra rlChePter view
			// appears only when the article post also carries images.
			if (twitterAttachMents != null && twitterAttachMents.getArticle() != null
					&& twitterAttachMents.getArticle().getArticleId() > 0) {
				viewHodler.rlData.setVisibility(View.GONE);
				viewHodler.rlLongData.setVisibility(View.VISIBLE);
				if (twitterAttachMents != null
						&& twitterAttachMents.getImgs() != null
						&& twitterAttachMents.getImgs().size() > 0) {
					viewHodler.rlChePter.setVisibility(View.VISIBLE);
				} else {
					viewHodler.rlChePter.setVisibility(View.GONE);
				}
				if (listData.get(position).getTwitterArticleContentInfo() != null) {
					viewHodler.tvlongTitle.setText(listData.get(position)
							.getTwitterArticleContentInfo().getTitle());
					Glide.with(context.getApplicationContext())
							.load(listData.get(position)
									.getTwitterArticleContentInfo()
									.getArticleImg()).asBitmap()
							.placeholder(R.drawable.test_map_tow)
							.into(viewHodler.ivDataLong);
				}

			} else {
				// Plain image post: only the first image (path2) is shown, even if there are more.
				// Image lists of two or more never reach this layout. A path ending in ".gif"
				// shows the animated badge, yet Glide still loads it asBitmap, as a still frame.
				viewHodler.rlData.setVisibility(View.VISIBLE);
				viewHodler.rlLongData.setVisibility(View.GONE);
				if (twitterAttachMents != null
						&& twitterAttachMents.getImgs() != null
						&& twitterAttachMents.getImgs().size() > 0) {
					viewHodler.rlData.setVisibility(View.VISIBLE);
					if (twitterAttachMents.getImgs().get(0)
							.getPath2().endsWith(".gif")) {
						viewHodler.ivDongtu.setVisibility(View.VISIBLE);
					} else {
						viewHodler.ivDongtu.setVisibility(View.GONE);
					}
					Glide.with(context.getApplicationContext())
							.load(twitterAttachMents.getImgs()
									.get(0).getPath2()).asBitmap()
							.placeholder(R.drawable.test_map_tow)
							.into(viewHodler.bivData);
				} else {
					viewHodler.rlData.setVisibility(View.GONE);
				}

			}
		}
	}

	/**
	 * Draws the two-image row. The content and counter rules are the same as in initView. Both
	 * images are required: type 2 is chosen only for exactly two images, so get(0) and get(1) are
	 * in range.
	 */
	private void initView2(View convertView, CommFollowViewHodler2 viewHodler2,
			int position) {
		TwitterContentInfoData twitterContentInfoData = listData.get(position)
				.getTwitterContentInfo();
		TwitterPropertyInfoData twitterPropertyInfoData = listData.get(position)
				.getTwitterPropertyInfo();
		if (twitterContentInfoData.getTitle() == null
				|| "".equals(twitterContentInfoData.getTitle().replace(" ", ""))) {
			viewHodler2.tvTitle.setVisibility(View.GONE);
		} else {
			viewHodler2.tvTitle.setVisibility(View.VISIBLE);
			viewHodler2.tvTitle.setText(twitterContentInfoData.getTitle());
		}
		if (twitterContentInfoData.getTwitterContent() == null || "".equals(twitterContentInfoData.getTwitterContent().replace(" ", ""))) {
			viewHodler2.tvConten.setVisibility(View.GONE);
		} else {
			viewHodler2.tvConten.setVisibility(View.VISIBLE);
			String s = twitterContentInfoData.getTwitterContent();
			fuTextInit(viewHodler2.tvConten, s);
			EmojiUtils.setEmoji(context, viewHodler2.tvConten);
		}
		if (twitterPropertyInfoData.getRecommandCount() <= 0) {
			viewHodler2.tvTuijian.setVisibility(View.GONE);
		} else {
			viewHodler2.tvTuijian.setVisibility(View.VISIBLE);
			if (twitterPropertyInfoData.getRecommandCount() > 9999) {
				viewHodler2.tvTuijian.setText("9999+");
			} else {
				viewHodler2.tvTuijian.setText("" + twitterPropertyInfoData.getRecommandCount());
			}
		}
		if (twitterPropertyInfoData.getCommentCount() <= 0) {
			viewHodler2.tvPingl.setVisibility(View.GONE);
		} else {
			viewHodler2.tvPingl.setVisibility(View.VISIBLE);
			if (twitterPropertyInfoData.getCommentCount() > 9999) {
				viewHodler2.tvPingl.setText("9999+");
			} else {
				viewHodler2.tvPingl.setText("" + twitterPropertyInfoData.getCommentCount());
			}
		}
		if (twitterPropertyInfoData.getGoodCount() <= 0) {
			viewHodler2.tvDianz.setVisibility(View.GONE);
		} else {
			viewHodler2.tvDianz.setVisibility(View.VISIBLE);
			if (twitterPropertyInfoData.getGoodCount() > 9999) {
				viewHodler2.tvDianz.setText("9999+");
			} else {
				viewHodler2.tvDianz.setText("" + twitterPropertyInfoData.getGoodCount());
			}
		}

		TwitterAttachMents twitterAttachMents = listData.get(position)
				.getAttachments();
		ImageLoader loader = new ImageLoader(queue, MyImageCache.getInstance());

		// Each image gets half the screen less a 2dp gap. For example, with width 1080 and dip2px
		// returning 6, each half is (1080 - 6) / 2 = 537 pixels.
		float halfWidth = (width - DensityUtil.dip2px(context, 2)) / 2f;
		viewHodler2.ivDataLift.setBitmapWidth(halfWidth);
		viewHodler2.ivDataRight.setBitmapWidth(halfWidth);
		// Thumbnails load path1 into the view, while the click handlers in initListener2 open the
		// path2 versions.
		viewHodler2.ivDataLift.setImageUrl(twitterAttachMents.getImgs()
				.get(0).getPath1(), loader);
		viewHodler2.ivDataLift.setDefaultImageResId(R.drawable.test_map_tow);
		viewHodler2.ivDataLift.setErrorImageResId(R.drawable.test_map_tow);
		viewHodler2.ivDataRight.setImageUrl(twitterAttachMents.getImgs()
				.get(1).getPath1(), loader);
		viewHodler2.ivDataRight.setDefaultImageResId(R.drawable.test_map_tow);
		viewHodler2.ivDataRight.setErrorImageResId(R.drawable.test_map_tow);
	}

	/**
	 * Draws the grid row for three or more images. A new NoScrollGridAdapter over the post's image
	 * list is attached on every bind, so a recycled grid never keeps the previous post's images.
	 */
	private void initView3(View convertView, CommFollowViewHodler3 viewHodler3,
			int position) {
		TwitterContentInfoData twitterContentInfoData = listData.get(position)
				.getTwitterContentInfo();
		TwitterPropertyInfoData twitterPropertyInfoData = listData.get(position)
				.getTwitterPropertyInfo();
		if (twitterContentInfoData.getTitle() == null
				|| "".equals(twitterContentInfoData.getTitle().replace(" ", ""))) {
			viewHodler3.tvTitle.setVisibility(View.GONE);
		} else {
			viewHodler3.tvTitle.setVisibility(View.VISIBLE);
			viewHodler3.tvTitle.setText(twitterContentInfoData.getTitle());
		}
		if (twitterContentInfoData.getTwitterContent() == null || "".equals(twitterContentInfoData.getTwitterContent().replace(" ", ""))) {
			viewHodler3.tvConten.setVisibility(View.GONE);
		} else {
			viewHodler3.tvConten.setVisibility(View.VISIBLE);
			String s = twitterContentInfoData.getTwitterContent();
			fuTextInit(viewHodler3.tvConten, s);
			EmojiUtils.setEmoji(context, viewHodler3.tvConten);
		}
		if (twitterPropertyInfoData.getRecommandCount() <= 0) {
			viewHodler3.tvTuijian.setVisibility(View.GONE);
		} else {
			viewHodler3.tvTuijian.setVisibility(View.VISIBLE);
			if (twitterPropertyInfoData.getRecommandCount() > 9999) {
				viewHodler3.tvTuijian.setText("9999+");
			} else {
				viewHodler3.tvTuijian.setText("" + twitterPropertyInfoData.getRecommandCount());
			}
		}
		if (twitterPropertyInfoData.getCommentCount() <= 0) {
			viewHodler3.tvPingl.setVisibility(View.GONE);
		} else {
			viewHodler3.tvPingl.setVisibility(View.VISIBLE);
			if (twitterPropertyInfoData.getCommentCount() > 9999) {
				viewHodler3.tvPingl.setText("9999+");
			} else {
				viewHodler3.tvPingl.setText("" + twitterPropertyInfoData.getCommentCount());
			}
		}
		if (twitterPropertyInfoData.getGoodCount() <= 0) {
			viewHodler3.tvDianz.setVisibility(View.GONE);
		} else {
			viewHodler3.tvDianz.setVisibility(View.VISIBLE);
			if (twitterPropertyInfoData.getGoodCount() > 9999) {
				viewHodler3.tvDianz.setText("9999+");
			} else {
				viewHodler3.tvDianz.setText("" + twitterPropertyInfoData.getGoodCount());
			}
		}

		TwitterAttachMents twitterAttachMents = listData.get(position)
				.getAttachments();
		List<TwitterImg> imgs = new ArrayList<TwitterImg>();
		viewHodler3.gridView.setVisibility(View.VISIBLE);
		imgs = twitterAttachMents.getImgs();
		ViewGroup.LayoutParams params = viewHodler3.gridView.getLayoutParams();
		viewHodler3.gridView.setLayoutParams(params);
		NoScrollGridAdapter adapter = new NoScrollGridAdapter(context, imgs);
		viewHodler3.gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Wires one single-image row. The click and check listeners are single instances created on
	 * first use and shared by every row, so each control carries its row index in its tag and the
	 * handlers read the index back from the view that was tapped.
	 */
	private void initListener(View convertView, CommFollowViewHodler viewHodler,
			final int position) {
		if (listener == null) {
			listener = new FollowItemOnClickListener();
		}
		if (cheListener == null) {
			cheListener = new FollowItemOnCheccheListener();
		}

		TwitterAttachMents twitterAttachMents = listData.get(position)
				.getAttachments();
		if (twitterAttachMents != null) {
			if (twitterAttachMents.getImgs() != null) {
				if (twitterAttachMents.getImgs().size() > 0) {
					// The viewer receives only the first image's path2, since this layout shows
					// just that one.
					final ArrayList<String> list = new ArrayList<String>();
					list.add(twitterAttachMents.getImgs().get(0)
							.getPath2());

					viewHodler.bivData.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							imageBrower(0, list);
						}
					});
				}

			}
		}

		// Tags are reset on every bind because recycled rows keep the tag from the row they showed
		// before.
		listener.setPosition(position);
		viewHodler.ivBtnOther.setTag(position);
		viewHodler.rlTuijian.setTag(position);
		viewHodler.rlDianz.setTag(position);
		viewHodler.rlPingl.setTag(position);
		viewHodler.ivGzhu.setTag(position);
		viewHodler.criIv.setTag(position);
		viewHodler.tvNekname.setTag(position);
		viewHodler.tvTuiName.setTag(position);
		viewHodler.rlLongData.setTag(position);
		viewHodler.rlLongData.setOnClickListener(listener);
		viewHodler.tvTuiName.setOnClickListener(listener);
		viewHodler.tvNekname.setOnClickListener(listener);
		viewHodler.criIv.setOnClickListener(listener);
		viewHodler.ivBtnOther.setOnClickListener(listener);
		viewHodler.rlTuijian.setOnClickListener(listener);
		viewHodler.rlDianz.setOnClickListener(listener);
		viewHodler.rlPingl.setOnClickListener(listener);
		viewHodler.ivGzhu.setOnCheckedChangeListener(cheListener);
		// Returning true takes every touch away from the checkbox, so the framework never toggles
		// it by itself. On release the tap is forwarded to the surrounding container, and
		// FollowItemOnClickListener alone decides the new checked state and sends the request.
		viewHodler.ivTuijian.setOnTouchListener(new View.OnTouchListener() {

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
		viewHodler.ivDianz.setOnTouchListener(new View.OnTouchListener() {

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
		viewHodler.rlVideo.setTag(position);
		// A video tap only reports the row index to the host through onPalyer. Without a
		// registered TuijianListener the tap does nothing.
		viewHodler.rlVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int post = (Integer) v.getTag();
				if (tuijianListener != null) {
					tuijianListener.onPalyer(post);
				}
			}
		});

	}

	/**
	 * Wires the two-image row. Both full paths go into one list, so the left image opens the
	 * viewer at index 0 and the right at index 1, and the user can swipe between the two. It
	 * relies on the same two-image guarantee as initView2.
	 */
	private void initListener2(View convertView,
			CommFollowViewHodler2 viewHodler2, final int position) {
		if (listener == null) {
			listener = new FollowItemOnClickListener();
		}
		if (cheListener == null) {
			cheListener = new FollowItemOnCheccheListener();
		}

		TwitterAttachMents twitterAttachMents = listData.get(position)
				.getAttachments();
		final ArrayList<String> list2 = new ArrayList<String>();
		list2.add(twitterAttachMents.getImgs().get(0).getPath2());
		list2.add(twitterAttachMents.getImgs().get(1).getPath2());
		viewHodler2.ivDataLift.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				imageBrower(0, list2);
			}
		});
		viewHodler2.ivDataRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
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
		viewHodler2.tvTuiName.setTag(position);
		viewHodler2.tvTuiName.setOnClickListener(listener);
		viewHodler2.tvNekname.setOnClickListener(listener);
		viewHodler2.criIv.setOnClickListener(listener);
		viewHodler2.ivBtnOther.setOnClickListener(listener);
		viewHodler2.rlTuijian.setOnClickListener(listener);
		viewHodler2.rlDianz.setOnClickListener(listener);
		viewHodler2.rlPingl.setOnClickListener(listener);
		viewHodler2.ivGzhu.setOnCheckedChangeListener(cheListener);

		// Same touch forwarding as the single-image row: the checkbox never toggles itself, and
		// its container's click does the work.
		viewHodler2.ivTuijian.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					viewHodler2.rlTuijian.performClick();
					break;
				default:
					break;
				}
				return true;
			}
		});
		viewHodler2.ivDianz.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					viewHodler2.rlDianz.performClick();
					break;
				default:
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Wires the grid row. list3 follows the same order as the adapter's image list, so the tapped
	 * grid index opens the viewer on that same image.
	 */
	private void initListener3(View convertView,
			CommFollowViewHodler3 viewHodler3, final int position) {
		if (listener == null) {
			listener = new FollowItemOnClickListener();
		}
		if (cheListener == null) {
			cheListener = new FollowItemOnCheccheListener();
		}

		TwitterAttachMents twitterAttachMents = listData.get(position)
				.getAttachments();
		final ArrayList<String> list3 = new ArrayList<String>();
		for (int i = 0; i < twitterAttachMents.getImgs().size(); i++) {
			list3.add(twitterAttachMents.getImgs().get(i).getPath2());
		}

		viewHodler3.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				imageBrower(index, list3);
			}
		});
		viewHodler3.ivBtnOther.setTag(position);
		viewHodler3.rlTuijian.setTag(position);
		viewHodler3.rlDianz.setTag(position);
		viewHodler3.rlPingl.setTag(position);
		viewHodler3.ivGzhu.setTag(position);
		viewHodler3.criIv.setTag(position);
		viewHodler3.tvNekname.setTag(position);
		viewHodler3.tvTuiName.setTag(position);
		viewHodler3.tvTuiName.setOnClickListener(listener);
		viewHodler3.tvNekname.setOnClickListener(listener);
		viewHodler3.criIv.setOnClickListener(listener);
		viewHodler3.ivBtnOther.setOnClickListener(listener);
		viewHodler3.rlTuijian.setOnClickListener(listener);
		viewHodler3.rlDianz.setOnClickListener(listener);
		viewHodler3.rlPingl.setOnClickListener(listener);
		viewHodler3.ivGzhu.setOnCheckedChangeListener(cheListener);

		viewHodler3.ivTuijian.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					viewHodler3.rlTuijian.performClick();
					break;
				default:
					break;
				}
				return true;
			}
		});
		viewHodler3.ivDianz.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					viewHodler3.rlDianz.performClick();
					break;
				default:
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Opens the full-screen viewer with the URL list under "image_urls" and the start index under
	 * "image_index", using the forward slide animation.
	 */
	private void imageBrower(int position, ArrayList<String> list) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", list);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.activity_next_in,
				R.anim.activity_next_out);
	}

	/**
	 * Shared click handler for every row's avatar, names, more button and counter containers. It
	 * switches on the view id, which the three layouts share, and takes the row index from the
	 * view's tag.
	 */
	private class FollowItemOnClickListener implements View.OnClickListener {

		private int position;

		public void setPosition(int posit) {
			this.position = posit;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Avatar and author name open the profile screen keyed by the author's user id from
			// the property info.
			case R.id.ciriv_comm_follow_hend:
			case R.id.tv_comm_follow_nekname:
				int pos = (Integer) v.getTag();
				Intent intent = new Intent(context, OtherIndexActivity.class);
				intent.putExtra("otgerUserId", listData.get(pos)
						.getTwitterPropertyInfo().getUserId());
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.activity_next_in,
						R.anim.activity_next_out);
				break;
			// The recommender name opens the profile screen by name, using the same first entry
			// that initData showed.
			case R.id.tv_comm_follow_tuiname:
				int pos2 = (Integer) v.getTag();
				Intent intenttuiname = new Intent(context,
						OtherIndexActivity.class);
				intenttuiname.putExtra("otherUserName", listData.get(pos2)
						.getRecUserNames().get(0));
				context.startActivity(intenttuiname);
				context.overridePendingTransition(R.anim.activity_next_in,
						R.anim.activity_next_out);
				break;
			case R.id.btn_comm_follow_other://更多
				showOther(v);
				break;
			// checZan sets tuijian to 1 for a new like or 2 for an unlike. It sends the setBad
			// request itself on the unlike path, so this branch sends setgood only for a like, and
			// an unlike is never sent twice. The bounce animation plays in both directions.
			case R.id.rl_comm_follow_dizan: {// 赞
				int pos1 = (Integer) v.getTag();
				CheckBox cheView = (CheckBox) v
						.findViewById(R.id.iv_comm_follow_dizan);
				TextView textView = (TextView) v
						.findViewById(R.id.tv_comm_follow_dizan);
				checZan(cheView, textView, pos1);
				if (tuijian != 2) {
					initTuiZanData(tuijian, pos1);
				}
				showAniw(cheView);
			}
				break;
			// The comment tap goes to the host through plun; without a listener nothing happens.
			case R.id.rl_comm_follow_pingl:
				if (tuijianListener!=null) {
					int pos1 = (Integer) v.getTag();
					tuijianListener.plun(pos1);
				}
				break;
			// A recommendation can only be added. An already checked box shows a toast and sends
			// nothing. Otherwise checZanTuijian sets tuijian to 0, so the request that follows is
			// recommand.
			case R.id.rl_comm_follow_tuiji: {
				int pos1 = (Integer) v.getTag();
				CheckBox cheView = (CheckBox) v
						.findViewById(R.id.iv_comm_follow_tuiji);
				TextView textView = (TextView) v
						.findViewById(R.id.tv_comm_follow_tuiji);
				if (cheView.isChecked()) {
					ShowToast.show("您已推荐", context);
				} else {
					checZanTuijian(cheView, textView, pos1);
					initTuiZanData(tuijian, pos1);
				}

			}
				break;
			}
		}

	}

	/**
	 * Records a recommendation on the list item before the server answers. It bumps the count,
	 * marks isRecommand, refreshes the label and checks the box. For example, a count of 9999
	 * becomes 10000 and displays "9999+". It does nothing when the box is null or already checked,
	 * and in that case it leaves tuijian untouched.
	 */
	public void checZanTuijian(CheckBox cheView, TextView textView, int pos) {
		if (cheView != null) {
			if (!cheView.isChecked()) {
				int recount = listData.get(pos).getTwitterPropertyInfo()
						.getRecommandCount();
				recount++;
				listData.get(pos).getTwitterPropertyInfo()
						.setRecommandCount(recount);
				listData.get(pos).setIsRecommand(1);
				if (recount <= 0) {
					textView.setVisibility(View.GONE);
				} else {
					textView.setVisibility(View.VISIBLE);
					if (recount > 9999) {
						textView.setText("9999+");
					} else {
						textView.setText("" + recount);
					}
				}

				cheView.setChecked(true);
				tuijian = 0;
			}
		}
	}

	/**
	 * Toggles the like on the list item before the server answers. Unliking sends setBad at once,
	 * then unchecks and decrements: a count of 1 drops to 0 and the label is hidden. Liking
	 * increments the count, sets tuijian to 1 and checks the box, and the caller then sends
	 * setgood. A failed request is undone in initTuiZanDataSend.
	 */
	public void checZan(CheckBox cheView, TextView textView, int pos1) {
		int goodCount = listData.get(pos1).getTwitterPropertyInfo().getGoodCount();
		if (cheView != null) {
			if (cheView.isChecked()) {
				tuijian = 2;
				initTuiZanData(tuijian, pos1);
				cheView.setChecked(false);

				goodCount--;

				listData.get(pos1).getTwitterPropertyInfo().setGoodCount(goodCount);
				listData.get(pos1).setIsGood(0);
				if (goodCount <= 0) {
					textView.setVisibility(View.GONE);
				} else {
					textView.setVisibility(View.VISIBLE);
					if (goodCount > 9999) {
						textView.setText("9999+");
					} else {
						textView.setText("" + goodCount);
					}
				}
			} else {
				goodCount++;
				listData.get(pos1).getTwitterPropertyInfo().setGoodCount(goodCount);
				listData.get(pos1).setIsGood(1);
				if (goodCount <= 0) {
					textView.setVisibility(View.GONE);
				} else {
					textView.setVisibility(View.VISIBLE);
					if (goodCount > 9999) {
						textView.setText("9999+");
					} else {
						textView.setText("" + goodCount);
					}
				}
				tuijian = 1;
				cheView.setChecked(true);
			}
		}
	}

	/**
	 * View cache for the single-image, video and article layout. findsView fills it once per
	 * inflated row, and it lives in that row's tag.
	 */
	private class CommFollowViewHodler {
		private ImageView ivData;
		private View view;
		private MImageViewMatrix bivData;
		private TextView tvNekname, tvTeam, tvTitle, tvConten, tvTuijian,
				tvPingl, tvDianz;
		private ImageView ivVip, ivLong, ivDongtu;
		private ImageView ivBtnOther, ivPlayer;
		private LinearLayout llTuijian;
		private RelativeLayout rlTuijian, rlPingl, rlDianz;
		private TextView tvTuiName;
		private CircleImageView criIv;
		private CheckBox ivTuijian, ivDianz;
		private ImageView ivPingl;
		private CheckBox ivGzhu;
		private View lineTuijian;
		private IjkVideoView ijkVideoView;
		private View viewYingy;
		private RelativeLayout rlVideo, rlData, rlLongData, rlChePter;
		private ImageView ivVideo, ivDataLong;
		private TextView tvlongTitle;
	}

	/**
	 * View cache for the two-image layout, filled by findsViewTwo.
	 */
	private class CommFollowViewHodler2 {
		private ImageView ivBtnOther;
		private MImageViewMatrix ivDataLift, ivDataRight;
		private TextView tvNekname, tvTeam, tvTitle, tvConten, tvTuijian,
				tvPingl, tvDianz;
		private ImageView ivVip;
		private LinearLayout llTuijian;
		private RelativeLayout rlTuijian, rlPingl, rlDianz;
		private TextView tvTuiName;
		private CircleImageView criIv;
		private CheckBox ivTuijian, ivDianz;
		private ImageView ivPingl;
		private CheckBox ivGzhu;
		private View lineTuijian;
	}

	/**
	 * View cache for the grid layout, filled by findsViewThero.
	 */
	private class CommFollowViewHodler3 {
		private ImageView ivBtnOther;
		private NoScrollGridView gridView;
		private TextView tvNekname, tvTeam, tvTitle, tvConten, tvTuijian,
				tvPingl, tvDianz;
		private ImageView ivVip;
		private LinearLayout llTuijian;
		private RelativeLayout rlTuijian, rlPingl, rlDianz;
		private TextView tvTuiName;
		private CircleImageView criIv;
		private CheckBox ivTuijian, ivDianz;
		private ImageView ivPingl;
		private CheckBox ivGzhu;
		private View lineTuijian;
	}

	/**
	 * Shared follow checkbox handler. The row index comes from the button's tag. Checking sends
	 * addfollow and fades the box out; unchecking sends unfollow. initData detaches this handler
	 * before it resets a recycled box, so binding a row never triggers it.
	 */
	private class FollowItemOnCheccheListener implements
			CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			int post = (Integer) buttonView.getTag();
			if (isChecked) {
				gzhu = 0;
				initGuanzhuData(buttonView, gzhu, post);
			} else {
				gzhu = 1;
				initGuanzhuData(buttonView, gzhu, post);
			}
		}
	}

	/**
	 * Plays the like animation forward and then in reverse (one repeat in REVERSE mode). With
	 * fill-after off, the icon ends at its normal state.
	 */
	private void showAniw(CheckBox cheView) {
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.dyna_text_down_zan);
		anim.setFillAfter(false);
		anim.setRepeatCount(1);
		anim.setRepeatMode(Animation.REVERSE);
		cheView.startAnimation(anim);
	}

	/**
	 * Draws a pending single-image post from local data. The name comes from the item, the avatar
	 * from the user's stored image, and counters, badges and the more button are hidden. Text over
	 * 150 characters is cut to 150 plus "..." before HTML parsing. For example, 200 characters
	 * become 150 followed by "...". The image is the first local bitmap from getListSend, so that
	 * list must have an entry whenever the attachments have images. A tap still opens the uploaded
	 * path2.
	 */
	private void showChesend(View convertView, CommFollowViewHodler viewHodler,
			int position) {
		TwitterTetrunData twitterTetrunData = listData.get(position);
		List<ImageItem> listItem = listData.get(position).getListSend();
		viewHodler.ivVip.setVisibility(View.GONE);
		viewHodler.ivTuijian.setChecked(false);
		viewHodler.ivDianz.setChecked(false);
		viewHodler.ivGzhu.setVisibility(View.GONE);
		viewHodler.tvNekname
				.setText(twitterTetrunData.getUserName());
		viewHodler.tvTeam
				.setText(twitterTetrunData.getPublishTime());
		viewHodler.llTuijian.setVisibility(View.GONE);

		String url = userPreferences.getString(Constants.USER_IMAGE, "");
		viewHodler.criIv.setImageUrl(url, loader);
		viewHodler.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
		viewHodler.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);

		TwitterContentInfoData twitterContentInfoData = listData.get(position)
				.getTwitterContentInfo();
		TwitterPropertyInfoData twitterPropertyInfoData = listData.get(position)
				.getTwitterPropertyInfo();
		if (twitterContentInfoData.getTitle() == null
				|| "".equals(twitterContentInfoData.getTitle().replace(" ", ""))) {
			viewHodler.tvTitle.setVisibility(View.GONE);
		} else {
			viewHodler.tvTitle.setVisibility(View.VISIBLE);
			viewHodler.tvTitle.setText(twitterContentInfoData.getTitle());
		}
		if (twitterContentInfoData.getTwitterContent() == null || "".equals(twitterContentInfoData.getTwitterContent().replace(" ", ""))) {
			viewHodler.tvConten.setVisibility(View.GONE);
		} else {
			viewHodler.tvConten.setVisibility(View.VISIBLE);
			String s = twitterContentInfoData.getTwitterContent();
			if (twitterContentInfoData.getTwitterContent().length() > 150) {
				s = s.substring(0, 150) + "...";
			}
			viewHodler.tvConten.setText(Html.fromHtml(s));
		}
		viewHodler.tvTuijian.setVisibility(View.GONE);
		viewHodler.tvPingl.setVisibility(View.GONE);
		viewHodler.tvDianz.setVisibility(View.GONE);
		viewHodler.ivBtnOther.setVisibility(View.GONE);

		TwitterAttachMents twitterAttachMents = listData.get(position)
				.getAttachments();
		if (twitterAttachMents != null
				&& twitterAttachMents.getImgs() != null
				&& twitterAttachMents.getImgs().size() > 0) {
			viewHodler.bivData.setVisibility(View.VISIBLE);
			viewHodler.bivData.setBitmapWidth(width);
			viewHodler.bivData.setSendBitmap(listItem.get(0).getBitmap());
			final ArrayList<String> list1 = new ArrayList<String>();
			list1.add(twitterAttachMents.getImgs()
					.get(0).getPath2());
			viewHodler.bivData.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					imageBrower(0, list1);
				}
			});
		} else {
			viewHodler.bivData.setVisibility(View.GONE);
		}
	}

	/**
	 * Two-image version of showChesend. getListSend must hold at least two bitmaps, and each goes
	 * through BitmapUtil.toJunxinBitmap before display at half-screen width, computed as in
	 * initView2.
	 */
	private void showChesend2(View convertView,
			CommFollowViewHodler2 viewHodler, int position) {
		TwitterTetrunData twitterTetrunData = listData.get(position);
		List<ImageItem> listItem = listData.get(position).getListSend();
		viewHodler.ivVip.setVisibility(View.GONE);
		viewHodler.ivTuijian.setChecked(false);
		viewHodler.ivDianz.setChecked(false);
		viewHodler.ivGzhu.setVisibility(View.GONE);
		viewHodler.llTuijian.setVisibility(View.GONE);
		viewHodler.ivBtnOther.setVisibility(View.GONE);
		viewHodler.tvNekname
				.setText(twitterTetrunData.getUserName());
		viewHodler.tvTeam
				.setText(twitterTetrunData.getPublishTime());
		String url = userPreferences.getString(Constants.USER_IMAGE, "");
		viewHodler.criIv.setImageUrl(url, loader);
		viewHodler.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
		viewHodler.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);

		TwitterContentInfoData twitterContentInfoData = listData.get(position)
				.getTwitterContentInfo();
		TwitterPropertyInfoData twitterPropertyInfoData = listData.get(position)
				.getTwitterPropertyInfo();
		if (twitterContentInfoData.getTitle() == null
				|| "".equals(twitterContentInfoData.getTitle().replace(" ", ""))) {
			viewHodler.tvTitle.setVisibility(View.GONE);
		} else {
			viewHodler.tvTitle.setVisibility(View.VISIBLE);
			viewHodler.tvTitle.setText(twitterContentInfoData.getTitle());
		}
		if (twitterContentInfoData.getTwitterContent() == null || "".equals(twitterContentInfoData.getTwitterContent().replace(" ", ""))) {
			viewHodler.tvConten.setVisibility(View.GONE);
		} else {
			viewHodler.tvConten.setVisibility(View.VISIBLE);
			String s = twitterContentInfoData.getTwitterContent();
			if (twitterContentInfoData.getTwitterContent().length() > 150) {
				s = s.substring(0, 150) + "...";
			}
			viewHodler.tvConten.setText(Html.fromHtml(s));
		}
		viewHodler.tvTuijian.setVisibility(View.GONE);
		viewHodler.tvPingl.setVisibility(View.GONE);
		viewHodler.tvDianz.setVisibility(View.GONE);

		TwitterAttachMents twitterAttachMents = listData.get(position)
				.getAttachments();
		viewHodler.ivDataLift.setVisibility(View.VISIBLE);
		viewHodler.ivDataRight.setVisibility(View.VISIBLE);

		// Same 2dp-gap half width as the server-post layout, so a pending post and its server
		// version take the same space.
		float halfWidth = (width - DensityUtil.dip2px(context, 2)) / 2f;
		viewHodler.ivDataLift.setBitmapWidth(halfWidth);
		viewHodler.ivDataRight.setBitmapWidth(halfWidth);
		viewHodler.ivDataLift.setSendBitmap(BitmapUtil.toJunxinBitmap(listItem
				.get(0).getBitmap()));
		viewHodler.ivDataRight.setSendBitmap(BitmapUtil.toJunxinBitmap(listItem
				.get(1).getBitmap()));
		final ArrayList<String> list2 = new ArrayList<String>();
		list2.add(twitterAttachMents.getImgs().get(0).getPath2());
		list2.add(twitterAttachMents.getImgs().get(1).getPath2());
		viewHodler.ivDataLift.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				imageBrower(0, list2);
			}
		});
		viewHodler.ivDataRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				imageBrower(1, list2);
			}
		});
	}

	/**
	 * Grid version of showChesend. The grid adapter works on a copy of the local bitmaps, so later
	 * changes to getListSend do not reach the adapter, while taps open the attachment path2 at the
	 * same index.
	 */
	private void showChesend3(View convertView,
			CommFollowViewHodler3 viewHodler, int position) {
		TwitterTetrunData twitterTetrunData = listData.get(position);
		List<ImageItem> listItem = listData.get(position).getListSend();
		viewHodler.ivVip.setVisibility(View.GONE);
		viewHodler.ivTuijian.setChecked(false);
		viewHodler.ivDianz.setChecked(false);
		viewHodler.ivGzhu.setVisibility(View.GONE);
		viewHodler.ivBtnOther.setVisibility(View.GONE);
		viewHodler.llTuijian.setVisibility(View.GONE);
		viewHodler.tvNekname
				.setText(twitterTetrunData.getUserName());
		viewHodler.tvTeam
				.setText(twitterTetrunData.getPublishTime());

		String url = userPreferences.getString(Constants.USER_IMAGE, "");
		viewHodler.criIv.setImageUrl(url, loader);
		viewHodler.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
		viewHodler.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);

		TwitterContentInfoData twitterContentInfoData = listData.get(position)
				.getTwitterContentInfo();
		TwitterPropertyInfoData twitterPropertyInfoData = listData.get(position)
				.getTwitterPropertyInfo();
		if (twitterContentInfoData.getTitle() == null
				|| "".equals(twitterContentInfoData.getTitle().replace(" ", ""))) {
			viewHodler.tvTitle.setVisibility(View.GONE);
		} else {
			viewHodler.tvTitle.setVisibility(View.VISIBLE);
			viewHodler.tvTitle.setText(twitterContentInfoData.getTitle());
		}
		if (twitterContentInfoData.getTwitterContent() == null || "".equals(twitterContentInfoData.getTwitterContent().replace(" ", ""))) {
			viewHodler.tvConten.setVisibility(View.GONE);
		} else {
			viewHodler.tvConten.setVisibility(View.VISIBLE);
			String s = twitterContentInfoData.getTwitterContent();
			if (twitterContentInfoData.getTwitterContent().length() > 150) {
				s = s.substring(0, 150) + "...";
			}
			viewHodler.tvConten.setText(Html.fromHtml(s));
		}
		viewHodler.tvTuijian.setVisibility(View.GONE);
		viewHodler.tvPingl.setVisibility(View.GONE);
		viewHodler.tvDianz.setVisibility(View.GONE);

		TwitterAttachMents twitterAttachMents = listData.get(position)
				.getAttachments();
		List<ImageItem> imgs = new ArrayList<ImageItem>();
		viewHodler.gridView.setVisibility(View.VISIBLE);
		imgs.addAll(listItem);
		ViewGroup.LayoutParams params = viewHodler.gridView.getLayoutParams();
		viewHodler.gridView.setLayoutParams(params);
		NoScrollGridAdapterSend adapter = new NoScrollGridAdapterSend(context,
				imgs);
		viewHodler.gridView.setAdapter(adapter);

		final ArrayList<String> list3 = new ArrayList<String>();
		for (int i = 0; i < twitterAttachMents.getImgs().size(); i++) {
			list3.add(twitterAttachMents.getImgs().get(i)
					.getPath2());
		}
		viewHodler.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				imageBrower(index, list3);
			}
		});
		adapter.notifyDataSetChanged();
	}

	/**
	 * Builds and sends a follow or unfollow request for the post's author. When IPUtils.getIp
	 * returns null, nothing is sent and nothing is shown. Flag 0 chooses addfollow and fades out
	 * the checkbox when one is given; flag 1 chooses unfollow. Any other flag keeps the addfollow
	 * default.
	 */
	private void initGuanzhuData(CompoundButton buttonView, int flag,
			int position) {
		String ip = IPUtils.getIp(context);
		if (ip != null) {
			long followId = listData.get(position).getUserInfo().getUserId();
			String url;
			String action = addfollow;
			switch (flag) {
			case 0:
				action = addfollow;
				if (buttonView != null) {
					hindView(buttonView);
				}

				break;
			case 1:
				action = unfollow;
				break;
			}
			url = "https://api.social.example/api/" + action + "userId=" + userId
					+ "&followId=" + followId + "&st="
					+ StringUtils.toST(st);
			initGuanzhuSend(url, position);
		}
	}

	/**
	 * Fades the button with gunz_alpha_hind and marks it GONE only when the animation ends, so the
	 * fade is visible before the button leaves the layout.
	 */
	private void hindView(final CompoundButton buttonView) {
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.gunz_alpha_hind);
		anim.setAnimationListener(new Animation.AnimationListener() {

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
	 * Works out whether the URL was a follow or an unfollow from the action fragment it contains,
	 * and records isFollow only when the server returns code 0. Every non-null reply shows its
	 * message. Network errors are ignored, so the list item keeps its old follow state.
	 */
	private void initGuanzhuSend(String url, final int post) {
		final boolean isFollowAction = url.contains(addfollow);
		Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {

			@Override
			public void onResponse(TuijianRetrun s) {
				if (s != null) {
					ShowToast.show(s.getMessage(), context);
					if (s.getCode() == 0 && isFollowAction) {// 关注成功
						listData.get(post).setIsFollow(1);
					} else if (s.getCode() == 0) {// 取消关注
						listData.get(post).setIsFollow(0);
					}
				}
			}

		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}
		};

		MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(
				url, listener, errorListener, TuijianRetrun.class);
		// The st value is masked before logging. For example, "&st=abc&x=1" is logged as
		// "&st=***&x=1".
		Log.i("oye", url.replaceAll("&st=[^&]*", "&st=***"));
		queue.add(request);
	}

	/**
	 * Maps the action code to recommand, setgood or setBad and builds the request for the post's
	 * twitterId. Any other code falls back to setgood. Unlike the follow, favorite and delete
	 * builders, this one sends without checking IPUtils.getIp.
	 */
	private void initTuiZanData(int flag, int position) {
		long twitterId = listData.get(position).getTwitterPropertyInfo()
				.getTwitterId();
		String url;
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
		}
		url = "https://api.social.example/api/" + action + "userId=" + userId + "&twitterId="
				+ twitterId + "&st=" + StringUtils.toST(st);
		initTuiZanDataSend(url, twitterId);
	}

	/**
	 * A successful reply matters only for a recommendation, whose data is handed to the host
	 * through gettuijian. On a network error, the post is found again by twitterId rather than by
	 * row index, so the rollback stays correct after rows move. The error path undoes the change
	 * made beforehand: a like that took the count from 5 to 6 goes back to 5 with isGood 0. It
	 * then redraws the list and shows a failure toast.
	 */
	private void initTuiZanDataSend(String url, long tid) {
		Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {

			@Override
			public void onResponse(TuijianRetrun s) {
				if (s.getCode() == 0) {
					if (url.contains(recommand)) {
						if (tuijianListener != null) {
							tuijianListener.gettuijian(s.getData());
						}
						
					}
				}

			}

		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				for (TwitterTetrunData data : listData) {
					if (data.getTwitterPropertyInfo().getTwitterId() == tid) {
						TwitterPropertyInfoData info = data.getTwitterPropertyInfo();
						if (url.contains(recommand)) {
							info.setRecommandCount(info.getRecommandCount() - 1);
							data.setIsRecommand(0);
						} else if (url.contains(setgood)) {
							info.setGoodCount(info.getGoodCount() - 1);
							data.setIsGood(0);
						} else if (url.contains(setBad)) {
							info.setGoodCount(info.getGoodCount() + 1);
							data.setIsGood(1);
						}
						break;
					}
				}
				notifyDataSetChanged();
				ShowToast.show("数据访问失败", context);
			}
		};

		MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(
				url, listener, errorListener, TuijianRetrun.class);
		queue.add(request);
	}

	/**
	 * Builds a favorite or unfavorite request for the post. Like the follow path, it sends nothing
	 * when IPUtils.getIp returns null.
	 */
	private void initShcangData(int flag, int position) {
		String ip = IPUtils.getIp(context);
		if (ip != null) {
			long twitterId = listData.get(position).getTwitterPropertyInfo()
					.getTwitterId();
			String url;
			String action = favorite;
			switch (flag) {
			case 0:
				action = favorite;
				break;
			case 1:
				action = unfavorite;
				break;
			}
			url = "https://api.social.example/api/" + action + "userId=" + userId
					+ "&twitterId=" + twitterId + "&st="
					+ StringUtils.toST(st);
			initShcangDataSend(url, position);
		}
	}

	private void initShcangDataSend(String url, final int post) {
		// The action code is copied when the request is queued. A later popup click that changes
		// shcang therefore cannot change how this reply is recorded.
		final int flag = shcang;
		Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {

			@Override
			public void onResponse(TuijianRetrun s) {
				ShowToast.show(s.getMessage(), context);
				if (s.getCode() != 0) {
					return;
				}
				if (flag == 0) {//收藏成功
					listData.get(post).setIsFavorite(1);
				} else {
					listData.get(post).setIsFavorite(0);
				}
			}

		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}
		};

		MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(
				url, listener, errorListener, TuijianRetrun.class);
		queue.add(request);
	}

	/**
	 * Builds the delete request for the post. Like the favorite path, it sends nothing when
	 * IPUtils.getIp returns null.
	 */
	private void initDataDelte(int position) {
		String ip = IPUtils.getIp(context);
		if (ip != null) {
			long twitterId = listData.get(position).getTwitterPropertyInfo()
					.getTwitterId();
			String url;
			String action = deltwitter;
			url = "https://api.social.example/api/" + action + "userId=" + userId
					+ "&twitterId=" + twitterId + "&st="
					+ StringUtils.toST(st);
			initDataDelteSend(url, position);
		}
	}

	/**
	 * Code -1 suppresses the toast entirely. Code 0 reports the row index to the host through
	 * updata, so the host can remove the row. The index is the one the row had when the request
	 * was sent.
	 */
	private void initDataDelteSend(String url, final int post) {
		Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {

			@Override
			public void onResponse(TuijianRetrun s) {
				if (s != null) {
					if (s.getCode() != -1) {
						ShowToast.show(s.getMessage(), context);
						if (s.getCode() == 0) {
							if (tuijianListener != null) {
								tuijianListener.updata(post);
							}
						}
					}
				}

			}

		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}
		};

		MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(
				url, listener, errorListener, TuijianRetrun.class);
		queue.add(request);
	}

	/**
	 * Shows the more-actions popup under the tapped button. measure(0, 0) measures with
	 * unspecified specs to get the popup's natural size before it is shown, so that its right edge
	 * can line up with the anchor. With the background set, focusable and outside-touchable, a tap
	 * outside or the back key closes it.
	 */
	private void showOther(View v) {
		View otherLayot = View.inflate(context,
				R.layout.popup_follow_item, null);
		final PopupWindow popupWindow = new PopupWindow(otherLayot,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		otherLayot.measure(0, 0);
		int popupWidth = otherLayot.getMeasuredWidth();
		int popupHeight = otherLayot.getMeasuredHeight();
		int[] location = new int[2];
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		v.getLocationOnScreen(location);
		Button btnShcang = (Button) otherLayot
				.findViewById(R.id.pupup_follow_item_shcang);
		Button btnGzhu = (Button) otherLayot
				.findViewById(R.id.pupup_follow_item_gzhu);
		Button btnShchu = (Button) otherLayot
				.findViewById(R.id.pupup_follow_item_shchu);
		Button btnJubao = (Button) otherLayot
				.findViewById(R.id.pupup_follow_item_jubao);
		Button btnPbi = (Button) otherLayot
				.findViewById(R.id.pupup_follow_item_pbi);
		// Each button carries the row index in its tag, because its click handler runs after this
		// method has returned.
		int post = (Integer) v.getTag();
		btnShcang.setTag(post);
		btnGzhu.setTag(post);
		btnShchu.setTag(post);

		if (listData.get(post).getIsFavorite() == 1) {
			btnShcang.setText("取消收藏");
		} else {
			btnShcang.setText("收藏");
		}
		if (listData.get(post).getIsFollow() == 1) {
			btnGzhu.setText("已关注");
		} else {
			btnGzhu.setText("关注");
		}
		btnJubao.setVisibility(View.GONE);
		btnPbi.setVisibility(View.GONE);
		// Own posts offer delete and no follow. Other posts offer follow only on index-style
		// lists. Report and block stay hidden in every case.
		if (listData.get(post).getUserInfo().getUserId() == userId) {
			btnGzhu.setVisibility(View.GONE);
			btnShchu.setVisibility(View.VISIBLE);
		} else {
			if (isIndex) {
				btnGzhu.setVisibility(View.VISIBLE);
			} else {
				btnGzhu.setVisibility(View.GONE);
			}
			btnShchu.setVisibility(View.GONE);
		}

		// Delete asks for confirmation first. Only the dialog's confirm closes the popup and sends
		// the request.
		btnShchu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowHintDialog showHintDialog = new ShowHintDialog();
				final int post = (Integer) v.getTag();
				showHintDialog
						.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {

							@Override
							public void onClick() {
								popupWindow.dismiss();
								initDataDelte(post);
							}
						});
				showHintDialog.ShowHint("", "确认删除该微博吗?", context, 1);

			}
		});
		// Follow from the menu toggles according to the post's current isFollow. It passes no
		// button, so nothing fades, and the list item changes only once the server confirms.
		btnGzhu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				final int post = (Integer) v.getTag();
				if (listData.get(post).getIsFollow() == 1) {// 已关注
					gzhu = 1;
					initGuanzhuData(null, gzhu, post);
				} else {// 未关注
					gzhu = 0;
					initGuanzhuData(null, gzhu, post);
				}

			}
		});
		// Favorite toggles according to isFavorite. The action code goes through the shared shcang
		// field, which the send step copies.
		btnShcang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				final int post = (Integer) v.getTag();
				if (listData.get(post).getIsFavorite() == 1) {// 已收藏
					shcang = 1;
					initShcangData(shcang, post);
				} else {// 未收藏
					shcang = 0;
					initShcangData(shcang, post);
				}
			}
		});
		// Right-aligns the popup with the anchor, 5dp below it. For example, an anchor at x = 900
		// that is 60 wide, with a popup 300 wide, places the popup at x = 660.
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0]
				+ v.getWidth() - popupWidth, location[1] + v.getHeight()
				+ DensityUtil.dip2px(context, 5));
	}

	/**
	 * Host callback, set through setTuijianListener. It may be null, and most call sites check for
	 * that before using it.
	 */
	private TuijianListener tuijianListener;

	public void setTuijianListener(TuijianListener tuiListener) {
		this.tuijianListener = tuiListener;
	}

	/**
	 * gettuijian receives the data from a successful recommend reply. updata receives the row
	 * index of a deleted post. plun receives a comment tap, onPalyer a video tap, and onGotoUrl a
	 * link that contains "http".
	 */
	public interface TuijianListener {
		void gettuijian(long twitterId);

		void updata(int pos);

		void plun(int pos);

		void onPalyer(int pos);

		void onGotoUrl(String url);
	}

	/**
	 * Turns HTML post text into clickable, length-limited text. The link movement method makes
	 * links respond to taps. The text is then copied into a builder, and all spans are cleared,
	 * which drops HTML styling as well. Only the URL ranges get a MyURLSpan again, so link taps go
	 * through this adapter. Text longer than 150 characters is cut to 150 with no ellipsis. For
	 * example, 180 characters display as the first 150.
	 */
	public void fuTextInit(TextView tv, String srt) {
		Html.fromHtml(srt);
		tv.setText(Html.fromHtml(srt));
		Spanned spanned = Html.fromHtml(srt);
		Spannable sp = (Spannable) spanned;
		tv.setText(sp);
		tv.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod
				.getInstance());

		CharSequence text = tv.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp1 = (Spannable) tv.getText();
			URLSpan[] urls = sp1.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
				style.setSpan(myURLSpan, sp1.getSpanStart(url),
						sp1.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// The cut runs after the spans are re-attached, so a link that crosses the 150
			// boundary keeps its span over the part that remains.
			if (style.length() > 150) {
				tv.setText(style.subSequence(0, 150));
			} else {
				tv.setText(style);
			}

		}
	}

	/**
	 * Link span that draws without an underline in a fixed accent color and sends taps to a topic,
	 * a profile or the host.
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

		/**
		 * After the highlight and link colors are made transparent, the link is routed. A link
		 * containing "http" anywhere goes to the host. Any other link is split on "/" and on "?".
		 * For example, "a/b/c/7?type=1&tid=9" gives type 1, so topic 9 opens. "a/b/c/alice" has no
		 * type, and its fourth segment, "alice", opens that profile. A missing or non-numeric tid
		 * throws NumberFormatException, which is caught and only logged.
		 */
		@Override
		public void onClick(View widget) {
			((TextView) widget).setHighlightColor(Color
					.parseColor("#00000000"));
			((TextView) widget).setLinkTextColor(Color
					.parseColor("#00000000"));
			String str = mUrl;
			if (!str.contains("http")) {
				String strats[] = str.split("/");
				String strs[] = str.split("\\?");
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
				if (tname != null && tname.equals("1")) {//进入话题数据
					try {
						int tid = Integer.valueOf(map.get("tid"));
						initSendThemeData(tid);
					} catch (NumberFormatException e) {
						Log.i("oye", "url" + mUrl);
					}
				} else if (strats.length >= 4) {//进入个人首页
					gotoTherIndex(strats[3]);
				} else {
					Log.i("oye", "url" + mUrl);
				}
			} else {
				tuijianListener.onGotoUrl(mUrl);
			}
		}
	}
	
	/**
	 * Fetches topic details before opening the topic screen. The progress dialog appears before
	 * the request is queued, and both callbacks dismiss it. Code 0 opens the topic; any other
	 * code, or a network error, shows a failure toast.
	 */
	private void initSendThemeData(int topicId) {
		String url = "https://api.social.example/api/" + gettopicinfo
				+ "userId=" + userId
				+ "&st=" + StringUtils.toST(st) + "&topicId="+topicId;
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
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				DialgoPressUtils.dismiss();
				ShowToast.show("数据访问失败", context);
			}
		};

		MyCustomRequest<ThemeAeraDataRetrun> request = new MyCustomRequest<ThemeAeraDataRetrun>(url,
				listener, errorListener, ThemeAeraDataRetrun.class);
		DialgoPressUtils.show(context);
		Log.i("oye", url.replaceAll("&st=[^&]*", "&st=***"));
		queue.add(request);
	}
	/**
	 * Passes the topic data as a Gson JSON string under "jstheme", with istheme 0 and isLog false,
	 * because the extras carry a string and not the object.
	 */
	public void gotoThemeData(ThemeAeraDataRetrun themereta)  {// 进入话题数据
		Intent intent = new Intent(context, ThemeAreaDataActivity.class);
		Gson gson = new Gson();
		String jstheme = gson.toJson(themereta.getData());
		intent.putExtra("istheme", 0);
		intent.putExtra("jstheme", jstheme);
		intent.putExtra("isLog", false);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.activity_next_in,
				R.anim.activity_next_out);
	}
	
	/**
	 * Opens the profile screen by name, with the given value stored under the "otherUserName"
	 * extra.
	 */
	public void gotoTherIndex(String otgerUserId) {// 进入个人首页
		Intent intent = new Intent(context, OtherIndexActivity.class);
		intent.putExtra("otherUserName", otgerUserId);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.activity_next_in,
				R.anim.activity_next_out);
	}
}
