/*
 * Holds a status code, defaulting to -1, and the QueryawardData payload, with no message field.
 */
package com.mivetia.ixmelin.bean;

/**
 * 签到宝箱奖励的返回
 */
public class QueryawardRetrun {
    private int Code = -1;
    private QueryawardData Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public QueryawardData getData() {
        return Data;
    }

    public void setData(QueryawardData data) {
        Data = data;
    }
}
