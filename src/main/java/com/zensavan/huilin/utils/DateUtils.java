/*
 * Converts between date strings, Date objects and epoch milliseconds with SimpleDateFormat in the
 * default locale and time zone, and tells whether two instants fall on the same calendar day.
 * getTimeStamp and getMillsByFormat both parse through getDateByFormat, so a null or unparseable
 * string ends up as 0 or "0", not an exception.
 */
package com.zensavan.huilin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类，时间都按本机时区
 */
public class DateUtils {

    /**
     * 按格式解析成毫秒，解析不了时为 0
     *
     * @param date   例如 "2018-06-01 10:00:00"
     * @param format 例如 "yyyy-MM-dd HH:mm:ss"
     */
    public static long getMillsByFormat(String date, String format) {
        Date d = getDateByFormat(date, format);
        return d == null ? 0 : d.getTime();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 格式的时间转成毫秒串，解析不了时为 "0"
     */
    public static String getTimeStamp(String date) {
        return String.valueOf(getMillsByFormat(date, "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * 两个毫秒时间是否在同一天
     */
    public static boolean isSameDayOfMillis(long millis1, long millis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);
        // Both fields are read in the default time zone, so 23:59 and 00:01 of the next day differ
        // in DAY_OF_YEAR, and the year check keeps one day number in two years apart.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 日期按格式转成字符串
     */
    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 字符串按格式解析成日期，解析不了时为 null
     */
    public static Date getDateByFormat(String date, String format) {
        if (date == null) {
            return null;
        }
        try {
            // Each call builds its own formatter, so no instance is shared between threads; only
            // ParseException is caught, and a malformed pattern still throws
            // IllegalArgumentException to the caller.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
