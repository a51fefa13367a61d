/*
 * Plain data holder with a numeric id and a title, both public fields.
 */
package com.mivetia.ixmelin.TestActivity;

public class ItemModel {
    public long id;
    public String title;
}
