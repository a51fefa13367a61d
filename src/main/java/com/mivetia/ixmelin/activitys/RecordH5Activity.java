/*
 * Shows a game-record web page in a WebView and lets that page drive native actions through a
 * JavaScript bridge registered as "otherIndex". onCreate runs finds, initDate, initView and
 * initListener in order, because the WebView setup needs the views and the stored account data
 * first. The WebViewClient callbacks record the current page address and switch the loading
 * overlay and the error panel. The bridge methods check isRecordPage before acting; share stores
 * the link in shareUrl and opens a bottom sheet whose buttons hand that link to the QQ, WeChat,
 * Weibo or in-app share code.
 */
package com.mivetia.ixmelin.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.photoupload.Bimp;
import com.mivetia.ixmelin.ui.RotateLoading;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 就是新的战绩详情界面
 * 
 */

public class RecordH5Activity extends BaseActivity {
	/**
	 * App id passed both to createWXAPI and to registerApp in sharWeixi.
	 */
	public static String WX_APP_ID = "YOUR_WX_APP_ID";
	// QQ分享缩略图文件名
	private String picName = "qqjieping.png";
	/**
	 * Directory set by saveBitmap and read back by getShareUre to build the QQ thumbnail path.
	 */
	private File file;
	/**
	 * Created lazily inside doShareToQQ and then reused by every later QQ share, since the field
	 * is static.
	 */
	public static Tencent mTencent;

	public static String appid = "YOUR_QQ_APP_ID";
	int shareQQType;
	private static final int THUMB_SIZE = 150;
	/**
	 * 存储权限请求码
	 */
	private static final int REQUEST_CODE_ASK_PERMISSIONS = 21;
	/**
	 * Sent to QQ as "cflag": the QQ-friend button sets 0 and the QQ-zone button sets 1 before
	 * calling sharKongj.
	 */
	private int mExtarFlag = 0;
	/**
	 * sp文件
	 */
	private SharedPreferences preferences;
	/** WebView */
	private WebView webBack;
	/** 返回按键 */
	private ImageButton btnBank;
	/** 模拟屏幕 */
	private ScrollView pnet;
	/** 加载动画页面 */
	private RelativeLayout rlLoding;
	/** 加载旋转动画 */
	private RotateLoading rotareLoading;
	/** 错误信息 */
	private RelativeLayout rlError;
	private TextView tvError;

	/** 战绩页面地址 */
	private String url = "https://record.gameplatform.example/web/html5/index?v=2";

	/** 当前主框架页面地址 */
	private volatile String pageUrl;

	private String st;

	/** 首次加载标志 */
	private boolean isFrist = true;

	/** 用户id */
	private int userId;

	/**
	 * 进度条
	 */
	private ProgressDialog progressDialog;

	private int otherUserId;
	private String otherSt;

	private View parentView;
	/** 分享链接 */
	private String shareUrl;
	private IWeiboShareAPI mWeiboShareAPI;
	private RelativeLayout webParentView;
	// 控件
	private ImageView ivCheKongjian;
	private ImageView ivCheWeibo;
	private ImageView ivCheWeixin;
	
	private String userName;
	
	/**
	 * The call order matters: initView reads webBack, which finds sets, and it reads otherUserId,
	 * which initDate sets.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_h5);
		finds();
		initDate();
		initView();
		initListener();

	}

	/**
	 * 刷新
	 */
	public void shuxin() {
		if (webBack != null) {
			// Reloads the full url, including the query parameters that initView appended.
			webBack.loadUrl(url);
		}
	}

	// 寻找控件
	private void finds() {

		webBack = (WebView) findViewById(R.id.webView_back_pwd);
		btnBank = (ImageButton) findViewById(R.id.ibtn_back_pump_bank);
		rlLoding = (RelativeLayout) findViewById(R.id.rl_new_record_loding);
		rotareLoading = (RotateLoading) findViewById(R.id.iv_new_record_loding);
		rlError = (RelativeLayout) findViewById(R.id.rl_new_record_error);
		tvError = (TextView) findViewById(R.id.tv_new_record_error_loding);

	}

