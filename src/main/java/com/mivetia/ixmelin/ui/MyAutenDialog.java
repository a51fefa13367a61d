/*
 * Shows a popup with a name and an auten text, keeping the dialog and its views in static fields,
 * so only one popup is tracked at a time. Each show() inflates a new layout, fills the two labels
 * and replaces the tracked dialog.
 */
package com.mivetia.ixmelin.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import ixmelin.ixmelin.R;

public class MyAutenDialog {

	// 声明dialog
	private static Dialog autenDialog = null;
	private static View layout;

	private static String name;
	private static String auten;
	
	private static TextView tvName;
	private static TextView tvAuten;
	
	private static Context context;
	public static void show(Context cont, String strname, String strauten) {
		
		name=strname;
		auten=strauten;
		
		context=cont;

		autenDialog = new Dialog(context, R.style.dialog);

		finds();
		inti();

		autenDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		autenDialog.getWindow().setContentView(layout);
		autenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Only the dialog still tracked clears the statics, so dismissing an older popup
				// after a newer show() leaves the newer popup's references in place.
				if (autenDialog == dialog) {
					autenDialog = null;
					layout = null;
					tvName = null;
					tvAuten = null;
					context = null;
				}
			}
		});

		autenDialog.show();

	}

	private static void finds() {

		layout = View.inflate(context, R.layout.dialog_auten, null);
		tvName = (TextView) layout.findViewById(R.id.tv_dilog_auten_name);
		tvAuten= (TextView) layout.findViewById(R.id.tv_dilog_auten_auten);

	}
	
	private static void inti(){
		
		tvName.setText(name);
		tvAuten.setText(auten);
		
	}

}
