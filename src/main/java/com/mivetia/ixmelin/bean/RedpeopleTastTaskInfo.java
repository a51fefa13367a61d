/*
 * Records one user's task progress: an int Ym, the user ID, the counters TwitterCount, ReplyCount
 * and GoodCount, an int IsFinish, and creation and update times. RedpeopleStartData holds one of
 * these as TaskInfos. The class performs no checks and computes nothing, so IsFinish is whatever
 * was set and is not derived from the counts.
 */
package com.mivetia.ixmelin.bean;

public class RedpeopleTastTaskInfo {
    private int Ym;
    /**
     * Times are kept as raw strings and never parsed here, so any format, including null or empty,
     * is stored as given.
     */
    private String CreateTime;
    private String UpdateTime;
    private int GoodCount;
    private int IsFinish;
    private int ReplyCount;
    private int TwitterCount;
    private int UserId;


    @Override
    public String toString() {
        // Prints in an order different from declaration, with the two time strings last and
        // quoted.
        return "RedpeopleTastTaskInfo{" +
                "Ym=" + Ym +
                ", UserId=" + UserId +
                ", TwitterCount=" + TwitterCount +
                ", ReplyCount=" + ReplyCount +
                ", GoodCount=" + GoodCount +
                ", IsFinish=" + IsFinish +
                ", UpdateTime='" + UpdateTime + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }

    public int getYm() {
        return Ym;
    }

    public void setYm(int ym) {
        Ym = ym;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public int getGoodCount() {
        return GoodCount;
    }

    public void setGoodCount(int goodCount) {
        GoodCount = goodCount;
    }

    public int getIsFinish() {
        return IsFinish;
    }

    public void setIsFinish(int isFinish) {
        IsFinish = isFinish;
    }

    public int getReplyCount() {
        return ReplyCount;
    }

    public void setReplyCount(int replyCount) {
        ReplyCount = replyCount;
    }

    public int getTwitterCount() {
        return TwitterCount;
    }

    public void setTwitterCount(int twitterCount) {
        TwitterCount = twitterCount;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
