/*
 * Binds a list of chat messages into a RecyclerView and picks one of two row layouts by whether
 * the sender id equals the current user id. Each bind cuts the message text out of its content
 * string. It shows a timestamp by comparing the message time with the time of the previously bound
 * row, kept in lastTime, and it loads an avatar. For other users' rows with no stored avatar path,
 * it posts a lookup through a Volley queue shared by all instances. The returned path is written
 * back into the message list, so later binds skip the request.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.mivetia.ixmelin.bean.News;
import com.mivetia.ixmelin.bean.queryHandData;
import com.mivetia.ixmelin.bean.queryHandRetrun;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.ImageManager;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.UserHandUtil;

import ixmelin.ixmelin.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView的聊天Adapter
 */
public class RecyclerChatAdapter extends RecyclerView.Adapter {

    /**
     * Messages behind the rows. The adapter reads them and also writes looked-up avatar paths into
     * their entries, so the caller's list is changed in place.
     */
    private List<News> listData;
    private Activity context;
    /**
     * Id of the current user. A message whose sender id equals it is drawn with the type 1 layout,
     * and any other message with type 2.
     */
    private int uid;
    /**
     * Time in milliseconds of the most recently bound row, used as the reference for the
     * five-minute timestamp rule. Zero means there is no reference, so the next bound row shows no
     * time.
     */
    private long lastTime;
    private RequestQueue queue;
    /**
     * Static, so every adapter instance reuses one queue. It is built from the application
     * context, which keeps the queue from holding the Activity passed to the first adapter.
     */
    private static RequestQueue sharedQueue;
    private String queryDataHand = "query";//消息queryHand-查用户头像

    public RecyclerChatAdapter(Activity context, List<News> listData, int uid) {
        this.listData = listData;
        this.context = context;
        this.uid = uid;
        // One request queue shared by all adapters, used by every avatar lookup.
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        queue = sharedQueue;
    }
    /**
     * Seeds the reference time that the first bound row is compared with; the value is compared
     * directly with message times in milliseconds.
     */
    public void setTime(int time){
        lastTime = time;

    }

