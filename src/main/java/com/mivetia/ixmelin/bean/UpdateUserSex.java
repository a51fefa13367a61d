/*
 * Holds BusinessID, BusinessKey, ClientIP, UserId and ST plus an int Sex, with a plain getter and
 * setter for each that stores the value unchanged. The layout matches the other UpdateUser request
 * classes, with Sex as the payload.
 */
package com.mivetia.ixmelin.bean;

/**
 * desc   : 修改用户性别，参数对象
 */
public class UpdateUserSex {

    private int BusinessID;
    private String BusinessKey;
    private String ClientIP;
    private int UserId;
    /**
     * Sex is an int that starts at 0; this class enforces no range of allowed values.
     */
    private int Sex;
    private String ST;

    @Override
    public String toString() {
        // UserId is wrapped in quotes in the output even though it is an int, unlike the other
        // request classes here.
        return "UpdateUserSex{" +
                "BusinessID=" + BusinessID +
                ", BusinessKey='" + BusinessKey + '\'' +
                ", ClientIP='" + ClientIP + '\'' +
                ", UserId='" + UserId + '\'' +
                ", Sex=" + Sex +
                ", ST='" + ST + '\'' +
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

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getST() {
        return ST;
    }

    public void setST(String ST) {
        this.ST = ST;
    }
}
