/*
 * Wraps the recently played game list with a status code, defaulting to -101; unlike the lobby
 * list it has no message.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

/**
 * 最近玩过的游戏列表的返回
 */
public class GameH5Baen {
    private int Code = -101;
    private List<GameH5ZuijData> Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public List<GameH5ZuijData> getData() {
        return Data;
    }

    public void setData(List<GameH5ZuijData> data) {
        Data = data;
    }
}
