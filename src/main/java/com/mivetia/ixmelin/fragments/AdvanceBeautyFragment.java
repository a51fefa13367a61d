/*
 * Lists recommended entries with rec type 1 in a two-column grid, showing an error layout while
 * the list is empty. setData can filter incoming results into listData at any time. If the view is
 * not built yet it only stores them, and initView later sets up the adapter and the error layout
 * from what was stored. The static handler lets other code show the error layout, and
 * onDestroyView removes its pending messages and clears it if it is still this instance's.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.adapter.RecyclerAdvanceBeauty;
import com.mivetia.ixmelin.animators.BaseItemAnimator;
import com.mivetia.ixmelin.animators.LandingAnimator;
import com.mivetia.ixmelin.bean.GetreclistBean;
import com.mivetia.ixmelin.bean.GetreclistReturn;
import com.mivetia.ixmelin.ui.SpacesItemDecoration;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

public class AdvanceBeautyFragment extends Fragment {
	private int userId;
	private RecyclerView recyclerBeauty;
	private RelativeLayout rlErrol;
	private RecyclerAdvanceBeauty advanceBeauty;
	private RequestQueue queue;
	/**
	 * Append-only: setData adds matching items and nothing here removes them, so repeated calls
	 * keep earlier entries.
	 */
	private List<GetreclistBean> listData = new ArrayList<GetreclistBean>();
	private Activity activity;
	private Context mContext;
	private ImageLoader loader;
	private String st;
	private BaseItemAnimator animator;
	/**
	 * This is static and is replaced on every onViewCreated, so it refers to the latest view only;
	 * onDestroyView clears it (null until the view is created again).
	 * A message with what 0 shows the error layout.
	 */
	public static Handler handler;
	/**
	 * The handler this instance created, compared against the static field in onDestroyView.
	 */
	private Handler ownHandler;

	public AdvanceBeautyFragment(){}

	/**
	 * The adapter receives mContext, not the host Activity.
	 */
	public AdvanceBeautyFragment(Context context, ImageLoader loader,
                                 int userId, String st, RequestQueue queue) {
		mContext = context;
		this.loader = loader;
		this.userId = userId;
		this.st = st;
		this.queue = queue;
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_advance_beauty,
				container, false);
		activity = getActivity();
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("推荐美女");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("推荐美女");
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// finds comes first because initView and showErrol dereference recyclerBeauty and rlErrol.
		finds(view);
		initDate();
		initView();
		initListener();
	}

	public void setData(GetreclistReturn reclistReturn) {
		for (int i = 0; i < reclistReturn.getData().size(); i++) {
			// Keeps only items with rec type 1; with rec types 1, 1, 3 the list grows by two.
			if (reclistReturn.getData().get(i).getUserRecommandInfo()
					.getRecType() == 1) {
				listData.add(reclistReturn.getData().get(i));
			}
		}

		if (advanceBeauty != null)
			advanceBeauty.notifyDataSetChanged();
		// A null rlErrol means the view is not built yet, and initView will pick the layout from
		// listData then.
		if (rlErrol != null) {
			if (listData != null && listData.size() > 0) {
				showErrol(false);
			} else {
				showErrol(true);
			}
		}
	};

	private void finds(View view) {
		recyclerBeauty = (RecyclerView) view
				.findViewById(R.id.lv_advance_beauty_lvdata);
		rlErrol = (RelativeLayout) view.findViewById(R.id.rl_advance_beauty_errol);

	}

	private void initDate() {
		// Created on the main thread in onViewCreated, so messages are handled there and may
		// change views.
		handler = ownHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0)
					showErrol(true);
			};
		};

	}

	private void initView() {
		animator=new LandingAnimator();
		// Uses the same two-column grid, spacing dimensions and 500 ms animations as
		// AdvanceAuthorFragment.
		recyclerBeauty.setLayoutManager(new GridLayoutManager(getContext(), 2));

		advanceBeauty = new RecyclerAdvanceBeauty(mContext, loader, listData,
				userId, st, queue);
		int liftInpliex = this.getResources().getDimensionPixelSize(
				R.dimen.advance_recycler_beauty_lift);
		int rightInpliex = this.getResources().getDimensionPixelSize(
				R.dimen.advance_recycler_beauty_right);
		int bottomInpliex = this.getResources().getDimensionPixelSize(
				R.dimen.advance_recycler_beauty_bottom);
		recyclerBeauty.addItemDecoration(new SpacesItemDecoration(liftInpliex,
				rightInpliex, bottomInpliex));

		recyclerBeauty.setItemAnimator(animator);
		recyclerBeauty.getItemAnimator().setAddDuration(500);
		recyclerBeauty.getItemAnimator().setRemoveDuration(500);

		recyclerBeauty.setAdapter(advanceBeauty);

		if (listData != null && listData.size() > 0) {
			showErrol(false);
		} else {
			showErrol(true);
		}
	}

	private void initListener() {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (ownHandler != null)
			ownHandler.removeCallbacksAndMessages(null);
		// Clears the static field only when it still points at this instance's handler, leaving a
		// newer one alone.
		if (handler == ownHandler)
			handler = null;
		ownHandler = null;
	}

	private void showErrol(boolean isShow) {
		if (isShow)
			rlErrol.setVisibility(View.VISIBLE);
		else
			rlErrol.setVisibility(View.GONE);
	}

}
