/*
 * Holds one long UserId that toString prints; it is 0 when not set.
 */
package com.mivetia.ixmelin.bean;

public class queryHandData {
    private long UserId;

    @Override
    public String toString() {
        return "queryHandData{" +
                "UserId=" + UserId +
                '}';
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }
}
