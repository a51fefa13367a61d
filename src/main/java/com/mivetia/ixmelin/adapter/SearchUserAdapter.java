/*
 * Lists user search results in a RecyclerView, one row per OtherIndexUserData, with the avatar, an
 * HTML-rendered name, a VIP badge and a follow button. onBindViewHolder writes the row's position
 * into tags on the item view and the follow button; the click handlers read the position from
 * these tags at click time. A follow click marks the row as followed, then initGuanzhuData and
 * initGuanzhuSend send the request through the shared RequestQueue. A success sets isFollow in the
 * list, and a failure resets the row if it still shows that position. A row tap opens
 * OtherIndexActivity for that user.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.mivetia.ixmelin.activitys.OtherIndexActivity;
import com.mivetia.ixmelin.activitys.TuijianRetrun;
import com.mivetia.ixmelin.bean.OtherIndexUserData;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.List;

public class SearchUserAdapter extends RecyclerView.Adapter{

	private Context mContext;
	private ImageLoader loader;
	private List<OtherIndexUserData> listData;
	private int userId;
	/**
	 * Converted by StringUtils.toST before it is appended to each follow URL.
	 */
	private String st;
	private RequestQueue queue;
	private String addfollow="twitter/addfollow?";
	
	public SearchUserAdapter(Context context, ImageLoader loader, List<OtherIndexUserData> listData, int userId, String st, RequestQueue queue){
		mContext=context;
		this.loader=loader;
		this.listData=listData;
		this.userId=userId;
		this.st=st;
		this.queue=queue;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
		// Inflating with the parent but without attaching applies the parent's layout params;
		// RecyclerView attaches the view itself.
		View view= LayoutInflater.from(mContext).inflate(R.layout.activity_search_item,parent,false);
		return new ViewHodler(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
		ViewHodler viewHolder=(ViewHodler)holder;
		final OtherIndexUserData userData=listData.get(position);
		if(userData.getUserInfo().getIsVip()==1){
			viewHolder.isVip.setVisibility(View.VISIBLE);
		}else{
			viewHolder.isVip.setVisibility(View.GONE);
		}
		// Icon, Boolean tag and enabled flag are all reset on every bind, because holders are
		// reused across positions.
		if(listData.get(position).getIsFollow()==1){
			viewHolder.checGuanz.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_ture);
			viewHolder.checGuanz.setTag(true);
			viewHolder.rlGuanz.setEnabled(false);
		}else{
			viewHolder.checGuanz.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_false);
			viewHolder.checGuanz.setTag(false);
			viewHolder.rlGuanz.setEnabled(true);
		}
		final ImageView imageView=viewHolder.checGuanz;
		// Both tags are rewritten on each bind, so the click handlers and network callbacks see
		// the position the view currently shows.
		viewHolder.rlGuanz.setTag(position);
		viewHolder.view.setTag(position);
		final RelativeLayout rllayout=viewHolder.rlGuanz;
		viewHolder.civHand.setImageUrl(userData.getUserInfo().getAvatar(), loader);
		viewHolder.civHand.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
		viewHolder.civHand.setErrorImageResId(R.drawable.frag_munit_itme_hand);
		// Markup in the user name is interpreted as HTML rather than shown literally.
		viewHolder.tvTitle.setText(Html.fromHtml(listData.get(position).getUserInfo().getUserName()));
		viewHolder.rlGuanz.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The row is marked followed and the button disabled before the request, so a
				// repeat tap finds the tag true and does nothing.
				boolean ische=(boolean)imageView.getTag();
				if(!ische){
					imageView.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_ture);
					imageView.setTag(true);
					rllayout.setEnabled(false);
					int post=(int)v.getTag();
					initGuanzhuData(1,post,imageView,rllayout);
				}
			}
		});
		viewHolder.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is taken from the item view's tag at click time. The profile id
				// comes from getUserInfo, under the key "otgerUserId".
				int post=(int)v.getTag();
				Intent intent=new Intent(mContext,OtherIndexActivity.class);
				intent.putExtra("otgerUserId", listData.get(post).getUserInfo().getUserId());
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		// Calls size() directly, so listData must be non-null.
		return listData.size();
	}

	/**
	 * The subviews are found once when the holder is created; view is kept so the row click and
	 * its tag can be set on it.
	 */
	private class ViewHodler extends RecyclerView.ViewHolder {
		TextView tvTitle;
		CircleImageView civHand;
		ImageView isVip;
		ImageView checGuanz;
		RelativeLayout rlGuanz;
		View view;
		public ViewHodler(View view) {
			super(view);
			this.view=view;
			tvTitle = (TextView) view.findViewById(R.id.title);
			civHand= (CircleImageView) view.findViewById(R.id.iv_other_fans_item_hand);
			isVip=(ImageView) view.findViewById(R.id.iv_other_fans_item_vip);
			checGuanz=(ImageView) view.findViewById(R.id.che_other_fans_item_guanz);
			rlGuanz=(RelativeLayout) view.findViewById(R.id.rl_other_fans_item_guanz);
		}
		public View getView(){
			return view;
		}
	}

	/**
	 * The followed id is taken from getUserPropertyInfo rather than getUserInfo; the URL is built
	 * from it and sent.
	 */
	private void  initGuanzhuData(final int flag ,int  position,final ImageView imageView,final RelativeLayout rlGuanz){
		long linfollowId=listData.get(position).getUserPropertyInfo().getUserId();
		String url= initGuanzhuURL(flag,linfollowId);
		initGuanzhuSend(url,position,imageView,rlGuanz);
	}

	/**
	 * Only a non-null response with code 0 sets isFollow to 1 in the list. Any other response
	 * shows a failure toast, with the server message when there is a response.
	 */
	private void initGuanzhuSend(String url,int post,final ImageView imageView,final RelativeLayout rlGuanz){
		Response.Listener<TuijianRetrun> listener=new Response.Listener<TuijianRetrun>(){
			@Override
			public void onResponse(TuijianRetrun s) {
				if(s!=null&&s.getCode()==0){
					listData.get(post).setIsFollow(1);
					ShowToast.show("关注成功", mContext);
				}else{
					if(s!=null){
						ShowToast.show("关注失败:"+s.getMessage(),mContext);
					}else{
						ShowToast.show("关注失败",mContext);
					}
					// The row is reset only if the button still holds this position. If a request
					// for position 2 fails after the holder moved to position 7, the tags differ
					// and position 7 is left as it is.
					if(Integer.valueOf(post).equals(rlGuanz.getTag())){
						imageView.setTag(false);
						imageView.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_false);
						rlGuanz.setEnabled(true);
					}
				}

			}
		};
		Response.ErrorListener errorListener=new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				ShowToast.show("关注失败",mContext);
				// A network error resets the row the same way and leaves the list item unchanged.
				if(Integer.valueOf(post).equals(rlGuanz.getTag())){
					imageView.setTag(false);
					imageView.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_false);
					rlGuanz.setEnabled(true);
				}
			}
		};
		MyCustomRequest<TuijianRetrun> request= new MyCustomRequest<TuijianRetrun>(url, listener, errorListener,TuijianRetrun.class);
		queue.add(request);
	}
	private String initGuanzhuURL(int flag,long linfollowId){
		// The query is userId, then the followed id, then st after StringUtils.toST, appended
		// after the "?" at the end of addfollow.
		return "https://api.gameclient.example/api/"+addfollow+"userId="+userId+"&"+"followId="+linfollowId+"&st="+ StringUtils.toST(st);
	}
}
