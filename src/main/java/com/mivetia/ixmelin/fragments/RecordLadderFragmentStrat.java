/*
 * Shows one player's ladder record from two Volley requests started in onViewCreated. The record
 * request fills the text stats. The hero request fills up to four hero tiles and feeds the values
 * plotted as a line chart. Both requests read "questid" from the arguments, and the record request
 * also reads "t", so both keys must be set before the fragment is shown. Hero tiles start disabled
 * and become clickable only once initHero has an entry for them; a click opens a detail activity
 * with that hero parceled, or the full list from the more button. The queue and chart objects live
 * only as long as the view, and onDestroyView cancels the queue and resets the chart state.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.activitys.HeroMoreLadderActivity;
import com.mivetia.ixmelin.activitys.LadderHeroActivity;
import com.mivetia.ixmelin.bean.RecordDelteReturn;
import com.mivetia.ixmelin.bean.RecordHeroBean;
import com.mivetia.ixmelin.bean.RecordHeroReturn;
import com.mivetia.ixmelin.bean.TtInfosRecord;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;

import ixmelin.ixmelin.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class RecordLadderFragmentStrat extends Fragment {
    /**
     * Path fragment appended to BaseURL.APP_RECORD_URL; the query values u and t are concatenated
     * after the trailing question mark.
     */
    private String urlRecord = "Request/Get_Record_Infos?";
    private String urlHero = "Request/Record_Ladder_Hero_Load?";
    /**
     * Read from the arguments by both request methods; sent as the u query value and passed to
     * detail activities as the string extra "uid".
     */
    private int questid;
    private RelativeLayout rlPress;//加载
    private RelativeLayout rlStklaOne, rlStklaTow, rlStklaThree, rlStklaFore;//技巧
    private NetworkImageView ivSkiOne, ivSkiTwo, ivSkiThre, ivSkiFore;//技巧
    private TextView tvMVP, tvPoju, tvPodi, tvPianj, tvBuwang, tvYinhun, tvFuhao;//数值
    private TextView tvJjcrating, tvJjrank, tvTotal, tvRwin, tvWin, tvLost, tvOffline;//数据
    private TextView tvNull;
    private LinearLayout llNull;
    private TtInfosRecord ttInfosRecord;
    /**
     * Values for the line chart; stays null unless the hero response has code 0, in which case
     * initLine shows the empty-line placeholder.
     */
    private List<Integer> heroRoadInfos;
    /**
     * Hero order matters: index 0 to 3 map to the four tiles, and the whole list is handed to the
     * more-heroes activity.
     */
    private List<RecordHeroBean> listMjheroinfo;
    private LinearLayout layout;
    /**
     * Kept from a successful record response so initView can read the rating from its value.
     */
    private RecordDelteReturn delteReturnRcord;
    /**
     * 线图
     */
    private GraphicalView mChartView;
    /**
     * Recreated in onDestroyView because initSeries adds a new series on every call; reusing the
     * old dataset would stack duplicate lines.
     */
    private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
    private XYMultipleSeriesRenderer mRenderer = new
            XYMultipleSeriesRenderer();
    private LinearLayout llLineNull;
    private Activity activity;
    private int bgColor;
    private TextView tvNullHero;
    private RequestQueue queue;
    private String t;
    private ImageView ivMore;
    /**
     * Stored here because finds looks up views through this field rather than the parameter of
     * onViewCreated.
     */
    private View view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_record_ladder, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        finds();
        initDate();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-start analytics event; onPause ends the same page name, so the two names must stay
        // identical.
        MobclickAgent.onPageStart("ibma天梯战绩");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ibma天梯战绩");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (queue != null) {
            // The filter accepts every request, so all pending record, hero and image requests are
            // dropped and no callback touches the destroyed views.
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            queue.stop();
        }
        // Nulling the chart view makes showLien build a fresh chart for the next view instead of
        // repainting one attached to the destroyed layout.
        mChartView = null;
        mDataset = new XYMultipleSeriesDataset();
        mRenderer = new XYMultipleSeriesRenderer();
    }

    private void finds() {


        rlStklaOne = (RelativeLayout) view.findViewById(R.id.rl_start_skilfulone);
        rlStklaTow = (RelativeLayout) view.findViewById(R.id.rl_start_skilfultwo);
        rlStklaThree = (RelativeLayout) view.findViewById(R.id.rl_start_skilfulthree);
        rlStklaFore = (RelativeLayout) view.findViewById(R.id.rl_start_skilfulfrou);
        // Tiles stay disabled until initHero enables them, so a tap before hero data arrives
        // cannot reach listMjheroinfo while it is null or too short.
        rlStklaOne.setEnabled(false);
        rlStklaTow.setEnabled(false);
        rlStklaThree.setEnabled(false);
        rlStklaFore.setEnabled(false);
        ivSkiOne = (NetworkImageView) view.findViewById(R.id.iv_rdaren_skilfulone);
        ivSkiTwo = (NetworkImageView) view.findViewById(R.id.iv_rdaren_skilfultwo);
        ivSkiThre = (NetworkImageView) view.findViewById(R.id.iv_rdaren_skilfulthree);
        ivSkiFore = (NetworkImageView) view.findViewById(R.id.iv_rdaren_skilfulfrou);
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
        tvNull = (TextView) view.findViewById(R.id.tv_null);
        llNull = (LinearLayout) view.findViewById(R.id.ll_null);
        llLineNull = (LinearLayout) view.findViewById(R.id.ll_line_null);
        tvNullHero = (TextView) view.findViewById(R.id.tv_null_hero);
        rlPress = (RelativeLayout) view.findViewById(R.id.rl_record_progre);
        layout = (LinearLayout) view.findViewById(R.id.ll_ladder_record_line);
        ivMore = (ImageView) view.findViewById(R.id.btn_recode_hero_more);
    }

    private void initDate() {
        // The queue must exist before either request method runs; the hero ImageLoader shares it
        // too.
        queue = Volley.newRequestQueue(activity);
        // Set before any response can arrive, since initRender, which runs only from the hero
        // callbacks, reads it for the margin and axis colors.
        bgColor = Color.parseColor("#81819a");
        initTestk();
        initTestkHero();
    }

    /**
     * 网络请求英雄技巧
     */
    private void initTestkHero() {
        // The t value is fixed here, unlike the record request, which takes t from the arguments.
        questid = getArguments().getInt("questid");
        String gotoUrl = BaseURL.APP_RECORD_URL +
                urlHero + "u=" + questid + "&t=" + 10002;

        Response.Listener<RecordHeroReturn> listener =
                new Response.Listener<RecordHeroReturn>() {
                    @Override
                    public void onResponse(RecordHeroReturn
                                                   recordHeroReturn) {
                        // A null response, code -1 or a missing value only shows the no-hero text;
                        // heroRoadInfos stays unset, so the chart shows its placeholder too.
                        if (recordHeroReturn == null ||
                                recordHeroReturn.getCode() == -1 ||
                                recordHeroReturn.getValue() == null) {
                            tvNullHero.setVisibility(View.VISIBLE);
                        } else {
                            // Only code 0 loads heroes; any other code besides -1 falls to the
                            // same no-hero text.
                            if (recordHeroReturn.getCode() == 0) {//请求成功
                                Log.i("oye", recordHeroReturn.toString());
                                heroRoadInfos = recordHeroReturn.getValue().getHeroRoadInfos();
                                listMjheroinfo = recordHeroReturn.getValue().getRatingHeros();

                                initHero();
                            } else {
                                tvNullHero.setVisibility(View.VISIBLE);
                            }
                        }
                        // Runs on every response, success or not, so the chart area always ends up
                        // showing either the chart or its empty placeholder.
                        initLine();

                    }
                };
        Response.ErrorListener errorListener = new
                Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Both branches have the same effect; unlike the record request, a timeout
                        // gets no separate message here.
                        if (error instanceof TimeoutError) {
                            tvNullHero.setVisibility(View.VISIBLE);
                        } else {
                            tvNullHero.setVisibility(View.VISIBLE);
                        }
                        // Also called on failure so the chart area is resolved; with heroRoadInfos
                        // null this shows the placeholder.
                        initLine();

                    }
                };

        MyCustomRequest<RecordHeroReturn> requestHero =
                new MyCustomRequest<>(gotoUrl, listener, errorListener, RecordHeroReturn.class);
        Log.i("oye", gotoUrl);
        queue.add(requestHero);

    }

    /**
     * 网络请求
     */
    private void initTestk() {

        Bundle bundle = getArguments();
        questid = bundle.getInt("questid");
        // Read as a string and appended to the URL as given, so a missing key puts the text null
        // into the query.
        t = bundle.getString("t");
        String gotoUrl = BaseURL.APP_RECORD_URL +
                urlRecord + "u=" + questid + "&t=" + t;

        Response.Listener<RecordDelteReturn> listener =
                new Response.Listener<RecordDelteReturn>() {
                    @Override
                    public void onResponse(RecordDelteReturn
                                                   recordDelteReturn) {
                        // The spinner is hidden first so that every outcome, success or failure,
                        // removes it.
                        rlPress.setVisibility(View.GONE);
                        if (recordDelteReturn == null ||
                                recordDelteReturn.getCode() == -1 ||
                                recordDelteReturn.getValue() == null) {
                            tvNull.setText("获取数据失败");
                            llNull.setVisibility(View.VISIBLE);
                        } else {
                            if (recordDelteReturn.getCode() == 0) {//请求成功
                                // Stored before initView because initView reads the rating from
                                // this field.
                                delteReturnRcord = recordDelteReturn;
                                ttInfosRecord = recordDelteReturn.getValue().getTtInfos();
                                initView();
                            } else {
                                tvNull.setText("获取数据失败");
                                llNull.setVisibility(View.VISIBLE);
                            }
                        }


                    }
                };
        Response.ErrorListener errorListener = new
                Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        rlPress.setVisibility(View.GONE);
                        // Timeouts and other errors only differ in which BaseURL message text is
                        // shown.
                        if (error instanceof TimeoutError) {
                            tvNull.setText(BaseURL.OUTTIME);
                            llNull.setVisibility(View.VISIBLE);
                        } else {
                            tvNull.setText(BaseURL.ABNORMAL);
                            llNull.setVisibility(View.VISIBLE);
                        }

                    }
                };

        MyCustomRequest<RecordDelteReturn> requestKn =
                new MyCustomRequest<>(gotoUrl, listener, errorListener, RecordDelteReturn.class);
        Log.i("oye", gotoUrl);
        queue.add(requestKn);

    }

    private void initView() {

        // With no games, for example 0 wins and 0 losses, the empty panel is shown and every stat
        // field keeps its layout default.
        if (ttInfosRecord == null || ttInfosRecord.getWin() + ttInfosRecord.getLost() <= 0) {
            llNull.setVisibility(View.VISIBLE);
            return;
        }
        // Pattern with one required integer digit and exactly two decimals: 0.5 formats as "0.50"
        // and 12.345 as "12.34", using the default half-even rounding.
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        // Each stat line reads count, a slash, then the count divided by getSum(); for example 3
        // and 12 give "3/0.25" if the division keeps fractions.
        tvMVP.setText(ttInfosRecord.getMVP() + "/" + decimalFormat.format(ttInfosRecord.getMVP() / ttInfosRecord.getSum()));
        tvPoju.setText(ttInfosRecord.getPoJun() + "/" + decimalFormat.format(ttInfosRecord.getPoJun() / ttInfosRecord.getSum()));
        tvPodi.setText(ttInfosRecord.getPoDi() + "/" + decimalFormat.format(ttInfosRecord.getPoDi() / ttInfosRecord.getSum()));
        tvPianj.setText(ttInfosRecord.getPianJiang() + "/" + decimalFormat.format(ttInfosRecord.getPianJiang() / ttInfosRecord.getSum()));
        tvBuwang.setText(ttInfosRecord.getBuWang() + "/" + decimalFormat.format(ttInfosRecord.getBuWang() / ttInfosRecord.getSum()));
        tvYinhun.setText(ttInfosRecord.getYingHun() + "/" + decimalFormat.format(ttInfosRecord.getYingHun() / ttInfosRecord.getSum()));
        tvFuhao.setText(ttInfosRecord.getFuHao() + "/" + decimalFormat.format(ttInfosRecord.getFuHao() / ttInfosRecord.getSum()));

        // Appending an empty string turns the rating into text before it is passed to setText.
        tvJjcrating.setText(delteReturnRcord.getValue().getRating() + "");
        tvTotal.setText(ttInfosRecord.getTotal());
        tvRwin.setText(ttInfosRecord.getR_Win());
        tvWin.setText(ttInfosRecord.getWin() + "");
        tvLost.setText(ttInfosRecord.getLost() + "");
        tvOffline.setText(ttInfosRecord.getOfflineFormat());

    }
    private void initHero() {

        // All four tiles are made visible even when the list is empty; unused ones keep the
        // default image and stay disabled.
        rlStklaOne.setVisibility(View.VISIBLE);
        rlStklaTow.setVisibility(View.VISIBLE);
        rlStklaThree.setVisibility(View.VISIBLE);
        rlStklaFore.setVisibility(View.VISIBLE);

        if (listMjheroinfo != null && listMjheroinfo.size() != 0) {
            // One loader for all tiles, backed by the shared image cache and the fragment's queue,
            // so its requests are cancelled with the queue.
            ImageLoader loader = new ImageLoader(queue, MyImageCache.getInstance());
            // Tile k loads and enables only when the list holds more than k entries; with 2
            // heroes, tiles one and two load and tiles three and four stay disabled.
            if (listMjheroinfo.size() >= 1) {
                ivSkiOne.setDefaultImageResId(R.drawable.recode_null_hero_had);
                // The error image matches the default, so a failed download leaves the same
                // placeholder.
                ivSkiOne.setErrorImageResId(R.drawable.recode_null_hero_had);
                // The image address is a fixed prefix plus the hero id and ".jpg".
                ivSkiOne.setImageUrl("http://static.gamehost.example/11score/RecordCenter/img/dota/hero/" +
                        listMjheroinfo.get(0).getHeroId() + ".jpg", loader);
                rlStklaOne.setEnabled(true);
            } else {
                ivSkiOne.setDefaultImageResId(R.drawable.recode_null_hero_had);
                rlStklaOne.setEnabled(false);
            }

            if (listMjheroinfo.size() >= 2) {
                ivSkiTwo.setDefaultImageResId(R.drawable.recode_null_hero_had);
                ivSkiTwo.setErrorImageResId(R.drawable.recode_null_hero_had);
                ivSkiTwo.setImageUrl("http://static.gamehost.example/11score/RecordCenter/img/dota/hero/" +
                        listMjheroinfo.get(1).getHeroId() + ".jpg", loader);
                rlStklaTow.setEnabled(true);
            } else {
                ivSkiTwo.setDefaultImageResId(R.drawable.recode_null_hero_had);
                rlStklaTow.setEnabled(false);
            }

            if (listMjheroinfo.size() >= 3) {
                ivSkiThre.setDefaultImageResId(R.drawable.recode_null_hero_had);
                ivSkiThre.setErrorImageResId(R.drawable.recode_null_hero_had);
                ivSkiThre.setImageUrl("http://static.gamehost.example/11score/RecordCenter/img/dota/hero/" +
                        listMjheroinfo.get(2).getHeroId() + ".jpg", loader);
                rlStklaThree.setEnabled(true);
            } else {
                ivSkiThre.setDefaultImageResId(R.drawable.recode_null_hero_had);
                rlStklaThree.setEnabled(false);
            }

            if (listMjheroinfo.size() >= 4) {
                ivSkiFore.setDefaultImageResId(R.drawable.recode_null_hero_had);
                ivSkiFore.setErrorImageResId(R.drawable.recode_null_hero_had);
                ivSkiFore.setImageUrl("http://static.gamehost.example/11score/RecordCenter/img/dota/hero/" +
                        listMjheroinfo.get(3).getHeroId() + ".jpg", loader);
                rlStklaFore.setEnabled(true);
            } else {
                ivSkiFore.setDefaultImageResId(R.drawable.recode_null_hero_had);
                rlStklaFore.setEnabled(false);
            }

            // The more button appears only past the four tiles, for example with 5 heroes, since
            // shorter lists are fully shown.
            if (listMjheroinfo.size() > 4) {
                ivMore.setEnabled(true);
                ivMore.setVisibility(View.VISIBLE);
            } else {
                ivMore.setEnabled(false);
                ivMore.setVisibility(View.GONE);
            }

        } else {
            // A null or empty list shows the no-hero text; the tiles stay disabled from finds.
            tvNullHero.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化折线图
     */
    private void initLine() {
        // An empty or missing list hides the chart container and shows its placeholder instead.
        if (heroRoadInfos == null || heroRoadInfos.size() == 0) {
            llLineNull.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        } else {
            initSeries();
            initRender();
            showLien();
        }

    }

    private void showLien() {
        // The first call builds the chart view over mDataset and mRenderer and fills the
        // container; later calls only repaint, because the view holds those same objects.
        if (mChartView == null) {
            mChartView = ChartFactory.getLineChartView
                    (activity, mDataset, mRenderer);
            mRenderer.setClickEnabled(true);
            mRenderer.setSelectableBuffer(10);
            layout.addView(mChartView, new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mChartView.repaint();
        }
    }


    private void initSeries() {
        String seriesTitle = "Series";
        XYSeries series = new XYSeries(seriesTitle);
        // A single value is padded with a leading (0, 0) so the chart gets two points and draws a
        // segment: [7] becomes (0,0),(1,7), while [3,5,4] becomes (0,3),(1,5),(2,4).
        if (heroRoadInfos.size() == 1) {

            series.add(0, 0);
            series.add(1, heroRoadInfos.get(0));
        } else {
            for (int k = 0; k < heroRoadInfos.size(); k++) {

                series.add(k, heroRoadInfos.get(k));
            }
        }
        // Adds another series on each call; the onDestroyView reset keeps repeats from piling up
        // across views.
        mDataset.addSeries(series);
    }

    private void initRender() {

        mRenderer.setApplyBackgroundColor(true);
        mRenderer.setMarginsColor(bgColor);
        mRenderer.setBackgroundColor(Color.TRANSPARENT);
        // This later call replaces the margin color set two lines above, so the margins end up
        // transparent.
        mRenderer.setMarginsColor(Color.argb(0, 11, 11, 11));//设置图表外部的背景色
        mRenderer.setAxesColor(bgColor);//设置坐标轴颜色
        mRenderer.setChartTitleTextSize(20);
        mRenderer.setInScroll(true);

        mRenderer.setLabelsColor(Color.parseColor("#ffffff"));
        mRenderer.setLabelsTextSize(18);//设置轴标签的字体大小
        mRenderer.setLegendTextSize(30);
        mRenderer.setShowLegend(false);//不显示

        // Margins in pixels, ordered top, left, bottom, right.
        mRenderer.setMargins(new int[]{30, 70, 0, 25});//周围边距
        mRenderer.setZoomEnabled(true);//允许焦距变换
        mRenderer.setZoomButtonsVisible(false);//不显示放大缩小
        mRenderer.setPointSize(3);//点的大小
        mRenderer.setYLabelsPadding(30);//设置y轴标签与轴的列之间的距离
        mRenderer.setXLabelsPadding(100);

        // Y label colors are set per scale; 0 is the first and only scale used here.
        mRenderer.setYLabelsColor(0, Color.parseColor("#81819a"));
        mRenderer.setXLabelsColor(Color.parseColor("#81819a"));


        XYSeriesRenderer xyRenderer = new XYSeriesRenderer();
        // Series renderers pair with dataset series by index, so each initRender call adds one
        // renderer to match the one series initSeries added.
        mRenderer.addSeriesRenderer(xyRenderer);
        xyRenderer.setColor(Color.parseColor("#00edff"));//线的颜色
        xyRenderer.setPointStyle(PointStyle.CIRCLE);//设置用的点样式“圆”
        xyRenderer.setFillPoints(true);//实心点
        xyRenderer.setDisplayChartValues(false);//不显示数值
        xyRenderer.setDisplayChartValuesDistance(10);

        mRenderer.setClickEnabled(true);
        mRenderer.setSelectableBuffer(10);

    }
    /**
     * One shared click handler for the four tiles and the more button, told apart by view id.
     */
    private class LaddderListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, LadderHeroActivity.class);
            // Stays 0 for any unmatched id, which then opens the first hero.
            int i = 0;//点击英雄图标的序号
            switch (v.getId()) {
                case R.id.btn_recode_hero_more://更多的英雄
                    Intent intentMore = new Intent(activity, HeroMoreLadderActivity.class);
                    Bundle bmore = new Bundle();
                    // The cast requires the list to be an ArrayList of Parcelable items; the more
                    // button is only enabled when more than four heroes exist.
                    bmore.putParcelableArrayList("listLadderHero", (ArrayList) listMjheroinfo);
                    intentMore.putExtra("uid", String.valueOf(questid));
                    intentMore.putExtra("moreLadderHeroBundle", bmore);
                    startActivity(intentMore);
                    // Returns early so the single-hero intent built above is never started.
                    return;
                case R.id.rl_start_skilfulone://英雄指数
                    i = 0;
                    break;
                case R.id.rl_start_skilfultwo:
                    i = 1;
                    break;
                case R.id.rl_start_skilfulthree:
                    i = 2;
                    break;
                case R.id.rl_start_skilfulfrou:
                    i = 3;
                    break;
                default:
                    break;
            }

            Bundle b = new Bundle();
            // Tile i is only enabled when the list has more than i entries, so this index exists
            // for any click that gets through.
            b.putParcelable("ladderHero", (Parcelable) listMjheroinfo.get(i));
            intent.putExtra("uid", String.valueOf(questid));
            intent.putExtra("ladderHeroBundle", b);
            startActivity(intent);
        }
    }

    private void initListener() {
        // Registered after finds, so the tiles already exist, but they remain disabled until
        // initHero enables them.
        LaddderListener ladderListener = new LaddderListener();
        rlStklaOne.setOnClickListener(ladderListener);
        rlStklaTow.setOnClickListener(ladderListener);
        rlStklaThree.setOnClickListener(ladderListener);
        rlStklaFore.setOnClickListener(ladderListener);
        ivMore.setOnClickListener(ladderListener);
    }
}
