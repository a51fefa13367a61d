/*
 * Holds a status code and today's prize payload in LdqueryawardtodayDdata, with no message field.
 */
package com.mivetia.ixmelin.bean;

/**
 * 今天抽中的奖品的返回
 */
public class LdqueryawardtodayReturn {
    /**
     * Defaults to -1 until set.
     */
    private int Code = -1;
    private LdqueryawardtodayDdata Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public LdqueryawardtodayDdata getData() {
        return Data;
    }

    public void setData(LdqueryawardtodayDdata data) {
        Data = data;
    }
}
