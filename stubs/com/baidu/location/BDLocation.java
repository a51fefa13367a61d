// Stand-in for the Baidu location SDK's location result, which no registry serves.
// The result types are plain distinct codes; the values are filled in by the LocationClient stand-in.
package com.baidu.location;

import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;
    public static final int TypeServerError = 4;
    public static final int TypeNetWorkException = 5;
    public static final int TypeCriteriaException = 6;

    int locType;
    String time;
    double latitude;
    double longitude;
    float radius;
    String locationDescribe;
    List<Poi> poiList;

    BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
