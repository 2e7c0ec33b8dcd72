/*
 * Starts system apps through intents: the dialer with a number filled in, and a browser or other
 * viewer for a link.
 */
package com.zensavan.huilin.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 调用系统功能
 */
public class SystemUtils {

    /**
     * 打开拨号界面并填好号码（ACTION_DIAL 不需要拨打电话权限）
     */
    public static void callPhone(Activity activity, String phone) {
        // If no app handles the dial intent, startActivity throws ActivityNotFoundException to the
        // caller.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /**
     * 用系统浏览器打开链接；no application for it (plain text, say) leaves the screen as it is
     */
    public static void startSystemBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
