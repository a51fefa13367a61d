/*
 * Holds the details of one topic: its id, name, owning user id, image URL, template name, three
 * int counts, description, a Custom1 string and a creation time kept as a String. All fields are
 * private and are read and written only through plain getters and setters that copy values without
 * checks or conversion. toString prints every field and quotes the String ones, so an unset String
 * shows as 'null' in quotes.
 */
package com.mivetia.ixmelin.bean;

public class TwitterTopicInfo {
    private int TopicId;
    private String TopicName;
    private int UserId;
    private String ImageUrl;
    private String TemplateName;
    /**
     * TwitterCount, FansCount and DigestCount are ints that start at 0; nothing here keeps them
     * non-negative or consistent with each other.
     */
    private int TwitterCount;
    private int FansCount;
    private int DigestCount;
    private String TopicDesc;
    private String Custom1;
    /**
     * CreateTime stays a String; this class does no parsing or format check on it.
     */
    private String CreateTime;

    @Override
    public String toString() {
        return "TwitterTopicInfo{" +
                "TopicId=" + TopicId +
                ", TopicName='" + TopicName + '\'' +
                ", UserId=" + UserId +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", TemplateName='" + TemplateName + '\'' +
                ", TwitterCount=" + TwitterCount +
                ", FansCount=" + FansCount +
                ", DigestCount=" + DigestCount +
                ", TopicDesc='" + TopicDesc + '\'' +
                ", Custom1='" + Custom1 + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }

    public int getTopicId() {
        return TopicId;
    }

    public void setTopicId(int topicId) {
        TopicId = topicId;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getTemplateName() {
        return TemplateName;
    }

    public void setTemplateName(String templateName) {
        TemplateName = templateName;
    }

    public int getTwitterCount() {
        return TwitterCount;
    }

    public void setTwitterCount(int twitterCount) {
        TwitterCount = twitterCount;
    }

    public int getFansCount() {
        return FansCount;
    }

    public void setFansCount(int fansCount) {
        FansCount = fansCount;
    }

    public int getDigestCount() {
        return DigestCount;
    }

    public void setDigestCount(int digestCount) {
        DigestCount = digestCount;
    }

    public String getTopicDesc() {
        return TopicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        TopicDesc = topicDesc;
    }

    public String getCustom1() {
        return Custom1;
    }

    public void setCustom1(String custom1) {
        Custom1 = custom1;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
