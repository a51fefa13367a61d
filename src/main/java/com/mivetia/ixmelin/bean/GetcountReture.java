/*
 * Pairs a status code, defaulting to -101, with one counts payload.
 */
package com.mivetia.ixmelin.bean;

/**
 * 新消息数目的返回（也作为推送数目的缓存）
 */
public class GetcountReture {
    private int Code = -101;
    /**
     * Null until setData runs.
     */
    private GetcountRtuen Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public GetcountRtuen getData() {
        return Data;
    }

    public void setData(GetcountRtuen data) {
        Data = data;
    }
}
