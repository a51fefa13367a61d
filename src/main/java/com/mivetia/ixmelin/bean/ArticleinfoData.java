/*
 * Groups an article content record, a TwitterUserInfo and an int IsFollow value into one holder.
 * Each part has its own getter and setter, and toString nests the toString output of both object
 * fields.
 */
package com.mivetia.ixmelin.bean;

public class ArticleinfoData {
    private TwitterArticleContentInfoData  TwitterArticleContentInfo;
    private TwitterUserInfo UserInfo;
    private int IsFollow;

    @Override
    public String toString() {
        return "ArticleinfoData{" +
                "TwitterArticleContentInfo=" + TwitterArticleContentInfo +
                ", UserInfo=" + UserInfo +
                ", IsFollow=" + IsFollow +
                '}';
    }

    public TwitterArticleContentInfoData getTwitterArticleContentInfo() {
        return TwitterArticleContentInfo;
    }

    public void setTwitterArticleContentInfo(TwitterArticleContentInfoData twitterArticleContentInfo) {
        TwitterArticleContentInfo = twitterArticleContentInfo;
    }

    /**
     * Returns the raw int rather than a boolean, so callers compare it against a number
     * themselves; it is 0 when never set.
     */
    public int isFollow() {
        return IsFollow;
    }

    public void setIsFollow(int isFollow) {
        IsFollow = isFollow;
    }

    public TwitterUserInfo getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(TwitterUserInfo userInfo) {
        UserInfo = userInfo;
    }
}
