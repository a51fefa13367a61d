/*
 * Enum whose four constants each carry an int from 1 to 4, which a getter reads and a setter can
 * change.
 */
package com.mivetia.ixmelin.Common;

public enum Chartype {
    Nuber1(1),
    Nuber2(2),
    Nuber3(3),
    Nuber4(4);

    private int nuber;

    Chartype(int nuber) {
        this.nuber = nuber;
    }

    public int getNuber() {
        return nuber;
    }

    public void setNuber(int nuber) {
        this.nuber = nuber;
    }
}
