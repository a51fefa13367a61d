/*
 * Wraps a list of GetbycidData entries with a status code, a message and a row count. Code starts
 * at 101, so an instance never given a code reports 101 rather than 0.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class GetbycidReterun {

    private int Code=101;
    private int RowCount;
    private String Message;
    private List<GetbycidData> Data;

    @Override
    public String toString() {
        return "GetbycidReterun{" +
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

    public int getRowCount() {
        return RowCount;
    }

    public void setRowCount(int rowCount) {
        RowCount = rowCount;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object; it is null
     * until setData is called.
     */
    public List<GetbycidData> getData() {
        return Data;
    }

    public void setData(List<GetbycidData> data) {
        Data = data;
    }
}
