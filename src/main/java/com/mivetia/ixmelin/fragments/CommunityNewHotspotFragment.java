/*
 * Shows a paged feed of hot posts in a RecyclerView, with a header row for one pinned post, and
 * keeps the first page cached per user in a LitePal table. initStart reads the account
 * preferences, fills the list from the cache, builds the adapter and then starts a pull-refresh
 * that loads page 1 and the pinned post. Scrolling to the end appends the next page. The isShuxin
 * flag tells the shared response handler whether to replace the list or append to it. A static
 * Handler lets other screens change a row's like or recommend state. Tapping a row fetches the
 * full post before opening the detail screen, and videos play in a popup whose progress bar is
 * polled every 500 ms.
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
import com.mivetia.ixmelin.activitys.ThemeAreaDataActivity;
import com.mivetia.ixmelin.adapter.RecyclerHotspotAdapter;
import com.mivetia.ixmelin.bean.CommAllReturn;
import com.mivetia.ixmelin.bean.CommentData;
import com.mivetia.ixmelin.bean.TwitterHostepTetrun;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.bean.TwitterZhidRetrun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.sqlitebean.TwitterHotspot;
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
 * 新的热点界面
 */

public class CommunityNewHotspotFragment extends RecordBaseFragment {
    /**
     * Page size sent to the server. It also sets the list limits: appending stops once more than
     * 14 pages (140 items) are held, and a refresh with 140 or more items trims the list to 3
     * pages (30 items).
     */
    private static final int REQUEST_COUNT = 10;
    private Activity mainActivity;
    private View view;
    private RecyclerHotspotAdapter recyclerHotspotAdapter;
    private TextView tvTjian, tvZan;
    private TextView tvZhititle, tvZhitime;
    private ImageView ivZhid;
    private ImageView ivSechar;
    private CheckBox chTjian, cheZan;
    private SQLiteDatabase db;
    private RequestQueue queue;
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    private VpSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Feed rows in display order. The same list object is handed to the adapter, so it is only
     * changed in place with clear, addAll, remove and subList().clear and is never reassigned.
     */
    private List<TwitterTetrunData> witterInfos = new ArrayList<>();
    private TwitterHostepTetrun tetrun; // 本地的参数；
    private View headerView;
    float x1 = 0, x2 = 0;
    private boolean isShow = true;
    /**
     * True while the request in flight is a page-1 refresh and false for an appended page. The
     * response and error listeners read it when the reply arrives to decide between replacing and
     * appending, and between the spinner and the footer.
     */
    private boolean isShuxin;
    int userId;
    private String shequActon = "twitter/hottwitter?";
    /**
     * True until the first successful refresh reply, which is the only reply written to the SQLite
     * cache.
     */
    private boolean isFristDowd;
    /**
     * 1-based page index. A refresh resets it to 1 and scrolling to the end raises it before the
     * request is sent. The footer retry reuses it unchanged, so a failed page is asked for again
     * instead of being skipped.
     */
    private int indesxid = 1;
    boolean isshow = false;
    public static Handler handler;
    private Handler ownHandler;
    /**
     * Passed to the detail screen as "isplun". It is false when the comment button opened the post
     * and true when the row itself was tapped.
     */
    boolean isplun = true;
    private View lineZhid;
    private String gettwitter = "twitter/gettwitter?";
    private String toptwitter = "toptwitter/hot?";
    private String userInfo = "twitter/getuserinfo?";
    private long flowerCount;
    MyInput myInput = null;
    private RelativeLayout rlZhid;
    private int titleMenuHeight;
    private String st;
    AdapterView.OnItemClickListener itemClickListener;
    private RecyclerView mRecyclerView = null;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * Retry handler for the footer after a network error. The guard stops it from starting a
     * second load while the footer is already loading or a pull-refresh is running.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state != LoadingFooter.State.Loading && !swipeRefreshLayout.isRefreshing()) {
                RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                isShuxin = false;
                initTastData(indesxid);
            }
        }
    };
    LinearLayoutManager liManager;
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // canChildScrollUp is true only when the list is scrolled away from its top, so a list
            // short enough to fit on screen never asks for page 2 here. The footer and spinner
            // checks keep one load at a time.
            if (state != LoadingFooter.State.Loading && swipeRefreshLayout.canChildScrollUp() && !swipeRefreshLayout.isRefreshing()) {
                // Paging continues while at most 140 items are held. For example, at 140 items
                // page 15 is still requested, giving 150, and the next end-of-list shows the end
                // footer.
                if (witterInfos.size() <= 14 * REQUEST_COUNT) {
                    isShuxin = false;
                    indesxid += 1;
                    RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    initTastData(indesxid);
                } else {
                    //the end
                    RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Glide.with throws for an activity that is already destroyed, which is why each call
            // is wrapped in try/catch. Images are paused while the finger drags or the list flings
            // and resumed only when scrolling stops.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // 当屏幕停止滚动，加载图片
                    try {
                        if (mainActivity != null)
                            Glide.with(mainActivity).resumeRequests();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    // 当屏幕滚动且用户使用的触碰或手指还在屏幕上，停止加载图片
                    try {
                        if (mainActivity != null)
                            Glide.with(mainActivity).pauseRequests();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    //由于用户的操作，屏幕产生惯性滑, 停止加载图片
                    try {
                        if (mainActivity != null)
                            Glide.with(mainActivity).pauseRequests();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Uses the top edge of the first attached child, which is 0 when nothing is attached.
            // Swipe-to-refresh is enabled only while that edge is not above the list's top, so a
            // pull in the middle of a scroll scrolls the list instead of refreshing.
            int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ?
                    0 : recyclerView.getChildAt(0).getTop();
            swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
        }
    };
    private PlayerManager player;
    boolean initVidio;
    Handler handlerviddo;

    /**
     * Drops pending video ticks and this instance's handler messages, then stops the request queue
     * before the views go away. The static handler is cleared only if it still points at this
     * instance's handler, so one set by a newer instance is left alone.
     */
    @Override
    public void onDestroy() {
        if (handlerviddo != null) {
            handlerviddo.removeCallbacksAndMessages(null);
        }
        if (ownHandler != null)
            ownHandler.removeCallbacksAndMessages(null);
        if (handler == ownHandler)
            handler = null;
        if (queue != null)
            queue.stop();
        super.onDestroy();
    }

    @Override
    public View initParent(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_new_comm_hotspot, container, false);
        return view;
    }

    @Override
    public void initStart() {
        mainActivity = getActivity();
        finds(view);
        initDate();
        initSqDate();
        initView();
        initListener();
        initUpdata();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics library counts the time spent on this
        // screen.
        MobclickAgent.onPageStart("社区首页热门");
    }

    @Override
    public void onPause() {

        super.onPause();
        MobclickAgent.onPageEnd("社区首页热门");
    }

    /**
     * Public entry point for a refresh started from outside the fragment, using the same path as
     * the first load.
     */
    public void shuxin() {
        initUpdata();
    }

    /**
     * Fills the list from the cached JSON of the last first-page reply, so rows appear before the
     * network answers. findSqliteTwitterHotspot returns null rather than an empty list, so a
     * non-null result always has an element at index 0.
     */
    private void initSqDate() {
        List<TwitterHotspot> twitterHotspots = findSqliteTwitterHotspot();
        if (twitterHotspots != null) {
            Gson gson = new Gson();
            String jgson = twitterHotspots.get(0).getTwitterData();
            TwitterHostepTetrun twitterHostepTetrun = gson.fromJson(jgson, TwitterHostepTetrun.class);
            witterInfos.clear();
            witterInfos.addAll(twitterHostepTetrun.getData());
        }
    }

    private void initUpdata() {
        // Posted to the refresh layout's queue so that setRefreshing(true) runs after the view has
        // been attached and the spinner actually appears. The refresh is skipped while a page
        // append is loading.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state != LoadingFooter.State.Loading) {
                    swipeRefreshLayout.setRefreshing(true);
                    isShuxin = true;
                    // When 140 or more items have accumulated, only the first 30 are kept before
                    // reloading page 1.
                    if (witterInfos.size() >= 14 * REQUEST_COUNT) {
                        witterInfos.subList(3 * REQUEST_COUNT, witterInfos.size()).clear();
                        recyclerHotspotAdapter.notifyDataSetChanged();
                    }
                    indesxid = 1;
                    initTastData(indesxid);

                }
            }
        });
    }

    private void initView() {
        initAdapter();
    }

    /**
     * Wraps the feed adapter in a header/footer adapter and attaches the pinned-post header as its
     * first row. That header is why row positions are shifted by one when visible children are
     * looked up.
     */
    private void initAdapter() {
        recyclerHotspotAdapter = new RecyclerHotspotAdapter(mainActivity, witterInfos, preferences, userPreferences, userId, flowerCount);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(recyclerHotspotAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        liManager = new LinearLayoutManager(mainActivity);
        mRecyclerView.setLayoutManager(liManager);
        RecyclerViewUtils.setHeaderView(mRecyclerView, headerView);
        recyclerHotspotAdapter.setTuijianListener(new RecyclerHotspotAdapter.TuijianListener() {
            @Override
            public void gettuijian(long userId) {
            }

            @Override
            public void updata(int post) {
                // Removes the row at the adapter-reported position. It relies on post being a
                // valid index into witterInfos.
                witterInfos.remove(post);
                listhandeview();
                recyclerHotspotAdapter.notifyDataSetChanged();
            }

            @Override
            public void plun(int post) {
                // A post with no comments opens the reply input straight away. Otherwise the full
                // post is fetched and the detail screen opens with isplun false.
                if (witterInfos.get(post).getTwitterPropertyInfo().getCommentCount() <= 0) {
                    showsendComment(witterInfos.get(post));
                } else {
                    // Adapter position is converted to a child index of the visible rows, the
                    // pinned header being row 0. For example, post 7 with first visible position 5
                    // gives child 3. Rows that are off-screen give null and are ignored.
                    View view = mRecyclerView.getChildAt(post + 1 - liManager.findFirstVisibleItemPosition());
                    if (view != null && view.isEnabled()) {
                        // The row's recommend and like views are stored in fields so the static
                        // handler can later update them through the adapter when the detail screen
                        // reports a change.
                        chTjian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
                        cheZan = (CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);
                        tvTjian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
                        tvZan = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
                        isplun = false;
                        sendTwit(post);
                    }

                }
            }

            @Override
            public void itemOnclick(int post) {
                // Here view is the fragment's root layout field, because the local view of plun
                // belongs to that method only. The ids are therefore looked up in the root layout
                // before the post is fetched with isplun true.
                chTjian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
                cheZan = (CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);
                tvTjian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
                tvZan = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
                isplun = true;
                sendTwit(post);
            }

            @Override
            public void onThemeclick(int post) {
                Intent intent = new Intent(mainActivity, ThemeAreaDataActivity.class);
                // Only the first topic is sent, serialized as JSON. The post must have at least
                // one topic.
                String jstheme = new Gson().toJson(witterInfos.get(post).getTopicInfos().get(0));
                intent.putExtra("istheme", 1);
                intent.putExtra("isLog", false);
                intent.putExtra("jstheme", jstheme);

                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.activity_next_in,
                        R.anim.activity_next_out);
            }

            @Override
            public void onPalyer(int post) {
                palyerVidio(post);
            }

            @Override
            public void onGotoUrl(String url) {
                Intent intent = new Intent(mainActivity, LongWebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }


        });

    }


    /**
     * The header is inflated with the refresh layout as parent, only so it gets matching layout
     * params, and is not attached. The header adapter adds it to the list later. mainActivity must
     * already be set.
     */
    private void finds(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.lv_hotspt_lvData);
        swipeRefreshLayout = (VpSwipeRefreshLayout) view.findViewById(R.id.hotspt_follow_swipere);
        headerView = mainActivity.getLayoutInflater().inflate(R.layout.zhid_hand, swipeRefreshLayout, false);
        rlZhid = (RelativeLayout) headerView.findViewById(R.id.rl_index_zhid);
        ivZhid = (ImageView) headerView.findViewById(R.id.iv_index_zhid);
        tvZhititle = (TextView) headerView.findViewById(R.id.tv_index_zhid_title);
        tvZhitime = (TextView) headerView.findViewById(R.id.tv_index_zhid_time);
        lineZhid = headerView.findViewById(R.id.line_index_zhid);
    }

    private void initDate() {
        titleMenuHeight = getResources().getDimensionPixelSize(R.dimen.frag_follow_title_height);
        isShuxin = true;
        isFristDowd = true;
        // The handler is static so other screens can post to it. Each initDate replaces it, so
        // messages reach the most recently started instance; onDestroy clears its own. arg1 must
        // be a valid index into witterInfos. what 0 recommends, 1 likes, 2 unlikes, each only
        // when the item's current flag allows it. what 3 carries the new flower count as a Long
        // in obj.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    if (witterInfos.get(msg.arg1).getIsRecommand() ==0) {
                        if (recyclerHotspotAdapter != null)
                            recyclerHotspotAdapter.checZanTuijian(chTjian, tvTjian, msg.arg1);
                    }

                }
                if (msg.what == 1) {
                    if (witterInfos.get(msg.arg1).getIsGood() == 0) {
                        if (recyclerHotspotAdapter != null)
                            recyclerHotspotAdapter.checZan(cheZan, tvZan, msg.arg1);
                    }

                }
                if (msg.what == 2) {
                    if (witterInfos.get(msg.arg1).getIsGood() == 1) {
                        if (recyclerHotspotAdapter != null)
                            recyclerHotspotAdapter.checZan(cheZan, tvZan, msg.arg1);
                    }

                }
                if (msg.what == 3) {
                    // Unboxes obj as a Long, so obj must be a non-null Long for what 3. The new
                    // count is kept here and pushed to the adapter.
                    flowerCount = (long) msg.obj;
                    recyclerHotspotAdapter.setFlower(flowerCount);
                }

            }
        };
        // Created only once and reused by every request this fragment sends.
        if (queue == null)
            queue = Volley.newRequestQueue(mainActivity);
        preferences = mainActivity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME,
                mainActivity.MODE_PRIVATE);
        // Falls back to -1 when no account id is stored, and requests are still built with that
        // value. st defaults to an empty string.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        userPreferences = mainActivity.getSharedPreferences(Constants.USRT_SP_NAME,
                mainActivity.MODE_PRIVATE);
        indesxid = 1;
        flowerCount = userPreferences.getLong(Constants.USER_FLOWEROUNT, 0l);
    }


    private void initTastData(int indesxid) {
        // Reads the session token from preferences again on each call instead of using the st
        // field cached in initDate. The page number comes from the parameter, which hides the
        // field of the same name. For page 2 the query carries pageIndex=2 and pageSize=10.
        String st = preferences.getString(Constants.ACCOUNT_ST, "");
        String url = "https://api.community.example/api/" + shequActon + "userId=" + userId +
                "&pageIndex=" + indesxid + "&pageSize=" + REQUEST_COUNT + "&st=" + StringUtils.toST(st);
        initTastDataSend(url);
        // Only a page-1 load also refreshes the pinned header, so appending pages leaves the
        // header alone.
        if (indesxid == 1) {
            sendZhid();
        }
    }

    private void intiZhid(final TwitterZhidRetrun line) {
        // Shows the first pinned post and hides the header rows when the list is null or empty.
        // The creation time is reparsed from year-month-day with seconds into month-day with
        // minutes. If parsing fails, a fixed fallback label is shown instead.
        if (line.getTwitterInfos() != null && line.getTwitterInfos().size() > 0) {
            try {
                rlZhid.setVisibility(View.VISIBLE);
                lineZhid.setVisibility(View.VISIBLE);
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
            rlZhid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures this reply, so a tap opens the pinned post that was
                    // shown at the time, looked up by its id.
                    sendTwitZhid(line.getTwitterInfos().get(0).getTwitterContentInfo().getTwitterId());
                }
            });
        } else {
            rlZhid.setVisibility(View.GONE);
            lineZhid.setVisibility(View.GONE);
        }

    }

    private void sendZhid() {
        // Uses the st field read in initDate, unlike initTastData, which reads preferences again.
        // A reply with a non-zero code leaves the header as it was, and only a network error hides
        // it.
        String url = "https://api.community.example/api/" + toptwitter + "userId=" + userId + "&st=" + StringUtils.toST(st);
        Response.Listener<TwitterZhidRetrun> listener = new Response.Listener<TwitterZhidRetrun>() {
            @Override
            public void onResponse(TwitterZhidRetrun line) {
                if (line != null && line.getCode() == 0) {
                    intiZhid(line);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                rlZhid.setVisibility(View.GONE);
                lineZhid.setVisibility(View.GONE);
            }
        };
        MyCustomRequest<TwitterZhidRetrun> request = new MyCustomRequest<>(url, listener, errorListener,
                TwitterZhidRetrun.class);

        // 不记录会话令牌
        Log.i("oye", url.split("&st=")[0]);
        queue.add(request);
    }

    private void initTastDataSend(String ulr) {
        Response.Listener<TwitterHostepTetrun> listener = new Response.Listener<TwitterHostepTetrun>() {
            @Override
            public void onResponse(TwitterHostepTetrun line) {
                // Codes -101 and -1000 to -1003 are handled the same way. The login flag is
                // cleared with a synchronous commit, and the login screen starts with NEW_TASK and
                // CLEAR_TASK so the current task is replaced.
                if (line.getCode() == -101) {
                    swipeRefreshLayout.setRefreshing(false);
                    ShowToast.show("登陆异常,请重新的登陆", mainActivity);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Constants.ACCOUNT_LOG, false);
                    editor.commit();
                    Intent intent = new Intent(mainActivity, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainActivity.startActivity(intent);
                    mainActivity.overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
                } else if (line.getCode() == -1000 || line.getCode() == -1001 || line.getCode() == -1002 || line.getCode() == -1003) {
                    swipeRefreshLayout.setRefreshing(false);
                    ShowToast.show("登陆异常,请重新的登陆", mainActivity);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Constants.ACCOUNT_LOG, false);
                    editor.commit();
                    Intent intent = new Intent(mainActivity, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainActivity.startActivity(intent);
                    mainActivity.overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
                } else if (line.getCode() == 0 && line.getData() != null && line.getData() != null) {
                    if (isShuxin) {
                        swipeRefreshLayout.setRefreshing(false);
                        // Only the first successful refresh is cached, and it is cached even when
                        // its page is empty. Later refreshes update the list but not the cache.
                        if (isFristDowd) {
                            // save
                            isFristDowd = false;
                            saveSqlite(line);
                            tetrun = line;

                        } else {
                            // A later refresh that returns an empty page keeps the current rows
                            // and returns before the list is redrawn.
                            if (line.getData().size() <= 0) {
                                ShowToast.show("没有新动态,请稍后再试", mainActivity);
                                return;
                            }
                            tetrun = line;

                        }
                        // A refresh replaces the whole list with page 1, so any appended pages are
                        // dropped and paging starts again from index 1.
                        witterInfos.clear();
                        witterInfos.addAll(0, line.getData());
                    } else {
                        // Appending resets the footer first and switches it to the end state when
                        // the page is empty. Items are appended as they come, with no check for
                        // posts already in the list.
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (line.getData().size() > 0) {
                            tetrun = line;

                        } else {
                            RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                        }
                        witterInfos.addAll(line.getData());
                    }
                    initListt(witterInfos);
                } else {
                    // Any other code, or a reply without data, is a failed load. A refresh reports
                    // it with a toast and an append shows a footer that retries through
                    // mFooterClick.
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
                // Redraws the list even after a network error, so rows removed or trimmed before
                // the request stay in step with the adapter.
                initListt(witterInfos);
            }
        };

        MyCustomRequest<TwitterHostepTetrun> request = new MyCustomRequest<>(ulr, listener, errorListener,
                TwitterHostepTetrun.class);

        // 不记录会话令牌
        Log.i("oye", ulr.split("&st=")[0]);
        queue.add(request);
    }

    /**
     * Keeps one cache row per user: the row is updated when one exists and inserted otherwise.
     * Connector.getDatabase opens the LitePal database and creates its tables on first use.
     */
    private void saveSqlite(TwitterHostepTetrun line) {
        if (db == null) {
            db = Connector.getDatabase();
        }
        if (findSqliteTwitterHotspot() != null) {
            updataSqliteTwitterHotspot(line);
        } else {
            TwitterHotspot twitterHotspot = new TwitterHotspot();
            twitterHotspot.setUserId(userId);
            twitterHotspot.setTwitterData(new Gson().toJson(line));
            twitterHotspot.save();
        }
    }

    private void updataSqliteTwitterHotspot(TwitterHostepTetrun line) {
        TwitterHotspot twitterHotspot = new TwitterHotspot();
        twitterHotspot.setTwitterData(new Gson().toJson(line));
        // Writes the new JSON into every row whose userId matches. The user id is passed as a
        // string, as LitePal's where arguments require.
        twitterHotspot.updateAll("userId = ?", userId + "");
    }

    private List<TwitterHotspot> findSqliteTwitterHotspot() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        // Returns null for no rows instead of an empty list, and every caller checks for null.
        List<TwitterHotspot> twitterHotspots = DataSupport.where("userId = ?", userId + "").find(TwitterHotspot.class);
        if (twitterHotspots == null || twitterHotspots.size() <= 0) {
            twitterHotspots = null;
        }
        return twitterHotspots;

    }

    private void initListt(List<TwitterTetrunData> listData) {
        listhandeview();
        // Builds the adapter if it does not exist yet. Otherwise the whole list is redrawn,
        // because rows can be replaced, appended or removed in one reply.
        if (recyclerHotspotAdapter != null) {
            recyclerHotspotAdapter.notifyDataSetChanged();
        } else {
            initAdapter();
        }
    }

    private void listhandeview() {
        if (witterInfos != null && witterInfos.size() <= 0) {
        }
    }


    private void showsendComment(final TwitterTetrunData twitter) {
        // The reply popup gets the viewer's id, the author's id, the post id and the session
        // token. Its dismiss listener puts the window alpha back to fully opaque.
        myInput = new MyInput(mainActivity, userId, twitter.getUserInfo().getUserId(), twitter.getTwitterPropertyInfo().getTwitterId(), st);
        myInput.setShowingListener(new MyInput.ShowingListener() {
            @Override
            public void onShowing() {

            }
        });
        myInput.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mainActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mainActivity.getWindow().setAttributes(lp);
            }
        });
        myInput.setListener(new MyInput.MyInputReplyListener() {
            @Override
            public void onUpdata(CommentData commentData) {
                // twitter is the list element itself, so raising its count changes the row that is
                // displayed. The count is clamped to at least 1: a stored -1 becomes 0 and is then
                // raised to 1.
                int last = twitter.getTwitterPropertyInfo().getCommentCount();
                last += 1;
                if (last < 1) {
                    last = 1;
                }
                twitter.getTwitterPropertyInfo().setCommentCount(last);
                recyclerHotspotAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAtNaeme(EditText edCommconten, int code) {
                Intent intent = new Intent(mainActivity, ContactsListActivity.class);
                // The request code given by the popup comes back in onActivityResult, which passes
                // the picked name to this popup.
                startActivityForResult(intent, code);
                mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }
        });
        myInput.showAtLocation((View) mainActivity.findViewById(android.R.id.content),
                Gravity.BOTTOM, 0, 0);
    }

    private void initListener() {
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        // Same steps as initUpdata, but it runs from the gesture, so no post is needed. When a
        // page append is loading, the spinner the gesture started is turned off and no refresh is
        // sent.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    isShuxin = true;
                    if (witterInfos.size() >= 14 * REQUEST_COUNT) {
                        witterInfos.subList(3 * REQUEST_COUNT, witterInfos.size()).clear();
                        recyclerHotspotAdapter.notifyDataSetChanged();
                    }
                    indesxid = 1;
                    initTastData(indesxid);

                }
            }
        });
    }

    private void sendTwit(final int post) {
        // Nothing is sent when the list is empty. The post id is taken from the row at post, so
        // post must be a valid index.
        if (witterInfos != null && witterInfos.size() > 0) {
            String url = "https://api.community.example/api/" + gettwitter + "userId=" + userId + "&twitterid="
                    + witterInfos.get(post).getTwitterPropertyInfo().getTwitterId() + "&st=" + StringUtils.toST(st);
            Response.Listener<CommAllReturn> listener = new Response.Listener<CommAllReturn>() {
                @Override
                public void onResponse(CommAllReturn commAllReturn) {
                    DialgoPressUtils.dismiss();
                    // Code -101 and a missing body are both shown as a server error. Any other
                    // non-zero code shows the server's message. With code 0, a status of 0 opens
                    // the detail screen and any other status reports the post as deleted.
                    if (commAllReturn != null && commAllReturn.getCode() != -101 && commAllReturn.getData() != null) {
                        if (commAllReturn.getCode() != 0) {
                            ShowToast.show("请求失败" + commAllReturn.getMessage(), mainActivity);
                        } else {
                            if (commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus() == 0) {
                                Intent intent = new Intent(getActivity(), DynamicTextActivity.class);
                                // The full post reaches the detail screen through a static field
                                // rather than the intent. Only the position and the flags travel
                                // as extras.
                                DynamicTextActivity.twitter = commAllReturn.getData();
                                intent.putExtra("position", post);
                                intent.putExtra("isindex", false);
                                intent.putExtra("isplun", isplun);
                                intent.putExtra("isshow", isshow);
                                startActivity(intent);
                                mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

                            } else {
                                ShowToast.show("该动态已被删除", mainActivity);
                            }

                        }
                    } else {
                        ShowToast.show("服务器异常", mainActivity);
                    }

                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DialgoPressUtils.dismiss();
                    ShowToast.show("网络访问失败", mainActivity);
                }
            };

            MyCustomRequest<CommAllReturn> request = new MyCustomRequest<>(url, listener, errorListener,
                    CommAllReturn.class);

            // 不记录会话令牌
            Log.i("oye", url.split("&st=")[0]);
            // The progress dialog is shown right before the request is queued. Both the response
            // and the error listener dismiss it.
            DialgoPressUtils.show(mainActivity);
            queue.add(request);
        }
    }

    /**
     * Same flow as sendTwit, but the post is fetched by id and opened with position 0. It is still
     * skipped when the feed list is empty.
     */
    private void sendTwitZhid(long twiID) {

        if (witterInfos != null && witterInfos.size() > 0) {
            String url = "https://api.community.example/api/" + gettwitter + "userId=" + userId + "&twitterid="
                    + twiID + "&st=" + StringUtils.toST(st);
            Response.Listener<CommAllReturn> listener = new Response.Listener<CommAllReturn>() {
                @Override
                public void onResponse(CommAllReturn commAllReturn) {
                    DialgoPressUtils.dismiss();
                    if (commAllReturn != null && commAllReturn.getCode() != -101 && commAllReturn.getData() != null) {
                        if (commAllReturn.getCode() != 0) {
                            ShowToast.show("请求失败" + commAllReturn.getMessage(), mainActivity);
                        } else {
                            if (commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus() == 0) {
                                Intent intent = new Intent(getActivity(), DynamicTextActivity.class);
                                DynamicTextActivity.twitter = commAllReturn.getData();
                                intent.putExtra("position", 0);
                                intent.putExtra("isindex", false);
                                intent.putExtra("isplun", isplun);
                                intent.putExtra("isshow", isshow);
                                startActivity(intent);
                                mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

                            } else {
                                ShowToast.show("该动态已被删除", mainActivity);
                            }

                        }
                    } else {
                        ShowToast.show("服务器异常", mainActivity);
                    }

                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DialgoPressUtils.dismiss();
                    ShowToast.show("网络访问失败", mainActivity);
                }
            };

            MyCustomRequest<CommAllReturn> request = new MyCustomRequest<>(url, listener, errorListener,
                    CommAllReturn.class);

            // 不记录会话令牌
            Log.i("oye", url.split("&st=")[0]);
            DialgoPressUtils.show(mainActivity);
            queue.add(request);
        }
    }

    /**
     * True from the start of each playback until the first onPlay call, so the cover image is
     * hidden only once per popup.
     */
    boolean isfisplay;

    private void palyerVidio(final int post) {
        isfisplay = true;
        initVidio = false;
        // The player is created once and reused across popups. Any video still loaded is stopped
        // before the new one starts.
        if (player == null) {
            player = new PlayerManager(mainActivity);
        }
        if (player.isURL()) {
            player.stop();
        }
        View popupView = mainActivity.getLayoutInflater().inflate(R.layout.popupview_palyer_vidio, null);
        // A transparent full-screen popup that takes focus. Taps on the video area toggle pause
        // and play, while taps elsewhere on the popup view dismiss it.
        final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setOutsideTouchable(true);
        final IjkVideoView ijkVideoView = (IjkVideoView) popupView.findViewById(R.id.ijkv_comm_follow_video);
        final ImageView imageView = (ImageView) popupView.findViewById(R.id.iv_comm_follow_data_vidio);
        final ImageView imageplayer = (ImageView) popupView.findViewById(R.id.iv_comm_follow_vidio_payler);
        RelativeLayout relativeLayout = (RelativeLayout) popupView.findViewById(R.id.rl_comm_follow_video);
        final SeekBar progressBar = (SeekBar) popupView.findViewById(R.id.pbar_vidio_payler);
        final RotateLoading rotateLoading = (RotateLoading) popupView.findViewById(R.id.iv_vidio_loding);
        final TextView tvDitime = (TextView) popupView.findViewById(R.id.tv_vidio_dtime);
        final TextView tvTilast = (TextView) popupView.findViewById(R.id.tv_vidio_dtime_laset);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // The row at post must carry video info with a URL.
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
                // Duration and remaining time are shown in whole seconds: a duration of 65400 ms
                // shows as 65.
                tvDitime.setText(player.getDuration() / 1000 + "");
                tvTilast.setText(((player.getDuration() - player.getCurrentPosition())) / 1000 + "");
                progressBar.setProgress(0);
                initVidio = true;
            }
        });
        player.start();
        rotateLoading.start();
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing stops playback and the progress ticker. Without removeMessages the
                // ticker would keep rescheduling itself after the popup is gone.
                if (player != null)
                    player.stop();
                if (handlerviddo != null) {
                    handlerviddo.removeMessages(1);
                }
            }
        });

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking works only after onPrepared has set initVidio. Before that the bar snaps
                // back to 0. Progress 37 of 100 on a 120000 ms video gives 0.37 and a seek to
                // 44400 ms.
                if (initVidio) {
                    double pros = (seekBar.getProgress()) / 100.0;
                    //保留2位小数
                    DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                    String prosText = decimalFormat.format(pros);
                    pros = Double.valueOf(prosText);
                    int prs = (int) (player.getDuration() * pros);
                    player.seekTo(prs);
                } else {
                    seekBar.setProgress(0);
                }

            }
        });
        // Progress ticker. The position is divided by the duration and rounded to two decimals,
        // then scaled to 0 to 100: 30000 of 120000 gives 0.25 and a progress of 25. Each tick
        // queues the next one 500 ms later.
        handlerviddo = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        double pros = (double) player.getCurrentPosition() / (double) player.getDuration();
                        //保留2位小数
                        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                        String prosText = decimalFormat.format(pros);
                        pros = Double.valueOf(prosText);
                        int prsin = (int) ((pros) * 100);
                        progressBar.setProgress(prsin);
                        if (player.getDuration() > 0) {
                            // Remaining seconds are updated only once a positive duration is
                            // known.
                            tvTilast.setText(((player.getDuration() - player.getCurrentPosition())) / 1000 + "");
                        }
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
        // The popup is anchored to the fragment's root view with a 10-pixel vertical offset.
        window.showAtLocation(view, Gravity.NO_GRAVITY, 0, 10);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code fills a different field of the open reply popup with the "atname"
        // extra from the contacts picker. myInput was set by showsendComment before the picker was
        // started.
        switch (requestCode) {
            case MyInput.SEND_CONTSTLIST_START:
                if (resultCode == mainActivity.RESULT_OK) {
                    String name = data.getStringExtra("atname");
                    myInput.setContecon(name);
                }
                break;
            case MyInput.SEND_CONTSTLIST_START_TEXT:
                if (resultCode == mainActivity.RESULT_OK) {
                    String name = data.getStringExtra("atname");
                    myInput.setTextContecon(name);
                }
                break;
        }
    }
}
