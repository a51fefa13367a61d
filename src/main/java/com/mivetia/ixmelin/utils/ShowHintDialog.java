package com.mivetia.ixmelin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 提示对话框。“确定”类按钮回调 DialogHintOnClickListener.onClick，“取消”类按钮回调
 * DialogHintOnPancelClickListener.onPancel；监听在点击时读取，可在显示前后设置，没设置时按钮只关闭对话框。
 * 标题为空或与内容相同时只显示内容。
 */
public class ShowHintDialog {

    private DialogHintOnClickListener listener;
    private DialogHintOnPancelClickListener pancelListener;

    /**
     * 只有“确定”按钮，可按返回键关闭
     */
    public void ShowHint(String tit, String conten, Context cont) {
        show(tit, conten, cont, "确定", null, true);
    }

    /**
     * buttonnum 为 1 时只有“确定”按钮，其他值为“确定”“取消”两个按钮
     */
    public void ShowHint(String tit, String conten, Context cont, int buttonnum) {
        show(tit, conten, cont, "确定", buttonnum == 1 ? null : "取消", true);
    }

    /**
     * 只有“确定”按钮，返回键关不掉，必须点按钮
     */
    public void showHintNoPaset(String tit, String conten, Context cont) {
        show(tit, conten, cont, "确定", null, false);
    }

    /**
     * 草稿：“保存”与“不保存”，返回键只关闭对话框
     */
    public void showHintSava(String tit, String conten, Context cont) {
        show(tit, conten, cont, "保存", "不保存", true);
    }

    /**
     * 确认操作：“确定”与“取消”
     */
    public void showHintShare(String tit, String conten, Context cont) {
        show(tit, conten, cont, "确定", "取消", true);
    }

    /**
     * 显示兑换码等可复制的内容：“复制”与“取消”
     */
    public void showHintCopy(String tit, String conten, Context cont) {
        show(tit, conten, cont, "复制", "取消", true);
    }

    /**
     * 自定按钮文字的两个按钮
     */
    public void showZiding(String tit, String conten, Context cont, String okText, String pancelText) {
        show(tit, conten, cont, okText, pancelText, true);
    }

    private void show(String tit, String conten, Context cont, String okText, String pancelText,
                      boolean cancelable) {
        // 页面已在关闭时不再弹出，否则窗口令牌失效会崩溃
        if (cont instanceof Activity && ((Activity) cont).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(cont).setMessage(conten);
        if (!TextUtils.isEmpty(tit) && !tit.equals(conten)) {
            builder.setTitle(tit);
        }
        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        if (pancelText != null) {
            builder.setNegativeButton(pancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (pancelListener != null) {
                        pancelListener.onPancel();
                    }
                }
            });
        }
        AlertDialog dialog = builder.setCancelable(cancelable).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void setDialogHintenListener(DialogHintOnClickListener dialogHintOnClickListener) {
        this.listener = dialogHintOnClickListener;
    }

    public void setDialogHintOnPancelClickListener(DialogHintOnPancelClickListener pancelClickListener) {
        this.pancelListener = pancelClickListener;
    }

    public interface DialogHintOnClickListener {
        void onClick();
    }

    public interface DialogHintOnPancelClickListener {
        void onPancel();
    }
}
