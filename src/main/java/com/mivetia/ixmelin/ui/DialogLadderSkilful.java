/*
 * Shows a dialog with one hero's ladder stats and a line chart of the values the server returns
 * for it. The calls go in a fixed order: showDialog inflates the ladder layout, creates a Volley
 * queue, fills in the stats and the hero image, then sends the request with t=10001. A successful
 * reply turns the value list into an XY series, which is drawn as a chart inside the dialog's
 * layout. Call setHero first; otherwise the stats stay blank and the URLs use an empty hero id.
 * Dismissing the dialog stops the queue.
 */
package com.mivetia.ixmelin.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.mivetia.ixmelin.bean.HeroLineReturn;
import com.mivetia.ixmelin.bean.RecordHeroBean;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class DialogLadderSkilful {
    private Context context;
    private View view;
    private Dialog dialog;
    private LinearLayout layout;
    private NetworkImageView ivHand;
    private TextView tvName, tvDuiju, tvShenli, tvShibai, tvShennv, tvJifen;

    private GraphicalView mChartView;
    private RequestQueue queue;
    private int bgColor;
    private RecordHeroBean hero;
    /**
     * heroUrl is the relative path placed after BaseURL.APP_RECORD_URL and before the query
     * string.
     */
    private String uid, heroUrl = "Request/Record_Score_Hero?";

    /**
     * If no hero has been set, heroId remains empty and both URLs are built with an empty id.
     */
    String heroId = "";

    /**
     * The list is replaced by the server's values when a reply arrives. The dataset and renderer
     * live as long as this object and collect whatever initLine adds.
     */
    private List<Integer> listLne = new ArrayList<>();
    private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
    private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();

    /**
     * finds must come before initView, which fills the inflated views. initData must come before
     * initView and initTastk, since both use the queue it creates.
     */
    public void showDialog(Context context, String uid) {
        this.context = context;
        this.uid = uid;
        finds();
        initData();
        initView();
        initTastk();
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The queue is stopped when the dialog closes, so it handles no more requests.
                queue.stop();
            }
        });
        dialog.show();

    }

    private void finds() {
        view = View.inflate(context, R.layout.dialog_ladder_skilful, null);
        layout = (LinearLayout) view.findViewById(R.id.ll_dialog_ladder_line);
        ivHand = (NetworkImageView) view.findViewById(R.id.iv_dialog_ladder_hard);
        tvName = (TextView) view.findViewById(R.id.tv_dialog_ladder_name);
        tvDuiju = (TextView) view.findViewById(R.id.tv_dialog_ladder_duiju);
        tvShenli = (TextView) view.findViewById(R.id.tv_dialog_ladder_shengli);
        tvShibai = (TextView) view.findViewById(R.id.tv_dialog_ladder_shibai);
        tvJifen = (TextView) view.findViewById(R.id.tv_dialog_ladder_jifen);
        tvShennv = (TextView) view.findViewById(R.id.tv_dialog_ladder_shengnv);
    }


    public void setHero(RecordHeroBean hero) {
        this.hero = hero;
    }

    private void initData() {
        queue = Volley.newRequestQueue(context);
        bgColor = Color.parseColor("#FF7F00");

    }

    private void initView() {
        ImageLoader imageLoader = new ImageLoader(queue, MyImageCache.getInstance());
        // Without a hero, the text views show the layout's defaults and heroId is left empty.
        if (hero != null) {
            tvName.setText(hero.getHeroname());
            tvDuiju.setText("对战局数:" + hero.getTotal());
            tvShenli.setText("胜利局数:" + hero.getWin());
            tvShibai.setText("失败局数:" + hero.getLost());
            tvShennv.setText("胜率:" + hero.getP_win());
            tvJifen.setText(hero.getScore() + "");
            heroId = hero.getHeroId();

        }
        // The image URL ends in the hero id; for example, id 7 gives .../img/dota/hero/7.jpg.
        String herpUrl = "http://static.ixmelin.example/11score/RecordCenter/img/dota/hero/" + heroId + ".jpg";
        ivHand.setImageUrl(herpUrl, imageLoader);


    }

    private void initTastk() {

        // For uid "abc" and heroId "7", this gives APP_RECORD_URL +
        // "Request/Record_Score_Hero?u=abc&heroId=7&t=10001". The arena dialog uses t=10032.
        String url = BaseURL.APP_RECORD_URL + heroUrl + "u=" + uid + "&heroId=" + heroId + "&t=10001";

        Response.Listener<HeroLineReturn> listen = new Response.Listener<HeroLineReturn>() {
            @Override
            public void onResponse(HeroLineReturn line) {
                Log.i("oye", String.valueOf(line));
                // A null reply or code -1 is handled as a failure, with the same toast used for a
                // network error.
                if (line != null && line.getCode() != -1) {
                    // The server's list replaces the current one. initLine guards against it being
                    // null or empty.
                    listLne = line.getValue();
                    initLine();
                } else {
                    Toast.makeText(context, "曲线加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        };

        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, "曲线加载失败", Toast.LENGTH_SHORT).show();
            }
        };

        MyCustomRequest<HeroLineReturn> request = new MyCustomRequest<>(url, listen, error, HeroLineReturn.class);
        Log.i("oye", url);
        queue.add(request);

    }

    private void initLine() {
        // Nothing is drawn for a null or empty list, and no message is shown.
        if (listLne != null && listLne.size() != 0) {
            this.initSeries();
            this.initRender();
            this.showLien();
        }
    }

    private void showLien() {
        // The chart view is created and added to the layout on the first call only. Later calls
        // repaint it, since it reads the shared dataset and renderer.
        if (mChartView == null) {
            mChartView = ChartFactory.getLineChartView(context, mDataset, mRenderer);
            mRenderer.setClickEnabled(true);
            mRenderer.setSelectableBuffer(10);

            layout.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        } else {
            mChartView.repaint();
        }
    }

    private void initSeries() {
        String stitle = "Series";
        XYSeries ixYSeries = new XYSeries(stitle);
        // A single value gets a leading (0,0) so that a line can be drawn; [42] gives
        // (0,0),(1,42). Longer lists use the index as x: [5,8] gives (0,5),(1,8).
        if (listLne.size() == 1) {

            ixYSeries.add(0, 0);
            ixYSeries.add(1, listLne.get(0));


        } else {
            for (int i = 0; i < listLne.size(); i++) {

                ixYSeries.add(i, listLne.get(i));

            }
        }
        mDataset.addSeries(ixYSeries);

    }

    private void initRender() {
        //设置图表背景填充色
        mRenderer.setApplyBackgroundColor(true);
        // A few lines below, this margins color is replaced by one with zero alpha, which leaves
        // the margins see-through.
        mRenderer.setMarginsColor(bgColor);

        //设置背景色
        mRenderer.setBackgroundColor(Color.TRANSPARENT);
        //设置边距颜色
        mRenderer.setMarginsColor(Color.argb(0, 11, 11, 11));
        mRenderer.setAxesColor(bgColor);
        mRenderer.setChartTitleTextSize(20);
        mRenderer.setInScroll(true);
        mRenderer.setLabelsColor(bgColor);

        //设置坐标轴的字号
        mRenderer.setLabelsTextSize(18);
        //图例的字号
        mRenderer.setLegendTextSize(30);
        //图不用显示注释
        mRenderer.setShowLegend(false);
        // AChartEngine reads these margins as top, left, bottom, right.
        mRenderer.setMargins(new int[]{30, 70, 0, 25});
        //缩放
        mRenderer.setZoomEnabled(true);
        mRenderer.setZoomButtonsVisible(false);
        //实心点的大小
        mRenderer.setPointSize(5f);
        mRenderer.setYLabelsPadding(30f);
        //设置X轴上点的偏移量
        mRenderer.setXLabelsPadding(100);
        //设置y轴上点的颜色
        mRenderer.setYLabelsColor(0, bgColor);
        //设置x轴上的点的颜色
        mRenderer.setXLabelsColor(bgColor);
        //创建XTSeriesRenderer对象
        XYSeriesRenderer r = new XYSeriesRenderer();
        //添加到XTMultipleSeriesRenderer中。
        mRenderer.addSeriesRenderer(r);
        //设置线条颜色
        r.setColor(bgColor);
        //设置点的样式
        r.setPointStyle(PointStyle.CIRCLE);
        //设置点是否填充
        r.setFillPoints(true);
        r.setDisplayChartValues(false);
        // Chart values are turned off above, so this distance has an effect only if they are
        // turned back on.
        r.setDisplayChartValuesDistance(10);
        //设置连接点是否可以点击
        mRenderer.setClickEnabled(true);
        mRenderer.setSelectableBuffer(10);

    }

}
