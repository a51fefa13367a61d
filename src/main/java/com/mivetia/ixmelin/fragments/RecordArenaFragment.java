/*
 * Shows one player's arena record in a fragment: the record statistics, up to four rated heroes,
 * and a line chart of a list of integers. initStart finds the views, creates a Volley queue and
 * sends two independent requests keyed by the "questid" argument, then attaches the click
 * listeners. The record response is written into the text views by initView. The hero response
 * fills listMjheroinfo and heroRoadInfos, which drive the hero slots (initHero), the chart
 * (initLine) and the click handler. onDestroyView cancels pending requests and resets the chart
 * fields, so a recreated view starts with an empty chart.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.activitys.ArenaHeroActivity;
import com.mivetia.ixmelin.activitys.HeroMoreArenaActivity;
import com.mivetia.ixmelin.bean.JjcInfosRecord;
import com.mivetia.ixmelin.bean.MjInfosRecord;
import com.mivetia.ixmelin.bean.RecordDelteReturn;
import com.mivetia.ixmelin.bean.RecordHeroBean;
import com.mivetia.ixmelin.bean.RecordHeroReturn;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.ui.HorizontalListView;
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

public class RecordArenaFragment extends RecordBaseFragment {

    private View view;
    /**
     * Four clickable containers for hero slots 0 to 3. finds disables them, and initHero enables a
     * slot only when the hero list reaches that index.
     */
    private RelativeLayout rlSkiOne, rlSkiTwo, rlSkiThre, rlSkiFore;//英雄技能区域
    private NetworkImageView ivSkiOne, ivSkiTwo, ivSkiThre, ivSkiFore;//英雄技能
    private TextView tvMVP, tvPoju, tvPodi, tvPianj, tvBuwang, tvYinhun, tvFuhao;//MVP,破军，破敌，骗奖，不旺，阴魂，符号
    private TextView tvJjcrating, tvJjrank, tvTotal, tvRwin, tvWin, tvLost, tvOffline;//jjcrating,jjcrank,总场次，退赛，胜利，失败，离线
    /**
     * User id from the "questid" argument. Both request URLs send it as u=, and both hero
     * activities receive it as the string extra "uid".
     */
    private int questid;
    /**
     * Rated heroes from a hero response with code 0; it stays null otherwise. Both initHero and
     * the click listener index into it.
     */
    private List<RecordHeroBean> listMjheroinfo;
    //jjc本体
    private JjcInfosRecord jjcInfosRecord;
    //mj本体
    private MjInfosRecord mjInfosRecord;

    private Activity activity;
    private LinearLayout layout;
    private RequestQueue queue;
    private int bgColor;
    /**
     * String argument "t", sent as the t= parameter of the record request only; the hero request
     * sends its own fixed value.
     */
    private String t;
    /**
     * Whole record response, kept so that initView can read the arena rating and rank from its
     * value.
     */
    private RecordDelteReturn delteReturnRcord;
    /**
     * Integers plotted by initSeries, with each list index used as its x coordinate.
     */
    private List<Integer> heroRoadInfos;//列表值
    private TextView tvNull;
    private LinearLayout llNull, llLineNull;
    private TextView tvNullHero;
    private RelativeLayout rlPress;
    private HorizontalListView horizontalListView;

    //获取具体信息
    private String urlRecord = "Request/Get_Record_Infos?";
    //获取英雄
    private String urlHero = "Request/Record_Ladder_Hero_Load?";

    private ImageView ivMore;


    @Override
    public View initParent(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_record_arena, container, false);
        return view;
    }

    @Override
    public void initStart() {
        // Cached activity, used as the context for the Volley queue and for the chart view.
        activity = getActivity();
        // finds must run before initDate, because the response callbacks write straight into the
        // views it looks up.
        finds();
        initDate();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics start
        // and end events pair up.
        MobclickAgent.onPageStart("data竞技场战绩");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("data竞技场战绩");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The filter returns true for every request, so all pending requests are cancelled and
        // their callbacks cannot touch views of the destroyed layout; the queue is then stopped
        // and cleared.
        if (queue != null) {
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            queue.stop();
            queue = null;
        }
        // The chart belongs to the destroyed layout, so the next view builds a fresh one.
        mChartView = null;
        // Fresh dataset and renderer are needed because initSeries and initRender only add to
        // them; reusing the old ones would stack a second series and a second series renderer on
        // the next chart.
        mDataset = new XYMultipleSeriesDataset();
        mRenderer = new XYMultipleSeriesRenderer();
    }

    private void finds() {
        rlSkiOne = (RelativeLayout) view.findViewById(R.id.rl_rdaren_skilfulone);
        rlSkiTwo = (RelativeLayout) view.findViewById(R.id.rl_rdaren_skilfultwo);
        rlSkiThre = (RelativeLayout) view.findViewById(R.id.rl_rdaren_skilfulthree);
        rlSkiFore = (RelativeLayout) view.findViewById(R.id.rl_rdaren_skilfulfrou);
        // Disabled views do not deliver clicks, so the listener cannot index into the hero list
        // before initHero has checked its size.
        rlSkiOne.setEnabled(false);
        rlSkiTwo.setEnabled(false);
        rlSkiThre.setEnabled(false);
        rlSkiFore.setEnabled(false);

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

        layout = (LinearLayout) view.findViewById(R.id.ll_aren_record_line);
        ivMore = (ImageView) view.findViewById(R.id.btn_recode_hero_more);
    }

    private void initDate() {
        //创建请求队列
        queue = Volley.newRequestQueue(activity);
        initTestk();
        initTestkHero();
    }

    //获取英雄
    private void initTestkHero() {
        questid = getArguments().getInt("questid");
        // With questid 123 the query ends in "u=123&t=10032".
        String url = BaseURL.APP_RECORD_URL + urlHero + "u=" + questid + "&t=" + 10032;
        Response.Listener<RecordHeroReturn> listener = new Response.Listener<RecordHeroReturn>() {
            @Override
            public void onResponse(RecordHeroReturn response) {

                // A null response, code -1 or a missing value shows the empty-hero text, and so
                // does any code other than 0. Only code 0 stores the hero list and the chart
                // values.
                if (response != null && response.getCode() != -1 && response.getValue() != null) {

                    if (response.getCode() != 0) {
                        tvNullHero.setVisibility(View.VISIBLE);
                    } else {
                        listMjheroinfo = response.getValue().getRatingHeros();//英雄
                        heroRoadInfos = response.getValue().getHeroRoadInfos();//折线图
                        initHero();
                    }
                } else {
                    tvNullHero.setVisibility(View.VISIBLE);
                }
                // Runs on every branch. When nothing was stored, heroRoadInfos is null and
                // initLine shows the empty-chart placeholder instead of a chart.
                initLine();
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both branches do the same thing: a timeout or any other error shows both
                // placeholders and hides the chart container.
                if (error instanceof TimeoutError) {
                    tvNullHero.setVisibility(View.VISIBLE);
                    llLineNull.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                } else {
                    tvNullHero.setVisibility(View.VISIBLE);
                    llLineNull.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                }
            }
        };
        // The response is typed by the class passed last, which is why the listener receives a
        // RecordHeroReturn.
        MyCustomRequest<RecordHeroReturn> requst = new MyCustomRequest<>(url, listener, errorListener, RecordHeroReturn.class);
        Log.i("oye", url);
        queue.add(requst);
    }

    private void initTestk() {
        Bundle bundle = getArguments();
        // Unlike questid, "t" is read as a string and is pasted into the URL unchanged.
        questid = bundle.getInt("questid");//用户ID
        t = bundle.getString("t");
        String url = BaseURL.APP_RECORD_URL + urlRecord + "u=" + questid + "&t=" + t;
        Response.Listener<RecordDelteReturn> listener = new Response.Listener<RecordDelteReturn>() {
            @Override
            public void onResponse(RecordDelteReturn response) {
                // Every outcome in both listeners hides the progress area before showing data or
                // an error.
                rlPress.setVisibility(View.GONE);
                // A null response, code -1, a missing value or any non-zero code all show the same
                // failure text. Only code 0 reaches initView.
                if (response == null || response.getCode() == -1 || response.getValue() == null) {
                    tvNull.setText("获取数据失败");
                    llNull.setVisibility(View.VISIBLE);
                } else if (response.getCode() != 0) {
                    tvNull.setText("获取数据失败");
                    llNull.setVisibility(View.VISIBLE);
                } else {
                    // The arena and the other record parts are split out here; initView reads only
                    // jjcInfosRecord, and initMJ reads mjInfosRecord.
                    delteReturnRcord = response;
                    jjcInfosRecord = response.getValue().getJjcInfos();
                    mjInfosRecord = response.getValue().getMjInfos();
                    initView();
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                rlPress.setVisibility(View.GONE);
                if (error instanceof TimeoutError) {
                    // A timeout shows its own message, and every other Volley error shows the
                    // general one.
                    tvNull.setText(BaseURL.OUTTIME);
                    llNull.setVisibility(View.VISIBLE);
                } else {
                    tvNull.setText(BaseURL.ABNORMAL);
                    llNull.setVisibility(View.VISIBLE);
                }
            }
        };
        MyCustomRequest<RecordDelteReturn> request = new MyCustomRequest<>(url, listener, errorListener, RecordDelteReturn.class);
        Log.i("oye", url);
        queue.add(request);
    }

    private void initView() {

        // Stats are shown only when wins plus losses is positive; otherwise the empty layout
        // appears. Each ratio divides by getSum() as a double, for example MVP 12 with a sum of 40
        // shows "12/0.30".
        if (jjcInfosRecord != null && jjcInfosRecord.getWin() + jjcInfosRecord.getLost() > 0) {
            // The pattern forces at least one integer digit and exactly two decimals, so 0.3 is
            // shown as "0.30".
            DecimalFormat df = new DecimalFormat("######0.00");
            tvMVP.setText(jjcInfosRecord.getMVP() + "/" + df.format(jjcInfosRecord.getMVP() / jjcInfosRecord.getSum().doubleValue()));
            tvPoju.setText(jjcInfosRecord.getPoJun() + "/" + df.format(jjcInfosRecord.getPoJun() / jjcInfosRecord.getSum().doubleValue()));
            tvPodi.setText(jjcInfosRecord.getPoDi() + "/" + df.format(jjcInfosRecord.getPoDi() / jjcInfosRecord.getSum().doubleValue()));
            tvPianj.setText(jjcInfosRecord.getPianJiang() + "/" + df.format(jjcInfosRecord.getPianJiang() / jjcInfosRecord.getSum().doubleValue()));
            tvBuwang.setText(jjcInfosRecord.getBuWang() + "/" + df.format(jjcInfosRecord.getBuWang() / jjcInfosRecord.getSum().doubleValue()));
            tvYinhun.setText(jjcInfosRecord.getYingHun() + "/" + df.format(jjcInfosRecord.getYingHun() / jjcInfosRecord.getSum().doubleValue()));
            tvFuhao.setText(jjcInfosRecord.getFuHao() + "/" + df.format(jjcInfosRecord.getFuHao() / jjcInfosRecord.getSum().doubleValue()));
            tvTotal.setText(jjcInfosRecord.getTotal());
            tvRwin.setText(jjcInfosRecord.getR_Win());
            // Win and loss are numeric, as the sum in the guard shows, so they are joined with an
            // empty string to pass text rather than a resource id to setText.
            tvWin.setText(jjcInfosRecord.getWin() + "");
            tvLost.setText(jjcInfosRecord.getLost() + "");
            tvOffline.setText(jjcInfosRecord.getOfflineFormat());
            tvJjcrating.setText(delteReturnRcord.getValue().getJjcRating());
            // The rank comes as a string and is parsed to compare it with the cap; for example
            // "123456" is shown as "99999+", while "850" is shown as it is.
            if (Integer.valueOf(delteReturnRcord.getValue().getJjcrank()) > 99999) {
                tvJjrank.setText("99999+");
            } else {
                tvJjrank.setText(delteReturnRcord.getValue().getJjcrank());
            }
        } else {
            llNull.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills the same stat views from mjInfosRecord, with the same two-decimal ratio format. It
     * leaves the rating and rank views untouched.
     */
    private void initMJ() {
        DecimalFormat df = new DecimalFormat("######0.00");
        tvMVP.setText(mjInfosRecord.getMVP() + "/" + df.format(mjInfosRecord.getMVP() / mjInfosRecord.getSum()));
        tvPoju.setText(mjInfosRecord.getPoJun() + "/" + df.format(mjInfosRecord.getPoJun() / mjInfosRecord.getSum()));
        tvPodi.setText(mjInfosRecord.getPoDi() + "/" + df.format(mjInfosRecord.getPoDi() / mjInfosRecord.getSum()));
        tvPianj.setText(mjInfosRecord.getPianJiang() + "/" + df.format(mjInfosRecord.getPianJiang() / mjInfosRecord.getSum()));
        tvBuwang.setText(mjInfosRecord.getBuWang() + "/" + df.format(mjInfosRecord.getBuWang() / mjInfosRecord.getSum()));
        tvYinhun.setText(mjInfosRecord.getYingHun() + "/" + df.format(mjInfosRecord.getYingHun() / mjInfosRecord.getSum()));
        tvFuhao.setText(mjInfosRecord.getFuHao() + "/" + df.format(mjInfosRecord.getFuHao() / mjInfosRecord.getSum()));
        tvTotal.setText(mjInfosRecord.getTotal());
        tvRwin.setText(mjInfosRecord.getR_Win());
        tvWin.setText(mjInfosRecord.getWin());
        tvLost.setText(mjInfosRecord.getLost());
        tvOffline.setText(mjInfosRecord.getOfflineFormat());
    }

    /**
     * Shows all four slots, then enables each slot whose index is below the list size. For
     * example, two heroes load images into slots 1 and 2, leave slots 3 and 4 on the placeholder
     * and disabled, and hide the more button.
     */
    private void initHero() {
        //初始化位置信息
        rlSkiOne.setVisibility(View.VISIBLE);
        rlSkiTwo.setVisibility(View.VISIBLE);
        rlSkiThre.setVisibility(View.VISIBLE);
        rlSkiFore.setVisibility(View.VISIBLE);
        // With an empty list the slots become visible but stay disabled as finds left them, and
        // only the empty-hero text explains why.
        if (listMjheroinfo == null || listMjheroinfo.size() == 0) {
            tvNullHero.setVisibility(View.VISIBLE);
        } else {
            // One loader backed by this fragment's queue and the shared MyImageCache serves all
            // four slot images.
            ImageLoader imageLoader = new ImageLoader(queue, MyImageCache.getInstance());
            if (listMjheroinfo.size() >= 1) {
                //            icon位置
                ivSkiOne.setDefaultImageResId(R.drawable.recode_null_hero_had);
                ivSkiOne.setErrorImageResId(R.drawable.recode_null_hero_had);
                // The image URL is a fixed prefix, then the hero id, then ".jpg". The placeholder
                // image shows while loading and when loading fails.
                ivSkiOne.setImageUrl("http://static.herostats.example/11score/RecordCenter/img/dota/hero/" + listMjheroinfo.get(0).getHeroId() + ".jpg", imageLoader);
                rlSkiOne.setEnabled(true);
            } else {
                ivSkiOne.setDefaultImageResId(R.drawable.recode_null_hero_had);
                rlSkiOne.setEnabled(false);
            }
            if (listMjheroinfo.size() >= 2) {
                ivSkiTwo.setDefaultImageResId(R.drawable.recode_null_hero_had);
                ivSkiTwo.setErrorImageResId(R.drawable.recode_null_hero_had);
                ivSkiTwo.setImageUrl("http://static.herostats.example/11score/RecordCenter/img/dota/hero/" + listMjheroinfo.get(1).getHeroId() + ".jpg", imageLoader);
                rlSkiTwo.setEnabled(true);
            } else {
                ivSkiTwo.setDefaultImageResId(R.drawable.recode_null_hero_had);
                rlSkiTwo.setEnabled(false);
            }
            if (listMjheroinfo.size() >= 3) {
                ivSkiThre.setDefaultImageResId(R.drawable.recode_null_hero_had);
                ivSkiThre.setErrorImageResId(R.drawable.recode_null_hero_had);
                ivSkiThre.setImageUrl("http://static.herostats.example/11score/RecordCenter/img/dota/hero/" + listMjheroinfo.get(2).getHeroId() + ".jpg", imageLoader);
                rlSkiThre.setEnabled(true);
            } else {
                ivSkiThre.setDefaultImageResId(R.drawable.recode_null_hero_had);
                rlSkiThre.setEnabled(false);
            }
            if (listMjheroinfo.size() >= 4) {
                ivSkiFore.setDefaultImageResId(R.drawable.recode_null_hero_had);
                ivSkiFore.setErrorImageResId(R.drawable.recode_null_hero_had);
                ivSkiFore.setImageUrl("http://static.herostats.example/11score/RecordCenter/img/dota/hero/" + listMjheroinfo.get(3).getHeroId() + ".jpg", imageLoader);
                rlSkiFore.setEnabled(true);
            } else {
                ivSkiFore.setDefaultImageResId(R.drawable.recode_null_hero_had);
                rlSkiFore.setEnabled(false);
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
        }


    }

    /**
     * An empty or missing list shows the placeholder and hides the chart container. Otherwise the
     * series, the renderer and the chart view are built in that order, because the chart is
     * created from both.
     */
    private void initLine() {
        if (heroRoadInfos == null || heroRoadInfos.size() == 0) {

            llLineNull.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        } else {
            initSeries();
            initRender();
            showLien();
        }
    }

    private GraphicalView mChartView;

    /**
     * The first call creates the chart from mDataset and mRenderer and adds it to the layout, and
     * later calls only repaint it. Since onDestroyView clears mChartView, each new view gets a
     * chart inside its own layout.
     */
    private void showLien() {
        if (mChartView == null) {
            mChartView = ChartFactory.getLineChartView(activity,
                    mDataset, mRenderer);
            mRenderer.setClickEnabled(true);// 设置图表是否允许点击
            mRenderer.setSelectableBuffer(10);// 设置点击区域大小
            layout.addView(mChartView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mChartView.repaint();
        }
    }

    /**
     * Both are fields that each initLine call adds to, so they must be reset whenever the chart
     * view is discarded.
     */
    private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();// 循环器数据
    private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();// 渲染器

    private void initSeries() {
        String seriesTitle = "Series";
        XYSeries xySeries = new XYSeries(seriesTitle);

        //只有一个值时补一个原点，才能画出折线
        if (heroRoadInfos.size() == 1) {
            xySeries.add(0, 0);
            xySeries.add(1, heroRoadInfos.get(0));
        } else {
            // Several values are plotted against their indexes, for example [3, 7, 4] gives the
            // points (0,3), (1,7) and (2,4). A single value 5 instead gives (0,0) and (1,5), as
            // the branch above does.
            for (int i = 0; i < heroRoadInfos.size(); i++) {
                xySeries.add(i, heroRoadInfos.get(i));
            }
        }
        mDataset.addSeries(xySeries);// 循环器添加要集合
    }

    private void initRender() {
        mRenderer.setApplyBackgroundColor(true);// 设置是否显示背景色
        mRenderer.setMarginsColor(bgColor);// 外边框颜色
        mRenderer.setBackgroundColor(0x00000000);// 内边框颜色
        // This second call replaces the margin color set two lines up, so the margins end up fully
        // transparent (alpha 0).
        mRenderer.setMarginsColor(Color.argb(0, 11, 11, 11));

        mRenderer.setAxesColor(Color.parseColor("#ffffff"));// XY轴显示颜色
        mRenderer.setChartTitleTextSize(20);// 设置头标题大小
        mRenderer.setInScroll(true);// 图表允许滚动
        mRenderer.setLabelsColor(Color.parseColor("#ffffff"));// 坐标轴字体颜色
        mRenderer.setLabelsTextSize(18);// 坐标系字体大小
        mRenderer.setLegendTextSize(30);// 设置集合标签大小
        mRenderer.setShowLegend(false);// 设置隐藏集合标签
        // AChartEngine reads the margins in the order top, left, bottom, right.
        mRenderer.setMargins(new int[]{
                30, 70, 0, 25
        });// 设置边框大小
        mRenderer.setZoomEnabled(true);// 设置是否允许缩放
        mRenderer.setZoomButtonsVisible(false);// 设置缩放按钮是否可见
        mRenderer.setPointSize(3);// 设置坐标点大小
        mRenderer.setYLabelsPadding(30);// 设置始末点与Y轴的距离
        mRenderer.setXLabelsPadding(100);// 设置始末点与X轴的距离

        XYSeriesRenderer xYSeriesRenderer = new XYSeriesRenderer();// 新建折线渲染器
        // The renderer is added before it is configured; the setters below still take effect
        // because they change the same object. Renderers pair with series by order, so this one
        // styles the first series added in initSeries.
        mRenderer.addSeriesRenderer(xYSeriesRenderer);
        xYSeriesRenderer.setColor(Color.parseColor("#00edff"));// 设置折线颜色
        xYSeriesRenderer.setPointStyle(PointStyle.CIRCLE);// 设置坐标点的集合样式
        xYSeriesRenderer.setFillPoints(true);// 显示点
        xYSeriesRenderer.setDisplayChartValues(false);// 显示数字
        xYSeriesRenderer.setDisplayChartValuesDistance(10);// 显示数字与点的距离
        mRenderer.setClickEnabled(true);// 设置图表是否允许点击
        mRenderer.setSelectableBuffer(10);// 设置点击区域大小

    }


    /**
     * One listener instance serves the four hero slots and the more button, and it tells them
     * apart by view id.
     */
    private void initListener() {
        RecordArenaFragmentListener listener = new RecordArenaFragmentListener();
        rlSkiOne.setOnClickListener(listener);
        rlSkiTwo.setOnClickListener(listener);
        rlSkiThre.setOnClickListener(listener);
        rlSkiFore.setOnClickListener(listener);
        ivMore.setOnClickListener(listener);
    }

    /**
     * Maps a slot's view id to its index in listMjheroinfo and opens the hero detail screen. The
     * more button instead opens the full list screen and returns early.
     */
    private class RecordArenaFragmentListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            //点击英雄跳转界面
            Intent intent = new Intent(mContext, ArenaHeroActivity.class);
            //被点击英雄在列表中的位置
            int position = 0;
            switch (v.getId()) {
                case R.id.rl_rdaren_skilfulone:
                    position = 0;
                    break;
                case R.id.rl_rdaren_skilfultwo:
                    position = 1;
                    break;
                case R.id.rl_rdaren_skilfulthree:
                    position = 2;
                    break;
                case R.id.rl_rdaren_skilfulfrou:
                    position = 3;
                    break;
                case R.id.btn_recode_hero_more:
                    //更多
                    Intent intentMore = new Intent(mContext, HeroMoreArenaActivity.class);
                    Bundle bmore = new Bundle();
                    // The cast needs listMjheroinfo to be an ArrayList at runtime whose elements
                    // are Parcelable, or it throws ClassCastException.
                    bmore.putParcelableArrayList("listArenaHero", (ArrayList<? extends Parcelable>) listMjheroinfo);
                    intentMore.putExtra("uid", String.valueOf(questid));
                    intentMore.putExtra("moreArenaHeroBundle", bmore);
                    startActivity(intentMore);
                    // Returning here keeps the single-hero code below from running for the more
                    // button.
                    return;
            }

            Bundle b = new Bundle();

            // A slot is enabled only when the list is longer than its index, so this get stays in
            // range for any click that is delivered.
            b.putParcelable("arenaHero", listMjheroinfo.get(position));
            intent.putExtra("uid", String.valueOf(questid));
            intent.putExtra("arenaHeroBundle", b);

            startActivity(intent);
        }
    }
}
