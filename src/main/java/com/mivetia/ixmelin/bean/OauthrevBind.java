/*
 * Mutable holder for binding a third-party identity to an existing user. It carries the same six
 * fields as OauthDisbind (BusinessID, BusinessKey, ClientIP, UserId, ST, OpenType) plus OpenId and
 * AccessToken, but it is a separate class, not a subclass. Each field has its own unchecked getter
 * and setter.
 */
package com.mivetia.ixmelin.bean;

public class OauthrevBind {

    /**
     * The three int fields default to 0 and the five strings default to null until set.
     */
    private int BusinessID;
    private String BusinessKey;
    private String ClientIP;
    private int UserId;
    private String ST;
    private int OpenType;
    private String OpenId;
    private String AccessToken;

    @Override
    public String toString() {
        // Prints all eight fields in declaration order, leaving the ints bare and putting the
        // strings in single quotes, so an unset OpenId appears as OpenId='null'.
        return "OauthrevBind{" +
                "BusinessID=" + BusinessID +
                ", BusinessKey='" + BusinessKey + '\'' +
                ", ClientIP='" + ClientIP + '\'' +
                ", UserId=" + UserId +
                ", ST='" + ST + '\'' +
                ", OpenType=" + OpenType +
                ", OpenId='" + OpenId + '\'' +
                ", AccessToken='" + AccessToken + '\'' +
                '}';
    }

    public String getBusinessKey() {
        return BusinessKey;
    }

    public void setBusinessKey(String BusinessKey) {
        this.BusinessKey = BusinessKey;
    }

    public int getBusinessID() {
        return BusinessID;
    }

    public void setBusinessID(int BusinessID) {
        this.BusinessID = BusinessID;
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

    public String getST() {
        return ST;
    }

    public void setST(String ST) {
        this.ST = ST;
    }

    public int getOpenType() {
        return OpenType;
    }

    public void setOpenType(int OpenType) {
        this.OpenType = OpenType;
    }

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String OpenId) {
        this.OpenId = OpenId;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String AccessToken) {
        this.AccessToken = AccessToken;
    }
}
