/*
 * Mutable holder of the values for removing a third-party binding: BusinessID, BusinessKey,
 * ClientIP, UserId, ST and OpenType. Each is set and read through its own getter and setter, with
 * no checks.
 */
package com.mivetia.ixmelin.bean;

public class OauthDisbind {

    /**
     * The three int fields start at 0 and the three strings at null, so a request built without
     * setUserId carries UserId 0.
     */
    private int BusinessID;
    private String BusinessKey;
    private String ClientIP;
    private int UserId;
    private String ST;
    private int OpenType;

    @Override
    public String toString() {
        // Prints all six fields in declaration order, putting only the string fields in quotes.
        return "OauthDisbind{" +
                "BusinessID=" + BusinessID +
                ", BusinessKey='" + BusinessKey + '\'' +
                ", ClientIP='" + ClientIP + '\'' +
                ", UserId=" + UserId +
                ", ST='" + ST + '\'' +
                ", OpenType=" + OpenType +
                '}';
    }

    public int getBusinessID() {
        return BusinessID;
    }

    public void setBusinessID(int BusinessID) {
        this.BusinessID = BusinessID;
    }

    public String getBusinessKey() {
        return BusinessKey;
    }

    public void setBusinessKey(String BusinessKey) {
        this.BusinessKey = BusinessKey;
    }

    public String getClientIP() {
        return ClientIP;
    }

    public void setClientIP(String ClientIP) {
        this.ClientIP = ClientIP;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public int getOpenType() {
        return OpenType;
    }

    public void setOpenType(int OpenType) {
        this.OpenType = OpenType;
    }

    public String getST() {
        return ST;
    }

    public void setST(String ST) {
        this.ST = ST;
    }
}
