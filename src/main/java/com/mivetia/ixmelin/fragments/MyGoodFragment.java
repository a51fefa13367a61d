/*
 * Shows the signed-in user's liked posts in a pull-to-refresh list, paged from the server by a
 * time cursor, and plays a post's video in a full-screen popup. initStart wires everything in a
 * fixed order, and the refresh listeners call taskTwitListData, whose response handler fills the
 * shared witterInfos list and redraws it through initTwitterList. The first page of each
 * successful refresh is stored as JSON in a LitePal table keyed by userId, and a failed refresh
 * reads that row back. Tapping a post fetches it again by id and opens the detail screen only if
 * it still exists.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.mivetia.ixmelin.activitys.DynamicTextActivity;
import com.mivetia.ixmelin.activitys.LoginActivity;
import com.mivetia.ixmelin.activitys.LongWebActivity;
import com.mivetia.ixmelin.adapter.LvCommFollowAdapter;
import com.mivetia.ixmelin.adapter.LvUseratAdapter;
import com.mivetia.ixmelin.bean.CommAllReturn;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.bean.UseratRetrun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.pulltorefresh.library.ILoadingLayout;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshBase;
import com.mivetia.ixmelin.pulltorefresh.library.PullToRefreshListView;
import com.mivetia.ixmelin.sqlitebean.MyFabulous;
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

public class MyGoodFragment extends RecordBaseFragment {


    private View view;
    /**
     * Inflates the layout and captures the host activity, which initData, the request callbacks
     * and the popup code all dereference later.
     */
    @Override
    public View initParent(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment host adds the returned view to container
        // itself.
        view= inflater.inflate(R.layout.fragment_my_good, container, false);

        activity =getActivity();
        return view;
    }

    @Override
    public void initStart() {
        // The order matters: finds sets plvData, initData creates the request queue, and initView
        // sets lv and headerView. All of these must exist before initTask starts the first refresh
        // and before any response reaches listhandeview.
        finds();
        initData();
        initView();
        initTask();
        initListener();
    }


    private PullToRefreshListView plvData;
    private Activity activity;
    private SharedPreferences preferences, userPreferences;
    /**
     * True means the next list response replaces witterInfos (pull-down); false means it is
     * appended (pull-up).
     */
    private boolean isShuaxin = true;
    private int userId,otherUserID;
    /**
     * Paging cursor sent as the time parameter; 0 asks for the newest page, and each non-empty
     * response replaces it with the server's returned time.
     */
    private long lastTime = 0;
    private String st;
    private ListView lv;
    private RequestQueue queue;
    private ImageLoader loader;
    private LvUseratAdapter followAdapter;
    private LvCommFollowAdapter adapter;
    private View headerView;
    private String gettwgood ="user/gettwgood?";
    private String gettwitter ="twitter/gettwitter?";
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged or initTwitterList.
     */
    private List<TwitterTetrunData> witterInfos = new ArrayList<TwitterTetrunData>();
    private PlayerManager player;
    /**
     * isfisplay is true until the first onPlay of a playback, and initVidio is true once the
     * player is prepared; the seek bar refuses seeks until then.
     */
    boolean isfisplay;
    boolean initVidio;
    /**
     * Ticks the progress bar every 500 ms during playback; it is rebuilt for each video.
     */
    Handler handlerviddo;
    private SQLiteDatabase db;

    @Override
    public void onDestroy() {
        // Drops pending progress ticks so the handler no longer touches the player or popup views
        // after the fragment is gone.
        if (handlerviddo != null) {
            handlerviddo.removeCallbacksAndMessages(null);
        }
        if (queue != null) {
            // Stopping the queue keeps pending list or detail requests from being dispatched into
            // a destroyed fragment.
            queue.stop();
        }
        super.onDestroy();
    }

    private void initTask() {
        plvData.firstRefreshing();
    }

    private void finds() {
        plvData = ((PullToRefreshListView) view.findViewById(R.id.lv_myzan_lvData));
    }

    private void initData() {
        preferences = activity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, activity.MODE_PRIVATE);
        userPreferences = activity.getSharedPreferences(Constants.USRT_SP_NAME, activity.MODE_PRIVATE);

        // -1 when no account is stored; it is still sent to the server and used as the cache key.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");

        // Reuses an existing queue if initStart runs again, so requests are not split across
        // queues.
        if (queue == null) {
            queue = Volley.newRequestQueue(activity);
        }
        loader = new ImageLoader(queue, MyImageCache.getInstance());
    }

    private void initView() {
        // Starts with both directions enabled; listseMOde narrows this once the page size is
        // known.
        plvData.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout loading = plvData.getLoadingLayoutProxy();
        Drawable drawa = getResources().getDrawable(R.drawable.icon_ptorelig_loading);//上拉加载和下拉刷新的图片drawable设置
        loading.setLoadingDrawable(drawa);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // Empty-state header, inflated against plvData for its layout context but not attached;
        // listhandeview adds or removes it.
        headerView = activity.getLayoutInflater().inflate(R.layout.nordata_hend_listview, plvData, false);
        headerView.setLayoutParams(layoutParams);
        // The inner ListView, used for its header count and for adding or removing headerView.
        lv = plvData.getRefreshableView();

    }

    private void initListener() {
        plvData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets the cursor to 0 and marks the response as a replacement.
                isShuaxin = true;
                lastTime = 0;
                taskTwitListData(lastTime);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps lastTime from the previous response, so the server continues after
                // the last loaded page.
                isShuaxin = false;
                taskTwitListData(lastTime);
            }
        });

        plvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include one header row ahead of the posts, so tapping the first post
                // gives position 1 and list index 0.
                int post = position - 1;
                sendTwit(post);
            }
        });
    }

    private void taskTwitListData(long lastTime) {
        int count = 10;
        // With userId 5, a fresh refresh requests userId=5&time=0&count=10 plus the converted st
        // token.
        String url = "https://api.gameportal.example/api/"
                + gettwgood
                + "userId=" + userId
                + "&time=" + lastTime
                + "&count=" + count
                + "&st=" + StringUtils.toST(st);
        this.taskTwitListSend(url);
    }

    private void taskTwitListSend(String url) {

        Response.Listener<UseratRetrun> reListener = new Response.Listener<UseratRetrun>() {
            @Override
            public void onResponse(UseratRetrun line) {

                // Ends the spinner first so every branch below leaves the list idle.
                plvData.onRefreshComplete();
                // These codes are handled as a broken session: the login flag is cleared and
                // LoginActivity starts in a new, cleared task.
                if (line.getCode() == -101
                        || line.getCode() == -1000
                        || line.getCode() == -1001
                        || line.getCode() == -1002
                        || line.getCode() == -1003
                        ) {
                    ShowToast.show("登陆异常,请重新的登陆", activity);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Constants.ACCOUNT_LOG, false);
                    // commit writes synchronously, so the cleared flag is stored before the login
                    // screen reads it.
                    editor.commit();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
                } else if (line.getCode() == 0 && line.getData() != null) {

                    if (line.getData().getTwitterAts() != null && line.getData().getTwitterAts().size() > 0) {
                        // Only a refresh that brings posts is cached, so the stored row always
                        // holds a first page, never an appended one.
                        if (isShuaxin) {
                            witterInfos.clear();
                            witterInfos.addAll(line.getData().getTwitterAts());
                            saveSqlite(line);
                        } else {
                            witterInfos.addAll(line.getData().getTwitterAts());
                        }
                        // Advances the cursor only when posts arrived; an empty page leaves it
                        // unchanged, so a later pull-up repeats the same request.
                        lastTime = line.getData().getTime();
                        initTwitterList();
                    } else {
                        // An empty refresh clears the list so the empty-state header appears; an
                        // empty load-more keeps what is already shown.
                        if (isShuaxin) {
                            witterInfos.clear();
                        }
                        initTwitterList();
                        ShowToast.show("没有更多数据了", activity);
                    }
                } else {
                    // Any other code redraws the current list unchanged and shows the server's
                    // message.
                    initTwitterList();
                    ShowToast.show("请求失败:" + line.getMessage(), activity);
                }
            }

        };
        Response.ErrorListener errElis = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                plvData.onRefreshComplete();
                // The cached row is used only for a refresh; a failed pull-up just keeps the
                // current list.
                List<MyFabulous>  myFabulouss=findSqliteMyFabulous();
                if (isShuaxin && myFabulouss != null) {

                        Gson gson = new Gson();
                        // get(0) is reached only when findSqliteMyFabulous found rows, because it
                        // returns null rather than an empty list.
                        String jgson = myFabulouss.get(0).getTwitterData();
                        UseratRetrun useratRetruns = gson.fromJson(jgson, UseratRetrun.class);
                        witterInfos.clear();
                        witterInfos.addAll(useratRetruns.getData().getTwitterAts());

                }

                initTwitterList();
                ShowToast.show("数据访问失败", activity);
            }
        };
        // Volley delivers both callbacks on the main thread, so they can touch views and
        // witterInfos directly.
        Request<UseratRetrun> request = new MyCustomRequest<>(url, reListener, errElis, UseratRetrun.class);
        queue.add(request);
    }

    /**
     * Keeps one cached row per userId: it updates the existing row, or inserts a new one holding
     * the whole response as JSON.
     */
    private void saveSqlite(UseratRetrun line) {
        if (db == null) {
            db = Connector.getDatabase();
        }
        List<MyFabulous> myFabulouss = findSqliteMyFabulous();

        if (myFabulouss != null) {
            updataSqliteMyFabulous(line);
        } else {

            MyFabulous myFabulous = new MyFabulous();
            myFabulous.setUserId(userId);
            Gson gson = new Gson();
            myFabulous.setTwitterData(gson.toJson(line));
            myFabulous.save();
        }
    }

    /**
     * Only twitterData is set on this instance, so that is the value written to every row matching
     * userId.
     */
    private void updataSqliteMyFabulous(UseratRetrun line) {

        MyFabulous myFabulous = new MyFabulous();
        Gson gson = new Gson();
        myFabulous.setTwitterData(gson.toJson(line));
        myFabulous.updateAll("userId = ?", "" + userId);
    }

    /**
     * Returns null instead of an empty list, so callers need only one null check before using
     * get(0).
     */
    private List<MyFabulous> findSqliteMyFabulous() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        List<MyFabulous> myFabulouss = DataSupport.where("userId = ?", "" + userId).find(MyFabulous.class);
        if (myFabulouss == null || myFabulouss.size() <= 0) {
            myFabulouss = null;
        }

        return myFabulouss;
    }


    /**
     * Mode and header are adjusted before the adapter is touched. The adapter is created and
     * attached once, and later calls only notify it of changes.
     */
    private void initTwitterList() {
        listseMOde();
        listhandeview();
        if (followAdapter == null) {
            followAdapter = new LvUseratAdapter(plvData,
                    witterInfos, activity, preferences, userPreferences, userId);
            followAdapter.setIsIndex(false);
            followAdapter.setTuijianListener(new LvUseratAdapter.TuijianListener() {
                @Override
                public void gettuijian(long firstId) {

                }

                @Override
                public void updata(int post) {
                    // Removes the post at the adapter's index from the shared list and rechecks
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
                    Intent intent = new Intent(activity, LongWebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            });
            plvData.setAdapter(followAdapter);
        } else {
            followAdapter.notifyDataSetChanged();
        }
    }


    private void listseMOde() {
        // The page size is 10, so fewer than 10 items means no further page and pull-up is turned
        // off. For example, 7 posts allow only pull-down, while 10 or more allow both directions.
        if (witterInfos.size() < 10) {
            plvData.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            plvData.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    private void listhandeview() {
        if (witterInfos != null && witterInfos.size() > 0) {
            // A header count of 2 or more means headerView is attached on top of the one header
            // always present, so it is removed only then and added only below 2.
            if (lv.getHeaderViewsCount() >= 2) {
                lv.removeHeaderView(headerView);
            }
        } else {
            if (lv.getHeaderViewsCount() < 2) {
                lv.addHeaderView(headerView);
            }
        }
    }
    /**
     * Fetches the post again by its twitter id so a post deleted since the list loaded is caught
     * before navigating. The list index post is passed on to the detail screen.
     */
    private void sendTwit(final int post) {
        if(witterInfos!=null && witterInfos.size()>0) {
            String url = "https://api.gameportal.example/api/"
                    + gettwitter
                    + "userId=" + userId
                    + "&twitterid=" + witterInfos.get(post).getTwitterPropertyInfo().getTwitterId()
                    + "&st=" + StringUtils.toST(st);


            Response.Listener<CommAllReturn> reListener = new Response.Listener<CommAllReturn>() {
                @Override
                public void onResponse(CommAllReturn commAllReturn) {
                    DialgoPressUtils.dismiss();
                    // A null body, code -101 or missing data counts as a server error. Any other
                    // non-zero code is a plain failure, and only code 0 with data proceeds.
                    if (commAllReturn == null || commAllReturn.getCode() == -101 || commAllReturn.getData() == null) {
                        ShowToast.show("服务器异常", activity);
                    } else if (commAllReturn.getCode() != 0) {
                        ShowToast.show("请求失败" + commAllReturn.getMessage(), activity);
                    } else {

                        // Status 0 marks a post that still exists; any other status only shows a
                        // toast.
                        if (commAllReturn.getData()
                                .getTwitterPropertyInfo()
                                .getTwitterStatus() == 0
                                ) {

                            Intent intent = new Intent(activity, DynamicTextActivity.class);
                            // The post is passed through a static field on DynamicTextActivity,
                            // not through the intent; only the position and isindex travel as
                            // extras.
                            DynamicTextActivity.twitter = commAllReturn.getData();
                            intent.putExtra("position", post);
                            intent.putExtra("isindex", false);
                            startActivity(intent);
                            activity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

                        } else {
                            ShowToast.show("该动态已被删除", activity);
                        }
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DialgoPressUtils.dismiss();
                    ShowToast.show("网络访问失败", activity);
                }
            };
            Request<CommAllReturn> request = new MyCustomRequest<>(url, reListener, errorListener, CommAllReturn.class);
            // The progress dialog is shown just before enqueueing, and both callbacks dismiss it.
            DialgoPressUtils.show(activity);
            queue.add(request);
        }
    }
    private void palyerVidio(int post) {

        // Resets the per-playback flags, so the cover image hides on the first onPlay and seeking
        // waits for the new onPrepared.
        isfisplay = true;
        initVidio=false;
        // The PlayerManager is kept across videos; any video it already holds is stopped before
        // the new one starts.
        if (player == null) {
            player = new PlayerManager(activity);
        }
        if (player.isURL()) {
            player.stop();
        }
        View popo = activity.getLayoutInflater().inflate(R.layout.popupview_palyer_vidio, null);
        final PopupWindow window = new PopupWindow(popo, AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        // Focusable plus outside-touchable lets back and outside taps dismiss the popup, which in
        // turn stops playback.
        window.setFocusable(true);//确认默认的dimiss事件
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setOutsideTouchable(true);
        IjkVideoView ijkVideoView = (IjkVideoView) popo.findViewById(R.id.ijkv_comm_follow_video);
        final ImageView imageView = (ImageView) popo.findViewById(R.id.iv_comm_follow_data_vidio);
        final ImageView imageplayer = (ImageView) popo.findViewById(R.id.iv_comm_follow_vidio_payler);
        final RelativeLayout relativeLayout = (RelativeLayout) popo.findViewById(R.id.rl_comm_follow_video);
        final SeekBar progressBar = (SeekBar) popo.findViewById(R.id.pbar_vidio_payler);
        final RotateLoading rotateLoading = (RotateLoading) popo.findViewById(R.id.iv_vidio_loding);
        final TextView tvDitime = (TextView) popo.findViewById(R.id.tv_vidio_dtime);
        final TextView tvTilast = (TextView) popo.findViewById(R.id.tv_vidio_dtime_laset);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the video area toggles pause and play, and the play icon is shown only
                // while paused.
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
                // Times are in milliseconds, so dividing by 1000 shows whole seconds; a 95500 ms
                // video shows 95.
                tvDitime.setText("" + player.getDuration() / 1000);
                tvTilast.setText("" + (player.getDuration() - player.getCurrentPosition()) / 1000);
                    progressBar.setProgress(0);
                initVidio =true;
            }

        });
        player.start();
        rotateLoading.start();
        // Dismissing stops the player and cancels pending ticks (what 1), which would otherwise
        // keep reposting themselves.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (player != null) {
                    player.stop();
                }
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
                    if(initVidio) {
                    // Progress runs from 0 to 100 and is turned into a fraction rounded to two
                    // places. For example, progress 37 on a 200000 ms video seeks to 74000 ms.
                    // Locale.US keeps the decimal point as '.', which Double.valueOf needs.
                    double pros = seekBar.getProgress() / 100.0;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//构造方法的字符格式这里如果小数不足2位,会以0补足.
                    String prosText = decimalFormat.format(pros);//format 返回的是字符串
                    pros = Double.valueOf(prosText);
                    int prs = (int) (player.getDuration() * pros);
                    player.seekTo(prs);
                }else{
                    // Before the player is prepared the duration is not usable, so the bar snaps
                    // back to 0.
                    seekBar.setProgress(0);
                }
            }
        });
        // A new handler replaces the field for each playback; the previous one's ticks were
        // removed on dismiss.
        handlerviddo = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Gives a rounded fraction of elapsed time; 30000 ms of 120000 ms gives
                        // 0.25 and sets the bar to 25.
                        double pros = (double) player.getCurrentPosition() / (double) player.getDuration();
                        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//构造方法的字符格式这里如果小数不足2位,会以0补足.
                        String prosText = decimalFormat.format(pros);//format 返回的是字符串
                        pros = Double.valueOf(prosText);
                        int prsin = (int) (100 * pros);
                        progressBar.setProgress(prsin);

                        if (player.getDuration() > 0)
                            tvTilast.setText("" + (player.getDuration() - player.getCurrentPosition()) / 1000);
                        // Reposts itself, so ticks continue every 500 ms until dismiss or
                        // onDestroy removes them.
                        handlerviddo.sendEmptyMessageDelayed(1, 500);
                        break;
                }
            }
        };

        // A tap anywhere on the popup outside the video area dismisses it, running the dismiss
        // cleanup.
        popo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                window.dismiss();
            }
        });
        // The first tick is queued before the window appears, and the progress loop runs from then
        // on.
        handlerviddo.sendEmptyMessageDelayed(1, 500);
        // Shown relative to the fragment's root view at a 10 px vertical offset, filling the
        // screen.
        window.showAtLocation(view, Gravity.NO_GRAVITY, 0, 10);
    }

}
