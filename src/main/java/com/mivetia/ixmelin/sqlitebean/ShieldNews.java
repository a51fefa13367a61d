/*
 * LitePal model linking a blocked friend to the owning user, with the time of blocking. Here
 * userId is the friend and myUserId the owner, unlike the other tables.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

/**
 * 屏蔽消息的好友：每个好友一行。
 */
public class ShieldNews extends DataSupport {
    private int userId; //好友ID
    private int myUserId; //用户ID
    private long time; //屏蔽时间

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getMyUserId() {
        return myUserId;
    }

    public void setMyUserId(int myUserId) {
        this.myUserId = myUserId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
