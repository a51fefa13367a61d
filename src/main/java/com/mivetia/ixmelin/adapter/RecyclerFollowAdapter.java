/*
 * Binds feed posts into three RecyclerView row layouts chosen by image count (at most one, exactly
 * two, three or more) and turns taps into screen launches, owner callbacks and server requests.
 * Published posts pass through the initData, initView and initListener variants. Posts still being
 * sent are drawn from local bitmaps by the showChesend variants, with the row disabled. Two shared
 * listeners read the row position back from view tags, and requests go to a Volley queue shared by
 * all adapter instances. The mode fields tuijian, gzhu and shcang are set right before the request
 * methods that read them.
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
import com.mivetia.ixmelin.activitys.OtherIndexActivity;
import com.mivetia.ixmelin.activitys.ThemeAreaDataActivity;
import com.mivetia.ixmelin.activitys.TuijianRetrun;
import com.mivetia.ixmelin.bean.FlowerRetrun;
import com.mivetia.ixmelin.bean.ReportRetrun;
import com.mivetia.ixmelin.bean.ThemeAeraDataRetrun;
import com.mivetia.ixmelin.bean.ThemeInfo;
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

import ixmelin.ixmelin.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerFollowAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;
    private List<TwitterTetrunData> listData;
    private Activity context;
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    /**
     * Session value read once in the constructor from the ACCOUNT_ST preference, with an empty
     * string as the default. Every request URL built here passes it through StringUtils.toST and
     * appends it as the st parameter, so a later change to the preference is not seen by an
     * adapter that already exists.
     */
    private String st;
    /**
     * The signed-in user's id. It is sent as the userId parameter of every request, and it is
     * compared with each post author's id to hide the follow button and to offer delete instead of
     * follow in the popup menu.
     */
    private int userId;
    // 当前的屏幕的宽度
    float width;
    // 点赞
    private String setgood = "twitter/setgood?";
    // 取消点赞
    private String setBad = "twitter/setbad?";
    // 推荐
    private String recommand = "twitter/recommand?";
    // 取消关注
    private String unfollow = "twitter/unfollow?";
    // 添加关注
    private String addfollow = "twitter/addfollow?";
    // 添加收藏
    private String favorite = "twitter/favorite?";
    // 取消收藏
    private String unfavorite = "twitter/unfavorite?";
    // 删除推文
    private String deltwitter = "twitter/deltwitter?";
    // 送花花sendflower
    private String sendflower = "star/sendflower?";
    // 举报用户/twitter
    private String report = "user/report?";
    // 话题信息
    private String gettopicinfo = "topic/gettopicinfo?";
    /**
     * Each path fragment above ends in "?", so the request builders append "userId=" directly
     * after it. The queue field holds the static shared queue and is the only queue this adapter
     * adds requests to.
     */
    private RequestQueue queue;
    /**
     * Static, so the first adapter constructed creates the queue and every later instance reuses
     * it. It is built from the application context, so it does not keep the creating activity
     * alive.
     */
    private static RequestQueue sharedQueue;
    /**
     * Volley image loader backed by MyImageCache. It is used only by the showChesend variants,
     * which load the signed-in user's avatar into the CircleImageView of pending posts.
     */
    ImageLoader loader;
    /**
     * Mode flag for like and recommend requests: 0 sends recommand, 1 sends setgood, 2 sends
     * setbad. checZanTuijian and checZan set it while toggling the local state. The click handler
     * then passes it to initTuiZanData, and initTuiZanDataSend copies it into its callbacks so a
     * later tap cannot change how an earlier response is handled.
     */
    private int tuijian = 0;
    /**
     * Follow mode flag: 0 sends addfollow and 1 sends unfollow. It is written by the follow
     * checkbox listener and by the popup follow button just before initGuanzhuData, and
     * initGuanzhuSend copies it when the request is built.
     */
    private int gzhu = 0;
    /**
     * Favorite mode flag: 0 sends favorite and 1 sends unfavorite. The popup favorite button sets
     * it just before initShcangData, and initShcangDataSend copies it when the request is built.
     */
    private int shcang = 0;
    /**
     * No code in this class reassigns this field, so the follow checkbox and the popup follow
     * button are decided only by follow state and authorship.
     */
    private boolean isIndex = true;
    /**
     * One click listener shared by every bound row, created lazily by the first initListener
     * variant that runs. It is not tied to a row: each handler reads the row position from the
     * clicked view's tag.
     */
    private FollowItemOnClickListener listener;
    /**
     * One checked-change listener shared by the follow checkboxes of all rows. It reads the row
     * from the checkbox tag.
     */
    private FollowItemOnCheccheListener cheListener;

    /**
     * Looks up the avatar URL for a post's author from the user id, image, image version and
     * publish time that the initData variants pass in.
     */
    private UserImageDbUtilts userImageDbUtilts;
    // 推荐、点赞等回调
    private TuijianListener tuijianListener;
    // 花数量
    private long myFlower;

    /**
     * The caller keeps ownership of listData. The adapter reads it on every bind and also mutates
     * its items (counts and flags) when the user likes, follows, favorites or reports, so both
     * sides see the same objects.
     */
    public RecyclerFollowAdapter(Activity context, List<TwitterTetrunData> listData, SharedPreferences pferences,
                                 SharedPreferences userPreferences, int userId, long flowerCount) {
        mLayoutInflater = LayoutInflater.from(context);
        this.listData = listData;
        this.context = context;
        preferences = pferences;
        this.userPreferences = userPreferences;
        this.userId = userId;
        // st is read here once, so a login change needs a new adapter.
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        WindowManager wm = context.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        // Lazily creates the process-wide queue. Later adapters skip this and share the same
        // queue, so their requests are scheduled together.
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        queue = sharedQueue;
        // The image loader is bound to the shared queue and the singleton cache, so avatars
        // already fetched by another adapter can be reused.
        loader = new ImageLoader(queue, MyImageCache.getInstance());
        gson = new Gson();
        userImageDbUtilts = new UserImageDbUtilts(context);
        myFlower = flowerCount;
    }

    /**
     * Updates the flower count from outside, for example after a purchase, and rebinds every row.
     * Rows with author recType 1 or 2 switch between the flower and like buttons depending on
     * whether the count is above zero.
     */
    public void setFlower(long flowerCount) {
        myFlower = flowerCount;
        notifyDataSetChanged();
    }

    Gson gson;

    /**
     * Picks the row layout from the number of attached images: null or one image gives 1, exactly
     * two gives 2, three or more gives 3. For example, a post with 5 images gets type 3 and the
     * grid layout. A null list item or missing attachments also fall back to 1. onBindViewHolder
     * calls this again to choose which bind path to run.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 1;
        if (listData != null && listData.get(position) != null) {
            TwitterAttachMents attachMents = listData.get(position)
                    .getAttachments();
            if (attachMents != null && attachMents.getImgs() != null) {
                if (attachMents.getImgs().size() > 1) {
                    if (attachMents.getImgs().size() == 2) {
                        type = 2;
                    } else if (attachMents.getImgs().size() >= 3) {
                        type = 3;
                    }
                }
            }
        }
        return type;
    }

    /**
     * Inflates one of the three layouts for the type returned by getItemViewType. Only types 1 to
     * 3 are ever produced, so the null default of viewHolder is never returned in practice.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_lvcomm_new_follow, parent, false);
                viewHolder = new CommFollowViewHodler(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_lvcomm_new_follow_two, parent, false);
                viewHolder = new CommFollowViewHodler2(view);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.item_lvcomm_follow_thero, parent, false);
                viewHolder = new CommFollowViewHodler3(view);
                break;
        }
        return viewHolder;
    }

    /**
     * For each type, the row position goes into the root view's tag before anything else, because
     * the root click handler reads it back from there. Items flagged isChesend are disabled and
     * drawn by showChesend, and their root click does nothing because the handler checks
     * isEnabled. Other items run data, view and listener setup in that order. initData clears the
     * follow checkbox listener before resetting its check state, and initListener attaches it
     * again afterwards, so rebinding never fires a follow request.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                CommFollowViewHodler viewHolder = (CommFollowViewHodler) holder;
                View view = viewHolder.getView();
                view.setTag(position);
                // The enabled state must be reset both ways because holders are recycled: a
                // pending row's holder may later show a published post.
                if (!listData.get(position).isChesend()) {
                    view.setEnabled(true);
                    initData(viewHolder, position);
                    initView(viewHolder, position);
                    initListener(view, viewHolder, position);
                } else {
                    view.setEnabled(false);
                    showChesend(viewHolder, position);
                }
                break;
            case 2:
                CommFollowViewHodler2 viewHolder2 = (CommFollowViewHodler2) holder;
                View view2 = viewHolder2.getView();
                view2.setTag(position);
                if (!listData.get(position).isChesend()) {
                    view2.setEnabled(true);
                    initData2(viewHolder2, position);
                    initView2(viewHolder2, position);
                    initListener2(view2, viewHolder2, position);
                } else {
                    view2.setEnabled(false);
                    showChesend2(viewHolder2, position);
                }
                break;
            case 3:
                CommFollowViewHodler3 viewHolder3 = (CommFollowViewHodler3) holder;
                View view3 = viewHolder3.getView();
                view3.setTag(position);
                if (!listData.get(position).isChesend()) {
                    view3.setEnabled(true);
                    initData3(viewHolder3, position);
                    initView3(viewHolder3, position);
                    initListener3(view3, viewHolder3, position);
                } else {
                    view3.setEnabled(false);
                    showChesend3(viewHolder3, position);
                }
                break;
        }
    }

    /**
     * Returns listData.size() directly, so listData must not be null even though getItemViewType
     * checks for it.
     */
    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * The owner activity or fragment must call this before rows can be clicked. The root click
     * handlers and MyURLSpan's http branch call the listener without a null check, while other
     * paths skip the call when it is missing.
     */
    public void setTuijianListener(TuijianListener tuiListener) {
        tuijianListener = tuiListener;
    }

    /**
     * Holder for layout type 1 (at most one image). It has views for three mutually exclusive
     * media blocks: a single image with an animated-image marker, an article card with a long
     * image and title, and a video thumbnail with an IjkVideoView. The header, counter and badge
     * views are common to all three holder types, so the bind methods for each type do the same
     * work on them.
     */
    private class CommFollowViewHodler extends RecyclerView.ViewHolder {
        private View view;
        // 长图
        private TextView tvlongTitle;// 长图标题
        private View viewYingy;// 阴影层
        private ImageView ivDataLong;// 长图
        private ImageView ivLong;// 长图

        private RelativeLayout rlLongData;// 长图布局

        // 图片
        private RelativeLayout rlData;
        private ImageView ivDongtu;//动图gif
        private RelativeLayout rlChePter;
        //视频
        private RelativeLayout rlVideo;
        private ImageView ivPlayer;
        private ImageView ivVideo;
        private IjkVideoView ijkVideoView;
        // 图片
        private ImageView bivData;
        //更多按钮、推荐用户
        private ImageView ivBtnOther;
        private TextView tvTuiName;
        private RelativeLayout llTuijian;
        private View lineTuijian;
        private TextView tvNekname;
        //发布时间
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

        //主题
        private TextView tvArea;
        private RelativeLayout rlArea;

        //送花花
        private RelativeLayout rlFlowers;
        private ImageView ivFlowers;

        //用户认证
        private ImageView ivSenset;
        private ImageView ivZuozhe;
        private ImageView ivBeiby;

        private ImageView ivorstart;
        private ImageView ivbiggood;
        private ImageView iv11guanf;


        public CommFollowViewHodler(View view) {
            super(view);
            this.view = view;
            this.tvlongTitle = ((TextView) view.findViewById(R.id.tv_comm_follow_long_title));
            this.viewYingy = view.findViewById(R.id.view_comm_follow_yingy);
            this.ivDataLong = ((ImageView) view.findViewById(R.id.iv_comm_follow_data_long));
            this.ivLong = ((ImageView) view.findViewById(R.id.iv_comm_follow_changw));
            this.rlLongData = ((RelativeLayout) view.findViewById(R.id.rl_comm_follow_data_long));
            this.rlData = ((RelativeLayout) view.findViewById(R.id.rl_comm_follow_data));
            this.ivDongtu = ((ImageView) view.findViewById(R.id.iv_comm_follow_dontu));
            this.rlChePter = ((RelativeLayout) view.findViewById(R.id.rl_index_chePiter));
            this.rlVideo = ((RelativeLayout) view.findViewById(R.id.rl_comm_follow_data_video));
            this.ivPlayer = ((ImageView) view.findViewById(R.id.iv_comm_follow_vidio_payler));
            this.ivVideo = ((ImageView) view.findViewById(R.id.iv_comm_follow_data_vidio));
            this.ijkVideoView = ((IjkVideoView) view.findViewById(R.id.ijkv_comm_follow_video));
            this.bivData = ((ImageView) view.findViewById(R.id.iv_comm_follow_data));
            this.ivBtnOther = ((ImageView) view.findViewById(R.id.btn_comm_follow_other));
            this.tvTuiName = ((TextView) view.findViewById(R.id.tv_comm_follow_tuiname));
            this.llTuijian = ((RelativeLayout) view.findViewById(R.id.ll_comm_follow_tjian));
            this.lineTuijian = view.findViewById(R.id.line_comm_follow_tjian);
            this.tvNekname = ((TextView) view.findViewById(R.id.tv_comm_follow_nekname));
            this.tvTeam = ((TextView) view.findViewById(R.id.tv_comm_follow_team));
            this.tvTitle = ((TextView) view.findViewById(R.id.tv_comm_follow_title));
            this.tvConten = ((TextViewFixTouchConsume) view.findViewById(R.id.tv_comm_follow_conten));

            this.ivVip = ((ImageView) view.findViewById(R.id.iv_comm_follow_vip));
            this.criIv = ((CircleImageView) view.findViewById(R.id.ciriv_comm_follow_hend));
            this.ivGzhu = ((CheckBox) view.findViewById(R.id.btn_comm_follow_guznz));

            this.tvTuijian = ((TextView) view.findViewById(R.id.tv_comm_follow_tuiji));
            this.tvDianz = ((TextView) view.findViewById(R.id.tv_comm_follow_dizan));
            this.tvPingl = ((TextView) view.findViewById(R.id.tv_comm_follow_pingl));

            this.rlTuijian = ((RelativeLayout) view.findViewById(R.id.rl_comm_follow_tuiji));
            this.rlDianz = ((RelativeLayout) view.findViewById(R.id.rl_comm_follow_dizan));
            this.rlPingl = ((RelativeLayout) view.findViewById(R.id.rl_comm_follow_pingl));

            this.ivTuijian = ((CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji));
            this.ivDianz = ((CheckBox) view.findViewById(R.id.iv_comm_follow_dizan));
            this.ivPingl = ((ImageView) view.findViewById(R.id.iv_comm_follow_pingl));
            //主题
            this.tvArea = ((TextView) view.findViewById(R.id.tv_index_area_name));
            this.rlArea = ((RelativeLayout) view.findViewById(R.id.rl_index_area));

            //送花花
            this.rlFlowers = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_flowers);
            this.ivFlowers = (ImageView) view.findViewById(R.id.iv_comm_follow_flowers);

            //用户标签
            this.ivSenset = ((ImageView) view.findViewById(R.id.iv_comm_follow_sensat));
            this.ivZuozhe = ((ImageView) view.findViewById(R.id.iv_comm_follow_zuozhe));
            this.ivBeiby = ((ImageView) view.findViewById(R.id.iv_comm_follow_beiby));

            this.ivorstart = ((ImageView) view.findViewById(R.id.iv_comm_follow_orstart));
            this.ivbiggood = ((ImageView) view.findViewById(R.id.iv_comm_follow_biggood));
            this.iv11guanf = ((ImageView) view.findViewById(R.id.iv_comm_follow_11guanf));
        }

        public View getView() {
            return view;
        }
    }

    // 类型2
    private class CommFollowViewHodler2 extends RecyclerView.ViewHolder {
        // 图片
        private ImageView ivDataLift;
        private ImageView ivDataRight;
        private View view;
        //更多按钮、推荐用户
        private ImageView ivBtnOther;
        private TextView tvTuiName;
        private RelativeLayout llTuijian;
        private View lineTuijian;
        private TextView tvNekname;
        //发布时间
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

        //主题
        private TextView tvArea;
        private RelativeLayout rlArea;

        //送花花
        private RelativeLayout rlFlowers;
        private ImageView ivFlowers;

        //用户认证
        private ImageView ivSenset;
        private ImageView ivZuozhe;
        private ImageView ivBeiby;

        private ImageView ivorstart;
        private ImageView ivbiggood;
        private ImageView iv11guanf;

        /**
         * Holder for layout type 2, used only when a post has exactly two images. The two images
         * sit in ivDataLift and ivDataRight, and the layout has no video or article card.
         */
        public CommFollowViewHodler2(View view) {
            super(view);
            this.view = view;
            this.ivDataLift = ((ImageView) view.findViewById(R.id.iv_comm_follow_lift));
            this.ivDataRight = ((ImageView) view.findViewById(R.id.iv_comm_follow_right));
            this.ivBtnOther = ((ImageView) view.findViewById(R.id.btn_comm_follow_other));
            this.tvTuiName = ((TextView) view.findViewById(R.id.tv_comm_follow_tuiname));
            this.llTuijian = ((RelativeLayout) view.findViewById(R.id.ll_comm_follow_tjian));
            this.lineTuijian = view.findViewById(R.id.line_comm_follow_tjian);
            this.tvNekname = ((TextView) view.findViewById(R.id.tv_comm_follow_nekname));
            this.tvTeam = ((TextView) view.findViewById(R.id.tv_comm_follow_team));
            this.tvTitle = ((TextView) view.findViewById(R.id.tv_comm_follow_title));
            this.tvConten = ((TextViewFixTouchConsume) view.findViewById(R.id.tv_comm_follow_conten));

            this.ivVip = ((ImageView) view.findViewById(R.id.iv_comm_follow_vip));
            this.criIv = ((CircleImageView) view.findViewById(R.id.ciriv_comm_follow_hend));
            this.ivGzhu = ((CheckBox) view.findViewById(R.id.btn_comm_follow_guznz));

            this.tvTuijian = ((TextView) view.findViewById(R.id.tv_comm_follow_tuiji));
            this.tvDianz = ((TextView) view.findViewById(R.id.tv_comm_follow_dizan));
            this.tvPingl = ((TextView) view.findViewById(R.id.tv_comm_follow_pingl));

            this.rlTuijian = ((RelativeLayout) view.findViewById(R.id.rl_comm_follow_tuiji));
            this.rlDianz = ((RelativeLayout) view.findViewById(R.id.rl_comm_follow_dizan));
            this.rlPingl = ((RelativeLayout) view.findViewById(R.id.rl_comm_follow_pingl));

            this.ivTuijian = ((CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji));
            this.ivDianz = ((CheckBox) view.findViewById(R.id.iv_comm_follow_dizan));
            this.ivPingl = ((ImageView) view.findViewById(R.id.iv_comm_follow_pingl));

            //主题
            this.tvArea = ((TextView) view.findViewById(R.id.tv_index_area_name));
            this.rlArea = ((RelativeLayout) view.findViewById(R.id.rl_index_area));

            //送花花
            this.rlFlowers = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_flowers);
            this.ivFlowers = (ImageView) view.findViewById(R.id.iv_comm_follow_flowers);

            //用户标签
            this.ivSenset = ((ImageView) view.findViewById(R.id.iv_comm_follow_sensat));
            this.ivZuozhe = ((ImageView) view.findViewById(R.id.iv_comm_follow_zuozhe));
            this.ivBeiby = ((ImageView) view.findViewById(R.id.iv_comm_follow_beiby));

            this.ivorstart = ((ImageView) view.findViewById(R.id.iv_comm_follow_orstart));
            this.ivbiggood = ((ImageView) view.findViewById(R.id.iv_comm_follow_biggood));
            this.iv11guanf = ((ImageView) view.findViewById(R.id.iv_comm_follow_11guanf));
        }

        public View getView() {
            return view;
        }
    }

    /**
     * Holder for layout type 3, used for three or more images. All images go into a
     * NoScrollGridView, and each bind gives it a new adapter.
     */
    private class CommFollowViewHodler3 extends RecyclerView.ViewHolder {
        // 图片
        private NoScrollGridView gridView;
        private View view;
        //更多按钮、推荐用户
        private ImageView ivBtnOther;
        private TextView tvTuiName;
        private RelativeLayout llTuijian;
        private View lineTuijian;
        private TextView tvNekname;
        //发布时间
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

        //主题
        private TextView tvArea;
        private RelativeLayout rlArea;

        //送花花
        private RelativeLayout rlFlowers;
        private ImageView ivFlowers;

        //用户认证
        private ImageView ivSenset;
        private ImageView ivZuozhe;
        private ImageView ivBeiby;

        private ImageView ivorstart;
        private ImageView ivbiggood;
        private ImageView iv11guanf;

        public CommFollowViewHodler3(View view) {
            super(view);
            this.view = view;
            this.ivBtnOther = ((ImageView) view.findViewById(R.id.btn_comm_follow_other));
            //九宫格显示
            this.gridView = ((NoScrollGridView) view.findViewById(R.id.gv_follow_item));
            this.tvTuiName = ((TextView) view.findViewById(R.id.tv_comm_follow_tuiname));
            this.llTuijian = ((RelativeLayout) view.findViewById(R.id.ll_comm_follow_tjian));
            this.lineTuijian = view.findViewById(R.id.line_comm_follow_tjian);
            this.tvNekname = ((TextView) view.findViewById(R.id.tv_comm_follow_nekname));
            this.tvTeam = ((TextView) view.findViewById(R.id.tv_comm_follow_team));
            this.tvTitle = ((TextView) view.findViewById(R.id.tv_comm_follow_title));
            this.tvConten = ((TextViewFixTouchConsume) view.findViewById(R.id.tv_comm_follow_conten));

            this.ivVip = ((ImageView) view.findViewById(R.id.iv_comm_follow_vip));
            this.criIv = ((CircleImageView) view.findViewById(R.id.ciriv_comm_follow_hend));
            this.ivGzhu = ((CheckBox) view.findViewById(R.id.btn_comm_follow_guznz));

            this.tvTuijian = ((TextView) view.findViewById(R.id.tv_comm_follow_tuiji));
            this.tvDianz = ((TextView) view.findViewById(R.id.tv_comm_follow_dizan));
            this.tvPingl = ((TextView) view.findViewById(R.id.tv_comm_follow_pingl));

            this.rlTuijian = ((RelativeLayout) view.findViewById(R.id.rl_comm_follow_tuiji));
            this.rlDianz = ((RelativeLayout) view.findViewById(R.id.rl_comm_follow_dizan));
            this.rlPingl = ((RelativeLayout) view.findViewById(R.id.rl_comm_follow_pingl));

            this.ivTuijian = ((CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji));
            this.ivDianz = ((CheckBox) view.findViewById(R.id.iv_comm_follow_dizan));
            this.ivPingl = ((ImageView) view.findViewById(R.id.iv_comm_follow_pingl));

            //主题
            this.tvArea = ((TextView) view.findViewById(R.id.tv_index_area_name));
            this.rlArea = ((RelativeLayout) view.findViewById(R.id.rl_index_area));

            //送花花
            this.rlFlowers = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_flowers);
            this.ivFlowers = (ImageView) view.findViewById(R.id.iv_comm_follow_flowers);

            //用户标签
            this.ivSenset = ((ImageView) view.findViewById(R.id.iv_comm_follow_sensat));
            this.ivZuozhe = ((ImageView) view.findViewById(R.id.iv_comm_follow_zuozhe));
            this.ivBeiby = ((ImageView) view.findViewById(R.id.iv_comm_follow_beiby));

            this.ivorstart = ((ImageView) view.findViewById(R.id.iv_comm_follow_orstart));
            this.ivbiggood = ((ImageView) view.findViewById(R.id.iv_comm_follow_biggood));
            this.iv11guanf = ((ImageView) view.findViewById(R.id.iv_comm_follow_11guanf));
        }

        public View getView() {
            return view;
        }
    }

    /**
     * 列表项中各控件的点击事件
     */
    private class FollowItemOnClickListener implements View.OnClickListener {
        /**
         * Set from initListener on each bind, but onClick never reads it. Every handler takes the
         * position from the clicked view's tag, because this listener instance is shared by all
         * rows.
         */
        private int position;

        public void setPosition(int posit) {
            this.position = posit;
        }

        /**
         * Dispatches on the clicked view's id. Every branch except the more button and the comment
         * analytics reads the row from the view's tag, which the initListener variants set on each
         * bind. Like, recommend and flower change the list item and the visible counters first,
         * then send a request whose error handler undoes the local change.
         */
        @Override
        public void onClick(View v) {
            int pos;
            switch (v.getId()) {
                case R.id.ciriv_comm_follow_hend:
                case R.id.tv_comm_follow_nekname:
                    // The avatar and the nickname both open the author's page by numeric user id
                    // under the extra key "otgerUserId".
                    pos = (int) v.getTag();
                    Intent intent = new Intent(context, OtherIndexActivity.class);
                    intent.putExtra("otgerUserId", listData.get(pos).getTwitterPropertyInfo().getUserId());
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
                case R.id.tv_comm_follow_tuiname:
                    pos = (int) v.getTag();
                    Intent intenttuiname = new Intent(context, OtherIndexActivity.class);
                    // The recommender name opens a user page by name under "otherUserName", using
                    // only the first entry of getRecUserNames. initData shows this view only when
                    // that entry is non-blank.
                    intenttuiname.putExtra("otherUserName", listData.get(pos).getRecUserNames().get(0));
                    context.startActivity(intenttuiname);
                    context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

                    break;
                case R.id.btn_comm_follow_other:
                    // The more button gets its position from the tag inside showOther.
                    showOther(v);
                    break;
                case R.id.rl_comm_follow_data_long:
                    // Only type 1 holders tag and listen on the article card, so this case only
                    // comes from single-image rows. Nothing opens if the post has no article
                    // content info.
                    pos = (int) v.getTag();
                    Intent intentArticle = new Intent(context, ArticleinfoDataActivity.class);
                    if (listData.get(pos).getTwitterArticleContentInfo() != null) {
                        intentArticle.putExtra("artid", listData.get(pos).getTwitterArticleContentInfo().getArticleId());
                        context.startActivity(intentArticle);
                        context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    }
                    break;
                case R.id.rl_index_area:
                    // Topic taps are passed to the owner as a row position; the adapter itself
                    // does not open the topic.
                    if (tuijianListener != null) {

                        pos = (int) v.getTag();
                        tuijianListener.onThemeclick(pos);
                    }
                    break;
                case R.id.rl_comm_follow_tuiji:
                    // The click arrives on the layout, either directly or forwarded from the
                    // checkbox's touch listener, so the checkbox and count text are looked up
                    // inside the clicked layout. A post can be recommended only once: if it is
                    // already checked, the user only sees a toast.
                    pos = (int) v.getTag();
                    CheckBox cheView = ((CheckBox) v.findViewById(R.id.iv_comm_follow_tuiji));
                    TextView textView = ((TextView) v.findViewById(R.id.tv_comm_follow_tuiji));
                    if (cheView.isChecked()) {
                        ShowToast.show("您已推荐", context);
                    } else {
                        HashMap<String, String> maptj = new HashMap<>();
                        maptj.put("type", "社区关注");
                        maptj.put("page", "null");
                        MobclickAgent.onEvent(context, "26", maptj);
                        // checZanTuijian marks the item recommended, bumps its count and sets
                        // tuijian to 0. initTuiZanData reads tuijian on the next line to choose
                        // the recommand path, so these two calls must stay in this order.
                        checZanTuijian(cheView, textView, pos);
                        initTuiZanData(tuijian, pos);
                    }
                    break;
                case R.id.rl_comm_follow_dizan:
                    pos = (int) v.getTag();
                    CheckBox cheView1 = ((CheckBox) v.findViewById(R.id.iv_comm_follow_dizan));
                    TextView textView1 = ((TextView) v.findViewById(R.id.tv_comm_follow_dizan));
                    // checZan toggles the like and sets tuijian to 1 (now liked) or 2 (now
                    // unliked). After the toggle, the checkbox shows the new state, so the
                    // analytics event logged next is "28" for a new like and "29" for an unlike.
                    checZan(cheView1, textView1, pos);
                    // Example: a post with goodCount 5 that is not liked becomes checked with
                    // count 6, event "28" is logged, and a setgood request follows. A second tap
                    // reverts to 5, logs "29" and sends setbad.
                    if (cheView1.isChecked()) {
                        HashMap<String, String> mapzq = new HashMap<>();
                        mapzq.put("type", "社区关注");
                        mapzq.put("page", "null");
                        MobclickAgent.onEvent(context, "28", mapzq);
                    } else {
                        HashMap<String, String> mapdz = new HashMap<>();
                        mapdz.put("type", "社区关注");
                        mapdz.put("page", "null");
                        MobclickAgent.onEvent(context, "29", mapdz);
                    }
                    //点赞
                    initTuiZanData(tuijian, pos);
                    showAniw(cheView1);
                    break;
                case R.id.rl_comm_follow_pingl:
                    HashMap<String, String> mappl = new HashMap<>();
                    mappl.put("type", "社区关注");
                    mappl.put("page", "动态正文");
                    MobclickAgent.onEvent(context, "30", mappl);
                    // The comment tap logs analytics even when no owner listener is set, but the
                    // row position is passed on only when one is.
                    if (tuijianListener != null) {

                        pos = (int) v.getTag();
                        tuijianListener.plun(pos);
                    }
                    break;
                //送花花
                case R.id.rl_comm_follow_flowers:
                    // The flower layout carries two tags: the row position, and under R.id.rldianz
                    // the same row's like layout. initListener sets both, which lets this handler
                    // update the like state of the row it belongs to.
                    int posfl = (int) v.getTag();
                    RelativeLayout rlDianz = (RelativeLayout) v.getTag(R.id.rldianz);
                    CheckBox cheView1fl = ((CheckBox) rlDianz.findViewById(R.id.iv_comm_follow_dizan));
                    TextView textView1fl = ((TextView) rlDianz.findViewById(R.id.tv_comm_follow_dizan));
                    HashMap<String, String> mapzq1 = new HashMap<>();
                    mapzq1.put("type", "社区送花");
                    mapzq1.put("page", "null");
                    MobclickAgent.onEvent(context, "27", mapzq1);
                    // Sending a flower also likes the post if it is not liked yet, sending a
                    // setgood request with tuijian set to 1 by checZan. An already liked post
                    // stays liked, and only the flower request is sent.
                    if (!cheView1fl.isChecked()) {
                        checZan(cheView1fl, textView1fl, posfl);
                        initTuiZanData(tuijian, posfl);
                    }
                    showAniw(cheView1fl);
                    // One flower is sent per tap. The like layout and the clicked view are passed
                    // along, but only the position is used to build the request.
                    initFlower(rlDianz, v, posfl);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Follow checkbox listener. Checking sends a follow request and fades the button out;
     * unchecking sends unfollow. The initData variants detach it before resetting the check state,
     * so binding a row never triggers it.
     */
    private class FollowItemOnCheccheListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The row comes from the checkbox tag, which the initListener variants set before
            // attaching this listener.
            int post = (int) buttonView.getTag();
            // gzhu is set before initGuanzhuData, because initGuanzhuSend copies it into its
            // response callback. Event "24" is logged for follow and "25" for unfollow.
            if (isChecked) {
                HashMap<String, String> mapgz = new HashMap<>();
                mapgz.put("type", "社区关注");
                mapgz.put("page", "null");
                MobclickAgent.onEvent(context, "24", mapgz);
                gzhu = 0;
                initGuanzhuData(buttonView, gzhu, post);
            } else {
                HashMap<String, String> mapqx = new HashMap<>();
                mapqx.put("type", "社区关注");
                mapqx.put("page", "null");
                MobclickAgent.onEvent(context, "25", mapqx);
                gzhu = 1;
                initGuanzhuData(buttonView, gzhu, post);
            }
        }
    }

    /**
     * 用户view控件信息
     *
     * @param viewHodler
     * @param position
     */
    private void initData(CommFollowViewHodler viewHodler, int position) {
        // Fills the header of a type 1 row: recommender line, VIP mark, recommend and like check
        // states, follow button, nickname, publish time and avatar. Each view is set on both
        // branches, because recycled holders keep whatever the previous post left in them.
        TwitterTetrunData twitterTetrun = listData.get(position);
        // The recommender row is shown only when the first recommender name still has characters
        // after every space is removed. A name of "   " becomes "" and hides the row, and so does
        // an empty or null name list.
        if (twitterTetrun.getRecUserNames() != null && twitterTetrun.getRecUserNames().size() > 0) {
            String tuiname = twitterTetrun.getRecUserNames().get(0);
            if (tuiname != null && !"".equals(tuiname.replace(" ", ""))) {
                viewHodler.tvTuiName.setText(tuiname);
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
        //是否是V1用户
        if (twitterTetrun.getUserInfo().getIsVip() == 1) {
            viewHodler.ivVip.setVisibility(View.VISIBLE);
        } else {
            viewHodler.ivVip.setVisibility(View.GONE);
        }
        //是否推荐过
        if (twitterTetrun.getIsRecommand() == 1) {
            viewHodler.ivTuijian.setChecked(true);
        } else {
            viewHodler.ivTuijian.setChecked(false);
        }
        //是否点过赞
        if (twitterTetrun.getIsGood() == 1) {
            viewHodler.ivDianz.setChecked(true);
        } else {
            viewHodler.ivDianz.setChecked(false);
        }

        //是否关注
        if (isIndex) {
            // The follow button is hidden for authors already followed and for the user's own
            // posts. Otherwise the listener is detached before setChecked(false), so resetting the
            // recycled checkbox does not send an unfollow request; initListener attaches it again.
            // Because the box was just unchecked, the visible branch is the one that runs.
            if (twitterTetrun.getIsFollow() == 1) {
                viewHodler.ivGzhu.setVisibility(View.GONE);
            } else if (twitterTetrun.getUserInfo().getUserId() == userId) {
                viewHodler.ivGzhu.setVisibility(View.GONE);
            } else {
                viewHodler.ivGzhu.setOnCheckedChangeListener(null);
                viewHodler.ivGzhu.setChecked(false);
                if (viewHodler.ivGzhu.isChecked()) {
                    viewHodler.ivGzhu.setVisibility(View.GONE);
                } else {
                    viewHodler.ivGzhu.setVisibility(View.VISIBLE);
                }
            }
        } else {
            viewHodler.ivGzhu.setVisibility(View.GONE);
        }
        //用户更多
        viewHodler.ivBtnOther.setVisibility(View.VISIBLE);
        viewHodler.tvNekname.setText(twitterTetrun.getUserInfo().getUserName());
        viewHodler.tvTeam.setText(twitterTetrun.getPublishTime());
        // The property publish time is parsed to a long only as a key for the avatar lookup. If
        // parsing throws ParseException, time stays 0 and the lookup still runs. The text shown in
        // tvTeam comes from the item's own getPublishTime, not from this value.
        long time = 0;
        try {
            time = DataUstils.stringToLong(twitterTetrun.getTwitterPropertyInfo().getPublishTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The avatar URL comes from the local user-image store, keyed by author id, image, image
        // version and publish time, and ImageManager then displays it in the round avatar view.
        String handurl = userImageDbUtilts.dbgetUserHandUurl(twitterTetrun.getUserInfo().getUserId(), twitterTetrun.getUserInfo().getUserImage(), twitterTetrun.getUserInfo().getUserImageVer(), time);
        new ImageManager(context).display(viewHodler.criIv, handurl);
    }

    /**
     * Same header binding as initData, for the two-image layout.
     */
    private void initData2(CommFollowViewHodler2 viewHodler2, int position) {
        TwitterTetrunData twitterTetrun = listData.get(position);
        if (twitterTetrun.getRecUserNames() != null && twitterTetrun.getRecUserNames().size() > 0) {
            String tuiname = listData.get(position).getRecUserNames().get(0);
            if (tuiname != null && !"".equals(tuiname.replace(" ", ""))) {
                viewHodler2.tvTuiName.setText(tuiname);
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
        //是否是V1用户
        if (twitterTetrun.getUserInfo().getIsVip() == 1) {
            viewHodler2.ivVip.setVisibility(View.VISIBLE);
        } else {
            viewHodler2.ivVip.setVisibility(View.GONE);
        }
        //是否推荐过
        if (twitterTetrun.getIsRecommand() == 1) {
            viewHodler2.ivTuijian.setChecked(true);
        } else {
            viewHodler2.ivTuijian.setChecked(false);
        }
        //是否点过赞
        if (twitterTetrun.getIsGood() == 1) {
            viewHodler2.ivDianz.setChecked(true);
        } else {
            viewHodler2.ivDianz.setChecked(false);
        }

        if (isIndex) {
            if (twitterTetrun.getIsFollow() == 1) {
                viewHodler2.ivGzhu.setVisibility(View.GONE);
            } else if (twitterTetrun.getUserInfo().getUserId() == userId) {
                viewHodler2.ivGzhu.setVisibility(View.GONE);
            } else {
                viewHodler2.ivGzhu.setOnCheckedChangeListener(null);
                viewHodler2.ivGzhu.setChecked(false);
                if (viewHodler2.ivGzhu.isChecked()) {
                    viewHodler2.ivGzhu.setVisibility(View.GONE);
                } else {
                    viewHodler2.ivGzhu.setVisibility(View.VISIBLE);
                }
            }
        } else {
            viewHodler2.ivGzhu.setVisibility(View.GONE);
        }
        //用户更多
        viewHodler2.ivBtnOther.setVisibility(View.VISIBLE);
        viewHodler2.tvNekname.setText(twitterTetrun.getUserInfo().getUserName());
        viewHodler2.tvTeam.setText(twitterTetrun.getPublishTime());
        long time = 0;
        try {
            time = DataUstils.stringToLong(twitterTetrun.getTwitterPropertyInfo().getPublishTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String handurl = userImageDbUtilts.dbgetUserHandUurl(twitterTetrun.getUserInfo().getUserId(), twitterTetrun.getUserInfo().getUserImage(), twitterTetrun.getUserInfo().getUserImageVer(), time);
        new ImageManager(context).display(viewHodler2.criIv, handurl);
    }

    /**
     * Same header binding as initData, for the grid layout.
     */
    private void initData3(CommFollowViewHodler3 viewHodler3, int position) {
        TwitterTetrunData twitterTetrun = listData.get(position);
        if (twitterTetrun.getRecUserNames() != null && twitterTetrun.getRecUserNames().size() > 0) {
            String tuiname = listData.get(position).getRecUserNames().get(0);
            if (tuiname != null && !"".equals(tuiname.replace(" ", ""))) {
                viewHodler3.tvTuiName.setText(tuiname);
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
        //是否是V1用户
        if (twitterTetrun.getUserInfo().getIsVip() == 1) {
            viewHodler3.ivVip.setVisibility(View.VISIBLE);
        } else {
            viewHodler3.ivVip.setVisibility(View.GONE);
        }
        //是否推荐过
        if (twitterTetrun.getIsRecommand() == 1) {
            viewHodler3.ivTuijian.setChecked(true);
        } else {
            viewHodler3.ivTuijian.setChecked(false);
        }
        //是否点过赞
        if (twitterTetrun.getIsGood() == 1) {
            viewHodler3.ivDianz.setChecked(true);
        } else {
            viewHodler3.ivDianz.setChecked(false);
        }

        if (isIndex) {
            if (twitterTetrun.getIsFollow() == 1) {
                viewHodler3.ivGzhu.setVisibility(View.GONE);
            } else if (twitterTetrun.getUserInfo().getUserId() == userId) {
                viewHodler3.ivGzhu.setVisibility(View.GONE);
            } else {
                viewHodler3.ivGzhu.setOnCheckedChangeListener(null);
                viewHodler3.ivGzhu.setChecked(false);
                if (viewHodler3.ivGzhu.isChecked()) {
                    viewHodler3.ivGzhu.setVisibility(View.GONE);
                } else {
                    viewHodler3.ivGzhu.setVisibility(View.VISIBLE);
                }
            }
        } else {
            viewHodler3.ivGzhu.setVisibility(View.GONE);
        }
        //用户更多
        viewHodler3.ivBtnOther.setVisibility(View.VISIBLE);
        viewHodler3.tvNekname.setText(twitterTetrun.getUserInfo().getUserName());
        viewHodler3.tvTeam.setText(twitterTetrun.getPublishTime());
        long time = 0;
        try {
            time = DataUstils.stringToLong(twitterTetrun.getTwitterPropertyInfo().getPublishTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String handurl = userImageDbUtilts.dbgetUserHandUurl(twitterTetrun.getUserInfo().getUserId(), twitterTetrun.getUserInfo().getUserImage(), twitterTetrun.getUserInfo().getUserImageVer(), time);
        new ImageManager(context).display(viewHodler3.criIv, handurl);
    }

    /**
     * Fills the body of a type 1 row: badge, flower or like button, title, rich content, counters,
     * one media block (video, article card or single image) and the first topic. Every conditional
     * view is reset to hidden first, so nothing shown for a post that used this holder before can
     * leak into this one.
     */
    private void initView(CommFollowViewHodler viewHodler, int position) {
        TwitterContentInfoData contentInfoData = listData.get(position).getTwitterContentInfo();
        TwitterPropertyInfoData propertyInfoData = listData.get(position).getTwitterPropertyInfo();
        //送花
        viewHodler.rlFlowers.setVisibility(View.GONE);
        //点赞
        viewHodler.rlDianz.setVisibility(View.INVISIBLE);
        viewHodler.ivSenset.setVisibility(View.GONE);
        viewHodler.ivZuozhe.setVisibility(View.GONE);
        viewHodler.ivBeiby.setVisibility(View.GONE);
        viewHodler.ivorstart.setVisibility(View.GONE);
        viewHodler.ivbiggood.setVisibility(View.GONE);
        viewHodler.iv11guanf.setVisibility(View.GONE);
        // Only the six status ids listed show a badge, and each shows exactly one. Any other value
        // leaves all six hidden from the reset above.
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
            default:
                break;
        }

        // The like layout starts INVISIBLE, not GONE, so it keeps its space when the flower layout
        // takes its place. recType 1 or 2 shows flowers only while myFlower is above zero; recType
        // 3 and any other value always show the like button.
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
        }
        //标题
        if (contentInfoData.getTitle() == null || "".equals(contentInfoData.getTitle().replace(" ", ""))) {
            viewHodler.tvTitle.setVisibility(View.GONE);
        } else {
            viewHodler.tvTitle.setVisibility(View.VISIBLE);
            viewHodler.tvTitle.setText(contentInfoData.getTitle());
        }
        if (contentInfoData.getTwitterContent() == null || "".equals(contentInfoData.getTwitterContent().replace(" ", ""))) {
            viewHodler.tvConten.setVisibility(View.GONE);
        } else {
            viewHodler.tvConten.setVisibility(View.VISIBLE);
            String s = contentInfoData.getTwitterContent();
            fuTextInit(viewHodler.tvConten, s);
            //表情处理
            EmojiUtils.setEmoji(context, viewHodler.tvConten);
        }
        // Counts of zero or less hide the number, and counts above 9999 are capped. For example, 0
        // hides the text, 42 shows "42" and 12345 shows "9999+". The same rule is used for
        // comments and likes below, and in checZan and checZanTuijian.
        if (propertyInfoData.getRecommandCount() <= 0) {
            viewHodler.tvTuijian.setVisibility(View.GONE);
        } else {
            viewHodler.tvTuijian.setVisibility(View.VISIBLE);
            if (propertyInfoData.getRecommandCount() > 9999) {
                viewHodler.tvTuijian.setText("9999+");
            } else {
                viewHodler.tvTuijian.setText("" + propertyInfoData.getRecommandCount());
            }
        }
        if (propertyInfoData.getCommentCount() <= 0) {
            viewHodler.tvPingl.setVisibility(View.GONE);
        } else {
            viewHodler.tvPingl.setVisibility(View.VISIBLE);
            if (propertyInfoData.getCommentCount() > 9999) {
                viewHodler.tvPingl.setText("9999+");
            } else {
                viewHodler.tvPingl.setText("" + propertyInfoData.getCommentCount());
            }
        }
        if (propertyInfoData.getGoodCount() <= 0) {
            viewHodler.tvDianz.setVisibility(View.GONE);
        } else {
            viewHodler.tvDianz.setVisibility(View.VISIBLE);
            if (propertyInfoData.getGoodCount() > 9999) {
                viewHodler.tvDianz.setText("9999+");
            } else {
                viewHodler.tvDianz.setText("" + propertyInfoData.getGoodCount());
            }

        }
        TwitterAttachMents attachMents = listData.get(position).getAttachments();
        // A video is shown only when the attachments have a video with at least one video id and
        // the post's video info has source 1. The thumbnail and player path come from
        // getVideoInfo, not from the attachment. Playback itself is left to the owner through
        // onPalyer.
        if (attachMents != null && attachMents.getVideo() != null && listData.get(position).getVideoInfo().getVideoSource() == 1 && attachMents.getVideo().getVideoId().size() > 0) {
            viewHodler.rlVideo.setVisibility(View.VISIBLE);
            viewHodler.rlData.setVisibility(View.GONE);
            viewHodler.rlLongData.setVisibility(View.GONE);
            viewHodler.ivVideo.setVisibility(View.VISIBLE);
            viewHodler.ivPlayer.setVisibility(View.VISIBLE);
            viewHodler.ijkVideoView.setVideoPath(listData.get(position).getVideoInfo().getVideoUrl());
            Glide.with(context.getApplicationContext())
                    .load(listData.get(position).getVideoInfo().getVideoImg()) // 缩略图
                    .asBitmap()
                    .placeholder(R.drawable.test_map_tow)
                    .into(viewHodler.ivVideo);
        } else {
            viewHodler.rlVideo.setVisibility(View.GONE);
            viewHodler.rlData.setVisibility(View.VISIBLE);
            // If there is no video, an attached article with an id above zero takes the article
            // card. Otherwise the first image is shown, or, when there are no images, the whole
            // data block is hidden.
            if (attachMents == null || attachMents.getArticle() == null || attachMents.getArticle().getArticleId() <= 0) {
                viewHodler.rlData.setVisibility(View.VISIBLE);
                viewHodler.rlLongData.setVisibility(View.GONE);
                if (attachMents != null && attachMents.getImgs() != null && attachMents.getImgs().size() > 0) {
                    viewHodler.rlData.setVisibility(View.VISIBLE);
                    // Only the first image's path2 is checked for a ".gif" ending, which turns on
                    // the animated-image marker. The image is still loaded asBitmap, so the row
                    // shows a still picture.
                    if (attachMents.getImgs().get(0).getPath2().endsWith(".gif")) {
                        viewHodler.ivDongtu.setVisibility(View.VISIBLE);
                    } else {
                        viewHodler.ivDongtu.setVisibility(View.GONE);
                    }
                    Glide.with(context.getApplicationContext())
                            .load(attachMents.getImgs().get(0).getPath2())
                            .asBitmap()
                            .placeholder(R.drawable.test_map_tow)
                            .into(viewHodler.bivData);
                } else {
                    viewHodler.rlData.setVisibility(View.GONE);
                }
            } else {
                viewHodler.rlData.setVisibility(View.GONE);
                viewHodler.rlLongData.setVisibility(View.VISIBLE);
                // On the article card, the extra marker is shown only when the post also has
                // attached images. The card's title and image come from the article content info,
                // and they are left unchanged when that info is missing.
                if (attachMents != null && attachMents.getImgs() != null && attachMents.getImgs().size() > 0) {
                    viewHodler.rlChePter.setVisibility(View.VISIBLE);
                } else {
                    viewHodler.rlChePter.setVisibility(View.GONE);
                }
                if (listData.get(position).getTwitterArticleContentInfo() != null) {
                    viewHodler.tvlongTitle.setText(listData.get(position).getTwitterArticleContentInfo().getTitle());
                    Glide.with(context.getApplicationContext())
                            .load(listData.get(position).getTwitterArticleContentInfo().getArticleImg())
                            .asBitmap()
                            .placeholder(R.drawable.test_map_tow)
                            .into(viewHodler.ivDataLong);
                }
            }
        }
        // Only the first topic is shown, even when a post has several.
        if (listData.get(position).getTopicInfos() != null && listData.get(position).getTopicInfos().size() > 0) {
            viewHodler.rlArea.setVisibility(View.VISIBLE);
            viewHodler.tvArea.setText(listData.get(position).getTopicInfos().get(0).getTopicName());
        } else {
            viewHodler.rlArea.setVisibility(View.GONE);
        }

    }

    /**
     * Body binding for two-image rows, with the same rules as initView for badges, flower or like,
     * title, content and counters. getItemViewType gives type 2 only for exactly two images, so
     * reading indexes 0 and 1 is in range.
     */
    private void initView2(CommFollowViewHodler2 viewHodler2, int position) {
        TwitterContentInfoData contentInfoData = listData.get(position).getTwitterContentInfo();
        TwitterPropertyInfoData propertyInfoData = listData.get(position).getTwitterPropertyInfo();
        //送花
        viewHodler2.rlFlowers.setVisibility(View.GONE);
        //点赞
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
            default:
                break;
        }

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
        }

        if (contentInfoData.getTitle() == null || "".equals(contentInfoData.getTitle().replace(" ", ""))) {
            viewHodler2.tvTitle.setVisibility(View.GONE);
        } else {
            viewHodler2.tvTitle.setVisibility(View.VISIBLE);
            viewHodler2.tvTitle.setText(contentInfoData.getTitle());
        }
        if (contentInfoData.getTwitterContent() == null || "".equals(contentInfoData.getTwitterContent().replace(" ", ""))) {
            viewHodler2.tvConten.setVisibility(View.GONE);
        } else {
            viewHodler2.tvConten.setVisibility(View.VISIBLE);
            String s = contentInfoData.getTwitterContent();
            fuTextInit(viewHodler2.tvConten, s);
            //表情处理
            EmojiUtils.setEmoji(context, viewHodler2.tvConten);
        }
        if (propertyInfoData.getRecommandCount() <= 0) {
            viewHodler2.tvTuijian.setVisibility(View.GONE);
        } else {
            viewHodler2.tvTuijian.setVisibility(View.VISIBLE);
            if (propertyInfoData.getRecommandCount() > 9999) {
                viewHodler2.tvTuijian.setText("9999+");
            } else {
                viewHodler2.tvTuijian.setText("" + propertyInfoData.getRecommandCount());
            }
        }
        if (propertyInfoData.getCommentCount() <= 0) {
            viewHodler2.tvPingl.setVisibility(View.GONE);
        } else {
            viewHodler2.tvPingl.setVisibility(View.VISIBLE);
            if (propertyInfoData.getCommentCount() > 9999) {
                viewHodler2.tvPingl.setText("9999+");
            } else {
                viewHodler2.tvPingl.setText("" + propertyInfoData.getCommentCount());
            }

        }
        if (propertyInfoData.getGoodCount() <= 0) {
            viewHodler2.tvDianz.setVisibility(View.GONE);
        } else {
            viewHodler2.tvDianz.setVisibility(View.VISIBLE);
            if (propertyInfoData.getGoodCount() > 9999) {
                viewHodler2.tvDianz.setText("9999+");
            } else {
                viewHodler2.tvDianz.setText("" + propertyInfoData.getGoodCount());
            }

        }
        TwitterAttachMents attachMents = listData.get(position).getAttachments();
        // Two-image rows load the path1 version of each image, while single-image rows use path2.
        // Full-screen browsing later uses path5 or path3.
        Glide.with(context.getApplicationContext())
                .load(attachMents.getImgs().get(0).getPath1())
                .placeholder(R.drawable.test_map_tow)
                .into(viewHodler2.ivDataLift);
        Glide.with(context.getApplicationContext())
                .load(attachMents.getImgs().get(1).getPath1())
                .placeholder(R.drawable.test_map_tow)
                .into(viewHodler2.ivDataRight);

        if (listData.get(position).getTopicInfos() != null && listData.get(position).getTopicInfos().size() > 0) {
            viewHodler2.rlArea.setVisibility(View.VISIBLE);
            viewHodler2.tvArea.setText(listData.get(position).getTopicInfos().get(0).getTopicName());
        } else {
            viewHodler2.rlArea.setVisibility(View.GONE);
        }
    }

    /**
     * Body binding for grid rows, with the same rules as initView, then a new NoScrollGridAdapter
     * over every attached image.
     */
    private void initView3(CommFollowViewHodler3 viewHodler3, final int position) {
        final TwitterContentInfoData contentInfoData = listData.get(position).getTwitterContentInfo();
        TwitterPropertyInfoData propertyInfoData = listData.get(position).getTwitterPropertyInfo();
        //送花
        viewHodler3.rlFlowers.setVisibility(View.GONE);
        //点赞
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
            default:
                break;
        }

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
        }

        if (contentInfoData.getTitle() == null || "".equals(contentInfoData.getTitle().replace(" ", ""))) {
            viewHodler3.tvTitle.setVisibility(View.GONE);
        } else {
            viewHodler3.tvTitle.setVisibility(View.VISIBLE);
            viewHodler3.tvTitle.setText(contentInfoData.getTitle());
        }
        if (contentInfoData.getTwitterContent() == null || "".equals(contentInfoData.getTwitterContent().replace(" ", ""))) {
            viewHodler3.tvConten.setVisibility(View.GONE);
        } else {
            viewHodler3.tvConten.setVisibility(View.VISIBLE);
            String s = contentInfoData.getTwitterContent();
            fuTextInit(viewHodler3.tvConten, s);
            //表情处理
            EmojiUtils.setEmoji(context, viewHodler3.tvConten);
        }
        if (propertyInfoData.getRecommandCount() <= 0) {
            viewHodler3.tvTuijian.setVisibility(View.GONE);
        } else {
            viewHodler3.tvTuijian.setVisibility(View.VISIBLE);
            if (propertyInfoData.getRecommandCount() > 9999) {
                viewHodler3.tvTuijian.setText("9999+");
            } else {
                viewHodler3.tvTuijian.setText("" + propertyInfoData.getRecommandCount());
            }
        }
        if (propertyInfoData.getCommentCount() <= 0) {
            viewHodler3.tvPingl.setVisibility(View.GONE);
        } else {
            viewHodler3.tvPingl.setVisibility(View.VISIBLE);
            if (propertyInfoData.getCommentCount() > 9999) {
                viewHodler3.tvPingl.setText("9999+");
            } else {
                viewHodler3.tvPingl.setText("" + propertyInfoData.getCommentCount());
            }
        }
        if (propertyInfoData.getGoodCount() <= 0) {
            viewHodler3.tvDianz.setVisibility(View.GONE);
        } else {
            viewHodler3.tvDianz.setVisibility(View.VISIBLE);
            if (propertyInfoData.getGoodCount() > 9999) {
                viewHodler3.tvDianz.setText("9999+");
            } else {
                viewHodler3.tvDianz.setText("" + propertyInfoData.getGoodCount());
            }

        }
        if (listData.get(position).getTopicInfos() != null && listData.get(position).getTopicInfos().size() > 0) {
            viewHodler3.rlArea.setVisibility(View.VISIBLE);
            viewHodler3.tvArea.setText(listData.get(position).getTopicInfos().get(0).getTopicName());
        } else {
            viewHodler3.rlArea.setVisibility(View.GONE);
        }
        TwitterAttachMents attachMents = listData.get(position).getAttachments();
        new ArrayList<>();
        viewHodler3.gridView.setVisibility(View.VISIBLE);
        // getItemViewType gives type 3 only for three or more images, so the attachments and image
        // list are not null here.
        List<TwitterImg> imgs = attachMents.getImgs();
        ViewGroup.LayoutParams params = viewHodler3.gridView.getLayoutParams();
        viewHodler3.gridView.setLayoutParams(params);
        // A new grid adapter is created on each bind, so a recycled grid never shows images from
        // another post.
        NoScrollGridAdapter adapter = new NoScrollGridAdapter(context, imgs);
        viewHodler3.gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Wires the clicks of a type 1 row. The shared listeners are created on first use. Every
     * interactive view is tagged with the position so the shared listener can find the row, and
     * the like and recommend checkboxes forward their touches to the surrounding layouts.
     */
    private void initListener(final View view, CommFollowViewHodler viewHodler, final int position) {
        if (listener == null) {
            listener = new FollowItemOnClickListener();
        }
        if (cheListener == null) {
            cheListener = new FollowItemOnCheccheListener();
        }

        // A new root listener is set on each bind. It ignores taps while the row is disabled
        // (pending posts) and otherwise passes the position from the root tag to itemOnclick.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.isEnabled()) {
                    tuijianListener.itemOnclick((int) v.getTag());
                }
            }
        });
        TwitterAttachMents attachMents = listData.get(position).getAttachments();
        // Only the first image is browsable, because a type 1 row shows at most one image. When
        // there are no images, any listener left on bivData by a previous bind stays in place.
        if (attachMents != null && attachMents.getImgs() != null && attachMents.getImgs().size() > 0) {
            final ArrayList<String> list1 = new ArrayList<String>();

            // The viewer gets path5 when it has non-space characters, otherwise path3. For
            // example, a path5 of " " is treated as missing and path3 is used.
            if (attachMents.getImgs().get(0).getPath5() != null && !"".equals(attachMents.getImgs().get(0).getPath5().replace(" ", ""))) {
                list1.add(attachMents.getImgs().get(0).getPath5());
            } else {
                list1.add(attachMents.getImgs().get(0).getPath3());
            }
            viewHodler.bivData.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    imageBrower(0, list1);
                }
            });
        }

        // 点击事件赋值
        listener.setPosition(position);
        // Tags must be refreshed on every bind, because recycled holders keep the tags of the post
        // they showed before, and the shared listener trusts them.
        viewHodler.ivBtnOther.setTag(position);
        viewHodler.rlTuijian.setTag(position);
        viewHodler.rlDianz.setTag(position);
        viewHodler.rlPingl.setTag(position);
        viewHodler.ivGzhu.setTag(position);
        viewHodler.criIv.setTag(position);
        viewHodler.tvNekname.setTag(position);
        viewHodler.tvTuiName.setTag(position);
        viewHodler.rlArea.setTag(position);
        viewHodler.rlLongData.setTag(position);//长图
        //送花花
        viewHodler.rlFlowers.setTag(position);
        // The flower layout also carries the row's like layout under R.id.rldianz, so the flower
        // handler can like the post and update the like count shown in this row.
        viewHodler.rlFlowers.setTag(R.id.rldianz, viewHodler.rlDianz);
        //送花花
        viewHodler.rlFlowers.setOnClickListener(listener);
        viewHodler.rlLongData.setOnClickListener(listener);//长图
        viewHodler.rlArea.setOnClickListener(listener);
        viewHodler.tvTuiName.setOnClickListener(listener);
        viewHodler.tvNekname.setOnClickListener(listener);
        viewHodler.criIv.setOnClickListener(listener);
        viewHodler.ivBtnOther.setOnClickListener(listener);
        viewHodler.rlTuijian.setOnClickListener(listener);
        viewHodler.rlDianz.setOnClickListener(listener);
        viewHodler.rlPingl.setOnClickListener(listener);

        // The follow listener is attached only after initData has reset the check state with the
        // listener detached.
        viewHodler.ivGzhu.setOnCheckedChangeListener(cheListener);
        // 推荐 点击事件
        viewHodler.ivTuijian.setOnTouchListener(new View.OnTouchListener() {

            // The checkbox consumes every touch event by returning true, so it never toggles
            // itself. On ACTION_UP it clicks the surrounding layout, and the shared listener then
            // decides the new state through checZanTuijian. This keeps the checkbox and the list
            // item in step.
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
        // 视频播放
        viewHodler.rlVideo.setTag(position);
        // Video taps pass the position from the tag to onPalyer; nothing happens if no owner
        // listener is set.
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

    //类型2会有两张图片
    private void initListener2(View view, final CommFollowViewHodler2 viewHodler2, final int position) {
        // Same click wiring as initListener for two-image rows, with no article card or video.
        // Both images open one viewer list that holds two URLs, starting at index 0 for the left
        // image and 1 for the right.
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
                    tuijianListener.itemOnclick((int) v.getTag());
                }
            }
        });
        TwitterAttachMents attachMents = listData.get(position).getAttachments();
        // The list is built from both images in order, each using path5 when it is non-blank and
        // path3 otherwise, so viewer index 0 is the left image and index 1 the right.
        final ArrayList<String> list2 = new ArrayList<String>();

        if (attachMents.getImgs().get(0).getPath5() != null && !"".equals(attachMents.getImgs().get(0).getPath5().replace(" ", ""))) {
            list2.add(attachMents.getImgs().get(0).getPath5());
        } else {
            list2.add(attachMents.getImgs().get(0).getPath3());
        }
        if (attachMents.getImgs().get(1).getPath5() != null && !"".equals(attachMents.getImgs().get(1).getPath5().replace(" ", ""))) {
            list2.add(attachMents.getImgs().get(1).getPath5());
        } else {
            list2.add(attachMents.getImgs().get(1).getPath3());
        }
        viewHodler2.ivDataLift.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imageBrower(0, list2);
            }
        });

        viewHodler2.ivDataRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imageBrower(1, list2);
            }
        });

        // 点击事件赋值
        viewHodler2.ivBtnOther.setTag(position);
        viewHodler2.rlTuijian.setTag(position);
        viewHodler2.rlDianz.setTag(position);
        viewHodler2.rlPingl.setTag(position);
        viewHodler2.ivGzhu.setTag(position);
        viewHodler2.criIv.setTag(position);
        viewHodler2.tvNekname.setTag(position);
        viewHodler2.tvTuiName.setTag(position);
        viewHodler2.rlArea.setTag(position);
        //送花花
        viewHodler2.rlFlowers.setTag(position);
        viewHodler2.rlFlowers.setTag(R.id.rldianz, viewHodler2.rlDianz);
        //送花花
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
        // 推荐 点击事件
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

    //类型3为多图九宫格
    private void initListener3(View view, final CommFollowViewHodler3 viewHodler3, final int position) {
        // Same click wiring for grid rows. Every image goes into one viewer list in attachment
        // order, and a tapped cell opens the viewer at that cell's index.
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
                    tuijianListener.itemOnclick((int) v.getTag());
                }
            }
        });
        TwitterAttachMents attachMents = listData.get(position).getAttachments();
        final ArrayList<String> list3 = new ArrayList<String>();
        // One URL per image, path5 when non-blank, else path3. With 4 images, list3 has 4 entries,
        // and tapping the third cell opens the viewer at index 2.
        for (int i = 0; i < attachMents.getImgs().size(); i++) {
            if (attachMents.getImgs().get(i).getPath5() != null && !"".equals(attachMents.getImgs().get(i).getPath5().replace(" ", ""))) {
                list3.add(attachMents.getImgs().get(i).getPath5());
            } else {
                list3.add(attachMents.getImgs().get(i).getPath3());
            }
        }
        viewHodler3.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position is the parameter of onItemClick, the tapped grid cell, not the row
                // position of the enclosing method.
                imageBrower(position, list3);
            }
        });

        // 点击事件赋值
        viewHodler3.ivBtnOther.setTag(position);
        viewHodler3.rlTuijian.setTag(position);
        viewHodler3.rlDianz.setTag(position);
        viewHodler3.rlPingl.setTag(position);
        viewHodler3.ivGzhu.setTag(position);
        viewHodler3.criIv.setTag(position);
        viewHodler3.tvNekname.setTag(position);
        viewHodler3.tvTuiName.setTag(position);
        viewHodler3.rlArea.setTag(position);
        //送花花
        viewHodler3.rlFlowers.setTag(position);
        viewHodler3.rlFlowers.setTag(R.id.rldianz, viewHodler3.rlDianz);
        //送花花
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
        // 推荐 点击事件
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
     * 显示发布中的推文信息
     *
     * @param viewHodler
     * @param position
     */
    private void showChesend(CommFollowViewHodler viewHodler, final int position) {
        // Draws a post that the user has just sent and the server has not yet returned. Name,
        // time, title and content come from the list item, the avatar is the signed-in user's
        // stored image, and pictures come from the local bitmaps in getListSend. Counters,
        // recommender line, follow button and more button are hidden, and the image click does
        // nothing.
        TwitterTetrunData twitterTetrun = listData.get(position);
        List<ImageItem> listItem = listData.get(position).getListSend();
        viewHodler.ivVip.setVisibility(View.GONE);//是否是V1用户
        viewHodler.ivTuijian.setChecked(false);//是否推荐过
        viewHodler.ivDianz.setChecked(false);//是否点过赞
        viewHodler.ivGzhu.setVisibility(View.GONE);
        viewHodler.tvNekname.setText(twitterTetrun.getUserName());
        viewHodler.tvTeam.setText(twitterTetrun.getPublishTime());
        viewHodler.llTuijian.setVisibility(View.GONE);
        // The pending row shows the signed-in user's own avatar URL from user preferences through
        // the Volley loader, with the same drawable as placeholder and on error.
        String url = userPreferences.getString(Constants.USER_IMAGE, "");
        viewHodler.criIv.setImageUrl(url, loader);
        viewHodler.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
        viewHodler.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
        TwitterContentInfoData contentInfoData = listData.get(position).getTwitterContentInfo();
        listData.get(position).getTwitterPropertyInfo();
        if (contentInfoData.getTitle() == null || "".equals(contentInfoData.getTitle().replace(" ", ""))) {
            viewHodler.tvTitle.setVisibility(View.GONE);
        } else {
            viewHodler.tvTitle.setVisibility(View.VISIBLE);
            viewHodler.tvTitle.setText(contentInfoData.getTitle());
        }
        if (contentInfoData.getTwitterContent() == null || "".equals(contentInfoData.getTwitterContent().replace(" ", ""))) {
            viewHodler.tvConten.setVisibility(View.GONE);
        } else {
            viewHodler.tvConten.setVisibility(View.VISIBLE);
            String s = contentInfoData.getTwitterContent();
            // Content is cut to 150 characters before HTML parsing, with "..." added. For example,
            // a 200-character text becomes its first 150 characters plus "...". A 150-character
            // text is left whole.
            if (contentInfoData.getTwitterContent().length() > 150) {
                s = s.substring(0, 150) + "...";
            }
            viewHodler.tvConten.setText(Html.fromHtml(s));
        }

        viewHodler.tvTuijian.setVisibility(View.GONE);
        viewHodler.tvPingl.setVisibility(View.GONE);
        viewHodler.tvDianz.setVisibility(View.GONE);
        viewHodler.ivBtnOther.setVisibility(View.GONE);
        final TwitterAttachMents attachMents = listData.get(position).getAttachments();

        if (attachMents != null && attachMents.getImgs() != null && attachMents.getImgs().size() > 0) {
            viewHodler.rlData.setVisibility(View.VISIBLE);

            // The picture is the first local bitmap from getListSend, not a downloaded image, so
            // it shows before any upload finishes.
            viewHodler.bivData.setImageBitmap(listItem.get(0).getBitmap());

            ArrayList<String> list1 = new ArrayList<String>();

            list1.add(attachMents.getImgs().get(0).getPath2());
            // An empty listener replaces the image-viewer listener a recycled holder may still
            // have from a published post, so tapping a pending image opens nothing.
            viewHodler.bivData.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        } else {
            viewHodler.rlData.setVisibility(View.GONE);
        }

    }

    private void showChesend2(CommFollowViewHodler2 viewHodler2, final int position) {
        // Pending version of the two-image row. Both pictures come from the first two local
        // bitmaps, each passed through BitmapUtil.toJunxinBitmap, and both image clicks are set to
        // do nothing.
        TwitterTetrunData twitterTetrun = listData.get(position);
        List<ImageItem> listItem = listData.get(position).getListSend();

        viewHodler2.ivVip.setVisibility(View.GONE);//是否是V1用户
        viewHodler2.ivTuijian.setChecked(false);//是否推荐过
        viewHodler2.ivDianz.setChecked(false);//是否点过赞
        viewHodler2.ivGzhu.setVisibility(View.GONE);
        viewHodler2.llTuijian.setVisibility(View.GONE);
        viewHodler2.ivBtnOther.setVisibility(View.GONE);
        viewHodler2.tvNekname.setText(twitterTetrun.getUserName());
        viewHodler2.tvTeam.setText(twitterTetrun.getPublishTime());
        String url = userPreferences.getString(Constants.USER_IMAGE, "");
        viewHodler2.criIv.setImageUrl(url, loader);
        viewHodler2.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
        viewHodler2.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
        TwitterContentInfoData contentInfoData = listData.get(position).getTwitterContentInfo();
        listData.get(position).getTwitterPropertyInfo();
        if (contentInfoData.getTitle() == null || "".equals(contentInfoData.getTitle().replace(" ", ""))) {
            viewHodler2.tvTitle.setVisibility(View.GONE);
        } else {
            viewHodler2.tvTitle.setVisibility(View.VISIBLE);
            viewHodler2.tvTitle.setText(contentInfoData.getTitle());
        }
        if (contentInfoData.getTwitterContent() == null || "".equals(contentInfoData.getTwitterContent().replace(" ", ""))) {
            viewHodler2.tvConten.setVisibility(View.GONE);
        } else {
            viewHodler2.tvConten.setVisibility(View.VISIBLE);
            String s = contentInfoData.getTwitterContent();
            if (contentInfoData.getTwitterContent().length() > 150) {
                s = s.substring(0, 150) + "...";
            }
            viewHodler2.tvConten.setText(Html.fromHtml(s));
        }
        viewHodler2.tvTuijian.setVisibility(View.GONE);
        viewHodler2.tvPingl.setVisibility(View.GONE);
        viewHodler2.tvDianz.setVisibility(View.GONE);
        TwitterAttachMents attachMents = listData.get(position).getAttachments();
        viewHodler2.ivDataLift.setVisibility(View.VISIBLE);
        viewHodler2.ivDataRight.setVisibility(View.VISIBLE);
        viewHodler2.ivDataLift.setImageBitmap(BitmapUtil.toJunxinBitmap(listItem.get(0).getBitmap()));
        viewHodler2.ivDataRight.setImageBitmap(BitmapUtil.toJunxinBitmap(listItem.get(1).getBitmap()));
        ArrayList<String> list2 = new ArrayList<String>();
        list2.add(attachMents.getImgs().get(0).getPath2());
        list2.add(attachMents.getImgs().get(1).getPath2());
        // Empty listeners replace any viewer listeners left from a previous published post in this
        // holder.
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
    /**
     * Pending version of the grid row. The grid is filled from a copy of the local ImageItem list
     * through NoScrollGridAdapterSend, and cell taps are set to do nothing.
     */
    private void showChesend3(CommFollowViewHodler3 viewHodler3, final int position) {
        TwitterTetrunData twitterTetrun = listData.get(position);
        List<ImageItem> listItem = listData.get(position).getListSend();

        viewHodler3.ivVip.setVisibility(View.GONE);//是否是V1用户
        viewHodler3.ivTuijian.setChecked(false);//是否推荐过
        viewHodler3.ivDianz.setChecked(false);//是否点过赞
        viewHodler3.ivGzhu.setVisibility(View.GONE);
        viewHodler3.ivBtnOther.setVisibility(View.GONE);
        viewHodler3.llTuijian.setVisibility(View.GONE);
        viewHodler3.tvNekname.setText(twitterTetrun.getUserName());
        viewHodler3.tvTeam.setText(twitterTetrun.getPublishTime());
        String url = userPreferences.getString(Constants.USER_IMAGE, "");
        viewHodler3.criIv.setImageUrl(url, loader);
        viewHodler3.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
        viewHodler3.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);
        TwitterContentInfoData contentInfoData = listData.get(position).getTwitterContentInfo();
        listData.get(position).getTwitterPropertyInfo();
        if (contentInfoData.getTitle() == null || "".equals(contentInfoData.getTitle().replace(" ", ""))) {
            viewHodler3.tvTitle.setVisibility(View.GONE);
        } else {
            viewHodler3.tvTitle.setVisibility(View.VISIBLE);
            viewHodler3.tvTitle.setText(contentInfoData.getTitle());
        }
        if (contentInfoData.getTwitterContent() == null || "".equals(contentInfoData.getTwitterContent().replace(" ", ""))) {
            viewHodler3.tvConten.setVisibility(View.GONE);
        } else {
            viewHodler3.tvConten.setVisibility(View.VISIBLE);
            String s = contentInfoData.getTwitterContent();
            if (contentInfoData.getTwitterContent().length() > 150) {
                s = s.substring(0, 150) + "...";
            }
            viewHodler3.tvConten.setText(Html.fromHtml(s));
        }
        viewHodler3.tvTuijian.setVisibility(View.GONE);
        viewHodler3.tvPingl.setVisibility(View.GONE);
        viewHodler3.tvDianz.setVisibility(View.GONE);
        TwitterAttachMents attachMents = listData.get(position).getAttachments();
        List<ImageItem> imgs = new ArrayList<>();
        viewHodler3.gridView.setVisibility(View.VISIBLE);
        imgs.addAll(listItem);
        ViewGroup.LayoutParams params = viewHodler3.gridView.getLayoutParams();
        viewHodler3.gridView.setLayoutParams(params);
        NoScrollGridAdapterSend adapter = new NoScrollGridAdapterSend(context, imgs);
        viewHodler3.gridView.setAdapter(adapter);
        ArrayList<String> list3 = new ArrayList<String>();
        for (int i = 0; i < attachMents.getImgs().size(); i++) {
            list3.add(attachMents.getImgs().get(i).getPath2());
        }
        // An empty item listener replaces the viewer listener a recycled grid may still carry.
        viewHodler3.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        adapter.notifyDataSetChanged();
    }


    /**
     * Opens the full-screen image viewer with the URL list under "image_urls" and the start index
     * under "image_index", then plays the same slide transition as the other screens opened here.
     */
    private void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }

    /**
     * Renders HTML content with clickable links routed through MyURLSpan, then limits it to 150
     * characters. The text is parsed and set first so that getText returns a Spannable. That
     * Spannable's URLSpans are then copied at the same ranges onto a fresh builder whose spans
     * were all cleared, so every other span from the HTML is dropped.
     */
    public void fuTextInit(TextView tv, String srt) {
        Html.fromHtml(srt);
        tv.setText(Html.fromHtml(srt));

        Spanned spanned1 = Html.fromHtml(srt);

        Spannable sp1 = (Spannable) spanned1;

        tv.setText(sp1);
        // The custom movement method lets the TextViewFixTouchConsume handle link taps within the
        // text.
        tv.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod
                .getInstance());

        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            int end = text.length();

            Spannable sp = (Spannable) tv.getText();

            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans removes every span copied from the text, including the original URLSpans.
            // Without it the default URL handling would still run alongside MyURLSpan.
            style.clearSpans();// should clear old spans

            // Each link keeps its original start and end, but its URL is now handled by
            // MyURLSpan.onClick instead of opening directly.
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Truncation is done on the styled text, after links are in place. A 180-character
            // result becomes its first 150 characters plus "...", and a link that crosses the cut
            // keeps only the part before it.
            if (style.length() > 150) {
                SpannableStringBuilder truncated = new SpannableStringBuilder(style.subSequence(0, 150));
                truncated.append("...");
                tv.setText(truncated);
            } else {
                tv.setText(style);
            }
        }
    }

    /**
     * Link span that draws links in a fixed color with no underline, and routes clicks either into
     * the app (topic or user page) or to the owner's onGotoUrl.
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

        /**
         * Both colors are set to fully transparent on click, so the tap draws no highlight box
         * around the link.
         */
        @Override
        public void onClick(View widget) {
            ((TextView) widget).setHighlightColor(Color.parseColor("#00000000"));
            ((TextView) widget).setLinkTextColor(Color.parseColor("#00000000"));
            String str = mUrl;
            // Any URL containing "http" anywhere goes to the owner through onGotoUrl. Other URLs
            // are parsed here for a query and path segments.
            if (!str.contains("http")) {
                String[] strats = str.split("/");
                String[] strs = str.split("\\?");
                Map<String, String> map = new HashMap<String, String>();
                // Query pairs are split on "&" and then "=", and pairs without a value are
                // skipped. For example, "x?type=1&tid=12" gives type "1" and tid "12". "x?flag"
                // gives an empty map.
                if (strs.length >= 2) {
                    String[] strcs = strs[1].split("&");
                    for (int i = 0; i < strcs.length; i++) {
                        String[] srtvs = strcs[i].split("=");
                        if (srtvs.length >= 2) {
                            map.put(srtvs[0], srtvs[1]);
                        }
                    }
                }
                String tname = map.get("type");
                // type "1" means a topic link. A missing or non-numeric tid makes Integer.valueOf
                // throw NumberFormatException, which is logged and ends the click.
                if (tname != null && tname.equals("1")) {
                    int tid;
                    try {
                        tid = Integer.valueOf(map.get("tid"));
                    } catch (NumberFormatException e) {
                        Log.i("oye", "url" + mUrl);
                        return;
                    }
                    initSendThemeData(tid);
                } else {
                    // Other internal links are treated as user links by path segment. "a/b/c/name"
                    // splits into four parts, and "name" (index 3) opens that user's page. Shorter
                    // paths are only logged.
                    if (strats.length >= 4) {
                        gotoTherIndex(strats[3]);
                    } else {
                        Log.i("oye", "url" + mUrl);
                    }
                }

            } else {
                tuijianListener.onGotoUrl(mUrl);
            }

        }
    }

    /**
     * Fetches topic info for a topic link and opens the topic screen when the response code is 0.
     * A progress dialog is shown just before queuing, and both the success and error callbacks
     * dismiss it.
     */
    private void initSendThemeData(int topicId) {
        String url = "https://api.community.example/api/" + gettopicinfo + "userId=" + userId
                + "&st=" + StringUtils.toST(st) + "&topicId=" + topicId;
        Response.Listener<ThemeAeraDataRetrun> listener = new Response.Listener<ThemeAeraDataRetrun>() {

            @Override
            public void onResponse(ThemeAeraDataRetrun themereta) {
                DialgoPressUtils.dismiss();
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
        MyCustomRequest<ThemeAeraDataRetrun> request = new MyCustomRequest<>(
                url, listener, errorListener, ThemeAeraDataRetrun.class);
        DialgoPressUtils.show(context);
        queue.add(request);
    }

    /**
     * The topic data is passed to the topic screen as JSON under "jstheme", with "istheme" set to
     * 0 and "isLog" to false.
     */
    public void gotoThemeData(ThemeAeraDataRetrun themereta) {
        Intent intent = new Intent(context, ThemeAreaDataActivity.class);
        String jstheme = new Gson().toJson(themereta.getData());
        intent.putExtra("istheme", 0);
        intent.putExtra("jstheme", jstheme);
        intent.putExtra("isLog", false);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }

    /**
     * The argument is sent under "otherUserName", so callers must pass a user name, as MyURLSpan
     * does with a path segment.
     */
    public void gotoTherIndex(String otgerUserId) {
        Intent intent = new Intent(context, OtherIndexActivity.class);
        intent.putExtra("otherUserName", otgerUserId);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }

    /**
     * 送花花
     *
     * @param posfl
     */
    private void initFlower(final RelativeLayout rlDianz, View v, final int posfl) {
        // Sends one flower to the post's author, with the author's recType attached. On code 0,
        // the returned data becomes the new flower count and is saved under USER_FLOWEROUNT. All
        // rows are rebound only when the count reaches zero or less, since only then do flower
        // buttons turn into like buttons.
        String url = "https://api.community.example/api/" + sendflower + "userId=" + userId + "&RecType=" + listData.get(posfl).getUserInfo().getRecType() +
                "&acceptUserId=" + listData.get(posfl).getUserInfo().getUserId() + "&flowerCount=1&st=" + StringUtils.toST(st);

        Response.Listener<FlowerRetrun> listener = new Response.Listener<FlowerRetrun>() {

            @Override
            public void onResponse(FlowerRetrun s) {
                if (s != null) {
                    if (s.getCode() == 0) {
                        myFlower = s.getData();
                        ShowToast.show("赠送成功", context);
                        // With flowers left, the rows are not rebound, because the flower buttons
                        // stay the same.
                        if (s.getData() <= 0) {
                            notifyDataSetChanged();
                        }
                        SharedPreferences.Editor editor = userPreferences.edit();
                        editor.putLong(Constants.USER_FLOWEROUNT, s.getData());
                        editor.commit();
                    } else {
                        ShowToast.show(s.getMessage(), context);
                        // Besides showing the server message, the 10000 code also sets the count
                        // to zero, saves it and rebinds all rows, so the flower buttons go away.
                        if (s.getCode() == 10000) {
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

        // Network failures are ignored here. The like that the flower click may have added is not
        // rolled back.
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        };
        MyCustomRequest<FlowerRetrun> request = new MyCustomRequest<FlowerRetrun>(url, listener, errorListener,
                FlowerRetrun.class);
        queue.add(request);

    }

    // 点击效果
    private void showAniw(CheckBox cheView) {
        // The animation plays once forward and once in reverse (repeat count 1, REVERSE mode).
        // Since fillAfter is false, the checkbox returns to its normal look.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.dyna_text_down_zan);
        anim.setFillAfter(false);
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        cheView.startAnimation(anim);
    }

    /**
     * Builds the follow or unfollow URL for the post's author and sends it. Nothing is sent when
     * IPUtils.getIp returns null. Flag 0 picks addfollow and also fades the button out, but only
     * when a checkbox is passed; the popup menu passes null. Flag 1 picks unfollow, and any other
     * value keeps addfollow.
     */
    private void initGuanzhuData(CompoundButton buttonView, int flag, int position) {
        String ip = IPUtils.getIp(context);
        if (ip != null) {
            long followId = listData.get(position).getUserInfo().getUserId();
            String action = addfollow;
            switch (flag) {
                case 0:
                    action = addfollow;
                    if (buttonView != null) {
                        hindView(buttonView);
                    }
                    break;
                case 1:
                    action = unfollow;
                    break;
                default:
                    break;
            }
            String url = "https://api.community.example/api/" + action + "userId=" + userId + "&followId=" + followId + "&st=" + StringUtils.toST(st);
            initGuanzhuSend(url, position);
        }
    }

    /**
     * Fades the follow checkbox out and sets it to GONE when the animation ends. Without the end
     * callback, the view would come back once the animation stopped.
     */
    private void hindView(final CompoundButton buttonView) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.gunz_alpha_hind);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                buttonView.setVisibility(View.GONE);

            }
        });
        buttonView.startAnimation(anim);
    }

    /**
     * Sends the follow request and updates the item's follow flag from the result. gzhu is copied
     * now because another tap could change it before the response arrives.
     */
    private void initGuanzhuSend(String url, final int post) {
        final int flag = gzhu;

        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {

            @Override
            public void onResponse(TuijianRetrun s) {
                if (s != null) {
                    ShowToast.show(s.getMessage(), context);
                    // On code 0, the local flag matches the action sent: follow gives isFollow 1,
                    // unfollow gives 0. Other codes only show the server message.
                    if (s.getCode() == 0 && flag == 0) {
                        listData.get(post).setIsFollow(1);
                    } else if (s.getCode() == 0) {
                        listData.get(post).setIsFollow(0);
                    }
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error every row is rebound, which redraws the follow checkbox from
                // the unchanged isFollow value and undoes the optimistic check.
                notifyDataSetChanged();
                ShowToast.show("数据访问失败", context);
            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url, listener, errorListener,
                TuijianRetrun.class);
        queue.add(request);
    }

    // 点赞 推荐
    private void initTuiZanData(int flag, int position) {
        // Maps a tuijian mode to its path (0 recommand, 1 setgood, 2 setbad, anything else
        // setgood) and sends it for the post's twitter id with ClientType=1.
        long tid = listData.get(position).getTwitterPropertyInfo().getTwitterId();
        String action = setgood;
        switch (flag) {
            case 0:
                action = recommand;
                break;
            case 1:
                action = setgood;
                break;
            case 2:
                action = setBad;
                break;
            default:
                break;
        }
        String url = "https://api.community.example/api/" + action + "userId=" + userId + "&ClientType=1&twitterId=" + tid + "&st=" + StringUtils.toST(st);
        initTuiZanDataSend(url, tid);
    }

    /**
     * Sends a like or recommend request. The twitter id and the mode copied from tuijian tell the
     * error handler which local change to undo.
     */
    private void initTuiZanDataSend(String url, final long tid) {
        final int flag = tuijian;
        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {

            @Override
            public void onResponse(TuijianRetrun s) {
                // Only a successful recommend reports to the owner, passing the data field of the
                // response to gettuijian. Successful likes and unlikes need nothing more, since
                // the counts were already changed locally.
                if (s.getCode() == 0) {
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
                ShowToast.show("数据访问失败", context);
                // Every item with the same twitter id is rolled back, in case the post appears
                // more than once. For example, a like that moved goodCount from 5 to 6 returns to
                // 5 with isGood 0, and a failed unlike goes from 4 back to 5 with isGood 1. A
                // rebind then redraws the counters.
                for (TwitterTetrunData data : listData) {
                    TwitterPropertyInfoData info = data.getTwitterPropertyInfo();
                    if (info != null && info.getTwitterId() == tid) {
                        if (flag == 0) {
                            info.setRecommandCount(info.getRecommandCount() - 1);
                            data.setIsRecommand(0);
                        } else if (flag == 1) {
                            info.setGoodCount(info.getGoodCount() - 1);
                            data.setIsGood(0);
                        } else if (flag == 2) {
                            info.setGoodCount(info.getGoodCount() + 1);
                            data.setIsGood(1);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url, listener, errorListener,
                TuijianRetrun.class);
        queue.add(request);
    }

    // 推荐
    public void checZanTuijian(CheckBox cheView, TextView textView, int pos) {
        // Optimistic recommend: only when the box is still unchecked, it raises the item's
        // recommend count, marks it recommended, updates the count text with the capping rule
        // (9999 becomes 10000 and shows "9999+"), checks the box and sets tuijian to 0. A checked
        // box leaves everything as it is.
        if (cheView == null) {
            return;
        }
        if (!cheView.isChecked()) {
            int recount = listData.get(pos).getTwitterPropertyInfo().getRecommandCount();
            recount++;
            listData.get(pos).getTwitterPropertyInfo().setRecommandCount(recount);
            listData.get(pos).setIsRecommand(1);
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
            // tuijian is set last, and the caller reads it right after this returns to choose the
            // recommand path.
            tuijian = 0;
        }

    }

    // 点赞
    public void checZan(CheckBox cheView, TextView textView, int pos1) {
        // Optimistic like toggle. A checked box becomes unchecked, the count drops by one, isGood
        // becomes 0 and tuijian becomes 2. An unchecked box becomes checked, the count rises by
        // one, isGood becomes 1 and tuijian becomes 1. For example, unliking at count 1 leaves 0
        // and hides the count text.
        Log.i("oye", "弹道导弹" + pos1);

        int goodCount = listData.get(pos1).getTwitterPropertyInfo().getGoodCount();
        if (cheView == null) {
            return;
        }
        // The current check state is read before it changes, so it tells which way the toggle
        // goes. The caller reads the new state afterwards to pick its analytics event.
        if (cheView.isChecked()) {
            tuijian = 2;
            cheView.setChecked(false);
            goodCount--;
            listData.get(pos1).getTwitterPropertyInfo().setGoodCount(goodCount);
            listData.get(pos1).setIsGood(0);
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

    // 收藏取消收藏
    private void initShcangData(int flag, int position) {
        // Builds the favorite (flag 0) or unfavorite (flag 1) URL for the post and sends it.
        // Nothing is sent when IPUtils.getIp returns null.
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
                default:
                    break;
            }
            String url = "https://api.community.example/api/" + action + "userId=" + userId + "&twitterId=" + twitterId + "&st=" + StringUtils.toST(st);
            initShcangDataSend(url, position);
        }
    }

    /**
     * Sends the favorite request. On code 0, the item's favorite flag is set to match the action,
     * so the popup shows the right label next time. shcang is copied before the request, as gzhu
     * is in initGuanzhuSend.
     */
    private void initShcangDataSend(String url, final int post) {
        final int flag = shcang;
        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {

            @Override
            public void onResponse(TuijianRetrun s) {
                if (s == null) {
                    return;
                }
                ShowToast.show(s.getMessage(), context);
                if (s.getCode() == 0 && flag == 0) {
                    listData.get(post).setIsFavorite(1);
                } else if (s.getCode() == 0) {
                    listData.get(post).setIsFavorite(0);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("数据访问失败", context);
            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url, listener, errorListener,
                TuijianRetrun.class);
        queue.add(request);
    }

    // 动态删除
    private void initDataDelte(int position) {
        // Builds the delete URL for the post and sends it. Nothing is sent when IPUtils.getIp
        // returns null.
        String ip = IPUtils.getIp(context);
        if (ip != null) {
            long twitterId = listData.get(position).getTwitterPropertyInfo().getTwitterId();
            String action = deltwitter;
            String url = "https://api.community.example/api/" + action + "userId=" + userId + "&twitterId=" + twitterId + "&st=" + StringUtils.toST(st);
            initDataDelteSend(url, position);
        }
    }

    private void initDataDelteSend(String url, final int post) {
        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {

            @Override
            public void onResponse(TuijianRetrun s) {
                // A -1 code shows nothing. Code 0 passes the position to the owner through updata,
                // and the adapter does not remove the item itself.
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
                ShowToast.show("数据访问失败", context);
            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url, listener, errorListener,
                TuijianRetrun.class);
        queue.add(request);
    }

    // 推荐 点赞 回链
    public interface TuijianListener {
        /**
         * Callbacks from the adapter to its owner. gettuijian receives the data of a successful
         * recommend response; the others receive a row position, or for onGotoUrl an http link
         * from the content.
         */
        public void gettuijian(long count);//推荐

        public void updata(int pos);//删除动态

        public void onPalyer(int pos);//视频播放

        public void plun(int pos);//评论

        public void onThemeclick(int pos);//进入主题

        public void itemOnclick(int pos);//文章详情

        public void onGotoUrl(String url);//打开链接
    }

    // 更多选择
    private void showOther(View v) {
        // Shows the more menu under the tapped button with favorite, follow, delete and report
        // actions for that row. The popup is measured before showing, so its width is known for
        // aligning its right edge with the button. Each action reads the row from its button's
        // tag, and it reads the current flags from the list item when tapped.
        View otherLayot = View.inflate(context, R.layout.popup_follow_item, null);
        final PopupWindow popupWindow = new PopupWindow(otherLayot, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with UNSPECIFIED gives the natural content width, before the popup has a
        // window to lay out in.
        otherLayot.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = otherLayot.getMeasuredWidth();
        otherLayot.getMeasuredHeight();
        int[] location = new int[2];
        // The background drawable, together with outside-touchable and focusable, lets a tap
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        v.getLocationOnScreen(location);
        Button btnShcang = (Button) otherLayot.findViewById(R.id.pupup_follow_item_shcang);
        Button btnGzhu = (Button) otherLayot.findViewById(R.id.pupup_follow_item_gzhu);
        Button btnShchu = (Button) otherLayot.findViewById(R.id.pupup_follow_item_shchu);
        Button btnJubao = (Button) otherLayot.findViewById(R.id.pupup_follow_item_jubao);
        Button btnPbi = (Button) otherLayot.findViewById(R.id.pupup_follow_item_pbi);
        // The row comes from the more button's tag and is copied onto each action button, since
        // the action listeners only get their own views.
        int post = (int) v.getTag();
        btnShcang.setTag(post);
        btnGzhu.setTag(post);
        btnShchu.setTag(post);
        btnJubao.setTag(post);
        if (listData.get(post).getIsReport() == 1) {
            btnJubao.setText("已举报");
        } else {
            btnJubao.setText("举报用户");
        }
        if (listData.get(post).getIsFavorite() == 1) {//收藏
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

        // For the user's own post, follow is hidden and delete is shown; for other posts the
        // reverse. The block button is always hidden.
        if (listData.get(post).getUserInfo().getUserId() == userId) {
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
        // Deleting asks for confirmation first. The popup is dismissed and the delete request is
        // sent only from the dialog's confirm callback.
        btnShchu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                ShowHintDialog showHintDialog = new ShowHintDialog();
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
        //关注
        btnGzhu.setOnClickListener(new View.OnClickListener() {

            // Follow is toggled from the item's current isFollow value. gzhu is set before the
            // call so initGuanzhuSend copies the matching mode. No checkbox is passed, so no
            // fade-out runs.
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                int post = (int) v.getTag();
                if (listData.get(post).getIsFollow() == 1) {
                    gzhu = 1;
                    initGuanzhuData(null, gzhu, post);
                } else {
                    gzhu = 0;
                    initGuanzhuData(null, gzhu, post);
                }

            }
        });

        // Favorite is toggled from isFavorite: 1 sends unfavorite, anything else sends favorite.
        btnShcang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                int post = (int) v.getTag();
                if (listData.get(post).getIsFavorite() == 1) {
                    shcang = 1;
                    initShcangData(shcang, post);
                } else {
                    shcang = 0;
                    initShcangData(shcang, post);
                }

            }
        });
        // A post already reported only shows a toast; otherwise the report request is sent.
        btnJubao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                int post = (int) v.getTag();
                if (listData.get(post).getIsReport() == 1) {
                    ShowToast.show("你已举报过此用户", context);
                } else {
                    initJubao(post);
                }

            }
        });

        // The x position aligns the popup's right edge with the button's right edge, and the y
        // position is 5 dp below the button. For example, a button at x=900 that is 60 px wide,
        // with a 300 px popup, gives x=660.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() - popupWidth, location[1] + v.getHeight()
                + DensityUtil.dip2px(context, 5.0F));
    }

    // 举报
    private void initJubao(final int post) {
        // Reports the post and stores the result in isReport: 1 on code 0, and 0 for any other
        // code. The app version code is sent along with the usual userId, twitterId and st.
        long twitterId = listData.get(post).getTwitterPropertyInfo().getTwitterId();
        MyApplication myApp = (MyApplication) context.getApplication();
        String url = "https://api.community.example/api/" + report + "userId=" + userId + "&twitterId=" + twitterId + "&st="
                + StringUtils.toST(st) + "&ver=" + myApp.getVerCode();
        Response.Listener<ReportRetrun> listener = new Response.Listener<ReportRetrun>() {

            @Override
            public void onResponse(ReportRetrun s) {
                if (s != null) {
                    ShowToast.show(s.getMessage(), context);
                    // Any non-zero code clears isReport, so the popup offers reporting again next
                    // time.
                    if (s.getCode() == 0) {
                        listData.get(post).setIsReport(1);
                    } else {
                        listData.get(post).setIsReport(0);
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
        MyCustomRequest<ReportRetrun> request = new MyCustomRequest<ReportRetrun>(url, listener, errorListener,
                ReportRetrun.class);
        queue.add(request);
    }
}
