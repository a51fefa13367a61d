/*
 * Binds a list of comment records to the rows of a detail screen. Each row shows the name, time,
 * badges, like state and HTML comment text with clickable links. Each row's views are cached in a
 * holder, and every bind rewrites all of them because rows are recycled. A like tap updates the
 * record and the row at once, then sends a request through a Volley queue shared by all instances,
 * and undoes the change if the request fails. A link tap opens either a user page or, after
 * fetching topic data, the topic screen; the reply button opens a popup whose new comment is
 * inserted at the top of the list.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.activitys.DynamicTextActivity;
import com.mivetia.ixmelin.activitys.OtherIndexActivity;
import com.mivetia.ixmelin.activitys.ReplyListActivity;
import com.mivetia.ixmelin.activitys.ThemeAreaDataActivity;
import com.mivetia.ixmelin.bean.CommentData;
import com.mivetia.ixmelin.bean.ThemeAeraDataRetrun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.sqlitedata.UserImageDbUtilts;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.ListViewForScrollView;
import com.mivetia.ixmelin.ui.MyInput;
import com.mivetia.ixmelin.ui.MyInputReply;
import com.mivetia.ixmelin.utils.DataUstils;
import com.mivetia.ixmelin.utils.EmojiUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态详情评论列表
 */
public class DynaCommentAdapter extends BaseAdapter{
	private RequestQueue queue;
	/**
	 * Created lazily by getSharedQueue and kept for the life of the process, so every adapter
	 * instance uses this one queue.
	 */
	private static RequestQueue sharedQueue;
	private Activity context;
	private List<CommentData> listData;
	private ImageLoader loader;
	private SharedPreferences preferences;
	/**
	 * Account id read once in the constructor, -1 when none is stored; it is sent as userId in
	 * every request URL.
	 */
	private int userID;
	/**
	 * Account token read once in the constructor, empty when absent, and passed through
	 * StringUtils.toST before it goes into a URL.
	 */
	private String st;
	/**
	 * Appended to the API base in sendUpdataChezan; the trailing question mark lets the parameters
	 * follow directly.
	 */
	private String SetGoodBad="comment/SetGoodBad?";
	/**
	 * Null until showReply first runs; each reply tap replaces it with a new popup.
	 */
	private MyInputReply myInput=null;
	private DynacommenListener listener;
    private String gettopicinfo = "topic/gettopicinfo?";//话题详情

	private UserImageDbUtilts userImageDbUtilts;
	/**
	 * The list is held by reference, so the inserts and like changes made here also change the
	 * caller's list.
	 */
	public DynaCommentAdapter(List<CommentData> list,Activity context) {
		super();
		
		this.listData=list;
		this.context=context;
		this.queue = getSharedQueue(context);
		loader = new ImageLoader(queue,MyImageCache.getInstance());
		preferences = this.context.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
		userID = preferences.getInt(Constants.ACCOUNT_ID, -1);
		st= preferences.getString(Constants.ACCOUNT_ST, "");
		userImageDbUtilts = new UserImageDbUtilts(context);
	}
	
