/*
 * Adapts a list of RedpeopleData users for an AdapterView, reusing row views through a holder kept
 * in each row's tag. Each bind sets the VIP badge, a friend or person icon from IsPlatFriend, the
 * post, fan and follow counts formatted by NuberUtil, the avatar through the shared Volley
 * ImageLoader, and the name. The follow button's image comes from a Boolean stored in the button's
 * own tag, not from the data item.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.mivetia.ixmelin.bean.RedpeopleData;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.utils.NuberUtil;

import ixmelin.ixmelin.R;

import java.util.List;

public class AdvanceAdapter extends BaseAdapter {

    private Context mContext;
    private ImageLoader loader;
    private List<RedpeopleData> listData;
    private String addfollow = "twitter/addfollow?";
    private int userId;
    private String st;
    //数据请求处理队列
    private RequestQueue queue;


    public AdvanceAdapter(Context context, ImageLoader loader,List<RedpeopleData> listData,int userId,String st,RequestQueue queue) {
        mContext = context;
        this.loader = loader;
        this.userId = userId;
        this.st = st;
        this.queue = queue;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list reads as empty.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow row order rather than identifying users.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AdvanceViewholder viewholder = null;
        // Inflates and looks up views only for a new row; a recycled row gets its holder back from
        // the tag, which saves repeated findViewById calls.
        if (convertView == null) {
            viewholder = new AdvanceViewholder();
            convertView = View.inflate(mContext, R.layout.advance_item, null);
            viewholder.civHand = (CircleImageView) convertView.findViewById(R.id.iv_advance_item_hand);//头像
            viewholder.ivVIP = (ImageView) convertView.findViewById(R.id.iv_advance_item_vip);//vip
            viewholder.tvName = (TextView) convertView.findViewById(R.id.iv_advance_item_name);
            viewholder.tvdtNuber = (TextView) convertView.findViewById(R.id.tv_advance_item_dtnuber);//动态
            viewholder.tvfsNuber = (TextView) convertView.findViewById(R.id.tv_advance_item_fsnuber);//粉丝
            viewholder.tvgzNuber = (TextView) convertView.findViewById(R.id.tv_advance_item_gznuber);//关注
            viewholder.ivGuanz = (ImageView) convertView.findViewById(R.id.iv__advance_item_gzbtn);
            viewholder.ivIsredpeo = (ImageView) convertView.findViewById(R.id.iv_advance_item_isredpep);
            convertView.setTag(viewholder);
        }else {
            viewholder = (AdvanceViewholder) convertView.getTag();
        }

        // 是不是vip
        if (listData.get(position).getUserInfo().getIsVip() == 1){
            viewholder.ivVIP.setVisibility(View.VISIBLE);
        }else {
            viewholder.ivVIP.setVisibility(View.GONE);
        }

        // Follow state is read from the button's tag, not from listData. A view bound for the
        // first time gets false and the not-followed image, and a reused view keeps whatever
        // Boolean it already holds.
        if (viewholder.ivGuanz.getTag() == null){
            viewholder.ivGuanz.setTag(false);
            viewholder.ivGuanz.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_false);
        }else {
            boolean isguzn = (Boolean) viewholder.ivGuanz.getTag();
            if (isguzn){
                viewholder.ivGuanz.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_ture);
            }else {
                viewholder.ivGuanz.setBackgroundResource(R.drawable.icon_other_fans_item_guanz_false);
            }
        }
        // An IsPlatFriend value of 1 selects the friend icon; any other value selects the person
        // icon.
        if (listData.get(position).getIsPlatFriend() == 1){
            viewholder.ivIsredpeo.setBackgroundResource(R.drawable.icon_advece_frend);
        }else{
            viewholder.ivIsredpeo.setBackgroundResource(R.drawable.icon_advece_peloe);
        }

        // Appending "" hands setText a String whatever GeshiIneFans returns, so a numeric result
        // is never read as a resource id.
        viewholder.tvdtNuber.setText(NuberUtil.GeshiIneFans(listData.get(position).getUserPropertyInfo().getTwitterCount())+"");
        viewholder.tvfsNuber.setText(NuberUtil.GeshiIneFans(listData.get(position).getUserPropertyInfo().getFansCount())+"");
        viewholder.tvgzNuber.setText(NuberUtil.GeshiIneFans(listData.get(position).getUserPropertyInfo().getFollowCount())+"");
        // The shared loader fetches the avatar URL, and the fallback image is set for both the
        // default and the error case.
        viewholder.civHand.setImageUrl(listData.get(position).getUserInfo().getAvatar(), loader);
        viewholder.civHand.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
        viewholder.civHand.setErrorImageResId(R.drawable.frag_munit_itme_hand);
        viewholder.tvName.setText(listData.get(position).getUserInfo().getUserName());
        return convertView;
    }

    /**
     * Caches the row's views in the row tag so getView can rebind without looking them up again.
     */
    private class AdvanceViewholder {
        public CircleImageView civHand;//用户头像
        public TextView tvdtNuber;//动态数量
        public TextView tvfsNuber;//粉丝数量
        public TextView tvgzNuber;//关注数量
        public TextView tvName;
        public ImageView ivVIP,ivGuanz,ivIsredpeo;//vip  关注
    }


}
