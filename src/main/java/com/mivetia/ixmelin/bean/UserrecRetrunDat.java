/*
 * Bundles one entry: property info, content info, the author's UserInfoData, an AtType int, a
 * creation time string and attachments. It has plain accessors and a toString that covers only
 * part of the data.
 */
package com.mivetia.ixmelin.bean;

public class UserrecRetrunDat {
    private TwitterPropertyInfoData TwitterPropertyInfo;
    private TwitterContentInfoData TwitterContentInfo;
    private UserInfoData UserInfo;
    /**
     * Plain int with no allowed values checked here; 0 when unset.
     */
    private int AtType;
    /**
     * Kept as text with no parsing or format check.
     */
    private String CreateTime;
    private TwitterAttachMents Attachments;

    @Override
    public String toString() {
        // Prints only the three nested objects through their own toString. AtType, CreateTime and
        // Attachments never appear in the log text.
        return "UserrecRetrunDat{" +
                "TwitterPropertyInfo=" + TwitterPropertyInfo +
                ", TwitterContentInfo=" + TwitterContentInfo +
                ", UserInfo=" + UserInfo +
                '}';
    }

    public TwitterAttachMents getAttachments() {
        return Attachments;
    }

    public void setAttachments(TwitterAttachMents attachments) {
        Attachments = attachments;
    }

    public TwitterPropertyInfoData getTwitterPropertyInfo() {
        return TwitterPropertyInfo;
    }

    public void setTwitterPropertyInfo(TwitterPropertyInfoData twitterPropertyInfo) {
        TwitterPropertyInfo = twitterPropertyInfo;
    }

    public TwitterContentInfoData getTwitterContentInfo() {
        return TwitterContentInfo;
    }

    public void setTwitterContentInfo(TwitterContentInfoData twitterContentInfo) {
        TwitterContentInfo = twitterContentInfo;
    }

    public UserInfoData getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(UserInfoData userInfo) {
        UserInfo = userInfo;
    }

    public int getAtType() {
        return AtType;
    }

    public void setAtType(int atType) {
        AtType = atType;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
