/*
 * Wraps a list of LdqueryawardtodayAward items; toString prints it through the list's own
 * toString, or null when unset.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class LdqueryawardtodayDdata {

    private List<LdqueryawardtodayAward> Awards;

    @Override
    public String toString() {
        return "LdqueryawardtodayDdata{" +
                "Awards=" + Awards +
                '}';
    }

    public List<LdqueryawardtodayAward> getAwards() {
        return Awards;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show through
     * getAwards.
     */
    public void setAwards(List<LdqueryawardtodayAward> awards) {
        Awards = awards;
    }
}
