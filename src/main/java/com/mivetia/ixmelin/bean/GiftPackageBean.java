/*
 * Describes one game gift pack by numeric id, name and description.
 */
package com.mivetia.ixmelin.bean;

/**
 * 游戏礼包
 */
public class GiftPackageBean {
    /**
     * An int id, so it reads 0 when the response leaves it unset.
     */
    private int Id;
    private String Name;
    private String Description;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
