/*
 * LitePal model whose two fields become table columns: a user id and the cached ad JSON. Saving
 * and querying come from the inherited DataSupport methods.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

/**
 * 启动页广告缓存：每个用户一行，存广告接口返回的JSON（ConfAdverRetrun）。
 */
public class ConfAdven extends DataSupport {
    private int userId; //用户ID
    private String confAdvenBean; //广告数据JSON

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getConfAdvenBean() {
        return confAdvenBean;
    }

    public void setConfAdvenBean(String confAdvenBean) {
        this.confAdvenBean = confAdvenBean;
    }
}
