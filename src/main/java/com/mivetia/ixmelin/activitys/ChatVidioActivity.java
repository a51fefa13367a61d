/*
 * Lets the user pick one video from the device's media store, or record a new one, and passes the
 * chosen path to ChatSendUtil before closing. onCreate reads the account id, clears the static
 * Vidio selection and, once read-storage permission is held, loads the video list on a worker
 * thread; that thread posts to a main-thread Handler, which builds the grid adapter. The static
 * Vidio holder carries the selection shared by the checkbox callback, the send button and
 * isShowOkBt, which enables preview and send only while a path is set. Grid position 0 starts
 * recording, so checkbox positions run one ahead of indexes into listVideos.
 */
package com.mivetia.ixmelin.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.SelectVidioAdapter;
import com.mivetia.ixmelin.bean.VidioData;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.photoupload.AlbumHelper;
import com.mivetia.ixmelin.photoupload.ImageBucket;
import com.mivetia.ixmelin.photoupload.ImageItem;
import com.mivetia.ixmelin.photoupload.Vidio;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.ChatSendUtil;
import com.mivetia.ixmelin.utils.DensityUtil;
import com.mivetia.ixmelin.utils.ModleIPUtil;
import com.mivetia.ixmelin.utils.PublicWay;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.vidio.AbstructProvider;
import com.mivetia.ixmelin.vidio.Video;
import com.mivetia.ixmelin.vidio.VideoProvider;

