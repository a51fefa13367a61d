/*
 * Holds the claimed gift code as a String in Number.
 */
package com.mivetia.ixmelin.bean;

/**
 * 领到的礼包码
 */
public class GigtAwardData {
    private String Number;

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }
}
