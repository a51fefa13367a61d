/*
 * Wraps the followed-user list: a status code, a message and one OtherGuanzData payload.
 */
package com.mivetia.ixmelin.bean;

/**
 * 关注列表的返回
 */
public class OtherGuanzRetrun {
    /**
     * Defaults to -101; Data stays null until setData runs.
     */
    private int Code = -101;
    private String Message;
    private OtherGuanzData Data;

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

    public OtherGuanzData getData() {
        return Data;
    }

    public void setData(OtherGuanzData data) {
        Data = data;
    }
}
