/*
 * Holds one user's record summary, mixing int counters, two double rates and a Long id, as a
 * mutable bean whose setters store each value unchecked and whose getters return it. Nothing here
 * computes shenglv or diaoxianlv from win and Lost, so they agree only if the caller sets them
 * that way.
 */
package com.mivetia.ixmelin.bean;

public class JunRecoredBean {

    /**
     * UserID is a boxed Long and is null until set, while every other numeric field starts at 0 or
     * 0.0.
     */
    private Long UserID;
    private String UserName;
    private int win;
    private int lv;
    private int Lost;
    /**
     * Both rates are doubles stored as given, with no range check, so a stored 0.6 and a stored 60
     * are treated alike by this class.
     */
    private double shenglv;
    private double diaoxianlv;
    private int mvp;
    private int bing;
    private int jun;
    private int hun;
    private int mu;
    private int sha;

    /**
     * Prints lv before win, unlike the declaration order, and leaves every number unquoted while
     * UserName is quoted.
     */
    @Override
    public String toString() {
        return "JunRecoredBean{" +
                "UserID=" + UserID +
                ", UserName='" + UserName + '\'' +
                ", lv=" + lv +
                ", win=" + win +
                ", Lost=" + Lost +
                ", shenglv=" + shenglv +
                ", diaoxianlv=" + diaoxianlv +
                ", mvp=" + mvp +
                ", bing=" + bing +
                ", jun=" + jun +
                ", hun=" + hun +
                ", mu=" + mu +
                ", sha=" + sha +
                '}';
    }

    public Long getUserID() {
        return UserID;
    }

    public void setUserID(Long userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getLost() {
        return Lost;
    }

    public void setLost(int lost) {
        Lost = lost;
    }

    public double getShenglv() {
        return shenglv;
    }

    public void setShenglv(double shenglv) {
        this.shenglv = shenglv;
    }

    public double getDiaoxianlv() {
        return diaoxianlv;
    }

    public void setDiaoxianlv(double diaoxianlv) {
        this.diaoxianlv = diaoxianlv;
    }

    public int getMvp() {
        return mvp;
    }

    public void setMvp(int mvp) {
        this.mvp = mvp;
    }

    public int getBing() {
        return bing;
    }

    public void setBing(int bing) {
        this.bing = bing;
    }

    public int getJun() {
        return jun;
    }

    public void setJun(int jun) {
        this.jun = jun;
    }

    public int getHun() {
        return hun;
    }

    public void setHun(int hun) {
        this.hun = hun;
    }

    public int getMu() {
        return mu;
    }

    public void setMu(int mu) {
        this.mu = mu;
    }

    public int getSha() {
        return sha;
    }

    public void setSha(int sha) {
        this.sha = sha;
    }
}
