/*
 * Lets the user pick one video from the device, or record a new one, and then opens
 * SendVidioActivity. After read-storage permission is available, a worker thread loads the video
 * list through VideoProvider and posts a message to a Handler created on the main thread, which
 * builds the grid and closes the progress dialog. Checking a tile stores that video's path, size
 * and duration in the static Vidio holder. That holder is the state the bottom buttons, the record
 * entry and the next screen all go by. Grid cell 0 starts recording once camera, audio and write
 * permissions are granted, so checkbox positions are offset by one into the video list.
 */
package com.mivetia.ixmelin.activitys;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.FolderAdapter;
import com.mivetia.ixmelin.adapter.SelectVidioAdapter;
import com.mivetia.ixmelin.bean.VidioData;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.photoupload.AlbumHelper;
import com.mivetia.ixmelin.photoupload.ImageBucket;
import com.mivetia.ixmelin.photoupload.ImageItem;
import com.mivetia.ixmelin.photoupload.Vidio;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.DensityUtil;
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

/**
 * 视频选择
 */

public class SelectVidioActivity extends BaseActivity {

    private Context mContext;
    private ImageView back;                     //返回按钮
    /**
     * Created on the main thread just before each load starts, so handleMessage, and with it
     * initBitmapList, runs on the UI thread even though the message is sent from the worker
     * thread.
     */
    private Handler handler;
    private Button btnNext;                     // 下一步
    private FolderAdapter folderAdapter;        // 相册展示
    private ArrayList<ImageItem> LastTemList;
    private TextView tvYtu;                     // 预览
    private ArrayList<ImageItem> dataList;
    private Button btnPre;                      //预览
    private CheckBox cheYtuponit;
    private int fodlerIndex = -1;
    private AlbumHelper helper;
    private GridView gridView;                  //图片gridview
    private PopupWindow pop;
    public static List<ImageBucket> contentList;
    private RelativeLayout rlYtubtn;
    private Button btnFolder;
    private RelativeLayout rlDown;
    public static final int SELECTSTARET = 1;
    private Intent intent;
    private View parentView;
    /**
     * Request code that onActivityResult matches to hand a capture result to chuliUri.
     */
    private static final int VIDEO_WITH_CAMERA = 2;
    public static Bitmap bitmap;
    private String mImagePath;
    private int inlaiy = 0;
    private Button btnTguo;
    private static final String PHOTO_FILE_NAME = "send_photo.jpg";
    private SelectVidioAdapter gridAdapter;
    private List<VidioData> listImage = new ArrayList<>();
    private static final int TAKE_PICTURE = 101;

    /**
     * Redraws the grid from the adapter's current data on any intent it receives; it needs
     * gridAdapter, which exists only after initBitmapList has run.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            gridAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Videos from VideoProvider, filled on the worker thread; checkbox position p reads entry p -
     * 1, because cell 0 is the record entry.
     */
    private List<Video> listVideos;
    /**
     * Request code for the camera, audio and write permissions that recording needs; answered in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAREM_PERMISSIONS = 21;

    /**
     * Request code for the read-storage permission that loading the grid needs.
     */
    private static final int REQUEST_CODE_SELECT_PERMISSIONS = 31;

