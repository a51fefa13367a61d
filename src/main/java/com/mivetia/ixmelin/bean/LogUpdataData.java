/*
 * Holds one log update made of a topic id, a log id, a title, content, a user id and a creation
 * time string, with a getter and setter for each field.
 */
package com.mivetia.ixmelin.bean;

public class LogUpdataData {

    /**
     * The fields are public, so code may read or write them directly as well as through the
     * accessors; both routes touch the same field.
     */
    public long TopicId;
    /**
     * TopicId and LogId are long while LogUserId is an int, and the setters take long and int to
     * match.
     */
    public long LogId;
    public String LogTitle;
    public String LogContent;
    public int LogUserId;
    public String CreateTime;

    /**
     * Quotes the three Strings and prints the numeric ids bare.
     */
    @Override
    public String toString() {
        return "LogUpdataData{" +
                "TopicId=" + TopicId +
                ", LogId=" + LogId +
                ", LogTitle='" + LogTitle + '\'' +
                ", LogContent='" + LogContent + '\'' +
                ", LogUserId=" + LogUserId +
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }

    public long getTopicId() {
        return TopicId;
    }

    public void setTopicId(long topicId) {
        TopicId = topicId;
    }

    public long getLogId() {
        return LogId;
    }

    public void setLogId(long logId) {
        LogId = logId;
    }

    public String getLogTitle() {
        return LogTitle;
    }

    public void setLogTitle(String logTitle) {
        LogTitle = logTitle;
    }

    public String getLogContent() {
        return LogContent;
    }

    public void setLogContent(String logContent) {
        LogContent = logContent;
    }

    public int getLogUserId() {
        return LogUserId;
    }

    public void setLogUserId(int logUserId) {
        LogUserId = logUserId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
