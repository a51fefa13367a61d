/*
 * Holds one friend request: the applicant's numeric id, nickname and avatar address, plus the
 * request text, each read and written through plain accessors.
 */
package com.mivetia.ixmelin.bean;

/**
 * 好友申请
 */
public class FriendsApplyData {
    /**
     * An int, so an unset id reads 0.
     */
    private int uid; //申请人ID
    private String userName; //申请人昵称
    private String content; //申请内容
    private String userUrl; //申请人头像地址

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }
}
