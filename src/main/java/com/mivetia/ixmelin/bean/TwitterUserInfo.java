/*
 * Holds one user's profile fields: id, name, details, avatar, IsVip, StatusId, RecType, UserImage
 * and UserImageVer. TwitterTetrunData keeps one of these as its UserInfo. Every field is private,
 * with a plain getter and setter that store values as given.
 */
package com.mivetia.ixmelin.bean;

public class TwitterUserInfo {
    private int UserId;
    private String UserName;
    private String UserDetails;
    private String Avatar;
    private int IsVip;
    private int StatusId;
    private int RecType;

    /**
     * Prints id, name, details, avatar, IsVip, UserImage and UserImageVer; StatusId and RecType
     * are left out of the output.
     */
    @Override
    public String toString() {
        return "TwitterUserInfo{" +
                "UserId=" + UserId +
                ", UserName='" + UserName + '\'' +
                ", UserDetails='" + UserDetails + '\'' +
                ", Avatar='" + Avatar + '\'' +
                ", IsVip=" + IsVip +
                ", UserImage=" + UserImage +
                ", UserImageVer=" + UserImageVer +
                '}';
    }

    public int getStatusId() {
        return StatusId;
    }

    public void setStatusId(int statusId) {
        StatusId = statusId;
    }

    public int getRecType() {
        return RecType;
    }

    public void setRecType(int recType) {
        RecType = recType;
    }

    public int getUserImage() {
        return UserImage;
    }

    public void setUserImage(int userImage) {
        UserImage = userImage;
    }

    public int getUserImageVer() {
        return UserImageVer;
    }

    public void setUserImageVer(int userImageVer) {
        UserImageVer = userImageVer;
    }

    /**
     * Declared after the accessors and toString that use them, which Java allows since field order
     * inside a class does not affect access; both start at 0.
     */
    private int UserImage;
    private int UserImageVer;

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

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public int getIsVip() {
        return IsVip;
    }

    public void setIsVip(int isVip) {
        IsVip = isVip;
    }
}
