/*
 * Shows user search results in a ListView, with one row per OtherIndexUserData: the avatar, the
 * user name, a VIP badge and a follow button. getView binds each row through a cached ViewHolder
 * and tags the follow button with its current position. The follow click marks the row as followed
 * at once, then initGuanzhuData builds the request URL and initGuanzhuSend queues it on the shared
 * RequestQueue. The list item's isFollow is set to 1 only on a success response. On failure the
 * row is reset if it is still bound to that position. A tap on the row itself opens
 * OtherIndexActivity for that user.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.mivetia.ixmelin.activitys.OtherIndexActivity;
import com.mivetia.ixmelin.activitys.TuijianRetrun;
import com.mivetia.ixmelin.bean.OtherIndexUserData;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.List;

public class SearchAdapter extends BaseAdapter  {

	private Context mContext;
	private ImageLoader loader;
	private List<OtherIndexUserData> listData;
	private int userId;
	/**
	 * Not sent as given: it is passed through StringUtils.toST and appended as the st parameter of
	 * every follow request.
	 */
	private String st;
	private RequestQueue queue;
	/**
	 * Path plus the start of the query. The trailing "?" lets initGuanzhuURL append the parameters
	 * directly.
	 */
	private String addfollow="twitter/addfollow?";
	
	public SearchAdapter(Context context,ImageLoader loader,List<OtherIndexUserData> listData,int userId,String st,RequestQueue queue){
		mContext=context;
		this.loader=loader;
		this.listData=listData;
		this.userId=userId;
		this.st=st;
		this.queue=queue;
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows rather than throwing.
		return listData==null?0:listData.size();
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
		final OtherIndexUserData userData=listData.get(position);
		ViewHolder viewHolder;
        // Views are looked up once per inflated row and kept in the tag, so a recycled convertView
        // reuses the same holder.
        if (convertView == null) {  
			viewHolder = new ViewHolder();  
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_search_item, null);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			viewHolder.civHand= (CircleImageView) convertView.findViewById(R.id.iv_other_fans_item_hand);
			viewHolder.isVip=(ImageView) convertView.findViewById(R.id.iv_other_fans_item_vip);
			viewHolder.checGuanz=(ImageView) convertView.findViewById(R.id.che_other_fans_item_guanz);
			viewHolder.rlGuanz=(RelativeLayout) convertView.findViewById(R.id.rl_other_fans_item_guanz);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
       if(userData.getUserInfo().getIsVip()==1){
    	   viewHolder.isVip.setVisibility(View.VISIBLE);
       }else{
    	   viewHolder.isVip.setVisibility(View.GONE);
       }
       // The Boolean tag on checGuanz is the state the click handler reads, so each bind must
       // reset it along with the icon and enabled flag. Otherwise a recycled row would keep the
       // previous row's follow state.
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
		// The current position is kept on the button. The click handler reads it, and the network
		// callbacks compare against it to tell whether the view has since been rebound.
		viewHolder.rlGuanz.setTag(position);
		final RelativeLayout rllayout=viewHolder.rlGuanz;
		// The avatar loads through the shared ImageLoader, with the same drawable shown while
		// loading and on error.
		viewHolder.civHand.setImageUrl(userData.getUserInfo().getAvatar(), loader);
		viewHolder.civHand.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
		viewHolder.civHand.setErrorImageResId(R.drawable.frag_munit_itme_hand);
		viewHolder.tvTitle.setText(listData.get(position).getUserInfo().getUserName());
		viewHolder.rlGuanz.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The UI flips to followed and the button is disabled before the request goes out.
				// A second tap while the request is pending therefore finds the tag true and does
				// nothing.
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
		// The profile is opened with the id from getUserInfo under the extra key "otgerUserId".
		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,OtherIndexActivity.class);
				intent.putExtra("otgerUserId", listData.get(position).getUserInfo().getUserId());
				mContext.startActivity(intent);
			}});
		return convertView;
	}
	/**
	 * The id to follow comes from getUserPropertyInfo, not getUserInfo. The flag is passed on to
	 * initGuanzhuURL along with it, and the URL is handed to initGuanzhuSend together with the row
	 * views to reset on failure.
	 */
	private void  initGuanzhuData(final int flag ,int  position,final ImageView imageView,final RelativeLayout rlGuanz){
		long linfollowId=listData.get(position).getUserPropertyInfo().getUserId();
		String url= initGuanzhuURL(flag,linfollowId);
		initGuanzhuSend(url,position,imageView,rlGuanz);
	}
	
	/**
	 * Success means a non-null response with code 0. Only then is isFollow set to 1 in the list,
	 * so later binds of that position show it as followed. The views already show that state from
	 * the click.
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
					// The reset is applied only if the view still holds the same position. For
					// example, a request for position 3 fails after the row was rebound to
					// position 10: 3 does not equal 10, so position 10 is left alone. Item 3 still
					// has its old isFollow, so it binds as unfollowed later.
					if(Integer.valueOf(post).equals(rlGuanz.getTag())){
						imageView.setTag(false);
						imageView.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_false);
						rlGuanz.setEnabled(true);
					}
				}

			}
		};
		// A transport or parse error resets the row the same way. The list item is not touched,
		// because it was never changed before a success.
		Response.ErrorListener errorListener=new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				ShowToast.show("关注失败",mContext);
				if(Integer.valueOf(post).equals(rlGuanz.getTag())){
					imageView.setTag(false);
					imageView.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_false);
					rlGuanz.setEnabled(true);
				}
			}
		};
		MyCustomRequest<TuijianRetrun> request= new MyCustomRequest<TuijianRetrun>(url, listener, errorListener,TuijianRetrun.class);
		// Volley delivers both callbacks on the main thread, which is why they may change views
		// directly.
		queue.add(request);
	}
	private String initGuanzhuURL(int flag,long linfollowId){
		// With userId 5 and a followed id 9, the query becomes userId=5&followId=9&st= followed by
		// the converted st.
		return "https://api.gameclient.example/api/"+addfollow+"userId="+userId+"&"+"followId="+linfollowId+"&st="+StringUtils.toST(st);
	}
	/**
	 * Static, so a holder keeps no reference to the adapter.
	 */
	static final class ViewHolder {  
	    TextView tvTitle;  
	    CircleImageView civHand;
	    ImageView isVip;
	    ImageView checGuanz;
	    RelativeLayout rlGuanz;
	}  
}
