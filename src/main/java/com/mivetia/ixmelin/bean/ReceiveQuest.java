/*
 * Holds a quest claim request: a Bid, a user ID, a config ID, a Sign string and a channel, each
 * with plain accessors.
 */
package com.mivetia.ixmelin.bean;

public class ReceiveQuest {

    /**
     * Bid : 1002
     * UserId :
     * ConfigId : 400001
     * Sign :
     */

    private int Bid;
    private int UserId;
    private int ConfigId;
    /**
     * Sign is a string that stays null until set. Nothing in this class computes it.
     */
    private String Sign;

    @Override
    public String toString() {
        return "ReceiveQuest{" +
                "Bid=" + Bid +
                ", UserId=" + UserId +
                ", ConfigId=" + ConfigId +
                ", Sign='" + Sign + '\'' +
                '}';
    }

    /**
     * Channel is declared after toString and is set separately. The sample comment above does not
     * list it.
     */
    private int Channel;

    public int getChannel() {
        return Channel;
    }

    public void setChannel( int channel ) {
        Channel = channel;
    }

    public int getBid() {
        return Bid;
    }

    public void setBid( int Bid ) {
        this.Bid = Bid;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId( int UserId ) {
        this.UserId = UserId;
    }

    public int getConfigId() {
        return ConfigId;
    }

    public void setConfigId( int ConfigId ) {
        this.ConfigId = ConfigId;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign( String Sign ) {
        this.Sign = Sign;
    }
}
