/*
 * Shows a player's ladder record: on start it reads "questid" and "t" from the arguments and fires
 * two Volley requests to the record service, one for summary stats and one for rated heroes plus a
 * list of integers to plot. The stats response fills the text fields or shows an empty notice. The
 * hero response fills up to four hero slots and a More button, then always builds the AChartEngine
 * line chart or shows its empty notice. initTestk must run before initTestkHero because it sets t,
 * which the hero URL reads. Tapping a slot opens a detail screen for that hero; More passes the
 * whole list to a list screen.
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

/**
 * @describe 天梯
 */
public class RecordLadderFragment extends RecordBaseFragment {
	// 节点
	private View view;
	/**
	 * Relative endpoint for summary stats; BaseURL.APP_RECORD_URL is put in front and u and t
	 * query values are appended, so a questid of 42 gives ...Get_Record_Infos?u=42&t= followed by
	 * t.
	 */
	private String urlRecord = "Request/Get_Record_Infos?";
	/**
	 * Endpoint for rated heroes and the plotted values, built with the same u and t query as the
	 * stats URL.
	 */
	private String urlHero = "Request/Record_Ladder_Hero_Load?";

	private Activity activity;
	/**
	 * One Volley queue per view, created in initDate, shared by both requests and the hero image
	 * loader, and stopped in onDestroyView.
	 */
	private RequestQueue queue;
	private TtInfosRecord ttInfosRecord;

	// 英雄
	private List<Integer> heroRoadInfos;
	/**
	 * Rated heroes from the hero response; the first four fill the slots and the full list goes to
	 * the More screen, and click handling indexes into it.
	 */
	private List<RecordHeroBean> listMjheroinfo;
	/**
	 * Parsed in initDate and used as the chart margin color in initRender, where a later margin
	 * call replaces it.
	 */
	private int bgColor;

	// 直接信息
	private TextView tvMVP, tvPoju, tvPodi, tvPianj, tvBuwang, tvYinhun, tvFuhao, tvJjcrating, tvJjrank, tvTotal,
	        tvRwin, tvWin, tvLost, tvOffline;
	private TextView tvNull, tvNullHero;
	private LinearLayout llNull;
	private RelativeLayout rlPress;
	private LinearLayout llLineNull;

	// 英雄RelativeLayout
	private RelativeLayout rlStklaOne, rlStklaTow, rlStklaThree, rlStklaFore;
	// 英雄头像
	private NetworkImageView ivSkiOne, ivSkiTwo, ivSkiThre, ivSkiFore;
	// 更多
	private ImageView ivMore;
	// 图表
	private LinearLayout layout;
	// tab参数
	private int questid;
	/**
	 * Second query value from the arguments; set only in initTestk and read by initTestkHero, so
	 * the stats request must be built first.
	 */
	private String t;

	// 折线构造
	private GraphicalView mChartView;
	/**
	 * Chart data and renderer live only until onDestroyView, which replaces them so a rebuilt view
	 * starts with no series.
	 */
	private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();

	/**
	 * Whole stats response, kept because the rating shown is read from its value rather than from
	 * ttInfosRecord.
	 */
	private RecordDelteReturn delteReturnRcord;

