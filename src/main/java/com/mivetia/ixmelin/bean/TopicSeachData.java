/*
 * Pairs a TopicInfoData with a UserInfoTopicData and a TopicCategoryInfoData, plus the ints
 * IsFollow, IsFollowTopic and ViewCount. It carries the same six field names as ThemeData but uses
 * different nested types, so one cannot be assigned to the other. The accessors add no checks.
 */
package com.mivetia.ixmelin.bean;

public class TopicSeachData {
    private TopicInfoData TopicInfo;
    private UserInfoTopicData UserInfo;
    /**
     * The int flags and ViewCount start at 0 until set, and any int value is accepted.
     */
    private int IsFollow;
    private int IsFollowTopic;
    private TopicCategoryInfoData TopicCategoryInfo;
    private int ViewCount;

    /**
     * TopicCategoryInfo prints third, after UserInfo, although it is declared after the two follow
     * flags; nested objects print through their own toString, or as "null".
     */
    @Override
    public String toString() {
        return "TopicSeachData{" +
                "TopicInfo=" + TopicInfo +
                ", UserInfo=" + UserInfo +
                ", TopicCategoryInfo=" + TopicCategoryInfo +
                ", IsFollow=" + IsFollow +
                ", IsFollowTopic=" + IsFollowTopic +
                ", ViewCount=" + ViewCount +
                '}';
    }
    public TopicInfoData getTopicInfo() {
        return TopicInfo;
    }
    public void setTopicInfo(TopicInfoData topicInfo) {
        TopicInfo = topicInfo;
    }
    public UserInfoTopicData getUserInfo() {
        return UserInfo;
    }
    public void setUserInfo(UserInfoTopicData userInfo) {
        UserInfo = userInfo;
    }
    public int getIsFollow() {
        return IsFollow;
    }
    public void setIsFollow(int isFollow) {
        IsFollow = isFollow;
    }
    public int getIsFollowTopic() {
        return IsFollowTopic;
    }
    public void setIsFollowTopic(int isFollowTopic) {
        IsFollowTopic = isFollowTopic;
    }
    public int getViewCount() {
        return ViewCount;
    }
    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }
    public TopicCategoryInfoData getTopicCategoryInfo() {
        return TopicCategoryInfo;
    }
    public void setTopicCategoryInfo(TopicCategoryInfoData topicCategoryInfo) {
        TopicCategoryInfo = topicCategoryInfo;
    }


}
