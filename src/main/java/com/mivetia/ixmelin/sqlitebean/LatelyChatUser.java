/*
 * LitePal model for one entry in the recent private-chat list. It holds a friend's id, name,
 * avatar fields and online flag, plus a message count, the last message text and time, and a pin
 * flag with its pin time. MyId scopes each entry to the local account that owns it. Getters and
 * setters are the only access, and new objects start with newsCont 1 and isTop 0.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

/**
 * 最近私聊用户Bena
 */

public class LatelyChatUser extends DataSupport {

    private int id;
    private int UserId; //朋友ID
    private int MyId; //用户ID
    private String userImage; //朋友头像
    private String UserName; //朋友昵称
    private String Signature; //聊天记录消息
    private int HeadPicId;
    private String HeadPicUrl;
    private int BitData; //是否在线
    /**
     * Defaults to 1, so an entry created for an incoming message already counts that message;
     * reading a saved row replaces this default with the stored value.
     */
    private int newsCont=1;  //聊天消息条数
    private String lastNes; //最后一条消息
    private int msgTime;
    /**
     * Kept as a long while msgTime is an int, so the two times cannot be assumed to share a unit
     * or range.
     */
    private long topTime; //置顶时间
    /**
     * Integer flag rather than boolean; it is 0 on any new object, so entries start unpinned until
     * setIsTop is called.
     */
    private int isTop=0; //是否置顶

    /**
     * Leaves out id, MyId, userImage, topTime and isTop, and wraps the int msgTime in quotes as if
     * it were text.
     */
    @Override
    public String toString() {
        return "LatelyChatUser{" +
                "UserId=" + UserId +
                ", UserName='" + UserName + '\'' +
                ", Signature='" + Signature + '\'' +
                ", HeadPicId=" + HeadPicId +
                ", HeadPicUrl='" + HeadPicUrl + '\'' +
                ", BitData=" + BitData +
                ", newsCont=" + newsCont +
                ", lastNes='" + lastNes + '\'' +
                ", msgTime='" + msgTime + '\'' +
                '}';
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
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

    public String getLastNes() {
        return lastNes;
    }

    public void setLastNes(String lastNes) {
        this.lastNes = lastNes;
    }

    public int getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(int msgTime) {
        this.msgTime = msgTime;
    }

    public int getMyId() {
        return MyId;
    }

    public void setMyId(int myId) {
        MyId = myId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
