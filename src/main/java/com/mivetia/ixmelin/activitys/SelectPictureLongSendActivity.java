/*
 * Shows the device's album images in a grid, newest first, and hands one image path back to the
 * calling screen. Grid position 0 is a camera cell. onCreate binds the views, then loads every
 * AlbumHelper bucket into dataList once read-storage permission is present, then attaches the
 * click handlers. A tap either takes a photo after the camera permission check or returns the
 * tapped item's path. A folder popup refills the same dataList from one bucket, and the grid is
 * refreshed with notifyDataSetChanged rather than a new adapter; the static contentList is shared
 * between the loader and the popup.
 */
package com.mivetia.ixmelin.activitys;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;
import com.mivetia.ixmelin.adapter.FolderAdapter;
import com.mivetia.ixmelin.adapter.SelectGridViewLongSendAdapter;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.photoupload.AlbumHelper;
import com.mivetia.ixmelin.photoupload.ImageBucket;
import com.mivetia.ixmelin.photoupload.ImageItem;
import com.mivetia.ixmelin.utils.PublicWay;
import com.mivetia.ixmelin.utils.ShowHintDialog;

import ixmelin.ixmelin.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Result-returning picker: callers get the chosen file path under the extra "imagepath" together
 * with RESULT_OK.
 */
public class SelectPictureLongSendActivity extends BaseActivity {

	/**
	 * Request code for the PreviewActivity launch; its result is read from the "preFlag" extra in
	 * onActivityResult.
	 */
	public static final int SELECTSTARET = 1;
	/**
	 * On RESULT_OK for this code, the path saved in mImagePath is returned, not any data in the
	 * result intent.
	 */
	private static final int TAKE_PICTURE = 101; // 拍照
	private SelectGridViewLongSendAdapter gridAdapter;
	private GridView gridView;
	private PopupWindow pop;
	private View parentView;

	private Intent intent;
	private RelativeLayout rlYtubtn;
	private CheckBox cheYtuponit;
	private TextView tvYtu;// 原图
	private ImageView back;
	private Button btnPre, btnFolder, btnTguo, btnNext;// 预览
	private RelativeLayout rlDown;
	private FolderAdapter folderAdapter;
	private File tempFile;
	private AlbumHelper helper;

	/**
	 * Bucket list from AlbumHelper, in the order the helper gives it; the folder popup's row
	 * positions index straight into this list.
	 */
	public static List<ImageBucket> contentList;
	public static Bitmap bitmap;
	private Context mContext;
	/**
	 * Stays -1 until a folder row is tapped in the popup, then holds that row's position.
	 */
	private int fodlerIndex = -1;// 文件夹的index
	/**
	 * Read from the launching intent's "inlaiy" extra; 0 when the extra is absent.
	 */
	private int inlaiy = 0;
	private Uri imageFileUri;
	/**
	 * Written by photo() just before the camera starts and read back when the TAKE_PICTURE result
	 * arrives.
	 */
	private String mImagePath;// 拍照的照片的存储位置
	/**
	 * dataList backs the grid with a one-cell offset: grid position p shows dataList item p-1,
	 * because position 0 is the camera cell.
	 */
	private ArrayList<ImageItem> dataList, LastTemList;

