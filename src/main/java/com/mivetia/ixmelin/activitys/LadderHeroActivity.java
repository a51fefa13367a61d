/*
 * Shows one hero's ladder record, which arrives as a parcelable in the launching intent, fills the
 * stat fields and avatar, and requests a score series that is drawn as a line chart. The Volley
 * queue created in initData serves both the avatar load and the chart request, and it must exist
 * before initView runs. The share button opens a bottom dialog whose choices snapshot the record
 * panel into a bitmap and send it through the WeChat, Weibo or QQ SDK. QQ alone needs the bitmap
 * written to a PNG file first, so on API 23 and up it passes through a storage-permission check,
 * and a denied request offers the app's settings page.
 */
package com.mivetia.ixmelin.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.connect.common.Constants;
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
import com.mivetia.ixmelin.bean.HeroLineReturn;
import com.mivetia.ixmelin.bean.RecordHeroBean;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.ui.CircleImageView;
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
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 天梯排名界面
 * Description:  天梯排名界面
 */
public class LadderHeroActivity extends BaseActivity {
    /**
     * Path and query prefix for the chart request; Taskline appends it to BaseURL.APP_RECORD_URL
     * and then adds the u, heroId and t parameters.
     */
    private String heroUrl = "Request/Record_Score_Hero?";
    /**
     * Static, so one QQ SDK instance is created lazily in doShareToQQ and reused by every later
     * share, even from later instances of this activity.
     */
    public static Tencent mTencent;
    /**
     * Edge length in pixels of the square thumbnail attached to WeChat image shares.
     */
    private static final int THUMB_SIZE = 150;
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String appid = "YOUR_QQ_APP_ID";
    // 帐号记录
    private RecordHeroBean hero;
    private TextView tvDuiju;
    private TextView tvShenli;
    private TextView tvShibai;
    private TextView tvJifen;
    private TextView tvShennv;
    // 返回按钮
    private ImageButton ibtnBank;
    // 分享按钮
    private ImageButton ibtnShare;
    // 对战过程折线图
    // 坐标轴
    private LinearLayout llNullLine;
    private LinearLayout layout;
    private GraphicalView mChartView;
    // 折线数据
    private List<Integer> listLne = new ArrayList<Integer>();
    /**
     * Dataset and renderer are built once per activity; initSeries adds the series, initRender
     * configures the renderer, and showLien wraps both in the chart view.
     */
    private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
    private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
    private int bgColor,  width;// 背景色
    // 分享所用的控件
    private View parentView;
    private LayoutInflater inflater;
    private WindowManager wm;
    private int x;
    private RelativeLayout rlPress;

    /* 用于将图片写入sd卡中、分享本机图片 */
    private File file;
    private String picName = "qqjieping.png";

    // QQ图片分享的类型
    private final static int QQ_TYPE = 5;
    /**
     * QQ分享的附加标志，0为分享给QQ好友，1为分享到QQ空间
     */
    private int mExtarFlag = 0;
    /**
     * Set to QQ_TYPE just before each QQ share; the cancel callback reads it to decide whether to
     * show a toast.
     */
    int shareQQType;

