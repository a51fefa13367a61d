/*
 * Shows the shared hint layout either with two buttons and a divider or with a single confirm
 * button, and reports taps to an optional listener. Each show call inflates a fresh layout,
 * replaces the stored views and dialog, sets button visibility, wires the clicks, then shows.
 * Because the fields are replaced each time, one instance follows only its latest dialog. The
 * listener is read at tap time, so it may be set before or after showing.
 */
package com.mivetia.ixmelin.updata;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ixmelin.ixmelin.R;

public class ShowUpdataAllDialog {

    private String content;
    private String tetle;
    private Context context;
    private View layout;
    private Dialog dialog;
    private TextView tvContent;
    private Button btnPost, btnOk, btnOnlyOk;
    private View line;
    private ShowUpdataAllDialogOnClickListener listener;

    /**
     * The three-argument form delegates to the single-button layout.
     */
    public void ShowHint(String tit, String conten, Context cont) {
        showHintNoPaset(tit, conten, cont);
    }

    /**
     * Two-button form: setCancelable(false) stops both the back key and outside taps from closing
     * it, so it ends only through a button.
     */
    public void ShowHint(String tit, String conten, Context cont, int buttonnum) {
        this.content = conten;
        this.tetle = tit;
        this.context = cont;
        finds();
        initViews();
        btnPost.setVisibility(View.VISIBLE);
        btnOk.setVisibility(View.VISIBLE);
        btnOnlyOk.setVisibility(View.GONE);
        line.setVisibility(View.VISIBLE);
        initListener();
        dialog = new Dialog(context, R.style.dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setContentView(layout);
        dialog.show();
    }

    public void showHintNoPaset(String tit, String conten, Context cont) {
        this.content = conten;
        this.tetle = tit;
        this.context = cont;
        finds();
        initViews();
        btnPost.setVisibility(View.GONE);
        btnOk.setVisibility(View.GONE);
        btnOnlyOk.setVisibility(View.VISIBLE);
        line.setVisibility(View.GONE);
        initListener();
        dialog = new Dialog(context, R.style.dialog);
        // Only outside taps are blocked here; the back key still cancels, which closes the dialog
        // without calling the listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(layout);
        dialog.show();
    }

    private void finds() {
        layout = View.inflate(context, R.layout.dialog_hint, null);
        tvContent = (TextView) layout.findViewById(R.id.dialog_hint_centent);
        btnPost = (Button) layout.findViewById(R.id.btn_dialog_hint_post);
        btnOk = (Button) layout.findViewById(R.id.btn_dialog_hint_ok);
        line = layout.findViewById(R.id.v_dialog_hint_line);
        btnOnlyOk = (Button) layout.findViewById(R.id.btn_dialog_hint_onlyok);
    }

    private void initViews() {
        tvContent.setText(content);
    }

    private void initListener() {
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap calls the listener before dismissing, so listener code runs while the
                // dialog is still showing; with no listener the tap only closes it.
                if (listener != null) {
                    listener.onPost();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        // The single button reports through onClick, the same callback as the two-button confirm,
        // so a listener cannot tell the two forms apart by callback.
        btnOnlyOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    public void setDialogHintenListener(
            ShowUpdataAllDialogOnClickListener dialogHintOnClickListener) {
        this.listener = dialogHintOnClickListener;
    }

    public interface ShowUpdataAllDialogOnClickListener {
        void onPost();

        void onClick();
    }
}
