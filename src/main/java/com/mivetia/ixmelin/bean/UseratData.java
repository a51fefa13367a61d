/*
 * Wraps a long Time value with a list of TwitterTetrunData entries.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

/*
 @ 话题数据
 */
public class UseratData {
    private long Time;
    /**
     * Stored as Data but exposed as getTwitterAts/setTwitterAts, and toString labels it
     * TwitterAts. The setter keeps the caller's list reference.
     */
    private List<TwitterTetrunData> Data;
    @Override
    public String toString() {
        return "UseratData{" +
                "Time=" + Time +
                ", TwitterAts=" + Data +
                '}';
    }

    public long getTime() {
        return Time;
    }

    public void setTime(long time) {
        Time = time;
    }

    public List<TwitterTetrunData> getTwitterAts() {
        return Data;
    }

    public void setTwitterAts(List<TwitterTetrunData> twitterAts) {
        Data = twitterAts;
    }
}
