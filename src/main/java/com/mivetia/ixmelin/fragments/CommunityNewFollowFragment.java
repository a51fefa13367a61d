/*
 * Shows the community "follow" feed as a pull-to-refresh, load-more list of posts, with a pinned
 * post in a list header, a comment input popup and an inline video popup. On start it lays out
 * views, reads account data and the last cached feed from the local database, builds the adapter
 * over the shared witterInfos list and then triggers a refresh. Refreshes (cmdType 1, from
 * FirstTwitterId) and page loads (cmdType 2, from LastTwitterId) go through initTastData and then
 * initTastDataSend, and the isShuxin flag set just before each request tells the shared response
 * handler which branch to run. Other screens reach the fragment through the public methods and
 * through the static handler that it installs.
 */
package com.mivetia.ixmelin.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.RecyclerViewUpdata.EndlessRecyclerOnScrollListener;
import com.mivetia.ixmelin.RecyclerViewUpdata.HeaderAndFooterRecyclerViewAdapter;
import com.mivetia.ixmelin.RecyclerViewUpdata.RecyclerViewUtils;
import com.mivetia.ixmelin.RecyclerViewUpdata.VpSwipeRefreshLayout;
import com.mivetia.ixmelin.TestActivity.LoadingFooter;
import com.mivetia.ixmelin.TestActivity.RecyclerViewStateUtils;
import com.mivetia.ixmelin.activitys.ContactsListActivity;
import com.mivetia.ixmelin.activitys.DynamicTextActivity;
import com.mivetia.ixmelin.activitys.LoginActivity;
import com.mivetia.ixmelin.activitys.LongWebActivity;
import com.mivetia.ixmelin.activitys.MainActivity;
import com.mivetia.ixmelin.activitys.ThemeAreaDataActivity;
import com.mivetia.ixmelin.adapter.RecyclerFollowAdapter;
import com.mivetia.ixmelin.bean.CommAllReturn;
import com.mivetia.ixmelin.bean.CommentData;
import com.mivetia.ixmelin.bean.GetcountReture;
import com.mivetia.ixmelin.bean.TwitterTetrun;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.bean.TwitterZhidRetrun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.photoupload.Bimp;
import com.mivetia.ixmelin.service.SendEstherService;
import com.mivetia.ixmelin.service.ShequUdapte;
import com.mivetia.ixmelin.sqlitebean.JpushData;
import com.mivetia.ixmelin.sqlitebean.TwitterFollow;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.MyInput;
import com.mivetia.ixmelin.ui.RotateLoading;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;
import com.mivetia.ixmelin.vidio.IjkVideoView;
import com.mivetia.ixmelin.vidio.PlayerManager;

import ixmelin.ixmelin.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 社区首页关注列表
 *
 */
public class CommunityNewFollowFragment extends RecordBaseFragment {


    /**
     * Wraps the same witterInfos list that this fragment edits, so every add, remove or trim here
     * must be followed by notifyDataSetChanged on it.
     */
    private RecyclerFollowAdapter recyclerFollowAdapter;


    private View view;

    float x1 = 0;
    float x2 = 0;

    private boolean isShow = true;
    /**
     * 获取关注列表ACTION
     */
    private String shequActon = "twitter/gettwitters?";
    /**
     * 更新个人信息
     */
    private String flushuser = "user/flushuser?";


    /**
     * Shared backing list for the adapter, filled from the cache, then by refreshes (new posts
     * prepended) and page loads (older posts appended).
     */
    private List<TwitterTetrunData> witterInfos = new ArrayList();
    /**
     * 第一条动态ID
     */
    private long FirstTwitterId = 0;
    /**
     * 最后一条动态ID
     */
    private long LastTwitterId;
    /**
     * 当前用户自身ID
     */
    int userId;
    /**
     * 当前用户ST
     */
    private String st;


    private RequestQueue queue;
    private SharedPreferences preferences;

    private int indesxid;
    /**
     * Flower count handed to the adapter; it starts from user preferences and is replaced by
     * handler message 3.
     */
    private long flowerCount;

    /**
     * Request type for the next feed call: 1 means refresh from FirstTwitterId and 2 means load
     * more from LastTwitterId.
     */
    private int cypet = 1;

    private View lineZhid;
    private RelativeLayout rlZhid;
    private ImageView ivZhid;
    private TextView tvZhititle;
    private TextView tvZhitime;
    private ImageView ivSechar;

    private int titleMenuHeight;
    boolean isshow = false;
    /**
     * Passed to the detail screen as the "isplun" extra: false when a post is opened from its
     * comment button, true when it is opened by tapping the item.
     */
    boolean isplun = true;


    /**
     * 获取单条动态
     */
    private String gettwitter = "twitter/gettwitter?";
    /**
     * 置顶接口
     */
    private String toptwitter = "toptwitter/follow?";
    /**
     * 获取当前用户信息
     */
    private String userInfo = "twitter/getuserinfo?";

    MyInput myInput = null;


