/*
 * Describes one recommendation entry and serves as the UserRecommandInfo part of GetreclistBean.
 * CreateTime is kept as a String, so no date parsing or format check happens here, and RecType is
 * an int whose values this class does not interpret.
 */
package com.mivetia.ixmelin.bean;

public class GetreccommandInfo {

    private int RecId;
    private int UserId;
    private String Avatar;
    private String RecDesc;
    private int RecType;
    private String CreateTime;

    /**
     * String fields are wrapped in single quotes, so a null prints as 'null' and an empty string
     * as ''.
     */
    @Override
    public String toString() {
        return "GetreccommandInfo{" +
                "RecId=" + RecId +
                ", UserId=" + UserId +
                ", Avatar='" + Avatar + '\'' +
                ", RecDesc='" + RecDesc + '\'' +
                ", RecType=" + RecType +
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }

    public int getRecId() {
        return RecId;
    }

    public void setRecId(int recId) {
        RecId = recId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getRecDesc() {
        return RecDesc;
    }

    public void setRecDesc(String recDesc) {
        RecDesc = recDesc;
    }

    public int getRecType() {
        return RecType;
    }

    public void setRecType(int recType) {
        RecType = recType;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
