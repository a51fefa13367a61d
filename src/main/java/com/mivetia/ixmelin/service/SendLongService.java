/*
 * Publishes a long article as a chain of asynchronous uploads, each step started from the previous
 * step's success callback. A bound client calls setCheTwir, which uploads the cover image and then
 * scans the article HTML for local picture files. Each local picture is uploaded in turn and its
 * img tag is swapped for the server paths. The item's attached pictures are then uploaded, and
 * finally the article form is posted. Any failure stops the chain and reports arg1 = 1 to
 * MainActivity's handler; success reports arg1 = 0.
 */
package com.mivetia.ixmelin.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.mivetia.ixmelin.activitys.MainActivity;
import com.mivetia.ixmelin.bean.SendBitmap;
import com.mivetia.ixmelin.bean.SendEstherReturn;
import com.mivetia.ixmelin.bean.TwitterAttachMents;
import com.mivetia.ixmelin.bean.TwitterImg;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.photoupload.Bimp;
import com.mivetia.ixmelin.photoupload.ImageItem;
import com.mivetia.ixmelin.photoupload.Vidio;
import com.mivetia.ixmelin.ui.xRetext.SDCardUtil;
import com.mivetia.ixmelin.utils.BitmapUtil;
import com.mivetia.ixmelin.utils.MyCustomRequestServer;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;
import com.mivetia.ixmelin.volleyimage.MultipartRequestMy;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 长文发送
 */
public class SendLongService extends Service {
	
	public TwitterTetrunData cheTwir; 
	/**
	 * Created lazily in initData and shared by every request in the chain, so setCheTwir must run
	 * before any upload method queues a request.
	 */
	private RequestQueue queue;// volley请求队列框架 异步上传图片
	
	private List<ImageItem> listItem = new ArrayList<ImageItem>();
	/**
	 * Copied from the static Bimp.topicId when posting; -1 means no topic parameter is sent.
	 */
	private int topicId = -1;// 话题ID
	/**
	 * The item being published; the upload callbacks write server paths back into it before
	 * sendEsther reads it.
	 */
	private TwitterTetrunData twitterTetrun; // 需要发送的内容
	
	public static boolean issend = false; // 服务没有请求
	
	/**
	 * The article HTML split around img tags; after uploads, the entries are joined back together
	 * in order to form the final article content.
	 */
	private List<String> listAetImg = new ArrayList<String>();// 长文的图片串
	/**
	 * Local picture paths, in the same order as listAetIindexContent, so position k of both lists
	 * describes the same picture.
	 */
	private List<String> listAetImagContent = new ArrayList<String>(); // 长文的图片文件
	/**
	 * Positions in listAetImg of the uploadable pictures; for example [1, 3] means doArtUpload(1)
	 * rewrites listAetImg entry 3.
	 */
	private List<Integer> listAetIindexContent = new ArrayList<Integer>(); // 长文的图片对应list的index
	private int listindex; // 当前长文图片的索引
	@Override
	public IBinder onBind(Intent intent) {
		// Each bind returns a fresh binder whose only role is to hand back this service instance,
		// so callers drive it through direct method calls.
		return new MygBinder();
	}
	
	/**
	 * 自定义的Binder类
	 */
	public class MygBinder extends Binder {		
		public SendLongService getService(){
			return SendLongService.this;
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		return super.onStartCommand(intent, flags, startId);
	}
	/**
	 * 添加图片列表
	 * @param coListItem
	 */
	public void setListItem(List<ImageItem> coListItem){
		this.listItem.addAll(coListItem);
	}
	
