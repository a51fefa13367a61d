package com.mivetia.ixmelin.bean;

/**
 * 校验旧手机、绑定新手机的返回
 */
public class UpdataJuCodeLastRture {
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
