/*
 * Renders a topic home list in a RecyclerView with exactly four rows, each with a title, a "see
 * all" area and a NoScrollGridView of topic cells. onBindViewHolder reads the row's section id
 * from listData and first resets the recycled holder to its inflated state. It then either fills
 * the grid at once with the static map categories (id 1) or starts a Volley request: id 0 asks for
 * hot topics, and ids 2 and 3 ask by category. The request callbacks go to initView or
 * showLoadFailed, and both drop the result when the holder has since been bound to another
 * position. Tapping a row's "see all" area opens TopicDataActivity for that section.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivetia.ixmelin.activitys.TopicDataActivity;
import com.mivetia.ixmelin.bean.GetbycidReterun;
import com.mivetia.ixmelin.bean.ThemeData;
import com.mivetia.ixmelin.ui.NoScrollGridView;
import com.mivetia.ixmelin.utils.DensityUtil;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.List;

/**
 * Works with the raw ViewHolder type and casts to ThemeAllHodler, the only holder
 * onCreateViewHolder creates.
 */
public class TopicReyAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Section id for each row position: 0 is hot, 1 is map, and 2 and 3 are category ids sent to
     * the server. getItemCount is fixed at 4, so this list must hold at least four entries or
     * get(position) throws.
     */
    private List<Integer> listData;

    /**
     * Endpoint paths appended to the service base URL: topic is the by-category query and host is
     * the hot-topics query.
     */
    private String topic = "topic/getbycid";
    private String host = "topic/gethot";

    private int userId;
    /**
     * Passed through StringUtils.toST into each request's st query parameter, and masked in the
     * logged URL.
     */
    private String st;

    /**
     * Volley queue supplied by the caller; every row request is added here, and Volley delivers
     * the callbacks on the main thread, where they touch the views.
     */
    private RequestQueue queue;

    public TopicReyAdapter(Context context, List<Integer> listData, int userId, String st, RequestQueue queue) {
        mContext = context;
        this.userId = userId;
        this.st = st;
        this.queue = queue;
        this.listData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_topic_rey, parent, false);
        return new ThemeAllHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ishsot = false;
        ThemeAllHodler viewHodler = (ThemeAllHodler) holder;
        final int reyId = listData.get(position);
        // A recycled holder may still show changes from its last row, such as a hidden "see all",
        // 3 columns, map padding or a visible grid. Each bind therefore shows the loader again and
        // restores the visibilities and padding captured when the holder was created.
        viewHodler.llLoding.setVisibility(View.VISIBLE);
        viewHodler.noScrollGridView.setVisibility(View.GONE);
        viewHodler.rlAll.setVisibility(viewHodler.allVis);
        viewHodler.line.setVisibility(viewHodler.lineVis);
        viewHodler.boomV.setVisibility(viewHodler.boomVis);
        viewHodler.noScrollGridView.setPadding(viewHodler.padLeft, viewHodler.padTop, viewHodler.padRight, viewHodler.padBottom);
        if (position == 4) {
            viewHodler.line.setVisibility(View.GONE);
        }

        // The default of 4 columns matches the pageSize of 4 requested below, so a loaded section
        // fills one grid row; only the map section changes it.
        viewHodler.noScrollGridView.setNumColumns(4);
        // Ids outside 0..3 start no request and leave the row in its loading state with the grid
        // hidden.
        switch (reyId) {
            case 0:
                ishsot = true;
                viewHodler.tvName.setText("热门");
                // The argument 1 is not used in the hot URL; it is only passed on to initView.
                questHostReyData(1, position, viewHodler, 4);
                break;
            case 1:
                ishsot = false;
                viewHodler.tvName.setText("地图专区");
                viewHodler.noScrollGridView.setNumColumns(3);
                // Indents the three-column map grid by 10dp, converted to pixels for the screen
                // density.
                viewHodler.noScrollGridView.setPadding(DensityUtil.dip2px(mContext, 10), 0, 0, 0);
                // Map categories are static, so no request is needed
                TopicReyAdaterGrid topicReyAdaterGridMap = new TopicReyAdaterGrid(mContext, true);
                viewHodler.noScrollGridView.setAdapter(topicReyAdaterGridMap);
                topicReyAdaterGridMap.notifyDataSetChanged();

                // The map section has neither a "see all" link nor a load, so the header area and
                // the loader are hidden right away.
                viewHodler.rlAll.setVisibility(View.GONE);
                viewHodler.llLoding.setVisibility(View.GONE);
                viewHodler.noScrollGridView.setVisibility(View.VISIBLE);

                break;
            case 2:
                ishsot = false;
                viewHodler.tvName.setText("综合专区");
                // The section id is also the server categoryId; for example, id 2 requests
                // categoryId=2 with pageSize=4.
                questReyData(reyId, position, viewHodler, 4);
                break;
            case 3:
                ishsot = false;
                viewHodler.tvName.setText("游戏专区");
                questReyData(reyId, position, viewHodler, 4);
                // The last section swaps the divider for the bottom view; the next bind of this
                // holder restores both from the saved values.
                viewHodler.line.setVisibility(View.GONE);
                viewHodler.boomV.setVisibility(View.VISIBLE);
                break;
        }

        // The id is kept in the view tag, so the listener that replaces the old one on every bind
        // reads the id of the current row.
        viewHodler.rlAll.setTag(reyId);
        viewHodler.rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int reyId = (int) v.getTag();
                Intent intent = new Intent(mContext, TopicDataActivity.class);
                intent.putExtra("reyId", reyId);
                // Only section 0 is opened in hot mode.
                intent.putExtra("ishsot", reyId == 0);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Shared by all rows and overwritten on every bind, so it holds only the flag of the most
     * recently bound section.
     */
    boolean ishsot = false;

    private void questHostReyData(final int reyId, final int position, final ThemeAllHodler viewHodler, int size) {
        // Hot topics take no category id; the page is always the first, and size sets pageSize.
        String url = "https://backend.example/service/" + host + "?userId=" + userId + "&pageIndex=1&pageSize=" + size + "&st=" + StringUtils.toST(st);
        // The st value is replaced with *** before logging, so it never appears in the log.
        Log.i("url", url.replaceAll("&st=[^&]*", "&st=***"));
        Response.Listener<GetbycidReterun> listener = new Response.Listener<GetbycidReterun>() {
            @Override
            public void onResponse(GetbycidReterun getbycidReterun) {
                initView(reyId, position, viewHodler, getbycidReterun, true);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showLoadFailed(position, viewHodler);
            }
        };

        MyCustomRequest<GetbycidReterun> request = new MyCustomRequest<GetbycidReterun>(url, listener, errorListener,
                GetbycidReterun.class);
        // Initial timeout of 5000 ms, one retry and a backoff multiplier of 1.0. Volley grows the
        // timeout by timeout × multiplier, so the retry waits up to 10000 ms before the error
        // listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000, 1, 1.0f));
        queue.add(request);
    }

    private void questReyData(final int reyId, final int position, final ThemeAllHodler viewHodler, int size) {
        // Same request as the hot one except for the endpoint and the categoryId parameter taken
        // from reyId.
        String url = "https://backend.example/service/" + topic + "?userId=" + userId + "&categoryId=" + reyId + "&pageIndex=1&pageSize=" + size + "&st=" + StringUtils.toST(st);
        Log.i("url", url.replaceAll("&st=[^&]*", "&st=***"));
        Response.Listener<GetbycidReterun> listener = new Response.Listener<GetbycidReterun>() {
            @Override
            public void onResponse(GetbycidReterun getbycidReterun) {
                initView(reyId, position, viewHodler, getbycidReterun, false);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showLoadFailed(position, viewHodler);
            }
        };

        MyCustomRequest<GetbycidReterun> request = new MyCustomRequest<GetbycidReterun>(url, listener, errorListener,
                GetbycidReterun.class);
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000, 1, 1.0f));
        queue.add(request);
    }

    private void initView(int reyId, int position, ThemeAllHodler viewHodler, GetbycidReterun getbycidReterun, boolean isHost) {
        // The holder may have been recycled to another row while the request was in flight.
        // Writing this response into it would show the wrong section, so a position mismatch drops
        // the response.
        if (viewHodler.getAdapterPosition() != position) {
            return;
        }
        // Builds a new list-mode grid adapter for each response; isHost is true only when called
        // from the hot request.
        TopicReyAdaterGrid topicReyAdaterGrid = new TopicReyAdaterGrid(mContext, getbycidReterun.getData(), isHost);
        viewHodler.noScrollGridView.setAdapter(topicReyAdaterGrid);
        topicReyAdaterGrid.notifyDataSetChanged();

        viewHodler.llLoding.setVisibility(View.GONE);
        viewHodler.noScrollGridView.setVisibility(View.VISIBLE);
    }

    private void showLoadFailed(int position, ThemeAllHodler viewHodler) {
        if (viewHodler.getAdapterPosition() != position) {
            return;
        }
        // On failure the grid is emptied and shown instead of leaving the loader up, so the row
        // ends with a blank grid.
        viewHodler.noScrollGridView.setAdapter(null);
        viewHodler.llLoding.setVisibility(View.GONE);
        viewHodler.noScrollGridView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Fixed at four rows, whatever the size of listData.
        return 4;
    }


    public void setListData(List<ThemeData> listData) {

    }

    /**
     * Caches the row's views plus the visibility and padding they had right after inflation.
     * onBindViewHolder reapplies these on each bind to undo changes made for a particular section.
     */
    private class ThemeAllHodler extends RecyclerView.ViewHolder {
        private View view;

        public ThemeAllHodler(View view) {
            super(view);
            this.view = view;

            ivclase = (ImageView) view.findViewById(R.id.iv_item_topic_lue);
            tvName = (TextView) view.findViewById(R.id.tv_item_topic_rey);
            tvAll = (TextView) view.findViewById(R.id.tv_item_topic_all);
            noScrollGridView = (NoScrollGridView) view.findViewById(R.id.gv_item_topic_rey);
            llLoding = (LinearLayout) view.findViewById(R.id.ll_item_topic_loding);
            line = view.findViewById(R.id.line_item_topic);
            rlAll = (RelativeLayout) view.findViewById(R.id.rl_item_topic_all);
            boomV = view.findViewById(R.id.line_item_topic_boom);
            // Read before any bind changes them, so these hold the layout's own defaults.
            allVis = rlAll.getVisibility();
            lineVis = line.getVisibility();
            boomVis = boomV.getVisibility();
            padLeft = noScrollGridView.getPaddingLeft();
            padTop = noScrollGridView.getPaddingTop();
            padRight = noScrollGridView.getPaddingRight();
            padBottom = noScrollGridView.getPaddingBottom();
        }

        public View getView() {
            return view;
        }

        private ImageView ivclase;
        private TextView tvName;
        private TextView tvAll;
        private NoScrollGridView noScrollGridView;
        private LinearLayout llLoding;
        private View line;
        private View boomV;
        private RelativeLayout rlAll;
        private int allVis, lineVis, boomVis;
        private int padLeft, padTop, padRight, padBottom;
    }
}
