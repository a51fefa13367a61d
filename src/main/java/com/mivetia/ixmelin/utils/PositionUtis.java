package com.mivetia.ixmelin.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位一次：拿到 GPS、网络或离线定位结果后在主线程回调位置描述和经纬度，然后停止定位
 */
public class PositionUtis {

    private PostionListener listener;
    private LocationClient locationClient;

    public void setListener(PostionListener listener) {
        this.listener = listener;
    }

    public void startPostion(Context context) {
        final Handler handler = new Handler(Looper.getMainLooper());
        locationClient = new LocationClient(context.getApplicationContext());
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                int type = location.getLocType();
                if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                        && type != BDLocation.TypeOffLineLocation) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            locationClient.stop();
                        }
                    });
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        locationClient.stop();
                        if (listener != null) {
                            listener.onRests(location.getLocationDescribe(), location.getLatitude(),
                                    location.getLongitude());
                        }
                    }
                });
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIsNeedLocationDescribe(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    public interface PostionListener {
        void onRests(String address, double latitude, double longitude);
    }
}
