/*
 * Wraps a single ticket string with a getter, a setter and a toString that quotes it; the ticket
 * is null until set.
 */
package com.mivetia.ixmelin.bean;

public class CheckRecoveryCodeBean {

    private String ticket;

    @Override
    public String toString() {
        return "CheckRecoveryCodeBean{" +
                "ticket='" + ticket + '\'' +
                '}';
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
