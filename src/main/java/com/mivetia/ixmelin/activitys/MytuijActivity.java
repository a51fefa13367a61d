/*
 * Shows the signed-in user's recommended posts in a pull-to-refresh list, fetched ten at a time
 * with a time cursor. A pull-down replaces the list and stores the whole response as JSON in a
 * per-user LitePal row, while a pull-up appends the next page. On a network error during a
 * refresh, that stored JSON is used instead. Tapping a row loads the post's detail and opens it
 * only if it is not deleted. Video rows play in a full-screen popup whose seek bar and
 * remaining-time label a handler updates every 500 ms. The isShuaxin and lastTime fields link each
 * request to how its response is merged into witterInfos, the list the adapter shows.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mivetia.ixmelin.adapter.LvCommFollowAdapter;
import com.mivetia.ixmelin.adapter.LvUseratAdapter;
import com.mivetia.ixmelin.bean.CommAllReturn;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.bean.UseratRetrun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.pulltorefresh.library.ILoadingLayout;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;
import com.mivetia.ixmelin.sqlitebean.MyRecommend;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.RotateLoading;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;
import com.mivetia.ixmelin.vidio.IjkVideoView;
import com.mivetia.ixmelin.vidio.PlayerManager;

import ixmelin.ixmelin.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Activity for the recommended-posts list and its video popup; all request callbacks run through
 * one Volley queue created in initData.
 */
public class MytuijActivity extends BaseActivity {

    private ImageButton ibtnBank;
    private PullToRefreshListView plvData;

    /**
     * True while the pending list request is a pull-down refresh (replace and cache), false for
     * load-more (append only).
     */
    private boolean isShuaxin = true;
    private View headerView;
    private ListView lv;
    /**
     * Paging cursor sent as the time parameter: 0 asks for the newest page, and after each
     * non-empty page it takes the response's time value.
     */
    private long lastTime = 0l;
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    /**
     * -1 when no account id has been stored.
     */
    private int userId;
    private String st;
    private RequestQueue queue;
    private ImageLoader loader;
    private SQLiteDatabase db;

    /**
     * Relative paths appended to the base URL; the trailing question mark lets the query
     * parameters follow directly.
     */
    private String getrec = "user/getrec?";
    private String gettwitter = "twitter/gettwitter?";


    /**
     * Rows shown by the list: cleared and refilled on refresh, appended on load-more, shortened
     * when the adapter reports a removal.
     */
    private List<TwitterTetrunData> witterInfos = new ArrayList<TwitterTetrunData>();
    private LvUseratAdapter followAdapter;
    private int otherUserID;
    private LvCommFollowAdapter adapter;

