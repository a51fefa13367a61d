/*
 * Binds a list of user activity records to rows of the comm_all_item layout. Each row shows the
 * actor's name and time, a VIP badge, an action label chosen by atType, and the post's title, HTML
 * content and thumbnail. Row views are cached in a holder stored as the row's tag, and each row's
 * position is stored on its post block. A tap on that block fetches the post through the shared
 * Volley queue, and a successful result is handed to DynamicTextActivity through its static
 * twitter field.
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
import com.android.volley.toolbox.NetworkImageView;
import com.mivetia.ixmelin.activitys.DynamicTextActivity;
import com.mivetia.ixmelin.activitys.OtherIndexActivity;
import com.mivetia.ixmelin.bean.CommAllReturn;
import com.mivetia.ixmelin.bean.UserrecRetrunDat;
import com.mivetia.ixmelin.sqlitedata.UserImageDbUtilts;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.DataUstils;
import com.mivetia.ixmelin.utils.EmojiUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.text.ParseException;
import java.util.List;

public class UserrecAllAdapter extends BaseAdapter {
    private Activity context;
    private List<UserrecRetrunDat> listData;
    private int userID;
    /**
     * Passed through StringUtils.toST and sent as the st query parameter of every post request.
     */
    private String st;
    /**
     * Path and query start appended to the base URL in sendTwit, before the userId parameter.
     */
    private String gettwitter = "twitter/gettwitter?";

    private ImageLoader loader;
    private RequestQueue queue;
    private UserImageDbUtilts userImageDbUtilts;

    public UserrecAllAdapter(List<UserrecRetrunDat> listData, Activity context, ImageLoader loader, RequestQueue queue, String st, int userId) {
        this.loader = loader;
        this.queue = queue;
        this.listData = listData;
        this.context = context;
        this.userID = userId;
        this.st = st;
        // One helper per adapter, reused by every getView call to look up the head image URL.
        userImageDbUtilts = new UserImageDbUtilts(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view never calls getItem or getView on it.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        UserrecAllViewHerd viewHerd;
        // New rows are inflated and their views looked up once; recycled rows reuse the holder
        // kept in their tag.
        if (convertView == null) {
            viewHerd = new UserrecAllViewHerd();
            convertView = RelativeLayout.inflate(context, R.layout.comm_all_item, null);
            viewHerd.civHand = (CircleImageView) convertView.findViewById(R.id.ciriv_all_item_hend);
            viewHerd.netivImg = (NetworkImageView) convertView.findViewById(R.id.comm_all_item_twtt_hand);
            viewHerd.tvNekName = (TextView) convertView.findViewById(R.id.tv_all_item_nekname);
            viewHerd.tvTime = (TextView) convertView.findViewById(R.id.tv_all_item_time);
            viewHerd.ivVip = (ImageView) convertView.findViewById(R.id.iv_all_item_vip);
            viewHerd.tvTwiConton = (TextView) convertView.findViewById(R.id.comm_all_item_twtt_conten);
            viewHerd.tvTwiTetle = (TextView) convertView.findViewById(R.id.comm_all_item_twtt_title);
            viewHerd.btnHuifu = (ImageView) convertView.findViewById(R.id.btn_all_item_huifu);
            viewHerd.tvPlun = (TextView) convertView.findViewById(R.id.comm_all_item_tvPlun);
            viewHerd.rlTiwt = (RelativeLayout) convertView.findViewById(R.id.rl_comm_all_item_twtt);
            convertView.setTag(viewHerd);
        } else {
            viewHerd = (UserrecAllViewHerd) convertView.getTag();
        }

        // Both branches set visibility because rows are recycled; without the GONE branch a badge
        // from an earlier VIP item would stay on a reused row.
        if (listData.get(position).getUserInfo().getIsVip() == 1) {
            viewHerd.ivVip.setVisibility(View.VISIBLE);
        } else {
            viewHerd.ivVip.setVisibility(View.GONE);

        }
        // Codes 3, 4 and 5 get their own labels; any other value, including 0, falls to the
        // default label.
        switch (listData.get(position).getAtType()) {
            case 3:
                viewHerd.tvPlun.setText("赞了这条动态");
                break;
            case 4:
                viewHerd.tvPlun.setText("收藏了这条动态");
                break;
            case 5:
                viewHerd.tvPlun.setText("推荐了这条动态");
                break;
            default:
                viewHerd.tvPlun.setText("查看了这条动态");
                break;
        }

        String cont = listData.get(position).getTwitterContentInfo().getTwitterContent();
        // Only space characters are stripped before the empty check, so content of "   " shows the
        // placeholder text. Content containing tabs or newlines goes through fuTextInit.
        if (cont != null && !"".equals(cont.replace(" ", ""))) {
            fuTextInit(viewHerd.tvTwiConton, cont);
            // Runs after fuTextInit has set its final, possibly shortened, text.
            EmojiUtils.setEmoji(context, viewHerd.tvTwiConton);
        } else {
            viewHerd.tvTwiConton.setText("分享图片");
        }
        String titel = listData.get(position).getTwitterContentInfo().getTitle();


        viewHerd.tvTwiTetle.setText(titel);

        // The thumbnail is the first attachment's path1 when images exist; otherwise it is the
        // user's avatar.
        if (listData.get(position).getAttachments().getImgs() != null && listData.get(position).getAttachments().getImgs().size() > 0) {
            String img = listData.get(position).getAttachments().getImgs().get(0).getPath1();
            viewHerd.netivImg.setImageUrl(img, loader);
            viewHerd.netivImg.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
            viewHerd.netivImg.setErrorImageResId(R.drawable.frag_munit_itme_hand);
        } else {
            String img = listData.get(position).getUserInfo().getAvatar();
            viewHerd.netivImg.setImageUrl(img, loader);
            viewHerd.netivImg.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
            viewHerd.netivImg.setErrorImageResId(R.drawable.frag_munit_itme_hand);
        }
        viewHerd.tvNekName.setText(listData.get(position).getUserInfo().getUserName());
        viewHerd.tvTime.setText(listData.get(position).getCreateTime());
        // The reply button is hidden for every row of this adapter.
        viewHerd.btnHuifu.setVisibility(View.GONE);
        // The click listener reads the position from this tag, so a recycled row always opens the
        // item it currently shows.
        viewHerd.rlTiwt.setTag(position);

        // If the create time cannot be parsed, 0 is passed to the head URL lookup.
        long time = 0;
        try {
            time = DataUstils.stringToLong(listData.get(position).getCreateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String handurl = userImageDbUtilts.dbgetUserHandUurl(listData.get(position).getUserInfo().getUserId(), listData.get(position).getUserInfo().getUserImage(), listData.get(position).getUserInfo().getUserImageVer(), time);
        viewHerd.civHand.setImageUrl(handurl, loader);
        viewHerd.civHand.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
        viewHerd.civHand.setErrorImageResId(R.drawable.frag_munit_itme_hand);

        // A new listener replaces the old one on each bind.
        initLisener(convertView, viewHerd, position);
        return convertView;
    }

    private void initLisener(View convertView, UserrecAllViewHerd viewHerd, int position) {
        viewHerd.rlTiwt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set to an Integer in getView, so this unboxing cast holds.
                int post = (int) v.getTag();
                sendTwit(post);
            }
        });
    }

    private void sendTwit(final int post) {
        // For example, userID 7 and twitter id 42 give
        // ".../api/twitter/gettwitter?userId=7&twitterid=42&st=" followed by the converted st.
        String url = "https://api.appserver.example/api/" + gettwitter + "userId=" + userID + "&twitterid=" + listData.get(post).getTwitterPropertyInfo().getTwitterId() + "&st=" + StringUtils.toST(st);
        Response.Listener<CommAllReturn> listener = new Response.Listener<CommAllReturn>() {
            @Override
            public void onResponse(CommAllReturn commAllReturn) {
                // Both listeners dismiss the progress dialog shown just before the request was
                // queued.
                DialgoPressUtils.dismiss();
                // A null reply, code -101 or null data gives the generic server-error toast. Any
                // other non-zero code shows the server's message, and only code 0 goes on to check
                // the post's status.
                if (commAllReturn == null || commAllReturn.getCode() == -101 || commAllReturn.getData() == null) {
                    ShowToast.show("服务器异常", context);
                } else {
                    if (commAllReturn.getCode() != 0) {
                        ShowToast.show("请求失败" + commAllReturn.getMessage(), context);
                    } else {
                        // Only status 0 opens the detail screen; any other status shows the
                        // deleted-post toast.
                        if (commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus() == 0) {
                            // The static field must be set before startActivity, because the
                            // detail screen receives the post through it rather than through the
                            // intent.
                            DynamicTextActivity.twitter = commAllReturn.getData();
                            Intent intent = new Intent(context, DynamicTextActivity.class);
                            intent.putExtra("position", post);
                            intent.putExtra("isindex", false);
                            context.startActivity(intent);
                        } else {
                            ShowToast.show("该动态已被删除", context);
                        }
                    }
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialgoPressUtils.dismiss();
                ShowToast.show("该动态已被删除", context);
            }
        };

        MyCustomRequest<CommAllReturn> request = new MyCustomRequest<CommAllReturn>(url, listener, errorListener, CommAllReturn.class);
        // the session token is left out of the log
        Log.i("oye", url.substring(0, url.indexOf("&st=")));
        // The dialog is shown before the request is queued, so a fast reply cannot dismiss it
        // before it appears.
        DialgoPressUtils.show(context);
        queue.add(request);
    }

    /**
     * Holds one row's looked-up views so recycled rows skip findViewById.
     */
    private class UserrecAllViewHerd {
        public CircleImageView civHand;
        public NetworkImageView netivImg;
        public TextView tvNekName;
        public TextView tvTime;
        public ImageView ivVip;
        public TextView tvTwiConton;
        public TextView tvTwiTetle;
        public ImageView btnHuifu;
        public TextView tvPlun;
        public RelativeLayout rlTiwt;
    }

    /**
     * 处理html代码
     */
    public void fuTextInit(TextView tv, String srt) {
        // Parses the HTML, shows it, then rebuilds the text so that the only spans left are the
        // links, restyled as MyURLSpan.
        Spanned spanned = Html.fromHtml(srt);
        tv.setText(Html.fromHtml(srt));
        spanned = Html.fromHtml(srt);
        Spannable sp1 = (Spannable) spanned;
        tv.setText(sp1);
        // Without LinkMovementMethod, the ClickableSpan links would not receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The builder copies the text with its spans. clearSpans removes all of them,
            // including bold or colour spans from the HTML, and the loop then re-adds only the
            // link ranges taken from sp.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();//should clear old spans
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Text longer than 150 characters is cut. A 200-character post shows its first 150,
            // and a link crossing the cut keeps only the part before it.
            if (style.length() > 150) {
                tv.setText(style.subSequence(0, 150));
            } else {
                tv.setText(style);
            }
        }
    }


    /**
     * Draws each link without an underline and in a fixed colour instead of the default link
     * style.
     */
    private class MyURLSpan extends ClickableSpan {
        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#f1d66b"));
        }

        @Override
        public void onClick(View widget) {
        }
    }

    /**
     * Opens OtherIndexActivity, passing the given id under the "otherUserName" extra.
     */
    public void gotoTherIndex(String otgerUserId) {
        Intent intent = new Intent(context, OtherIndexActivity.class);
        intent.putExtra("otherUserName", otgerUserId);
        context.startActivity(intent);
    }
}