    // 头像
    private CircleImageView hadCIV;
    private TextView tvName;
    /**
     * Created in initData and stopped in onDestroy; it serves the avatar image loader and the
     * chart request.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // finds must run first, because initData calls initView, which writes into the views it
        // looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ladder_hero);
        finds();
        initData();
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
        // Stopping the queue on destroy keeps pending responses from reaching the listeners and
        // touching views of a finished activity.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    private void finds() {
        layout = ((LinearLayout) findViewById(R.id.ll_ladder_hero_line));
        // 记录
        tvDuiju = ((TextView) findViewById(R.id.tv_ladder_hero_duiju));
        tvShenli = ((TextView) findViewById(R.id.tv_ladder_hero_shenli));
        tvShibai = ((TextView) findViewById(R.id.tv_ladder_hero_shibai));
        tvJifen = ((TextView) findViewById(R.id.tv_ladder_hero_jifen));
        tvShennv = ((TextView) findViewById(R.id.tv_ladder_hero_shennv));
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_autnen_bank);
        ibtnShare = (ImageButton) findViewById(R.id.ibtn_ladder_share);
        tvName = (TextView) findViewById(R.id.tv_hero_name);
        // 头像
        hadCIV = (CircleImageView) findViewById(R.id.iv_ladder_hero_head);
        llNullLine = ((LinearLayout) findViewById(R.id.ll_line_null));
    }

    private void initData() {
        // The queue has to exist before initView, which builds the avatar ImageLoader and starts
        // the chart request on it.
        queue = Volley.newRequestQueue(this);
        inflater = getLayoutInflater();
        // 接受数据
        Bundle bundle = getIntent().getBundleExtra("ladderHeroBundle");
        // The caller must supply the bundle under "ladderHeroBundle"; without it, bundle is null
        // and this line throws. A missing record inside it only leaves the screen unfilled.
        hero = bundle.getParcelable("ladderHero");
        bgColor = Color.parseColor("#81819a");
        initView();
    }

    private void initView() {
        // With no record nothing is filled in and no chart request is made, so the views keep
        // their layout defaults.
        if (hero != null) {
            Taskline();
            tvDuiju.setText(hero.getTotal() + "");
            tvShennv.setText(hero.getP_win() + "");
            tvShenli.setText(hero.getWin() + "");
            tvShibai.setText(hero.getLost() + "");
            tvJifen.setText(hero.getScore() + "");
            tvName.setText(hero.getHeroname() + "");
            // The avatar URL is the fixed image directory plus the hero id and ".jpg".
            String url = "http://static.gamecenter.example/11score/RecordCenter/img/dota/hero/"
                    + hero.getHeroId() + ".jpg";
            ImageLoader loader = new ImageLoader(queue, MyImageCache
                    .getInstance());
            // The loader reads and fills the shared MyImageCache singleton; the default and error
            // images set below replace the avatar while it loads or if it fails.
            hadCIV.setImageUrl(url, loader);
            hadCIV.setDefaultImageResId(R.drawable.fra_mycen_hed);
            hadCIV.setErrorImageResId(R.drawable.fra_mycen_hed);
        }
    }

    private void initListener() {
        ibtnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ibtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialog();
            }
        });
    }

    private void shareWeiboPicture() {
        // The Weibo API object is created and registered on every share, then used once for this
        // request.
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        //设置要分享的图片
        ImageObject imageobj = new ImageObject();
        imageobj.setImageObject(getShareBitmap());
        //设置分享内容
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.imageObject = imageobj;
        //分享发起请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the transaction id that tags this request.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        mWeiboShareAPI.sendRequest(this, request);
    }

    private Bitmap getShareBitmap() {
        LinearLayout pnet = (LinearLayout) findViewById(R.id.ladder_hero_pant);
        // Snapshots the record panel at its current laid-out size, so it must run after layout; a
        // zero width or height makes Bitmap.createBitmap throw.
        int h = pnet.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(pnet.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        pnet.draw(canvas);
        return bitmap;
    }

    /**
     * 分享图片到微信
     */
    private void sharePicture(int i) {
        // The int selects the target: 0 sends to a WeChat chat session and any other value posts
        // to the timeline, as the scene choice below shows.
        IWXAPI WXapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        WXapi.registerApp(WX_APP_ID);
        Bitmap bitmap = getShareBitmap();
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is scaled from the full snapshot before that snapshot is recycled;
        // reversing these two steps would scale a recycled bitmap.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
                THUMB_SIZE, true);
        bitmap.recycle();
        // The true argument asks the util to release the thumbnail once it is converted to bytes.
        msg.thumbData = Util.bmpToByteArray(thumbBitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        // Example: sharePicture(0) gives WXSceneSession, and sharePicture(1) gives
        // WXSceneTimeline.
        req.scene = i == 0 ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        WXapi.sendReq(req);

    }

