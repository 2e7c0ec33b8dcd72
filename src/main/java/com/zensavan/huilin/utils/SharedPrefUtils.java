package com.zensavan.huilin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences操作类
 */
public class SharedPrefUtils {
    /**
     * shared文件名
     */
    public static final String SHARED_PATH = "hzg_shared";

    // 启动界面是否已经初始化的key
    public static final String SP_KEY_FIRST_USE = "SP_KEY_FIRST_USE";
    public static final String SP_KEY_CURRENT_ENVIRONMENT = "SP_KEY_CURRENT_ENVIRONMENT";
    public static final String SP_KEY_LOCATION_LAT = "location_lat";
    public static final String SP_KEY_LOCATION_LNG = "location_lng";

    /**
     * 获取默认的SharedPreferences对象
     *
     * @param context 上下文对象
     * @return SharedPreferences对象
     */
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        // This always uses the application context, so holding the result does not keep an
        // Activity alive. The file is separate from the htd file used by DeviceInfoUtil, so
        // clear() leaves device_id in place.
        return context.getApplicationContext().getSharedPreferences(SHARED_PATH,
                Context.MODE_PRIVATE);
    }

    /**
     * 写入之int类型的值
     *
     * @param context 上下文
     * @param tag     键
     * @param value   值
     */
    public static void putInt(Context context, String tag, int value) {
        SharedPreferences.Editor editor = getDefaultSharedPreferences(context).edit();
        editor.putInt(tag, value);
        // commit writes synchronously on the calling thread and its result is ignored. Every
        // writer in this class does the same.
        editor.commit();
    }

    /**
     * 查询int类型的值
     *
     * @param context 上下文
     * @param tag     键
     * @return 值
     */
    public static int getInt(Context context, String tag) {
        SharedPreferences sp = getDefaultSharedPreferences(context);
        // A missing key reads as 0, the same as a stored 0. A key stored with another type throws
        // ClassCastException.
        return sp.getInt(tag, 0);
    }

    /**
     * 写入之long类型的值
     *
     * @param context  上下文
     * @param tag      键
     * @param lastTime 值
     */
    public static void putLong(Context context, String tag, long lastTime) {
        SharedPreferences.Editor editor = getDefaultSharedPreferences(context).edit();
        editor.putLong(tag, lastTime);
        editor.commit();
    }

    public static long getLong(Context context, String tag) {
        SharedPreferences sp = getDefaultSharedPreferences(context);
        return sp.getLong(tag, 0);
    }

    /**
     * 写入String类型的值
     *
     * @param context 上下文
     * @param key     键
     * @param value   值
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取String类型的值
     *
     * @param context 上下文
     * @param key     键
     * @return 值
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = getDefaultSharedPreferences(context);
        // A missing key gives null.
        return sp.getString(key, null);
    }

    public static String getString(Context context, String key, String def) {
        SharedPreferences sp = getDefaultSharedPreferences(context);
        return sp.getString(key, def);
    }


    /**
     * 写入boolean值
     *
     * @param context 上下文
     * @param key     键值
     * @param value   boolean值
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 获取boolean类型的值
     *
     * @param context  上下文
     * @param key      键
     * @param defValue 默认值
     * @return 值
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = getDefaultSharedPreferences(context);
        return sp.getBoolean(key, defValue);
    }


    /**
     * 清空全部缓存
     *
     * @param context 上下文
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = getDefaultSharedPreferences(context).edit();
        // Removes every key in this file, including the first-use and location keys.
        editor.clear();
        editor.commit();
    }

    /**
     * 删除缓存
     *
     * @param key 键
     */
    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = getDefaultSharedPreferences(context).edit();
        editor.remove(key);
        editor.commit();
    }

}
