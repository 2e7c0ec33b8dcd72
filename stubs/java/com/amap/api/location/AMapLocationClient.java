/*
 * Stand-in for the AMap location SDK (a device/service, not rebuilt): each startLocation() reports one position, read
 * from the system properties huilin.location.lat / huilin.location.lng / huilin.location.city, on the main thread;
 * with lat or lng unset it reports error code 6 (no fix) and zero coordinates.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private AMapLocationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(currentLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    private static AMapLocation currentLocation() {
        String lat = System.getProperty("huilin.location.lat");
        String lng = System.getProperty("huilin.location.lng");
        if (lat == null || lng == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, 0, 0, null);
        }
        return new AMapLocation(AMapLocation.LOCATION_SUCCESS, Double.parseDouble(lat), Double.parseDouble(lng),
                System.getProperty("huilin.location.city"));
    }
}
