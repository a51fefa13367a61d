/*
 * Lists QuestionBean entries in rows inflated from result_query_item. Each row shows the title, a
 * state name coloured by whether it equals one fixed value, and the creation time. Tapping a row
 * opens RestDeitlActivity and passes that entry's question ids under the QuestionId extra. The
 * list reference comes from the caller and is read both when a row is bound and again when it is
 * tapped.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivetia.ixmelin.activitys.RestDeitlActivity;
import com.mivetia.ixmelin.bean.QuestionBean;

import ixmelin.ixmelin.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ResultQueryAdapter extends RecyclerView.Adapter {

    private List<QuestionBean> listData;

    private Activity context;

    public ResultQueryAdapter(List<QuestionBean> listData, Activity context) {
        this.listData = listData;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.result_query_item,parent,false);
        return new ReportIndexHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportIndexHodler viewHodler = (ReportIndexHodler) holder;
        viewHodler.tvTilte.setText(listData.get(position).getQuestionTitle());

        // The state name is compared with one literal: a match gets one colour and anything else
        // gets the other. A null state name throws here.
        if (listData.get(position).getStateName().equals("未处理")) {
            viewHodler.tvResult.setTextColor(Color.parseColor("#ff6969"));
        } else {
            viewHodler.tvResult.setTextColor(Color.parseColor("#7893dd"));
        }

        viewHodler.tvResult.setText(listData.get(position).getStateName());

        // The creation date is treated as seconds and scaled to milliseconds, so 1500 becomes
        // 1500000 before the Date is built.
        long time = listData.get(position).getCreateDate() * 1000L;
        Date data = new Date(time);
        // Hour and minute are separated by a space rather than a colon, and the device's default
        // time zone applies.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH mm");
        String dateString = formatter.format(data);
        Log.i("ooo",time+"time");
        viewHodler.tvTime.setText(dateString);
        // The tag carries the position so the click handler, created anew on each bind, can find
        // the entry. The list is indexed only at tap time, so it must still hold that position
        // then.
        viewHodler.view.setTag(position);
        viewHodler.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int post = (int) v.getTag();
                Intent intent = new Intent(context, RestDeitlActivity.class);
                intent.putExtra("QuestionId",listData.get(post).getQuestionIds());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return listData == null ? 0 : listData.size();
    }

    private class ReportIndexHodler extends RecyclerView.ViewHolder{
        private View view;
        private TextView tvTilte;
        private TextView tvTime;
        private TextView tvResult;

        public ReportIndexHodler(View view) {
            super(view);
            this.view = view;
            tvTilte = (TextView) view.findViewById(R.id.tv_result_query_title);
            tvTime = (TextView) view.findViewById(R.id.tv_result_query_time);
            tvResult = (TextView) view.findViewById(R.id.tv_result_query_result);
        }

        public View getView() {
            return view;
        }

    }

}
