/*
 * Shows one hero's ladder-match record for a user and lets the user share a screenshot of it. The
 * hero arrives as a Parcelable in the launching intent. It fills the text fields and starts a
 * Volley request for that hero's per-game values, which initLine turns into an AChartEngine line
 * chart, or a placeholder when no data comes back. The share button opens a bottom dialog. Each
 * target draws the panel view into a bitmap: WeChat and Weibo get the bitmap directly, while QQ
 * first needs it saved to storage, with a runtime write-permission request on Android M and later.
 */
package com.mivetia.ixmelin.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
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
import android.view.View.OnClickListener;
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
 * 天梯赛个人历史英雄记录
 */
public class ArenaHeroActivity extends BaseActivity {

	private LinearLayout layout;
	private TextView tvDuiju, tvShenli, tvShibai, tvJifen, tvShennv,tvName;
	private ImageButton ibtnBank, ibtnShare;
	private CircleImageView hadCIV;
	private RelativeLayout rlPress;
	
	private RequestQueue queue;
	private RecordHeroBean hero;
	private String heroUrl = "Request/Record_Score_Hero?";
	/**
	 * Per-point values for the chart, replaced by the server response. initLine reads it to decide
	 * between the chart and the empty placeholder.
	 */
	private List<Integer> listLne = new ArrayList<>();

	private GraphicalView mChartView;
	/**
	 * Dataset and renderer live for the whole activity. initSeries and initRender add to them, and
	 * showLien hands both to the chart view.
	 */
	private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();

	private LayoutInflater inflater;
	private int bgColor;
	private LinearLayout llNullLine;
	private View parentView;
	private WindowManager wm;
	private int width, x;
	/**
	 * Set by saveBitmap and read right after by getShareUre. Without a saveBitmap call first, it
	 * is null.
	 */
	private File file;// 保存的文件夹位置
	private String picName = "qqjieping.png";

	public static String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

	private static final int THUMB_SIZE = 150;
	/**
	 * Static, so one QQ SDK instance is created lazily in doShareToQQ and reused by later
	 * instances of this activity.
	 */
	public static Tencent mTencent;
	public static String appid = "QQ_APP_ID_PLACEHOLDER";

	/**
	 * Share type last sent to QQ, kept so the QQ listener can check it when the share result
	 * arrives.
	 */
	int shareQQType;
	/**
	 * Request code that ties the write-permission request in the dialog to the branch in
	 * onRequestPermissionsResult.
	 */
	private static final int REQUEST_CODE_ASK_PERMISSIONS = 21;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parentView = getLayoutInflater().inflate(R.layout.activity_arena_hero,
				null);
		setContentView(parentView);

