/*
 * Groups one user's record: a numeric ID and name, a nested RedpeopleInfo profile, a nested
 * RedpeoplePropertyInfo with counters, and an int flag set separately from the rest. Getters and
 * setters only store and return references, so the nested objects are shared with whoever set
 * them.
 */
package com.mivetia.ixmelin.bean;

public class RedpeopleData {
    private int UserId;
    private String UserName;
    private RedpeopleInfo UserInfo;
    private RedpeoplePropertyInfo UserPropertyInfo;

    /**
     * Starts at 0, so a record built without calling setIsPlatFriend reads as the 0 case.
     */
    private int IsPlatFriend = 0;//检测是否是注册平台好友，1是 0不是


    @Override
    public String toString() {
        // Nested objects print through their own toString, or as null when unset; IsPlatFriend is
        // not part of the output.
        return "RedpeopleData{" +
                "UserId=" + UserId +
                ", UserName='" + UserName + '\'' +
                ", UserInfo=" + UserInfo +
                ", UserPropertyInfo=" + UserPropertyInfo +
                '}';
    }

    public RedpeoplePropertyInfo getUserPropertyInfo() {
        return UserPropertyInfo;
    }

    public void setUserPropertyInfo(RedpeoplePropertyInfo userPropertyInfo) {
        UserPropertyInfo = userPropertyInfo;
    }

    public int getIsPlatFriend() {
        return IsPlatFriend;
    }

    public void setIsPlatFriend(int isPlatFriend) {
        IsPlatFriend = isPlatFriend;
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

    public RedpeopleInfo getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(RedpeopleInfo userInfo) {
        UserInfo = userInfo;
    }
}
