/*
 * Collects the device name, system version, coordinates and address attached when a post is
 * published; every field is a String, including latitude and longitude.
 */
package com.mivetia.ixmelin.bean;

/**
 * 发布推文时的位置和设备信息
 */
public class PointData {
    private String deviceName; //设备名称
    private String deviceVersion; //系统版本
    /**
     * Kept as text, so any numeric parsing or range check happens outside this class.
     */
    private String latitude; //纬度
    private String longitude; //经度
    /**
     * Free-text address, separate from the coordinates; nothing here keeps the two consistent.
     */
    private String position; //地址

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
