/*
 * Holds one per-user record of counters: Ym, a UserId, twitter, reply and good counts, an IsFinish
 * value, and update and create times kept as strings. BabyTaskInfo carries one of these as its
 * Data field. Every getter and setter passes its value through with no checks, so negative counts
 * or odd time strings are stored unchanged. toString prints all eight fields and quotes the two
 * time strings.
 */
package com.mivetia.ixmelin.bean;

public class BabyItme {
    private int Ym;
    private int UserId;
    private int TwitterCount;
    private int ReplyCount;
    private int GoodCount;
    private int IsFinish;
    /**
     * Kept as raw text. No parsing or format check happens in this class, so a null or malformed
     * time is stored exactly as given.
     */
    private String UpdateTime;
    private String CreateTime;

    @Override
    public String toString() {
        return "BabyItme{" +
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

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getTwitterCount() {
        return TwitterCount;
    }

    public void setTwitterCount(int twitterCount) {
        TwitterCount = twitterCount;
    }

    public int getReplyCount() {
        return ReplyCount;
    }

    public void setReplyCount(int replyCount) {
        ReplyCount = replyCount;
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

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