		finds();
		// finds must run first, since initData calls initView, which writes into the views it
		// looks up.
		initData();
		initListener();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (queue != null) {
			// Stops the queue's dispatchers so a pending hero-line response does not reach views
			// of a finished activity.
			queue.stop();
		}
		super.onDestroy();
	}

	private void finds() {
		layout = (LinearLayout) findViewById(R.id.ll_ladder_hero_line);
		tvDuiju = (TextView) findViewById(R.id.tv_ladder_hero_duiju);
		tvShenli = (TextView) findViewById(R.id.tv_ladder_hero_shenli);
		tvShibai = (TextView) findViewById(R.id.tv_ladder_hero_shibai);
		tvJifen = (TextView) findViewById(R.id.tv_ladder_hero_jifen);
		tvShennv = (TextView) findViewById(R.id.tv_ladder_hero_shennv);
		ibtnBank = (ImageButton) findViewById(R.id.ibtn_autnen_bank);
		ibtnShare = (ImageButton) findViewById(R.id.ibtn_autnen_share);
		tvName = (TextView) findViewById(R.id.tv_hero_name);
		hadCIV = (CircleImageView) findViewById(R.id.iv_ladder_hero_head);
		llNullLine = (LinearLayout) findViewById(R.id.ll_line_null);
		
	}

	private void initData() {
		queue = Volley.newRequestQueue(this);
		inflater = getLayoutInflater();

		// The launcher must put a bundle under "arenaHeroBundle" holding the hero under
		// "arenaHero". If the bundle extra is absent, getBundleExtra returns null and this line
		// throws.
		hero = (RecordHeroBean) getIntent().getBundleExtra("arenaHeroBundle")
				.getParcelable("arenaHero");
		bgColor = Color.parseColor("#81819a");
		initView();
	}

	private void initView() {
		// With no hero, no request is sent and the fields keep their layout defaults.
		if (hero != null) {
			
			// The request runs asynchronously; the chart appears later from the Volley callback,
			// after the text fields below are already filled.
			Taskline();
			tvDuiju.setText("" + hero.getTotal());
			tvShennv.setText("" + hero.getP_win());
			tvShenli.setText("" + hero.getWin());
			tvShibai.setText("" + hero.getLost());
			tvJifen.setText("" + hero.getScore());
			tvName.setText("" + hero.getHeroname());
			
			
			// The head image URL is the static image path followed by the hero id and ".jpg". The
			// loader shares the app-wide MyImageCache with other screens.
			String url = "http://static.herorecords.example/11score/RecordCenter/img/dota/hero/"+hero.getHeroId()+".jpg";
			ImageLoader loader = new ImageLoader(queue, MyImageCache.getInstance());
			hadCIV.setImageUrl(url,loader);
			hadCIV.setDefaultImageResId(R.drawable.fra_mycen_hed);  
			hadCIV.setErrorImageResId(R.drawable.fra_mycen_hed);
			
		}
	}

	private void initListener() {
		ibtnBank.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ibtnShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowDialog();				
			}
		});
	}

	/**
	 * 获取要分享的图片
	 */
	private Bitmap getShareBitmap() {
		LinearLayout pnet = (LinearLayout) findViewById(R.id.arena_hero_pant);
		// Uses the panel's current laid-out size. createBitmap throws if the width or height is
		// zero, so this only works once the screen has been drawn, as it is by the time a share
		// button is pressed.
		int h = pnet.getHeight();
		Bitmap bitmap=Bitmap.createBitmap(pnet.getWidth(), h, Config.ARGB_8888);
		Canvas canvas=new Canvas(bitmap);
		// Renders the panel and its children into the bitmap off screen, so the shared image
		// matches what is visible in that layout.
		pnet.draw(canvas);
		return bitmap;
	}
	/**
	 * 微信分享
	 */
	private void sharePicture(int ty) {
		int type;
		
		IWXAPI WXapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
		WXapi.registerApp(WX_APP_ID);

		Bitmap bitmap = getShareBitmap();
		WXImageObject imgObj = new WXImageObject(bitmap);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		// The 150x150 thumbnail is scaled before the full bitmap is recycled, because scaling
		// reads the source pixels.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE ,
				THUMB_SIZE, true);
		bitmap.recycle();
		msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("imgshareappdata");
		req.message = msg;
		// ty 0 sends to a chat session; any other value posts to the timeline. The dialog passes 0
		// for friends and 1 for the moments button.
		if(ty==0){
			type = SendMessageToWX.Req.WXSceneSession;
		}else{
			type = SendMessageToWX.Req.WXSceneTimeline;
		}
		req.scene = type;
		WXapi.sendReq(req);
	}

	private String buildTransaction(final String type) {
		// Makes a request id from the prefix plus the current milliseconds, or the milliseconds
		// alone for a null prefix, so each send gets a different id.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	private void shareQQPicture() {
		Bundle params = new Bundle();
		shareQQType = QQShare.SHARE_TO_QQ_TYPE_IMAGE;
		String imageUrl = getShareUre();
		// getShareUre has just written the file. If the write failed, for example without storage
		// permission, no file exists and the share stops with a toast.
		if (!new File(imageUrl).exists()) {
			ShowToast.show("分享失败", ArenaHeroActivity.this);
			return;
		}
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imageUrl);
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "11对战平台");
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, shareQQType);
		// mExtarFlag is set by the dialog button before this runs: 0 for QQ friends, 1 for QQ
		// zone. After a permission prompt, onRequestPermissionsResult reuses whatever the button
		// last set.
		params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, mExtarFlag);
		doShareToQQ(params);
	}
	
	private int mExtarFlag = 0;

	private String getShareUre() {

		Bitmap bitmap = getShareBitmap();
		saveBitmap(bitmap);
		// Joins the folder path and the file name the same way writeBitmap does, so this string
		// names the file just written.
		String url = file.getPath() + picName;
		return url;
	}
	
	/**
	 * Posts to the main looper so the QQ SDK is always called on the UI thread, whatever thread
	 * calls this.
	 */
	private void doShareToQQ(final Bundle params) {
		// 分享在主线程做

		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {

				if (null == mTencent) {

					mTencent = Tencent.createInstance(appid,
							ArenaHeroActivity.this);
				}
				mTencent.shareToQQ(ArenaHeroActivity.this, params,qqShareListener);
			}
		});    
	}  
    
	/**
	 * Receives QQ share results both from the direct shareToQQ call and from onActivityResult,
	 * which forwards them here.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			if(shareQQType!=QQShare.SHARE_TO_QQ_TYPE_IMAGE){
				ShowToast.show("取消分享", ArenaHeroActivity.this);
			}
		}
		@Override
		public void onComplete(Object response) {
			ShowToast.show(response.toString(), ArenaHeroActivity.this);
		}
		@Override
		public void onError(UiError e) {
			ShowToast.show("错误: " + e.errorMessage,ArenaHeroActivity.this);
		}    
	};  


	/**
	 * 保存图片
	 */
	public void saveBitmap(Bitmap bm) {
		isHaveSDCard();
		// Picks external storage when it is mounted, and otherwise the data directory. The same
		// subfolder is then used under either root.
		if (isHaveSDCard()) {
//			文件保存于SD卡
			file = Environment.getExternalStorageDirectory();
		} else {
//			文件保存于 内存
			file = Environment.getDataDirectory();
		}
		Log.i("oye", file.getPath());

		file = new File(file.getPath() + "/MotieReader/data/");
		if (!file.isDirectory()) {
			// If the path exists but is not a directory, such as a plain file, it is deleted so
			// mkdirs can create the folder chain. If nothing exists there, delete does nothing and
			// mkdirs creates it.
			file.delete();
			file.mkdirs();
		}

		// 判断文件目录是否存在  
		if (!file.exists()) {
			file.mkdirs();
		}

		writeBitmap(file.getPath(), picName, bm);

	}

	/**
	 * 这里是保存文件，name就是自己定义的文件名称
	 */
	public static void writeBitmap(String path, String name, Bitmap bitmap) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		// path and name are joined with no separator, so the caller's path decides where the file
		// lands. Any earlier copy is deleted so each share writes a fresh image.
		file = new File(path + name);  
		if (file.exists()) {
			file.delete();
		} 

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			if (null != name && !"".equals(name)) {
				int dot = name.lastIndexOf(".");
				// The format comes from the text after the last dot. For "qqjieping.png", the dot
				// is at index 9 of 13, giving "png" and lossless PNG. "jpg" or "jpeg" gives JPEG
				// at quality 75. Any other extension, or none, leaves the created file empty.
				if ((dot > -1) && (dot < (name.length() - 1))) {
					String fileType = name.substring(dot + 1).toLowerCase();
					if ("png".equals(fileType)) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					} else if ("jpg".equals(fileType) || "jpeg".equals(fileType)) {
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
	 * 判断是否有外部存储设备sdcard
	 * 
	 * @return true | false
	 */
	public boolean isHaveSDCard() {
		// Returns true only for MEDIA_MOUNTED. Read-only or removed media count as no card.
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		// Only QQ share results are handled; they are handed to the QQ SDK with the same listener
		// used for direct shares.
		if (requestCode == Constants.REQUEST_QQ_SHARE) {
			Tencent.onActivityResultData(requestCode,responseCode,intent, qqShareListener);
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String permissions[], int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_ASK_PERMISSIONS: {
				// An empty result array occurs when the request is interrupted; it is treated like
				// a denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Retries the QQ share now that writing is allowed, using the flag set by
					// whichever QQ button started the request.
					shareQQPicture();
				} else {
					// 没有获取到权限，做特殊处理
					ShowHintDialog	showHintDialog=new ShowHintDialog();
					showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
						@Override
						public void onClick() {
							Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
							intent.setData(uri);
							startActivity(intent);
						}
					});
					// On denial, shows a hint whose confirm action opens this app's system
					// settings page so the permission can be granted by hand.
					showHintDialog.ShowHint("开启权限","分享失败，是否前往手动开启读写权限",this,2);
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions,
						grantResults);
		}
	}
	
