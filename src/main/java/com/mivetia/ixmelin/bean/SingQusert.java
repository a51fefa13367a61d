/*
 * Holds three ints, Bid, UserId and Channel, and a String Sign, each with a getter and setter.
 */
package com.mivetia.ixmelin.bean;

public class SingQusert {
    /**
     * Labels the Sign field as sing in the output.
     */
    @Override
    public String toString() {
        return "SingQusert{" +
                "Bid=" + Bid +
                ", UserId=" + UserId +
                ", Channel=" + Channel +
                ", sing='" + Sign + '\'' +
                '}';
    }

    /**
     * Bid, UserId and Channel start at 0 until their setters run.
     */
    private int Bid;
    private int UserId;
    private int Channel;
    private String Sign;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public int getChannel() {
        return Channel;
    }

    public void setChannel(int Channel) {
        this.Channel = Channel;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String Sign) {
        this.Sign = Sign;
    }

    public int getBid() {
        return Bid;
    }

    public void setBid(int Bid) {
        this.Bid = Bid;
    }
}
