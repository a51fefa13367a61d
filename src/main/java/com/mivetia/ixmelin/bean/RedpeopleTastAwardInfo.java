/*
 * Describes one award entry: its own Id, a ParentId, a RecType and AwardType, the item's ID, name
 * and image URL, an int Ym and an Amount. RedpeopleStartData holds a list of these. No field is
 * validated, and the class does not link ParentId to any other entry; it only stores the number.
 */
package com.mivetia.ixmelin.bean;

public class RedpeopleTastAwardInfo {
    private int Id;
    private int RecType;


    private int ItemId;
    private String Name;
    private String ImageUrl;
    private int Ym;
    /**
     * An int with no bounds check; zero or negative values are stored and returned unchanged, and
     * an unset amount reads 0.
     */
    private int Amount;
    private int AwardType;

    private int ParentId;


    @Override
    public String toString() {
        // Prints fields in an order that differs from their declaration, starting with RecType and
        // then Id, so output order should not be taken as declaration order.
        return "RedpeopleTastAwardInfo{" +
                "RecType=" + RecType +
                ", Id=" + Id +
                ", Ym=" + Ym +
                ", ItemId=" + ItemId +
                ", Name='" + Name + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", Amount=" + Amount +
                ", AwardType=" + AwardType +
                ", ParentId=" + ParentId +
                '}';
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getRecType() {
        return RecType;
    }

    public void setRecType(int recType) {
        RecType = recType;
    }

    public int getItemId() {
        return ItemId;
    }

    public void setItemId(int itemId) {
        ItemId = itemId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public int getYm() {
        return Ym;
    }

    public void setYm(int ym) {
        Ym = ym;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public int getAwardType() {
        return AwardType;
    }

    public void setAwardType(int awardType) {
        AwardType = awardType;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }
}
