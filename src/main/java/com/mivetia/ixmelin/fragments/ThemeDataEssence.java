/*
 * Shows one topic's digest posts in a list, paged by a timestamp cursor, and opens a post's detail
 * screen when a row or its comment action is tapped. onViewCreated binds the views, loads the two
 * preference stores, wires the row click and issues the first load; shuxin restarts from time 0
 * and add continues from the saved cursor. Each list response either replaces or extends listData,
 * and initListData builds the adapter on the first data and only notifies it afterwards. A tap
 * fetches the post's details by id, hands them to DynamicTextActivity through its static field and
 * starts it. An optional listener hears about every finished list request.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.mivetia.ixmelin.activitys.DynamicTextActivity;
import com.mivetia.ixmelin.adapter.ThemeDatalistAdapter;
import com.mivetia.ixmelin.bean.CommAllReturn;
import com.mivetia.ixmelin.bean.ThemeDataListBean;
import com.mivetia.ixmelin.bean.ThemeDataListRetun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.ListViewForScrollView;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * With the no-argument constructor, userID and topicId stay 0 and st stays null unless set some
 * other way.
 */
public class ThemeDataEssence extends Fragment {
    private View view;
    private RelativeLayout rlNor;
    private RelativeLayout rlLoding;
    private ImageView ivLoding;
    private ListViewForScrollView lvData;
    private ThemeDatalistAdapter adapter;
    /**
     * Set per tap: true for a row click, false for the adapter's comment callback; it is read only
     * when the detail response arrives and is sent as the "isplun" extra.
     */
    boolean isplun = true;
    private SharedPreferences preferences;
    private List<ThemeDataListBean> listData = new ArrayList<>();//存放数据得到列表
    private int userID;//用户Id
    private String st;//token
    private SharedPreferences userPreferences;//用户信息保存
    private RequestQueue queue;
    private Activity activity;
    private long topicId;//话题ID
    private String topic = "topic/digestlist?";
    private String gettwitter = "twitter/gettwitter?";//获取动态详情
    /**
     * Sent as the time query parameter: 0 asks for the newest page, otherwise it holds the value
     * last saved in lasettime.
     */
    private long time;//获取时间戳
    /**
     * True while the pending list request is a refresh, so its response replaces listData instead
     * of appending to it.
     */
    private boolean isShuaxin = true;
    private long lasettime;//上一个时间
    private ThemeDataEssenceener themeDataEssenceener;
    /**
     * Index handed to the adapter when it is first created; stays -1 unless setRemebar is called
     * before any data arrives.
     */
    private int remebar = -1;
    public ThemeDataEssence() {
    }

    /**
     * topicId arrives as an int and is widened into the long field; the queue may be null, in
     * which case onViewCreated creates one.
     */
    public ThemeDataEssence(int userID, String st, int topicId, RequestQueue queue, Activity activity) {
        this.userID = userID;
        this.st = st;
        this.queue = queue;
        this.activity = activity;
        this.topicId = topicId;
    }

    /**
     * Re-reads the host activity on attach, so a fragment built with the no-argument constructor
     * still has a context for preferences, toasts and requests.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dyna_recomm, container, false);
        return view;
    }

    /**
     * Order matters: the queue and views must exist and the preferences be loaded before
     * updataListData sends the first request, whose response builds the adapter.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (queue == null) {
            queue = Volley.newRequestQueue(activity);
        }
        finds();
        initData();
        initView();
        initListener();
        updataListData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("专区精品帖子");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("专区精品帖子");
    }

    /**
     * Resets the cursor to 0 and shows the loading view; the response clears listData and stores a
     * fresh cursor.
     */
    public void shuxin() {
        isShuaxin = true;
        time = 0;
        updataListData();
    }

    /**
     * Continues from the saved cursor without showing the loading view; stopAnniu still runs on
     * the response, so the listener is notified here too.
     */
    public void add() {
        isShuaxin = false;
        time = lasettime;
        sendUpdata();
    }

