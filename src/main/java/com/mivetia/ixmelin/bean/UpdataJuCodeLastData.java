/*
 * Wraps a single String, UpdataJuCodeLastRture, with a getter, a setter and a toString that prints
 * it in quotes, or 'null' when unset.
 */
package com.mivetia.ixmelin.bean;

public class UpdataJuCodeLastData {
    private String UpdataJuCodeLastRture;

    @Override
    public String toString() {
        return "UpdataJuCodeLastData{" +
                "UpdataJuCodeLastRture='" + UpdataJuCodeLastRture + '\'' +
                '}';
    }

    public String getUpdataJuCodeLastRture() {
        return UpdataJuCodeLastRture;
    }

    public void setUpdataJuCodeLastRture(String UpdataJuCodeLastRture) {
        this.UpdataJuCodeLastRture = UpdataJuCodeLastRture;
    }
}
