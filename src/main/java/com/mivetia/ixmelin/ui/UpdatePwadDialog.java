/*
 * Builds a dialog that asks for an account name and, on confirm, posts an account check to the
 * server with Volley before moving to the next screen. The Builder holds the Activity, the version
 * string from setVer and the widgets found in create. create must run before any click, and setVer
 * must run before a confirm, because sendTask reads ver when it builds the request. A confirm
 * validates the name and gathers the client IP and business identifiers in checkacCount. sendTask
 * then serialises them to JSON, shows a progress dialog and handles the reply or error.
 */
package com.mivetia.ixmelin.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.mivetia.ixmelin.activitys.BackTypeAcitivity;
import com.mivetia.ixmelin.bean.CheckacCount;
import com.mivetia.ixmelin.bean.CheckacCountReture;
import com.mivetia.ixmelin.http.BaseURL;
import com.mivetia.ixmelin.utils.IPUtils;
import com.mivetia.ixmelin.utils.JugueUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.Map;

public class UpdatePwadDialog extends Dialog {

	public UpdatePwadDialog(Context context) {
		super(context);
	}

	public UpdatePwadDialog(Context context, int theme) {
		super(context, theme);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden when the dialog opens and lets the window resize when the
		// keyboard does appear.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
	}



	public interface UpdateListener {
		public void onClick();
	}

	public static class Builder {
		private Button btnPost, btnOK;
		private EditText editText;
		private Activity context;
        private UpdateListener listener;
		private String checkaccount = "checkaccount";
		private String ver;
        /**
         * Drops input only when the inserted text is exactly one space or one newline; returning
         * null keeps the text as typed. Example: typing a space is blocked, but pasting "a b"
         * passes unchanged.
         */
        private InputFilter filter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.toString().equals(" ")||source.toString().contentEquals("\n")){
                    return "";
                }
                return null;
            }
        };

		/**
		 * Takes an Activity rather than a plain Context because the success path calls
		 * overridePendingTransition.
		 */
		public Builder(Activity context) {
			this.context = context;
		}
		public void setVer(String androirVer) {
			this.ver=androirVer;
		}

        public void setListener(UpdateListener updateListener) {
            this.listener = updateListener;
        }

        public UpdatePwadDialog create() {
			final UpdatePwadDialog dialog = new UpdatePwadDialog(context,
					R.style.dialog);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialog_update_pwd, null);
			dialog.setContentView(layout);
			btnPost= (Button) layout.findViewById(R.id.btn_dialog_uppwd_post);
			btnOK=(Button) layout.findViewById(R.id.btn_dialog_uppwd_ok);
			editText=(EditText) layout.findViewById(R.id.ed_dialog_uppwd_naber);
            editText.setFilters(new InputFilter[]{filter});
            btnPost.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btnOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog closes before validation, so a rejected name closes it too; btnOK
					// is made unclickable only after the name passes JugueUtils.jugueName.
					dialog.dismiss();
					if (JugueUtils.jugueName(editText.getText().toString(), context)) {
						btnOK.setClickable(false);
						checkacCount(dialog);
					}
				}
			});
			return dialog;
		}

		private void checkacCount(UpdatePwadDialog dialog) {
			String clientIp = IPUtils.getIp(context);
			// With no client IP, nothing is sent and no message is shown here.
			if (clientIp != null) {
				CheckacCount checkacCount = new CheckacCount();
				checkacCount.setClientIP(clientIp);
				checkacCount.setBusinessKey(BaseURL.BUSINESSKEY);
				checkacCount.setBusinessID(BaseURL.BUSINESSID);
				checkacCount.setAccount(editText.getText().toString());
				sendTask(checkacCount, dialog);
			}
		}

		// 检测没有正确结果后清空文本框内容
		private void sendTask(CheckacCount checkacCount, final UpdatePwadDialog dialog) {
			Gson gson = new Gson();
			String js = gson.toJson(checkacCount);
			String url = BaseURL.APP_URL;
			// 通过Volley.newRequestQueue获得一个RequestQueue对象。
			final RequestQueue requestQueue = Volley.newRequestQueue(context);
			Response.Listener<CheckacCountReture> listener = new Response.Listener<CheckacCountReture>() {
				@Override
				public void onResponse(CheckacCountReture reture) {
					DialgoPressUtils.dismiss();
					requestQueue.stop();
					// A null reply, code -1 or an empty message all count as a server failure.
					// Otherwise code 0 is success, and any other code shows the server's message
					// and clears the account field.
					if (reture != null && reture.getCode() != -1&& !TextUtils.isEmpty(reture.getMsg())) {
						if (reture.getCode() != 0) {
							ShowHintDialog showHintDialog = new ShowHintDialog();
							showHintDialog.ShowHint("提示", reture.getMsg(),
									context);
							editText.setText("");
						} else {
							Intent intent = new Intent(context,
									BackTypeAcitivity.class);
							// The account is read again from the field, which still holds the
							// checked name because only the failure branch clears it.
							intent.putExtra("flag", reture.getData().getFlag());
							intent.putExtra("username", editText.getText().toString());
							context.startActivity(intent);
							context.overridePendingTransition(
									R.anim.activity_next_in,
									R.anim.activity_next_out);
						}
					}else {
						ShowHintDialog showHintDialog = new ShowHintDialog();
						showHintDialog.ShowHint("提示", "服务器异常", context);
					}
				}
			};
			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					DialgoPressUtils.dismiss();
					requestQueue.stop();
					if (volleyError instanceof TimeoutError) {
						ShowToast.show(BaseURL.OUTTIME, context);
					} else {
						ShowToast.show(BaseURL.ABNORMAL, context);
					}
				}
			};
			Map<String, String> params = new HashMap<String, String>();
			params.put("t", checkaccount);
			params.put("data", js);
			params.put("pt", "android");
			params.put("ver", ver);
			// 通过自定义的request发送POST请求
			MyCustomRequest<CheckacCountReture> customRequest = new MyCustomRequest<CheckacCountReture>(
					Request.Method.POST, url, listener, errorListener,
					CheckacCountReture.class, params, context);
			// 5000 ms timeout with one retry. Volley grows the timeout by itself times the 1.0
			// multiplier, so the retry waits 10000 ms.
			customRequest.setRetryPolicy(new DefaultRetryPolicy(
					5*1000, 1,
					1.0f));
			// The progress dialog is shown before queuing, so each callback has one to dismiss.
			DialgoPressUtils.show(context);
			requestQueue.add(customRequest);
		}
	}
}
