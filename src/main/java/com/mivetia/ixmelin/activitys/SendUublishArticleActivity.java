/*
 * Composes a post with text, pictures, an article preview and a location, and can share it to QQ
 * zone, the WeChat timeline and Weibo. onCreate binds the views and reads the article extras and
 * the saved account. It can restore a draft from the LitePal table UserSendWitter, then starts a
 * Baidu location client whose fixes reach the address row through a main-thread Handler. The
 * picked pictures live in the shared static list Bimp.tempSelectBitmap, which the grid adapter,
 * the send-button check, the draft code and initTwit all read. Sending builds a TwitterTetrunData,
 * hands it to Bimp.setCheTwir, saves the draft and opens MainActivity. The share chain in sharData
 * runs QQ zone, then WeChat, then Weibo; each step continues through qqShareListener or through
 * messages to the static handlershar.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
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
import com.mivetia.ixmelin.bean.TwitterArticleContentInfoData;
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
import com.mivetia.ixmelin.utils.BitmapUtil;
import com.mivetia.ixmelin.utils.DensityUtil;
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

/**
 * 发表页面
 */
public class SendUublishArticleActivity extends BaseActivity {
    // 联系人列表
    public static final int SEND_CONTSTLIST_START = 1;
    /**
     * These and the constant above are request codes for startActivityForResult, matched in
     * onActivityResult. The _TEXT variants are used when the user typed the '@' or '#' trigger, so
     * the result is appended without repeating that character.
     */
    public static final int SEND_CONTSTLIST_START_TEXT = 2;
    public static final int SEND_POINTLIST_STAER = 3;
    public static final int SEND_COINTLIST_HUATI = 4;
    public static final int SEND_COINTLIST_HUATI_TEXT = 5;
    /**
     * What-codes for the messages that handlershar handles in initData: 1 continues with WeChat or
     * Weibo, 2 continues with Weibo, and 3 opens MainActivity.
     */
    public static final int sharWeixiFlag = 1;// 微信分享标识
    public static final int sharWeiboFlag = 2;// 微博分享标识
    public static final int sharSussce = 3;// 分享成功返回
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 21;
    // 你申请的权限
    private static final int REQUEST_CODE_SELECT_PERMISSIONS = 31;// 你申请的权限
    /**
     * Static, so it outlives this screen. initdataList and the permission result refill it from
     * AlbumHelper and copy every bucket's imageList into dataList.
     */
    public static List<ImageBucket> contentList = new ArrayList<ImageBucket>();// 本地图片的有序市集合
    /**
     * Created in initPoint; onDestroy unregisters myListener from it and stops it.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Static handle to the share handler of the live instance. ownHandler keeps this instance's
     * own handler, so onDestroy can clear the static only when no newer instance has replaced it.
     */
    public static Handler handlershar;
    private Handler ownHandler;
    //返回按钮
    private ImageButton ibtnCanla;
    //发表按钮
    private Button btnNext;
    //主题
    private EditText edTitle;
    //内容
    private EditText edConten;
    //GridView
    private GridView gridView;
    //GridView的适配器
    private GridSendEstherAdapter gridSendEstherAdapter;
    //gridView的数据集合
    private ArrayList<ImageItem> dataList;
    //本服的图片
    private AlbumHelper helper;
    // 下边布局
    private RelativeLayout rlSendwon;
    // 圈的image
    private ImageView ivCall;
    //话题 的image
    private ImageView ivHuati;
    // 定位布局
    private LinearLayout llPonit;
    // 复选框是否勾选
    private ImageView ivCheWeiBo;
    private ImageView ivCheWeixin;
    private ImageView ivCheKongjian;
    //地址
    private TextView tvAddres;
    //ImageView定位图片
    private ImageView ivWeizhi;
    //ImageView定位图片方向
    private ImageView ivPonRight;
    //ImageView定位图片删除
    private ImageView ivPonDelete;
    //当前定位的经度
    private String longitude;
    //当前定位的纬度
    private String latitude;
    //提前模板
    private TextView tvNor;
    //键盘监听滑动的界面
    private ScrollView scrollView;
    //是否打开草稿箱
    private int opensava;
    //文章的imagefile
    private String artivleImagefile;
    //文章的contengt
    private String artivleContent;
    //文章的副标题
    private String artivleSubhead;
    //文章的标题
    private String artivleTetle;
    //手机型号
    private String model;
    // 微信分享appid
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    //返回发表成功页面的内容
    private String content;
    //是否勾选微博分享
    private boolean isWeibo;
    //是否勾选微信分享
    private boolean isWeixi;
    //是否勾选Qq空间
    private boolean isKongj;
    // 微博分享api
    private IWeiboShareAPI mWeiboShareAPI;
    //用户信息
    private SharedPreferences preferences;
    //用户信息
    private SharedPreferences userPreferences;
    private String st;
    /**
     * Account id from the preferences, -1 when absent. It keys every draft row through the "userId
     * = ?" clauses.
     */
    private int userId;
    //地理位置返回监听
    private Handler handler = null;
    //判断地址是否获取
    private boolean isPoint = false;
    /**
     * File name for the QQ zone thumbnail. Its extension makes writeBitmap choose PNG output.
     */
    private String picName = "qqjieping.png";
    //QQSDK
    public static Tencent mTencent;
    public static String appid = "YOUR_QQ_APP_ID";
    int shareQQType;
    /**
     * Directory set by saveBitmap and read by getShareUre to build the image path.
     */
    private File file;
    //SQlite
    private SQLiteDatabase db;

