/*
 * Data for one user's profile view: a long FlowerCount, the user's UserPropertyInfoData and
 * UserInfoData, and an int IsFollow flag, each set and read through plain accessors.
 */
package com.mivetia.ixmelin.bean;

public class OtherIndexUserData {

    /**
     * Defaults to 0 and is absent from toString, so getFlowerCount is the only way to see it.
     */
    private long FlowerCount;
    private UserPropertyInfoData UserPropertyInfo;
    private UserInfoData UserInfo;
    private int IsFollow;

    @Override
    public String toString() {
        // Prints UserPropertyInfo, UserInfo and IsFollow only.
        return "OtherIndexUserData{" +
                "UserPropertyInfo=" + UserPropertyInfo +
                ", UserInfo=" + UserInfo +
                ", IsFollow=" + IsFollow +
                '}';
    }

    public UserPropertyInfoData getUserPropertyInfo() {
        return UserPropertyInfo;
    }

    public void setUserPropertyInfo(UserPropertyInfoData UserPropertyInfo) {
        this.UserPropertyInfo = UserPropertyInfo;
    }

    public long getFlowerCount() {
        return FlowerCount;
    }

    public void setFlowerCount(long FlowerCount) {
        this.FlowerCount = FlowerCount;
    }

    public int getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(int IsFollow) {
        this.IsFollow = IsFollow;
    }

    public UserInfoData getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(UserInfoData UserInfo) {
        this.UserInfo = UserInfo;
    }
}
