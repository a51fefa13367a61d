/*
 * Wraps one page of feed entries: Data holds the TwitterTetrunData items, and Time and FirstTime
 * hold two long values that travel with them. toString prints all three fields; the rest are plain
 * accessors with no checks.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

/**
 * 动态Twitter首页
 */
public class TwitterTime {
    public List<TwitterTetrunData> Data;
    public long Time;
    public long FirstTime;

    @Override
    public String toString() {
        return "TwitterTime{" +
                "Data=" + Data +
                ", Time=" + Time +
                ", FirstTime=" + FirstTime +
                '}';
    }

    public List<TwitterTetrunData> getData() {
        return Data;
    }

    public void setData(List<TwitterTetrunData> data) {
        Data = data;
    }

    public long getTime() {
        return Time;
    }

    public void setTime(long time) {
        Time = time;
    }

    public long getFirstTime() {
        return FirstTime;
    }

    public void setFirstTime(long firstTime) {
        FirstTime = firstTime;
    }
}
