package com.mivetia.ixmelin.bean;

import java.util.List;

/**
 * 热门游戏列表的返回
 */
public class UcgGameHostRetrun {
    private int Code = -101;
    private List<UcgGameHostData> Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public List<UcgGameHostData> getData() {
        return Data;
    }

    public void setData(List<UcgGameHostData> data) {
        Data = data;
    }
}
