/*
 * Holds one reward item's name and image path, as in the sample comment, with plain accessors and
 * a debug toString.
 */
package com.mivetia.ixmelin.bean;

public class QueryInfo {

    /**
     * Item_name : 27天签到-4
     * Item_imgPath : /upload/cn/signMoney_4_10.png
     */
    private String Item_name;
    /**
     * The image path is kept exactly as given. Nothing here checks it or joins it to a host.
     */
    private String Item_imgPath;

    public String getItem_imgPath() {
        return Item_imgPath;
    }

    public void setItem_imgPath( String item_imgPath ) {
        Item_imgPath = item_imgPath;
    }

    public String getItem_name() {
        return Item_name;
    }

    public void setItem_name( String item_name ) {
        Item_name = item_name;
    }

    @Override
    public String toString() {
        return "QueryInfo{" +
                "Item_name='" + Item_name + '\'' +
                ", Item_imgPath='" + Item_imgPath + '\'' +
                '}';
    }
}
