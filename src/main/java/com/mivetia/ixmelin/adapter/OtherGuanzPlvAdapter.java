/*
 * Shows another user's follow entries in recycled list rows and lets the current user follow an
 * entry from its row. getView fills each row from the entry's user, property and follow info. It
 * wires the follow area so that a tap marks the row as followed at once, sets isFollow to 1 in
 * listData, and then sends the add-follow request through the queue passed in. The request
 * callbacks share listData with getView: on failure they reset isFollow to 0 and restore the
 * unfollowed look, but only if the row still shows the same position.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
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
import com.mivetia.ixmelin.bean.OtherGuanzUserInfo;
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

/**
 * 其他用户粉丝界面适配器
 */
public class OtherGuanzPlvAdapter extends BaseAdapter {
    /**
     * The empty list is replaced by the constructor argument, which may be null; getCount then
     * reports zero rows.
     */
    private List<OtherGuanzUserInfo> listData = new ArrayList<OtherGuanzUserInfo>();
    private Context context;
    /**
     * Id of the current user: rows whose property userId equals it hide the follow area, and it is
     * sent as userId in each follow request.
     */
    private int userId;
    private String otherUserID;
    /**
     * Passed through StringUtils.toST and appended as the st parameter of each follow request.
     */
    private String st;
    private RequestQueue queue;
    private ImageLoader loader;
    private UserImageDbUtilts userImageDbUtilts;//头像
    private String addfollow = "twitter/addfollow?";