    private List<Video> bmapList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(R.layout.activity_select_vidio, null);
        setContentView(parentView);
        PublicWay.activityList.add(this);
        mContext = this;
        finds();
        initData();
        initView();
        initListener();
    }

    /**
     * Umeng analytics session timing, kept paired with the call in onPause.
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

    ///依赖ID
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
        // Clears any selection left in the static Vidio holder before the grid is built, so no
        // earlier choice carries over.
        Vidio.remevVidio();
        initdataList();				// 创建gridview的数据
    }

    /**
     * 下标按钮显示
     */
    public void isShowOkBt() {
        // With no path, or a path of only spaces, preview is disabled and the skip button replaces
        // the finish button; with a path set, the finish button shows and skip hides.
        if(Vidio.getVidio() == null || "".equals(Vidio.getVidio().replace(" ", ""))){
            btnPre.setEnabled(false);
            btnTguo.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.GONE);
            btnNext.setText("完成");

        }else {
            btnPre.setEnabled(true);
            btnNext.setText("完成");
            btnNext.setVisibility(View.VISIBLE);
            btnTguo.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the grid once the worker thread has loaded the list, wiring the checkbox handler for
     * selection and the cell handler for recording; the progress dialog shown before the load is
     * dismissed here.
     */
    private void initBitmapList(){
        gridAdapter = new SelectVidioAdapter(SelectVidioActivity.this,bmapList);
        gridAdapter.setOnItemClickListener(new SelectVidioAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CompoundButton view, int position, boolean isChecked) {//视频地址路径

                Log.i("oye","position:" + position);
               // Only one video may be selected: Vidio.isChe marks an existing choice, so a second
               // check is refused and its box is unticked again.
               if(isChecked){
                   if(Vidio.isChe){
                       ShowToast.show("最多只能选择一个视频",SelectVidioActivity.this);
                       view.setChecked(false);

                   }else {
                       // Videos larger than 19922944 (19 × 1024 × 1024) are rejected and unticked,
                       // so a file of exactly that size still passes.
                       if(listVideos.get(position - 1).getSize() > 19922944){
                           ShowToast.show("视频过大，请重新选择视频",SelectVidioActivity.this);
                           view.setChecked(false);
                       }else {
                           // The chosen path, size and duration go into static fields rather than
                           // an intent, and isChe is set to block further checks.
                           Vidio.setvidio(listVideos.get(position - 1).getPath());
                           Vidio.setSize(listVideos.get(position - 1).getSize());
                           Vidio.setDuration(listVideos.get(position - 1).getDuration());
                           Vidio.setIsChe(true);
                       }
                   }
               }else {
                   // Unticking clears the stored selection, whichever tile was unticked.
                   Vidio.remevVidio();
               }
                // Runs after every check change, including refused ones, so the bottom buttons
                // always match what Vidio holds.
                isShowOkBt();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only cell 0 reacts to taps, and it starts recording; it is refused while a video
                // is already selected, so recording never replaces a choice silently.
                if(position == 0){
                    if(Vidio.isChe){
                        ShowToast.show("最多只能选择一个视频",SelectVidioActivity.this);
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
     * On Android 6.0 and later, collects only the permissions still missing and requests just
     * those. When none are missing, it opens RecordVideoActivity straight away; older versions
     * grant at install and skip the check.
     */
    private void LoadVidio(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();

            String[] permissions =
                    {
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            // Empty means all three are already granted; otherwise the answer comes back through
            // onRequestPermissionsResult with REQUEST_CAREM_PERMISSIONS.
            if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                Intent intent = new Intent(this, RecordVideoActivity.class);
                startActivity(intent);
            } else {//请求权限方法
                String[] permissionsQuset = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
                requestPermissions(permissionsQuset, REQUEST_CAREM_PERMISSIONS);
            }
        } else {
            Intent intent = new Intent(this, RecordVideoActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Starts the system video recorder, whose result comes back to onActivityResult under
     * VIDEO_WITH_CAMERA.
     */
    private void startRandreVideo(){
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Uri.fromFile(createMediaFile());

        // MediaStore duration limit is in seconds, so recordings stop at 20 seconds.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.5);
        startActivityForResult(intent, VIDEO_WITH_CAMERA);
    }

    /**
     * Starts loading only when read storage is allowed; without it, loading resumes from
     * onRequestPermissionsResult once the user grants it.
     */
    private void initdataList() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {
                DialgoPressUtils.show(this);
                // Must be assigned before the thread starts, because getContentProvider sends to
                // this handler at the end of the worker thread.
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        initBitmapList();
                    }
                };
                // The media query runs off the UI thread; its result reaches the grid only through
                // the handler above.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getVitbo();
                    }
                }).start();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE_SELECT_PERMISSIONS);
            }
        } else {
            DialgoPressUtils.show(this);
            handler = new Handler() {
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
        // Shown while nothing is selected; opens the send screen with opensava 0 and closes this
        // one, leaving Vidio empty.
        btnTguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Intent intentlong = new Intent(SelectVidioActivity.this, SendVidioActivity.class);
                    intentlong.putExtra("opensava",0);
                    startActivity(intentlong);
                    SelectVidioActivity.this.finish();

            }
        });
        // Shown once a video is selected; the selection reaches the next screen through the static
        // Vidio holder, and only opensava 0 goes in the intent.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intentlong = new Intent(SelectVidioActivity.this, SendVidioActivity.class);
                intentlong.putExtra("opensava",0);
                startActivity(intentlong);
                SelectVidioActivity.this.finish();

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SelectVidioActivity.this.finish();
            }
        });
    }

    /**
     * True only for MEDIA_MOUNTED, so storage mounted read-only counts as absent.
     */
    private boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    //////  读
    private void getVitbo() {
        // Describes the external video table sorted by display name; the list itself is loaded by
        // getContentProvider.
        String [] projection ={
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
        };
        String orderBy = MediaStore.Video.Media.DISPLAY_NAME;
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        getContentProvider(uri, projection,orderBy);
    }
    /**
     * Runs on the worker thread: loads the list, shares it as both listVideos and bmapList, then
     * posts message 1 so the grid is built on the main thread.
     */
    public void getContentProvider(Uri uri,String [] projection,String orderBy){
        AbstructProvider provider = new VideoProvider(this);
        listVideos = provider.getList();
        // Both fields refer to the same list, so the adapter and the checkbox handler see the same
        // entries and order.
        bmapList = listVideos;

        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);

    }

    /**
     * Returns null when no frame can be decoded; otherwise it center-crops to width by height, and
     * OPTIONS_RECYCLE_INPUT frees the first, full-size bitmap.
     */
    public Bitmap getVideoThumbnail(String videoPath, int width, int height,
                                    int kind) {
        // 获取视频的缩略图
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled captures and other request codes are ignored; any exception while handling the
        // result, such as null data, is caught and only logged.
        if(resultCode == RESULT_OK && requestCode == VIDEO_WITH_CAMERA){
            try{
                Uri uri = data.getData();
                chuliUri(uri);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the last entry VideoProvider returns as the new recording, stores its size, duration,
     * path and an 85dp square thumbnail in Vidio, then opens the send screen and finishes.
     */
    private void chuliUri(Uri uri) {

        AbstructProvider provider = new VideoProvider(this);
        long minTime = 0;
        int cur = 0;
        // With an empty list, cur is -1 and the get calls below throw, which the catch in
        // onActivityResult absorbs, so this screen stays open.
        cur = provider.getList().size() - 1;
        for (int i = 0; i < provider.getList().size() ;i++){
            if(minTime > provider.getList().get(i).getTime()){
                minTime = provider.getList().get(i).getTime();
            }
        }
        Vidio.setSize(provider.getList().get(cur).getSize());
        Vidio.setDuration(provider.getList().get(cur).getDuration());
        Vidio.setvidio(provider.getList().get(cur).getPath());
        // MICRO_KIND requests the smallest system thumbnail, which getVideoThumbnail then crops to
        // 85dp by 85dp in pixels for this screen's density.
        Vidio.setBimpDtata(getVideoThumbnail(provider.getList().get(cur).getPath(),
                DensityUtil.dip2px(this,85),DensityUtil.dip2px(this,85),MediaStore.Images.Thumbnails.MICRO_KIND));
        Intent intentlong = new Intent(this, SendVidioActivity.class);
        intentlong.putExtra("opensava",0);
        startActivity(intentlong);
        finish();
    }

    /**
     * Returns null when external storage is not mounted or the Movies/CameraDemo folder cannot be
     * created. Otherwise it only names a file there and does not create it.
     */
    private File createMediaFile(){
        if(!hasSdcard()) {
            return null;
        }
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),"CameraDemo");
        if(!mediaStorageDir.exists()){
            if(!mediaStorageDir.mkdirs()){
                return null;
            }
        }

        File mediaFile;

        // Timestamped to the second, so two calls within the same second produce the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String prefix = "VID_";
        String suffix = ".mp4";
        mediaFile = new File(mediaStorageDir+ File.separator + prefix + timeStamp +suffix);
        return mediaFile;
    }


    /**
     * An empty result array counts as not granted, as Android reports when a permission request is
     * interrupted; one denial makes the whole set fail.
     */
    private boolean isAllGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request code repeats the step that was waiting for permission; on denial, a hint
        // dialog offers to open the system settings page for this app.
        switch (requestCode) {
            case REQUEST_CAREM_PERMISSIONS:
                // All of camera, audio and write access must be granted before recording opens.
                if (isAllGranted(grantResults)) {
                    Intent intent = new Intent(this, RecordVideoActivity.class);
                    startActivity(intent);
                } else {
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    // Confirming opens this app's details page in system settings and closes this
                    // screen, so the user comes back to a fresh screen.
                    showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            finish();
                        }
                    });
                    showHintDialog.ShowHint("开启权限", "启动失败，是否前往手动开启读写权限", this, 2);
                }
                break;
            case REQUEST_CODE_SELECT_PERMISSIONS:
                // Same load sequence as the granted path in initdataList: dialog, the handler, then
                // the background query, which builds the grid on the main thread through it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DialgoPressUtils.show(this);
                    handler = new Handler() {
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
                } else {
                    // Without read access the grid cannot load, so the same settings offer is
                    // shown with a read-failure message.
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            finish();
                        }
                    });
                    showHintDialog.ShowHint("开启权限", "读取失败，是否前往手动开启读写权限", this, 2);
                }
                break;
            default:
                // Request codes not handled here go to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
