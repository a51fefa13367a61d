/*
 * Binds a list of fans into rows that show avatar, name, details, VIP mark and fan count, with a
 * button that can only add a follow. A click on an unfollowed row marks the item followed,
 * disables the button and shows the followed image at once. initGuanzhuData then builds an
 * addfollow URL and initGuanzhuSend queues it on the shared RequestQueue. On failure the listeners
 * reset the item to unfollowed and, if the view still shows that position, restore its image and
 * re-enable the button. Success only shows a toast.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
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

public class OtherFansPlvAdapter extends BaseAdapter
{
    private Context context;
    /**
     * The constructor replaces this with the caller's list object, so isFollow changes here show
     * in the caller's list too.
     */
    private List<OtherFansUserInfo> listData = new ArrayList<OtherFansUserInfo>();
    private int userId;
    private String otherUserID;
    private String st;
    private RequestQueue queue;
    private ImageLoader loader;
    /**
     * add followed
     * */
    private String addfollow = "twitter/addfollow?";
    private UserImageDbUtilts userImageDbUtilts;

    /**
     * Uses the queue and image loader handed in and opens a UserImageDbUtilts on the context for
     * avatar lookups.
     */
    public OtherFansPlvAdapter(Context context, List<OtherFansUserInfo> listData, int userId, String otherUserID, String st, RequestQueue queue, ImageLoader loader)
    {
        this.context = context;
        this.userId = userId;
        this.otherUserID = otherUserID;
        this.st = st;
        this.queue = queue;
        this.loader = loader;
        this.listData = listData;
        userImageDbUtilts=new UserImageDbUtilts(context);

    }

    @Override
    public int getCount()
    {
        // A null list is shown as empty instead of throwing.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position)
    {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
       // Views are looked up only for a fresh inflation; a recycled row reuses the holder in its
       // tag, so every view below is set again per position.
       final OtherViewHodler viewHodler; 
       if (convertView == null)
        {
            viewHodler = new OtherViewHodler();
            convertView = View.inflate(context, R.layout.other_fans_item, null);
            viewHodler.civhand = (CircleImageView) convertView.findViewById(R.id.iv_other_fans_item_hand);
            viewHodler.tvNekname = (TextView) convertView.findViewById(R.id.tv_other_fans_item_nekName);
            viewHodler.tvQianm = (TextView) convertView.findViewById(R.id.tv_other_fans_item_qianm);
            viewHodler.tvXinxi = (TextView) convertView.findViewById(R.id.tv_other_fans_item_xinxi);
            viewHodler.ivVIP = (ImageView) convertView.findViewById(R.id.iv_other_fans_item_vip);
            //  checkbox
            viewHodler.checGuanz=(ImageView)convertView.findViewById(R.id.che_other_fans_item_guanz);
            viewHodler.rlGuanz=(RelativeLayout)convertView.findViewById(R.id.rl_other_fans_item_guanz);
            convertView.setTag(viewHodler);
        }
        else
        {
            viewHodler = (OtherViewHodler) convertView.getTag();
        }
       //  是否是V
       if(listData.get(position).getUserInfo().getIsVip()==1)
       {
           viewHodler.ivVIP.setVisibility(View.VISIBLE);
       }
       else
       {
           viewHodler.ivVIP.setVisibility(View.GONE);
       }
       //  显示关注状态
       if(listData.get(position).getIsFollow()==1)
       {
           // A followed row gets a disabled button so it can't be clicked again; an unfollowed row
           // is re-enabled, because a recycled view may have been disabled for another position.
           viewHodler.checGuanz.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_ture);
           viewHodler.checGuanz.setTag(true);
           viewHodler.rlGuanz.setEnabled(false);
       }
       else
       {
           viewHodler.checGuanz.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_false);
           viewHodler.checGuanz.setTag(false);
           viewHodler.rlGuanz.setEnabled(true);
       }
       
       if(listData.get(position).getUserPropertyInfo().getFansCount()>0)
       {
           // Zero or fewer fans shows the fixed no-fans text instead of a formatted number.
           viewHodler.tvXinxi.setText("粉丝　："+NuberUtil.GeshiIneFans(listData.get(position).getUserPropertyInfo().getFansCount()));
       }
       else
       {
           viewHodler.tvXinxi.setText("没有粉丝");
       }

       //  如果是自己
       if(listData.get(position).getUserPropertyInfo().getUserId()==userId)
       {
           // The current user's own row, matched by the property info's user id, offers no follow
           // button.
           viewHodler.rlGuanz.setVisibility(View.GONE);
       }
       else
       {
           viewHodler.rlGuanz.setVisibility(View.VISIBLE);
       }
       
       // The bound position as an Integer tag; the click handler uses it as the index, and the
       // listeners compare it to tell whether the view still shows their row.
       viewHodler.rlGuanz.setTag(position);
       final ImageView imageView=viewHodler.checGuanz;
       final RelativeLayout rllayout=viewHodler.rlGuanz;
       viewHodler.tvNekname.setText(listData.get(position).getUserInfo().getUserName());
       viewHodler.tvQianm.setText(listData.get(position).getUserInfo().getUserDetails());

        long time=0;
     try
     {
         // If the date fails to parse, time stays 0 and is still passed to the avatar lookup.
         time=DataUstils.stringToLong(listData.get(position).getUserFanInfo().getCreateDate());
     }
     catch (ParseException e)
     {
         e.printStackTrace();
     }
        String handurl =userImageDbUtilts.dbgetUserHandUurl(listData.get(position).getUserInfo().getUserId()
                ,listData.get(position).getUserInfo().getUserImage(),listData.get(position).getUserInfo().getUserImageVer(),time) ;
        // The URL comes from dbgetUserHandUurl given user id, image, image version and time;
        // default and error images share one drawable.
        viewHodler.civhand.setImageUrl(handurl, loader);
        viewHodler.civhand.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
        viewHodler.civhand.setErrorImageResId(R.drawable.frag_munit_itme_hand);
       
       // A new listener replaces the old one on each bind, and only the unfollowed state reacts to
       // a click.
       viewHodler.rlGuanz.setOnClickListener(new View.OnClickListener()
       {
           @Override
           public void onClick(View v)
           {
               boolean ische=(boolean) imageView.getTag();
               if(!ische)
               {
                   //  是假 改为真
                   imageView.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_ture); 
                   imageView.setTag(true);
                   rllayout.setEnabled(false);
                   int post=(int) v.getTag();
                   // isFollow is set here rather than in initGuanzhuData, so a rebind while the
                   // request is in flight already shows the row as followed.
                   listData.get(post).setIsFollow(1);
                   //  发送请求
                   initGuanzhuData(1,post,imageView,rllayout);
               }
           }
       });
        
        return convertView;
    }
    /**
     * Holds one inflated row's views and is stored in its tag, so each view is looked up once.
     */
    private class OtherViewHodler
    {
        // 头像
        public CircleImageView civhand;
        // 昵称
        public TextView tvNekname;
        // 签名
        public TextView tvQianm;
        // 粉丝信息
        public TextView tvXinxi;
        // 是否 vip
        public ImageView ivVIP;
        //  关注事件 点击
        public ImageView checGuanz;
        public RelativeLayout  rlGuanz;  
    }
    /**
     * The URL always uses addfollow, with the fan's id from getUserPropertyInfo as followId; for
     * example userId 7 and a fan with id 42 give addfollow?userId=7&followId=42&st=... after the
     * base path.
     */
    private void initGuanzhuData(int flag,int position,final ImageView imageView,final  RelativeLayout rllayout)
    { 
       long followId=listData.get(position).getUserPropertyInfo().getUserId();
       String action = addfollow;
       String url="https://api.i.example/api/"+action+"userId="+userId+"&followId="+followId+"&st="+ StringUtils.toST(st);
       initGuanzhuSend(url,position,imageView,rllayout);
    }
    
    /**
     * Queues a MyCustomRequest typed to TuijianRetrun; post is the list index captured at click
     * time.
     */
    private void initGuanzhuSend(String url, final int post, final ImageView imageView ,final  RelativeLayout rllayout)
    {

        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>()
        {
            @Override
            public void onResponse(TuijianRetrun response)
            {
            // Success means a non-null response with code 0.
            if (response != null&&response.getCode()==0)
            {
                ShowToast.show("关注成功",context);
            }
            else
            {
                if(response!=null)
                {  
                    ShowToast.show("关注失败:"+response.getMessage(),context);
                }
                else
                {
                    ShowToast.show("关注失败",context);
                }
                // The item is reset even if its view has moved on, so the next bind shows the
                // button enabled again.
                listData.get(post).setIsFollow(0);
                // The views are restored only while the row's tag still equals post; a recycled
                // view now belongs to another position and is left alone.
                if (Integer.valueOf(post).equals(rllayout.getTag()))
                {
                imageView.setTag(false);
                imageView.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_false); 
                rllayout.setEnabled(true);
                }
            }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                // A transport failure gets the same rollback as a non-zero code, with a generic
                // toast.
                ShowToast.show("关注失败",context);
                listData.get(post).setIsFollow(0);
                if (Integer.valueOf(post).equals(rllayout.getTag()))
                {
                    imageView.setTag(false);
                    imageView.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_false);
                    rllayout.setEnabled(true);
                }
            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url, listener, errorListener, TuijianRetrun.class);
        // The listeners run later on, after the click handler has returned.
        queue.add(request);
    }
}
