/*
 * Wraps one TwitterTime value with a Code and a Message, all as public fields that the accessors
 * merely read and write.
 */
package com.mivetia.ixmelin.bean;

public class TwitterTetrunByTime {
    /**
     * Starts at -101 and keeps that value until the code is set, either through setCode or by
     * assigning the public field directly.
     */
    public int Code = -101;
    public TwitterTime Data; // 所有数据集合
    public String Message;

    @Override
    public String toString() {
        return "TwitterTetrunByTime{" +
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

    public TwitterTime getData() {
        return Data;
    }

    public void setData(TwitterTime data) {
        Data = data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
