/*
 * Holds the same four values as TwitterContentInfoData, id, title, body and creation time, with
 * the same types, but as private fields reachable only through accessors. Its toString output
 * matches that class field for field apart from the leading class label.
 */
package com.mivetia.ixmelin.bean;

public class TwitterContentInfoDataComm {
    /**
     * Defaults to 0 until setTwitterId is called, and the setter stores any long, negatives
     * included.
     */
    private long TwitterId; // 推文id
    private String Title; // 推文title
    private String TwitterContent; // 推文内容
    private String CreateTime; // 推文创建时间

    @Override
    public String toString() {
        return "TwitterContentInfoDataComm{" +
                "TwitterId=" + TwitterId +
                ", Title='" + Title + '\'' +
                ", TwitterContent='" + TwitterContent + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }

    public long getTwitterId() {
        return TwitterId;
    }

    public void setTwitterId(long twitterId) {
        TwitterId = twitterId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getTwitterContent() {
        return TwitterContent;
    }

    public void setTwitterContent(String twitterContent) {
        TwitterContent = twitterContent;
    }
}
