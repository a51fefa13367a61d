/*
 * Binds a list of hero records to rows that show a round portrait, the hero name, match count,
 * score and win rate. A null list counts as empty, and the row position doubles as the item id.
 * Each portrait is loaded through the given Volley ImageLoader from a URL built from the hero id,
 * with a placeholder drawable.
 */
package com.mivetia.ixmelin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivetia.ixmelin.bean.MjheroInfosRecord;
import com.mivetia.ixmelin.ui.CircleImageView;

import ixmelin.ixmelin.R;

import java.util.List;

public class HeroMoreAdapter extends BaseAdapter {
    private Context context;
    private List<MjheroInfosRecord> listMjheroinfo;
    private ImageLoader loader;

    public HeroMoreAdapter(List<MjheroInfosRecord> listMjhero, Context content, ImageLoader loader) {
        super();
        // The list is kept by reference, so the caller's later changes appear after
        // notifyDataSetChanged.
        listMjheroinfo = listMjhero;
        context = content;
        this.loader = loader;
    }

    @Override
    public int getCount() {
    	return (listMjheroinfo == null) ? 0 : listMjheroinfo.size();
    }

    @Override
    public Object getItem(int position) {
        return listMjheroinfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	HeroMoreViewHodler viewHodler;
    	// Rows are inflated without a parent, which the InflateParams suppression allows. The
    	// holder caches the widgets so that recycled rows skip the lookups.
    	if (convertView == null) {
    		convertView = View.inflate(context, R.layout.item_lv_hero_more, null);
    		viewHodler = new HeroMoreViewHodler();
    		viewHodler.civHand = (CircleImageView) convertView.findViewById(R.id.iv_hero_more_hand);
    		viewHodler.tvName = (TextView) convertView.findViewById(R.id.tv_hero_more_item_name);  //英雄名
    		viewHodler.tvChanci = (TextView) convertView.findViewById(R.id.tv_hero_more_item_changci_nuber);  //场次
    		viewHodler.tvJifeng = (TextView) convertView.findViewById(R.id.tv_hero_more_item_jifen_nuber);  //积分
    		viewHodler.tvShenlv = (TextView) convertView.findViewById(R.id.tv_hero_more_item_shenlv_nuber);  //胜率
    		convertView.setTag(viewHodler);
		}else {
			viewHodler = (HeroMoreViewHodler) convertView.getTag();
		}
		
        MjheroInfosRecord mj = listMjheroinfo.get(position);
        viewHodler.tvName.setText(mj.getHeroname()); 
        // Large counts are capped in the text: a total of 123456 shows as "99999+", while 500
        // shows as it is.
        if (Integer.valueOf(mj.getTotal())>99999) {
            viewHodler.tvChanci.setText("99999"+"+");
        }else {
            viewHodler.tvChanci.setText(mj.getTotal()); 
        }
        viewHodler.tvShenlv.setText(mj.getP_win());
        viewHodler.tvJifeng.setText(mj.getCscore());
        // The portrait URL is the fixed path, then the hero id, then ".jpg". The same placeholder
        // drawable is used while loading and when loading fails.
        viewHodler.civHand.setImageUrl("http://static.gamesite.example/11score/RecordCenter/img/dota/hero/"+mj.getHeroId()+".jpg", loader);
        viewHodler.civHand.setDefaultImageResId(R.drawable.recode_null_hero_had);
        viewHodler.civHand.setErrorImageResId(R.drawable.recode_null_hero_had);
        return convertView;
    }

    /**
     * Holds a row's widgets, so each widget is found only once per inflated view.
     */
    private class HeroMoreViewHodler{
    	private CircleImageView civHand;
		private TextView tvName;
		private TextView tvChanci;
		private TextView tvShenlv;
		private TextView tvJifeng;
    }
}
