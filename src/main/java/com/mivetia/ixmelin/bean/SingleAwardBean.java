/*
 * Holds one award entry: its own Id, an Award_id, and an item's id, name, image path, type and
 * count, with plain accessors.
 */
package com.mivetia.ixmelin.bean;

public class SingleAwardBean {

    /**
     * Id, Award_id and Item_id are three independent ints, and nothing here links or checks them.
     */
    private int Id;
    private int Award_id;
    private int Item_id;
    private String Item_name;
    /**
     * Item_imgPath is stored as given, and nothing here checks its form.
     */
    private String Item_imgPath;
    private int Item_type;
    /**
     * Item_count accepts any int, negative values included, and starts at 0.
     */
    private int Item_count;

    /**
     * Prints all seven fields in declaration order.
     */
    @Override
    public String toString() {
        return "SingleAwardBean{" +
                "Id=" + Id +
                ", Award_id=" + Award_id +
                ", Item_id=" + Item_id +
                ", Item_name='" + Item_name + '\'' +
                ", Item_imgPath='" + Item_imgPath + '\'' +
                ", Item_type=" + Item_type +
                ", Item_count=" + Item_count +
                '}';
    }

    public int getId() {
        return Id;
    }

    /**
     * The parameter shares the field's name, so this. is needed for the value to reach the field.
     */
    public void setId(int Id) {
        this.Id = Id;
    }

    public int getAward_id() {
        return Award_id;
    }

    public void setAward_id(int Award_id) {
        this.Award_id = Award_id;
    }

    public int getItem_id() {
        return Item_id;
    }

    public void setItem_id(int Item_id) {
        this.Item_id = Item_id;
    }

    public String getItem_name() {
        return Item_name;
    }

    public void setItem_name(String Item_name) {
        this.Item_name = Item_name;
    }

    public String getItem_imgPath() {
        return Item_imgPath;
    }

    public void setItem_imgPath(String Item_imgPath) {
        this.Item_imgPath = Item_imgPath;
    }

    public int getItem_type() {
        return Item_type;
    }

    public void setItem_type(int Item_type) {
        this.Item_type = Item_type;
    }

    public int getItem_count() {
        return Item_count;
    }

    public void setItem_count(int Item_count) {
        this.Item_count = Item_count;
    }
}
