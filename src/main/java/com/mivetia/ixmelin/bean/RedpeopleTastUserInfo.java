/*
 * Holds a user's ID and six int counters from FansCount to RecommendCount, for the
 * UserPropertyInfo slot of RedpeopleStartData. It has the same fields and accessors as
 * RedpeoplePropertyInfo but is a distinct type, so changing one does not change the other, and
 * code filling both must set each separately.
 */
package com.mivetia.ixmelin.bean;

public class RedpeopleTastUserInfo {
    /**
     * Stored independently of the UserId in the task record; nothing here keeps the two equal.
     */
    private int UserId;
    private int FansCount;
    private int FollowCount;
    private int TwitterCount;
    private int FavoriteCount;
    private int CommentCount;
    private int RecommendCount;



    @Override
    public String toString() {
        // Prints all seven fields in declaration order, with counters unquoted.
        return "RedpeopleTastUserInfo{" +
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