	@Override
	public View initParent(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_record_ladder, container, false);
		return view;
	}

	@Override
	public void initStart() {

		activity = getActivity();
		// Order matters: views must be found before requests start because the responses write to
		// them, and listeners are attached to those same views.
		finds();
		initDate();
		initListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("data天梯战绩");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("data天梯战绩");
	}

	@Override
	public void onDestroyView() {
		// Stopping halts the queue's dispatchers so requests left in it are not processed after
		// the layout is gone.
		if (queue != null) {
			queue.stop();
		}
		// 折线图属于被销毁的布局，新视图重新建图
		mChartView = null;
		mDataset = new XYMultipleSeriesDataset();
		mRenderer = new XYMultipleSeriesRenderer();
		super.onDestroyView();
	}

	private void finds() {
		rlStklaOne = (RelativeLayout) view.findViewById(R.id.rl_start_skilfulone);
		rlStklaTow = (RelativeLayout) view.findViewById(R.id.rl_start_skilfultwo);
		rlStklaThree = (RelativeLayout) view.findViewById(R.id.rl_start_skilfulthree);
		rlStklaFore = (RelativeLayout) view.findViewById(R.id.rl_start_skilfulfrou);

		// Slots start disabled so a tap before hero data arrives does nothing; initHero enables
		// only the slots that have a hero at that index.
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

		// 天梯
		tvJjcrating = (TextView) view.findViewById(R.id.tv_record_arent_jjcrating);
		tvJjrank = (TextView) view.findViewById(R.id.tv_record_arent_jjrank);
		tvTotal = (TextView) view.findViewById(R.id.tv_record_arent_total);
		tvRwin = (TextView) view.findViewById(R.id.tv_record_arent_rwin);
		tvWin = (TextView) view.findViewById(R.id.tv_record_arent_win);
		tvLost = (TextView) view.findViewById(R.id.tv_record_arent_lost);
		tvOffline = (TextView) view.findViewById(R.id.tv_record_arent_offline);
		// 无数据
		tvNull = (TextView) view.findViewById(R.id.tv_null);
		llNull = (LinearLayout) view.findViewById(R.id.ll_null);
		llLineNull = (LinearLayout) view.findViewById(R.id.ll_line_null);
		tvNullHero = (TextView) view.findViewById(R.id.tv_null_hero);
		rlPress = (RelativeLayout) view.findViewById(R.id.rl_record_progre);
		// 图标
		layout = (LinearLayout) view.findViewById(R.id.ll_ladder_record_line);
		// 更多
		ivMore = (ImageView) view.findViewById(R.id.btn_recode_hero_more);
	}

	private void initDate() {
		queue = Volley.newRequestQueue(activity);

		bgColor = Color.parseColor("#81819a");
		// initTestk goes first because it stores t, which initTestkHero puts in its URL; the two
		// responses can still arrive in either order.
		initTestk();
		initTestkHero();

	}

	// 获取英雄
	private void initTestkHero() {
		// uid 从fragment获取的
		questid = getArguments().getInt("questid");
		String url = BaseURL.APP_RECORD_URL + urlHero + "u=" + questid + "&t=" + t;
		Response.Listener<RecordHeroReturn> responseListener = new Response.Listener<RecordHeroReturn>() {

			@Override
			public void onResponse(RecordHeroReturn response) {
				// A null response, code -1 or a null value counts as failure, and so does any code
				// other than 0; each failure shows the empty hero notice.
				if (response != null && response.getCode() != -1 && response.getValue() != null) {

					if (response.getCode() == 0) {
						listMjheroinfo = response.getValue().getRatingHeros();
						heroRoadInfos = response.getValue().getHeroRoadInfos();
						initHero();
					} else {
						tvNullHero.setVisibility(View.VISIBLE);
					}
				} else {
					tvNullHero.setVisibility(View.VISIBLE);
				}
				// 初始化折线图
				initLine();
			}
		};
		// The chart is built from both listeners, so once the hero request ends the chart area
		// shows either the line or its empty notice; on error heroRoadInfos keeps whatever it
		// held, null on first load.
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Timeout and other errors are handled alike here: only the hero empty notice
				// appears.
				if (error instanceof TimeoutError) {
					tvNullHero.setVisibility(View.VISIBLE);
					// 超时 网络连接错误
				} else {
					tvNullHero.setVisibility(View.VISIBLE);
				}
				// 初始化折线图
				initLine();
			}
		};
		MyCustomRequest<RecordHeroReturn> jsonreq = new MyCustomRequest<RecordHeroReturn>(url, responseListener,
		        errorListener, RecordHeroReturn.class);
		Log.i("oye", url);
		queue.add(jsonreq);
	}

	// 获取天梯数据
	private void initTestk() {
		Bundle bundle = getArguments();
		questid = bundle.getInt("questid");
		t = bundle.getString("t");
		String url = BaseURL.APP_RECORD_URL + urlRecord + "u=" + questid + "&t=" + t;
		Response.Listener<RecordDelteReturn> responseListener = new Response.Listener<RecordDelteReturn>() {

			@Override
			public void onResponse(RecordDelteReturn response) {
				// The progress overlay is hidden first so it goes away on every outcome.
				rlPress.setVisibility(View.GONE);
				if (response != null && response.getCode() != -1 && response.getValue() != null) {

					// Only code 0 with a value reaches initView; every other case shows the fixed
					// failure text.
					if (response.getCode() == 0) {
						Log.i("oye", response.toString());
						delteReturnRcord = response;
						ttInfosRecord = response.getValue().getTtInfos();

						initView();
					} else {
						tvNull.setText("获取数据失败");
						llNull.setVisibility(View.VISIBLE);
					}
				} else {
					tvNull.setText("获取数据失败");
					llNull.setVisibility(View.VISIBLE);
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Unlike the success path, errors choose the message by type: the timeout text for
				// TimeoutError, the general one otherwise.
				rlPress.setVisibility(View.GONE);
				if (error instanceof TimeoutError) {
					tvNull.setText(BaseURL.OUTTIME);
					llNull.setVisibility(View.VISIBLE);
					// 超时 网络连接错误
				} else {
					tvNull.setText(BaseURL.ABNORMAL);
					llNull.setVisibility(View.VISIBLE);
				}
			}
		};
		MyCustomRequest<RecordDelteReturn> jsonreq = new MyCustomRequest<RecordDelteReturn>(url, responseListener,
		        errorListener, RecordDelteReturn.class);
		Log.i("oye", url);
		queue.add(jsonreq);
	}

	// 填充视图
	private void initView() {

		// With no wins or losses, or no record at all, the stat fields are left as they are and
		// the empty notice shows.
		if (ttInfosRecord != null && ttInfosRecord.getWin() + ttInfosRecord.getLost() > 0) {

			DecimalFormat df = new DecimalFormat("######0.00"); // 将3.14159...化为3.14

			// Each stat reads as count/ratio: the count, then the count over getSum formatted to
			// two decimals with at least one integer digit.
			tvMVP.setText(ttInfosRecord.getMVP() + "/"
			        + df.format(ttInfosRecord.getMVP() / ttInfosRecord.getSum()));
			tvPoju.setText(ttInfosRecord.getPoJun()
			        + "/"
			        + df.format(ttInfosRecord.getPoJun() / ttInfosRecord.getSum()));
			tvPodi.setText(ttInfosRecord.getPoDi()
			        + "/"
			        + df.format(ttInfosRecord.getPoDi() / ttInfosRecord.getSum()));
			tvPianj.setText(ttInfosRecord.getPianJiang()
			        + "/"
			        + df.format(ttInfosRecord.getPianJiang() / ttInfosRecord.getSum()));
			tvBuwang.setText(ttInfosRecord.getBuWang()
			        + "/"
			        + df.format(ttInfosRecord.getBuWang() / ttInfosRecord.getSum()));
			tvYinhun.setText(ttInfosRecord.getYingHun()
			        + "/"
			        + df.format(ttInfosRecord.getYingHun() / ttInfosRecord.getSum()));
			tvFuhao.setText(ttInfosRecord.getFuHao()
			        + "/"
			        + df.format(ttInfosRecord.getFuHao() / ttInfosRecord.getSum()));

			// The rating comes from the response value, not from ttInfosRecord.
			tvJjcrating.setText(delteReturnRcord.getValue().getRating() + "");
			tvTotal.setText(ttInfosRecord.getTotal());
			tvRwin.setText(ttInfosRecord.getR_Win() + "");
			tvWin.setText(ttInfosRecord.getWin() + "");
			tvLost.setText(ttInfosRecord.getLost() + "");

			tvOffline.setText(ttInfosRecord.getOfflineFormat());
		} else {
			llNull.setVisibility(View.VISIBLE);
		}

	}

	// 初始化英雄
	private void initHero() {

		// All four slots are made visible even when the list turns out empty; in that case they
		// stay disabled from finds.
		rlStklaOne.setVisibility(View.VISIBLE);
		rlStklaTow.setVisibility(View.VISIBLE);
		rlStklaThree.setVisibility(View.VISIBLE);
		rlStklaFore.setVisibility(View.VISIBLE);

		if (listMjheroinfo != null && listMjheroinfo.size() != 0) {

			// The loader is built on the fragment's queue with a shared image cache; each slot's
			// URL is the hero id plus .jpg under a fixed path.
			ImageLoader loader = new ImageLoader(queue, MyImageCache.getInstance());
			// Slot k is filled and enabled only when the list has more than k entries; three
			// heroes, for example, enable slots one to three and leave the fourth disabled with
			// the placeholder.
			if (listMjheroinfo.size() >= 1) {

				ivSkiOne.setDefaultImageResId(R.drawable.recode_null_hero_had);
				ivSkiOne.setErrorImageResId(R.drawable.recode_null_hero_had);
				ivSkiOne.setImageUrl("http://static.heroes.example/11score/RecordCenter/img/dota/hero/"
				        + listMjheroinfo.get(0).getHeroId() + ".jpg", loader);
				rlStklaOne.setEnabled(true);
			} else {
				ivSkiOne.setDefaultImageResId(R.drawable.recode_null_hero_had);
				rlStklaOne.setEnabled(false);
			}

			if (listMjheroinfo.size() >= 2) {

				ivSkiTwo.setDefaultImageResId(R.drawable.recode_null_hero_had);
				ivSkiTwo.setErrorImageResId(R.drawable.recode_null_hero_had);
				ivSkiTwo.setImageUrl("http://static.heroes.example/11score/RecordCenter/img/dota/hero/"
				        + listMjheroinfo.get(1).getHeroId() + ".jpg", loader);
				rlStklaTow.setEnabled(true);

			} else {
				ivSkiTwo.setDefaultImageResId(R.drawable.recode_null_hero_had);
				rlStklaTow.setEnabled(false);
			}

			if (listMjheroinfo.size() >= 3) {

				ivSkiThre.setDefaultImageResId(R.drawable.recode_null_hero_had);
				ivSkiThre.setErrorImageResId(R.drawable.recode_null_hero_had);
				ivSkiThre.setImageUrl("http://static.heroes.example/11score/RecordCenter/img/dota/hero/"
				        + listMjheroinfo.get(2).getHeroId() + ".jpg", loader);

				rlStklaThree.setEnabled(true);
			} else {
				ivSkiThre.setDefaultImageResId(R.drawable.recode_null_hero_had);
				rlStklaThree.setEnabled(false);
			}

			if (listMjheroinfo.size() >= 4) {
				ivSkiFore.setDefaultImageResId(R.drawable.recode_null_hero_had);
				ivSkiFore.setErrorImageResId(R.drawable.recode_null_hero_had);

				ivSkiFore.setImageUrl("http://static.heroes.example/11score/RecordCenter/img/dota/hero/"
				        + listMjheroinfo.get(3).getHeroId() + ".jpg", loader);

				rlStklaFore.setEnabled(true);
			} else {
				ivSkiFore.setDefaultImageResId(R.drawable.recode_null_hero_had);
				rlStklaFore.setEnabled(false);
			}

			// More appears only for five or more heroes, since four fit in the slots; otherwise it
			// is hidden and disabled so it takes no clicks.
			if (listMjheroinfo.size() > 4) {
				ivMore.setEnabled(true);
				ivMore.setVisibility(View.VISIBLE);
			} else {
				ivMore.setEnabled(false);
				ivMore.setVisibility(View.GONE);
			}

		} else {
			tvNullHero.setVisibility(View.VISIBLE);

			ivSkiOne.setDefaultImageResId(R.drawable.recode_null_hero_had);
			ivSkiTwo.setDefaultImageResId(R.drawable.recode_null_hero_had);
			ivSkiThre.setDefaultImageResId(R.drawable.recode_null_hero_had);
			ivSkiFore.setDefaultImageResId(R.drawable.recode_null_hero_had);
		}
	}

	// 初始化折线
	private void initLine() {
		// Missing or empty road data hides the chart container and shows its notice instead of an
		// empty chart.
		if (heroRoadInfos != null && heroRoadInfos.size() != 0) {
			initSeries();
			initRender();
			showLien();
		} else {

			llLineNull.setVisibility(View.VISIBLE);
			layout.setVisibility(View.GONE);
		}

	}

	// 显示折线
	private void showLien() {
		// The first call creates the chart and adds it to layout; later calls only repaint,
		// because the view already holds the dataset and renderer it was built with.
		if (mChartView == null) {
			mChartView = ChartFactory.getLineChartView(activity, mDataset, mRenderer);
			mRenderer.setClickEnabled(true);
			mRenderer.setSelectableBuffer(10);
			layout.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
			        ViewGroup.LayoutParams.FILL_PARENT));
		} else {
			mChartView.repaint();
		}

	}

	// 构造折线准备数据
	private void initSeries() {
		String seriesTitle = "Series";
		XYSeries series = new XYSeries(seriesTitle);

		// A single value gets a leading (0,0) so the line has two points: [5] plots (0,0),(1,5),
		// while [3,7,9] plots (0,3),(1,7),(2,9).
		if (heroRoadInfos.size() == 1) {
			series.add(0, 0);
			series.add(1, heroRoadInfos.get(0));
		} else {
			for (int k = 0; k < heroRoadInfos.size(); k++) {
				series.add(k, heroRoadInfos.get(k));
			}
		}
		// Each call adds another series to the shared dataset; onDestroyView is what resets it.
		mDataset.addSeries(series);

	}

	// 天梯英雄排行折线
	private void initRender() {
		mRenderer.setApplyBackgroundColor(true);// 设置是否显示背影色
		mRenderer.setMarginsColor(bgColor);
		mRenderer.setBackgroundColor(Color.TRANSPARENT);// 背影色

		// This later call replaces the bgColor margin set above, leaving the margins fully
		// transparent (alpha 0).
		mRenderer.setMarginsColor(Color.argb(0, 11, 11, 11));// 四周的空白颜色
		mRenderer.setAxesColor(Color.parseColor("#ffffff"));// 坐标轴颜色
		mRenderer.setChartTitleTextSize(20);// 图标线上面字体大小

		mRenderer.setInScroll(true);// 可以滑动，就是只显示一定范围内的坐标
		mRenderer.setLabelsColor(Color.parseColor("#ffffff"));// 刻度文字颜色
		mRenderer.setLabelsTextSize(18);// 坐标描述文字大小

		mRenderer.setLegendTextSize(30);// 折线名字字体大小
		mRenderer.setShowLegend(false);// 不显示折线名字

		mRenderer.setMargins(new int[] { 30, 70, 0, 25 });// 图表边框距离整个图标的4方向距离int[] {上, 左, 下, 右}
		mRenderer.setZoomEnabled(true);// 允许放大或者缩小
		// 是否显示放大缩小 布尔值
		mRenderer.setZoomButtonsVisible(false);

		mRenderer.setPointSize(3);// 设置线交点大小
		mRenderer.setYLabelsPadding(30); // y轴刻度字体左方向偏移
		mRenderer.setXLabelsPadding(100); // x轴刻度字体下方向偏移
		// 定义数据点类型系列
		XYSeriesRenderer r = new XYSeriesRenderer(); // 单个数据点渲染
		// The renderer is added before it is configured; the settings below still take effect
		// because the same object is held.
		mRenderer.addSeriesRenderer(r);
		r.setColor(Color.parseColor("#00edff")); // 设置颜色
		r.setPointStyle(PointStyle.CIRCLE); // 点的类型
		r.setFillPoints(true);// 是否填充颜色
		r.setDisplayChartValues(false);// 是否在数据点上面显示数值
		r.setDisplayChartValuesDistance(10);
		mRenderer.setClickEnabled(true);
		mRenderer.setSelectableBuffer(10);

	}

	// 初始化事件
	private void initListener() {

		// 事件监听
		LaddderListener listener = new LaddderListener();
		rlStklaOne.setOnClickListener(listener);
		rlStklaTow.setOnClickListener(listener);
		rlStklaThree.setOnClickListener(listener);
		rlStklaFore.setOnClickListener(listener);
		ivMore.setOnClickListener(listener);
	}

	/**
	 * Maps the four slot ids to list indexes 0 to 3 and opens the hero detail screen; the More
	 * button opens the list screen instead.
	 */
	private class LaddderListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, LadderHeroActivity.class);
			int index = 0;
			// An unrecognised id leaves index at 0.
			switch (v.getId()) {
			case R.id.rl_start_skilfulone:
				index = 0;
				break;
			case R.id.rl_start_skilfultwo:
				index = 1;
				break;
			case R.id.rl_start_skilfulthree:
				index = 2;
				break;
			case R.id.rl_start_skilfulfrou:
				index = 3;
				break;
			case R.id.btn_recode_hero_more:
				Intent intentMore = new Intent(mContext, HeroMoreLadderActivity.class);

				Bundle bmore = new Bundle();
				// The cast requires listMjheroinfo to be an ArrayList of Parcelable beans at
				// runtime.
				bmore.putParcelableArrayList("listLadderHero", (ArrayList<? extends Parcelable>) listMjheroinfo);

				intentMore.putExtra("uid", String.valueOf(questid));
				intentMore.putExtra("moreLadderHeroBundle", bmore);
				startActivity(intentMore);

				// Returns so the single-hero intent below is not started as well.
				return;

			default:
				break;
			}

			Bundle b = new Bundle();
			// get(index) relies on initHero enabling a slot only when the list has an entry at
			// that index, since disabled views deliver no clicks.
			b.putParcelable("ladderHero", (Parcelable) listMjheroinfo.get(index));
			// Both screens receive uid as the string form of questid.
			intent.putExtra("uid", String.valueOf(questid));
			intent.putExtra("ladderHeroBundle", b);
			startActivity(intent);
		}

	}
}
