/*
 * LitePal model for one stored chat message. It holds integer routing, time and kind fields, the
 * message text, and the avatar and name shown with it. The uid and ChatId pair ties each row to a
 * local account and one friend, so rows can be picked out per account and per friend. Fields are
 * read and written only through the getters and setters, and toString prints every field, id
 * included.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

/**
 * 聊天
 */

public class IMNews extends DataSupport {

    /**
     * No setter is defined for id; LitePal sets it when the row is saved, so it stays 0 on an
     * unsaved object.
     */
    private int id;
    private int FromUid;
    private int ToWhere;
    private int ToUids;
    /**
     * Stored as a 32-bit int, so only values up to 2147483647 fit; a millisecond epoch time would
     * overflow here, unlike the long topTime kept in LatelyChatUser.
     */
    private int MsgTime;
    private int MsgPwd;
    private int MsgKind;
    private String Content;
    private String urlFormurl; //头像
    private String formName; //名字

    private int uid; //自己
    private int ChatId; //好友 ID

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return "IMNews{" +
                "id=" + id +
                ", FromUid=" + FromUid +
                ", ToWhere=" + ToWhere +
                ", ToUids=" + ToUids +
                ", MsgTime=" + MsgTime +
                ", MsgPwd=" + MsgPwd +
                ", MsgKind=" + MsgKind +
                ", Content='" + Content + '\'' +
                ", urlFormurl='" + urlFormurl + '\'' +
                ", formName='" + formName + '\'' +
                ", uid=" + uid +
                ", ChatId=" + ChatId +
                '}';
    }

    public int getFromUid() {
        return FromUid;
    }

    public void setFromUid(int fromUid) {
        FromUid = fromUid;
    }

    public int getToWhere() {
        return ToWhere;
    }

    public void setToWhere(int toWhere) {
        ToWhere = toWhere;
    }

    public int getToUids() {
        return ToUids;
    }

    public void setToUids(int toUids) {
        ToUids = toUids;
    }

    public int getMsgTime() {
        return MsgTime;
    }

    public void setMsgTime(int msgTime) {
        MsgTime = msgTime;
    }

    public int getMsgPwd() {
        return MsgPwd;
    }

    public void setMsgPwd(int msgPwd) {
        MsgPwd = msgPwd;
    }

    public int getMsgKind() {
        return MsgKind;
    }

    public void setMsgKind(int msgKind) {
        MsgKind = msgKind;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getUrlFormurl() {
        return urlFormurl;
    }

    public void setUrlFormurl(String urlFormurl) {
        this.urlFormurl = urlFormurl;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getChatId() {
        return ChatId;
    }

    public void setChatId(int chatId) {
        ChatId = chatId;
    }
}
