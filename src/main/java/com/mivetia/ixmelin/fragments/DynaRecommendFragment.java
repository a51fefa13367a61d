/*
 * Shows a list of recommended items for one post, fetched from the server and shown in a list that
 * sits inside a scroll view. The host must call setCanser before the view is created, because
 * onViewCreated sends the first request straight away using those values. While a request is
 * pending a spinning loading overlay is shown. stopAnniu hides it on success and on failure and
 * tells the optional listener. A successful response replaces the list contents in place and
 * either creates the adapter or notifies it, then toggles an empty-state view.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.activitys.OtherIndexActivity;
import com.mivetia.ixmelin.adapter.DynaRecommAdapter;
import com.mivetia.ixmelin.bean.TwgoodData;
import com.mivetia.ixmelin.bean.TwgoodReturn;
import com.mivetia.ixmelin.ui.ListViewForScrollView;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

public class DynaRecommendFragment extends Fragment {

    private Activity activity;
    private RequestQueue queue;
    /**
     * These request parameters are filled only by setCanser; if it is never called they stay 0 or
     * null when the URL is built.
     */
    private long twitterId;
    private int userID;
    private String userName;
    private String st;

    private View view;
    private RelativeLayout rlNor;
    private RelativeLayout rlLoding;
    private ImageView ivLoding;
    private ListViewForScrollView lvData;
    /**
     * The adapter is handed this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<TwgoodData> listData = new ArrayList<>();
    private DynaRecommAdapter adapter;
    private String tjian = "twitter/twrectop30?";

    /**
     * Used only to report that a refresh has finished, whether it succeeded or failed.
     */
    private DynaCommentFragment.DynaCommListener listener;

    public DynaRecommendFragment() {
    }

    public DynaRecommendFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Refreshes the context on attach, so it is set even when the no-argument constructor was
        // used.
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dyna_recomm, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Reuses the queue passed through setCanser; a new queue is created only when none was
        // supplied.
        if (queue == null) {
            queue = Volley.newRequestQueue(activity);
        }
        // finds must run first, because initListener and updataListData dereference the views it
        // looks up.
        finds();
        initData();
        initView();
        initListener();
        updataListData();
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("正文推荐");
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("正文推荐");
    }
    /**
     * Must be called before the fragment's view is created; the stored queue replaces any existing
     * one.
     */
    public void setCanser(int userID, String userName, String st, RequestQueue queue, long twitterId){
        this.userID = userID;
        this.userName = userName;
        this.st = st;
        this.queue = queue;
        this.twitterId = twitterId;
    }
    public void setListener(DynaCommentFragment.DynaCommListener listener) {
        this.listener = listener;
    }

    private void finds() {
        rlNor = (RelativeLayout) view.findViewById(R.id.rl_nor_dyna_recomm);
        rlLoding = (RelativeLayout) view.findViewById(R.id.rl_dyna_recomm_loding);
        ivLoding = (ImageView) view.findViewById(R.id.iv_dyna_recomm_loding);
        lvData = (ListViewForScrollView) view.findViewById(R.id.lv_fgdyna_recomm);
    }

    private void initData() {

    }

    private void initView() {

    }

    private void initListener() {
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, OtherIndexActivity.class);
                // Each row position maps directly to listData, and the receiving screen must read
                // this exact extra key.
                intent.putExtra("otgerUserId",listData.get(position).getUserInfo().getUserId());
                startActivity(intent);
            }
        });
    }

    /**
     * Public entry point that shows the loader and then sends the request; it can be called again
     * to refresh.
     */
    public void updataListData() {
        startAnniu();
        sendUpdata();
    }

    private void sendUpdata() {
        // For example, userID 5 and twitterId 42 give
        // ".../api/twitter/twrectop30?userId=5&twitterId=42&st=" followed by the converted token.
        String surl = "https://api.gamehub.example/api/"+ tjian +"userId="+userID+"&twitterId="+twitterId+"&st="+ StringUtils.toST(st);
        Response.Listener<TwgoodReturn> listener = new Response.Listener<TwgoodReturn>() {
            @Override
            public void onResponse(TwgoodReturn response) {
                // Stops the loader before checking the result, so the overlay hides on every
                // outcome.
                stopAnniu();
                // A null response or code -1 counts as a server failure. Code 0 with data is
                // success, and any other code shows the server's message.
                if (response != null && response.getCode() != -1) {
                    if (response.getCode() == 0 && response.getData() != null) {
                        if (listData != null) {
                            listData.clear();
                        }

                        listData.addAll(response.getData());
                        initListData();
                    } else {
                        ShowToast.show("刷新失败：" + response.getMessage(), activity);

                    }
                } else {
                    ShowToast.show("刷新失败：服务器异常", activity);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopAnniu();
                ShowToast.show("刷新失败：网络访问失败", activity);
            }
        };
        MyCustomRequest<TwgoodReturn> request = new MyCustomRequest<>(surl, listener, errorListener, TwgoodReturn.class);
        queue.add(request);
    }

    private void initListData() {
        listhandeview();
        // The adapter is created on the first successful load; later loads only notify it, because
        // it shares listData.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new DynaRecommAdapter(listData, activity);
            lvData.setAdapter(adapter);
        }

    }

    private void listhandeview() {
        // An empty data list from the server shows the "no data" layout instead of an empty list.
        if (listData != null && listData.size() > 0) {
            rlNor.setVisibility(View.GONE);
        } else {
            rlNor.setVisibility(View.VISIBLE);
        }
    }

    public void startAnniu() {
        // The animation is reloaded on every start, and stopAnniu cancels it with clearAnimation.
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.dyna_frag_loging);
        ivLoding.startAnimation(anim);
        rlLoding.setVisibility(View.VISIBLE);
    }

    public void stopAnniu() {
        // Notified on every completion so the host can end its own refresh indicator.
        if (listener != null) {
            listener.onRefreshComplete();
        }
        ivLoding.clearAnimation();
        rlLoding.setVisibility(View.GONE);
    }
}
