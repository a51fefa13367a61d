/*
 * Holds the five values of one request: business id and key, client IP, account and mobile, each
 * with a getter and setter, and toString prints all five.
 */
package com.mivetia.ixmelin.bean;

/**
 * 发送手机验证码
 */
public class SendRecoveryCodemsg {

    /**
     * BusinessID is an int that starts at 0. The four String fields start as null, and toString
     * shows them as 'null'.
     */
    private int BusinessID;
    private String BusinessKey;
    private String ClientIP;
    /**
     * Account and Mobile are separate fields; setting one never fills in the other.
     */
    private String Account;
    private String Mobile;

    @Override
    public String toString() {
        return "SendRecoveryCodemsg{" +
                "BusinessID=" + BusinessID +
                ", BusinessKey='" + BusinessKey + '\'' +
                ", ClientIP='" + ClientIP + '\'' +
                ", Account='" + Account + '\'' +
                ", Mobile='" + Mobile + '\'' +
                '}';
    }

    public int getBusinessID() {
        return BusinessID;
    }

    /**
     * The parameter shares the field's name, so this. is required here. Without it, the field
     * would stay unchanged.
     */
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

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }
}
