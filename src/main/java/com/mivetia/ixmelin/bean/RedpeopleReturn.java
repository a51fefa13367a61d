/*
 * Wraps a response carrying a status code, a message, a list of RedpeopleData and an extra string.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class RedpeopleReturn {
    /**
     * Starts at -101 rather than 0, so a response whose code was never set cannot be taken for one
     * with code 0.
     */
    private int Code=-101;
    private String Message;
    private List<RedpeopleData> Data;
    private String ExtraData;

    @Override
    public String toString() {
        // ExtraData is left out of this output.
        return "RedpeopleReturn{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }

    public List<RedpeopleData> getData() {
        return Data;
    }

    public void setData(List<RedpeopleData> data) {
        Data = data;
    }

    public String getExtraData() {
        return ExtraData;
    }

    public void setExtraData(String extraData) {
        ExtraData = extraData;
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
}
