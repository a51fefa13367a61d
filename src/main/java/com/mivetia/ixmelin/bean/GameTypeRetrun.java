/*
 * Holds a status code, message and game type list with getters only; outside code can set them
 * only through reflection.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

/**
 * 举报页的游戏类型列表返回
 */
public class GameTypeRetrun {
    private int code = -101;
    private String msg;
    private List<GameTypeData> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<GameTypeData> getData() {
        return data;
    }
}
