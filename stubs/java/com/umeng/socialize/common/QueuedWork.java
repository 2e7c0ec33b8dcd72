/*
 * Stand-in for the Umeng share SDK's worker setting (a share service, not rebuilt): the flag is kept and read by
 * nothing.
 */
package com.umeng.socialize.common;

public class QueuedWork {

    public static boolean isUseThreadPool = true;
}
