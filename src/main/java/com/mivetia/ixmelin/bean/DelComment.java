/*
 * Carries only a status code and a message for a comment deletion, with no payload.
 */
package com.mivetia.ixmelin.bean;

/**
 * 删除评论的返回
 */
public class DelComment {
    /**
     * Defaults to -1 until set.
     */
    private int Code = -1;
    private String Message;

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
}
