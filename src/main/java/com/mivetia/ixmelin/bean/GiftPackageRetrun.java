/*
 * Wraps the gift pack list: a status code, a message and the packs as GiftPackageBean entries.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

/**
 * 游戏礼包列表的返回
 */
public class GiftPackageRetrun {
    /**
     * Defaults to -101 until setCode runs.
     */
    private int Code = -101;
    private String Message;
    /**
     * Null until setData runs.
     */
    private List<GiftPackageBean> Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<GiftPackageBean> getData() {
        return Data;
    }

    public void setData(List<GiftPackageBean> data) {
        Data = data;
    }
}
