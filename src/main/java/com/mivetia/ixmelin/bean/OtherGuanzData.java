/*
 * Has the same shape as OtherFansData but holds OtherGuanzUserInfo entries: a list of them plus a
 * long Time, each kept exactly as its setter received it.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class OtherGuanzData {

    /**
     * Time defaults to 0 and the list defaults to null, so code that iterates
     * getUserFollowForClientInfo must handle null.
     */
    private long Time;
    private List<OtherGuanzUserInfo> UserFollowForClientInfo;

    @Override
    public String toString() {
        return "OtherGuanzData{" +
                "UserFollowForClientInfo=" + UserFollowForClientInfo +
                ", Time=" + Time +
                '}';
    }

    public List<OtherGuanzUserInfo> getUserFollowForClientInfo() {
        return UserFollowForClientInfo;
    }

    public void setUserFollowForClientInfo(List<OtherGuanzUserInfo> UserFollowForClientInfo) {
        this.UserFollowForClientInfo = UserFollowForClientInfo;
    }

    public long getTime() {
        return Time;
    }

    public void setTime(long Time) {
        this.Time = Time;
    }
}
