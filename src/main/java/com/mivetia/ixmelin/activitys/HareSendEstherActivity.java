/*
 * Runs the screen for composing a post from a title, body text, the images held in the shared
 * Bimp.tempH5 list and an optional picked location. The send button stays enabled only while the
 * body has text or at least one image is present, and it is re-checked on each edit, adapter
 * callback and return to the screen. Pressing send calls initTwit, which packs the inputs into a
 * placeholder TwitterTetrunData and stores it with Bimp.setCheTwir, then starts MainActivity.
 * Contact names and a location come back from ContactsListActivity and PointListActivity through
 * startActivityForResult, routed by the request codes declared below. Leaving through the back
 * button or the Back key asks for confirmation first, and onDestroy empties Bimp.tempH5.
 */
package com.mivetia.ixmelin.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.GridSendEstherAdapterH5;
import com.mivetia.ixmelin.bean.PointData;
import com.mivetia.ixmelin.bean.TwitterAttachMents;
import com.mivetia.ixmelin.bean.TwitterContentInfoData;
import com.mivetia.ixmelin.bean.TwitterImg;
import com.mivetia.ixmelin.bean.TwitterPropertyInfoData;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.photoupload.AlbumHelper;
import com.mivetia.ixmelin.photoupload.Bimp;
import com.mivetia.ixmelin.photoupload.ImageBucket;
import com.mivetia.ixmelin.photoupload.ImageItem;
import com.mivetia.ixmelin.sqlitebean.UserSendWitter;
import com.mivetia.ixmelin.utils.PositionUtis;
import com.mivetia.ixmelin.utils.ShowHintDialog;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * h5分享发送页
 *
 */
public class HareSendEstherActivity extends BaseActivity {
    /**定位*/
    public LocationClient mLocationClient = null;
    /**相册*/
    private AlbumHelper helper;
    /**
     * Request codes matched in onActivityResult: 1 when the @ icon opens the contact list, 2 when
     * an "@" typed into the body opens it, 3 for the location picker.
     */
    public static final int SEND_CONTSTLIST_START = 1;
    public static final int SEND_CONTSTLIST_START_TEXT = 2;
    public static final int SEND_POINTLIST_STAER = 3;
    /**返回*/
    private ImageButton ibtnCanla;
    /**下一步*/
    private Button btnNext;
    /**标题*/
    private EditText edTitle;
    /**内容*/
    private EditText edConten;
    /**@*/
    private ImageView ivCall;
    private GridView gridView;
    private GridSendEstherAdapterH5 gridSendEstherAdapter;
    public static List<ImageBucket> contentList = new ArrayList<ImageBucket>();
    private ArrayList<ImageItem> dataList;
    /**位置*/
    private LinearLayout llPonit;
    private TextView tvAddres;
    /**选的位置的经纬度，没选时为 null*/
    private String longitude, latitude;
    /**底部栏，标题获得焦点时隐藏*/
    private RelativeLayout rlSendwon;
    private ScrollView scrollView;
    /**sql*/
    private SQLiteDatabase db;
    private SharedPreferences preferences, userPreferences;
    private int userId, opensava;
    private String st;
    /**屏蔽空格和换行*/
    private InputFilter filter =new InputFilter() {
        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {

            // The whole inserted chunk is compared, so only a chunk that is exactly one space or
            // one newline is dropped (returning "" replaces it). Returning null keeps the input as
            // typed. A pasted "a b" is not equal to " ", so its space stays.
            if(charSequence.toString().contentEquals(" ")||charSequence.toString().contentEquals("\n"))
                return "";
            else
                return null;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hare_send_esther);
        // The order matters: finds binds the view fields every later step reads. initData must
        // create the grid adapter before initListener calls setListener on it, and initView's
        // isEnlbelSend needs both the body field and the button.
        finds();
        initData();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so the analytics session covers exactly the
        // time this screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Each view field stays null until this lookup runs, so it has to come first in onCreate.
     */
    private void finds() {
        //标题
        ibtnCanla = (ImageButton) findViewById(R.id.ibtn_send_bank);
        btnNext = (Button) findViewById(R.id.btn_send_estger_next);
        //编辑内容
        edTitle = (EditText) findViewById(R.id.ed_send_esther_title);
        edConten = (EditText) findViewById(R.id.ed_send_esther_conten);
        gridView = (GridView) findViewById(R.id.gv_send_esther_img);
        //底部栏
        rlSendwon = (RelativeLayout) findViewById(R.id.ll_send_esther_dwon);
        //@
        ivCall = (ImageView) findViewById(R.id.iv_dyna_srun_call);
        //位置
        llPonit = (LinearLayout) findViewById(R.id.ll_send_esther_point);
        tvAddres = (TextView) findViewById(R.id.tv_send_esther_ponit_addres);
    }

    /**定位*/
    private void Position() {
        PositionUtis position = new PositionUtis();
        position.setListener(new PositionUtis.PostionListener() {
            @Override
            public void onRests(String address, double lad, double lon) {
                Log.i("oye", address + "naffffffff");
            }
        });
        position.startPostion(HareSendEstherActivity.this);
    }

    private void initView() {
        // The title gets the space/newline filter. The body has no filter.
        edTitle.setFilters(new InputFilter[]{filter});
        // 底部
        isEnlbelSend();
    }

    private void initData() {
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME,MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME,MODE_PRIVATE);
        // The account id falls back to -1 when none is stored.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST,"");
        // The grid and its adapter are linked once here. Later changes only need
        // notifyDataSetChanged, as in onNewIntent and onRestart.
        gridSendEstherAdapter = new GridSendEstherAdapterH5(HareSendEstherActivity.this);
        gridView.setAdapter(gridSendEstherAdapter);

    }

