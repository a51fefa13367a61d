/*
 * Shows one player's record for a game type: it reads a player id and type code from the fragment
 * arguments and fetches the record with Volley, parsing it into RecordDelteReturn. The success
 * callback keeps the summary and hero list in fields, then fills the stat texts, the radar chart
 * and up to four hero slots. Every callback writes to the view fields bound in finds(), so view
 * binding must happen before the request is queued. Taps on a hero slot open StartHeroActivity
 * with that hero, and the more button hands the whole hero list to HeroMoreActivity.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.activitys.HeroMoreActivity;
import com.mivetia.ixmelin.activitys.StartHeroActivity;
import com.mivetia.ixmelin.bean.JjcInfosRecord;
import com.mivetia.ixmelin.bean.MjInfosRecord;
import com.mivetia.ixmelin.bean.MjheroInfosRecord;
import com.mivetia.ixmelin.bean.RecordDelteReturn;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.ui.RadarView;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;

import ixmelin.ixmelin.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One instance owns one request queue, created per view in initDate() and stopped in
 * onDestroyView().
 */
public class RecordStarFragmentStart extends Fragment {
    /**
     * Root view kept from onCreateView(); finds() looks every child up through this field, not the
     * onViewCreated parameter.
     */
    private View view;
    private RequestQueue queue;
    private Activity activity;
    private String urlRecord = "Request/Get_Record_Infos?";
    //蛛网图
    private RadarView radarView;
    //上方英雄
    private RelativeLayout rlPress,//加载进度
    rlStklaOne,rlStklaTow,rlStklaThree,rlStklaFore;//英雄
    private TextView tvNull,tvNullHero;
    private LinearLayout llNull;
    private ImageView ivMore;
    private NetworkImageView ivSkiOne,ivSkiTwo,ivSkiThre,ivSkiFore;//头像

    //上方详细数据
    private TextView   tvMVP,tvPoju,tvPodi,tvPianj,tvBuwang,tvYinhun,tvFuhao;

    //JJC
    private TextView tvJjcrating,tvJjrank,tvTotal,tvRwin,tvWin,tvLost,tvOffline;

    //解析bean
    private RecordDelteReturn delteReturnRcord;//总bean
    /**
     * Set only when the response code is 0; they stay null after a failed or non-zero reply, and
     * initView() only runs after they are set.
     */
    private JjcInfosRecord jjcInfosRecord;//Jjcbean
    private MjInfosRecord mjInfosRecord;//mjbean
    /**
     * Hero list from the response; its size decides which hero slots are shown and enabled, and
     * the click handler indexes into it.
     */
    private List<MjheroInfosRecord> listMjheroinfo;

