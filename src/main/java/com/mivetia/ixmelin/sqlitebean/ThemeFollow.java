/*
 * LitePal model holding a user id and the followed-topics list as a JSON string. Rows are saved
 * and queried through the inherited DataSupport methods.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

/**
 * 关注的话题列表缓存：每个用户一行，存接口返回的JSON。
 */
public class ThemeFollow extends DataSupport {
    private int userId; //用户ID
    private String twitterData; //列表数据JSON

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTwitterData() {
        return twitterData;
    }

    public void setTwitterData(String twitterData) {
        this.twitterData = twitterData;
    }
}
