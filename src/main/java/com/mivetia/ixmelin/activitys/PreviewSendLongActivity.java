/*
 * Shows a read-only preview of a long post before publishing: cover image, title, optional
 * subtitle, the user's nickname and avatar, and the body laid out in a RichTextView. Values come
 * from the launching intent and two SharedPreferences files. The HTML body is split on an RxJava
 * io thread into text chunks and local image paths, which an observer on the main thread appends
 * to the rich text view. "下一步" forwards the same four values to SendUublishArticleActivity, and
 * onDestroy cancels the load subscription if it is still running.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.ui.xRetext.RichTextView;
import com.mivetia.ixmelin.ui.xRetext.SDCardUtil;
import com.mivetia.ixmelin.utils.GlideLoadUtils;
import com.mivetia.ixmelin.utils.ImageManager;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PreviewSendLongActivity extends AppCompatActivity {
    private String imagfile, content, subHand, title; // imgFile预览图片地址，content 预览内容，subhend 摘要(副标题)，title 主标题
    private TextView tvSubHand, tvTetle, tvNekname; //TextView 摘要，主标题，用户昵称
    private ImageButton ibtnBank; //Buttom 返回按钮
    private Button btnNext; // Buttom 下一步
    private ImageView ivUserHand, ivUserVIP, ivPreview; //ImageView 用户头像，是否为vip，图片预览
    private RichTextView riTv; //文字预览
    private SharedPreferences preferences, userPreferences; // 账户信息，用户信息
    private String urlHand; // 用户头像地址
    /**
     * Kept so onDestroy can unsubscribe from the body load.
     */
    private Subscription subsLoading;//异步加载的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_send_long);

        finds();
        initData();
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Stops further onNext calls from reaching views of a destroyed activity.
        if (subsLoading != null && !subsLoading.isUnsubscribed()) {
            subsLoading.unsubscribe();
        }
        super.onDestroy();
    }

    //  get ID
    private void finds() {
        tvSubHand = (TextView) findViewById(R.id.tv_send_pareview_subhand);
        ivPreview = (ImageView) findViewById(R.id.iv_preview_long_fenm);
        riTv = (RichTextView) findViewById(R.id.ritv_send_long_content);
        tvTetle = (TextView) findViewById(R.id.tv_preview_long_titel);
        tvNekname = (TextView) findViewById(R.id.tv_comm_follow_nekname);
        ivUserHand = (ImageView) findViewById(R.id.ciriv_comm_follow_hend);
        ivUserVIP = (ImageView) findViewById(R.id.iv_comm_follow_vip);
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_send_bank);
        btnNext = (Button) findViewById(R.id.btn_send_long_next);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        imagfile = intent.getStringExtra("imagefile");
        content = intent.getStringExtra("content");
        subHand = intent.getStringExtra("subHand");
        title = intent.getStringExtra("title");
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, MODE_PRIVATE);
        // The stored avatar address gets "?rand=" plus the stored int, so a value of 7 gives
        // "...?rand=7" and a missing value gives "?rand=0".
        urlHand = userPreferences.getString(Constants.USER_HAND_URL, "") + "?rand=" + userPreferences.getInt(Constants.USER_RANDOM, 0);
        tvNekname.setText(userPreferences.getString(Constants.USER_NAME, ""));
        GlideLoadUtils glideLoadUtils = GlideLoadUtils.getInstance();
        glideLoadUtils.glideLoadcenter(this, imagfile, ivPreview);
        new ImageManager(this).display(ivUserHand, urlHand);
        tvTetle.setText(title);
        // The subtitle is only made visible here, when it is non-null and has a character other
        // than a space; "  " leaves it hidden.
        if (subHand != null && !"".equals(subHand.replace(" ", ""))) {
            tvSubHand.setVisibility(View.VISIBLE);
            tvSubHand.setText(subHand);
        }
        // Posted to the view's message queue so it runs after onCreate returns; the layout is
        // cleared first so the body is built from empty.
        riTv.post(new Runnable() {
            @Override
            public void run() {
                riTv.clearAllLayout();
                showDataSync(content);
            }
        });
    }

    private void initView() {

    }

    private void initListener() {

        // 返回
        ibtnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 点击下一步
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The subtitle read under "subHand" is forwarded under the key "subhead".
                Intent intent = new Intent(PreviewSendLongActivity.this, SendUublishArticleActivity.class);
                intent.putExtra("imagefile", imagfile);
                intent.putExtra("content", content);
                intent.putExtra("subhead", subHand);
                intent.putExtra("title", title);
                startActivity(intent);

            }
        });

    }

    private void showDataSync(final String html) {
        // showEditData runs on an io thread, and observeOn moves each emitted chunk to the main
        // thread, where views may be changed; onBackpressureBuffer holds chunks the observer has
        // not yet taken.
        subsLoading = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                showEditData(subscriber, html);
            }
        }).onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        Log.i("oye", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Any exception in showEditData arrives here and ends the load with a
                        // toast.
                        ShowToast.show("解析错误：图片不存在或已损坏", PreviewSendLongActivity.this);
                    }

                    @Override
                    public void onNext(String text) {
                        // A chunk is treated as an image when it contains the picture directory
                        // path, otherwise as text.
                        if (text.contains(SDCardUtil.getPictureDir())) {
                            Log.i("oye", riTv.getLastIndex() + "contains" + text);
                            // Passing getLastIndex appends each chunk after the previous one,
                            // keeping the HTML order.
                            riTv.addImageViewAtIndex(riTv.getLastIndex(), text);
                        } else {
                            Log.i("oye", "onNext" + text);
                            riTv.addTextViewAtIndex(riTv.getLastIndex(), text);
                        }
                    }
                });
    }

    private void showEditData(Subscriber<? super String> subscriber, String html) {
        try {
            Log.i("oye", "showEditData" + html);
            // Chunks holding both "<img" and "src=" are image tags, and their src is taken as a
            // local file path.
            List<String> textList = StringUtils.cutStringByImgTag(html);
            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                if (text.contains("<img") && text.contains("src=")) {
                    String imagePath = StringUtils.getImgSrc(text);
                    // Only images whose file exists are emitted; a missing one is skipped with a
                    // toast and the rest of the body still loads.
                    if (new File(imagePath).exists()) {
                        subscriber.onNext(imagePath);
                    } else {
                        ShowToast.show("图片1已丢失，请重新插入！", this);
                    }
                } else {
                    subscriber.onNext(text);
                }
            }
            // Sent only after every chunk is emitted; an exception part way through calls onError
            // instead.
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
