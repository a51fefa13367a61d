/*
 * Shows one game's details screen: it reads the account id and st token from preferences and the
 * game id from the launching intent, then requests the game's details over Volley. A successful
 * reply fills the texts, loads two images and, when the game has a positive topic id, fetches the
 * first page of that topic's posts into the embedded list. Tapping a post, or its comment action,
 * fetches that single post and opens it in DynamicTextActivity. The buttons close the screen, show
 * a gift-package dialog, launch the game in GameH5Activity, or open the picture picker to post
 * into the topic. All requests share one queue, and the callbacks rely on fields (st, userId,
 * gameId, topicid, listData) that earlier steps fill in.
 */
package com.mivetia.ixmelin.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.PackageListAdapter;
import com.mivetia.ixmelin.adapter.ThemeDatalistAdapter;
import com.mivetia.ixmelin.bean.CommAllReturn;
import com.mivetia.ixmelin.bean.GameDetaIlsBean;
import com.mivetia.ixmelin.bean.GameDetailsRetrun;
import com.mivetia.ixmelin.bean.GiftPackageBean;
import com.mivetia.ixmelin.bean.GiftPackageRetrun;
import com.mivetia.ixmelin.bean.ThemeDataListBean;
import com.mivetia.ixmelin.bean.ThemeDataListRetun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.photoupload.Bimp;
import com.mivetia.ixmelin.service.SendEstherService;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.ListViewForScrollView;
import com.mivetia.ixmelin.utils.DensityUtil;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.List;
import java.util.Random;

public class GameDetailsActivity extends BaseActivity {
    private RequestQueue queue;
    /**
     * Path fragments ending in "?" so the query parameters can be appended directly after them.
     */
    private String GetGameDetails= "Game/GetGameDetails?";
    private String GiftPackage = "GiftPackage/list?";
    /**
     * preferences supplies the account id and st; both preference objects are also passed to the
     * post list adapter.
     */
    private SharedPreferences preferences,userPreferences;
    private String st;
    /**
     * topicid is set only once the game details arrive, and the comment button and list adapter
     * read it after that.
     */
    private int userId,topicid;
    private int gameId;
    private ImageView ivGamdData;
    private Button btnComntGame,btnStartGame,btnResever;
    private TextView tvGameName,tvConten,tvSynopsis;
    private ImageView ivBank,ivHand;
    /**
     * Holds the topic's posts, although it is named recyclerView and is a ListViewForScrollView.
     */
    private ListViewForScrollView recyclerView;
    /**
     * Base for the game logo images: the game id plus an image suffix is appended to it in initUI.
     */
    private String gameUrl = "http://pic.gamepics.example/WebGameFiles/GameLogo/";
    private PackageListAdapter adapter;

    /**
     * Holds the latest page of posts, so a click position can be mapped back to a twitter id; it
     * stays null until that page loads.
     */
    private List<ThemeDataListBean> listData;



