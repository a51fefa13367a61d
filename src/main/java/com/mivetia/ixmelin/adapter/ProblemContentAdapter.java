/*
 * Shows each ServerContData's content name as one line of text, using list_item_problem_sever
 * rows.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetia.ixmelin.bean.ServerContData;

import ixmelin.ixmelin.R;

import java.util.List;

/**
 * 问题内容
 */
public class ProblemContentAdapter extends BaseAdapter{
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<ServerContData> listContServer;
    private Activity activity;

    public ProblemContentAdapter(List<ServerContData> listContServer,Activity activity) {
        this.listContServer = listContServer;
        this.activity=activity;
    }

    @Override
    public int getCount() {
        return listContServer==null?0:listContServer.size();
    }

    @Override
    public Object getItem(int position) {
        return listContServer.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;

        // The TextView is found once per inflated row and stored as its tag; a recycled row gets
        // it back from the tag and only its text is replaced.
        if(convertView==null){
            viewHoder=new ViewHoder();
            convertView=View.inflate(activity, R.layout.list_item_problem_sever,null);
            viewHoder.tvData= (TextView) convertView.findViewById(R.id.tv_list_problem_data);

            convertView.setTag(viewHoder);
        }else{
            viewHoder= (ViewHoder) convertView.getTag();
        }

        viewHoder.tvData.setText(listContServer.get(position).getContentName());
        return convertView;
    }

    /**
     * Holds the single text view of a row.
     */
    private class ViewHoder{
        private TextView tvData;
    }
}
