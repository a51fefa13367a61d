/*
 * Plain holder for the same six login fields as Login, with getters and setters only: no parcel
 * support and no toString override, so printing it shows the default class name and hash code.
 */
package com.mivetia.ixmelin.bean;

public class LoginTest {
    private int BusinessID;
    private String BusinessKey;
    private String ClientIP;
    private String Account;
    private String Pwd;
    private int SourceType;

    public String getBusinessKey() {
        return BusinessKey;
    }
    public void setBusinessKey(String businessKey) {
        BusinessKey = businessKey;
    }
    public int getBusinessID() {
        return BusinessID;
    }
    public void setBusinessID(int businessID) {
        BusinessID = businessID;
    }
    public int getSourceType() {
        return SourceType;
    }
    public void setSourceType(int sourceType) {
        SourceType = sourceType;
    }
    public String getPwd() {
        return Pwd;
    }
    public void setPwd(String pwd) {
        Pwd = pwd;
    }

    public String getAccount() {
        return Account;
    }
    public void setAccount(String account) {
        Account = account;
    }
    public String getClientIP() {
        return ClientIP;
    }
    public void setClientIP(String clientIP) {
        ClientIP = clientIP;
    }


}
