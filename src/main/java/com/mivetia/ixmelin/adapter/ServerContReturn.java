/*
 * Holds one server response: a code, a message, a list of ServerContData and a Ret value.
 */
package com.mivetia.ixmelin.adapter;

import com.mivetia.ixmelin.bean.ServerContData;

import java.util.List;

public class ServerContReturn {
    /**
     * Starts at -101, so it keeps that value unless a setter or the parser assigns one.
     */
    private int code=-101;
    private String msg;
    private List<ServerContData> data;
    /**
     * Kept separately from code; setRet assigns it.
     */
    private int Ret;

    @Override
    public String toString() {
        return "ServerContReturn{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", Ret=" + Ret +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ServerContData> getData() {
        return data;
    }

    public void setData(List<ServerContData> data) {
        this.data = data;
    }

    public int getRet() {
        return Ret;
    }

    public void setRet(int ret) {
        Ret = ret;
    }
}
