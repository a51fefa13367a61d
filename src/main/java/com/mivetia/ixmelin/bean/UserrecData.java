/*
 * Wraps a long Time value with a list of UserrecRetrunDat entries.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class UserrecData {
    private long Time;
    /**
     * Same shape as UseratData but typed to UserrecRetrunDat. Here the field itself is named
     * TwitterAts, matching its accessors.
     */
    private List<UserrecRetrunDat> TwitterAts;

    @Override
    public String toString() {
        return "UserrecData{" +
                "Time=" + Time +
                ", TwitterAts=" + TwitterAts +
                '}';
    }

    public List<UserrecRetrunDat> getTwitterAts() {
        return TwitterAts;
    }

    public void setTwitterAts(List<UserrecRetrunDat> twitterAts) {
        TwitterAts = twitterAts;
    }

    public long getTime() {
        return Time;
    }

    public void setTime(long time) {
        Time = time;
    }
}
