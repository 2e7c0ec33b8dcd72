/*
 * Extracts the host part of a URL string.
 */
package com.zensavan.huilin.utils;

import android.net.Uri;

/**
 * 链接工具
 */
public class URLUtil {

    /**
     * 取链接的域名，例如 "https://m.shop.example/a.html" 得到 "m.shop.example"；取不到时为 ""
     */
    public static String getDomainName(String url) {
        if (url == null) {
            return "";
        }
        // Uri.getHost is null for text with no authority, such as "a.html", which the next line
        // maps to "".
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
