/*
 * Hosts three fragments in a ViewPager behind a three-tab header and keeps the header styling in
 * step with the visible page. Pages 0, 1 and 2 hold the good, collection and recommend fragments,
 * in the order they are added to fragmentList, and each tab maps to the same index. tvCrrur and
 * rlCrrur remember which tab is currently shown as selected. Both swipes and tab taps first reset
 * every tab to unselected, through deleteCheche and the stored text view. They then mark the new
 * tab white and make its underline visible.
 */
package com.mivetia.ixmelin.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.CommunityVpagerAdapter;
import com.mivetia.ixmelin.fragments.MyCollectionFragment;
import com.mivetia.ixmelin.fragments.MyGoodFragment;
import com.mivetia.ixmelin.fragments.MyRecomFragment;
import com.mivetia.ixmelin.myapplication.BaseActivity;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionGoodRecomActivity  extends BaseActivity{
	
	/**
	 * Built in initView over fragmentList, whose order defines the page indexes.
	 */
	private CommunityVpagerAdapter commAdapter;
	
	private ViewPager vpMunity;
	
	private List<Fragment> fragmentList;
	
	private MyCollectionFragment collectionFragment;
	private MyRecomFragment recomFragment;
	private MyGoodFragment goodFragment;
	
	private RelativeLayout rlGood;
	private TextView tvGood;
	private ImageView ivGood;
	
	private RelativeLayout rlRecom;
	private TextView tvRecom;
	private ImageView ivRecom;
	
	private RelativeLayout rlColle;
	private TextView tvColle;
	private ImageView ivColle;
	
	private View lineGood;
	private View lineColle;
	private View lineRecom;
	/**
	 * Text view of the currently highlighted tab, starting as the good tab; it is turned back to
	 * grey #545867 before another tab is highlighted.
	 */
	private TextView tvCrrur;
	private RelativeLayout rlCrrur;
	private RelativeLayout rlTitle;
	private ImageButton ibtnBank;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection_good_recom);
		// finds must run first, because initDate copies view references and initView and
		// initListener use them.
		finds();
		initDate();
		initView();
		initListener();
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
	private void finds(){
		lineGood = findViewById(R.id.line_munit_tab_good);
		lineColle = findViewById(R.id.line_munit_tab_colle);
		lineRecom = findViewById(R.id.line_munit_tab_recom);
		
		vpMunity = (ViewPager) findViewById(R.id.vpager_munity);
		
		rlGood = (RelativeLayout) findViewById(R.id.rl_munit_tab_good);
		tvGood = (TextView) findViewById(R.id.tv_munit_tab_good);
		ivGood = (ImageView) findViewById(R.id.iv_munit_tab_good);
		
		rlRecom = (RelativeLayout) findViewById(R.id.rl_munit_tab_recom);
		tvRecom = (TextView) findViewById(R.id.tv_munit_tab_recom);
		ivRecom = (ImageView) findViewById(R.id.iv_munit_tab_recom);
		
		rlColle = (RelativeLayout) findViewById(R.id.rl_munit_tab_colle);
		tvColle = (TextView) findViewById(R.id.tv_munit_tab_colle);
		ivColle = (ImageView) findViewById(R.id.iv_munit_tab_colle);
		
		rlTitle = (RelativeLayout) findViewById(R.id.rl_munit_title);
		ibtnBank = (ImageButton) findViewById(R.id.ibtn_myall_bank);
	}
	private void initDate(){
		// Page 0 is shown first, so the good tab is recorded as current without restyling any
		// view.
		tvCrrur = tvGood;
		rlCrrur = rlGood;
	}
	private void initView(){
		collectionFragment = new MyCollectionFragment();
		recomFragment = new MyRecomFragment();
		goodFragment = new MyGoodFragment();
		
		// Uses the activity's support fragment manager, so the adapter attaches the fragments to
		// this activity.
		FragmentManager fm = getSupportFragmentManager();
		fragmentList = new ArrayList<Fragment>();
		// The order of adding fixes the indexes: good 0, collection 1, recommend 2, matching the
		// cases in onPageSelected and in the tab click handler.
		fragmentList.add(goodFragment);
		fragmentList.add(collectionFragment);
		fragmentList.add(recomFragment);
		commAdapter = new CommunityVpagerAdapter(fm, fragmentList);
		vpMunity.setAdapter(commAdapter);
	}
	private void initListener(){
		// Swipes reach onPageSelected, while tab taps go through the click listener below.
		vpMunity.setOnPageChangeListener(new MunityOnPageChangeListener());
		MunityOnClilListener listener = new MunityOnClilListener();
		rlRecom.setOnClickListener(listener);
		rlGood.setOnClickListener(listener);
		rlColle.setOnClickListener(listener);
		ibtnBank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	private class MunityOnPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		
		@Override
		public void onPageSelected(int index) {
			// Runs before deleteCheche and the switch so that the previous tab's text turns grey
			// before the new tab is highlighted.
			tvCrrur.setTextColor(Color.parseColor("#545867"));
			deleteCheche();
			
			// Each case highlights one tab and records it as current, so the next change can reset
			// it.
			switch (index) {
			case 0:
				tvGood.setTextColor(Color.parseColor("#ffffff"));
				lineGood.setVisibility(View.VISIBLE);
				tvCrrur = tvGood;
				rlCrrur = rlGood;
				break;
			case 1:
				tvColle.setTextColor(Color.parseColor("#ffffff"));
				lineColle.setVisibility(View.VISIBLE);
				tvCrrur = tvColle;
				rlCrrur = rlColle;
				break;
			case 2:
				tvRecom.setTextColor(Color.parseColor("#ffffff"));
				lineRecom.setVisibility(View.VISIBLE);
				tvCrrur = tvRecom;
				rlCrrur = rlRecom;
				break;
			}
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
	}
	
	private class MunityOnClilListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
//			点了之后也要删除设置的样式
			deleteCheche();
			// Because the stored tab is reset first, tapping the already selected tab turns it
			// grey and then white again within the same call.
			tvCrrur.setTextColor(Color.parseColor("#545867"));
			switch (v.getId()) {
			case R.id.rl_munit_tab_good:
				
				// Passing false turns off smooth scrolling. When the page actually changes, the
				// pager also calls onPageSelected, which applies the same styling again. A tap on
				// the tab that is already current gets its styling only from this listener.
				vpMunity.setCurrentItem(0,false);
				
				tvGood.setTextColor(Color.parseColor("#ffffff"));
				lineGood.setVisibility(View.VISIBLE);
				rlCrrur = rlGood;
				tvCrrur = tvGood;
				
				break;
			case R.id.rl_munit_tab_colle:
				
				vpMunity.setCurrentItem(1, false);
				
				tvColle.setTextColor(Color.parseColor("#ffffff"));
				lineColle.setVisibility(View.VISIBLE);
				rlCrrur = rlColle;
				tvCrrur = tvColle;
				
				break;
			case R.id.rl_munit_tab_recom:
				
				vpMunity.setCurrentItem(2, false);
				
				tvRecom.setTextColor(Color.parseColor("#ffffff"));
				lineRecom.setVisibility(View.VISIBLE);
				rlCrrur = rlRecom;
				tvCrrur = tvRecom;
				
				break;
			}
		}
		
	}
	
	/**
	 * Shared reset for both listeners: sets every tab icon to its _false drawable and hides all
	 * three underlines, leaving text colors to the callers.
	 */
	private void deleteCheche(){
		ivGood.setImageResource(R.drawable.frag_munit_tab_guanz_false);
		ivColle.setImageResource(R.drawable.frag_munit_tab_remen_false);
		ivRecom.setImageResource(R.drawable.frag_munit_tab_fujin_false);
		lineColle.setVisibility(View.GONE);
		lineGood.setVisibility(View.GONE);
		lineRecom.setVisibility(View.GONE);
	}
}
