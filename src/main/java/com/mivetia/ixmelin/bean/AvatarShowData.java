/*
 * Holds one avatar option: id, name, type and parm1, with plain getters and setters and no logic.
 */
package com.mivetia.ixmelin.bean;

/**
 * 可选头像的一项
 */
public class AvatarShowData {
    private int id;
    private String name;
    /**
     * Passed through unchanged. Nothing in this class interprets it.
     */
    private int parm1;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParm1() {
        return parm1;
    }

    public void setParm1(int parm1) {
        this.parm1 = parm1;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