    private String gettopiclist="topic/gettopiclist";
    private String topic="topic/tptwlist?";
    private String gettwitter="twitter/gettwitter?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_details);
        finds();
        initData();
        initViews();
        initSned();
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
        // The queue is created in initData, so this null check covers a screen destroyed before
        // that point; stop halts the queue's dispatchers so no further requests from this screen
        // run.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    private void finds() {
        ivGamdData = (ImageView) findViewById(R.id.iv_game_details_imgdata);
        tvGameName = (TextView) findViewById(R.id.tv_game_details_name);
        tvConten = (TextView) findViewById(R.id.tv_game_details_conten);
        btnResever = (Button)findViewById(R.id.btn_game_details_receive);
        tvSynopsis = (TextView) findViewById(R.id.tv_game_details_synopsis);
        btnStartGame = (Button) findViewById(R.id.btn_game_details_start_game);
        btnComntGame = (Button) findViewById(R.id.btn_game_details_comnt_game);
        ivBank = (ImageView) findViewById(R.id.iv_game_details_bank);
        ivHand = (ImageView) findViewById(R.id.iv_game_details_hand);
        recyclerView=(ListViewForScrollView) findViewById(R.id.ryc_game_ditails_shequ);
    }

    private void initData() {
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME,MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME,MODE_PRIVATE);
        // The id defaults to -1 and st to an empty string when no account is stored; both are
        // still sent in every request URL.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST,"");
        // Defaults to 0 when the intent carries no "gameid", and that 0 is then used in the
        // details, gift and image URLs.
        gameId=getIntent().getIntExtra("gameid",0);
        queue = Volley.newRequestQueue(this);
    }

    private void initViews() {
        // Builds a GET URL with gameId, the st value converted by StringUtils.toST, and uid, e.g.
        // gameId=12 and uid=5 give "...GetGameDetails?gameId=12&st=...&uid=5".
        StringBuilder sb=new StringBuilder();
        sb.append("https://api.h5.portal.example/");
        sb.append(GetGameDetails);
        sb.append("gameId=");
        sb.append(gameId);
        sb.append("&st=");
        sb.append(StringUtils.toST(st));
        sb.append("&uid=");
        sb.append(userId);
        String url=sb.toString();
        Response.Listener<GameDetailsRetrun> listener=new Response.Listener<GameDetailsRetrun>() {
            @Override
            public void onResponse(GameDetailsRetrun gameDetaIls) {
                if(gameDetaIls!=null){
                    // Only code 0 fills the screen; any other code shows the server's message, and
                    // a null reply shows a fixed failure toast.
                    if(gameDetaIls.getCode()==0){
                        initUI(gameDetaIls.getData());
                    }else {
                        ShowToast.show(gameDetaIls.getMessge(),GameDetailsActivity.this);
                    }
                }else{
                    ShowToast.show("获取数据失败",GameDetailsActivity.this);
                }
            }
        };

        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("数据访问失败",GameDetailsActivity.this);
            }
        };

        MyCustomRequest<GameDetailsRetrun> request=new MyCustomRequest<GameDetailsRetrun>(url,listener,errorListener,GameDetailsRetrun.class);
        queue.add(request);
    }

    private void initUI(GameDetaIlsBean gameDetaIls) {
        tvGameName.setText(gameDetaIls.getGameName());
        tvSynopsis.setText(gameDetaIls.getGameDesc());
        tvConten.setText(gameDetaIls.getTypeName());
        // One random long is shared by both image URLs, so each screen opening produces new URLs
        // that Glide's URL-keyed cache has not seen, forcing a fresh download.
        Random r = new Random();
        long rindex = r.nextLong();
        StringBuilder sb=new StringBuilder();
        sb.append(gameUrl);
        sb.append(gameId);
        sb.append("_3.jpg?r=");
        sb.append(rindex);
        String gameImage = sb.toString();
        // Suffix "_3" goes to ivHand and "_6" to ivGamdData; both show the same placeholder until
        // loading finishes.
        Glide.with(getApplicationContext()).load(gameImage).asBitmap().placeholder(R.drawable.test_map_tow).into(ivHand);

        // Reuses the builder by clearing it rather than allocating a second one.
        sb.setLength(0);
        sb.append(gameUrl);
        sb.append(gameId);
        sb.append("_6.jpg?r=");
        sb.append(rindex);
        String imgData = sb.toString();
        Glide.with(getApplicationContext()).load(imgData).asBitmap().placeholder(R.drawable.test_map_tow).into(ivGamdData);


        // Stored before the post list is requested, because the adapter and the comment button
        // both read topicid later.
        topicid = gameDetaIls.getTopicId();


        initTaskData(gameDetaIls.getTopicId());
    }

    private void initTaskData(long topiconid) {
        // A topic id of zero or less hides the comment button and skips the post request, so
        // listData stays null and post clicks do nothing.
        if(topiconid<=0){
            btnComntGame.setVisibility(View.GONE);
        }else {
            btnComntGame.setVisibility(View.VISIBLE);
            StringBuilder sb=new StringBuilder();
            sb.append("https://api.i.community.example/api/");
            sb.append(topic);
            sb.append("topicId=");
            sb.append(topiconid);
            // Asks for a page of 10 posts with orderType and time both set to 0.
            sb.append("&pageSize=10&orderType=0&time=0&");
            sb.append("userId=");
            sb.append(userId);
            sb.append("&st=");
            sb.append(StringUtils.toST(st));
            String url=sb.toString();
            sendTaskData(url);
        }
    }

    private void sendTaskData(String url) {
        Response.Listener<ThemeDataListRetun> listener=new Response.Listener<ThemeDataListRetun>() {
            @Override
            public void onResponse(ThemeDataListRetun dataRetun) {
                // Code -101, like a null reply, is reported as a server error, while other
                // non-zero codes, or code 0 with no data, show the server's message.
                if(dataRetun!=null&&dataRetun.getCode()!=-101){
                    if(dataRetun.getCode()==0&&dataRetun.getData()!=null){
                        initAdapter(dataRetun);
                    }else {
                        ShowToast.show("刷新失败："+dataRetun.getMessage(),GameDetailsActivity.this);
                    }
                }else {
                    ShowToast.show("刷新失败：服务器异常",GameDetailsActivity.this);
                }
            }
        };
        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("刷新失败：网络访问失败",GameDetailsActivity.this);
            }
        };
        MyCustomRequest<ThemeDataListRetun> request=new MyCustomRequest<ThemeDataListRetun>(url,listener,errorListener,ThemeDataListRetun.class);
        queue.add(request);
    }

    private void initAdapter(ThemeDataListRetun dataRetun) {
        // Replaces listData each time a page loads, so click positions always index the list the
        // adapter was built from.
        listData=dataRetun.getData();
        ThemeDatalistAdapter adapter=new ThemeDatalistAdapter(listData,GameDetailsActivity.this,preferences,userPreferences,userId,topicid);
        adapter.setRemebar(0);
        // Only the plun callback does anything here: it opens the post at the given position, just
        // as an item click does.
        adapter.setTuijianListener(new ThemeDatalistAdapter.TuijianListener() {
            @Override
            public void gettuijian(long id) {

            }

            @Override
            public void updata(int post) {

            }

            @Override
            public void plun(int post) {
                sendTwit(post);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list position i is used directly as an index into listData.
                sendTwit(i);
            }
        });

    }

    private void initSned() {

    }

    private void initListener() {
        GameDetailsListerner listerner=new GameDetailsListerner();
        btnResever.setOnClickListener(listerner);
        ivBank.setOnClickListener(listerner);
        btnStartGame.setOnClickListener(listerner);
        btnComntGame.setOnClickListener(listerner);
    }

    /**
     * A single click handler shared by four views, routed by view id.
     */
    private class GameDetailsListerner implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.iv_game_details_bank:
                    GameDetailsActivity.this.finish();
                    break;
                case R.id.btn_game_details_receive:
                    initSendPackage();
                    break;
                case R.id.btn_game_details_start_game:
                    // Passes st, game id and user id as extras for the game page to use.
                    Intent intent=new Intent(GameDetailsActivity.this, GameH5Activity.class);
                    intent.putExtra("st",st);
                    intent.putExtra("gameid",gameId);
                    intent.putExtra("uid",userId);
                    startActivity(intent);
                    break;
                case R.id.btn_game_details_comnt_game:
                    // Opening the picker is blocked while SendEstherService reports a post still
                    // being sent.
                    if(!SendEstherService.issend) {
                        Intent intentas = new Intent(GameDetailsActivity.this, SelectPictureActivity.class);
                        // The topic id is handed over through the static Bimp.topicId field, not
                        // as an intent extra.
                        Bimp.topicId=topicid;
                        intentas.putExtra("inlaiy", 1);
                        startActivity(intentas);
                        overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    }else {
                        ShowToast.show("您有一条推特正在发送，不能进行此操作",GameDetailsActivity.this);
                    }

                    break;
            }
        }
    }

