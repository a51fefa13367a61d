/*
 * Searches posts by keyword through a paged HTTP API and shows them in a RecyclerView, with
 * pull-to-refresh, loading more on scroll, and a footer that can be tapped to retry a failed page.
 * search, onRefresh, onLoadNextPage and mFooterClick each set pageIndex and isShuaxin and then
 * call initSeach. The Volley reply from initSeach either replaces or extends listData, moves the
 * footer state, and updates the no-result text through initNor. The first non-empty page builds
 * the adapter on listData and registers the scroll listener and the item callbacks. Those
 * callbacks open a comment popup, fetch one post before opening its detail screen, start a theme
 * or web screen, or play a video in a full-screen popup. onViewCreated must run find and initData
 * before search, because search uses the views and the request queue.
 */
package com.mivetia.ixmelin.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mivetia.ixmelin.RecyclerViewUpdata.EndlessRecyclerOnScrollListener;
import com.mivetia.ixmelin.RecyclerViewUpdata.HeaderAndFooterRecyclerViewAdapter;
import com.mivetia.ixmelin.RecyclerViewUpdata.VpSwipeRefreshLayout;
import com.mivetia.ixmelin.TestActivity.LoadingFooter;
import com.mivetia.ixmelin.TestActivity.RecyclerViewStateUtils;
import com.mivetia.ixmelin.activitys.ContactsListActivity;
import com.mivetia.ixmelin.activitys.DynamicTextActivity;
import com.mivetia.ixmelin.activitys.LongWebActivity;
import com.mivetia.ixmelin.activitys.ThemeAreaDataActivity;
import com.mivetia.ixmelin.adapter.RecyclerHotspotAdapter;
import com.mivetia.ixmelin.bean.CommAllReturn;
import com.mivetia.ixmelin.bean.CommentData;
import com.mivetia.ixmelin.bean.TwitterHostepTetrun;
import com.mivetia.ixmelin.bean.TwitterTetrunData;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.ui.MyInput;
import com.mivetia.ixmelin.ui.RotateLoading;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.MyImageCache;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;
import com.mivetia.ixmelin.vidio.IjkVideoView;
import com.mivetia.ixmelin.vidio.PlayerManager;

import ixmelin.ixmelin.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 查找推吧
 */
public class SearchTwterFragment extends Fragment {
    /**
     * Its spinner is on while a page-1 search or refresh is in flight, and onLoadNextPage refuses
     * to start while isRefreshing() is true.
     */
    private VpSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView tvNor;//无结果

