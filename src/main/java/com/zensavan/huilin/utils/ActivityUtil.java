/*
 * Launches the given Intent through QQResult and hands the returned result Intent to the caller's
 * ActivityResultCallback.
 */
package com.zensavan.huilin.utils;

import android.content.Context;
import android.content.Intent;

import com.branerio.qqresult.Func1;
import com.branerio.qqresult.QQResult;
import com.zensavan.huilin.interfaces.ActivityResultCallback;

public class ActivityUtil {

    public static void startActivityForResult(Context context, Intent intent, final ActivityResultCallback callback) {
        QQResult.startActivityWith(context, intent).result(new Func1() {
            @Override
            public void result(Intent data) {
                // A null callback is allowed, and the result is then dropped.
                if (callback != null) {
                    callback.result(data);
                }
            }
        });
    }
}
