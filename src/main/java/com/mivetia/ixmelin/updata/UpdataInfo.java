/*
 * Holds the version-check data read by UpdataInfoParser: maxversion, sugversion, minversion, url
 * and Cont are filled from the New, Sug, Min, URL and Cont tags. Any field whose tag is absent
 * stays null.
 */
package com.mivetia.ixmelin.updata;

public class UpdataInfo {
    private String maxversion;
    private String url;
    private String sugversion;

    public String getMinversion() {
        return minversion;
    }

    public String getCont() {
        return Cont;
    }

    public void setCont(String cont) {
        Cont = cont;
    }

    public void setMinversion(String minversion) {
        this.minversion = minversion;
    }

    private String minversion;

    public String getSugversion() {
        return sugversion;
    }

    public void setSugversion(String sugversion) {
        this.sugversion = sugversion;
    }

    /**
     * Filled from the Cont tag and read through getCont.
     */
    private String Cont;
    public UpdataInfo() {
        super();
    }
    public String getMaxversion() {
        return maxversion;
    }
    public void setMaxversion(String maxversion) {
        this.maxversion = maxversion;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
