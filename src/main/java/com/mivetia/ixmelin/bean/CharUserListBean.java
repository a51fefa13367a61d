/*
 * Holds one role entry that pairs a numeric user id with a user name. It has plain getters and
 * setters.
 */
package com.mivetia.ixmelin.bean;

/**
 * 账号下的一个角色
 */
public class CharUserListBean {
    private int userid;
    private String username;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
