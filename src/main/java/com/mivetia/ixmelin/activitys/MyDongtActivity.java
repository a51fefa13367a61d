/*
 * Shows the signed-in user's own posts in a pull-to-refresh list, paged from the server ten at a
 * time. Pulling down resets the paging cursor, replaces the list and stores the raw response JSON
 * in a LitePal table keyed by userId. Pulling up appends the page that follows lastTwitterId. If a
 * refresh fails on the network, the cached JSON refills the list. Item taps fetch one post and
 * open its detail screen, and the video callback plays the clip in a popup whose progress a
 * Handler polls every 500 ms. Session error codes clear the login flag and restart at the login
 * screen.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.mivetia.ixmelin.adapter.MyDongtAdapter;
import com.mivetia.ixmelin.bean.CommAllReturn;
import com.mivetia.ixmelin.bean.TwitterTetrun;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.pulltorefresh.library.ILoadingLayout;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;
import com.mivetia.ixmelin.sqlitebean.TwitterMyDynamic;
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
 * 描述:     我的动态的完成
 */
public class MyDongtActivity extends BaseActivity {
    /**
     * Back button; also used as the anchor view when the video popup is shown.
     */
    private ImageButton ibtnBank;
    private RequestQueue queue;
    /**
     * Backing list shared with the adapter; it is only mutated in place (clear, addAll, remove),
     * so the adapter built once over it sees every change after notifyDataSetChanged.
     */
    private List<TwitterTetrunData> witterInfos = new ArrayList<>();
    private MyDongtAdapter followAdapter;
    private PullToRefreshListView plvData;
    /**
     * Account id from the account preferences, or -1 when none is stored.
     */
    private int userId;
    private int otherUserID;
    /**
     * Same id as userId in text form, so the list request asks for the user's own posts.
     */
    private String otherID;
    /**
     * True for a pull-down refresh, false for load-more; the response callbacks read it to decide
     * between replacing and appending, so it must be set before the request is queued.
     */
    private boolean isShuaxin = true;
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    private String st;
    /**
     * Opened lazily through Connector.getDatabase before each LitePal query or save.
     */
    private SQLiteDatabase db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dongt);
        finds();
        initData();
        initView();
        initTask();
        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //umeng统计  开始
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //umeng统计  结束
        MobclickAgent.onPause(this);
    }

    /**
     * Asks the pull-to-refresh list to run its first refresh.
     */
    private void initTask() {
        plvData.firstRefreshing();
    }

    /**
     * 查找id
     */
    private void finds() {
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_myall_bank);
        plvData = (PullToRefreshListView) findViewById(R.id.lv_myall_lvData);
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_myall_bank);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        otherID = userId + "";
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        // One Volley queue serves the list requests, the single-post requests and the image
        // loader; onDestroy stops it.
        queue = Volley.newRequestQueue(this);
        loader = new ImageLoader(queue, MyImageCache.getInstance());
    }

    ILoadingLayout loading;
    private ListView lv;

    /**
     * 初始化布局
     */
    private void initView() {
        plvData.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        loading = plvData.getLoadingLayoutProxy();
        loading.setLoadingDrawable(getResources().getDrawable(R.drawable.icon_ptorelig_loading));
        //添加头部布局
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // Inflated against plvData without attaching, then given explicit list layout params so it
        // can be added as a ListView header.
        headerView = getLayoutInflater().inflate(R.layout.nordata_hend_listview, plvData, false);
        headerView.setLayoutParams(layoutParams);
        lv = plvData.getRefreshableView();
    }

    /**
     * Paging cursor: 0 requests the newest page; otherwise it is the id the server returned with
     * the last non-empty page.
     */
    private long lastTwitterId = 0;
    private String usertwitter = "twitter/usertwitter?";

    private void initListener() {
        // OnRefreshListener2 gives separate callbacks for pulling down and pulling up.
        plvData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isShuaxin = true;
                // Resetting the cursor makes the server return the newest page again.
                lastTwitterId = 0;
                taskTwitListData(lastTwitterId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isShuaxin = false;
                taskTwitListData(lastTwitterId);
            }
        });
        ibtnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ibtn_myall_bank:
                        // Returns RESULT_OK with the intent this screen was started with, then
                        // plays the exit animation.
                        Intent intent = getIntent();
                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
                        break;
                    default:
                        break;
                }
            }
        });
        plvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count a header row above the data, so one is subtracted to index
                // witterInfos.
                sendTwit(position - 1);
            }
        });
    }


    private String gettwitter = "twitter/gettwitter?";


    /**
     * 拉取我的动态信息
     */
    private void taskTwitListData(long tid) {
        String st = preferences.getString(Constants.ACCOUNT_ST, "");
        int count = 10;
        String url = "https://api.example/api/" + usertwitter + "userId=" + userId + "&otheruserid=" + otherID + "&twitterId=" + tid + "&count=" + count + "&st=" + StringUtils.toST(st);
        taskTwitListSend(url);
    }

    /**
     * 请求信息
     */
    private void taskTwitListSend(String url) {
        Response.Listener<TwitterTetrun> listener = new Response.Listener<TwitterTetrun>() {
            @Override
            public void onResponse(TwitterTetrun line) {
                plvData.onRefreshComplete();
                // Each of these codes is treated as a lost session: the login flag is cleared with
                // a synchronous commit, and LoginActivity starts with NEW_TASK and CLEAR_TASK so
                // this screen's task is removed.
                if (line.getCode() == -101 || line.getCode() == -1000 || line.getCode() == -1001 || line.getCode() == -1002 || line.getCode() == -1003) {
                    ShowToast.show("登陆异常,请重新的登陆", MyDongtActivity.this);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Constants.ACCOUNT_LOG, false);
                    editor.commit();
                    Intent intent = new Intent(MyDongtActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);

                } else if (line.getCode() == 0 && line.getData() != null && line.getData().getTwitterInfos() != null) {
                    // On refresh the old items go and the whole response is cached, so the cache
                    // always holds the latest first page.
                    if (isShuaxin) {
                        witterInfos.clear();
                        saveSqlite(line);
                    }
                    // An empty page leaves the list and cursor unchanged and only reports that
                    // there is no more data.
                    if (line.getData().getTwitterInfos().size() > 0) {
                        witterInfos.addAll(line.getData().getTwitterInfos());
                        lastTwitterId = line.getData().getLastTwitterId();
                    } else {
                        ShowToast.show("没有更多数据了", MyDongtActivity.this);
                    }
                    initTwitterList();
                } else {
                    // Any other code keeps the current items on screen and reports failure.
                    initTwitterList();
                    ShowToast.show("获取失败", MyDongtActivity.this);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Offline fallback: only a pull-down refresh replaces the list with the first
                // cached row decoded back into a TwitterTetrun; a failed load-more keeps the
                // current items.
                plvData.onRefreshComplete();
                List<TwitterMyDynamic> twitterMyDynamics = findSqliteDynamic();
                if (isShuaxin) {
                    //是刷新,再查看数据库
                    if (twitterMyDynamics != null) {
                        Gson gson = new Gson();
                        String jgson = twitterMyDynamics.get(0).getTwitterData();
                        TwitterTetrun twitterTetrun = gson.fromJson(jgson, TwitterTetrun.class);
                        witterInfos.clear();
                        witterInfos.addAll(twitterTetrun.getData().getTwitterInfos());
                    }
                }
                initTwitterList();
                ShowToast.show("数据访问失败", MyDongtActivity.this);
            }
        };
        MyCustomRequest<TwitterTetrun> request = new MyCustomRequest<>(url, listener, errorListener, TwitterTetrun.class);
        // Logs the URL with the st parameter masked: the regex replaces "&st=" and every following
        // character up to the next "&".
        Log.i("oye", url.replaceAll("&st=[^&]*", "&st=***"));
        queue.add(request);
    }

    /**
     * 保存动态信息
     */
    private void saveSqlite(TwitterTetrun line) {
        if (db == null) {
            db = Connector.getDatabase();
        }
        if (findSqliteDynamic() != null) {
            updataSqliteDynamic(line);
        } else {
            TwitterMyDynamic twitterMyDynamic = new TwitterMyDynamic();
            twitterMyDynamic.setUserId(userId);
            twitterMyDynamic.setTwitterData(new Gson().toJson(line));
            twitterMyDynamic.save();
        }
    }

    /**
     * 更新数据库 动态
     */
    private void updataSqliteDynamic(TwitterTetrun line) {
        if (db == null) {
            db = Connector.getDatabase();
        }
        TwitterMyDynamic twitterMyDynamic = new TwitterMyDynamic();
        twitterMyDynamic.setTwitterData(new Gson().toJson(line));
        twitterMyDynamic.updateAll("userId = ?", userId + "");
    }

    /**
     * 查找方法
     */
    private List<TwitterMyDynamic> findSqliteDynamic() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        List<TwitterMyDynamic> twitterMyDynamics = DataSupport.where("userId = ?", userId + "").find(TwitterMyDynamic.class);
        if (twitterMyDynamics == null || twitterMyDynamics.size() <= 0) {
            twitterMyDynamics = null;
        }
        return twitterMyDynamics;
    }

    /**
     * 给列表添加数据
     */
    private void initTwitterList() {
        listseMOde();//刷新模式
        listhandeview();//头部布局
        if (followAdapter == null) {
            followAdapter = new MyDongtAdapter(witterInfos, this, preferences, userPreferences, userId);
            // Marks the adapter as used outside the index screen.
            followAdapter.setIsIndex(false);
            followAdapter.setTuijianListener(new MyDongtAdapter.TuijianListener() {
                @Override
                public void gettuijian(long firstId) {
                }

                @Override
                public void updata(int post) {
                    //动态删除之后更新数据列表
                    witterInfos.remove(post);//清除这条数据
                    listhandeview();//检查列表样式
                    followAdapter.notifyDataSetChanged();
                }

                @Override
                public void plun(int post) {
                    //评论
                    sendTwit(post);
                }

                @Override
                public void onPalyer(int post) {
                    //播放视频
                    palyerVidio(post);
                }

                @Override
                public void onGotoUrl(String url) {
                    // Links inside a post open in LongWebActivity with the address passed as the
                    // "url" extra.
                    Intent intent = new Intent(MyDongtActivity.this, LongWebActivity.class);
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
     * 列表模式
     */
    private void listseMOde() {
        //添加刷新模式
        if (witterInfos.size() < 10) {
            plvData.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            plvData.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    RotateLoading rotateLoading;
    private PlayerManager player;
    private View headerView;

    /**
     * The list already carries one header of its own, so a count under 2 means the empty-state
     * header is absent; it is added only when the list is empty and removed once items exist,
     * which prevents adding it twice.
     */
    private void listhandeview() {
        if (witterInfos == null || witterInfos.size() <= 0) {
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
     * 进行评论
     */
    private void sendTwit(final int post) {
        // Requests the latest copy of the tapped post by its twitterId; the progress dialog is
        // shown before queueing and dismissed in both callbacks.
        if (witterInfos != null && witterInfos.size() > 0) {
            String url = "https://api.example/api/" + gettwitter + "userId=" + userId + "&twitterid=" + witterInfos.get(post).getTwitterPropertyInfo().getTwitterId() + "&st=" + StringUtils.toST(st);
            Response.Listener<CommAllReturn> listener = new Response.Listener<CommAllReturn>() {
                @Override
                public void onResponse(CommAllReturn commAllReturn) {
                    DialgoPressUtils.dismiss();
                    // A null body, code -101 or missing data counts as a server error; any other
                    // non-zero code shows the server message.
                    if (commAllReturn == null || commAllReturn.getCode() == -101 || commAllReturn.getData() == null) {
                        ShowToast.show("服务器异常", MyDongtActivity.this);
                    } else {
                        if (commAllReturn.getCode() != 0) {
                            ShowToast.show("请求失败" + commAllReturn.getMessage(), MyDongtActivity.this);
                        } else {
                            // Status 0 opens the detail screen, which receives the post through
                            // its static twitter field plus the position and isindex=false extras;
                            // any other status is reported as deleted.
                            if (commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus() == 0) {
                                Intent intent = new Intent(MyDongtActivity.this, DynamicTextActivity.class);
                                DynamicTextActivity.twitter = commAllReturn.getData();
                                intent.putExtra("position", post);
                                intent.putExtra("isindex", false);//是其他的界面
                                startActivity(intent);
                                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                            } else {
                                ShowToast.show("该动态已被删除", MyDongtActivity.this);
                            }
                        }
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DialgoPressUtils.dismiss();
                    ShowToast.show("网络访问失败", MyDongtActivity.this);
                }
            };
            MyCustomRequest<CommAllReturn> request = new MyCustomRequest<>(url, listener, errorListener, CommAllReturn.class);
            Log.i("oye", url.replaceAll("&st=[^&]*", "&st=***"));
            DialgoPressUtils.show(this);
            queue.add(request);
        }
    }


    private ImageLoader loader;
    /**
     * isfisplay stays true until the first onPlay, so the cover image is hidden only once;
     * initVidio becomes true after preparation and gates seeking.
     */
    boolean isfisplay;
    boolean initVidio = false;

    /**
     * 播放视频
     */
    private void palyerVidio(final int post) {
        isfisplay = true;
        initVidio = false;
        if (handlerviddo != null) {
            handlerviddo.removeCallbacksAndMessages(null);
        }

        if (player == null) {
            player = new PlayerManager(MyDongtActivity.this);
        }
        // The PlayerManager is reused across popups, so a clip that is already loaded is stopped
        // first.
        if (player.isURL()) {
            player.stop();
        }
        final View popupView = getLayoutInflater().inflate(R.layout.popupview_palyer_vidio, null);
        final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置获取焦点
        window.setFocusable(true);
        // Fully transparent background, so the popup itself adds no colour.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setOutsideTouchable(true);
        final IjkVideoView ijkVideoView = (IjkVideoView) popupView.findViewById(R.id.ijkv_comm_follow_video);
        final ImageView imageView = (ImageView) popupView.findViewById(R.id.iv_comm_follow_data_vidio);
        final ImageView imageplayer = (ImageView) popupView.findViewById(R.id.iv_comm_follow_vidio_payler);
        RelativeLayout relativeLayout = (RelativeLayout) popupView.findViewById(R.id.rl_comm_follow_video);
        final SeekBar progressBar = (SeekBar) popupView.findViewById(R.id.pbar_vidio_payler);
        rotateLoading = (RotateLoading) popupView.findViewById(R.id.iv_vidio_loding);
        final TextView tvDitime = (TextView) popupView.findViewById(R.id.tv_vidio_dtime);
        final TextView tvTilast = (TextView) popupView.findViewById(R.id.tv_vidio_dtime_laset);
        // Tapping the video area toggles play and pause, showing the play icon and stopping the
        // spinner while paused.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断视频是否为开始播放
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
        //设置播放控制器
        player.setIjkVideoView(ijkVideoView);
        player.play(witterInfos.get(post).getVideoInfo().getVideoUrl());
        //设置小屏幕，默认是全屏幕播放
        player.setFullScreenOnly(false);
        //设置满屏效果
        player.setScaleType("fillParent");
        //是竖屏还是横屏播放。默认横屏播放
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

            // Hides the cover image on the first play callback only, then stops the spinner.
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
        //准备完成之后
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Durations are in milliseconds and integer-divided to whole seconds; 95,500 ms
                // shows as "95".
                tvDitime.setText("" + player.getDuration() / 1000);
                tvTilast.setText("" + (player.getDuration() - player.getCurrentPosition()) / 1000);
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
                    handlerviddo.removeCallbacksAndMessages(null);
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

            // Progress runs 0 to 100 and is rounded to two decimals; for example, 37 gives 0.37,
            // and with a 120,000 ms clip that seeks to 44,400 ms. The US-locale formatter writes a
            // dot as the decimal mark, so Double.valueOf can parse the text.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (initVidio) {
                    double pros = seekBar.getProgress() / (double) 100;//拉动bar的百分比
                    DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//格式化小数
                    String prosText = decimalFormat.format(pros);//返回的是String类型的
                    pros = Double.valueOf(prosText);
                    int prs = (int) (player.getDuration() * pros);
                    player.seekTo(prs);
                } else {
                    // Before the clip is prepared the bar snaps back to 0 instead of seeking.
                    seekBar.setProgress(0);
                }
            }
        });
        //视频播放之后 刷新事件
        handlerviddo = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        double pros = (double) player.getCurrentPosition() / (double) player.getDuration();//播放进度的百分比
                        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//格式化小数
                        String prosText = decimalFormat.format(pros);//返回的是String类型的
                        pros = Double.valueOf(prosText);
                        int prsin = (int) (pros * 100);
                        progressBar.setProgress(prsin);
                        //设置剩余的时间
                        if (player.getDuration() > 0) {
                            tvTilast.setText("" + (player.getDuration() - player.getCurrentPosition()) / 1000);
                        }
                        handlerviddo.sendEmptyMessageDelayed(1, 500);
                    }
                    break;
                    default:
                        break;
                }
            }
        };
        // Taps on the popup outside the video area dismiss it; the video area's own click listener
        // handles taps inside it.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        handlerviddo.sendEmptyMessageDelayed(1, 500);//进度条定时器刷新
        // The back button supplies the window token for the popup, drawn 10 pixels down from the
        // top.
        window.showAtLocation(ibtnBank, Gravity.NO_GRAVITY, 0, 10);
    }

    /**
     * Created anew for each video popup and stays null until the first video is played.
     */
    Handler handlerviddo;

    @Override
    protected void onDestroy() {
        if (handlerviddo != null) {
            handlerviddo.removeCallbacksAndMessages(null);
        }
        queue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = getIntent();
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
        }
        return super.onKeyDown(keyCode, event);
    }
}
