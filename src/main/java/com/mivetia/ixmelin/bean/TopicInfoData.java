/*
 * Describes one topic in the same shape as ThemeInfo, plus a second custom string, Custom2. It
 * holds ids for the topic, category and user, a name, an image address, a template name, three int
 * counts, a description, two custom strings and a creation time kept as a String. The accessors
 * store and return values as given, with no checks or copies, and toString lists all thirteen
 * fields. It is the topic part of a TopicSeachData entry.
 */
package com.mivetia.ixmelin.bean;

public class TopicInfoData {
    /**
     * Every int field starts at 0 and every String at null until its setter runs.
     */
    private int TopicId;
    private int CategoryId;
    private String TopicName;
    private int UserId;
    private String ImageUrl;
    private String TemplateName;
    private int TwitterCount;
    private int FansCount;
    private int DigestCount;
    private String TopicDesc;
    private String Custom1;
    private String Custom2;
    private String CreateTime;

    public int getTopicId() {
        return TopicId;
    }

    /**
     * Strings print inside single quotes and ints print bare, so a fresh instance shows
     * TopicName='null' and TwitterCount=0.
     */
    @Override
    public String toString() {
        return "TopicInfoData{" +
                "TopicId=" + TopicId +
                ", CategoryId=" + CategoryId +
                ", TopicName='" + TopicName + '\'' +
                ", UserId=" + UserId +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", TemplateName='" + TemplateName + '\'' +
                ", TwitterCount=" + TwitterCount +
                ", FansCount=" + FansCount +
                ", DigestCount=" + DigestCount +
                ", TopicDesc='" + TopicDesc + '\'' +
                ", Custom1='" + Custom1 + '\'' +
                ", Custom2='" + Custom2 + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }

    public void setTopicId(int topicId) {
        TopicId = topicId;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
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

    /**
     * The counts accept any int; nothing here keeps them non-negative or consistent with one
     * another.
     */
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

    /**
     * Custom2 has no counterpart in ThemeInfo, so code that copies values between the two types
     * has nowhere to put it.
     */
    public String getCustom2() {
        return Custom2;
    }

    public void setCustom2(String custom2) {
        Custom2 = custom2;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    /**
     * Stored as raw text with no parsing, so any time ordering has to be done by callers.
     */
    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
