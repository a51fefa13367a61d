/*
 * Shows topic search results in a RecyclerView and lets the user open or follow each topic. Each
 * bind renders the name and description as HTML, loads the image with Glide and stores the
 * position in tags on the row and on the follow icon. Tapping the row sends the topic info as JSON
 * to ThemeAreaDataActivity. Tapping the follow icon sends a Volley follow request with userId, st
 * and the topic id, then shows the server's message or a failure text in a toast. A null list
 * shows no rows.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mivetia.ixmelin.activitys.ThemeAreaDataActivity;
import com.mivetia.ixmelin.bean.ThemeAreaDataReturn;
import com.mivetia.ixmelin.bean.TopicSeachData;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.utils.StringUtils;

import ixmelin.ixmelin.R;

import java.util.List;

public class TopicseachAdapter extends RecyclerView.Adapter {
    private List<TopicSeachData> listData;
    private Activity context;
    /**
     * Follow endpoint path appended to the service base URL.
     */
    private String addtopicfollow = "topic/addtopicfollow";

    private int userId;
    private String st;

    /**
     * Volley queue supplied by the caller; follow requests go here, and the callbacks that show
     * toasts run on the main thread.
     */
    private RequestQueue queue;

    public TopicseachAdapter(List<TopicSeachData> listData, Activity context, int userId, String st, RequestQueue queue) {
        this.listData = listData;
        this.context = context;
        this.userId = userId;
        this.st = st;
        this.queue = queue;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic_seach, parent, false);
        return new SingHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SingHodler viewHodler = (SingHodler) holder;
        View view = viewHodler.getView();
        initView(view, viewHodler, position);
    }

    private void initView(View view, SingHodler viewHodler, int position) {
        // Html.fromHtml turns markup in the name and description into styled text, so tags in the
        // data render as formatting instead of literal text.
        viewHodler.tvName.setText(Html.fromHtml(listData.get(position).getTopicInfo().getTopicName()));
        viewHodler.tvCont.setText(Html.fromHtml(listData.get(position).getTopicInfo().getTopicDesc()));
        Glide.with(context).load(listData.get(position).getTopicInfo().getImageUrl()).placeholder(R.drawable.test_map_tow).into(viewHodler.ivHand);

        // The icon and the row both get the position as a tag, so their listeners, replaced on
        // every bind, read the row's current position at tap time.
        viewHodler.ivGuzna.setTag(position);
        viewHodler.view.setTag(position);
        viewHodler.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int post = (int) v.getTag();
                Intent intent = new Intent(context, ThemeAreaDataActivity.class);
                Gson gson = new Gson();
                String jstheme = gson.toJson(listData.get(post).getTopicInfo());

                intent.putExtra("istheme", 1);
                intent.putExtra("jstheme", jstheme);
                intent.putExtra("isLog", false);
                context.startActivity(intent);
            }
        });

        viewHodler.ivGuzna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int post = (int) v.getTag();
                // The topic id is looked up in the list at tap time through the tag, not captured
                // during the bind.
                int topicId = listData.get(post).getTopicInfo().getTopicId();
                // st passes through StringUtils.toST before joining the query, as in the other
                // topic requests.
                String url = "https://backend.example/service/" + addtopicfollow + "?userId=" + userId + "&st=" + StringUtils.toST(st) + "&topicId=" + topicId;
                Response.Listener<ThemeAreaDataReturn> listener = new Response.Listener<ThemeAreaDataReturn>() {
                    @Override
                    public void onResponse(ThemeAreaDataReturn themeRetrun) {
                        // The toast text comes directly from the response's message.
                        ShowToast.show(themeRetrun.getMessage(), context);
                    }
                };

                Response.ErrorListener errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Any Volley error, such as a timeout or a parse failure, ends here with a
                        // fixed toast.
                        ShowToast.show("数据访问失败", context);
                    }
                };

                MyCustomRequest<ThemeAreaDataReturn> request = new MyCustomRequest<ThemeAreaDataReturn>(url, listener, errorListener,
                        ThemeAreaDataReturn.class);
                // No retry policy is set, so Volley's default timeout and retry count apply, and
                // each tap sends a new request.
                queue.add(request);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * Holds the row view itself, which receives the open-topic tap, and the four child views,
     * found once at creation.
     */
    private class SingHodler extends RecyclerView.ViewHolder {
        private View view;

        public SingHodler(View view) {
            super(view);
            this.view = view;
            ivHand = (ImageView) view.findViewById(R.id.iv_topic_item_seach_hand);
            ivGuzna = (ImageView) view.findViewById(R.id.tv_topic_item_seach_guanz);
            tvCont = (TextView) view.findViewById(R.id.tv_topic_item_seach_cont);
            tvName = (TextView) view.findViewById(R.id.tv_topic_item_seach_name);
        }

        public View getView() {
            return view;
        }

        private ImageView ivHand;
        private ImageView ivGuzna;
        private TextView tvCont;
        private TextView tvName;
    }
}
