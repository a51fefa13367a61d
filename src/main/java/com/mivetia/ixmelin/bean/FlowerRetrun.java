/*
 * Carries a status code, a message and a long count for a flower-sending response.
 */
package com.mivetia.ixmelin.bean;

/**
 * 送鲜花的返回，Data是剩余的鲜花数
 */
public class FlowerRetrun {
    private int Code = -101;
    private String Message;
    /**
     * A primitive long, so it reads 0 rather than null when never set.
     */
    private long Data;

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

    public long getData() {
        return Data;
    }

    public void setData(long data) {
        Data = data;
    }
}