    /**
     * True from the start of a video until its first onPlay, so the cover image is hidden only
     * once.
     */
    boolean isfisplay;
    private PlayerManager player;
    /**
     * Drives the 500 ms progress loop; its pending messages are cleared on popup dismiss, on
     * destroy and before it is replaced.
     */
    Handler handlerviddo;
    /**
     * False until the player reports prepared; seeks attempted before then reset the bar to 0.
     */
    boolean initVidio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytuij);
        // Views must be found and the queue built before initView, initTask and initListener use
        // them.
        finds();
        initData();
        initView();
        initTask();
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
        super.onDestroy();
        if (handlerviddo != null) {
            // Drops queued progress messages so the loop stops polling the player once the
            // activity is gone.
            handlerviddo.removeCallbacksAndMessages(null);
        }
        // Stops the queue's dispatchers; responses still pending are not delivered afterwards.
        queue.stop();
    }

    private void initTask() {
        plvData.firstRefreshing();
    }

    private void finds() {
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_mytuij_bank);
        plvData = (PullToRefreshListView) findViewById(R.id.lv_mytuij_lvData);
    }

    private void initData() {
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, MODE_PRIVATE);
        // The id and st token both come from the account preferences and are sent with every
        // request.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        queue = Volley.newRequestQueue(this);
        loader = new ImageLoader(queue, MyImageCache.getInstance());
    }

    private void initView() {
        // Starts with both directions; listseMOde narrows it once data arrives.
        plvData.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout loading = plvData.getLoadingLayoutProxy();
        loading.setLoadingDrawable(getResources().getDrawable(R.drawable.icon_ptorelig_loading));
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated with the list as parent only for layout params, not attached; listhandeview
        // adds it as a header when the list is empty.
        headerView = getLayoutInflater().inflate(R.layout.nordata_hend_listview, plvData, false);
        headerView.setLayoutParams(layoutParams);
        // Inner ListView, used for header counting and add/remove.
        lv = plvData.getRefreshableView();
    }


    private void initListener() {
        //刷新
        plvData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isShuaxin = true;
                // Resetting the cursor to 0 makes the request return the newest page, which then
                // replaces the list.
                lastTime = 0l;
                taskTwitListData(lastTime);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isShuaxin = false;
                // Reuses the cursor from the last non-empty response to fetch the following page.
                taskTwitListData(lastTime);

            }
        });

        ibtnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ibtn_mytuij_bank:
                        finish();
                        overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
                        break;
                    default:
                        break;
                }
            }
        });

        //点击动态
        plvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shifts by one header row: listhandeview treats one header as always present (it
                // adds the empty view only when fewer than two exist), so the first post sits at
                // position 1.
                sendTwit(position - 1);
            }
        });
    }


    /**
     * 获取推荐的数据
     */
    private void taskTwitListData(long lastTime) {
        // Page size; listseMOde uses the same 10 as the total below which pull-up is turned off.
        int count = 10;
        // For example, userId 5 and cursor 0 give user/getrec?userId=5&time=0&count=10&st=
        // followed by the converted token.
        String url = "https://api.gameportal.example/api/" + getrec +
                "userId=" + userId +
                "&time=" + lastTime +
                "&count=" + count +
                "&st=" + StringUtils.toST(st);
        taskTwitListSend(url);
    }

    /**
     * 发送的网络请求
     */
    private void taskTwitListSend(String url) {
        Response.Listener<UseratRetrun> listener = new Response.Listener<UseratRetrun>() {
            @Override
            public void onResponse(UseratRetrun line) {
                // Ends the refresh animation before any branch, so every outcome stops the
                // spinner.
                plvData.onRefreshComplete();
                // These codes are treated as a lost session: the logged-in flag is cleared and the
                // login screen opens.
                if (line.getCode() == -101
                        || line.getCode() == -1000
                        || line.getCode() == -1001
                        || line.getCode() == -1002
                        || line.getCode() == -1003) {
                    //重新的登陆
                    ShowToast.show("登陆异常,请重新的登陆", MytuijActivity.this);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Constants.ACCOUNT_LOG, false);
                    editor.commit();
                    Intent intent = new Intent(MytuijActivity.this, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK removes this activity and its back stack, so Back
                    // cannot return to the list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
                } else if (line.getCode() == 0 && line.getData() != null) {
                    //请求到了数据
                    if (line.getData().getTwitterAts() != null
                            && line.getData().getTwitterAts().size() > 0) {

                        //判断是刷新还是加载更多
                        if (isShuaxin) {
                            //刷新
                            witterInfos.clear();
                            witterInfos.addAll(line.getData().getTwitterAts());
                            // Only refresh pages are cached, so the offline fallback can restore
                            // the first page only.
                            saveSqlite(line);
                        } else {
                            //加载更多
                            witterInfos.addAll(line.getData().getTwitterAts());
                        }
                        initTwitterList();
                        // The cursor moves only when posts arrived; an empty page leaves it, so
                        // another pull-up repeats the same request.
                        lastTime = line.getData().getTime();

                    } else {
                        // An empty refresh clears the list so the empty-state header appears; an
                        // empty load-more keeps what is shown.
                        if (isShuaxin) {
                            witterInfos.clear();
                        }
                        initTwitterList();
                        ShowToast.show("没有更多数据了", MytuijActivity.this);
                    }

                } else {
                    // For any other code, the list keeps its current rows and is redrawn to update
                    // mode and header.
                    initTwitterList();
                    ShowToast.show("请求失败:" + line.getMessage(), MytuijActivity.this);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                plvData.onRefreshComplete();
                // Fallback: on a failed refresh, the cached JSON is parsed back into the response
                // type and replaces the list. get(0) is reached only when a row exists, because
                // the finder returns null for no rows.
                List<MyRecommend> myRecommends = findSqliteMyRecommend();
                if (isShuaxin && myRecommends != null) {
                    Gson gson = new Gson();
                    String jgson = myRecommends.get(0).getTwitterData();
                    UseratRetrun useratRetruns = gson.fromJson(jgson, UseratRetrun.class);
                    witterInfos.clear();
                    witterInfos.addAll(useratRetruns.getData().getTwitterAts());
                }
                initTwitterList();
                ShowToast.show("数据访问失败", MytuijActivity.this);
            }
        };

        MyCustomRequest<UseratRetrun> request = new MyCustomRequest<>(url, listener, errorListener, UseratRetrun.class);
        queue.add(request);
    }

    /**
     * sqlite 保存我的推荐的数据
     */
    private void saveSqlite(UseratRetrun line) {
        // Connector.getDatabase opens the LitePal database, creating its tables on first use;
        // queries themselves go through DataSupport.
        if (db == null) {
            db = Connector.getDatabase();
        }
        // One cached row per userId: update it if present, otherwise insert a new one.
        if (findSqliteMyRecommend() != null) {
            //如果不为空 这更新数据
            updataSqliteMyRecommend(line);
        } else {
            //如果为空，那么就保存数据
            MyRecommend myRecommend = new MyRecommend();
            myRecommend.setUserId(userId);
            myRecommend.setTwitterData(new Gson().toJson(line));
            myRecommend.save();
        }
    }

    /**
     * sqlite  更新我的推荐的数据
     */
    private void updataSqliteMyRecommend(UseratRetrun line) {
        MyRecommend myRecommend = new MyRecommend();
        myRecommend.setTwitterData(new Gson().toJson(line));
        // updateAll writes only the twitterData column on every row whose userId matches; the id
        // is turned into a string for the placeholder.
        myRecommend.updateAll("userId = ?", userId + "");
    }

    private List<MyRecommend> findSqliteMyRecommend() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        List<MyRecommend> myRecommends = DataSupport.where("userId = ?", userId + "")
                .find(MyRecommend.class);
        // An empty result becomes null, so callers need only a null check.
        if (myRecommends == null || myRecommends.size() <= 0) {
            myRecommends = null;
        }
        return myRecommends;
    }

    /**
     * 初始化listview
     */
    private void initTwitterList() {
        // Mode and empty header are settled before the adapter is attached or notified.
        listseMOde();
        listhandeview();
        // The adapter is built once, on the first result; later calls only notify it of changes to
        // witterInfos.
        if (followAdapter == null) {
            followAdapter = new LvUseratAdapter(witterInfos, MytuijActivity.this, preferences, userPreferences, userId);
            followAdapter.setIsIndex(false);
            followAdapter.setTuijianListener(new LvUseratAdapter.TuijianListener() {
                @Override
                public void gettuijian(long firstId) {

                }

                @Override
                public void updata(int post) {
                    // Removes the reported row, then rechecks the empty header in case this was
                    // the last post.
                    witterInfos.remove(post);
                    listhandeview();
                    followAdapter.notifyDataSetChanged();
                }

                @Override
                public void plun(int post) {
                    // Adapter positions already exclude the header, so no offset is applied here,
                    // unlike the item click.
                    sendTwit(post);
                }

                //播放视频
                @Override
                public void onPalyer(int post) {
                    palyerVidio(post);
                }

                @Override
                public void onGotoUrl(String url) {
                    // Opens the link in the web activity, passed through the url extra.
                    Intent intent = new Intent(MytuijActivity.this, LongWebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }

            });
            plvData.setAdapter(followAdapter);
        } else {
            followAdapter.notifyDataSetChanged();
        }
    }

    /**
     * listview的模式
     */
    private void listseMOde() {
        //设置listview的模式
        if (witterInfos.size() < 10) {
            plvData.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            plvData.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * 处理没有数据的视图
     */
    private void listhandeview() {
        //处理没用数据的视图
        if (witterInfos == null || witterInfos.size() <= 0) {
            // The count check keeps the empty header from being added twice or removed when
            // absent.
            if (lv.getHeaderViewsCount() < 2) {
                lv.addHeaderView(headerView);
            }
        } else {
            if (lv.getHeaderViewsCount() >= 2) {
                lv.removeHeaderView(headerView);
            }
        }
    }


    /**
     * 访问动态的网络数据
     */
    private void sendTwit(final int post) {
        String url;
        // With no rows there is no id to request, so nothing is sent.
        if (witterInfos != null && witterInfos.size() > 0) {
            url = "https://api.gameportal.example/api/" + gettwitter +
                    "userId=" + userId +
                    "&twitterid=" + witterInfos.get(post).getTwitterPropertyInfo().getTwitterId() +
                    "&st=" + StringUtils.toST(st);
        } else {
            return;
        }


        Response.Listener<CommAllReturn> listener = new Response.Listener<CommAllReturn>() {
            @Override
            public void onResponse(CommAllReturn commAllReturn) {
                DialgoPressUtils.dismiss();
                // A null body, code -101 or null data all show the same server-error toast; any
                // other non-zero code shows the server's message.
                if (commAllReturn == null
                        || commAllReturn.getCode() == -101) {
                    ShowToast.show("服务器异常", MytuijActivity.this);
                } else {
                    if (commAllReturn.getData() == null) {
                        ShowToast.show("服务器异常", MytuijActivity.this);
                    } else {
                        if (commAllReturn.getCode() != 0) {
                            ShowToast.show("请求失败" + commAllReturn.getMessage(), MytuijActivity.this);
                        } else {
                            // Status 0 means the post is visible. The detail object goes to the
                            // next screen through its static field, not the intent; only position
                            // and isindex=false travel as extras.
                            if (commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus() == 0) {
                                Intent intent = new Intent(MytuijActivity.this, DynamicTextActivity.class);
                                DynamicTextActivity.twitter = commAllReturn.getData();
                                intent.putExtra("position", post);
                                intent.putExtra("isindex", false);
                                startActivity(intent);
                                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                            } else {
                                ShowToast.show("该动态已被删除", MytuijActivity.this);
                            }
                        }

                    }
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialgoPressUtils.dismiss();
                ShowToast.show("网络访问失败", MytuijActivity.this);
            }
        };

        MyCustomRequest<CommAllReturn> request = new MyCustomRequest<>(url, listener, errorListener, CommAllReturn.class);
        // The progress dialog is shown before enqueueing, and both listeners dismiss it.
        DialgoPressUtils.show(this);
        queue.add(request);
    }

    /**
     * 播放视频
     */
    private void palyerVidio(int post) {
        // Reset per video so the cover-hiding and seek guards apply afresh.
        isfisplay = true;
        initVidio = false;
        // One PlayerManager is reused across popups; a previous video with a URL is stopped first.
        if (player == null) {
            player = new PlayerManager(this);
        }
        if (player.isURL()) {
            player.stop();
        }
        View popupView = this.getLayoutInflater()
                .inflate(R.layout.popupview_palyer_vidio, null);
        final PopupWindow window = new PopupWindow(popupView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        // A transparent background lets only the popup layout be seen over the list.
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


        // Tapping the video area toggles playback; pausing also stops the spinner and shows the
        // play icon.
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
        // The index comes from the adapter callback and selects the row whose video URL is played.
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
                // Durations are in milliseconds, shown as whole seconds; for example, 95500 ms
                // gives 95.
                tvDitime.setText("" + player.getDuration() / 1000);
                tvTilast.setText("" + (player.getDuration() - player.getCurrentPosition()) / 1000);
                progressBar.setProgress(0);
                initVidio = true;
            }
        });
        player.start();
        rotateLoading.start();

        // Closing the popup stops playback and the progress loop, so neither outlives the window.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (player != null) {
                    player.stop();
                }
                if (handlerviddo != null) {
                    handlerviddo.removeCallbacksAndMessages(null);
                }
            }
        });

        //进度条的监听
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
                    // The bar is read as a percent. Progress 37 gives 0.37; on a 200000 ms video
                    // it seeks to 74000 ms. Formatting with Locale.US keeps a '.' decimal point,
                    // so Double.valueOf can parse it on any device locale.
                    double pros = (double) seekBar.getProgress() / 100;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//构造方法的字符格式这里如果小数不足2位,会以0补足.
                    String prosText = decimalFormat.format(pros);//format 返回的是字符串
                    pros = Double.valueOf(prosText);
                    int prs = (int) (player.getDuration() * pros);
                    player.seekTo(prs);
                } else {
                    // Before the player is prepared, the duration is not yet known, so the bar
                    // snaps back to 0.
                    seekBar.setProgress(0);
                }
            }
        });


        if (handlerviddo != null) {
            // Clears the old handler's messages before replacing it; otherwise the earlier loop
            // would keep rescheduling itself.
            handlerviddo.removeCallbacksAndMessages(null);
        }
        handlerviddo = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Position over duration, rounded to two places and scaled to 0–100; for
                        // example, 30000 of 120000 ms gives 0.25 and progress 25.
                        double pros = (double) player.getCurrentPosition() / player.getDuration();
                        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//构造方法的字符格式这里如果小数不足2位,会以0补足.
                        String prosText = decimalFormat.format(pros);//format 返回的是字符串
                        pros = Double.valueOf(prosText);
                        int prsin = (int) (pros * 100);
                        progressBar.setProgress(prsin);
                        // Remaining time is written only once a positive duration is known.
                        if (player.getDuration() > 0) {
                            tvTilast.setText("" + (player.getDuration() - player.getCurrentPosition()) / 1000);
                        }
                        // Reschedules itself every 500 ms until its messages are removed.
                        handlerviddo.sendEmptyMessageDelayed(1, 500);
                        break;
                    default:
                        break;
                }
            }
        };

        // A tap on the popup outside the video area closes it; the video area's own click listener
        // handles taps inside.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // Starts the progress loop, then shows the popup using the back button's window as anchor,
        // 10 px down.
        handlerviddo.sendEmptyMessageDelayed(1, 500);
        window.showAtLocation(ibtnBank, Gravity.NO_GRAVITY, 0, 10);
    }


}
