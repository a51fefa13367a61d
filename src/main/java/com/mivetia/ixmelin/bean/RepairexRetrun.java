/*
 * Holds a status code, a message under Msg and a RepairexData payload, plus a toString that prints
 * all three.
 */
package com.mivetia.ixmelin.bean;

/**
 * 补签、领取宝箱的返回
 */
public class RepairexRetrun {
    /**
     * Defaults to -1; Msg and Data stay null until their setters run.
     */
    private int Code = -1;
    private String Msg;
    private RepairexData Data;

    @Override
    public String toString() {
        return "RepairexRetrun{" +
                "Code=" + Code +
                ", Msg='" + Msg + '\'' +
                ", Data=" + Data +
                '}';
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public RepairexData getData() {
        return Data;
    }

    public void setData(RepairexData data) {
        Data = data;
    }
}
