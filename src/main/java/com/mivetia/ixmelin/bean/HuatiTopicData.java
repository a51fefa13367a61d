/*
 * Describes one topic: ids for the topic, its category and a user, display strings, three counts
 * and a creation time kept as a String. Every field is public and also has a getter and setter, so
 * direct field writes and setter calls change the same state with no checks either way.
 */
package com.mivetia.ixmelin.bean;

public class HuatiTopicData {

    /**
     * The only long field, so topic ids beyond the int range fit here while CategoryId and UserId
     * stay ints.
     */
    public long TopicId;
    public int CategoryId;
    public String TopicName;
    public int UserId;
    public String ImageUrl;
    public String TemplateName;
    public int TwitterCount;
    public int FansCount;
    public int DigestCount;
    public String TopicDesc;
    /**
     * Stored and printed without interpretation; nothing in this class gives Custom1 a meaning.
     */
    public String Custom1;
    public String CreateTime;
    /**
     * Unlike every other field, the name starts lower case, so any code or mapper matching by
     * field name must use pyName exactly; it is also the one field toString leaves out.
     */
    public String pyName;

    /**
     * Prints every field except pyName in declaration order, quoting strings so a null shows as
     * 'null'.
     */
    @Override
    public String toString() {
        return "HuatiTopicData{" +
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
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }

    public String getPyName() {
        return pyName;
    }

    /**
     * Uses this.pyName because the parameter shares the field's name; the other setters need no
     * this since their fields are capitalized and differ from their parameters.
     */
    public void setPyName(String pyName) {
        this.pyName = pyName;
    }

    public long getTopicId() {
        return TopicId;
    }

    public void setTopicId(long topicId) {
        TopicId = topicId;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public String getTemplateName() {
        return TemplateName;
    }

    public void setTemplateName(String templateName) {
        TemplateName = templateName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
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
