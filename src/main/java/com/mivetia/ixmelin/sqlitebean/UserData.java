/*
 * LitePal model caching a user's profile: userData stores a QueryReturn serialized to JSON, so
 * reading it back needs a JSON parse into that type.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

/**
 * 个人信息缓存：每个用户一行，存QueryReturn的JSON。
 */
public class UserData extends DataSupport {
    private int userId; //用户ID
    private String userData; //个人信息JSON

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }
}
