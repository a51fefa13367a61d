/*
 * Pairs a user id with a followed user's id and a creation date string, with plain accessors and a
 * toString.
 */
package com.mivetia.ixmelin.bean;

/*
  关注信息
*/
public class UserFollowInfoData {

    private int UserId;
    private int FollowId;
    /**
     * Kept as unparsed text; nothing checks its format, and toString prints CreateDate='null'
     * while it is unset.
     */
    private String CreateDate;

    @Override
    public String toString() {
        return "UserFollowInfoData{" +
                "UserId=" + UserId +
                ", FollowId=" + FollowId +
                ", CreateDate='" + CreateDate + '\'' +
                '}';
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getFollowId() {
        return FollowId;
    }

    public void setFollowId(int followId) {
        FollowId = followId;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }
}
