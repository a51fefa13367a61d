/*
 * Carries UserId, Mobile, ValiCode, Bid and Sign for one request, each with a plain getter and
 * setter and no validation. Mobile and ValiCode are Strings, so leading zeros and any formatting
 * survive exactly as given.
 */
package com.mivetia.ixmelin.bean;

public class UpdataJuCodeLast {
    private int UserId;
    private String Mobile;
    private String ValiCode;
    private int Bid;
    private String Sign;

    /**
     * Quotes Mobile and Sign but prints ValiCode without quotes, so an unset ValiCode shows as
     * bare null and a set one as bare text.
     */
    @Override
    public String toString() {
        return "UpdataJuCodeLast{" +
                "UserId=" + UserId +
                ", Mobile='" + Mobile + '\'' +
                ", ValiCode=" + ValiCode +
                ", Bid=" + Bid +
                ", Sign='" + Sign + '\'' +
                '}';
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getValiCode() {
        return ValiCode;
    }

    public void setValiCode(String valiCode) {
        ValiCode = valiCode;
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
