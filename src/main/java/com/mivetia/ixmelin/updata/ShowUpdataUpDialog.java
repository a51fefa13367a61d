/*
 * Shows the shared hint layout in a two-button or single-button form and reports confirm taps to
 * an optional listener. Each show call re-inflates the layout, replaces the stored views and
 * dialog, sets which buttons and divider are visible, wires the clicks, then shows. The listener
 * is read at tap time. Both forms disable cancelling by the back key and by outside taps, so the
 * dialog closes only through its buttons.
 */
package com.mivetia.ixmelin.updata;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ixmelin.ixmelin.R;

public class ShowUpdataUpDialog {

    private String content;
    private String tetle;
    private Context context;
    private View layout;
    private Dialog dialog;
    private TextView tvContent;
    private Button btnPost, btnOk, btnOnlyOk;
    private View line;
    private ShowUpdataUpDialogOnClickListener listener;

    /**
     * The three-argument form uses the single-button layout.
     */
    public void ShowHint(String tit, String conten, Context cont) {
        showHintNoPaset(tit, conten, cont);
    }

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
        // setCancelable(false) already blocks the back key and outside taps;
        // setCanceledOnTouchOutside(false) repeats the outside-tap rule.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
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
        dialog.setCancelable(false);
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
        // The left button closes without notifying the listener, unlike the confirm buttons, so
        // its interface has no callback for it.
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still showing; without a
                // listener the tap only closes it.
                if (listener != null) {
                    listener.onClick();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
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
            ShowUpdataUpDialogOnClickListener dialogHintOnClickListener) {
        this.listener = dialogHintOnClickListener;
    }

    /**
     * A single callback shared by btnOk and btnOnlyOk.
     */
    public interface ShowUpdataUpDialogOnClickListener {
        void onClick();
    }
}
