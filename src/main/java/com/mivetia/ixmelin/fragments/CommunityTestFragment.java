/*
 * Shows a community feed of posts in a RecyclerView with a pinned-post header row, pull-to-refresh
 * at the top and page loading at the bottom. Posts live in witterInfos: the cached first page from
 * the local database fills it at start, refresh responses prepend newer posts, and page responses
 * append older ones. FirstTwitterId and LastTwitterId are the two cursors sent to the server, and
 * isShuxin tells the shared response handler whether the pending request was a refresh or a page
 * load. Row callbacks from the adapter open post details, the comment input, topic pages, links or
 * a video popup. The public static handler carries like, recommend and flower-count updates back
 * to this fragment.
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
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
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
import com.mivetia.ixmelin.adapter.RecyclerIndexAdapter;
import com.mivetia.ixmelin.bean.CommAllReturn;
import com.mivetia.ixmelin.bean.CommentData;
import com.mivetia.ixmelin.bean.ConfAdverBean;
import com.mivetia.ixmelin.bean.ConfAdverRetrun;
import com.mivetia.ixmelin.bean.GetcountReture;
import com.mivetia.ixmelin.bean.TwitterTetrun;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.bean.TwitterZhidRetrun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.service.ShequUdapte;
import com.mivetia.ixmelin.sqlitebean.JpushData;
import com.mivetia.ixmelin.sqlitebean.TwitterFollow;
import com.mivetia.ixmelin.sqlitebean.TwitterIndex;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.FastScrollManger;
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
import java.util.Random;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Most state is kept in fields because the Volley listeners, the popup listeners and the static
 * handler all run later on the main thread and read or change the same list, cursors and captured
 * views.
 */
public class CommunityTestFragment extends RecordBaseFragment {
    private View view;
    private Activity mainActivity;
    float x1 = 0;
    float x2 = 0;
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    /**
     * The path segments in these fields are joined to the API base, followed by query parameters
     * and the st value passed through StringUtils.toST.
     */
    private String shequActon = "twitter/gettwitters?";
    private String flushuser = "user/flushuser?";
    private RequestQueue queue;
    private List<TwitterTetrunData> witterInfos = new ArrayList<>();
    /**
     * This is the newest-post cursor sent on refresh requests. It starts at 0, so the first
     * request asks with twitterId=0. It is then replaced by getFirstTwitterId from refresh
     * responses and by the adapter's gettuijian callback.
     */
    private long FirstTwitterId = 0;
    /**
     * This is the older-page cursor. It stays 0 until a first refresh succeeds, and onLoadNextPage
     * requires it to be above 0, so no page load can start before then.
     */
    private long LastTwitterId;
    /**
     * This is the cmdType query value. It is 1 for the start-up or explicit refresh, which also
     * requests the pinned post and clears the stored push count, and 2 for pull-to-refresh and
     * next-page requests.
     */
    private int cypet = 1;
    /**
     * The session token is read once in initData. initTastData reads its own fresh copy from
     * preferences instead of using this field.
     */
    private String st;
    /**
     * This is the page size sent as count. The same value is also passed to every footer-state
     * call.
     */
    private static final int REQUEST_COUNT = 10;
    int userId;
    Intent intent;
    private VpSwipeRefreshLayout swipeRefreshLayout;
    private long flowerCount;
    /**
     * This stays true until the first successful refresh response. That response clears the list,
     * sets both cursors, saves the cache and starts the ShequUdapte service.
     */
    private boolean isFristDowd;
    /**
     * Responses read this flag when they arrive, not when they were sent, so it reflects whichever
     * request was started last: true routes a result to the refresh spinner, false to the loading
     * footer.
     */
    private boolean isShuxin;
    private ShequUdapte shequUdapte;
    private View headerView;
    private RelativeLayout rlZhid;
    private View lineZhid;
    private ImageView ivZhid;
    private TextView tvZhititle;
    private TextView tvZhitime;
    private int indesxid;
    /**
     * isshow and isplun are passed unchanged as extras to DynamicTextActivity. isplun is set false
     * only when the comment button opens a post that already has comments.
     */
    boolean isshow = false;
    boolean isplun = true;
    private String gettwitter = "twitter/gettwitter?";
    private CheckBox chTjian;
    private CheckBox cheZan;
    private ImageView ivSechar;
    private TextView tvTjian;
    private TextView tvZan;
    private String toptwitter = "toptwitter/follow?";
    private String userInfo = "twitter/getuserinfo?";
    /**
     * This is filled lazily by Connector.getDatabase before each LitePal query, so the tables
     * exist before DataSupport reads them.
     */
    private SQLiteDatabase db;
    /**
     * This holds the comment popup that was created most recently. onActivityResult writes the
     * picked contact name into it, so showsendComment must have run first.
     */
    MyInput myInput = null;
    /**
     * The handler is static so code outside the fragment can post to it. It is null before
     * initData and is set back to null in onDestroy. arg1 must be a valid index into witterInfos.
     */
    public static Handler handler;
    private RecyclerIndexAdapter recyclerFollowAdapter;
    /**
     * This keeps the most recent successful feed response, from either a refresh or a non-empty
     * page.
     */
    private TwitterTetrun tetrun;
    AdapterView.OnItemClickListener itemClickListener;

