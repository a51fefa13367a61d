/*
 * Screen for writing a long article: a title, an optional subhead, a cover image and a rich-text
 * body of text and image blocks held by RichTextEditor. One draft per user is kept in the LitePal
 * LongData table, keyed by userId. The draft is restored on start when the "opensava" extra is 1
 * and deleted otherwise. It is saved on back, on next and in onDestroy. The body is turned into an
 * HTML-like string by getEditData for saving and for passing on, and it is rebuilt from that
 * string on an RxJava io thread. The next button checks that body, cover and title are filled,
 * then offers publish or preview screens that receive the same four values as extras.
 */
package com.mivetia.ixmelin.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.photoupload.Bimp;
import com.mivetia.ixmelin.sqlitebean.LongData;
import com.mivetia.ixmelin.ui.xRetext.RichTextEditor;
import com.mivetia.ixmelin.ui.xRetext.SDCardUtil;
import com.mivetia.ixmelin.utils.GlideLoadUtils;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  写文章  发表文章   草稿箱
 */
public class SendLongActivity extends BaseActivity {

    /**
     * Subhead text shown under the title; it is made visible when the subhead dialog is confirmed
     * or when a restored draft has a subhead.
     */
    private TextView tvSubhand;//导语

    EditText etTitle;//大标题

    private RichTextEditor rtEditor;//文章主体

    /**
     * The tag of this view holds the cover file path as a String; validation, draft saving and the
     * next screens read the tag, not the displayed image.
     */
    private ImageView addFenm;//添加封面

    private Button btnNext;//下一页
    private LinearLayout llButtom;
    private ImageView ivPikcer,ivText,ivUrl,ivDaoyu,ivLine;

    /**
     * Root view kept so the text-style popup can be anchored to the bottom of the screen.
     */
    private View parentView;
    private ImageButton ibtnBank;

    private SharedPreferences preferences;

    /**
     * Account id read from preferences, or -1 when none is stored; it is the only key used to
     * find, update and delete drafts.
     */
    private int userId;

