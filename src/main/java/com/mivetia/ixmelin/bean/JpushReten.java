/*
 * Holds a notice summary made of a type name, a numeric notice type, a count and an extra String,
 * as a mutable bean whose setters store values unchecked and whose getters return them as stored.
 */
package com.mivetia.ixmelin.bean;

public class JpushReten {

    private String TypeName;
    private int NoticeType;
    private int Count;
    private String Extra;

    /**
     * NoticeType and Count print bare while TypeName and Extra are quoted, so an unset String
     * shows as 'null'.
     */
    @Override
    public String toString() {
        return "JpushReten{" +
                "TypeName='" + TypeName + '\'' +
                ", NoticeType=" + NoticeType +
                ", Count=" + Count +
                ", Extra='" + Extra + '\'' +
                '}';
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public int getNoticeType() {
        return NoticeType;
    }

    public void setNoticeType(int noticeType) {
        NoticeType = noticeType;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public String getExtra() {
        return Extra;
    }

    public void setExtra(String extra) {
        Extra = extra;
    }
}
