/*
 * Wraps a gift claim: a status code, a message and a GigtAwardData holding the code string.
 */
package com.mivetia.ixmelin.bean;

/**
 * 领取礼包的返回，Data里是礼包码
 */
public class GigtAwardRetrun {
    /**
     * Defaults to -101 until setCode is called.
     */
    private int Code = -101;
    private String Message;
    private GigtAwardData Data;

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

    public GigtAwardData getData() {
        return Data;
    }

    public void setData(GigtAwardData data) {
        Data = data;
    }
}
