/*
 * Shows and edits the signed-in user's profile (nickname, signature, sex, real-name verification
 * and avatar), reading these from two SharedPreferences files. onCreate runs finds, initDate,
 * intiView and initListener in that order, because views must be bound and preferences loaded
 * before the views are filled and wired. A new avatar from the popup's camera or gallery buttons
 * goes through crop, then onActivityResult, then doUpload, then updateUserHeader and
 * sendUpdateUserHeader, with the bitmap and temp-file fields shared across those steps. Logout
 * clears both preference files, records a logout time per user in a LitePal table, notifies
 * MainActivity and restarts at the login screen.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.bean.UpdateUser;
import com.mivetia.ixmelin.bean.UpdateUserHeader;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.sqlitebean.OutTimeBean;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.MyAutenDialog;
import com.mivetia.ixmelin.ui.MySexDialog;
import com.mivetia.ixmelin.utils.BitmapUtils;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.ImageManager;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.volleyimage.MultipartRequestMy;

import ixmelin.ixmelin.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class PersinfoActivity extends BaseActivity {
    private RelativeLayout rlGende, rlNikename, rlAuten, rlHand;
    private LinearLayout rlSingde;
    private TextView tvSex, tvSingde, tvAutn, tvNakeName;
    private ImageButton ibtnBank;
    private CircleImageView ivHand;
    private Button btnExti;
    private boolean isHande = false;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult's switch;
     * each value must stay distinct or results would be routed to the wrong case.
     */
    private static final int REQUEST_SINGDE_CODE = 2;
    private static final int PHOTO_REQUEST_CUT = 3;
    private static final int TAKE_PICTURE = 1;
    private static final int REQUEST_AUTH_CODE = 12;
    private static final int PHOTO_REQUEST_GALLERY = 4;
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    /**
     * The camera writes to this name in the external storage root, and the TAKE_PICTURE result
     * rebuilds the same path from it, so both places must use this constant.
     */
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * tempFile is the camera capture and tempLaset the crop output; both are deleted once the
     * cropped image has been decoded and queued for upload.
     */
    private File tempFile;
    private File tempLaset;

    /**
     * Holds the decoded crop result; it is shared by onActivityResult, doUpload and the upload's
     * success listener, which replaces it with the rounded version.
     */
    private Bitmap bitmap;


    private Uri uri;
    /**
     * True only when both ID number and real name are stored, or when the auth screen reports
     * success; it decides whether a click shows the masked ID dialog or opens the auth screen.
     */
    private boolean flagAuten = false;
    private SharedPreferences preferences, userPreferences;
    private View parentView;
    private RequestQueue queue;
    private String url;
    /**
     * Sent as the "t" field of the header-update request to name the server operation.
     */
    private String updateuserheader = "updateuserheader";
    /**
     * Stored avatar URL with a "?rand=" suffix, or an empty string when none is stored.
     */
    private String urlHand;
    public static Handler avatarHandler;
    private Handler ownAvatarHandler;

    /**
     * Message what-code that the avatar handler reacts to; other screens send it through
     * avatarHandler.
     */
    public static int avatarPer = 10003;
    private String strAuten, strName;

    /**
     * Static, so every instance shares it and the last initDate call wins; the LitePal queries at
     * logout read it after the preferences have been cleared.
     */
    private static int userId;
    private SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(R.layout.activity_persinfo, null);
        setContentView(parentView);
        finds();
        initDate();
        intiView();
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

    @Override
    protected void onDestroy() {
        // Drops queued avatar messages so none reach a destroyed activity's views.
        if (ownAvatarHandler != null) {
            ownAvatarHandler.removeCallbacksAndMessages(null);
        }
        // Cleared only when the static still points at this instance's handler, so a newer
        // instance's handler is not wiped.
        if (avatarHandler == ownAvatarHandler) {
            avatarHandler = null;
        }
        super.onDestroy();
    }

    public void finds() {
        rlGende = (RelativeLayout) findViewById(R.id.rl_persinfo_gende);
        rlSingde = (LinearLayout) findViewById(R.id.rl_persinfo_signed);
        rlNikename = (RelativeLayout) findViewById(R.id.rl_persinfo_nikename);
        rlAuten = (RelativeLayout) findViewById(R.id.rl_persinfo_auten);
        tvSex = (TextView) findViewById(R.id.tv_persinfo_sex);
        tvSingde = (TextView) findViewById(R.id.tv_persinfo_singde);
        tvAutn = (TextView) findViewById(R.id.tv_persinfo_auten);
        tvNakeName = (TextView) findViewById(R.id.tv_persinfo_nekename);
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_persinfo_bank);
        rlHand = (RelativeLayout) findViewById(R.id.rl_persinfo_hand);
        ivHand = (CircleImageView) findViewById(R.id.iv_persinfo_hand);
        btnExti = (Button) findViewById(R.id.btn_persinfo_eztil);
    }

    public void initDate() {
        queue = Volley.newRequestQueue(this);
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        // -1 stands for no stored account.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, MODE_PRIVATE);
        String storedHand = userPreferences.getString(Constants.USER_HAND_URL, "");
        // Example: a stored URL "h.png" with random value 42 gives "h.png?rand=42"; an empty
        // stored URL gives "", which makes intiView show the default drawable. A new random value
        // after upload yields a different URL string for ImageManager.
        urlHand = TextUtils.isEmpty(storedHand) ? "" : storedHand + "?rand=" + userPreferences.getInt(Constants.USER_RANDOM, 0);

        // This handler is static and public so other screens can post avatarPer to reload the
        // avatar while this screen exists; onDestroy clears it.
        avatarHandler = ownAvatarHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == avatarPer) {
                    // Preferences are reread when the message arrives instead of using the urlHand
                    // field, so a URL or random value written after onCreate is picked up.
                    String storedHand = userPreferences.getString(Constants.USER_HAND_URL, "");
                    String urlHand = TextUtils.isEmpty(storedHand) ? "" : storedHand + "?rand=" + userPreferences.getInt(Constants.USER_RANDOM, 0);
                    if (urlHand != null && !"".equals(urlHand)) {
                        ImageManager im2 = new ImageManager(PersinfoActivity.this);
                        im2.display(ivHand, (urlHand));
                    } else {
                        ivHand.setImageResource(R.drawable.fra_mycen_hed);
                    }
                }
            }
        };
    }

    public void intiView() {
        tvNakeName.setText(userPreferences.getString(Constants.USER_NAME, ""));

        // Signatures longer than 30 characters are cut to 27 plus "...", so a 35-character
        // signature shows as exactly 30 characters; an empty one shows the "not filled in"
        // placeholder.
        String singDe = userPreferences.getString(Constants.USER_AUTOGRA, "");
        if (singDe != null && !TextUtils.isEmpty(singDe)) {
            String sing;
            if (singDe != null && singDe.length() > 30) {
                sing = singDe.substring(0, 27);
                sing = sing + "...";
                tvSingde.setText(sing);

            } else {
                tvSingde.setText(singDe);
            }
        } else {
            tvSingde.setText("未填写");
        }

        // Missing values default to 0, shown as female; any non-zero value is shown as male.
        int isSex = userPreferences.getInt(Constants.USER_SEX, 0);
        if (isSex == 0) {
            tvSex.setText("女");
        } else {
            tvSex.setText("男");
        }
        strAuten = userPreferences.getString(Constants.USER_IDCAERD, "");
        strName = userPreferences.getString(Constants.USER_REALNAME, "");
        // Both the ID number and the real name must be non-empty for the verified state; otherwise
        // the label keeps its layout text.
        if (TextUtils.isEmpty(strAuten) || TextUtils.isEmpty(strName)) {

            flagAuten = false;
        } else {
            flagAuten = true;
            tvAutn.setText("已认证");
            tvAutn.setTextColor(Color.parseColor("#646472"));

        }
        if (urlHand != null && !"".equals(urlHand)) {
            Log.i("url", urlHand);
            ImageManager im2 = new ImageManager(this);
            im2.display(ivHand, (urlHand));
        } else {
            ivHand.setImageResource(R.drawable.fra_mycen_hed);
        }

    }

    public void initListener() {
        PersinOnclickListener persinOnclickListener = new PersinOnclickListener();
        rlGende.setOnClickListener(persinOnclickListener);
        rlSingde.setOnClickListener(persinOnclickListener);
        rlAuten.setOnClickListener(persinOnclickListener);
        ibtnBank.setOnClickListener(persinOnclickListener);
        rlHand.setOnClickListener(persinOnclickListener);
        btnExti.setOnClickListener(persinOnclickListener);
    }

    /**
     * Writes the bitmap as PNG at quality 100 to a fixed path under external storage; nothing is
     * written when storage is not mounted, and a missing directory is ignored.
     */
    private void saveHandImage(final Bitmap bitmap) {
        if (hasSdcard()) {
            File imageHande = new File(Environment.getExternalStorageDirectory(), Constants.USER_HAND_IMAGE_URL);
            FileOutputStream fileOutputStream = null;
            Log.i("oye", imageHande.getPath());
            try {
                fileOutputStream = new FileOutputStream(imageHande);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException e) {

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case acts only on RESULT_OK, so a cancelled camera, crop, gallery or sub-screen
        // leaves the state unchanged.
        switch (requestCode) {

            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    if (hasSdcard()) {
                        // Rebuilds the same path photo() passed as EXTRA_OUTPUT, where the camera
                        // stored the full-size image.
                        tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                        crop(Uri.fromFile(tempFile));
                    } else {
                        Toast.makeText(PersinfoActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case REQUEST_SINGDE_CODE:
                if (resultCode == RESULT_OK) {
                    // Relies on the signature screen returning an intent; only the label changes
                    // here, not the stored preference.
                    String srt = data.getStringExtra("singde");
                    if (srt != null && !srt.equals("")) {
                        tvSingde.setText(srt);
                    }

                }
                break;

            case PHOTO_REQUEST_CUT:
                if (resultCode == RESULT_OK) {
                    try {
                        // The crop wrote its output to tempLaset, because crop() sets return-data
                        // false. Upload receives the decoded bitmap rather than the file, so both
                        // temp files are deleted right after the request is queued.
                        bitmap = decodeUriAsBitmap(Uri.fromFile(tempLaset));
                        doUpload();
                        if (tempLaset != null) {
                            tempLaset.delete();
                        }
                        if (tempFile != null) {
                            tempFile.delete();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                break;
            case PHOTO_REQUEST_GALLERY:
                if (resultCode == RESULT_OK && data != null) {
                    // A gallery pick is cropped the same way as a camera shot, so both paths end
                    // in PHOTO_REQUEST_CUT.
                    uri = data.getData();
                    crop(uri);
                }
                break;
            case REQUEST_AUTH_CODE:

                if (resultCode == RESULT_OK) {
                    // Only a true "authen" extra switches the state; the ID and name fields used
                    // by the masked dialog are not reloaded here.
                    boolean isflag = data.getBooleanExtra("authen", false);
                    if (isflag) {
                        flagAuten = true;
                        tvAutn.setText("已认证");
                        tvAutn.setTextColor(Color.parseColor("#bcd5ef"));
                    }
                }
                break;
        }
    }

    /**
     * Posts the bitmap as a multipart request under field "f_file[]", with the user id as routeId.
     * On success the image is rounded with radius 6, saved locally, shown, and only then is the
     * app server told to update the header; on failure only a toast is shown.
     */
    private void doUpload() {
        // Reads the id fresh from preferences and shadows the static field; it is -1 when no
        // account is stored.
        int userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        url = "http://upload.example/upload.ashx";
        Map<String, String> params = new HashMap<>();
        params.put("type", "UserIcon");
        params.put("ext", ".jpg");
        params.put("routeId", "" + userId);
        MultipartRequestMy multipartRequest = new MultipartRequestMy(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                bitmap = BitmapUtils.makeRoundCorner(bitmap, 6);
                saveHandImage(bitmap);
                ivHand.setImageBitmap(bitmap);
                updateUserHeader();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "网络访问失败", Toast.LENGTH_SHORT).show();
            }

        }, "f_file[]", bitmap, params);

        queue.add(multipartRequest);

    }

    /**
     * Builds the header-update body; the header image is set to the user id string, the same value
     * sent as routeId in doUpload, which ties the record to the uploaded file.
     */
    private void updateUserHeader() {
        UpdateUserHeader updateUserHeader = new UpdateUserHeader();
        String ip = IPUtils.getIp(this);
        int userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        String st = preferences.getString(Constants.ACCOUNT_ST, "");
        updateUserHeader.setClientIP(ip);
        updateUserHeader.setUserId(userId);
        // Fixed business values sent with every header update.
        updateUserHeader.setBusinessID(11);
        updateUserHeader.setBusinessKey("dd");
        updateUserHeader.setHeaderImg("" + userId);
        updateUserHeader.setST(st);

        sendUpdateUserHeader(updateUserHeader);


    }

    /**
     * Sends the body as JSON in the "data" field along with operation name, platform and version
     * code. A progress dialog is shown before the request is queued and dismissed in both
     * listeners.
     */
    private void sendUpdateUserHeader(UpdateUserHeader updateUserHeader) {
        MyApplication myApplication = (MyApplication) getApplication();
        Gson gson = new Gson();
        String js = gson.toJson(updateUserHeader);
        String url = BaseURL.APP_URL;

        Response.Listener<UpdateUser> updateUserListener = new Response.Listener<UpdateUser>() {
            @Override
            public void onResponse(UpdateUser updateUser) {

                DialgoPressUtils.dismiss();

                // Codes: null, -1 or -3 produce a server-error dialog; any other non-zero code
                // shows the server's message; 0 means success.
                if (updateUser == null || updateUser.getCode() == -1 || updateUser.getCode() == -3) {
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.ShowHint("提示", "服务器异常", PersinfoActivity.this);
                } else if (updateUser.getCode() != 0) {
                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.ShowHint("头像更新失败", updateUser.getMsg(), PersinfoActivity.this);
                } else {

                    // Success stores a new value from 0 to 999 in USER_RANDOM; for example 517
                    // makes the next avatar URL end in "?rand=517".
                    Random random = new Random();
                    SharedPreferences.Editor editor = userPreferences.edit();
                    editor.putInt(Constants.USER_RANDOM, random.nextInt(1000));
                    editor.commit();

                    Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialgoPressUtils.dismiss();
                ShowToast.show("网络错误，上传失败！", PersinfoActivity.this);
            }
        };

        Map<String, String> map = new HashMap<>();
        map.put("t", updateuserheader);
        map.put("data", js);
        map.put("pt", "android");
        map.put("ver", myApplication.getVerCode());

        Log.i("oye", url);


        MyCustomRequest<UpdateUser> request = new MyCustomRequest<UpdateUser>(Request.Method.POST, url, updateUserListener, errorListener, UpdateUser.class, map, this);
        DialgoPressUtils.show(this);
        queue.add(request);
    }

    /**
     * Asks a crop activity for a 1:1 image scaled to 250 by 250 JPEG, written to the tempLaset
     * file, which is only assigned when storage is mounted. The result arrives as
     * PHOTO_REQUEST_CUT.
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        if (hasSdcard()) {
            tempLaset = new File(Environment
                    .getExternalStorageDirectory(), "temp_zklast");
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);

        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("output", Uri.fromFile(tempLaset));
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }


    /**
     * Passes the full stored signature, not the possibly truncated label text, and expects the
     * edited one back under the same "singde" key.
     */
    public void gotoSingde() {
        Intent intent = new Intent(PersinfoActivity.this, com.mivetia.ixmelin.activitys.SingdeActivity.class);
        intent.putExtra("singde", userPreferences.getString(Constants.USER_AUTOGRA, ""));
        startActivityForResult(intent, REQUEST_SINGDE_CODE);
        overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }

    /**
     * Passes the label's current text under "singde"; the result comes back as REQUEST_AUTH_CODE.
     */
    public void gotoAuthen() {
        Intent intent = new Intent(PersinfoActivity.this, com.mivetia.ixmelin.activitys.AuthenActivity.class);
        intent.putExtra("singde", tvSingde.getText().toString());
        startActivityForResult(intent, REQUEST_AUTH_CODE);
        overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }

    /**
     * 弹出popuwindows
     */
    private void ShowPop() {
        // The popup spans the width at the bottom of parentView. Tapping its background or Cancel
        // dismisses it, Camera calls photo(), and Album opens an image picker whose result arrives
        // as PHOTO_REQUEST_GALLERY. A background drawable is set together with focusable and
        // outside-touchable so that outside touches close it.
        pop = new PopupWindow(PersinfoActivity.this);
        View view = getLayoutInflater().inflate(
                R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button btnCamera = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button btPhoto = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button btCancel = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photo();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        btPhoto.setOnClickListener(new View.OnClickListener()

                                   {
                                       public void onClick(View v) {
                                           Intent intent = new Intent(Intent.ACTION_PICK);
                                           intent.setType("image/*");// 相片类型
                                           startActivityForResult(intent,
                                                   PHOTO_REQUEST_GALLERY);
                                           pop.dismiss();
                                           ll_popup.clearAnimation();
                                       }
                                   }

        );
        btCancel.setOnClickListener(new View.OnClickListener()

                                    {
                                        @Override
                                        public void onClick(View v) {
                                            pop.dismiss();
                                            ll_popup.clearAnimation();
                                        }
                                    }

        );
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.activity_translate_in));
        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 调用相机
     */
    public void photo() {
        // EXTRA_OUTPUT is added only when storage is mounted; it is the same file the TAKE_PICTURE
        // result reads back.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (hasSdcard()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));

        }
        startActivityForResult(intent, TAKE_PICTURE);
    }

    private boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * Returns null when the URI cannot be opened, and the stream is closed in every case.
     * decodeStream can itself return null for data it cannot decode, so callers may get null
     * either way.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press, with repeat count 0, returns RESULT_OK with the launching intent
        // and plays the exit animation; the event is still passed to super.
        if (keyCode == event.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = getIntent();
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One listener serves every clickable row and dispatches by view id.
     */
    public class PersinOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_persinfo_bank:
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.activity_exit_show, R.anim.activity_exit);

                    break;
                case R.id.rl_persinfo_gende:
                    MyApplication myApp = (MyApplication) getApplication();
                    MySexDialog.show(PersinfoActivity.this, tvSex, myApp.getVerCode(), userPreferences);

                    break;

                case R.id.rl_persinfo_signed:
                    gotoSingde();

                    break;

                case R.id.rl_persinfo_auten:
                    if (flagAuten) {
                        // Keeps the first two and last two word characters and puts a fixed 14
                        // asterisks between them; for example "AB123456CD" becomes
                        // "AB**************CD". IDs shorter than five word characters do not match
                        // and are shown unchanged.
                        String regex = "(\\w{2})(\\w+)(\\w{2})";
                        MyAutenDialog.show(PersinfoActivity.this, strName, strAuten.replaceAll(regex, "$1**************$3"));

                    } else {
                        gotoAuthen();
                    }
                    break;
                case R.id.rl_persinfo_hand:
                    Intent intentHad = new Intent(PersinfoActivity.this, SelectAvatarActivity.class);
                    startActivity(intentHad);
                    overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                    break;

                case R.id.btn_persinfo_eztil:


                    // Editors are created before the dialog, but nothing is written unless the
                    // user confirms.
                    SharedPreferences preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME,
                            Context.MODE_PRIVATE);
                    SharedPreferences userpreferences = getSharedPreferences(Constants.USRT_SP_NAME,
                            Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor = preferences.edit();
                    final SharedPreferences.Editor usereditor = userpreferences.edit();


                    ShowHintDialog showHintDialog = new ShowHintDialog();
                    showHintDialog.ShowHint("提示", "是否退出当前账号", PersinfoActivity.this, 2);
                    showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                        @Override
                        public void onClick() {
                            // SharedPreferences applies clear() before the other edits in the same
                            // commit, so ACCOUNT_LOG is left stored as false while every other key
                            // is removed.
                            editor.putBoolean(Constants.ACCOUNT_LOG, false);
                            editor.clear();
                            editor.commit();
                            usereditor.clear();
                            usereditor.commit();
                            // Runs after the preferences are cleared; it uses the static userId
                            // loaded in initDate, which clearing does not affect.
                            saveLateChatUser();
                            Message message = new Message();
                            message.what = MainActivity.LOGOUT;
                            // LOGOUT goes to MainActivity's static handler. This screen's own
                            // handler listens for avatarPer (10003) instead.
                            MainActivity.avatarHandler.sendMessage(message);

                            Intent intentLog = new Intent(PersinfoActivity.this, LoginActivity.class);
                            // Starting login in a new, cleared task removes this screen and the
                            // rest of the back stack.
                            intentLog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intentLog);
                            overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                        }
                    });

                    break;

            }

        }
    }

    @Override
    public int getTimeInt() {
        Date date = new Date();
        return (int) (date.getTime() / 1000);
    }

    /**
     * Keeps one logout-time record per user: it updates the matching rows when any exist and
     * inserts a new row otherwise.
     */
    private void saveLateChatUser() {
        int outTime = getTimeInt();
        // Opening the LitePal database first ensures the tables exist before any query or save.
        if (db == null) {
            db = Connector.getDatabase();
        }
        OutTimeBean outTimeBean = new OutTimeBean();
        outTimeBean.setUserId(userId);
        outTimeBean.setOutTime(outTime);
        if (findLateChatUser() != null) {
            updataLateChatUser(outTimeBean);
        } else {
            outTimeBean.save();
        }

    }

    /**
     * Returns null rather than an empty list, so the caller only has to test for null.
     */
    private List<OutTimeBean> findLateChatUser() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        List<OutTimeBean> latelys = DataSupport.where("userId = ?", userId + "").find(OutTimeBean.class);
        if (latelys == null || latelys.size() <= 0) {
            latelys = null;
        }
        return latelys;
    }

    /**
     * Updates every row whose userId matches, applying the values set on the passed bean.
     */
    private void updataLateChatUser(OutTimeBean outTimeBean) {
        if (db == null) {
            db = Connector.getDatabase();
        }
        outTimeBean.updateAll("userId = ?", userId + "");
    }


}