    private RecyclerView mRecyclerView = null;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private VpSwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutManager liManager;
    private View headerView;
    /**
     * 点击底部重新加载更多
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Retry handler for the footer (attached when a page load fails); a tap while a load
            // is already running is ignored, otherwise it reloads the next page after
            // LastTwitterId.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);

            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // The footer is switched to Loading before the request, so a second tap or the scroll
            // listener sees Loading and does not send a duplicate request.
            RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            isShuxin = false;
            cypet = 2;
            initTastData(LastTwitterId, cypet);

        }
    };

    /**
     * Page size sent as the count parameter, also used by the footer helper when it sets its
     * state.
     */
    private static final int REQUEST_COUNT = 10;
    /**
     * Drives paging and image loading: near the end of the list it asks for the next page, and it
     * pauses or resumes Glide requests according to the scroll state.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // Every guard below returns without a request, so only one page load runs at a time,
            // and none runs while a pull refresh is active.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // 只有列表能向上滚动且不在下拉刷新时才加载更多
            if (!swipeRefreshLayout.canChildScrollUp() || swipeRefreshLayout.isRefreshing()) {
                return;
            }
            // LastTwitterId stays 0 until a feed response sets it, so paging cannot start before
            // the first load has delivered a last ID.
            if (LastTwitterId <= 0) {
                return;
            }
            Log.i("oye", "onLoadNextPage");
            // Caps the list: once it holds more than 140 posts the footer shows TheEnd and no
            // further pages are fetched; a later refresh trims the list back to 30.
            if (witterInfos.size() > 140) {
                RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                return;
            }
            // Marks the request as a page load so the response is appended to the list and the
            // footer is updated, instead of the refresh branch running.
            isShuxin = false;
            cypet = 2;
            RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            initTastData(LastTwitterId, cypet);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Glide loads pause while the user drags or the list flings and resume when the list
            // is idle, so images are not decoded during fast scrolling.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    try {
                        if (mainActivity != null) {
                            // 停止滑动  恢复图片加载
                            Glide.with(mainActivity).resumeRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    try {
                        if (mainActivity != null) {
                            // 用手滑动过程中 暂停图片加载
                            Glide.with(mainActivity).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    try {
                        if (mainActivity != null) {
                            // 惯性滑动  停止图片加载
                            Glide.with(mainActivity).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Pull-to-refresh is enabled only while the first visible child's top is at or below
            // 0; for example a top of -12 (list scrolled) disables it, and an empty list counts as
            // top 0.
            int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
            swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);

        }
    };

    /**
     * Host activity captured in initStart; it is used as the context for requests, toasts,
     * preferences and starting other screens.
     */
    private Activity mainActivity;

