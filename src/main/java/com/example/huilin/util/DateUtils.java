package com.example.huilin.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

	/**
	 * 把 "yyyy-MM-dd HH:mm:ss" 格式的时间转成毫秒时间戳（字符串）
	 */
	public static String getTimeStamp(String dateTime) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		try {
			return String.valueOf(format.parse(dateTime).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			return "0";
		}
	}
}
