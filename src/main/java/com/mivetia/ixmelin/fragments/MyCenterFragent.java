/*
 * Shows the signed-in user's profile screen: name, signature, avatar, and the follower, following
 * and post counts. When the view is created it binds the views, opens a Volley queue and reads two
 * SharedPreferences files, fills the header from cached user data, then requests the user's counts
 * and writes them back to preferences. Row taps open other activities; screens started with
 * request code 2 refresh the counts from preferences on return, and the profile screen (code 1)
 * reloads the avatar from external storage. A static Handler lets other code ask the live instance
 * to redraw the avatar from the preference URL. queryInfobyAccount posts an account query and
 * caches the full profile returned.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.activitys.AccuActivity;
import com.mivetia.ixmelin.activitys.LoginActivity;
import com.mivetia.ixmelin.activitys.MainActivity;
import com.mivetia.ixmelin.activitys.MyDongtActivity;
import com.mivetia.ixmelin.activitys.MyGuanzActivity;
import com.mivetia.ixmelin.activitys.MyfensActivity;
import com.mivetia.ixmelin.activitys.MyshoucActivity;
import com.mivetia.ixmelin.activitys.MytuijActivity;
import com.mivetia.ixmelin.activitys.MyzanActivity;
import com.mivetia.ixmelin.activitys.PersinfoActivity;
import com.mivetia.ixmelin.activitys.RechargeActivity;
import com.mivetia.ixmelin.activitys.UpdatePwedActivity;
import com.mivetia.ixmelin.activitys.VeronActivity;
import com.mivetia.ixmelin.bean.OtherIndexUserData;
import com.mivetia.ixmelin.bean.OtherIndexUserRetrun;
import com.mivetia.ixmelin.bean.QueryData;
import com.mivetia.ixmelin.bean.QueryReturn;
import com.mivetia.ixmelin.bean.QueryRuestAccut;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.BitmapUtils;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.ImageManager;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.NuberUtil;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的
 */
