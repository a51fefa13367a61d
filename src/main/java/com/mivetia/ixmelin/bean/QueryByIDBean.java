/*
 * Holds a user profile looked up by ID as eight string fields. Each field has a plain getter and
 * setter with no checks, so any field stays null until it is set. The field names start with a
 * capital letter and keep the case of the keys in the sample comment above the fields.
 */
package com.mivetia.ixmelin.bean;

public class QueryByIDBean {
    /**
     * AccountID :
     * UserId :
     * UserImage :
     * UserDetail
     * UserName : 虚拟头像
     * UserRate :
     */
    private String AccountID;
    private String UserId;
    private String UserImage;
    private String UserDetail;
    /**
     * NickName and UserImageFormat are not listed in the sample comment above, but they are
     * stored, set and printed the same way as the other fields.
     */
    private String NickName;
    private String UserImageFormat;
    private String UserRate;
    private String UserName;

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID( String accountID ) {
        AccountID = accountID;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId( String userId ) {
        UserId = userId;
    }

    public String getUserImage() {
        return UserImage;
    }

    public void setUserImage( String userImage ) {
        UserImage = userImage;
    }

    public String getUserDetail() {
        return UserDetail;
    }

    public void setUserDetail( String userDetail ) {
        UserDetail = userDetail;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName( String nickName ) {
        NickName = nickName;
    }

    public String getUserImageFormat() {
        return UserImageFormat;
    }

    public void setUserImageFormat( String userImageFormat ) {
        UserImageFormat = userImageFormat;
    }

    public String getUserRate() {
        return UserRate;
    }

    public void setUserRate( String userRate ) {
        UserRate = userRate;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName( String userName ) {
        UserName = userName;
    }

    @Override
    public String toString() {
        // Builds a debug string of all eight fields in an order different from their declaration
        // order. A null field prints as the text null inside the quotes.
        return "QueryByIDRetrun{" +
                "AccountID='" + AccountID + '\'' +
                ", UserId='" + UserId + '\'' +
                ", UserImage='" + UserImage + '\'' +
                ", UserName='" + UserName + '\'' +
                ", UserRate='" + UserRate + '\'' +
                ", UserImageFormat='" + UserImageFormat + '\'' +
                ", NickName='" + NickName + '\'' +
                ", UserDetail='" + UserDetail + '\'' +
                '}';
    }
}
