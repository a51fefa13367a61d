/*
 * Holds a user's ID together with six int counters from FansCount to RecommendCount. The fields
 * and accessors match RedpeopleTastUserInfo one for one, yet the two are separate types:
 * RedpeopleData nests this one while RedpeopleStartData nests the other, so a value cannot be
 * passed from one to the other without copying field by field.
 */
package com.mivetia.ixmelin.bean;

public class RedpeoplePropertyInfo {
    private int UserId;
    /**
     * Counters are plain ints with no lower bound enforced; an unset counter reads 0, so a count
     * that was never supplied looks the same as a count of zero.
     */
    private int FansCount;
    private int FollowCount;
    private int TwitterCount;
    private int FavoriteCount;
    private int CommentCount;
    private int RecommendCount;
    @Override
    public String toString() {
        // Prints all seven fields in declaration order.
        return "RedpeoplePropertyInfo{" +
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
