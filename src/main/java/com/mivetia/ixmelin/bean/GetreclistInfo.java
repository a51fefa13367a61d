package com.mivetia.ixmelin.bean;

/**
 * Carries a user's id, name, details, two avatar strings, an int VIP flag and a status id, and
 * serves as the UserInfo part of GetreclistBean. IsVip, Avatar and StatusId are declared after
 * toString; Java fields are visible throughout the class, so their position does not affect
 * toString or the accessors.
 */
public class GetreclistInfo {

    private int UserId;
    private String UserName;
    private String UserDetails;
    private String BigAvatar;

    /**
     * The printed label is RedpeopleInfo, not the class name, so log output from this class must
     * be searched for by that text.
     */
    @Override
    public String toString() {
        return "RedpeopleInfo{" +
                "UserId=" + UserId +
                ", UserName='" + UserName + '\'' +
                ", UserDetails='" + UserDetails + '\'' +
                ", Avatar='" + Avatar + '\'' +
                ", BigAvatar='" + BigAvatar + '\'' +
                ", IsVip=" + IsVip +
                ", StatusId=" + StatusId +
                '}';
    }

    private int IsVip;
    private String Avatar;

    private int StatusId;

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

    public String getUserDetails() {
        return UserDetails;
    }

    public void setUserDetails(String userDetails) {
        UserDetails = userDetails;
    }

    public String getBigAvatar() {
        return BigAvatar;
    }

    public void setBigAvatar(String bigAvatar) {
        BigAvatar = bigAvatar;
    }

    public int getIsVip() {
        return IsVip;
    }

    public void setIsVip(int isVip) {
        IsVip = isVip;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public int getStatusId() {
        return StatusId;
    }

    public void setStatusId(int statusId) {
        StatusId = statusId;
    }
}
