package com.mivetia.ixmelin.bean;

/**
 * 游戏大厅列表的返回
 */
public class GameH5Retrun {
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
