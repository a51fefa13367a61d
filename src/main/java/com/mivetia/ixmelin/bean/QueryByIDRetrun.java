/*
 * Holds a status code, a message under Msg and the account payload under Value, plus a toString
 * that prints all three.
 */
package com.mivetia.ixmelin.bean;

/**
 * 按用户ID查询战绩账号的返回
 */
public class QueryByIDRetrun {
    /**
     * Defaults to -1 until setCode runs; Value stays null until setValue.
     */
    private int Code = -1;
    private String Msg;
    private QueryByIDBean Value;

    @Override
    public String toString() {
        return "QueryByIDRetrun{" +
                "Code=" + Code +
                ", Msg='" + Msg + '\'' +
                ", Value=" + Value +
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

    public QueryByIDBean getValue() {
        return Value;
    }

    public void setValue(QueryByIDBean value) {
        Value = value;
    }
}
