/*
 * Single-method callback receiving an integer result flag and an AppUpdateInfo object.
 */
package com.zensavan.huilin.interfaces;

import com.zensavan.huilin.help.update.AppUpdateInfo;

public interface UpdateCheckCallback {
        public void callback(int resultFlag, AppUpdateInfo appUpdateInfo);
    }
