/*
 * Holds a BusinessID and BusinessKey, a ClientIP, a UserId, an ST string and a Mobile string, each
 * stored and returned unchanged by its getter and setter. The set of fields matches BindMail,
 * except that a Mobile string takes the place of Mail.
 */
package com.mivetia.ixmelin.bean;

public class BindModleQuest {
    private int BusinessID;
    private String  BusinessKey;
    private String  ClientIP;
    private int UserId;
    private String  ST;
    private String  Mobile;

    /**
     * Wraps the int fields BusinessID and UserId in single quotes as well, so a UserId of 42, for
     * example, prints as UserId='42'.
     */
    @Override
    public String toString() {
        return "BindModleQuest{" +
                "BusinessID='" + BusinessID + '\'' +
                ", BusinessKey='" + BusinessKey + '\'' +
                ", ClientIP='" + ClientIP + '\'' +
                ", UserId='" + UserId + '\'' +
                ", ST='" + ST + '\'' +
                ", Mobile='" + Mobile + '\'' +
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

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getST() {
        return ST;
    }

    public void setST(String ST) {
        this.ST = ST;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getClientIP() {
        return ClientIP;
    }

    public void setClientIP(String clientIP) {
        ClientIP = clientIP;
    }
}
