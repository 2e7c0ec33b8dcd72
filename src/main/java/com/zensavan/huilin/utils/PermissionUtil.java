/*
 * Requests runtime permissions through QQPermission and relays the outcome to a
 * PermissionCallback: permit when granted, or refuse with the list of refused permissions.
 */
package com.zensavan.huilin.utils;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.branerio.permission.IResult;
import com.branerio.permission.QQPermission;
import com.zensavan.huilin.interfaces.PermissionCallback;

import java.util.List;

public class PermissionUtil {

    public static void requestPerssion(Activity activity, final PermissionCallback callback, @NonNull String... permisssions) {
        QQPermission.with(activity, permisssions).requestPermissions(new IResult() {
            @Override
            public void permit() {
                // The callback may be null, and results are then ignored.
                if (callback != null) {
                    callback.permit();
                }
            }

            @Override
            public void refuse(List<String> refuse) {
                // Passes on the library's list of refused permissions as given.
                if (callback != null) {
                    callback.refuse(refuse);
                }
            }
        });
    }
}
