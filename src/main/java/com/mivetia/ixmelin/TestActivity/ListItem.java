/*
 * Data holder with two public string fields, reachable directly or through getters and setters;
 * toString prints both values unquoted between braces.
 */
package com.mivetia.ixmelin.TestActivity;

public class ListItem {
    public String teitl;
    public String name;

    @Override
    public String toString() {
        return "ListItem{" +
                "teitl=" + teitl +
                ", name=" + name +
                '}';
    }

    public String getTeitl() {
        return teitl;
    }

    public void setTeitl(String teitl) {
        this.teitl = teitl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
