/*
 * Placeholder "nearby" community page that inflates a fixed layout with a white background and
 * does nothing when started.
 */
package com.mivetia.ixmelin.fragments;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ixmelin.ixmelin.R;

/**
 * 社区首页附近
 */
public class CommunityVicinityFragment extends RecordBaseFragment {
	private View view;


	/**
	 * TargetApi is needed because View.setBackground requires API 16.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View initParent(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment01, container,
				false);
		view.setBackground(getResources().getDrawable(R.color.white));

		return view;
	}

	@Override
	public void initStart() {

	}
}
