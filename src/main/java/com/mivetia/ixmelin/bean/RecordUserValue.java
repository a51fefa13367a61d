/*
 * Holds the user profile inside a RecordUser response. It has four int fields for the account ID,
 * user ID, image and rate, and four strings for the names, image format and detail. QueryByIDBean
 * keeps the same keys all as strings, but here the IDs, image and rate are ints that read 0 when
 * never set.
 */
package com.mivetia.ixmelin.bean;

public class RecordUserValue {

    /**
     * AccountID :
     * UserId :
     * UserImage :
     * UserRate :
     * UserName :
     * NickName :
     * UserImageFormat : .jpg
     * UserDetail :
     */
    private int AccountID;
    /**
     * UserImage is an int here. UserImageFormat below holds a separate string.
     */
    private int UserId;
    private int UserImage;
    private int UserRate;
    private String UserName;
    private String NickName;
    /**
     * UserImageFormat keeps its text as given, including the leading dot shown in the sample
     * (.jpg).
     */
    private String UserImageFormat;
    private String UserDetail;

    @Override
    public String toString() {
        // Prints all eight fields. Ints appear unquoted, strings appear in quotes, and null
        // strings print as null.
        return "RecordUser{" +
                "AccountID=" + AccountID +
                ", UserId=" + UserId +
                ", UserImage=" + UserImage +
                ", UserName='" + UserName + '\'' +
                ", UserRate=" + UserRate +
                ", UserImageFormat='" + UserImageFormat + '\'' +
                ", NickName='" + NickName + '\'' +
                ", UserDetail='" + UserDetail + '\'' +
                '}';
    }

    public int getAccountID() {
        return AccountID;
    }

    public void setAccountID( int AccountID ) {
        this.AccountID = AccountID;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId( int UserId ) {
        this.UserId = UserId;
    }

    public int getUserImage() {
        return UserImage;
    }

    public void setUserImage( int UserImage ) {
        this.UserImage = UserImage;
    }

    public int getUserRate() {
        return UserRate;
    }

    public void setUserRate( int UserRate ) {
        this.UserRate = UserRate;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName( String UserName ) {
        this.UserName = UserName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName( String NickName ) {
        this.NickName = NickName;
    }

    public String getUserImageFormat() {
        return UserImageFormat;
    }

    public void setUserImageFormat( String UserImageFormat ) {
        this.UserImageFormat = UserImageFormat;
    }

    public String getUserDetail() {
        return UserDetail;
    }

    public void setUserDetail( String UserDetail ) {
        this.UserDetail = UserDetail;
    }
}
