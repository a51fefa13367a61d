/*
 * LitePal model for a post draft kept per userId: title and content hold the typed text, and
 * imgids holds the chosen image paths joined into one string, so restoring a draft means splitting
 * it on commas.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

/**
 * 发布动态的草稿：每个用户一行。
 */
public class UserSendWitter extends DataSupport {
    private int userId; //用户ID
    private String title; //标题
    private String content; //内容
    private String imgids; //图片路径，用逗号分隔

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgids() {
        return imgids;
    }

    public void setImgids(String imgids) {
        this.imgids = imgids;
    }
}
