/*
 * Renders a feed of posts in a RecyclerView with four row layouts (one image, article or video;
 * exactly two images; a grid of three or more; an advert) and turns taps on a row into Volley
 * requests against the feed API. getItemViewType picks the layout, and onBindViewHolder then calls
 * either the initData/initView/initListener trio or a showChesend method for rows flagged
 * isChesend. Actions change listData and the visible counts first and send the request afterwards.
 * The fields tuijian, gzhu and shcang carry the chosen action code from the click handler to the
 * request builder, and each response callback captures the value it had at send time. The host
 * activity receives navigation, comment, playback, deletion and link events through
 * TuijianListener. myFlower, the user's flower count, decides which rows show a flower button.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.activitys.ArticleinfoDataActivity;
import com.mivetia.ixmelin.activitys.ImagePagerActivity;
import com.mivetia.ixmelin.activitys.LongWebActivity;
import com.mivetia.ixmelin.activitys.OtherIndexActivity;
import com.mivetia.ixmelin.activitys.ThemeAreaDataActivity;
import com.mivetia.ixmelin.activitys.TuijianRetrun;
import com.mivetia.ixmelin.bean.FlowerRetrun;
import com.mivetia.ixmelin.bean.ReportRetrun;
import com.mivetia.ixmelin.bean.ThemeAeraDataRetrun;
import com.mivetia.ixmelin.bean.TwitterAttachMents;
import com.mivetia.ixmelin.bean.TwitterContentInfoData;
import com.mivetia.ixmelin.bean.TwitterImg;
import com.mivetia.ixmelin.bean.TwitterPropertyInfoData;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.photoupload.ImageItem;
import com.mivetia.ixmelin.sqlitedata.UserImageDbUtilts;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.NoScrollGridView;
import com.mivetia.ixmelin.ui.TextViewFixTouchConsume;
import com.mivetia.ixmelin.utils.BitmapUtil;
import com.mivetia.ixmelin.utils.DataUstils;
import com.mivetia.ixmelin.utils.DensityUtil;
import com.mivetia.ixmelin.utils.EmojiUtils;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.ImageManager;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;
import com.mivetia.ixmelin.vidio.IjkVideoView;
import com.mivetia.ixmelin.vidio.PlayerManager;

import ixmelin.ixmelin.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds a reference to the caller's list rather than a copy, so any change the caller makes to
 * that list shows only after a notify call. The response callbacks below write into the same
 * objects.
 */
public class RecyclerIndexAdapter extends RecyclerView.Adapter {
    /**
     * Each endpoint path ends in "?", so the builders append "userId=..." right after it and join
     * the later parameters with "&". Every request URL is the API base address followed by one of
     * these paths.
     */
    private String setgood = "twitter/setgood?";
    private String setBad = "twitter/setbad?";
    private String recommand = "twitter/recommand?";
    private String unfollow = "twitter/unfollow?";
    private String addfollow = "twitter/addfollow?";
    private String favorite = "twitter/favorite?";
    private String unfavorite = "twitter/unfavorite?";
    private String deltwitter = "twitter/deltwitter?";
    private String sendflower = "star/sendflower?";
    private String gettopicinfo = "topic/gettopicinfo?";
    private String report = "user/report?";
    /**
     * Action code for the last recommend or like tap: 0 means recommand, 1 setgood and 2 setBad.
     * checZanTuijian or checZan sets it, and the click handler then passes it to initTuiZanData.
     * That order matters, because the request path follows whatever value the check method just
     * wrote.
     */
    private int tuijian = 0;
    /**
     * Follow action code, where 0 means addfollow and 1 unfollow. It is written just before
     * initGuanzhuData runs and copied by initGuanzhuSend, so the response handler knows which way
     * the follow state moved.
     */
    private int gzhu = 0;
    /**
     * Favorite action code, where 0 means favorite and 1 unfavorite. initShcangDataSend copies it
     * at send time so that a later popup tap cannot change how an earlier response is applied.
     */
    private int shcang = 0;
    /**
     * When false, the follow checkbox on rows and the follow button in the popup stay hidden
     * whatever the follow state is. Nothing in this class assigns it after it is declared.
     */
    private boolean isIndex = true;//是否是首页面
    private String url;
    private LayoutInflater mLayoutInflater;
    private List<TwitterTetrunData> listData;
    private Activity context;
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    /**
     * One click listener shared by every bound row. It is created on the first bind, and each
     * click finds its row through the position tag on the tapped view.
     */
    private FollowItemOnClickListener listener;
    private int userId;
    /**
     * The ACCOUNT_ST preference, read once in the constructor with an empty default. Each request
     * passes it through StringUtils.toST and adds it as the "st" parameter, so a later change to
     * the preference is not seen.
     */
    private String st;
    /**
     * Screen width in pixels, taken from the default display when the adapter is built.
     */
    float width;//屏幕宽度
    private RequestQueue queue;
    /**
     * Static, so every adapter instance shares one Volley queue. It is built from the application
     * context, so the queue does not hold on to the activity that first created it.
     */
    private static RequestQueue sharedQueue;
    /**
     * Volley ImageLoader over MyImageCache. The showChesend methods use it to put the user's
     * stored avatar into a row's CircleImageView.
     */
    ImageLoader loader;
    Gson gson;
    private UserImageDbUtilts userImageDbUtilts;
    private PlayerManager player;
    private FollowItemOnCheccheListener cheListener;
    private TuijianListener tuijianListener;
    /**
     * Flower count that the flower response updates in place. When it is above zero, rows whose
     * author has recType 1 or 2 show the flower button instead of the like button.
     */
    private long myFlower;//我的鲜花数量
    private View lastView;
    private CommFollowViewHodler lastviewHodler;

