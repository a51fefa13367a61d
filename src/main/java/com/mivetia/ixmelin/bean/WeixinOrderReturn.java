package com.mivetia.ixmelin.bean;

/**
 * 微信下单的返回
 */
public class WeixinOrderReturn {
    private WeixinOrder data;

    public WeixinOrder getData() {
        return data;
    }

    public void setData(WeixinOrder data) {
        this.data = data;
    }
}
