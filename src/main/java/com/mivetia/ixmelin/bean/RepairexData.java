/*
 * Holds a list of SingleAwardBean entries, stored and returned by reference through its accessors.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class RepairexData {

    private List<SingleAwardBean> SingleAward;

    public List<SingleAwardBean> getSingleAward() {
        return SingleAward;
    }

    public void setSingleAward(List<SingleAwardBean> SingleAward) {
        this.SingleAward = SingleAward;
    }
}
