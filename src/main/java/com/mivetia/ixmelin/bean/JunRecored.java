/*
 * Holds a status code and the personal record payload under Value rather than Data, with a
 * toString that prints both.
 */
package com.mivetia.ixmelin.bean;

/**
 * 个人战绩的返回
 */
public class JunRecored {
    /**
     * Defaults to -1 until setCode runs.
     */
    private int Code = -1;
    private JunRecoredBean Value;

    @Override
    public String toString() {
        return "JunRecored{" +
                "Code=" + Code +
                ", Value=" + Value +
                '}';
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public JunRecoredBean getValue() {
        return Value;
    }

    public void setValue(JunRecoredBean value) {
        Value = value;
    }
}
