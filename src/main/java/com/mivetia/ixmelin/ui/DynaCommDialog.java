/*
 * Shows a popup of actions for a reply: copy, reply, like and, optionally, delete. The
 * constructor's flag decides whether the delete entry is visible. showDialog() inflates the
 * layout, applies that flag, attaches one shared click handler and shows a new dialog. Each tap
 * forwards to the matching callback, when one is set, and then closes the popup.
 */
package com.mivetia.ixmelin.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ixmelin.ixmelin.R;

/**
 * 动态回复
 */
public class DynaCommDialog {
	private View view;
	private Context context;
	private Dialog dialog;
	private TextView tvCopy;
	private TextView tvDelt;
	private TextView tvZan;
	private TextView tvHuif;
	private DynaCommDialogListener dynaCommDialogListener;
	/**
	 * When false, the delete entry is hidden with GONE, so it takes no space and cannot be tapped.
	 */
	private boolean isDelt;

	public DynaCommDialog(Context conte, boolean isDelt2) {
		this.context = conte;
		this.isDelt = isDelt2;
	}

	public void showDialog() {
		find();
		initData();
		initView();
		initListen();
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		dialog.show();

	}

	/**
	 * Can be set before or after showDialog(), as the handler reads it on every tap.
	 */
	public void setDynaCommDialogListener(DynaCommDialogListener dynaCommDialogListener) {
		this.dynaCommDialogListener = dynaCommDialogListener;
	}

	private void find() {
		view = View.inflate(context, R.layout.dialog_dyna_comm, null);
		tvCopy = (TextView) view.findViewById(R.id.tv_dyna_comm_dialog_copy);
		tvDelt = (TextView) view.findViewById(R.id.tv_dyna_comm_dialog_dete);
		tvZan = (TextView) view.findViewById(R.id.tv_dyna_comm_dialog_dianz);
		tvHuif = (TextView) view.findViewById(R.id.tv_dyna_comm_dialog_huifu);
	}

	private void initData() {
		
		
	}

	private void initView() {
		if (isDelt) {
			tvDelt.setVisibility(View.VISIBLE);
		} else {
			tvDelt.setVisibility(View.GONE);
		}

	}

	private void initListen() {
		DynaListener listener = new DynaListener();
		tvCopy.setOnClickListener(listener);
		tvDelt.setOnClickListener(listener);
		tvZan.setOnClickListener(listener);
		tvHuif.setOnClickListener(listener);
	}

	/**
	 * One instance serves all four entries and tells them apart by view id.
	 */
	private class DynaListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The callback runs before dismiss(), so it still sees the dialog open; a tap with no
			// listener set only closes the popup.
			switch (v.getId()) {
			case R.id.tv_dyna_comm_dialog_copy:
				if (dynaCommDialogListener != null) {
					dynaCommDialogListener.onCopy();
				}
				dialog.dismiss();
				break;
			case R.id.tv_dyna_comm_dialog_huifu:
				if (dynaCommDialogListener != null) {
					dynaCommDialogListener.onHuifu();
				}
				dialog.dismiss();
				break;
			case R.id.tv_dyna_comm_dialog_dianz:
				if (dynaCommDialogListener != null) {
					dynaCommDialogListener.onZan();
				}
				dialog.dismiss();
				break;
			case R.id.tv_dyna_comm_dialog_dete:
				if (dynaCommDialogListener != null) {
					dynaCommDialogListener.onDelt();
				}
				dialog.dismiss();
				break;

			default:
				break;
			}

		}

	}

	public interface DynaCommDialogListener {
		public void onCopy();
		public void onHuifu();
		public void onZan();
		public void onDelt();
		

	}

}
