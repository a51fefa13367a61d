/*
 * Hosts a JavaScript-enabled WebView for the user's record page and turns calls from that page
 * into native actions: opening another user's profile, sending a friend request and sharing the
 * page. The load URL is built once in initView from the saved account id and the app version.
 * WebViewClient callbacks drive a loading overlay and an error panel that can retry the load. When
 * the page calls share, its URL is kept in shareUrl and a bottom dialog offers QQ, QQ space,
 * WeChat chat or moments, Weibo and an in-app community post, each reading shareUrl. The two QQ
 * routes may first need the storage write permission and resume through
 * onRequestPermissionsResult.
 */
package com.mivetia.ixmelin.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.mivetia.ixmelin.Wxchat.Util;
import com.mivetia.ixmelin.YYSocial.ClientProto;
import com.mivetia.ixmelin.activitys.HareSendEstherActivity;
import com.mivetia.ixmelin.activitys.MainActivity;
import com.mivetia.ixmelin.activitys.OtherIndexActivity;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.photoupload.Bimp;
import com.mivetia.ixmelin.ui.RotateLoading;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordNewH5Fragment extends Fragment {
    private View parentView;
    private RelativeLayout webParentView;
    private ScrollView pnet;
    private SharedPreferences preferences;
    private WebView webBack;
    /**
     * Base address of the page; initView appends the u, st and ver query parameters to it once,
     * and shuxin reloads the result.
     */
    private String url = "https://stats.platform.example/web/html5/index?";
    private RelativeLayout rlLoding;//加个半透明的菊花
    private RotateLoading rotareLoading;//菊花
    private MainActivity mainActivity = null;
    private RelativeLayout rlError;//错误页面
    private ImageButton btnBank;
    private ProgressDialog progressDialog;
    private TextView tvError;
    /**
     * True until the first onPageStarted; only that first start shows the overlay there, and later
     * navigations show it from shouldOverrideUrlLoading.
     */
    private boolean isFrist = true;
    private int userId;
    private String st;
    private String userName;

    /**
     * Set by the page through share() on the UI thread before the dialog opens; every share route
     * reads it, so it stays null until the page has called share.
     */
    private String shareUrl;
    private static final int THUMB_SIZE = 150;
    private IWeiboShareAPI mWeiboShareAPI;

    private ImageView ivCheKongjian, ivCheWeiBo, ivCheWeixin;
    private String picName = "qqjieping.png";
    /**
     * Folder last chosen by saveBitmap; getShareUre builds the image path from it, so saveBitmap
     * must run first.
     */
    private File file;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 21;
    /**
     * Passed to the QQ share as the cflag value: the QQ friend button sets 0x00 and the QQ space
     * button 0x01, and the value is kept while a permission request is pending.
     */
    private int mExtarFlag = 0x00;

    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String appid = "YOUR_QQ_APP_ID";
    /**
     * Set to 1 by sharKongj; while it is 1 a cancelled QQ share shows no toast.
     */
    int shareQQType;

    /**
     * Static, so one Tencent instance is created lazily in doShareToQQ and reused by every
     * instance of this fragment.
     */
    public static Tencent mTencent;
    /**
     * Receives the outcome of the QQ share; each callback shows a toast through mainActivity, so
     * that field must be set.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            if (shareQQType != 1) {
                ShowToast.show("取消分享", mainActivity);
            }
        }

        @Override
        public void onComplete(Object response) {
            // A finished share shows the SDK's response text as it comes back.
            ShowToast.show(response.toString(), mainActivity);
        }

        @Override
        public void onError(UiError e) {
            ShowToast.show("错误: " + e.errorMessage, mainActivity);
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast means this fragment must be attached to MainActivity; every later step uses
        // mainActivity.
        parentView = inflater.inflate(R.layout.fragment_new_record, container, false);
        mainActivity = (MainActivity) getActivity();
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: views must be found before initView configures the WebView, and initDate
        // must load userId before initView puts it in the URL.
        finds(view);
        initDate();
        initView();
        initListener();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request made by the QQ share buttons uses this code; on grant the share
        // resumes with the mExtarFlag those buttons set, and on denial nothing happens.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            sharKongj();
        }
    }

    /** 刷新 **/
    public void shuxin() {
        // Reloads the full URL built by initView, query parameters included.
        if (webBack != null) {
            webBack.loadUrl(url);
        }
    }

    /** 有网页就返回上一页 **/
    public void gobank() {
        // Walks back through the WebView history first; with no history left it hands the back
        // action to the activity's myFlishi.
        if (webBack != null && webBack.canGoBack()) {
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
        // Without a saved account the id falls back to -1 and the strings to empty, so the page is
        // then loaded with u=-1.
        preferences = mainActivity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, mainActivity.MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        userName = preferences.getString(Constants.ACCOUNT_NAME, "");
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initView() {
        WebSettings webSetting = webBack.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setBlockNetworkImage(true);
        webSetting.setBlockNetworkImage(false);
        // No cache is used, so each load fetches the page from the network.
        webSetting.setCacheMode(webSetting.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setAppCacheEnabled(true);
        //页面缩放至适应WebView宽度
        webSetting.setLoadWithOverviewMode(true);
        //LayoutAlgorithm:布局算法
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置支持缩放手势
        webSetting.setSupportZoom(true);
        webSetting.setSaveFormData(false);
        // Mixed content settings exist only from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        Log.i("oye", userId + "::");
        // If the version name can't be read the page gets ver=0. For example userId 42 and version
        // 1.2 give the query u=42&st=1&ver=1.2 after the base address.
        String ver = "";
        try {
            ver = getVersionName();
        } catch (Exception e) {
            ver = "0";
            e.printStackTrace();
        }
        url += "u=" + userId + "&st=1&ver=" + ver;

        webBack.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself; the overlay is shown for
                // each in-page navigation and hidden again in onPageFinished.
                startAnniu();
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("oye", url);
                if (isFrist) {
                    startAnniu();
                    isFrist = false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the WebView and shows the error panel; the panel's text view restores both
                // and reloads.
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorPage();
            }

            @TargetApi(Build.VERSION_CODES.FROYO)
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Each SSL error cancels that load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the overlay on every finished page, including one that ended in an error.
                stopAnniu();
            }
        });

        webBack.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        //设置背景色
        webBack.setBackgroundColor(getResources().getColor(R.color.transparent));
        //设置本地调用对象及其接口
        webBack.addJavascriptInterface(new OtherIndexJavaScriptInterface(), "otherIndex");
        // Loads the completed URL after the clients and the bridge are set, so the first load
        // already goes through them.
        webBack.loadUrl(url);
    }

    /**
     * 开启菊花
     **/
    public void startAnniu() {
        // Starts the animation only if it isn't already running; in both branches the overlay is
        // made visible.
        if (rotareLoading.isStart()) {
            rlLoding.setVisibility(View.VISIBLE);
        } else {
            rotareLoading.start();
            rlLoding.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载时的通明
     */
    public void transpAnniu() {
        // Only clears the overlay background; its visibility and the animation are left as they
        // are.
        rlLoding.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * 停止菊花
     **/
    public void stopAnniu() {
        // Stops the animation and removes the overlay from layout, whichever way it was started.
        rotareLoading.stop();
        rlLoding.setVisibility(View.GONE);
    }


    /**
     * 获取版本名
     **/
    private String getVersionName() throws Exception {
        //获取packagemanager的实例
        PackageManager packageManager = mainActivity.getPackageManager();
        //获取当前应用的包信息
        PackageInfo packInfo = packageManager.getPackageInfo(mainActivity.getPackageName(), 0);
        // getPackageInfo throws NameNotFoundException if the package is not found; initView
        // catches any exception here and uses 0.
        return packInfo.versionName;
    }

    /** 页面错误 **/
    protected void showErrorPage() {
        webBack.setVisibility(View.GONE);
        rlError.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        // Retry: the overlay comes back, the WebView is shown again and the same URL is reloaded
        // through shuxin.
        tvError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnniu();
                webBack.setVisibility(View.VISIBLE);
                rlError.setVisibility(View.GONE);
                shuxin();
            }
        });
    }

    /**
     * 构造一个用于请求消息的唯一标识
     */
    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, e.g. type webpage at time 12345
        // gives webpage12345; a null type gives just the time. Two calls in the same millisecond
        // give the same value.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 创建多媒体(网页)消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj(Context context) {

        // Builds the Weibo webpage payload: a new GUID on each call, the app logo as thumbnail and
        // shareUrl as the link.
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "11对战平台战绩";
        mediaObject.description = "11对战平台战绩";

        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_icon);
        mediaObject.setThumbImage(bmp);
        mediaObject.actionUrl = shareUrl;
        mediaObject.defaultText = "11对战平台战绩";
        return mediaObject;
    }

    /**
     * 分享到微博
     ***/
    private void sharWeibo() {
        // The Weibo API is created and registered on each share before the request is sent through
        // the activity.
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mainActivity, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = getWebpageObj(mainActivity);
        // 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = buildTransaction("sinatext");
        request.message = weiboMessage;
        mWeiboShareAPI.sendRequest(mainActivity, request);
    }

    /**
     * 微信分享
     *
     * @param shareType 0 为好友，其他为朋友圈
     */
    private void sharWeixi(int shareType) {
        IWXAPI WXapi;
        // The WeChat API object is created and registered with the app id on each share.
        WXapi = WXAPIFactory.createWXAPI(mainActivity, WX_APP_ID, true);
        WXapi.registerApp(WX_APP_ID);

        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = shareUrl.replace("https", "http");
        WXMediaMessage msg = new WXMediaMessage(webpageObj);
        msg.title = "11对战平台战绩";
        msg.description = "11对战平台战绩";
        Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_icon);
        msg.thumbData = Util.bmpToByteArray(thumbBitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Type 0 sends to a single chat (WXSceneSession); any other value posts to moments
        // (WXSceneTimeline).
        req.scene = shareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        WXapi.sendReq(req);
    }


    /**
     * 空间分享
     **/
    private void sharKongj() {
        Bundle params = new Bundle();
        // Marks the share as a QQ share so that a cancel shows no toast.
        shareQQType = 1;
        params.putInt("req_type", shareQQType);
        Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_icon);
        // The logo is written to storage first; the image is attached only if that file now
        // exists, so a failed write still shares the title and link.
        String unl = getShareUre(thumbBitmap);
        if (new File(unl).exists()) {
            params.putString("imageLocalUrl", unl);
        }
        params.putString("title", "11对战平台战绩");
        params.putString("targetUrl", shareUrl);
        // Carries the flag set by whichever QQ button was tapped.
        params.putInt("cflag", mExtarFlag);
        doShareToQQ(params);
    }

    /**
     * qq空间分享
     *
     * @param params
     */
    private void doShareToQQ(final Bundle params) {
        // Runs on the main thread through the SDK's handler; the static mTencent is created here
        // the first time it is needed.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mTencent == null) {
                    mTencent = Tencent.createInstance(appid, mainActivity);
                }
                mTencent.shareToQQ(mainActivity, params, qqShareListener);
            }
        });
    }

    /**
     * 空间分享，判断SD卡
     **/
    private String getShareUre(Bitmap thumbBitmap) {
        saveBitmap(thumbBitmap);
        // Joins the folder path and picName with no separator, the same way writeBitmap names the
        // file, so the returned path matches the written image.
        return file.getPath() + picName;
    }

    public boolean isHaveSDCard() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; read-only or removed storage falls back to the data
        // directory.
        if (state.equals(Environment.MEDIA_MOUNTED)) {// 判断 SD 卡是否已挂载
            return true;
        } else {
            return false;
        }
    }

    public void saveBitmap(Bitmap bm) {
        boolean sdCardExist = isHaveSDCard();
        if (sdCardExist) {
            file = Environment.getExternalStorageDirectory();
        } else {
            file = Environment.getDataDirectory();
        }
        Log.i("oye", file.getPath());
        // The subfolder is the same under either root, and mkdirs creates any missing parents.
        file = new File(file.getPath() + "/MotieReader/data/");
        // If the path is missing or is not a folder, any file there is removed and the folders are
        // created; the next check repeats mkdirs if it is still missing.
        if (!file.isDirectory()) {
            file.delete();
            file.mkdirs();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        writeBitmap(file.getPath(), picName, bm);
    }

    /**
     * Writes bitmap to floder_name + path_name, joined without a separator, replacing any existing
     * file.
     */
    public static void writeBitmap(String floder_name, String path_name, Bitmap bitmap) {
        File file = new File(floder_name);
        if (!file.exists()) {
            file.mkdirs();
        }
        File SaveFile = new File(floder_name + path_name);
        if (SaveFile.exists())
            SaveFile.delete();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(SaveFile);
            if (path_name != null && !"".equals(path_name)) {
                // The format comes from the text after the last dot: qqjieping.png has its dot at
                // index 9, so the suffix is png and the image is written as PNG at quality 100.
                int index = path_name.lastIndexOf(".");
                if (index != -1 && index + 1 < path_name.length()) {
                    String suffix = path_name.substring(index + 1).toLowerCase();
                    if ("png".equals(suffix)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } else if ("jpg".equals(suffix) || "jpeg".equals(suffix)) {
                        // jpg and jpeg use JPEG at quality 75; any other or missing suffix writes
                        // nothing, leaving the newly opened file empty.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            // Only a failure to open the file is caught; it is logged and nothing is written.
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed whether or not compression ran; a failure to close is only
                // logged.
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /***   分享到社区   ***/

    private void shar11Shequ() {
        // Captures the WebView as currently drawn and passes it through Bimp.tempH5 before
        // starting HareSendEstherActivity.
        Bitmap bitMap = getShareBitmap();
        Bimp.tempH5.add(bitMap);
        Intent intent = new Intent(mainActivity, HareSendEstherActivity.class);
        startActivity(intent);
    }


    /**
     * 显示选择框
     **/
    private void ShowDialog(String url) {
        // Builds a bottom sheet spanning the screen width; every button dismisses it before
        // acting.
        final Dialog dialog = new Dialog(mainActivity, R.style.dialog);
        View view = mainActivity.getLayoutInflater().inflate(R.layout.item_popupwindows_shareh5, null);
        final ImageView btnQQHaoy = (ImageView) view.findViewById(R.id.arena_share_qqhaoy);
        final ImageView btnQQKong = (ImageView) view.findViewById(R.id.arena_share_qqkongj);
        final ImageView btnWXhaoY = (ImageView) view.findViewById(R.id.arena_share_wxhaoy);
        final ImageView btnWXpeny = (ImageView) view.findViewById(R.id.arena_share_wxpeny);
        final ImageView btnWbo = (ImageView) view.findViewById(R.id.arena_share_wbo);
        final ImageView btnshequ = (ImageView) view.findViewById(R.id.arena_share_11sehqu);
        final Button btnCanse = (Button) view.findViewById(R.id.arena_share_canse);
        btnshequ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shar11Shequ();
            }
        });
        btnQQHaoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // QQ friend share, flag 0x00. On API 23 and up the storage write permission is
                // checked first because sharKongj writes the logo to external storage; without it
                // a request is made and the share continues in onRequestPermissionsResult.
                mExtarFlag = 0x00;
                //判断Android版本是否为23及以上
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasWriteStoragePermission = mainActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                        sharKongj();
                    } else {
                        //如果没有获取这个权限，那么动态申请这个权限，申请的操作其实会弹出一个对话框让用户选择
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
                    }
                } else {
                    sharKongj();
                }
            }
        });
        btnQQKong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // QQ space share: the same flow as the QQ friend button, with flag 0x01.
                mExtarFlag = 0x01;
                //判断Android版本是否为23及以上
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasWriteStoragePermission = mainActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                        sharKongj();
                    } else {
                        //如果没有获取这个权限，那么动态申请这个权限，申请的操作其实会弹出一个对话框让用户选择
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
                    }
                } else {
                    sharKongj();
                }
            }
        });
        btnWXhaoY.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 0 sends the page to a WeChat chat.
                sharWeixi(0);
            }
        });
        btnWXpeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 1 posts the page to WeChat moments.
                sharWeixi(1);
            }
        });
        btnWbo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sharWeibo();
            }
        });
        btnCanse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The content view is set first, then full width and bottom gravity are applied before
        // show.
        dialog.getWindow().setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        lp.width = d.widthPixels; // 宽度为屏幕宽度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * 绘图分享
     **/
    private Bitmap getShareBitmap() {
        // Uses the WebView's current size, so only the visible area is captured; a zero width or
        // height makes Bitmap.createBitmap throw IllegalArgumentException.
        int h = webBack.getHeight();
        int w = webBack.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        webBack.draw(canvas);
        return bitmap;
    }

    final class OtherIndexJavaScriptInterface {
        @JavascriptInterface
        public void gotoOtherIndex(int UserID) {
            Log.i("oye", UserID + "UserID");
            // Opens the profile of the id the page passes, under the extra key otgerUserId.
            Intent intent = new Intent(mainActivity, OtherIndexActivity.class);
            intent.putExtra("otgerUserId", UserID);
            mainActivity.startActivity(intent);
            mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
        }

        @JavascriptInterface
        public boolean getPlatform() {
            // Returns true on every call.
            return true;
        }

        @JavascriptInterface
        public void addUser(int uid, String adder) {
            // A request for the user's own id only shows a toast, posted to the UI thread; other
            // ids go to ClientProto.addUser with the user's name and a fixed greeting, and an
            // IOException is only logged.
            if (uid == userId) {
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowToast.show("不可以添加自己为好友", mainActivity);
                    }
                });
            } else
                try {
                    ClientProto.addUser(uid, userName, "加个好友吧");
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }


        @JavascriptInterface
        public void share(final String srt) {
            Log.i("oye", "srt" + srt);
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The field write and the dialog both happen on the UI thread, so shareUrl is
                    // set before any dialog button can read it.
                    shareUrl = srt;
                    ShowDialog(srt);
                }
            });
        }
    }


}
