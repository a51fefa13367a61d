/*
 * Mutable bean for one user's profile: name, signature, id, head picture id and URL, an int named
 * BitData and a news count. It has plain accessors and a toString for debugging.
 */
package com.mivetia.ixmelin.YYSocial;

public class UsersInfo {

    private int newsCont;
    private String UserName;
    private String Signature;
    private long UserId;
    private int HeadPicId;
    private String HeadPicUrl;
    private int BitData;

    @Override
    public String toString() {
        // Prints every field except newsCont, so the count never appears in this output. Unset
        // strings print inside their quotes, e.g. an unset UserName gives UserName='null'.
        return "UsersInfo{" +
                "UserId=" + UserId +
                ", UserName='" + UserName + '\'' +
                ", Signature='" + Signature + '\'' +
                ", HeadPicId=" + HeadPicId +
                ", HeadPicUrl='" + HeadPicUrl + '\'' +
                ", BitData=" + BitData +
                '}';
    }

    public int getNewsCont() {
        return newsCont;
    }

    public void setNewsCont(int newsCont) {
        this.newsCont = newsCont;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public int getHeadPicId() {
        return HeadPicId;
    }

    public void setHeadPicId(int headPicId) {
        HeadPicId = headPicId;
    }

    public String getHeadPicUrl() {
        return HeadPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        HeadPicUrl = headPicUrl;
    }

    public int getBitData() {
        return BitData;
    }

    public void setBitData(int bitData) {
        BitData = bitData;
    }
}
