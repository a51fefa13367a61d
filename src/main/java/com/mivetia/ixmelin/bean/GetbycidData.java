/*
 * Holds one topic entry together with its category, author details, two follow flags and a view
 * count, and is the element type of the Data list in GetbycidReterun. It is a plain holder:
 * setters store references as given and getters return them unchanged, so nested objects stay null
 * and ints stay 0 until something sets them.
 */
package com.mivetia.ixmelin.bean;

public class GetbycidData {

    private TopicInfoData TopicInfo;
    private TopicCategoryInfoData TopicCategoryInfo;
    /**
     * Kept as an int rather than a boolean, so any value set is stored and printed as is;
     * IsFollowTopic below works the same way.
     */
    private int IsFollow;
    private int IsFollowTopic;
    private  int ViewCount;

    private UserInfoTopicData UserInfo;

    /**
     * Prints UserInfo second although it is declared last; nested objects appear through their own
     * toString or as null.
     */
    @Override
    public String toString() {
        return "GetbycidData{" +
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

    public TopicCategoryInfoData getTopicCategoryInfo() {
        return TopicCategoryInfo;
    }

    public void setTopicCategoryInfo(TopicCategoryInfoData topicCategoryInfo) {
        TopicCategoryInfo = topicCategoryInfo;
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

    public UserInfoTopicData getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(UserInfoTopicData userInfo) {
        UserInfo = userInfo;
    }
}
