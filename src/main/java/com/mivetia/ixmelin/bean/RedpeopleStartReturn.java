/*
 * Wraps a response whose Data is one RedpeopleStartData object, alongside a status code, a message
 * and an extra string.
 */
package com.mivetia.ixmelin.bean;

public class RedpeopleStartReturn {
    /**
     * Defaults to 0, unlike the -101 in RedpeopleReturn, so an unset code here cannot be told
     * apart from a code of 0.
     */
    private int Code;
    private String Message;
    private RedpeopleStartData Data;
    private String ExtraData;

    @Override
    public String toString() {
        // Unlike RedpeopleReturn, this output includes ExtraData.
        return "RedpeopleStartReturn{" +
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

    public RedpeopleStartData getData() {
        return Data;
    }

    public void setData(RedpeopleStartData data) {
        Data = data;
    }

    public String getExtraData() {
        return ExtraData;
    }

    public void setExtraData(String extraData) {
        ExtraData = extraData;
    }
}
