/*
 * Searches users by keyword through the search/srchuser endpoint and lists the results in a
 * RecyclerView with pull-to-refresh and a loading footer. initStart resolves the hosting
 * SearchActivity, binds the views, builds its own Volley queue and reads userId and st from shared
 * preferences, then posts a first search for the activity's keywords. Every request goes through
 * initSeach, where isShuxin decides whether a successful response replaces listData or appends to
 * it. The scroll listener raises pageIndex, while refresh and new searches reset it to 1. Paging
 * stops once 140 rows have loaded, and requests carry the fragment as tag so search can cancel
 * them.
 */
package com.mivetia.ixmelin.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.mivetia.ixmelin.RecyclerViewUpdata.EndlessRecyclerOnScrollListener;
import com.mivetia.ixmelin.RecyclerViewUpdata.HeaderAndFooterRecyclerViewAdapter;
import com.mivetia.ixmelin.RecyclerViewUpdata.VpSwipeRefreshLayout;
import com.mivetia.ixmelin.TestActivity.LoadingFooter;
import com.mivetia.ixmelin.TestActivity.RecyclerViewStateUtils;
import com.mivetia.ixmelin.activitys.SearchActivity;
import com.mivetia.ixmelin.adapter.SearchUserAdapter;
import com.mivetia.ixmelin.bean.OtherIndexUserData;
import com.mivetia.ixmelin.bean.SeachUserRetrun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询用户
 */
public class SearchUserFragment extends RecordBaseFragment {
    private View view;
    /**
     * The path ends with '?' so initSeach can append the query parameters directly.
     */
    private String srchuser = "search/srchuser?";
    private RecyclerView recyclerView;
    private VpSwipeRefreshLayout swipeRefreshLayout;
    private ImageLoader loader;
    private RequestQueue queue;
    private TextView tvNor;
    LinearLayoutManager liManager;
    /**
     * Page to request next; every fresh search or refresh sets it to 1, and it is raised by one
     * before each next-page load.
     */
    private int pageIndex;
    private int pageSize;
    private int userId;
    private String st;
    private SeachUserRetrun seachUserRetrun;
    private String keywoids;
    /**
     * Rows shown by the adapter; cleared for a fresh search and grown by initAdatapter.
     */
    List<OtherIndexUserData> listData = new ArrayList<>();
    private SearchUserAdapter userAdapter;
    /**
     * When true, the next successful response clears listData before adding its rows, so refresh
     * and new searches replace the results instead of appending to them.
     */
    private boolean isShuxin = true;
    private SharedPreferences preferences;


