/*
 * Shows one static spinner dialog at a time, tied to the Activity passed to show. Its static
 * dialog and activity fields are shared by show, dismiss and the dialog's own listeners.
 */
package com.mivetia.ixmelin.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import ixmelin.ixmelin.R;

/**
 * 提供进度提示对话框的工具类，统一的样式布局，通过上下方法控制。
 */
public class DialgoPressUtils {

    public static ProgressDialog MyDialog;
    public static Activity activity;
    /**
     * 显示进度框，按返回键时关闭对话框并结束当前页面
     *
     * @param context
     */
    public static void show(Context context) {
        // The context must be an Activity; any other Context throws ClassCastException here.
        activity = (Activity) context;
            MyDialog = new ProgressDialog(context,
                    R.style.DialogStyle);
            MyDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            MyDialog.setCancelable(false);
            MyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        activity.finish();
                    }
                    // Returning true consumes every key. Back closes the dialog and finishes the
                    // activity, and all other keys are ignored.
                    return true;
                }
            });
            MyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    // The identity check keeps the dismissal of an older dialog from clearing the
                    // fields of a newer one that show created later.
                    if (MyDialog == dialog) {
                        MyDialog = null;
                        activity = null;
                    }
                }
            });
            MyDialog.setMessage("数据请求中,请稍后...");
            MyDialog.setIcon(android.R.drawable.ic_dialog_map);
            MyDialog.show();
    }

    /**
     * 关闭进度框
     */
    public static void dismiss() {
        // The dialog is only dismissed while its activity is still running, but both fields are
        // cleared in every case.
        if (activity != null && !activity.isFinishing()) {
            if (MyDialog != null && MyDialog.isShowing()) {
                MyDialog.dismiss();
            }
        }
        MyDialog = null;
        activity = null;
    }

}
