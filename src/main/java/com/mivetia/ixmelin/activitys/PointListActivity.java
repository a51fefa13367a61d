/*
 * Lets the user pick a nearby place for a post. On creation a location client starts once. Its
 * callback sends a successful fix through a Handler to the main thread, where the fix's place
 * names fill the list. The client is stopped after the first fix or failure, and tapping the
 * status text restarts it only while the list is empty. Tapping an item returns the place name and
 * the fix's longitude and latitude as strings through setResult, then finishes.
 */
package com.mivetia.ixmelin.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.ixmelin.myapplication.BaseActivity;

import ixmelin.ixmelin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择发帖的位置：百度定位一次，列出附近的地点（POI），点一个返回给发帖页。
 * 返回 addstr（地点名）、longitude、latitude（字符串）。
 */
public class PointListActivity extends BaseActivity {

    private ImageButton ibtnBank;
    private TextView tvState;
    private ListView lvPoint;
    /**
     * Backing list of the adapter, changed in place, so edits appear only after
     * notifyDataSetChanged. An empty list also means there is no usable fix yet, which is what
     * allows the retry tap.
     */
    private List<String> listPoint = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Set just before listPoint is refilled, so both coordinates are non-null whenever an item can
     * be clicked.
     */
    private String latitude;
    private String longitude;
    /**
     * Created in initPoint before the client starts, so the location listener never finds it null.
     */
    private Handler handler;

    /*****************************location***************************/
    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = new MyLocationListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_list);
        // Order matters: the views must be found before the adapter and listeners use them, and
        // initPoint creates the client that onDestroy and the retry tap rely on.
        finds();
        initData();
        initListener();
        initPoint();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The client is non-null here because onCreate built it. Stopping ends location requests
        // once the screen is gone.
        mLocationClient.stop();
        super.onDestroy();
    }

    private void finds() {
        ibtnBank = (ImageButton) findViewById(R.id.ibtn_point_list_bank);
        tvState = (TextView) findViewById(R.id.tv_point_list_state);
        lvPoint = (ListView) findViewById(R.id.lv_point_list);
    }

    private void initData() {
        adapter = new ArrayAdapter<>(this, R.layout.item_point_list, R.id.tv_item_point_list_name, listPoint);
        lvPoint.setAdapter(adapter);
    }

    private void initListener() {
        ibtnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 定位失败时点提示重新定位
        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded so that a tap after a successful listing does not relocate and replace
                // the places the user is choosing from.
                if (listPoint.isEmpty()) {
                    tvState.setText("正在定位...");
                    mLocationClient.start();
                }
            }
        });
        lvPoint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes the same listPoint that the adapter shows, so it matches
                // the tapped row.
                intent.putExtra("addstr", listPoint.get(position));
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initPoint() {
        // 定位结果交给主线程刷新列表
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                initPointResatl((BDLocation) msg.obj);
            }
        };
        //声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");  //设置返回的定位结果坐标系
        option.setIsNeedAddress(true);  //设置是否需要地址信息
        option.setOpenGps(true);  //设置是否使用gps
        option.setIsNeedLocationDescribe(true);  //位置语义化结果
        option.setIsNeedLocationPoiList(true);  //附近的POI
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * 列出附近的地点；没有POI时用位置描述（例如"在XX附近"）作唯一的一项
     */
    private void initPointResatl(BDLocation location) {
        // Stopping first keeps a single fix; otherwise later callbacks could rebuild the list
        // while the user is choosing.
        mLocationClient.stop();
        // String concatenation gives the decimal text, for example 116.404 becomes "116.404", in
        // the bd09ll system requested in the options.
        longitude = location.getLongitude() + "";
        latitude = location.getLatitude() + "";
        // Clearing first prevents duplicate entries when a retry produces a second fix.
        listPoint.clear();
        List<Poi> pois = location.getPoiList();
        if (pois != null) {
            for (Poi poi : pois) {
                if (!TextUtils.isEmpty(poi.getName())) {
                    listPoint.add(poi.getName());
                }
            }
        }
        if (listPoint.isEmpty() && !TextUtils.isEmpty(location.getLocationDescribe())) {
            listPoint.add(location.getLocationDescribe());
        }
        adapter.notifyDataSetChanged();
        if (listPoint.isEmpty()) {
            tvState.setText("附近没有找到地点，点击重试");
        } else {
            tvState.setText("选择所在位置");
        }
    }

    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS, network and offline results count as a fix; every other type is handled as
            // a failure.
            if (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation) {
                Message msg = handler.obtainMessage();
                msg.obj = location;
                handler.sendMessage(msg);
            } else {
                // A failure also goes through the handler, so stopping the client and changing the
                // text both run on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLocationClient.stop();
                        tvState.setText("定位失败，点击重试");
                    }
                });
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
}
