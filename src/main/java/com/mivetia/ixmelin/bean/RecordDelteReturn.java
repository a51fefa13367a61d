/*
 * Holds a status code and the record detail payload under Value, with a toString printing both.
 */
package com.mivetia.ixmelin.bean;

/**
 * 战绩详情的返回
 */
public class RecordDelteReturn {
    /**
     * Defaults to -1 until setCode runs.
     */
    private int Code = -1;
    private RecordDelteBaen Value;

    @Override
    public String toString() {
        return "RecordDelteReturn{" +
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

    public RecordDelteBaen getValue() {
        return Value;
    }

    public void setValue(RecordDelteBaen value) {
        Value = value;
    }
}
