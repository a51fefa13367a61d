/*
 * Holds one deposit log entry: a channel name and code, a quantity, a time, a user ID and a pay
 * type, each with plain accessors. The numeric fields read 0 when never set, and the two strings
 * stay null.
 */
package com.mivetia.ixmelin.bean;

public class QueryDepositLogsInfo {

    private String ChannelName;
    private String DepositChannel;
    private int DepositQty;
    /**
     * DepositTime is a long, so values beyond the int range fit. This class sets no unit for it.
     */
    private long DepositTime;
    private int UserId;

    @Override
    public String toString() {
        return "QueryDepositLogsInfo{" +
                "ChannelName='" + ChannelName + '\'' +
                ", DepositChannel='" + DepositChannel + '\'' +
                ", DepositQty=" + DepositQty +
                ", DepositTime=" + DepositTime +
                ", UserId=" + UserId +
                ", paytype=" + paytype +
                '}';
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName( String channelName ) {
        ChannelName = channelName;
    }

    public String getDepositChannel() {
        return DepositChannel;
    }

    public void setDepositChannel( String depositChannel ) {
        DepositChannel = depositChannel;
    }

    public int getDepositQty() {
        return DepositQty;
    }

    public void setDepositQty( int depositQty ) {
        DepositQty = depositQty;
    }

    public long getDepositTime() {
        return DepositTime;
    }

    public void setDepositTime( long depositTime ) {
        DepositTime = depositTime;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId( int userId ) {
        UserId = userId;
    }

    /**
     * paytype is declared after the accessors but is an ordinary field. toString includes it, and
     * it reads 0 until set.
     */
    private int paytype;

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype( int paytype ) {
        this.paytype = paytype;
    }
}
