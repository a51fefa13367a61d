/*
 * Shows one game's detail page: the game id comes from the launching intent, and three requests
 * started together in onCreate fill the page from the network. The details response sets the name,
 * description, type and two images, then supplies a topic id that starts a fourth request for that
 * topic's posts. A second request fills up to three hot-game slots, and a third appends gift
 * packages to a list. All requests share one Volley queue created in initData and cancelled in
 * onDestroy. Clicks on the start button, hot-game slots and posts launch other activities, passing
 * data through intent extras or static fields.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.mivetia.ixmelin.adapter.ThemeDatalistAdapter;
import com.mivetia.ixmelin.adapter.UcgIndexHostAdapter;
import com.mivetia.ixmelin.adapter.UcgPnorNewsAdapter;
import com.mivetia.ixmelin.bean.CommAllReturn;
import com.mivetia.ixmelin.bean.GameDetaIlsBean;
import com.mivetia.ixmelin.bean.GameDetailsRetrun;
import com.mivetia.ixmelin.bean.GameH5Baen;
import com.mivetia.ixmelin.bean.GameH5ZuijData;
import com.mivetia.ixmelin.bean.GiftPackageBean;
import com.mivetia.ixmelin.bean.GiftPackageRetrun;
import com.mivetia.ixmelin.bean.ThemeDataListBean;
import com.mivetia.ixmelin.bean.ThemeDataListRetun;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.photoupload.Bimp;
import com.mivetia.ixmelin.service.SendEstherService;
import com.mivetia.ixmelin.ui.CornersTransform;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.ListViewForScrollView;
import com.mivetia.ixmelin.ui.StarBar;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/***
 * 游戏详情
 */
public class UcgGameDataActivity extends BaseActivity {
    /**
     * Shows the whole-number score chosen in initData, next to the star bar set from the same
     * switch.
     */
    private TextView  tvNulber;
    private StarBar starBar;
    private RequestQueue queue;
    /**
     * Relative path ending in '?', so initSend appends gameId, st and uid straight after it.
     */
    private String GetGameDetails="Game/GetGameDetails?";
    /**
     * Account id read in initData; -1 when no account is stored. Every request URL carries it as
     * uid or userId.
     */
    private int userId;
    /**
     * Session value read in initData, empty when absent; URLs get it through StringUtils.toST,
     * while intents and the gift adapter get it unchanged.
     */
    private String st;
    private ListViewForScrollView lsvPnor;
    private ListViewForScrollView lsvHost;
    private SharedPreferences preferences;      //偏好设置
    private SharedPreferences userPreferences;   //偏好设置
    /**
     * Game shown on this page, from the "gameid" intent extra; 0 when the extra is missing.
     */
    private int gameId;
    private ImageView ivUcgData,ivBank,ivHand;
    private TextView tvSynopsis,tvConten,tvGameName;
    private Button btnStartGame,btnComntGame;
    /**
     * Gift packages; the same list object is handed to ucgPnorNewsAdapter, so appending to it and
     * notifying refreshes the list view.
     */
    private List<GiftPackageBean>listPnor;
    private List<GameH5ZuijData>listHost;
    private String GiftPackage="GiftPackage/list?";
    private UcgIndexHostAdapter ucgIndexHostAdapter;
    private UcgPnorNewsAdapter ucgPnorNewsAdapter;
    /**
     * Posts of the game's topic, replaced on each feed response; sendTwit indexes into it by
     * adapter position.
     */
    private  List<ThemeDataListBean> listData;
    private String gettopiclist="topic/gettopiclist";
    private String topic="topic/tptwlist?";//获取话题动态
    private ThemeDatalistAdapter themeAdapter;
    private String gettwitter="twitter/gettwitter?";//查看推特

