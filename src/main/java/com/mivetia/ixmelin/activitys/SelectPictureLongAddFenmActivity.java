/*
 * Lets the user pick one cover image for a long post, either from the device albums or by taking a
 * new photo, and hands its file path back to the calling screen as the "addfenm" result extra.
 * onCreate looks up the views and then loads the album data. On Android 6.0 and later it first
 * asks for storage read permission. It then hides the multi-select controls and attaches the
 * listeners. Grid cell 0 opens the camera, and any other cell returns the image at that position
 * minus one. The folder popup replaces the grid contents with one album, and each permission
 * result resumes the action that was waiting for it: the camera or the album load.
 */
package com.mivetia.ixmelin.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.FolderAdapter;
import com.mivetia.ixmelin.adapter.SelectGridViewLongSendAdapter;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.photoupload.AlbumHelper;
import com.mivetia.ixmelin.photoupload.ImageBucket;
import com.mivetia.ixmelin.photoupload.ImageItem;
import com.mivetia.ixmelin.utils.ShowHintDialog;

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
 * 长文封面：从相册选一张或拍一张，路径放在 "addfenm" 里返回给 SendLongActivity。
 * 与 SelectPictureLongSendActivity（正文插图）同一个布局，第0格是拍照。
 */
public class SelectPictureLongAddFenmActivity extends BaseActivity {

    /**
     * TAKE_PICTURE tags the camera activity's result. The two permission codes tell
     * onRequestPermissionsResult whether to resume photo() or loadAlbum().
     */
    private static final int TAKE_PICTURE = 101; // 拍照
    private static final int REQUEST_CAREM_PERMISSIONS = 21;
    private static final int REQUEST_CODE_SELECT_PERMISSIONS = 31;

