/*
 * Wraps one post's detail response: a status code, a message and the post data.
 */
package com.mivetia.ixmelin.bean;

/**
 * 单条推文详情的返回
 */
public class CommAllReturn {
    /**
     * Defaults to -101 rather than 0 until setCode runs; Code, Message and Data keep capitalised
     * field names.
     */
    private int Code = -101;
    private String Message;
    private TwitterTetrunData Data;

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
