/*
 * Pairs two lists of RedpeopleData, one under UserRedPeopleInfo and one under UserFriendInfo, each
 * stored and returned by reference through its accessors.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class RedpeopleListData {
    private List<RedpeopleData> UserRedPeopleInfo;
    private List<RedpeopleData> UserFriendInfo;

    @Override
    public String toString() {
        // Each list prints through List.toString, which calls RedpeopleData.toString per element;
        // an unset list prints as null.
        return "RedpeopleListData{" +
                "UserRedPeopleInfo=" + UserRedPeopleInfo +
                ", UserFriendInfo=" + UserFriendInfo +
                '}';
    }

    public List<RedpeopleData> getUserRedPeopleInfo() {
        return UserRedPeopleInfo;
    }

    public void setUserRedPeopleInfo(List<RedpeopleData> userRedPeopleInfo) {
        UserRedPeopleInfo = userRedPeopleInfo;
    }

    public List<RedpeopleData> getUserFriendInfo() {
        return UserFriendInfo;
    }

    public void setUserFriendInfo(List<RedpeopleData> userFriendInfo) {
        UserFriendInfo = userFriendInfo;
    }
}
