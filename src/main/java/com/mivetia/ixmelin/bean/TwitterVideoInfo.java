/*
 * Holds the details of one video: an int id, title, description, image and video URLs, a source
 * URL, an int VideoSource and a creation time kept as a String. TwitterTetrunData keeps one of
 * these as its VideoInfo. Each accessor reads or writes its field directly, and toString prints
 * all eight fields with the String ones quoted.
 */
package com.mivetia.ixmelin.bean;

/**
 * 视频信息
 */
public class TwitterVideoInfo {
    private int VideoId;
    private String Title;
    private String VideoDesc;
    private String VideoImg;
    private String VideoUrl;
    private String SourceUrl;
    /**
     * VideoSource is an int with no range check here; it starts at 0 until set.
     */
    private int VideoSource;
    /**
     * Kept as text; nothing in this class parses it.
     */
    private String CreateTime;

    @Override
    public String toString() {
        return "TwitterVideoInfo{" +
                "VideoId=" + VideoId +
                ", Title='" + Title + '\'' +
                ", VideoDesc='" + VideoDesc + '\'' +
                ", VideoImg='" + VideoImg + '\'' +
                ", VideoUrl='" + VideoUrl + '\'' +
                ", SourceUrl='" + SourceUrl + '\'' +
                ", VideoSource=" + VideoSource +
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }

    public int getVideoId() {
        return VideoId;
    }

    public void setVideoId(int videoId) {
        VideoId = videoId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getVideoDesc() {
        return VideoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        VideoDesc = videoDesc;
    }

    public String getVideoImg() {
        return VideoImg;
    }

    public void setVideoImg(String videoImg) {
        VideoImg = videoImg;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public String getSourceUrl() {
        return SourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        SourceUrl = sourceUrl;
    }

    public int getVideoSource() {
        return VideoSource;
    }

    public void setVideoSource(int videoSource) {
        VideoSource = videoSource;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
