/*
 * Carries a user id with a mail address, alongside a BusinessID and BusinessKey pair, a ClientIP
 * and an ST string. Each field has a getter and setter that store the value as given, with no
 * format check on the address or the IP.
 */
package com.mivetia.ixmelin.bean;

public class BindMail {

    private int BusinessID;
    private String  BusinessKey;
    private String ClientIP;
    private int  UserId;
    private String  ST;
    private String  Mail;

    /**
     * Lists all six fields, but ST is printed after Mail even though it is declared before it.
     */
    @Override
    public String toString() {
        return "BindMail{" +
                "BusinessID=" + BusinessID +
                ", BusinessKey='" + BusinessKey + '\'' +
                ", ClientIP='" + ClientIP + '\'' +
                ", UserId=" + UserId +
                ", Mail='" + Mail + '\'' +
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

    public String getMail() {
        return Mail;
    }

    public void setMail(String mail) {
        Mail = mail;
    }

    public String getST() {
        return ST;
    }

    public void setST(String ST) {
        this.ST = ST;
    }
}
