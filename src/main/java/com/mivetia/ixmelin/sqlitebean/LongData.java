/*
 * LitePal model for one user's long-post draft: title, subtitle, body text and cover image path as
 * separate columns. Saving and querying come from the inherited DataSupport methods.
 */
package com.mivetia.ixmelin.sqlitebean;

import org.litepal.crud.DataSupport;

/**
 * 长文草稿：每个用户一行。
 */
public class LongData extends DataSupport {
    private int userId; //用户ID
    private String title; //标题
    private String subHand; //副标题
    private String content; //正文
    /**
     * Holds a file path as text, not the image bytes.
     */
    private String imagefile; //封面图片路径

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

    public String getSubHand() {
        return subHand;
    }

    public void setSubHand(String subHand) {
        this.subHand = subHand;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagefile() {
        return imagefile;
    }

    public void setImagefile(String imagefile) {
        this.imagefile = imagefile;
    }
}
