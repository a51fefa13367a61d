/*
 * Response that carries a role list. Code starts at -1 and Data stays null until set, so callers
 * check both before reading the list.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

/**
 * 账号下的角色列表的返回
 */
public class CharUserListRetrun {
    private int Code = -1;
    private List<CharUserListBean> Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public List<CharUserListBean> getData() {
        return Data;
    }

    public void setData(List<CharUserListBean> data) {
        Data = data;
    }
}
