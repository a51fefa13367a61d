/*
 * Holds BusinessID, BusinessKey, ClientIP, UserId and ST plus a HeaderImg string, with a plain
 * getter and setter for each and a toString that prints all six, quoting the String fields. The
 * layout matches UpdateUserAutograp, with HeaderImg taking the place of AutoGraph.
 */
package com.mivetia.ixmelin.bean;

/**
 * 修改头像
 */

public class UpdateUserHeader {

    /**
     * BusinessID and UserId start at 0 until their setters are called.
     */
    private int BusinessID;
    private String BusinessKey;
    private String ClientIP;
    private int UserId;
    /**
     * HeaderImg is kept as a plain String with no format check in this class.
     */
    private String HeaderImg;
    private String ST;

    @Override
    public String toString() {
        return "UpdateUserHeader{" +
                "BusinessID=" + BusinessID +
                ", BusinessKey='" + BusinessKey + '\'' +
                ", ClientIP='" + ClientIP + '\'' +
                ", UserId=" + UserId +
                ", HeaderImg='" + HeaderImg + '\'' +
                ", ST='" + ST + '\'' +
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

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getHeaderImg() {
        return HeaderImg;
    }

    public void setHeaderImg(String headerImg) {
        HeaderImg = headerImg;
    }

    public String getST() {
        return ST;
    }

    public void setST(String ST) {
        this.ST = ST;
    }
}
