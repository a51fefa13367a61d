/*
 * Uploads a picked video as a post through a chain of asynchronous steps. A bound client calls
 * setCheTwir with the post data, which makes a thumbnail of the file at Vidio.getVidio() and posts
 * it as a cover image with a Volley multipart request. The cover's success callback starts a
 * Retrofit multipart upload of the video, and that callback publishes the post with the stored
 * cover and video URLs. Each step starts only from the previous step's success callback, so
 * videoImg and videoUrl are filled before sendEsther reads them. A failure at any step stops the
 * chain and reports result 1 to MainActivity's handler through sendeUI.
 */
package com.mivetia.ixmelin.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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
import com.mivetia.ixmelin.utils.BitmapUtil;
import com.mivetia.ixmelin.utils.DensityUtil;
import com.mivetia.ixmelin.utils.MyCustomRequestServer;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;
import com.mivetia.ixmelin.vidio.JsonBean;
import com.mivetia.ixmelin.vidio.ResponseConverterFactory;
import com.mivetia.ixmelin.vidio.VidoService;
import com.mivetia.ixmelin.volleyimage.MultipartRequestMy;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import rx.Subscriber;
import rx.Subscription;

/**
 * Bound service: clients reach this instance through MygBinder and drive it by calling its public
 * setters.
 */
public class SendVidioService extends Service {
	/**
	 * Filled by setListItem, which appends, so items from earlier calls stay in the list.
	 */
	private List<ImageItem> listItem = new ArrayList<>();
	private RequestQueue queue;
	/**
	 * This class only ever sets the flag to true, when the publish step begins; it is static, so
	 * it is shared by every instance.
	 */
	public static boolean issend = false;
	public TwitterTetrunData cheTwir;
	private TwitterTetrunData twitterTetrun;
	private int topicId = -1;// -1: not attached to any topic
	/**
	 * URL returned by the video upload in initVidio; sendEsther sends it as "videoUrl".
	 */
	private String videoUrl;
	/**
	 * Second comma-separated field of the cover upload's response, set in initBitDtmatImg and sent
	 * as "videoImg".
	 */
	private String videoImg;
	private List<String> listAetImg = new ArrayList<String>();
	private List<String> listAetImagContent = new ArrayList<String>();
	private List<Integer> listAetIindexContent = new ArrayList<Integer>();
	private int listindex;
	private Subscription subsLoading;

