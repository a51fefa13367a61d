/*
 * Holds BusinessID, BusinessKey, ClientIP, UserId and ST plus RealName and IDCard, each read and
 * written through a plain accessor that stores the value as given. toString prints all seven
 * fields and quotes the String ones.
 */
package com.mivetia.ixmelin.bean;

public class UpdateUseraUthinfo {
    private int BusinessID;
    private String BusinessKey;
    private String ClientIP;
    private int UserId;
    /**
     * The field is RealName, but its getter and setter are getReaName and setReaName and toString
     * labels it ReaName, so callers working through the accessors use the ReaName spelling.
     */
    private String RealName;
    /**
     * IDCard is stored as a String with no format or length check in this class.
     */
    private String IDCard;
    private String ST;

    @Override
    public String toString() {
        return "UpdateUseraUthinfo{" +
                "BusinessID=" + BusinessID +
                ", BusinessKey='" + BusinessKey + '\'' +
                ", ClientIP='" + ClientIP + '\'' +
                ", UserId=" + UserId +
                ", ReaName='" + RealName + '\'' +
                ", IDCard='" + IDCard + '\'' +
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

    public String getReaName() {
        return RealName;
    }

    public void setReaName(String reaName) {
        RealName = reaName;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getST() {
        return ST;
    }

    public void setST(String ST) {
        this.ST = ST;
    }
}
