/*
 * Describes one outgoing chat item with a url, an int type, a local string, an over flag, and a
 * video flag with its own url. The fields are independent of each other, and setting one neither
 * changes nor checks another.
 */
package com.mivetia.ixmelin.bean;

public class ChatSendBean {
    private String url;
    private int type;
    private String local;
    private boolean isOver;
    /**
     * Kept apart from vidioUrl, so the flag is neither set nor cleared when the url changes;
     * callers keep the two consistent.
     */
    private boolean vidioSend;
    private String vidioUrl;

    @Override
    public String toString() {
        return "ChatSendBean{" +
                "url='" + url + '\'' +
                ", type=" + type +
                '}';
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public boolean isOver() {
        return isOver;
    }

    public void setIsOver(boolean isOver) {
        this.isOver = isOver;
    }

    public boolean isVidioSend() {
        return vidioSend;
    }

    public void setVidioSend(boolean vidioSend) {
        this.vidioSend = vidioSend;
    }

    public String getVidioUrl() {
        return vidioUrl;
    }

    public void setVidioUrl(String vidioUrl) {
        this.vidioUrl = vidioUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
