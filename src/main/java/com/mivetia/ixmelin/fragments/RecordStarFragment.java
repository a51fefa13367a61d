/*
 * Loads one player's record from a server and shows it as stat texts, a radar chart and up to four
 * hero thumbnails. initStart binds the views, then starts a Volley request built from the fragment
 * arguments "questid" and "t". The response listener stores the parsed parts in fields and calls
 * initView, which fills the totals, draws the radar through initLineZhizhu and lays out heroes
 * through initHero. Clicks on a hero slot or the more button open detail activities using the same
 * stored hero list. The request queue is created once per view and stopped in onDestroyView.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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

public class RecordStarFragment extends RecordBaseFragment {

    private NetworkImageView ivSkiOne;
    private RelativeLayout rlPress;
    private LinearLayout llNull;
    private RadarView radarView;
    private ImageView ivMore;
    private RelativeLayout rlStklaOne, rlStklaTow, rlStklaThree, rlStklaFore;
    private NetworkImageView ivSkiTwo;
    private NetworkImageView ivSkiThre;
    private NetworkImageView ivSkiFore;
    private TextView tvMVP, tvPoju, tvPodi, tvPianj, tvBuwang, tvYinhun, tvFuhao, tvJjcrating, tvJjrank, tvTotal, tvRwin, tvWin, tvLost, tvOffline, tvNull;
    private TextView tvNullHero;
    /**
     * Created in initDate and shared by the record request and the ImageLoader that fetches hero
     * thumbnails.
     */
    private RequestQueue queue;
    private Activity activity;
    /**
     * Raw value of the "t" argument; it is sent as the t query parameter and parsed as an int in
     * initLineZhizhu to pick the radar scale.
     */
    private String t;
    private int questid;
    private JjcInfosRecord jjcInfosRecord;
    private MjInfosRecord mjInfosRecord;
    /**
     * Hero list from the last successful response; slot clicks and the more button read it by
     * index, so it must be set before those views are enabled.
     */
    private List<MjheroInfosRecord> listMjheroinfo;
    private RecordDelteReturn delteReturnRcord;
    /**
     * Relative path and query start, appended to BaseURL.APP_RECORD_URL before the u and t
     * parameters.
     */
    private String urlRecord = "Request/Get_Record_Infos?";
    private View view;

    @Override
    public View initParent(LayoutInflater inflater, ViewGroup container) {

        view = inflater.inflate(R.layout.fragment_record_star, container, false);
        return view;
    }

    @Override
    public void initStart() {
        // The activity is cached first because initDate needs it as the Context for the request
        // queue.
        activity = getActivity();
        // The order matters: views must be bound before the request starts, because its callbacks
        // write to them, and before listeners are attached.
        finds();
        initDate();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("data名将战绩");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("data名将战绩");
    }

    @Override
    public void onDestroyView() {
        // The queue is null if the view was torn down before initStart ran; stopping it halts its
        // dispatchers so no further queued requests run after the view is gone.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroyView();
    }

    private void finds() {
        // 头像
        rlStklaOne = (RelativeLayout) view.findViewById(R.id.rl_start_skilfulone);
        rlStklaTow = (RelativeLayout) view.findViewById(R.id.rl_start_skilfultwo);
        rlStklaThree = (RelativeLayout) view.findViewById(R.id.rl_start_skilfulthree);
        rlStklaFore = (RelativeLayout) view.findViewById(R.id.rl_start_skilfulfrou);
        // Slots start disabled so a click cannot index into a hero list that has not arrived yet;
        // initHero enables only the slots it fills.
        rlStklaOne.setEnabled(false);
        rlStklaTow.setEnabled(false);
        rlStklaThree.setEnabled(false);
        rlStklaFore.setEnabled(false);
        ivSkiOne = (NetworkImageView) view.findViewById(R.id.iv_rdaren_skilfulone);
        ivSkiTwo = (NetworkImageView) view
                .findViewById(R.id.iv_rdaren_skilfultwo);
        ivSkiThre = (NetworkImageView) view
                .findViewById(R.id.iv_rdaren_skilfulthree);
        ivSkiFore = (NetworkImageView) view
                .findViewById(R.id.iv_rdaren_skilfulfrou);

        // 总局
        tvMVP = (TextView) view.findViewById(R.id.tv_record_tab_shuzhi_mvp);
        tvPoju = (TextView) view.findViewById(R.id.tv_record_tab_shuzhi_poju);
        tvPodi = (TextView) view.findViewById(R.id.tv_record_tab_shuzhi_podi);
        tvPianj = (TextView) view.findViewById(R.id.tv_record_tab_shuzhi_pianjiang);
        tvBuwang = (TextView) view.findViewById(R.id.tv_record_tab_shuzhi_buwang);
        tvYinhun = (TextView) view.findViewById(R.id.tv_record_tab_shuzhi_yinhun);
        tvFuhao = (TextView) view.findViewById(R.id.tv_record_tab_shuzhi_fuhao);

        //竞技场
        tvJjcrating = (TextView) view.findViewById(R.id.tv_record_arent_jjcrating);
        tvJjrank = (TextView) view.findViewById(R.id.tv_record_arent_jjrank);
        tvTotal = (TextView) view.findViewById(R.id.tv_record_arent_total);
        tvRwin = (TextView) view.findViewById(R.id.tv_record_arent_rwin);
        tvWin = (TextView) view.findViewById(R.id.tv_record_arent_win);
        tvLost = (TextView) view.findViewById(R.id.tv_record_arent_lost);
        tvOffline = (TextView) view.findViewById(R.id.tv_record_arent_offline);
        tvNull = (TextView) view.findViewById(R.id.tv_null);
        llNull = (LinearLayout) view.findViewById(R.id.ll_null);

        tvNullHero = (TextView) view.findViewById(R.id.tv_null_hero);
        rlPress = (RelativeLayout) view.findViewById(R.id.rl_record_progre);

        ivMore = (ImageView) view.findViewById(R.id.btn_recode_hero_more);
        radarView = (RadarView) view.findViewById(R.id.radar_record_star);
    }

    private void initDate() {
        // A new queue is made per view creation; onDestroyView stops it.
        queue = Volley.newRequestQueue(activity);
        initTestk();
    }

    private void initTestk() {
        // The arguments bundle must exist and carry "questid" and "t"; a missing bundle throws
        // here, and a missing "questid" reads as 0.
        Bundle bundle = getArguments();
        questid = bundle.getInt("questid");
        t = bundle.getString("t");
        // For example questid 7 and t "10002" give APP_RECORD_URL +
        // "Request/Get_Record_Infos?u=7&t=10002".
        String url = BaseURL.APP_RECORD_URL + urlRecord + "u="
                + questid + "&t=" + t;
        Response.Listener<RecordDelteReturn> listener = new Response.Listener<RecordDelteReturn>() {

            @Override
            public void onResponse(RecordDelteReturn delteReturn) {
                // The progress layout is hidden on every outcome before the result is checked.
                rlPress.setVisibility(View.GONE);
                // A null body, code -1 or a null value all show the same failure message in the
                // empty layout.
                if (delteReturn == null || delteReturn.getCode() == -1 || delteReturn.getValue() == null) {
                    tvNull.setText("获取数据失败");
                    llNull.setVisibility(View.VISIBLE);
                } else {
                    // Only code 0 counts as success; any other code also ends in the failure
                    // message.
                    if (delteReturn.getCode() != 0) {
                        tvNull.setText("获取数据失败");
                        llNull.setVisibility(View.VISIBLE);
                    } else {
                        // The whole response is kept because initLineZhizhu later reads the rating
                        // from its value.
                        delteReturnRcord = delteReturn;
                        jjcInfosRecord = delteReturn.getValue().getJjcInfos();
                        mjInfosRecord = delteReturn.getValue().getMjInfos();
                        listMjheroinfo = delteReturn.getValue().getMjheroInfos();
                        initView();
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                rlPress.setVisibility(View.GONE);
                // A timeout gets its own message; every other Volley error shows the generic
                // abnormal message.
                if (volleyError instanceof TimeoutError)
                {
                    tvNull.setText(BaseURL.OUTTIME);
                    llNull.setVisibility(View.VISIBLE);
                }
                else
                {
                    tvNull.setText(BaseURL.ABNORMAL);
                    llNull.setVisibility(View.VISIBLE);
                }
            }
        };
        // MyCustomRequest parses the body into RecordDelteReturn and hands it to the listener
        // above.
        MyCustomRequest<RecordDelteReturn> request = new MyCustomRequest<RecordDelteReturn>(url, listener, errorListener, RecordDelteReturn.class);
        Log.i("oye", url);
        queue.add(request);

    }

    private void initView() {

        // 设置总局数据
        if (mjInfosRecord != null && mjInfosRecord.getWin() + mjInfosRecord.getLost() > 0) {
            // The pattern prints at least one integer digit and exactly two decimals, e.g. 0.5
            // becomes "0.50".
            DecimalFormat df = new DecimalFormat("######0.00");
            // Each stat line shows the raw count, a slash, and that count divided by getSum()
            // formatted with df.
            tvMVP.setText(mjInfosRecord.getMVP() + "/" + df.format(mjInfosRecord.getMVP() / mjInfosRecord.getSum()));
            tvPoju.setText(mjInfosRecord.getPoJun() + "/" + df.format(mjInfosRecord.getPoJun() / mjInfosRecord.getSum()));
            tvPodi.setText(mjInfosRecord.getPoDi() + "/" + df.format(mjInfosRecord.getPoDi() / mjInfosRecord.getSum()));
            tvPianj.setText(mjInfosRecord.getPianJiang() + "/" + df.format(mjInfosRecord.getPianJiang() / mjInfosRecord.getSum()));
            tvBuwang.setText(mjInfosRecord.getBuWang() + "/" + df.format(mjInfosRecord.getBuWang() / mjInfosRecord.getSum()));
            tvYinhun.setText(mjInfosRecord.getYingHun() + "/" + df.format(mjInfosRecord.getYingHun() / mjInfosRecord.getSum()));
            tvFuhao.setText(mjInfosRecord.getFuHao() + "/" + df.format(mjInfosRecord.getFuHao() / mjInfosRecord.getSum()));
            tvJjcrating.setText(mjInfosRecord.getMingJiang());
            tvTotal.setText(mjInfosRecord.getTotal());
            tvRwin.setText(mjInfosRecord.getR_Win());
            tvWin.setText(mjInfosRecord.getWin() + "");
            tvLost.setText(mjInfosRecord.getLost() + "");
            tvOffline.setText(mjInfosRecord.getOfflineFormat());

            initLineZhizhu();

        } else {
            llNull.setVisibility(View.VISIBLE);
        }
        // 设置英雄列表

        initHero();
    }

    /**
     * 名将：添加值
     */
    private void initLineZhizhu() {
        // Integer.valueOf throws NumberFormatException if t is not a plain integer string.
        int gt = Integer.valueOf(t);
        // The radar maximum defaults to 100 for any t value not listed in the switch.
        int max = 100;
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
        int mvp, podi, pianjiang, fuhao, pojun, buwang;
        mvp = mjInfosRecord.getMVP();
        podi = mjInfosRecord.getPoDi();
        pianjiang = mjInfosRecord.getPianJiang();
        fuhao = mjInfosRecord.getFuHao();
        pojun = mjInfosRecord.getPoJun();
        buwang = mjInfosRecord.getBuWang();

        // These two t values share the 3000 maximum and use the rating-scaled path; all other
        // values clamp each stat against max instead.
        if (gt == 10001 || gt == 10004) {
            // 按积分档位（每750一档）缩放各项数值，最大项对齐档位上限
            int rating = 0;
            // A rating of zero or below falls back to 960.
            if (delteReturnRcord.getValue().getRating() > 0) {
                rating = delteReturnRcord.getValue().getRating();
            } else {
                rating = 960;
            }
            // The rating is rounded up to a whole number of 750 steps, e.g. rating 960 gives 1.28,
            // so dj is 2 and max2 is 1500.
            double dj = Math.ceil((double) rating / 750);
            int[] nanber = {mvp, podi, pianjiang, fuhao, pojun, buwang};
            // Sorting a copy in ascending order makes index 5 the largest of the six stats; the
            // named variables keep their original values.
            Arrays.sort(nanber);
            int bmax = nanber[5];
            double max2 = 750 * dj;
            // The factor is truncated so the largest stat times xs does not exceed max2, e.g. max2
            // 1500 and bmax 40 give xs 37, so a stat of 40 plots as 1480.
            int xs = (int) (max2 / bmax);

            double data[];
            // When at least one stat is positive, every zero stat is drawn at 0.2 times the factor
            // (7.4 in the example above); only when all stats are zero does the chart get six
            // zeros.
            if (bmax > 0) {
                data = new double[]{mvp > 0 ? mvp * xs : 0.2d * xs,
                        podi > 0 ? podi * xs : 0.2d * xs,
                        pianjiang > 0 ? pianjiang * xs : 0.2d * xs,
                        fuhao > 0 ? fuhao * xs : 0.2d * xs,
                        pojun > 0 ? pojun * xs : 0.2d * xs,
                        buwang > 0 ? buwang * xs : 0.2d * xs};
            } else {
                data = new double[]{0, 0, 0, 0, 0, 0};
            }
            radarView.setData(data);
        } else {

            // Each stat is multiplied by getD_Win() and clamped at max, e.g. with max 110 a stat
            // of 50 and getD_Win() 3 gives 150, drawn as 110.
            double[] pians = {Math.min(mvp * mjInfosRecord.getD_Win(), max),
                    Math.min(podi * mjInfosRecord.getD_Win(), max),
                    Math.min(pianjiang * mjInfosRecord.getD_Win(), max),
                    Math.min(fuhao * mjInfosRecord.getD_Win(), max),
                    Math.min(pojun * mjInfosRecord.getD_Win(), max),
                    Math.min(buwang * mjInfosRecord.getD_Win(), max),};
            radarView.setData(pians);

        }

    }

    private void initHero() {
        // All four slots are made visible even when the list is empty; they stay disabled in that
        // case, so clicks do nothing.
        rlStklaOne.setVisibility(View.VISIBLE);
        rlStklaTow.setVisibility(View.VISIBLE);
        rlStklaThree.setVisibility(View.VISIBLE);
        rlStklaFore.setVisibility(View.VISIBLE);
        if (listMjheroinfo != null && listMjheroinfo.size() != 0) {
            // The loader reuses the fragment's queue and the shared MyImageCache instance, so
            // thumbnails are fetched through the same queue that onDestroyView stops.
            ImageLoader loader = new ImageLoader(queue, MyImageCache.getInstance());
            // Slot N is filled only if the list has more than N-1 entries; a missing entry keeps
            // the placeholder and leaves the slot disabled, so its click cannot reach a missing
            // index.
            if (listMjheroinfo.size() >= 1) {
                ivSkiOne
                        .setDefaultImageResId(R.drawable.recode_null_hero_had);
                ivSkiOne
                        .setErrorImageResId(R.drawable.recode_null_hero_had);
                // The thumbnail URL is a fixed base path plus the hero id plus ".jpg"; the
                // placeholder is shown while loading and again if the load fails.
                ivSkiOne
                        .setImageUrl(
                                "http://static.ixmelin.example/11score/RecordCenter/img/dota/hero/"
                                        + listMjheroinfo.get(0).getHeroId()
                                        + ".jpg", loader);
                // Enabling the slot only after its image is set keeps clicks limited to indexes
                // that exist in listMjheroinfo.
                rlStklaOne.setEnabled(true);
            } else {
                ivSkiOne
                        .setDefaultImageResId(R.drawable.recode_null_hero_had);
                rlStklaOne.setEnabled(false);
            }
            if (listMjheroinfo.size() >= 2) {
                ivSkiTwo
                        .setDefaultImageResId(R.drawable.recode_null_hero_had);
                ivSkiTwo
                        .setErrorImageResId(R.drawable.recode_null_hero_had);
                ivSkiTwo
                        .setImageUrl(
                                "http://static.ixmelin.example/11score/RecordCenter/img/dota/hero/"
                                        + listMjheroinfo.get(1).getHeroId()
                                        + ".jpg", loader);
                rlStklaTow.setEnabled(true);
            } else {
                ivSkiTwo
                        .setDefaultImageResId(R.drawable.recode_null_hero_had);
                rlStklaTow.setEnabled(false);
            }
            if (listMjheroinfo.size() >= 3) {
                ivSkiThre
                        .setDefaultImageResId(R.drawable.recode_null_hero_had);
                ivSkiThre
                        .setErrorImageResId(R.drawable.recode_null_hero_had);
                ivSkiThre
                        .setImageUrl(
                                "http://static.ixmelin.example/11score/RecordCenter/img/dota/hero/"
                                        + listMjheroinfo.get(2).getHeroId()
                                        + ".jpg", loader);
                rlStklaThree.setEnabled(true);
            } else {
                ivSkiThre
                        .setDefaultImageResId(R.drawable.recode_null_hero_had);
                rlStklaThree.setEnabled(false);
            }
            if (listMjheroinfo.size() >= 4) {
                ivSkiFore
                        .setDefaultImageResId(R.drawable.recode_null_hero_had);
                ivSkiFore
                        .setErrorImageResId(R.drawable.recode_null_hero_had);
                ivSkiFore
                        .setImageUrl(
                                "http://static.ixmelin.example/11score/RecordCenter/img/dota/hero/"
                                        + listMjheroinfo.get(3).getHeroId()
                                        + ".jpg", loader);
                rlStklaFore.setEnabled(true);
            } else {
                ivSkiFore
                        .setDefaultImageResId(R.drawable.recode_null_hero_had);
                rlStklaFore.setEnabled(false);
            }
            // The more button appears only when there are more heroes than the four slots can
            // show.
            if (listMjheroinfo.size() > 4) {
                ivMore.setEnabled(true);
                ivMore.setVisibility(View.VISIBLE);
            } else {
                ivMore.setEnabled(false);
                ivMore.setVisibility(View.GONE);
            }
        } else {
            // An empty or null list shows the no-hero message instead of thumbnails.
            tvNullHero.setVisibility(View.VISIBLE);
        }

    }

    private void initListener() {
        // One listener instance serves all five clickable views and tells them apart by view id.
        StarListener listener = new StarListener();
        rlStklaOne.setOnClickListener(listener);
        rlStklaTow.setOnClickListener(listener);
        rlStklaThree.setOnClickListener(listener);
        rlStklaFore.setOnClickListener(listener);
        ivMore.setOnClickListener(listener);
    }

    /**
     * Routes each click to a detail screen, passing either one hero or the whole list through a
     * Bundle nested inside the intent extras.
     */
    private class StarListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // This intent is built before the switch and used by the four slot cases; the more
            // case builds its own intent instead.
            Intent intent = new Intent(mContext, StartHeroActivity.class);
            String s = BaseURL.APP_RECORD_URL + urlRecord + "u="
                    + questid + "&t=" + t;

            switch (v.getId()) {
                // 更多
                case R.id.btn_recode_hero_more:
                    Intent intentMore = new Intent(mContext, HeroMoreActivity.class);
                    Bundle bmore = new Bundle();
                    // The cast needs the list held at runtime to be an ArrayList of Parcelable
                    // elements, otherwise it throws ClassCastException.
                    bmore.putParcelableArrayList("listStarHero", (ArrayList<? extends Parcelable>) listMjheroinfo);
                    intentMore.putExtra("moreStarHeroBundle", bmore);
                    RecordStarFragment.this.startActivity(intentMore);
                    // The early return skips the shared single-hero intent that the other cases
                    // start.
                    return;
                case R.id.rl_start_skilfulone:
                    Bundle b = new Bundle();
                    // Slot one sends the hero at index 0; the enabled checks in initHero ensure
                    // that index exists when this runs.
                    b.putParcelable("startHero", listMjheroinfo.get(0));
                    intent.putExtra("startHeroBundle", b);
                    RecordStarFragment.this.startActivity(intent);
                    break;
                case R.id.rl_start_skilfultwo:
                    Bundle b1 = new Bundle();
                    b1.putParcelable("startHero", listMjheroinfo.get(1));
                    intent.putExtra("startHeroBundle", b1);
                    RecordStarFragment.this.startActivity(intent);
                    break;
                case R.id.rl_start_skilfulthree:
                    Bundle b2 = new Bundle();
                    b2.putParcelable("startHero", listMjheroinfo.get(2));
                    intent.putExtra("startHeroBundle", b2);
                    RecordStarFragment.this.startActivity(intent);
                    break;
                case R.id.rl_start_skilfulfrou:
                    Bundle b3 = new Bundle();
                    b3.putParcelable("startHero", listMjheroinfo.get(3));
                    intent.putExtra("startHeroBundle", b3);
                    RecordStarFragment.this.startActivity(intent);
                    break;
                default:
                    Bundle bDefault = new Bundle();
                    bDefault.putParcelable("startHero", listMjheroinfo.get(0));
                    intent.putExtra("startHeroBundle", bDefault);
                    RecordStarFragment.this.startActivity(intent);
                    break;
            }
        }
    }
}
