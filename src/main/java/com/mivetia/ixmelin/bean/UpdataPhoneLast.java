/*
 * Holds UserId, Bid, CodeType, Mobile and Sign, each read and written through a plain accessor
 * that stores the value unchanged, with no checks on any of them.
 */
package com.mivetia.ixmelin.bean;

/**
 * 发送短信参数
 */
public class UpdataPhoneLast {
    private int UserId;
    private int Bid;
    private int CodeType;
    private String Mobile;

    private String Sign;

    /**
     * Prints only UserId, Mobile and CodeType; Bid and Sign are left out, and Mobile is printed
     * without quotes.
     */
    @Override
    public String toString() {
        return "UpdataPhoneLast{" +
                "UserId=" + UserId +
                ", Mobile=" + Mobile +
                ", CodeType=" + CodeType +
                '}';
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public int getBid() {
        return Bid;
    }

    public void setBid(int bid) {
        Bid = bid;
    }

    public int getCodeType() {
        return CodeType;
    }

    public void setCodeType(int codeType) {
        CodeType = codeType;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
