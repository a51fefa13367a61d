/*
 * Shows game records for one player account and one of its characters, and lets the user share a
 * screenshot of them. On view creation it finds the views, reads the saved game, character and
 * account from two preference files, and sends two Volley requests: one for the profile (name,
 * signature) and one for the account's character list. The character-list callback, on success or
 * failure, calls updateFragment2, which puts a new game-specific child fragment into the record
 * container with the chosen id as "questid". The share button opens a bottom dialog; every target
 * renders the pnet scroll view into a bitmap and hands it to the QQ, WeChat or Weibo SDK. The four
 * radio tabs, the ViewPager and the crrurRbtn field stay in sync through the page and check
 * listeners.
 */
package com.mivetia.ixmelin.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.Wxchat.Util;
import com.mivetia.ixmelin.activitys.MainActivity;
import com.mivetia.ixmelin.adapter.RecodeVpagerAdapter;
import com.mivetia.ixmelin.bean.CharUserListBean;
import com.mivetia.ixmelin.bean.CharUserListRetrun;
import com.mivetia.ixmelin.bean.QueryReturn;
import com.mivetia.ixmelin.bean.QueryRuestAccut;
import com.mivetia.ixmelin.bean.RecordDelteReturn;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.ui.RecordListDialog;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.ImageManager;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 战绩页   主界面
 */
public class RecordFragment extends BackHandledFragment {
    /**
     * Edge length in pixels of the square thumbnail sent with WeChat shares. sharePicture scales
     * the whole screenshot to 150x150 whatever its aspect ratio, so a 1080x2400 capture is
     * squeezed into 150x150.
     */
    private static final int THUMB_SIZE = 150;
    //选择游戏
    private TextView tvMyGame;
    //选择成员
    private TextView tvMyAccout;
    //显示Fragment
    private RadioButton rbtnArena;
    /**
     * Together with rbtnArena above, the four tabs match pager pages 0 arena, 1 star, 2 ladder and
     * 3 personal in both RecordOnPageChangeListener and RecordOnCheckListener.
     */
    private RadioButton rbtnStar;
    private RadioButton rbtnLadder;
    private RadioButton rbtnPersona;
    /**
     * The tab currently drawn highlighted. Both listeners first clear this button and then
     * highlight the new one, so it must not be null when they run. initDate sets it to rbtnArena,
     * setVisiBilityRbtn nulls it, and each addFregemt* method sets it again.
     */
    private RadioButton crrurRbtn;

    //个人头像，玩家姓名，公会
    private ImageView ivHand;
    private TextView tvName;
    private TextView tvLv;
    private TextView tvGuild;

    /**
     * The host activity's support manager, not a child manager, so updateFragment2 places the game
     * fragments in the activity-level container id fl_framgent_recordmain.
     */
    private FragmentManager fragmentManager;

    /**
     * Set in onCreateView by casting getActivity(), so the host must be a MainActivity. Every
     * request, dialog, toast and share call uses it as its Context.
     */
    private MainActivity mainActivity = null;

    //控件
    private ViewPager recordPager;
    /**
     * Static, so one Tencent instance is created lazily in doShareToQQ and reused by later shares
     * and later instances of this fragment.
     */
    public static Tencent mTencent;
    /**
     * Application id given to WXAPIFactory and registerApp in sharePicture; appid below is passed
     * to Tencent.createInstance.
     */
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String appid = "YOUR_QQ_APP_ID";
    private IWeiboShareAPI mWeiboShareAPI;

    /*
   Fragment
    */
    private Fragment arenaFragment;
    private Fragment starFragment;
    private Fragment ladderFragment;
    private Fragment personaFragment;

    private List<Fragment> fragmentList;
    private RecodeVpagerAdapter recodeAdapter;


    private View parentView;

    /**
     * Id whose records are shown. updateFragment2 sets it to userid when no character list is
     * loaded, otherwise to accoutcurr, and passes it to every child fragment under the key
     * "questid".
     */
    private int questid;

    /**
     * Characters of the account, filled by taskAccout. It stays an empty list until a successful
     * response, and the account picker opens only when it holds more than one entry.
     */
    private List<CharUserListBean> listAccout;
    /**
     * Game names indexed by gamecurr. updateFragment2 reads listGame[gamecurr] before its switch,
     * so any stored index must lie within 0 to 6.
     */
    private String[] listGame;

    private int userid;
    private String userName;

    //是否是随机用户
    private int isRan;

    /**
     * Created in initDate, shared by both data requests, and stopped in onDestroyView.
     */
    private RequestQueue queue;
    //查询用户
    private String queryinfobyaccount = "queryinfobyaccount";

    private String urlActoin = "YYUserInfo/QueryInfoByAccount?";
    private String urlCharid = "YYUserInfo/QueryInfoByAccount?";
    private String urlRecord = "Request/0?";
    private String recordStr;

