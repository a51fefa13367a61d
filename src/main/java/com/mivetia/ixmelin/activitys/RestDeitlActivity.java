/*
 * Shows one work order (question) picked by the integer "QuestionId" intent extra. onCreate binds
 * the views and reads the account id from shared preferences, then fires two independent Volley
 * requests against the same service path: one is parsed into a RestDeitlQuestion for the text
 * fields, the other returns a raw JSON array of image records. The two responses can arrive in
 * either order, and each fills only its own views. Image URLs from the second response are kept in
 * img1 to img3 so the click listener can open ImagePagerActivity on a tapped thumbnail.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mivetia.ixmelin.bean.RestDeitlQuestion;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.utils.GlideLoadUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class RestDeitlActivity extends BaseActivity {

    private TextView tvTime;
    private TextView tvType;
    private TextView tvCont;
    private ImageView ivIma1;
    private ImageView ivIma2;
    private ImageView ivIma3;
    private TextView tvDeitl;
    private TextView tvRest;
    //工单ID
    private int QuestionId;
    private RequestQueue queue;
    /**
     * Service path appended to the host; the op parameter selects QueryQuestion or
     * QueryQuestionImg.
     */
    private String QuestionService = "qs2017/Service/QuestionService.ashx?";
    private String QueryQuestion = "QueryQuestion";
    private String QueryQuestionImg = "QueryQuestionImg";
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    /**
     * -1 when no account id is stored; it is still sent as UserID.
     */
    private int userId;
    private String st;
    private String name;
    private TextView tvZone;
    private TextView tvRoom;
    private LinearLayout llImgas;
    /**
     * Stay null until the image response is parsed, and stay null for positions the array does not
     * reach.
     */
    private String img1;
    private String img2;
    private String img3;
    private TextView tvImag;
    private ImageButton ibtnBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_deitl);
        finds();
        initData();
        initViews();
        // Needs queue, userId and QuestionId from initData. Listeners are attached afterwards, but
        // Volley delivers responses later on the main thread, so every view is already bound by
        // then.
        sendData();//请求数据
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads so no further requests from this screen are
        // processed once it closes.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    private void finds() {
        tvTime = (TextView) findViewById(R.id.tv_rest_deitl_time);
        tvType = (TextView) findViewById(R.id.tv_rest_deitl_type);
        tvCont = (TextView) findViewById(R.id.tv_rest_deitl_content);

        tvZone = (TextView) findViewById(R.id.tv_rest_deitl_zonet);
        tvRoom = (TextView) findViewById(R.id.tv_rest_deitl_room);
        tvDeitl = (TextView) findViewById(R.id.tv_rest_deitl_deitl);
        tvRest = (TextView) findViewById(R.id.tv_rest_deitl_rest);
        ivIma1 = (ImageView) findViewById(R.id.iv_rest_deitl_imag1);
        ivIma2 = (ImageView) findViewById(R.id.iv_rest_deitl_imag2);
        ivIma3 = (ImageView) findViewById(R.id.iv_rest_deitl_imag3);
        llImgas = (LinearLayout) findViewById(R.id.ll_rest_deitl_imgs);
        tvImag = (TextView) findViewById(R.id.tv_rest_deitl_img);
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_report_bank);
    }

    private void initData() {
        // 0 when the extra is missing, and the request is then sent with QuestionId=0.
        QuestionId = getIntent().getIntExtra("QuestionId", 0);//获取传参数，id
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        name = preferences.getString(Constants.ACCOUNT_NAME, "");
        queue = Volley.newRequestQueue(this);
    }

    private void initViews() {

    }

    private void initListener() {
        RestListener restListener = new RestListener();
        ibtnBank.setOnClickListener(restListener);
        ivIma1.setOnClickListener(restListener);
        ivIma2.setOnClickListener(restListener);
        ivIma3.setOnClickListener(restListener);
    }

    private class RestListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_report_bank:
                    finish();
                    break;
                // Each thumbnail opens the pager with a one-item list, so the start index is
                // always 0.
                case R.id.iv_rest_deitl_imag1:
                    ArrayList<String> list1 = new ArrayList<>();
                    list1.add(img1);
                    imageBrower(0,list1);
                    break;
                case R.id.iv_rest_deitl_imag2:
                    ArrayList<String> list2 = new ArrayList<>();
                    list2.add(img2);
                    imageBrower(0,list2);
                    break;
                case R.id.iv_rest_deitl_imag3:
                    ArrayList<String> list3 = new ArrayList<>();
                    list3.add(img3);
                    imageBrower(0,list3);
                    break;
            }
        }
    }

    /**
     * Hands the URL list and start index to ImagePagerActivity under "image_urls" and
     * "image_index"; the transition must be overridden right after startActivity to take effect.
     */
    private void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
    }

    private void sendData() {
        // Both requests are queued back to back, and neither waits for the other.
        sendQuestion();
        sendQuestionImage();

    }

    //获取工单信息
    private void sendQuestion() {
        // The ids are ints, so plain concatenation needs no encoding. With userId 12 and
        // QuestionId 345 this gives
        // ".../QuestionService.ashx?op=QueryQuestion&UserID=12&QuestionId=345".
        String url = "http://support.example/" + QuestionService + "op=" + QueryQuestion + "&" + "UserID=" + userId + "&QuestionId=" + QuestionId;
        Response.Listener<RestDeitlQuestion> listener = new Response.Listener<RestDeitlQuestion>() {
            @Override
            public void onResponse(RestDeitlQuestion restDeitlQuestion) {
                // A null parsed result shows a load-failure toast; request failures go to
                // errorListener instead.
                if (restDeitlQuestion != null) {
                    initDeitl(restDeitlQuestion);
                } else {
                    ShowToast.show("数据加载失败", RestDeitlActivity.this);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("网络访问失败", RestDeitlActivity.this);
            }
        };
        MyCustomRequest<RestDeitlQuestion> myCustomRequest = new MyCustomRequest<RestDeitlQuestion>(url, listener, errorListener, RestDeitlQuestion.class);
        Log.i("oye", url);
        queue.add(myCustomRequest);
    }

    /**
     * CreateDate must hold only digits of epoch milliseconds between its first "(" and last ")".
     * For "Date(1500000000000)" the substring is "1500000000000", which is parsed to a long and
     * formatted. With no parentheses, substring(0, -1) throws StringIndexOutOfBoundsException; an
     * offset such as "+0800" inside the parentheses makes Long.valueOf throw
     * NumberFormatException.
     */
    private void initDeitl(RestDeitlQuestion restDeitlQuestion) {
        String srttime = restDeitlQuestion.getCreateDate();
        int star = srttime.indexOf("(");
        int last = srttime.lastIndexOf(")");
        String srti = srttime.substring(star + 1, last);
        long time = Long.valueOf(srti);
        Date data =new Date(time);
        // Uses the device's default locale and time zone, so the same instant can show different
        // clock times on different devices.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(data);
        tvTime.setText(dateString);
        tvType.setText(restDeitlQuestion.getServerTypeName());
        tvCont.setText(restDeitlQuestion.getContentName());
        tvZone.setText(restDeitlQuestion.getZoneName());
        tvRoom.setText(restDeitlQuestion.getRoomName());
        tvDeitl.setText(restDeitlQuestion.getQuestionInfo());
        // isEmpty short-circuits on null before trim is called. A reply that is empty or only
        // whitespace shows "未回复"; anything else is rendered as HTML.
        if ((TextUtils.isEmpty(restDeitlQuestion.getReplyContent())) || ("".equals(restDeitlQuestion.getReplyContent().trim()))) {
            tvRest.setText("未回复");
        } else {
            tvRest.setText(Html.fromHtml(restDeitlQuestion.getReplyContent()));
        }
    }



    private void sendQuestionImage() {
        // Same URL shape as the question request but with op=QueryQuestionImg. The body is read as
        // a plain string so it can be parsed as a top-level JSON array.
        String url = "http://support.example/" + QuestionService + "op=" + QueryQuestionImg + "&" + "UserID=" + userId + "&QuestionId=" + QuestionId;
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // A body that is not a JSON array is caught here, and the image views keep their
                // layout state.
                if (s != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(s);
                        initImag(jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    initImag(null);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request hides the image section, just like a null body.
                initImag(null);
            }
        };
        StringRequest imgRequest = new StringRequest(url, listener, errorListener);
        Log.i("oye", url);
        queue.add(imgRequest);
    }

    /**
     * Takes "ImgSrc" from at most the first three array elements. With two elements, img1 and img2
     * load, img3 stays null and the third slot becomes invisible. The whole image row is hidden
     * only when the first URL is empty. If an element lacks "ImgSrc", getString throws, and no
     * view below that point is updated.
     */
    private void initImag(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            try {
                if (jsonArray.length() >= 1) img1 = jsonArray.getJSONObject(0).getString("ImgSrc");
                if (jsonArray.length() >= 2) img2 = jsonArray.getJSONObject(1).getString("ImgSrc");
                if (jsonArray.length() >= 3) img3 = jsonArray.getJSONObject(2).getString("ImgSrc");
            if (!TextUtils.isEmpty(img1)) {
                llImgas.setVisibility(View.VISIBLE);
                tvImag.setVisibility(View.VISIBLE);
                GlideLoadUtils glideLoadUtils = GlideLoadUtils.getInstance();
                glideLoadUtils.glideLoadAsBitmap(this, img1, ivIma1);
                if (!TextUtils.isEmpty(img2)) {
                    glideLoadUtils.glideLoadAsBitmap(this, img2, ivIma2);
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space in the row.
                    ivIma2.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(img3)) {
                    glideLoadUtils.glideLoadAsBitmap(this, img3, ivIma3);
                } else {
                    ivIma3.setVisibility(View.INVISIBLE);
                }
            } else {
                llImgas.setVisibility(View.GONE);
                tvImag.setVisibility(View.GONE);
            }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            llImgas.setVisibility(View.GONE);
            tvImag.setVisibility(View.GONE);
        }
    }



}
