/*
 * Mutable holder for a submitted problem report. It carries four Long category ids (ServerType,
 * ServerContents, gametypes, rooms), the report text (problemTitle, problemDesc), contact details,
 * the submitter's SsoUserName, SsoUserId and IP, and up to three image strings. Each field has its
 * own getter and setter that store and return it as given.
 */
package com.mivetia.ixmelin.bean;

public class ProblemQust {

    /**
     * These four are boxed Long, so unlike SsoUserId they default to null, and unboxing an unset
     * getter's result into a long throws NullPointerException.
     */
    private Long ServerType;
    private Long ServerContents;
    private Long gametypes;
    private Long rooms;
    private String problemDesc;
    /**
     * The leading underscore carries into the accessor names, giving get_relativePhone and
     * set_relativeMail rather than getRelativePhone.
     */
    private String _relativePhone;
    private String _relativeMail;
    private String problemTitle;
    private String SsoUserName;
    /**
     * A primitive int, so it reads 0 when never set, while SsoUserName and IP read null.
     */
    private int SsoUserId;
    private String IP;
    /**
     * Three separate slots rather than a list, so a report with one image leaves img2 and img3
     * null.
     */
    private String img1;
    private String img2;
    private String img3;

    @Override
    public String toString() {
        // Prints all fourteen fields in declaration order. SsoUserId is wrapped in single quotes
        // even though it is an int, and null Long and String fields print as null, for example
        // rooms=null.
        return "ProblemQust{" +
                "ServerType=" + ServerType +
                ", ServerContents=" + ServerContents +
                ", gametypes=" + gametypes +
                ", rooms=" + rooms +
                ", problemDesc='" + problemDesc + '\'' +
                ", _relativePhone='" + _relativePhone + '\'' +
                ", _relativeMail='" + _relativeMail + '\'' +
                ", problemTitle='" + problemTitle + '\'' +
                ", SsoUserName='" + SsoUserName + '\'' +
                ", SsoUserId='" + SsoUserId + '\'' +
                ", IP='" + IP + '\'' +
                ", img1='" + img1 + '\'' +
                ", img2='" + img2 + '\'' +
                ", img3='" + img3 + '\'' +
                '}';
    }

    public Long getServerType() {
        return ServerType;
    }

    public void setServerType(Long ServerType) {
        this.ServerType = ServerType;
    }

    public Long getServerContents() {
        return ServerContents;
    }

    public void setServerContents(Long ServerContents) {
        this.ServerContents = ServerContents;
    }

    public Long getGametypes() {
        return gametypes;
    }

    public void setGametypes(Long gametypes) {
        this.gametypes = gametypes;
    }

    public Long getRooms() {
        return rooms;
    }

    public void setRooms(Long rooms) {
        this.rooms = rooms;
    }

    public String getProblemDesc() {
        return problemDesc;
    }

    public void setProblemDesc(String problemDesc) {
        this.problemDesc = problemDesc;
    }

    public String get_relativePhone() {
        return _relativePhone;
    }

    public void set_relativePhone(String _relativePhone) {
        this._relativePhone = _relativePhone;
    }

    public String getProblemTitle() {
        return problemTitle;
    }

    public void setProblemTitle(String problemTitle) {
        this.problemTitle = problemTitle;
    }

    public String get_relativeMail() {
        return _relativeMail;
    }

    public void set_relativeMail(String _relativeMail) {
        this._relativeMail = _relativeMail;
    }

    public String getSsoUserName() {
        return SsoUserName;
    }

    public void setSsoUserName(String SsoUserName) {
        this.SsoUserName = SsoUserName;
    }

    public int getSsoUserId() {
        return SsoUserId;
    }

    public void setSsoUserId(int SsoUserId) {
        this.SsoUserId = SsoUserId;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }
}
