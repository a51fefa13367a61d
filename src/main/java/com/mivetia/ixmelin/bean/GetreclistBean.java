package com.mivetia.ixmelin.bean;

/**
 * Joins a user's profile (GetreclistInfo), recommendation entry (GetreccommandInfo) and counts
 * (GetrecUserPropertyInfo) with a follow flag into one record. The three parts are independent
 * references set separately, so any of them may be null until its setter runs.
 */
public class GetreclistBean {

    private GetreclistInfo UserInfo;
    private GetreccommandInfo UserRecommandInfo;
    private GetrecUserPropertyInfo UserPropertyInfo;
    private int IsFollow;

    /**
     * Delegates to each part's toString, so the output nests three brace blocks or shows null for
     * parts not yet set.
     */
    @Override
    public String toString() {
        return "GetreclistBean{" +
                "UserInfo=" + UserInfo +
                ", UserRecommandInfo=" + UserRecommandInfo +
                ", UserPropertyInfo=" + UserPropertyInfo +
                ", IsFollow=" + IsFollow +
                '}';
    }

    public GetreclistInfo getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(GetreclistInfo userInfo) {
        UserInfo = userInfo;
    }

    public GetreccommandInfo getUserRecommandInfo() {
        return UserRecommandInfo;
    }

    public void setUserRecommandInfo(GetreccommandInfo userRecommandInfo) {
        UserRecommandInfo = userRecommandInfo;
    }

    public GetrecUserPropertyInfo getUserPropertyInfo() {
        return UserPropertyInfo;
    }

    public void setUserPropertyInfo(GetrecUserPropertyInfo userPropertyInfo) {
        UserPropertyInfo = userPropertyInfo;
    }

    public int getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(int isFollow) {
        IsFollow = isFollow;
    }
}
