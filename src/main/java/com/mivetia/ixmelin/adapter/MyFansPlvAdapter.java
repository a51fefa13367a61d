/*
 * Shows a list of fans, each with avatar, name, signature, fan count, VIP badge and a follow
 * toggle, using a request queue and image loader supplied by the caller. A tap on the follow area
 * switches the icon and the list item's follow flag at once, then calls the follow or unfollow
 * endpoint. On a failed or non-zero reply both the icon and the flag are switched back, and the
 * icon is touched only if the view still shows the same row. On success the locally stored follow
 * count in SharedPreferences goes up or down by one.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.mivetia.ixmelin.activitys.TuijianRetrun;
import com.mivetia.ixmelin.bean.OtherFansUserInfo;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.sqlitedata.UserImageDbUtilts;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.utils.DataUstils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.NuberUtil;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MyFansPlvAdapter extends BaseAdapter {
	private String addfollow = "twitter/addfollow?";
	private String unfollow = "twitter/unfollow?";
	/**
	 * The constructor replaces this list with the caller's list, so later changes to that list
	 * show up after the caller notifies the adapter.
	 */
	private List<OtherFansUserInfo> listData = new ArrayList<OtherFansUserInfo>();
	private Context context;
	private int userId;
	private String otherUserID;
	private String st;
	private RequestQueue queue;
	private ImageLoader loader;
	private SharedPreferences userPreferences;
	private UserImageDbUtilts userImageDbUtilts;

	public MyFansPlvAdapter(Context context, List<OtherFansUserInfo> listData, int userId, String otherUserID,
			String st, RequestQueue queue, ImageLoader loader) {
		super();
		this.context = context;
		this.userId = userId;
		this.otherUserID = otherUserID;
		this.st = st;
		this.queue = queue;
		this.loader = loader;
		this.listData = listData;
		// Resolves avatar URLs in getView from user id, image name, image version and fan date.
		userImageDbUtilts = new UserImageDbUtilts(context);
	}

	@Override
	public int getCount() {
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OtherViewHodler viewHodler;
		if (convertView == null) {
			viewHodler = new OtherViewHodler();
			convertView = View.inflate(context, R.layout.other_fans_item, null);
			viewHodler.civhand = (CircleImageView) convertView.findViewById(R.id.iv_other_fans_item_hand);
			viewHodler.tvNekname = (TextView) convertView.findViewById(R.id.tv_other_fans_item_nekName);
			viewHodler.tvQianm = (TextView) convertView.findViewById(R.id.tv_other_fans_item_qianm);

			viewHodler.tvXinxi = (TextView) convertView.findViewById(R.id.tv_other_fans_item_xinxi);
			viewHodler.ivVIP = (ImageView) convertView.findViewById(R.id.iv_other_fans_item_vip);
			viewHodler.checGuanz = (ImageView) convertView.findViewById(R.id.che_other_fans_item_guanz);
			viewHodler.rlGuanz = (RelativeLayout) convertView.findViewById(R.id.rl_other_fans_item_guanz);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (OtherViewHodler) convertView.getTag();
		}
		if (listData.get(position).getUserInfo().getIsVip() == 1) {
			viewHodler.ivVIP.setVisibility(View.VISIBLE);
		} else {
			viewHodler.ivVIP.setVisibility(View.GONE);
		}
		// The checGuanz tag mirrors the follow flag as a Boolean, which the click handler and the
		// request callbacks read and flip.
		if (listData.get(position).getIsFollow() == 1) {
			viewHodler.checGuanz.setBackgroundResource(R.drawable.icon_other_fans_item_fans_ture);
			viewHodler.checGuanz.setTag(true);
		} else {
			viewHodler.checGuanz.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_false);
			viewHodler.checGuanz.setTag(false);
		}

		// A positive fan count is formatted by NuberUtil; zero or less shows a "no fans" text
		// instead.
		if(listData.get(position).getUserPropertyInfo().getFansCount()>0)
		{
			viewHodler.tvXinxi.setText("粉丝　："+NuberUtil.GeshiIneFans(listData.get(position).getUserPropertyInfo().getFansCount()));
		}else
		{
			viewHodler.tvXinxi.setText("没有粉丝");
		}
		// The follow area carries its row position, which the callbacks compare against later to
		// tell whether the view was recycled.
		viewHodler.rlGuanz.setTag(position);
		final ImageView imageView = viewHodler.checGuanz;
		final RelativeLayout rllayout = viewHodler.rlGuanz;
		viewHodler.tvNekname.setText(listData.get(position).getUserInfo().getUserName());
		viewHodler.tvQianm.setText(listData.get(position).getUserInfo().getUserDetails());

		// The fan date goes into the avatar lookup; if it cannot be parsed, 0 is passed instead.
		long time = 0;
		try {
			time = DataUstils.stringToLong(listData.get(position).getUserFanInfo().getCreateDate());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String handurl = userImageDbUtilts.dbgetUserHandUurl(listData.get(position).getUserInfo().getUserId(),
				listData.get(position).getUserInfo().getUserImage(), listData.get(position).getUserInfo().getUserImageVer(),
				time);
		viewHodler.civhand.setImageUrl(handurl, loader);
		viewHodler.civhand.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
		viewHodler.civhand.setErrorImageResId(R.drawable.frag_munit_itme_hand);

		viewHodler.rlGuanz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: a row not yet followed has tag false, so a tap shows the followed icon,
				// sets the tag true and sends flag 1; a second tap sends flag 0.
				boolean ische = (boolean) imageView.getTag();
				if (!ische) {
					imageView.setBackgroundResource(R.drawable.icon_other_fans_item_fans_ture);
					imageView.setTag(true);
					int post = (int) v.getTag();
					initGuanzhuData(1, post, imageView, rllayout);
				} else {
					imageView.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_false);
					imageView.setTag(false);
					int post = (int) v.getTag();
					initGuanzhuData(0, post, imageView, rllayout);
				}
			}
		});
		return convertView;
	}

	/***
	 * 关注按钮
	 * 
	 * @param flag
	 */

	private void initGuanzhuData(int flag, int position, ImageView imageView, RelativeLayout rllayout) {
		// The follow flag changes before the request is sent, so the reply handlers see the new
		// state and undo it on failure.
		listData.get(position).setIsFollow(flag);

		// The user to follow or unfollow comes from the property info of the row, not from the
		// user info.
		long followId = listData.get(position).getUserPropertyInfo().getUserId();

		String action = this.addfollow;
		if (flag == 1) {
			action = this.addfollow;
		} else {
			action = unfollow;
		}
		String url = "https://api.gameclient.example/api/" + action + "userId=" + userId + "&followId=" + followId
				+ "&st=" + StringUtils.toST(st);
		initGuanzhuSend(url, position, imageView, rllayout);
	}

	/**
	 * 发送请求
	 * 
	 * @param url
	 */
	private void initGuanzhuSend(String url, final int post, final ImageView imageView, RelativeLayout rllayout) {
		Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
			@Override
			public void onResponse(TuijianRetrun s) {
				// Holds the icon state as it is when the reply arrives, used to switch it back on
				// failure.
				boolean ische = (boolean) imageView.getTag();
				if (s != null && s.getCode() == 0) {
					ShowToast.show(s.getMessage(), context);
					// After a follow the flag is 1, so savaData(false) adds one; after an unfollow
					// it subtracts one. Example: a stored count of 5 becomes 6 after a successful
					// follow.
					if (listData.get(post).getIsFollow() == 1) {
						savaData(false);
					} else {
						savaData(true);
					}
				} else {
					if (s != null) {
						ShowToast.show(s.getMessage(), context);
					} else {
						ShowToast.show("操作失败", context);
					}
					// The icon is switched back only if the follow area still carries this
					// position; otherwise the view now shows another row and only the data is
					// restored.
					if (Integer.valueOf(post).equals(rllayout.getTag())) {
						imageView.setTag(!ische);
						imageView.setBackgroundResource(!ische ? R.drawable.icon_other_fans_item_fans_ture
								: R.drawable.icon_other_fans_item_guanz_false);
					}
					// Restores the follow flag to its value before the tap.
					if (listData.get(post).getIsFollow() == 1) {
						listData.get(post).setIsFollow(0);
					} else {
						listData.get(post).setIsFollow(1);
					}
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Same rollback as for a non-zero reply, without a toast: the icon reverts when
				// the view still shows this row, and the flag always reverts.
				boolean ische = (boolean) imageView.getTag();
				if (Integer.valueOf(post).equals(rllayout.getTag())) {
					imageView.setTag(!ische);
					imageView.setBackgroundResource(!ische ? R.drawable.icon_other_fans_item_fans_ture
							: R.drawable.icon_other_fans_item_guanz_false);
				}
				listData.get(post).setIsFollow(listData.get(post).getIsFollow() == 1 ? 0 : 1);
			}
		};
		MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url, listener, errorListener,
				TuijianRetrun.class);
		queue.add(request);
	}

	/****
	 * 更新本地保存的关注数量
	 * 
	 * @param isUnfollow true 减一，false 加一
	 */
	private void savaData(boolean isUnfollow) {
		// Preferences are fetched on first use and kept for later calls.
		if (userPreferences == null) {
			userPreferences = context.getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE);
		}
		int nuber;
		if (isUnfollow) {
			nuber = userPreferences.getInt(Constants.USER_GUANZNUBER, 0);
			nuber--;

		} else {
			nuber = userPreferences.getInt(Constants.USER_GUANZNUBER, 0);
			nuber++;
		}
		// The count never goes below zero: a stored 0 followed by an unfollow stays 0.
		if (nuber < 0) {
			nuber = 0;
		}
		SharedPreferences.Editor editor = userPreferences.edit();
		editor.putInt(Constants.USER_GUANZNUBER, nuber);
		// commit writes synchronously before returning.
		editor.commit();
	}

	/**
	 * Cached row views; checGuanz holds the follow state in its tag and rlGuanz holds the row
	 * position in its tag.
	 */
	private class OtherViewHodler {
		public TextView tvNekname;
		public CircleImageView civhand;
		public TextView tvXinxi, tvQianm;
		public ImageView checGuanz, ivVIP;
		public RelativeLayout rlGuanz;
	}
}
