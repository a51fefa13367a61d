/*
 * Result object for actions such as recommend, follow, favorite and like. It holds a code, a
 * message and a long value, with plain getters and setters.
 */
package com.mivetia.ixmelin.activitys;

/**
 * 推荐、关注、收藏、点赞等操作的返回，Data是操作后服务器给出的数值（如新的数目或推文id）
 */
public class TuijianRetrun {
    /**
     * Starts at -101, so this value remains whenever no code is set.
     */
    private int Code = -101;
    private String Message;
    private long Data;

    @Override
    public String toString() {
        return "TuijianRetrun{" +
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

    public long getData() {
        return Data;
    }

    public void setData(long data) {
        Data = data;
    }
}
