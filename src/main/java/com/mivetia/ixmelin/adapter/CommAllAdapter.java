/*
 * Binds a list of comment records to rows that show the commenter, the time, the comment text and
 * a preview of the post it belongs to. Each row's preview area and reply button carry their row
 * position as a tag, so one click handler per view can look up the matching record. Tapping the
 * preview queries the server for the post and, on success, opens DynamicTextActivity. Tapping
 * reply opens a MyInputReply popup, whose at-name events are passed to the registered
 * CommAllListener. setContecon and setTextContecon only work after a reply popup has been created.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.mivetia.ixmelin.activitys.DynamicTextActivity;
import com.mivetia.ixmelin.activitys.OtherIndexActivity;
import com.mivetia.ixmelin.bean.CommAllReturn;
import com.mivetia.ixmelin.bean.CommentData;
import com.mivetia.ixmelin.sqlitedata.UserImageDbUtilts;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.MyInput;
import com.mivetia.ixmelin.ui.MyInputReply;
import com.mivetia.ixmelin.ui.TextViewFixTouchConsume;
import com.mivetia.ixmelin.utils.DataUstils;
import com.mivetia.ixmelin.utils.EmojiUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.text.ParseException;
import java.util.List;

public class CommAllAdapter extends BaseAdapter {
    private ImageLoader loader;
    private RequestQueue queue;
    private Activity context;
    /**
     * Id of the viewing user, sent as userId in the post request and as the replier in the reply
     * popup.
     */
    private int userID;
    /**
     * Token passed through StringUtils.toST into the request query and handed to every reply
     * popup.
     */
    private String st;
    private List<CommentData> listData;
    /**
     * Path and start of the query for the single-post request built in sendTwit.
     */
    private String gettwitter = "twitter/gettwitter?";
    private CommAllListener listener;
    /**
     * Stays null until showReply runs, and each call to showReply replaces it with a new popup.
     */
    private MyInputReply myInput = null;
    private UserImageDbUtilts userImageDbUtilts;

    public CommAllAdapter(List<CommentData> listData, Activity context, ImageLoader loader, RequestQueue queue, String st, int userID) {
        this.loader = loader;
        this.queue = queue;
        this.listData = listData;
        this.context = context;
        this.userID = userID;
        this.st = st;
        userImageDbUtilts =new UserImageDbUtilts(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows rather than failing. getItem has
        // no such guard.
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
        AommAllViewHerd viewHerd;
        // A recycled row keeps its holder in the view tag, so findViewById runs only when a row is
        // first inflated.
        if(convertView == null) {
            viewHerd = new AommAllViewHerd();
            convertView = View.inflate(context, R.layout.comm_all_item, null);
            viewHerd.civHand = (CircleImageView) convertView.findViewById(R.id.ciriv_all_item_hend);
            viewHerd.netivImg = (NetworkImageView) convertView.findViewById(R.id.comm_all_item_twtt_hand);
            viewHerd.tvNekName = (TextView) convertView.findViewById(R.id.tv_all_item_nekname);
            viewHerd.tvTime = (TextView) convertView.findViewById(R.id.tv_all_item_time);
            viewHerd.ivVip = (ImageView) convertView.findViewById(R.id.iv_all_item_vip);
            viewHerd.tvTwiConton = (TextViewFixTouchConsume) convertView.findViewById(R.id.comm_all_item_twtt_conten);
            viewHerd.tvTwiTetle = (TextView) convertView.findViewById(R.id.comm_all_item_twtt_title);
            viewHerd.btnHuifu = (ImageView) convertView.findViewById(R.id.btn_all_item_huifu);
            viewHerd.tvPlun = (TextView) convertView.findViewById(R.id.comm_all_item_tvPlun);
            viewHerd.rlTiwt = (RelativeLayout) convertView.findViewById(R.id.rl_comm_all_item_twtt);
            convertView.setTag(viewHerd);
        } else {

            viewHerd = (AommAllViewHerd) convertView.getTag();
        }
        // Sets a first visibility for the reply button from the comment status. The post-status
        // check further down runs afterwards and sets the button's final state.
        if(listData.get(position).getCommentStatus() == 0) {
            viewHerd.btnHuifu.setVisibility(View.GONE);
        } else {
            viewHerd.btnHuifu.setVisibility(View.VISIBLE);
        }
        if(listData.get(position).getUserInfo().getIsVip() == 1) {
            viewHerd.ivVip.setVisibility(View.VISIBLE);
        } else {
            viewHerd.ivVip.setVisibility(View.GONE);
        }
        String moenth = "";
        // If the publish date does not parse, the month stays empty and the row reads like "-12
        // 08:30".
        try {
            moenth = DataUstils.getMoenten(listData.get(position).getPublishDateStr());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        viewHerd.tvTime.setText(moenth + "-" + listData.get(position).getPublishDayStr() + " " + listData.get(position).getPublishHourStr());
        viewHerd.tvNekName.setText(listData.get(position).getUserInfo().getUserName());
        String title = listData.get(position).getTwitterContentInfo().getTitle();
        // A title that is null or made only of spaces falls back to the post author's user name.
        if(title == null || "".equals(title.replace(" ", ""))) {
            viewHerd.tvTwiTetle.setText(listData.get(position).getTwitterUserInfo().getUserName());
        } else {
            viewHerd.tvTwiTetle.setText(title);
        }

        String attament = listData.get(position).getTwitterPhoneTopImg();
        // Without a top image, the preview shows the post author's avatar. Both branches set the
        // same default and error drawable.
        if(attament == null || "".equals(attament.replace(" ", ""))) {
            viewHerd.netivImg.setImageUrl(listData.get(position).getTwitterUserInfo().getAvatar(), loader);
            viewHerd.netivImg.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
            viewHerd.netivImg.setErrorImageResId(R.drawable.frag_munit_itme_hand);
        } else {
            viewHerd.netivImg.setImageUrl(attament, loader);
            viewHerd.netivImg.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
            viewHerd.netivImg.setErrorImageResId(R.drawable.frag_munit_itme_hand);
        }
        String cont = listData.get(position).getTwitterContentInfo().getTwitterContent();
        // Blank post text gets a fixed placeholder. Otherwise the text goes through HTML link
        // styling and then emoji replacement, in that order.
        if(cont == null || "".equals(cont.replace(" ", ""))) {
            viewHerd.tvTwiConton.setText("分享图片");
        } else {
            fuTextInit(viewHerd.tvTwiConton, cont);
            EmojiUtils.setEmoji(context, viewHerd.tvTwiConton);
        }

        // A post status of 1 overrides the content set above with a fixed notice and hides reply,
        // whatever the comment status said.
        if(listData.get(position).getTwitterPropertyInfo().getTwitterStatus() == 1) {
            viewHerd.btnHuifu.setVisibility(View.GONE);
            viewHerd.tvTwiConton.setText("该条动态已删除");
        } else {
            viewHerd.btnHuifu.setVisibility(View.VISIBLE);
        }
        // Tags are refreshed on every bind, so a recycled view reports its current position when
        // clicked.
        viewHerd.rlTiwt.setTag(position);
        viewHerd.btnHuifu.setTag(position);
        fuTextInit(viewHerd.tvPlun, listData.get(position).getCommentContent());
        EmojiUtils.setEmoji(context, viewHerd.tvPlun);
        // Left at 0 when the post's publish time fails to parse, and passed to the avatar lookup
        // in that state.
        long time = 0;
        try {
            time = DataUstils.stringToLong(listData.get(position).getTwitterPropertyInfo().getPublishTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The avatar URL comes from the local user-image store, keyed by user id, image, image
        // version and that time.
        String handurl=userImageDbUtilts.dbgetUserHandUurl(listData.get(position).getUserInfo().getUserId(),listData.get(position).getUserInfo().getUserImage(),listData.get(position).getUserInfo().getUserImageVer(),time);
        viewHerd.civHand.setImageUrl(handurl, loader);
        viewHerd.civHand.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
        viewHerd.civHand.setErrorImageResId(R.drawable.frag_munit_itme_hand);
        initLisener(convertView, viewHerd, position);
        return convertView;
    }

    /**
     * Listeners are set on every bind. They read the position from the clicked view's tag, not
     * from the position parameter.
     */
    private void initLisener(View convertView, AommAllViewHerd viewHerd, int position) {
        viewHerd.btnHuifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds a boxed Integer, which the cast unboxes.
                int post = (int) v.getTag();
                showReply(post);
            }
        });
        viewHerd.rlTiwt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int post = (int) v.getTag();
                sendTwit(post);
            }
        });
    }
    /**
     * Shows a progress dialog, queues a request for one post, and opens the post screen only if
     * the server reports it as live.
     */
    private	void sendTwit(final int post){
        String url= "https://api.service.example/api/"+gettwitter+"userId="+userID+"&twitterid="+listData.get(post).getTwitterId()+"&st="+StringUtils.toST(st);
        Response.Listener<CommAllReturn> responseListener = new Response.Listener<CommAllReturn>() {
            @Override
            public void onResponse(CommAllReturn commAllReturn) {
                DialgoPressUtils.dismiss();
                // A null reply, code -101 or missing data all give the same server-error toast.
                // These checks run before getCode is read for the general case.
                if(commAllReturn==null||commAllReturn.getCode()==-101||commAllReturn.getData()==null){
                    ShowToast.show("服务器异常", context);
                    return;
                }
                // Any other non-zero code shows a failure toast with the server message appended.
                if(commAllReturn.getCode()!=0){
                    ShowToast.show("请求失败" + commAllReturn.getMessage(), context);
                }else{
                    // Status 0 means the post is live. The post is put in the static
                    // DynamicTextActivity.twitter before the activity is started, and position and
                    // isindex=false go along as extras.
                    if(commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus()==0){
                        DynamicTextActivity.twitter =commAllReturn.getData();
                        Intent intent=new Intent(context,DynamicTextActivity.class);
                        intent.putExtra("position",post);
                        intent.putExtra("isindex",false);
                        context.startActivity(intent);
                    }else{
                        ShowToast.show("该动态已被删除", context);
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Both callbacks dismiss the progress dialog first, so it closes on success and on
                // failure alike.
                DialgoPressUtils.dismiss();
                ShowToast.show("网络异常", context);
            }
        };
        MyCustomRequest<CommAllReturn> request = new MyCustomRequest<CommAllReturn>(url,responseListener,errorListener, CommAllReturn.class);
        // the session token is left out of the log
        Log.i("oye",url.substring(0, url.indexOf("&st=")));
        // The dialog is shown before the request is queued, so a response can never arrive before
        // it opens.
        DialgoPressUtils.show(context);
        queue.add(request);
    }
    public void setListener(CommAllListener listener) {
        this.listener = listener;
    }

    /**
     * 编辑框弹窗
     */
    private void showReply(int position) {
//     回复的
       long recommid= listData.get(position).getCommentId();
       int recommUserid= listData.get(position).getUserId();
       String recommUserName= listData.get(position).getUserInfo().getUserName();
        // The popup gets the post owner, the post id, and the id and name of the comment being
        // answered, so the reply is tied to that comment.
        myInput = new MyInputReply(context, userID,listData.get(position).getTwitterPropertyInfo().getUserId(),listData.get(position).getTwitterId(),recommid,recommUserid,recommUserName, st);
        myInput.setShowingListener(new MyInput.ShowingListener() {
            @Override
            public void onShowing() {
            }
        });
        myInput.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup sets the activity window's alpha back to 1f.
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });

        myInput.setListener(new MyInputReply.MyInputReplyListener() {
            @Override
            public void onUpdata(CommentData commentData) {
            }

            @Override
            public void onAtNaeme(EditText edCommconten, int code) {
                // At-name requests from the popup are dropped when no CommAllListener has been
                // set.
                if(listener != null) {
                    listener.onAtname(edCommconten, code);
                }
            }
        });
        // The popup is anchored to the bottom of the activity's content root.
        myInput.showAtLocation((View) context.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 自定义ＵＲＬ的颜色和点击事件
     */
    public void fuTextInit(TextView tv, String srt) {

        Html.fromHtml(srt);
        tv.setText(Html.fromHtml(srt));
        Spanned sp1 = Html.fromHtml(srt);
        tv.setText((Spannable) sp1);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        // Only Spannable text is restyled. Any other text keeps the plain parsed result set above.
        if(text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans drops every span on the copy, including non-link HTML styling. Only the
            // link spans are added back.
            style.clearSpans();//should clear old spans
            for(URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            // Text longer than 150 characters is cut to its first 150. For a 200-character
            // comment, a link starting at 140 keeps only its first 10 characters, and any link
            // after 150 disappears.
            if(style.length() > 150) {
                tv.setText(style.subSequence(0, 150));
            } else {
                tv.setText(style);
            }
        }
    }

    /**
     * Gives links a set color and no underline, in place of the default URLSpan look.
     */
    private class MyURLSpan extends ClickableSpan {

        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            // The color is parsed again each time the span is drawn.
            ds.setColor(Color.parseColor("#ead684"));
        }
    }

    /**
     * Holds the row's child views so that recycled rows skip the lookups.
     */
    private class AommAllViewHerd {
        public CircleImageView civHand;
        public TextView tvNekName;
        public TextView tvTime;
        public ImageView ivVip;
        public TextView tvTwiTetle;
        public NetworkImageView netivImg;
        public TextViewFixTouchConsume tvTwiConton;
        public ImageView btnHuifu;
        public TextView tvPlun;
        public RelativeLayout rlTiwt;

    }

    /**
     * Lets the host handle at-name requests raised while a reply is being typed.
     */
    public interface CommAllListener {
        void onAtname(EditText edCommconten, int code);
    }

    /**
     * 跳转到其他用户主页
     */
    public void gotoTherIndex(String otgerUserId) {
        Intent intent = new Intent(context, OtherIndexActivity.class);
        intent.putExtra("otherUserName", otgerUserId);
        context.startActivity(intent);

    }

    /**
     * Needs showReply to have run at least once, because myInput is null before that. It forwards
     * to the most recently created popup.
     */
    public void setContecon(String name) {
        myInput.setContecon(name);
    }

    /**
     * Has the same precondition as setContecon and also acts on the latest popup.
     */
    public void setTextContecon(String name) {
        myInput.setTextContecon(name);
    }
}
