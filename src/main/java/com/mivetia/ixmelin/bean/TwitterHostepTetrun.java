/*
 * Wraps a list of TwitterTetrunData entries with a Code and a Message; Data is public while Code
 * and Message are private.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class TwitterHostepTetrun {
    /**
     * Starts at -101 and stays there until setCode is called, so an instance returned without
     * setting the code carries -101.
     */
    private int Code = -101;
    public List<TwitterTetrunData> Data; //推文集合
    private String Message;

    @Override
    public String toString() {
        return "TwitterHostepTetrun{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public List<TwitterTetrunData> getData() {
        return Data;
    }

    public void setData(List<TwitterTetrunData> data) {
        Data = data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