    /**
     * perferences holds the signed-in account (id, name, ST token). userPerferences holds this
     * screen's saved game and character plus the avatar URL.
     */
    private SharedPreferences perferences;
    private SharedPreferences userPerferences;
    //切换到哪个游戏
    private int gamecurr;
    /**
     * Saved character id and name. An id of 0 means none is chosen yet, and taskAccout then picks
     * the first character it receives.
     */
    private int accoutcurr;
    private String accoutname;
    //分享
    private ImageButton ibtnShare;
    //分享截图的文件名
    private String picName = "qqjieping.png";
    /**
     * Scroll view whose whole content, not only the visible part, becomes the shared image.
     */
    private ScrollView pnet;
    private RelativeLayout rlAccout;
    private RelativeLayout rlGame;
    /**
     * Directory assigned by saveBitmap. getShareUre reads it right after calling saveBitmap, so
     * that call must come first or the field is null or stale.
     */
    private File file;

    //qq分享参数
    int shareQQType;
    /**
     * Sent to QQ as "cflag": the first QQ button sets 0, the second sets 1. The value must be set
     * before shareQQPicture runs, including when it runs later from onRequestPermissionsResult.
     */
    private int mExtarFlag = 0;
    /**
     * Request code for the storage permission request; onRequestPermissionsResult handles only
     * this code and passes every other code to the superclass.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 21;
    private RecordDelteReturn recordDelteReturn;
    private FrameLayout flRecord;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout and stores the host here; views are looked up in onViewCreated,
        // once the view exists.
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        mainActivity = (MainActivity) getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The order matters: finds must fill the view fields before initDate highlights rbtnArena
        // and starts requests whose callbacks write to views, and before initListener attaches
        // listeners to those views.
        finds(view);
        initDate();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens an analytics page span under the same name that onPause closes, so each visible
        // period is counted once.
        MobclickAgent.onPageStart("战绩");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("战绩");
    }

    @Override
    public void onDestroyView() {
        // Stops the Volley dispatchers once the views are gone, so this screen's queue processes
        // no further requests. The null check covers a view destroyed before initDate ran.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unconsumed, so the host handles it.
        return false;
    }

    private void finds(View view) {
        recordPager = (ViewPager) view.findViewById(R.id.vpager_record);
        rbtnArena = (RadioButton) view.findViewById(R.id.rbtn_record_arena);
        rbtnLadder = (RadioButton) view.findViewById(R.id.rbtn_record_ladder);
        rbtnStar = (RadioButton) view.findViewById(R.id.rbtn_record_star);
        rbtnPersona = (RadioButton) view.findViewById(R.id.rbtn_record_personal);

        tvMyAccout = (TextView) view.findViewById(R.id.tv_record_myaccout);
        tvMyGame = (TextView) view.findViewById(R.id.tv_record_mygame);
        ivHand = (ImageView) view.findViewById(R.id.iv_record_had);
        tvName = (TextView) view.findViewById(R.id.tv_record_name);
        tvLv = (TextView) view.findViewById(R.id.tv_record_lv);
        tvGuild = (TextView) view.findViewById(R.id.tv_record_guild);

        flRecord = (FrameLayout) view.findViewById(R.id.fl_framgent_recordmain);
        pnet = (ScrollView) view.findViewById(R.id.fl_recode_share);
        ibtnShare = (ImageButton) view.findViewById(R.id.ibtn_record_share);
    }

    private void initDate() {
        queue = Volley.newRequestQueue(mainActivity);
        // The order of these names fixes the game indexes 0 to 6 used by updateFragment2's switch
        // and by the saved USER_RECORD_GAME value.
        String[] xstr = {"dota", "真三", "imba", "omg", "信长", "imca", "军团TD"};
        listGame = xstr;

        listAccout = new ArrayList<>();
        fragmentList = new ArrayList<>();

        fragmentManager = mainActivity.getSupportFragmentManager();

        userPerferences = mainActivity.getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE);
        perferences = mainActivity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        // Falls back to 1002 when nothing is stored.
        isRan = userPerferences.getInt(Constants.USER_RANDOM, 1002);
        gamecurr = userPerferences.getInt(Constants.USER_RECORD_GAME, 0);

        // 0 when no character was saved; taskAccout treats 0 as "not chosen".
        accoutcurr = userPerferences.getInt(Constants.USER_RECORD_CHARID, 0);
        accoutname = userPerferences.getString(Constants.USER_RECORD_NAME, "");

        // -1 when no account is stored, in which case taskAccout requests accountId=-1 and
        // updateFragment2 may show records for id -1.
        userid = perferences.getInt(Constants.ACCOUNT_ID, -1);
        userName = perferences.getString(Constants.ACCOUNT_NAME, "");

        // Seeds the highlighted tab so the page and check listeners never find crrurRbtn null on
        // their first event.
        crrurRbtn = rbtnArena;
        crrurRbtn.setBackgroundColor(Color.parseColor("#550000ff"));

        // Network loads start last, after userid, gamecurr and accoutcurr are read, because the
        // request URL and the callbacks depend on them.
        initTstk();
    }

    /**
     * Called from both the success and the error callback of taskAccout, so the record fragment is
     * built only after the character-list outcome is known.
     */
    private void initView() {

        updateFragment2(gamecurr);
    }

