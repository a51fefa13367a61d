/*
 * Shows saved search terms, reusing row views through a ViewHolder kept in each row's tag. A row
 * tap passes its SearchHistory to the listener set through setHistoryListener. A delete tap asks
 * SearchActivity to remove the entry from storage, then removes it from the stored list and
 * refreshes. The list is the caller's own object, not a copy, so deletions also change the
 * caller's list.
 */
package com.mivetia.ixmelin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetia.ixmelin.activitys.SearchActivity;
import com.mivetia.ixmelin.sqlitebean.SearchHistory;

import ixmelin.ixmelin.R;

import java.util.List;

/**
 * 搜索历史列表：点一行回调SearchHistoryListener再搜一次；点删除从数据库和列表里去掉这一条
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private List<SearchHistory> listData;
    private SearchActivity activity;
    /**
     * Optional. While it is null, tapping a row does nothing.
     */
    private SearchHistoryListener historyListener;

    public SearchHistoryAdapter(List<SearchHistory> listData, SearchActivity activity) {
        this.listData = listData;
        this.activity = activity;
    }

    public void setHistoryListener(SearchHistoryListener historyListener) {
        this.historyListener = historyListener;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_search_history, parent, false);
            holder = new ViewHolder();
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_search_history_item_content);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_search_history_item_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Captured as final, so both click handlers act on the entry bound here even after the
        // view is reused for another row.
        final SearchHistory searchHistory = listData.get(position);
        holder.tvContent.setText(searchHistory.getContent());
        // Listeners are set again on every bind, replacing the ones left over from the row's
        // previous position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyListener != null) {
                    historyListener.onClick(searchHistory);
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.deltSearchHistory(searchHistory);
                // Removes by object, not by position, so the right entry goes even if rows above
                // it were deleted after this row was bound.
                listData.remove(searchHistory);
                // Without this call, the deleted row stays on screen until something else
                // refreshes the list.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Holds the row's two text views, looked up once when the row is inflated.
     */
    private class ViewHolder {
        private TextView tvContent;
        private TextView tvDelete;
    }

    /**
     * Receives the tapped entry. It is called only when a listener has been set.
     */
    public interface SearchHistoryListener {
        void onClick(SearchHistory searchHistory);
    }
}