    /**
     * Also the page size: initData copies it into pageSize, and onLoadNextPage caps paging at 14
     * times this value.
     */
    private static final int REQUEST_COUNT = 10;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * Footer retry after an error; it re-requests the same pageIndex and treats page 1 as a fresh
     * search, so that result replaces the list.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            isShuxin = pageIndex == 1;
            RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            initSeach(keywoids, pageIndex);
        }
    };
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // No paging while a pull-to-refresh is running, since that request resets the list to
            // page 1.
            if (swipeRefreshLayout.isRefreshing())
                return;
            // Caps loading by list size: with 10 rows per page, 140 rows still loads page 15,
            // while 150 rows shows the end footer and stops.
            if (listData.size() <= 14 * REQUEST_COUNT) {
                pageIndex++;
                isShuxin = false;
                RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                initSeach(keywoids, pageIndex);
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    //加载图片
                    try {
                        if (activity != null) {
                            Glide.with(activity).resumeRequests();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    try {
                        if (activity != null) {
                            Glide.with(activity).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    try {
                        if (activity != null) {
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
            // Pull-to-refresh is enabled only when the first attached child's top edge is at or
            // below the list's top. For example, a top of -30 after scrolling disables it; an
            // empty list counts as 0 and keeps it enabled.
            int topRowVerticalPosition =
                    (recyclerView == null || recyclerView.getChildCount() == 0) ?
                            0 : recyclerView.getChildAt(0).getTop();
            swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
        }
    };


    /**
     * Set by the one-argument constructor or, failing that, from getActivity in initStart; used
     * for view lookup, keywords, toasts and Glide.
     */
    private SearchActivity activity;


    public SearchUserFragment() {
    }

    public SearchUserFragment(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public View initParent(LayoutInflater inflater, ViewGroup container) {
        view = View.inflate(getActivity(), R.layout.fragment_search_user, null);
        return view;
    }

    @Override
    public void initStart() {
        // The no-argument constructor leaves activity unset, so the hosting activity is taken here
        // and cast to SearchActivity.
        if (activity == null) {
            activity = (SearchActivity) getActivity();
        }
        // initData builds the queue and reads the credentials that every initSeach call needs, so
        // it must run before the first search.
        find();
        initData();
        initView();
        initListener();
        initSeachFrist();
    }

    @Override
    public void onDestroyView() {
        // This fragment creates the queue in initData, so it is stopped when the view goes away.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroyView();
    }

    private void initSeachFrist() {
        // Posted so the spinner and first search run on the UI thread after initStart returns; the
        // keywords are read from the activity at that moment.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {

                swipeRefreshLayout.setRefreshing(true);
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                isShuxin = true;
                listData.clear();
                pageIndex = 1;
                keywoids = activity.getKeywords();
                initSeach(keywoids, pageIndex);

            }

        });
    }

    private void find() {
        // The views are looked up through the activity rather than the inflated view, so they must
        // already be in the activity's window when initStart runs.
        swipeRefreshLayout = (VpSwipeRefreshLayout) activity.findViewById(R.id.search_user_swipere);
        recyclerView = (RecyclerView) activity.findViewById(R.id.ryc_search_user);
        tvNor = (TextView) activity.findViewById(R.id.tv_seatch_user_nor);

    }

    public void search(String keyword) {
        // Restarts the search for a new keyword at page 1; a page load still in flight is
        // cancelled by its tag, so Volley does not deliver its rows into the new results.
        keywoids = keyword;
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {

                swipeRefreshLayout.setRefreshing(true);
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                if (state == LoadingFooter.State.Loading) {
                    queue.cancelAll(SearchUserFragment.this);
                }
                listData.clear();
                pageIndex = 1;
                isShuxin = true;
                initSeach(keywoids, pageIndex);

            }

        });

    }

    private void initData() {
        // Ten rows per request; the same value drives the footer and the paging cap.
        pageSize = REQUEST_COUNT;
        // A queue owned by this fragment, shared with the adapter and stopped in onDestroyView.
        queue = Volley.newRequestQueue(activity);
        loader = new ImageLoader(queue, MyImageCache.getInstance());
        preferences = activity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        // With no stored account the defaults apply: userId -1 and an empty st.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
    }

    private void initView() {

    }

    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh that arrives during a footer load is dropped and the spinner is
                // hidden, so the in-flight page load is not mixed with a reload.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                if (state == LoadingFooter.State.Loading) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }

                // The current rows stay visible until the response arrives, because isShuxin
                // clears listData only on success.
                isShuxin = true;
                pageIndex = 1;
                initSeach(keywoids, pageIndex);
            }
        });
    }

    private void initSeach(String ketwoids, int pageIndex) {
        // 关键词需编码后再拼入查询串
        String encodedKeywords = ketwoids;
        // Encodes the keyword as UTF-8 form data, e.g. 'a b' becomes 'a+b'; a null keyword skips
        // encoding.
        try {
            if (ketwoids != null) {
                encodedKeywords = URLEncoder.encode(ketwoids, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Every parameter except the keyword is inserted raw; the log line below masks st before
        // printing.
        String url = "https://api.example/api/" + srchuser + "userId=" + userId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&st=" + StringUtils.toST(st) + "&keywords=" + encodedKeywords;

        Response.Listener<SeachUserRetrun> listener = new Response.Listener<SeachUserRetrun>() {
            @Override
            public void onResponse(SeachUserRetrun line) {
                swipeRefreshLayout.setRefreshing(false);

                // A null response or code -101 counts as a server failure: only a toast is shown,
                // and the footer keeps its state.
                if (line != null && line.getCode() != -101) {//有数据
                    // Code 0 is success; any other code shows the server message in a toast and
                    // puts the retry footer in place.
                    if (line.getCode() == 0) {//数据解析正确
                        seachUserRetrun = line;
                        // Fresh searches and refreshes drop the old rows here, once the new data
                        // has arrived.
                        if (isShuxin) {
                            listData.clear();
                            if (userAdapter != null) {
                                userAdapter.notifyDataSetChanged();
                            }
                        }
                        // A non-empty page is appended and returns the footer to Normal; an empty
                        // page marks the end.
                        if (line.getData().size() > 0) {
                            initAdatapter(line.getData());
                            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                        } else {//没有更多数据
                            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                        }
                    } else {//数据访问异常
                        ShowToast.show("请求失败" + line.getMessage(), activity);
                        RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    }
                } else {
                    ShowToast.show("请求失败：服务器异常", activity);

                }
                // Runs after every parsed response, so tvNor reflects whether listData is now
                // empty.
                initNor();

            }
        };


        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport or parse failures leave listData unchanged and offer a tap retry on
                // the footer; that retry reuses the pageIndex already raised by the scroll
                // listener.
                swipeRefreshLayout.setRefreshing(false);
                ShowToast.show("数据访问失败", activity);
                RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
            }
        };

        MyCustomRequest<SeachUserRetrun> request = new MyCustomRequest<>(url
                , listener
                , errorListener
                , SeachUserRetrun.class);

        Log.i("oye", url.replaceAll("&st=[^&]*", "&st=***"));
        // The tag lets search cancel this request through queue.cancelAll.
        request.setTag(SearchUserFragment.this);
        queue.add(request);
    }

    private void initNor() {
        // tvNor is hidden once any row exists and is shown for an empty result.
        if (listData != null && listData.size() > 0) {
            tvNor.setVisibility(View.GONE);
        } else {
            tvNor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rows are appended before the adapter is built, so the first adapter starts with the first
     * page. The scroll listener is added only at that point, so next-page loads begin after some
     * results exist.
     */
    private void initAdatapter(List<OtherIndexUserData> data) {
        listData.addAll(data);
        if (userAdapter == null) {
            userAdapter = new SearchUserAdapter(activity, loader, listData, userId, st,queue);
            liManager = new LinearLayoutManager(activity);
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(userAdapter);
            recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            recyclerView.setLayoutManager(liManager);
            recyclerView.addOnScrollListener(mOnScrollListener);
        } else {
            userAdapter.notifyDataSetChanged();
        }
    }
}