    /**
     * The layout is only inflated here. All view lookups wait until finds, which runs in
     * initStart.
     */
    @Override
    public View initParent(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_new_comm_follow, container,
                false);
        mainActivity = getActivity();
        return view;
    }

    /**
     * The order matters. finds must set mRecyclerView and headerView before initAdapter uses them.
     * initSqDate must fill witterInfos before the adapter is built on that list. initListener and
     * initUpdata come last because they read footer state and call into the adapter.
     */
    @Override
    public void initStart() {

        mainActivity = getActivity();
        finds();
        initData();
        initSqDate();
        initView();
        initAdapter();
        initListener();
        initUpdata();

    }

    /**
     * This restores the last saved first page for this userId. Only the first matching row is
     * read; its JSON is parsed back into a TwitterTetrun, and its posts replace the list contents.
     * With no row, the list stays empty until the network responds.
     */
    private void initSqDate() {
        List<TwitterFollow> twitterFollows = findSqliteTwitterFollow();
        if (twitterFollows != null) {
            Gson gson = new Gson();
            String jgson = twitterFollows.get(0).getTwitterData();
            TwitterTetrun twitterTetrun = gson.fromJson(jgson,
                    TwitterTetrun.class);
            witterInfos.clear();
            witterInfos.addAll(twitterTetrun.getData().getTwitterInfos());

        }

    }

    /**
     * The header is inflated with the refresh layout as parent only for its layout params;
     * attachToRoot is false. RecyclerViewUtils.setHeaderView attaches it later as row 0 of the
     * wrapped adapter.
     */
    private void finds() {
        mRecyclerView = (RecyclerView) view
                .findViewById(R.id.lv_munity_lvData);
        swipeRefreshLayout = (VpSwipeRefreshLayout) view
                .findViewById(R.id.comm_follow_swiperefreshlayout);

        headerView = mainActivity.getLayoutInflater().inflate(
                R.layout.zhid_hand, swipeRefreshLayout, false);
        rlZhid = (RelativeLayout) headerView
                .findViewById(R.id.rl_index_zhid);
        ivZhid = (ImageView) headerView
                .findViewById(R.id.iv_index_zhid);
        tvZhititle = (TextView) headerView.findViewById(R.id.tv_index_zhid_title);
        tvZhitime = (TextView) headerView.findViewById(R.id.tv_index_zhid_time);
        lineZhid = headerView.findViewById(R.id.line_index_zhid);


    }

    /**
     * Both flags start true, so the first feed response is handled as a first refresh. The request
     * queue is created only once. Missing preferences give userId -1, an empty st and a flower
     * count of 0.
     */
    private void initData() {
        isShuxin = true;
        isFristDowd = true;
        if (queue == null) {
            queue = Volley.newRequestQueue(mainActivity);
        }
        preferences = mainActivity.getSharedPreferences(
                Constants.YYACCOUNT_SP_NAME, mainActivity.MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");

        userPreferences = mainActivity.getSharedPreferences(
                Constants.USRT_SP_NAME, mainActivity.MODE_PRIVATE);
        flowerCount = userPreferences.getLong(Constants.USER_FLOWEROUNT, 0);

        // The message codes are: 0 recommends the post when getIsRecommand is 0, 1 likes it when
        // getIsGood is 0, 2 unlikes it when getIsGood is 1, and 3 sets the flower count. Codes 0
        // to 2 act on the checkbox and text views last captured by plun or itemOnclick, not on
        // views looked up from arg1.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    if (witterInfos.get(msg.arg1).getIsRecommand() == 0)
                        if (recyclerFollowAdapter != null)
                            recyclerFollowAdapter.checZanTuijian(chTjian, tvTjian, msg.arg1);
                }
                if (msg.what == 1) {
                    if (witterInfos.get(msg.arg1).getIsGood() == 0)
                        if (recyclerFollowAdapter != null)
                            recyclerFollowAdapter.checZan(cheZan, tvZan, msg.arg1);
                }
                if (msg.what == 2) {
                    if (witterInfos.get(msg.arg1).getIsGood() == 1)
                        if (recyclerFollowAdapter != null)
                            recyclerFollowAdapter.checZan(cheZan, tvZan, msg.arg1);
                }
                if (msg.what == 3) {
                    // msg.obj must be a Long. The cast unboxes it, so any other type or null fails
                    // here.
                    flowerCount = (long) msg.obj;
                    recyclerFollowAdapter.setFlower(flowerCount);
                }

            }
        };
    }

    public void sendUpdata() {
    }

    /**
     * This inserts or updates one cache row per userId. If a row exists, every row for the user
     * gets the new JSON; otherwise a new row is saved with userId set. Only the first successful
     * refresh calls it.
     */
    private void saveSqlite(TwitterTetrun line) {
        if (db == null) {
            db = Connector.getDatabase();
        }
        if (findSqliteTwitterFollow() != null) {
            updataSqliteTwitterFollow(line);
        } else {
            TwitterFollow twitterFollow = new TwitterFollow();
            twitterFollow.setUserId(this.userId);
            twitterFollow.setTwitterData(new Gson().toJson(line));
            twitterFollow.save();
        }

    }

    /**
     * This writes only the serialized response into all rows matching userId. The row is found by
     * that condition, not by id.
     */
    private void updataSqliteTwitterFollow(TwitterTetrun line) {
        TwitterFollow twitterFollow = new TwitterFollow();
        twitterFollow.setTwitterData(new Gson().toJson(line));
        twitterFollow.updateAll("userId = ?", userId + "");
    }

    /**
     * The result is null instead of an empty list, so callers test only for null and may then read
     * get(0) without a size check.
     */
    private List<TwitterFollow> findSqliteTwitterFollow() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        List<TwitterFollow> twitterFollows = DataSupport.where("userId = ?",
                userId + "").find(TwitterFollow.class);
        if (twitterFollows != null && twitterFollows.size() > 0) {

        } else {
            twitterFollows = null;
        }
        return twitterFollows;
    }

    /**
     * This follows the same contract for the TwitterIndex table: null when the user has no rows,
     * otherwise the non-empty result.
     */
    private List<TwitterIndex> findSqliteTwitterIndex() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        List<TwitterIndex> twitterIndexs = DataSupport.where("userId = ?",
                userId + "").find(TwitterIndex.class);
        if (twitterIndexs != null && twitterIndexs.size() > 0) {

        } else {
            twitterIndexs = null;
        }
        return twitterIndexs;
    }

    private void initView() {

    }

    /**
     * plun uses this manager to turn an adapter position into an on-screen child index, so it must
     * be the manager set on mRecyclerView.
     */
    LinearLayoutManager liManager;

    /**
     * The feed adapter is wrapped in HeaderAndFooterRecyclerViewAdapter so the pinned header and
     * the loading footer can sit around the posts. The fragment changes witterInfos and then calls
     * notifyDataSetChanged on the inner adapter it was built with.
     */
    private void initAdapter() {
        recyclerFollowAdapter = new RecyclerIndexAdapter(mainActivity, witterInfos, preferences, userPreferences, userId, flowerCount);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(recyclerFollowAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        liManager=new FastScrollManger(mainActivity);
        mRecyclerView.setLayoutManager(liManager);
        RecyclerViewUtils.setHeaderView(mRecyclerView, headerView);

        // Every int passed to these callbacks is treated as an index into witterInfos.
        recyclerFollowAdapter.setTuijianListener(new RecyclerIndexAdapter.TuijianListener() {
            @Override
            public void gettuijian(long firstId) {
                // This lets the adapter move the refresh cursor forward, so the next
                // pull-to-refresh asks only for posts newer than this id.
                FirstTwitterId = firstId;
                if (shequUdapte != null) {
                    shequUdapte.setFirstID(FirstTwitterId);
                } else {
                    intent = new Intent(mainActivity, ShequUdapte.class);
                }
            }

            @Override
            public void updata(int post) {
                // Removing by index shifts every later post up by one, so a full
                // notifyDataSetChanged rebinds all rows.
                witterInfos.remove(post);
                recyclerFollowAdapter.notifyDataSetChanged();
            }

            @Override
            public void plun(int post) {
                // With comments present, the details screen opens with isplun false and the row's
                // checkbox views captured for later handler messages. With zero comments, the
                // comment input opens directly. Example: a count of 3 takes the details branch, 0
                // opens the input.
                if (witterInfos.get(post).getTwitterPropertyInfo().getCommentCount() > 0) {
                    // getChildAt indexes only the rows attached on screen, so the adapter position
                    // is shifted by the first visible position and the pinned header, row 0.
                    // Example: post 12 with first visible 9 gives child 4. If the row is off screen
                    // the result is null and nothing happens.
                    View view = mRecyclerView.getChildAt(post + 1 - liManager.findFirstVisibleItemPosition()) ;
                    // Nothing is fetched when the computed child is missing or disabled.
                    if (view != null && view.isEnabled()) {
                        chTjian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji); //推荐
                        cheZan = (CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);//点赞
                        tvTjian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
                        tvZan = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
                        isplun = false;
                        sendTwit(post);
                    }

                } else {
                    showsendComment(witterInfos.get(post));
                }
            }

            @Override
            public void itemOnclick(int post) {
                chTjian = (CheckBox) CommunityTestFragment.this.view.findViewById(R.id.iv_comm_follow_tuiji); //推荐
                cheZan = (CheckBox) CommunityTestFragment.this.view.findViewById(R.id.iv_comm_follow_dizan);//点赞
                tvTjian = (TextView) CommunityTestFragment.this.view.findViewById(R.id.tv_comm_follow_tuiji);
                tvZan = (TextView) CommunityTestFragment.this.view.findViewById(R.id.tv_comm_follow_dizan);
                // Tapping the item opens details with isplun true. The views captured here come
                // from the fragment root view.
                isplun = true;
                sendTwit(post);
            }

            @Override
            public void onThemeclick(int post) {
                Intent intent = new Intent(mainActivity,
                        ThemeAreaDataActivity.class);
                // Only the first topic of the post is passed, as a JSON string extra, so the post
                // must have at least one topic.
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
                Intent intent=new Intent(mainActivity, LongWebActivity.class);
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });
    }


    /**
     * The player is created on the first video tap and reused for later popups; a new popup stops
     * any URL that is already loaded.
     */
    private PlayerManager player;//视频播放器


    /**
     * isfisplay lets only the first onPlay hide the cover image. initVidio stays false until
     * onPrepared, and the seek bar ignores drags until then.
     */
    boolean isfisplay;
    boolean initVidio;
    /**
     * This handler drives the progress bar with message 1 every 500 ms while a video popup is
     * open.
     */
    Handler handlerviddo;

    @Override
    public void onDestroy() {
        if (handlerviddo != null) {
            handlerviddo.removeCallbacksAndMessages(null);
        }
        if (queue != null) {
            queue.stop();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        super.onDestroy();
    }

    /**
     * Each call builds a new full-screen popup around one IjkVideoView, starts the post's video,
     * wires the tap-to-pause, loading, progress and seek handling, and shows the popup over the
     * fragment view.
     */
    private void palyerVidio(int post) {
        isfisplay = true;
        initVidio = false;
        if (player == null) {
            player = new PlayerManager(mainActivity);
        }
        // This stops any video still loaded from an earlier popup before the player is bound to
        // the new view.
        if (player.isURL()) {
            player.stop();
        }
        View popupView = mainActivity.getLayoutInflater().inflate(R.layout.popupview_palyer_vidio, null);
        PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        // Giving the popup a fully transparent background drawable lets outside touches and the
        // back key dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setOutsideTouchable(true);
        IjkVideoView ijkVideoView = (IjkVideoView) popupView.findViewById(R.id.ijkv_comm_follow_video);
        ImageView imageView = (ImageView) popupView.findViewById(R.id.iv_comm_follow_data_vidio);
        ImageView imageplayer = (ImageView) popupView.findViewById(R.id.iv_comm_follow_vidio_payler);
        final RelativeLayout relativeLayout = (RelativeLayout) popupView.findViewById(R.id.rl_comm_follow_video);
        final SeekBar progressBar = (SeekBar) popupView.findViewById(R.id.pbar_vidio_payler);
        final RotateLoading rotateLoading = (RotateLoading) popupView.findViewById(R.id.iv_vidio_loding);
        final TextView tvDitime = (TextView) popupView.findViewById(R.id.tv_vidio_dtime);
        final TextView tvTilast = (TextView) popupView.findViewById(R.id.tv_vidio_dtime_laset);

        // A tap toggles playback. Pausing also stops the spinner and shows the play icon; resuming
        // hides the icon.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The player is bound to the new view first, then loads the URL from the post's video
        // info.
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
                // The cover image is hidden only on the first onPlay after opening, so it does not
                // flicker on later resumes.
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
                // Durations are milliseconds shown as whole seconds. Example: a duration of 95500
                // shows 95, and at position 0 the remaining time also shows 95.
                tvDitime.setText("" + player.getDuration() / 1000);
                tvTilast.setText("" + (player.getDuration() - player.getCurrentPosition()) / 1000);
                progressBar.setProgress(0);
                initVidio = true;
            }
        });
        player.start();
        rotateLoading.start();
        // Dismissing stops playback and removes the pending tick, which ends the 500 ms
        // self-rescheduling chain.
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
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (initVidio) {
                    // The bar's progress is treated as a percent and rounded to two decimals
                    // before seeking. Example: progress 37 gives 0.37, and a 200000 ms video seeks
                    // to 74000.
                    double pros = seekBar.getProgress() / 100.00000;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//构造方法的字符格式这里如果小数不足2位,会以0补足.  
                    String prosText = decimalFormat.format(pros);//format 返回的是字符串  
                    pros = Double.valueOf(prosText);
                    int prs = (int) (player.getDuration() * pros);
                    player.seekTo(prs);
                } else {
                    // Drags made before the video is prepared snap back to 0, since the duration
                    // is not known yet.
                    seekBar.setProgress(0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

            }
        });
        handlerviddo = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // The current position becomes a percent for the bar. Example: 30000 ms of
                        // 120000 gives 0.25, formatted as "0.25", then 25.
                        double pros = (double) player.getCurrentPosition() / player.getDuration();
                        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//构造方法的字符格式这里如果小数不足2位,会以0补足.
                        String prosText = decimalFormat.format(pros);//format 返回的是字符串
                        pros = Double.valueOf(prosText);
                        int prsin = (int) (pros * 100);
                        progressBar.setProgress(prsin);
                        // Remaining time is updated only once a positive duration is known.
                        if (player.getDuration() > 0) {
                            tvTilast.setText("" + (player.getDuration() - player.getCurrentPosition()) / 1000);
                        }
                        // Each tick schedules the next one, so progress keeps updating every 500
                        // ms until the popup is dismissed or the fragment is destroyed.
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
        // The popup is anchored to the fragment root at offset (0, 10); because it is match_parent
        // in both directions, it covers the window.
        window.showAtLocation(view, Gravity.NO_GRAVITY, 0, 10);
    }

    //请求帖子详情
    private void sendTwit(final int post) {
        // This does nothing while the feed is empty. Otherwise it fetches full details for the
        // post at the given index; the progress dialog shown before queueing is dismissed on every
        // response path.
        if (witterInfos == null || witterInfos.size() <= 0) {
            return;
        }
        String url = "https://api.gameclient.example/api/" + gettwitter + "userId=" + userId + "&twitterid=" + witterInfos.get(post).getTwitterPropertyInfo().getTwitterId() + "&st=" + StringUtils.toST(st);
        Response.Listener<CommAllReturn> listener = new Response.Listener<CommAllReturn>() {
            @Override
            public void onResponse(CommAllReturn commAllReturn) {
                DialgoPressUtils.dismiss();
                // A null body, code -101 or missing data shows the server-error toast. Any other
                // non-zero code shows the failure toast with the server message.
                if (commAllReturn == null || commAllReturn.getCode() == -101 || commAllReturn.getData() == null) {
                    ShowToast.show("服务器异常", mainActivity);
                    return;
                }
                if (commAllReturn.getCode() != 0) {
                    ShowToast.show("请求失败" + commAllReturn.getMessage(), mainActivity);
                } else {
                    if (commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus() == 0) {
                        Intent intent = new Intent(getActivity(), DynamicTextActivity.class);
                        // The full post is handed over through DynamicTextActivity's static field,
                        // which must be set before startActivity. The list index goes along as
                        // position.
                        DynamicTextActivity.twitter = commAllReturn.getData();
                        intent.putExtra("position", post);
                        intent.putExtra("isindex", true);
                        intent.putExtra("isplun", isplun);
                        intent.putExtra("isshow", isshow);
                        startActivity(intent);
                        mainActivity.overridePendingTransition(
                                R.anim.activity_next_in,
                                R.anim.activity_next_out);
                    } else {
                        // A non-zero status means the post is gone, so the row at the index
                        // captured when the request was sent is removed.
                        witterInfos.remove(post);
                        recyclerFollowAdapter.notifyDataSetChanged();
                        ShowToast.show("该动态已被删除", mainActivity);
                    }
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
        MyCustomRequest<CommAllReturn> request = new MyCustomRequest<CommAllReturn>(url, listener, errorListener, CommAllReturn.class);
        // The logged URL replaces everything from &st= up to the next & with asterisks. Example:
        // "...&st=abc&x=1" logs as "...&st=***&x=1".
        Log.i("oye", url.replaceAll("&st=[^&]*", "&st=***"));
        DialgoPressUtils.show(mainActivity);
        queue.add(request);
    }

    //请求帖子详情
    private void sendTwitZhid(final long twiID) {
        // This fetches the pinned post by its own id. It still returns early while the feed list
        // is empty, opens details with position 0 and isindex false, and on a deleted post only
        // rebinds the list.
        if (witterInfos == null || witterInfos.size() <= 0) {
            return;
        }
        String url = "https://api.gameclient.example/api/" + gettwitter + "userId=" + userId + "&twitterid=" + twiID + "&st=" + StringUtils.toST(st);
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
                } else {
                    if (commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus() == 0) {
                        Intent intent = new Intent(getActivity(), DynamicTextActivity.class);
                        DynamicTextActivity.twitter = commAllReturn.getData();
                        intent.putExtra("position", 0);
                        intent.putExtra("isindex", false);
                        intent.putExtra("isplun", isplun);
                        intent.putExtra("isshow", isshow);
                        startActivity(intent);
                        mainActivity.overridePendingTransition(
                                R.anim.activity_next_in,
                                R.anim.activity_next_out);
                    } else {
                        recyclerFollowAdapter.notifyDataSetChanged();
                        ShowToast.show("该动态已被删除", mainActivity);
                    }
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
        MyCustomRequest<CommAllReturn> request = new MyCustomRequest<CommAllReturn>(url, listener, errorListener, CommAllReturn.class);
        Log.i("oye", url.replaceAll("&st=[^&]*", "&st=***"));
        DialgoPressUtils.show(mainActivity);
        queue.add(request);
    }

    //弹出评论对话框
    private void showsendComment(final TwitterTetrunData twitter) {

        // Each call replaces myInput with a new popup for this post, built from the author id and
        // post id.
        myInput = new MyInput(mainActivity, userId, twitter.getUserInfo().getUserId(), twitter.getTwitterPropertyInfo().getTwitterId(), st);
        myInput.setShowingListener(new MyInput.ShowingListener() {
            @Override
            public void onShowing() {
            }
        });
        myInput.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss the activity window is set back to full opacity.
                WindowManager.LayoutParams lp = mainActivity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                mainActivity.getWindow().setAttributes(lp);
            }
        });
        myInput.setListener(new MyInput.MyInputReplyListener() {
            @Override
            public void onUpdata(CommentData commentData) {
                // The local comment count goes up by one and is clamped to at least 1. Example: 4
                // becomes 5, and -1 becomes 0, then 1.
                int last = twitter.getTwitterPropertyInfo().getCommentCount();
                last++;
                if (last < 1) {
                    last = 1;
                }
                twitter.getTwitterPropertyInfo().setCommentCount(last);
                recyclerFollowAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAtNaeme(EditText edCommconten, int code) {
                Intent intent = new Intent(mainActivity, ContactsListActivity.class);
                // The contact picker is started with the request code chosen by MyInput, and the
                // picked name comes back through onActivityResult.
                startActivityForResult(intent, code);
                mainActivity.overridePendingTransition(
                        R.anim.activity_next_in,
                        R.anim.activity_next_out);
            }
        });

        // The popup is anchored at the bottom of the activity's content root, not the fragment
        // view.
        myInput.showAtLocation((View) mainActivity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

    }

    private void initListener() {
        // The scroll listener handles page loading, image-load pausing, and enabling
        // pull-to-refresh only at the top.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // A pull during a page load only stops the spinner, so refresh and page responses
                // never compete for isShuxin.
                if (state == LoadingFooter.State.Loading) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    //数据过多时只保留前30条
                    if (witterInfos.size() >= 140) {
                        witterInfos.subList(30, witterInfos.size()).clear();
                        recyclerFollowAdapter.notifyDataSetChanged();
                    }
                    isShuxin = true;
                    cypet = 2;
                    // Pull-to-refresh sends cmdType 2 with the newest-post cursor.
                    initTastData(FirstTwitterId, cypet);
                }
            }
        });
    }


    private void initUpdata() {
        // The runnable is posted so it runs after the layout pass; setRefreshing(true) only shows
        // the spinner once the layout is measured.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state != LoadingFooter.State.Loading) {
                    isShuxin = true;
                    if (witterInfos.size() >= 140) {
                        witterInfos.subList(30, witterInfos.size()).clear();
                        recyclerFollowAdapter.notifyDataSetChanged();
                    }
                    // This start-up or explicit refresh uses cmdType 1, which also requests the
                    // pinned post and clears the stored push count.
                    cypet = 1;
                    initTastData(FirstTwitterId, cypet);
                }
            }
        });
    }

    /**
     * This public entry point scrolls back to the top, then runs the same refresh as start-up.
     */
    public void shuxin() {
        mRecyclerView.smoothScrollToPosition(0);
        initUpdata();
    }

    /**
     * The feed URL carries the cursor as twitterId, the page size and cmdType. The st value is
     * read fresh from preferences each time. The feed request is queued before the pinned-post
     * request.
     */
    private void initTastData(long tid, int ctype) {
        String st = preferences.getString(Constants.ACCOUNT_ST, "");
        long twitterId = tid;
        int count = REQUEST_COUNT;
        int cmdType = ctype;
        String url = "https://api.gameclient.example/api/" + shequActon + "userId=" + userId + "&twitterId=" + twitterId
                + "&count=" + count + "&cmdType=" + cmdType + "&st=" + StringUtils.toST(st);
        initTastDataSend(url);
        if (ctype == 1) {
            sendZhid();
            //清空极光推送的动态数目
            if (findSqliteJpsh() != null) {
                // The stored push record is parsed from its JSON, its post count is set to 0, and
                // it is written back. The second findSqliteJpsh call runs the query again.
                GetcountReture connReture = new Gson().fromJson(findSqliteJpsh().get(0).getJpushStringData(), GetcountReture.class);
                connReture.getData().setTwitterCount(0L);
                updataSqliteJpsh(connReture);
            }
        }
    }

    //更新极光推送的数据
    private void updataSqliteJpsh(GetcountReture getcountReture) {
        JpushData pushData = new JpushData();
        pushData.setUserId(userId);
        pushData.setJpushStringData(new Gson().toJson(getcountReture));
        pushData.updateAll("userId = ?", userId + "");
    }

    //查找极光推送的数据
    private List<JpushData> findSqliteJpsh() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        List<JpushData> jpushDatas = DataSupport.where("userId = ?",
                userId + "").find(JpushData.class);
        if (jpushDatas != null && jpushDatas.size() > 0) {

        } else {
            jpushDatas = null;
        }
        return jpushDatas;
    }

    /**
     * Only the first pinned post is shown. Its creation time is reparsed from "yyyy-MM-dd
     * HH:mm:ss" into "MM-dd HH:mm", and a fixed fallback text is shown when parsing fails. An
     * empty list hides the header row and its divider.
     */
    private void intiZhid(final TwitterZhidRetrun line) {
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
                public void onClick(View v) {
                    // Tapping the header opens the pinned post through sendTwitZhid with that
                    // post's id.
                    sendTwitZhid(line.getTwitterInfos().get(0).getTwitterContentInfo().getTwitterId());
                }
            });
        } else {
            rlZhid.setVisibility(View.GONE);
            lineZhid.setVisibility(View.GONE);
        }
    }

    //请求置顶信息
    private void sendZhid() {

        String url = "https://api.gameclient.example/api/" + toptwitter + "userId=" + userId
                + "&st=" + StringUtils.toST(st);
        Response.Listener<TwitterZhidRetrun> listener = new Response.Listener<TwitterZhidRetrun>() {
            @Override
            public void onResponse(final TwitterZhidRetrun line) {
                // A null body or a non-zero code leaves the header as it was. Only a network error
                // hides it.
                if (line == null || line.getCode() != 0) {
                    return;
                }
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
        Log.i("oye", url.replaceAll("&st=[^&]*", "&st=***"));
        queue.add(request);
    }

    private void initTastDataSend(String ulr) {
        Response.Listener<TwitterTetrun> listener = new Response.Listener<TwitterTetrun>() {
            @Override
            public void onResponse(final TwitterTetrun line) {
                // These codes are treated as an invalid session. The spinner stops, ACCOUNT_LOG is
                // set false, and LoginActivity starts with NEW_TASK plus CLEAR_TASK, which removes
                // the existing activities so Back cannot return to the feed.
                if (line.getCode() == -101 || line.getCode() == -1000 || line.getCode() == -1001 || line.getCode() == -1002 || line.getCode() == -1003) {
                    swipeRefreshLayout.setRefreshing(false);
                    ShowToast.show("登陆异常,请重新的登陆", mainActivity);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Constants.ACCOUNT_LOG, false);
                    // commit writes synchronously, so the logged-out flag is stored before the
                    // login screen starts.
                    editor.commit();
                    Intent intent = new Intent(mainActivity,
                            LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainActivity.startActivity(intent);
                    mainActivity.overridePendingTransition(
                            R.anim.activity_exit_show,
                            R.anim.activity_exit);
                    return;
                }
                // A non-zero code or missing data is reported where the request came from: a toast
                // and a stopped spinner for a refresh, or a NetWorkError footer with mFooterClick
                // as retry for a page load.
                if (line.getCode() != 0 || line.getData() == null || line.getData().getTwitterInfos() == null) {
                    if (isShuxin) {
                        swipeRefreshLayout.setRefreshing(false);
                        ShowToast.show("数据访问失败", mainActivity);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    }
                    return;
                }

                if (isShuxin) {
                    swipeRefreshLayout.setRefreshing(false);
                    // The first successful refresh replaces the whole list, including any cached
                    // posts, and sets both cursors from the response.
                    if (isFristDowd) {
                        witterInfos.clear();
                        isFristDowd = false;
                        tetrun = line;
                        FirstTwitterId = line.getData().getFirstTwitterId();
                        LastTwitterId = line.getData().getLastTwitterId();
                        saveSqlite(line);
                        intent = new Intent(mainActivity,
                                ShequUdapte.class);
                        mainActivity.startService(intent);
                    } else {
                        // An empty later refresh shows the no-new-posts toast, sends MainActivity
                        // the notNew message and returns without touching the list.
                        if (line.getData().getTwitterInfos().size() <= 0) {
                            ShowToast.show("没有新动态,请稍后再试", mainActivity);
                            Message msg = new Message();
                            msg.what = MainActivity.notNew;
                            MainActivity.handler.sendMessage(msg);
                            return;
                        }
                        tetrun = line;
                        FirstTwitterId = line.getData().getFirstTwitterId();
                        if (shequUdapte != null) {
                            shequUdapte.setFirstID(FirstTwitterId);
                        } else {
                            intent = new Intent(mainActivity,
                                    ShequUdapte.class);
                        }
                        // A non-empty refresh moves the newest cursor, toasts how many posts
                        // arrived and sends MainActivity the same notNew message.
                        ShowToast.show("为您刷新了" + line.getData().getTwitterInfos().size() + "条动态", mainActivity);
                        Message msg = new Message();
                        msg.what = MainActivity.notNew;
                        MainActivity.handler.sendMessage(msg);
                    }

                    // Inserting at index 0 keeps the newest posts on top. Example: list [A, B]
                    // with response [X, Y] becomes [X, Y, A, B].
                    witterInfos.addAll(0, line.getData()
                            .getTwitterInfos());

                } else {
                    // A page load resets the footer first. An empty page switches it to TheEnd; a
                    // non-empty page moves LastTwitterId, and its posts are appended.
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if (line.getData().getTwitterInfos().size() > 0) {
                        tetrun = line;
                        LastTwitterId = line.getData().getLastTwitterId();
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    }

                    witterInfos.addAll(line.getData()
                            .getTwitterInfos());
                }
                initListt(witterInfos);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures use the same split as bad responses: the refresh spinner with a
                // toast, or a retryable NetWorkError footer for page loads.
                if (isShuxin) {
                    swipeRefreshLayout.setRefreshing(false);
                    ShowToast.show("数据访问失败", mainActivity);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                }
                initListt(witterInfos);
            }
        };
        MyCustomRequest<TwitterTetrun> request = new MyCustomRequest<TwitterTetrun>(ulr, listener, errorListener, TwitterTetrun.class);
        Log.i("oye", ulr.replaceAll("&st=[^&]*", "&st=***"));
        queue.add(request);
    }

    //请求广告的信息
    private void sendListAdver() {
        // A random number from 0 to 99999 is added as a query parameter so each request has a
        // different URL and is less likely to get a cached copy.
        String url = "http://static.gameclient.example/advSysFiles/AdvSlots/ADV_1391.js";
        //获取随机数
        int rand = new Random().nextInt(100000);
        url += "?rand=" + rand;
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(final String line) {
                analysisListAdver(line);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                rlZhid.setVisibility(View.GONE);
                lineZhid.setVisibility(View.GONE);
            }
        };
        StringRequest request = new StringRequest(url, listener, errorListener);
        Log.i("oye", url);
        queue.add(request);
    }

    //解析广告的信息
    private void analysisListAdver(String linesrt) {

        try {
            // Volley's StringRequest decodes as ISO-8859-1 when the response names no charset.
            // Re-encoding to those bytes and decoding them as UTF-8 recovers the UTF-8 text.
            String adaver = new String(linesrt.getBytes("ISO-8859-1"), "UTF-8");
            Log.i("ada", "adaver::" + adaver);
            TwitterTetrunData twitterTetrunData = new TwitterTetrunData();
            adaver.split("=");
            // The JSON object is taken from the first "{" through the last "}", which drops any
            // script text around it. Example: "x = {a};" gives "{a}".
            int index = adaver.indexOf("{");
            int last = adaver.lastIndexOf("}");
            last++;
            if (index == -1 || last == -1) {
                return;
            }
            String srt = adaver.substring(index, last);
            if (srt == null) {
                return;
            }
            ConfAdverRetrun confAdverRetrun = new Gson().fromJson(srt, ConfAdverRetrun.class);
            if (confAdverRetrun == null || confAdverRetrun.getData() == null || confAdverRetrun.getData().size() <= 0) {
                return;
            }
            // The first slot becomes a local ad item marked with isAdver 1, carrying its link,
            // text and image.
            twitterTetrunData.setIsAdver(1);
            twitterTetrunData.setAdaverUrl(confAdverRetrun.getData().get(0).getUrl());
            twitterTetrunData.setAdaverCont(confAdverRetrun.getData().get(0).getAdTxt());
            twitterTetrunData.setAdaverCont(confAdverRetrun.getData().get(0).getAdTxt());
            twitterTetrunData.setImagUrl(confAdverRetrun.getData().get(0).getImg());
            // The ad goes in as the second item. On an empty list add(1, …) throws, and the catch
            // below drops it, so no ad appears.
            witterInfos.add(1, twitterTetrunData);
            if (recyclerFollowAdapter != null) {
                recyclerFollowAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
        }
    }

    private void initListt(List<TwitterTetrunData> listData) {
        if (recyclerFollowAdapter != null) {
        }
    }

    /**
     * This returns the id of the last post in the list, or 0 when the list is empty.
     */
    private long getLastId() {
        long lasetId;
        if (witterInfos == null || witterInfos.size() <= 0) {
            lasetId = 0;
        } else {
            lasetId = witterInfos.get(witterInfos.size() - 1)
                    .getTwitterPropertyInfo().getTwitterId();
        }

        return lasetId;
    }

    /**
     * Both request codes come from MyInput's contact picker. A successful result's atname extra
     * goes into the popup's main field or its text field, according to the code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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

    private RecyclerView mRecyclerView = null;
    // 添加了头部尾部的Adapter
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    // 底部加载失败时的点击重试
    private View.OnClickListener mFooterClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            isShuxin = false;
            cypet = 2;
            initTastData(LastTwitterId, cypet);
        }

    };
    // 添加了头部尾部展示逻辑的mOnScrollListener
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading ) {
                return;
            }
            // Page loading runs only when the list is scrolled away from the top, no refresh is
            // spinning, and a first refresh has set LastTwitterId.
            if (swipeRefreshLayout.canChildScrollUp() && !swipeRefreshLayout.isRefreshing() && LastTwitterId>0) {
                Log.i("oye", "onLoadNextPage");
                // Page loading stops at the 140-post cap. Example: at 140 posts one more page
                // still loads; at 141 the footer shows TheEnd.
                if (witterInfos.size() <= 140) {
                    isShuxin = false;
                    cypet = 2;
                    RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    initTastData(LastTwitterId, cypet);

                } else {
                    RecyclerViewStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    return;
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Glide requests pause during movement and resume once the list stops.
            switch (newState){
                case RecyclerView.SCROLL_STATE_IDLE://静止,恢复图片加载
                    // Glide.with throws for an activity that is already destroyed, so each call is
                    // wrapped and only logged.
                    try {
                        if(mainActivity!=null){
                            Glide.with(mainActivity).resumeRequests();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING://拖动中,暂停图片加载
                    try {
                        if(mainActivity!=null){
                            Glide.with(mainActivity).pauseRequests();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
                case RecyclerView.SCROLL_STATE_SETTLING://惯性滑动中,暂停图片加载
                    try {
                        if(mainActivity!=null){
                            Glide.with(mainActivity).pauseRequests();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }


        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //只有列表在顶部时才允许下拉刷新
            int top;
            // With no attached rows, top counts as 0, which keeps pull-to-refresh enabled.
            if (recyclerView == null || recyclerView.getChildCount() == 0) {
                top = 0;
            } else {
                top =recyclerView.getChildAt(0).getTop();
            }
            // Pull-to-refresh is on only when the first attached row's top edge is at or below the
            // list top. Example: a top of -12 disables it, and 0 enables it.
            swipeRefreshLayout.setEnabled(top >= 0);
        }
    };

}
