/*
 * Returns a list of TwitterTetrunData entries together with the first and last post ids as
 * separate long fields. Nothing here derives those ids from the list or keeps them in step with
 * it, so whoever fills the object must set all three.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class TwitterForClientRet {
    public List<TwitterTetrunData> TwitterInfos; // 推文集合
    /**
     * Both ids default to 0, so a result whose ids were never set reports 0 for first and last.
     */
    public long FirstTwitterId; // 第一条推文id
    public long LastTwitterId; // 最后一条推文id

    @Override
    public String toString() {
        return "TwitterForClientRet{" +
                "TwitterInfos=" + TwitterInfos +
                ", FirstTwitterId=" + FirstTwitterId +
                ", LastTwitterId=" + LastTwitterId +
                '}';
    }

    public List<TwitterTetrunData> getTwitterInfos() {
        return TwitterInfos;
    }

    public void setTwitterInfos(List<TwitterTetrunData> twitterInfos) {
        TwitterInfos = twitterInfos;
    }

    public long getFirstTwitterId() {
        return FirstTwitterId;
    }

    public void setFirstTwitterId(long firstTwitterId) {
        FirstTwitterId = firstTwitterId;
    }

    public long getLastTwitterId() {
        return LastTwitterId;
    }

    public void setLastTwitterId(long lastTwitterId) {
        LastTwitterId = lastTwitterId;
    }
}
