/*
 * Wraps the wheel prize setup: a status code, a message and a list of LdConfigData prizes.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

/**
 * 大转盘奖品配置的返回
 */
public class LdConfigRturn {
    /**
     * Defaults to -1, unlike the -101 default in several sibling returns.
     */
    private int Code = -1;
    private String Message;
    private List<LdConfigData> Data;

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

    public List<LdConfigData> getData() {
        return Data;
    }

    public void setData(List<LdConfigData> data) {
        Data = data;
    }
}