	@Override
	public IBinder onBind(Intent arg0) {
		// Each bind returns a new binder, but every binder hands back this same service instance.
		return new MygBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	// Starts the upload chain: cover image, then video, then the post
	private void initData(TwitterTetrunData Twir) {
		// The queue is created on the first upload and reused by the later Volley requests of the
		// chain.
		if (queue == null) {
			queue = Volley.newRequestQueue(getApplicationContext());
		}
		// The thumbnail is sized 200 by 150 dp, converted to pixels. It is null when no frame can
		// be read, which initBitDtmatImg reports as a failure.
		Bitmap bit = getVideoThumbnail(Vidio.getVidio(),
				DensityUtil.dip2px(SendVidioService.this, 200),
				DensityUtil.dip2px(SendVidioService.this, 150),
				android.provider.MediaStore.Video.Thumbnails.MINI_KIND);
		initBitDtmatImg(bit);// video thumbnail is uploaded as the cover
	}

	// Uploads the video file
	private void initArticleImg() {
		initVidio();
	}

	// Publishes the post
	private void initArticleTwi() {
		issend = true;
		sendEsther(twitterTetrun);
	}

	/**
	 * Creates a video thumbnail scaled to the given size.
	 * @param videoPath path of the video
	 * @param width  width of the thumbnail
	 * @param height height of the thumbnail
	 * @param kind thumbnail kind passed to ThumbnailUtils.createVideoThumbnail
	 * @return the thumbnail, or null if none could be created
	 */
	public static Bitmap getVideoThumbnail(String videoPath, int width,
			int height, int kind) {
		Bitmap bitmap = null;
		// A null frame skips scaling and is returned as is. OPTIONS_RECYCLE_INPUT recycles the
		// full-size frame once the cropped copy exists, so only the scaled bitmap is live
		// afterwards.
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		if (bitmap != null) {
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}

	/**
	 * Uploads image number index of listSend and writes the returned paths into the attachment at
	 * the same index. It then recurses with index + 1, so images go up one at a time and in order,
	 * and the post is published after the last one.
	 */
	private void doUpload(final TwitterTetrunData Twir, final int index) {
		// compress the image unless the original is to be sent
		Bitmap bitmap1 = Twir.getListSend().get(index).getBitmap();
		// Unless the original is requested, the bitmap is scaled by BitmapUtil.compToWith with a
		// width of 540 before upload.
		if (!Twir.isYuantu) {
			bitmap1 = BitmapUtil.compToWith(bitmap1, 540f);
		}
		final Bitmap bitmap = bitmap1;
		SharedPreferences sp = getApplicationContext().getSharedPreferences(
				Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
		int userid = sp.getInt(Constants.ACCOUNT_ID, -1);
		String url = "http://203.0.113.10/home/index" + "";
		Map<String, String> params = new HashMap<>();
		params.put("TypeName", "twitter");
		params.put("FileType", ".jpg");
		MultipartRequestMy multipartRequest = new MultipartRequestMy(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						SendBitmap resultDto = new Gson().fromJson(response,
								SendBitmap.class);
						if (resultDto.getCode() == 0) {
							new TwitterImg();
							Twir.getTwitterPropertyInfo();
							TwitterAttachMents Att = null;
							List<TwitterImg> list = new ArrayList<TwitterImg>();
							if (Twir.getAttachments() != null) {
								Att = Twir.getAttachments();
								list.addAll(Att.getImgs());
							}
							// The value must hold at least five comma-separated fields. They are
							// mapped out of order: field 1 goes to path1, 2 to path2, 0 to path3,
							// 3 to path4 and 4 to path5.
							String strs[] = resultDto.getValue().split(",");
							list.get(index).setPath1(strs[1]);
							list.get(index).setPath2(strs[2]);
							list.get(index).setPath3(strs[0]);
							list.get(index).setPath4(strs[3]);
							list.get(index).setPath5(strs[4]);

							Att.setImgs(list);
							// Attachments travel as a JSON string inside the property info, which
							// is the form that sendEsther sends as "attachments".
							Twir.getTwitterPropertyInfo().setAttachments(
									new Gson().toJson(Att));
							// With three images, indexes 0 and 1 start the next upload, and index
							// 2 calls sendEsther.
							if (Twir.listSend.size() > (index + 1)) {
								doUpload(Twir, index + 1);
							} else {
								sendEsther(Twir);
							}
						} else {
							sendeUI(1);
							// The item's publish time is replaced with a fixed status string, so
							// the failure shows where the time would be shown.
							Twir.setPublishTime("\u53d1\u9001\u5931\u8d25");
							ShowToast.show("\u4e0a\u4f20\u5931\u8d25" + resultDto.getMsg(),
									getApplicationContext());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						sendeUI(1);
						Toast.makeText(getApplicationContext(), "\u4e0a\u4f20\u5931\u8d25:\u7f51\u7edc\u9519\u8bef",
								Toast.LENGTH_SHORT).show();
					}
				}, "f_file[]", bitmap, params);

		// Sets a 60 s timeout, one retry and a backoff multiplier of 1, so the timeout stays 60 s
		// on the retry.
		multipartRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 60, 1, 1f));
		queue.add(multipartRequest);
	}

