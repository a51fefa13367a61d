package com.mivetia.ixmelin.bean;

import java.util.List;

/**
 * 带拼音首字母的关注用户列表的返回
 */
public class UserflpyRetrun {
    private int Code = -101;
    private String Message;
    private List<UserflpyData> Data;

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

    public List<UserflpyData> getData() {
        return Data;
    }

    public void setData(List<UserflpyData> data) {
        Data = data;
    }
}
