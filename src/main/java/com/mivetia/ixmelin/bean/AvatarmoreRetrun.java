/*
 * Read-only response holder. Code starts at -1, so a response that never sets it reads as -1.
 */
package com.mivetia.ixmelin.bean;

/**
 * 可选头像查询（头像接口 t=more）的返回：Data 里有当前头像、拥有的头像和免费头像
 */
public class AvatarmoreRetrun {
    private int Code = -1;
    private String Message;
    private AvatarmoreData Data;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public AvatarmoreData getData() {
        return Data;
    }
}
