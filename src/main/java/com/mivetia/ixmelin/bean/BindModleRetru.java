/*
 * Response holder with settable fields. code starts at -1, so a reply that never sets it reads as
 * -1.
 */
package com.mivetia.ixmelin.bean;

/**
 * 绑定、修改手机号的返回
 */
public class BindModleRetru {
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
