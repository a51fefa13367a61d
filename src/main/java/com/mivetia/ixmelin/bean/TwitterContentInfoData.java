/*
 * Carries a post's id, title, body and creation time in public fields, with accessors that only
 * read and write them, so direct field access and the getters and setters are interchangeable.
 */
package com.mivetia.ixmelin.bean;

public class TwitterContentInfoData {
    /**
     * A long that defaults to 0 until set, so an id of 0 cannot be told apart from one never
     * assigned; CreateTime likewise stays an unparsed String.
     */
    public long TwitterId; // id
    public String Title; // 标题
    public String TwitterContent; // 推文内容
    public String CreateTime; // 创建时间

    @Override
    public String toString() {
        return "TwitterContentInfoData{" +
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

    public String getTwitterContent() {
        return TwitterContent;
    }

    public void setTwitterContent(String twitterContent) {
        TwitterContent = twitterContent;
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
}
