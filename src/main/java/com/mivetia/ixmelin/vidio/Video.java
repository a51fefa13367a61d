package com.mivetia.ixmelin.vidio;

/**
 * 本机视频：路径、时长(毫秒)、大小(字节)、加入媒体库的时间(毫秒)
 */
public class Video {
    private String path;
    private long duration;
    private long size;
    private long time;

    public Video(String path, long duration, long size, long time) {
        this.path = path;
        this.duration = duration;
        this.size = size;
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }
}
