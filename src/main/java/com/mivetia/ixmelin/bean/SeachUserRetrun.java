/*
 * Response holder with an int code, a message, a list of OtherIndexUserData and a row count.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class  SeachUserRetrun {

    /**
     * Prints Code, Message and Data, but leaves out RowCount.
     */
    @Override
    public String toString() {
        return "SeachUserRetrun{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }

    /**
     * Code starts at -101 rather than 0, so an object whose code was never set reports -101.
     */
    private int Code = -101;
    private String Message;
    private List<OtherIndexUserData> Data;
    private int RowCount;

    public int getRowCount() {
        return RowCount;
    }

    public void setRowCount(int rowCount) {
        RowCount = rowCount;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<OtherIndexUserData> getData() {
        return Data;
    }

    public void setData(List<OtherIndexUserData> Data) {
        this.Data = Data;
    }

}
