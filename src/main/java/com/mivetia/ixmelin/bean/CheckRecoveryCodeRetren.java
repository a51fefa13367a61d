/*
 * Carries the status code, message and ticket payload returned when a recovery code is checked.
 */
package com.mivetia.ixmelin.bean;

/**
 * 找回密码时校验验证码的返回，data里是重设密码用的ticket
 */
public class CheckRecoveryCodeRetren {
    /**
     * Stays -1 unless setCode runs, so an unfilled instance never reads as 0.
     */
    private int code = -1;
    private String msg;
    private CheckRecoveryCodeBean data;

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

    public CheckRecoveryCodeBean getDate() {
        return data;
    }

    public void setData(CheckRecoveryCodeBean data) {
        this.data = data;
    }
}
