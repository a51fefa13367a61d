/*
 * Holds just the int category id of a topic, which reads 0 when unset.
 */
package com.mivetia.ixmelin.bean;

/**
 * 话题的分类信息
 */
public class ThemeCategoryInfo {
    private int CategoryId;

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }
}
