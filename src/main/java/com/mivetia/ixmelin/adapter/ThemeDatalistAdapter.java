/*
 * Binds a list of post beans to three row layouts, chosen by how many images a post has, and turns
 * taps on those rows into server requests. For each row, getView picks the layout and looks up the
 * child views once per new view. It then runs initData, initView and initListener in that order,
 * so a listener that data binding clears is attached again afterwards. Like, recommend, follow,
 * favorite, digest and delete send their requests through one Volley queue held in a static field;
 * like and recommend change the beans before the reply, the others after a reply with code 0. The
 * fields tuijian, gzhu and shcang carry the chosen action from the click handler to the send
 * method, which copies it into a final local for its callbacks; results the host must act on go
 * back through TuijianListener.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mivetia.ixmelin.activitys.ImagePagerActivity;
import com.mivetia.ixmelin.activitys.OtherIndexActivity;
import com.mivetia.ixmelin.activitys.ThemeAreaDataActivity;
import com.mivetia.ixmelin.activitys.TuijianRetrun;
import com.mivetia.ixmelin.bean.ThemeAeraDataRetrun;
import com.mivetia.ixmelin.bean.ThemeDataListBean;
import com.mivetia.ixmelin.bean.ThemeDataListData;
import com.mivetia.ixmelin.bean.TwitterAttachMents;
import com.mivetia.ixmelin.bean.TwitterContentInfoData;
import com.mivetia.ixmelin.bean.TwitterImg;
import com.mivetia.ixmelin.bean.TwitterPropertyInfoData;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.sqlitedata.UserImageDbUtilts;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.NoScrollGridView;
import com.mivetia.ixmelin.ui.TextViewFixTouchConsume;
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

import ixmelin.ixmelin.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeDatalistAdapter extends BaseAdapter {
    /**
     * Endpoint paths; each ends in '?' so the query string can be appended directly when a request
     * URL is built.
     */
    private String setgood = "twitter/setgood?";// 点赞
    private String setBad = "twitter/setbad?";// 取消点赞
    private String recommand = "twitter/recommand?";// 推荐
    private String unfollow = "twitter/unfollow?";// 取消关注
    private String addfollow = "twitter/addfollow?";
    private String favorite = "twitter/favorite?";
    private String unfavorite = "twitter/unfavorite?";
    private String deltwitter = "twitter/deltwitter?";//删除微博
    /**
     * Created on the first initListener call and reused for every row of all three layouts; each
     * row identifies itself through the tag of the tapped view, not through state in the listener.
     */
    private FollowItemOnCheccheListener cheListener;
    private FollowItemOnClickListener listener;
    private List<ThemeDataListBean> listData;
    private Activity context;
    /**
     * Action code of the last like or recommend tap: 0 recommend, 1 like, 2 unlike. checZanTuijian
     * or checZan sets it and initTuiZanData reads it right after, so those calls must keep that
     * order.
     */
    private int tuijian = 0;
    /**
     * Follow action code: 0 follow, 1 unfollow. It is set just before initGuanzhuData and copied
     * by initGuanzhuSend when the request is built.
     */
    private int gzhu = 0;
    /**
     * Favorite action code: 0 add, 1 remove. It is set before initShcangData and copied by
     * initShcangDataSend.
     */
    private int shcang = 0;
    /**
     * When false, the follow checkbox on rows and the follow button in the popup menu stay hidden.
     */
    private boolean isIndex = true;
    private RequestQueue queue;
    /**
     * Built once, from the application context, and shared by every adapter instance; queue points
     * at it.
     */
    private static RequestQueue sharedQueue;
    Gson gson;
    /**
     * Session token read once in the constructor and passed through StringUtils.toST into every
     * request URL this adapter builds.
     */
    private String st;
    private SharedPreferences preferences;
    ImageLoader loader;
    /**
     * Compared with userId in showOther to decide whether the delete and digest buttons start out
     * visible.
     */
    private int remeber = -1;
    /**
     * Host callback for recommend results, confirmed deletes and comment taps; it may be null, and
     * each call site checks for that.
     */
    private TuijianListener tuijianListener;//推荐回掉
    private UserImageDbUtilts userImageDbUtilts;
    private int userId;
    private String adddigest = "topic/adddigest?";//话题加精操作
    private String deldigest = "topic/deldigest?";//删除话题加精操作
    private String gettopicinfo = "topic/gettopicinfo?";//记入话题
    /**
     * Topic id given to the constructor; it is used only in digest add or remove requests.
     */
    private long topicId;//话题id
    /**
     * Screen width in pixels from the default display, read once in the constructor.
     */
    float width;
    private SharedPreferences userPreferences;

    /**
     * 更新部分数据 推荐条目
     */
    public interface TuijianListener {
        /**
         * Receives the data value from the server after a recommend reply with code 0.
         */
        void gettuijian(long twiterid);

        /**
         * Called with the row position after the server confirms a delete with code 0; the adapter
         * does not remove the row itself.
         */
        void updata(int postid);

        /**
         * Called with the row position when the comment area of a row is tapped.
         */
        void plun(int postid);
    }

    /**
     * Read when a row is bound and when the popup menu is built, so a change shows on the next
     * bind or popup.
     */
    public void setIsIndex(boolean isindex) {
        isIndex = isindex;
    }

    /**
     * Sets the id that showOther compares with userId to reveal the delete and digest buttons.
     */
    public void setRemebar(int remebar) {
        this.remeber = remebar;
    }

    /**
     * Reads the session token and screen width once, so later changes to the preferences or to the
     * display are not seen by this instance. The list is held by reference, so the beans it
     * contains are the ones the click handlers change.
     */
    public ThemeDatalistAdapter(List<ThemeDataListBean> listdata, Activity context, SharedPreferences pferences,
                                SharedPreferences userPreferences, int userId, long topicId) {
        super();
        this.listData = listdata;
        this.context = context;
        this.preferences = pferences;
        this.userPreferences = userPreferences;
        this.userId = userId;


        this.topicId = topicId;
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        WindowManager wm = context.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        // Built from the application context, so the queue held in the static field does not keep
        // this activity alive.
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        queue = sharedQueue;
        loader = new ImageLoader(queue, MyImageCache.getInstance());
        gson = new Gson();
        userImageDbUtilts = new UserImageDbUtilts(context);
    }

    /**
     * Picks the layout by image count: no attachment, no image list or one image gives 1, exactly
     * two gives 2, three or more gives 3. For example, a post with five images gets type 3 and the
     * grid layout. A null list or a null bean at that position also gets 1.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 1;
        if (listData != null && listData.get(position) != null) {
            TwitterAttachMents attach = listData.get(position).getTwitterForClientInfo().getAttachments();
            if (attach != null && attach.getImgs() != null && attach.getImgs().size() > 1) {
                if (attach.getImgs().size() == 2) {
                    type = 2;
                } else if (attach.getImgs().size() >= 3) {
                    type = 3;
                }
            }
        }
        return type;
    }

    /**
     * Must be larger than the largest type returned; the types used here are 1 to 3, so type 0 is
     * never used.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The type selects both the layout and the holder class. A recycled view is only handed
        // back for the same type, so the cast of its tag matches the case. getItemViewType only
        // returns 1 to 3, so every call lands in one case.
        int type = getItemViewType(i);
        switch (type) {
            case 1:
                CommFollowViewHodler viewHodler = null;
                // A new view is inflated and its children looked up once; a recycled view reuses
                // the holder stored in its tag.
                if (view == null) {
                    view = View.inflate(context, R.layout.item_theme_data_lsit, null);
                    viewHodler = new CommFollowViewHodler();
                    view.setTag(viewHodler);
                    findsView(view, viewHodler);
                } else {
                    viewHodler = (CommFollowViewHodler) view.getTag();
                }
                // Data binding runs before listener binding: initData detaches the follow checkbox
                // listener before resetting the box, and initListener attaches it again.
                view.setEnabled(true);
                initData(view, viewHodler, i);
                initView(view, viewHodler, i);
                initListener(view, viewHodler, i);
                break;
            case 2:
                CommFollowViewHodler2 viewHodler2 = null;
                if (view == null) {
                    view = View.inflate(context, R.layout.item_theme_data_lsit_two, null);
                    viewHodler2 = new CommFollowViewHodler2();
                    view.setTag(viewHodler2);
                    findsViewTwo(view, viewHodler2);
                } else {
                    viewHodler2 = (CommFollowViewHodler2) view.getTag();
                }
                view.setEnabled(true);
                initData2(view, viewHodler2, i);
                initView2(view, viewHodler2, i);
                initListener2(view, viewHodler2, i);
                break;
            case 3:
                CommFollowViewHodler3 viewHodler3 = null;
                if (view == null) {
                    view = View.inflate(context, R.layout.item_theme_data_lsit_thero, null);
                    viewHodler3 = new CommFollowViewHodler3();
                    view.setTag(viewHodler3);
                    findsViewThero(view, viewHodler3);
                } else {
                    viewHodler3 = (CommFollowViewHodler3) view.getTag();
                }
                view.setEnabled(true);
                initData3(view, viewHodler3, i);
                initView3(view, viewHodler3, i);
                initListener3(view, viewHodler3, i);
                break;
        }
        return view;
    }

    /**
     * Looks up every child of the single-image layout and stores it in the holder; runs once per
     * inflated view.
     */
    private void findsView(View view, CommFollowViewHodler viewHodler) {
        viewHodler.bivData = (ImageView) view.findViewById(R.id.iv_comm_follow_data);
        viewHodler.ivBtnOther = (ImageView) view.findViewById(R.id.btn_comm_follow_other);
        viewHodler.tvTuiName = (TextView) view.findViewById(R.id.tv_comm_follow_tuiname);
        viewHodler.llTuijian = (LinearLayout) view.findViewById(R.id.ll_comm_follow_tjian);
        viewHodler.lineTuijian = view.findViewById(R.id.line_comm_follow_tjian);
        viewHodler.tvNekname = (TextView) view.findViewById(R.id.tv_comm_follow_nekname);
        viewHodler.tvTeam = (TextView) view.findViewById(R.id.tv_comm_follow_team);
        viewHodler.tvTitle = (TextView) view.findViewById(R.id.tv_comm_follow_title);
        viewHodler.tvConten = (TextViewFixTouchConsume) view.findViewById(R.id.tv_comm_follow_conten);
        viewHodler.ivVip = (ImageView) view.findViewById(R.id.iv_comm_follow_vip);
        viewHodler.criIv = (CircleImageView) view.findViewById(R.id.ciriv_comm_follow_hend);
        viewHodler.ivGzhu = (CheckBox) view.findViewById(R.id.btn_comm_follow_guznz);
        viewHodler.tvTuijian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
        viewHodler.tvDianz = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
        viewHodler.tvPingl = (TextView) view.findViewById(R.id.tv_comm_follow_pingl);
        viewHodler.rlTuijian = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_tuiji);
        viewHodler.rlDianz = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_dizan);
        viewHodler.rlPingl = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_pingl);
        viewHodler.ivTuijian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
        viewHodler.ivDianz = (CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);
        viewHodler.ivPingl = (ImageView) view.findViewById(R.id.iv_comm_follow_pingl);

        viewHodler.rlArea = (RelativeLayout) view.findViewById(R.id.rl_index_area);
        viewHodler.tvArea = (TextView) view.findViewById(R.id.tv_index_area_name);
        viewHodler.lineEnsses = view.findViewById(R.id.line_item_theme_list_ensse);
        viewHodler.ivEnsses = (ImageView) view.findViewById(R.id.iv_item_theme_list_ensse);
    }

    /**
     * Same lookup for the two-image layout, with a left and a right image view instead of one.
     */
    private void findsViewTwo(View view, CommFollowViewHodler2 viewHodler2) {
        viewHodler2.ivDataLift = (ImageView) view.findViewById(R.id.iv_comm_follow_lift);
        viewHodler2.ivDataRight = (ImageView) view.findViewById(R.id.iv_comm_follow_right);
        viewHodler2.ivBtnOther = (ImageView) view.findViewById(R.id.btn_comm_follow_other);
        viewHodler2.tvTuiName = (TextView) view.findViewById(R.id.tv_comm_follow_tuiname);
        viewHodler2.llTuijian = (LinearLayout) view.findViewById(R.id.ll_comm_follow_tjian);
        viewHodler2.lineTuijian = view.findViewById(R.id.line_comm_follow_tjian);
        viewHodler2.tvNekname = (TextView) view.findViewById(R.id.tv_comm_follow_nekname);
        viewHodler2.tvTeam = (TextView) view.findViewById(R.id.tv_comm_follow_team);
        viewHodler2.tvTitle = (TextView) view.findViewById(R.id.tv_comm_follow_title);
        viewHodler2.tvConten = (TextViewFixTouchConsume) view.findViewById(R.id.tv_comm_follow_conten);
        viewHodler2.ivVip = (ImageView) view.findViewById(R.id.iv_comm_follow_vip);
        viewHodler2.criIv = (CircleImageView) view.findViewById(R.id.ciriv_comm_follow_hend);
        viewHodler2.ivGzhu = (CheckBox) view.findViewById(R.id.btn_comm_follow_guznz);
        viewHodler2.tvTuijian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
        viewHodler2.tvDianz = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
        viewHodler2.tvPingl = (TextView) view.findViewById(R.id.tv_comm_follow_pingl);
        viewHodler2.rlTuijian = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_tuiji);
        viewHodler2.rlDianz = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_dizan);
        viewHodler2.rlPingl = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_pingl);
        viewHodler2.ivTuijian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
        viewHodler2.ivDianz = (CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);
        viewHodler2.ivPingl = (ImageView) view.findViewById(R.id.iv_comm_follow_pingl);

        viewHodler2.rlArea = (RelativeLayout) view.findViewById(R.id.rl_index_area);
        viewHodler2.tvArea = (TextView) view.findViewById(R.id.tv_index_area_name);
        viewHodler2.lineEnsses = view.findViewById(R.id.line_item_theme_list_ensse);
        viewHodler2.ivEnsses = (ImageView) view.findViewById(R.id.iv_item_theme_list_ensse);
    }

    /**
     * Same lookup for the grid layout, which holds a grid view instead of single image views.
     */
    private void findsViewThero(View view, CommFollowViewHodler3 viewHodler3) {
        viewHodler3.ivBtnOther = (ImageView) view.findViewById(R.id.btn_comm_follow_other);
        viewHodler3.gridView = (NoScrollGridView) view.findViewById(R.id.gv_follow_item);
        viewHodler3.tvTuiName = (TextView) view.findViewById(R.id.tv_comm_follow_tuiname);
        viewHodler3.llTuijian = (LinearLayout) view.findViewById(R.id.ll_comm_follow_tjian);
        viewHodler3.lineTuijian = view.findViewById(R.id.line_comm_follow_tjian);
        viewHodler3.tvNekname = (TextView) view.findViewById(R.id.tv_comm_follow_nekname);
        viewHodler3.tvTeam = (TextView) view.findViewById(R.id.tv_comm_follow_team);
        viewHodler3.tvTitle = (TextView) view.findViewById(R.id.tv_comm_follow_title);
        viewHodler3.tvConten = (TextViewFixTouchConsume) view.findViewById(R.id.tv_comm_follow_conten);
        viewHodler3.ivVip = (ImageView) view.findViewById(R.id.iv_comm_follow_vip);
        viewHodler3.criIv = (CircleImageView) view.findViewById(R.id.ciriv_comm_follow_hend);
        viewHodler3.ivGzhu = (CheckBox) view.findViewById(R.id.btn_comm_follow_guznz);
        viewHodler3.tvTuijian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
        viewHodler3.tvDianz = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
        viewHodler3.tvPingl = (TextView) view.findViewById(R.id.tv_comm_follow_pingl);
        viewHodler3.rlTuijian = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_tuiji);
        viewHodler3.rlDianz = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_dizan);
        viewHodler3.rlPingl = (RelativeLayout) view.findViewById(R.id.rl_comm_follow_pingl);
        viewHodler3.ivTuijian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
        viewHodler3.ivDianz = (CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);
        viewHodler3.ivPingl = (ImageView) view.findViewById(R.id.iv_comm_follow_pingl);

        viewHodler3.rlArea = (RelativeLayout) view.findViewById(R.id.rl_index_area);
        viewHodler3.tvArea = (TextView) view.findViewById(R.id.tv_index_area_name);
        viewHodler3.lineEnsses = view.findViewById(R.id.line_item_theme_list_ensse);
        viewHodler3.ivEnsses = (ImageView) view.findViewById(R.id.iv_item_theme_list_ensse);
    }

    //处理图片的宽高
    private Bitmap getBitmap(Bitmap image, float w) {
        // Scales both axes by the same factor so the result is w pixels wide and keeps its aspect
        // ratio; for a 400x300 image and w = 800 the factor is 2, giving 800x600.
        float scale = w / image.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(image, 0, 0, image.getWidth(),
                image.getHeight(), matrix, true);
    }

    /**
     * Resets every part of the row that a recycled view may carry over from another post: the
     * recommend bar is hidden, and the VIP badge, recommend and like check states, follow box,
     * author name, time and avatar are set from this post.
     */
    private void initData(View view, CommFollowViewHodler viewHodler, int i) {
        ThemeDataListData thmeDataData = listData.get(i).getTwitterForClientInfo();
        viewHodler.llTuijian.setVisibility(View.GONE);
        viewHodler.lineTuijian.setVisibility(View.GONE);
        if (thmeDataData.getUserInfo().getIsVip() == 1) {
            viewHodler.ivVip.setVisibility(View.VISIBLE);
        } else {
            viewHodler.ivVip.setVisibility(View.GONE);
        }
        if (thmeDataData.getIsRecommand() == 1) {
            viewHodler.ivTuijian.setChecked(true);
        } else {
            viewHodler.ivTuijian.setChecked(false);
        }
        if (thmeDataData.getIsGood() == 1) {
            viewHodler.ivDianz.setChecked(true);
        } else {
            viewHodler.ivDianz.setChecked(false);
        }
            // The follow checkbox shows only on index screens, only for authors not yet followed,
            // and never for the current user's own posts; in every other case it is hidden.
            if (isIndex) {
                if (thmeDataData.getIsFollow() == 1) {
                    viewHodler.ivGzhu.setVisibility(View.GONE);
                } else {
                    if (thmeDataData.getUserInfo().getUserId() == userId) {
                        viewHodler.ivGzhu.setVisibility(View.GONE);
                    }else{
                        // Detaching first stops setChecked(false) on a recycled view from firing a
                        // follow or unfollow request for whatever post the box held before.
                        viewHodler.ivGzhu.setOnCheckedChangeListener(null);
                        viewHodler.ivGzhu.setChecked(false);
                        viewHodler.ivGzhu.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                viewHodler.ivGzhu.setVisibility(View.GONE);
            }
        viewHodler.ivBtnOther.setVisibility(View.VISIBLE);
        viewHodler.tvNekname.setText(thmeDataData.getUserInfo().getUserName());
        viewHodler.tvTeam.setText(thmeDataData.getPublishTime());
        // If the publish time cannot be parsed, time stays 0 and is still passed to the avatar
        // lookup.
        long time = 0;
        try {
            time = DataUstils.stringToLong(thmeDataData.getTwitterPropertyInfo().getPublishTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The avatar URL comes from the local user image database, looked up by user id, image,
        // image version and publish time.
        String handurl = userImageDbUtilts.dbgetUserHandUurl(thmeDataData.getUserInfo().getUserId(), thmeDataData.getUserInfo().getUserImage(), thmeDataData.getUserInfo().getUserImageVer(), time);
        new ImageManager(context).display(viewHodler.criIv, handurl);
    }

    /**
     * Same binding as initData, applied to the two-image holder.
     */
    private void initData2(View view, CommFollowViewHodler2 viewHodler2, int i) {
        ThemeDataListData thmeDataData = listData.get(i).getTwitterForClientInfo();
        viewHodler2.llTuijian.setVisibility(View.GONE);
        viewHodler2.lineTuijian.setVisibility(View.GONE);
        if (thmeDataData.getUserInfo().getIsVip() == 1) {
            viewHodler2.ivVip.setVisibility(View.VISIBLE);
        } else {
            viewHodler2.ivVip.setVisibility(View.GONE);
        }
        if (thmeDataData.getIsRecommand() == 1) {
            viewHodler2.ivTuijian.setChecked(true);
        } else {
            viewHodler2.ivTuijian.setChecked(false);
        }
        if (thmeDataData.getIsGood() == 1) {
            viewHodler2.ivDianz.setChecked(true);
        } else {
            viewHodler2.ivDianz.setChecked(false);
        }
            if (isIndex) {
                if (thmeDataData.getIsFollow() == 1) {
                    viewHodler2.ivGzhu.setVisibility(View.GONE);
                } else {
                    if (thmeDataData.getUserInfo().getUserId() == userId) {
                        viewHodler2.ivGzhu.setVisibility(View.GONE);
                    }else{
                        viewHodler2.ivGzhu.setOnCheckedChangeListener(null);
                        viewHodler2.ivGzhu.setChecked(false);
                        viewHodler2.ivGzhu.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                viewHodler2.ivGzhu.setVisibility(View.GONE);
            }
        viewHodler2.ivBtnOther.setVisibility(View.VISIBLE);
        viewHodler2.tvNekname.setText(thmeDataData.getUserInfo().getUserName());
        viewHodler2.tvTeam.setText(thmeDataData.getPublishTime());
        long time = 0;
        try {
            time = DataUstils.stringToLong(thmeDataData.getTwitterPropertyInfo().getPublishTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String handurl = userImageDbUtilts.dbgetUserHandUurl(thmeDataData.getUserInfo().getUserId(), thmeDataData.getUserInfo().getUserImage(), thmeDataData.getUserInfo().getUserImageVer(), time);
        new ImageManager(context).display(viewHodler2.criIv, handurl);
    }

    /**
     * Same binding as initData, applied to the grid holder.
     */
    private void initData3(View view, CommFollowViewHodler3 viewHodler3, int i) {
        ThemeDataListData thmeDataData = listData.get(i).getTwitterForClientInfo();
        viewHodler3.llTuijian.setVisibility(View.GONE);
        viewHodler3.lineTuijian.setVisibility(View.GONE);
        if (thmeDataData.getUserInfo().getIsVip() == 1) {
            viewHodler3.ivVip.setVisibility(View.VISIBLE);
        } else {
            viewHodler3.ivVip.setVisibility(View.GONE);
        }
        if (thmeDataData.getIsRecommand() == 1) {
            viewHodler3.ivTuijian.setChecked(true);
        } else {
            viewHodler3.ivTuijian.setChecked(false);
        }
        if (thmeDataData.getIsGood() == 1) {
            viewHodler3.ivDianz.setChecked(true);
        } else {
            viewHodler3.ivDianz.setChecked(false);
        }
            if (isIndex) {
                if (thmeDataData.getIsFollow() == 1) {
                    viewHodler3.ivGzhu.setVisibility(View.GONE);
                } else {
                    if (thmeDataData.getUserInfo().getUserId() == userId) {
                        viewHodler3.ivGzhu.setVisibility(View.GONE);
                    }else{
                        viewHodler3.ivGzhu.setOnCheckedChangeListener(null);
                        viewHodler3.ivGzhu.setChecked(false);
                        viewHodler3.ivGzhu.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                viewHodler3.ivGzhu.setVisibility(View.GONE);
            }
        viewHodler3.ivBtnOther.setVisibility(View.VISIBLE);
        viewHodler3.tvNekname.setText(thmeDataData.getUserInfo().getUserName());
        viewHodler3.tvTeam.setText(thmeDataData.getPublishTime());
        long time = 0;
        try {
            time = DataUstils.stringToLong(thmeDataData.getTwitterPropertyInfo().getPublishTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String handurl = userImageDbUtilts.dbgetUserHandUurl(thmeDataData.getUserInfo().getUserId(), thmeDataData.getUserInfo().getUserImage(), thmeDataData.getUserInfo().getUserImageVer(), time);
        new ImageManager(context).display(viewHodler3.criIv, handurl);
    }

    /**
     * Fills the title, content, the three counters, the single image and the digest marker from
     * the post at position i.
     */
    private void initView(View view, CommFollowViewHodler viewHodler, int i) {
        TwitterContentInfoData twitConten = listData.get(i).getTwitterForClientInfo().getTwitterContentInfo();
        // A title or content made only of spaces counts as empty and is hidden; for '   ' the
        // replace leaves '' and the view is hidden. Only spaces are removed, so text made of tabs
        // or newlines still shows.
        TwitterPropertyInfoData twitData = listData.get(i).getTwitterForClientInfo().getTwitterPropertyInfo();
        //判断标题是否为空
        if (twitConten.getTitle() != null && !"".equals(twitConten.getTitle().replace(" ", ""))) {
            viewHodler.tvTitle.setVisibility(View.VISIBLE);
            viewHodler.tvTitle.setText(twitConten.getTitle());
        } else {
            viewHodler.tvTitle.setVisibility(View.GONE);
        }
        //判断内容是否为空
        if (twitConten.getTwitterContent() != null && !"".equals(twitConten.getTwitterContent().replace(" ", ""))) {
            viewHodler.tvConten.setVisibility(View.VISIBLE);
            String s = twitConten.getTwitterContent();
            // Content is parsed as HTML and its links rewired before emoji replacement runs on the
            // resulting text.
            fuTextInit(viewHodler.tvConten, s);
            EmojiUtils.setEmoji(context, viewHodler.tvConten);
        } else {
            viewHodler.tvConten.setVisibility(View.GONE);
        }
        //判断推荐数量
        if (twitData.getRecommandCount() <= 0) {
            viewHodler.tvTuijian.setVisibility(View.GONE);
        } else {
            viewHodler.tvTuijian.setVisibility(View.VISIBLE);
            // Each counter hides at zero or below and caps its text: 10000 shows as '9999+', 9999
            // shows as '9999', 0 hides the counter.
            if (twitData.getRecommandCount() > 9999) {
                viewHodler.tvTuijian.setText("9999+");
            } else {
                viewHodler.tvTuijian.setText("" + twitData.getRecommandCount());
            }
        }
        //判断评论数量
        if (twitData.getCommentCount() <= 0) {
            viewHodler.tvPingl.setVisibility(View.GONE);
        } else {
            viewHodler.tvPingl.setVisibility(View.VISIBLE);
            if (twitData.getCommentCount() > 9999) {
                viewHodler.tvPingl.setText("9999+");
            } else {
                viewHodler.tvPingl.setText("" + twitData.getCommentCount());
            }
        }
        //判断点赞数量
        if (twitData.getGoodCount() <= 0) {
            viewHodler.tvDianz.setVisibility(View.GONE);
        } else {
            viewHodler.tvDianz.setVisibility(View.VISIBLE);
            if (twitData.getGoodCount() > 9999) {
                viewHodler.tvDianz.setText("9999+");
            } else {
                viewHodler.tvDianz.setText("" + twitData.getGoodCount());
            }
        }
        //判断图片是显示与不显示
        TwitterAttachMents attachments = listData.get(i).getTwitterForClientInfo().getAttachments();
        // This layout is also used for posts without images, so the image view is hidden then.
        // Otherwise the first image's path2 is loaded, with a placeholder shown while it loads.
        if (attachments != null && attachments.getImgs() != null && attachments.getImgs().size() > 0) {
            viewHodler.bivData.setVisibility(View.VISIBLE);
            Glide.with(context.getApplicationContext())
                    .load(attachments.getImgs().get(0).getPath2())
                    .placeholder(R.drawable.test_map_tow)
                    .into(viewHodler.bivData);

        } else {
            viewHodler.bivData.setVisibility(View.GONE);
        }
        // The area row is always hidden in this list.
        viewHodler.rlArea.setVisibility(View.GONE);
        // The digest flag lives on the outer bean, not on the client info; 1 shows the digest icon
        // and its divider.
        if (listData.get(i).getIsDigest() == 1) {
            viewHodler.ivEnsses.setVisibility(View.VISIBLE);
            viewHodler.lineEnsses.setVisibility(View.VISIBLE);
        } else {
            viewHodler.ivEnsses.setVisibility(View.GONE);
            viewHodler.lineEnsses.setVisibility(View.GONE);
        }

    }

    /**
     * Same text and counter binding as initView; only the image part differs.
     */
    private void initView2(View view, CommFollowViewHodler2 viewHodler2, int i) {
        TwitterContentInfoData twitConten = listData.get(i).getTwitterForClientInfo().getTwitterContentInfo();
        TwitterPropertyInfoData twitData = listData.get(i).getTwitterForClientInfo().getTwitterPropertyInfo();
        //判断标题是否为空
        if (twitConten.getTitle() != null && !"".equals(twitConten.getTitle().replace(" ", ""))) {
            viewHodler2.tvTitle.setVisibility(View.VISIBLE);
            viewHodler2.tvTitle.setText(twitConten.getTitle());
        } else {
            viewHodler2.tvTitle.setVisibility(View.GONE);
        }
        //判断内容是否为空
        if (twitConten.getTwitterContent() != null && !"".equals(twitConten.getTwitterContent().replace(" ", ""))) {
            viewHodler2.tvConten.setVisibility(View.VISIBLE);
            String s = twitConten.getTwitterContent();
            fuTextInit(viewHodler2.tvConten, s);
            EmojiUtils.setEmoji(context, viewHodler2.tvConten);
        } else {
            viewHodler2.tvConten.setVisibility(View.GONE);
        }
        //判断推荐数量
        if (twitData.getRecommandCount() <= 0) {
            viewHodler2.tvTuijian.setVisibility(View.GONE);
        } else {
            viewHodler2.tvTuijian.setVisibility(View.VISIBLE);
            if (twitData.getRecommandCount() > 9999) {
                viewHodler2.tvTuijian.setText("9999+");
            } else {
                viewHodler2.tvTuijian.setText("" + twitData.getRecommandCount());
            }
        }
        //判断评论数量
        if (twitData.getCommentCount() <= 0) {
            viewHodler2.tvPingl.setVisibility(View.GONE);
        } else {
            viewHodler2.tvPingl.setVisibility(View.VISIBLE);
            if (twitData.getCommentCount() > 9999) {
                viewHodler2.tvPingl.setText("9999+");
            } else {
                viewHodler2.tvPingl.setText("" + twitData.getCommentCount());
            }
        }
        //判断点赞数量
        if (twitData.getGoodCount() <= 0) {
            viewHodler2.tvDianz.setVisibility(View.GONE);
        } else {
            viewHodler2.tvDianz.setVisibility(View.VISIBLE);
            if (twitData.getGoodCount() > 9999) {
                viewHodler2.tvDianz.setText("9999+");
            } else {
                viewHodler2.tvDianz.setText("" + twitData.getGoodCount());
            }
        }

        TwitterAttachMents attachments = listData.get(i).getTwitterForClientInfo().getAttachments();
        ImageLoader loader = new ImageLoader(queue, MyImageCache.getInstance());
        float f = (width - DensityUtil.dip2px(context, 2)) / 2;
        // Type 2 is only returned when there are exactly two images, so indexes 0 and 1 are read
        // without checks. The thumbnails use path1, while the viewer opened on tap gets path2.
        Glide.with(context.getApplicationContext())
                .load(attachments.getImgs().get(0).getPath1())
                .placeholder(R.drawable.test_map_tow)
                .into(viewHodler2.ivDataLift);

        Glide.with(context.getApplicationContext())
                .load(attachments.getImgs().get(1).getPath1())
                .placeholder(R.drawable.test_map_tow)
                .into(viewHodler2.ivDataRight);
        viewHodler2.rlArea.setVisibility(View.GONE);
        if (listData.get(i).getIsDigest() == 1) {
            viewHodler2.ivEnsses.setVisibility(View.VISIBLE);
            viewHodler2.lineEnsses.setVisibility(View.VISIBLE);
        } else {
            viewHodler2.ivEnsses.setVisibility(View.GONE);
            viewHodler2.lineEnsses.setVisibility(View.GONE);
        }
    }

    /**
     * Same text and counter binding as initView, with the images shown in a grid.
     */
    private void initView3(View view, CommFollowViewHodler3 viewHodler3, int i) {
        TwitterContentInfoData twitConten = listData.get(i).getTwitterForClientInfo().getTwitterContentInfo();
        TwitterPropertyInfoData twitData = listData.get(i).getTwitterForClientInfo().getTwitterPropertyInfo();
        //判断标题是否为空
        if (twitConten.getTitle() != null && !"".equals(twitConten.getTitle().replace(" ", ""))) {
            viewHodler3.tvTitle.setVisibility(View.VISIBLE);
            viewHodler3.tvTitle.setText(twitConten.getTitle());
        } else {
            viewHodler3.tvTitle.setVisibility(View.GONE);
        }
        //判断内容是否为空
        if (twitConten.getTwitterContent() != null && !"".equals(twitConten.getTwitterContent().replace(" ", ""))) {
            viewHodler3.tvConten.setVisibility(View.VISIBLE);
            String s = twitConten.getTwitterContent();
            fuTextInit(viewHodler3.tvConten, s);
            EmojiUtils.setEmoji(context, viewHodler3.tvConten);
        } else {
            viewHodler3.tvConten.setVisibility(View.GONE);
        }
        //判断推荐数量
        if (twitData.getRecommandCount() <= 0) {
            viewHodler3.tvTuijian.setVisibility(View.GONE);
        } else {
            viewHodler3.tvTuijian.setVisibility(View.VISIBLE);
            if (twitData.getRecommandCount() > 9999) {
                viewHodler3.tvTuijian.setText("9999+");
            } else {
                viewHodler3.tvTuijian.setText("" + twitData.getRecommandCount());
            }
        }
        //判断评论数量
        if (twitData.getCommentCount() <= 0) {
            viewHodler3.tvPingl.setVisibility(View.GONE);
        } else {
            viewHodler3.tvPingl.setVisibility(View.VISIBLE);
            if (twitData.getCommentCount() > 9999) {
                viewHodler3.tvPingl.setText("9999+");
            } else {
                viewHodler3.tvPingl.setText("" + twitData.getCommentCount());
            }
        }
        //判断点赞数量
        if (twitData.getGoodCount() <= 0) {
            viewHodler3.tvDianz.setVisibility(View.GONE);
        } else {
            viewHodler3.tvDianz.setVisibility(View.VISIBLE);
            if (twitData.getGoodCount() > 9999) {
                viewHodler3.tvDianz.setText("9999+");
            } else {
                viewHodler3.tvDianz.setText("" + twitData.getGoodCount());
            }
        }

        TwitterAttachMents attachments = listData.get(i).getTwitterForClientInfo().getAttachments();
        List<TwitterImg> img = new ArrayList<>();
        viewHodler3.gridView.setVisibility(View.VISIBLE);
        // The attachment list replaces the empty list made above; type 3 means it holds three or
        // more images.
        img = attachments.getImgs();
        ViewGroup.LayoutParams params = viewHodler3.gridView.getLayoutParams();
        viewHodler3.gridView.setLayoutParams(params);
        // A new grid adapter is made on each bind, so a recycled grid never shows the images of
        // the post it held before.
        NoScrollGridAdapter adapters = new NoScrollGridAdapter(context, img);
        viewHodler3.gridView.setAdapter(adapters);
        adapters.notifyDataSetChanged();
        viewHodler3.rlArea.setVisibility(View.GONE);
        if (listData.get(i).getIsDigest() == 1) {
            viewHodler3.ivEnsses.setVisibility(View.VISIBLE);
            viewHodler3.lineEnsses.setVisibility(View.VISIBLE);
        } else {
            viewHodler3.ivEnsses.setVisibility(View.GONE);
            viewHodler3.lineEnsses.setVisibility(View.GONE);
        }
    }

    //单张图片及其他
    private void initListener(View view, final CommFollowViewHodler viewHodler, int i) {
        // Listeners are made on the first bind and shared by every row of every layout.
        if (listener == null) {
            listener = new FollowItemOnClickListener();
        }
        if (cheListener == null) {
            cheListener = new FollowItemOnCheccheListener();
        }
        TwitterAttachMents attachments = listData.get(i).getTwitterForClientInfo().getAttachments();
        // The image tap opens the viewer at index 0 with a one-entry list holding the image's
        // path2. Without images the image view is hidden, so no listener is set.
        if (attachments != null && attachments.getImgs() != null && attachments.getImgs().size() > 0) {
            final ArrayList<String> list1 = new ArrayList<>();
            list1.add(attachments.getImgs().get(0).getPath2());
            viewHodler.bivData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageBrower(0, list1);
                }
            });
        }
        listener.setPosition(i);
        // Each clickable view carries its row position in its tag; the shared listeners read it
        // back on click, so the tags must be set again on every bind of a recycled view.
        viewHodler.ivBtnOther.setTag(i);
        viewHodler.rlTuijian.setTag(i);
        viewHodler.rlDianz.setTag(i);
        viewHodler.rlPingl.setTag(i);
        viewHodler.ivGzhu.setTag(i);
        viewHodler.criIv.setTag(i);
        viewHodler.tvNekname.setTag(i);
        viewHodler.tvTuiName.setTag(i);
        viewHodler.tvTuiName.setOnClickListener(listener);
        viewHodler.tvNekname.setOnClickListener(listener);
        viewHodler.criIv.setOnClickListener(listener);
        viewHodler.ivBtnOther.setOnClickListener(listener);
        viewHodler.rlTuijian.setOnClickListener(listener);
        viewHodler.rlDianz.setOnClickListener(listener);
        viewHodler.rlPingl.setOnClickListener(listener);
        viewHodler.ivGzhu.setOnCheckedChangeListener(cheListener);
        // The checkbox consumes every touch event, so it never toggles by itself. On ACTION_UP the
        // touch is passed on as a click on the surrounding layout, whose handler changes the check
        // state and sends the request.
        viewHodler.ivTuijian.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        viewHodler.rlTuijian.performClick();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // Same forwarding for the like checkbox, so a tap on the box and a tap on its layout
        // follow one path.
        viewHodler.ivDianz.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        viewHodler.rlDianz.performClick();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

    }

    //两张图片
    private void initListener2(View view, final CommFollowViewHodler2 viewHodler2, int i) {
        // Binds the same listeners as initListener, plus one for each of the two images.
        if (listener == null) {
            listener = new FollowItemOnClickListener();
        }
        if (cheListener == null) {
            cheListener = new FollowItemOnCheccheListener();
        }
        TwitterAttachMents attachments = listData.get(i).getTwitterForClientInfo().getAttachments();
        // Both path2 entries go into one list so the viewer can move between them; the left image
        // opens index 0, the right index 1.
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
        viewHodler2.ivBtnOther.setTag(i);
        viewHodler2.rlTuijian.setTag(i);
        viewHodler2.rlDianz.setTag(i);
        viewHodler2.rlPingl.setTag(i);
        viewHodler2.ivGzhu.setTag(i);
        viewHodler2.criIv.setTag(i);
        viewHodler2.tvNekname.setTag(i);
        viewHodler2.tvTuiName.setTag(i);
        viewHodler2.tvTuiName.setOnClickListener(listener);
        viewHodler2.tvNekname.setOnClickListener(listener);
        viewHodler2.criIv.setOnClickListener(listener);
        viewHodler2.ivBtnOther.setOnClickListener(listener);
        viewHodler2.rlTuijian.setOnClickListener(listener);
        viewHodler2.rlDianz.setOnClickListener(listener);
        viewHodler2.rlPingl.setOnClickListener(listener);
        viewHodler2.ivGzhu.setOnCheckedChangeListener(cheListener);
        viewHodler2.ivTuijian.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        viewHodler2.rlTuijian.performClick();
                        break;
                    default:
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
                    default:
                        break;
                }
                return true;
            }
        });
    }

    //三张图片以上
    private void initListener3(View view, final CommFollowViewHodler3 viewHodler3, int i) {
        // Binds the same listeners as initListener, plus an item listener on the grid.
        if (listener == null) {
            listener = new FollowItemOnClickListener();
        }
        if (cheListener == null) {
            cheListener = new FollowItemOnCheccheListener();
        }
        final TwitterAttachMents attachments = listData.get(i).getTwitterForClientInfo().getAttachments();
        final ArrayList<String> list3 = new ArrayList<>();
        // Every image's path2 goes into the list in attachment order, so the grid position tapped
        // equals the viewer index; a tap on the third cell, position 2, opens list3[2].
        for (int q = 0; q < attachments.getImgs().size(); q++) {
            list3.add(attachments.getImgs().get(q).getPath2());
        }
        viewHodler3.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                imageBrower(position, list3);
            }
        });

        viewHodler3.ivBtnOther.setTag(i);
        viewHodler3.rlTuijian.setTag(i);
        viewHodler3.rlDianz.setTag(i);
        viewHodler3.rlPingl.setTag(i);
        viewHodler3.ivGzhu.setTag(i);
        viewHodler3.criIv.setTag(i);
        viewHodler3.tvNekname.setTag(i);
        viewHodler3.tvTuiName.setTag(i);
        viewHodler3.tvTuiName.setOnClickListener(listener);
        viewHodler3.tvNekname.setOnClickListener(listener);
        viewHodler3.criIv.setOnClickListener(listener);
        viewHodler3.ivBtnOther.setOnClickListener(listener);
        viewHodler3.rlTuijian.setOnClickListener(listener);
        viewHodler3.rlDianz.setOnClickListener(listener);
        viewHodler3.rlPingl.setOnClickListener(listener);
        viewHodler3.ivGzhu.setOnCheckedChangeListener(cheListener);
        viewHodler3.ivTuijian.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        viewHodler3.rlTuijian.performClick();
                        break;
                    default:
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
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Starts the image pager with the URL list under image_urls and the first index under
     * image_index, then applies the slide-in transition.
     */
    private void imageBrower(int position, ArrayList<String> list) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", list);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_next_in,
                R.anim.activity_next_out);
    }

    /**
     * 推荐
     */
    public void checZanTuijian(CheckBox cheView, TextView textView, int pos) {
        // Recommends locally before any reply: an unchecked box raises the stored count by one,
        // marks the post recommended, updates the counter and checks the box, then sets tuijian to
        // 0 for the request that follows. Example: count 4 becomes 5 and shows '5'; count 9999
        // becomes 10000 and shows '9999+'. A checked or null box changes nothing and leaves
        // tuijian as it was.
        if (cheView != null) {
            if (!cheView.isChecked()) {
                int recount = listData.get(pos).getTwitterForClientInfo().getTwitterPropertyInfo().getRecommandCount();
                recount++;
                listData.get(pos).getTwitterForClientInfo().getTwitterPropertyInfo().setRecommandCount(recount);
                listData.get(pos).getTwitterForClientInfo().setIsRecommand(1);
                if (recount <= 0) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    if (recount > 9999) {
                        textView.setText("9999+");
                    } else {
                        textView.setText(""+recount);
                    }
                }
                cheView.setChecked(true);
                tuijian = 0;
            }
        }
    }

    /**
     * 赞与踩
     */
    public void checZan(CheckBox cheView, TextView textView, int pos1) {
        // Toggles the like locally before the request. A checked box becomes an unlike: tuijian 2,
        // count minus one, isGood 0, box cleared. An unchecked box becomes a like: tuijian 1,
        // count plus one, isGood 1, box checked. Example: a liked post with count 1 drops to 0 and
        // its counter hides. A null box changes nothing and leaves tuijian as it was.
        int goodCount = listData.get(pos1).getTwitterForClientInfo().getTwitterPropertyInfo().getGoodCount();
        if (cheView != null) {
            if (cheView.isChecked()) {
                tuijian = 2;
                cheView.setChecked(false);
                goodCount--;
                listData.get(pos1).getTwitterForClientInfo().getTwitterPropertyInfo().setGoodCount(goodCount);
                listData.get(pos1).getTwitterForClientInfo().setIsGood(0);
                if (goodCount <= 0) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    if (goodCount > 9999) {
                        textView.setText("9999+");
                    } else {
                        textView.setText(""+goodCount);
                    }
                }
            } else {
                goodCount++;
                listData.get(pos1).getTwitterForClientInfo().getTwitterPropertyInfo().setGoodCount(goodCount);
                listData.get(pos1).getTwitterForClientInfo().setIsGood(1);
                if (goodCount <= 0) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    if (goodCount > 9999) {
                        textView.setText("9999+");
                    } else {
                        textView.setText(""+goodCount);
                    }
                }
                tuijian = 1;
                cheView.setChecked(true);
            }
        }
    }

    /**
     * 点赞动画
     */
    private void showAniw(CheckBox cheView) {
        // A repeat count of 1 with REVERSE plays the animation forward and then back once;
        // setFillAfter(false) leaves the checkbox as it was when it ends.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.dyna_text_down_zan);
        anim.setFillAfter(false);
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        cheView.startAnimation(anim);
    }

    /**
     * 设置精华
     */
    private void adddigestSend(final int post) {
        // Sends add or remove digest for the post, chosen from its current isDigest flag, together
        // with the topic id from the constructor. The server message is shown for any reply; the
        // flag changes only on code 0, and network errors are ignored.
        String url = null;
        String action = adddigest;
        if (listData.get(post).getIsDigest() == 1) {//已加精
            action = deldigest;
        } else {
            action = adddigest;
        }
        long twitterId = listData.get(post).getTwitterForClientInfo().getTwitterPropertyInfo().getTwitterId();
        url = "https://api.sample.example/api/" + action + "topicId=" + topicId + "&twitterId=" + twitterId + "&userId=" + userId + "&st=" + StringUtils.toST(st);
        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun s) {
                if (s != null) {
                    ShowToast.show(s.getMessage(), context);
                    if (s.getCode() == 0) {
                        // The flip reads the flag when the reply arrives, so it inverts whatever
                        // the bean holds at that moment.
                        if (listData.get(post).getIsDigest() == 0) {
                            listData.get(post).setIsDigest(1);//加精
                        } else {
                            listData.get(post).setIsDigest(0);//取消加精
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
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<>(url, listener, errorListener, TuijianRetrun.class);
        queue.add(request);
    }

    /**
     * 关注
     */
    private void initGuanzhuData(CompoundButton buttonView, int flag, int position) {
        // Sends a follow or unfollow for the post's author, but only when IPUtils.getIp returns a
        // value; otherwise nothing is sent and no message shows. Flag 0 follows and fades out the
        // given button; flag 1 unfollows; any other value keeps the follow endpoint.
        String ip = IPUtils.getIp(context);
        if (ip != null) {
            long followId = listData.get(position).getTwitterForClientInfo().getUserInfo().getUserId();
            String url = null;
            String action = addfollow;
            switch (flag) {
                case 0://关注
                    action = addfollow;
                    // The popup menu passes null, so only the row checkbox fades out.
                    if (buttonView != null) {
                        hindView(buttonView);
                    }
                    break;
                case 1://取消关注
                    action = unfollow;
                    break;
                default:
                    break;
            }
            url = "https://api.sample.example/api/" + action + "userId=" + userId + "&followId=" + followId + "&st=" + StringUtils.toST(st);
            initGuanzhuSend(url, position);
        }
    }

    /**
     * 隐藏自己
     */
    private void hindView(final CompoundButton buttonView) {
        // Hides the button only when the fade animation ends, so the view keeps its place in the
        // layout while it fades.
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
     * Copies gzhu when the request is built, so a later tap that changes gzhu does not change how
     * this reply is applied. On code 0, isFollow becomes 1 after a follow and 0 after an unfollow;
     * other codes only show the server message, and network errors are ignored.
     */
    private void initGuanzhuSend(String url, final int post) {
        final int flag = gzhu;
        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun s) {
                if (s != null) {
                    ShowToast.show(s.getMessage(), context);
                    if (s.getCode() == 0 && flag == 0) {
                        listData.get(post).getTwitterForClientInfo().setIsFollow(1);
                    } else if (s.getCode() == 0) {
                        listData.get(post).getTwitterForClientInfo().setIsFollow(0);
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
     * 点赞推荐
     */
    private void initTuiZanData(int flag, int position) {
        // Maps the action code to an endpoint: 0 recommend, 1 like, 2 unlike; any other value
        // keeps the like endpoint. The twitter id, not the position, is passed on so the error
        // handler can find the post even if rows have moved.
        long twitterId = listData.get(position).getTwitterForClientInfo().getTwitterPropertyInfo().getTwitterId();
        String url = null;
        String action = setgood;
        switch (flag) {
            case 0://推荐
                action = recommand;
                break;
            case 1://点赞
                action = setgood;
                break;
            case 2://取消点赞
                action = setBad;
                break;
            default:
                break;
        }
        url = "https://api.sample.example/api/" + action + "userId=" + userId + "&twitterId=" + twitterId + "&st=" + StringUtils.toST(st);
        initTuiZanDataSend(url, twitterId);
    }

    /**
     * 主页请求网络
     */
    private void initTuiZanDataSend(String url, final long tid) {
        // tuijian is copied when the request is built; the callbacks use the copy to know which
        // change this request made.
        final int flag = tuijian;
        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun s) {
                // A recommend with code 0 hands the returned data to the host; likes and unlikes
                // need nothing more because the list was already changed.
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
                // Undoes the local change when the request fails, finding the post by twitter id.
                // Each branch first checks that the state still shows this change, so nothing is
                // undone twice: a failed like on a post with count 6 and isGood 1 goes back to 5
                // and isGood 0.
                for (ThemeDataListBean bean : listData) {
                    ThemeDataListData data = bean.getTwitterForClientInfo();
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
                // Redraws every row so checkboxes and counters show the restored values.
                notifyDataSetChanged();
                ShowToast.show("数据访问失败", context);
            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<>(url, listener, errorListener, TuijianRetrun.class);
        queue.add(request);
    }

    /**
     * 收藏
     */
    private void initShcangData(int flag, int position) {
        // Same IP precondition as follow: flag 0 adds a favorite, 1 removes it, any other value
        // keeps the add endpoint.
        String ip = IPUtils.getIp(context);
        if (ip != null) {
            long twitterId = listData.get(position).getTwitterForClientInfo().getTwitterPropertyInfo().getTwitterId();
            String url = null;
            String action = favorite;
            switch (flag) {
                case 0://正向
                    action = favorite;
                    break;
                case 1://逆向
                    action = unfavorite;
                    break;
                default:
                    break;
            }
            url = "https://api.sample.example/api/" + action + "userId=" + userId + "&twitterId=" + twitterId + "&st=" + StringUtils.toST(st);
            initShcangDataSend(url, position);
        }
    }

    /**
     * Copies shcang when the request is built; on code 0, isFavorite becomes 1 after an add and 0
     * after a removal, which sets the favorite button label the next time the popup opens. Network
     * errors are ignored.
     */
    private void initShcangDataSend(String url, final int post) {
        final int flag = shcang;
        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun s) {
                ShowToast.show(s.getMessage(), context);
                if (s.getCode() == 0 && flag == 0) {
                    listData.get(post).getTwitterForClientInfo().setIsFavorite(1);
                } else if (s.getCode() == 0) {
                    listData.get(post).getTwitterForClientInfo().setIsFavorite(0);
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
     * 微博删除
     */
    private void initDataDelte(int position) {
        // Sends the delete only when an IP is available; the row itself is removed by the host
        // through updata.
        String ip = IPUtils.getIp(context);
        if (ip != null) {
            long twitterId = listData.get(position).getTwitterForClientInfo().getTwitterPropertyInfo().getTwitterId();
            String url = null;
            String action = deltwitter;
            url = "https://api.sample.example/api/" + action + "userId=" + userId + "&twitterId=" + twitterId + "&st=" + StringUtils.toST(st);
            initDataDelteSend(url, position);
        }
    }

    private void initDataDelteSend(String url, final int post) {
        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun s) {
                if (s != null) {
                    // Code -1 ends here with no message shown; other codes show the server
                    // message, and only code 0 tells the host.
                    if (s.getCode() == -1) {
                        return;
                    }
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

            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<>(url, listener, errorListener, TuijianRetrun.class);
        queue.add(request);
    }

    // 显示关注右下角菜单
    private void showOther(View v) {
        // Builds the popup menu for one row. Each button is labeled from the bean's current state
        // and tagged with the row position. Follow shows on index screens for other users' posts,
        // delete shows for the current user's own posts, and digest shows when userId equals
        // remeber. For another user's post, delete ends up hidden even when remeber matches,
        // because the own-post check runs last.
        View otherLayot = View.inflate(context, R.layout.popup_theme_data_item, null);
        PopupWindow popupWindow = new PopupWindow(otherLayot, -2, -2);
        // measure(0, 0) passes the unspecified mode on both axes, which gives the layout's natural
        // size before it is shown; that size positions the popup below.
        otherLayot.measure(0, 0);
        int popupWidth = otherLayot.getMeasuredWidth(); //获取测量后的宽度
        int popupHeight = otherLayot.getMeasuredHeight();
        int[] location = new int[2];
        // A background, outside touch and focus together let a tap outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        v.getLocationOnScreen(location);
        //获得控件
        Button btnShcang = (Button) otherLayot.findViewById(R.id.pupup_follow_item_shcang);
        Button btnGzhu = (Button) otherLayot.findViewById(R.id.pupup_follow_item_gzhu);
        Button btnShchu = (Button) otherLayot.findViewById(R.id.pupup_follow_item_shchu);
        Button btnJiaj = (Button) otherLayot.findViewById(R.id.pupup_follow_item_jiajing);
        Button btnPbi = (Button) otherLayot.findViewById(R.id.pupup_follow_item_pbi);
        int post = (int) v.getTag();
        btnShcang.setTag(post);// 收藏
        btnGzhu.setTag(post);// 关注
        btnShchu.setTag(post);// 删除
        btnJiaj.setTag(post);// 话题内加精操作
        if (listData.get(post).getTwitterForClientInfo().getIsFavorite() == 1) {//判断是否收藏
            btnShcang.setText("取消收藏");
        } else {
            btnShcang.setText("收藏");
        }
        if (listData.get(post).getTwitterForClientInfo().getIsFollow() == 1) {//判断是否关注
            btnGzhu.setText("已关注");
        } else {
            btnGzhu.setText("关注");
        }
        if (listData.get(post).getIsDigest() == 1) {//判断是否是精华
            btnJiaj.setText("取消加精");
        } else {
            btnJiaj.setText("加精");
        }
        // Example: userId 7 and remeber 7 on a post by user 9 make delete and digest visible here;
        // the own-post check below then hides delete again, leaving digest.
        if (userId == remeber) {//判断是否是该主创
            btnShchu.setVisibility(View.VISIBLE);// 显示加精与删除按钮
            btnJiaj.setVisibility(View.VISIBLE);
        } else {
            btnShchu.setVisibility(View.GONE);
            btnJiaj.setVisibility(View.GONE);
        }
        // The block button is always hidden in this list.
        btnPbi.setVisibility(View.GONE);
        if (listData.get(post).getTwitterForClientInfo().getUserInfo().getUserId() == userId) {//判断是否是本人
            btnGzhu.setVisibility(View.GONE);// 如果是自己则显示删除按钮,关注隐藏
            btnShchu.setVisibility(View.VISIBLE);
        } else {//否则关注显示
            if (isIndex) {
                btnGzhu.setVisibility(View.VISIBLE);
            } else {
                btnGzhu.setVisibility(View.GONE);
            }
            btnShchu.setVisibility(View.GONE);
        }

        // Delete asks for confirmation first; the popup closes and the request is sent only when
        // the dialog is confirmed.
        btnShchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowHintDialog showHintDialog = new ShowHintDialog();
                int post = (int) v.getTag();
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
        btnJiaj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                int post = (int) v.getTag();
                adddigestSend(post);
            }
        });

        // The action follows the bean's current isFollow: a followed author is unfollowed (1), any
        // other is followed (0). Passing null means no button fades out.
        btnGzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                int post = (int) v.getTag();
                if (listData.get(post).getTwitterForClientInfo().getIsFollow() == 1) {
                    gzhu = 1;
                    initGuanzhuData(null, gzhu, post);
                } else {
                    gzhu = 0;
                    initGuanzhuData(null, gzhu, post);
                }
            }
        });
        // The action follows the bean's current isFavorite: a favorited post is removed (1), any
        // other is added (0).
        btnShcang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                int post = (int) v.getTag();
                if (listData.get(post).getTwitterForClientInfo().getIsFavorite() == 1) {
                    shcang = 1;
                    initShcangData(shcang, post);
                } else {
                    shcang = 0;
                    initShcangData(shcang, post);
                }
            }
        });
        // Aligns the popup's right edge with the anchor's right edge, 5dp below the anchor.
        // Example: an anchor at x 900 with width 60 and a popup width of 300 gives x 660.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() - popupWidth, location[1] + v.getHeight() + DensityUtil.dip2px(context, 5));
    }

    /**
     * 设置推荐监听
     */
    public void setTuijianListener(TuijianListener tuiListener) {
        // Until this is called, recommend results, deletes and comment taps reach no host.
        this.tuijianListener = tuiListener;
    }

    /**
     * 富文本
     *
     * @param tv
     * @param srt
     */

    public void fuTextInit(TextView tv, String srt) {
        // Parses the HTML content, enables link taps through the custom movement method, then
        // replaces every URLSpan with a MyURLSpan over the same range so taps go to the in-app
        // handling. clearSpans drops every span first, so only the links survive as spans. The
        // result is cut to 150 characters: a 200-character post shows only its first 150.
        Spanned spanned = Html.fromHtml(srt);
        tv.setText(Html.fromHtml(srt));
        Spanned spanned1 = Html.fromHtml(srt);
        Spannable sp1 = (Spannable) spanned1;
        tv.setText(sp1);
        tv.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        // Link spans are only read back when the stored text is spannable.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                // Start and end come from the text that style was copied from, so each new span
                // covers the same characters as the link it replaces.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (style.length() > 150) {
                tv.setText(style.subSequence(0, 150));
            } else {
                tv.setText(style);
            }
        }
    }

    /**
     * Link span drawn in a fixed color without an underline; taps open a topic or a user profile
     * inside the app.
     */
    private class MyURLSpan extends ClickableSpan {

        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);//去掉下划线
            ds.setColor(Color.parseColor("#f1d66b"));
        }

        /**
         * Makes the highlight and link colors transparent so the tap leaves no highlight, then
         * acts only on URLs without 'http'. A query with type=1 opens a topic by its tid;
         * otherwise a path of at least four '/'-separated parts opens the profile named by the
         * fourth part; anything else is only logged.
         */
        @Override
        public void onClick(View widget) {
            ((TextView) widget).setHighlightColor(Color.parseColor("#00000000"));
            ((TextView) widget).setLinkTextColor(Color.parseColor("#00000000"));
            String str = mUrl;
            // Links that contain 'http' anywhere get no action on tap.
            if (!str.contains("http")) {
                String[] strats = str.split("/");
                // The query is the part after the first '?'; each '&'-separated pair with a key
                // and a value goes into the map, and pairs without '=' are skipped. For
                // 'x?type=1&tid=42' the map holds type 1 and tid 42, which opens topic 42.
                String[] strs = str.split("\\?");
                Map<String, String> map = new HashMap<>();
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
                if (tname != null && tname.equals("1")) {
                    int tid;
                    // A missing or non-numeric tid throws NumberFormatException, which is logged
                    // and ends the tap.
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
                    Log.i("oye", "url" + mUrl);
                }
            }
        }
    }

    /**
     * 进入话题
     */
    private void initSendThemeData(int topicId) {
        // Shows the progress dialog before queueing the request; both the reply and the error
        // handler dismiss it. Code 0 opens the topic screen; any other code shows a failure toast.
        String action = gettopicinfo;
        String url = "https://api.sample.example/api/" + action + "userId=" + userId + "&st=" + StringUtils.toST(st) + "&topicId=" + topicId;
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

    /**
     * 跳转到话题
     *
     * @param themereta
     */
    public void gotoThemeData(ThemeAeraDataRetrun themereta) {
        // Passes the topic data to the topic screen as a Gson JSON string under jstheme, with
        // istheme 0 and isLog false.
        Intent intent = new Intent(context, ThemeAreaDataActivity.class);
        String jstheme = new Gson().toJson(themereta.getData());
        intent.putExtra("istheme", 0);
        intent.putExtra("jstheme", jstheme);
        intent.putExtra("isLog", false);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_next_in,
                R.anim.activity_next_out);
    }

    /**
     * 跳转其他个人主页
     *
     * @param otgerUserId 名字
     */
    public void gotoTherIndex(String otgerUserId) {
        // The argument goes under otherUserName, the key used for a name; avatar and name taps use
        // otgerUserId to pass an id instead.
        Intent intent = new Intent(context, OtherIndexActivity.class);
        intent.putExtra("otherUserName", otgerUserId);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_next_in,
                R.anim.activity_next_out);
    }

    /**
     * Holds the children of the single-image layout so getView looks them up only once per
     * inflated view.
     */
    private class CommFollowViewHodler {
        private ImageView bivData;          // 图片
        private ImageView ivBtnOther;       // other控件
        private TextView tvTuiName;         // 推荐人名字
        private TextView tvNekname;         // 昵称或标题
        private TextView tvTeam;            // 时间
        private TextView tvTitle;           // 标题
        private TextViewFixTouchConsume tvConten;          // 内容
        private ImageView ivVip;            // VIP标识
        private CircleImageView criIv;// 头像
        private CheckBox ivGzhu;            // 关注
        private TextView tvTuijian;         // 推荐数
        private TextView tvDianz;           // 点赞数
        private TextView tvPingl;           // 评论数
        private CheckBox ivTuijian;     // 推荐
        private CheckBox ivDianz;          // 点赞
        private ImageView ivPingl;          // 评论
        private LinearLayout llTuijian;     // 推荐菜单
        private ImageView ivData;
        private View lineTuijian;
        private RelativeLayout rlTuijian;
        private RelativeLayout rlDianz;
        private RelativeLayout rlPingl;

        private RelativeLayout rlArea;
        private TextView tvArea;

        private View lineEnsses;
        private ImageView ivEnsses;
    }

    /**
     * Holds the children of the two-image layout, with separate left and right image views.
     */
    private class CommFollowViewHodler2 {
        private ImageView ivDataLift;            // 图片
        private ImageView ivDataRight;
        private ImageView ivBtnOther;       // other控件
        private TextView tvTuiName;         // 推荐人名字
        private TextView tvNekname;         // 昵称或标题
        private TextView tvTeam;            // 时间
        private TextView tvTitle;           // 标题
        private TextViewFixTouchConsume tvConten;          // 内容
        private ImageView ivVip;            // VIP标识
        private CircleImageView criIv;// 头像
        private CheckBox ivGzhu;            // 关注
        private TextView tvTuijian;         // 推荐数
        private TextView tvDianz;           // 点赞数
        private TextView tvPingl;           // 评论数
        private CheckBox ivTuijian;       // 推荐
        private CheckBox ivDianz;        // 点赞
        private ImageView ivPingl;          // 评论
        private LinearLayout llTuijian;     // 推荐菜单
        private View lineTuijian;
        private RelativeLayout rlTuijian;
        private RelativeLayout rlDianz;
        private RelativeLayout rlPingl;

        private RelativeLayout rlArea;
        private TextView tvArea;

        private View lineEnsses;
        private ImageView ivEnsses;
    }

    /**
     * Holds the children of the grid layout used for three or more images.
     */
    private class CommFollowViewHodler3 {
        private NoScrollGridView gridView; // 图片
        private ImageView ivBtnOther;       // other控件
        private TextView tvTuiName;         // 推荐人名字
        private TextView tvNekname;         // 昵称或标题
        private TextView tvTeam;            // 时间
        private TextView tvTitle;           // 标题
        private TextViewFixTouchConsume tvConten;          // 内容
        private ImageView ivVip;            // VIP标识
        private CircleImageView criIv;// 头像
        private CheckBox ivGzhu;            // 关注
        private TextView tvTuijian;         // 推荐数
        private TextView tvDianz;           // 点赞数
        private TextView tvPingl;           // 评论数
        private CheckBox ivTuijian;       // 推荐
        private CheckBox ivDianz;        // 点赞
        private ImageView ivPingl;          // 评论
        private LinearLayout llTuijian;     // 推荐菜单
        private View lineTuijian;
        private RelativeLayout rlTuijian;
        private RelativeLayout rlDianz;
        private RelativeLayout rlPingl;

        private RelativeLayout rlArea;
        private TextView tvArea;

        private View lineEnsses;
        private ImageView ivEnsses;
    }

    /**
     * One click handler for every row: it switches on the tapped view's id and reads the row
     * position from that view's tag.
     */
    private class FollowItemOnClickListener implements View.OnClickListener {
        private int position;

        public void setPosition(int posit) {
            position = posit;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.btn_comm_follow_other:// 右下角菜单
                    showOther(v);
                    break;
                case R.id.rl_comm_follow_tuiji://推荐
                    int pos = (int) v.getTag();
                    // Searching from the tapped layout finds the checkbox and counter of that row
                    // only.
                    CheckBox cheView = (CheckBox) v.findViewById(R.id.iv_comm_follow_tuiji);
                    TextView textView = (TextView) v.findViewById(R.id.tv_comm_follow_tuiji);
                    // An already recommended post only shows a toast; a recommend cannot be undone
                    // here.
                    if (cheView.isChecked()) {
                        ShowToast.show("您已推荐", context);
                        break;
                    }
                    checZanTuijian(cheView, textView, pos);
                    initTuiZanData(tuijian, pos);
                    break;
                case R.id.rl_comm_follow_dizan://赞
                    int pos1 = (int) v.getTag();
                    CheckBox cheView1 = (CheckBox) v.findViewById(R.id.iv_comm_follow_dizan);
                    TextView textView1 = (TextView) v.findViewById(R.id.tv_comm_follow_dizan);
                    // checZan runs first because it sets tuijian, which initTuiZanData then turns
                    // into a like or unlike request.
                    checZan(cheView1, textView1, pos1);
                    initTuiZanData(tuijian, pos1);
                    showAniw(cheView1);
                    break;
                case R.id.rl_comm_follow_pingl://评论
                    if (tuijianListener != null) {
                        int pos2 = (int) v.getTag();
                        tuijianListener.plun(pos2);
                    }
                    break;
                case R.id.ciriv_comm_follow_hend://头像
                case R.id.tv_comm_follow_nekname:// 人名称
                    // The avatar and the name both open the profile by the author id taken from
                    // the property info.
                    int pos3 = (int) v.getTag();
                    Intent intent = new Intent(context, OtherIndexActivity.class);
                    intent.putExtra("otgerUserId", listData.get(pos3).getTwitterForClientInfo().getTwitterPropertyInfo().getUserId());
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.activity_next_in,
                            R.anim.activity_next_out);
                    break;
                case R.id.tv_comm_follow_tuiname:// 推荐人名称
                    int posa = (int) v.getTag();
                    Intent intenttuiname = new Intent(context, OtherIndexActivity.class);
                    // Opens the profile of the first name in the recommender list.
                    intenttuiname.putExtra("otherUserName", listData.get(posa).getTwitterForClientInfo().getRecUserNames().get(0));
                    context.startActivity(intenttuiname);
                    context.overridePendingTransition(R.anim.activity_next_in,
                            R.anim.activity_next_out);
                    break;
                default:
                    break;
            }
        }
    }

    // 关注监听
    private class FollowItemOnCheccheListener implements CompoundButton.OnCheckedChangeListener {

        /**
         * Turns a check change on a row's follow box into a request: checked follows and fades the
         * box out, unchecked unfollows. It fires on any setChecked call, which is why initData
         * detaches it before resetting the box.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The row position comes from the tag that initListener sets on the box at each bind.
            int post = (int) buttonView.getTag();
            if (isChecked) {// 关注
                gzhu = 0;
                initGuanzhuData(buttonView, gzhu, post);
            } else {// 取消关注
                gzhu = 1;
                initGuanzhuData(buttonView, gzhu, post);
            }
        }
    }

}