//获取礼包
    private void initSendPackage() {
        // Uses the same base URL and query layout as the details request, but with the GiftPackage
        // path.
        StringBuilder sb=new StringBuilder();
        sb.append("https://api.h5.portal.example/");
        sb.append(GiftPackage);
        sb.append("gameId=");
        sb.append(gameId);
        sb.append("&st=");
        sb.append(StringUtils.toST(st));
        sb.append("&uid=");
        sb.append(userId);
        String url=sb.toString();
        Response.Listener<GiftPackageRetrun> listener=new Response.Listener<GiftPackageRetrun>() {
            @Override
            public void onResponse(GiftPackageRetrun giftPackageRetrun) {
                // The progress dialog shown before the request is dismissed first in both the
                // success and error callbacks, so it never stays on screen.
                DialgoPressUtils.dismiss();
                if(giftPackageRetrun!=null){
                    if(giftPackageRetrun.getCode()==0){
                        showReceiveDialog(giftPackageRetrun);
                    }else {
                        ShowToast.show(giftPackageRetrun.getMessage(),GameDetailsActivity.this);
                    }
                }else{
                    ShowToast.show("获取数据失败",GameDetailsActivity.this);
                }
            }
        };

        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialgoPressUtils.dismiss();
                ShowToast.show("数据访问失败",GameDetailsActivity.this);
            }
        };

        MyCustomRequest<GiftPackageRetrun> request=new MyCustomRequest<GiftPackageRetrun>(url,listener,errorListener,GiftPackageRetrun.class);
        // Shown just before the request is queued; each callback above dismisses it.
        DialgoPressUtils.show(GameDetailsActivity.this);
        queue.add(request);
    }

    private void showReceiveDialog(GiftPackageRetrun giftPackageRetrun) {
        View view=View.inflate(this,R.layout.dialog_receive,null);
        // A Dialog is used here; its content view is the inflated dialog_receive layout.
        final Dialog dialog=new Dialog(this,R.style.dialog);
        dialog.getWindow().setContentView(view);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.ryc_game_dialog_data);
        TextView normal=(TextView) view.findViewById(R.id.tv_dialog_receive_nor);
        int hent;
        List<GiftPackageBean> lisData=giftPackageRetrun.getData();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is kept in a field; its award callback closes the dialog unless the activity
        // is already finishing.
        adapter = new PackageListAdapter(lisData, this, st, userId,new PackageListAdapter.PackageLsitener() {
            @Override
            public void OnAward() {
                if(!GameDetailsActivity.this.isFinishing())
                    dialog.dismiss();
            }
        });
        normal.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(adapter);

        // Height in dp is 66 per package, capped at 231 (three and a half rows) for more than
        // three packages. For example, 2 packages give 132 and 5 give 231. An empty list gives 66
        // and shows the "normal" text in place of the list.
        if (lisData.size() > 3){
            hent = 231;
        }else if(lisData.size()<=0){
            hent=66;
            normal.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            hent = lisData.size() * 66;
        }

        dialog.show();
       // The size is applied after show(), converting 280 by hent dp to pixels.
       dialog.getWindow().setLayout(DensityUtil.dip2px(this,280),DensityUtil.dip2px(this,hent));
    }


    /**
     * 获取推特详细信息
     */
    private void sendTwit(int i) {
        // Does nothing until a post page has loaded; the position then selects the post whose
        // twitter id goes into the request.
        if(listData!=null&&listData.size()>0) {//跳转详页
            StringBuilder sb=new StringBuilder();
            sb.append("https://api.i.community.example/api/");
            sb.append(gettwitter);
            sb.append("userId=");
            sb.append(userId);
            sb.append("&twitterid=");
            sb.append(listData.get(i).getTwitterForClientInfo().getTwitterPropertyInfo().getTwitterId());
            sb.append("&st=");
            sb.append(StringUtils.toST(st));
            String url=sb.toString();
            Response.Listener<CommAllReturn> listener=new Response.Listener<CommAllReturn>() {
                @Override
                public void onResponse(CommAllReturn commAllReturn) {
                    DialgoPressUtils.dismiss();
                    // A null reply, code -101 or missing data counts as a server error. Otherwise
                    // code 0 with twitter status 0 opens the post, any other status shows a
                    // deleted-post toast, and any other code shows the server's message.
                    if(commAllReturn!=null&&commAllReturn.getCode()!=-101&&commAllReturn.getData()!=null){
                        if(commAllReturn.getCode()==0){
                            if(commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus()==0){
                                Intent intent = new Intent(GameDetailsActivity.this, DynamicTextActivity.class);
                                // The post object goes to DynamicTextActivity through its static
                                // twitter field, set before the activity starts, while position
                                // and flags go as extras.
                                DynamicTextActivity.twitter=commAllReturn.getData();
                                intent.putExtra("position", i);
                                intent.putExtra("isindex", true);
                                intent.putExtra("isplun", false);
                                intent.putExtra("isshow", false);
                                startActivity(intent);
                                overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                            }else {
                                ShowToast.show("该动态已被删除",GameDetailsActivity.this);
                            }
                        }else {
                            ShowToast.show("请求失败"+commAllReturn.getMessage(),GameDetailsActivity.this);
                        }
                    }else {
                        ShowToast.show("服务器异常",GameDetailsActivity.this);
                    }
                }
            };

            Response.ErrorListener errorListener=new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DialgoPressUtils.dismiss();
                    ShowToast.show("网络访问失败",GameDetailsActivity.this);
                }
            };

            MyCustomRequest<CommAllReturn> request=new MyCustomRequest<CommAllReturn>(url,listener,errorListener,CommAllReturn.class);
            // Progress is shown before queuing; both callbacks dismiss it.
            DialgoPressUtils.show(GameDetailsActivity.this);
            queue.add(request);
        }
    }
}
