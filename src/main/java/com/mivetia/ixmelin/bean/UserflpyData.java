/*
 * Pairs a followed user's id with that user's full UserInfoData and a pinyin first-letter string.
 */
package com.mivetia.ixmelin.bean;

/*
   关注用户及拼音首字母
 */
public class UserflpyData {

    private int FollowId;
    /**
     * toString embeds this object's own toString, so logging prints the nested profile, which
     * omits RecType.
     */
    private UserInfoData UserInfo;
    /**
     * A String, not a char; nothing limits it to one letter or to a case.
     */
    private String PyFirstLetter;

    @Override
    public String toString() {
        return "UserflpyData{" +
                "FollowId=" + FollowId +
                ", UserInfo=" + UserInfo +
                ", PyFirstLetter='" + PyFirstLetter + '\'' +
                '}';
    }

    public int getFollowId() {
        return FollowId;
    }

    public void setFollowId(int followId) {
        FollowId = followId;
    }

    public UserInfoData getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(UserInfoData userInfo) {
        UserInfo = userInfo;
    }

    public String getPyFirstLetter() {
        return PyFirstLetter;
    }

    public void setPyFirstLetter(String pyFirstLetter) {
        PyFirstLetter = pyFirstLetter;
    }


}
