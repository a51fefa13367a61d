/*
 * Holds a BusinessID, BusinessKey, ClientIP, Mobile and ValiCode, each stored and returned
 * unchanged through its getter and setter. The fields match CheVcodeQuest, but here toString
 * prints BusinessID unquoted, so a value of 7 appears as BusinessID=7.
 */
package com.mivetia.ixmelin.bean;

public class CheckRecoveryCode {
    private int BusinessID;
    private String  BusinessKey;
    private String  ClientIP;
    /**
     * Held as text rather than a number, so leading zeros or a plus sign in the number are kept.
     */
    private String Mobile;
    private String    ValiCode;

    @Override
    public String toString() {
        return "CheckRecoveryCode{" +
                "BusinessID=" + BusinessID +
                ", BusinessKey='" + BusinessKey + '\'' +
                ", ClientIP='" + ClientIP + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", ValiCode='" + ValiCode + '\'' +
                '}';
    }

    public int getBusinessID() {
        return BusinessID;
    }

    public void setBusinessID(int businessID) {
        BusinessID = businessID;
    }

    public String getBusinessKey() {
        return BusinessKey;
    }

    public void setBusinessKey(String businessKey) {
        BusinessKey = businessKey;
    }

    public String getClientIP() {
        return ClientIP;
    }

    public void setClientIP(String clientIP) {
        ClientIP = clientIP;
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
}
