/*
 * Wraps one int, SF, which is set at construction and can be changed through setSF.
 */
package com.mivetia.ixmelin.bean;

public class SwithchData {

    @Override
    public String toString() {
        return "SwithchData{" +
                "SF=" + SF +
                '}';
    }

    /**
     * This is the class's only constructor, so SF must be given when the object is created.
     */
    public SwithchData(int SF) {
        this.SF = SF;
    }

    private int SF;

    public int getSF() {
        return SF;
    }

    public void setSF(int SF) {
        this.SF = SF;
    }
}
