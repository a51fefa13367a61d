/*
 * LitePal model holding a user id and the sign-in data as a JSON string. Rows are saved and
 * queried through the inherited DataSupport methods.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

/**
 * 签到数据缓存：每个用户一行，存签到接口返回的JSON。
 */
public class SignBean extends DataSupport {
    private int userId; //用户ID
    private String signBean; //签到数据JSON

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSignBean() {
        return signBean;
    }

    public void setSignBean(String signBean) {
        this.signBean = signBean;
    }
}
