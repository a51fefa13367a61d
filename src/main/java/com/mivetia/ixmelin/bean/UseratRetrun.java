package com.mivetia.ixmelin.bean;

/**
 * @我的、我的推荐、收藏、赞过的推文列表的返回
 */
public class UseratRetrun {
    private int Code = -101;
    private String Message;
    private UseratData Data;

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

    public UseratData getData() {
        return Data;
    }

    public void setData(UseratData data) {
        Data = data;
    }
}
