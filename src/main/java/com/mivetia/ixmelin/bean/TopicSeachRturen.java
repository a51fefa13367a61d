/*
 * Holds one search response: an int Code, a Message, a RowCount and the TopicSeachData entries in
 * Data, each with a plain getter and setter.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class TopicSeachRturen {
    /**
     * Unlike ThemeRetrun and ThemeDataListRetun, Code has no initializer, so an instance that was
     * never set reports 0, not -101.
     */
    private int Code ;
    private String Message;
    /**
     * Stored separately from Data; nothing here keeps it equal to Data's size.
     */
    private int RowCount;
    private List<TopicSeachData> Data;

    @Override
    public String toString() {
        return "TopicSeachRturen{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
                ", RowCount=" + RowCount +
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

    public List<TopicSeachData> getData() {
        return Data;
    }

    public void setData(List<TopicSeachData> data) {
        Data = data;
    }

    public int getRowCount() {
        return RowCount;
    }

    public void setRowCount(int rowCount) {
        RowCount = rowCount;
    }




}
