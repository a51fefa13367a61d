/*
 * Wraps a comment post: a status code, a message and the new CommentData, the same shape
 * ReplyReturn uses.
 */
package com.mivetia.ixmelin.bean;

/**
 * 发表评论的返回，Data是新的评论
 */
public class PublishCommReturen {
    /**
     * Defaults to -1; Data stays null until setData runs.
     */
    private int Code = -1;
    private String Message;
    private CommentData Data;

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

    public CommentData getData() {
        return Data;
    }

    public void setData(CommentData data) {
        Data = data;
    }
}
