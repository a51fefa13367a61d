/*
 * Describes one user through an image number and image version, a user id, a name and details,
 * avatar and big avatar strings, a VIP value and a status id. Each field has a plain getter and
 * setter that store the value unchanged. The int fields default to 0 and the strings to null until
 * they are set.
 */
package com.mivetia.ixmelin.bean;

public class CommemtUserInfo {
    /**
     * An int kept separately from the Avatar and BigAvatar strings, and nothing in this class
     * relates the image number to either string.
     */
    private int UserImage;
    private int UserImageVer;
    private int UserId;
    private String UserName;
    private String  UserDetails;
    private String Avatar;
    /**
     * Stored as an int rather than a boolean, so callers compare it with a number; it is 0 when
     * never set.
     */
    private int IsVip;
    private String   BigAvatar;
    private int StatusId;

    @Override
    public String toString() {
        return "CommemtUserInfo{" +
                "UserId=" + UserId +
                ", UserName='" + UserName + '\'' +
                ", UserDetails='" + UserDetails + '\'' +
                ", Avatar='" + Avatar + '\'' +
                ", BigAvatar='" + BigAvatar + '\'' +
                ", IsVip=" + IsVip +
                '}';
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

    public String getBigAvatar() {
        return BigAvatar;
    }

    public void setBigAvatar(String bigAvatar) {
        BigAvatar = bigAvatar;
    }

    public int getStatusId() {
        return StatusId;
    }

    public void setStatusId(int statusId) {
        StatusId = statusId;
    }
}
