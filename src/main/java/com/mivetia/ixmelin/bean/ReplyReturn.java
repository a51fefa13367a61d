/*
 * Wraps a reply: a status code, a message and the new reply as CommentData, the same type
 * PublishCommReturen uses.
 */
package com.mivetia.ixmelin.bean;

/**
 * 回复评论的返回，Data是新的回复
 */
public class ReplyReturn {
    /**
     * Defaults to -1 until setCode runs.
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
