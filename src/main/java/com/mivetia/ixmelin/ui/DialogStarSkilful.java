/*
 * Shows a popup with one hero's battle record: a name, match counts, win rate, several award
 * tallies, a score and a portrait loaded over the network. setHero() must come before
 * showDialog(), because showDialog() inflates the layout, reads the hero right away to fill the
 * views, and only then builds the dialog around that view. Each showDialog() call makes a new
 * Volley request queue for the portrait, and dismissing the dialog stops that queue.
 */
package com.mivetia.ixmelin.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.mivetia.ixmelin.bean.MjheroInfosRecord;
import com.mivetia.ixmelin.utils.MyImageCache;

import ixmelin.ixmelin.R;

/**
 * 高手榜，战绩弹出框
 */
public class DialogStarSkilful {

	private View view;
	private Context context;
	private Dialog dialog;

	private NetworkImageView ivHand;
	private TextView tvName;
	private TextView tvDuiju;
	private TextView tvShenli;
	private TextView tvShibai;
	private TextView tvShennv;

	private TextView tvMvp;
	private TextView tvPodi;
	private TextView tvPianjiang;
	private TextView tvFuhao;
	private TextView tvPojun;
	private TextView tvBuwang;
	private TextView tvYinghun;
	private TextView tvJifen;
	private MjheroInfosRecord hero;

	/**
	 * Created fresh in initDate() on each showDialog() and stopped from the dismiss listener, so
	 * it lives only as long as the dialog it serves.
	 */
	private RequestQueue queue;

	public void showDialog(Context context) {
		this.context = context;
		finds();
		initDate();
		initView();
		initListener();
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// Stops the queue's dispatchers, so a pending portrait request is not processed
				// after the popup closes.
				queue.stop();
			}
		});
		dialog.show();

	}

	public void setHero(MjheroInfosRecord hero) {
		this.hero = hero;
	}

	private void finds() {
		view = View.inflate(context, R.layout.dialog_star_skilful, null);
		ivHand = (NetworkImageView) view.findViewById(R.id.iv_dialog_start_hard);
		tvName = (TextView) view.findViewById(R.id.tv_dialog_start_name);
		tvDuiju = (TextView) view.findViewById(R.id.tv_dialog_start_duiju);
		tvShenli = (TextView) view.findViewById(R.id.tv_dialog_start_shengli);
		tvShibai = (TextView) view.findViewById(R.id.tv_dialog_start_shibai);
		tvShennv = (TextView) view.findViewById(R.id.tv_dialog_start_shengnv);
		
		tvMvp = (TextView) view.findViewById(R.id.tv_record_dialog_mvp);
		tvPodi = (TextView) view.findViewById(R.id.tv_record_dialog_podi);
		tvPianjiang = (TextView) view.findViewById(R.id.tv_record_dialog_pianjiang);
		tvFuhao = (TextView) view.findViewById(R.id.tv_record_dialog_fuhao);
		tvPojun = (TextView) view.findViewById(R.id.tv_record_dialog_pojun);
		
		tvBuwang = (TextView) view.findViewById(R.id.tv_record_dialog_buwang);
		tvYinghun = (TextView) view.findViewById(R.id.tv_record_dialog_yinghun);
		tvJifen= (TextView) view.findViewById(R.id.tv_dialog_start_jifen);
		

	}

	/**
	 * With no hero, every text view keeps its layout text and heroid stays empty, but the portrait
	 * URL is still built and requested. The award labels read the numbered resv fields, for
	 * example 破敌 from resv6 and 富豪 from resv5.
	 */
	private void initDate() {
		queue = Volley.newRequestQueue(context);
		ImageLoader loader = new ImageLoader(queue, MyImageCache.getInstance());
		String heroid = "";
		
		if (hero != null) {
			tvName.setText(hero.getHeroname());
			tvDuiju.setText("对战局数:" + hero.getTotal());
			tvShenli.setText("胜利局数:" + hero.getWin());
			tvShibai.setText("失败局数:" + hero.getLost());
			tvShennv.setText("胜率:" + hero.getP_win());
			
			tvMvp.setText("MVP："+hero.getMvp());
			tvPodi.setText("破敌："+hero.getResv6());
			tvPianjiang.setText("偏将："+hero.getResv8());
			tvFuhao.setText("富豪："+hero.getResv5());
			tvPojun.setText("破军："+hero.getResv7());
			tvBuwang.setText("补王："+hero.getResv9());
			tvYinghun.setText("英魂："+hero.getResv10());
			tvJifen.setText(hero.getCscore()+"");
			heroid=hero.getHeroId();

		}
		
		

		// The image file name is the hero id plus ".jpg"; the loader checks the shared image cache
		// before it fetches.
		ivHand.setImageUrl("http://static.gamestats.example/11score/RecordCenter/img/dota/hero/" + heroid+".jpg", loader);

	}

	private void initView() {

	}

	private void initListener() {

	}

}