	/**
	 * Synchronized so two adapters built at once cannot each create a queue; the application
	 * context keeps the static queue from holding the Activity.
	 */
	private static synchronized RequestQueue getSharedQueue(Context context) {
		if (sharedQueue == null) {
			sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sharedQueue;
	}

	public void setListener(DynacommenListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows; the other methods index listData directly.
		return listData==null?0:listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so a row's id changes when a reply is inserted at index 0.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// finds runs only when a row is first inflated, while intView and initListener run on
		// every call, so a recycled row gets the new position's data and handlers.
		final DynaCommViewHoder viewHoder;
		if(convertView==null)
		{
			viewHoder=new DynaCommViewHoder();
			convertView=View.inflate(context, R.layout.item_lvdyna_comm, null);
			finds(viewHoder,convertView,position);
			convertView.setTag(viewHoder);
		}else 
		{
			viewHoder=(DynaCommViewHoder) convertView.getTag();
		}
		intView(viewHoder,convertView,position);
		initListener(viewHoder,convertView,position);
		if(((ListViewForScrollView)parent).isOnMeasure)//判断listview是否在计算高度
		{
		}
		return convertView;
	}

	//为控件设置数据
	private void intView(DynaCommViewHoder viewHoder, View convertView, int position) 
	{
		//隐藏最后一条数据的下划线
		if(position == listData.size()-1)
		{
			// Hides the divider only under the last row; the else branch turns it back on in case
			// this recycled row was last before.
			viewHoder.vLine.setVisibility(View.GONE);
		}else 
		{
			viewHoder.vLine.setVisibility(View.VISIBLE);
		}
		
		//设置点赞
		if(listData.get(position).getIsGood()==1)
		{
			// The tag holds the like state that the like click handler reads and flips, so it is
			// set here on every bind.
			viewHoder.cheZan.setTag(true);
			viewHoder.cheZan.setBackgroundResource(R.drawable.icon_item_frag_dyna_lvcomm_ture);
		}else 
		{
			viewHoder.cheZan.setBackgroundResource(R.drawable.icon_item_frag_dyna_lvcomm_false);
			viewHoder.cheZan.setTag(false);
		}
		if(listData.get(position).getUserInfo().getIsVip() == 1)
		{
			viewHoder.ivVip.setVisibility(View.VISIBLE);
		}else
		{
			viewHoder.ivVip.setVisibility(View.GONE);
		}
		
		//设置点赞数
		if(listData.get(position).getGoodCount()>0)
		{
			viewHoder.tvZanNber.setText(""+listData.get(position).getGoodCount());
		}else
		{
			viewHoder.tvZanNber.setText("");
		}
		
		//有回复时展示查看回复按钮
		if(listData.get(position).getIsTalkComment()!=0)
		{
			viewHoder.rlChakan.setVisibility(View.VISIBLE);
		}else 
		{
			viewHoder.rlChakan.setVisibility(View.GONE);
		}
		
		
		// All six badges are hidden first so a recycled row keeps none from its previous user; the
		// switch then shows at most one by status id, and any other id shows none.
		viewHoder.ivSenset.setVisibility(View.GONE);
		viewHoder.ivZuozhe.setVisibility(View.GONE);
		viewHoder.ivBeiby.setVisibility(View.GONE);
		viewHoder.ivorstart.setVisibility(View.GONE);
		viewHoder.ivbiggood.setVisibility(View.GONE);
		viewHoder.iv11guanf.setVisibility(View.GONE);
		// Any exception while reading the status leaves every badge hidden instead of stopping the
		// bind.
		try {
			switch(listData.get(position).getUserInfo().getStatusId()){
			case 70001:viewHoder.ivBeiby.setVisibility(View.VISIBLE);break;
			case 70002: viewHoder.ivZuozhe.setVisibility(View.VISIBLE); break;
			case 70003: viewHoder.ivorstart.setVisibility(View.VISIBLE); break;
			case 70004: viewHoder.ivbiggood.setVisibility(View.VISIBLE);break;
			case 70005: viewHoder.ivSenset.setVisibility(View.VISIBLE);break;
			case 70006: viewHoder.iv11guanf.setVisibility(View.VISIBLE);break;
			default:break;
			}
		} catch (Exception e) {
		}
		// Positions are stored as tags so the shared click listener and the like handler can find
		// the record for the tapped row.
		viewHoder.btnPlun.setTag(position);
		viewHoder.btnChak.setTag(position);
		viewHoder.ivHand.setTag(position);
		viewHoder.tvNekName.setTag(position);
		viewHoder.rlZan.setTag(position);
		
		
		viewHoder.tvNekName.setText(listData.get(position).getUserInfo().getUserName());
		// If the date fails to parse, the month stays empty and the shown text starts with the
		// dash.
		String moenth="";
		try {
			moenth = DataUstils.getMoenten(listData.get(position).getPublishDateStr());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Month, day and hour are joined as month-day hour; with 03, 15 and 14:20 the text reads
		// 03-15 14:20.
		viewHoder.tvTeme.setText(moenth+"-"+listData.get(position).getPublishDayStr()+" "+listData.get(position).getPublishHourStr());
		fuTextInit( viewHoder.tvContent,listData.get(position).getCommentContent());
		EmojiUtils.setEmoji(context,viewHoder.tvContent);
		
		long time = 0;
		try {
			time = DataUstils.stringToLong(listData.get(position).getTwitterPropertyInfo().getPublishTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The user's id, image, image version and the parsed publish time (zero if parsing failed)
		// go to the local image store, and the URL it returns is loaded through the shared
		// ImageLoader.
		String handurl=userImageDbUtilts.dbgetUserHandUurl(listData.get(position).getUserInfo().getUserId(), listData.get(position).getUserInfo().getUserImage(),listData.get(position).getUserInfo().getUserImageVer(),time);
		viewHoder.ivHand.setImageUrl(handurl, loader);
		viewHoder.ivHand.setErrorImageResId(R.drawable.frag_munit_itme_hand);
		viewHoder.ivHand.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
	}

	//绑定控件id
	private void finds(DynaCommViewHoder viewHoder, View convertView,int position) 
	{
		viewHoder.tvNekName = (TextView) convertView.findViewById(R.id.tv_comm_follow_nekname);
		viewHoder.tvTeme = (TextView) convertView.findViewById(R.id.tv_comm_follow_temo);
		viewHoder.tvContent = (TextView) convertView.findViewById(R.id.tv_comm_follow_content);
		viewHoder.ivHand = (CircleImageView) convertView.findViewById(R.id.iv_dyna_cont_hand);
		viewHoder.ivVip = (ImageView) convertView.findViewById(R.id.iv_comm_follow_vip);
		viewHoder.btnPlun = (Button) convertView.findViewById(R.id.btn_comm_follow_plun);
		viewHoder.cheZan = (ImageView) convertView.findViewById(R.id.che_comm_follow_zan);
		viewHoder.tvZanNber = (TextView) convertView.findViewById(R.id.tv_item_dyna_lvcomm_znber);
		viewHoder.btnChak = (Button) convertView.findViewById(R.id.btn_comm_follow_chakan);
		viewHoder.rlChakan = (RelativeLayout) convertView.findViewById(R.id.rl_comm_follow_chakan);
		viewHoder.rlZan = (RelativeLayout) convertView.findViewById(R.id.rl_comm_follow_zan);
		viewHoder.vLine = convertView.findViewById(R.id.line_ladyna_comm);
		viewHoder.ivSenset = (ImageView) convertView.findViewById(R.id.iv_comm_follow_sensat);
		viewHoder.ivZuozhe = (ImageView) convertView.findViewById(R.id.iv_comm_follow_zuozhe);
		viewHoder.ivBeiby = (ImageView) convertView.findViewById(R.id.iv_comm_follow_beiby);
		viewHoder.ivorstart = (ImageView) convertView.findViewById(R.id.iv_comm_follow_orstart);
		viewHoder.ivbiggood = (ImageView) convertView.findViewById(R.id.iv_comm_follow_biggood);
		viewHoder.iv11guanf = (ImageView) convertView.findViewById(R.id.iv_comm_follow_11guanf);
	}

	//初始化点击事件
	private void initListener(final DynaCommViewHoder viewHoder, View convertView, int position)
	{
		// One listener serves the name, avatar, view-replies and reply taps; it dispatches on the
		// view id and reads the position from the tag.
		OnClilckListener listener =new OnClilckListener();
		viewHoder.btnChak.setOnClickListener(listener);
		viewHoder.ivHand.setOnClickListener(listener);
		viewHoder.tvNekName.setOnClickListener(listener);

		//红心点赞点击事件
		viewHoder.rlZan.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// The position comes from the tag set in intView, not from the enclosing method's
				// argument.
				int postche=(int) v.getTag();
				// The holder's tag is the current state, so each tap flips it: false becomes true
				// and true becomes false.
				boolean isChecked = (boolean) viewHoder.cheZan.getTag();
				if(!isChecked)
				{
					isChecked = true;
				}else
				{
					isChecked = false;
				}
				
				viewHoder.cheZan.setTag(isChecked);
				if(isChecked)
				{
					viewHoder.cheZan.setBackgroundResource(R.drawable.icon_item_frag_dyna_lvcomm_ture);
				}else
				{
					viewHoder.cheZan.setBackgroundResource(R.drawable.icon_item_frag_dyna_lvcomm_false);
				}
				// The record and count text change before the request is sent, so the row updates
				// without waiting for the server.
				updataCheZan(isChecked,postche,viewHoder);
				// The same endpoint is called for both like and unlike, and the failure callback
				// reverses whatever state the record then holds.
				sendUpdataChezan(postche);
			}
		});
		
		viewHoder.btnPlun.setOnClickListener(listener);
	}
	
	//显示回复框
	private void showReply(final int position) 
	{
		// The comment's id, author id and author name tell the reply popup which comment is being
		// answered.
		long recommid = listData.get(position).getCommentId();
		int recommUserid = listData.get(position).getUserId();
		String recommUserName = listData.get(position).getUserInfo().getUserName();
		 // The post owner's id and the post id come from static fields of DynamicTextActivity, so
		 // its twitter field must be set before a reply is shown.
		 myInput = new MyInputReply(context,userID, DynamicTextActivity.twitter.getUserInfo().getUserId(),DynamicTextActivity.twitter.getTwitterPropertyInfo().getTwitterId(),recommid,recommUserid,recommUserName,st);
		myInput.setShowingListener(new MyInput.ShowingListener() {
			@Override
			public void onShowing() {
			}
		});
		myInput.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Sets the window alpha back to 1 when the popup closes, so the screen is fully
				// opaque again.
				WindowManager.LayoutParams lp = context.getWindow().getAttributes();
				lp.alpha = 1f;
				context.getWindow().setAttributes(lp);
			}
		});
		myInput.setListener(new MyInputReply.MyInputReplyListener() {
			@Override
			public void onUpdata(CommentData commentData) {
				// A sent reply goes in at index 0 and the list is redrawn, so it becomes the first
				// row and every later position shifts down by one.
				listData.add(0,commentData);
				notifyDataSetChanged();
				// Tells the detail activity, through its static handler, that a comment was
				// posted.
				Message message = new Message();
				message.what =DynamicTextActivity.PULUN;
				DynamicTextActivity.handler.sendMessage(message);
			}

			@Override
			public void onAtNaeme(EditText edCommconten,int code) {
				if(listener!=null)
				{
					listener.onAtNaeme(edCommconten,code);
				}
			}
		});
		myInput.showAtLocation((View) context.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
	}
	

	//发送更新点赞信息
	private void sendUpdataChezan(int postion)
	{
		// The query carries the account id, ClientType=1, the comment id and the converted token.
		String url = "https://api.host.example/api/"+SetGoodBad+"userId="+userID+"&ClientType=1&commentId="+listData.get(postion).getCommentId()+"&st="+StringUtils.toST(st);
		// Captured after updataCheZan has changed it, so the failure handler reverses this same
		// record even if rows are later recycled or shifted.
		final CommentData commentData = listData.get(postion);
		Response.Listener<String> listener = new Response.Listener<String>() {
			// Nothing happens on success because the record and row were already updated.
			@Override
			public void onResponse(String reta) {
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Undoes the tap: a record now at isGood 1 goes back to 2 with one less like, and
				// any other value becomes 1 with one more. For example, an unliked comment with 5
				// likes becomes liked with 6 on tap, and a failure brings it back to 2 and 5.
				if(commentData.getIsGood()==1)
				{
					commentData.setIsGood(2);
					commentData.setGoodCount(commentData.getGoodCount()-1);
				}else
				{
					commentData.setIsGood(1);
					commentData.setGoodCount(commentData.getGoodCount()+1);
				}
				notifyDataSetChanged();
				ShowToast.show("数据访问失败", context);
			}
		};
		StringRequest request = new StringRequest(url, listener, errorListener);
		queue.add(request);
	}
	
	//更新点赞信息
	private void updataCheZan(boolean isChecked,int posttion,DynaCommViewHoder viewHoder)
	{
		// Liked is stored as isGood 1 and unliked as 2, the same values intView tests and the
		// failure handler reverses.
		if(isChecked)
		{
			listData.get(posttion).setIsGood(1);
			listData.get(posttion).setGoodCount(listData.get(posttion).getGoodCount()+1);
		}else
		{
			listData.get(posttion).setIsGood(2);
			listData.get(posttion).setGoodCount(listData.get(posttion).getGoodCount()-1);
		}
		
		//更新UI

		if(listData.get(posttion).getGoodCount()>0)
		{
			// Only the count text changes here, because the caller has already switched the icon;
			// a count of zero or less shows blank, as in intView.
			viewHoder.tvZanNber.setText(""+listData.get(posttion).getGoodCount());
		}else
		{
			viewHoder.tvZanNber.setText("");
		}
	}
	
	//评论超链接更改颜色，点击超连接,可跳转到其他人个人中心
	public void fuTextInit(TextView tv,String srt)
	{
		// The HTML body is parsed into spans and set on the view, then read back so its link spans
		// can be replaced.
		Html.fromHtml(srt);
		tv.setText(Html.fromHtml(srt));
		Spanned spanned1 = Html.fromHtml(srt);
		Spannable sp1 = (Spannable) spanned1;
		tv.setText(sp1);
		// LinkMovementMethod routes taps on the text to the clickable spans set below.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = tv.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) tv.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			// The text is copied so new spans can be set on the copy; clearing removes every span
			// from it, not just the links.
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();// should clear old spans
			// Each URLSpan is replaced over the same range by a MyURLSpan holding its URL, so a
			// tap reaches MyURLSpan.onClick instead of opening the address.
			for (URLSpan url : urls) {
				MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Text longer than 150 characters is cut to its first 150, so a 200-character comment
			// shows characters 0 to 149, and a link crossing the cut is shortened with it.
			if(style.length()>150)
			{
				tv.setText(style.subSequence(0, 150));
			}else 
			{
				tv.setText(style);
			}
			
			// On each press the link color becomes transparent and the highlight red; returning
			// false lets the movement method still handle the touch.
			tv.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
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
	 * A clickable span drawn without underline in a fixed color; it parses its own URL to decide
	 * where a tap leads.
	 */
	private class MyURLSpan extends ClickableSpan {
		private String mUrl;
		MyURLSpan(String url) {
			this.mUrl = url;
		}
		//改变默认的点击事件样式
		@Override  
	    public void updateDrawState(TextPaint ds) {   
	            ds.setUnderlineText(false); //去掉下划线  
	            ds.setColor(Color.parseColor("#f1d66b"));  //改变颜色  
	    }  
		@Override
		public void onClick(View widget) {
			Log.i("oye", "widget");
			((TextView)widget).setHighlightColor(Color.parseColor("#00000000"));
			((TextView)widget).setLinkTextColor(Color.parseColor("#00000000"));
			String str = mUrl;
			// URLs that contain http are ignored; only other links are handled.
			if (!str.contains("http")) {
				// For /user/page/123 the split gives an empty first part, then user, page and 123,
				// so strats[3] is 123.
				String[] strats = str.split("/");
				// The text between the first and second question mark is read as name=value pairs
				// joined by &; a pair without = is skipped, and for a=b=c only b is kept under a.
				String[] strs = str.split("\\?");
				Map<String,String> map = new HashMap<>();
				if (strs.length >= 2) {
					String[] strcs = strs[1].split("&");
					for (int i = 0; i < strcs.length; i++) {
						String[] srtvs =strcs[i].split("=");
						if (srtvs.length >= 2) {
							map.put(srtvs[0], srtvs[1]);
						}
					}
				}

				// With type=1 the link opens a topic; any other or missing type treats it as a
				// user link.
				String tname = map.get("type");
				if (tname!=null&&tname.equals("1")) {

					int tid;
					try {
						// For x?type=1&tid=7 this loads topic 7; a missing or non-numeric tid
						// throws NumberFormatException, so the URL is logged and nothing opens.
						tid = Integer.valueOf(map.get("tid"));
					} catch (NumberFormatException e) {
						Log.i("oye", "url" + mUrl);
						return;
					}
					initSendThemeData(tid);

				}else {

					// The path needs at least four segments; the fourth is passed on as the user
					// identifier.
					if (strats.length >= 4) {

						gotoTherIndex(strats[3]);
					} else {
						Log.i("oye", "url"+mUrl);
					}

				}
			}
		}
	}

    /**
     * Loads the topic's details and opens the topic screen when the server answers with code 0.
     */
    private void initSendThemeData(int topicId)
    {
        // The query carries the account id, the converted token and the topic id.
        String url = "https://api.host.example/api/"+gettopicinfo+"userId="+userID+"&st="+StringUtils.toST(st)+"&topicId="+topicId;
        Response.Listener<ThemeAeraDataRetrun> listener = new Response.Listener<ThemeAeraDataRetrun>() {
            @Override
            public void onResponse(ThemeAeraDataRetrun themereta) {

				// Both callbacks close the progress dialog that was shown before the request was
				// queued.
				DialgoPressUtils.dismiss();
                // Code 0 opens the topic; any other code only shows a toast.
                if(themereta.getCode()==0)
                {
                    gotoThemeData(themereta);
                }else
                {
                    ShowToast.show("进入话题失败", context);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
				DialgoPressUtils.dismiss();
				ShowToast.show("数据访问失败", context);
            }
        };
        MyCustomRequest<ThemeAeraDataRetrun> request = new MyCustomRequest<ThemeAeraDataRetrun>(url, listener, errorListener, ThemeAeraDataRetrun.class);
		DialgoPressUtils.show(context);
        queue.add(request);
    }
    /**
     * The topic data goes to the next screen as a JSON string, together with the istheme and isLog
     * flags.
     */
    public void gotoThemeData(ThemeAeraDataRetrun themereta) {
        Intent intent = new Intent(context, ThemeAreaDataActivity.class);
        String jstheme = new Gson().toJson(themereta.getData());
        intent.putExtra("istheme",0);
        intent.putExtra("jstheme", jstheme);
        intent.putExtra("isLog",false);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
    }

	/**
	 * Opens a user page with the string under the key otherUserName, while avatar and name taps
	 * pass a numeric id under otgerUserId.
	 */
	public void gotoTherIndex(String otgerUserId)
	{
		Intent intent = new Intent(context, OtherIndexActivity.class);
		intent.putExtra("otherUserName", otgerUserId);
		context.startActivity(intent);
	}

	/**
	 * Forwards to the reply popup, so it may only be called after showReply has created one;
	 * before that myInput is null.
	 */
	public void setContecon(String name)
	{
		myInput.setContecon(name);
	}
	//at发送过来的数据
	public void setTextContecon(String name)
	{
		myInput.setTextContecon(name);
	}

	//ViewHoder
	private class DynaCommViewHoder 
	{
		/**
		 * Views of one row, looked up once in finds and reused while the row is recycled.
		 */
		private TextView tvNekName,tvTeme,tvContent;
		private CircleImageView ivHand;
		private ImageView cheZan, ivSenset,ivVip, ivZuozhe, ivBeiby, ivorstart, ivbiggood, iv11guanf;
		private Button btnPlun,btnChak;
		private RelativeLayout rlChakan,rlZan;
		private TextView tvZanNber;
		private View vLine;
		private ImageView ivFlowers;

	}
	
	public class OnClilckListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			// Name and avatar share one case, and the tag gives the position whose author page
			// opens.
			switch (v.getId()) 
			{
			case R.id.tv_comm_follow_nekname://昵称
			case R.id.iv_dyna_cont_hand://头像
				int post=(int) v.getTag();
				Intent intentother=new Intent(context,OtherIndexActivity.class);
				intentother.putExtra("otgerUserId",listData.get(post).getUserId());
				context.startActivity(intentother);
				break;
			case R.id.btn_comm_follow_plun://评论
				// Records an analytics event before the reply popup opens.
				HashMap<String,String>mapzq=new HashMap<>();
				mapzq.put("type", "动态正文");
				mapzq.put("page", "null");
				MobclickAgent.onEvent(context, "13", mapzq);
				
				int position = (int) v.getTag(); 
				showReply(position);
				break;
			case R.id.btn_comm_follow_chakan://查看回复
				// Opens the reply list for the row's comment id.
				int posi = (int) v.getTag();
				long commid = listData.get(posi).getCommentId(); 
				Intent intent = new Intent(context, ReplyListActivity.class);
				intent.putExtra("commentId", commid);
				context.startActivity(intent);
				break;
			default:
				break;
			}
			
		}
	}
	
	/**
	 * listview高度自适应
	 * */
	public class WarmhomeGridView extends ListView
	{
		/**
		 * True during measure and cleared at layout, so other code can tell when a pass is only
		 * measuring.
		 */
		public boolean isOnMeasure=false;
		public WarmhomeGridView(Context context,AttributeSet attrs) 
		{
			super(context,attrs);
		}
		public WarmhomeGridView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
		{
			isOnMeasure=true;
			// The height is measured in AT_MOST mode with this large cap, so the list can grow as
			// tall as its rows need instead of being held to the parent's height.
			int expandSpec = View.MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST );
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
		
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) 
		{
			isOnMeasure=false;
			super.onLayout(changed, l, t, r, b);
		}
	}

	/**
	 * Lets the host screen handle an @-mention request from the reply popup, given the popup's
	 * text field and a code.
	 */
	public interface DynacommenListener
	{
		public void onAtNaeme(EditText edCommconten,int code);
	}
}
