/*
 * Holds an upload result: a status code, a message and the uploaded file addresses in one String.
 */
package com.mivetia.ixmelin.bean;

/**
 * 上传文件的返回：Value是逗号分隔的地址
 */
public class SendBitmap {
    private int Code = -1;
    private String Msg;
    /**
     * Callers must split on commas to get each address.
     */
    private String Value;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