	private void sendEsther(final TwitterTetrunData Twir) {
		// The topic comes from the shared Bimp.topicId, which is reset to -1 before the request is
		// queued, so a later post does not inherit it.
		topicId = Bimp.topicId;
		final SharedPreferences sp = this.getSharedPreferences(
				Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
		String url = "https://api.shequ.example/api/";

		Response.Listener<SendEstherReturn> listener = new Response.Listener<SendEstherReturn>() {
			@Override
			public void onResponse(SendEstherReturn sendEstherReturn) {
				// Only code 0 counts as success. Any other code reports failure with the server's
				// message.
				if (sendEstherReturn.getCode() == 0) {
					Log.i("oye", "\u53d1\u9001\u6210\u529f");
					ShowToast.show("\u53d1\u9001\u6210\u529f", getApplicationContext());
					sendeUI(0);
				} else {
					Log.i("oye", "\u53d1\u9001\u5931\u8d25" + sendEstherReturn.toString());
					sendeUI(1);
					Toast.makeText(getApplicationContext(),
							"\u53d1\u9001\u5931\u8d25:" + sendEstherReturn.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(getApplicationContext(), "\u53d1\u9001\u5931\u8d25:\u7f51\u7edc\u9519\u8bef",
						Toast.LENGTH_SHORT).show();
				sendeUI(1);
				if (volleyError instanceof TimeoutError) {

				}
			}
		};

		String title = Twir.getTwitterContentInfo().getTitle();
		String deviceName = null;
		String deviceVersion = null;
		String longitude = null;
		String latitude = null;
		String position = null;
		// Device and location fields are only sent when point data exists and the field is
		// non-null.
		if (Twir.getPointData() != null) {
			deviceName = Twir.getPointData().getDeviceName();
			deviceVersion = Twir.getPointData().getDeviceVersion();
			longitude = Twir.getPointData().getLongitude();
			latitude = Twir.getPointData().getLatitude();
			position = Twir.getPointData().getPosition();
		}
		String content = null;
		try {
			// The stored content is URL-encoded and is decoded as UTF-8 before sending. On a
			// decoding exception the method shows a toast and returns without queuing the request
			// or calling sendeUI.
			if (Twir.getTwitterContentInfo().getTwitterContent() != null) {
				content = URLDecoder.decode(Twir
						.getTwitterContentInfo().getTwitterContent(), "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(getApplicationContext(), "\u6570\u636e\u5f02\u5e38",
					Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		Log.i("oye", videoUrl + "::" + videoImg);
		// Both values come from the earlier steps of the chain; a step that did not run leaves its
		// value null.
		params.put("videoUrl", videoUrl);
		params.put("videoImg", videoImg);
		if (deviceName != null) {
			params.put("deviceName", deviceName);
		}
		if (deviceVersion != null) {
			params.put("deviceVersion", deviceVersion);
		}
		if (longitude != null) {
			params.put("longitude", longitude);
		}
		if (latitude != null) {
			params.put("latitude", latitude);
		}
		if (position != null) {
			params.put("position", position);
		}
		// Attachments are sent only when the JSON string is non-null and non-empty.
		if (Twir.getTwitterPropertyInfo().getAttachments() != null
				&& !"".equals(Twir.getTwitterPropertyInfo().getAttachments())) {
			params.put("attachments", Twir.getTwitterPropertyInfo()
					.getAttachments());
		}
		// Both branches use the same endpoint; only a topic post adds the topicId parameter.
		if (topicId == -1) {
			url = url+ "twitter/publish";
		} else {
			url = url+"twitter/publish";
			params.put("topicId", "" + topicId);
		}
		Log.i("oye", "ClientType");
		params.put("ClientType", "1");
		// The stored session token is passed through StringUtils.toST. userId is sent as -1 when
		// no account id is stored.
		params.put("st", StringUtils.toST(sp.getString(Constants.ACCOUNT_ST, "")));
		params.put("test", "test");
		params.put("userId", "" + sp.getInt(Constants.ACCOUNT_ID, -1));
		MyCustomRequestServer<SendEstherReturn> gsonRequest = new MyCustomRequestServer<>(Request.Method.POST,
				url, listener, errorListener, SendEstherReturn.class, params,getApplicationContext());
		// Sets a 5 s timeout with one retry for the publish request.
		gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
				5 * 1000, 1, 1f));
		Bimp.topicId = -1;
		queue.add(gsonRequest);
	}

	// Notifies MainActivity of the send result (0 success, 1 failure)
	private void sendeUI(int send) {
		// what tells the handler this is a send result and arg1 carries 0 or 1. When
		// MainActivity.handler is null, the message is dropped without notice.
		Message msg = new Message();
		msg.what = MainActivity.sendUi;
		msg.arg1 = send;
		if (MainActivity.handler != null) {
			MainActivity.handler.sendMessage(msg);
		}
	}

	/**
	 * Copies the server's returned post into the local item and parses the attachments JSON into
	 * TwitterAttachMents. It also clears the pending-send and original-image flags.
	 */
	private void updata(TwitterTetrunData twir, SendEstherReturn logData) {
		twir.setTwitterPropertyInfo(logData.getData().getTwitterPropertyInfo());
		twir.setIsChesend(false);
		Log.i("oye", logData.getData().getTwitterPropertyInfo()
				.getAttachments());
		TwitterAttachMents Att = new Gson().fromJson(logData.getData()
				.getTwitterPropertyInfo().getAttachments(),
				TwitterAttachMents.class);
		twir.setAttachments(Att);
		twir.setTwitterContentInfo(logData.getData().getTwitterContentInfo());
		twir.setRecUserNames(logData.getData().getRecUserNames());
		twir.setIsFavorite(logData.getData().getIsFavorite());
		twir.setIsFollow(logData.getData().getIsFollow());
		twir.setIsGood(logData.getData().getIsGood());
		twir.setIsYuantu(false);
		twir.setPublishTime(logData.getData().getPublishTime());
		twir.setUserInfo(logData.getData().getUserInfo());
		twir.setUserName(logData.getData().getUserName());
	}

	public class MygBinder extends Binder {

		public SendVidioService getService() {

			return SendVidioService.this;
		}

	}

	/**
	 * Appends instead of replacing, so repeated calls accumulate items.
	 */
	public void setListItem(List<ImageItem> list) {
		this.listItem.addAll(list);
	}

	/**
	 * Entry point of the chain. onStartCommand adds nothing, so an upload begins only when a bound
	 * client calls this method. The item is stored first because initArticleTwi publishes
	 * twitterTetrun, not the argument.
	 */
	public void setCheTwir(TwitterTetrunData twir) {
		this.twitterTetrun = twir;
		Vidio.isSend = true;
		initData(twir);
	}

	/**
	 * Splits the HTML at img tags and emits the src path of each img segment whose file exists.
	 * listindex ends at the index of the last emitted segment, then the subscriber completes. Any
	 * exception is passed to onError instead.
	 */
	private void showEditData(Subscriber<? super String> subscriber,
			String html) {
		try {
			Log.i("oye", "showEditData" + html);
			listAetImg = StringUtils.cutStringByImgTag(html);
			for (int i = 0; i < listAetImg.size(); i++) {
				String text = listAetImg.get(i);
				if (text.contains("<img") && text.contains("src=")) {
					String imagePath = StringUtils.getImgSrc(text);
					File file = new File(imagePath);
					// only existing image files are emitted
					if (file.exists()) {
						subscriber.onNext(imagePath);
						listindex = i;
					}
				}
			}
			subscriber.onCompleted();
		} catch (Exception e) {
			e.printStackTrace();
			subscriber.onError(e);
		}
	}

	private void initVidio() {
		// Connecting has only 3 s, while reads and writes get 10 minutes each so a large video can
		// finish.
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(3, TimeUnit.SECONDS)
				.writeTimeout(60 * 10, TimeUnit.SECONDS)
				.readTimeout(60 * 10, TimeUnit.SECONDS).build();
		Retrofit retrofitUpload = new Retrofit.Builder()
				.baseUrl("http://203.0.113.10/home/")
				.addConverterFactory(ResponseConverterFactory.create())
				.client(client).build();

		VidoService vidoService = retrofitUpload.create(VidoService.class);
		File file = new File(Vidio.getVidio());
		Log.i("oye", "send:" + file.length());

		// The video goes in a part named "file" with its own file name, next to the text parts
		// TypeName "twittervideo" and FileType ".mp4".
		RequestBody requestFile = RequestBody.create(
				MediaType.parse("multipart/form-data"), file);
		MultipartBody.Part photo = MultipartBody.Part.createFormData("file",
				file.getName(), requestFile);
		RequestBody TypeName = RequestBody.create(
				MediaType.parse("text/plain"), "twittervideo");
		RequestBody FileType = RequestBody.create(
				MediaType.parse("text/plain"), ".mp4");
		Call<JsonBean> call = vidoService.uploadfile(photo, TypeName, FileType);
		call.enqueue(new Callback<JsonBean>() {

			@Override
			public void onResponse(Call<JsonBean> call,
					retrofit2.Response<JsonBean> respon) {
				// A null body, such as from a failed status or a response that cannot be
				// converted, ends the chain as a failure.
				if (respon.body() == null) {
					sendeUI(1);
					return;
				}
				Log.e("oye", respon.body().getValue());
				// The response value is the video URL. Publishing starts only after it is stored.
				videoUrl = respon.body().getValue();
				initArticleTwi();
			}

			@Override
			public void onFailure(Call<JsonBean> call, Throwable arg1) {
				Log.e("oye", "\u7f51\u7edc\u8bbf\u95ee\u5931\u8d25");
				arg1.printStackTrace();
				sendeUI(1);
			}
		});
	}

	private void initBitDtmatImg(Bitmap bitmap1) {
		// A missing thumbnail fails the whole chain at once, without any network request.
		if (bitmap1 != null) {
			SharedPreferences sp = getApplicationContext()
					.getSharedPreferences(Constants.YYACCOUNT_SP_NAME,
							Context.MODE_PRIVATE);
			int userid = sp.getInt(Constants.ACCOUNT_ID, -1);
			String url = "http://203.0.113.10/home/index" + "";
			Map<String, String> params = new HashMap<>();
			params.put("TypeName", "twitter");
			params.put("FileType", ".jpg");
			MultipartRequestMy multipartRequest = new MultipartRequestMy(url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							SendBitmap resultDto = new Gson().fromJson(
									response, SendBitmap.class);
							if (resultDto.getCode() == 0) {
								// Only the second field becomes the cover URL; for a value of
								// "a,b,c", videoImg becomes "b".
								String strs[] = resultDto.getValue().split(",");
								Log.i("oye", "strs");
								videoImg = strs[1];
								// The video upload starts only after the cover succeeds, so
								// videoImg is already set when the post is published.
								initArticleImg();
							} else {
								sendeUI(1);
								ShowToast.show("\u4e0a\u4f20\u89c6\u9891\u5931\u8d25" + resultDto.getMsg(),
										getApplicationContext());
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							sendeUI(1);
							Toast.makeText(getApplicationContext(), "\u4e0a\u4f20\u89c6\u9891\u5931\u8d25:\u7f51\u7edc\u9519\u8bef",
									Toast.LENGTH_SHORT).show();
						}
					}, "f_file[]", bitmap1, params);
			multipartRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 60, 1,
					1f));
			queue.add(multipartRequest);
		} else {
			sendeUI(1);
		}
	}
}