    @Override
    public View initParent(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_new_comm_follow, container, false);
        return view;
    }

    @Override
    public void initStart() {

        mainActivity = getActivity();

        // Order matters: finds needs the inflated view, initDate sets userId, preferences and the
        // queue used by the cache read and the adapter, initView needs the cached list, and
        // initUpdata needs the listeners and adapter in place.
        finds();
        initDate();
        initSqDate();//取sqlite数据

        initView();
        initListener();
        initUpdata();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the start and end of this page to the analytics library; onPause reports the
        // matching end.
        MobclickAgent.onPageStart("社区首页关注");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("社区首页关注");
    }

    /**
     * Loads the feed cached for the current userId and puts its posts into the list, so the screen
     * shows content before the network refresh returns; nothing is loaded when no cached row
     * exists.
     */
    private void initSqDate() {
        List<TwitterFollow> twitterFollows = findSqliteTwitterFollow();
        if (twitterFollows != null) {
            Gson gson = new Gson();
            String jgson = twitterFollows.get(0).getTwitterData();
            TwitterTetrun twitterTetrun = gson.fromJson(jgson, TwitterTetrun.class);
            witterInfos.clear();
            witterInfos.addAll(twitterTetrun.getData().getTwitterInfos());
        }
    }

    private void initUpdata() {
        //设置下拉刷新setRefreshing  不会触发onRefresh()
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Shows the spinner and then performs the same steps as onRefresh by hand, because
                // setting the refreshing state does not fire the listener.
                swipeRefreshLayout.setRefreshing(true);
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                    return;
                } else {
                    isShuxin = true;
                    // Trims a long list before a refresh: with 150 posts, subList(30, 150).clear()
                    // keeps indices 0 to 29.
                    if (witterInfos.size() >= 140) {
                        witterInfos.subList(30, witterInfos.size()).clear();
                        recyclerFollowAdapter.notifyDataSetChanged();
                    }
                    cypet = 1;
                    initTastData(FirstTwitterId, cypet);
                }
            }
        });
    }

    /**
     * 显示置顶动态
     *
     * @param line
     */
    private void intiZhid(final TwitterZhidRetrun line) {

        // The pinned header and its divider are hidden when the response carries no pinned posts;
        // only the first pinned post is shown.
        if (line.getTwitterInfos() == null || line.getTwitterInfos().size() <= 0) {
            rlZhid.setVisibility(View.GONE);
            lineZhid.setVisibility(View.GONE);
            return;
        }
        try {
            rlZhid.setVisibility(View.VISIBLE);
            lineZhid.setVisibility(View.VISIBLE);
            // Reformats the server time from "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm"; if parsing
            // fails, a fixed fallback text is shown instead.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(line.getTwitterInfos().get(0).getTwitterContentInfo().getCreateTime());
            SimpleDateFormat formatNew = new SimpleDateFormat("MM-dd HH:mm");
            String srttime = formatNew.format(date);
            tvZhitime.setText(srttime);
        } catch (ParseException e) {
            e.printStackTrace();
            tvZhitime.setText("一天前");
        }
        tvZhititle.setText(line.getTwitterInfos().get(0).getTwitterContentInfo().getTwitterContent());
        // Tapping the pinned row opens that post's detail through sendTwitZhid, using its twitter
        // ID.
        rlZhid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTwitZhid(line.getTwitterInfos().get(0).getTwitterContentInfo().getTwitterId());
            }
        });

    }

    /**
     * 更新本地保存的推送计数数据
     */
    private void updataSqliteJpsh(GetcountReture getcountReture) {


        // Writes the push-count record back to every local row for this userId, with the counts
        // stored as JSON.
        JpushData pushData = new JpushData();
        pushData.setUserId(userId);
        pushData.setJpushStringData(new Gson().toJson(getcountReture));
        pushData.updateAll("userId = ?", "" + userId);

    }

    /**
     * 查询本地保存的推送计数数据
     *
     * @return
     */
    private List<JpushData> findSqliteJpsh() {

        if (db == null) {
            db = Connector.getDatabase();
        }
        // Reads the stored push-count rows for this user; an empty result is returned as null, so
        // callers check for null and do not need a size check.
        List<JpushData> jpushDatas = DataSupport.where(
                "userId = ?", "" + userId)
                .find(JpushData.class);
        if (jpushDatas == null || jpushDatas.size() <= 0) {
            jpushDatas = null;
        }
        return jpushDatas;
    }

    /**
     * 获取置顶数据
     */
    private void sendZhid() {
        // Fetches the pinned posts for the user; it is called only on refresh, from initTastData.
        String url = "https://api.community.example/api/" + toptwitter + "userId=" + userId + "&st=" + StringUtils.toST(st);
        Response.Listener<TwitterZhidRetrun> listener = new Response.Listener<TwitterZhidRetrun>() {
            @Override
            public void onResponse(TwitterZhidRetrun line) {
                // A null response or a nonzero code leaves the header as it is; a network error
                // hides it.
                if (line == null || line.getCode() != 0)
                    return;
                intiZhid(line);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                rlZhid.setVisibility(View.GONE);
                lineZhid.setVisibility(View.GONE);
            }
        };
        MyCustomRequest<TwitterZhidRetrun> request = new MyCustomRequest<TwitterZhidRetrun>(url, listener, errorListener, TwitterZhidRetrun.class);
        // The session token is masked in the log; for example "&st=abc&x=1" is logged as
        // "&st=***&x=1".
        Log.i("oye", url.replaceAll("&st=[^&]*", "&st=***"));
        queue.add(request);
    }

    private void initView() {


        initAdapter();

    }

    private TwitterTetrun tetrun;

    private void initAdapter() {

        // The adapter receives the shared list together with both preference stores, the user ID
        // and the flower count; the header-and-footer wrapper adds the pinned header as position 0
        // and the loading footer.
        recyclerFollowAdapter = new RecyclerFollowAdapter(mainActivity, witterInfos, preferences, userPreferences, userId, flowerCount);


        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(recyclerFollowAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        liManager = new LinearLayoutManager(mainActivity);
        mRecyclerView.setLayoutManager(liManager);
        // Because of this header, list positions are one greater than witterInfos indexes, which
        // is why the callbacks below add or subtract 1.
        RecyclerViewUtils.setHeaderView(mRecyclerView, headerView);

        recyclerFollowAdapter.setTuijianListener(new RecyclerFollowAdapter.TuijianListener() {

            @Override
            public void gettuijian(long firstId) {

                // The adapter reports the newest post ID; it becomes the refresh anchor and is
                // forwarded to the update service when a reference to it is held.
                FirstTwitterId = firstId;
                if (shequUdapte != null)
                    shequUdapte.setFirstID(FirstTwitterId);
                else
                    intent = new Intent(mainActivity, ShequUdapte.class);
            }

            @Override
            public void updata(int post) {
                // Removes the post at the given index and redraws the list.
                witterInfos.remove(post);
                listhandeview();
                recyclerFollowAdapter.notifyDataSetChanged();
            }

            @Override
            public void plun(int post) {
                // For a post with no comments the comment input opens directly; otherwise the
                // detail screen opens with isplun false.
                if (witterInfos.get(post).getTwitterPropertyInfo().getCommentCount() <= 0) {
                    showsendComment(witterInfos.get(post));
                    return;
                }
                // Maps the data index to a visible child: add 1 for the header and subtract the
                // first visible position; for example post 5 with first visible 3 gives child 3.
                // An off-screen or disabled row is ignored.
                View view = mRecyclerView.getChildAt(post + 1 - liManager.findFirstVisibleItemPosition());
                if (view == null || !view.isEnabled())
                    return;
                chTjian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
                cheZan = (CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);
                tvTjian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
                tvZan = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
                isplun = false;
                sendTwit(post);
            }

            @Override
            public void itemOnclick(int post) {
                // Item tap: the recommend and like views are captured so later handler messages
                // can update them, then the detail screen opens with isplun true.
                chTjian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
                cheZan = (CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);
                tvTjian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
                tvZan = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
                isplun = true;
                sendTwit(post);
            }

            @Override
            public void onThemeclick(int post) {
                // Opens the topic screen for the post's first topic, passed as a JSON extra.
                Intent intent = new Intent(mainActivity, ThemeAreaDataActivity.class);
                Gson gson = new Gson();
                String jstheme = gson.toJson(witterInfos.get(post).getTopicInfos().get(0));
                intent.putExtra("istheme", 1);
                intent.putExtra("isLog", false);
                intent.putExtra("jstheme", jstheme);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }

            @Override
            public void onPalyer(int post) {
                palyerVidio(post);
            }

            @Override
            public void onGotoUrl(String url) {
                // Link taps open the URL in the web view screen.
                Intent intent = new Intent(mainActivity, LongWebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

    }

    private void finds() {
        // Finds the list and the refresh layout in the fragment view and inflates the pinned-post
        // header against the refresh layout without attaching it; initAdapter attaches it to the
        // list.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.lv_munity_lvData);
        swipeRefreshLayout = (VpSwipeRefreshLayout) view.findViewById(R.id.comm_follow_swiperefreshlayout);
        headerView = mainActivity.getLayoutInflater().inflate(R.layout.zhid_hand, swipeRefreshLayout, false);
        //置顶区域
        rlZhid = (RelativeLayout) headerView.findViewById(R.id.rl_index_zhid);
        ivZhid = (ImageView) headerView.findViewById(R.id.iv_index_zhid);
        tvZhititle = (TextView) headerView.findViewById(R.id.tv_index_zhid_title);
        tvZhitime = (TextView) headerView.findViewById(R.id.tv_index_zhid_time);
        lineZhid = headerView.findViewById(R.id.line_index_zhid);


    }

    /**
     * 推荐0，点赞1，取消点赞2，更新鲜花数3
     */
    public static Handler handler;
    /**
     * Private reference to the handler created in initDate, so onDestroy can clear its queue and
     * reset the static handler only if it still points to this instance.
     */
    private Handler ownHandler;


    private SharedPreferences userPreferences;

    /**
     * Views of the row most recently opened, set by the item and comment callbacks; handler
     * messages 0 to 2 update these views.
     */
    private CheckBox chTjian;
    private CheckBox cheZan;
    private TextView tvTjian;
    private TextView tvZan;

    private void initDate() {
        titleMenuHeight = getResources().getDimensionPixelSize(R.dimen.frag_follow_title_height);
        isShuxin = true;
        isFristDowd = true;
        // Message protocol: what is the action from the comment above, arg1 is the post index, and
        // obj carries a long for 0 (new first ID) and 3 (flower count). The recommend and like
        // actions apply only when the post's current flag differs from the target state.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                /**
                 * 推荐
                 */
                if (msg.what == 0 && witterInfos.get(msg.arg1).getIsRecommand() == 0) {
                    // A recommendation also moves the refresh anchor to the ID in obj.
                    FirstTwitterId = (long) msg.obj;
                    if (recyclerFollowAdapter != null)
                    recyclerFollowAdapter.checZanTuijian(chTjian, tvTjian, msg.arg1);
                }

                /**
                 *    1，点赞
                 */

                if (msg.what == 1 && witterInfos.get(msg.arg1).getIsGood() == 0) {

                    if (recyclerFollowAdapter != null)
                    recyclerFollowAdapter.checZan(cheZan, tvZan, msg.arg1);
                }

                /**
                 * 2，取消点赞
                 */
                if (msg.what == 2 && witterInfos.get(msg.arg1).getIsGood() == 1) {

                    if (recyclerFollowAdapter != null)
                    recyclerFollowAdapter.checZan(cheZan, tvZan, msg.arg1);
                }


                /**
                 * 更新鲜花数量
                 */
                if (msg.what == 3) {

                    // Replaces the flower count and pushes it into the adapter.
                    flowerCount = (long) msg.obj;
                    recyclerFollowAdapter.setFlower(flowerCount);
                }
            }
        };
        // A single Volley queue is created for the fragment's lifetime and stopped in onDestroy.
        if (queue == null)
            queue = Volley.newRequestQueue(mainActivity);
        preferences = mainActivity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, mainActivity.MODE_PRIVATE);
        // Account ID (-1 when absent) and session token come from the account preferences; both go
        // into every request URL.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        userPreferences = mainActivity.getSharedPreferences(Constants.USRT_SP_NAME, mainActivity.MODE_PRIVATE);
        FirstTwitterId = 0;
        // FirstTwitterId is reset to 0 before the first refresh, so that refresh asks for the
        // newest posts.
        flowerCount = userPreferences.getLong(Constants.USER_FLOWEROUNT, 0);
    }


    /**
     * 加载刷新动画
     */
    public void startAnniu() {
        AnimationUtils.loadAnimation(mainActivity, R.anim.dyna_frag_loging);
    }

    /**
     * 上传动态
     */
    public void sendUpdata() {

        // Puts the post being uploaded (held in Bimp.cheTwir) at the top of the list so it shows
        // at once; notifyData later keeps or removes it. Nothing happens when no such post is set.
        if (Bimp.cheTwir != null) {
            if (witterInfos == null) {
                witterInfos = new ArrayList();
            }
            witterInfos.add(0, Bimp.cheTwir);
        } else {
            return;
        }
        listhandeview();
        if (recyclerFollowAdapter != null)
            recyclerFollowAdapter.notifyDataSetChanged();

    }

    /**
     * 刷新数据
     */
    public void shuxin() {
        // Public entry point for a refresh from outside; it runs the same posted refresh as on
        // start.
        initUpdata();

    }

    /**
     * @param send 发送成功  0  1 失败
     */
    public void notifyData(int send) {
        // Clears the service's sending flag. On success (0) the top post, which is the one
        // inserted by sendUpdata, becomes the refresh anchor; on failure that post is removed from
        // index 0.
        SendEstherService.issend = false;
        if (send == 0) {
            FirstTwitterId = witterInfos.get(0).getTwitterContentInfo().getTwitterId();

            if (shequUdapte != null)
                shequUdapte.setFirstID(FirstTwitterId);
            else
                intent = new Intent(mainActivity, ShequUdapte.class);
        } else {
            witterInfos.remove(0);
        }
        listhandeview();
        recyclerFollowAdapter.notifyDataSetChanged();

    }

    /**
     * @param tid      FirstTwitterId 第一条动态ID    LastTwitterId 最后一条动态ID
     * @param ctype    1 下拉刷新      2  更多
     */

    private void initTastData(long tid, int ctype) {
        // The token is read from preferences again for each request, so a token changed elsewhere
        // is used.
        String st = preferences.getString(Constants.ACCOUNT_ST, "");
        long twitterId = tid;
        int count = REQUEST_COUNT;
        int cmdType = ctype;

        // Builds the feed query: tid is the anchor, count is the page size of 10, and cmdType 1 or
        // 2 chooses newer or older posts.
        String url = "https://api.community.example/api/" + shequActon
                + "userId=" + userId
                + "&twitterId=" + twitterId
                + "&count=" + count
                + "&cmdType=" + cmdType
                + "&st=" + StringUtils.toST(st);
        initTastDataSend(url);
        // A refresh also reloads the pinned post and sets the stored unread twitter count to 0,
        // since the user has now seen the feed.
        if (ctype == 1) {
            sendZhid();
            if (findSqliteJpsh() != null) {
                GetcountReture connReture = new Gson().fromJson(findSqliteJpsh().get(0).getJpushStringData(), GetcountReture.class);
                connReture.getData().setTwitterCount(0);
                updataSqliteJpsh(connReture);
            }
        }
    }

    private boolean isFristDowd;

    /**
     * One handler serves both refreshes and page loads; isShuxin, set before the request, picks
     * the branch, and every branch redraws through initListt.
     */
    private void initTastDataSend(String ulr) {
        Response.Listener<TwitterTetrun> listener = new Response.Listener<TwitterTetrun>() {
            @Override
            public void onResponse(TwitterTetrun line) {
                // These codes are handled as a lost session: the login flag is cleared and the
                // login screen opens in a new, cleared task, leaving the list unchanged.
                if (line.getCode() == -101 || line.getCode() == -1000 ||
                        line.getCode() == -1001 || line.getCode() == -1002
                        || line.getCode() == -1003) {
                    swipeRefreshLayout.setRefreshing(false);
                    ShowToast.show("登陆异常,请重新的登陆", mainActivity);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Constants.ACCOUNT_LOG, false);
                    editor.commit();
                    Intent intent = new Intent(mainActivity, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainActivity.startActivity(intent);
                    mainActivity.overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
                    return;
                }

                // Only code 0 with non-null data and a non-null post list is applied; anything
                // else is treated as a failure.
                if (line.getCode() == 0 && line.getData() != null && line.getData().getTwitterInfos() != null) {
                    if (isShuxin) {
                        swipeRefreshLayout.setRefreshing(false);
                        // The first successful refresh replaces the cached list, sets both
                        // anchors, saves the response as the new cache and starts the update
                        // service.
                        if (isFristDowd) {
                            witterInfos.clear();
                            isFristDowd = false;
                            tetrun = line;
                            FirstTwitterId = line.getData().getFirstTwitterId();
                            LastTwitterId = line.getData().getLastTwitterId();
                            saveSqlite(line);
                            intent = new Intent(mainActivity, ShequUdapte.class);
                            mainActivity.startService(intent);
                        } else {
                            // A later refresh with no new posts shows a toast, tells the main
                            // activity through its handler, and returns without changing the list.
                            if (line.getData().getTwitterInfos().size() <= 0) {
                                ShowToast.show("没有新动态,请稍后再试", mainActivity);
                                Message msg = new Message();
                                msg.what = MainActivity.notNew;
                                MainActivity.handler.sendMessage(msg);
                                return;
                            }
                            tetrun = line;
                            FirstTwitterId = line.getData().getFirstTwitterId();
                            if (shequUdapte != null)
                                shequUdapte.setFirstID(FirstTwitterId);
                            else
                                intent = new Intent(mainActivity, ShequUdapte.class);
                            ShowToast.show("为您刷新了" + line.getData().getTwitterInfos().size() + "条动态", mainActivity);
                            Message msg = new Message();
                            msg.what = MainActivity.notNew;
                            MainActivity.handler.sendMessage(msg);
                        }
                        // New posts are put in front of the existing ones, keeping the newest
                        // first.
                        witterInfos.addAll(0, line.getData().getTwitterInfos());
                    } else {
                        // Page load: the footer goes back to Normal, LastTwitterId moves to the
                        // oldest post returned, and an empty page turns the footer to TheEnd.
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        LastTwitterId = line.getData().getLastTwitterId();
                        if (line.getData().getTwitterInfos().size() > 0) {
                            tetrun = line;
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                        }
                        witterInfos.addAll(line.getData().getTwitterInfos());
                    }
                    initListt(witterInfos);
                } else {
                    // A failed refresh stops the spinner and shows a toast; a failed page load
                    // shows the network-error footer, which has the retry listener.
                    if (isShuxin) {
                        swipeRefreshLayout.setRefreshing(false);
                        ShowToast.show("数据访问失败", mainActivity);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    }
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (isShuxin) {
                    swipeRefreshLayout.setRefreshing(false);
                    ShowToast.show("数据访问失败", mainActivity);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                }
                // Redraws after a network error as well, so the list shows whatever it held before
                // the request.
                initListt(witterInfos);
            }
        };
        MyCustomRequest<TwitterTetrun> request = new MyCustomRequest<TwitterTetrun>(ulr, listener, errorListener, TwitterTetrun.class);
        Log.i("oye", ulr.replaceAll("&st=[^&]*", "&st=***"));
        queue.add(request);
    }

    private SQLiteDatabase db;

    /**
     * 保存数据到SQLITE
     */
    private void saveSqlite(TwitterTetrun line) {
        // Stores one cached feed per user: an existing row for the userId is updated, otherwise a
        // new row is inserted.
        if (db == null)
            db = Connector.getDatabase();
        if (findSqliteTwitterFollow() != null) {
            updataSqliteTwitterFollow(line);
        } else {
            TwitterFollow twitterFollow = new TwitterFollow();
            twitterFollow.setUserId(userId);
            twitterFollow.setTwitterData(new Gson().toJson(line));
            twitterFollow.save();
        }
    }

    private void updataSqliteTwitterFollow(TwitterTetrun line) {
        // Only the JSON field is set, and updateAll applies it to every row matching the userId.
        TwitterFollow twitterFollow = new TwitterFollow();
        twitterFollow.setTwitterData(new Gson().toJson(line));
        twitterFollow.updateAll("userId = ?", "" + userId);
    }

    /**
     * 查询动态列表
     */
    private List<TwitterFollow> findSqliteTwitterFollow() {
        List<TwitterFollow> twitterFollows;
        if (db == null)
            db = Connector.getDatabase();
        // An empty result is returned as null; initSqDate and saveSqlite test for null.
        twitterFollows = DataSupport.where("userId = ?", "" + userId).find(TwitterFollow.class);
        if (twitterFollows == null || twitterFollows.size() <= 0) {
            twitterFollows = null;
        }

        return twitterFollows;
    }


    /**
     * 更新数据
     *
     * @param listData
     */
    private void initListt(List<TwitterTetrunData> listData) {
        // Refreshes the adapter when it exists; otherwise builds it, which also attaches it to the
        // list.
        listhandeview();
        if (recyclerFollowAdapter != null)
            recyclerFollowAdapter.notifyDataSetChanged();
        else
            initAdapter();
    }

    private void listhandeview() {

        if (witterInfos == null || witterInfos.size() <= 0)
            return;

    }

    /**
     * true 下拉刷新 false 更多
     */
    private boolean isShuxin;

    private ShequUdapte shequUdapte;


    /**
     * 显示在线评论
     *
     * @param twitter
     */
    private void showsendComment(final TwitterTetrunData twitter) {
        // Opens the comment input for the given post, using the current user, the post's author,
        // the post ID and the session token.
        myInput = new MyInput(mainActivity, userId,twitter.getUserInfo().getUserId(),twitter.getTwitterPropertyInfo().getTwitterId(), st);

        myInput.setShowingListener(new MyInput.ShowingListener() {
            @Override
            public void onShowing() {
            }
        });
        myInput.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity when the input closes.
                WindowManager.LayoutParams lp = mainActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mainActivity.getWindow().setAttributes(lp);
            }
        });

        myInput.setListener(new MyInput.MyInputReplyListener() {
            @Override
            public void onUpdata(CommentData commentData) {

                // A sent comment raises the post's comment count by 1, and the result is never
                // below 1, so the next tap on the comment button opens the detail screen.
                int last = twitter.getTwitterPropertyInfo().getCommentCount();
                last++;
                if (last < 1)
                    last = 1;
                twitter.getTwitterPropertyInfo().setCommentCount(last);
                recyclerFollowAdapter.notifyDataSetChanged();
            }


            @Override
            public void onAtNaeme(EditText edCommconten, int code) {

                Intent intent = new Intent(mainActivity,
                        ContactsListActivity.class);
                // Opens the contact picker for an @ mention; the chosen name comes back in
                // onActivityResult with the same request code.
                startActivityForResult(intent, code);

                mainActivity.overridePendingTransition(R.anim.activity_next_in,
                        R.anim.activity_next_out);
            }
        });


        // Shows the input at the bottom of the activity's content view.
        myInput.showAtLocation((View) mainActivity.findViewById(android.R.id.content),
                Gravity.BOTTOM, 0, 0);
    }

    boolean isfisplay;
    AdapterView.OnItemClickListener itemClickListener;

    private void initListener() {


        // Attaches the paging and image-loading scroll listener.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!view.isEnabled())
                    return;
                chTjian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
                cheZan = (CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);
                tvTjian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
                tvZan = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
                isplun = true;
                sendTwit(position - 1);

            }
        };

        // Pull refresh: a refresh that starts while a page load is running is cancelled at once so
        // the two requests do not overlap.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);

                if (state == LoadingFooter.State.Loading) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                } else {
                    isShuxin = true;
                    // Same trim as the start refresh: a list with 140 or more posts is cut back to
                    // its first 30 before new posts are requested.
                    if (witterInfos.size() >= 140) {
                        witterInfos.subList(30, witterInfos.size()).clear();
                        recyclerFollowAdapter.notifyDataSetChanged();
                    }
                    cypet = 1;
                    initTastData(FirstTwitterId, cypet);
                }
            }
        });
    }

    /**
     * 获取动态详情
     *
     * @param post
     */
    private void sendTwit(final int post) {

        if (witterInfos == null || witterInfos.size() <= 0)
            return;
        // Loads the full post at the given index; the progress dialog is shown before the request
        // is queued and is closed in both callbacks.
        String url = "https://api.community.example/api/" + gettwitter + "userId=" + userId + "&twitterid=" + witterInfos.get(post).getTwitterPropertyInfo().getTwitterId() + "&st=" + StringUtils.toST(st);
        Response.Listener<CommAllReturn> listener = new Response.Listener<CommAllReturn>() {
            @Override
            public void onResponse(CommAllReturn commAllReturn) {
                DialgoPressUtils.dismiss();
                // A null response, code -101 or missing data shows a server error; another nonzero
                // code shows the server's message.
                if (commAllReturn == null || commAllReturn.getCode() == -101 || commAllReturn.getData() == null) {
                    ShowToast.show("服务器异常", mainActivity);
                    return;

                }
                if (commAllReturn.getCode() != 0) {
                    ShowToast.show("请求失败" + commAllReturn.getMessage(), mainActivity);
                    return;
                }
                // A nonzero status means the post was deleted, so the detail screen is not opened.
                if (commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus() != 0) {
                    ShowToast.show("该动态已被删除", mainActivity);
                    return;
                }
                Intent intent = new Intent(getActivity(), DynamicTextActivity.class);
                // The post is passed through a static field of the detail screen, which must be
                // set before the activity starts.
                DynamicTextActivity.twitter = commAllReturn.getData();
                intent.putExtra("position", post);
                intent.putExtra("isindex", false);
                intent.putExtra("isplun", isplun);
                intent.putExtra("isshow", isshow);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialgoPressUtils.dismiss();
                ShowToast.show("网络访问失败", mainActivity);
            }
        };

        MyCustomRequest<CommAllReturn> request = new MyCustomRequest<CommAllReturn>(url, listener, errorListener, CommAllReturn.class);
        Log.i("oye", url.replaceAll("&st=[^&]*", "&st=***"));
        DialgoPressUtils.show(mainActivity);
        queue.add(request);
    }

    /**
     * 获取置顶动态详情
     *
     * @param twiID
     */
    private void sendTwitZhid(long twiID) {
        // Loads the pinned post by its ID; this does nothing while the feed list is empty, even
        // though the pinned post is not taken from it.
        if (witterInfos == null || witterInfos.size() <= 0)
            return;
        String url = "https://api.community.example/api/" + gettwitter + "userId=" + userId + "&twitterid=" + twiID + "&st=" + StringUtils.toST(st);
        Response.Listener<CommAllReturn> listener = new Response.Listener<CommAllReturn>() {
            @Override
            public void onResponse(CommAllReturn commAllReturn) {
                DialgoPressUtils.dismiss();
                if (commAllReturn == null || commAllReturn.getCode() == -101 || commAllReturn.getData() == null) {
                    ShowToast.show("服务器异常", mainActivity);
                    return;

                }
                if (commAllReturn.getCode() != 0) {
                    ShowToast.show("请求失败" + commAllReturn.getMessage(), mainActivity);
                    return;
                }
                if (commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus() != 0) {
                    ShowToast.show("该动态已被删除", mainActivity);
                    return;
                }
                Intent intent = new Intent(getActivity(), DynamicTextActivity.class);
                DynamicTextActivity.twitter = commAllReturn.getData();
                // The pinned post has no list index, so position 0 is passed.
                intent.putExtra("position", 0);
                intent.putExtra("isindex", false);
                intent.putExtra("isplun", isplun);
                intent.putExtra("isshow", isshow);

                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialgoPressUtils.dismiss();
                ShowToast.show("网络访问失败", mainActivity);
            }
        };

        MyCustomRequest<CommAllReturn> request = new MyCustomRequest<CommAllReturn>(url, listener, errorListener, CommAllReturn.class);
        Log.i("oye", url.replaceAll("&st=[^&]*", "&st=***"));
        DialgoPressUtils.show(mainActivity);
        queue.add(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the name chosen in the contact picker to the open comment input, choosing the
        // field by request code; other results and canceled results are ignored.
        switch (requestCode) {
            case MyInput.SEND_CONTSTLIST_START:
                if (mainActivity.RESULT_OK == resultCode) {
                    String name = data.getStringExtra("atname");
                    myInput.setContecon(name);
                }
                break;
            case MyInput.SEND_CONTSTLIST_START_TEXT:
                if (mainActivity.RESULT_OK == resultCode) {
                    String name = data.getStringExtra("atname");
                    myInput.setTextContecon(name);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the update service started by the first refresh, drops pending video and feed
        // handler messages, and stops the request queue so no callback reaches the destroyed
        // fragment.
        if (intent != null && mainActivity != null)
            mainActivity.stopService(intent);
        if (handlerviddo != null) {
            handlerviddo.removeCallbacksAndMessages(null);
        }
        if (ownHandler != null)
            ownHandler.removeCallbacksAndMessages(null);
        // The static handler is cleared only if it still points to this instance, so a handler
        // installed by a newer fragment is kept.
        if (handler == ownHandler)
            handler = null;
        if (queue != null)
            queue.stop();
    }

    /**
     * Intent for the update service, kept so onDestroy can stop the same service.
     */
    Intent intent;//服务
    private PlayerManager player;
    Handler handlerviddo;
    boolean initVidio;

    private void palyerVidio(int post) {

        // Plays the post's video in a full-screen popup. isfisplay hides the cover image on the
        // first play event, and initVidio enables seeking only after the player is prepared.
        isfisplay = true;
        initVidio = false;
        if (player == null)
            player = new PlayerManager(mainActivity);
        // A single player is reused across popups, and a video that is still loaded is stopped
        // before the new one starts.
        if (player.isURL())
            player.stop();
        View popupView = mainActivity.getLayoutInflater().inflate(R.layout.popupview_palyer_vidio, null);
        final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);

        // A transparent background together with outside touch lets a tap outside the popup close
        // it.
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
                // Tapping the video toggles pause and play; the play icon is shown only while
                // paused.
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
                // The cover image is hidden only on the first play event of this popup, and the
                // loading spinner stops on every play event.
                if (isfisplay)
                    imageView.setVisibility(View.GONE);
                Log.i("oye", "onPlay::" + player.getCurrentPosition());
                isfisplay = false;
                rotateLoading.stop();

            }
        });

        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Total and remaining time are shown in whole seconds; for example a duration of
                // 180000 ms gives 180.
                tvDitime.setText((player.getDuration() / 1000) + "");
                tvTilast.setText(((player.getDuration() - player.getCurrentPosition()) / 1000) + "");
                progressBar.setProgress(0);
                initVidio = true;
            }
        });
        player.start();
        rotateLoading.start();
        // Closing the popup stops playback and cancels the progress ticks.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (player != null)
                    player.stop();
                if (handlerviddo != null) {
                    handlerviddo.removeMessages(1);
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
                    // Maps the bar (0 to 100) to a seek position: progress 37 gives 0.37, and with
                    // a 200000 ms duration seeks to 74000 ms. Before the video is prepared the bar
                    // snaps back to 0.
                    double pros = seekBar.getProgress() / 100.0;
                    // US symbols keep the decimal point as ".", so Double.valueOf can parse the
                    // rounded text in any locale.
                    DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                    String prosText = decimalFormat.format(pros);
                    pros = Double.valueOf(prosText);
                    int prs = (int) (player.getDuration() * pros);
                    player.seekTo(prs);
                } else
                    seekBar.setProgress(0);
            }
        });
        handlerviddo = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Every 500 ms the bar shows the played fraction rounded to two decimals;
                        // for example 45000 of 180000 ms gives 25, and the remaining label becomes
                        // 135 seconds. The remaining-time label is updated only when the duration
                        // is positive.
                        double pros = (double) player.getCurrentPosition() / player.getDuration();
                        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                        String prosText = decimalFormat.format(pros);
                        pros = Double.valueOf(prosText);
                        int prsin = (int) (pros * 100);
                        progressBar.setProgress(prsin);
                        if (player.getDuration() > 0)
                            tvTilast.setText(((player.getDuration() - player.getCurrentPosition()) / 1000) + "");
                        // The tick schedules itself again; only the popup's dismiss listener and
                        // onDestroy remove it.
                        handlerviddo.sendEmptyMessageDelayed(1, 500);
                        break;
                }
            }
        };
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        handlerviddo.sendEmptyMessageDelayed(1, 500);


        // Shows the popup over the fragment view with a y offset of 10.
        window.showAtLocation(view
                , Gravity.NO_GRAVITY, 0,
                10
        );
    }

}
