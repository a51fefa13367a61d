/*
 * Carries the fields of one request, an int Bid and an int UserId, a user name, an IsExtra flag
 * and a Sign string, as a mutable bean with unchecked setters.
 */
package com.mivetia.ixmelin.bean;

public class LdluckdrawQuest {

    private int Bid;
    private int UserId;
    private String UserName;
    /**
     * IsExtra is a primitive boolean, so it reads false until set.
     */
    private boolean IsExtra;
    private String Sign;

    @Override
    public String toString() {
        return "LdluckdrawQuest{" +
                "Bid=" + Bid +
                ", UserId=" + UserId +
                ", UserName='" + UserName + '\'' +
                ", IsExtra=" + IsExtra +
                ", Sign='" + Sign + '\'' +
                '}';
    }

    public int getBid() {
        return Bid;
    }

    public void setBid(int bid) {
        Bid = bid;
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

    /**
     * Boolean getter in is-prefix form; both it and setIsExtra work on the IsExtra field.
     */
    public boolean isExtra() {
        return IsExtra;
    }

    public void setIsExtra(boolean isExtra) {
        IsExtra = isExtra;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }
}
