/*
 * Shows the topics of one category in a five-column grid, using a category id and a flag read from
 * the launching Intent. Id 0 requests the hot list, and any other id requests that category's
 * list. Both requests deliver a GetbycidReterun whose data replaces listData and rebuilds the
 * adapter through initAdapter. A filter popup anchored on the screen row lets the user pick a
 * category, which reruns the category request with the id stored in the tapped label's tag. Each
 * response builds a new adapter and layout manager, so the grid shows only the latest response to
 * arrive.
 */
package com.mivetia.ixmelin.activitys;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.mivetia.ixmelin.adapter.TopicfenleiAdapter;
import com.mivetia.ixmelin.bean.GetbycidData;
import com.mivetia.ixmelin.bean.GetbycidReterun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.utils.DensityUtil;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.List;

public class TopicDataActivity extends BaseActivity {

    /**
     * Endpoint paths appended to the API base URL: topic for a category list, host for the hot
     * list.
     */
    private String topic="topic/gettopiclist";
    private String host="topic/gethot";
    /**
     * Read from the "ishsot" extra, defaulting to false, and handed unchanged to every adapter
     * built in initAdapter.
     */
    private boolean isHost;
    private RecyclerView reyItem;
    private LinearLayoutManager liManager;
    private RequestQueue queue;
    private int userId;
    private String st;
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    private List<GetbycidData> listData;
    /**
     * Category id from the "reyId" extra; 0, which is also the default when the extra is missing,
     * selects the hot list.
     */
    private int reyId;
    private RelativeLayout rlscrenn;
    private ImageButton ibtnBank;
    private TextView tvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_data);
        finds();
        initData();
        initView();
        initLester();
    }

    private void finds() {
        reyItem= (RecyclerView) findViewById(R.id.rey_topic_item);
        rlscrenn= (RelativeLayout) findViewById(R.id.rl_topic_data_screen);
        tvName= (TextView) findViewById(R.id.tv_topic_data_name);
        ibtnBank= (ImageButton) findViewById(R.id.ibtn_myall_bank);
    }
    private void initData() {
        reyId=getIntent().getIntExtra("reyId",0);
        isHost=getIntent().getBooleanExtra("ishsot",false);
        initViewName(reyId);
        queue=Volley.newRequestQueue(TopicDataActivity.this);
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Activity.MODE_PRIVATE);
        userPreferences=getSharedPreferences(Constants.USRT_SP_NAME,Activity.MODE_PRIVATE);
        userId=preferences.getInt(Constants.ACCOUNT_ID,-1);
        st=preferences.getString(Constants.ACCOUNT_ST,"");
        // This chooses only the first load; later loads come from the filter popup, which always
        // uses the category request.
        if(reyId==0){
            questHostReyData();
        }else {
            questReyData(reyId);
        }

    }

    /**
     * Ids 0, 2 and 3 hide the filter row and set a fixed title; any other id keeps the row visible
     * and leaves the title from the layout.
     */
    private void initViewName(int reyId) {
        switch (reyId){
            case 0:
                rlscrenn.setVisibility(View.GONE);
                tvName.setText("热门");
                break;
            case 2:
                rlscrenn.setVisibility(View.GONE);
                tvName.setText("综合专区");
                break;
            case 3:
                rlscrenn.setVisibility(View.GONE);
                tvName.setText("游戏专区");
                break;
        }
    }

    private void initView() {

    }

    private void initLester() {
        rlscrenn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScrenn(v);
            }
        });
        ibtnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Kept as a field so TopicSensOnListener can dismiss it; each call to showScrenn replaces it
     * with a new window.
     */
    PopupWindow popupWindow;

    private void showScrenn(View v) {
        View otherLayot = View.inflate(TopicDataActivity.this, R.layout.popup_topic_data, null);
        popupWindow = new PopupWindow(otherLayot, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A measure spec of 0 is UNSPECIFIED, so the layout reports its natural size, which the x
        // position below needs before the window is shown.
        otherLayot.measure(0, 0);
        int measuredWidth = otherLayot.getMeasuredWidth();
        int measuredHeight = otherLayot.getMeasuredHeight();
        int[] location = new int[2];
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//这三个属性注意上面 2 个是 popupwindow点击外部消失
        popupWindow.setOutsideTouchable(true);//的，
        popupWindow.setFocusable(true);
        v.getLocationOnScreen(location);

        TextView tvORPG= (TextView) otherLayot.findViewById(R.id.tv_pop_topic_data_orpg);
        TextView tvDuik= (TextView) otherLayot.findViewById(R.id.tv_pop_topic_data_duikang);
        TextView tvFans= (TextView) otherLayot.findViewById(R.id.tv_pop_topic_data_fangshuo);
        TextView tvtafa= (TextView) otherLayot.findViewById(R.id.tv_pop_topic_data_tafang);
        TextView tvXiux= (TextView) otherLayot.findViewById(R.id.tv_pop_topic_data_xiux);
        TextView tvSenc= (TextView) otherLayot.findViewById(R.id.tv_pop_topic_data_sc);

        // Each tag is the category id sent to the server when that label is tapped; the listener
        // reads it back as an int.
        tvORPG.setTag(5);
        tvDuik.setTag(6);
        tvFans.setTag(7);
        tvtafa.setTag(9);
        tvSenc.setTag(8);
        tvXiux.setTag(10);
        TopicSensOnListener listener=new TopicSensOnListener();
        tvORPG.setOnClickListener(listener);
        tvDuik.setOnClickListener(listener);
        tvFans.setOnClickListener(listener);
        tvtafa.setOnClickListener(listener);
        tvSenc.setOnClickListener(listener);
        tvXiux.setOnClickListener(listener);
        // Right-aligns the popup just inside the anchor and places it below. x = anchor left +
        // anchor width − (gap + popup width) and y = anchor top + anchor height + gap, where gap
        // is DensityUtil.dip2px(this, 5). For example, an anchor at (600, 300) sized 100×80, a
        // popup 200 wide and a gap of 10 give (490, 390).
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() - (DensityUtil.dip2px(TopicDataActivity.this, 5) + measuredWidth), location[1] + v.getHeight() + DensityUtil.dip2px(TopicDataActivity.this, 5));
    }

    /**
     * Runs the category request for the tapped filter and closes the popup.
     */
    private class TopicSensOnListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The cast unboxes the Integer tag set in showScrenn; a view without a tag would throw
            // here.
            int vtag= (int) v.getTag();
            questReyData(vtag);
            popupWindow.dismiss();
        }
    }
    /**
     * Requests the topic list for one category; the parameter can differ from the reyId field,
     * which keeps the id from the Intent.
     */
    private void questReyData(int reyId) {
        String url = "https://api.topics.example/api/"+topic+"?userId=" + userId+"&categoryId="+reyId+"&st=" + StringUtils.toST(st);
        // the session token is left out of the log
        Log.i("url", topic+"?userId=" + userId+"&categoryId="+reyId);
        // Success replaces listData and rebuilds the grid; on failure only a toast appears and the
        // current grid stays.
        Response.Listener<GetbycidReterun> listener=new Response.Listener<GetbycidReterun>() {
            @Override
            public void onResponse(GetbycidReterun getbycidReterun) {
                listData=getbycidReterun.getData();
                initAdapter(listData);
            }
        };
        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(TopicDataActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        };
        MyCustomRequest<GetbycidReterun> request = new MyCustomRequest<GetbycidReterun>(url, listener, errorListener, GetbycidReterun.class);
        // A 5000 ms timeout with one retry and multiplier 1.0: Volley raises the timeout to 10000
        // ms for the retry, so a failure shows after about 15 seconds at most.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        queue.add(request);
    }

    private void questHostReyData() {
        // Always asks for the first page of 20 hot topics; no further pages are requested.
        String url = "https://api.topics.example/api/"+host+"?userId=" + userId+"&pageIndex="+1+"&pageSize="+20+"&st=" + StringUtils.toST(st);
        // the session token is left out of the log
        Log.i("url", host+"?userId=" + userId+"&pageIndex="+1+"&pageSize="+20);
        Response.Listener<GetbycidReterun> listener=new Response.Listener<GetbycidReterun>() {
            @Override
            public void onResponse(GetbycidReterun getbycidReterun) {
                listData=getbycidReterun.getData();
                initAdapter(listData);
            }
        };
        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(TopicDataActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        };
        MyCustomRequest<GetbycidReterun> request = new MyCustomRequest<GetbycidReterun>(url, listener, errorListener, GetbycidReterun.class);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        queue.add(request);
    }
    /**
     * Builds a fresh adapter and layout manager on each response rather than updating the old
     * adapter.
     */
    private void initAdapter(List<GetbycidData> listData) {
        TopicfenleiAdapter topicfenleiAdapter=
                new TopicfenleiAdapter(TopicDataActivity.this,listData,isHost);
        // GridLayoutManager extends LinearLayoutManager, so it fits the liManager field; 5 is the
        // column count.
        liManager=new GridLayoutManager(this,5);
        reyItem.setLayoutManager(liManager);
        reyItem.setAdapter(topicfenleiAdapter);
        topicfenleiAdapter.notifyDataSetChanged();
    }

    /**
     * The queue is stopped after super.onDestroy, so requests still waiting in it are not
     * dispatched once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            queue.stop();
        }
    }
}
