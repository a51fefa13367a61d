/*
 * Carries the parameters of one request: Bid, user ID and name, an int channel, client IP, device
 * code and a Sign string. Each value passes through its accessor unchanged with no validation.
 */
package com.mivetia.ixmelin.bean;

public class RepairexQuest {
    private int Bid;
    private int UserId;
    private String UserName;
    private int Channel;
    private String CltIP;
    private String DeviceCode;
    /**
     * Set separately from the other fields; nothing in this class computes or checks it.
     */
    private String Sign;

    @Override
    public String toString() {
        // Sign is the only field left out of this output, so printing the object does not show it.
        return "RepairexQuest{" +
                "Bid=" + Bid +
                ", UserId=" + UserId +
                ", UserName='" + UserName + '\'' +
                ", Channel=" + Channel +
                ", CltIP='" + CltIP + '\'' +
                ", DeviceCode='" + DeviceCode + '\'' +
                '}';
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public int getBid() {
        return Bid;
    }

    public void setBid(int bid) {
        Bid = bid;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getChannel() {
        return Channel;
    }

    public void setChannel(int channel) {
        Channel = channel;
    }

    public String getCltIP() {
        return CltIP;
    }

    public void setCltIP(String cltIP) {
        CltIP = cltIP;
    }

    public String getDeviceCode() {
        return DeviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        DeviceCode = deviceCode;
    }
}
