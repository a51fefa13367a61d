/*
 * Holds one theme entry made of three nested parts: the ThemeInfo topic record, the ThemeUser
 * record and a ThemeCategoryInfo record. It also holds three int values for follow state and view
 * count. Each field has a plain getter and setter that does no checking, and toString joins all
 * six fields into one line.
 */
package com.mivetia.ixmelin.bean;

/**
 * 主 题 信 息
 *
 */
public class ThemeData {
	 /***
	  * 主题信息
	  */
	private ThemeInfo TopicInfo;
	/***
	 * 用户信息
	 */
	private ThemeUser UserInfo;
	/***
	 * 主题分类信息
	 */
	private ThemeCategoryInfo TopicCategoryInfo;
	/**
	 * These ints start at 0 in a new instance, and no range is enforced on them here.
	 */
	private int IsFollow;
	private int IsFollowTopic;
	private int ViewCount;
	
	/**
	 * Each nested object prints through its own toString, or as "null" when it was never set,
	 * because string concatenation turns a null reference into that text.
	 */
	@Override
	public String toString() {
		return "ThemeData{" +
				"TopicInfo=" + TopicInfo +
				", UserInfo=" + UserInfo +
				", TopicCategoryInfo=" + TopicCategoryInfo +
				", IsFollow=" + IsFollow +
				", IsFollowTopic=" + IsFollowTopic +
				", ViewCount=" + ViewCount +
				'}';
	}
	public ThemeInfo getTopicInfo() {
		return TopicInfo;
	}
	public void setTopicInfo(ThemeInfo topicInfo) {
		TopicInfo = topicInfo;
	}
	public ThemeUser getUserInfo() {
		return UserInfo;
	}
	public void setUserInfo(ThemeUser userInfo) {
		UserInfo = userInfo;
	}
	public ThemeCategoryInfo getTopicCategoryInfo() {
		return TopicCategoryInfo;
	}
	public void setTopicCategoryInfo(ThemeCategoryInfo topicCategoryInfo) {
		TopicCategoryInfo = topicCategoryInfo;
	}
	public int getIsFollow() {
		return IsFollow;
	}
	public void setIsFollow(int isFollow) {
		IsFollow = isFollow;
	}

	public int getViewCount() {
		return ViewCount;
	}
	public void setViewCount(int viewCount) {
		ViewCount = viewCount;
	}
	public int getIsFollowTopic() {
		return IsFollowTopic;
	}
	public void setIsFollowTopic(int isFollowTopic) {
		IsFollowTopic = isFollowTopic;
	}

}
