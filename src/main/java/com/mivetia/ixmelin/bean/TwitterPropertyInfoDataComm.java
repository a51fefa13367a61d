/*
 * Holds a reduced set of a post's values: author id, comment and like counts, the attachment
 * String, a status and two timestamps, all private and reached through plain accessors. It has no
 * post id and none of the other counters in TwitterPropertyInfoData.
 */
package com.mivetia.ixmelin.bean;

public class TwitterPropertyInfoDataComm {
    private int UserId; // 用户id
    private int CommentCount; // 评论/转推数量
    private int GoodCount; // 赞数量
    private String Attachments; // 推文附件
    /**
     * Here the status is an int, so a byte from TwitterPropertyInfoData.getTwitterStatus() widens
     * into setTwitterStatus without a cast, while copying the value back needs one.
     */
    private int TwitterStatus; // 推文状态
    private String UpdateTime; // 推文更新时间
    private String PublishTime; // 推文发布时间

    @Override
    public String toString() {
        // Prints only CommentCount and GoodCount, so two instances differing in any other field
        // log identically.
        return "TwitterPropertyInfoDataComm{" +
                "CommentCount=" + CommentCount +
                ", GoodCount=" + GoodCount +
                '}';
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public int getTwitterStatus() {
        return TwitterStatus;
    }

    public void setTwitterStatus(int twitterStatus) {
        TwitterStatus = twitterStatus;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getAttachments() {
        return Attachments;
    }

    public void setAttachments(String attachments) {
        Attachments = attachments;
    }

    public int getGoodCount() {
        return GoodCount;
    }

    public void setGoodCount(int goodCount) {
        GoodCount = goodCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }
}
