/*
 * Carries only a status code and a message for phone registration, with a toString that prints
 * both.
 */
package com.mivetia.ixmelin.bean;

/**
 * 手机注册的返回
 */
public class SendPwdReturn {
    /**
     * Defaults to -1 until setCode runs.
     */
    private int code = -1;
    private String msg;

    @Override
    public String toString() {
        return "SendPwdReturn{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }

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
}
