/*
 * Envelope of an int code, a message, one BabyItme and an extra string. It declares no accessors,
 * and toString prints all four fields.
 */
package com.mivetia.ixmelin.bean;

public class BabyTaskInfo {
    private int Code;
    private String Message;
    private BabyItme  Data;
    private String ExtraData;

    @Override
    public String toString() {
        return "BabyTaskInfo{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                ", ExtraData='" + ExtraData + '\'' +
                '}';
    }
}
