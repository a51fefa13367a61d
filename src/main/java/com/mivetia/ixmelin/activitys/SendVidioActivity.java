/*
 * Screen for composing a video post. It shows a thumbnail and the length of the video held by
 * Vidio, and collects a title, body text, a location and share toggles. It then either hands a
 * built post to Bimp and opens MainActivity, or keeps the text as a LitePal draft for the current
 * user. onCreate binds views, reads the account, starts Baidu location updates and wires listeners
 * in that order, so each step finds what the previous one created. Typing @ or #, or tapping the
 * matching icons, starts picker activities whose results onActivityResult appends to the body;
 * tapping the preview opens a popup player whose progress handlerviddo polls every 500 ms.
 */
package com.mivetia.ixmelin.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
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
import com.mivetia.ixmelin.photoupload.Vidio;
import com.mivetia.ixmelin.sqlitebean.UserSendWitter;
import com.mivetia.ixmelin.ui.RotateLoading;
import com.mivetia.ixmelin.utils.DensityUtil;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.vidio.IjkVideoView;
import com.mivetia.ixmelin.vidio.PlayerManager;

import ixmelin.ixmelin.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SendVidioActivity extends BaseActivity {
	/**
	 * Request code for the READ_EXTERNAL_STORAGE prompt; onRequestPermissionsResult matches on it
	 * to load album images once access is granted.
	 */
	private static final int REQUEST_CODE_SELECT_PERMISSIONS = 31;
	/**
	 * The request codes that startActivityForResult and onActivityResult use.
	 */
	public static final int SEND_COINTLIST_HUATI = 4;
	public static final int SEND_COINTLIST_HUATI_TEXT = 5;
	public static final int SEND_CONTSTLIST_START = 1;
	public static final int SEND_CONTSTLIST_START_TEXT = 2;
	public static final int SEND_POINTLIST_STAER = 3;
	/*视频预览*/
	private ImageView ivVidio;
	/*视频时长*/
	private TextView tvDur;
	/*放视频的布局*/
	private RelativeLayout rePaler;
	/*返回按钮*/
	private ImageButton ibtnCanla;
	/*表头右面下一步*/
	private Button btnNext;
	/*标题*/
	private EditText edTitle;
	/*内容*/
	private EditText edConten;
	/*提醒谁看，话题，*/
	private RelativeLayout rlSendwon;
	private ImageView ivCall,ivHuati;
	/*位置信息*/
	private LinearLayout llPonit;
	private TextView tvAddres;
	private ImageView ivWeizhi,ivPonRight,ivPonDelete,ivCheWeiBo,ivCheWeixin,ivCheKongjian;
	/*标题，内容默认字*/
	private TextView tvNor;
	/**
	 * Draft mode, read from the "opensava" extra in initData; only the value 1 loads album images
	 * and the stored draft, and any other value, including the default 0, starts empty.
	 */
	private int opensava;

	//定位
	private boolean isPoint=false;
	/**
	 * Created in initPoint; onDestroy removes its listener and stops it.
	 */
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	/**
	 * Created in initPoint on the main thread, so location fixes posted by the listener are
	 * applied to views on the thread that owns them.
	 */
	private Handler handler=null;
	/**
	 * Coordinates are kept as strings and stay null until a fix or a picked place arrives, and
	 * again after clearing; initTwit copies them, with the device model, into PointData.
	 */
	private String longitude,latitude,model;

	//获取存入数据库的实体类
	private SharedPreferences preferences,userPreferences;
	/**
	 * Account id from the account preferences, -1 when none is stored; every draft query, update
	 * and delete filters rows by it.
	 */
	private int userId;
	private String st;
	/**
	 * Only checked for null, so that Connector.getDatabase() runs once before the LitePal calls;
	 * that call opens the LitePal database and creates its tables if needed.
	 */
	private SQLiteDatabase db;
	/**
	 * 微信
	 */
	public static String WX_APP_ID = "YOUR_WX_APP_ID";
	/**
	 * qq
	 */
	public static Tencent mTencent;
	public static String appid = "YOUR_QQ_APP_ID";
	/**
	 * Static, so the last album scan stays on the class across instances of this screen; each scan
	 * replaces it rather than adding to it.
	 */
	public static List<ImageBucket> contentList = new ArrayList<ImageBucket>();
	private AlbumHelper helper;
	/**
	 * Images of all buckets in one flat list; it is created only in draft mode, which is the only
	 * case in which initdataList and the permission callback use it.
	 */
	private ArrayList<ImageItem> dataList;
	private String content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_vidio);
		// finds must run before initData, which draws into ivVidio. initPoint creates handler
		// before the client starts, so the first fix has somewhere to go. initView sets the
		// Boolean tags that the share toggles cast before any click can reach them.
		finds();
		initData();
		initPoint();
		initView();
		initListener();

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics session calls; onResume and onPause must stay paired.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void finds() {
		// Binds every view field; all later methods assume these are non-null, which is why this
		// runs first in onCreate.
		ivVidio=(ImageView) findViewById(R.id.iv_send_esther_img);
		tvDur=(TextView) findViewById(R.id.tv_send_esther_dur);
		rePaler=(RelativeLayout) findViewById(R.id.rl_send_esther_img);

		ibtnCanla=(ImageButton) findViewById(R.id.ibtn_send_bank);
		btnNext=(Button) findViewById(R.id.btn_send_estger_next);

		edTitle=(EditText) findViewById(R.id.ed_send_esther_title);
		edConten=(EditText) findViewById(R.id.ed_send_esther_conten);

		rlSendwon=(RelativeLayout) findViewById(R.id.ll_send_esther_dwon);
		ivCall=(ImageView) findViewById(R.id.iv_dyna_srun_call);
		ivHuati=(ImageView) findViewById(R.id.iv_dyna_srun_huat);


		llPonit=(LinearLayout) findViewById(R.id.ll_send_esther_point);
		tvAddres=(TextView) findViewById(R.id.tv_send_esther_ponit_addres);
		ivWeizhi=(ImageView) findViewById(R.id.iv_send_esther_ponit_wez);
		ivPonRight=(ImageView) findViewById(R.id.tv_send_esther_ponit_right);
		ivPonDelete=(ImageView) findViewById(R.id.tv_send_esther_ponit_delete);

		ivCheWeiBo=(ImageView) findViewById(R.id.che_send_esther_shra_weibo);
		ivCheWeixin=(ImageView) findViewById(R.id.che_send_esther_shra_weixi);
		ivCheKongjian=(ImageView) findViewById(R.id.che_send_esther_shra_kongjian);

		tvNor=(TextView) findViewById(R.id.ibtn_send_title_nor);



	}
	private void initPoint() {
		// A fix is applied only while isPoint is false; once the user picks or clears a place,
		// later automatic fixes are dropped instead of overwriting it.
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				BDLocation location=(BDLocation)msg.obj;
				if(!isPoint){initPointResatl(location);}

			}

		};
		//声明LocationClient类
		mLocationClient = new LocationClient(getApplicationContext());
		//注册监听函数
		mLocationClient.registerLocationListener( myListener );
		// Options are set before start so that the first request already asks for address and
		// description data.
		initLocation();
		mLocationClient.start();
	}
	/**
	 * Resets the display and clears longitude and latitude. isPoint is set so automatic fixes do
	 * not restore the address, and initTwit sends this "未确认位置" text as the position.
	 */
	private void initPointCanlce() {
		isPoint=true;
		longitude=null;
		latitude=null;
		tvAddres.setTextColor(Color.parseColor("#adadc2"));
		tvAddres.setText("未确认位置");
		ivPonRight.setVisibility(View.VISIBLE);
		ivPonDelete.setVisibility(View.GONE);
		ivWeizhi.setImageResource(R.drawable.icon_send_esther_point_weizmin_false);

	}
	/**
	 * Fills the coordinates from a fix by string concatenation, so a longitude of 116.4 becomes
	 * "116.4". It shows the SDK's location description in the highlight colour and swaps the arrow
	 * icon for the delete icon.
	 */
	private void initPointResatl(BDLocation location) {
		longitude=""+location.getLongitude();
		latitude=""+location.getLatitude();
		tvAddres.setTextColor(Color.parseColor("#f1d66b"));
		tvAddres.setText(location.getLocationDescribe());
		ivPonRight.setVisibility(View.GONE);
		ivPonDelete.setVisibility(View.VISIBLE);
		ivWeizhi.setImageResource(R.drawable.icon_send_esther_point_weizmin_tura);

	}
	/**
	 * With bd09ll, the latitude and longitude strings sent with a post are in that coordinate
	 * system. setIsNeedLocationDescribe is what makes getLocationDescribe return the text that
	 * initPointResatl shows.
	 */
	private  void initLocation(){
		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving
		);//设置定位模式，低功耗
		option.setCoorType("bd09ll");//设置返回的定位结果坐标系
		option.setIsNeedAddress(true);//设置需要地址信息
		option.setOpenGps(true);//设置使用gps
		option.setLocationNotify(true);//设置当gps有效时输出GPS结果
		option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
		option.setIsNeedLocationPoiList(true);//设置需要POI结果，可以在BDLocation.getPoiList里得到
		option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位SDK的进程
		option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
		option.setEnableSimulateGps(false);//设置是否需要过滤gps仿真结果
		mLocationClient.setLocOption(option);
	}

	/**
	 * Posts the BDLocation to handler as msg.obj only for GPS, network and offline fixes; for the
	 * error types nothing is posted, so the address row keeps its previous state.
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
			if (location.getLocType() == BDLocation.TypeGpsLocation){// GPS定位结果
				Message msg=new Message();
				msg.obj=location;
				handler.sendMessage(msg);

			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation){// 网络定位结果
				Message msg=new Message();
				msg.obj=location;
				handler.sendMessage(msg);

			} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
				Message msg=new Message();
				msg.obj=location;
				handler.sendMessage(msg);

			} else if (location.getLocType() == BDLocation.TypeServerError) {
				sb.append("\ndescribe : ");
				sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
			} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
			} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
			}
			sb.append("\nlocationdescribe : ");
			sb.append(location.getLocationDescribe());// 位置语义化信息
			List<Poi> list = location.getPoiList();// POI数据
			if (list != null) {
				sb.append("\npoilist size = : ");
				sb.append(list.size());
				for (Poi p : list) {
					sb.append("\npoi= : ");
					sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
				}}}

		@Override
		public void onConnectHotSpotMessage(String s, int i) {

		}
	}



	/**
	 * The share tags start as Boolean false; the click handler casts getTag to Boolean, so a view
	 * without a tag would fail on unboxing.
	 */
	private void initView() {

		//微博
		ivCheWeiBo.setTag(false);
		//微信
		ivCheWeixin.setTag(false);
		//空间
		ivCheKongjian.setTag(false);

		// 时长
		double dur = Vidio.getDuration()/1000d;
		// The duration is divided by 1000 and rounded by DecimalFormat "0", which rounds
		// half-even: 15500 gives 15.5 and "16s", while 14500 gives 14.5 and "14s".
		DecimalFormat decimalFormat = new DecimalFormat("0");
		String durText = decimalFormat.format(dur);
		tvDur.setText(durText + "s");

		//设置标题输入框

		edTitle.setFilters(new InputFilter[]{filter});


	}

	/**
	 * Reads the account id and token from the account preferences and keeps the user preferences
	 * for the name that initTwit puts in the post; the thumbnail is sized to 200x150 dp converted
	 * to pixels.
	 */
	private void initData() {
		//获取存入数据库的实体类
		preferences=getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
		userPreferences=getSharedPreferences(Constants.USRT_SP_NAME, MODE_PRIVATE);
		userId=preferences.getInt(Constants.ACCOUNT_ID, -1);
		st=preferences.getString(Constants.ACCOUNT_ST, "");
		//获取intent值，是编辑文件，还是草稿的文件
		opensava = getIntent().getIntExtra("opensava", 0);
		//设置预览视频涂
		ivVidio.setImageBitmap(getVideoThumbnail(Vidio.getVidio(),DensityUtil.dip2px(this, 200), DensityUtil.dip2px(this, 150),
				android.provider.MediaStore.Video.Thumbnails.MINI_KIND));
		model = android.os.Build.MODEL;

		//如果是编辑草稿箱的文件哪  就要进行操作
		if(opensava==1){
			//获取相册图片
			helper = AlbumHelper.getHelper();
			// helper must be initialised with the application context before initdataList calls
			// getImagesBucketList.
			helper.init(getApplicationContext());
			dataList = new ArrayList<ImageItem>();
			initdataList();
			//打开草稿文件
			openCaogao();
		}
	}
	/**
	 * 获取相册图片
	 */
	private void initdataList() {
		// On API 23 and later, album access depends on a runtime grant; if it is missing, the
		// answer arrives in onRequestPermissionsResult, which repeats the same bucket loop. Below
		// 23, the permission granted at install covers it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//申请android6.0 SDk的读写权限
			int hasReadStoragePermission = this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			if (hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {
				contentList = helper.getImagesBucketList(false);
				// Appends the imageList of each bucket, so dataList holds all images in bucket
				// order; an empty bucket list leaves it empty.
				for(int i = 0; i <contentList.size() ; i++){
					dataList.addAll( contentList.get(i).imageList);
				}
			}else{
				requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_SELECT_PERMISSIONS);
			}
		}else{
			contentList = helper.getImagesBucketList(false);
			for(int i = 0; i <contentList.size() ; i++){
				dataList.addAll( contentList.get(i).imageList);
			}
		}
	}
	//有草稿就获取草稿
	private void openCaogao(){
		// Only the first stored draft row for this user is loaded into the title and body.
		List<UserSendWitter> userSendWitters=findSqliteUserSendWitter();
		if(userSendWitters!=null&&userSendWitters.size()>0){
			edTitle.setText(userSendWitters.get(0).getTitle());
			edConten.setText(userSendWitters.get(0).getContent());
			String[] imgids=userSendWitters.get(0).getImgids().split(",");
		}

	}

	/**
	 * One SendEstherListener handles all clicks by view id, so a new clickable view needs both
	 * registration here and a case there.
	 */
	private void initListener() {
		SendEstherListener sendListner=new SendEstherListener();
		SendEstherFocusListener sefListener=new SendEstherFocusListener();
		ivHuati.setOnClickListener(sendListner);
		ivCall.setOnClickListener(sendListner);
		btnNext.setOnClickListener(sendListner);
		ibtnCanla.setOnClickListener(sendListner);
		llPonit.setOnClickListener(sendListner);
		ivPonDelete.setOnClickListener(sendListner);
		ivCheWeiBo.setOnClickListener(sendListner);
		ivCheWeixin.setOnClickListener(sendListner);
		ivCheKongjian.setOnClickListener(sendListner);


		edTitle.setOnFocusChangeListener(sefListener);
		// When onActivityResult replaces the body with setText, the watcher sees start 0 and a
		// count equal to the whole new length, so appending a picked name does not reopen a
		// picker.
		edConten.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The check compares the count characters just inserted at start, so it fires only
				// when the newly entered text is exactly "@" or "#". "@" opens contacts with code 2 and "#" opens topics with code
				// 5; their results do not repeat the typed symbol.
				if(s.subSequence(start, start + count).toString().equals("@")){
					showContenList(SEND_CONTSTLIST_START_TEXT);
				}
				if(s.subSequence(start, start + count).toString().equals("#")){
					Intent intent=new Intent(SendVidioActivity.this,HuatiActivity.class);
					startActivityForResult(intent, SEND_COINTLIST_HUATI_TEXT);
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


//初识化视频预览
		rePaler.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				palyerVidio();
			}
		});
	}
	/**
	 * Dispatches on view id. Cases that start pickers pass distinct request codes so that
	 * onActivityResult can tell icon taps from typed symbols.
	 */
	private class SendEstherListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

				case R.id.btn_send_estger_next:
				//如果视频文件过大，就不允许发送
				if(Vidio.getSize()>19*1024*1024){
					ShowToast.show("视频过大,暂不支持", SendVidioActivity.this);
				}else{
					//content是输入框的值
					content = edConten.getText().toString();

					//初始化实体类，把数据装进去，pub服务器要用
					initTwit();

					// The draft is saved from the same field values that initTwit just read, and
					// MainActivity is opened with unflag 3; this activity is not finished here.
					saveSqlite();
					Intent intentNext=new Intent(SendVidioActivity.this,MainActivity.class);
					intentNext.putExtra("unflag", 3);
					startActivity(intentNext);

				}


				break;
				case R.id.ibtn_send_bank:
				//如果是普通文件
				if(Bimp.topicId==-1){
					ShowHintDialog showhint=new ShowHintDialog();
					showhint.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
						@Override
						public void onClick() {
							// finish() only schedules the close, so saveSqlite can still read the
							// title and body fields after it.
							finish();
							saveSqlite();
						}
					});
					showhint.setDialogHintOnPancelClickListener(new ShowHintDialog.DialogHintOnPancelClickListener() {
						@Override
						public void onPancel() {
							finish();
							// Declining removes every draft row of this user, not only the one
							// that was loaded.
							deleteSqliteUserSendWitter();


						}
					});
					showhint.showHintSava("提示", "是否保存到草稿箱", SendVidioActivity.this);
				}else{

					//如果是话题文件
					finish();

				}
				break;
				case R.id.ll_send_esther_point:
				//定位
				Intent intentPoint=new Intent(SendVidioActivity.this,PointListActivity.class);
				startActivityForResult(intentPoint, SEND_POINTLIST_STAER);
				break;
				case R.id.tv_send_esther_ponit_delete:
				//定位取消
				initPointCanlce();
				break;
				case R.id.che_send_esther_shra_weibo:
				//微博
				boolean isChe=(Boolean) v.getTag();
				if(isChe){
					ivCheWeiBo.setImageResource(R.drawable.icon_send__esther_weibo_false);

				}else{
					ivCheWeiBo.setImageResource(R.drawable.icon_send__esther_weibo_ture);

				}

				v.setTag(!isChe);
				break;
				case R.id.che_send_esther_shra_weixi:
				//微信
				boolean isCheweix=(Boolean) v.getTag();
				if(isCheweix){
					ivCheWeixin.setImageResource(R.drawable.icon_send__esther_weixi_false);
				}else{
					ivCheWeixin.setImageResource(R.drawable.icon_send__esther_weixi_ture);
				}
				v.setTag(!isCheweix);
				break;
				case R.id.che_send_esther_shra_kongjian:
				//qq空间
				boolean isCheKj=(Boolean) v.getTag();
				if(isCheKj){
					ivCheKongjian.setImageResource(R.drawable.icon_send__esther_kongjian_false);

				}else{
					ivCheKongjian.setImageResource(R.drawable.icon_send__esther_kongjian_ture);

				}
				v.setTag(!isCheKj);
				break;
				case R.id.iv_dyna_srun_call:
				//通讯录
				showContenList(SEND_CONTSTLIST_START);
				break;
				case R.id.iv_dyna_srun_huat:
				//话题
				Intent intenthuat=new Intent(SendVidioActivity.this,HuatiActivity.class);
				startActivityForResult(intenthuat, SEND_COINTLIST_HUATI);
				break;

			}

		}}
	private class SendEstherFocusListener implements View.OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
				case R.id.ed_send_esther_title:
				// While the title has focus, the row for mentions and topics is hidden; it returns
				// when focus leaves the title.
				if(hasFocus){
					rlSendwon.setVisibility(View.GONE);
				}else{
					rlSendwon.setVisibility(View.VISIBLE);
				}

				break;

				default:
				break;
			}

		}}

	/**
	 * 显示通讯录,
	 * 1.是的艾特通讯录
	 * 2是输入框里输入@后的通讯录
	 * @param code
	 */
	private void showContenList(int code){
		// code is passed on unchanged as the request code, so onActivityResult decides by it
		// whether to prefix "@".
		Intent intent=new Intent(this,ContactsListActivity.class);
		startActivityForResult(intent, code);
	}
	/**
	 * Builds the post object from the current fields and hands it to Bimp.setCheTwir. The image
	 * list is null, Bimp.tempSelectBitmap goes in as the send list, the favourite, follow,
	 * recommend and like flags are 0, and the publish time is the "sending" text.
	 */
	private void initTwit() {
		TwitterTetrunData twit=new TwitterTetrunData();
		TwitterContentInfoData contentInfoData=new TwitterContentInfoData();
		TwitterPropertyInfoData propertyInfoData=new TwitterPropertyInfoData();
		TwitterAttachMents attachMents=new TwitterAttachMents();
		List<TwitterImg> imgList=null;

		attachMents.setImgs(imgList);
		twit.setAttachments(attachMents);
		contentInfoData.setTitle(edTitle.getText().toString());
		contentInfoData.setTwitterContent(edConten.getText().toString());

		TwitterArticleContentInfoData infoDatas=new TwitterArticleContentInfoData();
		infoDatas.setUserId(userId);
		infoDatas.setArticleId(-1L);
		twit.setTwitterArticleContentInfo(infoDatas);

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

		//设置上传的地址
		PointData pointData=new PointData();
		// Coordinates may be null here when no fix arrived or the place was cleared; the position
		// is whatever the address label currently shows.
		pointData.setDeviceName(model);
		pointData.setLatitude(latitude);
		pointData.setLongitude(longitude);
		pointData.setPosition(tvAddres.getText().toString());
		twit.setPointData(pointData);

		// getPackageInfo can throw NameNotFoundException; the catch stores a fixed failure text so
		// the version field is never left unset.
		try {
			twit.getPointData().setDeviceVersion(getVersionName());
		} catch (Exception e) {
			twit.getPointData().setDeviceVersion("app版本号获取失败");
			e.printStackTrace();
		}

		Bimp.setCheTwir(twit);
	}
	/**
	 * Returns versionName of this app's own package; flag 0 asks for no extra package data.
	 */
	private String getVersionName() throws Exception	{
		//获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		//getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
		return packInfo.versionName;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key with topicId -1 is consumed here, showing the same save-draft dialog
		// as the back button. Other keys, and back with a topic set, fall through to the default
		// handling, which closes the screen on back.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& Bimp.topicId==-1
				) {
			if(Bimp.topicId==-1){

				ShowHintDialog showhint=new ShowHintDialog();
				showhint.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
					@Override
					public void onClick() {
						finish();
						saveSqlite();
					}
				});
				showhint.setDialogHintOnPancelClickListener(new ShowHintDialog.DialogHintOnPancelClickListener() {
					@Override
					public void onPancel() {
						finish();
						deleteSqliteUserSendWitter();

					}
				});
				showhint.showHintSava("提示", "是否保存到草稿箱", SendVidioActivity.this);

			}else{
				finish();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	/*
			 * 将草稿箱内容存入数据库
			 *
			 */
	private void saveSqlite() {
		if(db==null){
			db=Connector.getDatabase();}
		// findSqliteUserSendWitter returns null for zero rows, so a non-null list means this user
		// already has a draft, and the update path overwrites it instead of inserting a second
		// row.
		List<UserSendWitter> usList=findSqliteUserSendWitter();
		if(usList!=null){
			updataSqliteUserSendWitter();
		}else{

			UserSendWitter userSendWitter=new UserSendWitter();
			userSendWitter.setUserId(userId);
			userSendWitter.setTitle(edTitle.getText().toString());
			userSendWitter.setContent(edConten.getText().toString());
			String imgs="";
			// Image ids are joined with commas and no trailing separator: ids 12 and 40 give
			// "12,40", and an empty selection gives an empty string.
			for(int i=0;i<Bimp.tempSelectBitmap.size();i++){
				imgs+=Bimp.tempSelectBitmap.get(i).getImageId();
				if(i!=Bimp.tempSelectBitmap.size()-1){
					imgs+=",";
				}
			}
			userSendWitter.setImgids(imgs);
			userSendWitter.save();
		}

	}
	/**
	 * 跟新草稿箱
	 */
	private void updataSqliteUserSendWitter() {
		UserSendWitter userSendWitter=new UserSendWitter();
		userSendWitter.setUserId(userId);
		userSendWitter.setTitle(edTitle.getText().toString());
		userSendWitter.setContent(edConten.getText().toString());
		String imgs="";
		for(int i=0;i<Bimp.tempSelectBitmap.size();i++){
			imgs+=Bimp.tempSelectBitmap.get(i).getImageId();
			if(i!=Bimp.tempSelectBitmap.size()-1){
				imgs+=",";
			}
		}
		userSendWitter.setImgids(imgs);
		// updateAll writes the new values into every row whose userId matches, with the id bound
		// as a string argument.
		userSendWitter.updateAll("userId = ?", userId+"");

	}
	/*
			 * 查询草稿箱
			 *
			 */
	private List<UserSendWitter> findSqliteUserSendWitter() {
		if(db==null){
			db=Connector.getDatabase();}
		// An empty result is turned into null, so callers only test for null.
		List<UserSendWitter> userSendWitters=DataSupport.where("userId = ?",userId+"").find(UserSendWitter.class);
		if(userSendWitters==null||userSendWitters.size()<=0){
			userSendWitters=null;
		}
		return userSendWitters;
	}
	/*
			 * 删除草稿箱指定草稿
			 *
			 */
	private void deleteSqliteUserSendWitter() {
		if(db==null){
			db=Connector.getDatabase();}
		// Removes all drafts stored for the current userId.
		DataSupport.deleteAll(UserSendWitter.class, "userId = ?", userId+"");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the pending progress message so the poll loop stops posting after the screen is
		// gone; the listener is unregistered before stop so no further fix reaches handler.
		if(handlerviddo!=null){
			handlerviddo.removeMessages(1);
		}
		if(mLocationClient!=null){
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_SELECT_PERMISSIONS:
			//同意
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				contentList = helper.getImagesBucketList(false);
				for(int i = 0; i <contentList.size() ; i++){
					dataList.addAll( contentList.get(i).imageList);
				}
			}else{
				//不同意
				ShowHintDialog showhint = new ShowHintDialog();
				showhint.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
					@Override
					public void onClick() {
						// Access denied: the confirm button of the dialog opens this app's system
						// settings page, addressed by a package: URI built from the app's package
						// name.
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
						intent.setData(uri);
						startActivity(intent);
					}
				});
				showhint.ShowHint("开启权限", "读取失败，是否前往手动开启读写权限", SendVidioActivity.this, 2);
			}
			break;
			default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case SEND_CONTSTLIST_START:
			//at名字
			if (resultCode == Activity.RESULT_OK) {
				String name = data.getStringExtra("atname");
				// setText replaces the body with the old text plus "@", the name and a space, so
				// "hi" with "abc" gives "hi@abc "; the cursor then moves to the end and the
				// keyboard is toggled on.
				edConten.setText(edConten.getText()+"@"+name+" ");
				edConten.setSelection(edConten.getText().length());
				edConten.setFocusable(true);
				edConten.setFocusableInTouchMode(true);
				edConten.requestFocus();
				//打开输入法
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
			case SEND_CONTSTLIST_START_TEXT:
			//针对通讯录艾特功能名字
			if (resultCode == Activity.RESULT_OK) {
				String name = data.getStringExtra("atname");
				// Code 2 comes from a typed "@", so only the name and a space are added: "hi@"
				// with "abc" gives "hi@abc ".
				edConten.setText(edConten.getText()+name+" ");
				edConten.setSelection(edConten.getText().length());
				edConten.setFocusable(true);
				edConten.setFocusableInTouchMode(true);
				edConten.requestFocus();
				//打开输入法
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
			case SEND_POINTLIST_STAER:
			//定位
			if (resultCode == Activity.RESULT_OK) {
				// Picking a place sets isPoint, so later automatic fixes no longer replace the
				// picked address and coordinates.
				isPoint=true;
				String addstr = data.getStringExtra("addstr");
				longitude=data.getStringExtra("longitude");
				latitude=data.getStringExtra("latitude");
				tvAddres.setTextColor(Color.parseColor("#f1d66b"));
				tvAddres.setText(addstr);
				ivPonRight.setVisibility(View.GONE);
				ivPonDelete.setVisibility(View.VISIBLE);
				ivWeizhi.setImageResource(R.drawable.icon_send_esther_point_weizmin_tura);

			}
			break;
			case SEND_COINTLIST_HUATI:
			//content话题输入框
			if (resultCode == Activity.RESULT_OK) {
				String name = data.getStringExtra("huatiname");
				// The topic name is wrapped in "#": "hi" with "abc" gives "hi#abc#".
				edConten.setText(edConten.getText()+"#"+name+"#");
				edConten.setSelection(edConten.getText().length());
				edConten.setFocusable(true);
				edConten.setFocusableInTouchMode(true);
				edConten.requestFocus();
				//打开输入法
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			}
			break;
			case SEND_COINTLIST_HUATI_TEXT:
			if (resultCode == Activity.RESULT_OK) {
				String name = data.getStringExtra("huatiname");
				// A typed "#" already precedes the name, so only the name and a closing "#" are
				// added: "hi#" gives "hi#abc#".
				edConten.setText(edConten.getText()+name+"#");
				edConten.setSelection(edConten.getText().length());
				edConten.setFocusable(true);
				edConten.setFocusableInTouchMode(true);
				edConten.requestFocus();
				//打开输入法
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}

			break;
			default:
			break;
		}
	}
	/**
	 * True only in the MEDIA_MOUNTED state; storage that is read-only or removed returns false.
	 */
	public boolean isHaveSDCard() {
		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * @param videoPath
	 *            视频的路径
	 * @param width
	 *            指定输出视频缩略图的宽度
	 * @param height
	 *            指定输出视频缩略图的高度度
	 * @param kind
	 *            缩略图的类型
	 * @return 指定大小的视频缩略图
	 */
	public static Bitmap getVideoThumbnail(String videoPath, int width,
										   int height, int kind) {
		Log.i("oye", "ur::"+videoPath);

		Bitmap bitmap = null;
		// 获取视频的缩略图
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		// createVideoThumbnail returns null for a file it cannot read, and null is then returned.
		// Otherwise extractThumbnail centre-crops to exactly width x height and, with
		// OPTIONS_RECYCLE_INPUT, recycles the larger source bitmap.
		if(bitmap!=null){
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);}
		return bitmap;
	}
	/**
	 * Created on the first tap on the preview and reused by later popups; if it already holds a
	 * source, that playback is stopped before the video plays again.
	 */
	private PlayerManager player;
	/**
	 * isfisplay marks the first onPlay so the cover image is hidden only once. initVidio stays
	 * false until onPrepared, and a seek attempted before that resets the bar to 0.
	 */
	private void palyerVidio() {
		isfisplay=true;
		initVidio=false;
		if(player==null){
			player=new PlayerManager(this);
		}
		if(player.isURL()){
			player.stop();
		}
		//加载布局
		View popupView = getLayoutInflater().inflate(R.layout.popupview_palyer_vidio, null);
		// Full-screen popup with a transparent background. It is focusable so it receives touches
		// and back presses, and a tap on its root view dismisses it.
		final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		window.setOutsideTouchable(true);

		//视频控件
		IjkVideoView	ijkVideoView=(IjkVideoView)popupView.findViewById(R.id.ijkv_comm_follow_video);
		final ImageView imageView=(ImageView)popupView.findViewById(R.id.iv_comm_follow_data_vidio);
		final ImageView imageplayer=(ImageView)popupView.findViewById(R.id.iv_comm_follow_vidio_payler);
		RelativeLayout relativeLayout=(RelativeLayout)popupView.findViewById(R.id.rl_comm_follow_video);
		//进度条
		final SeekBar progressBar=(SeekBar)popupView.findViewById(R.id.pbar_vidio_payler);
		final RotateLoading rotateLoading=(RotateLoading)popupView.findViewById(R.id.iv_vidio_loding);
		final TextView tvDitime=(TextView)popupView.findViewById(R.id.tv_vidio_dtime);
		final TextView tvTilast=(TextView)popupView.findViewById(R.id.tv_vidio_dtime_laset);


		//点击视频暂停或继续播放
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This inner layout consumes its own clicks, so they are not passed to popupView;
				// a tap here toggles pause and play instead of closing the popup.
				if(player.isPlaying()){
					player.pause();
					rotateLoading.stop();
					imageplayer.setVisibility(View.VISIBLE);

				}else{
					player.start();
					imageplayer.setVisibility(View.GONE);

				}

			}
		});



		//设置播放器
		player.setIjkVideoView(ijkVideoView);
		//设置播放源
		player.play(Vidio.getVidio());
		//横竖屏
		player.setFullScreenOnly(false);
		//全屏
		player.setScaleType("fillParent");
		//竖屏状态
		player.playInFullScreen(false);


		// onLoading shows the spinner; onPlay hides it, and on the first play only it also hides
		// the cover image.
		player.setPlayerStateListener(new PlayerManager.PlayerStateListener() {
			@Override
			public void onComplete() {
				Log.i("oye", "onComplete");
			}

			@Override
			public void onError() {
				Log.i("oye", "onError");
			}

			@Override
			public void onLoading() {
				rotateLoading.start();
			}

			@Override
			public void onPlay() {
				if(isfisplay){
					imageView.setVisibility(View.GONE);
				}
				Log.i("oye", "onPlay::"+player.getCurrentPosition());
				isfisplay=false;
				rotateLoading.stop();
			}
		});




		player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer iMediaPlayer) {
				// Integer division gives whole seconds rounded down: a duration of 65400 shows
				// "65", and the remaining time is rounded the same way.
				tvDitime.setText(""+player.getDuration()/1000);
				tvTilast.setText(""+(player.getDuration()-player.getCurrentPosition())/1000);
				progressBar.setProgress(0);
				initVidio= true;
			}
		});
		//播放
		player.start();
		rotateLoading.start();

		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Stops playback and removes pending progress messages, so the poll loop ends
				// together with the popup.
				if(player!=null){
					player.stop();
				}
				if(handlerviddo!=null){
					handlerviddo.removeMessages(1);
				}

			}
		});
		progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				if(initVidio){
					// Progress is read as a percentage and rounded to two places before scaling:
					// 37 gives 0.37, and with a duration of 60000 the seek goes to 22200.
					// Locale.US keeps "." as the decimal separator, so Double.valueOf can parse
					// the text whatever the device locale is.
					double pros=seekBar.getProgress()/100d;
					DecimalFormat decimalFormat=new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
					String prosText=decimalFormat.format(pros);
					pros=Double.valueOf(prosText);
					int prs=(int)(player.getDuration()*pros);
					player.seekTo(prs);
				}else{seekBar.setProgress(0);}
			}
		});

		handlerviddo=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
					// The played fraction is rounded to two decimals and scaled to 0..100:
					// position 15000 of 60000 gives 0.25 and progress 25. The remaining time shows
					// (60000-15000)/1000 = 45.
					double pros=player.getCurrentPosition()/(player.getDuration()+0d);
					DecimalFormat decimalFormat=new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
					String prosText=decimalFormat.format(pros);
					pros=Double.valueOf(prosText);
					int prsin=(int)(100d*pros);
					progressBar.setProgress(prsin);
					if(player.getDuration()>0){
						tvTilast.setText(""+(player.getDuration()-player.getCurrentPosition())/1000);
					}
					// Reposts itself every 500 ms, so the loop runs until message 1 is removed on
					// dismiss or in onDestroy.
					handlerviddo.sendEmptyMessageDelayed(1, 500);
					break;
					default:
					break;
				}
			}
		};

		popupView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		// Starts the first poll. Each popup assigns a new Handler to the field, and onDestroy
		// reads that field to stop the loop.
		handlerviddo.sendEmptyMessageDelayed(1, 500);
		// Shown on the back button's window at offset (0, 10), with no gravity applied.
		window.showAtLocation(ibtnCanla, Gravity.NO_GRAVITY, 0, 10);

	}
	/**
	 * Flags shared between palyerVidio and its player callbacks; both are reset on each popup
	 * open.
	 */
	boolean isfisplay=false;
	boolean initVidio=false;

	Handler handlerviddo;
	// 设置输入不能为空格
	private InputFilter filter=new InputFilter(){
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
								   Spanned dest, int dstart, int dend) {
			// Returning "" drops the insert only when the whole source is a single space or
			// newline; returning null keeps it, so pasted text such as "a b" passes unchanged.
			if(source.toString().equals(" ")||source.toString().contentEquals("\n"))
				return "";
			return null;
		}
	};


}
