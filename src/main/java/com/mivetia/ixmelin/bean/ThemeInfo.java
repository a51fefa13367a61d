/*
 * Describes one topic: ids for the topic, its category and a user, plus its name, template name,
 * image address, description, a custom title and a creation time kept as a String, and three int
 * counts. Every field has a getter and setter that store and return values exactly as given, with
 * no validation, and toString lists all twelve fields.
 */
package com.mivetia.ixmelin.bean;

/**
 * 主 题 信 息
 *
 */
public class ThemeInfo {
	 /***
	  * 主题id
	  */
	private int TopicId;
	 /*** * 主题分类id*/
	private int CategoryId;
	 /*** * 主题名称*/
	private String TopicName;
	 /*** * 用户ID*/
	private int UserId;
	 /*** * 主题模板名称*/
	private String TemplateName;
	 /*** * 主题图片地址*/
	private String ImageUrl;
	 /*** * 微博数量*/
	private int TwitterCount;
	 /*** * 粉丝数量*/
	private int FansCount;
	 /*** * 主题精华数量*/
	private int DigestCount;
	 /*** * 主题描述*/
	private String TopicDesc;
	 /*** * 对应的标题*/
	private String Custom1;
	/*** * 创建时间*/
	private String CreateTime;
	public int getTopicId() {
		return TopicId;
	}

	/**
	 * String fields print wrapped in single quotes and ints print bare, so an unset TopicName
	 * appears as TopicName='null' and an unset TwitterCount as TwitterCount=0.
	 */
	@Override
	public String toString() {
		return "ThemeInfo{" +
				"TopicId=" + TopicId +
				", CategoryId=" + CategoryId +
				", TopicName='" + TopicName + '\'' +
				", UserId=" + UserId +
				", TemplateName='" + TemplateName + '\'' +
				", ImageUrl='" + ImageUrl + '\'' +
				", TwitterCount=" + TwitterCount +
				", FansCount=" + FansCount +
				", DigestCount=" + DigestCount +
				", TopicDesc='" + TopicDesc + '\'' +
				", Custom1='" + Custom1 + '\'' +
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
	/**
	 * The counts are plain ints with no lower bound kept here; a setter accepts negatives or any
	 * other value as given.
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
	 * Returns the raw stored text; nothing here parses or checks its format, so any ordering or
	 * comparison by time is left to callers.
	 */
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	
}
