/*
 * Wraps the game lobby list: a status code, a message and a list of game entries.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

/**
 * 游戏大厅列表的返回
 */
public class GameH5Retrun {
    /**
     * Defaults to -101 until setCode runs; the list stays null until setData.
     */
    private int Code = -101;
    private String Message;
    private List<GameH5Data> Data;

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

    public List<GameH5Data> getData() {
        return Data;
    }

    public void setData(List<GameH5Data> data) {
        Data = data;
    }
}
