package com.mivetia.ixmelin.bean;

/**
 * 修改用户信息（签名、头像、密码、认证、邮箱）的返回
 */
public class UpdateUser {
    private int code = -1;
    private String msg;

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
