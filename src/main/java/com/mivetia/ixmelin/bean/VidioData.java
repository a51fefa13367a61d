/*
 * Three String fields for a video id, name and data, with accessors and a toString; all three are
 * null until set.
 */
package com.mivetia.ixmelin.bean;

/*
 *  视频数据
 */
public class VidioData {


    /**
     * A String here, while videoData keeps video ids as List<Long>, so the two classes hold ids in
     * different types.
     */
    private String vidioId;
    private String vidioName;
    private String vidioData;

    @Override
    public String toString() {
        // Prints the whole vidioData string, so a large value yields a long log line.
        return "VidioData{" +
                "vidioId='" + vidioId + '\'' +
                ", vidioName='" + vidioName + '\'' +
                ", vidioData='" + vidioData + '\'' +
                '}';
    }

    public String getVidioId() {
        return vidioId;
    }

    public void setVidioId(String vidioId) {
        this.vidioId = vidioId;
    }

    public String getVidioName() {
        return vidioName;
    }

    public void setVidioName(String vidioName) {
        this.vidioName = vidioName;
    }

    public String getVidioData() {
        return vidioData;
    }

    public void setVidioData(String vidioData) {
        this.vidioData = vidioData;
    }
}
