/*
 * Loads an H5 game. On create it asks the server for the game's details using the caller's st,
 * gameid and uid, then opens the returned GameUrl, with uid and st appended, in a
 * JavaScript-enabled WebView. The progress bar, WebView and error text swap visibility as the
 * request and the page load progress. Tapping the error text retries either the page or the
 * details request, depending on whether gameUrl was ever set, and Back steps through page history
 * before closing.
 */
package com.mivetia.ixmelin.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.bean.GameDetaIlsBean;
import com.mivetia.ixmelin.bean.GameDetailsRetrun;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

/**
 * H5游戏：按 gameid 取游戏详情里的 GameUrl，带上 uid 和 st 在 WebView 里打开。
 * 调用方传 st、gameid、uid。
 */
public class GameH5Activity extends BaseActivity {

    private ImageButton ibtnBank;
    private TextView tvTitle, tvError;
    private WebView webGame;
    private ProgressBar pbarLoding;
    private RequestQueue queue;
    private String st;
    private int gameId;
    private int userId;
    /**
     * Set only after a successful details reply with a non-empty address; while it is null, a
     * retry asks for details again.
     */
    private String gameUrl;
    /**
     * Path and start of the query for the details request, joined to the base address in
     * sendGameDetails.
     */
    private String GetGameDetails = "Game/GetGameDetails?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_h5);
        finds();
        initData();
        initView();
        initListener();
        // Must run last, because it needs the queue from initData and the progress bar from finds,
        // and its reply may call showError or load the WebView.
        sendGameDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        webGame.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        webGame.onPause();
    }

    @Override
    protected void onDestroy() {
        // The queue and the WebView were created by this activity, so both are released here
        // before the activity itself is torn down.
        queue.stop();
        webGame.destroy();
        super.onDestroy();
    }

    private void finds() {
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_game_h5_bank);
        tvTitle = (TextView) findViewById(R.id.tv_game_h5_title);
        tvError = (TextView) findViewById(R.id.tv_game_h5_error);
        webGame = (WebView) findViewById(R.id.web_game_h5);
        pbarLoding = (ProgressBar) findViewById(R.id.pbar_game_h5);
    }

    private void initData() {
        st = getIntent().getStringExtra("st");
        // When extras are missing, gameid defaults to 0 and uid to -1, and these values are still
        // sent.
        gameId = getIntent().getIntExtra("gameid", 0);
        userId = getIntent().getIntExtra("uid", -1);
        queue = Volley.newRequestQueue(this);
    }

    private void initView() {
        WebSettings webSetting = webGame.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        // Pages are always fetched from the network, never from the WebView cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webGame.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets links load inside this WebView instead of being handed to
                // another app.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pbarLoding.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pbarLoding.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error hides the WebView and shows the tap-to-retry text.
                showError();
            }
        });
    }

    private void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ibtn_game_h5_bank:
                        finish();
                        overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
                        break;
                    case R.id.tv_game_h5_error:
                        // 有地址就重新加载页面，没有就重新取游戏详情
                        tvError.setVisibility(View.GONE);
                        webGame.setVisibility(View.VISIBLE);
                        if (gameUrl != null) {
                            // Reloads the full address, which already has uid and st appended.
                            webGame.loadUrl(gameUrl);
                        } else {
                            sendGameDetails();
                        }
                        break;
                }
            }
        };
        ibtnBank.setOnClickListener(listener);
        tvError.setOnClickListener(listener);
    }

    /**
     * 游戏详情，取游戏名和游戏地址
     */
    private void sendGameDetails() {
        String url = "https://api.h5.portal.example/" + GetGameDetails + "gameId=" + gameId
                + "&st=" + StringUtils.toST(st) + "&uid=" + userId;
        Response.Listener<GameDetailsRetrun> listener = new Response.Listener<GameDetailsRetrun>() {
            @Override
            public void onResponse(GameDetailsRetrun gameDetails) {
                if (gameDetails == null) {
                    showError();
                    ShowToast.show("获取数据失败", GameH5Activity.this);
                } else if (gameDetails.getCode() != 0) {
                    showError();
                    ShowToast.show(gameDetails.getMessge(), GameH5Activity.this);
                } else {
                    startGame(gameDetails.getData());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showError();
                // A timeout gets its own message; every other network failure gets the general
                // one.
                if (volleyError instanceof TimeoutError) {
                    ShowToast.show(BaseURL.OUTTIME, GameH5Activity.this);
                } else {
                    ShowToast.show(BaseURL.ABNORMAL, GameH5Activity.this);
                }
            }
        };
        MyCustomRequest<GameDetailsRetrun> request = new MyCustomRequest<GameDetailsRetrun>(url, listener,
                errorListener, GameDetailsRetrun.class);
        // The spinner stays up until a page finishes loading or showError hides it.
        pbarLoding.setVisibility(View.VISIBLE);
        queue.add(request);
    }

    /**
     * 游戏地址后面带上玩家的 uid 和 st，例如 "http://g.example/play?s=1" 变成
     * "http://g.example/play?s=1&uid=5&st=..."
     */
    private void startGame(GameDetaIlsBean game) {
        if (game == null || TextUtils.isEmpty(game.getGameUrl())) {
            showError();
            ShowToast.show("游戏暂未开放", this);
            return;
        }
        tvTitle.setText(game.getGameName());
        // Example: a GameUrl with no '?', such as '/play', becomes '/play?uid=5&st=...', so the
        // added query always starts with the right separator.
        String separator = game.getGameUrl().contains("?") ? "&" : "?";
        gameUrl = game.getGameUrl() + separator + "uid=" + userId + "&st=" + StringUtils.toST(st);
        webGame.loadUrl(gameUrl);
    }

    /**
     * Shared failure state for request errors, missing game data and page load errors.
     */
    private void showError() {
        pbarLoding.setVisibility(View.GONE);
        webGame.setVisibility(View.GONE);
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先退网页历史，没有历史才关闭
        if (keyCode == KeyEvent.KEYCODE_BACK && webGame.canGoBack()) {
            webGame.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
