package com.mivetia.ixmelin.bean;

import java.util.List;

/**
 * 点赞、推荐的用户列表的返回
 */
public class TwgoodReturn {
    private int Code = -1;
    private String Message;
    private List<TwgoodData> Data;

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

    public List<TwgoodData> getData() {
        return Data;
    }

    public void setData(List<TwgoodData> data) {
        Data = data;
    }
}