	private void initDate() {
		preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
		// Falls back to -1 and an empty token when no account has been stored.
		userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
		st = preferences.getString(Constants.ACCOUNT_ST, "");
		// 别人的ID
		otherUserId = getIntent().getIntExtra("otherUserId", -1);
		// 自己的名字
		userName = preferences.getString(Constants.ACCOUNT_NAME, "");
	}

	@SuppressLint("JavascriptInterface")
	private void initView() {
		// The settings below apply only to this WebView and must be in place before the first
		// loadUrl at the end of this method.
		WebSettings webSetting = webBack.getSettings();
		webSetting.setJavaScriptEnabled(true);// 设置使用够执行JS脚本
		// 渲染优先级
		webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 图片加载
		webSetting.setBlockNetworkImage(true);
		webSetting.setBlockNetworkImage(false);
		// 设置缓存模式
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
		// 开启DOM storage API 功能
		webSetting.setDomStorageEnabled(true);
		// 是否允许访问文件
		webSetting.setAllowFileAccess(true);
		// 3.启用数据库
		webSetting.setDatabaseEnabled(true);
		// 4.启用H5的应用缓存
		webSetting.setAppCacheEnabled(true);
		// 5.缩放至屏幕宽度
		webSetting.setLoadWithOverviewMode(true);
		// 6.单列布局
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 7.缩放功能
		webSetting.setSupportZoom(true);
		webSetting.setSaveFormData(false);
		// 混合模式
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// Stays "0" if the package lookup throws, so the query string always gets a version value.
		String versionName = "0";
		try {
			versionName = getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The field itself is extended, so later reloads and isRecordPage use the full address;
		// for example, otherUserId 42 and version 1.0 append "&u=42&others=1&t=10001&ver=1.0".
		url = url + "&u=" + otherUserId + "&others=1" + "&t=" + "10001"
				+ "&ver=" + versionName;

		webBack.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load the link itself; only the loading overlay
				// is shown here.
				startAnniu();
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Written on the UI thread and read by bridge methods on another thread, which is
				// why the field is volatile.
				pageUrl = url;

				Log.i("oye", url);
				// 首次加载时显示加载动画
				if (isFrist) {
					startAnniu();
					isFrist = false;
				}

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				showErrorPage();
			}
			// 证书校验失败时取消加载
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Hides the overlay for every finished page, whether it loaded or failed.
				stopAnniu();
			}
		});

		// 设置Webview的Chrome客户端
		webBack.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				super.onProgressChanged(view, newProgress);

			}
		});
		// 透明背景
		webBack.setBackgroundColor(getResources()
				.getColor(R.color.transparent));
		// 接口
		webBack.addJavascriptInterface(new OtherIndexJavaScriptInterface(),
				"otherIndex");

		webBack.loadUrl(url);
	}

	/**
	 * Returns true only when the page now shown has the same scheme and host as url, ignoring
	 * case; path and query do not count, so any page on the record host passes, while a page on
	 * another host, or a state before any page has started, yields false.
	 */
	private boolean isRecordPage() {
		String current = pageUrl;
		if (current == null) {
			return false;
		}
		Uri page = Uri.parse(current);
		Uri base = Uri.parse(url);
		String host = base.getHost();
		String scheme = base.getScheme();
		return host != null && scheme != null
				&& scheme.equalsIgnoreCase(page.getScheme())
				&& host.equalsIgnoreCase(page.getHost());
	}

	/**
	 * Throws if the package cannot be found; initView catches this and keeps "0".
	 */
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		return packInfo.versionName;
	}

	/**
	 * Starts the spinner only if it is not already turning, but always makes the overlay visible.
	 */
	public void startAnniu() {
		if (rotareLoading.isStart()) {
			rlLoding.setVisibility(View.VISIBLE);
		} else {
			rotareLoading.start();
			rlLoding.setVisibility(View.VISIBLE);
		}
	}

	public void transpAnniu() {
		rlLoding.setBackgroundColor(getResources()
				.getColor(R.color.transparent));
	}

	/**
	 * Pairs with startAnniu; safe to call repeatedly since it just stops and hides.
	 */
	public void stopAnniu() {
		rotareLoading.stop();
		rlLoding.setVisibility(View.GONE);
	}

	/** 显示错误页面 */
	protected void showErrorPage() {
		// The WebView is hidden, so the error panel's tap handler must show it again before
		// reloading.
		webBack.setVisibility(View.GONE);
		rlError.setVisibility(View.VISIBLE);
	}

	private void initListener() {
		tvError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 刷新
				startAnniu();
				// Restores the WebView hidden by showErrorPage, then reloads the record url
				// through shuxin.
				webBack.setVisibility(View.VISIBLE);
				rlError.setVisibility(View.GONE);
				shuxin();

			}
		});
	}

	// 处理返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 如果点击的是后退键并且webView.canGoBack能够后退的话就执行后退的动作
		if (keyCode == KeyEvent.KEYCODE_BACK && webBack.canGoBack()) {
			// Back walks the WebView's history first; the activity's own back handling runs only
			// when there is no earlier page.
			webBack.goBack();
			return true;
		}
		// 否则调用系统本身的返回功能
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * 分享到社区
	 */
	private void shar11Shequ() {
		Intent intent = new Intent(this, HareSendEstherActivity.class);
		startActivity(intent);
	}

	// 生成请求的唯一标识
	private String buildTransaction(final String type) {
		// Appends the current time in milliseconds to the type, so "webpage" at time 123 gives
		// "webpage123"; a null type gives only the digits.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * 创建网页消息用于分享到微博。
	 * 
	 * @param context 上下文
	 * @return 返回网页对象。
	 */
	private WebpageObject getWebpageObj(Context context) {
		// The action link comes from shareUrl, so share must have set it before this runs.
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = "11对战平台战绩";
		mediaObject.description = "11对战平台战绩";
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.logo_icon);
		mediaObject.setThumbImage(bmp);
		mediaObject.actionUrl = shareUrl;
		mediaObject.defaultText = "11对战平台战绩";
		return mediaObject;
	}

	/**
	 * 点击分享微博.
	 */
	private void sharWeibo() {
		// 创建微博对象
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(RecordH5Activity.this,
				"YOUR_WEIBO_APP_KEY");
		// A new API object is created and registered on each tap, before the request is built and
		// sent.
		mWeiboShareAPI.registerApp();

		// 1. 初始化微博的分享消息
		WeiboMessage weiboMessage = new WeiboMessage();
		weiboMessage.mediaObject = getWebpageObj(this);
		// 2. 初始化从第三方到微博的消息请求
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = buildTransaction("sinatext");
		request.message = weiboMessage;
		// 发送请求
		mWeiboShareAPI.sendRequest(this, request);
	}

	/**
	 * 分享到微信
	 */
	private void sharWeixi(int shareType) {

		IWXAPI WXapi = WXAPIFactory.createWXAPI(RecordH5Activity.this,WX_APP_ID,true);
		WXapi.registerApp(WX_APP_ID);
		
		WXWebpageObject webpageObj = new WXWebpageObject();
		// replace changes every "https" in the link, not only the scheme.
		webpageObj.webpageUrl = shareUrl.replace("https", "http");
		
		WXMediaMessage msg = new WXMediaMessage(webpageObj);
		msg.title = "11对战平台战绩";
		msg.description = "11对战平台战绩";
		
		Bitmap thumbBitmap = BitmapFactory.decodeResource(
				RecordH5Activity.this.getResources(), R.drawable.logo_icon);
		
		msg.thumbData = Util.bmpToByteArray(thumbBitmap, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// 0 sends to a single chat; any other value posts to the timeline.
		req.scene = (shareType == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

		WXapi.sendReq(req);
	}

	/**
	 * 分享到QQ（好友或空间）
	 */

	private void sharKongj() {

		final Bundle params = new Bundle();
		// This value is both the request type sent to QQ and the value that
		// qqShareListener.onCancel checks.
		shareQQType = 1;
		params.putInt("req_type", shareQQType);
		Bitmap thumbBitmap = BitmapFactory.decodeResource(RecordH5Activity.this.getResources(), R.drawable.logo_icon);
		// Writes the app logo to storage and passes that file path as the thumbnail, which is why
		// the buttons first check the storage permission.
		params.putString("imageLocalUrl",getShareUre(thumbBitmap));
		
		params.putString("title", "11对战平台战绩");

		params.putString("targetUrl", shareUrl);
		params.putInt("cflag", mExtarFlag);
		doShareToQQ(params);
	}

	private void doShareToQQ(final Bundle params) {
		// Posted to the main handler so the Tencent instance is created and the share is started
		// on the UI thread.
		ThreadManager.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				if (mTencent == null) {
					mTencent = Tencent.createInstance(appid, RecordH5Activity.this);
				}
				mTencent.shareToQQ(RecordH5Activity.this, params, qqShareListener);

			}
		});

	}

	/**
	 * 腾讯侦听器
	 */

	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			// A cancel shows a toast only when shareQQType is not 1.
			if (shareQQType != 1) {
				ShowToast.show("取消分享", RecordH5Activity.this);
			}
		}

		@Override
		public void onComplete(Object response) {
			ShowToast.show(response.toString(), RecordH5Activity.this);
		}

		@Override
		public void onError(UiError e) {
			ShowToast.show("错误: " + e.errorMessage, RecordH5Activity.this);
		}
	};

	private String getShareUre(Bitmap thumbBitmap) {
		saveBitmap(thumbBitmap);
		// Joins the path the same way writeBitmap does, so the returned string names the file that
		// was just written.
		return file.getPath()+picName;
	}

	public boolean isHaveSDCard() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	/**
	 * Uses external storage when it is mounted and the data directory otherwise, then writes
	 * picName into a fixed subfolder there.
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
		// If something that is not a directory already has that name, it is deleted so mkdirs can
		// create the folder.
		if (!file.isDirectory()) {
			file.delete();
			file.mkdirs();
		}
		if (!file.exists()) {
			file.mkdirs();
		}
		writeBitmap(file.getPath(), picName, bm);

	}

	public static void writeBitmap(String path, String name, Bitmap bitmap) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The name is appended without a separator, and any existing file of that name is
		// replaced.
		file = new File(path + name);
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			/** 写入文件的格式 **/
			if (name != null && !"".equals(name)) {
				int index = name.lastIndexOf(".");
				if (index != -1) {
					if (index + 1 < name.length()) {
						String ex = name.substring(index + 1).toLowerCase();
						if ("png".equals(ex)) {
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
						} else if ("jpg".equals(ex) || "jpeg".equals(ex)) {
							bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
						}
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

	// 截屏效果
	
	private void ShowDialog( String url) {
		// Captures the WebView as it looks now and adds it to Bimp.tempH5 before the share sheet
		// opens.
		Bimp.tempH5.add(getShareBitmap());

		final Dialog dialog = new Dialog(this, R.style.dialog);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.item_popupwindows_shareh5, null);
		// 按钮
		ImageView btnQQHaoy = (ImageView) view
				.findViewById(R.id.arena_share_qqhaoy);
		ImageView btnQQKong = (ImageView) view
				.findViewById(R.id.arena_share_qqkongj);
		ImageView btnWXhaoY = (ImageView) view
				.findViewById(R.id.arena_share_wxhaoy);
		ImageView btnWXpeny = (ImageView) view
				.findViewById(R.id.arena_share_wxpeny);
		ImageView btnWbo = (ImageView) view.findViewById(R.id.arena_share_wbo);
		ImageView btnshequ = (ImageView) view
				.findViewById(R.id.arena_share_11sehqu);

		Button btnCanse = (Button) view.findViewById(R.id.arena_share_canse);
		// 分享到圈子
		btnshequ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				shar11Shequ();
			}
		});
		// 分享到QQ好友
		btnQQHaoy.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Marks a QQ-friend share, so cflag is 0.
				mExtarFlag = 0;
				// Only from SDK 23 upward is storage permission checked at runtime. If it is not
				// granted, only the request is made and no share starts from this click.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					int hasWriteStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
						sharKongj();
					} else {
						requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_CODE_ASK_PERMISSIONS);
					}
				} else {
					sharKongj();
				}
			}
		});
		// 分享到QQ空间
		btnQQKong.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Marks a QQ-zone share, so cflag is 1; the permission handling is the same as for
				// QQ friends.
				mExtarFlag = 1;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					int hasWriteStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
						sharKongj();
					} else {
						requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_CODE_ASK_PERMISSIONS);
					}
				} else {
					sharKongj();
				}

			}
		});
		// 分享到微信好友
		btnWXhaoY.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 0 selects a single chat in sharWeixi; the next button passes 1 for the timeline.
				sharWeixi(0);
			}
		});
		// 分享到微信朋友圈
		btnWXpeny.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				sharWeixi(1);
			}
		});
		// 分享到微博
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
		// The sheet is stretched to the full screen width and anchored to the bottom.
		dialog.getWindow().setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = this.getResources().getDisplayMetrics(); // 获取屏幕尺寸
		lp.width = d.widthPixels;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialog.show(); // 显示对话框

	}

	private android.graphics.Bitmap getShareBitmap() {
		// The bitmap takes the WebView's current size, so the view must already be laid out; a
		// zero width or height makes createBitmap throw.
		int h = webBack.getHeight();
		Bitmap bitmap = Bitmap.createBitmap(webBack.getWidth(), h,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		webBack.draw(canvas);
		return bitmap;
	}
	/**
	 * 供网页调用的接口
	 */
	final class OtherIndexJavaScriptInterface {
		/**
		 * Bridge methods are called on the WebView's own bridge thread, not the UI thread, so UI
		 * work is posted with runOnUiThread.
		 */
		@JavascriptInterface
		public void gotoOtherIndex(int UserID) {
			// Ignores calls made while a page from another host is shown; share and addUser check
			// the same way.
			if (!isRecordPage()) {
				return;
			}
			Intent intent = new Intent(RecordH5Activity.this,OtherIndexActivity.class);
			intent.putExtra("otgerUserId", UserID);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_next_in,
					R.anim.activity_next_out);
		}
		@JavascriptInterface
		public void finishRecord(){
			// Closes the activity when the page asks, with no host check.
			finish();
		}
		@JavascriptInterface
		public void share(final String srt){
			if (!isRecordPage()) {
				return;
			}
			Log.i("oye", srt);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The link is stored on the UI thread before the dialog opens, because every
					// share builder reads shareUrl.
					shareUrl = srt;
					ShowDialog(srt);
				}
			});
		}
		@JavascriptInterface
		public boolean getPlatform(){
			// Always returns true; page script can call it from any host.
			return true;
		}
		@JavascriptInterface
		public void addUser(int uid,String adder){
			if (!isRecordPage()) {
				return;
			}
			showToast(uid+"::"+adder);
			// Compares against the id stored for this account, so adding yourself only shows a
			// warning; an IOException from the send is printed and not shown to the user.
			if (uid == userId) {
				showToast("不可以添加自己为好友");
			} else {
				try {
					ClientProto.addUser(uid, userName, "加个好友吧");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Posts the toast to the UI thread, since bridge methods run on a background thread.
		 */
		private void showToast(final String text) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ShowToast.show(text, RecordH5Activity.this);
				}
			});
		}
	}
}
