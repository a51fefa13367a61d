/*
 * Holds a status code and the SingData check-in payload, with a toString printing both.
 */
package com.mivetia.ixmelin.bean;

/**
 * 签到数据的返回
 */
public class SingReturen {
    /**
     * Defaults to -1; Data stays null until setData.
     */
    private int Code = -1;
    private SingData Data;

    @Override
    public String toString() {
        return "SingReturen{" +
                "Code=" + Code +
                ", Data=" + Data +
                '}';
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public SingData getData() {
        return Data;
    }

    public void setData(SingData data) {
        Data = data;
    }
}
