/*
 * Holds a user's profile as plain fields: numeric id and sex, name, avatar, signature, email, real
 * name, ID card, mobile, QQ and a binding flag, each behind a getter and setter with no checks.
 */
package com.mivetia.ixmelin.bean;

/**
 * 个人信息
 */
public class QueryData {
    private int userId;
    private String userName;
    private String userImage; //头像地址
    private String autograph; //签名
    private String email;
    /**
     * An int code whose values this class gives no meaning to; it reads 0 when unset.
     */
    private int sex;
    private String realName;
    /**
     * Stored as given; no format check is applied here.
     */
    private String idCard;
    private String mobile;
    /**
     * Upper-case field name; its setter takes qQ and assigns it directly.
     */
    private String QQ;
    /**
     * An int flag for third-party binding; it reads 0 when unset, and this class gives no meaning
     * to its values.
     */
    private int openFlag; //第三方账号绑定标记

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String qQ) {
        QQ = qQ;
    }

    public int getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
    }
}
