/*
 * LitePal model of search entries holding only the text and a long time, with no user column.
 * Ordering rows by time gives the history list.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

/**
 * 搜索历史：每次搜索一行，按time排序。
 */
public class SearchHistory extends DataSupport {
    private String content; //搜索内容
    private long time; //搜索时间

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
