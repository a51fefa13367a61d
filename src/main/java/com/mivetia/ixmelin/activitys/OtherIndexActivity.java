/*
 * Shows another user's profile and their posts in a list that loads more when pulled up. The user
 * is identified by the "otgerUserId" extra, or by "otherUserName" when the id is not positive.
 * That value (otherID) goes into the profile and post-list URLs together with the viewer's userId
 * and st. taskUser loads the profile first, and its response, success or failure, requests the
 * first page of posts with twitterId 0; later pages pass lastTwitterId. witterInfos is shared by
 * the adapter, the empty-list header, the post-detail request and the video popup, all of which
 * address posts by position.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.GaosiUtil.UtilBitmap;
import com.mivetia.ixmelin.adapter.OtherIndexAdapter;
import com.mivetia.ixmelin.bean.CommAllReturn;
import com.mivetia.ixmelin.bean.OtherIndexUserData;
import com.mivetia.ixmelin.bean.OtherIndexUserRetrun;
import com.mivetia.ixmelin.bean.TwitterTetrun;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.pulltorefresh.library.ILoadingLayout;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;
import com.mivetia.ixmelin.sqlitedata.UserImageDbUtilts;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.RotateLoading;
import com.mivetia.ixmelin.utils.ImageManager;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.NuberUtil;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;
import com.mivetia.ixmelin.utils.UserHandUtil;
import com.mivetia.ixmelin.vidio.IjkVideoView;
import com.mivetia.ixmelin.vidio.PlayerManager;

import ixmelin.ixmelin.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

// 其它用户的主页

public class OtherIndexActivity  extends BaseActivity {


    private Button btnGuanz;//关注按钮
    private PullToRefreshListView lvData;//动态列表
    private ImageView ivHand;//头像
    private TextView tvUSerName;//用户名称
    private ImageView ivhandBg;//背景
    private ImageButton ivBank; //返回键
    private TextView tvFansNuber;//粉丝数量
    private TextView tvGuanzNuber;//关注数量
    private RelativeLayout rlGzNuber;//关注用户列表

    /**
     * Shown only while witterInfos is empty and added or removed by listhandeview.
     */
    private View headerView;//无数据时的头部控件
    private View userHeaderView;//用户头部控件
    private int userId;//当前用户ID
    private String st;//用户ID凭证

    private String usertwitter = "twitter/usertwitter?";//用户个人动态列表
    private ImageLoader loader;
    private RequestQueue queue;
    private ListView lv;
    private String userInfo = "twitter/getuserinfo?";//获取用户信息列表
    private SharedPreferences preferences;
    /**
     * Paging cursor taken from the last non-empty page. It starts at 0, which requests the first
     * page.
     */
    private long lastTwitterId;
    /**
     * Each page is appended to this list, and the adapter's updata callback removes single posts
     * from it.
     */
    private List<TwitterTetrunData> witterInfos = new ArrayList<>();
    private OtherIndexAdapter followAdapter;
    private String unfollow = "twitter/unfollow?";//取消关注
    private String addfollow = "twitter/addfollow?";//添加关注
    private String gettwitter = "twitter/gettwitter?";//获取动态
    /**
     * Mirrors the follow state, but clicks read the button's tag, which initUerUI and the follow
     * response keep current.
     */
    private boolean isAdd = false;
    private SharedPreferences userPreferences;
    private RelativeLayout rlFansNuber;//粉丝列表
    private String otherID;//其它用户的ID
    /**
     * Starts as the intent's id and is replaced by the id in the profile response, and
     * initGuanzhuData sends this value as followId.
     */
    private int otherUserID;//其它用户的ID
    private String otherUserName;//其它用户的名称

    private ImageView ivLoding;//刷新控件
    private RelativeLayout rlLoding;  //刷新控件

    private RelativeLayout rlGuanz; //关注按钮

    private PlayerManager player;//视频控件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_index);
        finds();
        initData();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending progress ticks so the 500 ms loop started by palyerVidio cannot run
        // after the page is gone.
        if (handlerviddo != null) {
            handlerviddo.removeCallbacksAndMessages(null);
        }
        queue.stop();
        super.onDestroy();
    }

    private void finds() {
        btnGuanz = (Button) findViewById(R.id.btn_other_index_guanz);
        lvData= (PullToRefreshListView) findViewById(R.id.lv_munity_lvData);
        ivLoding = (ImageView) findViewById(R.id.iv_dyna_pxuan_loding);
        rlLoding = (RelativeLayout) findViewById(R.id.rl_dyna_pxuan_loding);
        rlGuanz = (RelativeLayout) findViewById(R.id.rl_other_index_gzsend);
//         头部下拉不显示，只显示上拉
        lvData.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }


    private void initData() {
        otherUserID = getIntent().getIntExtra("otgerUserId", 0);
        otherUserName = getIntent().getStringExtra("otherUserName");
        // For example, an id of 25 gives otherID "25", and an id of 0 with the name "abc" gives
        // "abc". Uri.encode escapes this value when it is put in a URL.
        if (otherUserID > 0) {
            otherID = otherUserID + "";
        } else {
            otherID = otherUserName;
        }


        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        queue = Volley.newRequestQueue(this);
        loader = new ImageLoader(queue, MyImageCache.getInstance());

    }

    private void initView() {
        // Full-width, content-height parameters shared by both header views.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        userHeaderView = getLayoutInflater().inflate(R.layout.other_index_hand, lvData, false);
        userHeaderView.setLayoutParams(layoutParams);

        lv = lvData.getRefreshableView();
        // userHeaderView stays as a header for the whole lifetime of the page, and only headerView
        // is added and removed.
        lv.addHeaderView(userHeaderView);
        headerView = getLayoutInflater().inflate(R.layout.nordata_hend_listview, lvData, false);
        headerView.setLayoutParams(layoutParams);


        tvUSerName = (TextView) userHeaderView.findViewById(R.id.tv_other_index_name);
        ivhandBg = (ImageView) userHeaderView.findViewById(R.id.iv_other_index_hand_bg);
        ivHand = (ImageView) userHeaderView.findViewById(R.id.iv_other_index_hand);

        ivBank = (ImageButton) userHeaderView.findViewById(R.id.ibtn_other_index_bank);
        tvFansNuber = (TextView) userHeaderView.findViewById(R.id.tv_other_index_fsnber);
        tvGuanzNuber = (TextView) userHeaderView.findViewById(R.id.tv_other_index_gznber);
        rlGzNuber = (RelativeLayout) userHeaderView.findViewById(R.id.rl_other_index_guanz);
        rlFansNuber = (RelativeLayout) userHeaderView.findViewById(R.id.rl_other_index_fensi);
        // The adapter reads witterInfos directly, so rows change by editing that list and calling
        // notifyDataSetChanged.
        followAdapter=new OtherIndexAdapter(witterInfos,this,preferences,userPreferences,userId);
        followAdapter.setIsIndex(false);
        followAdapter.setTuijianListener(new OtherIndexAdapter.TuijianListener() {
            @Override
            public void gettuijian(long firstId) {
            }

            @Override
            public void updata(int post) {
                // After a post is removed, the empty header is checked again before the rows
                // refresh, so deleting the last post shows the empty view.
                witterInfos.remove(post);
                listhandeview();
                followAdapter.notifyDataSetChanged();
            }

            @Override
            public void plun(int post) {
                sendTwit(post);
            }

            @Override
            public void onThemeclick(int post) {
                Intent intent = new Intent(OtherIndexActivity.this, ThemeAreaDataActivity.class);
                Gson gson = new Gson();
                // Only the post's first topic is serialized and passed on as "jstheme".
                String jstheme = gson.toJson(witterInfos.get(post).getTopicInfos().get(0));
                intent.putExtra("istheme", 1);
                intent.putExtra("isLog", false);
                intent.putExtra("jstheme", jstheme);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }

            @Override
            public void onPalyer(int post) {
                palyerVidio(post);
            }

            @Override
            public void onGotoUrl(String url) {
                Intent intent=new Intent(OtherIndexActivity.this,LongWebActivity.class);
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });
        lvData.setAdapter(followAdapter);

        ILoadingLayout loading = lvData.getLoadingLayoutProxy();
        loading.setLoadingDrawable(getResources().getDrawable(R.drawable.icon_ptorelig_loading));



        // The tag starts as false, so a click before the profile arrives is treated as a follow.
        btnGuanz.setTag(isAdd);
        //动画加载
        startAnniu();
        initTask();
    }

    private void initTask() {
        taskUser();
    }

    private void initListener() {
        lvData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Pull-up loading stops after 200 posts. At 10 posts per page, that is the pull
                // after the 20th page, and the pull mode is then disabled.
                if (witterInfos.size() >= 200) {
                    //隐藏上拉
                    lvData.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    taskTwitListData(lastTwitterId);
                }

            }
        });



