package com.mivetia.ixmelin.bean;

/**
 * 查询用户头像的返回：Data里是用户ID、头像ID和版本
 */
public class queryHandRetrun {
    private int Code = -1;
    private String Message;
    private queryHandRetrunData Data;

    @Override
    public String toString() {
        return "queryHandRetrun{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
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

    public queryHandRetrunData getData() {
        return Data;
    }

    public void setData(queryHandRetrunData data) {
        Data = data;
    }
}
