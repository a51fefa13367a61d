/*
 * Holds one comment record with its ids, text, like-style counters, status flags, several
 * separately supplied publish-time strings, the author's info object and the attached post's user,
 * content and property objects. It is a plain mutable bean: each field has a getter and setter,
 * and the only other logic is toString. Nothing is validated or derived, so every setter stores
 * its argument as given and no field is ever computed from another.
 */
package com.mivetia.ixmelin.bean;

public class CommentData {


	/**
	 * CommentId and TwitterId are boxed Long, so unlike the int fields they start as null and
	 * their getters return null until set; unboxing such a null into a long throws a
	 * NullPointerException.
	 */
	private Long CommentId;
	private Long TwitterId;
	/**
	 * The int fields here, such as UserId, GoodCount, ReferenceCommentId and CommentStatus,
	 * default to 0, which cannot be told apart from a value explicitly set to 0.
	 */
	private int UserId;
	private String CommentContent;
	private int GoodCount;
	/**
	 * UpdateTime and PublishTime are plain strings; no parsing or format check happens in this
	 * class.
	 */
	private String UpdateTime;
	private String PublishTime;
	private int ReferenceCommentId;
	private int CommentStatus;
	private String TwitterName;
	/**
	 * UserInfo is stored by reference, so changes made through the object returned by getUserInfo
	 * are seen by this comment as well.
	 */
	private CommemtUserInfo UserInfo;
	private String ReferenceUserName;
	/**
	 * IsGood and IsTalkComment are ints rather than booleans, and nothing here limits them to
	 * particular values.
	 */
	private int IsGood;
	private String TalkComment;
	private int IsTalkComment;
	/**
	 * The four Publish*Str fields are independent of each other and of PublishTime; setting one
	 * leaves the rest unchanged.
	 */
	private String PublishDateStr;
	private String PublishTimeStr;
	private String PublishDayStr;
	private String PublishHourStr;
	private String TwitterPhoneTopImg;
	/**
	 * The three nested Twitter* objects are held by reference like UserInfo and start as null.
	 */
	private TwitterUserInfoData TwitterUserInfo;
	private TwitterContentInfoDataComm   TwitterContentInfo;
	private TwitterPropertyInfoDataComm TwitterPropertyInfo;

	@Override
	public String toString() {
		// Prints the fields from CommentId through PublishHourStr only; TwitterPhoneTopImg and the
		// three nested Twitter* objects are left out, while UserInfo is included through its own
		// toString. String fields are wrapped in single quotes and appear as null when unset.
		return "CommentData{" +
				"CommentId=" + CommentId +
				", TwitterId=" + TwitterId +
				", UserId=" + UserId +
				", CommentContent='" + CommentContent + '\'' +
				", GoodCount=" + GoodCount +
				", UpdateTime='" + UpdateTime + '\'' +
				", PublishTime='" + PublishTime + '\'' +
				", ReferenceCommentId=" + ReferenceCommentId +
				", CommentStatus=" + CommentStatus +
				", TwitterName='" + TwitterName + '\'' +
				", UserInfo=" + UserInfo +
				", ReferenceUserName='" + ReferenceUserName + '\'' +
				", IsGood=" + IsGood +
				", TalkComment='" + TalkComment + '\'' +
				", IsTalkComment=" + IsTalkComment +
				", PublishDateStr='" + PublishDateStr + '\'' +
				", PublishTimeStr='" + PublishTimeStr + '\'' +
				", PublishDayStr='" + PublishDayStr + '\'' +
				", PublishHourStr='" + PublishHourStr + '\'' +
				'}';
	}

	public String getTwitterPhoneTopImg() {
		return TwitterPhoneTopImg;
	}

	public void setTwitterPhoneTopImg(String twitterPhoneTopImg) {
		TwitterPhoneTopImg = twitterPhoneTopImg;
	}

	public TwitterUserInfoData getTwitterUserInfo() {
		return TwitterUserInfo;
	}

	public void setTwitterUserInfo(TwitterUserInfoData twitterUserInfo) {
		TwitterUserInfo = twitterUserInfo;
	}

	public TwitterContentInfoDataComm getTwitterContentInfo() {
		return TwitterContentInfo;
	}

	public void setTwitterContentInfo(TwitterContentInfoDataComm twitterContentInfo) {
		TwitterContentInfo = twitterContentInfo;
	}

	public TwitterPropertyInfoDataComm getTwitterPropertyInfo() {
		return TwitterPropertyInfo;
	}

	public void setTwitterPropertyInfo(TwitterPropertyInfoDataComm twitterPropertyInfo) {
		TwitterPropertyInfo = twitterPropertyInfo;
	}

	public Long getCommentId() {
		return CommentId;
	}

	public void setCommentId(Long commentId) {
		CommentId = commentId;
	}

	public Long getTwitterId() {
		return TwitterId;
	}

	public void setTwitterId(Long twitterId) {
		TwitterId = twitterId;
	}

	public String getCommentContent() {
		return CommentContent;
	}

	public void setCommentContent(String commentContent) {
		CommentContent = commentContent;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public int getGoodCount() {
		return GoodCount;
	}

	public void setGoodCount(int goodCount) {
		GoodCount = goodCount;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public String getPublishTime() {
		return PublishTime;
	}

	public void setPublishTime(String publishTime) {
		PublishTime = publishTime;
	}

	public int getReferenceCommentId() {
		return ReferenceCommentId;
	}

	public void setReferenceCommentId(int referenceCommentId) {
		ReferenceCommentId = referenceCommentId;
	}

	public int getCommentStatus() {
		return CommentStatus;
	}

	public void setCommentStatus(int commentStatus) {
		CommentStatus = commentStatus;
	}

	public String getTwitterName() {
		return TwitterName;
	}

	public void setTwitterName(String twitterName) {
		TwitterName = twitterName;
	}

	public CommemtUserInfo getUserInfo() {
		return UserInfo;
	}

	public void setUserInfo(CommemtUserInfo userInfo) {
		UserInfo = userInfo;
	}

	public String getReferenceUserName() {
		return ReferenceUserName;
	}

	public void setReferenceUserName(String referenceUserName) {
		ReferenceUserName = referenceUserName;
	}

	public int getIsGood() {
		return IsGood;
	}

	public void setIsGood(int isGood) {
		IsGood = isGood;
	}

	public String getTalkComment() {
		return TalkComment;
	}

	public void setTalkComment(String talkComment) {
		TalkComment = talkComment;
	}

	public int getIsTalkComment() {
		return IsTalkComment;
	}

	public void setIsTalkComment(int isTalkComment) {
		IsTalkComment = isTalkComment;
	}

	public String getPublishDateStr() {
		return PublishDateStr;
	}

	public void setPublishDateStr(String publishDateStr) {
		PublishDateStr = publishDateStr;
	}

	public String getPublishTimeStr() {
		return PublishTimeStr;
	}

	public void setPublishTimeStr(String publishTimeStr) {
		PublishTimeStr = publishTimeStr;
	}

	public String getPublishDayStr() {
		return PublishDayStr;
	}

	public void setPublishDayStr(String publishDayStr) {
		PublishDayStr = publishDayStr;
	}

	public String getPublishHourStr() {
		return PublishHourStr;
	}

	public void setPublishHourStr(String publishHourStr) {
		PublishHourStr = publishHourStr;
	}
}