	/**
	 * Entry point of the publish chain; the item is stored first, because every later step reads
	 * the twitterTetrun field rather than its argument.
	 */
	public void setCheTwir(TwitterTetrunData coCheTwir){
		Log.i("oye", "ffffff");
		this.twitterTetrun = coCheTwir;
		Vidio.isSend = true;
		initData(coCheTwir);
	}
	/**
	 * 初始化长文的数据
	 */
	private void initData(TwitterTetrunData Twir){
		// Volley delivers responses on the main thread, so the chained callbacks below never run
		// concurrently with each other.
		if (queue == null) {
			queue = Volley.newRequestQueue(getApplicationContext());
		}
		// Clears the picture lists left from a previous article so indexes start at 0; listAetImg
		// is not cleared because showEditData replaces it.
		listAetImagContent.clear();
		listAetIindexContent.clear();
		Log.i("oye", "initData");
		// Step one: the cover path is uploaded first, and only its success continues to the
		// article body.
		initArticleImg(twitterTetrun.getTwitterArticleContentInfo().getArticleImg());
	}
	/**
	 * Step two, reached after the cover URL has been stored: starts the background scan of the
	 * article HTML.
	 */
	private void initArticleImg(){
		Log.i("oye", "initArticleImg");
		initArticle(twitterTetrun.getTwitterArticleContentInfo().getArticleContent());
		
	}
	/**
	 * Reached once every body picture is uploaded, or at once when there are none.
	 */
	private void initArticleTwi(){
		Log.i("oye", "initArticleTwi");
		StringBuffer strcontent = new StringBuffer();
		// Joins the pieces in their original order, so text around the rewritten img tags is kept
		// unchanged.
		for (int i = 0; i < listAetImg.size(); i++) {
			strcontent.append(listAetImg.get(i));			
		}
		twitterTetrun.getTwitterArticleContentInfo().setArticleContent(strcontent.toString());
		
		// Step four uploads the item's own pictures one by one from index 0; with a null or empty
		// listSend it goes straight to publishing.
		if ((twitterTetrun.getListSend() != null)&&(twitterTetrun.listSend.size()>0)) {
			doUpload(twitterTetrun, 0);
		}else {
			sendEsther(twitterTetrun);
		}
	}
	/**
	 * 上传动态的图片
	 * @param Twir
	 * @param index
	 */
	private void doUpload(final TwitterTetrunData Twir,final int index){
		// Uploads listSend[index], then recurses from the success callback with index + 1. This
		// makes uploads strictly sequential, and publishing starts only after the last one
		// succeeds.
		Bitmap bm = Twir.getListSend().get(index).getBitmap();
		// Unless the isYuantu flag is set, the bitmap goes through BitmapUtil.compToWith with 540
		// before upload.
		if (!Twir.isYuantu) {
			bm = BitmapUtil.compToWith(bm, 540);
		}
		SharedPreferences preferences = getApplicationContext().getSharedPreferences(
				Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
		preferences.getInt(Constants.ACCOUNT_ID, -1);
		String url = "http://203.0.113.10/home/index";
		Map<String, String> map = new HashMap<String, String>();
		map.put("TypeName", "twitter");
		map.put("FileType", ".jpg");
		MultipartRequestMy request = new MultipartRequestMy(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				SendBitmap sendBitmap = new Gson().fromJson(response, SendBitmap.class);
				// A code other than 0 ends the chain here: no further picture is uploaded and
				// nothing is posted.
				if (sendBitmap.getCode() == 0) {
					int coi = index;
					new TwitterImg();
					Twir.getTwitterPropertyInfo();
					TwitterAttachMents twiAt = null;
					List<TwitterImg> listImg = new ArrayList<TwitterImg>();
					// Relies on the attachment image list being aligned with listSend, so entry
					// index of the list belongs to the picture just uploaded.
					if (Twir.getAttachments() != null) {
						twiAt =  Twir.getAttachments();
						listImg.addAll(twiAt.getImgs());
					}
					// The server value must hold at least five comma-separated entries. Entry 0
					// goes to path3, 1 to path1, 2 to path2, 3 to path4 and 4 to path5.
					String mit[] = sendBitmap.getValue().split(",");
					listImg.get(coi).setPath1(mit[1]);
					listImg.get(coi).setPath2(mit[2]);
					listImg.get(coi).setPath3(mit[0]);
					listImg.get(coi).setPath4(mit[3]);
					listImg.get(coi).setPath5(mit[4]);
					twiAt.setImgs(listImg);
					Gson gson = new Gson();
					String att = gson.toJson(twiAt);
					// The whole attachment object is stored again as JSON after every picture, so
					// the property info holds the latest paths even if a later upload fails.
					Twir.getTwitterPropertyInfo().setAttachments(att);
					coi++;
					// For example, with three pictures, index 2 makes coi 3, which is not below
					// size 3, so the chain moves on to publish.
					if (Twir.listSend.size()>coi) {
						doUpload(Twir, coi);
					}else {
						sendEsther(Twir);
					}
				}else {
					// The network-error path below reports failure too, but only this server-error
					// path also marks the item's publish time with the failure text.
					sendeUI(1);
					Twir.setPublishTime("发送失败");
					ShowToast.show("上传失败" + sendBitmap.getMsg(), getApplicationContext());
					
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// 上传错误
				sendeUI(1);
				Toast.makeText(getApplicationContext(), "上传失败:网络错误", Toast.LENGTH_SHORT).show();
			}
		}, "f_file[]", bm, map);
		// 错误时重新提交
		request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
		// Volley sends the request asynchronously, so this method returns before the listener
		// runs.
		queue.add(request);
	};
	/**
	 * 发表text
	 */
	private void sendEsther(final TwitterTetrunData Twir) {
		// Reads the topic chosen elsewhere; the static value is reset to -1 just before queuing so
		// the next post does not inherit it.
		topicId = Bimp.topicId;
		SharedPreferences preferences = getSharedPreferences(
				Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
		String url = "https://api.example/api/";
		// 成功
		Response.Listener<SendEstherReturn> listen = new Response.Listener<SendEstherReturn>() {
			@Override
			public void onResponse(SendEstherReturn sendEstherReturn) {

				if (sendEstherReturn.getCode() == 0) {
					ShowToast.show("发送成功", SendLongService.this.getApplicationContext());
					sendeUI(0);
				} else {
					sendeUI(1);
					Toast.makeText(SendLongService.this.getApplicationContext(), "发送失败:" + sendEstherReturn.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		// 错误
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(getApplicationContext(), "发送失败:网络错误", Toast.LENGTH_SHORT).show();
				sendeUI(1);
				if (volleyError instanceof TimeoutError) {
				}
			}
		};
		Twir.getTwitterContentInfo().getTitle();
		// 将内容post上传
		String deviceName = null;
		String deviceVersion = null;
		String longitude = null;
		String latitude = null;
		String position = null;
		// Device and location fields are filled only when point data exists, and each one goes
		// into the form only if it is non-null.
		if (Twir.getPointData() != null) {
			deviceName = Twir.getPointData().getDeviceName();
			deviceVersion = Twir.getPointData().getDeviceVersion();
			longitude = Twir.getPointData().getLongitude();
			latitude = Twir.getPointData().getLatitude();
			position = Twir.getPointData().getPosition();
		}
		String ed = null;
		try {
			// Decodes the URL-encoded text as UTF-8; if decoding throws, the method shows a toast
			// and returns without queuing a request.
			ed = URLDecoder.decode(Twir.getTwitterContentInfo().getTwitterContent(), "UTF-8");
			Log.i("oye", "ed::"+ed);
			URLDecoder.decode(Twir.getTwitterContentInfo().getTitle(), "utf-8");
		} catch (UnsupportedEncodingException e1) {
			Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("title", Twir.getTwitterArticleContentInfo().getTitle());
		map.put("subhead", Twir.getTwitterArticleContentInfo().getSubHead());
		map.put("articleImg", Twir.getTwitterArticleContentInfo().getArticleImg());
		map.put("articleContent", Twir.getTwitterArticleContentInfo().getArticleContent());
		map.put("TwitterContent",ed);
		if (deviceName != null) {
			map.put("deviceName", deviceName);
		}
		if (deviceVersion != null) {
			map.put("deviceVersion", deviceVersion);
		}
		if (longitude != null) {
			map.put("longitude", longitude);
		}
		if (latitude != null) {
			map.put("latitude", latitude);
		}
		if (position != null) {
			map.put("position", position);
		}
		
		// Attachments are sent only when the JSON is non-null and non-empty, so an item with no
		// uploaded pictures omits the field.
		if ( Twir.getTwitterPropertyInfo().getAttachments() != null && !"".equals( Twir.getTwitterPropertyInfo().getAttachments())) {
			map.put("attachments",  Twir.getTwitterPropertyInfo().getAttachments());
		}
		// Both branches post to the same path; the only difference is the topicId parameter.
		if (topicId == -1) {
			url = url + "article/publisharticle";
		} else {
			Log.i("url", "url"+url);
			url = url + "article/publisharticle";
			map.put("topicId", "" + topicId);
		}
		map.put("ClientType", "1");

		// The account values come from the same preferences file as the account id; a missing
		// token is passed to StringUtils.toST as "".
		map.put("st", StringUtils.toST(preferences.getString(Constants.ACCOUNT_ST, "")));
		map.put("test", "test");
		// 唯一ID
		map.put("userId", "" + preferences.getInt(Constants.ACCOUNT_ID, -1));
		MyCustomRequestServer<SendEstherReturn> request = new MyCustomRequestServer<SendEstherReturn>(
				Method.POST, url, listen, errorListener, SendEstherReturn.class, map, getApplicationContext());
		// 超时5秒，失败重试一次
		request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1.0f));
		
		// Reset before add so the static topic is cleared even if the request later fails.
		Bimp.topicId = -1;
		queue.add(request);
	}
	
	/**
	 * 发送完成之后UI更新
	 * @param co
	 */
	private void sendeUI(int co){
		// arg1 carries the outcome, 0 for success and 1 for failure. When MainActivity.handler is
		// null the message is dropped, and the service gives no other signal.
		Message message = new Message();
		message.what = MainActivity.sendUi;
		message.arg1 = co;
		if (MainActivity.handler != null) {
			MainActivity.handler.sendMessage(message);
		}
	}
	private void updata(TwitterTetrunData cheTwir, SendEstherReturn logData){
		cheTwir.setTwitterPropertyInfo(logData.getData().getTwitterPropertyInfo());
		cheTwir.setIsChesend(false);
		Log.i("oye", logData.getData().getTwitterPropertyInfo().getAttachments());
		Gson gson = new Gson();
		TwitterAttachMents twitAt = gson.fromJson(logData.getData().getTwitterPropertyInfo().getAttachments(), TwitterAttachMents.class);
		cheTwir.setAttachments(twitAt);
		cheTwir.setTwitterContentInfo(logData.getData().getTwitterContentInfo());
		cheTwir.setRecUserNames(logData.getData().getRecUserNames());
		cheTwir.setIsFavorite(logData.getData().getIsFavorite());
		cheTwir.setIsFollow(logData.getData().getIsFollow());
		cheTwir.setIsGood(logData.getData().getIsGood());
		cheTwir.setIsYuantu(false);
		cheTwir.setPublishTime(logData.getData().getPublishTime());
		cheTwir.setUserInfo(logData.getData().getUserInfo());
		cheTwir.setUserName(logData.getData().getUserName());
	}
	// 长文图片加载的订阅
	private Subscription subsLoading;
	/**
	 * 初始化长文图片的信息
	 * @param cote 内容
	 */
	private void initArticle(final String cote) {
		// Step three: showEditData runs on an io thread, and the observer runs on the main thread.
		// The main thread then either uploads the found pictures or goes straight to rebuilding
		// the content.
		subsLoading = Observable
				.create(new Observable.OnSubscribe<String>() {
					@Override
					public void call(Subscriber<? super String> subscriber) {
						showEditData(subscriber, cote);
					}

				}).onBackpressureBuffer().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
					
					@Override
					public void onCompleted() {
						// No local pictures found means the article text is kept as split and
						// publishing continues.
						if (listAetImagContent==null||listAetImagContent.size()<=0) {
							initArticleTwi();
						}else {
							doArtUpload(0);
						}
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						sendeUI(1);
					}

					@Override
					public void onNext(String path) {
						// Keeps only paths under the picture directory; this repeats the check
						// made in showEditData, so both lists stay the same length.
						if (path.contains(SDCardUtil.getPictureDir())) {
							Log.i("url", listindex+"onNext"+path);
							listAetImagContent.add(path);
						}else {
							Log.i("oye", "onNext"+path);
						}
					}
				});
	}
	
