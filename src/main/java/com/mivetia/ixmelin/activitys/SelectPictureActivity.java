/*
 * An Android screen for picking pictures from the device's image buckets into the shared list
 * Bimp.tempSelectBitmap, capped at PublicWay.num items, with a camera shortcut, a folder filter
 * popup, a preview and an "original image" toggle kept in Bimp.ischeYutu. onCreate calls finds,
 * initData, initView and initListener in that order. The selection present on entry is copied to
 * LastTemList so that back can restore it. The next and skip buttons leave the selection in Bimp
 * and move on. The camera and preview screens report back through onActivityResult, with the
 * request codes defined at the top of the class.
 */
package com.mivetia.ixmelin.activitys;

import android.Manifest;
import android.content.BroadcastReceiver;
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
import android.util.Log;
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
 * Most state lives in static fields of Bimp and PublicWay, so the selection made here outlives
 * this activity and is read by the screens it opens.
 */
public class SelectPictureActivity extends BaseActivity {

    /**
     * Request code for PreviewActivity, used by both the grid tap and the preview button; the
     * result is handled in onActivityResult through the preFlag extra.
     */
    public static final int SELECTSTARET = 1;
    private static final int TAKE_PICTURE = 101;
    private static final String PHOTO_FILE_NAME = "send_photo.jpg";
    /**
     * Permission request code (31), matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_SELECT_PERMISSIONS = 0x1f;

    /**
     * Stays -1 while the grid shows the merged list of all buckets; set to the chosen bucket index
     * by the folder popup and passed to the preview as folder_index.
     */
    private int fodlerIndex = -1;
    /**
     * Public and static, so the bucket list outlives this instance; the folder popup adapter and
     * the folder click handler index into it.
     */
    public static List<ImageBucket> contentList;
    /**
     * Mutated in place with clear/addAll and then followed by notifyDataSetChanged, never
     * replaced, because the grid adapter was built from this instance.
     */
    private ArrayList<ImageItem> dataList;               //存放全部图片数据的list
    /**
     * Snapshot of Bimp.tempSelectBitmap taken in initData before any change here; back and the
     * back button copy it back.
     */
    private ArrayList<ImageItem> LastTemList;             //用现退出后还原
    private SelectGridViewAdapter gridAdapter;
    private FolderAdapter folderAdapter;

    private AlbumHelper helper;
    private Intent intent;
    private PopupWindow pop;
    private Context mContext;
    private String mImagePath;          //拍照图片的本地路径
    private View parentView;
    /**
     * Read from the "inlaiy" extra, defaulting to 0; a value of 1 restores the original-image
     * toggle in initView and sends next to SendEstherActivity instead of
     * SendUublishArticleActivity.
     */
    private int inlaiy=0;

    public static Bitmap bitmap;
    //控件定义
    private TextView back, tvYtu;        //返回按钮和版头
    private RelativeLayout rlDown;      //底部模块
    private Button btnPre, btnNext, btnTguo;        //预览，下一步，跳过
    private GridView gridView;           //gv
    private Button btnFolder;        //图片文件夹
    private RelativeLayout rlYtubtn;      //原图按钮
    private CheckBox cheYtuponit;   //原图按钮图标


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(
                R.layout.activity_select_picture, null);
        setContentView(parentView);
        // Registered in the shared activity list, so other code holding that list can reach this
        // screen.
        PublicWay.activityList.add(this);
        mContext = this;
        // The camera app can cause this activity to be recreated; without restoring the path
        // chosen in photo(), onActivityResult would have no file path when the camera returns no
        // data.
        if (savedInstanceState != null) {
            mImagePath = savedInstanceState.getString("mImagePath");
        }

