/*
 * Binds a feed of posts (TwitterTetrunData) into a RecyclerView using one of three layouts, picked
 * by how many images a post carries: none or one (with video and article variants), exactly two,
 * or three and more in a grid. Each bind fills a row either from a locally pending post flagged
 * isChesend, using its local bitmaps and the stored user image, or from server data with counters,
 * badges, a follow box and click handlers. Clicks change listData and the visible widgets at once,
 * then send Volley GET requests through one static queue. Responses write flags back into
 * listData, and a failed like or recommend rolls its counts back. Navigation leaves through
 * Activity intents or the TuijianListener callbacks, and the fields tuijian, gzhu and shcang carry
 * each click's operation code to the request that follows it.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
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
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts each holder to the class that
 * onCreateViewHolder built for the same view type.
 */
public class RecyclerHotspotAdapter extends RecyclerView.Adapter {

    private Activity context;
    private List<TwitterTetrunData> listData;
    private LayoutInflater mLayoutInflater;
    private TuijianListener tuijianListener;
    private FollowItemOnClickListener listener;
    private FollowItemOnCheccheListener cheListener;
    /**
     * Points at sharedQueue, so every request this adapter sends, from any instance, goes through
     * the same Volley queue.
     */
    private RequestQueue queue;
    /**
     * Static and created lazily in the constructor, so it outlives any single adapter or Activity.
     */
    private static RequestQueue sharedQueue;
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    private UserImageDbUtilts userImageDbUtilts;
    /**
     * Each endpoint fragment ends in '?', so the request builders append the first query parameter
     * directly with no separator.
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
    private String report = "user/report?";
    /**
     * Id of the signed-in user; it goes into every request URL and is compared with post authors
     * to hide follow controls on the user's own posts.
     */
    private int userId;
    /**
     * Session token read once in the constructor; each URL passes it through StringUtils.toST
     * before appending it as the st parameter.
     */
    private String st;

    /**
     * Operation code written by checZan and checZanTuijian and read by initTuiZanData: 0 maps to
     * the recommand endpoint, 1 to setgood and 2 to setBad.
     */
    private int tuijian = 0;
    /**
     * Follow operation code: 0 sends addfollow and 1 sends unfollow; initGuanzhuSend copies it
     * when the request is built, so later changes do not affect a pending response.
     */
    private int gzhu = 0;
    /**
     * Favorite operation code: 0 sends favorite and 1 sends unfavorite; it is copied into the
     * response handler in the same way as gzhu.
     */
    private int shcang = 0;
    /**
     * When true, the follow checkbox and the popup follow button may show for other users' posts;
     * when false, both stay hidden in every row.
     */
    private boolean isIndex = true;
    private String gettopicinfo = "topic/gettopicinfo?";
    /**
     * Flower balance of the current user. A value above zero swaps the like button for the flower
     * button on rows whose author has recType 1 or 2; setFlower and initFlower update it.
     */
    private long myFlower;

    Gson gson;
    /**
     * Volley image loader over the shared queue and MyImageCache; the showChesend methods use it
     * to load the avatar of pending posts.
     */
    ImageLoader loader;

    /**
     * Screen width in pixels, read from the default display when the adapter is built.
     */
    float width;

    /**
     * Takes both preference stores and reads the token from pferences straight away, so pferences
     * must not be null; flowers seeds the balance that decides between the flower and like
     * buttons.
     */
    public RecyclerHotspotAdapter(Activity context, List<TwitterTetrunData> listData, SharedPreferences pferences,
                                  SharedPreferences userPreferences, int userId, long flowers) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.listData = listData;
        this.context = context;
        this.preferences = pferences;
        this.userPreferences = userPreferences;
        this.userId = userId;
        // Falls back to an empty token when none is stored; the value is still sent as-is through
        // StringUtils.toST.
        st = preferences.getString(Constants.ACCOUNT_ST, "");

