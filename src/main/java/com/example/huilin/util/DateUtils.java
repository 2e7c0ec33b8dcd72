package com.example.huilin.util;

/**
 * 日期工具：getTimeStamp("yyyy-MM-dd HH:mm:ss") 得到毫秒串，与新版的 DateUtils 相同。
 */
public class DateUtils extends com.zensavan.huilin.utils.DateUtils {
}