        // Order matters: initData needs gridView from finds, and initListener calls
        // setOnItemClickListener on the gridAdapter that initData creates.
        finds();
        initData();
        initView();
        initListener();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mImagePath", mImagePath);
    }

    /**
     * 控件的初始化
     */
    private void finds() {
        rlYtubtn = (RelativeLayout) findViewById(R.id.rl_selet_picture_ytubtn);
        cheYtuponit = (CheckBox) findViewById(R.id.che_selet_picture_ytu_point);
        tvYtu = (TextView) findViewById(R.id.tv_selet_picture_ytu);
        back = (TextView) findViewById(R.id.ibtn_selet_picture_bank);
        btnPre = (Button) findViewById(R.id.btn_selet_picture_ylan);
        gridView = (GridView) findViewById(R.id.gv_selpict_image);
        btnNext = (Button) findViewById(R.id.btn_selet_picture_next);
        btnTguo = (Button) findViewById(R.id.btn_selet_picture_tguo);
        btnFolder = (Button) findViewById(R.id.btn_selet_picture_folder);
        rlDown = (RelativeLayout) findViewById(R.id.rl_selet_picture_down);
    }

    /**
     * 数据的初始化
     */
    private void initData() {

        inlaiy=getIntent().getIntExtra("inlaiy",0);

        // Shared helper, initialised with the application context so it does not hold on to this
        // activity.
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());

        dataList = new ArrayList<>();
        LastTemList = new ArrayList<>();

        // On API 23+ without permission this only starts a request and leaves dataList empty;
        // onRequestPermissionsResult fills it later.
        initdataList();

        // Copied before the user can change anything, so the snapshot equals the selection the
        // caller passed in.
        LastTemList.addAll(Bimp.tempSelectBitmap); //用现退出后还原

        intent = getIntent();
        intent.getExtras();
        // The adapter receives both the visible images and the live shared selection list.
        gridAdapter = new SelectGridViewAdapter(this, dataList,Bimp.tempSelectBitmap);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * 遍历本地文件系统。
     */
    private void initdataList() {
        // Runtime permission only exists from API 23; older versions load the buckets directly.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            int hasReadStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

            if (hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {
                // Flattens every bucket's imageList into dataList, then sorts the list newest
                // first with TimeComparator.
                contentList = helper.getImagesBucketList(false);
                for (int i = 0; i < contentList.size(); i++) {
                    dataList.addAll(contentList.get(i).imageList);
                }
                Comparator comp = new TimeComparator();
                Collections.sort(dataList, comp);
            }else{
                // Asynchronous; the answer arrives in onRequestPermissionsResult with
                // REQUEST_CODE_SELECT_PERMISSIONS.
                requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
                        REQUEST_CODE_SELECT_PERMISSIONS);
            }
        }else{
            contentList = helper.getImagesBucketList(false);
            for (int i = 0; i < contentList.size(); i++) {
                dataList.addAll(contentList.get(i).imageList);
            }
            Comparator comp = new TimeComparator();
            Collections.sort(dataList, comp);
        }
    }
    /**
     * 对6.0的权限申请结果进行回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_SELECT_PERMISSIONS:
                // An empty grantResults array (request interrupted) is treated like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    contentList = helper.getImagesBucketList(false);
                    for (int i = 0; i < contentList.size(); i++) {
                        dataList.addAll(contentList.get(i).imageList);
                    }
                    Comparator comp = new TimeComparator();
                    Collections.sort(dataList, comp);
                    // initData has normally created the adapter by now, so this usually only
                    // notifies it; the null branch keeps the callback from failing if it has not.
                    if (gridAdapter == null){
                        gridAdapter = new SelectGridViewAdapter(this, dataList,Bimp.tempSelectBitmap);
                        gridView.setAdapter(gridAdapter);
                    }else {
                        gridAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On denial a hint dialog is shown; its confirm action opens this app's system
                    // settings page and closes the picker.
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", SelectPictureActivity.this.getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            SelectPictureActivity.this.startActivity(intent);
                            SelectPictureActivity.this.finish();
                        }
                    });
                    showHintDialog.ShowHint("开启权限",
                            "读取失败，是否前往手动开启读写权限", SelectPictureActivity.this, 2);
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }




    /**
     * 版本界面的初始化
     */
    private void initView() {
        //判断加载界面OK按钮加载与否
        isShowOkBt();

        // A value of 1 keeps the caller's original-image choice and shows the total size; any
        // other value resets the shared flag to false.
        if (inlaiy==1){
            cheYtuponit.setChecked(Bimp.ischeYutu);
            if (cheYtuponit.isChecked()){
                tvYtu.setText("原图("+getBitmapSize()+")");
            }
        }else{
            Bimp.ischeYutu = false;
            cheYtuponit.setChecked(Bimp.ischeYutu);
        }
    }

    /**
     * 监听
     */
    private void initListener() {
        SelectPictureOnClckeListener clckeListener = new SelectPictureOnClckeListener();
        rlYtubtn.setOnClickListener(clckeListener);
        btnPre.setOnClickListener(clckeListener);
        btnFolder.setOnClickListener(clckeListener);
        btnTguo.setOnClickListener(clckeListener);
        btnNext.setOnClickListener(clckeListener);
        back.setOnClickListener(clckeListener);
        //gv下面的勾选按钮图片转换
        gridAdapter.setOnItemClickListener(new SelectGridViewAdapter.OnItemClickListener() {
            public void onItemClick(CompoundButton toggleButton, int position, boolean isChecked) {
                // At the limit every tap is forced back to unchecked; an already selected item is
                // still removed, so deselecting works. With num 9 and 9 selected, tapping a
                // selected image leaves 8, while tapping a new one shows the over-limit toast.
                if (Bimp.tempSelectBitmap.size() >= PublicWay.num) {
                    toggleButton.setChecked(false);
                    if (!removeOneData(dataList.get(position))) {
                        Toast.makeText(SelectPictureActivity.this, "超出可选图片张数", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //判断是否在数组中
                    if (isChecked) {
                        // The contains check keeps the same item from being added twice.
                        if (!Bimp.tempSelectBitmap.contains(dataList.get(position)))
                            Bimp.tempSelectBitmap.add(dataList.get(position));

                    } else {
                        if (Bimp.tempSelectBitmap.contains(dataList.get(position))) {
                            Bimp.tempSelectBitmap.remove(dataList.get(position));
                        }
                    }
                    // Refreshes the button counts and, when the original-image toggle is on, the
                    // total size shown beside it.
                    isShowOkBt();
                    if (cheYtuponit.isChecked()){
                        tvYtu.setText("原图("+getBitmapSize()+")");
                    }
                }
            }
        });
        //gv跳转到大图预览界面
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid position 0 is the camera cell and compares against a fixed 9 rather than
                // PublicWay.num; other positions are shifted by one, so tapping position 3 opens
                // the preview at image_index 2.
                if (position == 0) {
                    if (Bimp.tempSelectBitmap.size() < 9) {
                        photo();
                    }else{
                        ShowToast.show("超过图片上限",SelectPictureActivity.this);
                    }
                } else {
                    Intent intent = new Intent(SelectPictureActivity.this, PreviewActivity.class);
                    intent.putExtra("image_index", position - 1);
                    intent.putExtra("folder_index", fodlerIndex);
                    intent.putExtra("image_falg", PreviewActivity.PICTURE_SEE);
                    startActivityForResult(intent, SELECTSTARET);
                }
            }

        });
    }


    /**
     * 判断是否在数组里面如果有就删除，并判断，判断btnOk是否显示
     */

    private boolean removeOneData(ImageItem imageItem) {
        // Returns true only when the item was selected and has been removed, then updates the next
        // label, for example "下一步(8/9)" after going from 9 to 8 with num 9.
        if (Bimp.tempSelectBitmap.contains(imageItem)) {
            Bimp.tempSelectBitmap.remove(imageItem);
            btnNext.setVisibility(View.VISIBLE);
            btnNext.setText("下一步(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
            return true;
        }
        return false;
    }


    /**
     * 判断OK按钮是否显示
     */

    public void isShowOkBt() {
        // With a selection, preview is enabled and next shows the count while skip is hidden; with
        // none, the reverse, and the label falls back to fixed text.
        if (Bimp.tempSelectBitmap.size() > 0) {
            btnPre.setEnabled(true);
            btnNext.setText("下一步(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
            btnNext.setVisibility(View.VISIBLE);
            btnTguo.setVisibility(View.GONE);
        } else {
            btnPre.setEnabled(false);
            btnTguo.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.GONE);
            btnNext.setText("下一步(1/9)");
        }
    }
    /**
     * 获取选中大小
     */
    private String getBitmapSize() {
        // Adds up getByteCount of each selected item's in-memory bitmap, which is the pixel buffer
        // size, not the file size on disk, and formats the total with FileSizeUtil.
        long size = 0;
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            Bitmap bitmap = Bimp.tempSelectBitmap.get(i).getBitmap();
            size += bitmap.getByteCount();
        }
        return FileSizeUtil.FormetFileSize(size);
    }
    /**
     * 弹出拍照Activity
     */
    public void photo() {

        // Capture is offered only when external storage is mounted; otherwise a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String imageFilePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();    //本地文件目录是: /storage/sdcard0/Android/data/<application package>/files/Pictures
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            // The pattern yyyyMMddHHmmss gives a 14-digit name, so two shots in the same second
            // would share a file name.
            String imageName = "/" + formatter.format(new Date()) + ".jpg";
            File imageFile = new File(imageFilePath, imageName);         //图片对象
            // Kept in the field so onActivityResult can use it when the camera returns no data,
            // and so onSaveInstanceState can save it.
            mImagePath = imageFile.getAbsolutePath();                  //图片地址
            Uri imageFileUrl = Uri.fromFile(imageFile);                 //转换成Url

            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT asks the camera app to write the full image to this file.
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUrl);
            startActivityForResult(imageCaptureIntent, TAKE_PICTURE);
        } else {
            Toast.makeText(this, "内存卡不存在！", Toast.LENGTH_LONG).show();
        }

    }

    private boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 弹出选择文件夹窗口
     *
     * @param v
     */
    private void showFolder(View v) {

        View otherLayot = View.inflate(this,
                R.layout.popup_selpicture_fodler, null);
        final PopupWindow popupWindow = new PopupWindow(otherLayot,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Measuring with zero (UNSPECIFIED) specs gives the layout's natural size, used below to
        // place the popup.
        otherLayot.measure(0, 0);
        int popupWidth = otherLayot.getMeasuredWidth();
        int popupHeight = otherLayot.getMeasuredHeight();
        int[] location = new int[2];

        // The grid is dimmed while the popup is open; the dismiss listener restores full opacity.
        gridView.setAlpha(0.5f);
        // 设置popWindow的背景，点击外部可消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 获取按钮的所在地址
        v.getLocationOnScreen(location);
        otherLayot.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.activity_translate_in));
        ListView listPop = (ListView) otherLayot
                .findViewById(R.id.lv_selepicture_popup_fodler);
        folderAdapter = new FolderAdapter(this, contentList);
        listPop.setAdapter(folderAdapter);
        listPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Choosing a folder replaces the grid contents with that bucket's images, sorted
                // newest first, and records the index for the preview.
                popupWindow.dismiss();
                dataList.clear();
                fodlerIndex = index;
                dataList.addAll(contentList.get(index).imageList);
                Comparator comp = new TimeComparator();
                Collections.sort(dataList, comp);
                gridAdapter.notifyDataSetChanged();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                gridView.setAlpha(1.0f);
            }
        });
        // 显示popWindow
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() - popupWidth, location[1] - popupHeight);
    }


    /**
     * 结果接受
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SELECTSTARET:
                if (resultCode == RESULT_OK) {
                    // A preFlag of 0 (also the default) returns to selecting and refreshes the
                    // grid and buttons; any other value clears the original-image flag and closes
                    // this screen.
                    int flag = data.getIntExtra("preFlag", 0);
                    if (flag == 0) {
                        isShowOkBt();
                        gridAdapter.notifyDataSetChanged();
                    }else {
                        Bimp.ischeYutu = false;
                        finish();
                    }
                }
                break;

            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    String imagePath = "";
                    // Some camera apps return a content Uri. If querying it for the DATA column
                    // gives no cursor, a Uri is rebuilt through BitmapUtil, and either way the
                    // file path is resolved from the Uri.
                    if (data != null && data.getData() != null) {
                        Uri uris = data.getData();
                        Cursor cursor = getContentResolver().query(uris, proj, null, null, null);
                        if (null == cursor) {
                            uris = BitmapUtil.getUri(this, data);
                        } else {
                            cursor.close();
                        }
                        imagePath = BitmapUtil.getFilePathByFileUri(this, uris);
                    } else {
                        // No Uri came back, so the path chosen in photo() is used.
                        imagePath = mImagePath;
                        Uri.parse(mImagePath);
                    }
                    if (helper == null){
                        helper = AlbumHelper.getHelper();
                    }
                    // The new photo is appended to the shared selection already marked selected,
                    // and the flow goes straight to SendEstherActivity whatever the inlaiy value.
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImagePath(imagePath);
                    imageItem.setSelected(true);
                    Bimp.tempSelectBitmap.add(imageItem);
                    Intent intentSend = new Intent(SelectPictureActivity.this, SendEstherActivity.class);
                    startActivity(intentSend);
                    finish();
                }
                break;

            default:
                break;

        }
    }

    //--------------查询图片路径所用的列----------------
    String[] proj = {MediaStore.Images.Media.DATA};

    private void setCamer(Uri uri) {
        getContentResolver().query(uri, proj, null, null, null);
    }


    //--------------广播接收者-----------------------//
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 更新界面
            gridAdapter.notifyDataSetChanged();
        }
    };


    /**
     * 监听返回按钮，当按下返回按钮就还原已选图片并销毁当前Activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back discards this screen's changes by restoring the snapshot taken in initData before
        // closing.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Bimp.tempSelectBitmap.clear();
            Bimp.tempSelectBitmap.addAll(LastTemList);
            SelectPictureActivity.this.finish();
        }
        return false;
    }

    /**
     * 按时间排序
     */

    public class TimeComparator implements Comparator {
        /**
         * Sorts by time, newest first: compare(item with time 5, item with time 9) returns 1, so
         * the item with time 9 comes first; equal times return 0.
         */
        public int compare(Object ibuk1, Object ibuk2) {
            ImageItem itemIbuk1 = (ImageItem) ibuk1;
            ImageItem itemIbuk2 = (ImageItem) ibuk2;
            if (itemIbuk2.time > itemIbuk1.time) {
                return 1;
            } else if (itemIbuk2.time == itemIbuk1.time) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * 监听类
     */
    private class SelectPictureOnClckeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //文件夹
                case R.id.btn_selet_picture_folder:
                    showFolder(rlDown);
                    break;
                //原图
                case R.id.rl_selet_picture_ytubtn:
                    // The whole row acts as the toggle, so the checkbox state is flipped here and
                    // mirrored into Bimp.ischeYutu, and the label shows the size only while the
                    // toggle is on.
                    cheYtuponit.setChecked(!cheYtuponit.isChecked());
                    if (cheYtuponit.isChecked()) {
                        tvYtu.setText("原图(" + getBitmapSize() + ")");
                        Bimp.ischeYutu = true;
                    } else {
                        tvYtu.setText("原图");
                        Bimp.ischeYutu = false;
                    }
                    break;
                case R.id.ibtn_selet_picture_bank: {
                    //返回上一级页面
                    Bimp.tempSelectBitmap.clear();
                    Bimp.tempSelectBitmap.addAll(LastTemList);
                    SelectPictureActivity.this.finish();
                    break;
                }
                //下一步
                case R.id.btn_selet_picture_tguo:
                // Skip and next share one path; the selection stays in Bimp for the next screen,
                // which is chosen by inlaiy and opened with opensava set to 0.
                case R.id.btn_selet_picture_next:
                    //到下一步界面
                    Log.i("oye","inlayo"+inlaiy);
                    if (inlaiy==1){
                        Intent intentSend = new Intent(SelectPictureActivity.this, SendEstherActivity.class);
                        intentSend.putExtra("opensava", 0);
                        startActivity(intentSend);
                        finish();
                    }else {
                        Log.i("oye","inlayo"+inlaiy);
                        Intent intentlong = new Intent(SelectPictureActivity.this, SendUublishArticleActivity.class);
                        intentlong.putExtra("opensava", 0);
                        startActivity(intentlong);
                        finish();
                    }
                    break;
                //预览
                case R.id.btn_selet_picture_ylan:
                    // Previews the current selection from its first item; the result comes back
                    // under SELECTSTARET like a grid preview.
                    Intent intent = new Intent(SelectPictureActivity.this,PreviewActivity.class);
                    intent.putExtra("image_index",0);
                    intent.putExtra("image_falg", PreviewActivity.PICTURE_PREVIEW);
                    startActivityForResult(intent,SELECTSTARET);
                    break;
            }
        }
    }
}