public class MyCenterFragent extends Fragment {
	/**
	 * Request code for the following, fans and posts screens; onActivityResult switches on the
	 * literal 2, so the two values must stay equal.
	 */
	public static int STAER_FNAS = 2;
	/**
	 * Message what value that the avatar handler responds to; messages with any other what are
	 * ignored.
	 */
	public static int avatarCen = 10002;
	private RelativeLayout rlYue;
	private RelativeLayout llAccu;
	private RelativeLayout llVeron;
	private RelativeLayout llUpdatePwd;
	private RelativeLayout rlSet;
	private RelativeLayout rlMyshouc;
	private RelativeLayout rlMyzan;
	private RelativeLayout rlMytuij;
	private RelativeLayout rlGuanz;
	private RelativeLayout rlFens;
	private RelativeLayout rlDongt;
	private ImageView ivMycenHead;
	private TextView tvMyCenterName;
	private TextView tvMyCenterGraph;
	private MainActivity mainActivity = null;
	/**
	 * Sent as the "t" form field that selects the account-query operation.
	 */
	private String queryinfobyaccount = "queryinfobyaccount";
	private RequestQueue queue;
	private View view;
	private SharedPreferences userPreferences;
	private SharedPreferences preferences;
	/**
	 * Cache-busting number appended as "?rand=" to avatar URLs; read with a default of 1002 and
	 * written back unchanged by saveUser.
	 */
	private int isRan;
	private Button btnRechar;
	/**
	 * Account id from the account preferences, -1 when none is stored; taskUser sends it as both
	 * userId and otheruserid.
	 */
	private int userId;
	private TextView tvNberGuanz;
	private TextView tvNberFens;
	private TextView tvNberFongt;
	public static Handler avatarHandler;
	/**
	 * This instance's own handler, kept so onDestroyView can tell whether the static avatarHandler
	 * still points here.
	 */
	private Handler ownAvatarHandler;
	/**
	 * Request code for the profile screen; matches case 1 in onActivityResult.
	 */
	private int PERSINFO_CODE = 1;
	/**
	 * Ends in "?" so taskUser can append query parameters directly.
	 */
	private String userInfo = "twitter/getuserinfo?";
	private Intent data;
	private int requestCode;
	private int resultCode;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mycenter, container, false);
		// Caches the host as MainActivity; the cast throws ClassCastException if the fragment is
		// attached to any other activity.
		mainActivity = (MainActivity) getActivity();
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Order matters: finds must run before Intidata because initUserView writes into the bound
		// views, and Intidata must create the queue and preferences before taskUser uses them.
		finds(view);
		Intidata();
		taskUser();
		IntiListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的");
	}

	@Override
	public void onDestroyView() {
		// Stopping the queue halts its dispatchers, so responses still in flight are not delivered
		// to views that no longer exist.
		if (queue != null) {
			queue.stop();
		}
		if (ownAvatarHandler != null) {
			ownAvatarHandler.removeCallbacksAndMessages(null);
		}
		// The static handler is cleared only if it is still this view's, so a newer instance that
		// has replaced it keeps working.
		if (avatarHandler == ownAvatarHandler) {
			avatarHandler = null;
		}
		ownAvatarHandler = null;
		super.onDestroyView();
	}

	/**
	 * Binds every view field from fragment_mycenter; an id absent from that layout leaves its
	 * field null and breaks the later setText or setOnClickListener calls.
	 */
	private void finds(View view) {
		rlYue = (RelativeLayout) view.findViewById(R.id.rl_mycen_yue);
		llAccu = (RelativeLayout) view.findViewById(R.id.rl_mycen_acco);
		llUpdatePwd = (RelativeLayout) view.findViewById(R.id.rl_updete_pwd);
		tvMyCenterName = (TextView) view.findViewById(R.id.tv_mycen_name);
		tvMyCenterGraph = (TextView) view.findViewById(R.id.tv_mycen_graph);
		ivMycenHead = (ImageView) view.findViewById(R.id.iv_mycen_head);
		btnRechar = (Button) view.findViewById(R.id.btn_mycenter_rechar);
		rlSet = (RelativeLayout) view.findViewById(R.id.rl_mycen_setshu_icon);
		llVeron = (RelativeLayout) view.findViewById(R.id.rl_veron);
		rlMyshouc = (RelativeLayout) view.findViewById(R.id.rl_mycenter_myshcan);
		rlMyzan = (RelativeLayout) view.findViewById(R.id.rl_mycenter_myzan);
		rlMytuij = (RelativeLayout) view.findViewById(R.id.rl_mycenter_mytuij);
		rlGuanz = (RelativeLayout) view.findViewById(R.id.rl_mycen_guanz);
		rlFens = (RelativeLayout) view.findViewById(R.id.rl_mycen_fensi);
		rlDongt = (RelativeLayout) view.findViewById(R.id.rl_mycen_dongt);

		tvNberGuanz = (TextView) view.findViewById(R.id.tv_mycen_gznber);
		tvNberFens = (TextView) view.findViewById(R.id.tv_mycen_fsnber);
		tvNberFongt = (TextView) view.findViewById(R.id.tv_mycen_dtnber);

	}

	/**
	 * Builds a QueryRuestAccut with business id and key, account id, client IP, session token and
	 * query flag 1, serializes it with Gson, and POSTs it as form fields; nothing is sent when
	 * IPUtils returns a null IP.
	 */
	private void queryInfobyAccount() {
		String ip = IPUtils.getIp(mainActivity);
		// Shadows the userId field; -1 when no account id is saved.
		int userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
		String st = preferences.getString(Constants.ACCOUNT_ST, "");
		if (ip != null) {
			QueryRuestAccut accut = new QueryRuestAccut();
			accut.setBusinessID(BaseURL.BUSINESSID);
			accut.setBusinessKey(BaseURL.BUSINESSKEY);
			accut.setUserID(userId);
			accut.setClientIP(ip);
			accut.setST(st);
			accut.setQueryFlag(1);
			MyApplication myApplication = (MyApplication) mainActivity.getApplication();
			Gson gson = new Gson();
			String js = gson.toJson(accut);
			String url = BaseURL.APP_URL;
			String s = url + "t=" + queryinfobyaccount + "&data=" + js + "&pt=android" + "&ver=" + myApplication.getVerCode();
			Response.Listener<QueryReturn> listener = new Response.Listener<QueryReturn>() {

				@Override
				public void onResponse(QueryReturn queryReturn) {
					// Closes the progress dialog opened just before the request was queued; the
					// error listener does the same.
					DialgoPressUtils.dismiss();
					// A null body, code -1 or an empty message is treated as a server fault before
					// the code is examined.
					if (queryReturn == null || queryReturn.getCode() == -1
							|| TextUtils.isEmpty(queryReturn.getMessage())) {
						ShowHintDialog showHintDialog = new ShowHintDialog();
						showHintDialog.ShowHint("提示", "服务器异常", mainActivity);
						return;
					}
					int code = queryReturn.getCode();
					if (code == 0) {// 成功
						saveUser(queryReturn);
					} else if (code == -3) {
						ShowToast.show("登陆异常,请重新的登陆", mainActivity);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putBoolean(Constants.ACCOUNT_LOG, false);
						editor.commit();
						Intent intent = new Intent(mainActivity, LoginActivity.class);
						// NEW_TASK together with CLEAR_TASK empties the back stack, so Back from
						// login cannot return to this screen.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
					} else {
						ShowHintDialog showHintDialog = new ShowHintDialog();
						showHintDialog.ShowHint("认证失败", queryReturn.getMessage(), mainActivity);
					}
				}
			};
			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					DialgoPressUtils.dismiss();
					if (volleyError instanceof TimeoutError) {
						ShowToast.show(BaseURL.OUTTIME, mainActivity);
					} else {
						ShowToast.show(BaseURL.ABNORMAL, mainActivity);
					}
				}

			};
			Log.i("oye", url);

			Map<String, String> map = new HashMap<String, String>();
			map.put("t", queryinfobyaccount);
			map.put("data", js);
			map.put("pt", "android");
			map.put("ver", myApplication.getVerCode());
			MyCustomRequest<QueryReturn> request = new MyCustomRequest<QueryReturn>(Request.Method.POST, url, listener,
					errorListener, QueryReturn.class, map, mainActivity);
			// Timeout 5000 ms with one retry and multiplier 1.0: the first attempt waits 5000 ms
			// and the retry waits 5000 + 5000 × 1.0 = 10000 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
			DialgoPressUtils.show(mainActivity);
			queue.add(request);
		}

	}

	/**
	 * Copies every profile field from the reply into the user preferences and then redraws the
	 * header; a reply without data shows the server-error dialog and leaves the preferences
	 * unchanged.
	 */
	private void saveUser(QueryReturn queryReturn) {
		QueryData queryData = queryReturn.getData();
		if (queryData != null) {
			SharedPreferences.Editor editor = userPreferences.edit();
			editor.putInt(Constants.USER_ID, queryData.getUserId());
			editor.putString(Constants.USER_NAME, queryData.getUserName());
			// The same image URL goes under both USER_IMAGE and USER_HAND_URL; initUserView and
			// the avatar handler read the latter.
			editor.putString(Constants.USER_IMAGE, queryData.getUserImage());
			editor.putString(Constants.USER_AUTOGRA, queryData.getAutograph());
			editor.putString(Constants.USER_EMAIL, queryData.getEmail());
			editor.putInt(Constants.USER_SEX, queryData.getSex());
			editor.putString(Constants.USER_REALNAME, queryData.getRealName());
			editor.putString(Constants.USER_IDCAERD, queryData.getIdCard());
			editor.putString(Constants.USER_MOBILE, queryData.getMobile());
			// Stores the current isRan so that later avatar URLs built from preferences carry the
			// same rand value as LeadImage.
			editor.putInt(Constants.USER_RANDOM, isRan);
			editor.putString(Constants.USER_HAND_URL, queryData.getUserImage());
			editor.putString(Constants.USER_QQ, queryData.getQQ());
			editor.putInt(Constants.USER_OPENFLAG, queryData.getOpenFlag());
			// commit writes synchronously, so the values are saved before the header is redrawn.
			editor.commit();
			IntiView(queryData);

		} else {
			ShowHintDialog showHintDialog = new ShowHintDialog();
			showHintDialog.ShowHint("提示", "服务器异常", mainActivity);
		}
	}

	private void Intidata() {
		queue = Volley.newRequestQueue(mainActivity);
		preferences = mainActivity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, mainActivity.MODE_PRIVATE);
		userPreferences = mainActivity.getSharedPreferences(Constants.USRT_SP_NAME, mainActivity.MODE_PRIVATE);
		// When no value is stored yet, 1002 is used as the rand suffix.
		isRan = userPreferences.getInt(Constants.USER_RANDOM, 1002);
		userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
		initUserView();
		// The static handler is replaced each time this runs, so only the latest fragment instance
		// receives avatar messages; it binds to the looper of the thread calling Intidata.
		// onDestroyView clears it when it is still this view's.
		avatarHandler = ownAvatarHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only avatarCen messages redraw the avatar, using whatever URL and rand are
				// currently in preferences.
				if (msg.what == avatarCen) {
					String urlHand = userPreferences.getString(Constants.USER_HAND_URL, "");
					if (!"".equals(urlHand)) {
						// The suffix is added only to a non-empty URL, and here the default is 0,
						// not 1002; with no stored rand, "a.png" becomes "a.png?rand=0" here but
						// "a.png?rand=1002" in LeadImage.
						urlHand = urlHand + "?rand=" + userPreferences.getInt(Constants.USER_RANDOM, 0);
					}
					// getString is given a default of "", so an absent key falls through to the
					// bundled placeholder image.
					if (urlHand != null && !"".equals(urlHand)) {
						new ImageManager(mainActivity).display(ivMycenHead, urlHand);
					} else {
						ivMycenHead.setImageResource(R.drawable.fra_mycen_hed);
					}
				}
			}
		};
	}

	/**
	 * Fills the header from cached preferences before any network reply arrives; the signature is
	 * hidden when it is empty, and the avatar URL is used without a rand suffix.
	 */
	private void initUserView() {
		String urlHand = userPreferences.getString(Constants.USER_HAND_URL, "");
		tvMyCenterName.setText(userPreferences.getString(Constants.USER_NAME, ""));
		if (TextUtils.isEmpty(userPreferences.getString(Constants.USER_AUTOGRA, ""))) {
			tvMyCenterGraph.setVisibility(View.GONE);
		} else {
			tvMyCenterGraph.setVisibility(View.VISIBLE);
			tvMyCenterGraph.setText(userPreferences.getString(Constants.USER_AUTOGRA, ""));
		}
		if (urlHand != null && !"".equals(urlHand)) {
			new ImageManager(mainActivity).display(ivMycenHead, urlHand);
		} else {
			ivMycenHead.setImageResource(R.drawable.fra_mycen_hed);
		}
	}

	/**
	 * Redraws the header from a fresh server reply; the avatar is fetched through LeadImage rather
	 * than ImageManager.
	 */
	private void IntiView(QueryData queryData) {
		tvMyCenterName.setText(queryData.getUserName());
		if (TextUtils.isEmpty(queryData.getAutograph())) {
			tvMyCenterGraph.setVisibility(View.GONE);
		} else {
			tvMyCenterGraph.setVisibility(View.VISIBLE);
			tvMyCenterGraph.setText(queryData.getAutograph());
		}

		LeadImage(queryData.getUserImage());
	}

	private void LeadImage(String urlImage) {
		// For example, "…/u.png" with isRan 1002 becomes "…/u.png?rand=1002".
		String url = urlImage + "?rand=" + isRan;

		Response.Listener<Bitmap> listener = new Response.Listener<Bitmap>() {

			@Override
			public void onResponse(Bitmap bitmap) {
				// Rounds the corners with radius 6, as in onActivityResult, so both avatar paths
				// look the same.
				Bitmap bitmapRo = BitmapUtils.makeRoundCorner(bitmap, 6);
				ivMycenHead.setImageBitmap(bitmapRo);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
			}
		};
		// A maximum width and height of 0 means Volley decodes at full size; RGB_565 uses two
		// bytes per pixel and has no alpha.
		ImageRequest request = new ImageRequest(url, listener, 0, 0, Bitmap.Config.RGB_565, errorListener);
		queue.add(request);
	}

	/**
	 * Writes the bitmap as PNG under a fixed name at the external storage root, only while storage
	 * is mounted; the quality value 100 has no effect on PNG.
	 */
	private void saveHandImage(Bitmap bitmap) {
		if (hasSdcard()) {
			File imageHande = new File(Environment.getExternalStorageDirectory(), "MyCentenr_imageHande.png");
			Log.i("oye", imageHande.getPath());
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(imageHande);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
				fileOutputStream.flush();
				fileOutputStream.close();
			} catch (FileNotFoundException e) {

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void IntiListener() {
		// A single listener instance serves every row and branches on the clicked view's id.
		MyCenListener mycenlistener = new MyCenListener();
		llVeron.setOnClickListener(mycenlistener);
		rlSet.setOnClickListener(mycenlistener);
		llAccu.setOnClickListener(mycenlistener);
		llUpdatePwd.setOnClickListener(mycenlistener);
		btnRechar.setOnClickListener(mycenlistener);
		rlYue.setOnClickListener(mycenlistener);
		rlMyzan.setOnClickListener(mycenlistener);
		rlMytuij.setOnClickListener(mycenlistener);
		rlMyshouc.setOnClickListener(mycenlistener);
		rlDongt.setOnClickListener(mycenlistener);
		rlFens.setOnClickListener(mycenlistener);
		rlGuanz.setOnClickListener(mycenlistener);
	}

	public class MyCenListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Screens started for a result reply to onActivityResult: the profile screen with code
			// 1, and the following, fans and posts screens with code 2.
			switch (v.getId()) {
			case R.id.rl_veron:
				Intent intentveron = new Intent(mainActivity, VeronActivity.class);
				startActivity(intentveron);
				mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
				break;
			case R.id.rl_mycen_setshu_icon:
				Intent intent = new Intent(mainActivity, PersinfoActivity.class);
				// Returning RESULT_OK from the profile screen makes onActivityResult reload the
				// avatar from external storage.
				startActivityForResult(intent, PERSINFO_CODE);
				mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
				break;
			case R.id.rl_mycen_acco:
				Intent intentacco = new Intent(mainActivity, AccuActivity.class);
				startActivity(intentacco);
				mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

				break;
			case R.id.rl_updete_pwd:
				showUpdateDialog();
				break;
			case R.id.btn_mycenter_rechar:
				break;
			case R.id.rl_mycen_yue:
				Intent intentRechar = new Intent(mainActivity, RechargeActivity.class);
				startActivity(intentRechar);
				mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
				break;
			case R.id.rl_mycenter_myshcan:
				Intent intentShcan = new Intent(mainActivity, MyshoucActivity.class);
				startActivity(intentShcan);
				mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
				break;
			case R.id.rl_mycenter_myzan:
				Intent intentMyzan = new Intent(mainActivity, MyzanActivity.class);
				startActivity(intentMyzan);
				mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
				break;
			case R.id.rl_mycenter_mytuij:
				Intent intentTuij = new Intent(mainActivity, MytuijActivity.class);
				startActivity(intentTuij);
				mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
				break;
			case R.id.rl_mycen_guanz:
				Intent intentGuanz = new Intent(mainActivity, MyGuanzActivity.class);
				// Returning from this screen with any result refreshes the counts through
				// UpdataUI.
				startActivityForResult(intentGuanz, STAER_FNAS);
				mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
				break;
			case R.id.rl_mycen_fensi:
				Intent intentFens = new Intent(mainActivity, MyfensActivity.class);
				startActivityForResult(intentFens, STAER_FNAS);
				mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
				break;
			case R.id.rl_mycen_dongt:
				Intent intentDongt = new Intent(mainActivity, MyDongtActivity.class);
				startActivityForResult(intentDongt, STAER_FNAS);
				mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Opens the password-change activity rather than a dialog.
	 */
	private void showUpdateDialog() {
		Intent intent = new Intent(mainActivity, UpdatePwedActivity.class);
		startActivity(intent);
		mainActivity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);

	}

	/**
	 * Passes the same id as userId and otheruserid, so the server returns this user's own counts;
	 * for example, id 42 gives "…getuserinfo?userId=42&otheruserid=42&st=…". The token goes
	 * through StringUtils.toST first.
	 */
	private void taskUser() {
		String st = preferences.getString(Constants.ACCOUNT_ST, "");
		String url = "https://api.platform.example/api/" + userInfo + "userId=" + userId + "&otheruserid=" + userId + "&st="
				+ StringUtils.toST(st);
		taskUserSend(url);
	}

	/**
	 * Unlike queryInfobyAccount, no progress dialog is shown; code 0 updates and saves the counts,
	 * -101 or a null reply shows a server-error toast, and any other code shows its message.
	 */
	private void taskUserSend(String url) {
		Response.Listener<OtherIndexUserRetrun> listener = new Response.Listener<OtherIndexUserRetrun>() {

			@Override
			public void onResponse(OtherIndexUserRetrun line) {
				if (line == null || line.getCode() == -101) {
					ShowToast.show("请求失败：服务器异常", mainActivity);
					return;
				}

				if (line.getCode() == 0) {
					initUerUI(line.getData());
				} else {
					ShowToast.show("请求失败" + line.getMessage(), mainActivity);
					return;
				}
			}

		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				ShowToast.show("数据访问失败", mainActivity);
			}
		};
		MyCustomRequest<OtherIndexUserRetrun> request = new MyCustomRequest<OtherIndexUserRetrun>(url, listener,
				errorListener, OtherIndexUserRetrun.class);
		queue.add(request);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The case labels are the literal values of PERSINFO_CODE (1) and STAER_FNAS (2).
		switch (requestCode) {
		case 1:
			// The avatar is only reloaded when the profile screen reports success.
			if (resultCode == Activity.RESULT_OK) {
				// Reads the avatar file saved under Constants.USER_HAND_IMAGE_URL at the external
				// storage root; if the file does not exist, the current image is kept.
				File file = new File(Environment.getExternalStorageDirectory(), Constants.USER_HAND_IMAGE_URL);
				if (file != null && file.exists()) {
					Uri uri = Uri.fromFile(file);
					try {
						InputStream inputStream = mainActivity.getContentResolver().openInputStream(uri);
						Bitmap bitmap = BitmapUtils
								.makeRoundCorner(BitmapFactory.decodeStream(inputStream), 6);
						// The stream is closed only after a successful decode; an IOException from
						// opening or reading is printed and the old avatar stays.
						inputStream.close();
						ivMycenHead.setImageBitmap(bitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case 2:
			// Runs for any result code; the counts come from preferences, which savaUserFans or
			// the child screens may have updated.
			UpdataUI();
			break;
		default:
			break;
		}

	}

	// 更新数目UI
	private void UpdataUI() {
		int nuberFens = userPreferences.getInt(Constants.USER_FANSNUBER, 0);
		int nuberDont = userPreferences.getInt(Constants.USER_DONGTNUBER, 0);
		int nuberGuaz = userPreferences.getInt(Constants.USER_GUANZNUBER, 0);
		// Negative stored counts are shown as 0; for example, -1 becomes 0 before it is formatted
		// by NuberUtil.
		nuberFens = nuberFens < 0 ? 0 : nuberFens;
		nuberDont = nuberDont < 0 ? 0 : nuberDont;
		nuberGuaz = nuberGuaz < 0 ? 0 : nuberGuaz;
		tvNberFens.setText(NuberUtil.GeshiIneFans(nuberFens));
		tvNberGuanz.setText(NuberUtil.GeshiIneFans(nuberGuaz));
		tvNberFongt.setText(NuberUtil.GeshiIneFans(nuberDont));
	}

	// 初始化用户信息
	private void initUerUI(OtherIndexUserData data) {
		// Assumes that both the data and its property info are non-null; a missing one throws
		// NullPointerException inside the response callback.
		tvNberFens.setText(NuberUtil.GeshiIneFans(data.getUserPropertyInfo().getFansCount()));
		tvNberGuanz.setText(NuberUtil.GeshiIneFans(data.getUserPropertyInfo().getFollowCount()));
		tvNberFongt.setText(NuberUtil.GeshiIneFans(data.getUserPropertyInfo().getTwitterCount()));
		// Saves the counts after showing them, so a later UpdataUI starts from these values.
		savaUserFans(data);
	}

	// 保存粉丝关注信息
	private void savaUserFans(OtherIndexUserData data) {
		// The three keys written here are the ones UpdataUI reads back.
		SharedPreferences.Editor editor = userPreferences.edit();
		editor.putInt(Constants.USER_FANSNUBER, data.getUserPropertyInfo().getFansCount());
		editor.putInt(Constants.USER_GUANZNUBER, data.getUserPropertyInfo().getFollowCount());
		editor.putInt(Constants.USER_DONGTNUBER, data.getUserPropertyInfo().getTwitterCount());
		editor.commit();

	}

	private boolean hasSdcard() {
		// True only for MEDIA_MOUNTED; read-only storage counts as unavailable.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
