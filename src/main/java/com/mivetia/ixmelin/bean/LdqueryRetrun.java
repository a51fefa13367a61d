/*
 * Wraps the remaining draw count query: a status code, a message and an LdqueryData payload, plus
 * a toString printing all three.
 */
package com.mivetia.ixmelin.bean;

/**
 * 查询抽奖次数的返回
 */
public class LdqueryRetrun {
    private int Code = -1;
    private String Message;
    private LdqueryData Data;

    @Override
    public String toString() {
        // Message is printed inside single quotes, while Data goes through its own toString, or
        // prints null when unset.
        return "LdqueryRetrun{" +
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

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public LdqueryData getData() {
        return Data;
    }

    public void setData(LdqueryData data) {
        Data = data;
    }
}
