/*
 * Holds an int userid and a String st, with getters, setters and a toString.
 */
package com.mivetia.ixmelin.bean;

public class ShopUser {

    private int userid;
    private String st;

    /**
     * The labels UserId and ST in the output differ from the field names userid and st.
     */
    @Override
    public String toString() {
        return "ShopUser{" +
                "UserId=" + userid +
                ", ST='" + st + '\'' +
                '}';
    }

    /**
     * The accessor names getUserId and getST do not match the case of their fields.
     */
    public int getUserId() {
        return userid;
    }

    public void setUserId(int UserId) {
        this.userid = UserId;
    }

    public String getST() {
        return st;
    }

    public void setST(String ST) {
        this.st = ST;
    }
}
