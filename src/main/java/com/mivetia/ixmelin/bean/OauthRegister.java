/*
 * Mutable holder for a registration tied to a third-party account. It carries business
 * credentials, ClientIP, UserName and Password, plus OpenType, OpenId and AccessToken. Each field
 * has a plain getter and setter, and no field is derived from another.
 */
package com.mivetia.ixmelin.bean;

public class OauthRegister {

    /**
     * BusinessID and OpenType start at 0, and the six strings start at null until their setters
     * run.
     */
    private int BusinessID;
    private String BusinessKey;
    private String ClientIP;
    private String UserName;
    private String Password;
    private int OpenType;
    private String OpenId;
    private String AccessToken;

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

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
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

    /**
     * Prints all eight fields in declaration order, with strings in single quotes. For example,
     * BusinessID 5 and OpenType 2 with no strings set give BusinessID=5, BusinessKey='null',
     * ClientIP='null', ..., OpenType=2, and so on.
     */
    @Override
    public String toString() {
        return "OauthRegister{" +
                "BusinessID=" + BusinessID +
                ", BusinessKey='" + BusinessKey + '\'' +
                ", ClientIP='" + ClientIP + '\'' +
                ", UserName='" + UserName + '\'' +
                ", Password='" + Password + '\'' +
                ", OpenType=" + OpenType +
                ", OpenId='" + OpenId + '\'' +
                ", AccessToken='" + AccessToken + '\'' +
                '}';
    }
}
