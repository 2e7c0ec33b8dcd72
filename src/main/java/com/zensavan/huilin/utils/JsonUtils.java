/*
 * Reads single typed values from a JSON object string with org.json. It returns the caller's
 * default when the string is null, fails to parse, or lacks the key. fastjson maps whole objects
 * and lists instead. Each getter parses the full string again, so reading several keys repeats the
 * parse.
 */
package com.zensavan.huilin.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static String getString(String json, String key, String defaultValue) {
        if (json == null) {
            return defaultValue;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString coerces non-string values to text; e.g. {"a":5} gives "5".
            return jsonObject.getString(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static int getInt(String json, String key, int defaultValue) {
        if (json == null) {
            return defaultValue;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getInt coerces numbers and numeric strings, so "7" gives 7 and 7.9 truncates to 7;
            // other values throw and yield the default.
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static double getDouble(String json, String key, double defaultValue) {
        if (json == null) {
            return defaultValue;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.getDouble(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static Long getLong(String json, String key, Long defaultValue) {
        if (json == null) {
            return defaultValue;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.getLong(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(String json, String key, boolean defaultValue) {
        if (json == null) {
            return defaultValue;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optBoolean does not throw for a missing or non-boolean key; it returns false, so
            // defaultValue applies only to null or unparseable json.
            return jsonObject.optBoolean(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }


    public static <T> T getObject(String json, Class<T> clazz) {
        // Unlike the getters above, there is no null check or catch here; fastjson's handling of
        // bad input reaches the caller.
        return JSON.parseObject(json, clazz);
    }
  
    public static <T> List<T> getArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
