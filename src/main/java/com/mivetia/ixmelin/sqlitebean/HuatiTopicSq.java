/*
 * LitePal model whose private fields map to the columns of one table. Each row ties a user id to
 * topic data kept as a single string. Callers fill it through the setters and persist it with the
 * DataSupport methods, and toString prints all three fields.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

public class HuatiTopicSq extends DataSupport {
    private int id;
    private int userId; //用户ID 外键约束
    private String contactsListData;//话题数据


    @Override
    public String toString() {
        return "HuatiTopicSq{" +
                "id=" + id +
                ", userId=" + userId +
                ", contactsListData='" + contactsListData + '\'' +
                '}';
    }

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
