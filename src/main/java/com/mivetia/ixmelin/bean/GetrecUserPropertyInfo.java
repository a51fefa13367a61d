/*
 * Holds seven integer counts tied to one user id and serves as the UserPropertyInfo part of
 * GetreclistBean. Every field is a primitive int, so an instance that was never filled reports 0
 * for each count rather than null, and a missing value cannot be told apart from a real zero.
 */
package com.mivetia.ixmelin.bean;

public class GetrecUserPropertyInfo {

    /**
     * Identifies the user these counts belong to; nothing here checks that it matches the UserId
     * in GetreclistInfo or GetreccommandInfo within the same GetreclistBean.
     */
    private int UserId;
    private int FansCount;
    private int FollowCount;
    private int TwitterCount;
    private int FavoriteCount;
    private int CommentCount;
    private int RecommendCount;

    /**
     * Lists all seven fields in declaration order.
     */
    @Override
    public String toString() {
        return "GetrecUserPropertyInfo{" +
                "UserId=" + UserId +
                ", FansCount=" + FansCount +
                ", FollowCount=" + FollowCount +
                ", TwitterCount=" + TwitterCount +
                ", FavoriteCount=" + FavoriteCount +
                ", CommentCount=" + CommentCount +
                ", RecommendCount=" + RecommendCount +
                '}';
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getFansCount() {
        return FansCount;
    }

    public void setFansCount(int fansCount) {
        FansCount = fansCount;
    }

    public int getFollowCount() {
        return FollowCount;
    }

    public void setFollowCount(int followCount) {
        FollowCount = followCount;
    }

    public int getTwitterCount() {
        return TwitterCount;
    }

    public void setTwitterCount(int twitterCount) {
        TwitterCount = twitterCount;
    }

    public int getFavoriteCount() {
        return FavoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        FavoriteCount = favoriteCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public int getRecommendCount() {
        return RecommendCount;
    }

    public void setRecommendCount(int recommendCount) {
        RecommendCount = recommendCount;
    }
}
