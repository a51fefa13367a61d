/*
 * Carries a post's bookkeeping values: ids, raw attachment and mention strings, reaction counters,
 * a status byte and timestamps kept as Strings. Every field is public and every accessor only
 * reads or writes one field, so direct access and the getters and setters are interchangeable and
 * no counter is kept in range. The counters are plain ints with no synchronization, so a caller
 * incrementing one through its getter plus 1 and its setter must guard concurrent updates itself.
 */
package com.mivetia.ixmelin.bean;

public class TwitterPropertyInfoData {
    public long TwitterId; // 推文id
    public int UserId; // 用户id
    /**
     * Defaults to 0 until set; nothing here checks that it refers to another post or differs from
     * TwitterId.
     */
    public long OriginalTwitterId; // 源推文id
    /**
     * Attachments and AtUserIds are single Strings, not lists, so any structure inside them is
     * parsed by callers; nothing here converts them to the objects held by TwitterAttachMents.
     */
    public String Attachments; // 附件
    public String AtUserIds; // @的用户id
    public int CommentCount; // 评论/转推数量
    public int GoodCount; // 赞数量
    public int BadCount; // 踩数量
    public int FavoriteCount; // 收藏数量
    public int RecommandCount; // 推荐数量
    /**
     * A byte holds only -128 to 127; a narrowing cast from int wraps, so (byte) 200 stores -56.
     * TwitterPropertyInfoDataComm keeps the same status as an int.
     */
    public byte TwitterStatus; // 推文状态
    public String UpdateTime; // 更新时间
    public String PublishTime; // 发布时间
    /**
     * Declared last and given accessors, yet toString leaves it out, so logged instances never
     * show it.
     */
    public String TwitterPhoneTopImg; //手机头图

    @Override
    public String toString() {
        // Prints the other thirteen fields in declaration order, quoting only the String ones; a
        // null String prints as 'null'.
        return "TwitterPropertyInfoData{" +
                "TwitterId=" + TwitterId +
                ", UserId=" + UserId +
                ", OriginalTwitterId=" + OriginalTwitterId +
                ", Attachments='" + Attachments + '\'' +
                ", AtUserIds='" + AtUserIds + '\'' +
                ", CommentCount=" + CommentCount +
                ", GoodCount=" + GoodCount +
                ", BadCount=" + BadCount +
                ", FavoriteCount=" + FavoriteCount +
                ", RecommandCount=" + RecommandCount +
                ", TwitterStatus=" + TwitterStatus +
                ", UpdateTime='" + UpdateTime + '\'' +
                ", PublishTime='" + PublishTime + '\'' +
                '}';
    }

    public String getTwitterPhoneTopImg() {
        return TwitterPhoneTopImg;
    }

    public void setTwitterPhoneTopImg(String twitterPhoneTopImg) {
        TwitterPhoneTopImg = twitterPhoneTopImg;
    }

    public long getTwitterId() {
        return TwitterId;
    }

    public void setTwitterId(long twitterId) {
        TwitterId = twitterId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public long getOriginalTwitterId() {
        return OriginalTwitterId;
    }

    public void setOriginalTwitterId(long originalTwitterId) {
        OriginalTwitterId = originalTwitterId;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public byte getTwitterStatus() {
        return TwitterStatus;
    }

    /**
     * Takes a byte, and Java does not narrow an int argument in a method call, so even a constant
     * needs a cast, as in setTwitterStatus((byte) 3).
     */
    public void setTwitterStatus(byte twitterStatus) {
        TwitterStatus = twitterStatus;
    }

    public int getRecommandCount() {
        return RecommandCount;
    }

    public void setRecommandCount(int recommandCount) {
        RecommandCount = recommandCount;
    }

    public int getBadCount() {
        return BadCount;
    }

    public void setBadCount(int badCount) {
        BadCount = badCount;
    }

    public int getFavoriteCount() {
        return FavoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        FavoriteCount = favoriteCount;
    }

    public String getAttachments() {
        return Attachments;
    }

    public void setAttachments(String attachments) {
        Attachments = attachments;
    }

    public String getAtUserIds() {
        return AtUserIds;
    }

    public void setAtUserIds(String atUserIds) {
        AtUserIds = atUserIds;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public int getGoodCount() {
        return GoodCount;
    }

    public void setGoodCount(int goodCount) {
        GoodCount = goodCount;
    }
}
