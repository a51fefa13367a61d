/*
 * Holds the request fields BusinessID, BusinessKey, ClientIP, UserId and ST together with the new
 * AutoGraph text, each behind a plain getter and setter that stores values as given.
 * UpdateUserHeader, UpdateUserPwd, UpdateUserSex and UpdateUseraUthinfo share the same five common
 * fields and differ only in their payload fields. toString prints all six fields.
 */
package com.mivetia.ixmelin.bean;

/**
 * desc   : 修改个性签名，参数对象
 */
public class UpdateUserAutograp {

    private int BusinessID;
    private String BusinessKey;
    private String ClientIP;
    private int UserId;
    /**
     * AutoGraph is stored exactly as passed; no length or content check happens here.
     */
    private String AutoGraph;
    private String ST;

    @Override
    public String toString() {
        return "UpdateUserAutograp{" +
                "BusinessID=" + BusinessID +
                ", BusinessKey='" + BusinessKey + '\'' +
                ", ClientIP='" + ClientIP + '\'' +
                ", UserId=" + UserId +
                ", AutoGraph='" + AutoGraph + '\'' +
                ", ST='" + ST + '\'' +
                '}';
    }

    public int getBusinessID() {
        return BusinessID;
    }

    public void setBusinessID(int businessID) {
        BusinessID = businessID;
    }

    public String getAutoGraph() {
        return AutoGraph;
    }

    public void setAutoGraph(String autoGraph) {
        AutoGraph = autoGraph;
    }

    public String getST() {
        return ST;
    }

    public void setST(String ST) {
        this.ST = ST;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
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
}
