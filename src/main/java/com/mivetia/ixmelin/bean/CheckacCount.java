/*
 * Holds a BusinessID, BusinessKey, ClientIP and an Account string, each through a plain getter and
 * setter with no checks. toString prints BusinessID unquoted and wraps the three strings in single
 * quotes.
 */
package com.mivetia.ixmelin.bean;

public class CheckacCount {
    private int BusinessID;
    private String  BusinessKey;
    private String ClientIP;
    /**
     * Any string is accepted here, including null or empty, because the class applies no length or
     * format rule.
     */
    private String  Account;

    @Override
    public String toString() {
        return "CheckacCount{" +
                "BusinessID=" + BusinessID +
                ", BusinessKey='" + BusinessKey + '\'' +
                ", ClientIP='" + ClientIP + '\'' +
                ", Account='" + Account + '\'' +
                '}';
    }

    public int getBusinessID() {
        return BusinessID;
    }

    public void setBusinessID(int businessID) {
        BusinessID = businessID;
    }

    public String getClientIP() {
        return ClientIP;
    }

    public void setClientIP(String clientIP) {
        ClientIP = clientIP;
    }

    public String getBusinessKey() {
        return BusinessKey;
    }

    public void setBusinessKey(String businessKey) {
        BusinessKey = businessKey;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }
}
