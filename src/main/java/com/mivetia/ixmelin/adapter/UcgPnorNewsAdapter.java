/*
 * Lists gift packages as rows with a name, a description and a draw button that requests a code
 * for that package. The button calls initGigtAward, which builds a query URL from the user id, the
 * converted session string and the package id, shows a progress dialog and queues the request on a
 * Volley queue. Both the success and error listeners dismiss that dialog first. A response with
 * code 0 opens a hint dialog with the returned number, whose copy action puts the number on the
 * clipboard. Any other code shows the server's message, and a null response or a failed request
 * shows a fixed failure toast. The queue is static, so all instances of this adapter share one.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.mivetia.ixmelin.bean.GiftPackageBean;
import com.mivetia.ixmelin.bean.GigtAwardData;
import com.mivetia.ixmelin.bean.GigtAwardRetrun;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowHintDialog;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.List;

public class UcgPnorNewsAdapter extends BaseAdapter {
    private Activity context;
    private List<GiftPackageBean> listData;
    private int uid;
    private String st;
    /**
     * Path fragment ending in '?'; initGigtAward appends the parameters after it, joined by '&'.
     */
    private String GigtAward = "GiftPackage/award?";
    /**
     * Created lazily on the first draw tap from the application context rather than the activity,
     * then reused for every later request.
     */
    private static RequestQueue sharedQueue;

    public UcgPnorNewsAdapter(Activity context, List<GiftPackageBean> listData, String st, int uid) {
        this.context = context;
        this.listData = listData;
        this.st = st;
        this.uid = uid;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than an exception.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder = null;
        if (convertView == null) {
            viewHoder = new ViewHoder();
            // Inflated once per new row, with child views cached in a holder stored as the tag.
            convertView = View.inflate(context, R.layout.list_item_ucg_data_shop, null);
            viewHoder.ivHand = (ImageView) convertView.findViewById(R.id.tv_item_ucg_data_shop_hand);
            viewHoder.tvName = (TextView) convertView.findViewById(R.id.tv_item_ucg_data_shop_name);
            viewHoder.tvDetil = (TextView) convertView.findViewById(R.id.tv_item_ucg_data_shop_detil);
            viewHoder.btnPwow = (Button) convertView.findViewById(R.id.btn_item_ucg_data_shop_draw);


            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }

        viewHoder.ivHand.setVisibility(View.VISIBLE);
        viewHoder.btnPwow.setVisibility(View.VISIBLE);

        // The bean is captured as final for the click handler. The handler is replaced on each
        // bind, so a recycled row's button always draws the package it now shows.
        final GiftPackageBean giftPackageBean = listData.get(position);
        viewHoder.tvName.setText(giftPackageBean.getName());
        viewHoder.tvDetil.setText(giftPackageBean.getDescription());
        viewHoder.btnPwow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initGigtAward(giftPackageBean);
            }
        });

        return convertView;
    }

    private class ViewHoder {
        private ImageView ivHand;
        private TextView tvData;
        private TextView tvName;
        private TextView tvDetil;
        private Button btnPwow;
    }


    private void initGigtAward(GiftPackageBean giftPackageBean) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        final RequestQueue queue = sharedQueue;
        // Example: uid 7 and package id 12 give "…/GiftPackage/award?uid=7&st=" +
        // StringUtils.toST(st) + "&cardTypeId=12".
        final String url = "https://api.gifts.example/" + GigtAward + "uid=" + uid + "&st=" + StringUtils.toST(st) + "&cardTypeId=" + giftPackageBean.getId();
        Response.Listener<GigtAwardRetrun> listener = new Response.Listener<GigtAwardRetrun>() {
            @Override
            public void onResponse(GigtAwardRetrun awardRetrun) {
                // The progress dialog is dismissed first on every response path, pairing with the
                // show before enqueuing.
                DialgoPressUtils.dismiss();
                // Captured as final so the copy callback can read the number later. It is null
                // only when the response itself is null.
                final GigtAwardData  gigtAwardData = awardRetrun != null ? awardRetrun.getData() : null;

                if (awardRetrun != null) {
                    // Code 0 is the only branch that shows the number. Every other code falls
                    // through to the server message.
                    if (awardRetrun.getCode() == 0) {
                        ShowHintDialog showHintDialog = new ShowHintDialog();


                        // The copy action runs only when the user taps it in the dialog. It writes
                        // the number to the system clipboard and confirms with a toast.
                        showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                            @Override
                            public void onClick() {
                                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                // 将文本内容放到系统剪贴板里。
                                cm.setText(gigtAwardData.getNumber());
                                ShowToast.show("复制成功",context);
                            }
                        });
                        // The returned number is passed as both arguments to the hint dialog.
                        showHintDialog.showHintCopy(awardRetrun.getData().getNumber(),awardRetrun.getData().getNumber(), context);
                    } else {

                        // Non-zero code: the server's own message is shown as the toast.
                        ShowToast.show(awardRetrun.getMessage(), context);
                    }
                } else {
                    ShowToast.show("获取数据失败", context);
                }

            }
        };

        // Network and request failures end here, and the dialog is dismissed as on success.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialgoPressUtils.dismiss();
                ShowToast.show("数据访问失败", context);

            }
        };
        MyCustomRequest<GigtAwardRetrun> request = new MyCustomRequest<GigtAwardRetrun>(url, listener, errorListener, GigtAwardRetrun.class);
        // The progress dialog is shown before enqueuing, so it is already up when either listener
        // runs.
        DialgoPressUtils.show(context);

        // Volley delivers both listeners on the main thread, so they can touch dialogs and toasts
        // directly.
        queue.add(request);
    }
}
