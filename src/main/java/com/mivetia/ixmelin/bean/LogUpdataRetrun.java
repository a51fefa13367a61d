/*
 * Holds a reply made of an int code, an int message, a list of LogUpdataData entries and a long
 * extra value, with plain getters, setters and a toString that prints each field.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class LogUpdataRetrun {
    /**
     * Code starts at -101 instead of 0, so an object whose code was never assigned still reads
     * -101.
     */
    private int Code=-101;
    private int Message;
    private List<LogUpdataData> Data;
    private long ExtraData;
    @Override
    public String toString() {
        return "LogUpdataRetrun{" +
                "Code=" + Code +
                ", Message=" + Message +
                ", Data=" + Data +
                ", ExtraData=" + ExtraData +
                '}';
    }
    public int getCode() {
        return Code;
    }
    public void setCode(int code) {
        Code = code;
    }
    public int getMessage() {
        return Message;
    }
    public void setMessage(int message) {
        Message = message;
    }
    public List<LogUpdataData> getData() {
        return Data;
    }
    public void setData(List<LogUpdataData> data) {
        Data = data;
    }
    public long getExtraData() {
        return ExtraData;
    }
    public void setExtraData(long extraData) {
        ExtraData = extraData;
    }
}
