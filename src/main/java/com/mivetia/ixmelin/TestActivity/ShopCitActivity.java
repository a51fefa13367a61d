/*
 * Hosts the shop web page in a WebView and exposes a JavaScript bridge named client. Through it
 * the page can read the signed-in account, start a payment, show a toast or dialog, and close the
 * screen. onCreate reads the account id and st from shared preferences and registers the WeChat
 * API before initData configures the WebView and loads the page. onPageStarted records each page
 * URL in pageUrl. isShopPage checks that URL so the account and payment bridge calls act only
 * while a page from the base url's scheme, host and port is shown.
 */
package com.mivetia.ixmelin.TestActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.mivetia.ixmelin.bean.CreateBillingOrderReturn;
import com.mivetia.ixmelin.bean.ShopUser;
import com.mivetia.ixmelin.bean.WeixinOrderCCParamsDat;
import com.mivetia.ixmelin.bean.WeixinOrderReturn;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.pay.PayUtils;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

public class ShopCitActivity extends AppCompatActivity {
    private WebView webBack;
    private Handler mHandler;
    private String url ;
    /**
     * Written by onPageStarted on the UI thread and read by bridge calls on another thread;
     * volatile makes the latest URL visible to those readers.
     */
    private volatile String pageUrl;
    /**
     * Cleared by the first onPageFinished, so reloadUser() is injected only once per activity
     * instance and not after later navigations.
     */
    private boolean isFristload = true;
    private IWXAPI msgApi;

    private int userId;
    private String st;
    private SharedPreferences preferences;

    public ShopCitActivity() {
        mHandler = new Handler();
        url = "http://192.168.8.137:8081/AndroidShop" ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cit);
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        // Falls back to -1 and an empty string when no account is saved; getuesr passes these
        // values to the page unchanged.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        // The API object must exist before the page loads, because Weixin uses it both to check
        // the client app and to send the payment request.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WX_APP_ID");
        initData();
    }

    private void initData() {
        webBack = (WebView)findViewById(R.id.webView_test);
        WebSettings webSetting = webBack.getSettings();
        // javaScript可用
        webSetting.setJavaScriptEnabled(true);
        // 提高渲染的优先级
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setBlockNetworkImage(true);
        webSetting.setBlockNetworkImage(false);
        // 不使用缓存
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启DomStorage缓存
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);
        // 开启DatabaseStorage缓存
        webSetting.setDatabaseEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setSaveFormData(false);

        // 链接在当前的webview中打开，不交给系统浏览器
        webBack.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                return false;
            }
            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // This is the only place pageUrl is set, so isShopPage always judges the most
                // recently started page.
                pageUrl = url;
                Log.i("oye",url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isFristload) {
                    isFristload = false;
                    // Calls the page's reloadUser function once the first page has fully loaded
                    // and the client bridge is present.
                    view.loadUrl("javascript:reloadUser()");
                }
            }

        });
        webBack.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });
        // Registered before loadUrl so the client object already exists when the first page's
        // scripts run.
        webBack.addJavascriptInterface(new DemoJavaScriptInterface(),
                "client");
        // 加载网页
        webBack.loadUrl(url);
    }

    /**
     * Returns false before any page has started. Path and query are ignored. A page URL without an
     * explicit port gets -1 from getPort, so it fails against a base that names a port, even when
     * scheme and host agree.
     */
    private boolean isShopPage() {
        String current = pageUrl;
        if (current == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri page = Uri.parse(current);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    final class DemoJavaScriptInterface {

        DemoJavaScriptInterface() {
        }

        @JavascriptInterface
        public String getuesr() {
            if (!isShopPage()) {
                return null;
            }
            ShopUser shopUser = new ShopUser();
            shopUser.setST(st);
            shopUser.setUserId(userId);
            String json = new Gson().toJson(shopUser);
            Log.i("oye", json);
            return json;
        }

        @JavascriptInterface
        public void payZfubao(String srt) {
            if (!isShopPage()) {
                return;
            }
            // Malformed JSON makes Gson throw here; only the signStr under data is handed to
            // PayUtils.pay.
            CreateBillingOrderReturn  createBillingOrderReturn = new Gson().fromJson(srt, CreateBillingOrderReturn.class);
            PayUtils payUtils = new PayUtils(ShopCitActivity.this);
            // updateYue has an empty body, so this activity does nothing when PayUtils calls it.
            payUtils.setPayListenerUpdate(new PayUtils.PayListenerUpdate() {
                @Override
                public void updateYue() {
                }
            });
            payUtils.pay(createBillingOrderReturn.getData().getSignStr());
        }
        @JavascriptInterface
        public void Weixin(String string) {
            if (!isShopPage()) {
                return;
            }
         boolean sIsWXAppInstalledAndSupported ;
            // A support API level of 0 or less counts as unsupported even when the app is
            // installed.
            if (msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() > 0){
                sIsWXAppInstalledAndSupported = true;
            }else {
                sIsWXAppInstalledAndSupported = false;
            }
            if (!sIsWXAppInstalledAndSupported){
                showToast("请先安装微信客户端");
            }else {
                WeixinOrderReturn weixinOrderReturn=new Gson().fromJson(string,WeixinOrderReturn.class);
                // The seven PayReq fields are copied one-to-one from CCParams under data, then
                // sendReq passes the request to the installed client.
                WeixinOrderCCParamsDat wdat=weixinOrderReturn.getData().getCCParams();
                PayReq request = new PayReq();
                request.appId = wdat.getAppid();
                request.partnerId = wdat.getPartnerid();
                request.prepayId = wdat.getPrepayid();
                request.packageValue = wdat.getPackageValue();
                request.nonceStr = wdat.getNoncestr();
                request.timeStamp = wdat.getTimestamp();
                request.sign = wdat.getSign();
                msgApi.sendReq(request);
            }
        }


        @JavascriptInterface
        public void finsh() {
            ShopCitActivity.this.finish();
        }

        @JavascriptInterface
        public void showToast(final String str) {
            // Bridge calls arrive off the main thread, and toasts and dialogs must be shown on it,
            // so the work is posted with runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShowToast.show(str,ShopCitActivity.this);
                }
            });
        }

        @JavascriptInterface
        public void showDialog(final String str) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.showHintNoPaset("提示",str,ShopCitActivity.this);
                }
            });
        }
    }
}
