/*
 * Chat-list user record that extends LitePal's DataSupport, so instances can be saved to and
 * queried from the local SQLite database through the inherited methods, with the fields stored as
 * columns. It holds a user's name, signature, image path, avatar id and url, an unread count and a
 * pinyin name. Beyond what LitePal inherits, it only has accessors and a toString.
 */
package com.mivetia.ixmelin.bean;

import org.litepal.crud.DataSupport;

/*
 用户信息
 */
public class UserInfoChat extends DataSupport {

    /**
     * LitePal treats a field named id as the row's primary key. setId takes an int, so only values
     * within int range can be assigned through it.
     */
    private long id;
    /**
     * Held as an int while UserId below is a long, so the two ids have different widths.
     */
    private int MyuserId;
    private long UserId;
    private String UserName;
    private String Signature;
    private String userImg;



    //头像id
    private int HeadPicId;
    //头像地址
    private String HeadPicUrl;
    private int BitData;
    //未读消息数
    private int newsCont;
    private String PyUserName;

    @Override
    public String toString() {
        // Leaves out id, MyuserId and userImg, so these never show in logs. PyUserName is printed
        // without the quotes the other strings get.
        return "UserInfoChat{" +
                "UserId=" + UserId +
                ", UserName='" + UserName + '\'' +
                ", Signature='" + Signature + '\'' +
                ", HeadPicId=" + HeadPicId +
                ", HeadPicUrl='" + HeadPicUrl + '\'' +
                ", BitData=" + BitData +
                ", newsCont=" + newsCont +
                ", PyUserName=" + PyUserName +
                '}';
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public long getId() { return id; }

    /**
     * An int argument is widened into the long field, while getId returns the full long.
     */
    public void setId(int id) { this.id = id; }

    public int getMyuserId() {
        return MyuserId;
    }

    public void setMyuserId(int myuserId) {
        MyuserId = myuserId;
    }
    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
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

    public int getNewsCont() {
        return newsCont;
    }

    public void setNewsCont(int newsCont) {
        this.newsCont = newsCont;
    }

    public String getPyUserName() {
        return PyUserName;
    }

    public void setPyUserName(String pyUserName) {
        PyUserName = pyUserName;
    }
}
