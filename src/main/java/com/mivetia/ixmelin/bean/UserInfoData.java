/*
 * Plain holder for a user's profile: id, name, details text, two avatar strings, VIP and status
 * values as ints, and an image number and version. There is no validation, so unset ints read 0
 * and unset strings read null.
 */
package com.mivetia.ixmelin.bean;

/*
  用户信息
*/
public class UserInfoData {

    private int UserId;
    private String UserName;
    private String UserDetails;
    private String Avatar;
    private String BigAvatar;
    /**
     * Stored as an int, not a boolean, and accepted exactly as given.
     */
    private int IsVip;
    private int StatusId;
    private int UserImage;
    private int UserImageVer;
    /**
     * Has a getter and setter but is left out of toString, so a logged instance never shows it.
     */
    private int RecType;

    @Override
    public String toString() {
        // Each string is wrapped in single quotes, so a missing name logs as UserName='null'
        // instead of being dropped.
        return "UserInfoData{" +
                "UserId=" + UserId +
                ", UserName='" + UserName + '\'' +
                ", UserDetails='" + UserDetails + '\'' +
                ", Avatar='" + Avatar + '\'' +
                ", BigAvatar='" + BigAvatar + '\'' +
                ", IsVip=" + IsVip +
                ", StatusId=" + StatusId +
                ", UserImage=" + UserImage +
                ", UserImageVer=" + UserImageVer +
                '}';
    }

    public int getRecType() {
        return RecType;
    }

    public void setRecType(int recType) {
        RecType = recType;
    }

    public int getUserImageVer() {
        return UserImageVer;
    }

    public void setUserImageVer(int userImageVer) {
        UserImageVer = userImageVer;
    }

    public int getUserImage() {
        return UserImage;
    }

    public void setUserImage(int userImage) {
        UserImage = userImage;
    }

    public int getUserId() {

        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserDetails() {
        return UserDetails;
    }

    public void setUserDetails(String userDetails) {
        UserDetails = userDetails;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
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

    public int getStatusId() {
        return StatusId;
    }

    public void setStatusId(int statusId) {
        StatusId = statusId;
    }
}
