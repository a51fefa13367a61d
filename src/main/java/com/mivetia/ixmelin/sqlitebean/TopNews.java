/*
 * LitePal model for a pinned chat entry: userId is the pinned friend, mYuserId is the account that
 * pinned it, and time is a long holding when it was pinned, all as plain fields with getters and
 * setters.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

/**
 * 置顶聊天的好友：每个好友一行。
 */
public class TopNews extends DataSupport {
    private int userId; //好友ID
    private int mYuserId; //用户ID
    private long time; //置顶时间

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getmYuserId() {
        return mYuserId;
    }

    public void setmYuserId(int mYuserId) {
        this.mYuserId = mYuserId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
