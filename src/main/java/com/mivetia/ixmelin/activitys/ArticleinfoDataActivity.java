package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.mivetia.ixmelin.bean.ArticleinfoRetrun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.ui.xRetext.RichTextView;
import com.mivetia.ixmelin.utils.GlideLoadUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能:长文预览
 */
public class ArticleinfoDataActivity extends AppCompatActivity {

    private ImageButton ibtnBank;

    private ImageView ivPreview;//预览的图片

    private RichTextView riTv;
    private TextView tvTitle;//预览的标题

    private ImageView ivUserHand;

    private ImageView ivUserVip;
    private TextView tvTime;

    private TextView tvNekname;
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;

    private long artid;//文章的id

    private RequestQueue queue;
    private String getarticleinfo="article/getarticleinfo?";
    private int userId;
    private String st;
    private String content;//内容
    private String imagfile;
    private String subHand;//副标题


    private TextView tvSubHand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articleinfo_data);
        // Views must be found and the queue, id and st read before the request goes out, because
        // initSned builds its URL from those fields and the response fills the views.
        finds();
        initData();
        initSned();
        initView();
        initListener();

    }

    private void finds(){
        ivPreview = (ImageView) findViewById(R.id.iv_preview_long_fenm);
        riTv = (RichTextView) findViewById(R.id.ritv_send_long_content);
        tvTitle = (TextView) findViewById(R.id.tv_preview_long_titel);
        tvTime = (TextView) findViewById(R.id.tv_comm_follow_team);
        tvNekname = (TextView) findViewById(R.id.tv_comm_follow_nekname);
        ivUserHand = (ImageView) findViewById(R.id.ciriv_comm_follow_hend);
        ivUserVip = (ImageView) findViewById(R.id.iv_comm_follow_vip);
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_send_bank);
        tvSubHand = (TextView) findViewById(R.id.tv_send_pareview_subhand);
    }

    private void initData(){
        // A missing "artid" extra falls back to 0, and that 0 is still sent as articleId.
        artid = getIntent().getLongExtra("artid",0);
        queue = Volley.newRequestQueue(this);
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME,MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME,MODE_PRIVATE);
        // With no saved account, userId is -1 and st is empty; both are still put into the request
        // URL.
        userId = preferences.getInt(Constants.ACCOUNT_ID,-1);
        st =  preferences.getString(Constants.ACCOUNT_ST,"");//获取st码

    }

    private void initView(){

    }

    private void initSned(){
        String url = "https://api.sample.example/api/"+getarticleinfo;
        // The article URL is built as a GET query of articleId, userId and the st value passed
        // through StringUtils.toST.
        url=url+"articleId="+artid+"&userId="+userId+"&st="+ StringUtils.toST(st);
        sendArticle(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subsLoading != null) {
            subsLoading.unsubscribe();
        }
        if (queue != null) {
            queue.stop();
        }
    }

    private void initListener(){
        ibtnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //把数据放到控件上面
    private void sendLaodData(ArticleinfoRetrun line){
        imagfile = line.getData().getTwitterArticleContentInfo().getArticleImg();
        content = line.getData().getTwitterArticleContentInfo().getArticleContent();
        subHand = line.getData().getTwitterArticleContentInfo().getSubHead();

        GlideLoadUtils glideLoadUtils = GlideLoadUtils.getInstance();
        glideLoadUtils.glideLoadcenter(ArticleinfoDataActivity.this,imagfile,ivPreview);
        glideLoadUtils.glideLoadcenter(ArticleinfoDataActivity.this,line.getData().getUserInfo().getAvatar(),ivUserHand);
        //标题
        tvTitle.setText(line.getData().getTwitterArticleContentInfo().getTitle());
        //时间
        tvTime.setText( line.getData().getTwitterArticleContentInfo().getCreateTime());
        tvNekname.setText(line.getData().getUserInfo().getUserName());

        //身为vip显示小图标
        if (line.getData().getUserInfo().getIsVip() == 1){
            ivUserVip.setVisibility(View.VISIBLE);
        }

        // The subhead is shown only when it is non-null and still non-empty after removing spaces;
        // otherwise it keeps the layout's visibility.
        if (subHand==null||"".equals(subHand.replace(" ",""))){
        }else {
            Log.i("oye","subHand"+subHand);
            tvSubHand.setVisibility(View.VISIBLE);
            tvSubHand.setText(subHand);
        }

        riTv.setlongHtttpLinstener(new RichTextView.LongHtttpLinstener() {

            @Override
            public void onUrl(String url) {
                Intent intent = new Intent(ArticleinfoDataActivity.this, LongWebActivity.class);
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });
        // Posting to riTv defers the fill until the view's queue runs, and clearing first keeps a
        // second load from stacking segments onto the first.
        riTv.post(new Runnable() {
            @Override
            public void run() {
                //清除所有图文
                riTv.clearAllLayout();
                showDataSync(content);
            }
        });

    }


    private Subscription subsLoading ;
    private static final String IMG_MARK = "\u0000img:";
    /**
     * Splitting the HTML runs on the io thread, while segments are added to riTv on the main
     * thread, in the order they were emitted.
     */
    private void showDataSync(final String html){
        subsLoading = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                showEditData(subscriber, html);
            }

        }).onBackpressureBuffer() .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        Log.i("oye","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ShowToast.show("解析错误：图片不存在或已损坏", ArticleinfoDataActivity.this);
                    }

                    @Override
                    public void onNext(String text) {
                        Log.i("oye","onNext"+text);
                        // Image segments arrive as their src behind IMG_MARK. A segment starting
                        // with IMG_MARK is placed as an image, and anything else as text, always
                        // after the last index.
                        if (text.startsWith(IMG_MARK)) {
                            Log.i("oye",riTv.getLastIndex()+"contains"+text);
                            riTv.addImageViewAtIndex(riTv.getLastIndex(), text.substring(IMG_MARK.length()));
                        } else {
                            Log.i("oye","cont"+text);
                            riTv.addTextViewAtIndex(riTv.getLastIndex(), text);
                        }
                    }
                });

    }

    /**
     * Each segment holding both "<img" and "src=" is emitted as its src after IMG_MARK, and every other segment
     * as raw text. onCompleted fires only after all of them; any exception emits onError instead,
     * and segments already sent stay on screen.
     */
    private void showEditData(Subscriber<? super String> subscriber, final String html) {
        try {
            Log.i("]","showEditData"+html);
            List<String> textList = StringUtils.cutStringByImgTag(html);

            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                String imagePath;
                if (text.contains("<img") && text.contains("src=")) {// 判断是否包含图片
                    imagePath = StringUtils.getImgSrc(text);

                    subscriber.onNext(IMG_MARK + imagePath);
                } else {
                    // 文字
                    subscriber.onNext(text);
                }
            }
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }


    private void sendArticle( String url){

        Response.Listener<ArticleinfoRetrun> listener=new Response.Listener<ArticleinfoRetrun>() {
            @Override
            public void onResponse(ArticleinfoRetrun line) {
                Log.i("oye",line.getCode()+"");
                sendLaodData(line);
            }
        };

        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("oye","onErrorResponse");

            }
        };

        //这里是get请求
        MyCustomRequest<ArticleinfoRetrun> request=new  MyCustomRequest<ArticleinfoRetrun>(url,listener,errorListener,ArticleinfoRetrun.class);
        Log.i("oye","articleId="+artid);
        queue.add(request);
    }

}
