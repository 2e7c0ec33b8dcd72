/*
 * Locates the device once through the Baidu location client and shares the result through the
 * static fields of HLApplication. The client starts in the constructor and stops in the first
 * callback, so no result is stored when that callback brings a failure code or a null location.
 */
package com.example.huilin;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 百度定位：启动后定位一次，把经纬度和城市存到 HLApplication.latitude/longitude/city
 */
public class BaiduMap implements BDLocationListener {

	private LocationClient locationClient;

	public BaiduMap(Context context) {
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(this);
		// 默认设置：单次定位，国测局坐标
		locationClient.start();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			int type = location.getLocType();
			// 62、63、67、162~167 为定位失败
			if (type == 62 || type == 63 || type == 67 || (type > 161 && type < 168)) {
				Log.i("定位", "定位失败，错误码:" + type);
			} else {
				HLApplication.latitude = location.getLatitude();
				HLApplication.longitude = location.getLongitude();
				HLApplication.city = location.getCity();
				Log.i("定位", "定位成功 " + HLApplication.city + " " + HLApplication.longitude + "," + HLApplication.latitude);
			}
		}
		// This line is reached for a null location and for a failure as well, so locating ends
		// after the first callback whatever it brought.
		locationClient.stop();
	}
}
