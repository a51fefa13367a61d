/*
 * Splash screen that shows a time-limited advert from locally stored config, then routes the user
 * onward. onCreate calls initData, which loads preferences and views, then initConf and initTask.
 * initConf picks the first stored advert entry whose time window contains now, and posts a message
 * to handler. Message 3 shows the advert through initConfig; otherwise 1 or 2 route away after one
 * second. url, img, idadv and iddata are set by initConf and read later by the click, statistics
 * and image-loading steps. initTask runs independently and only stores a showShop flag from a
 * remote switch response.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.bean.ConfAdverBean;
import com.mivetia.ixmelin.bean.ConfAdverRetrun;
import com.mivetia.ixmelin.bean.SwithchReturn;
import com.mivetia.ixmelin.http.Constants;

import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.myapplication.MyApplication;
import com.mivetia.ixmelin.sqlitebean.ConfAdven;
import com.mivetia.ixmelin.ui.xRetext.TickView;
import com.mivetia.ixmelin.utils.DataUstils;
import com.mivetia.ixmelin.utils.EmojiUtils;
import com.mivetia.ixmelin.utils.GlideLoadUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

import ixmelin.ixmelin.R;

public class AdvertActivity extends BaseActivity {

    /**
     * Countdown used only by handlerConfig: each message 1 or 2 lowers it by one, so starting at 4
     * it re-sends itself three times, a second apart, before reaching 0 and navigating.
     */
    private int max = 4;

    private final static String TAG = "oye";

    /**
     * Read as -1 when no account id is stored; findSqliteConfAdven uses it as the userId filter
     * for stored advert rows.
     */
    private int userId;
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    /**
     * Holds the first-entry flag FRIST_USER_MAIN, which the routing code sets to true, and the
     * showShop flag written by initTask.
     */
    private SharedPreferences fristPreferences;

    private ImageView ivAdvat;
    private TickView tvTiaog;

    private RelativeLayout rlTiaog;
    private RequestQueue queue;

    /**
     * img and url come from the advert entry chosen in initConf; both stay null when no entry's
     * time window matches.
     */
    private String img;
    private String url;

    /**
     * idadv is the id of the whole stored config and iddata the chosen entry's id; initstatShow
     * puts both into the statistics URL path.
     */
    private long idadv;
    private long iddata;

    /**
     * Filled lazily in findSqliteConfAdven by Connector.getDatabase(), which runs before the
     * DataSupport query there.
     */
    private SQLiteDatabase db;


    /**
     * From ACCOUNT_LOG, defaulting to false. Every exit path uses it to choose between the main
     * route (gotoMianAc or equivalent) and StartActivity.
     */
    boolean isLog ;

    // 创建Actiivty时调用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);
        initData();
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
        // Drops pending delayed messages of handler, so a message posted by initConf cannot start
        // another activity after this one is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Preferences must be read before initConf runs, because the database filter needs userId and
     * the routing needs isLog. Views must be bound before any message reaches initConfig.
     */
    private void initData() {

        EmojiUtils.inti(this);

        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, MODE_PRIVATE);
        fristPreferences = getSharedPreferences(Constants.FRIST_APPLOING, MODE_PRIVATE);

        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        isLog = preferences.getBoolean(Constants.ACCOUNT_LOG,false);




        ivAdvat = (ImageView) findViewById(R.id.img_start_adva);
        tvTiaog = (TickView) findViewById(R.id.tv_conf_adva_tiaoguo);
        rlTiaog = (RelativeLayout) findViewById(R.id.rl_adva_tiaogu);

        // initConf only posts a message, so it returns at once; initTask's network call runs in
        // parallel, and its result never affects this screen's routing.
        initConf();
        initTask();



    }

    /**
     * Sends the display statistic first, then loads img into ivAdvat. If the load fails, it routes
     * exactly as a skip would. Only after the image is ready are the skip control and click
     * listeners set up, so the advert cannot be clicked before it shows. Both callbacks return
     * false, leaving Glide's default handling in place.
     */
    private void initConfig() {
        initstatShow();
        GlideLoadUtils glideLoadUtils = GlideLoadUtils.getInstance();
        glideLoadUtils.glideLoadListener(AdvertActivity.this,img,ivAdvat,new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                if (isLog) {
                    gotoMianAc();
                } else {
                    Intent intent = new Intent(AdvertActivity.this, StartActivity.class);
                    startActivity(intent);
                    finish();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                initConfigData();
                initListener();

                return false;
            }
        });

    }

    /**
     * 统计展示用户数据
     */
    private void initstatShow() {
        // A random int is appended as the r query parameter, so each statistics call uses a
        // distinct URL.
        Random randomGenerator = new Random();
        int randomValue = randomGenerator.nextInt();
        String url = "http://imapi.appvendor.example:7080/Advertisement/statshow/" + idadv + "/" + iddata + "/?r=" + randomValue;
        // A new queue is created per call, and both the success and the error listener stop it
        // once this single request finishes. The response body is ignored.
        queue = Volley.newRequestQueue(AdvertActivity.this);
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String commAllReturn) {
                queue.stop();
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                queue.stop();
            }
        };
        StringRequest request = new StringRequest(url, listener, errorListener);
        queue.add(request);
    }

    private void initConfigData() {

        // Makes the skip area visible and checks the TickView. The listener's end callback
        // performs the same routing as a skip tap, so the splash leaves on its own when the
        // animation ends.
        rlTiaog.setVisibility(View.VISIBLE);
        tvTiaog.setChecked(true);
        tvTiaog.addAnimatorListener(new TickView.TickAnimatorListener() {
            @Override
            public void onAnimationStart(TickView tickView) {

            }

            @Override
            public void onAnimationEnd(TickView tickView) {
                if (isLog) {
                    gotoMianAc();
                } else {
                    Intent intent = new Intent(AdvertActivity.this, StartActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void initListener() {
        ivAdvat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The advert counts as having no link when url is null, empty after removing
                // spaces, or "#"; for example " # " becomes "#". A tap then only logs, and the
                // screen stays until skip or the animation end.
                if (url == null || "".equals(url.replace(" ","")) || "#".equals(url.replace(" ",""))) {
                    Log.i(TAG, "url" + url);
                } else {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("type", "广告");
                    map.put("page", "启动页");
                    MobclickAgent.onEvent(AdvertActivity.this, "2", map);
                    tvTiaog.addAnimatorListener(null);
                    Intent intent = new Intent(AdvertActivity.this, LongWebActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("isconf", 1);
                    startActivity(intent);
                    finish();
                }
            }
        });

        tvTiaog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLog) {
                    gotoMianAc();
                } else {
                    Intent intent = new Intent(AdvertActivity.this, StartActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * 判断是否是第一次进入app
     * 如果是直接跳转引导页面
     */
    private void gotoMianAc() {
        // On the first pass the flag reads false, so the guide screen opens and the flag is
        // committed as true; later launches go straight to MainActivity. The write still runs
        // after finish(), because finish() does not end this method. commit() writes
        // synchronously.
        boolean isfirstmain = fristPreferences.getBoolean(Constants.FRIST_USER_MAIN, false);
        if (isfirstmain) {
            Intent intent = new Intent(AdvertActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(AdvertActivity.this, AdvanceAageActivity.class);
            startActivity(intent);
            finish();
            SharedPreferences.Editor editor = fristPreferences.edit();
            editor.putBoolean(Constants.FRIST_USER_MAIN, true);
            editor.commit();
        }
    }


    /**
     * A self-rescheduling variant of the routing: what 1 counts down for a logged-in user, what 2
     * counts down toward StartActivity, and what 3 opens the advert URL and cancels whichever
     * countdown matches isLog.
     */
    private Handler handlerConfig = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    max--;
                    // Clamping means that a tick arriving when max is already 0 still lands on 0
                    // and navigates, instead of counting below zero.
                    if (max <= 0) {
                        max = 0;
                    }
                    if (max == 0) {
                        boolean isfirstmain = fristPreferences.getBoolean(Constants.FRIST_USER_MAIN, false);
                        if (isfirstmain) {
                            Intent intent = new Intent(AdvertActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // 跳转到第一次进入app页面
                            Intent intent = new Intent(AdvertActivity.this, AdvanceAageActivity.class);
                            startActivity(intent);
                            finish();
                            SharedPreferences.Editor editor = fristPreferences.edit();
                            editor.putBoolean(Constants.FRIST_USER_MAIN, true);
                            editor.commit();
                        }
                    } else {
                        // The message re-posts itself a second later, so with max at 4 the handler
                        // runs at t=0, 1, 2 and 3 seconds and navigates on the last run.
                        handlerConfig.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                case 2:
                    max--;
                    if (max == 0) {
                        Intent intent = new Intent(AdvertActivity.this, StartActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        handlerConfig.sendEmptyMessageDelayed(2, 1000);
                    }
                    break;
                case 3:
                    // Unlike the click handler, this check rejects only null or blank URLs, so "#"
                    // would still open LongWebActivity.
                    if (url != null && !"".equals(url.replace(" ",""))) {
                        Intent intent = new Intent(AdvertActivity.this, LongWebActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("isconf", 1);
                        startActivity(intent);
                        if(isLog){
                            handlerConfig.removeMessages(1);
                        }else{
                            handlerConfig.removeMessages(2);
                        }
                        finish();
                    }
                    break;
                default:
                    break;

            }

        }
    };

    /**
     * Receives the message posted by initConf: 1 sends a logged-in user to the main or guide
     * screen, 2 opens StartActivity, and 3 shows the advert.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    boolean isfirstmain = fristPreferences.getBoolean(Constants.FRIST_USER_MAIN, false);
                    if (isfirstmain) {
                        Intent intent = new Intent(AdvertActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // 跳转到第一次进入app页面
                        Intent intent = new Intent(AdvertActivity.this, AdvanceAageActivity.class);
                        startActivity(intent);
                        finish();
                        SharedPreferences.Editor editor = fristPreferences.edit();
                        editor.putBoolean(Constants.FRIST_USER_MAIN, true);
                        // Same first-entry rule as gotoMianAc: after the guide screen has been
                        // opened once, the stored flag sends later launches to MainActivity.
                        editor.commit();
                    }
                    break;
                case 2:
                    Intent intent = new Intent(AdvertActivity.this, StartActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 3:
                    //开启启动图
                    initConfig();
                    break;
                default:
                    break;

            }

        }
    };
    /**
     * Only the first stored row is used. Its JSON text is parsed with Gson, and the data entries
     * are scanned in order; the first entry whose window strictly contains now wins. For example,
     * if now equals an entry's begin time exactly, that entry is not chosen. An entry whose dates
     * fail to parse is skipped.
     */
    private void initConf() {
        List<ConfAdven> confAdvens = findSqliteConfAdven();
        if(confAdvens!=null&&confAdvens.size()>0){
            ConfAdven confAdven = confAdvens.get(0);
            //本地数据
            ConfAdverRetrun confAdverRetrun = new Gson().fromJson(confAdven.getConfAdvenBean(),ConfAdverRetrun.class);
            //时间
            Date date = new Date();
            Long time = date.getTime();
            //符合开启的数据id
            int curIndex=-1;
            for (int i = 0; i <confAdverRetrun.getData().size() ; i++) {
                try {
                    String beginTime = confAdverRetrun.getData().get(i).getBegin();
                    String end = confAdverRetrun.getData().get(i).getEnd();
                    long beginNumber = DataUstils.stringToLong(beginTime,"yyyy/MM/dd HH:mm:ss");
                    long endNumber = DataUstils.stringToLong(end,"yyyy/MM/dd HH:mm:ss");
                    // Both bounds are exclusive, and the times are parsed in the pattern
                    // yyyy/MM/dd HH:mm:ss by DataUstils.stringToLong and then compared with
                    // Date.getTime().
                    if(beginNumber<time&&endNumber>time){
                        curIndex = i;
                        break;
                    }else{
                        curIndex = -1;
                        continue;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    curIndex = -1;
                    continue;
                }
            }
            if(curIndex!=-1){
                url = confAdverRetrun.getData().get(curIndex).getUrl();
                img = confAdverRetrun.getData().get(curIndex).getImg();
                idadv = confAdverRetrun.getId();
                iddata = confAdverRetrun.getData().get(curIndex).getId();
                // The 1 ms delay posts message 3 to the message queue, so initConfig runs after
                // onCreate has returned rather than inside it.
                handler.sendEmptyMessageDelayed(3,1);
            }else {
                if(isLog){
                    // With no matching entry, or no stored config at all, the user waits one
                    // second on the splash before routing.
                    handler.sendEmptyMessageDelayed(1, 1000);
                }else{
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            }
        }else {
            if(isLog){
                handler.sendEmptyMessageDelayed(1, 1000);
            }else{
                handler.sendEmptyMessageDelayed(2, 1000);
            }
        }

    }
    /**
     * Returns null rather than an empty list when nothing matches; initConf checks for both null
     * and size. userId is turned into a string for the where argument, so -1 becomes "-1".
     */
    private List<ConfAdven> findSqliteConfAdven() {
        if (db == null) {
            db = Connector.getDatabase();
        }
        List<ConfAdven> confAdvens = DataSupport.where("userId = ?", userId + "").find(ConfAdven.class);
        if ( confAdvens == null || confAdvens.size() <= 0) {
            return null;
        }else{
            return confAdvens;
        }
    }

    private void initTask() {
        // This local queue shadows the field, so the statistics request in initstatShow and this
        // request each stop only their own queue.
        final RequestQueue queue = Volley.newRequestQueue(AdvertActivity.this);
        String url = "http://api.appvendor.example/YYAppConfig/Android/Action?t=switch&data={%22Bid%22:1,Sign:%22%22,%22switch%22:%22%22}&ver=";
        MyApplication myApp = (MyApplication)getApplication();
        // The version code from MyApplication is appended to the end of the URL, after the ver
        // parameter.
        url+=myApp.getVerCode();
        Response.Listener<SwithchReturn> listener = new Response.Listener<SwithchReturn>() {
            @Override
            public void onResponse(SwithchReturn line) {
                queue.stop();
                // Only code 0 with non-null data changes the stored flag. Code -101, any other
                // code, or a failed request leaves the previous showShop value untouched.
                if (line != null) {
                    if (line.getCode() == -101) {
                    } else if (line.getCode() == 0) {
                        if (line.getData() != null) {
                            SharedPreferences.Editor editor = fristPreferences.edit();
                            // Bit 0 of SF decides showShop: SF=5 (binary 101) gives true, and SF=4
                            // (binary 100) gives false.
                            if ((line.getData().getSF() & 1) == 1) {
                                editor.putBoolean("showShop", true);
                                editor.commit();
                            }else{
                                editor.putBoolean("showShop", false);
                                editor.commit();
                            }
                        }
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                queue.stop();
            }
        };
        // MyCustomRequest is given SwithchReturn.class, and the listener above receives a
        // SwithchReturn object.
        MyCustomRequest<SwithchReturn> request = new MyCustomRequest<>(url, listener, errorListener, SwithchReturn.class);
        Log.i(TAG, url);
        queue.add(request);
    }
}
