/*
 * Stand-in for the Umeng share SDK's WeChat handler (a share service, not rebuilt): built with the app keys and
 * used for nothing.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

    public UMWXHandler(Context context, String appId, String appSecret) {
    }
}
