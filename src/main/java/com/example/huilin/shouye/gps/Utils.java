/*
 * Turns an AMap location result into display text, one item per line.
 */
package com.example.huilin.shouye.gps;

import com.amap.api.location.AMapLocation;

/**
 * 高德定位结果转成文字
 */
public class Utils {

	/**
	 * 第一行是“定位成功”或“定位失败”，第二行是“错误码:N”，后面是详细信息
	 */
	public static String getLocationStr(AMapLocation location) {
		// A null result is reported as a failure with code -1. Unlike a real failure, it has no
		// line of error info and no trailing newline.
		if (location == null) {
			return "定位失败\n错误码:-1";
		}
		// Every appended line ends with a newline, so a success gives five lines and a failure
		// three.
		StringBuffer sb = new StringBuffer();
		// errorCode 为 0 表示定位成功
		if (location.getErrorCode() == 0) {
			sb.append("定位成功" + "\n");
			sb.append("错误码:" + location.getErrorCode() + "\n");
			sb.append("经    度:" + location.getLongitude() + "\n");
			sb.append("纬    度:" + location.getLatitude() + "\n");
			sb.append("城    市:" + location.getCity() + "\n");
		} else {
			sb.append("定位失败" + "\n");
			sb.append("错误码:" + location.getErrorCode() + "\n");
			sb.append("错误信息:" + location.getErrorInfo() + "\n");
		}
		return sb.toString();
	}
}
