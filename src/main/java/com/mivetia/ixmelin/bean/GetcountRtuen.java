/*
 * Groups six counters for a user; the fields are public and also have getters and setters, so code
 * may read or write them either way with the same effect.
 */
package com.mivetia.ixmelin.bean;

public class GetcountRtuen {

    public int Chat;
    /**
     * The only long among the counters, so it can hold values beyond the int range the others are
     * limited to.
     */
    public long TwitterCount;
    public int GoodFavRecCount;
    public int UserAtCount;
    public int ReplyMeCount;
    public int FansCount;

    /**
     * Prints five counters and leaves out Chat, so a printed instance does not show its Chat
     * value.
     */
    @Override
    public String toString() {
        return "GetcountRtuen{" +
                "TwitterCount=" + TwitterCount +
                ", GoodFavRecCount=" + GoodFavRecCount +
                ", UserAtCount=" + UserAtCount +
                ", ReplyMeCount=" + ReplyMeCount +
                ", FansCount=" + FansCount +
                '}';
    }

    public int getChat() {
        return Chat;
    }

    public void setChat(int chat) {
        Chat = chat;
    }

    public long getTwitterCount() {
        return TwitterCount;
    }

    public void setTwitterCount(long twitterCount) {
        TwitterCount = twitterCount;
    }

    public int getGoodFavRecCount() {
        return GoodFavRecCount;
    }

    public void setGoodFavRecCount(int goodFavRecCount) {
        GoodFavRecCount = goodFavRecCount;
    }

    public int getUserAtCount() {
        return UserAtCount;
    }

    public void setUserAtCount(int userAtCount) {
        UserAtCount = userAtCount;
    }

    public int getReplyMeCount() {
        return ReplyMeCount;
    }

    public void setReplyMeCount(int replyMeCount) {
        ReplyMeCount = replyMeCount;
    }

    public int getFansCount() {
        return FansCount;
    }

    public void setFansCount(int fansCount) {
        FansCount = fansCount;
    }
}
