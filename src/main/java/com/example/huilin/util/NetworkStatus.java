/*
 * Asks the system LocationManager whether a location provider is enabled: the GPS provider in one
 * method and the network provider in the other. Both read the current setting on each call and
 * keep no state.
 */
package com.example.huilin.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

public class NetworkStatus {

	/**
	 * 本地是否打开GPS定位
	 */
	public static boolean isOpenGPS(Activity act) {
		LocationManager alm = (LocationManager) act
				.getSystemService(Context.LOCATION_SERVICE);
		boolean isOpen = alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
		return isOpen;
	}
	
	/**
	 * 本地是否打开无线网络定位
	 */
	public static boolean isNetwork(Activity act) {
		LocationManager alm = (LocationManager) act
				.getSystemService(Context.LOCATION_SERVICE);
		boolean isOpen = alm.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
		return isOpen;
	}
}
