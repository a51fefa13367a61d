/*
 * Holds a BusinessID, BusinessKey, ClientIP, Mobile and ValiCode, each as a plain field with a
 * getter and setter. It has the same five fields as CheckRecoveryCode, and only the toString
 * output differs, because this class quotes the BusinessID.
 */
package com.mivetia.ixmelin.bean;

public class CheVcodeQuest {
    private int BusinessID;
    private String  BusinessKey;
    private String ClientIP;
    private String  Mobile;
    /**
     * Stored as a String, so leading zeros in a code such as 0042 are kept exactly as given.
     */
    private String   ValiCode;

    @Override
    public String toString() {
        return "CheVcodeQuest{" +
                "BusinessID='" + BusinessID + '\'' +
                ", BusinessKey='" + BusinessKey + '\'' +
                ", ClientIP='" + ClientIP + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", ValiCode='" + ValiCode + '\'' +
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

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getValiCode() {
        return ValiCode;
    }

    public void setValiCode(String valiCode) {
        ValiCode = valiCode;
    }
}