    /**
     * Adds up the heights of the scroll view's children so the bitmap covers the full scrollable
     * content, then draws the view into it. For example, width 1080 and content height 2400 give a
     * 1080x2400 ARGB_8888 bitmap of 1080*2400*4 = 10,368,000 bytes. The view must be laid out,
     * because createBitmap throws IllegalArgumentException for a zero width or height.
     */
    private Bitmap getShareBitmap() {
        int totalHeight= 0;
        for (int i = 0; i < pnet.getChildCount(); i++) {
            int childHeight = pnet.getChildAt(i).getHeight();
            totalHeight = totalHeight+childHeight;
        }
        Bitmap bitmap = Bitmap.createBitmap(pnet.getWidth(), totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        pnet.draw(canvas);

        return bitmap;
    }

    /**
     * 分享到微博
     */
    private void shareWeiboPicture() {
        // The Weibo API object is created and registered again on every share. The bitmap goes
        // into an ImageObject inside a multi-message request.
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mainActivity, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        ImageObject imageobj = new ImageObject();
        imageobj.setImageObject(getShareBitmap());

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.imageObject = imageobj;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds gives each Weibo request its own transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        mWeiboShareAPI.sendRequest(mainActivity, request);
    }


    /**
     * 分享到微信
     *
     * @param shareType 0 分享给好友，其他分享到朋友圈
     */
    private void sharePicture(int shareType) {
        // Creates and registers the WeChat API on every call, then sends the screenshot as an
        // image message with a thumbnail.
        IWXAPI WXapi = WXAPIFactory.createWXAPI(mainActivity, WX_APP_ID, true);
        WXapi.registerApp(WX_APP_ID);

        Bitmap bitmap =getShareBitmap();

        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        // The full bitmap is recycled right after the thumbnail is made, so nothing after this
        // line may draw or read it.
        bitmap.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        // 0 sends to a chat session, and any other value posts to the timeline. The dialog passes
        // 0 and 1.
        req.scene = shareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        WXapi.sendReq(req);
    }

    /**
     * Appends the current time in milliseconds to the type so each request gets its own id; for
     * example "imgshareappdata" and 123456 give "imgshareappdata123456". A null type yields the
     * digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * 分享到qq图片接口
     */
    private void shareQQPicture() {
        // Renders and saves the screenshot first. The existence check catches a failed write,
        // because writeBitmap prints and swallows file errors instead of throwing. The QQ SDK then
        // gets the local path, an app name, the image share type and mExtarFlag.
        Bundle params = new Bundle();
        shareQQType = QQShare.SHARE_TO_QQ_TYPE_IMAGE;
        // Writes the file now and returns its path.
        String imgurl = getShareUre();
        if (!new File(imgurl).exists()) {
            ShowToast.show("分享失败", mainActivity);
            return;
        }
        params.putString("imageLocalUrl", imgurl);
        params.putString("appName", "11对战平台");
        params.putInt("req_type", shareQQType);
        params.putInt("cflag", mExtarFlag);
        doShareToQQ(params);
    }

    /**
     * Must call saveBitmap before reading file, because saveBitmap assigns it. The returned path
     * is built from file.getPath() plus picName, the same concatenation writeBitmap uses, so the
     * path checked and shared is the path written.
     */
    private String getShareUre() {
        Bitmap bitmap = getShareBitmap();
        saveBitmap(bitmap);
        return file.getPath() + picName;
    }

    /**
     * One listener shared by doShareToQQ and onActivityResult, so results from either entry point
     * reach the same toasts; onComplete shows the SDK response's toString directly.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            // No cancel toast is shown when the share type equals 5.
            if (shareQQType != 5) {
                ShowToast.show("取消分享", mainActivity);
            }
        }

        @Override
        public void onComplete(Object response) {
            ShowToast.show(response.toString(), mainActivity);
        }

        @Override
        public void onError(UiError e) {
            ShowToast.show("错误: " + e.errorMessage, mainActivity);
        }
    };

    /**
     * 启动QQ 分享界面
     *
     * @param params 互传数据Bundle
     */
    private void doShareToQQ(final Bundle params) {
        // Posts to the QQ SDK's main-thread handler so the Tencent instance is created and the
        // share screen launched on the UI thread. The instance is created only if the static field
        // is still null.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null == mTencent) {
                    mTencent = Tencent.createInstance(appid, mainActivity);
                }
                mTencent.shareToQQ(mainActivity, params, qqShareListener);
            }
        });
    }

    /**
     * Chooses the external storage root when it is mounted, otherwise the data directory, and
     * appends a fixed subdirectory. If something that is not a directory exists at that path, it
     * is deleted and the directories are created. The bitmap is then written as picName under that
     * path.
     */
    public void saveBitmap(Bitmap bm) {
        isHaveSDCard();
        if (isHaveSDCard()) {
            file = Environment.getExternalStorageDirectory();
        } else {
            file = Environment.getDataDirectory();
        }

        Log.i("oye", file.getPath());

        file = new File(file.getPath() + "/MotieReader/data/");
        // A plain file at this path would block mkdirs, so it is deleted first. The next check
        // creates the directories when nothing exists there at all.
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
     * Creates the directory, deletes any old target, and writes to path+name, with the format
     * taken from the text after the last dot, lowercased. For "qqjieping.png" the dot is at index
     * 9, so types is "png" and a lossless PNG is written (its quality 100 does not matter). "jpg"
     * or "jpeg" gives JPEG at quality 75. Any other extension, no dot, or a trailing dot leaves
     * the opened file empty. FileNotFoundException is printed and swallowed, and the stream is
     * always closed in finally.
     */
    public static void writeBitmap(String path, String name, Bitmap bitmap) {
        File dirs = new File(path);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        File localPath = new File(path + name);
        if (localPath.exists()) {
            localPath.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(localPath);
            if (null != name && !"".equals(name)) {
                int index = name.lastIndexOf(".");
                String types = name.substring(index + 1).toLowerCase();
                if (null != types && index != -1
                        && index + 1 < name.length()) {
                    if ("png".equals(types)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } else if ("jpg".equals(types) || "jpeg".equals(types)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                    }
                }
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True only when the external storage state is exactly MEDIA_MOUNTED; a read-only mount
     * returns false.
     */
    public boolean isHaveSDCard() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QQ share results are passed to the Tencent SDK, with the same listener used to
        // start the share; other request codes are ignored here.
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_QQ_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If the permission is granted, the QQ share is retried with the mExtarFlag the tapped
        // button already set. An empty grantResults, as when the request is cancelled, counts as
        // denial and shows a hint dialog whose confirm opens this app's settings page.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareQQPicture();
                } else {
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                        @Override
                        public void onClick() {
                            // This action with a "package:" URI opens this app's details screen in
                            // system settings, where the user can grant storage access by hand.
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", mainActivity.getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });
                    showHintDialog.ShowHint("开启权限", "分享失败，是否前往手动开启读写权限", mainActivity, 2);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Builds a full-width dialog docked at the screen bottom with five share targets and a cancel
     * button. Each handler dismisses the dialog before it acts, so the dialog is closed before the
     * system permission prompt or an external share app opens.
     */
    private void ShowDialog() {
        final Dialog dialog = new Dialog(mainActivity, R.style.dialog);
        View view = mainActivity.getLayoutInflater().inflate(R.layout.item_popupwindows_share, null);
        ImageView btnQQHaoy = (ImageView) view.findViewById(R.id.arena_share_qqhaoy);
        ImageView btnQQKong = (ImageView) view.findViewById(R.id.arena_share_qqkongj);
        ImageView btnWXhaoY = (ImageView) view.findViewById(R.id.arena_share_wxhaoy);
        ImageView btnWXpeny = (ImageView) view.findViewById(R.id.arena_share_wxpeny);
        ImageView btnWbo = (ImageView) view.findViewById(R.id.arena_share_wbo);
        Button btnCanse = (Button) view.findViewById(R.id.arena_share_canse);
        btnQQHaoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Must be set before the share or the permission request, because the flag is read
                // only later, in shareQQPicture.
                mExtarFlag = 0;
                // The runtime check runs from API 23 on; below it the share goes ahead
                // directly. Both QQ buttons follow the same path and differ only in mExtarFlag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasWriteStoragePermission = mainActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                        shareQQPicture();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_CODE_ASK_PERMISSIONS);
                    }
                } else {
                    shareQQPicture();
                }
            }
        });
        btnQQKong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Same path as the first QQ button, except that "cflag" is sent as 1.
                mExtarFlag = 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasWriteStoragePermission = mainActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                        shareQQPicture();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_CODE_ASK_PERMISSIONS);
                    }
                } else {
                    shareQQPicture();
                }
            }
        });
        btnWXhaoY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 0 selects the chat-session scene in sharePicture.
                sharePicture(0);
            }
        });
        btnWXpeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Any non-zero value selects the timeline scene.
                sharePicture(1);
            }
        });
        btnWbo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareWeiboPicture();
            }
        });
        btnCanse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The content is set through the window. The width is then stretched to the screen width
        // in pixels and the window pinned to the bottom before show.
        dialog.getWindow().setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = d.widthPixels; // 宽度为屏幕宽度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Sets questid to the account itself when no character list is loaded, otherwise to the saved
     * character, then replaces the container with a new fragment for the game. For example,
     * gamecurr 2, an empty list and userid 42 give questid 42 and the label "imba", and put
     * IbamFragment in with questid 42 and t "10002". The parameter shadows the field, so callers
     * pass the index to show; it must be 0 to 6 because listGame is read before the switch.
     */
    private void updateFragment2(int gamecurr) {
        if (listAccout == null || listAccout.size() == 0) {
            tvMyAccout.setText(userName);
            questid = userid;
            Log.i("oye", questid+"userid");
        } else {
            tvMyAccout.setText(accoutname);
            Log.i("oye", questid+"questid");
            questid = accoutcurr;
        }

        tvMyGame.setText(listGame[gamecurr]);
        // commitAllowingStateLoss lets the transaction commit even when a network callback arrives
        // after the host saved its state; the change may then be lost if the state is restored.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();

        bundle.putInt("questid", questid);
        switch (gamecurr) {
            case 0:
                DataFragment dataFragment = new DataFragment();
                bundle.putString("t", "10001");
                dataFragment.setArguments(bundle);
                // Adding and then replacing within one transaction leaves the new fragment as the
                // only one in fl_framgent_recordmain, because replace removes whatever occupied
                // that container before.
                ft.add(R.id.fl_framgent_recordmain, dataFragment);
                ft.replace(R.id.fl_framgent_recordmain, dataFragment);
                ft.commitAllowingStateLoss();
                break;
            case 1:
                // Indexes 1, 3, 4 and 5 all use StartFragment and differ only in the "t" code in
                // their arguments.
                StartFragment start1Fragment = new StartFragment();
                bundle.putString("t", "10004");
                start1Fragment.setArguments(bundle);
                ft.add(R.id.fl_framgent_recordmain, start1Fragment);
                ft.replace(R.id.fl_framgent_recordmain, start1Fragment);
                ft.commitAllowingStateLoss();

                break;
            case 2:
                IbamFragment ibamFragment = new IbamFragment();
                bundle.putString("t", "10002");
                ibamFragment.setArguments(bundle);
                ft.add(R.id.fl_framgent_recordmain, ibamFragment);
                ft.replace(R.id.fl_framgent_recordmain, ibamFragment);
                ft.commitAllowingStateLoss();
                break;
            case 3:
                StartFragment start2Fragment = new StartFragment();
                bundle.putString("t", "10003");
                start2Fragment.setArguments(bundle);
                ft.add(R.id.fl_framgent_recordmain, start2Fragment);
                ft.replace(R.id.fl_framgent_recordmain, start2Fragment);
                ft.commitAllowingStateLoss();
                break;
            case 4:
                StartFragment start4Fragment = new StartFragment();
                bundle.putString("t", "10006");
                start4Fragment.setArguments(bundle);
                ft.add(R.id.fl_framgent_recordmain, start4Fragment);
                ft.replace(R.id.fl_framgent_recordmain, start4Fragment);
                ft.commitAllowingStateLoss();
                break;
            case 5:
                StartFragment start5Fragment = new StartFragment();
                bundle.putString("t", "10007");
                start5Fragment.setArguments(bundle);
                ft.add(R.id.fl_framgent_recordmain, start5Fragment);
                ft.replace(R.id.fl_framgent_recordmain, start5Fragment);
                ft.commitAllowingStateLoss();
                break;
            case 6:
                TDFragment tdFragment = new TDFragment();
                bundle.putString("t", "10301");
                tdFragment.setArguments(bundle);
                ft.add(R.id.fl_framgent_recordmain, tdFragment);
                ft.replace(R.id.fl_framgent_recordmain, tdFragment);
                ft.commitAllowingStateLoss();
                break;
            case 7:
                // Receives only questid; no "t" code is added for this index.
                DataFragment data2Fragment = new DataFragment();
                data2Fragment.setArguments(bundle);
                ft.add(R.id.fl_framgent_recordmain, data2Fragment);
                ft.replace(R.id.fl_framgent_recordmain, data2Fragment);
                ft.commitAllowingStateLoss();
                break;


        }

    }

    /**
     * Resets the tabs, empties the page list and rebuilds the pager for a game group: dota and
     * index 7 get three pages, imba and TD get one page each, and the other indexes get one star
     * page. After the switch at least one page must be in the list, since the log line reads index
     * 0.
     */
    private void updateFragment(int gamecurr) {
        setVisiBilityRbtn();
        fragmentList.clear();
        switch (gamecurr) {
            case 0://dota
                addFregemtData();
                break;
            case 1:// 真三 start
                addFregemtStart();
                break;
            case 2: // imba
                addFregemtIbam();
                break;
            case 3: //omg   start
                addFregemtStart();
                break;
            case 4: // 信长  start
                addFregemtStart();
                break;
            case 5: // imca   start
                addFregemtStart();
                break;
            case 6: //军团TD
                addFregemtTD();
                break;
            case 7:
                addFregemtData();
                break;
            default:
                break;
        }
        Log.i("oye", fragmentList.size() + fragmentList.get(0).toString());
    }

    /**
     * Leaves only the personal tab visible, disabled, with one RecordPersonalFragment page.
     * crrurRbtn is set to the hidden arena tab only so that the listeners have a button to clear.
     */
    private void addFregemtTD() {
        //         军团 fragment
        crrurRbtn = rbtnArena;
        crrurRbtn.setBackgroundColor(Color.parseColor("#550000ff"));
        rbtnStar.setVisibility(View.GONE);
        rbtnArena.setVisibility(View.GONE);
        rbtnLadder.setVisibility(View.GONE);
        RecordPersonalFragment personaFragment = new RecordPersonalFragment();
        fragmentList.add(personaFragment);
        rbtnPersona.setEnabled(false);
        FragmentManager fm = mainActivity.getSupportFragmentManager();
        cealrFm(fm);
        recodeAdapter = new RecodeVpagerAdapter(fm, fragmentList);
        recordPager.setAdapter(recodeAdapter);
        recodeAdapter.notifyDataSetChanged();

    }

    /**
     * Leaves only the ladder tab, disabled, with one RecordLadderFragment page that gets no
     * arguments.
     */
    private void addFregemtIbam() {
//         imba  fragment
        crrurRbtn = rbtnArena;
        crrurRbtn.setBackgroundColor(Color.parseColor("#550000ff"));
        rbtnPersona.setVisibility(View.GONE);
        rbtnStar.setVisibility(View.GONE);
        rbtnArena.setVisibility(View.GONE);
        RecordLadderFragment ladderFragment = new RecordLadderFragment();
        fragmentList.add(ladderFragment);
        rbtnLadder.setEnabled(false);
        FragmentManager fm = mainActivity.getSupportFragmentManager();
        cealrFm(fm);
        recodeAdapter = new RecodeVpagerAdapter(fm, fragmentList);
        recordPager.setAdapter(recodeAdapter);
        recodeAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves only the star tab, disabled, with one RecordStarFragment page that receives questid.
     */
    private void addFregemtStart() {
//        星际   fragment


        crrurRbtn = rbtnArena;
        crrurRbtn.setBackgroundColor(Color.parseColor("#550000ff"));
        rbtnPersona.setVisibility(View.GONE);
        rbtnLadder.setVisibility(View.GONE);
        rbtnArena.setVisibility(View.GONE);
        rbtnStar.setEnabled(false);


        RecordStarFragment starFragment = new RecordStarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("questid", questid);
        starFragment.setArguments(bundle);
        fragmentList.add(starFragment);

        FragmentManager fm = mainActivity.getSupportFragmentManager();
        cealrFm(fm);
        recodeAdapter = new RecodeVpagerAdapter(fm, fragmentList);
        recordPager.setAdapter(recodeAdapter);
        recodeAdapter.notifyDataSetChanged();

    }

    /**
     * Hides only the personal tab and builds three pages in the order arena, ladder, ladder,
     * matching tabs 0 to 2. All three fragments receive the same Bundle instance with questid.
     */
    private void addFregemtData() {
//        DOTA   fragment
        crrurRbtn = rbtnArena;
        crrurRbtn.setBackgroundColor(Color.parseColor("#550000ff"));
        rbtnPersona.setVisibility(View.GONE);

        RecordArenaFragment arenaFragment = new RecordArenaFragment();
        RecordLadderFragment ladderFragment = new RecordLadderFragment();
        RecordLadderFragment star1Fragment = new RecordLadderFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("questid", questid);
        arenaFragment.setArguments(bundle);
        ladderFragment.setArguments(bundle);
        star1Fragment.setArguments(bundle);
        fragmentList.add(arenaFragment);
        fragmentList.add(star1Fragment);
        fragmentList.add(ladderFragment);
        FragmentManager fm = mainActivity.getSupportFragmentManager();
        cealrFm(fm);
        recodeAdapter = new RecodeVpagerAdapter(fm, fragmentList);
        recordPager.setAdapter(recodeAdapter);
        recodeAdapter.notifyDataSetChanged();

    }


    /**
     * Builds a transaction that removes each fragment the manager currently reports; the list is
     * fetched again on every pass.
     */
    private void cealrFm(FragmentManager fm) {
        fm.getFragments();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fm.getFragments().size(); i++) {
            ft.remove(fm.getFragments().get(i));
        }
    }

    /**
     * Clears the old highlight and nulls crrurRbtn, then shows, unchecks and enables all four
     * tabs. The unchecking is safe even with crrurRbtn null, because RecordOnCheckListener ignores
     * unchecked events. An addFregemt* call must follow so that crrurRbtn is set again before any
     * listener fires.
     */
    private void setVisiBilityRbtn() {
        crrurRbtn.setBackgroundColor(Color.parseColor("#ffffff"));
        crrurRbtn = null;
        rbtnPersona.setVisibility(View.VISIBLE);
        rbtnStar.setVisibility(View.VISIBLE);
        rbtnArena.setVisibility(View.VISIBLE);
        rbtnLadder.setVisibility(View.VISIBLE);

        rbtnPersona.setChecked(false);
        rbtnStar.setChecked(false);
        rbtnArena.setChecked(false);
        rbtnLadder.setChecked(false);

        rbtnPersona.setEnabled(true);
        rbtnStar.setEnabled(true);
        rbtnArena.setEnabled(true);
        rbtnLadder.setEnabled(true);

    }

    /**
     * Connects pager swipes and tab checks so each keeps the other's highlight current, and
     * connects the game, account and share clicks to one listener.
     */
    private void initListener() {
        recordPager.setOnPageChangeListener(new RecordOnPageChangeListener());
        //单选按钮
        RecordOnCheckListener checkListener = new RecordOnCheckListener();
        rbtnArena.setOnCheckedChangeListener(checkListener);
        rbtnStar.setOnCheckedChangeListener(checkListener);
        rbtnLadder.setOnCheckedChangeListener(checkListener);
        rbtnPersona.setOnCheckedChangeListener(checkListener);
        RecordOnClickListener clickListener = new RecordOnClickListener();
        //选择游戏
        tvMyGame.setOnClickListener(clickListener);
        tvMyAccout.setOnClickListener(clickListener);
        ibtnShare.setOnClickListener(clickListener);
    }


    /**
     * Dispatches on view id: the game picker, the account picker, and the share dialog.
     */
    private class RecordOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_record_mygame:
                    RecordListDialog.ShowArrDialog(listGame, mainActivity, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            tvMyGame.setText(listGame[position]);
                            // updateFragment2 uses its parameter, so the fragment is built for the
                            // picked position even though the field is updated after it. commit
                            // then writes the choice synchronously.
                            updateFragment2(position);
                            gamecurr = position;
                            SharedPreferences.Editor editor = userPerferences.edit();
                            editor.putInt(Constants.USER_RECORD_GAME, gamecurr);
                            editor.commit();
                            RecordListDialog.disimssDialog();
                        }
                    }, "选择游戏");
                    break;
                case R.id.tv_record_myaccout:
                    // The picker opens only with more than one character; with one or none,
                    // tapping the account name does nothing.
                    if (listAccout != null && listAccout.size() > 1) {
                        RecordListDialog.ShowListDialog(listAccout, mainActivity, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                tvMyAccout.setText(listAccout.get(position).getUsername());
                                // Saves the picked character. updateFragment2 then shows it, since
                                // listAccout is non-empty at this point.
                                accoutcurr = listAccout.get(position).getUserid();
                                accoutname = listAccout.get(position).getUsername();
                                SharedPreferences.Editor editor = userPerferences.edit();
                                editor.putInt(Constants.USER_RECORD_CHARID, accoutcurr);
                                editor.putString(Constants.USER_RECORD_NAME, accoutname);
                                editor.commit();
                                updateFragment2(gamecurr);
                                RecordListDialog.disimssDialog();
                            }
                        }, "选择账号", accoutcurr);
                    }
                    break;
                case R.id.ibtn_record_share:
                    //分享
                    ShowDialog();
                    break;

            }
        }
    }

    /**
     * 给Pager 添加监听事件
     */
    private class RecordOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Unchecks and un-highlights the previous tab, then highlights the tab for the page index.
         * A swipe highlights the new tab but does not check it. A position above 3 leaves
         * crrurRbtn on the previous, already cleared tab.
         */
        @Override
        public void onPageSelected(int position) {
            crrurRbtn.setBackgroundColor(Color.parseColor("#ffffff"));
            crrurRbtn.setChecked(false);
            switch (position) {
                case 0:
                    rbtnArena.setBackgroundColor(Color.parseColor("#550000ff"));
                    crrurRbtn = rbtnArena;
                    break;
                case 1:
                    rbtnStar.setBackgroundColor(Color.parseColor("#550000ff"));
                    crrurRbtn = rbtnStar;
                    break;
                case 2:
                    rbtnLadder.setBackgroundColor(Color.parseColor("#550000ff"));
                    crrurRbtn = rbtnLadder;
                    break;
                case 3:
                    rbtnPersona.setBackgroundColor(Color.parseColor("#550000ff"));
                    crrurRbtn = rbtnPersona;
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 互斥单选按钮事件
     */
    private class RecordOnCheckListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Reacts only to a tab becoming checked, so the setChecked(false) calls made here and
            // in the page listener do not re-enter this logic. When the page actually changes,
            // setCurrentItem also triggers onPageSelected. The assignment at the end makes the
            // clicked tab the current one either way.
            if (isChecked) {
                crrurRbtn.setChecked(false);
                crrurRbtn.setBackgroundColor(Color.parseColor("#ffffff"));
                buttonView.setBackgroundColor(Color.parseColor("#550000ff"));
                switch (buttonView.getId()) {
                    case R.id.rbtn_record_arena:
                        recordPager.setCurrentItem(0, false);
                        break;
                    case R.id.rbtn_record_star:
                        recordPager.setCurrentItem(1, false);
                        break;
                    case R.id.rbtn_record_ladder:
                        recordPager.setCurrentItem(2, false);

                        break;
                    case R.id.rbtn_record_personal:
                        recordPager.setCurrentItem(3, false);
                        break;

                }
                crrurRbtn = (RadioButton) buttonView;
            }
        }
    }

    /*
    **************************************************
    *加载数据
    * ************************************************
     */
    private void initTstk() {

        taskUser();
        taskAccout();


    }

    // 查询角色
    private void taskAccout() {
        // A GET whose query string carries the account id read in initDate.
        String url = BaseURL.APP_CHARID + "accountId=" + userid;
        Response.Listener<CharUserListRetrun> listener = new Response.Listener<CharUserListRetrun>() {
            @Override
            public void onResponse(CharUserListRetrun charList) {
                // The list is accepted only with code 0 and non-null data. Otherwise listAccout
                // stays empty and updateFragment2 falls back to the account itself. A character
                // saved earlier (non-zero) is kept; otherwise the first one is chosen and saved,
                // so a saved 0 and a first entry with id 501 give accoutcurr 501.
                if (charList != null && charList.getCode() == 0 && charList.getData() != null) {
                    listAccout = charList.getData();
                    if (accoutcurr == 0 && charList.getData().size() > 0) {
                        accoutcurr = charList.getData().get(0).getUserid();
                        accoutname = charList.getData().get(0).getUsername();
                        SharedPreferences.Editor editor = userPerferences.edit();
                        editor.putInt(Constants.USER_RECORD_CHARID, accoutcurr);
                        editor.putString(Constants.USER_RECORD_NAME, accoutname);
                        editor.commit();

                    }
                }
                // Runs whatever the response held, so the record area is always filled.
                initView();
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the fragment is still built, using the account fallback,
                // before the timeout or generic error toast.
                initView();
                if (error instanceof TimeoutError) {
                    ShowToast.show(BaseURL.OUTTIME, mainActivity);
                } else {
                    ShowToast.show(BaseURL.ABNORMAL, mainActivity);
                }
            }
        };
        Log.i("oye", url);
        MyCustomRequest<CharUserListRetrun> request =
                new MyCustomRequest<>(url, listener, errorListener, CharUserListRetrun.class);
        queue.add(request);
    }

    // 查询用户
    private void taskUser() {
        // Shows the avatar cached in preferences at once, then asks the server for the profile.
        initUserHand();
        taskUser2();
    }


    private void initUserHand() {
        String img = userPerferences.getString(Constants.USER_IMAGE, "");
        new ImageManager(mainActivity).display(ivHand, img);
    }

    //初始化UI
    private void taskUser2() {

        // Nothing is sent when no IP is found, so the name and signature keep their layout
        // defaults. Otherwise the credentials go into a JSON body posted as the form fields t,
        // data, pt and ver.
        String ip = IPUtils.getIp(mainActivity);
        int userId = perferences.getInt(Constants.ACCOUNT_ID, -1);
        String st = perferences.getString(Constants.ACCOUNT_ST, "");
        if (ip != null) {
            QueryRuestAccut accut = new QueryRuestAccut();
            accut.setBusinessID(BaseURL.BUSINESSID);
            accut.setBusinessKey(BaseURL.BUSINESSKEY);
            accut.setUserID(userId);
            accut.setClientIP(ip);
            accut.setST(st);
            accut.setQueryFlag(1);
            MyApplication myApplication = (MyApplication) mainActivity.getApplication();
            String js = new Gson().toJson(accut);
            String url = BaseURL.APP_URL;
            Response.Listener<QueryReturn> listener = new Response.Listener<QueryReturn>() {
                @Override
                public void onResponse(QueryReturn queryReturn) {
                    new ImageLoader(queue, MyImageCache
                            .getInstance());
                    if (queryReturn != null && queryReturn.getData() != null && queryReturn.getCode() == 0) {

                        // An empty signature hides the guild line completely instead of leaving a
                        // blank row.
                        if (TextUtils.isEmpty(queryReturn.getData().getAutograph())) {
                              tvGuild.setVisibility(View.GONE);
                        } else {
                            tvGuild.setVisibility(View.VISIBLE);
                            tvGuild.setText(queryReturn.getData().getAutograph());
                        }
                        tvName.setText(queryReturn.getData().getUserName());
                    } else {
                        // A non-zero code or missing data resets the avatar by displaying an empty
                        // URL; the name is left unchanged.
                        new ImageManager(mainActivity).display(ivHand, "");
                    }

                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    new ImageManager(mainActivity).display(ivHand, "");
                    if (error instanceof TimeoutError) {
                        ShowToast.show(BaseURL.OUTTIME, mainActivity);
                    } else {
                        ShowToast.show(BaseURL.ABNORMAL, mainActivity);
                    }
                }
            };
            Map<String, String> map = new HashMap<String, String>();
            map.put("t", queryinfobyaccount);
            map.put("data", js);
            map.put("pt", "android");
            map.put("ver", myApplication.getVerCode());
            MyCustomRequest<QueryReturn> request = new MyCustomRequest<QueryReturn>(Request.Method.POST, url, listener, errorListener,
                    QueryReturn.class, map,mainActivity );
            // Volley adds timeout times backoff for each retry, so the first attempt waits 5000 ms
            // and the single retry waits 10000 ms, about 15 seconds in total before the error
            // listener runs.
            request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1.0f));
            queue.add(request);
        }
    }


}
