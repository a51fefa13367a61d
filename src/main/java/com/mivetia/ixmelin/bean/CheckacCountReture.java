/*
 * Carries the status code, message and account payload returned by the account check in password
 * recovery.
 */
package com.mivetia.ixmelin.bean;

/**
 * 找回密码时检查账号的返回
 */
public class CheckacCountReture {
    /**
     * Defaults to -1 until setCode is called.
     */
    private int code = -1;
    private String msg;
    private CheckacCountBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public CheckacCountBean getData() {
        return data;
    }

    public void setData(CheckacCountBean data) {
        this.data = data;
    }
}
