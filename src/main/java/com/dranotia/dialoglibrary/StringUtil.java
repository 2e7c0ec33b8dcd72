/*
 * Static string checks that treat null, the text "null" and blank text as empty.
 */
package com.dranotia.dialoglibrary;

public class StringUtil {
    public StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.equals("null") || str.trim().length() == 0;
    }

    public static String formatStringNULL(String str) {
        // Whitespace-only input is returned unchanged, unlike isEmpty.
        return str != null && !"null".equals(str) && !"".equals(str) ? str : "";
    }
}
