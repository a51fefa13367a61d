/*
 * LitePal model holding a user id and the fan list as a JSON string. Saving and querying come from
 * DataSupport.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

/**
 * 我的粉丝列表缓存：每个用户一行。
 */
public class MyFans extends DataSupport {
    private int userId; //用户ID
    private String userInfo; //粉丝列表JSON

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
