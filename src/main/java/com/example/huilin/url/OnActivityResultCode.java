/*
 * Holds two distinct constant int codes shared across the app.
 */
package com.example.huilin.url;

public class OnActivityResultCode {
    public static final int PingjiaReuslt=11021;
    public static final int H5Result=11022;
}
