/*
 * Shows recommended entries with rec type 3 in a two-column grid, and shows an error layout
 * whenever that list is empty. The constructor's loader, queue, user id and st are passed to the
 * adapter in initView. Results arrive through setData either before or after the view exists, and
 * both setData and initView re-check emptiness, so the error layout ends up right either way. A
 * static Handler lets other code show the error layout while the view is alive, and onDestroyView
 * cancels its messages.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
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
import com.mivetia.ixmelin.adapter.RecyclerAdvanceAuthor;
import com.mivetia.ixmelin.animators.BaseItemAnimator;
import com.mivetia.ixmelin.animators.LandingAnimator;
import com.mivetia.ixmelin.bean.GetreclistBean;
import com.mivetia.ixmelin.bean.GetreclistReturn;
import com.mivetia.ixmelin.ui.SpacesItemDecoration;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

public class AdvanceAuthorFragment extends Fragment {
	private int userId;
	private RequestQueue queue;
	private RecyclerAdvanceAuthor advanceAuthor;
	private RecyclerView recyclerAuthor;
	private RelativeLayout rlErrol;
	private Activity mContext;
	private Activity activity;
	/**
	 * Only setData adds to this list and nothing removes from it; initView hands it to the
	 * adapter.
	 */
	private List<GetreclistBean> listData = new ArrayList<>();
	private ImageLoader loader;
	private BaseItemAnimator animator;
	/**
	 * This is static and is replaced on every onViewCreated, so it always points at the most
	 * recently created view; onDestroyView clears it (null until the view is created again).
	 * A message with what 0 shows the error layout.
	 */
	public static Handler handler;
	/**
	 * Kept so onDestroyView can remove this instance's pending messages and tell whether the
	 * static handler is still its own.
	 */
	private Handler ownHandler;
	private String st;

	/**
	 * Leaves loader, queue, st and mContext null and userId 0, and the adapter then receives those
	 * values.
	 */
	public AdvanceAuthorFragment(){}

	public AdvanceAuthorFragment(Activity context, ImageLoader loader,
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
		View view = inflater.inflate(R.layout.fragment_advance_author, container, false);
		activity = getActivity();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("推荐作者");
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("推荐作者");
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		finds(view);
		// Order matters: finds must set recyclerAuthor and rlErrol before initView and showErrol
		// use them.
		initDate();
		initView();
		initListener();
	}

	public void setData(GetreclistReturn reclistReturn){
		// Appends only items whose rec type is 3, after any kept from earlier calls. For rec types
		// 1, 3, 2, 3, two items are added.
		for (int i = 0; i < reclistReturn.getData().size(); i++) {
			if (reclistReturn.getData().get(i).getUserRecommandInfo()
					.getRecType() == 3) {
				listData.add(reclistReturn.getData().get(i));
			}
		}
		// Before onViewCreated the adapter and rlErrol are still null, so both steps are skipped
		// and initView later shows the matching layout.
		if (advanceAuthor != null)
			advanceAuthor.notifyDataSetChanged();
		if (rlErrol != null) {
			if (listData != null && listData.size() > 0) {
				showErrol(false);
			} else {
				showErrol(true);
			}
		}
	};

	private void finds(View view) {
		recyclerAuthor = (RecyclerView) view
				.findViewById(R.id.lv_advance_author_lvdata);
		rlErrol = (RelativeLayout) view
				.findViewById(R.id.rl_advance_author_errol);

	}

	private void initDate() {
		// The no-argument Handler binds to the calling thread's Looper, here the main thread, so
		// handleMessage may touch rlErrol. Other what values are ignored.
		handler = ownHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					showErrol(true);
				}
			};
		};

	}

	private void initView() {
		animator = new LandingAnimator();
		// Two columns, with spacing taken from three dimension resources. The 500 ms add and
		// remove durations are set on the LandingAnimator just installed.
		recyclerAuthor.setLayoutManager(new GridLayoutManager(getContext(), 2));

		advanceAuthor = new RecyclerAdvanceAuthor(mContext, loader, listData,
				userId, st, queue);
		int liftInpliex = this.getResources().getDimensionPixelSize(
				R.dimen.advance_recycler_beauty_lift);
		int rightInpliex = this.getResources().getDimensionPixelSize(
				R.dimen.advance_recycler_beauty_right);
		int bottomInpliex = this.getResources().getDimensionPixelSize(
				R.dimen.advance_recycler_beauty_bottom);
		recyclerAuthor.addItemDecoration(new SpacesItemDecoration(liftInpliex,
				rightInpliex, bottomInpliex));
		recyclerAuthor.setItemAnimator(animator);
		recyclerAuthor.getItemAnimator().setAddDuration(500);
		recyclerAuthor.getItemAnimator().setRemoveDuration(500);
		recyclerAuthor.setAdapter(advanceAuthor);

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
		// Clears the static field only if it still holds this instance's handler, so a handler set
		// by a newer view stays in place.
		if (handler == ownHandler)
			handler = null;
		ownHandler = null;
	}

	private void showErrol(boolean isShow) {
		// Needs rlErrol from finds, so a caller that may run before the view exists checks for
		// null first, as setData does.
		if (isShow)
			rlErrol.setVisibility(View.VISIBLE);
		else
			rlErrol.setVisibility(View.GONE);
	}

}