// 新浪微博SDK提供的类
	private IWeiboShareAPI mWeiboShareAPI;

	/**
	 * 新浪微博分享
	 */
	private void shareWeiboPicture() {

		// Creates and registers a fresh Weibo API object on every share, then sends the current
		// panel bitmap as an image message.
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "WEIBO_APP_KEY_PLACEHOLDER");
		mWeiboShareAPI.registerApp();

		ImageObject imageobj = new ImageObject();
		Bitmap bitmap = getShareBitmap();
		imageobj.setImageObject(bitmap);

		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.imageObject = imageobj;
		// 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		// 发送请求消息到微博，唤起微博分享界面
		mWeiboShareAPI.sendRequest(this, request);

	}

	// 分享弹窗
	private void ShowDialog() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows_share, null);

		ImageView btnQQHaoy = (ImageView) view.findViewById(R.id.arena_share_qqhaoy);
		ImageView btnQQKong = (ImageView) view.findViewById(R.id.arena_share_qqkongj);
		ImageView btnWXhaoY = (ImageView) view.findViewById(R.id.arena_share_wxhaoy);
		ImageView btnWXpeny = (ImageView) view.findViewById(R.id.arena_share_wxpeny);
		ImageView btnWbo = (ImageView) view.findViewById(R.id.arena_share_wbo);
		Button btnCanse = (Button) view.findViewById(R.id.arena_share_canse);

		// 分享QQ好友
		btnQQHaoy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				mExtarFlag = 0;
				// Below Android M, the install-time permission applies, so sharing goes straight
				// ahead. From M on, the write permission is checked first and otherwise requested,
				// with the share resumed in onRequestPermissionsResult.
				if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
					int hasWriteStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
						shareQQPicture();
					}else {
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								REQUEST_CODE_ASK_PERMISSIONS);
					}
				}else {
					shareQQPicture();
				}

			}
		});
		// 分享QQ空间
		btnQQKong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				// Same flow as the QQ friends button. Only the extra flag passed to QQ differs.
				mExtarFlag = 1;

				if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
					int hasWriteStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
						shareQQPicture();
					}else {
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								REQUEST_CODE_ASK_PERMISSIONS);
					}
				}else {
					shareQQPicture();
				}

			}
		});
		// 分享微信好友
		btnWXhaoY.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				sharePicture(0);
			}
		});
		// 分享朋友圈
		btnWXpeny.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				sharePicture(1);
			}
		});
		// 分享新浪微博
		btnWbo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				shareWeiboPicture();
			}
		});
		btnCanse.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The content is set before the attributes are changed. Full screen width plus bottom
		// gravity makes the dialog sit as a sheet along the bottom edge.
		dialog.getWindow().setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = getResources().getDisplayMetrics().widthPixels;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialog.show();

	}

	

	/**
	 * 请求天梯个人某英雄的记录
	 */
	private void Taskline() {
		String heroId = hero.getHeroId();
		String uid = getIntent().getStringExtra("uid");

		// Query: u is the uid string extra and heroId comes from the hero. A missing uid extra
		// becomes the text "null" in the URL.
		String ulr = BaseURL.APP_RECORD_URL + heroUrl + "u=" + uid + "&heroId="
				+ heroId + "&t=10032";
		Response.Listener<HeroLineReturn> listener = new Response.Listener<HeroLineReturn>() {

			@Override
			public void onResponse(HeroLineReturn line) {

				// A null body or code -1 shows the empty-line placeholder instead of a chart.
				// Volley delivers this callback on the main thread, so the views can be touched
				// directly.
				if (line != null && line.getCode() != -1) {
					listLne = line.getValue();
					initLine();

				} else {
					llNullLine.setVisibility(View.VISIBLE);
				}

			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Any network or parse error shows the same placeholder as an empty result.
				llNullLine.setVisibility(View.VISIBLE);
			}
		};

		MyCustomRequest<HeroLineReturn> request = new MyCustomRequest<HeroLineReturn>(
				ulr, listener, errorListener, HeroLineReturn.class);
		queue.add(request);

	}

	private void initLine() {
		// A null or empty value list shows the placeholder. Otherwise the series, the renderer and
		// then the view are set up, and this order is needed because the chart view reads both
		// when it is created.
		if (listLne != null && listLne.size() != 0)

		{

			initSeries();
			initRender();
			showLien();
		} else {
			llNullLine.setVisibility(View.VISIBLE);
		}

	}

	private void showLien() {
		// The first call creates the chart view and adds it to the layout at full size. Later
		// calls only repaint the existing view.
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

	/**
	 * 设置x y 轴
	 */
	private void initSeries() {

		String seriesTitle = "Series";

		XYSeries series = new XYSeries(seriesTitle);
		// One value alone would give a single point and no line, so a leading (0,0) is added.
		// [1500] becomes (0,0),(1,1500). Longer lists map index to x, so [3,5,2] becomes
		// (0,3),(1,5),(2,2).
		if (listLne.size() == 1) {
			series.add(0, 0);

			series.add(1, listLne.get(0));
		} else {
			for (int i = 0; i < listLne.size(); i++) {
				series.add(i, listLne.get(i));
			}
		}
		mDataset.addSeries(series);

	}

	/**
	 * 设置颜色什么的
	 */
	private void initRender() {

		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setMarginsColor(bgColor);

		mRenderer.setBackgroundColor(0);
		mRenderer.setMarginsColor(Color.argb(0, 11, 11, 11));
		mRenderer.setAxesColor(Color.parseColor("#ffffff"));

		mRenderer.setChartTitleTextSize(20);
		mRenderer.setInScroll(true);

		mRenderer.setLabelsColor(Color.parseColor("#ffffff"));
		mRenderer.setLabelsTextSize(18f);
		mRenderer.setLegendTextSize(30);
		mRenderer.setShowLegend(false);
		// Margins in pixels, in AChartEngine's order of top, left, bottom and right. The wide left
		// margin leaves room for the padded Y labels.
		mRenderer.setMargins(new int[] { 30, 70, 0, 25 });

		mRenderer.setZoomEnabled(true);
		mRenderer.setZoomButtonsVisible(false);
		mRenderer.setPointSize(3f);
		
		mRenderer.setYLabelsPadding(30f);
		mRenderer.setXLabelsPadding(100f);

		XYSeriesRenderer r = new XYSeriesRenderer();
		// The series renderer is added before it is styled. It is the same object, so the colour
		// and point settings below still apply to the single series.
		mRenderer.addSeriesRenderer(r);
		r.setColor(Color.parseColor("#bcb4ff"));

		r.setPointStyle(PointStyle.CIRCLE);
		r.setFillPoints(true);
		r.setDisplayChartValues(false);
		r.setDisplayChartValuesDistance(10);

		mRenderer.setClickEnabled(true);
		// Lets a tap within 10 pixels of a point select it.
		mRenderer.setSelectableBuffer(10); 
	}
}