	private static final String PHOTO_FILE_NAME = "send_photo.jpg";
	/**
	 * Camera permission request; a grant goes straight to photo().
	 */
	private static final int REQUEST_CAREM_PERMISSIONS = 21;
	/**
	 * Read-storage permission request; a grant loads the images that initdataList could not load.
	 */
	private static final int REQUEST_CODE_SELECT_PERMISSIONS = 31;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parentView = getLayoutInflater().inflate(R.layout.activity_select_picture_long_send, null);
		setContentView(parentView);
		PublicWay.activityList.add(this);
		mContext = this;
		// Order matters: views must exist before initData sets the adapter, and initListener calls
		// gridAdapter, so it must run after initData.
		finds();
		initData();
		initView();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking; each onResume call is paired with the onPause call below.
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
		btnTguo = (Button) findViewById(R.id.btn_selet_picture_tguo);
		btnFolder = (Button) findViewById(R.id.btn_selet_picture_folder);
		rlDown = (RelativeLayout) findViewById(R.id.rl_selet_picture_down);
	}

	private void initData() {

		inlaiy = getIntent().getIntExtra("inlaiy", 0);
		helper = AlbumHelper.getHelper();
		// The application context is passed so the helper does not hold on to this activity.
		helper.init(getApplicationContext());
		dataList = new ArrayList<>();
		LastTemList = new ArrayList<>();

		// 第一步 ,创建照片对象
		initdataList();

		intent = getIntent();
		intent.getExtras();
		// The adapter is built even when permission is still pending, so it may start with an
		// empty list that the permission callback fills later.
		gridAdapter = new SelectGridViewLongSendAdapter(SelectPictureLongSendActivity.this, dataList);
		gridView.setAdapter(gridAdapter);

	}

	private void initdataList() {
		// 第一步，获取照片
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int hasReadStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			if (hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {
				contentList = helper.getImagesBucketList(false);
				// Flattens every bucket's imageList into one list for the "all images" view.
				for (int i = 0; i < contentList.size(); i++) {
					dataList.addAll(contentList.get(i).imageList);
				}
				// Newest first: item times 5, 9, 7 come out as 9, 7, 5.
				Comparator comp = new TimeComparator();// 时间排序
				Collections.sort(dataList, comp);
			} else {
				// The grid stays empty until onRequestPermissionsResult receives code 31 with a
				// grant.
				requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_SELECT_PERMISSIONS);
			}
		} else {
			contentList = helper.getImagesBucketList(false);
			for (int i = 0; i < contentList.size(); i++) {
				dataList.addAll(contentList.get(i).imageList);
			}
			Comparator comp = new TimeComparator();// 时间排序
			Collections.sort(dataList, comp);
		}
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CAREM_PERMISSIONS:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 授权
					photo();
				} else {// 拒绝(不再提醒)·········
					// On denial, the dialog's confirm action opens this app's system settings page
					// and closes the picker, so the user can enable the permission by hand.
					ShowHintDialog showHintDialog = new ShowHintDialog();
					showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
						@Override
						public void onClick() {
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
							intent.setData(uri);
							startActivity(intent);
							finish();
						}
					});
					showHintDialog.ShowHint("开启权限", "启动失败，是否前往手动开启读写权限", SelectPictureLongSendActivity.this, 2);
				}
				break;
			case REQUEST_CODE_SELECT_PERMISSIONS:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Same load as initdataList; dataList is appended to, not cleared first.
					contentList = helper.getImagesBucketList(false);
					for (int i = 0; i < contentList.size(); i++) {
						dataList.addAll(contentList.get(i).imageList);
					}
					Comparator comp = new TimeComparator();// 时间排序
					Collections.sort(dataList, comp);
					// Covers both states: it builds the adapter if none exists, or else refreshes
					// the existing one.
					if (gridAdapter == null) {
						gridAdapter = new SelectGridViewLongSendAdapter(SelectPictureLongSendActivity.this, dataList);
						gridView.setAdapter(gridAdapter);
					} else {
						gridAdapter.notifyDataSetChanged();
					}
				} else {
					ShowHintDialog showHintDialog = new ShowHintDialog();
					showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
						@Override
						public void onClick() {
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
							intent.setData(uri);
							startActivity(intent);
							finish();
						}
					});
					showHintDialog.ShowHint("开启权限", "读取失败，是否前往手动开启读写权限", SelectPictureLongSendActivity.this, 2);
				}
				break;
			default:
				// Request codes other than 21 and 31 go to the base class.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	private void initView() {
	}

	private void initListener() {
		SelectPictureOnClckeListener clckeListener = new SelectPictureOnClckeListener();
		rlYtubtn.setOnClickListener(clckeListener);
		btnPre.setOnClickListener(clckeListener);
		btnFolder.setOnClickListener(clckeListener);
		btnTguo.setOnClickListener(clckeListener);
		btnNext.setOnClickListener(clckeListener);
		back.setOnClickListener(clckeListener);
		gridAdapter.setOnItemClickListener(new SelectGridViewLongSendAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(CompoundButton toggleButton, int position, boolean isChecked) {
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						List<String> mPermissionList = new ArrayList<>();
						String[] permissions = new String[]{Manifest.permission.CAMERA};
						// Collects only the permissions not yet granted; with CAMERA as the only
						// entry, the list ends up with zero or one element.
						for (int i = 0; i < permissions.length; i++) {
							if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
								mPermissionList.add(permissions[i]);
							}
						}
						if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
							photo();
						} else {//请求权限方法
							String[] permissionsQuset = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
							requestPermissions(permissionsQuset, REQUEST_CAREM_PERMISSIONS);
						}
					} else {
						photo();
					}
				} else {
					// Any position other than 0 hands the path of the dataList item it shows (one
					// back, past the camera cell) to the caller under "imagepath" with RESULT_OK and
					// closes this screen.
					File imageBm = new File(dataList.get(position - 1).getImagePath());
					Intent intent = new Intent();
					intent.putExtra("imagepath", dataList.get(position - 1).getImagePath());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	// 拍照方法
	public void photo() {
		// The camera is launched only when external storage is mounted; otherwise a toast is shown
		// and no intent is sent.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// App-specific pictures directory, so no extra storage permission is needed to write
			// there.
			String imageFilePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
			// File name is the 14-digit local time from year to second, plus .jpg.
			String timestamp = "/" + formatter.format(new Date()) + ".jpg";
			File imageFile = new File(imageFilePath, timestamp);
			// Saved so the camera result handler can return the path; the camera writes the image
			// to the EXTRA_OUTPUT location.
			mImagePath = imageFile.getAbsolutePath();
			imageFileUri = Uri.fromFile(imageFile);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
			startActivityForResult(intent, TAKE_PICTURE);
		} else {
			Toast.makeText(SelectPictureLongSendActivity.this, "内存卡不存在！", Toast.LENGTH_LONG).show();
		}
	}

	private boolean hasSdcard() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Shows a popup listing the buckets in contentList, placed above the view v; picking a bucket
	 * shows only that bucket's images.
	 */
	private void showFolder(View v) {
		View otherLayot = View.inflate(this, R.layout.popup_selpicture_fodler, null);
		final PopupWindow popupWindow = new PopupWindow(otherLayot,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// measure(0,0) measures with no size limits, giving the popup's natural size before it is
		// shown; this size is used to position it.
		otherLayot.measure(0, 0);
		int popupWidth = otherLayot.getMeasuredWidth();
		int popupHeight = otherLayot.getMeasuredHeight();
		int[] location = new int[2];
		// Dims the grid while the popup is open; onDismiss sets the alpha back to 1.
		gridView.setAlpha(0.5f);
		// 设置背景图片，过时方法
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// 获得位置
		v.getLocationOnScreen(location);
		otherLayot.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
		ListView listPop = (ListView) otherLayot.findViewById(R.id.lv_selepicture_popup_fodler);
		folderAdapter = new FolderAdapter(SelectPictureLongSendActivity.this, contentList);
		listPop.setAdapter(folderAdapter);
		listPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popupWindow.dismiss();
				// Replaces the grid contents instead of adding to them, then sorts newest first
				// again.
				dataList.clear();
				fodlerIndex = position;
				dataList.addAll(contentList.get(position).imageList);
				Comparator comp = new TimeComparator();// 时间排序
				Collections.sort(dataList, comp);
				gridAdapter.notifyDataSetChanged();
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				gridView.setAlpha(1);
			}
		});
		// 显示位置
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() - popupWidth, location[1] - popupHeight);
	}

	/**
	 * Any intent received only triggers a redraw of the grid from the current dataList.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		// 当接收到Intent时被调用
		@Override
		public void onReceive(Context context, Intent intent) {
			gridAdapter.notifyDataSetChanged();
		}
	};


	/**
	 * The MediaStore column holding an image's file path, used as the query projection in
	 * setCamer.
	 */
	String[] proj = {MediaStore.Images.Media.DATA};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case SELECTSTARET:
				if (resultCode == RESULT_OK) {
					// preFlag 0 means stay on this screen and redraw the grid; any other value
					// closes the picker as well.
					int flag = data.getIntExtra("preFlag", 0);
					if (flag == 0) {
						gridAdapter.notifyDataSetChanged();
					} else {
						finish();
					}
				}
				break;
			case TAKE_PICTURE:
				if (resultCode == RESULT_OK) {
					// Returns the photo file's path under the same "imagepath" key that a grid
					// pick uses, so callers handle both cases the same way.
					Intent photoResult = new Intent();
					photoResult.putExtra("imagepath", mImagePath);
					setResult(RESULT_OK, photoResult);
					finish();
				}
				break;
			// With no break, this case falls through to default, which only breaks, so no other
			// branch runs.
			case UCrop.REQUEST_CROP: {
				if (resultCode == RESULT_OK) {
					UcropRequst(data);
				}
			}
			default:
				break;
		}
	}

	// 裁剪后存储到sd卡
	private void UcropRequst(Intent data) {
		final Uri resultUri = UCrop.getOutput(data);
		// The current millisecond count is prefixed so repeated crops don't share a name, e.g. 123
		// and crop.jpg give "123_crop.jpg".
		final String fileName = String.format("%d_%s", Calendar.getInstance().getTimeInMillis(), resultUri.getLastPathSegment());
		// The cropped copy goes to the public Downloads directory, not the app's own pictures
		// directory.
		String downloadsDirectoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
		File saveFile = new File(downloadsDirectoryPath, fileName);
		FileChannel outChannel = null;
		FileOutputStream oStream = null;
		FileChannel open_channel = null;
		FileInputStream fi = null;
		try {
			fi = new FileInputStream(new File(resultUri.getPath()));
			oStream = new FileOutputStream(saveFile);
			open_channel = fi.getChannel();
			outChannel = oStream.getChannel();
			// Copies the whole file, from byte 0 through its full size, channel to channel.
			open_channel.transferTo(0, open_channel.size(), outChannel);
			Toast.makeText(SelectPictureLongSendActivity.this, "裁剪后的图片保存在：" + saveFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (outChannel != null) {
					outChannel.close();
				}
				if (oStream != null) {
					oStream.close();
				}
				if (open_channel != null) {
					open_channel.close();
				}
				if (fi != null) {
					fi.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Closes the picker whether the copy succeeded or the exception was only printed.
		finish();
	}

	private void setCamer(Uri uri) {
		// 获取选中图片的路径
		getContentResolver().query(uri, proj, null, null, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the picker with no result set; false is returned for every key, so the event
		// is reported as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return false;
	}

	/**
	 * Orders ImageItems by descending time. It is a raw Comparator that casts both arguments, so
	 * the sorted list must hold only ImageItem objects.
	 */
	public class TimeComparator implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			ImageItem ibuk1 = (ImageItem) lhs;
			ImageItem ibuk2 = (ImageItem) rhs;
			// Comparing times 3 and 8 returns 1, which puts the item with time 8 ahead of the item
			// with time 3.
			return ibuk2.time > ibuk1.time ? 1 : (ibuk2.time == ibuk1.time ? 0 : -1);
		}

	}

	/**
	 * A single handler for all buttons, dispatched on the clicked view's id.
	 */
	private class SelectPictureOnClckeListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.rl_selet_picture_ytubtn:
					// Tapping the whole row toggles the checkbox, so the row acts as its touch
					// target.
					cheYtuponit.setChecked(cheYtuponit.isChecked() ? false : true);
					if (cheYtuponit.isChecked()) {

					}
					break;
				case R.id.ibtn_selet_picture_bank:
					finish();
					break;
				case R.id.btn_selet_picture_folder:
					// The popup is anchored to the bottom bar, so it opens just above that bar.
					showFolder(rlDown);
					break;
				case R.id.btn_selet_picture_ylan://预览
					Intent intent = new Intent(SelectPictureLongSendActivity.this, PreviewActivity.class);
					// Opens the preview at index 0 in picture-preview mode; its result comes back
					// under SELECTSTARET.
					intent.putExtra("image_index", 0);
					intent.putExtra("image_falg", PreviewActivity.PICTURE_PREVIEW);
					startActivityForResult(intent, SELECTSTARET);
					break;
				case R.id.btn_selet_picture_tguo:
				// Both buttons open SendEstherActivity with opensava 0 and then close the picker
				// without setting a result.
				case R.id.btn_selet_picture_next:
					Intent intentSend = new Intent(SelectPictureLongSendActivity.this, SendEstherActivity.class);
					intentSend.putExtra("opensava", 0);
					startActivity(intentSend);
					finish();
					break;
				default:
					break;
			}
		}

	}
}
