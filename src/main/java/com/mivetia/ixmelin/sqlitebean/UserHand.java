/*
 * LitePal model caching avatar details per userId; userHand keeps the avatar query's JSON response
 * as an unparsed string.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

/**
 * 头像信息缓存：每个用户一行，存查询头像接口返回的JSON。
 */
public class UserHand extends DataSupport {
    private int userId; //用户ID
    private String userHand; //头像信息JSON

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserHand() {
        return userHand;
    }

    public void setUserHand(String userHand) {
        this.userHand = userHand;
    }
}
