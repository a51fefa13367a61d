/*
 * Shows the shop web page at url in a WebView, with a spinner overlay while pages load and an
 * error panel whose text retries the load. onViewCreated sets it up in order: view lookup, then
 * reading the stored account id and token and registering the WeChat API, then WebView setup, then
 * the retry listener. After the first page finishes, the page's getCurUser() result is compared
 * with the stored id, and reloadUser() is called on a mismatch. The page reaches native code
 * through a bridge named client, whose payment, logout, recharge and user-data calls act only
 * while pageUrl's host matches the shop host.
 */
package com.mivetia.ixmelin.fragments;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mivetia.ixmelin.activitys.LoginActivity;
import com.mivetia.ixmelin.activitys.MainActivity;
import com.mivetia.ixmelin.activitys.RechargeActivity;
import com.mivetia.ixmelin.bean.CreateBillingOrderReturn;
import com.mivetia.ixmelin.bean.ShopUser;
import com.mivetia.ixmelin.bean.WeixinOrderCCParamsDat;
import com.mivetia.ixmelin.bean.WeixinOrderReturn;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.pay.PayUtils;
import com.mivetia.ixmelin.ui.RotateLoading;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

public class ShopcitFragment extends Fragment {
    private WebView webBack;
    private ImageButton btnBank;
    /**
     * Base address loaded at start and on every refresh; its host is the only one isShopPage
     * accepts.
     */
    private String url = "https://wap.shop.example/Android";
    private MainActivity mainActivity = null;
    private RelativeLayout rlLoding;
    private RotateLoading rotareLoading;
    private RelativeLayout rlError;
    private TextView tvError;
    /**
     * Makes onPageStarted show the spinner for the first page start only; later navigations get it
     * from shouldOverrideUrlLoading.
     */
    private boolean isFrist = true;
    private RelativeLayout webParentView;
    private IWXAPI msgApi;
    /**
     * True until a page finishes, so the user check runs once per load cycle; the retry click sets
     * it back to true.
     */
    private boolean isFristload = true;
    private SharedPreferences preferences;
    /**
     * Read once in initDate: -1 when no id is stored, and st is "" when no token is stored.
     */
    private int userId;
    private String st;
    private ProgressDialog progressDialog;
    private Handler mHandler = new Handler();
    /**
     * URL of the last load that started. WebViewClient callbacks write it and bridge methods read
     * it, and the WebView runs bridge methods on its own thread, hence volatile.
     */
    private volatile String pageUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_cit, container, false);
        mainActivity = (MainActivity) getActivity();
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        finds(view);
        initDate();
        initView();
        initListener();
    }


    /**
     * Reloads the base url rather than the current page; the null check lets callers use it before
     * the view exists.
     */
    public void shuxin() {
        if (webBack != null) {
            webBack.loadUrl(url);
        }

    }

    public void gobank() {
        // Steps back through WebView history first, and hands over to the activity's myFlishi()
        // only when no history is left.
        if (webBack.canGoBack()) {
            webBack.goBack();
        } else {
            mainActivity.myFlishi();
        }
    }

    private void finds(View view) {
        webBack = (WebView) view.findViewById(R.id.webView_back_pwd);
        btnBank = (ImageButton) view.findViewById(R.id.ibtn_back_pump_bank);
        rlLoding = (RelativeLayout) view.findViewById(R.id.rl_new_record_loding);
        rotareLoading = (RotateLoading) view.findViewById(R.id.iv_new_record_loding);
        rlError = (RelativeLayout) view.findViewById(R.id.rl_new_record_error);
        tvError = (TextView) view.findViewById(R.id.tv_new_record_error_loding);
    }

    private void initDate() {
        preferences = mainActivity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, mainActivity.MODE_PRIVATE);
        // The id and token are read once here and reused by the user check and by getuesr.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        msgApi = WXAPIFactory.createWXAPI(mainActivity, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initView() {

        //webview配置
        WebSettings webSetting = webBack.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setBlockNetworkImage(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setDatabaseEnabled(true); //设置数据库
        webSetting.setAppCacheEnabled(true); //设置支持缓存
        webSetting.setSaveFormData(false);
        webBack.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself; this override only adds
                // the spinner.
                startAnniu();
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded as the load starts, so bridge calls from the new page see its host in
                // isShopPage.
                pageUrl = url;
                if (isFrist) {
                    startAnniu();
                    isFrist = false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.i("oye", "failingUrl" + failingUrl);
                // Swaps the WebView for the error panel; tapping tvError reverses this and
                // reloads.
                showErrorPage();

            }


            @Override
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                stopAnniu();
                if (isFristload) {
                    isFristload = false;
                    // Posting defers the user check until this callback has returned, still on the
                    // main thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                                // evaluateJavascript returns the result as JSON. With userId 42, a
                                // JS number 42 comes back as "42" and matches. A JS string "42"
                                // comes back as "\"42\"" and, like "null", triggers reloadUser().
                                webBack.evaluateJavascript("javascript:getCurUser()", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        String uid = userId + "";
                                        //此处为 js 返回的结果
                                        if (value == null || !uid.equals(value)) {
                                            webBack.loadUrl("javascript:reloadUser()");
                                        }
                                    }
                                });
                            } else {
                                // Before KitKat no result can be read back, so reloadUser() is
                                // always called.
                                webBack.loadUrl("javascript:reloadUser()");
                            }
                        }
                    });
                }
            }

        });
        webBack.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });
        webBack.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Exposes DemoJavaScriptInterface to page scripts as window.client.
        webBack.addJavascriptInterface(new DemoJavaScriptInterface(), "client");
        webBack.loadUrl(url);

    }

    /**
     * Starts the rotation only when it is not already running, so repeated calls during one
     * navigation do not restart it; the overlay is shown either way.
     */
    public void startAnniu() {
        if (rotareLoading.isStart()) {
            rlLoding.setVisibility(View.VISIBLE);
        } else {
            rotareLoading.start();
            rlLoding.setVisibility(View.VISIBLE);
        }
    }

    public void transpAnniu() {
        rlLoding.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    public void stopAnniu() {
        rotareLoading.stop();
        rlLoding.setVisibility(View.GONE);
    }

    private boolean isShopPage() {
        String current = pageUrl;
        if (current == null) {
            return false;
        }
        String host = Uri.parse(current).getHost();
        String shopHost = Uri.parse(url).getHost();
        return host != null && shopHost != null && host.equalsIgnoreCase(shopHost);
    }

    protected void showErrorPage() {
        webBack.setVisibility(View.GONE);
        rlError.setVisibility(View.VISIBLE);
    }

    private void initListener() {


        tvError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnniu();
                webBack.setVisibility(View.VISIBLE);
                rlError.setVisibility(View.GONE);
                // Re-arms the one-time user check so it runs again once the reload finishes.
                isFristload = true;
                shuxin();
            }
        });

    }

    /**
     * Methods the page calls through window.client; payZfubao, Weixin, longin, gopay and getuesr
     * do nothing unless the last page started is on the shop host.
     */
    final class DemoJavaScriptInterface {

        DemoJavaScriptInterface() {
        }

        @JavascriptInterface
        public void finsh(){
        }

        /**
         * 支付宝
         */
        @JavascriptInterface
        public void payZfubao(String srt){
            if (!isShopPage()) {
                return;
            }
            Log.i("oye",srt);
            // srt is parsed as JSON into CreateBillingOrderReturn, and its data sign string goes
            // to PayUtils.pay with an empty updateYue callback.
            CreateBillingOrderReturn createOrder = new Gson().fromJson(srt, CreateBillingOrderReturn.class);
            PayUtils payUtils = new PayUtils(mainActivity);
            payUtils.setPayListenerUpdate(new PayUtils.PayListenerUpdate() {
                @Override
                public void updateYue() {

                }
            });
            payUtils.pay(createOrder.getData().getSignStr());
        }

        /**
         * 微信
         */
        @JavascriptInterface
        public void Weixin(String srt) {
            if (!isShopPage()) {
                return;
            }
            Log.i("oye",srt);
            // Payment needs the WeChat app installed and reporting a supported API level above
            // zero; otherwise the page only gets a toast.
            boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                    && msgApi.getWXAppSupportAPI() > 0;

            if (!sIsWXAppInstalledAndSupported) {
                ShowToast.show("请先安装微信客户端",mainActivity);
            }else {

            WeixinOrderReturn weixinOrderReturn = new Gson().fromJson(srt, WeixinOrderReturn.class);
            WeixinOrderCCParamsDat wdat = weixinOrderReturn.getData().getCCParams();

            // Every PayReq field is copied unchanged from the page-supplied CCParams; nothing is
            // computed or signed here.
            PayReq request = new PayReq();
            request.appId = wdat.getAppid();
            request.partnerId = wdat.getPartnerid();
            request.prepayId= wdat.getPrepayid();
            request.packageValue =wdat.getPackageValue();
            request.nonceStr= wdat.getNoncestr();
            request.timeStamp= wdat.getTimestamp();
            request.sign= wdat.getSign();
            msgApi.sendReq(request);
        }
        }


        @JavascriptInterface
        public void showToast(String str) {
            ShowToast.show(str, mainActivity);
        }

        @JavascriptInterface
        public void showDialog(String str) {
            ShowHintDialog hintDialog = new ShowHintDialog();
            // Shows the page-supplied text in a hint dialog titled 提示.
            hintDialog.showHintNoPaset("提示", str, mainActivity);
        }

        @JavascriptInterface
        public void longin(){
            if (!isShopPage()) {
                return;
            }
            // 读取账户信息
            SharedPreferences preferences = mainActivity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, mainActivity.MODE_PRIVATE);
            SharedPreferences userpreferences = mainActivity.getSharedPreferences(Constants.USRT_SP_NAME, mainActivity.MODE_PRIVATE);
            // 清除账户信息
            SharedPreferences.Editor editor = preferences.edit();
            SharedPreferences.Editor usereditor = userpreferences.edit();
            // At commit, Editor.clear() is applied before any puts. As a result the account file
            // holds only ACCOUNT_LOG=false, while the user file ends up empty.
            editor.putBoolean(Constants.ACCOUNT_LOG, false);
            editor.clear();
            editor.commit();
            usereditor.clear();
            usereditor.commit();

            Intent intentLog = new Intent(mainActivity, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK drops the existing back stack, so pressing back on
            // the login screen cannot return to MainActivity.
            intentLog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mainActivity.startActivity(intentLog);
            mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
        }

        @JavascriptInterface
        public void gopay(){
            if (!isShopPage()) {
                return;
            }
            Intent intentRechar = new Intent(mainActivity, RechargeActivity.class);
            // Opens RechargeActivity through the fragment's own startActivity, then applies the
            // same slide animation that login uses.
            startActivity(intentRechar);
            mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
        }

        @JavascriptInterface
        public String getuesr(){
            // Returns null off the shop host. Otherwise it returns JSON of a ShopUser built from
            // st and userId as read in initDate, so a later login is not reflected until the view
            // is created again.
            if (!isShopPage()) {
                return null;
            }
            ShopUser shopUser = new ShopUser();
            shopUser.setST(st);
            shopUser.setUserId(userId);
            String js = new Gson().toJson(shopUser);
            return js;
        }
    }

}
