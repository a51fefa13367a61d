/*
 * Hosts a web order page in a WebView and bridges it to native code. Page scripts reach a
 * JavaScript object named client, which lets them read the stored account id and token, start a
 * WeChat or PayUtils payment, show toasts or dialogs, open recharge, force a re-login or close the
 * activity. onCreate must run finds, initDate, initView and initListener in that order, because
 * each step uses fields set by the one before. Page loads show and hide a spinner overlay, and
 * load errors replace the WebView with an error panel. After the first finished load, the page's
 * current user is compared with the stored id and the page reloads its user when they differ.
 */
package com.mivetia.ixmelin.activitys;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.mivetia.ixmelin.bean.CreateBillingOrderReturn;
import com.mivetia.ixmelin.bean.ShopUser;
import com.mivetia.ixmelin.bean.WeixinOrderCCParamsDat;
import com.mivetia.ixmelin.bean.WeixinOrderReturn;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.pay.PayUtils;
import com.mivetia.ixmelin.ui.RotateLoading;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

public class myH5OderActivity extends BaseActivity{

    private WebView webBack;
    private ImageButton btnBank;
    /**
     * Start page, also used by shouldOverrideUrlLoading as the reference scheme and host, so links
     * outside that origin leave the WebView.
     */
    private String url="https://m.store.example/Android/Home/Order?entry=1";
    /**
     * Makes onPageStarted show the spinner only for the first load; later same-origin navigations
     * show it from shouldOverrideUrlLoading instead.
     */
    private boolean isFrist = true;
    private SharedPreferences preferences;
    private int userId;
    private String st;
    private ProgressDialog progressDialog ;
    private RelativeLayout rlLoding;
    private RotateLoading rotareLoading;
    private RelativeLayout rlError,webParentView;
    private TextView tvError;
    //微信支付接口
    private IWXAPI msgApi;
    /**
     * Arms the user check in onPageFinished for one run; the retry listener sets it back to true
     * so the check repeats after a reload.
     */
    private boolean isFristload = true;
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the UI
     * thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_h5_oder);
        finds();
        initDate();
        initView();
        initListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isEx = true;
        if (keyCode == event.KEYCODE_BACK){
            if(webBack.canGoBack()){
                // Replaces the LOAD_NO_CACHE mode set in initView, so history pages come from
                // cache when possible; nothing here sets it back for later loads.
                webBack.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webBack.goBack();
            }else{
                finish();
            }
        }else{
            isEx = false;
        }
        return isEx;
    }

    /**
     * Reloads the start page; the null check covers calls made before finds has run.
     */
    public  void shuxin(){
        if (webBack != null){
            webBack.loadUrl(url);
        }
    }

    /**
     * 控件初始化
     */
    private void finds(){
        webBack = (WebView) findViewById(R.id.webView_back_pwd);
        btnBank = (ImageButton) findViewById(R.id.ibtn_back_pump_bank);
        rlLoding = (RelativeLayout) findViewById(R.id.rl_new_record_loding);
        rotareLoading = (RotateLoading) findViewById(R.id.iv_new_record_loding);
        rlError = (RelativeLayout) findViewById(R.id.rl_new_record_error);
        tvError = (TextView) findViewById(R.id.tv_new_record_error_loding);
    }

    /**
     * 数据初始化
     */
    private void initDate(){
        // Missing keys fall back to -1 and an empty string, and getuesr passes these values to the
        // page unchanged.
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        //微信支付接口
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 界面初始化
     */
    private void  initView(){
        WebSettings webSetting = webBack.getSettings();
        webSetting.setJavaScriptEnabled(true);// 设置Javascript
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setBlockNetworkImage(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setSaveFormData(false);
        webBack.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri target = Uri.parse(url);
                Uri home = Uri.parse(myH5OderActivity.this.url);
                if (!home.getScheme().equals(target.getScheme()) || !home.getHost().equals(target.getHost())) {
                    //其他网站的链接交给浏览器打开，不带 client 接口
                    Intent intent = new Intent(Intent.ACTION_VIEW, target);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }
                startAnniu();
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("oye",url);
                if (isFrist) {
                    startAnniu();
                    isFrist = false;
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Hides the WebView behind the error panel; tapping the retry text restores it and
                // reloads.
                Log.i("oye","failingUrl"+failingUrl);
                showErrorPage();
            }


            @TargetApi(19)
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                stopAnniu();


                // Runs only for the first finished load, or the first one after a retry. It asks
                // the page's getCurUser() for its user. A null result, or one unequal to the
                // stored id as text, makes the page's reloadUser load the start page.
                // evaluateJavascript returns a JSON-encoded value, so with userId 42 only a bare
                // number 42 matches, and a string "42" arrives with its quotes.
                if (isFristload){
                    isFristload = false;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            webBack.evaluateJavascript("javascript:getCurUser()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    String uid = ""+userId;
                                    Log.i("oye", "value"+value);
                                    if (value == null || !uid.equals(value)) {
                                        webBack.loadUrl("javascript:reloadUser('https://m.store.example/Android/Home/Order?entry=1')");
                                    }
                                }
                            });
                        }
                    });
                }

            }
        });
        // Only calls through to the default progress handling; no progress is shown.
        webBack.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }
        });
        webBack.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Exposes DemoJavaScriptInterface to page scripts as client. The WebView calls these
        // methods on its own background thread, not the UI thread.
        webBack.addJavascriptInterface(new DemoJavaScriptInterface(), "client");
        webBack.loadUrl(url);
    }

    /**
     * 开启动画
     */
    public void startAnniu(){
        if (!rotareLoading.isStart()) {
            rotareLoading.start();
            rlLoding.setVisibility(View.VISIBLE);
        } else {
            rlLoding.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the loading overlay's background transparent without changing its visibility.
     */
    public void transpAnniu(){
        rlLoding.setBackgroundColor(getResources().getColor(R.color.transparent));
    }
    /**
     * 关闭动画
     */
    public void stopAnniu(){
        // Stops the animation and hides the overlay unconditionally, even when it was never
        // started.
        rotareLoading.stop();
        rlLoding.setVisibility(View.GONE);
    }

    /**
     * 显示网络连接错误
     */
    protected void showErrorPage() {
        webBack.setVisibility(View.GONE);
        rlError.setVisibility(View.VISIBLE);
    }

    /**
     * 监听器初始化
     */
    private void initListener(){
        // Retry: shows the spinner, swaps the error panel back for the WebView, re-arms the user
        // check and reloads the start page.
        tvError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAnniu();
                webBack.setVisibility(View.VISIBLE);
                rlError.setVisibility(View.GONE);
                isFristload = true;
                shuxin();
            }
        });
    }
    /**
     * The UI-touching methods switch to the UI thread with runOnUiThread, because calls from the
     * page arrive on a background thread.
     */
    final class DemoJavaScriptInterface {

        /**
         * js链接返回
         */
        @JavascriptInterface
        public String getuesr() {
            ShopUser shopUser = new ShopUser();
            shopUser.setST(st);
            shopUser.setUserId(userId);
            return new Gson().toJson(shopUser);
        }

        /**
         * 支持宝调用
         * @param srt
         */
        @JavascriptInterface
        public void payZfubao(String srt){
            // srt must be JSON of CreateBillingOrderReturn. Only the signed string in its data is
            // handed to PayUtils, and the listener given to PayUtils does nothing.
            CreateBillingOrderReturn createOrder = new Gson().fromJson(srt, CreateBillingOrderReturn.class);
            PayUtils payUtils = new PayUtils(myH5OderActivity.this);
            payUtils.setPayListenerUpdate(new PayUtils.PayListenerUpdate() {
                @Override
                public void updateYue() {
                }
            });
            payUtils.pay(createOrder.getData().getSignStr());
        }

       /**
         * 微信调用
         * @param srt
         */
        @JavascriptInterface
        public void Weixin(String srt){
            //微信支付 调用
            boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() > 0;
            if (!sIsWXAppInstalledAndSupported) {
                // Uses the bridge's own showToast, which posts to the UI thread.
                showToast("请先安装微信客户端");
            } else {
                WeixinOrderReturn weixinOrderReturn=new Gson().fromJson(srt,WeixinOrderReturn.class);
                WeixinOrderCCParamsDat wdat=weixinOrderReturn.getData().getCCParams();
                PayReq request = new PayReq();
                request.appId = wdat.getAppid();
                request.partnerId = wdat.getPartnerid();
                request.prepayId= wdat.getPrepayid();
                request.packageValue = wdat.getPackageValue();
                request.nonceStr= wdat.getNoncestr();
                request.timeStamp= wdat.getTimestamp();
                request.sign= wdat.getSign();
                msgApi.sendReq(request);
            }
        }

        /**
         * 关闭当前订单页面
         */
        @JavascriptInterface
        public  void  finishorder(){
            // Lets the page close this activity.
            Log.i("oye", "fakkk");
                finish();
        }

        /**
         * 在js 中调用 显示 toasdt
         * @param message
         */
        @JavascriptInterface
        public void showToast(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShowToast.show(message, myH5OderActivity.this);
                }
            });
        }

        /**
         * js 提示
         * @param message
         */
        @JavascriptInterface
        public void showDialog(final String message){
            // Shows the page's message in a hint dialog titled with the fixed prompt text; the
            // dialog is built on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShowHintDialog hintDialog = new ShowHintDialog();
                    hintDialog.showHintNoPaset("提示", message, myH5OderActivity.this);
                }
            });
        }

        /**
         * 重新登录
         */
        @JavascriptInterface
        public void longin(){
            final SharedPreferences preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
            final SharedPreferences userpreferences = getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            SharedPreferences.Editor usereditor = userpreferences.edit();
            editor.putBoolean(Constants.ACCOUNT_LOG, false);
            editor.clear();
            editor.commit();
            usereditor.clear();
            usereditor.commit();
            Intent intentLog = new Intent(myH5OderActivity.this,LoginActivity.class);
            // Starts login as a new task and clears the existing task, so this activity and every
            // other in that task are removed.
            intentLog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intentLog);
            overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
        }

        /**
         * 调转进入充值界面
         */
        @JavascriptInterface
        public void gopay(){
            // Opens recharge on top of this activity, so returning from it shows the order page
            // again.
            Intent intentRechar = new Intent(myH5OderActivity.this, RechargeActivity.class);
            startActivity(intentRechar);
            overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
        }
    }
}
