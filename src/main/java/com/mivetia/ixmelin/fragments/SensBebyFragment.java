/*
 * Shows a monthly task and award screen fed by three Volley GET endpoints that share one base
 * address, each carrying the stored user id and a transformed session value. initStart runs the
 * setup in a fixed order: view lookup, account loading and queue creation, the info request, then
 * click listeners. The info response is cached in baByStartReturn. It decides which next-step
 * image is visible, fills the task text and fills the three award slots. Award buttons later read
 * that cache to either open a chooser of child awards or claim one directly. The next-step image
 * sends an apply request and shows a confirmation dialog when it succeeds.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Content and data loading start from initStart, which the base fragment calls, rather than from
 * the fragment lifecycle methods directly.
 */
public class SensBebyFragment extends RecordBaseFragment {

    private TextView tvRenwGont, tvRenwComt, tvRenwZan;
    private TextView tvJiangl01,tvJiangl02,tvJiangl03;
    private ImageView ivJiangl01,ivJiangl02,ivJiangl03;
    private Button btnJiangl01,btnJiangl02,btnJiangl03;
    private ImageView ivNext,ivNextFalse,ivNextTure,ivNorNext;
    private TextView tvRwName;
    /**
     * Set by the one-argument constructor or filled in from getActivity() in initStart; used as
     * the Context for the queue, dialogs, toasts and Glide.
     */
    private Activity activity;
    private View view;
    /**
     * Relative paths appended to the shared base address; the info, apply and claim requests each
     * use one of them.
     */
    private String babyinfo ="star/babyinfo";
    private String applybaby ="star/applybaby";
    private String awardbaby ="star/awardbaby";

    private  RequestQueue queue ;
    private SharedPreferences preferences;
    /**
     * Defaults to -1 when no account id is stored, and that value is still sent in every request
     * URL.
     */
    private int userId;
    private String st;
    /**
     * Stays null until the first info response arrives; showJiangl returns early while it is null.
     */
    private BaByStartReturn baByStartReturn;


    public SensBebyFragment() {
    }

    /**
     * The no-argument constructor leaves activity null, so initStart must fall back to
     * getActivity().
     */
    public SensBebyFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View initParent(LayoutInflater inflater, ViewGroup container) {
        view = View.inflate(getActivity(), R.layout.fragment_sens_beby, null);
        return view;
    }

    @Override
    public void initStart() {
        if (activity == null) {
            activity = getActivity();
        }
        // find must run first because every later step touches the views, and initData must run
        // before initQust because the request is added to the queue it creates.
        find();
        initData();
        initQust();
        initView();
        initListener();
    }

    @Override
    public void onDestroyView() {
        // Stopping the queue halts Volley's dispatchers, so requests still waiting are not
        // processed after the layout is torn down; the null check covers a view destroyed before
        // initStart ran.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroyView();
    }

    private void find() {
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
        queue = Volley.newRequestQueue(activity);
        // The account id and session value come from the private account preferences file, read
        // once here and reused in every URL.
        preferences = activity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME , Context.MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID , -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
    }

    private void initView() {

    }