    /**
     * Both come from the arguments and are reused for the request URL, the radar scale and the
     * click handler; t must parse as an int in initLineZhizhu().
     */
    private int questid;
    private String t;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_record_star,container,false);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: views are bound first, then the request is queued (its callbacks write to
        // those views), then click listeners are attached to the same views.
        activity = getActivity();
        finds();
        initDate();
        initListener();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause() under the same page name, so the analytics page visit
        // spans resume to pause.
        MobclickAgent.onPageStart("data名将战绩");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("data名将战绩");
    }

    @Override
    public void onDestroyView() {
        if (queue != null) {
            // Stops the queue's dispatchers so queued requests for this view are not processed
            // after it is torn down; the null check covers a view destroyed before initDate() ran.
            queue.stop();
        }
        super.onDestroyView();
    }
    private void finds() {
        rlStklaOne = (RelativeLayout) view.findViewById(R.id.rl_start_skilfulone);
        rlStklaTow = (RelativeLayout) view.findViewById(R.id.rl_start_skilfultwo);
        rlStklaThree = (RelativeLayout) view.findViewById(R.id.rl_start_skilfulthree);
        rlStklaFore = (RelativeLayout) view.findViewById(R.id.rl_start_skilfulfrou);
        // Slots start disabled so a tap before data arrives cannot index into a null or short hero
        // list; initHero() enables only the slots that have a hero.
        rlStklaOne.setEnabled(false);
        rlStklaTow.setEnabled(false);
        rlStklaThree.setEnabled(false);
        rlStklaFore.setEnabled(false);
        ivSkiOne = (NetworkImageView) view.findViewById(R.id.iv_rdaren_skilfulone);
        ivSkiTwo = (NetworkImageView) view.findViewById(R.id.iv_rdaren_skilfultwo);
        ivSkiThre = (NetworkImageView) view.findViewById(R.id.iv_rdaren_skilfulthree);
        ivSkiFore = (NetworkImageView) view.findViewById(R.id.iv_rdaren_skilfulfrou);

        //详细数据
        tvMVP = (TextView) view.findViewById(R.id.tv_record_tab_shuzhi_mvp);
        tvPoju = (TextView) view.findViewById(R.id.tv_record_tab_shuzhi_poju);
        tvPodi = (TextView) view.findViewById(R.id.tv_record_tab_shuzhi_podi);
        tvPianj = (TextView) view.findViewById(R.id.tv_record_tab_shuzhi_pianjiang);
        tvBuwang = (TextView) view.findViewById(R.id.tv_record_tab_shuzhi_buwang);
        tvYinhun = (TextView) view.findViewById(R.id.tv_record_tab_shuzhi_yinhun);
        tvFuhao = (TextView) view.findViewById(R.id.tv_record_tab_shuzhi_fuhao);
        tvJjcrating = (TextView) view.findViewById(R.id.tv_record_arent_jjcrating);
        tvJjrank = (TextView) view.findViewById(R.id.tv_record_arent_jjrank);
        tvTotal = (TextView) view.findViewById(R.id.tv_record_arent_total);
        tvRwin = (TextView) view.findViewById(R.id.tv_record_arent_rwin);
        tvWin = (TextView) view.findViewById(R.id.tv_record_arent_win);
        tvLost = (TextView) view.findViewById(R.id.tv_record_arent_lost);
        tvOffline = (TextView) view.findViewById(R.id.tv_record_arent_offline);
        tvNull = (TextView)view.findViewById(R.id.tv_null);
        llNull = (LinearLayout)view.findViewById(R.id.ll_null);
        tvNullHero = (TextView)view.findViewById(R.id.tv_null_hero);
        rlPress = (RelativeLayout) view.findViewById(R.id.rl_record_progre);
        ivMore  = (ImageView) view.findViewById(R.id.btn_recode_hero_more);
        radarView = (RadarView) view.findViewById(R.id.radar_record_star);
    }

    private void initDate() {
        // A fresh queue per view; initHero() also reuses it for its ImageLoader.
        queue = Volley.newRequestQueue(activity);
        initTestk();
    }

    /**
     * 数据请求
     */
    private void initTestk() {
        Bundle bundle = getArguments();
        // Requires arguments holding "questid" and "t"; getArguments() returning null throws here,
        // a missing int reads as 0 and a missing string becomes null, which later prints "t=null"
        // into the URL and makes Integer.valueOf fail.
        questid = bundle.getInt("questid");
        t = bundle.getString("t");
        // Example: questid 123 and t "10002" give APP_RECORD_URL +
        // "Request/Get_Record_Infos?u=123&t=10002".
        final String url = BaseURL.APP_RECORD_URL+urlRecord+"u="+questid+"&t="+t;
        Response.Listener<RecordDelteReturn> successListener = new Response.Listener<RecordDelteReturn>() {
            @Override
            public void onResponse(RecordDelteReturn response) {
                // The progress overlay is hidden on every outcome, success or failure.
                rlPress.setVisibility(View.GONE);
                // Treated as failure when the response is null, its code is -1 or it has no value;
                // only a remaining code of exactly 0 fills the screen, and any other code shows
                // the same failure text.
                if(!(response !=null && response.getCode()!=-1 && response.getValue()!=null)){
                    tvNull.setText("获取数据失败");
                    llNull.setVisibility(View.VISIBLE);
                }else {
                    if(response.getCode() == 0){//请求成功
                        delteReturnRcord = response;
                        //初始化集合
                        jjcInfosRecord = response.getValue().getJjcInfos();//jjcbean
                        mjInfosRecord = response.getValue().getMjInfos();//mjbean
                        listMjheroinfo = response.getValue().getMjheroInfos();//英雄list
                        initView();
                    }else {
                        tvNull.setText("获取数据失败");
                        llNull.setVisibility(View.VISIBLE);
                    }
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                rlPress.setVisibility(View.GONE);
                // Timeouts get their own message; every other Volley error shows the generic one.
                if(error instanceof TimeoutError){
                    tvNull.setText(BaseURL.OUTTIME);
                    llNull.setVisibility(View.VISIBLE);
                }else {
                    tvNull.setText(BaseURL.ABNORMAL);
                    llNull.setVisibility(View.VISIBLE);
                }
            }
        };
        // MyCustomRequest is given the target class so the reply arrives already typed as
        // RecordDelteReturn.
        MyCustomRequest<RecordDelteReturn> request = new MyCustomRequest<RecordDelteReturn>(url,successListener,errorListener, RecordDelteReturn.class);
        Log.i("oye", url);
        queue.add(request);
    }

    /**
     * 填充view
     */
    private void initView() {
        // Stats are drawn only when win plus lost is above zero; with no games, or no summary, the
        // empty panel is shown instead, and the hero slots are still filled below.
        if ( mjInfosRecord!=null  && (mjInfosRecord.getWin()+mjInfosRecord.getLost())>0){
            // The pattern forces two decimals and at least one integer digit, so a ratio of 0.5
            // prints "0.50", and each text reads as count, slash, count divided by getSum().
            DecimalFormat df = new DecimalFormat("######0.00");
            tvMVP.setText(mjInfosRecord.getMVP()+"/"+df.format(mjInfosRecord.getMVP()/mjInfosRecord.getSum()));
            tvPoju.setText(mjInfosRecord.getPoJun()+"/"+df.format(mjInfosRecord.getPoJun()/mjInfosRecord.getSum()));
            tvPodi.setText(mjInfosRecord.getPoDi()+"/"+df.format(mjInfosRecord.getPoDi()/mjInfosRecord.getSum()));
            tvPianj.setText(mjInfosRecord.getPianJiang()+"/"+df.format(mjInfosRecord.getPianJiang()/mjInfosRecord.getSum()));
            tvBuwang.setText(mjInfosRecord.getBuWang()+"/"+df.format(mjInfosRecord.getBuWang()/mjInfosRecord.getSum()));
            tvYinhun.setText(mjInfosRecord.getYingHun()+"/"+df.format(mjInfosRecord.getYingHun()/mjInfosRecord.getSum()));
            tvFuhao.setText(mjInfosRecord.getFuHao()+"/"+df.format(mjInfosRecord.getFuHao()/mjInfosRecord.getSum()));
            // The JJC-labelled views are filled from the MjInfosRecord fields, not from
            // jjcInfosRecord.
            tvJjcrating.setText(mjInfosRecord.getMingJiang());
            tvTotal.setText(mjInfosRecord.getTotal());
            tvRwin.setText(mjInfosRecord.getR_Win());
            tvWin.setText(mjInfosRecord.getWin()+"");
            tvLost.setText(mjInfosRecord.getLost()+"");
            tvOffline.setText(mjInfosRecord.getOfflineFormat());
            initLineZhizhu();//蛛网图初始化
        }else {//未返回数据
            llNull.setVisibility(View.VISIBLE);
        }
        initHero();//英雄
    }

    private void initLineZhizhu() {
        // t must be numeric; a null or non-numeric t throws NumberFormatException. The switch
        // picks the radar's axis maximum per type code and unlisted codes keep 100.
        int gt = Integer.valueOf(t);
        int max =100;
        switch (gt) {
            case 10001:
            case 10004:
                max = 3000;
                break;
            case 10002:
                max = 110;
                break;
            case 10003:
                max = 150;
                break;
            case 10006:
                max = 20;
                break;
            case 10007:
                max = 110;
                break;
            case 10301:
                max = 200;
                break;
        }
        radarView.setMaxValue(max);
        int mvpp =mjInfosRecord.getMVP();
        int podiii =mjInfosRecord.getPoDi();
        int  pianjiangi =mjInfosRecord.getPianJiang();
        int    fuhaoo =mjInfosRecord.getFuHao();
        int pojunn =mjInfosRecord.getPoJun();
        int    buwangg =mjInfosRecord.getBuWang();
        double [] value;
        // Codes 10001 and 10004 scale all six counts so the largest lands near 750 times a level
        // derived from rating; other codes multiply each count by D_Win and clip at max.
        if(gt == 10001 || gt ==10004){//综合数据默认根据等级显示


            // 960 is used unless the server reports a positive rating.
            int rating = 960;
            if(delteReturnRcord.getValue().getRating()>0){
                rating = delteReturnRcord.getValue().getRating();
            }
            // Level is rating divided by 750, rounded up: 750 gives 1, 751 gives 2, the default
            // 960 gives 2.
            double dj = Math.ceil(rating/750.0);//dj是几:0-750是1，751-1500是2，
            int[] nanber = new int[]{mvpp, podiii, pianjiangi, fuhaoo, pojunn, buwangg};
            // Sorting a copy of the six counts puts the largest at index 5; Math.max keeps the
            // divisor at least 1 so all-zero counts do not divide by zero.
            Arrays.sort(nanber);
            int gongbei=Math.max(nanber[5], 1);//得到最大的数值
            // Example: level 2 and largest count 30 give 1500/30 = 50, so a count of 30 plots at
            // 1500. The int cast truncates, so a largest count above 750*level makes this 0 and
            // every axis 0.
            int gongbeib = (int) (750*dj/gongbei);//公倍数
            // A zero count plots as 0.2 of the factor (10 in the example above) rather than 0, so
            // each axis still shows a small point.
            value = new double[]{
                    mvpp >0?mvpp*gongbeib:0.2*gongbeib,
                    podiii >0?podiii*gongbeib:0.2*gongbeib,
                    pianjiangi >0?pianjiangi*gongbeib:0.2*gongbeib,
                    fuhaoo >0?fuhaoo*gongbeib:0.2*gongbeib,
                    pojunn >0?pojunn*gongbeib:0.2*gongbeib,
                    buwangg >0?buwangg*gongbeib:0.2*gongbeib};
            radarView.setData(value);
        }else {
            //称号数乘以D_Win，以显示最大值为上限
            value = new double[]{
                    Math.min((mvpp *mjInfosRecord.getD_Win()),max),
                    Math.min((podiii *mjInfosRecord.getD_Win()),max),
                    Math.min((pianjiangi *mjInfosRecord.getD_Win()),max),
                    Math.min((fuhaoo *mjInfosRecord.getD_Win()),max),
                    Math.min((pojunn *mjInfosRecord.getD_Win()),max),
                    Math.min((buwangg *mjInfosRecord.getD_Win()),max)
            };
            radarView.setData(value);
        }
    }

    /**
     * 英雄初始化
     */
    private void initHero() {
        // A null or empty hero list skips all slots and shows the no-hero text instead.
        if(listMjheroinfo!=null && listMjheroinfo.size()!=0){
            // Loader shares the fragment's queue and the MyImageCache instance for all four
            // portraits.
            ImageLoader imageLoader = new ImageLoader(queue, MyImageCache.getInstance());
            if(listMjheroinfo.size()>=1 ){//有英雄
                // For each slot k (1 to 4), a list of at least k heroes loads that hero's portrait
                // by its hero id, falling back to the placeholder while loading or on error, then
                // shows and enables the slot; otherwise the slot keeps the placeholder and stays
                // disabled.
                ivSkiOne.setDefaultImageResId(R.drawable.recode_null_hero_had);
                ivSkiOne.setErrorImageResId(R.drawable.recode_null_hero_had);
                ivSkiOne.setImageUrl("http://static.records.example/11score/RecordCenter/img/dota/hero/"+listMjheroinfo.get(0).getHeroId()+".jpg",imageLoader);
                rlStklaOne.setEnabled(true);
                rlStklaOne.setVisibility(View.VISIBLE);
            }else {
                ivSkiOne.setDefaultImageResId(R.drawable.recode_null_hero_had);
                rlStklaOne.setEnabled(false);
            }
            if(listMjheroinfo.size()>=2 ){//有英雄
                ivSkiTwo.setDefaultImageResId(R.drawable.recode_null_hero_had);
                ivSkiTwo.setErrorImageResId(R.drawable.recode_null_hero_had);
                ivSkiTwo.setImageUrl("http://static.records.example/11score/RecordCenter/img/dota/hero/"+listMjheroinfo.get(1).getHeroId()+".jpg",imageLoader);
                rlStklaTow.setEnabled(true);
                rlStklaTow.setVisibility(View.VISIBLE);
            }else {
                ivSkiTwo.setDefaultImageResId(R.drawable.recode_null_hero_had);
                rlStklaTow.setEnabled(false);
            }
            if(listMjheroinfo.size()>=3 ){//有英雄
                ivSkiThre.setDefaultImageResId(R.drawable.recode_null_hero_had);
                ivSkiThre.setErrorImageResId(R.drawable.recode_null_hero_had);
                ivSkiThre.setImageUrl("http://static.records.example/11score/RecordCenter/img/dota/hero/"+listMjheroinfo.get(2).getHeroId()+".jpg",imageLoader);
                rlStklaThree.setEnabled(true);
                rlStklaThree.setVisibility(View.VISIBLE);
            }else {
                ivSkiThre.setDefaultImageResId(R.drawable.recode_null_hero_had);
                rlStklaThree.setEnabled(false);
            }
            if(listMjheroinfo.size()>=4 ){//有英雄
                ivSkiFore.setDefaultImageResId(R.drawable.recode_null_hero_had);
                ivSkiFore.setErrorImageResId(R.drawable.recode_null_hero_had);
                ivSkiFore.setImageUrl("http://static.records.example/11score/RecordCenter/img/dota/hero/"+listMjheroinfo.get(3).getHeroId()+".jpg",imageLoader);
                rlStklaFore.setEnabled(true);
                rlStklaFore.setVisibility(View.VISIBLE);
            }else {
                ivSkiFore.setDefaultImageResId(R.drawable.recode_null_hero_had);
                rlStklaFore.setEnabled(false);
            }
            // The more button appears only with five or more heroes, because four slots already
            // cover the first four.
            if(listMjheroinfo.size()>4 ){//有更多英雄
                ivMore.setEnabled(true);
                ivMore.setVisibility(View.VISIBLE);
            }else {
                ivMore.setEnabled(false);
                ivMore.setVisibility(View.GONE);
            }
        }else {
            tvNullHero.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        // One listener serves all five clickable views and tells them apart by view id.
        StarListener startListener = new StarListener();
        rlStklaOne.setOnClickListener(startListener);
        rlStklaTow.setOnClickListener(startListener);
        rlStklaThree.setOnClickListener(startListener);
        rlStklaFore.setOnClickListener(startListener);
        ivMore.setOnClickListener(startListener);
    }
        /**
         * Relies on initHero() having enabled only slots whose index exists in listMjheroinfo, so
         * get(indexHero) stays in range.
         */
        private class StarListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,StartHeroActivity.class);
                String url = BaseURL.APP_RECORD_URL + urlRecord + "u=" + questid + "&t=" + t;
                int indexHero = 0;//英雄index
                switch (v.getId()){
                    // The more button opens the full list and returns early, so the single-hero
                    // intent built above is never started in that case.
                    case R.id.btn_recode_hero_more:
                        Intent  intentMore = new Intent(activity,HeroMoreActivity.class);
                        Bundle bundleMore = new Bundle();
                        // The cast needs listMjheroinfo to be an ArrayList of Parcelable elements
                        // at run time, or it throws ClassCastException.
                        bundleMore.putParcelableArrayList("listStarHero", (ArrayList<? extends Parcelable>) listMjheroinfo);
                        intentMore.putExtra("moreStarHeroBundle",bundleMore);
                        startActivity(intentMore);
                        return;
                    // Slot ids map to list positions 0 to 3 in display order; any other id would
                    // fall through with index 0.
                    case  R.id.rl_start_skilfulone:
                        indexHero = 0;
                        break;
                    case  R.id.rl_start_skilfultwo:
                        indexHero = 1;
                        break;
                    case  R.id.rl_start_skilfulthree:
                        indexHero = 2;
                        break;
                    case  R.id.rl_start_skilfulfrou:
                        indexHero = 3;
                        break;
                }
                Bundle bstartHero = new Bundle();
                // Passes the chosen hero as a Parcelable inside a Bundle under "startHeroBundle",
                // the key the hero screen is expected to read.
                bstartHero.putParcelable("startHero",listMjheroinfo.get(indexHero));
                intent.putExtra("startHeroBundle",bstartHero);
                startActivity(intent);//英雄界面
            }
    }
}
