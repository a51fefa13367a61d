/*
 * Hosts a three-page record view whose pages are kept in step with a row of three tab radio
 * buttons. The layout is inflated in onCreateView, and onViewCreated then looks up the views,
 * builds the pages and attaches the listeners. Checking a tab jumps the pager to the matching
 * page, and swiping the pager restyles the matching tab. Both listeners share crrurRbtn, the
 * button currently shown as selected, and the two divider lines, which they reset and then
 * re-light for the new tab.
 */
package com.mivetia.ixmelin.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.mivetia.ixmelin.activitys.MainActivity;
import com.mivetia.ixmelin.adapter.RecodeVpagerAdapter;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

public class DataFragment extends Fragment {
	private View view;
	private MainActivity activity;
	private int questid ;
	
	private ViewPager recordPager;
	/**
	 * crrurRbtn always points at the tab drawn with the selected look; each listener restyles it
	 * as unselected before moving it to the new tab.
	 */
	private RadioButton rbtnArena,rbtnLadder,rbtnStar,crrurRbtn;
	private View lineLife,lineRight;
	
	private List<Fragment> fragmentList;
	private Fragment arenaFragment;
	private Fragment ladderFragment;
	private Fragment starFragment;
	private RecodeVpagerAdapter recodeAdapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
		// Kept in the field because finds() looks views up through this field rather than through
		// the onViewCreated parameter.
		view = inflater.inflate(R.layout.fragment_data, container,false);
		activity = (MainActivity) getActivity();
		return view;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Order matters: finds() fills the view fields that initDate() and initListener()
		// dereference.
		finds();
		initDate();
		initListener();
	}

	private void finds() {
		recordPager = (ViewPager) view.findViewById(R.id.vpager_record);
		rbtnArena = (RadioButton) view.findViewById(R.id.rbtn_record_arena);
		rbtnLadder = (RadioButton) view.findViewById(R.id.rbtn_record_ladder);
		rbtnStar = (RadioButton) view.findViewById(R.id.rbtn_record_star);
		
		lineLife = view.findViewById(R.id.line_recode_life);
		lineRight = view.findViewById(R.id.line_recode_rihte);
	}

	private void initDate() {
		Bundle bundle = getArguments();
		fragmentList = new ArrayList<Fragment>();
		// Arena starts as the selected tab, which matches the pager's initial page 0, and only the
		// left line is lit.
		crrurRbtn = rbtnArena;
		lineLife.setBackgroundColor(Color.parseColor("#4b4b58"));
		crrurRbtn.setBackgroundResource(R.drawable.recorde_rb_tab_true);
		crrurRbtn.setTextColor(Color.parseColor("#f2d76b"));
		crrurRbtn.setTextSize(14.0f);
		
		arenaFragment = new RecordArenaFragment();
		ladderFragment = new RecordLadderFragment();
		starFragment = new RecordStarFragment();
		
		// All three pages receive the same Bundle instance as their arguments.
		arenaFragment.setArguments(bundle);
		ladderFragment.setArguments(bundle);
		starFragment.setArguments(bundle);
		
		// Insertion order sets the page positions: arena is 0, star is 1 and ladder is 2, which
		// the switch cases in both listeners rely on.
		fragmentList.add(arenaFragment);
		fragmentList.add(starFragment);
		fragmentList.add(ladderFragment);
		// The child manager makes the pages belong to this fragment rather than to the activity.
		FragmentManager fm = getChildFragmentManager();
		recodeAdapter = new RecodeVpagerAdapter(fm, fragmentList);
		recordPager.setAdapter(recodeAdapter);
		
	}

	private void initListener() {
		recordPager.setOnPageChangeListener(new RecordOnPageChangeListener());

		RecordOnCheckListener listener = new RecordOnCheckListener();

		rbtnArena.setOnCheckedChangeListener(listener);
		rbtnStar.setOnCheckedChangeListener(listener);
		rbtnLadder.setOnCheckedChangeListener(listener);
		
	}
	private class RecordOnCheckListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Unchecked events are ignored, including those raised by the
			// crrurRbtn.setChecked(false) calls here and in onPageSelected.
			if (isChecked) {
				// Both lines are dimmed first and then re-lit per tab: arena lights the left line,
				// star lights both lines and ladder lights the right line.
				lineLife.setBackgroundColor(Color.parseColor("#3c3c47"));
				lineRight.setBackgroundColor(Color.parseColor("#3c3c47"));
				crrurRbtn.setChecked(false);
				crrurRbtn.setBackgroundResource(R.drawable.recorde_rb_tab_false);
				crrurRbtn.setTextColor(Color.parseColor("#e3b44f"));
				buttonView.setBackgroundResource(R.drawable.recorde_rb_tab_true);
				buttonView.setTextColor(Color.parseColor("#f2d76b"));
				switch (buttonView.getId()) {
				case R.id.rbtn_record_arena:
					lineLife.setBackgroundColor(Color.parseColor("#4b4b58"));
					// Passing false switches pages without a scroll animation.
					recordPager.setCurrentItem(0, false);
					break;

				case R.id.rbtn_record_star:
					lineLife.setBackgroundColor(Color.parseColor("#4b4b58"));
					lineRight.setBackgroundColor(Color.parseColor("#4b4b58"));
					recordPager.setCurrentItem(1, false);
					break;
				case R.id.rbtn_record_ladder:
					lineRight.setBackgroundColor(Color.parseColor("#4b4b58"));
					recordPager.setCurrentItem(2, false);
					break;

				default:
					break;
				}
				
				// Recorded last, so the next event restyles this button as the one to deselect.
				crrurRbtn = (RadioButton) buttonView;
			}

		}
	}

	private class RecordOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			
			// This mirrors the check listener so that a swipe updates the tab styling; it restyles
			// the new tab but does not call setChecked(true) on it.
			lineLife.setBackgroundColor(Color.parseColor("#3c3c47"));
			lineRight.setBackgroundColor(Color.parseColor("#3c3c47"));
			
			crrurRbtn.setBackgroundResource(R.drawable.recorde_rb_tab_false);
			crrurRbtn.setTextColor(Color.parseColor("#e3b44f"));
			crrurRbtn.setChecked(false);
			
			switch (position) {
			case 0:
				
				rbtnArena.setBackgroundResource(R.drawable.recorde_rb_tab_true);
				rbtnArena.setTextColor(Color.parseColor("#f2d76b"));
				lineLife.setBackgroundColor(Color.parseColor("#4b4b58"));
				crrurRbtn = rbtnArena;
				break;
			case 1:
				rbtnStar.setBackgroundResource(R.drawable.recorde_rb_tab_true);
				rbtnStar.setTextColor(Color.parseColor("#f2d76b"));
				lineLife.setBackgroundColor(Color.parseColor("#4b4b58"));
				lineRight.setBackgroundColor(Color.parseColor("#4b4b58"));
				crrurRbtn = rbtnStar;
				break;
			case 2:
				rbtnLadder.setBackgroundResource(R.drawable.recorde_rb_tab_true);
				rbtnLadder.setTextColor(Color.parseColor("#f2d76b"));
				lineRight.setBackgroundColor(Color.parseColor("#4b4b58"));
				crrurRbtn = rbtnLadder;
				break;

			default:
				break;
			}
		}

	}
}
