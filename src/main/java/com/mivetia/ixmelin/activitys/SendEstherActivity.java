/*
 * Drives a post-composition screen that gathers a title, body text, pictures, a location and at
 * most one share target, then hands the post off and optionally shares it. onCreate binds the
 * views, loads preferences and any saved draft, starts a one-shot location fix, and wires the
 * listeners, in that order. The send button calls initTwit, which builds the outgoing record and
 * passes it to Bimp.setCheTwir. It then saves the draft and starts a share chain that tries QQ,
 * then WeChat, then Weibo, and finally opens MainActivity. The selected pictures live in the
 * static list Bimp.tempSelectBitmap, which other screens also change, and onDestroy clears it. The
 * static handlershar lets other classes post later share steps back to this screen.
 */
package com.mivetia.ixmelin.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.SDKInitializer;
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
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.Wxchat.Util;
import com.mivetia.ixmelin.adapter.GridSendEstherAdapter;
import com.mivetia.ixmelin.bean.PointData;
import com.mivetia.ixmelin.bean.TwitterAttachMents;
import com.mivetia.ixmelin.bean.TwitterContentInfoData;
import com.mivetia.ixmelin.bean.TwitterImg;
import com.mivetia.ixmelin.bean.TwitterPropertyInfoData;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.photoupload.AlbumHelper;
import com.mivetia.ixmelin.photoupload.Bimp;
import com.mivetia.ixmelin.photoupload.ImageBucket;
import com.mivetia.ixmelin.photoupload.ImageItem;
import com.mivetia.ixmelin.sqlitebean.UserSendWitter;
import com.mivetia.ixmelin.utils.PositionUtis;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class SendEstherActivity extends BaseActivity {

    /**
     * Read from the intent extra "opensava"; only the value 1 loads the device pictures and
     * restores the saved draft, and 0 is the default when the extra is absent.
     */
    private int opensava;
    private AlbumHelper helper;
    /**
     * Replaced wholesale by helper.getImagesBucketList each time pictures load; every bucket's
     * imageList is then flattened into dataList.
     */
    public static List<ImageBucket> contentList = new ArrayList<ImageBucket>(); // 所有的图片
    /**
     * Created only when opensava is 1, so openCaogao and the storage-permission callback may only
     * run on that path.
     */
    private ArrayList<ImageItem> dataList;
    /**
     * File name for the thumbnail written for QQ sharing; its ".png" extension makes writeBitmap
     * choose PNG encoding.
     */
    private String picName = "qqjieping.png";
    /**
     * Request codes for startActivityForResult. The plain codes come from the toolbar buttons and
     * the _TEXT codes from typing "@" or "#", which decides whether onActivityResult adds the
     * prefix character itself.
     */
    public static final int SEND_CONTSTLIST_START = 1;
    public static final int SEND_CONTSTLIST_START_TEXT = 2;
    public static final int SEND_POINTLIST_STAER = 3;
    public static final int SEND_COINTLIST_HUATI = 4;
    public static final int SEND_COINTLIST_HUATI_TEXT = 5;
    /**
     * Device model, copied into PointData.deviceName by initTwit.
     */
    private String model;
    /**
     * Coordinates kept as strings; null while no location is chosen, set by initPointResatl or the
     * point-list result, and reset to null by initPointCanlce.
     */
    private String latitude;
    private String longitude;
    /*****************share***************/
    public static final int sharWeixiFlag = 1;
    /**
     * Message codes that ownHandler understands: step to the WeChat decision, step to the Weibo
     * decision, or go straight to MainActivity.
     */
    public static final int sharWeiboFlag = 2;
    public static final int sharSussce = 3;
    /**
     * Public so other classes can post share steps to the live screen. onDestroy clears it only
     * while it still refers to this instance's handler, so a newer instance's handler is left in
     * place.
     */
    public static Handler handlershar;
    private Handler ownHandler;
    //微信
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    private IWeiboShareAPI mWeiboShareAPI;
    private String content;
    /**
     * Snapshots of the three share-icon tags, taken in sharData and read by the later chain steps
     * shareWeixiJudun and shareWeiboJudun.
     */
    private boolean isWeibo;
    private boolean isWeixi;
    private boolean isKongj;
    /*****************qq*******************/
    public static Tencent mTencent;
    public static String appid = "YOUR_QQ_APP_ID";
    /**
     * Set to 1 just before it is placed in the QQ share bundle as "req_type".
     */
    int shareQQType;
    /*****************view************************/
    private GridView gridView;
    private GridSendEstherAdapter gridSendEstherAdapter;
    private ImageButton ibtnCanla;
    private Button btnNext;
    private EditText edTitle;
    private EditText edConten;
    private RelativeLayout rlSendwon;
    private ImageView ivCall;
    private ImageView ivHuati;
    private LinearLayout llPonit;
    private ImageView ivWeizhi;
    private ImageView ivPonRight;
    private ImageView ivPonDelete;
    private TextView tvAddres;
    private ScrollView scrollView;
    private ImageView ivCheWeiBo;
    private ImageView ivCheWeixin;
    private ImageView ivCheKongjian;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 21;
    /**
     * Request code used when asking for read access to external storage;
     * onRequestPermissionsResult matches on it.
     */
    private static final int REQUEST_CODE_SELECT_PERMISSIONS = 31;

    /*****************************location***************************/
    public LocationClient mLocationClient = null;
    /**
     * Listener registered with mLocationClient in initPoint and unregistered in onDestroy.
     */
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Created in initPoint on the UI thread, so handleMessage, and with it the view updates in
     * initPointResatl, runs on that thread's looper.
     */
    private Handler handler = null;
    /**
     * Becomes true once the user picks a place from PointListActivity, so any later automatic fix
     * no longer overwrites the chosen place.
     */
    private boolean isPoint = false;
    /*******************************shared************************/
    private SharedPreferences preferences;
    /**
     * Account id from preferences, -1 when none is stored; every draft query, update and delete is
     * keyed on it.
     */
    private int userId;
    private String st;
    private SharedPreferences userPreferences;
    /**
     * The share icon tapped most recently. Clearing its tag on each tap keeps at most one of the
     * three tags true, so sharData effectively picks a single target.
     */
    private ImageView ivLast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_esther);
        SDKInitializer.initialize(getApplication());
        finds();
        initData();
        initPoint();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause below so the analytics session spans exactly the time
        // this screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Binds every view field once; every later init step dereferences these fields, so this must
     * run first.
     */
    private void finds() {
        ibtnCanla = (ImageButton) findViewById(R.id.ibtn_send_bank);
        btnNext = (Button) findViewById(R.id.btn_send_estger_next);
        edTitle = (EditText) findViewById(R.id.ed_send_esther_title);
        edConten = (EditText) findViewById(R.id.ed_send_esther_conten);
        gridView = (GridView) findViewById(R.id.gv_send_esther_img);
        rlSendwon = (RelativeLayout) findViewById(R.id.ll_send_esther_dwon);
        ivCall = (ImageView) findViewById(R.id.iv_dyna_srun_call);
        ivHuati = (ImageView) findViewById(R.id.iv_dyna_srun_huat);
        llPonit = (LinearLayout) findViewById(R.id.ll_send_esther_point);//location
        tvAddres = (TextView) findViewById(R.id.tv_send_esther_ponit_addres);
        ivWeizhi = (ImageView) findViewById(R.id.iv_send_esther_ponit_wez);
        ivPonRight = (ImageView) findViewById(R.id.tv_send_esther_ponit_right);
        ivPonDelete = (ImageView) findViewById(R.id.tv_send_esther_ponit_delete);
        ivCheWeiBo = (ImageView) findViewById(R.id.che_send_esther_shra_weibo);
        ivCheWeixin = (ImageView) findViewById(R.id.che_send_esther_shra_weixi);
        ivCheKongjian = (ImageView) findViewById(R.id.che_send_esther_shra_kongjian);
    }

    /**
     * 百度地图
     */
    private void initPoint() {
        // Applies a forwarded location only while isPoint is false, so a place chosen by hand
        // always wins over an automatic fix.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                BDLocation location = (BDLocation) msg.obj;
                if (!isPoint) {
                    initPointResatl(location);
                }
            }
        };
        //声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        //设置定位参数
        initLocation();
        //开始定位
        mLocationClient.start();
    }

    /**
     * Returns the location row to its unset state and clears both coordinates. The location client
     * is not restarted, so no automatic fix refills it.
     */
    private void initPointCanlce() {
        longitude = null;
        latitude = null;
        tvAddres.setTextColor(Color.parseColor("#adadc2"));
        tvAddres.setText("未确认位置");
        ivPonRight.setVisibility(View.VISIBLE);
        ivPonDelete.setVisibility(View.GONE);
        ivWeizhi.setImageResource(R.drawable.icon_send_esther_point_weizmin_false);
    }

    private void initPointResatl(BDLocation location) {
        // Doubles become strings by concatenation, e.g. 39.9 becomes "39.9", matching the string
        // form that PointListActivity returns.
        longitude = location.getLongitude() + "";
        latitude = location.getLatitude() + "";
        tvAddres.setTextColor(Color.parseColor("#f1d66b"));
        tvAddres.setText(location.getLocationDescribe());
        ivPonRight.setVisibility(View.GONE);
        ivPonDelete.setVisibility(View.VISIBLE);
        ivWeizhi.setImageResource(R.drawable.icon_send_esther_point_weizmin_tura);
        // Stopping after the first applied fix means the screen takes a single automatic location
        // per launch.
        mLocationClient.stop();
    }

    /**
     * 百度地图定位（声明监听）
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                // GPS定位结果
                Message msg = new Message();
                msg.obj = location;
                handler.sendMessage(msg);
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // 网络定位结果
                Message msg = new Message();
                msg.obj = location;
                handler.sendMessage(msg);
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                // 离线定位结果
                Message msg = new Message();
                msg.obj = location;
                handler.sendMessage(msg);
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());
            List<Poi> list = location.getPoiList();
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    private void Position() {
        PositionUtis position = new PositionUtis();
        position.setListener(new PositionUtis.PostionListener() {
            @Override
            public void onRests(String addrs, double latitude, double longitude) {
                Log.i("oye", addrs + "naffffffff");
            }
        });
        position.startPostion(this);
    }

    /**
     * Address, location description and POI list are requested because initPointResatl shows
     * getLocationDescribe() as the address text. Coordinates come back in the bd09ll system.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");  //设置返回的定位结果坐标系
        option.setIsNeedAddress(true);  //设置是否需要地址信息
        option.setOpenGps(true);  //设置是否使用gps
        option.setLocationNotify(true);  //设置是否当gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);  //设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);  //设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);  //设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);  //设置是否收集CRASH信息
        option.setEnableSimulateGps(false);  //设置是否需要过滤gps仿真结果
        mLocationClient.setLocOption(option);
    }

    /**
     * Each share icon needs a Boolean tag before its first click, because the click cases and
     * sharData unbox getTag() and a null tag would throw. isEnlbelSend then sets the send button
     * from any draft already restored.
     */
    private void initView() {
        ivCheWeiBo.setTag(false);
        ivCheWeixin.setTag(false);
        ivCheKongjian.setTag(false);
        edTitle.setFilters(new InputFilter[]{filter});
        isEnlbelSend();
    }

    private void initData() {
        // Two preference files are read: the account file supplies userId and st, and the user
        // file supplies the user name later used by initTwit.
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        gridSendEstherAdapter = new GridSendEstherAdapter(this);
        gridView.setAdapter(gridSendEstherAdapter);
        opensava = getIntent().getIntExtra("opensava", 0);
        model = Build.MODEL;
        // Pictures and the draft are loaded only for opensava 1; otherwise dataList and helper
        // stay null and no draft is restored.
        if (opensava == 1) {
            helper = AlbumHelper.getHelper();
            helper.init(getApplicationContext());
            dataList = new ArrayList<ImageItem>();
            initdataList();
            //草稿
            openCaogao();
        }
        /******************************share**************************/
        handlershar = ownHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case sharWeixiFlag:
                        shareWeixiJudun();
                        break;
                    case sharWeiboFlag:
                        shareWeiboJudun();
                        break;
                    case sharSussce:
                        Intent intent = new Intent(SendEstherActivity.this, MainActivity.class);
                        intent.putExtra("unflag", 1);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    //android 6.0 读写权限获取
    private void initdataList() {
        //6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查是否有读取权限
            int hasReadStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {
                contentList = helper.getImagesBucketList(false);
                for (int i = 0; i < contentList.size(); i++) {
                    dataList.addAll(contentList.get(i).imageList);
                }
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE_SELECT_PERMISSIONS);
            }
        } else {
            contentList = helper.getImagesBucketList(false);
            for (int i = 0; i < contentList.size(); i++) {
                dataList.addAll(contentList.get(i).imageList);
            }
        }
    }

    /**
     * 草稿箱
     */
    private void openCaogao() {
        List<UserSendWitter> userSendWitters = findSqliteUserSendWitter();
        if (userSendWitters != null && userSendWitters.size() > 0) {
            edTitle.setText(userSendWitters.get(0).getTitle());
            edConten.setText(userSendWitters.get(0).getContent());
            String[] imgids = userSendWitters.get(0).getImgids().split(",");
            for (int i = 0; i < dataList.size(); i++) {
                for (int j = 0; j < imgids.length; j++) {
                    if (imgids[j].equals(dataList.get(i).getImageId())) {
                        if (!dataList.get(i).isSelected()) {
                            dataList.get(i).setSelected(true);
                            Bimp.tempSelectBitmap.add(dataList.get(i));
                        }
                    }
                }
            }
        }
    }

    private void initListener() {
        SendEstherListener listener = new SendEstherListener();
        SendEstherFocusListener focusListener = new SendEstherFocusListener();
        ivCall.setOnClickListener(listener);
        btnNext.setOnClickListener(listener);
        ibtnCanla.setOnClickListener(listener);
        llPonit.setOnClickListener(listener);
        ivPonDelete.setOnClickListener(listener);
        ivHuati.setOnClickListener(listener);
        edTitle.setOnFocusChangeListener(focusListener);
        // Whenever the adapter reports a click, the send button is re-evaluated, because the
        // picture count is one of its two enabling conditions.
        gridSendEstherAdapter.setListener(new GridSendEstherAdapter.GridSendListener() {
            @Override
            public void onCleck() {
                isEnlbelSend();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The index equal to the selection count is the cell after the last selected
                // picture, which opens the picker; lower indexes preview that picture. For
                // example, with 3 pictures, positions 0 to 2 preview and position 3 opens
                // SelectPictureActivity.
                if (position == Bimp.tempSelectBitmap.size()) {
                    Intent intent = new Intent(SendEstherActivity.this, SelectPictureActivity.class);
                    intent.putExtra("inlaiy", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SendEstherActivity.this, PreviewActivity.class);
                    intent.putExtra("image_index", position);
                    intent.putExtra("image_falg", PreviewActivity.PICTURE_PREVIEW);
                    startActivity(intent);
                }
            }
        });
        edConten.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEnlbelSend();
                // Compares the count characters just inserted at start with "@". A deletion
                // (count 0) yields an empty string and never matches, and a multi-character insert
                // never matches either.
                if (s.subSequence(start, start + count).toString().equals("@")) {
                    showContenList(SEND_CONTSTLIST_START_TEXT);
                }
                // A typed "#" opens the topic list; the SEND_COINTLIST_HUATI_TEXT result appends
                // the name and a closing "#" but no opening one, because the user already typed
                // it.
                if (s.subSequence(start, start + count).toString().equals("#")) {
                    Intent intent = new Intent(SendEstherActivity.this, HuatiActivity.class);
                    startActivityForResult(intent, SEND_COINTLIST_HUATI_TEXT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivCheKongjian.setOnClickListener(listener);
        ivCheWeixin.setOnClickListener(listener);
        ivCheWeiBo.setOnClickListener(listener);
    }


    /**
     * One click listener serves the back button, send, location row, location delete, contacts,
     * topic, and the three share toggles.
     */
    private class SendEstherListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_send_bank:
                    // When Bimp.topicId is -1, leaving asks whether to keep a draft: confirming
                    // saves it and cancelling deletes this user's draft. Any other topicId leaves
                    // without touching the draft table.
                    if(Bimp.topicId==-1){//非话题提交返回
                        ShowHintDialog showHintDialog = new ShowHintDialog();
                        showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                            @Override
                            public void onClick() {
                                finish();
                                saveSqlite();
                            }
                        });
                        showHintDialog.setDialogHintOnPancelClickListener(new ShowHintDialog.DialogHintOnPancelClickListener() {
                            @Override
                            public void onPancel() {
                                finish();
                                deleteSqliteUserSendWitter();
                            }
                        });
                        showHintDialog.showHintSava("提示","是否保存到草稿箱",SendEstherActivity.this);
                    }else{
                        finish();
                    }
                    break;
                case R.id.btn_send_estger_next:
                    // Captured here because the share builders use content as the title or
                    // description, and they run later, possibly from callbacks.
                    content = edConten.getText().toString();
                    // initTwit must run before sharData, because sharing may navigate to
                    // MainActivity, which is presumably where the record handed to Bimp is used.
                    // The draft is also saved on send, not only on leaving.
                    initTwit();
                    int topicId = Bimp.topicId;
                    saveSqlite();
                    sharData();
                    break;
                case R.id.ll_send_esther_point:
                    // The result arrives as SEND_POINTLIST_STAER and replaces both the coordinates
                    // and the address text.
                    Intent intentPoint = new Intent(SendEstherActivity.this, PointListActivity.class);
                    startActivityForResult(intentPoint, SEND_POINTLIST_STAER);
                    break;
                case R.id.tv_send_esther_ponit_delete:
                    // Clears latitude and longitude, so initTwit sends no coordinates.
                    initPointCanlce();
                    break;
                case R.id.iv_dyna_srun_call:
                    // Uses the button request code, so the returned name is inserted with a
                    // leading "@".
                    showContenList(SEND_CONTSTLIST_START);
                    break;
                case R.id.iv_dyna_srun_huat:
                    // Uses the button request code, so the returned topic is wrapped as "#name#".
                    Intent intent = new Intent(SendEstherActivity.this, HuatiActivity.class);
                    startActivityForResult(intent, SEND_COINTLIST_HUATI);
                    break;
                case R.id.che_send_esther_shra_weibo: {
                    // Clears the tag of the previously tapped icon and greys all three icons before
                    // this tap's own state, read first, is applied.
                    boolean isChe = (boolean) v.getTag();
                    if (ivLast != null) {
                        ivLast.setTag(false);
                        ivCheKongjian.setImageResource(R.drawable.icon_send__esther_kongjian_false);
                        ivCheWeixin.setImageResource(R.drawable.icon_send__esther_weixi_false);
                        ivCheWeiBo.setImageResource(R.drawable.icon_send__esther_weibo_false);
                    }
                    if (isChe) {
                        ivCheWeiBo.setImageResource(R.drawable.icon_send__esther_weibo_false);
                    } else {
                        ivCheWeiBo.setImageResource(R.drawable.icon_send__esther_weibo_ture);
                    }
                    v.setTag(!isChe);
                    ivLast = ivCheWeiBo;
                    break;
                }
                case R.id.che_send_esther_shra_weixi: {
                    // This tag is read before the previous icon's tag is cleared. When the
                    // previous icon is this one, a second tap therefore clears the selection.
                    boolean isCheweix = (boolean) v.getTag();
                    if (ivLast != null) {
                        ivLast.setTag(false);
                        ivCheKongjian.setImageResource(R.drawable.icon_send__esther_kongjian_false);
                        ivCheWeixin.setImageResource(R.drawable.icon_send__esther_weixi_false);
                        ivCheWeiBo.setImageResource(R.drawable.icon_send__esther_weibo_false);
                    }
                    if (isCheweix) {
                        ivCheWeixin.setImageResource(R.drawable.icon_send__esther_weixi_false);
                    } else {
                        ivCheWeixin.setImageResource(R.drawable.icon_send__esther_weixi_ture);
                    }
                    v.setTag(!isCheweix);
                    ivLast = ivCheWeixin;
                    break;
                }
                case R.id.che_send_esther_shra_kongjian: {
                    // Same toggle as the other two icons; this tag alone decides whether sharData
                    // starts with QQ.
                    boolean isCheKj = (boolean) v.getTag();
                    if (ivLast != null) {
                        ivLast.setTag(false);
                        ivCheKongjian.setImageResource(R.drawable.icon_send__esther_kongjian_false);
                        ivCheWeixin.setImageResource(R.drawable.icon_send__esther_weixi_false);
                        ivCheWeiBo.setImageResource(R.drawable.icon_send__esther_weibo_false);
                    }
                    if (isCheKj) {
                        ivCheKongjian.setImageResource(R.drawable.icon_send__esther_kongjian_false);
                    } else {
                        ivCheKongjian.setImageResource(R.drawable.icon_send__esther_kongjian_ture);
                    }
                    v.setTag(!isCheKj);
                    ivLast = ivCheKongjian;
                    break;
                }
            }
        }
    }

    /**
     * Runs after QQ finishes or is cancelled, and when ownHandler gets sharWeixiFlag. Because at
     * most one share tag is true, after QQ both flags are false and this goes straight to
     * MainActivity with "unflag" set to 1.
     */
    private void shareWeixiJudun() {
        if (isWeixi) {
            sharWeixi();
        } else if (isWeibo) {
            sharWeibo();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("unflag", 1);
            startActivity(intent);
        }
    }

    /**
     * Runs on sharWeiboFlag: Weibo if it was chosen, otherwise MainActivity with "unflag" set to
     * 1.
     */
    private void shareWeiboJudun() {
        if (isWeibo) {
            sharWeibo();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("unflag", 1);
            startActivity(intent);
        }
    }

    /**
     * Takes the tag values at send time and picks in the order QQ, WeChat, Weibo. With no icon
     * selected it skips sharing and opens MainActivity directly.
     */
    private void sharData() {
        isWeibo = (boolean) ivCheWeiBo.getTag();
        isWeixi = (boolean) ivCheWeixin.getTag();
        isKongj = (boolean) ivCheKongjian.getTag();
        if (isKongj) {
            sharKongj();
        } else if (isWeixi) {
            sharWeixi();
        } else if (isWeibo) {
            sharWeibo();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("unflag", 1);
            startActivity(intent);
        }
    }

    /**
     * Precedence makes this type + time when type is non-null, e.g. "webpage" with time 123 gives
     * "webpage123"; a null type gives just the time digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * Builds the Weibo card: a fresh GUID as its identity, the post text as description and
     * default text, and the app logo decoded as its thumbnail.
     */
    private WebpageObject getWebpageObj(Context context) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "11社区";
        mediaObject.description = content;
        // 设置 Bitmap 类型的图片到网页对象里
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_icon);
        mediaObject.setThumbImage(bmp);
        mediaObject.actionUrl = "https://community.example/M/html5/index.html";
        mediaObject.defaultText = content;
        return mediaObject;
    }

    //weibo
    private void sharWeibo() {
        // A new API object is created and registered on every call rather than kept between
        // shares.
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = getWebpageObj(this);
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = buildTransaction("sinatext");
        request.message = weiboMessage;
        mWeiboShareAPI.sendRequest(this, request);
    }

    //weixi
    private void sharWeixi() {
        // The request targets the WeChat timeline scene; the logo is converted to the byte array
        // that thumbData requires.
        IWXAPI WXapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        WXapi.registerApp(WX_APP_ID);
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = "https://community.example/M/html5/index.html";
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpageObj);
        msg.title = content;
        Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_icon);
        msg.thumbData = Util.bmpToByteArray(thumbBitmap, true);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        //调用api接口，发送数据到微信
        WXapi.sendReq(req);
    }

    //qq
    private void sharKongj() {
        // The logo is first written to a file, because the bundle carries a local file path in
        // "imageLocalUrl" rather than a Bitmap.
        Bundle params = new Bundle();
        shareQQType = 1;
        params.putInt("req_type", shareQQType);
        Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_icon);
        params.putString("imageLocalUrl", getShareUre(thumbBitmap));
        params.putString("title", content);
        params.putString("targetUrl", "https://community.example/M/html5/index.html");
        params.putInt("cflag", 1);
        doShareToQQ(params);
    }

    /**
     * The share call is posted to the SDK's main-thread handler. mTencent is static and created
     * only once, then reused by later instances.
     */
    private void doShareToQQ(final Bundle params) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mTencent == null) {
                    mTencent = Tencent.createInstance(appid, SendEstherActivity.this);
                }
                mTencent.shareToQQ(SendEstherActivity.this, params, qqShareListener);
            }
        });
    }

    /**
     * The returned string is joined the same way writeBitmap forms its output path, dir +
     * fileName, so it names the file just written.
     */
    private String getShareUre(Bitmap thumbBitmap) {
        saveBitmap(thumbBitmap);
        return file.getPath() + picName;
    }

    /**
     * Set by saveBitmap and read by getShareUre, so it is only meaningful after saveBitmap has
     * run.
     */
    private File file;

    public boolean isHaveSDCard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Uses external storage when it is mounted and the data directory otherwise. A non-directory
     * at the target path is deleted before mkdirs so the folder can be created.
     */
    public void saveBitmap(Bitmap bm) {
        if (isHaveSDCard()) {
            file = Environment.getExternalStorageDirectory();
        } else {
            file = Environment.getDataDirectory();
        }
        Log.i("oye", file.getPath());
        file = new File(file.getPath() + "/MotieReader/data/");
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
     * Any earlier file of the same name is deleted first. The format comes from the text after the
     * last dot: "png" gives PNG at quality 100, "jpg" or "jpeg" gives JPEG at 75, and any other or
     * missing extension leaves an empty file. For "qqjieping.png" the dot is at index 9, so the
     * extension is "png".
     */
    public static void writeBitmap(String dir, String fileName, Bitmap bitmap) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File outFile = new File(dir + fileName);
        if (outFile.exists()) {
            outFile.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outFile);
            if (fileName != null && !"".equals(fileName)) {
                int start = fileName.lastIndexOf(".");
                if (start != -1 && start + 1 < fileName.length()) {
                    String extension = fileName.substring(start + 1)
                            .toLowerCase();
                    if ("png".equals(extension)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } else if ("jpg".equals(extension)
                            || "jpeg".equals(extension)) {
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

    /**
     * Cancel and complete both continue the share chain through shareWeixiJudun; an error only
     * shows a toast and does not navigate.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            shareWeixiJudun();
        }

        @Override
        public void onComplete(Object response) {
            shareWeixiJudun();
            ShowToast.show(response.toString(), SendEstherActivity.this);
        }

        @Override
        public void onError(UiError e) {
            ShowToast.show("错误: " + e.errorMessage, SendEstherActivity.this);
        }
    };

    private void showContenList(int code) {
        Intent intent = new Intent(this, ContactsListActivity.class);
        startActivityForResult(intent, code);
    }

    /**
     * Returning "" drops the input and null keeps it. Only input that is exactly one space or one
     * newline is rejected, so pasted text that contains spaces still gets through.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return (source.toString().equals(" ") || source.toString().contentEquals("\n")) ? "" : null;
        }
    };

    /**
     * Hides the bottom tool bar while the title has focus and shows it again when focus leaves.
     */
    private class SendEstherFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.ed_send_esther_title:
                    if (hasFocus) {
                        rlSendwon.setVisibility(View.GONE);
                    } else {
                        rlSendwon.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Builds the outgoing record without uploading anything: each selected picture gets a
     * TwitterImg whose two paths are the literal "url", and imgList stays null when nothing is
     * selected. Coordinates may be null, and the position is whatever the address label shows,
     * including the unset label.
     */
    private void initTwit() {
        TwitterTetrunData twit = new TwitterTetrunData();
        TwitterContentInfoData contentInfoData = new TwitterContentInfoData();
        TwitterPropertyInfoData propertyInfoData = new TwitterPropertyInfoData();
        TwitterAttachMents twitterAttachMents = new TwitterAttachMents();
        List<TwitterImg> imgList = null;
        if (Bimp.tempSelectBitmap.size() > 0) {
            imgList = new ArrayList<>();
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                TwitterImg img = new TwitterImg();
                img.setPath1("url");
                img.setPath2("url");
                imgList.add(img);
            }
        }
        twitterAttachMents.setImgs(imgList);
        twit.setAttachments(twitterAttachMents);
        contentInfoData.setTitle(edTitle.getText().toString());
        contentInfoData.setTwitterContent(edConten.getText().toString());
        twit.setUserName(userPreferences.getString(Constants.USER_NAME, ""));
        twit.setIsFavorite(0);
        twit.setIsFollow(0);
        twit.setIsRecommand(0);
        twit.setIsGood(0);
        twit.setPublishTime("发送中...");
        twit.setRecUserNames(null);
        twit.setTwitterPropertyInfo(propertyInfoData);
        twit.setTwitterContentInfo(contentInfoData);
        twit.setIsChesend(true);
        twit.setIsYuantu(Bimp.ischeYutu);
        twit.setListSend(Bimp.tempSelectBitmap);
        PointData pointData = new PointData();
        pointData.setDeviceName(model);
        pointData.setLatitude(latitude);
        pointData.setLongitude(longitude);
        pointData.setPosition(tvAddres.getText().toString());
        twit.setPointData(pointData);
        // A failed version lookup is caught here and replaced by a fixed text, so initTwit always
        // finishes and reaches Bimp.setCheTwir.
        try {
            twit.getPointData().setDeviceVersion(getVersionName());
        } catch (Exception e) {
            twit.getPointData().setDeviceVersion("app版本号获取失败");
            e.printStackTrace();
        }
        Bimp.setCheTwir(twit);
    }

    /**
     * getPackageInfo throws NameNotFoundException if the package is not found, which is why this
     * method declares Exception.
     */
    private String getVersionName() throws Exception {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    /**
     * Enabled when the body has any character or at least one picture is selected; a title alone
     * never enables sending.
     */
    private void isEnlbelSend() {
        if (edConten.getText().length() > 0 || Bimp.tempSelectBitmap.size() > 0) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    /**
     * The picker and preview screens change Bimp.tempSelectBitmap directly, so coming back
     * refreshes both the grid and the send button from that shared list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        isEnlbelSend();
        gridSendEstherAdapter.notifyDataSetChanged();
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        isEnlbelSend();
        gridSendEstherAdapter.notifyDataSetChanged();
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回
            if(Bimp.topicId==-1) {//非话题收藏回退
                ShowHintDialog showHintDialog = new ShowHintDialog();
                showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                        saveSqlite();
                    }
                });
                showHintDialog.setDialogHintOnPancelClickListener(new ShowHintDialog.DialogHintOnPancelClickListener() {
                    @Override
                    public void onPancel() {
                        finish();
                        deleteSqliteUserSendWitter();
                    }
                });
                showHintDialog.showHintSava("提示", "是否保存到草稿箱", SendEstherActivity.this);
            }else{
                finish();
            }
        }

        return false;
    }

    /**
     * Filled lazily through Connector.getDatabase before any LitePal call, so the tables exist
     * first.
     */
    private SQLiteDatabase db;

    /**
     * 保存
     */
    private void saveSqlite() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        if (findSqliteUserSendWitter() != null) {
            updataSqliteUserSendWitter();
        } else {
            UserSendWitter userSendWitter = new UserSendWitter();
            userSendWitter.setUserId(userId);
            userSendWitter.setTitle(edTitle.getText().toString());
            userSendWitter.setContent(edConten.getText().toString());
            String imgs = "";
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                imgs += Bimp.tempSelectBitmap.get(i).getImageId();
                if (i != Bimp.tempSelectBitmap.size() - 1) {
                    imgs += ",";
                }
            }
            userSendWitter.setImgids(imgs);
            userSendWitter.save();
        }
    }

    /**
     * 更新
     */
    private void updataSqliteUserSendWitter() {
        UserSendWitter userSendWitter = new UserSendWitter();
        userSendWitter.setUserId(userId);
        userSendWitter.setTitle(edTitle.getText().toString());
        userSendWitter.setContent(edConten.getText().toString());
        String imgs = "";
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            imgs += Bimp.tempSelectBitmap.get(i).getImageId();
            if (i != Bimp.tempSelectBitmap.size() - 1) {
                imgs += ",";
            }
        }
        userSendWitter.setImgids(imgs);
        userSendWitter.updateAll("userId = ?", "" + userId);
    }

    /**
     * 查询
     */
    private List<UserSendWitter> findSqliteUserSendWitter() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        List<UserSendWitter> userSendWitters = DataSupport.where("userId = ?", "" + userId).find(UserSendWitter.class);
        if (userSendWitters == null || userSendWitters.size() <= 0) {
            userSendWitters = null;
        }
        return userSendWitters;
    }

    /**
     * 删除
     */
    private void deleteSqliteUserSendWitter() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        DataSupport.deleteAll(UserSendWitter.class, "userId = ?", "" + userId);
    }

    @Override
    protected void onDestroy() {
        Bimp.ischeYutu = false;
        Bimp.celerChe();
        Bimp.tempSelectBitmap.clear();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        if (handlershar == ownHandler) {
            handlershar = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            //读写权限
            case REQUEST_CODE_SELECT_PERMISSIONS: {
                //读取sd卡权限通过
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    contentList = helper.getImagesBucketList(false);
                    for (int i = 0; i < contentList.size(); i++) {
                        dataList.addAll(contentList.get(i).imageList);
                    }
                    openCaogao();
                    gridSendEstherAdapter.notifyDataSetChanged();
                    isEnlbelSend();
                } else {
                    //读取sd卡权限失败
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package",
                                    getApplicationContext().getPackageName(), null));
                            startActivity(intent);
                        }
                    });
                    showHintDialog.ShowHint("开启权限", "读取失败，是否前往手动开启读写权限", SendEstherActivity.this, 2);
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_QQ_SHARE) {
            ShowToast.show("回到", this);
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        } else {
            switch (requestCode) {
                case SEND_CONTSTLIST_START:
                    if (resultCode == RESULT_OK) {
                        String name = data.getStringExtra("atname");
                        // The button path adds "@" itself, e.g. body "hi" plus name "x" becomes
                        // "hi@x ". Moving the cursor to the end and requesting focus lets typing
                        // continue after the inserted name.
                        edConten.setText(edConten.getText() + "@" + name + " ");
                        edConten.setSelection(edConten.getText().length());
                        edConten.setFocusable(true);
                        edConten.setFocusableInTouchMode(true);
                        edConten.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput brings the keyboard back after returning from the
                        // contacts list.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
                case SEND_CONTSTLIST_START_TEXT:
                    if (resultCode == RESULT_OK) {
                        String name = data.getStringExtra("atname");
                        // The typed path adds no "@" because the user's own "@" is already in the
                        // text.
                        edConten.setText(edConten.getText() + name + " ");
                        edConten.setSelection(edConten.getText().length());
                        edConten.setFocusable(true);
                        edConten.setFocusableInTouchMode(true);
                        edConten.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
                case SEND_POINTLIST_STAER:
                    if (resultCode == RESULT_OK) {
                        // Setting isPoint first keeps a late automatic fix from replacing this
                        // hand-picked place in the handler.
                        isPoint = true;
                        String addstr = data.getStringExtra("addstr");
                        longitude = data.getStringExtra("longitude");
                        latitude = data.getStringExtra("latitude");
                        tvAddres.setTextColor(Color.parseColor("#f1d66b"));
                        tvAddres.setText(addstr);
                        ivPonRight.setVisibility(View.GONE);
                        ivPonDelete.setVisibility(View.VISIBLE);
                        ivWeizhi.setImageResource(R.drawable.icon_send_esther_point_weizmin_tura);
                    }
                    break;
                case SEND_COINTLIST_HUATI: {
                    if (resultCode == RESULT_OK) {
                        String name = data.getStringExtra("huatiname");
                        // The topic is wrapped on both sides, e.g. "hi" and topic "t" give
                        // "hi#t#".
                        edConten.setText(edConten.getText() + "#" + name + "#");
                        edConten.setSelection(edConten.getText().length());
                        edConten.setFocusable(true);
                        edConten.setFocusableInTouchMode(true);
                        edConten.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                break;
                case SEND_COINTLIST_HUATI_TEXT: {
                    if (resultCode == RESULT_OK) {
                        String name = data.getStringExtra("huatiname");
                        // Only the closing "#" is added, since the opening one was typed by the
                        // user.
                        edConten.setText(edConten.getText() + name + "#");
                        edConten.setSelection(edConten.getText().length());
                        edConten.setFocusable(true);
                        edConten.setFocusableInTouchMode(true);
                        edConten.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                break;
            }
        }
    }
}
