/*
 * Builds a dialog where the user types a custom amount, shows that amount times 100 as a label
 * while typing, and hands the text to a listener once it passes validation. create() inflates the
 * layout, puts an input filter and a text watcher on the same field, and sets the OK and cancel
 * handlers. Judug() is the check the OK handler runs before it dismisses. If no listener is set, a
 * valid amount just closes the dialog.
 */
package com.mivetia.ixmelin.ui;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

public class DialogPayOtherAmount extends Dialog {

	public DialogPayOtherAmount(Context context, int theme) {
		super(context, theme);

	}

	public DialogPayOtherAmount(Context context) {
		super(context);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard starts hidden, and the window shrinks instead of being covered when the
		// keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
		        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	public static class Builder {

		private Activity context;
		private Button btnCancel;
		private Button btnOK;

		private EditText editText;
		private TextView tvTobao;
		
		/**
		 * Read when OK is pressed, so setting it after create() still takes effect.
		 */
		private OtherAmountListener listener;
		
		
		private String checkaccount = "checkaccount";
		private String ver;

		public Builder(Activity context) {
			this.context = context;
		}

		/**
		 * 设置版本号
		 * 
		 * @param androirVer
		 */
		public void setVer(String androirVer) {
			this.ver = androirVer;

		}
		
		public void setListener(OtherAmountListener istener){
			this.listener = istener;
		}

		/**
		 * 创建对话框
		 * 
		 * @return
		 */
		public UpdatePwadDialog create() {
			// 创建自定义样式dialog
			final UpdatePwadDialog dialog = new UpdatePwadDialog(context, R.style.dialog);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialog_pay_other_amount, null);

			dialog.setContentView(layout);

			// 初始化控件
			btnCancel = (Button) layout.findViewById(R.id.btn_dialog_other_amount_cancel);

			btnOK = (Button) layout.findViewById(R.id.btn_dialog_other_amount_ok);

			editText = (EditText) layout.findViewById(R.id.ed_dialog_other_amount_naber);

			tvTobao = (TextView) layout.findViewById(R.id.tv_dialog_pay_other_tobao);

			// dend is the end of the replaced range in the current text; appending to "1234567"
			// gives dend 7, so the keystroke is dropped, and typing at the end stops at seven
			// characters. A source equal to "." is dropped too, after the field is animated back
			// to its origin and its background animator runs, so a lone dot keystroke never enters
			// the text.
			InputFilter filterPrice = new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

					if (dend > 6) {
						return "";
					}

					if (source.equals(".")) {

						editText.animate().translationX(0).translationY(0).setDuration(300).start();

						int fromColor = R.drawable.shape_rechar_other_red;
						int toColor = R.drawable.shape_rechar_other_white;
						ObjectAnimator anim = ObjectAnimator.ofInt(editText, "backgroundResource", fromColor, toColor);

						anim.setDuration(300);
						anim.setEvaluator(new ArgbEvaluator());

						anim.start();
						return "";
					}

					// Returning null keeps the source as typed.
					return null;
				}
			};

			editText.setFilters(new InputFilter[] { filterPrice });
			editText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

					// Shows the amount times 100, for example "12" shows "1200通宝". Seven digits at
					// most (9999999 gives 999999900) stays within int range. Text that does not
					// parse as an integer clears the label.
					String tobao = s.toString();

					if (tobao != null && s.length() > 0) {
						try {
							int tob=	Integer.valueOf(tobao);
							tob=tob*100;
							tvTobao.setText(tob+"通宝");
						} catch (NumberFormatException e) {
							tvTobao.setText("");
						}

					} else {
						
						tvTobao.setText("");

					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			// 确定
			btnOK.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					// The dialog is dismissed before the callback runs, and the text passed is the
					// raw field content that Judug() accepted.
					if (Judug()) {
						dialog.dismiss();
						if(listener!=null){
							listener.onClike(editText.getText().toString());
						}
					}

				}
			});

			// 取消
			btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			return dialog;
		}

		/**
		 * Accepts only text that parses as an int of at least 1 and does not start with "0";
		 * otherwise it shows a toast, empties the field and returns false. For example "12"
		 * passes, "012" fails on the leading zero, and "abc" fails because the failed parse leaves
		 * bbb at 0.
		 */
		private boolean Judug() {
			boolean isJud = false;
			String aa = editText.getText().toString();
			if (aa == null) {
				ShowToast.show("请输入正确的金额", context);
				editText.setText("");
			} else if (TextUtils.isEmpty(aa)) {
				ShowToast.show("请输入正确的金额", context);
				editText.setText("");

			} else if (aa.substring(0, 1).equals("0")) {
				ShowToast.show("请输入正确的金额", context);
				editText.setText("");
			} else {
				int bbb = 0;
				try {
					bbb = Integer.valueOf(aa);
				} catch (NumberFormatException e) {
				}
				Log.i("oye", bbb + "");
				if (bbb < 1) {
					ShowToast.show("请输入正确的金额", context);
					editText.setText("");
				} else {

					isJud = true;
				}

			}

			return isJud;
		}

		public static interface OtherAmountListener {
			public void onClike(String amount);

		}
	}

}
