/*
 * Passes user and page details to the GrowingIO analytics SDK: the member number and app version
 * as custom variables, and page names for activities and fragments.
 */
package com.zensavan.huilin.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.growingio.android.sdk.collection.GrowingIO;
import com.zensavan.huilin.application.HuiApplication;

public class GrowingIOUtils {

    /**
     * HuiApplication.getUserInfo() is dereferenced directly, so a user must be set before calling.
     */
    public static void setUserInfo(Context mContext) {
        //绑定用户id
        GrowingIO.getInstance().setCS1("orgid", HuiApplication.getUserInfo().getMemberno());
        //绑定版本号
        GrowingIO.getInstance().setCS2("version", AppUtil.getVersionName(mContext));
    }


    public static void setPageName(Activity mContext, String name) {
        // The given name passes through Cn2Spell.getPinYin before it is set.
        GrowingIO.getInstance().setPageName(mContext, Cn2Spell.getPinYin(name));
    }

    public static void setPageName(Fragment fragment) {
        // Fragments are named by their simple class name, so renaming the class changes the
        // reported page.
        GrowingIO.getInstance().setPageName(fragment, fragment.getClass().getSimpleName());
    }
}
