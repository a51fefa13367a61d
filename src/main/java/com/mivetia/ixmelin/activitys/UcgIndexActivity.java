/*
 * Home screen that lists hot games and the signed-in user's recently played games. onCreate first
 * draws cached copies from LitePal SQLite tables, then sends two Volley requests whose responses
 * redraw the lists and overwrite that cache. Cache rows are keyed by the account id read from
 * shared preferences, and each row holds a whole response serialized by Gson. The flag isfristSq
 * links the two paths: it is cleared once cached hot games are shown, which stops the hot-game
 * request from showing a progress dialog.
 */
package com.mivetia.ixmelin.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mivetia.ixmelin.adapter.UcgIndexHostAdapter;
import com.mivetia.ixmelin.adapter.UcgIndexNewsAdapter;
import com.mivetia.ixmelin.bean.GameH5Baen;
import com.mivetia.ixmelin.bean.GameH5ZuijData;
import com.mivetia.ixmelin.bean.UcgGameHostData;
import com.mivetia.ixmelin.bean.UcgGameHostRetrun;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.sqlitebean.UcgIndexHostGame;
import com.mivetia.ixmelin.sqlitebean.UcgIndexMyGame;
import com.mivetia.ixmelin.ui.CornersTransform;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.ListViewForScrollView;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class UcgIndexActivity extends BaseActivity {
    private ImageButton ibtnBank;
    /**
     * lsvHost and lsvH5geme show the same data, because both adapters are built on listHost.
     */
    private ListViewForScrollView lsvNews, lsvTime, lsvHost, lsvH5geme;
    private UcgIndexHostAdapter ucgIndexHostAdapter, ucgIndexH5gemeAdapter;
    private UcgIndexNewsAdapter ucgIndexNewsAdapter, ucgIndexTimeAdapter;
    private List<Integer> listNews, listTime, listH5geme;
    private List<UcgGameHostData> listHost;
    private ImageView btnMyGame1, btnMyGame2, btnMyGame3, btnMyGame4;
    private TextView tvMyGame1, tvMyGame2, tvMyGame3, tvMyGame4, tvMyGmae;
    private LinearLayout llMyGame;
    private RequestQueue queue;
    /**
     * preferences supplies the account id and st, and fristPreferences supplies the showShop flag.
     */
    private SharedPreferences preferences, userPreferences, fristPreferences;
    private String st;
    private int userId;
    /**
     * Read from the key "showShop", defaulting to true when it was never stored.
     */
    private boolean isShwoShop; //是否现实了积分商城。
    /**
     * Stays true until findHostGame shows cached hot games; while true, initHostGamesend shows a
     * progress dialog and its listeners dismiss it.
     */
    private boolean isfristSq = true;
    /**
     * Opened lazily through Connector.getDatabase before each LitePal read or write.
     */
    private SQLiteDatabase db;//sqlite数据库

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ucg_index);
        // The order matters: initData must build listHost and read userId and st before initView
        // hands them to the adapters. initfindSqlite must run before initSend, so that isfristSq
        // is settled before the hot-game request decides whether to show the dialog.
        finds();
        initData();
        initView();
        initListener();
        initfindSqlite();
        initSend();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            // The filter accepts every request, so all pending calls are cancelled and their
            // listeners do not touch the views of a destroyed activity.
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            queue.stop();
        }
    }

    /**
     * 数据库查询获取保存的数据
     */
    private void initfindSqlite() {
        findHostGame();
        findMyGame();
    }

    /**
     * Parses the first cached row for this userId back into UcgGameHostRetrun. listHost is
     * replaced only when the code is 0 and the data is non-null, and both adapters are notified
     * because they share that list.
     */
    private void findHostGame() {
        List<UcgIndexHostGame> listHostdata = findSqliteDynamicHostgame();
        if (listHostdata != null && listHostdata.size() > 0) {
            UcgIndexHostGame hostGame = listHostdata.get(0);
            UcgGameHostRetrun hostRetrun = new Gson().fromJson(hostGame.getTwitterData(), UcgGameHostRetrun.class);
            if (hostRetrun.getCode() == 0) {
                if (hostRetrun.getData() != null) {
                    listHost.clear();
                    listHost.addAll(hostRetrun.getData());
                    ucgIndexHostAdapter.notifyDataSetChanged();
                    ucgIndexH5gemeAdapter.notifyDataSetChanged();
                    // Cached content is already on screen, so the network refresh that follows
                    // runs without the blocking dialog.
                    isfristSq = false;

                }
            }

        }
    }

    /**
     * Same cache path for recent games: the first row is parsed and drawn only when the code is 0
     * and the data is non-null. On a miss, the bar keeps its layout state until the network
     * answers.
     */
    private void findMyGame() {
        List<UcgIndexMyGame> lsitMygame = findSqliteDynamicMygame();
        if (lsitMygame != null && lsitMygame.size() > 0) {
            UcgIndexMyGame myGame = lsitMygame.get(0);
            GameH5Baen gameH5Baen = new Gson().fromJson(myGame.getTwitterData(), GameH5Baen.class);
            if (gameH5Baen.getCode() == 0) {
                if (gameH5Baen.getData() != null) {
                    initMygame(gameH5Baen);
                }

            }

        }

    }

    private void finds() {
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_login_bank);
        lsvHost = (ListViewForScrollView) findViewById(R.id.lv_ucg_index_host);
        lsvNews = (ListViewForScrollView) findViewById(R.id.lv_ucg_index_news);
        lsvTime = (ListViewForScrollView) findViewById(R.id.lv_ucg_newt_news);
        lsvH5geme = (ListViewForScrollView) findViewById(R.id.lv_ucg_index_H5game);
        btnMyGame1 = (ImageView) findViewById(R.id.btn_ucg_hots_mygame1);
        btnMyGame2 = (ImageView) findViewById(R.id.btn_ucg_hots_mygame2);
        btnMyGame3 = (ImageView) findViewById(R.id.btn_ucg_hots_mygame3);
        btnMyGame4 = (ImageView) findViewById(R.id.btn_ucg_hots_mygame4);
        llMyGame = (LinearLayout) findViewById(R.id.ll_ucg_index_mygame);
        tvMyGmae = (TextView) findViewById(R.id.tv_ucg_index_mygame);
        tvMyGame1 = (TextView) findViewById(R.id.tv_ucg_hots_mygame1);
        tvMyGame2 = (TextView) findViewById(R.id.tv_ucg_hots_mygame2);
        tvMyGame3 = (TextView) findViewById(R.id.tv_ucg_hots_mygame3);
        tvMyGame4 = (TextView) findViewById(R.id.tv_ucg_hots_mygame4);
    }

    /**
     * With no stored account, userId is -1 and st is empty. These values still feed the cache
     * filter and the recent-games URL.
     */
    private void initData() {

        listHost = new ArrayList<>();

        queue = Volley.newRequestQueue(this);
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Activity.MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, Activity.MODE_PRIVATE);
        fristPreferences = getSharedPreferences(Constants.FRIST_APPLOING, Activity.MODE_PRIVATE);
        isShwoShop = fristPreferences.getBoolean("showShop", true);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
    }

    private void initView() {

        // Both host adapters receive the same listHost instance, so one clear and addAll fills
        // both list views.
        ucgIndexHostAdapter = new UcgIndexHostAdapter(this, listHost, st, userId);
        ucgIndexNewsAdapter = new UcgIndexNewsAdapter(this, listNews);
        ucgIndexTimeAdapter = new UcgIndexNewsAdapter(this, listNews);
        ucgIndexH5gemeAdapter = new UcgIndexHostAdapter(this, listHost, st, userId);
        lsvHost.setAdapter(ucgIndexHostAdapter);
        lsvNews.setAdapter(ucgIndexNewsAdapter);
        lsvTime.setAdapter(ucgIndexTimeAdapter);
        lsvH5geme.setAdapter(ucgIndexH5gemeAdapter);

    }

    private void initListener() {
        // One listener serves all five buttons and dispatches on the view id.
        UcgdataListener listener = new UcgdataListener();
        btnMyGame1.setOnClickListener(listener);
        btnMyGame2.setOnClickListener(listener);
        btnMyGame3.setOnClickListener(listener);
        btnMyGame4.setOnClickListener(listener);
        ibtnBank.setOnClickListener(listener);
    }

    /**
     * 跳转游戏的详情页面
     */
    private void gotoGameDetil(int gameid) {
        Intent intent = new Intent(this, UcgGameDataActivity.class);
        // UcgGameDataActivity receives the id under the extra key "gameid".
        intent.putExtra("gameid", gameid);
        startActivity(intent);
    }


    /**
     * Both requests go into the same queue; recent games is added first.
     */
    private void initSend() {

        initMygamesend();
        initHostGamesend();
    }

    private void initHostGamesend() {

        // topN=5 asks the server for the top five hot games.
        String url = "http://api.gamehub.example/game/hotgame/mobile?topN=5";
        Response.Listener<UcgGameHostRetrun> listener = new Response.Listener<UcgGameHostRetrun>() {
            @Override
            public void onResponse(UcgGameHostRetrun ucgGameHostRetrun) {
                // The same isfristSq check guards show and dismiss. The flag does not change after
                // the request is queued, so a shown dialog is always dismissed.
                if (isfristSq) {
                    DialgoPressUtils.dismiss();
                }
                // Only a non-null response with code 0 and non-null data replaces the list. The
                // same response is then written to the cache.
                if (ucgGameHostRetrun != null && ucgGameHostRetrun.getCode() == 0) {
                    if (ucgGameHostRetrun.getData() != null) {
                        listHost.clear();
                        listHost.addAll(ucgGameHostRetrun.getData());
                        ucgIndexHostAdapter.notifyDataSetChanged();
                        ucgIndexH5gemeAdapter.notifyDataSetChanged();
                        saveSqliteHostgame(ucgGameHostRetrun);
                    }

                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isfristSq) {
                    DialgoPressUtils.dismiss();
                }
                // On failure, any cached list already shown stays in place; the toast tells a
                // timeout apart from other errors.
                if (volleyError instanceof TimeoutError) {
                    ShowToast.show(BaseURL.OUTTIME, UcgIndexActivity.this);
                } else {
                    ShowToast.show(BaseURL.ABNORMAL, UcgIndexActivity.this);
                }
            }
        };

        MyCustomRequest<UcgGameHostRetrun> request = new MyCustomRequest<UcgGameHostRetrun>(url, listener,
                errorListener, UcgGameHostRetrun.class);
        Log.i("oye", url);

        if (isfristSq) {
            DialgoPressUtils.show(this);
        }
        queue.add(request);

    }

    private void initMygamesend() {
        String url = "https://api.gamehub.example/Game/GetRecentList?";

        // st is passed through StringUtils.toST before it goes into the query; uid is the raw
        // account id.
        url += "st=" + StringUtils.toST(st) + "&uid=" + userId;

        Response.Listener<GameH5Baen> listener = new Response.Listener<GameH5Baen>() {
            @Override
            public void onResponse(GameH5Baen gameH5Baen) {

                // A null response, a non-zero code, or null or empty data hides the whole my-game
                // section. Only a non-empty result is drawn and cached, so an empty answer leaves
                // the old cache row untouched.
                if (gameH5Baen != null) {
                    if (gameH5Baen.getCode() == 0 && gameH5Baen.getData() != null) {
                        if (gameH5Baen.getData() != null && gameH5Baen.getData().size() > 0) {
                            initMygame(gameH5Baen);
                            saveSqliteMygame(gameH5Baen);
                        } else {
                            handMygame();
                        }

                    } else {
                        handMygame();
                    }
                } else {
                    handMygame();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors also hide the section, even if cached games were drawn a moment earlier.
                handMygame();
                if (volleyError instanceof TimeoutError) {
                    ShowToast.show(BaseURL.OUTTIME, UcgIndexActivity.this);
                } else {
                    ShowToast.show(BaseURL.ABNORMAL, UcgIndexActivity.this);
                }
            }
        };

        MyCustomRequest<GameH5Baen> request = new MyCustomRequest<GameH5Baen>(url, listener,
                errorListener, GameH5Baen.class);

        queue.add(request);

    }

    /**
     * 填充我的游戏栏
     */
    private void initMygame(GameH5Baen gameH5Baen) { //获取游戏的数据
        // All four slots are hidden first, then slot i is shown only when the data size exceeds i.
        // For example, three games make slots 1 to 3 visible and leave slot 4 hidden; entries
        // beyond the fourth are ignored. Each shown button is tagged with its game id for the
        // click listener.
        String url = "http://pic.gamecdn.example/WebGameFiles/GameLogo/";
        btnMyGame1.setVisibility(View.GONE);
        btnMyGame2.setVisibility(View.GONE);
        btnMyGame3.setVisibility(View.GONE);
        btnMyGame4.setVisibility(View.GONE);
        tvMyGame1.setVisibility(View.GONE);
        tvMyGame2.setVisibility(View.GONE);
        tvMyGame3.setVisibility(View.GONE);
        tvMyGame4.setVisibility(View.GONE);

        Random r = new Random();
        long rindex = r.nextLong();
        rindex = 2;
        if (gameH5Baen.getData().size() > 0) {
            tvMyGame1.setVisibility(View.VISIBLE);
            btnMyGame1.setVisibility(View.VISIBLE);
            GameH5ZuijData gamaCentnt = gameH5Baen.getData().get(0);
            int gameCententId = gamaCentnt.getGameId();
            btnMyGame1.setTag(R.id.tag_gameid, gameCententId);
            // For game id 57 this builds the base path followed by "57_3.jpg?r=2". The image is
            // then drawn with corners rounded by CornersTransform at 10.
            String gameImageCentent = url + gamaCentnt.getGameId() + "_3.jpg?r=" + rindex;
            tvMyGame1.setText(gamaCentnt.getGameName());
            Glide.with(this).load(gameImageCentent).transform(new CornersTransform(this, 10)).into(btnMyGame1);
        }
        if (gameH5Baen.getData().size() > 1) {
            tvMyGame2.setVisibility(View.VISIBLE);
            btnMyGame2.setVisibility(View.VISIBLE);
            GameH5ZuijData gamaCentnt = gameH5Baen.getData().get(1);
            int gameCententId = gamaCentnt.getGameId();
            btnMyGame2.setTag(R.id.tag_gameid, gameCententId);
            String gameImageCentent = url + gamaCentnt.getGameId() + "_3.jpg?r=" + rindex;
            tvMyGame2.setText(gamaCentnt.getGameName());
            Glide.with(this).load(gameImageCentent).transform(new CornersTransform(this, 10)).into(btnMyGame2);
        }
        if (gameH5Baen.getData().size() > 2) {
            tvMyGame3.setVisibility(View.VISIBLE);
            btnMyGame3.setVisibility(View.VISIBLE);
            GameH5ZuijData gamaCentnt = gameH5Baen.getData().get(2);
            int gameCententId = gamaCentnt.getGameId();
            btnMyGame3.setTag(R.id.tag_gameid, gameCententId);
            String gameImageCentent = url + gamaCentnt.getGameId() + "_3.jpg?r=" + rindex;
            tvMyGame3.setText(gamaCentnt.getGameName());
            Glide.with(this).load(gameImageCentent).transform(new CornersTransform(this, 10)).into(btnMyGame3);
        }
        if (gameH5Baen.getData().size() > 3) {
            tvMyGame4.setVisibility(View.VISIBLE);
            btnMyGame4.setVisibility(View.VISIBLE);
            GameH5ZuijData gamaCentnt = gameH5Baen.getData().get(3);
            int gameCententId = gamaCentnt.getGameId();
            btnMyGame4.setTag(R.id.tag_gameid, gameCententId);
            String gameImageCentent = url + gamaCentnt.getGameId() + "_3.jpg?r=" + rindex;
            tvMyGame4.setText(gamaCentnt.getGameName());
            Glide.with(this).load(gameImageCentent).transform(new CornersTransform(this, 10)).into(btnMyGame4);
        }

    }

    /**
     * Hides both the slot container and its title text.
     */
    private void handMygame() {
        llMyGame.setVisibility(View.GONE);
        tvMyGmae.setVisibility(View.GONE);
    }

    /**
     * 保存我的游戏数据到数据库
     */
    private void saveSqliteMygame(GameH5Baen gameH5Baen) {
        if (db == null) {//数据库创建没？
            db = Connector.getDatabase();
        }
        if (findSqliteDynamicMygame() != null) {

            updataSqliteDynamicMygame(gameH5Baen);// 更新本地数据库记录

        } else {
            UcgIndexMyGame myGame = new UcgIndexMyGame();
            myGame.setUserId(userId);
            myGame.setTwitterData(new Gson().toJson(gameH5Baen));
            myGame.save();
        }
    }

    /**
     * 更新本地数据库的游戏
     */
    private void updataSqliteDynamicMygame(GameH5Baen gameH5Baen) {
        if (db == null) {//数据库创建没？
            db = Connector.getDatabase();
        }
        // The template carries only twitterData. updateAll writes it to every row whose userId
        // matches, so duplicates for one user all get the same JSON.
        UcgIndexMyGame myGame = new UcgIndexMyGame();
        myGame.setTwitterData(new Gson().toJson(gameH5Baen));
        myGame.updateAll("userId = ?", "" + userId);
    }

    /**
     * 查询我的游戏数据库
     */
    private List<UcgIndexMyGame> findSqliteDynamicMygame() {
        if (db == null) {//数据库创建没？
            db = Connector.getDatabase();
        }
        // userId is bound as a string parameter to the where clause.
        List<UcgIndexMyGame> myGames = DataSupport.where("userId = ?", "" + userId).find(UcgIndexMyGame.class);
        if (myGames == null || myGames.size() <= 0) {
            myGames = null;
        }
        return myGames;
    }

    /**
     * Same upsert as saveSqliteMygame, but for the hot-game table.
     */
    private void saveSqliteHostgame(UcgGameHostRetrun hostRetrun) {
        if (db == null) {//数据库创建没？
            db = Connector.getDatabase();
        }
        if (findSqliteDynamicHostgame() != null) {

            updataSqliteDynamicHostgame(hostRetrun);// 更新本地数据库记录

        } else {
            UcgIndexHostGame hostGame = new UcgIndexHostGame();
            hostGame.setUserId(userId);
            hostGame.setTwitterData(new Gson().toJson(hostRetrun));
            hostGame.save();
        }
    }

    /**
     * 更新本地数据库的游戏
     */
    private void updataSqliteDynamicHostgame(UcgGameHostRetrun hostRetrun) {
        if (db == null) {//数据库创建没？
            db = Connector.getDatabase();
        }
        // Writes the new JSON into every hot-game row that matches this userId.
        UcgIndexHostGame hostGame = new UcgIndexHostGame();
        hostGame.setTwitterData(new Gson().toJson(hostRetrun));
        hostGame.updateAll("userId = ?", "" + userId);
    }

    /**
     * 查询热门游戏数据库
     */
    private List<UcgIndexHostGame> findSqliteDynamicHostgame() {
        if (db == null) {//数据库创建没？
            db = Connector.getDatabase();
        }
        List<UcgIndexHostGame> ucgIndexHostGames = DataSupport.where("userId = ?", "" + userId).find(UcgIndexHostGame.class);
        if (ucgIndexHostGames == null || ucgIndexHostGames.size() <= 0) {
            ucgIndexHostGames = null;
        }
        return ucgIndexHostGames;
    }

    /**
     * Back finishes the activity. Each game button reads the id that initMygame stored as its tag;
     * slots without data are GONE, so they cannot be clicked before a tag is set.
     */
    private class UcgdataListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_login_bank:
                    UcgIndexActivity.this.finish();
                    break;
                case R.id.btn_ucg_hots_mygame1:
                    // The tag is stored as a boxed Integer, and this cast unboxes it.
                    int gameid = (int) v.getTag(R.id.tag_gameid);
                    gotoGameDetil(gameid);
                    break;
                case R.id.btn_ucg_hots_mygame2:
                    int gameid2 = (int) v.getTag(R.id.tag_gameid);
                    gotoGameDetil(gameid2);
                    break;
                case R.id.btn_ucg_hots_mygame3:
                    int gameid3 = (int) v.getTag(R.id.tag_gameid);
                    gotoGameDetil(gameid3);
                    break;
                case R.id.btn_ucg_hots_mygame4:
                    int gameid4 = (int) v.getTag(R.id.tag_gameid);
                    gotoGameDetil(gameid4);
                    break;
            }
        }
    }
}
