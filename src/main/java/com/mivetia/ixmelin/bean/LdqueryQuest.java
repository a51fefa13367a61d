/*
 * Carries an int Bid, an int UserId and a Sign string for one query, and each setter stores its
 * value unchecked.
 */
package com.mivetia.ixmelin.bean;

public class LdqueryQuest {

    private int Bid;
    private int UserId;
    private String Sign;

    /**
     * Prints Bid and UserId only; Sign never appears in the output.
     */
    @Override
    public String toString() {
        return "LdqueryQuest{" +
                "Bid=" + Bid +
                ", UserId=" + UserId +
                '}';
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

    public int getBid() {
        return Bid;
    }

    public void setBid(int bid) {
        Bid = bid;
    }

}
