/*
 * Runs a Baidu location request and reports the outcome to a GetLocListener. The constructor
 * builds the LocationClient and registers the inner listener. The caller then sets the listener
 * and calls start. Each callback reports either a failure or the province, city and coordinates as
 * strings, saves a LocationCache and stops the client. A static helper tells whether GPS or
 * network location is enabled.
 */
package com.zensavan.huilin.utils;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.growingio.android.sdk.agent.VdsAgent;
import com.zensavan.huilin.utils.cache.LocationCache;

public class LocationUtil {
    private LocationClient locationClient;
    private Context mContext;
    /**
     * May be null; every use in the callback checks it first.
     */
    private GetLocListener listener;

    public LocationUtil(Context mContext) {
        this.mContext = mContext;
        initLocation(mContext);
    }

    /**
     * Returns this so setGetLocListener and start can be chained; set the listener before start,
     * or early results go unreported.
     */
    public LocationUtil setGetLocListener(GetLocListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        // locationClient is assigned in the constructor via initLocation, so it is non-null once
        // the object exists.
        if (locationClient != null) {
            locationClient.start();
        }
    }

    private void initLocation(Context context) {
        locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        // 注册监听函数
        MyLocationListener mLoationLis = new MyLocationListener();
        // The listener is registered before any start call, so the first result reaches
        // MyLocationListener.
        locationClient.registerLocationListener(mLoationLis);

        //设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度
// LocationMode.Hight_Accuracy：高精度；
// LocationMode. Battery_Saving：低功耗；
// LocationMode. Device_Sensors：仅使用设备；

        //设置返回值的坐标类型。
        option.setCoorType("gcj02");
        //可选，设置返回经纬度坐标类型，默认gcj02
// gcj02：国测局坐标；
// bd09ll：百度经纬度坐标；
// bd09：百度墨卡托坐标；
// 海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        //设置发起定位请求的间隔时间为1000ms
        option.setScanSpan(1000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
// 如果设置为0，则代表单次定位，即仅定位一次，默认为0
// 如果设置非0，需设置1000ms以上才有效

        //设置返回结果包括定位结果
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息，默认不需要
        //设置返回详细的位置描述。
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要地址描述

        option.setNeedDeviceDirect(false);
        //可选，设置是否需要设备方向结果

        //设置是否当gps有效时按照1秒1次频率输出结果
        option.setLocationNotify(true);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        option.setIgnoreKillProcess(true);

        //设置是否需要位置语义化结果
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要位置语义化结果
// 可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        //设置是否需要poi结果
        option.setIsNeedLocationPoiList(true);
        //可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.SetIgnoreCacheException(false);

        option.setOpenGps(true);
// 设置是否开启gps
        option.setIsNeedAltitude(false);
// 设置定位结果是否包含海拔信息。

        option.setOpenAutoNotifyMode();
// 设置模式为自动定位模式

        option.setOpenAutoNotifyMode(3000, 1, 1);
// 设置模式为自动定位模式
// 参数1：ms单位，表示自动定位状态中，定位的时间间隔
// 参数2：cm单位，表示自动触发定位的位置变化阈值
// 参数3：度单位，表示自动触发定位的角度变化阈值

    }

    /**
     * 实现地图定位
     *
     * @ClassName: MyLocationListener
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Hands each location to GrowingIO's VdsAgent before any handling below.
            VdsAgent.onReceiveLocation(this, location);
            // A fresh cache per callback; on failure or a null location, it is saved without
            // coordinates.
            LocationCache lcc = new LocationCache();
            if (location != null) {
                Log.d("Location", "getLocType=" + location.getLocType() + "  getLongitude=" + location.getLongitude() + " getLatitude=" + location.getLatitude());

                // These location type codes count as failure: 62, 63, 67, and 162 through 167
                // (strict bounds 161 and 168).
                if (62 == location
                        .getLocType() || 63 == location
                        .getLocType() || 67 == location
                        .getLocType() || (location.getLocType() > 161 && location.getLocType() < 168)) {
                    //定位失败
                    if (listener != null) listener.onLocFail();
                } else {
                    String city = location.getCity();
                    String provinceName = location.getProvince();
                    // Coordinates become strings through double concatenation; e.g. 39.9 becomes
                    // "39.9".
                    String longitu = location.getLongitude() + "";  //经度
                    String lati = location.getLatitude() + "";  //纬度
                    //缓存地理位置
                    if ("4.9E-324".equals(lati) || "4.9E-324".equals(longitu)) {
                        // "4.9E-324" is Java's text for Double.MIN_VALUE, and either coordinate
                        // with that value is treated as no fix.
                        if (listener != null) listener.onLocFail();
                        locationClient.stop();
                        return;
                    } else {
                        // Only this branch puts coordinates into the cache before the save below.
                        lcc.latitude(lati);
                        lcc.longitude(longitu);
                        if (listener != null)
                            listener.onLocGet(provinceName, city, longitu, lati);
                    }
                }
            } else {
                Log.d("Location", "Location=null");
                // A null location is reported to the listener as a failure too.
                if (listener != null) listener.onLocFail();
            }
            // The save runs for every outcome except the Double.MIN_VALUE return above, which
            // stops the client itself.
            lcc.save(mContext);
            // Stopping here ends updates after one handled result; call start again for a new fix.
            locationClient.stop();
        }
    }

    /**
     * Returns true if either the GPS or the network provider is enabled, so network-only location
     * also counts as open.
     */
    public static boolean isGPSOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNet = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isGps || isNet) {
            return true;
        }
        return false;
    }

    /**
     * Both methods are called from the location callback; onLocGet gets coordinates as decimal
     * strings, longitude before latitude.
     */
    public interface GetLocListener {
        public void onLocGet(String provinceName, String city, String lng, String lat);

        public void onLocFail();
    }
}
