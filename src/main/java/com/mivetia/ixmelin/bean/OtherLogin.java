/*
 * Mutable holder for a third-party login request: business credentials, ClientIP, OpenType,
 * OpenId, AccessToken and UnionId. Each field has a plain getter and setter, with no checks
 * between fields.
 */
package com.mivetia.ixmelin.bean;

public class OtherLogin {

    private int BusinessID;
    private String BusinessKey;
    private String ClientIP;
    private int OpenType;
    private String OpenId;
    private String AccessToken;
    /**
     * UnionId and AccessToken default to null, and unlike the other five fields they never appear
     * in toString.
     */
    private String UnionId;

    @Override
    public String toString() {
        // Prints only BusinessID, BusinessKey, ClientIP, OpenType and OpenId. For example,
        // BusinessID 3 and OpenType 1 with nothing else set give OtherLogin{BusinessID=3,
        // BusinessKey='null', ClientIP='null', OpenType=1, OpenId='null'}.
        return "OtherLogin{" +
                "BusinessID=" + BusinessID +
                ", BusinessKey='" + BusinessKey + '\'' +
                ", ClientIP='" + ClientIP + '\'' +
                ", OpenType=" + OpenType +
                ", OpenId='" + OpenId + '\'' +
                '}';
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String AccessToken) {
        this.AccessToken = AccessToken;
    }

    public String getUnionId() {
        return UnionId;
    }

    public void setUnionId(String UnionId) {
        this.UnionId = UnionId;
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


}
