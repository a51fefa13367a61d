/*
 * Lets the user pick photos from the device's image albums, or take a new one with the camera, and
 * collects them in the shared list Bimp.probleBitmaps. On creation the storage permission is
 * checked, and every album bucket from AlbumHelper is flattened into dataList and sorted newest
 * first for the grid. Selection edits go straight into Bimp.probleBitmaps, but a copy taken at
 * start lets back restore it. PreviewActivity is opened with request SELECTSTARET, and the camera
 * with TAKE_PICTURE. Both are handled in onActivityResult. Leaving through skip, next or a
 * captured photo returns RESULT_OK with preFlag 0.
 */
package com.mivetia.ixmelin.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.view.ViewGroup.LayoutParams;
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
import com.mivetia.ixmelin.adapter.FolderAdapter;
import com.mivetia.ixmelin.adapter.SelectGridViewAdapter;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.photoupload.AlbumHelper;
import com.mivetia.ixmelin.photoupload.Bimp;
import com.mivetia.ixmelin.photoupload.ImageBucket;
import com.mivetia.ixmelin.photoupload.ImageItem;
import com.mivetia.ixmelin.utils.BitmapUtil;
import com.mivetia.ixmelin.utils.FileSizeUtil;
import com.mivetia.ixmelin.utils.PublicWay;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Grid position 0 starts the camera, so image rows sit one place later than their dataList index.
 */
public class SelsepricProblemActivity extends BaseActivity {
	private View parentView;// 根控件
	public static final int SELECTSTARET = 1;
	private ImageView back;
	private Button btnFolder, btnNext, btnTguo, btnPre;
	private GridView gridView;
	private SelectGridViewAdapter gridAdapter;
	private AlbumHelper helper;
	private ArrayList<ImageItem> dataList;
	/**
	 * Holds the selection as it was on entry, so back and the back key can undo this screen's
	 * changes.
	 */
	private ArrayList<ImageItem> LastTemList;
	/**
	 * Static, so the folder popup and other screens read the same album buckets last loaded here.
	 */
	public static List<ImageBucket> contentList;
	public static Bitmap bitmap;
	private Intent intent;
	private CheckBox cheYtuponit;
	private PopupWindow pop;
	private FolderAdapter folderAdapter;
	private RelativeLayout rlYtubtn, rlDown;
	/**
	 * Index of the album picked in the folder popup, passed to PreviewActivity. It stays -1 while
	 * the grid shows all albums merged.
	 */
	private int fodlerIndex = -1;
	private TextView tvYtu;
	private Context mContext;
	/**
	 * 表明请求源
	 */
	private int inlaiy = 0;
	/**
	 * Redraws the grid from the current selection whenever a broadcast reaches it.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			gridAdapter.notifyDataSetChanged();
		}
	};
	private static final int REQUEST_CAREM_PERMISSIONS = 21;
	private static final String PHOTO_FILE_NAME = "send_photo.jpg";
	private static final int TAKE_PICTURE = 101;
	private static final int REQUEST_CODE_SELECT_PERMISSIONS = 31;
	/**
	 * Projection on the media "_data" column, used to test whether a camera result URI can be
	 * queried.
	 */
	String[] proj = {"_data"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parentView = getLayoutInflater().inflate(
				R.layout.activity_selsepric_problem, null);
		setContentView(parentView);
		// Registers this screen in the shared activity list.
		PublicWay.activityList.add(this);
		mContext = this;
		finds();
		initData();
		initView();
		initListener();
	}

