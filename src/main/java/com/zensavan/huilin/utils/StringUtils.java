/*
 * Adds null-safe string helpers on top of the inherited isEmpty: defaults for empty strings,
 * number parsing with a fallback value, and joining a list with a separator. Every helper here
 * returns a value instead of throwing for a bad input string.
 */
package com.zensavan.huilin.utils;

import com.dranotia.dialoglibrary.StringUtil;

import java.util.List;

/**
 * 字符串工具类
 *
 * isEmpty 沿用 StringUtil：null、空白串和服务器返回的 "null" 都算空。
 */
public class StringUtils extends StringUtil {

    /**
     * 集合元素转字符串
     */
    public interface Converter<T> {
        /**
         * Used by joinToString to turn each element into its text.
         */
        String convert(T item);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 为空时返回 ""
     */
    public static String checkString(String str) {
        return checkString(str, "");
    }

    /**
     * 为空时返回默认值
     *
     * @param str 字符串
     * @param def 默认值
     */
    public static String checkString(String str, String def) {
        return isEmpty(str) ? def : str;
    }

    public static int parseStrToInt(String str, int def) {
        try {
            // Catching Exception covers both a null str (trim throws NullPointerException) and
            // text that is not an int or is out of range, such as "2147483648"; surrounding spaces
            // are allowed, so " 12 " gives 12.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static long parseStrToLong(String str, long def) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Same fallback rules as parseStrToInt; exponent forms parse too, so "1e3" gives 1000.0.
     */
    public static double parseStrToDouble(String str, double def) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * 用分隔符拼接集合，例如 [1, 2, 3] 得到 "1,2,3"
     *
     * @param list      集合，为 null 时得到 ""
     * @param converter 元素转字符串，为 null 时用 String.valueOf
     * @param separator 分隔符
     */
    public static <T> String joinToString(List<T> list, Converter<? super T> converter, String separator) {
        if (list == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // The separator goes only between elements, so an empty list gives "" and a one-element
        // list gives just that element.
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            T item = list.get(i);
            builder.append(converter == null ? String.valueOf(item) : converter.convert(item));
        }
        return builder.toString();
    }
}
