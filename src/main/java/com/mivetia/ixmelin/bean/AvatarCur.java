/*
 * Holds four int fields, UI, UA, V and T, each with a getter and setter. Every field is 0 until it
 * is set, and toString prints all four in declaration order.
 */
package com.mivetia.ixmelin.bean;

public class AvatarCur {
    private int UI;
    private int UA;
    private int V;
    private int T;

    @Override
    public String toString() {
        return "AvatarCur{" +
                "UI=" + UI +
                ", UA=" + UA +
                ", V=" + V +
                ", T=" + T +
                '}';
    }

    public int getV() {
        return V;
    }

    public void setV(int v) {
        V = v;
    }

    public int getUA() {
        return UA;
    }

    public void setUA(int UA) {
        this.UA = UA;
    }

    public int getUI() {
        return UI;
    }

    public void setUI(int UI) {
        this.UI = UI;
    }

    public int getT() {
        return T;
    }

    public void setT(int t) {
        T = t;
    }
}
