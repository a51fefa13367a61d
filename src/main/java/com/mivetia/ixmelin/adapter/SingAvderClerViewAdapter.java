/*
 * Shows ConfAdverBean items as image tiles in a RecyclerView. Each bound row loads its bean's
 * image with Glide, showing a placeholder until the image is ready, and opens LongWebActivity with
 * the bean's URL when the image is tapped. Position parity picks which divider line the tile
 * shows.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.mivetia.ixmelin.activitys.LongWebActivity;
import com.mivetia.ixmelin.bean.ConfAdverBean;

import ixmelin.ixmelin.R;

import java.util.List;

public class SingAvderClerViewAdapter extends RecyclerView.Adapter{
    private List<ConfAdverBean> listData;
    private Activity context;
    private RequestQueue queue;

    public SingAvderClerViewAdapter(Activity context, List<ConfAdverBean> listData,RequestQueue queue) {
        this.listData = listData;
        this.context = context;
        this.queue = queue;
        context.getResources().getDisplayMetrics();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.sing_avder_item,viewGroup,false);
        return new SingAvderHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SingAvderHodler singAvderHodler = (SingAvderHodler) viewHolder;
        // Glide is given the application context, so the load is tied to the application's
        // lifecycle rather than to this Activity's.
        Glide.with(context.getApplicationContext()).load(listData.get(i).getImg())
                .asBitmap().placeholder(R.drawable.test_map_tow).into(singAvderHodler.ivData);//加载图片
        // Copied into a final local so the anonymous listener can capture it. Each bind replaces
        // the listener, so a recycled holder opens its current row's URL.
        final String url = listData.get(i).getUrl();
        singAvderHodler.ivData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LongWebActivity.class);
                intent.putExtra("url",url);
                context.startActivity(intent);
            }
        });

        // Both dividers are hidden first because holders are recycled and may still show the
        // previous row's line. Then exactly one is shown. For example, position 4 gives column 0
        // and shows the right line, and position 5 gives column 1 and shows the left line.
        int column = i%2;
        singAvderHodler.lineRight.setVisibility(View.GONE);
        singAvderHodler.lineLift.setVisibility(View.GONE);
        if(column==0){
            singAvderHodler.lineRight.setVisibility(View.VISIBLE);
        }else {
            singAvderHodler.lineLift.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return listData==null?0:listData.size();
    }


    private class SingAvderHodler extends RecyclerView.ViewHolder{
        private View view;
        private ImageView ivData;
        private View lineLift,lineRight,lineTop,lineBottom;
        public SingAvderHodler(View view) {
            super(view);
            this.view = view;
            ivData = (ImageView) view.findViewById(R.id.iv_sing_avder_data);
            lineLift = view.findViewById(R.id.line_avder_lift);
            lineRight = view.findViewById(R.id.line_avder_right);
            lineTop = view.findViewById(R.id.line_avder_top);
            lineBottom = view.findViewById(R.id.line_avder_botton);
        }
        public View getView(){
            return view;
        }
    }
}
