/*
 * Holds the single payment string that creating an order returns.
 */
package com.mivetia.ixmelin.bean;

/**
 * 创建订单返回的支付串
 */
public class CreateBillingOrderBean {
    private String signStr;

    public String getSignStr() {
        return signStr;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }
}