        WindowManager wm = context.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        // Builds the queue from the application context, so the static field never holds a
        // reference to this Activity; later adapters reuse the same queue.
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        queue = sharedQueue;
        // Builds one ImageLoader per adapter on top of the shared queue and cache.
        loader=new ImageLoader(queue, MyImageCache.getInstance());
        gson = new Gson();
        // Used in the initData methods to resolve each author's avatar URL from id, image, image
        // version and publish time.
        userImageDbUtilts = new UserImageDbUtilts(context);
        myFlower = flowers;
    }

    /**
     * Rebinds every row, because whether a row shows rlFlowers or rlDianz depends on myFlower
     * being above zero.
     */
    public void setFlower(long flowers) {
        myFlower = flowers;
        notifyDataSetChanged();
    }

    /**
     * Holder for view type 1. Its layout holds three alternative media panels (single image, video
     * and long article), and initView shows at most one of them per bind.
     */
    private class CommFollowViewHodler extends RecyclerView.ViewHolder {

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
        private ImageView ivData;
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

        private TextView tvArea;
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

            tvArea = (TextView) view.findViewById(R.id.tv_index_area_name);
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
         * Returns the root row view; the bind code stores the position tag and the enabled state
         * on it.
         */
        public View getView() {
            return view;
        }
    }

    /**
     * Holder for view type 2: the same header and action bar as type 1, plus a left and a right
     * image for exactly two pictures.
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

        private TextView tvArea;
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

            tvArea = (TextView) view.findViewById(R.id.tv_index_area_name);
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
     * Holder for view type 3: the same header and action bar, plus a NoScrollGridView that shows
     * every attached image.
     */
    private class CommFollowViewHodler3 extends RecyclerView.ViewHolder {

        private View view;

        private ImageView ivBtnOther;
        private NoScrollGridView gridView;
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

        private TextView tvArea;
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

            tvArea = (TextView) view.findViewById(R.id.tv_index_area_name);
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
     * Chooses the layout from the image count. For example, 0 or 1 image gives 1, 2 images give 2
     * and 5 images give 3; a null list, a null item, null attachments or null images also give 1.
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType = 1;
        if (listData != null && listData.get(position) != null) {
            TwitterAttachMents attachments = listData.get(position).getAttachments();
            // The outer test requires more than one image, so the inner branches only choose
            // between 2 and 3.
            if (attachments != null && attachments.getImgs() != null && attachments.getImgs().size() > 1) {
                if (attachments.getImgs().size() == 2) {
                    itemViewType = 2;
                } else if (attachments.getImgs().size() >= 3) {
                    itemViewType = 3;
                }
            }
        }
        return itemViewType;
    }

    /**
     * Maps view types 1 to 3 onto their layouts; any other type would return null, but
     * getItemViewType only produces 1, 2 or 3.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_lvcomm_new_follow, parent, false);
                holder = new CommFollowViewHodler(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_lvcomm_new_follow_two, parent, false);
                holder = new CommFollowViewHodler2(view);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.item_lvcomm_follow_thero, parent, false);
                holder = new CommFollowViewHodler3(view);
                break;
        }
        return holder;
    }

    /**
     * Calls getItemViewType again to choose the cast, so the branch always matches the holder
     * class built for this position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                CommFollowViewHodler viewHodler = (CommFollowViewHodler) holder;
                View view = viewHodler.getView();
                // The root click listener reads this tag, and each bind overwrites it, so a
                // recycled view reports its current position.
                view.setTag(position);
                // Pending rows are disabled and filled from local data with no action listeners
                // bound; the root click handler skips disabled views.
                if (listData.get(position).isChesend()) {
                    view.setEnabled(false);
                    showChesend(viewHodler, position);
                } else {
                    view.setEnabled(true);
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
        }
    }


    /**
     * Reads listData directly, so the list passed to the constructor must not be null.
     */
    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void setTuijianListener(TuijianListener tuiListener) {
        this.tuijianListener = tuiListener;
    }

    /**
     * Callbacks through which the host screen handles actions the adapter does not perform itself.
     * Except for gettuijian (response data) and onGotoUrl (a link), every method receives a row
     * position read from a view tag.
     */
    public interface TuijianListener {
        void itemOnclick(int position);

        void gettuijian(long data);

        void plun(int potion);

        void onGotoUrl(String url);

        void updata(int posts);

        void onThemeclick(int tid);

        void onPalyer(int ptition);
    }


    /**
     * Fills the header of a type 1 row: recommender line, VIP badge, recommend and like check
     * states, follow checkbox, author name, time and avatar.
     */
    private void initData(CommFollowViewHodler viewHodler, int position) {
        TwitterTetrunData data = listData.get(position);
        // Only the first recommender name is shown; a null or empty list, or a name made only of
        // spaces, hides both the line and its divider.
        if (data.getRecUserNames() != null && data.getRecUserNames().size() > 0) {
            String name = data.getRecUserNames().get(0);
            if (name != null && !"".equals(name.replace(" ", ""))) {
                viewHodler.tvTuiName.setText(name);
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

        // getUserInfo() is dereferenced without a check, so every server post must carry user
        // info.
        if (data.getUserInfo().getIsVip() == 1) {
            viewHodler.ivVip.setVisibility(View.VISIBLE);
        } else {
            viewHodler.ivVip.setVisibility(View.GONE);
        }
        // These two boxes have no change listener in this adapter, so setting them here only
        // changes their look; their clicks go through the parent layouts.
        if (data.getIsRecommand() == 1) {
            viewHodler.ivTuijian.setChecked(true);
        } else {
            viewHodler.ivTuijian.setChecked(false);
        }
        if (data.getIsGood() == 1) {
            viewHodler.ivDianz.setChecked(true);
        } else {
            viewHodler.ivDianz.setChecked(false);
        }

        if (isIndex) {
            // An already-followed author and the user's own posts both hide the follow box.
            if (data.getIsFollow() == 1) {
                viewHodler.ivGzhu.setVisibility(View.GONE);
            } else {
                if (data.getUserInfo().getUserId() == userId) { //隐藏自己
                    viewHodler.ivGzhu.setVisibility(View.GONE);
                } else {
                    // Detaches the shared listener before resetting the box; otherwise a recycled
                    // holder whose box was checked would fire a follow or unfollow request during
                    // binding. initListener reattaches it afterwards.
                    viewHodler.ivGzhu.setOnCheckedChangeListener(null);
                    viewHodler.ivGzhu.setChecked(false);
                    viewHodler.ivGzhu.setVisibility(View.VISIBLE);
                }
            }
        } else {
            viewHodler.ivGzhu.setVisibility(View.GONE);
        }
        viewHodler.ivBtnOther.setVisibility(View.VISIBLE);
        viewHodler.tvNekname.setText(data.getUserInfo().getUserName());
        viewHodler.tvTeam.setText(data.getPublishTime());
        // The timer stays 0 if the publish time fails to parse, and it is still passed on to the
        // avatar lookup.
        long timer = 0;
        try {
            timer = DataUstils.stringToLong(data.getTwitterPropertyInfo().getPublishTime()) ;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The avatar URL comes from the local user image store, keyed by author id together with
        // the image name, version and parsed time.
        String handurl = userImageDbUtilts.dbgetUserHandUurl(data.getUserInfo().getUserId(),
                data.getUserInfo().getUserImage(), data.getUserInfo().getUserImageVer(), timer);

        new ImageManager(context).display(viewHodler.criIv, handurl);
    }

    /**
     * Same header logic as initData, for the two-image holder; changes to one of the three
     * initData methods need the same change in the others.
     */
    private void initData2(CommFollowViewHodler2 viewHodler2, int position) {
        TwitterTetrunData data = listData.get(position);
        if (data.getRecUserNames() != null && data.getRecUserNames().size() > 0) {
            // Reads the list again instead of using data, which is the same element.
            String name = listData.get(position).getRecUserNames().get(0);
            if (name != null && !"".equals(name.replace(" ", ""))) {
                viewHodler2.tvTuiName.setText(name);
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
        if (data.getUserInfo().getIsVip() == 1) {
            viewHodler2.ivVip.setVisibility(View.VISIBLE);
        } else {
            viewHodler2.ivVip.setVisibility(View.GONE);
        }
        if (data.getIsRecommand() == 1) {
            viewHodler2.ivTuijian.setChecked(true);
        } else {
            viewHodler2.ivTuijian.setChecked(false);
        }
        if (data.getIsGood() == 1) {
            viewHodler2.ivDianz.setChecked(true);
        } else {
            viewHodler2.ivDianz.setChecked(false);
        }

        // The follow box gets the same reset-before-reattach treatment as in initData, for the
        // same reason.
        if (isIndex) {
            if (data.getIsFollow() == 1) {
                viewHodler2.ivGzhu.setVisibility(View.GONE);
            } else {
                if (data.getUserInfo().getUserId() == userId) {
                    viewHodler2.ivGzhu.setVisibility(View.GONE);
                } else {
                    viewHodler2.ivGzhu.setOnCheckedChangeListener(null);
                    viewHodler2.ivGzhu.setChecked(false);
                    viewHodler2.ivGzhu.setVisibility(View.VISIBLE);
                }
            }
        } else {
            viewHodler2.ivGzhu.setVisibility(View.GONE);
        }

        viewHodler2.ivBtnOther.setVisibility(View.VISIBLE);
        viewHodler2.tvNekname.setText(data.getUserInfo().getUserName());
        viewHodler2.tvTeam.setText(data.getPublishTime());

        long timer = 0;
        try {
            timer = DataUstils.stringToLong(data.getTwitterPropertyInfo().getPublishTime()) ;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String handurl = userImageDbUtilts.dbgetUserHandUurl(data.getUserInfo().getUserId(),
                data.getUserInfo().getUserImage(), data.getUserInfo().getUserImageVer(), timer);

        new ImageManager(context).display(viewHodler2.criIv, handurl);
    }

    /**
     * Same header logic as initData, for the grid holder.
     */
    private void initData3(CommFollowViewHodler3 viewHodler3, int position) {
        TwitterTetrunData data = listData.get(position);
        if (data.getRecUserNames() != null && data.getRecUserNames().size() > 0) {
            String name = listData.get(position).getRecUserNames().get(0);
            if (name != null && !"".equals(name.replace(" ", ""))) {
                viewHodler3.tvTuiName.setText(name);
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
        if (data.getUserInfo().getIsVip() == 1) {
            viewHodler3.ivVip.setVisibility(View.VISIBLE);
        } else {
            viewHodler3.ivVip.setVisibility(View.GONE);
        }
        if (data.getIsRecommand() == 1) {
            viewHodler3.ivTuijian.setChecked(true);
        } else {
            viewHodler3.ivTuijian.setChecked(false);
        }
        if (data.getIsGood() == 1) {
            viewHodler3.ivDianz.setChecked(true);
        } else {
            viewHodler3.ivDianz.setChecked(false);
        }

        // Hides the follow box on followed authors and on the user's own posts; otherwise it is
        // shown unchecked with its listener detached until initListener3 runs.
        if (isIndex) {
            if (data.getIsFollow() == 1) {
                viewHodler3.ivGzhu.setVisibility(View.GONE);
            } else {
                if (data.getUserInfo().getUserId() == userId) {
                    viewHodler3.ivGzhu.setVisibility(View.GONE);
                } else {
                    viewHodler3.ivGzhu.setOnCheckedChangeListener(null);
                    viewHodler3.ivGzhu.setChecked(false);
                    viewHodler3.ivGzhu.setVisibility(View.VISIBLE);
                }
            }
        } else {
            viewHodler3.ivGzhu.setVisibility(View.GONE);
        }

        viewHodler3.ivBtnOther.setVisibility(View.VISIBLE);
        viewHodler3.tvNekname.setText(data.getUserInfo().getUserName());
        viewHodler3.tvTeam.setText(data.getPublishTime());

        long timer = 0;
        try {
            timer = DataUstils.stringToLong(data.getTwitterPropertyInfo().getPublishTime()) ;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String handurl = userImageDbUtilts.dbgetUserHandUurl(data.getUserInfo().getUserId(),
                data.getUserInfo().getUserImage(), data.getUserInfo().getUserImageVer(), timer);
        new ImageManager(context).display(viewHodler3.criIv, handurl);
    }

    /**
     * Fills the body of a type 1 row: author badge, flower or like button, title, rich content,
     * counters, one media panel (video, article or single image) and the first topic.
     */
    private void initView(CommFollowViewHodler viewHodler, int position) {
        TwitterContentInfoData contentInfo = listData.get(position).getTwitterContentInfo();
        final TwitterPropertyInfoData propertyInfo = listData.get(position).getTwitterPropertyInfo();

        // Resets every optional view first, because holders are recycled; the switches below then
        // turn on at most one badge and one of the two buttons.
        viewHodler.rlFlowers.setVisibility(View.GONE);
        // INVISIBLE, unlike GONE, keeps the like button's space in the action bar while it is
        // hidden.
        viewHodler.rlDianz.setVisibility(View.INVISIBLE);

        viewHodler.ivSenset.setVisibility(View.GONE);
        viewHodler.ivZuozhe.setVisibility(View.GONE);
        viewHodler.ivBeiby.setVisibility(View.GONE);
        viewHodler.ivorstart.setVisibility(View.GONE);
        viewHodler.ivbiggood.setVisibility(View.GONE);
        viewHodler.iv11guanf.setVisibility(View.GONE);

        // Each listed status id shows exactly one badge image; any other value leaves all six
        // hidden.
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

        // For recType 1 or 2, a positive flower balance shows the flower button and the like
        // button stays invisible. For example, recType 2 with myFlower 3 shows rlFlowers; the same
        // row with myFlower 0, or any row with recType 3 or another value, shows rlDianz.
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

        // A title made only of ASCII spaces counts as empty; other whitespace such as tabs does
        // not.
        if (contentInfo.getTitle() != null && !"".equals(contentInfo.getTitle().replace(" ", ""))) {
            viewHodler.tvTitle.setVisibility(View.VISIBLE);
            viewHodler.tvTitle.setText(contentInfo.getTitle());
        } else {
            viewHodler.tvTitle.setVisibility(View.GONE);
        }


        // fuTextInit renders the HTML, rewires links and truncates; EmojiUtils then runs on the
        // text that is already styled.
        if (contentInfo.getTwitterContent() != null &&
                !"".equals(contentInfo.getTwitterContent().replace(" ", ""))) {
            viewHodler.tvConten.setVisibility(View.VISIBLE);
            String s = contentInfo.getTwitterContent();
            fuTextInit(viewHodler.tvConten, s);
            EmojiUtils.setEmoji(context, viewHodler.tvConten);


        } else {
            viewHodler.tvConten.setVisibility(View.GONE);
        }

        // A count of zero or less hides the number, and any count above 9999 shows as "9999+"; for
        // example 12345 shows "9999+" and 37 shows "37".
        if (propertyInfo.getRecommandCount() <= 0) {
            viewHodler.tvTuijian.setVisibility(View.GONE);
        } else {
            viewHodler.tvTuijian.setVisibility(View.VISIBLE);
            if (propertyInfo.getRecommandCount() > 9999) {
                viewHodler.tvTuijian.setText("9999+");
            } else {
                viewHodler.tvTuijian.setText("" + propertyInfo.getRecommandCount());
            }
        }
        if (propertyInfo.getCommentCount() <= 0) {
            viewHodler.tvPingl.setVisibility(View.GONE);
        } else {
            viewHodler.tvPingl.setVisibility(View.VISIBLE);
            if (propertyInfo.getRecommandCount() > 9999) {
                viewHodler.tvPingl.setText("9999+");
            } else {
                viewHodler.tvPingl.setText("" + propertyInfo.getCommentCount());
            }
        }

        if (propertyInfo.getGoodCount() <= 0) {
            viewHodler.tvDianz.setVisibility(View.GONE);
        } else {
            viewHodler.tvDianz.setVisibility(View.VISIBLE);
            if (propertyInfo.getRecommandCount() > 9999) {
                viewHodler.tvDianz.setText("9999+");
            } else {
                viewHodler.tvDianz.setText("" + propertyInfo.getGoodCount());
            }
        }

        // The video panel needs a video attachment, a video source of 1 and a non-empty video id
        // list; getVideoInfo() is then used without a null check.
        TwitterAttachMents attachments = listData.get(position).getAttachments();
        if (attachments.getVideo() != null &&
                listData.get(position).getVideoInfo().getVideoSource() == 1 &&
                attachments.getVideo().getVideoId().size() > 0) {
            viewHodler.rlVideo.setVisibility(View.VISIBLE);
            viewHodler.rlData.setVisibility(View.GONE);
            viewHodler.rlLongData.setVisibility(View.GONE);

            viewHodler.ivVideo.setVisibility(View.VISIBLE);
            viewHodler.ivPlayer.setVisibility(View.VISIBLE);
            // Only the path is set here; playback is left to the host through the onPalyer
            // callback that initListener wires to rlVideo.
            viewHodler.ijkVideoView.setVideoPath(listData.get(position).getVideoInfo().getVideoUrl());
            // Glide draws the placeholder while the cover frame loads into ivVideo.
            Glide.with(context.getApplicationContext())
                    .load(listData.get(position).getVideoInfo().getVideoImg())
                    .asBitmap()
                    .placeholder(R.drawable.test_map_tow) //加载中的图片
                    .into(viewHodler.ivVideo);
        } else {
            viewHodler.rlVideo.setVisibility(View.GONE);
            viewHodler.rlData.setVisibility(View.VISIBLE);
            // An article id above zero shows the long-article panel instead of the image panel;
            // rlChePter appears only when the post also has images.
            if (attachments.getArticle() != null && attachments.getArticle().getArticleId() > 0) {
                viewHodler.rlData.setVisibility(View.GONE);
                viewHodler.rlLongData.setVisibility(View.VISIBLE);
                if (attachments != null && attachments.getImgs() != null && attachments.getImgs().size() > 0) {
                    viewHodler.rlChePter.setVisibility(View.VISIBLE);
                } else {
                    viewHodler.rlChePter.setVisibility(View.GONE);
                }
                // Title and cover are filled only when article content info exists; otherwise the
                // recycled views keep whatever an earlier bind left in them.
                if (listData.get(position).getTwitterArticleContentInfo() != null) {

                    viewHodler.tvlongTitle.setText(listData.get(position).getTwitterArticleContentInfo().getTitle());
                    Glide.with(context.getApplicationContext())
                            .load(listData.get(position).getTwitterArticleContentInfo().getArticleImg())
                            .asBitmap()
                            .placeholder(R.drawable.test_map_tow) //加载中的图片
                            .into(viewHodler.ivDataLong);
                }

            } else {
                viewHodler.rlData.setVisibility(View.VISIBLE);
                viewHodler.rlLongData.setVisibility(View.GONE);

                // Shows the first image's path2 as a thumbnail; with no images the whole panel is
                // hidden.
                if (attachments != null && attachments.getImgs() != null && attachments.getImgs().size() > 0) {
                    viewHodler.rlData.setVisibility(View.VISIBLE);
                    // The check is case-sensitive, so only a lowercase ".gif" suffix shows the
                    // animated-image marker.
                    if (attachments.getImgs().get(0).getPath2().endsWith(".gif")) {
                        viewHodler.ivDongtu.setVisibility(View.VISIBLE);
                    } else {
                        viewHodler.ivDongtu.setVisibility(View.GONE);
                    }
                    Glide.with(context.getApplicationContext())
                            .load(attachments.getImgs().get(0).getPath2())
                            .asBitmap()
                            .placeholder(R.drawable.test_map_tow) //加载中的图片
                            .into(viewHodler.bivData);
                } else {
                    viewHodler.rlData.setVisibility(View.GONE);
                }
            }
        }

        //话题
        if (listData.get(position).getTopicInfos() != null && listData.get(position).getTopicInfos().size() > 0) {
            viewHodler.rlArea.setVisibility(View.VISIBLE);
            viewHodler.tvArea.setText(listData.get(position).getTopicInfos().get(0).getTopicName());
        } else {
            viewHodler.rlArea.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the body of a two-image row with the same badge, button, text and counter rules as
     * initView, then loads both pictures.
     */
    private void initView2(CommFollowViewHodler2 viewHodler2, int position) {
        TwitterContentInfoData contentInfo = listData.get(position).getTwitterContentInfo();
        TwitterPropertyInfoData propertyInfo = listData.get(position).getTwitterPropertyInfo();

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

        // Same recType rule as initView: recType 1 or 2 with a positive balance shows rlFlowers;
        // any other case shows rlDianz.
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
        if (contentInfo.getTitle() != null && !"".equals(contentInfo.getTitle().replace(" ", ""))) {
            viewHodler2.tvTitle.setVisibility(View.VISIBLE);
            viewHodler2.tvTitle.setText(contentInfo.getTitle());
        } else {
            viewHodler2.tvTitle.setVisibility(View.GONE);
        }
        if (contentInfo.getTwitterContent() != null &&
                !"".equals(contentInfo.getTwitterContent().replace(" ", ""))) {
            viewHodler2.tvConten.setVisibility(View.VISIBLE);
            String s = contentInfo.getTwitterContent();
            fuTextInit(viewHodler2.tvConten, s);
            EmojiUtils.setEmoji(context, viewHodler2.tvConten);
        } else {
            viewHodler2.tvConten.setVisibility(View.GONE);
        }


        if (propertyInfo.getRecommandCount() <= 0) {
            viewHodler2.tvTuijian.setVisibility(View.GONE);
        } else {
            viewHodler2.tvTuijian.setVisibility(View.VISIBLE);
            if (propertyInfo.getRecommandCount() > 9999) {
                viewHodler2.tvTuijian.setText("9999+");
            } else {
                viewHodler2.tvTuijian.setText("" + propertyInfo.getRecommandCount());
            }
        }
        if (propertyInfo.getCommentCount() <= 0) {
            viewHodler2.tvPingl.setVisibility(View.GONE);
        } else {
            viewHodler2.tvPingl.setVisibility(View.VISIBLE);
            if (propertyInfo.getRecommandCount() > 9999) {
                viewHodler2.tvPingl.setText("9999+");
            } else {
                viewHodler2.tvPingl.setText("" + propertyInfo.getCommentCount());
            }
        }

        if (propertyInfo.getGoodCount() <= 0) {
            viewHodler2.tvDianz.setVisibility(View.GONE);
        } else {
            viewHodler2.tvDianz.setVisibility(View.VISIBLE);
            if (propertyInfo.getRecommandCount() > 9999) {
                viewHodler2.tvDianz.setText("9999+");
            } else {
                viewHodler2.tvDianz.setText("" + propertyInfo.getGoodCount());
            }
        }
        TwitterAttachMents attachments = listData.get(position).getAttachments();

        ImageLoader imageLoader = new ImageLoader(queue, MyImageCache.getInstance());
        float w = (width - DensityUtil.dip2px(context, 2)) / 2;

        // Indexes 0 and 1 are read without checks; view type 2 guarantees exactly two images. The
        // thumbnails use path1, while the viewer opened by initListener2 gets path5 or path3.
        Glide.with(context.getApplicationContext())
                .load(attachments.getImgs().get(0).getPath1())
                .asBitmap()
                .placeholder(R.drawable.test_map_tow) //加载中的图片
                .into(viewHodler2.ivDataLift);

        Glide.with(context.getApplicationContext())
                .load(attachments.getImgs().get(1).getPath1())
                .asBitmap()
                .placeholder(R.drawable.test_map_tow) //加载中的图片
                .into(viewHodler2.ivDataRight);


        // Only the first topic is shown.
        if (listData.get(position).getTopicInfos() != null && listData.get(position).getTopicInfos().size() > 0) {
            viewHodler2.rlArea.setVisibility(View.VISIBLE);
            viewHodler2.tvArea.setText(listData.get(position).getTopicInfos().get(0).getTopicName());
        } else {
            viewHodler2.rlArea.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the body of a grid row with the same rules as initView and hands every attached image
     * to a NoScrollGridAdapter.
     */
    private void initView3(CommFollowViewHodler3 viewHodler3, final int position) {
        TwitterContentInfoData contentInfo = listData.get(position).getTwitterContentInfo();
        TwitterPropertyInfoData propertyInfo = listData.get(position).getTwitterPropertyInfo();

        viewHodler3.rlFlowers.setVisibility(View.GONE);
        viewHodler3.rlDianz.setVisibility(View.INVISIBLE);
        viewHodler3.ivSenset.setVisibility(View.GONE);
        viewHodler3.ivZuozhe.setVisibility(View.GONE);
        viewHodler3.ivBeiby.setVisibility(View.GONE);
        viewHodler3.ivorstart.setVisibility(View.GONE);
        viewHodler3.ivbiggood.setVisibility(View.GONE);
        viewHodler3.iv11guanf.setVisibility(View.GONE);
        // Status id badges, set after all six were hidden above, as in initView.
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

        if (contentInfo.getTitle() != null && !"".equals(contentInfo.getTitle().replace(" ", ""))) {
            viewHodler3.tvTitle.setVisibility(View.VISIBLE);
            viewHodler3.tvTitle.setText(contentInfo.getTitle());
        } else {
            viewHodler3.tvTitle.setVisibility(View.GONE);
        }
        if (contentInfo.getTwitterContent() != null &&
                !"".equals(contentInfo.getTwitterContent().replace(" ", ""))) {
            viewHodler3.tvConten.setVisibility(View.VISIBLE);
            String s = contentInfo.getTwitterContent();

            fuTextInit(viewHodler3.tvConten, s);
            EmojiUtils.setEmoji(context, viewHodler3.tvConten);
        } else {
            viewHodler3.tvConten.setVisibility(View.GONE);
        }

        if (propertyInfo.getRecommandCount() <= 0) {
            viewHodler3.tvTuijian.setVisibility(View.GONE);
        } else {
            viewHodler3.tvTuijian.setVisibility(View.VISIBLE);
            if (propertyInfo.getRecommandCount() > 9999) {
                viewHodler3.tvTuijian.setText("9999+");
            } else {
                viewHodler3.tvTuijian.setText("" + propertyInfo.getRecommandCount());
            }
        }
        if (propertyInfo.getCommentCount() <= 0) {
            viewHodler3.tvPingl.setVisibility(View.GONE);
        } else {
            viewHodler3.tvPingl.setVisibility(View.VISIBLE);
            if (propertyInfo.getRecommandCount() > 9999) {
                viewHodler3.tvPingl.setText("9999+");
            } else {
                viewHodler3.tvPingl.setText("" + propertyInfo.getCommentCount());
            }
        }

        if (propertyInfo.getGoodCount() <= 0) {
            viewHodler3.tvDianz.setVisibility(View.GONE);
        } else {
            viewHodler3.tvDianz.setVisibility(View.VISIBLE);
            if (propertyInfo.getRecommandCount() > 9999) {
                viewHodler3.tvDianz.setText("9999+");
            } else {
                viewHodler3.tvDianz.setText("" + propertyInfo.getGoodCount());
            }
        }

        // Topic area is filled before the grid here, unlike initView; the order does not affect
        // the result since they are independent views.
        if (listData.get(position).getTopicInfos() != null && listData.get(position).getTopicInfos().size() > 0) {
            viewHodler3.rlArea.setVisibility(View.VISIBLE);
            viewHodler3.tvArea.setText(listData.get(position).getTopicInfos().get(0).getTopicName());
        } else {
            viewHodler3.rlArea.setVisibility(View.GONE);
        }


        TwitterAttachMents attachments = listData.get(position).getAttachments();
        final List<String> list = new ArrayList<>();

        viewHodler3.gridView.setVisibility(View.VISIBLE);

        // getImgs() is non-null here because view type 3 requires at least three images.
        final List<TwitterImg> imgs = attachments.getImgs();
        ViewGroup.LayoutParams layoutParams = viewHodler3.gridView.getLayoutParams();
        viewHodler3.gridView.setLayoutParams(layoutParams);

        // A new grid adapter is built on every bind, so a recycled grid never shows the previous
        // row's images.
        NoScrollGridAdapter adapter = new NoScrollGridAdapter(context, imgs);
        viewHodler3.gridView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

    }

    /**
     * Wires a type 1 row's clicks. Every clickable view gets the row position as its tag, because
     * one shared click listener and one shared checked-change listener serve all rows and tell
     * them apart only by tag.
     */
    private void initListener(View view, CommFollowViewHodler viewHodler, int position) {
        // Both listeners are created lazily on the first bind and reused for every later row.
        if (listener == null) {
            listener = new FollowItemOnClickListener();
        }
        if (cheListener == null) {
            cheListener = new FollowItemOnCheccheListener();
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pending rows are disabled in onBindViewHolder, so a tap on them does nothing;
                // tuijianListener must be set before an enabled row is tapped.
                if (v.isEnabled()) {
                    tuijianListener.itemOnclick((int) v.getTag());
                }
            }
        });
        TwitterAttachMents attachment = listData.get(position).getAttachments();

        // The viewer gets the larger path5 when it is non-blank, otherwise path3; the thumbnail
        // itself used path2.
        if (attachment != null && attachment.getImgs() != null && attachment.getImgs().size() > 0) {
            final ArrayList<String> list1 = new ArrayList<>();
            if (attachment.getImgs().get(0).getPath5() != null &&
                    !"".equals(attachment.getImgs().get(0).getPath5().replace(" ", ""))) {
                list1.add(attachment.getImgs().get(0).getPath5());
            } else {
                list1.add(attachment.getImgs().get(0).getPath3());
            }
            viewHodler.bivData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageBrower(0, list1);
                }
            });
        }
        listener.setPosition(position);
        viewHodler.ivBtnOther.setTag(position);
        viewHodler.rlTuijian.setTag(position);
        viewHodler.rlDianz.setTag(position);
        viewHodler.rlPingl.setTag(position);
        viewHodler.ivGzhu.setTag(position);
        viewHodler.criIv.setTag(position);
        viewHodler.tvNekname.setTag(position);
        viewHodler.tvTuiName.setTag(position);
        viewHodler.rlArea.setTag(position);
        viewHodler.rlFlowers.setTag(position);
        // Stores the sibling like layout under a second tag key so the flower handler can find and
        // update the like checkbox and counter of the same row.
        viewHodler.rlFlowers.setTag(R.id.rldianz, viewHodler.rlDianz);
        viewHodler.rlFlowers.setOnClickListener(listener);
        viewHodler.rlLongData.setTag(position);

        viewHodler.rlLongData.setOnClickListener(listener);
        viewHodler.rlArea.setOnClickListener(listener);
        viewHodler.tvTuiName.setOnClickListener(listener);
        viewHodler.tvNekname.setOnClickListener(listener);
        viewHodler.criIv.setOnClickListener(listener);
        viewHodler.ivBtnOther.setOnClickListener(listener);
        viewHodler.rlTuijian.setOnClickListener(listener);
        viewHodler.rlDianz.setOnClickListener(listener);
        viewHodler.rlPingl.setOnClickListener(listener);
        // Reattaches the follow listener that initData detached, after the box has already been
        // reset.
        viewHodler.ivGzhu.setOnCheckedChangeListener(cheListener);

        viewHodler.rlVideo.setTag(position);
        // Unlike the root click, this handler checks for a missing host listener before handing
        // the position to onPalyer.
        viewHodler.rlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int post = (int) v.getTag();
                if (tuijianListener != null) {
                    tuijianListener.onPalyer(post);
                }
            }
        });
    }

    /**
     * Wires a two-image row. The viewer list holds both images in order, so the left picture opens
     * at index 0 and the right at index 1.
     */
    private void initListener2(View view, CommFollowViewHodler2 viewHodler2, int position) {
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
        TwitterAttachMents attachments2 = listData.get(position).getAttachments();
        final ArrayList<String> list2 = new ArrayList<>();
        // Each entry uses path5 when non-blank, otherwise path3, matching the rule in
        // initListener.
        if (attachments2.getImgs().get(0).getPath5() != null &&
                !"".equals(attachments2.getImgs().get(0).getPath5().replace(" ", ""))) {
            list2.add(attachments2.getImgs().get(0).getPath5());
        } else {
            list2.add(attachments2.getImgs().get(0).getPath3());
        }

        if (attachments2.getImgs().get(1).getPath5() != null &&
                !"".equals(attachments2.getImgs().get(1).getPath5().replace(" ", ""))) {
            list2.add(attachments2.getImgs().get(1).getPath5());
        } else {
            list2.add(attachments2.getImgs().get(1).getPath3());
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

        // Tags every action view with the position, as in initListener; this layout has no article
        // or video panel to wire.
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

    }

    /**
     * Wires a grid row. The viewer list is built in attachment order, so the grid item index w
     * opens the same image.
     */
    private void initListener3(View view, CommFollowViewHodler3 viewHodler3, final int position) {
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
        TwitterAttachMents attachments3 = listData.get(position).getAttachments();
        final ArrayList<String> list3 = new ArrayList<>();

        // One URL per image: path5 when non-blank, otherwise path3.
        for (int i = 0; i < attachments3.getImgs().size(); i++) {
            if (attachments3.getImgs().get(i).getPath5() != null &&
                    !"".equals(attachments3.getImgs().get(i).getPath5().replace(" ", ""))) {
                list3.add(attachments3.getImgs().get(i).getPath5());
            } else {
                list3.add(attachments3.getImgs().get(i).getPath3());
            }
        }
        viewHodler3.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int w, long id) {
                imageBrower(w, list3);

            }
        });

        // Same position tags and shared listeners as initListener.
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
    }

    /**
     * Fills a type 1 row for a post still held locally (isChesend). The name comes from the post
     * itself rather than from user info, the avatar from the USER_IMAGE preference, and counters,
     * badges, the follow box and the more button are hidden.
     */
    private void showChesend(CommFollowViewHodler viewHodler, int position) {
        TwitterTetrunData data = listData.get(position);
        List<ImageItem> listItem = listData.get(position).getListSend();

        viewHodler.ivVip.setVisibility(View.GONE);

        viewHodler.ivTuijian.setChecked(false);
        viewHodler.ivDianz.setChecked(false);
        viewHodler.ivGzhu.setVisibility(View.GONE);
        viewHodler.tvNekname.setText(data.getUserName());

        viewHodler.tvTeam.setText(data.getPublishTime());

        //推荐的隐藏
        viewHodler.llTuijian.setVisibility(View.GONE);

        String url = userPreferences.getString(Constants.USER_IMAGE, "");
        // Loads through the shared Volley loader, with the same fallback image while loading and
        // on error.
        viewHodler.criIv.setImageUrl(url, loader);
        viewHodler.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
        viewHodler.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);

        TwitterContentInfoData contentInfo = listData.get(position).getTwitterContentInfo();
        final TwitterPropertyInfoData propertyInfo = listData.get(position).getTwitterPropertyInfo();

        if (contentInfo.getTitle() != null && !"".equals(contentInfo.getTitle().replace(" ", ""))) {
            viewHodler.tvTitle.setVisibility(View.VISIBLE);
            viewHodler.tvTitle.setText(contentInfo.getTitle());
        } else {
            viewHodler.tvTitle.setVisibility(View.GONE);
        }

        if (contentInfo.getTwitterContent() != null &&
                !"".equals(contentInfo.getTwitterContent().replace(" ", ""))) {
            viewHodler.tvConten.setVisibility(View.VISIBLE);
            String s = contentInfo.getTwitterContent();
            // Truncates the raw HTML before rendering: a 200-character source keeps its first 150
            // characters plus "...", which can cut a tag in half before Html.fromHtml reads it.
            if (contentInfo.getTwitterContent().length() > 150) {
                s = s.substring(0, 150) + "...";
            }

            viewHodler.tvConten.setText(Html.fromHtml(s));
        } else {
            viewHodler.tvConten.setVisibility(View.GONE);
        }

        viewHodler.tvTuijian.setVisibility(View.GONE);

        viewHodler.tvPingl.setVisibility(View.GONE);

        viewHodler.tvDianz.setVisibility(View.GONE);

        viewHodler.ivBtnOther.setVisibility(View.GONE);
        TwitterAttachMents attachments = listData.get(position).getAttachments();

        if (attachments != null && attachments.getImgs() != null && attachments.getImgs().size() > 0) {
            viewHodler.rlData.setVisibility(View.VISIBLE);
            // The thumbnail comes from the local bitmap list, so getListSend() must hold at least
            // one item whenever the attachments have images; the viewer still receives the
            // server-side path2.
            viewHodler.bivData.setImageBitmap(listItem.get(0).getBitmap());

            final ArrayList<String> list1 = new ArrayList<>();
            list1.add(attachments.getImgs().get(0).getPath2());


            viewHodler.bivData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageBrower(0, list1);
                }
            });
        } else {
            viewHodler.rlData.setVisibility(View.GONE);
        }


    }

    /**
     * Pending version of a two-image row: both pictures come from the two local bitmaps after
     * BitmapUtil.toJunxinBitmap, and clicks open path2 URLs at index 0 or 1.
     */
    private void showChesend2(CommFollowViewHodler2 viewHodler2, int position) {
        TwitterTetrunData data = listData.get(position);
        List<ImageItem> listItem = listData.get(position).getListSend();
        viewHodler2.ivVip.setVisibility(View.GONE);

        viewHodler2.ivTuijian.setChecked(false);
        viewHodler2.ivDianz.setChecked(false);
        viewHodler2.ivGzhu.setVisibility(View.GONE);
        //推荐的隐藏
        viewHodler2.llTuijian.setVisibility(View.GONE);
        viewHodler2.ivBtnOther.setVisibility(View.GONE);
        viewHodler2.tvNekname.setText(data.getUserName());

        viewHodler2.tvTeam.setText(data.getPublishTime());

        String url = userPreferences.getString(Constants.USER_IMAGE, "");
        viewHodler2.criIv.setImageUrl(url, loader);
        viewHodler2.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
        viewHodler2.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);

        TwitterContentInfoData contentInfo = listData.get(position).getTwitterContentInfo();
        final TwitterPropertyInfoData propertyInfo = listData.get(position).getTwitterPropertyInfo();

        if (contentInfo.getTitle() != null && !"".equals(contentInfo.getTitle().replace(" ", ""))) {
            viewHodler2.tvTitle.setVisibility(View.VISIBLE);
            viewHodler2.tvTitle.setText(contentInfo.getTitle());
        } else {
            viewHodler2.tvTitle.setVisibility(View.GONE);
        }

        if (contentInfo.getTwitterContent() != null &&
                !"".equals(contentInfo.getTwitterContent().replace(" ", ""))) {
            viewHodler2.tvConten.setVisibility(View.VISIBLE);
            String s = contentInfo.getTwitterContent();
            // Same 150-character cut on the raw source as in showChesend.
            if (contentInfo.getTwitterContent().length() > 150) {
                s = s.substring(0, 150) + "...";
            }

            viewHodler2.tvConten.setText(Html.fromHtml(s));
        } else {
            viewHodler2.tvConten.setVisibility(View.GONE);
        }
        viewHodler2.tvTuijian.setVisibility(View.GONE);

        viewHodler2.tvPingl.setVisibility(View.GONE);

        viewHodler2.tvDianz.setVisibility(View.GONE);


        TwitterAttachMents attachments = listData.get(position).getAttachments();

        viewHodler2.ivDataLift.setVisibility(View.VISIBLE);
        viewHodler2.ivDataRight.setVisibility(View.VISIBLE);

        // Indexes 0 and 1 are read without checks, so the local list must hold at least two
        // bitmaps for a type 2 pending row.
        viewHodler2.ivDataLift.setImageBitmap(BitmapUtil.toJunxinBitmap(listItem.get(0).getBitmap()));
        viewHodler2.ivDataRight.setImageBitmap(BitmapUtil.toJunxinBitmap(listItem.get(1).getBitmap()));

        final ArrayList<String> list2 = new ArrayList<>();
        list2.add(attachments.getImgs().get(0).getPath2());
        list2.add(attachments.getImgs().get(1).getPath2());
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

    }

    /**
     * Pending version of a grid row: the grid shows a copy of the local image items through
     * NoScrollGridAdapterSend, while taps open the attachment's path2 URLs by the same index.
     */
    private void showChesend3(CommFollowViewHodler3 viewHodler3, int position) {
        TwitterTetrunData data = listData.get(position);
        List<ImageItem> listItem = listData.get(position).getListSend();
        viewHodler3.ivVip.setVisibility(View.GONE);

        viewHodler3.ivTuijian.setChecked(false);
        viewHodler3.ivDianz.setChecked(false);
        viewHodler3.ivGzhu.setVisibility(View.GONE);
        viewHodler3.ivBtnOther.setVisibility(View.GONE);
        //推荐的隐藏
        viewHodler3.llTuijian.setVisibility(View.GONE);

        viewHodler3.tvNekname.setText(data.getUserName());

        viewHodler3.tvTeam.setText(data.getPublishTime());

        String url = userPreferences.getString(Constants.USER_IMAGE, "");
        viewHodler3.criIv.setImageUrl(url, loader);
        viewHodler3.criIv.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
        viewHodler3.criIv.setErrorImageResId(R.drawable.frag_munit_itme_hand);

        TwitterContentInfoData contentInfo = listData.get(position).getTwitterContentInfo();
        final TwitterPropertyInfoData propertyInfo = listData.get(position).getTwitterPropertyInfo();

        if (contentInfo.getTitle() != null && !"".equals(contentInfo.getTitle().replace(" ", ""))) {
            viewHodler3.tvTitle.setVisibility(View.VISIBLE);
            viewHodler3.tvTitle.setText(contentInfo.getTitle());
        } else {
            viewHodler3.tvTitle.setVisibility(View.GONE);
        }

        if (contentInfo.getTwitterContent() != null &&
                !"".equals(contentInfo.getTwitterContent().replace(" ", ""))) {
            viewHodler3.tvConten.setVisibility(View.VISIBLE);
            String s = contentInfo.getTwitterContent();
            // Same 150-character cut on the raw source as in the other pending rows.
            if (contentInfo.getTwitterContent().length() > 150) {
                s = s.substring(0, 150) + "...";
            }

            viewHodler3.tvConten.setText(Html.fromHtml(s));
        } else {
            viewHodler3.tvConten.setVisibility(View.GONE);
        }
        viewHodler3.tvTuijian.setVisibility(View.GONE);

        viewHodler3.tvPingl.setVisibility(View.GONE);

        viewHodler3.tvDianz.setVisibility(View.GONE);

        TwitterAttachMents attachments = listData.get(position).getAttachments();

        final List<ImageItem> imgs = new ArrayList<>();

        viewHodler3.gridView.setVisibility(View.VISIBLE);

        // Copies the local list into a new ArrayList, so the grid adapter does not hold the post's
        // own list object.
        imgs.addAll(listItem);
        ViewGroup.LayoutParams layoutParams = viewHodler3.gridView.getLayoutParams();
        viewHodler3.gridView.setLayoutParams(layoutParams);

        NoScrollGridAdapterSend adapter = new NoScrollGridAdapterSend(context, imgs);
        viewHodler3.gridView.setAdapter(adapter);

        final ArrayList<String> list3 = new ArrayList<>();

        // One path2 URL per attachment image, in order, so grid index w maps to attachment w.
        for (int i = 0; i < attachments.getImgs().size(); i++) {
            list3.add(attachments.getImgs().get(i).getPath2());
        }
        viewHodler3.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int w, long id) {
                imageBrower(w, list3);

            }
        });

        adapter.notifyDataSetChanged();

    }

    /**
     * Shared click handler for all rows. It dispatches on the view id, and every branch reads the
     * row position from the tag set during binding rather than from a captured value.
     */
    private class FollowItemOnClickListener implements View.OnClickListener {
        private int position;

        public void setPosition(int posit) {
            position = posit;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Avatar and name both open the author's page with the post's user id under the
                // extra "otgerUserId".
                case R.id.ciriv_comm_follow_hend:
                case R.id.tv_comm_follow_nekname:
                    int pos = (int) v.getTag();
                    Intent intent = new Intent(context, OtherIndexActivity.class);
                    intent.putExtra("otgerUserId", listData.get(pos).getTwitterPropertyInfo().getUserId());
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

                    break;
                // Opens the recommender's page by name, under a different extra key than the
                // avatar branch.
                case R.id.tv_comm_follow_tuiname:
                    int pos2 = (int) v.getTag();
                    Intent intenttuiname = new Intent(context, OtherIndexActivity.class);
                    intenttuiname.putExtra("otherUserName", listData.get(pos2).getRecUserNames().get(0));
                    context.startActivity(intenttuiname);
                    context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
                case R.id.btn_comm_follow_other:

                    showOther(v);
                    break;
                // Opens the article only when article content info exists; otherwise the tap does
                // nothing.
                case R.id.rl_comm_follow_data_long:
                    int pos31 = (int) v.getTag();
                    Intent intentArticle = new Intent(context, ArticleinfoDataActivity.class);
                    if (listData.get(pos31).getTwitterArticleContentInfo() != null) {
                        intentArticle.putExtra("artid", listData.get(pos31).getTwitterArticleContentInfo().getArticleId());
                        context.startActivity(intentArticle);
                        context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    }
                    break;
                case R.id.rl_index_area://话题
                    if (tuijianListener != null) {
                        int posta = (int) v.getTag();
                        tuijianListener.onThemeclick(posta);
                    }
                    break;
                // checZan runs first because it flips the checkbox and sets tuijian, which
                // initTuiZanData then reads to pick setgood or setBad; the analytics event is
                // chosen from the state after the flip.
                case R.id.rl_comm_follow_dizan:
                    final int pos1 = (int) v.getTag();
                    CheckBox cheView = (CheckBox) v.findViewById(R.id.iv_comm_follow_dizan);
                    TextView textView = (TextView) v.findViewById(R.id.tv_comm_follow_dizan);
                    checZan(cheView, textView, pos1);
                    if (cheView.isChecked()) {
                        HashMap<String, String> mapzq = new HashMap<>();
                        mapzq.put("type", "社区热门");
                        mapzq.put("page", "null");
                        MobclickAgent.onEvent(context, "42", mapzq);
                    } else {
                        HashMap<String, String> mapdz = new HashMap<>();
                        mapdz.put("type", "社区热门");
                        mapdz.put("page", "null");
                        MobclickAgent.onEvent(context, "43", mapdz);
                    }
                    initTuiZanData(tuijian, pos1);
                    showAniw(cheView);
                    break;
                // Sends the analytics event, then lets the host open comments for the tagged
                // position.
                case R.id.rl_comm_follow_pingl:
                    HashMap<String, String> mappl = new HashMap<>();
                    mappl.put("type", "社区热门");
                    mappl.put("page", "动态正文");
                    MobclickAgent.onEvent(context, "44", mappl);
                    if (tuijianListener != null) {
                        int pos33 = (int) v.getTag();
                        tuijianListener.plun(pos33);
                    }
                    break;
                // A recommendation cannot be undone here: a checked box only shows a toast and
                // sends nothing, while an unchecked box is counted up, set to checked, and sends
                // the recommand request because checZanTuijian sets tuijian to 0.
                case R.id.rl_comm_follow_tuiji:
                    int pos332 = (int) v.getTag();
                    CheckBox cheViewp1 = (CheckBox) v.findViewById(R.id.iv_comm_follow_tuiji);
                    TextView textViewp2 = (TextView) v.findViewById(R.id.tv_comm_follow_tuiji);
                    if (cheViewp1.isChecked()) {
                        ShowToast.show("您已推荐", context);
                    } else {
                        HashMap<String, String> maptj = new HashMap<>();
                        maptj.put("type", "社区热门");
                        maptj.put("page", "null");
                        MobclickAgent.onEvent(context, "40", maptj);
                        checZanTuijian(cheViewp1, textViewp2, pos332);
                        initTuiZanData(tuijian, pos332);
                    }
                    break;
                // Runs the same like toggle on the sibling like layout found through the rldianz
                // tag, so a row whose like box is already checked is unliked and tuijian becomes
                // 2; the flower request is sent separately afterwards.
                case R.id.rl_comm_follow_flowers:
                    int posfl = (int) v.getTag();
                    RelativeLayout rlDianz = (RelativeLayout) v.getTag(R.id.rldianz);
                    CheckBox cheView1 = (CheckBox) rlDianz.findViewById(R.id.iv_comm_follow_dizan);
                    TextView textView1 = (TextView) rlDianz.findViewById(R.id.tv_comm_follow_dizan);
                    HashMap<String, String> mapzq1 = new HashMap<>();
                    mapzq1.put("type", "社区首页");
                    mapzq1.put("page", "null");
                    MobclickAgent.onEvent(context, "41", mapzq1);
                    checZan(cheView1, textView1, posfl);
                    initTuiZanData(tuijian, posfl);
                    showAniw(cheView1);
                    initFlower(rlDianz, v, posfl);
                    break;
            }
        }
    }

    /**
     * Turns a follow checkbox change into a request: checked sends addfollow and fades the box
     * out, unchecked sends unfollow. It also fires on programmatic setChecked calls while
     * attached, which is why the initData methods detach it first.
     */
    private class FollowItemOnCheccheListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int post = (int) buttonView.getTag();
            if (isChecked) {
                HashMap<String, String> mapgz = new HashMap<>();
                mapgz.put("type", "社区热门");
                mapgz.put("page", "null");
                MobclickAgent.onEvent(context, "38", mapgz);
                gzhu = 0;
                initGuanzhuData(buttonView, gzhu, post);
            } else {
                HashMap<String, String> mapqx = new HashMap<>();
                mapqx.put("type", "社区热门");
                mapqx.put("page", "null");
                MobclickAgent.onEvent(context, "39", mapqx);
                gzhu = 1;
                initGuanzhuData(buttonView, gzhu, post);
            }
        }
    }

    /**
     * Sends one flower to the post's author. A response code of 0 stores the returned remaining
     * balance in memory and in the USER_FLOWEROUNT preference; code 10000 sets the balance to 0 in
     * both; any other code only shows the message. Network errors are ignored.
     */
    private void initFlower(final RelativeLayout rlDianz, View v, final int posfl) {

        String url = "https://api.gameclient.example/api/" + sendflower + "userId=" + userId + "&RecType=" +
                listData.get(posfl).getUserInfo().getRecType() + "&acceptUserId=" +
                listData.get(posfl).getUserInfo().getUserId() + "&flowerCount=1" +
                "&st=" + StringUtils.toST(st);

        Response.Listener<FlowerRetrun> listener = new Response.Listener<FlowerRetrun>() {
            @Override
            public void onResponse(FlowerRetrun s) {
                if (s != null && s.getCode() == 0) {
                    myFlower = s.getData();
                    ShowToast.show("赠送成功", context);
                    if (s.getData() <= 0) {
                        // Rebinds only when the balance reaches zero or below, since a positive
                        // balance keeps the same flower and like layout in every row.
                        notifyDataSetChanged();
                    }
                    SharedPreferences.Editor editor = userPreferences.edit();
                    editor.putLong(Constants.USER_FLOWEROUNT, s.getData());
                    editor.commit();
                } else if (s != null) {
                    ShowToast.show(s.getMessage(), context);
                    // Treats code 10000 as no flowers left, so rows switch back to the like button
                    // after notifyDataSetChanged.
                    if (s.getCode() == 10000) {
                        myFlower = 0;
                        notifyDataSetChanged();
                        SharedPreferences.Editor editor = userPreferences.edit();
                        editor.putLong(Constants.USER_FLOWEROUNT, 0);
                        editor.commit();
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        };
        MyCustomRequest<FlowerRetrun> request = new MyCustomRequest<>(url, listener, errorListener, FlowerRetrun.class);
        queue.add(request);
    }

    /**
     * Plays the like animation forward and then reversed once; fillAfter false returns the
     * checkbox to its original look at the end.
     */
    private void showAniw(CheckBox cheView) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.dyna_text_down_zan);
        anim.setFillAfter(false);
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        cheView.startAnimation(anim);
    }

    /**
     * Builds and sends a follow (operate 0) or unfollow (operate 1) request for the post's author.
     * Nothing is sent when IPUtils.getIp returns null, and no state is changed in that case.
     */
    private void initGuanzhuData(CompoundButton buttonView, int operate, final int position) {

        String ip = IPUtils.getIp(context);
        if (ip != null) {
            long followId = listData.get(position).getUserInfo().getUserId();
            String action = addfollow;
            switch (operate) {
                case 0://0为关注，1为取消关注
                    action = addfollow;
                    // The popup passes a null button, so only the row checkbox fades out when
                    // following.
                    if (buttonView != null) {
                        hindView(buttonView);
                    }
                    break;
                case 1:
                    action = unfollow;
                    break;
            }
            String url = "https://api.gameclient.example/api/" + action + "userId=" + userId +
                    "&followId=" + followId + "&st=" + StringUtils.toST(st);

            initGuanzhuSend(url, position);
        }
    }

    /**
     * Sets the view to GONE only in onAnimationEnd, so the fade runs to completion before the box
     * leaves the layout.
     */
    private void hindView(final CompoundButton buttonView) {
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

    /**
     * Copies gzhu when the request is built, so a later click cannot change how this response is
     * read. On code 0, a follow sets isFollow to 1 and an unfollow sets it to 0; the message is
     * always shown and errors are ignored.
     */
    private void initGuanzhuSend(String url, final int post) {
        final int flag = gzhu;
        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun s) {

                if (s != null) {
                    ShowToast.show(s.getMessage(), context);
                    if (s.getCode() == 0 && flag == 0) {
                        // Only listData changes here; the row shows the new flag the next time it
                        // is bound.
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

            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<>(url, listener, errorListener, TuijianRetrun.class);
        queue.add(request);
    }

    /**
     * Maps the operation code to an endpoint: 0 recommand, 1 setgood, 2 setBad; any other value
     * falls back to setgood. The request carries ClientType=1 and the post's twitter id.
     */
    private void initTuiZanData(int operate, int position) {
        long twitterId = listData.get(position).getTwitterPropertyInfo().getTwitterId();
        String action = setgood;
        switch (operate) {
            case 0://推荐
                action = recommand;
                break;
            case 1://点赞
                action = setgood;
                break;
            case 2://踩
                action = setBad;
                break;
        }
        String url = "https://api.gameclient.example/api/" + action + "userId=" + userId +
                "&ClientType=1&twitterId=" + twitterId + "&st=" + StringUtils.toST(st);

        initTuiZanDataSend(url, twitterId);
    }

    /**
     * Copies tuijian when the request is built. Success only matters for a recommendation (flag
     * 0), whose returned data goes to gettuijian; other successes change nothing further.
     */
    private void initTuiZanDataSend(String url, final long tid) {
        final int flag = tuijian;

        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun s) {
                if (s.getCode() == 0) {
                    if (flag == 0 && tuijianListener != null) {
                        tuijianListener.gettuijian(s.getData());
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure, reverts the optimistic change on every row with this twitter id. For
                // example, a like that raised goodCount from 5 to 6 goes back to 5 with isGood 0,
                // and a failed unlike (flag 2) adds 1 back and sets isGood to 1; then all rows are
                // rebound.
                for (TwitterTetrunData data : listData) {
                    TwitterPropertyInfoData info = data.getTwitterPropertyInfo();
                    if (info.getTwitterId() == tid) {
                        if (flag == 0 && data.getIsRecommand() == 1) {
                            info.setRecommandCount(info.getRecommandCount() - 1);
                            data.setIsRecommand(0);
                        } else if (flag == 1 && data.getIsGood() == 1) {
                            info.setGoodCount(info.getGoodCount() - 1);
                            data.setIsGood(0);
                        } else if (flag == 2 && data.getIsGood() == 0) {
                            info.setGoodCount(info.getGoodCount() + 1);
                            data.setIsGood(1);
                        }
                    }
                }
                notifyDataSetChanged();
                ShowToast.show("数据访问失败", context);
            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<>(url, listener, errorListener, TuijianRetrun.class);
        queue.add(request);
    }

    /**
     * Applies a recommendation before the request is sent: only an unchecked box is counted up and
     * set to isRecommand 1, and tuijian is set to 0. For example, a count of 9999 becomes 10000
     * and shows "9999+".
     */
    public void checZanTuijian(CheckBox cheView, TextView textView, int pos) {
        if (cheView != null) {
            if (!cheView.isChecked()) {
                int recount = listData.get(pos).getTwitterPropertyInfo().getRecommandCount();
                recount = recount + 1;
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
                tuijian = 0;//推荐
            }
        }
    }

    /**
     * Toggles the like state before the request is sent. A checked box with goodCount 1 becomes
     * unchecked with count 0, the number is hidden and tuijian is 2; an unchecked box with count 0
     * becomes checked with count 1, shows "1" and tuijian is 1.
     */
    public void checZan(CheckBox cheView, TextView textView, int pos1) {
        int goodCount = listData.get(pos1).getTwitterPropertyInfo().getGoodCount();
        if (cheView != null) {
            if (cheView.isChecked()) {
                tuijian = 2;
                cheView.setChecked(false);
                goodCount = goodCount - 1;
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
                goodCount = goodCount + 1;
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
     * Builds and sends a favorite (operate 0) or unfavorite (operate 1) request; nothing is sent
     * when IPUtils.getIp returns null.
     */
    private void initShcangData(int operate, int position) {
        String ip = IPUtils.getIp(context);
        if (ip != null) {
            long twitterId = listData.get(position).getTwitterPropertyInfo().getTwitterId();
            String action = favorite;
            switch (operate) {
                case 0:
                    action = favorite;
                    break;
                case 1:
                    action = unfavorite;
                    break;
            }
            String url = "https://api.gameclient.example/api/" + action + "userId=" + userId +
                    "&twitterId=" + twitterId + "&st=" + StringUtils.toST(st);

            initShcangDataSend(url, position);
        }
    }

    /**
     * Copies shcang when the request is built. On code 0 it sets isFavorite, which the popup reads
     * next time to label its button; the message is always shown and errors are ignored.
     */
    private void initShcangDataSend(String url, final int post) {
        final int flag = shcang;

        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun s) {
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

            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<>(url, listener, errorListener, TuijianRetrun.class);
        queue.add(request);
    }

    /**
     * Builds and sends the delete request for the post at this position; nothing is sent when
     * IPUtils.getIp returns null.
     */
    private void initDataDelte(int position) {
        String ip = IPUtils.getIp(context);
        if (ip != null) {
            long twitterId = listData.get(position).getTwitterPropertyInfo().getTwitterId();
            String action = deltwitter;
            String url = "https://api.gameclient.example/api/" + action + "userId=" + userId +
                    "&twitterId=" + twitterId + "&st=" + StringUtils.toST(st);

            initDataDelteSend(url, position);
        }
    }

    /**
     * A code of -1 suppresses the message. On code 0 the host is told through updata, and the
     * adapter itself does not remove the row from listData.
     */
    private void initDataDelteSend(String url, final int post) {

        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun s) {
                if (s != null && s.getCode() != -1) {
                    ShowToast.show(s.getMessage(), context);
                    if (s.getCode() == 0 && tuijianListener != null) {
                        tuijianListener.updata(post);
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<>(url, listener, errorListener, TuijianRetrun.class);
        queue.add(request);
    }

    /**
     * Shows the per-post menu under the tapped more button. The buttons' labels follow the post's
     * current favorite, follow and report flags, and each handler reads the row position from its
     * own tag.
     */
    private void showOther(View v) {
        View otherLayot = View.inflate(context, R.layout.popup_follow_item, null);
        final PopupWindow popupWindow = new PopupWindow(otherLayot, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Measuring with unspecified size gives the popup's natural width and height before it is
        // shown, which the placement below needs.
        otherLayot.measure(0, 0);
        int popupWidth = otherLayot.getMeasuredWidth();
        int popupHeight = otherLayot.getMeasuredHeight();
        int[] location = new int[2];
        // A background drawable together with outside touch and focus lets a tap outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        v.getLocationOnScreen(location);

        Button btnShcang = (Button) otherLayot.findViewById(R.id.pupup_follow_item_shcang);
        Button btnGzhu = (Button) otherLayot.findViewById(R.id.pupup_follow_item_gzhu);
        Button btnShchu = (Button) otherLayot.findViewById(R.id.pupup_follow_item_shchu);
        Button btnJubao = (Button) otherLayot.findViewById(R.id.pupup_follow_item_jubao);
        Button btnPbi = (Button) otherLayot.findViewById(R.id.pupup_follow_item_pbi);


        // The tapped view's tag is copied to each action button, so their handlers know the row
        // without a captured variable.
        int post = (int) v.getTag();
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

        // The hidden button is never made visible in this adapter.
        btnPbi.setVisibility(View.GONE);

        // On the user's own post the menu offers delete and hides follow; on other posts delete is
        // hidden and follow shows only when isIndex is true.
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

        // Delete first asks for confirmation; the popup closes and the request is sent only from
        // the dialog's confirm callback.
        btnShchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int post = (int) v.getTag();
                ShowHintDialog showHintDialog = new ShowHintDialog();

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

        // Picks unfollow or follow from the current isFollow flag and passes no button, so no
        // checkbox animation runs.
        btnGzhu.setOnClickListener(new View.OnClickListener() {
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
        // Picks unfavorite or favorite from the current isFavorite flag.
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

        // A post already reported only gets a toast; otherwise the report request is sent.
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

        // Right-aligns the popup with the button and places it 5 dp below it. For example, a
        // button at x 900 that is 60 px wide with a 300 px popup gives x 660.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() - popupWidth,
                location[1] + v.getHeight() + DensityUtil.dip2px(context, 5));

    }

    /**
     * Reports the post with the app version code from MyApplication. Code 0 sets isReport to 1 and
     * any other code sets it to 0; a null response shows a toast and network errors are ignored.
     */
    private void initJubao(final int post) {
        long twitterId = listData.get(post).getTwitterPropertyInfo().getTwitterId();
        MyApplication myApp= (MyApplication) context.getApplication();
        String url = "https://api.gameclient.example/api/" + report + "userId=" + userId +
                "&twitterId=" + twitterId + "&st=" + StringUtils.toST(st)+"&ver="+myApp.getVerCode();

        Response.Listener<ReportRetrun> listener = new Response.Listener<ReportRetrun>() {
            @Override
            public void onResponse(ReportRetrun s) {
                if (s != null) {
                    ShowToast.show(s.getMessage(), context);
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

            }
        };
        MyCustomRequest<ReportRetrun> request = new MyCustomRequest<>(url, listener, errorListener, ReportRetrun.class);
        queue.add(request);
    }

    /**
     * Renders HTML content into tv with clickable links and highlighted text. It rebuilds the
     * rendered text without its original spans, puts a MyURLSpan over each link range, colors
     * every plain occurrence of each font-tagged text, then cuts the result to 150 characters plus
     * "...".
     */
    public void fuTextInit(TextView tv, String text) {

        Spanned spanned = Html.fromHtml(text);
        tv.setText(Html.fromHtml(text));

        Spanned spanned1 = Html.fromHtml(text);
        Spannable sp1 = (Spannable)spanned1;
        tv.setText(sp1);


        // The movement method is set before the spans are rebuilt, so the link spans added below
        // can respond to taps.
        tv.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        CharSequence text1 = tv.getText();
        // Every step below needs span ranges, so it runs only when the rendered text is Spannable.
        if (text1 instanceof Spannable) {
            int end = text1.length();
            Spannable sp = (Spannable) tv.getText();
            // The link ranges are taken from the original rendered text, which keeps its spans
            // even after the builder's are cleared.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // Non-greedy groups stop at the first closing tag, and [\s\S] lets the captured text
            // span line breaks; the match runs on the raw HTML, not on the rendered text.
            Pattern p = Pattern.compile("<font.*?>([\\s\\S]*?)</font>");
            Matcher m = p.matcher(text);
            List<String> strs = new ArrayList<>();
            while (m.find()) {
                strs.add(m.group(1));
            }
            SpannableStringBuilder style = new SpannableStringBuilder(text1);
            // Removes every span Html.fromHtml created, including its URLSpans and font colors, so
            // only MyURLSpan and the highlight spans remain.
            style.clearSpans(); // should clear old spans
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The tagged text is recolored with this resource color rather than the color written
            // in the font tag.
            int color1 = context.getResources().getColor(R.color.seach_high_light);
            for (String str : strs) {
                // highlight every literal occurrence of the font-tagged text
                Pattern p2 = Pattern.compile(Pattern.quote(str));
                // Searches the rendered builder, so each occurrence is found wherever it appears
                // and not only where the tag was; for example "<font>ab</font> ab" highlights both
                // "ab".
                Matcher m2 = p2.matcher(style);

                while (m2.find()) {
                    String g = m2.group();
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color1);
                    style.setSpan(foregroundColorSpan, m2.start(), m2.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            // subSequence keeps the spans that fall inside the first 150 characters before "..."
            // is appended.
            if (style.length() > 150) {
                CharSequence truncated = style.subSequence(0, 150);
                truncated = new SpannableStringBuilder(truncated).append("...");
                tv.setText(truncated);
            } else {
                tv.setText(style);
            }
        }


    }

    /**
     * Link span that draws without underline in a fixed color and routes taps itself instead of
     * opening a browser.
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
         * Sets fixed highlight and link colors on the widget before routing. A URL containing
         * "http" anywhere goes to onGotoUrl; any other URL is parsed locally.
         */
        @Override
        public void onClick(View widget) {
            ((TextView) widget).setHighlightColor(Color.parseColor("#00000000"));
            ((TextView) widget).setLinkTextColor(Color.parseColor("#00000000"));
            String str = mUrl;
            if (!str.contains("http")) {
                // Both splits run on the whole string: strats provides path segments and strs
                // separates the query at the first '?'.
                String[] strats = str.split("/");
                String[] strs = str.split("\\?");
                Map<String, String> map = new HashMap<>();
                if (strs.length >= 2) {
                    // Parses the query into a map; a pair without '=' is skipped, and with a
                    // repeated key the later value wins. For example "x?type=1&tid=42" gives type
                    // "1" and tid "42".
                    String[] strcs = strs[1].split("&");
                    for (int i = 0; i < strcs.length; i++) {
                        String[] srtvs = strcs[i].split("=");
                        if (srtvs.length >= 2) {
                            map.put(srtvs[0], srtvs[1]);//获取地址中每个标签与值的map
                        }
                    }
                }
                // A type of "1" opens the topic with that tid; any other URL with at least four
                // path segments opens a user page by segment 3, so "a/b/c/name" opens "name".
                String tname = map.get("type");
                if (tname != null && tname.equals("1")) {
                    int tid;
                    try {
                        // A missing tid passes null to Integer.valueOf, which also throws
                        // NumberFormatException, so the catch covers both missing and non-numeric
                        // ids.
                        tid = Integer.valueOf(map.get("tid"));
                    } catch (NumberFormatException e) {
                        Log.i("oye", "url" + mUrl);
                        return;
                    }
                    initSendThemeData(tid);
                } else if (strats.length >= 4) {

                    gotoTherIndex(strats[3]);
                } else {
                    Log.i("oye", "url" + mUrl);
                }
            } else {
                tuijianListener.onGotoUrl(mUrl);
            }
        }

    }

    /**
     * Clickable span with the same look as MyURLSpan whose click does nothing.
     */
    private class MystrSpan extends ClickableSpan {

        private String mUrl;

        MystrSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {

            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#f1d66b"));
        }

    }

    /**
     * Loads topic info and opens the topic screen on code 0. The progress dialog is shown just
     * before the request is queued and closed in both the success and error callbacks.
     */
    private void initSendThemeData(int topicId) {
        String url = "https://api.gameclient.example/api/" + gettopicinfo + "userId=" + userId +
                "&st=" + StringUtils.toST(st) + "&topicId=" + topicId;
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
        MyCustomRequest<ThemeAeraDataRetrun> request = new MyCustomRequest<>(url, listener, errorListener, ThemeAeraDataRetrun.class);
        DialgoPressUtils.show(context);
        queue.add(request);
    }

    //跳转话题详情
    public void gotoThemeData(ThemeAeraDataRetrun themereta) {
        // Passes the topic data as a Gson JSON string in "jstheme", together with istheme 0 and
        // isLog false.
        Intent intent = new Intent(context, ThemeAreaDataActivity.class);
        Gson gson = new Gson();
        String jstheme = gson.toJson(themereta.getData());
        intent.putExtra("istheme", 0);
        intent.putExtra("jstheme", jstheme);
        intent.putExtra("isLog", false);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }

    //    跳转到他人动态
    public void gotoTherIndex(String otgerUserId) {
        // The given string goes under the otherUserName extra, the same key the recommender-name
        // click uses.
        Intent intent = new Intent(context, OtherIndexActivity.class);
        intent.putExtra("otherUserName", otgerUserId);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }

    /**
     * Every image tap in the adapter ends here: the viewer receives the URL list and the index to
     * start at.
     */
    private void imageBrower(int position, ArrayList<String> str) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", str);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }
}