    /**
     * Set lazily by Connector.getDatabase() before any DataSupport query, so LitePal's tables
     * exist first; the reference itself is not otherwise used.
     */
    private SQLiteDatabase db;
    private SharedPreferences userPreferences;
    /**
     * Subscription of the draft-restore stream; onDestroy unsubscribes it so late results are not
     * added to the editor after the screen is gone.
     */
    private Subscription subsLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         parentView = getLayoutInflater().inflate(R.layout.activity_send_long,null);
        setContentView(parentView);
        // Order matters: views must be found before initData and initView, and initView needs
        // userId from initData to find or delete the draft.
        finds();
        initData();
        initView();
        inivLisener();
    }

    private void finds() {
        tvSubhand = (TextView) findViewById(R.id.tv_send_long_suban);
        rtEditor = (RichTextEditor) findViewById(R.id.et_send_long_content);
        etTitle = (EditText) findViewById(R.id.ed_send_long_title);
        addFenm = (ImageView) findViewById(R.id.iv_send_long_addfenm);
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_send_bank);
        btnNext = (Button) findViewById(R.id.btn_send_long_next);
        ivPikcer = (ImageView) findViewById(R.id.iv_long_send_pikcer);
        ivText = (ImageView) findViewById(R.id.iv_long_send_text);
        ivUrl = (ImageView) findViewById(R.id.iv_long_send_url);
        ivDaoyu = (ImageView) findViewById(R.id.iv_long_send_daoyu);
        ivLine = (ImageView) findViewById(R.id.iv_long_send_line);
        llButtom = (LinearLayout) findViewById(R.id.ll_long_send_buttom);
    }

    private void initView() {
        // Only the value 1 restores a draft; a missing extra defaults to 0, which deletes this
        // user's stored draft so the editor starts empty.
        if (getIntent().getIntExtra("opensava",0) == 1){
            openCaogao();
        }else{
            deleteSqliteLongData();
        }
    }

    private void initData() {

        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE);

        // Defaults to -1 when no account id is stored, so drafts are then stored under -1.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
    }

    private void inivLisener() {

        SendLongListener listener = new SendLongListener();
        ibtnBank.setOnClickListener(listener);
        addFenm.setOnClickListener(listener);
        ivText.setOnClickListener(listener);
        ivUrl.setOnClickListener(listener);
        ivDaoyu.setOnClickListener(listener);
        ivPikcer.setOnClickListener(listener);
        btnNext.setOnClickListener(listener);

        // The bottom toolbar (image, style, link, subhead) is hidden while the title has focus and
        // shown again when focus leaves it.
        etTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    llButtom.setVisibility(View.GONE);
                }else{
                    llButtom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Checks the fields in a fixed order: body, then cover tag, then title. The first one that is
     * empty shows a toast and stops the check. For example, a filled body with no cover shows the
     * cover toast and returns false without looking at the title. getEditData returns a String,
     * possibly empty, so for the body only the empty case fails.
     */
    public boolean isGundeng(){
        boolean isComplete = false;

        if (getEditData() != null && !"".equals(getEditData())){
            if (addFenm.getTag()!= null && !"".equals(addFenm.getTag().toString())){
                if (etTitle.getText() != null && !"".equals(etTitle.getText().toString())){
                    isComplete = true;
                }else{
                    ShowToast.show("请输入标题",SendLongActivity.this);
                }
            }else{
                ShowToast.show("请选择封面",SendLongActivity.this);
            }
        }else{
            ShowToast.show("请输入正文",SendLongActivity.this);
        }
        return isComplete;
    }

    /**
     * 显示下一页弹窗
     */
    private void showDialogNext() {

        // Dialog with cancel, publish and preview buttons; both publish and preview dismiss it
        // first and then send the cover path, body string, subhead and title.
        View layout = View.inflate(this, R.layout.dialog_next_sendlong,null);

        final Dialog dialog = new Dialog(this,R.style.dialog);


        dialog.getWindow().setContentView(layout);

        Button btnCansle = (Button) layout.findViewById(R.id.btn_next_sendlong_cansle);
        Button btnNext = (Button) layout.findViewById(R.id.btn_next_sendlong_next);
        Button btnYulan = (Button) layout.findViewById(R.id.btn_next_sendlong_yulan);

        btnCansle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(SendLongActivity.this,SendUublishArticleActivity.class);
                // The tag is only set to String values in this class (a picked path or the draft's
                // image file), so the cast holds; it may be null when no cover was chosen.
                intent.putExtra("imagefile", (String) addFenm.getTag());
                intent.putExtra("content",getEditData());
                intent.putExtra("subhead",tvSubhand.getText().toString());
                intent.putExtra("title",etTitle.getText().toString());
                startActivity(intent);
            }
        });

        btnYulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(SendLongActivity.this,PreviewSendLongActivity.class);
                intent.putExtra("imagefile", (String) addFenm.getTag());
                intent.putExtra("content",getEditData());
                // The preview screen reads the subhead under the key "subHand", while the publish
                // screen reads "subhead"; each receiver must use its own key.
                intent.putExtra("subHand",tvSubhand.getText().toString());
                intent.putExtra("title",etTitle.getText().toString());

                startActivity(intent);
            }
        });

        dialog.show();
    }


    /**
     * Fields for the subhead dialog, reassigned each time it opens; MytextWher reads tvDaoyu and
     * etDaoyu, so they must point at the current dialog's views.
     */
    TextView tvDaoyu;
    EditText etDaoyu;
    Button btnDoayuPost,btnDaoyuNext;
    /**
     * 显示输入导语弹窗
     */
    private void showDialogSendDaoyu() {

        View view = View.inflate(this,R.layout.dialog_sendlong_daoyu,null);

        final Dialog dialog = new Dialog(this,R.style.dialog);

        dialog.getWindow().setContentView(view);

        btnDoayuPost = (Button) view.findViewById(R.id.btn_dialog_hint_post);
        btnDaoyuNext = (Button) view.findViewById(R.id.btn_dialog_hint_ok);
        tvDaoyu = (TextView) view.findViewById(R.id.tv_send_long_daoyu);
        etDaoyu = (EditText) view.findViewById(R.id.et_send_long_daoyu);

        // The watcher is attached before the existing subhead is copied in, so the setText call
        // already updates the remaining-count label.
        etDaoyu.addTextChangedListener(new MytextWher());
        etDaoyu.setText(tvSubhand.getText().toString());
        // Puts the cursor at the end of the copied subhead.
        etDaoyu.setSelection(tvSubhand.getText().toString().length());
        btnDoayuPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without changing the subhead.
                dialog.dismiss();
            }
        });

        btnDaoyuNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String srt = etDaoyu.getText().toString();

                if (srt != null && !"".equals(srt.replace(" ",""))) {
                    tvSubhand.setText(srt);
                }
                // tvSubhand is shown and set to the entered text even when it is blank.
                tvSubhand.setVisibility(View.VISIBLE);
                tvSubhand.setText(srt);
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Fields for the link dialog, rebound to new views each time it opens.
     */
    Button btnUrlPost,btnUrlyuNext;
    EditText etUrl,etUrlName;

    /**
     * 显示添加超链接的弹窗
     */
    private void showDialogSendUrl() {

        final Dialog dialog = new Dialog(this,R.style.dialog);

        View view = View.inflate(this,R.layout.dialog_sendlong_url,null);

        dialog.getWindow().setContentView(view);
        btnUrlPost = (Button) view.findViewById(R.id.btn_dialog_hint_post);
        btnUrlyuNext = (Button) view.findViewById(R.id.btn_dialog_hint_ok);

        etUrl = (EditText) view.findViewById(R.id.et_send_long_url);
        etUrlName = (EditText) view.findViewById(R.id.et_send_long_url_name);

        btnUrlPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnUrlyuNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = etUrl.getText().toString();
                String urlName = etUrlName.getText().toString();

                // The address and display name go to the editor as typed; no format check is done
                // here.
                rtEditor.setUrl(url,urlName);

                dialog.dismiss();
            }
        });

        // Prefills the scheme and puts the cursor after it so only the rest needs typing.
        etUrl.setText("http://");
        etUrl.setSelection("http://".length());

        dialog.show();
    }


    //弹窗选择
    CheckBox cheWeith;
    CheckBox cheHuimin;
    CheckBox cheHuiMax;
    CheckBox cheYelo;
    CheckBox cheRed;
    CheckBox cheGree;
    CheckBox cheBule;
    CheckBox cheBold;
    CheckBox cheItalic;
    CheckBox cheUnder;
    PopupWindow window;
    Button btnCloser;
    RadioButton rbtnBig,rbtnMin,rbtnTex;


    /**
     * 显示富文本编辑器弹窗
     */
    private void showDialogSendText() {

         // A new view is inflated on every call but only used the first time, when the window is
         // null; later calls reuse the existing window and its widgets, so the chosen styles stay
         // checked between openings.
         View view = View.inflate(this,R.layout.dialog_sendlong_text,null);

        if (window == null){
            // Focusable with a transparent background and outside touch enabled, so a tap outside
            // the popup dismisses it.
            window = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            window.setFocusable(true);
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            window.setOutsideTouchable(true);

            rbtnBig = (RadioButton) view.findViewById(R.id.rbtn_send_long_bigt);
            rbtnMin = (RadioButton) view.findViewById(R.id.rbtn_send_long_mint);
            rbtnTex = (RadioButton) view.findViewById(R.id.rbtn_send_long_text);

            cheWeith = (CheckBox) view.findViewById(R.id.che_send_long_color_weith);
            cheHuimin = (CheckBox) view.findViewById(R.id.che_send_long_color_huimin);
            cheHuiMax = (CheckBox) view.findViewById(R.id.che_send_long_color_huimax);
            cheYelo = (CheckBox) view.findViewById(R.id.che_send_long_color_yelo);
            cheRed = (CheckBox) view.findViewById(R.id.che_send_long_color_red);
            cheGree = (CheckBox) view.findViewById(R.id.che_send_long_color_grenn);
            cheBule = (CheckBox) view.findViewById(R.id.che_send_long_color_bule);
            cheBold = (CheckBox) view.findViewById(R.id.che_send_long_bold);
            cheItalic = (CheckBox) view.findViewById(R.id.che_send_long_italic);
            cheUnder = (CheckBox) view.findViewById(R.id.che_send_long_underline);

            btnCloser = (Button) view.findViewById(R.id.btn_send_long_clser);

            // Draws the bold and italic checkbox labels in the style they stand for.
            cheBold.getPaint().setFakeBoldText(true);
            cheItalic.getPaint().setTextSkewX(-0.5f);

            SendLongDialogListener sendLongDialogListener = new SendLongDialogListener();

            btnCloser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });

            rbtnBig.setOnCheckedChangeListener(sendLongDialogListener);
            rbtnMin.setOnCheckedChangeListener(sendLongDialogListener);
            rbtnTex.setOnCheckedChangeListener(sendLongDialogListener);

            cheWeith.setOnCheckedChangeListener(sendLongDialogListener);
            cheHuimin.setOnCheckedChangeListener(sendLongDialogListener);
            cheHuiMax.setOnCheckedChangeListener(sendLongDialogListener);
            cheYelo.setOnCheckedChangeListener(sendLongDialogListener);
            cheRed.setOnCheckedChangeListener(sendLongDialogListener);
            cheGree.setOnCheckedChangeListener(sendLongDialogListener);
            cheBule.setOnCheckedChangeListener(sendLongDialogListener);
            cheBold.setOnCheckedChangeListener(sendLongDialogListener);
            cheItalic.setOnCheckedChangeListener(sendLongDialogListener);
            cheUnder.setOnCheckedChangeListener(sendLongDialogListener);

            // Checked after the listeners are attached, so this fires SendLongDialogListener and
            // sets the editor text size to 15 on first opening.
            rbtnTex.setChecked(true);
        }

        // Shown at the bottom of the activity's root view each time the style button is pressed.
        window.showAtLocation(parentView, Gravity.BOTTOM,0,0);
    }

    /**
     * Unchecks all seven color boxes and then checks the given one, so only one color box stays
     * checked. Unchecking fires the listener with false, which ignores color boxes.
     */
    private void clerColor(CheckBox chenew){

        cheWeith.setChecked(false);
        cheHuimin.setChecked(false);
        cheHuiMax.setChecked(false);
        cheYelo.setChecked(false);
        cheRed.setChecked(false);
        cheGree.setChecked(false);
        cheBule.setChecked(false);

        chenew.setChecked(true);

    }

    /**
     * Walks the editor blocks in order. Text blocks are appended as they are and image blocks as
     * an img tag with their path. A block with neither text nor path adds nothing. For example,
     * the blocks "Hi" and image "/p/a.jpg" give Hi<img src="/p/a.jpg"/>. An empty editor gives "".
     */
    private String getEditData() {
        List<RichTextEditor.EditData> editList = rtEditor.buildEditData();
        StringBuffer content = new StringBuffer();
        for (RichTextEditor.EditData itemData : editList) {
            if (itemData.inputStr != null) {
                content.append(itemData.inputStr);

            } else if (itemData.imagePath != null) {
                content.append("<img src=\"").append(itemData.imagePath).append("\"/>");

            }
        }
        return content.toString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cover picker result: the "addfenm" path is used only when it is non-blank and the file
        // exists. The tag gets the path and the view gets the scaled bitmap.
        if (requestCode == ADDFENMCODE){
            String filepath = null;

            try{
                // When the picker returns no Intent this call throws; the exception is swallowed,
                // filepath stays null and nothing changes.
                filepath = data.getStringExtra("addfenm");
            }catch (Exception e){

            }
            if (filepath != null && !"".equals(filepath.replace(" ",""))){

                File file = new File(filepath);
                if (file.exists()){
                    Bitmap bm = null;
                    try {
                        bm = Bimp.revitionImageSize(filepath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    addFenm.setTag(filepath);
                    addFenm.setImageBitmap(bm);
                }
            }
        }else if(requestCode == PICTURCODE){
            String imagePath = null;
            try {
                imagePath = data.getStringExtra("imagepath");
            }catch (Exception e){

            }


            if (imagePath != null && !"".equals(imagePath.replace(" ",""))) {

                //        重新设置图片大小
                Bitmap bitmap = null;
                try {
                    bitmap = Bimp.revitionImageSize(imagePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    // The saved copy's path, not the picked path, goes into the body. When a draft
                    // is restored, a block becomes an image only if its path contains
                    // SDCardUtil.getPictureDir().
                    imagePath = SDCardUtil.saveToSdCard(bitmap);
                    if (imagePath == null){
                        ShowToast.show("图片出错，请重新选择图片",SendLongActivity.this);
                    }else{
                        rtEditor.insertImage(imagePath, rtEditor.getMeasuredWidth());
                    }
                }else{
                    ShowToast.show("图片出错，请重新选择图片",SendLongActivity.this);
                }
            }
        }

    }


    /**
     * If a draft row exists for this user it is overwritten with no emptiness check. Otherwise a
     * new row is inserted only when at least one field has content.
     */
    private void saveSqlite() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        if (findSqliteLongData() != null){
            updataSqliteLongData();
        }else{
            LongData data = new LongData();
            data.setUserId(userId);
            data.setTitle(etTitle.getText().toString());
            data.setSubHand(tvSubhand.getText().toString());
            data.setContent(getEditData());
            data.setImagefile((String) addFenm.getTag());
            // The row counts as worth saving if any one holds: title non-blank after removing
            // spaces, body non-blank once its HTML is rendered to text, cover tag set, or subhead
            // non-blank.
            if ((etTitle.getText() != null && !"".equals(etTitle.getText().toString().replace(" ","")))
                    || ((getEditData() != null && !"".equals(Html.fromHtml(getEditData()).toString().replace(" ",""))))
                    || (addFenm.getTag() != null)
                    || (tvSubhand.getText().toString() != null && !"".equals(tvSubhand.getText().toString().replace(" ","")))){
                data.save();
            }
        }


    }

    /**
     * Builds a LongData from the current screen and writes it to every row matching this user's
     * id.
     */
    private void updataSqliteLongData() {
        LongData data = new LongData();
        data.setUserId(userId);
        data.setTitle(etTitle.getText().toString());
        data.setSubHand(tvSubhand.getText().toString());
        data.setContent(getEditData());
        data.setImagefile((String) addFenm.getTag());

        // LitePal takes condition arguments as Strings, so the id is concatenated to one.
        data.updateAll("userId = ?",""+userId);
    }

    /**
     * Returns null instead of an empty list, so callers only need a null check to know whether a
     * draft exists.
     */
    private List<LongData> findSqliteLongData() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        List<LongData> realData = DataSupport.where("userId = ?",""+userId).find(LongData.class);
        if (realData != null && realData.size()> 0){
            return realData;
        }
        return null;
    }

    private void deleteSqliteLongData() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        // Removes every draft row for this user; used when the screen opens without "opensava" set
        // to 1.
        DataSupport.deleteAll(LongData.class,"userId = ?",""+userId);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves on every destroy. After the back button has already saved, this call finds the row
        // and updates it with the same values.
        saveSqlite();
        if (subsLoading != null) {
            subsLoading.unsubscribe();
        }
    }

    /**
     * Restores the first draft row for this user. Title, subhead and cover are set directly, and
     * the cover tag is set to the stored path so validation and saving see it. The body is rebuilt
     * in a Runnable posted to the editor, which clears the editor and then starts the async load.
     */
    private void openCaogao() {
        List<LongData> realData = findSqliteLongData();
        if (realData != null && realData.size()>0){

            final LongData longData = realData.get(0);

            etTitle.setText(longData.getTitle());
            etTitle.setSelection(longData.getTitle().length());
            if (longData.getSubHand() != null && !"".equals(longData.getSubHand())){
                tvSubhand.setVisibility(View.VISIBLE);

                tvSubhand.setText(longData.getSubHand());
            }

            GlideLoadUtils glideLoadUtils = GlideLoadUtils.getInstance();
            glideLoadUtils.glideLoadcenter(SendLongActivity.this,longData.getImagefile(),addFenm);
            addFenm.setTag(longData.getImagefile());

            rtEditor.post(new Runnable() {
                @Override
                public void run() {
                    rtEditor.clearAllLayout();

                    showDataSync(longData.getContent());

                }
            });

        }

    }

    /**
     * Parsing runs on Schedulers.io() and results are delivered on the main thread, where the
     * editor is changed. Each emitted string is appended at getLastIndex(), so blocks keep the
     * order of the stored HTML. Strings containing the picture directory become image blocks, and
     * all others become text blocks.
     */
    private void showDataSync(final String html) {
        subsLoading = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                showEditData(subscriber, html);
            }
        })
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        Log.i("oye","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Any parse failure ends the stream with a toast; blocks already added
                        // stay in the editor.
                        ShowToast.show("解析错误：图片不存在或已损坏",SendLongActivity.this);
                    }

                    @Override
                    public void onNext(String text) {
                        if (text.contains(SDCardUtil.getPictureDir())) {
                            Log.i("oye",rtEditor.getLastIndex()+"contains"+text);
                            rtEditor.addImageViewAtIndex(rtEditor.getLastIndex(), text);
                        } else {
                            Log.i("oye","onNext"+text);
                            rtEditor.addEditTextAtIndex(rtEditor.getLastIndex(), text);
                        }
                    }
                });
    }



    /**
     * Splits the stored HTML with cutStringByImgTag. Fragments holding an img tag with src are
     * reduced to their src path, which is emitted only if that file exists; otherwise a toast is
     * shown and the fragment is skipped. All other fragments are emitted as text. Any exception
     * goes to onError instead of onCompleted.
     */
    private void showEditData(Subscriber<? super String> subscriber, String html) {
        try {
            Log.i("oye","showEditData"+html);
            List<String> textList = StringUtils.cutStringByImgTag(html);
            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                if (text.contains("<img") && text.contains("src=")) {
                    //imagePath可能是网络地址，也可能是本地地址
                    String imagePath = StringUtils.getImgSrc(text);
                    if (new File(imagePath).exists()) {
                        subscriber.onNext(imagePath);
                    } else {
                        ShowToast.show("图片1已丢失，请重新插入！",SendLongActivity.this);
                    }
                } else {
                    subscriber.onNext(text);
                }
            }
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    /**
     * Back saves the draft and closes the screen. Next saves before validating, so the draft is
     * stored even when validation fails. The cover and body-image buttons open pickers whose
     * results come back in onActivityResult. The remaining buttons open the style popup, link
     * dialog or subhead dialog.
     */
    private class SendLongListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_send_bank:
                    saveSqlite();
                    finish();
                    break;
                case R.id.btn_send_long_next:
                    saveSqlite();
                    if (isGundeng()){
                        showDialogNext();
                    }
                    break;
                case R.id.iv_send_long_addfenm:
                    Intent intentAdd = new Intent(SendLongActivity.this, SelectPictureLongAddFenmActivity.class);
                    startActivityForResult(intentAdd,ADDFENMCODE);
                    break;
                case R.id.iv_long_send_pikcer:
                    Intent intentSend = new Intent(SendLongActivity.this, SelectPictureLongSendActivity.class);
                    startActivityForResult(intentSend,PICTURCODE);
                    break;
                case R.id.iv_long_send_text:
                    showDialogSendText();

                    // Hides the soft keyboard after the style popup opens.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    break;
                case R.id.iv_long_send_url:
                    showDialogSendUrl();
                    break;
                case R.id.iv_long_send_daoyu:
                    showDialogSendDaoyu();
                    break;
            }
        }
    }

    /**
     * Request codes that onActivityResult uses to tell the cover picker apart from the body-image
     * picker.
     */
    private static final int ADDFENMCODE = 1;
    private static final int PICTURCODE = 2;

    /**
     * On check, it turns on bold, italic or underline, sets a color (after making that color box
     * the only one checked) or sets the text size: 18, 16 or 15 for the three radio buttons. On
     * uncheck, only bold, italic and underline are turned off; unchecking a color or size box
     * leaves the editor's current setting as it is.
     */
    private class SendLongDialogListener implements CompoundButton.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked){
                switch (buttonView.getId()) {
                    case R.id.che_send_long_bold:
                        rtEditor.setBold(isChecked);
                        break;
                    case R.id.che_send_long_italic:
                        rtEditor.setItalic(isChecked);
                        break;
                    case R.id.che_send_long_underline:
                        rtEditor.setUnderline(isChecked);
                        break;

                    case R.id.che_send_long_color_weith:
                        clerColor(cheWeith);
                        rtEditor.setEdTextColore("#FFFFFF");
                        break;
                    case R.id.che_send_long_color_huimin:
                        clerColor(cheHuimin);
                        rtEditor.setEdTextColore("#E3E3F6");
                        break;
                    case R.id.che_send_long_color_huimax:
                        clerColor(cheHuiMax);
                        rtEditor.setEdTextColore("#ADADC2");
                        break;
                    case R.id.che_send_long_color_yelo:
                        clerColor(cheYelo);
                        rtEditor.setEdTextColore("#F1D66B");
                        break;
                    case R.id.che_send_long_color_red:
                        clerColor(cheRed);
                        rtEditor.setEdTextColore("#F46D60");
                        break;
                    case R.id.che_send_long_color_grenn:
                        clerColor(cheGree);
                        rtEditor.setEdTextColore("#3DCA95");
                        break;
                    case R.id.che_send_long_color_bule:
                        clerColor(cheBule);
                        rtEditor.setEdTextColore("#7691F4");
                        break;
                    case R.id.rbtn_send_long_bigt:
                        rtEditor.setEdTextSize(18);
                        break;
                    case R.id.rbtn_send_long_mint:
                        rtEditor.setEdTextSize(16);
                        break;
                    case R.id.rbtn_send_long_text:
                        rtEditor.setEdTextSize(15);
                        break;
                }
            }else{
                switch (buttonView.getId()) {
                    case R.id.che_send_long_bold:
                        rtEditor.setBold(isChecked);
                        break;
                    case R.id.che_send_long_italic:
                        rtEditor.setItalic(isChecked);
                        break;
                    case R.id.che_send_long_underline:
                        rtEditor.setUnderline(isChecked);
                        break;
                }
            }

        }
    }

    /**
     * Limits the subhead dialog input to 40 characters and shows how many remain in tvDaoyu.
     */
    public class MytextWher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Over 40 characters, the counter shows 0 and the text is cut to its first 40
            // characters. That setText runs this method again with length 40.
            if (s.length() > 40) {
                tvDaoyu.setTextColor(Color.parseColor("#ff3f5c"));
                tvDaoyu.setText("0");
                etDaoyu.setText(s.subSequence(0,40));
                s.subSequence(0,40);

            } else {
                // The warning color is used when 9 or fewer characters remain. For example, 33
                // typed characters leave 7, which is shown in the warning color, while 20 typed
                // leave 20, shown in the normal color.
                if ((40 - s.length()) <= 9) {

                    tvDaoyu.setTextColor(Color.parseColor("#ff3f5c"));
                } else {
                    tvDaoyu.setTextColor(Color.parseColor("#9393aa"));
                }
                tvDaoyu.setText((40 - s.length()) + "");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }
}
