/*
 * Mutable holder of one request's values: two int ids (BusinessID, UserId) and five strings
 * (ClientIP, BusinessKey, ST, Mobile, ValiCode). Each field is read and written through its own
 * getter and setter, with no checks and no state shared between fields.
 */
package com.mivetia.ixmelin.bean;

public class ModleCodeQuest {

    /**
     * Ints default to 0 and strings to null until a setter runs, so the int getters cannot tell an
     * unset field from a stored 0.
     */
    private int BusinessID;
    private int UserId;
    private String ClientIP;
    private String BusinessKey;
    private String ST;
    private String Mobile;
    private String ValiCode;

    @Override
    public String toString() {
        // Wraps BusinessID in single quotes even though it is an int, while UserId is printed
        // bare. For example, BusinessID 7 and UserId 3 give BusinessID='7' and UserId=3, and unset
        // strings print as the text null.
        return "ModleCodeQuest{" +
                "BusinessID='" + BusinessID + '\'' +
                ", BusinessKey='" + BusinessKey + '\'' +
                ", ClientIP='" + ClientIP + '\'' +
                ", UserId=" + UserId +
                ", ST='" + ST + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", ValiCode='" + ValiCode + '\'' +
                '}';
    }

    public int getBusinessID() {
        return BusinessID;
    }

    public void setBusinessID(int BusinessID) {
        this.BusinessID = BusinessID;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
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

    public String getST() {
        return ST;
    }

    public void setST(String ST) {
        this.ST = ST;
    }

    public String getValiCode() {
        return ValiCode;
    }

    public void setValiCode(String ValiCode) {
        this.ValiCode = ValiCode;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }
}
