/*
 * Write-only request for setting an avatar. It has only setters, so its values are read when the
 * object is serialized. Any int that is never set stays 0.
 */
package com.mivetia.ixmelin.bean;

/**
 * 设置头像（头像接口 t=set）的请求：Id、Type 是选中那一项的头像编号和类型
 */
public class AvatarSetQuest {
    private int Bid;
    private int UserId;
    private int Id;
    private int Type;
    private String Sign;

    public void setBid(int bid) {
        Bid = bid;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setSign(String sign) {
        Sign = sign;
    }
}