	/**
	 * 分割长文内容，发出其中存在的本地图片路径
	 */
	private void showEditData(Subscriber<? super String> subscriber, String articleContent) {
		try {
			// Replaces listAetImg with a new split list; the entries later rewritten by
			// doArtUpload are positions in this list.
			listAetImg = StringUtils.cutStringByImgTag(articleContent);// 根据img标签分割整个字符串为字符串数组
			for (int i = 0; i < listAetImg.size(); i++) {
				String item = listAetImg.get(i);
				if (item.contains("<img") && item.contains("src=")) {
					String imagePath = StringUtils.getImgSrc(item);
					File file = new File(imagePath);
					// Only existing files under the picture directory count as local; other img
					// tags, such as already uploaded URLs, stay in the text untouched.
					if (file.exists() && imagePath.contains(SDCardUtil.getPictureDir())) {
						subscriber.onNext(imagePath);
						// The index is recorded after onNext, keeping this list in the same order
						// as the paths the observer collects.
						listAetIindexContent.add(i);
					}
				}
			}
			// Completion is signalled only after the whole list is scanned, so the observer sees
			// every path before deciding.
			subscriber.onCompleted();
		} catch (Exception e) {
			e.printStackTrace();
			subscriber.onError(e);
		}
	}
	/**
	 * 上传长文内容中的图片
	 * @param index
	 */
	private void doArtUpload(final int index) {
		// Uploads body picture index and then index + 1, so each entry is rewritten in turn and
		// initArticleTwi runs only after the last one.
		String imagePath = listAetImagContent.get(index);
		Bitmap bm = null;
		try {
			bm = Bimp.revitionImageSize(imagePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A picture that cannot be decoded fails the whole publish instead of being skipped.
		if (bm == null) {
			sendeUI(1);
			return;
		}
		SharedPreferences preferences = getApplicationContext().getSharedPreferences(
				Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
		preferences.getInt(Constants.ACCOUNT_ID, -1);
		String url = "http://203.0.113.10/home/index";
		Map<String, String> map = new HashMap<String, String>();
		map.put("TypeName", "twitter");
		map.put("FileType", ".jpg");
		MultipartRequestMy request = new MultipartRequestMy(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				SendBitmap sendBitmap = new Gson().fromJson(response, SendBitmap.class);
				if (sendBitmap.getCode() == 0) {
					int coi = index;
					String mit[] = sendBitmap.getValue().split(",");
					StringBuffer html = new StringBuffer();
					// Builds the tag with entry 0 as src and entry 4 as data-origin; for example,
					// a value of "a,b,c,d,e" gives <img src="a" data-origin="e"/>.
					html.append("<img src=\"").append(mit[0]).append("\" data-origin=\"" + mit[4] + "\"/>");
					listAetImg.set(listAetIindexContent.get(index), html.toString());
					coi++;
					if (listAetImagContent.size()>coi) {
						doArtUpload(coi);
					}else {
						initArticleTwi();
					}
				}else {
					sendeUI(1);
					ShowToast.show("上传失败" + sendBitmap.getMsg(), getApplicationContext());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				sendeUI(1);
				Toast.makeText(getApplicationContext(), "上传失败:网络错误", Toast.LENGTH_SHORT).show();
			}
		}, "f_file[]", bm, map);
		// Volley's retry policy grows the timeout by the multiplier: the first try waits 60 s, and
		// the single retry waits 60 + 60 × 1.0 = 120 s.
		request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
		queue.add(request);
	};

	/**
	 * 上传封面图片
	 * @param bmp
	 */
	private void initArticleImg(String bmp){
		// The cover path is decoded through Bimp.revitionImageSize; a null result or IOException
		// reports failure before any request is made.
		Bitmap bm = null;
		try {
			bm = Bimp.revitionImageSize(bmp);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bm == null) {
			sendeUI(1);
			return;
		}
		SharedPreferences preferences = getApplicationContext().getSharedPreferences(
				Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
		preferences.getInt(Constants.ACCOUNT_ID, -1);
		String url = "http://203.0.113.10/home/index";
		Map<String, String> map = new HashMap<String, String>();
		// Sent with type article, while body and attached pictures use type twitter.
		map.put("TypeName", "article");
		map.put("FileType", ".jpg");
		MultipartRequestMy request = new MultipartRequestMy(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				SendBitmap sendBitmap = new Gson().fromJson(response, SendBitmap.class);
				if (sendBitmap.getCode() == 0) {
					String mit[] = sendBitmap.getValue().split(",");
					// Only the first comma-separated entry is kept as the cover URL, replacing the
					// local path before the form is built.
					twitterTetrun.getTwitterArticleContentInfo().setArticleImg(mit[0]);
					initArticleImg();
				}else {
					sendeUI(1);
					ShowToast.show("上传封面失败" + sendBitmap.getMsg(), getApplicationContext());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				sendeUI(1);
				Toast.makeText(getApplicationContext(), "上传封面失败:网络错误", Toast.LENGTH_SHORT).show();
			}
		}, "f_file[]", bm, map);
		// Same timing as the other uploads: 60 s for the first try, then 120 s for the one retry.
		request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
		queue.add(request);
	};

}
