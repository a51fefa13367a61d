/*
 * Wraps a post publish: a status code, a message and the published post as TwitterTetrunData, the
 * type CommAllReturn also uses, plus a toString.
 */
package com.mivetia.ixmelin.bean;

/**
 * 发布推文的返回，Data是发布后的推文
 */
public class SendEstherReturn {
    /**
     * Defaults to -101 until setCode runs; Data stays null until setData.
     */
    private int Code = -101;
    private String Message;
    private TwitterTetrunData Data;

    @Override
    public String toString() {
        return "SendEstherReturn{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }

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

    public TwitterTetrunData getData() {
        return Data;
    }

    public void setData(TwitterTetrunData data) {
        Data = data;
    }
}