    private void initdataList() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {
                contentList = helper.getImagesBucketList(false);
                for (int i = 0; i < contentList.size(); i++) {
                    dataList.addAll(contentList.get(i).imageList);
                }
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_SELECT_PERMISSIONS);
            }
        }else {
            contentList = helper.getImagesBucketList(false);
            for (int i = 0; i < contentList.size(); i++) {
                dataList.addAll(contentList.get(i).imageList);
            }
        }

    }
    /**草稿*/
    private void openCaogao() {
        List<UserSendWitter> userSendWitters = findSqliteUserSendWitter();
        if (userSendWitters!= null && userSendWitters.size()> 0) {
            edTitle.setText(userSendWitters.get(0).getTitle());
            edConten.setText(userSendWitters.get(0).getContent());
            String[] imgids = userSendWitters.get(0).getImgids().split(",");
            for (int i = 0; i < dataList.size(); i++) {
                for (int j = 0; j < imgids.length; j++) {
                    if (imgids[j].equals(dataList.get(i).getImageId()) && !dataList.get(i).isSelected()) {
                        dataList.get(i).setSelected(true);
                        Bimp.tempSelectBitmap.add(dataList.get(i));
                    }
                }
            }
        }
    }


    private void initListener() {
        // One click listener serves all four clickable views and switches on the view id, so a new
        // button needs both a setOnClickListener call here and a case in SendEstherListener.
        SendEstherListener listener = new SendEstherListener();
        SendEstherFocusListener focusListener = new SendEstherFocusListener();
        ivCall.setOnClickListener(listener);
        btnNext.setOnClickListener(listener);
        ibtnCanla.setOnClickListener(listener);
        llPonit.setOnClickListener(listener);
        edTitle.setOnFocusChangeListener(focusListener);
        gridSendEstherAdapter.setListener(new GridSendEstherAdapterH5.GridSendListener() {
            @Override
            public void onCleck() {
                // Whenever the adapter reports a click, the send button is re-evaluated, because
                // the image count it depends on may have changed.
                isEnlbelSend();
            }
        });
        //图片预览
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Opens the preview at the tapped grid position, with
                // PreviewActivity.PICTURE_PREVIEW passed as the mode flag.
                Intent intent = new Intent(HareSendEstherActivity.this,PreviewActivityH5.class);
                intent.putExtra("image_index", position);
                intent.putExtra("image_falg", PreviewActivity.PICTURE_PREVIEW);
                startActivity(intent);
            }
        });
        edConten.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the button follows the body length as it changes,
                // including deletes down to empty.
                isEnlbelSend();
                // Checks the count characters just inserted at start. Typing "@" after "hi" gives
                // count 1 and "@", so the contact list opens. A deletion gives count 0 and an empty
                // string, so it never matches.
                if (s.subSequence(start, start + count).toString().equals("@")) {
                    showContenList(SEND_CONTSTLIST_START_TEXT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * 初始化twit
     */
    private void initTwit() {
        // Builds a local placeholder post, not a network request: the favorite, follow, recommend
        // and good flags are 0, the publish time is the literal sending text, and the chesend flag
        // is true so the receiver can tell it apart.
        TwitterTetrunData twit = new TwitterTetrunData();
        TwitterContentInfoData contentInfoData = new TwitterContentInfoData();
        TwitterPropertyInfoData propertyInfoData = new TwitterPropertyInfoData();
        TwitterAttachMents twitterAttachMents = new TwitterAttachMents();
        List<TwitterImg> imgList = null;
        // With no images, imgList stays null and the attachments carry a null list rather than an
        // empty one. With 3 bitmaps it holds 3 TwitterImg entries, each with both paths set to
        // "url".
        if (Bimp.tempH5.size() > 0) {
            imgList = new ArrayList<TwitterImg>();
            for (int i = 0;i < Bimp.tempH5.size();i++) {
                TwitterImg img = new TwitterImg();
                img.setPath1("url");
                img.setPath2("url");
                imgList.add(img);
            }
        }
        twitterAttachMents.setImgs(imgList);
        twit.setAttachments(twitterAttachMents);

        contentInfoData.setTitle(edTitle.getText().toString());
        contentInfoData.setTwitterContent(edConten.getText().toString());
        // The user name comes from the user preferences file, not the account file read in
        // initData, and it defaults to "" when absent.
        twit.setUserName(userPreferences.getString(Constants.USER_NAME,""));
        twit.setIsFavorite(0);
        twit.setIsFollow(0);
        twit.setIsRecommand(0);
        twit.setIsGood(0);
        twit.setPublishTime("发送中...");
        twit.setRecUserNames(null);
        twit.setTwitterPropertyInfo(propertyInfoData);
        twit.setTwitterContentInfo(contentInfoData);
        twit.setIsChesend(true);
        twit.setIsYuantu(false);
        List<ImageItem> listSend = new ArrayList<>();
        ImageItem imageItem = new ImageItem();
        imageItem.setSelected(true);
        imageItem.setImagePath("url");
        imageItem.setImageId("1");
        // Only the first bitmap of Bimp.tempH5, if any, goes into listSend,
        // while imgList gets one entry per bitmap.
        if (Bimp.tempH5.size() > 0) {
            imageItem.setBitmap(Bimp.tempH5.get(0));
            listSend.add(imageItem);
        }
        twit.setListSend(listSend);
        // longitude is only set by a location result. So a point, holding the latitude, longitude
        // and the shown address text, is attached only after the user picked a place.
        if (longitude != null) {
            PointData pointData = new PointData();
            pointData.setLatitude(latitude);
            pointData.setLongitude(longitude);
            pointData.setPosition(tvAddres.getText().toString());
            twit.setPointData(pointData);
        }
        // The finished object is handed over through the shared Bimp holder. This is how the
        // screen started next receives it.
        Bimp.setCheTwir(twit);
    }

    /**
     * 显示通讯录
     */
    private void showContenList(int code) {
        Intent intent = new Intent(this, ContactsListActivity.class);
        // The caller's request code tells onActivityResult whether an "@" still has to be inserted
        // before the picked name.
        startActivityForResult(intent, code);
    }

    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    /**
     * 布局监听器
     */
    private class SendEstherListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each case below must match an id registered in initListener. Other ids fall through
            // to default and do nothing.
            switch (v.getId()) {
                //返回
                case R.id.ibtn_send_bank:
                    // Cancelling needs confirmation: finish runs only from the confirm callback,
                    // and the cancel callback is empty, so the dialog just closes.
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    });
                    showHintDialog.setDialogHintOnPancelClickListener(new ShowHintDialog.DialogHintOnPancelClickListener() {
                        @Override
                        public void onPancel() {
                        }
                    });
                    showHintDialog.showHintShare("提示", "是否取消发送", HareSendEstherActivity.this);
                    break;
                case R.id.btn_send_estger_next:
                    // initTwit must run before MainActivity starts, so the placeholder is already
                    // stored in Bimp when that screen opens. The extra "unflag" is set to 1, and
                    // this activity is not finished here.
                    initTwit();
                    Log.i("oye","fffff");
                    Intent intent = new Intent(HareSendEstherActivity.this,MainActivity.class);
                    intent.putExtra("unflag",1);
                    startActivity(intent);
                    break;
                case R.id.ll_send_esther_point:
                    // The chosen place comes back through SEND_POINTLIST_STAER and fills
                    // longitude, latitude and the address text.
                    Intent intentPoint = new Intent(HareSendEstherActivity.this, PointListActivity.class);
                    startActivityForResult(intentPoint, SEND_POINTLIST_STAER);
                    break;
                case R.id.iv_dyna_srun_call:
                    showContenList(SEND_CONTSTLIST_START);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 标题焦点监听
     */
    private class SendEstherFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                //标题
                case R.id.ed_send_esther_title:
                    // The bottom bar is hidden while the title is being edited and shown again as
                    // soon as the title loses focus.
                    if (hasFocus) {
                        rlSendwon.setVisibility(View.GONE);
                    } else {
                        rlSendwon.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 判断底部发送是否可以点击
     */
    private void isEnlbelSend() {
        // The title does not count toward enabling send. For example, title "hi", empty body and
        // no images gives a disabled button, while body "a" alone enables it.
        if (edConten.getText().length() > 0 || Bimp.tempH5.size() > 0) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Bimp.tempH5 is shared and can change while another screen is on top, such as the
        // preview. So on return the button state is recomputed and the grid redrawn from the
        // current list.
        isEnlbelSend();
        gridSendEstherAdapter.notifyDataSetChanged();
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        // Covers returning to an existing instance after it was stopped, doing the same refresh as
        // onNewIntent.
        isEnlbelSend();
        gridSendEstherAdapter.notifyDataSetChanged();
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only while Bimp.topicId is -1. Returning true stops the default
        // handling, so the screen closes only through the dialog's confirm callback.
        if (keyCode == KeyEvent.KEYCODE_BACK && Bimp.topicId == -1) {
            ShowHintDialog showHintDialog = new ShowHintDialog();
            showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                @Override
                public void onClick() {
                    finish();
                }
            });
            showHintDialog.setDialogHintOnPancelClickListener(new ShowHintDialog.DialogHintOnPancelClickListener() {
                @Override
                public void onPancel() {
                }
            });
            showHintDialog.showHintShare("提示", "是否取消发送", HareSendEstherActivity.this);
            return true;
        }
        // Every other key, and Back for a topic post, goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void saveSqlite() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        List<UserSendWitter> userSendWitters = findSqliteUserSendWitter();
        if (userSendWitters != null) {
            updataSqliteUserSendWitter();
        } else {
            UserSendWitter userSendWitter = new UserSendWitter();
            userSendWitter.setUserId(userId);
            userSendWitter.setTitle(edTitle.getText().toString());
            userSendWitter.setContent(edConten.getText().toString());
            String imgs = "";
            for (int i = 0; i< Bimp.tempSelectBitmap.size(); i++) {
                imgs = imgs + Bimp.tempSelectBitmap.get(i).getImageId();
                if (i != Bimp.tempSelectBitmap.size() - 1) {
                    imgs = imgs + ",";
                }
            }
            userSendWitter.setImgids(imgs);
            userSendWitter.save();
        }
    }


    private void updataSqliteUserSendWitter() {
        UserSendWitter userSendWitter = new UserSendWitter();
        userSendWitter.setUserId(userId);
        userSendWitter.setTitle(edTitle.getText().toString());
        userSendWitter.setContent(edConten.getText().toString());
        String imgs = "";
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            imgs = imgs + Bimp.tempSelectBitmap.get(i).getImageId();
            if (i != Bimp.tempSelectBitmap.size() - 1) {
                imgs = imgs + ",";
            }
        }
        userSendWitter.setImgids(imgs);
        userSendWitter.updateAll("userId = ?", userId + "");
    }


    private List<UserSendWitter> findSqliteUserSendWitter() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        List<UserSendWitter> userSendWitters = DataSupport.where("userId = ?", userId + "").find(UserSendWitter.class);
        if (userSendWitters == null || userSendWitters.size() <= 0) {
            userSendWitters = null;
        }
        return userSendWitters;
    }

    private void deleteSqliteUserSendWitter() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        DataSupport.deleteAll(UserSendWitter.class, "userId = ?", userId + "");
    }

    //判断sd内存卡是否存在
    public boolean isHaveSDCard() {
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return true;
        }else{
            return false;
        }
    }
    @Override
    protected void onDestroy() {
        // Empties the shared image list so the images do not carry over to the next time the
        // screen is shown.
        Bimp.tempH5.clear();
        super.onDestroy();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_SELECT_PERMISSIONS: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 允许
                    contentList = helper.getImagesBucketList(false);
                    for (int i = 0; i < contentList.size(); i++) {
                        dataList.addAll(contentList.get(i).imageList);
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
                        }
                    });
                    showHintDialog.ShowHint("开启权限", "读取失败，是否前往手动开启读写权限", HareSendEstherActivity.this, 2);
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    private static final int REQUEST_CODE_SELECT_PERMISSIONS = 31;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are used only on RESULT_OK. A cancelled picker leaves the body, coordinates and
        // address unchanged.
        switch (requestCode) {
            case SEND_CONTSTLIST_START:
                if (resultCode == Activity.RESULT_OK) {
                    String name = data.getStringExtra("atname");
                    // The name is appended to the end of the body, not at the cursor: body "hi"
                    // and name "Ann" gives "hi@Ann ". The cursor is then moved to the end.
                    edConten.setText(edConten.getText() + "@"+ name + " ");
                    edConten.setSelection(edConten.getText().length());
                    edConten.setFocusable(true);
                    edConten.setFocusableInTouchMode(true);
                    edConten.requestFocus();
                    //调出键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard so the user can keep typing right after the
                    // inserted name.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case SEND_CONTSTLIST_START_TEXT:
                if (resultCode == Activity.RESULT_OK) {
                    String name = data.getStringExtra("atname");
                    // Here the user already typed the "@", so only the name and a space are added:
                    // "hi@" becomes "hi@Ann ". setText reports the whole new text as inserted,
                    // which is not the single character "@", so the contact list does not reopen.
                    edConten.setText(edConten.getText() + name + " ");
                    edConten.setSelection(edConten.getText().length());
                    edConten.setFocusable(true);
                    edConten.setFocusableInTouchMode(true);
                    edConten.requestFocus();
                    //调出键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case SEND_POINTLIST_STAER:
                if (resultCode == Activity.RESULT_OK) {
                    // The coordinates are kept as strings exactly as returned, and the address
                    // text is shown in tvAddres, where initTwit reads it back.
                    longitude = data.getStringExtra("longitude");
                    latitude = data.getStringExtra("latitude");
                    tvAddres.setText(data.getStringExtra("addstr"));
                }
                break;
        }

    }
}