    public void setListener(ThemeDataEssenceener listener) {
        this.themeDataEssenceener = listener;
    }

    private void finds() {
        rlNor = (RelativeLayout) view.findViewById(R.id.rl_nor_dyna_recomm);
        rlLoding = (RelativeLayout) view.findViewById(R.id.rl_dyna_recomm_loding);
        ivLoding = (ImageView) view.findViewById(R.id.iv_dyna_recomm_loding);
        lvData = (ListViewForScrollView) view.findViewById(R.id.lv_fgdyna_recomm);

    }

    private void initData() {
        preferences = activity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, activity.MODE_PRIVATE);
        userPreferences = activity.getSharedPreferences(Constants.USRT_SP_NAME, activity.MODE_PRIVATE);


    }

    private void initView() {

    }

    private void initListener() {
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isplun = true;
                sendTwit(position);
            }
        });
    }

    public void updataListData() {
        startAnniu();
        sendUpdata();
    }

    /**
     * Builds the GET URL from the topic path, cursor, a fixed page size of 10 and order type 0;
     * both callbacks hide the loading view before anything else.
     */
    private void sendUpdata() {
        String url = "https://api.ixmelin.example/api/" + topic + "topicId=" + topicId + "&pageSize=10&orderType=0&time=" + time + "&userId=" + this.userID + "&st=" + StringUtils.toST(this.st);
        Response.Listener<ThemeDataListRetun> listener = new Response.Listener<ThemeDataListRetun>() {
            @Override
            public void onResponse(ThemeDataListRetun dataRetun) {
                stopAnniu();
                // A null body and code -101 end in the same server-error toast and leave listData
                // untouched.
                if (dataRetun == null || dataRetun.getCode() == -101) {
                    ShowToast.show("刷新失败：服务器异常", activity);
                    return;
                }
                if (dataRetun.getCode() == 0 && dataRetun.getData() != null) {
                    // Example: a refresh returning extraData 500 sets lasettime to 500 and empties
                    // the list; a following add sends time=500 and, if that page reports extraData
                    // 0, lasettime stays 500.
                    if (isShuaxin) {
                        lasettime = dataRetun.getExtraData();
                        listData.clear();
                    } else {
                        if (dataRetun.getData() != null && dataRetun.getExtraData() != 0)
                            lasettime = dataRetun.getExtraData();
                    }
                    // Rows are appended in server order, so after an add the new page sits below
                    // the earlier ones.
                    listData.addAll(dataRetun.getData());
                    initListData();
                } else {
                    ShowToast.show("刷新失败：" + dataRetun.getMessage(), activity);
                    return;
                }

            }

        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopAnniu();
                ShowToast.show("刷新失败：网络访问失败", activity);
            }
        };
        MyCustomRequest<ThemeDataListRetun> request = new MyCustomRequest<ThemeDataListRetun>(url, listener, errorListener, ThemeDataListRetun.class);
        // Logs only the part of the URL before the st parameter, so the token string is left out
        // of the log.
        Log.i("oye", url.substring(0, url.indexOf("&st=")));
        queue.add(request);
    }

    /**
     * The adapter holds listData itself, so later responses only need notifyDataSetChanged; it is
     * created once, on the first successful response, while the empty view is updated every time.
     */
    private void initListData() {
        listhandeview();
        if (adapter != null) adapter.notifyDataSetChanged();
        else {
            adapter = new ThemeDatalistAdapter(listData, activity, preferences, userPreferences, userID, topicId);
            // Applies an index that setRemebar stored before the adapter existed.
            adapter.setRemebar(remebar);
            adapter.setTuijianListener(new ThemeDatalistAdapter.TuijianListener() {
                @Override
                public void updata(int post) {

                }

                @Override
                public void plun(int post) {
                    // view is the fragment's root; the lookup is skipped when it is null or
                    // disabled.
                    if (view != null && view.isEnabled()) {
                        isplun = false;
                        sendTwit(post);
                    }
                }

                @Override
                public void gettuijian(long twitterId) {

                }
            });
            lvData.setAdapter(adapter);
        }
    }

    /**
     * With an adapter, the index goes straight to it; otherwise it is kept in remebar until
     * initListData creates the adapter.
     */
    public void setRemebar(int firstId) {
        if (adapter != null) {//对已经显示的进行效果显示就可以了
            adapter.setRemebar(firstId);
            Log.i("oye", "remeber" + firstId);
        } else {//没有效果，
            Log.i("oye", "this.remeber" + firstId);
            this.remebar = firstId;
        }
    }

    /**
     * Shows the empty-state layout when no rows are loaded, including after a refresh that
     * returned an empty page.
     */
    private void listhandeview() {
        if (listData != null && listData.size() > 0) {
            rlNor.setVisibility(View.GONE);
        } else rlNor.setVisibility(View.VISIBLE);
    }

    /**
     * Animates the spinner image and shows the loading overlay; called by updataListData, not by
     * add.
     */
    public void startAnniu() {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.dyna_frag_loging);
        ivLoding.startAnimation(anim);
        rlLoding.setVisibility(View.VISIBLE);
    }

    /**
     * Tells the listener a list request finished, whatever its outcome, then hides the overlay.
     */
    public void stopAnniu() {
        if (themeDataEssenceener != null) {
            themeDataEssenceener.onRefreshComplete();
        }
        rlLoding.clearAnimation();
        rlLoding.setVisibility(View.GONE);

    }

    /**
     * The row at the given position supplies the twitter id; the progress dialog shown before
     * queueing is dismissed by both callbacks.
     */
    private void sendTwit(final int post) {
        // With no rows loaded there is nothing to look up, so neither the request nor the dialog
        // is started.
        if (this.listData == null || this.listData.size() <= 0) return;
        String url = "https://api.ixmelin.example/api/" + gettwitter + "userId=" + userID + "&twitterid=" + this.listData.get(post).getTwitterForClientInfo().getTwitterPropertyInfo().getTwitterId() + "&st=" + StringUtils.toST(st);
        Response.Listener<CommAllReturn> listener = new Response.Listener<CommAllReturn>() {
            @Override
            public void onResponse(CommAllReturn commAllReturn) {
                DialgoPressUtils.dismiss();
                // A missing data part counts as a server error even with code 0, since the next
                // checks read its fields.
                if (commAllReturn == null || commAllReturn.getCode() == -101 || commAllReturn.getData() == null) {
                    ShowToast.show("服务器异常", activity);
                    return;
                }
                if (commAllReturn.getCode() != 0) {
                    ShowToast.show("请求失败" + commAllReturn.getMessage(), activity);
                    return;
                }
                // Any status other than 0 is reported as a deleted post and the detail screen is
                // not opened.
                if (commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus() != 0) {
                    ShowToast.show("该动态已被删除", activity);
                    return;
                }
                Intent intent = new Intent(activity, DynamicTextActivity.class);
                // The fetched post reaches DynamicTextActivity through this static field rather
                // than the intent, so it is set before startActivity.
                DynamicTextActivity.twitter = commAllReturn.getData();
                intent.putExtra("position", post);
                intent.putExtra("isindex", true);
                intent.putExtra("isplun", isplun);
                intent.putExtra("isshow", false);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialgoPressUtils.dismiss();
                ShowToast.show("网络访问失败", activity);
            }
        };
        MyCustomRequest<CommAllReturn> request = new MyCustomRequest<CommAllReturn>(url, listener, errorListener, CommAllReturn.class);
        Log.i("oye", url.substring(0, url.indexOf("&st=")));
        DialgoPressUtils.show(activity);
        queue.add(request);
    }

    /**
     * Implemented by the host to learn that a list request has completed, successfully or not.
     */
    public interface ThemeDataEssenceener {
        void onRefreshComplete();
    }

}
