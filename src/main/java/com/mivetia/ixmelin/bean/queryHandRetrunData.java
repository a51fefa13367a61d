/*
 * Four int fields named UI, UA, V and T, with plain accessors and a toString that lists them in
 * order; each defaults to 0.
 */
package com.mivetia.ixmelin.bean;

public class queryHandRetrunData {

    private int UI;
    private int UA;
    private int V;
    private int T;

    @Override
    public String toString() {
        return "queryHandRetrunData{" +
                "UI=" + UI +
                ", UA=" + UA +
                ", V=" + V +
                ", T=" + T +
                '}';
    }

    public int getUI() {
        return UI;
    }

    /**
     * The parameter has the field's own name, so this is required. setV and setT use lowercase
     * parameters and assign directly.
     */
    public void setUI(int UI) {
        this.UI = UI;
    }

    public int getUA() {
        return UA;
    }

    public void setUA(int UA) {
        this.UA = UA;
    }

    public int getV() {
        return V;
    }

    public void setV(int v) {
        V = v;
    }

    public int getT() {
        return T;
    }

    public void setT(int t) {
        T = t;
    }
}
