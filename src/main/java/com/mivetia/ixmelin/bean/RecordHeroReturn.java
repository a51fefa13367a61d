/*
 * Holds a status code and the hero record payload RecordHeroS under Value, with a toString
 * printing both.
 */
package com.mivetia.ixmelin.bean;

/**
 * 英雄战绩的返回
 */
public class RecordHeroReturn {
    /**
     * Defaults to -1 until set.
     */
    private int Code = -1;
    private RecordHeroS Value;

    @Override
    public String toString() {
        return "RecordHeroReturn{" +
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

    public RecordHeroS getValue() {
        return Value;
    }

    public void setValue(RecordHeroS value) {
        Value = value;
    }
}
