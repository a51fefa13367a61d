/*
 * Carries an int Bid, an int UserId and a Sign string for one request, with a setter that stores
 * each value unchecked.
 */
package com.mivetia.ixmelin.bean;

public class LdqueryawardtodayQuest {

    private int Bid;
    private int UserId;
    private String Sign;

    /**
     * Prints Bid and UserId only and leaves Sign out.
     */
    @Override
    public String toString() {
        return "LdqueryawardtodayQuest{" +
                "Bid=" + Bid +
                ", UserId=" + UserId +
                '}';
    }

    public int getBid() {
        return Bid;
    }

    public void setBid(int bid) {
        Bid = bid;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
