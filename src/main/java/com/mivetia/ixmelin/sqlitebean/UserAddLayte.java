/*
 * LitePal model holding the latest friend request for an account: myId is the owner, nik the
 * prompt text, userName the requester, time when it came, and isNews marks it unseen. The
 * boolean's getter is isNews() while its setter is setIsNews(), so callers must use exactly those
 * names.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

/**
 * 最新的好友请求：每个用户一行。
 */
public class UserAddLayte extends DataSupport {
    private int myId; //用户ID
    private String nik; //提示文字
    private String userName; //请求者用户名
    private long time; //请求时间
    private boolean isNews; //是否有新的请求

    public int getMyId() {
        return myId;
    }

    public void setMyId(int myId) {
        this.myId = myId;
    }

    public String getNik() {
        return nik;
    }

    public void setNik(String nik) {
        this.nik = nik;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isNews() {
        return isNews;
    }

    public void setIsNews(boolean isNews) {
        this.isNews = isNews;
    }
}