    private String buildTransaction(String type) {
        // Example: "imgshareappdata" becomes "imgshareappdata" followed by the current millisecond
        // count; a null type yields the bare millisecond count.
        return type == null ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * 分享图片到QQ以及QQ空间
     */
    private void shareQQPicture() {
        final Bundle params = new Bundle();
        // Recorded before the share so the cancel callback can read it; the same value goes into
        // the request type below.
        shareQQType = QQ_TYPE;
        String imageUrl = getShareUre();
        // getShareUre writes the file before returning its path, so a missing file here means the
        // write did not produce it, and the share stops with a failure toast.
        if (!new File(imageUrl).exists()) {
            ShowToast.show("分享失败", LadderHeroActivity.this);
            return;
        }
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imageUrl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "11对战平台");
        params.putInt(QQShare.SHARE_TO_QQ_REQ_TYPE, shareQQType);
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, mExtarFlag);
        doShareToQQ(params);
    }

    // 获得分享图标所有路径
    private String getShareUre() {
        saveBitmap(getShareBitmap());
        // The path is built the same way writeBitmap builds it, as the directory path plus
        // picName, so both refer to the same file.
        String str = file.getPath() + picName;
        return str;
    }

    private void doShareToQQ(final Bundle params) {
        // QQ分享要在主线程做
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                // The static instance is created only on the first QQ share and reused afterwards.
                if (null == mTencent) {
                    mTencent = Tencent.createInstance(appid,
                            LadderHeroActivity.this);
                }
                // The result arrives through onActivityResult, which passes it to qqShareListener.
                mTencent.shareToQQ(LadderHeroActivity.this, params, qqShareListener);
            }
        });

    }

    /**
     * Receives both direct SDK callbacks and results forwarded from onActivityResult.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            // shareQQPicture always sets shareQQType to QQ_TYPE before sharing, so after a share
            // has started this toast does not appear.
            if (shareQQType != QQ_TYPE) {
                ShowToast.show("取消分享", LadderHeroActivity.this);
            }
        }

        @Override
        public void onComplete(Object response) {
            // On success the raw SDK response is shown as text.
            ShowToast.show(response.toString(), LadderHeroActivity.this);
        }

        @Override
        public void onError(UiError e) {
            ShowToast.show("错误: " + e.errorMessage, LadderHeroActivity.this);
        }
    };

    // 保存bitmap
    public void saveBitmap(Bitmap bm) {
        // Uses external storage when it is mounted and the data directory otherwise; in both cases
        // the subdirectory below is appended.
        boolean sdCardExist = isHaveSDCard(); // 判断sd卡是否存在
        if (sdCardExist) {
            file = Environment.getExternalStorageDirectory();// 获取根目录
        } else {
            file = Environment.getDataDirectory();// 获取另一个根目录
        }
        Log.i("oye", file.getPath());
        // The field now holds the target directory; getShareUre later reads this same field to
        // rebuild the file path.
        file = new File(file.getPath() + "/MotieReader/data/");
        // A non-directory at this path, such as a plain file, is deleted so mkdirs can create the
        // directory in its place.
        if (!file.isDirectory()) {
            file.delete();
            file.mkdirs();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        // Writes the snapshot under picName into the directory just prepared.
        writeBitmap(file.getPath(), picName, bm);
    }

    public static void writeBitmap(String path, String name, Bitmap bitmap) {
        // Creates the directory if needed, then deletes any file of the same name, so each share
        // writes a fresh image.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name is appended with no separator, so callers must give it in the form they want
        // joined to the path.
        file = new File(path + name);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The format comes from the extension after the last dot. Example: "qqjieping.png" has
            // its dot at index 9 of 13 characters, giving "png", so PNG at quality 100 is used.
            // Any other extension leaves the newly opened file empty.
            if (null != name && !"".equals(name)) {
                int index = name.lastIndexOf(".");
                if (index != -1 && index + 1 < name.length()) {
                    String extension = name.substring(index + 1).toLowerCase();
                    if ("png".equals(extension)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } else if ("jpg".equals(extension)
                            || "jpeg".equals(extension)) {

                        // jpg and jpeg use JPEG at quality 75.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /*
     * 判断sd卡是否存在
     */
    public boolean isHaveSDCard() {
        String flag = Environment.getExternalStorageState(); // 判断SDCard是否存在
        // Only MEDIA_MOUNTED counts as present; every other storage state, including read-only,
        // returns false.
        if (flag.equals(android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ分享的回调请求码
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            // Only QQ share results are forwarded, so the SDK can deliver them to qqShareListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }
    }

    /**
     * Both QQ buttons share this request code, and mExtarFlag is set before the request, so the
     * share after a grant goes to the target that was tapped.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 21;// 读写权限返回值

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS: {
                // 判断读写权限是否开启，没开启，弹出对话框提示用户手动开启
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted: the share resumes with the mExtarFlag saved when the
                    // button was tapped.
                    shareQQPicture();  //调用分享qq功能
                } else {
                    // On denial, or an empty result array, a hint dialog offers to open this app's
                    // details page in system settings so the permission can be turned on by hand.
                    ShowHintDialog hintDialog = new ShowHintDialog();
                    hintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }

                    });
                    hintDialog.ShowHint("开启权限", "分享失败，是否前往手动开启读写权限", LadderHeroActivity.this, 2);
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private IWeiboShareAPI mWeiboShareAPI;

    private void ShowDialog() {
        // The dialog is dismissed before each share action, so a share that opens another app
        // starts from a closed dialog.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows_share, null);
        ImageView btnQQHaoy = (ImageView) view
                .findViewById(R.id.arena_share_qqhaoy);
        btnQQHaoy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                // 0 targets QQ friends; the value is read when shareQQPicture builds its
                // parameters.
                mExtarFlag = 0;
                // The runtime check runs from API 23 on. Below 23 the share starts
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 检测6.0以上读写权限
                    int hasWriteStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // Permission already held: share at once and skip the request.
                    if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                        shareQQPicture();
                        return;
                    }
                    //检查权限回调
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_ASK_PERMISSIONS);
                } else {
                    shareQQPicture();
                }
            }
        });
        ImageView btnQQKong = (ImageView) view
                .findViewById(R.id.arena_share_qqkongj);
        btnQQKong.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                // 1 targets QQ Zone; from here the path is the same as for the friend button.
                mExtarFlag = 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 检测6.0以上读写权限
                    int hasWriteStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                        shareQQPicture();
                        return;
                    }
                    //检查权限回调
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_ASK_PERMISSIONS);
                } else {
                    shareQQPicture();
                }
            }
        });
        ImageView btnWXhaoY = (ImageView) view
                .findViewById(R.id.arena_share_wxhaoy);
        btnWXhaoY.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                // 0 selects a WeChat chat session.
                sharePicture(0);
            }
        });
        ImageView btnWXpeny = (ImageView) view
                .findViewById(R.id.arena_share_wxpeny);
        btnWXpeny.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                // Any non-zero value selects the WeChat timeline.
                sharePicture(1);
            }
        });
        ImageView btnWbo = (ImageView) view
                .findViewById(R.id.arena_share_wbo);
        btnWbo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                shareWeiboPicture();
            }
        });
        Button btnCanse = (Button) view
                .findViewById(R.id.arena_share_canse);
        btnCanse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is set to the full screen width and gravity to bottom, so the share sheet spans
        // the bottom edge of the screen.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * 折线图通过网络请求得到的数据
     */
    private void Taskline() {
        // The uid comes from the intent's "uid" extra; a missing extra puts "null" into the query
        // string.
        String heroId = hero.getHeroId();
        String uid = getIntent().getStringExtra("uid");
        // Example: uid 42 and heroId 7 give APP_RECORD_URL +
        // "Request/Record_Score_Hero?u=42&heroId=7&t=10001".
        String ulr = BaseURL.APP_RECORD_URL + heroUrl + "u=" + uid + "&heroId=" + heroId + "&t=10001";
        Response.Listener<HeroLineReturn> listener = new Response.Listener<HeroLineReturn>() {
            @Override
            public void onResponse(HeroLineReturn line) {
                // A null result or code -1 shows the empty-chart layout instead of a chart, just
                // as a network error does.
                if (line == null || line.getCode() == -1) {
                    llNullLine.setVisibility(View.VISIBLE);
                } else {
                    // The response list replaces the field, and initLine checks it again for null
                    // or empty.
                    listLne = line.getValue();
                    initLine();
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                llNullLine.setVisibility(View.VISIBLE);
            }
        };
        MyCustomRequest<HeroLineReturn> request =
                new MyCustomRequest<HeroLineReturn>(ulr, listener, errorListener, HeroLineReturn.class);
        queue.add(request);
    }

    /**
     * 生成折线图
     */
    private void initLine() {
        // An empty or null list counts as no data and shows the same empty layout as a failed
        // request.
        if (listLne == null || listLne.size() == 0) {
            llNullLine.setVisibility(View.VISIBLE);
        } else {
            initSeries();
            initRender();
            showLien();
        }
    }

    private void showLien() {
        // The chart view is created and added to the layout only once; later calls only repaint it
        // with the current dataset.
        if (mChartView == null) {
            mChartView = ChartFactory.getLineChartView(this, mDataset, mRenderer);
            mRenderer.setClickEnabled(true);
            mRenderer.setSelectableBuffer(10);
            layout.addView(mChartView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
        } else {
            mChartView.repaint();
        }
    }

    // 只有一个数据时补一个原点，以便画出折线
    private void initSeries() {
        String seriesTitle = "Series";// 折线名字
        XYSeries series = new XYSeries(seriesTitle);
        // Example: [7] becomes (0,0) and (1,7); [3,5,8] becomes (0,3), (1,5), (2,8), with the x
        // value equal to the list index.
        if (listLne.size() == 1) {
            series.add(0, 0);
            series.add(1, listLne.get(0));
        } else {
            for (int i = 0; i < listLne.size(); i++) {
                series.add(i, listLne.get(i));
            }
        }
        // Each call adds one more series to the shared dataset.
        mDataset.addSeries(series);
    }

    private void initRender() {
        // 设置背景色是否生效
        mRenderer.setApplyBackgroundColor(true);
        // 设置底色
        mRenderer.setMarginsColor(bgColor);
        // 设置图表的背景为透明
        mRenderer.setBackgroundColor(0x00000000);
        // 图表的四边留白的颜色
        mRenderer.setMarginsColor(Color.argb(0x00, 0x0b, 0x0b, 0x0b));
        // 坐标轴颜色
        mRenderer.setAxesColor(Color.parseColor("#ffffff"));
        // 设置图标标题的字体大小
        mRenderer.setChartTitleTextSize(20);
        // Marks the chart as sitting in a scrolling parent.
        mRenderer.setInScroll(true);
        // 设置坐标轴两底标签的颜色
        mRenderer.setLabelsColor(Color.parseColor("#ffffff"));

        mRenderer.setLabelsTextSize(18);// 设置坐标轴标签字号
        // 设置底部图例文字大小,也为了显示效果，这里我们不显示图例
        mRenderer.setLegendTextSize(30);
        mRenderer.setShowLegend(false);
        // 设置四边的空白大小
        mRenderer.setMargins(new int[]{30, 70, 0, 25});
        // 设置是否可缩放
        mRenderer.setZoomEnabled(true);
        // 不显示缩放按钮
        mRenderer.setZoomButtonsVisible(false);
        // Point size and label paddings are in the chart library's own units.
        mRenderer.setPointSize(3f);
        mRenderer.setYLabelsPadding(30);
        mRenderer.setXLabelsPadding(100);

        // The series renderer is added before it is configured; the settings below still apply
        // because the same object is kept.
        XYSeriesRenderer r = new XYSeriesRenderer();
        mRenderer.addSeriesRenderer(r);
        // 折线颜色
        r.setColor(Color.parseColor("#bcb4ff"));
        // 折线标记点形状
        r.setPointStyle(PointStyle.CIRCLE);
        r.setFillPoints(true);// 这个用于全部显示折点
        // 设置是否在节点显示数值
        r.setDisplayChartValues(false);
        // 设置值得偏移量
        r.setDisplayChartValuesDistance(10);
        // Click handling and the selection buffer are set again in showLien when the chart view is
        // created, with the same values.
        mRenderer.setClickEnabled(true);
        mRenderer.setSelectableBuffer(10);
    }
}
