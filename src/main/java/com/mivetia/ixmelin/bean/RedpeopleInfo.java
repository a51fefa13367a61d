/*
 * Holds one user's profile as plain fields: ID, name, details text, two avatar strings, and the
 * int fields IsVip and StatusId. Each field has a getter and setter that store the value
 * unchanged; ints default to 0 and strings to null until set.
 */
package com.mivetia.ixmelin.bean;

public class RedpeopleInfo {
    private int UserId;
    private String UserName;
    private String UserDetails;
    private String Avatar;
    private String BigAvatar;
    /**
     * Kept as an int, not a boolean; nothing here restricts its range, so any value set is
     * returned as is.
     */
    private int IsVip;
    private int StatusId;
    @Override
    public String toString() {
        // Lists all seven fields; a null string appears as 'null' inside the quotes, the same as
        // the literal text null would.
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