    /**
     * flowerCount seeds myFlower. preferences must hold ACCOUNT_ST, and userPreferences must hold
     * USER_IMAGE and receives USER_FLOWEROUNT writes.
     */
    public RecyclerIndexAdapter(Activity context, List<TwitterTetrunData> listData, SharedPreferences pferences, SharedPreferences userPreferences, int userId, long flowerCount) {
        mLayoutInflater = LayoutInflater.from(context);
        this.listData = listData;
        this.context = context;
        this.preferences = pferences;
        this.userPreferences = userPreferences;
        this.userId = userId;
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        WindowManager wm = context.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        // Only the first adapter creates the queue. Later instances reuse it, so requests from
        // every feed share one worker pool and cache.
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        this.queue = sharedQueue;
        this.loader = new ImageLoader(queue, MyImageCache.getInstance());
        this.gson = new Gson();
        userImageDbUtilts = new UserImageDbUtilts(context);
        player = new PlayerManager(context);
        this.myFlower = flowerCount;

    }
    /**
     * Rebinds every row, because a change in myFlower decides whether each row shows the flower
     * button or the like button.
     */
    public void setFlower(long flowerCount){
        this.myFlower=flowerCount;
        notifyDataSetChanged();
    }
    /**
     * Resolves a row's layout in priority order: an advert gives 4; an article with an id above
     * zero gives 1 whatever images it has; two images give 2; three or more give 3; anything else
     * gives 1. For example, five images and no article give 3, an article with four images gives
     * 1, and a video post with no images gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 1;//一张图,
        TwitterAttachMents twitterAttachMents;
        // A null list or a null item at this position falls through with the default type 1.
        if (listData != null && listData.get(position) != null) {
            twitterAttachMents = listData.get(position).getAttachments();
            if (listData.get(position).getIsAdver() == 1) {//广告
                type = 4;
            } else if (twitterAttachMents != null && twitterAttachMents.getArticle() != null && twitterAttachMents.getArticle().getArticleId() > 0) {//长文章
                type = 1;
            } else if (twitterAttachMents != null && twitterAttachMents.getImgs() != null && twitterAttachMents.getImgs().size() > 1) {
                // This line runs only when there are more than one image, so the result is 2 for
                // exactly two images and 3 for three or more.
                type = twitterAttachMents.getImgs().size() == 2 ? 2 : twitterAttachMents.getImgs().size() >= 3 ? 3 : 1;
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_lvcomm_new_index, parent, false);
                holder = new CommFollowViewHodler(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_lvcomm_new_index_two, parent, false);
                holder = new CommFollowViewHodler2(view);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.item_lvcomm_new_index_thero, parent, false);
                holder = new CommFollowViewHodler3(view);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.item_lvcomm_new_index_adver, parent, false);
                holder = new CommFollowViewHodlerAder(view);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is computed again from listData rather than read from the holder, so the list
        // must not change between create and bind without a notify. Otherwise the cast below could
        // meet the wrong holder class.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                CommFollowViewHodler viewHodler = (CommFollowViewHodler) holder;
                View view = viewHodler.getView();
                // The root view carries its adapter position as a tag, so the item click listener
                // reads the row index at tap time instead of keeping the position from an old
                // bind.
                view.setTag(position);
                // isChesend rows are filled from local data with the actions hidden. The root is
                // disabled, and the item click listener checks isEnabled, so tapping such a row
                // does nothing.
                if (listData.get(position).isChesend()) {
                    view.setEnabled(false);
                    showChesend(viewHodler, position);
                } else {
                    view.setEnabled(true);
                    // initData runs before initListener on purpose. initData clears the follow
                    // checkbox listener before it sets the checked state, and only afterwards does
                    // initListener attach the listener again.
                    initData(viewHodler, position);
                    initView(viewHodler, position);
                    initListener(view, viewHodler, position);
                }
                break;
            case 2:
                CommFollowViewHodler2 viewHodler2 = (CommFollowViewHodler2) holder;
                View view2 = viewHodler2.getView();
                view2.setTag(position);
                if (listData.get(position).isChesend()) {
                    view2.setEnabled(false);
                    showChesend2(viewHodler2, position);
                } else {
                    view2.setEnabled(true);
                    initData2(viewHodler2, position);
                    initView2(viewHodler2, position);
                    initListener2(view2, viewHodler2, position);
                }
                break;
            case 3:
                CommFollowViewHodler3 viewHodler3 = (CommFollowViewHodler3) holder;
                View view3 = viewHodler3.getView();
                view3.setTag(position);
                if (listData.get(position).isChesend()) {
                    view3.setEnabled(false);
                    showChesend3(viewHodler3, position);
                } else {
                    view3.setEnabled(true);
                    initData3(viewHodler3, position);
                    initView3(viewHodler3, position);
                    initListener3(view3, viewHodler3, position);
                }
                break;
            // Advert rows have no isChesend path and are always enabled.
            case 4:
                CommFollowViewHodlerAder viewHodlerAder = (CommFollowViewHodlerAder) holder;
                View view4 = viewHodlerAder.getView();
                view4.setTag(position);
                view4.setEnabled(true);
                initData4(viewHodlerAder, position);
                initView4(viewHodlerAder, position);
                initListener4(view4, viewHodlerAder, position);
                break;
        }
    }

    /**
     * A tap anywhere on an advert row opens LongWebActivity with the item's advert URL and an
     * "isconf" extra of 0.
     */
    private void initListener4(View view4, CommFollowViewHodlerAder viewHodlerAder, int position) {
        view4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position comes from the root tag set in onBindViewHolder, so a recycled
                // holder opens the advert it currently shows.
                int post = (int) v.getTag();
                Intent intent3 = new Intent(context, LongWebActivity.class);
                intent3.putExtra("url", listData.get(post).getAdaverUrl());
                intent3.putExtra("isconf", 0);
                context.startActivity(intent3);
            }
        });
    }

    /**
     * Fills the advert title, body and image. The title view is hidden when the advert title is
     * null or empty, so the body moves up.
     */
    private void initView4(CommFollowViewHodlerAder viewHodlerAder, int position) {
        TwitterTetrunData twitterTetrunData = listData.get(position);
        viewHodlerAder.tvTitle.setText(twitterTetrunData.getAdaverTitle());
        viewHodlerAder.tvCont.setText(twitterTetrunData.getAdaverCont());
        if (TextUtils.isEmpty(twitterTetrunData.getAdaverTitle())) {
            viewHodlerAder.tvTitle.setVisibility(View.GONE);
        } else {
            viewHodlerAder.tvTitle.setVisibility(View.VISIBLE);
        }
        // Glide shows the placeholder until the image arrives. Because the load goes into the
        // recycled ImageView, a new load replaces any earlier request on that view.
        Glide.with(context.getApplicationContext()).load(twitterTetrunData.getImagUrl()).asBitmap().placeholder(R.drawable.test_map_tow).into(viewHodlerAder.ivData);


    }

    private void initData4(CommFollowViewHodlerAder viewHodlerAder, int position) {

    }

    @Override
    public int getItemCount() {
        // listData must not be null here, although getItemViewType tolerates a null list.
        return listData.size();
    }

    /**
     * 点赞，推荐，评论的回调
     */
    public interface TuijianListener {
        /**
         * Called only after a recommand request returns code 0, with that response's data value.
         */
        void gettuijian(long count);

        /**
         * Receives the row position when the comment area is tapped.
         */
        void plun(int post);

        /**
         * Receives the root view's position tag when an enabled row is tapped.
         */
        void itemOnclick(int pos);//item点击事件

        /**
         * Called only from the video area of one-image rows, with that row's position tag.
         */
        void onPalyer(int post);//视频播放按钮

        /**
         * Called after deltwitter returns code 0, with the position the popup was opened for.
         * Removing the row is left to the host.
         */
        void updata(int pos);//小编删除

        /**
         * Receives the row position when its topic area is tapped.
         */
        void onThemeclick(int post);//话题的跳转

        /**
         * Receives the raw link of any span whose URL contains "http".
         */
        void onGotoUrl(String url);
    }

    // 设置回调接口
    public void setTuijianListener(TuijianListener tuiListener) {
        tuijianListener = tuiListener;
    }

    /**
     * 绑定数据
     *
     * @param viewHodler
     * @param position
     */
    private void initData(CommFollowViewHodler viewHodler, int position) {
        // Fills the header of a one-image row: the recommender line, VIP badge, recommend and like
        // checkbox states, the follow checkbox and the avatar. Every view gets a value on each
        // bind, because the holder may still show the previous item.
        TwitterTetrunData twitterTetrunData = listData.get(position);
        if (twitterTetrunData.getRecUserNames() != null && twitterTetrunData.getRecUserNames().size() > 0) {
            String recUserName = twitterTetrunData.getRecUserNames().get(0);
            // The recommender line appears only when the first name is non-null and still
            // non-empty after removing spaces, so a name of "   " hides both the line and its
            // divider.
            if (recUserName != null && !"".equals(recUserName.replace(" ", ""))) {
                viewHodler.tvTuiName.setText(recUserName);
                viewHodler.llTuijian.setVisibility(View.VISIBLE);
                viewHodler.lineTuijian.setVisibility(View.VISIBLE);
            } else {
                viewHodler.llTuijian.setVisibility(View.GONE);
                viewHodler.lineTuijian.setVisibility(View.GONE);
            }
        } else {
            viewHodler.llTuijian.setVisibility(View.GONE);
            viewHodler.lineTuijian.setVisibility(View.GONE);
        }
        if (twitterTetrunData.getUserInfo().getIsVip() == 1) {
            viewHodler.ivVip.setVisibility(View.VISIBLE);
        } else {
            viewHodler.ivVip.setVisibility(View.GONE);
        }
        if (twitterTetrunData.getIsRecommand() == 1) {
            viewHodler.ivTuijian.setChecked(true);
        } else {
            viewHodler.ivTuijian.setChecked(false);
        }
        if (twitterTetrunData.getIsGood() == 1) {
            viewHodler.ivDianz.setChecked(true);
        } else {
            viewHodler.ivDianz.setChecked(false);
        }
        // The checked-change listener is removed before setChecked, because a recycled holder
        // would otherwise fire FollowItemOnCheccheListener and send a follow or unfollow request
        // just from scrolling.
        viewHodler.ivGzhu.setOnCheckedChangeListener(null);
        viewHodler.ivGzhu.setChecked(twitterTetrunData.getIsFollow() == 1);
        // The follow checkbox shows only when isIndex is set, the author is not followed, and the
        // author's id differs from userId. The checked test repeats the isFollow test, because the
        // line above set the checked state from the same field.
        if (isIndex) {

            if (twitterTetrunData.getIsFollow() == 1) {
                viewHodler.ivGzhu.setVisibility(View.GONE);
            } else if (twitterTetrunData.getUserInfo().getUserId() == userId) {//判断是否是自己
                viewHodler.ivGzhu.setVisibility(View.GONE);
            } else if (viewHodler.ivGzhu.isChecked()) {
                viewHodler.ivGzhu.setVisibility(View.GONE);
            } else {
                viewHodler.ivGzhu.setVisibility(View.VISIBLE);
            }
        } else {
            viewHodler.ivGzhu.setVisibility(View.GONE);
        }
        viewHodler.ivBtnOther.setVisibility(View.VISIBLE);
        viewHodler.tvNekname.setText(twitterTetrunData.getUserInfo().getUserName());
        viewHodler.tvTeam.setText(twitterTetrunData.getPublishTime());
        // If the publish time cannot be parsed, time stays 0 and is still passed to the avatar
        // lookup.
        long time = 0;
        try {
            time = DataUstils.stringToLong(twitterTetrunData.getTwitterPropertyInfo().getPublishTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // UserImageDbUtilts returns the avatar address to display, given the author's id, image,
        // image version and the parsed time. A new ImageManager then loads that address into the
        // round avatar view.
        String handurl = userImageDbUtilts.dbgetUserHandUurl(twitterTetrunData.getUserInfo().getUserId(), twitterTetrunData.getUserInfo().getUserImage(), twitterTetrunData.getUserInfo().getUserImageVer(), time);
        new ImageManager(context).display(viewHodler.criIv, handurl);
    }
    private void initData2(CommFollowViewHodler2 viewHodler2, int position) {
        // Same header binding as initData, applied to the two-image holder.
        TwitterTetrunData twitterTetrunData = listData.get(position);
        if (twitterTetrunData.getRecUserNames() != null && twitterTetrunData.getRecUserNames().size() > 0) {
            String recUserName = listData.get(position).getRecUserNames().get(0);
            if (recUserName != null && !"".equals(recUserName.replace(" ", ""))) {
                viewHodler2.tvTuiName.setText(recUserName);
                viewHodler2.llTuijian.setVisibility(View.VISIBLE);
                viewHodler2.lineTuijian.setVisibility(View.VISIBLE);
            } else {
                viewHodler2.llTuijian.setVisibility(View.GONE);
                viewHodler2.lineTuijian.setVisibility(View.GONE);
            }
        } else {
            viewHodler2.llTuijian.setVisibility(View.GONE);
            viewHodler2.lineTuijian.setVisibility(View.GONE);
        }
        if (twitterTetrunData.getUserInfo().getIsVip() == 1) {
            viewHodler2.ivVip.setVisibility(View.VISIBLE);
        } else {
            viewHodler2.ivVip.setVisibility(View.GONE);
        }
        if (twitterTetrunData.getIsRecommand() == 1) {
            viewHodler2.ivTuijian.setChecked(true);
        } else {
            viewHodler2.ivTuijian.setChecked(false);
        }
        if (twitterTetrunData.getIsGood() == 1) {
            viewHodler2.ivDianz.setChecked(true);
        } else {
            viewHodler2.ivDianz.setChecked(false);
        }
        viewHodler2.ivGzhu.setOnCheckedChangeListener(null);
        viewHodler2.ivGzhu.setChecked(twitterTetrunData.getIsFollow() == 1);
        // Visibility follows the same three tests as in initData: hidden when the author is
        // already followed, when the author is the current user, or when isIndex is false.
        if (isIndex) {
            //如果关注状态不等于1的话说明没有关注
            if (twitterTetrunData.getIsFollow() == 1) {
                viewHodler2.ivGzhu.setVisibility(View.GONE);
            } else if (twitterTetrunData.getUserInfo().getUserId() == userId) {//判断是否是自己
                viewHodler2.ivGzhu.setVisibility(View.GONE);
            } else if (viewHodler2.ivGzhu.isChecked()) {
                viewHodler2.ivGzhu.setVisibility(View.GONE);
            } else {
                viewHodler2.ivGzhu.setVisibility(View.VISIBLE);
            }
        } else {
            viewHodler2.ivGzhu.setVisibility(View.GONE);
        }
        viewHodler2.ivBtnOther.setVisibility(View.VISIBLE);
        viewHodler2.tvNekname.setText(twitterTetrunData.getUserInfo().getUserName());
        viewHodler2.tvTeam.setText(twitterTetrunData.getPublishTime());
        long time = 0;
        try {
            time = DataUstils.stringToLong(twitterTetrunData.getTwitterPropertyInfo().getPublishTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String handurl = userImageDbUtilts.dbgetUserHandUurl(twitterTetrunData.getUserInfo().getUserId(), twitterTetrunData.getUserInfo().getUserImage(), twitterTetrunData.getUserInfo().getUserImageVer(), time);

        new ImageManager(context).display(viewHodler2.criIv, handurl);

    }
    private void initData3(CommFollowViewHodler3 viewHodler3, int position) {
        // Same header binding as initData, applied to the grid holder.
        TwitterTetrunData twitterTetrunData = listData.get(position);
        if (twitterTetrunData.getRecUserNames() != null && twitterTetrunData.getRecUserNames().size() > 0) {
            String recUserName = listData.get(position).getRecUserNames().get(0);
            if (recUserName != null && !"".equals(recUserName.replace(" ", ""))) {
                viewHodler3.tvTuiName.setText(recUserName);
                viewHodler3.llTuijian.setVisibility(View.VISIBLE);
                viewHodler3.lineTuijian.setVisibility(View.VISIBLE);
            } else {
                viewHodler3.llTuijian.setVisibility(View.GONE);
                viewHodler3.lineTuijian.setVisibility(View.GONE);
            }
        } else {
            viewHodler3.llTuijian.setVisibility(View.GONE);
            viewHodler3.lineTuijian.setVisibility(View.GONE);
        }
        if (twitterTetrunData.getUserInfo().getIsVip() == 1) {
            viewHodler3.ivVip.setVisibility(View.VISIBLE);
        } else {
            viewHodler3.ivVip.setVisibility(View.GONE);
        }
        if (twitterTetrunData.getIsRecommand() == 1) {
            viewHodler3.ivTuijian.setChecked(true);
        } else {
            viewHodler3.ivTuijian.setChecked(false);
        }
        if (twitterTetrunData.getIsGood() == 1) {
            viewHodler3.ivDianz.setChecked(true);
        } else {
            viewHodler3.ivDianz.setChecked(false);
        }
        // Clearing the listener first keeps setChecked on a recycled grid row from sending a
        // follow request, as in initData.
        viewHodler3.ivGzhu.setOnCheckedChangeListener(null);
        viewHodler3.ivGzhu.setChecked(twitterTetrunData.getIsFollow() == 1);
        if (isIndex) {
            //如果关注状态不等于1的话说明没有关注
            if (twitterTetrunData.getIsFollow() == 1) {
                viewHodler3.ivGzhu.setVisibility(View.GONE);
            } else if (twitterTetrunData.getUserInfo().getUserId() == userId) {//判断是否是自己
                viewHodler3.ivGzhu.setVisibility(View.GONE);
            } else if (viewHodler3.ivGzhu.isChecked()) {
                viewHodler3.ivGzhu.setVisibility(View.GONE);
            } else {
                viewHodler3.ivGzhu.setVisibility(View.VISIBLE);
            }
        } else {
            viewHodler3.ivGzhu.setVisibility(View.GONE);
        }
        viewHodler3.ivBtnOther.setVisibility(View.VISIBLE);
        viewHodler3.tvNekname.setText(twitterTetrunData.getUserInfo().getUserName());
        viewHodler3.tvTeam.setText(twitterTetrunData.getPublishTime());
        long time = 0;
        try {
            time = DataUstils.stringToLong(twitterTetrunData.getTwitterPropertyInfo().getPublishTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String handurl = userImageDbUtilts.dbgetUserHandUurl(twitterTetrunData.getUserInfo().getUserId(), twitterTetrunData.getUserInfo().getUserImage(), twitterTetrunData.getUserInfo().getUserImageVer(), time);

        new ImageManager(context).display(viewHodler3.criIv, handurl);
    }

    /**
     * 更新UI
     *
     * @param viewHodler
     * @param position
     */
    private void initView(CommFollowViewHodler viewHodler, int position) {
        // Fills the body of a one-image row: author badges, the flower or like button, title, rich
        // text content, capped counters, and exactly one of the video, long-article or plain-image
        // areas, followed by the topic chip. All badges and both buttons are reset first because
        // the holder may be recycled.
        TwitterContentInfoData twitterContentInfoData = listData.get(position).getTwitterContentInfo();
        TwitterPropertyInfoData twitterPropertyInfoData = listData.get(position).getTwitterPropertyInfo();
        viewHodler.rlFlowers.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the like area's space in the layout until the switch
        // below decides which button to show.
        viewHodler.rlDianz.setVisibility(View.INVISIBLE);
        viewHodler.ivSenset.setVisibility(View.GONE);
        viewHodler.ivZuozhe.setVisibility(View.GONE);
        viewHodler.ivBeiby.setVisibility(View.GONE);
        viewHodler.ivorstart.setVisibility(View.GONE);
        viewHodler.ivbiggood.setVisibility(View.GONE);
        viewHodler.iv11guanf.setVisibility(View.GONE);

        // At most one badge becomes visible. A statusId outside the six listed values leaves every
        // badge hidden.
        switch (listData.get(position).getUserInfo().getStatusId()) {
            case 70001:
                viewHodler.ivBeiby.setVisibility(View.VISIBLE);
                break;
            case 70002:
                viewHodler.ivZuozhe.setVisibility(View.VISIBLE);
                break;
            case 70003:
                viewHodler.ivorstart.setVisibility(View.VISIBLE);
                break;
            case 70004:
                viewHodler.ivbiggood.setVisibility(View.VISIBLE);
                break;
            case 70005:
                viewHodler.ivSenset.setVisibility(View.VISIBLE);
                break;
            case 70006:
                viewHodler.iv11guanf.setVisibility(View.VISIBLE);
                break;
        }
        // recType 1 or 2 shows the flower button only while myFlower is positive; every other
        // recType shows the like button. For example, recType 2 with myFlower 0 shows rlDianz, and
        // recType 3 shows rlDianz whatever the flower count.
        switch (listData.get(position).getUserInfo().getRecType()) {
            case 1:
                if (myFlower > 0) {
                    viewHodler.rlFlowers.setVisibility(View.VISIBLE);
                } else {
                    viewHodler.rlDianz.setVisibility(View.VISIBLE);
                }

                break;
            case 2:
                if (myFlower > 0) {
                    viewHodler.rlFlowers.setVisibility(View.VISIBLE);
                } else {
                    viewHodler.rlDianz.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                viewHodler.rlDianz.setVisibility(View.VISIBLE);
                break;
            default:
                viewHodler.rlDianz.setVisibility(View.VISIBLE);
                break;
        }
        // Titles made only of spaces count as empty and hide the title view.
        if (twitterContentInfoData.getTitle() != null && !"".equals(twitterContentInfoData.getTitle().replace(" ", ""))) {
            viewHodler.tvTitle.setVisibility(View.VISIBLE);
            viewHodler.tvTitle.setText(twitterContentInfoData.getTitle());
        } else {
            viewHodler.tvTitle.setVisibility(View.GONE);
        }
        if (twitterContentInfoData.getTwitterContent() != null && !"".equals(twitterContentInfoData.getTwitterContent().replace(" ", ""))) {
            viewHodler.tvConten.setVisibility(View.VISIBLE);
            String s = twitterContentInfoData.getTwitterContent();
            // fuTextInit sets the HTML-derived text with link spans and the 150-character cut, and
            // EmojiUtils then works on that text. Reversing the two calls would let fuTextInit
            // overwrite the emoji result.
            fuTextInit(viewHodler.tvConten, s);
            EmojiUtils.setEmoji(context, viewHodler.tvConten);
        } else {
            viewHodler.tvConten.setVisibility(View.GONE);
        }
        // Counters of zero or less are hidden, and values above 9999 show as "9999+". For example,
        // 12345 shows "9999+" and 42 shows "42". The same rule applies to comments and likes
        // below.
        if (twitterPropertyInfoData.getRecommandCount() <= 0) {
            viewHodler.tvTuijian.setVisibility(View.GONE);
        } else {
            viewHodler.tvTuijian.setVisibility(View.VISIBLE);
            if (twitterPropertyInfoData.getRecommandCount() > 9999) {
                viewHodler.tvTuijian.setText("9999+");
            } else {
                viewHodler.tvTuijian.setText("" + twitterPropertyInfoData.getRecommandCount());
            }
        }
        if (twitterPropertyInfoData.getCommentCount() <= 0) {
            viewHodler.tvPingl.setVisibility(View.GONE);
        } else {
            viewHodler.tvPingl.setVisibility(View.VISIBLE);
            if (twitterPropertyInfoData.getCommentCount() > 9999) {
                viewHodler.tvPingl.setText("9999+");
            } else {
                viewHodler.tvPingl.setText("" + twitterPropertyInfoData.getCommentCount());
            }
        }
        if (twitterPropertyInfoData.getGoodCount() <= 0) {
            viewHodler.tvDianz.setVisibility(View.GONE);
        } else {
            viewHodler.tvDianz.setVisibility(View.VISIBLE);
            if (twitterPropertyInfoData.getGoodCount() > 9999) {
                viewHodler.tvDianz.setText("9999+");
            } else {
                viewHodler.tvDianz.setText("" + twitterPropertyInfoData.getGoodCount());
            }
        }
        // Reset before the attachment branches, because only the article branch shows the
        // image-count overlay again.
        viewHodler.rlChePter.setVisibility(View.GONE);
        TwitterAttachMents twitterAttachMents = listData.get(position).getAttachments();
        // The video branch needs a video attachment, getVideoInfo with source 1, and at least one
        // video id. getVideoInfo must be non-null whenever a video attachment exists, because it
        // is dereferenced without a check.
        if (twitterAttachMents != null && twitterAttachMents.getVideo() != null && listData.get(position).getVideoInfo().getVideoSource() == 1 && twitterAttachMents.getVideo().getVideoId().size() > 0) {
            viewHodler.rlVideo.setVisibility(View.VISIBLE);
            viewHodler.rlData.setVisibility(View.GONE);
            viewHodler.rlLongData.setVisibility(View.GONE);
            viewHodler.ivVideo.setVisibility(View.VISIBLE);
            viewHodler.ivPlayer.setVisibility(View.VISIBLE);
            // Only the path is set on the player view; the tap handler in initListener reports
            // playback to the host through onPalyer.
            viewHodler.ijkVideoView.setVideoPath(listData.get(position).getVideoInfo().getVideoUrl());

            Glide.with(context.getApplicationContext()).load(listData.get(position).getVideoInfo().getVideoImg()).asBitmap().placeholder(R.drawable.test_map_tow).into(viewHodler.ivVideo);

        } else {
            viewHodler.rlVideo.setVisibility(View.GONE);
            viewHodler.rlData.setVisibility(View.VISIBLE);
            // Article rows hide the plain image area and show the long-article card. rlChePter
            // becomes visible when the article also carries images, and tapping it opens all of
            // them.
            if (twitterAttachMents != null && twitterAttachMents.getArticle() != null && twitterAttachMents.getArticle().getArticleId() > 0) {
                viewHodler.rlData.setVisibility(View.GONE);
                viewHodler.rlLongData.setVisibility(View.VISIBLE);
                if (twitterAttachMents != null && twitterAttachMents.getImgs() != null && twitterAttachMents.getImgs().size() > 0) {
                    viewHodler.rlChePter.setVisibility(View.VISIBLE);
                } else {
                    viewHodler.rlChePter.setVisibility(View.GONE);
                }
                // The card's title and cover come from getTwitterArticleContentInfo and are set
                // only when it is non-null.
                if (listData.get(position).getTwitterArticleContentInfo() != null) {
                    viewHodler.tvlongTitle.setText(listData.get(position).getTwitterArticleContentInfo().getTitle());
                    Glide.with(context.getApplicationContext()).load(listData.get(position).getTwitterArticleContentInfo().getArticleImg()).asBitmap().placeholder(R.drawable.test_map_tow).into(viewHodler.ivDataLong);
                }
            } else {
                viewHodler.rlData.setVisibility(View.VISIBLE);
                viewHodler.rlLongData.setVisibility(View.GONE);
                if (twitterAttachMents != null && twitterAttachMents.getImgs() != null && twitterAttachMents.getImgs().size() > 0) {
                    viewHodler.rlData.setVisibility(View.VISIBLE);


                    // Glide loads with asBitmap, so an animated gif appears as a still frame and
                    // the ivDongtu marker shows that it is animated. Path2 must be non-null here,
                    // because endsWith is called on it directly.
                    if (twitterAttachMents.getImgs().get(0).getPath2().endsWith(".gif")) {
                        viewHodler.ivDongtu.setVisibility(View.VISIBLE);
                    } else {
                        viewHodler.ivDongtu.setVisibility(View.GONE);
                    }

                    Glide.with(context.getApplicationContext()).load(twitterAttachMents.getImgs().get(0).getPath2()).asBitmap().placeholder(R.drawable.test_map_tow).into(viewHodler.bivData);
                } else {
                    viewHodler.rlData.setVisibility(View.GONE);
                }
            }
        }
        // Only the first topic's name is shown, however many topics the post has.
        if (listData.get(position).getTopicInfos() != null && listData.get(position).getTopicInfos().size() > 0) {
            viewHodler.rlArea.setVisibility(View.VISIBLE);
            viewHodler.tvArea.setText(listData.get(position).getTopicInfos().get(0).getTopicName());
        } else {
            viewHodler.rlArea.setVisibility(View.GONE);
        }
    }

    private void initView2(CommFollowViewHodler2 viewHodler2, int position) {

        // Same badge, button, text and counter logic as initView, followed by the two side-by-side
        // thumbnails.
        TwitterContentInfoData twitterContentInfoData = listData.get(position).getTwitterContentInfo();
        TwitterPropertyInfoData twitterPropertyInfoData = listData.get(position).getTwitterPropertyInfo();
        viewHodler2.rlFlowers.setVisibility(View.GONE);
        viewHodler2.rlDianz.setVisibility(View.INVISIBLE);
        viewHodler2.ivSenset.setVisibility(View.GONE);
        viewHodler2.ivZuozhe.setVisibility(View.GONE);
        viewHodler2.ivBeiby.setVisibility(View.GONE);
        viewHodler2.ivorstart.setVisibility(View.GONE);
        viewHodler2.ivbiggood.setVisibility(View.GONE);
        viewHodler2.iv11guanf.setVisibility(View.GONE);
        switch (listData.get(position).getUserInfo().getStatusId()) {
            case 70001:
                viewHodler2.ivBeiby.setVisibility(View.VISIBLE);
                break;
            case 70002:
                viewHodler2.ivZuozhe.setVisibility(View.VISIBLE);
                break;
            case 70003:
                viewHodler2.ivorstart.setVisibility(View.VISIBLE);
                break;
            case 70004:
                viewHodler2.ivbiggood.setVisibility(View.VISIBLE);
                break;
            case 70005:
                viewHodler2.ivSenset.setVisibility(View.VISIBLE);
                break;
            case 70006:
                viewHodler2.iv11guanf.setVisibility(View.VISIBLE);
                break;
        }
        // recType 1 or 2 with a positive myFlower shows flowers; otherwise the like button shows.
        switch (listData.get(position).getUserInfo().getRecType()) {
            case 1:
                if (myFlower > 0) {
                    viewHodler2.rlFlowers.setVisibility(View.VISIBLE);
                } else {
                    viewHodler2.rlDianz.setVisibility(View.VISIBLE);
                }

                break;
            case 2:
                if (myFlower > 0) {
                    viewHodler2.rlFlowers.setVisibility(View.VISIBLE);
                } else {
                    viewHodler2.rlDianz.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                viewHodler2.rlDianz.setVisibility(View.VISIBLE);
                break;
            default:
                viewHodler2.rlDianz.setVisibility(View.VISIBLE);
                break;
        }
        if (twitterContentInfoData.getTitle() != null && !"".equals(twitterContentInfoData.getTitle().replace(" ", ""))) {
            viewHodler2.tvTitle.setVisibility(View.VISIBLE);
            viewHodler2.tvTitle.setText(twitterContentInfoData.getTitle());
        } else {
            viewHodler2.tvTitle.setVisibility(View.GONE);
        }
        if (twitterContentInfoData.getTwitterContent() != null && !"".equals(twitterContentInfoData.getTwitterContent().replace(" ", ""))) {
            viewHodler2.tvConten.setVisibility(View.VISIBLE);
            String s = twitterContentInfoData.getTwitterContent();
            fuTextInit(viewHodler2.tvConten, s);
            EmojiUtils.setEmoji(context, viewHodler2.tvConten);
        } else {
            viewHodler2.tvConten.setVisibility(View.GONE);
        }
        // Counters follow the same rule as in initView: hidden at zero or less and capped at
        // "9999+".
        if (twitterPropertyInfoData.getRecommandCount() <= 0) {
            viewHodler2.tvTuijian.setVisibility(View.GONE);
        } else {
            viewHodler2.tvTuijian.setVisibility(View.VISIBLE);
            if (twitterPropertyInfoData.getRecommandCount() > 9999) {
                viewHodler2.tvTuijian.setText("9999+");
            } else {
                viewHodler2.tvTuijian.setText("" + twitterPropertyInfoData.getRecommandCount());
            }
        }
        if (twitterPropertyInfoData.getCommentCount() <= 0) {
            viewHodler2.tvPingl.setVisibility(View.GONE);
        } else {
            viewHodler2.tvPingl.setVisibility(View.VISIBLE);
            if (twitterPropertyInfoData.getCommentCount() > 9999) {
                viewHodler2.tvPingl.setText("9999+");
            } else {
                viewHodler2.tvPingl.setText("" + twitterPropertyInfoData.getCommentCount());
            }
        }
        if (twitterPropertyInfoData.getGoodCount() <= 0) {
            viewHodler2.tvDianz.setVisibility(View.GONE);
        } else {
            viewHodler2.tvDianz.setVisibility(View.VISIBLE);
            if (twitterPropertyInfoData.getGoodCount() > 9999) {
                viewHodler2.tvDianz.setText("9999+");
            } else {
                viewHodler2.tvDianz.setText("" + twitterPropertyInfoData.getGoodCount());
            }
        }
        TwitterAttachMents twitterAttachMents = listData.get(position).getAttachments();
        ImageLoader loader = new ImageLoader(queue, MyImageCache.getInstance());
        float imgWidth = (width - DensityUtil.dip2px(context, 2)) / 2;
        // Type 2 is chosen only when imgs has exactly two entries, so indexes 0 and 1 exist here.
        // The thumbnails use Path1, while the viewer opened on tap uses Path5 or Path3.
        Glide.with(context.getApplicationContext()).load(twitterAttachMents.getImgs().get(0).getPath1()).asBitmap().placeholder(R.drawable.test_map_tow).into(viewHodler2.ivDataLift);
        Glide.with(context.getApplicationContext()).load(twitterAttachMents.getImgs().get(1).getPath1()).asBitmap().placeholder(R.drawable.test_map_tow).into(viewHodler2.ivDataRight);
        if (listData.get(position).getTopicInfos() != null && listData.get(position).getTopicInfos().size() > 0) {
            viewHodler2.rlArea.setVisibility(View.VISIBLE);
            viewHodler2.tvArea.setText(listData.get(position).getTopicInfos().get(0).getTopicName());
        } else {
            viewHodler2.rlArea.setVisibility(View.GONE);
        }
    }

    private void initView3(CommFollowViewHodler3 viewHodler3, int position) {
        // Same header-body logic as initView, followed by a grid of every attached image.
        TwitterContentInfoData twitterContentInfoData = listData.get(position).getTwitterContentInfo();
        TwitterPropertyInfoData twitterPropertyInfoData = listData.get(position).getTwitterPropertyInfo();
        viewHodler3.rlFlowers.setVisibility(View.GONE);
        viewHodler3.rlDianz.setVisibility(View.INVISIBLE);
        viewHodler3.ivSenset.setVisibility(View.GONE);
        viewHodler3.ivZuozhe.setVisibility(View.GONE);
        viewHodler3.ivBeiby.setVisibility(View.GONE);
        viewHodler3.ivorstart.setVisibility(View.GONE);
        viewHodler3.ivbiggood.setVisibility(View.GONE);
        viewHodler3.iv11guanf.setVisibility(View.GONE);
        switch (listData.get(position).getUserInfo().getStatusId()) {
            case 70001:
                viewHodler3.ivBeiby.setVisibility(View.VISIBLE);
                break;
            case 70002:
                viewHodler3.ivZuozhe.setVisibility(View.VISIBLE);
                break;
            case 70003:
                viewHodler3.ivorstart.setVisibility(View.VISIBLE);
                break;
            case 70004:
                viewHodler3.ivbiggood.setVisibility(View.VISIBLE);
                break;
            case 70005:
                viewHodler3.ivSenset.setVisibility(View.VISIBLE);
                break;
            case 70006:
                viewHodler3.iv11guanf.setVisibility(View.VISIBLE);
                break;
        }

        // recType 1 or 2 with flowers shows the flower button; otherwise the like button shows.
        switch (listData.get(position).getUserInfo().getRecType()) {
            case 1:
                if (myFlower > 0) {
                    viewHodler3.rlFlowers.setVisibility(View.VISIBLE);
                } else {
                    viewHodler3.rlDianz.setVisibility(View.VISIBLE);
                }

                break;
            case 2:
                if (myFlower > 0) {
                    viewHodler3.rlFlowers.setVisibility(View.VISIBLE);
                } else {
                    viewHodler3.rlDianz.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                viewHodler3.rlDianz.setVisibility(View.VISIBLE);
                break;
            default:
                viewHodler3.rlDianz.setVisibility(View.VISIBLE);
                break;
        }
        if (twitterContentInfoData.getTitle() != null && !"".equals(twitterContentInfoData.getTitle().replace(" ", ""))) {
            viewHodler3.tvTitle.setVisibility(View.VISIBLE);
            viewHodler3.tvTitle.setText(twitterContentInfoData.getTitle());
        } else {
            viewHodler3.tvTitle.setVisibility(View.GONE);
        }
        if (twitterContentInfoData.getTwitterContent() != null && !"".equals(twitterContentInfoData.getTwitterContent().replace(" ", ""))) {
            viewHodler3.tvConten.setVisibility(View.VISIBLE);
            String s = twitterContentInfoData.getTwitterContent();
            fuTextInit(viewHodler3.tvConten, s);
            EmojiUtils.setEmoji(context, viewHodler3.tvConten);
        } else {
            viewHodler3.tvConten.setVisibility(View.GONE);
        }
        // Counter rules match initView: hidden at zero or less and capped at "9999+".
        if (twitterPropertyInfoData.getRecommandCount() <= 0) {
            viewHodler3.tvTuijian.setVisibility(View.GONE);
        } else {
            viewHodler3.tvTuijian.setVisibility(View.VISIBLE);
            if (twitterPropertyInfoData.getRecommandCount() > 9999) {
                viewHodler3.tvTuijian.setText("9999+");
            } else {
                viewHodler3.tvTuijian.setText("" + twitterPropertyInfoData.getRecommandCount());
            }
        }
        if (twitterPropertyInfoData.getCommentCount() <= 0) {
            viewHodler3.tvPingl.setVisibility(View.GONE);
        } else {
            viewHodler3.tvPingl.setVisibility(View.VISIBLE);
            if (twitterPropertyInfoData.getCommentCount() > 9999) {
                viewHodler3.tvPingl.setText("9999+");
            } else {
                viewHodler3.tvPingl.setText("" + twitterPropertyInfoData.getCommentCount());
            }
        }
        if (twitterPropertyInfoData.getGoodCount() <= 0) {
            viewHodler3.tvDianz.setVisibility(View.GONE);
        } else {
            viewHodler3.tvDianz.setVisibility(View.VISIBLE);
            if (twitterPropertyInfoData.getGoodCount() > 9999) {
                viewHodler3.tvDianz.setText("9999+");
            } else {
                viewHodler3.tvDianz.setText("" + twitterPropertyInfoData.getGoodCount());
            }
        }
        if (listData.get(position).getTopicInfos() != null && listData.get(position).getTopicInfos().size() > 0) {
            viewHodler3.rlArea.setVisibility(View.VISIBLE);
            viewHodler3.tvArea.setText(listData.get(position).getTopicInfos().get(0).getTopicName());
        } else {
            viewHodler3.rlArea.setVisibility(View.GONE);
        }
        TwitterAttachMents twitterAttachMents = listData.get(position).getAttachments();
        List<TwitterImg> imgs = new ArrayList<>();

        viewHodler3.gridView.setVisibility(View.VISIBLE);
        // Type 3 is chosen only when imgs has three or more entries, so getImgs is non-null here.
        imgs = twitterAttachMents.getImgs();
        ViewGroup.LayoutParams params = viewHodler3.gridView.getLayoutParams();
        // Assigning the same LayoutParams back makes the grid request a new layout, so its
        // measured height follows the new image count.
        viewHodler3.gridView.setLayoutParams(params);
        // A new NoScrollGridAdapter is built on every bind, so a recycled grid never keeps the
        // previous item's images.
        NoScrollGridAdapter adapter = new NoScrollGridAdapter(context, imgs);
        viewHodler3.gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置监听事件
     *
     * @param view       整个item
     * @param viewHodler
     * @param position
     */
    private void initListener(View view, CommFollowViewHodler viewHodler, int position) {
        // The two shared listeners are created on the first bind of any row type and reused for
        // every later row.
        if (listener == null) {
            listener = new FollowItemOnClickListener();
        }
        if (cheListener == null) {
            cheListener = new FollowItemOnCheccheListener();
        }
        // setTuijianListener must have been called before an enabled row can be tapped, because
        // itemOnclick is called here without a null check.
        view.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (v.isEnabled()) {
                    tuijianListener.itemOnclick((Integer) v.getTag());
                }
            }
        });
        TwitterAttachMents twitterAttachMents = listData.get(position).getAttachments();

        // The viewer lists are built only when the row has images. Without images, any tap
        // listeners from an earlier bind of this holder stay attached.
        if (twitterAttachMents != null && twitterAttachMents.getImgs() != null && twitterAttachMents.getImgs().size() > 0) {
            final ArrayList<String> list1 = new ArrayList<>();
            // Path5 is preferred and Path3 is the fallback whenever Path5 is null or blank after
            // removing spaces. For example, a Path5 of " " sends Path3 to the viewer.
            if (twitterAttachMents.getImgs().get(0).getPath5() != null && !"".equals(twitterAttachMents.getImgs().get(0).getPath5().replace(" ", ""))) {
                list1.add(twitterAttachMents.getImgs().get(0).getPath5());
            } else {
                list1.add(twitterAttachMents.getImgs().get(0).getPath3());
            }
            // The plain image opens the viewer on a one-entry list, so swiping cannot move past
            // the first image.
            viewHodler.bivData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageBrower(0, list1);
                }
            });

            // The article card's image overlay opens every attached image, starting at index 0.
            final ArrayList<String> list2 = new ArrayList<>();
            for (int i = 0; i < twitterAttachMents.getImgs().size(); i++) {
                if (twitterAttachMents.getImgs().get(i).getPath5() != null && !"".equals(twitterAttachMents.getImgs().get(i).getPath5().replace(" ", ""))) {
                    list2.add(twitterAttachMents.getImgs().get(i).getPath5());
                } else {
                    list2.add(twitterAttachMents.getImgs().get(i).getPath3());
                }
            }
            viewHodler.rlChePter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageBrower(0, list2);
                }
            });
        }


        listener.setPosition(position);
        // Each clickable child is tagged with this row's position so the shared
        // FollowItemOnClickListener can find the item at tap time.
        viewHodler.ivBtnOther.setTag(position);
        viewHodler.rlTuijian.setTag(position);
        viewHodler.rlDianz.setTag(position);
        viewHodler.rlPingl.setTag(position);
        viewHodler.ivGzhu.setTag(position);
        viewHodler.criIv.setTag(position);
        viewHodler.tvNekname.setTag(position);
        viewHodler.tvTuiName.setTag(position);
        viewHodler.rlArea.setTag(position);
        viewHodler.rlLongData.setTag(position);
        viewHodler.rlFlowers.setTag(position);
        // The flower area also carries this row's like area under the rldianz key, so the flower
        // handler can reach that row's like checkbox and count without searching the parent.
        viewHodler.rlFlowers.setTag(R.id.rldianz, viewHodler.rlDianz);
        viewHodler.rlFlowers.setOnClickListener(listener);
        viewHodler.rlLongData.setOnClickListener(listener);
        viewHodler.rlArea.setOnClickListener(listener);
        viewHodler.tvTuiName.setOnClickListener(listener);
        viewHodler.tvNekname.setOnClickListener(listener);
        viewHodler.criIv.setOnClickListener(listener);
        viewHodler.ivBtnOther.setOnClickListener(listener);
        viewHodler.rlTuijian.setOnClickListener(listener);
        viewHodler.rlDianz.setOnClickListener(listener);
        viewHodler.rlPingl.setOnClickListener(listener);
        viewHodler.ivGzhu.setOnCheckedChangeListener(cheListener);
        // The touch listener returns true for every event, so the checkbox never toggles itself.
        // On ACTION_UP it clicks the surrounding area, which leaves toggling and counting to
        // checZan and checZanTuijian alone.
        viewHodler.ivTuijian.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        viewHodler.rlTuijian.performClick();
                        break;
                }
                return true;
            }
        });
        viewHodler.ivDianz.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        viewHodler.rlDianz.performClick();
                        break;
                }
                return true;
            }
        });
        // The video area has its own tag, and the handler checks tuijianListener for null before
        // reporting playback.
        viewHodler.rlVideo.setTag(position);
        viewHodler.rlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int post = (int) v.getTag();
                if (tuijianListener != null) {
                    tuijianListener.onPalyer(post);
                }
            }
        });

    }

    private void initListener2(View view, CommFollowViewHodler2 viewHodler2, int position) {
        // Wires the two-image row. This layout has no article card or video area, so only the
        // common controls and the two thumbnails get listeners.
        if (listener == null) {
            listener = new FollowItemOnClickListener();
        }
        if (cheListener == null) {
            cheListener = new FollowItemOnCheccheListener();
        }
        // Item taps call itemOnclick without a null check and work only while the root is enabled.
        view.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (v.isEnabled()) {
                    tuijianListener.itemOnclick((Integer) v.getTag());
                }
            }
        });
        TwitterAttachMents twitterAttachMents = listData.get(position).getAttachments();
        final ArrayList<String> list2 = new ArrayList<>();
        // Both indexes are read without a size check, which holds only because type 2 means
        // exactly two images. Path5 wins over Path3 unless it is null or blank.
        if (twitterAttachMents.getImgs().get(0).getPath5() != null && !"".equals(twitterAttachMents.getImgs().get(0).getPath5().replace(" ", ""))) {
            list2.add(twitterAttachMents.getImgs().get(0).getPath5());
        } else {
            list2.add(twitterAttachMents.getImgs().get(0).getPath3());
        }
        if (twitterAttachMents.getImgs().get(1).getPath5() != null && !"".equals(twitterAttachMents.getImgs().get(1).getPath5().replace(" ", ""))) {
            list2.add(twitterAttachMents.getImgs().get(1).getPath5());
        } else {
            list2.add(twitterAttachMents.getImgs().get(1).getPath3());
        }
        viewHodler2.ivDataLift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageBrower(0, list2);
            }
        });
        // The right thumbnail opens the same two-entry list at index 1, so the user can swipe back
        // to the left image.
        viewHodler2.ivDataRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageBrower(1, list2);
            }
        });
        viewHodler2.ivBtnOther.setTag(position);
        viewHodler2.rlTuijian.setTag(position);
        viewHodler2.rlDianz.setTag(position);
        viewHodler2.rlPingl.setTag(position);
        viewHodler2.ivGzhu.setTag(position);
        viewHodler2.criIv.setTag(position);
        viewHodler2.tvNekname.setTag(position);
        viewHodler2.tvTuiName.setTag(position);
        viewHodler2.rlArea.setTag(position);
        viewHodler2.rlFlowers.setTag(position);
        // Stores this row's like area under the rldianz key for the flower handler, as in
        // initListener.
        viewHodler2.rlFlowers.setTag(R.id.rldianz, viewHodler2.rlDianz);
        viewHodler2.rlFlowers.setOnClickListener(listener);
        viewHodler2.rlArea.setOnClickListener(listener);
        viewHodler2.tvTuiName.setOnClickListener(listener);
        viewHodler2.tvNekname.setOnClickListener(listener);
        viewHodler2.criIv.setOnClickListener(listener);
        viewHodler2.ivBtnOther.setOnClickListener(listener);
        viewHodler2.rlTuijian.setOnClickListener(listener);
        viewHodler2.rlDianz.setOnClickListener(listener);
        viewHodler2.rlPingl.setOnClickListener(listener);
        viewHodler2.ivGzhu.setOnCheckedChangeListener(cheListener);
        // Consumes every touch on the checkbox and turns ACTION_UP into a click on the recommend
        // area.
        viewHodler2.ivTuijian.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        viewHodler2.rlTuijian.performClick();
                        break;
                }
                return true;
            }
        });
        viewHodler2.ivDianz.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        viewHodler2.rlDianz.performClick();
                        break;
                }
                return true;
            }
        });
    }
    private void initListener3(View view, CommFollowViewHodler3 viewHodler3, int position) {
        // Wires the grid row. Every grid cell opens the viewer on the full image list at the
        // cell's index.
        if (listener == null) {
            listener = new FollowItemOnClickListener();
        }
        if (cheListener == null) {
            cheListener = new FollowItemOnCheccheListener();
        }
        view.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (v.isEnabled()) {
                    tuijianListener.itemOnclick((Integer) v.getTag());
                }
            }
        });
        TwitterAttachMents twitterAttachMents = listData.get(position).getAttachments();
        final ArrayList<String> list3 = new ArrayList<String>();
        // Builds one viewer URL per image in order, preferring Path5 and falling back to Path3, so
        // each grid cell index matches the same index in list3.
        for (int i = 0; i < twitterAttachMents.getImgs().size(); i++) {
            if (twitterAttachMents.getImgs().get(i).getPath5() != null && !"".equals(twitterAttachMents.getImgs().get(i).getPath5().replace(" ", ""))) {
                list3.add(twitterAttachMents.getImgs().get(i).getPath5());
            } else {
                list3.add(twitterAttachMents.getImgs().get(i).getPath3());
            }
        }
        // The position parameter of onItemClick is the tapped grid cell and hides the row position
        // of the enclosing method. Tapping the third cell opens list3 at index 2.
        viewHodler3.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                imageBrower(position, list3);
            }
        });
        viewHodler3.ivBtnOther.setTag(position);
        viewHodler3.rlTuijian.setTag(position);
        viewHodler3.rlDianz.setTag(position);
        viewHodler3.rlPingl.setTag(position);
        viewHodler3.ivGzhu.setTag(position);
        viewHodler3.criIv.setTag(position);
        viewHodler3.tvNekname.setTag(position);
        viewHodler3.tvTuiName.setTag(position);
        viewHodler3.rlArea.setTag(position);
        viewHodler3.rlFlowers.setTag(position);
        // Stores this row's like area under the rldianz key for the flower handler.
        viewHodler3.rlFlowers.setTag(R.id.rldianz, viewHodler3.rlDianz);
        viewHodler3.rlFlowers.setOnClickListener(listener);
        viewHodler3.rlArea.setOnClickListener(listener);
        viewHodler3.tvTuiName.setOnClickListener(listener);
        viewHodler3.tvNekname.setOnClickListener(listener);
        viewHodler3.criIv.setOnClickListener(listener);
        viewHodler3.ivBtnOther.setOnClickListener(listener);
        viewHodler3.rlTuijian.setOnClickListener(listener);
        viewHodler3.rlDianz.setOnClickListener(listener);
        viewHodler3.rlPingl.setOnClickListener(listener);
        viewHodler3.ivGzhu.setOnCheckedChangeListener(cheListener);
        // Forwards ACTION_UP from the recommend checkbox to its area and swallows everything else,
        // so the checkbox state changes only through checZanTuijian.
        viewHodler3.ivTuijian.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        viewHodler3.rlTuijian.performClick();
                        break;
                }
                return true;
            }
        });
        viewHodler3.ivDianz.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        viewHodler3.rlDianz.performClick();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Dispatches taps by view id. The ids are shared by all three post layouts, so one instance
     * serves every row, and the row comes from the position tag on the tapped view.
     */
    private class FollowItemOnClickListener implements View.OnClickListener {
        private int position;

        public void setPosition(int posit) {
            this.position = posit;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ciriv_comm_follow_hend:
                case R.id.tv_comm_follow_nekname:
                    // Avatar and nickname both open the author's page, passing the user id from
                    // getTwitterPropertyInfo under "otgerUserId".
                    int pos = (int) v.getTag();
                    Intent intent = new Intent(context, OtherIndexActivity.class);
                    intent.putExtra("otgerUserId", listData.get(pos).getTwitterPropertyInfo().getUserId());
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
                case R.id.tv_comm_follow_tuiname:
                    pos = (int) v.getTag();
                    Intent intenttuiname = new Intent(context, OtherIndexActivity.class);
                    // The recommender name opens a page by name, using the first recommender under
                    // "otherUserName".
                    intenttuiname.putExtra("otherUserName", listData.get(pos).getRecUserNames().get(0));
                    context.startActivity(intenttuiname);
                    context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
                case R.id.btn_comm_follow_other://另一个布局
                    showOther(v);
                    break;
                case R.id.rl_comm_follow_data_long://长文章
                    pos = (int) v.getTag();
                    Intent intentArticle = new Intent(context, ArticleinfoDataActivity.class);
                    // Without article content info the tap does nothing, because the intent is
                    // started only inside this check.
                    if (listData.get(pos).getTwitterArticleContentInfo() != null) {
                        intentArticle.putExtra("artid", listData.get(pos).getTwitterArticleContentInfo().getArticleId());
                        context.startActivity(intentArticle);
                        context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    }
                    break;
                case R.id.rl_index_area://话题
                    if (tuijianListener != null) {
                        pos = (int) v.getTag();
                        tuijianListener.onThemeclick(pos);
                    }
                    break;
                case R.id.rl_comm_follow_dizan://点赞
                    Log.i("oye", "rl_comm_follow_dizan");
                    pos = (int) v.getTag();
                    // v is the like area, so these lookups find that row's own checkbox and count.
                    CheckBox cheView = (CheckBox) v.findViewById(R.id.iv_comm_follow_dizan);
                    TextView textView = (TextView) v.findViewById(R.id.tv_comm_follow_dizan);
                    // The analytics event is chosen before the toggle: an already checked box,
                    // which is about to be cleared, sends event "35", and an unchecked one sends
                    // "36".
                    if (cheView.isChecked()) {
                        HashMap<String, String> mapzq = new HashMap<>();
                        mapzq.put("type", "社区首页");
                        mapzq.put("page", "null");
                        MobclickAgent.onEvent(context, "35", mapzq);
                    } else {
                        HashMap<String, String> mapdz = new HashMap<>();
                        mapdz.put("type", "社区首页");
                        mapdz.put("page", "null");
                        MobclickAgent.onEvent(context, "36", mapdz);
                    }
                    // checZan flips the checkbox and count and writes 1 or 2 into tuijian.
                    // initTuiZanData then reads that value to choose setgood or setBad, so the two
                    // calls must stay in this order.
                    checZan(cheView, textView, pos);
                    initTuiZanData(tuijian, pos);
                    showAniw(cheView);
                    break;
                case R.id.rl_comm_follow_pingl://评论
                    HashMap<String, String> mappl = new HashMap<>();
                    mappl.put("type", "社区首页");
                    mappl.put("page", "动态正文");
                    MobclickAgent.onEvent(context, "37", mappl);
                    if (tuijianListener != null) {
                        pos = (int) v.getTag();
                        tuijianListener.plun(pos);
                    }
                    break;
                case R.id.rl_comm_follow_tuiji://推荐
                    pos = (int) v.getTag();
                    cheView = (CheckBox) v.findViewById(R.id.iv_comm_follow_tuiji);
                    textView = (TextView) v.findViewById(R.id.tv_comm_follow_tuiji);
                    // Recommending goes one way only: a checked box shows a toast and sends
                    // nothing. Otherwise checZanTuijian sets tuijian to 0 so that the recommand
                    // path is used.
                    if (cheView.isChecked()) {
                        ShowToast.show("您已推荐", context);
                    } else {
                        HashMap<String, String> maptj = new HashMap<>();
                        maptj.put("type", "社区首页");
                        maptj.put("page", "null");
                        MobclickAgent.onEvent(context, "33", maptj);
                        checZanTuijian(cheView, textView, pos);
                        initTuiZanData(tuijian, pos);
                        showAniw(cheView);
                    }
                    break;
                case R.id.rl_comm_follow_flowers://点赞送鲜花
                    int posfl = (int) v.getTag();
                    // The flower area's rldianz tag gives this row's like area, so the like state
                    // can be updated together with the flower send.
                    RelativeLayout rlDianz = (RelativeLayout) v.getTag(R.id.rldianz);
                    cheView = (CheckBox) rlDianz.findViewById(R.id.iv_comm_follow_dizan);
                    textView = (TextView) rlDianz.findViewById(R.id.tv_comm_follow_dizan);

                    HashMap<String, String> mapzq1 = new HashMap<>();
                    mapzq1.put("type", "社区首页");
                    mapzq1.put("page", "null");
                    MobclickAgent.onEvent(context, "34", mapzq1);
                    // A flower also likes the post when it is not already liked, but never removes
                    // an existing like. The flower request below goes out on every tap either way.
                    if (!cheView.isChecked()) {
                        checZan(cheView, textView, posfl);
                        initTuiZanData(tuijian, posfl);
                    }
                    showAniw(cheView);
                    initFlower(rlDianz, v, posfl);
                    break;

            }

        }
    }

    /**
     * Turns HTML content into text whose links are drawn and handled by MyURLSpan and every other
     * span is removed, then cuts the result to 150 characters plus "...". For example, 200 visible
     * characters become the first 150 followed by "...", 153 in all, and a link crossing the cut
     * keeps only its first part.
     */
    public void fuTextInit(final TextView tv, final String srt) {

        Spanned spanned = Html.fromHtml(srt);
        tv.setText(Html.fromHtml(srt));
        Spanned spanned1 = Html.fromHtml(srt);
        // Html.fromHtml returns a SpannableStringBuilder on Android, so the cast to Spannable
        // holds.
        Spannable sp1 = (Spannable) spanned1;
        tv.setText(sp1);

        // ClickableSpan receives taps only when the TextView has a link movement method, so this
        // must be set before the spans are useful.
        tv. setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // clearSpans on the copy drops all formatting that the HTML produced, such as bold or
            // colour. Only the URL spans, rebuilt as MyURLSpan over the same ranges, survive.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (final URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (style.length() > 150) {
                Log.i("lent","lengdddd");
                // subSequence on a SpannableStringBuilder keeps the spans that fall inside the
                // range and trims those that cross the end, so links stay clickable in the
                // shortened text.
                CharSequence truncated = style.subSequence(0, 150);
                truncated = new SpannableStringBuilder(truncated).append("...");
                tv.setText(truncated);
            } else {
                tv.setText(style);
            }

        }
    }

    /**
     * Link span that draws without an underline in a fixed colour and routes taps either back into
     * the app or out to the host.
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
            // Setting the highlight and link colours to transparent stops the TextView from
            // drawing its own tap highlight over the custom colour.
            Log.i("oye", "widget");
            ((TextView) widget).setHighlightColor(Color.parseColor("#00000000"));
            ((TextView) widget).setLinkTextColor(Color.parseColor("#00000000"));
            String str = mUrl;
            // Any link containing "http" anywhere goes to onGotoUrl. Other links are parsed as app
            // links: the part after "?" becomes a key-value map, and the whole string split on "/"
            // gives path parts.
            if (!str.contains("http")) {
                String[] strats = str.split("/");
                String[] strs = str.split("\\?");

                Map<String, String> map = new HashMap<>();
                if (strs.length >= 2) {
                    // Pairs without "=" are skipped, and for "k=a=b" only "a" is stored, because
                    // the split gives three parts and only the first two are used. For example,
                    // "x?type=1&tid=42" gives type 1 and tid 42.
                    String[] strcs = strs[1].split("&");
                    for (int i = 0; i < strcs.length; i++) {
                        String[] srtvs = strcs[i].split("=");
                        if (srtvs.length >= 2) {
                            map.put(srtvs[0], srtvs[1]);
                        }
                    }
                }
                String tname = map.get("type");
                if (tname != null && tname.equals("1")) {
                    int tid;
                    // Integer.valueOf throws NumberFormatException for a missing tid as well as
                    // for a non-numeric one, so both cases log and return without a request.
                    try {
                        tid = Integer.valueOf(map.get("tid"));
                    } catch (NumberFormatException e) {
                        Log.i("oye", "url" + mUrl);
                        return;
                    }
                    initSendThemeData(tid);
                } else if (strats.length >= 4) {
                    gotoTherIndex(strats[3]);
                } else {
                    Log.i("oye","url"+mUrl);
                }


            } else {
                // Called without a null check, so http links need setTuijianListener to have run.
                tuijianListener.onGotoUrl(mUrl);
            }

        }
    }

    private void initSendThemeData(int topicId) {
        // Asks for the topic's details with userId, the ST value and the topic id. The topic page
        // opens only when the response arrives.
        String url = "https://api.feed.example/api/" + gettopicinfo + "userId=" + userId + "&st=" + StringUtils.toST(st) + "&topicId=" + topicId;
        Response.Listener<ThemeAeraDataRetrun> listener = new Response.Listener<ThemeAeraDataRetrun>() {
            @Override
            public void onResponse(ThemeAeraDataRetrun themereta) {
                DialgoPressUtils.dismiss();
                // The progress dialog shown before enqueueing is dismissed by both the success and
                // the error callback, so it never stays up after a reply.
                if (themereta.getCode() == 0) {

                    gotoThemeData(themereta);

                } else {
                    ShowToast.show("进入话题失败", context);
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialgoPressUtils.dismiss();
                ShowToast.show("数据访问失败", context);
            }
        };
        MyCustomRequest<ThemeAeraDataRetrun> request = new MyCustomRequest<ThemeAeraDataRetrun>(url, listener, errorListener, ThemeAeraDataRetrun.class);
        DialgoPressUtils.show(context);
        queue.add(request);
    }

    /**
     * 话题跳转
     *
     * @param themereta
     */
    public void gotoThemeData(ThemeAeraDataRetrun themereta) {
        // The topic data travels as a Gson JSON string under "jstheme", together with an "istheme"
        // of 0 and an "isLog" of false.
        Intent intent = new Intent(context, ThemeAreaDataActivity.class);
        String jstheme = new Gson().toJson(themereta.getData());
        intent.putExtra("istheme", 0);
        intent.putExtra("jstheme", jstheme);
        intent.putExtra("isLog", false);

        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }

    /**
     * The value is passed under "otherUserName", the same key the recommender-name tap uses, so
     * the receiving page treats it as a name.
     */
    public void gotoTherIndex(String otgerUserId) {
        Intent intent = new Intent(context, OtherIndexActivity.class);
        intent.putExtra("otherUserName", otgerUserId);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }


    /**
     * 发送鲜花
     *
     * @param rlDianz
     * @param v
     * @param posfl
     */
    private void initFlower(final RelativeLayout rlDianz, View v, int posfl) {
        // Always sends a single flower to the post's author, along with the author's RecType and
        // the sender's userId and ST value.
        String url = "https://api.feed.example/api/" + sendflower + "userId=" + userId + "&RecType=" + listData.get(posfl).getUserInfo().getRecType() + "&acceptUserId=" + listData.get(posfl).getUserInfo().getUserId() + "&flowerCount=" + 1 + "&st=" + StringUtils.toST(st);
        Response.Listener<FlowerRetrun> listener = new Response.Listener<FlowerRetrun>() {
            @Override
            public void onResponse(FlowerRetrun s) {
                if (s != null && s.getCode() == 0) {
                    ShowToast.show("赠送成功", context);
                    // The response data is taken as the remaining flower count. Rows are rebound
                    // only when it reaches zero or less, because that is when every flower button
                    // must switch back to a like button. For example, a reply of 3 leaves the rows
                    // as they are, while 0 rebinds them all.
                    myFlower = s.getData();
                    if (s.getData() <= 0) {
                        notifyDataSetChanged();
                    }
                    SharedPreferences.Editor editor = userPreferences.edit();
                    // The count is also written to userPreferences so other screens reading
                    // USER_FLOWEROUNT see the new balance.
                    editor.putLong(Constants.USER_FLOWEROUNT, s.getData());
                    editor.commit();
                } else {
                    if (s != null) {
                        ShowToast.show(s.getMessage(), context);
                        // Code 10000 also sets the count to zero, both in memory and in
                        // preferences, and rebinds so that no flower buttons remain.
                        if (s.getCode() == 10000) {//鲜花不足
                            myFlower = 0;
                            notifyDataSetChanged();
                            SharedPreferences.Editor editor = userPreferences.edit();
                            editor.putLong(Constants.USER_FLOWEROUNT, 0);
                            editor.commit();
                        }
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        };
        MyCustomRequest<FlowerRetrun> request = new MyCustomRequest<FlowerRetrun>(url, listener, errorListener, FlowerRetrun.class);
        queue.add(request);

    }

    private void showAniw(CheckBox cheView) {
        // A repeat count of 1 with REVERSE plays the animation forward and then backward. With
        // fillAfter false the checkbox ends in its original pose.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.dyna_text_down_zan);
        anim.setFillAfter(false);
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        cheView.startAnimation(anim);

    }

    /**
     * 关注
     *
     * @param buttonView
     * @param flag
     * @param position
     */
    private void initGuanzhuData(CompoundButton buttonView, int flag, int position) {
        // Nothing is sent when IPUtils.getIp returns null.
        String ip = IPUtils.getIp(context);
        if (ip != null) {
            long followId = listData.get(position).getUserInfo().getUserId();
            String action = addfollow;
            switch (flag) {
                // Only a follow from a row checkbox fades the checkbox out. Popup calls pass null,
                // so they send the request without any animation.
                case 0:
                    action = addfollow;
                    if (buttonView != null) {
                        hindView(buttonView);
                    }
                    break;
                case 1:
                    action = unfollow;
                    break;
            }
            // Follow and unfollow share this URL format and differ only in the path chosen above.
            String url = "https://api.feed.example/api/" + action + "userId=" + userId + "&followId=" + followId + "&st=" + StringUtils.toST(st);
            initGuanzhuSend(url, position);

        }
    }

    private void hindView(final CompoundButton buttonView) {
        // The checkbox is set to GONE when the fade ends; until then it stays in the layout while
        // it fades.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.gunz_alpha_hind);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                buttonView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        buttonView.startAnimation(anim);
    }

    private void initGuanzhuSend(String url, final int post) {
        // gzhu is copied now because another follow tap could change the field before this
        // response arrives.
        final int flag = gzhu;
        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {

            @Override
            public void onResponse(TuijianRetrun s) {
                if (s != null) {
                    ShowToast.show(s.getMessage(), context);
                    // Any non-null response shows its message, but isFollow changes only on code
                    // 0, and flag decides which way it moves.
                    if (s.getCode() == 0) {
                        if (flag == 0) {
                            listData.get(post).setIsFollow(1);
                        } else {
                            listData.get(post).setIsFollow(0);
                        }
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error listData still holds the old isFollow, so rebinding puts
                // every follow checkbox back to the stored state.
                notifyDataSetChanged();
                ShowToast.show("数据访问失败", context);
            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url, listener, errorListener, TuijianRetrun.class);
        queue.add(request);

    }


    /**
     * 推荐点赞
     *
     * @param flag
     * @param position
     */
    private void initTuiZanData(int flag, int position) {
        // Maps the action code to a path: 0 is recommand, 1 setgood, 2 setBad. Any other value
        // keeps setgood. The post's twitterId goes to the sender so that a failure can be rolled
        // back.
        long twitterId = listData.get(position).getTwitterPropertyInfo().getTwitterId();
        String action = setgood;
        switch (flag) {
            case 0://推荐
                action = recommand;
                break;
            case 1:
                action = setgood;
                break;
            case 2:
                action = setBad;
                break;
        }
        // ClientType is always 1 for these three actions.
        String url = "https://api.feed.example/api/" + action + "userId=" + userId + "&ClientType=1" + "&twitterId=" + twitterId + "&st=" + StringUtils.toST(st);
        initTuiZanDataSend(url, twitterId);
    }

    /**
     * 推荐点赞请求
     *
     * @param tid
     */
    private void initTuiZanDataSend(String url, long tid) {
        // tuijian is copied at send time, so the error callback reverses the action that was
        // actually sent even after later taps change the field.
        final int flag = tuijian;
        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun s) {
                // Only a successful recommand reports back to the host, passing the response data
                // to gettuijian. Successful likes and unlikes are already reflected locally.
                if (s.getCode() == 0) {//成功以后的回调
                    if (flag == 0) {
                        if (tuijianListener != null) {
                            tuijianListener.gettuijian(s.getData());
                        }
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failure undoes the local change on every item with this twitterId, which also
                // covers the same post appearing twice in the list. For example, a like that
                // raised goodCount from 4 to 5 drops it back to 4 and clears isGood, while a
                // failed unlike adds the like back.
                for (TwitterTetrunData data : listData) {
                    TwitterPropertyInfoData info = data.getTwitterPropertyInfo();
                    if (info.getTwitterId() == tid) {
                        if (flag == 0) {
                            info.setRecommandCount(info.getRecommandCount() - 1);
                            data.setIsRecommand(0);
                        } else if (flag == 1) {
                            info.setGoodCount(info.getGoodCount() - 1);
                            data.setIsGood(0);
                        } else {
                            info.setGoodCount(info.getGoodCount() + 1);
                            data.setIsGood(1);
                        }
                    }
                }
                // Rebinding after the rollback brings the checkboxes and counters back in line
                // with listData.
                notifyDataSetChanged();
                ShowToast.show("数据访问失败", context);
            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url, listener, errorListener, TuijianRetrun.class);
        queue.add(request);
    }

    /**
     * Acts only on an unchecked box: it adds one to the recommend count, marks the item
     * recommended, updates the label with the same rules as initView, and sets tuijian to 0 for
     * the request that follows.
     */
    public void checZanTuijian(CheckBox cheView, TextView textView, int pos) {

        if (cheView != null) {
            if (!cheView.isChecked()) {
                int recount = listData.get(pos).getTwitterPropertyInfo().getRecommandCount();
                recount++;
                listData.get(pos).getTwitterPropertyInfo().setRecommandCount(recount);
                listData.get(pos).setIsRecommand(1);
                // The count was just increased, so the hidden case applies only when the stored
                // count was negative before the tap.
                if (recount <= 0) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    if (recount > 9999) {
                        textView.setText("9999+");
                    } else {
                        textView.setText("" + recount);
                    }

                }
                cheView.setChecked(true);
                tuijian = 0;

            }
        }
    }

    /**
     * Toggles the like. A checked box is cleared and the count falls by one, with tuijian set to
     * 2. An unchecked box is checked and the count rises by one, with tuijian set to 1. For
     * example, a liked post with a count of 1 drops to 0 and its label is hidden.
     */
    public void checZan(CheckBox cheView, TextView textView, int pos1) {
        int goodCount = listData.get(pos1).getTwitterPropertyInfo().getGoodCount();
        if (cheView != null) {
            if (cheView.isChecked()) {
                //如果已经点赞的情况下,取消点赞
                tuijian = 2;
                cheView.setChecked(false);
                goodCount--;
                listData.get(pos1).getTwitterPropertyInfo().setGoodCount(goodCount);
                listData.get(pos1).setIsGood(0);
                // The label follows the shared rule: hidden at zero or less, "9999+" above 9999,
                // and the plain number otherwise.
                if (goodCount <= 0) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    if (goodCount > 9999) {
                        textView.setText("9999+");
                    } else {
                        textView.setText("" + goodCount);
                    }
                }
            } else {
                goodCount++;
                listData.get(pos1).getTwitterPropertyInfo().setGoodCount(goodCount);
                listData.get(pos1).setIsGood(1);
                if (goodCount <= 0) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    if (goodCount > 9999) {
                        textView.setText("9999+");
                    } else {
                        textView.setText("" + goodCount);
                    }
                }
                tuijian = 1;
                cheView.setChecked(true);
            }
        }
    }

    /**
     * Fires on every checked change, including changes made by code, which is why initData removes
     * it before setChecked. A check sends event "31" and a follow, and an uncheck sends event "32"
     * and an unfollow.
     */
    private class FollowItemOnCheccheListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag holds the row position set in the initListener methods, so the request
            // targets the item currently bound to this checkbox.
            int post = (int) buttonView.getTag();
            if (isChecked) {/*关注*/
                HashMap<String, String> mapgz = new HashMap<>();
                mapgz.put("type", "社区首页");
                mapgz.put("page", "null");
                MobclickAgent.onEvent(context, "31", mapgz);
                gzhu = 0;
                initGuanzhuData(buttonView, gzhu, post);
            } else {/*取消关注*/
                HashMap<String, String> mapdz = new HashMap<>();
                mapdz.put("type", "社区首页");
                mapdz.put("page", "null");
                MobclickAgent.onEvent(context, "32", mapdz);
                gzhu = 1;
                initGuanzhuData(buttonView, gzhu, post);
            }
        }
    }

    /**
     * 更多
     *
     * @param v
     */
    private void showOther(View v) {
        // Builds the "more" popup for a row: favorite, follow, delete and report buttons, labelled
        // from the item's current state and placed just below the tapped button.
        View otherLayot = View.inflate(context, R.layout.popup_follow_item, null);
        final PopupWindow popupWindow = new PopupWindow(otherLayot, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // measure(0, 0) measures the content with UNSPECIFIED limits, so its natural size is known
        // before the popup is placed.
        otherLayot.measure(0, 0);
        int popupWidth = otherLayot.getMeasuredWidth();
        int popupHeight = otherLayot.getMeasuredHeight();
        int[] location = new int[2];

        // A non-null background with outside touch enabled lets a tap outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        v.getLocationOnScreen(location);
        Button btnShcang = (Button) otherLayot.findViewById(R.id.pupup_follow_item_shcang);
        Button btnGzhu = (Button) otherLayot.findViewById(R.id.pupup_follow_item_gzhu);
        Button btnShchu = (Button) otherLayot.findViewById(R.id.pupup_follow_item_shchu);
        Button btnJubao = (Button) otherLayot.findViewById(R.id.pupup_follow_item_jubao);
        Button btnPbi = (Button) otherLayot.findViewById(R.id.pupup_follow_item_pbi);
        // The row position is read from the tapped button's tag and copied onto each popup button,
        // so every handler below acts on the same item.
        final int post = (int) v.getTag();
        btnShcang.setTag(post);
        btnGzhu.setTag(post);
        btnShchu.setTag(post);
        btnJubao.setTag(post);
        if (listData.get(post).getIsFavorite() == 1) {
            btnShcang.setText("取消收藏");
        } else {
            btnShcang.setText("收藏");
        }
        if (listData.get(post).getIsFollow() == 1) {
            btnGzhu.setText("已关注");
        } else {
            btnGzhu.setText("关注");
        }
        if (listData.get(post).getIsReport() == 1) {
            btnJubao.setText("已举报");
        } else {
            btnJubao.setText("举报用户");
        }
        btnPbi.setVisibility(View.GONE);
        // Own posts show delete and never the follow button. Other users' posts show follow only
        // when isIndex is set, and never delete.
        if (listData.get(post).getUserInfo().getUserId() == userId) {//判断是否是自己发的
            btnGzhu.setVisibility(View.GONE);
            btnShchu.setVisibility(View.VISIBLE);
        } else {
            if (isIndex) {
                btnGzhu.setVisibility(View.VISIBLE);

            } else {
                btnGzhu.setVisibility(View.GONE);
            }
            btnShchu.setVisibility(View.GONE);
        }

        btnShchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowHintDialog showHintDialog = new ShowHintDialog();
                // Deletion happens only after the confirmation dialog, and the popup is dismissed
                // just before the request is sent.
                final int post = (int) v.getTag();
                showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                    @Override
                    public void onClick() {
                        popupWindow.dismiss();
                        initDataDelte(post);
                    }
                });
                showHintDialog.ShowHint("", "确认删除该微博吗?", context, 1);
            }
        });

        btnGzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                //关注

                int post = (int) v.getTag();
                // The popup toggles the follow state from isFollow and passes a null button, so no
                // row checkbox fades. The row updates when the list is bound again.
                if (listData.get(post).getIsFollow() == 1) {
                    gzhu = 1;
                    initGuanzhuData(null, gzhu, post);
                } else {
                    gzhu = 0;
                    initGuanzhuData(null, gzhu, post);
                }


            }
        });
        btnShcang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收藏
                popupWindow.dismiss();

                int post = (int) v.getTag();
                // Toggles the favorite using the stored isFavorite. gzhu and shcang are set just
                // before their request builders run, so those builders use the value chosen here.
                if (listData.get(post).getIsFavorite() == 1) {
                    shcang = 1;
                    initShcangData(shcang, post);
                } else {
                    shcang = 0;
                    initShcangData(shcang, post);
                }

            }
        });
        btnJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //举报
                popupWindow.dismiss();

                int post = (int) v.getTag();
                // Reporting happens at most once per item in this session: once isReport is 1,
                // later taps only show a toast.
                if (listData.get(post).getIsReport() == 1) {
                    ShowToast.show("你已举报过此用户", context);
                } else {
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                        @Override
                        public void onClick() {
                            //确认举报
                            initJubao(post);
                        }
                    });
                    showHintDialog.showHintShare("你确定举报该动态吗？", "你确定举报该动态吗？", context);
                }

            }
        });
        // Right-aligns the popup with the tapped button and places it 5dp below it. For example, a
        // button at x 600 with width 48 and a popup 200 wide gives an x of 448.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() - popupWidth, location[1] + v.getHeight() + DensityUtil.dip2px(context, 5));

    }

    /**
     * 删除微博
     *
     * @param post
     */
    private void initDataDelte(int post) {
        // Requires a non-null IPUtils.getIp result. The post is identified by twitterId, and the
        // list position is passed on to the callback.
        String ip = IPUtils.getIp(context);
        if (ip != null) {
            long twitterId = listData.get(post).getTwitterPropertyInfo().getTwitterId();
            String action = deltwitter;
            String url = "https://api.feed.example/api/" + action + "userId=" + userId + "&twitterId=" + twitterId + "&st=" + StringUtils.toST(st);
            initDataDelteSend(url, post);
        }
    }

    private void initDataDelteSend(String url, final int post) {

        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun s) {
                // Code -1 is ignored without a message. Every other code shows the server message,
                // and only code 0 tells the host which position to remove.
                if (s != null && s.getCode() != -1) {
                    ShowToast.show(s.getMessage(), context);
                    if (s.getCode() == 0) {
                        if (tuijianListener != null) {
                            tuijianListener.updata(post);
                        }
                    }


                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure only shows a toast, and the row stays in the list.
                ShowToast.show("数据访问失败", context);
            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url, listener, errorListener, TuijianRetrun.class);
        queue.add(request);


    }

    /**
     * Requires a non-null IPUtils.getIp result. Flag 0 favorites the post and 1 unfavorites it.
     */
    private void initShcangData(int flag, int position) {
        String ip = IPUtils.getIp(context);
        if (ip != null) {
            long twitterId = listData.get(position).getTwitterPropertyInfo().getTwitterId();
            String action = favorite;
            switch (flag) {
                case 0:
                    action = favorite;
                    break;
                case 1:
                    action = unfavorite;
                    break;
            }
            String url = "https://api.feed.example/api/" + action + "userId=" + userId + "&twitterId=" + twitterId + "&st=" + StringUtils.toST(st);
            initShcangDataSend(url, position);
        }
    }

    /**
     * 收藏
     *
     * @param url
     */
    private void initShcangDataSend(String url, final int post) {
        // shcang is copied at send time, and on code 0 isFavorite is set to match, so the popup's
        // next label shows the new state.
        final int flag = shcang;
        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun s) {
                if (s != null) {
                    ShowToast.show(s.getMessage(), context);
                    if (s.getCode() == 0) {
                        if (flag == 0) {
                            listData.get(post).setIsFavorite(1);
                        } else {
                            listData.get(post).setIsFavorite(0);

                        }
                    }
                }


            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("数据访问失败", context);
            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url, listener, errorListener, TuijianRetrun.class);
        queue.add(request);


    }

    /**
     * 举报
     *
     * @param pos
     */
    private void initJubao(final int pos) {
        // The report request also carries the app's version code from MyApplication.
        long twitterId = listData.get(pos).getTwitterPropertyInfo().getTwitterId();
        MyApplication myApp = (MyApplication) context.getApplication();
        String url = "https://api.feed.example/api/" + report + "userId=" + userId + "&twitterId=" + twitterId + "&st=" + StringUtils.toST(st) + "&ver=" + myApp.getVerCode();
        Response.Listener<ReportRetrun> listener = new Response.Listener<ReportRetrun>() {
            @Override
            public void onResponse(ReportRetrun s) {
                if (s != null) {
                    ShowToast.show(s.getMessage(), context);
                    // Code 0 marks the item as reported, and any other code clears the flag, so a
                    // later popup lets the user try again.
                    if (s.getCode() == 0) {
                        listData.get(pos).setIsReport(1);
                    } else {
                        listData.get(pos).setIsReport(0);
                    }
                } else {
                    ShowToast.show("网络错误", context);
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("数据访问失败", context);
            }
        };
        MyCustomRequest<ReportRetrun> request = new MyCustomRequest<ReportRetrun>(url, listener, errorListener, ReportRetrun.class);
        queue.add(request);
    }

    /**
     * 加载一张图片的item
     */
    private class CommFollowViewHodler extends RecyclerView.ViewHolder {
        /**
         * Views of the one-image layout, found once when the holder is created. The same layout
         * also holds the video and long-article areas, which initView switches between.
         */
        private ImageView ivData;
        private View view;
        private TextView tvlongTitle;
        private View viewYingy;
        private ImageView ivDataLong;
        private ImageView ivLong;
        private RelativeLayout rlLongData;
        private RelativeLayout rlData;
        private ImageView ivDongtu;
        private RelativeLayout rlChePter;
        private RelativeLayout rlVideo;
        private ImageView ivPlayer;
        private ImageView ivVideo;
        private IjkVideoView ijkVideoView;
        private ImageView bivData;
        private ImageView ivBtnOther;
        private TextView tvTuiName;
        private RelativeLayout llTuijian;
        private View lineTuijian;
        private TextView tvNekname;
        private TextView tvTeam;
        private TextView tvTitle;
        private TextViewFixTouchConsume tvConten;
        private ImageView ivVip;
        private CircleImageView criIv;
        private CheckBox ivGzhu;
        private TextView tvTuijian;
        private TextView tvDianz;
        private TextView tvPingl;
        private RelativeLayout rlTuijian;
        private RelativeLayout rlDianz;
        private RelativeLayout rlPingl;
        private CheckBox ivTuijian;
        private CheckBox ivDianz;
        private ImageView ivPingl;
        private TextView tvAddres;
        private TextView tvArea;
        private RelativeLayout rlAddres;
        private RelativeLayout rlArea;
        private RelativeLayout rlFlowers;
        private ImageView ivFlowers;
        private ImageView ivSenset;
        private ImageView ivZuozhe;
        private ImageView ivBeiby;
        private ImageView ivorstart;
        private ImageView ivbiggood;
        private ImageView iv11guanf;

        public CommFollowViewHodler(View view) {
            super(view);
            this.view = view;
            tvlongTitle = (TextView) view.findViewById(R.id.tv_comm_follow_long_title);
            viewYingy = view.findViewById(R.id.view_comm_follow_yingy);
            ivDataLong = (ImageView) view.findViewById(R.id.iv_comm_follow_data_long);
            ivLong = (ImageView) view.findViewById(R.id.iv_comm_follow_changw);
            rlLongData = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_data_long);
            rlData = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_data);
            ivDongtu = (ImageView) view.findViewById(R.id.iv_comm_follow_dontu);
            rlChePter = (RelativeLayout) view.findViewById(R.id.rl_index_chePiter);
            rlVideo = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_data_video);
            ivPlayer = (ImageView) view.findViewById(R.id.iv_comm_follow_vidio_payler);
            ivVideo = (ImageView) view.findViewById(R.id.iv_comm_follow_data_vidio);
            ijkVideoView = (IjkVideoView) view.findViewById(R.id.ijkv_comm_follow_video);
            bivData = (ImageView) view.findViewById(R.id.iv_comm_follow_data);
            ivBtnOther = (ImageView) view.findViewById(R.id.btn_comm_follow_other);
            tvTuiName = (TextView) view.findViewById(R.id.tv_comm_follow_tuiname);
            llTuijian = (RelativeLayout) view.findViewById(R.id.ll_comm_follow_tjian);
            lineTuijian = view.findViewById(R.id.line_comm_follow_tjian);
            tvNekname = (TextView) view.findViewById(R.id.tv_comm_follow_nekname);
            tvTeam = (TextView) view.findViewById(R.id.tv_comm_follow_team);
            tvTitle = (TextView) view.findViewById(R.id.tv_comm_follow_title);
            tvConten = (TextViewFixTouchConsume) view.findViewById(R.id.tv_comm_follow_conten);
            ivVip = (ImageView) view.findViewById(R.id.iv_comm_follow_vip);
            criIv = (CircleImageView) view.findViewById(R.id.ciriv_comm_follow_hend);
            ivGzhu = (CheckBox) view.findViewById(R.id.btn_comm_follow_guznz);
            tvTuijian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
            tvDianz = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
            tvPingl = (TextView) view.findViewById(R.id.tv_comm_follow_pingl);
            rlTuijian = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_tuiji);
            rlDianz = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_dizan);
            rlPingl = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_pingl);
            ivTuijian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
            ivDianz = (CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);
            ivPingl = (ImageView) view.findViewById(R.id.iv_comm_follow_pingl);
            tvAddres = (TextView) view.findViewById(R.id.tv_index_addres_name);
            tvArea = (TextView) view.findViewById(R.id.tv_index_area_name);
            rlAddres = (RelativeLayout) view.findViewById(R.id.rl_index_addres);
            rlArea = (RelativeLayout) view.findViewById(R.id.rl_index_area);
            rlFlowers = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_flowers);
            ivFlowers = (ImageView) view.findViewById(R.id.iv_comm_follow_flowers);
            ivSenset = (ImageView) view.findViewById(R.id.iv_comm_follow_sensat);
            ivZuozhe = (ImageView) view.findViewById(R.id.iv_comm_follow_zuozhe);
            ivBeiby = (ImageView) view.findViewById(R.id.iv_comm_follow_beiby);
            ivorstart = (ImageView) view.findViewById(R.id.iv_comm_follow_orstart);
            ivbiggood = (ImageView) view.findViewById(R.id.iv_comm_follow_biggood);
            iv11guanf = (ImageView) view.findViewById(R.id.iv_comm_follow_11guanf);
        }

        /**
         * Returns the root view that onBindViewHolder tags with the position and enables or
         * disables.
         */
        public View getView() {
            return view;
        }
    }

    /**
     * Views of the two-image layout. It has left and right thumbnails and no video or article
     * areas, so the methods for this type touch only these fields.
     */
    private class CommFollowViewHodler2 extends RecyclerView.ViewHolder {
        private View view;
        private ImageView ivDataLift;
        private ImageView ivDataRight;
        private ImageView ivBtnOther;
        private TextView tvTuiName;
        private RelativeLayout llTuijian;
        private View lineTuijian;
        private TextView tvNekname;
        private TextView tvTeam;
        private TextView tvTitle;
        private TextViewFixTouchConsume tvConten;
        private ImageView ivVip;
        private CircleImageView criIv;
        private CheckBox ivGzhu;
        private TextView tvTuijian;
        private TextView tvDianz;
        private TextView tvPingl;
        private RelativeLayout rlTuijian;
        private RelativeLayout rlDianz;
        private RelativeLayout rlPingl;
        private CheckBox ivTuijian;
        private CheckBox ivDianz;
        private ImageView ivPingl;
        private TextView tvAddres;
        private TextView tvArea;
        private RelativeLayout rlAddres;
        private RelativeLayout rlArea;
        private RelativeLayout rlFlowers;
        private ImageView ivFlowers;
        private ImageView ivSenset;
        private ImageView ivZuozhe;
        private ImageView ivBeiby;
        private ImageView ivorstart;
        private ImageView ivbiggood;
        private ImageView iv11guanf;

        public CommFollowViewHodler2(View view) {
            super(view);
            this.view = view;
            ivDataLift = (ImageView) view.findViewById(R.id.iv_comm_follow_lift);
            ivDataRight = (ImageView) view.findViewById(R.id.iv_comm_follow_right);
            ivBtnOther = (ImageView) view.findViewById(R.id.btn_comm_follow_other);
            tvTuiName = (TextView) view.findViewById(R.id.tv_comm_follow_tuiname);
            llTuijian = (RelativeLayout) view.findViewById(R.id.ll_comm_follow_tjian);
            lineTuijian = view.findViewById(R.id.line_comm_follow_tjian);
            tvNekname = (TextView) view.findViewById(R.id.tv_comm_follow_nekname);
            tvTeam = (TextView) view.findViewById(R.id.tv_comm_follow_team);
            tvTitle = (TextView) view.findViewById(R.id.tv_comm_follow_title);
            tvConten = (TextViewFixTouchConsume) view.findViewById(R.id.tv_comm_follow_conten);
            ivVip = (ImageView) view.findViewById(R.id.iv_comm_follow_vip);
            criIv = (CircleImageView) view.findViewById(R.id.ciriv_comm_follow_hend);
            ivGzhu = (CheckBox) view.findViewById(R.id.btn_comm_follow_guznz);
            tvTuijian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
            tvDianz = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
            tvPingl = (TextView) view.findViewById(R.id.tv_comm_follow_pingl);
            rlTuijian = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_tuiji);
            rlDianz = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_dizan);
            rlPingl = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_pingl);
            ivTuijian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
            ivDianz = (CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);
            ivPingl = (ImageView) view.findViewById(R.id.iv_comm_follow_pingl);
            tvAddres = (TextView) view.findViewById(R.id.tv_index_addres_name);
            tvArea = (TextView) view.findViewById(R.id.tv_index_area_name);
            rlAddres = (RelativeLayout) view.findViewById(R.id.rl_index_addres);
            rlArea = (RelativeLayout) view.findViewById(R.id.rl_index_area);
            rlFlowers = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_flowers);
            ivFlowers = (ImageView) view.findViewById(R.id.iv_comm_follow_flowers);
            ivSenset = (ImageView) view.findViewById(R.id.iv_comm_follow_sensat);
            ivZuozhe = (ImageView) view.findViewById(R.id.iv_comm_follow_zuozhe);
            ivBeiby = (ImageView) view.findViewById(R.id.iv_comm_follow_beiby);
            ivorstart = (ImageView) view.findViewById(R.id.iv_comm_follow_orstart);
            ivbiggood = (ImageView) view.findViewById(R.id.iv_comm_follow_biggood);
            iv11guanf = (ImageView) view.findViewById(R.id.iv_comm_follow_11guanf);
        }

        public View getView() {
            return view;
        }
    }

    /**
     * Views of the grid layout, where every image is shown through NoScrollGridView.
     */
    private class CommFollowViewHodler3 extends RecyclerView.ViewHolder {
        private View view;
        private NoScrollGridView gridView;
        private ImageView ivBtnOther;
        private TextView tvTuiName;
        private RelativeLayout llTuijian;
        private View lineTuijian;
        private TextView tvNekname;
        private TextView tvTeam;
        private TextView tvTitle;
        private TextViewFixTouchConsume tvConten;
        private ImageView ivVip;
        private CircleImageView criIv;
        private CheckBox ivGzhu;
        private TextView tvTuijian;
        private TextView tvDianz;
        private TextView tvPingl;
        private RelativeLayout rlTuijian;
        private RelativeLayout rlDianz;
        private RelativeLayout rlPingl;
        private CheckBox ivTuijian;
        private CheckBox ivDianz;
        private ImageView ivPingl;
        private TextView tvAddres;
        private TextView tvArea;
        private RelativeLayout rlAddres;
        private RelativeLayout rlArea;
        private RelativeLayout rlFlowers;
        private ImageView ivFlowers;
        private ImageView ivSenset;
        private ImageView ivZuozhe;
        private ImageView ivBeiby;
        private ImageView ivorstart;
        private ImageView ivbiggood;
        private ImageView iv11guanf;

        public CommFollowViewHodler3(View view) {
            super(view);
            this.view = view;
            ivBtnOther = (ImageView) view.findViewById(R.id.btn_comm_follow_other);
            gridView = (NoScrollGridView) view.findViewById(R.id.gv_follow_item);
            tvTuiName = (TextView) view.findViewById(R.id.tv_comm_follow_tuiname);
            llTuijian = (RelativeLayout) view.findViewById(R.id.ll_comm_follow_tjian);
            lineTuijian = view.findViewById(R.id.line_comm_follow_tjian);
            tvNekname = (TextView) view.findViewById(R.id.tv_comm_follow_nekname);
            tvTeam = (TextView) view.findViewById(R.id.tv_comm_follow_team);
            tvTitle = (TextView) view.findViewById(R.id.tv_comm_follow_title);
            tvConten = (TextViewFixTouchConsume) view.findViewById(R.id.tv_comm_follow_conten);
            ivVip = (ImageView) view.findViewById(R.id.iv_comm_follow_vip);
            criIv = (CircleImageView) view.findViewById(R.id.ciriv_comm_follow_hend);
            ivGzhu = (CheckBox) view.findViewById(R.id.btn_comm_follow_guznz);
            tvTuijian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
            tvDianz = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
            tvPingl = (TextView) view.findViewById(R.id.tv_comm_follow_pingl);
            rlTuijian = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_tuiji);
            rlDianz = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_dizan);
            rlPingl = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_pingl);
            ivTuijian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
            ivDianz = (CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);
            ivPingl = (ImageView) view.findViewById(R.id.iv_comm_follow_pingl);
            tvAddres = (TextView) view.findViewById(R.id.tv_index_addres_name);
            tvArea = (TextView) view.findViewById(R.id.tv_index_area_name);
            rlAddres = (RelativeLayout) view.findViewById(R.id.rl_index_addres);
            rlArea = (RelativeLayout) view.findViewById(R.id.rl_index_area);
            rlFlowers = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_flowers);
            ivFlowers = (ImageView) view.findViewById(R.id.iv_comm_follow_flowers);
            ivSenset = (ImageView) view.findViewById(R.id.iv_comm_follow_sensat);
            ivZuozhe = (ImageView) view.findViewById(R.id.iv_comm_follow_zuozhe);
            ivBeiby = (ImageView) view.findViewById(R.id.iv_comm_follow_beiby);
            ivorstart = (ImageView) view.findViewById(R.id.iv_comm_follow_orstart);
            ivbiggood = (ImageView) view.findViewById(R.id.iv_comm_follow_biggood);
            iv11guanf = (ImageView) view.findViewById(R.id.iv_comm_follow_11guanf);
        }

        public View getView() {
            return view;
        }
    }
    /**
     * Views of the advert layout: image, title and body text.
     */
    private class CommFollowViewHodlerAder extends RecyclerView.ViewHolder {
        private View view;
        private ImageView ivData;
        private TextView tvTitle;
        private TextView tvCont;
        private View viewBount;

        public CommFollowViewHodlerAder(View view) {
            super(view);
            this.view = view;
            ivData = (ImageView) view.findViewById(R.id.iv_index_adver_data);
            tvTitle = (TextView) view.findViewById(R.id.tv_index_adver_tetle);
            tvCont = (TextView) view.findViewById(R.id.tv_index_adver_cont);
            viewBount = view.findViewById(R.id.tv_index_adver_boot);
        }

        public View getView() {
            return view;
        }
    }
    /**
     * Fills an isChesend row from local data: the item's own user name, the avatar address stored
     * in USER_IMAGE, and bitmaps from getListSend. Counters, the follow box, the recommender line
     * and the more button are hidden.
     */
    private void showChesend(CommFollowViewHodler viewHodler, int position) {
        TwitterTetrunData twitterTetrunData = listData.get(position);
        List<ImageItem> listItem = listData.get(position).getListSend();
        viewHodler.ivVip.setVisibility(View.GONE);
        viewHodler.ivTuijian.setChecked(false);
        viewHodler.ivDianz.setChecked(false);
        viewHodler.ivGzhu.setVisibility(View.GONE);
        viewHodler.tvNekname.setText(twitterTetrunData.getUserName());
        viewHodler.tvTeam.setText(twitterTetrunData.getPublishTime());
        viewHodler.llTuijian.setVisibility(View.GONE);
        String url = userPreferences.getString(Constants.USER_IMAGE, "");
        // A stored avatar address that is empty or fails to load shows the default drawable.
        viewHodler.criIv.setImageUrl(url, loader);
        viewHodler.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
        viewHodler.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
        TwitterContentInfoData twitterContentInfoData = listData.get(position).getTwitterContentInfo();
        TwitterPropertyInfoData twitterPropertyInfoData = listData.get(position).getTwitterPropertyInfo();
        if (twitterContentInfoData.getTitle() != null && !"".equals(twitterContentInfoData.getTitle().replace(" ", ""))) {
            viewHodler.tvTitle.setVisibility(View.VISIBLE);
            viewHodler.tvTitle.setText(twitterContentInfoData.getTitle());
        } else {
            viewHodler.tvTitle.setVisibility(View.GONE);
        }
        if (twitterContentInfoData.getTwitterContent() != null && !"".equals(twitterContentInfoData.getTwitterContent().replace(" ", ""))) {
            viewHodler.tvConten.setVisibility(View.VISIBLE);
            String s = twitterContentInfoData.getTwitterContent();
            // Here the 150-character cut applies to the raw HTML string before parsing, whereas
            // fuTextInit cuts the parsed text. A long post can therefore show a different amount
            // of text than its normal row.
            if(twitterContentInfoData.getTwitterContent().length()>150){
                s=s.substring(0,150)+"...";
            }
            viewHodler.tvConten.setText(Html.fromHtml(s));
        } else {
            viewHodler.tvConten.setVisibility(View.GONE);
        }
        viewHodler.tvTuijian.setVisibility(View.GONE);
        viewHodler.tvPingl.setVisibility(View.GONE);
        viewHodler.tvDianz.setVisibility(View.GONE);
        viewHodler.ivBtnOther.setVisibility(View.GONE);


        TwitterAttachMents twitterAttachMents = listData.get(position).getAttachments();

        if (twitterAttachMents != null && twitterAttachMents.getImgs() != null && twitterAttachMents.getImgs().size() > 0) {
            viewHodler.rlData.setVisibility(View.VISIBLE);
            // getListSend must have at least one bitmap whenever the attachments list images,
            // because index 0 is read without a check.
            viewHodler.bivData.setImageBitmap(listItem.get(0).getBitmap());

            final ArrayList<String> list1 = new ArrayList<String>();
            list1.add(twitterAttachMents.getImgs().get(0).getPath2());
            // The empty listener replaces any viewer listener an earlier normal bind left on this
            // recycled view, so tapping the image does nothing.
            viewHodler.bivData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            viewHodler.rlData.setVisibility(View.GONE);
        }
    }

    private void showChesend2(CommFollowViewHodler2 viewHodler2, int position) {
        // Two-image version of showChesend. getListSend must hold two bitmaps, and the attachments
        // must hold two images.
        TwitterTetrunData twitterTetrunData = listData.get(position);
        List<ImageItem> listItem = listData.get(position).getListSend();
        viewHodler2.ivVip.setVisibility(View.GONE);
        viewHodler2.ivTuijian.setChecked(false);
        viewHodler2.ivDianz.setChecked(false);
        viewHodler2.ivGzhu.setVisibility(View.GONE);
        viewHodler2.llTuijian.setVisibility(View.GONE);
        viewHodler2.ivBtnOther.setVisibility(View.GONE);
        viewHodler2.tvNekname.setText(twitterTetrunData.getUserName());
        viewHodler2.tvTeam.setText(twitterTetrunData.getPublishTime());
        String url = userPreferences.getString(Constants.USER_IMAGE, "");
        viewHodler2.criIv.setImageUrl(url, loader);
        viewHodler2.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
        viewHodler2.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
        TwitterContentInfoData twitterContentInfoData = listData.get(position).getTwitterContentInfo();
        TwitterPropertyInfoData twitterPropertyInfoData = listData.get(position).getTwitterPropertyInfo();
        if (twitterContentInfoData.getTitle() != null && !"".equals(twitterContentInfoData.getTitle().replace(" ", ""))) {
            viewHodler2.tvTitle.setVisibility(View.VISIBLE);
            viewHodler2.tvTitle.setText(twitterContentInfoData.getTitle());
        } else {
            viewHodler2.tvTitle.setVisibility(View.GONE);
        }
        if (twitterContentInfoData.getTwitterContent() != null && !"".equals(twitterContentInfoData.getTwitterContent().replace(" ", ""))) {
            viewHodler2.tvConten.setVisibility(View.VISIBLE);
            String s = twitterContentInfoData.getTwitterContent();
            if(twitterContentInfoData.getTwitterContent().length()>150){
                s=s.substring(0,150)+"...";
            }
            viewHodler2.tvConten.setText(Html.fromHtml(s));
        } else {
            viewHodler2.tvConten.setVisibility(View.GONE);
        }
        viewHodler2.tvTuijian.setVisibility(View.GONE);
        viewHodler2.tvPingl.setVisibility(View.GONE);
        viewHodler2.tvDianz.setVisibility(View.GONE);

        TwitterAttachMents twitterAttachMents = listData.get(position).getAttachments();
        viewHodler2.ivDataLift.setVisibility(View.VISIBLE);
        viewHodler2.ivDataRight.setVisibility(View.VISIBLE);
        // Each local bitmap goes through BitmapUtil.toJunxinBitmap before it is shown.
        viewHodler2.ivDataLift.setImageBitmap(BitmapUtil.toJunxinBitmap(listItem.get(0).getBitmap()));
        viewHodler2.ivDataRight.setImageBitmap(BitmapUtil.toJunxinBitmap(listItem.get(1).getBitmap()));

        final ArrayList<String> list2 = new ArrayList<String>();

        list2.add(twitterAttachMents.getImgs().get(0).getPath2());
        list2.add(twitterAttachMents.getImgs().get(1).getPath2());

        // Empty listeners replace any viewer listeners left by an earlier bind of this recycled
        // holder, so tapping the thumbnails does nothing.
        viewHodler2.ivDataLift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        viewHodler2.ivDataRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void showChesend3(CommFollowViewHodler3 viewHodler3, int position) {
        // Grid version of showChesend, showing the local bitmaps through NoScrollGridAdapterSend
        // instead of loading URLs.
        TwitterTetrunData twitterTetrunData = listData.get(position);
        List<ImageItem> listItem = listData.get(position).getListSend();
        viewHodler3.ivVip.setVisibility(View.GONE);
        viewHodler3.ivTuijian.setChecked(false);
        viewHodler3.ivDianz.setChecked(false);
        viewHodler3.ivGzhu.setVisibility(View.GONE);
        viewHodler3.ivBtnOther.setVisibility(View.GONE);
        viewHodler3.llTuijian.setVisibility(View.GONE);
        viewHodler3.tvNekname.setText(twitterTetrunData.getUserName());
        viewHodler3.tvTeam.setText(twitterTetrunData.getPublishTime());
        String url = userPreferences.getString(Constants.USER_IMAGE, "");
        viewHodler3.criIv.setImageUrl(url, loader);
        viewHodler3.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
        viewHodler3.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
        TwitterContentInfoData twitterContentInfoData = listData.get(position).getTwitterContentInfo();
        TwitterPropertyInfoData twitterPropertyInfoData = listData.get(position).getTwitterPropertyInfo();
        if (twitterContentInfoData.getTitle() != null && !"".equals(twitterContentInfoData.getTitle().replace(" ", ""))) {
            viewHodler3.tvTitle.setVisibility(View.VISIBLE);
            viewHodler3.tvTitle.setText(twitterContentInfoData.getTitle());
        } else {
            viewHodler3.tvTitle.setVisibility(View.GONE);
        }
        if (twitterContentInfoData.getTwitterContent() != null && !"".equals(twitterContentInfoData.getTwitterContent().replace(" ", ""))) {
            viewHodler3.tvConten.setVisibility(View.VISIBLE);
            String s = twitterContentInfoData.getTwitterContent();
            if(twitterContentInfoData.getTwitterContent().length()>150){
                s=s.substring(0,150)+"...";
            }
            viewHodler3.tvConten.setText(Html.fromHtml(s));
        } else {
            viewHodler3.tvConten.setVisibility(View.GONE);
        }
        viewHodler3.tvTuijian.setVisibility(View.GONE);
        viewHodler3.tvPingl.setVisibility(View.GONE);
        viewHodler3.tvDianz.setVisibility(View.GONE);


        TwitterAttachMents twitterAttachMents = listData.get(position).getAttachments();
        List<ImageItem> imgs = new ArrayList<>();
        viewHodler3.gridView.setVisibility(View.VISIBLE);
        // The grid adapter gets its own list filled from getListSend rather than the item's list
        // itself.
        imgs.addAll(listItem);
        ViewGroup.LayoutParams params = viewHodler3.gridView.getLayoutParams();
        viewHodler3.gridView.setLayoutParams(params);
        NoScrollGridAdapterSend adapter = new NoScrollGridAdapterSend(context, imgs);
        viewHodler3.gridView.setAdapter(adapter);
        ArrayList<String> list3 = new ArrayList<String>();
        for (int i = 0; i < twitterAttachMents.getImgs().size(); i++) {
            list3.add(twitterAttachMents.getImgs().get(i).getPath2());
        }
        // An empty item listener replaces the viewer listener from initListener3, so tapping the
        // cells of such a row does nothing.
        viewHodler3.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * 图片点击事件
     *
     * @param position
     * @param urls_
     */
    private void imageBrower(int position, ArrayList<String> urls_) {
        // Opens the image pager on the given list at the given index, with the same slide
        // animation as the other screen changes.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls_);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }

}
