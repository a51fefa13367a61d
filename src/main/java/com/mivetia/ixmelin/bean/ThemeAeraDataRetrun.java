/*
 * Holds a status code, defaulting to -101, and the ThemeData payload for one topic's detail.
 */
package com.mivetia.ixmelin.bean;

/**
 * 话题详情的返回
 */
public class ThemeAeraDataRetrun {
    private int Code = -101;
    private ThemeData Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public ThemeData getData() {
        return Data;
    }

    public void setData(ThemeData data) {
        Data = data;
    }
}
