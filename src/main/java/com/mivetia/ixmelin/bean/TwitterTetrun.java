package com.mivetia.ixmelin.bean;

/**
 * 推文列表（按推文id翻页）的返回
 */
public class TwitterTetrun {
    private int Code = -101;
    private TwitterForClientRet Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public TwitterForClientRet getData() {
        return Data;
    }

    public void setData(TwitterForClientRet data) {
        Data = data;
    }
}