    /**
     * The order of steps matters. finds binds the views that every later step uses. initData may
     * fill the content and restore a draft before initListener attaches the text watcher, so '@'
     * or '#' characters already in that text do not open pickers. initPoint creates its Handler
     * before it starts the location client.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_uublish_article);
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
        // Umeng session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Binds every view field. It must run before every other init step, since they all dereference
     * these fields.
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
        llPonit = (LinearLayout) findViewById(R.id.ll_send_esther_point);
        tvAddres = (TextView) findViewById(R.id.tv_send_esther_ponit_addres);
        ivWeizhi = (ImageView) findViewById(R.id.iv_send_esther_ponit_wez);
        ivPonRight = (ImageView) findViewById(R.id.tv_send_esther_ponit_right);
        ivPonDelete = (ImageView) findViewById(R.id.tv_send_esther_ponit_delete);
        ivCheWeiBo = (ImageView) findViewById(R.id.che_send_esther_shra_weibo);
        ivCheWeixin = (ImageView) findViewById(R.id.che_send_esther_shra_weixi);
        ivCheKongjian = (ImageView) findViewById(R.id.che_send_esther_shra_kongjian);
        tvNor = (TextView) findViewById(R.id.ibtn_send_title_nor);


    }

    private void initPoint() {
        // Runs on the main thread and receives the fixes posted by MyLocationListener. Once
        // isPoint is true, because the user picked a place in PointListActivity or deleted the
        // location, automatic fixes no longer overwrite the shown address. It must exist before
        // mLocationClient.start(), since the listener posts to it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                //地址
                BDLocation resutl = (BDLocation) msg.obj;
                //判断地址是否获取
                if (!isPoint) {
                    //地址显示
                    initPointResatl(resutl);
                }
            }
        };
        //定位客户端
        /***
         * 定位客服端初始化，百度定位需要传一个Context上下文
         */
        mLocationClient = new LocationClient(getApplicationContext());
        //获取locationClient对象，实现BDLocationListener接口，这个接口用于接收异步返回的定位结果，
        //参数是BDLocationListener类的对象实例
        mLocationClient.registerLocationListener(myListener);
        /***
         * 配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等。
         */
        // 设置定位参数
        initLocation();
        // 返回的定位结果
        mLocationClient.start();
    }

    /**
     * Resets the display and clears longitude and latitude. isPoint is set so automatic fixes do
     * not restore the address, and initTwit then reads "未确认位置" as the position text.
     */
    private void initPointCanlce() {
        isPoint = true;
        longitude = null;
        latitude = null;
        tvAddres.setTextColor(Color.parseColor("#adadc2"));
        tvAddres.setText("未确认位置");
        ivPonRight.setVisibility(View.VISIBLE);
        ivPonDelete.setVisibility(View.GONE);
        ivWeizhi.setImageResource(R.drawable.icon_send_esther_point_weizmin_false);
    }

    /**
     * Shows an automatic fix. The coordinates become strings by concatenation, so latitude 39.9
     * becomes "39.9". The address text is the SDK's location description, which initLocation
     * requests with setIsNeedLocationDescribe(true). The delete icon replaces the arrow so the
     * user can clear the location.
     */
    private void initPointResatl(BDLocation resutl) {
        longitude = resutl.getLongitude() + "";
        latitude = resutl.getLatitude() + "";
        tvAddres.setTextColor(Color.parseColor("#f1d66b"));
        tvAddres.setText(resutl.getLocationDescribe());
        ivPonRight.setVisibility(View.GONE);
        ivPonDelete.setVisibility(View.VISIBLE);
        ivWeizhi.setImageResource(R.drawable.icon_send_esther_point_weizmin_tura);

    }

    /**
     * Starts a one-off position lookup through PositionUtis and only logs the result. It does not
     * touch the address row or the coordinate fields.
     */
    private void Position() {
        PositionUtis positionUtis = new PositionUtis();
        positionUtis.setListener(new PositionUtis.PostionListener() {
            @Override
            public void onRests(String result, double latitude,
                                double longitude) {
                Log.i("oye", result + "naffffffff");
            }
        });
        positionUtis.startPostion(this);
    }

    //初始化定位
    private void initLocation() {
        //构造一个客户端参数配置的实件,
        // 各参数可以设置为默认值,然后需要给locationClient设置相应的定位客户端参数。
        LocationClientOption option = new LocationClientOption();
        //设置定位模式
        //Hight_Accuracy：高精度；
        //Battery_Saving：低功耗；
        //Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        //返回的定位结果是百度经纬度，默认值gcj02
        option.setCoorType("bd09ll");
        // Asks for address data with each fix.
        option.setIsNeedAddress(true);
        // 打开gps
        option.setOpenGps(true);
        option.setLocationNotify(true);
        //获取地址描述
        option.setIsNeedLocationDescribe(true);
        //获取周边POI
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);//可选，默认false，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤掉gps仿真结果，默认需要
        // Applies to the client created in initPoint; initPoint calls this before start().
        mLocationClient.setLocOption(option);
    }

    private void initView() {
        // Each share checkbox keeps its checked state as a Boolean tag. The tags must be set
        // before any click, because the click handler and sharData cast the tag to boolean, and a
        // missing tag would fail that cast.
        ivCheWeiBo.setTag(false);
        ivCheWeixin.setTag(false);
        ivCheKongjian.setTag(false);
        //不能输入特殊字符
        edTitle.setFilters(new InputFilter[]{filter});
        //发表按钮是否可以点击
        isEnlbelSend();

    }

    private void initData() {
        // The account id and token come from the account file; initTwit later reads the user name
        // from the user file.
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        gridSendEstherAdapter = new GridSendEstherAdapter(this);
        gridView.setAdapter(gridSendEstherAdapter);
        // 是否打开草稿箱
        opensava = getIntent().getIntExtra("opensava", 0);
        // initTwit copies these article extras into the article info. The title must not be null,
        // since initDataicon calls its length().
        artivleImagefile = getIntent().getStringExtra("imagefile");
        artivleContent = getIntent().getStringExtra("content");
        artivleSubhead = getIntent().getStringExtra("subhead");
        artivleTetle = getIntent().getStringExtra("title");
        // Puts the title image first in the content field, with a space appended after it.
        initDataicon(artivleTetle);
        edConten.append(" ");
        // Device model, sent with the post inside PointData.
        model = android.os.Build.MODEL; // 手机型号
        // 判断是否读取草稿箱
        if (opensava == 1) {
            // helper must be initialised before initdataList reads buckets from it.
            helper = AlbumHelper.getHelper();
            helper.init(getApplicationContext());
            dataList = new ArrayList<>();
            initdataList();
            //读取缓存的图片
            openCaogao();
        }
        // handlershar is static, so each new instance replaces it and messages reach the most
        // recently created screen; onDestroy clears it. sharWeixiFlag and sharWeiboFlag continue
        // the share chain; sharSussce opens MainActivity.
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
                        Intent intent1 = new Intent(SendUublishArticleActivity.this, MainActivity.class);
                        intent1.putExtra("unflag", 2);
                        startActivity(intent1);
                        break;
                }
            }
        };
    }

    /**
     * 设置图片水印
     */

    private void initDataicon(String title) {
        // Renders the title as an image. BitmapUtil watermarks the resource bitmap with the title.
        // The bitmap is wrapped in a drawable whose bounds are its intrinsic size passed through
        // dip2px. An ImageSpan then covers every character of the title, so for "abc" it covers 0
        // to 3 and the field shows the image instead of the letters. toString on the field still
        // returns the plain title characters, and those are what drafts and initTwit read.
        SpannableStringBuilder sBuilder = new SpannableStringBuilder(title);
        // add drawable image
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_lvcomm_follow_changw);
        bitmap = BitmapUtil.createWaterMaskImage(SendUublishArticleActivity.this, bitmap, title);
        Log.i("oye", bitmap.getHeight() + "::");
        Drawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, DensityUtil.dip2px(SendUublishArticleActivity.this, drawable.getIntrinsicWidth()), DensityUtil.dip2px(this, drawable.getIntrinsicHeight()));
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // With INCLUSIVE_EXCLUSIVE, text inserted at the start of the title joins the span, while
        // text inserted at its end does not.
        sBuilder.setSpan(imageSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        Log.i("oye", drawable.getIntrinsicHeight() + "::" + drawable.getIntrinsicWidth());
        edConten.append(sBuilder);
    }


    // 本地图片
    private void initdataList() {
        // On API 23 and above the read permission is checked at run time. When it is missing, the
        // request is made here and the buckets are loaded in onRequestPermissionsResult instead.
        // Below API 23 no runtime check is made, and the buckets load directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadStoragePermission = checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {

                // The result of getImagesBucketList(false) replaces the static contentList, and
                // each bucket's imageList is appended to dataList in bucket order.
                contentList = helper.getImagesBucketList(false);
                for (int i = 0; i < contentList.size(); i++) {
                    dataList.addAll(contentList.get(i).imageList);
                }
            } else {
                // 再次申请权限
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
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
     * 打开草稿箱
     */
    private void openCaogao() {
        // Only this user's first draft row is used. Its text replaces the prefilled content, so
        // the title appears as plain characters rather than as the image. imgids holds the
        // comma-joined ids written by saveSqlite, and each matching gallery item is marked
        // selected and added to Bimp.tempSelectBitmap: "12,40" reselects the items with ids 12 and
        // 40. The isSelected check stops a second call, as after a permission grant, from adding
        // the same picture twice.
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
        // One click listener serves the back, send, location, delete, '@', topic and
        // share-checkbox views, and switches on the view id.
        SendEstherListener estherListener = new SendEstherListener();
        SendEstherFocusListener estherFocusListener = new SendEstherFocusListener();
        ivCall.setOnClickListener(estherListener);
        ivHuati.setOnClickListener(estherListener);
        btnNext.setOnClickListener(estherListener);
        ibtnCanla.setOnClickListener(estherListener);
        llPonit.setOnClickListener(estherListener);
        ivPonDelete.setOnClickListener(estherListener);
        edTitle.setOnFocusChangeListener(estherFocusListener);
        // The adapter's onCleck callback re-runs the send-button check.
        gridSendEstherAdapter.setListener(new GridSendEstherAdapter.GridSendListener() {
            @Override
            public void onCleck() {
                //发表按钮是否可以点击
                isEnlbelSend();
            }
        });
        //监听gridview点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A position equal to the number of picked pictures opens the picker; any smaller
                // position previews that picture. With 2 picked, positions 0 and 1 preview and
                // position 2 opens the picker.
                if (position == Bimp.tempSelectBitmap.size()) {
                    Intent intent = new Intent(SendUublishArticleActivity.this,
                            SelectPictureActivity.class);
                    // The picker is started without asking for a result. The new picks are taken
                    // up in onNewIntent or onRestart, which both refresh the grid.
                    intent.putExtra("inlaiy", 2);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(SendUublishArticleActivity.this, PreviewActivity.class);
                    intent.putExtra("image_index",  position);
                    intent.putExtra("image_falg", PreviewActivity.PICTURE_PREVIEW);
                    startActivity(intent);
                }
            }
        });
        //监听输入@符号
        edConten.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so deleting the last character disables sending when no
                // picture is picked.
                isEnlbelSend();
                // Takes the count characters just inserted at start. A deletion has count
                // 0, gives an empty string and matches nothing.
                String contet = s.subSequence(start, start + count).toString();
                // Typing a single '@' opens the contact list with the _TEXT code, so the chosen
                // name is appended without another '@'.
                if (contet.equals("@")) {

                    showContenList(SEND_CONTSTLIST_START_TEXT);
                }
                // The same rule holds for '#': the topic list opens, and its result adds only the
                // name and the closing '#'. Text set whole by setText counts as one insertion, so
                // it triggers only when the entire text is one '@' or '#'.
                if (s.subSequence(start, start + count).toString().equals("#")) {
                    Intent intent = new Intent(SendUublishArticleActivity.this, HuatiActivity.class);
                    startActivityForResult(intent, SEND_COINTLIST_HUATI_TEXT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivCheKongjian.setOnClickListener(estherListener);
        ivCheWeixin.setOnClickListener(estherListener);
        ivCheWeiBo.setOnClickListener(estherListener);


    }

    /**
     * 微信处理
     */
    private void shareWeixiJudun() {
        // Next step after the QQ zone share: WeChat if checked, otherwise Weibo, otherwise
        // straight to MainActivity. isWeixi and isWeibo hold the values sharData read from the
        // checkbox tags; before sharData runs, both are false.
        if (isWeixi) {
            sharWeixi();
        } else if (isWeibo) {
            sharWeibo();
        } else {
            Intent intent = new Intent(SendUublishArticleActivity.this, MainActivity.class);
            intent.putExtra("unflag", 2);
            startActivity(intent);
        }
    }

    /***
     * 微博处理
     */
    private void shareWeiboJudun() {
        // Next step after WeChat: Weibo if checked, otherwise MainActivity with unflag 2, the same
        // target the send button opens.
        if (isWeibo) {
            sharWeibo();
        } else {
            Intent intent = new Intent(SendUublishArticleActivity.this, MainActivity.class);
            intent.putExtra("unflag", 2);
            startActivity(intent);
        }

    }

    /**
     * 判断是否分享并且分享到不同的类型
     */
    private void sharData() {
        // Copies the three checkbox tags into fields, so the later steps of the chain, run from
        // listeners and handler messages, see the choice made at this moment. QQ zone runs first,
        // and the later targets follow from shareWeixiJudun and shareWeiboJudun. With nothing
        // checked, it goes straight to MainActivity.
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
            intent.putExtra("unflag", 2);
            startActivity(intent);
        }

    }

    /**
     * create a transaction
     */
    private String buildTransaction(final String type) {
        // Builds a request id from the current time: type "webpage" at 1000 ms gives
        // "webpage1000", and a null type gives just "1000".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private WebpageObject getWebpageObj(Context mContext) {
        // 用于传递信息的对象
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "11社区";
        mediaObject.description = content;
        // 设置 Bitmap 类型的图片到网页对象里
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_icon);

        mediaObject.setThumbImage(bmp);

        mediaObject.actionUrl = "https://community.example/M/html5/index.html";
        mediaObject.defaultText = content;
        return mediaObject;
    }

    /**
     * shar weibo 新浪sdk微博
     */
    private void sharWeibo() {

        // The API object is created and registered again on each share. The request carries the
        // webpage card built by getWebpageObj.
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(SendUublishArticleActivity.this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = getWebpageObj(SendUublishArticleActivity.this);

        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = buildTransaction("sinatext");
        request.message = weiboMessage;
        mWeiboShareAPI.sendRequest(SendUublishArticleActivity.this, request);
    }

    /**
     * shar weixi 微信sdk微信分享
     */
    private void sharWeixi() {
        // Registers the app id, then sends a web page message. Its title is the posted content,
        // and its thumbnail is the app logo converted by Util.bmpToByteArray.
        IWXAPI WXapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        WXapi.registerApp(WX_APP_ID);
        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = "https://community.example/M/html5/index.html";
        WXMediaMessage msg = new WXMediaMessage(webpageObj);
        msg.title = content;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.logo_icon);
        msg.thumbData = Util.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // The timeline scene posts to the user's Moments feed rather than to a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        WXapi.sendReq(req);

    }

    /**
     * QQ sdk 分享到QQ空间
     */
    private void sharKongj() {
        // The logo is first written to a file, so that its path can go in imageLocalUrl.
        final Bundle params = new Bundle();
        shareQQType = 1;
        params.putInt("req_type", shareQQType);
        //  非必填字段，当选择分享纯图片时传入此字段，值需要设置为分享图地址，如果是分享文字不能设此值。
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.logo_icon);
        String urll = getShareUre(thumb);
        params.putString("imageLocalUrl", urll);
        params.putString("title", content);
        //  必填字段，需要设置跳转到此界面的相应地址。
        params.putString("targetUrl", "https://community.example/M/html5/index.html");
        params.putInt("cflag", 1);

        doShareToQQ(params);

    }

    /**
     * 分享到qq
     *
     * @param params
     */
    private void doShareToQQ(final Bundle params) {
        // QQ分享要在主线程做
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null == mTencent) {
                    mTencent = Tencent.createInstance(appid, SendUublishArticleActivity.this);
                }
                // qqShareListener gets the outcome, either directly or through
                // Tencent.onActivityResultData in onActivityResult.
                mTencent.shareToQQ(SendUublishArticleActivity.this, params, qqShareListener);
            }
        });
    }

    /**
     * Outcome of the QQ zone share. A cancel and a success both continue the chain with
     * shareWeixiJudun. An error only shows a toast, so no later share runs and the screen stays
     * open.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            shareWeixiJudun();
        }

        @Override
        public void onComplete(Object response) {
            shareWeixiJudun();
            // The response is shown as text in a toast after the next step has already started.
            ShowToast.show(response.toString(), SendUublishArticleActivity.this);
        }

        @Override
        public void onError(UiError e) {
            ShowToast.show("错误: " + e.errorMessage, SendUublishArticleActivity.this);
        }
    };


    /**
     * 保存分享图片并返回其本地路径
     *
     * @return
     */
    private String getShareUre(Bitmap share_img) {
        // saveBitmap sets file to the storage directory. File.getPath drops the trailing slash, so
        // the result is that path joined directly to picName, for example
        // "/sdcard/MotieReader/dataqqjieping.png". writeBitmap joins the same two strings, so this
        // is the file it just wrote.
        saveBitmap(share_img);
        return file.getPath() + picName;
    }


    /**
     * 获取联系人列表
     */
    private void showContenList(int falg) {
        // The request code decides how onActivityResult inserts the name: SEND_CONTSTLIST_START
        // adds '@' before it, and SEND_CONTSTLIST_START_TEXT does not.
        Intent intent = new Intent(SendUublishArticleActivity.this, ContactsListActivity.class);
        startActivityForResult(intent, falg);


    }

    /**
     * 初始化发表实体类
     */
    private void initTwit() {
        // Assembles the post object; nothing is sent from this method. It adds one TwitterImg per
        // picked picture with both paths set to the literal "url", or a null image list when no
        // picture is picked. It also adds the title and text from the fields, and the article
        // extras with article id -1 and an empty create time. It sets the flags to zero and the
        // publish time to "发送中...". Last comes a PointData with the model, coordinates, address
        // text and app version, and the result goes to Bimp.setCheTwir.
        TwitterTetrunData twit = new TwitterTetrunData();
        //文字推特实体类
        TwitterContentInfoData TwitterContentInfo = new TwitterContentInfoData();
        //属性数据实体类
        TwitterPropertyInfoData TwitterPropertyInfo = new TwitterPropertyInfoData();
        //图片实体类
        TwitterAttachMents twitterAttachMents = new TwitterAttachMents();
        List<TwitterImg> imgs = null;
        if (Bimp.tempSelectBitmap.size() > 0) {
            imgs = new ArrayList<>();
            TwitterImg twitterImg;
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                twitterImg = new TwitterImg();
                twitterImg.setPath1("url");
                twitterImg.setPath2("url");
                imgs.add(twitterImg);
            }
        }
        twitterAttachMents.setImgs(imgs);
        twit.setAttachments(twitterAttachMents);
        TwitterContentInfo.setTitle(edTitle.getText().toString());
        TwitterContentInfo.setTwitterContent(edConten.getText().toString());
        Log.i("oye", "ed::" + edConten.getText().toString());
        TwitterArticleContentInfoData twitterArticleContentInfo = new TwitterArticleContentInfoData();
        twitterArticleContentInfo.setUserId(userId);
        twitterArticleContentInfo.setArticleId(-1L);
        twitterArticleContentInfo.setArticleImg(artivleImagefile);
        twitterArticleContentInfo.setCreateTime("");
        twitterArticleContentInfo.setSubHead(artivleSubhead);
        twitterArticleContentInfo.setArticleContent(artivleContent);
        twitterArticleContentInfo.setTitle(artivleTetle);
        twit.setTwitterArticleContentInfo(twitterArticleContentInfo);
        twit.setUserName(userPreferences.getString(Constants.USER_NAME, ""));
        twit.setIsFavorite(0);
        twit.setIsFollow(0);
        twit.setIsRecommand(0);
        twit.setIsGood(0);
        twit.setPublishTime("发送中...");
        twit.setRecUserNames(null);
        twit.setTwitterPropertyInfo(TwitterPropertyInfo);
        twit.setTwitterContentInfo(TwitterContentInfo);
        twit.setIsChesend(true);
        // 是否勾选原图
        twit.setIsYuantu(Bimp.ischeYutu);
        // The shared Bimp.tempSelectBitmap list is passed as it is; no copy is made here.
        twit.setListSend(Bimp.tempSelectBitmap);
        //添加设备信息
        PointData pointData = new PointData();
        pointData.setDeviceName(model);
        // The coordinates are null after the user deleted the location or while no fix has
        // arrived. The position is whatever the address view shows, which is "未确认位置" after a
        // deletion.
        pointData.setLatitude(latitude);
        pointData.setLongitude(longitude);
        pointData.setPosition(tvAddres.getText().toString());
        twit.setPointData(pointData);
        //添加版本号
        try {
            // getVersionName can throw PackageManager.NameNotFoundException. The catch stores a
            // fixed failure text instead, so the post is still built.
            twit.getPointData().setDeviceVersion(getVersionName());
        } catch (Exception e) {
            twit.getPointData().setDeviceVersion("app版本号获取失败");
            e.printStackTrace();
        }
        Bimp.setCheTwir(twit);
    }

    /**
     * Reads the versionName of this app's own package. The checked exception is left to initTwit.
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    /**
     * 发表按钮是否可以点击
     */
    private void isEnlbelSend() {
        // Sending is allowed when the content field holds any character, including the prefilled
        // title and space, or when at least one picture is picked.
        if (edConten.getText().length() > 0 || Bimp.tempSelectBitmap.size() > 0) {
            btnNext.setEnabled(true);

        } else {
            btnNext.setEnabled(false);
        }

    }

    //图片返回
    @Override
    protected void onNewIntent(Intent intent) {
        // The picker or preview may have changed Bimp.tempSelectBitmap, so the grid and the send
        // button are refreshed from it.
        isEnlbelSend();
        gridSendEstherAdapter.notifyDataSetChanged();
        super.onNewIntent(intent);

    }

    @Override
    protected void onRestart() {
        // Same refresh when the stopped screen restarts.
        isEnlbelSend();
        gridSendEstherAdapter.notifyDataSetChanged();
        super.onRestart();
    }

    /**
     * Click handling for the form, dispatched on the view id.
     */
    private class SendEstherListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_send_bank:
                    //其他界面跳入发表页面
                    if (Bimp.topicId == -1) {
                        ShowHintDialog showHintDialog = new ShowHintDialog();
                        showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                            @Override
                            public void onClick() {
                                saveSqlite();
                                finish();
                            }
                        });
                        showHintDialog.setDialogHintOnPancelClickListener(new ShowHintDialog.DialogHintOnPancelClickListener() {
                            @Override
                            public void onPancel() {
                                finish();
                            }
                        });
                        showHintDialog.showHintSava("提示","是否保存到草稿箱",SendUublishArticleActivity.this);
                    } else {
                        finish();
                    }
                    break;
                case R.id.btn_send_estger_next:
                    // content is captured here for the share cards; initTwit then reads the same
                    // fields.
                    content = edConten.getText().toString();
                    //初始化推特实体类
                    initTwit();
                    // The current text and pictures are also stored as this user's draft,
                    // replacing any existing one.
                    saveSqlite();
                    Intent intent = new Intent(SendUublishArticleActivity.this, MainActivity.class);
                    intent.putExtra("unflag", 2);
                    startActivity(intent);
                    break;
                case R.id.ll_send_esther_point:
                    Intent intentPoint = new Intent(SendUublishArticleActivity.this, PointListActivity.class);
                    // The chosen place comes back in onActivityResult under SEND_POINTLIST_STAER.
                    startActivityForResult(intentPoint, SEND_POINTLIST_STAER);
                    break;
                //删除定位
                case R.id.tv_send_esther_ponit_delete:
                    initPointCanlce();
                    break;
                case R.id.che_send_esther_shra_weibo:
                    // Each checkbox flips its Boolean tag and swaps between its checked and
                    // unchecked icon. A tag of false shows the checked icon and becomes true.
                    boolean isChe = (boolean) v.getTag();
                    if (isChe) {
                        ivCheWeiBo.setImageResource(R.drawable.icon_send__esther_weibo_false);
                    } else {
                        ivCheWeiBo.setImageResource(R.drawable.icon_send__esther_weibo_ture);
                    }
                    v.setTag(!isChe);
                    break;
                case R.id.che_send_esther_shra_weixi:
                    boolean isCheweix = (boolean) v.getTag();
                    if (isCheweix) {
                        ivCheWeixin.setImageResource(R.drawable.icon_send__esther_weixi_false);
                    } else {
                        ivCheWeixin.setImageResource(R.drawable.icon_send__esther_weixi_ture);
                    }
                    v.setTag(!isCheweix);
                    break;
                case R.id.che_send_esther_shra_kongjian:
                    boolean isCheKj = (boolean) v.getTag();
                    if (isCheKj) {
                        ivCheKongjian.setImageResource(R.drawable.icon_send__esther_kongjian_false);
                    } else {
                        ivCheKongjian.setImageResource(R.drawable.icon_send__esther_kongjian_ture);
                    }
                    v.setTag(!isCheKj);
                    break;
                // 选中@界面
                case R.id.iv_dyna_srun_call:
                    //填加联系人
                    showContenList(SEND_CONTSTLIST_START);
                    break;
                // 选中话题界面
                case R.id.iv_dyna_srun_huat:
                    //填加话题
                    Intent intenthuat = new Intent(SendUublishArticleActivity.this, HuatiActivity.class);
                    startActivityForResult(intenthuat, SEND_COINTLIST_HUATI);
                    break;
            }

        }
    }

    private class SendEstherFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // While the title has focus, the bottom layout rlSendwon is hidden; it is shown again
            // when focus leaves.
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
     * 存入到sqlite数据库中
     */
    private void saveSqlite() {
        // Keeps one draft per user. findSqliteUserSendWitter returns null when no row matches
        // userId, so an existing row is updated and otherwise a new one is saved. Picture ids are
        // joined by commas with no trailing comma, so ids 12 and 40 give "12,40", the format
        // openCaogao splits.
        if (null == db) {
            db = Connector.getDatabase();
        }
        List<UserSendWitter> userSendWitters = findSqliteUserSendWitter();
        //判断sqlite中是否有该数据，有则更新，没有则新增
        if (userSendWitters != null) {
            updataSqliteUserSendWitter();
        } else {
            UserSendWitter userSendWitter = new UserSendWitter();
            userSendWitter.setUserId(userId);
            userSendWitter.setTitle(edTitle.getText().toString());
            userSendWitter.setContent(edConten.getText().toString());
            String img = "";
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                img += Bimp.tempSelectBitmap.get(i).getImageId();
                if (i != Bimp.tempSelectBitmap.size() - 1)
                    img += ",";
            }
            userSendWitter.setImgids(img);
            userSendWitter.save();
        }

    }

    /**
     * 更新草稿箱
     */
    private void updataSqliteUserSendWitter() {
        UserSendWitter userSendWitter = new UserSendWitter();
        userSendWitter.setUserId(userId);
        userSendWitter.setTitle(edTitle.getText().toString());
        userSendWitter.setContent(edConten.getText().toString());
        String img = "";
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            img += Bimp.tempSelectBitmap.get(i).getImageId();
            if (i != Bimp.tempSelectBitmap.size() - 1)
                img += ",";
        }
        userSendWitter.setImgids(img);
        // Writes the new values to every row whose userId matches.
        userSendWitter.updateAll("userId = ?", userId + "");

    }

    /**
     * 读草稿箱
     */
    private List<UserSendWitter> findSqliteUserSendWitter() {
        if (null == db) {
            db = Connector.getDatabase();
        }
        //查询
        List<UserSendWitter> userSendWitters;
        // LitePal query for this user's rows.
        userSendWitters = DataSupport.where("userId = ?", userId + "").find(UserSendWitter.class);
        // An empty result becomes null, so callers only test for null.
        if (null == userSendWitters || userSendWitters.size() <= 0) {
            userSendWitters = null;
        }
        return userSendWitters;
    }

    /*
    * 删除草稿箱
    * */
    private void deleteSqliteUserSendWitter() {
        if (null == db) {
            db = Connector.getDatabase();
        }
        // Removes every draft row that belongs to this user.
        DataSupport.deleteAll(UserSendWitter.class, "userId = ?", userId + "");

    }

    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // Fix details are gathered into the buffer, but only the Handler message affects the
            // screen. GPS, network and offline fixes are posted with the BDLocation as msg.obj. A
            // server error or any other type posts nothing, and the address row keeps its text.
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
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                //poi点地址
                Message msg = new Message();
                msg.obj = location;
                // handler was created on the main thread in initPoint, so initPointResatl runs
                // there whatever thread this callback uses.
                handler.sendMessage(msg);
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                //poi点地址
                Message msg = new Message();
                msg.obj = location;
                handler.sendMessage(msg);
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                Message msg = new Message();
                msg.obj = location;
                handler.sendMessage(msg);
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            }
            sb.append("\nlocationdescribe : ");// 位置语义化信息
            sb.append(location.getLocationDescribe());
            Log.i("oye", "strdddddd");
            // getPoiList may return null; the loop runs only when POIs came back, which
            // setIsNeedLocationPoiList(true) requests.
            List<Poi> list = location.getPoiList();// POI数据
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

    @Override
    protected void onDestroy() {
        // Resets the static picture state in Bimp and stops location updates. handlershar is
        // cleared only if it still points at this instance's handler, so a newer screen's handler
        // stays in place.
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

    //权限返回
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_SELECT_PERMISSIONS:
                // An empty grantResults array means the request was interrupted, and that case is
                // handled as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意
                    // Loads the buckets the same way initdataList does. openCaogao then reselects
                    // the draft's pictures now that dataList is filled, and the grid and send
                    // button are refreshed.
                    contentList = helper.getImagesBucketList(false);
                    for (int i = 0; i < contentList.size(); i++) {
                        dataList.addAll(contentList.get(i).imageList);
                    }
                    openCaogao();
                    gridSendEstherAdapter.notifyDataSetChanged();
                    isEnlbelSend();
                } else {
                    // On denial, a dialog offers to open this app's system settings page, where
                    // the permission can be granted by hand.
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                        @Override
                        public void onClick() {
                            // 跳转到系统设置权限页面
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getApplicationContext()
                                    .getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });
                    showHintDialog.ShowHint("开启权限", "读取失败，是否前往手动开启读写权限", this, 2);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //Activity返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //QQ回调需要在这里，如果你TencentClient.onActivityResult(i,i1,intent)
        // 没有调用的话，在选择“联想”分享回调callback始终接收不到回调结果
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_QQ_SHARE) {// QQ分享的请求码
            ShowToast.show("回到", SendUublishArticleActivity.this);
            // Hands the QQ result to the SDK, which then calls qqShareListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);

        } else {
            switch (requestCode) {
                case SEND_CONTSTLIST_START:
                    if (resultCode == RESULT_OK) {
                        // The string concatenation turns the Editable into plain text, so spans
                        // such as the title image are not kept. An '@', the name and a space are
                        // appended: "hi" with the name Tom becomes "hi@Tom ". The cursor then
                        // moves to the end.
                        String atname = data.getStringExtra("atname");
                        edConten.setText(edConten.getText() + "@" + atname + " ");
                        edConten.setSelection(edConten.getText().length());
                        //获得焦点
                        edConten.setFocusable(true);
                        edConten.setFocusableInTouchMode(true);
                        edConten.requestFocus();
                        //显示键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput toggles the keyboard, so it shows the keyboard when it
                        // is hidden.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    }
                    break;
                case SEND_CONTSTLIST_START_TEXT:
                    if (resultCode == RESULT_OK) {
                        // The '@' was already typed, so only the name and a space are appended:
                        // "hi@" becomes "hi@Tom ".
                        String atname = data.getStringExtra("atname");
                        edConten.setText(edConten.getText() + atname + " ");
                        edConten.setSelection(edConten.getText().length());
                        //获得焦点
                        edConten.setFocusable(true);
                        edConten.setFocusableInTouchMode(true);
                        edConten.requestFocus();
                        //显示键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    }
                    break;
                case SEND_POINTLIST_STAER:
                    if (resultCode == RESULT_OK) {
                        // isPoint stops later automatic fixes from replacing the picked place. The
                        // coordinates arrive as strings from PointListActivity.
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
                case SEND_COINTLIST_HUATI:
                    if (resultCode == RESULT_OK) {
                        // The topic is wrapped in '#' on both sides: "hi" with the topic "news"
                        // gives "hi#news#".
                        String huatiname = data.getStringExtra("huatiname");
                        edConten.setText(edConten.getText() + "#" + huatiname + "#");
                        edConten.setSelection(edConten.getText().length());
                        //获得焦点
                        edConten.setFocusable(true);
                        edConten.setFocusableInTouchMode(true);
                        edConten.requestFocus();
                        //显示键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    }
                    break;
                case SEND_COINTLIST_HUATI_TEXT:
                    if (resultCode == RESULT_OK) {
                        // The '#' was typed already, so only the name and the closing '#' are
                        // added: "hi#" gives "hi#news#".
                        String huatiname = data.getStringExtra("huatiname");
                        edConten.setText(edConten.getText() + huatiname + "#");
                        edConten.setSelection(edConten.getText().length());
                        //获得焦点
                        edConten.setFocusable(true);
                        edConten.setFocusableInTouchMode(true);
                        edConten.requestFocus();
                        //显示键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    }
                    break;
            }

        }
    }

    /**
     * 不能输入特殊字符
     */
    private InputFilter filter = new InputFilter() {
        // Drops an insertion that is exactly one space or one newline by returning an empty
        // replacement; returning null keeps any other input unchanged. A paste such as "a b"
        // passes, because its source is not a lone space.
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ")
                    || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };

    /**
     * 检查是否有SD卡
     *
     * @return
     */
    public boolean isHaveSDCard() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED, so this is true only when external
        // storage is mounted for reading and writing.
        return Environment.getExternalStorageState().equals(
                "mounted");
    }

    /**
     * 保存图片到SD卡
     *
     * @param bm
     */
    public void saveBitmap(Bitmap bm) {
        //读取
        File storageRoot;
        // Falls back to the data directory when external storage is not mounted.
        if (isHaveSDCard()) {// 有SD卡
            storageRoot = Environment.getExternalStorageDirectory();
        } else {// 没有
            storageRoot = Environment.getDataDirectory();
        }
        Log.i("oye", storageRoot.getPath());
        file = new File(storageRoot.getPath() + "/MotieReader/data/");
        // A plain file at the directory path is deleted so that mkdirs can create the directory.
        // The second check retries mkdirs if the directory still does not exist.
        if (!file.isDirectory()) { // 目录不存在
            file.delete();
            file.mkdirs();
        }
        if (!file.exists())
            file.mkdirs();
        // writeBitmap gets the directory path without its trailing slash.
        writeBitmap(file.getPath(), picName, bm);
    }


    /**
     * 缓存图片（将bitmap变成输出流）
     *
     * @param path
     * @param name
     * @param bitmap
     */
    public static void writeBitmap(String path, String name, Bitmap bitmap) {
        // 创建要输出流
        File file = new File(path);
        if (!file.exists())
            file.mkdirs();
        file = new File(path + name);
        if (file.exists())
            file.delete();
        // 定义文件流对象
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // 把bitmap转入文件流
            if (name != null && !"".equals(name)) {
                // "qqjieping.png" has its last dot at index 9, which gives the extension "png" and
                // PNG output; the quality value 100 is ignored for lossless PNG. .jpg or .jpeg
                // gives JPEG at quality 75, and any other extension leaves the new file empty.
                int dotIndex = name.lastIndexOf(".");
                if (dotIndex != -1 && dotIndex + 1 < name.length()) {
                    String extName = name.substring(dotIndex + 1).toLowerCase(); // 获得扩展名
                    if ("png".equals(extName)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } else if ("jpg".equals(extName) || "jpeg".equals(extName)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally runs even when compress fails. A missing file only prints the
            // stack trace and writes nothing.
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

}
