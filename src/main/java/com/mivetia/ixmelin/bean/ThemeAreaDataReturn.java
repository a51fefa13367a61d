/*
 * Carries only a status code, defaulting to -101, and a message for following a topic.
 */
package com.mivetia.ixmelin.bean;

/**
 * 关注话题的返回
 */
public class ThemeAreaDataReturn {
    private int Code = -101;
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
