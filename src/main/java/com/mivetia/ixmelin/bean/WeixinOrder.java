/*
 * Holds an order id string and a nested WeixinOrderCCParamsDat for a WeChat payment order.
 * toString delegates to the nested object's toString.
 */
package com.mivetia.ixmelin.bean;

/*
 * 微信支付订单
 */
public class WeixinOrder {
    private String OrderId;
    private WeixinOrderCCParamsDat CCParams;

    @Override
    public String toString() {
        return "WeixinOrder{" +
                "OrderId='" + OrderId + '\'' +
                ", CCParams=" + CCParams +
                '}';
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public WeixinOrderCCParamsDat getCCParams() {
        return CCParams;
    }

    /**
     * The parameter shares the field's name CCParams, so this is needed to reach the field.
     */
    public void setCCParams(WeixinOrderCCParamsDat CCParams) {
        this.CCParams = CCParams;
    }
}
