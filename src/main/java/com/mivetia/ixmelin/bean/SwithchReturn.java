/*
 * Holds a status code, defaulting to -101, and one SwithchData payload for the app switches.
 */
package com.mivetia.ixmelin.bean;

/**
 * 应用开关配置的返回
 */
public class SwithchReturn {
    private int Code = -101;
    private SwithchData Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public SwithchData getData() {
        return Data;
    }

    public void setData(SwithchData data) {
        Data = data;
    }
}
