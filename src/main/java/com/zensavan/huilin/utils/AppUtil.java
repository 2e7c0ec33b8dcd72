/*
 * Reads the installed package's version name through the PackageManager, falling back to an empty
 * string when the app's own package cannot be found.
 */
package com.zensavan.huilin.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtil {

    /**
     * 获取版本名，例如 "1.0.0"
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
