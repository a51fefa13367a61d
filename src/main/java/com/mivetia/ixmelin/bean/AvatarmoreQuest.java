/*
 * Carries an int Bid and an int UserId together with a Sign string, each read and written through
 * a getter and setter.
 */
package com.mivetia.ixmelin.bean;

public class AvatarmoreQuest {
    private int Bid;
    private int UserId;
    /**
     * Null until set, and toString prints it unquoted, so a missing sign shows as the bare word
     * null.
     */
    private String Sign;

    @Override
    public String toString() {
        return "AvatarmoreQuest{" +
                "Bid=" + Bid +
                ", Sign=" + Sign +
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
