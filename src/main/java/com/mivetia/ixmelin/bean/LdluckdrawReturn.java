/*
 * Wraps one draw: a status code, a message and the LdluckdrawData result.
 */
package com.mivetia.ixmelin.bean;

/**
 * 抽奖的返回
 */
public class LdluckdrawReturn {
    /**
     * Defaults to -1 until setCode runs; Data stays null until setData.
     */
    private int Code = -1;
    private String Message;
    private LdluckdrawData Data;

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

    public LdluckdrawData getData() {
        return Data;
    }

    public void setData(LdluckdrawData data) {
        Data = data;
    }
}