    /**
     * Topic id from the details response; 0 until that response arrives. Read by the comment
     * button and the post adapter.
     */
    private int topicid;
    private ListViewForScrollView recyclerView;
    /**
     * Base for game images; a file name is built from the game id plus a suffix such as _3.jpg.
     */
    private String gameUrl = "http://pictures.example/WebGameFiles/GameLogo/";
    private ImageView ivHostGame1;
    private ImageView ivHostGame2;
    private ImageView ivHostGame3;
    private TextView tvHostGame1;
    private TextView tvHostGame2;
    private TextView tvHostGame3;
    /**
     * Small start icons beside each hot-game slot; each gets the same game id tag as its slot
     * image.
     */
    private ImageView ivStartGame1,ivStartGame2,ivStartGame3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ucg_game_data);
        // finds must run first because initData writes into tvNulber and starBar. initData must
        // come next because it creates the queue and reads st and userId, which the adapter and
        // every URL use.
        finds();
        initData();
        // Builds the gift list and its adapter before initSendPackage's response can append to it.
        initView();
        initLstener();
        // These requests run concurrently, so their responses may arrive in any order; each
        // response touches only its own views.
        initSend();
        initHostGamesend();
        initSendPackage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            // A filter that matches every request cancels all pending ones, so Volley delivers no
            // callback to the finished activity. stop then halts the queue's dispatcher threads.
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            queue.stop();
        }
    }

    private void finds() {
        tvNulber= (TextView) findViewById(R.id.nulber);
        starBar= (StarBar) findViewById(R.id.starBar);
        lsvPnor= (ListViewForScrollView) findViewById(R.id.lv_ucg_game_detil_libao);
        ivUcgData= (ImageView) findViewById(R.id.iv_ucg_details_imgdata);
        ivBank= (ImageView) findViewById(R.id.iv_ucg_details_bank);
        tvSynopsis= (TextView) findViewById(R.id.tv_ucg_details_synopsis);
        ivHand= (ImageView) findViewById(R.id.iv_ucg_details_hand);

        tvConten= (TextView) findViewById(R.id.tv_ucg_details_conten);
        tvGameName= (TextView) findViewById(R.id.tv_ucg_details_name);
        btnStartGame= (Button) findViewById(R.id.btn_ucg_details_start_game);
        btnComntGame= (Button) findViewById(R.id.btn_ucg_details_comnt_game);
        recyclerView= (ListViewForScrollView) findViewById(R.id.lv_ucg_game_detil_news);

        ivHostGame1= (ImageView) findViewById(R.id.btn_ucg_datil_hotgame1);
        ivHostGame2= (ImageView)findViewById(R.id.btn_ucg_datil_hotgame2);
        ivHostGame3= (ImageView) findViewById(R.id.btn_ucg_datil_hotgame3);
        tvHostGame1= (TextView) findViewById(R.id.tv_ucg_datil_hotgame1);
        tvHostGame2= (TextView) findViewById(R.id.tv_ucg_datil_hotgame2);
        tvHostGame3= (TextView) findViewById(R.id.tv_ucg_datil_hotgame3);
        ivStartGame1= (ImageView) findViewById(R.id.iv_ucg_game_detil_stary1);
        ivStartGame2= (ImageView) findViewById(R.id.iv_ucg_game_detil_stary2);
        ivStartGame3= (ImageView) findViewById(R.id.iv_ucg_game_detil_stary3);
    }

    private void initData() {
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");

        gameId=getIntent().getIntExtra("gameid",0);
        // Default is a score of 8 and 4 stars, and only the four ids below change it. For example,
        // gameId 1000155 gives 9 and 4.5 stars, while an unlisted id such as 0 keeps 8 and 4.
        int mark=8;
        float markStart=4;
        switch (gameId){
            case 1000152:
                mark=9;
                markStart=4.5f;
                break;
            case 1000155:
                mark=9;
                markStart=4.5f;
                break;
            case 1000157:
                mark=8;
                markStart=4f;
                break;
            case 1000168:
                mark=8;
                markStart=4f;
                break;
        }
        // The queue must exist before onCreate calls the send methods, since each of them adds to
        // it.
        queue = Volley.newRequestQueue(this);
        tvNulber.setText(mark+"");
        starBar.setStarMark(markStart);
    }

    private void initView() {
        listPnor=new ArrayList<>();
        // The adapter receives st and userId here, which initData has already read.
        ucgPnorNewsAdapter=new UcgPnorNewsAdapter(this,listPnor,st,userId);
        lsvPnor.setAdapter(ucgPnorNewsAdapter);
    }

    private void initLstener() {
        // One listener handles the back image and both buttons; the hot-game views get their own
        // instance in initHostGameUI.
        GameDetailsListerner listerner=new GameDetailsListerner();
        ivBank.setOnClickListener(listerner);
        btnStartGame.setOnClickListener(listerner);
        btnComntGame.setOnClickListener(listerner);
    }

    /**
     * Opens the H5 game screen for the given id with the same extras the start button sends for
     * the current game: st, gameid and uid.
     */
    private void startH5Game(int gameid) {
        Intent intent=new Intent(this, GameH5Activity.class);
        intent.putExtra("st",st);
        intent.putExtra("gameid",gameid);
        intent.putExtra("uid",userId);
        startActivity(intent);
    }

    /**
     * Dispatches clicks by view id. One class serves the fixed buttons and the hot-game views,
     * which carry their game id as a tag.
     */
    private class GameDetailsListerner implements  View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_ucg_details_bank:
                    finish();
                    break;
                case R.id.btn_ucg_details_start_game:
                    // Launches the current game, building the same intent that startH5Game builds.
                    Intent intent=new Intent(UcgGameDataActivity.this,GameH5Activity.class);
                    intent.putExtra("st",st);
                    intent.putExtra("gameid", gameId);
                    intent.putExtra("uid",userId);
                    startActivity(intent);
                    break;
                case R.id.btn_ucg_datil_hotgame1:
                case R.id.iv_ucg_game_detil_stary1:
                    // The tag is set in initHostGameUI when the slot is filled. Unfilled slots are
                    // GONE and so receive no clicks.
                    int gameid= (int) v.getTag(R.id.tag_gameid);
                    startH5Game(gameid);
                    break;
                case R.id.btn_ucg_datil_hotgame2:
                case R.id.iv_ucg_game_detil_stary2:
                     gameid= (int) v.getTag(R.id.tag_gameid);
                    startH5Game(gameid);
                    break;
                case R.id.btn_ucg_datil_hotgame3:
                case R.id.iv_ucg_game_detil_stary3:
                    gameid= (int) v.getTag(R.id.tag_gameid);
                    startH5Game(gameid);
                    break;
                case R.id.btn_ucg_details_comnt_game:
                    // issend is a static flag shared with the sending service. While it is set,
                    // the picture picker is not opened and a toast is shown instead.
                    if (!SendEstherService.issend){
                        intent=new Intent(UcgGameDataActivity.this,SelectPictureActivity.class);
                        // The topic id is handed over through a static field rather than an extra,
                        // so it is set before the activity starts; it is 0 if the details response
                        // has not arrived.
                        Bimp.topicId  = topicid;
                        intent.putExtra("inlaiy",1);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    }else{
                       ShowToast.show("您有一条推特正在发送，不能进行此操作",UcgGameDataActivity.this);
                    }
                    break;
            }
        }
    }

    private void initSend() {
        // Game id and user id go into the query directly; only st passes through toST first.
        String url = "https://h5api.example/" + GetGameDetails+"gameId="+gameId+"&st="+ StringUtils.toST(st)+"&uid="+userId;

        Response.Listener<GameDetailsRetrun> listener = new Response.Listener<GameDetailsRetrun>() {
            @Override
            public void onResponse(GameDetailsRetrun gameDetaIls) {
                // A null response and a non-zero code both end in a toast; only code 0 reaches
                // initUI.
                if (gameDetaIls != null) {
                    if (gameDetaIls.getCode() == 0) {
                        initUI(gameDetaIls.getData());
                    } else {
                        ShowToast.show(gameDetaIls.getMessge(), UcgGameDataActivity.this);
                    }
                } else {
                    ShowToast.show("获取数据失败", UcgGameDataActivity.this);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley error, timeouts included, gives the same toast here, while
                // initHostGamesend tells timeouts apart.
                ShowToast.show("数据访问失败", UcgGameDataActivity.this);
            }
        };
        MyCustomRequest<GameDetailsRetrun> request = new MyCustomRequest<GameDetailsRetrun>(url, listener, errorListener, GameDetailsRetrun.class);
        queue.add(request);
    }

    private void initUI(GameDetaIlsBean data) {
        tvGameName.setText(data.getGameName());
        tvSynopsis.setText(data.getGameDesc());
        tvConten.setText(data.getTypeName());
        // One random long is appended as the r parameter to both image URLs. Each URL then differs
        // between loads, so a copy cached under an earlier URL is not reused.
        Random r = new Random();
        long  rindex  = r.nextLong();
        // _3 goes into ivHand and _6 into ivUcgData for the same game id; e.g. gameId 1000152
        // loads .../1000152_3.jpg?r= followed by the random value. The placeholder shows until
        // loading finishes.
        String gameImage = gameUrl + gameId + "_3.jpg?r=" + rindex;
        Glide.with(getApplicationContext()).load(gameImage).asBitmap()
                .placeholder(R.drawable.test_map_tow)
                .into(ivHand);

        String imgData=gameUrl + gameId + "_6.jpg?r=" + rindex;
        Glide.with(getApplicationContext()).load(imgData).asBitmap()
                .placeholder(R.drawable.test_map_tow)
                .into(ivUcgData);
        // Stored before the feed request so the comment button and the post adapter use the same
        // topic.
        topicid=data.getTopicId();
        initTaskData(data.getTopicId());
    }

    private void initTaskData(long topiconid) {
        // A topic id of 0 or less hides the comment button and requests no feed.
        if (topiconid<=0){
            btnComntGame.setVisibility(View.GONE);
        }else{
            btnComntGame.setVisibility(View.VISIBLE);
            // Asks for one page of 10 posts, with orderType and time fixed at 0.
            String  url= "https://community-api.example/api/"+topic+"topicId="+topiconid+"&pageSize=10&orderType=0&time=0&userId="+userId+"&st="+StringUtils.toST(st);
            sendTaskData(url);
        }
    }

    private void sendTaskData(String url) {
        Response.Listener<ThemeDataListRetun> listener=new Response.Listener<ThemeDataListRetun>() {
            @Override
            public void onResponse(ThemeDataListRetun dataRetun) {
                // A code of -101 is handled like a null response, as a server failure. Any other
                // non-zero code, or missing data, shows the server's message.
                if (dataRetun!=null &&dataRetun.getCode()!=-101 ){
                    if (dataRetun.getCode()==0&&dataRetun.getData()!=null){
                        initAdapter(dataRetun);
                    }else{
                        ShowToast.show("刷新失败："+dataRetun.getMessage(),UcgGameDataActivity.this);
                    }
                }else{
                    ShowToast.show("刷新失败：服务器异常",UcgGameDataActivity.this);
                }
            }
        };
        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("刷新失败：网络访问失败",UcgGameDataActivity.this);
            }
        };


        MyCustomRequest<ThemeDataListRetun>request=new MyCustomRequest<>(url,listener,errorListener,ThemeDataListRetun.class);
        queue.add(request);
    }
    private void initAdapter(ThemeDataListRetun dataRetun) {
        // A fresh adapter is built on every feed response rather than refilling an old one.
        listData=dataRetun.getData();
        themeAdapter=new ThemeDatalistAdapter(listData,this,preferences,userPreferences,userId,topicid);
        themeAdapter.setRemebar(0);
        themeAdapter.setTuijianListener(new ThemeDatalistAdapter.TuijianListener() {
            @Override
            public void gettuijian(long firstId) {

            }

            @Override
            public void updata(int post) {
                // Removes the post at the reported position from the list the adapter shares, then
                // redraws.
                listData.remove(post);
                if (themeAdapter!=null){
                    themeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void plun(int post) {
                // Both this callback and a row click reload the post through sendTwit before
                // opening it, so a deleted post is caught.
                sendTwit(post);
            }
        });
        recyclerView.setAdapter(themeAdapter);
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sendTwit(position);
            }
        });
    }

    private void initHostGamesend() {
        // Requests the top three hot games; the response drives initHostGameUI.
        String url="http://h5api.example/game/GetHotGames?topN=3";
        Response.Listener<GameH5Baen>listener=new Response.Listener<GameH5Baen>() {
            @Override
            public void onResponse(GameH5Baen gameH5Baen) {
                // Failure codes and empty data are dropped without a message; only network errors
                // show a toast.
                if (gameH5Baen!=null&&gameH5Baen.getCode()==0&&gameH5Baen.getData()!=null){
                    Log.i("oye","gameH5BaengameH5Baen");
                    initHostGameUI(gameH5Baen);
                }
            }
        };
        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Timeouts get their own message; every other Volley error gets the general one.
                if(volleyError instanceof TimeoutError){
                    ShowToast.show(BaseURL.OUTTIME,UcgGameDataActivity.this);
                }else{
                    ShowToast.show(BaseURL.ABNORMAL,UcgGameDataActivity.this);
                }
            }
        };
        MyCustomRequest<GameH5Baen>request=new MyCustomRequest<>(url,listener,errorListener,GameH5Baen.class);
        Log.i("oye",url);
        queue.add(request);
    }



    private void initHostGameUI(GameH5Baen gameH5Baen) {
        String gameUrl="http://pictures.example/WebGameFiles/GameLogo/";
        // All nine slot views start hidden, and each slot is shown only when the list reaches it.
        // With two games, slots one and two show and slot three stays GONE.
        ivHostGame1.setVisibility(View.GONE);
        ivHostGame2.setVisibility(View.GONE);
        ivHostGame3.setVisibility(View.GONE);
        ivStartGame1.setVisibility(View.GONE);
        ivStartGame2.setVisibility(View.GONE);
        ivStartGame3.setVisibility(View.GONE);
        tvHostGame1.setVisibility(View.GONE);
        tvHostGame2.setVisibility(View.GONE);
        tvHostGame3.setVisibility(View.GONE);

        Random r = new Random();
        // One random value serves all three slot images in this response.
        long  rindex  =  r.nextLong();
        GameH5ZuijData gamaCentnt = null;
        //显示推荐的前三游戏
        if (gameH5Baen.getData().size()  > 0){
            tvHostGame1.setVisibility(View.VISIBLE);
            ivHostGame1.setVisibility(View.VISIBLE);
            ivStartGame1.setVisibility(View.VISIBLE);
            gamaCentnt =  gameH5Baen.getData().get(0);
            int gameCententId = gamaCentnt.getGameId();
            // The id goes onto both the image and the start icon under the same tag key, which
            // GameDetailsListerner reads back.
            ivStartGame1.setTag(R.id.tag_gameid,gameCententId);
            ivHostGame1.setTag(R.id.tag_gameid,gameCententId);

            String gameImageCentent = gameUrl + gamaCentnt.getGameId() + "_3.jpg?r=" + rindex;
            tvHostGame1.setText(gamaCentnt.getGameName());
            // Glide.with(this) ties these loads to this activity's lifecycle, and 8 is passed to
            // CornersTransform.
            Glide.with(this)
                    .load(gameImageCentent)
                    .transform(new CornersTransform(this, 8))
                    .into(ivHostGame1);
        }
        // Second slot, filled only when at least two games came back.
        if (gameH5Baen.getData().size()  > 1){
            tvHostGame2.setVisibility(View.VISIBLE);
            ivHostGame2.setVisibility(View.VISIBLE);
            ivStartGame2.setVisibility(View.VISIBLE);
            gamaCentnt =   gameH5Baen.getData().get(1);
            int gameCententId = gamaCentnt.getGameId();
            ivStartGame2.setTag(R.id.tag_gameid,gameCententId);
            ivHostGame2.setTag(R.id.tag_gameid,gameCententId);
            String gameImageCentent = gameUrl + gamaCentnt.getGameId() + "_3.jpg?r=" + rindex;
            tvHostGame2.setText(gamaCentnt.getGameName());
            Glide.with(this)
                    .load(gameImageCentent)
                    .transform(new CornersTransform(this, 8))
                    .into(ivHostGame2);
        }
        // Third slot, filled only when all three games came back.
        if (gameH5Baen.getData().size() > 2){
            tvHostGame3.setVisibility(View.VISIBLE);
            ivHostGame3.setVisibility(View.VISIBLE);
            ivStartGame3.setVisibility(View.VISIBLE);
            gamaCentnt =   gameH5Baen.getData().get(2);
            int gameCententId = gamaCentnt.getGameId();
            ivStartGame3.setTag(R.id.tag_gameid,gameCententId);
            ivHostGame3.setTag(R.id.tag_gameid,gameCententId);
            String gameImageCentent = gameUrl + gamaCentnt.getGameId() + "_3.jpg?r=" + rindex;
            tvHostGame3.setText(gamaCentnt.getGameName());
            Glide.with(this)
                    .load(gameImageCentent)
                    .transform(new CornersTransform(this, 8))
                    .into(ivHostGame3);
        }
        // Listeners go on all six views even when a slot stays hidden; a GONE view gets no clicks,
        // so onClick reads a tag only from filled slots.
        GameDetailsListerner listerner=new GameDetailsListerner();
        ivStartGame1.setOnClickListener(listerner);
        ivStartGame2.setOnClickListener(listerner);
        ivStartGame3.setOnClickListener(listerner);
        ivHostGame1.setOnClickListener(listerner);
        ivHostGame2.setOnClickListener(listerner);
        ivHostGame3.setOnClickListener(listerner);
    }

    private void initSendPackage() {
        // Same query shape as initSend, against the gift-package path.
        String url = "https://h5api.example/" + GiftPackage+"gameId="+gameId+"&st="+StringUtils.toST(st)+"&uid="+userId;

        Response.Listener<GiftPackageRetrun> listener = new Response.Listener<GiftPackageRetrun>() {
            @Override
            public void onResponse(GiftPackageRetrun giftPackageRetrun) {
               // The progress dialog shown when the request is queued is dismissed first in both
               // callbacks, whatever the outcome.
               DialgoPressUtils.dismiss();
                if (giftPackageRetrun != null) {
                    if (giftPackageRetrun.getCode() == 0) {
                        initLsitLibao(giftPackageRetrun);
                    } else {
                        ShowToast.show(giftPackageRetrun.getMessage(), UcgGameDataActivity.this);
                    }
                } else {
                    ShowToast.show("获取数据失败", UcgGameDataActivity.this);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
              DialgoPressUtils.dismiss();
                ShowToast.show("数据访问失败", UcgGameDataActivity.this);
            }
        };
        MyCustomRequest<GiftPackageRetrun> request = new MyCustomRequest<GiftPackageRetrun>(url, listener, errorListener, GiftPackageRetrun.class);
        // Shows the progress dialog that both callbacks dismiss.
        DialgoPressUtils.show(this);
        queue.add(request);
    }

    private void initLsitLibao(GiftPackageRetrun giftRetrun) {
        // Appends rather than replaces, so a later response would add its packages after the
        // earlier ones. The adapter shares this list.
        listPnor.addAll(giftRetrun.getData());
        ucgPnorNewsAdapter.notifyDataSetChanged();
    }


    /**
     * Reloads one post by its position in listData and opens it only if the server still reports
     * it as present.
     */
    private void sendTwit(int post) {
        // Checks only that the list is non-empty; post must also be a valid index into listData.
        if (listData!=null&&listData.size()>0){
            // The twitter id comes from the stored post's nested property info; e.g. position 2
            // requests the third post's id.
            String url="https://community-api.example/api/"+gettwitter+"userId="+userId+"&twitterid="+listData.get(post).getTwitterForClientInfo().getTwitterPropertyInfo().getTwitterId()+"&st="+StringUtils.toST(st);
            Response.Listener<CommAllReturn> listener=new Response.Listener<CommAllReturn>() {
                @Override
                public void onResponse(CommAllReturn commAllReturn) {
                    DialgoPressUtils.dismiss();
                    // Null, -101 or missing data all count as a server failure. Past that check, a
                    // non-zero code shows its message.
                    if (commAllReturn!=null&&commAllReturn.getCode()!=-101&&commAllReturn.getData()!=null){
                        if (commAllReturn.getCode()!=0){
                            ShowToast.show("请求失败"+commAllReturn.getMessage(),UcgGameDataActivity.this);
                        }else{
                            // Status 0 opens the post; any other status shows a deleted-post
                            // toast.
                            if (commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus()==0){
                                Intent intent=new Intent(UcgGameDataActivity.this,DynamicTextActivity.class);
                                // The post is handed over through a static field set before
                                // startActivity; its list position and three boolean flags go as
                                // extras.
                                DynamicTextActivity.twitter=commAllReturn.getData();
                                intent.putExtra("position",post);
                                intent.putExtra("isindex",true);
                                intent.putExtra("isplun",false);
                                intent.putExtra("isshow",false);
                                startActivity(intent);
                                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                            }else{
                                ShowToast.show("该动态已被删除",UcgGameDataActivity.this);
                            }
                        }
                    }else{
                        ShowToast.show("服务器异常",UcgGameDataActivity.this);
                    }
                }
            };
            Response.ErrorListener errorListener=new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DialgoPressUtils.dismiss();
                    ShowToast.show("网络访问失败",UcgGameDataActivity.this);
                }
            };
            MyCustomRequest<CommAllReturn> request=new MyCustomRequest<>(url,listener,errorListener,CommAllReturn.class);
            DialgoPressUtils.show(this);
            queue.add(request);
        }
    }
}
