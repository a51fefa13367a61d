/*
 * Shows a two-option dialog for a bitmap: cancel just closes it, while tapping the save text
 * inserts the bitmap into the device media store, toasts the outcome and closes. show sets the
 * context and bitmap before wiring the handlers and creating the dialog, so both are in place
 * before any tap.
 */
package com.mivetia.ixmelin.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

// 保存图片对话框
public class ShowImageSaveDialog {

	// 上下文
	private Context context;
	// 视图
	private View layout;
	// 取消按钮
	private Button btnCanle;

	// 保存图片文本
	private TextView tvSave;

	// 弹框
	private Dialog dialog;

	// 要保存的图片
	private Bitmap bitmap;

	public void show(Context cont, Bitmap bm) {
		this.context = cont;
		this.bitmap = bm;
		finds();
		initListener();
		dialog = new Dialog(context, R.style.dialog);
		dialog.getWindow().setContentView(layout);
		dialog.show();
	}

	private void finds() {
		layout = View.inflate(context, R.layout.dialog_image_save, null);
		btnCanle = (Button) layout.findViewById(R.id.btn_image_save_cancel);
		tvSave = (TextView) layout.findViewById(R.id.tv_dialog_image_save);
	}

	private void initListener() {
		btnCanle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		tvSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 存进手机的图片（媒体库）；图片还没加载出来时不存
				String saved = bitmap == null ? null : MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", "");
				ShowToast.show(saved != null ? "图片已保存" : "图片保存失败", context);
				dialog.dismiss();
			}
		});
	}
}
