/*
 * Per-user counters for fans, follows, twitter posts, favorites, comments and recommendations,
 * each tied to UserId. Nothing here derives or updates them. They hold whatever the setters
 * receive and default to 0.
 */
package com.mivetia.ixmelin.bean;

/*
  用户属性统计
*/
public class UserPropertyInfoData {

    private int UserId;
    /**
     * The counts are ints, so each tops out at 2147483647, and negative values are stored
     * unchecked.
     */
    private int FansCount;
    private int FollowCount;
    private int TwitterCount;
    private int FavoriteCount;
    private int CommentCount;
    private int RecommendCount;

    @Override
    public String toString() {
        // Prints the counts in field declaration order, which differs from the accessor order
        // below, where RecommendCount comes before CommentCount.
        return "UserPropertyInfoData{" +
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

    public int getRecommendCount() {
        return RecommendCount;
    }

    public void setRecommendCount(int recommendCount) {
        RecommendCount = recommendCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }
}
