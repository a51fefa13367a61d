/*
 * Mutable record of one message: six int fields (FromUid, ToWhere, ToUids, MsgTime, MsgPwd,
 * MsgKind) and four strings (Content, formName, urlFormurl, userImage), each paired with a plain
 * getter and setter. Nothing validates or links the fields, so callers fill and read each one on
 * its own.
 */
package com.mivetia.ixmelin.bean;

public class News {

    /**
     * The int fields default to 0 until set, and setters store any value as given, with no range
     * or sign check.
     */
    private int FromUid;
    private int ToWhere;
    private int ToUids;
    private int MsgTime;
    private int MsgPwd;
    private int MsgKind;
    private String Content;
    /**
     * formName, urlFormurl and userImage use lower-case names, unlike the other fields, and none
     * of the three appears in toString.
     */
    private String formName;
    private String urlFormurl;
    private String userImage;

    @Override
    public String toString() {
        // Prints only the six int fields and Content, so two News values that differ only in
        // formName, urlFormurl or userImage print the same text.
        return "News{" +
                "FromUid=" + FromUid +
                ", ToWhere=" + ToWhere +
                ", ToUids=" + ToUids +
                ", MsgTime=" + MsgTime +
                ", MsgPwd=" + MsgPwd +
                ", MsgKind=" + MsgKind +
                ", Content='" + Content + '\'' +
                '}';
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getUrlFormurl() {
        return urlFormurl;
    }

    public String getUserImage(){
        return userImage;
    };

    public void setUserImage(String userImage){
        this.userImage = userImage;
    };

    public void setUrlFormurl(String urlFormurl) {
        this.urlFormurl = urlFormurl;
    }

    public int getMsgTime() {
        return MsgTime;
    }

    public void setMsgTime(int MsgTime) {
        this.MsgTime = MsgTime;
    }

    public int getToWhere() {
        return ToWhere;
    }

    public void setToWhere(int ToWhere) {
        this.ToWhere = ToWhere;
    }

    public int getToUids() {
        return ToUids;
    }

    public void setToUids(int ToUids) {
        this.ToUids = ToUids;
    }

    public int getFromUid() {
        return FromUid;
    }

    public void setFromUid(int FromUid) {
        this.FromUid = FromUid;
    }

    public int getMsgPwd() {
        return MsgPwd;
    }

    public void setMsgPwd(int MsgPwd) {
        this.MsgPwd = MsgPwd;
    }

    public int getMsgKind() {
        return MsgKind;
    }

    public void setMsgKind(int MsgKind) {
        this.MsgKind = MsgKind;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }
}
