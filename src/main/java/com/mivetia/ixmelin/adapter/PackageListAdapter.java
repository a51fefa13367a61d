/*
 * Lists gift packages in a RecyclerView and claims one when its receive button is tapped.
 * onBindViewHolder shows the name and description, hides the divider on the last row and binds the
 * button to initGigtAward for that bean. initGigtAward builds the award URL, shows a progress
 * dialog and queues the request on a queue shared by all instances. Both callbacks dismiss the
 * dialog. A code 0 reply notifies the listener and opens a dialog that can copy the returned
 * number to the clipboard.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * 礼包适配器
 */
public class PackageListAdapter extends RecyclerView.Adapter {
    private List<GiftPackageBean> listData;
    private Activity context;
    private String st;
    private int uid;
    private PackageLsitener lsitener;

    /**
     * Path and query start appended to the base URL in initGigtAward.
     */
    private String GigtAward = "GiftPackage/award?";//礼包url
    private RequestQueue queue;
    /**
     * Static, so one Volley queue serves every instance of this adapter; it is created on the
     * first claim, and the instance field queue just points to it.
     */
    private static RequestQueue sharedQueue;

    /**
     * The list is held by reference; getItemCount treats null as empty.
     */
    public PackageListAdapter(List<GiftPackageBean> listData, Activity context, String st,
                              int uid, PackageLsitener lsitener) {
        this.listData = listData;
        this.context = context;
        this.st = st;
        this.uid = uid;
        this.lsitener=lsitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_receive_item, parent,false);
        return new PackageHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PackageHodler viewHolder=(PackageHodler)holder;
        // Captured as final so that the click listener claims the bean bound to this row at bind
        // time.
        final GiftPackageBean giftPackageBean=listData.get(position);
        viewHolder.tvTitle.setText(listData.get(position).getName());
        viewHolder.tvContene.setText(listData.get(position).getDescription());

        viewHolder.btnReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击领取
                initGigtAward(giftPackageBean);
            }
        });

        // With 3 items, position 2 hides the divider while positions 0 and 1 show it. The else
        // branch is needed because a holder last bound as the final row may be reused for another
        // position.
        if(listData.size()==position+1){
            viewHolder.Line.setVisibility(View.GONE);
        }else{
            viewHolder.Line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 领取礼包数据初始化
     */
    private void initGigtAward(GiftPackageBean giftPackageBean) {
        // The application context is used because the static queue outlives this Activity.
        if(sharedQueue==null) sharedQueue= Volley.newRequestQueue(context.getApplicationContext());
        queue=sharedQueue;
        // For example, uid 5 and card id 12 end in award?uid=5&st= followed by the toST result and
        // &cardTypeId=12.
        String url= "https://h5.gameportal.example/"+GigtAward+"uid="+uid
                +"&st="+StringUtils.toST(st)+"&cardTypeId="+giftPackageBean.getId();

        Response.Listener<GigtAwardRetrun> listener=new Response.Listener<GigtAwardRetrun>() {
            @Override
            public void onResponse(GigtAwardRetrun awardRetrun) {
                //礼包领取
                DialgoPressUtils.dismiss();
                // Kept as a final local so that the copy click, which runs later, can read the
                // number.
                final GigtAwardData gigtAwardData=awardRetrun!=null?awardRetrun.getData():null;
                // A null reply shows a generic failure toast, and a non-zero code shows the
                // server's message; only code 0 counts as a successful claim.
                if(awardRetrun!=null){
                    if(awardRetrun.getCode()==0){
                        // The listener is told before the copy dialog appears.
                        lsitener.OnAward();
                        ShowHintDialog showHintDialog = new ShowHintDialog();
                        showHintDialog.setDialogHintenListener(new ShowHintDialog.DialogHintOnClickListener() {
                            @Override
                            public void onClick() {
                                // Runs when the hint dialog's button is tapped and puts the
                                // claimed number on the clipboard.
                                ClipboardManager cm = (ClipboardManager) context
                                        .getSystemService(context.CLIPBOARD_SERVICE);
                                cm.setText(gigtAwardData.getNumber());//目标数据
                                ShowToast.show("复制成功",context);
                            }
                        });
                        showHintDialog.showHintCopy(awardRetrun.getData().getNumber(),
                                awardRetrun.getData().getNumber(), context);
                    }else{
                        ShowToast.show(awardRetrun.getMessage(),context);
                    }
                }else{
                    ShowToast.show("获取数据失败",context);
                }
            }
        };
        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialgoPressUtils.dismiss();
                ShowToast.show("数据访问失败",context);
            }
        };

        MyCustomRequest<GigtAwardRetrun> request=new MyCustomRequest<GigtAwardRetrun>(url,listener,errorListener,GigtAwardRetrun.class);
        // The dialog is shown before the request is queued; both the success and error callbacks
        // dismiss it.
        DialgoPressUtils.show(context);
        queue.add(request);
    }

    @Override
    public int getItemCount() {
        return listData==null?0:listData.size();
    }

    private class PackageHodler extends RecyclerView.ViewHolder{
        private View view;
        private TextView tvTitle;
        private TextView tvContene;
        private Button btnReceive;
        private View Line;
        public PackageHodler(View view) {
            super(view);
            this.view=view;
            tvTitle= (TextView) view.findViewById(R.id.tv_dialog_game_title);
            tvContene= (TextView) view.findViewById(R.id.tv_dialog_game_cotente);
            btnReceive= (Button) view.findViewById(R.id.btn_dialog_receive);
            Line=view.findViewById(R.id.view_dialog_receive_line);
        }

        public View getView() {
            return view;
        }
    }

    /**
     * Callback from the adapter to its host; OnAward fires only after a claim returns code 0.
     */
    public interface PackageLsitener{
        void OnAward();//领取成功
    }
}
