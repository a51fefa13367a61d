/*
 * Shows one hero's record statistics, passed in as a Parcelable, and lets the user share a
 * snapshot of the stats panel to WeChat, QQ, Qzone or Weibo. onCreate binds the views, reads the
 * hero, and fills the text fields, the head image and a six-axis radar chart whose values are
 * scaled against the win count. The share button opens a bottom dialog, and each choice draws the
 * panel into a bitmap. WeChat and Weibo receive that bitmap in memory. QQ first gets it written as
 * a PNG to storage, so it goes through the write-permission check and reports back through the QQ
 * SDK's result listener. One Volley queue serves both the head image loader and the record
 * request, and onDestroy stops it.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.android.volley.TimeoutError;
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
import com.mivetia.ixmelin.bean.MjheroInfosRecord;
import com.mivetia.ixmelin.bean.RecordDelteReturn;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.ui.CanvasStar;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.ui.RadarView;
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

public class StartHeroActivity extends BaseActivity {


    /**
     * App id used to create and register the WeChat API object on every WeChat share.
     */
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String appid = "YOUR_QQ_APP_ID";
    /**
     * Static, so it is shared by all instances of this activity; doShareToQQ creates it the first
     * time it is needed and reuses it after that.
     */
    public static Tencent mTencent;
    /**
     * Side length in pixels of the square thumbnail attached to WeChat image messages.
     */
    private static final int THUMB_SIZE = 150;
    private View parentView;
    private ImageButton ibtnBlank;
    private ImageButton ibtnShare;
    private TextView tvHerojifen;
    private TextView tvDuiju;
    private TextView tvShenli;
    private TextView tvShibai;
    private TextView tvShennv;
    private TextView tvMvp;
    private TextView tvPodi;
    private TextView tvPianjiang;
    private TextView tvFuhao;
    private TextView tvPojun;
    private TextView tvBuwang;
    private TextView tvYinghun;
    private TextView tvNull;
    private RequestQueue queue;
    private RelativeLayout rlPress;
    private MjheroInfosRecord hero;
    private List<MjheroInfosRecord> listMjheroinfo;
    private int index;
    private int width;
    private RadarView radarView;
    private TextView tvName;
    private WindowManager wm;
    private IWeiboShareAPI mWeiboShareAPI;
    private CircleImageView hadCIV;
    private CanvasStar s;
    private int x;
    /**
     * Storage directory set by saveBitmap and read back by getShareUre to find the PNG that was
     * just written.
     */
    private File file;
    private List<View> views = new ArrayList<View>();
    private LayoutInflater inflater;
    /**
     * The ".png" suffix makes writeBitmap choose PNG compression. Every QQ share overwrites this
     * same file.
     */
    private String picName = "qqjieping.png";
    /**
     * Sent to QQ as "cflag": 0 for a friend share, 1 for Qzone. The dialog sets it before the
     * permission request, so the value survives the round trip through onRequestPermissionsResult.
     */
    private int mExtarFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_hero);
        finds();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so the analytics agent can time the page
        // session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers before the activity goes away. The null check covers a
        // teardown that happens before initData ran.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    private void finds() {
        tvHerojifen=(TextView)findViewById(R.id.tv_start_hero_jifen);
        ibtnBlank=(ImageButton)findViewById(R.id.ibtn_hero_bank);
        ibtnShare=(ImageButton)findViewById(R.id.ibtn_start_share);
        tvDuiju=(TextView)findViewById(R.id.tv_start_hero_duiju);
        tvShenli=(TextView)findViewById(R.id.tv_start_hero_shengli);
        tvShibai=(TextView)findViewById(R.id.tv_start_hero_shibai);
        tvShennv=(TextView)findViewById(R.id.tv_start_hero_shengnv);
        tvMvp=(TextView)findViewById(R.id.tv_start_hero_mvp);
        tvPodi=(TextView)findViewById(R.id.tv_start_hero_podi);
        tvPianjiang=(TextView)findViewById(R.id.tv_start_hero_pianjiang);
        tvFuhao=(TextView)findViewById(R.id.tv_start_hero_fuhao);
        tvPojun=(TextView)findViewById(R.id.tv_start_hero_pojun);
        tvBuwang=(TextView)findViewById(R.id.tv_start_hero_buwang);
        tvYinghun=(TextView)findViewById(R.id.tv_start_hero_yinghun);
        tvNull=(TextView)findViewById(R.id.tv_null);
        rlPress=(RelativeLayout)findViewById(R.id.rl_record_progre);
        radarView=(RadarView)findViewById(R.id.radar_start_hero);
        tvName=(TextView)findViewById(R.id.tv_hero_name);

        hadCIV = (CircleImageView)findViewById(R.id.iv_start_hero_head);
    }

    /**
     * The hero comes from the "startHeroBundle" extra under key "startHero". If either is missing,
     * hero stays null and initView shows nothing. index is never assigned, so it is 0.
     */
    private void initData() {
        queue = Volley.newRequestQueue(this);
        Bundle bundle=getIntent().getBundleExtra("startHeroBundle");
        if (bundle!=null){
            hero= bundle.getParcelable("startHero");
        }
        initView(index);
    }

    /**
     * Fetches a record list with Volley and parses it into RecordDelteReturn. Both callbacks hide
     * the progress layout first. Failures reuse tvNull as the message view.
     */
    private void initTask(String url) {
        Response.Listener<RecordDelteReturn> listener = new Response.Listener<RecordDelteReturn>() {
            @Override
            public void onResponse(RecordDelteReturn response) {
                rlPress.setVisibility(View.GONE);
                // A null response, code -1 or a missing value all count as failure. The next check
                // also rejects any other nonzero code, so only code 0 reaches initHero.
                if (response==null||response.getCode()==-1||response.getValue()==null){
                    tvNull.setText("获取数据失败");
                    tvNull.setVisibility(View.VISIBLE);
                    return;
                }
                if (response.getCode()!=0){
                    tvNull.setText("获取数据失败");
                    tvNull.setVisibility(View.VISIBLE);
                    return;
                }
                listMjheroinfo=response.getValue().getMjheroInfos();
                initHero(index);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                rlPress.setVisibility(View.GONE);
                // Timeouts get their own message, and every other Volley error gets the generic
                // one; both strings come from BaseURL.
                if(error instanceof TimeoutError){
                    tvNull.setText(BaseURL.OUTTIME);
                    tvNull.setVisibility(View.VISIBLE);
                }else{
                    tvNull.setText(BaseURL.ABNORMAL);
                    tvNull.setVisibility(View.VISIBLE);
                }
                return;
            }
        };
        MyCustomRequest<RecordDelteReturn> request = new MyCustomRequest<RecordDelteReturn>(url,
                listener, errorListener, RecordDelteReturn.class);
        queue.add(request);
    }

    /**
     * Does nothing when no hero was passed in. Otherwise it copies each counter into its label
     * with +"" to turn numbers into text, then builds the radar chart.
     */
    private void initView(int inde) {
        if (hero!=null){
            tvDuiju.setText(hero.getTotal()+"");//对局
            tvShenli.setText(hero.getWin()+"");//胜利
            tvShibai.setText(hero.getLost()+"");//失败
            tvShennv.setText(hero.getP_win()+"");//神女
            tvMvp.setText(hero.getMvp()+"");//mvp
            tvPodi.setText(hero.getResv6()+"");//破敌
            tvPianjiang.setText(hero.getResv8()+"");//偏将
            tvFuhao.setText(hero.getResv5()+"");//伏魔
            tvPojun.setText(hero.getResv7()+"");//破军
            tvBuwang.setText(hero.getResv9()+"");//不亡
            tvYinghun.setText(hero.getResv10()+"");//影魂石
            tvHerojifen.setText(hero.getCscore()+"");
            tvName.setText(hero.getHeroname());
            // The head image URL is the hero id plus ".jpg", so hero 5 loads ".../hero/5.jpg".
            String headUrl = "http://static.scores.example/11score/RecordCenter/img/dota/hero/"
                    + hero.getHeroId() + ".jpg";

            // The loader shares the activity's request queue and the MyImageCache singleton. The
            // default and error resources below set the placeholder shown while the image loads
            // and the one shown if it fails.
            ImageLoader Imloader = new ImageLoader(queue, MyImageCache.getInstance());

            hadCIV.setImageUrl(headUrl,Imloader);

            hadCIV.setDefaultImageResId(R.drawable.fra_mycen_hed);

            hadCIV.setErrorImageResId(R.drawable.fra_mycen_hed);

            initRarView();

        }
    }

    /**
     * Max value 1 matches getValue's scale. The six axes, in order, take mvp, resv7, resv6, resv8,
     * resv9 and resv5, each scaled against wins.
     */
    private void initRarView() {
        radarView.setValuePaintColor(Color.parseColor("#bcb4ff"));
        radarView.setMaxValue(1);
        radarView.setValuesetAlpha(76);
        double[] data = {
                getValue(Double.valueOf(hero.getMvp())), getValue(Double.valueOf(hero.getResv7())), getValue(Double.valueOf(hero.getResv6())),
                getValue(Double.valueOf(hero.getResv8())), getValue(Double.valueOf(hero.getResv9())), getValue(Double.valueOf(hero.getResv5()))
        };
        radarView.setData(data);
    }
    /**
     * Returns 2x/(wins+x) with a floor of 0.2. With 10 wins and x = 5 that is 10/15, about 0.67. x
     * = 0 gives 0, which is raised to 0.2. Zero wins gives 0.2 straight away, which also avoids
     * dividing by zero when x is 0. The result is 1 when x equals wins and above 1 when x is
     * larger.
     */
    private double getValue(double x){
        Double win=Double.valueOf(hero.getWin());
        double res;
        if(win>0){
            res=2*x/(Double.valueOf(hero.getWin())+x);
        }else{
            res=0.2;
        }
        if(res<0.2){
            res=0.2;
        }
        return res;
    }
    /**
     * An empty or null list returns early. Otherwise it adds at most 10 item views, each tagged
     * with its position: a 25-item list yields views tagged 0 to 9.
     */
    private void initHero(int inde) {
        if (listMjheroinfo==null||listMjheroinfo.size()==0){
            return;
        }
        int max=listMjheroinfo.size()>10?10:listMjheroinfo.size();
        for (int i = 0; i < max; i++) {
            View view = inflater.inflate(R.layout.guide_item, null);
            view.setTag(i);
            views.add(view);

        }
    }
    /**
     * Draws the current on-screen state of the start_hero_pant layout into a new ARGB_8888 bitmap
     * of the same size. The layout must already be measured, because createBitmap rejects a zero
     * width or height.
     */
    private Bitmap getShareBitmap(){
        LinearLayout pnet = (LinearLayout) findViewById(R.id.start_hero_pant);
        int h=pnet.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(pnet.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        pnet.draw(canvas);
        return bitmap;
    }
        /**
         * flag 0 sends to a WeChat chat session and any other value sends to the timeline. The
         * WeChat API object is created and registered again on every call.
         */
        private void sharePicture(int flag) {
        IWXAPI WXapi= WXAPIFactory.createWXAPI(this, WX_APP_ID,true);
        WXapi.registerApp(WX_APP_ID);

        Bitmap bitmap= getShareBitmap();

        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The thumbnail has to be scaled from bitmap before bitmap is recycled on the next line,
        // which is why these two steps come in this order.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        bitmap.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request so WeChat's response can be matched to it.
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        req.scene = flag == 0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        WXapi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, so repeated shares get distinct
        // ids. A null type yields just the number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * QQ shares a local image file rather than a bitmap. The file is written first, and the share
     * is abandoned with a toast if the file is not there.
     */
    private void shareQQPicture() {
        Bundle params = new Bundle();
        // 5: share a local image
        shareQQType=QQShare.SHARE_TO_QQ_TYPE_IMAGE;
        // Writes the panel to storage and returns its path as a side effect, so every QQ share
        // captures the panel as it looks at that moment.
        String imageUrl = getShareUre();
        if (!new File(imageUrl).exists()) {
            ShowToast.show("分享失败", StartHeroActivity.this);
            return;
        }
        params.putString("imageLocalUrl", imageUrl);
        params.putString("appName", "11对战平台");
        params.putInt("req_type", shareQQType);
        params.putInt("cflag", mExtarFlag);
        doShareToQQ(params);
    }
    /**
     * Joins the directory path and picName with no separator added, exactly as writeBitmap does,
     * so the path checked here is the file that was just written.
     */
    private String getShareUre(){
        saveBitmap(getShareBitmap());
        return file.getPath()+picName;
    }

    /**
     * Weibo gets the bitmap in memory, with no file step and no permission check. The request id
     * is the current time in milliseconds.
     */
    private void shareWeiboPicture() {
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        ImageObject imageobj = new ImageObject();
        Bitmap image= getShareBitmap();
        imageobj.setImageObject(image);
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.imageObject = imageobj;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        mWeiboShareAPI.sendRequest(this, request);
    }

    /**
     * The share call is posted to the QQ SDK's main-thread handler. The shared Tencent instance is
     * created there if it does not exist yet.
     */
    private void doShareToQQ(final Bundle params) {
        // QQ分享要在主线程做
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (null == mTencent) {
                    mTencent = Tencent.createInstance(appid, StartHeroActivity.this);
                }
                mTencent.shareToQQ(StartHeroActivity.this, params, qqShareListener);
            }
        });

    }
    /**
     * Records the kind of the last QQ share so the listener can tell image shares apart.
     */
    int shareQQType;
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            // The "cancelled" toast appears only when the last QQ share was not an image share.
            if (shareQQType != QQShare.SHARE_TO_QQ_TYPE_IMAGE) {
                ShowToast.show("取消分享", StartHeroActivity.this);
            }
        }

        @Override
        public void onComplete(Object response) {
            // Shows the SDK's raw response object as text.
            ShowToast.show(response.toString(), StartHeroActivity.this);
        }

        @Override
        public void onError(UiError e) {
            ShowToast.show("错误: " + e.errorMessage, StartHeroActivity.this);
        }
    };

    /**
     * Picks external storage when it is mounted and the data directory otherwise, then works under
     * "/MotieReader/data" inside it.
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
        // A non-directory at that path is deleted and replaced by a directory. The exists check
        // below then covers the case where nothing was there.
        if (!file.isDirectory()) {
            file.delete();
            file.mkdirs();
        }
        if(!file.exists()){
            file.mkdirs();
        }
        writeBitmap(file.getPath(), picName, bm);
    }
    /**
     * Request code that links the storage-permission prompt to its result in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 21;

    /**
     * Overwrites path+name, again with no separator added. The file's suffix chooses the format:
     * "qqjieping.png" has its last "." at index 9, giving suffix "png" and PNG output. The quality
     * 100 does not matter for PNG, which is lossless. "jpg" or "jpeg" gives JPEG at quality 75.
     * With any other suffix, or none, the file is created but nothing is written to it.
     */
    public static void writeBitmap(String path, String name, Bitmap bitmap) {
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
        }

        // Any existing file is deleted first so the new image fully replaces it.
        File _file = new File(path +name);
        if(_file.exists()){
            _file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(_file);
            if(null != name && !"".equals(name)){
                int index = name.lastIndexOf(".");
                if(index != -1){
                    if(index +1 < name.length()){
                        String suffixName = name.substring(index +1).toLowerCase();
                        if("png".equals(suffixName)){
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        }else if("jpg".equals(suffixName) || "jpeg".equals(suffixName)){
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                        }
                    }
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if(fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public boolean isHaveSDCard(){//检查SD卡是否存在，

        // "Mounted" means external storage can be read and written, so only that state selects it
        // in saveBitmap.
        if (Environment.getExternalStorageState().equals(

                Environment.MEDIA_MOUNTED)) {
            return true;
        }else
            return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10103: QQ share request
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only the storage request made for QQ shares uses this code. If the permission is
            // granted, the QQ share resumes with the mExtarFlag chosen before the prompt.
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {

                    shareQQPicture();


                }  else {
                    // If the permission is refused, a hint dialog offers to open this app's system
                    // settings page so the user can grant it by hand.
                    ShowHintDialog showHintDialog=new ShowHintDialog();
                    showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent =new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });
                    showHintDialog.ShowHint("开启权限", "分享失败，是否前往手动开启读写权限", StartHeroActivity.this, 2);

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Builds a full-width share dialog anchored to the bottom of the screen. Every button
     * dismisses it before doing its work.
     */
    private void ShowDialog() {
        final Dialog dialog = new Dialog(this,R.style.dialog);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows_share, null);
        ImageView btnQQHaoy=(ImageView)view.findViewById(R.id.arena_share_qqhaoy);
        ImageView btnQQKong=(ImageView)view.findViewById(R.id.arena_share_qqkongj);
        ImageView btnWXhaoY=(ImageView)view.findViewById(R.id.arena_share_wxhaoy);
        ImageView btnWXpeny=(ImageView)view.findViewById(R.id.arena_share_wxpeny);
        ImageView btnWbo=(ImageView)view.findViewById(R.id.arena_share_wbo);
        Button btnCanse=(Button)view.findViewById(R.id.arena_share_canse);
        btnQQHaoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mExtarFlag = 0;
                // The runtime permission check runs from API 23 on. Lower versions share
                // straight away.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    // Only the QQ routes check this permission, because only they write a file to
                    // storage.
                    int hasWriteStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                        shareQQPicture();
                    }else{
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_ASK_PERMISSIONS);
                    }
                }else{
                    shareQQPicture();
                }
            }
        });
        // Same flow as the QQ friend button, but it sets cflag to 1 first.
        btnQQKong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 1: open the Qzone share
                mExtarFlag = 1;
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    int hasWriteStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                        shareQQPicture();
                    }else{
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_ASK_PERMISSIONS);
                    }
                }else{
                    shareQQPicture();
                }

            }
        });
        // WeChat needs no permission check because the image is sent as a bitmap; 0 picks a chat
        // session and 1 the timeline.
        btnWXhaoY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sharePicture(0);
            }
        });
        btnWXpeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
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

        dialog.getWindow().setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics();
        // Sets the dialog window to the full screen width before it is shown.
        lp.width = d.widthPixels; // 宽度为屏幕全宽
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        dialog.show();
    }
    private void initListener() {
        StartHeroListener listener=new StartHeroListener();
        ibtnBlank.setOnClickListener(listener);
        ibtnShare.setOnClickListener(listener);
    }
    /**
     * One listener serves both buttons and branches on the view id: the back button finishes the
     * activity and the share button opens the share dialog.
     */
    private  class StartHeroListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ibtn_hero_bank:
                    finish();
                    break;
                case R.id.ibtn_start_share:
                    ShowDialog();
                    break;
            }
        }
    }
}
