/*
 * Binds recommended users into RecyclerView rows that show a round avatar loaded through a Volley
 * ImageLoader, a name, a details line, a VIP badge and a badge for recommendation type 2. Tapping
 * a row sends a follow request through the shared queue, removes the row, and posts the remaining
 * count to AdvanceFriendsFragment's static handler. The list is kept by reference, so each removal
 * also shortens the caller's list. userId and st come from the constructor and go into every
 * request.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.mivetia.ixmelin.activitys.TuijianRetrun;
import com.mivetia.ixmelin.bean.GetreclistBean;
import com.mivetia.ixmelin.fragments.AdvanceFriendsFragment;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.List;

/**
 * 遇见好友数据填充
 */

public class RecyclerAdvanceFriend extends RecyclerView.Adapter {

    private Context mContext;
    private ImageLoader loader;
    private List<GetreclistBean> listData;
    private int userId;
    private String st;
    //添加关注
    private String addfollow = "twitter/addfollow?";
    private RequestQueue queue;

    public RecyclerAdvanceFriend(Context context,ImageLoader loader,List<GetreclistBean> listData,int userId,String st,RequestQueue queue) {
        mContext = context;
        this.loader = loader;
        this.userId = userId;
        this.st  = st;
        this.queue = queue;
        this.listData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row RecyclerView layout
        // params, and RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.advance_friend_item,parent,false);
        return new AdvanceFriendHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // onCreateViewHolder only returns AdvanceFriendHodler, so the cast holds.
        final AdvanceFriendHodler viewHodler = (AdvanceFriendHodler) holder;
        View view = viewHodler.getView();
        // A recycled row may still be disabled from an earlier tap, so each bind enables it again.
        view.setEnabled(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击一下就删除一个条目
                //向服务器发送关注请求
                initGuanzhuData(viewHodler.getAdapterPosition());
                // The position is reread at click time because earlier removals shift rows without
                // rebinding. The request is built first, while the index still points at the
                // tapped user rather than the one that moves up.
                remove(viewHodler.getAdapterPosition());
                // Blocks further taps on a row that is already removed.
                v.setEnabled(false);
            }
        });
        // Each branch sets visibility, because recycled holders keep the previous item's badge.
        // isVip 1 shows the badge and any other value hides it.
        if (listData.get(position).getUserInfo().getIsVip()==1){
            viewHodler.ivVIP.setVisibility(View.VISIBLE);
        }else {
            viewHodler.ivVIP.setVisibility(View.GONE);
        }
        //使用loader加载图片,先加载本地缓存
        viewHodler.civHand.setImageUrl(listData.get(position).getUserInfo().getAvatar(),loader);
        //还未加载完成时显示默认图片
        viewHodler.civHand.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
        //加载失败时显示默认图片
        viewHodler.civHand.setErrorImageResId(R.drawable.frag_munit_itme_hand);
        //填数据
        viewHodler.tvDongt.setText(listData.get(position).getUserInfo().getUserDetails());
        viewHodler.tvName.setText(listData.get(position).getUserInfo().getUserName());
        //设置状态
        //设置到底什么状态，主播或者UP主
        if (listData.get(position).getUserRecommandInfo().getRecType()==2){
            // recType 2 shows this badge and any other value hides it; both branches are needed
            // for the same recycling reason.
            viewHodler.ivOrStart.setVisibility(View.VISIBLE);
        }else {
            viewHodler.ivOrStart.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listData==null?0:listData.size();
    }

    //移除一条数据并通知改变
    public void remove(int position){
        // position must be a valid index, or List.remove throws IndexOutOfBoundsException.
        listData.remove(position);
        // Only this row is animated out, and the later rows shift up.
        notifyItemRemoved(position);
        //触发发事件
        Message msg = new Message();
        // what holds the count left after removal; removing one of 4 rows sends 3.
        msg.what = listData.size();
        // The static handler can be null, and then no message is sent.
        if (AdvanceFriendsFragment.handler!=null)
            AdvanceFriendsFragment.handler.sendMessage(msg);
    }



    /**
     * Resolves each row's views once at inflation, so that onBindViewHolder can reuse them on
     * every bind.
     */
    private class AdvanceFriendHodler extends RecyclerView.ViewHolder {

        private View view;
        public CircleImageView civHand;//头像
        public ImageView ivVIP;//是否是VIP
        public TextView tvName;//名字
        public TextView tvDongt;//动态
        public TextView tvZhutai;
        public ImageView ivOrStart;//是否是达人或者主播；

        public AdvanceFriendHodler(View view) {
            super(view);
            this.view = view;

            civHand = (CircleImageView) view.findViewById(R.id.iv_advance_item_hand);
            ivVIP = (ImageView) view.findViewById(R.id.iv_advance_item_vip);
            tvName = (TextView) view.findViewById(R.id.iv_advance_item_name);
            tvDongt = (TextView) view.findViewById(R.id.tv_advance_item_dt);
            tvZhutai = (TextView) view.findViewById(R.id.tv_advance_item_gztai);
            ivOrStart = (ImageView) view.findViewById(R.id.iv_comm_follow_orstart);
        }

        public View getView(){
            return view;
        }
    }

    /**
     * 加载数据
     * 关注
     * @param position
     */
    private void initGuanzhuData(int position){
        // followId is the id of the user in the tapped row. userId 7 and followId 42 give
        // .../twitter/addfollow?userId=7&followId=42&st= followed by StringUtils.toST(st).
        long followId = listData.get(position).getUserInfo().getUserId();
        String action = addfollow;
        String url = "https://service.example/api/"+action+"userId="+userId+"&followId="+followId+"&st="+ StringUtils.toST(st);
        initGuanzhuSend(url,position);
    }

    private void initGuanzhuSend(String url,int post){
        // Nothing is done on success because the row was already removed when it was tapped.
        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun s) {

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failure only shows a toast on the application context; the removed row is not
                // restored.
                Toast.makeText(mContext.getApplicationContext(), "关注失败", Toast.LENGTH_SHORT).show();
            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url,listener,errorListener,TuijianRetrun.class);
        // The shared queue runs the request asynchronously, and Volley delivers its callbacks on
        // the main thread.
        queue.add(request);
    }
}
