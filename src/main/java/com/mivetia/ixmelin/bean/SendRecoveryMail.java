/*
 * Groups the fields sent to request a recovery mail: a numeric business id, a business key, the
 * client IP, the account and its mail address, all through plain accessors with no checks.
 */
package com.mivetia.ixmelin.bean;

/**
 * 发送找回密码邮件：账号和它绑定的邮箱
 */
public class SendRecoveryMail {

    /**
     * A primitive int, so it reads 0 unless setBusinessID is called; the other fields stay null
     * until set.
     */
    private int BusinessID;
    private String BusinessKey;
    private String ClientIP;
    private String Account;
    private String Mail;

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

    public String getMail() {
        return Mail;
    }

    public void setMail(String Mail) {
        this.Mail = Mail;
    }
}
