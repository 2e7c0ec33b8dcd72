/*
 * Formats an epoch-millisecond stamp as local time in the same pattern that DateUtils.getTimeStamp
 * parses.
 */
package com.zensavan.huilin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳工具
 */
public class TimeUtils {

    /**
     * 毫秒时间戳转 "yyyy-MM-dd HH:mm:ss"
     */
    public static String stampToDate(long stamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(stamp));
    }
}