    private SelectGridViewLongSendAdapter gridAdapter;
    private GridView gridView;
    private ImageView back;
    private Button btnPre, btnFolder, btnTguo, btnNext;
    private RelativeLayout rlDown, rlYtubtn;
    private FolderAdapter folderAdapter;
    private AlbumHelper helper;
    /**
     * Album buckets from AlbumHelper. The list stays empty until loadAlbum runs, so the folder
     * popup lists nothing before storage permission is granted. Its order is the row order of the
     * popup, so popup positions index straight into it.
     */
    private List<ImageBucket> contentList = new ArrayList<>();
    /**
     * Images currently shown by the grid, newest first. It is cleared and refilled in place, and
     * each change is followed by notifyDataSetChanged on the adapter built over it.
     */
    private ArrayList<ImageItem> dataList = new ArrayList<>();
    /**
     * Set just before the camera is launched and read back in onActivityResult, because the camera
     * writes to this path rather than returning the image in the result intent.
     */
    private String mImagePath;// 拍照的照片的存储位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture_long_send);
        // Order matters: initData needs gridView from finds(), and initListener needs the
        // gridAdapter created in initData.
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
        back = (ImageView) findViewById(R.id.ibtn_selet_picture_bank);
        btnPre = (Button) findViewById(R.id.btn_selet_picture_ylan);
        gridView = (GridView) findViewById(R.id.gv_selpict_image);
        btnNext = (Button) findViewById(R.id.btn_selet_picture_next);
        btnTguo = (Button) findViewById(R.id.btn_selet_picture_tguo);
        btnFolder = (Button) findViewById(R.id.btn_selet_picture_folder);
        rlDown = (RelativeLayout) findViewById(R.id.rl_selet_picture_down);
    }

    private void initData() {
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        gridAdapter = new SelectGridViewLongSendAdapter(this, dataList);
        gridView.setAdapter(gridAdapter);
        // Runtime permission is requested only from API 23 (M). On older versions the album loads
        // at once. When permission is requested, loading waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_SELECT_PERMISSIONS);
        } else {
            loadAlbum();
        }
    }

    /**
     * 所有相册的照片，新的在前
     */
    private void loadAlbum() {
        // Flattens every bucket into one list so the grid shows photos from all albums together,
        // then sorts them newest first.
        contentList = helper.getImagesBucketList(false);
        dataList.clear();
        for (int i = 0; i < contentList.size(); i++) {
            dataList.addAll(contentList.get(i).imageList);
        }
        Collections.sort(dataList, new TimeComparator());
        gridAdapter.notifyDataSetChanged();
    }

    private void initView() {
        // 封面只选一张：没有预览、原图、下一步和跳过
        btnPre.setVisibility(View.GONE);
        rlYtubtn.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        btnTguo.setVisibility(View.GONE);
    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolder(rlDown);
            }
        });
        // Checkbox toggles reported by the adapter are ignored here. A cover is chosen only
        // through the grid's item click below.
        gridAdapter.setOnItemClickListener(new SelectGridViewLongSendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CompoundButton toggleButton, int position, boolean isChecked) {
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第0格是拍照，其余格子比 dataList 的下标大1
                if (position == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAREM_PERMISSIONS);
                    } else {
                        photo();
                    }
                } else {
                    // Example: tapping cell 3 returns dataList.get(2), the third image in the
                    // current view.
                    backFenm(dataList.get(position - 1).getImagePath());
                }
            }
        });
    }

    /**
     * 把封面图片的路径交回 SendLongActivity
     */
    private void backFenm(String path) {
        // The path travels under the key "addfenm". Finishing right away means a single tap
        // completes the selection.
        Intent intent = new Intent();
        intent.putExtra("addfenm", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    // 拍照方法
    public void photo() {
        // Goes ahead only when external storage is mounted. Otherwise it shows a toast and the
        // camera is not opened.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String imageFilePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            // The file name is a yyyyMMddHHmmss timestamp plus ".jpg", placed in the app's own
            // external Pictures directory.
            File imageFile = new File(imageFilePath, formatter.format(new Date()) + ".jpg");
            mImagePath = imageFile.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
            startActivityForResult(intent, TAKE_PICTURE);
        } else {
            Toast.makeText(this, "内存卡不存在！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns a path only when the camera reported success and the file really exists. A
        // cancelled capture leaves the user on the grid with nothing returned.
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK && mImagePath != null
                && new File(mImagePath).exists()) {
            backFenm(mImagePath);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes this screen did not issue are passed to the superclass untouched.
        if (requestCode != REQUEST_CAREM_PERMISSIONS && requestCode != REQUEST_CODE_SELECT_PERMISSIONS) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty grantResults array counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_CAREM_PERMISSIONS) {
                photo();
            } else {
                loadAlbum();
            }
        } else {
            // 拒绝后可以去系统设置里手动打开
            ShowHintDialog showHintDialog = new ShowHintDialog();
            // On denial, a hint dialog offers to open this app's system settings page. Choosing it
            // also closes this screen, so the user comes back to it after enabling the permission.
            showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                    startActivity(intent);
                    finish();
                }
            });
            // The message text depends on which of the two requests was denied.
            showHintDialog.ShowHint("开启权限", requestCode == REQUEST_CAREM_PERMISSIONS
                    ? "启动失败，是否前往手动开启读写权限" : "读取失败，是否前往手动开启读写权限", this, 2);
        }
    }

    private void showFolder(View v) {
        View otherLayot = View.inflate(this, R.layout.popup_selpicture_fodler, null);
        final PopupWindow popupWindow = new PopupWindow(otherLayot,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // measure(0, 0) measures with no size limits, which gives the layout's natural width and
        // height for positioning it before it is shown.
        otherLayot.measure(0, 0);
        int popupWidth = otherLayot.getMeasuredWidth();
        int popupHeight = otherLayot.getMeasuredHeight();
        int[] location = new int[2];
        // Dims the grid while the popup is open. The dismiss listener restores full opacity.
        gridView.setAlpha(0.5f);
        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the popup or the back key close it, which in turn fires the dismiss listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        v.getLocationOnScreen(location);
        otherLayot.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
        ListView listPop = (ListView) otherLayot.findViewById(R.id.lv_selepicture_popup_fodler);
        folderAdapter = new FolderAdapter(this, contentList);
        listPop.setAdapter(folderAdapter);
        listPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // 只显示这个相册的照片
                dataList.clear();
                dataList.addAll(contentList.get(position).imageList);
                Collections.sort(dataList, new TimeComparator());
                gridAdapter.notifyDataSetChanged();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                gridView.setAlpha(1);
            }
        });
        // Places the popup right-aligned with v and directly above it, at x = left + width -
        // popupWidth and y = top - popupHeight. Example: v at (0, 1700) with width 1080 and a
        // measured 1080 by 500 popup gives (0, 1200).
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() - popupWidth, location[1] - popupHeight);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without calling setResult, so the caller gets RESULT_CANCELED and
        // no path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 新的照片排在前面
     */
    private class TimeComparator implements Comparator<ImageItem> {
        @Override
        public int compare(ImageItem lhs, ImageItem rhs) {
            // Sorts in descending order of time. With lhs.time 5 and rhs.time 9 it returns 1,
            // which puts lhs after rhs so the newer item comes first. Equal times return 0.
            return rhs.time > lhs.time ? 1 : (rhs.time == lhs.time ? 0 : -1);
        }
    }
}
