/*
 * Envelope that pairs an int Code, a Message, a BaByStartData payload and an ExtraData string,
 * each with a getter and setter.
 */
package com.mivetia.ixmelin.bean;

public class BaByStartReturn {
    /**
     * Defaults to 0, unlike ArticleinfoRetrun, whose code starts at -1. An unset code here
     * therefore reads the same as an explicit 0.
     */
    private int Code;
    private String Message;
    private BaByStartData  Data;
    private String ExtraData;

    @Override
    public String toString() {
        return "BaByStartReturn{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                ", ExtraData='" + ExtraData + '\'' +
                '}';
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public BaByStartData getData() {
        return Data;
    }

    public void setData(BaByStartData data) {
        Data = data;
    }

    public String getExtraData() {
        return ExtraData;
    }

    public void setExtraData(String extraData) {
        ExtraData = extraData;
    }
}