    private void initListener() {
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initQustNext();
            }
        });

        JiangliListerner jiangliListerner = new JiangliListerner();
        btnJiangl01.setOnClickListener(jiangliListerner);
        btnJiangl02.setOnClickListener(jiangliListerner);
        btnJiangl03.setOnClickListener(jiangliListerner);
    }


    private void initQustNext() {
        // The log line leaves out the session value, while the request URL carries it after it
        // passes through StringUtils.toST.
        String url = "https://api.gameplatform.example/api/" + applybaby + "?userId="+userId+"&st="+ StringUtils.toST(st);
        Log.i("url", applybaby + "?userId=" + userId);
        Response.Listener<RedpeopleStartReturn> listener = new Response.Listener<RedpeopleStartReturn>() {
            @Override
            public void onResponse(RedpeopleStartReturn redpeopleStartReturn) {
                // A response counts as accepted only when it is non-null with code 0; in that case
                // only the confirmation dialog is shown, and the screen is not reloaded.
                if(redpeopleStartReturn!=null&& redpeopleStartReturn.getCode()==0){
                  showShenqin();
                }else try {
                    ShowToast.show(redpeopleStartReturn.getMessage(), activity);
                } catch (Exception e ) {
                    ShowToast.show("申请失败", activity);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("申请失败", activity);
            }
        };
        MyCustomRequest<RedpeopleStartReturn> request = new MyCustomRequest<RedpeopleStartReturn>(url, listener, errorListener, RedpeopleStartReturn.class);
        // Volley's default retry count is one and its backoff multiplier is one, so a timed-out
        // request is tried again with 5000 + 5000 * 1 = 10000 ms before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        queue.add(request);

    }

    /**
     * Both buttons only close the dialog; neither one sends a request.
     */
    private void showShenqin() {
        View layout = View.inflate(activity, R.layout.dialog_sens_ren, null);
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.getWindow().setContentView(layout);
        Button btnPost = (Button) layout.findViewById(R.id.btn_dialog_hint_post);
        Button btnOk = (Button) layout.findViewById(R.id.btn_dialog_hint_ok);
        // The dialog is shown only while the activity is not finishing, which avoids showing a
        // window for an activity that is closing; the listeners are still attached either way.
        if (!activity.isFinishing()) {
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

    /**
     * Holds the spinner position between the selection callback and the Ok click, so it is shared
     * state for whichever chooser dialog is open.
     */
    int poster;
    /**
     * listName and listData must be index-aligned, because the spinner position chosen from
     * listName is used to look up the entry in listData.
     */
    private void showDialogLast(List<String>  listName, final List<RedpeopleTastAwardInfo> listData) {
        // Reset for each dialog so that pressing Ok without touching the spinner claims the first
        // entry, which is also the spinner's initial selection.
        poster =0;
        View layout = View.inflate(activity, R.layout.dialog_sens_ren_jianl, null);
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.getWindow().setContentView(layout);
        Spinner spinner = (Spinner) layout.findViewById(R.id.spinner2);
        Button btnPost = (Button) layout.findViewById(R.id.btn_dialog_hint_post);
        Button btnOk = (Button) layout.findViewById(R.id.btn_dialog_hint_ok);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        ArrayAdapter<String> arr_adapter= new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item,listName);
        //第三步：为适配器设置下拉列表下拉时的菜单样式。
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //第四步：将适配器添加到下拉列表上
        spinner.setAdapter(arr_adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                poster=position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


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
                // Example: with two child awards and the second picked, poster is 1, so the claim
                // sends listData.get(1)'s id and itemId.
                initAwardbaby(listData.get(poster).getId(),listData.get(poster).getItemId());
            }
        });
    }

    /**
     * Fetches the info data that drives the whole screen; it is sent once from initStart and is
     * not sent again after an apply or a claim.
     */
    private void initQust() {
        String url = "https://api.gameplatform.example/api/" + babyinfo +"?userId="+userId+"&st="+ StringUtils.toST(st);
        Log.i("url", babyinfo + "?userId=" + userId);
        Response.Listener<BaByStartReturn> listener = new Response.Listener<BaByStartReturn>() {
            @Override
            public void onResponse(BaByStartReturn startReturn) {
                // Both views are filled before the response is cached, so if either throws on
                // missing data, baByStartReturn stays unset and the award buttons keep doing
                // nothing.
                initQustView(startReturn);
                initJiangli(startReturn);
                baByStartReturn=startReturn;
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("加载失败", activity);
            }
        };
        MyCustomRequest<BaByStartReturn> request = new MyCustomRequest<BaByStartReturn>(url, listener, errorListener, BaByStartReturn.class);
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        queue.add(request);
    }
    /**
     * Claims one award by its id and itemId; the reply is parsed as BaByStartReturn, and only its
     * code and message are read.
     */
    private void initAwardbaby(int id ,int itemId) {
        String url = "https://api.gameplatform.example/api/" + awardbaby +"?userId="+userId+"&itemId="+itemId+"&id="+id+"&st="+ StringUtils.toST(st);
        Log.i("url", awardbaby + "?userId=" + userId + "&itemId=" + itemId + "&id=" + id);
        Response.Listener<BaByStartReturn> listener = new Response.Listener<BaByStartReturn>() {
            @Override
            public void onResponse(BaByStartReturn startReturn) {
                // Code 0 means the claim succeeded; any other code shows the server message, and a
                // null response falls through to the fixed failure toast.
                if(startReturn!=null&& startReturn.getCode()==0){
                    ShowToast.show("领取成功", activity);
                }else try {
                    ShowToast.show(startReturn.getMessage(), activity);
                } catch (Exception e ) {
                    ShowToast.show("领取失败", activity);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("领取失败", activity);
            }
        };
        MyCustomRequest<BaByStartReturn> request = new MyCustomRequest<BaByStartReturn>(url, listener, errorListener, BaByStartReturn.class);
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        queue.add(request);
    }


    /**
     * Exactly one of the four next-step images is made visible on every path, so the images behave
     * like a single state indicator.
     */
    private void initQustView(BaByStartReturn startReturn) {
        // recType 1 shows the monthly progress counts; any other value shows the fixed
        // certification targets and then picks an image.
        if(startReturn.getData().getRecType()==1){
            ivNext.setVisibility(View.GONE);
            ivNextTure.setVisibility(View.VISIBLE);
            ivNextFalse.setVisibility(View.GONE);
            ivNorNext.setVisibility(View.GONE);
            initRwJind(startReturn);
        }else  {
            initZreo(startReturn);
            // applyStatus is checked before recType, so a pending application wins. Example:
            // recType 0 with applyStatus 1 shows ivNorNext, not the clickable ivNext.
            if(startReturn.getData().getApplyInfo().getApplyStatus()==1){
                ivNext.setVisibility(View.GONE);
                ivNextTure.setVisibility(View.GONE);
                ivNextFalse.setVisibility(View.GONE);
                ivNorNext.setVisibility(View.VISIBLE);
            }else  if(startReturn.getData().getRecType()==0){
                ivNext.setVisibility(View.VISIBLE);
                ivNextTure.setVisibility(View.GONE);
                ivNextFalse.setVisibility(View.GONE);
                ivNorNext.setVisibility(View.GONE);
            }else{
                ivNext.setVisibility(View.GONE);
                ivNextTure.setVisibility(View.GONE);
                ivNextFalse.setVisibility(View.VISIBLE);
                ivNorNext.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Each count is compared with its target of 30 posts, 30 replies or 15 likes; counts below
     * target are wrapped in a red font tag before Html.fromHtml.
     */
    private void initRwJind(BaByStartReturn startReturn) {
        tvRwName.setText("本月任务");
        String srt ;
        if(startReturn.getData().getTaskInfos().getTwitterCount()>=30){
            srt= "动态数"+startReturn.getData().getTaskInfos().getTwitterCount()+"/30";
            tvRenwGont.setText(Html.fromHtml(srt));
        }else{
            // Example: twitterCount 12 gives the label followed by a red "12/30", while 30 or more
            // is shown unstyled.
            srt="动态数"+"<font color='red' size='20'>"+startReturn.getData().getTaskInfos().getTwitterCount()+"/30"+"</font>";
            tvRenwGont.setText(Html.fromHtml(srt));
        }
        if(startReturn.getData().getTaskInfos().getReplyCount()>=30){
            srt= "被评论"+startReturn.getData().getTaskInfos().getReplyCount()+"/30";
            tvRenwComt.setText(Html.fromHtml(srt));
        }else{
            srt="被评论"+"<font color='red' size='20'>"+startReturn.getData().getTaskInfos().getReplyCount()+"/30"+"</font>";
            tvRenwComt.setText(Html.fromHtml(srt));
        }
        if(startReturn.getData().getTaskInfos().getGoodCount()>=15){
            srt= "被点赞"+startReturn.getData().getTaskInfos().getGoodCount()+"/15";
            tvRenwZan.setText(Html.fromHtml(srt));
        }else{
            srt="被点赞"+"<font color='red' size='20'>"+startReturn.getData().getTaskInfos().getGoodCount()+"/15"+"</font>";
            tvRenwZan.setText(Html.fromHtml(srt));
        }
    }

    /**
     * The targets here are fixed text, so the startReturn argument is not read.
     */
    private void initZreo(BaByStartReturn startReturn) {
        tvRwName.setText("认证任务");
        String	 srt="进30天内发动态"+"<font color='red' size='20'>"+"≥30"+"</font>"+"条";
        tvRenwGont.setText(Html.fromHtml(srt));
        srt="被评论数超过"+ "<font color='red' size='20'>"+30+"</font>";
        tvRenwComt.setText(Html.fromHtml(srt));
        srt="被点赞数超过"+"<font color='red' size='20'>"+15+"</font>";
        tvRenwZan.setText(Html.fromHtml(srt));
    }

    /**
     * Expects at least three entries in getAwardInfos; slots 1 to 3 always show entries 0 to 2,
     * whatever their parentId.
     */
    private void initJiangli(BaByStartReturn startReturn) {
        tvJiangl01.setText(startReturn.getData().getAwardInfos().get(0).getName());
        tvJiangl02.setText(startReturn.getData().getAwardInfos().get(1).getName());
        tvJiangl03.setText(startReturn.getData().getAwardInfos().get(2).getName());
        // Each tag stores "id.itemId" as a string, for example "7.1203"; the shown click handling
        // reads the award from the cached response instead.
        btnJiangl01.setTag(startReturn.getData().getAwardInfos().get(0).getId()+"."+startReturn.getData().getAwardInfos().get(0).getItemId());
        btnJiangl02.setTag(startReturn.getData().getAwardInfos().get(1).getId()+"."+startReturn.getData().getAwardInfos().get(1).getItemId());
        btnJiangl03.setTag(startReturn.getData().getAwardInfos().get(2).getId()+"."+startReturn.getData().getAwardInfos().get(2).getItemId());
        // Glide is given the application context, so the loads are not tied to this fragment's
        // lifecycle; a failed load shows the fixed error drawable.
        Glide.with(activity.getApplicationContext()).load(startReturn.getData().getAwardInfos().get(0).getImageUrl())
                .error(R.drawable.test_map_tow).into(ivJiangl01);
        Glide.with(activity.getApplicationContext()).load(startReturn.getData().getAwardInfos().get(1).getImageUrl())
                .error(R.drawable.test_map_tow).into(ivJiangl02);
        Glide.with(activity.getApplicationContext()).load(startReturn.getData().getAwardInfos().get(2).getImageUrl())
                .error(R.drawable.test_map_tow).into(ivJiangl03);
    }
    /**
     * One shared listener serves all three award buttons and maps each button id to award index 0,
     * 1 or 2.
     */
    private class JiangliListerner implements View.OnClickListener{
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
            }
        }

        // Awards with child options open a chooser; otherwise the award is claimed directly
        private void showJiangl(int i) {
            // Clicks made before the info response arrives do nothing.
            if (baByStartReturn == null) {
                return;
            }
            int id = baByStartReturn.getData().getAwardInfos().get(i).getId();
            Log.i("oye", id +"id"+i);
            List<RedpeopleTastAwardInfo> listData = new ArrayList<>();
            List<String> listName = new ArrayList<>();
            for (int i1 = 0; i1 < baByStartReturn.getData().getAwardInfos().size(); i1++) {
                // Children are entries whose parentId equals the clicked award's id, and an id of
                // 0 never collects children. Example: if the award at index 1 has id 7 and entries
                // 3 and 4 have parentId 7, the chooser lists those two.
                if(id!=0&&id==baByStartReturn.getData().getAwardInfos().get(i1).getParentId()){
                    listData.add(baByStartReturn.getData().getAwardInfos().get(i1));
                    listName.add(baByStartReturn.getData().getAwardInfos().get(i1).getName());
                }
            }
            // listData is always a new list here, so in practice only its size decides between the
            // chooser and a direct claim.
            if(listData!=null&&listData.size()>0){
                showDialogLast(listName,listData);
            }else {
                // With no children, the award in the clicked slot is claimed itself, using its own
                // id and itemId.
                initAwardbaby(baByStartReturn.getData().getAwardInfos().get(i).getId(),baByStartReturn.getData().getAwardInfos().get(i).getItemId());
            }
        }
    }


}