	/**
	 * 友盟
	 */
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
		btnTguo = (Button) findViewById(R.id.btn_selet_picture_tguo);
		btnFolder = (Button) findViewById(R.id.btn_selet_picture_folder);
		rlDown = (RelativeLayout) findViewById(R.id.rl_selet_picture_down);
	}

	/**
	 * Must run after finds(), because it sets the adapter on gridView. It must also run before
	 * initListener(), which attaches a listener to gridAdapter.
	 */
	private void initData() {
		inlaiy = getIntent().getIntExtra("inlaiy", 0);
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		dataList = new ArrayList<ImageItem>();
		LastTemList = new ArrayList<ImageItem>();
		initdataList();
		// Copied after loading but before any edit, so it holds exactly the selection the screen
		// was opened with.
		LastTemList.addAll(Bimp.probleBitmaps);
		intent = getIntent();
		intent.getExtras();
		// The adapter gets both lists, so it can draw rows from dataList and check marks from the
		// shared selection.
		gridAdapter = new SelectGridViewAdapter(this, dataList,
				Bimp.probleBitmaps);
		gridView.setAdapter(gridAdapter);
	}

	/**
	 * Fills dataList only when reading is already allowed. Otherwise it asks for
	 * READ_EXTERNAL_STORAGE, the grid stays empty, and onRequestPermissionsResult loads it later.
	 */
	private void initdataList() {
		// 判断当前系统版本是否为6.0或以上，是则需要使用系统动态获取权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int hasReadStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			if (hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {
				contentList = helper.getImagesBucketList(false);
				for (int i = 0; i < contentList.size(); i++) {
					dataList.addAll(contentList.get(i).imageList);
				}
				Comparator comp = new TimeComparator();
				Collections.sort(dataList, comp);
			} else {
				requestPermissions(
						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
						REQUEST_CODE_SELECT_PERMISSIONS);
			}
		} else {
			contentList = helper.getImagesBucketList(false);
			for (int i = 0; i < contentList.size(); i++) {
				dataList.addAll(contentList.get(i).imageList);
			}
			Comparator comp = new TimeComparator();
			Collections.sort(dataList, comp);
		}
	}

	/**
	 * 时间排序
	 *
	 */
	public class TimeComparator implements Comparator {
		/**
		 * Sorts newest first. With times 100 and 200, compare(item100, item200) sees 200 > 100 and
		 * returns 1, so the 200 item comes first.
		 */
		public int compare(Object lhs, Object rhs) {
			ImageItem ibuk1 = (ImageItem) lhs;
			ImageItem ibuk2 = (ImageItem) rhs;
			return ibuk2.time > ibuk1.time ? 1
					: (ibuk2.time == ibuk1.time ? 0 : -1);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CAREM_PERMISSIONS:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					photo();
				} else {
					ShowHintDialog showHintDialog = new ShowHintDialog();
					showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
						@Override
						public void onClick() {
							Intent intent = new Intent(
									Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.fromParts("package",
									getApplicationContext()
											.getPackageName(), null);
							intent.setData(uri);
							startActivity(intent);
							finish();
						}
					});
					showHintDialog.ShowHint("开启权限", "启动失败，是否前往手动开启读写权限", this, 2);
				}
				break;
			case REQUEST_CODE_SELECT_PERMISSIONS:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Does the same loading as initdataList, which was skipped while the
					// permission was missing.
					contentList = helper.getImagesBucketList(false);
					for (int i = 0; i < contentList.size(); i++) {
						dataList.addAll(contentList.get(i).imageList);
					}
					Comparator comp = new TimeComparator();
					Collections.sort(dataList, comp);
					// The adapter normally exists already, because the request returns
					// asynchronously after initData. In that case only a redraw is needed.
					if (gridAdapter == null) {
						gridAdapter = new SelectGridViewAdapter(this, dataList,
								Bimp.probleBitmaps);
						gridView.setAdapter(gridAdapter);
					} else {
						gridAdapter.notifyDataSetChanged();
					}
				} else {
					ShowHintDialog showHintDialog = new ShowHintDialog();
					showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
						@Override
						public void onClick() {
							Intent intent = new Intent(
									Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.fromParts("package",
									getApplicationContext()
											.getPackageName(), null);
							intent.setData(uri);
							startActivity(intent);
							finish();
						}
					});
					showHintDialog.ShowHint("开启权限", "读取失败，是否前往手动开启读写权限", this, 2);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private void initView() {
		isShowOkBt();
		// Request sources 1 and 2 keep the earlier original-image choice and show its size. Any
		// other source resets the shared flag to off.
		if (inlaiy == 1 || inlaiy == 2) {
			cheYtuponit.setChecked(Bimp.ischeYutu);
			if (cheYtuponit.isChecked()) {
				tvYtu.setText("原图(" + getBitmapSize()
						+ ")");
			}
		} else {
			Bimp.ischeYutu = false;
			cheYtuponit.setChecked(false);
		}
	}

	private void initListener() {
		SelectPictureOnClckeListener clckeListener = new SelectPictureOnClckeListener();
		rlYtubtn.setOnClickListener(clckeListener);
		btnPre.setOnClickListener(clckeListener);
		btnFolder.setOnClickListener(clckeListener);
		btnTguo.setOnClickListener(clckeListener);
		btnNext.setOnClickListener(clckeListener);
		back.setOnClickListener(clckeListener);
		gridAdapter
				.setOnItemClickListener(new SelectGridViewAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(final CompoundButton toggleButton,
											int position, boolean isChecked) {
						// At the limit, a tap only deselects. The toggle is forced off, and the
						// item is removed if it was already chosen. The toast appears only when an
						// unchosen item was tapped.
						if (Bimp.probleBitmaps.size() >= (PublicWay.pronum)) {// 选择图片
							// 最大张数
							toggleButton.setChecked(false);
							if (!removeOneData(dataList
									.get(position))) {
								Toast.makeText(SelsepricProblemActivity.this,
										"超出可选图片张数", Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							if (isChecked) {
								// The isSelected guards keep the item flag and list membership in
								// step, so a repeated check or uncheck cannot add a duplicate or
								// remove a missing item.
								if (!dataList.get(position).isSelected()) {
									dataList.get(position).setSelected(true);
									Bimp.probleBitmaps.add(dataList
											.get(position));
								}
							} else {
								if (dataList.get(position).isSelected()) {
									dataList.get(position).setSelected(false);
									Bimp.probleBitmaps
											.remove(dataList.get(position));
								}
							}
							// Refreshes the counter and, when original image is on, the total size
							// label after each change.
							isShowOkBt();
							if (cheYtuponit.isChecked()) {
								tvYtu.setText("原图("
										+ getBitmapSize() + ")");
							}
						}
					}
				});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {//拍照
					// The camera is allowed only while fewer than three items are chosen.
					if (Bimp.probleBitmaps.size() < 3) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

							List<String> mPermissionList = new ArrayList<>();
							String[] permissions = new String[]
									{
											Manifest.permission.CAMERA
									};
							for (int i = 0; i < permissions.length; i++) {
								if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
									mPermissionList.add(permissions[i]);
								}
							}
							if (mPermissionList.isEmpty()) {//权限已申请
								//跳转到系统相机
								photo();
							} else {//请求权限方法
								// Only the camera permissions still missing are requested. The
								// grant result arrives under REQUEST_CAREM_PERMISSIONS.
								String[] permissionsQuset = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
								requestPermissions(permissionsQuset, REQUEST_CAREM_PERMISSIONS);
							}

						} else {
							photo();
						}
					} else {
						ShowToast.show("超过图片上限", SelsepricProblemActivity.this);
					}

				} else {//单图
					Intent intent = new Intent(SelsepricProblemActivity.this,
							PreviewActivity.class);
					// Subtracts one for the camera cell, so grid position 1 opens image 0 of the
					// folder given by fodlerIndex.
					intent.putExtra("image_index", position - 1);
					intent.putExtra("folder_index", fodlerIndex);
					intent.putExtra("image_falg", PreviewActivity.PICTURE_SEE);
					startActivityForResult(intent, SELECTSTARET);

				}
			}
		});
	}

	/**
	 * Returns true only when the item was in the selection. In that case it deselects it and
	 * updates the counter text.
	 */
	private boolean removeOneData(ImageItem imageItem) {
		if (Bimp.probleBitmaps.contains(imageItem)) {
			Bimp.probleBitmaps.remove(imageItem);
			imageItem.setSelected(false);
			btnNext.setVisibility(View.VISIBLE);
			btnNext.setText("下一步(" + Bimp.probleBitmaps.size() + "/"
					+ PublicWay.pronum + ")");
			return true;
		}
		return false;
	}

	/**
	 * With a selection, preview is enabled and next shows "count/limit", for example 2/3 when
	 * pronum is 3. Otherwise skip replaces next and preview is disabled.
	 */
	public void isShowOkBt() {
		if (Bimp.probleBitmaps.size() > 0) {
			btnPre.setEnabled(true);
			btnNext.setText("下一步(" + Bimp.probleBitmaps.size() + "/"
					+ PublicWay.pronum + ")");
			btnNext.setVisibility(View.VISIBLE);
			btnTguo.setVisibility(View.GONE);
		} else {
			btnPre.setEnabled(false);
			btnTguo.setVisibility(View.VISIBLE);
			btnNext.setVisibility(View.GONE);
			btnNext.setText("下一步(1/3)");
		}
	}

	/**
	 * 获得选中图片的大小
	 *
	 */
	private String getBitmapSize() {
		// Adds up the in-memory byte counts of the chosen bitmaps, not their file sizes. For
		// example, 1,000,000 and 2,500,000 give 3,500,000 before formatting.
		long size = 0;
		for (int i = 0; i < Bimp.probleBitmaps.size(); i++) {
			Bitmap bitmap = Bimp.probleBitmaps.get(i).getBitmap();
			size = size + bitmap.getByteCount();
		}
		return FileSizeUtil.FormetFileSize(size);
	}

	/**
	 * Needs mounted external storage. The photo goes into this app's own Pictures directory under
	 * a name built from the current time down to the second.
	 */
	public void photo() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			String imageFilePath = getExternalFilesDir(
					Environment.DIRECTORY_PICTURES).getAbsolutePath();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyyMMddHHmmss", Locale.CHINA);
			String timestamp = "/" + formatter.format(new Date()) + ".jpg";
			File imageFile = new File(imageFilePath, timestamp);// 以时间秒为文件名
			// Kept so onActivityResult can find the file when the camera returns no URI.
			mImagePath = imageFile.getAbsolutePath();
			Uri imageFileUri = Uri.fromFile(imageFile);// 获取文件的Uri
			Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
			startActivityForResult(intent1, TAKE_PICTURE);
		} else {
			Toast.makeText(this, "内存卡不存在！",
					Toast.LENGTH_LONG).show();
		}
	}

	private String mImagePath;

	private boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	private void showFolder(View v) {
		final int width;
		final int height;
		View foldlyout = View.inflate(this,
				R.layout.popup_selpicture_fodler, null);
		pop = new PopupWindow(foldlyout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Measuring with unspecified specs gives the popup's natural size before it is shown,
		// which positioning needs.
		foldlyout.measure(0, 0);
		width = foldlyout.getMeasuredWidth();
		height = foldlyout.getMeasuredHeight();
		int[] location = new int[2];
		gridView.setAlpha(0.5f);
		// A background plus outside touch lets a tap outside dismiss the popup. The dismiss
		// listener then restores the grid's full opacity.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		v.getLocationOnScreen(location);
		foldlyout.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.activity_translate_in));
		final ListView fodlerListView = (ListView) foldlyout
				.findViewById(R.id.lv_selepicture_popup_fodler);
		// Lists the same buckets loaded into contentList. A tap replaces dataList with that single
		// album, sorted newest first.
		folderAdapter = new FolderAdapter(this, contentList);
		fodlerListView.setAdapter(folderAdapter);
		fodlerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pop.dismiss();
				// 先清除掉无用的数据
				dataList.clear();
				fodlerIndex = position;
				dataList.addAll(contentList.get(position).imageList);
				Comparator comp = new TimeComparator();
				Collections.sort(dataList, comp);
				gridAdapter.notifyDataSetChanged();
			}
		});
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				gridView.setAlpha(1.0f);
			}
		});
		// Aligns the popup's right edge with the anchor's and its bottom with the anchor's top.
		// With the anchor at (0,1800) and 1080 wide, and the popup 1080 by 600, it opens at
		// (0,1200).
		pop.showAtLocation(v, Gravity.NO_GRAVITY, location[0]
				+ v.getWidth() - width, location[1] - height);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case SELECTSTARET:
				if (resultCode == RESULT_OK) {
					// A preFlag of 0 from the preview means stay and refresh. Any other value
					// clears the original-image flag and closes this screen.
					int flag = data.getIntExtra("preFlag", 0);
					if (flag == 0) {
						isShowOkBt();
						gridAdapter.notifyDataSetChanged();
					} else {
						Bimp.ischeYutu = false;
						finish();
					}
				}
				break;
			case TAKE_PICTURE:
				if (resultCode == Activity.RESULT_OK) {
					String path;
					// When the camera returns a URI, it is queried first. If no cursor comes back,
					// BitmapUtil derives another URI before resolving the file path.
					if (data != null && data.getData() != null) {
						Uri uri = data.getData();
						ContentResolver cr = this.getContentResolver();
						Cursor cursor = cr.query(uri, proj, null, null, null);
						if (cursor == null) {
							uri = BitmapUtil.getUri(this, data);
						} else {
							cursor.close();
						}
						path = BitmapUtil.getFilePathByFileUri(this, uri);
					} else {
						// Without returned data, the path chosen in photo() is used.
						path = mImagePath;
						Uri.parse(mImagePath);
					}
					if (helper == null)
						helper = AlbumHelper.getHelper();
					ImageItem imageItem = new ImageItem();
					imageItem.setImagePath(path);
					imageItem.setSelected(true);
					// The captured photo is added already selected, and the screen closes at once
					// with the same result as next.
					Bimp.probleBitmaps.add(imageItem);
					Intent intentrest = new Intent();
					intentrest.putExtra("preFlag", 0);
					setResult(RESULT_OK, intentrest);
					finish();
				}
		}
	}

	private void setCamer(Uri u) {
		ContentResolver cr = this.getContentResolver();
		cr.query(u, proj, null, null, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Puts back the entry snapshot, discarding every pick made here.
			Bimp.probleBitmaps.clear();
			Bimp.probleBitmaps.addAll(LastTemList);
			finish();
		}
		return false;
	}

	private class SelectPictureOnClckeListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ibtn_selet_picture_bank:
					// Same undo as the back key: the selection goes back to what it was on entry.
					Bimp.probleBitmaps.clear();
					Bimp.probleBitmaps.addAll(LastTemList);
					finish();
					break;
				case R.id.btn_selet_picture_tguo:
				case R.id.btn_selet_picture_next:
					// Skip and next both keep the current selection and report preFlag 0 to the
					// caller.
					Intent intentrest = new Intent();
					intentrest.putExtra("preFlag", 0);
					setResult(RESULT_OK, intentrest);
					finish();
					break;
				case R.id.btn_selet_picture_ylan:
					Intent intent = new Intent(SelsepricProblemActivity.this,
							PreviewActivity.class);
					// Preview mode starts at the first chosen image, unlike a grid tap, which
					// opens a position in the folder.
					intent.putExtra("image_index", 0);
					intent.putExtra("image_falg",
							PreviewActivity.PICTURE_PREVIEW);
					startActivityForResult(intent, SELECTSTARET);
					break;
				case R.id.rl_selet_picture_ytubtn:
					// Flips the checkbox from the row's click, then mirrors the state into
					// Bimp.ischeYutu for other screens.
					cheYtuponit.setChecked(!cheYtuponit.isChecked());
					if (cheYtuponit.isChecked()) {
						tvYtu.setText("原图("
								+ getBitmapSize() + ")");
						Bimp.ischeYutu = true;
					} else {
						tvYtu.setText("原图");
						Bimp.ischeYutu = false;
					}
					break;
				case R.id.btn_selet_picture_folder:
					// Anchored to the bottom bar, so the popup opens just above it.
					showFolder(rlDown);
					break;
				default:
					break;
			}
		}

	}

}
