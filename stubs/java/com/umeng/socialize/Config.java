/*
 * Stand-in for the Umeng share SDK's settings (a share service, not rebuilt): the flag is kept and read by nothing.
 */
package com.umeng.socialize;

public class Config {

    public static boolean DEBUG = false;
}
