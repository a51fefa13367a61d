/*
 * Request body for registering by phone. It has plain fields with getters and setters, filled in
 * by the caller before the request is sent.
 */
package com.mivetia.ixmelin.bean;

/**
 * 手机注册的请求
 */
public class AutRegisterbyMobile {
    /**
     * Every String field stays null until its setter is called.
     */
    private String Mobile;
    private String Code; //校验验证码得到的code
    private String UserName;
    private String Password;
    private String RealName;
    private String IDCard;
    /**
     * A primitive int, so it reads 0 rather than null when never set.
     */
    private int Bid;
    private String Sign;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String iDCard) {
        IDCard = iDCard;
    }

    public int getBid() {
        return Bid;
    }

    public void setBid(int bid) {
        Bid = bid;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }
}