import ixmelin.ixmelin.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatVidioActivity extends BaseActivity {

	private GridView gridView;
	private List<VidioData> listImage = new ArrayList<VidioData>();
	private Button btnNext;
	private Button btnPre;
	private ImageView back;
	private Button btnFolder;
	private int ip;
	private int userid;
	private SharedPreferences preferences;
	private SharedPreferences userPreferences;
	private static final int VIDEO_WITH_CAMERA = 2;//摄像头拍照常量
	private Context mContext;
	private AlbumHelper helper;
	private SelectVidioAdapter gridAdapter;
	/**
	 * Replaced in getContentProvider by the same list object as listVideos, so both fields point
	 * at one list once loading ends.
	 */
	private List<Video> bmapList = new ArrayList<Video>();
	public static List<ImageBucket> contentList;
	public static Bitmap bitmap;
	private Intent intent;
	private ArrayList<ImageItem> dataList;
	private ArrayList<ImageItem> LastTemList;
	private static final int REQUEST_CODE_SELECT_PERMISSIONS = 31;	//读取SD卡
	private static final int REQUEST_CAREM_PERMISSIONS = 21;  //视频录制
	private RelativeLayout rlYtubtn;
	private CheckBox cheYtuponit;
	private TextView tvYtu;
	private RelativeLayout rlDown;
	private List<Video> listVideos;
	private View parentView;
	/**
	 * Must be assigned before the loader thread starts, because getContentProvider posts to it
	 * from that thread.
	 */
	private Handler handler;

	//收到广播时刷新列表
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			gridAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_vidio);
		parentView = getLayoutInflater().inflate(R.layout.activity_chat_vidio, null);
		setContentView(parentView);
		PublicWay.activityList.add(this);
		mContext = this;
		// Views are looked up before initData, because the handler it sets up later calls
		// initBitmapList, which uses gridView.
		finds();
		initData();
		initView();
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
	private void finds() {
		rlYtubtn = (RelativeLayout) findViewById(R.id.rl_selet_picture_ytubtn);
		cheYtuponit = (CheckBox) findViewById(R.id.che_selet_picture_ytu_point);
		tvYtu = (TextView) findViewById(R.id.tv_selet_picture_ytu);
		back = (ImageView) findViewById(R.id.ibtn_selet_picture_bank);
		btnPre = (Button) findViewById(R.id.btn_selet_picture_ylan);
		gridView = (GridView) findViewById(R.id.gv_selpict_image);
		btnNext = (Button) findViewById(R.id.btn_selet_picture_next);
		btnFolder = (Button) findViewById(R.id.btn_selet_picture_folder);
		rlDown = (RelativeLayout) findViewById(R.id.rl_selet_picture_down);

	}


	private void initData() {
		preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
		userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, MODE_PRIVATE);
		userid = preferences.getInt(Constants.ACCOUNT_ID,-1);
		// Vidio keeps its values in static state that outlives this activity, so the selection is
		// reset at each start.
		Vidio.remevVidio();
		initdataList();
	}

	/**
	 * 设置预览和发送按钮是否可用
	 */
	public void isShowOkBt() {
		// Spaces are stripped first, so a path made only of spaces counts as no selection and both
		// buttons stay disabled.
		if(Vidio.getVidio()!=null && !"".equals(Vidio.getVidio().replace(" ", ""))) {
			btnPre.setEnabled(true);
			btnNext.setEnabled(true);
		}else {
			btnPre.setEnabled(false);
			btnNext.setEnabled(false);
		}
	}

	private void initBitmapList() {
		gridAdapter = new SelectVidioAdapter(this, bmapList);
		gridAdapter.setOnItemClickListener(new SelectVidioAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(CompoundButton view, int position, boolean isChecked) {
				// Checkbox positions count the record cell at 0, hence every index below is
				// position-1; position 3 reads listVideos.get(2).
				Log.i("oye","position:"+position);
				if (isChecked){
					// Vidio.isChe is set true on a successful pick and is the only guard, so a
					// second checked box is unchecked again here.
					if (Vidio.isChe){
						ShowToast.show("最多只能选择一个视频",ChatVidioActivity.this);
						view.setChecked(false);
					}else
					if (listVideos.get(position-1).getSize() > 19 * 1024 * 1024){
						ShowToast.show("视频过大，请重新选择视频",ChatVidioActivity.this);
						view.setChecked(false);
					}else {
						Vidio.setvidio(listVideos.get(position-1).getPath());
						// The thumbnail is taken at micro size and cut to an 85dp square,
						// converted to pixels for this screen.
						Bitmap bitmap = getVideoThumbnail(bmapList.get(position-1).getPath(), DensityUtil.dip2px(ChatVidioActivity.this, 85f),
								DensityUtil.dip2px(ChatVidioActivity.this, 85f), MediaStore.Images.Thumbnails.MICRO_KIND);
						Vidio.setBimpDtata(bitmap);
						Vidio.setSize(listVideos.get(position-1).getSize());
						Vidio.setDuration(listVideos.get(position-1).getDuration());
						Vidio.setIsChe(true);
					}

				}else {
					// Unchecking the chosen box clears the whole selection, which lets the next
					// check pass the isChe test.
					Vidio.remevVidio();
				}
				isShowOkBt();
			}
		});
		//打开摄像头
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//打开摄像头
				if(position == 0){
					if (Vidio.isChe){
						ShowToast.show("最多只能选择一个视频",ChatVidioActivity.this);
					}else {
						LoadVidio();
					}

				}
			}
		});
		gridView.setAdapter(gridAdapter);
		DialgoPressUtils.dismiss();
	}

	/**
	 * 拍摄视频
	 */
	private void LoadVidio() {
		// On API 23 and later, only the permissions not yet granted are requested; when all three
		// are held, recording starts at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){	//动态申请权限  23及以上
			//未获得的权限列表
			List<String> mPermissionList = new ArrayList<>();
			//需要获取的权限
			String [] permissions = new String[]{
					Manifest.permission.CAMERA,
					Manifest.permission.RECORD_AUDIO,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
			};
			for (int i =0; i<permissions.length;i++){
				if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED){
					mPermissionList.add(permissions[i]);
				}
			}
			if (mPermissionList.isEmpty()){//如果没有没有获得的权限
				Intent intent = new Intent(ChatVidioActivity.this, ChatRecordVideoActivity.class);
				startActivity(intent);
			}else {
				String[] permissionsQuset = mPermissionList.toArray(new String[mPermissionList.size()]);
				// The answer comes back in onRequestPermissionsResult under
				// REQUEST_CAREM_PERMISSIONS, which opens the recorder when every permission is
				// granted.
				requestPermissions(permissionsQuset, REQUEST_CAREM_PERMISSIONS);
			}
		}else {
			Intent intent = new Intent(ChatVidioActivity.this, ChatRecordVideoActivity.class);
			startActivity(intent);
		}
	}
	/**
	 * 拍摄视频
	 */
	private void startRandreVideo() {
		// The recorded clip comes back through onActivityResult under VIDEO_WITH_CAMERA, with the
		// limit set to 20 seconds.
		Intent vidioIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		Uri.fromFile(createMediaFile());
		vidioIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);//设置视频录制的最长时间
		vidioIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.5);
		//设置视频录制的画质。0:最低画质 1：最高画质
		startActivityForResult(vidioIntent, VIDEO_WITH_CAMERA); // 启动摄像头
	}



	//初始化数据源
	private void initdataList() {
		// Without read-storage permission the list is not loaded here; onRequestPermissionsResult
		// starts the same load once permission is granted.
		if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M) {	//动态权限申请 适配6.0
			//检查权限
			int hasReadStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			if (hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {
				// The progress dialog shown here is dismissed at the end of initBitmapList, after
				// the grid has its adapter.
				DialgoPressUtils.show(this);
				handler = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						initBitmapList();
					}
				};
				new Thread(new Runnable() {
					@Override
					public void run() {
						getVitbo();
					}
				}).start();

			}else {
				requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_SELECT_PERMISSIONS);
			}
		}else {
			DialgoPressUtils.show(this);
			handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					initBitmapList();
				}
			};
			new Thread(new Runnable() {
				@Override
				public void run() {
					getVitbo();
				}
			}).start();
		}
	}

	private void initView() {

	}


	private void initListener() {


		//发送点击事件
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no active network the sender gets 0 as the address; otherwise the address
				// string from ModleIPUtil is packed into an int.
				ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = connectMgr.getActiveNetworkInfo();
				String name=Vidio.getVidio();
				int ip = 0;
				if (info!=null){
					String ipstr=ModleIPUtil.getId(info,ChatVidioActivity.this);
					ip=ipToInt(ipstr);
				}
				ChatSendUtil.getTonken(userid,ip,name,name,3);
				// Finishing right after handing off means the activity does not wait for the send
				// to complete.
				finish();

			}
		});//发送

	}//完成按钮

	/**
	 * Expects a dotted string with exactly three dots; with fewer, indexOf returns -1 and
	 * substring throws StringIndexOutOfBoundsException.
	 */
	public static int ipToInt(String strIp){
		int[] ip = new int[4];
		int position1 = strIp.indexOf(".");
		int position2 = strIp.indexOf(".", position1 + 1);
		int position3 = strIp.indexOf(".", position2 + 1);
		ip[0] = Integer.valueOf(strIp.substring(0, position1));
		ip[1] = Integer.valueOf(strIp.substring(position1+1, position2));
		ip[2] = Integer.valueOf(strIp.substring(position2+1, position3));
		ip[3] = Integer.valueOf(strIp.substring(position3+1));
		return (ip[0]<<24)+(ip[1]<<16)+(ip[2]<<8)+ip[3];
	}


	// 判断SDCard是否存在
	private boolean hasSdcard() {
		// Only MEDIA_MOUNTED counts as present, so storage mounted read-only returns false.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	private void getVitbo(){
		String[] STORE_IMAGES = {
				MediaStore.Video.Media._ID,             // ID
				MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.DATA,
		};
		String STORE_ALL_VIDEOS = MediaStore.Video.Media.DISPLAY_NAME;
		Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		getContentProvider(uri,STORE_IMAGES,STORE_ALL_VIDEOS);
	}

	/**
	 * Runs on the worker thread; the uri, projection and sort arguments are not read, and
	 * VideoProvider supplies the list.
	 */
	public void getContentProvider(Uri uri,String[] STORE_IMAGES,String STORE_ALL_VIDEOS){
		//video provider
		AbstructProvider provider = new VideoProvider(this);
		listVideos = provider.getList();
		bmapList = listVideos;
		Message message = new Message();
		// The handler ignores what and always rebuilds the grid, so the value 1 has no effect on
		// the result.
		message.what = 1;
		handler.sendMessage(message);

	}


	/**
	 * Returns null when no frame can be read from the file; otherwise the first frame is scaled to
	 * width by height.
	 */
	public  Bitmap getVideoThumbnail(String videoPath, int width, int height,
									 int kind) {
		Bitmap bitmap = null;
		// 获取视频的缩略图
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		if (bitmap != null) {
			// OPTIONS_RECYCLE_INPUT recycles the full-size frame, so only the scaled bitmap stays
			// usable.
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}

	/**
	 * 处理系统相机录制的视频
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled recordings and other request codes are ignored; any exception during handling
		// is printed, not rethrown.
		if (resultCode == Activity.RESULT_OK) {
			// 录制视频
			if (requestCode == VIDEO_WITH_CAMERA) {
				try {
					Uri uri = data.getData();
					chuliUri(uri);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * 录制完成后，取媒体库中最后一个视频并发送
	 */
	private void chuliUri(Uri uri)  {

		// The returned uri is not read; the video sent is the last entry of a fresh VideoProvider
		// list.
		AbstructProvider provider = new VideoProvider(this);
		long arr = 0;
		// If the media store holds no videos, cur is -1 and the get call below throws, which
		// onActivityResult catches.
		int cur = provider.getList().size()-1;
		for (int i=0;i<provider.getList().size();i++){
			if (arr > provider.getList().get(i).getTime()){
				arr = provider.getList().get(i).getTime();
			}
		}
		Vidio.setSize(provider.getList().get(cur).getSize());
		Vidio.setDuration(provider.getList().get(cur).getDuration());
		Vidio.setvidio(provider.getList().get(cur).getPath());
		Vidio.setBimpDtata(getVideoThumbnail(provider.getList().get(cur).getPath(), DensityUtil.dip2px(this, 85f),
				DensityUtil.dip2px(this, 85f), MediaStore.Images.Thumbnails.MICRO_KIND));
		// Sends exactly as the send button does, with the same address packing and the type value
		// 3.
		ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectMgr.getActiveNetworkInfo();
		String name=Vidio.getVidio();
		int ip = 0;
		if (info!=null){
			String ipstr=ModleIPUtil.getId(info,ChatVidioActivity.this);
			ip=ipToInt(ipstr);
		}
		ChatSendUtil.getTonken(userid,ip,name,name,3);
		finish();
	}




	/**
	 * 创建视频文件存储路径
	 *
	 */
	private File createMediaFile(){
		// Returns null when storage is not mounted or the CameraDemo folder under Movies can
		// neither be found nor created.
		File mediaFile = null;
		if(hasSdcard()) {
			File pictrueDirecPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "CameraDemo");

			if (pictrueDirecPath.exists() || pictrueDirecPath.mkdirs()) {

				// 获取系统时间作为文件名
				SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

				String date = dataFormat.format(new Date());
				String picName = "VID_" + date;
				String suffix = ".mp4";
				// 最终的录像文件
				mediaFile = new File(pictrueDirecPath + File.separator + picName + suffix);
			}
		}
		return mediaFile;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode){
			case REQUEST_CAREM_PERMISSIONS:
				// An empty result array, as when the request is interrupted, starts allGranted as
				// false, so the dialog path is taken.
				boolean allGranted = grantResults.length > 0;
				for (int result : grantResults){
					if (result != PackageManager.PERMISSION_GRANTED){
						allGranted = false;
					}
				}
				if (allGranted){
					Intent intent = new Intent(ChatVidioActivity.this, ChatRecordVideoActivity.class);
					startActivity(intent);
				}else {
					// The dialog's action opens this app's system settings page and closes this
					// activity, so the list is not loaded until it is opened again.
					ShowHintDialog showHintDialog = new ShowHintDialog();
					showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
						@Override
						public void onClick() {
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.fromParts("package",getApplicationContext().getPackageName(),null);
							intent.setData(uri);
							startActivity(intent);
							finish();
						}
					});
					showHintDialog.ShowHint("开启权限","启动失败，是否前往手动开启读写权限",ChatVidioActivity.this,2);
				}
				break;
			case REQUEST_CODE_SELECT_PERMISSIONS:
				// Only the single read-storage permission was requested, so checking the first
				// result is enough; the load then runs as in initdataList.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					DialgoPressUtils.show(this);
					handler = new Handler(){
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							initBitmapList();
						}
					};
					new Thread(new Runnable() {
						@Override
						public void run() {
							getVitbo();
						}
					}).start();

				}else {
					ShowHintDialog showHintDialog = new ShowHintDialog();
					showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
						@Override
						public void onClick() {
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.fromParts("package",getApplicationContext().getPackageName(),null);
							intent.setData(uri);
							startActivity(intent);
							finish();
						}
					});
					showHintDialog.ShowHint("开启权限","读取失败，是否前往手动开启读写权限",this,2);
				}
				break;
			default:
				// Request codes other than the two above go to the base class unchanged.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
