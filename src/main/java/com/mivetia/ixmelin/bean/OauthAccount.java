/*
 * Mutable holder for an account sign-in request. It carries business credentials (BusinessID,
 * BusinessKey), the client's ClientIP, Account and Password, and a third-party identity (OpenType,
 * OpenId, AccessToken). Each field has one unchecked getter and setter, and no field depends on
 * another.
 */
package com.mivetia.ixmelin.bean;

public class OauthAccount {

    /**
     * BusinessID and OpenType default to 0, and the six strings default to null until set.
     */
    private int BusinessID;
    private String BusinessKey;
    private String ClientIP;
    private String Account;
    private String Password;
    private int OpenType;
    private String OpenId;
    private String AccessToken;

    @Override
    public String toString() {
        // Lists all eight fields in declaration order. Int fields are printed bare and strings
        // inside single quotes, so a null string shows as 'null'; for example, OpenType 2 with
        // nothing else set gives BusinessID=0 and OpenType=2.
        return "OauthAccount{" +
                "BusinessID=" + BusinessID +
                ", BusinessKey='" + BusinessKey + '\'' +
                ", ClientIP='" + ClientIP + '\'' +
                ", Account='" + Account + '\'' +
                ", Password='" + Password + '\'' +
                ", OpenType=" + OpenType +
                ", OpenId='" + OpenId + '\'' +
                ", AccessToken='" + AccessToken + '\'' +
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

    public String getAccount() {
        return Account;
    }

    public void setAccount(String Account) {
        this.Account = Account;
    }

    public int getOpenType() {
        return OpenType;
    }

    public void setOpenType(int OpenType) {
        this.OpenType = OpenType;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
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
