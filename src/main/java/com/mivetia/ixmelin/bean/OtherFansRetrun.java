/*
 * Wraps the fan list: a status code, a message and one OtherFansData payload rather than a bare
 * list.
 */
package com.mivetia.ixmelin.bean;

/**
 * 粉丝列表的返回
 */
public class OtherFansRetrun {
    /**
     * Defaults to -101 until setCode runs.
     */
    private int Code = -101;
    private String Message;
    private OtherFansData Data;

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

    public OtherFansData getData() {
        return Data;
    }

    public void setData(OtherFansData data) {
        Data = data;
    }
}
