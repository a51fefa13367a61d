/*
 * Shows the signed-in user's list of posts, fetched ten at a time from the getuserat endpoint into
 * a pull-to-refresh list. It caches the latest non-empty first page as JSON in a LitePal table so
 * a failed refresh can show that page instead. Pulling down resets the time cursor and replaces
 * the list, while pulling up sends the cursor from the last page and appends. Tapping a row
 * fetches that post's details before opening DynamicTextActivity, and the adapter's play callback
 * opens a popup video player whose progress bar a handler polls every 500 ms. witterInfos is the
 * one list shared by the adapter and every callback, and listhandeview adds or removes an
 * empty-state header based on its size.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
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
import android.view.WindowManager;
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
import com.mivetia.ixmelin.adapter.LvUseratAdapter;
import com.mivetia.ixmelin.bean.CommAllReturn;
import com.mivetia.ixmelin.bean.TwitterTetrun;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.bean.UseratRetrun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.pulltorefresh.library.ILoadingLayout;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;
import com.mivetia.ixmelin.sqlitebean.UserAt;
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

public class UseratActivity extends BaseActivity {
    private SharedPreferences preferences,userPreferences;
    private RequestQueue queue;
    private int userId,otherUserID;
    private String st;
    private ImageLoader loader;
    /**
     * Chooses how the next response is used: true replaces witterInfos (and refreshes the cache),
     * false appends. Each pull callback sets it before sending its request.
     */
    private boolean isShuaxin=true;
    /**
     * Paging cursor sent as the time parameter. It is 0 for the newest page and is updated only
     * from the time of a non-empty response.
     */
    private long lastTime=0l;
    private ImageButton ibtnBank;
    private PullToRefreshListView plvData;
    private View headerView;
    private ListView lv;
    private String getuserat ="twitter/getuserat?";
    private String gettwitter="twitter/gettwitter?";
    private LvUseratAdapter followAdapter;
    /**
     * The same list instance is handed to LvUseratAdapter, so callbacks change it in place and
     * then call notifyDataSetChanged instead of replacing it.
     */
    private List<TwitterTetrunData> witterInfos = new ArrayList<>();
    private SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // found must run before initView and initListener, which dereference the views it looks
        // up. initData must run before any request, because the URL uses userId and st and the
        // request goes into queue.
        setContentView(R.layout.activity_userat);found();initData();initView();initTask();initListener();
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
        // Stops the 500 ms polling loop so it no longer touches the player after the activity is
        // gone. queue.stop then halts dispatch of the queued Volley requests.
        if (handlerviddo != null) {
            handlerviddo.removeCallbacksAndMessages(null);
        }
        queue.stop();
        super.onDestroy();
    }

    private void initTask() {
        plvData.firstRefreshing();
    }

    private void found() {
        ibtnBank=findViewById(R.id.ibtn_userat_all_bank);
        plvData = findViewById(R.id.lv_userat_all_lvData);
    }

    private void initData() {
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        userPreferences=getSharedPreferences(Constants.USRT_SP_NAME,Context.MODE_PRIVATE);
        // Falls back to -1 when no account id is stored and to an empty string for st; both go
        // into request URLs and cache queries unchanged.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        queue = Volley.newRequestQueue(this);
        // Image requests share the activity's Volley queue and go through the MyImageCache
        // instance.
        loader = new ImageLoader(queue, MyImageCache.getInstance());
    }

    private void initView() {
        // BOTH enables pull-down and pull-up, which map to the two callbacks of the
        // OnRefreshListener2 set in initListener.
        plvData.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout loading = plvData.getLoadingLayoutProxy();
        loading.setLoadingDrawable(getResources().getDrawable(R.drawable.icon_ptorelig_loading));
        AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated with plvData as the parent so its layout params resolve, but not attached
        // (false). listhandeview attaches and detaches it as the list empties and fills.
        headerView = getLayoutInflater().inflate(R.layout.nordata_hend_listview, plvData, false);
        headerView.setLayoutParams(layoutParams);
        // The inner ListView; header views are added to it directly and counted on it.
        lv=plvData.getRefreshableView();
    }

    private void initListener() {

        plvData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the cursor to 0 asks for the newest page, and the flag makes the
                // response replace the current rows.
                isShuaxin=true;
                lastTime=0l;
                taskTwitListData(lastTime);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isShuaxin=false;
                // Reuses the cursor from the last non-empty page. If the previous load-more came
                // back empty, the same cursor is sent again.
                taskTwitListData(lastTime);
            }
        });

        plvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shifts the clicked position back by one so list rows, which include a leading
                // header, map to indices in witterInfos.
                sendTwit(position-1);
            }
        });

        ibtnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    private void taskTwitListData(long lastTime) {
        int count=10;
        // With userId 5 and lastTime 0, the query part reads userId=5&time=0&count=10&st= followed
        // by the value returned by StringUtils.toST.
        String url = "https://api.sample.example/api/" + getuserat +"userId="+ userId + "&time=" + lastTime + "&count=" + count +"&st="+ StringUtils.toST(st);
        taskTwitListSend(url);
    }

    private void taskTwitListSend(String url) {

        Response.Listener<UseratRetrun> listener = new Response.Listener<UseratRetrun>() {
            @Override
            public void onResponse(UseratRetrun line) {
                // Stops the refresh indicator first, so it ends for every response code.
                plvData.onRefreshComplete();
                // Any of these five codes clears the logged-in flag and restarts at LoginActivity
                // with the task cleared. The list is not rebuilt in this branch.
                if (line.getCode()==-101||line.getCode()==-1000||line.getCode()==-1001||line.getCode()==-1002||line.getCode()==-1003){
                    ShowToast.show("登陆异常,请重新的登陆",UseratActivity.this);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Constants.ACCOUNT_LOG, false);
                    editor.commit();
                    Intent intent = new Intent(UseratActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_exit_show,R.anim.activity_exit);
                }else {
                    if (line.getCode()==0&&line.getData()!=null){
                        if (line.getData().getTwitterAts()!=null&&line.getData().getTwitterAts().size()>0){
                            // Only a refresh that returns posts is written to SQLite, so the cache
                            // always holds the newest non-empty first page.
                            if (isShuaxin){
                                witterInfos.clear();
                                saveSqlite(line);
                                witterInfos.addAll(line.getData().getTwitterAts());
                            }else {
                                witterInfos.addAll(line.getData().getTwitterAts());
                            }
                            // Advances the cursor to the time the server returned, which the next
                            // pull-up sends back.
                            lastTime=line.getData().getTime();
                        }else {
                            // An empty page on refresh clears stale rows; an empty page on
                            // load-more keeps the rows already shown.
                            if (isShuaxin){
                                witterInfos.clear();
                            }
                            ShowToast.show("没有更多数据了",UseratActivity.this);
                        }
                    }else {
                        ShowToast.show("请求失败:"+line.getMessage(),UseratActivity.this);
                    }
                    // Rebuilds or notifies the adapter after both success and server-reported
                    // failure, which also updates the empty-state header.
                    initTwitterList();
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                plvData.onRefreshComplete();
                // On a network error during a refresh, restores the cached JSON page for this
                // userId. During load-more the current rows stay as they are.
                List<UserAt> twitterUserAts=findSqliteUserAt();
                if (isShuaxin&&twitterUserAts!=null&&twitterUserAts.size()>0){
                    Gson gson = new Gson();
                    String jgson = twitterUserAts.get(0).getTwitterData();
                    UseratRetrun useratRetrun = gson.fromJson(jgson,UseratRetrun.class);
                    witterInfos.clear();
                    witterInfos.addAll(useratRetrun.getData().getTwitterAts());
                }
                initTwitterList();
                ShowToast.show("数据访问失败", UseratActivity.this);
            }
        };
        //添加到请求队列
        MyCustomRequest<UseratRetrun> request = new MyCustomRequest<UseratRetrun>(url, listener, errorListener, UseratRetrun.class);
        queue.add(request);
    }
    /**
     * Keeps one row per userId: it updates the row if a query finds one, otherwise inserts a new
     * one. Connector.getDatabase makes LitePal create the tables before the first access.
     */
    private void saveSqlite(UseratRetrun useratRetrun){
        if (db == null) {
            db = Connector.getDatabase();
        }
        if (findSqliteUserAt()!=null){
           updataSqliteUserAt(useratRetrun);
        }else {
            UserAt userAt = new UserAt();
            userAt.setUserId(userId);
            Gson gson = new Gson();
            String json=gson.toJson(useratRetrun);
            userAt.setTwitterData(json);
            userAt.save();
        }

    }
    /**
     * The fresh UserAt has only twitterData set, so updateAll rewrites that column for every row
     * matching userId and leaves userId itself untouched.
     */
    private void updataSqliteUserAt(UseratRetrun useratRetrun){
        UserAt userAt=new UserAt();
        Gson gson = new Gson();
        String json = gson.toJson(useratRetrun);
        userAt.setTwitterData(json);
        userAt.updateAll("userId = ?", "" + userId);
    }
    /**
     * Returns null rather than an empty list when nothing is stored, and callers test for null.
     */
    private List<UserAt> findSqliteUserAt() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        List<UserAt> twitterUserAts = DataSupport.where("userId = ?", "" + userId).find(UserAt.class);
        if (twitterUserAts !=null&&twitterUserAts.size()>0){
            return twitterUserAts;
        }else {
            return null;
        }
    }


    /**
     * The adapter is built once around witterInfos and set on the list; later calls only notify it
     * of changes.
     */
    private void initTwitterList() {
        listhandeview();
        if (followAdapter == null) {
            followAdapter = new LvUseratAdapter(witterInfos, UseratActivity.this, preferences,userPreferences,userId);
            followAdapter.setIsIndex(false);
            followAdapter.setTuijianListener(new LvUseratAdapter.TuijianListener() {
                @Override
                public void gettuijian(long firstId) {

                }

                @Override
                public void updata(int post) {
                    // Removes the row at the position reported by the adapter, then re-checks
                    // whether the empty-state header is needed.
                    witterInfos.remove(post);
                    listhandeview();
                    followAdapter.notifyDataSetChanged();
                }

                @Override
                public void plun(int post) {
                    sendTwit(post);
                }

                @Override
                public void onPalyer(int post) {
                    palyerVidio(post);
                }

                @Override
                public void onGotoUrl(String url) {
                    Intent intent = new Intent(UseratActivity.this,LongWebActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                }
            });
            plvData.setAdapter(followAdapter);
        } else {
            followAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Treats two or more headers on lv as meaning the empty-state header is attached. The header
     * is added when witterInfos is empty and removed once it has rows.
     */
    private void listhandeview() {
        if (witterInfos != null && witterInfos.size() > 0) {
            if (lv.getHeaderViewsCount() >= 2)
                lv.removeHeaderView(headerView);
        } else {
            if (lv.getHeaderViewsCount() < 2) {
                lv.addHeaderView(headerView);
            }
        }
    }

    private void sendTwit(final int post) {
        if (witterInfos != null && witterInfos.size() > 0) {
            // Looks up the post id at index post in witterInfos and requests that post's full
            // details from the gettwitter endpoint.
            String url = "https://api.sample.example/api/" + gettwitter + "userId=" + userId + "&twitterid=" + witterInfos.get(post).getTwitterPropertyInfo().getTwitterId()+"&st="+StringUtils.toST(st);
            Response.Listener<CommAllReturn> listener = new Response.Listener<CommAllReturn>() {
                @Override
                public void onResponse(CommAllReturn commAllReturn) {
                    DialgoPressUtils.dismiss();
                    // A null body, code -101 or missing data all show the same generic
                    // server-error toast. Otherwise code 0 with status 0 opens the detail screen,
                    // and a non-zero status shows the deleted-post toast.
                    if (commAllReturn !=null&&commAllReturn.getCode()!=-101&&commAllReturn.getData()!=null){
                        if (commAllReturn.getCode() ==0){
                            if (commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus()==0){
                                Intent intent = new Intent(UseratActivity.this,DynamicTextActivity.class);
                                // The fetched post is handed over through a static field on
                                // DynamicTextActivity, set before startActivity, with only the
                                // position and index flag sent as extras.
                                DynamicTextActivity.twitter = commAllReturn.getData();
                                intent.putExtra("position",post);
                                intent.putExtra("isindex",false);
                                startActivity(intent);
                                overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
                            }else {
                                ShowToast.show("该动态已被删除",UseratActivity.this);
                            }
                        }else {
                            ShowToast.show("请求失败"+commAllReturn.getMessage(),UseratActivity.this);
                        }
                    }else {
                        ShowToast.show("服务器异常",UseratActivity.this);
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DialgoPressUtils.dismiss();
                    // A network failure shows the same message as a post whose status is non-zero.
                    ShowToast.show("该动态已被删除", UseratActivity.this);
                }
            };
            MyCustomRequest<CommAllReturn> request = new MyCustomRequest<CommAllReturn>(url,listener,errorListener,CommAllReturn.class);
            // The progress dialog is shown before the request is queued, and both listeners
            // dismiss it.
            DialgoPressUtils.show(UseratActivity.this);
            queue.add(request);
        }
    }
    //播放视频
    private boolean isfisplay,initVidio;
    private PlayerManager player;
    private void palyerVidio(final int post) {
        isfisplay=true;
        initVidio=false;
        // One PlayerManager is reused across popups; any previous stream is stopped before the new
        // view is attached.
        if (player==null){
            player=new PlayerManager(UseratActivity.this);
        }
        if (player.isURL()){
            player.stop();
        }
        View popupView = getLayoutInflater().inflate(R.layout.popupview_palyer_vidio, null);
        // Full-screen popup with a transparent background. Focusable and outside-touchable
        // settings let back presses and outside taps dismiss it.
        final PopupWindow window = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setOutsideTouchable(true);
        IjkVideoView ijkVideoView = popupView.findViewById(R.id.ijkv_comm_follow_video);
        final ImageView imageView_fengmian=popupView.findViewById(R.id.iv_comm_follow_data_vidio);
        final ImageView imageplayer=popupView.findViewById(R.id.iv_comm_follow_vidio_payler);
        final RelativeLayout relativeLayout=popupView.findViewById(R.id.rl_comm_follow_video);
        final SeekBar progressBar=popupView.findViewById(R.id.pbar_vidio_payler);
        final RotateLoading rotateLoading=popupView.findViewById(R.id.iv_vidio_loding);
        final TextView tvDitime=popupView.findViewById(R.id.tv_vidio_dtime);
        final TextView tvTilast=popupView.findViewById(R.id.tv_vidio_dtime_laset);
        // Taps on the video area toggle pause and play, while taps elsewhere on popupView dismiss
        // the popup through the listener set further down.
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
        // The video view must be attached before play so the stream renders into this popup.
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
                if (isfisplay){
                    imageView_fengmian.setVisibility(View.GONE);
                }

                Log.i("oye", "onPlay::" + player.getCurrentPosition());
                isfisplay=false;
                rotateLoading.stop();
            }
        });

        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Duration is in milliseconds and shown as whole seconds; for example, 65432 ms
                // displays 65.
                tvDitime.setText(""+player.getDuration()/1000);
                tvTilast.setText(""+(player.getDuration()-player.getCurrentPosition())/1000);
                progressBar.setProgress(0);
                initVidio=true;
            }
        });

        player.start();
        rotateLoading.start();
        // Closing the popup ends the polling loop and stops playback, so nothing keeps running
        // after the window is gone.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if (handlerviddo!=null){
                    handlerviddo.removeCallbacksAndMessages(null);
                }
                if (player!=null){
                    player.stop();
                }

            }
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Maps the 0–100 bar to a fraction rounded to two decimals. For example, progress
                // 37 with a duration of 120000 ms seeks to 44400 ms. Before the video is prepared,
                // the thumb snaps back to 0.
                if (initVidio){
                    double pros=seekBar.getProgress()/100.0;
                    DecimalFormat decimalFormat=new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                    String prosText=decimalFormat.format(pros);
                    pros=Double.valueOf(prosText);
                    int prs= (int) (player.getDuration()*pros);
                    player.seekTo(prs);
                }else {
                    seekBar.setProgress(0);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        // A new handler is created for each popup and replaces the field, so onDestroy and the
        // dismiss listener clear the current loop.
        handlerviddo=new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // For example, a position of 30000 ms with a duration of 120000 ms gives
                        // 0.25, which sets the bar to 25 and shows 90 seconds remaining.
                        double pros= (double) player.getCurrentPosition()/player.getDuration();
                        DecimalFormat decimalFormat=new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                        String prosText=decimalFormat.format(pros);
                        pros = Double.valueOf(prosText);
                        int prsin= (int) (pros*100);
                        progressBar.setProgress(prsin);
                        if (player.getDuration()>0){
                            tvTilast.setText(""+(player.getDuration()-player.getCurrentPosition())/1000);
                        }

                        // The message reschedules itself every 500 ms. Only
                        // removeCallbacksAndMessages stops the loop.
                        handlerviddo.sendEmptyMessageDelayed(1,500);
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
        // Starts the progress loop before the popup appears, which is then anchored to ibtnBank's
        // window at a 10-pixel vertical offset.
        handlerviddo.sendEmptyMessageDelayed(1,500);
        window.showAtLocation(ibtnBank, Gravity.NO_GRAVITY, 0, 10);

    }
    /**
     * Shared by palyerVidio, its dismiss listener and onDestroy; it stays null until the first
     * video is played.
     */
    Handler handlerviddo;

}
