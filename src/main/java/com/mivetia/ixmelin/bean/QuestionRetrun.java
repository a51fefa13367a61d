/*
 * Holds a status code, defaulting to -101, and a list of QuestionBean entries, with a toString
 * printing both.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

/**
 * 问题查询的返回
 */
public class QuestionRetrun {
    private int code = -101;
    private List<QuestionBean> data;

    @Override
    public String toString() {
        // The list prints through its own toString, or as null when unset.
        return "QuestionRetrun{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<QuestionBean> getData() {
        return data;
    }

    public void setData(List<QuestionBean> data) {
        this.data = data;
    }
}
