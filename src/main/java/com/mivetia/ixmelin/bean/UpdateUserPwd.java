/*
 * Holds the common request fields BusinessID, BusinessKey, ClientIP, UserId and ST together with
 * OldPwd and NewPwd, each behind a plain getter and setter. No method compares the two passwords
 * or checks their content; values pass through as given. toString prints all seven fields, quoting
 * the String ones.
 */
package com.mivetia.ixmelin.bean;

public class UpdateUserPwd {

    private int BusinessID;
    private String BusinessKey;
    private String ClientIP;
    private int UserId;
    private String ST;
    /**
     * OldPwd and NewPwd are plain Strings held as set; nothing here trims or validates them.
     */
    private String OldPwd;
    private String NewPwd;

    @Override
    public String toString() {
        // Both password fields appear in the returned text, along with ST and BusinessKey.
        return "UpdateUserPwd{" +
                "BusinessID=" + BusinessID +
                ", BusinessKey='" + BusinessKey + '\'' +
                ", ClientIP='" + ClientIP + '\'' +
                ", UserId=" + UserId +
                ", ST='" + ST + '\'' +
                ", OldPwd='" + OldPwd + '\'' +
                ", NewPwd='" + NewPwd + '\'' +
                '}';
    }

    public String getClientIP() {
        return ClientIP;
    }

    public void setClientIP(String clientIP) {
        ClientIP = clientIP;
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

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getST() {
        return ST;
    }

    public void setST(String ST) {
        this.ST = ST;
    }

    public String getOldPwd() {
        return OldPwd;
    }

    public void setOldPwd(String oldPwd) {
        OldPwd = oldPwd;
    }

    public String getNewPwd() {
        return NewPwd;
    }

    public void setNewPwd(String newPwd) {
        NewPwd = newPwd;
    }
}
