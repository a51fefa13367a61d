/*
 * LitePal model with a user id column and a friend-list JSON column. Rows are saved and queried
 * through the inherited DataSupport methods.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

/**
 * 好友列表缓存：每个用户一行，存好友列表接口返回的JSON。
 */
public class ContactsList extends DataSupport {
    private int userId; //用户ID
    private String contactsListData; //好友列表JSON

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getContactsListData() {
        return contactsListData;
    }

    public void setContactsListData(String contactsListData) {
        this.contactsListData = contactsListData;
    }
}
