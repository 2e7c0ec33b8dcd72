/*
 * Gives a device identifier that stays the same across calls by caching it in the private "htd"
 * preferences under "device_id". The first call derives it from ANDROID_ID, or from a random UUID,
 * and stores it. Later calls return the cached value.
 */
package com.zensavan.huilin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceInfoUtil {

    private static String getUDID(Context context) {
        String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String udid;
        try {
            // An empty ANDROID_ID, or this one specific value, falls back to a random UUID instead
            // of a name-based one.
            if (!TextUtils.isEmpty(ANDROID_ID) && !"9774d56d682e549c".equals(ANDROID_ID)) {
                // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always maps to the
                // same UUID string.
                udid = UUID.nameUUIDFromBytes(ANDROID_ID.getBytes("utf8")).toString();
            } else {
                udid = UUID.randomUUID().toString();
            }
        } catch (Exception e) {
            udid = UUID.randomUUID().toString();
        }
        return udid;
    }

    public static String getDeviceID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("htd", Context.MODE_PRIVATE);
        String cache_deviceID = sp.getString("device_id", "");
        if (!TextUtils.isEmpty(cache_deviceID)) {
            return cache_deviceID;
        } else {
            String udid = getUDID(context);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("device_id", udid);
            // apply writes asynchronously; the new value is returned at once either way.
            editor.apply();
            return udid;
        }
    }
}
