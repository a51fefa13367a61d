/*
 * Currency kinds, each holding the payType value used in balance and recharge-record queries.
 */
package com.mivetia.ixmelin.Common;

/**
 * 货币类型（查询余额、充值记录的 payType）
 */
public enum PayType {
    TONGBAO(2);

    private int type;

    PayType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
