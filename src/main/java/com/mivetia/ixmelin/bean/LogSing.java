/*
 * Records one log entry with ids, a user name, a device code, a client IP, a repair marker and a
 * date and time, as a mutable bean whose setters store each value as given.
 */
package com.mivetia.ixmelin.bean;

public class LogSing {

    /**
     * LogId and UserId are ints, so both read 0 until set.
     */
    private int LogId;
    private int UserId;
    private String UserName;
    private String DeviceCode;
    private String ClientIP;
    /**
     * IsRepair is an int, not a boolean; nothing here limits it to 0 or 1, so any int that is set
     * is kept.
     */
    private int IsRepair;
    /**
     * LogDate and LogTime are plain Strings with no parsing or format check. toString prints them
     * without quotes, unlike UserName, DeviceCode and ClientIP.
     */
    private String LogDate;
    private String LogTime;

    @Override
    public String toString() {
        return "LogSing{" +
                "LogId=" + LogId +
                ", UserId=" + UserId +
                ", UserName='" + UserName + '\'' +
                ", DeviceCode='" + DeviceCode + '\'' +
                ", ClientIP='" + ClientIP + '\'' +
                ", IsRepair=" + IsRepair +
                ", LogDate=" + LogDate +
                ", LogTime=" + LogTime +
                '}';
    }

    public int getLogId() {
        return LogId;
    }

    public void setLogId(int logId) {
        LogId = logId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getDeviceCode() {
        return DeviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        DeviceCode = deviceCode;
    }

    public String getClientIP() {
        return ClientIP;
    }

    public void setClientIP(String clientIP) {
        ClientIP = clientIP;
    }

    public String getLogDate() {
        return LogDate;
    }

    public void setLogDate(String logDate) {
        LogDate = logDate;
    }

    public String getLogTime() {
        return LogTime;
    }

    public void setLogTime(String logTime) {
        LogTime = logTime;
    }

    public int getIsRepair() {
        return IsRepair;
    }

    public void setIsRepair(int isRepair) {
        IsRepair = isRepair;
    }
}
