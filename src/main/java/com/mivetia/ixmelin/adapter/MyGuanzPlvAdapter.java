/*
 * Binds a list of followed users into rows that show avatar, name, details, VIP mark and fan
 * count, with a toggle that follows or unfollows the row's user. A click flips the toggle image
 * and its Boolean tag at once. initGuanzhuData then records the new flag in listData and builds
 * the request URL, and initGuanzhuSend queues it on the shared RequestQueue. On success savaData
 * moves the follow count stored in SharedPreferences up or down. On any failure the listeners
 * restore the flag and, if the row still shows that position, flip the image back.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.mivetia.ixmelin.bean.OtherGuanzUserInfo;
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

public class MyGuanzPlvAdapter extends BaseAdapter
{
    private Context context;
    /**
     * The constructor replaces this with the caller's list object, so isFollow changes made here
     * are visible through the caller's list too.
     */
    private List<OtherGuanzUserInfo> listData = new ArrayList<OtherGuanzUserInfo>();
    private int userId;
    private String otherUserID;
    /**
     * Passed through StringUtils.toST into the st query parameter of every follow request.
     */
    private String st;
    private RequestQueue queue;
    private ImageLoader loader;
    /**
     * 加关注
     */
    private String addfollow = "twitter/addfollow?";
    /**
     * 取关
     */
    private String unfollow = "twitter/unfollow?";
    private UserImageDbUtilts userImageDbUtilts;
    /**
     * Created by savaData on the first successful response and reused afterwards.
     */
    private SharedPreferences userPreferences;

    /**
     * Uses the queue and image loader handed in rather than creating its own, and opens a
     * UserImageDbUtilts on the context for the avatar lookups in getView.
     */
    public MyGuanzPlvAdapter(Context context, List<OtherGuanzUserInfo> listData, int userId, String otherUserID, String st, RequestQueue queue, ImageLoader loader)
    {
        this.context = context;
        this.userId = userId;
        this.otherUserID = otherUserID;
        this.st = st;
        this.queue = queue;
        this.loader = loader;
        this.listData = listData;
        userImageDbUtilts = new UserImageDbUtilts(context);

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
        // Views are inflated and looked up only when convertView is null; recycled rows reuse the
        // holder kept in the view tag, so every view below must be set again for each position.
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
            viewHodler.checGuanz = (ImageView) convertView.findViewById(R.id.che_other_fans_item_guanz);
            viewHodler.rlGuanz = (RelativeLayout) convertView.findViewById(R.id.rl_other_fans_item_guanz);
            convertView.setTag(viewHodler);
        } else
        {
            viewHodler = (OtherViewHodler) convertView.getTag();
        }
        //  是否是V
        if (listData.get(position).getUserInfo().getIsVip() == 1)
        {
            // Any value other than 1 hides the mark, so a recycled row never keeps another row's
            // VIP icon.
            viewHodler.ivVIP.setVisibility(View.VISIBLE);
        } else
        {
            viewHodler.ivVIP.setVisibility(View.GONE);
        }
        //  显示关注状态
        if (listData.get(position).getIsFollow() == 1)
        {
            // The Boolean tag mirrors the drawable and is what the click handler reads, so both
            // are always set together; isFollow 1 means followed, anything else unfollowed.
            viewHodler.checGuanz.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_ture);
            viewHodler.checGuanz.setTag(true);
        } else
        {
            viewHodler.checGuanz.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_false);
            viewHodler.checGuanz.setTag(false);
        }

        if (listData.get(position).getUserPropertyInfo().getFansCount() > 0)
        {
            // A count of zero or below shows the fixed no-fans text instead of a formatted number.
            viewHodler.tvXinxi.setText("粉丝　：" + NuberUtil.GeshiIneFans(listData.get(position).getUserPropertyInfo().getFansCount()));
        } else
        {
            viewHodler.tvXinxi.setText("没有粉丝");
        }

        // The bound position is stored as an Integer tag on the click area; the click handler
        // reads it as the list index, and the response listeners compare it with their own
        // position to tell whether the recycled view still shows that row.
        viewHodler.rlGuanz.setTag(position);
        // Final copies so the anonymous listener can capture this row's views.
        final ImageView imageView = viewHodler.checGuanz;
        final RelativeLayout rllayout = viewHodler.rlGuanz;
        viewHodler.tvNekname.setText(listData.get(position).getUserInfo().getUserName());
        viewHodler.tvQianm.setText(listData.get(position).getUserInfo().getUserDetails());

        // If the follow date fails to parse, time stays 0 and is still passed to the avatar
        // lookup.
        long time = 0;
        try
        {
            time = DataUstils.stringToLong(listData.get(position).getUserFollowInfo().getCreateDate());
        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        // 加载数据
        String handurl = userImageDbUtilts.dbgetUserHandUurl(listData.get(position).getUserInfo().getUserId()
                , listData.get(position).getUserInfo().getUserImage(), listData.get(position).getUserInfo().getUserImageVer(), time);
        // The URL comes from dbgetUserHandUurl given user id, image, image version and the time
        // above; default and error images are the same avatar drawable.
        viewHodler.civhand.setImageUrl(handurl, loader);
        viewHodler.civhand.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
        viewHodler.civhand.setErrorImageResId(R.drawable.frag_munit_itme_hand);

        // A new listener replaces the previous one on each bind, so a recycled view always acts
        // for its current position.
        viewHodler.rlGuanz.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The image and tag flip before the request is sent, and the listeners undo the
                // flip on failure. Example: an unfollowed row with tag false turns followed and
                // sends flag 1; a followed row turns unfollowed and sends flag 0.
                boolean ische = (boolean) imageView.getTag();
                if (!ische)
                {
                    //  是假 改为真
                    imageView.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_ture);
                    imageView.setTag(true);
                    int post = (int) v.getTag();
                    //  发送请求
                    initGuanzhuData(1, post, imageView, rllayout);
                } else
                {
                    imageView.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_false);
                    imageView.setTag(false);
                    int post = (int) v.getTag();
                    //  发送请求
                    initGuanzhuData(0, post, imageView, rllayout);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds one inflated row's views and is stored in that row's tag, so findViewById runs only
     * once per inflated view.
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
        // 关注事件 点击
        public ImageView checGuanz;
        /**
         * Click area for the follow toggle; its tag carries the bound position.
         */
        public RelativeLayout rlGuanz;
    }

    /**
     * Writes flag into the item's isFollow before the request, so the listeners can read the
     * intended state from listData. The followed id comes from getUserPropertyInfo. Flag 1 selects
     * addfollow and any other value selects unfollow; for example flag 0, userId 7 and followId 42
     * give unfollow?userId=7&followId=42&st=... after the base path.
     */
    private void initGuanzhuData(int flag, int position, ImageView imageView, RelativeLayout rlayot)
    {
        //  设置关注标志
        listData.get(position).setIsFollow(flag);

        long followId = listData.get(position).getUserPropertyInfo().getUserId();
        String action = addfollow;
        if (flag == 1)
        {
            action = addfollow;
        } else
        {
            action = unfollow;
        }

        String url = "https://api.i.example/api/" + action + "userId=" + userId + "&followId=" + followId + "&st=" + StringUtils.toST(st);
        initGuanzhuSend(url, position, imageView, rlayot);
    }

    /**
     * Queues a MyCustomRequest typed to TuijianRetrun whose listeners settle the change made in
     * the click handler; post is the list index captured at click time.
     */
    private void initGuanzhuSend(String url, final int post, final ImageView imageView, final RelativeLayout rlayot)
    {

        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>()
        {
            @Override
            public void onResponse(TuijianRetrun response)
            {
                boolean ische = (boolean) imageView.getTag();
                // Success means a non-null response with code 0; the server's message is shown in
                // that case.
                if (response != null && response.getCode() == 0)
                {
                    ShowToast.show(response.getMessage(), context);
                    //  关注成功
                    if (listData.get(post).getIsFollow() == 1)
                    {
                        // isFollow already holds the requested state, so 1 means a follow
                        // succeeded and the stored count goes up; otherwise an unfollow succeeded
                        // and it goes down.
                        savaData(false);
                    } else
                    {
                        //  取消关注成功
                        savaData(true);
                    }
                } else
                {
                    if (response != null)
                    {
                        ShowToast.show(response.getMessage(), context);
                    } else
                    {
                        ShowToast.show("请求失败", context);
                    }
                    // The views are touched only if the row's tag still equals post; if the view
                    // was recycled for another position, only listData is restored. ische is the
                    // flipped state, so setting !ische brings back the state from before the
                    // click.
                    if (Integer.valueOf(post).equals(rlayot.getTag()))
                    {
                        imageView.setTag(!ische);
                        imageView.setBackgroundResource(!ische ? R.drawable.icon_other_fans_item_guanz_ture : R.drawable.icon_other_fans_item_guanz_false);
                    }
                    //  还原关注标志
                    if (listData.get(post).getIsFollow() == 1)
                    {
                        // After this revert, the next bind shows the state from before the click.
                        listData.get(post).setIsFollow(0);
                    } else
                    {
                        listData.get(post).setIsFollow(1);
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                // A transport failure gets the same rollback as a non-zero code, but without a
                // toast.
                boolean ische = (boolean) imageView.getTag();
                if (Integer.valueOf(post).equals(rlayot.getTag()))
                {
                    imageView.setTag(!ische);
                    imageView.setBackgroundResource(!ische ? R.drawable.icon_other_fans_item_guanz_ture : R.drawable.icon_other_fans_item_guanz_false);
                }
                //  还原关注标志
                listData.get(post).setIsFollow(listData.get(post).getIsFollow() == 1 ? 0 : 1);
            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url, listener, errorListener, TuijianRetrun.class);
        // The listeners run later, after the click handler has returned, so the row may have
        // scrolled or been recycled by then.
        queue.add(request);
    }

    /**
     * Adjusts the stored follow count by one and never lets it drop below zero; a missing key
     * reads as 0. Example: stored 5 with isUnfollow false gives 6; stored 0 with isUnfollow true
     * gives -1, which is clamped to 0.
     */
    private void savaData(boolean isUnfollow)
    {
        int nuber = 0;
        if (userPreferences == null)
        {
            userPreferences = context.getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE);
        }
        if (isUnfollow)
        {
            nuber = userPreferences.getInt(Constants.USER_GUANZNUBER, 0) - 1;
        } else
        {
            nuber = userPreferences.getInt(Constants.USER_GUANZNUBER, 0) + 1;
        }
        if (nuber < 0)
        {
            nuber = 0;
        }
        SharedPreferences.Editor editor = userPreferences.edit();
        editor.putInt(Constants.USER_GUANZNUBER, nuber);
        // commit writes synchronously, so the new count is saved before the method returns.
        editor.commit();
    }
}
