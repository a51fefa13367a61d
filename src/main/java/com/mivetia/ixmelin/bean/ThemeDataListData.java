/*
 * Carries the full state of one listed post. It has content, property info, attachments, topics,
 * user data and int flags, plus working state such as the listSend image list, the isYuantu and
 * isChesend booleans and downIndex. Every field is public, so callers can read or assign them
 * directly as well as through the accessors. The accessors add no checks and make no copies.
 */
package com.mivetia.ixmelin.bean;

import com.mivetia.ixmelin.photoupload.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ThemeDataListData {
	/**
	 * Starts null, unlike listSend, so a caller must set it before iterating it.
	 */
	public List<TwitterTopicInfo> TopicInfos;
	public TwitterContentInfoData TwitterContentInfo;
	public TwitterPropertyInfoData TwitterPropertyInfo;
	public TwitterAttachMents Attachments;
	public List<String> RecUserNames;
	public String UserName;
	public TwitterUserInfo UserInfo;
	public int IsRecommand ;
	public int IsFavorite;//已收藏1
	public int IsGood;//已赞1
	public int IsFollow;
	/**
	 * Only listSend is created up front, as an empty ArrayList, so a fresh instance can be
	 * appended to without a null check; every other object field starts null.
	 */
	public List<ImageItem> listSend=new ArrayList<ImageItem>();
	/**
	 * Both booleans start false; their accessors are named isYuantu()/setIsYuantu and
	 * isChesend()/setIsChesend, so each getter shares its name with its field.
	 */
	public boolean isYuantu =false; 
	/**
	 * Defaults to 0, and no bounds are kept against listSend or any other list here.
	 */
	public int downIndex;
	public PointData pointData;
	public boolean isChesend=false;// 发送中 点击旋转
	public String PublishTime;
	/**
	 * Nested objects print through their own toString, and listSend prints as the ArrayList's
	 * bracketed element list, for example "[]" on a fresh instance; String fields are wrapped in
	 * single quotes.
	 */
	@Override
	public String toString() {
		return "ThemeDataListData{" +
				"TwitterContentInfo=" + TwitterContentInfo +
				", TwitterPropertyInfo=" + TwitterPropertyInfo +
				", Attachments=" + Attachments +
				", RecUserNames=" + RecUserNames +
				", UserName='" + UserName + '\'' +
				", UserInfo=" + UserInfo +
				", IsRecommand=" + IsRecommand +
				", IsFavorite=" + IsFavorite +
				", IsGood=" + IsGood +
				", IsFollow=" + IsFollow +
				", listSend=" + listSend +
				", isYuantu=" + isYuantu +
				", downIndex=" + downIndex +
				", pointData=" + pointData +
				", TopicInfos=" + TopicInfos +
				", isChesend=" + isChesend +
				", PublishTime='" + PublishTime + '\'' +
				'}';
	}

	public String getPublishTime() {
		return PublishTime;
	}

	public void setPublishTime(String publishTime) {
		PublishTime = publishTime;
	}

	/**
	 * Java lets a method and a field share the name isChesend; inside the class, a bare isChesend
	 * without parentheses means the field.
	 */
	public boolean isChesend() {
		return isChesend;
	}
	public void setIsChesend(boolean isChesend) {
		this.isChesend = isChesend;
	}

	public TwitterContentInfoData getTwitterContentInfo() {
		return TwitterContentInfo;
	}

	public void setTwitterContentInfo(TwitterContentInfoData twitterContentInfo) {
		TwitterContentInfo = twitterContentInfo;
	}

	public TwitterPropertyInfoData getTwitterPropertyInfo() {
		return TwitterPropertyInfo;
	}

	public void setTwitterPropertyInfo(
			TwitterPropertyInfoData twitterPropertyInfo) {
		TwitterPropertyInfo = twitterPropertyInfo;
	}
	
	public List<String> getRecUserNames() {
		return RecUserNames;
	}

	public void setRecUserNames(List<String> recUserNames) {
		RecUserNames = recUserNames;
	}
	
	public TwitterAttachMents getAttachments() {
		return Attachments;
	}

	public void setAttachments(TwitterAttachMents attachments) {
		Attachments = attachments;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public TwitterUserInfo getUserInfo() {
		return UserInfo;
	}

	public void setUserInfo(TwitterUserInfo userInfo) {
		UserInfo = userInfo;
	}

	public int getIsFavorite() {
		return IsFavorite;
	}

	public void setIsFavorite(int isFavorite) {
		IsFavorite = isFavorite;
	}

	public int getIsGood() {
		return IsGood;
	}

	public void setIsGood(int isGood) {
		IsGood = isGood;
	}

	public int getIsRecommand() {
		return IsRecommand;
	}

	public void setIsRecommand(int isRecommand) {
		IsRecommand = isRecommand;
	}

	public int getIsFollow() {
		return IsFollow;
	}

	public void setIsFollow(int isFollow) {
		IsFollow = isFollow;
	}

	public boolean isYuantu() {
		return isYuantu;
	}

	public void setIsYuantu(boolean isYuantu) {
		this.isYuantu = isYuantu;
	}

	/**
	 * Returns the live list, not a copy, so items added through it change this object's state.
	 */
	public List<ImageItem> getListSend() {
		return listSend;
	}

	/**
	 * Replaces the reference outright; passing null leaves listSend null and drops the empty-list
	 * default set at construction.
	 */
	public void setListSend(List<ImageItem> listSend) {
		this.listSend = listSend;
	}

	public int getDownIndex() {
		return downIndex;
	}

	public void setDownIndex(int downIndex) {
		this.downIndex = downIndex;
	}

	public PointData getPointData() {
		return pointData;
	}

	public void setPointData(PointData pointData) {
		this.pointData = pointData;
	}

	public List<TwitterTopicInfo> getTopicInfos() {
		return TopicInfos;
	}

	public void setTopicInfos(List<TwitterTopicInfo> topicInfos) {
		TopicInfos = topicInfos;
	}
	
}