//        侦听listview
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list position counts the two header rows, so the first post at position 2
                // maps to index 0.
                if (view.isEnabled() && position - 2 >= 0) {
                    sendTwit(position-2);
                }

            }
        });


        // 设置需要的监听器

        OtherOnclickListener listener = new OtherOnclickListener();
        if (ivBank == null) {

        }
        ivBank.setOnClickListener(listener);
        rlGzNuber.setOnClickListener(listener);
        rlFansNuber.setOnClickListener(listener);
        btnGuanz.setOnClickListener(listener);
    }


    /**
     * 首页的点击事件
     */
    private class OtherOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // One intent serves both list cases. "index" 0 opens the follow list and 1 opens the
            // fans list.
            Intent intent = new Intent(OtherIndexActivity.this, OtherFansListActivity.class);
            switch (v.getId()) {
                // 关注按钮
                case R.id.btn_other_index_guanz:
                    // A true tag means the user is already followed, so a confirmation dialog runs
                    // before initGuanzhuData(1) unfollows. A false tag follows at once with 0.
                    isAdd= (boolean) v.getTag();
                    if(isAdd){
                        ShowHintDialog showHintDialog=new ShowHintDialog();
                        showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener(){

                            @Override
                            public void onClick() {
                                initGuanzhuData(1);
                            }
                        });
                        showHintDialog.ShowHint("是否取消关注", "是否取消关注", OtherIndexActivity.this,2);
                    }else {
                        initGuanzhuData(0);
                    }


                    break;
                // 返回
                case R.id.ibtn_other_index_bank:
                    finish();
                    break;
                //关注人数列表
                case R.id.rl_other_index_guanz:


                    intent.putExtra("index", 0);
                    intent.putExtra("otherUserID", otherID);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    break;
                //粉丝人数列表
                case R.id.rl_other_index_fensi:
                    intent.putExtra("index", 1);
                    intent.putExtra("otherUserID", otherID);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    break;

            }

        }
    }

    private void taskUser() {
        String st = preferences.getString(Constants.ACCOUNT_ST, "");
        // The viewer's userId and st identify the caller, and otheruserid is the encoded otherID.
        String url = "https://api.ixmelin.example/api/" + userInfo
                + "userId=" + userId + "&otheruserid=" + Uri.encode(otherID)
                + "&st=" + StringUtils.toST(st);

        taskUserSend(url);

    }

    private void taskUserSend(String url) {


        Response.Listener<OtherIndexUserRetrun> listener = new Response.Listener<OtherIndexUserRetrun>() {
            @Override
            public void onResponse(OtherIndexUserRetrun line) {
                // The first page of posts is requested from both listeners, so posts still load
                // when the profile request fails.
                taskTwitListData(0);

                // Code -101 is handled like a null response, with the generic server message. Any
                // other non-zero code shows the server's message.
                if (line != null && line.getCode() != -101) {

                    if (line.getCode() == 0) {
                        initUerUI(line.getData());

                    } else {
                        ShowToast.show("请求失败" + line.getMessage(), OtherIndexActivity.this);
                    }

                } else {
                    ShowToast.show("请求失败：服务器异常", OtherIndexActivity.this);
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                taskTwitListData(0);
                ShowToast.show("数据访问失败", OtherIndexActivity.this);
            }
        };
        MyCustomRequest<OtherIndexUserRetrun> request = new MyCustomRequest<OtherIndexUserRetrun>(url, listener, errorListener, OtherIndexUserRetrun.class);

        queue.add(request);
    }

    private void initUerUI(OtherIndexUserData data) {



        // The same avatar path is loaded into both the avatar and the background, and the
        // background is then blurred.
        new ImageManager(OtherIndexActivity.this).display(ivHand, UserHandUtil.GetPaths(data.getUserInfo().getUserId(), data.getUserInfo().getUserImage(), data.getUserInfo().getUserImageVer()));
        new ImageManager(OtherIndexActivity.this).display(ivhandBg, UserHandUtil.GetPaths(data.getUserInfo().getUserId(), data.getUserInfo().getUserImage(), data.getUserInfo().getUserImageVer()));


        //模糊头像
        UtilBitmap.blurImageView(this, ivhandBg, 10);

        //保存头像信息和当前时间
        UserImageDbUtilts userImageDbUtilts = new UserImageDbUtilts(OtherIndexActivity.this);
        long time = System.currentTimeMillis();
        // The avatar name, its version and the current time in milliseconds are passed to
        // UserImageDbUtilts.addAndupdata under this user's id.
        userImageDbUtilts.addAndupdata(data.getUserInfo().getUserId(), data.getUserInfo().getUserImage(), data.getUserInfo().getUserImageVer(), time);

        otherUserID = data.getUserInfo().getUserId();
        tvUSerName.setText(data.getUserInfo().getUserName());
        tvFansNuber.setText(NuberUtil.GeshiIneFans(data.getUserPropertyInfo().getFansCount()));
        tvGuanzNuber.setText(NuberUtil.GeshiIneFans(data.getUserPropertyInfo().getFollowCount()));

        //判断是否已经关注
        if (data.getIsFollow() == 1) {
            isAdd = true;
            btnGuanz.setTag(isAdd);
            btnGuanz.setText("已关注");
        } else {
            isAdd = false;
            btnGuanz.setTag(isAdd);
            btnGuanz.setText("关注");
        }


        // On the viewer's own profile, both the follow button and its container are hidden.
        if(data.getUserInfo() != null && userId == data.getUserInfo().getUserId() ){
            btnGuanz.setVisibility(View.GONE);
            rlGuanz.setVisibility(View.GONE);
        }else {
            btnGuanz.setVisibility(View.VISIBLE);
            rlGuanz.setVisibility(View.VISIBLE);
        }


    }

    private void initGuanzhuData(int flag) {
        long followId;
        followId = otherUserID;
        String action;
        // Flag 0 follows and 1 unfollows, and any other value falls back to follow.
        switch (flag) {
            case 0:
                action = addfollow;
                break;
            case 1:
                action = unfollow;

                break;
            default:
                action = addfollow;
                break;
        }
        String url = "https://api.ixmelin.example/api/" + action
                + "userId=" + userId + "&followId=" + followId
                + "&st=" + StringUtils.toST(st);

        initGuanzhuSend(url);
    }

    private void initGuanzhuSend(String url) {
        // Captured when the request is sent. On success the tag is set to the opposite value and
        // the text matches it, so the next click acts on the new state even though the isAdd field
        // is not updated here.
        final boolean added = isAdd;
        Response.Listener<TuijianRetrun> listener = new Response.Listener<TuijianRetrun>() {
            @Override
            public void onResponse(TuijianRetrun response) {

                if (response != null) {
                    // The server's message is shown for every non-null response, whether the
                    // action succeeded or not.
                    ShowToast.show(response.getMessage(), OtherIndexActivity.this);

                    if (response != null && response.getCode() == 0) {
                        if (added) {
                            btnGuanz.setText("关注");
                            btnGuanz.setTag(!added);
                        } else {
                            btnGuanz.setText("已关注");
                            btnGuanz.setTag(!added);

                        }

                    }

                }


            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("操作失败", OtherIndexActivity.this);
            }
        };
        MyCustomRequest<TuijianRetrun> request = new MyCustomRequest<TuijianRetrun>(url, listener, errorListener, TuijianRetrun.class);

        queue.add(request);
    }

    private void taskTwitListData(long tid) {
        String st = preferences.getString(Constants.ACCOUNT_ST, "");

        // Page size is 10 posts. twitterId is 0 for the first page and lastTwitterId after that.
        int count = 10;
        String url = "https://api.ixmelin.example/api/" + usertwitter
                + "userId=" + userId + "&otheruserid=" + Uri.encode(otherID) + "&twitterId=" + tid + "&count=" + count
                + "&st=" + StringUtils.toST(st);

        taskTwitListSend(url);
    }


    //    开始动画
    public void startAnniu() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.dyna_frag_loging);
        ivLoding.startAnimation(anim);
        rlLoding.setVisibility(View.VISIBLE);
    }

    //     停止动画
    public void stopAnniu() {
        ivLoding.clearAnimation();
        rlLoding.setVisibility(View.GONE);
    }

    private void taskTwitListSend(String url) {
        Response.Listener<TwitterTetrun> listener = new Response.Listener<TwitterTetrun>() {
            @Override
            public void onResponse(TwitterTetrun line) {
                // Both listeners end the pull-up refresh and the loading animation before
                // redrawing the list.
                lvData.onRefreshComplete();
                stopAnniu();
                // Any of these five codes is handled as a lost login. The login flag is cleared
                // and LoginActivity restarts the task.
                if (line.getCode() == -101 || line.getCode() == -1000 || line.getCode() == -1001 || line.getCode() == -1002 || line.getCode() == -1003) {
                    ShowToast.show("登陆异常,请重新的登陆", OtherIndexActivity.this);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Constants.ACCOUNT_LOG, false);
                    editor.commit();
                    Intent intent = new Intent(OtherIndexActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);

                } else if (line.getCode() == 0 && line.getData() != null && line.getData().getTwitterInfos() != null) {
                    // An empty page leaves lastTwitterId unchanged, so the next pull-up asks for
                    // the same cursor again.
                    if (line.getData().getTwitterInfos().size() > 0) {
                        witterInfos.addAll(line.getData().getTwitterInfos());
                        lastTwitterId = line.getData().getLastTwitterId();
                    } else {
                        ShowToast.show("没有更多动态了", OtherIndexActivity.this);
                    }

                } else {
                    ShowToast.show("获取失败", OtherIndexActivity.this);

                }

                // Runs on every branch, so the empty header and the rows are refreshed whatever
                // the result.
                initTwitterList();
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                lvData.onRefreshComplete();
                stopAnniu();
                initTwitterList();
                ShowToast.show("数据访问失败", OtherIndexActivity.this);
            }
        };
        MyCustomRequest<TwitterTetrun> request = new MyCustomRequest<TwitterTetrun>(url, listener, errorListener, TwitterTetrun.class);

        queue.add(request);
    }

    private void initTwitterList() {
        listhandeview();
//        listview显示
        if (followAdapter == null) {
            followAdapter=new OtherIndexAdapter(witterInfos,this,preferences,userPreferences,userId);
            followAdapter.setIsIndex(false);
            followAdapter.setTuijianListener(new OtherIndexAdapter.TuijianListener() {
                @Override
                public void gettuijian(long firstId) {
                }

                @Override
                public void updata(int post) {
                    witterInfos.remove(post);
                    listhandeview();
                    followAdapter.notifyDataSetChanged();
                }

                @Override
                public void plun(int post) {
                    sendTwit(post);
                }

                @Override
                public void onThemeclick(int post) {
                    Intent intent = new Intent(OtherIndexActivity.this, ThemeAreaDataActivity.class);
                    Gson gson = new Gson();
                    String jstheme = gson.toJson(witterInfos.get(post).getTopicInfos().get(0));
                    intent.putExtra("istheme", 1);
                    intent.putExtra("isLog", false);
                    intent.putExtra("jstheme", jstheme);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                }

                @Override
                public void onPalyer(int post) {
                    palyerVidio(post);
                }

                @Override
                public void onGotoUrl(String url) {

                    Intent intent=new Intent(OtherIndexActivity.this,LongWebActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                }
            });
            lvData.setAdapter(followAdapter);
        } else {
            followAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 处理空页面的显示
     */
    private void listhandeview() {

        // The threshold of 3 counts headerView on top of the headers already in place, including
        // userHeaderView. If another header is added or removed, both comparisons must change.
        if (witterInfos != null && witterInfos.size() > 0) {
            if (lv.getHeaderViewsCount() >= 3) {
                lv.removeHeaderView(headerView);
            }

        } else {
            if (lv.getHeaderViewsCount() <3) {
                lv.addHeaderView(headerView);
            }
        }

    }


    /**
     * Fetches the latest copy of the post before opening it and hands it over through the static
     * DynamicTextActivity.twitter. Only a status of 0 opens the detail page; any other status
     * shows the deleted message.
     */
    private void sendTwit(final int post) {
        if (witterInfos != null && witterInfos.size() > 0) {

            String url = "https://api.ixmelin.example/api/" + gettwitter
                    + "userId=" + userId + "&twitterid=" + witterInfos.get(post).getTwitterPropertyInfo().getTwitterId()
                    + "&st=" + StringUtils.toST(st);


            Response.Listener<CommAllReturn> listener = new Response.Listener<CommAllReturn>() {
                @Override
                public void onResponse(CommAllReturn commAllReturn) {
                    DialgoPressUtils.dismiss();
                    if (commAllReturn == null || commAllReturn.getCode() == -101 || commAllReturn.getData() == null) {
                        ShowToast.show("服务器异常", OtherIndexActivity.this);
                    } else if (commAllReturn.getCode() != 0) {
                        ShowToast.show("请求失败" + commAllReturn.getMessage(), OtherIndexActivity.this);
                    } else {
                        if (commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus() == 0) {
                            Intent intent = new Intent(OtherIndexActivity.this, DynamicTextActivity.class);
                            DynamicTextActivity.twitter = commAllReturn.getData();
                            intent.putExtra("position", post);
                            intent.putExtra("isindex", false);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                        } else {
                            ShowToast.show("该动态已被删除", OtherIndexActivity.this);
                        }

                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DialgoPressUtils.dismiss();
                    // A network error shows the same deleted message as a post with a non-zero
                    // status.
                    ShowToast.show("该动态已被删除", OtherIndexActivity.this);
                }
            };
            MyCustomRequest<CommAllReturn> request = new MyCustomRequest<CommAllReturn>(url, listener, errorListener, CommAllReturn.class);

            // Shown before the request is queued and dismissed in both listeners.
            DialgoPressUtils.show(OtherIndexActivity.this);
            queue.add(request);
        }
    }

    /**
     * isfisplay stays true until the first onPlay so the cover image is hidden once. initVidio
     * turns true in onPrepared and allows seeking.
     */
    boolean isfisplay, initVidio;
    /**
     * Rebuilt for each video. Message 1 drives the progress loop, and it is cleared when the popup
     * is dismissed and in onDestroy.
     */
    Handler handlerviddo;

    private void palyerVidio(final int post) {
        isfisplay = true;
        initVidio = false;
        // One PlayerManager is reused across popups, and a video that is still loaded is stopped
        // before the next one plays.
        if (player == null) {
            player = new PlayerManager(OtherIndexActivity.this);
        }
        if (player.isURL()) {
            player.stop();
        }
        View popupView = getLayoutInflater().inflate(R.layout.popupview_palyer_vidio, null);
        final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setOutsideTouchable(true);
        IjkVideoView ijkVideoView = (IjkVideoView) popupView.findViewById(R.id.ijkv_comm_follow_video);
        final ImageView imageView = (ImageView) popupView.findViewById(R.id.iv_comm_follow_data_vidio);
        final ImageView imageplayer = (ImageView) popupView.findViewById(R.id.iv_comm_follow_vidio_payler);
        RelativeLayout relativeLayout = (RelativeLayout) popupView.findViewById(R.id.rl_comm_follow_video);
        final SeekBar progressBar = (SeekBar) popupView.findViewById(R.id.pbar_vidio_payler);
        final RotateLoading rotateLoading = (RotateLoading) popupView.findViewById(R.id.iv_vidio_loding);
        final TextView tvDitime = (TextView) popupView.findViewById(R.id.tv_vidio_dtime);
        final TextView tvTilast = (TextView) popupView.findViewById(R.id.tv_vidio_dtime_laset);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the video area toggles between play and pause, and the play icon shows
                // only while paused.
                if (player.isPlaying()) {
                    player.pause();
                    rotateLoading.stop();
                    imageplayer.setVisibility(View.VISIBLE);
                } else {
                    player.start();
                    imageplayer.setVisibility(View.GONE);
                }

            }
        });

        player.setIjkVideoView(ijkVideoView);
        player.play(witterInfos.get(post).getVideoInfo().getVideoUrl());

        player.setFullScreenOnly(false);
        player.setScaleType("fillParent");
        player.playInFullScreen(false);
        player.setPlayerStateListener(new PlayerManager.PlayerStateListener() {
            @Override
            public void onComplete() {
                Log.i("oye", "onComplete");
            }

            @Override
            public void onError() {

                Log.i("oye", "onError");
            }

            @Override
            public void onLoading() {
                rotateLoading.start();
            }

            @Override
            public void onPlay() {
                if (isfisplay) {
                    imageView.setVisibility(View.GONE);
                }

                Log.i("oye", "onPlay::" + player.getCurrentPosition());
                isfisplay = false;
                rotateLoading.stop();
            }
        });
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // The duration is in milliseconds and is shown in whole seconds. For example,
                // 95500 ms shows "95".
                tvDitime.setText((player.getDuration() / 1000) + "");
                tvTilast.setText(((player.getDuration() - player.getCurrentPosition()) / 1000) + "");
                progressBar.setProgress(0);
                initVidio = true;
            }
        });
        player.start();
        rotateLoading.start();
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (handlerviddo != null) {
                    handlerviddo.removeMessages(1);
                }
                if (player != null) {
                    player.stop();
                }
            }
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (initVidio) {
                    // The bar runs from 0 to 100. For example, progress 37 gives 0.37, and a
                    // 120000 ms video seeks to 44400 ms. Locale.US makes the decimal point a dot
                    // so Double.valueOf can parse the formatted text.
                    double pros = seekBar.getProgress() / 100.0;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                    String prosText = decimalFormat.format(pros);
                    pros = Double.valueOf(prosText);
                    int prs = (int) (player.getDuration() *pros);
                    player.seekTo(prs);
                } else {
                    // Before the video is prepared, a drag snaps back to 0 instead of seeking.
                    seekBar.setProgress(0);
                }
            }
        });
        handlerviddo = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // For example, position 30000 out of 120000 ms gives 0.25, which puts the
                        // bar at 25. The remaining time is updated only when the duration is
                        // positive.
                        double pros = (double) player.getCurrentPosition() / player.getDuration();
                        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                        String prosText = decimalFormat.format(pros);


                        pros = Double.valueOf(prosText);
                        int prsin = (int) (pros * 100);
                        progressBar.setProgress(prsin);
                        if (player.getDuration() > 0) {
                            tvTilast.setText(((player.getDuration() - player.getCurrentPosition()) / 1000) + "");
                        }

                        // The handler reschedules itself every 500 ms until the popup is dismissed
                        // or the activity is destroyed and removes the message.
                        handlerviddo.sendEmptyMessageDelayed(1, 500);
                        break;
                }
            }
        };
        // A tap outside the video area closes the popup, while the video area's own listener takes
        // taps on it to play or pause.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // The first tick is scheduled just before the popup appears at offset 0,10 relative to the
        // blurred background view.
        handlerviddo.sendEmptyMessageDelayed(1, 500);
        window.showAtLocation(ivhandBg, Gravity.NO_GRAVITY, 0, 10);

    }

}
