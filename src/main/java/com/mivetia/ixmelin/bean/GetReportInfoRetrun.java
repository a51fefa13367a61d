/*
 * Holds a status code, a message and a list of ban notices, exposed through getters only with no
 * setters.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

/**
 * 举报页的封号公示列表返回
 */
public class GetReportInfoRetrun {
    private int code = -101;
    private String msg;
    private List<GetReportInfoData> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<GetReportInfoData> getData() {
        return data;
    }
}
