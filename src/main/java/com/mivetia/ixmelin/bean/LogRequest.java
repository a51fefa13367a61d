/*
 * Holds a status code, a message and a LogData payload shared by the login flows, plus a toString
 * that prints all three.
 */
package com.mivetia.ixmelin.bean;

/**
 * 登录、注册、第三方登录的返回
 */
public class LogRequest {
    private int code = -1;
    private String msg;
    private LogData data;

    @Override
    public String toString() {
        // data is printed through its own toString, so whatever LogData includes appears in this
        // output too.
        return "LogRequest{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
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

    public LogData getData() {
        return data;
    }

    public void setData(LogData data) {
        this.data = data;
    }
}
