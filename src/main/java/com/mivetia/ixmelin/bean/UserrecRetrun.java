package com.mivetia.ixmelin.bean;

/**
 * 推荐我的推文列表的返回
 */
public class UserrecRetrun {
    private int Code = -101;
    private String Message;
    private UserrecData Data;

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

    public UserrecData getData() {
        return Data;
    }

    public void setData(UserrecData data) {
        Data = data;
    }
}
