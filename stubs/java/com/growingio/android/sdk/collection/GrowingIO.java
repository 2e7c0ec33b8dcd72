/*
 * Stand-in for the GrowingIO analytics SDK (a tracking service, not rebuilt): set-up and page or user
 * tags are accepted and recorded nowhere.
 */
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;

public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public static GrowingIO startTracing(Application application, String accountId) {
        return INSTANCE;
    }

    public static void setScheme(String scheme) {
    }

    public GrowingIO setCS1(String key, String value) {
        return this;
    }

    public GrowingIO setCS2(String key, String value) {
        return this;
    }

    public GrowingIO setPageName(Activity activity, String name) {
        return this;
    }

    public GrowingIO setPageName(Fragment fragment, String name) {
        return this;
    }
}
