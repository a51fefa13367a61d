/*
 * Lists incoming friend requests, showing each sender's avatar, name and message in a
 * RecyclerView. When an item has no avatar URL, initHand posts the user id to the avatar API on a
 * Volley queue shared by every instance. It builds the image path from the reply with UserHandUtil
 * and writes it back into the item, so later binds of that row display it directly through
 * ImageManager. A reply that arrives after the holder was recycled for another row only updates
 * the item, not the view.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.mivetia.ixmelin.bean.FriendsApplyData;
import com.mivetia.ixmelin.bean.queryHandData;
import com.mivetia.ixmelin.bean.queryHandRetrun;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.sqlitedata.UserImageDbUtilts;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.ImageManager;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.UserHandUtil;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsApplyListAdapter extends RecyclerView.Adapter {
    private Activity context;
    private List<FriendsApplyData> friends;
    private UserImageDbUtilts userImageDbUtilts;
    private RequestQueue queue;
    /**
     * Created from the application context by the first constructor call and reused by every later
     * instance.
     */
    private static RequestQueue sharedQueue;
    private ImageLoader loader;
    /**
     * Sent as the "t" form field to name the request type.
     */
    private String queryDataHand = "query";

    public FriendsApplyListAdapter(Activity context, List<FriendsApplyData> friends) {
        this.context = context;
        this.friends = friends;
        userImageDbUtilts = new UserImageDbUtilts(context);
        // All adapters share one Volley queue, which initHand uses for its avatar requests.
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        queue = sharedQueue;
        loader = new ImageLoader(queue, MyImageCache.getInstance());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.apply_list_firend_item,parent,false);
        return new ApplyListHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ApplyListHodler viewHodler = (ApplyListHodler)holder;
        // A null or blank URL triggers a network lookup. Each such bind sends a fresh request
        // until one succeeds and stores a URL in the item.
        if(friends.get(position).getUserUrl()==null||"".equals(friends.get(position).getUserUrl().trim())){
            initHand(position,viewHodler);
        }else{
            new ImageManager(context).display(viewHodler.ivHand,friends.get(position).getUserUrl());
        }
        // Text is set on every bind because holders are reused across rows.
        viewHodler.tvConten.setText(friends.get(position).getContent());
        viewHodler.tvName.setText(friends.get(position).getUserName());
    }
    /**
     * 查询用户头像地址
     */
    private void initHand(final int position,final ApplyListHodler viewHolder){
        // position and viewHolder are captured for the reply, which Volley delivers later on the
        // main thread.
        int uid = friends.get(position).getUid();
        String ip = IPUtils.getIp(context);
        // Without an address from IPUtils, no request is sent and the item keeps an empty URL, so
        // the next bind tries again.
        if (ip != null) {
            queryHandData rData = new queryHandData();
            rData.setUserId(uid);
            MyApplication myApplication = (MyApplication) context.getApplication();
            // The user id travels as JSON in the "data" field, next to the request type, the
            // platform and the app's version code.
            String js = new Gson().toJson(rData);
            String url = "http://api.gameportal.example/YYAvatar/Api/Action";
            Response.Listener<queryHandRetrun > listener = new Response.Listener<queryHandRetrun >() {
                @Override
                public void onResponse(queryHandRetrun  queryReturn) {
                    // Only code 0 counts as success; a null reply or any other code leaves the
                    // item without a URL.
                    if(queryReturn!=null){
                        if (  queryReturn.getCode()==0) {
                            String handimg = UserHandUtil.GetPaths(queryReturn.getData().getUI(),queryReturn.getData().getUA(),queryReturn.getData().getV());
                            // By the time the reply arrives, the holder may show another row.
                            // Drawing only when its adapter position still matches keeps this
                            // avatar off that row, while the URL is stored either way.
                            if (viewHolder.getAdapterPosition() == position) {
                                new ImageManager(context).display(viewHolder.ivHand,handimg);
                            }
                            friends.get(position).setUserUrl(handimg);
                        }
                    }

                }
            };
            // Failures are ignored, leaving the item without a URL so it is retried on its next
            // bind.
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            };
            Map<String, String> params = new HashMap<String, String>();
            params.put("t", queryDataHand);
            params.put("data", js);
            params.put("pt",  "android");
            params.put("ver", myApplication.getVerCode());
            // MyCustomRequest receives the form fields, the reply class and the context along with
            // both listeners.
            MyCustomRequest<queryHandRetrun > request = new MyCustomRequest<queryHandRetrun >(
                    Request.Method.POST, url,
                    listener, errorListener, queryHandRetrun .class, params , context);
            queue.add(request);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return friends==null?0:friends.size();
    }

    /**
     * Looks up each row's views once, when onCreateViewHolder inflates the row.
     */
    private class ApplyListHodler extends RecyclerView.ViewHolder{
        private View view;
        private ImageView ivHand;
        private TextView tvName;
        private TextView tvConten;
        private Button btnStart;
        private Button btnZhidao;
        public ApplyListHodler(View view) {
            super(view);
            this.view = view;
            ivHand = (ImageView)view.findViewById(R.id.list_item_hand);
            tvName = (TextView) view.findViewById(R.id.list_item_name);
            tvConten = (TextView) view.findViewById(R.id.list_item_conten);
            btnStart  = (Button)view.findViewById(R.id.btn_list_tongyi);
            btnZhidao = (Button)view.findViewById(R.id.btn_list_zhidao);
        }

        public View getView() {
            return view;
        }
    }
}
