/*
 * Plain holder for a business ID and key, a client address and a mobile number, with getters,
 * setters and a toString listing all four.
 */
package com.mivetia.ixmelin.bean;

public class MobilePhone {
    private int BusinessID;
    private String BusinessKey;
    private String ClientIP;
    private String Mobile;

    /**
     * BusinessID is an int but is printed inside quotes like the strings, e.g. BusinessID='7'; an
     * unset string prints as 'null'.
     */
    @Override
    public String toString() {
        return "MobilePhone{" +
                "BusinessID='" + BusinessID + '\'' +
                ", BusinessKey='" + BusinessKey + '\'' +
                ", ClientIP='" + ClientIP + '\'' +
                ", Mobile='" + Mobile + '\'' +
                '}';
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


}