    /**
     * Type 1 marks the current user's own messages and type 2 everyone else's; onCreateViewHolder
     * and onBindViewHolder both switch on these two values.
     */
    @Override
    public int getItemViewType(int position) {
        return listData.get(position).getFromUid() == uid ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder = null;
        View itemView = null;
        // getItemViewType produces only types 1 and 2, so each call reaches one of these branches
        // and returns a non-null holder.
        switch (type) {
            case 1:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_news_item_right, viewGroup, false);
                holder = new ChatHodlerRight(itemView);
                break;
            case 2:
                itemView = LayoutInflater.from(context).inflate(R.layout.chat_news_item_lift, viewGroup, false);
                holder = new ChatHodlerLift(itemView);
                break;
        }
        return holder;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the position because getItemViewType depends only on the
        // message there. Each branch casts to the holder class its layout was created with, then
        // runs the data, view and listener steps in that order.
        int typeView = getItemViewType(position);
        View view;
        switch (typeView) {
            case 1:
                ChatHodlerRight viewHodlerRigt = (ChatHodlerRight) viewHolder;
                view = viewHodlerRigt.getView();
                initDataRight(view, viewHodlerRigt, position);
                initViewRight(view, viewHodlerRigt, position);
                initListenerRight(view, viewHodlerRigt, position);
                break;
            case 2:
                ChatHodlerLift viewHodlerLift = (ChatHodlerLift) viewHolder;
                view = viewHodlerLift.getView();
                initDataLift(view, viewHodlerLift, position);
                initViewLift(view, viewHodlerLift, position);
                initListenerLift(view, viewHodlerLift, position);
                break;
        }


    }

    private void initDataRight(View view, ChatHodlerRight viewHodler, int position) {


    }

    private void initDataLift(View view, ChatHodlerLift viewHodler, int position) {

    }

    private void initViewRight(View view, ChatHodlerRight viewHodler, int position) {

        // Own messages take the avatar straight from the message's getUrlFormurl value, with no
        // network lookup.
        new ImageManager(context).display(viewHodler.ivHand, listData.get(position).getUrlFormurl());
        String cote = listData.get(position).getContent();
        // The text is cut out of a markup-like content string: split on text, take the part after
        // it, split that on bold, and keep what lies between the first and last single quote. For
        // example, {text:'hi there',bold:0} gives :'hi there', and then hi there. Content without
        // text, or without a quoted part, is shown whole.
        String[] cotes=cote.split("text");
        String coteNow = listData.get(position).getContent();

        if(cotes.length>1){
        String[] octes2=cotes[1].split("bold");

            int index=octes2[0].indexOf("'");
            int last=octes2[0].lastIndexOf("'");
            if (index >= 0 && last > index) {
                coteNow=octes2[0].substring(index+1,last);
            }
        }
        // Content that is empty or only spaces is shown as an empty view.
        if (coteNow != null && !"".equals(coteNow.replace(" ", ""))) {
            viewHodler.tvConten.setText(coteNow);

        } else {
            viewHodler.tvConten.setText("");
        }
        // Message times are stored in seconds and scaled to milliseconds, so they can be compared
        // with lastTime and formatted by SimpleDateFormat.
        long nowTime = listData.get(position).getMsgTime()*1000L;
        viewHodler.tvTime.setVisibility(View.GONE);
        // The gap is an absolute difference, so it holds whether rows are bound scrolling down or
        // up. It is measured against whichever row was bound just before, which is not necessarily
        // the row above.
        if(lastTime!=0){
            long catTime;

            if(nowTime>lastTime){
                 catTime=nowTime-lastTime;
            }else {
                 catTime=lastTime-nowTime;
            }


            // Five minutes is 300000 ms. If the previous row was at 1000 s and this one is at 1400
            // s, the gap is 400000 ms and the time is shown. At 1200 s the gap is 200000 ms and
            // the time stays hidden.
            if (catTime>1000L*60L*5L){
                viewHodler.tvTime.setVisibility(View.VISIBLE);
                Date curDate = new Date();
                long curTime = curDate.getTime();
                SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat dfDay = new SimpleDateFormat("HH:mm:ss");
                SimpleDateFormat dfNews = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String srtNow = dateFormat.format(nowTime);
                String srtCur = dateFormat.format(curTime);
                // Both dates use the device's default time zone. A message from today shows only
                // HH:mm:ss, and any other day shows the full date and time.
                if(srtCur.equals(srtNow)) {
                    String srtShow= dfDay.format(nowTime);
                    viewHodler.tvTime.setText(srtShow);

                }else {
                    String srtShow= dfNews.format(nowTime);
                    viewHodler.tvTime.setText(srtShow);
                }
            }
        }

      // Updated on every bind, whether or not a time was shown, so each row becomes the reference
      // for the next one bound.
      lastTime=  nowTime;



    }

    private void initViewLift(View view, ChatHodlerLift viewHodler, int position) {

        // A non-blank stored image path is displayed directly. A null or blank one, which includes
        // rows not yet looked up, starts a request for this sender's avatar.
        if(listData.get(position).getUserImage()!=null&&!"".equals(listData.get(position).getUserImage().replace(" ", ""))){
            new ImageManager(context).display(viewHodler.ivHand, listData.get(position).getUserImage());
        }else {
            initHand(viewHodler,position);
        }

        long nowTime = listData.get(position).getMsgTime()*1000L;
        viewHodler.tvTime.setVisibility(View.GONE);
        if(lastTime!=0){
            long catTime;

            if(nowTime>lastTime){
                 catTime=nowTime-lastTime;
            }else {
                 catTime=lastTime-nowTime;
            }


            if (catTime>1000L*60L*5L){
                viewHodler.tvTime.setVisibility(View.VISIBLE);

                Date currentTime = new Date();
                long curTime = currentTime.getTime();
                SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat dfDay = new SimpleDateFormat("HH:mm:ss");
                SimpleDateFormat dfNews = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String srtNow = dateFormat.format(nowTime);
                String srtCur = dateFormat.format(curTime);
                if(srtCur.equals(srtNow)) {
                    String srtShow= dfDay.format(nowTime);
                    viewHodler.tvTime.setText(srtShow);

                }else {
                    String srtShow= dfNews.format(nowTime);
                    viewHodler.tvTime.setText(srtShow);
                }
            }
        }

        // Same reference update as for own messages; both row types share the one lastTime.
        lastTime=  nowTime;
        viewHodler.tvUname.setText(listData.get(position).getFormName());
        String cote = listData.get(position).getContent();
        String[] cotes=cote.split("text");
        String coteNow = listData.get(position).getContent();

        if(cotes.length>1){
        String[] octes2=cotes[1].split("bold");

        int index=octes2[0].indexOf("'");
        int last=octes2[0].lastIndexOf("'");
        if (index >= 0 && last > index) {
            coteNow=octes2[0].substring(index+1,last);
        }
        }
        if (coteNow != null && !"".equals(coteNow.replace(" ", ""))) {
            viewHodler.tvConten.setText(coteNow);

        }

    }



    /**
     * Asks the server for the sender's avatar details and, on success, turns them into an image
     * path with UserHandUtil.GetPaths. The request runs asynchronously, so the holder may have
     * been rebound to another row by the time the answer arrives.
     */
    private void initHand(final ChatHodlerLift viewHodler, final int position){


        String ip=     IPUtils.getIp(context);
        final  int fromUid=listData.get(position).getFromUid();
  // When IPUtils.getIp returns null, no request is sent and the avatar view keeps whatever it
  // showed before.
  if(ip!=null) {


      queryHandData data = new queryHandData();
      data.setUserId(fromUid);
      MyApplication myApplication = (MyApplication) context.getApplication();
      String js = new Gson().toJson(data);
      String url = "http://api.gameplatform.example/YYAvatar/Api/Action";
      com.android.volley.Response.Listener<queryHandRetrun> listener = new com.android.volley.Response.Listener<queryHandRetrun>() {

          @Override
          public void onResponse(queryHandRetrun queryReturn) {

              if (queryReturn != null) {

                  // Only code 0 counts as success; any other code leaves the avatar unchanged.
                  if (queryReturn.getCode() == 0) {

                      String handimg = UserHandUtil.GetPaths(queryReturn.getData().getUI(),
                              queryReturn.getData().getUA(), queryReturn.getData().getV());

                      // The adapter position is compared with the position captured at bind time,
                      // so a recycled holder that now shows another row does not get this sender's
                      // image.
                      if (viewHodler.getAdapterPosition() == position) {
                          new ImageManager(context).display(viewHodler.ivHand, handimg);
                      }
                      // The path is stored on the message even when it is not displayed, so the
                      // next bind of this row takes the direct-display branch instead of querying
                      // again.
                      listData.get(position).setUserImage(handimg);
                  }

              }

          }
      };
      // Failures are ignored. No path is stored, so a later bind of the same row sends the query
      // again.
      Response.ErrorListener errorListener = new Response.ErrorListener() {

          @Override
          public void onErrorResponse(VolleyError volleyError) {


          }
      };

      // Sent as form fields: t names the query kind, and data carries the JSON of queryHandData
      // with the sender id. pt and ver give the client platform and the version code from
      // MyApplication.
      Map<String, String> map = new HashMap<String, String>();
      map.put("t", queryDataHand);
      map.put("data", js);
      map.put("pt", "android");
      map.put("ver", myApplication.getVerCode());

MyCustomRequest<queryHandRetrun> request=new MyCustomRequest<queryHandRetrun>(Request.Method.POST,url, listener,errorListener,queryHandRetrun.class,map,context);

      queue.add(request);


  }

    }


    private void initListenerRight(View view, ChatHodlerRight viewHodler, int position) {


    }

    private void initListenerLift(View view, ChatHodlerLift viewHodler, int position) {


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no position is ever bound.
        return listData == null ? 0 : listData.size();
    }

    /**
     * Holder for the current user's rows. It shares the avatar and content view ids with
     * ChatHodlerLift but has its own time view id.
     */
    private class ChatHodlerRight extends RecyclerView.ViewHolder {
        private CircleImageView ivHand;
        private TextView tvConten;
        private TextView tvTime;
        private View view;

        public ChatHodlerRight(View view) {
            super(view);
            this.view = view;
            ivHand = (CircleImageView) view.findViewById(R.id.iv_chat_new_hand);
            tvConten = (TextView) view.findViewById(R.id.tv_chat_new_conten);
            tvTime = (TextView) view.findViewById(R.id.tv_chat_right_time);


        }

        public View getView() {
            return view;
        }

    }

    /**
     * Holder for other users' rows, with an added name view. It keeps the root view so
     * onBindViewHolder can pass it to the init methods.
     */
    private class ChatHodlerLift extends RecyclerView.ViewHolder {
        private CircleImageView ivHand;
        private TextView tvConten;
        private TextView tvUname;
        private TextView tvTime;
        private View view;

        public ChatHodlerLift(View view) {
            super(view);
            this.view = view;
            ivHand = (CircleImageView) view.findViewById(R.id.iv_chat_new_hand);
            tvConten = (TextView) view.findViewById(R.id.tv_chat_new_conten);
            tvUname = (TextView) view.findViewById(R.id.tv_chat_new_uname);
            tvTime= (TextView) view.findViewById(R.id.tv_chat_lift_time);

        }

        public View getView() {
            return view;
        }

    }

}
