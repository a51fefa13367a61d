/*
 * Binds recommended users into RecyclerView cards that show a name and a large avatar loaded by
 * Glide. A tap on a card sends a follow request for that user through the shared Volley queue,
 * removes the card, and posts the remaining item count to AdvanceAuthorFragment's static handler.
 * The list passed in is kept by reference, so each removal also changes the caller's list. userId
 * and st are fixed at construction and go into every follow request.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.mivetia.ixmelin.activitys.TuijianRetrun;
import com.mivetia.ixmelin.bean.GetreclistBean;
import com.mivetia.ixmelin.fragments.AdvanceAuthorFragment;
import com.mivetia.ixmelin.utils.DensityUtil;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.List;

/**
 * 遇见达人,显示大一些的图像
 */

public class RecyclerAdvanceAuthor extends RecyclerView.Adapter {

    private Activity mContext;
    private ImageLoader loader;
    AdvanceBeautyListner listner;
    private List<GetreclistBean> listData;
    private int userId;
    private String st;
    //添加关注
    private String addfollow = "twitter/addfollow?";
    private RequestQueue queue;
    //图片的大小
    private float width;
    private float higet;

    /**
     * Sets only the context; listData stays null, so getItemCount reports 0 and no card is bound.
     */
    public RecyclerAdvanceAuthor(Activity context){
        mContext = context;
    }

    public RecyclerAdvanceAuthor(Activity context,ImageLoader loader,List<GetreclistBean> listData,int userId,String st,RequestQueue queue) {
        mContext = context;
        this.loader = loader;
        this.userId = userId;
        this.st  = st;
        this.queue = queue;
        this.listData = listData;
        //计算图片显示的宽高
        WindowManager wm = context.getWindowManager();
        // Half of what is left of the screen width after subtracting
        // DensityUtil.dip2px(mContext,60). For example, a 1080 px screen where that call returns
        // 180 gives (1080-180)/2 = 450.
        width = (wm.getDefaultDisplay().getWidth()-DensityUtil.dip2px(mContext,60))/2;
        // The height keeps a 4:3 ratio to the width, so a width of 450 gives 450/4*3 = 337.5.
        higet = width/4f*3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the card layout params sized for the
        // RecyclerView, while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.advance_author_item,parent,false);
        return new AdvanceBeautyHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // onCreateViewHolder only creates AdvanceBeautyHodler, so this cast holds for every holder
        // bound here.
        final AdvanceBeautyHodler viewHodler = (AdvanceBeautyHodler) holder;
        final int addPostion = viewHodler.getAdapterPosition();
        View view = viewHodler.getView();
        // A recycled card may have been disabled by an earlier tap, so every bind enables it
        // again.
        view.setEnabled(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击一下就删除一个条目
                //向服务器发送关注请求
                initGuanzhuData(viewHodler.getAdapterPosition());
                // The position is read again at click time, because earlier removals shift items
                // without rebinding this holder. The follow request is built first because
                // initGuanzhuData reads the user id at this index, and after remove that index
                // holds the next user.
                remove(viewHodler.getAdapterPosition());
                // Disabling the view blocks further taps on a card that is already leaving the
                // list.
                v.setEnabled(false);
            }
        });

        //填数据
        viewHodler.tvName.setText(listData.get(position).getUserInfo().getUserName());
        //加载图片
        Glide.with(mContext.getApplicationContext())
                .load(listData.get(position).getUserRecommandInfo().getAvatar())
                .placeholder(R.drawable.advance_beauty_bg)
                .into(viewHodler.ivBigData);
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty one.
        return listData==null?0:listData.size();
    }

    //移除一条数据并通知改变
    public void remove(int position){
        // position must be a valid index, or List.remove throws IndexOutOfBoundsException.
        listData.remove(position);
        // notifyItemRemoved lets RecyclerView animate only this card and shift the later ones,
        // with no full rebind.
        notifyItemRemoved(position);
        //触发发事件
        Message msg = new Message();
        // what carries the count left after removal; removing one of 5 cards sends 4.
        msg.what = listData.size();
        // The handler is a static field that can be null, and then no message is sent.
        if (AdvanceAuthorFragment.handler!=null)
            AdvanceAuthorFragment.handler.sendMessage(msg);
    }


    private class AdvanceBeautyListner implements View.OnClickListener{

        private AdvanceBeautyHodler holder;

        public AdvanceBeautyListner(AdvanceBeautyHodler holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
            }
        }
    }

    /**
     * Looks up the image and name views once for each inflated card, so that binds can reuse them.
     */
    private class AdvanceBeautyHodler extends RecyclerView.ViewHolder {

        private View view;
        private TextView tvName;//名字
        private ImageView ivVIP;//认证图标
        private ImageView ivBigData;//图片

        public AdvanceBeautyHodler(View view) {
            super(view);
            this.view = view;

            ivBigData = (ImageView) view.findViewById(R.id.iv_advance_authoritem_tupian);
            tvName = (TextView) view.findViewById(R.id.tv_advance_authoritem_name);

        }

        public View getView(){
            return view;
        }
    }

    /**
     * 加载数据
     * 关注
     */
    private void initGuanzhuData(int position){
        // followId comes from the item at this position. With userId 7 and followId 42, the URL
        // becomes .../twitter/addfollow?userId=7&followId=42&st= followed by StringUtils.toST(st).
        long followId = listData.get(position).getUserInfo().getUserId();
        String action = addfollow;
        String url = "https://service.example/api/"+action+"userId="+userId+"&followId="+followId+"&st="+ StringUtils.toST(st);
        initGuanzhuSend(url,position);
    }

    private void initGuanzhuSend(String url,int post){
        // Success needs no handling here because the card was already removed when it was tapped.
        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun s) {

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failure only shows a toast, and the removed card stays gone. The application
                // context keeps the toast from holding the Activity.
                Toast.makeText(mContext.getApplicationContext(), "关注失败", Toast.LENGTH_SHORT).show();
            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url,listener,errorListener,TuijianRetrun.class);
        // The request is sent asynchronously by the shared queue, and Volley delivers the
        // callbacks on the main thread.
        queue.add(request);
    }
    /**
     * 图片大小
     * @param image
     * @param w 期望的大小
     * @return
     */
    private Bitmap getBitmap(Bitmap image, float w){
        //计算缩放因子
        float scale = w/image.getWidth();//保证图片不变形
        //缩放矩阵
        Matrix matrix = new Matrix();
        // The same factor on both axes keeps the proportions: a 900x600 bitmap with w 450 scales
        // by 0.5 to 450x300.
        matrix.postScale(scale,scale);
        // The filter flag true smooths the scaled pixels. image must not be null and must have a
        // nonzero width, since the scale divides by it.
        return Bitmap.createBitmap(image,0,0,image.getWidth(),image.getHeight(), matrix, true);
    }
}
