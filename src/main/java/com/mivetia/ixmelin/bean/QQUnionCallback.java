/*
 * Holds the single unionid string read from the QQ me callback data.
 */
package com.mivetia.ixmelin.bean;

/**
 * QQ的me接口返回的callback里的数据
 */
public class QQUnionCallback {
    private String unionid;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
