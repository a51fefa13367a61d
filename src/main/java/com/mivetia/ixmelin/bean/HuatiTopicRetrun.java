/*
 * Wraps the topic list: a status code, a message and a list of topic entries.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

/**
 * 话题列表的返回
 */
public class HuatiTopicRetrun {
    /**
     * Defaults to -101; Data stays null until setData runs.
     */
    private int Code = -101;
    private String Message;
    private List<HuatiTopicData> Data;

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

    public List<HuatiTopicData> getData() {
        return Data;
    }

    public void setData(List<HuatiTopicData> data) {
        Data = data;
    }
}
