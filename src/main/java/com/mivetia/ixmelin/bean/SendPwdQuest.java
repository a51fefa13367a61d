/*
 * Carries the seven values of one request: business id and key, client IP, mobile, user name, code
 * and password. Each value has a getter, a setter and a place in toString.
 */
package com.mivetia.ixmelin.bean;

/**
 * 重置密码请求
 */
public class SendPwdQuest {

    /**
     * BusinessID is the only int field; the other six are Strings and stay null until set.
     */
    private int BusinessID;
    private String BusinessKey;
    private String ClientIP;
    private String Mobile;
    private String UserName;
    /**
     * Code is a String, so a value such as "0123" keeps its leading zero.
     */
    private String Code;
    private String Password;

    /**
     * Prints all seven fields in declaration order, with each String in single quotes.
     */
    @Override
    public String toString() {
        return "SendPwdQuest{" +
                "BusinessID=" + BusinessID +
                ", BusinessKey='" + BusinessKey + '\'' +
                ", ClientIP='" + ClientIP + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", UserName='" + UserName + '\'' +
                ", Code='" + Code + '\'' +
                ", Password='" + Password + '\'' +
                '}';
    }

    public int getBusinessID() {
        return BusinessID;
    }

    /**
     * The parameter has exactly the same name as the field, so this. is what makes the assignment
     * reach the field. Without it, the parameter would only be assigned to itself.
     */
    public void setBusinessID(int BusinessID) {
        this.BusinessID = BusinessID;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getClientIP() {
        return ClientIP;
    }

    public void setClientIP(String ClientIP) {
        this.ClientIP = ClientIP;
    }

    public String getBusinessKey() {
        return BusinessKey;
    }

    public void setBusinessKey(String BusinessKey) {
        this.BusinessKey = BusinessKey;
    }
}
