/*
 * LitePal model with a user id column and a message-count JSON column. Saving and querying come
 * from the inherited DataSupport methods.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

/**
 * 消息数目缓存：每个用户一行，存GetcountReture的JSON。
 */
public class JpushData extends DataSupport {
    private int userId; //用户ID
    private String jpushStringData; //消息数目JSON

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getJpushStringData() {
        return jpushStringData;
    }

    public void setJpushStringData(String jpushStringData) {
        this.jpushStringData = jpushStringData;
    }
}
