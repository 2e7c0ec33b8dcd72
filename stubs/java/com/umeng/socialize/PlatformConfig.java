/*
 * Stand-in for the Umeng share SDK's platform keys (a share service, not rebuilt): the keys are accepted and used
 * for nothing, since nothing is shared.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
