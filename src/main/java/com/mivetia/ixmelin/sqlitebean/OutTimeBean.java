/*
 * LitePal model pairing a user id with one int offline-time value. Rows are saved and queried
 * through DataSupport.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

/**
 * 私信离线时间：每个用户一行。
 */
public class OutTimeBean extends DataSupport {
    private int userId; //用户ID
    private int outTime; //离线时间

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getOutTime() {
        return outTime;
    }

    public void setOutTime(int outTime) {
        this.outTime = outTime;
    }
}
