/*
 * Binds a list of News chat messages to two row layouts in a ListView: a message whose sender uid
 * equals the adapter's uid uses the right-hand layout, and every other message uses the left-hand
 * one. getView reuses a row when its tag holds the matching holder class, then fills it in three
 * steps: message kind, then avatar, text and time, then listeners. The first byte of the message
 * kind picks which of the text, picture, voice or video areas is visible, and the message content
 * is parsed with Gson to get media URLs. Left rows with no stored user image request an avatar
 * over a Volley queue shared by all instances and write the result back into the list item. Voice
 * clips play through one lazily created Player that releasePlayer frees, and video taps go to a
 * ChatListListener.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mivetia.ixmelin.activitys.ImagePagerActivity;
import com.mivetia.ixmelin.bean.ChatSendBean;
import com.mivetia.ixmelin.bean.News;
import com.mivetia.ixmelin.bean.queryHandData;
import com.mivetia.ixmelin.bean.queryHandRetrun;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.utils.ChatSendUtil;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.ImageManager;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.Player;
import com.mivetia.ixmelin.utils.UserHandUtil;

import ixmelin.ixmelin.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatListAdapter extends BaseAdapter {
    /**
     * Sent as the "t" form parameter of the avatar request in initHand.
     */
    private String queryDataHand = "query";
    /**
     * Messages shown by the adapter. Besides reading them, initHand writes fetched avatar paths
     * back into these items, so the caller's list is changed in place.
     */
    private List<News> listData;
    private Activity context;
    /**
     * Local user's id; getItemViewType compares each message's getFromUid with it to pick the
     * right-hand (own) or left-hand layout.
     */
    private int uid;
    /**
     * Per-instance handle to sharedQueue, used only by initHand.
     */
    private RequestQueue queue;
    /**
     * Static, so the first adapter creates it and every later adapter in the process reuses it.
     */
    private static RequestQueue sharedQueue;
    /**
     * Millisecond reference time for the first row's timestamp check. Every other row compares its
     * own time with the message before it in the list.
     */
    private long lastTime;
    /**
     * Receives the video URL when a video row is tapped; while it is null, those taps do nothing.
     */
    private ChatListListener chatListListener;

    public void setChatListListener(ChatListListener chatListListener) {
        this.chatListListener = chatListListener;
    }

    /**
     * 聊天页关闭时放掉播放语音的播放器
     */
    public void releasePlayer() {
        // player stays null until the first voice tap, so a chat with no played clip has nothing
        // to release.
        if (player != null) {
            player.release();
        }
    }

    /**
     * All adapters share one Volley queue; it is only used for avatar lookups.
     */
    public ChatListAdapter(Activity context, List<News> listData, int uid) {
        this.listData = listData;
        this.context = context;
        this.uid = uid;
        // The queue is built from the application context because the static field outlives this
        // adapter; a reference to the activity here would keep the first chat screen in memory.
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        queue = sharedQueue;
    }

    /**
     * Sets the reference time for the first row's timestamp check. It is compared against
     * millisecond message times, and 0 means no timestamp is shown for that row.
     */
    public void setTime(int time) {
        // The int is widened to long. The row-binding code compares it with message times already
        // multiplied by 1000, and a value of 0 skips the timestamp on the first row.
        lastTime = time;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 selects the right-hand layout and type 1 the left-hand one; getView and the
        // ListView recycler both rely on these values.
        return listData.get(position).getFromUid() == uid ? 0 : 1;
    }

    @Override
    public int getCount() {
        // A null list is reported as empty so the ListView asks for no rows.
        return listData == null ? 0 : listData.size();
    }
    @Override
    public int getViewTypeCount() {
        // The ListView keeps a separate pool of recycled rows for each type, and this count must
        // be larger than every value getItemViewType returns.
        return 3;
    }
    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when messages are inserted or
        // removed.
        return position;
    }

    /**
     * Implemented by the screen that plays videos; the adapter only passes on the URL from the
     * message content.
     */
    public interface ChatListListener {
        void onPlayer(String vidioUrl);
    }

    /**
     * Created on the first voice tap and then shared by every row of both sides, so each tap
     * re-initialises the same player with a new URL.
     */
    private Player player;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The type decides both which holder class a recycled row must carry and which group of
        // init methods fills it.
        int type = getItemViewType(position);
        View viewRight;
        View viewLift;
        ChatHodlerRight viewHodlerRight;
        ChatHodlerLift viewHodlerLift;
        switch (type) {
            case 0:
                // The instanceof test keeps a row built for the other side from being reused here,
                // since the two holders have different fields.
                if (convertView != null && convertView.getTag() instanceof ChatHodlerRight) {
                    viewRight = convertView;
                    viewHodlerRight = (ChatHodlerRight) viewRight.getTag();
                } else {
                    // Inflating with the parent and false gives the row the parent's layout params
                    // without attaching it twice.
                    viewRight = LayoutInflater.from(context).inflate(R.layout.chat_news_item_right, parent, false);
                    viewHodlerRight = new ChatHodlerRight();
                    viewRight.setTag(viewHodlerRight);
                    findsViewRight(viewRight, viewHodlerRight);
                }
                // initDataRight first sets which content area is visible and loads media, then
                // initViewRight sets avatar, text and time, and last initListenerRight runs; all
                // three work on the same holder.
                initDataRight(viewRight, viewHodlerRight, position);
                initViewRight(viewRight, viewHodlerRight, position);
                initListenerRight(viewRight, viewHodlerRight, position);
                convertView = viewRight;
                break;
            case 1:
                if (convertView != null && convertView.getTag() instanceof ChatHodlerLift) {
                    viewLift = convertView;
                    viewHodlerLift = (ChatHodlerLift) viewLift.getTag();
                } else {
                    // The left row is inflated without a parent, then filled by the same
                    // three-step order as the right row.
                    viewLift = View.inflate(context, R.layout.chat_news_item_lift, null);
                    viewHodlerLift = new ChatHodlerLift();
                    viewLift.setTag(viewHodlerLift);
                    findsViewLift(viewLift, viewHodlerLift);
                }
                initDataLift(viewLift, viewHodlerLift, position);
                initViewLift(viewLift, viewHodlerLift, position);
                initListenerLift(viewLift, viewHodlerLift, position);
                convertView = viewLift;
                break;
            case 2:
                break;
        }
        return convertView;
    }

    /**
     * 绑定控件view
     *
     * @param convertView     view
     * @param viewHodlerRight holder
     */
    private void findsViewRight(View convertView, ChatHodlerRight viewHodlerRight) {
        // The view ids match those in findsViewLift except for the time view, which has a separate
        // id in each layout.
        viewHodlerRight.ivHand = (CircleImageView) convertView.findViewById(R.id.iv_chat_new_hand);
        viewHodlerRight.tvConten = (TextView) convertView.findViewById(R.id.tv_chat_new_conten);
        viewHodlerRight.tvTime = (TextView) convertView.findViewById(R.id.tv_chat_right_time);
        viewHodlerRight.ivPicter = (ImageView) convertView.findViewById(R.id.iv_chat_new_conten_picter);
        viewHodlerRight.rlYuying = (RelativeLayout) convertView.findViewById(R.id.rl_chat_news_yuying);
        viewHodlerRight.rlVidio = (RelativeLayout) convertView.findViewById(R.id.rl_chat_news_vedoi);
        viewHodlerRight.ivVidio = (ImageView) convertView.findViewById(R.id.iv_chat_news_vidio);
        viewHodlerRight.ivYuyin = (ImageView) convertView.findViewById(R.id.iv_chat_news_yuyin);
    }

    /**
     * 绑定控件view
     *
     * @param convertView    view
     * @param viewHodlerLift holder
     */
    private void findsViewLift(View convertView, ChatHodlerLift viewHodlerLift) {
        // Unlike the right holder, this also binds the sender-name view, which only the left
        // layout has.
        viewHodlerLift.ivHand = (CircleImageView) convertView.findViewById(R.id.iv_chat_new_hand);
        viewHodlerLift.tvConten = (TextView) convertView.findViewById(R.id.tv_chat_new_conten);
        viewHodlerLift.tvUname = (TextView) convertView.findViewById(R.id.tv_chat_new_uname);
        viewHodlerLift.tvTime = (TextView) convertView.findViewById(R.id.tv_chat_lift_time);
        viewHodlerLift.ivPicter = (ImageView) convertView.findViewById(R.id.iv_chat_new_conten_picter);
        viewHodlerLift.rlYuying = (RelativeLayout) convertView.findViewById(R.id.rl_chat_news_yuying);
        viewHodlerLift.rlVidio = (RelativeLayout) convertView.findViewById(R.id.rl_chat_news_vedoi);
        viewHodlerLift.ivVidio = (ImageView) convertView.findViewById(R.id.iv_chat_news_vidio);
        viewHodlerLift.ivYuyin = (ImageView) convertView.findViewById(R.id.iv_chat_news_yuyin);
    }

    /**
     * 初始化右边图片消息
     *
     * @param view
     * @param viewHodler
     * @param position
     */
    private void initPicterRight(View view, final ChatHodlerRight viewHodler, int position) {
        // The URL is cut at the first "?", so "a.jpg?x=1" becomes "a.jpg". While the message is
        // not yet over, the local path from the bean is shown instead, so a picture that is still
        // being sent displays from the device.
        try {
            String content = listData.get(position).getContent();
            ChatSendBean chatSendBean = new Gson().fromJson(content, ChatSendBean.class);
            String url = chatSendBean.getUrl().split("\\?")[0];
            if(!chatSendBean.isOver()){
                url= chatSendBean.getLocal();
            }
            Log.i("oye", "chaturl" + url);
            // A one-item list opened at index 0, so the pager shows just this picture.
            final List<String> list = new ArrayList<>();
            list.add(url);
            viewHodler.ivPicter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageBrower(0, (ArrayList) list);
                }
            });
            // Glide is tied to the application context here, so the load is not bound to the
            // activity's lifecycle.
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .fitCenter()
                    .into(viewHodler.ivPicter);
        } catch (Exception e) {

        }
    }

    /**
     * 初始化左边图片消息
     *
     * @param view
     * @param viewHodler
     * @param position
     */
    private void initPicterLift(View view, final ChatHodlerLift viewHodler, int position) {
        // Any failure in parsing, splitting or loading is caught, so one malformed message does
        // not stop getView from returning a row.
        try {
            String content = listData.get(position).getContent();
            ChatSendBean chatSendBean = new Gson().fromJson(content, ChatSendBean.class);
            // The left side shows only the remote URL with its query string removed; it has no
            // local-path branch like the right side.
            String url = chatSendBean.getUrl().split("\\?")[0];
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .fitCenter()
                    .into(viewHodler.ivPicter);
            final List<String> list = new ArrayList<>();
            list.add(url);
            viewHodler.ivPicter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageBrower(0, (ArrayList) list);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 初始化右边语音消息
     *
     * @param view
     * @param viewHodler
     * @param position
     */
    private void initYuyinRight(View view, final ChatHodlerRight viewHodler, int position) {
        // Only the click listener is set here; the tap does nothing until the bean reports the
        // message as over, and then it plays the full URL including its query string.
        String content = listData.get(position).getContent();
        final ChatSendBean chatSendBean = new Gson().fromJson(content, ChatSendBean.class);
        final String urlt = chatSendBean.getUrl();
        String url = urlt.split("\\?")[0];
        Log.i("oye", urlt);
        viewHodler.ivYuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatSendBean.isOver()) {
                    if (player == null) {
                        player = new Player();
                    }
                    // The shared player is re-initialised with this clip's URL before each play,
                    // so tapping another voice row switches the source.
                    player.intiPlayer(urlt);
                    player.play();
                }
            }
        });
    }

    /**
     * 初始化左边语音消息
     *
     * @param view
     * @param viewHodler
     * @param position
     */
    private void initYuyinlift(View view, final ChatHodlerLift viewHodler, int position) {
        // Same as the right-hand voice binding: the player is created on first tap and receives
        // the full URL with its query string.
        String content = listData.get(position).getContent();
        final ChatSendBean chatSendBean = new Gson().fromJson(content, ChatSendBean.class);
        final String urlt = chatSendBean.getUrl();
        viewHodler.ivYuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatSendBean.isOver()) {
                    if (player == null) {
                        player = new Player();
                    }
                    player.intiPlayer(urlt);
                    player.play();
                }
            }
        });
    }


    /**
     * 初始化左边视频消息
     *
     * @param view
     * @param viewHodler
     * @param position
     */
    private void initVidioLift(View view, final ChatHodlerLift viewHodler, int position) {
        // The thumbnail comes from the content's url field with the query string removed, while a
        // tap passes the separate video URL to the listener.
        try {
            String content = listData.get(position).getContent();
            ChatSendBean chatSendBean = new Gson().fromJson(content, ChatSendBean.class);
            final String vidio = chatSendBean.getVidioUrl();
            String url = chatSendBean.getUrl().split("\\?")[0];
            Glide.with(context)
                    .load(url)
                    .fitCenter()
                    .into(viewHodler.ivVidio);
            viewHodler.rlVidio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatListListener != null) {
                        chatListListener.onPlayer(vidio);
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * 初始化右边视频消息
     *
     * @param view
     * @param viewHodler
     * @param position
     */
    private void initVidioRight(View view, final ChatHodlerRight viewHodler, int position) {
        // The video URL for playback is captured before the thumbnail is chosen, so taps work the
        // same in both branches.
        try {
            String content = listData.get(position).getContent();
            ChatSendBean chatSendBean = new Gson().fromJson(content, ChatSendBean.class);
            final String vidio = chatSendBean.getVidioUrl();
            String url = chatSendBean.getUrl().split("\\?")[0];
            // A message that is over loads its remote thumbnail, while one still being sent builds
            // a thumbnail from the local video file.
            if (chatSendBean.isOver()) {
                Log.i("oye", "url" + url);
                Glide.with(context.getApplicationContext())
                        .load(url)
                        .fitCenter()
                        .into(viewHodler.ivVidio);
            } else {

                // The local frame is scaled to 270 by 152; if no frame can be read, a null bitmap
                // is set and the view shows no image.
                Bitmap bitmap = getVideoThumbnail(chatSendBean.getLocal(), 270, 152, MediaStore.Video.Thumbnails.MICRO_KIND);
                viewHodler.ivVidio.setImageBitmap(bitmap);
                Log.i("oye","bitmap");
            }
            viewHodler.rlVidio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatListListener != null) {
                        chatListListener.onPlayer(vidio);
                    }
                }
            });
        } catch (Exception e) {

        }

    }



    /**
     * Reads a frame of the given kind from the video file and scales and crops it to width by
     * height. With OPTIONS_RECYCLE_INPUT the full-size frame is recycled after cropping. Returns
     * null when createVideoThumbnail yields nothing.
     */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height,
                                           int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * 初始化右边内容
     *
     * @param view
     * @param viewHodler
     * @param position
     */
    private void initDataRight(View view, final ChatHodlerRight viewHodler, int position) {
        // The kind is split into bytes by ChatSendUtil.int2byte and only the first byte is
        // switched on.
        int kind = listData.get(position).getMsgKind();
        byte[] kinds = ChatSendUtil.int2byte(kind);
        switch (kinds[0]) {
            // Each known case makes exactly one of the four content areas visible and hides the
            // other three, so a recycled row does not keep the previous message's area.
            case 0x01:
                viewHodler.tvConten.setVisibility(View.VISIBLE);
                viewHodler.ivPicter.setVisibility(View.GONE);
                viewHodler.rlYuying.setVisibility(View.GONE);
                viewHodler.rlVidio.setVisibility(View.GONE);
                break;
            case 0x02:
                //初始化图片
                viewHodler.tvConten.setVisibility(View.GONE);
                viewHodler.ivPicter.setVisibility(View.VISIBLE);
                viewHodler.rlYuying.setVisibility(View.GONE);
                viewHodler.rlVidio.setVisibility(View.GONE);
                initPicterRight(view, viewHodler, position);
                break;
            case 0x04:
                viewHodler.tvConten.setVisibility(View.GONE);
                viewHodler.ivPicter.setVisibility(View.GONE);
                viewHodler.rlYuying.setVisibility(View.VISIBLE);
                viewHodler.rlVidio.setVisibility(View.GONE);
                initYuyinRight(view, viewHodler, position);
                break;
            case 0x05:
                viewHodler.tvConten.setVisibility(View.GONE);
                viewHodler.ivPicter.setVisibility(View.GONE);
                viewHodler.rlYuying.setVisibility(View.GONE);
                viewHodler.rlVidio.setVisibility(View.VISIBLE);
                initVidioRight(view, viewHodler, position);
                break;
            default:
                break;
        }
    }


    /**
     * 初始化左边内容
     *
     * @param view
     * @param viewHodler
     * @param position
     */
    private void initDataLift(View view, final ChatHodlerLift viewHodler, int position) {
        // Same kind dispatch as initDataRight, but it calls the left-hand media binders.
        int kind = listData.get(position).getMsgKind();
        byte[] kinds = ChatSendUtil.int2byte(kind);
        switch (kinds[0]) {
            case 0x01:
                viewHodler.tvConten.setVisibility(View.VISIBLE);
                viewHodler.ivPicter.setVisibility(View.GONE);
                viewHodler.rlYuying.setVisibility(View.GONE);
                viewHodler.rlVidio.setVisibility(View.GONE);
                break;
            case 0x02:
                //初始化图片
                viewHodler.tvConten.setVisibility(View.GONE);
                viewHodler.ivPicter.setVisibility(View.VISIBLE);
                viewHodler.rlYuying.setVisibility(View.GONE);
                viewHodler.rlVidio.setVisibility(View.GONE);
                initPicterLift(view, viewHodler, position);
                break;
            case 0x04:
                viewHodler.tvConten.setVisibility(View.GONE);
                viewHodler.ivPicter.setVisibility(View.GONE);
                viewHodler.rlYuying.setVisibility(View.VISIBLE);
                viewHodler.rlVidio.setVisibility(View.GONE);
                initYuyinlift(view, viewHodler, position);
                break;
            case 0x05:
                viewHodler.tvConten.setVisibility(View.GONE);
                viewHodler.ivPicter.setVisibility(View.GONE);
                viewHodler.rlYuying.setVisibility(View.GONE);
                viewHodler.rlVidio.setVisibility(View.VISIBLE);
                initVidioLift(view, viewHodler, position);
                break;
            default:
                break;
        }

    }


    /**
     * 初始化右边
     *
     * @param view
     * @param viewHodler
     * @param position
     */
    private void initViewRight(View view, final ChatHodlerRight viewHodler, int position) {
        // The right-hand avatar comes directly from the message's own URL field, with no network
        // lookup.
        ImageManager imageManager = new ImageManager(context);
        imageManager.display(viewHodler.ivHand, listData.get(position).getUrlFormurl());
        // When the content holds "text", the shown text is the part between the first and last
        // single quote, taken before the next "bold". For example, {text:'hi there',bold:0} gives
        // ":'hi there'," and then "hi there". Content without "text", or without two quotes, is
        // shown as it stands.
        String cote = listData.get(position).getContent();
        String[] cotes = cote.split("text");
        String coteNow = listData.get(position).getContent();
        if (cotes.length > 1) {
            String[] octes2 = cotes[1].split("bold");
            int index = octes2[0].indexOf("\'");
            int last = octes2[0].lastIndexOf("\'");
            if (index >= 0 && last > index) {
                coteNow = octes2[0].substring(index + 1, last);
            }
        }
        // Text that is empty once spaces are removed is not written, and the TextView is
        // cleared instead.
        if (coteNow != null && !"".equals(coteNow.replace(" ", ""))) {
            viewHodler.tvConten.setText(coteNow);
        } else {
            viewHodler.tvConten.setText("");
        }
        // Message time is multiplied by 1000 to give milliseconds. The long literal makes the
        // product long, so an int value above about 2.1 million does not overflow.
        long nowTime = listData.get(position).getMsgTime() * 1000l;
        //设置时间
        viewHodler.tvTime.setVisibility(View.GONE);
        // The first row has no previous message, so it is compared with the time set by setTime.
        long prevTime = position > 0 ? listData.get(position - 1).getMsgTime() * 1000l : lastTime;
        // A reference time of 0 leaves the timestamp hidden, even after the GONE set above.
        if (prevTime != 0) {
            // The absolute gap is used, so out-of-order messages are treated the same as in-order
            // ones.
            long catTime=0;
            if(nowTime>prevTime){
            //大一点
             catTime=nowTime-prevTime;
            }else{
             catTime=prevTime-nowTime;
            }
            // A timestamp appears only when this row is more than 5 minutes (300000 ms) from the
            // previous message, in either direction. For example, a 301 s gap shows a time and a 299
            // s gap does not.
            if (catTime > 5 * 60 * 1000l) {
                viewHodler.tvTime.setVisibility(View.VISIBLE);
                // Both dates are formatted in the default time zone; a message from the current
                // calendar day shows only HH:mm:ss, and older or future days show the full date
                // and time.
                Date currentTime = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat dfDay = new SimpleDateFormat("HH:mm:ss");
                SimpleDateFormat dfNews = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long curTime = currentTime.getTime();
                String srtNow = dateFormat.format(nowTime);
                String sCur = dateFormat.format(curTime);
                if (sCur.equals(srtNow)) {
                    String srtShow = dfDay.format(nowTime);
                    viewHodler.tvTime.setText(srtShow);
                } else {
                    String srtShow = dfNews.format(nowTime);
                    viewHodler.tvTime.setText(srtShow);
                }
            }
        }
    }

    /**
     * 初始化左边
     *
     * @param view
     * @param viewHodler
     * @param position
     */
    private void initViewLift(View view, final ChatHodlerLift viewHodler, int position) {
        // Records which sender this holder now shows, so the asynchronous avatar response in
        // initHand can tell whether the row was recycled meanwhile.
        viewHodler.handUid = listData.get(position).getFromUid();
        // An image that is null or only spaces triggers a network lookup. Otherwise the stored
        // path is shown directly, which includes paths saved by an earlier lookup.
        if (listData.get(position).getUserImage() == null || "".equals(listData.get(position).getUserImage().replace(" ", ""))) {
            //获取头像
            initHand(viewHodler, position);
        } else {
            final ImageManager imageManager = new ImageManager(context);
            imageManager.display(viewHodler.ivHand, listData.get(position).getUserImage());
        }
        // Same five-minute timestamp rule and date formatting as initViewRight, measured against
        // the previous message or lastTime.
        long nowTime = listData.get(position).getMsgTime() * 1000l;
        //设置时间
        viewHodler.tvTime.setVisibility(View.GONE);
        long prevTime = position > 0 ? listData.get(position - 1).getMsgTime() * 1000l : lastTime;
        if (prevTime != 0) {
            long catTime=0;
            if(nowTime>prevTime){
                //大一点
                catTime=nowTime-prevTime;
            }else{
                catTime=prevTime-nowTime;
            }
            if (catTime > 5 * 60 * 1000l) {
                viewHodler.tvTime.setVisibility(View.VISIBLE);
                Date currentTime = new Date();
                long curTime = currentTime.getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat dfDay = new SimpleDateFormat("HH:mm:ss");
                SimpleDateFormat dfNews = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String srtNow = dateFormat.format(nowTime);
                String sCur = dateFormat.format(curTime);
                if (sCur.equals(srtNow)) {
                    String srtShow = dfDay.format(nowTime);
                    viewHodler.tvTime.setText(srtShow);
                } else {
                    String srtShow = dfNews.format(nowTime);
                    viewHodler.tvTime.setText(srtShow);
                }
            }
        }
        // Only the left layout shows the sender's name.
        viewHodler.tvUname.setText(listData.get(position).getFormName());
        String cote = listData.get(position).getContent();
        String[] cotes = cote.split("text");
        String coteNow = listData.get(position).getContent();

        // If the quotes are missing, index and last are both -1 and substring(0, -1) throws; a
        // single quote gives a start past the end and also throws. In both cases the catch tries a
        // double-quoted form instead.
        try {
            if (cotes.length > 1) {
                String[] octes2 = cotes[1].split("bold");
                int index = octes2[0].indexOf("\'");
                int last = octes2[0].lastIndexOf("\'");
                coteNow = octes2[0].substring(index + 1, last);
            }
        } catch (Exception e) {
            // The fallback splits again on "text=" and takes the text between the first and last
            // double quote; if that also fails, the raw content stays.
            String[] octes2 = cotes[1].split("text=");
            int index = octes2[0].indexOf("\"");
            int last = octes2[0].lastIndexOf("\"");
            if (index >= 0 && last > index) {
                coteNow = octes2[0].substring(index + 1, last);
            }
        }
        if (coteNow != null && !"".equals(coteNow.replace(" ", ""))) {
            viewHodler.tvConten.setText(coteNow);
        } else {
            viewHodler.tvConten.setText("");
        }
    }

    /**
     * 获取头像
     *
     * @param viewHodler 获取头像
     * @param position   坐标
     */
    private void initHand(final ChatHodlerLift viewHodler, final int position) {
        // No request is made when IPUtils returns null, so the row keeps whatever avatar the view
        // already held.
        String ip = IPUtils.getIp(context);
        final int uid = listData.get(position).getFromUid();
        if (ip != null) {
            queryHandData data = new queryHandData();
            data.setUserId(uid);
            MyApplication myApplication = (MyApplication) context.getApplication();
            Gson gson = new Gson();
            // The request body is the queryHandData bean as JSON, sent as the "data" form field
            // beside the query type, platform and app version.
            String js = gson.toJson(data);
            String url = "http://api.gameportal.example/YYAvatar/Api/Action";
            Response.Listener<queryHandRetrun> listener = new Response.Listener<queryHandRetrun>() {
                @Override
                public void onResponse(queryHandRetrun queryReturn) {
                    // Only code 0 counts as success; the path is built by UserHandUtil from the
                    // returned UI, UA and V fields.
                    if (queryReturn != null && queryReturn.getCode() == 0) {
                        String handimg = UserHandUtil.GetPaths(queryReturn.getData().getUI(), queryReturn.getData().getUA(), queryReturn.getData().getV());
                        // The uid captured when the request was made must still match the holder's
                        // handUid, or the avatar would appear on a row now showing a different
                        // sender.
                        if (viewHodler.handUid == uid) {
                            ImageManager imageManager = new ImageManager(context);
                            imageManager.display(viewHodler.ivHand, handimg);
                        }
                        //存
                        listData.get(position).setUserImage(handimg);
                    }
                }
            };

            // Errors are ignored; the item keeps an empty image, so the next bind of the row sends
            // the request again.
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            };
            Map<String, String> map = new HashMap<>();
            map.put("t", queryDataHand);
            map.put("data", js);
            map.put("pt", "android");
            map.put("ver", myApplication.getVerCode());
            MyCustomRequest<queryHandRetrun> request = new MyCustomRequest<>(Request.Method.POST, url, listener, errorListener, queryHandRetrun.class, map, context);
            // Requests go to the queue shared by all adapters; responses come back on the main
            // thread, where updating views is allowed.
            queue.add(request);
        }
    }


    /**
     * 初始化右边控件点击事件
     *
     * @param view
     * @param viewHodler
     * @param position
     */
    private void initListenerRight(View view, final ChatHodlerRight viewHodler, int position) {
    }

    /**
     * 初始化左边控件点击事件
     *
     * @param view
     * @param viewHodler
     * @param position
     */
    private void initListenerLift(View view, final ChatHodlerLift viewHodler, int position) {
    }


    /**
     * 图片放大
     *
     * @param position
     * @param urls2
     */
    private void imageBrower(int position, ArrayList<String> urls2) {
        // The pager gets the URL list under "image_urls" and the start index under "image_index";
        // the transition call follows startActivity so that it applies to this launch.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }


    /**
     * 仓库
     */
    private class ChatHodlerRight {
        private View view;
        /**
         * Filled once by findsViewRight when a row is inflated, then reached through the row's tag
         * each time it is recycled.
         */
        private CircleImageView ivHand;
        private TextView tvConten;//内容
        private TextView tvTime;//时间
        private ImageView ivPicter;//图片
        private RelativeLayout rlYuying;//语音
        private RelativeLayout rlVidio;//视频
        private ImageView ivVidio;
        private ImageView ivYuyin;
    }

    /**
     * Left-hand holder; besides the shared views it holds the sender-name view and the sender uid
     * last bound to the row.
     */
    private class ChatHodlerLift {
        private View view;
        private CircleImageView ivHand;
        private TextView tvConten;//内容
        private TextView tvUname;
        /**
         * Set by initViewLift on every bind and read by the avatar callback in initHand to detect
         * a recycled row.
         */
        private int handUid;
        private TextView tvTime;//时间
        private ImageView ivPicter;//左边图片
        private RelativeLayout rlYuying;//语音
        private RelativeLayout rlVidio;//视频
        private ImageView ivVidio;
        private ImageView ivYuyin;
    }
}
