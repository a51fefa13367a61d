/*
 * Lets the user pick one chat image from the device's photo albums or take one with the camera,
 * then hands it to the chat send path. AlbumHelper supplies image buckets that are merged and
 * sorted newest-first into dataList, which backs the grid, while picked items collect in
 * chaDataLsit, which drives the button states, the original-size label, preview and sending.
 * Sending reads the active network's address, packs it into an int with ipToInt and passes it with
 * the user id and image path to ChatSendUtil.getTonken. A camera shot takes the same route and
 * closes the screen at once. onCreate must bind views first, then build the data and adapter, then
 * attach listeners to that adapter.
 */
package com.mivetia.ixmelin.activitys;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.FolderAdapter;
import com.mivetia.ixmelin.adapter.SelectGridChatViewAdapter;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.photoupload.AlbumHelper;
import com.mivetia.ixmelin.photoupload.ImageBucket;
import com.mivetia.ixmelin.photoupload.ImageItem;
import com.mivetia.ixmelin.utils.BitmapUtil;
import com.mivetia.ixmelin.utils.ChatSendUtil;
import com.mivetia.ixmelin.utils.FileSizeUtil;
import com.mivetia.ixmelin.utils.ModleIPUtil;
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

import org.json.JSONObject;

public class ChatPicterActivity extends BaseActivity {
    private CheckBox cheYtuponit;
    private TextView tvYtu;
    /**
     * Images currently shown in the grid; it is refilled in place when a folder is picked, so the
     * adapter built on this same list instance only needs notifyDataSetChanged.
     */
    private ArrayList<ImageItem> dataList;
    private ImageView back;
    private Button btnPre;
    public static int CODE_SEND_PICTER = 1;
    private SelectGridChatViewAdapter gridAdapter;
    private GridView gridView;
    public static Bitmap bitmap;
    private AlbumHelper helper;
    private Button btnTguo;
    private View parentView;
    private Button btnFolder;
    private RelativeLayout rlYtubtn;
    private RelativeLayout rlDown;
    private Context mContext;
    private PopupWindow pop;
    private FolderAdapter folderAdapter;
    /**
     * Request code for PreviewChatActivity; its result is handled in the SELECTSTARET case of
     * onActivityResult.
     */
    public static final int SELECTSTARET = 1;
    /**
     * Bucket position chosen in the folder popup, sent to the preview as "folder_index"; -1 means
     * the merged list of all buckets is showing.
     */
    private int fodlerIndex = -1;
    private int userid;
    private int ip;//ip的long类型  同服务器一致
    private String token;//文件的token  用于上传七牛用的
    public static Handler handlerSendPicter;
    private Intent intent;
    private SharedPreferences preferences; // 存储服务器发过来的信息
    private SharedPreferences userPreferences; //sp--保存用户的信息
    private String st;
    /**
     * Images the user has picked; getTonken and sendPicter read its first entry, and the grid
     * checkbox handler keeps it to at most one entry.
     */
    private ArrayList<ImageItem> chaDataLsit;
    /**
     * The two permission request codes must differ so that onRequestPermissionsResult can tell a
     * camera grant from a storage grant.
     */
    private final static int REQUEST_CAREM_PERMISSIONS = 21;
    private final static int TAKE_PICTURE = 101;
    private static final int REQUEST_CODE_SELECT_PERMISSIONS = 0x1f;
    private static final String PHOTO_FILE_NAME = "send_photo.jpg";
    /**
     * Absolute path that photo() gives the camera as its output file; onActivityResult falls back
     * to it when the camera returns no data Uri.
     */
    private String mImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(R.layout.activity_chat_picter, null);
        setContentView(parentView);
        PublicWay.activityList.add(this);
        mContext = this;
        // finds must run before initData because initData sets the adapter on gridView, and
        // initListener must run last because it registers on that adapter.
        finds();
        initData();
        initView();
        initHandler();
        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计页面   为了方便统计分析
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计页面   为了方便统计分析
        MobclickAgent.onPause(this);
    }

    private void initHandler() {
    }

    /**
     * 是需findivewById的view*/
    private void finds() {
        rlYtubtn = (RelativeLayout) findViewById(R.id.rl_selet_picture_ytubtn);
        cheYtuponit = (CheckBox) findViewById(R.id.che_selet_picture_ytu_point);
        tvYtu = (TextView) findViewById(R.id.tv_selet_picture_ytu);
        back = (ImageView) findViewById(R.id.ibtn_selet_picture_bank);
        btnPre = (Button) findViewById(R.id.btn_selet_picture_ylan);
        gridView = (GridView) findViewById(R.id.gv_selpict_image);
        btnTguo = (Button) findViewById(R.id.btn_selet_picture_tguo);
        btnFolder = (Button) findViewById(R.id.btn_selet_picture_folder);
        rlDown = (RelativeLayout) findViewById(R.id.rl_selet_picture_down);
    }

    /**
     * 拿到数据   还有sd卡上面的数据
     */
    private void initData() {
        //SharedPreferences  取出存储在本地的数据
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE);
        // -1 is kept when no account id is stored; it is later passed as is to
        // ChatSendUtil.getTonken.
        userid = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");

        helper = AlbumHelper.getHelper();
        // The helper is given the application context rather than the activity, so it does not
        // hold on to this screen.
        helper.init(getApplicationContext());
        dataList = new ArrayList<ImageItem>();
        chaDataLsit = new ArrayList<>();
        initdataList();
        //Intent  的extra
        intent = getIntent();
        intent.getExtras();
        // On Android 6.0+ without storage permission, dataList is still empty here;
        // onRequestPermissionsResult fills this same list later and refreshes the adapter.
        gridAdapter = new SelectGridChatViewAdapter(this, dataList);
        gridView.setAdapter(gridAdapter);

    }

    private void initdataList() {
        // 6.0 及以上获取数据   需要自己给权限 直接这样拿 闪退
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0动态获取权限
            int hasReadStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            // The bucket list is only read once READ_EXTERNAL_STORAGE is granted; otherwise
            // loading is deferred to the REQUEST_CODE_SELECT_PERMISSIONS case of
            // onRequestPermissionsResult.
            if (hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {
                //获取文件夹 有没有图片的  contentList
                contentList = helper.getImagesBucketList(false);
                // Flattens every bucket's imageList into one list, so an image is shown once for
                // each bucket that holds it.
                for (int i = 0; i < contentList.size(); i++) {
                    dataList.addAll(contentList.get(i).imageList);
                }
                //将list进行排序  让他先后顺序
                Comparator comp = new TimeComparator();
                Collections.sort(dataList, comp);

            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_SELECT_PERMISSIONS);
            }
        } else {
            //获取文件夹 有没有图片的  contentList
            contentList = helper.getImagesBucketList(false);
            for (int i = 0; i < contentList.size(); i++) {
                dataList.addAll(contentList.get(i).imageList);
            }
            //将list进行排序  让他先后顺序
            Comparator comp = new TimeComparator();
            Collections.sort(dataList, comp);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Camera permission result: a grant opens the camera straight away, and a denial shows
            // a dialog whose confirm action opens this app's system settings page and closes the
            // screen.
            case REQUEST_CAREM_PERMISSIONS: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    photo();
                } else {
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                        @Override
                        public void onClick() {
                            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            // The "package" scheme Uri with this app's package name points the
                            // settings intent at this app's details page.
                            Uri packageUri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            localIntent.setData(packageUri);
                            startActivity(localIntent);
                            finish();
                        }
                    });
                    showHintDialog.ShowHint("开启权限", "启动失败，是否前往手动开启读写权限", this, 2);
                }
                break;
            }
            case REQUEST_CODE_SELECT_PERMISSIONS: {
                // Repeats the load done in initdataList, now that the storage permission is
                // granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //获取文件夹 有没有图片的  contentList
                    contentList = helper.getImagesBucketList(false);
                    for (int i = 0; i < contentList.size(); i++) {
                        dataList.addAll(contentList.get(i).imageList);
                    }
                    //将list进行排序  让他先后顺序
                    Comparator comp = new TimeComparator();
                    Collections.sort(dataList, comp);
                    // The adapter normally exists by now, because initData created it right after
                    // asking for permission; the null check only covers a result arriving before
                    // that.
                    if (gridAdapter == null) {
                        gridAdapter = new SelectGridChatViewAdapter(ChatPicterActivity.this, dataList);
                        gridView.setAdapter(gridAdapter);
                    } else {
                        gridAdapter.notifyDataSetChanged();
                    }
                } else {
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                        @Override
                        public void onClick() {
                            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri packageUri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            localIntent.setData(packageUri);
                            startActivity(localIntent);
                            finish();
                        }
                    });
                    showHintDialog.ShowHint("开启权限", "读取失败，是否前往手动开启读写权限", this, 2);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //datalist进行排序  按时间倒序
    public class TimeComparator implements Comparator {
        public int compare(Object arg0, Object arg1) {
            ImageItem ibuk1 = (ImageItem) arg0;
            ImageItem ibuk2 = (ImageItem) arg1;
            // Sorts by time in descending order, so the newest image comes first: for times 9 and
            // 5, compare(5, 9) returns 1 and the item with time 9 goes first; equal times return 0
            // and keep their order.
            return ibuk2.time > ibuk1.time ? 1 : (ibuk2.time == ibuk1.time ? 0 : -1);
        }
    }

    /**
     * 根据选中数量设置按钮状态
     */
    private void initView() {
        isShowOkBt();
    }

    /**
     * 监听   方法在下面
     */
    private void initListener() {
        //点击注册监听  在最下面
        SelectPictureOnClckeListener clckeListener = new SelectPictureOnClckeListener();
        rlYtubtn.setOnClickListener(clckeListener);
        btnPre.setOnClickListener(clckeListener);
        btnFolder.setOnClickListener(clckeListener);
        btnTguo.setOnClickListener(clckeListener);
        back.setOnClickListener(clckeListener);
        /*这是在SelectGridChatViewAdapter里自定义的接口*/
        gridAdapter.setOnItemClickListener(new SelectGridChatViewAdapter.OnItemClickListener() {
            /**点击选择框回调*/
            @Override
            public void onItemClick(CompoundButton toggleButton, int position, boolean isChecked) {
                // Checking a box while chaDataLsit already holds an image reverts the check, so
                // this path never holds more than one picked image.
                if (isChecked) {
                    //选择的
                    if (chaDataLsit.size() > 0) {
                        toggleButton.setChecked(false);
                        // removeOneData is called on the tapped item; if that item was not in
                        // chaDataLsit it returns false and the "too many pictures" toast is shown.
                        if (!removeOneData(dataList.get(position))) {
                            Toast.makeText(ChatPicterActivity.this, "超出可选图片张数", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    } else {
                        // The isSelected test keeps an item from being added to chaDataLsit twice
                        // if the callback fires again for an already selected item.
                        if (!dataList.get(position).isSelected()) {
                            dataList.get(position).setSelected(true);
                            chaDataLsit.add(dataList.get(position));
                        }
                    }
                } else {
                    // Unchecking clears the flag and removes the item only if it was selected, so
                    // a duplicate uncheck callback changes nothing.
                    if (dataList.get(position).isSelected()) {
                        dataList.get(position).setSelected(false);
                        chaDataLsit.remove(dataList.get(position));
                    }
                }
                Log.i("oye", chaDataLsit.size() + "::" + dataList.get(position).isSelected());
                isShowOkBt();
                //选了原图时  显示大小
                if (cheYtuponit.isChecked()) {
                    tvYtu.setText("原图(" + getBitmapSize() + ")");
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid position 0 is the camera tile, and image tiles are shifted by one, which is
                // why the preview gets position - 1 as its index.
                if (position == 0) {
                    // The camera opens only while nothing is picked, which matches the one-image
                    // limit of the checkbox handler.
                    if (chaDataLsit.size() < 1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            List<String> mPermissionList = new ArrayList<>();
                            String[] permissions = new String[]{
                                    Manifest.permission.CAMERA};
                            // Collects only the permissions not yet granted, so requestPermissions
                            // is called just for those; an empty list means the camera can open at
                            // once.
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
                        ShowToast.show("超过图片上限", ChatPicterActivity.this);
                    }

                } else {
                    Intent _intent = new Intent(ChatPicterActivity.this, PreviewChatActivity.class);
                    _intent.putExtra("image_index", position - 1);
                    // fodlerIndex tells the preview which list the index belongs to: -1 for the
                    // merged list, or a bucket position after a folder pick.
                    _intent.putExtra("folder_index", fodlerIndex);
                    _intent.putExtra("image_falg", PreviewChatActivity.PICTURE_SEE);
                    startActivityForResult(_intent, SELECTSTARET);
                }
            }
        }); //点击图片见大图
    }

    /**
     * 从已选列表中移除图片  不在列表中返回false
     */
    private boolean removeOneData(ImageItem imageItem) {
        // Relies on ImageItem equality for contains and remove; on removal the send button is
        // re-enabled, and the caller returns before isShowOkBt runs.
        if (chaDataLsit.contains(imageItem)) {
            chaDataLsit.remove(imageItem);
            btnTguo.setEnabled(true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置图片够了  可以去发出去
     */
    public void isShowOkBt() {
        // Preview and send are enabled only with at least one picked image, which keeps
        // getTonken's chaDataLsit.get(0) from running on an empty list when the send button is
        // clicked.
        if (chaDataLsit.size() > 0) {
            btnPre.setEnabled(true);
            btnTguo.setEnabled(true);
        } else {
            btnPre.setEnabled(false);
            btnTguo.setEnabled(false);
        }
    }

    /**
     * 将ip转成long  空口服务器要long型的ip
     */
    public static int ipToInt(String strIp) {
        // Packs a dotted IPv4 string into one int, with the first octet in the top byte; the
        // result wraps to a negative number when the first octet is 128 or more.
        int[] ip = new int[4];
        // 先找到IP地址字符串中.的位置
        int position1 = strIp.indexOf(".");
        int position2 = strIp.indexOf(".", position1 + 1);
        int position3 = strIp.indexOf(".", position2 + 1);
        // 将每个.之间的字符串转换成整型
        ip[0] = Integer.valueOf(strIp.substring(0, position1));
        ip[1] = Integer.valueOf(strIp.substring(position1 + 1, position2));
        ip[2] = Integer.valueOf(strIp.substring(position2 + 1, position3));
        ip[3] = Integer.valueOf(strIp.substring(position3 + 1));
        return (ip[0] << 24) + (ip[1] << 16) + (ip[2] << 8) + ip[3];
    }

    /**
     * 以下信息是讯取七牛的token所需的     在工具中
     */
    private void getTonken() {
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        // The first picked image's path is used both as the name and again as the next argument to
        // ChatSendUtil.getTonken.
        String name = chaDataLsit.get(0).getImagePath();
        // With no active network, ip is left as it was (0 if it was never set), and the request is
        // still sent.
        if (info != null) {
            String ipstr = ModleIPUtil.getId(info, this);
            ip = ipToInt(ipstr);
        }
        ChatSendUtil.getTonken(userid, ip, name, name, 1);

    }

    /**
     * 以下信息是讯取七牛信息    在工具中
     */
    private void sendPicter(String key) {
        // Uploads the first picked image's file through the Qiniu UploadManager with a null key
        // and the token field.
        Configuration config = new Configuration.Builder().build();
        UploadManager uploadManager = new UploadManager(config);
        String data = chaDataLsit.get(0).getImagePath();
        Log.i("qiniu", "key" + data);

        //data,key,token,
        uploadManager.put(data, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // The completion handler only logs success or the error and the response; nothing
                // on screen changes.
                if (info.isOK()) {
                    Log.i("qiniu", "ok");
                } else {
                    Log.i("qiniu", "Upload Fail,\r\n " + info.error);
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            }
        }, null);
    }

    /**
     * 计算bitmap大小
     */
    private String getBitmapSize() {
        String size;
        long total = 0;
        // Adds up the in-memory byte counts (getByteCount) of each picked bitmap, not the size of
        // the files on disk, and formats the total with FileSizeUtil.FormetFileSize.
        for (int i = 0; i < chaDataLsit.size(); i++) {
            Bitmap bitmap = chaDataLsit.get(i).getBitmap();
            total += bitmap.getByteCount();
        }
        size = FileSizeUtil.FormetFileSize(total);
        return size;
    }

    /**
     * Image buckets loaded from AlbumHelper; they feed dataList, the folder popup and the folder
     * pick. Being static, the field is shared by every instance of this activity.
     */
    public static List<ImageBucket> contentList;

    /**
     * 相机响应
     */
    public void photo() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断内存卡是否存在
            // The photo is written to the app's own external Pictures directory, named after the
            // current time to the second, for example 20240101120000.jpg.
            String imageFilePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            String timestamp = "/" + formatter.format(new Date()) + ".jpg";
            File imageFile = new File(imageFilePath, timestamp);
            // The path is stored before the camera starts so onActivityResult can find the file
            // when the camera returns no data Uri.
            mImagePath = imageFile.getAbsolutePath();
            //拍照  并存储到手机
            Uri imageFileUri = Uri.fromFile(imageFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
            startActivityForResult(intent, TAKE_PICTURE);
        } else {
            Toast.makeText(this, "内存卡不存在！", Toast.LENGTH_LONG).show();
        }
    }

    private boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 展示文件夹
     */
    private void showFolder(View v) {
        View otherLayot = View.inflate(this, R.layout.popup_selpicture_fodler, null);
        // The popup is full width and as tall as its content; measure(0, 0) gets that natural
        // height before it is shown, since the popup is placed from it.
        final PopupWindow popupWindow = new PopupWindow(otherLayot, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        otherLayot.measure(0, 0);
        final int popupWidth = otherLayot.getMeasuredWidth();
        final int popupHeight = otherLayot.getMeasuredHeight();
        final int[] location = new int[2];
        // The grid is dimmed while the popup is open, and the dismiss listener below sets it back
        // to full opacity.
        gridView.setAlpha(0.5f);

        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        v.getLocationOnScreen(location);


        otherLayot.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
        final ListView listPop = (ListView) otherLayot.findViewById(R.id.lv_selepicture_popup_fodler);
        {
            folderAdapter = new FolderAdapter(this, contentList);
            listPop.setAdapter(folderAdapter);
        }
        listPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Picking a folder replaces the grid contents with that bucket's images, sorted
                // newest first, and records the bucket position in fodlerIndex for the preview.
                dataList.clear();
                fodlerIndex = position;
                dataList.addAll(contentList.get(position).imageList);
                //将list进行排序  让他先后顺序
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

        // Places the popup so its right edge lines up with the anchor's right edge and its bottom
        // sits at the anchor's top, so it opens just above rlDown.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() - popupWidth, location[1] - popupHeight);

    }

    /**
     * 接收回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SELECTSTARET:
                if (resultCode == RESULT_OK) {
                    // preFlag 0 means the user came back from the preview to keep choosing, so
                    // buttons and grid are refreshed; any other value closes this screen and
                    // clears the original-size box first.
                    int flag = data.getIntExtra("preFlag", 0);
                    if (flag == 0) {
                        isShowOkBt();
                        gridAdapter.notifyDataSetChanged();
                    } else {
                        cheYtuponit.setChecked(false);
                        finish();
                    }
                }
                break;
            case TAKE_PICTURE://拍照的回调
                if (resultCode == RESULT_OK) {
                    String imagePath;
                    Uri uri = null;
                    // When the camera returns a content Uri, it is checked with a query on the
                    // DATA column; a null cursor makes BitmapUtil.getUri build the Uri from the
                    // intent instead, and the path is then read from that Uri.
                    if (data != null && data.getData() != null) {
                        uri = data.getData();
                        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                        if (cursor == null) {
                            uri = BitmapUtil.getUri(this, data);
                        } else {
                            cursor.close();
                        }
                        imagePath = BitmapUtil.getFilePathByFileUri(this, uri);
                    } else {
                        // No data Uri means the camera wrote to the EXTRA_OUTPUT file set in
                        // photo(), so the stored path is used.
                        imagePath = mImagePath;
                        Uri.parse(mImagePath);
                    }
                    if (helper == null) {
                        helper = AlbumHelper.getHelper();
                    }
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImagePath(imagePath);
                    imageItem.setSelected(true);
                    // The shot is added as a selected item and sent right away through
                    // ChatSendUtil.getTonken, using the same network address step as getTonken,
                    // and then the screen closes without going back to the grid.
                    chaDataLsit.add(imageItem);
                    ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connectMgr.getActiveNetworkInfo();
                    if (info != null) {
                        String ipstr = ModleIPUtil.getId(info, this);
                        ip = ipToInt(ipstr);
                    }
                    ChatSendUtil.getTonken(userid, ip, imagePath, imagePath, 1);//发送
                    finish();
                }
        }
    }

    /**
     * Projection of the image file path column, used to check the camera's returned Uri in
     * onActivityResult.
     */
    String[] proj = {MediaStore.Images.Media.DATA};

    private void setCamer(Uri _uri) {
        Cursor cursor = getContentResolver().query(_uri, proj, null, null, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly; the method returns false for every key, back included,
        // and never calls super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Refreshes the grid whenever this receiver gets a broadcast, without reloading dataList.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 刷新图片
            gridAdapter.notifyDataSetChanged();
        }
    };

    private class SelectPictureOnClckeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_selet_picture_ytubtn:
                    //原图按钮
                    cheYtuponit.setChecked(cheYtuponit.isChecked() ? false : true);
                    if (cheYtuponit.isChecked()) {
                        tvYtu.setText("原图(" + getBitmapSize() + ")");
                    } else {
                        tvYtu.setText("原图");
                    }
                    break;
                case R.id.ibtn_selet_picture_bank:
                    //回到主页面
                    finish();
                    break;
                case R.id.btn_selet_picture_next:
                // Both ids start sending; getTonken needs at least one picked image, which
                // isShowOkBt ensures by only enabling the send button when one exists.
                case R.id.btn_selet_picture_tguo:
                    //图片传出
                    getTonken();
                    break;
                case R.id.btn_selet_picture_ylan:
                    //预览
                    Intent _intent = new Intent(ChatPicterActivity.this, PreviewChatActivity.class);
                    // Index -1 with PICTURE_PREVIEW opens the preview on the picked images rather
                    // than on one grid position.
                    _intent.putExtra("image_index", -1);
                    _intent.putExtra("image_falg", PreviewChatActivity.PICTURE_PREVIEW);
                    startActivityForResult(_intent, SELECTSTARET);
                    break;
                case R.id.btn_selet_picture_folder:
                    //展示文件夹
                    showFolder(rlDown);
                    break;
            }
        }
    }
}
