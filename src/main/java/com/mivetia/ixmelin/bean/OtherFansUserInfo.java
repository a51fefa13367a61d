/*
 * Groups one fan entry: UserFanInfoData, the two int flags IsFans and IsFollow, and the user's
 * UserInfoData and UserPropertyInfoData. Each part is read and written through accessors that
 * store and return values without checks.
 */
package com.mivetia.ixmelin.bean;

public class OtherFansUserInfo {

    /**
     * Only setUserFollowInfo writes this field; there is no setUserFanInfo.
     */
    private UserFanInfoData UserFanInfo;
    private int IsFans;
    private int IsFollow;
    private UserInfoData UserInfo;
    private UserPropertyInfoData UserPropertyInfo;

    @Override
    public String toString() {
        // Labels UserFanInfo as UserFollowInfo in its output, the same label OtherGuanzUserInfo
        // uses for its first field.
        return "OtherFansUserInfo{" +
                "UserFollowInfo=" + UserFanInfo +
                ", IsFans=" + IsFans +
                ", IsFollow=" + IsFollow +
                ", UserInfo=" + UserInfo +
                ", UserPropertyInfo=" + UserPropertyInfo +
                '}';
    }

    public UserFanInfoData getUserFanInfo() {
        return UserFanInfo;
    }

    public void setUserFollowInfo(UserFanInfoData UserFanInfo) {
        this.UserFanInfo = UserFanInfo;
    }

    public int getIsFans() {
        return IsFans;
    }

    public void setIsFans(int IsFans) {
        this.IsFans = IsFans;
    }

    public UserInfoData getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(UserInfoData UserInfo) {
        this.UserInfo = UserInfo;
    }

    public UserPropertyInfoData getUserPropertyInfo() {
        return UserPropertyInfo;
    }

    public void setUserPropertyInfo(UserPropertyInfoData UserPropertyInfo) {
        this.UserPropertyInfo = UserPropertyInfo;
    }

    public int getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(int IsFollow) {
        this.IsFollow = IsFollow;
    }
}
