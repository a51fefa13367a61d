/*
 * Holds one int flag that is 0 until set; toString labels it with a lowercase checkacCountBean
 * prefix.
 */
package com.mivetia.ixmelin.bean;

public class CheckacCountBean {
    private int flag;

    @Override
    public String toString() {
        return "checkacCountBean{" +
                "flag=" + flag +
                '}';
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
