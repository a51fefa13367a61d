/*
 * Holds a list of long video ids with accessors and a toString.
 */
package com.mivetia.ixmelin.bean;

import java.util.List;

public class videoData {
    /**
     * Boxed Long values in a List that stays null until set, so toString prints VideoId=null. The
     * setter keeps the passed list reference.
     */
    private List<Long> VideoId;

    public List<Long> getVideoId() {
        return VideoId;
    }

    public void setVideoId(List<Long> videoId) {
        VideoId = videoId;
    }

    @Override
    public String toString() {
        return "videoData{" +
                "VideoId=" + VideoId +
                '}';
    }
}
