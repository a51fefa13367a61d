/*
 * Shows a user's current counts, task progress and three awards, and lets the user apply or claim
 * an award through three server calls. initStart binds views, reads the account from preferences,
 * and starts the info request. Its response is kept in startReturn and drives the text, the award
 * slots and which of four status images shows. Tapping ivNext sends the apply request and opens a
 * confirmation dialog on success. Award buttons read startReturn and either open a picker of child
 * awards or send the claim request directly. All requests share one Volley queue that is stopped
 * when the view is destroyed.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.mivetia.ixmelin.bean.BaByStartReturn;
import com.mivetia.ixmelin.bean.RedpeopleStartReturn;
import com.mivetia.ixmelin.bean.RedpeopleTastAwardInfo;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

public class SensRenMFragment extends RecordBaseFragment {

    private View view;
    private Activity activity;
    private TextView tvNowDont,tvNowComt,tvNowFans;
    private TextView tvRenwGont,tvRenwComt,tvRenwZan,tvRwName;
    private TextView tvJiangl01,tvJiangl02,tvJiangl03;
    private ImageView ivJiangl01,ivJiangl02,ivJiangl03;
    private Button btnJiangl01,btnJiangl02,btnJiangl03;
    /**
     * Last successful info response. It stays null until the first response arrives or if that
     * request fails, and showJiangl does nothing while it is null.
     */
    private RedpeopleStartReturn startReturn;
    private SharedPreferences preferences;
    /**
     * Read in initData from the preference Constants.ACCOUNT_ST, empty if absent, and passed
     * through StringUtils.toST into the st query parameter of every request.
     */
    private String st;
    private RequestQueue queue;
    /**
     * Read in initData from Constants.ACCOUNT_ID; -1 when nothing is stored, and that value is
     * sent as is.
     */
    private int userId;
    /**
     * Path suffixes appended to the shared base URL; awardbaby holds the award-claim path used by
     * initAwardbaby.
     */
    private String redpeopleinfo = "star/redpeopleinfo";
    private String applyredpeople = "star/applyredpeople";
    private String awardbaby = "star/awardredpeople";

    /**
     * initQustView makes exactly one of these four visible and sets the other three to GONE. Only
     * ivNext gets a click listener.
     */
    private ImageView ivNext,ivNextFalse,ivNextTure,ivNorNext;
    /**
     * With either constructor, initData later overwrites activity with getActivity(), so the
     * argument is not relied on.
     */
    public SensRenMFragment() {
    }

    public SensRenMFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View initParent(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent and kept in view, because find looks up every widget from it.
        view  = View.inflate(getActivity(), R.layout.fragment_sens_renm,null);
        return view;
    }

    @Override
    public void initStart() {
        // The order matters. find and initData must run before initQust, because its response
        // writes to the bound views and its URL needs queue, userId and st. initListener also
        // needs the views from find.
        find();
        initData();
        initQust();
        initView();
        initListener();
    }

    @Override
    public void onDestroyView() {
        // Stops the queue's dispatchers so that requests still queued are not sent after the view
        // is gone.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroyView();
    }

    private void initQust() {
        // GET URL carrying userId and the converted st. Only the path is logged below, not the
        // full URL.
        String url = "https://api.portal.example/api/" +redpeopleinfo +"?userId="+userId+"&st="+ StringUtils.toST(st);
        Log.i("url", redpeopleinfo);
        Response.Listener<RedpeopleStartReturn> listener = new Response.Listener<RedpeopleStartReturn>() {
            @Override
            public void onResponse(RedpeopleStartReturn redpeopleStartReturn) {
                // Stored before the views are filled so the award buttons can look up award ids
                // later.
                startReturn = redpeopleStartReturn;
                initQustView(redpeopleStartReturn);
                initJiangli(redpeopleStartReturn);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure only a toast appears. startReturn keeps its old value, which is null
                // on first load.
                ShowToast.show("加载失败", activity);
            }
        };
        MyCustomRequest<RedpeopleStartReturn> request = new MyCustomRequest<RedpeopleStartReturn>(url,listener,errorListener,
                RedpeopleStartReturn.class);
        // The timeout is 5000 ms with one retry. With multiplier 1.0, Volley grows the timeout to
        // 5000 + 5000×1 = 10000 ms for the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        queue.add(request);
    }
    private void initQustView(RedpeopleStartReturn redpeopleStartReturn) {
        tvNowDont.setText("当前动态数 : "+redpeopleStartReturn.getData().getUserPropertyInfo().getTwitterCount());
        tvNowComt.setText("当前关注数 : "+redpeopleStartReturn.getData().getUserPropertyInfo().getFollowCount());
        tvNowFans.setText("当前粉丝数 : "+redpeopleStartReturn.getData().getUserPropertyInfo().getFansCount());
        // recType 2 shows live progress as the monthly task. Any other value shows the fixed
        // requirement text with the same thresholds (30, 30, 15) that initRenwJind checks.
        if(redpeopleStartReturn.getData().getRecType() == 2){
            initRenwJind(redpeopleStartReturn);
            tvRwName.setText("本月任务");
        }else{
            tvRwName.setText("认证任务");
            String srt = "进30天内发动态<font color='red' size='20'>≥30</font>条";
            tvRenwGont.setText(Html.fromHtml(srt));
            String srt1 = "被评论数超过<font color='red' size='20'>30</font>";
            tvRenwComt.setText(Html.fromHtml(srt1));
            String srt2 = "被点赞数超过<font color='red' size='20'>15</font>";
            tvRenwZan.setText(Html.fromHtml(srt2));
        }
        // The visibility rules are: recType 2 shows ivNextTure. Otherwise applyStatus 1 shows
        // ivNorNext. Otherwise isCanApply 1 with recType 0 shows ivNext, the only clickable image.
        // Every other case shows ivNextFalse. Example: recType 1, applyStatus 0 and isCanApply 1
        // ends in ivNextFalse.
        if(redpeopleStartReturn.getData().getRecType() == 2){
            ivNext.setVisibility(View.GONE);
            ivNextTure.setVisibility(View.VISIBLE);
            ivNextFalse.setVisibility(View.GONE);
            ivNorNext.setVisibility(View.GONE);
        }else{
            // applyStatus is tested before isCanApply, so applyStatus 1 hides ivNext even when
            // applying is allowed.
            if(redpeopleStartReturn.getData().getApplyInfo().getApplyStatus() == 1) {
                ivNext.setVisibility(View.GONE);
                ivNextTure.setVisibility(View.GONE);
                ivNextFalse.setVisibility(View.GONE);
                ivNorNext.setVisibility(View.VISIBLE);
            }else if(redpeopleStartReturn.getData().getIsCanApply() == 1){
                if(redpeopleStartReturn.getData().getRecType() == 0){
                    ivNext.setVisibility(View.VISIBLE);
                    ivNextTure.setVisibility(View.GONE);
                    ivNextFalse.setVisibility(View.GONE);
                    ivNorNext.setVisibility(View.GONE);
                }else{
                    ivNextFalse.setVisibility(View.VISIBLE);
                    ivNext.setVisibility(View.GONE);
                    ivNextTure.setVisibility(View.GONE);
                    ivNorNext.setVisibility(View.GONE);
                }

            }else{
                ivNextFalse.setVisibility(View.VISIBLE);
                ivNext.setVisibility(View.GONE);
                ivNextTure.setVisibility(View.GONE);
                ivNorNext.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each count is compared with its threshold. A reached count is shown plain, and a short one
     * is wrapped in red font. Example: twitterCount 12 gives a red "12/30", and 30 gives a plain
     * "30/30". srt and srt1 are reused for all three checks.
     */
    private void initRenwJind(RedpeopleStartReturn redpeopleStartReturn) {
        String srt;
        String srt1;
        if(redpeopleStartReturn.getData().getTaskInfos().getTwitterCount()>=30){
            srt = "动态数"+redpeopleStartReturn.getData().getTaskInfos().getTwitterCount()+"/30";
            tvRenwGont.setText(Html.fromHtml(srt));
        }else{
             srt1 = "动态数<font color='red' size='20'>"+redpeopleStartReturn.getData().getTaskInfos().getTwitterCount()+"/30</font>";
            tvRenwGont.setText(Html.fromHtml(srt1));}
        if(redpeopleStartReturn.getData().getTaskInfos().getReplyCount()>=30){
             srt = "被评论"+redpeopleStartReturn.getData().getTaskInfos().getReplyCount()+"/30";
            tvRenwComt.setText(Html.fromHtml(srt));
        }else{
             srt1 = "被评论<font color='red' size='20'>"+redpeopleStartReturn.getData().getTaskInfos().getReplyCount()+"/30</font>";
            tvRenwComt.setText(Html.fromHtml(srt1));
        }

        if(redpeopleStartReturn.getData().getTaskInfos().getGoodCount()>=15){
             srt = "被点赞"+redpeopleStartReturn.getData().getTaskInfos().getGoodCount()+"/15";
            tvRenwZan.setText(Html.fromHtml(srt));
        }else{
             srt1 = "被点赞<font color='red' size='20'>"+redpeopleStartReturn.getData().getTaskInfos().getGoodCount()+"/15</font>";

            tvRenwZan.setText(Html.fromHtml(srt1));
        }
    }

    /**
     * Reads indexes 0, 1 and 2, so awardInfos must hold at least three entries or get throws.
     * Images load through the application context, and test_map_tow shows if a load fails.
     */
    private void initJiangli(RedpeopleStartReturn redpeopleStartReturn) {
        tvJiangl01.setText(redpeopleStartReturn.getData().getAwardInfos().get(0).getName());
        tvJiangl02.setText(redpeopleStartReturn.getData().getAwardInfos().get(1).getName());
        tvJiangl03.setText(redpeopleStartReturn.getData().getAwardInfos().get(2).getName());
        Glide.with(activity.getApplicationContext())
                .load(redpeopleStartReturn.getData().getAwardInfos().get(0).getImageUrl()).error(R.drawable.test_map_tow).into(ivJiangl01);
        Glide.with(activity.getApplicationContext())
                .load(redpeopleStartReturn.getData().getAwardInfos().get(1).getImageUrl()).error(R.drawable.test_map_tow).into(ivJiangl02);
        Glide.with(activity.getApplicationContext())
                .load(redpeopleStartReturn.getData().getAwardInfos().get(2).getImageUrl()).error(R.drawable.test_map_tow).into(ivJiangl03);

    }

    /**
     * Reached only from an ivNext click. The response is parsed as RedpeopleStartReturn, but only
     * its code and message are read.
     */
    private void initQustNext() {
        String url = "https://api.portal.example/api/" +applyredpeople +"?userId="+userId+"&st="+ StringUtils.toST(st);
        Log.i("url", applyredpeople);
        Response.Listener<RedpeopleStartReturn> listener = new Response.Listener<RedpeopleStartReturn>() {
            @Override
            public void onResponse(RedpeopleStartReturn redpeopleStartReturn) {
                // Code 0 opens the confirmation dialog. Otherwise the server message is shown, and
                // a null response makes getMessage throw, so the catch shows the generic failure
                // text.
                if (redpeopleStartReturn != null
                        && redpeopleStartReturn.getCode() == 0) {
                    showShenqin();
                } else {
                    try{
                    ShowToast.show(redpeopleStartReturn.getMessage(), activity);}catch (Exception e){
                        ShowToast.show("申请失败", activity);
                    }

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("申请失败", activity);
            }
        };
        MyCustomRequest<RedpeopleStartReturn> request = new MyCustomRequest<RedpeopleStartReturn>(url,listener,errorListener,
                RedpeopleStartReturn.class);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        queue.add(request);
    }
    /**
     * Must run after initParent has set view. Every field bound here is used later without a null
     * check.
     */
    private void find() {
        tvNowDont = (TextView) view.findViewById(R.id.tv_sens_rend_dont_now);
        tvNowComt = (TextView) view.findViewById(R.id.tv_sens_rend_guanz_now);
        tvNowFans = (TextView) view.findViewById(R.id.tv_sens_rend_fans_now);

        tvRenwGont = (TextView) view.findViewById(R.id.tv_sens_renm_dont);
        tvRenwComt = (TextView) view.findViewById(R.id.tv_sens_renm_punl);
        tvRenwZan = (TextView) view.findViewById(R.id.tv_sens_renm_zan);
        tvJiangl01 = (TextView) view.findViewById(R.id.tv_sens_renm_name_jianl1);
        tvJiangl02 = (TextView) view.findViewById(R.id.tv_sens_renm_name_jianl2);
        tvJiangl03 = (TextView) view.findViewById(R.id.tv_sens_renm_name_jianl3);
        ivJiangl01 = (ImageView) view.findViewById(R.id.iv_sens_renm_jianl1);
        ivJiangl02 = (ImageView) view.findViewById(R.id.iv_sens_renm_jianl2);
        ivJiangl03 = (ImageView) view.findViewById(R.id.iv_sens_renm_jianl3);
        btnJiangl01 = (Button) view.findViewById(R.id.btn_sens_renm_jianl1);
        btnJiangl02 = (Button) view.findViewById(R.id.btn_sens_renm_jianl2);
        btnJiangl03 = (Button) view.findViewById(R.id.btn_sens_renm_jianl3);
        ivNext = (ImageView) view.findViewById(R.id.iv_sens_next);
        ivNextFalse = (ImageView) view.findViewById(R.id.iv_sens_next_false);
        ivNextTure = (ImageView) view.findViewById(R.id.iv_sens_next_ture);
        ivNorNext = (ImageView) view.findViewById(R.id.iv_sens_next_nor);
        tvRwName = (TextView) view.findViewById(R.id.tv_sens_renm_rwname);
    }

    private void initData() {
        // The host activity is used as the context for the queue, preferences, toasts and dialogs.
        activity = getActivity();
        queue = Volley.newRequestQueue(activity);
        preferences = activity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME,
                this.activity.MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");


    }
    /**
     * An informational dialog whose two buttons both just dismiss it. show is skipped while the
     * activity is finishing, but the listeners are still attached.
     */
    private void showShenqin() {
        View layout = View.inflate(activity,R.layout.dialog_sens_ren,null);
        final Dialog dialog = new Dialog(activity,R.style.dialog);
       Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(layout);

        Button btnPost = (Button) layout.findViewById(R.id.btn_dialog_hint_post);
        Button btnOk = (Button) layout.findViewById(R.id.btn_dialog_hint_ok);
        if(!activity.isFinishing()){
            dialog.show();
        }
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();

            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    private void initView() {

    }

    private void initListener() {
        // Only ivNext gets a click listener, so a tap on ivNextFalse, ivNextTure or ivNorNext does
        // nothing.
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initQustNext();
            }
        });
        // One listener instance serves all three award buttons and tells them apart by view id.
        JiangliListerner jiangliListerner = new JiangliListerner();
        btnJiangl01.setOnClickListener(jiangliListerner);
        btnJiangl02.setOnClickListener(jiangliListerner);
        btnJiangl03.setOnClickListener(jiangliListerner);
    }

    /**
     * Maps each award button to its slot index (0, 1 or 2) in awardInfos, matching the order
     * initJiangli filled.
     */
    private class JiangliListerner implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_sens_renm_jianl1:
                    showJiangl(0);
                    break;
                case R.id.btn_sens_renm_jianl2:
                    showJiangl(1);
                    break;
                case R.id.btn_sens_renm_jianl3:
                    showJiangl(2);
                    break;
                default:
                    break;
            }
        }

        private void showJiangl(int index) {
            if (startReturn == null) {
                return;
            }
            // The chosen slot's id is matched against the parentId of every entry in the whole
            // list, including the three top slots.
            int id = startReturn.getData().getAwardInfos().get(index).getId();
            Log.i("oye", id + "id" + index);
            List<RedpeopleTastAwardInfo> listData = new ArrayList<>();
            List<String> listName = new ArrayList<>();

            // collect the sub-awards whose parent is the chosen award
            for (int i = 0; i < startReturn.getData().getAwardInfos().size(); i++) {
                // An id of 0 skips the match entirely, so that award is always claimed directly.
                if (id != 0) {
                    if (id == startReturn.getData().getAwardInfos().get(i).getParentId()) {
                        listData.add(startReturn.getData().getAwardInfos().get(i));
                        listName.add(startReturn.getData().getAwardInfos().get(i).getName());

                    }
                }
            }
            // Example: slot 0 has id 7 and two entries have parentId 7, so a picker of those two
            // names opens. If no entry matches, the claim uses slot 0's own id and itemId.
            if (listData.size() > 0) {
                showDialogLast(listName, listData);
            } else {
                initAwardbaby(startReturn.getData().getAwardInfos().get(index).getId(), startReturn.getData().getAwardInfos().get(index).getItemId());
            }

        }
    }

    /**
     * Sends the chosen award's id and itemId together with userId and st. It is called either
     * directly from showJiangl or from the picker's confirm button.
     */
    private void initAwardbaby(int id, int itemId) {
        String url = "https://api.portal.example/api/" + awardbaby + "?userId=" + userId + "&itemId=" + itemId + "&id=" + id + "&st=" + StringUtils.toST(st);
        Log.i("url", awardbaby);
        Response.Listener<BaByStartReturn> listener = new Response.Listener<BaByStartReturn>() {
            @Override
            public void onResponse(BaByStartReturn baByStartReturn) {
                // Code 0 shows a success toast. A null response makes getMessage throw, and the
                // catch falls back to the generic failure toast.
                if (baByStartReturn != null
                        && baByStartReturn.getCode() == 0) {
                    ShowToast.show("领取成功", activity);
                } else {
                    try{
                        ShowToast.show(baByStartReturn.getMessage(), activity);}catch (Exception e){
                        ShowToast.show("领取失败", activity);
                    }

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("领取失败", activity);
            }
        };
        MyCustomRequest<BaByStartReturn> request = new MyCustomRequest<BaByStartReturn>(url,listener,errorListener,
                BaByStartReturn.class);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        queue.add(request);
    }
    /**
     * Index of the current spinner choice, shared with the picker's confirm handler. It is reset
     * to 0 each time a picker opens, so the first child is used if no selection event arrives.
     */
    int poster = 0;
    /**
     * listName and listData are built in the same loop and in the same order, so a spinner
     * position indexes both lists.
     */
    private void showDialogLast(List<String> listName, final List<RedpeopleTastAwardInfo> listData) {
        poster=0;
        View layout = View.inflate(activity,R.layout.dialog_sens_ren_jianl,null);
        final Dialog dialog = new Dialog(activity,R.style.dialog);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(layout);

        Spinner spinner = (Spinner) layout.findViewById(R.id.spinner2);
        Button btnPost = (Button) layout.findViewById(R.id.btn_dialog_hint_post);
        Button btnOk = (Button) layout.findViewById(R.id.btn_dialog_hint_ok);
        if(!activity.isFinishing()){
            dialog.show();
        }



        ArrayAdapter arr_adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, listName);
        // 设置下拉列表的风格
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
// 将adapter 添加到spinner中
        spinner.setAdapter(arr_adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is recorded here. Nothing is sent until the confirm button is
                // tapped.
                poster = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Dismisses without claiming anything.
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Claims the selected child award by its own id and itemId, not by the parent's,
                // using poster as the index into listData.
                initAwardbaby(listData.get(poster).getId(), listData.get(poster).getItemId());

            }
        });
    }


}