    /**
     * Keeps the caller's list reference, so the setIsFollow calls made here act on the same entry
     * objects the caller holds.
     */
    public OtherGuanzPlvAdapter(Context context, List<OtherGuanzUserInfo> listData,
                                int userId, String otherUserID, String st,RequestQueue queue,
                                ImageLoader loader) {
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
        final OtherViewHodler viewHodler;

        // Views are looked up once per inflated row and kept in its tag. A recycled convertView
        // may still show an earlier entry, so every view state below is set again for this
        // position.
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
        if(listData.get(position).getUserInfo().getIsVip()==1){
            viewHodler.ivVIP.setVisibility(View.VISIBLE);
        }else{
            viewHodler.ivVIP.setVisibility(View.GONE);
        }
        // isFollow 1 shows the followed icon, stores true in the icon's tag for the click handler
        // and disables the follow area. Any other value shows the unfollowed icon, stores false
        // and enables it again.
        if(listData.get(position).getIsFollow()==1){
            viewHodler.checGuanz.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_ture);
            viewHodler.checGuanz.setTag(true);
            viewHodler.rlGuanz.setEnabled(false);
        }else {
            viewHodler.checGuanz.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_false);
            viewHodler.checGuanz.setTag(false);
            viewHodler.rlGuanz.setEnabled(true);
        }
        // A positive count is formatted by NuberUtil.GeshiIneFans; zero or a negative count shows
        // the no-fans text.
        if (listData.get(position).getUserPropertyInfo().getFansCount() > 0) {
            viewHodler.tvXinxi.setText("粉丝　：" + NuberUtil.GeshiIneFans(listData.get(position).
                    getUserPropertyInfo().getFansCount()));
        } else {
            viewHodler.tvXinxi.setText("没有粉丝");
        }
        // Compares the property userId with the current user, so the user cannot follow themselves
        // from this list.
        if (listData.get(position).getUserPropertyInfo().getUserId() == userId) {//判断是不是本人
            viewHodler.rlGuanz.setVisibility(View.GONE);
        } else {
            viewHodler.rlGuanz.setVisibility(View.VISIBLE);
        }
        // The click handler reads the entry position from this tag. The network callbacks compare
        // it with their own position to see whether the row has since been rebound to another
        // entry.
        viewHodler.rlGuanz.setTag(position);//关注设置位置
        final ImageView imageView = viewHodler.checGuanz;
        final RelativeLayout rllayout = viewHodler.rlGuanz;

        viewHodler.tvNekname.setText(listData.get(position).getUserInfo().getUserName());
        viewHodler.tvQianm.setText(listData.get(position).getUserInfo().getUserDetails());

        // If the create date fails to parse, the trace is printed and time stays 0, which is still
        // passed to the avatar lookup.
        long time = 0;
        try {
            time = DataUstils.stringToLong(listData.get(position)
                    .getUserFollowInfo()
                    .getCreateDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The avatar URL comes from userImageDbUtilts, given the user's id, image, image version
        // and the parsed follow time. The same default drawable is used while loading and on
        // error.
        String handurl = userImageDbUtilts.
                dbgetUserHandUurl(listData.get(position).getUserInfo().getUserId(),
                        listData.get(position).getUserInfo().getUserImage(),
                        listData.get(position).getUserInfo().getUserImageVer(),
                        time);
        viewHodler.civhand.setImageUrl(handurl, loader);
        viewHodler.civhand.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
        viewHodler.civhand.setErrorImageResId(R.drawable.frag_munit_itme_hand);

        viewHodler.rlGuanz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getView sets this tag to a Boolean on every bind before the listener is
                // attached, so the cast finds a Boolean.
                boolean ische = (boolean) imageView.getTag();//是否已关注
                // Only the unfollowed state acts. The icon, the tag and listData switch to
                // followed before the request is sent, and the callbacks undo this if the request
                // fails.
                if (!ische) {
                    imageView.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_ture);
                    imageView.setTag(true);
                    rllayout.setEnabled(false);
                    final int post = (int) v.getTag();
                    listData.get(post).setIsFollow(1);
                    initGuanzhuData(1, post, imageView, rllayout);
                }
            }
        });
        return convertView;
    }

    /*关注用户*/
    private void initGuanzhuData(int flag, int position, ImageView imageView, RelativeLayout rlayot) {
        String url = "";
        long followId=listData.get(position).getUserPropertyInfo().getUserId();
        url = "https://api.gameportal.example/api/" + addfollow + "userId=" + userId
                + "&followId=" + followId + "&st=" + StringUtils.toST(st);

        initGuanzhuSend(url, position, imageView, rlayot);
    }

    /*发送网络请求*/
    private void initGuanzhuSend(String url, final int post, final ImageView imageView, final RelativeLayout rlayot) {
        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun s) {
                if (s != null && s.getCode() == 0) {
                    ShowToast.show("关注成功", context);
                } else {
                    if (s != null) {
                        ShowToast.show("关注失败:" + s.getMessage(), context);
                    } else {
                        ShowToast.show("关注失败", context);
                    }
                    listData.get(post).setIsFollow(0);
                    // The row may have been recycled for another position while the request was in
                    // flight. Its views are restored only if rlGuanz's Integer tag still equals
                    // post; otherwise the next getView for post reads the reset isFollow.
                    if (Integer.valueOf(post).equals(rlayot.getTag())) {
                        imageView.setTag(false);
                        imageView.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_false);
                        rlayot.setEnabled(true);
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("关注失败", context);
                listData.get(post).setIsFollow(0);
                if (Integer.valueOf(post).equals(rlayot.getTag())) {
                    imageView.setTag(false);
                    imageView.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_false);
                    rlayot.setEnabled(true);
                }
            }
        };
        // The request is typed with TuijianRetrun.class, and the listener receives a
        // TuijianRetrun.
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url, listener, errorListener, TuijianRetrun.class);
        queue.add(request);
    }

    /**
     * Caches the row's views so that recycled rows skip findViewById.
     */
    private class OtherViewHodler {
        public CircleImageView civhand;
        public TextView tvNekname;
        public TextView tvQianm;
        public TextView tvXinxi;
        public ImageView ivVIP;
        public ImageView checGuanz;
        public RelativeLayout rlGuanz;
    }
}
