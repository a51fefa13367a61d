/*
 * Carries only a status code, defaulting to -101, and a message for a post report.
 */
package com.mivetia.ixmelin.bean;

/**
 * 举报推文的返回
 */
public class ReportRetrun {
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
