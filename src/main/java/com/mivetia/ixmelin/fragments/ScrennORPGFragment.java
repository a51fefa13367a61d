/*
 * Loads a category's topics page by page from the topic/getbycid endpoint and shows them in a
 * RecyclerView with a loading footer. initStart binds the list, creates the backing list and sends
 * the first request. Each non-empty response appends its rows to listData, builds or refreshes the
 * adapter and advances pageIndex. Later pages are requested when the scroll listener reaches the
 * end of the list or when the footer is tapped after an error, and both paths skip while the
 * footer already shows Loading. The scroll listener also pauses Glide image loading while the list
 * is moving.
 */
package com.mivetia.ixmelin.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.mivetia.ixmelin.RecyclerViewUpdata.EndlessRecyclerOnScrollListener;
import com.mivetia.ixmelin.RecyclerViewUpdata.HeaderAndFooterRecyclerViewAdapter;
import com.mivetia.ixmelin.RecyclerViewUpdata.VpSwipeRefreshLayout;
import com.mivetia.ixmelin.TestActivity.LoadingFooter;
import com.mivetia.ixmelin.TestActivity.RecyclerViewStateUtils;
import com.mivetia.ixmelin.bean.GetbycidData;
import com.mivetia.ixmelin.bean.GetbycidReterun;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题分类查询网络请求数据
 */
public class ScrennORPGFragment extends RecordBaseFragment {

    private View view;
    private Activity activity;


    private RecyclerView recyclerView;
    private VpSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Wraps topicfenleiAdapter so the loading footer can sit below the rows; it is created once,
     * when the first non-empty page arrives.
     */
    private  HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter =null;
    private LinearLayoutManager liManager;
    private TopicScrennAdapter topicfenleiAdapter;
    /**
     * Endpoint path that initSend appends to the API base.
     */
    private String topic="topic/getbycid";
    private List<GetbycidData>  listData;

    /**
     * Next page to request; it starts at 1 and is advanced only after a non-empty page, so a retry
     * asks for the same page again.
     */
    private int pageIndex=1;
    private int pageSzie=20;

    private int userId;
    private String st;
    private RequestQueue queue;

    private int reyId;

    /**
     * Set in initParent so that only the first initSend shows the progress dialog; later page
     * loads use the footer instead.
     */
    private boolean isFrst;
    /**
     * Passed to every footer state call here; pageSzie, not this value, sets the page size in the
     * URL.
     */
    private static final int REQUEST_COUNT=20;
    //-------------分页--------------------
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if(state == LoadingFooter.State.Loading) {
                return;
            }

            RecyclerViewStateUtils.setFooterViewState(activity,  recyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            initSend();

        }
    };
    /**
     * Requests the next page when the list is scrolled to its end, and pauses Glide while the list
     * is dragged or settling, resuming it when idle so images load only once scrolling stops.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if(state == LoadingFooter.State.Loading) {
                return;
            }
            RecyclerViewStateUtils.setFooterViewState(activity,  recyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            initSend();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    //加载图片

                    try {
                        if(activity!=null){
                            Glide.with(activity).resumeRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    try {
                        if(activity!=null){
                            Glide.with(activity).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    try {
                        if(activity!=null){
                            Glide.with(activity).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    public ScrennORPGFragment() {
    }

    /**
     * userId, st, queue and reyId are set only here; reyId becomes the categoryId query value.
     */
    public ScrennORPGFragment(Activity activity, int userId, String st, RequestQueue queue, int reyId) {
        this.activity=activity;
        this.userId=userId;
        this.st=st;
        this.queue=queue;
        this.reyId = reyId;
    }

    @Override
    public View initParent(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_topic_screnn_orpg,container ,false);
        // Replaces the activity passed to the constructor with the one now hosting the fragment.
        activity=getActivity();
        isFrst=true;

        return view;
    }

    @Override
    public void initStart() {
        // The response handler uses recyclerView and listData, so both must exist before initSend
        // queues the request.
        finds();
        initData();
        initSend();
        initView();
        initListener();

    }

    private void finds() {
        recyclerView= (RecyclerView) view.findViewById(R.id.lv_frag_orpg_lvData);
    }

    private void initData() {

        listData=new ArrayList<>();
    }

    private void initSend(){

        // Built from the current pageIndex, e.g. page 2 with 20 rows per page; st goes through
        // StringUtils.toST, and the log line below masks its value.
        String url="https://api.example/api/"+topic+"?userId="+userId+"&categoryId="+reyId+"&st="+ StringUtils.toST(st)+"&pageIndex="+pageIndex+"&pageSize="+pageSzie;
        Log.i("url",url.replaceAll("&st=[^&]*", "&st=***"));
        Response.Listener<GetbycidReterun> listener=new Response.Listener<GetbycidReterun>() {
            @Override
            public void onResponse(GetbycidReterun getbycidReterun) {
                DialgoPressUtils.dismiss();
                 // A non-empty page puts the footer back to Normal, appends the rows and only then
                 // advances pageIndex.
                 if(getbycidReterun!=null&&getbycidReterun.getData()!=null&&getbycidReterun.getData().size()>0){

                     RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, REQUEST_COUNT, LoadingFooter.State.Normal, null);
                     listData.addAll(getbycidReterun.getData());
                     initAdapter();
                     pageIndex++;
                 }else if(getbycidReterun!=null&&(getbycidReterun.getData()==null||getbycidReterun.getData().size()==0)){//最后一页
                     RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                 }else{//数据获取异常
                     // Reached only when the parsed response is null; the footer shows the end,
                     // but a tap retries the same page.
                     RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, mFooterClick);
                 }
            }
        };
        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialgoPressUtils.dismiss();
                // Network or parse failure: the footer offers a tap retry through mFooterClick,
                // and pageIndex is unchanged.
                RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
            }
        };
        // The retry policy set below gives the first attempt a 5000 ms timeout; Volley then grows
        // the timeout by the 1.0 multiplier, so the single retry waits 10000 ms.
        MyCustomRequest<GetbycidReterun> request=new MyCustomRequest<>(url
                ,listener
                ,errorListener
                ,GetbycidReterun.class);
        // 设置请求 访问 5秒 ，重试请求1次
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // The blocking dialog is shown only before the first request; both listeners dismiss it.
        if(isFrst){
            isFrst=false;
            DialgoPressUtils.show(activity);
        }
        queue.add(request);
    }

    private void initAdapter() {
        // The first non-empty page sets the layout manager and wraps the adapter in the
        // header/footer adapter; later pages only notify the existing adapter that listData has
        // grown.
        if(topicfenleiAdapter==null){
            topicfenleiAdapter=new TopicScrennAdapter(activity,listData);
            liManager=new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(liManager);
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(topicfenleiAdapter);
            recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        }else{
            topicfenleiAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {

    }

    private void initListener() {
        recyclerView.addOnScrollListener(mOnScrollListener);
    }

}
