/*
 * Wraps one page of fan entries: a list of OtherFansUserInfo and a long Time. Both are stored by
 * reference exactly as their setters receive them.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class OtherFansData {

    private long Time;
    private List<OtherFansUserInfo> UserFanForClientInfo;

    @Override
    public String toString() {
        // Appends the list's own toString, so each OtherFansUserInfo is printed in turn, and a
        // null list prints as null.
        return "OtherFansData{" +
                "UserFanForClientInfo=" + UserFanForClientInfo +
                ", Time=" + Time +
                '}';
    }

    public List<OtherFansUserInfo> getUserFanForClientInfo() {
        return UserFanForClientInfo;
    }

    public void setUserFanForClientInfo(List<OtherFansUserInfo> UserFanForClientInfo) {
        this.UserFanForClientInfo = UserFanForClientInfo;
    }

    public long getTime() {
        return Time;
    }

    public void setTime(long Time) {
        this.Time = Time;
    }
}
