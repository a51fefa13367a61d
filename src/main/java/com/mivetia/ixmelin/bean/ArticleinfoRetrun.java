/*
 * Wraps an ArticleinfoData payload with an int code, a message and an extra string, forming a
 * response envelope that is read back through its getters.
 */
package com.mivetia.ixmelin.bean;

public class ArticleinfoRetrun {
    /**
     * Starts at -1 rather than Java's default of 0, so an envelope whose code was never set can be
     * told apart from one explicitly set to 0.
     */
    private int Code = -1;
    private String Message;
    private ArticleinfoData Data;
    private String ExtraData;

    @Override
    public String toString() {
        return "ArticleinfoRetrun{" +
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

    public ArticleinfoData getData() {
        return Data;
    }

    public void setData(ArticleinfoData data) {
        Data = data;
    }

    public String getExtraData() {
        return ExtraData;
    }

    public void setExtraData(String extraData) {
        ExtraData = extraData;
    }
}
