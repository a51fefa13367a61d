/*
 * Renders a list of comments where each row shows the author, time, avatar, a like toggle with its
 * count, and content whose HTML links are rewritten into custom clickable spans. getView binds
 * every row through finds, intView and initListener in that order, so views are looked up before
 * data is written and the like listener reads tags set during the same bind. Tapping the like area
 * changes the row's CommentData first and then sends the like request, whose error handler undoes
 * the change and refreshes the list. Clicked links without "http" either open a topic after a
 * topic-info request or open a user page, and every request goes through one process-wide Volley
 * queue.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.mivetia.ixmelin.activitys.OtherIndexActivity;
import com.mivetia.ixmelin.activitys.ThemeAreaDataActivity;
import com.mivetia.ixmelin.bean.CommentData;
import com.mivetia.ixmelin.bean.ThemeAeraDataRetrun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.EmojiUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LvReplyListAdapter extends BaseAdapter {
	private List<CommentData> listData;
	private Activity context;
	private RequestQueue queue;
	/**
	 * One queue for all instances, created lazily by getSharedQueue and reused by every later
	 * adapter.
	 */
	private static RequestQueue sharedQueue;
	private ImageLoader loader;
	/**
	 * Endpoint paths that sendUpdataChezan and initSendThemeData append to the base URL before
	 * adding their query parameters.
	 */
	private String SetGoodBad = "comment/SetGoodBad?";
	private String gettopicinfo = "topic/gettopicinfo?";
	/**
	 * Read once in the constructor and sent in every request URL; userID is -1 when no account id
	 * is stored.
	 */
	private int userID;
	private String st;
	private SharedPreferences preferences;

	public LvReplyListAdapter(List<CommentData> listData, Activity context) {
		super();
		this.listData = listData;
		this.context = context;
		queue = getSharedQueue(context);
		loader = new ImageLoader(queue, MyImageCache.getInstance());
		preferences = this.context.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
		userID = preferences.getInt(Constants.ACCOUNT_ID, -1);
		st = preferences.getString(Constants.ACCOUNT_ST, "");
	}

	/**
	 * Synchronized so that two adapters built at once cannot create two queues; the application
	 * context keeps the static queue from holding an Activity reachable.
	 */
	private static synchronized RequestQueue getSharedQueue(Context context) {
		if (sharedQueue == null) {
			sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sharedQueue;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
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
		final DynaCommViewHoder viewHoder;
		if (convertView == null) {
			viewHoder = new DynaCommViewHoder();
			convertView = View.inflate(context, R.layout.item_lvreply_comm, null);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (DynaCommViewHoder) convertView.getTag();
		}
		finds(viewHoder, convertView, position);
		intView(viewHoder, convertView, position);
		initListener(viewHoder, convertView, position);
		// Only the first row gets the highlight background; every other row is set back to
		// transparent because a recycled view may still carry the first row's color.
		if (position == 0) {
			convertView.setBackgroundColor(Color.parseColor("#5f5f6e"));
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

	/***
	 * initview
	 */
	private void intView(final DynaCommViewHoder viewHoder, View convertView, int position) {
		// isGood 1 means liked and 2 means not liked; the cheZan tag mirrors this as a Boolean
		// that the click listener reads and flips, so it must be set on every bind.
		if (listData.get(position).getIsGood() == 1) {
			viewHoder.cheZan.setTag(true);
			viewHoder.cheZan.setBackgroundResource(R.drawable.icon_item_frag_dyna_lvcomm_ture);
		} else {
			viewHoder.cheZan.setBackgroundResource(R.drawable.icon_item_frag_dyna_lvcomm_false);
			viewHoder.cheZan.setTag(false);
		}
		if (listData.get(position).getUserInfo().getIsVip() == 1) {
			viewHoder.ivVip.setVisibility(View.VISIBLE);
		} else {
			viewHoder.ivVip.setVisibility(View.GONE);
		}

		// A zero or negative count shows blank text instead of a number; updataCheZan follows the
		// same rule after a tap.
		if (listData.get(position).getGoodCount() > 0) {
			viewHoder.tvZanNber.setText("" + listData.get(position).getGoodCount());
		} else {
			viewHoder.tvZanNber.setText("");
		}

		// The clickable area carries the position it is bound to now, so a click on a recycled
		// view acts on the current row.
		viewHoder.rlZan.setTag(position);
		viewHoder.btnPlun.setVisibility(View.GONE);
		viewHoder.tvNekName.setText(listData.get(position).getUserInfo().getUserName());
		viewHoder.tvTeme.setText(
				listData.get(position).getPublishTimeStr() + " " + listData.get(position).getPublishHourStr());
		// Links are rewritten first, and emoji replacement then runs over the resulting text.
		fuTextInit(viewHoder.tvContent, listData.get(position).getCommentContent());
		EmojiUtils.setEmoji(context, viewHoder.tvContent);
		viewHoder.ivHand.setImageUrl(listData.get(position).getUserInfo().getAvatar(), loader);
		viewHoder.ivHand.setErrorImageResId(R.drawable.frag_munit_itme_hand);
		viewHoder.ivHand.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
	}

	/****
	 * findview
	 * 
	 * @param viewHoder
	 * @param convertView
	 * @param position
	 */
	private void finds(DynaCommViewHoder viewHoder, View convertView, int position) {
		viewHoder.tvNekName = (TextView) convertView.findViewById(R.id.tv_comm_follow_nekname);
		viewHoder.tvTeme = (TextView) convertView.findViewById(R.id.tv_comm_follow_temo);
		viewHoder.tvContent = (TextView) convertView.findViewById(R.id.tv_comm_follow_content);
		viewHoder.ivHand = (CircleImageView) convertView.findViewById(R.id.iv_dyna_cont_hand);
		viewHoder.ivVip = (ImageView) convertView.findViewById(R.id.iv_comm_follow_vip);
		viewHoder.btnPlun = (Button) convertView.findViewById(R.id.btn_comm_follow_plun);
		viewHoder.cheZan = (ImageView) convertView.findViewById(R.id.che_lvreply_follow_zan);
		viewHoder.tvZanNber = (TextView) convertView.findViewById(R.id.tv_item_dyna_lvcomm_znber);
		viewHoder.rlZan = (RelativeLayout) convertView.findViewById(R.id.rl_comm_follow_zan);
	}

	/***
	 * 初始化监听器
	 * 
	 * @param viewHoder
	 * @param convertView
	 * @param position
	 */
	private void initListener(final DynaCommViewHoder viewHoder, final View convertView, final int position) {

		/****
		 * 给点赞添加监听器
		 */
		viewHoder.rlZan.setOnClickListener(new View.OnClickListener() {
			// Overwritten from the cheZan tag on each click, so it carries nothing between clicks.
			boolean isChecked;

			@Override
			public void onClick(View v) {
				// Example: on a liked row with 3 likes, the tag goes from true to false, the icon
				// switches, updataCheZan sets isGood to 2 and the count to 2, and only then is the
				// request sent; this order matters because the request's error handler decides
				// what to undo by reading isGood.
				int postche = (int) v.getTag();
				isChecked = (boolean) viewHoder.cheZan.getTag();
				if (!isChecked) {
					isChecked = true;
				} else {
					isChecked = false;
				}
				viewHoder.cheZan.setTag(isChecked);
				if (isChecked) {
					viewHoder.cheZan.setBackgroundResource(R.drawable.icon_item_frag_dyna_lvcomm_ture);
				} else {
					viewHoder.cheZan.setBackgroundResource(R.drawable.icon_item_frag_dyna_lvcomm_false);
				}
				updataCheZan(isChecked, postche, viewHoder);
				sendUpdataChezan(position);
			}
		});
	}

	/****
	 * 
	 * 发送点赞的请求
	 * 
	 * @param postion
	 */
	private void sendUpdataChezan(final int postion) {
		// The like endpoint is the same for both directions; the request carries only the user,
		// the comment and the session value.
		String url = "https://api.gameclient.example/api/" + SetGoodBad + "&ClientType=1" + "&userId=" + userID
				+ "&commentId=" + listData.get(postion).getCommentId() + "&st=" + StringUtils.toST(st);
		// The error handler works on this captured object rather than looking the position up
		// again when the reply arrives.
		final CommentData commentData = listData.get(postion);
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Reverses what updataCheZan did: a comment now at isGood 1 returns to 2 with one
				// like fewer, otherwise it returns to 1 with one like more; notifyDataSetChanged
				// then rebinds rows so icon and count match the data.
				if (commentData.getIsGood() == 1) {
					commentData.setIsGood(2);
					commentData.setGoodCount(commentData.getGoodCount() - 1);
				} else {
					commentData.setIsGood(1);
					commentData.setGoodCount(commentData.getGoodCount() + 1);
				}
				notifyDataSetChanged();
				ShowToast.show("数据访问失败", context);
			}
		};
		StringRequest request = new StringRequest(url, listener, errorListener);
		queue.add(request);
	}

	/***
	 * 更改赞的数量
	 * 
	 * @param isChecked
	 * @param posttion
	 * @param viewHoder
	 */
	private void updataCheZan(boolean isChecked, int posttion, DynaCommViewHoder viewHoder) {
		// Example: liking a comment with 3 likes sets isGood 1 and shows "4"; unliking one with 1
		// like sets isGood 2 and leaves the count text blank at 0. The icon is not touched here
		// because the click handler already set it.
		if (isChecked) {
			listData.get(posttion).setIsGood(1);
			listData.get(posttion).setGoodCount(listData.get(posttion).getGoodCount() + 1);
		} else {
			listData.get(posttion).setIsGood(2);
			listData.get(posttion).setGoodCount(listData.get(posttion).getGoodCount() - 1);
		}
		if (listData.get(posttion).getGoodCount() > 0) {
			viewHoder.tvZanNber.setText("" + listData.get(posttion).getGoodCount());
		} else {
			viewHoder.tvZanNber.setText("");
		}
	}

	/*****
	 * 处理评论内容中的链接
	 * 
	 * @param tv
	 * @param srt
	 */
	public void fuTextInit(final TextView tv, String srt) {
		// Parses the comment as HTML so links arrive as URLSpan objects, and LinkMovementMethod
		// makes spans in the text respond to taps.
		Spanned spanned;
		Html.fromHtml(srt);
		tv.setText(Html.fromHtml(srt));
		spanned = Html.fromHtml(srt);
		Spannable sp1 = (Spannable) spanned;
		tv.setText(sp1);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = tv.getText();

		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) tv.getText();
			// The URLSpan objects and their start and end offsets are read from the displayed text
			// before the copy below loses them.
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// Every span is removed from the copy, so only the MyURLSpan ranges added in the loop
			// stay clickable or styled.
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
				style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Caps the shown text at 150 characters: a 200-character comment shows characters 0 to
			// 149, and links past that point are cut off with the text.
			if (style.length() > 150) {
				tv.setText(style.subSequence(0, 150));
			} else {
				tv.setText(style);
			}

			// Returning false lets the TextView and its movement method still handle the touch, so
			// links stay clickable; on press the listener only changes the link and highlight
			// colors.
			tv.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						Log.i("oye", "tttttt");
						tv.setLinkTextColor(Color.parseColor("#00000000"));
						tv.setHighlightColor(Color.parseColor("#ff0000"));
					}
					return false;
				}
			});
		}
	}

	/**
	 * Replaces each URLSpan so the link draws without underline in a fixed color, and a tap is
	 * routed inside the app instead of opening the URL.
	 */
	private class MyURLSpan extends ClickableSpan {

		private String mUrl;

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
			ds.setColor(Color.parseColor("#f1d66b"));

		}

		MyURLSpan(String url) {
			mUrl = url;
		}

		@Override
		public void onClick(View widget) {
			((TextView) widget).setHighlightColor(Color.parseColor("#00000000"));
			((TextView) widget).setLinkTextColor(Color.parseColor("#00000000"));
			String str = mUrl;

			// Links containing "http" are left without any action.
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
				// type 1 opens a topic by its tid; any other or missing type treats the link as a
				// user path.
				if (tname != null && tname.equals("1")) {
					int tid;
					try {
						// A missing tid makes Integer.valueOf(null) throw NumberFormatException
						// too, so the click is logged and ignored.
						tid = Integer.valueOf(map.get("tid"));
					} catch (NumberFormatException e) {
						Log.i("oye", "url" + mUrl);
						return;
					}
					initSendThemeData(tid);
				} else {
					if (strats.length >= 4) {
						gotoTherIndex(strats[3]);
					} else {
						Log.i("oye", "url" + mUrl);
					}
				}
			}
		}
	}

	/****
	 * 话题
	 * 
	 * @param topicId
	 */
	private void initSendThemeData(int topicId) {
		String url = "https://api.gameclient.example/api/" + gettopicinfo + "userId=" + userID + "&st="
				+ StringUtils.toST(st) + "&topicId=" + topicId;
		Response.Listener<ThemeAeraDataRetrun> listener = new Response.Listener<ThemeAeraDataRetrun>() {
			@Override
			public void onResponse(ThemeAeraDataRetrun themereta) {
				// The progress dialog shown before enqueuing is dismissed in both listeners; a
				// reply code of 0 counts as success and opens the topic page.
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
		MyCustomRequest<ThemeAeraDataRetrun> request = new MyCustomRequest<ThemeAeraDataRetrun>(url, listener, errorListener,
				ThemeAeraDataRetrun.class);
		DialgoPressUtils.show(context);
		queue.add(request);
	}

	/***
	 * view holer
	 * 
	 *
	 */
	private class DynaCommViewHoder {
		/**
		 * 用户名，时间，头像
		 */
		private TextView tvNekName, tvTeme;
		private CircleImageView ivHand;
		/**
		 * 评论内容
		 */
		private TextView tvContent;
		/***
		 * vip头像
		 */
		private ImageView ivVip;
		/***
		 * 评论按钮等
		 */
		private Button btnPlun;
		/**
		 * Like icon whose tag holds the Boolean liked state read by the click listener.
		 */
		private ImageView cheZan;
		private TextView tvZanNber;
		/**
		 * Clickable like area whose tag holds the bound row position.
		 */
		private RelativeLayout rlZan;
	}

	/**
	 * 跳转到他人首页
	 * 
	 * @param otgerUserId
	 */
	public void gotoTherIndex(String otgerUserId) {
		Intent intent = new Intent(context, OtherIndexActivity.class);
		// The path segment from the clicked link is passed as given under this key.
		intent.putExtra("otherUserName", otgerUserId);
		context.startActivity(intent);
	}

	/***
	 * 跳转到话题详细页面
	 * 
	 * @param themereta
	 */
	public void gotoThemeData(ThemeAeraDataRetrun themereta) {
		Intent intent = new Intent(context, ThemeAreaDataActivity.class);
		Gson gson = new Gson();
		// The topic data travels to the next Activity as a JSON string extra built by Gson.
		String jstheme = gson.toJson(themereta.getData());
		intent.putExtra("istheme", 0);
		intent.putExtra("jstheme", jstheme);
		intent.putExtra("isLog", false);
		context.startActivity(intent);
		// The transition override is applied right after startActivity so it affects this screen
		// change.
		context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
	}
}
