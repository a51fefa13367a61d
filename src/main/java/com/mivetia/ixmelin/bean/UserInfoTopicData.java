/*
 * Carries the same profile fields as UserInfoData plus a ban flag and a second image-version
 * field. It is a separate class with no shared base type, so an instance cannot be used where a
 * UserInfoData is expected. Every field is a plain value with no checks.
 */
package com.mivetia.ixmelin.bean;

/*
    话题用户信息
*/
public class UserInfoTopicData {

    /**
     * Separate from UserImageVer below. Each has its own accessor pair (get_userImageVer vs
     * getUserImageVer), and nothing keeps the two in sync.
     */
    private int _userImageVer;
    private int UserId;
    private String UserName;
    private String UserDetails;
    private int UserImage;
    private int UserImageVer;
    private String Avatar;
    private String BigAvatar;
    private int IsVip;
    private int StatusId;
    private int RecType;
    /**
     * An int flag like IsVip, stored without range checks and 0 when unset.
     */
    private int IsBan;

    @Override
    public String toString() {
        // Unlike UserInfoData's toString, this one includes RecType and IsBan. It lists all twelve
        // fields in declaration order, quoting only the strings.
        return "UserInfoTopicData{" +
                "_userImageVer=" + _userImageVer +
                ", UserId=" + UserId +
                ", UserName='" + UserName + '\'' +
                ", UserDetails='" + UserDetails + '\'' +
                ", UserImage=" + UserImage +
                ", UserImageVer=" + UserImageVer +
                ", Avatar='" + Avatar + '\'' +
                ", BigAvatar='" + BigAvatar + '\'' +
                ", IsVip=" + IsVip +
                ", StatusId=" + StatusId +
                ", RecType=" + RecType +
                ", IsBan=" + IsBan +
                '}';
    }

    public int get_userImageVer() {
        return _userImageVer;
    }

    public void set_userImageVer(int _userImageVer) {
        this._userImageVer = _userImageVer;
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

    public int getRecType() {
        return RecType;
    }

    public void setRecType(int recType) {
        RecType = recType;
    }

    public int getIsBan() {
        return IsBan;
    }

    public void setIsBan(int isBan) {
        IsBan = isBan;
    }
}