    private View view;
    private Activity activity;
    private String keywoids;
    /**
     * Path segments appended to the API base: this one by initSeach, the next one by sendTwit and
     * sendTwitZhid.
     */
    private String srchuser = "search/srchtw?";
    private String gettwitter = "twitter/gettwitter?";
    private RequestQueue queue;
    private RecyclerHotspotAdapter recyclerHotspotAdapter;
    /**
     * 1-based page number sent to the API. search and onRefresh reset it to 1, onLoadNextPage
     * raises it before its request, and mFooterClick resends it unchanged.
     */
    private int pageIndex;
    /**
     * Set from REQUEST_COUNT in initData, so each request asks for 10 items.
     */
    private int pageSize;
    private  ImageLoader loader;
    /**
     * Read from preferences in initData, with -1 when no account id is stored, and put into every
     * request URL.
     */
    private  int userId;
    private SharedPreferences preferences;
    private SharedPreferences userPreferences;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * The one list the rows are drawn from. The adapter is given this list itself, so clear,
     * addAll and remove here show up on the next notifyDataSetChanged.
     */
    private List<TwitterTetrunData> listData = new ArrayList<>();
    /**
     * Session value from preferences, with "" when absent. It is added to URLs through
     * StringUtils.toST, and the logging lines cut the URL off before it.
     */
    private String st;
    /**
     * Holds the latest reply that had code 0 and non-null data.
     */
    TwitterHostepTetrun twitterHostepTetrun;
    /**
     * Created together with the adapter; plun uses it to turn an adapter position into a child
     * index.
     */
    LinearLayoutManager liManager;
    /**
     * Read once in initData and handed to the adapter when the adapter is created.
     */
    private long flowerCount;
    /**
     * Page size for requests, and also the count passed with every footer state change that takes
     * one.
     */
    private static final int REQUEST_COUNT = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is null, so the layout is not attached to container here; the fragment manager
        // adds the returned view.
        view = View.inflate(getActivity(), R.layout.fragment_search_twter, null);
        // Stored here because find, initData and every network callback use activity rather than
        // getActivity().
        activity=getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order below matters: initListener needs the views from find, and search needs the
        // queue that initData creates.
        super.onViewCreated(view, savedInstanceState);
        //查找组建
        find();
        //初始化数据
        initData();
        //初始化VIEW
        initView();
        //初始化监听器
        initListener();
        // keywoids is only what setKeywoids stored earlier. If it was never called, initSeach
        // receives null, and String.valueOf turns it into the text "null".
        search(keywoids);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the Volley dispatchers keeps queued requests from going out after the view is
        // gone; the next onViewCreated builds a new queue in initData.
        if (queue != null) {
            queue.stop();
        }
    }


    /**
     * The lookups search the activity's whole view hierarchy, not the fragment's own view, so
     * these ids must be reachable from the activity window.
     */
    private void find() {
        swipeRefreshLayout = (VpSwipeRefreshLayout) activity.findViewById(R.id.search_twter_swipere);
        recyclerView = (RecyclerView) activity.findViewById(R.id.ryc_search_tweter);
        tvNor= (TextView) activity.findViewById(R.id.tv_seatch_tweter_nor);
    }

    /**
     * Only stores the keyword and does not search. It is read by the first search in
     * onViewCreated, by refresh and by footer retries.
     */
    public void setKeywoids(String srt) {
        this.keywoids = srt;
    }

    /**
     * Public entry point for a new keyword. The work runs in a Runnable posted to
     * swipeRefreshLayout, so it happens on the main thread after the current message, and nothing
     * is loaded when this method returns.
     */
    public void search(String keyword) {
        keywoids = keyword;
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                // While a next page is loading, that page's request is dropped, so its answer
                // never lands in the new keyword's list.
                if (state == LoadingFooter.State.Loading) {
                    queue.cancelAll(SearchTwterFragment.this);
                }
                // Clearing and notifying right away removes the old keyword's rows before the
                // reply arrives. The reply clears the list again because isShuaxin is true.
                listData.clear();
                if (recyclerHotspotAdapter != null) {
                    recyclerHotspotAdapter.notifyDataSetChanged();
                }
                pageIndex = 1;
                isShuaxin = true;
                initSeach(keywoids, pageIndex);
            }
        });
    }


    /**
     * Must run before any initSeach, since it creates the queue and reads userId, st and
     * flowerCount, which the URLs and the adapter need.
     */
    private void initData() {
        pageSize = REQUEST_COUNT;
        queue = Volley.newRequestQueue(activity);
        loader = new ImageLoader(queue, MyImageCache.getInstance());
        preferences = activity.getSharedPreferences(Constants.YYACCOUNT_SP_NAME, activity.MODE_PRIVATE);
        userPreferences = activity.getSharedPreferences(Constants.USRT_SP_NAME, activity.MODE_PRIVATE);
        // The two preference files are separate: the account id and st come from one, and the
        // flower count comes from the other.
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        flowerCount = userPreferences.getLong(Constants.USER_FLOWEROUNT, 0);
    }

    private void initView() {

    }

    private void initListener() {

        // Pull-to-refresh always asks for page 1 of the current keyword and replaces the list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                // While a next page is loading, the refresh is refused and only the spinner is
                // turned off, so two page requests never answer into the same list.
                if (state == LoadingFooter.State.Loading) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    isShuaxin = true;
                    pageIndex = 1;
                    isShuaxin = true;
                    initSeach(keywoids, pageIndex);
                }
            }
        });
    }

    //推吧搜素加载
    private boolean isShuaxin = true;//是否刷新

    /**
     * The pageIndex parameter hides the field of the same name. With userId 7, page 2 and size 10,
     * the path reads search/srchtw?userId=7&pageIndex=2&pageSize=10&st=…&keywords=….
     */
    private void initSeach(String ketwoids, final int pageIndex) {
        String encodedKeywords;
        try {
            // Form-encodes the keyword as UTF-8, for example "a b&c" becomes "a+b%26c", so spaces
            // and ampersands cannot break the query. UTF-8 support is required on every Java
            // platform, so the fallback to the raw text is not reached in practice.
            encodedKeywords = URLEncoder.encode(String.valueOf(ketwoids), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedKeywords = ketwoids;
        }
        String url = "https://api.ixmelin.example/api/" + srchuser + "userId=" + userId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&st=" + StringUtils.toST(st) + "&keywords=" + encodedKeywords;

        Response.Listener<TwitterHostepTetrun> listener = new Response.Listener<TwitterHostepTetrun>() {
            @Override
            public void onResponse(TwitterHostepTetrun twitterReturn) {
                // The spinner is stopped first for every parsed reply, whatever its code.
                swipeRefreshLayout.setRefreshing(false);
                // Every reply except a network failure ends in initNor, so the "no result" text
                // follows listData. A null reply, code -101, null data or any other non-zero
                // code shows a toast and sets the retry footer.
                if (twitterReturn != null && twitterReturn.getCode() != -101) {
                    if (twitterReturn.getData() != null) {
                        if (twitterReturn.getCode() == 0) {
                            if (isShuaxin) {
                                listData.clear();
                            }
                            twitterHostepTetrun = twitterReturn;
                            // An empty page means there is nothing more to load, so the footer
                            // switches to TheEnd; the adapter is told, as a refresh has cleared the list.
                            if (twitterReturn.getData().size() > 0) {
                                // Appends the page and either creates the adapter or notifies it;
                                // the footer goes back to Normal so further scrolling can load
                                // more.
                                initAdatapter(twitterReturn);
                                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                            } else {
                                if (recyclerHotspotAdapter != null) {
                                    recyclerHotspotAdapter.notifyDataSetChanged();
                                }
                                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                            }
                        } else {
                            ShowToast.show("请求失败" + twitterReturn.getMessage(), activity);
                            // NetWorkError with mFooterClick turns the footer into a retry button
                            // that resends the same pageIndex.
                            RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                        }
                    } else {
                        ShowToast.show("请求失败：服务器异常", activity);
                        RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    }
                } else {
                    ShowToast.show("请求失败：服务器异常", activity);
                    RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                }
                initNor();
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure does not call initNor, so the no-result text keeps whatever
                // visibility it had before.
                swipeRefreshLayout.setRefreshing(false);
                ShowToast.show("数据访问失败", activity);
                RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
            }
        };
        MyCustomRequest<TwitterHostepTetrun> request = new MyCustomRequest<TwitterHostepTetrun>(url, listener, errorListener, TwitterHostepTetrun.class);
        // The fragment is the tag, so search's cancelAll(SearchTwterFragment.this) drops exactly
        // these page requests and none of the detail requests from sendTwit.
        request.setTag(this);
        // 日志中不输出 st
        Log.i("oye", url.substring(0, url.indexOf("&st=")));
        queue.add(request);
    }

    /**
     * Shows the no-result text only when listData is empty. A failed page 3 after two full pages
     * leaves 20 items, so the text stays hidden.
     */
    private void initNor() {
        if (listData != null&&listData.size()>0) {
            tvNor.setVisibility(View.GONE);
        } else {
            tvNor.setVisibility(View.VISIBLE);
        }

    }

    /**
     * @param data 数据
     */
    private void initAdatapter(final TwitterHostepTetrun data) {
        listData.addAll(data.getData());
        if (recyclerHotspotAdapter == null) {
            recyclerHotspotAdapter = new RecyclerHotspotAdapter(activity, listData,preferences,userPreferences,userId,flowerCount);
            /** 上拉加载 */
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(recyclerHotspotAdapter);
            recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            liManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(liManager);
            initadatapterListener();
        } else {
            recyclerHotspotAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Footer retry handler. Taps are ignored while a page is already loading.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Retrying page 1 replaces the list; any later page is appended. For example, a failed
            // page 3 leaves pageIndex at 3 and isShuaxin false.
            isShuaxin = pageIndex == 1;
            RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            // pageIndex is not changed here. onLoadNextPage already raised it before the failed
            // request, so retrying asks for that same page again and appends it; page 1 replaces
            // the list.
            initSeach(keywoids, pageIndex);
        }
    };

    /**
     * Runs once, from the first adapter creation; adding the scroll listener again would make each
     * scroll trigger the load-more logic twice.
     */
    private void initadatapterListener() {
        /** 上拉加载*/
        recyclerView.addOnScrollListener(mOnScrollListener);
        recyclerHotspotAdapter.setTuijianListener(new RecyclerHotspotAdapter.TuijianListener() {
            @Override
            public void gettuijian(long firstId) {

            }

            @Override
            public void updata(int post) {
                // post is an index into listData. The row is dropped locally only, and every row
                // is rebound.
                listData.remove(post);
                recyclerHotspotAdapter.notifyDataSetChanged();
            }

            @Override
            public void plun(int post) {
                // A post with no comments opens the comment popup directly. Otherwise the post is
                // fetched and its detail screen is opened, with isplun set to false.
                if (listData.get(post).getTwitterPropertyInfo().getCommentCount() <= 0) {
                    showsendComment(listData.get(post));
                } else {
                    // The child index is the adapter position minus the first visible position;
                    // post 12 with 10 first visible gives child 2. A row that is not attached
                    // gives null, and then the tap does nothing.
                    View view = recyclerView.getChildAt(post - liManager.findFirstVisibleItemPosition());
                    if (view != null && view.isEnabled()) {
                        chTjian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
                        cheZan = (CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);
                        tvTjian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
                        tvZan = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
                        isplun = false;
                        sendTwit(post);
                    }
                }

            }

            @Override
            public void itemOnclick(int post) {
                // view here is the fragment's root field, not a row, so these lookups search the
                // whole fragment layout.
                chTjian = (CheckBox) view.findViewById(R.id.iv_comm_follow_tuiji);
                cheZan = (CheckBox) view.findViewById(R.id.iv_comm_follow_dizan);
                tvTjian = (TextView) view.findViewById(R.id.tv_comm_follow_tuiji);
                tvZan = (TextView) view.findViewById(R.id.tv_comm_follow_dizan);
                // isplun is read later by sendTwit's reply and forwarded to the detail screen as
                // "isplun".
                isplun = true;
                sendTwit(post);
            }

            @Override
            public void onThemeclick(int post) {

                Intent intent = new Intent(activity, ThemeAreaDataActivity.class);
                // The first topic is serialized to JSON and passed as "jstheme"; the post must
                // have at least one topic, otherwise get(0) throws.
                String jstheme = new Gson().toJson(listData.get(post).getTopicInfos().get(0));
                intent.putExtra("istheme", 1);
                intent.putExtra("isLog", false);
                intent.putExtra("jstheme", jstheme);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }

            @Override
            public void onPalyer(int post) {
                palyerVidio(post);
            }

            @Override
            public void onGotoUrl(String url) {
                // Opens the tapped link in LongWebActivity under the "url" extra.
                Intent intent=new Intent(activity,LongWebActivity.class);
                intent.putExtra("url",url);
                startActivity(intent);

            }
        });


    }
    /**
     * The most recent comment popup; each showsendComment call replaces it.
     */
    MyInput myInput = null;

    /**
     * Builds a comment popup for one post from the current user's id, the author's id, the post id
     * and st, and anchors it to the bottom of the activity content.
     */
    private void showsendComment(final TwitterTetrunData twitter) {
        myInput = new MyInput(activity, userId, twitter.getUserInfo().getUserId(), twitter.getTwitterPropertyInfo().getTwitterId(), st);
        myInput.setShowingListener(new MyInput.ShowingListener() {
            @Override
            public void onShowing() {

            }
        });
        myInput.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Sets the window alpha back to 1 when the popup closes.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        myInput.setListener(new MyInput.MyInputReplyListener() {
            @Override
            public void onUpdata(CommentData commentData) {
                // Raises the in-memory comment count after a reply is posted and keeps it at least
                // 1. For example, 0 becomes 1, and -3 becomes -2 and is then raised to 1.
                int last = twitter.getTwitterPropertyInfo().getCommentCount();
                last++;
                if (last < 1) {
                    last = 1;
                }
                twitter.getTwitterPropertyInfo().setCommentCount(last);
                recyclerHotspotAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAtNaeme(EditText edCommconten, int code) {
                Intent intent = new Intent(activity, ContactsListActivity.class);
                // Fragment.startActivityForResult sends the result back to this fragment's
                // onActivityResult, under the request code that MyInput supplies.
                startActivityForResult(intent, code);
                activity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
            }
        });
        myInput.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Row views captured by plun and itemOnclick just before the detail request.
     */
    private CheckBox chTjian, cheZan;//推荐
    private TextView tvTjian, tvZan;
    /**
     * Forwarded to the detail screen. itemOnclick sets it to true, and plun sets it to false.
     */
    private boolean isplun = true;//是否是评论

    /**
     * Fetches the current copy of one post before its detail screen opens, so a post deleted since
     * the list loaded shows a toast instead. The guard checks only that the list is not empty;
     * post must still be a valid index. The request has no tag, so search does not cancel it.
     */
    private void sendTwit(final int post) {
        if (listData != null && listData.size() > 0) {
            String url = "https://api.ixmelin.example/api/" + gettwitter + "userId=" + userId + "&twitterid=" + listData.get(post).getTwitterPropertyInfo().getTwitterId() + "&st=" + StringUtils.toST(st);
            Response.Listener<CommAllReturn> listener = new Response.Listener<CommAllReturn>() {
                @Override
                public void onResponse(CommAllReturn commAllReturn) {
                    DialgoPressUtils.dismiss();
                    if (commAllReturn != null && commAllReturn.getCode() != -101) {
                        if (commAllReturn.getData() != null) {
                            if (commAllReturn.getCode() == 0) {
                                if (commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus() == 0) {
                                    Intent intent = new Intent(getActivity(), DynamicTextActivity.class);
                                    // The post reaches the detail screen through this static
                                    // field, not an extra, so it must be set before startActivity.
                                    DynamicTextActivity.twitter = commAllReturn.getData();
                                    intent.putExtra("position", post);
                                    intent.putExtra("isindex", false);
                                    intent.putExtra("isplun",isplun);
                                    intent.putExtra("isshow",isshow);
                                    startActivity(intent);
                                    activity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                                } else {
                                    ShowToast.show("该动态已被删除", activity);
                                }
                            } else {
                                ShowToast.show("请求失败" + commAllReturn.getMessage(), activity);
                            }
                        } else {
                            ShowToast.show("服务器异常", activity);
                        }
                    } else {
                        ShowToast.show("服务器异常", activity);
                    }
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
            // 日志中不输出 st
            Log.i("oye", url.substring(0, url.indexOf("&st=")));
            // The progress dialog is shown before the request is queued, and both listeners
            // dismiss it.
            DialgoPressUtils.show(activity);
            queue.add(request);
        }
    }
    private boolean isshow;
    /**
     * Same request and handling as sendTwit, but it takes an explicit post id and always passes
     * position 0. It still requires a non-empty listData.
     */
    private void sendTwitZhid(long twiID) {
        if (listData != null && listData.size() > 0) {
            String url = "https://api.ixmelin.example/api/" + gettwitter + "userId=" + userId + "&twitterid=" + twiID+ "&st=" + StringUtils.toST(st);
            Response.Listener<CommAllReturn> listener = new Response.Listener<CommAllReturn>() {
                @Override
                public void onResponse(CommAllReturn commAllReturn) {
                    DialgoPressUtils.dismiss();
                    if (commAllReturn != null && commAllReturn.getCode() != -101) {
                        if (commAllReturn.getData() != null) {
                            if (commAllReturn.getCode() == 0) {
                                if (commAllReturn.getData().getTwitterPropertyInfo().getTwitterStatus() == 0) {
                                    Intent intent = new Intent(getActivity(), DynamicTextActivity.class);
                                    DynamicTextActivity.twitter = commAllReturn.getData();
                                    intent.putExtra("position", 0);
                                    intent.putExtra("isindex", false);
                                    intent.putExtra("isplun",isplun);
                                    intent.putExtra("isshow",isshow);
                                    startActivity(intent);
                                    activity.overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
                                } else {
                                    ShowToast.show("该动态已被删除", activity);
                                }
                            } else {
                                ShowToast.show("请求失败" + commAllReturn.getMessage(), activity);
                            }
                        } else {
                            ShowToast.show("服务器异常", activity);
                        }
                    } else {
                        ShowToast.show("服务器异常", activity);
                    }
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
            // 日志中不输出 st
            Log.i("oye", url.substring(0, url.indexOf("&st=")));
            DialgoPressUtils.show(activity);
            queue.add(request);
        }
    }
    /**
     * 上拉加载
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            // Only one page request runs at a time: a load is already running, or a refresh
            // spinner is on.
            if (state == LoadingFooter.State.Loading || swipeRefreshLayout.isRefreshing()) {
                return;
            }

            // Caps the list near 150 items. With 10 per page, 140 items still loads page 15, and
            // then 150 items shows TheEnd.
            if (listData.size() <= 140) {
                // Raised before the request, so a failed page keeps this number, and mFooterClick
                // asks for that page again.
                pageIndex++;
                isShuaxin = false;
                RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                initSeach(keywoids, pageIndex);
            } else {
                RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The top of the first attached child is below 0 while that row is partly scrolled
            // off. Refresh is then disabled, so a downward drag scrolls the list instead. An empty
            // list counts as 0 and keeps refresh enabled.
            int topRowVerticalPosition =
                    (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
            swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Glide requests pause while dragging or settling and resume when idle. Glide.with
            // throws on a destroyed activity, and the catch blocks absorb that.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_SETTLING:
                    try {
                        if (activity != null)
                            Glide.with(activity).pauseRequests();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    try {
                        if (activity != null)
                            Glide.with(activity).pauseRequests();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    try {
                        if (activity != null)
                            Glide.with(activity).resumeRequests();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    //使用IK播放
    private PlayerManager player;//IK播放器
    /**
     * Posts message 1 every 500 ms to move the progress bar. A new handler is made for each popup.
     */
    Handler handlerviddo;
    /**
     * isfisplay makes the first onPlay hide the cover image; initVidio turns true once the player
     * is prepared and allows seeking.
     */
    boolean isfisplay, initVidio;

    @Override
    public void onDestroy() {
        // Removes every pending message, so the progress ticker cannot fire after the fragment is
        // destroyed.
        if (handlerviddo != null) {
            handlerviddo.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Opens a full-screen popup, plays the video of listData[post], and keeps a seek bar, an
     * elapsed time and a remaining time in step with it until the popup is dismissed.
     */
    private void palyerVidio(int post) {
        isfisplay = true;
        initVidio = false;
        if (player == null) {
            player = new PlayerManager(activity);
        }
        // A player that already has a URL is stopped first, so an earlier video does not keep
        // playing under the new one.
        if (player.isURL()) {
            player.stop();
        }
        View layoutView = activity.getLayoutInflater().inflate(R.layout.popupview_palyer_vidio, null);
        final PopupWindow window = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With a background drawable set, outside touches can close the popup. Because the popup
        // fills the screen, layoutView's own click listener also closes it.
        window.setFocusable(true);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        window.setBackgroundDrawable(dw);
        window.setOutsideTouchable(true);
        IjkVideoView ijkVideoView = (IjkVideoView) layoutView.findViewById(R.id.ijkv_comm_follow_video);
        final ImageView imageView = (ImageView) layoutView.findViewById(R.id.iv_comm_follow_data_vidio);
        final ImageView imageplayer = (ImageView) layoutView.findViewById(R.id.iv_comm_follow_vidio_payler);
        final RelativeLayout relativeLayout = (RelativeLayout) layoutView.findViewById(R.id.rl_comm_follow_video);
        final SeekBar progressBar = (SeekBar) layoutView.findViewById(R.id.pbar_vidio_payler);
        final RotateLoading rotateLoading=(RotateLoading)layoutView.findViewById(R.id.iv_vidio_loding);
        final TextView tvDitime = (TextView) layoutView.findViewById(R.id.tv_vidio_dtime);
        final TextView tvTilast = (TextView) layoutView.findViewById(R.id.tv_vidio_dtime_laset);
        // 点击控制视频
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on the video area toggles between pause and play and shows the play icon
                // only while paused.
                if (player.isPlaying()) {
                    player.pause();
                    rotateLoading.stop();
                    imageplayer.setVisibility(View.VISIBLE);
                } else {
                    player.start();
                    imageplayer.setVisibility(View.GONE);
                }
            }
        });

        // The view must be attached before play, so the player has a surface to draw on.
        player.setIjkVideoView(ijkVideoView);
        player.play(listData.get(post).getVideoInfo().getVideoUrl());
        player.setFullScreenOnly(false);
        player.setScaleType("fillParent");
        player.playInFullScreen(false);

        player.setPlayerStateListener(new PlayerManager.PlayerStateListener() {
            @Override
            public void onComplete() {
                Log.i("oye", "onComplete");
            }

            @Override
            public void onError() {
                Log.i("oye", "onError");
            }

            @Override
            public void onLoading() {
                rotateLoading.start();
            }

            @Override
            public void onPlay() {
                if (isfisplay) {
                    imageView.setVisibility(View.GONE);

                }
                Log.i("oye", "onPlay::" + player.getCurrentPosition());
                isfisplay = false;
                rotateLoading.stop();
            }
        });
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Duration is in milliseconds and is shown as whole seconds; 65400 ms is shown as
                // "65".
                tvDitime.setText("" + player.getDuration() / 1000);
                tvTilast.setText("" + (player.getDuration() - player.getCurrentPosition()) / 1000);
                progressBar.setProgress(0);
                initVidio = true;
            }
        });

        player.start();

        rotateLoading.start();

        // Closing the popup stops playback and the progress ticker together, so neither outlives
        // the popup.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (player != null) {
                    player.stop();
                }
                if (handlerviddo != null) {
                    handlerviddo.removeMessages(1);
                }
            }
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Before the player is prepared a seek is refused, and the bar snaps back to 0.
                if (initVidio) {
                    // Progress is read out of 100 and rounded to two decimals. US symbols keep the
                    // decimal point a dot, so Double.valueOf can read it back. Progress 37 on a
                    // 200000 ms video gives 0.37, which seeks to 74000 ms.
                    double pros = (double) seekBar.getProgress() / 100;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//构造方法的字符格式这里如果小数不足2位,会以0补足.
                    String prosText = decimalFormat.format(pros);//format 返回的是字符串
                    pros = Double.valueOf(prosText);

                    int prs = (int) ((double) player.getDuration() * pros);
                    player.seekTo(prs);

                } else {
                    seekBar.setProgress(0);
                }
            }
        });

        // Handler() binds to the looper of the calling thread, which is the main thread here, so
        // the UI updates below run on it.
        handlerviddo = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Elapsed over total, rounded to two decimals and scaled to 0–100. For
                        // example, 30500 of 120000 ms gives 0.25 and progress 25.
                        double pros1 = (double) player.getCurrentPosition() / (double) player.getDuration();
                        DecimalFormat decimalFormat1 = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//构造方法的字符格式这里如果小数不足2位,会以0补足.
                        String distanceString1 = decimalFormat1.format(pros1);//format 返回的是字符串
                        pros1 = Double.valueOf(distanceString1);
                        int prsin = (int) (100 * pros1);
                        progressBar.setProgress(prsin);
                        if (player.getDuration() > 0) {
                            tvTilast.setText("" + (player.getDuration() - player.getCurrentPosition()) / 1000);
                        }

                        // Schedules itself again every 500 ms, until the popup's dismiss or
                        // onDestroy removes message 1.
                        handlerviddo.sendEmptyMessageDelayed(1, 500);
                        break;
                }
            }
        };

        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // Starts the ticker after the handler exists. The popup is anchored to the fragment's root
        // view with a 10-pixel vertical offset.
        handlerviddo.sendEmptyMessageDelayed(1, 500);
        window.showAtLocation(view, Gravity.NO_GRAVITY, 0, 10);
    }


}
