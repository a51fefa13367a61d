// Stand-in for the Baidu location SDK's listener interface, which no registry serves.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String message, int type);
}
