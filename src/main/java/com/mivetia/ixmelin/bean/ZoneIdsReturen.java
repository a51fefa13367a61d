package com.mivetia.ixmelin.bean;

import java.util.List;

/**
 * 游戏房间列表的返回
 */
public class ZoneIdsReturen {
    private int code = -101;
    private List<ZoneIdsData> data;

    @Override
    public String toString() {
        return "ZoneIdsReturen{" +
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

    public List<ZoneIdsData> getData() {
        return data;
    }

    public void setData(List<ZoneIdsData> data) {
        this.data = data;
    }
}
