/*
 * Holds a status code and the game zone list, with a toString that prints both.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

/**
 * 游戏专区列表的返回
 */
public class GameZonesReturn {
    private int code = -101;
    private List<GameZonesData> data;

    @Override
    public String toString() {
        // String concatenation prints the list through its own toString, or null when data is
        // unset.
        return "GameZonesReturn{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<GameZonesData> getData() {
        return data;
    }

    public void setData(List<GameZonesData> data) {
        this.data = data;
    }
}
