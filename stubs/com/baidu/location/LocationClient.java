// Stand-in for the Baidu location SDK's client, which no registry serves.
// start() delivers one fixed network fix (a place in Hangzhou with its description and two
// points of interest) to the registered listeners on the main thread; stop() cancels a fix
// not yet delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = fix();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stop() {
        handler.removeCallbacks(deliver);
    }

    private BDLocation fix() {
        BDLocation location = new BDLocation();
        location.locType = BDLocation.TypeNetWorkLocation;
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        location.latitude = 30.259244;
        location.longitude = 120.219375;
        location.radius = 40f;
        if (option.needLocationDescribe) {
            location.locationDescribe = "在杭州市民中心附近";
        }
        if (option.needPoiList) {
            List<Poi> pois = new ArrayList<>();
            pois.add(new Poi("1", "杭州市民中心", 0.9));
            pois.add(new Poi("2", "杭州大剧院", 0.7));
            location.poiList = pois;
        }
        return location;
    }
}
