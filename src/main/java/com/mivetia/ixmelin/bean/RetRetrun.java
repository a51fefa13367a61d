/*
 * Holds a status code, defaulting to -1, and the game login code as a plain String in Data.
 */
package com.mivetia.ixmelin.bean;

/**
 * 进入游戏的返回，Data是游戏登录用的code
 */
public class RetRetrun {
    private int Code = -1;
    private String Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
