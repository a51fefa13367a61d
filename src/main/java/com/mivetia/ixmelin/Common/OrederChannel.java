/*
 * Enum of two order channels that carry the int codes 1 and 2; getWeixNuber returns 2 for either
 * constant.
 */
package com.mivetia.ixmelin.Common;

public enum OrederChannel {
    ZHFUBAO(1),WEIXIN(2);

    private int nuber;
    OrederChannel(int i) {
        nuber = i;
    }

    public int getNuber() {
        return nuber;
    }
    public int getWeixNuber() {
        return 2;
    }
    public void setNuber(int nuber) {
        this.nuber = nuber;
    }


}
