/*
 * Wraps a single LdluckdrawAward; toString embeds that award's own toString, or null when no award
 * was set.
 */
package com.mivetia.ixmelin.bean;

public class LdluckdrawData {

    private LdluckdrawAward Award;

    @Override
    public String toString() {
        return "LdluckdrawData{" +
                "Award=" + Award +
                '}';
    }

    public LdluckdrawAward getAward() {
        return Award;
    }

    public void setAward(LdluckdrawAward award) {
        Award = award;
    }
}
