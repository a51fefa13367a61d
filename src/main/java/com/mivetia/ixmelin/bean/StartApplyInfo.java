/*
 * Holds an int user id, an int apply status and a String creation time, each with a getter and
 * setter.
 */
package com.mivetia.ixmelin.bean;

public class StartApplyInfo {
    @Override
    public String toString() {
        // CreateTime is printed without surrounding quotes, unlike the String fields in the other
        // classes here.
        return "StartApplyInfo{" +
                "UserId=" + UserId +
                ", ApplyStatus=" + ApplyStatus +
                ", CreateTime=" + CreateTime +
                '}';
    }

    private int UserId;
    /**
     * ApplyStatus starts at 0 and accepts any int.
     */
    private int ApplyStatus;
    /**
     * CreateTime is kept as text; nothing here parses it.
     */
    private String CreateTime;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public int getApplyStatus() {
        return ApplyStatus;
    }

    public void setApplyStatus(int ApplyStatus) {
        this.ApplyStatus = ApplyStatus;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
