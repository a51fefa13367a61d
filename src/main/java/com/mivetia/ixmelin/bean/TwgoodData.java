/*
 * Pairs a UserInfoData object with a DateTime kept as an unparsed String; toString embeds the
 * UserInfo object's own toString output, or the text null when it was never set.
 */
package com.mivetia.ixmelin.bean;

public class TwgoodData {
    private UserInfoData UserInfo;
    private String DateTime;

    @Override
    public String toString() {
        return "TwgoodData{" +
                "UserInfo=" + UserInfo +
                ", DateTime='" + DateTime + '\'' +
                '}';
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public UserInfoData getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(UserInfoData userInfo) {
        UserInfo = userInfo;
    }
}
