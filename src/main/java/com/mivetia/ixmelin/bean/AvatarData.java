/*
 * Describes one status entry as plain ints: an id, a type, a subtype, three generic parameters, a
 * visibility value and an overtime value, each with a matching getter and setter. Instances are
 * collected in the Avatar list held by AvatarmoreData. Accessor names keep the underscores of
 * their fields, as in getStatus_id, so renaming a field means renaming its pair of accessors too.
 * Every field defaults to 0, so a zero cannot be told apart from a value that was never set.
 */
package com.mivetia.ixmelin.bean;

public class AvatarData {
    /**
     * No unit is attached to this int, and it is read and written only through getOvertime and
     * setOvertime.
     */
    private int overtime;
    private int status_id;
    private int status_type;
    private int status_subtype;
    private int parm1;
    private int parm2;
    private int parm3;
    private int visible;

    @Override
    public String toString() {
        return "AvatarData{" +
                "status_id=" + status_id +
                ", status_type=" + status_type +
                ", status_subtype=" + status_subtype +
                ", parm1=" + parm1 +
                ", parm2=" + parm2 +
                ", parm3=" + parm3 +
                ", visible=" + visible +
                '}';
    }

    public int getOvertime() {
        return overtime;
    }

    public void setOvertime(int overtime) {
        this.overtime = overtime;
    }

    public int getStatus_id() {
        return status_id;
    }

    public void setStatus_id(int status_id) {
        this.status_id = status_id;
    }

    public int getStatus_type() {
        return status_type;
    }

    public void setStatus_type(int status_type) {
        this.status_type = status_type;
    }

    public int getStatus_subtype() {
        return status_subtype;
    }

    public void setStatus_subtype(int status_subtype) {
        this.status_subtype = status_subtype;
    }

    public int getParm1() {
        return parm1;
    }

    public void setParm1(int parm1) {
        this.parm1 = parm1;
    }

    public int getParm2() {
        return parm2;
    }

    public void setParm2(int parm2) {
        this.parm2 = parm2;
    }

    public int getParm3() {
        return parm3;
    }

    public void setParm3(int parm3) {
        this.parm3 = parm3;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }
}
