/*
 * Wraps the recommended user list: a status code, a message and the list entries.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

/**
 * 推荐红人列表的返回
 */
public class GetreclistReturn {
    /**
     * Defaults to -101 until setCode runs, and Data stays null until setData.
     */
    private int Code = -101;
    private String Message;
    private List<GetreclistBean> Data;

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

    public List<GetreclistBean> getData() {
        return Data;
    }

    public void setData(List<GetreclistBean> data) {
        Data = data;
    }
}
