/*
 * Holds a single int Times, 0 until set, with a plain getter and setter and a toString that prints
 * it.
 */
package com.mivetia.ixmelin.bean;

public class LdqueryData {

    private int Times;

    @Override
    public String toString() {
        return "LdqueryData{" +
                "Times=" + Times +
                '}';
    }

    public int getTimes() {
        return Times;
    }

    public void setTimes(int times) {
        Times = times;
    }
}
